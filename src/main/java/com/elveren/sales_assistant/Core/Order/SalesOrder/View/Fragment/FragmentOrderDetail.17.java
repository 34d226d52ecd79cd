package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter.AdapterBluetoothList;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.PrinterCommand;
import com.elveren.sales_assistant.R;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.ExecutionException;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.ClientAnchor;
import org.apache.poi.ss.usermodel.CreationHelper;
import org.apache.poi.ss.usermodel.Drawing;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.util.IOUtils;

public class FragmentOrderDetail extends Fragment implements View.OnClickListener {
    public static BluetoothDevice mmDevice; // BluetoothDevice Object
    private BluetoothAdapter mBluetoothAdapter; //bluetoothAdapter Object
    private ExtraViewModel objExtraViewModel;
    private Order order;
    private SetGetConfig configurationData = null;
    private OutputStream mmOutputStream;
    private InputStream mmInputStream;
    RecyclerViewClickListener recyclerViewClickListener;

    /**
     * Writes the note (columns 1 to 4 merged) and the signature block on row commentCounter. The
     * row is created even when neither is written. The returned counter is unchanged, so the
     * caller moves past this row.
     */
    private int setComment(HSSFSheet spreadsheet, HSSFCellStyle styleborder, HSSFCellStyle style6, HSSFCellStyle stylborder, int commentCounter, HSSFWorkbook workbook, HSSFCellStyle style10) throws IOException {
        HSSFCell cell = null;
        HSSFRow row = spreadsheet.createRow(commentCounter);
        // Notes stored as the literal text "null" are treated like empty ones.
        if (!order.getNote().trim().equals("") && !order.getNote().trim().equals("null")) {
            cell = row.createCell(0);
            cell.setCellStyle(style6);
            cell.setCellValue(getString(R.string.comment));
            cell = row.createCell(1);
            cell.setCellStyle(styleborder);
            cell.setCellValue(order.getNote());
            row.createCell(2).setCellStyle(styleborder);
            row.createCell(3).setCellStyle(styleborder);
            row.createCell(4).setCellStyle(styleborder);
            row.createCell(2).setCellStyle(styleborder);
            spreadsheet.addMergedRegion(new CellRangeAddress(commentCounter, commentCounter, 1, 4));
        }
        if (configurationData.getFirmSignature()) {
            cell = row.createCell(6);
            cell.setCellStyle(style10);
            cell.setCellValue(getString(R.string.signature));
            if (objExtraViewModel.getFirmDetail().getFirmSignature()!=null && !objExtraViewModel.getFirmDetail().getFirmSignature().equals("")){
                // Anchors the signature image from column 7 to 9 and across this row only, since
                // row2 is commentCounter + 1.
                getFirmImageExcel(workbook, spreadsheet, objExtraViewModel.getFirmDetail().getFirmSignature(), 7, commentCounter, 9, commentCounter + 1);
            }
        }
        return commentCounter;
    }

    /**
     * image is a file path. The bytes are always registered as PNG, whatever the file holds.
     */
    private void getFirmImageExcel(HSSFWorkbook workbook, HSSFSheet spreadsheet, String image, int col1, int row1, int col2, int row2) throws IOException {
        InputStream my_banner_image = new FileInputStream(image);
        byte[] bytes = IOUtils.toByteArray(my_banner_image);
        int my_picture_id = workbook.addPicture(bytes, Workbook.PICTURE_TYPE_PNG);
        my_banner_image.close();
        CreationHelper helper = workbook.getCreationHelper();
        Drawing drawing = spreadsheet.createDrawingPatriarch();
        ClientAnchor anchor = helper.createClientAnchor();
        anchor.setCol1(col1);  // value adjust as per your need
        anchor.setRow1(row1);  // value adjust as per your need
        anchor.setCol2(col2);  // value adjust as per your need
        anchor.setRow2(row2);  // value adjust as per your need
        drawing.createPicture(anchor, my_picture_id);
    }

    private void borderCell(HSSFCellStyle styleborder, HSSFRow row) {
        HSSFCell cell;
        cell = row.createCell(1);
        cell.setCellStyle(styleborder);
        row.createCell(3).setCellStyle(styleborder);
        row.createCell(4).setCellStyle(styleborder);
        row.createCell(5).setCellStyle(styleborder);
        row.createCell(6).setCellStyle(styleborder);
        row.createCell(7).setCellStyle(styleborder);
        row.createCell(8).setCellStyle(styleborder);
    }


