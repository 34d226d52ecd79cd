package com.elveren.sales_assistant.Core.Import_Export.View.Fragment;
import android.media.MediaScannerConnection;
import android.util.Log;
import android.view.View;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import com.google.android.gms.common.api.GoogleApiClient;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderTotalDetail;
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

/**
 * Fragment that writes the orders of a chosen period to a CSV file in the app's external files
 * area. It implements the Google API client callbacks, so it can be registered as a connection and
 * failure listener.
 */
public class FragmentImportExport extends Fragment implements View.OnClickListener, Serializable,
       GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {
    /**
     * Inside exportOrdersToCSV, these fields are hidden by local variables of the same names, so
     * the export neither reads nor changes them.
     */
    String comment;
    /**
     * Together with frequency, these bound the export period passed to getOrdersForExport.
     */
    private String convertedToDate, convertedFromDate;
    String discount;
    private String frequency;
    String orderDate;
    String orderId;
    String status;
    String totalQty;
    String totalVolume;
    String additionalCharges = "";
    String additionalInformation = "";
    String discountType = "";

    /**
     * Writes the orders of the selected period to a CSV file and returns the file name.
     */
    public String exportOrdersToCSV() {
        String fileName = "";
        try {
            ArrayList<Order> orders = new ArrayList<>();
            OrderViewModel orderViewModel = new OrderViewModel(MainActivity.instance);
            // The to-date is passed before the from-date. Keep this argument order if the call is
            // changed.
            orders = orderViewModel.getOrdersForExport(frequency, convertedToDate, convertedFromDate);
            int rowcount = orders.size();
            String orderId = "";
            String orderPartyName = "";
            String orderDate = "";
            String emailId = "";
            String phone = "";
            String billingAddress = "";
            String shippingAddress = "";
            String totalWeight = "";
            String totalVolume = "";
            String totalQty = "";
            String discountType = "";
            String discountRate = "";
            String shippingAndHandling = "";
            String taxAmount = "";
            String additionalCharges = "";
            String additionalInformation = "";
            String orderStatus = "";
            String comment = "";
            String orderTotalStr = "";
            String deliveryDate = "";

            // With no orders, no file is created and only a toast is shown.
            if (rowcount > 0) {
                File folder = new File(String.valueOf(getContext().getExternalFilesDir("Sales Assist/OrdersCSV")));

                // A clash with an existing file gets a numbered suffix. For example,
                // Orders<dateTime>.csv becomes Orders<dateTime>(1).csv, then (2), and so on. Each
                // retry rebuilds the name from "Orders", so suffixes never pile up.
                String dateTime = new FragmentHelper(MainActivity.instance).getDateForFile();
                fileName = "Orders";
                fileName = fileName + dateTime + ".csv";
                int no = 1;
                File fileCheck = new File(folder, fileName);
                while (fileCheck.exists()) {

                    fileName = "Orders";
                    fileName = fileName + dateTime + "(" + no + ")" + ".csv";
                    fileCheck = new File(folder, fileName);
                    no++;
                }

                // FileWriter creates the file here, so the media scan below finds it on disk. The
                // scan is only requested; with a null callback nothing reports when it finishes.
                FileWriter fw = new FileWriter(fileCheck);
                MediaScannerConnection.scanFile(MainActivity.instance,
                        new String[]{fileCheck.toString()}, null, null);
                BufferedWriter bw = new BufferedWriter(fw);

                //setting headers at file top
                orderId = "Order Id";
                orderDate = "Order Date";
                deliveryDate = "delivery Date";
                orderPartyName = "Customer";
                phone = "Phone No.";
                emailId = "Customer Email";
                billingAddress = "Billing Address";
                shippingAddress = "Shipping Address";
                totalWeight = "Total Weight";
                totalVolume = "Total Volume";
                totalQty = "Total Qty";
                taxAmount = "Tax Amount";
                shippingAndHandling = "Shipping Amt";
                discountType = "Discount Type";
                discountRate = "Discount";
                additionalCharges = "Additional Charges";
                orderTotalStr = "Total Amount";
                additionalInformation = "Additional Information";
                comment = "Comment";
                orderStatus = "Status";


                bw.write(orderId + ",");
                bw.write(orderDate + ",");
                bw.write(deliveryDate + ",");
                bw.write(orderPartyName + ",");
                bw.write(phone + ",");
                bw.write(emailId + ",");
                bw.write(billingAddress + ",");
                bw.write(shippingAddress + ",");
                bw.write(totalWeight + ",");
                bw.write(totalVolume + ",");
                bw.write(totalQty + ",");
                bw.write(taxAmount + ",");
                bw.write(shippingAndHandling + ",");
                bw.write(discountType + ",");
                bw.write(discountRate + ",");
                bw.write(additionalCharges + ",");
                bw.write(orderTotalStr + ",");
                bw.write(additionalInformation + ",");
                bw.write(comment + ",");
                bw.write(orderStatus);
                bw.newLine();

//looping each item of order list to get all the details of orders
                String colId = "";
                String colOrderDate = "";
                String colPartyName = "";
                String colEmailId = "";
                String colPhone = "";
                String colBillingAddress = "";
                String colShippingAddress = "";
                String colTotalWeight = "";
                String colTotalVolume = "";
                String colTotalQty = "";
                String colTaxAmount = "";
                String colShippingAndHandling = "";
                String colDiscountType = "";
                String colDiscountRate = "";
                String colAdditionalCharges = "";
                String colAdditionalInformation = "";
                String colOrderStatus = "";
                String colComment = "";
                String colTotalAmountToShow = "";
                String colDeliveryDate = "";
                String shippingAdded = "";
                String discountAdded = "";
                String otherAdded = "";
                String additionalInfo = "";
                SetGetOrderAddress orderAddress;


                for (int i = 0; i < rowcount; i++) {

                    //values taken from the order total details of this order
                    Double taxTotal = 0.0;
                    String shippingAmount = "";
                    String discountAmount = "";
                    String typeDiscount = "";
                    String otherCharges = "";
                    String orderAttribute = "";

                    //value for order Id
                    if (orders.get(i).getOrderIdNo() == null || orders.get(i).getOrderIdNo() == 0 ||
                            orders.get(i).getOrderIdSeries() == null) {
                        colId = "";

                    } else {
                        // For example, series "SO" with number 12 gives "#SO12".
                        colId = "#" + orders.get(i).getOrderIdSeries() + orders.get(i).getOrderIdNo();

                        //getting order attribute from database
                        orderAttribute = orderAttributeValue(orders.get(i).getOrderIdSeries(), orders.get(i).getOrderIdNo());
                        //getting the order total details from database
                        ArrayList<OrderTotalDetail> orderTotalDetails = orderViewModel.getAllOrderTotalDetail(orders.get(i).getOrderIdSeries(), orders.get(i).getOrderIdNo());
                        if (orderTotalDetails.size() > 0) {
                            for (int loop = 0; loop < orderTotalDetails.size(); loop++) {
                                //adding tax to taxTotal
                                if (orderTotalDetails.get(loop).getKey().contains("TAX")) {
                                    taxTotal = taxTotal + Double.valueOf(orderTotalDetails.get(loop).getKeyAmount());
                                }
                                //getting shipping and handling value
                                else if (orderTotalDetails.get(loop).getKey().contains("SHIPPING AND HANDLING")) {
                                    shippingAmount = orderTotalDetails.get(loop).getKeyAmount();
                                }
                                //getting discount values
                                else if (orderTotalDetails.get(loop).getKey().contains("Discount")) {
                                    discountAmount = orderTotalDetails.get(loop).getKeyAmount();
                                    typeDiscount = orderTotalDetails.get(loop).getType();
                                }
                            }

                        }

                        //getting other additional charges
                        for (int z = 0; z < orderTotalDetails.size(); z++) {
                            if (!orderTotalDetails.get(z).getKey().contains("TAX") && !orderTotalDetails.get(z).getKey().contains("SHIPPING AND HANDLING") && !orderTotalDetails.get(z).getKey().contains("Discount")) {
                                if ((orderTotalDetails.get(z).getKey() != null && !orderTotalDetails.get(z).getKey().equals("")) && (orderTotalDetails.get(z).getKeyValue() != null && !orderTotalDetails.get(z).getKeyValue().equals(""))) {
                                    otherCharges = otherCharges + orderTotalDetails.get(z).getKey() + ":" + orderTotalDetails.get(z).getKeyValue() + ",";
                                }
                            }
                        }

                    }

                    //value for order order date
                    if (orders.get(i).getOrderDate() == null || orders.get(i).getOrderDate().equals("")) {
                        colOrderDate = "";
                    } else {
                        colOrderDate = orders.get(i).getOrderDate();
                    }

                    //value for order party name
                    if (orders.get(i).getOrderPartyName() == null || orders.get(i).getOrderPartyName().equals("")) {
                        colPartyName = "";
                    } else {
                        colPartyName = orders.get(i).getOrderPartyName();
                    }

                    //value for contact number
                    if (orders.get(i).getContactNo().equals("")) {
                        colPhone = "";
                    } else {
                        colPhone = String.valueOf(orders.get(i).getContactNo());
                    }

                    //value for email id
                    if (orders.get(i).getEmailId() == null || orders.get(i).getEmailId().equals("")) {
                        colEmailId = "";
                    } else {
                        colEmailId = orders.get(i).getEmailId();
                    }

                    //for address
                    if (orders.get(i).getOrderAddresses() == null || orders.get(i).getOrderAddresses().size() <= 0) {
                        colBillingAddress = "";
                        colShippingAddress = "";
                    } else {
                        colBillingAddress = "";
                        colShippingAddress = "";
                        for (int j = 0; j < orders.get(i).getOrderAddresses().size(); j++) {
                            orderAddress = new SetGetOrderAddress();
                            orderAddress = (SetGetOrderAddress) orders.get(i).getOrderAddresses().get(j);
                            switch (orderAddress.getType()) {
                                case "billingShippingSame":
                                    colBillingAddress = orderAddress.getAddress() + orderAddress.getCity() + orderAddress.getZipCode() + orderAddress.getState() + orderAddress.getCountry();
                                    colShippingAddress = orderAddress.getAddress() + orderAddress.getCity() + orderAddress.getZipCode() + orderAddress.getState() + orderAddress.getCountry();
                                    break;
                                case "billing":
                                    colBillingAddress = orderAddress.getAddress() + orderAddress.getCity() + orderAddress.getZipCode() + orderAddress.getState() + orderAddress.getCountry();
                                    break;
                            }
                            // This is a separate switch, so a "shipping" entry is handled apart
                            // from the billing cases above.
                            switch (orderAddress.getType()) {
                                case "shipping":
                                    colShippingAddress = orderAddress.getAddress() + orderAddress.getCity() + orderAddress.getZipCode() + orderAddress.getState() + orderAddress.getCountry();
                                    break;
                            }


                        }


                    }

                    //value for total weight
                    if (orders.get(i).getTotalWeight() == null || orders.get(i).getTotalWeight().equals("")) {
                        colTotalWeight = "";
                    } else {
                        // Units are added only when a value exists: "kg" for weight and "ltr" for
                        // volume.
                        colTotalWeight = orders.get(i).getTotalWeight() + "kg";
                    }
                    //value for total volume
                    if (orders.get(i).getTotalVolume() == null || orders.get(i).getTotalVolume().equals("")) {
                        colTotalVolume = "";
                    } else {
                        colTotalVolume = orders.get(i).getTotalVolume() + "ltr";
                    }

                    //value for total qty
                    if (orders.get(i).getTotalQty() == null || orders.get(i).getTotalQty().equals("")) {
                        colTotalQty = "";
                    } else {
                        colTotalQty = orders.get(i).getTotalQty();
                    }



                    // added tax value to variable
                    if (taxTotal != null) {
                        colTaxAmount = String.valueOf(taxTotal);
                    }

                    //value shipping and handling amount
                    if (shippingAmount == null || shippingAmount.equals("")) {
                        // shippingAdded, discountAdded, otherAdded and additionalInfo are never
                        // reassigned, so these fallbacks are always empty strings.
                        colShippingAndHandling = shippingAdded;
                    } else {
                        colShippingAndHandling = shippingAmount;
                    }

                    //value for discount type
                    if (typeDiscount == null || typeDiscount.equals("")) {
                        colDiscountType = discountAdded;
                    } else {
                        colDiscountType = typeDiscount;
                    }


                    //value for discount rate
                    if (discountAmount == null || discountAmount.equals("")) {
                        colDiscountRate = discountAdded;
                    } else {
                        colDiscountRate = discountAmount;
                    }

                    //value for additional charges
                    if (otherCharges == null || otherCharges.equals("")) {
                        colAdditionalCharges = otherAdded;
                    } else {
                        colAdditionalCharges = otherCharges;
                    }

                    //value for amount to show
                    if (orders.get(i).getGrandTotalAmount() == null || orders.get(i).getGrandTotalAmount().equals("0") || orders.get(i).getGrandTotalAmount().equals("")) {
                        colTotalAmountToShow = orders.get(i).getTotalAmount();
                    } else {
                        colTotalAmountToShow = orders.get(i).getGrandTotalAmount();
                    }

                    //value for order attributes
                    if (orderAttribute == null || orderAttribute.equals("")) {
                        colAdditionalInformation = additionalInfo;
                    } else {
                        colAdditionalInformation = orderAttribute;
                    }

                    //value for order status
                    if (orders.get(i).getOrderStatus() == null || orders.get(i).getOrderStatus().equals("")) {
                        colOrderStatus = "";
                    } else {
                        colOrderStatus = orders.get(i).getOrderStatus();
                    }

                    //value for comment
                    if (orders.get(i).getNote() == null || orders.get(i).getNote().equals("")) {
                        colComment = "";
                    } else {
                        colComment = orders.get(i).getNote();
                    }

                    //value for delivery date
                    if (orders.get(i).getDeliveryDate() == null || orders.get(i).getDeliveryDate().equals("")) {
                        colDeliveryDate = "";
                    } else {
                        colDeliveryDate = orders.get(i).getDeliveryDate();
                    }

                    //setting all the variables in the single String
                    colId = "\"" + colId + "\"";
                    colOrderDate = "\"" + colOrderDate + "\"";
                    colPartyName = "\"" + colPartyName + "\"";
                    colPhone = "\"" + colPhone + "\"";
                    colEmailId = "\"" + colEmailId + "\"";
                    colBillingAddress = "\"" + colBillingAddress + "\"";
                    colShippingAddress = "\"" + colShippingAddress + "\"";
                    colTotalWeight = "\"" + colTotalWeight + "\"";
                    colTotalVolume = "\"" + colTotalVolume + "\"";
                    colTotalQty = "\"" + colTotalQty + "\"";
                    colTaxAmount = "\"" + colTaxAmount + "\"";
                    colShippingAndHandling = "\"" + colShippingAndHandling + "\"";
                    colDiscountType = "\"" + colDiscountType + "\"";
                    colDiscountRate = "\"" + colDiscountRate + "\"";
                    colAdditionalCharges = "\"" + colAdditionalCharges + "\"";
                    colTotalAmountToShow = "\"" + colTotalAmountToShow + "\"";
                    colAdditionalInformation = "\"" + colAdditionalInformation + "\"";
                    colComment = "\"" + colComment + "\"";
                    colDeliveryDate = "\"" + colDeliveryDate + "\"";
                    colOrderStatus = "\"" + colOrderStatus + "\"";

                    // The column order must match the header written above.
                    String row = colId + "," + colOrderDate + "," + colDeliveryDate + "," + colPartyName + "," + colPhone + "," + colEmailId + "," + colBillingAddress + "," + colShippingAddress + "," + colTotalWeight + ","
                            + colTotalVolume + "," + colTotalQty + "," + colTaxAmount
                            + "," + colShippingAndHandling + "," + colDiscountType + "," + colDiscountRate + "," + colAdditionalCharges
                            + "," + colTotalAmountToShow + "," + colAdditionalInformation + "," + colComment + "," + colOrderStatus;


                    bw.write(row);
                    bw.newLine();


                }

                // Buffered rows reach the file only once flushed, which happens before the success
                // toast.
                bw.flush();
                Toast.makeText(MainActivity.instance, fileName + " " + MainActivity.instance.getString(R.string.file_created), Toast.LENGTH_SHORT).show();

            } else {
                Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.no_order_available), Toast.LENGTH_SHORT).show();
            }


        } catch (Exception e) {
            Log.d("ErrorMessage", "" + e.getMessage());
            // Only a missing-file error, such as denied storage access, gets a user-visible
            // message. Other failures are only logged.
            if (e instanceof FileNotFoundException) {
                Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.need_Acess_storage), Toast.LENGTH_LONG).show();
            }
            e.printStackTrace();
        }


        // If a failure happens after the name is chosen, that name is still returned even though
        // the file may be partial.
        return fileName;
    }
}
