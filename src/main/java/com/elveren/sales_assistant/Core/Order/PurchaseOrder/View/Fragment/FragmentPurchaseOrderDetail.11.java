package com.elveren.sales_assistant.Core.Order.PurchaseOrder.View.Fragment;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import androidx.fragment.app.Fragment;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderItem;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.SetGetOrderAddress;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.Core.Util.PrinterCommand;
import com.elveren.sales_assistant.Core.Vendor.Model.Entity.Vendor;
import com.elveren.sales_assistant.Core.Vendor.ViewModel.VendorViewModel;
import com.elveren.sales_assistant.R;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.UUID;

/**
 * Shows one purchase order and prints it to a Bluetooth receipt printer laid out for 32 columns.
 * mmSocket and mmDevice are static, so all instances share one printer connection.
 */
public class FragmentPurchaseOrderDetail extends Fragment implements View.OnClickListener {
    private DatabaseHandler objDatabaseHandler;
    public static String purchaseOrderIdSeries;
    public static Integer orderId;
    private FragmentHelper objFragmentHelper;
    public OutputStream mmOutputStream = null;
    public InputStream mmInputStream = null;
    private String orderDate;
    private ExtraViewModel objExtraViewModel;
    public static BluetoothSocket mmSocket;
    public static BluetoothDevice mmDevice;
    private BluetoothAdapter mBluetoothAdapter;
    private Order order;
    private SetGetOrderAddress orderAddress;

