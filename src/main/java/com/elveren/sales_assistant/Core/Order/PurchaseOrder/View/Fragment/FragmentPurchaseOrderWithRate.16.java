package com.elveren.sales_assistant.Core.Order.PurchaseOrder.View.Fragment;
import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.SetGetOrderProduct;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter.AdapterBluetoothList;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment.RecyclerViewClickListener;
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
import java.util.concurrent.ExecutionException;

/**
 * Purchase order screen that can print the order to a paired Bluetooth receipt printer, with a
 * 24-column layout for large text on 3-inch paper.
 */
public class FragmentPurchaseOrderWithRate extends  Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, AdapterView.OnItemSelectedListener {

    /** Purchase Order */

    private ExtraViewModel objExtraViewModel;
    private String orderDate;
    private EditText etComment;

    private ShoppingCart objShoppingCart;
    private String purchaseOrderIdSeries;
    private ArrayList<Product> productList;
    private Integer orderId;
    private VendorSearchableSpinner vendorSpinner;
    private String comment;
    private SetGetConfig configurationData = null;
    private FragmentHelper objFragmentHelper;

    /**
     * BluetoothDevicePrinter
     */
    public static BluetoothDevice mmDevice;
    public static BluetoothSocket mmSocket;

    public OutputStream mmOutputStream;
    public InputStream mmInputStream;
    RecyclerViewClickListener recyclerViewClickListener;

    /**
     * Tapping a row stores the chosen device in the static mmDevice, connects, prints through
     * showData(key), and then closes the dialog. With an empty device list no adapter is set, so
     * only the close button works. Back and outside touches cannot dismiss the dialog.
     */
    private void showDialogForBluetooth(ArrayList<BluetoothDevice> pairedDevicesl,final String key) {
        final Dialog dialog = new Dialog(MainActivity.instance);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_bluetooth_list);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RecyclerView rvBluetoothList = dialog.findViewById(R.id.bluetooth_recycler_view);
        //adding layout manager to the recyclerview
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        rvBluetoothList.setLayoutManager(layoutManager);

        //checking if we got the results
        if(pairedDevicesl.size() > 0) {


            /*method which having layout each item parameters of recycler view binded with adapter */
            RecyclerViewClickListener recyclerViewClickListener = new RecyclerViewClickListener() {
                @Override
                public void onClick(View view, int position) {

                    switch (view.getId()) {
                        case R.id.ll_blueTooth:
                            mmDevice = pairedDevicesl.get(position);
                            try {
                                // get() blocks the calling thread until the connect task finishes,
                                // and its result is not checked. If the task is interrupted or
                                // fails, the error is only logged, and showData(key) and dismiss
                                // still run.
                                Boolean b = new ConnectSocketTask().execute().get();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            } catch (ExecutionException e) {
                                e.printStackTrace();
                            }

                            showData(key);
                            dialog.dismiss();
                            break;

                    }
                }
            };

            AdapterBluetoothList BluetoothListAdapter = new AdapterBluetoothList(getActivity(), pairedDevicesl, recyclerViewClickListener);
            rvBluetoothList.setAdapter(BluetoothListAdapter);

        }


