package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;
import android.util.Log;
import android.view.View;
import androidx.fragment.app.Fragment;
import com.itextpdf.text.BadElementException;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderAttributeDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderTotalDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Builds the order-detail PDF sections with iText. Each helper appends cells to a PdfPTable in row
 * order, so the call sequence decides which column a cell lands in.
 */
public class FragmentOrderDetail extends Fragment implements View.OnClickListener {

    /**
     * Static, so every instance shares this and orderIdSeries. The total-detail and attribute
     * lookups key on these two rather than on the order field, so they must name the order being
     * printed.
     */
    public static int orderIdNo;
    public static String orderIdSeries;

    private FragmentHelper objFragmentHelper;
    private SetGetConfig configurationData = null;

    private OrderViewModel objOrderViewModel;


    private Order order;
    private ArrayList<OrderTotalDetail> orderTotalDetailList;
    private String orderDate ;
    private String deliveryDate;















    /**
     * Two-column row with the note on the left and the firm signature block on the right.
     */
    private void CommentSignTable(Document document, String FONT, ExtraViewModel objExtraViewModel,Font font13Bold ,Font font13) throws DocumentException, IOException {
        Paragraph para = new Paragraph();
        para.setSpacingAfter(5.0f);
        PdfPTable tableCommentSign = new PdfPTable(2);
        tableCommentSign.setWidthPercentage(100.0f);
        tableCommentSign.setWidths(new int[]{2, 2});
        if (((order.getNote() == null || !order.getNote().trim().equals(""))) || configurationData.getFirmSignature()) {

            // A note that is blank or the literal text "null" gets an empty cell instead, so the
            // signature still falls in the second column.
            if (!(order.getNote().trim().equals("")) && (!(order.getNote().trim().equals("null")))) {
                Phrase commentphrase = new Phrase();
                commentphrase.add(new Chunk(getString(R.string.comment), font13Bold));
                commentphrase.add(new Chunk(" " + order.getNote().trim(), font13));
                tableCommentSign.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                tableCommentSign.addCell(commentphrase);
            } else {
                tableCommentSign.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                tableCommentSign.addCell("");
            }
            if (configurationData.getFirmSignature()) {
                tableCommentSign = getFirmSignPdf(tableCommentSign, objExtraViewModel,font13Bold );
            } else {
                // Filler cell so the two-column row has both its cells.
                tableCommentSign.addCell("");
            }

            para.add(tableCommentSign);
            document.add(para);
        } else {

            tableCommentSign.getDefaultCell().setBorder(Rectangle.NO_BORDER);
            para.add(tableCommentSign);
            document.add(para);
        }

    }

    /**
     * Three-column header. With the firm name visible the widths are 3:2:3 and the columns are
     * firm details, logo, then id and date. Otherwise the widths are 2:3:3 and the first two
     * helpers are called in swapped order. Each helper adds exactly one cell to mainTable; adding
     * more or fewer shifts every later column.
     */
    private void getMainTable(Document document, ExtraViewModel objExtraViewModel, Font font14Bold ,Font font14,Font font13Bold ,Font font13  ) throws DocumentException, IOException {
        Paragraph paragraphTable = new Paragraph();
        PdfPTable mainTable = new PdfPTable(3);
        mainTable.setWidthPercentage(100.0f);
        mainTable.setSpacingBefore(4.0f);
        mainTable.setSpacingAfter(2.0f);
        if (configurationData.getFirmNameVisible() && (configurationData.getFirmNameVisible() != null)) {
            mainTable.setWidths(new float[]{3f, 2f, 3f});
        } else {
            mainTable.setWidths(new float[]{2f, 3f, 3f});

        }


        if (configurationData.getFirmNameVisible() && (configurationData.getFirmNameVisible() != null)) {
            getFirmDetailTable(mainTable, objExtraViewModel, font14Bold,font13Bold );
        } else {

            getFirmImageNoFirmDetail(mainTable, objExtraViewModel);
        }
        // getFirmImagePdf sets no border before adding its logo table. It relies on
        // getFirmDetailTable, called just before, having set the table-wide default cell to
        // NO_BORDER, which persists.
        if (configurationData.getFirmNameVisible() && (configurationData.getFirmNameVisible() != null)) {
            getFirmImagePdf(mainTable, objExtraViewModel);
        } else {

            getFirmDetailTable(mainTable, objExtraViewModel, font14Bold,font13Bold );
        }

        getIdDateTable(mainTable, font13Bold, font13);

        paragraphTable.add(mainTable);

        document.add(paragraphTable);
    }

