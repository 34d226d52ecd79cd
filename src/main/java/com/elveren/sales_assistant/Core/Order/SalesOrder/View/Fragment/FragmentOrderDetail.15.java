package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;
import android.util.Log;
import android.view.View;
import androidx.fragment.app.Fragment;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderTotalDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderTotalItemDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;
import java.util.ArrayList;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.ss.util.CellRangeAddress;

/**
 * Order detail fragment. The methods here build rows of an XLS sheet for the current order with
 * Apache POI HSSF, each returning the row index the next step continues from.
 */
public class FragmentOrderDetail extends Fragment implements View.OnClickListener {
    /**
     * Totals are compared as strings, so only the exact text "0" counts as zero; "0.00" or "" does
     * not.
     */
    private static final String NUM_0 = "0";
    /**
     * Labels are matched with a case-sensitive contains() on the total key, so "Tax" or "DISCOUNT"
     * would not match.
     */
    private static final String LBL_TAX = "TAX";
    private static final String LBL_SHIPPING_AND_HANDLING = "SHIPPING AND HANDLING";
    private static final String LBL_DISCOUNT = "Discount";
    private SetGetConfig configurationData = null;
    /**
     * Static, so all instances share one order key; every lookup in the totals block uses
     * orderIdSeries and orderIdNo.
     */
    public static String orderIdSeries;
    public static int orderIdNo;
    private FragmentHelper objFragmentHelper;
    private OrderViewModel objOrderViewModel;
    private Order order;
    private String orderDate;
    private String taxAmount;
    private ArrayList<OrderTotalDetail> orderTotalDetailList;
    private ArrayList<OrderTotalItemDetail> itemDetailList;
    private String addressInitialize = "";
    private static final String FLAG_YES = "yes";
    /**
     * Writes the totals block and returns the row index to continue from, so the caller can place
     * further rows beneath it. Each row merges columns 5 to 7 for the label and puts the value in
     * column 8.
     */
    private int setOrderTotal(HSSFSheet spreadsheet,
                              HSSFCellStyle style3,
                              HSSFCellStyle styleborder,
                              HSSFCellStyle stylborder,
                              int rowCounterValue,
                              String totalAmount,
                              HSSFCellStyle firmNameStyle,
                              Boolean isOrderTotalPresent,
                              HSSFCellStyle style6)
    {
        // Leaves one blank row between the previous block and the totals. When totalAmount is "0",
        // nothing is written and this advanced index is returned.
        rowCounterValue=rowCounterValue+2;

        Log.d("totalCounter", String.valueOf(rowCounterValue));

        spreadsheet.createRow(rowCounterValue);

        if (!totalAmount.equals(NUM_0)) {

            /* set value of tax,shipping,final amount*/
            String discountAmount = "";
            Double grandTotalValue=0.0d;
            String shippingAmount="";

            Integer counterNumber= 0;

            String orderTotalNameValue="";
            String orderTotalName = "";
            String shippingName = "";

            ArrayList<OrderTotalDetail> orderTotalDetailList=objOrderViewModel.getAllOrderTotalDetail(orderIdSeries,orderIdNo);
            ArrayList<OrderTotalItemDetail> itemDetailList=objOrderViewModel.getAllOrderTotalItemDetail(orderIdSeries,orderIdNo);


            if(orderTotalDetailList.size()>0) {
                for (int count = 0; count < orderTotalDetailList.size(); count++) {

                    // Tax entries are skipped here and written later in their own rows. A key
                    // containing both "TAX" and "Discount" counts only as tax, and one containing
                    // both "Discount" and "SHIPPING AND HANDLING" counts only as discount. When
                    // several keys match, the last one wins.
                    if (!orderTotalDetailList.get(count).getKey().contains(LBL_TAX)) {
                        if (orderTotalDetailList.get(count).getKey().contains(LBL_DISCOUNT)) {
                            discountAmount = orderTotalDetailList.get(count).getKeyAmount();

                        }else if (orderTotalDetailList.get(count).getKey().contains(LBL_SHIPPING_AND_HANDLING)){
                            shippingName =getSubString(orderTotalDetailList.get(count).getKey());
                            shippingAmount = orderTotalDetailList.get(count).getKeyAmount();
                        }
                    }
                }
            }

            String finalKey="";

            // Without a currency symbol only the header variant is written, and without a grand
            // total (null or "0") only the label variant. In those cases no tax, shipping or other
            // total rows are written.
            if (order.getCurrencySymbol() != null && !order.getCurrencySymbol().equals("")) {
                if (order.getGrandTotalAmount() != null && !order.getGrandTotalAmount().equals("0")) {
                    // Both branches write the same rows in the same order, except that this one
                    // has no discount row.
                    if (discountAmount.equals("")) {

                        if (totalAmount != null && !totalAmount.equals(NUM_0)) {
                            // The returned row index is not used, so rowCounterValue stays on the
                            // row created above and the next helper advances from there.
                            setTotalAmount(spreadsheet, styleborder, style3, stylborder, rowCounterValue, totalAmount);
                        }
                        if (shippingAmount != null&&!shippingAmount.equals("")) {
                            rowCounterValue=setShippingAmount(spreadsheet, styleborder, style3, stylborder, rowCounterValue, discountAmount, shippingName, shippingAmount, grandTotalValue);
                        }
                        // When tax is product based ("1"), tax rows come from the item-level
                        // totals and are followed by a tax total row. Otherwise they come from the
                        // order totals and no tax total row is added.
                        if (order.getProductBasedTax().equals("1")){
                            if(itemDetailList.size()>0) {
                                for (int counter = 0; counter < itemDetailList.size(); counter++) {
                                    if (itemDetailList.get(counter).getKey().contains(LBL_TAX)) {

                                        String taxKey = itemDetailList.get(counter).getKey();
                                        String taxValue = "";
                                        int index=itemDetailList.get(counter).getKey().indexOf(":");

                                        // Keeps the text after the first colon as the row label.
                                        // With no colon, indexOf gives -1, so the whole key is
                                        // kept; for example "TAX:VAT" gives "VAT".
                                        finalKey = taxKey.substring(index+1,taxKey.length());
                                        Log.d("finalKey", "::" + finalKey);

                                        // The tax amount is written as stored, not passed through
                                        // getConvertedPrice like the other totals.
                                        taxValue = order.getCurrencySymbol() + " " + itemDetailList.get(counter).getKeyAmount();
                                        rowCounterValue=setTaxValue(spreadsheet, styleborder, style3, stylborder, rowCounterValue, shippingAmount, shippingName, discountAmount, finalKey, taxValue);
                                    }
                                }

                                // Called whenever at least one item detail exists, even if none of
                                // them is a tax entry.
                                rowCounterValue=setTotalTaxAmount(spreadsheet,style3,styleborder,stylborder,rowCounterValue);

                            }
                        }
                        else {
                            if(orderTotalDetailList.size()>0) {

                                for (int counter = 0; counter < orderTotalDetailList.size(); counter++) {
                                    if (orderTotalDetailList.get(counter).getKey().contains(LBL_TAX)) {

                                        String taxKey = orderTotalDetailList.get(counter).getKey();
                                        String taxValue = "";
                                        int index=orderTotalDetailList.get(counter).getKey().indexOf(":");
                                        finalKey = taxKey.substring(index+1,taxKey.length());
                                        Log.d("finalKey", "::" + finalKey);

                                        taxValue = order.getCurrencySymbol() +" "+ orderTotalDetailList.get(counter).getKeyAmount();
                                        rowCounterValue=setTaxValue(spreadsheet, styleborder, style3, stylborder, rowCounterValue, shippingAmount, shippingName, discountAmount, finalKey, taxValue);
                                    }
                                }
                            }
                        }
                        if(orderTotalDetailList.size()>0) {
                            for (int counter = 0; counter < orderTotalDetailList.size(); counter++) {
                                // Any order total that is not tax, shipping or discount gets its
                                // own row; these rows use getKeyValue rather than getKeyAmount.
                                if (!orderTotalDetailList.get(counter).getKey().contains(LBL_TAX)&&!orderTotalDetailList.get(counter).getKey().contains(LBL_SHIPPING_AND_HANDLING)&&!orderTotalDetailList.get(counter).getKey().contains(LBL_DISCOUNT)) {
                                    orderTotalName = orderTotalDetailList.get(counter).getKey();
                                    orderTotalNameValue = orderTotalDetailList.get(counter).getKeyValue();
                                    rowCounterValue=setOrderTotalAmount(spreadsheet, styleborder, style3, stylborder, rowCounterValue, shippingAmount, shippingName, discountAmount, grandTotalValue, orderTotalName, orderTotalNameValue);
                                    // Reassigning the Boolean parameter only affects this call;
                                    // the updated flag reaches setGrandAmount below, not the
                                    // caller.
                                    isOrderTotalPresent = true;
                                }
                            }
                        }
                    } else {                                              /* if discount value is present in order details */

                        if (totalAmount != null && !totalAmount.equals(NUM_0)) {
                            setTotalAmount(spreadsheet, styleborder, style3, stylborder, rowCounterValue, totalAmount);
                        }

                        // A discount of "0" gets no row, although it still selects this branch.
                        if (discountAmount != null && !discountAmount.equals("") && !discountAmount.equals(NUM_0)) {
                            rowCounterValue=setDiscountAmount(spreadsheet, styleborder, stylborder, rowCounterValue, discountAmount, style3);
                        }

                        if (shippingAmount != null&&!shippingAmount.equals("")) {
                            rowCounterValue=setShippingAmount(spreadsheet, styleborder, style3, stylborder, rowCounterValue, discountAmount, shippingName, shippingAmount, grandTotalValue);
                        }
                        if (order.getProductBasedTax().equals("1")){
                            if(itemDetailList.size()>0) {
                                for (int counter = 0; counter < itemDetailList.size(); counter++) {
                                    if (itemDetailList.get(counter).getKey().contains(LBL_TAX)) {

                                        String taxKey = itemDetailList.get(counter).getKey();
                                        String taxValue = "";
                                        int index=itemDetailList.get(counter).getKey().indexOf(":");
                                        finalKey = taxKey.substring(index+1,taxKey.length());
                                        Log.d("finalKey", "::" + finalKey);

                                        taxValue = order.getCurrencySymbol() + " " + itemDetailList.get(counter).getKeyAmount();
                                        rowCounterValue=setTaxValue(spreadsheet, styleborder, style3, stylborder, rowCounterValue, shippingAmount, shippingName, discountAmount, finalKey, taxValue);
                                    }
                                }
                                rowCounterValue=setTotalTaxAmount(spreadsheet,style3,styleborder,stylborder,rowCounterValue);
                            }
                        }
                        else {
                            if(orderTotalDetailList.size()>0) {
                                for (int counter = 0; counter < orderTotalDetailList.size(); counter++) {
                                    if (orderTotalDetailList.get(counter).getKey().contains(LBL_TAX)) {

                                        String taxKey = orderTotalDetailList.get(counter).getKey();
                                        String taxValue = "";
                                        int index=orderTotalDetailList.get(counter).getKey().indexOf(":");
                                        finalKey = taxKey.substring(index+1,taxKey.length());
                                        Log.d("finalKey", "::" + finalKey);

                                        taxValue = order.getCurrencySymbol() + " " + orderTotalDetailList.get(counter).getKeyAmount();
                                        rowCounterValue=setTaxValue(spreadsheet, styleborder, style3, stylborder, rowCounterValue, shippingAmount, shippingName, discountAmount, finalKey, taxValue);
                                    }
                                }
                            }
                        }
                        if(orderTotalDetailList.size()>0) {
                            for (int counter = 0; counter < orderTotalDetailList.size(); counter++) {
                                if (!orderTotalDetailList.get(counter).getKey().contains(LBL_TAX)&&!orderTotalDetailList.get(counter).getKey().contains(LBL_SHIPPING_AND_HANDLING)&&!orderTotalDetailList.get(counter).getKey().contains(LBL_DISCOUNT)) {
                                    orderTotalName = orderTotalDetailList.get(counter).getKey();
                                    orderTotalNameValue = orderTotalDetailList.get(counter).getKeyValue();
                                    rowCounterValue=setOrderTotalAmount(spreadsheet, styleborder, style3, stylborder, rowCounterValue, shippingAmount, shippingName, discountAmount, grandTotalValue, orderTotalName, orderTotalNameValue);
                                    isOrderTotalPresent = true;
                                }
                            }
                        }
                    }
                    if (counterNumber == 0) {
                        rowCounterValue=setGrandAmount(spreadsheet, style3, styleborder, stylborder, rowCounterValue, discountAmount, grandTotalValue, isOrderTotalPresent);
                    }
                    else {
                        rowCounterValue=setGrandAmount(spreadsheet, style3, styleborder, stylborder, rowCounterValue, discountAmount, grandTotalValue, isOrderTotalPresent);
                    }

                } else {
                    rowCounterValue=setTotalAmountLable(spreadsheet, styleborder, stylborder, rowCounterValue, totalAmount, style3);
                }
            } else {
                rowCounterValue=setTotalAmountHeader(spreadsheet, styleborder, stylborder, rowCounterValue, totalAmount, style3);
            }

            Log.d("totalCounter", String.valueOf(rowCounterValue));
        }
        return rowCounterValue;
    }

