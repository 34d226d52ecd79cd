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
 * Fragment for a standard sales order. It also formats the order as a receipt and writes it to a
 * Bluetooth printer through mmOutputStream.
 */
public class FragmentStandardOrder extends Fragment implements View.OnClickListener, SearchView.OnQueryTextListener,
        SearchView.OnCloseListener, AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener {

    ShoppingCart objShoppingCart;
    private ExtraViewModel objExtraViewModel;
    private SetGetConfig configurationData = null;
    private Boolean isNewOrder = true;
    private String isUpdate = "";

    public CustomerSearchableSpinner nameSpinner;
    private SetGetPartyName setGetPartyName;
    private Integer orderIdNo;
    private String orderIdSeries;
    /**
     * Static, so a date filled in by one print stays for later prints in the same process.
     */
    public static String orderDate;
    /**
     * Static, so every instance shares one socket. Each print closes it and clears it.
     */
    public static BluetoothSocket mmSocket;
    public OutputStream mmOutputStream = null;
    public InputStream mmInputStream = null;
    private FragmentHelper objFragmentHelper;
    private String billingAddresForNewOrder;
    private String billingAddresForUpdateOrder;
    TextView tvDateValue;
    EditText etOrderOfComment;
    private String comment;

    /**
     * Prints the order receipt for a 2-inch printer, in this order: firm header, order number and
     * date, party details, one block per product, totals and footer. It then flushes and closes
     * the connection. The whole firm block is skipped when getFirmDetail() returns null.
     */
    private void printViewSmallDataFor2Inch() {
        ArrayList<SetGetOrderProduct> objProductList = getSelectedProductList();
        if (objExtraViewModel.getFirmDetail() != null) {
            if (objExtraViewModel.getFirmDetail().getFirmName() != null && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {
                String FirmName = objExtraViewModel.getFirmDetail().getFirmName();
                printSmallTextFor2Inch(FirmName, 2, 1);
            }

            String address = getFirmAddress(objExtraViewModel);
            if (address != null && !address.equals("")) {
                String firmAdd = address;
                printSmallTextFor2Inch(firmAdd, 0, 1);
            }

            if (objExtraViewModel.getFirmDetail().getFirmContactNo() != null && !objExtraViewModel.getFirmDetail().getFirmContactNo().equals("")) {
                String ContactNo = objExtraViewModel.getFirmDetail().getFirmContactNo();
                printSmallTextFor2Inch(ContactNo, 0, 1);
            }

            if (objExtraViewModel.getFirmDetail().getFirmEmail() != null && !objExtraViewModel.getFirmDetail().getFirmEmail().equals("")) {
                String FirmEmail = objExtraViewModel.getFirmDetail().getFirmEmail();
                printSmallTextFor2Inch(FirmEmail, 0, 1);
            }

            if (objExtraViewModel.getFirmDetail().getGstNo() != null && !objExtraViewModel.getFirmDetail().getGstNo().equals("")) {
                String GstNo = objExtraViewModel.getFirmDetail().getTaxType() + " : " + objExtraViewModel.getFirmDetail().getGstNo();
                printSmallTextFor2Inch(GstNo, 0, 1);
            }

            // This 42-underscore divider matches the 42-column width used by
            // alignLeftRightSmallTextFor2Inch.
            printSmallTextFor2Inch("__________________________________________", 0, 1);
        }

        String OrderHeader = getActivity().getString(R.string.order_header);
        printSmallTextFor2Inch(OrderHeader, 2, 1);
        printSmallTextFor2Inch("", 0, 0);

        String strOrdID = getActivity().getString(R.string.id) + ":#" + orderIdSeries + orderIdNo;
        // orderDate must not be null. When it is empty, the date shown on screen is taken and
        // stored back into the static field. Later prints in the same process then reuse that
        // date.
        if (!orderDate.equals("")) {
            String strDate = getActivity().getString(R.string.date) + objFragmentHelper.getCustomDateWithNoTime(orderDate);
            alignLeftRightSmallTextFor2Inch(strOrdID, strDate);
        } else {
            orderDate = tvDateValue.getText().toString();
            String strDate = getActivity().getString(R.string.date) + objFragmentHelper.getCustomDateWithNoTime(orderDate);
            alignLeftRightSmallTextFor2Inch(strOrdID, strDate);
        }

        // The selected spinner item must be a SetGetPartyName with a non-null contact number. The
        // city is printed even when it is empty.
        setGetPartyName = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
        String partyName = setGetPartyName.getPartyName();
        printSmallTextFor2Inch(partyName, 0, 0);

        String CityValue = setGetPartyName.getCity();
        printSmallTextFor2Inch(CityValue, 0, 0);

        if (!setGetPartyName.getContactNo().equals("")) {
            String ContactNo = setGetPartyName.getContactNo();
            printSmallTextFor2Inch(ContactNo, 0, 0);
        }
        // The update-order address is used only when isUpdate is "update" and isNewOrder is false.
        // Every other combination prints the new-order address.
        if (isUpdate.equals("update") && !isNewOrder) {
            if (billingAddresForUpdateOrder != null && !billingAddresForUpdateOrder.equals("")) {
                String billingAddHedaer = getActivity().getString(R.string.address) + ":";
                printSmallTextFor2Inch(billingAddHedaer, 0, 0);
                printSmallTextFor2Inch(billingAddresForUpdateOrder, 0, 0);
            }
        } else {
            if (billingAddresForNewOrder != null && !billingAddresForNewOrder.equals("")) {
                String billingAddHedaer = getActivity().getString(R.string.address) + ":";
                printSmallTextFor2Inch(billingAddHedaer, 0, 0);
                printSmallTextFor2Inch(billingAddresForNewOrder, 0, 0);
            }
        }
        printNewLine();

        String productName = getActivity().getString(R.string.product_name_head);
        String amt = getActivity().getString(R.string.amount);

        alignLeftRightSmallTextFor2Inch(productName, amt);
        // The quantity, unit and price header is written with printText on its own, below the
        // product-name and amount line.
        String qty = getActivity().getString(R.string.qty_hint) + " " + getString(R.string.unit) + " " + getString(R.string.price);
        printText(qty);

        printNewLine(); // feeds one line of printer

        printSmallTextFor2Inch("__________________________________________", 0, 1);

        // With an empty product list, nothing is printed between the two dividers.
        if (objProductList.size() > 0) {
            for (int counter = 0; counter < objProductList.size(); counter++) {
                printNewLine(); // feeds one line of printer
                String firstHalfLine = objProductList.get(counter).getShortName();
                String secondHalfLine = " = " + objProductList.get(counter).getAmount();
                Log.d("firstHalfLine", "" + firstHalfLine);
                // Names under 20 characters are padded so the row fills 42 columns. A 12-character
                // name gets 42 - 12 - 22 = 8 spaces from the helper plus this 22-space string.
                // Names of 20 to 25 characters use a 2-space string instead, e.g. 22 + 18 + 2 =
                // 42. Longer names are split by the helper.
                if (firstHalfLine.length() < 20) {
                    String firstHalfLineInStr = new String(new char[22]).replace("\0", " ");
                    alignLeftRightSmallTextFor2Inch(firstHalfLine, firstHalfLineInStr);

                    // A rate that is null or the literal "0" is left out of the quantity line. The
                    // amount after " = " is printed in both cases.
                    if (objProductList.get(counter).getRate() != null && !objProductList.get(counter).getRate().equals("0")) {
                        String qtyRate = objProductList.get(counter).getQty() + " " + objProductList.get(counter).getUnitOfMeasurement() + " " + objProductList.get(counter).getRate().trim();
                        alignLeftRightSmallTextFor2Inch(qtyRate, secondHalfLine);
                    } else {
                        String qtyRate = objProductList.get(counter).getQty() + " " + objProductList.get(counter).getUnitOfMeasurement() + " ";
                        alignLeftRightSmallTextFor2Inch(qtyRate, secondHalfLine);
                    }
                    printNewLine(); // feeds one line of printer
                } else {
                    String firstHalfLineInStr = new String(new char[2]).replace("\0", " ");
                    alignLeftRightSmallTextFor2Inch(firstHalfLine, firstHalfLineInStr);

                    if (objProductList.get(counter).getRate() != null && !objProductList.get(counter).getRate().equals("0")) {
                        String qtyRate = objProductList.get(counter).getQty() + " " + objProductList.get(counter).getUnitOfMeasurement() + " " + objProductList.get(counter).getRate().trim();
                        alignLeftRightSmallTextFor2Inch(qtyRate, secondHalfLine);
                    } else {
                        String qtyRate = objProductList.get(counter).getQty() + " " + objProductList.get(counter).getUnitOfMeasurement() + " ";
                        alignLeftRightSmallTextFor2Inch(qtyRate, secondHalfLine);
                    }
                    printNewLine(); // feeds one line of printer
                }
            }
        }

        printSmallTextFor2Inch("__________________________________________", 0, 1);

        // Each total is skipped when null, empty or the literal "0". A value such as "0.00" is
        // still printed because the test is a string comparison.
        if (objShoppingCart.getSalesTotalAmount() != null && !objShoppingCart.getSalesTotalAmount().equals("") && !objShoppingCart.getSalesTotalAmount().equals("0")) {
            String totAmount = objFragmentHelper.getConvertedPrice(objShoppingCart.getSalesTotalAmount());
            String totAmt = getActivity().getString(R.string.total_amount_no_space);
            alignLeftRightSmallTextFor2Inch(totAmt, totAmount);
        }
        if (objShoppingCart.getSalesTotalQty() != null && !objShoppingCart.getSalesTotalQty().equals("") && !objShoppingCart.getSalesTotalQty().equals("0")) {
            String totQty = objShoppingCart.getSalesTotalQty();
            String strTotQty = getActivity().getString(R.string.total_qty_no_space);
            alignLeftRightSmallTextFor2Inch(strTotQty, totQty);
        }
        if (objShoppingCart.getSalesTotalWeight() != null && !objShoppingCart.getSalesTotalWeight().equals("") && !objShoppingCart.getSalesTotalWeight().equals("0")) {
            String totWeight = objFragmentHelper.getConvertedPrice(objShoppingCart.getSalesTotalWeight());
            String strTotWeight = getActivity().getString(R.string.total_weight_no_space);
            alignLeftRightSmallTextFor2Inch(strTotWeight, totWeight);
        }
        if (objShoppingCart.getSalesTotalVolume() != null && !objShoppingCart.getSalesTotalVolume().equals("") && !objShoppingCart.getSalesTotalVolume().equals("0")) {
            String totVolume = objFragmentHelper.getConvertedPrice(objShoppingCart.getSalesTotalVolume());
            String strTotVolume = getActivity().getString(R.string.total_volume_no_space);
            alignLeftRightSmallTextFor2Inch(strTotVolume, totVolume);
        }
        // The comment line depends only on the setting being non-empty and the comment box holding
        // text. The printed text is trimmed.
        if (configurationData.getPrintCommentVisible() != null && !configurationData.getPrintCommentVisible().equals("") && !etOrderOfComment.getText().toString().equals("")) {
            String str = etOrderOfComment.getText().toString().trim();
            String strComment = getActivity().getString(R.string.comment_);
            alignLeftRightSmallTextFor2Inch(strComment, str);
        }

        printSmallTextFor2Inch("__________________________________________", 0, 1);

        String footer = getActivity().getString(R.string.thank);
        printSmallTextFor2Inch(footer, 2, 1);
        printNewLine(); // feeds one line of printer
        printNewLine(); // feeds one line of printer

        // The streams and socket are closed in finally, so they close even when flush fails.
        // mmSocket is static and set to null afterwards, so the next print needs a fresh
        // connection. If one close throws, the later closes are skipped and mmSocket stays set.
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


    // this will send text data to be printed by the printer in 2 inch
    private void alignLeftRightSmallTextFor2Inch(String strValue, String str2Value) {

        // Both arguments must be non-null, since their lengths are read before anything else. Only
        // the long-value branch ends with a line feed; the short branch leaves the printer
        // mid-line.
        Log.d("StrVlaue" + strValue, "strLength" + strValue.length());
        Log.d("Str2Vlaue" + str2Value, "strLength" + str2Value.length());
        int strLen = strValue.length();
        // Values longer than 25 characters are split at index 25. The head is written
        // left-aligned, then a line feed, then the tail. The right value follows the tail, and
        // another line feed ends the row.
        if (strLen > 25) {
            String substr = strValue.substring(25, strLen);
            String onlyCapital = strValue.replace(substr, "");
            try {
                mmOutputStream.write(PrinterCommand.ESC_ALIGN_LEFT);
                mmOutputStream.write(onlyCapital.getBytes());
            } catch (IOException e) {
                e.printStackTrace();
            }

            printNewLine();
            printText(substr);
            String strData = strValue;
            strLen = strData.length();
            // The line is treated as 42 columns wide. For a 30-character value and a 5-character
            // right value, 42 - 30 = 12 and 12 - 5 = 7 spaces go before the right value. When the
            // right value is 12 characters or longer, no padding is added.
            int spaceLen = 42 - strLen;
            int strVal1Len = 0;
            if (spaceLen > str2Value.length()) {
                int value = spaceLen - str2Value.length();
                strVal1Len = value;
            } else {
                str2Value.isEmpty();
            }
            String firstHalfLineInStr = new String(new char[strVal1Len]).replace("\0", " ");
            String allValue = firstHalfLineInStr + str2Value;
            allValue.trim();
            printText(allValue);
            printNewLine();

        } else {

            printText(strValue);
            String strData = strValue;
            strLen = strData.length();
            int spaceLen = 42 - strLen;
            // Clamped at zero because new char[n] throws NegativeArraySizeException for a negative
            // size. That happens when both strings together exceed 42 characters: 30 + 15 gives
            // -3, so no padding is added.
            int strVal1Len = Math.max(0, spaceLen - str2Value.length());
            String firstHalfLineInStr = new String(new char[strVal1Len]).replace("\0", " ");
            String allValue = firstHalfLineInStr + str2Value;
            printText(allValue);
        }
    }

    // Customize font size in 2 inch
    private void printSmallTextFor2Inch(String msg, int size, int align) {
        //Print config "mode"
        byte[] cc = new byte[]{0x1B, 0x21, 0x00};
        byte[] cc1 = new byte[]{0x1B, 0x21, 0x08};  // size 1
        byte[] cc2 = new byte[]{0x1B, 0x21, 0x20}; // size 2
        byte[] cc3 = new byte[]{0x1B, 0x21, 0x10}; // size 3
        byte[] cc4 = new byte[]{0x1B, 0x21, 0x03};
        // Size 0 uses this array after its last byte has bit 0 set, not the first array above.
        byte[] mFormat = new byte[]{0x1B, 0x21, 0x00};
        // size 0: mode with bit 0 set
        mFormat[2] |= 1;
        try {
            // A size other than 0 to 3 writes no mode command, so the printer keeps whatever mode
            // the previous line set. The same holds for an align value outside 0 to 2.
            switch (size) {
                case 0:
                    mmOutputStream.write(mFormat);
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
                    //Right align
                    mmOutputStream.write(PrinterCommand.ESC_ALIGN_RIGHT);
                    break;
            }
            // getBytes() encodes with the platform default charset.
            mmOutputStream.write(msg.getBytes());
            // Byte 10 is a line feed, so every call ends its own line. An empty msg just feeds one
            // blank line.
            mmOutputStream.write(10);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Prints the same receipt as printViewSmallDataFor2Inch, laid out through printCustom and
     * leftRightAlign with 32-character dividers. It also flushes and closes the connection at the
     * end.
     */
    private void printView() {
        ArrayList<SetGetOrderProduct> objProductList = getSelectedProductList();

        if (objExtraViewModel.getFirmDetail() != null) {
            if (objExtraViewModel.getFirmDetail().getFirmName() != null && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {
                String FirmName = objExtraViewModel.getFirmDetail().getFirmName();
                printCustom(FirmName, 2, 1);
            }

            String address = getFirmAddress(objExtraViewModel);
            if (address != null && !address.equals("")) {
                String firmAdd = address;
                printCustom(firmAdd, 0, 1);
            }

            if (objExtraViewModel.getFirmDetail().getFirmContactNo() != null && !objExtraViewModel.getFirmDetail().getFirmContactNo().equals("")) {
                String ContactNo = objExtraViewModel.getFirmDetail().getFirmContactNo();
                printCustom(ContactNo, 0, 1);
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

        String OrderHeader = getActivity().getString(R.string.order_header);
        printCustom(OrderHeader, 2, 1);
        printCustom("", 0, 0);

        String strOrdID = getActivity().getString(R.string.id) + ":#" + orderIdSeries + orderIdNo;
        if (!orderDate.equals("")) {
            String strDate = getActivity().getString(R.string.date) + objFragmentHelper.getCustomDateWithNoTime(orderDate);
            leftRightAlign(strOrdID, strDate);
        } else {
            orderDate = tvDateValue.getText().toString();
            String strDate = getActivity().getString(R.string.date) + objFragmentHelper.getCustomDateWithNoTime(orderDate);
            leftRightAlign(strOrdID, strDate);
        }

        setGetPartyName = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
        String partyName = setGetPartyName.getPartyName();
        printCustom(partyName, 0, 0);

        String CityValue = setGetPartyName.getCity();
        printCustom(CityValue, 0, 0);

        if (!setGetPartyName.getContactNo().equals("")) {
            String ContactNo = setGetPartyName.getContactNo();
            printCustom(ContactNo, 0, 0);
        }
        if (isUpdate.equals("update") && !isNewOrder) {
            if (billingAddresForUpdateOrder != null && !billingAddresForUpdateOrder.equals("")) {
                String billingAddHedaer = getActivity().getString(R.string.address) + ":";
                printCustom(billingAddHedaer, 0, 0);
                printCustom(billingAddresForUpdateOrder, 0, 0);
            }
        } else {
            if (billingAddresForNewOrder != null && !billingAddresForNewOrder.equals("")) {
                String billingAddHedaer = getActivity().getString(R.string.address) + ":";
                printCustom(billingAddHedaer, 0, 0);
                printCustom(billingAddresForNewOrder, 0, 0);
            }
        }


        printNewLine();

        String productName = getActivity().getString(R.string.product_name_head);
        String amt = getActivity().getString(R.string.amount);

        leftRightAlign(productName, amt);
        String qty = getActivity().getString(R.string.qty_hint) + " " + getString(R.string.unit) + " " + getString(R.string.price);
        printText(qty);

        printNewLine(); // feeds one line of printer

        printCustom("________________________________", 0, 1);

        if (objProductList.size() > 0) {
            for (int counter = 0; counter < objProductList.size(); counter++) {
                printNewLine(); // feeds one line of printer
                String firstHalfLine = objProductList.get(counter).getShortName();
                String secondHalfLine = " = " + objProductList.get(counter).getAmount();
                Log.d("firstHalfLine", "" + firstHalfLine);
                if (firstHalfLine.length() < 20) {
                    // Short names here are followed by a 12-space string, not the 22 used in the
                    // 2-inch layout.
                    String firstHalfLineInStr = new String(new char[12]).replace("\0", " ");
                    leftRightAlign(firstHalfLine, firstHalfLineInStr);

                    if (objProductList.get(counter).getRate() != null && !objProductList.get(counter).getRate().equals("0")) {
                        String qtyRate = objProductList.get(counter).getQty() + " " + objProductList.get(counter).getUnitOfMeasurement() + " " + objProductList.get(counter).getRate().trim();
                        leftRightAlign(qtyRate, secondHalfLine);
                    } else {
                        String qtyRate = objProductList.get(counter).getQty() + " " + objProductList.get(counter).getUnitOfMeasurement() + " ";
                        leftRightAlign(qtyRate, secondHalfLine);
                    }
                    printNewLine(); // feeds one line of printer
                } else {
                    String firstHalfLineInStr = new String(new char[2]).replace("\0", " ");
                    leftRight(firstHalfLine, firstHalfLineInStr);

                    if (objProductList.get(counter).getRate() != null && !objProductList.get(counter).getRate().equals("0")) {
                        String qtyRate = objProductList.get(counter).getQty() + " " + objProductList.get(counter).getUnitOfMeasurement() + " " + objProductList.get(counter).getRate().trim();
                        leftRightAlign(qtyRate, secondHalfLine);
                    } else {
                        String qtyRate = objProductList.get(counter).getQty() + " " + objProductList.get(counter).getUnitOfMeasurement() + " ";
                        leftRightAlign(qtyRate, secondHalfLine);
                    }
                    printNewLine(); // feeds one line of printer
                }
            }
        }

        printCustom("_______________________________", 0, 1);

        if (objShoppingCart.getSalesTotalAmount() != null && !objShoppingCart.getSalesTotalAmount().equals("") && !objShoppingCart.getSalesTotalAmount().equals("0")) {
            String totAmount = objFragmentHelper.getConvertedPrice(objShoppingCart.getSalesTotalAmount());
            String totAmt = getActivity().getString(R.string.total_amount_no_space);
            leftRightAlign(totAmt, totAmount);
        }
        if (objShoppingCart.getSalesTotalQty() != null && !objShoppingCart.getSalesTotalQty().equals("") && !objShoppingCart.getSalesTotalQty().equals("0")) {
            String totQty = objShoppingCart.getSalesTotalQty();
            String strTotQty = getActivity().getString(R.string.total_qty_no_space);
            leftRightAlign(strTotQty, totQty);
        }
        if (objShoppingCart.getSalesTotalWeight() != null && !objShoppingCart.getSalesTotalWeight().equals("") && !objShoppingCart.getSalesTotalWeight().equals("0")) {
            String totWeight = objFragmentHelper.getConvertedPrice(objShoppingCart.getSalesTotalWeight());
            String strTotWeight = getActivity().getString(R.string.total_weight_no_space);
            leftRightAlign(strTotWeight, totWeight);
        }
        if (objShoppingCart.getSalesTotalVolume() != null && !objShoppingCart.getSalesTotalVolume().equals("") && !objShoppingCart.getSalesTotalVolume().equals("0")) {
            String totVolume = objFragmentHelper.getConvertedPrice(objShoppingCart.getSalesTotalVolume());
            String strTotVolume = getActivity().getString(R.string.total_volume_no_space);
            leftRightAlign(strTotVolume, totVolume);
        }
        if (configurationData.getPrintCommentVisible() != null && !configurationData.getPrintCommentVisible().equals("") && !etOrderOfComment.getText().toString().equals("")) {
            String str = etOrderOfComment.getText().toString().trim();
            String strComment = getActivity().getString(R.string.comment_);
            leftRightAlign(strComment, str);
        }

        printCustom("_______________________________", 0, 1);
        String footer = getActivity().getString(R.string.thank);
        printCustom(footer, 2, 1);
        printNewLine(); // feeds one line of printer
        printNewLine(); // feeds one line of printer

        // Same flush-then-close sequence as the 2-inch layout; mmSocket is cleared so the next
        // print reconnects.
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

}
