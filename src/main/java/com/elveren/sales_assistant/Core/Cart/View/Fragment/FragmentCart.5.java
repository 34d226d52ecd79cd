package com.elveren.sales_assistant.Core.Cart.View.Fragment;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;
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
import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetAddress;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.Customer.View.Fragment.CustomerSearchableSpinner;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment.FragmentStandardOrder;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;
import java.io.IOException;
import java.io.Serializable;

/**
 * Builds the sales-order PDF from the cart with iText. Table builders share state through fields,
 * so their call order in createTablesOfPdf matters.
 */
public class FragmentCart extends Fragment implements View.OnClickListener, Serializable , AdapterView.OnItemSelectedListener {

    private String orderDate;
    FragmentHelper objFragmentHelper;
    private OrderViewModel objOrderViewModel;
    private SetGetConfig configurationData = null;
    private SetGetAddress billingAddress;
    private String shippingAddresForNewOrder;
    private SetGetAddress shippingAddress;
    private String billingAddresForNewOrder;
    private String orderIdSeries;
    private Integer orderIdNo ;
    private Order order;
    private SetGetPartyName setGetPartyName;
    public  CustomerSearchableSpinner nameSpinner;
    ShoppingCart objShoppingCart;

    private PdfPTable createCustomerDetailTable(Font font14Bold, Font font13Bold) {
        PdfPTable table = new PdfPTable(3);

        try {
            table.setWidthPercentage(100);
            // setWidths throws DocumentException when the array length differs from the column
            // count; that is caught below and the table is returned as built so far.
            table.setWidths(new int[]{2, 2, 2});

            //Row 1
            /** Heading 1 of second table */
            PdfPCell cell = createCell(getString(R.string.customerDetails_table_pdf),Element.ALIGN_CENTER,6,0,Element.ALIGN_LEFT, new CMYKColor(0,13,87,3),0);
            table.addCell(cell);
            /** Heading 2 of second table */
            PdfPCell cell1 = createCell(getString(R.string.billingDetails_table_pdf),Element.ALIGN_CENTER,6,0, Element.ALIGN_LEFT, new CMYKColor(0,13,87,3),0);
            table.addCell(cell1);
            /** Heading 3 of second table */
            PdfPCell cell2 = createCell(getString(R.string.shippingDetails_table_pdf),Element.ALIGN_CENTER,6,0,Element.ALIGN_LEFT, new CMYKColor(0,13,87,3),0);
            table.addCell(cell2);

            String cityAndContactNo = "";
            /** Party Name of the selected customer into these cells */
            setGetPartyName = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
            // The party name goes in each of the three columns, under the customer, billing and
            // shipping headings.
            table.addCell(cellSmallFont(setGetPartyName.getPartyName(),0,0,0,font13Bold));
            table.addCell(cellSmallFont(setGetPartyName.getPartyName(),0,0,0,font13Bold));
            table.addCell(cellSmallFont(setGetPartyName.getPartyName(),0,0,0,font13Bold));


            /** ContactNo, city and Email id of the customer */
            if (setGetPartyName.getContactNo() != null && !setGetPartyName.getContactNo().equals("")) {

                cityAndContactNo = String.valueOf(setGetPartyName.getContactNo());

                if (setGetPartyName.getCity() != null && !setGetPartyName.getCity().equals("")) {
                    cityAndContactNo = cityAndContactNo + "\n" + setGetPartyName.getCity();
                }
                if (setGetPartyName.getEmailId() != null && !setGetPartyName.getEmailId().equals("")) {
                    cityAndContactNo = cityAndContactNo + "\n" + setGetPartyName.getEmailId();
                }
            } else {
                if (setGetPartyName.getCity() != null && !setGetPartyName.getCity().equals("")) {
                    cityAndContactNo = cityAndContactNo + setGetPartyName.getCity();
                }

                if (setGetPartyName.getEmailId() != null && !setGetPartyName.getEmailId().equals("")) {
                    cityAndContactNo = cityAndContactNo + "\n" + setGetPartyName.getEmailId();
                }

            }

            // setAddressForPdf reads the billingAddress and shippingAddress fields directly, so
            // both must be non-null by the time it runs.
            setAddress(setGetPartyName);
            order = new Order();
            // Each call to setAddressForPdf resets both strings to empty and rebuilds them, so
            // calling it twice gives the same pair. These locals shadow the fields of the same
            // name.
            String billingAddress = setAddressForPdf().first;
            String shippingAddress = setAddressForPdf().second;
            if(objOrderViewModel.getOrderAddresses(orderIdSeries,orderIdNo)!=null){
                order.setOrderAddress(objOrderViewModel.getOrderAddresses(orderIdSeries,orderIdNo));
            }

            if(order.getOrderAddresses().size()>0) {

                addCellContent(table, cityAndContactNo, billingAddress, shippingAddress);
                table.addCell(createCell(" ", 3, 0, 0, Element.ALIGN_CENTER, BaseColor.WHITE, 0));

            }else{

                addCellContent(table, cityAndContactNo, billingAddress, shippingAddress);
                table.addCell(createCell(" ", 3, 0, 0, Element.ALIGN_CENTER, BaseColor.WHITE, 0));
            }

        } catch (DocumentException e) {
            e.printStackTrace();
        }

        return table;
    }