    /**
     * Stacks name, GST number, contact number, email and address in one nested cell. Every branch
     * adds exactly one cell to mainTable.
     */
    private void getFirmDetailTable(PdfPTable mainTable, ExtraViewModel objExtraViewModel, Font font14Bold, Font font13Bold ) {
        PdfPTable tableFirm = new PdfPTable(1);


        if (configurationData.getFirmNameVisible() && (configurationData.getFirmNameVisible() != null)) {
            if ((objExtraViewModel.getFirmDetail().getFirmName() != null) && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {
                tableFirm.setWidthPercentage(50.0f);
                tableFirm.setHorizontalAlignment(Element.ALIGN_LEFT);
                tableFirm.addCell(cellSmallFont(objExtraViewModel.getFirmDetail().getFirmName().trim(), 0, 0, 0, font13Bold));
                if (objExtraViewModel.getFirmDetail().getGstNo() != null && !objExtraViewModel.getFirmDetail().getGstNo().equals("")) {
                    tableFirm.addCell(createCell1(objExtraViewModel.getFirmDetail().getGstNo().trim(), 0));
                }
                if (!objExtraViewModel.getFirmDetail().getFirmContactNo().equals("")) {
                    tableFirm.addCell(createCell1(String.valueOf(objExtraViewModel.getFirmDetail().getFirmContactNo()), 0));
                }

                if (objExtraViewModel.getFirmDetail().getFirmEmail() != null && !objExtraViewModel.getFirmDetail().getFirmEmail().equals("")) {
                    tableFirm.addCell(createCell1(objExtraViewModel.getFirmDetail().getFirmEmail().trim(), 0));
                }


                String address = getFirmAddress(objExtraViewModel);
                tableFirm.addCell(createCell1(address, 0));
                mainTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                mainTable.addCell(tableFirm);
            } else {
                tableFirm.addCell(createCell1("", 0));
                mainTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                mainTable.addCell(tableFirm);
            }
        } else {
            tableFirm.addCell(createCell1("", 0));
            mainTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
            mainTable.addCell(tableFirm);
        }
    }

    /**
     * Joins the non-empty parts with ", " in the order address, city, zip, state, country. Empty
     * parts are skipped, so no leading or doubled separators appear. For example, address "", city
     * "Springfield", zip "12345", state "" and country "X" give "Springfield, 12345, X".
     */
    private String getFirmAddress(ExtraViewModel objExtraViewModel) {
        String firmAddress = objExtraViewModel.getFirmDetail().getFirmAddress().trim();
        String firmCity = objExtraViewModel.getFirmDetail().getFirmCity().trim();
        String firmZip = objExtraViewModel.getFirmDetail().getFirmZipCode().trim();
        String firmState = objExtraViewModel.getFirmDetail().getFirmState().trim();
        String firmCountry = objExtraViewModel.getFirmDetail().getFirmCountry().trim();
        String address = "";
        if ((firmAddress != null && !firmAddress.equals(""))) {

            address = firmAddress;

        }
        if (firmCity != null && !firmCity.equals("")) {
            if (address.trim().equals("")) {
                address = firmCity;
            } else {
                address = address + ", " + firmCity;
            }

        }
        if (firmZip != null && !firmZip.equals("")) {
            if (address.trim().equals("")) {
                address = firmZip;
            } else {
                address = address + ", " + firmZip;
            }
        }
        if (firmState != null && !firmState.equals("")) {

            if (address.trim().equals("")) {
                address = firmState;
            } else {
                address = address + ", " + firmState;
            }

        }
        if (firmCountry != null && !firmCountry.equals("")) {
            if (address.trim().equals("")) {
                address = firmCountry;
            } else {
                address = address + ", " + firmCountry;
            }
        }
        return address;
    }

    /**
     * Nested two-column table at 40% width, right-aligned, widths 2:5: the signature label, then
     * the image.
     */
    private PdfPTable getFirmSignPdf(PdfPTable tableCommentSign, ExtraViewModel objExtraViewModel, Font f13  ) throws DocumentException, IOException {
        PdfPTable TableDateSign = new PdfPTable(2);
        TableDateSign.setWidthPercentage(40);
        TableDateSign.setWidths(new int[]{2, 5});
        TableDateSign.setHorizontalAlignment(Element.ALIGN_RIGHT);
        TableDateSign.addCell(cellSmallFont(getString(R.string.signature), 0, 2, 0, f13));

        if (objExtraViewModel.getFirmDetail().getFirmSignature() != null && !objExtraViewModel.getFirmDetail().getFirmSignature().equals("")) {


            Image img = Image.getInstance(objExtraViewModel.getFirmDetail().getFirmSignature());
            // Both sides are multiplied by their DPI over two. A 400×200 image at 96 dpi in both
            // directions becomes 19200×9600, keeping the ratio when dpiX equals dpiY. The cell is
            // built with fit on, so the image is then scaled to the cell width.
            float width = new Float(img.getWidth() * img.getDpiX() / 2);
            float height = new Float(img.getHeight() * img.getDpiY() / 2);
            img.scaleAbsolute(width, height);


            TableDateSign.addCell(createImageCell(img, 3, 0, 2, 0));

        } else {
            // Empty cell keeps the label row complete when no signature is stored.
            TableDateSign.addCell(cellSmallFont("", 0, 2, 0, f13));
            TableDateSign.getDefaultCell().setBorder(Rectangle.NO_BORDER);
        }
        tableCommentSign.getDefaultCell().setBorder(Rectangle.NO_BORDER);

        tableCommentSign.getDefaultCell().setBorder(Rectangle.NO_BORDER);
        tableCommentSign.getDefaultCell().setBorder(Rectangle.NO_BORDER);
        tableCommentSign.getDefaultCell().setBorder(Rectangle.NO_BORDER);
        tableCommentSign.addCell(TableDateSign);
        return tableCommentSign;
    }

    /**
     * One-column block of label and value rows: id, date, then optional delivery date and status.
     * It is added to mainTable as a single cell.
     */
    private void getIdDateTable(PdfPTable mainTable, Font font13Bold, Font font13) throws DocumentException {
        PdfPTable tableBillDate = new PdfPTable(1);
        tableBillDate.setWidthPercentage(50.0f);
        tableBillDate.setHorizontalAlignment(Element.ALIGN_RIGHT);
        IdDateCell(tableBillDate, getString(R.string.purchase_id), "#" + String.valueOf(order.getOrderIdSeries() + order.getOrderIdNo()), font13Bold, font13);
        // The date comes from the orderDate field, not from order.
        String date = objFragmentHelper.getDateWithNoTime(orderDate);
        if (date != null && !date.equals("")) {
            IdDateCell(tableBillDate, getString(R.string.date), date, font13Bold, font13);
        } else {
            IdDateCell(tableBillDate, getString(R.string.date), date, font13Bold, font13);
        }
        if (order.getDeliveryDate() != null && !order.getDeliveryDate().equals("")) {
            String deliveryDate = objFragmentHelper.getDateWithNoTime(order.getDeliveryDate());
            //Add Date
            IdDateCell(tableBillDate, getString(R.string.delivery_date_collon), deliveryDate, font13Bold, font13);
            Log.d("FOD", "DeliveryDate" + order.getDeliveryDate());
        }
        if (order.getOrderStatus() != null && !order.getOrderStatus().equals("")) {
            IdDateCell(tableBillDate, getString(R.string.status), order.getOrderStatus(), font13Bold, font13);

        }

        mainTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
        mainTable.addCell(tableBillDate);
    }

    /**
     * i is the iText horizontal alignment constant; 0 is Element.ALIGN_LEFT.
     */
    private PdfPCell cellSmallFont(String content, int i, int PadLeft, int PadRight, Font f13 ) {
        PdfPCell cell = new PdfPCell(new Phrase(content, f13));
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setPaddingLeft(PadLeft);
        cell.setPaddingRight(PadRight);
        cell.setHorizontalAlignment(i);
        return cell;
    }

    /**
     * Logo cell for the layout without the firm name first. Every branch adds exactly one cell to
     * mainTable.
     */
    private void getFirmImageNoFirmDetail(PdfPTable mainTable, ExtraViewModel objExtraViewModel) throws BadElementException, IOException {
        PdfPTable tableFirm = new PdfPTable(1);
        if (objExtraViewModel.getFirmDetail().getFirmLogo() != null && !objExtraViewModel.getFirmDetail().getFirmLogo().equals("")) {
            if (configurationData.getFirmNameVisible() && (configurationData.getFirmNameVisible() != null)) {

                tableFirm.setWidthPercentage(20.0f);
                tableFirm.setHorizontalAlignment(Element.ALIGN_LEFT);
                Image img = Image.getInstance(objExtraViewModel.getFirmDetail().getFirmLogo());
                float width = new Float(img.getWidth() * img.getDpiX() / 2);
                float height = new Float(img.getHeight() * img.getDpiY() / 2);
                img.scaleAbsolute(width, height);

                tableFirm.addCell(createImageCell(img, 0, 3, 3, 3));
                mainTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                mainTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                mainTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                mainTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                mainTable.addCell(tableFirm);
            } else {

                mainTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                mainTable.addCell("");
            }
        } else {
            mainTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
            mainTable.addCell("");
        }
    }

    private void getFirmImagePdf(PdfPTable mainTable, ExtraViewModel objExtraViewModel) throws BadElementException, IOException {
        PdfPTable tableFirm = new PdfPTable(1);
        if (objExtraViewModel.getFirmDetail().getFirmLogo() != null && !objExtraViewModel.getFirmDetail().getFirmLogo().equals("")) {
            tableFirm.setWidthPercentage(20.0f);
            tableFirm.setHorizontalAlignment(Element.ALIGN_CENTER);
            Image img = Image.getInstance(objExtraViewModel.getFirmDetail().getFirmLogo());
            float width = new Float(img.getWidth() * img.getDpiX() / 2);
            float height = new Float(img.getHeight() * img.getDpiY() / 2);
            img.scaleAbsolute(width, height);
            img.setAbsolutePosition(200, 200);
            tableFirm.addCell(createImageCell(img, 0, 3, 3, 3));
            mainTable.addCell(tableFirm);
        } else {
            mainTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
            mainTable.addCell("");
        }


    }

    private PdfPCell createImageCell(Image img, int PaddingTop, int PaddingBottom, int PaddingLeft, int paddingRight) {
        // Fit set to true scales the image down to the cell width.
        PdfPCell cell = new PdfPCell(img, true);
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setPaddingBottom(PaddingBottom);
        cell.setPaddingLeft(PaddingLeft);
        cell.setPaddingTop(PaddingTop);
        cell.setPaddingRight(paddingRight);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        return cell;
    }

    /**
     * Adds the amount in words as one cell. The checks below compare strings, so "0.00" does not
     * count as zero; only the exact text "0" does.
     */
    private void amountInWordTable(PdfPTable mainTable, Font f13Bold, Font f13 , Font f13n) throws DocumentException {
        // Local list, fetched again by the static id fields; it hides the field of the same name.
        ArrayList<OrderTotalDetail> orderTotalDetailList = objOrderViewModel.getAllOrderTotalDetail(orderIdSeries, orderIdNo);
        Phrase amtInWephrase = new Phrase();

        String totalAmount = order.getTotalAmount();
        String grandTotalAmount = order.getGrandTotalAmount();
        String taxSum = order.getTaxAmount();
        Log.d("order.getCurrenc",""+order.getCurrencySymbol());
        String discount = order.getDiscountAmount();
        String shippingHandling = order.getShippingAmount();
        if (orderTotalDetailList.size() > 0) {
            for (int count = 0; count < orderTotalDetailList.size(); count++) {
                String key = orderTotalDetailList.get(count).getKey();
                if (key.contains("TAX")) {
                    taxSum = taxSum + Double.valueOf(orderTotalDetailList.get(count).getKeyAmount());
                } else if (orderTotalDetailList.get(count).getKey().contains("SHIPPING AND HANDLING")) {
                    getSubString(orderTotalDetailList.get(count).getKey());
                    shippingHandling = orderTotalDetailList.get(count).getKeyAmount();

                } else if (orderTotalDetailList.get(count).getKey().contains("Discount")) {
                    discount = orderTotalDetailList.get(count).getKeyAmount();
                }
            }
        }

        // When the grand total is not zero, words are shown only if there is tax (and the grand
        // total has a decimal point), a discount or a shipping amount. If none applies, the phrase
        // stays empty, but the cell is still added so the row keeps its place.
        if (!grandTotalAmount.equals("0")) {

            if (!taxSum.equals("0")) {
                if (grandTotalAmount.contains(".")) {


                    amtInWephrase = showAmountInWords(grandTotalAmount, amtInWephrase, f13Bold, f13, f13n);
                }

            } else if (discount != null && !discount.equals("") && !discount.equals("0")) {
                amtInWephrase = showAmountInWords(grandTotalAmount, amtInWephrase, f13Bold, f13, f13n);

            } else if (shippingHandling != null && !shippingHandling.equals("") && !shippingHandling.equals("0")) {
                amtInWephrase = showAmountInWords(grandTotalAmount, amtInWephrase, f13Bold, f13, f13n);

            }

        } else {
            if (totalAmount.contains(",")) {
                // Commas are stripped because showAmountInWords parses with Integer.parseInt;
                // "1,250" becomes "1250".
                totalAmount = totalAmount.replace(",", "");
            }
            amtInWephrase = showAmountInWords(totalAmount, amtInWephrase, f13Bold, f13, f13n);
        }



        mainTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);

        mainTable.addCell(amtInWephrase);
    }

