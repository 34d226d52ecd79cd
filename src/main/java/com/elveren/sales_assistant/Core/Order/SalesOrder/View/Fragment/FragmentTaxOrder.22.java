package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import androidx.fragment.app.Fragment;
import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderAttribute;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderAttributeDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.SetGetOrderProduct;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.util.CellRangeAddress;

/**
 * Fragment that builds the sales order spreadsheet with Apache POI (HSSF, .xls). The sheet is nine
 * columns wide (0 to 8), and each section helper takes the current row index and returns the row
 * the next section should start from.
 */
public class FragmentTaxOrder extends Fragment implements View.OnClickListener,
        AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener {
    private FragmentHelper objFragmentHelper;
    private ExtraViewModel objExtraViewModel;
    private ProductViewModel objProductViewModel;
    private OrderViewModel objOrderViewModel;

    private EditText etOrderComment;

    private String isUpdate = "";
    private Boolean isNewOrder = true;
    private ArrayList<Product> updatedList;
    private String orderDate;
    private String orderIdSeries;
    private Integer orderIdNo;
    private ArrayList<OrderAttribute> orderAttributeList;
    private SetGetConfig configurationData = null;
    int count;
    private String deliveryDate = "";
    ShoppingCart objShoppingCart;

    /**
     * Writes the whole order into one sheet, top to bottom, then saves the workbook. Every helper
     * depends on the row index returned by the previous one, so sections cannot be reordered or
     * skipped without shifting every row below them.
     */
    private void createTablesOfExcel(String filename, FileOutputStream outputStream) throws IOException {
        HSSFWorkbook hwb = new HSSFWorkbook();
        HSSFSheet spreadsheet = hwb.createSheet("new Sheet");
        HSSFRow row = null;
        HSSFCell cell;
        HSSFFont font = getXssfFont(hwb);
        HSSFCellStyle style2 = getXssfCellStyle(hwb, font);
        HSSFCellStyle style3 = getXssfCellStyle3(hwb, font);
        HSSFCellStyle style5 = getXssfCellStyle5(hwb);
        HSSFCellStyle style4 = getXssfCellStyle4(hwb, font);
        HSSFCellStyle style6 = getXssfCellStyle6(hwb, font);
        HSSFCellStyle style7 = getXssfCellStyle9(hwb, font);
        HSSFCellStyle style10 = getXssfCellStyle10(hwb, font);
        HSSFCellStyle styleborder = getXssfCellStyle(hwb);
        HSSFCellStyle stylborder = getXssfCellStyleBorder(hwb, (short) 3);
        int firmNameCounterValue = 1;
        row = spreadsheet.createRow((short) 0);
        // Row height is in twentieths of a point, so 400 gives a 20 pt title row.
        row.setHeight((short) 400);
        cell = row.createCell((short) 0);
        cell.setCellValue(getString(R.string.Sales_order));
        cell.setCellStyle(style2);
        // The title spans the full table width, columns 0 to 8.
        spreadsheet.addMergedRegion(new CellRangeAddress(0, 0, 0, 8));

        int column;
        // With a delivery date, the id/date block starts one column further left, at column 6, so
        // the longer delivery date text has three merged columns instead of two.
        if (deliveryDate != null && !deliveryDate.equals("")) {
            column = 6;
        } else {
            column = 7;
        }

        if(configurationData.getFirmNameVisible() && !objExtraViewModel.getFirmDetail().getFirmName().equals("")){
            firmNameCounterValue=setFirmName(spreadsheet,style10,styleborder,firmNameCounterValue,column);
        }else{
            firmNameCounterValue=setIdDate(spreadsheet,firmNameCounterValue,column);
        }


        firmNameCounterValue=setLable(spreadsheet,style3,styleborder,firmNameCounterValue);
        firmNameCounterValue=setCustomerDetail(spreadsheet,styleborder,firmNameCounterValue);
        firmNameCounterValue= setShippingBillingCity(spreadsheet,styleborder,firmNameCounterValue);
        firmNameCounterValue= setShippingBillingZipCode(spreadsheet,styleborder,firmNameCounterValue);
        firmNameCounterValue= setShippingBillingState(spreadsheet,styleborder,firmNameCounterValue);
        firmNameCounterValue= setShippingBillingCountry(spreadsheet,styleborder,firmNameCounterValue);

        // This choice of header must match the choice in setOrderProduct, or the header columns
        // will not line up with the product columns.
        if (configurationData.getProductBarcode() || configurationData.getProductCode()) {
            firmNameCounterValue= setOrderItemLable(spreadsheet,style6,styleborder,
                    style7,style4,firmNameCounterValue,configurationData.getUOMVisible());
        } else {
            firmNameCounterValue=setOrderItemNoCodeLable(spreadsheet,style6,styleborder,style7,style4,
                    firmNameCounterValue,configurationData.getUOMVisible());
        }

        firmNameCounterValue= setOrderProduct(spreadsheet,style5,styleborder,stylborder,firmNameCounterValue);

        Order objOrder;
        // The updated order is used only when the screen is in "update" mode and the order is not
        // new; every other combination builds a new order object.
        if (isUpdate.equals("update") && !isNewOrder) {
            objOrder = getUpdatedSetGetOrder();
        } else {
            objOrder = getNewSetGetOrder();
        }

        String totalAmount = objShoppingCart.getSalesTotalAmount();
        Boolean isOrderTotalPresent=false;
        // The two extra rows leave a blank gap below the totals.
        firmNameCounterValue= setOrderTotal(spreadsheet,style3,styleborder,stylborder,firmNameCounterValue,totalAmount,style7,isOrderTotalPresent,style6,objOrder) + 2;
        firmNameCounterValue= setAmountInWords(spreadsheet,style6,styleborder,stylborder,totalAmount,firmNameCounterValue,objOrder) + 2;
        firmNameCounterValue= setOrderAttribute(spreadsheet,styleborder,style6,stylborder,firmNameCounterValue);
        if (etOrderComment.getText().toString().trim().equals("")
                && etOrderComment.getText().toString().trim().equals("null") && configurationData.getFirmSignature()) {
            firmNameCounterValue = firmNameCounterValue + 2;
        } else {
            // The comment block starts one row below the current counter.
            firmNameCounterValue= setComment(spreadsheet,styleborder,style6,stylborder,firmNameCounterValue + 1,hwb,style10);
        }

        // CONFIGURED LOGO IMAGE IF ADDED
        if (configurationData.getFirmNameVisible() && objExtraViewModel.getFirmDetail().getFirmLogo() != null && !objExtraViewModel.getFirmDetail().getFirmLogo().equals("")) {
            getFirmImageExcel(hwb, spreadsheet, objExtraViewModel.getFirmDetail().getFirmLogo(), 3, 1, 6, 4);
        }
        // This leaves a blank row between the last section and the thank-you line.
        firmNameCounterValue = firmNameCounterValue + 2;
        setThankYou(spreadsheet,style2,firmNameCounterValue);
        writeToFile(hwb, outputStream, filename);
    }

    /**
     * Writes an "additional information" heading at the given row, then one row per attribute
     * below it. With an empty list nothing is written and the counter is returned unchanged.
     * Example: counter 20 with two non-image attributes gives the heading at row 20, attributes at
     * rows 21 and 22, and a return value of 23.
     */
    private int setOrderAttribute(HSSFSheet spreadsheet, HSSFCellStyle styleborder, HSSFCellStyle style6, HSSFCellStyle stylborder, int firmNameCounterValue) {
        HSSFCell cell;
        HSSFRow row;
        // This local list shadows the field of the same name, and attributes are always fetched
        // with "update", whatever the screen mode is.
        ArrayList<OrderAttributeDetail> orderAttributeList = objOrderViewModel.getOrderAttributesDetail(
                orderIdNo, orderIdSeries, "update");
        if (orderAttributeList.size() > 0) {
            //!!!!!!!!!!!!!!!!!!!Add Order Attribute!!!!!!!!!!!!!!!!!!//
            row = spreadsheet.createRow(firmNameCounterValue);
            cell = (HSSFCell) row.createCell((short) 0);
            cell.setCellValue(getActivity().getString(R.string.additional_information));
            cell.setCellStyle(style6);

            cell = (HSSFCell) row.createCell((short) 3);
            cell.setCellStyle(styleborder);
            setBorders(styleborder,stylborder,row);
            spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 0, 8));
            for (int count = 0; count < orderAttributeList.size(); count++) {
                // Keys containing "Image" are left out, and the counter advances only for rows
                // that were written. The match is case-sensitive.
                if (!orderAttributeList.get(count).getAttributeKey().trim().contains("Image")) {
                    String orderAttribute = orderAttributeList.get(count).getAttributeKey();
                    String orderAttributeValue = orderAttributeList.get(count).getOrderAttributeValue();

                    // setAttributeValue writes at counter + 1, so the first attribute lands right
                    // under the heading. Its return value is ignored because the counter is
                    // advanced here.
                    setAttributeValue(spreadsheet,
                            styleborder, style6, stylborder, firmNameCounterValue, orderAttribute, orderAttributeValue);
                    firmNameCounterValue = firmNameCounterValue + 1;
                }
            }
            // One extra row separates the attributes from the next section.
            firmNameCounterValue=firmNameCounterValue+1;
        }
        return firmNameCounterValue;
    }


    /**
     * Writes one name/value row at rowCounterValue + 1. The name is merged over columns 0 to 2 and
     * the value over columns 3 to 8, and the row index used is returned.
     */
    private Integer setAttributeValue(HSSFSheet spreadsheet, HSSFCellStyle styleborder,
                                      HSSFCellStyle style3, HSSFCellStyle stylborder,
                                      int rowCounterValue, String Name, String Value) {
        HSSFRow row;
        HSSFCell cell;
        row = spreadsheet.createRow(rowCounterValue + 1);
        spreadsheet.addMergedRegion(new CellRangeAddress(rowCounterValue + 1, rowCounterValue + 1, 0, 2));
        spreadsheet.addMergedRegion(new CellRangeAddress(rowCounterValue + 1, rowCounterValue + 1, 3, 8));
        cell = (HSSFCell) row.createCell((short) 0);
        cell.setCellStyle(styleborder);
        cell.setCellValue((Name));
        cell = (HSSFCell) row.createCell((short) 3);
        cell.setCellValue((Value));
        cell.setCellStyle(styleborder);

       setBorders(styleborder,stylborder,row);
        return rowCounterValue + 1;
    }

    /**
     * Styles the cells inside merged regions that the caller leaves empty (1, 2 and 4 to 8).
     * Merged regions draw their borders from each covered cell, so these cells need a style even
     * though they hold no value. Cells 0 and 3 are left to the caller.
     */
    private void setBorders(HSSFCellStyle styleborder, HSSFCellStyle stylborder, HSSFRow row) {
        HSSFCell cell;
        cell = (HSSFCell) row.createCell((short) 1);
        cell.setCellStyle(stylborder);

        cell = (HSSFCell) row.createCell((short) 2);
        cell.setCellStyle(stylborder);

        cell = (HSSFCell) row.createCell((short) 4);
        cell.setCellStyle(styleborder);

        cell = (HSSFCell) row.createCell((short) 5);
        cell.setCellStyle(styleborder);

        cell = (HSSFCell) row.createCell((short) 6);
        cell.setCellStyle(stylborder);

        cell = (HSSFCell) row.createCell((short) 8);
        cell.setCellStyle(stylborder);

        cell = (HSSFCell) row.createCell((short) 7);
        cell.setCellStyle(stylborder);

    }

    /**
     * Writes the amount-in-words row at totalCounter and returns that same index. The caller adds
     * the spacing.
     */
    private int setAmountInWords(HSSFSheet spreadsheet, HSSFCellStyle style6, HSSFCellStyle styleborder, HSSFCellStyle stylborder, String totalAmount, int totalCounter, Order objOrder) {
        HSSFCell cell;
        HSSFRow row;
        int amountInWordsCounter = totalCounter;
        row = spreadsheet.createRow(amountInWordsCounter);
        cell = (HSSFCell) row.createCell((short) 0);
        cell.setCellValue(getString(R.string.amount_in_words) + "(" + objExtraViewModel.getActiveCurrency().getCurrencySymbol() + ") : ");
        cell.setCellStyle(style6);

        cell = (HSSFCell) row.createCell((short) 1);
        cell.setCellStyle(stylborder);

        cell = (HSSFCell) row.createCell((short) 2);
        cell.setCellStyle(styleborder);

        // borderCell uses its own local cell, so `cell` still points at column 2. That is where
        // the words go, merged over columns 2 to 8.
        borderCell(styleborder, row);

        String grandTotalAmount=objOrder.getGrandTotalAmount();
        Log.d("order.getCurrenc",""+objOrder.getCurrencySymbol());
        // Only the exact string "0" falls back to the cart total. Thousands separators are
        // stripped first, so "1,250.00" becomes "1250.00".
        if(!grandTotalAmount.equals("0")){
            getExcelAmountWords(cell, grandTotalAmount);
        }else{
            getExcelAmountWords(cell, totalAmount.contains(",") ? totalAmount.replace(",", "") : totalAmount);
        }
        spreadsheet.addMergedRegion(new CellRangeAddress(totalCounter, totalCounter, 2, 8));
        return amountInWordsCounter;
    }

    private void borderCell(HSSFCellStyle styleborder, HSSFRow row) {
        HSSFCell cell;
        cell = (HSSFCell) row.createCell((short) 1);
        cell.setCellStyle(styleborder);

        cell = (HSSFCell) row.createCell((short) 3);
        cell.setCellStyle(styleborder);

        cell = (HSSFCell) row.createCell((short) 4);
        cell.setCellStyle(styleborder);

        cell = (HSSFCell) row.createCell((short) 5);
        cell.setCellStyle(styleborder);

        cell = (HSSFCell) row.createCell((short) 6);
        cell.setCellStyle(styleborder);

        cell = (HSSFCell) row.createCell((short) 7);
        cell.setCellStyle(styleborder);

        cell = (HSSFCell) row.createCell((short) 8);
        cell.setCellStyle(styleborder);
    }



    /**
     * Writes the item header two rows below the counter, leaving one blank row, and returns the
     * header row index. Product rows then start at header + 1. Columns: # (0), name (1 to 3
     * merged), code/barcode (4), qty (5), price (6), then unit (7) and amount (8), or amount
     * merged over 7 and 8 when unit of measure is hidden.
     */
    private int setOrderItemLable(HSSFSheet spreadsheet,
                                  HSSFCellStyle style6, HSSFCellStyle styleborder,
                                  HSSFCellStyle style7, HSSFCellStyle style4, int firmNameCounterValue,
                                  Boolean uomVisible) {
        HSSFCell cell;
        HSSFRow row;
        int i=firmNameCounterValue+2;
        row = spreadsheet.createRow(i);
        row.setHeight((short) 400);
        cell = (HSSFCell) row.createCell((short) 0);
        cell.setCellValue("#");
        cell.setCellStyle(style4);
        cell = (HSSFCell) row.createCell((short) 1);
        cell.setCellValue(getString(R.string.product_name_head));
        cell.setCellStyle(style6);


        cell = (HSSFCell) row.createCell((short) 4);
        cell.setCellValue(getString(R.string.code) + "/" + getString(R.string.product_barcode));
        cell.setCellStyle(style7);

        cell = (HSSFCell) row.createCell((short) 5);
        cell.setCellValue(getString(R.string.qty_hint));
        cell.setCellStyle(style7);


        cell = (HSSFCell) row.createCell((short) 6);
        cell.setCellValue(getString(R.string.price));
        cell.setCellStyle(style7);

        if(uomVisible){
            cell = (HSSFCell) row.createCell((short) 7);
            cell.setCellValue(getString(R.string.unit));
            cell.setCellStyle(style7);

            cell = (HSSFCell) row.createCell((short) 8);
            cell.setCellValue(getString(R.string.amount));
            cell.setCellStyle(style7);
        }else{
            cell = (HSSFCell) row.createCell((short) 7);
            cell.setCellValue(getString(R.string.amount));
            cell.setCellStyle(style7);

            cell = (HSSFCell) row.createCell((short) 8);
            cell.setCellStyle(styleborder);
            spreadsheet.addMergedRegion(new CellRangeAddress(i, i, 7, 8));
        }

        cell = (HSSFCell) row.createCell((short) 2);
        cell.setCellStyle(styleborder);

        cell = (HSSFCell) row.createCell((short) 3);
        cell.setCellStyle(styleborder);
        spreadsheet.addMergedRegion(new CellRangeAddress(i, i, 1, 3));

        return i;
    }

    /**
     * The counter is incremented before each row, so the first product sits directly under the
     * header. Returns the last product row, or the header row when the list is empty.
     */
    private int setOrderProduct(HSSFSheet spreadsheet, HSSFCellStyle style5, HSSFCellStyle styleborder, HSSFCellStyle stylborder, int firmNameCounterValue
    ) {
        HSSFRow row;
        ArrayList<SetGetOrderProduct> orderItemList = getSelectedProductList(updatedList);
        for (int count = 0; count < orderItemList.size(); count++) {
            Log.d("setOrdervvvvvvProduct", "" + firmNameCounterValue);
            firmNameCounterValue++;
            row = spreadsheet.createRow(firmNameCounterValue);
            String value = "";
            String value1 = getProductDescription(orderItemList, count, value);
            String barcode = objProductViewModel.getBarcodeForCode(orderItemList.get(count).getCode());
            // These flags are the same ones that chose the header layout, so each row matches the
            // header above it.
            if (!configurationData.getProductBarcode() && !configurationData.getProductCode()) {
                getNoCodeProductValue(spreadsheet, style5, styleborder, stylborder, firmNameCounterValue, orderItemList, count, row, value1);
            } else {
                getProductValue(spreadsheet, style5, styleborder, stylborder, firmNameCounterValue, orderItemList, count, row, value1, barcode);
            }
        }
        return firmNameCounterValue;
    }

    /**
     * Row layout with no code column: qty moves to column 4 and rate to 5. With unit of measure,
     * the unit is in 6 and the amount in 7 merged to 8. Without it, the amount in 6 is merged to
     * 8.
     */
    private void getNoCodeProductValue(HSSFSheet spreadsheet, HSSFCellStyle style5, HSSFCellStyle styleborder, HSSFCellStyle stylborder, int firmNameCounterValue, ArrayList<SetGetOrderProduct> orderItemList, int count, HSSFRow row, String value1) {
        HSSFCell cell;
        cell = (HSSFCell) row.createCell((short) 0);
        cell.setCellValue(String.valueOf(count + 1));
        cell.setCellStyle(style5);

        cell = (HSSFCell) row.createCell((short) 1);
        String productName = orderItemList.get(count).getShortName();
        // The description, when present, goes on a second line under the short name in the same
        // cell.
        if (!(value1 == null || value1.equals(""))) {
            cell.setCellValue(productName + "\n" + value1);
        } else {
            cell.setCellValue(orderItemList.get(count).getShortName());
        }
        cell.setCellStyle(styleborder);

        cell = (HSSFCell) row.createCell((short) 4);
        cell.setCellValue(orderItemList.get(count).getQty());
        cell.setCellStyle(stylborder);


        cell = (HSSFCell) row.createCell((short) 5);
        String rate=objFragmentHelper.getConvertedPrice(String.valueOf(orderItemList.get(count).getRate()));
        cell.setCellValue(rate);
        cell.setCellStyle(stylborder);

        if(configurationData.getUOMVisible()){
            cell = (HSSFCell) row.createCell((short) 6);
            cell.setCellValue(orderItemList.get(count).getUnitOfMeasurement());
            cell.setCellStyle(stylborder);

            cell = (HSSFCell) row.createCell((short) 7);
            String orderAmount = orderItemList.get(count).getAmount();
            String amount=objFragmentHelper.getConvertedPrice(orderAmount);
            cell.setCellValue(amount);
            cell.setCellStyle(stylborder);
            spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 7, 8));
        }else{
            cell = (HSSFCell) row.createCell((short) 6);
            String orderAmount = orderItemList.get(count).getAmount();
            String amount=objFragmentHelper.getConvertedPrice(orderAmount);
            cell.setCellValue(amount);
            cell.setCellStyle(stylborder);

            cell = (HSSFCell) row.createCell((short) 7);
            cell.setCellStyle(styleborder);
            spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 6, 8));
        }

        cell = (HSSFCell) row.createCell((short) 2);
        cell.setCellStyle(styleborder);

        cell = (HSSFCell) row.createCell((short) 3);
        cell.setCellStyle(styleborder);

        cell = (HSSFCell) row.createCell((short) 8);
        cell.setCellStyle(styleborder);
        spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 1, 3));


    }

    /**
     * Row layout with the code/barcode column at 4, matching setOrderItemLable.
     */
    private void getProductValue(HSSFSheet spreadsheet, HSSFCellStyle style5, HSSFCellStyle styleborder, HSSFCellStyle stylborder, int firmNameCounterValue, ArrayList<SetGetOrderProduct> orderItemList, int count, HSSFRow row, String value1, String barcode) {
        HSSFCell cell;
        cell = (HSSFCell) row.createCell((short) 0);
        cell.setCellValue(String.valueOf(count + 1));
        cell.setCellStyle(style5);

        cell = (HSSFCell) row.createCell((short) 1);
        String prodcutName = orderItemList.get(count).getShortName();
        if (!(value1 == null || value1.equals(""))) {
            String nameDes = prodcutName + "\n" + value1;
            cell.setCellValue(nameDes);
        } else {
            cell.setCellValue(orderItemList.get(count).getShortName());
        }
        cell.setCellStyle(styleborder);


        cell = (HSSFCell) row.createCell((short) 4);
        String productCode = orderItemList.get(count).getCode();
        // Both values give "code\n/barcode", e.g. "A12\n/4001". Otherwise whichever one is
        // non-empty is used, and an empty string when neither is.
        if ((barcode != null && !barcode.equals("")) && (orderItemList.get(count).getCode() != null && !orderItemList.get(count).getCode().equals(""))) {
            cell.setCellValue(productCode + "\n" + "/" + barcode);
        } else if (barcode.equals("") && !orderItemList.get(count).getCode().equals("")) {
            cell.setCellValue(orderItemList.get(count).getCode());
        } else if (!barcode.equals("")) {
            cell.setCellValue(barcode);
        } else {
            cell.setCellValue("");
        }
        cell.setCellStyle(stylborder);


        cell = (HSSFCell) row.createCell((short) 5);
        cell.setCellValue(orderItemList.get(count).getQty());
        cell.setCellStyle(stylborder);


        cell = (HSSFCell) row.createCell((short) 6);
        String rate=objFragmentHelper.getConvertedPrice(String.valueOf(orderItemList.get(count).getRate()));
        cell.setCellValue(rate);
        cell.setCellStyle(stylborder);

        if(configurationData.getUOMVisible()){
            cell = (HSSFCell) row.createCell((short) 7);
            cell.setCellValue(orderItemList.get(count).getUnitOfMeasurement());
            cell.setCellStyle(stylborder);

            cell = (HSSFCell) row.createCell((short) 8);
            String orderAmount = orderItemList.get(count).getAmount();
            String amount=objFragmentHelper.getConvertedPrice(orderAmount);
            cell.setCellValue(amount);
            cell.setCellStyle(stylborder);
        }else{
            cell = (HSSFCell) row.createCell((short) 7);
            String orderAmount = orderItemList.get(count).getAmount();
            String amount=objFragmentHelper.getConvertedPrice(orderAmount);
            cell.setCellValue(amount);
            cell.setCellStyle(stylborder);

            cell = (HSSFCell) row.createCell((short) 8);
            cell.setCellStyle(styleborder);
            spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 7, 8));
        }


        cell = (HSSFCell) row.createCell((short) 2);
        cell.setCellStyle(styleborder);

        cell = (HSSFCell) row.createCell((short) 3);
        cell.setCellStyle(styleborder);
        spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 1, 3));
    }

    /**
     * Writes the order id, date and delivery date rows at counter, +1 and +2 in the given column.
     * Each row is merged from that column to column 8, and the last row used (counter + 2) is
     * returned.
     */
    private int setIdDate(HSSFSheet spreadsheet, int firmNameCounterValue, int column) {
        HSSFCell cell;
        HSSFRow row=spreadsheet.createRow(firmNameCounterValue);
        cell=row.createCell(column);
        // When the id is hidden, the row is still created with an empty value, so the date stays
        // on the second row.
        if(configurationData.getSalesOrderIdVisible()){
            cell.setCellValue(getString(R.string.order_id)+" #"+orderIdSeries+orderIdNo);
        }else{
            cell.setCellValue("");
        }

        row=spreadsheet.createRow(firmNameCounterValue+1);
        cell=row.createCell(column);
        cell.setCellValue(getString(R.string.date)+" "+objFragmentHelper.getCustomDateWithNoTime(orderDate));

        row=spreadsheet.createRow(firmNameCounterValue+2);
        cell=row.createCell(column);
        // if have delivery date to visible column

        if (deliveryDate != null && !deliveryDate.equals("")) {
            cell.setCellValue(getString(R.string.delivery_date_collon)+" "+
                    objFragmentHelper.getCustomDateWithNoTime(deliveryDate));
            spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue + 3, firmNameCounterValue + 3, 6, 8));
        }

        CellRangeAddress region1 = new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, column, 8);
        CellRangeAddress region2 = new CellRangeAddress(firmNameCounterValue + 1, firmNameCounterValue + 1, column, 8);
        CellRangeAddress region3 = new CellRangeAddress(firmNameCounterValue + 2, firmNameCounterValue + 2, column, 8);
        int i=firmNameCounterValue+2;
        mergeRegion(spreadsheet,region1,region2,region3);
        return i;
    }

}
