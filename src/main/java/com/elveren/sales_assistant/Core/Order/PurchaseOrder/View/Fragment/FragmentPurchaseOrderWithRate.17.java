package com.elveren.sales_assistant.Core.Order.PurchaseOrder.View.Fragment;
import android.bluetooth.BluetoothSocket;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import androidx.fragment.app.Fragment;
import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.SetGetOrderProduct;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.Core.Util.PrinterCommand;
import com.elveren.sales_assistant.Core.Vendor.Model.Entity.Vendor;
import com.elveren.sales_assistant.Core.Vendor.View.Fragment.VendorSearchableSpinner;
import com.elveren.sales_assistant.R;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * A Order Fragment class
 */
public class FragmentPurchaseOrderWithRate extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, AdapterView.OnItemSelectedListener {

    // bluetooth printer socket
    public static BluetoothSocket mmSocket;
    private String comment;
    private EditText etComment;
    private ExtraViewModel objExtraViewModel;
    private FragmentHelper objFragmentHelper;
    private ShoppingCart objShoppingCart;
    private String orderDate;
    private Integer orderId;
    private ArrayList<Product> productList;
    private String purchaseOrderIdSeries;
    private VendorSearchableSpinner vendorSpinner;
    // app config data
    private SetGetConfig configurationData = null;

    // variable using for bluetooth printer
    public OutputStream mmOutputStream;
    /**
     * printViewSmallFor3Inch closes both streams but leaves these fields set. A non-null stream
     * here therefore does not mean it is still open.
     */
    public InputStream mmInputStream;