    private int setTotalTaxAmount(HSSFSheet spreadsheet,
                                  HSSFCellStyle style,
                                  HSSFCellStyle styleBorder, HSSFCellStyle styleBorder12_0, Integer rowCounterValue)
    {
        Double totalTaxAmount=objOrderViewModel.getTotalTaxAmount(orderIdSeries, orderIdNo);
        String finalTax = "";
        CellRangeAddress mergedReg7 = null;
        HSSFRow nRowAccount = null;
        HSSFCell nCellNo;

        // The index advances even when the tax total is zero and no row is created, so a zero
        // total leaves one empty row.
        rowCounterValue=rowCounterValue+1;
        // Exact comparison: only a total of exactly 0.0 suppresses the row.
        if(totalTaxAmount!=0d) {
            nRowAccount = spreadsheet.createRow(rowCounterValue);
            mergedReg7 = new CellRangeAddress(rowCounterValue, rowCounterValue, 5, 7);
            spreadsheet.addMergedRegion(mergedReg7);

            // The label carries the total, converted by getConvertedPrice, while column 8 stays
            // empty.
            finalTax = getActivity().getString(R.string.tax_total)+" (" + order.getCurrencySymbol() + " " + objFragmentHelper.getConvertedPrice(String.valueOf(totalTaxAmount)) + ")";
            nCellNo = nRowAccount.createCell(5);
            nCellNo.setCellStyle(style);
            nCellNo.setCellValue(finalTax);

            // Cells 6 and 7 get only a style, so the border shows across the merged label area.
            nCellNo = nRowAccount.createCell(6);
            nCellNo.setCellStyle(styleBorder);

            nCellNo = nRowAccount.createCell(7);
            nCellNo.setCellStyle(styleBorder);

            nCellNo = nRowAccount.createCell(8);
            nCellNo.setCellStyle(styleBorder12_0);
            nCellNo.setCellValue("");
        }

        return rowCounterValue;
    }