    private void addCellContent(PdfPTable table, String cityAndContactNo, String billingAddress, String shippingAddress) {
        // The literal "null" is checked so that text produced by stringifying a null value prints
        // as a blank cell. The three cells fill one row of the three-column table, in heading
        // order.
        if (cityAndContactNo != null && !cityAndContactNo.equals("null")) {
            table.addCell(createCell1(cityAndContactNo,0));
        } else {
            table.addCell(createCell1(" ",0));
        }

        if (billingAddress != null && !billingAddress.equals("null")) {
            table.addCell(createCell1(billingAddress,0));
        } else {
            table.addCell(createCell1(" ",1));
        }
        if (shippingAddress != null && !shippingAddress.equals("null")) {
            table.addCell(createCell1(shippingAddress,0));
        } else {
            table.addCell(createCell1(" ",1));
        }
    }

    /**
     * Joins address, city, zip code, state and country with newlines, skipping any part that is
     * null or blank after trimming. A part only gets a newline in front when text already precedes
     * it. For example, a blank address, city "Springfield" and zip "12345" give
     * "Springfield\n12345". If every part is blank the result is "". The results are also stored
     * in the ...ForNewOrder fields.
     */
    private Pair<String,String> setAddressForPdf(){
        billingAddresForNewOrder = "";
        shippingAddresForNewOrder = "";


        if (billingAddress.getAddress() != null && !billingAddress.getAddress().trim().equals("")) {
            billingAddresForNewOrder = billingAddress.getAddress();
        }
        if (billingAddress.getCity() != null && !billingAddress.getCity().trim().equals("")) {
            if (billingAddresForNewOrder.trim().equals(""))
                billingAddresForNewOrder = billingAddress.getCity();
            else
                billingAddresForNewOrder = billingAddresForNewOrder + "\n" + billingAddress.getCity();
        }
        if (billingAddress.getZipCode() != null && !billingAddress.getZipCode().trim().equals("")) {
            if (billingAddresForNewOrder.trim().equals(""))
                billingAddresForNewOrder = billingAddress.getZipCode();
            else
                billingAddresForNewOrder = billingAddresForNewOrder + "\n" + billingAddress.getZipCode();
        }
        if (billingAddress.getState() != null && !billingAddress.getState().trim().equals("")) {
            if (billingAddresForNewOrder.trim().equals(""))
                billingAddresForNewOrder = billingAddress.getState();
            else
                billingAddresForNewOrder = billingAddresForNewOrder + "\n" + billingAddress.getState();
        }
        if (billingAddress.getCountry() != null && !billingAddress.getCountry().trim().equals("")) {
            if (billingAddresForNewOrder.trim().equals(""))
                billingAddresForNewOrder = billingAddress.getCountry();
            else
                billingAddresForNewOrder = billingAddresForNewOrder + "\n" + billingAddress.getCountry();
        }
        if (shippingAddress.getAddress() != null && !shippingAddress.getAddress().trim().equals("")) {
            shippingAddresForNewOrder = shippingAddress.getAddress();
        }
        if (shippingAddress.getCity() != null && !shippingAddress.getCity().trim().equals("")) {
            if (shippingAddresForNewOrder.trim().equals(""))
                shippingAddresForNewOrder = shippingAddress.getCity();
            else
                shippingAddresForNewOrder = shippingAddresForNewOrder + "\n" + shippingAddress.getCity();
        }
        if (shippingAddress.getZipCode() != null && !shippingAddress.getZipCode().trim().equals("")) {
            if (shippingAddresForNewOrder.trim().equals(""))
                shippingAddresForNewOrder = shippingAddress.getZipCode();
            else
                shippingAddresForNewOrder = shippingAddresForNewOrder + "\n" + shippingAddress.getZipCode();
        }
        if (shippingAddress.getState() != null && !shippingAddress.getState().trim().equals("")) {
            if (shippingAddresForNewOrder.trim().equals(""))
                shippingAddresForNewOrder = shippingAddress.getState();
            else
                shippingAddresForNewOrder = shippingAddresForNewOrder + "\n" + shippingAddress.getState();
        }
        if (shippingAddress.getCountry() != null && !shippingAddress.getCountry().trim().equals("")) {
            if (shippingAddresForNewOrder.trim().equals(""))
                shippingAddresForNewOrder = shippingAddress.getCountry();
            else
                shippingAddresForNewOrder = shippingAddresForNewOrder + "\n" + shippingAddress.getCountry();
        }
        Pair<String,String> addressSet = new Pair<>(billingAddresForNewOrder,shippingAddresForNewOrder);
        return addressSet;
    }

