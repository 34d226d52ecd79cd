package com.elveren.sales_assistant.Core.Cart.View.Fragment;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Toast;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment.FragmentStandardOrder;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.UUID;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.util.CellRangeAddress;

public class FragmentCart extends Fragment implements View.OnClickListener, Serializable,
        AdapterView.OnItemSelectedListener {


    private BluetoothAdapter mBluetoothAdapter;
    private ExtraViewModel objExtraViewModel;
    EditText etComment;
    FragmentHelper objFragmentHelper;
    private String orderDate, orderIdSeries;
    private Integer orderIdNo;
    private SetGetConfig configurationData = null;
    private String emailIntialize = "";
    private String addressInitialize = "";
    private BluetoothDevice mmDevice;
    public OutputStream mmOutputStream = null;
    public InputStream mmInputStream = null;
    private String fileNameExcel = "";


    //==========Get Firm and Order ID Detail============//
    private int getFirmName(HSSFSheet spreadsheet, HSSFCellStyle style3, ExtraViewModel objExtraViewModel, int firmNameCounterValue, int column) {
        // Writes one row at index firmNameCounterValue: the firm name merged over columns 0-2, and
        // the order id merged from column to 8. It returns the next row index, e.g. row 3 gives 4.
        HSSFRow hssfRow = spreadsheet.createRow(firmNameCounterValue);
        HSSFCell Cell = hssfRow.createCell(0);
        // A null or empty firm name leaves an empty cell without style3. The style is applied only
        // when there is text.
        if (objExtraViewModel.getFirmDetail().getFirmName() != null && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {

            Cell.setCellValue(objExtraViewModel.getFirmDetail().getFirmName());
            Cell.setCellStyle(style3);
        } else {
            Cell.setCellValue("");
        }
        Cell = hssfRow.createCell(column);
        // The order id is the label, " #", then the series and the number joined with no
        // separator, e.g. series "SO" and number 12 give "#SO12". A null orderIdNo prints as
        // "null".
        if (configurationData.getSalesOrderIdVisible()) {
            Cell.setCellValue(getString(R.string.order_id) + " #" + orderIdSeries + orderIdNo);

        } else {
            Cell.setCellValue("");
        }
        spreadsheet.addMergedRegion(new CellRangeAddress(
                firmNameCounterValue, //first row (0-based)
                firmNameCounterValue, //last row  (0-based)
                0, //first column (0-based)
                2  //last column  (0-based)
        ));
        // column is expected to lie between 3 and 8, so this region neither overlaps the 0-2
        // region nor runs backwards.
        spreadsheet.addMergedRegion(new CellRangeAddress(
                firmNameCounterValue, //first row (0-based)
                firmNameCounterValue, //last row  (0-based)
                column, //first column (0-based)
                8  //last column  (0-based)
        ));
        return firmNameCounterValue + 1;
    }

    //==========Get Firm GST No (or Contact No, Email, Address) and Date============//
    private int getGstNo(HSSFSheet spreadsheet, HSSFCellStyle styleborder, int firmNameCounterValue, ExtraViewModel objExtraViewModel, int column) {
        // The left cell gets the first available of GST number, contact number, email or address,
        // in that order. The right cell always gets the order date.
        HSSFRow hssfRow = spreadsheet.createRow(firmNameCounterValue);
        HSSFCell Cell = hssfRow.createCell(0);
        Log.d("eeeeee", "" + objExtraViewModel.getFirmDetail().getGstNo());
        Boolean value = false;
        // A GST number of "0" counts the same as an empty one.
        if (!objExtraViewModel.getFirmDetail().getGstNo().equals("") && !objExtraViewModel.getFirmDetail().getGstNo().equals("0")) {

            Cell.setCellValue(objExtraViewModel.getFirmDetail().getGstNo());
            value = true;
            spreadsheet.addMergedRegion(new CellRangeAddress(
                    firmNameCounterValue, //first row (0-based)
                    firmNameCounterValue, //last row  (0-based)
                    0, //first column (0-based)
                    2  //last column  (0-based)
            ));
        } else if (objExtraViewModel.getFirmDetail().getFirmContactNo() != null && !objExtraViewModel.getFirmDetail().getFirmContactNo().equals("")) {

            Cell.setCellValue(objExtraViewModel.getFirmDetail().getFirmContactNo());
            value = true;
            spreadsheet.addMergedRegion(new CellRangeAddress(
                    firmNameCounterValue, //first row (0-based)
                    firmNameCounterValue, //last row  (0-based)
                    0, //first column (0-based)
                    2  //last column  (0-based)
            ));
        } else if (!value) {
            // This is reached only when neither the GST number nor the contact number was written.
            // Email takes precedence over address.
            if (objExtraViewModel.getFirmDetail().getFirmEmail() != null && !objExtraViewModel.getFirmDetail().getFirmEmail().equals("")) {

                Cell.setCellValue(objExtraViewModel.getFirmDetail().getFirmEmail());
                // Marks that the firm email has been written in this row.
                emailIntialize = "yes";
                spreadsheet.addMergedRegion(new CellRangeAddress(
                        firmNameCounterValue, //first row (0-based)
                        firmNameCounterValue, //last row  (0-based)
                        0, //first column (0-based)
                        2  //last column  (0-based)
                ));
            } else {
                // The address is written if any one of its five parts is non-empty. All five are
                // then joined with commas, so a null part appears as "null", e.g. only city "X"
                // gives "null,X,null,null,null".
                if ((objExtraViewModel.getFirmDetail().getFirmAddress() != null && !objExtraViewModel.getFirmDetail().getFirmAddress().equals("")) ||
                        (objExtraViewModel.getFirmDetail().getFirmCity() != null && !objExtraViewModel.getFirmDetail().getFirmCity().equals("")) ||
                        (objExtraViewModel.getFirmDetail().getFirmState() != null && !objExtraViewModel.getFirmDetail().getFirmState().equals("")) ||
                        (objExtraViewModel.getFirmDetail().getFirmCountry() != null && !objExtraViewModel.getFirmDetail().getFirmCountry().equals("")) ||
                        (objExtraViewModel.getFirmDetail().getFirmZipCode() != null && !objExtraViewModel.getFirmDetail().getFirmZipCode().equals(""))) {

                    Cell.setCellValue(objExtraViewModel.getFirmDetail().getFirmAddress() + "," + objExtraViewModel.getFirmDetail().getFirmCity() + "," + objExtraViewModel.getFirmDetail().getFirmState()
                            + "," + objExtraViewModel.getFirmDetail().getFirmCountry() + "," + objExtraViewModel.getFirmDetail().getFirmZipCode());
                    // Marks that the firm address has been written in this row.
                    addressInitialize = "yes";
                    spreadsheet.addMergedRegion(new CellRangeAddress(
                            firmNameCounterValue, //first row (0-based)
                            firmNameCounterValue, //last row  (0-based)
                            0, //first column (0-based)
                            2  //last column  (0-based)
                    ));
                } else {
                    Cell.setCellValue("");
                }
            }
        }
        HSSFCell Cell1 = hssfRow.createCell(column);

        // The date is written whichever left-hand value was chosen, and it uses the same
        // column-to-8 merge as the order id row.
        Cell1.setCellValue(getString(R.string.date) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate));
        spreadsheet.addMergedRegion(new CellRangeAddress(
                firmNameCounterValue, //first row (0-based)
                firmNameCounterValue, //last row  (0-based)
                column, //first column (0-based)
                8  //last column  (0-based)
        ));
        return firmNameCounterValue + 1;
    }

    //=================== Set Id and Date======================//
    private int setIdDate(HSSFSheet spreadsheet, int firmNameCounterValue, int column) {
        // Uses three consecutive rows from firmNameCounterValue: order id, order date and delivery
        // date, each in column `column`.
        HSSFRow row1 = spreadsheet.createRow(firmNameCounterValue);
        HSSFCell cell1 = row1.createCell(column);
        if (configurationData.getSalesOrderIdVisible()) {
            cell1.setCellValue(getString(R.string.order_id) + " #" + orderIdSeries + orderIdNo);
        } else {
            cell1.setCellValue("");
        }
        HSSFRow row2 = spreadsheet.createRow(firmNameCounterValue + 1);
        HSSFCell cell2 = row2.createCell(column);

        cell2.setCellValue(getString(R.string.date) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate));
        HSSFRow row3 = spreadsheet.createRow(firmNameCounterValue + 2);
        HSSFCell cell3 = row3.createCell(column);
        // The delivery date comes from the static FragmentStandardOrder.deliveryDate. When it is
        // null or empty, the third row keeps an empty cell.
        if (FragmentStandardOrder.deliveryDate != null && !FragmentStandardOrder.deliveryDate.equals("")) {
            cell3.setCellValue(getString(R.string.delivery_date_collon) + " " + FragmentStandardOrder.deliveryDate);
            spreadsheet.addMergedRegion(new CellRangeAddress(
                    firmNameCounterValue + 3, //first row (0-based)
                    firmNameCounterValue + 3, //last row  (0-based)
                    6, //first column (0-based)
                    8  //last column  (0-based)
            ));
        }


        // Passes the three one-row regions for id, date and delivery date, each from column to 8.
        mergeRegion(spreadsheet, new CellRangeAddress(
                        firmNameCounterValue, //first row (0-based)
                        firmNameCounterValue, //last row  (0-based)
                        column, //first column (0-based)
                        8  //last column  (0-based)
                ),
                new CellRangeAddress(
                        firmNameCounterValue + 1, //first row (0-based)
                        firmNameCounterValue + 1, //last row  (0-based)
                        column, //first column (0-based)
                        8  //last column  (0-based)
                ),
                new CellRangeAddress(
                        firmNameCounterValue + 2, //first row (0-based)
                        firmNameCounterValue + 2, //last row  (0-based)
                        column, //first column (0-based)
                        8  //last column  (0-based)
                ));
        return firmNameCounterValue + 2;
    }


    //=======================Set Comment=================================//
    private int setComment(HSSFSheet spreadsheet, HSSFCellStyle styleborder, HSSFCellStyle style6, HSSFCellStyle stylborder, int totalCounter, HSSFWorkbook workbook, HSSFCellStyle style10) throws IOException {
        // The comment and the signature share one row at totalCounter. The same index is returned,
        // so the caller decides where the next row starts.
        int commentCounter = totalCounter;

        HSSFRow row = spreadsheet.createRow(commentCounter);
        // The comment is left out when it is blank after trimming or when it is the literal text
        // "null".
        if (!etComment.getText().toString().trim().equals("") && !etComment.getText().toString().trim().equals("null")) {
            HSSFCell cell = row.createCell(0);
            cell.setCellStyle(style6);
            cell.setCellValue(getString(R.string.comment));


            // Cells 1-4 are created with the border style before they are merged. A merged region
            // shows only the borders of its own cells, so this makes the border span the whole
            // block.
            cell = row.createCell(1);
            cell.setCellStyle(styleborder);
            cell.setCellValue(etComment.getText().toString());
            cell = row.createCell(2);
            cell.setCellStyle(styleborder);
            cell = row.createCell(3);
            cell.setCellStyle(styleborder);
            cell = row.createCell(4);
            cell.setCellStyle(styleborder);
            cell = row.createCell(2);
            cell.setCellStyle(styleborder);

            spreadsheet.addMergedRegion(new CellRangeAddress(
                    commentCounter, //first row (0-based)
                    commentCounter, //last row  (0-based)
                    1, //first column (0-based)
                    4  //last column  (0-based)
            ));
        }
        // The signature label in column 6 is written whenever the setting is on. The image is
        // added only when a signature value exists.
        if (configurationData.getFirmSignature()) {
            HSSFCell cell = row.createCell(6);
            cell.setCellStyle(style10);
            cell.setCellValue(getString(R.string.signature));
            if (objExtraViewModel.getFirmDetail().getFirmSignature() != null && !objExtraViewModel.getFirmDetail().getFirmSignature().equals("")) {
                getFirmImageExcel(workbook, spreadsheet, objExtraViewModel.getFirmDetail().getFirmSignature(), 7, commentCounter, 9, commentCounter + 1);
            }

        }
        return commentCounter;
    }


    // ================Method to save to Excel and open it ============================//
    private String saveOpenExcel() {
        // Saves the workbook under "Sales Assist/SalesOrderExcel" in the app's external files
        // directory, then opens it in a viewer. Returns the file name, or "" if an IOException
        // occurs before the name is built.
        String filename = "";
        try {
            File fileSubDirectory =
                    getContext().getExternalFilesDir("Sales Assist" + "/" + "SalesOrderExcel");
            File subDir = new File(String.valueOf(fileSubDirectory));
            FragmentHelper fragmentHelper = new FragmentHelper(MainActivity.instance);
            String dateTime = fragmentHelper.getDateForFile();
            // The name is "SalesOrder", the timestamp, "#", the series and the number, e.g. series
            // "SO" and number 12 give "SalesOrder<time>#SO12.xls". If that file exists, suffixes
            // (1), (2) and so on are tried until one is free.
            filename = "SalesOrder" + dateTime + "#" + orderIdSeries + orderIdNo + ".xls";
            File saveFile = new File(subDir, filename);
            saveFile.setReadable(true);
            saveFile.setExecutable(true);
            saveFile.setWritable(true);
            int num = 1;
            while (saveFile.exists()) {
                filename = "SalesOrder " + dateTime + "#" + orderIdSeries + orderIdNo + "(" + num + ").xls";
                saveFile = new File(subDir, filename);
                num++;
            }
            FileWriter fileWriter = new FileWriter(saveFile);
            MediaScannerConnection.scanFile(MainActivity.instance,
                    new String[]{saveFile.toString()}, null, null);
            BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
            FileOutputStream outputStream = new FileOutputStream(saveFile);

            //===========================Create New Excel=============================//
            createExcelTables(filename, outputStream);
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            // The authority must match the FileProvider declared in the manifest, or getUriForFile
            // throws IllegalArgumentException.
            Uri uri = FileProvider.getUriForFile(MainActivity.instance,
                    "com.elveren.sales_assistant",
                    saveFile);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            if (fileNameExcel.toString().contains(".excel")) {
                intent.setDataAndType(uri, "application/excel");
            }
            // Without this flag the receiving app cannot read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getActivity(), getString(R.string.noApplicationFound) + " excel", Toast.LENGTH_SHORT).show();
            }
        } catch (IOException e) {
            // The IOException is only logged, and the caller still receives filename.
            Log.d("file is created", "" + e);
            e.printStackTrace();
        }
        return filename;

    }


    //=====================Connect to Bluetooth Device===========================//
    public class ConnectSocketTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Runs off the UI thread because connect() blocks. The socket is stored in the static
         * FragmentStandardOrder.mmSocket and its streams in this fragment's fields. Returns true
         * only if connect and stream retrieval both succeed.
         */
        @Override
        protected Boolean doInBackground(Void... mApi) {
            Boolean isConnect = false;
            try {
                try {
                    UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"); //Standard SerialPortService ID
                    //create a socket for data IO
                    FragmentStandardOrder.mmSocket = mmDevice.createRfcommSocketToServiceRecord(uuid);
                    // The socket that is kept comes from createRfcommSocket(int) on channel 1,
                    // reached by reflection. It replaces the UUID-based socket created on the line
                    // above.
                    FragmentStandardOrder.mmSocket = (BluetoothSocket) mmDevice.getClass().getMethod("createRfcommSocket", new Class[]{int.class}).invoke(mmDevice, 1);

                    // Discovery is cancelled before connecting because an active scan slows down
                    // or disrupts RFCOMM connections.
                    mBluetoothAdapter.cancelDiscovery();
                    Log.d("mmSocket", "" + FragmentStandardOrder.mmSocket);
                    if (FragmentStandardOrder.mmSocket.isConnected()) {
                        isConnect = true;
                        FragmentStandardOrder.mmSocket.connect();
                        //get IO streams
                        mmInputStream = FragmentStandardOrder.mmSocket.getInputStream();
                        mmOutputStream = FragmentStandardOrder.mmSocket.getOutputStream();
                    } else {
                        isConnect = true;
                        FragmentStandardOrder.mmSocket.connect();
                        //get IO streams
                        mmInputStream = FragmentStandardOrder.mmSocket.getInputStream();
                        mmOutputStream = FragmentStandardOrder.mmSocket.getOutputStream();

                        Log.d("OutputStream", "" + mmOutputStream);
                        Log.d("InputStream", "" + mmInputStream);

                    }
                } catch (Exception e) {
                    // Any failure, including reflection errors and connect timeouts, returns
                    // false.
                    isConnect = false;
                    e.printStackTrace();
                    Log.d("ExceptionVAlue", "" + e.getMessage());
                }
                return isConnect;
            } finally {
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // The result is only logged here, and no other action is taken on it.
            Log.d("result", "" + result);
        }
    }

}
