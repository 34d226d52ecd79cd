package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;

import android.view.View;
import androidx.fragment.app.Fragment;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderItem;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.SetGetOrderAddress;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;
import java.util.ArrayList;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.ss.util.CellRangeAddress;

public class FragmentQuoteDetail extends Fragment implements View.OnClickListener {

    private ArrayList<OrderItem> orderItemList = new ArrayList<>();
    private String billingDetails, shippingDetails;
    private FragmentHelper objFragmentHelper;
    private String orderIdSeries;
    public static int orderIdNo;
    private Order order;
    private String orderDate, contactNo;
    private SetGetOrderAddress billingAddress, shippingAddress;
    
    
    
    /**
     * Writes the shipping row directly below rowCounterValue and returns that new index, so the
     * caller's next row follows it. discountAmount and taxAmount are not read here.
     */
    private int setShippingAmount(HSSFSheet spreadsheet, HSSFCellStyle styleborder, HSSFCellStyle style3, HSSFCellStyle stylborder, int rowCounterValue, String discountAmount, String shippingName, String shippingAmount, Double taxAmount) {
        int rowIndex = rowCounterValue + 1;
        HSSFRow row18 = spreadsheet.createRow(rowIndex);
        // Columns 5 to 7 form the label area so that the amount sits alone in column 8, matching
        // the item table's rightmost column.
        spreadsheet.addMergedRegion(new CellRangeAddress(rowIndex, rowIndex, 5, 7));
        HSSFCell cell18 = row18.createCell(5);
        cell18.setCellStyle(style3);
        cell18.setCellValue(shippingName);

        // Cells covered by a merged region are still created and styled, because HSSF draws a
        // merged region's border from each cell it covers. Without them the box has gaps.
        cell18 = row18.createCell(6);
        cell18.setCellStyle(styleborder);
        cell18 = row18.createCell(7);
        cell18.setCellStyle(styleborder);
        cell18 = row18.createCell(8);
        cell18.setCellStyle(stylborder);


        cell18 = row18.createCell(6);
        cell18.setCellStyle(style3);
        cell18.setCellValue(shippingName);

        cell18 = row18.createCell(7);
        cell18.setCellStyle(styleborder);
        cell18 = row18.createCell(8);
        cell18.setCellStyle(stylborder);
        // The text is the currency symbol, one space, then whatever getConvertedPrice returns.
        // With symbol "$" it reads "$ " followed by the converted amount.
        cell18.setCellValue(order.getCurrencySymbol() + " " + objFragmentHelper.getConvertedPrice(shippingAmount));
        return rowIndex;
    }

    

    /**
     * Unlike the other row writers, this one writes at rowCounterValue itself rather than one
     * below it, and returns nothing. The caller must pass an unused row index and keep its own
     * counter.
     */
    private void setTotalAmount(HSSFSheet spreadsheet, HSSFCellStyle styleborder, HSSFCellStyle style3, HSSFCellStyle stylborder, int rowCounterValue, String totalAmount) {
        HSSFRow row18 = spreadsheet.createRow(rowCounterValue);

        HSSFCell cell18 = row18.createCell(5);
        cell18.setCellStyle(style3);
        cell18.setCellValue(getString(R.string.sub_total_share));


        cell18 = row18.createCell(6);
        cell18.setCellStyle(styleborder);
        cell18 = row18.createCell(7);
        cell18.setCellStyle(styleborder);
        cell18 = row18.createCell(8);
        cell18.setCellStyle(stylborder);
        cell18.setCellValue(order.getCurrencySymbol() + " " + objFragmentHelper.getConvertedPrice(totalAmount));

        spreadsheet.addMergedRegion(new CellRangeAddress(rowCounterValue, rowCounterValue, 5, 7));

    }

