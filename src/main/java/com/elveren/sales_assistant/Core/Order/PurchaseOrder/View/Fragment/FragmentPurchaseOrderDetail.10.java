package com.elveren.sales_assistant.Core.Order.PurchaseOrder.View.Fragment;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Order.PurchaseOrder.ViewModel.PurchaseViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderItem;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.SetGetOrderAddress;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter.AdapterBluetoothList;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment.RecyclerViewClickListener;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.Core.Util.PrinterCommand;
import com.elveren.sales_assistant.Core.Vendor.Model.Entity.Vendor;
import com.elveren.sales_assistant.Core.Vendor.ViewModel.VendorViewModel;
import com.elveren.sales_assistant.R;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.ExecutionException;

// Purchase order detail screen, including deletion and Bluetooth printing of the order.
public class FragmentPurchaseOrderDetail extends Fragment implements View.OnClickListener {


    /**
     * These fields are static, so every instance of this fragment shares them. The print code
     * reads the order key and the Bluetooth connection from here, not from the instance.
     */
    public static BluetoothSocket mmSocket;
    public static String purchaseOrderIdSeries;
    public static Integer orderId;
    PurchaseViewModel objPurchaseViewModel;
    private Order order;
    public static BluetoothDevice mmDevice;
    private DatabaseHandler objDatabaseHandler;
    private String string;
    private SetGetConfig configurationData = null;
    public OutputStream mmOutputStream = null;
    public InputStream mmInputStream = null;
    private BluetoothAdapter mBluetoothAdapter;
    private SetGetOrderAddress orderAddress;
    private FragmentHelper objFragmentHelper;
    private ExtraViewModel objExtraViewModel;
    private String orderDate;


    /**
     * Only taps on the product names row react. Taps on any other view id are ignored.
     */
    RecyclerViewClickListener recyclerViewClickListener = new RecyclerViewClickListener() {
        @Override
        public void onClick(View view, int position) {
            switch (view.getId()) {
                case R.id.rl_order_product_names_view:
                    fabHideShowOnTouch();
                    break;
            }
        }
    };


    /**
     * Builds the delete confirmation dialog for the order identified by series plus id. The caller
     * shows the returned dialog.
     */
    private AlertDialog deleteOrderConfirmation(final String purchaseOrderIdSeries, final Integer orderId) {
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                .setMessage(getActivity().getResources().getString(R.string.delete_order))
                .setIcon(getActivity().getResources().getDrawable(R.drawable.delete_1))
                .setPositiveButton(getActivity().getResources().getString(R.string.dialog_delete_header), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Items and the address are deleted whatever the order delete returns.
                        // Success is judged only by the order delete removing exactly one row.
                        int rowID = objDatabaseHandler.deletePurchaseOrderbyId(purchaseOrderIdSeries, orderId);
                        objDatabaseHandler.deleteOrderItembyPurchaseOrderId(purchaseOrderIdSeries, orderId);
                        objPurchaseViewModel.deleteOrderAddressbyPurchaseOrderId(purchaseOrderIdSeries, orderId);
                        if (rowID == 1) {
                            mainFabNotVisible();
                            Toast.makeText(getActivity(), getActivity().getString(R.string.order_deleted), Toast.LENGTH_LONG).show();
                            getActivity().getSupportFragmentManager().popBackStack();
                        } else {
                            mainFabNotVisible();
                            Toast.makeText(getActivity(), getActivity().getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
                        }
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(getActivity().getResources().getString(R.string.dialog_cancel_text), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mainFabNotVisible();
                        dialog.dismiss();
                    }
                })
                .create();
        // The dialog cannot be dismissed with back or an outside touch, so one of the two buttons
        // always runs and hides the main FAB.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        return alertDialog;
    }

