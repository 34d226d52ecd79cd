package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;
import android.bluetooth.BluetoothSocket;
import android.util.Log;
import android.view.View;
import androidx.fragment.app.Fragment;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderAttributeDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderItem;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.SetGetOrderAddress;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.Core.Util.PrinterCommand;
import com.elveren.sales_assistant.R;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * this fragment will Show orders details and its line items.
 */

public class FragmentOrderDetail extends Fragment implements View.OnClickListener {

    /**
     * Static, so all instances share one socket; printView3Inch closes it and clears it after each
     * receipt.
     */
    public static BluetoothSocket mmSocket;
    private DatabaseHandler objDatabaseHandler;
    private OrderViewModel objOrderViewModel;
    private ExtraViewModel objExtraViewModel;
    private FragmentHelper objFragmentHelper;
    /**
     * Together with orderIdSeries this picks the order whose items are printed; the id line shows
     * series then number, so series "A" and number 7 print as ":#A7".
     */
    public static int orderIdNo;
    public static String orderIdSeries;

    private String orderDate;
    private SetGetOrderAddress billingAddress;
    private String contactNo;
    private Order order;
    private String billingDetails = "";
    private ArrayList<OrderItem> orderItemList = new ArrayList<>();
    private OutputStream mmOutputStream;
    private InputStream mmInputStream;