    /**
     * Fills one item row for the layout without a code column. row13 must already be the row at
     * index firmNameCounterValue, or the merges land on a different row. count is the 0-based
     * index into orderItemList; the printed serial is count + 1.
     */
    private void getNoCodeProductValue(HSSFSheet spreadsheet, HSSFCellStyle style5, HSSFCellStyle styleborder, HSSFCellStyle stylborder, int firmNameCounterValue, ArrayList<OrderItem> orderItemList, int count, HSSFRow row13, String value) {
        HSSFCell cell11 = row13.createCell(0);
        cell11.setCellValue(String.valueOf(count + 1));
        cell11.setCellStyle(style5);
        cell11 = row13.createCell(1);
        String productName = orderItemList.get(count).getOrderItem();
        // The description goes on a second line inside the name cell, and only when it is
        // non-empty.
        if (value != null && !value.equals("")) {
             cell11.setCellValue(productName + "\n" + value);

        } else {
            cell11.setCellValue(orderItemList.get(count).getOrderItem());
        }
        cell11.setCellStyle(styleborder);

        // In this layout quantity is in column 4, price in 5, unit in 6 and amount in 7. These
        // must stay in step with setOrderItemNoCodeLable.
        cell11 = row13.createCell(4);
        cell11.setCellValue(orderItemList.get(count).getOrderQty());
        cell11.setCellStyle(stylborder);

        cell11 = row13.createCell(5);
        String rate = objFragmentHelper.getConvertedPrice(String.valueOf(orderItemList.get(count).getOrderRate()));
        cell11.setCellValue(rate);
        cell11.setCellStyle(stylborder);

        cell11 = row13.createCell(6);
        cell11.setCellValue(orderItemList.get(count).getUnitOfMeasurement());
        cell11.setCellStyle(stylborder);

        cell11 = row13.createCell(7);
        String orderAmount = orderItemList.get(count).getOrderAmount();
        String amount = objFragmentHelper.getConvertedPrice(orderAmount);
        cell11.setCellValue(amount);
        cell11.setCellStyle(stylborder);

        cell11 = row13.createCell(2);
        cell11.setCellStyle(styleborder);

        cell11 = row13.createCell(3);
        cell11.setCellStyle(styleborder);

        cell11 = row13.createCell(8);
        cell11.setCellStyle(styleborder);

        spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 1, 3));
        // Amount spans columns 7 to 8 here because there is no code column to fill column 8. The
        // header merges the same span.
        spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 7, 8));
    }

    /**
     * Fills one item row for the layout with a code/barcode column. The same preconditions on
     * row13, firmNameCounterValue and count apply as in getNoCodeProductValue.
     */
    private void getProductValue(HSSFSheet spreadsheet, HSSFCellStyle style5, HSSFCellStyle styleborder, HSSFCellStyle stylborder, int firmNameCounterValue, ArrayList<OrderItem> orderItemList, int count, HSSFRow row13, String value, String barcode) {

        HSSFCell cell11;
        cell11 = row13.createCell(0);
        cell11.setCellValue(String.valueOf(count + 1));
        cell11.setCellStyle(style5);
        cell11 = row13.createCell(1);
        String prodcutName = orderItemList.get(count).getOrderItem();
        // nameDes is built before the check but is only written when value is non-empty.
        String nameDes = prodcutName + "\n" + value;
        if (value != null && !value.equals("")) {
            cell11.setCellValue(nameDes);

        } else {
            cell11.setCellValue(orderItemList.get(count).getOrderItem());
        }
        cell11.setCellStyle(styleborder);
        cell11 = row13.createCell(4);

        String productCode = orderItemList.get(count).getProductCode();
        // When both product code and barcode are present, they share the cell as "code", a
        // newline, then "/barcode". With only one present, that one is shown alone.
        if (barcode != null && !barcode.equals("") && (orderItemList.get(count).getProductCode() != null && !orderItemList.get(count).getProductCode().equals(""))) {
            cell11.setCellValue(productCode + "\n/" + barcode);
        } else if (barcode.equals("") && !orderItemList.get(count).getProductCode().equals("")) {
            cell11.setCellValue(orderItemList.get(count).getProductCode());
        } else if (!barcode.equals("")) {
            cell11.setCellValue(barcode);
        } else {
            cell11.setCellValue("");
        }

        cell11.setCellStyle(stylborder);
        // In this layout quantity is in column 5, price in 6, unit in 7 and amount in 8. These
        // must stay in step with setOrderItemLable.
        cell11 = row13.createCell(5);
        cell11.setCellValue(orderItemList.get(count).getOrderQty());
        cell11.setCellStyle(stylborder);

        cell11 = row13.createCell(6);
        String rate = objFragmentHelper.getConvertedPrice(String.valueOf(orderItemList.get(count).getOrderRate()));
        cell11.setCellValue(rate);
        cell11.setCellStyle(stylborder);
        cell11 = row13.createCell(7);
        cell11.setCellValue(orderItemList.get(count).getUnitOfMeasurement());
        cell11.setCellStyle(stylborder);
        cell11 = row13.createCell(8);
        String orderAmount = orderItemList.get(count).getOrderAmount();
        String amount = objFragmentHelper.getConvertedPrice(orderAmount);
        cell11.setCellValue(amount);
        cell11.setCellStyle(stylborder);

        cell11 = row13.createCell(2);
        cell11.setCellStyle(styleborder);
        cell11 = row13.createCell(3);
        cell11.setCellStyle(styleborder);
        spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 1, 3));
    }

    /**
     * Header for the layout without a code column. It is placed two rows below
     * firmNameCounterValue, leaving one blank row, and it returns the header row index for the
     * item rows to follow.
     */
    private int setOrderItemNoCodeLable(HSSFSheet spreadsheet, HSSFCellStyle style6, HSSFCellStyle styleborder, HSSFCellStyle style7, HSSFCellStyle style4, int firmNameCounterValue) {
        int rowValue = firmNameCounterValue + 2;
        HSSFRow row10 = spreadsheet.createRow(rowValue);
        // Row height is in twips (1/20 point), so 400 gives a 20 pt header row.
        row10.setHeight((short) 400);
        HSSFCell cell11 = row10.createCell(0);
        cell11.setCellValue("#");
        HSSFCellStyle style111 = style4;
        cell11.setCellStyle(style111);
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
        cell11.setCellStyle(style7);
        cell11 = row10.createCell(7);
        cell11.setCellValue(getString(R.string.amount));
        cell11.setCellStyle(style7);
        HSSFCell cell111 = row10.createCell(2);
        cell111.setCellStyle(styleborder);
        cell111 = row10.createCell(3);
        cell111.setCellStyle(styleborder);
        cell111 = row10.createCell(8);
        cell111.setCellStyle(styleborder);
        // These merges (1 to 3 for name, 7 to 8 for amount) must match getNoCodeProductValue so
        // that header and item columns line up.
        spreadsheet.addMergedRegion(new CellRangeAddress(rowValue, rowValue, 1, 3));
        spreadsheet.addMergedRegion(new CellRangeAddress(rowValue, rowValue, 7, 8));
        return rowValue;
    }

    /**
     * Header for the layout with a code/barcode column in column 4. It also leaves one blank row
     * and returns the header row index.
     */
    private int setOrderItemLable(HSSFSheet spreadsheet, HSSFCellStyle style6, HSSFCellStyle styleborder, HSSFCellStyle style7, HSSFCellStyle style4, int firmNameCounterValue) {
        int value = firmNameCounterValue + 2;
        HSSFRow row10 = spreadsheet.createRow(value);
        row10.setHeight((short) 400);
        HSSFCell cell11 = row10.createCell(0);
        cell11.setCellValue("#");
        HSSFCellStyle style1 = style4;
        cell11.setCellStyle(style1);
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
        cell11.setCellStyle(style7);
        cell11 = row10.createCell(8);
        cell11.setCellValue(getString(R.string.amount));
        cell11.setCellStyle(style7);
        HSSFCell cell111 = row10.createCell(2);
        cell111.setCellStyle(styleborder);
        cell111 = row10.createCell(3);
        cell111.setCellStyle(styleborder);
        spreadsheet.addMergedRegion(new CellRangeAddress(value, value, 1, 3));
        return value;
    }

    /**
     * Each address row has three blocks: columns 0 to 2 hold customer data, 3 to 5 billing and 6
     * to 8 shipping. Every row writer in this group returns the row it wrote, so they can be
     * chained one below another.
     */
    private int setShippingBillingCountry(HSSFSheet spreadsheet, HSSFCellStyle styleborder, int firmNameCounterValue) {
        int value = firmNameCounterValue + 1;
        HSSFRow row = spreadsheet.createRow(value);
        HSSFCell cell = row.createCell(0);
        cell.setCellStyle(styleborder);
        customerBorder(styleborder, row);

        cell = row.createCell(6);
        // A non-blank country replaces shippingDetails rather than adding to it. After the chain
        // runs, the field holds only the last non-blank part written. The cell stays empty when
        // shippingAddress is null or its country is blank.
        if (shippingAddress != null) {
            if (shippingAddress.getCountry() != null && !shippingAddress.getCountry().trim().equals("")) {
                shippingDetails = shippingAddress.getCountry();
                cell.setCellValue(shippingAddress.getCountry());
            } else {
                shippingDetails = shippingDetails + "\n" + shippingAddress.getCountry();
            }
        }
        cell.setCellStyle(styleborder);

        // Billing is written to column 3 even though it is created after column 6. Creation order
        // does not affect the sheet layout.
        cell = row.createCell(3);
        if (billingAddress != null) {
            if (billingAddress.getCountry() != null && !billingAddress.getCountry().trim().equals("")) {
                billingDetails = billingAddress.getCountry();
                cell.setCellValue(billingAddress.getCountry());
            } else {
                billingDetails = billingDetails + "\n" + billingAddress.getCountry();
            }
        }

        cell.setCellStyle(styleborder);

        CellRangeAddress cra = new CellRangeAddress(value, value, 0, 2);
        CellRangeAddress cra2 = new CellRangeAddress(value, value, 3, 5);
        CellRangeAddress cra3 = new CellRangeAddress(value, value, 6, 8);
        mergeRegion(spreadsheet, cra, cra2, cra3);
        return value;
    }

    private int setShippingBillingState(HSSFSheet spreadsheet, HSSFCellStyle styleborder, int firmNameCounterValue) {

        int value = firmNameCounterValue + 1;
        HSSFRow row = spreadsheet.createRow(value);
        HSSFCell cell = row.createCell(0);
        cell.setCellStyle(styleborder);
        customerBorder(styleborder, row);
        cell = row.createCell(6);
        if (shippingAddress != null) {
            if (shippingAddress.getState() != null && !shippingAddress.getState().trim().equals("")) {
                shippingDetails = shippingAddress.getState();
                cell.setCellValue(shippingAddress.getState());
            } else {
                shippingDetails = shippingDetails + "\n" + shippingAddress.getState();
            }
        }
        cell.setCellStyle(styleborder);

        cell = row.createCell(3);
        if (billingAddress != null) {
            if (billingAddress.getState() != null && !billingAddress.getState().trim().equals("")) {
                billingDetails = billingAddress.getState();
                cell.setCellValue(billingAddress.getState());
            } else {
                billingDetails = billingDetails + "\n" + billingAddress.getState();
            }
        }

        cell.setCellStyle(styleborder);

        CellRangeAddress cra = new CellRangeAddress(value, value, 0, 2);
        CellRangeAddress cra2 = new CellRangeAddress(value, value, 3, 5);
        CellRangeAddress cra3 = new CellRangeAddress(value, value, 6, 8);
        mergeRegion(spreadsheet, cra, cra2, cra3);

        return value;
    }

    private int setShippingBillingZipCode(HSSFSheet spreadsheet, HSSFCellStyle styleborder, int firmNameCounterValue) {

        // customerDetails starts empty, so the cell ends up holding the order's email when it has
        // one, and is empty otherwise.
        String customerDetails = "";
        if (!customerDetails.equals("") && order.getEmailId() != null && !order.getEmailId().equals("")) {
            customerDetails = customerDetails + "\n" + order.getEmailId();
        } else if (order.getEmailId() != null && !order.getEmailId().equals("")) {
            customerDetails = order.getEmailId();
        }
        int value = firmNameCounterValue + 1;
        HSSFRow row = spreadsheet.createRow(value);
        HSSFCell cell = row.createCell(0);
        cell.setCellValue(customerDetails);
        cell.setCellStyle(styleborder);
        customerBorder(styleborder, row);

        cell = row.createCell(6);
        if (shippingAddress != null) {
            if (shippingAddress.getZipCode() != null && !shippingAddress.getZipCode().trim().equals("")) {
                shippingDetails = shippingAddress.getZipCode();
                cell.setCellValue(shippingAddress.getZipCode());
            } else {
                shippingDetails = shippingDetails + "\n" + shippingAddress.getZipCode();
            }
        }
        cell.setCellStyle(styleborder);

        cell = row.createCell(3);
        if (billingAddress != null) {
            if (billingAddress.getZipCode() != null && !billingAddress.getZipCode().trim().equals("")) {
                billingDetails = billingAddress.getZipCode();
                cell.setCellValue(billingAddress.getZipCode());
            } else {
                billingDetails = billingDetails + "\n" + billingAddress.getZipCode();
            }
        }

        cell.setCellStyle(styleborder);
        CellRangeAddress cra = new CellRangeAddress(value, value, 0, 2);
        CellRangeAddress cra2 = new CellRangeAddress(value, value, 3, 5);
        CellRangeAddress cra3 = new CellRangeAddress(value, value, 6, 8);
        mergeRegion(spreadsheet, cra, cra2, cra3);

        return value;
    }

    private int setShippingBillingCity(HSSFSheet spreadsheet, HSSFCellStyle styleborder, int firmNameCounterValue) {
        // As in the zip-code row, column 0 gets the order's city only when it is non-empty.
        String customerDetails = "";
        if (!customerDetails.equals("") && order.getCity() != null && !order.getCity().equals("")) {
            customerDetails = customerDetails + "\n" + order.getCity();
        } else if (order.getCity() != null && !order.getCity().equals("")) {
            customerDetails = order.getCity();
        }
        int value = firmNameCounterValue + 1;
        HSSFRow row9 = spreadsheet.createRow(value);
        HSSFCell cell9 = row9.createCell(0);
        cell9.setCellValue(customerDetails);
        cell9.setCellStyle(styleborder);
        customerBorder(styleborder, row9);

        cell9 = row9.createCell(6);
        // In this row, a missing or blank city leaves both the cell and shippingDetails unchanged.
        if (shippingAddress != null && shippingAddress.getCity() != null && !shippingAddress.getCity().trim().equals("")) {
            shippingDetails = shippingAddress.getCity();
            cell9.setCellValue(shippingAddress.getCity());
        }

        cell9.setCellStyle(styleborder);

        cell9 = row9.createCell(3);
        if (billingAddress != null && billingAddress.getCity() != null && !billingAddress.getCity().trim().equals("")) {
            billingDetails = billingAddress.getCity();
            cell9.setCellValue(billingAddress.getCity());
        }
        cell9.setCellStyle(styleborder);

        CellRangeAddress cra9 = new CellRangeAddress(value, value, 0, 2);
        CellRangeAddress cra29 = new CellRangeAddress(value, value, 3, 5);
        CellRangeAddress cra39 = new CellRangeAddress(value, value, 6, 8);
        mergeRegion(spreadsheet, cra9, cra29, cra39);
        return value;
    }



    /**
     * Writes the contact/address row and then the party-name row under it, and returns the index
     * of the party-name row.
     */
    private int setLable(HSSFSheet spreadsheet, HSSFCellStyle style3, HSSFCellStyle styleborder, int firmNameCounterValue) {

        int value = setCustomerDetail(spreadsheet, style3, styleborder, firmNameCounterValue);
        int returnValue = setValueAtRow5(spreadsheet, styleborder, value);
        return returnValue;
    }

    /**
     * The party name is repeated in all three blocks (customer, billing, shipping). The other
     * cells in each block are styled so the merged borders close.
     */
    private int setValueAtRow5(HSSFSheet spreadsheet, HSSFCellStyle styleborder, int firmNameCounterValue) {

        int value1 = firmNameCounterValue + 1;
        HSSFRow row5 = spreadsheet.createRow(value1);
        HSSFCell cell = row5.createCell(0);
        cell.setCellValue(order.getOrderPartyName());
        cell.setCellStyle(styleborder);

        cell = row5.createCell(3);
        cell.setCellValue(order.getOrderPartyName());
        cell.setCellStyle(styleborder);

        cell = row5.createCell(6);
        cell.setCellValue(order.getOrderPartyName());
        cell.setCellStyle(styleborder);

        HSSFCell cell1 = row5.createCell(1);
        cell1.setCellStyle(styleborder);
        cell1 = row5.createCell(2);
        cell1.setCellStyle(styleborder);

        cell1 = row5.createCell(4);
        cell1.setCellStyle(styleborder);
        cell1 = row5.createCell(5);
        cell1.setCellStyle(styleborder);
        cell1 = row5.createCell(7);
        cell1.setCellStyle(styleborder);
        cell1 = row5.createCell(8);
        cell1.setCellStyle(styleborder);

        CellRangeAddress cra = new CellRangeAddress(value1, value1, 0, 2);
        CellRangeAddress cra2 = new CellRangeAddress(value1, value1, 3, 5);
        CellRangeAddress cra3 = new CellRangeAddress(value1, value1, 6, 8);
        mergeRegion(spreadsheet, cra, cra2, cra3);
        return value1;
    }

    /**
     * Column 0 shows the contact number when set, and is otherwise empty. Columns 3 and 6 get the
     * billing and shipping street address.
     */
    private int setCustomerDetail(HSSFSheet spreadsheet, HSSFCellStyle styleborder, int firmNameCounterValue) {
        String customerDetails = "";
        if (contactNo != null && !contactNo.equals("")) {
            customerDetails = contactNo;
        }
        int value = firmNameCounterValue + 1;
        HSSFRow row8 = spreadsheet.createRow(value);
        HSSFCell cell = row8.createCell(0);
        cell.setCellValue(customerDetails);
        cell.setCellStyle(styleborder);
        customerBorder(styleborder, row8);
        cell = row8.createCell(6);
        if (shippingAddress != null && shippingAddress.getAddress() != null && !shippingAddress.getAddress().trim().equals("")) {
            shippingDetails = shippingAddress.getAddress();
            cell.setCellValue(shippingAddress.getAddress());
        }

        cell.setCellStyle(styleborder);

        cell = row8.createCell(3);
        if (billingAddress != null && billingAddress.getAddress() != null && !billingAddress.getAddress().trim().equals("")) {
            billingDetails = billingAddress.getAddress();
            cell.setCellValue(billingAddress.getAddress());
        }
        cell.setCellStyle(styleborder);

        CellRangeAddress cra = new CellRangeAddress(value, value, 0, 2);
        CellRangeAddress cra2 = new CellRangeAddress(value, value, 3, 5);
        CellRangeAddress cra3 = new CellRangeAddress(value, value, 6, 8);
        mergeRegion(spreadsheet, cra, cra2, cra3);

        return value;
    }

    /**
     * Writes the order id, date, and then either the delivery date or the status, one per row
     * starting at firmNameCounterValue. Each row is merged from column to 8. For example, with
     * firmNameCounterValue 0 and column 6, rows 0 to 2 span columns 6 to 8.
     */
    private int setIdDate(HSSFSheet spreadsheet, int firmNameCounterValue, int column) {
        HSSFRow row1 = spreadsheet.createRow(firmNameCounterValue);
        HSSFCell cell1 = row1.createCell(column);
        // The id is orderIdSeries followed directly by orderIdNo with no separator. orderIdNo is
        // static, so every instance of this fragment shares one value.
        cell1.setCellValue(getString(R.string.order_id) + " #" + orderIdSeries + orderIdNo);


        HSSFRow row2 = spreadsheet.createRow(firmNameCounterValue + 1);
        HSSFCell cell2 = row2.createCell(column);
        cell2.setCellValue(getString(R.string.date) + " " + objFragmentHelper.getDateWithNoTime(orderDate));


        HSSFRow row3 = spreadsheet.createRow(firmNameCounterValue + 2);
        HSSFCell cell3 = row3.createCell(column);
        // When a delivery date is present, status moves down to a fourth row and that row gets its
        // own 6 to 8 merge.
        if (order.getDeliveryDate() != null && !order.getDeliveryDate().equals("")) {

            cell3.setCellValue(getString(R.string.delivery_date_collon) + " " + objFragmentHelper.getDateWithNoTime(order.getDeliveryDate()));

            HSSFRow row4 = spreadsheet.createRow(firmNameCounterValue + 3);
            HSSFCell cell4 = row4.createCell(column);
            cell4.setCellValue(getString(R.string.status) + " " + order.getOrderStatus());

            spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue + 3, firmNameCounterValue + 3, 6, 8));
        } else {
            cell3.setCellValue(getString(R.string.status) + " " + order.getOrderStatus());
        }

        CellRangeAddress cra1 = new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, column, 8);
        CellRangeAddress cra2 = new CellRangeAddress(firmNameCounterValue + 1, firmNameCounterValue + 1, column, 8);
        CellRangeAddress cra3 = new CellRangeAddress(firmNameCounterValue + 2, firmNameCounterValue + 2, column, 8);
        mergeRegion(spreadsheet, cra1, cra2, cra3);
        // The returned index is firmNameCounterValue + 2 in both branches.
        int returnValue = firmNameCounterValue + 2;
        return returnValue;
    }
}
