package com.elveren.sales_assistant.Core.Order.PurchaseOrder.View.Fragment;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import androidx.fragment.app.Fragment;
import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.SetGetOrderProduct;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.Core.Util.PrinterCommand;
import com.elveren.sales_assistant.Core.Vendor.Model.Entity.Vendor;
import com.elveren.sales_assistant.Core.Vendor.View.Fragment.VendorSearchableSpinner;
import com.elveren.sales_assistant.R;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.UUID;

/**
 * Prints a purchase order with rates to a Bluetooth printer. Every print helper writes straight to
 * mmOutputStream, so ConnectSocketTask must have opened the streams before any printing. A null
 * stream throws NullPointerException, which the IOException catches do not cover.
 */
public class FragmentPurchaseOrderWithRate extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, AdapterView.OnItemSelectedListener {

    //region Variable Declarations


    //Models
    private ExtraViewModel objExtraViewModel;
    private ShoppingCart objShoppingCart;

    //Utils
    private FragmentHelper objFragmentHelper;

    private BluetoothAdapter mBluetoothAdapter;
    /**
     * These are static, so every instance of this fragment shares one device and socket. onDestroy
     * and printView null mmSocket for all of them.
     */
    public static BluetoothDevice mmDevice;
    public static BluetoothSocket mmSocket;
    /**
     * Both streams are taken from mmSocket in ConnectSocketTask, and are closed in onDestroy and
     * at the end of printView.
     */
    public OutputStream mmOutputStream;
    public InputStream mmInputStream;

    //Values
    private ArrayList<Product> productList;
    private String purchaseOrderIdSeries, orderDate;
    private Integer orderId;

    //Adapter
    private VendorSearchableSpinner vendorSpinner;

