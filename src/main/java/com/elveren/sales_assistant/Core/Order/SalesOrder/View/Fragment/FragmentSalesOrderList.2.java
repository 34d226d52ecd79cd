package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Toast;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderItem;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.SetGetOrderAddress;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter.OrderAdapter;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.Core.Util.PrinterCommand;
import com.elveren.sales_assistant.R;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 */
public class FragmentSalesOrderList extends Fragment implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {


    private OrderViewModel objOrderViewModel;

    private OrderAdapter objOrderAdapter;

    private FragmentHelper objFragmentHelper;


    private Menu menu;

    public static LinearLayout llDeleteSelectAllOrder;

    public static CheckBox checkBoxDeleteAllOrder;

    private SetGetOrderAddress billingAddress;
    private SetGetOrderAddress shippingAddress;
    // Connected Bluetooth printer socket
    public static BluetoothSocket mmSocket;


    // Connected Bluetooth printer device
    public static   BluetoothDevice mmDevice;
    //Standard output stream
    public OutputStream mmOutputStream=null;
    //Standard input stream
    public InputStream mmInputStream=null;



    /**
     * A name under 20 characters shares one line with the quantity; a longer one is split by
     * leftRight and followed by two feeds instead of one.
     */
    private void setQtyRateForLargeData(ArrayList<OrderItem> orderItemList, int counter, String firstHalfLine, String secondHalfLine) {
        if(firstHalfLine.length()<20){
            // Twelve NUL characters replaced by spaces give a 12-space right part, so a
            // 15-character name gets 32 - 15 - 12 = 5 more spaces of padding.
            String space = new String(new char[12]).replace("\0", " ");
            leftRightAlign(firstHalfLine, space);
            String value = orderItemList.get(counter).getOrderQty()+" "+orderItemList.get(counter).getUnitOfMeasurement()+" ";
            leftRightAlign(value, secondHalfLine);
            printNewLine();
        }else {
            // A zero-length array yields an empty string, so leftRight pads against nothing.
            String space = new String(new char[0]).replace("\0", " ");
            leftRight(firstHalfLine, space);
            String value = orderItemList.get(counter).getOrderQty()+" "+orderItemList.get(counter).getUnitOfMeasurement()+" ";
            leftRightValue(value, secondHalfLine);
            printNewLine();
            printNewLine();
        }
    }

    /**
     * Same layout as setQtyRateForLargeData, with the converted rate appended after the unit.
     */
    private void setQtyAndRateForSmallData(ArrayList<OrderItem> orderItemList, int counter, String firstHalfLine, String secondHalfLine) {
        if(firstHalfLine.length()<20){
            String space = new String(new char[12]).replace("\0", " ");
            leftRightAlign(firstHalfLine, space);
            String value = orderItemList.get(counter).getOrderQty()+" "+orderItemList.get(counter).getUnitOfMeasurement()+" "+objFragmentHelper.getConvertedPrice(String.valueOf(orderItemList.get(counter).getOrderRate()));
            leftRightAlign(value, secondHalfLine);
            printNewLine();
        }else {
            String space = new String(new char[0]).replace("\0", " ");
            leftRight(firstHalfLine, space);
            String value = orderItemList.get(counter).getOrderQty()+" "+orderItemList.get(counter).getUnitOfMeasurement()+" "+objFragmentHelper.getConvertedPrice(String.valueOf(orderItemList.get(counter).getOrderRate()));
            leftRightValue(value, secondHalfLine);
            printNewLine();
            printNewLine();
        }
    }

    private void setProductNameAndAmount() {
        leftRightAlign(getActivity().getString(R.string.product_name_head), getActivity().getString(R.string.amount));
        printText(getActivity().getString(R.string.stock_value)+" "+getString(R.string.unit)+" "+getString(R.string.price));
        printNewLine();
        printCustom("________________________________",0,1);

    }

