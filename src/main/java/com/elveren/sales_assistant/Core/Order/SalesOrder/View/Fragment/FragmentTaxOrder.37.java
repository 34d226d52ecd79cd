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
 * Builds an order receipt and streams it to a Bluetooth printer through mmOutputStream. The socket
 * is static, so every instance shares it.
 */
public class FragmentTaxOrder extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener {
    public static ArrayList<TaxClassRate> appliedTaxList;
    public static ArrayList<OrderAttributeDetail> AttributeDetailList;
    public static BluetoothSocket mmSocket = null;
    public OutputStream mmOutputStream;
    public InputStream mmInputStream;
    ShoppingCart objShoppingCart;
    private String isUpdate = "";
    private Boolean isNewOrder = true;
    private CustomerSearchableSpinner nameSpinner;
    private String orderIdSeries, orderDate, comment, taxAmount;
    private Integer orderIdNo;
    private EditText etOrderComment;
    private SetGetConfig configurationData = null;
    private ArrayList<Product> updatedList;
    private ExtraViewModel objExtraViewModel;
    private FragmentHelper objFragmentHelper;
    private ArrayList<OrderTotalDetail> orderTotalDetailList;
    private ArrayList<TaxClassRate> orderBasedTaxList;
    private SetGetPartyName setGetPartyName;
    private String billingAddresForNewOrder, billingAddresForUpdateOrder;
    private ArrayList<OrderTotal> filteredOrderTotalList;
    int count;