    //endregion

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each close has its own try, so a failure on one stream still lets the other stream and
        // the socket close. Device and socket are nulled only when the socket was non-null.
        try {
            if (mmOutputStream != null)
                try {
                    mmOutputStream.close();
                } catch (IOException mE) {
                    mE.printStackTrace();
                }
            if (mmInputStream != null)
                try {
                    mmInputStream.close();
                } catch (IOException mE) {
                    mE.printStackTrace();
                }
            if (mmSocket != null) {
                try {
                    mmSocket.close();
                } catch (IOException mE) {
                    mE.printStackTrace();
                }
                mmDevice = null;
                mmSocket = null;
            }
        }
        finally {
            if (mmOutputStream != null)
                try {
                    mmOutputStream.close();
                } catch (IOException mE) {
                    mE.printStackTrace();
                }
            if (mmInputStream != null)
                try {
                    mmInputStream.close();
                } catch (IOException mE) {
                    mE.printStackTrace();
                }
            if (mmSocket != null) {
                try {
                    mmSocket.close();
                } catch (IOException mE) {
                    mE.printStackTrace();
                }
                mmDevice = null;
                mmSocket = null;
            }
        }
    }

    /**
     * Lays out a label and a value across 42 columns. For labels up to 25 characters the value is
     * padded to end at column 42; "Total" (5) with "120" (3) gets 42 - 5 - 3 = 34 spaces. In that
     * branch the label and value together must not exceed 42 characters. A negative count reaches
     * new StringBuilder(value), which throws NegativeArraySizeException.
     */
    private void alignLeftRightSmallTextFor2Inch(String StrVlaue,String Str2Vlaue) {
        int STR1_LENGTH = StrVlaue.length();
        int STR2_LENGTH = Str2Vlaue.length();
        Log.d("StrVlaue"+StrVlaue,"strLength"+STR1_LENGTH);
        Log.d("Str2Vlaue"+Str2Vlaue,"strLength"+STR2_LENGTH);
        // Labels over 25 characters are printed over two lines. The padding only applies while the
        // value fits; otherwise value stays 0 and no spaces are added.
        if (STR1_LENGTH>25) {
            int index_of_remaining_str = 25;
            String first_half = StrVlaue.substring(index_of_remaining_str,STR1_LENGTH);
            String second_half = StrVlaue.replace(first_half,"");
            try {
                mmOutputStream.write(PrinterCommand.ESC_ALIGN_LEFT);
                mmOutputStream.write(second_half.getBytes());
            } catch (IOException mE) {
                mE.printStackTrace();
            }
            printNewLine();
            printText(first_half);
            Integer first_half_of_string_len = 0;
            first_half_of_string_len = StrVlaue.length();
            int middle_value_of_end_string = 42 - first_half_of_string_len;
            int value = 0;
            if (middle_value_of_end_string > Str2Vlaue.length()) {
                value = middle_value_of_end_string - Str2Vlaue.length();
            } else if (Str2Vlaue.isEmpty()) {

            }
            StringBuilder whitespace = new StringBuilder(value);
            for (int i = 0; i < value; i++) {
                whitespace.append(' ');
            }
            //here the str1 is concatinate with str2 with whitespaces
            String text = whitespace.toString() + Str2Vlaue;
            printText(text);
            printNewLine();
        } else {
            printText(StrVlaue);
            int middle_value_of_end_string = 42 - STR1_LENGTH;
            int value = 0;
            value = middle_value_of_end_string - Str2Vlaue.length();
            StringBuilder whitespace = new StringBuilder(value);
            for (int i = 0; i < value; i++) {
                whitespace.append(' ');
            }
            //here the str1 is concatinate with str2 with whitespaces
            String text = whitespace.toString() + Str2Vlaue;
            printText(text);
        }
    }

    /**
     * type selects one of the mode commands and cPosition selects the alignment. Values outside
     * 0–3 and 0–2 send no command, so the printer keeps whatever mode and alignment it had. The
     * message always ends with '\n'.
     */
    private void printSmallTextFor2Inch(String msg, int type, int cPosition) {
        byte[] cc = new byte[]{0x1B, 0x21, 0x00};
        byte[] cc1 = new byte[]{0x1B, 0X21, 0x08};
        byte[] cc2 = new byte[]{0X1B, 0X21, 0x20};
        byte[] cc3 = new byte[]{0X1B, 0X21, 0x10};
        byte[] cc4 = new byte[]{0x1B, 0x21, 0x03};
        byte[] format = {27, 33, 0};

        // Case 0 sends format with its last byte ORed with 0x1, not the bytes in cc.
        format[2] = ((byte) (0x1 | format[2]));
        try {
            switch (type) {
                case 0:
                    mmOutputStream.write(format);
                    break;
                case 1:
                    mmOutputStream.write(cc1);
                    break;
                case 2:
                    mmOutputStream.write(cc2);
                    break;
                case 3:
                    mmOutputStream.write(cc3);
                    break;
                default:
            }
            switch (cPosition) {
                case 0:
                    mmOutputStream.write(PrinterCommand.ESC_ALIGN_LEFT); // Left justification
                    break;
                case 1:
                    mmOutputStream.write(PrinterCommand.ESC_ALIGN_CENTER); // Center justification
                    break;
                case 2:
                    mmOutputStream.write(PrinterCommand.ESC_ALIGN_RIGHT); // Right justification
                    break;
                default:
            }
            mmOutputStream.write(msg.getBytes());
            mmOutputStream.write('\n');
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void printView() {
        // This local shadows the productList field. The receipt uses the selected order products
        // only.
        ArrayList<SetGetOrderProduct> productList = getSelectedProductList();
        // The firm header prints only when firm details exist, and each field is skipped when it
        // is null or empty.
        if (objExtraViewModel.getFirmDetail() != null) {
            String myName = "";
            if (objExtraViewModel.getFirmDetail() != null && objExtraViewModel.getFirmDetail().getFirmName() != null && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {
                myName = objExtraViewModel.getFirmDetail().getFirmName();
                printCustom(myName, 2, 1);
            }

            String myAddress = "";
            myAddress = getFirmAddress(objExtraViewModel);
            if (myAddress != null && !myAddress.equals("")) {
                printCustom(myAddress, 0, 1);
            }

            if (objExtraViewModel.getFirmDetail().getFirmContactNo() != null && !objExtraViewModel.getFirmDetail().getFirmContactNo().equals("")) {
                String mPhone = objExtraViewModel.getFirmDetail().getFirmContactNo();
                printCustom(mPhone, 0, 1);
            }
            if (objExtraViewModel.getFirmDetail().getFirmEmail() != null && !objExtraViewModel.getFirmDetail().getFirmEmail().equals("")) {
                String FirmEmail = objExtraViewModel.getFirmDetail().getFirmEmail();
                printCustom(FirmEmail, 0, 1);
            }
            if (objExtraViewModel.getFirmDetail().getGstNo() != null && !objExtraViewModel.getFirmDetail().getGstNo().equals("")) {
                String GstNo = objExtraViewModel.getFirmDetail().getTaxType() + " : " + objExtraViewModel.getFirmDetail().getGstNo();
                printCustom(GstNo, 0, 1);
            }
            printCustom("________________________________", 0, 1);
        }
        ///////////////////////////////////////////////////////

        String textToPrint = "";

        printCustom(getActivity().getString(R.string.order_header), 2, 1);
        printCustom("", 0, 0);
        // The id is the series text followed directly by the number, so series "PO-" and orderId
        // 17 print as "#PO-17". orderDate must be non-null, since equals is called on it.
        textToPrint = getActivity().getString(R.string.id) + ":#" + purchaseOrderIdSeries + "" + orderId;
        if (!orderDate.equals("")) {

            String text = getActivity().getString(R.string.date) + "" + objFragmentHelper.getCustomDateWithNoTime(orderDate);
            leftRightAlign(textToPrint, text);
        } else {
            String text = getActivity().getString(R.string.date) + "" + objFragmentHelper.getCustomDateWithNoTime(orderDate);
           leftRightAlign(textToPrint, text);
        }
        ///////////////////////////////Vendor Detail/////////////////////////////////////

        Vendor vendor = (Vendor) vendorSpinner.getItemAtPosition(vendorSpinner.getSelectedItemPosition());

        String customerName = vendor.getName();


        printCustom(customerName, 0, 0);
        String city = vendor.getCity();

        printCustom(city, 0, 0);
        if (!vendor.getContactNo().equals("")) {
            String phoneNo = vendor.getContactNo();
            printCustom(phoneNo, 0, 0);

        }

        if (!getAddress(vendor).equals("")) {
            String addressVendor = getActivity().getString(R.string.address_label) + getAddress(vendor);
            printCustom(addressVendor, 0, 0);

        }

        ///////////////////////////////Product Detail/////////////////////////////////////
        printNewLine();
        // The column headings are product name against amount, then a quantity/unit/price line.
        leftRightAlign(getActivity().getString(R.string.product_name_head), getActivity().getString(R.string.amount));
        String pdtDetail = getActivity().getString(R.string.qty_hint) + " " + getString(R.string.unit) + " " + getString(R.string.price);
        printText(pdtDetail);
        printNewLine();
        printCustom("________________________________", 0, 1);
        if (productList.size() > 0) {
            for (int counter = 0; counter < productList.size(); counter++) {
                printNewLine();
                String fr_html = productList.get(counter).getShortName().trim();
                String amount = " = " + productList.get(counter).getAmount();
                Log.d("firstHalfLine", "" + fr_html.trim());
                String firstHalfLine = fr_html.trim();
                // Names under 20 characters are paired with 12 spaces in leftRightAlign. A
                // 19-character name therefore gets 32 - 19 - 12 = 1 space before them. Longer
                // names go through leftRight with an empty value and are followed by an extra
                // blank line.
                if (firstHalfLine.length() < 20) {
                    int value = 12;
                    StringBuilder whitespace = new StringBuilder(value);
                    for (int i = 0; i < value; i++) {
                        whitespace.append(' ');
                    }
                    String text = whitespace.toString() + "";

                    String space = text; //result of whitespace
                    leftRightAlign(fr_html.trim(), space);
                    // A null rate or the text "0" leaves the rate off, so only quantity and unit
                    // print before the amount.
                    if (productList.get(counter).getRate() == null || productList.get(counter).getRate().equals("0")) {
                        String text2 = productList.get(counter).getQty() + " " + productList.get(counter).getUnitOfMeasurement() + " ";
                        leftRightAlign(text2, amount);

                    } else {
                        String text2 = productList.get(counter).getQty() + " " + productList.get(counter).getUnitOfMeasurement() + " " + productList.get(counter).getRate().trim();
                        leftRightAlign(text2, amount);
                    }
                    printNewLine();
                } else {
                    int value = 0;
                    StringBuilder whitespace = new StringBuilder(value);
                    for (int i = 0; i < value; i++) {
                        whitespace.append(' ');
                    }
                    String text = whitespace.toString() + "";
                    String space = text;
                    leftRight(fr_html.trim(), space);
                    if (productList.get(counter).getRate() == null || productList.get(counter).getRate().equals("0")) {
                        String text2 = productList.get(counter).getQty() + " " + productList.get(counter).getUnitOfMeasurement() + " ";
                        leftRightAlign(text2, amount);

                    } else {
                        String text2 = productList.get(counter).getQty() + " " + productList.get(counter).getUnitOfMeasurement() + " " + productList.get(counter).getRate().trim();
                        leftRightAlign(text2, amount);
                    }
                    printNewLine();
                    printNewLine();
                }

            }
        }
        printCustom("_______________________________", 0, 1);
        ////////////////Footer Values///////////////////////////////
        if (objShoppingCart.getPurchaseTotalAmount() != null && !objShoppingCart.getPurchaseTotalAmount().equals("") && !objShoppingCart.getPurchaseTotalAmount().equals("0")) {

            String totalAmount = objFragmentHelper.getConvertedPrice(objShoppingCart.getPurchaseTotalAmount());
            leftRightAlign(getActivity().getString(R.string.total_amount_no_space), totalAmount);
        }
        if (objShoppingCart.getPurchaseTotalQty() != null && !objShoppingCart.getPurchaseTotalQty().equals("") && !objShoppingCart.getPurchaseTotalQty().equals("0")) {
            String totalQty = objShoppingCart.getPurchaseTotalQty();
            leftRightAlign(getActivity().getString(R.string.total_qty_no_space), totalQty);
        }
        if (objShoppingCart.getPurchaseTotalWeight() != null && !objShoppingCart.getPurchaseTotalWeight().equals("") && !objShoppingCart.getPurchaseTotalWeight().equals("0")) {
            String totalWeight = objFragmentHelper.getConvertedPrice(objShoppingCart.getPurchaseTotalWeight());
            leftRightAlign(getActivity().getString(R.string.total_weight_no_space), totalWeight);

        }
        if (objShoppingCart.getPurchaseTotalVolume() != null && !objShoppingCart.getPurchaseTotalVolume().equals("") && !objShoppingCart.getPurchaseTotalVolume().equals("0")) {
            String totalVolume = objFragmentHelper.getConvertedPrice(objShoppingCart.getPurchaseTotalVolume());
            leftRightAlign(getActivity().getString(R.string.total_volume_no_space), totalVolume);
        }
        printCustom("_______________________________", 0, 1);
        printCustom(getActivity().getString(R.string.thank), 2, 1);
        printNewLine();
        printNewLine();
        // Flushing pushes buffered bytes to the printer before the streams and socket close in
        // finally. Because mmSocket ends up null, a later print needs a new ConnectSocketTask.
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
     * Lays out a label and a value across 32 columns and writes no line feed, so callers add
     * printNewLine. For a label of up to 20 characters, the value is padded to end at column 32;
     * "Total Qty" (9) with "12" (2) gets 32 - 9 - 2 = 21 spaces. The label and value together must
     * not exceed 32 characters, or new StringBuilder gets a negative capacity and throws.
     */
    private void leftRightAlign(String StrVlaue,String Str2Vlaue) {
        int STR1_LENGTH = StrVlaue.length();
        int STR2_LENGTH = Str2Vlaue.length();
        Log.d("StrVlaue"+StrVlaue,"strLength"+STR1_LENGTH);
        Log.d("Str2Vlaue"+Str2Vlaue,"strLength"+STR2_LENGTH);
        // A longer label prints its first 20 characters, a line feed, then the remainder. Padding
        // is counted from the remainder: a 26-character label leaves 6, so "= 250" (5) gets 32 - 6
        // - 5 = 21 spaces. If the value does not fit, no spaces are added.
        if (STR1_LENGTH>20) {
            int index_of_remaining_str = 20;
            String first_half = StrVlaue.substring(0,index_of_remaining_str);
            Log.d("string1", "" + first_half);
            String second_half = StrVlaue.substring(index_of_remaining_str);
            Log.d("string2", "" + second_half);
            printText(first_half);
            printNewLine();
            printText(second_half);
            Integer first_half_of_string_len = 0;
            first_half_of_string_len = second_half.length();
            int middle_value_of_end_string = 32 - first_half_of_string_len;
            int value = 0;
            if (middle_value_of_end_string > Str2Vlaue.length()) {
                value = middle_value_of_end_string - Str2Vlaue.length();
            } else if (Str2Vlaue.isEmpty()) {
            }
            StringBuilder whitespace = new StringBuilder(value);
            for (int i = 0; i < value; i++) {
                whitespace.append(' ');
            }
            String text = whitespace.toString() + Str2Vlaue; //result of whitespace
            printText(text);
        } else {
            printText(StrVlaue);
            int middle_value_of_end_string = 32 - STR1_LENGTH;
            int value = 0;
            value = middle_value_of_end_string - Str2Vlaue.length();
            StringBuilder whitespace = new StringBuilder(value);
            for (int i = 0; i < value; i++) {
                whitespace.append(' ');
            }
            String text = whitespace.toString() + Str2Vlaue; //result of whitespace
            printText(text);
        }
    }

    /**
     * size selects the print mode and align the justification. Out-of-range values send no
     * command, so the previous setting stays. Each call ends with '\n', so it prints exactly one
     * line.
     */
    private void printCustom(String msg, int size, int align) {
       byte[] cc = new byte[]{0x1B,0x21,0x03};
        byte[] cc1 = new byte[]{0x1B,0X21,0x08};
        byte[] cc2 = new byte[]{0X1B,0X21,0x20};
        byte[] cc3 = new byte[]{0X1B,0X21,0x10};
        byte[] cc4 = new byte[]{0x1B,0x21,0x03};
        byte[] format = {27, 20, 0};

        format[2] = ((byte)(0x1 | format[2]));
        try {
            switch (size){
                case 0:
                    mmOutputStream.write(format);
                    break;
                case 1:
                    mmOutputStream.write(cc1);
                    break;
                case 2:
                    mmOutputStream.write(cc2);
                    break;
                case 3:
                    mmOutputStream.write(cc3);
                    break;
            }

            switch (align){
                case 0:
                    mmOutputStream.write(PrinterCommand.ESC_ALIGN_LEFT); //left allign
                    break;
                case 1:
                    mmOutputStream.write(PrinterCommand.ESC_ALIGN_CENTER); //center allign
                    break;
                case 2:
                    mmOutputStream.write(PrinterCommand.ESC_ALIGN_RIGHT); //right allign
                    break;
            }
            mmOutputStream.write(msg.getBytes());
            mmOutputStream.write('\n');

        }catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the string's bytes in the platform default charset, with no line feed.
     */
    private void printText(String msg) {
        try {

            mmOutputStream.write(msg.getBytes());
        }catch (IOException e){
            e.printStackTrace();
        }
    }


    /**
     * Unlike the String overload, this one follows the bytes with a feed line.
     */
    private void printText(byte[] msg) {
        try {
            mmOutputStream.write(msg);
            printNewLine();
        }catch (IOException e){
            e.printStackTrace();
        }
    }

    private void printNewLine() {
        try {
            mmOutputStream.write(PrinterCommand.FEED_LINE);
        }catch (IOException e){
            e.printStackTrace();
        }
    }

    /**
     * Uses the same 32-column layout as leftRightAlign, but splits at 25 characters. Labels of 25
     * characters or fewer print on one line, and the value must fit within the remaining width.
     */
    private void leftRight(String StrVlaue,String Str2Vlaue) {
        int STR1_LENGTH = StrVlaue.length();
        int STR2_LENGTH = Str2Vlaue.length();
        Log.d("StrVlaue"+StrVlaue,"strLength"+STR1_LENGTH);
        Log.d("Str2Vlaue"+Str2Vlaue,"strLength"+STR2_LENGTH);
        if (STR1_LENGTH>25) {
            int index_of_remaining_str = 25;
            String first_half = StrVlaue.substring(index_of_remaining_str,STR1_LENGTH);
            String second_half = StrVlaue.replace(first_half,"");
            try {
                mmOutputStream.write(PrinterCommand.ESC_ALIGN_LEFT);
                mmOutputStream.write(second_half.getBytes());
            } catch (IOException mE) {
                mE.printStackTrace();
            }
            printNewLine();
            printText(first_half);
            Integer first_half_of_string_len = 0;
            first_half_of_string_len = StrVlaue.length();
            int middle_value_of_end_string = 32 - first_half_of_string_len;
            int value = 0;
            if (middle_value_of_end_string > Str2Vlaue.length()) {
                value = middle_value_of_end_string - Str2Vlaue.length();
            } else if (Str2Vlaue.isEmpty()) {

            }
            StringBuilder whitespace = new StringBuilder(value);
            for (int i = 0; i < value; i++) {
                whitespace.append(' ');
            }
            String text = whitespace.toString() + Str2Vlaue; //result of whitespace
            printText(text);
            printNewLine();
        } else {
            printText(StrVlaue);
            int middle_value_of_end_string = 32 - STR1_LENGTH;
            int value = middle_value_of_end_string - Str2Vlaue.length();
            StringBuilder whitespace = new StringBuilder(value);
            for (int i = 0; i < value; i++) {
                whitespace.append(' ');
            }
            String text = whitespace.toString() + Str2Vlaue; //result of whitespace
            printText(text);
        }
    }

    /**
     * Joins the non-empty parts with ", " in the order address, city, zip, state, country. Only
     * city "Pune" and zip "411001" gives "Pune, 411001". Each getter is trimmed before the null
     * check, so every part must be non-null.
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
                address += ", " + firmZip;
            }
        }
        if (firmState != null && !firmState.equals("")) {
            if (address.trim().equals("")) {
                address = firmState;
            } else {
                address += ", " + firmState;
            }
        }
        if (firmCountry != null && !firmCountry.equals("")) {
            if (address.trim().equals("")) {
                address = firmCountry;
            } else {
                address += ", " + firmCountry;
            }
        }

        return address;
    }


    @Override
    public void onResume() {
        super.onResume();

        //Log screen view
        Analytics objAnalytics = Analytics.getInstance();
        // Reports this screen under the name "Purchase Order (With Rate)".
        objAnalytics.trackScreenView("Purchase Order (With Rate)");
    }


    /**
     * Opens an RFCOMM connection to mmDevice off the main thread and sets the shared socket and
     * both streams. The result is only logged in onPostExecute.
     */
    public class ConnectSocketTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... mApi) {
            Boolean result = false;

            try {
                UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"); //Standard
                // SerialPortService ID
                mmSocket = mmDevice.createRfcommSocketToServiceRecord(uuid);

                // The socket created here, on channel 1 through reflection, replaces the one from
                // the UUID and is the one that gets connected.
                mmSocket = (BluetoothSocket) mmDevice.getClass().getMethod("createRfcommSocket", new Class[]{int.class}).invoke(mmDevice, 1);

                // Discovery is cancelled before connecting, because an ongoing scan slows or
                // disrupts a new Bluetooth connection.
                mBluetoothAdapter.cancelDiscovery();

                Log.d("mmSocket", mmSocket + "");
                if (mmSocket.isConnected()) {
                    result = true;
                    mmSocket.connect();
                    mmInputStream = mmSocket.getInputStream();
                    mmOutputStream = mmSocket.getOutputStream();
                    Log.d("aa_mmSocket", "connected= " + mmSocket.isConnected());
                } else {
                    result = true;
                    mmSocket.connect();
                    mmInputStream = mmSocket.getInputStream();
                    mmOutputStream = mmSocket.getOutputStream();
                }
                Log.d("aa_OutputStream",mmOutputStream+"");
                Log.d("aa_InputStream",mmInputStream+"");

            } catch (Exception e) {
                // Any failure, including a reflection error, returns false. In that case the
                // streams keep whatever values they had before.
                result = false;
                e.printStackTrace();
                Log.d("aa_ExceptionValue", e.getMessage() + "");
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean mResult) {
            super.onPostExecute(mResult);
            Log.d("result", "" + mResult);
        }
    }

}