    /**
     * Every attribute whose key does not contain "Image" adds exactly two cells, key then value,
     * so key and value stay paired across the table. A null or literal "null" becomes a centred
     * blank placeholder.
     */
    private void createCellForOrderAttribute(PdfPTable attrTable) {
        String attriKey;
        String attriValue;
        ArrayList<OrderAttributeDetail> orderAttributeList = objOrderViewModel.getOrderAttributesDetail(orderIdNo, orderIdSeries, "update");

        if (orderAttributeList.size() > 0) {
            for (int counter = 0; counter < orderAttributeList.size(); counter++) {
                if (!(orderAttributeList.get(counter).getAttributeKey().trim().contains("Image"))) {
                    attriKey = orderAttributeList.get(counter).getAttributeKey();
                    attriValue = orderAttributeList.get(counter).getOrderAttributeValue();
                    if (attriKey != null && !attriKey.equals("null")) {
                        attrTable.addCell(createCell1(attriKey, 0));
                    } else {
                        attrTable.addCell(createCell1("  ", 1));
                    }

                    if (attriValue != null && !attriValue.equals("null")) {
                        attrTable.addCell(createCell1(attriValue, 0));
                    } else {
                        attrTable.addCell(createCell1("  ", 1));
                    }

                }
            }
        }
    }