    /**
     * Writes the receipt top to bottom: firm header, order id and date, customer, billing address,
     * product rows, totals, quantities, attributes, extra info, comment and thanks. It then
     * flushes and closes the printer connection. Output order is print order.
     */
    private void printViewLargeDataFor2Inch() {

        ArrayList<SetGetOrderProduct> productList = getSelectedProductList(updatedList);
        // The firm block appears only when firm details exist. Each field is skipped when it is
        // null or empty.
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
                // Printed as "<tax type> : <gst number>".
                String GstNo = objExtraViewModel.getFirmDetail().getTaxType() + " : " + objExtraViewModel.getFirmDetail().getGstNo();
                printLargeTextFor2Inch(GstNo, 0, 1);
            }
            printLargeTextFor2Inch("________________", 0, 1);

        }
        printLargeTextFor2Inch(getActivity().getString(R.string.order_header), 2, 1);
        // An empty message still writes the mode, alignment and newline bytes, so it prints a
        // blank line.
        printLargeTextFor2Inch("", 0, 0);

        // Both branches print the same id and date. The id is the series followed by the number,
        // so series "SO" and number 15 print "#SO15".
        if (!orderDate.equals("")) {
            String orderValue = getActivity().getString(R.string.id) + ":#" + orderIdSeries + orderIdNo;
            String orderDateValue = getActivity().getString(R.string.date) + objFragmentHelper.getCustomDateWithNoTime(orderDate);
            alignLeftRightLargeTextFor2Inch(orderValue, orderDateValue);
        } else {
            String orderValue = getActivity().getString(R.string.id) + ":#" + orderIdSeries + orderIdNo;
            String orderDateValue = getActivity().getString(R.string.date) + objFragmentHelper.getCustomDateWithNoTime(orderDate);
            alignLeftRightLargeTextFor2Inch(orderValue, orderDateValue);
        }

        // The selected spinner item must be a SetGetPartyName. Its contact number must not be null
        // because equals is called on it.
        setGetPartyName = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
        String customerName = setGetPartyName.getPartyName();
        printLargeTextFor2Inch(customerName, 0, 0);
        String city = setGetPartyName.getCity();
        printLargeTextFor2Inch(city, 0, 0);

        if (!setGetPartyName.getContactNo().equals("")) {
            String phoneNo = setGetPartyName.getContactNo();
            printLargeTextFor2Inch(phoneNo, 0, 0);
        }
        // An existing order being updated prints the update billing address. Every other case
        // prints the new-order address.
        if (isUpdate.equals("update") && !isNewOrder) {
            if (billingAddresForUpdateOrder != null && !billingAddresForUpdateOrder.equals("")) {
                String billingAddHedaer = getActivity().getString(R.string.address) + ":";
                printLargeTextFor2Inch(billingAddHedaer, 0, 0);
                printLargeTextFor2Inch(billingAddresForUpdateOrder, 0, 0);
            }
        } else if (billingAddresForNewOrder != null && !billingAddresForNewOrder.equals("")) {
            String billingAddHedaer = getActivity().getString(R.string.address) + ":";
            printLargeTextFor2Inch(billingAddHedaer, 0, 0);
            printLargeTextFor2Inch(billingAddresForNewOrder, 0, 0);
        }

        printNewLine();

        alignLeftRightLargeTextFor2Inch(getActivity().getString(R.string.product_name_head), getActivity().getString(R.string.amount));
        printText(getActivity().getString(R.string.qty_hint) + " " + getString(R.string.unit) + " " + getString(R.string.price));

        printNewLine();

        printLargeTextFor2Inch("________________", 0, 1);


        if (productList.size() > 0) {

            for (int counter = 0; counter < productList.size(); counter++) {
                printNewLine();
                String firstHalfLine = productList.get(counter).getShortName().trim();
                String secondHalfLine = " = " + productList.get(counter).getAmount();
                Log.d("firstHalfLine", "" + firstHalfLine);
                // Names under 8 characters get 6 filler spaces on the right, longer ones get 2.
                if (firstHalfLine.length() < 8) {
                    // Six NUL characters replaced by spaces give a 6-space string.
                    String space = new String(new char[6]).replace("\0", " ");
                    alignLeftRightLargeTextFor2Inch(firstHalfLine, space);
                    String value = productList.get(counter).getQty() + " " + productList.get(counter).getUnitOfMeasurement() + " " + productList.get(counter).getRate();
                    alignLeftRightLargeTextFor2Inch(value, secondHalfLine);

                    // Only detail keys containing "TAX" print here. The break after the loop ends
                    // the product loop, so tax lines appear once, after the first product.
                    if (configurationData.getPrintTaxDetailVisible() && orderTotalDetailList.size() > 0) {
                        for (int count = 0; count < orderTotalDetailList.size(); count++) {

                            if (orderTotalDetailList.get(count).getKey().contains("TAX")) {
                                String taxName = orderTotalDetailList.get(count).getKey();
                                // The label is the text after the first colon. A key without a
                                // colon gives index -1, so the whole key is kept. "TAX:CGST" with
                                // value "9" prints "@CGST(9%)".
                                int index = taxName.indexOf(":");
                                String finalTaxName = taxName.substring(index + 1);

                                String taxRateValue = orderTotalDetailList.get(count).getKeyValue();
                                String taxDetail = "@" + finalTaxName + "(" + taxRateValue + "%)";
                                alignLeftRightLargeTextFor2Inch(taxDetail, "");
                            }
                        }
                        break;
                    } else {
                        printNewLine();
                    }
                } else {
                    String space = new String(new char[2]).replace("\0", " ");
                    alignLeftRightLargeTextFor2Inch(firstHalfLine, space);
                    String value = productList.get(counter).getQty() + " " + productList.get(counter).getUnitOfMeasurement() + " " + productList.get(counter).getRate();
                    alignLeftRightLargeTextFor2Inch(value, secondHalfLine);

                    if (configurationData.getPrintTaxDetailVisible() && orderTotalDetailList.size() > 0) {

                        // In this branch every total detail prints as a tax line, not only TAX
                        // keys.
                        for (int count = 0; count < orderTotalDetailList.size(); count++) {

                            String taxName = orderTotalDetailList.get(count).getKey();
                            int index = taxName.indexOf(":");
                            String finalTaxName = taxName.substring(index + 1);

                            String taxRateValue = orderTotalDetailList.get(count).getKeyValue();
                            String taxDetail = "@" + finalTaxName + "(" + taxRateValue + "%)";
                            alignLeftRightLargeTextFor2Inch(taxDetail, "");
                        }
                        break;
                    } else {
                        printNewLine();
                    }
                }
            }
        }
        printLargeTextFor2Inch("________________", 0, 1);

        Order objOrder;
        if (isUpdate.equals("update") && !isNewOrder) {
            objOrder = getUpdatedSetGetOrder();
        } else {
            objOrder = getNewSetGetOrder();
        }
        // The subtotal is skipped when null, empty or "0".
        if (objShoppingCart.getSalesTotalAmount() != null && !objShoppingCart.getSalesTotalAmount().equals("") && !objShoppingCart.getSalesTotalAmount().equals("0")) {
            String price = objFragmentHelper.getConvertedPrice(objShoppingCart.getSalesTotalAmount());
            alignLeftRightLargeTextFor2Inch(getActivity().getString(R.string.sub_total), price);
        }

        // The discount prints only when both type and amount are non-zero. The type appears in
        // parentheses after the label.
        if (objOrder.getDiscountType() != null && !objOrder.getDiscountType().equals("") && !objOrder.getDiscountType().equals("0") && !objOrder.getDiscountType().equals("0.0")) {
            if (objOrder.getDiscountAmount() != null && !objOrder.getDiscountAmount().equals("") && !objOrder.getDiscountAmount().equals("0")) {
                String DiscountAmount = objFragmentHelper.getConvertedPrice(objOrder.getDiscountAmount());
                alignLeftRightLargeTextFor2Inch((getActivity().getString(R.string.hint_discount) + "(" + objOrder.getDiscountType() + ")"), DiscountAmount);
            }
        }

        // The shipping value itself serves as the label for the shipping amount.
        if (objOrder.getShippingValue() != null && !objOrder.getShippingValue().equals("") && !objOrder.getShippingValue().equals("0") && !objOrder.getShippingValue().equals("0.0")) {
            String ShippingValue = objOrder.getShippingValue();
            if (objOrder.getShippingAmount() != null && !objOrder.getShippingAmount().equals("") && !objOrder.getShippingAmount().equals("0")) {
                String ShippingAmount = objFragmentHelper.getConvertedPrice(objOrder.getShippingAmount());
                alignLeftRightLargeTextFor2Inch(ShippingValue, ShippingAmount);
            }
        }

        String totalAmount = objShoppingCart.getSalesTotalAmount();
        if (totalAmount != null && !totalAmount.equals("") && !totalAmount.equals("0")) {
            // appliedTaxList and orderTotalDetailList must be non-null here. Tax rows print only
            // when some tax was applied.
            if (appliedTaxList.size() > 0) {
                for (int count = 0; count < orderTotalDetailList.size(); count++) {
                    String key = orderTotalDetailList.get(count).getKey();
                    int index = orderTotalDetailList.get(count).getKey().indexOf(":");
                    String finalKey = key.substring(index + 1);
                    Log.d("finalKey", "::" + finalKey);
                    if (orderTotalDetailList.get(count).getKey().contains("TAX")) {
                        taxAmount = taxAmount + Double.valueOf(orderTotalDetailList.get(count).getKeyAmount());
                        alignLeftRightLargeTextFor2Inch(finalKey, orderTotalDetailList.get(count).getKeyAmount());
                    }
                }
            } else {
                orderBasedTaxList.size();
            }
        }

        // Totals whose value is null, "0" or "0.0" are left out.
        if (filteredOrderTotalList.size() != 0) {
            for (int count = 0; count < filteredOrderTotalList.size(); count++) {
                if (filteredOrderTotalList.get(count).getKeyValue() != null && !filteredOrderTotalList.get(count).getKeyValue().equals("0") && !filteredOrderTotalList.get(count).getKeyValue().equals("0.0")) {
                    alignLeftRightLargeTextFor2Inch(filteredOrderTotalList.get(count).getKey(), filteredOrderTotalList.get(count).getKeyValue());
                }
            }
        }

        if (objOrder.getGrandTotalAmount() != null && !objOrder.getGrandTotalAmount().equals("") && !objOrder.getGrandTotalAmount().equals("0")) {
            String GrandTotalAmount = objFragmentHelper.getConvertedPrice(objOrder.getGrandTotalAmount());
            alignLeftRightLargeTextFor2Inch(getActivity().getString(R.string.grand_amount), GrandTotalAmount);
        }

        printLargeTextFor2Inch("________________", 0, 1);


        if (objShoppingCart.getSalesTotalQty() != null && !objShoppingCart.getSalesTotalQty().equals("") && !objShoppingCart.getSalesTotalQty().equals("0")) {
            // The quantity goes through the same price formatting as amounts.
            String qty = objFragmentHelper.getConvertedPrice(objShoppingCart.getSalesTotalQty());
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

        printLargeTextFor2Inch("________________", 0, 1);


        // AttributeDetailList is static and must be set before printing.
        if (AttributeDetailList.size() != 0) {
            for (int count = 0; count < AttributeDetailList.size(); count++) {
                alignLeftRightLargeTextFor2Inch(AttributeDetailList.get(count).getAttributeKey(), AttributeDetailList.get(count).getOrderAttributeValue());
            }

        }

        // Keys containing TAX, SHIPPING AND HANDLING or Discount are excluded. Tax, shipping and
        // discount lines are printed earlier.
        if (configurationData.getPrintAddiInfoVisible() && orderTotalDetailList.size() > 0) {
            for (int count = 0; count < orderTotalDetailList.size(); count++) {
                if (!orderTotalDetailList.get(count).getKey().contains("TAX")
                        && !orderTotalDetailList.get(count).getKey().contains("SHIPPING AND HANDLING")
                        && !orderTotalDetailList.get(count).getKey().contains("Discount")) {
                    alignLeftRightLargeTextFor2Inch(orderTotalDetailList.get(count).getKey(), objFragmentHelper.getConvertedPrice(orderTotalDetailList.get(count).getKeyAmount()));
                }
            }
        }
        if (configurationData.getPrintCommentVisible()) {
            if (!etOrderComment.getText().toString().equals("")) {
                String comment = etOrderComment.getText().toString().trim();
                alignLeftRightLargeTextFor3Inch(getActivity().getString(R.string.comment), comment);
            }
        }
        printNewLine();
        printLargeTextFor2Inch("________________", 0, 1);
        printLargeTextFor2Inch(getActivity().getString(R.string.thank), 2, 1);

        printNewLine();
        printNewLine();

        // After flushing, the streams and socket are closed and mmSocket is cleared, so the next
        // print needs a fresh connection.
        try {
            mmOutputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // This block executes regardless of whether an exception was thrown
            if (mmSocket != null) {
                try {
                    // If closing the output stream throws, the input stream and socket stay open
                    // and mmSocket keeps its value.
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
     * Pads a left and a right text onto one 32-character line. A left text over 20 characters is
     * split: its first 20 characters print first, then a new line, then the rest followed by the
     * right text. For example, a 25-character left text with " = 100" gives a 5-character
     * remainder and 27 free columns, so 21 spaces are inserted.
     */
    private void alignLeftRightLargeTextFor2Inch(String str1, String str2) {

        Log.d("StrVlaue" + str1, "strLength" + str1.length());
        Log.d("Str2Vlaue" + str2, "strLength" + str2.length());

        if (str1.length() > 20) {
            String string1 = str1.substring(0, 20);
            Log.d("string1", "" + string1);
            printText(string1);
            printNewLine();
            String string2 = str1.substring(20);
            Log.d("string2", "" + string2);
            printText(string2);

            int length = string2.length();
            int value = 32 - length;

            int spaceStr2 = 0;
            // When the right text does not fit after the remainder, no padding is added.
            if (value > str2.length()) {
                spaceStr2 = value - str2.length();
            } else if (str2.isEmpty()) {
                spaceStr2 = 0;
            }

            String a = new String(new char[spaceStr2]).replace("\0", " ") + str2;
            a.trim();
            printText(a);
        } else {
            printText(str1);
            int length = str1.length();
            // In the short case, "Sub Total" (9) and "250.00" (6) leave 32 - 9 - 6 = 17 spaces.
            int value = 32 - length;
            value = value - (str2.length());
            // Both texts together may exceed the line width
            if (value < 0) {
                value = 0;
            }
            String a = new String(new char[value]).replace("\0", " ") + str2;
            printText(a);
        }
    }

    /**
     * size 0 to 3 selects a print mode, and any other size writes no mode byte, so the previous
     * mode stays active. align 0, 1 and 2 mean left, center and right. Other values write no
     * alignment command.
     */
    private void printLargeTextFor2Inch(String msg, int size, int align) {
        //Print config "mode"
        byte[] cc2 = new byte[]{0x1B, 0x21, 8};  // 1- only bold text
        byte[] cc3 = new byte[]{0x1B, 0x21, 32}; // 2- double width text
        byte[] cc4 = new byte[]{0x1B, 0x21, 16}; // 3- double height text
        byte[] cc5 = new byte[]{0x1B, 0x21, 3};

        byte[] formatBytes = {27, 13, 0};
        byte[] normalBytes = {0x1B, 0x21, 0};
        // 0b0000001 OR 0 makes the third byte 1.
        formatBytes[2] = ((byte) (0b0000001 | normalBytes[2]));
        try {
            switch (size) {
                case 0:
                    mmOutputStream.write(formatBytes);
                    break;
                case 1:
                    mmOutputStream.write(cc2);
                    break;
                case 2:
                    mmOutputStream.write(cc3);
                    break;
                case 3:
                    mmOutputStream.write(cc4);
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
            // The text is encoded with the platform default charset.
            mmOutputStream.write(msg.getBytes());
            mmOutputStream.write('\n');
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Delegates the small-format receipt.
     */
    private void printSmallDataFor2Inch() {
        printViewSmallDataFor2Inch();
    }

}// End FragmentTaxOrder
