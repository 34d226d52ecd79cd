package com.elveren.sales_assistant.Core.Import_Export.View.Fragment;
import android.media.MediaScannerConnection;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import com.google.android.gms.common.api.GoogleApiClient;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderAttributeDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderItem;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderTotalDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderTotalItemDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.SetGetOrderAddress;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Fragment that writes the orders of a chosen period to a CSV file, one block of rows per order.
 */
public class FragmentImportExport extends Fragment implements View.OnClickListener, Serializable, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    private FragmentHelper objFragmentHelper;
    private String convertedToDate, convertedFromDate;
    private String frequency;
    /**
     * Only discountType starts as the empty string; the other fields here start null. The export
     * method declares locals with several of these names, and those locals hide the fields inside
     * it.
     */
    String orderId, orderDate, status, productName, unit, amount, productCode, discount, discountType = "";
    String totalQty, totalVolume, comment;


    /**
     * Writes the orders of the selected period, with their products, to a CSV file
     * and returns the name of that file.
     */
    private String exportOrderProductCSV() {
        // Stays empty when there are no orders, so callers get "" and no file is written.
        String fileName = "";
        // Relies on MainActivity.instance being set, both here and for every toast below.
        OrderViewModel orderViewModel = new OrderViewModel(MainActivity.instance);
        try {
            String header1, header2, header3, header4, header5;
            String orderId, orderDate, orderDeliveryDate, customer, phone, email, status, serialNo, productName, quantity, priceUnit, unit, taxProduct, amount, productCode;
            String billingAddress, shippingAddress, comment;
            String orderTotalWeight, orderTotalVolume, orderTotalQty, orderTaxAmount, orderShippingCharges, orderDiscountType, orderDiscount, orderTotalAmount;
            List<Order> list = new ArrayList<>();
            list = orderViewModel.getOrdersForExport(frequency, convertedToDate, convertedFromDate);
            int rowcount = list.size();
            // With no orders the method only shows a toast; no directory or file is touched.
            if (rowcount <= 0) {
                Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.no_order_available), Toast.LENGTH_SHORT).show();
            } else {
                // This is app-specific external storage, so on API 19 and later it needs no
                // storage permission.
                File file = getContext().getExternalFilesDir("Sales Assist/OrdersCSV");
                File exportDir = new File(String.valueOf(file));
                String _strDate = new FragmentHelper(MainActivity.instance).getDateForFile();
                int n = 1;
                fileName = "OrdersDetails" + _strDate + ".csv";
                File csvFile = new File(exportDir, fileName);
                csvFile.setReadable(true);
                csvFile.setExecutable(true);
                csvFile.setWritable(true);
                // pick a file name that is not taken yet
                while (csvFile.exists()) {
                    fileName = "OrdersDetails" + _strDate + "(" + n + ")" + ".csv";
                    csvFile = new File(exportDir, fileName);
                    n++;
                }
                // Creating the writer creates the file. If the directory cannot be written,
                // FileNotFoundException is raised and the catch shows the storage-access toast.
                FileWriter fileWriter = new FileWriter(csvFile);
                // Asks the media scanner to index the file so that other apps can see it.
                MediaScannerConnection.scanFile(MainActivity.instance, new String[]{csvFile.toString()}, null, null);
                BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
                orderId = "Id";
                orderDate = "Date";
                orderDeliveryDate = "Delivery Date";
                customer = "Customer";
                phone = "Phone No.";
                email = "Customer Email";
                status = "Status";
                serialNo = "Sr.No";
                productName = "ProductName";
                quantity = "Qty";
                priceUnit = "Price/unit";
                unit = "Unit";
                taxProduct = "Total Tax";
                amount = "Amount";
                productCode = "Product Code";
                billingAddress = "Billing Address";
                shippingAddress = "Shipping Address";
                orderTotalWeight = "Total Weight";
                orderTotalVolume = "Total Volume";
                orderTotalQty = "Total Qty";
                orderTaxAmount = "Tax Amount";
                orderShippingCharges = "Shipping Amt";
                orderDiscountType = "Discount Type";
                orderDiscount = "Discount";
                orderTotalAmount = "Total Amount";
                comment = "Comment";
                // Each order writes this block in order: header1, its row, a blank line, header2,
                // one row per item, a blank line, then header3 and its row, header4 and its row,
                // attribute keys and their values, the comment row, the billing row, the shipping
                // row and a dotted separator, with blank lines between.
                for (int i = 0; i < rowcount; i++) {
                    String orderIdValue = "", orderDateValue = "", orderDeliveryDateValue = "", customerValue = "", phoneValue = "", emailValue = "", statusValue = "";
                    String billingAdress = "";
                    String shippingAdress = "";
                    String totalWeight = "";
                    String totalVolume = "";
                    String totalQuantity = "";
                    String taxAmount = "";
                    String shippingAmount = "";
                    String discountType = "";
                    String discountAmount = "";
                    String additionalAmount = "";
                    String totalAmounts = "";
                    String commentSection = "";

                    String sourceString = " ";
                    String doubleQuote = "\"";
                    // The local orderId holds the label "Id" here. Html.fromHtml drops the bold
                    // tags, so the first header cell is plain text.
                    String author = "<b>" + orderId + "</b> ";
                    String name = String.valueOf(Html.fromHtml(author));
                    List<OrderTotalDetail> list1;
                    Double taxamounts = 0.0;
                    String shippingamounts = "";
                    String discounttype = "" ;
                    String discountamount = "";
                    String additionalcharges = "";
                    String totalbillamount = "";
                    String attributekey = "";
                    String attributekey_values = "";
                    // Attributes and totals are loaded only when the order has a nonzero number
                    // and a series. Otherwise the attribute rows stay empty and the tax amount
                    // stays 0.0.
                    if (list.get(i).getOrderIdNo() != null && list.get(i).getOrderIdNo() != 0 && list.get(i).getOrderIdSeries() != null) {
                        List<OrderAttributeDetail> attributeList = orderViewModel.getOrderAttributesDetail(list.get(i).getOrderIdNo(), list.get(i).getOrderIdSeries(), "update");
                        if (attributeList.size() > 0) {
                            for (int a = 0; attributeList.size() > a; a++) {
                                // Attributes whose key contains "Image" are left out. Keys and
                                // values are appended in the same order, so header5 and the values
                                // row line up column by column.
                                if (!attributeList.get(a).getAttributeKey().trim().contains("Image")) {
                                    if (a == 0) {
                                        attributekey = attributeList.get(a).getAttributeKey();
                                        attributekey_values = attributeList.get(a).getOrderAttributeValue();
                                    } else if (a == attributeList.size() - 1) {
                                        attributekey = attributekey + "," + attributeList.get(a).getAttributeKey();
                                        attributekey_values = attributekey_values + "," + attributeList.get(a).getOrderAttributeValue();
                                    } else {
                                        attributekey = attributekey + "," + attributeList.get(a).getAttributeKey();
                                        attributekey_values = attributekey_values + "," + attributeList.get(a).getOrderAttributeValue();
                                    }
                                }
                            }
                        }
                        // Totals are sorted by key. Every key containing "TAX" is summed, and the
                        // last shipping or discount entry wins. Any other key becomes an extra
                        // charge column.
                        list1 = orderViewModel.getAllOrderTotalDetail(list.get(i).getOrderIdSeries(), list.get(i).getOrderIdNo());
                        List<OrderTotalDetail> billAmountList = new ArrayList<>();
                        if (list1.size() > 0) {
                            for (int l = 0; l < list1.size(); l++) {
                                // Matching is case-sensitive and by substring, and TAX is tested
                                // first. A key containing both "TAX" and "Discount" is therefore
                                // counted as tax.
                                if ((list1.get(l).getKey()).contains("TAX")){
                                    // For example, TAX entries of "5" and "2.5" give 7.5. A
                                    // non-numeric amount throws NumberFormatException, which ends
                                    // the whole export in the catch.
                                    taxamounts = taxamounts + Double.valueOf(list1.get(l).getKeyAmount());
                                }else if ((list1.get(l).getKey()).contains("SHIPPING AND HANDLING")){
                                    shippingamounts = list1.get(l).getKeyAmount();
                                }else if((list1.get(l).getKey()).contains("Discount")){
                                    discountamount = list1.get(l).getKeyAmount();
                                    discounttype = list1.get(l).getType();
                                }else {
                                  billAmountList.add(list1.get(l));
                                }
                            }
                        }
                        for (int j = 0; j < billAmountList.size(); j++) {
                            if ((billAmountList.get(j).getKey()).contains("TAX") || (billAmountList.get(j).getKey()).contains("SHIPPING AND HANDLING") || (billAmountList.get(j).getKey()).contains("Discount")) {

                            } else if (billAmountList.get(j).getKey() != null && !billAmountList.get(j).getKey().equals("") && billAmountList.get(j).getKeyValue() != null && !billAmountList.get(j).getKeyValue().equals("")) {
                                if (j == 0) {
                                    totalbillamount = billAmountList.get(j).getKey();
                                    // Each value is quoted and each key is not. For example, keys
                                    // Packing and Freight with values 10 and 20 give the header
                                    // part Packing,Freight and the row part "10","20".
                                    additionalcharges = "\"" + billAmountList.get(j).getKeyValue() + "\"";
                                } else if (j == billAmountList.size() - 1) {
                                    totalbillamount = totalbillamount + "," + billAmountList.get(j).getKey();
                                    additionalcharges = additionalcharges + ",\"" + billAmountList.get(j).getKeyValue()+"\"";
                                } else {
                                    totalbillamount = totalbillamount + "," + billAmountList.get(j).getKey();
                                    additionalcharges = additionalcharges + ",\"" + billAmountList.get(j).getKeyValue()+"\"";
                                }
                            }
                        }
                    }
                    header1 = name + "," + orderDate + "," + orderDeliveryDate + "," + customer + "," + phone + "," + email + "," + status;
                    header2 = serialNo + "," + productName + "," + quantity + "," + priceUnit + "," + unit + "," + taxProduct + "," + amount + "," + productCode;
                    // header3 gets the extra charge columns only when some exist. The choice of
                    // layout at the orderRow3 step uses the same entries, so the header and the
                    // row keep the same width.
                    if (totalbillamount != null && !totalbillamount.equals("")) {
                        header3 = orderTaxAmount + "," + orderShippingCharges + "," + orderDiscountType + "," + orderDiscount + "," + totalbillamount + "," + orderTotalAmount;
                    }else{
                        header3 = orderTaxAmount + "," + orderShippingCharges + "," + orderDiscountType + "," + orderDiscount + "," + orderTotalAmount;
                    }
                    header4 = orderTotalWeight + "," + orderTotalVolume + "," + orderTotalQty;
                    header5 = attributekey;
                    // objFragmentHelper is dereferenced here, so it must be set before this method
                    // runs.
                    String date = objFragmentHelper.getDateWithNoTime(list.get(i).getOrderDate());
                    if (list.get(i).getOrderIdNo() != null && list.get(i).getOrderIdNo() != 0 && list.get(i).getOrderIdSeries() != null) {
                        // For example, series SO and number 12 give "#SO12".
                        orderIdValue = "#" + list.get(i).getOrderIdSeries() + list.get(i).getOrderIdNo();
                    }
                    if (date != null && !date.equals("")) {
                        orderDateValue = date;
                    }
                    if (list.get(i).getOrderPartyName() != null && !list.get(i).getOrderPartyName().equals("")) {
                        customerValue = list.get(i).getOrderPartyName();
                    }
                    if (!list.get(i).getContactNo().equals("")) {
                        phoneValue = String.valueOf(list.get(i).getContactNo());
                    }
                    if (list.get(i).getEmailId() != null && !list.get(i).getEmailId().equals("")) {
                        emailValue = list.get(i).getEmailId();
                    }
                    if (list.get(i).getOrderStatus() != null && !list.get(i).getOrderStatus().equals("")) {
                        statusValue = list.get(i).getOrderStatus();
                    }
                    if (list.get(i).getDeliveryDate() != null && !list.get(i).getDeliveryDate().equals("")) {
                        orderDeliveryDateValue = list.get(i).getDeliveryDate();
                    }
                    // Every element must be a SetGetOrderAddress for the cast.
                    // "billingShippingSame" fills both addresses. A later entry of the same type
                    // overwrites an earlier one, and unknown types are ignored.
                    if (list.get(i).getOrderAddresses() != null && list.get(i).getOrderAddresses().size() > 0) {
                        for (int index = 0; index < list.get(i).getOrderAddresses().size(); index++) {
                            SetGetOrderAddress objOrderAddress = new SetGetOrderAddress();
                            objOrderAddress = (SetGetOrderAddress) list.get(i).getOrderAddresses().get(index);
                            switch (objOrderAddress.getType()) {
                                case "billingShippingSame":
                                    // The parts are joined by single spaces in the order address,
                                    // city, zip code, state and country.
                                    billingAdress = objOrderAddress.getAddress() + sourceString + objOrderAddress.getCity() + sourceString + objOrderAddress.getZipCode() + sourceString + objOrderAddress.getState() + sourceString + objOrderAddress.getCountry();
                                    shippingAdress = objOrderAddress.getAddress() + sourceString + objOrderAddress.getCity() + sourceString + objOrderAddress.getZipCode() + sourceString + objOrderAddress.getState() + sourceString + objOrderAddress.getCountry();
                                    break;
                                case "billing":
                                    billingAdress = objOrderAddress.getAddress() + sourceString + objOrderAddress.getCity() + sourceString + objOrderAddress.getZipCode() + sourceString + objOrderAddress.getState() + sourceString + objOrderAddress.getCountry();
                                    break;
                                case "shipping":
                                    shippingAdress = objOrderAddress.getAddress() + sourceString + objOrderAddress.getCity() + sourceString + objOrderAddress.getZipCode() + sourceString + objOrderAddress.getState() + sourceString + objOrderAddress.getCountry();
                                    break;

                            }
                        }
                    }
                    if (list.get(i).getTotalWeight() != null && !list.get(i).getTotalWeight().equals("")) {
                        // Units are added as text, so the cell reads like "12kg". It is empty when
                        // no weight is stored.
                        totalWeight = list.get(i).getTotalWeight() + "kg";
                    }
                    if (list.get(i).getTotalVolume() != null && !list.get(i).getTotalVolume().equals("")) {
                        totalVolume = list.get(i).getTotalVolume() + "ltr";
                    }
                    if (list.get(i).getTotalQty() != null && !list.get(i).getTotalQty().equals("")) {
                        totalQuantity = list.get(i).getTotalQty();
                    }
                    // taxamounts starts at 0.0, so this cell reads at least "0.0", even for an
                    // order with no totals.
                    if (taxamounts != null) {
                        taxAmount = String.valueOf(taxamounts);
                    }
                    // A null amount from the totals becomes the empty string, so the quoted cell
                    // reads "" and not "null".
                    if (shippingamounts == null || shippingamounts.equals("")) {
                        shippingamounts = shippingAmount;
                    }
                    if (discounttype == null || discounttype.equals("")) {
                        discounttype = discountType;
                    }
                    if (discountamount == null || discountamount.equals("")) {
                        discountamount = discountAmount;
                    }
                    if (additionalcharges == null || additionalcharges.equals("")) {
                        additionalcharges = additionalAmount;
                    }
                    // The grand total is used unless it is null, empty or "0". In those cases the
                    // plain total amount is used.
                    if (list.get(i).getGrandTotalAmount() != null && !list.get(i).getGrandTotalAmount().equals("0") && !list.get(i).getGrandTotalAmount().equals("")) {
                        totalAmounts = list.get(i).getGrandTotalAmount();
                    }else{
                        totalAmounts = list.get(i).getTotalAmount();
                    }
                    if (list.get(i).getNote() != null && !list.get(i).getNote().equals("")) {
                        commentSection = list.get(i).getNote();
                    }
                    List<OrderItem> orderList = new ArrayList<OrderItem>();
                    orderList = orderViewModel.getOrderItems(list.get(i).getOrderIdSeries(), list.get(i).getOrderIdNo());
                    // Header1 and orderRow1 are written before any quoting, so the cells of this
                    // row are unquoted.
                    bufferedWriter.write(header1);
                    bufferedWriter.newLine();
                    String orderRow1 = orderIdValue + "," + orderDateValue + "," + orderDeliveryDateValue + "," + customerValue + "," + phoneValue + "," + emailValue + "," + statusValue;
                    bufferedWriter.write(orderRow1);
                    bufferedWriter.newLine();
                    bufferedWriter.newLine();
                    bufferedWriter.write(header2);
                    bufferedWriter.newLine();
                    for (int k = 0; k < orderList.size(); k++) {
                        String serialNoValue = "";
                        String productNameValue = "";
                        String quantityValue = "";
                        String priceUnitValue = "";
                        String unitValue = "";
                        String taxProductValue = "";
                        String amountValue = "";
                        String productCodeValue = "";
                        // Per-item tax details are looked up by product code within this order.
                        List<OrderTotalItemDetail> keyList = orderViewModel.getItemDetailListWithProductCode(list.get(i).getOrderIdSeries(), list.get(i).getOrderIdNo(), orderList.get(k).getProductCode());
                        int listSize = keyList.size();
                        if (listSize > 0) {
                            for (int x = 0; x < keyList.size(); x++) {
                                if (keyList.get(x).getKey() != null && !keyList.get(x).getKey().equals("") && keyList.get(x).getKeyValue() != null && !keyList.get(x).getKeyValue().equals("")) {
                                    // Each entry adds "key:amount(amount),". For example, key CGST
                                    // with amount 9 gives "CGST:9(9),", and the cell keeps its
                                    // trailing comma.
                                    taxProductValue = taxProductValue + keyList.get(x).getKey() + ":" + keyList.get(x).getKeyAmount() + "(" + keyList.get(x).getKeyAmount() + "),";
                                }
                            }
                        }
                        // The serial number counts items from 1 within each order.
                        serialNoValue = String.valueOf(k + 1);
                        // Stored text "null" is treated like a missing value.
                        if (orderList.get(k).getOrderItem() != null && !orderList.get(k).getOrderItem().equals("null")) {
                            productNameValue = orderList.get(k).getOrderItem();
                        }
                        if (orderList.get(k).getOrderQty() != null && !orderList.get(k).getOrderItem().equals("null")) {
                            quantityValue = String.valueOf(orderList.get(k).getOrderQty());
                        }
                        if (orderList.get(k).getOrderRate() != null && !orderList.get(k).getOrderRate().equals("null")) {
                            priceUnitValue = String.valueOf(orderList.get(k).getOrderRate());
                        }
                        if (orderList.get(k).getUnitOfMeasurement() != null && !orderList.get(k).getUnitOfMeasurement().equals("null")) {
                            unitValue = orderList.get(k).getUnitOfMeasurement();
                        }
                        if (orderList.get(k).getOrderAmount() != null && !orderList.get(k).getOrderAmount().equals("null")) {
                            amountValue = orderList.get(k).getOrderAmount();
                        }
                        if (orderList.get(k).getProductCode() != null && !orderList.get(k).getProductCode().equals("null")) {
                            productCodeValue = orderList.get(k).getProductCode();
                        }
                        // Every item cell is quoted, so commas inside a value, such as the tax
                        // list, stay in one cell.
                        serialNoValue = doubleQuote + serialNoValue + doubleQuote;
                        productNameValue = doubleQuote + productNameValue + doubleQuote;
                        quantityValue = doubleQuote + quantityValue + doubleQuote;
                        priceUnitValue = doubleQuote + priceUnitValue + doubleQuote;
                        unitValue = doubleQuote + unitValue + doubleQuote;
                        taxProductValue = doubleQuote + taxProductValue + doubleQuote;
                        amountValue = doubleQuote + amountValue + doubleQuote;
                        productCodeValue = doubleQuote + productCodeValue + doubleQuote;
                        String orderRow2 = serialNoValue + "," + productNameValue + "," + quantityValue + "," + priceUnitValue + "," + unitValue + "," + taxProductValue + "," + amountValue + "," + productCodeValue;
                        bufferedWriter.write(orderRow2);
                        bufferedWriter.newLine();
                    }
                    // These quoted copies are used only by the rows written after the items. The
                    // delivery date and status are never quoted.
                    orderIdValue = doubleQuote + orderIdValue + doubleQuote;
                    orderDateValue = doubleQuote + orderDateValue + doubleQuote;
                    customerValue = doubleQuote + customerValue + doubleQuote;
                    phoneValue = doubleQuote + phoneValue + doubleQuote;
                    emailValue = doubleQuote + emailValue + doubleQuote;
                    billingAdress = doubleQuote + billingAdress + doubleQuote;
                    shippingAdress = doubleQuote + shippingAdress + doubleQuote;
                    totalWeight = doubleQuote + totalWeight + doubleQuote;
                    totalVolume = doubleQuote + totalVolume + doubleQuote;
                    totalQuantity = doubleQuote + totalQuantity + doubleQuote;
                    taxAmount = doubleQuote + taxAmount + doubleQuote;
                    shippingamounts = doubleQuote + shippingamounts + doubleQuote;
                    discounttype = doubleQuote + discounttype + doubleQuote;
                    discountamount = doubleQuote + discountamount + doubleQuote;
                    totalAmounts = doubleQuote + totalAmounts + doubleQuote;
                    commentSection = doubleQuote + commentSection + doubleQuote;
                    // Picks the row layout that matches header3. The two branches differ only in
                    // whether the extra charge cells come before the total.
                    if (additionalcharges != null && !additionalcharges.equals("")) {
                        String orderRow3 = taxAmount + "," + shippingamounts + "," + discounttype + "," + discountamount + "," + additionalcharges + "," + totalAmounts;
                        String orderRow4 = totalWeight + "," + totalVolume + "," + totalQuantity;
                        String orderRow5 = comment + "," + commentSection;
                        String orderRow6 = billingAddress + "," + billingAdress;
                        String orderRow7 = shippingAddress + "," + shippingAdress;
                        // Dotted separator with seven cells, one for each column of header1,
                        // marking the end of an order block.
                        String orderRow8 = " ................... , ................... , ................... , ................... , ................... , ................... , ................... ";
                        bufferedWriter.newLine();
                        bufferedWriter.write(header3);
                        bufferedWriter.newLine();
                        bufferedWriter.write(orderRow3);
                        bufferedWriter.newLine();
                        bufferedWriter.newLine();
                        bufferedWriter.write(header4);
                        bufferedWriter.newLine();
                        bufferedWriter.write(orderRow4);
                        bufferedWriter.newLine();
                        bufferedWriter.newLine();
                        // header5 is the comma-joined attribute keys. Without attributes, this
                        // line and the values line are both empty.
                        bufferedWriter.write(header5);
                        bufferedWriter.newLine();
                        bufferedWriter.write(attributekey_values);
                        bufferedWriter.newLine();
                        bufferedWriter.newLine();
                        bufferedWriter.write(orderRow5);
                        bufferedWriter.newLine();
                        bufferedWriter.newLine();
                        bufferedWriter.write(orderRow6);
                        bufferedWriter.newLine();
                        bufferedWriter.newLine();
                        bufferedWriter.write(orderRow7);
                        bufferedWriter.newLine();
                        bufferedWriter.write(orderRow8);
                        bufferedWriter.newLine();
                        bufferedWriter.newLine();
                    }else {
                        String orderRow3 = taxAmount + "," + shippingamounts + "," + discounttype + "," + discountamount + "," + totalAmounts;
                        String orderRow4 = totalWeight + "," + totalVolume + "," + totalQuantity;
                        String orderRow5 = comment + "," + commentSection;
                        String orderRow6 = billingAddress + "," + billingAdress;
                        String orderRow7 = shippingAddress + "," + shippingAdress;
                        String orderRow8 = " ................... , ................... , ................... , ................... , ................... , ................... , ................... ";
                        bufferedWriter.newLine();
                        bufferedWriter.write(header3);
                        bufferedWriter.newLine();
                        bufferedWriter.write(orderRow3);
                        bufferedWriter.newLine();
                        bufferedWriter.newLine();
                        bufferedWriter.write(header4);
                        bufferedWriter.newLine();
                        bufferedWriter.write(orderRow4);
                        bufferedWriter.newLine();
                        bufferedWriter.newLine();
                        bufferedWriter.write(header5);
                        bufferedWriter.newLine();
                        bufferedWriter.write(attributekey_values);
                        bufferedWriter.newLine();
                        bufferedWriter.newLine();
                        bufferedWriter.write(orderRow5);
                        bufferedWriter.newLine();
                        bufferedWriter.newLine();
                        bufferedWriter.write(orderRow6);
                        bufferedWriter.newLine();
                        bufferedWriter.newLine();
                        bufferedWriter.write(orderRow7);
                        bufferedWriter.newLine();
                        bufferedWriter.write(orderRow8);
                        bufferedWriter.newLine();
                        bufferedWriter.newLine();
                    }
                }
                // Pushes the rows held by the BufferedWriter into the file before the success
                // toast.
                bufferedWriter.flush();
                Toast.makeText(MainActivity.instance, "" + fileName + " " + MainActivity.instance.getString(R.string.file_created), Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            // Any failure is logged and the current file name is returned. The name may already
            // point to a partly written file.
            Log.d("ErrorMessage", "" + e.getMessage());
            if (e instanceof FileNotFoundException) {
                Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.need_Acess_storage), Toast.LENGTH_LONG).show();
            }
            e.printStackTrace();
            return fileName;
        }
        return fileName;
    }

}