    private PdfPTable createProductDetailTable(Font f13Bold, Font font12, String isNoTax) {
        // Seven columns weighted 1:5:3:1:2:1:2 (15 parts), so the product name gets a third of the
        // width. The row cells added afterwards must follow the same header order.
        PdfPTable tableProducts = new PdfPTable(7);

        try {
            tableProducts.setWidthPercentage(100f);
            tableProducts.setWidths(new int[]{1, 5, 3, 1, 2, 1, 2});


            PdfPCell cell = createCell("#",Element.ALIGN_CENTER,6,0,Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3),5);
            tableProducts.addCell(cell);
            PdfPCell cell1 = createCell(getString(R.string.product_name_head), Element.ALIGN_CENTER,6,0,Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3),0);
            tableProducts.addCell(cell1);
            PdfPCell cell3 = createCell(getString(R.string.code_barcode), Element.ALIGN_CENTER,6,0,Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3),0);
            tableProducts.addCell(cell3);
            PdfPCell cell4 = createCell(getString(R.string.qty_hint), Element.ALIGN_CENTER,6,0,Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3),0);
            tableProducts.addCell(cell4);
            PdfPCell cell6 = createCell(getString(R.string.price), Element.ALIGN_CENTER,6,0,Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3),0);
            tableProducts.addCell(cell6);
            PdfPCell cell7 = createCell(getString(R.string.unit), Element.ALIGN_CENTER,6,0,Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3),0);
            tableProducts.addCell(cell7);
            PdfPCell cell8 = createCell(getString(R.string.amount), Element.ALIGN_CENTER,6,0,Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3),0);
            tableProducts.addCell(cell8);

            createCellForProducts(tableProducts,f13Bold,font12,isNoTax);

            // The blank closing cell's second argument equals the column count.
            tableProducts.addCell(createCell(" ", 7, 0, 0, Element.ALIGN_CENTER, BaseColor.WHITE, 0));

        } catch (DocumentException ignored) { }

        return tableProducts;
    }

    private PdfPTable createProductDetailTableWithNoUnit(Font f13Bold, Font font12, String isNoTax) {
        // This is the same layout minus the unit column: six columns, 14 parts.
        PdfPTable tableProducts = new PdfPTable(6);

        try {
            tableProducts.setWidthPercentage(100f);
            tableProducts.setWidths(new int[]{1, 5, 3, 1, 2, 2});

            PdfPCell cell = createCell("#",Element.ALIGN_CENTER,6,0,Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3),5);
            tableProducts.addCell(cell);
            PdfPCell cell1 = createCell(getString(R.string.product_name_head), Element.ALIGN_CENTER,6,0,Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3),0);
            tableProducts.addCell(cell1);
            PdfPCell cell3 = createCell(getString(R.string.code_barcode), Element.ALIGN_CENTER,6,0,Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3),0);
            tableProducts.addCell(cell3);
            PdfPCell cell4 = createCell(getString(R.string.qty_hint), Element.ALIGN_CENTER,6,0,Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3),0);
            tableProducts.addCell(cell4);
            PdfPCell cell6 = createCell(getString(R.string.price), Element.ALIGN_CENTER,6,0,Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3),0);
            tableProducts.addCell(cell6);
            PdfPCell cell8 = createCell(getString(R.string.amount), Element.ALIGN_CENTER,6,0,Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3),0);
            tableProducts.addCell(cell8);

            createCellForProducts(tableProducts,f13Bold,font12,isNoTax);

            tableProducts.addCell(createCell(" ", 6, 0, 0, Element.ALIGN_CENTER, BaseColor.WHITE, 0));

        } catch (DocumentException ignored) { }

        return tableProducts;
    }

    private PdfPCell createCell5(String content, int spanSize, int horAli) throws IOException, DocumentException {
        PdfPCell cell;
        String FONT = getFontStyle();


        // "Identity-H" with embedding on lets the chosen font render any Unicode glyph it
        // contains.
        Font font1 = FontFactory.getFont(FONT, "Identity-H", true, 14, Font.BOLD, BaseColor.BLACK);
        cell = new PdfPCell(new Phrase(content, font1));

        cell.setColspan(spanSize);
        cell.setHorizontalAlignment(horAli);
        cell.setPaddingBottom(6);
        // All sides are cleared first; variable borders then let only the top and bottom rules be
        // set, so the title sits between two horizontal lines.
        cell.setBorder(0);
        cell.setUseVariableBorders(true);
        cell.setBorderWidthBottom(1.0f);
        cell.setBorderWidthTop(1.0f);
        cell.setBorderColor(new CMYKColor(0, 13, 87, 3));
        return cell;
    }

    private void createTablesOfPdf(Document document, String FONT, Font font13, Font f13, Font font13Bold, Font f13Bold, Font font14, Font f14, Font font14Bold, Font font12, Font f12, Font font10, Font font12Bold, Font f12bold) throws IOException, DocumentException {

        PdfPTable table2 = new PdfPTable(1);
        table2.setWidthPercentage(100);
        // The title band is a one-column, full-width table added before everything else.
        table2.addCell(createCell5(getString(R.string.Sales_order), 1, Element.ALIGN_CENTER));
        document.add(table2);

        ExtraViewModel objExtraViewModel = new ExtraViewModel(getActivity());

        /** Main Heading Table Start */
        getMainTable(document, objExtraViewModel, font14Bold, font14, font13Bold, font13);
        /** Main Heading Table End */

        /** Customer Details Table Start */
        PdfPTable table;
        table = new PdfPTable(3);
        // This must run after getMainTable: getIdDateTable sets orderIdSeries and orderIdNo, which
        // are used here to look up the order's addresses. It must also run before
        // createFinalTable, because it replaces the order field whose currency symbol totalAmount
        // prints.
        table = createCustomerDetailTable(font14Bold, font13Bold);
        document.add(table);
        /** Customer Details Table End */


        /** Product Details Table Start */
        PdfPTable table3 = new PdfPTable(3);
        // Four layouts: the unit column is shown only when UOM is visible, and the code/barcode
        // column when either product code or barcode is enabled.
        if (configurationData.getUOMVisible()) {
            if (configurationData.getProductBarcode() || configurationData.getProductCode()) {
                table3 = createProductDetailTable(f13Bold, font10, "isNoTax");
            } else {
                table3 = createProDetlNoCodeTable(f13Bold, font10, "isNoTax");
            }
        } else {
            if (configurationData.getProductBarcode() || configurationData.getProductCode()) {
                table3 = createProductDetailTableWithNoUnit(f13Bold, font10, "isNoTax");
            } else {
                table3 = createProDetlNoCodeNoUnitTable(f13Bold, font10, "isNoTax");
            }
        }
        table3.setSpacingAfter(2f);
        document.add(table3);
        /** Product Details Table End */

        Paragraph amtTotalPara = new Paragraph();
        amtTotalPara.setSpacingAfter(2f);

        PdfPTable mainTable = new PdfPTable(2);
        mainTable.setWidthPercentage(100f);
        amountInWordTable(mainTable, font13Bold, f13Bold, font13);

        PdfPTable table6 = new PdfPTable(2);
        table6 = createFinalTable(font13, f13, font14, f14, font12,f12,font12Bold,f12bold);

        // table6 is added through the default cell, so clearing that border keeps the totals block
        // frameless. It joins whatever amountInWordTable added to mainTable.
        mainTable.getDefaultCell().setBorder(0);
        mainTable.addCell(table6);
        amtTotalPara.add(mainTable);
        document.add(amtTotalPara);

        CommentSignTable(document, FONT, objExtraViewModel, font13Bold, font13);

        /*****     Thank Statement  *****/

        Font thankFont = FontFactory.getFont(FONT, "Identity-H", true, 13, Font.BOLD, BaseColor.BLACK);
        // The thank-you line is always the last element added.
        Paragraph paragraph = new Paragraph(getString(R.string.thank_you), thankFont);
        paragraph.setAlignment(Element.ALIGN_CENTER);
        document.add(paragraph);
    }

    private PdfPTable createFinalTable(Font font13, Font f13, Font font14, Font f14, Font font12, Font f12, Font font12bold, Font f12bold){

        String totalAmount = objShoppingCart.getSalesTotalAmount();
        PdfPTable tableFinal = new PdfPTable(2);

        try {
            // The totals table is 43% wide and right-aligned, split 5:4, about 56% label and 44%
            // value. With both flags off it has no rows.
            tableFinal.setWidthPercentage(43f);
            tableFinal.setHorizontalAlignment(Element.ALIGN_RIGHT);
            tableFinal.setWidths(new int[]{5, 4});

            if (configurationData.getTotalQtyVisible()){
                tableFinal.addCell(createCell2(getString(R.string.total_quantity),0,0));
                tableFinal.addCell(createCell2(objShoppingCart.getSalesTotalQty(), Element.ALIGN_RIGHT,0));
            }
            if (configurationData.getTotalAmountVisible()){
                tableFinal.addCell(createCell7(getString(R.string.total_amount),0,1));
                // The label cell and the amount cell both get a bottom width of 1, so one rule
                // runs under the whole total row.
                totalAmount(tableFinal, font13, f13, totalAmount);
            }
        } catch (DocumentException ignored) {    }

        return tableFinal;
    }

    private void totalAmount(PdfPTable tableFinal, Font font1, Font f1, String amount){
        // The currency symbol uses f1 and the converted amount uses font1, within one phrase.
        // order must have been set by createCustomerDetailTable.
        Phrase phrase3 = new Phrase(order.getCurrencySymbol(), f1);
        phrase3.add(new Chunk(objFragmentHelper.getConvertedPrice(amount), font1));
        cell8(tableFinal, phrase3,0,1);
    }

    /**
     * paddingB is applied as the bottom border width, not as padding.
     */
    private void cell8(PdfPTable table, Phrase phrase, float lineThickness, float paddingB) {
        PdfPCell cell17 = new PdfPCell(phrase);
        cell17.setBorder(0);
        cell17.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell17.setPaddingBottom(6);
        cell17.setUseVariableBorders(true);
        cell17.setBorderWidthTop(lineThickness);
        cell17.setBorderWidthBottom(paddingB);
        cell17.setBorderColor(new CMYKColor(0, 13, 87, 3));
        table.addCell(cell17);
    }

    private PdfPCell createCell7(String content, float borderWidthTb, float paddingB) {
        PdfPCell cell11;
        String FONT = getFontStyle();

        Font font1 = FontFactory.getFont(FONT, "Identity-H", true, 14, Font.BOLD, BaseColor.DARK_GRAY);
        cell11 = new PdfPCell(new Phrase(content, font1));

        cell11.setBorder(0);
        cell11.setPaddingBottom(6);
        cell11.setUseVariableBorders(true);
        cell11.setBorderWidthTop(borderWidthTb);
        cell11.setBorderWidthBottom(paddingB);
        cell11.setBorderColor(new CMYKColor(0, 13, 87, 3));
        return cell11;
    }

    private PdfPCell createCell2(String content, int horizontalAlignment, int paddingBottom) {
        PdfPCell cell2;
        String FONT = getFontStyle();
        Font font1 = FontFactory.getFont(FONT, "Identity-H", true, 13, Font.BOLD, BaseColor.DARK_GRAY);
        cell2 = new PdfPCell(new Phrase(content, font1));
        cell2.setPaddingBottom(paddingBottom);
        cell2.setBorder(0);
        cell2.setHorizontalAlignment(horizontalAlignment);
        return cell2;
    }

    private void getMainTable(Document document, ExtraViewModel objExtraViewModel, Font font14Bold, Font font14, Font font13Bold, Font font13) throws DocumentException, IOException {
        Paragraph paragraphTable = new Paragraph();

        PdfPTable tableHeading = new PdfPTable(3);
        tableHeading.setWidthPercentage(100f);
        tableHeading.setSpacingBefore(4f);
        tableHeading.setSpacingAfter(2f);

        if (configurationData.getFirmNameVisible() != null && configurationData.getFirmNameVisible()) {
            // These widths follow the call order below. In both cases getFirmDetailTable's slot
            // gets 3 of the 8 parts and the other image slot gets 2, provided each helper adds one
            // cell. A null firm-name flag is treated as false.
            tableHeading.setWidths(new float[]{3f, 2f,3f});
        } else {
            tableHeading.setWidths(new float[]{2f, 3f,3f});
        }

        if (configurationData.getFirmNameVisible() != null && configurationData.getFirmNameVisible()) {
            getFirmDetailTable(tableHeading, objExtraViewModel, font14Bold, font13Bold);
        } else {
            getFirmImageNoFirmDetail(tableHeading, objExtraViewModel);

        }

        if (configurationData.getFirmNameVisible() != null && configurationData.getFirmNameVisible()) {
            getFirmImagePdf(tableHeading, objExtraViewModel);
        } else {
            getFirmDetailTable(tableHeading, objExtraViewModel, font14Bold, font13Bold);

        }

        // The ID/date block is always the third heading column.
        getIdDateTable(tableHeading, font13Bold, font13);

        paragraphTable.add(tableHeading);
        document.add(paragraphTable);
    }

    private void getIdDateTable(PdfPTable tableHeading, Font font13Bold, Font font13) throws DocumentException {

        PdfPTable table2 = new PdfPTable(1);
        table2.setWidthPercentage(50f);
        table2.setHorizontalAlignment(Element.ALIGN_RIGHT);

        if (configurationData.getSalesOrderSeries() != null && !configurationData.getSalesOrderSeries().equals("")) {
            // An empty or null series prints nothing before the number.
            this.orderIdSeries = configurationData.getSalesOrderSeries().trim();
        }else {
            this.orderIdSeries = "";
        }

        if (configurationData.getSalesOrderNumber() != null && !configurationData.getSalesOrderNumber().equals("")){
            // The configured number must be numeric after trimming, or Integer.valueOf throws
            // NumberFormatException, which is not caught here.
            this.orderIdNo = Integer.valueOf(configurationData.getSalesOrderNumber().trim());
        }else {
            orderIdNo = 0;
        }

        Order objOrder = objOrderViewModel.getLastRowId();
        // getLastRowId must return an order; the displayed number is taken from it.
        this.orderIdNo = objOrder.getOrderIdNo();

        if (configurationData.getSalesOrderIdVisible()){
            // The ID is "#", then the series, then the number, with no separator: series "SO" and
            // number 15 show as "#SO15".
            IdDateCell(table2,getString(R.string.purchase_id), "#"+String.valueOf(orderIdSeries+orderIdNo), font13Bold, font13);
        }

        String date = objFragmentHelper.getCustomDateWithNoTime(orderDate);
        if (date != null && !date.equals("")){
            IdDateCell(table2, getString(R.string.date), date, font13Bold, font13);
        } else {
            IdDateCell(table2, getString(R.string.date), date, font13Bold, font13);
        }
        // The delivery date comes from a static field of FragmentStandardOrder and is printed only
        // when it is non-empty.
        if (FragmentStandardOrder.deliveryDate!= null && ! FragmentStandardOrder.deliveryDate.equals("")){
            IdDateCell(table2, getString(R.string.delivery_date_collon), objFragmentHelper.getCustomDateWithNoTime( FragmentStandardOrder.deliveryDate), font13Bold, font13);
        }

        // A nested table is added through the default cell, so its border is cleared first to keep
        // the heading frameless.
        tableHeading.getDefaultCell().setBorder(0);
        tableHeading.addCell(table2);
    }


}