    /**
     * Writes one tax row: Name in the merged label area (columns 5 to 7) and Value, as given, in
     * column 8.
     */
    private Integer setTaxValue(HSSFSheet spreadsheet, HSSFCellStyle styleborder, HSSFCellStyle style6, HSSFCellStyle stylborder, int rowCounterValue, String shippingAmount, String shippingName, String discountAmount, String Name, String Value) {
        HSSFRow nRowAccount;
        HSSFCell nCellNo;
        CellRangeAddress region;

        // Advances first, so the returned index is the row just written; callers carry it into the
        // next helper.
        rowCounterValue=rowCounterValue+1;
        nRowAccount = spreadsheet.createRow(rowCounterValue);

        region = new CellRangeAddress(rowCounterValue, rowCounterValue, 5, 7);
        spreadsheet.addMergedRegion(region);

        nCellNo = nRowAccount.createCell(5);
        nCellNo.setCellStyle(style6);
        nCellNo.setCellValue(Name);

        nCellNo = nRowAccount.createCell(6);
        nCellNo.setCellStyle(styleborder);

        nCellNo = nRowAccount.createCell(7);
        nCellNo.setCellStyle(styleborder);

        nCellNo = nRowAccount.createCell(8);
        nCellNo.setCellStyle(stylborder);
        nCellNo.setCellValue(Value);

        return rowCounterValue;
    }