    /**
     * amount must be digits with at most one dot, each part within int range; anything else throws
     * NumberFormatException. The fraction digits are read as a whole number: "125.50" gives
     * convert(125) + " point " + convert(50), and "125.00" gives only convert(125).
     */
    private Phrase showAmountInWords(String amount, Phrase phrase, Font f13, Font f13Bold, Font f13n) {
        String currencySymbol = order.getCurrencySymbol();
        if (amount.contains(".")) {
            String[] arr = amount.split("\\.");
            int a = Integer.parseInt(arr[0]);
            int b = Integer.parseInt(arr[1]);
            if (b == 0) {
                a = Integer.parseInt(arr[0]);
                String amountInWords = convert(a);
                phrase = amountCurrency(phrase, f13, f13Bold, f13n, currencySymbol, amountInWords);
            } else {
                a = Integer.parseInt(arr[0]);
                b = Integer.parseInt(arr[1]);
                String amountInWords1 = convert(a);
                String amountInWords2 = convert(b);
                String amountInWords = amountInWords1 + " point " + amountInWords2;
                phrase = amountCurrency(phrase, f13, f13Bold, f13n, currencySymbol, amountInWords);
            }

        } else {
            Integer amt = Integer.valueOf(amount);
            String amountInWords = convert(amt);
            phrase = amountCurrency(phrase, f13, f13Bold, f13n, currencySymbol, amountInWords);

        }
        return phrase;
    }

