package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.CMYKColor;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.Catalog.Product.Attributes.Model.Entity.ProductAdditionalAttribute;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.Customer.View.Fragment.CustomerSearchableSpinner;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Extra.DataModel.FromDB.SupportLanguage;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.SetGetOrderProduct;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Fragment for a standard sales order that can render the order as a PDF with iText and open it in
 * an outside viewer.
 */
public class FragmentStandardOrder extends Fragment implements View.OnClickListener, SearchView.OnQueryTextListener,
        SearchView.OnCloseListener, AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener {
    //ViewModel
    private ExtraViewModel objExtraViewModel;
    private SetGetConfig configurationData = null;
    private OrderViewModel objOrderViewModel;
    private Order order;
    EditText  etOrderOfComment;
    //other
    ShoppingCart objShoppingCart;
    private String fileNamePdf = "";
    public static String orderDate;
    private Integer orderIdNo;
    private String orderIdSeries;
    private FragmentHelper objFragmentHelper;
    private SupportLanguage objSupportLanguage;
    public CustomerSearchableSpinner nameSpinner;
    private String billingAddresForNewOrder;
    private String shippingAddresForNewOrder;
    private ProductViewModel objProductViewModel;

    private SetGetPartyName setGetPartyName;
    /**
     * Builds the three-column customer block: three header cells, the party name in every column,
     * then contact details beside the billing and shipping addresses. The spinner must have a
     * SetGetPartyName selected.
     */
    private PdfPTable createCustomerDetailTable() {
        PdfPTable tableCustomerDetail = new PdfPTable(3);
        try {
            tableCustomerDetail.setWidthPercentage(100);
            tableCustomerDetail.setWidths(new int[]{2, 2, 2});
            tableCustomerDetail.addCell(createCell(getString(R.string.customerDetails_table_pdf), 1, 6, 0, Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3)));
            tableCustomerDetail.addCell(createCell(getString(R.string.billingDetails_table_pdf), 1, 6, 0, Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3)));
            tableCustomerDetail.addCell(createCell(getString(R.string.shippingDetails_table_pdf), 1, 6, 0, Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3)));
            setGetPartyName = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
            addCellContent(tableCustomerDetail, setGetPartyName.getPartyName(), setGetPartyName.getPartyName(), setGetPartyName.getPartyName());
            String customerDetail = "";
            if (setGetPartyName.getContactNo() != null && !setGetPartyName.getContactNo().equals("")) {
                customerDetail = String.valueOf(setGetPartyName.getContactNo());
                if (setGetPartyName.getEmailId() != null && !setGetPartyName.getEmailId().equals("")) {
                    customerDetail = customerDetail + "\n" + setGetPartyName.getEmailId();
                }
            } else if (setGetPartyName.getEmailId() != null && !setGetPartyName.getEmailId().equals("")) {
                customerDetail = setGetPartyName.getEmailId();
            }
            setAddress(setGetPartyName);
            // Replaces the order field on every PDF build. totalAmount later takes the currency
            // symbol from this object, so the customer table has to be built before the total.
            order = new Order();
            String billingAddress = setAddressForPdf().first;
            String shippingAddress = setAddressForPdf().second;
            // The stored addresses replace the fresh order's list only when the lookup returns
            // non-null.
            if (objOrderViewModel.getOrderAddresses(orderIdSeries, orderIdNo) != null) {
                order.setOrderAddress(objOrderViewModel.getOrderAddresses(orderIdSeries, orderIdNo));
            }
            if (order.getOrderAddresses().size() > 0) {
                addCellContent(tableCustomerDetail,customerDetail, billingAddress, shippingAddress);
                tableCustomerDetail.addCell(createCell(" ", 3, 0, 0, Element.ALIGN_CENTER, BaseColor.WHITE));
            } else {
                addCellContent(tableCustomerDetail,customerDetail,billingAddress, shippingAddress);
                tableCustomerDetail.addCell(createCell(" ", 3, 0, 0, Element.ALIGN_CENTER, BaseColor.WHITE));
            }
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return tableCustomerDetail;
    }


    /**
     * Borderless text cell with the given font, side padding and alignment.
     */
    private PdfPCell cellSmallFont(String detail, int alignment, int left, int right, Font font2) {
        PdfPCell cell2 = new PdfPCell(new Phrase(detail, font2));
        cell2.setBorder(PdfPCell.NO_BORDER);
        cell2.setPaddingLeft(left);
        cell2.setPaddingRight(right);
        cell2.setHorizontalAlignment(alignment);
        return cell2;
    }

    /**
     * Writes the sales order PDF under the app's external files folder, then asks another app to
     * show it. Returns the chosen file name, also when writing failed.
     */
    private String saveOpenPdf() {
        String fileName="";
        try {
            Document document = new Document();
            objSupportLanguage.getSelectedLanguage();
            String FONT = getFontStyle();
            //create the folder and avoid duplicate pdf names
            File folder = getContext().getExternalFilesDir("Sales Assist/SalesOrderPdf");
            File myDir = new File(String.valueOf(folder));
            String timeSuffix = new FragmentHelper(MainActivity.instance).getDateForFile();
            // The name uses orderIdSeries and orderIdNo as they stand on entry; both are reset
            // further down before the order header is drawn. A null number prints as "null". With
            // series "SO" and number 12 the first try is "SalesOrder<time>#SO12.pdf".
            fileName = "SalesOrder" + timeSuffix + "#" + orderIdSeries + orderIdNo + ".pdf";
            File myFile = new File(myDir, fileName);
            int count = 1;
            // On a clash a counter starting at 1 is appended: "SalesOrder <time>#SO12(1).pdf",
            // then "(2)", and so on. The suffixed names have a space after "SalesOrder" that the
            // first name lacks.
            while (myFile.exists()) {
                fileName = "SalesOrder " + timeSuffix + "#" + orderIdSeries + orderIdNo +"(" + count + ")" + ".pdf";
                myFile = new File(myDir, fileName);
                count++;
            }
            Font bigBold = new Font(Font.FontFamily.TIMES_ROMAN, 14, Font.BOLD, BaseColor.BLACK);
            // The writer has to be attached before document.open(), or nothing added to the
            // document reaches the file.
            PdfWriter.getInstance(document, new FileOutputStream(myFile));
            document.open();
            // Identity-H with embedding on puts the glyphs of the language font from getFontStyle
            // into the PDF, so text outside Latin-1 can render.
            Font f1 = FontFactory.getFont(FONT, "Identity-H", true, 12, Font.BOLD, BaseColor.BLACK);
            ExtraViewModel objExtraViewModel = new ExtraViewModel(getActivity());
            //Firm Detail
            if (objExtraViewModel.getFirmDetail().getFirmName() != null && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {
                PdfPTable tableFirmDetail = new PdfPTable(1);
                tableFirmDetail.setWidthPercentage(60);
                tableFirmDetail.setHorizontalAlignment(Element.ALIGN_LEFT);
                tableFirmDetail.setWidths(new int[]{6});
                tableFirmDetail.addCell(createCell5(getString(R.string.firm_detail_heading), 2, Paragraph.ALIGN_LEFT));
                tableFirmDetail.addCell(createCell2(objExtraViewModel.getFirmDetail().getFirmName().trim(), Element.ALIGN_LEFT, 0));
                if (objExtraViewModel.getFirmDetail().getGstNo() != null && !objExtraViewModel.getFirmDetail().getGstNo().equals("")) {
                    tableFirmDetail.addCell(createCell1(objExtraViewModel.getFirmDetail().getGstNo().trim(), Element.ALIGN_LEFT));
                }
                // The contact number is not null-checked here, so it must be non-null whenever a
                // firm name is set.
                if (!objExtraViewModel.getFirmDetail().getFirmContactNo().equals("")) {
                    tableFirmDetail.addCell(createCell1(String.valueOf(objExtraViewModel.getFirmDetail().getFirmContactNo()), Element.ALIGN_LEFT));
                }
                if (objExtraViewModel.getFirmDetail().getFirmEmail() != null && !objExtraViewModel.getFirmDetail().getFirmEmail().equals("")) {
                    tableFirmDetail.addCell(createCell1(objExtraViewModel.getFirmDetail().getFirmEmail().trim(), Element.ALIGN_LEFT));
                }
                //Set Firm Address According to Field
                if ((objExtraViewModel.getFirmDetail().getFirmAddress() != null && !objExtraViewModel.getFirmDetail().getFirmAddress().equals(""))
                        || (objExtraViewModel.getFirmDetail().getFirmCity() != null && !objExtraViewModel.getFirmDetail().getFirmCity().equals(""))
                        || (objExtraViewModel.getFirmDetail().getFirmState() != null && !objExtraViewModel.getFirmDetail().getFirmState().equals(""))
                        || (objExtraViewModel.getFirmDetail().getFirmCountry() != null && !objExtraViewModel.getFirmDetail().getFirmCountry().equals(""))
                        || (objExtraViewModel.getFirmDetail().getFirmZipCode() != null && !objExtraViewModel.getFirmDetail().getFirmZipCode().equals(""))) {
                    tableFirmDetail.addCell(createCell1(objExtraViewModel.getFirmDetail().getFirmAddress() + "," + objExtraViewModel.getFirmDetail().getFirmCity() + ",," + objExtraViewModel.getFirmDetail().getFirmState() + "," + objExtraViewModel.getFirmDetail().getFirmCountry() + "," + objExtraViewModel.getFirmDetail().getFirmZipCode(), Element.ALIGN_LEFT));
                }
                tableFirmDetail.addCell(createCell1("", Element.ALIGN_LEFT));
                tableFirmDetail.setSpacingAfter(10);
                document.add(tableFirmDetail);
            }
            // A missing or empty series is stored as "", so the id shows the number alone.
            if (configurationData.getSalesOrderSeries() != null && !configurationData.getSalesOrderSeries().equals("")) {
                orderIdSeries =configurationData.getSalesOrderSeries().trim();
            }else{
                orderIdSeries = "";
            }
            // Integer.valueOf throws NumberFormatException on text such as "12a". Only
            // DocumentException and FileNotFoundException are caught below, so that exception
            // leaves the method.
            if (configurationData.getSalesOrderNumber() != null && !configurationData.getSalesOrderNumber().equals("")) {
                orderIdNo =   Integer.valueOf(configurationData.getSalesOrderNumber().trim());
            }else{
                orderIdNo = 0;
            }
            Order objOrder = objOrderViewModel.getLastRowId();
            // The number printed is the last stored order's number, replacing the configured one
            // just parsed. getLastRowId must return an order here.
            orderIdNo = objOrder.getOrderIdNo();

            PdfPTable tableOrderDetail = new PdfPTable(4);
            tableOrderDetail.setWidthPercentage(100);
            tableOrderDetail.setWidths(new float[]{1, 8, 3, 3});
            tableOrderDetail.addCell(createCell5(getString(R.string.order_pdf), 4, Paragraph.ALIGN_CENTER));
            tableOrderDetail.addCell(createCell2(getString(R.string.order_id), Element.ALIGN_RIGHT, 5));
            // With series "SO" and number 12 this prints "#SO12"; an empty series leaves only the
            // number.
            tableOrderDetail.addCell(createCell1("#" + String.valueOf(orderIdSeries + orderIdNo), Element.ALIGN_LEFT));
            tableOrderDetail.addCell(createCell2(getString(R.string.date), Element.ALIGN_RIGHT, 5));
            String ordertDate=objFragmentHelper.getCustomDateWithNoTime(orderDate);
            if (ordertDate != null && ordertDate != "") {
                tableOrderDetail.addCell(createCell1(ordertDate, Element.ALIGN_LEFT));
            }else{
                tableOrderDetail.addCell(createCell1(ordertDate, Element.ALIGN_LEFT));
            }
            tableOrderDetail.setSpacingBefore(10);
            tableOrderDetail.setSpacingAfter(20);
            document.add(tableOrderDetail);

            //Customer Detail Table
            PdfPTable tableCustomerDetail = new PdfPTable(3);
            // This call must stay ahead of totalAmount below: createCustomerDetailTable replaces
            // the order field with a fresh Order, and totalAmount reads its currency symbol.
            tableCustomerDetail = createCustomerDetailTable();
            tableCustomerDetail.setSpacingAfter(20);
            document.add(tableCustomerDetail);

            //Product Detail Table
            PdfPTable tableProductDetail = new PdfPTable(3);
            tableProductDetail = createProductDetailTable();
            tableProductDetail.setSpacingAfter(2);
            document.add(tableProductDetail);
            PdfPTable tableAmountAndQty2 = new PdfPTable(2);
            tableAmountAndQty2.setWidthPercentage(100);
            tableAmountAndQty2.setWidths(new int[]{3, 8});
            // Despite its name this holds the cart's sales total amount, which totalAmount
            // formats.
            String totalQtyString = objShoppingCart.getSalesTotalAmount();
            String FONT1 = "assets/PlayfairDisplay-Regular.ttf";
            Font label = FontFactory.getFont(FONT, "Identity-H", true, 13, Font.NORMAL, BaseColor.DARK_GRAY);
            Font bold = FontFactory.getFont(FONT, "Identity-H", true, 14, Font.BOLD, BaseColor.DARK_GRAY);


            // The currency symbol uses this fixed bundled font instead of the language font.
            // totalAmount sets the symbol in this font and the figure in the bold one.
            Font boldSymbol = FontFactory.getFont(FONT1, "Identity-H", true, 14, Font.NORMAL, BaseColor.DARK_GRAY);

            // 45% of the width and pushed to the right; the label column gets 6 of 10 parts.
            PdfPTable tableFinalTotal = new PdfPTable(2);
            tableFinalTotal.setWidthPercentage(45);
            tableFinalTotal.setHorizontalAlignment(Element.ALIGN_RIGHT);
            tableFinalTotal.setWidths(new int[]{6, 4});
            tableFinalTotal.addCell(createCell2(getString(R.string.total_amount), Element.ALIGN_LEFT, 1));
            totalAmount(tableFinalTotal, bold, boldSymbol, totalQtyString);
            document.add(tableFinalTotal);
            tableAmountAndQty2.setSpacingAfter(10);

            document.add(tableAmountAndQty2);
            // The comment table is left out when the text is empty or the literal "null".
            if (!etOrderOfComment.getText().toString().trim().equals("") && !etOrderOfComment.getText().toString().trim().equals("null")) {
                PdfPTable tableComment = new PdfPTable(2);
                tableComment.setWidthPercentage(100);
                tableComment.setWidths(new int[]{2, 11});
                tableComment.addCell(createCell2(getString(R.string.comment), Element.ALIGN_RIGHT, 5));
                tableComment.addCell(createCell1(etOrderOfComment.getText().toString().trim().trim(), Element.ALIGN_LEFT));
                tableComment.setSpacingAfter(10);
                document.add(tableComment);
            }
            Paragraph p = new Paragraph(getString(R.string.thank_you), f1);
            p.setAlignment(Paragraph.ALIGN_CENTER);
            document.add(p);
            document.close();
            String s = fileName + getString(R.string.pdfGenerated);
            Toast.makeText(getActivity().getApplicationContext(), s, Toast.LENGTH_SHORT).show();

            // show pdf file using intent

            Log.d("document", "document");
            Intent target = new Intent(Intent.ACTION_SEND);
            // The authority must match a FileProvider the app declares, and myFile's folder must
            // be covered by its paths. Otherwise getUriForFile throws IllegalArgumentException.
            Uri uri = FileProvider.getUriForFile(MainActivity.instance, "com.elveren.sales_assistant" , myFile);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // The PDF MIME type is set only when fileNamePdf contains ".pdf"; otherwise the intent
            // carries only the URI.
            if (fileNamePdf.toString().contains(".pdf")) {
                intent.setDataAndType(uri, "application/pdf");
            }
            // Without this read grant the receiving viewer cannot open the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getActivity(), getString(R.string.noApplicationFound) + " Pdf", Toast.LENGTH_SHORT).show();
            }
        } catch (DocumentException e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), getActivity().getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return fileName;
    }

    /**
     * Builds one right-aligned cell: the order's currency symbol in boldSymbol, then the converted
     * amount in bold. It reads the order field, so that field must be set first.
     */
    private void totalAmount(PdfPTable tableAmountAndQty2, Font bold, Font boldSymbol, String totalQtyString) {
        Phrase amountPhrase = new Phrase(order.getCurrencySymbol(), boldSymbol);
        amountPhrase.add(new Chunk(objFragmentHelper.getConvertedPrice(totalQtyString), bold));
        cell8(tableAmountAndQty2, amountPhrase, 0, 1);
    }

    /**
     * iText turns a border side on when its width is above zero and off at zero. So top 0 and
     * bottom 1 draws only a one-point rule under the cell, in the same CMYK(0, 13, 87, 3) used for
     * the header cells.
     */
    private void cell8(PdfPTable tableAmountAndQty2, Phrase phrase, float top, float bottom) {
        PdfPCell cell1 = new PdfPCell(phrase);
        cell1.setBorder(PdfPCell.NO_BORDER);
        cell1.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell1.setPaddingBottom(6);
        cell1.setUseVariableBorders(true);
        cell1.setBorderWidthTop(top);
        cell1.setBorderWidthBottom(bottom);
        cell1.setBorderColor(new CMYKColor(0, 13, 87, 3));
        tableAmountAndQty2.addCell(cell1);
    }

    /**
     * Same underlined style as cell8, but for plain text in the bold language font at 14 pt.
     */
    private PdfPCell createCell7(String data, float top, float bottom) {
        String FONT = getFontStyle();
        Font bold = FontFactory.getFont(FONT, "Identity-H", true, 14, Font.BOLD, BaseColor.DARK_GRAY);
        PdfPCell cell = new PdfPCell(new Phrase(data, bold));
        cell.setBorder(PdfPCell.NO_BORDER);
        cell.setPaddingBottom(6);
        cell.setUseVariableBorders(true);
        cell.setBorderWidthTop(top);
        cell.setBorderWidthBottom(bottom);
        cell.setBorderColor(new CMYKColor(0, 13, 87, 3));
        return cell;
    }

    /**
     * Five columns at 1:2:2:2:2, so the "#" column takes 1/9 of the width and each other column
     * 2/9. Header cells come first, then one row per selected product, then a spacer.
     */
    private PdfPTable createProductDetailTable() {
        PdfPTable tableProductDetail = new PdfPTable(5);
        try {
            tableProductDetail.setWidthPercentage(100);
            tableProductDetail.setWidths(new int[]{1, 2, 2, 2, 2});
            tableProductDetail.addCell(createCell("#", 1, 6, 0, Element.ALIGN_CENTER, new CMYKColor(0, 13, 87, 3)));
            tableProductDetail.addCell(createCell(getString(R.string.product_name_head), 1, 6, 0, Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3)));
            tableProductDetail.addCell(createCell(getString(R.string.quantity_table_pdf), 1, 6, 0, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3)));
            tableProductDetail.addCell(createCell(getString(R.string.unit_price_table_pdf), 1, 6, 0, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3)));
            tableProductDetail.addCell(createCell(getString(R.string.amount), 1, 6, 10, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3)));
            createCellForProducts(tableProductDetail);
            tableProductDetail.addCell(createCell(" ", 5, 0, 0, Element.ALIGN_CENTER, BaseColor.WHITE));
        } catch (DocumentException e) {
        }
        return tableProductDetail;
    }

    /**
     * Returns the product's "Short Description" in parentheses, e.g. "Red" becomes "(Red)", but
     * only when the description setting is on. An empty value gives "", and if several attributes
     * carry that key the last one wins. With the setting off or no match, the passed-in text comes
     * back unchanged.
     */
    private String getProductDescription(ArrayList<SetGetOrderProduct> orderProductList, int i, String strDescription) {
        ArrayList<ProductAdditionalAttribute> tempProductAdditionalAttribute = new ArrayList<>();
        if (configurationData.getProductDescription()) {
            tempProductAdditionalAttribute = objProductViewModel.getProductAttributesByCode(orderProductList.get(i).getCode());
            for (int j = 0; j < tempProductAdditionalAttribute.size(); j++) {
                if (tempProductAdditionalAttribute.get(j).getKey().equals("Short Description")) {
                    if (tempProductAdditionalAttribute.get(j).getValue() != null && !tempProductAdditionalAttribute.get(j).getValue().equals("")) {
                        strDescription = "(" + tempProductAdditionalAttribute.get(j).getValue() + ")";
                    } else {
                        strDescription = "";
                    }
                }
            }
        }
        return strDescription;
    }

    private void createCellForProducts(PdfPTable tableProductDetail) {
        ArrayList<SetGetOrderProduct> orderProductArrayList = getSelectedProductList();
        // Every branch in the loop adds exactly one cell, so each product fills one five-column
        // row. A missing value gets a blank cell to keep the columns aligned.
        for (int i = 0; i < orderProductArrayList.size(); i++) {
            tableProductDetail.addCell(createCell1(String.valueOf(i + 1), Element.ALIGN_CENTER));
            // Values are checked against the text "null" as well as Java null.
            if (orderProductArrayList.get(i).getShortName() != null && !orderProductArrayList.get(i).getShortName().equals("null")) {
                tableProductDetail.addCell(createCell1(orderProductArrayList.get(i).getShortName(), Element.ALIGN_LEFT));
            } else {
                tableProductDetail.addCell(createCell1("  ", Element.ALIGN_CENTER));
            }
            if (orderProductArrayList.get(i).getQty() != null && !orderProductArrayList.get(i).getQty().equals("null")) {
                DecimalFormat decimalFormat = new DecimalFormat();
                decimalFormat.setDecimalSeparatorAlwaysShown(false);
                String firstNumberAsStr = orderProductArrayList.get(i).getQty();
                tableProductDetail.addCell(createCell1( firstNumberAsStr , Element.ALIGN_RIGHT));
            } else {
                tableProductDetail.addCell(createCell1("  ", Element.ALIGN_CENTER));
            }
            if (orderProductArrayList.get(i).getRate() != null && !orderProductArrayList.get(i).getRate().equals("null")) {
                // The rate goes through Double and back to text, so "12" reaches getConvertedPrice
                // as "12.0". A rate that is not numeric throws NumberFormatException.
                Double unitRate=  Double.valueOf(orderProductArrayList.get(i).getRate());
                Log.d("unitRate",""+ orderProductArrayList.get(i).getRate());
                String rate=   objFragmentHelper.getConvertedPrice(String.valueOf(unitRate));
                tableProductDetail.addCell(createCell1(rate, Element.ALIGN_RIGHT));
            } else {
                tableProductDetail.addCell(createCell1("  ", Element.ALIGN_CENTER));
            }
            if (orderProductArrayList.get(i).getAmount() != null && !orderProductArrayList.get(i).getAmount().equals("null")) {
                String orderAmount = orderProductArrayList.get(i).getAmount();
                String orderosrcPrice = objFragmentHelper.getConvertedPrice(orderAmount);
                tableProductDetail.addCell(createCell1(orderosrcPrice, Element.ALIGN_RIGHT));
            } else {
                tableProductDetail.addCell(createCell1("  ", Element.ALIGN_CENTER));
            }
        }
    }

    /**
     * Puts the name and, on the next line, the description into one borderless cell, each in its
     * own font.
     */
    private void productFirstSecLine(PdfPTable tableProductDetail, String firstLine, String secondline, Font nameFont, Font descriptionFont,int horizontalAlignment) {
        Phrase descPhrase = new Phrase();
        descPhrase.add(new Chunk(firstLine, nameFont));
        descPhrase.add(new Chunk("\n" + secondline, descriptionFont));
        tableProductDetail.addCell(createCell3(descPhrase, horizontalAlignment, 0));
    }

    private PdfPCell createCell3(Phrase descPhrase, int alignment, int left) {
        PdfPCell cell3 = new PdfPCell(descPhrase);
        cell3.setBorder(PdfPCell.NO_BORDER);
        cell3.setPaddingLeft(left);
        cell3.setHorizontalAlignment(alignment);
        return cell3;
    }

    /**
     * Right-aligned total block 43% of the width, with columns at 5:4. The quantity row and the
     * amount row are each added only when their setting is on; with both off the table has no
     * cells. The amount figure uses the label font.
     */
    private PdfPTable createFinalTable(Font label, Font boldSymbol, Font bold2, Font boldSymbol2, Font bold3, Font boldSymbol3,Font bold4,Font boldSymbol4) {
        String totalQtyString = objShoppingCart.getSalesTotalAmount();
        PdfPTable tableFinalTotal = new PdfPTable(2);
        try {
            tableFinalTotal.setWidthPercentage(43);
            tableFinalTotal.setHorizontalAlignment(Element.ALIGN_RIGHT);
            tableFinalTotal.setWidths(new int[]{5, 4});
            if (configurationData.getTotalQtyVisible()) {
                tableFinalTotal.addCell(createCell2(getString(R.string.total_quantity), Element.ALIGN_LEFT, 0));
                tableFinalTotal.addCell(createCell2(objShoppingCart.getSalesTotalQty(), Element.ALIGN_RIGHT, 0));
            }
            if (configurationData.getTotalAmountVisible()) {
                tableFinalTotal.addCell(createCell7(getString(R.string.total_amount), 0, 1));
                totalAmount(tableFinalTotal, label, boldSymbol, totalQtyString);
            }
        } catch (DocumentException e) {
        }
        return tableFinalTotal;
    }
}