        ImageView imgCancelButton =  dialog.findViewById(R.id.btn_close);
        imgCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Printing runs only when both streams are open. The 2-inch and 3-inch settings are checked
     * independently, and so are the small, medium and large flags inside each. Any exception,
     * including one from a null configurationData or a null flag, is only logged.
     */
    private void printBill() {

        try {
            if (mmOutputStream != null && mmInputStream != null) {

                if (configurationData.getIs2InchPrintConfigVisible()) {
                    if (configurationData.getIsCheckedRadioBtn().equals(true))
                        printSmallDataFor2Inch();
                    if (configurationData.getCheckedForMediumText().equals(true))

                        printView();

                    if (configurationData.getCheckedForLargeText().equals(true))

                        printLargeDataFor2Inch();

                }


                if (configurationData.getCheckPrintConfigFor3Inch()) {
                    if (configurationData.getIsCheckedRadioBtn().equals(true))
                        printSmallDataFor3Inch();
                    if (configurationData.getCheckedForMediumText().equals(true))
                        printSmallDataFor3Inch();
                    if (configurationData.getCheckedForLargeText().equals(true))
                        printSmallDataFor3Inch();
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void printLargeDataFor3Inch() {

        if (mmOutputStream != null && mmInputStream != null)

            printViewLargeFor3Inch();
    }

    private void printViewLargeFor3Inch() {
        String firmName;
        String address;
        String contactNo;
        String FirmEmail;
        String GstNo;
        // This local list hides the productList field for the rest of this method.
        ArrayList<SetGetOrderProduct> productList = getSelectedProductList();

        if (objExtraViewModel.getFirmDetail() != null) {
            if (objExtraViewModel.getFirmDetail().getFirmName() != null && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {
                //print firm name
                firmName = objExtraViewModel.getFirmDetail().getFirmName();
                printLargeTextSizeFor3Inch(firmName, 2, 1);
            }
            //print address
            address = getFirmAddress(objExtraViewModel);
            if (address != null && !address.equals("")) {
                printLargeTextSizeFor3Inch(address, 0, 1);
            }
            if (objExtraViewModel.getFirmDetail().getFirmContactNo()!= null && !objExtraViewModel.getFirmDetail().getFirmContactNo().equals("")) {
                //print contactNo
                contactNo = objExtraViewModel.getFirmDetail().getFirmContactNo();
                printLargeTextSizeFor3Inch(contactNo, 0, 1);
            }
            if (objExtraViewModel.getFirmDetail().getFirmEmail() != null && !objExtraViewModel.getFirmDetail().getFirmEmail().equals("")) {
                //print FirmEmail
                FirmEmail = objExtraViewModel.getFirmDetail().getFirmEmail();
                printLargeTextSizeFor3Inch(FirmEmail, 0, 1);
            }
            if (objExtraViewModel.getFirmDetail().getGstNo() != null && !objExtraViewModel.getFirmDetail().getGstNo().equals("")) {
                //print GstNo
                GstNo = objExtraViewModel.getFirmDetail().getTaxType() + " : " + objExtraViewModel.getFirmDetail().getGstNo();
                printLargeTextSizeFor3Inch(GstNo, 0, 1);
            }
            // Separators are 24 characters long, the same width as the alignment helper's line.
            printLargeTextSizeFor3Inch("________________________", 0, 1);
        }
        //print billheading
        String billHeading = getActivity().getString(R.string.order_header);
        printLargeTextSizeFor3Inch(billHeading, 2, 1);
        //print billNo andBillDate here
        printLargeTextSizeFor3Inch("", 0,0);
        // The printed id is the series prefix followed directly by the numeric id. For example,
        // series "PO" and id 12 print as "#PO12".
        String orderValue = getActivity().getString(R.string.id) + ":#" + purchaseOrderIdSeries + orderId;

        if (!orderDate.equals("")) {
            String orderDateValue = getActivity().getString(R.string.date) + objFragmentHelper.getCustomDateWithNoTime(orderDate);

            alignLeftRightLargeTextFor3Inch(orderValue, orderDateValue);
        }else{
            String orderDateValue = getActivity().getString(R.string.date) + objFragmentHelper.getCustomDateWithNoTime(orderDate);

            alignLeftRightLargeTextFor3Inch(orderValue, orderDateValue);
        }

        //print customerName


        Vendor vendor = (Vendor) vendorSpinner.getItemAtPosition(vendorSpinner.getSelectedItemPosition());
        String customerName = vendor.getName();
        printLargeTextSizeFor3Inch(customerName, 0, 0);
        String city = vendor.getCity();

        printLargeTextSizeFor3Inch(city, 0, 0);
        //print customerContactNo


        if (!vendor.getContactNo().equals("")){
            String phoneNo = vendor.getContactNo();
            printLargeTextSizeFor3Inch(phoneNo, 0, 0);
        }



        //print Address
        if (!getAddress(vendor).equals("")) {
            String addressVendor = getActivity().getString(R.string.address_label) + getAddress(vendor);
            printLargeTextSizeFor3Inch(addressVendor, 0, 0);
        }

        //print productHeading , priceHeading with three tab space

        printNewLine();
        alignLeftRightLargeTextFor3Inch(getActivity().getString(R.string.product_name_head), getActivity().getString(R.string.amount));
        //print Qty Rate Per Unit m

        printText(getActivity().getString(R.string.qty_hint) + " " + getString(R.string.unit) + " " + getString(R.string.price));
        printNewLine();
        //printView productList
        printLargeTextSizeFor3Inch("________________________", 0, 1);
        if (productList.size() > 0) {
            for (int counter = 0; counter < productList.size(); counter++) {
                String firstHalfLine;
                String secondHalfLine;
                printNewLine();
                firstHalfLine = productList.get(counter).getShortName().trim();
                secondHalfLine = " = " + productList.get(counter).getAmount();
                Log.d("firstHalfLine", "" + firstHalfLine);
                // A name under 20 characters fits on one line, and its right side is five spaces.
                // Longer names go through the split in the alignment helper and are followed by an
                // extra blank line.
                if (firstHalfLine.length() < 20) {
                    // A new char array holds '\0' characters, and replacing them gives a string of
                    // five spaces.
                    String space = new String(new char[5]).replace("\0", " ");
                    alignLeftRightLargeTextFor3Inch(firstHalfLine, space);
                    // A null rate or a rate of "0" is left out of the quantity line. The amount is
                    // printed either way.
                    if (productList.get(counter).getRate() == null || productList.get(counter).getRate().equals("0")) {
                         String value = productList.get(counter).getQty() + " " + productList.get(counter).getUnitOfMeasurement()+ " ";
                        alignLeftRightLargeTextFor3Inch(value, secondHalfLine);
                    } else {
                        String value = productList.get(counter).getQty() + " " + productList.get(counter).getUnitOfMeasurement() + " " + productList.get(counter).getRate().trim();
                        alignLeftRightLargeTextFor3Inch(value, secondHalfLine);
                    }
                    printNewLine();

                } else {
                    String space = new String(new char[2]).replace("\0", " ");
                    alignLeftRightLargeTextFor3Inch(firstHalfLine, space);
                    if (productList.get(counter).getRate() == null || productList.get(counter).getRate().equals("0")) {
                        String value = productList.get(counter).getQty() + " " + productList.get(counter).getUnitOfMeasurement() + " ";
                        alignLeftRightLargeTextFor3Inch(value, secondHalfLine);
                    } else {
                        String value = productList.get(counter).getQty() + " " + productList.get(counter).getUnitOfMeasurement() + " " + productList.get(counter).getRate().trim();
                        alignLeftRightLargeTextFor3Inch(value, secondHalfLine);
                    }
                    printNewLine();
                    printNewLine();
                }

            }
        }
        printLargeTextSizeFor3Inch("________________________", 0, 1);

        //print totalPriceHeading and totalPriciValue
        if (objShoppingCart.getPurchaseTotalAmount() != null && !objShoppingCart.getPurchaseTotalAmount().equals("") && !objShoppingCart.getPurchaseTotalAmount().equals("0")) {
            String price = objFragmentHelper.getConvertedPrice(objShoppingCart.getPurchaseTotalAmount());
            alignLeftRightLargeTextFor3Inch(getActivity().getString(R.string.total_amount_no_space), price);

        }
        if (objShoppingCart.getPurchaseTotalQty() != null && !objShoppingCart.getPurchaseTotalQty().equals("") && !objShoppingCart.getPurchaseTotalQty().equals("0")) {
            String qty = objShoppingCart.getPurchaseTotalQty();
            alignLeftRightLargeTextFor3Inch(getActivity().getString(R.string.total_qty_no_space), qty);

        }
        if (objShoppingCart.getPurchaseTotalWeight() != null && !objShoppingCart.getPurchaseTotalWeight().equals("") && !objShoppingCart.getPurchaseTotalWeight().equals("0")) {
            String weight = objFragmentHelper.getConvertedPrice(objShoppingCart.getPurchaseTotalWeight());
            alignLeftRightLargeTextFor3Inch(getActivity().getString(R.string.total_weight_no_space), weight);

        }
        if (objShoppingCart.getPurchaseTotalVolume() != null && !objShoppingCart.getPurchaseTotalVolume().equals("") && !objShoppingCart.getPurchaseTotalVolume().equals("0")) {
            String volume = objFragmentHelper.getConvertedPrice(objShoppingCart.getPurchaseTotalVolume());
            alignLeftRightLargeTextFor3Inch(getActivity().getString(R.string.total_volume_no_space), volume);

        }
        // print the comment
        if (configurationData.getPrintCommentVisible() != null && !configurationData.getPrintCommentVisible().equals("")) {
            if (!etComment.getText().toString().equals(""))
            {
                String comment=etComment.getText().toString().trim();
                alignLeftRightLargeTextFor3Inch(getActivity().getString(R.string.comment), comment);
            }

        }
        printNewLine();
        printLargeTextSizeFor3Inch("________________________", 0, 1);
        //printView the tank you text
        printLargeTextSizeFor3Inch(getActivity().getString(R.string.thank), 2, 1);
        //printView the new line
        printNewLine();
        printNewLine();
        // After each print the streams and socket are closed and the static mmSocket is cleared.
        // Every print therefore needs a new connection through the device dialog.
        try {
            //printView the data on printer
            mmOutputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            //close connection if connected with bluetooth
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


    private void alignLeftRightLargeTextFor3Inch(String StrVlaue, String Str2Vlaue) {
        Log.d("StrVlaue" + StrVlaue, "strLength" + StrVlaue.length());
        Log.d("Str2Vlaue" + Str2Vlaue, "strLength" + Str2Vlaue.length());

        // Large-text lines are treated as 24 columns wide. A left text longer than 20 characters
        // is split once: the first 20 print on their own line, and the remainder shares the next
        // line with the right text. For example, a 26-character name leaves 6 characters; with the
        // right text " = 150" (6 characters) the padding is 24 - 6 - 6 = 12 spaces.
        if (StrVlaue.length() > 20) {
            String string1 = StrVlaue.substring(0, 20);
            Log.d("string1", "" + string1);
            printText(string1);
            printNewLine();
            String string2 = StrVlaue.substring(20);
            Log.d("string2", "" + string2);
            printText(string2);

            int space1 = 24 - string2.length();
            int space = 0;
            // Padding is added only when the remainder and the right text fit in 24 columns.
            // Otherwise space stays 0 and the right text follows directly, so the char array size
            // is never negative.
            if (space1 > Str2Vlaue.length()) {
                space = space1 - Str2Vlaue.length();
            } else if (Str2Vlaue.isEmpty()) {

            }

            String space2 = new String(new char[space]).replace("\0", " ");
            space2 = space2 + Str2Vlaue;
            space2.trim();
            printText(space2);
        } else {
            printText(StrVlaue);
            // For example, "Amount" (6) and "150" (3) get 24 - 6 - 3 = 15 spaces, which pushes
            // "150" to the right edge.
            int space1 = 24 - StrVlaue.length();
            // no padding when both texts together exceed the line width
            int spaec2=Math.max(0, space1-Str2Vlaue.length());
            String space2 = new String(new char[spaec2]).replace("\0", " ");
            space2 = space2 + Str2Vlaue;
            printText(space2);
        }
    }
    /**
     * size 0 to 3 selects one of the fixed command arrays, and any other value sends no size
     * command. align 0, 1 and 2 mean left, centre and right, and any other value sends no
     * alignment command. In both cases the printer keeps whatever mode it last received. Every
     * message ends with a 0x0A byte, and the text is encoded with the platform default charset.
     */
    private void printLargeTextSizeFor3Inch(String msg, int size, int align) {

        byte[] cc = new byte[]{0x1B, 0x21, 0x08};  // 1- only bold text
        byte[] dd = new byte[]{0x1B, 0x21, 0x20};
        byte[] ee = new byte[]{0x1B, 0x21, 0x10};
        byte[] ff = new byte[]{0x1B, 0x21, 0x03};
        byte[] bb2 = new byte[]{0x1B, 0x14, 0x00};

        // This sets the third byte of bb2 to 0x01 before it is written for size 0.
        bb2[2] |= 1;
        try {
            switch (size) {
                case 0:
                    mmOutputStream.write(bb2);

                    break;
                case 1:
                    mmOutputStream.write(cc);
                    break;
                case 2:
                    mmOutputStream.write(dd);

                    break;
                case 3:
                    mmOutputStream.write(ee);
                    break;
                default:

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
                default:

                    break;
            }
            mmOutputStream.write(msg.getBytes());
            mmOutputStream.write(0x0A);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }



    private void printSmallDataFor3Inch() {
        if (mmOutputStream != null && mmInputStream != null)

            printViewSmallFor3Inch();
    }


}
