package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;
import android.bluetooth.BluetoothDevice;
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
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.Core.Util.PrinterCommand;
import com.elveren.sales_assistant.R;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class FragmentTaxOrder extends Fragment implements View.OnClickListener,
        AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener {

    private ArrayList<TaxClassRate> orderBasedTaxList;
    /**
     * Static, so every instance of this fragment reads and writes the same list.
     */
    public static ArrayList<TaxClassRate> appliedTaxList;
    private ArrayList<OrderTotalDetail> orderTotalDetailList;
    public static ArrayList<OrderAttributeDetail> AttributeDetailList;

    ShoppingCart objShoppingCart;
    private EditText etOrderComment;
    private String comment;
    private ArrayList<Product> updatedList;
    private ExtraViewModel objExtraViewModel;
    private FragmentHelper objFragmentHelper;

    private ArrayList<OrderTotal> filteredOrderTotalList;
    private String orderIdSeries;
    private String orderDate;
    private Integer orderIdNo;
    private String taxAmount;
    private SetGetPartyName setGetPartyName;
    private CustomerSearchableSpinner nameSpinner;
    private String billingAddresForNewOrder;
    private String billingAddresForUpdateOrder;
    private String isUpdate = "";
    private Boolean isNewOrder = true;
    private SetGetConfig configurationData = null;

    //bluetooth
    public static BluetoothSocket mmSocket;
    /**
     * The socket and device are static, so one connection is shared by every instance and outlives
     * any single fragment. Both printView and onDestroy reset them to null.
     */
    public static BluetoothDevice mmDevice;
    public OutputStream mmOutputStream;
    public InputStream mmInputStream;
    int count;

    /**
     * Prints the full receipt to the open Bluetooth stream in a fixed order: firm header, order id
     * and date, customer, product lines, totals, tax, quantity, weight and volume sums,
     * attributes, extra info and comment. It needs mmOutputStream open and configurationData and
     * all the lists non-null. When it ends it closes the connection, so each receipt needs a fresh
     * socket.
     */
    private void printView() {


        ArrayList<SetGetOrderProduct> productList = getSelectedProductList(updatedList);

        if (objExtraViewModel.getFirmDetail() != null) {
            if (objExtraViewModel.getFirmDetail().getFirmName() != null && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {
                String firmName = objExtraViewModel.getFirmDetail().getFirmName();
                printCustom(firmName, 2, 1);
            }

            String address = getFirmAddress(objExtraViewModel);
            if (address != null && !address.equals("")) {
                printCustom(address, 0, 1);
            }
            if (objExtraViewModel.getFirmDetail().getFirmContactNo() != null && !objExtraViewModel.getFirmDetail().getFirmContactNo().equals("")) {
                String contactNo = objExtraViewModel.getFirmDetail().getFirmContactNo();
                printCustom(contactNo, 0, 1);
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
        // The order header prints whether or not firm details exist.
        printCustom(getActivity().getString(R.string.order_header), 2, 1);
        printCustom("", 0, 0);
        // With series "SO" and number 12 the id reads "#SO12".
        String orderValue = getActivity().getString(R.string.id) + ":#" + orderIdSeries + orderIdNo;
        if (!orderDate.equals("")) {
            String orderDateValue = getActivity().getString(R.string.date) + objFragmentHelper.getCustomDateWithNoTime(orderDate);
            leftRightAlign(orderValue, orderDateValue);
        } else {
            String orderDateValue = getActivity().getString(R.string.date) + objFragmentHelper.getCustomDateWithNoTime(orderDate);
            leftRightAlign(orderValue, orderDateValue);
        }
        // The customer comes from the spinner's current selection and must be a SetGetPartyName.
        setGetPartyName = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
        String customerName = setGetPartyName.getPartyName();
        printCustom(customerName, 0, 0);
        String city = setGetPartyName.getCity();
        printCustom(city, 0, 0);
        // The contact number must be non-null. An empty one is skipped, while name and city always
        // print.
        if (!setGetPartyName.getContactNo().equals("")) {
            String phoneNo = setGetPartyName.getContactNo();
            printCustom(phoneNo, 0, 0);
        }


        // The update-order address is used only when isUpdate is "update" and this is not a new
        // order. Every other case uses the new-order address.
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
        leftRightAlign(getActivity().getString(R.string.product_name_head), getActivity().getString(R.string.amount));
        printText(getActivity().getString(R.string.qty_hint) + " " + getString(R.string.unit) + " " + getString(R.string.price));
        printNewLine();
        printCustom("________________________________", 0, 1);
        //eg - 101 Sofa Set 66
        //     2 pcs  154000.0
        String value;
        if (productList.size() > 0) {
            for (int counter = 0; counter < productList.size(); counter++) {
                printNewLine();
                String firstHalfLine = productList.get(counter).getShortName().trim();
                // The right column of the second line shows " = " followed by the amount.
                String secondHalfLine = " = " + productList.get(counter).getAmount();
                Log.d("firstHalfLine", "" + firstHalfLine);

                //Printing Product Name in 1st Line.
                if (firstHalfLine.length() < 20) {
                    // Twelve spaces fill the right column, so the name sits alone on the left.
                    value = new String(new char[12]).replace("\0", " "); //12 spaces
                    leftRightAlign(firstHalfLine, value);

                    //Printing qty, unit, rate and amount in 2nd line
                    String text = productList.get(counter).getQty() + " " +
                            productList.get(counter).getUnitOfMeasurement() + " " + productList.get(counter).getRate();
                    leftRightAlign(text, secondHalfLine);
                    //Check if TAX detail printing is enabled in the configuration
                    if (configurationData.getPrintTaxDetailVisible()) {
                        if (orderTotalDetailList.size() > 0) {
                            for (int count = 0; count < orderTotalDetailList.size(); count++) {

                                if (orderTotalDetailList.get(count).getKey().contains("TAX")) {
                                    //Have a tax
                                    String taxName = orderTotalDetailList.get(count).getKey(); //<prefix>:<tax name> -> <tax name>
                                    // With no ":" indexOf returns -1 and substring(0) keeps the
                                    // whole key. A key "A:B TAX" prints as "B TAX".
                                    int index = taxName.indexOf(":"); // find first :

                                    //get substring after first :
                                    String finalTaxName = taxName.substring(index + 1);

                                    String taxRateValue = orderTotalDetailList.get(count).getKeyValue();

                                    //1 line would be -> @<tax name>(<rate>%)
                                    String taxDetail = "@" + finalTaxName + "(" + taxRateValue + "%)";
                                    // The tax line has an empty right column.
                                    leftRightAlign(taxDetail, "");

                                }
                            }
                            break;
                        } else {
                            printNewLine();
                        }

                    } else {
                        printNewLine();
                    }

                } else {
                    // A zero-length right column, so the long name gets the full line.
                    value = new String(new char[0]).replace("\0", " ");
                    leftRight(firstHalfLine, value);
                    //Printing qty, unit, rate and amount in 2nd line
                    String text = productList.get(counter).getQty() +
                            " " + productList.get(counter).getUnitOfMeasurement() + " " + productList.get(counter).getRate();

                    leftRightValue(text, secondHalfLine);
                    //Check if TAX detail printing is enabled in the configuration
                    if (configurationData.getPrintTaxDetailVisible()) {
                        if (orderTotalDetailList.size() > 0) {
                            for (int count = 0; count < orderTotalDetailList.size(); count++) {

                                if (orderTotalDetailList.get(count).getKey().contains("TAX")) {
                                    //Have a tax
                                    String taxName = orderTotalDetailList.get(count).getKey(); //<prefix>:<tax name> -> <tax name>
                                    int index = taxName.indexOf(":"); // find first :

                                    //get substring after first :
                                    String finalTaxName = taxName.substring(index + 1);

                                    String taxRateValue = orderTotalDetailList.get(count).getKeyValue();

                                    //1 line would be -> @<tax name>(<rate>%)
                                    String taxDetail = "@" + finalTaxName + "(" + taxRateValue + "%)";
                                    leftRightAlign(taxDetail, "");

                                }
                            }
                            break;
                        } else {
                            printNewLine();
                        }

                    } else {
                        printNewLine();
                    }
                }
            }
        }

        printCustom("_______________________________", 0, 1);
        Order objOrder;

        // The order totals come from the same update test as the billing address, so both always
        // describe the same order.
        if (isUpdate.equals("update") && !isNewOrder) {
            objOrder = getUpdatedSetGetOrder();
        } else {
            objOrder = getNewSetGetOrder();
        }
        // The subtotal is skipped when null, empty or "0". A value such as "0.0" still prints.
        if (objShoppingCart.getSalesTotalAmount() != null && !objShoppingCart.getSalesTotalAmount().equals("") && !objShoppingCart.getSalesTotalAmount().equals("0")) {
            String price = objFragmentHelper.getConvertedPrice(objShoppingCart.getSalesTotalAmount());
            leftRightAlign(getActivity().getString(R.string.sub_total), price);
        }
        // The discount prints only when both type and amount are set. Its label carries the type
        // in parentheses.
        if (objOrder.getDiscountType() != null && !objOrder.getDiscountType().equals("") && !objOrder.getDiscountType().equals("0") && !objOrder.getDiscountType().equals("0.0")) {
            if (objOrder.getDiscountAmount() != null && !objOrder.getDiscountAmount().equals("") && !objOrder.getDiscountAmount().equals("0")) {
                String DiscountAmount = objFragmentHelper.getConvertedPrice(objOrder.getDiscountAmount());
                leftRightAlign(getActivity().getString(R.string.hint_discount) + "(" + objOrder.getDiscountType() + ")", DiscountAmount);
            }
        }
        // The shipping value itself is the label, with the converted amount on the right.
        if (objOrder.getShippingValue() != null && !objOrder.getShippingValue().equals("") && !objOrder.getShippingValue().equals("0") && !objOrder.getShippingValue().equals("0.0")) {
            String ShippingValue = objOrder.getShippingValue();
            if (objOrder.getShippingAmount() != null && !objOrder.getShippingAmount().equals("") && !objOrder.getShippingAmount().equals("0")) {
                String ShippingAmount = objFragmentHelper.getConvertedPrice(objOrder.getShippingAmount());
                leftRightAlign(ShippingValue, ShippingAmount);
            }
        }

        String totalAmount = objShoppingCart.getSalesTotalAmount();
        if (totalAmount != null && !totalAmount.equals("") && !totalAmount.equals("0")) {
            // Tax lines print only when appliedTaxList is non-empty. They are taken from
            // orderTotalDetailList entries whose key contains "TAX" and are labelled with the text
            // after the first ":".
            if (appliedTaxList.size() > 0) {
                for (int count = 0; count < orderTotalDetailList.size(); count++) {
                    String key = orderTotalDetailList.get(count).getKey();
                    int index = orderTotalDetailList.get(count).getKey().indexOf(":");
                    String finalKey = key.substring(index + 1);
                    Log.d("finalKey", "::" + finalKey);
                    if (orderTotalDetailList.get(count).getKey().contains("TAX")) {
                        taxAmount = taxAmount + Double.valueOf(orderTotalDetailList.get(count).getKeyAmount());
                        leftRightAlign(finalKey, orderTotalDetailList.get(count).getKeyAmount());
                    }
                }
            } else {
                if (orderBasedTaxList.size() > 0) {

                }
            }
        }

        if (filteredOrderTotalList.size() != 0) {
            for (int count = 0; count < filteredOrderTotalList.size(); count++) {
                // Entries whose value is null, "0" or "0.0" are left off the receipt.
                if (filteredOrderTotalList.get(count).getKeyValue() != null && !filteredOrderTotalList.get(count).getKeyValue().equals("0") && !filteredOrderTotalList.get(count).getKeyValue().equals("0.0")) {
                    leftRightAlign(filteredOrderTotalList.get(count).getKey(), filteredOrderTotalList.get(count).getKeyValue());
                }
            }
        }

        if (objOrder.getGrandTotalAmount() != null && !objOrder.getGrandTotalAmount().equals("") && !objOrder.getGrandTotalAmount().equals("0")) {
            String GrandTotalAmount = objFragmentHelper.getConvertedPrice(objOrder.getGrandTotalAmount());
            leftRightAlign(getActivity().getString(R.string.grand_amount), GrandTotalAmount);
        }
        printCustom("_______________________________", 0, 1);

        // Quantity, weight and volume are formatted with getConvertedPrice like money. Each is
        // skipped when null, empty or "0".
        if (objShoppingCart.getSalesTotalQty() != null && !objShoppingCart.getSalesTotalQty().equals("") && !objShoppingCart.getSalesTotalQty().equals("0")) {
            String qty = objFragmentHelper.getConvertedPrice(objShoppingCart.getSalesTotalQty());
            leftRightAlign(getActivity().getString(R.string.total_qty_no_space), qty);
        }
        if (objShoppingCart.getSalesTotalWeight() != null && !objShoppingCart.getSalesTotalWeight().equals("") && !objShoppingCart.getSalesTotalWeight().equals("0")) {
            String weight = objFragmentHelper.getConvertedPrice(objShoppingCart.getSalesTotalWeight());
            leftRightAlign(getActivity().getString(R.string.total_weight_no_space), weight);
        }
        if (objShoppingCart.getSalesTotalVolume() != null && !objShoppingCart.getSalesTotalVolume().equals("") && !objShoppingCart.getSalesTotalVolume().equals("0")) {
            String volume = objFragmentHelper.getConvertedPrice(objShoppingCart.getSalesTotalVolume());
            leftRightAlign(getActivity().getString(R.string.total_volume_no_space), volume);
        }
        printCustom("_______________________________", 0, 1);
        // Attributes print as key and value pairs with no filtering.
        if (AttributeDetailList.size() != 0) {
            for (int count = 0; count < AttributeDetailList.size(); count++) {
                leftRightAlign(AttributeDetailList.get(count).getAttributeKey(), AttributeDetailList.get(count).getOrderAttributeValue());
            }
        }

        //Check if additional info printing is enabled in the configuration
        String keyAmount;
        if (configurationData.getPrintAddiInfoVisible()) {
            if (orderTotalDetailList.size() > 0) {
                for (int count = 0; count < orderTotalDetailList.size(); count++) {
                    //Skip keys with TAX and the values SHIPPING AND HANDLING and Discount
                    if (!orderTotalDetailList.get(count).getKey().contains("TAX") &&
                            !orderTotalDetailList.get(count).getKey().contains("SHIPPING AND HANDLING") &&
                            !orderTotalDetailList.get(count).getKey().contains("Discount")) {
                        keyAmount = orderTotalDetailList.get(count).getKeyAmount();
                        // Amounts go through getConvertedPrice before printing.
                        keyAmount = objFragmentHelper.getConvertedPrice(keyAmount);
                        leftRightAlign(orderTotalDetailList.get(count).getKey(), keyAmount);
                    }
                }
            }
        }

        if (configurationData.getPrintCommentVisible()) {
            // The empty test runs before trimming, so a comment of only spaces still prints, with
            // an empty value.
            if (!etOrderComment.getText().toString().equals("")) {
                String comment = etOrderComment.getText().toString().trim();
                leftRightAlign(getActivity().getString(R.string.comment_), comment);
            }
        }

        printCustom("_______________________________", 0, 1);
        printCustom(getActivity().getString(R.string.thank), 2, 1);
        printNewLine();
        printNewLine();
        // The finally block closes both streams and the socket even when the flush throws. Setting
        // mmSocket to null marks the printer as disconnected for the next print.
        try {
            mmOutputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The streams are closed only while a socket is held. A second call after mmSocket was
            // nulled leaves them untouched.
            if (mmSocket != null) {
                try {
                    mmOutputStream.close();
                    mmInputStream.close();
                    mmSocket.close();
                    mmSocket = null;

                } catch (IOException exce) {
                    exce.printStackTrace();
                }
            }
        }
    }

    /**
     * Each stream and the socket is closed in its own try, so a failure closing one does not skip
     * the others. The device reference is cleared only when a socket was present.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (mmOutputStream != null) {
                try {
                    mmOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
            if (mmInputStream != null) {
                try {
                    mmInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
            if (mmSocket != null) {
                try {
                    mmSocket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                mmDevice = null;
                mmSocket = null;

            }
        } finally {
            if (mmOutputStream != null) {
                try {
                    mmOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
            if (mmInputStream != null) {
                try {
                    mmInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
            if (mmSocket != null) {
                try {
                    mmSocket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                mmDevice = null;
                mmSocket = null;

            }
        }
    }

    /**
     * size 0 to 3 picks a print mode and align 0 to 2 picks an alignment. Any other value writes
     * no command, so the printer keeps its previous mode or alignment. Each message ends with a
     * newline. A write failure is only logged.
     */
    private void printCustom(String msg, int size, int align) {

        // ESC ! n print mode commands
        byte[] bb = {27, 33, 8};
        byte[] bb2 = {27, 33, 32};
        byte[] bb3 = {27, 33, 16};

        byte[] mFormat = {27, 20, 0};

        // The third byte becomes 1, so size 0 sends 27, 20, 1.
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
            // getBytes uses the platform default charset.
            mmOutputStream.write(msg.getBytes());
            mmOutputStream.write('\n');
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins the non-empty parts with ", " in the order address, city, zip, state, country. With
     * only city "A" and country "B" set, the result is "A, B". All parts empty gives "".
     */
    private String getFirmAddress(ExtraViewModel objExtraViewModel) {
        // Each part is trimmed first, so a part holding only spaces is left out.
        String firmAddress = objExtraViewModel.getFirmDetail().getFirmAddress().trim();
        String firmCity = objExtraViewModel.getFirmDetail().getFirmCity().trim();
        String firmZip = objExtraViewModel.getFirmDetail().getFirmZipCode().trim();
        String firmState = objExtraViewModel.getFirmDetail().getFirmState().trim();
        String firmCountry = objExtraViewModel.getFirmDetail().getFirmCountry().trim();
        String address = "";
        if (firmAddress != null && !firmAddress.equals("")) {
            address = firmAddress;
        }
        if (firmCity != null && !firmCity.equals("")) {
            if (address.trim().equals("")) {
                address = firmCity;
            } else {
                address = address + ", " + firmCity;
            }
        }
        if (firmZip != null && !firmZip.equals("")) {
            if (address.trim().equals("")) {
                address = firmZip;
            } else {
                address = address + ", " + firmZip;
            }
        }
        if (firmState != null && !firmState.equals("")) {
            if (address.trim().equals("")) {
                address = firmState;
            } else {
                address = address + ", " + firmState;
            }
        }
        if (firmCountry != null && !firmCountry.equals("")) {
            if (address.trim().equals("")) {
                address = firmCountry;
            } else {
                address = address + ", " + firmCountry;
            }
        }

        return address;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This label is the screen name sent to analytics.
        Analytics.getInstance().trackScreenView("Tax Order Form");
    }
}
