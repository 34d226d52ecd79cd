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

public class FragmentPurchaseOrderWithRate extends Fragment
        implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener,
        AdapterView.OnItemSelectedListener {

    private VendorSearchableSpinner vendorSpinner;
    private Integer orderId;
    private String orderDate, purchaseOrderIdSeries, comment;
    private SetGetConfig configurationData = null;
    private ShoppingCart objShoppingCart;
    private ArrayList<Product> productList;
    private EditText etComment;
    private FragmentHelper objFragmentHelper;
    private ExtraViewModel objExtraViewModel;
    /**
     * Static, so one socket is shared by every instance of this fragment, while the streams belong
     * to each instance.
     */
    public static BluetoothSocket mmSocket;
    public OutputStream mmOutputStream;
    public InputStream mmInputStream;
    /**
     * Sends the whole purchase order receipt in the large layout: firm header, order id and date,
     * vendor, item lines, totals, comment and footer. It expects mmOutputStream and mmInputStream
     * to be open, and orderDate, configurationData and the selected vendor to be non-null.
     */
    private void printViewLargeDataFor2Inch() {

        // This local list of order products hides the productList field, which holds Product
        // items.
        ArrayList<SetGetOrderProduct> productList = getSelectedProductList();

        if (objExtraViewModel.getFirmDetail() != null) {

            if (objExtraViewModel.getFirmDetail().getFirmName() != null && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {

                String firmName = objExtraViewModel.getFirmDetail().getFirmName();
                printLargeTextFor2Inch(firmName,
                        2,
                        1);
            }

            String address = getFirmAddress(objExtraViewModel);
            if (address != null && !address.equals("")) {
                printLargeTextFor2Inch(address,
                        0,
                        1);
            }

            if (objExtraViewModel.getFirmDetail().getFirmContactNo() != null && !objExtraViewModel.getFirmDetail().getFirmContactNo().equals("")) {

                String FirmContactNo = objExtraViewModel.getFirmDetail().getFirmContactNo();
                printLargeTextFor2Inch(FirmContactNo,
                        0,
                        1);
            }

            if (objExtraViewModel.getFirmDetail().getFirmEmail() != null && !objExtraViewModel.getFirmDetail().getFirmEmail().equals("")) {

                String FirmEmail = objExtraViewModel.getFirmDetail().getFirmEmail();
                printLargeTextFor2Inch(FirmEmail,
                        0,
                        1);
            }

            if (objExtraViewModel.getFirmDetail().getGstNo() != null && !objExtraViewModel.getFirmDetail().getGstNo().equals("")) {

                String GstNo = objExtraViewModel.getFirmDetail().getTaxType()
                        + " : " + objExtraViewModel.getFirmDetail().getGstNo();
                printLargeTextFor2Inch(GstNo,
                        0,
                        1);
            }

            // Sixteen underscores are used for the large layout's dividers, while the small layout
            // uses 42.
            printLargeTextFor2Inch("________________",
                    0,
                    1);
        }

        //  TITLE
        printLargeTextFor2Inch(getActivity().getString(R.string.order_header),
                2,
                1);

        //  EMPTY LINE
        printLargeTextFor2Inch("",
                0,
                0);

        // ORDER ID & DATE
        String orderValue = getActivity().getString(R.string.id) + ":#" + purchaseOrderIdSeries + orderId;
        // orderDate must be non-null, since equals is called on it directly.
        if (!orderDate.equals("")) {
            String orderDateValue = getActivity().getString(R.string.date) + objFragmentHelper.getCustomDateWithNoTime(orderDate);
            alignLeftRightLargeTextFor2Inch(orderValue,
                    orderDateValue);
        } else {
            String orderDateValue = getActivity().getString(R.string.date) + objFragmentHelper.getCustomDateWithNoTime(orderDate);
            alignLeftRightLargeTextFor2Inch(orderValue,
                    orderDateValue);
        }


        // VENDOR NAME, CITY, PHONE NO & ADDRESS
        Vendor vendor = (Vendor) vendorSpinner.getItemAtPosition(vendorSpinner.getSelectedItemPosition());

        String customerName = vendor.getName();
        printLargeTextFor2Inch(customerName,
                0,
                0);

        String city = vendor.getCity();
        printLargeTextFor2Inch(city,
                0,
                0);

        // getContactNo() must be non-null. Only the empty string skips the phone line, and the
        // name and city are printed even when empty.
        if (!vendor.getContactNo().equals("")) {

            String phoneNo = vendor.getContactNo();
            printLargeTextFor2Inch(phoneNo,
                    0,
                    0);
        }

        // getAddress is called twice, once for the test and once for the printed text.
        if (!getAddress(vendor).equals("")) {
            String addressVendor = getActivity().getString(R.string.address_label) + getAddress(vendor);
            printLargeTextFor2Inch(addressVendor,
                    0,
                    0);
        }

        printNewLine();

        // ITEMS // QTY // AMOUNT
        alignLeftRightSmallTextFor2Inch(getActivity().getString(R.string.product_name_head),
                getActivity().getString(R.string.amount));

        printNewLine();

        // printText sends this header without the size and alignment commands that
        // printLargeTextFor2Inch writes first.
        printText(getActivity().getString(R.string.qty_hint)
                + " "
                + getString(R.string.unit)
                + " "
                + getString(R.string.price));

        printNewLine();

        printLargeTextFor2Inch("________________",
                0,
                1);

        // Each item prints its name line, then quantity, unit and rate against " = " plus the
        // amount. Names shorter than 8 characters get one extra line break after the item, and
        // longer ones get two.
        if (productList.size() > 0) {
            for (int counter = 0; counter < productList.size(); counter++) {
                printNewLine();
                String firstHalfLine = productList.get(counter).getShortName().trim();
                String secondHalfLine = " = " + productList.get(counter).getAmount();
                Log.d("firstHalfLine", "" + firstHalfLine);

                if (firstHalfLine.length() < 8) {
                    String space = new String(new char[6]).replace("\0", " ");
                    alignLeftRightLargeTextFor2Inch(firstHalfLine, space);
                    // A null rate or a rate of exactly "0" leaves the rate off the line. A rate
                    // such as "0.00" is still printed.
                    if (productList.get(counter).getRate() != null && !productList.get(counter).getRate().equals("0")) {
                        String value = productList.get(counter).getQty() + " "
                                + productList.get(counter).getUnitOfMeasurement() + " "
                                + productList.get(counter).getRate().trim();
                        alignLeftRightLargeTextFor2Inch(value, secondHalfLine);
                    } else {
                        String value = productList.get(counter).getQty() + " "
                                + productList.get(counter).getUnitOfMeasurement() + " ";
                        alignLeftRightLargeTextFor2Inch(value, secondHalfLine);
                    }
                    printNewLine();
                } else {
                    String space = new String(new char[2]).replace("\0", " ");
                    alignLeftRightLargeTextFor2Inch(firstHalfLine, space);
                    if (productList.get(counter).getRate() != null && !productList.get(counter).getRate().equals("0")) {
                        String value = productList.get(counter).getQty() + " "
                                + productList.get(counter).getUnitOfMeasurement() + " "
                                + productList.get(counter).getRate().trim();
                        alignLeftRightLargeTextFor2Inch(value, secondHalfLine);
                    } else {
                        String value = productList.get(counter).getQty() + " "
                                + productList.get(counter).getUnitOfMeasurement() + " ";
                        alignLeftRightLargeTextFor2Inch(value, secondHalfLine);
                    }
                    printNewLine();
                    printNewLine();
                }
            }
        }

        printLargeTextFor2Inch("________________",
                0,
                1);


        // Total Amount
        if (objShoppingCart.getPurchaseTotalAmount() != null &&
                !objShoppingCart.getPurchaseTotalAmount().equals("") &&
                !objShoppingCart.getPurchaseTotalAmount().equals("0")) {

            // Reached only when the total is non-null, non-empty and not the exact string "0". A
            // value of "0.00" still prints.
            String price = objFragmentHelper.getConvertedPrice(objShoppingCart.getPurchaseTotalAmount());
            alignLeftRightLargeTextFor2Inch(getActivity().getString(R.string.total_amount_no_space),
                    price);
        }

        // Total Qty
        if (objShoppingCart.getPurchaseTotalQty() != null &&
                !objShoppingCart.getPurchaseTotalQty().equals("") &&
                !objShoppingCart.getPurchaseTotalQty().equals("0")) {
            String qty = objShoppingCart.getPurchaseTotalQty();
            alignLeftRightLargeTextFor2Inch(getActivity().getString(R.string.total_qty_no_space),
                    qty);

        }

        // Total Weight
        if (objShoppingCart.getPurchaseTotalWeight() != null &&
                !objShoppingCart.getPurchaseTotalWeight().equals("") &&
                !objShoppingCart.getPurchaseTotalWeight().equals("0")) {
            // Weight and volume go through getConvertedPrice, the same call used for the amount,
            // while the quantity is printed as stored.
            String weight = objFragmentHelper.getConvertedPrice(objShoppingCart.getPurchaseTotalWeight());
            alignLeftRightLargeTextFor2Inch(getActivity().getString(R.string.total_weight_no_space),
                    weight);
        }

        // Total Volume
        if (objShoppingCart.getPurchaseTotalVolume() != null &&
                !objShoppingCart.getPurchaseTotalVolume().equals("") &&
                !objShoppingCart.getPurchaseTotalVolume().equals("0")) {
            String volume = objFragmentHelper.getConvertedPrice(objShoppingCart.getPurchaseTotalVolume());
            alignLeftRightLargeTextFor2Inch(getActivity().getString(R.string.total_volume_no_space),
                    volume);

        }
        // Comment

        if (configurationData.getPrintCommentVisible() != null &&
                !configurationData.getPrintCommentVisible().equals("") &&
                !etComment.getText().toString().equals("")) {
            // Any non-empty print-comment setting enables this, whatever its value. The emptiness
            // check runs before trim, so a comment of only spaces prints as a blank value. The
            // text is read from etComment, not from the comment field.
            String comment = etComment.getText().toString().trim();
            alignLeftRightLargeTextFor2Inch(getActivity().getString(R.string.comment),
                    comment);
        }

        // Horizontal Divider Line
        printLargeTextFor2Inch("________________",
                0,
                1);

        // Footer Msg
        printLargeTextFor2Inch(getActivity().getString(R.string.thank),
                2,
                1);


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
     * Lays a left and a right value on one 32-column line for the large layout. Both arguments
     * must be non-null, since their lengths are read for logging before any check.
     */
    private void alignLeftRightLargeTextFor2Inch(String strValue, String strValue2) {

        Log.d("StrVlaue" + strValue, "strLength" + strValue.length());
        Log.d("Str2Vlaue" + strValue2, "strLength" + strValue2.length());

        // Text over 20 characters is split: the first 20 go on their own line, and only the
        // remainder is padded against strValue2. For a 23-character name with " = 150", the second
        // line is the 3 leftover characters, 23 spaces, then " = 150", filling 32 columns.
        if (strValue.length() > 20) {

            String ans = strValue.substring(0, 20);
            Log.d("string1", "" + ans);
            printText(ans);
            printNewLine();
            String ang = strValue.substring(20);
            Log.d("string2", "" + ang);
            printText(ang);
            int strLng = ang.length();
            int left = 32 - strLng;

            int diff = 0;
            // diff stays 0 when the right text is as long as the space left, or longer. The right
            // text then follows the remainder with no padding.
            if(left > strValue2.length()){
                diff = left - strValue2.length();
            }
            else if(strValue2.isEmpty()){

            }

            // A new char array is filled with '\0', so replacing "\0" yields exactly diff spaces.
            String newStr=new String(new char[diff]).replace("\0", " ")+strValue2;
            newStr.trim();
            printText(newStr);
        } else {
            printText(strValue);
            int left = 32 - strValue.length();
            // no padding when the right text does not fit on the line
            int padding = Math.max(0, left - strValue2.length());
            String newStr = new String(new char[padding]).replace("\0", " ") + strValue2;
            printText(newStr);
        }
    }
    /**
     * size picks one of four mode commands (0 to 3), and align picks one of three alignment
     * commands (0 to 2). Any other value writes no command for that setting. The message is always
     * followed by byte 10, so an empty msg still advances one line.
     */
    private void printLargeTextFor2Inch(String msg, int size, int align) {

        final byte[] FONT_TYPE = new byte[]{27, 33, 0};
        byte[] cc = new byte[]{0x1B, 0x21, 0x08};  // 1- only bold text
        byte[] cc1 = new byte[]{0x1B, 0x21, 0x20};
        byte[] cc2 = new byte[]{0x1B, 0x21, 0x10};
        byte[] cc3 = new byte[]{0x1B, 0x21, 0x03};
        byte[] mFormat = {27, 13, 0};
        // OR-ing 0x1 into the zero third byte makes mFormat {27, 13, 1}.
        mFormat[2] = ((byte) (0x1 | mFormat[2]));

        try {

            switch (size) {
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
            // getBytes() uses the platform default charset, so characters outside ASCII are sent
            // as more than one byte each.
            mmOutputStream.write(msg.getBytes());
            mmOutputStream.write(10);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Prints the small layout only when both streams exist. Otherwise nothing is sent and nothing
     * is reported.
     */
    private void printSmallDataFor2Inch() {

        if (mmOutputStream == null || mmInputStream == null) {

        } else {

            printViewSmallDataFor2Inch();
        }
    }
    /**
     * The small-layout receipt uses the same sections in the same order as the large one. Names
     * under 20 characters count as short here, against 8 in the large layout.
     */
    private void printViewSmallDataFor2Inch() {
        ArrayList<SetGetOrderProduct> productList = getSelectedProductList();

        if (objExtraViewModel.getFirmDetail() != null) {

            if (objExtraViewModel.getFirmDetail().getFirmName() != null && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {

                String firmName = objExtraViewModel.getFirmDetail().getFirmName();
                printSmallTextFor2Inch(firmName,
                        2,
                        1);
            }

            String address = getFirmAddress(objExtraViewModel);

            if (address != null && !address.equals("")) {
                printSmallTextFor2Inch(address,
                        0,
                        1);
            }

            if (objExtraViewModel.getFirmDetail().getFirmContactNo() != null && !objExtraViewModel.getFirmDetail().getFirmContactNo().equals("")) {

                String FirmContactNo = objExtraViewModel.getFirmDetail().getFirmContactNo();
                printSmallTextFor2Inch(FirmContactNo,
                        0,
                        1);
            }

            if (objExtraViewModel.getFirmDetail().getFirmEmail() != null && !objExtraViewModel.getFirmDetail().getFirmEmail().equals("")) {

                String FirmEmail = objExtraViewModel.getFirmDetail().getFirmEmail();
                printSmallTextFor2Inch(FirmEmail,
                        0,
                        1);
            }

            if (objExtraViewModel.getFirmDetail().getGstNo() != null && !objExtraViewModel.getFirmDetail().getGstNo().equals("")) {

                String GstNo = objExtraViewModel.getFirmDetail().getTaxType()
                        + " : " + objExtraViewModel.getFirmDetail().getGstNo();
                printSmallTextFor2Inch(GstNo,
                        0,
                        1);


            }

            printSmallTextFor2Inch("__________________________________________",
                    0,
                    1);
        }

        //  TITLE
        printSmallTextFor2Inch(getActivity().getString(R.string.order_header),
                2,
                1);

        //  EMPTY LINE
        printSmallTextFor2Inch("",
                0,
                0);

        // ORDER ID & DATE
        String orderValue = getActivity().getString(R.string.id) + ":#" + purchaseOrderIdSeries + orderId;
        if (!orderDate.equals("")) {
            String orderDateValue = getActivity().getString(R.string.date) + objFragmentHelper.getCustomDateWithNoTime(orderDate);
            alignLeftRightSmallTextFor2Inch(orderValue, orderDateValue);
        } else {
            String orderDateValue = getActivity().getString(R.string.date) + objFragmentHelper.getCustomDateWithNoTime(orderDate);
            alignLeftRightSmallTextFor2Inch(orderValue, orderDateValue);

        }

        // VENDOR NAME, CITY, PHONE NO & ADDRESS
        Vendor vendor = (Vendor) vendorSpinner.getItemAtPosition(vendorSpinner.getSelectedItemPosition());

        String customerName = vendor.getName();
        printSmallTextFor2Inch(customerName,
                0,
                0);

        String city = vendor.getCity();
        printSmallTextFor2Inch(city,
                0,
                0);

        if (!vendor.getContactNo().equals("")) {

            String phoneNo = vendor.getContactNo();
            printSmallTextFor2Inch(phoneNo,
                    0,
                    0);
        }

        if (!getAddress(vendor).equals("")) {
            String addressVendor = getActivity().getString(R.string.address_label) + getAddress(vendor);
            printSmallTextFor2Inch(addressVendor,
                    0,
                    0);
        }

        printNewLine();

        // ITEMS // QTY // AMOUNT
        alignLeftRightSmallTextFor2Inch(getActivity().getString(R.string.product_name_head),
                getActivity().getString(R.string.amount));

        printText(getActivity().getString(R.string.qty_hint)
                + " " + getString(R.string.unit)
                + " " + getString(R.string.price));

        printNewLine();

        printSmallTextFor2Inch("__________________________________________",
                0,
                1);

        if (productList.size() > 0) {
            for (int counter = 0; counter < productList.size(); counter++) {
                printNewLine();
                String firstHalfLine = productList.get(counter).getShortName().trim();
                String secondHalfLine = " = " + productList.get(counter).getAmount();
                Log.d("firstHalfLine", "" + firstHalfLine);

                // Short names get 22 spaces as right-hand text and one line break after the item,
                // while longer names get two.
                if (firstHalfLine.length() < 20) {
                    String space = new String(new char[22]).replace("\0", " ");
                    alignLeftRightSmallTextFor2Inch(firstHalfLine, space);
                    if (productList.get(counter).getRate() != null && !productList.get(counter).getRate().equals("0")) {
                        String value = productList.get(counter).getQty() + " "
                                + productList.get(counter).getUnitOfMeasurement() + " "
                                + productList.get(counter).getRate().trim();
                        alignLeftRightSmallTextFor2Inch(value, secondHalfLine);
                    } else {
                        String value = productList.get(counter).getQty() + " "
                                + productList.get(counter).getUnitOfMeasurement() + " ";
                        alignLeftRightSmallTextFor2Inch(value, secondHalfLine);
                    }
                    printNewLine();
                } else {
                    String space = new String(new char[2]).replace("\0", " ");
                    // Names of 20 characters or more go through leftRight rather than
                    // alignLeftRightSmallTextFor2Inch.
                    leftRight(firstHalfLine, space);
                    if (productList.get(counter).getRate() != null && !productList.get(counter).getRate().equals("0")) {
                        String value = productList.get(counter).getQty() + " "
                                + productList.get(counter).getUnitOfMeasurement() + " "
                                + productList.get(counter).getRate().trim();
                        alignLeftRightSmallTextFor2Inch(value, secondHalfLine);
                    } else {
                        String value = productList.get(counter).getQty() + " "
                                + productList.get(counter).getUnitOfMeasurement() + " ";
                        alignLeftRightSmallTextFor2Inch(value, secondHalfLine);
                    }
                    printNewLine();
                    printNewLine();
                }
            }
        }

        printSmallTextFor2Inch("__________________________________________",
                0,
                1);

        // Total Amount
        if (objShoppingCart.getPurchaseTotalAmount() != null &&
                !objShoppingCart.getPurchaseTotalAmount().equals("") &&
                !objShoppingCart.getPurchaseTotalAmount().equals("0")) {

            String price = objFragmentHelper.getConvertedPrice(objShoppingCart.getPurchaseTotalAmount());
            alignLeftRightSmallTextFor2Inch(getActivity().getString(R.string.total_amount_no_space),
                    price);
        }

        // Total Qty
        if (objShoppingCart.getPurchaseTotalQty() != null &&
                !objShoppingCart.getPurchaseTotalQty().equals("") &&
                !objShoppingCart.getPurchaseTotalQty().equals("0")) {
            String qty = objShoppingCart.getPurchaseTotalQty();
            alignLeftRightSmallTextFor2Inch(getActivity().getString(R.string.total_qty_no_space),
                    qty);
        }

        // Total Weight
        if (objShoppingCart.getPurchaseTotalWeight() != null &&
                !objShoppingCart.getPurchaseTotalWeight().equals("") &&
                !objShoppingCart.getPurchaseTotalWeight().equals("0")) {
            String weight = objFragmentHelper.getConvertedPrice(objShoppingCart.getPurchaseTotalWeight());
            alignLeftRightSmallTextFor2Inch(getActivity().getString(R.string.total_weight_no_space),
                    weight);
        }

        // Total Volume
        if (objShoppingCart.getPurchaseTotalVolume() != null &&
                !objShoppingCart.getPurchaseTotalVolume().equals("") &&
                !objShoppingCart.getPurchaseTotalVolume().equals("0")) {

            String volume = objFragmentHelper.getConvertedPrice(objShoppingCart.getPurchaseTotalVolume());
            alignLeftRightSmallTextFor2Inch(getActivity().getString(R.string.total_volume_no_space),
                    volume);
        }

        // Comment

        if (configurationData.getPrintCommentVisible() != null &&
                !configurationData.getPrintCommentVisible().equals("") &&
                !etComment.getText().toString().equals("")) {
            String comment = etComment.getText().toString().trim();
            alignLeftRightSmallTextFor2Inch(getActivity().getString(R.string.comment),
                    comment);
        }

        // Horizontal Divider Line
        printSmallTextFor2Inch("__________________________________________",
                0,
                1);

        // Footer Msg
        printSmallTextFor2Inch(getActivity().getString(R.string.thank),
                2,
                1);

        printNewLine();
        printNewLine();

        try {
            mmOutputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Releases the connection after every small receipt, the same way the large layout
            // does.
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
