package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;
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
import java.util.Set;

/**
 * Order screen that builds a tax receipt and streams it as printer commands and text over a
 * Bluetooth socket. The socket is static, so every instance shares one printer connection.
 */
public class FragmentTaxOrder extends Fragment implements View.OnClickListener,
        AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Shared by all instances. printViewSmallDataFor2Inch closes it and sets it to null after each
     * receipt, so every print needs a fresh connection.
     */
    public static BluetoothSocket mmSocket;
    public static ArrayList<OrderAttributeDetail> AttributeDetailList;
    public static ArrayList<TaxClassRate> appliedTaxList;
    private ExtraViewModel objExtraViewModel;
    private String orderDate, orderIdSeries;
    private Integer orderIdNo;
    private ArrayList<Product> updatedList;
    private CustomerSearchableSpinner nameSpinner;
    private String billingAddresForUpdateOrder;
    private String billingAddresForNewOrder;
    private SetGetPartyName setGetPartyName;
    private String comment;
    private String isUpdate = "";
    private Boolean isNewOrder = true;
    private EditText etOrderComment;
    private ArrayList<OrderTotalDetail> orderTotalDetailList;
    private ArrayList<OrderTotal> filteredOrderTotalList;
    private ArrayList<TaxClassRate> orderBasedTaxList;
    private FragmentHelper objFragmentHelper;
    ShoppingCart objShoppingCart;
    private String taxAmount;
    private BluetoothAdapter mBluetoothAdapter;
    private SetGetConfig configurationData = null;
    public OutputStream mmOutputStream;
    public InputStream mmInputStream;
    int count;

    /**
     * Writes a whole receipt for a 2-inch printer in a fixed order: firm header, title, id and
     * date, customer, products, totals, quantities, attributes, extra info, comment, thanks, then
     * flush and close. mmOutputStream, orderDate, the spinner selection, configurationData and all
     * the lists must be non-null before this is called.
     */
    private void printViewSmallDataFor2Inch() {
        String finalTaxName;
        Order objOrder;
        String finalTaxName1;
        ArrayList<SetGetOrderProduct> productList = getSelectedProductList(updatedList);
        // The firm block is printed only when firm details exist, and each field only when it is
        // non-null and non-empty.
        if (objExtraViewModel.getFirmDetail() != null) {
            if (objExtraViewModel.getFirmDetail().getFirmName() != null && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {
                String firmName = objExtraViewModel.getFirmDetail().getFirmName();
                printSmallTextFor2Inch(firmName, 2, 1);
            }
            String address = getFirmAddress(objExtraViewModel);
            if (address != null && !address.equals("")) {
                printSmallTextFor2Inch(address, 0, 1);
            }
            if (objExtraViewModel.getFirmDetail().getFirmContactNo() != null && !objExtraViewModel.getFirmDetail().getFirmContactNo().equals("")) {
                String contactNo = objExtraViewModel.getFirmDetail().getFirmContactNo();
                printSmallTextFor2Inch(contactNo, 0, 1);
            }
            if (objExtraViewModel.getFirmDetail().getFirmEmail() != null && !objExtraViewModel.getFirmDetail().getFirmEmail().equals("")) {
                String FirmEmail = objExtraViewModel.getFirmDetail().getFirmEmail();
                printSmallTextFor2Inch(FirmEmail, 0, 1);
            }
            if (objExtraViewModel.getFirmDetail().getGstNo() != null && !objExtraViewModel.getFirmDetail().getGstNo().equals("")) {
                String GstNo = objExtraViewModel.getFirmDetail().getTaxType() + " : " + objExtraViewModel.getFirmDetail().getGstNo();
                printSmallTextFor2Inch(GstNo, 0, 1);
            }
            String firmLine = "__________________________________________";
            printSmallTextFor2Inch(firmLine, 0, 1);
        }
        String title = getActivity().getString(R.string.order_header);
        printSmallTextFor2Inch(title, 2, 1);
        printSmallTextFor2Inch("", 0, 0);
        // Series and number are joined with no separator, e.g. series "SO" and number 15 give
        // "#SO15".
        String orderValue = getActivity().getString(R.string.id) + ":" + "#" + orderIdSeries + orderIdNo;
        if (!orderDate.equals("")) {
            String orderDateValue = getActivity().getString(R.string.date) + objFragmentHelper.getCustomDateWithNoTime(orderDate);
            alignLeftRightSmallTextFor2Inch(orderValue, orderDateValue);
        } else {
            String orderDateValue = getActivity().getString(R.string.date) + objFragmentHelper.getCustomDateWithNoTime(orderDate);
            alignLeftRightSmallTextFor2Inch(orderValue, orderDateValue);
        }
        // The selected spinner item must be a SetGetPartyName. Its contact number must be non-null
        // because equals is called on it.
        setGetPartyName = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
        String customerName = setGetPartyName.getPartyName();
        printSmallTextFor2Inch(customerName, 0, 0);
        String city = setGetPartyName.getCity();
        printSmallTextFor2Inch(city, 0, 0);

        if (!setGetPartyName.getContactNo().equals("")) {
            String phoneNo = setGetPartyName.getContactNo();
            printSmallTextFor2Inch(phoneNo, 0, 0);
        }


        // The update address is used only when isUpdate is exactly "update" and isNewOrder is
        // false. Every other case uses the new-order address.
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
        String content = getActivity().getString(R.string.product_name_head);
        String weight = getActivity().getString(R.string.amount);
        alignLeftRightSmallTextFor2Inch(content, weight);
        String productDetail = getActivity().getString(R.string.qty_hint) + " " + getString(R.string.unit) + " " + getString(R.string.price);

        printText(productDetail);
        printNewLine();
        String lineDash = "__________________________________________";


        printSmallTextFor2Inch(lineDash, 0, 1);


        if (productList.size() > 0) {

            for (int counter = 0; counter < productList.size(); counter++) {
                printNewLine();

                String firstHalfLine = productList.get(counter).getShortName().trim();
                String secondHalfLine = " = " + productList.get(counter).getAmount();
                Log.d("firstHalfLine", "" + firstHalfLine);

                // The second argument here is only a spacer. alignLeftRightSmallTextFor2Inch pads
                // it out to column 42. For example, a 10-character name gives 42 - 10 = 32, then
                // 32 - 28 = 4 leading spaces, so the line totals 42.
                if (firstHalfLine.length() < 36) {

                    String space = new String(new char[28]).replace("\0", " ");
                    alignLeftRightSmallTextFor2Inch(firstHalfLine, space);
                    String value = productList.get(counter).getQty() + " " + productList.get(counter).getUnitOfMeasurement() + " " + productList.get(counter).getRate();
                    alignLeftRightSmallTextFor2Inch(value, secondHalfLine);

                    if (configurationData.getPrintTaxDetailVisible()) {
                        if (orderTotalDetailList.size() > 0) {
                            for (int count = 0; count < orderTotalDetailList.size(); count++) {
                                // Only keys containing "TAX" (case-sensitive) are printed. The
                                // name is the text after the first ':', e.g. key "TAX:GST" with
                                // value "18" prints "@GST(18%)". With no ':', indexOf gives -1 and
                                // substring(0) keeps the whole key.
                                if (orderTotalDetailList.get(count).getKey().contains("TAX")) {

                                    String taxName = orderTotalDetailList.get(count).getKey();
                                    int index = taxName.indexOf(":");
                                    finalTaxName1 = taxName.substring(index + 1);
                                    String taxRateValue = orderTotalDetailList.get(count).getKeyValue();

                                    String taxDetail = "@" + finalTaxName1 + "(" + taxRateValue + "%)";
                                    alignLeftRightSmallTextFor2Inch(taxDetail, "");
                                }
                            }
                            break;
                        }
                    }
                    printNewLine();
                } else {
                    String space = new String(new char[2]).replace("\0", " ");
                    alignLeftRightSmallTextFor2Inch(firstHalfLine, space);
                    String value = productList.get(counter).getQty() + " " + productList.get(counter).getUnitOfMeasurement() + " " + productList.get(counter).getRate();
                    alignLeftRightSmallTextFor2Inch(value, secondHalfLine);
                    if (configurationData.getPrintTaxDetailVisible()) {

                        if (orderTotalDetailList.size() > 0) {
                            for (int count = 0; count < orderTotalDetailList.size(); count++) {

                                {
                                    String taxName = orderTotalDetailList.get(count).getKey();
                                    int index = taxName.indexOf(":");
                                    finalTaxName = taxName.substring(index + 1);
                                    String taxRateValue = orderTotalDetailList.get(count).getKeyValue();

                                    String taxDetail = "@" + finalTaxName + "(" + taxRateValue + "%)";
                                    printTaxDetail3inch(taxDetail, 0, 0);
                                    alignLeftRightSmallTextFor2Inch(taxDetail, "");
                                }
                            }
                            break;
                        }
                    }
                    printNewLine();
                }
            }
        }
        printSmallTextFor2Inch(lineDash, 0, 1);


        // The order object is picked with the same update/new rule as the billing address above.
        if (isUpdate.equals("update") && !isNewOrder) {
            objOrder = getUpdatedSetGetOrder();
        } else {
            objOrder = getNewSetGetOrder();
        }

        // A total is printed only when it is non-null, non-empty and not "0". A value of "0.0"
        // still prints here.
        if (objShoppingCart.getSalesTotalAmount() != null && !objShoppingCart.getSalesTotalAmount().equals("") && !objShoppingCart.getSalesTotalAmount().equals("0")) {
            String price = objFragmentHelper.getConvertedPrice(objShoppingCart.getSalesTotalAmount());
            alignLeftRightSmallTextFor2Inch(getActivity().getString(R.string.sub_total), price);
        }


        if (objOrder.getDiscountType() != null && !objOrder.getDiscountType().equals("") && !objOrder.getDiscountType().equals("0") && !objOrder.getDiscountType().equals("0.0")) {

            if (objOrder.getDiscountAmount() != null && !objOrder.getDiscountAmount().equals("") && !objOrder.getDiscountAmount().equals("0")) {
                String DiscountAmount = objFragmentHelper.getConvertedPrice(objOrder.getDiscountAmount());
                alignLeftRightSmallTextFor2Inch(getActivity().getString(R.string.hint_discount) + "(" + objOrder.getDiscountType() + ")", DiscountAmount);
            }
        }

        if (objOrder.getShippingValue() != null && !objOrder.getShippingValue().equals("") && !objOrder.getShippingValue().equals("0") && !objOrder.getShippingValue().equals("0.0")) {

            String ShippingValue = objOrder.getShippingValue();

            if (objOrder.getShippingAmount() != null && !objOrder.getShippingAmount().equals("") && !objOrder.getShippingAmount().equals("0")) {
                String ShippingAmount = objFragmentHelper.getConvertedPrice(objOrder.getShippingAmount());
                alignLeftRightSmallTextFor2Inch(ShippingValue, ShippingAmount);
            }
        }
        String totalAmount = objShoppingCart.getSalesTotalAmount();
        if (totalAmount != null && !totalAmount.equals("") && !totalAmount.equals("0")) {

            // Tax rows come from orderTotalDetailList, but only while appliedTaxList is non-empty.
            // Each TAX key amount must parse as a double, or Double.valueOf throws
            // NumberFormatException.
            if (appliedTaxList.size() > 0) {
                for (int count = 0; count < orderTotalDetailList.size(); count++) {

                    String key = orderTotalDetailList.get(count).getKey();
                    int index = orderTotalDetailList.get(count).getKey().indexOf(":");
                    String finalKey = key.substring(index + 1);
                    Log.d("finalKey", "::" + finalKey);


                    String taxcharacter = "TAX";
                    if (orderTotalDetailList.get(count).getKey().contains(taxcharacter)) {

                        taxAmount = taxAmount + Double.valueOf(orderTotalDetailList.get(count).getKeyAmount());
                        // The tax amount is printed as stored, without getConvertedPrice, unlike
                        // the other totals.
                        alignLeftRightSmallTextFor2Inch(finalKey, orderTotalDetailList.get(count).getKeyAmount());
                    }
                }
            } else {
                if (orderBasedTaxList.size() > 0) {
                }


            }
        }

        if (filteredOrderTotalList.size() != 0) {

            for (int count = 0; count < filteredOrderTotalList.size(); count++) {
                // An extra total is skipped when its value is null, "0" or "0.0". An empty string
                // is still printed.
                if (filteredOrderTotalList.get(count).getKeyValue() != null && !filteredOrderTotalList.get(count).getKeyValue().equals("0") && !filteredOrderTotalList.get(count).getKeyValue().equals("0.0")) {
                    alignLeftRightSmallTextFor2Inch(filteredOrderTotalList.get(count).getKey(), filteredOrderTotalList.get(count).getKeyValue());
                }
            }
        }
        if (objOrder.getGrandTotalAmount() != null && !objOrder.getGrandTotalAmount().equals("") && !objOrder.getGrandTotalAmount().equals("0")) {
            String GrandTotalAmount = objFragmentHelper.getConvertedPrice(objOrder.getGrandTotalAmount());
            alignLeftRightSmallTextFor2Inch(getActivity().getString(R.string.grand_amount), GrandTotalAmount);
        }
        printSmallTextFor2Inch(lineDash, 0, 1);

        if (objShoppingCart.getSalesTotalQty() != null && !objShoppingCart.getSalesTotalQty().equals("") && !objShoppingCart.getSalesTotalQty().equals("0")) {
            String qty = objFragmentHelper.getConvertedPrice(objShoppingCart.getSalesTotalQty());
            alignLeftRightSmallTextFor2Inch(getActivity().getString(R.string.total_qty_no_space), qty);
        }
        if (objShoppingCart.getSalesTotalWeight() != null && !objShoppingCart.getSalesTotalWeight().equals("") && !objShoppingCart.getSalesTotalWeight().equals("0")) {
            String weight1 = objFragmentHelper.getConvertedPrice(objShoppingCart.getSalesTotalWeight());
            alignLeftRightSmallTextFor2Inch(getActivity().getString(R.string.total_weight_no_space), weight1);
        }
        if (objShoppingCart.getSalesTotalVolume() != null && !objShoppingCart.getSalesTotalVolume().equals("") && !objShoppingCart.getSalesTotalVolume().equals("0")) {
            String volume = objFragmentHelper.getConvertedPrice(objShoppingCart.getSalesTotalVolume());
            alignLeftRightSmallTextFor2Inch(getActivity().getString(R.string.total_volume_no_space), volume);
        }

        printSmallTextFor2Inch(lineDash, 0, 1);
        if (AttributeDetailList.size() != 0) {

            for (int count = 0; count < AttributeDetailList.size(); count++) {
                alignLeftRightSmallTextFor2Inch(AttributeDetailList.get(count).getAttributeKey(), AttributeDetailList.get(count).getOrderAttributeValue());
            }
        }

        if (configurationData.getPrintAddiInfoVisible()) {
            if (orderTotalDetailList.size() > 0) {
                for (int count = 0; count < orderTotalDetailList.size(); count++) {

                    // These case-sensitive filters leave out tax, shipping and discount entries,
                    // which have their own rows above. Only the remaining entries print as
                    // additional info.
                    if (!orderTotalDetailList.get(count).getKey().contains("TAX") && !orderTotalDetailList.get(count).getKey().contains("SHIPPING AND HANDLING") && !orderTotalDetailList.get(count).getKey().contains("Discount")) {
                        alignLeftRightSmallTextFor2Inch(orderTotalDetailList.get(count).getKey(), objFragmentHelper.getConvertedPrice(orderTotalDetailList.get(count).getKeyAmount()));
                    }
                }
            }
        }
        if (configurationData.getPrintCommentVisible()) {
            // The emptiness check runs before trim, so a whitespace-only comment prints with an
            // empty value.
            if (!etOrderComment.getText().toString().equals("")) {
                String comment = etOrderComment.getText().toString().trim();
                alignLeftRightSmallTextFor2Inch(getActivity().getString(R.string.comment), comment);
            }

        }
        printNewLine();

        printSmallTextFor2Inch(lineDash, 0, 1);
        String thank = getActivity().getString(R.string.thank);
        printSmallTextFor2Inch(thank, 2, 1);

        printNewLine();
        printNewLine();

        // Flush first so buffered bytes reach the printer before the streams close. The finally
        // block closes output, input and socket only when mmSocket is non-null. It then nulls the
        // socket, so the next print must reconnect.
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
     * Only size 0 and align 0 emit commands. Any other value writes the text under whatever mode
     * and alignment the printer already had.
     */
    private void printTaxDetail3inch(String msg, int size, int align) {
        byte[] format = {27, 33, 0};

        // Sets bit 0 of the mode byte: 0x1 | 0 = 1.
        format[2] = ((byte) (0x1 | format[2]));

        try {
            switch (size) {
                case 0:
                    mmOutputStream.write(format);
                    break;


            }

            switch (align) {
                case 0:
                    //left align
                    mmOutputStream.write(PrinterCommand.ESC_ALIGN_LEFT);
                    break;

            }
            mmOutputStream.write(msg.getBytes());
            mmOutputStream.write('\n');

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Lays out a left and a right string on one 42-column line, with the right string padded so it
     * ends at column 42. In the short branch this method adds no line break of its own, so callers
     * place printNewLine where they need it.
     */
    private void alignLeftRightSmallTextFor2Inch(String StrVlaue, String Str2Vlaue) {

        Log.d("StrVlaue" + StrVlaue, "strLength" + StrVlaue.length());
        Log.d("Str2Vlaue" + Str2Vlaue, "strLength" + Str2Vlaue.length());


        // Left text longer than 25 characters is split. Its first 25 characters print on one line,
        // the tail on the next, and the right text is then padded on a line of its own.
        if (StrVlaue.length() > 25) {

            String name = StrVlaue.substring(25, StrVlaue.length());
            String testData = StrVlaue.replace(name, "");
            try {
                mmOutputStream.write(PrinterCommand.ESC_ALIGN_LEFT);

                mmOutputStream.write(testData.getBytes());
            } catch (IOException e) {
                e.printStackTrace();
            }
            printNewLine();
            printText(name);
            // Padding here is measured against the full left length, not the printed tail. For
            // example, a 30-character left and "120.00" give 42 - 30 = 12 and 12 - 6 = 6 spaces.
            int leftLength = StrVlaue.length();
            int spaceCount = 0;
            // pad the right text so the line ends at column 42
            int num = 42 - leftLength;
            // When the right text is as wide as the remaining columns or wider, spaceCount stays 0
            // and no padding is added.
            if (num > Str2Vlaue.length()) {
                spaceCount = num - Str2Vlaue.length();
            } else if (Str2Vlaue.isEmpty()) {
                //no space
            }
            String space = new String(new char[spaceCount]).replace("\0", " ");
            Str2Vlaue = space + Str2Vlaue;
            Str2Vlaue.trim();
            printText(Str2Vlaue);
            printNewLine();

        } else {

            printText(StrVlaue);
            int num = 42 - StrVlaue.length();
            // Math.max keeps the pad count from going negative when the two strings together
            // exceed 42. Such a line runs past the paper width.
            int value = Math.max(0, num - Str2Vlaue.length());

            String space = new String(new char[value]).replace("\0", " ");
            Str2Vlaue = space + Str2Vlaue;

            printText(Str2Vlaue);

        }

    }

    /**
     * Writes one line as a mode command, an alignment command, the text bytes, then '\n'. Font
     * sizes 0 to 3 and aligns 0 to 2 each send one command. Any other value sends none, so the
     * printer keeps its previous setting.
     */
    private void printSmallTextFor2Inch(String msg, int fontsize, int align) {
        byte[] format = {27, 33, 0};
        byte[] cc = new byte[]{0x1B, 0x21, 0x08};  // 1- bold text
        byte[] bb = new byte[]{0x1B, 0x21, 0x20};  // 2- double width text
        byte[] bb2 = new byte[]{0x1B, 0x21, 0x10}; // 3- double height text
        byte[] bb3 = new byte[]{0x1B, 0x21, 0x03};

        byte[] cc1 = new byte[]{0x1B, 0x21, 0x00};  // normal size text

        // 0- small font
        format[2] = ((byte) (0x1 | format[2]));

        try {
            switch (fontsize) {
                case 0:
                    mmOutputStream.write(format);
                    break;
                case 1:

                    mmOutputStream.write(cc);
                    break;
                case 2:
                    mmOutputStream.write(bb);
                    break;
                case 3:
                    mmOutputStream.write(bb2);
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
            // getBytes uses the platform default charset. Characters outside it are replaced
            // before they reach the printer.
            mmOutputStream.write(msg.getBytes());
            mmOutputStream.write('\n');


        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Lists bonded devices and passes them, with key, to showDialogForBluetooth. Every exception
     * is caught and only logged, so a failure leaves no printer connected.
     */
    private void connectToPrinterForPrint(String key) {
        try {
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (mBluetoothAdapter == null) {
                Toast.makeText(getActivity(), getActivity().getString(R.string.blu_Adp_not_ava), Toast.LENGTH_LONG).show();

            } else if (!mBluetoothAdapter.isEnabled()) {
                // The enable request is started without waiting for its result. The bonded-device
                // list is read straight away, so it may be empty while Bluetooth is still off.
                Intent enableBluetooth = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBluetooth, 0);
            }
            if (mBluetoothAdapter != null) {
                Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
                ArrayList<BluetoothDevice> pairedDevicesl = new ArrayList<BluetoothDevice>();
                if (pairedDevices.size() > 0) {

                    for (BluetoothDevice device : pairedDevices) {
                        pairedDevicesl.add(device);

                    }
                }
                // The dialog is shown even when the list is empty. It is skipped only when the
                // device has no Bluetooth adapter.
                showDialogForBluetooth(pairedDevicesl,key);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
