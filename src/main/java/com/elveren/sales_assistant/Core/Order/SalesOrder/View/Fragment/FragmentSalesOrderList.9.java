package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.CMYKColor;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Extra.DataModel.FromDB.SupportLanguage;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter.OrderAdapter;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.R;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.UUID;

/**
 * Shows the saved sales orders with select-all and swipe deletion, and holds helpers for
 * number-to-words text, PDF cells and a Bluetooth socket.
 */
public class FragmentSalesOrderList extends Fragment implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    private DatabaseHandler objDatabseHandler;
    private TextView tvNoOrder;
    private OrderAdapter objOrderAdapter;
    ArrayList<Order> orderedList;
    private OrderViewModel objOrderViewModel;
    private Menu menu;
    private ArrayList<Order> filteredList, nonFilteredList;
    public static LinearLayout llDeleteSelectAllOrder;
    private SupportLanguage objSupportLanguage;
    public OutputStream mmOutputStream = null;
    public InputStream mmInputStream = null;
    public static BluetoothSocket mmSocket;
    public static BluetoothDevice mmDevice;
    private BluetoothAdapter mBluetoothAdapter;

    /**
     * Word tables read by pass() and convert(). st1 is indexed by digit 0..9, st3 by value minus
     * ten, st4 by tens digit minus two, and st2 by the scale of each higher group, index 0..3.
     */
    String st1[];


    String st2[];

    String st3[];

    String st4[];

    /**
     * Accumulator that convert() resets and show() prepends to, so two conversions must not
     * interleave.
     */
    private String string;

    /**
     * Spells n by prepending words, reading digits from the right in groups of two, one, two, two
     * and two, so the result is built back to front. Expects 0 <= n <= 999,999,999. After place 5
     * the switch has no case that shrinks n, so a larger value keeps the loop running. A negative
     * n reaches pass() with a negative index. Zero returns an empty string because the loop never
     * runs.
     */
    public String convert(int n) {
        string = "";
        int place = 1;
        while (n != 0) {
            switch(place) {
                case 1:
                    // Worked example, n = 12345. Place 1 gives st4[2] + " " + st1[5], then the
                    // and-word is prepended. Place 2 prepends st1[3] and st2[0]. Place 3 prepends
                    // st3[2] and st2[1]. The parts are separated by spaces.
                    int word = n % 100;
                    pass(word);
                    // The and-word goes in only when a higher group follows and the last two
                    // digits are nonzero. So 101 gets it, and 100, 200 and 99 do not.
                    if (n > 100 && n % 100 != 0) {
                        show(getString(R.string.and_));
                    }
                    n /= 100;
                    break;
                case 2:
                    // This group is a single digit, unlike every other group.
                    word = n % 10;
                    if(word != 0) {
                        show(" ");
                        show(st2[0]);
                        show(" ");
                        pass(word);
                    }
                    n /= 10;
                    break;
                case 3:
                    word = n % 100;
                    if(word != 0) {
                        show(" ");
                        show(st2[1]);
                        show(" ");
                        pass(word);
                    }
                    n /= 100;
                    break;
                case 4:
                    word = n % 100;
                    if(word != 0) {
                        show(" ");
                        show(st2[2]);
                        show(" ");
                        pass(word);
                    }
                    n /= 100;
                    break;
                case 5:
                    word = n % 100;
                    if(word != 0) {
                        show(" ");
                        show(st2[3]);
                        show(" ");
                        pass(word);
                    }
                    n /= 100;
            }
            place++;
        }

        return string;
    }

    /**
     * Emits the words for 0..99 through show(). The units word is pushed before the tens word so
     * that it comes out after it: 45 becomes st4[2] + " " + st1[5]. Zero still emits st1[0].
     */
    public void pass(int n) {

        // Below ten
        if (n < 10) {
            show(st1[n]);
        }

        // From ten to nineteen
        if (n > 9 && n < 20) {
            show(st3[n - 10]);
        }

        // Twenty and above
        if (n > 19) {
            int word = n % 10;
            if(word == 0) {
                int word1 = n / 10;
                // st4 starts at twenty, so tens digit 2 maps to index 0 and 9 maps to index 7.
                show(st4[word1 - 2]);
            }
            else {
                word = n % 10;
                int word1 = n / 10;
                show(st1[word]);
                show(" ");
                show(st4[word1 - 2]);
            }
        }

    }

    /**
     * Prepends s to the accumulator rather than appending; every caller relies on this reverse
     * order.
     */
    public void show(String s) {
        String original = string;
        string = s;
        string += original;
    }

    private void addCellContent(PdfPTable tableCustomerDetail, String name, String address, String phoneNo){
        // The literal text "null" counts as missing, as does a real null. A blank cell is still
        // added, so each call adds exactly three cells. A blank name is left aligned (0); a blank
        // address or phone is centred (1).
        if (name != null && !name.equals("null")) {
            tableCustomerDetail.addCell(createCell1(name,0));
        }
        else {
            tableCustomerDetail.addCell(createCell1(" ",0));
        }
        if (address != null && !address.equals("null")) {
            tableCustomerDetail.addCell(createCell1(address,0));
        }
        else {
            tableCustomerDetail.addCell(createCell1(" ",1 ));
        }
        if (phoneNo != null && !phoneNo.equals("null")) {
            tableCustomerDetail.addCell(createCell1(phoneNo,0));
        }
        else {
            tableCustomerDetail.addCell(createCell1(" ",1));
        }
    }
    private PdfPCell createCell1(String text, int alignment){
        Font font = new Font(Font.FontFamily.TIMES_ROMAN, 12, Font.NORMAL, BaseColor.DARK_GRAY);

        PdfPCell cell1 = new PdfPCell(new Phrase(text, font));
        cell1.setBorder(Rectangle.NO_BORDER);
        cell1.setHorizontalAlignment(alignment);
        return cell1;
    }

    private PdfPCell createCell2(String title, int alignment){
        String FONT = getFontStyle();
        // Identity-H with embedding lets the font from getFontStyle() render non-Latin text in the
        // PDF.
        Font font1 = FontFactory.getFont(FONT, "Identity-H", true, 13, Font.BOLD,BaseColor.DARK_GRAY);

        PdfPCell cell2 = new PdfPCell(new Phrase(title, font1));
        cell2.setPaddingBottom(5);
        cell2.setBorder(Rectangle.NO_BORDER);
        cell2.setHorizontalAlignment(alignment);
        return cell2;
    }
    private PdfPCell createCell5(String text, int col, int alignment){
        String FONT = getFontStyle();
        Font font = FontFactory.getFont(FONT, "Identity-H", true, 14, Font.BOLD,BaseColor.BLACK);

        PdfPCell cell3 = new PdfPCell(new Phrase(text, font));
        cell3.setColspan(col);
        cell3.setHorizontalAlignment(alignment);
        cell3.setPaddingBottom(6);
        cell3.setBorder(Rectangle.NO_BORDER);
        cell3.setUseVariableBorders(true);
        cell3.setBorderWidthBottom(1);
        cell3.setBorderWidthTop(1);
        cell3.setBorderColor(new CMYKColor(0,13,87,3));

        return cell3;
    }
    private PdfPCell createCell2(String title, int alignment,int bottomPadding){
        String FONT = getFontStyle();
        Font font1 = FontFactory.getFont(FONT, "Identity-H", true, 13, Font.BOLD,BaseColor.DARK_GRAY);

        PdfPCell cell2 = new PdfPCell(new Phrase(title, font1));
        cell2.setPaddingBottom(bottomPadding);
        cell2.setBorder(Rectangle.NO_BORDER);
        cell2.setHorizontalAlignment(alignment);
        return cell2;
    }

    private PdfPCell createCell3(Phrase phrase, int alignment,int paddingLeft){
        PdfPCell pCell = new PdfPCell(phrase);
        pCell.setBorder(Rectangle.NO_BORDER);
        pCell.setPaddingLeft(paddingLeft);
        pCell.setHorizontalAlignment(alignment);
        return pCell;
    }
    private PdfPCell createCell7(String title, float borderWidthTop, float borderWidthBottom, float paddingBottom, int alignment){
        String FONT = getFontStyle();
        Font font1 = FontFactory.getFont(FONT, "Identity-H", true, 14, Font.BOLD,BaseColor.DARK_GRAY);

        PdfPCell cell7 = new PdfPCell(new Phrase(title, font1));
        cell7.setBorder(Rectangle.NO_BORDER);
        cell7.setPaddingBottom(6);
        cell7.setUseVariableBorders(true);
        cell7.setBorderWidthTop(borderWidthTop);
        cell7.setBorderWidthBottom(borderWidthBottom);
        cell7.setBorderColor(new CMYKColor(0,13,87,3));
        cell7.setHorizontalAlignment(alignment);
        return cell7;
    }

    private PdfPCell createCell(String title, int horizontalSpanCell, float paddingBottom, float paddingRight,
            int horizontalAlignment, float borderWidthBottom, BaseColor backgroundColor, int paddingLeft){
        String FONT = getFontStyle();
        Font font1 = FontFactory.getFont(FONT, "Identity-H", true, 13, Font.BOLD,BaseColor.BLACK);

        PdfPCell totalCell = new PdfPCell(new Phrase(title, font1));
        totalCell.setBorder(Rectangle.NO_BORDER);
        totalCell.setColspan(horizontalSpanCell);
        totalCell.setHorizontalAlignment(horizontalAlignment);
        totalCell.setPaddingBottom(paddingBottom);
        totalCell.setPaddingRight(paddingRight);
        totalCell.setPaddingLeft(paddingLeft);
        totalCell.setUseVariableBorders(true);
        totalCell.setBorderWidthBottom(borderWidthBottom);
        totalCell.setBorderColor(new CMYKColor(0,13,87,3));
        totalCell.setBackgroundColor(backgroundColor);
        return totalCell;
    }

    /**
     * Chooses a font file from the selected language code. The code must be non-null, since equals
     * is called on it. Unlisted codes fall back to arial.
     */
    private String getFontStyle() {

        String FONT;
        String selectedLangauge = objSupportLanguage.getSelectedLanguage();
        Log.d("selected",""+selectedLangauge);
        if(selectedLangauge.equals("bn") || selectedLangauge.equals("hi") || selectedLangauge.equals("guj")){
            FONT = "assets/FreeSans.ttf"; //if Bengali, Hindi or Gujarati
        }
        else if (selectedLangauge.equals("ko")){
            FONT = "assets/NotoSansCJKsc-Regular.otf"; //if Korean
        }
        else{
            FONT = "assets/arial.ttf"; //any other language

        }
        return FONT;
    }
    private AlertDialog deleteOrderConfirmation() {
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                .setMessage(getActivity().getResources().getString(R.string.delete_order))
                .setIcon(getActivity().getResources().getDrawable(R.drawable.delete_1))
                .setPositiveButton(getActivity().getResources().getString(R.string.dialog_delete_header), new DialogInterface.OnClickListener() {


                    public void onClick(DialogInterface dialog, int whichButton) {


                        // Each selected id is a (series, number) pair. The order-total and
                        // attribute deletes take the number first; the others take the series
                        // first.
                        for (int count = 0; count < objOrderAdapter.selectedIds.size(); count++) {
                            objDatabseHandler.deleteOrderbyId(objOrderAdapter.selectedIds.get(count).first,objOrderAdapter.selectedIds.get(count).second);
                            objDatabseHandler.deleteOrderItembyId(objOrderAdapter.selectedIds.get(count).first, objOrderAdapter.selectedIds.get(count).second);
                            objOrderViewModel.deleteOrderAddress(objOrderAdapter.selectedIds.get(count).first, objOrderAdapter.selectedIds.get(count).second);
                            objOrderViewModel.deleteOrderTotalDetail(String.valueOf(objOrderAdapter.selectedIds.get(count).second),objOrderAdapter.selectedIds.get(count).first);
                            objOrderViewModel.deleteOrderTotalItemDetail(String.valueOf(objOrderAdapter.selectedIds.get(count).second),objOrderAdapter.selectedIds.get(count).first);
                            objOrderViewModel.deleteOrderAttributebyId(objOrderAdapter.selectedIds.get(count).second,objOrderAdapter.selectedIds.get(count).first);
                        }

                        // Rebuilds the lists from storage so deleted orders drop out of both the
                        // filtered and unfiltered copies.
                        reloadOrder();
                        Toast.makeText(getActivity(), getActivity().getString(R.string.order_deleted), Toast.LENGTH_LONG).show();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(getActivity().getResources().getString(R.string.dialog_cancel_text), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                })
                .create();
        // Only the two buttons close the dialog.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        return alertDialog;
    }
    /**
     * Leaves selection mode and reloads the orders. menu must already hold the options menu, or
     * findItem throws. Each list gets its own copy, so filtering one leaves the others intact.
     */
    private void reloadOrder() {

        orderedList = objOrderViewModel.getcustomerAddresswithOrder();
        objOrderAdapter.isCheckboxVisible = false;
        llDeleteSelectAllOrder.setVisibility(View.GONE);

        objOrderAdapter.filterList = new ArrayList<>();
        objOrderAdapter.filterList.addAll(orderedList);
        objOrderAdapter.nonFilterList = new ArrayList<>();
        objOrderAdapter.nonFilterList.addAll(orderedList);
        filteredList = new ArrayList<>();
        filteredList.addAll(orderedList);
        nonFilteredList = new ArrayList<>();
        nonFilteredList.addAll(orderedList);

        ActionBar actionBar =  MainActivity.instance.getSupportActionBar();

        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(getString(R.string.order_list));
        menu.findItem(R.id.add_payment).setVisible(true);
        menu.findItem(R.id.overflow).setVisible(true);

        if(objOrderAdapter.filterList.size() == 0){
            tvNoOrder.setVisibility(View.VISIBLE);
        }else{
            tvNoOrder.setVisibility(View.GONE);
        }
        objOrderAdapter.notifyDataSetChanged();
    }
    private void initSwipe(RecyclerView objOderRecyclerView, OrderAdapter objOrderAdapter){
        // Left swipe only, and no drag: onMove returns false, so rows cannot be reordered.
        ItemTouchHelper.SimpleCallback simpleItemTouchCallback = new ItemTouchHelper.SimpleCallback(0,
                ItemTouchHelper.LEFT) {

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                int position = viewHolder.getAdapterPosition();
                if(direction==ItemTouchHelper.LEFT){
                    objOrderAdapter.deleteOrder(position);
                }
            }
            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                View itemView = viewHolder.itemView;
                // Draw the red delete background and icon while swiping left
                if(!(dX > 0)) {

                    Drawable background = new ColorDrawable(Color.parseColor("#FF0000"));
                    Drawable xMark = ContextCompat.getDrawable(MainActivity.instance, R.drawable.delete_icon_32);
                    xMark.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                    int xMarkMargin = 12;


                    // dX is negative, so the red rect spans from right + dX to the right edge.
                    // With right = 1080 and dX = -200 it covers 880..1080.
                    background.setBounds(itemView.getRight() + (int) dX, itemView.getTop(), itemView.getRight(), itemView.getBottom());
                    background.draw(c);
                    int itemHeight = itemView.getBottom() - itemView.getTop();
                    int intrinsicWidth = xMark.getIntrinsicWidth();
                    // Height is taken from the intrinsic width, so the icon is laid out as a
                    // square.
                    int intrinsicHeight = xMark.getIntrinsicWidth();

                    int xMarkLeft = itemView.getRight() - xMarkMargin - intrinsicWidth;
                    int xMarkRight = itemView.getRight() - xMarkMargin;
                    // Centres the icon vertically: a 120 px row and a 32 px icon give top + 44.
                    // Horizontally it sits 12 px in from the right edge.
                    int xMarkTop = itemView.getTop() + (itemHeight - intrinsicHeight) / 2;
                    int xMarkBottom = xMarkTop + intrinsicHeight;
                    xMark.setBounds(xMarkLeft, xMarkTop, xMarkRight, xMarkBottom);

                    xMark.draw(c);
                }
                // Called last so the translated row is drawn over the background and icon.
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }
        };
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleItemTouchCallback);
        itemTouchHelper.attachToRecyclerView(objOderRecyclerView);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            if(objOrderAdapter.filterList != null && objOrderAdapter.filterList.size() > 0){
                // Select-all covers only the orders in filterList, the ones currently shown, and
                // replaces any earlier selection.
                objOrderAdapter.selectedIds = new ArrayList<>();
                for (int count = 0; count < objOrderAdapter.filterList.size(); count++) {
                    objOrderAdapter.filterList.get(count).setIsSelected(true);
                    Pair<String,Integer> selectedIdSeriesNo = new Pair<>(objOrderAdapter.filterList.get(count).getOrderIdSeries(),objOrderAdapter.filterList.get(count).getOrderIdNo());
                    objOrderAdapter.selectedIds.add(selectedIdSeriesNo);
                }
                objOrderAdapter.notifyDataSetChanged();
            }
        }
        else {
            objOrderAdapter.selectedIds = new ArrayList<>();
            for (int count = 0; count < objOrderAdapter.filterList.size(); count++) {
                objOrderAdapter.filterList.get(count).setIsSelected(false);
            }
            objOrderAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Joins the non-empty parts with ", " in the order address, city, zip, state, country. For
     * example, an empty address, city "A" and zip "B" give "A, B". Each getter must return
     * non-null, since trim() runs before the null checks.
     */
    private String getFirmAddress(ExtraViewModel objExtraViewModel) {
        String firmAddress = objExtraViewModel.getFirmDetail().getFirmAddress().trim();
        String firmCity = objExtraViewModel.getFirmDetail().getFirmCity().trim();
        String firmZip = objExtraViewModel.getFirmDetail().getFirmZipCode().trim();
        String firmState = objExtraViewModel.getFirmDetail().getFirmState().trim();
        String firmCountry = objExtraViewModel.getFirmDetail().getFirmCountry().trim();
        String address = "";

        if(firmAddress != null && !firmAddress.equals("")){
            address = firmAddress;
        }
        if(firmCity != null && !firmCity.equals("")){
            if(address.trim().equals("")){
                address = firmCity;
            }else {
                address = address +", "+firmCity;
            }
        }
        if(firmZip != null && !firmZip.equals("")){
            if(address.trim().equals("")){
                address = firmZip;
            }else {
                address = address+", "+firmZip;
            }
        }
        if(firmState != null && !firmState.equals("")){
            if(address.trim().equals("")){
                address = firmState;
            }else {
                address = address+", "+firmState;
            }
        }
        if(firmCountry != null && !firmCountry.equals("")){
            if(address.trim().equals("")){
                address = firmCountry;
            }else {
                address = address+", "+firmCountry;
            }
        }
        return address;
    }

    @Override
    public void onResume() {
        super.onResume();
        /** Setting the screen name while screen load*/
        Analytics.getInstance().trackScreenView("Sales Order List");

    }

    /**
     * Opens the Bluetooth socket off the main thread and stores its streams in the fragment's
     * fields. The socket and device are static, so they are shared by every instance of this
     * fragment.
     */
    public class ConnectSocketTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            Boolean result = false;

            try {
                // Well-known Serial Port Profile UUID.
                UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

                mmSocket = mmDevice.createRfcommSocketToServiceRecord(uuid);
                // Replaces the socket just created with one opened by reflection on RFCOMM channel
                // 1, so the UUID-based socket is never used.
                mmSocket = (BluetoothSocket) mmDevice.getClass().getMethod("createRfcommSocket", int.class).invoke(mmDevice, 1);
                // Discovery is stopped before connect() because an active scan slows the
                // connection attempt.
                mBluetoothAdapter.cancelDiscovery();
                Log.d("mmSocket",""+mmSocket);
                // Both branches connect and open the same streams. result is set to true first,
                // and the catch resets it to false if connect() or a stream call throws. mmDevice
                // and mBluetoothAdapter must be set before execute().
                if (mmSocket.isConnected()) {
                    result = true;
                    mmSocket.connect();

                    if (mmSocket != null) {
                        mmInputStream = mmSocket.getInputStream();
                    }
                    if (mmSocket != null) {
                        mmOutputStream = mmSocket.getOutputStream();
                    }


                } else {
                    result = true;
                    mmSocket.connect();
                    if (mmSocket != null) {
                        mmInputStream = mmSocket.getInputStream();
                    }
                    if (mmSocket != null) {
                        mmOutputStream = mmSocket.getOutputStream();
                    }
                    Log.d("OutputStream",""+mmOutputStream);
                    Log.d("InputStream",""+mmInputStream);

                }
            }
            catch (Exception sException) {
                result = false;
                sException.printStackTrace();
                Log.d("ExceptionVAlue",""+sException.getMessage());

            }

            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            Log.d("result",""+result);

        }

    }
}