    /**
     * The incoming phrase is not used; a new one is returned, for example label, then "($) :",
     * then the words.
     */
    private Phrase amountCurrency(Phrase amtInWephrase, Font f13, Font f13n, Font f13Bold, String currencySymbol, String amountInWords) {
        Phrase phrase = new Phrase();
        phrase.add(new Chunk(getString(R.string.amount_in_words), f13));
        phrase.add(new Chunk("(" + currencySymbol + ") :", f13n));
        phrase.add(new Chunk(" " + amountInWords, f13Bold));
        return phrase;
    }

    /**
     * Number in bold on the first line, with the description on the next line of the same cell.
     */
    private void productFirstSecLine(PdfPTable tableProduct, String number, String description, Font f13Bold, Font f13, int i) {
        Phrase phrase3 = new Phrase();
        phrase3.add(new Chunk(number, f13Bold));
        phrase3.add(new Chunk("\n" + description, f13));
        tableProduct.addCell(createCell3(phrase3, i, 0));
    }

    private void IdDateCell(PdfPTable tableIdDate, String heading, String value, Font f13Bold, Font f13) {
        Phrase phrase3 = new Phrase();
        phrase3.add(new Chunk(heading, f13Bold));
        phrase3.add(new Chunk(" " + value, f13));
        // The last createCell3 argument is 34 when the order has a delivery date and 80 otherwise,
        // so it changes for every row of the id and date block.
        if (order.getDeliveryDate() != null && !order.getDeliveryDate().equals("")) {
            tableIdDate.addCell(createCell3(phrase3, 0, 34));
        } else {
            tableIdDate.addCell(createCell3(phrase3, 0, 80));
        }

    }


}
