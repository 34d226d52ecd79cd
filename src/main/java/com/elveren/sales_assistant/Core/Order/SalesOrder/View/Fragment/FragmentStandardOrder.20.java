package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;

import android.bluetooth.BluetoothSocket;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.Customer.View.Fragment.CustomerSearchableSpinner;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.SetGetOrderProduct;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.Core.Util.PrinterCommand;
import com.elveren.sales_assistant.R;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

    /**
     * Standard order screen that also sends a formatted receipt over a Bluetooth socket as
     * fixed-width text lines.
     */
    public class FragmentStandardOrder extends Fragment implements View.OnClickListener, SearchView.OnQueryTextListener,
        SearchView.OnCloseListener, AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Static, so it is shared by every instance of this fragment.
     */
    public static BluetoothSocket mmSocket;
    TextView tvDateValue;
    ShoppingCart objShoppingCart;
    public static String orderDate;
    public CustomerSearchableSpinner nameSpinner;
    EditText etOrderOfComment;
    private ExtraViewModel objExtraViewModel;
    private FragmentHelper objFragmentHelper;
    private String comment, billingAddresForUpdateOrder, billingAddresForNewOrder;
    private SetGetPartyName setGetPartyName;
    public OutputStream mmOutputStream = null;
    public InputStream mmInputStream = null;
    private SetGetConfig configurationData = null;
    private String isUpdate = "";
    private Boolean isNewOrder = true;
    private Integer orderIdNo;
    private String orderIdSeries;

    /**
     * Builds the whole receipt in order: firm header, order number and date, party, product rows,
     * totals, comment and footer. It then ends the connection.
     */
    private void printViewSmallFor3Inch() {

        ArrayList<SetGetOrderProduct> productList = getSelectedProductList();


        if (objExtraViewModel.getFirmDetail() != null) {

            // Firm Name
            if (objExtraViewModel.getFirmDetail().getFirmName() != null && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {
                String firmName = objExtraViewModel.getFirmDetail().getFirmName();
                printCustomFor3inch(firmName,2,1);
            }

            // Firm Address
            String address = getFirmAddress(objExtraViewModel);
            if (address != null && !address.equals("")) {
                String FirmAddress = address;
                printCustomFor3inch(FirmAddress,0,1);
            }

            // Firm Phone
            if (objExtraViewModel.getFirmDetail().getFirmContactNo() != null && !objExtraViewModel.getFirmDetail().getFirmContactNo().equals("")) {
                String contactNo = objExtraViewModel.getFirmDetail().getFirmContactNo();
                printCustomFor3inch(contactNo,0,1);
            }

            //Email
            if (objExtraViewModel.getFirmDetail().getFirmEmail() != null && !objExtraViewModel.getFirmDetail().getFirmEmail().equals("")) {
                String FirmEmail =objExtraViewModel.getFirmDetail().getFirmEmail();
                printCustomFor3inch(FirmEmail,0,1);
            }

            // GST/Tax no
            if (objExtraViewModel.getFirmDetail().getGstNo() != null && !objExtraViewModel.getFirmDetail().getGstNo().equals("")) {
                String GstNo=objExtraViewModel.getFirmDetail().getTaxType() + " : "+ objExtraViewModel.getFirmDetail().getGstNo();
                printCustomFor3inch(GstNo,0,1);
            }

            // The rule line is 64 underscores, the same width the alignment helpers pad to.
            printCustomFor3inch("________________________________________________________________",0,1);
        }

            // Standard Order
            printCustomFor3inch(getActivity().getString(R.string.order_header),2,1);

            //No. / Date
            printCustomFor3inch("",0,0);
            // The number is the series followed directly by the count. For example, series "A" and
            // number 7 print as "#A7".
            String orderValue  = getActivity().getString(R.string.id) +":#"+ orderIdSeries + orderIdNo;
            // orderDate is static. When it is empty it is filled from tvDateValue here, and that
            // value is reused by later prints and later fragment instances.
            if (!orderDate.equals("")) {
                String orderDateValue = getActivity().getString(R.string.date)+objFragmentHelper.getCustomDateWithNoTime(orderDate);
                leftRightAlignFor4inchPrinter(orderValue,orderDateValue);
            } else {
                orderDate = tvDateValue.getText().toString();
                String orderDateValue = getActivity().getString(R.string.date)+objFragmentHelper.getCustomDateWithNoTime(orderDate);
                leftRightAlignFor4inchPrinter(orderValue,orderDateValue);
            }

            //PartyName
            setGetPartyName = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
            String customerName = setGetPartyName.getPartyName();
            printCustomFor3inch(customerName,0, 0);


            //City
            String city = setGetPartyName.getCity();
            printCustomFor3inch(city,0, 0);

            //Phone
            if (!setGetPartyName.getContactNo().equals("")) {
                String phoneNo = setGetPartyName.getContactNo();
                printCustomFor3inch(phoneNo,0, 0);
            }

            //Adress
            if (isUpdate.equals("update") && !isNewOrder) {
                if (billingAddresForUpdateOrder != null && !billingAddresForUpdateOrder.equals("")) {
                    String billingAddHedaer = getActivity().getString(R.string.address) + ":";
                    printCustomFor3inch(billingAddHedaer,0, 0);
                    printCustomFor3inch(billingAddresForUpdateOrder,0, 0);
                }
            } else {

                if (billingAddresForNewOrder != null && !billingAddresForNewOrder.equals("")) {
                    String billingAddHedaer = getActivity().getString(R.string.address) ;
                    printCustomFor3inch(billingAddHedaer+":",0, 0);
                    printCustomFor3inch(billingAddresForNewOrder,0, 0);
                }
            }

            printNewLine();
            leftRightAlignFor4inchPrinter(getActivity().getString(R.string.product_name_head),getActivity().getString(R.string.amount));
            printText(getActivity().getString(R.string.qty_hint)+ " "+ getString(R.string.unit)+" " +getString(R.string.price));

            printNewLine();

            // Product DATA
            printCustomFor3inch("________________________________________________________________",0,1);
            // With an empty list, only the two rule lines enclose the product section.
            if (productList.size() > 0) {

                for (int counter = 0; counter < productList.size(); counter++) {

                    String firstHalfLine,secondHalfLine;
                    printNewLine();

                    firstHalfLine= productList.get(counter).getShortName();
                    secondHalfLine =  " = " + productList.get(counter).getAmount();
                    Log.d("firstHalfLine",""+firstHalfLine);
                    // Names under 36 characters take the normal aligner with a 28-space right
                    // column. For example, a 10-character name gets 26 spaces plus the 28, which
                    // fills 64 columns. Names of 36 or more use the large-data path with a 5-space
                    // column.
                    if (firstHalfLine.length() < 36) {

                        String space = new String(new char[28]).replace("\0", " ");
                        leftRightAlignFor4inchPrinter(firstHalfLine, space);

                        // PRODUCT PRICE
                        String value;
                        // A null rate or a rate of "0" leaves the rate off, so the line ends with
                        // the unit and a trailing space.
                        if (productList.get(counter).getRate() != null && !productList.get(counter).getRate().equals("0")) {
                            value = productList.get(counter).getQty() + " " +productList.get(counter).getUnitOfMeasurement() + " "+ productList.get(counter).getRate().trim();
                            leftRightAlignFor4inchPrinter(value,secondHalfLine);

                        } else {
                            value = productList.get(counter).getQty() + " " +productList.get(counter).getUnitOfMeasurement() + " ";
                            leftRightAlignFor4inchPrinter(value,secondHalfLine);

                        }
                        printNewLine();
                    } else {
                        String space = new String(new char[5]).replace("\0", " ");
                        leftRightAlignForLargeData(firstHalfLine, space);

                        // PRODUCT PRICE
                        String value;
                        if (productList.get(counter).getRate() != null && !productList.get(counter).getRate().equals("0")) {
                            value = productList.get(counter).getQty() + " " +productList.get(counter).getUnitOfMeasurement() + " "+ productList.get(counter).getRate().trim();
                            leftRightAlignFor4inchPrinter(value,secondHalfLine);

                        } else {
                            value = productList.get(counter).getQty() + " " +productList.get(counter).getUnitOfMeasurement() + " ";
                            leftRightAlignFor4inchPrinter(value,secondHalfLine);

                        }
                        printNewLine();
                    }
                }
            }
            printCustomFor3inch("________________________________________________________________",0,1);

        //SUMMARY DATA

            if (objShoppingCart.getSalesTotalAmount() != null && !objShoppingCart.getSalesTotalAmount().equals("") && !objShoppingCart.getSalesTotalAmount().equals("0")) {
                String price = objFragmentHelper.getConvertedPrice(objShoppingCart.getSalesTotalAmount()) ;
                leftRightAlignFor4inchPrinter(getActivity().getString(R.string.total_amount_no_space),price);

            }
            if (objShoppingCart.getSalesTotalQty() != null && !objShoppingCart.getSalesTotalQty().equals("") && !objShoppingCart.getSalesTotalQty().equals("0")) {
                // Quantity is printed as stored. Amount, weight and volume go through
                // getConvertedPrice.
                String qty = objShoppingCart.getSalesTotalQty();
                leftRightAlignFor4inchPrinter(getActivity().getString(R.string.total_qty_no_space),qty);

            }

            if (objShoppingCart.getSalesTotalWeight() != null && !objShoppingCart.getSalesTotalWeight().equals("") && !objShoppingCart.getSalesTotalWeight().equals("0")) {
                String weight = objFragmentHelper.getConvertedPrice(objShoppingCart.getSalesTotalWeight());
                leftRightAlignFor4inchPrinter(getActivity().getString(R.string.total_weight_no_space), weight);

            }

            if (objShoppingCart.getSalesTotalVolume() != null &&
                    !objShoppingCart.getSalesTotalVolume().equals("") && !objShoppingCart.getSalesTotalVolume().equals("0")) {
                String volume = objFragmentHelper.getConvertedPrice(objShoppingCart.getSalesTotalVolume());
                leftRightAlignFor4inchPrinter(getActivity().getString(R.string.total_volume_no_space), volume);

            }

            // Comment
            if (configurationData.getPrintCommentVisible() != null &&
                    !configurationData.getPrintCommentVisible().equals("") &&
                    !etOrderOfComment.getText().toString().equals("")) {

                String comment = etOrderOfComment.getText().toString().trim();
                leftRightAlignFor4inchPrinter(getActivity().getString(R.string.comment_), comment);
            }
            printNewLine();
            printCustomFor3inch("________________________________________________________________",0,1);

            printCustomFor3inch(getActivity().getString(R.string.thank),2,1);
            printNewLine();
            printNewLine();
            // Flushing before the finally block pushes buffered receipt bytes to the printer
            // before the streams are closed.
            try {
                mmOutputStream.flush();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The socket is closed and set to null after every receipt, so each print needs a
                // fresh connection. The streams are only closed when the socket is still set.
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
     * Same layout as leftRightAlignFor4inchPrinter, except that the first 36-character chunk is
     * written straight to the stream. Both arguments must be non-null.
     */
    private void leftRightAlignForLargeData(String str1, String str2) {
        Log.d("StrVlaue"+str1,"strLength"+str1.length());
        Log.d("Str2Vlaue"+str2,"strLength"+str2.length());
        if(str1.length() > 36) {
            String ans = str1.substring(0,36);
            Log.d("string1",""+ans);
            try {
                // Sets left alignment explicitly, so the first chunk does not keep the centering
                // left by an earlier printCustomFor3inch call.
                mmOutputStream.write(PrinterCommand.ESC_ALIGN_LEFT);
                mmOutputStream.write(ans.getBytes());





            } catch (IOException e) {
                e.printStackTrace();
            }printNewLine();
            String ang = str1.substring(36);
            Log.d("string2",""+ang);
            printText(ang);
            int r = ang.length();
            int left = 64 - r;

            int totalSpaces=0;
            if (left > str2.length()) {
                totalSpaces = left - str2.length();
            } else if (!str2.isEmpty()){
                totalSpaces = 0;
            }

            String spaces = new String(new char[totalSpaces]).replace("\0", " ");
            String str4 = spaces + str2;
            str4.trim();
            printText(str4);
        } else {
            printText(str1);
            int value = 64 - str1.length();
            int finalSpace = Math.max(0, value - str2.length());
            String spaces = new String(new char[finalSpace]).replace("\0", " ");
            String str4 = spaces + str2;
            printText(str4);
        }
    }
    private void leftRightAlignFor4inchPrinter(String str1,String str2)
    {
        Log.d("StrVlaue"+str1,"strLength"+str1.length());
        Log.d("Str2Vlaue"+str2,"strLength"+str2.length());
        // Lines are 64 columns wide. A left text longer than 36 characters is split: the first 36
        // go on one line, and the rest starts the next line, followed by the right text padded to
        // end at column 64. For example, a 50-character name leaves 14, and with " = 100" (6
        // characters) that gives 44 spaces.
        if(str1.length() > 36) {
            String ans = str1.substring(0,36);
            Log.d("string1",""+ans);
            printText(ans);
            printNewLine();
            String ang = str1.substring(36);
            Log.d("string2",""+ang);
            printText(ang);
            int r = ang.length();
            int left = 64 - r;

            int totalSpaces=0;
            // If the right text does not fit after the wrapped remainder, no padding is added and
            // the line runs past 64 columns.
            if (left > str2.length()) {
                totalSpaces = left - str2.length();
            } else if (!str2.isEmpty()){
                totalSpaces = 0;
            }

            String spaces = new String(new char[totalSpaces]).replace("\0", " ");
            String str4 = spaces + str2;
            str4.trim();
            printText(str4);
        } else {
            printText(str1);
            int value = 64 - str1.length();
            // Padding is clamped at zero, so an overlong pair prints with no gap instead of
            // failing on a negative array size. For example, "Total" (5) and "1,200.00" (8) get 51
            // spaces.
            int finalSpace = Math.max(0, value - str2.length());
            String spaces = new String(new char[finalSpace]).replace("\0", " ");
            String str4 = spaces + str2;
            printText(str4);
        }
    }
    /**
     * Writes one line: a print-mode command chosen by size, an alignment command, the text, then a
     * line feed.
     */
    private void printCustomFor3inch(String msg, int size, int align) {
        //Print config "mode"
        byte[] cc = new byte[]{0x1B,0x21,0x08};  // 1- only bold text
        byte[] cc1 = new byte[]{0x1B,0x21,0x20};
        byte[] cc2 = new byte[]{0x1B,0x21,0x10};
        byte[] cc3 = new byte[]{0x1B,0x21,0x03};

        // mFormat
        byte[] mFormat = new byte[]{0x1B, 0x21, 0x00};
        // Size 0 therefore sends mode byte 0x01, not 0x00.
        mFormat[2] |= 0x01;
        try {
            // A size outside 0 to 3 sends no mode command, so the printer keeps whatever mode was
            // sent last. The same applies to an align outside 0 to 2.
            switch (size){
                case 0:
                    mmOutputStream.write(mFormat);
                    break;
                case 1:
                    mmOutputStream.write(cc);
                    break;
                case 2:
                    mmOutputStream.write(cc1);
                    break;
                case 3:
                    mmOutputStream.write(cc2);
                    break;
            }

            switch (align){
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

            // Each message ends with a line feed, so every call prints at least one line, even for
            // an empty string.
            mmOutputStream.write(0x0A);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Prints only when both streams are open. Otherwise nothing is sent and nothing is reported.
     */
    private void printLargeDataFor2Inch() {
        if (mmOutputStream != null && mmInputStream != null) {
            printViewLargeDataFor2Inch();
        }
    }

}