    /**
     * billingAddress must be filled by getBillingShippingAddress first; the text is built before
     * the check but is only printed when the order has at least one address.
     */
    private void setBillingAddress(Order order) {
        String data = billingAddress.getAddress()+","+billingAddress.getCity()+","+billingAddress.getZipCode()+","+billingAddress.getState()+","+billingAddress.getCountry();
        if(order.getOrderAddresses()!=null && order.getOrderAddresses().size()>0){
            printCustom(data,0,0);
        }
    }
    /**
     * Joins the non-blank billing parts with newlines in the order address, city, zip, state,
     * country, with no leading separator when earlier parts are blank.
     */
    private void getBillingDetails() {
        String billingDetails = "";
        if (billingAddress != null) {

            if (billingAddress.getAddress() != null && !billingAddress.getAddress().trim().equals("")) {
                billingDetails = billingAddress.getAddress();
            }

            if (billingAddress.getCity() != null && !billingAddress.getCity().trim().equals("")) {
                if (billingDetails.trim().equals("")) {
                    billingDetails = billingAddress.getCity();
                } else {
                    billingDetails = billingDetails + "\n" + billingAddress.getCity();
                }
            }
            if (billingAddress.getZipCode() != null && !billingAddress.getZipCode().trim().equals("")) {
                if (billingDetails.trim().equals("")) {
                    billingDetails = billingAddress.getZipCode();
                } else {
                    billingDetails = billingDetails + "\n" + billingAddress.getZipCode();
                }
            }
            if (billingAddress.getState() != null && !billingAddress.getState().trim().equals("")) {
                if (billingDetails.trim().equals("")) {
                    billingDetails = billingAddress.getState();
                } else {
                    billingDetails = billingDetails + "\n" + billingAddress.getState();
                }
            }
            if (billingAddress.getCountry() != null && !billingAddress.getCountry().trim().equals("")) {
                if (billingDetails.trim().equals("")) {
                    billingDetails = billingAddress.getCountry();
                } else {
                    billingDetails = billingDetails + "\n" + billingAddress.getCountry();
                }
            }
        }
    }

    /**
     * Later addresses of the same type overwrite earlier ones, "billingShippingSame" fills both
     * slots, and unknown types are skipped. Both slots start as empty objects, so getters on them
     * never hit a null holder.
     */
    private void getBillingShippingAddress(Order order) {
        billingAddress = new SetGetOrderAddress();
        shippingAddress = new SetGetOrderAddress();
        if(order.getOrderAddresses()!=null && order.getOrderAddresses().size()>0){
            for (int count = 0; count < order.getOrderAddresses().size(); count++) {
                // A switch on a String throws NullPointerException when getType() returns null, so
                // every address must carry a type.
                switch (((SetGetOrderAddress) order.getOrderAddresses().get(count)).getType()) {
                    case "shipping":
                        shippingAddress = (SetGetOrderAddress) order.getOrderAddresses().get(count);
                        break;
                    case "billing":
                        billingAddress = (SetGetOrderAddress) order.getOrderAddresses().get(count);
                        break;
                    case "billingShippingSame":
                        billingAddress = (SetGetOrderAddress) order.getOrderAddresses().get(count);
                        shippingAddress = (SetGetOrderAddress) order.getOrderAddresses().get(count);
                        break;
                }
            }
        }

    }


    private void setHeaderDetailForPrint(Order order) {
        printCustom(getActivity().getString(R.string.order_header),2, 1);
        // Empty text prints a blank line because printCustom appends a newline.
        printCustom("",0,0);
        // For series "SO" and number 12 the id reads "...:#SO12".
        String orderValue = getActivity().getString(R.string.id) + ":#" + order.getOrderIdSeries() + order.getOrderIdNo();
        String orderDate = order.getOrderDate();
        // getOrderDate() must not be null here, since equals is called on it.
        if (!orderDate.equals("")){
            String orderDateValue = getActivity().getString(R.string.date) + objFragmentHelper.getDateWithNoTime(orderDate);
            leftRightAlign(orderValue,orderDateValue);
        }else {
            String orderDateValue = getActivity().getString(R.string.date) + objFragmentHelper.getDateWithNoTime(orderDate);
            leftRightAlign(orderValue,orderDateValue);
        }
        String customerName= order.getOrderPartyName();
        printCustom(customerName, 0, 0);
        String city =order.getCity();
        printCustom(city, 0, 0);

        String phoneNo = order.getContactNo();
        // The phone line is printed only when a non-empty number exists.
        if(order.getContactNo()!=null && !order.getContactNo().equals("")){
            printCustom(phoneNo, 0, 0);
        }


        String billingAddHedaer = getActivity().getString(R.string.address) + ":";
        printCustom(billingAddHedaer, 0, 0);

    }

