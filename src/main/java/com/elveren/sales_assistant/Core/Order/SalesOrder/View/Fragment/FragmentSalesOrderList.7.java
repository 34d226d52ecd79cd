package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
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
import com.itextpdf.text.pdf.CMYKColor;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderTotalDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderTotalItemDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;
import java.io.IOException;
import java.util.ArrayList;

public class FragmentSalesOrderList extends Fragment implements CompoundButton.OnCheckedChangeListener,
        View.OnClickListener {
    private String deliveryDate;
    private OrderViewModel objOrderViewModel;
    private FragmentHelper objFragmentHelper;
    private SetGetConfig configurationData = null;

    private void getMainTable(Document document, ExtraViewModel objExtraViewModel, Font font14Bold, Font font14, Font font13Bold, Font font13, Order order) throws DocumentException, IOException {
        Paragraph paragraphTable = new Paragraph();
        PdfPTable mainTable = new PdfPTable(3);

        mainTable.setWidthPercentage(100);
        mainTable.setSpacingBefore(4f);
        mainTable.setSpacingAfter(2f);

        // Column order depends on whether the firm name is shown: details first, otherwise logo first.
        if (configurationData.getFirmNameVisible() && configurationData.getFirmNameVisible() != null) {
            mainTable.setWidths(new float[]{3f, 2f, 3f});
        } else {
            mainTable.setWidths(new float[]{2f, 3f, 3f});
        }

        if (configurationData.getFirmNameVisible() && configurationData.getFirmNameVisible() != null) {
            getFirmDetailTable(mainTable, objExtraViewModel, font14Bold, font13Bold);

        } else {
            // getFirmImageNoFirmDetail and getFirmDetailTable check the firm-name flag again
            // themselves. In this branch the flag is off, so each of them contributes a blank
            // cell.
            getFirmImageNoFirmDetail(mainTable, objExtraViewModel);
        }

        if (configurationData.getFirmNameVisible() && configurationData.getFirmNameVisible() != null) {
            // This branch adds the logo without clearing the default cell border. It relies on
            // getFirmDetailTable, called just before, having already set the default cell to
            // NO_BORDER.
            getFirmImagePdf(mainTable, objExtraViewModel);

        } else {
            getFirmDetailTable(mainTable, objExtraViewModel, font14Bold, font13Bold);
        }
        getIdDateTable(mainTable, font13Bold, font13, order);

        paragraphTable.add(mainTable);
        document.add(paragraphTable);
    }

    /**
     * Adds one cell holding a right-aligned single-column table of order number, date, and
     * optional delivery date and status rows.
     */
    private void getIdDateTable(PdfPTable mainTable, Font font13Bold, Font font13, Order order) throws DocumentException {

        PdfPTable billTable = new PdfPTable(1);
        billTable.setWidthPercentage(50);
        billTable.setHorizontalAlignment(Element.ALIGN_RIGHT);
        IdDateCell(billTable, getString(R.string.purchase_id), "#" + String.valueOf(order.getOrderIdSeries() + order.getOrderIdNo()), font13Bold, font13, order);
        String date = objFragmentHelper.getDateWithNoTime(order.getOrderDate());
        // The date row is added whether or not the formatted date is empty, so it always shows.
        if (date != null && !date.equals("")) {
            IdDateCell(billTable, getString(R.string.date), date, font13Bold, font13, order);
        } else {
            IdDateCell(billTable, getString(R.string.date), date, font13Bold, font13, order);
        }
        // The delivery date and status rows appear only when the stored values are non-empty.
        if (order.getDeliveryDate() != null && !order.getDeliveryDate().equals("")) {
            String deliveryDate = objFragmentHelper.getDateWithNoTime(order.getDeliveryDate());
            IdDateCell(billTable, getString(R.string.delivery_date_collon), deliveryDate, font13Bold, font13, order);
            Log.d("FOD", "DeliveryDate" + order.getDeliveryDate());
        }

        if (order.getOrderStatus() != null && !order.getOrderStatus().equals("")) {
            IdDateCell(billTable, getString(R.string.status), order.getOrderStatus(), font13Bold, font13, order);
        }
        // When a PdfPTable is added as a cell, it takes its border from the default cell. The
        // border must therefore be cleared before addCell, not after.
        mainTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
        mainTable.addCell(billTable);
    }

    /**
     * Always adds exactly one cell to mainTable. It holds either the firm's name block or a blank
     * entry when the flag is off or the firm name is empty.
     */
    private void getFirmDetailTable(PdfPTable mainTable, ExtraViewModel objExtraViewModel, Font font14Bold, Font font13Bold) {

        PdfPTable tableFirm = new PdfPTable(1);
        if (configurationData.getFirmNameVisible() && configurationData.getFirmNameVisible() != null) {
            if (objExtraViewModel.getFirmDetail().getFirmName() != null && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {

                tableFirm.setWidthPercentage(50);
                tableFirm.setHorizontalAlignment(Element.ALIGN_LEFT);
                tableFirm.addCell(cellSmallFont(objExtraViewModel.getFirmDetail().getFirmName().trim(), Element.ALIGN_LEFT, 0, 0, font13Bold));
                // The GST number and email lines are skipped when null or empty. The address line
                // is always added, even if it is blank.
                if (objExtraViewModel.getFirmDetail().getGstNo() != null && !objExtraViewModel.getFirmDetail().getGstNo().equals("")) {
                    tableFirm.addCell(createCell1(objExtraViewModel.getFirmDetail().getGstNo().trim(), Element.ALIGN_LEFT));
                }
                if (!objExtraViewModel.getFirmDetail().getFirmContactNo().equals("")) {
                    tableFirm.addCell(createCell1(String.valueOf(objExtraViewModel.getFirmDetail().getFirmContactNo()), Element.ALIGN_LEFT));
                }
                if (objExtraViewModel.getFirmDetail().getFirmEmail() != null && !objExtraViewModel.getFirmDetail().getFirmEmail().equals("")) {
                    tableFirm.addCell(createCell1(objExtraViewModel.getFirmDetail().getFirmEmail().trim(), Element.ALIGN_LEFT));
                }

                String address = getFirmAddress(objExtraViewModel);
                tableFirm.addCell(createCell1(address, Element.ALIGN_LEFT));

                mainTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                mainTable.addCell(tableFirm);
            } else {
                tableFirm.addCell(createCell1("", Element.ALIGN_LEFT));
                mainTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                mainTable.addCell(tableFirm);
            }
        } else {
            tableFirm.addCell(createCell1("", Element.ALIGN_LEFT));
            mainTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
            mainTable.addCell(tableFirm);
        }
    }

    /**
     * Adds exactly one cell: the logo in a 20% wide table, or an empty string when the flag is off
     * or no logo is set.
     */
    private void getFirmImageNoFirmDetail(PdfPTable mainTable, ExtraViewModel objExtraViewModel) throws BadElementException, IOException {
        PdfPTable table = new PdfPTable(1);
        table.setWidthPercentage(20);
        table.setHorizontalAlignment(Element.ALIGN_LEFT);
        if (configurationData.getFirmNameVisible()) {
            if (objExtraViewModel.getFirmDetail().getFirmLogo() != null && !objExtraViewModel.getFirmDetail().getFirmLogo().equals("")) {
                Image img = Image.getInstance(objExtraViewModel.getFirmDetail().getFirmLogo());
                // Scales the logo to pixels × dpi / 2 on each axis. For example, a 400 × 200 px
                // logo at 72 dpi becomes 14400 × 7200. The aspect ratio holds when the x and y dpi
                // match, and createImageCell then fits the image to the cell width.
                float width = new Float(img.getWidth() * img.getDpiX() / 2);
                float height = new Float(img.getHeight() * img.getDpiY() / 2);
                img.scaleAbsolute(width, height);
                table.addCell(createImageCell(img, 0, 3, 3, 3));

                mainTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                mainTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                mainTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                mainTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                mainTable.addCell(table);
            } else {
                mainTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                mainTable.addCell("");
            }
        } else {
            mainTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
            mainTable.addCell("");
        }

    }

    /**
     * Adds exactly one cell: the centred logo, or an empty string when no logo path is set.
     */
    private void getFirmImagePdf(PdfPTable mainTable, ExtraViewModel objExtraViewModel) throws BadElementException, IOException {

        PdfPTable table = new PdfPTable(1);
        if (objExtraViewModel.getFirmDetail().getFirmLogo() != null && !objExtraViewModel.getFirmDetail().getFirmLogo().equals("")) {
            table.setWidthPercentage(20);
            table.setHorizontalAlignment(Element.ALIGN_CENTER);
            Image img = Image.getInstance(objExtraViewModel.getFirmDetail().getFirmLogo());
            float width = new Float(img.getWidth() * img.getDpiX() / 2);
            float height = new Float(img.getHeight() * img.getDpiY() / 2);
            img.scaleAbsolute(width, height);
            table.addCell(createImageCell(img, 0, 3, 3, 3));
            mainTable.addCell(table);
        } else {
            mainTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
            mainTable.addCell("");
        }
    }

    /**
     * Creates a borderless text cell. Only the left and right padding are set by the caller.
     */
    private PdfPCell cellSmallFont(String content, int horizontalAlignment, int paddingLeft, int paddingRight,
                                   Font font) {
        PdfPCell cell1 = new PdfPCell(new Phrase(content, font));
        cell1.setBorder(Rectangle.NO_BORDER);
        cell1.setPaddingLeft(paddingLeft);
        cell1.setPaddingRight(paddingRight);
        cell1.setHorizontalAlignment(horizontalAlignment);
        return cell1;
    }


    Double taxAmount;

    /**
     * Builds the right-aligned totals block as label/amount pairs in two columns. When totalAmount
     * is "0" or the currency symbol is missing, no rows are added and an empty table is returned.
     */
    private PdfPTable createFinalTable(Font font13, Font f13, Font font14,
                                       Font f14, Font font12, Font f12, Font font12Bold, Font f12bold, Order order) {

        ArrayList<OrderTotalDetail> orderTotalDetailList = objOrderViewModel.getAllOrderTotalDetail(order.getOrderIdSeries(), order.getOrderIdNo());
        ArrayList<OrderTotalItemDetail> itemDetailList = objOrderViewModel.getAllOrderTotalItemDetail(order.getOrderIdSeries(), order.getOrderIdNo());
        PdfPTable tableFinal = new PdfPTable(2);
        try {
            tableFinal.setWidthPercentage(43);
            tableFinal.setHorizontalAlignment(Element.ALIGN_RIGHT);
            tableFinal.setWidths(new int[]{5, 4});

            String totalAmount = order.getTotalAmount();

            // Reset to 0.0 on every call, so each order's totals start fresh.
            taxAmount = 0.0;

            String shippingAmount = "";
            String discountAmount = "";
            String orderTotalName = "", orderTotalNameValue = "";

            // Picks the shipping and discount amounts out of the non-tax total lines. Keys are
            // matched by case-sensitive substring, and if a key appears more than once the last
            // match wins. Any key containing "TAX" anywhere is left to the tax rows.
            if (orderTotalDetailList.size() > 0) {
                for (int count = 0; count < orderTotalDetailList.size(); count++) {
                    if (!orderTotalDetailList.get(count).getKey().contains("TAX")) {
                        if (orderTotalDetailList.get(count).getKey().contains("SHIPPING AND HANDLING")) {
                            getSubString(orderTotalDetailList.get(count).getKey());
                            shippingAmount = orderTotalDetailList.get(count).getKeyAmount();
                        } else if (orderTotalDetailList.get(count).getKey().contains ( "Discount" ) ){
                            discountAmount = orderTotalDetailList.get(count).getKeyAmount();

                        }
                    }
                }
            }
            if (!totalAmount.equals("0") && order.getCurrencySymbol() != null && !order.getCurrencySymbol().equals("")) {
                // With no grand total stored, only the extra total lines and the plain total
                // amount are listed. Otherwise the full breakdown follows: sub total, discount,
                // shipping, tax, extra lines, then grand total.
                if (order.getGrandTotalAmount() == null || order.getGrandTotalAmount().equals("0")) {

                    if (orderTotalDetailList.size() > 0) {
                        for (int counter = 0; counter < orderTotalDetailList.size(); counter++) {
                            if (!orderTotalDetailList.get(counter).getKey().contains("TAX")) {
                                if (!orderTotalDetailList.get(counter).getKey().contains("SHIPPING AND HANDLING") && !orderTotalDetailList.get(counter).getKey().contains("Discount")) {
                                    orderTotalName = orderTotalDetailList.get(counter).getKey();
                                    orderTotalNameValue = orderTotalDetailList.get(counter).getKeyValue();
                                    tableFinal.addCell(createCell2(orderTotalName, Element.ALIGN_LEFT));
                                    Phrase phrase3 = new Phrase(order.getCurrencySymbol(), f12);
                                    phrase3.add(new Chunk(objFragmentHelper.getConvertedPrice(orderTotalNameValue), font12));
                                    getPdfPCell(tableFinal, phrase3, font12, f12);
                                }
                            }
                        }
                    }
                    tableFinal.addCell(createCell7(getString(R.string.total_amount), 0f, 1f, 6f, Element.ALIGN_LEFT));
                    Phrase phrase3 = new Phrase(order.getCurrencySymbol(), f13);
                    phrase3.add(new Chunk(objFragmentHelper.getConvertedPrice(totalAmount), font13));
                    cell8(tableFinal, phrase3, 0f, 1f, new CMYKColor(0, 13, 87, 3));
                } else {

                    if (totalAmount != null && !totalAmount.equals("0")) {
                        tableFinal.addCell(createCell2(getString(R.string.sub_total_share), Element.ALIGN_LEFT));
                        Phrase phrase3 = new Phrase(order.getCurrencySymbol(), f12);
                        phrase3.add(new Chunk(objFragmentHelper.getConvertedPrice(totalAmount), font12));
                        getPdfPCell(tableFinal, phrase3, font12, f12);
                    }

                    // A discount of "0" is hidden, but any non-empty shipping amount is shown,
                    // including "0".
                    if (discountAmount != null && !discountAmount.equals("") && !discountAmount.equals("0")) {
                        tableFinal.addCell(createCell2(getString(R.string.discount_share), Element.ALIGN_LEFT));
                        Phrase phrase3 = new Phrase(order.getCurrencySymbol(), f12);
                        phrase3.add(new Chunk(objFragmentHelper.getConvertedPrice(discountAmount), font13));
                        getPdfPCell(tableFinal, phrase3, font12, f12);
                    }

                    if (shippingAmount != null && !shippingAmount.equals("")) {
                        tableFinal.addCell(createCell2(getString(R.string.shipping_share), Element.ALIGN_LEFT));
                        Phrase phrase3 = new Phrase(order.getCurrencySymbol(), f12);
                        phrase3.add(new Chunk(objFragmentHelper.getConvertedPrice(shippingAmount), font12));
                        getPdfPCell(tableFinal, phrase3, font12, f12);
                    }


                    // "1" selects per-item tax rows followed by a tax total. Any other value
                    // selects the order-level tax lines, which have no total row.
                    if (order.getProductBasedTax().equals("1")) {

                        setProductBasesTax(font12,f12,font12Bold,f12bold,order,itemDetailList,tableFinal);
                    }
                    else {
                        setOrderBasedTax(font12,f12,order,orderTotalDetailList,tableFinal);
                    }

                    if (orderTotalDetailList.size() > 0) {
                        for (int counter = 0; counter < orderTotalDetailList.size(); counter++) {
                            if (!orderTotalDetailList.get(counter).getKey().contains("TAX")) {
                                if (!orderTotalDetailList.get(counter).getKey().contains("SHIPPING AND HANDLING") && !orderTotalDetailList.get(counter).getKey().contains("Discount")) {
                                    orderTotalName = orderTotalDetailList.get(counter).getKey();
                                    orderTotalNameValue = orderTotalDetailList.get(counter).getKeyValue();
                                    tableFinal.addCell(createCell2(orderTotalName, Element.ALIGN_LEFT));
                                    Phrase phrase3 = new Phrase(order.getCurrencySymbol(), f12);
                                    phrase3.add(new Chunk(objFragmentHelper.getConvertedPrice(orderTotalNameValue), font12));
                                    getPdfPCell(tableFinal, phrase3, font12, f12);
                                }
                            }
                        }
                    }

                    // The grand total is printed as stored and is not passed through
                    // getConvertedPrice like the other amounts.
                    tableFinal.addCell(createCell7(getString(R.string.grand_amount_share), 1f, 1f, 6f, Element.ALIGN_LEFT));
                    Phrase phrase3 = new Phrase(order.getCurrencySymbol(), f13);
                    phrase3.add(new Chunk(order.getGrandTotalAmount(), font12));
                    cell8(tableFinal, phrase3, 1f, 1f, new CMYKColor(0, 13, 87, 3));
                }
            }


        } catch (DocumentException e1) {
        }

        return tableFinal;
    }

    private void setOrderBasedTax(Font font12, Font f12, Order order, ArrayList<OrderTotalDetail> orderTotalDetailList, PdfPTable tableFinal) {

        if (orderTotalDetailList.size() > 0)
        {
            for (int counter = 0; counter < orderTotalDetailList.size(); counter++)
            {
                if (orderTotalDetailList.get(counter).getKey().contains("TAX"))
                {

                    String key =orderTotalDetailList.get(counter).getKey();
                    // The label is the text after the first colon, so "TAX:VAT" shows as "VAT". A
                    // key with no colon gives indexOf -1, and substring(0) then keeps the whole
                    // key.
                    int index = orderTotalDetailList.get(counter).getKey().indexOf(":");
                    String finalKey = key.substring(index + 1, key.length());

                    Log.d("finalKey","::"+finalKey);


                    tableFinal.addCell(createCell2(finalKey, Element.ALIGN_LEFT));
                    Phrase phrase3 = new Phrase(order.getCurrencySymbol(), f12);
                    phrase3.add(new Chunk(objFragmentHelper.getConvertedPrice(orderTotalDetailList.get(counter).getKeyAmount()), font12));
                    getPdfPCell(tableFinal, phrase3, font12, f12);
                }
            }
        }


    }

    private void setProductBasesTax(Font font12, Font f12, Font font12Bold, Font f12bold, Order order, ArrayList<OrderTotalItemDetail> itemDetailList, PdfPTable tableFinal) {

        if (itemDetailList.size() > 0) {
            for (int counter = 0; counter < itemDetailList.size(); counter++) {
                if (itemDetailList.get(counter).getKey().contains("TAX")) {

                    String key =itemDetailList.get(counter).getKey();
                    // Uses the same label rule as the order-level taxes: the text after the first
                    // colon, or the whole key if there is none.
                    int index = itemDetailList.get(counter).getKey().indexOf(":");
                    String finalKey = key.substring(index + 1, key.length());

                    Log.d("finalKey","::"+finalKey);

                    tableFinal.addCell(createCell2(finalKey, Element.ALIGN_LEFT));
                    Phrase phrase3 = new Phrase(order.getCurrencySymbol(), f12);
                    phrase3.add(new Chunk(objFragmentHelper.getConvertedPrice(itemDetailList.get(counter).getKeyAmount()), font12));
                    getPdfPCell(tableFinal, phrase3, font12, f12);
                }
            }
            // The tax total is only added when at least one item detail line exists, even if none
            // of those lines is a tax line.
            setTotalTaxAmount(font12Bold,f12bold,order,tableFinal);
        }

    }

    /**
     * Adds a "(symbol amount)" tax total row only when the summed tax is non-zero. For example, a
     * tax total of 12.5 reads as the tax_total string, then " (", the currency symbol and the
     * converted amount followed by ")".
     */
    private void setTotalTaxAmount(Font font12Bold, Font f12bold, Order order, PdfPTable tableFinal) {
        Double totalTaxAmount = objOrderViewModel.getTotalTaxAmount(order.getOrderIdSeries(), order.getOrderIdNo());
        if (totalTaxAmount != 0) {

            String finalTax = getActivity().getString(R.string.tax_total) + " (";
            String finalTax2 = objFragmentHelper.getConvertedPrice(String.valueOf(totalTaxAmount)) + ")";
            getfinaltaxcell(tableFinal, finalTax, finalTax2, font12Bold, f12bold, order);

            // Blank second cell that completes the two-column row, so the next label starts in the
            // left column.
            Phrase phrase3 = new Phrase("");
            tableFinal.addCell(createCell3(phrase3, Element.ALIGN_LEFT, 0));
        }


    }

    /**
     * The label and the closing amount use the bold font, and the currency symbol uses the second
     * font. The returned cell has already been added to the table.
     */
    private PdfPCell getfinaltaxcell(PdfPTable tableFinal, String finalTax, String finalTax2, Font font1, Font f1, Order order) {

        Phrase phrase3 = new Phrase(finalTax, font1);
        phrase3.add(new Chunk(order.getCurrencySymbol(), f1));
        phrase3.add(new Chunk(finalTax2, font1));
        PdfPCell pCell = new PdfPCell(phrase3);
        pCell.setBorder(Rectangle.NO_BORDER);
        tableFinal.addCell(pCell);
        return pCell;
    }

    /**
     * Writes a two-column row with the note on the left and the signature block on the right. Each
     * side always adds exactly one cell, blank if there is nothing to show, so the row completes.
     */
    private void CommentSignTable(Document document, String FONT, ExtraViewModel objExtraViewModel, Font font13Bold, Font font13, Order order) throws DocumentException, IOException {

        Paragraph commentSignPara = new Paragraph();
        commentSignPara.setSpacingAfter(5f);
        PdfPTable commentSignTable = new PdfPTable(2);
        commentSignTable.setWidthPercentage(100);
        commentSignTable.setWidths(new int[]{2, 2});

        // A note that trims to "" or to the literal text "null" is treated as absent and leaves a
        // blank cell.
        if (!order.getNote().trim().equals("") && !order.getNote().trim().equals("null")) {

            Phrase phrase = new Phrase();

            phrase.add(new Chunk(getString(R.string.comment), font13Bold));
            phrase.add(new Chunk(" " + order.getNote().trim(), font13));

            commentSignTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
            commentSignTable.addCell(phrase);
        } else {
            commentSignTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
            commentSignTable.addCell("");
        }

        // With the signature flag off, a blank cell still fills the right column so the row is
        // written.
        if (configurationData.getFirmSignature()) {
            commentSignTable = getFirmSignPdf(commentSignTable, objExtraViewModel, font13Bold);
        } else {
            commentSignTable.addCell("");
        }

        commentSignTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
        commentSignPara.add(commentSignTable);
        document.add(commentSignPara);
    }

    /**
     * Builds a nested two-column table holding the signature label and the image (or a blank
     * cell). It is added to commentSignTable as a single cell, and the same table that was passed
     * in is returned.
     */
    private PdfPTable getFirmSignPdf(PdfPTable commentSignTable, ExtraViewModel objExtraViewModel, Font font2) throws DocumentException, IOException {

        PdfPTable table = new PdfPTable(2);
        table.setWidthPercentage(40);
        table.setWidths(new int[]{2, 5});
        table.setHorizontalAlignment(Element.ALIGN_RIGHT);
        table.addCell(cellSmallFont(getString(R.string.signature), Element.ALIGN_LEFT, 2, 0, font2));
        if (objExtraViewModel.getFirmDetail().getFirmSignature() != null && !objExtraViewModel.getFirmDetail().getFirmSignature().equals("")) {
            Image img = Image.getInstance(objExtraViewModel.getFirmDetail().getFirmSignature());
            // Uses the same pixels × dpi / 2 scaling as the logo, before the image is fitted into
            // its cell.
            float width = new Float(img.getWidth() * img.getDpiX() / 2);
            float height = new Float(img.getHeight() * img.getDpiY() / 2);
            img.scaleAbsolute(width, height);
            table.addCell(createImageCell(img, 3, 0, 2, 0));

        } else {
            table.addCell(cellSmallFont("", Element.ALIGN_LEFT, 2, 0, font2));
            table.getDefaultCell().setBorder(Rectangle.NO_BORDER);
        }

        commentSignTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);

        commentSignTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);

        commentSignTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);

        commentSignTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);

        commentSignTable.addCell(table);
        return commentSignTable;
    }

    /**
     * The true flag makes iText fit the image to the cell width while keeping its aspect ratio.
     * The padding therefore also shrinks the space the image can use.
     */
    private PdfPCell createImageCell(Image img, int paddingTop, int paddingBottom, int paddingLeft, int paddingRight) {
        PdfPCell cell = new PdfPCell(img, true);
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setPaddingBottom(paddingBottom);
        cell.setPaddingLeft(paddingLeft);
        cell.setPaddingTop(paddingTop);
        cell.setPaddingRight(paddingRight);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        return cell;
    }
}