    private Integer setOrderTotalAmount(HSSFSheet spreadsheet, HSSFCellStyle styleborder, HSSFCellStyle style6, HSSFCellStyle stylborder, int rowCounterValue, String shippingAmount, String shippingName, String discountAmount, Double grandTotalValue, String orderTotalName, String orderTotalNameValue) {
        HSSFRow nRowAccount;
        HSSFCell nCellNo;
        CellRangeAddress region;


        rowCounterValue=rowCounterValue+1;
        nRowAccount = spreadsheet.createRow(rowCounterValue);

        region = new CellRangeAddress(rowCounterValue, rowCounterValue, 5, 7);
        spreadsheet.addMergedRegion(region);
        int value=rowCounterValue+1;


        nCellNo = nRowAccount.createCell(5);
        nCellNo.setCellStyle(style6);
        nCellNo.setCellValue(orderTotalName);

        nCellNo = nRowAccount.createCell(6);
        nCellNo.setCellStyle(styleborder);

        nCellNo = nRowAccount.createCell(7);
        nCellNo.setCellStyle(styleborder);

        nCellNo = nRowAccount.createCell(8);
        nCellNo.setCellStyle(stylborder);
        // Unlike tax rows, this value is passed through getConvertedPrice before the currency
        // symbol is prefixed.
        nCellNo.setCellValue(order.getCurrencySymbol() + " " + objFragmentHelper.getConvertedPrice(orderTotalNameValue));

        return rowCounterValue;
    }

