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

/**
 * Order screen that can print the current order as a receipt on a narrow Bluetooth printer. It
 * writes raw printer bytes straight to mmOutputStream, so that stream must be open before any
 * print method runs.
 */
public class FragmentInventoryOrder extends Fragment implements SearchView.OnQueryTextListener, SearchView.OnCloseListener, View.OnClickListener, AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Static, so every instance of this fragment shares one printer socket. The print routine
     * closes it and sets it back to null after each receipt.
     */
    public static BluetoothSocket mmSocket = null;
     FragmentHelper objFragmentHelper;

    private CustomerSearchableSpinner nameSpinner;
    private String isUpdate = "";

    private String orderDate;
    private Integer orderIdNo;
    private String orderIdSeries;
    private SetGetPartyName setGetPartyName;
    private Boolean isNewOrder = Boolean.valueOf(true);
    private String billingAddresForNewOrder;
    private String billingAddresForUpdateOrder;
    private ShoppingCart objShoppingCart;
    private String comment;
    private ExtraViewModel objExtraViewModel;
    public InputStream mmInputStream;
    public OutputStream mmOutputStream;
    EditText etOrderOfComment;

    /**
     * Builds the whole receipt in order: firm header, order id and date, party details, a product
     * table, totals, the comment and the closing line. It then flushes the output and releases the
     * printer connection.
     */
    private void printViewSmallDataFor2Inch() {
        String firmName;
        String firmAddress;
        String FirmEmail;
        String gst;
        String orderDateN;
        String htOrderDataKey;
        String formatedDate;
        String billingAddHedaer;
        String str = "__________________________________________";
        ArrayList<SetGetOrderProduct> selctedProductList = getSelectedProductList();
        // The firm block is skipped entirely when there is no firm detail. Each field inside it is
        // printed only when it is non-null and non-empty.
        if (this.objExtraViewModel.getFirmDetail() != null) {
            if (!(this.objExtraViewModel.getFirmDetail().getFirmName() == null || this.objExtraViewModel.getFirmDetail().getFirmName().equals(""))) {
                firmName = this.objExtraViewModel.getFirmDetail().getFirmName();
                printSmallTextFor2Inch(firmName, 2, 1);
            }
            firmAddress = getFirmAddress(this.objExtraViewModel);
            if (!(firmAddress == null || firmAddress.equals(""))) {
                printSmallTextFor2Inch(firmAddress, 0, 1);
            }
            if (!(this.objExtraViewModel.getFirmDetail().getFirmContactNo() == null || this.objExtraViewModel.getFirmDetail().getFirmContactNo().equals(""))) {
                firmName = this.objExtraViewModel.getFirmDetail().getFirmContactNo();
                printSmallTextFor2Inch(firmName, 0, 1);
            }
            if (!(this.objExtraViewModel.getFirmDetail().getFirmEmail() == null || this.objExtraViewModel.getFirmDetail().getFirmEmail().equals(""))) {
                FirmEmail = this.objExtraViewModel.getFirmDetail().getFirmEmail();
                printSmallTextFor2Inch(FirmEmail, 0, 1);
            }
            if (!(this.objExtraViewModel.getFirmDetail().getGstNo() == null || this.objExtraViewModel.getFirmDetail().getGstNo().equals(""))) {
                gst = this.objExtraViewModel.getFirmDetail().getTaxType() + " : " + this.objExtraViewModel.getFirmDetail().getGstNo();
                printSmallTextFor2Inch(gst, 0, 1);
            }
            printSmallTextFor2Inch(str, 0, 1);
        }
        printSmallTextFor2Inch(getActivity().getString(R.string.order_header), 2, 1);
        FirmEmail = "";
        printSmallTextFor2Inch(FirmEmail, 0, 0);
        FirmEmail = getActivity().getString(R.string.id) + ":#" + this.orderIdSeries + this.orderIdNo;
        if (!this.orderDate.equals("")) {
            orderDateN = getActivity().getString(R.string.date) + this.objFragmentHelper.getCustomDateWithNoTime(this.orderDate);
            alignLeftRightSmallTextFor2Inch(FirmEmail, orderDateN);
        } else {
            orderDateN = getActivity().getString(R.string.date) + this.objFragmentHelper.getCustomDateWithNoTime(this.orderDate);
            alignLeftRightSmallTextFor2Inch(FirmEmail, orderDateN);
        }
        // The party comes from the spinner's current selection. Its city is printed
        // unconditionally, and its contact number must be non-null because equals is called on it.
        this.setGetPartyName = (SetGetPartyName) this.nameSpinner.getItemAtPosition(this.nameSpinner.getSelectedItemPosition());
        htOrderDataKey = this.setGetPartyName.getPartyName();
        printSmallTextFor2Inch(htOrderDataKey, 0, 0);
        formatedDate = this.setGetPartyName.getCity();
        printSmallTextFor2Inch(formatedDate, 0, 0);
        if (!this.setGetPartyName.getContactNo().equals("")) {
            formatedDate = this.setGetPartyName.getContactNo();
            printSmallTextFor2Inch(formatedDate, 0, 0);
        }
        // The new-order address is used unless this is an update of an existing order. Only when
        // isUpdate is "update" and isNewOrder is false is the update address printed.
        if (!this.isUpdate.equals("update") || this.isNewOrder.booleanValue()) {
            if (!(this.billingAddresForNewOrder == null || this.billingAddresForNewOrder.equals(""))) {
                billingAddHedaer = getActivity().getString(R.string.address) + ":";
                printSmallTextFor2Inch(billingAddHedaer, 0, 0);
                printSmallTextFor2Inch(this.billingAddresForNewOrder, 0, 0);
            }
        } else if (!(this.billingAddresForUpdateOrder == null || this.billingAddresForUpdateOrder.equals(""))) {
            billingAddHedaer = getActivity().getString(R.string.address) + ":";
            printSmallTextFor2Inch(billingAddHedaer, 0, 0);
            printSmallTextFor2Inch(this.billingAddresForUpdateOrder, 0, 0);
        }
        printNewLine();
        FirmEmail = getActivity().getString(R.string.product_name_head);
        orderDateN = getActivity().getString(R.string.amount);
        alignLeftRightSmallTextFor2Inch(FirmEmail, orderDateN);
        FirmEmail = getActivity().getString(R.string.qty_hint) + " " + getString(R.string.unit) + " " + getString(R.string.price);
        printText(FirmEmail);
        printNewLine();
        printSmallTextFor2Inch(str, 0, 1);
        if (selctedProductList.size() > 0) {
            for (int counter = 0; counter < selctedProductList.size(); counter++) {
                printNewLine();
                // Trimmed short names are used, so a null short name throws here.
                htOrderDataKey = ((SetGetOrderProduct) selctedProductList.get(counter)).getShortName().trim();
                formatedDate = " = " + ((SetGetOrderProduct) selctedProductList.get(counter)).getAmount();
                Log.d("firstHalfLine", "" + htOrderDataKey);
                String rate;
                // Names under 36 characters go through the 42-column aligner with a 28-space
                // filler. Names of 26–35 characters are still split at 25 by that aligner. Longer
                // names use the large-data layout instead.
                if (htOrderDataKey.length() < 36) {
                    orderDateN = new String(new char[28]).replace("\0", " ");
                    alignLeftRightSmallTextFor2Inch(htOrderDataKey, orderDateN);
                    // A rate that is null or "0" leaves the price out, so the line shows only
                    // quantity and unit.
                    if (((SetGetOrderProduct) selctedProductList.get(counter)).getRate() == null || ((SetGetOrderProduct) selctedProductList.get(counter)).getRate().equals("0")) {
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append(((SetGetOrderProduct) selctedProductList.get(counter)).getQty());
                        stringBuilder.append(" ");
                        stringBuilder.append(((SetGetOrderProduct) selctedProductList.get(counter)).getUnitOfMeasurement());
                        stringBuilder.append(" ");
                        alignLeftRightSmallTextFor2Inch(stringBuilder.toString(), formatedDate);
                    } else {
                        StringBuilder stringBuilder2 = new StringBuilder();
                        stringBuilder2.append(((SetGetOrderProduct) selctedProductList.get(counter)).getQty());
                        stringBuilder2.append(" ");
                        stringBuilder2.append(((SetGetOrderProduct) selctedProductList.get(counter)).getUnitOfMeasurement());
                        stringBuilder2.append(" ");
                        stringBuilder2.append(((SetGetOrderProduct) selctedProductList.get(counter)).getRate().trim());
                        alignLeftRightSmallTextFor2Inch(stringBuilder2.toString(), formatedDate);
                    }
                    printNewLine();
                } else {
                    rate = new String(new char[5]).replace("\0", " ");
                    leftRightAlignForLargeData(htOrderDataKey, rate);
                    if (((SetGetOrderProduct) selctedProductList.get(counter)).getRate() == null || ((SetGetOrderProduct) selctedProductList.get(counter)).getRate().equals("0")) {
                        StringBuilder stringBuilder3 = new StringBuilder();
                        stringBuilder3.append(((SetGetOrderProduct) selctedProductList.get(counter)).getQty());
                        stringBuilder3.append(" ");
                        stringBuilder3.append(((SetGetOrderProduct) selctedProductList.get(counter)).getUnitOfMeasurement());
                        stringBuilder3.append(" ");
                        alignLeftRightSmallTextFor2Inch(stringBuilder3.toString(), formatedDate);
                    } else {
                        StringBuilder stringBuilder4 = new StringBuilder();
                        stringBuilder4.append(((SetGetOrderProduct) selctedProductList.get(counter)).getQty());
                        stringBuilder4.append(" ");
                        stringBuilder4.append(((SetGetOrderProduct) selctedProductList.get(counter)).getUnitOfMeasurement());
                        stringBuilder4.append(" ");
                        stringBuilder4.append(((SetGetOrderProduct) selctedProductList.get(counter)).getRate().trim());
                        alignLeftRightSmallTextFor2Inch(stringBuilder4.toString(), formatedDate);
                    }
                    printNewLine();
                }
            }
        }
        printSmallTextFor2Inch(str, 0, 1);
        // Each total is printed only when it is non-null, non-empty and not "0". Weight and volume
        // pass through the same price formatter as the amount.
        if (!(this.objShoppingCart.getSalesTotalAmount() == null || this.objShoppingCart.getSalesTotalAmount().equals("") || this.objShoppingCart.getSalesTotalAmount().equals("0"))) {
            formatedDate = this.objFragmentHelper.getConvertedPrice(this.objShoppingCart.getSalesTotalAmount());
            alignLeftRightSmallTextFor2Inch(getActivity().getString(R.string.total_amount_no_space), formatedDate);
        }
        if (!(this.objShoppingCart.getSalesTotalQty() == null || this.objShoppingCart.getSalesTotalQty().equals("") || this.objShoppingCart.getSalesTotalQty().equals("0"))) {
            formatedDate = this.objShoppingCart.getSalesTotalQty();
            alignLeftRightSmallTextFor2Inch(getActivity().getString(R.string.total_qty_no_space), formatedDate);
        }
        if (!(this.objShoppingCart.getSalesTotalWeight() == null || this.objShoppingCart.getSalesTotalWeight().equals("") || this.objShoppingCart.getSalesTotalWeight().equals("0"))) {
            formatedDate = this.objFragmentHelper.getConvertedPrice(this.objShoppingCart.getSalesTotalWeight());
            alignLeftRightSmallTextFor2Inch(getActivity().getString(R.string.total_weight_no_space), formatedDate);
        }
        if (!(this.objShoppingCart.getSalesTotalVolume() == null || this.objShoppingCart.getSalesTotalVolume().equals("") || this.objShoppingCart.getSalesTotalVolume().equals("0"))) {
            formatedDate = this.objFragmentHelper.getConvertedPrice(this.objShoppingCart.getSalesTotalVolume());
            alignLeftRightSmallTextFor2Inch(getActivity().getString(R.string.total_volume_no_space), formatedDate);
        }
        // The comment is read from the edit text, not from the comment field. It is printed only
        // if the raw text is non-empty.
        if (!this.etOrderOfComment.getText().toString().equals("")) {
            formatedDate = this.etOrderOfComment.getText().toString().trim();
            alignLeftRightSmallTextFor2Inch(getActivity().getString(R.string.comment), formatedDate);
        }
        printNewLine();
        printSmallTextFor2Inch(str, 0, 1);
        printSmallTextFor2Inch(getActivity().getString(R.string.thank), 2, 1);
        printNewLine();
        printNewLine();
        // Flush first so the whole receipt is sent before teardown. The finally block closes the
        // streams and the socket even if the flush fails. It only does this while mmSocket is
        // non-null; otherwise the streams are left open.
        try {
            this.mmOutputStream.flush();
        } catch (IOException e2) {
            e2.printStackTrace();
        } finally {
            if (mmSocket != null) {
                try {
                    this.mmOutputStream.close();
                    this.mmInputStream.close();
                    mmSocket.close();
                    // Clearing the shared socket means the next print has to open a new
                    // connection.
                    mmSocket = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // Prints the first text on the left and pads the second to the right edge of a 42-column line
    private void alignLeftRightSmallTextFor2Inch(String strVlaue, String str2Vlaue) {
        Log.d("StrVlaue" + strVlaue, "strLength" + strVlaue.length());
        Log.d("Str2Vlaue" + str2Vlaue, "strLength" + str2Vlaue.length());
        String bla;
        // Text longer than 25 columns is split. The first 25 characters go on one line and the
        // rest on the next, followed by a separate line holding the padded right-hand value.
        if (strVlaue.length() > 25) {
            String bla2 = strVlaue.substring(25, strVlaue.length());
            String test = strVlaue.substring(0, 25);
            try {
                this.mmOutputStream.write(PrinterCommand.ESC_ALIGN_LEFT);
                this.mmOutputStream.write(test.getBytes());
            } catch (IOException e) {
                e.printStackTrace();
            }
            printNewLine();
            printText(bla2);
            bla = strVlaue.substring(0, strVlaue.length());
            int len = bla.length();
            // The padding is based on the full text length. For example, 30 characters of text and
            // " = 150" (6 characters) give 42 - 30 = 12, then 12 - 6 = 6 spaces. When the value
            // does not fit, or the text is 42 or more characters, the padding is 0.
            len = 42 - len;
            int j = 0;
            if (len > str2Vlaue.length()) {
                j = len - str2Vlaue.length();
            } else if (str2Vlaue.isEmpty()) {
                j = 0;
            }
            String str2VlaueUPDATED = new String(new char[j]).replace("\0", " ") + str2Vlaue;
            str2VlaueUPDATED.trim();
            printText(str2VlaueUPDATED);
            printNewLine();
            return;
        }
        printText(strVlaue);
        int j = 42 - strVlaue.length();
        // Short case: both parts share one 42-column line. For example, "Total" (5) and "150" (3)
        // get 42 - 5 - 3 = 34 spaces between them. The padding never goes below zero.
        String str2VlaueUPDATED = new String(new char[Math.max(0, j - str2Vlaue.length())]).replace("\0", " ") + str2Vlaue;
        printText(str2VlaueUPDATED);
    }

    /**
     * Sends a print-mode command chosen by size, then an alignment command, then the text and a
     * line feed (byte 10). A size outside 0–3 or an align outside 0–2 sends no command, so the
     * printer keeps whatever mode or alignment was last set.
     */
    private void printSmallTextFor2Inch(String msg, int size, int align) {
        byte[] bs = new byte[]{27, 33, (byte) 0};
        byte[] bb = new byte[]{(byte) 27, (byte) 33, (byte) 8};
        byte[] bb2 = new byte[]{(byte) 27, (byte) 33, (byte) 32};
        byte[] bb3 = new byte[]{(byte) 27, (byte) 33, (byte) 16};
        byte[] bs1 = new byte[]{(byte) 27, (byte) 33, (byte) 3};
        byte[] format = new byte[]{(byte) 27, (byte) 33, (byte) 0};
        // Sets the low bit, so size 0 sends {27, 33, 1} rather than the all-zero third byte.
        format[2] = (byte) (1 | format[2]);
        try {
            switch (size) {
                case 0:
                    this.mmOutputStream.write(format);
                    break;
                case 1:
                    this.mmOutputStream.write(bb);
                    break;
                case 2:
                    this.mmOutputStream.write(bb2);
                    break;
                case 3:
                    this.mmOutputStream.write(bb3);
                    break;
            }
            switch (align) {
                case 0:
                    this.mmOutputStream.write(PrinterCommand.ESC_ALIGN_LEFT);
                    break;
                case 1:
                    this.mmOutputStream.write(PrinterCommand.ESC_ALIGN_CENTER);
                    break;
                case 2:
                    this.mmOutputStream.write(PrinterCommand.ESC_ALIGN_RIGHT);
                    break;
            }
            // getBytes() uses the platform default charset, so non-ASCII text depends on the
            // device's encoding.
            this.mmOutputStream.write(msg.getBytes());
            this.mmOutputStream.write(10);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
