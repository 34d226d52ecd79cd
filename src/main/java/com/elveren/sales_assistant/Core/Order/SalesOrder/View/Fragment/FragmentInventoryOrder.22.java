package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.Customer.View.Fragment.CustomerSearchableSpinner;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.SetGetOrderProduct;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.Core.Util.PrinterCommand;
import com.elveren.sales_assistant.R;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.UUID;

public class FragmentInventoryOrder extends Fragment implements SearchView.OnQueryTextListener, SearchView.OnCloseListener, View.OnClickListener, AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener {

    EditText etOrderOfComment;
    private ShoppingCart objShoppingCart;
    private String orderIdSeries;
    private Integer orderIdNo;
    private String orderDate;
    public OutputStream mmOutputStream;
    public InputStream mmInputStream;
    public static BluetoothSocket mmSocket = null;
    public static BluetoothDevice mmDevice = null;
    private BluetoothAdapter mBluetoothAdapter;
    FragmentHelper objFragmentHelper;
    private Boolean isNewOrder = true;
    private String billingAddresForNewOrder;
    private String billingAddresForUpdateOrder;
    private String comment;
    private CustomerSearchableSpinner nameSpinner;
    private ExtraViewModel objExtraViewModel;
    private SetGetPartyName setGetPartyName;
    private String isUpdate = "";
    private SetGetConfig configurationData = null;

