package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import androidx.fragment.app.Fragment;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderAttributeDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderItem;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderTotalDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.SetGetOrderAddress;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.Core.Util.PrinterCommand;
import com.elveren.sales_assistant.R;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.UUID;

/**
 * Shows one sales order and prints it as a 32-column receipt over a Bluetooth RFCOMM connection.
 */
public class FragmentOrderDetail extends Fragment implements View.OnClickListener {
    private Order order;
    private FragmentHelper objFragmentHelper;
    private DatabaseHandler objDatabaseHandler;
    private OutputStream mmOutputStream;
    /**
     * Static, so the selected device and open socket are shared by every instance of this fragment
     * until onDestroy clears them.
     */
    public static BluetoothDevice mmDevice;
    public static BluetoothSocket mmSocket;
    private InputStream mmInputStream;
    private String orderDate, contactNo, taxAmount;
    /**
     * Static order key, series plus number, read by printView to load the items, totals and
     * attributes.
     */
    public static int orderIdNo;
    public static String orderIdSeries;
    private ArrayList<OrderTotalDetail> orderTotalDetailList;
    private OrderViewModel objOrderViewModel;
    private ExtraViewModel objExtraViewModel;
    private String billingDetails = "";
    private SetGetOrderAddress billingAddress;
    private ArrayList<OrderItem> orderItemList = new ArrayList<>();

