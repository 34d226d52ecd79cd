package com.elveren.sales_assistant.Core.Order.PurchaseOrder.View.Fragment;
import android.util.Log;
import android.view.View;
import androidx.fragment.app.Fragment;
import com.elveren.sales_assistant.Core.Catalog.Product.Attributes.Model.Entity.ProductAdditionalAttribute;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderItem;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;
import java.util.ArrayList;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.ss.util.CellRangeAddress;

/**
 * Fragment that writes the purchase order picked by the static purchaseOrderIdSeries and orderId
 * into an HSSF (.xls) sheet. Each helper takes the last row index used and returns the last row
 * index it wrote. This lets the blocks stack one below the other without overwriting each other.
 */
public class FragmentPurchaseOrderDetail extends Fragment implements View.OnClickListener {

    ArrayList<ProductAdditionalAttribute> productDescription = new ArrayList<>();
    /**
     * These fields are static, so every instance shares them. Set both before any item export,
     * because the item queries read them directly.
     */
    public  static String purchaseOrderIdSeries;
    public  static  Integer orderId;

    private FragmentHelper objFragmentHelper;
    private Order order;
    private ProductViewModel objProductViewModel;
    private DatabaseHandler objDatabaseHandler;
    private SetGetConfig configurationData = null;
    /**
     * Writes one row per purchase order item, starting one row below firmNameCounterValue, which
     * is the header row. Returns the index of the last item row, or the input unchanged when the
     * order has no items. With the header at row 12 and three items, rows 13, 14 and 15 are filled
     * and 15 is returned.
     */
    private int setOrderProduct(HSSFSheet spreadsheet, HSSFCellStyle style5, HSSFCellStyle styleborder, HSSFCellStyle stylborder, int firmNameCounterValue) {
        ArrayList<OrderItem> orderItemList = new ArrayList<>();
        orderItemList = objDatabaseHandler.getPurchaseOrderItemByID(purchaseOrderIdSeries, orderId);
        for (int count = 0; count < orderItemList.size(); count++) {
            Log.d("setOrdervvvvvvProduct", "" +  firmNameCounterValue);
            firmNameCounterValue++;
            HSSFRow row13 = spreadsheet.createRow(firmNameCounterValue);
            String ProductDes = getProductDescription(orderItemList, count, "");
            // The barcode is looked up for every item, even when the chosen layout has no code
            // column to put it in.
            String barcode = objProductViewModel.getBarcodeForCode(orderItemList.get(count).getProductCode());

            // When both product code and barcode are turned off, the narrower layout without a
            // code column is used. Otherwise the layout with a code/barcode column is used.
            if (!configurationData.getProductBarcode() && !configurationData.getProductCode()) {
                // Only a null total or the exact strings "0.0" and "" count as no amount. A total
                // such as "0" or "0.00" still selects the priced layout.
                if (order.getTotalAmount() != null && !order.getTotalAmount().equals("0.0") && !order.getTotalAmount().equals("")) {
                    getNoCodeProductValue(spreadsheet, style5, styleborder, stylborder, firmNameCounterValue, orderItemList, count, row13, ProductDes);
                } else {
                    getNoCodeNoAmountProductValue(spreadsheet, style5, styleborder, stylborder, firmNameCounterValue, orderItemList, count, row13, ProductDes);
                }
            } else {
                if (order.getTotalAmount() != null && !order.getTotalAmount().equals("0.0") && !order.getTotalAmount().equals("")) {
                    getProductValue(spreadsheet, style5, styleborder, stylborder, firmNameCounterValue, orderItemList, count, row13, ProductDes, barcode);
                } else {
                    getNoAmountProductValue(spreadsheet, style5, styleborder, stylborder, firmNameCounterValue, orderItemList, count, row13, ProductDes, barcode);
                }
            }
        }
        return firmNameCounterValue;
    }

    /**
     * Returns the product's "Short Description" attribute in parentheses: a value of "Red" gives
     * "(Red)". If several attributes carry that key, the last one wins, and an empty value gives
     * "". When descriptions are turned off or no attribute matches, the passed-in default is
     * returned. The lookup also replaces the productDescription field.
     */
    private String  getProductDescription(ArrayList<OrderItem> orderItemList,  int count,  String descrtiption){
        if (configurationData.getProductDescription()) {
            productDescription = objProductViewModel.getProductAttributesByCode(orderItemList.get(count).getProductCode());
            for (int counter = 0; counter < productDescription.size(); counter++) {
                if (productDescription.get(counter).getKey().equals("Short Description")) {
                    if (productDescription.get(counter).getValue() != null && !productDescription.get(counter).getValue().equals("")) {
                        descrtiption = "(" + productDescription.get(counter).getValue() + ")";
                    } else {
                        descrtiption = "";
                    }
                }
            }
        }
        return descrtiption;
    }

