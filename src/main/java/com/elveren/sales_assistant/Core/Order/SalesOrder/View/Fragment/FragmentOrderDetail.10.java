package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;
import android.util.Log;
import android.view.View;
import androidx.fragment.app.Fragment;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.pdf.CMYKColor;
import com.itextpdf.text.pdf.PdfPTable;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderItem;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderTotalItemDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.SetGetOrderAddress;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class FragmentOrderDetail extends Fragment  implements View.OnClickListener {

    public static  int orderIdNo;
    public static String orderIdSeries;
    private SetGetOrderAddress billingAddress, shippingAddress;
    private OrderViewModel objOrderViewModel;
    private FragmentHelper objFragmentHelper;
    private DatabaseHandler objDatabaseHandler;
    private ProductViewModel objProductViewModel;
    private ArrayList<OrderItem> orderItemList = new ArrayList<>();
    private Order order;
    private String contactNo;
    private SetGetConfig configurationData = null;

    /**
     * Builds a three-column block of equal width (2:2:2). It has a header row, then the party name
     * repeated in all three columns, then a contact/billing/shipping row and a blank spacer. If a
     * DocumentException is thrown, it is only printed, and the table built so far is returned.
     */
    private PdfPTable createCustomerDetailTable(Font font14Bold, Font font13Bold) {
        PdfPTable customerTable = null;
        try {
            customerTable = new PdfPTable(3);
            customerTable.setWidthPercentage(100);
            customerTable.setWidths(new int[]{2, 2, 2});
            // The three header cells fill exactly one row of the three columns.
            customerTable.addCell(createCell(getString(R.string.customerDetails_table_pdf), 1, 6f, 0f, Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3), 0));
            customerTable.addCell(createCell(getString(R.string.billingDetails_table_pdf), 1, 6f, 0f, Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3), 0));
            customerTable.addCell(createCell(getString(R.string.shippingDetails_table_pdf), 1, 6f, 0f, Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3), 0));
            customerTable.addCell(cellSmallFont(order.getOrderPartyName(), Element.ALIGN_LEFT, 0, 0, font13Bold));

            customerTable.addCell(cellSmallFont(order.getOrderPartyName(), Element.ALIGN_LEFT, 0, 0, font13Bold));
            customerTable.addCell(cellSmallFont(order.getOrderPartyName(), Element.ALIGN_LEFT, 0, 0, font13Bold));

            // Contact, city and email each go on their own line, and empty or null parts are
            // skipped. For example, contact "123" and city "X" give "123\nX".
            String secondLine = "";
            String contactNoWithMasking = contactNo;
            if (contactNoWithMasking != null && !contactNoWithMasking.equals("")) {

                secondLine = String.valueOf(this.contactNo);

                if (order.getCity() != null && !order.getCity().equals("")) {
                    secondLine = secondLine + "\n" + order.getCity();
                }
                if (order.getEmailId() != null && !order.getEmailId().equals("")) {
                    secondLine = secondLine + "\n" + order.getEmailId();
                }
            } else {
                // With no contact number, the city starts the text directly. If the city is also
                // missing, the email still gets a leading newline.
                if (order.getCity() != null && !order.getCity().equals("")) {
                    secondLine = secondLine + order.getCity();
                }
                if (order.getEmailId() != null && !order.getEmailId().equals("")) {
                    secondLine = secondLine + "\n" + order.getEmailId();
                }
            }

            // billing and shipping address of the order
            String billingAddress2 = (String) setAddressForPdf().first;
            String shippingAddress2 = (String) setAddressForPdf().second;
            if(order.getOrderAddresses().size() > 0) {

                addCellContent(customerTable, secondLine, billingAddress2, shippingAddress2);
                // The spacer spans all 3 columns, closing the block with an empty full-width row.
                customerTable.addCell(createCell(" ", 3, 0f, 0f, Element.ALIGN_CENTER, BaseColor.WHITE, 0));

            } else {
                addCellContent(customerTable, secondLine, billingAddress2, shippingAddress2);
                customerTable.addCell(createCell(" ", 3, 0f, 0f, Element.ALIGN_CENTER, BaseColor.WHITE, 0));
            }
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return customerTable;
    }

    // add the customer, billing and shipping cells; a blank cell where content is missing
    private void addCellContent(PdfPTable customerTable, String secondLine, String billingAddress2, String shippingAddress2) {

        if(secondLine != null && !secondLine.equals("null")) {
            customerTable.addCell(createCell1(secondLine, 0));
        } else {
            customerTable.addCell(createCell1(" ", 0));
        }
        if(billingAddress2 != null && !billingAddress2.equals("null")) {
            customerTable.addCell(createCell1(billingAddress2, 0));
        } else {
            customerTable.addCell(createCell1(" ", Element.ALIGN_CENTER));
        }
        if(shippingAddress2 != null && !shippingAddress2.equals("null")) {
            customerTable.addCell(createCell1(shippingAddress2, 0));
        } else {
            customerTable.addCell(createCell1(" ", Element.ALIGN_CENTER));
        }
    }

    // for create product details table with tax when no configure code or barcode
    private PdfPTable createProDetlWithTaxNoCodeTable(Font f13Bold, Font font12, String isTax) {
        PdfPTable tableProducts = null;
        try {
            // Seven columns must match both the seven widths and the seven header cells. With
            // widths summing to 14, the tax column gets 3/14, about 21%, of the page width.
            tableProducts = new PdfPTable(7);
            tableProducts.setWidthPercentage(100);
            tableProducts.setWidths(new int[]{1, 2, 3, 2, 2, 2, 2});
            tableProducts.addCell(createCell("#", 1, 6f, 0f, Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3), 5));
            tableProducts.addCell(createCell(getString(R.string.product_name_head), 1, 6f, 0f, Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.tax), 1, 6f, 0f, Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.qty_hint), 1, 6f, 0f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0));

            tableProducts.addCell(createCell(getString(R.string.price), 1, 6f, 0f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.unit), 1, 6f, 0f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0));

            tableProducts.addCell(createCell(getString(R.string.amount), 1, 6f, 0f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0));

            createCellForProducts(tableProducts,f13Bold,font12,isTax);
            // add white space
            tableProducts.addCell(createCell(" ", 7, 0f, 0f, Element.ALIGN_CENTER, BaseColor.WHITE, 0));
        } catch (DocumentException e) {
        }
        return tableProducts;
    }

    // for create product details table when no configure code or barcode
    private PdfPTable createProDetlNoCodeTable(Font f13Bold, Font font12, String isNoTax) {
        PdfPTable tableProducts = null;
        try {
            // Six columns: no tax and no code/barcode column. Every width is 2 except the index
            // column, which is 1.
            tableProducts = new PdfPTable(6);
            tableProducts.setWidthPercentage(100);
            tableProducts.setWidths(new int[]{1, 2, 2, 2, 2, 2});
            tableProducts.addCell(createCell("#", 1, 6f, 0f, Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3), 5));
            tableProducts.addCell(createCell(getString(R.string.product_name_head), 1, 6f, 0f, Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.qty_hint), 1, 6f, 0f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0));

            tableProducts.addCell(createCell(getString(R.string.price), 1, 6f, 0f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.unit), 1, 6f, 0f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0));

            tableProducts.addCell(createCell(getString(R.string.amount), 1, 6f, 0f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0));

            // create cell content for product attribute
            createCellForProducts(tableProducts, f13Bold, font12, isNoTax);
            // add white space
            tableProducts.addCell(createCell(" ", 6, 0f, 0f, Element.ALIGN_CENTER, BaseColor.WHITE, 0));
        } catch (DocumentException e) {
        }
        return tableProducts;
    }

    // for create product details table with tax when all configure are on
    private PdfPTable createProductWithTaxDetailTable(Font f13Bold, Font font12, String isTax) {
        PdfPTable tableProducts = null;
        try {
            // Eight columns, the widest layout. The widths sum to 18, so the product name gets
            // 5/18, about 28%, of the width.
            tableProducts = new PdfPTable(8);
            tableProducts.setWidthPercentage(100);
            tableProducts.setWidths(new int[]{1, 5, 3, 3, 1, 2, 1, 2});
            tableProducts.addCell(createCell("#", 1, 6f, 0f, Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3), 5));
            tableProducts.addCell(createCell(getString(R.string.product_name_head), 1, 6f, 0f, Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.tax), 1, 6f, 0f, Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.code_barcode), 1, 6f, 0f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.qty_hint), 1, 6f, 0f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0));

            tableProducts.addCell(createCell(getString(R.string.price), 1, 6f, 0f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.unit), 1, 6f, 0f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0));

            tableProducts.addCell(createCell(getString(R.string.amount), 1, 6f, 0f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0));

            createCellForProducts(tableProducts, f13Bold, font12, isTax);
            // add white space
            tableProducts.addCell(createCell(" ", 8, 0f, 0f, Element.ALIGN_CENTER, BaseColor.WHITE, 0));

        } catch (DocumentException e) {
        }
        return tableProducts;
    }

    // for create product details table when all configure are on
    private PdfPTable createProductDetailTable(Font f13Bold, Font font12, String isNoTax) {

        PdfPTable tableProducts = null;
        try {
            // Seven columns, with the code/barcode column in place of tax; the widths sum to 15.
            tableProducts = new PdfPTable(7);
            tableProducts.setWidthPercentage(100);
            tableProducts.setWidths(new int[]{1, 5, 3, 1, 2, 1, 2});
            tableProducts.addCell(createCell("#", 1, 6f, 0f, Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3), 5));
            tableProducts.addCell(createCell(getString(R.string.product_name_head), 1, 6f, 0f, Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.code_barcode), 1, 6f, 0f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.qty_hint), 1, 6f, 0f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0));

            tableProducts.addCell(createCell(getString(R.string.price), 1, 6f, 0f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.unit), 1, 6f, 0f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0));

            tableProducts.addCell(createCell(getString(R.string.amount), 1, 6f, 0f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0));

            createCellForProducts(tableProducts, f13Bold, font12, isNoTax);
            // add white space
            tableProducts.addCell(createCell(" ", 7, 0f, 0f, Element.ALIGN_CENTER, BaseColor.WHITE, 0));
        } catch (DocumentException e) {
        }
        return tableProducts;
    }

    // for create product description and fill into table cell according to order item size
    private void createCellForProducts(PdfPTable tableProducts, Font f13Bold, Font font12, String isTax) {

        Double priceOfPro;

        // order_item list on Descending order
        orderItemList = objDatabaseHandler.getOrderItemByIDInDescOrder(orderIdSeries, orderIdNo);

        // Row numbers start at 1 (count + 1), whatever order the items come back in.
        for (int count = 0; count < orderItemList.size(); count++) {

            String productDescription = "";
            String productBarcode = "";
            String productCode = "";
            // for get product description according to order item
            productDescription = getProductDescription(orderItemList, count, productDescription);
            // add cell for item
            tableProducts.addCell(cellSmallFont(String.valueOf(count + 1), Element.ALIGN_LEFT, 5, 0, font12));

            // A missing item name, either null or "null", still gets a placeholder cell so the row
            // stays aligned.
            if (orderItemList.get(count).getOrderItem() != null && !orderItemList.get(count).getOrderItem().equals("null")) {
                productFirstSecLine(tableProducts, orderItemList.get(count).getOrderItem(), productDescription, f13Bold, font12, Element.ALIGN_LEFT);
            } else {
                tableProducts.addCell(createCell1("  ", 1));
            }

            // isTax must not be null; any other value, including "noTax", leaves out the tax
            // column.
            if (isTax.equals("isTax")) {
                String text = "";
                // tax details of this item by product code
                ArrayList<OrderTotalItemDetail> getItemDetailListWithProductCode = objOrderViewModel.getItemDetailListWithProductCode(orderIdSeries, orderIdNo, orderItemList.get(count).getProductCode());
                if (getItemDetailListWithProductCode != null &&
                        getItemDetailListWithProductCode.size() != 0) {

                    for (int counter = 0; counter < getItemDetailListWithProductCode.size(); counter++) {

                        String keyIs = getItemDetailListWithProductCode.get(counter).getKey();
                        // indexOf returns -1 when the key has no colon, so substring(0) keeps the
                        // whole key. With a colon, only the part after it is shown: "a:b" gives
                        // "b".
                        int index = keyIs.indexOf(":");
                        String changeName = keyIs.substring(index + 1, keyIs.length());
                        String keyValue = getItemDetailListWithProductCode.get(counter).getKeyValue();

                        if (text.equals("")) {
                            // Each tax entry becomes one line such as "@b(9%) : 4.5"; entries
                            // after the first are joined with a newline into a single cell.
                            text = "@" + changeName + "(" + keyValue + "%) : " +getItemDetailListWithProductCode.get(counter).getKeyAmount();
                        } else {
                            text = text  + "\n" + "@" + changeName + "(" + keyValue + "%) : " +getItemDetailListWithProductCode.get(counter).getKeyAmount();
                        }

                    }
                    tableProducts.addCell(cellSmallFont(text, Element.ALIGN_LEFT, 0, 0, font12));
                } else {
                    // A blank cell is still added when no tax detail exists, so the tax column
                    // stays filled for this row.
                    tableProducts.addCell(createCell1("  ", 1));
                }
            }

            // configurationData must be set before this runs, because the field starts as null.
            if (configurationData.getProductCode() && configurationData.getProductBarcode()) {

                productCode = orderItemList.get(count).getProductCode();
                productBarcode = objProductViewModel.getBarcodeForCode(orderItemList.get(count).getProductCode());
                productFirstSecLine(tableProducts, productCode, productBarcode, font12, font12, Element.ALIGN_RIGHT);

            } else if (configurationData.getProductCode()) {

                productCode = orderItemList.get(count).getProductCode();
                // Only the code is shown here; productBarcode stays "" for the second line.
                productFirstSecLine(tableProducts, productCode, productBarcode, font12, font12, Element.ALIGN_RIGHT);

            } else if (configurationData.getProductBarcode()) {

                // Only the barcode is shown here; productCode stays "" for the first line, and the
                // barcode is still looked up by product code.
                productBarcode = objProductViewModel.getBarcodeForCode(orderItemList.get(count).getProductCode());
                productFirstSecLine(tableProducts, productCode, productBarcode, font12, font12, Element.ALIGN_RIGHT);

            }
            // fill qty
            if (orderItemList.get(count).getOrderQty() != null &&
                    !orderItemList.get(count).getOrderQty().equals("null")) {

                // A default DecimalFormat drops a trailing ".0", so 2.0 prints as "2" and 2.5 as
                // "2.5". It uses the locale's grouping and keeps at most three fraction digits, so
                // 1234.5 prints as "1,234.5" in an English locale.
                DecimalFormat df = new DecimalFormat();
                df.setDecimalSeparatorAlwaysShown(false);
                String formatted = df.format(orderItemList.get(count).getOrderQty());

                tableProducts.addCell(cellSmallFont(formatted, Element.ALIGN_RIGHT, 0, 0, font12));
            } else {
                tableProducts.addCell(cellSmallFont("  ", Element.ALIGN_CENTER, 0, 0, font12));
            }
            // fill unit price
            if (orderItemList.get(count).getOrderRate() != null &&
                    !orderItemList.get(count).getOrderRate().equals("null")) {

                priceOfPro = orderItemList.get(count).getOrderRate();
                Log.d("unitRate", orderItemList.get(count).getOrderRate() + "");
                // The rate goes through String.valueOf(Double) before conversion, so 12.5 is
                // passed as "12.5".
                String convertedPrice = objFragmentHelper.getConvertedPrice(String.valueOf(priceOfPro));
                tableProducts.addCell(cellSmallFont(convertedPrice, Element.ALIGN_RIGHT, 0, 0, font12));
            } else {
                tableProducts.addCell(cellSmallFont("  ", Element.ALIGN_CENTER, 0, 0, font12));
            }

            // fill unit of product
            if (orderItemList.get(count).getUnitOfMeasurement() != null &&
                    !orderItemList.get(count).getUnitOfMeasurement().equals("null")) {
                tableProducts.addCell(cellSmallFont(orderItemList.get(count).getUnitOfMeasurement(), Element.ALIGN_RIGHT, 0, 0, font12));
            } else {
                tableProducts.addCell(cellSmallFont(" ", Element.ALIGN_RIGHT, 0, 0, font12));
            }

            // fill amount
            if (orderItemList.get(count).getOrderAmount() != null && !orderItemList.get(count).getOrderAmount().equals("null")) {

                // The amount is already stored as a String and is converted without any tax added.
                String orderAmountWithoutTax =  orderItemList.get(count).getOrderAmount();
                String convertedAmount = objFragmentHelper.getConvertedPrice(orderAmountWithoutTax);
                tableProducts.addCell(cellSmallFont(convertedAmount, Element.ALIGN_RIGHT, 0, 3, font12));
            } else {
                tableProducts.addCell(cellSmallFont("  ", Element.ALIGN_CENTER, 0, 0, font12));
            }

        }
    }

}