    private int setLable(HSSFSheet spreadsheet, HSSFCellStyle style3, HSSFCellStyle styleborder, int rowCounterValue) {
        // Order matters: the section header row comes first and the party-name row goes directly
        // under it, each helper starting from the index the previous one returned.
        rowCounterValue=setCustomerDetail(spreadsheet,style3,styleborder,rowCounterValue);

        rowCounterValue = setValueAtRow5(spreadsheet, styleborder, rowCounterValue);

        return rowCounterValue;
    }

    /**
     * Always creates the row, even with no delivery date; in that case the cell is empty and
     * unstyled.
     */
    private int setDeliveryDate(HSSFSheet spreadsheet, HSSFCellStyle style10, int rowCounterValue) {
        rowCounterValue=rowCounterValue+1;
        HSSFRow rowDate = spreadsheet.createRow(rowCounterValue);
        HSSFCell cell = rowDate.createCell(6);
        if(order.getDeliveryDate()!=null&&!order.getDeliveryDate().equals("")) {
            cell.setCellValue(getString(R.string.delivery_date_collon) + " " + objFragmentHelper.getDateWithNoTime(order.getDeliveryDate()));
            cell.setCellStyle(style10);
        }else{
            cell.setCellValue("");
        }
        return rowCounterValue;
    }

