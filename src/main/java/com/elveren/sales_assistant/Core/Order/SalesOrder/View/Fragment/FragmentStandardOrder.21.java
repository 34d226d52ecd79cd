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
        SearchView.OnQueryTextListener, SearchView.OnCloseListener,
        AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener {

    private SetGetConfig configurationData = null;
    public static String orderDate;

    private ExtraViewModel objExtraViewModel;
    public static BluetoothSocket mmSocket;
    public CustomerSearchableSpinner nameSpinner;


    public OutputStream mmOutputStream = null;
    public InputStream mmInputStream = null;
    private Integer orderIdNo;
    private String orderIdSeries;
    EditText etOrderOfComment;
    TextView tvDateValue;
    private String isUpdate = "";
    private Boolean isNewOrder = true;
    ShoppingCart objShoppingCart;
    private String billingAddresForNewOrder;
    private String billingAddresForUpdateOrder;
    private String comment;
    private FragmentHelper objFragmentHelper;
    private SetGetPartyName setGetPartyName;


    /**
     * Sends a whole order receipt for a 2-inch printer over the open Bluetooth streams, then
     * closes the connection. mmOutputStream, objExtraViewModel, nameSpinner, configurationData and
     * objShoppingCart must already be set.
     */
    private void printViewLargeDataFor2Inch() {

        ArrayList<SetGetOrderProduct> productList = getSelectedProductList();
        // The firm header and its separator are printed only when firm details exist. Each field
        // is skipped when it is null or empty.
        if (objExtraViewModel.getFirmDetail() != null) {
            if (objExtraViewModel.getFirmDetail().getFirmName() != null && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {
                String firmName = objExtraViewModel.getFirmDetail().getFirmName();
                printLargeTextFor2Inch(firmName, 2, 1);
            }
            String address = getFirmAddress(objExtraViewModel);
            if (address != null && !address.equals("")) {
                printLargeTextFor2Inch(address, 0, 1);
            }
            if (objExtraViewModel.getFirmDetail().getFirmContactNo() != null && !objExtraViewModel.getFirmDetail().getFirmContactNo().equals("")) {
                String contactNo = objExtraViewModel.getFirmDetail().getFirmContactNo();
                printLargeTextFor2Inch(contactNo, 0, 1);
            }
            if (objExtraViewModel.getFirmDetail().getFirmEmail() != null && !objExtraViewModel.getFirmDetail().getFirmEmail().equals("")) {
                String FirmEmail = objExtraViewModel.getFirmDetail().getFirmEmail();
                printLargeTextFor2Inch(FirmEmail, 0, 1);
            }
            if (objExtraViewModel.getFirmDetail().getGstNo() != null && !objExtraViewModel.getFirmDetail().getGstNo().equals("")) {
                String GstNo = objExtraViewModel.getFirmDetail().getTaxType()+" : "+objExtraViewModel.getFirmDetail().getGstNo();
                printLargeTextFor2Inch(GstNo, 0, 1);
            }
            printLargeTextFor2Inch("________________", 0, 1);
        }
        printLargeTextFor2Inch(getActivity().getString(R.string.order_header), 2, 1);
        printLargeTextFor2Inch("", 0, 0);
        String orderValue = getActivity().getString(R.string.id) + ":#" + orderIdSeries + orderIdNo;

        // orderDate must be non-null. When it is empty it is filled from the date shown on screen,
        // and because the field is static the value is kept for later prints.
        if (!(orderDate.equals(""))) {
            String orderDateValue = getActivity().getString(R.string.date) + objFragmentHelper.getCustomDateWithNoTime(orderDate);
            alignLeftRightLargeTextFor2Inch(orderValue, orderDateValue);
        }else {
            orderDate = tvDateValue.getText().toString();
            String orderDateValue = getActivity().getString(R.string.date) + objFragmentHelper.getCustomDateWithNoTime(orderDate);
            alignLeftRightLargeTextFor2Inch(orderValue, orderDateValue);
        }
        // The selected spinner item must be a SetGetPartyName with a non-null contact number, or
        // the equals check below throws.
        setGetPartyName = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
        String customerName = setGetPartyName.getPartyName();
        printLargeTextFor2Inch(customerName, 0, 0);
        String city =setGetPartyName.getCity();
        printLargeTextFor2Inch(city, 0, 0);
        if (!setGetPartyName.getContactNo().equals("")) {
            String phoneNo = setGetPartyName.getContactNo();
            printLargeTextFor2Inch(phoneNo, 0, 0);
        }

        // The stored address of the existing order is used only when isUpdate is "update" and
        // isNewOrder is false. Every other case prints the new-order address.
        if (isUpdate.equals("update") && !isNewOrder) {
            if (billingAddresForUpdateOrder != null && !billingAddresForUpdateOrder.equals("")) {
                String billingAddHedaer = getActivity().getString(R.string.address) +":";
                printLargeTextFor2Inch(billingAddHedaer, 0, 0);
                printLargeTextFor2Inch(billingAddresForUpdateOrder, 0, 0);
            }
        } else {
            if (billingAddresForNewOrder != null && !billingAddresForNewOrder.equals("")) {
                String billingAddHedaer = getActivity().getString(R.string.address)+":";
                printLargeTextFor2Inch(billingAddHedaer, 0, 0);
                printLargeTextFor2Inch(billingAddresForNewOrder, 0, 0);
            }
        }
        printNewLine();
        alignLeftRightLargeTextFor2Inch(getActivity().getString(R.string.product_name_head), getActivity().getString(R.string.amount));
        printText(getActivity().getString(R.string.qty_hint) + " " + getString(R.string.unit) + " " + getString(R.string.price));
        printNewLine();
        printLargeTextFor2Inch("________________", 0, 1);
        if (productList.size() > 0) {
            for (int counter = 0; counter < productList.size(); counter++) {

                printNewLine();
                String firstHalfLine = productList.get(counter).getShortName();
                String secondHalfLine = " = "+productList.get(counter).getAmount();
                Log.d("firstHalfLine",""+firstHalfLine);

                // Names shorter than 8 characters get 6 spaces as their right part, longer ones
                // get 2. The name sits on its own line, and quantity, unit and rate go on the next
                // line with the amount.
                if (firstHalfLine.length() < 8) {
                    String space = new String(new char[6]).replace("\0", " ");
                    alignLeftRightLargeTextFor2Inch(firstHalfLine, space);

                    // A rate that is null or exactly "0" is left out. Other rates are trimmed
                    // before printing.
                    if (productList.get(counter).getRate()!=null&&!productList.get(counter).getRate().equals("0")) {
                        String value = productList.get(counter).getQty() + " " +
                                productList.get(counter).getUnitOfMeasurement() + " " + productList.get(counter).getRate().trim();
                        alignLeftRightLargeTextFor2Inch(value, secondHalfLine);
                    }else {
                        String value = productList.get(counter).getQty() + " " +
                                productList.get(counter).getUnitOfMeasurement() + " ";
                        alignLeftRightLargeTextFor2Inch(value, secondHalfLine);
                    }
                    printNewLine();
                } else {
                    String space = new String(new char[2]).replace("\0", " ");
                    alignLeftRightLargeTextFor2Inch(firstHalfLine, space);

                    if (productList.get(counter).getRate()!=null&&!productList.get(counter).getRate().equals("0")) {
                        String value = productList.get(counter).getQty() + " " +
                                productList.get(counter).getUnitOfMeasurement() + " " + productList.get(counter).getRate().trim();
                        alignLeftRightLargeTextFor2Inch(value, secondHalfLine);
                    }else {
                        String value = productList.get(counter).getQty() + " " +
                                productList.get(counter).getUnitOfMeasurement() + " ";
                        alignLeftRightLargeTextFor2Inch(value, secondHalfLine);
                    }
                    printNewLine();
                }

            }
        }
        printLargeTextFor2Inch("________________", 0, 1);

        // Each total is printed only when it is non-null, non-empty and not the literal "0".
        if (objShoppingCart.getSalesTotalAmount() != null && !objShoppingCart.getSalesTotalAmount().equals("") && !objShoppingCart.getSalesTotalAmount().equals("0")) {
            String price = objFragmentHelper.getConvertedPrice(objShoppingCart.getSalesTotalAmount());
            alignLeftRightLargeTextFor2Inch(getActivity().getString(R.string.total_amount_no_space), price);
        }
        if (objShoppingCart.getSalesTotalQty() != null && !objShoppingCart.getSalesTotalQty().equals("") && !objShoppingCart.getSalesTotalQty().equals("0")) {
            String qty = objShoppingCart.getSalesTotalQty();
            alignLeftRightLargeTextFor2Inch(getActivity().getString(R.string.total_qty_no_space), qty);
        }

        if (objShoppingCart.getSalesTotalWeight() != null && !objShoppingCart.getSalesTotalWeight().equals("") && !objShoppingCart.getSalesTotalWeight().equals("0")) {
            String weight = objFragmentHelper.getConvertedPrice(objShoppingCart.getSalesTotalWeight());
            alignLeftRightLargeTextFor2Inch(getActivity().getString(R.string.total_weight_no_space), weight);
        }

        if (objShoppingCart.getSalesTotalVolume() != null && !objShoppingCart.getSalesTotalVolume().equals("") && !objShoppingCart.getSalesTotalVolume().equals("0")) {
            String volume = objFragmentHelper.getConvertedPrice(objShoppingCart.getSalesTotalVolume());
            alignLeftRightLargeTextFor2Inch(getActivity().getString(R.string.total_volume_no_space), volume);
        }

        // The comment appears only when the print-comment setting is non-empty and the comment box
        // is not empty.
        if (configurationData.getPrintCommentVisible() != null && !configurationData.getPrintCommentVisible().equals("")) {
            if (!etOrderOfComment.getText().toString().equals("")) {
                String comment = etOrderOfComment.getText().toString().trim();
                alignLeftRightLargeTextFor2Inch(getActivity().getString(R.string.comment_), comment);
            }
        }
        printLargeTextFor2Inch("________________", 0, 1);
        printLargeTextFor2Inch(getActivity().getString(R.string.thank), 2, 1);
        printNewLine();
        printNewLine();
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
     * Lays out two strings on a line of 32 columns, with str1 on the left and str2 padded to the
     * right edge. Example: "Rice" and " = 120" get 32 - 4 - 6 = 22 spaces between them. Neither
     * argument may be null.
     */
    private void alignLeftRightLargeTextFor2Inch(String str1, String str2) {

        Log.d("StrVlaue" + str1, "strLength" + str1.length());
        Log.d("Str2Vlaue" + str2, "strLength" + str2.length());
        // A left part over 20 characters is split. The first 20 go on a line of their own, and
        // only the rest is measured against str2.
        if (str1.length() > 20) {

            String ans = str1.substring(0, 20);
            Log.d("string1", "" + ans);

            printText(ans);
            printNewLine();
            String ang = str1.substring(20);
            Log.d("string2", "" + ang);
            printText(ang);
            int l = ang.length();
            int r = l;
            int m = 32;
            int s2 = m - r;
            int spaces = 0;
            // When str2 does not fit in the columns left over, spaces stays 0 and str2 follows the
            // text directly with no gap.
            if (s2 > str2.length()) {
                spaces = s2 - str2.length();
            } else if (str2.isEmpty()) {

            } else {

            }
            String value = new String(new char[spaces]).replace("\0", " ");

            String str4 = value + str2;

            str4.trim();
            printText(str4);

        } else {

            printText(str1);


            int l = str1.length();
            int r = l;
            int m = 32;
            int s2 = m - r;
            // Clamped at zero because new char[n] throws for a negative length when str1 and str2
            // together exceed 32.
            int spaces = Math.max(0, s2 - str2.length());
            String value = new String(new char[spaces]).replace("\0", " ");

            String str5 = value + str2;

            printText(str5);

        }

    }

    /**
     * Writes one line as a style prefix, an alignment command, the text bytes and a line feed. A
     * size outside 0 to 3 or an align outside 0 to 2 writes no command for it, so the printer
     * keeps whatever mode was set last.
     */
    private void printLargeTextFor2Inch(String msg, int size, int align) {
        byte[] mFormat = {27, 33, 0};

        byte[] bb = new byte[]{0x1B, 0x21, 0x08};  // 1- only bold text
        byte[] bb2 = new byte[]{0x1B, 0x21, 0x20};
        byte[] bb3 = new byte[]{0x1B, 0x21, 0x10};

        byte[] mBillTitleFormat = {27, 33, 3};

        byte[] font = {27, 13, 0};
        font[2] |= 0x1;


        try {

            switch (size) {
                case 0:
                    mmOutputStream.write(font);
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

            // line feed
            mmOutputStream.write(10);


        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Prints nothing unless both streams are open.
     */
    private void printSmallDataFor2Inch() {
        if (mmOutputStream != null && mmInputStream != null) {
            printViewSmallDataFor2Inch();
        }
    }

}
