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

public class FragmentStandardOrder extends Fragment implements View.OnClickListener,
        SearchView.OnQueryTextListener, SearchView.OnCloseListener, AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Static and compared with equals while printing, so it must be non-null; when empty it is
     * filled from the date view and keeps that value for later orders.
     */
    public static String orderDate;
    EditText etOrderOfComment;
    public CustomerSearchableSpinner nameSpinner;
    private SetGetPartyName setGetPartyName;
    private ExtraViewModel objExtraViewModel;
    private FragmentHelper objFragmentHelper;
    ShoppingCart objShoppingCart;
    TextView tvDateValue;
    private String billingAddresForNewOrder;
    private String billingAddresForUpdateOrder;
    private String orderIdSeries;
    private Integer orderIdNo;
    private String comment;
    private SetGetConfig configurationData = null;
    private String isUpdate = "";
    private Boolean isNewOrder = true;

    public OutputStream mmOutputStream = null;
    public InputStream mmInputStream = null;
    /**
     * Static, so it is shared by every instance; it is closed and set to null after a 3-inch large
     * print, and the next print needs a new connection.
     */
    public static BluetoothSocket mmSocket;

    /**
     * Prints nothing unless both streams are set. configurationData starts null and must be loaded
     * first, and every flag read here must be non-null because each is unboxed or compared with
     * equals(true).
     */
    private void printBill() {
        if (mmOutputStream != null && mmInputStream != null) {
            if (configurationData.getIs2InchPrintConfigVisible()) {
                if (configurationData.getIsCheckedRadioBtn().equals(true)) {
                    printSmallDataFor2Inch();
                }
                if (configurationData.getCheckedForMediumText().equals(true)) {
                    printView();
                }
                if (configurationData.getCheckedForLargeText().equals(true)) {
                    printLargeDataFor2Inch();
                }
            }
            // The 2-inch and 3-inch blocks, and the size flags inside each, are checked
            // independently, so more than one layout can print in one call.
            if (configurationData.getCheckPrintConfigFor3Inch()) {
                if (configurationData.getIsCheckedRadioBtn().equals(true)) {
                    printSmallDataFor3Inch();
                }
                if (configurationData.getCheckedForMediumText().equals(true)) {
                    printSmallDataFor3Inch();
                }
                if (configurationData.getCheckedForLargeText().equals(true)) {
                    printLargeDataFor3Inch();
                }

            }
        }
    }

    private void printLargeDataFor3Inch() {
        if (mmOutputStream != null && mmInputStream != null) {
            printViewLargeFor3Inch();
        }
    }

    private void printViewLargeFor3Inch() {
        ArrayList<SetGetOrderProduct> productList = getSelectedProductList();
        if (objExtraViewModel.getFirmDetail() != null) {
            if (objExtraViewModel.getFirmDetail().getFirmName() != null && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {
                String firmName = objExtraViewModel.getFirmDetail().getFirmName();
                printLargeTextSizeFor3Inch(firmName, 2, 1);
            }
            String address = getFirmAddress(objExtraViewModel);
            if (address != null && !address.equals("")) {
                printLargeTextSizeFor3Inch(address, 0, 1);
            }
            if (objExtraViewModel.getFirmDetail().getFirmContactNo() != null && !objExtraViewModel.getFirmDetail().getFirmContactNo().equals("")) {
                String contactNo = objExtraViewModel.getFirmDetail().getFirmContactNo();
                printLargeTextSizeFor3Inch(contactNo, 0, 1);
            }
            if (objExtraViewModel.getFirmDetail().getFirmEmail() != null && !objExtraViewModel.getFirmDetail().getFirmEmail().equals("")) {
                String FirmEmail = objExtraViewModel.getFirmDetail().getFirmEmail();
                printLargeTextSizeFor3Inch(FirmEmail, 0, 1);
            }
            if (objExtraViewModel.getFirmDetail().getGstNo() != null && !objExtraViewModel.getFirmDetail().getGstNo().equals("")) {
                String GstNo = objExtraViewModel.getFirmDetail().getTaxType() + " : " + objExtraViewModel.getFirmDetail().getGstNo();
                printCustomFor3inch(GstNo, 0, 1);
            }
            printLargeTextSizeFor3Inch("________________________", 0, 1);
        }
        // Needs the fragment to be attached; getActivity() and getString fail otherwise.
        printLargeTextSizeFor3Inch(getActivity().getString(R.string.order_header), 2, 1);
        printLargeTextSizeFor3Inch("", 0, 0);
        String orderValue = getActivity().getString(R.string.id) + ":#" + orderIdSeries + orderIdNo;
        // An empty stored date takes the value shown in tvDateValue.
        if (!orderDate.equals("")) {
            String orderDateValue = getActivity().getString(R.string.date) + objFragmentHelper.getCustomDateWithNoTime(orderDate);
            alignLeftRightLargeTextFor3Inch(orderValue, orderDateValue);
        } else {
            orderDate = tvDateValue.getText().toString();
            String orderDateValue = getActivity().getString(R.string.date) + objFragmentHelper.getCustomDateWithNoTime(orderDate);
            alignLeftRightLargeTextFor3Inch(orderValue, orderDateValue);
        }
        // The selected spinner item must be a SetGetPartyName, and its contact number must be
        // non-null for the equals check.
        setGetPartyName = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
        String customerName = setGetPartyName.getPartyName();
        printLargeTextSizeFor3Inch(customerName, 0, 0);
        String city = setGetPartyName.getCity();
        printLargeTextSizeFor3Inch(city, 0, 0);
        if (!setGetPartyName.getContactNo().equals("")) {
            String phoneNo = setGetPartyName.getContactNo();
            printLargeTextSizeFor3Inch(phoneNo, 0, 0);
        }
        // The update address is used only when isUpdate is "update" and the order is not new;
        // every other case uses the new-order address.
        if (isUpdate.equals("update") && !isNewOrder) {
            if (billingAddresForUpdateOrder != null && !billingAddresForUpdateOrder.equals("")) {
                String billingAddHedaer = getActivity().getString(R.string.address) + ":";
                printLargeTextSizeFor3Inch(billingAddHedaer, 0, 0);
                printLargeTextSizeFor3Inch(billingAddresForUpdateOrder, 0, 0);
            }
        } else {
            if (billingAddresForNewOrder != null && !billingAddresForNewOrder.equals("")) {
                String billingAddHedaer = getActivity().getString(R.string.address) + ":";
                printLargeTextSizeFor3Inch(billingAddHedaer, 0, 0);
                printLargeTextSizeFor3Inch(billingAddresForNewOrder, 0, 0);
            }
        }

        printNewLine();
        alignLeftRightLargeTextFor3Inch(getActivity().getString(R.string.product_name_head), getActivity().getString(R.string.amount));
        printText(getActivity().getString(R.string.qty_hint) + " " + getString(R.string.unit) + " " + getString(R.string.price));
        printNewLine();
        printLargeTextSizeFor3Inch("________________________", 0, 1);
        if (productList.size() > 0) {
            for (int counter = 0; counter < productList.size(); counter++) {
                printNewLine();
                String firstHalfLine = productList.get(counter).getShortName();
                String secondHalfLine = " = " + productList.get(counter).getAmount();
                Log.d("firstHalfLine", "" + firstHalfLine);
                // Names under 20 characters get a 5-space right part; longer ones go through
                // alignLeftLargeDataTextFor3Inch, which splits only above 20, so a name of exactly
                // 20 prints whole.
                if (firstHalfLine.length() < 20) {
                    String space = new String(new char[5]).replace("\0", " ");
                    alignLeftRightLargeTextFor3Inch(firstHalfLine, space);
                    // A null or "0" rate leaves the price off the quantity line; the amount is
                    // still printed.
                    if (productList.get(counter).getRate() != null && !productList.get(counter).getRate().equals("0")) {
                        String value = productList.get(counter).getQty() + " " + productList.get(counter).getUnitOfMeasurement() + " " +
                                productList.get(counter).getRate().trim();
                        alignLeftRightLargeTextFor3Inch(value, secondHalfLine);
                    } else {
                        String value = productList.get(counter).getQty() + " " + productList.get(counter).getUnitOfMeasurement() + " ";
                        alignLeftRightLargeTextFor3Inch(value, secondHalfLine);
                    }

                    printNewLine();
                } else {
                    String space = new String(new char[2]).replace("\0", " ");
                    alignLeftLargeDataTextFor3Inch(firstHalfLine, space);
                    if (productList.get(counter).getRate() != null && !productList.get(counter).getRate().equals("0")) {
                        String value = productList.get(counter).getQty() + " " + productList.get(counter).getUnitOfMeasurement() + " " +
                                productList.get(counter).getRate().trim();
                        alignLeftRightLargeTextFor3Inch(value, secondHalfLine);
                    } else {
                        String value = productList.get(counter).getQty() + " " + productList.get(counter).getUnitOfMeasurement() + " ";
                        alignLeftRightLargeTextFor3Inch(value, secondHalfLine);
                    }
                    printNewLine();
                }
            }
        }
        printLargeTextSizeFor3Inch("________________________", 0, 1);
        // Each total prints only when it is non-null, non-empty and not the exact string "0";
        // "0.0" still prints.
        if (objShoppingCart.getSalesTotalAmount() != null && !objShoppingCart.getSalesTotalAmount().equals("") &&
                !objShoppingCart.getSalesTotalAmount().equals("0")) {
            String price = objFragmentHelper.getConvertedPrice(objShoppingCart.getSalesTotalAmount());
            alignLeftRightLargeTextFor3Inch(getActivity().getString(R.string.total_amount_no_space), price);
        }
        if (objShoppingCart.getSalesTotalQty() != null && !objShoppingCart.getSalesTotalQty().equals("") &&
                !objShoppingCart.getSalesTotalQty().equals("0")) {
            String qty = objShoppingCart.getSalesTotalQty();
            alignLeftRightLargeTextFor3Inch(getActivity().getString(R.string.total_qty_no_space), qty);
        }
        if (objShoppingCart.getSalesTotalWeight() != null && !objShoppingCart.getSalesTotalWeight().equals("") &&
                !objShoppingCart.getSalesTotalWeight().equals("0")) {
            String weight = objFragmentHelper.getConvertedPrice(objShoppingCart.getSalesTotalWeight());
            alignLeftRightLargeTextFor3Inch(getActivity().getString(R.string.total_weight_no_space), weight);
        }
        if (objShoppingCart.getSalesTotalVolume() != null && !objShoppingCart.getSalesTotalVolume().equals("") &&
                !objShoppingCart.getSalesTotalVolume().equals("0")) {
            String volume = objFragmentHelper.getConvertedPrice(objShoppingCart.getSalesTotalVolume());
            alignLeftRightLargeTextFor3Inch(getActivity().getString(R.string.total_volume_no_space), volume);
        }

        if (configurationData.getPrintCommentVisible() != null && !configurationData.getPrintCommentVisible().equals("") &&
                !etOrderOfComment.getText().toString().equals("")) {
            String comment = etOrderOfComment.getText().toString().trim();
            alignLeftRightLargeTextFor3Inch(getActivity().getString(R.string.comment), comment);
        }
        printNewLine();
        printLargeTextSizeFor3Inch("________________________", 0, 1);
        printLargeTextSizeFor3Inch(getActivity().getString(R.string.thank), 2, 1);
        printNewLine();
        printNewLine();
        // Flushing before the finally block sends buffered bytes before the streams close. The
        // streams and socket are closed only when mmSocket is non-null, and even when flush fails.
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
     * Splits and right-aligns text on a 24-column line like alignLeftRightLargeTextFor3Inch,
     * except the first 20 characters of a long left text are written straight to the stream after
     * an explicit left-align command.
     */
    private void alignLeftLargeDataTextFor3Inch(String text1, String text2) {
        Log.d("StrVlaue" + text1, "strLength" + text1.length());
        Log.d("Str2Vlaue" + text2, "strLength" + text2.length());
        //Check the length of string If characters count greater than 20
        //then display them on next line
        if (text1.length() > 20) {
            String string1 = text1.substring(0, 20);
            Log.d("string1", "" + string1);
            try {
                mmOutputStream.write(PrinterCommand.ESC_ALIGN_LEFT);
                mmOutputStream.write(string1.getBytes());
            } catch (IOException e) {
                e.printStackTrace();
            }
            printNewLine();
            String string2 = text1.substring(20);
            Log.d("string2", "" + string2);
            printText(string2);
            int StrLength = string2.length();
            // Pads so that the tail, the spaces and text2 fill 24 columns, e.g. tail 6 and text2 5
            // give 24 - 6 - 5 = 13 spaces; if text2 does not fit, no padding is added.
            int newStraLength = 24 - StrLength;
            int vlaue = 0;
            if (newStraLength > text2.length()) {
                vlaue = newStraLength - text2.length();
            } else {
                text2.isEmpty();
            }
            String space = new String(new char[vlaue]).replace("\0", " ");
            String newStr2 = space + text2;
            newStr2.trim();
            printText(newStr2);
        } else {
            printText(text1);
            int StrLength = text1.length();
            int newStraLength = 24 - StrLength;
            // Math.max keeps the count at zero or above, since a negative char array size throws;
            // e.g. 10 and 8 characters give 6 spaces.
            int vlaue = Math.max(0, newStraLength - text2.length());
            String space = new String(new char[vlaue]).replace("\0", " ");
            String newStr2 = space + text2;
            printText(newStr2);
        }
    }

    /**
     * Lays out a left and a right text on a 24-column line. A left text over 20 characters prints
     * its first 20, a new line, then the rest, and the right text is padded against that rest.
     */
    private void alignLeftRightLargeTextFor3Inch(String text1, String text2) {
        Log.d("StrVlaue" + text1, "strLength" + text1.length());
        Log.d("Str2Vlaue" + text2, "strLength" + text2.length());
        //Check the length of string If characters count greater than 20
        //then display them on next line
        if (text1.length() > 20) {
            String string1 = text1.substring(0, 20);
            Log.d("string1", "" + string1);
            printText(string1);

            printNewLine();
            String string2 = text1.substring(20);
            Log.d("string2", "" + string2);
            printText(string2);
            int StrLength = string2.length();
            // With a 6-character tail and a 5-character right text, 13 spaces fill the 24 columns;
            // with no room left the padding stays 0.
            int newStraLength = 24 - StrLength;
            int vlaue = 0;
            if (newStraLength > text2.length()) {
                vlaue = newStraLength - text2.length();
            } else {
                text2.isEmpty();
            }
            // Builds a run of vlaue spaces by replacing the NUL chars of a fresh char array.
            String space = new String(new char[vlaue]).replace("\0", " ");
            String newStr2 = space + text2;
            newStr2.trim();
            printText(newStr2);
        } else {
            printText(text1);
            int StrLength = text1.length();
            int newStraLength = 24 - StrLength;
            int vlaue = Math.max(0, newStraLength - text2.length());
            String space = new String(new char[vlaue]).replace("\0", " ");
            String newStr2 = space + text2;
            printText(newStr2);
        }
    }

    /**
     * Writes a size command, an alignment command, the content and a line feed, in that order, so
     * the size and alignment apply to this line.
     */
    private void printLargeTextSizeFor3Inch(String content, int size, int align) {
        byte[] sizeFormat1 = {0x1b, 0x21, 8};
        byte[] sizeFormat2 = {0x1b, 0x21, 0x20};
        byte[] sizeFormat3 = {0x1b, 0x21, 0x10};
        byte[] sizeFormat4 = {0x1b, 0x21, 0x03};
        byte[] bb3 = {0x1B, 0x14, 0};
        bb3[2] |= 0x01;
        try {
            // Only sizes 0 to 3 send a size command and only alignments 0 to 2 send an alignment
            // command; other values send none.
            switch (size) {
                case 0:
                    mmOutputStream.write(bb3);
                    break;
                case 1:
                    mmOutputStream.write(sizeFormat1);
                    break;
                case 2:
                    mmOutputStream.write(sizeFormat2);
                    break;
                case 3:
                    mmOutputStream.write(sizeFormat3);
                    break;

            }
            switch (align) {
                case 0:
                    mmOutputStream.write(PrinterCommand.ESC_ALIGN_LEFT);
                    break;
                case 1:
                    mmOutputStream.write(PrinterCommand.ESC_ALIGN_CENTER);
                    break;
                case 2:
                    mmOutputStream.write(PrinterCommand.ESC_ALIGN_RIGHT);
                    break;
            }
            // getBytes uses the platform default charset, and a null content throws here; the byte
            // 10 ends the line.
            mmOutputStream.write(content.getBytes());
            mmOutputStream.write(10);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void printSmallDataFor3Inch() {
        if (mmOutputStream != null && mmInputStream != null) {
            printViewSmallFor3Inch();
        }
    }
}