    /**
     * Fills three blocks of three merged columns (0-2, 3-5, 6-8) with the order party name, lining
     * up under the customer, billing and shipping headers written by setCustomerDetail.
     */
    private int setValueAtRow5(HSSFSheet spreadsheet, HSSFCellStyle styleborder, int rowCounterValue) {
        rowCounterValue++;
        HSSFRow row5 = spreadsheet.createRow(rowCounterValue);
        HSSFCell cell = row5.createCell(0);
        cell.setCellValue(order.getOrderPartyName());
        cell.setCellStyle(styleborder);

        cell = row5.createCell(3);
        cell.setCellValue(order.getOrderPartyName());
        cell.setCellStyle(styleborder);

        cell = row5.createCell(6);
        cell.setCellValue(order.getOrderPartyName());
        cell.setCellStyle(styleborder);

        // Cells without values still get the border style so the border runs across each merged
        // block.
        cell = row5.createCell(1);
        cell.setCellStyle(styleborder);
        cell = row5.createCell(2);
        cell.setCellStyle(styleborder);

        cell = row5.createCell(4);
        cell.setCellStyle(styleborder);
        cell = row5.createCell(5);
        cell.setCellStyle(styleborder);

        cell = row5.createCell(7);
        cell.setCellStyle(styleborder);
        cell = row5.createCell(8);
        cell.setCellStyle(styleborder);
        CellRangeAddress mergedReg5 = new CellRangeAddress(rowCounterValue, rowCounterValue, 0, 2);

        CellRangeAddress mergedReg7 = new CellRangeAddress(rowCounterValue, rowCounterValue, 3, 5);
        CellRangeAddress mergedReg8 = new CellRangeAddress(rowCounterValue, rowCounterValue, 6, 8);
        mergeRegion(spreadsheet, mergedReg5, mergedReg7, mergedReg8);
        return rowCounterValue;
    }

    private int setCustomerDetail(HSSFSheet spreadsheet, HSSFCellStyle style3, HSSFCellStyle styleBorder, int rowCounterValue) {
        // Skips one row so a blank line separates these headers from the rows above.
        rowCounterValue=rowCounterValue+2;
        HSSFRow row4 = spreadsheet.createRow(rowCounterValue);
        // Row height is in twentieths of a point, so 400 gives a 20-point row.
        row4.setHeight((short) 400);
        //CreateCell of 0 row 4
        HSSFCell cell = row4.createCell(0);
        cell.setCellValue(getString(R.string.customerDetails_table_pdf));
        cell.setCellStyle(style3);
        cell = row4.createCell(1);
        cell.setCellStyle(styleBorder);
        cell = row4.createCell(2);
        cell.setCellStyle(styleBorder);

        cell = row4.createCell(3);
        cell.setCellValue(getString(R.string.billingDetails_table_pdf));
        cell.setCellStyle(style3);
        cell = row4.createCell(4);
        cell.setCellStyle(styleBorder);
        cell = row4.createCell(5);
        cell.setCellStyle(styleBorder);

        cell = row4.createCell(6);
        cell.setCellValue(getString(R.string.shippingDetails_table_pdf));
        cell.setCellStyle(style3);
        cell = row4.createCell(7);
        cell.setCellStyle(styleBorder);
        cell = row4.createCell(8);
        cell.setCellStyle(styleBorder);

        CellRangeAddress cellRangeAddress = new CellRangeAddress(rowCounterValue, rowCounterValue, 0, 2);
        CellRangeAddress cellRangeAddress1 = new CellRangeAddress(rowCounterValue, rowCounterValue, 3, 5);
        CellRangeAddress cellRangeAddress2 = new CellRangeAddress(rowCounterValue, rowCounterValue, 6, 8);
        mergeRegion(spreadsheet, cellRangeAddress, cellRangeAddress1, cellRangeAddress2);
        return rowCounterValue;
    }

    private int setHeaderId(HSSFSheet spreadsheet, HSSFCellStyle style10, int rowCounterValue) {
        rowCounterValue=rowCounterValue+1;
        HSSFRow rowId = spreadsheet.createRow(rowCounterValue);
        HSSFCell cell = rowId.createCell(0);
        // The order number is the series followed directly by the number; for example, series "SO"
        // and number 12 give "#SO12".
        cell.setCellValue(getString(R.string.order_id) + " #" + orderIdSeries + orderIdNo);
        cell = rowId.createCell(6);
        cell.setCellValue(getString(R.string.date) +" " + objFragmentHelper.getDateWithNoTime(orderDate));
        cell.setCellStyle(style10);
        return rowCounterValue;
    }