    private int setAmountInWords(HSSFSheet spreadsheet, HSSFCellStyle style6, HSSFCellStyle styleborder, HSSFCellStyle stylborder, String totalAmount, int amountInWordsCounter) {
        HSSFCell cell;
        HSSFRow row;
        row = spreadsheet.createRow(amountInWordsCounter);
        cell = row.createCell(0);
        cell.setCellValue(getString(R.string.amount_in_words) + "(" + getString(R.string.Rs) + ") : ");
        cell.setCellStyle(style6);
        row.createCell(1).setCellStyle(stylborder);
        cell = row.createCell(2);
        cell.setCellStyle(styleborder);
        // borderCell skips column 2, so the cell held in `cell` stays in the row and receives the
        // words below.
        borderCell(styleborder, row);
        String grandTotalAmount = order.getGrandTotalAmount();
        Log.d("order.getCurrenc", "" + order.getCurrencySymbol());
        // A grand total of "0" falls back to totalAmount. Only that fallback has its commas
        // stripped, e.g. "1,250" becomes "1250" before parsing.
        if (!grandTotalAmount.equals("0")) {
            getExcelAmountWords(cell, grandTotalAmount);
        } else {
            getExcelAmountWords(cell, totalAmount.contains(",") ? totalAmount.replace(",", "") : totalAmount);
        }
        // The words span columns 2 to 8 of this row, matching the bordered cells.
        spreadsheet.addMergedRegion(new CellRangeAddress(amountInWordsCounter, amountInWordsCounter, 2, 8));
        return amountInWordsCounter;
    }

    /**
     * amount must be plain digits with at most one '.', since each part goes through
     * Integer.parseInt. Example: "12.50" becomes convert(12) + " point " + convert(50). A zero
     * fraction such as "12.00" gives only convert(12).
     */
    private void getExcelAmountWords(HSSFCell cell, String amount) {
        String amountInWords;
        if (amount.contains(".")) {
            String[] arr = amount.split("\\.");
            int[] intArr = new int[2];
            intArr[0] = Integer.parseInt(arr[0]);
            int a = intArr[0];
            intArr[1] = Integer.parseInt(arr[1]);
            int b = intArr[1];
            if (b == 0) {
                amountInWords = convert(a);
                cell.setCellValue(amountInWords);
            } else {
                intArr[0] = Integer.parseInt(arr[0]);
                int a1 = intArr[0];
                intArr[1] = Integer.parseInt(arr[1]);
                int b1 = intArr[1];
                String amountInWords1 = convert(a1);
                String amountInWords2 = convert(b1);
                amountInWords = amountInWords1 + " point " + amountInWords2;
                cell.setCellValue(amountInWords);
            }
        } else {
            Integer amt = Integer.valueOf(amount);
            amountInWords = convert(amt);
            cell.setCellValue(amountInWords);
        }
    }

