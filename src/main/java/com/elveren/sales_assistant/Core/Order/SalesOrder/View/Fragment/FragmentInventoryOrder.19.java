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

// Printing routines that build and send order receipts to a Bluetooth printer (large-text and small-text layouts).
public class FragmentInventoryOrder extends Fragment implements SearchView.OnQueryTextListener, SearchView.OnCloseListener, View.OnClickListener, AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener {

    private ExtraViewModel objExtraViewModel;
    private String isUpdate = "";
    private Integer orderIdNo;
    private String orderIdSeries;
    private String orderDate;
    private String comment;
    private SetGetPartyName setGetPartyName;
    private CustomerSearchableSpinner nameSpinner;
    private ShoppingCart objShoppingCart;
    private String billingAddresForUpdateOrder;
    private String billingAddresForNewOrder;
    private Boolean isNewOrder = true;

    public static BluetoothSocket mmSocket;
    public OutputStream mmOutputStream;
    public InputStream mmInputStream;
    EditText etOrderOfComment;
    FragmentHelper objFragmentHelper;

    /**
     * Builds the large-text receipt in order: firm block, order header, party, address, product
     * lines, totals, comment and closing line. It then flushes and closes the Bluetooth
     * connection. There is no stream check here, so mmOutputStream must already be open. The
     * fragment must be attached, because getActivity() is used for every label.
     */
    private void printViewLargeDataFor3Inch() {
        ArrayList<SetGetOrderProduct> productList = getSelectedProductList();
        if (objExtraViewModel.getFirmDetail() != null) {
            if (objExtraViewModel.getFirmDetail().getFirmName() != null && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {
                String firmName = objExtraViewModel.getFirmDetail().getFirmName();
                printLargeTextSizeFor3Inch(firmName, 2, 1);
            }
            String address = getFirmAddress(objExtraViewModel);

            if (address != null && !address.equals("")) {
                printLargeTextSizeFor3Inch(address, 0, 1);
            }

            if (objExtraViewModel.getFirmDetail().getFirmContactNo() != null && !objExtraViewModel.getFirmDetail().getFirmContactNo().equals("")) {
                String contactNo = objExtraViewModel.getFirmDetail().getFirmContactNo();
                printLargeTextSizeFor3Inch(contactNo, 0, 1);
            }
            if (objExtraViewModel.getFirmDetail().getFirmEmail() != null && !objExtraViewModel.getFirmDetail().getFirmEmail().equals("")) {
                String FirmEmail = objExtraViewModel.getFirmDetail().getFirmEmail();
                printLargeTextSizeFor3Inch(FirmEmail, 0, 1);
            }
            if (objExtraViewModel.getFirmDetail().getGstNo() != null && !objExtraViewModel.getFirmDetail().getGstNo().equals("")) {
                String GstNo = objExtraViewModel.getFirmDetail().getTaxType() + " : " + objExtraViewModel.getFirmDetail().getGstNo();
                printLargeTextSizeFor3Inch(GstNo, 0, 1);
            }
            // This separator is shorter than the one used by the small layout.
            String firmDetailSeperator = "________________________";
            printLargeTextSizeFor3Inch(firmDetailSeperator, 0, 1);
        }
        // The activity must be non-null here; a detached fragment throws.
        String invoiceHeader = getActivity().getString(R.string.order_header);
        printLargeTextSizeFor3Inch(invoiceHeader, 2, 1);
        String emptyLinePrinting = "";
        // An empty string still produces a line feed, which gives one blank line under the header.
        printLargeTextSizeFor3Inch(emptyLinePrinting, 0, 0);
        String invoiceIDHead = getActivity().getString(R.string.id) + ":#" + orderIdSeries + orderIdNo;
        // Both branches build the same text; only an empty "" concatenation differs. orderDate
        // must not be null, because equals is called on it.
        if (!orderDate.equals("")) {
            String orderDateHead = getActivity().getString(R.string.date) + "" + objFragmentHelper.getCustomDateWithNoTime(orderDate);
            alignLeftRightLargeTextFor3Inch(invoiceIDHead, orderDateHead);
        } else {
            String orderDateHead = getActivity().getString(R.string.date) + objFragmentHelper.getCustomDateWithNoTime(orderDate);
            alignLeftRightLargeTextFor3Inch(invoiceIDHead, orderDateHead);
        }


        // The selected spinner item must be a SetGetPartyName, or the cast throws. Party name and
        // city are printed even when empty, as blank lines. getContactNo() must not be null,
        // because equals is called on it.
        setGetPartyName = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());

        String partyName = setGetPartyName.getPartyName();
        printLargeTextSizeFor3Inch(partyName, 0, 0);

        String city = setGetPartyName.getCity();
        printLargeTextSizeFor3Inch(city, 0, 0);

        if (!setGetPartyName.getContactNo().equals("")) {
            String mobileNo = setGetPartyName.getContactNo();
            printLargeTextSizeFor3Inch(mobileNo, 0, 0);
        }

        // The stored update address is used only when isUpdate is exactly "update" and isNewOrder
        // is false. Every other case prints the new-order address. Either address is skipped when
        // null or empty.
        if (isUpdate.equals("update") && !isNewOrder) {
            if (billingAddresForUpdateOrder != null && !billingAddresForUpdateOrder.equals("")) {
                String billingAddHedaer = getActivity().getString(R.string.address) + ":";
                printLargeTextSizeFor3Inch(billingAddHedaer, 0, 0);
                printLargeTextSizeFor3Inch(billingAddresForUpdateOrder, 0, 0);
            }
        } else {
            if (billingAddresForNewOrder != null && !billingAddresForNewOrder.equals("")) {
                String billingAddHedaer = getActivity().getString(R.string.address) + ":";
                printLargeTextSizeFor3Inch(billingAddHedaer, 0, 0);
                printLargeTextSizeFor3Inch(billingAddresForNewOrder, 0, 0);
            }
        }

        String productNameSerialNo = getActivity().getString(R.string.product_name_head);
        String productCost = getActivity().getString(R.string.amount);
        printNewLine();

        alignLeftRightLargeTextFor3Inch(productNameSerialNo, productCost);
        // printText sends no size or alignment command, so this header prints with whatever mode
        // the previous line left.
        String qtyUnitHeader = getActivity().getString(R.string.qty_hint) + " " + getString(R.string.unit) + " " + getString(R.string.price);
        printText(qtyUnitHeader);
        printNewLine();
        String productHeader = "________________________";
        printLargeTextSizeFor3Inch(productHeader, 0, 1);
        // With an empty list only the headers, separators and totals are printed.
        // getSelectedProductList() must not return null.
        if (productList.size() > 0) {
            for (int counter = 0; counter < productList.size(); counter++) {
                printNewLine();
                // Each product prints as two rows. The name comes first with blank padding as its
                // right part. The quantity row follows with " = amount" on the right.
                // getShortName() must not be null.
                String firstHalfLine = productList.get(counter).getShortName().trim();
                String secondHalfLine = " = " + productList.get(counter).getAmount();
                Log.d("firstHalfLine", "" + firstHalfLine);

                // Names shorter than 20 characters get 5 spaces of right padding, longer ones 2.
                // For example, new char[5] turned into spaces gives "     ".
                if (firstHalfLine.length() < 20) {
                    String replacedSpace = new String(new char[5]).replace("\0", " ");
                    alignLeftRightLargeTextFor3Inch(firstHalfLine, replacedSpace);
                    // A null rate or a rate of exactly "0" is left out. For example, qty 2, unit
                    // "kg", rate "50" and amount 100 print "2 kg 50" and " = 100". With rate "0"
                    // the left part is "2 kg ", with a trailing space.
                    if (productList.get(counter).getRate() != null && !productList.get(counter).getRate().equals("0")) {
                        String qtyUnit = productList.get(counter).getQty() + " " + productList.get(counter).getUnitOfMeasurement() + " " + productList.get(counter).getRate().trim();
                        alignLeftRightLargeTextFor3Inch(qtyUnit, secondHalfLine);
                    } else {
                        String qtyUnit = productList.get(counter).getQty() + " " + productList.get(counter).getUnitOfMeasurement() + " ";
                        alignLeftRightLargeTextFor3Inch(qtyUnit, secondHalfLine);
                    }
                    printNewLine();
                } else {
                    String replacedSpace = new String(new char[2]).replace("\0", " ");
                    alignLeftRightLargeTextFor3Inch(firstHalfLine, replacedSpace);
                    if (productList.get(counter).getRate() != null && !productList.get(counter).getRate().equals("0")) {
                        String qtyUnit = productList.get(counter).getQty() + " " + productList.get(counter).getUnitOfMeasurement() + " " + productList.get(counter).getRate().trim();
                        alignLeftRightLargeTextFor3Inch(qtyUnit, secondHalfLine);
                    } else {
                        String qtyUnit = productList.get(counter).getQty() + " " + productList.get(counter).getUnitOfMeasurement() + " ";
                        alignLeftRightLargeTextFor3Inch(qtyUnit, secondHalfLine);
                    }
                    printNewLine();
                }
            }
        }
        printLargeTextSizeFor3Inch(productHeader, 0, 1);
        // Each total is printed only when it is not null, not empty and not exactly "0". This is a
        // string comparison, so "0.0" is still printed.
        if (objShoppingCart.getSalesTotalAmount() != null && !objShoppingCart.getSalesTotalAmount().equals("") && !objShoppingCart.getSalesTotalAmount().equals("0")) {
            String totalAmount = objFragmentHelper.getConvertedPrice(objShoppingCart.getSalesTotalAmount());
            String totalAmountHeader = getActivity().getString(R.string.total_amount_no_space);
            alignLeftRightLargeTextFor3Inch(totalAmountHeader, totalAmount);
        }

        if (objShoppingCart.getSalesTotalQty() != null && !objShoppingCart.getSalesTotalQty().equals("") && !objShoppingCart.getSalesTotalQty().equals("0")) {
            String totalQty = objShoppingCart.getSalesTotalQty();
            String totalQtyHeader = getActivity().getString(R.string.total_qty_no_space);
            alignLeftRightLargeTextFor3Inch(totalQtyHeader, totalQty);
        }
        if (objShoppingCart.getSalesTotalWeight() != null && !objShoppingCart.getSalesTotalWeight().equals("") && !objShoppingCart.getSalesTotalWeight().equals("0")) {
            String totalWeight = objFragmentHelper.getConvertedPrice(objShoppingCart.getSalesTotalWeight());
            String totalWeightHeader = getActivity().getString(R.string.total_weight_no_space);
            alignLeftRightLargeTextFor3Inch(totalWeightHeader, totalWeight);
        }

        if (objShoppingCart.getSalesTotalVolume() != null && !objShoppingCart.getSalesTotalVolume().equals("") && !objShoppingCart.getSalesTotalVolume().equals("0")) {
            String totalVolume = objFragmentHelper.getConvertedPrice(objShoppingCart.getSalesTotalVolume());
            String totalVolumeHeader = getActivity().getString(R.string.total_volume_no_space);
            alignLeftRightLargeTextFor3Inch(totalVolumeHeader, totalVolume);
        }

        // The empty check uses the untrimmed text. A comment of only spaces still prints the label
        // with an empty value.
        if (!etOrderOfComment.getText().toString().equals("")) {
            String comment = etOrderOfComment.getText().toString().trim();
            String theEndHeader = getActivity().getString(R.string.comment);
            alignLeftRightLargeTextFor3Inch(theEndHeader, comment);
        }

        printLargeTextSizeFor3Inch(productHeader, 0, 1);
        String theEndHeader = getActivity().getString(R.string.thank);
        printLargeTextSizeFor3Inch(theEndHeader, 2, 1);

        printNewLine();
        printNewLine();
        // The finally block closes the connection even when flush fails. Closing goes output,
        // input, socket. If one close throws, the later closes are skipped and mmSocket is not set
        // to null.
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
                    // mmSocket is static, so clearing it affects every instance. The stream fields
                    // are closed but not cleared, so the next print needs new streams and a new
                    // socket.
                    mmSocket = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Writes one line to the printer. Size 0 to 3 and align 0 to 2 each send a command first. Any
     * other value sends none, so the printer keeps the size or alignment of the previous line.
     * Every call ends with a line feed (0x0A), so an empty msg prints a blank line. msg must not
     * be null. An IOException is only logged, and the caller goes on with the next line.
     */
    private void printLargeTextSizeFor3Inch(String msg, int size, int align) {
        //Set text size
        byte[] modWide = {27, 33, 8};
        byte[] modDoubleWidth = {27, 33, 32};
        byte[] modDoubleHeight = {27, 33, 16};
        byte[] modLarge = {27, 33, 3};
        byte[] modFontA = {27, 20, 0};
        // The third byte becomes 1 (0 | 1), so size 0 always sends {27, 20, 1}.
        modFontA[2] |= 1;

        try {
            switch (size) {
                case 0:
                    mmOutputStream.write(modFontA);
                    break;
                case 1:
                    mmOutputStream.write(modWide);
                    break;
                case 2:
                    mmOutputStream.write(modDoubleWidth);
                    break;
                case 3:
                    mmOutputStream.write(modDoubleHeight);
                    break;
            }
            //Set alignment
            switch (align) {

                //Left align
                case 0:
                    mmOutputStream.write(PrinterCommand.ESC_ALIGN_LEFT);
                    break;

                //Center align
                case 1:
                    mmOutputStream.write(PrinterCommand.ESC_ALIGN_CENTER);
                    break;

                //Right align
                case 2:
                    mmOutputStream.write(PrinterCommand.ESC_ALIGN_RIGHT);
                    break;


            }

            //Print msg
            mmOutputStream.write(msg.getBytes());

            //New line
            mmOutputStream.write(0x0A);

        } catch (IOException e) {
            e.printStackTrace();

        }
    }

    /**
     * The small layout runs only when both streams are non-null. Otherwise nothing is sent and no
     * error is raised.
     */
    private void printSmallDataFor3Inch() {
        if (mmOutputStream != null && mmInputStream != null) {
            printViewSmallFor3Inch();
        }
    }

    /**
     * This is the same receipt as the large layout, but with the small-text line helpers and
     * longer separators. Names shorter than 36 characters get 28 spaces of padding through
     * leftRightAlignFor4inchPrinter. Longer names get 5 spaces through leftRightAlignForLargeData.
     * The same preconditions apply as for the large layout: orderDate, the selected party, its
     * contact number and each short name must be non-null.
     */
    private void printViewSmallFor3Inch() {
        ArrayList<SetGetOrderProduct> productList = getSelectedProductList();
        if (objExtraViewModel.getFirmDetail() != null) {
            if (objExtraViewModel.getFirmDetail().getFirmName() != null && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {
                String firmName = objExtraViewModel.getFirmDetail().getFirmName();
                printCustomFor3inch(firmName, 2, 1);
            }
            String address = getFirmAddress(objExtraViewModel);

            if (address != null && !address.equals("")) {
                printCustomFor3inch(address, 0, 1);
            }

            if (objExtraViewModel.getFirmDetail().getFirmContactNo() != null && !objExtraViewModel.getFirmDetail().getFirmContactNo().equals("")) {
                String contactNo = objExtraViewModel.getFirmDetail().getFirmContactNo();
                printCustomFor3inch(contactNo, 0, 1);
            }
            if (objExtraViewModel.getFirmDetail().getFirmEmail() != null && !objExtraViewModel.getFirmDetail().getFirmEmail().equals("")) {
                String FirmEmail = objExtraViewModel.getFirmDetail().getFirmEmail();
                printCustomFor3inch(FirmEmail, 0, 1);
            }
            if (objExtraViewModel.getFirmDetail().getGstNo() != null && !objExtraViewModel.getFirmDetail().getGstNo().equals("")) {
                String GstNo = objExtraViewModel.getFirmDetail().getTaxType() + " : " + objExtraViewModel.getFirmDetail().getGstNo();
                printCustomFor3inch(GstNo, 0, 1);
            }
            String firmDetailSeperator = "________________________________________________________________";
            printCustomFor3inch(firmDetailSeperator, 0, 1);
        }
        String invoiceHeader = getActivity().getString(R.string.order_header);
        printCustomFor3inch(invoiceHeader, 2, 1);
        String emptyLinePrinting = "";
        printCustomFor3inch(emptyLinePrinting, 0, 0);
        String invoiceIDHead = getActivity().getString(R.string.id) + ":#" + orderIdSeries + orderIdNo;
        // Both branches build the same text, and orderDate must not be null.
        if (!orderDate.equals("")) {
            String orderDateHead = getActivity().getString(R.string.date) + "" + objFragmentHelper.getCustomDateWithNoTime(orderDate);
            leftRightAlignFor4inchPrinter(invoiceIDHead, orderDateHead);
        } else {
            String orderDateHead = getActivity().getString(R.string.date) + objFragmentHelper.getCustomDateWithNoTime(orderDate);
            leftRightAlignFor4inchPrinter(invoiceIDHead, orderDateHead);
        }


        setGetPartyName = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());

        String partyName = setGetPartyName.getPartyName();
        printCustomFor3inch(partyName, 0, 0);

        String city = setGetPartyName.getCity();
        printCustomFor3inch(city, 0, 0);

        if (!setGetPartyName.getContactNo().equals("")) {
            String mobileNo = setGetPartyName.getContactNo();
            printCustomFor3inch(mobileNo, 0, 0);
        }

        // This follows the same address rule as the large layout. The update address is used only
        // for "update" on an existing order.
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

        String productNameSerialNo = getActivity().getString(R.string.product_name_head);
        String productCost = getActivity().getString(R.string.amount);
        printNewLine();

        leftRightAlignFor4inchPrinter(productNameSerialNo, productCost);
        String qtyUnitHeader = getActivity().getString(R.string.qty_hint) + " " + getString(R.string.unit) + " " + getString(R.string.price);
        printText(qtyUnitHeader);
        printNewLine();
        String productHeader = "________________________________________________________________";
        printCustomFor3inch(productHeader, 0, 1);
        if (productList.size() > 0) {
            for (int counter = 0; counter < productList.size(); counter++) {
                printNewLine();
                String firstHalfLine = productList.get(counter).getShortName().trim();
                String secondHalfLine = " = " + productList.get(counter).getAmount();
                Log.d("firstHalfLine", "" + firstHalfLine);
                // This uses a 36-character threshold instead of 20, so more names take the padded
                // path.
                if (firstHalfLine.length() < 36) {
                    String replacedSpace = new String(new char[28]).replace("\0", " ");
                    leftRightAlignFor4inchPrinter(firstHalfLine, replacedSpace);
                    if (productList.get(counter).getRate() != null && !productList.get(counter).getRate().equals("0")) {
                        String qtyUnit = productList.get(counter).getQty() + " " + productList.get(counter).getUnitOfMeasurement() + " " + productList.get(counter).getRate().trim();
                        leftRightAlignFor4inchPrinter(qtyUnit, secondHalfLine);
                    } else {
                        String qtyUnit = productList.get(counter).getQty() + " " + productList.get(counter).getUnitOfMeasurement() + " ";
                        leftRightAlignFor4inchPrinter(qtyUnit, secondHalfLine);
                    }
                    printNewLine();
                } else {
                    String replacedSpace = new String(new char[5]).replace("\0", " ");
                    leftRightAlignForLargeData(firstHalfLine, replacedSpace);
                    if (productList.get(counter).getRate() != null && !productList.get(counter).getRate().equals("0")) {
                        String qtyUnit = productList.get(counter).getQty() + " " + productList.get(counter).getUnitOfMeasurement() + " " + productList.get(counter).getRate().trim();
                        leftRightAlignFor4inchPrinter(qtyUnit, secondHalfLine);
                    } else {
                        String qtyUnit = productList.get(counter).getQty() + " " + productList.get(counter).getUnitOfMeasurement() + " ";
                        leftRightAlignFor4inchPrinter(qtyUnit, secondHalfLine);
                    }
                    printNewLine();
                }
            }
        }
        printCustomFor3inch(productHeader, 0, 1);
        // Totals follow the same rule as the large layout: they are skipped when null, empty or
        // exactly "0".
        if (objShoppingCart.getSalesTotalAmount() != null && !objShoppingCart.getSalesTotalAmount().equals("") && !objShoppingCart.getSalesTotalAmount().equals("0")) {
            String totalAmount = objFragmentHelper.getConvertedPrice(objShoppingCart.getSalesTotalAmount());
            String totalAmountHeader = getActivity().getString(R.string.total_amount_no_space);
            leftRightAlignFor4inchPrinter(totalAmountHeader, totalAmount);
        }

        if (objShoppingCart.getSalesTotalQty() != null && !objShoppingCart.getSalesTotalQty().equals("") && !objShoppingCart.getSalesTotalQty().equals("0")) {
            String totalQty = objShoppingCart.getSalesTotalQty();
            String totalQtyHeader = getActivity().getString(R.string.total_qty_no_space);
            leftRightAlignFor4inchPrinter(totalQtyHeader, totalQty);
        }
        if (objShoppingCart.getSalesTotalWeight() != null && !objShoppingCart.getSalesTotalWeight().equals("") && !objShoppingCart.getSalesTotalWeight().equals("0")) {
            String totalWeight = objFragmentHelper.getConvertedPrice(objShoppingCart.getSalesTotalWeight());
            String totalWeightHeader = getActivity().getString(R.string.total_weight_no_space);
            leftRightAlignFor4inchPrinter(totalWeightHeader, totalWeight);
        }

        if (objShoppingCart.getSalesTotalVolume() != null && !objShoppingCart.getSalesTotalVolume().equals("") && !objShoppingCart.getSalesTotalVolume().equals("0")) {
            String totalVolume = objFragmentHelper.getConvertedPrice(objShoppingCart.getSalesTotalVolume());
            String totalVolumeHeader = getActivity().getString(R.string.total_volume_no_space);
            leftRightAlignFor4inchPrinter(totalVolumeHeader, totalVolume);
        }

        if (!etOrderOfComment.getText().toString().equals("")) {
            String comment = etOrderOfComment.getText().toString().trim();
            String theEndHeader = getActivity().getString(R.string.comment);
            alignLeftRightLargeTextFor3Inch(theEndHeader, comment);
        }

        printCustomFor3inch(productHeader, 0, 1);
        String theEndHeader = getActivity().getString(R.string.thank);
        printCustomFor3inch(theEndHeader, 2, 1);

        printNewLine();
        printNewLine();
        // Closing here works as in the large layout. The static socket is cleared only when every
        // close succeeds.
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
