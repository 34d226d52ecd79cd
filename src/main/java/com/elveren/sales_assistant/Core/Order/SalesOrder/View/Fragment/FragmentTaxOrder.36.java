package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;
import android.bluetooth.BluetoothSocket;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import androidx.fragment.app.Fragment;
import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.Customer.View.Fragment.CustomerSearchableSpinner;
import com.elveren.sales_assistant.Core.Extra.Model.Entity.FirmDetail;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderAttributeDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderTotal;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderTotalDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.SetGetOrderProduct;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.TaxClassRate;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.Core.Util.PrinterCommand;
import com.elveren.sales_assistant.R;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Fragment that prints an order receipt over a Bluetooth socket. AttributeDetailList,
 * appliedTaxList and mmSocket are static, so every instance shares them and must see them set
 * before printing.
 */
public class FragmentTaxOrder extends Fragment
        implements View.OnClickListener, AdapterView.OnItemSelectedListener,
        CompoundButton.OnCheckedChangeListener {

    private String isUpdate = "";
    private Boolean isNewOrder = true;

    public static ArrayList<OrderAttributeDetail> AttributeDetailList;


    private String orderIdSeries;
    private Integer orderIdNo;
    private String orderDate;

    private ArrayList<Product> updatedList;

    private FragmentHelper objFragmentHelper;

    private SetGetPartyName setGetPartyName;
    private EditText etOrderComment;

    private String comment, taxAmount;

    public static ArrayList<TaxClassRate> appliedTaxList;
    private ArrayList<TaxClassRate> orderBasedTaxList;

    private String billingAddresForNewOrder;
    private String billingAddresForUpdateOrder;

    private CustomerSearchableSpinner nameSpinner;
    private ExtraViewModel objExtraViewModel;
    private ArrayList<OrderTotal> filteredOrderTotalList;
    private ArrayList<OrderTotalDetail> orderTotalDetailList;

    ShoppingCart objShoppingCart;

    private SetGetConfig configurationData = null;

    public static BluetoothSocket mmSocket;
    public OutputStream mmOutputStream;
    public InputStream mmInputStream;
    int count;


    /**
     * Builds the receipt in a fixed order: firm header, order id and date, customer, address,
     * product rows, totals, quantities, attributes, extra data, comment, thanks. Then it flushes
     * and closes the connection. Every print goes straight to mmOutputStream, which must already
     * be open.
     */
    private void printViewSmallFor3Inch() {
        ArrayList<SetGetOrderProduct> productList = getSelectedProductList(updatedList);

        FirmDetail firmDetail = objExtraViewModel.getFirmDetail();

        // 64 underscores fill one line at the 64-column width the alignment helpers use.
        String separator = "________________________________________________________________";

        // With no firm detail, the header block and its separator are left out. Each field prints
        // only when non-null and non-empty.
        if (firmDetail != null) {
            //-------------------------------------------
            //This Blocks To Print Firm Header
            //-------------------------------------------

            if (objExtraViewModel.getFirmDetail().getFirmName() != null) {
                if (!objExtraViewModel.getFirmDetail().getFirmName().equals("")) {
                    String firmName = objExtraViewModel.getFirmDetail().getFirmName();
                    printCustomFor3inch(firmName, 2, 1);
                }
            }

            String address = getFirmAddress(objExtraViewModel);
            if (address != null) {
                if (!address.equals("")) {
                    printCustomFor3inch(address, 0, 1);
                }
            }
            if (objExtraViewModel.getFirmDetail().getFirmContactNo() != null) {
                if (!objExtraViewModel.getFirmDetail().getFirmContactNo().equals("")) {
                    String contactNo = objExtraViewModel.getFirmDetail().getFirmContactNo();
                    printCustomFor3inch(contactNo, 0, 1);
                }
            }

            if (objExtraViewModel.getFirmDetail().getFirmEmail() != null) {
                if (!objExtraViewModel.getFirmDetail().getFirmEmail().equals("")) {
                    String FirmEmail = objExtraViewModel.getFirmDetail().getFirmEmail();
                    printCustomFor3inch(FirmEmail, 0, 1);
                }
            }

            if (objExtraViewModel.getFirmDetail().getGstNo() != null) {
                if (!objExtraViewModel.getFirmDetail().getGstNo().equals("")) {
                    String GstNo = objExtraViewModel.getFirmDetail().getTaxType() + " : " + objExtraViewModel.getFirmDetail().getGstNo();
                    printCustomFor3inch(GstNo, 0, 1);
                }
            }

            printCustomFor3inch("________________________________________________________________", 0, 1);
        }

        printCustomFor3inch(getActivity().getString(R.string.order_header), 2, 1);
        printCustomFor3inch("", 0, 0);

//-----------------------------------------------------------------------------------------------//
//line1
        String orderValue = getActivity().getString(R.string.id) + ":#" + orderIdSeries + orderIdNo;
        // orderDate must be non-null, since equals is called on it. Both branches print the same
        // id and date line.
        if (!orderDate.equals("")) {
            String orderDateValue = getActivity().getString(R.string.date) + objFragmentHelper.
                    getCustomDateWithNoTime(orderDate);
            leftRightAlign(orderValue, orderDateValue);
        } else {
            String orderDateValue = getActivity().getString(R.string.date) + objFragmentHelper.
                    getCustomDateWithNoTime(orderDate);
            leftRightAlign(orderValue, orderDateValue);
        }
//-----------------------------------------------------------------------------------------------//
//line2
        setGetPartyName = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
        String customerName = setGetPartyName.getPartyName();
        printCustomFor3inch(customerName, 0, 0);
//-----------------------------------------------------------------------------------------------//
//line3
        String city = setGetPartyName.getCity();
        printCustomFor3inch(city, 0, 0);
//-----------------------------------------------------------------------------------------------//
//line4
        if (!setGetPartyName.getContactNo().equals("")) {
            String phoneNo = setGetPartyName.getContactNo();
            printCustomFor3inch(phoneNo, 0, 0);
        }
//-----------------------------------------------------------------------------------------------//
//----------------------Address-----------------------//
//line5
        if (isUpdate.equals("update") && !isNewOrder) {

            if (billingAddresForUpdateOrder != null && !billingAddresForUpdateOrder.equals("")) {
                String billingAddHedaer = getActivity().getString(R.string.address) + ":";
                printCustomFor3inch(billingAddHedaer, 0, 0);
                printCustomFor3inch(billingAddresForUpdateOrder, 0, 0);
            }
        } else {
            if (billingAddresForNewOrder != null && !billingAddresForNewOrder.equals("")) {
                String billingAddHedaer = getActivity().getString(R.string.address) + ":";
                printCustomFor3inch(billingAddHedaer, 0, 0);
                printCustomFor3inch(billingAddresForNewOrder, 0, 0);
            }
        }


        //**********************Product List***************************//

        //line6
        printNewLine();
        String space;
        leftRightAlignFor4inchPrinter(getActivity().getString(R.string.product_name_head), getActivity().getString(R.string.amount));


        //line7
        printText(getActivity().getString(R.string.qty_hint) + " " + getString(R.string.unit) + " " + getString(R.string.price));
        //line8
        printNewLine();
        printCustomFor3inch("________________________________________________________________", 0, 1);

        if (productList.size() > 0) {

            for (int counter = 0; counter < productList.size(); counter++) {
//---------------------------------------------------------------------------------
                //line9

                printNewLine();
                String firstHalfLine = productList.get(counter).getShortName().trim();
                String secondHalfLine = " = " + productList.get(counter).getAmount();
                Log.d("firstHalfLine", "" + firstHalfLine);


                // Names up to 35 chars print beside 28 spaces, so 35 + 28 = 63 fits the 64-column
                // line. Names of 36 or more go to leftRightAlignForLargeData, which wraps them
                // after 36 chars.
                if (firstHalfLine.length() < 36) {
                    space = new String(new char[28]).replace("\0", " ");
                    leftRightAlignFor4inchPrinter(firstHalfLine, space);
//-------------------------------------------------------------------------------------
                    //line10
                    String value = productList.get(counter).getQty() + " " + productList.get(counter).getUnitOfMeasurement() + " " + productList.get(counter).getRate();
                    leftRightAlignFor4inchPrinter(value, secondHalfLine);

                    //------------------CGST IGST Value --------------------
                    if (configurationData.getPrintTaxDetailVisible()) {
                        if (orderTotalDetailList.size() > 0) {
                            for (int count = 0; count < orderTotalDetailList.size(); count++) {
                                if (orderTotalDetailList.get(count).getKey().contains("TAX")) {
                                    String taxName = orderTotalDetailList.get(count).getKey();
                                    // The label is the text after the first ':', so "TAX:CGST"
                                    // becomes "CGST" and prints as "@CGST(9%)" when getKeyValue is
                                    // "9". With no ':', indexOf gives -1 and substring(0) keeps
                                    // the whole key.
                                    int index = taxName.indexOf(":");
                                    String finalTaxName = taxName.substring(index + 1);
                                    String taxRateValue = orderTotalDetailList.get(count).getKeyValue();
                                    String taxDetail = "@" + finalTaxName + "(" + taxRateValue + "%)";
                                    leftRightAlignFor4inchPrinter(taxDetail, "");
                                }
                            }
                            // This continue skips the blank line at the end of the item, so a
                            // product followed by tax rows gets no spacer line. The tax rows come
                            // from the order-level orderTotalDetailList, so every product repeats
                            // the same rows.
                            continue;
                        }
                    }
                    printNewLine();
                } else {
                    // Long product name
                    space = new String(new char[2]).replace("\0", " ");
                    // A 36-char name stays on one line: 64 - 36 - 2 = 26 spaces follow it. A
                    // 50-char name prints 36 chars, a line feed, then 14 chars padded with 64 - 14
                    // - 2 = 48 spaces.
                    leftRightAlignForLargeData(firstHalfLine, space);
//-------------------------------------------------------------------------------------
                    //line10
                    String value = productList.get(counter).getQty() + " " + productList.get(counter).getUnitOfMeasurement() + " " + productList.get(counter).getRate();
                    leftRightAlignFor4inchPrinter(value, secondHalfLine);

                    //------------------CGST IGST Value --------------------
                    if (configurationData.getPrintTaxDetailVisible()) {
                        if (orderTotalDetailList.size() > 0) {
                            for (int count = 0; count < orderTotalDetailList.size(); count++) {
                                if (orderTotalDetailList.get(count).getKey().contains("TAX")) {
                                    String taxName = orderTotalDetailList.get(count).getKey();
                                    int index = taxName.indexOf(":");
                                    String finalTaxName = taxName.substring(index + 1);
                                    String taxRateValue = orderTotalDetailList.get(count).getKeyValue();
                                    String taxDetail = "@" + finalTaxName + "(" + taxRateValue + "%)";
                                    leftRightAlignFor4inchPrinter(taxDetail, "");
                                }
                            }
                            continue;
                        }
                    }
                    printNewLine();
                }
//---------------------------------------------------------------------------------
            }
        } else
            separator = "________________________________________________________________";


        printCustomFor3inch(separator, 0, 1);
        //----------------Total Details --------------------------------
        Order objOrder;
        // Uses the same update test as the address block, so the totals come from the same order
        // the address came from.
        if (isUpdate.equals("update") && !isNewOrder) {
            objOrder = getUpdatedSetGetOrder();
        } else {
            objOrder = getNewSetGetOrder();
        }
        //----------------sub Total --------------------------------------

        if (objShoppingCart.getSalesTotalAmount() != null) {
            if (!objShoppingCart.getSalesTotalAmount().equals("") && !objShoppingCart.getSalesTotalAmount().equals("0")) {
                String price = objFragmentHelper.getConvertedPrice(objShoppingCart.getSalesTotalAmount());
                leftRightAlignFor4inchPrinter(getActivity().getString(R.string.sub_total), price);
            }
        }


        //---------------Discount Amount ---------------------------------
        if (objOrder.getDiscountType() != null) {
            if (!objOrder.getDiscountType().equals("") && !objOrder.getDiscountType().equals("0")
                    && !objOrder.getDiscountType().equals("0.0")) {
                if (objOrder.getDiscountAmount() != null) {
                    if (!objOrder.getDiscountAmount().equals("") && !objOrder.getDiscountAmount().equals("0")) {
                        String DiscountAmount = objFragmentHelper.getConvertedPrice(objOrder.getDiscountAmount());
                        leftRightAlignFor4inchPrinter(getActivity().getString(R.string.hint_discount)
                                + "(" + objOrder.getDiscountType() + ")", DiscountAmount);
                    }
                }
            }
        }
        //---------------ShippingValue -----------------------------------
        if (objOrder.getShippingValue() != null) {
            if (!objOrder.getShippingValue().equals("") && !objOrder.getShippingValue().equals("0")
                    && !objOrder.getShippingValue().equals("0.0")) {
                String ShippingValue = objOrder.getShippingValue();
                if (objOrder.getShippingAmount() != null) {
                    if (!objOrder.getShippingAmount().equals("") && !objOrder.getShippingAmount().equals("0")) {
                        String ShippingAmount = objFragmentHelper.getConvertedPrice(objOrder.getShippingAmount());
                        leftRightAlignFor4inchPrinter(ShippingValue, ShippingAmount);
                    }
                }
            }
        }


        //---------------Tax Amount --------------------------------------
        String totalAmount = objShoppingCart.getSalesTotalAmount();
        if (totalAmount != null) {
            if (!totalAmount.equals("") && !totalAmount.equals("0")) {
                // appliedTaxList must be non-null here, but only its size is checked. The rows
                // printed come from orderTotalDetailList entries whose key contains "TAX". Their
                // amounts print raw, not through getConvertedPrice.
                if (appliedTaxList.size() > 0) {
                    for (int count = 0; count < orderTotalDetailList.size(); count++) {
                        String key = orderTotalDetailList.get(count).getKey();
                        int index = orderTotalDetailList.get(count).getKey().indexOf(":");
                        String finalKey = key.substring(index + 1);
                        Log.d("finalKey", "::" + finalKey);
                        if (orderTotalDetailList.get(count).getKey().contains("TAX")) {
                            taxAmount = taxAmount + Double.valueOf(orderTotalDetailList.get(count).getKeyAmount());
                            leftRightAlignFor4inchPrinter(finalKey, orderTotalDetailList.get(count).getKeyAmount());
                        }
                    }
                } else {
                    orderBasedTaxList.size();
                }

            }
        }
        //---------------filteredOrderTotalList -----------------------------------
        if (filteredOrderTotalList.size() != 0) {
            for (int count = 0; count < filteredOrderTotalList.size(); count++) {
                if (filteredOrderTotalList.get(count).getKeyValue() != null) {
                    if (!filteredOrderTotalList.get(count).getKeyValue().equals("0") &&
                            !filteredOrderTotalList.get(count).getKeyValue().equals("0.0")) {

                        leftRightAlignFor4inchPrinter(filteredOrderTotalList.get(count).getKey(), filteredOrderTotalList.get(count).getKeyValue());

                    }
                }

            }
        }
        //---------------Total Amount ------------------------------------
        if (objOrder.getGrandTotalAmount() != null) {
            if (!objOrder.getGrandTotalAmount().equals("") && !objOrder.getGrandTotalAmount().equals("0")) {
                String GrandTotalAmount = objFragmentHelper.getConvertedPrice(objOrder.getGrandTotalAmount());
                leftRightAlignFor4inchPrinter(getActivity().getString(R.string.grand_amount), GrandTotalAmount);

            }
        }

        printCustomFor3inch(separator, 0, 1);


        if (objShoppingCart.getSalesTotalQty() != null) {
            if (!objShoppingCart.getSalesTotalQty().equals("") && !objShoppingCart.getSalesTotalQty().equals("0")) {
                String qty = objFragmentHelper.getConvertedPrice(objShoppingCart.getSalesTotalQty());
                leftRightAlignFor4inchPrinter(getActivity().getString(R.string.total_qty_no_space), qty);
            }
        }
        if (objShoppingCart.getSalesTotalWeight() != null) {
            if (!objShoppingCart.getSalesTotalWeight().equals("") && !objShoppingCart.getSalesTotalWeight().equals("0")) {
                String weight = objFragmentHelper.getConvertedPrice(objShoppingCart.getSalesTotalWeight());
                leftRightAlignFor4inchPrinter(getActivity().getString(R.string.total_weight_no_space), weight);
            }
        }
        if (objShoppingCart.getSalesTotalVolume() != null) {
            if (!objShoppingCart.getSalesTotalVolume().equals("") && !objShoppingCart.getSalesTotalVolume().equals("0")) {
                String volume = objFragmentHelper.getConvertedPrice(objShoppingCart.getSalesTotalVolume());
                leftRightAlignFor4inchPrinter(getActivity().getString(R.string.total_volume_no_space), volume);
            }
        }

        printCustomFor3inch(separator, 0, 1);


        // AttributeDetailList is static and must be non-null. Each entry prints as its key on the
        // left and its value on the right.
        if (AttributeDetailList.size() != 0) {
            for (int count = 0; count < AttributeDetailList.size(); count++) {
                leftRightAlignFor4inchPrinter(AttributeDetailList.get(count).getAttributeKey(), AttributeDetailList.get(count).getOrderAttributeValue());
            }
        }

        //Invoice Additional Data
        if (configurationData.getPrintAddiInfoVisible()) {
            if (orderTotalDetailList.size() > 0) {
                for (int count = 0; count < orderTotalDetailList.size(); count++) {
                    // contains is case-sensitive. Rows with "TAX", "SHIPPING AND HANDLING" or
                    // "Discount" in the key are left out because the sections above already print
                    // them.
                    if (!orderTotalDetailList.get(count).getKey().contains("TAX")) {
                        if (!orderTotalDetailList.get(count).getKey().contains("SHIPPING AND HANDLING")) {
                            if (!orderTotalDetailList.get(count).getKey().contains("Discount")) {
                                leftRightAlignFor4inchPrinter(orderTotalDetailList.get(count).getKey(), objFragmentHelper.getConvertedPrice(orderTotalDetailList.get(count).getKeyAmount()));
                            }
                        }
                    }
                }
            }
        }
        //comment Code
        if (configurationData.getPrintCommentVisible()) {
            // The empty check runs on the untrimmed text, so a comment of only spaces prints the
            // label with an empty value.
            if (!etOrderComment.getText().toString().equals("")) {
                String comment = etOrderComment.getText().toString().trim();

                leftRightAlignFor4inchPrinter(getActivity().getString(R.string.comment), comment);
            }

        }

        printCustomFor3inch(separator, 0, 1);

        printCustomFor3inch(getActivity().getString(R.string.thank), 2, 1);
        printNewLine();
        printNewLine();


        // On an IOException from flush, the error is only logged and the socket is still closed
        // below. Any other Throwable closes the socket first and is then rethrown.
        try {
            mmOutputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Throwable throwable) {
            if (mmSocket != null) {
//--------------------------------------------------------------------------------------------------
                try {
                    mmOutputStream.close();
                    mmInputStream.close();
                    mmSocket.close();
                    mmSocket = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
//--------------------------------------------------------------------------------------------------
            }
            // Rethrowing a caught Throwable compiles without a throws clause because the try block
            // can only throw IOException, which is caught above, or unchecked throwables.
            throw throwable;
        }

        // Clearing the static mmSocket forces the next print to open a new connection. The stream
        // fields are closed but keep their references.
        if (mmSocket != null) {
//--------------------------------------------------------------------------------------------------
            try {
                // Closing runs output, then input, then socket. If an earlier close throws, the
                // later ones are skipped and mmSocket stays non-null.
                mmOutputStream.close();
                mmInputStream.close();
                mmSocket.close();
                mmSocket = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
//--------------------------------------------------------------------------------------------------
        }


    }

    /**
     * Same layout as leftRightAlignFor4inchPrinter, but for a 24-column line with a 20-char wrap
     * point. For example, "Total" (5) and "99.00" (5) get 24 - 5 - 5 = 14 spaces. In the short
     * branch, str1 plus str2 must not exceed 24 chars.
     */
    private void alignLeftRightLargeTextFor3Inch(String str1, String str2) {
        Log.d("StrVlaue" + str1, "strLength" + str1.length());
        Log.d("Str2Vlaue" + str2, "strLength" + str2.length());

        if (str1.length() > 20) {

            String ans = str1.substring(0, 20);
            Log.d("string1", "" + ans);
            printText(ans);
            printNewLine();
            String ang = str1.substring(20);
            Log.d("string2", "" + ang);
            printText(ang);
            int r = ang.length();
            int left = 24 - r;
            int spaceCount = 0;
            if (left > str2.length()) {
                spaceCount = left - str2.length();
            } else if (str2.isEmpty()) {
                str2.isEmpty();
            }
            String paddedRight = new String(new char[spaceCount]).replace("\0", " ") + str2;
            paddedRight.trim();
            printText(paddedRight);
        } else {
            printText(str1);
            int left = 24 - str1.length();
            int value = left - str2.length();
            String paddedRight = new String(new char[value]).replace("\0", " ") + str2;
            printText(paddedRight);
        }
    }
    /**
     * Same as leftRightAlignFor4inchPrinter, except the first 36 chars are written straight to the
     * stream after a left-align command. That skips printText.
     */
    private void leftRightAlignForLargeData(String str1, String str2) {
        Log.d("StrVlaue" + str1, "strLength" + str1.length());
        Log.d("Str2Vlaue" + str2, "strLength" + str2.length());

        if (str1.length() > 36) {
            String ans = str1.substring(0, 36);
            Log.d("string1", "" + ans);

            try {
                mmOutputStream.write(PrinterCommand.ESC_ALIGN_LEFT);
                mmOutputStream.write(ans.getBytes());
            } catch (IOException e) {
                e.printStackTrace();
            }

            printNewLine();
            String ang = str1.substring(36);
            Log.d("string2", "" + ang);
            printText(ang);
            int r = ang.length();
            int left = 64 - r;
            int spaceCount = 0;
            if (left > str2.length()) {
                spaceCount = left - str2.length();
            } else if (str2.isEmpty()) {
                str2.isEmpty();
            }
            String paddedRight = new String(new char[spaceCount]).replace("\0", " ") + str2;
            paddedRight.trim();
            printText(paddedRight);
        } else {
            printText(str1);
            int left = 64 - str1.length();
            int value = left - str2.length();
            String paddedRight = new String(new char[value]).replace("\0", " ") + str2;
            printText(paddedRight);
        }
    }

    /**
     * Prints str1 on the left and str2 ending at column 64. With "Sub Total" (9) and "150.00" (6),
     * 64 - 9 - 6 = 49 spaces go between them. For str1 up to 36 chars, both strings together must
     * be at most 64. Otherwise the char array size is negative and the constructor throws
     * NegativeArraySizeException.
     */
    private void leftRightAlignFor4inchPrinter(String str1, String str2) {
        Log.d("StrVlaue" + str1, "strLength" + str1.length());
        Log.d("Str2Vlaue" + str2, "strLength" + str2.length());

        // Longer str1 prints its first 36 chars and a line feed, then the rest. str2 is
        // right-aligned after the rest. If the rest plus str2 reach 64, no spaces are added.
        if (str1.length() > 36) {
            String ans = str1.substring(0, 36);
            Log.d("string1", "" + ans);
            printText(ans);
            printNewLine();
            String ang = str1.substring(36);
            Log.d("string2", "" + ang);
            printText(ang);
            int r = ang.length();
            int left = 64 - r;
            int spaceCount = 0;
            if (left > str2.length()) {
                spaceCount = left - str2.length();
            } else if (str2.isEmpty()) {
                str2.isEmpty();
            }
            String paddedRight = new String(new char[spaceCount]).replace("\0", " ") + str2;
            paddedRight.trim();
            printText(paddedRight);
        } else {
            printText(str1);
            int left = 64 - str1.length();
            int value = left - str2.length();
            String paddedRight = new String(new char[value]).replace("\0", " ") + str2;
            printText(paddedRight);
        }
    }


    /**
     * Writes a mode command, then an alignment command, then msg and a line feed (byte 10), so
     * each call prints one full line. size outside 0..3 or align outside 0..2 writes no command,
     * and the printer keeps its previous setting. An IOException is only logged, and later calls
     * still run.
     */
    private void printCustomFor3inch(String msg, int size, int align) {
        //Print config "mode"
        byte[] cc = new byte[]{0x1B, 0x21, 0x03};
        byte[] bb = new byte[]{0x1B, 0x21, 0x08};  // 1- only bold text
        byte[] bb2 = new byte[]{0x1B, 0x21, 0x20}; // 2- bold with medium text
        byte[] bb3 = new byte[]{0x1B, 0x21, 0x10}; // 3- bold with large text

        byte[] mFormat = new byte[]{0x1B, 0x21, 0x00};  // 0- normal size text
        // Sets the low bit of the third byte, so size 0 sends 0x1B 0x21 0x01 rather than 0x1B 0x21
        // 0x00.
        mFormat[2] |= 0x01;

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
            // getBytes uses the platform default charset, so the bytes sent for non-ASCII text
            // depend on the device.
            mmOutputStream.write(msg.getBytes());
            // line feed
            mmOutputStream.write(10);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Prints only when both streams are set, meaning a socket has been connected and its streams
     * opened.
     */
    private void printLargeDataFor2Inch() {

        if (mmOutputStream != null && mmInputStream != null) {
            printViewLargeDataFor2Inch();
        }
    }

}