    // Prints the order receipt to the connected Bluetooth printer, then closes the connection.
    private void printView() {
        ArrayList<OrderItem> list = new ArrayList<>();
        list = objDatabaseHandler.getOrderItemByIDInDescOrder(orderIdSeries, orderIdNo);
        if (objExtraViewModel.getFirmDetail() != null) {
            if (objExtraViewModel.getFirmDetail().getFirmName() != null && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {
                String firmName = objExtraViewModel.getFirmDetail().getFirmName();
                printCustom(firmName, 2, 1);
            }
            String firmAddress = getFirmAddress(objExtraViewModel);
            if (firmAddress != null && !firmAddress.equals("")) {
                printCustom(firmAddress, 0, 1);
            }
            if (objExtraViewModel.getFirmDetail().getFirmContactNo() != null && !objExtraViewModel.getFirmDetail().getFirmContactNo().equals("")) {
                String contactNo = objExtraViewModel.getFirmDetail().getFirmContactNo();
                printCustom(contactNo, 0, 1);
            }
            if (objExtraViewModel.getFirmDetail().getFirmEmail() != null && !objExtraViewModel.getFirmDetail().getFirmEmail().equals("")) {
                String FirmEmail = objExtraViewModel.getFirmDetail().getFirmEmail();
                printCustom(FirmEmail, 0, 1);
            }
            if (objExtraViewModel.getFirmDetail().getGstNo() != null && !objExtraViewModel.getFirmDetail().getGstNo().equals("")) {
                String GstNo = getActivity().getString(R.string.gst_no_) + " : " + objExtraViewModel.getFirmDetail().getGstNo();
                printCustom(GstNo, 0, 1);
            }
            // 32 underscores fill one full line of the 32-column layout used by the alignment
            // helpers.
            printCustom("________________________________", 0, 1);
        }
        printCustom(getActivity().getString(R.string.order_header), 2, 1);
        printCustom("", 0, 0);
        // The order id prints as series followed by number with no separator. For example, series
        // "SO" and number 12 print "#SO12".
        String orderValue = getActivity().getString(R.string.id) + ":#" + orderIdSeries + orderIdNo;
        String date = order.getOrderDate();
        // orderDate must be non-null here or equals throws. The line printed is built from
        // order.getOrderDate() either way.
        if (!orderDate.equals("")) {
            String orderDateValue = getActivity().getString(R.string.date) + objFragmentHelper.getDateWithNoTime(date);
            leftRightAlign(orderValue, orderDateValue);
        } else {
            String orderDateValue = getActivity().getString(R.string.date) + objFragmentHelper.getDateWithNoTime(date);
            leftRightAlign(orderValue, orderDateValue);
        }
        String customerName = order.getOrderPartyName();
        printCustom(customerName, 0, 0);
        String city = order.getCity();
        printCustom(city, 0, 0);
        String phoneNo = contactNo;
        if (contactNo != null && !contactNo.equals("")) {
            printCustom(phoneNo, 0, 0);
        }
        String billingAddHedaer = getActivity().getString(R.string.address) + ":";
        printCustom(billingAddHedaer, 0, 0);
        if (billingAddress != null) {
            if (billingAddress.getAddress() != null) {
                if (!billingAddress.getAddress().trim().equals("")) {
                    // billingDetails is only overwritten when the address is non-blank. Otherwise
                    // it keeps its previous value and is not printed.
                    billingDetails = billingAddress.getAddress() + " , " + billingAddress.getCity() + " ," + billingAddress.getZipCode() + " , " + billingAddress.getState();
                    printCustom(billingDetails, 0, 0);
                }
            }
        }
        printNewLine();
        leftRightAlign(getActivity().getString(R.string.product_name_head), getActivity().getString(R.string.amount));
        printText(getActivity().getString(R.string.qty_hint) + " " + getString(R.string.unit) + " " + getString(R.string.price));
        printNewLine();
        printCustom("________________________________", 0, 1);
        if (list.size() > 0) {
            for (int counter = 0; counter < list.size(); counter++) {
                // The default pattern with the separator not forced prints 2.0 as "2" and 2.5 as
                // "2.5", and groups thousands by the default locale.
                DecimalFormat df = new DecimalFormat();
                df.setDecimalSeparatorAlwaysShown(false);
                String qty = df.format(list.get(counter).getOrderQty());
                printNewLine();
                if (list.get(counter).getOrderRate() != null && !list.get(counter).getOrderRate().equals("") && !list.get(counter).getOrderRate().equals("0") && !list.get(counter).getOrderRate().equals("0.0")) {
                    Double unitRate = list.get(counter).getOrderRate();
                    Log.d("unitRate", "" + list.get(counter).getOrderRate());
                    String rate = objFragmentHelper.getConvertedPrice(String.valueOf(unitRate));
                    String firstHalfLine = list.get(counter).getOrderItem().trim();
                    String secondHalfLine = " = " + objFragmentHelper.getConvertedPrice(list.get(counter).getOrderAmount());
                    Log.d("firstHalfLine", "" + firstHalfLine);
                    // Names under 20 characters fit before the wrap point. The 12 spaces act as
                    // the right-hand text, which leaves the quantity line for the amount.
                    if (firstHalfLine.length() < 20) {
                        // A char array starts as NUL characters, so replacing them gives exactly
                        // 12 spaces.
                        String space = new String(new char[12]).replace("\0", " ");
                        leftRightAlign(firstHalfLine, space);
                        String value = qty + " " + list.get(counter).getUnitOfMeasurement() + " " + rate;
                        leftRightAlign(value, secondHalfLine);
                        printNewLine();
                    } else {
                        // Zero length, so this is an empty right-hand side.
                        String space = new String(new char[0]).replace("\0", " ");
                        leftRight(firstHalfLine, space);
                        String value = qty + " " + list.get(counter).getUnitOfMeasurement() + " " + rate;
                        leftRightValue(value, secondHalfLine);
                        printNewLine();
                        printNewLine();
                    }
                } else {
                    String firstHalfLine = list.get(counter).getOrderItem().trim();
                    String secondHalfLine = " = " + objFragmentHelper.getConvertedPrice(list.get(counter).getOrderAmount());
                    Log.d("firstHalfLine", "" + firstHalfLine);
                    if (firstHalfLine.length() < 20) {
                        String space = new String(new char[12]).replace("\0", " ");
                        leftRightAlign(firstHalfLine, space);
                        String value = qty + " " + list.get(counter).getUnitOfMeasurement() + " ";
                        leftRightAlign(value, secondHalfLine);
                        printNewLine();
                    } else {
                        String space = new String(new char[0]).replace("\0", " ");
                        leftRight(firstHalfLine, space);
                        String value = qty + " " + list.get(counter).getUnitOfMeasurement() + " ";
                        leftRightValue(value, secondHalfLine);
                        printNewLine();
                        printNewLine();
                    }
                }
            }
        }
        printCustom("_______________________________", 0, 1);
        // Only the exact strings "" and "0" count as no grand total here, so "0.0" still takes the
        // detailed branch. The later checks also exclude "0.0".
        if (order.getGrandTotalAmount() != null && !order.getGrandTotalAmount().equals("") && !order.getGrandTotalAmount().equals("0")) {
            // Local list; the field of the same name is not read or changed.
            ArrayList<OrderTotalDetail> orderTotalDetailList = objOrderViewModel.getAllOrderTotalDetail(orderIdSeries, orderIdNo);
            if (order.getTotalAmount() != null && !order.getTotalAmount().equals("") && !order.getTotalAmount().equals("0")) {
                String price = objFragmentHelper.getConvertedPrice(order.getTotalAmount());
                leftRightAlign(getActivity().getString(R.string.sub_total), price);
            }
            if (order.getDiscountType() != null && !order.getDiscountType().equals("") && !order.getDiscountType().equals("0")) {
                if (order.getDiscountAmount() != null && !order.getDiscountAmount().equals("") && !order.getDiscountAmount().equals("0")) {
                    String DiscountAmount = objFragmentHelper.getConvertedPrice(order.getDiscountAmount());
                    leftRightAlign(getActivity().getString(R.string.hint_discount) + "(" + order.getDiscountType() + ")", DiscountAmount);
                }
            }
            if (order.getShippingValue() != null && !order.getShippingValue().equals("") && !order.getShippingValue().equals("0") && !order.getShippingValue().equals("0.0")) {
                String ShippingValue = order.getShippingValue();
                if (order.getShippingAmount() != null && !order.getShippingAmount().equals("") && !order.getShippingAmount().equals("0") && !order.getShippingAmount().equals("0.0")) {
                    String ShippingAmount = objFragmentHelper.getConvertedPrice(order.getShippingAmount());
                    leftRightAlign(ShippingValue, ShippingAmount);
                }
            }
            Double gstAmount = 0.0;
            if (orderTotalDetailList.size() != 0) {
                for (int count = 0; count < orderTotalDetailList.size(); count++) {
                    String key = orderTotalDetailList.get(count).getKey();
                    // Prints only the part after the first ':'. Without a ':', indexOf gives -1
                    // and the whole key is used. For example, "A:B" prints "B".
                    int index = orderTotalDetailList.get(count).getKey().indexOf(":");
                    String finalKey = key.substring(index + 1, key.length());
                    Log.d("finalKey", "::" + finalKey);
                    // The match is case-sensitive. The amount goes through Double.valueOf, so a
                    // non-numeric amount throws NumberFormatException and stops the print.
                    if (orderTotalDetailList.get(count).getKey().contains("TAX")) {
                        gstAmount = gstAmount + Double.valueOf(orderTotalDetailList.get(count).getKeyAmount());
                        leftRightAlign(finalKey, objFragmentHelper.getConvertedPrice(orderTotalDetailList.get(count).getKeyAmount()));
                    }
                }
            }
            // Local total that shadows the taxAmount field; the field keeps its value.
            Double taxAmount = 0.0;
            if (orderTotalDetailList.size() != 0) {
                for (int count = 0; count < orderTotalDetailList.size(); count++) {
                    if (orderTotalDetailList.get(count).getKey().contains("TAX")) {
                        taxAmount = taxAmount + Double.valueOf(orderTotalDetailList.get(count).getKeyAmount());
                    }
                    // Discount and shipping rows are skipped because they were already printed
                    // from the order's own fields above. The matching is case-sensitive substring
                    // matching.
                    if (!orderTotalDetailList.get(count).getKey().contains("TAX") && !orderTotalDetailList.get(count).getKey().contains("SHIPPING AND HANDLING") && !orderTotalDetailList.get(count).getKey().contains("Discount")) {
                        leftRightAlign(orderTotalDetailList.get(count).getKey(), objFragmentHelper.getConvertedPrice(orderTotalDetailList.get(count).getKeyAmount()));
                    }
                }
            }
            if (order.getGrandTotalAmount() != null && !order.getGrandTotalAmount().equals("") && !order.getGrandTotalAmount().equals("0")) {
                String GrandTotalAmount = objFragmentHelper.getConvertedPrice(order.getGrandTotalAmount());
                leftRightAlign(getActivity().getString(R.string.grand_amount), GrandTotalAmount);
            }
            printCustom("_______________________________", 0, 1);
        } else {
            String totalAmount = objFragmentHelper.getConvertedPrice(order.getTotalAmount());
            if (totalAmount != null && !totalAmount.equals("") && !totalAmount.equals("0") && !totalAmount.equals("0.0")) {
                leftRightAlign(getActivity().getString(R.string.total_amount_no_space), totalAmount);
            }
        }

        String totalQty = order.getTotalQty();
        if (totalQty != null && !totalQty.equals("") && !totalQty.equals("0") && !totalQty.equals("0.0")) {
            leftRightAlign(getActivity().getString(R.string.total_qty_no_space), totalQty);
        }
        String weight = objFragmentHelper.getConvertedPrice(order.getTotalWeight());
        if (weight != null && !weight.equals("") && !weight.equals("0") && !weight.equals("0.0")) {
            leftRightAlign(getActivity().getString(R.string.total_weight_no_space), weight);
        }
        String volume = objFragmentHelper.getConvertedPrice(order.getTotalVolume());
        if (volume != null && !volume.equals("") && !volume.equals("0") && !volume.equals("0.0")) {
            leftRightAlign(getActivity().getString(R.string.total_volume_no_space), volume);
        }
        if (order.getGrandTotalAmount() != null && !order.getGrandTotalAmount().equals("") && !order.getGrandTotalAmount().equals("0")) {
            // Attributes are printed only when the order has a grand total, the same condition as
            // the detailed totals.
            ArrayList<OrderAttributeDetail> orderAttributeList = objOrderViewModel.getOrderAttributesDetail(orderIdNo, orderIdSeries, "update");
            if (orderAttributeList.size() > 0) {
                for (int counter = 0; counter < orderAttributeList.size(); counter++) {
                    // Attribute keys containing "Image" are left off the receipt.
                    if (!orderAttributeList.get(counter).getAttributeKey().trim().contains("Image")) {
                        String orderAttribute = orderAttributeList.get(counter).getAttributeKey();
                        String orderAttributeValue = orderAttributeList.get(counter).getOrderAttributeValue();
                        if (orderAttribute != null && orderAttributeValue != null) {
                            leftRightAlign(orderAttribute, orderAttributeValue);
                        }
                    }
                }
            }
        }
        printCustom("_______________________________", 0, 1);
        printCustom(getActivity().getString(R.string.thank), 2, 1);
        printNewLine();
        printNewLine();

        // Flushes, then always closes both streams and the socket and clears mmSocket, even if the
        // flush failed. Each print therefore needs a fresh ConnectSocketTask run. mmDevice is
        // kept.
        try {
            mmOutputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (mmSocket != null) {
                try {
                    mmOutputStream.close();
                    mmInputStream.close();
                    mmSocket.close();
                    mmSocket = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    private void leftRight(String str1, String str2) {
        Log.d("StrVlaue" + str1, "strLength" + str1.length());
        Log.d("Str2Vlaue" + str2, "strLength" + str2.length());
        String ans;
        String ang;
        if (str1.length() > 25) {
            ans = str1;
            ang = ans.substring(25, str1.length());
            // Removes every occurrence of the tail from str1, so this is the first 25 characters
            // only when the tail does not also appear earlier in the string.
            String testData = ans.replace(ang, "");
            try {
                mmOutputStream.write(PrinterCommand.ESC_ALIGN_LEFT);
                mmOutputStream.write(testData.getBytes());
            } catch (IOException e) {
                e.printStackTrace();
            }
            printNewLine();
            printText(ang);
            str1.length();
            ans = str1.substring(0, str1.length());

            // r is the full length of str1, not the tail's length, so the padding is measured from
            // the whole name. For example, a 28-character name with an empty str2 gets 4 spaces
            // after its 3-character tail.
            int r = ans.length();
            int left = 32 - r;
            int refNum = 0;
            if (left > str2.length()) {
                refNum = left - str2.length();
            } else if (str2.isEmpty()) {

            } else {
            }
            String str4 = new String(new char[refNum]).replace("\0", " ") + str2;
            str4.trim();
            printText(str4);
            printNewLine();
        } else {
            printText(str1);
            // The short branch does not clamp. If str1 and str2 together exceed 32 characters,
            // left goes negative and new char[left] throws NegativeArraySizeException.
            int left = 32 - str1.length();
            left = left - str2.length();
            String str5 = new String(new char[left]).replace("\0", " ") + str2;
            printText(str5);
        }
    }

    private void leftRightValue(String str1, String str2) {
        Log.d("StrVlaue" + str1, "strLength" + str1.length());
        Log.d("Str2Vlaue" + str2, "strLength" + str2.length());
        String ans;
        String ang;
        // Wraps at 16 characters. The tail and str2 are then fitted into 20 columns. For example,
        // an 18-character value and " = 500.00" (9) print 2 characters, 9 spaces, then the amount.
        if (str1.length() > 16) {
            ans = str1.substring(0, 16);
            Log.d("string1", "" + ans);
            printText(ans);
            printNewLine();

            ang = str1.substring(16, str1.length());
            Log.d("string2", "" + ang);
            printText(ang);

            int r = ang.length();
            int left = 20 - r;
            int refNum = 0;
            if (left > str2.length()) {
                refNum = left - str2.length();
            } else if (str2.isEmpty()) {

            } else {
            }
            String str4 = new String(new char[refNum]).replace("\0", " ") + str2;
            printText(str4);
        } else {
            printText(str1);
            // Same rule as leftRight: str1 plus str2 over 32 characters throws
            // NegativeArraySizeException.
            int left = 32 - str1.length();
            left = left - str2.length();
            String str5 = new String(new char[left]).replace("\0", " ") + str2;
            printText(str5);
        }
    }

    // Prints str1 on the left and str2 on the right of a 32-column line, wrapping str1 after 20 characters.
    private void leftRightAlign(String str1, String str2) {
        Log.d("StrVlaue" + str1, "strLength" + str1.length());
        Log.d("Str2Vlaue" + str2, "strLength" + str2.length());
        if (str1.length() > 20) {
            int i = str1.length() - 20;
            String ans = str1.substring(0, 20);
            Log.d("string1", "" + ans);
            printText(ans);
            printNewLine();
            String ang = str1.substring(20, str1.length());
            Log.d("string2", "" + ang);
            printText(ang);

            // The tail is never wrapped again, so a str1 longer than 40 characters prints its tail
            // past 20 columns. If the tail and str2 reach 32 columns, refNum stays 0 and str2
            // follows with no gap.
            int r = ang.length();
            int left = 32 - r;
            int refNum = 0;
            if (left > str2.length()) {
                refNum = left - str2.length();
            } else if (str2.isEmpty()) {

            } else {
            }
            String str4 = new String(new char[refNum]).replace("\0", " ") + str2;
            printText(str4);
        } else {
            printText(str1);
            int left = 32 - str1.length();
            // Clamped at 0, so an overlong pair runs past column 32 instead of throwing. For
            // example, "Sub Total" (9) and "1,250.00" (8) get 15 spaces.
            left = Math.max(0, left - str2.length());
            String str5 = new String(new char[left]).replace("\0", " ") + str2;
            printText(str5);
        }
    }

    private void printText(String msg) {
        try {
            // Encodes with the platform default charset. A failed write is logged and printing
            // continues with the next line.
            mmOutputStream.write(msg.getBytes());

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the String overload, this one appends a line feed after the bytes.
     */
    private void printText(byte[] msg) {
        try {
            mmOutputStream.write(msg);
            printNewLine();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void printNewLine() {
        try {
            mmOutputStream.write(PrinterCommand.FEED_LINE);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Each close has its own try, so one failure does not skip the others. Clearing the static
        // device means a printer must be chosen again after this fragment is destroyed.
        try {
            if (mmOutputStream != null) {
                try {
                    mmOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (mmInputStream != null) {
                try {
                    mmInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (mmSocket != null) {
                try {
                    mmSocket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                mmDevice = null;
                mmSocket = null;
            }
        } finally {
            if (mmOutputStream != null) {
                try {
                    mmOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (mmInputStream != null) {
                try {
                    mmInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (mmSocket != null) {
                try {
                    mmSocket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                mmDevice = null;
                mmSocket = null;
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Depends on MainActivity.instance having been set before this fragment resumes.
        MainActivity.instance.queryPurchasedItems();
        Analytics.getInstance().trackScreenView("Sales Order Detail");
    }

    public class ConnectSocketTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... mApi) {
            Boolean result = false;
            try {
                UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb"); // Standard SerialPortService ID
                mmSocket = mmDevice.createRfcommSocketToServiceRecord(uuid);
                if (mmSocket.isConnected()) {
                    result = true;
                    mmInputStream = mmSocket.getInputStream();
                    mmOutputStream = mmSocket.getOutputStream();
                } else {
                    // Set before connect(); if connect() throws, the catch resets the result to
                    // false and the streams stay unassigned.
                    result = true;
                    mmSocket.connect();
                    mmInputStream = mmSocket.getInputStream();
                    mmOutputStream = mmSocket.getOutputStream();
                    Log.d("OutputStream", "" + mmOutputStream);
                    Log.d("InputStream", "" + mmInputStream);
                }
            } catch (Exception e) {
                result = false;
                e.printStackTrace();
                Log.d("ExceptionVAlue", "" + e.getMessage());
            }

            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            Log.d("result", "" + result);
        }
    }

}