  /**
   * Writes the whole receipt to mmOutputStream, which ConnectSocketTask must already have
   * connected. The order is fixed: firm block, header, order id and date, customer, column heads,
   * products, totals, comment, thanks. The socket is then closed.
   */
  private void printView() {
        ArrayList<SetGetOrderProduct> arr_order_product = getSelectedProductList();

        // The firm block, including its separator, is skipped entirely when no firm detail is
        // stored. Each field inside it prints only when non-null and non-empty.
        if (objExtraViewModel.getFirmDetail() != null) {
            if (objExtraViewModel.getFirmDetail().getFirmName() != null && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {
                String firm_name = objExtraViewModel.getFirmDetail().getFirmName();
                printCustom(firm_name, 2, 1);
            }
            String address = getFirmAddress(objExtraViewModel);
            if (address != null && !address.equals("")) {
                printCustom(address, 0, 1);
            }
            if (objExtraViewModel.getFirmDetail().getFirmContactNo() != null && !objExtraViewModel.getFirmDetail().getFirmContactNo().equals("")) {
                String contact_no = objExtraViewModel.getFirmDetail().getFirmContactNo();
                printCustom(contact_no, 0, 1);
            }
            if (objExtraViewModel.getFirmDetail().getFirmEmail() != null && !objExtraViewModel.getFirmDetail().getFirmEmail().equals("")) {
                String FirmEmail = objExtraViewModel.getFirmDetail().getFirmEmail();
                printCustom(FirmEmail, 0, 1);
            }
            if (objExtraViewModel.getFirmDetail().getGstNo() != null && !objExtraViewModel.getFirmDetail().getGstNo().equals("")) {
                String GstNo = objExtraViewModel.getFirmDetail().getTaxType() + " : " + objExtraViewModel.getFirmDetail().getGstNo();
                printCustom(GstNo, 0, 1);
            }
            // 32 underscores, matching the 32-column width assumed by the alignment helpers.
            String line = "________________________________";
            printCustom(line, 0, 1);

        }
        String firstHalfHeader = getActivity().getString(R.string.order_header);
        printCustom(firstHalfHeader, 2, 1);
        printCustom("", 0, 0);

        /*****For Order Id***************************/
        String orderId = getActivity().getString(R.string.id) + ":#" + orderIdSeries + orderIdNo;
        if (!orderDate.equals("")) {
            String charSequence = getActivity().getString(R.string.date) + objFragmentHelper.getCustomDateWithNoTime(orderDate);
            leftRightAlign(orderId, charSequence);
        } else {
            String charSequence = getActivity().getString(R.string.date) + objFragmentHelper.getCustomDateWithNoTime(orderDate);
            leftRightAlign(orderId, charSequence);        }

        String customerName = "";
           // The customer is whatever the spinner has selected, and the phone line is dropped when
           // its contact number is empty.
           setGetPartyName = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());

            customerName = setGetPartyName.getPartyName();
            printCustom(customerName, 0, 0);
            String city = setGetPartyName.getCity();
            printCustom(city, 0, 0);

            if (!setGetPartyName.getContactNo().equals("")) {
                String contact_no = setGetPartyName.getContactNo();
                printCustom(contact_no, 0, 0);
            }
            // The update-order address is used only when isUpdate is "update" and the order is not
            // new. Every other case prints the new-order address.
            if(isUpdate.equals("update") && !isNewOrder){
                if (billingAddresForUpdateOrder != null && !billingAddresForUpdateOrder.equals("")) {
                    String billHeader = getActivity().getString(R.string.address) + ":";
                    printCustom(billHeader, 0, 0);
                    printCustom(billingAddresForUpdateOrder, 0, 0);
                }
            }
            else {
                if (billingAddresForNewOrder != null && !billingAddresForNewOrder.equals("")) {
                    String billHeader = getActivity().getString(R.string.address) + ":";
                    printCustom(billHeader, 0, 0);
                    printCustom(billingAddresForNewOrder, 0, 0);
                }
            }
        String charSequenceQty = "";
        printNewLine();
        leftRightAlign(getActivity().getString(R.string.product_name_head),getActivity().getString(R.string.amount));
        printText(getActivity().getString(R.string.qty_hint)
                + " " + getString(R.string.unit)
                + " " + getString(R.string.price));
        printNewLine();
        String line = "________________________________";
        printCustom(line, 0, 1);

        /*****Product List with qty *****************************/
        if (arr_order_product.size() > 0) {

            for (int counter = 0; counter < arr_order_product.size(); counter++) {
                printNewLine();
                String firstHalfLine = arr_order_product.get(counter).getShortName().trim();
                String secondHalfLine = " = "+arr_order_product.get(counter).getAmount();
                Log.d("firstHalfLine",""+firstHalfLine);
                // Names under 20 characters get a line of their own, padded by 12 trailing spaces.
                // Longer names go through leftRight so they can wrap at 25.
                if(firstHalfLine.length()<20) {
                    String chars = new String(new char[12]).replace("\0", " ");
                    String charSequenceItem = chars;
                    leftRightAlign(firstHalfLine, charSequenceItem);
                    // A rate of "0" or null is left off the quantity line. The amount still prints
                    // on the right.
                    if (arr_order_product.get(counter).getRate() != null &&
                            !arr_order_product.get(counter).getRate().equals("0")){
                        charSequenceQty = arr_order_product.get(counter).getQty()+ " "
                                + arr_order_product.get(counter).getUnitOfMeasurement() + " "
                                + arr_order_product.get(counter).getRate().trim();
                        leftRightAlign(charSequenceQty, secondHalfLine);
                    }else {
                        charSequenceQty = arr_order_product.get(counter).getQty()+ " "
                                + arr_order_product.get(counter).getUnitOfMeasurement() + " ";
                        leftRightAlign(charSequenceQty, secondHalfLine);
                    }
                    printNewLine();
                }else {
                    String chars = new String(new char[25- 25]).replace("\0", " ");
                    String charSequenceItem = chars;
                    leftRight(firstHalfLine, charSequenceItem);
                    if (arr_order_product.get(counter).getRate() != null &&
                            !arr_order_product.get(counter).getRate().equals("0")){
                        charSequenceQty = arr_order_product.get(counter).getQty()+ " "
                                + arr_order_product.get(counter).getUnitOfMeasurement() + " "
                                + arr_order_product.get(counter).getRate().trim();
                        leftRightAlign(charSequenceQty, secondHalfLine);
                    }else {
                        charSequenceQty = arr_order_product.get(counter).getQty()+ " "
                                + arr_order_product.get(counter).getUnitOfMeasurement() + " ";
                        leftRightAlign(charSequenceQty, secondHalfLine);
                    }
                    printNewLine();
                }
            }
        }
        /***End****Product List with qty *****************************/
        line = "_______________________________";
        printCustom(line, 0, 1);
        /***** Total Qty & Total Amount *****************************/
            if (objShoppingCart.getSalesTotalAmount() != null &&
                    !objShoppingCart.getSalesTotalAmount().equals("") &&
                    !objShoppingCart.getSalesTotalAmount().equals("0")) {
                String charSequenceTotal = objFragmentHelper.getConvertedPrice(objShoppingCart.getSalesTotalAmount());
                leftRightAlign(getActivity().getString(R.string.total_amount_no_space), charSequenceTotal);
            }
            if (objShoppingCart.getSalesTotalQty() != null && !objShoppingCart.getSalesTotalQty().equals("")&&
                    !objShoppingCart.getSalesTotalQty().equals("0")) {
                String charSequenceTotal = objShoppingCart.getSalesTotalQty();
                leftRightAlign(getActivity().getString(R.string.total_qty_no_space), charSequenceTotal);
            }
            if (objShoppingCart.getSalesTotalWeight() != null && !objShoppingCart.getSalesTotalWeight().equals("")&&
                    !objShoppingCart.getSalesTotalWeight().equals("0")) {
                String charSequenceTotal = objFragmentHelper.getConvertedPrice(objShoppingCart.getSalesTotalWeight());
                leftRightAlign(getActivity().getString(R.string.total_weight_no_space), charSequenceTotal);
            }
            if (objShoppingCart.getSalesTotalVolume() != null && !objShoppingCart.getSalesTotalVolume().equals("")&&
                    !objShoppingCart.getSalesTotalVolume().equals("0")) {
                String charSequenceTotal = objFragmentHelper.getConvertedPrice(objShoppingCart.getSalesTotalVolume());
                leftRightAlign(getActivity().getString(R.string.total_volume_no_space), charSequenceTotal);
            }
            /* ***Comment****/
            if (configurationData.getPrintCommentVisible() && !etOrderOfComment.getText().toString().equals("")) {
                String charSequenceTotal = etOrderOfComment.getText().toString().trim();
                leftRightAlign(getActivity().getString(R.string.comment), charSequenceTotal);
            }
        /***end**Total Qty & Total Amount *****************************/

        /****Thank you msg***********************************************************/
        printNewLine();
        line = "_______________________________";
        printCustom(line, 0, 1);
        String firstThanks = getActivity().getString(R.string.thank);
        printCustom(firstThanks, 2, 1);
        printNewLine();
        printNewLine();

        // Flushing pushes out the buffered receipt before the finally block closes the streams.
        try {

            mmOutputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing clears the static mmSocket, so every print needs a fresh connection. If
            // mmSocket is already null, the streams are left open.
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
    //print new line
    private void printNewLine() {
        try {
            mmOutputStream.write(PrinterCommand.FEED_LINE);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // print text, wrapping names longer than 25 characters
    private void leftRight(String str, String str2) {
        Log.d("StrVlaue"+str,"strLength"+str.length());
        Log.d("Str2Vlaue"+str2,"strLength"+str2.length());
        if (str.length() > 25) {
            String ans = str.substring(25, str.length());
            String ong = str.substring(0, 25);
            str.length();
            String ang = str.substring(0, str.length());
            try {
                mmOutputStream.write(PrinterCommand.ESC_ALIGN_LEFT);
                mmOutputStream.write(ong.getBytes());
            } catch (IOException e) {
                e.printStackTrace();
            }
            printNewLine();
            printText(ans);
            int r = ang.length();
            int left = 32 - r;
            int spaceCount = 0;
            if (left > str2.length()) {
                spaceCount = left - str2.length();
            } else if (str2.isEmpty()) {

            }
            String chars = new String(new char[spaceCount]).replace("\0", " ");
            chars += str2;
            chars.trim();
            printText(chars);
            printNewLine();

        } else {
            printText(str);
            // In this branch str is 20 to 25 characters and str2 is empty, so value runs from 12
            // down to 7.
            int left = 32 - str.length();
            int value = left - str2.length();
            String chars = new String(new char[value]).replace("\0", " ");
            chars += str2;
            printText(chars);

        }
    }
     /**
      * Prints str on the left and str2 flush right on a 32-column line. If str is longer than 20
      * characters, its first 20 go on their own line and the rest share the next line with str2.
      */
     private void leftRightAlign(String str, String str2) {
        Log.d("StrVlaue"+str,"strLength"+str.length());
        Log.d("Str2Vlaue"+str2,"strLength"+str2.length());
        if (str.length() > 20) {
            int i = str.length() - 20;
            String  ans = str.subSequence(0 , 20).toString();
            Log.d("string1",""+ans);
            printText(ans);
            printNewLine();
            String ang = str.subSequence(20 , str.length()).toString();
            Log.d("string2",""+ang);
            printText(ang);
            int r = ang.length();
            int left = 32 - r;
            // Stays 0 when the tail plus str2 already fill the line, so str2 follows the tail with
            // no padding.
            int spaceCount = 0;
            if (left > str2.length()) {
                spaceCount = left - str2.length();
            } else if (str2.isEmpty()) {

            }
            String chars = new String(new char[spaceCount]).replace("\0", " ");
            chars += str2;
            printText(chars);
        } else {
            printText(str.toString());
            int left = 32 - str.length();
            // Clamped at 0 so an over-long pair never makes a negative array size. For example,
            // "Total" (5) and "150.00" (6) give 32 - 5 - 6 = 21 spaces.
            int value = Math.max(left - str2.length(), 0);
            String chars = new String(new char[value]).replace("\0", " ");
            chars += str2;
            printText(chars);

        }
    }

    /**************************************************
     * Customized Printing
     *
     * @param msg
     * @param size  0- normal size text
     *              1- only bold text
     *              2- bold with medium text
     *              3- bold with large text
     * @param align 0-left align
     *              1- center align
     *              2- right align
     **************************************************/
    private void printCustom(String msg, int size, int align) {
        //Print config "mode"
        byte[] cc = new byte[]{0x1B, 0x21, 0x03};
        byte[] bb = new byte[]{0x1B, 0x21, 0x08};  // 1- only bold text
        byte[] bb2 = new byte[]{0x1B, 0x21, 0x20}; // 2- bold with medium text
        byte[] bb3 = new byte[]{0x1B, 0x21, 0x10}; // 3- bold with large text
        byte[] bs1 = new byte[]{0x1B, 0x21, 0x03};
        byte[] mFormat = {27, 20, 0};
        // Sets the lowest bit of the third byte, so the normal-size command becomes {27, 20, 1}.
        mFormat[2] |= (1 << 0);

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
            // getBytes() uses the platform default charset, so characters outside it do not reach
            // the printer as typed.
            mmOutputStream.write(msg.getBytes());
            mmOutputStream.write(10);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //print text
    private void printText(String msg) {
        // Write errors are only logged, so a dropped link does not stop the receipt. Later writes
        // keep failing the same way.
        try {
            // Print normal text
            mmOutputStream.write(msg.getBytes());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins the non-empty, trimmed firm address, city, zip code, state and country with ", ", in
     * that order. Parts "A", "", "C" give "A, C", and all-empty parts give "".
     */
    private String getFirmAddress(ExtraViewModel objExtraViewModel) {
        String address = "";
        String AddressLine1 = objExtraViewModel.getFirmDetail().getFirmAddress().trim();
        String AddressLine2 = objExtraViewModel.getFirmDetail().getFirmCity().trim();
        String AddressLine3 = objExtraViewModel.getFirmDetail().getFirmZipCode().trim();
        String AddressLine4 = objExtraViewModel.getFirmDetail().getFirmState().trim();
        String AddressLine5 = objExtraViewModel.getFirmDetail().getFirmCountry().trim();
        if (AddressLine1 != null && !AddressLine1.equals("")) {
            address = AddressLine1;
        }
        if (AddressLine2 != null && !AddressLine2.equals("")) {
            if (address.trim().equals("")) {
                address = AddressLine2;
            } else {
                address = address + ", " + AddressLine2;
            }
        }
        if (AddressLine3 != null && !AddressLine3.equals("")) {
            if (address.trim().equals("")) {
                address = AddressLine3;
            } else {
                address = address + ", " + AddressLine3;
            }
        }
        if (AddressLine4 != null && !AddressLine4.equals("")) {
            if (address.trim().equals("")) {
                address = AddressLine4;
            } else {
                address = address + ", " + AddressLine4;
            }
        }
        if (AddressLine5 != null && !AddressLine5.equals("")) {
            if (address.trim().equals("")) {
                address = AddressLine5;
            } else {
                address = address + ", " + AddressLine5;
            }
        }
        return address;
    }
    @Override
    public void onResume() {
        super.onResume();
        Log.d("FIO","aa_onResume ");
        Analytics.getInstance().trackScreenView("Inventory Order Form");

    }
    /**
     * Clears the four order draft keys stored through the cart, so the next order form starts
     * without them.
     */
    private void removeSharedPreferenceData() {
        objShoppingCart.removeOrderDetails("std_customer_name");
        objShoppingCart.removeOrderDetails("std_order_date");
        objShoppingCart.removeOrderDetails("std_order_comment");
        objShoppingCart.removeOrderDetails("std_order_delivery_date");
    }
    /**
     * Opens the printer link off the UI thread. The connected streams are left in the fragment's
     * fields for printView to write to.
     */
    public class ConnectSocketTask extends AsyncTask<Void, Void, Boolean> {
        // Runs in UI before background thread is called
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        // This is run in a background thread
        @Override
        protected Boolean doInBackground(Void... mApi) {
            Boolean connected = false;
            try {
                // Standard Serial Port Profile UUID, the service that Bluetooth receipt printers
                // usually expose.
                UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
                mmSocket = mmDevice.createRfcommSocketToServiceRecord(uuid);
                // The reflective createRfcommSocket call on channel 1 replaces the socket made on
                // the line above. Only this second socket is ever connected.
                mmSocket = (BluetoothSocket) mmDevice.getClass().getMethod("createRfcommSocket", new Class[]{Integer.TYPE}).invoke(mmDevice, new Object[]{Integer.valueOf(1)});
                // Discovery is cancelled before connect() because an active scan slows down or
                // disrupts an RFCOMM connection.
                mBluetoothAdapter.cancelDiscovery();
                Log.d("aa_mmSocket",""+mmSocket);
                // Both branches connect and take the same two streams, so the outcome does not
                // depend on isConnected().
                if (mmSocket.isConnected()){
                    mmSocket.connect();
                    connected = true;
                    mmInputStream = mmSocket.getInputStream();
                    mmOutputStream = mmSocket.getOutputStream();
                    Log.d("aa_mmSocket","connected= "+mmSocket.isConnected());
                }
                else {
                    mmSocket.connect();
                    connected = true;
                    mmInputStream = mmSocket.getInputStream();
                    mmOutputStream = mmSocket.getOutputStream();

                }
                Log.d("aa_OutputStream",""+mmOutputStream);
                Log.d("aa_InputStream",""+mmInputStream);
            } catch (Exception e) {
                connected = false;
                e.printStackTrace();
                Log.d("aa_ExceptionValue",""+e.getMessage());
            }
            return connected;

        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // Runs on the UI thread with the connection result
            Log.d("result",""+result);

        }

    }
}