    /**
     * Prints the order as a receipt: firm header if known, order id and date, party details, one
     * two-line block per item, totals, attributes, a thank-you line, then flushes and closes the
     * connection. mmOutputStream, order, orderDate and an attached activity must all be available.
     */
    private void printView3Inch() {
        // This local list hides the field of the same name; items are reloaded from the database
        // for the current static series and number.
        ArrayList<OrderItem> orderItemList = new ArrayList<OrderItem>();
        orderItemList = objDatabaseHandler.getOrderItemByIDInDescOrder(orderIdSeries, orderIdNo);
        String strForLine = "________________________________________________________________";
        // The firm block is printed only when firm details exist; each field inside it is printed
        // only when it is non-null and non-empty.
        if (objExtraViewModel.getFirmDetail() != null) {
            if (objExtraViewModel.getFirmDetail().getFirmName() != null && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {
                String firmName = objExtraViewModel.getFirmDetail().getFirmName();
                printCustomFor3inch(firmName, 2, 1);
            }
            String address = getFirmAddress(objExtraViewModel);
            if (address != null && !address.equals("")) {
                printCustomFor3inch(address, 0, 1);
            }


            if (objExtraViewModel.getFirmDetail().getFirmContactNo() != null && !objExtraViewModel.getFirmDetail().getFirmContactNo().equals("")) {
                String contactNo = objExtraViewModel.getFirmDetail().getFirmContactNo();
                printCustomFor3inch(contactNo, 0, 1);
            }
            //check firm Email
            if (objExtraViewModel.getFirmDetail().getFirmEmail() != null && !objExtraViewModel.getFirmDetail().getFirmEmail().equals("")) {
                String FirmEmail = objExtraViewModel.getFirmDetail().getFirmEmail();
                printCustomFor3inch(FirmEmail, 0, 1);
            }

            //check firm gstNo
            if (objExtraViewModel.getFirmDetail().getGstNo() != null && !objExtraViewModel.getFirmDetail().getGstNo().equals("")) {
                String GstNo = getActivity().getString(R.string.gst_no_) + " : " + objExtraViewModel.getFirmDetail().getGstNo();
                printCustomFor3inch(GstNo, 0, 1);
            }
            printCustomFor3inch(strForLine, 0, 1);
        }
        String str = getActivity().getString(R.string.order_header);
        printCustomFor3inch(str, 2, 1);
        String strText = "";
        printCustomFor3inch(strText, 0, 0);
// print order no. and order date
        String orderValue = getActivity().getString(R.string.id) + ":#" + orderIdSeries + orderIdNo;
        String date = order.getOrderDate();
        String orderDateValue = "";
        if (!orderDate.equals("")) {
            orderDateValue = getActivity().getString(R.string.date) + objFragmentHelper.getDateWithNoTime(date);
            leftRightAlignFor4inchPrinter(orderValue, orderDateValue);
        } else {
            orderDateValue = getActivity().getString(R.string.date) + objFragmentHelper.getDateWithNoTime(date);
            leftRightAlignFor4inchPrinter(orderValue, orderDateValue);
        }

// print party Name
        String customerName = order.getOrderPartyName();
        printCustomFor3inch(customerName, 0, 0);
/// print party city

        String city = order.getCity();
        printCustomFor3inch(city, 0, 0);

/// print party phone No
        String phoneNo = contactNo;
        // Name and city are always printed; the phone line appears only when a contact number is
        // set.
        if (contactNo != null && !contactNo.equals("")) {
            printCustomFor3inch(phoneNo, 0, 0);
        }

///print party address
        String billingAddHedaer = getActivity().getString(R.string.address) + ":";
        printCustomFor3inch(billingAddHedaer, 0, 0);
        // The address line needs a non-blank street address; city, zip code and state are joined
        // as they are, so a null one appears as the text "null". The result is also stored in
        // billingDetails.
        if (billingAddress != null && billingAddress.getAddress() != null && !billingAddress.getAddress().trim().equals("")) {
            billingDetails = billingAddress.getAddress() + " , " + billingAddress.getCity() + " ," + billingAddress.getZipCode() + " , " + billingAddress.getState();
            printCustomFor3inch(billingDetails, 0, 0);
        }
// print new line
        printNewLine();
// print item header
        String itemName = getActivity().getString(R.string.product_name_head);
        String itemAmountHeader = getActivity().getString(R.string.amount);
        leftRightAlignFor4inchPrinter(itemName, itemAmountHeader);

        String itemInfoQty = getActivity().getString(R.string.qty_hint) + " " + getString(R.string.unit) + " " + getString(R.string.price);
        printText(itemInfoQty);
        printNewLine();

        printCustomFor3inch(strForLine, 0, 1);

        if (orderItemList.size() > 0) {
            for (int counter = 0; counter < orderItemList.size(); counter++) {
                // The default pattern with the separator hidden prints whole quantities bare: 3.0
                // prints as "3" and 2.5 as "2.5".
                DecimalFormat df = new DecimalFormat();
                df.setDecimalSeparatorAlwaysShown(false);
                String qty = df.format(orderItemList.get(counter).getOrderQty());
                printNewLine();

                //Check Unit Rate
                if (orderItemList.get(counter).getOrderRate() != null && !orderItemList.get(counter).getOrderRate().equals("") && !orderItemList.get(counter).getOrderRate().equals("0") && !orderItemList.get(counter).getOrderRate().equals("0.0")) {
                    Double unitRate = orderItemList.get(counter).getOrderRate();
                    Log.d("unitRate", "" + orderItemList.get(counter).getOrderRate());
                    String rate = objFragmentHelper.getConvertedPrice(String.valueOf(unitRate));
                    String firstHalfLine = orderItemList.get(counter).getOrderItem().trim();
                    String secondHalfLine = " = " + objFragmentHelper.getConvertedPrice(orderItemList.get(counter).getOrderAmount());
                    Log.d("firstHalfLine", "" + firstHalfLine);
                    // Names shorter than 20 characters get 12 spaces as the right half of their
                    // line; longer names get no padding and one extra blank line after the item.
                    if (firstHalfLine.length() < 20) {
                        // A new char[12] holds twelve '\0' characters, so replace turns it into
                        // twelve spaces; the char[0] form below gives an empty string.
                        String s = new String(new char[12]).replace("\0", " ");
                        leftRightAlignFor4inchPrinter(firstHalfLine, s);

                        String qtyRate = qty + " " + orderItemList.get(counter).getUnitOfMeasurement() + " " + rate;
                        leftRightAlignFor4inchPrinter(qtyRate, secondHalfLine);
                        printNewLine();
                    } else {
                        String s = new String(new char[0]).replace("\0", " ");
                        leftRightAlignFor4inchPrinter(firstHalfLine, s);
                        String qtyRate = qty + " " + orderItemList.get(counter).getUnitOfMeasurement() + " " + rate;
                        leftRightAlignFor4inchPrinter(qtyRate, secondHalfLine);
                        printNewLine();
                        printNewLine();

                    }
                } else {
                    String firstHalfLine = orderItemList.get(counter).getOrderItem().trim();
                    String secondHalfLine = " = " + objFragmentHelper.getConvertedPrice(orderItemList.get(counter).getOrderAmount());
                    Log.d("firstHalfLine", "" + firstHalfLine);
                    if (firstHalfLine.length() < 20) {
                        String s = new String(new char[12]).replace("\0", " ");
                        leftRightAlignFor4inchPrinter(firstHalfLine, s);
                        String qtyRate = qty + " " + orderItemList.get(counter).getUnitOfMeasurement() + " " ;
                        leftRightAlignFor4inchPrinter(qtyRate, secondHalfLine);
                        printNewLine();
                    } else {
                        String s = new String(new char[0]).replace("\0", " ");
                        leftRightAlignFor4inchPrinter(firstHalfLine, s);
                        String qtyRate = qty + " " + orderItemList.get(counter).getUnitOfMeasurement() + " ";
                        leftRightAlignFor4inchPrinter(qtyRate, secondHalfLine);
                        printNewLine();
                        printNewLine();

                    }
                }


            }
        }

        printCustomFor3inch(strForLine, 0, 1);

        // When a grand total is set, the total amount line is skipped and a second separator is
        // printed instead; that case prints the order attributes further down.
        if (order.getGrandTotalAmount() != null && !order.getGrandTotalAmount().equals("") && !order.getGrandTotalAmount().equals("0")) {
            printCustomFor3inch(strForLine, 0, 1);
        } else {

            String totalAmount = objFragmentHelper.getConvertedPrice(order.getTotalAmount());
            String TotalAmountValue = "";
            // The total is printed only when its converted text is non-empty and not "0" or "0.0";
            // the quantity, weight and volume lines below follow the same rule.
            if (totalAmount != null && !totalAmount.equals("") && !totalAmount.equals("0") && !totalAmount.equals("0.0")) {
                TotalAmountValue = totalAmount;
                String totalAmountHeader = getActivity().getString(R.string.total_amount_no_space);
                leftRightAlignFor4inchPrinter(totalAmountHeader, TotalAmountValue);
            }
        }


        // Total quantity is printed exactly as stored, while weight and volume are formatted with
        // getConvertedPrice.
        String totalQtyValue = order.getTotalQty();
        String totalQtyHeader = "";
        if (totalQtyValue != null && !totalQtyValue.equals("") && !totalQtyValue.equals("0") && !totalQtyValue.equals("0.0")) {
            totalQtyHeader = getActivity().getString(R.string.total_qty_no_space);
            leftRightAlignFor4inchPrinter(totalQtyHeader, totalQtyValue);
        }

        String TotalWeightValue = objFragmentHelper.getConvertedPrice(order.getTotalWeight());
        String totalWeightHeader = "";
        if (TotalWeightValue != null && !TotalWeightValue.equals("") && !TotalWeightValue.equals("0") && !TotalWeightValue.equals("0.0")) {
            totalWeightHeader = getActivity().getString(R.string.total_weight_no_space);
            leftRightAlignFor4inchPrinter(totalWeightHeader, TotalWeightValue);
        }

        String TotalVolumeValue = objFragmentHelper.getConvertedPrice(order.getTotalVolume());
        String totalVolumHeader = "";
        if (TotalVolumeValue != null && !TotalVolumeValue.equals("") && !TotalVolumeValue.equals("0") && !TotalVolumeValue.equals("0.0")) {
            totalVolumHeader = getActivity().getString(R.string.total_volume_no_space);
            leftRightAlignFor4inchPrinter(totalVolumHeader, TotalVolumeValue);
        }
        // Attributes are printed only when a grand total is set; keys containing "Image"
        // (case-sensitive, after trim) are skipped, and so is any pair with a null key or value.
        if (order.getGrandTotalAmount() != null && !order.getGrandTotalAmount().equals("") && !order.getGrandTotalAmount().equals("0")) {
            ArrayList<OrderAttributeDetail> orderAttributeList = objOrderViewModel.getOrderAttributesDetail(orderIdNo, orderIdSeries, "update");
            if (orderAttributeList.size() > 0) {
                for (int counter = 0; counter < orderAttributeList.size(); counter++) {

                    if (!orderAttributeList.get(counter).getAttributeKey().trim().contains("Image")) {
                        String orderAttribute = orderAttributeList.get(counter).getAttributeKey();
                        String orderAttributeValue = orderAttributeList.get(counter).getOrderAttributeValue();
                        if (orderAttribute != null && orderAttributeValue != null) {
                            leftRightAlignFor4inchPrinter(orderAttribute, orderAttributeValue);
                        }
                    }
                }
            }
        }


        printCustomFor3inch(strForLine, 0, 1);

        String thanku = getActivity().getString(R.string.thank);
        printCustomFor3inch(thanku, 2, 1);

        printNewLine();
        printNewLine();
        // The streams and socket are closed even when flush fails, and mmSocket is set to null
        // afterwards, so every receipt needs a newly opened connection.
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

    /**
     * Sizes 0 to 3 send one mode command and alignments 0 to 2 send left, center or right; any
     * other value sends no command for that setting. Write errors are logged and swallowed, so the
     * caller keeps printing.
     */
    private void printCustom(String msg, int size, int align) {
        //Print config "mode"
        byte[] cc = new byte[]{0x1B, 0x21, 0x03};
        byte[] bb = new byte[]{0x1B, 0x21, 0x08};  // 1- bold text
        byte[] bb2 = new byte[]{0x1B, 0x21, 0x20}; // 2- double width text
        byte[] bb3 = new byte[]{0x1B, 0x21, 0x10}; // 3- double height text
        byte[] bb4 = new byte[]{0x1B, 0x21, 0x03};
        byte[] mFormat = {(byte) 0x1B, (byte) 0x14, (byte) 0x00};
        // ORing 0x01 into the third byte turns 0x00 into 0x01 before it is sent for size 0.
        mFormat[2] |= 0x01;
        try {
            switch (size) {
                case 0:
                    mmOutputStream.write(mFormat);
                    break;
                case 1:
                    mmOutputStream.write(bb);
                    break;
                case 2:
                    mmOutputStream.write(bb2);
                    break;
                case 3:
                    mmOutputStream.write(bb3);
                    break;
            }

            switch (align) {
                case 0:
                    //left align
                    mmOutputStream.write(PrinterCommand.ESC_ALIGN_LEFT);
                    break;
                case 1:
                    //center align
                    mmOutputStream.write(PrinterCommand.ESC_ALIGN_CENTER);
                    break;
                case 2:
                    //right align
                    mmOutputStream.write(PrinterCommand.ESC_ALIGN_RIGHT);
                    break;
            }
            // getBytes uses the platform default charset, so non-ASCII text is sent in that
            // encoding.
            mmOutputStream.write(msg.getBytes());
            // line feed
            mmOutputStream.write(10);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