    /**
     * Priced row without a code column. Columns are 0 serial, 1–3 name (merged), 4 qty, 5 rate, 6
     * unit, and 7–8 amount (merged). It must keep the same columns as the headings from
     * setOrderItemLableNoCode.
     */
    private void getNoCodeProductValue(HSSFSheet spreadsheet, HSSFCellStyle style5, HSSFCellStyle styleborder, HSSFCellStyle stylborder, int firmNameCounterValue, ArrayList<OrderItem> orderItemList, int count, HSSFRow row13, String descrtiption) {
        HSSFCell cell11 = row13.createCell(0);
        cell11.setCellValue(String.valueOf(count + 1));
        cell11.setCellStyle(style5);

        cell11 = row13.createCell(1);
        String name = orderItemList.get(count).getOrderItem();
        // A description, when present, goes on a second line of the name cell.
        if (descrtiption != null && !descrtiption.equals("")) {
            cell11.setCellValue(name + "\n" + descrtiption);
        } else {
            cell11.setCellValue(orderItemList.get(count).getOrderItem());
        }
        cell11.setCellStyle(styleborder);

        cell11 = row13.createCell(4);
        cell11.setCellValue(orderItemList.get(count).getOrderQty());
        cell11.setCellStyle(stylborder);

        cell11 = row13.createCell(5);

        String rate = objFragmentHelper.getConvertedPrice(String.valueOf(orderItemList.get(count).getRate()));

        cell11.setCellValue(rate);
        cell11.setCellStyle(stylborder);

        cell11 = row13.createCell(6);
        cell11.setCellValue(orderItemList.get(count).getUnitOfMeasurement());
        cell11.setCellStyle(styleborder);

        cell11 = row13.createCell(7);
        // An amount that is missing, or stored as the text "null", leaves the cell blank. It is
        // not passed through price formatting.
        if (orderItemList.get(count).getAmount() != null && !orderItemList.get(count).getAmount().equals("null")) {
            String orderAmount = String.valueOf(orderItemList.get(count).getAmount());
            String amount = objFragmentHelper.getConvertedPrice(orderAmount);
            cell11.setCellValue(amount);
        } else {
            cell11.setCellValue("");
        }
        cell11.setCellStyle(stylborder);

        // Cells 2, 3 and 8 get no value and exist only to carry the border style. A merged region
        // draws its borders from each underlying cell but keeps only the value of its first cell.
        cell11 = row13.createCell(2);
        cell11.setCellStyle(styleborder);

        cell11 = row13.createCell(3);
        cell11.setCellStyle(styleborder);

        cell11 = row13.createCell(8);
        cell11.setCellStyle(styleborder);

        CellRangeAddress address = new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 1, 3);
        spreadsheet.addMergedRegion(address);