    private int setBillHeader(HSSFSheet spreadsheet, HSSFCellStyle style2, int rowCounterValue) {
        ExtraViewModel objExtraViewModel = new ExtraViewModel(getActivity());
        if ((objExtraViewModel.getFirmDetail().getFirmName() == null || !objExtraViewModel.getFirmDetail().getFirmName().equals("")) &&
                (objExtraViewModel.getFirmDetail().getGstNo() == null || !objExtraViewModel.getFirmDetail().getGstNo().equals("")) &&
                (objExtraViewModel.getFirmDetail().getFirmContactNo() == null || objExtraViewModel.getFirmDetail().getFirmContactNo().equals("")) &&
                objExtraViewModel.getFirmDetail().getFirmEmail() != null) {
            objExtraViewModel.getFirmDetail().getFirmEmail().equals("");
        }

        HSSFCell cell;

        // Starts one row down, and one more when the firm name is configured visible and
        // non-empty, so the title sits lower when the firm name is shown.
        rowCounterValue=rowCounterValue+1;

        if (configurationData.getFirmNameVisible()){
            if (!objExtraViewModel.getFirmDetail().getFirmName().equals("")){
                rowCounterValue=rowCounterValue+1;
            }
        }

        HSSFRow row2 = spreadsheet.createRow(rowCounterValue);
        row2.setHeight((short) 400);
        cell = row2.createCell(0);
        cell.setCellValue(getString(R.string.Sales_order));
        cell.setCellStyle(style2);

        // The title spans columns 0 to 8, the full width used by the detail blocks below.
        CellRangeAddress cellRangeAddress = new CellRangeAddress(rowCounterValue, rowCounterValue, 0, 8);
        spreadsheet.addMergedRegion(cellRangeAddress);

        return rowCounterValue;
    }

    private int setFirmName(HSSFSheet spreadsheet, HSSFCellStyle style3, HSSFCellStyle styleBorder, int rowCounterValue, int colCounterValue) {

        ExtraViewModel objExtraViewModel= new ExtraViewModel(getActivity());

        // The firm name row is written only when a name is present. The GST, contact and email
        // helpers are always called and each passes its row index on.
        if(objExtraViewModel.getFirmDetail().getFirmName() != null && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {

            rowCounterValue=getFirmName(spreadsheet,style3,objExtraViewModel,rowCounterValue,colCounterValue);
        }

        rowCounterValue=getGstNo(spreadsheet,styleBorder,rowCounterValue,objExtraViewModel,colCounterValue);

        rowCounterValue=getFirmContactNo(spreadsheet,styleBorder,objExtraViewModel,rowCounterValue,colCounterValue);

        rowCounterValue=getFirmEmail(spreadsheet,styleBorder,objExtraViewModel,rowCounterValue,colCounterValue);


        // The address row is written only when addressInitialize is not "yes" and GST (neither
        // empty nor "0"), contact number, email and address are all present.
        if (!addressInitialize.equals(FLAG_YES)&&
                !objExtraViewModel.getFirmDetail().getGstNo().equals("")&&!objExtraViewModel.getFirmDetail().getGstNo().equals("0")&&
                objExtraViewModel.getFirmDetail().getFirmContactNo()!=null&&
                !objExtraViewModel.getFirmDetail().getFirmContactNo().equals("") &&
                objExtraViewModel.getFirmDetail().getFirmEmail()!=null&&
                !objExtraViewModel.getFirmDetail().getFirmEmail().equals("")&&
                objExtraViewModel.getFirmDetail().getFirmAddress()!=null&&
        !objExtraViewModel.getFirmDetail().getFirmAddress().equals("")) {

            rowCounterValue=getFirmAddress(spreadsheet,styleBorder,objExtraViewModel,rowCounterValue);
        }

        return rowCounterValue;
    }

}
