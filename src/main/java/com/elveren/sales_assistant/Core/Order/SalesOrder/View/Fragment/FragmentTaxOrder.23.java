package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import androidx.fragment.app.Fragment;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetAddress;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderTotalDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderTotalItemDetail;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;
import java.util.ArrayList;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.ss.util.CellRangeAddress;

/**
 * Fragment that fills an HSSF (.xls) sheet for a tax order. Address rows split each row into three
 * merged blocks: columns 0-2 for the customer, 3-5 for billing and 6-8 for shipping. Total rows
 * put a label in columns 5-7 and the value in column 8.
 */
public class FragmentTaxOrder extends Fragment implements View.OnClickListener,
        AdapterView.OnItemSelectedListener,
        CompoundButton.OnCheckedChangeListener {
    private FragmentHelper objFragmentHelper;
    private SetGetAddress shippingAddress;
    private SetGetAddress billingAddress;
    private String shippingAmount = "";
    private String taxAmount;
    private SetGetPartyName setGetPartyName;
    /**
     * The address row methods below overwrite these two fields with each non-blank value. They
     * append only when the value is blank, so after a run they hold the last non-blank value.
     */
    private String billingDetails = "";
    private String shippingDetails = "";
    private String billingAddresForNewOrder;
    private String shippingAddresForNewOrder;
    private ArrayList<OrderTotalDetail> orderTotalDetailList;
    private ArrayList<OrderTotalItemDetail> itemDetailList;
    int count;

    /**
     * This method set the country of shipping and billing address
     *
     * @param spreadsheet          HSSFSheet
     * @param styleborder          HSSFCellStyle
     * @param firmNameCounterValue int
     */
    private int setShippingBillingCountry(HSSFSheet spreadsheet, HSSFCellStyle styleborder, int firmNameCounterValue) {
        // The counter is the index of the last row written. Each row writer pre-increments it and
        // returns the row it used, so callers chain the results. For example, passing 10 writes
        // row 11 and returns 11.
        HSSFRow row8 = spreadsheet.createRow(++firmNameCounterValue);
        HSSFCell Cell8 = row8.createCell(0);
        Cell8.setCellStyle(styleborder);
        customerBorder(styleborder, row8);


        // Shipping goes in column 6 before billing in column 3. Both cells are styled even when
        // left without a value, so every block of the row carries the border style.
        Cell8 = row8.createCell(6);

        if (shippingAddress != null) {
            if (shippingAddress.getCountry() != null && !shippingAddress.getCountry().trim().equals("")) {
                shippingDetails = shippingAddress.getCountry();
                Cell8.setCellValue(shippingAddress.getCountry());
            } else {
                // A blank country is appended after a newline and the cell stays without a value.
                // A non-blank one replaces shippingDetails entirely.
                shippingDetails = shippingDetails + "\n" + shippingAddress.getCountry();
            }
        }
        Cell8.setCellStyle(styleborder);


        Cell8 = row8.createCell(3);

        if (billingAddress != null) {
            if (billingAddress.getCountry() != null && !billingAddress.getCountry().trim().equals("")) {
                billingDetails = billingAddress.getCountry();
                Cell8.setCellValue(billingAddress.getCountry());
            } else {
                billingDetails = billingDetails + "\n" + billingAddress.getCountry();
            }
        }
        Cell8.setCellStyle(styleborder);
        // Merges 0-2, 3-5 and 6-8 on this one row, matching the cells written at 0, 3 and 6.
        mergeRegion(spreadsheet, new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 0, 2), new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 3, 5), new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 6, 8));

        return firmNameCounterValue;
    }


    /**
     * Writes the state row with the same layout and counter rule as the country row.
     */
    private int setShippingBillingState(HSSFSheet spreadsheet, HSSFCellStyle styleborder, int firmNameCounterValue) {
        HSSFRow row8 = spreadsheet.createRow(++firmNameCounterValue);
        HSSFCell Cell8 = row8.createCell(0);
        Cell8.setCellStyle(styleborder);
        customerBorder(styleborder, row8);

        Cell8 = row8.createCell(6);


        if (shippingAddress != null) {
            if (shippingAddress.getState() != null && !shippingAddress.getState().trim().equals("")) {
                shippingDetails = shippingAddress.getState();
                Cell8.setCellValue(shippingAddress.getState());
            } else {
                shippingDetails = shippingDetails + "\n" + shippingAddress.getState();
            }
        }
        Cell8.setCellStyle(styleborder);


        Cell8 = row8.createCell(3);

        if (billingAddress != null) {
            if (billingAddress.getState() != null && !billingAddress.getState().trim().equals("")) {
                billingDetails = billingAddress.getState();
                Cell8.setCellValue(billingAddress.getState());
            } else {
                billingDetails = billingDetails + "\n" + billingAddress.getState();
            }
        }
        Cell8.setCellStyle(styleborder);
        mergeRegion(spreadsheet, new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 0, 2), new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 3, 5), new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 6, 8));

        return firmNameCounterValue;
    }

    /**
     * This method set the zip code of billing and shipping address
     *
     * @param spreadsheet          HSSFSheet
     * @param styleborder          HSSFCellStyle
     * @param firmNameCounterValue int
     */
    private int setShippingBillingZipCode(HSSFSheet spreadsheet, HSSFCellStyle styleborder, int firmNameCounterValue) {
        String customerDetails = "";
        // customerDetails starts empty, so only the else-if can assign it. setGetPartyName must be
        // non-null here because it is dereferenced without a check.
        if (!customerDetails.equals("") && (setGetPartyName.getEmailId() != null && !setGetPartyName.getEmailId().equals(""))) {
            customerDetails = customerDetails + "\n" + setGetPartyName.getEmailId();
        } else if (setGetPartyName.getEmailId() != null && !setGetPartyName.getEmailId().equals("")) {
            customerDetails = setGetPartyName.getEmailId();
        }
        HSSFRow row8 = spreadsheet.createRow(++firmNameCounterValue);
        HSSFCell Cell8 = row8.createCell(0);
        // Column 0 holds the email id, or an empty string when it is null or empty.
        Cell8.setCellValue(customerDetails);
        Cell8.setCellStyle(styleborder);
        customerBorder(styleborder, row8);

        Cell8 = row8.createCell(6);

        if (shippingAddress != null) {
            if (shippingAddress.getZipCode() != null && !shippingAddress.getZipCode().trim().equals("")) {
                shippingDetails = shippingAddress.getZipCode();
                Cell8.setCellValue(shippingAddress.getZipCode());
            } else {
                shippingDetails = shippingDetails + "\n" + shippingAddress.getZipCode();
            }
        }
        Cell8.setCellStyle(styleborder);


        Cell8 = row8.createCell(3);

        if (billingAddress != null) {
            if (billingAddress.getZipCode() != null && !billingAddress.getZipCode().trim().equals("")) {
                billingDetails = billingAddress.getZipCode();
                Cell8.setCellValue(billingAddress.getZipCode());
            } else {
                billingDetails = billingDetails + "\n" + billingAddress.getZipCode();
            }
        }
        Cell8.setCellStyle(styleborder);
        mergeRegion(spreadsheet, new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 0, 2), new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 3, 5), new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 6, 8));

        return firmNameCounterValue;
    }

    /**
     * This method set the city of address
     *
     * @param spreadsheet          HSSFSheet
     * @param styleborder          HSSFCellStyle
     * @param firmNameCounterValue int
     */
    private int setShippingBillingCity(HSSFSheet spreadsheet, HSSFCellStyle styleborder, int firmNameCounterValue) {
        String customerDetails = "";
        // As in the zip code row, only the else-if can run, so column 0 gets the party's city or
        // an empty string.
        if (!customerDetails.equals("") && (setGetPartyName.getCity() != null && !setGetPartyName.getCity().equals(""))) {
            customerDetails = customerDetails + "\n" + setGetPartyName.getCity();
        } else if (setGetPartyName.getCity() != null && !setGetPartyName.getCity().equals("")) {
            customerDetails = setGetPartyName.getCity();
        }

        HSSFRow row9 = spreadsheet.createRow(++firmNameCounterValue);
        HSSFCell Cell9 = row9.createCell(0);
        Cell9.setCellValue(customerDetails);
        Cell9.setCellStyle(styleborder);
        customerBorder(styleborder, row9);

        Cell9 = row9.createCell(6);

        // Unlike the other address rows, the city goes into the ...ForNewOrder fields and leaves
        // shippingDetails and billingDetails untouched. A blank city changes nothing.
        if (shippingAddress != null) {
            if (shippingAddress.getCity() != null && !shippingAddress.getCity().trim().equals("")) {
                shippingAddresForNewOrder = shippingAddress.getCity();
                Cell9.setCellValue(shippingAddress.getCity());
            }
        }

        Cell9.setCellStyle(styleborder);
        Cell9 = row9.createCell(3);


        if (billingAddress != null) {
            if (billingAddress.getCity() != null && !billingAddress.getCity().trim().equals("")) {
                billingAddresForNewOrder = billingAddress.getCity();
                Cell9.setCellValue(billingAddress.getCity());
            }
        }

        Cell9.setCellStyle(styleborder);
        mergeRegion(spreadsheet, new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 0, 2), new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 3, 5), new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 6, 8));
        return firmNameCounterValue;
    }

    /**
     * This method set the total, shipping and discount amount in sheet
     *
     * @param spreadsheet         HSSFSheet
     * @param style3              HSSFCellStyle
     * @param styleborder         HSSFCellStyle
     * @param stylborder          HSSFCellStyle
     * @param rowCounterValue     int
     * @param totalAmount         String
     * @param style7              HSSFCellStyle
     * @param isOrderTotalPresent Boolean
     * @param style6              HSSFCellStyle
     * @param order               Order
     */
    private int setOrderTotal(HSSFSheet spreadsheet, HSSFCellStyle style3, HSSFCellStyle styleborder, HSSFCellStyle stylborder, int rowCounterValue, String totalAmount, HSSFCellStyle style7, Boolean isOrderTotalPresent, HSSFCellStyle style6, Order order) {
        int totalCounter = rowCounterValue;

        // Leaves one unused row after the caller's last row and starts the totals block two rows
        // down. For example, 20 becomes 22.
        totalCounter = totalCounter + 2;

        Log.d("totalCounter", "" + totalCounter);

        // This spacer row index is the same one setTotalAmountHeader writes on, since that method
        // does not advance the counter.
        spreadsheet.createRow(totalCounter);


        // A total of exactly "0" writes nothing beyond the spacer and returns rowCounterValue + 2.
        if (!totalAmount.equals("0")) {
            // This local shadows the String field of the same name. It stays 0.0 and is passed
            // unchanged to the row writers.
            Double taxAmount = 0.00;
            String tempShippingAmount = "";
            String tempDiscountAmount = "";
            String tempShippingKey = "";
            Integer counterNumber = 0;
            Integer.valueOf(0);

            if (orderTotalDetailList.size() > 0) {
                for (int i = 0; i < orderTotalDetailList.size(); i++) {
                    // Matching is a case-sensitive substring test on the key. If several entries
                    // match, the last one wins.
                    if (!orderTotalDetailList.get(i).getKey().contains("TAX")) {
                        if (orderTotalDetailList.get(i).getKey().contains("Discount")) {
                            tempDiscountAmount = orderTotalDetailList.get(i).getKeyAmount();
                        } else if (orderTotalDetailList.get(i).getKey().contains("SHIPPING AND HANDLING")) {
                            // The shipping label is derived from the key through getSubString,
                            // while the amount comes from getKeyAmount.
                            tempShippingKey = getSubString(orderTotalDetailList.get(i).getKey());
                            tempShippingAmount = orderTotalDetailList.get(i).getKeyAmount();
                        }
                    }
                }
            }
            // Without a currency symbol, only the total amount header is written.
            if (order.getCurrencySymbol() != null && !order.getCurrencySymbol().equals("")) {
                // A null or "0" grand total writes only a single total amount row, one below the
                // spacer.
                if (order.getGrandTotalAmount() != null && !order.getGrandTotalAmount().equals("0")) {
                    // This branch runs when no discount was found. It differs from the branch
                    // below only in the discount row and in how the tax total's row is tracked.
                    if (tempDiscountAmount.equals("")) {
                        if (totalAmount != null && !totalAmount.equals("0")) {
                            // The return value is not kept, so the next writer counts from
                            // totalCounter.
                            setTotalAmount(spreadsheet, styleborder, style3, stylborder, totalCounter, totalAmount, order);
                        }

                        if (tempShippingAmount != null && !tempShippingAmount.equals("")) {
                            totalCounter = setShippingAmount(spreadsheet, styleborder, style3, stylborder, totalCounter, tempDiscountAmount, tempShippingKey, tempShippingAmount, taxAmount, order);
                        }

                        // When this flag is "1", tax rows come from itemDetailList. Otherwise they
                        // come from the TAX entries of orderTotalDetailList.
                        if (order.getProductBasedTax().equals("1")) {
                            if (itemDetailList.size() > 0) {
                                for (int i = 0; i < itemDetailList.size(); i++) {
                                    if (itemDetailList.get(i).getKey().contains("TAX")) {
                                        String taxName = itemDetailList.get(i).getKey();
                                        String tax = "";
                                        int index = itemDetailList.get(i).getKey().indexOf(":");

                                        // Keeps the text after the first colon, so "TAX:VAT 5%"
                                        // gives "VAT 5%". A key with no colon gives index -1, so
                                        // the whole key is kept.
                                        tax = taxName.substring(index + 1);
                                        Log.d("finalKey", "::" + tax);

                                        String taxValue = order.getCurrencySymbol() + " " + itemDetailList.get(i).getKeyAmount();
                                        totalCounter = setTaxValue(spreadsheet, styleborder, style3, stylborder, totalCounter, tempShippingAmount, tempShippingKey, tempDiscountAmount, tax, taxValue);
                                    }
                                }


                                // The tax total row is written only when itemDetailList is
                                // non-empty.
                                totalCounter = setTotalTaxAmount(spreadsheet, style3, styleborder, stylborder, totalCounter, order);
                            }
                        } else {
                            if (orderTotalDetailList.size() > 0) {
                                for (int i = 0; i < orderTotalDetailList.size(); i++) {
                                    if (orderTotalDetailList.get(i).getKey().contains("TAX")) {
                                        String taxName = orderTotalDetailList.get(i).getKey();
                                        String tax = "";

                                        int index = orderTotalDetailList.get(i).getKey().indexOf(":");

                                        tax = taxName.substring(index + 1);
                                        Log.d("finalKey", "::" + tax);

                                        String taxValue = order.getCurrencySymbol() + " " + orderTotalDetailList.get(i).getKeyAmount();
                                        totalCounter = setTaxValue(spreadsheet, styleborder, style3, stylborder, totalCounter, tempShippingAmount, tempShippingKey, tempDiscountAmount, tax, taxValue);
                                    }
                                }
                            }
                        }


                        if (orderTotalDetailList.size() > 0) {
                            for (int i = 0; i < orderTotalDetailList.size(); i++) {
                                // Every remaining total that is neither tax, shipping nor discount
                                // gets its own row, in list order.
                                if (!orderTotalDetailList.get(i).getKey().contains("TAX") && (!orderTotalDetailList.get(i).getKey().contains("SHIPPING AND HANDLING") && !orderTotalDetailList.get(i).getKey().contains("Discount"))) {
                                    String orderTotalName = orderTotalDetailList.get(i).getKey();
                                    // These rows use getKeyValue, while the discount, shipping and
                                    // tax amounts above use getKeyAmount.
                                    String orderTotalNameValue = orderTotalDetailList.get(i).getKeyValue();
                                    totalCounter = setOrderTotalAmount(spreadsheet, styleborder, style3, stylborder, totalCounter, tempShippingAmount, tempShippingKey, tempDiscountAmount, taxAmount, orderTotalName, orderTotalNameValue, order);
                                    // Only the local copy of the parameter changes. It is passed
                                    // on to setGrandAmount.
                                    isOrderTotalPresent = true;
                                }
                            }
                        }
                    } else {
                        // Discount branch: the discount row comes right after the total row and
                        // before shipping.
                        if (totalAmount != null && !totalAmount.equals("0")) {
                            setTotalAmount(spreadsheet, styleborder, style3, stylborder, totalCounter, totalAmount, order);
                        }

                        // A discount of exactly "0" gets no row.
                        if (tempDiscountAmount != null && (!tempDiscountAmount.equals("") && !tempDiscountAmount.equals("0"))) {
                            totalCounter = setDiscountAmount(spreadsheet, styleborder, stylborder, totalCounter, tempDiscountAmount, style3, order);
                        }

                        if (tempShippingAmount != null && !tempShippingAmount.equals("")) {
                            totalCounter = setShippingAmount(spreadsheet, styleborder, style3, stylborder, totalCounter, tempDiscountAmount, tempShippingKey, tempShippingAmount, taxAmount, order);
                        }

                        if (order.getProductBasedTax().equals("1")) {
                            if (itemDetailList.size() > 0) {
                                for (int i = 0; i < itemDetailList.size(); i++) {
                                    if (itemDetailList.get(i).getKey().contains("TAX")) {
                                        String taxName = itemDetailList.get(i).getKey();
                                        String tax = "";
                                        int index = itemDetailList.get(i).getKey().indexOf(":");

                                        tax = taxName.substring(index + 1);
                                        Log.d("finalKey", "::" + tax);

                                        String taxValue = order.getCurrencySymbol() + " " + itemDetailList.get(i).getKeyAmount();
                                        totalCounter = setTaxValue(spreadsheet, styleborder, style3, stylborder, totalCounter, tempShippingAmount, tempShippingKey, tempDiscountAmount, tax, taxValue);
                                    }
                                }
                                // Unlike the no-discount branch, the tax total's row is stored in
                                // counterNumber and totalCounter does not advance. The grand
                                // amount row then follows counterNumber.
                                counterNumber = setTotalTaxAmount(spreadsheet, style3, styleborder, stylborder, totalCounter, order);
                            }
                        } else {
                            if (orderTotalDetailList.size() > 0) {
                                for (int i = 0; i < orderTotalDetailList.size(); i++) {
                                    if (orderTotalDetailList.get(i).getKey().contains("TAX")) {
                                        String taxName = orderTotalDetailList.get(i).getKey();
                                        String tax = "";
                                        int index = orderTotalDetailList.get(i).getKey().indexOf(":");

                                        tax = taxName.substring(index + 1);
                                        Log.d("finalKey", "::" + tax);

                                        String taxValue = order.getCurrencySymbol() + " " + orderTotalDetailList.get(i).getKeyAmount();
                                        totalCounter = setTaxValue(spreadsheet, styleborder, style3, stylborder, totalCounter, tempShippingAmount, tempShippingKey, tempDiscountAmount, tax, taxValue);
                                    }
                                }
                            }
                        }
                        if (orderTotalDetailList.size() > 0) {
                            for (int i = 0; i < orderTotalDetailList.size(); i++) {
                                if (!orderTotalDetailList.get(i).getKey().contains("TAX") && (!orderTotalDetailList.get(i).getKey().contains("SHIPPING AND HANDLING") && !orderTotalDetailList.get(i).getKey().contains("Discount"))) {
                                    String orderTotalName = orderTotalDetailList.get(i).getKey();
                                    String orderTotalNameValue = orderTotalDetailList.get(i).getKeyValue();

                                    totalCounter = setOrderTotalAmount(spreadsheet, styleborder, style3, stylborder, totalCounter, tempShippingAmount, tempShippingKey, tempDiscountAmount, taxAmount, orderTotalName, orderTotalNameValue, order);

                                    isOrderTotalPresent = true;

                                }
                            }
                        }
                    }
                    // counterNumber stays 0 unless the discount branch wrote a product-based tax
                    // total. The Integer is unboxed for this comparison.
                    if (counterNumber == 0) {
                        totalCounter = setGrandAmount(spreadsheet, style3, styleborder, stylborder, totalCounter, tempDiscountAmount, taxAmount, isOrderTotalPresent, order);
                    } else {
                        totalCounter = setGrandAmount(spreadsheet, style3, styleborder, stylborder, counterNumber, tempDiscountAmount, taxAmount, isOrderTotalPresent, order);
                    }
                } else {
                    totalCounter = setTotalAmountLable(spreadsheet, styleborder, stylborder, totalCounter, totalAmount, style3, order);
                }
            } else {
                totalCounter = setTotalAmountHeader(spreadsheet, styleborder, stylborder, totalCounter, totalAmount, style3, order);
            }
            Log.d("totalCounter", "" + totalCounter);
        }

        return totalCounter;
    }

    /**
     * Writes on rowCounterValue itself without advancing. The label sits in merged columns 6-7 and
     * the converted total in column 8.
     */
    private int setTotalAmountHeader(HSSFSheet spreadsheetObj, HSSFCellStyle styleborder, HSSFCellStyle stylborder, int rowCounterValue, String totalAmount, HSSFCellStyle style3, Order order) {
        int counter = rowCounterValue;
        HSSFRow row9 = spreadsheetObj.createRow(counter);
        HSSFCell cell9 = row9.createCell(6);
        cell9.setCellValue(getString(R.string.total_amount));
        cell9.setCellStyle(style3);
        cell9 = row9.createCell(7);
        cell9.setCellStyle(styleborder);


        cell9 = row9.createCell(8);
        cell9.setCellStyle(stylborder);
        cell9.setCellValue(order.getCurrencySymbol() + " " + objFragmentHelper.getConvertedPrice(totalAmount));

        spreadsheetObj.addMergedRegion(new CellRangeAddress(counter, counter, 6, 7));
        return counter;
    }

    private int setTotalAmountLable(HSSFSheet spreadsheetObj, HSSFCellStyle styleborder, HSSFCellStyle stylborder, int rowCounterValue, String totalAmount, HSSFCellStyle style3, Order order) {
        // Unlike setTotalAmountHeader, this writer moves one row down, so it lands just below the
        // spacer.
        int counter = rowCounterValue + 1;
        HSSFRow row9 = spreadsheetObj.createRow(counter);
        HSSFCell cell9 = row9.createCell(6);
        cell9.setCellStyle(style3);
        cell9.setCellValue(getString(R.string.total_amount));
        cell9 = row9.createCell(7);
        cell9.setCellStyle(styleborder);
        cell9 = row9.createCell(8);
        cell9.setCellStyle(stylborder);
        cell9.setCellValue(order.getCurrencySymbol() + " " + objFragmentHelper.getConvertedPrice(totalAmount));
        spreadsheetObj.addMergedRegion(new CellRangeAddress(counter, counter, 6, 7));
        return counter;
    }

    /**
     * Grand amount row with its label in merged columns 5-7 and the value in column 8. It always
     * advances the counter by one.
     */
    private int setGrandAmount(HSSFSheet spreadsheetObj, HSSFCellStyle style3, HSSFCellStyle styleborder, HSSFCellStyle stylborder, int rowCounterValue, String
            tempDiscountAmount, Double taxAmount, Boolean isOrderTotalPresent, Order order) {
        int counter = rowCounterValue + 1;
        HSSFRow row9 = spreadsheetObj.createRow(counter);
        spreadsheetObj.addMergedRegion(new CellRangeAddress(counter, counter, 5, 7));
        HSSFCell cell9 = row9.createCell(5);
        cell9.setCellStyle(style3);
        cell9.setCellValue(getString(R.string.grand_amount_share));
        cell9 = row9.createCell(6);
        cell9.setCellStyle(styleborder);
        cell9 = row9.createCell(7);
        cell9.setCellStyle(styleborder);

        cell9 = row9.createCell(8);
        cell9.setCellStyle(stylborder);
        // The grand total is written as stored and is not passed through getConvertedPrice, unlike
        // the other amount rows.
        cell9.setCellValue(order.getCurrencySymbol() + " " + order.getGrandTotalAmount());

        return counter;
    }

    private Integer setOrderTotalAmount(HSSFSheet spreadsheetObj, HSSFCellStyle styleborder, HSSFCellStyle
            style3, HSSFCellStyle stylborder, int rowCounterValue, String tempShippingAmount, String
                                                tempShippingKey, String tempDiscountAmount, Double taxAmount, String orderTotalName, String orderTotalNameValue, Order order) {
        // Pre-increments the counter, so the returned value is the row just written.
        HSSFRow row9 = spreadsheetObj.createRow(++rowCounterValue);
        spreadsheetObj.addMergedRegion(new CellRangeAddress(rowCounterValue, rowCounterValue, 5, 7));
        HSSFCell cell9 = row9.createCell(5);
        cell9.setCellStyle(style3);
        cell9.setCellValue(orderTotalName);
        cell9 = row9.createCell(6);
        cell9.setCellStyle(styleborder);
        cell9 = row9.createCell(7);
        cell9.setCellStyle(styleborder);

        cell9 = row9.createCell(8);
        cell9.setCellStyle(stylborder);
        cell9.setCellValue(order.getCurrencySymbol() + " " + objFragmentHelper.getConvertedPrice(orderTotalNameValue));

        return rowCounterValue;
    }

    /**
     * Discount row with the same 5-7 label merge and column 8 value as the grand amount row. It
     * advances the counter by one.
     */
    private int setDiscountAmount(HSSFSheet spreadsheetObj, HSSFCellStyle styleborder, HSSFCellStyle stylborder, int rowCounterValue, String tempDiscountAmount, HSSFCellStyle style3, Order order) {
        int counter = rowCounterValue + 1;
        HSSFRow row9 = spreadsheetObj.createRow(counter);
        HSSFCell cell9 = row9.createCell(5);
        cell9.setCellStyle(style3);
        cell9.setCellValue(getString(R.string.discount_share));
        cell9 = row9.createCell(6);
        cell9.setCellStyle(styleborder);
        cell9 = row9.createCell(7);
        cell9.setCellStyle(styleborder);

        cell9 = row9.createCell(8);
        cell9.setCellStyle(stylborder);
        cell9.setCellValue(order.getCurrencySymbol() + " " + objFragmentHelper.getConvertedPrice(tempDiscountAmount));
        spreadsheetObj.addMergedRegion(new CellRangeAddress(counter, counter, 5, 7));
        return counter;
    }


}