    /**
     * Prints the purchase order on the Bluetooth printer in this order: firm header, title, id and
     * date, vendor, item table, totals, comment and footer. It then flushes and closes the printer
     * connection.
     */
    private void printViewSmallFor3Inch() {
        ArrayList<SetGetOrderProduct> orderProductList;
        orderProductList = getSelectedProductList();

        // print header
        if (objExtraViewModel.getFirmDetail() != null) {
            // firm name
            if (objExtraViewModel.getFirmDetail().getFirmName() != null && !objExtraViewModel.getFirmDetail().getFirmName().equals(""))
                printCustomFor3inch(objExtraViewModel.getFirmDetail().getFirmName(), 2, 1);
            // firm address
            String strAdd = getFirmAddress(objExtraViewModel);
            if (strAdd != null && !strAdd.equals(""))
                printCustomFor3inch(strAdd, 0, 1);
            // mobile no
            if (objExtraViewModel.getFirmDetail().getFirmContactNo() != null && !objExtraViewModel.getFirmDetail().getFirmContactNo().equals(""))
                printCustomFor3inch(objExtraViewModel.getFirmDetail().getFirmContactNo(), 0, 1);
            // email
            if (objExtraViewModel.getFirmDetail().getFirmEmail() != null && !objExtraViewModel.getFirmDetail().getFirmEmail().equals(""))
                printCustomFor3inch(objExtraViewModel.getFirmDetail().getFirmEmail(), 0, 1);
            // tin/gsti no
            if (objExtraViewModel.getFirmDetail().getGstNo() != null && !objExtraViewModel.getFirmDetail().getGstNo().equals(""))
                printCustomFor3inch(objExtraViewModel.getFirmDetail().getTaxType() + " : " + objExtraViewModel.getFirmDetail().getGstNo(), 0, 1);
            // The 64 underscores match the 64-column line width used by the alignment methods.
            printCustomFor3inch("________________________________________________________________", 0, 1);
        }

        // print order title
        printCustomFor3inch(getActivity().getString(R.string.order_header), 2, 1);
        printCustomFor3inch("", 0, 0);

        // print order id/no and date
        String orderIdNo = getActivity().getString(R.string.id) + ":#" + purchaseOrderIdSeries + orderId;
        //print order date
        if (!orderDate.equals("")) {
            String orderDate = this.orderDate;
            String orderDate2 = getActivity().getString(R.string.date) + objFragmentHelper.getCustomDateWithNoTime(orderDate);
            // The order id goes on the left and the formatted date on the right of the same
            // 64-column line.
            leftRightAlignFor4inchPrinter(orderIdNo, orderDate2);
        } else {
            String orderDate = this.orderDate;
            String orderDate2 = getActivity().getString(R.string.date) + objFragmentHelper.getCustomDateWithNoTime(orderDate);
            leftRightAlignFor4inchPrinter(orderIdNo, orderDate2);
        }

        // print customer name, city, full address name, contact details
        Vendor vendor = (Vendor) vendorSpinner.getItemAtPosition(vendorSpinner.getSelectedItemPosition());
        String vendorName = vendor.getName();
        printCustomFor3inch(vendorName, 0, 0);

        String city = vendor.getCity();
        printCustomFor3inch(city, 0, 0);
        // equals() is called directly on the contact number and the address, so both must be
        // non-null. City and name are printed as they are.
        if (!vendor.getContactNo().equals("")) {
            String contactDetails = vendor.getContactNo();
            printCustomFor3inch(contactDetails, 0, 0);
        }
        if (!getAddress(vendor).equals("")) {
            String address = getActivity().getString(R.string.address_label) + getAddress(vendor);
            printCustomFor3inch(address, 0, 0);
        }

        printNewLine();
        // print table header
        leftRightAlignFor4inchPrinter(getActivity().getString(R.string.product_name_head), getActivity().getString(R.string.amount));
        printText(getActivity().getString(R.string.qty_hint) + " " + getString(R.string.unit) + " " + getString(R.string.price));
        printNewLine();
        printCustomFor3inch("________________________________________________________________", 0, 1);


        // print product name with qty
        if (orderProductList.size() > 0) {
            for (int i = 0; i < orderProductList.size(); i++) {
                printNewLine();
                String firstHalfLine = orderProductList.get(i).getShortName().trim();
                String secondHalfLine = " = " + orderProductList.get(i).getAmount();
                Log.d("firstHalfLine", "" + firstHalfLine);

                // Names under 36 characters fit on one line. The 28 blanks on the right fill it to
                // exactly 64 columns. For example, a 20-character name gets 64 - 20 - 28 = 16
                // spaces, then the 28 blanks. At the 35-character limit, 1 space is left.
                if (firstHalfLine.length() < 36) {
                    String strPaddings = new String(new char[28]).replace("\0", " ");
                    leftRightAlignFor4inchPrinter(firstHalfLine, strPaddings);
                    // A rate that is null or "0" is left out, and the line shows only quantity and
                    // unit.
                    if (orderProductList.get(i).getRate() != null && !orderProductList.get(i).getRate().equals("0")) {
                        String secondHalfLine1 = orderProductList.get(i).getQty() + " " + orderProductList.get(i).getUnitOfMeasurement() + " " + orderProductList.get(i).getRate().trim();
                        leftRightAlignFor4inchPrinter(secondHalfLine1, secondHalfLine);
                    } else {
                        String secondHalfLine1 = orderProductList.get(i).getQty() + " " + orderProductList.get(i).getUnitOfMeasurement() + " ";
                        leftRightAlignFor4inchPrinter(secondHalfLine1, secondHalfLine);
                    }
                    printNewLine();

                } else {
                    // Names of 36 characters or more go through the wrapping variant. The 5 blanks
                    // are used as the right-hand text after the last chunk.
                    String strPaddings = new String(new char[5]).replace("\0", " ");
                    leftRightAlignForLargeData(firstHalfLine, strPaddings);
                    if (orderProductList.get(i).getRate() != null && !orderProductList.get(i).getRate().equals("0")) {
                        String secondHalfLine1 = orderProductList.get(i).getQty() + " " + orderProductList.get(i).getUnitOfMeasurement() + " " + orderProductList.get(i).getRate().trim();
                        leftRightAlignFor4inchPrinter(secondHalfLine1, secondHalfLine);
                    } else {
                        String secondHalfLine1 = orderProductList.get(i).getQty() + " " + orderProductList.get(i).getUnitOfMeasurement() + " ";
                        leftRightAlignFor4inchPrinter(secondHalfLine1, secondHalfLine);
                    }
                    printNewLine();
                    // Wrapped long names get an extra blank line so the items stay visually
                    // separated.
                    printNewLine();
                }
            }
        }

        // print total amount and qty
        printCustomFor3inch("________________________________________________________________", 0, 1);
        // The totals are compared as strings. Null, "" and "0" are skipped, but a value such as
        // "0.00" is still printed.
        if (objShoppingCart.getPurchaseTotalAmount() != null && !objShoppingCart.getPurchaseTotalAmount().equals("") && !objShoppingCart.getPurchaseTotalAmount().equals("0")) {
            String totalAmt = objFragmentHelper.getConvertedPrice(objShoppingCart.getPurchaseTotalAmount());
            leftRightAlignFor4inchPrinter(getActivity().getString(R.string.total_amount_no_space), totalAmt);
        }

        if (objShoppingCart.getPurchaseTotalQty() != null && !objShoppingCart.getPurchaseTotalQty().equals("") && !objShoppingCart.getPurchaseTotalQty().equals("0")) {
            String totalQty = objShoppingCart.getPurchaseTotalQty();
            leftRightAlignFor4inchPrinter(getActivity().getString(R.string.total_qty_no_space), totalQty);
        }

        // print total weight
        if (objShoppingCart.getPurchaseTotalWeight() != null && !objShoppingCart.getPurchaseTotalWeight().equals("") && !objShoppingCart.getPurchaseTotalWeight().equals("0")) {
            String totalWeight = objFragmentHelper.getConvertedPrice(objShoppingCart.getPurchaseTotalWeight());
            leftRightAlignFor4inchPrinter(getActivity().getString(R.string.total_weight_no_space), totalWeight);
        }

        // print total volume
        if (objShoppingCart.getPurchaseTotalVolume() != null && !objShoppingCart.getPurchaseTotalVolume().equals("") && !objShoppingCart.getPurchaseTotalVolume().equals("0")) {
            String stotalVolume = objFragmentHelper.getConvertedPrice(objShoppingCart.getPurchaseTotalVolume());
            leftRightAlignFor4inchPrinter(getActivity().getString(R.string.total_volume_no_space), stotalVolume);
        }

        // print comment if comments are enable
        if (configurationData.getPrintCommentVisible() != null && !configurationData.getPrintCommentVisible().equals("") && !etComment.getText().toString().equals("")) {
            String comment = etComment.getText().toString().trim();
            leftRightAlignFor4inchPrinter(getActivity().getString(R.string.comment), comment);
        }

        printNewLine();
        printCustomFor3inch("________________________________________________________________", 0, 1);

        // print thanks message at footer part
        printCustomFor3inch(getActivity().getString(R.string.thank), 2, 1);

        printNewLine();
        printNewLine();
        try {
            // Flushing first makes sure buffered receipt bytes reach the printer before the
            // connection is closed.
            mmOutputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The streams and the socket are closed only when the socket is non-null. Nulling the
            // static socket means every later print must reconnect first.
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

    private void leftRightAlignForLargeData(String msg, String msg1) {
        Log.d("StrVlaue" + msg, "strLength" + msg.length());
        Log.d("Str2Vlaue" + msg1, "strLength" + msg1.length());
        // The first 36 characters are printed on their own line. The rest is followed by msg1,
        // padded out to 64 columns. For example, a 50-character msg leaves a 14-character
        // remainder; with a 5-character msg1 that gives 64 - 14 - 5 = 45 spaces.
        if (msg.length() > 36) {
            String string1 = msg.substring(0, 36);
            Log.d("string1", "" + string1);
            try {
                mmOutputStream.write(PrinterCommand.ESC_ALIGN_LEFT); // left
                mmOutputStream.write(string1.getBytes());
            } catch (IOException e) {
                e.printStackTrace();
            }
            printNewLine();

            String string2 = msg.substring(36);
            Log.d("string2", "" + string2);
            printText(string2);

            String commenttt = string2;
            int intstringlenth = commenttt.length();
            int rightWiseLength = 64 - intstringlenth;
            int forpaddingspe = 0;
            // When msg1 does not fit after the remainder, the padding stays 0 and msg1 follows it
            // directly.
            if (rightWiseLength > msg1.length()) {
                forpaddingspe = rightWiseLength - msg1.length();
            } else {
                msg1.isEmpty();
            }
            String strPaddings = new String(new char[forpaddingspe]).replace("\0", " ");
            String forprintnt = strPaddings + msg1;
            forprintnt.trim();
            printText(forprintnt);
        } else {
            printText(msg);
            int rightWiseLength = 64 - msg.length();
            int forpaddingspe = rightWiseLength - msg1.length();
            String strPaddings = new String(new char[forpaddingspe]).replace("\0", " ");
            String forprintnt = strPaddings + msg1;
            printText(forprintnt);
        }
    }

    /**
     * Prints the first text left aligned and the second text right aligned on a 64 character line.
     */
    private void leftRightAlignFor4inchPrinter(String msg, String msg1) {
        Log.d("StrVlaue" + msg, "strLength" + msg.length());
        Log.d("Str2Vlaue" + msg1, "strLength" + msg1.length());
        // A left text longer than 36 characters is split: the first 36 characters go on their own
        // line, and the remainder shares a line with the right-aligned text.
        if (msg.length() > 36) {
            String string1 = msg.substring(0, 36);
            Log.d("string1", "" + string1);
            printText(string1);
            printNewLine();

            String string2 = msg.substring(36);
            Log.d("string2", "" + string2);
            printText(string2);

            int intstringlenth = string2.length();
            int rightWiseLength = 64 - intstringlenth;
            int forpaddingspe = 0;
            if (rightWiseLength > msg1.length()) {
                forpaddingspe = rightWiseLength - msg1.length();
            } else {
                msg1.isEmpty();
            }
            String strPaddings = new String(new char[forpaddingspe]).replace("\0", " ");
            String forprintnt = strPaddings + msg1;
            forprintnt.trim();
            printText(forprintnt);
        } else {
            printText(msg);
            int rightWiseLength = 64 - msg.length();
            // The padding is clamped at 0, so a pair longer than 64 characters prints with no gap
            // instead of failing. For example, 30 + 40 characters gives 64 - 30 - 40 = -6, so 0
            // spaces.
            int forpaddingspe = Math.max(0, rightWiseLength - msg1.length());
            String strPaddings = new String(new char[forpaddingspe]).replace("\0", " ");
            String forprintnt = strPaddings + msg1;
            printText(forprintnt);
        }
    }

    /**
     * Custom alignment left,right and center
     *
     * @param msg   string
     * @param size  font size
     * @param align left center right
     */
    private void printCustomFor3inch(String msg, int size, int align) {
        // Each array is an ESC ! command whose third byte sets the print mode. Size values other
        // than 0 to 3 send no mode command, so the mode from the previous call stays in effect.
        byte[] bb = new byte[]{0x1B, 0x21, 0x08};   // 1 - only bold text
        byte[] bb2 = new byte[]{0x1B, 0x21, 0x20}; // 2 - bold with medium text
        byte[] bb3 = new byte[]{0x1B, 0x21, 0x10}; // 3 - bold with large text
        byte[] bb4 = new byte[]{0x1B, 0x21, 0x03};
        byte[] formatText = new byte[]{0x1B, 0x21, 0x00}; // 0 - normal size text
        // This turns the mode byte from 0x00 into 0x01, so size 0 always sends 0x1B 0x21 0x01 and
        // never 0x1B 0x21 0x00.
        formatText[2] |= 0x01;
        try {
            switch (size) {
                case 0:
                    mmOutputStream.write(formatText);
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

            // Align values other than 0 to 2 send no alignment command, so the previous alignment
            // stays in effect.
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
            // getBytes() uses the platform default charset. Characters the printer cannot map may
            // print differently.
            mmOutputStream.write(msg.getBytes());
            // Every call ends with a line feed, so each call prints exactly one line, even for an
            // empty msg.
            mmOutputStream.write(0x0A);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * method print LargeDataFor2Inch
     */
    private void printLargeDataFor2Inch() {
        // Printing happens only when both streams are set; otherwise the call does nothing and
        // reports nothing.
        if (mmOutputStream != null && mmInputStream != null) {
            printViewLargeDataFor2Inch();
        }
    }
}
