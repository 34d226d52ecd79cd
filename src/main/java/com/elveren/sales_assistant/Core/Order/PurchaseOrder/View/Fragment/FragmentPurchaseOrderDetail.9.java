package com.elveren.sales_assistant.Core.Order.PurchaseOrder.View.Fragment;
import android.util.Log;
import android.view.View;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.CMYKColor;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.Extra.DataModel.FromDB.SupportLanguage;
import com.elveren.sales_assistant.Core.Order.PurchaseOrder.ViewModel.PurchaseViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderItem;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.SetGetOrderAddress;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class FragmentPurchaseOrderDetail extends Fragment implements View.OnClickListener {


    private String vendorCity;
    private String phoneNo;
    private SetGetConfig  configurationData = null;

    private DatabaseHandler objDatabaseHandler;
    private FragmentHelper objFragmentHelper;
    private ProductViewModel objProductViewModel;
    private SupportLanguage objSupportLanguage;
    private Order order;
    PurchaseViewModel objPurchaseViewModel;
    /**
     * Static, so every instance shares the id and series. The table builders and deleteOrder read
     * whatever was assigned last.
     */
    public static Integer orderId;
    public static String purchaseOrderIdSeries;

    private PdfPTable createVendorDetailTable(Font tf13Bold, Font tf12) {

        SetGetOrderAddress orderAddress = new SetGetOrderAddress();
        orderAddress =objPurchaseViewModel.getOrderAddresses(purchaseOrderIdSeries,orderId);
        PdfPTable tableVendors = new PdfPTable(3);
        try {

            tableVendors.setWidthPercentage(100);
            // setWidths throws DocumentException when the array length differs from the column
            // count; the table then comes back with no rows. At 100 percent width, 3:2:2 gives the
            // first column 3/7 of the page and the others 2/7 each.
            tableVendors.setWidths(new int[]{3, 2, 2});
            tableVendors.addCell(createCell3(getString(R.string.vendor_detail), 1, 6f, Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3), 0, 1, 0, 5));
            tableVendors.addCell(createCell3(" ", 1, 6f, Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3), 0, 1, 0, 0));
            tableVendors.addCell(createCell3(" ", 1, 6f, Element.ALIGN_CENTER, new CMYKColor(0, 13, 87, 3), 0, 1, 0, 0));

            // Each row needs three cells to fill the 3-column table; the blank cells pad the
            // unused columns.
            tableVendors.addCell(cellSmallFont(order.getOrderPartyName(), Element.ALIGN_LEFT, 0, 0, tf13Bold, 0));
            tableVendors.addCell(cellSmallFont("", Element.ALIGN_LEFT, 0, 0, tf13Bold, 0));
            tableVendors.addCell(cellSmallFont("", Element.ALIGN_LEFT, 0, 0, tf13Bold, 0));

            //add address
            String address = "";
            // Non-empty parts are joined with ", " in the order street, city, pin code, state,
            // country. For example street "A", no city, pin "100" and state "B" give "A, 100, B".
            if (orderAddress.getAddress() != null && !orderAddress.getAddress().equals("")) {
                address = orderAddress.getAddress().trim();
            }
            //city from the order itself, otherwise from the stored vendor city
            if (order.getVendorCity() != null && !order.getVendorCity().equals("")) {
                String city = order.getVendorCity().trim();
                if (address.trim().equals("")) {
                    address = city;
                } else {
                    address = address + ", " + city;
                }
            } else if (vendorCity != null && !vendorCity.equals("")) {
                if (address.trim().equals("")) {
                    address = vendorCity;
                } else {
                    address = address + ", " + vendorCity;
                }
            }
            if (orderAddress.getZipCode() != null && !orderAddress.getZipCode().equals("")) {
                String pincode = orderAddress.getZipCode().trim();
                if (address.trim().equals("")) {
                    address = pincode;
                } else {
                    address = address + ", " + pincode;
                }
            }
            if (orderAddress.getState() != null && !orderAddress.getState().equals("")) {
                String state = orderAddress.getState().trim();
                if (address.trim().equals("")) {
                    address = state;
                } else {
                    address = address + ", " + state;
                }
            }
            if (orderAddress.getCountry() != null && !orderAddress.getCountry().equals("")) {
                String country = orderAddress.getCountry().trim();
                if (address.trim().equals("")) {
                    address = country;
                } else {
                    address = address + ", " + country;
                }
            }

            addCellContent(tableVendors, address, "", "");
            tableVendors.addCell(cellSmallFont(String.valueOf(phoneNo), Element.ALIGN_LEFT, 0, 0, tf12, 0));
            tableVendors.addCell(cellSmallFont("", Element.ALIGN_LEFT, 0, 0, tf12, 0));
            tableVendors.addCell(cellSmallFont("", Element.ALIGN_LEFT, 0, 0, tf12, 0));

        } catch (
                DocumentException e) {

        }

        return tableVendors;
    }

    private PdfPTable proDetailNoAmountTable(Font tf14Bold, Font tf12) {
        PdfPTable tableProducts = new PdfPTable(5);

        try {

            tableProducts.setWidthPercentage(100);
            // Ratios 1:5:2:1:1 give the product name half the width.
            tableProducts.setWidths(new int[]{1, 5, 2, 1, 1});
            tableProducts.addCell(createCell3("#", 1, 6f, Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3), 0, 1, 0, 5));
            tableProducts.addCell(createCell3(getString(R.string.product_name_head), 1, 6f, Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3), 0, 1, 0, 0));
            tableProducts.addCell(createCell3(getString(R.string.code)+"/"+getString(R.string.product_barcode), 1, 6f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0, 1, 0, 0));

            // Right padding 20 matches the quantity cells, which use 20 only when no amounts show.
            tableProducts.addCell(createCell3(getString(R.string.qty_hint), 1, 6f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0, 1, 20, 0));
            tableProducts.addCell(createCell3(getString(R.string.unit), 1, 6f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0, 1, 4, 0));

            createCellForProducts(tableProducts, tf14Bold, tf12);
            // Spans all 5 columns to close the table with a bottom rule; the colspan must equal
            // the column count, as in the other layouts.
            tableProducts.addCell(createCell3(" ", 5, 0, Element.ALIGN_CENTER, BaseColor.WHITE, 0, 1, 0, 0));

        } catch (DocumentException e) {
        }
        return tableProducts;
    }

    private PdfPTable proDetailNoCodeAmountTable(Font tf14Bold, Font tf12) {
        PdfPTable tableProducts = new PdfPTable(4);

        try {

            tableProducts.setWidthPercentage(100);
            tableProducts.setWidths(new int[]{1, 2, 2, 2});


            tableProducts.addCell(createCell3("#", 1, 6f, Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3), 0, 1, 0, 5));
            tableProducts.addCell(createCell3(getString(R.string.product_name_head), 1, 6f, Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3), 0, 1, 0, 0));


            tableProducts.addCell(createCell3(getString(R.string.qty_hint), 1, 6f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0, 1, 20, 0));
            tableProducts.addCell(createCell3(getString(R.string.unit), 1, 6f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0, 1, 4, 0));


            createCellForProducts(tableProducts, tf14Bold, tf12);
            tableProducts.addCell(createCell3(" ", 4, 0, Element.ALIGN_CENTER, BaseColor.WHITE, 0, 1, 0, 0));


        } catch (
                DocumentException e) {

        }

        return tableProducts;
    }


    private PdfPTable createProductDetailTable(Font tf14Bold, Font tf12) {

        PdfPTable tableProducts = new PdfPTable(7);
        try {

            tableProducts.setWidthPercentage(100);
            // The ratios sum to 15, so the name gets 5/15, one third of the width.
            tableProducts.setWidths(new int[]{1, 5, 3, 1, 2, 1, 2});


            tableProducts.addCell(createCell3("#", 1, 6f, Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3), 0, 1, 0, 5));
            tableProducts.addCell(createCell3(getString(R.string.product_name_head), 1, 6f, Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3), 0, 1, 0, 0));
            tableProducts.addCell(createCell3(getString(R.string.code)+"/"+getString(R.string.product_barcode), 1, 6f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0, 1, 0, 0));


            tableProducts.addCell(createCell3(getString(R.string.qty_hint), 1, 6f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0, 1, 0, 0));
            tableProducts.addCell(createCell3(getString(R.string.unit_price_table_pdf), 1, 6f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0, 1, 0, 0));
            tableProducts.addCell(createCell3(getString(R.string.unit), 1, 6f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0, 1, 0, 0));
            tableProducts.addCell(createCell3(getString(R.string.amount), 1, 6f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0, 1, 4, 0));

            createCellForProducts(tableProducts, tf14Bold, tf12);
            tableProducts.addCell(createCell3(" ", 7, 0, Element.ALIGN_CENTER, BaseColor.WHITE, 0, 1, 0, 0));

        } catch (DocumentException e) {
        }
        return tableProducts;
    }

    private PdfPTable createProductNoCodeTable(Font tf14Bold, Font tf12) {

        PdfPTable tableProducts = new PdfPTable(6);

        try {

            tableProducts.setWidthPercentage(100);
            tableProducts.setWidths(new int[]{1, 2, 2, 2, 2, 2});

            tableProducts.addCell(createCell3("#", 1, 6f, Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3), 0, 1, 0, 5));
            tableProducts.addCell(createCell3(getString(R.string.product_name_head), 1, 6f, Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3), 0, 1, 0, 0));


            tableProducts.addCell(createCell3(getString(R.string.qty_hint), 1, 6f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0, 1, 0, 0));
            tableProducts.addCell(createCell3(getString(R.string.unit_price_table_pdf), 1, 6f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0, 1, 0, 0));
            tableProducts.addCell(createCell3(getString(R.string.unit), 1, 6f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0, 1, 0, 0));
            tableProducts.addCell(createCell3(getString(R.string.amount), 1, 6f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0, 1, 4, 0));


            createCellForProducts(tableProducts, tf14Bold, tf12);
            tableProducts.addCell(createCell3(" ", 6, 0, Element.ALIGN_CENTER, BaseColor.WHITE, 0, 1, 0, 0));

        } catch (DocumentException e) {
        }
        return tableProducts;
    }

    private void createCellForProducts(PdfPTable tableProducts, Font tf14Bold, Font tf12) {
        ArrayList<OrderItem> orderItemList = new ArrayList<>();
        orderItemList = objDatabaseHandler.getPurchaseOrderItemByID(purchaseOrderIdSeries,orderId);

        // Each pass must add exactly as many cells as the table has columns, or iText pushes the
        // rest onto the wrong rows. Per item: #, name, code/barcode when either flag is on, qty,
        // rate when amounts show, unit, and amount when amounts show. All of them gives 7
        // (createProductDetailTable), no amounts gives 5, no code column gives 6, and neither
        // gives 4.
        for (int j = 0; j < orderItemList.size(); j++) {
            String itemCode="";
            String barcode="";
            String desc = "";

            desc =getProductDescription(orderItemList,j,desc);

            tableProducts.addCell(cellSmallFont(String.valueOf(j + 1), Element.ALIGN_LEFT, 5, 0, tf12, 0));

            // Both null and the literal text "null" count as a missing name. The blank cell keeps
            // the row's cell count.
            if (orderItemList.get(j).getOrderItem() != null && !orderItemList.get(j).getOrderItem().equals("null")) {

                productFirstSecLine(tableProducts,orderItemList.get(j).getOrderItem(),desc,tf14Bold,tf12, Element.ALIGN_LEFT);
            } else {
                tableProducts.addCell(createCell1("  ", Element.ALIGN_CENTER));
            }

            // A code/barcode cell is added when either flag is on and none when both are off. The
            // caller has to choose the layout with or without that column from the same two flags.
            if (configurationData.getProductCode()) {

                if (configurationData.getProductBarcode()) {
                    itemCode = orderItemList.get(j).getProductCode();
                    // The barcode is looked up by product code, not read from the item.
                    barcode  =objProductViewModel.getBarcodeForCode(orderItemList.get(j).getProductCode());
                    productFirstSecLine(tableProducts,itemCode,barcode,tf12,tf12, Element.ALIGN_RIGHT);
                } else {
                    itemCode = orderItemList.get(j).getProductCode();
                    productFirstSecLine(tableProducts,itemCode,barcode,tf12,tf12, Element.ALIGN_RIGHT);
                }


            }else{

                if (configurationData.getProductBarcode()) {
                    barcode  =objProductViewModel.getBarcodeForCode(orderItemList.get(j).getProductCode());
                    productFirstSecLine(tableProducts,itemCode,barcode,tf12,tf12, Element.ALIGN_RIGHT);

                }

            }


            // Amounts show only when the total is non-null, non-empty and not exactly the text
            // "0.0". The same test guards the rate and amount cells below, so the qty, rate and
            // amount columns stay in step.
            if (order.getTotalAmount() != null && !(order.getTotalAmount().equals("0.0"))  && !(order.getTotalAmount().equals(""))) {

                if (orderItemList.get(j).getOrderQty()!=null) {
                    if (!orderItemList.get(j).getOrderQty().equals("null")) {
                        // Whole quantities print without a decimal part, for example 2.0 as "2"
                        // and 2.5 as "2.5", with the default locale's grouping.
                        DecimalFormat df = new DecimalFormat();
                        df.setDecimalSeparatorAlwaysShown(false);
                        String qty = df.format(orderItemList.get(j).getOrderQty());
                        tableProducts.addCell(cellSmallFont(qty, Element.ALIGN_RIGHT, 0, 0, tf12, 0));

                    }else{
                        tableProducts.addCell(cellSmallFont("  ", Element.ALIGN_CENTER, 0, 0, tf12, 0));
                    }
                }else{
                    tableProducts.addCell(cellSmallFont("  ", Element.ALIGN_CENTER, 0, 0, tf12, 0));
                }
            } else {

                if (orderItemList.get(j).getOrderQty()!=null) {
                    if (!orderItemList.get(j).getOrderQty().equals("null")) {
                        DecimalFormat df = new DecimalFormat();
                        df.setDecimalSeparatorAlwaysShown(false);
                        String qty = df.format(orderItemList.get(j).getOrderQty());
                        // Right padding 20 lines the quantity up with its header, which also uses
                        // 20 in the layouts without amounts.
                        tableProducts.addCell(cellSmallFont(qty, Element.ALIGN_RIGHT, 0, 20, tf12, 0));
                    }else{
                        tableProducts.addCell(cellSmallFont("  ", Element.ALIGN_CENTER, 0, 0, tf12, 0));
                    }
                }else{
                    tableProducts.addCell(cellSmallFont("  ", Element.ALIGN_CENTER, 0, 0, tf12, 0));
                }
            }


            if (order.getTotalAmount() != null && !(order.getTotalAmount().equals("0.0")) && !(order.getTotalAmount().equals(""))) {

                if (orderItemList.get(j).getRate() != null && !orderItemList.get(j).getRate().equals("null")) {

                    Double unitRate = orderItemList.get(j).getRate();

                    String unitPrice = objFragmentHelper.getConvertedPrice(String.valueOf(unitRate));

                    tableProducts.addCell(cellSmallFont(unitPrice, Element.ALIGN_RIGHT, 0, 0, tf12, 0));

                } else {
                    tableProducts.addCell(cellSmallFont("  ", Element.ALIGN_CENTER, 0, 0, tf12, 0));
                }
            }

            // A blank cell stands in for a missing unit so the row keeps its column count.
            if (orderItemList.get(j).getUnitOfMeasurement() != null && !orderItemList.get(j).getUnitOfMeasurement().equals("null")) {


                tableProducts.addCell(cellSmallFont(orderItemList.get(j).getUnitOfMeasurement(), Element.ALIGN_RIGHT, 0, 0, tf12, 0));


            } else {
                tableProducts.addCell(cellSmallFont(" ", Element.ALIGN_RIGHT, 0, 0, tf12, 0));
            }


            if (order.getTotalAmount() != null && !(order.getTotalAmount().equals("0.0")) && !(order.getTotalAmount().equals(""))) {

                if (orderItemList.get(j).getRate() != null && !orderItemList.get(j).getRate().equals("null")) {

                    String orderAmount = String.valueOf(orderItemList.get(j).getAmount());
                    String amount = objFragmentHelper.getConvertedPrice(orderAmount);

                    tableProducts.addCell(cellSmallFont(amount, Element.ALIGN_RIGHT, 0, 3, tf12, 0));

                } else {
                    tableProducts.addCell(cellSmallFont(" ", Element.ALIGN_RIGHT, 0, 3, tf12, 0));
                }
            }
        }
    }




    /**
     * Plain 12 pt borderless cell, here only the filler for a missing product name.
     */
    private PdfPCell createCell1(String s,int align) {
        String FONT = getString();
        // Identity-H with embedding lets the selected font render non-Latin scripts. The font file
        // is resolved again for every cell.
        Font fontOrderTO = FontFactory.getFont(FONT, "Identity-H", true, 12, Font.NORMAL, BaseColor.DARK_GRAY);
        PdfPCell cell = new PdfPCell(new Phrase(s, fontOrderTO));
        cell.setBorder(0);
        cell.setHorizontalAlignment(align);
        return cell;
    }

    /**
     * Bold 13 pt header cell in the language font. color fills the background, while the border
     * color is always the same fixed CMYK value.
     */
    private PdfPCell createCell3(String phrase, int colspan, float paddingBottom, int horizontalAlignment, BaseColor color, float borderTop, float borderBottum, float paddingright, float paddingLeft) {
        String FONT = getString();
        Font fontOrderTO = FontFactory.getFont(FONT, "Identity-H", true, 13, Font.BOLD, BaseColor.BLACK);

        PdfPCell cell = new PdfPCell(new Phrase(phrase, fontOrderTO));
        cell.setBorder(0);
        cell.setColspan(colspan);
        cell.setHorizontalAlignment(horizontalAlignment);
        cell.setPaddingBottom(paddingBottom);
        cell.setPaddingLeft(paddingLeft);
        cell.setPaddingRight(paddingright);
        // Must come before the width setters. With variable borders on, a nonzero width turns that
        // side on and zero turns it off, which is what draws the bottom rule after setBorder(0).
        cell.setUseVariableBorders(true);
        cell.setBorderWidthTop(borderTop);
        cell.setBorderWidthBottom(borderBottum);
        cell.setBorderColor(new CMYKColor(0, 13, 87, 3));
        cell.setBackgroundColor(color);

        return cell;
    }

    private PdfPCell createCell4(String content, int horizontalAlignment, float paddingBottom, float paddingRight) {
        // Built-in Times Roman at 14 pt, not the language font from getString.
        Font tf12 = new Font(Font.FontFamily.TIMES_ROMAN, 14.0f, Font.NORMAL, BaseColor.DARK_GRAY);
        PdfPCell cell = new PdfPCell(new Phrase(content, tf12));
        cell.setBorder(0);


        cell.setPaddingBottom(paddingBottom);
        cell.setPaddingRight(paddingRight);

        cell.setHorizontalAlignment(horizontalAlignment);

        return cell;
    }



    /**
     * 14 pt bold cell with top and bottom rules in the same fixed border color.
     */
    private PdfPCell createCell5(String s, int colspan, int horizontal) throws IOException, DocumentException {

        String FONT = getString();
        Font fontOrderTO = FontFactory.getFont(FONT, "Identity-H", true, 14, Font.BOLD, BaseColor.BLACK);

        PdfPCell cell = new PdfPCell(new Phrase(s, fontOrderTO));
        cell.setColspan(colspan);
        cell.setHorizontalAlignment(horizontal);
        cell.setPaddingBottom(6);
        cell.setBorder(0);
        cell.setUseVariableBorders(true);
        cell.setBorderWidthBottom(1f);
        cell.setBorderWidthTop(1f);
        cell.setBorderColor(new CMYKColor(0, 13, 87, 3));

        return cell;
    }

    /**
     * Overload that takes a ready Phrase, so the caller picks the font.
     */
    private PdfPCell createCell3(Phrase phrase3, int alignment, float paddingBottom, int paddingleft) {
        PdfPCell pCell = new PdfPCell(phrase3);
        pCell.setBorder(0);
        pCell.setPaddingBottom(paddingBottom);
        pCell.setPaddingLeft(paddingleft);
        pCell.setHorizontalAlignment(alignment);
        return pCell;
    }

    private String getString() {
        String selectedLangauge = objSupportLanguage.getSelectedLanguage();
        Log.d("selected", "" + selectedLangauge);
        String FONT = "";
        // bn and hi use FreeSans, ko uses the CJK Noto font, and every other code uses arial. The
        // selected language must not be null, or equals throws.
        if (selectedLangauge.equals("bn") || selectedLangauge.equals("hi")) {
            FONT = "assets/FreeSans.ttf";
        }
        else if(selectedLangauge.equals("ko")){
            FONT = "assets/NotoSansCJKsc-Regular.otf";
        }
        else {
            FONT = "assets/arial.ttf";
        }
        return FONT;
    }

    /* Delete Order */

    private void deleteOrder() {
        // Only shows the dialog built for the current series and id.
        AlertDialog deleteConfirmationDialogBox = deleteOrderConfirmation(purchaseOrderIdSeries,orderId);
        deleteConfirmationDialogBox.show();
    }


}