    /**
     * Each firm part is printed only when present, and the separator line follows only a contact
     * number.
     */
    private void setFirmDetailForPrint(ExtraViewModel objExtraViewModel) {
        if (objExtraViewModel.getFirmDetail() != null) {
            if (objExtraViewModel.getFirmDetail().getFirmName() != null && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {
                String firmName = objExtraViewModel.getFirmDetail().getFirmName();
                printCustom(firmName,2,1);
            }

            if (objExtraViewModel.getFirmDetail().getFirmAddress() != null && !objExtraViewModel.getFirmDetail().getFirmAddress().equals("")) {
                // Parts follow the order address, state, city, country, zip, and only the street
                // address is checked for emptiness.
                String address = getActivity().getString(R.string.firm_address) + " " + objExtraViewModel.getFirmDetail().getFirmAddress() + "," + objExtraViewModel.getFirmDetail().getFirmState() + "," + objExtraViewModel.getFirmDetail().getFirmCity() + "," + objExtraViewModel.getFirmDetail().getFirmCountry() + "," + objExtraViewModel.getFirmDetail().getFirmZipCode();
                printCustom(address,0,1);
            }

            if (objExtraViewModel.getFirmDetail().getFirmContactNo() != null && !objExtraViewModel.getFirmDetail().getFirmContactNo().equals("")) {
                String contactNo = objExtraViewModel.getFirmDetail().getFirmContactNo();
                printCustom(contactNo,0,1);
                printCustom("________________________________",0,1);
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //Disconnect Bluetooth
        try {
            checkOutputStream();
            checkInputStream();
            checkSocketConnection();
        } finally {
            checkOutputStream();
            checkInputStream();
            checkSocketConnection();
        }
    }

    /**
     * The socket and device are static, so clearing them here disconnects the printer for every
     * instance of this fragment; both are nulled even when close throws.
     */
    private void checkSocketConnection(){
        if(mmSocket!=null){
            try {
                mmSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            mmDevice=null;
            mmSocket=null;
        }
    }

    /**
     * The stream fields are not nulled after closing, so each later call closes them again.
     */
    private void checkInputStream(){
        if(mmInputStream!=null){
            try {
                mmInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    private void checkOutputStream(){
        if(mmOutputStream!=null){
            try {
                mmOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Prints str1 on the left and str2 on the right of a 32 column line;
     * a str1 longer than 25 characters is split over two lines.
     * @param str1
     * @param str2
     */

    private void leftRight(String str1,String str2){
        Log.d("StrVlaue"+str1,"strLength"+str1.length());
        Log.d("Str2Vlaue"+str2,"strLength"+str2.length());
        // Text longer than 25 characters is printed as its first 25 characters, a line feed, then
        // the remaining characters.
        if(str1.length()>25){
            String strVlaue=str1;
            String string2=strVlaue.substring(25,str1.length());
            strVlaue= strVlaue.replace(string2,"");

            try {
                mmOutputStream.write(PrinterCommand.ESC_ALIGN_LEFT);
                // This write uses the platform default charset, while printText encodes as GB2312.
                mmOutputStream.write(strVlaue.getBytes());
            } catch (IOException e) {
                e.printStackTrace();
            }
            printNewLine();
            printText(string2);

            String string3=str1.substring(0,str1.length());
            int strLength=string3.length();
            // string3 is the whole of str1, so with more than 25 characters leftLength is at most
            // 6; for 30 characters it is 2, and str2 gets padding only when it is shorter than
            // that.
            int leftLength=32-(strLength);
            int lef=0;
            if(leftLength>str2.length()){
                lef=leftLength-str2.length();
            }else  if(str2.isEmpty()){
            }
            String Space=new String(new char[lef]).replace("\0", " ");
            str2=Space+str2;
            str2.trim();
            printText(str2);
            printNewLine();
        }else{
            printText(str1);
            int leftLength=32-(str1.length());
            // Math.max keeps padding from going negative: a 10-character left and 8-character
            // right get 14 spaces and fill 32 columns, while a pair longer than 32 gets none and
            // runs past the line.
            int lef=Math.max(0, leftLength-str2.length());
            String Space=new String(new char[lef]).replace("\0", " ");
            str2=Space+str2;
            printText(str2);
        }
    }

    /**
     * Splits the left text after 16 characters and right-aligns str2 against the 20 columns after
     * the wrapped tail. A 22-character left leaves a 6-character tail, so leftLength is 14 and a
     * 5-character str2 gets 9 spaces.
     */
    private void leftRightValue(String str1,String str2){
        Log.d("StrVlaue"+str1,"strLength"+str1.length());
        Log.d("Str2Vlaue"+str2,"strLength"+str2.length());
        if(str1.length()>16){
            String string1=str1.substring(0,16);
            Log.d("string1",""+string1);
            printText(string1);
            printNewLine();
            String string2=str1.substring(16,str1.length());
            Log.d("string2",""+string2);
            printText(string2);

            String string3=string2;
            int strLength=string3.length();
            int leftLength=20-(strLength);
            int lef=0;
            if(leftLength>str2.length()){
                lef=leftLength-str2.length();
            }else  if(str2.isEmpty()){
            }
            String Space=new String(new char[lef]).replace("\0", " ");
            str2=Space+str2;
            printText(str2);
        }else{
            printText(str1);
            int leftLength=32-(str1.length());
            int lef=Math.max(0, leftLength-str2.length());
            String Space=new String(new char[lef]).replace("\0", " ");
            str2=Space+str2;
            printText(str2);
        }
    }

    /**
     * Print text
     * @param msg
     */
    private void printText(String msg) {
        try {
            // Printing commands, print all content in msg
            mmOutputStream.write(msg.getBytes("GB2312"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Print text
     * @param msg
     */
    private void printText(byte[] msg) {
        try {
            // Printing commands, print all content in msg
            mmOutputStream.write(msg);
            // The byte-array form always ends with a line feed, unlike the String form.
            printNewLine();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Wrap
     */
    private void printNewLine() {
        try {
            mmOutputStream.write(PrinterCommand.FEED_LINE);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Prints str1 on the left and str2 on the right of a 32 column line;
     * a str1 longer than 20 characters is split over two lines.
     * @param str1
     * @param str2
     */

    private void leftRightAlign(String str1,String str2){
        Log.d("StrVlaue"+str1,"strLength"+str1.length());
        Log.d("Str2Vlaue"+str2,"strLength"+str2.length());
        // For a 25-character left text, 20 characters print, then a feed, then the 5-character
        // tail; a 6-character str2 then gets 32 - 5 - 6 = 21 spaces.
        if(str1.length()>20){
            String string1=str1.substring(0,20);
            Log.d("string1",""+string1);
            printText(string1);
            printNewLine();
            String string2=str1.substring(20,str1.length());
            Log.d("string2",""+string2);
            printText(string2);

            String string3=string2;
            int strLength=string3.length();
            int leftLength=32-(strLength);
            int lef=0;
            if(leftLength>str2.length()){
                lef=leftLength-str2.length();
            }else  if(str2.isEmpty()){
            }
            String Space=new String(new char[lef]).replace("\0", " ");
            str2=Space+str2;
            str2.trim();
            printText(str2);
        }else{
            printText(str1);
            int leftLength=32-(str1.length());
            int lef=Math.max(0, leftLength-str2.length());
            String Space=new String(new char[lef]).replace("\0", " ");
            str2=Space+str2;
            printText(str2);
        }
    }


    /**
     * Printing text
     * @param msg
     * @param size  0  1 2 3
     * @param align 0 left 1 center 2 right
     */
    private void printCustom(String msg, int size, int align) {
        byte[] cc = new byte[]{0x1B,0x21,0x03};
        byte[] bb = new byte[]{0x1B,0x21,0x08};
        byte[] bb2 = new byte[]{0x1B,0x21,0x20};
        byte[] bb3 = new byte[]{0x1B,0x21,0x10};
        byte[] cc1 = new byte[]{0x1B,0x21,0x03};
        byte[] mFormat = { 0x1B, 0x14, 0x00 };
        mFormat[2] |= 0x01;
        try {
            // Mode bytes are written only for sizes 0 to 3 and alignment bytes only for 0 to 2;
            // any other value writes none of them, so the printer keeps the previous setting.
            switch (size) {
                case 0:
                    mmOutputStream.write(mFormat);
                    break;
                case 1:
                    mmOutputStream.write(bb); // Bold
                    break;
                case 2:
                    mmOutputStream.write(bb2); // Double width
                    break;
                case 3:
                    mmOutputStream.write(bb3, 0, bb3.length); // Double height
                    break;
            }

            switch (align) {
                case 0:
                    // Left justified
                    mmOutputStream
                            .write(PrinterCommand.ESC_ALIGN_LEFT);
                    break;
                case 1:
                    // Center justified
                    mmOutputStream
                            .write(PrinterCommand.ESC_ALIGN_CENTER);
                    break;
                case 2:
                    // Right justified
                    mmOutputStream
                            .write(PrinterCommand.ESC_ALIGN_RIGHT);
                    break;
            }
            // Text uses the platform default charset and always ends with '\n', so an empty msg
            // prints a blank line.
            mmOutputStream.write(msg.getBytes());
            mmOutputStream.write('\n');
        } catch (IOException e) {
            e.printStackTrace();
        }
    }



    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);


        menu.findItem(R.id.add_payment).setVisible(true);
        menu.findItem(R.id.setting).setVisible(true);
        menu.findItem(R.id.overflow).setVisible(true);
        menu.findItem(R.id.overflow_search).setVisible(true);
        menu.findItem(R.id.overflow_filter).setVisible(true);
        menu.findItem(R.id.creat_po).setVisible(true);

        MenuItem filterMenuItem = menu.findItem(R.id.overflow_filter);
        filterMenuItem.setTitle(getActivity().getString(R.string.filter_by_status));

        MenuItem filterMenuItem2 = menu.findItem(R.id.overflow_filter2);
        filterMenuItem2.setVisible(true);
        filterMenuItem2.setTitle(getActivity().getString(R.string.filter_by_date));

        MenuItem filterMenuItem3 = menu.findItem(R.id.overflow_filter3);
        filterMenuItem3.setVisible(true);
        filterMenuItem3.setTitle(getActivity().getString(R.string.filter_by) + " " + getActivity().getString(R.string.delivery_date_hint));
        
        MenuItem filterMenuItem4 = menu.findItem(R.id.help_guide_web);
        filterMenuItem4.setVisible(true);

        this.menu = menu;

        // Posting defers the lookup until the toolbar has created the item views; findViewById
        // returns null for items shown only in the overflow menu.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                View itemView = MainActivity.instance.findViewById(R.id.add_payment);
                if (itemView != null) {
                    itemView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            // Returning false leaves the long press unconsumed.
                            return false;
                        }
                    });
                }
                View itemViewSetting = MainActivity.instance.findViewById(R.id.setting);
                if (itemViewSetting != null) {
                    itemViewSetting.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            return false;
                        }
                    });
                }
                View itemViewFilter4 = MainActivity.instance.findViewById(R.id.overflow);
                if (itemViewFilter4 != null) {
                    itemViewFilter4.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            return false;
                        }
                    });
                }
            }
        });
    }

    @Override

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {


            case R.id.add_payment:
                Bundle bundle = new Bundle();
                bundle.putString("key", "orderForms");


                objFragmentHelper.navigateView("Sub Order Form", bundle);
                break;

            case R.id.creat_po:
                // With no adapter or no selection list a "no order" toast is shown; with an empty
                // selection the select-all bar and checkboxes are shown instead; only a non-empty
                // selection opens the purchase form.
                if (objOrderAdapter != null&&objOrderAdapter.selectedIds!=null) {

                if(objOrderAdapter.selectedIds!=null &&  objOrderAdapter.selectedIds.size()>0) {


                    Boolean isNewOrder = true;
                    Boolean createPo = true;
                    ArrayList<Integer> idList=getIdList();
                    // seriesList follows the adapter's selection order.
                    ArrayList<String> seriesList=getSeriesList();
                    ArrayList<Pair<String, Integer>> select = objOrderAdapter.selectedIds;

                    Bundle addBundle = new Bundle();
                    addBundle.putString("key", "purchase form");
                    addBundle.putString("flag", "update");
                    addBundle.putBoolean("isNewOrder", isNewOrder);
                    addBundle.putIntegerArrayList("idList",idList);
                    addBundle.putStringArrayList("seriesList",seriesList);
                    addBundle.putBoolean("createPo", createPo);
                    Log.d("selectedIds",""+select);
                    Analytics.getInstance().trackEvent("Sales Order", "Create SO To PO", "Sales Order Detail", Long.valueOf(1));
                    objFragmentHelper.navigateView("Sub Order Form", addBundle);

                }else {
                    Toast.makeText(getActivity(), getString(R.string.delete_toast), Toast.LENGTH_LONG).show();
                    // These views are static and must have been assigned before this menu item is
                    // used.
                    llDeleteSelectAllOrder.setVisibility(View.VISIBLE);
                    checkBoxDeleteAllOrder.setChecked(false);
                    objOrderAdapter.isCheckboxVisible = true;
                    objOrderAdapter.notifyDataSetChanged();
                }
                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.no_order_available), Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.setting:
                showDialogForOrderListConfig();
                break;

            case R.id.overflow_search:
                // Search resets the select-all checkbox and hides its bar before switching the
                // adapter into search mode.
                checkBoxDeleteAllOrder.setChecked(false);
                llDeleteSelectAllOrder.setVisibility(View.GONE);

                // The adapter is switched only when a last order with a positive id exists; the
                // toolbar search field is shown either way.
                if (objOrderViewModel.getLastRowId().getOrderIdNo()!=null &&  objOrderViewModel.getLastRowId().getOrderIdNo() > 0) {
                    objOrderAdapter.isCheckboxVisible = false;
                    objOrderAdapter.isInSearch = true;
                    objOrderAdapter.notifyDataSetChanged();
                }
                showEditTextOnToolbar();
                break;

            case R.id.overflow_filter:
                showDialogForFilterOrder();
                break;

                //date
            case R.id.overflow_filter2:
                showDialogForDateFilter("OrderDate");
                break;

                //date
            case R.id.overflow_filter3:
                showDialogForDateFilter("DeliveryDate");
                break;

            case R.id.help_guide_web:
                objFragmentHelper.navigateView("Order_upload_guide",null);
                break;
        }
        // Every item is reported as handled, including ids not matched above.
        return true;
    }

    private void showDialogForOrderListConfig() {
        // showing dialog
        Bundle bundle = new Bundle();
        // The dialog is attached to the activity's fragment manager through MainActivity.instance,
        // with an empty arguments bundle.
        FragmentManager fm = MainActivity.instance.getSupportFragmentManager();
        FragmentSalesOrderListConfig mFragmentSalesOrderListConfig = new FragmentSalesOrderListConfig();
        mFragmentSalesOrderListConfig.setArguments(bundle);
        mFragmentSalesOrderListConfig.show(fm, "Order SalesOrder List Config");
    }

    private ArrayList<String> getSeriesList() {
        ArrayList<String> seriesList=new ArrayList<>();
        // Returns an empty list when there is no adapter or no selection.
        if(objOrderAdapter!=null && objOrderAdapter.selectedIds!=null && objOrderAdapter.selectedIds.size()>0){
            for(int count=0;count<objOrderAdapter.selectedIds.size();count++){
                seriesList.add(objOrderAdapter.selectedIds.get(count).first);
            }
        }
        return seriesList;
    }
}