        address = new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 7, 8);
        spreadsheet.addMergedRegion(address);
    }

    /**
     * Unpriced row without a code column. Columns are 0 serial, 1–3 name, 4–6 qty and 7–8 unit,
     * each group merged. It matches the headings from setOrderNoAmountNoCodeLable.
     */
    private void getNoCodeNoAmountProductValue(HSSFSheet spreadsheet, HSSFCellStyle style5, HSSFCellStyle styleborder, HSSFCellStyle stylborder, int firmNameCounterValue, ArrayList<OrderItem> orderItemList, int count, HSSFRow row13, String descrtiption) {
        HSSFCell cell11 = row13.createCell(0);
        cell11.setCellValue(String.valueOf(count + 1));
        cell11.setCellStyle(style5);


        cell11 = row13.createCell(1);
        String name = orderItemList.get(count).getOrderItem();
        if (descrtiption != null && !descrtiption.equals("")) {
            cell11.setCellValue(name + "\n" + descrtiption);
        } else {
            cell11.setCellValue(orderItemList.get(count).getOrderItem());
        }
        cell11.setCellStyle(styleborder);

        cell11 = row13.createCell(4);
        cell11.setCellValue(orderItemList.get(count).getOrderQty());
        cell11.setCellStyle(stylborder);

        cell11 = row13.createCell(5);
        cell11.setCellStyle(stylborder);

        cell11 = row13.createCell(6);
        cell11.setCellStyle(styleborder);

        cell11 = row13.createCell(7);
        cell11.setCellValue(orderItemList.get(count).getUnitOfMeasurement());
        cell11.setCellStyle(styleborder);

        cell11 = row13.createCell(2);
        cell11.setCellStyle(styleborder);

        cell11 = row13.createCell(3);
        cell11.setCellStyle(styleborder);

        cell11 = row13.createCell(8);
        cell11.setCellStyle(styleborder);

        mergeRegion(spreadsheet, new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 1, 3),
                new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 4, 6),
                new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 7, 8));
    }

    /**
     * Priced row with a code column. Columns are 0 serial, 1–3 name (merged), 4 code/barcode, 5
     * qty, 6 rate, 7 unit and 8 amount. Only the name is merged. It matches the headings from
     * setOrderItemLable.
     */
    private void getProductValue(HSSFSheet spreadsheet, HSSFCellStyle style5, HSSFCellStyle styleborder, HSSFCellStyle stylborder, int firmNameCounterValue, ArrayList<OrderItem> orderItemList, int count, HSSFRow row13, String descrtiption, String barcode) {
        HSSFCell cell11 = row13.createCell(0);
        cell11.setCellValue(String.valueOf(count + 1));
        cell11.setCellStyle(style5);


        cell11 = row13.createCell(1);
        String name = orderItemList.get(count).getOrderItem();
        if (descrtiption != null && !descrtiption.equals("")) {
            cell11.setCellValue(name + "\n" + descrtiption);
        } else {
            cell11.setCellValue(orderItemList.get(count).getOrderItem());
        }
        cell11.setCellStyle(styleborder);

        cell11 = row13.createCell(4);
        String Code = orderItemList.get(count).getProductCode();
        // When both the code and the barcode are filled, the cell reads "code", a line break, then
        // "/barcode". Otherwise only whichever one is non-empty is shown, or nothing at all.
        if (barcode == null || barcode.equals("") || orderItemList.get(count).getProductCode() == null || orderItemList.get(count).getProductCode().equals("")) {
            if (barcode.equals("") && !orderItemList.get(count).getProductCode().equals("")) {
                cell11.setCellValue(orderItemList.get(count).getProductCode());
            } else if (!barcode.equals("")) {
                cell11.setCellValue(barcode);
            } else {
                cell11.setCellValue("");
            }
        } else {
            cell11.setCellValue(Code + "\n/" + barcode);
        }
        cell11.setCellStyle(stylborder);

        cell11 = row13.createCell(5);
        cell11.setCellValue(orderItemList.get(count).getOrderQty());
        cell11.setCellStyle(stylborder);

        cell11 = row13.createCell(6);
        String rate = objFragmentHelper.getConvertedPrice(String.valueOf(orderItemList.get(count).getRate()));
        cell11.setCellValue(rate);
        cell11.setCellStyle(stylborder);

        cell11 = row13.createCell(7);
        cell11.setCellValue(orderItemList.get(count).getUnitOfMeasurement());
        cell11.setCellStyle(styleborder);


        cell11 = row13.createCell(8);
        String orderAmount = String.valueOf(orderItemList.get(count).getAmount());
        String amount = objFragmentHelper.getConvertedPrice(orderAmount);
        cell11.setCellValue(amount);
        cell11.setCellStyle(stylborder);

        cell11 = row13.createCell(2);
        cell11.setCellStyle(styleborder);

        cell11 = row13.createCell(3);
        cell11.setCellStyle(styleborder);

        CellRangeAddress address = new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 1, 3);
        spreadsheet.addMergedRegion(address);
    }

    /**
     * Unpriced row with a code column. Columns are 0 serial, 1–3 name, 4–5 code/barcode, 6 qty and
     * 7–8 unit. It matches the headings from setOrderNoAmountLable.
     */
    private void getNoAmountProductValue(HSSFSheet spreadsheet, HSSFCellStyle style5, HSSFCellStyle styleborder, HSSFCellStyle stylborder, int firmNameCounterValue, ArrayList<OrderItem> orderItemList, int count, HSSFRow row13, String descrtiption, String barcode) {
        HSSFCell cell11 = row13.createCell(0);
        cell11.setCellValue(String.valueOf(count + 1));
        cell11.setCellStyle(style5);


        cell11 = row13.createCell(1);
        String name = orderItemList.get(count).getOrderItem();
        if (descrtiption != null && !descrtiption.equals("")) {
            cell11.setCellValue(name + "\n" + descrtiption);
        } else {
            cell11.setCellValue(orderItemList.get(count).getOrderItem());
        }
        cell11.setCellStyle(styleborder);

        cell11 = row13.createCell(4);
        String Code = orderItemList.get(count).getProductCode();
        if (barcode == null || barcode.equals("") || orderItemList.get(count).getProductCode() == null || orderItemList.get(count).getProductCode().equals("")) {
            if (barcode.equals("") && !orderItemList.get(count).getProductCode().equals("")) {
                cell11.setCellValue(orderItemList.get(count).getProductCode());
            } else if (!barcode.equals("")) {
                cell11.setCellValue(barcode);
            } else {
                cell11.setCellValue("");
            }
        } else {
            cell11.setCellValue(Code + "\n/" + barcode);
        }
        cell11.setCellStyle(stylborder);


        cell11 = row13.createCell(6);
        cell11.setCellValue(orderItemList.get(count).getOrderQty());
        cell11.setCellStyle(stylborder);
        cell11.setCellStyle(stylborder);

        cell11 = row13.createCell(7);
        cell11.setCellValue(orderItemList.get(count).getUnitOfMeasurement());
        cell11.setCellStyle(styleborder);


        cell11 = row13.createCell(8);
        cell11.setCellStyle(stylborder);

        cell11 = row13.createCell(2);
        cell11.setCellStyle(styleborder);

        cell11 = row13.createCell(3);
        cell11.setCellStyle(styleborder);
        cell11 = row13.createCell(5);
        cell11.setCellStyle(styleborder);

        mergeRegion(spreadsheet, new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 1, 3),
                new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 4, 5),
                new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 7, 8));
    }


    /**
     * Heading row for the priced layout without a code column. The counter is bumped twice, so one
     * blank row separates the heading from the block above. Passed 10, the heading goes in row 12
     * and 12 is returned, so setOrderProduct starts the items at 13. A height of 400 is in
     * twentieths of a point, which is 20 pt.
     */
    private int setOrderItemLableNoCode(HSSFSheet spreadsheet, HSSFCellStyle style6, HSSFCellStyle styleborder, HSSFCellStyle style7, HSSFCellStyle style4, int firmNameCounterValue) {

        int VendorCounter = ++firmNameCounterValue;
        VendorCounter++;
        HSSFRow row10 = spreadsheet.createRow(VendorCounter);
        row10.setHeight((short) 400);

        HSSFCell cell11 = row10.createCell(0);

        cell11.setCellValue("#");
        cell11.setCellStyle(style4);

        cell11 = row10.createCell(1);
        cell11.setCellValue(getString(R.string.product_name_head));
        cell11.setCellStyle(style6);

        cell11 = row10.createCell(4);
        cell11.setCellValue(getString(R.string.qty_hint));
        cell11.setCellStyle(style7);

        cell11 = row10.createCell(5);
        cell11.setCellValue(getString(R.string.price));
        cell11.setCellStyle(style7);

        cell11 = row10.createCell(6);
        cell11.setCellValue(getString(R.string.unit));
        cell11.setCellStyle(style6);

        cell11 = row10.createCell(7);
        cell11.setCellValue(getString(R.string.amount));
        cell11.setCellStyle(style7);

        cell11 = row10.createCell(2);
        cell11.setCellStyle(styleborder);

        cell11 = row10.createCell(3);
        cell11.setCellStyle(styleborder);

        cell11 = row10.createCell(8);
        cell11.setCellStyle(styleborder);

        CellRangeAddress address = new CellRangeAddress(VendorCounter, VendorCounter, 1, 3);
        spreadsheet.addMergedRegion(address);

        address = new CellRangeAddress(VendorCounter, VendorCounter, 7, 8);
        spreadsheet.addMergedRegion(address);
        return VendorCounter;
    }

    /**
     * Heading row for the priced layout with a code column, using the same two-row step. Column 8
     * holds the amount heading, so no empty border-only cell is needed there and only the name
     * columns are merged.
     */
    private int setOrderItemLable(HSSFSheet spreadsheet, HSSFCellStyle style6, HSSFCellStyle styleborder, HSSFCellStyle style7, HSSFCellStyle style4, int firmNameCounterValue) {

        int VendorCounter = ++firmNameCounterValue;
        VendorCounter++;
        HSSFRow row10 = spreadsheet.createRow(VendorCounter);
        row10.setHeight((short) 400);

        HSSFCell cell11 = row10.createCell(0);

        cell11.setCellValue("#");
        cell11.setCellStyle(style4);

        cell11 = row10.createCell(1);
        cell11.setCellValue(getString(R.string.product_name_head));
        cell11.setCellStyle(style6);

        cell11 = row10.createCell(4);
        cell11.setCellValue(getString(R.string.code) + "/" + getString(R.string.product_barcode));
        cell11.setCellStyle(style7);

        cell11 = row10.createCell(5);
        cell11.setCellValue(getString(R.string.qty_hint));
        cell11.setCellStyle(style7);

        cell11 = row10.createCell(6);
        cell11.setCellValue(getString(R.string.price));
        cell11.setCellStyle(style7);

        cell11 = row10.createCell(7);
        cell11.setCellValue(getString(R.string.unit));
        cell11.setCellStyle(style6);

        cell11 = row10.createCell(8);
        cell11.setCellValue(getString(R.string.amount));
        cell11.setCellStyle(style7);

        cell11 = row10.createCell(2);
        cell11.setCellStyle(styleborder);

        cell11 = row10.createCell(3);
        cell11.setCellStyle(styleborder);

        CellRangeAddress address = new CellRangeAddress(VendorCounter, VendorCounter, 1, 3);
        spreadsheet.addMergedRegion(address);

        return VendorCounter;
    }

    /**
     * Heading row for the unpriced layout without a code column, using the same two-row step and
     * returning the heading row index. Column 5 gets the heading style with no text so the merged
     * qty block keeps a uniform look.
     */
    private int setOrderNoAmountNoCodeLable(HSSFSheet spreadsheet, HSSFCellStyle style6, HSSFCellStyle styleborder, HSSFCellStyle style7, HSSFCellStyle style4, int vendorCounter) {
        int ProductCounter = ++vendorCounter;
        ProductCounter++;
        HSSFRow row10 = spreadsheet.createRow(ProductCounter);
        row10.setHeight((short) 400);

        HSSFCell cell11 = row10.createCell(0);
        cell11.setCellValue("#");
        cell11.setCellStyle(style4);

        cell11 = row10.createCell(1);
        cell11.setCellValue(getString(R.string.product_name_head));
        cell11.setCellStyle(style6);

        cell11 = row10.createCell(4);
        cell11.setCellValue(getString(R.string.qty_hint));
        cell11.setCellStyle(style7);

        cell11 = row10.createCell(7);
        cell11.setCellValue(getString(R.string.unit));
        cell11.setCellStyle(style6);

        cell11 = row10.createCell(5);
        cell11.setCellStyle(style7);

        cell11 = row10.createCell(2);
        cell11.setCellStyle(styleborder);

        cell11 = row10.createCell(3);
        cell11.setCellStyle(styleborder);

        cell11 = row10.createCell(6);
        cell11.setCellStyle(styleborder);

        cell11 = row10.createCell(8);
        cell11.setCellStyle(styleborder);

        mergeRegion(spreadsheet, new CellRangeAddress(ProductCounter, ProductCounter, 1, 3),
                new CellRangeAddress(ProductCounter, ProductCounter, 4, 6),
                new CellRangeAddress(ProductCounter, ProductCounter, 7, 8));
        return ProductCounter;
    }

    /**
     * Heading row for the unpriced layout with a code column, using the same two-row step. The
     * code/barcode heading spans 4–5, qty sits in 6 and unit spans 7–8.
     */
    private int setOrderNoAmountLable(HSSFSheet spreadsheet, HSSFCellStyle style6, HSSFCellStyle styleborder, HSSFCellStyle style7, HSSFCellStyle style4, int vendorCounter) {
        int ProductCounter = ++vendorCounter;
        ProductCounter++;
        HSSFRow row10 = spreadsheet.createRow(ProductCounter);
        row10.setHeight((short) 400);

        HSSFCell cell11 = row10.createCell(0);
        cell11.setCellValue("#");
        cell11.setCellStyle(style4);

        cell11 = row10.createCell(1);
        cell11.setCellValue(getString(R.string.product_name_head));
        cell11.setCellStyle(style6);

        cell11 = row10.createCell(4);
        cell11.setCellValue(getString(R.string.code) + "/" + getString(R.string.product_barcode));
        cell11.setCellStyle(style7);

        cell11 = row10.createCell(6);
        cell11.setCellValue(getString(R.string.qty_hint));
        cell11.setCellStyle(style7);

        cell11 = row10.createCell(7);
        cell11.setCellValue(getString(R.string.unit));
        cell11.setCellStyle(style6);

        cell11 = row10.createCell(2);
        cell11.setCellStyle(styleborder);

        cell11 = row10.createCell(3);
        cell11.setCellStyle(styleborder);

        cell11 = row10.createCell(5);
        cell11.setCellStyle(styleborder);

        cell11 = row10.createCell(8);
        cell11.setCellStyle(styleborder);

        mergeRegion(spreadsheet, new CellRangeAddress(ProductCounter, ProductCounter, 1, 3),
                new CellRangeAddress(ProductCounter, ProductCounter, 4, 5),
                new CellRangeAddress(ProductCounter, ProductCounter, 7, 8));
        return ProductCounter;
    }

    /**
     * Writes unpriced item rows with no code column and no description. It uses the same columns
     * as setOrderNoAmountNoCodeLable and starts one row below vendorcounter. Returns the last row
     * written, or the input when the order has no items.
     */
    private int setOrderNoAmount(HSSFSheet spreadsheet, HSSFCellStyle style5, HSSFCellStyle styleborder, HSSFCellStyle stylborder, int vendorcounter) {
        ArrayList<OrderItem> orderItemList = new ArrayList<>();
        // The item list is read again here rather than shared, so it reflects whatever
        // purchaseOrderIdSeries and orderId hold at this moment.
        orderItemList = objDatabaseHandler.getPurchaseOrderItemByID(purchaseOrderIdSeries, orderId);
        for (int count = 0; count < orderItemList.size(); count++) {
            vendorcounter++;
            HSSFRow row13 = spreadsheet.createRow(vendorcounter);

            HSSFCell cell11 = row13.createCell(0);
            cell11.setCellValue(String.valueOf(count + 1));
            cell11.setCellStyle(style5);

            cell11 = row13.createCell(1);
            cell11.setCellValue(orderItemList.get(count).getOrderItem());
            cell11.setCellStyle(styleborder);

            cell11 = row13.createCell(4);
            cell11.setCellValue(orderItemList.get(count).getOrderQty());
            cell11.setCellStyle(stylborder);

            cell11 = row13.createCell(7);
            cell11.setCellValue(orderItemList.get(count).getUnitOfMeasurement());
            cell11.setCellStyle(styleborder);

            cell11 = row13.createCell(5);
            cell11.setCellStyle(stylborder);

            cell11 = row13.createCell(2);
            cell11.setCellStyle(styleborder);

            cell11 = row13.createCell(3);
            cell11.setCellStyle(styleborder);

            cell11 = row13.createCell(6);
            cell11.setCellStyle(styleborder);

            cell11 = row13.createCell(8);
            cell11.setCellStyle(styleborder);

            mergeRegion(spreadsheet, new CellRangeAddress(vendorcounter, vendorcounter, 1, 3),
                    new CellRangeAddress(vendorcounter, vendorcounter, 4, 6),
                    new CellRangeAddress(vendorcounter, vendorcounter, 7, 8));
        }
        return vendorcounter;

    }

    /**
     * Stacks the vendor heading and then the vendor details. Each call starts from the row the
     * previous one returned, so later blocks must begin after the returned index.
     */
    private int setLable(HSSFSheet spreadsheet, HSSFCellStyle style2, HSSFCellStyle style3, HSSFCellStyle styleborder, HSSFCellStyle style10, int firmNameCounterValue) {
        int VendorCounter;
        VendorCounter = setVendorHeading(spreadsheet, style3, styleborder, firmNameCounterValue);
        VendorCounter = setVendorDetail(spreadsheet, styleborder, VendorCounter);
        return VendorCounter;

    }
}