    /**
     * Builds the receipt as fixed-width text and writes it straight to mmOutputStream.
     * mmOutputStream, order, orderDate, objExtraViewModel, objFragmentHelper and
     * objDatabaseHandler must already be set. orderDate must be non-null because equals is called
     * on it.
     */
    private void printView() {
        ArrayList<OrderItem> orderItemList = new ArrayList<>();
        orderItemList = objDatabaseHandler.getPurchaseOrderItemByID(purchaseOrderIdSeries, orderId);
        if (objExtraViewModel.getFirmDetail() != null) {
            if (objExtraViewModel.getFirmDetail().getFirmName() != null && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {
                String firmName = objExtraViewModel.getFirmDetail().getFirmName();
                printCustom(firmName, 2, 1);
            }
            String address = getFirmAddress(objExtraViewModel);
            if (address != null && !address.equals("")) {
                printCustom(address, 0, 1);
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
            printCustom("________________________________", 0, 1);
        }
        printCustom(getActivity().getString(R.string.order_header), 2, 1);
        // This empty, left-aligned line switches alignment back to left after the centered header.
        // The two-column rows that follow use printText, which sends no alignment of its own.
        printCustom("", 0, 0);
        //Print user values
        String orderValue = getActivity().getString(R.string.id) + ":#" + purchaseOrderIdSeries + orderId;
        String date = order.getOrderDate();
        if (!orderDate.equals("")) {
            String orderDateValue = getActivity().getString(R.string.date) + objFragmentHelper.getDateWithNoTime(date);
            leftRightAlign(orderValue, orderDateValue);
        } else {
            String orderDateValue = getActivity().getString(R.string.date) + objFragmentHelper.getDateWithNoTime(date);
            leftRightAlign(orderValue, orderDateValue);

        }
        //Print Customer Details
        String customerName = order.getOrderPartyName();
        printCustom(customerName, 0, 0);
        String city = order.getVendorCity();
        printCustom(city, 0, 0);
        VendorViewModel objVendorViewModel = new VendorViewModel(getActivity());
        // The vendor is looked up by the order's customer id and must exist, since its contact
        // number is read directly.
        Vendor vendor = objVendorViewModel.getVendorById(order.getCustomerId());
        String phoneNo = vendor.getContactNo();
        if (phoneNo != null && !phoneNo.equals("")) {
            printCustom(phoneNo, 0, 0);
        }

        String billingAddHedaer = getActivity().getString(R.string.address) + ":";
        printCustom(billingAddHedaer, 0, 0);
        if (orderAddress != null && orderAddress.getAddress() != null && !orderAddress.getAddress().trim().equals("")) {
            // City, zip and state are concatenated as-is, so a null part prints as "null". Only a
            // non-blank street address enables this line.
            String billingDetails = orderAddress.getAddress() + "," + orderAddress.getCity() + "," + orderAddress.getZipCode() + "," + orderAddress.getState();
            printCustom(billingDetails, 0, 0);
        }


        printNewLine();
        // Only "" and "0.0" count as no amount here, so "0" still selects the priced layout. The
        // total line below also skips "0".
        if (order.getTotalAmount() != null && !order.getTotalAmount().equals("0.0") && !order.getTotalAmount().equals("")) {
            leftRightAlign(getActivity().getString(R.string.product_name_head), getActivity().getString(R.string.amount));
            printText(getActivity().getString(R.string.qty_hint) + " " + getString(R.string.unit) + " " + getString(R.string.price));
            printNewLine();
            printCustom("________________________________", 0, 1);
        } else {
            {
                printNewLine();
                leftRightAlign(getActivity().getString(R.string.product_name_head), getActivity().getString(R.string.qty_hint) + " " + getString(R.string.unit) + " ");
                printText("");
                printCustom("________________________________", 0, 1);
            }


        }

        if (orderItemList.size() > 0) {
                {
                    for (int counter = 0; counter < orderItemList.size(); counter++) {
                        // A whole quantity such as 5.0 prints as "5", and 2.5 prints as "2.5".
                        DecimalFormat df = new DecimalFormat();
                        df.setDecimalSeparatorAlwaysShown(false);
                        String qty = df.format(orderItemList.get(counter).getOrderQty());
                        if (order.getTotalAmount() != null && !order.getTotalAmount().equals("0.0") && !order.getTotalAmount().equals("")) {
                            String firstHalfLine = orderItemList.get(counter).getOrderItem().trim();
                            String secondHalfLine = " = " + objFragmentHelper.getConvertedPrice(String.valueOf(orderItemList.get(counter).getAmount()));
                            Log.d("firstHalfLine", "" + firstHalfLine);
                            // Names under 20 characters go through leftRightAlign, which pads to
                            // 32 columns. Longer names go through leftRight, which wraps at 25
                            // characters and ends with its own line feed.
                            if (firstHalfLine.length() < 20) {

                                String ePlusLineSpaceOne = new String(new char[12]).replace("\0", " ");
                                leftRightAlign(firstHalfLine, ePlusLineSpaceOne);
                                if (orderItemList.get(counter).getRate() != null && !orderItemList.get(counter).getRate().equals("") && !orderItemList.get(counter).getRate().equals("0.0")) {
                                    Double unitRate = orderItemList.get(counter).getRate();
                                    Log.d("unitRate", "" + orderItemList.get(counter).getRate());
                                    String rate = objFragmentHelper.getConvertedPrice(String.valueOf(unitRate));
                                    String value = qty + " " + orderItemList.get(counter).getUnitOfMeasurement() + " " + rate;
                                    leftRightAlign(value, secondHalfLine);
                                } else {
                                    String value = qty + " " + orderItemList.get(counter).getUnitOfMeasurement() + " ";
                                    leftRightAlign(value, secondHalfLine);
                                }

                                printNewLine();
                            } else {
                                String ePlusLineSpaceOne = new String(new char[0]).replace("\0", " ");
                                leftRight(firstHalfLine, ePlusLineSpaceOne);
                                if (orderItemList.get(counter).getRate() != null && !orderItemList.get(counter).getRate().equals("") && !orderItemList.get(counter).getRate().equals("0.0")) {
                                    Double unitRate = orderItemList.get(counter).getRate();
                                    Log.d("unitRate", "" + orderItemList.get(counter).getRate());
                                    String rate = objFragmentHelper.getConvertedPrice(String.valueOf(unitRate));
                                    String value = " = " + qty + " " + orderItemList.get(counter).getUnitOfMeasurement() + " " + rate;
                                    leftRightValue(value, secondHalfLine);
                                } else {
                                    String value = " = " + qty + " " + orderItemList.get(counter).getUnitOfMeasurement() + " ";
                                    leftRightValue(value, secondHalfLine);
                                }

                                printNewLine();
                            }
                        } else {
                            printNewLine();
                            String firstHalfLine = orderItemList.get(counter).getOrderItem().trim();
                            String secondHalfLine = " = " + qty;
                            Log.d("firstHalfLine", "" + firstHalfLine);
                            if (firstHalfLine.length() < 20) {
                                String ePlusLineSpaceOne = new String(new char[12]).replace("\0", " ");
                                String value = " = " + qty + " " + orderItemList.get(counter).getUnitOfMeasurement();
                                leftRightAlign(firstHalfLine, value);
                                printNewLine();

                            } else {

                                String value = " = " + qty + " " + orderItemList.get(counter).getUnitOfMeasurement();
                                leftRight(firstHalfLine, value);
                                printNewLine();
                            }
                        }

                    }
                }
            }
        printCustom("_______________________________", 0, 1);
        String totalAmount = order.getTotalAmount();
        // The total amount is printed only when it is not "", "0" or "0.0". The same rule applies
        // to quantity, weight and volume below.
        if (totalAmount != null && !totalAmount.equals("") && !totalAmount.equals("0")&&!totalAmount.equals("0.0")) {
            String price = objFragmentHelper.getConvertedPrice(order.getTotalAmount());
            leftRightAlign(getActivity().getString(R.string.total_amount_no_space), price);
        }

        String totalQty = order.getTotalQty();
        if ((totalQty != null && !totalQty.equals("")) && !totalQty.equals("0")&&!totalQty.equals("0.0")) {
            String totalQuantity = order.getTotalQty();
            leftRightAlign(getActivity().getString(R.string.total_qty_no_space), totalQuantity);
        }
        String weight = order.getTotalWeight();
        if (weight != null && !weight.equals("") && !weight.equals("0")&&!weight.equals("0.0")) {
            // Weight and volume go through the same getConvertedPrice formatting as amounts.
            String  totalWeight = objFragmentHelper.getConvertedPrice(order.getTotalWeight());
            leftRightAlign(getActivity().getString(R.string.total_weight_no_space), totalWeight);
        }

        String volume = order.getTotalVolume();
        if (volume != null && !volume.equals("") && !volume.equals("0")&&!volume.equals("0.0")) {
            String totalVolume = objFragmentHelper.getConvertedPrice(order.getTotalVolume());
            leftRightAlign(getActivity().getString(R.string.total_volume_no_space), totalVolume);
        } else {
            // With no volume, an empty pair is printed, which is 32 spaces.
            leftRightAlign("", "");
        }

        printCustom("_______________________________", 0, 1);
        printCustom(getActivity().getString(R.string.thank), 2, 1);
        printNewLine();
        printNewLine();
        // The stream is flushed before closing so buffered receipt bytes reach the printer. After
        // the socket is closed and mmSocket is nulled, each print needs a new ConnectSocketTask
        // run.
        try {
            mmOutputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        finally {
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
    private void leftRightValue(String StrVlaue, String Str2Vlaue) {
        Log.d("StrVlaue" + StrVlaue, "strLength" + StrVlaue.length());
        Log.d("Str2Vlaue" + Str2Vlaue, "strLength" + Str2Vlaue.length());


        if (StrVlaue.length() > 16) {
            String string1;
            string1 = StrVlaue.substring(0, 16);
            Log.d("string1", "" + string1);
            printText(string1);
            printNewLine();
            String string2 = StrVlaue.substring(16, StrVlaue.length());
            Log.d("string2", "" + string2);
            printText(string2);
            int r = string2.length();

            // This helper wraps at 16 characters and right-aligns the value within 20 columns from
            // the tail. Example: with a 6-character tail, left = 14, and an 8-character value gets
            // 6 spaces.
            int left = 20 - r;
            int valuetopprint = 0;
            if (left > Str2Vlaue.length()) {

                valuetopprint = left - Str2Vlaue.length();
            } else {
                if (Str2Vlaue.isEmpty()) {

                }

            }

            String ePlusLineSpaceOne = new String(new char[valuetopprint]).replace("\0", " ");
            ePlusLineSpaceOne = ePlusLineSpaceOne + Str2Vlaue;
            printText(ePlusLineSpaceOne);
        } else {
            printText(StrVlaue);
            int left = 32 - StrVlaue.length();
            int value = Math.max(0, left - Str2Vlaue.length());
            String ePlusLineSpaceOne = new String(new char[value]).replace("\0", " ");
            ePlusLineSpaceOne = ePlusLineSpaceOne + Str2Vlaue;
            printText(ePlusLineSpaceOne);


        }

    }

    private void leftRightAlignFor4inchPrinter(String StrVlaue, String Str2Vlaue) {
        Log.d("StrVlaue" + StrVlaue, "strLength" + StrVlaue.length());
        Log.d("Str2Vlaue" + Str2Vlaue, "strLength" + Str2Vlaue.length());


        // This is a 64-column variant of leftRightAlign. It wraps the label at 36 characters and
        // pads the value to 64 columns.
        if (StrVlaue.length() > 36) {
            String string1;
            string1 = StrVlaue.substring(0, 36);
            Log.d("string1", "" + string1);
            printText(string1);
            printNewLine();
            String string2 = StrVlaue.substring(36, StrVlaue.length());
            Log.d("string2", "" + string2);
            printText(string2);
            int r = string2.length();

            int left = 64 - r;
            int valuetopprint = 0;
            if (left > Str2Vlaue.length()) {

                valuetopprint = left - Str2Vlaue.length();
            } else {
                if (Str2Vlaue.isEmpty()) {

                }

            }

            String ePlusLineSpaceOne = new String(new char[valuetopprint]).replace("\0", " ");
            ePlusLineSpaceOne = ePlusLineSpaceOne + Str2Vlaue;
            ePlusLineSpaceOne.trim();
            printText(ePlusLineSpaceOne);
        } else {
            printText(StrVlaue);
            int left = 64 - StrVlaue.length();
            int value = Math.max(0, left - Str2Vlaue.length());
            String ePlusLineSpaceOne = new String(new char[value]).replace("\0", " ");
            ePlusLineSpaceOne = ePlusLineSpaceOne + Str2Vlaue;
            printText(ePlusLineSpaceOne);


        }

    }
    /**
     * The label wraps once at 20 characters. A tail longer than 32 characters is printed as-is and
     * only gets no padding.
     */
    private void leftRightAlign(String StrVlaue, String Str2Vlaue) {
        Log.d("StrVlaue" + StrVlaue, "strLength" + StrVlaue.length());
        Log.d("Str2Vlaue" + Str2Vlaue, "strLength" + Str2Vlaue.length());


        if (StrVlaue.length() > 20) {
            String string1;
            int i = StrVlaue.length()-20;
            string1 = StrVlaue.substring(0, 20);
            Log.d("string1", "" + string1);
            printText(string1);
            printNewLine();
            String string2 = StrVlaue.substring(20, StrVlaue.length());
            Log.d("string2", "" + string2);
            printText(string2);
            int r = string2.length();

            // The value is right-aligned within a 32-column line measured from the wrapped tail.
            // Example: a 26-character label prints 20, then a line feed, then the 6-character
            // tail, so left = 26; a value "1,250.00" (8 characters) gets 18 spaces, making 32
            // columns. If the tail plus the value reach 32 or more, valuetopprint stays 0 and no
            // padding is added.
            int left = 32 - r;
            int valuetopprint = 0;
            if (left > Str2Vlaue.length()) {

                valuetopprint = left - Str2Vlaue.length();
            } else {
                if (Str2Vlaue.isEmpty()) {

                }

            }

            String ePlusLineSpaceOne = new String(new char[valuetopprint]).replace("\0", " ");
            ePlusLineSpaceOne = ePlusLineSpaceOne + Str2Vlaue;
            printText(ePlusLineSpaceOne);
        } else {
            printText(StrVlaue);
            // Math.max keeps the padding array from going negative when label plus value exceed 32
            // columns. Example: label "Rice" (4) and 12 spaces give 16 spaces, then the 12, for 32
            // columns.
            int left = 32 - StrVlaue.length();
            int value = Math.max(0, left - Str2Vlaue.length());
            String ePlusLineSpaceOne = new String(new char[value]).replace("\0", " ");
            ePlusLineSpaceOne = ePlusLineSpaceOne + Str2Vlaue;
            printText(ePlusLineSpaceOne);


        }

    }
    /**
     * Wraps the label at 25 characters. The first part is written left-aligned directly on the
     * stream. Unlike leftRightAlign, this method always ends with a line feed.
     */
    private void leftRight(String StrVlaue, String Str2Vlaue) {

        Log.d("StrVlaue" + StrVlaue, "strLength" + StrVlaue.length());
        Log.d("Str2Vlaue" + Str2Vlaue, "strLength" + Str2Vlaue.length());

        // A label of 25 characters or fewer stays on one line, with the value padded so the pair
        // fills 32 columns.
        if (StrVlaue.length() > 25) {
            String Value = StrVlaue;
            String string2 = StrVlaue.substring(25, StrVlaue.length());
            // First 25 characters on the first line, the rest on the next
            Value = Value.substring(0, 25);


            try {

                mmOutputStream.write(PrinterCommand.ESC_ALIGN_LEFT);
                mmOutputStream.write(Value.getBytes());
            } catch (IOException e) {
                e.printStackTrace();
            }
            printNewLine();
            printText(string2);

            StrVlaue.length();
            String string1 = "";
            string1 = StrVlaue.substring(0, StrVlaue.length());
            int r = string1.length();


            // Padding is measured from the full original label, not from the wrapped tail.
            // Example: for a 30-character label, left = 2, so a value " = 3 kg" (7 characters)
            // gets no padding.
            int left = 32 - r;
            int valuetopprint = 0;
            if (left > Str2Vlaue.length()) {

                valuetopprint = left - Str2Vlaue.length();
            } else {
                if (Str2Vlaue.isEmpty()) {

                }

            }

            String ePlusLineSpaceOne = new String(new char[valuetopprint]).replace("\0", " ");
            ePlusLineSpaceOne = ePlusLineSpaceOne + Str2Vlaue;
            ePlusLineSpaceOne.trim();
            printText(ePlusLineSpaceOne);
            printNewLine();
        } else {


            printText(StrVlaue);
            int left = 32 - StrVlaue.length();
            int value = Math.max(0, left - Str2Vlaue.length());
            String ePlusLineSpaceOne = new String(new char[value]).replace("\0", " ");
            ePlusLineSpaceOne = ePlusLineSpaceOne + Str2Vlaue;
            printText(ePlusLineSpaceOne);

        }


    }

    /**
     * Writes the text bytes in the platform default charset with no line feed. Callers end the
     * line with printNewLine or rely on the 32-column layout.
     */
    private void printText(String msg) {
        try {
            // Print normal text
            mmOutputStream.write(msg.getBytes());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes a size mode, then an alignment, then the text and a line feed (byte 10). A size
     * outside 0 to 3, or an align outside 0 to 2, writes no command for that setting, so the
     * printer keeps what it had. Size 0 sends mFormat, not cc.
     */
    private void printCustom(String msg, int size, int align) {
        //Print config "mode"
        byte[] cc = new byte[]{0x1B, 0x21, 0x03};  // 0- normal size text
        byte[] bb = new byte[]{0x1B, 0x21, 0x08};  // 1- only bold text
        byte[] bb2 = new byte[]{0x1B, 0x21, 0x20}; // 2- bold with medium text
        byte[] bb3 = new byte[]{0x1B, 0x21, 0x10}; // 3- bold with large text
        byte[] bb4 = new byte[]{0x1B, 0x21, 0x03};
        byte[] mFormat = {27, 20, 0x00};
        mFormat[mFormat.length - 1] |= 1;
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
            mmOutputStream.write(msg.getBytes());
            mmOutputStream.write(10);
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

    /**
     * Joins the non-blank parts with ", " in the order address, city, zip, state, country.
     * Example: blank address, city "X" and zip "123" give "X, 123". Returns "" when every part is
     * blank. Each getter must return non-null, because trim runs before the null checks.
     */
    private String getFirmAddress(ExtraViewModel objExtraViewModel) {
        String firmAddress = objExtraViewModel.getFirmDetail().getFirmAddress().trim();
        String firmCity = objExtraViewModel.getFirmDetail().getFirmCity().trim();
        String firmZip = objExtraViewModel.getFirmDetail().getFirmZipCode().trim();
        String firmState = objExtraViewModel.getFirmDetail().getFirmState().trim();
        String firmCountry = objExtraViewModel.getFirmDetail().getFirmCountry().trim();
        String address = "";
        if (firmAddress != null && !firmAddress.equals("")) {
            address = firmAddress;
        }
        if (firmCity != null && !firmCity.equals("")) {
            if (address.trim().equals("")) {
                address = firmCity;
            } else {
                address = address + ", " + firmCity;
            }

        }
        if (firmZip != null && !firmZip.equals("")) {
            if (address.trim().equals("")) {
                address = firmZip;
            } else {
                address = address + ", " + firmZip;
            }

        }
        if (firmState != null && !firmState.equals("")) {
            if (address.trim().equals("")) {
                address = firmState;
            } else {
                address = address + ", " + firmState;
            }

        }

        if (firmCountry != null && !firmCountry.equals("")) {
            if (address.trim().equals("")) {
                address = firmCountry;
            } else {
                address = address + ", " + firmCountry;
            }

        }

        return address;
    }
    @Override
    public void onResume() {

        super.onResume();
        // This string is the screen name sent to Analytics each time the fragment resumes.
        Analytics.getInstance().trackScreenView("Purchase Order Details");
    }


    /**
     * Opens the shared static mmSocket to mmDevice. mmDevice and mBluetoothAdapter must be set
     * before execute.
     */
    public class ConnectSocketTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Runs off the main thread because connect blocks until the printer accepts. It returns
         * true only when connect and both stream lookups complete without an exception.
         */
        @Override
        protected Boolean doInBackground(Void... params) {
            Boolean status = false;
            try {
                UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
                mmSocket = mmDevice.createRfcommSocketToServiceRecord(uuid);

                // RFCOMM socket on channel 1 through reflection
                mmSocket = (BluetoothSocket) mmDevice.getClass().getMethod("createRfcommSocket", new Class[]{Integer.TYPE}).invoke(mmDevice, 1);


                // Discovery is cancelled before connecting, because an active discovery slows a
                // connection attempt.
                mBluetoothAdapter.cancelDiscovery();

                Log.d("mmSocket", "" + mmSocket);

                // Block until server connection accepted.
                if (mmSocket.isConnected()) {
                    status = true;
                    mmSocket.connect();
                    // The streams are stored on the fragment so that printView writes to this
                    // connection.
                    mmInputStream = mmSocket.getInputStream();
                    mmOutputStream = mmSocket.getOutputStream();

                } else {
                    status = true;
                    // Block until server connection accepted.
                    mmSocket.connect();
                    mmInputStream = mmSocket.getInputStream();
                    mmOutputStream = mmSocket.getOutputStream();

                    Log.d("OutputStream", "" + mmOutputStream);
                    Log.d("InputStream", "" + mmInputStream);
                }
            } catch (Exception e) {
                status = false;
                e.printStackTrace();
                Log.d("ExceptionVAlue", "" + e.getMessage());
            }
            return status;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            Log.d("result", "" + result);
        }
    }


}