    /**
     * connecting  Bluetooth device
     */
    private void connectToPrinterForPrint(String key) {
        // Any exception here is only logged, so the user sees no dialog.
        try {
            mBluetoothAdapter = BluetoothAdapter
                    .getDefaultAdapter();
            if (mBluetoothAdapter == null) {
                // Device does not support Bluetooth
                Toast.makeText(getActivity(),getActivity().getString(R.string.blu_Adp_not_ava),Toast.LENGTH_LONG).show();
            } else if (!mBluetoothAdapter.isEnabled()) {
                // The enable request is only launched. The code below runs at once and lists
                // bonded devices even while Bluetooth is still off.
                Intent enableBluetooth = new Intent(
                        BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBluetooth, 0);
            }

            if (mBluetoothAdapter != null) {
                Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
                final ArrayList<BluetoothDevice> pairedDevicesl = new ArrayList<>();
                if (pairedDevices.size() > 0) {
                    for (BluetoothDevice device : pairedDevices) {
                        pairedDevicesl.add(device);
                    }
                }
                showDialogForBluetooth(pairedDevicesl,key);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    private void showDialogForBluetooth(final ArrayList<BluetoothDevice> pairedDevicesl,String key) {
        // The dialog is built on MainActivity.instance rather than on this fragment's activity.
        final Dialog dialog = new Dialog(MainActivity.instance);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_bluetooth_list);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RecyclerView rvBluetoothList = (RecyclerView) dialog.findViewById(R.id.bluetooth_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        rvBluetoothList.setLayoutManager(layoutManager);
        // With no paired devices no adapter is set, and the close button is the only thing the
        // dialog offers.
        if (pairedDevicesl.size() > 0) {
            RecyclerViewClickListener recyclerViewClickListener = new RecyclerViewClickListener() {
                @Override
                public void onClick(View view, int position) {
                    switch (view.getId()) {
                        case R.id.ll_blueTooth:
                            // mmDevice is static, so the chosen printer is shared by every
                            // instance of this fragment.
                            mmDevice = pairedDevicesl.get(position);
                            try {
                                // get() waits for the socket task to finish before printing. Its
                                // result is not checked.
                                Boolean b= new ConnectSocketTask().execute().get();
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
        ImageView imgCancelButton = (ImageView) dialog.findViewById(R.id.btn_close);
        imgCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Back and outside touches do not close the dialog; only the close button or a device tap
        // does.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void printMessage() {
        if (mBluetoothAdapter == null) {
            Toast.makeText(getActivity(),getActivity().getString(R.string.no_bluetooth_ava),Toast.LENGTH_LONG).show();
        }
        else {
            printBill();
        }
    }


    /**
     * Method to print Bill
     */
    private void printBill() {
        if(mmOutputStream==null || mmInputStream==null) {
            connectToPrinterForPrint("connect_print");
            if(mmOutputStream!=null && mmInputStream!=null)
            printOrder();
        }
        else {
            printOrder();
        }
    }

    /**
     * Each enabled text-size flag triggers its own print. When more than one flag is true, or both
     * the 2-inch and 3-inch options are on, the order prints several times.
     */
    private void printOrder() {
        if (configurationData.getIs2InchPrintConfigVisible()){
            if (configurationData.getIsCheckedRadioBtn().equals(true)) {
                printView();
            }
            if (configurationData.getCheckedForMediumText().equals(true)) {
                printView();
            }
            if (configurationData.getCheckedForLargeText().equals(true)) {
                printView();
            }
        }
        if (configurationData.getCheckPrintConfigFor3Inch()){
            if (configurationData.getIsCheckedRadioBtn().equals(true)) {
                printView3Inch();
            }
            if (configurationData.getCheckedForMediumText().equals(true)) {
                printView3Inch();
            }
            if (configurationData.getCheckedForLargeText().equals(true)) {
                printView3Inch();
            }
        }
    }

    /**
     * Writes a size prefix, then an alignment command, then the text and a line feed (byte 10). A
     * size outside 0 to 3 or an align outside 0 to 2 writes no command, so the printer keeps
     * whatever mode it was last given.
     */
    private void printCustomFor3inch(String msg, int size, int align) {
        byte[] bb = new byte[]{0x1B, 0x21, 0x08};
        byte[] bb2 = new byte[]{0x1B, 0x21, 0x20};
        byte[] bb3 = new byte[]{0x1B, 0x21, 0x10};
        byte[] bs = new byte[]{0x1B, 0x21, 0x03};
        byte[] mFormat = {27, 33, 0};
        // Sets the low bit of the last byte, so size 0 sends {27, 33, 1}.
        mFormat[2] |= 1;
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
                case 0://left align
                    mmOutputStream.write(PrinterCommand.ESC_ALIGN_LEFT);
                    break;
                case 1://center align
                    mmOutputStream.write(PrinterCommand.ESC_ALIGN_CENTER);
                    break;
                case 2://right align
                    mmOutputStream.write(PrinterCommand.ESC_ALIGN_RIGHT);
                    break;
            }
            // getBytes() uses the platform default charset.
            mmOutputStream.write(msg.getBytes());
            // line feed
            mmOutputStream.write(10);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Prints str1 and pads so that str2 ends at column 64. Only the first 36 characters of str1 go
     * on the first line. The rest goes on a second line, and str2 is aligned after it.
     */
    private void leftRightAlignFor4inchPrinter(String str1, String str2) {
        String ans;
        String str4;
        String ang;
        String str5;
        Log.d("StrVlaue" + str1, "strLength" + str1.length());
        Log.d("Str2Vlaue" + str2, "strLength" + str2.length());
        if (str1.length() > 36) {
            ans = str1.substring(0, 36);
            Log.d("string1", "" + ans);
            printText(ans);
            printNewLine();
            ang = str1.substring(36, str1.length());
            Log.d("string2", "" + ang);
            printText(ang);
            int left;
            int spaceCount = 0;
            int r = ang.length();
            // Example: str1 of 50 chars prints 36, then 14 on the next line; left = 64 - 14 = 50,
            // and a 6-char str2 gets 44 spaces, ending at 14 + 44 + 6 = 64.
            left = (64 - r);
            // When str2 does not fit in the remaining width, spaceCount stays 0 and str2 follows
            // directly.
            if (left > str2.length())
                spaceCount = left - str2.length();
            else str2.isEmpty();
            str4 = new String(new char[spaceCount]).replace("\0", " ") + str2;
            str4.trim();
            printText(str4);
        } else {
            int left;
            printText(str1);
            // Example: str1 of 10 chars and str2 of 6 give 48 spaces, so 10 + 48 + 6 = 64.
            left = (64 - str1.length());
            int value = left - str2.length();
            str5 = new String(new char[value]).replace("\0", " ") + str2;
            printText(str5);
        }


    }
}
