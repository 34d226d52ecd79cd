package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;

import android.bluetooth.BluetoothSocket;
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
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.Core.Util.PrinterCommand;
import com.elveren.sales_assistant.R;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class FragmentInventoryOrder extends Fragment implements SearchView.OnQueryTextListener,
        SearchView.OnCloseListener, View.OnClickListener,
        AdapterView.OnItemSelectedListener,
        CompoundButton.OnCheckedChangeListener{
    private CustomerSearchableSpinner nameSpinner ;
    private  String isUpdate="";
    private String orderDate;
    private String orderIdSeries;
    private Integer orderIdNo;
    private String comment;
    FragmentHelper objFragmentHelper;
    private SetGetPartyName setGetPartyName;
    EditText etOrderOfComment;
    private String billingAddresForUpdateOrder;
    private String billingAddresForNewOrder;
    private ShoppingCart objShoppingCart;
    private Boolean isNewOrder=true;
    private ExtraViewModel objExtraViewModel;
    public InputStream mmInputStream;
    public OutputStream mmOutputStream;
    /**
     * Static, so one connection is shared by every instance of this fragment.
     */
    static public BluetoothSocket mmSocket;
    /**
     * left right align for large font
     */
    private void alignLeftRightLargeTextFor3Inch(String strVlaue, String str2Vlaue) {
        Log.d("StrVlaue" + strVlaue, "strLength" + strVlaue.length());
        Log.d("Str2Vlaue" + str2Vlaue, "strLength" + str2Vlaue.length());
        String fn;
        if (strVlaue.length() > 20) {
            String ans = strVlaue.substring(0, 20);
            Log.d("string1", "" + ans);
            printText(ans);
            printNewLine();
            String ang = strVlaue.substring(20, strVlaue.length());
            Log.d("string2", "" + ang);
            printText(ang);
            int angLength = ang.length();
            // Same split as the 2-inch version, but the line width here is 24. The first 20
            // characters of a long left value go on their own line.
            int left = 24 - angLength;
            int reprintLength = 0;
            // When the right value is as long as the space left, or longer, no padding is added
            // and it is printed directly after the remainder.
            if (left > str2Vlaue.length()) {
                reprintLength = left - str2Vlaue.length();
            } else if (str2Vlaue.isEmpty()) {
                reprintLength = 0;
            }

            String qty = new String(new char[reprintLength]).replace("\0", " ");
            fn = String.format("%s%s", qty, str2Vlaue);
            fn.trim();
            printText(fn);

        } else {

            printText(strVlaue);
            int left = 24 - strVlaue.length();
            int value = Math.max(0, left - str2Vlaue.length());
            String qty1 = new String(new char[value]).replace("\0", " ");
            fn = String.format("%s%s", qty1, str2Vlaue);
            printText(fn);
        }
    }
    private void leftRightAlignForLargeData(String strVlaue, String str2Vlaue)
    {
        Log.d("StrVlaue" + strVlaue, "strLength" + strVlaue.length());
        Log.d("Str2Vlaue" + str2Vlaue, "strLength" + str2Vlaue.length());
        String fn;
        if (strVlaue.length() > 36) {
            String ans = strVlaue.substring(0, 36);
            Log.d("string1", "" + ans);
            try {
                mmOutputStream.write(PrinterCommand.ESC_ALIGN_LEFT);
                mmOutputStream.write(ans.getBytes());
            } catch (IOException e) {
                e.printStackTrace();
            }
            printNewLine();
            String ang = strVlaue.substring(36, strVlaue.length());
            Log.d("string2", "" + ang);

            printText(ang);
            int angLength = ang.length();
            // Line width of 64 with a 36-character split. The wrap branch writes the first chunk
            // straight to the stream after a left-align command instead of using printText.
            int left = 64 - angLength;
            int reprintLength = 0;
            if (left > str2Vlaue.length()) {
                reprintLength = left - str2Vlaue.length();
            } else if (str2Vlaue.isEmpty()) {
                reprintLength = 0;
            }

            String qty = new String(new char[reprintLength]).replace("\0", " ");
            fn = String.format("%s%s", qty, str2Vlaue);
            fn.trim();
            printText(fn);

        } else {

            printText(strVlaue);
            int left = 64 - strVlaue.length();
            int value = Math.max(0, left - str2Vlaue.length());
            String qty1 = new String(new char[value]).replace("\0", " ");
            fn = String.format("%s%s", qty1, str2Vlaue);
            printText(fn);

        }
    }
    /**
     * left right align for large font
     */
    private void leftRightAlignFor4inchPrinter(String strVlaue, String str2Vlaue) {
        Log.d("StrVlaue" + strVlaue, "strLength" + strVlaue.length());
        Log.d("Str2Vlaue" + str2Vlaue, "strLength" + str2Vlaue.length());
        String fn;
        if (strVlaue.length() > 36) {
            String ans = strVlaue.substring(0, 36);
            Log.d("string1", "" + ans);
            printText(ans);
            printNewLine();
            String ang = strVlaue.substring(36, strVlaue.length());
            Log.d("string2", "" + ang);
            printText(ang);
            int angLength = ang.length();
            // Same 36/64 layout as leftRightAlignForLargeData, except the first chunk goes through
            // printText.
            int left = 64 - angLength;
            int reprintLength = 0;
            if (left > str2Vlaue.length()) {
                reprintLength = left - str2Vlaue.length();
            } else if (str2Vlaue.isEmpty()) {
                reprintLength = 0;
            }

            String qty = new String(new char[reprintLength]).replace("\0", " ");
            fn = String.format("%s%s", qty, str2Vlaue);
            fn.trim();
            printText(fn);

        } else {

            printText(strVlaue);
            int left = 64 - strVlaue.length();
            int value = Math.max(0, left - str2Vlaue.length());
            String qty1 = new String(new char[value]).replace("\0", " ");
            fn = String.format("%s%s", qty1, str2Vlaue);
            printText(fn);

        }
    }
    private void printCustomFor3inch(String msg, int size, int align) {
        byte[] cc = new byte[]{0x1B, 0x21, 0x03};
        byte[] cc1 = new byte[]{0x1B, 0x21, 0x00};
        byte[] bb = new byte[]{0x1B, 0x21, 0x08};
        byte[] bb2 = new byte[]{0x1B, 0x21, 0x20};
        byte[] bb3 = new byte[]{0x1B, 0x21, 0x10};
        // This makes cc1 {0x1B, 0x21, 0x01}, which case 0 writes.
        cc1[2] |= 1;
        try {
            // A size outside 0..3 or an align outside 0..2 sends no command for that setting, so
            // whatever the printer last received stays in effect.
            switch (size) {
                case 0:
                    mmOutputStream.write(cc1);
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
            // Byte 10 (line feed) ends each call, so every message takes its own line.
            mmOutputStream.write(10);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * printer large text for 2inch
     */
    private void printLargeDataFor2Inch() {
        // Prints only when both streams are set. A missing connection silently prints nothing.
        if (mmOutputStream!=null)
        {
            if (mmInputStream!=null)
            {
                printViewLargeDataFor2Inch();
            }
        }
    }

    /**
     * 2 inch printer large data
     */
    private void printViewLargeDataFor2Inch() {
        // Requires a selected customer in nameSpinner, a non-null orderDate, an attached activity
        // and open streams. Any of these missing throws before or during printing.
        ArrayList<SetGetOrderProduct> productList = getSelectedProductList();
        if (objExtraViewModel.getFirmDetail() != null) {
            if (objExtraViewModel.getFirmDetail().getFirmName() != null) {
                if (!objExtraViewModel.getFirmDetail().getFirmName().equals("")) {
                    String firmName = objExtraViewModel.getFirmDetail().getFirmName();
                    printLargeTextFor2Inch(firmName, 2, 1);
                }
            }
            String address = getFirmAddress(objExtraViewModel);
            if (address != null) {
                if (!address.equals("")) {
                    printLargeTextFor2Inch(address, 0, 1);
                }
            }

            if (objExtraViewModel.getFirmDetail().getFirmContactNo() != null) {
                if (!objExtraViewModel.getFirmDetail().getFirmContactNo().equals("")) {
                    String contactNo = objExtraViewModel.getFirmDetail().getFirmContactNo();
                    printLargeTextFor2Inch(contactNo, 0, 1);
                }
            }
            if (objExtraViewModel.getFirmDetail().getFirmEmail() != null) {
                if (!objExtraViewModel.getFirmDetail().getFirmEmail().equals("")) {
                    String FirmEmail = objExtraViewModel.getFirmDetail().getFirmEmail();
                    printLargeTextFor2Inch(FirmEmail, 0, 1);
                }
            }
            if (objExtraViewModel.getFirmDetail().getGstNo() != null) {
                if (!objExtraViewModel.getFirmDetail().getGstNo().equals("")) {
                    String GstNo = objExtraViewModel.getFirmDetail().getTaxType() + " : " + objExtraViewModel.getFirmDetail().getGstNo();
                    printLargeTextFor2Inch(GstNo, 0, 1);
                }
            }

            printLargeTextFor2Inch("________________", 0, 1);
        }
        // The firm header block is skipped entirely when there is no firm detail. The order header
        // is always printed.
        printLargeTextFor2Inch(getActivity().getString(R.string.order_header), 2, 1);
        printLargeTextFor2Inch("", 0, 0);

        // Joins the series and the number with no separator. For example, "A" and 12 give "#A12".
        String orderValue = getActivity().getString(R.string.id) + ":#" + orderIdSeries + orderIdNo;
        {
            // The date line is printed the same way whether or not orderDate is empty.
            if (!orderDate.equals("")) {
                String orderDateValue = getActivity().getString(R.string.date) + objFragmentHelper.getCustomDateWithNoTime(orderDate);
                alignLeftRightLargeTextFor2Inch(orderValue, orderDateValue);
            } else {
                String orderDateValue = getActivity().getString(R.string.date) + objFragmentHelper.getCustomDateWithNoTime(orderDate);
                alignLeftRightLargeTextFor2Inch(orderValue, orderDateValue);
            }
        }

        setGetPartyName = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
        String customerName = setGetPartyName.getPartyName();
        printLargeTextFor2Inch(customerName, 0, 0);
        String city = setGetPartyName.getCity();
        printLargeTextFor2Inch(city, 0, 0);
        // Throws if the contact number is null. City and name are printed even when empty.
        if (!setGetPartyName.getContactNo().equals("")) {
            String phoneNo = setGetPartyName.getContactNo();
            printLargeTextFor2Inch(phoneNo, 0, 0);
        }
        // The stored update address is used only for an update of an existing order. All other
        // cases use the new-order address.
        if (isUpdate.equals("update") && !isNewOrder) {
            if (billingAddresForUpdateOrder != null && !billingAddresForUpdateOrder.equals("")) {
                String billingAddHedaer = getActivity().getString(R.string.address) + ":";
                printLargeTextFor2Inch(billingAddHedaer, 0, 0);
                printLargeTextFor2Inch(billingAddresForUpdateOrder, 0, 0);
            }
        } else {
            if (billingAddresForNewOrder != null && !billingAddresForNewOrder.equals("")) {
                String billingAddHedaer = getActivity().getString(R.string.address) + ":";
                printLargeTextFor2Inch(billingAddHedaer, 0, 0);
                printLargeTextFor2Inch(billingAddresForNewOrder, 0, 0);
            }
        }

        printNewLine();
        alignLeftRightLargeTextFor2Inch(getActivity().getString(R.string.product_name_head), getActivity().getString(R.string.amount));
        printText(getActivity().getString(R.string.qty_hint) + " " + getString(R.string.unit) + " " + getString(R.string.price));
        printNewLine();
        printLargeTextFor2Inch("________________", 0, 1);
        String firstHalfLine ;
        String secondHalfLine;
        if (productList.size() > 0) {
            for (int counter = 0; counter < productList.size(); counter++) {
                printNewLine();
                 firstHalfLine ="" + productList.get(counter).getShortName().trim();
                String space;
                 secondHalfLine = " = " + productList.get(counter).getAmount();
                Log.d("firstHalfLine", "" + firstHalfLine);
                // Short names (under 8 characters) get 6 spaces as the right part and longer names
                // get 2. The quantity line follows with the amount on the right.
                if (firstHalfLine.length() < 8) {
                    space = new String(new char[6]).replace("\0", " ");
                    alignLeftRightLargeTextFor2Inch(firstHalfLine, space);

                    // A rate of null or "0" leaves the price out of the quantity line.
                    if (productList.get(counter).getRate() != null && !productList.get(counter).getRate().equals("0")) {
                        String value = productList.get(counter).getQty() + " "
                                + productList.get(counter).getUnitOfMeasurement() + " " + productList.get(counter).getRate().trim();
                        alignLeftRightLargeTextFor2Inch(value, secondHalfLine);

                    } else {
                        String value = productList.get(counter).getQty() + " "
                                + productList.get(counter).getUnitOfMeasurement() + " ";
                        alignLeftRightLargeTextFor2Inch(value, secondHalfLine);
                    }
                } else {
                    space = new String(new char[2]).replace("\0", " ");

                    alignLeftRightLargeTextFor2Inch(firstHalfLine, space);

                    if (productList.get(counter).getRate() != null && !productList.get(counter).getRate().equals("0")) {
                        String value = productList.get(counter).getQty() + " "
                                + productList.get(counter).getUnitOfMeasurement() + " " + productList.get(counter).getRate().trim();
                        alignLeftRightLargeTextFor2Inch(value, secondHalfLine);

                    } else {
                        String value = productList.get(counter).getQty() + " "
                                + productList.get(counter).getUnitOfMeasurement() + " ";
                        alignLeftRightLargeTextFor2Inch(value, secondHalfLine);

                    }
                }
                printNewLine();
            }
        }
        printLargeTextFor2Inch("________________", 0, 1);

        // Each total is printed only when it is non-null, non-empty and not "0".
        if (objShoppingCart.getSalesTotalAmount() != null && !objShoppingCart.getSalesTotalAmount().equals("") && !objShoppingCart.getSalesTotalAmount().equals("0")) {

            String price = objFragmentHelper.getConvertedPrice(objShoppingCart.getSalesTotalAmount());
            alignLeftRightLargeTextFor2Inch(getActivity().getString(R.string.total_amount_no_space), price);
        }

        if (objShoppingCart.getSalesTotalQty() != null && !objShoppingCart.getSalesTotalQty().equals("") && !objShoppingCart.getSalesTotalQty().equals("0")) {
            String qty = objShoppingCart.getSalesTotalQty();
            alignLeftRightLargeTextFor2Inch(getActivity().getString(R.string.total_qty_no_space), qty);
        }
        if (objShoppingCart.getSalesTotalWeight() != null && !objShoppingCart.getSalesTotalWeight().equals("") && !objShoppingCart.getSalesTotalWeight().equals("0")) {
            String weight = (objFragmentHelper.getConvertedPrice(objShoppingCart.getSalesTotalWeight()));
            alignLeftRightLargeTextFor2Inch(getActivity().getString(R.string.total_weight_no_space), weight);
        }
        if (objShoppingCart.getSalesTotalVolume() != null && !objShoppingCart.getSalesTotalVolume().equals("") && !objShoppingCart.getSalesTotalVolume().equals("0")) {
            String volume = (objFragmentHelper.getConvertedPrice(objShoppingCart.getSalesTotalVolume()));
            alignLeftRightLargeTextFor2Inch(getActivity().getString(R.string.total_volume_no_space), volume);
        }
        // The comment is printed only if the field holds text. It is trimmed after the emptiness
        // check, so a blank of only spaces still prints.
        if (!etOrderOfComment.getText().toString().equals("")) {
            String comment = etOrderOfComment.getText().toString().trim();
            alignLeftRightLargeTextFor2Inch(getActivity().getString(R.string.comment), comment);

        }

        printLargeTextFor2Inch("________________", 0, 1);
        printLargeTextFor2Inch(getActivity().getString(R.string.thank), 2, 1);
        printNewLine();
        printNewLine();

        // Flushes before closing so buffered receipt bytes reach the printer. A failed flush still
        // falls through to closing the connection.
        try {
            mmOutputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closes both streams and the static socket after every receipt and clears mmSocket,
            // so the next print needs a fresh connection. This runs only when mmSocket is set; if
            // it is null the streams stay open.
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
     * left right align for large font
     */
    private void alignLeftRightLargeTextFor2Inch(String strVlaue, String str2Vlaue) {
        Log.d("StrVlaue" + strVlaue, "strLength" + strVlaue.length());
        Log.d("Str2Vlaue" + str2Vlaue, "strLength" + str2Vlaue.length());
        String fn;
        if (strVlaue.length() > 20) {
            String ans = strVlaue.substring(0, 20);
            Log.d("string1", "" + ans);
            printText(ans);
            printNewLine();
            String ang = strVlaue.substring(20, strVlaue.length());
            Log.d("string2", "" + ang);
            printText(ang);
            int angLength = ang.length();
            // In the wrap branch only the part past 20 characters shares the line with the
            // right-hand value, padded to 32 in total. For example, with 25 characters, 20 are
            // printed, then a new line, then 5 characters plus 27 minus the right value's length
            // in spaces. The remainder is never split again.
            int left = 32 - angLength;
            int reprintLength = 0;
            if (left > str2Vlaue.length()) {
                reprintLength = left - str2Vlaue.length();
            } else if (str2Vlaue.isEmpty()) {
                reprintLength = 0;
            }

            String qty = new String(new char[reprintLength]).replace("\0", " ");
            fn = String.format("%s%s", qty, str2Vlaue);
            fn.trim();
            printText(fn);

        } else {

            printText(strVlaue);
            // The two pieces together fill 32 characters. For example, "Total" and "150" give
            // 32-5-3 = 24 spaces. Math.max keeps the pad at zero when the two values together
            // exceed 32.
            int left = 32 - strVlaue.length();
            int value = Math.max(0, left - str2Vlaue.length());
            String qty1 = new String(new char[value]).replace("\0", " ");
            fn = String.format("%s%s", qty1, str2Vlaue);
            printText(fn);

        }
    }

    private void printLargeTextFor2Inch(String msg, int size, int align) {

        byte[] cc = new byte[]{0x1B, 0x21, 0x00};
        byte[] bb = new byte[]{0x1B, 0x21, 0x08};
        byte[] bb2 = new byte[]{0x1B, 0x21, 0x20};
        byte[] bb3 = new byte[]{0x1B, 0x21, 0x10};
        byte[] cc1 = new byte[]{0x1B, 0x21, 0x03};
        byte[] printformat = new byte[]{0x1B, 0x0D, 0x00};
        // This makes printformat {0x1B, 0x0D, 0x01}. That is what size 0 writes here, not the 0x21
        // sequences.
        printformat[2] |= 1;
        try {
            switch (size) {
                case 0:
                    mmOutputStream.write(printformat);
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
    /**
     * printer small text for 2inch
     */
    private void printSmallDataFor2Inch() {
        // Prints only when both streams are set, like printLargeDataFor2Inch.
        if (mmOutputStream!=null)
        {
            if (mmInputStream!=null)
            {
                printViewSmallDataFor2Inch();
            }
        }
    }


}