    /**
     * If Bluetooth is off, this starts the enable request and still opens the device dialog at
     * once, without waiting for the result. Exceptions are printed and swallowed.
     */
    private void connectToPrinterForPrint(String key) {

        try {

            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

            if (mBluetoothAdapter == null) {
                Toast.makeText(getActivity(), getActivity().getString(R.string.blu_Adp_not_ava), Toast.LENGTH_LONG).show();
            } else {
                if (!mBluetoothAdapter.isEnabled()) {
                    Intent enableBluetooth = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enableBluetooth, 0);
                }
            }
            if (mBluetoothAdapter != null) {
                Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();

                ArrayList<BluetoothDevice> pairedDevicesl = new ArrayList<>();
                // With no bonded devices the list stays empty, and the dialog still opens.
                if (pairedDevices.size() > 0) {
                    for (BluetoothDevice device : pairedDevices) {
                        pairedDevicesl.add(device);
                    }
                }

                showDialogForBluetooth(pairedDevicesl, key);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void showDialogForBluetooth(final ArrayList<BluetoothDevice> pairedDevicesl, String key) {
        // Uses the activity instance held statically by MainActivity as the dialog context.
        final Dialog dialog = new Dialog(MainActivity.instance);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_bluetooth_list);
        // Set after setContentView so the dialog spans the full width and its height wraps the
        // list.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RecyclerView rvBluetoothList = dialog.findViewById(R.id.bluetooth_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        rvBluetoothList.setLayoutManager(layoutManager);
        // With no paired devices no adapter is attached, so only the close button works.
        if (pairedDevicesl.size() > 0) {

            RecyclerViewClickListener recyclerViewClickListener = new RecyclerViewClickListener() {
                @Override
                public void onClick(View view, int position) {
                    switch (view.getId()) {
                        case R.id.ll_blueTooth:
                            // The chosen device is stored in the static field before the connect
                            // task starts.
                            mmDevice = pairedDevicesl.get(position);
                            Boolean isConnected;
                            try {
                                // get() blocks this click handler until the connect task has
                                // finished.
                                isConnected = new ConnectSocketTask().execute().get();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            } catch (ExecutionException e) {
                                e.printStackTrace();
                            }
                            printMessage();
                            dialog.dismiss();
                            break;
                    }
                }
            };

            AdapterBluetoothList BluetoothListAdapter = new AdapterBluetoothList(getActivity(), pairedDevicesl, recyclerViewClickListener);
            rvBluetoothList.setAdapter(BluetoothListAdapter);
        }

        ImageView imgCancelButton = dialog.findViewById(R.id.btn_close);
        imgCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Only the close icon or choosing a device dismisses this dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Without an adapter this shows a toast and nothing is written to the printer.
     */
    private void printMessage() {
        if (!(mBluetoothAdapter == null)) {
            printBill();
        } else {
            Toast.makeText(getActivity(), getActivity().getString(R.string.no_bluetooth_ava), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * configurationData starts null and must be loaded before printing. Each true text-size flag
     * triggers a full print, so two set flags print the receipt twice. If both the 2-inch and
     * 3-inch configs are on, both layouts print.
     */
    private void printBill() {

        if (configurationData.getIs2InchPrintConfigVisible()) {
            if (configurationData.getIsCheckedRadioBtn().equals(true))
                printView();

            if (configurationData.getCheckedForMediumText().equals(true))
                printView();

            if (configurationData.getCheckedForLargeText().equals(true))
                printView();
        }

        if (configurationData.getCheckPrintConfigFor3Inch()) {
            if (configurationData.getIsCheckedRadioBtn().equals(true))
                printView3Inch();

            if (configurationData.getCheckedForMediumText().equals(true))
                printView3Inch();

            if (configurationData.getCheckedForLargeText().equals(true))
                printView3Inch();
        }
    }

    /**
     * Writes one line in this order: mode bytes, alignment, the text, then a 0x0A line feed. A
     * size outside 0..3 or an align outside 0..2 sends no command for that part. msg must be
     * non-null, because the NullPointerException from getBytes is not caught here. The text is
     * encoded with the platform default charset.
     */
    private void printCustomFor3inch(String msg, int size, int align) {
        //Print config "mode"
        byte[] bb = new byte[]{0x1B, 0x21, 0x08};  // 1- only bold text
        byte[] bb2 = new byte[]{0x1B, 0x21, 0x20}; // 2- bold with medium text
        byte[] bb3 = new byte[]{0x1B, 0x21, 0x10}; // 3- bold with large text
        byte[] bb4 = new byte[]{0x1B, 0x21, 0x03};
        byte[] mFormat = {0x1B, 0x21, 0x00};

        // This changes mFormat's last byte before it is used. Size 0 therefore sends the modified
        // value, not the bytes as declared.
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
            mmOutputStream.write(msg.getBytes());
            mmOutputStream.write(0x0A);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Prints the whole 3-inch receipt: firm header, order header, vendor block, item rows, totals,
     * then thanks. At the end the connection is flushed and closed.
     */
    private void printView3Inch() {
        ArrayList<OrderItem> listData = new ArrayList<>();
        ArrayList<OrderItem> orderItemList = objDatabaseHandler.getPurchaseOrderItemByID(purchaseOrderIdSeries, orderId);

        // The firm header prints only when firm details exist. Each field inside it is skipped
        // when null or empty.
        if (objExtraViewModel.getFirmDetail() != null) {
            if (objExtraViewModel.getFirmDetail().getFirmName() != null && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {
                String firmName = objExtraViewModel.getFirmDetail().getFirmName();
                printCustomFor3inch(firmName, 2, 1);
            }

            String address = getFirmAddress(objExtraViewModel);
            if ((address != null) && !address.equals("")) {
                String str = address;
                printCustomFor3inch(str, 0, 1);
            }
            if ((objExtraViewModel.getFirmDetail().getFirmContactNo() != null) && !objExtraViewModel.getFirmDetail().getFirmContactNo().equals("")) {
                String firmContactNo = objExtraViewModel.getFirmDetail().getFirmContactNo();
                printCustomFor3inch(firmContactNo, 0, 1);
            }
            if ((objExtraViewModel.getFirmDetail().getFirmEmail() != null) && !objExtraViewModel.getFirmDetail().getFirmEmail().equals("")) {
                String FirmEmail = objExtraViewModel.getFirmDetail().getFirmEmail();
                printCustomFor3inch(FirmEmail, 0, 1);
            }
            if ((objExtraViewModel.getFirmDetail().getGstNo() != null) && !objExtraViewModel.getFirmDetail().getGstNo().equals("")) {
                String GstNo = getActivity().getString(R.string.gst_no_) + " : " + objExtraViewModel.getFirmDetail().getGstNo();
                printCustom(GstNo, 0, 1);
            }
            // The same divider string is used at every section break.
            String del = "________________________________________________________________";
            printCustomFor3inch(del, 0, 1);
        }
        String orderHeader = getActivity().getString(R.string.order_header);
        printCustomFor3inch(orderHeader, 2, 1);
        String str = "";
        // An empty message still produces a blank line, because a line feed is always appended.
        printCustomFor3inch(str, 0, 0);
        // Series and id are joined with no separator. For example, series "PO" with id 12 gives
        // "#PO12" after the id label.
        String orderIds = getActivity().getString(R.string.id) + ":#" + purchaseOrderIdSeries + orderId;
        String orders = order.getOrderDate();
        if (!orderDate.equals("")) {
            String newString = objFragmentHelper.getDateWithNoTime(orders);
            String dateTime = getActivity().getString(R.string.date) + newString;
            leftRightAlignFor4inchPrinter(orderIds, dateTime);
        } else {
            String newString = objFragmentHelper.getDateWithNoTime(orders);
            String dateTime = getActivity().getString(R.string.date) + newString;
            leftRightAlignFor4inchPrinter(orderIds, dateTime);
        }
        String customerName = order.getOrderPartyName();
        printCustomFor3inch(customerName, 0, 0);

        String city = order.getVendorCity();
        printCustomFor3inch(city, 0, 0);

        // The vendor is looked up by the order's customer id and must exist, since its contact
        // number is read without a null check.
        VendorViewModel objVendorViewModel = new VendorViewModel(getActivity());
        Vendor vendor = objVendorViewModel.getVendorById(order.getCustomerId());
        if ((vendor.getContactNo() != null) && !vendor.getContactNo().equals("")) {
            String phoneNo = vendor.getContactNo();
            printCustomFor3inch(phoneNo, 0, 0);
        }
        String billingAddHedaer = getActivity().getString(R.string.address) + ":";
        printCustomFor3inch(billingAddHedaer, 0, 0);
        // The address line prints only when the street text is non-blank. City, zip and state are
        // appended as they are, giving "A,C,Z,S".
        if (this.orderAddress != null && this.orderAddress.getAddress() != null && !this.orderAddress.getAddress().trim().equals("")) {
            String billingDetails = this.orderAddress.getAddress()
                    + "," + this.orderAddress.getCity()
                    + "," + this.orderAddress.getZipCode()
                    + "," + this.orderAddress.getState();
            printCustomFor3inch(billingDetails, 0, 0);
        }

        printNewLine();

        // Amount columns appear only when the total amount is non-null, non-empty and not "0.0".
        // Otherwise the header shows quantity and unit only.
        if (order.getTotalAmount() != null && !order.getTotalAmount().equals("0.0") && !order.getTotalAmount().equals("")) {
            leftRightAlignFor4inchPrinter(getActivity().getString(R.string.product_name_head), getActivity().getString(R.string.amount));
            String headerQtyAndRate = getActivity().getString(R.string.qty_hint) + " " + getString(R.string.unit) + " " + getString(R.string.price);
            printText(headerQtyAndRate);
            printNewLine();
            String del1 = "________________________________________________________________";
            printCustomFor3inch(del1, 0, 1);
        } else {
            printNewLine();
            leftRightAlignFor4inchPrinter(getActivity().getString(R.string.product_name_head), getActivity().getString(R.string.qty_hint) + " " + getString(R.string.unit) + " ");
            printText("");
            String del1 = "________________________________________________________________";
            printCustomFor3inch(del1, 0, 1);
        }

        if (orderItemList.size() > 0) {
            for (int counter = 0; counter < orderItemList.size(); counter++) {
                // The default DecimalFormat pattern drops the separator for whole numbers. In an
                // English locale 2.0 prints "2", 2.5 prints "2.5", and 1234.0 prints "1,234".
                DecimalFormat df = new DecimalFormat();
                df.setDecimalSeparatorAlwaysShown(false);
                String temp = df.format(orderItemList.get(counter).getOrderQty());
                if (order.getTotalAmount() != null && !order.getTotalAmount().equals("0.0") && !order.getTotalAmount().equals("")) {
                    String firstHalfLine = orderItemList.get(counter).getOrderItem().trim();
                    // This is the line amount, printed on the right of the quantity row.
                    String priceWithMinus = " = " + objFragmentHelper.getConvertedPrice(String.valueOf(orderItemList.get(counter).getAmount()));

                    Log.d("firstHalfLine", "" + firstHalfLine);

                    // A name under 20 characters gets 12 spaces on its right, and the quantity row
                    // follows without a prefix. A longer name gets no padding, and its quantity
                    // row starts with " = ". So "Rice" (4 chars) is padded, and a 25-character
                    // name is not.
                    if (firstHalfLine.length() < 20) {
                        // Builds a string of 12 spaces by replacing the NUL chars of a new 12-char
                        // array.
                        String blankSpace = 12 > 0 ? new String(new char[12]).replace("\0", " ") : "";
                        leftRightAlignFor4inchPrinter(firstHalfLine, blankSpace);

                        if (orderItemList.get(counter).getRate() != null && !orderItemList.get(counter).getRate().equals("") && !orderItemList.get(counter).getRate().equals("0.0")) {
                            Double unitRate = orderItemList.get(counter).getRate();
                            Log.d("unitRate", "" + orderItemList.get(counter).getRate());
                            String convertPrice = objFragmentHelper.getConvertedPrice(String.valueOf(unitRate));
                            String secondHalfLine = temp + " " + orderItemList.get(counter).getUnitOfMeasurement() + " " + convertPrice;
                            leftRightAlignFor4inchPrinter(secondHalfLine, priceWithMinus);
                        } else {
                            String secondHalfLine = temp + " " + orderItemList.get(counter).getUnitOfMeasurement() + " ";
                            leftRightAlignFor4inchPrinter(secondHalfLine, priceWithMinus);
                        }
                        printNewLine();
                    } else {
                        String blankSpace = 0 > 0 ? new String(new char[0]).replace("\0", " ") : "";
                        leftRightAlignFor4inchPrinter(firstHalfLine, blankSpace);

                        if (orderItemList.get(counter).getRate() != null && !orderItemList.get(counter).getRate().equals("") && !orderItemList.get(counter).getRate().equals("0.0")) {
                            Double unitRate = orderItemList.get(counter).getRate();
                            Log.d("unitRate", "" + orderItemList.get(counter).getRate());
                            String convertPrice = objFragmentHelper.getConvertedPrice(String.valueOf(unitRate));
                            String secondHalfLine = " = " + temp + " " + orderItemList.get(counter).getUnitOfMeasurement() + " " + convertPrice;
                            leftRightAlignFor4inchPrinter(secondHalfLine, priceWithMinus);
                        } else {
                            String secondHalfLine = " = " + temp + " " + orderItemList.get(counter).getUnitOfMeasurement() + " ";
                            leftRightAlignFor4inchPrinter(secondHalfLine, priceWithMinus);
                        }

                        printNewLine();
                    }
                } else {
                    // Quantity-only layout: a blank line comes before each item, with the name on
                    // the left and " = qty unit" on the right.
                    printNewLine();
                    String firstHalfLine = orderItemList.get(counter).getOrderItem().trim();
                    String priceWithMinus = " = " + temp;

                    Log.d("firstHalfLine", "" + firstHalfLine);

                    if (firstHalfLine.length() < 20) {
                        String blankSpace = 12 > 0 ? new String(new char[12]).replace("\0", " ") : "";
                        String firstPortionOfFirstHalfLine = firstHalfLine;
                        String secondPortionOfFirstHalfLine = " = " + temp + " " + orderItemList.get(counter).getUnitOfMeasurement();
                        leftRightAlignFor4inchPrinter(firstPortionOfFirstHalfLine, secondPortionOfFirstHalfLine);
                        printNewLine();
                    } else {
                        String firstPortionOfFirstHalfLine = firstHalfLine;
                        String secondPortionOfFirstHalfLine = " = " + temp + " " + orderItemList.get(counter).getUnitOfMeasurement();
                        leftRightAlignFor4inchPrinter(firstPortionOfFirstHalfLine, secondPortionOfFirstHalfLine);
                        printNewLine();
                    }
                }
            }
        }
        String del2 = "________________________________________________________________";
        printCustomFor3inch(del2, 0, 1);

        // Each total prints only when it is non-null, non-empty and not "0" or "0.0".
        if (order.getTotalAmount() != null && !order.getTotalAmount().equals("") && !order.getTotalAmount().equals("0") && !order.getTotalAmount().equals("0.0")) {
            String totalAmount = objFragmentHelper.getConvertedPrice(order.getTotalAmount());
            leftRightAlignFor4inchPrinter(getActivity().getString(R.string.total_amount_no_space), totalAmount);
        }
        if (order.getTotalQty() != null && !order.getTotalQty().equals("") && !order.getTotalQty().equals("0") && !order.getTotalQty().equals("0.0")) {
            String totalQty = order.getTotalQty();
            leftRightAlignFor4inchPrinter(getActivity().getString(R.string.total_qty_no_space), totalQty);
        }
        if (order.getTotalWeight() != null && !order.getTotalWeight().equals("") && !order.getTotalWeight().equals("0") && !order.getTotalWeight().equals("0.0")) {
            String totalWeight = objFragmentHelper.getConvertedPrice(order.getTotalWeight());
            leftRightAlignFor4inchPrinter(getActivity().getString(R.string.total_weight_no_space), totalWeight);
        }
        if (order.getTotalVolume() != null && !order.getTotalVolume().equals("") && !order.getTotalVolume().equals("0") && !order.getTotalVolume().equals("0.0")) {
            String totalVolume = objFragmentHelper.getConvertedPrice(order.getTotalVolume());
            leftRightAlignFor4inchPrinter(getActivity().getString(R.string.total_volume_no_space), totalVolume);
        } else {
            // A missing volume still emits an empty left-right line, which keeps the footer
            // spacing.
            leftRightAlignFor4inchPrinter("", "");
        }
        String del3 = "________________________________________________________________";
        printCustomFor3inch(del3, 0, 1);
        String thankText = getActivity().getString(R.string.thank);
        printCustomFor3inch(thankText, 2, 1);
        // Two trailing blank lines feed the paper past the last text.
        printNewLine();
        printNewLine();

        // The finally block closes both streams and the socket even when flush throws. It then
        // clears the static socket, so the next print must connect again.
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
