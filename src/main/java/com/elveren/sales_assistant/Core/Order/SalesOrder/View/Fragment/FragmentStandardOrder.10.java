package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.util.CellRangeAddress;

/**
 * Builds the sales order as an .xls sheet with Apache POI HSSF, saves it under the app's external
 * files directory, and then opens or shares it through FileProvider.
 */
public class FragmentStandardOrder extends Fragment implements
        View.OnClickListener, SearchView.OnQueryTextListener, SearchView.OnCloseListener, AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener {
    ShoppingCart objShoppingCart;
    /**
     * These are static, so every instance of this fragment shares them. orderDate starts as null
     * and deliveryDate as "".
     */
    public static String orderDate, deliveryDate = "";
    private Integer orderIdNo;
    private String orderIdSeries;
    private FragmentHelper objFragmentHelper;
    private ExtraViewModel objExtraViewModel;
    private SetGetConfig configurationData = null;
    /**
     * Word tables for convert/pass: st1 is indexed 0–9, st2 0–3, st3 0–9, st4 0–7.
     */
    String[] st1, st2, st3, st4;

    private String
            fileNameExcel = "",
            emailIntialize = "",
            addressInitialize = "";
    private String string;
    EditText etOrderOfComment;


    /**
     * Writes one row holding the first firm detail that is set, in this order: GST number (ignored
     * when "" or "0"), contact number, email, then address parts joined with ",". The order date
     * goes in column..8 of the same row. Returns the next free row.
     */
    private int getGstNo(HSSFSheet spreadsheet, HSSFCellStyle styleborder, int firmNameCounterValue, ExtraViewModel objExtraViewModel, int column) {
        HSSFRow hssfRow = spreadsheet.createRow(firmNameCounterValue);
        HSSFCell Cell = hssfRow.createCell(0);
        HSSFCell Cell1;
        Log.d("eeeeee", "" + objExtraViewModel.getFirmDetail().getGstNo());
        Boolean value = false;

        if (!(objExtraViewModel.getFirmDetail().getGstNo()).equals("") && !(objExtraViewModel.getFirmDetail().getGstNo()).equals("0")) {
            Cell.setCellValue(objExtraViewModel.getFirmDetail().getGstNo());
            value = true;
            spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 0, 2));
        } else if (objExtraViewModel.getFirmDetail().getFirmContactNo()!=null && !(objExtraViewModel.getFirmDetail().getFirmContactNo()).equals("")) {

            Cell.setCellValue(objExtraViewModel.getFirmDetail().getFirmContactNo());
            value = true;
            spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 0, 2));
        } else {
            if (!value)
                if(objExtraViewModel.getFirmDetail().getFirmEmail()!=null && !(objExtraViewModel.getFirmDetail().getFirmEmail()).equals("")) {
                    Cell.setCellValue(objExtraViewModel.getFirmDetail().getFirmEmail());
                    // A "yes" is recorded in these fields when the row used the email or the
                    // address.
                    emailIntialize = "yes";
                    spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 0, 2));

                }
            else if ((objExtraViewModel.getFirmDetail().getFirmAddress()!=null &&!(objExtraViewModel.getFirmDetail().getFirmAddress()).equals("")) || (objExtraViewModel.getFirmDetail().getFirmCity()!=null &&!(objExtraViewModel.getFirmDetail().getFirmCity()).equals("")) || (objExtraViewModel.getFirmDetail().getFirmState()!=null &&!(objExtraViewModel.getFirmDetail().getFirmState()).equals("")) || (objExtraViewModel.getFirmDetail().getFirmCountry()!=null &&!(objExtraViewModel.getFirmDetail().getFirmCountry()).equals("")) || (objExtraViewModel.getFirmDetail().getFirmZipCode()!=null &&!(objExtraViewModel.getFirmDetail().getFirmZipCode()).equals(""))) {

                Cell.setCellValue((objExtraViewModel.getFirmDetail().getFirmAddress()) + "," + (objExtraViewModel.getFirmDetail().getFirmCity()) + "," + (objExtraViewModel.getFirmDetail().getFirmState()) + "," + (objExtraViewModel.getFirmDetail().getFirmCountry()) + "," + (objExtraViewModel.getFirmDetail().getFirmZipCode()));
                addressInitialize = "yes";
                spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 0, 2));

            } else {
                Cell.setCellValue("");
            }

        }
        Cell1 = hssfRow.createCell(column);

        Cell1.setCellValue(getString(R.string.date) +" "+(objFragmentHelper.getCustomDateWithNoTime(orderDate)));
        spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, column, 8));
        firmNameCounterValue = firmNameCounterValue + 1;
        return firmNameCounterValue;
    }
    /**
     * Writes three rows starting at firmNameCounterValue: the order id (blank when ids are
     * hidden), the order date, and the delivery date when one is set. Each row is merged from
     * column to 8.
     */
    private int setIdDate(HSSFSheet spreadsheet, int firmNameCounterValue, int column) {
        HSSFRow row1 = spreadsheet.createRow(firmNameCounterValue);
        HSSFCell cell1 = row1.createCell(column);
        if (configurationData.getSalesOrderIdVisible()) {
            cell1.setCellValue(getString(R.string.purchase_id) + " #" + (orderIdSeries + (orderIdNo)));
        } else {
            cell1.setCellValue("");
        }
        HSSFRow row2 = spreadsheet.createRow(firmNameCounterValue + 1);
        HSSFCell cell2 = row2.createCell(column);
        cell2.setCellValue(getString(R.string.date) +" "+(objFragmentHelper.getCustomDateWithNoTime(orderDate)));
        HSSFRow row3 = spreadsheet.createRow(firmNameCounterValue + 2);
        HSSFCell cell3 = row3.createCell(column);
        if (deliveryDate != null && ! deliveryDate.equals("")) {
            cell3.setCellValue(getString(R.string.delivery_date_collon) +" "+ deliveryDate);
            spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue + 3, firmNameCounterValue + 3, 6, 8));
        }
        mergeRegion(spreadsheet, new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, column, 8), new CellRangeAddress(firmNameCounterValue + 1, firmNameCounterValue + 1, column, 8), new CellRangeAddress(firmNameCounterValue + 2, firmNameCounterValue + 2, column, 8));
        // Returns the index of the third row written, not the row after it. A start of 1 fills
        // rows 1–3 and returns 3. getGstNo instead returns its row + 1.
        firmNameCounterValue = firmNameCounterValue + 2;
        return firmNameCounterValue;
    }
    /**
     * The comment label goes in column 0 and the text is merged across 1–4. A comment of "" or
     * "null" after trimming writes neither. The signature label goes in column 6, with the image
     * placed from column 7 when a signature is stored.
     */
    private int setComment(HSSFSheet spreadsheet, HSSFCellStyle styleborder, HSSFCellStyle style6, HSSFCellStyle stylborder, int totalCounter, HSSFWorkbook workbook, HSSFCellStyle style10) throws IOException {
        HSSFCell cell;
        HSSFRow row = spreadsheet.createRow(totalCounter);
        if (!(etOrderOfComment.getText().toString().trim().equals("")) && !(etOrderOfComment.getText().toString().trim().equals("null"))) {
            cell = row.createCell(0);
            cell.setCellStyle(style6);
            cell.setCellValue(getString(R.string.comment));
            cell = row.createCell(1);
            cell.setCellStyle(styleborder);
            cell.setCellValue(etOrderOfComment.getText().toString());
            cell = row.createCell(2);
            cell.setCellStyle(styleborder);
            // Columns 2–4 get the border style too, so the merged comment area shows a full
            // border.
            cell = row.createCell(3);
            cell.setCellStyle(styleborder);
            cell = row.createCell(4);
            cell.setCellStyle(styleborder);
            cell = row.createCell(2);
            cell.setCellStyle(styleborder);
            spreadsheet.addMergedRegion(new CellRangeAddress(totalCounter, totalCounter, 1, 4));
        }
        if (configurationData.getFirmSignature()) {
            cell = row.createCell(6);
            cell.setCellStyle(style10);
            cell.setCellValue(getString(R.string.signature));
            if (objExtraViewModel.getFirmDetail().getFirmSignature() != null && !objExtraViewModel.getFirmDetail().getFirmSignature().equals(""))
                getFirmImageExcel(workbook, spreadsheet, objExtraViewModel.getFirmDetail().getFirmSignature(), 7, totalCounter, 9, totalCounter + 1);
        }
        // Returns the same row it wrote. The caller adds the gap before the thank-you row.
        return totalCounter;
    }
    private String saveOpenExcel() {
        String filename="";
        try {
            File fileSubDirectory = getContext().getExternalFilesDir("Sales Assist/SalesOrderExcel");
            File subDir = new File(String.valueOf(fileSubDirectory));
            FragmentHelper fragmentHelper = new FragmentHelper(MainActivity.instance);
            String dateTime = fragmentHelper.getDateForFile();
            filename = "SalesOrder" + dateTime + "#" + orderIdSeries + (orderIdNo) + ".xls";
            File saveFile = new File(subDir, filename);
            saveFile.setReadable(true);
            saveFile.setExecutable(true);
            saveFile.setWritable(true);
            int num = 1;
            // Picks an unused name. The first try is "SalesOrder<date>#<series><no>.xls"; later
            // tries insert a space after SalesOrder and append (1), (2), … before .xls.
            while (saveFile.exists()) {
                filename = "SalesOrder " + dateTime + "#" + orderIdSeries + (orderIdNo) + "(" + num + ").xls";
                saveFile = new File(subDir, filename);
                num++;
            }

            FileWriter fileWriter = new FileWriter(saveFile);
            MediaScannerConnection.scanFile(MainActivity.instance, new String[]{saveFile.toString()}, null, null);
            BufferedWriter out = new BufferedWriter(fileWriter);

            // This stream is closed by writeToFile inside createExcelTables, so it must not be
            // reused after that call.
            FileOutputStream outputStream = new FileOutputStream(saveFile);
            createExcelTables(filename, outputStream);

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            // The authority must match the FileProvider declared in the manifest. getUriForFile
            // throws IllegalArgumentException if the file lies outside the paths that provider
            // exposes.
            Uri uri = FileProvider.getUriForFile(MainActivity.instance, "com.elveren.sales_assistant", saveFile);

            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.putExtra(Intent.EXTRA_STREAM, uri);

            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

            if (fileNameExcel.contains(".excel")) {
                intent.setDataAndType(uri, "application/excel");
            }

            // Grant temporary read permission to the content URI
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            // Only the viewer launch is guarded. If no app handles the file, a toast is shown and
            // the saved file is kept.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getActivity(), getString(R.string.noApplicationFound) + " excel", Toast.LENGTH_SHORT).show();
            }
        } catch (IOException e) {
            // On IOException the name built so far is still returned. It stays "" only if the
            // failure came before a name was chosen.
            Log.d("file is created", "" + e);
            e.printStackTrace();
        }
return  filename;
    }

    private String saveShareExcel() {

        String filename="";
        try {
            File fileSubDirectory = getContext().getExternalFilesDir("Sales Assist/SalesOrderExcel");
            File subDir = new File(String.valueOf(fileSubDirectory));
            FragmentHelper fragmentHelper = new FragmentHelper(MainActivity.instance);
            String dateTime = fragmentHelper.getDateForFile();
            filename = "SalesOrder" + dateTime + "#" + orderIdSeries + (orderIdNo) + ".xls";
            File saveFile = new File(subDir, filename);
            saveFile.setReadable(true);
            saveFile.setExecutable(true);
            saveFile.setWritable(true);
            int num = 1;
            while (saveFile.exists()) {
                filename = "SalesOrder " + dateTime + "#" + orderIdSeries + (orderIdNo) + "(" + num + ").xls";
                saveFile = new File(subDir, filename);

                num++;
            }
            FileWriter fileWriter = new FileWriter(saveFile);
            MediaScannerConnection.scanFile(MainActivity.instance, new String[]{saveFile.toString()}, null, null);
            BufferedWriter out = new BufferedWriter(fileWriter);

            FileOutputStream outputStream = new FileOutputStream(saveFile);
            createExcelTables(filename, outputStream);

            Uri uri = FileProvider.getUriForFile(MainActivity.instance, "com.elveren.sales_assistant", saveFile);

            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType(getString(R.string.application_excel));
            sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
            // A chooser is used for sharing, so there is no ActivityNotFoundException handling
            // here as there is for the view intent.
            startActivity(Intent.createChooser(sharingIntent, getString(R.string.shareExcelusing_excel)));
        } catch (IOException e) {
            Log.d("file is created", "" + e);
            e.printStackTrace();
        }
        return  filename;
    }


    private void createExcelTables(String filename, FileOutputStream outputStream) throws IOException {

        HSSFWorkbook workbook = new HSSFWorkbook();
        HSSFSheet spreadsheet = workbook.createSheet("new Sheet");

        HSSFRow row2;
        HSSFCell cell1;
        int column;
        int rowNo = 0;

        HSSFFont font = getXssfFont(workbook);
        HSSFCellStyle style2 = getXssfCellStyle(workbook, font);
        HSSFCellStyle style3 = getXssfCellStyle3(workbook, font);
        HSSFCellStyle style5 = getXssfCellStyle5(workbook);
        HSSFCellStyle style4 = getXssfCellStyle4(workbook, font);
        HSSFCellStyle style6 = getXssfCellStyle6(workbook, font);
        HSSFCellStyle style7 = getXssfCellStyle9(workbook, font);
        HSSFCellStyle style10 = getXssfCellStyle10(workbook, font);//for firm signature color


        HSSFCellStyle styleborder = getXssfCellStyle(workbook);
        HSSFCellStyle stylborder = getXssfCellStyleBorder(workbook, (short) 3);


        // Header rows start at 1 because row 0 holds the title.
        int firmNameCounterValue = 1;
        int idCounterValue = 1;

        //for title
        row2 = spreadsheet.createRow(rowNo);
        row2.setHeight((short) 400);
        cell1 = row2.createCell(0);
        cell1.setCellValue(getString(R.string.Sales_order));
        cell1.setCellStyle(style2);
        // The title spans columns 0–8, the same width every later merge uses.
        spreadsheet.addMergedRegion(new CellRangeAddress(0, 0, 0, 8));

        // column for date, firm name and sales order id
        if ((deliveryDate != null) && (!deliveryDate.equals(""))) {
            // Header text starts one column further left when a delivery date is shown, giving the
            // merged header cells three columns (6–8) instead of two.
            column = 6;
        } else {
            column = 7;
        }
        int firmNameCounter;
        if (configurationData.getFirmNameVisible() &&!(objExtraViewModel.getFirmDetail().getFirmName().equals(""))) {
                firmNameCounter = setFirmName(spreadsheet, style10, styleborder, firmNameCounterValue, column);
        } else
            firmNameCounter = setIdDate(spreadsheet, idCounterValue, column);

        /**
         * setting bill to and ship to label
         */
        firmNameCounter = setLable(spreadsheet, style3, styleborder, firmNameCounter);

        /**
         * setting address
         */
        firmNameCounter = setCustomerDetail(spreadsheet, styleborder, firmNameCounter);
        firmNameCounter = setShippingBillingCity(spreadsheet, styleborder, firmNameCounter);
        firmNameCounter = setShippingBillingZipCode(spreadsheet, styleborder, firmNameCounter);
        firmNameCounter = setShippingBillingState(spreadsheet, styleborder, firmNameCounter);
        firmNameCounter = setShippingBillingCountry(spreadsheet, styleborder, firmNameCounter);
        /**
         * setting orderdproduct list item and order total
         */
        //first set dynamic order item lable as per config
        if (configurationData.getProductBarcode() || configurationData.getProductCode()) {
            firmNameCounter = setOrderItemLable(spreadsheet, style6, styleborder, style7, style4, firmNameCounter, configurationData.getUOMVisible());
        } else
            firmNameCounter = setOrderItemNoCodeLable(spreadsheet, style6, styleborder, style7, style4, firmNameCounter, configurationData.getUOMVisible());
        firmNameCounter = setOrderProduct(spreadsheet, style5, styleborder, stylborder, firmNameCounter);
        String totalAmount = objShoppingCart.getSalesTotalAmount();
        Boolean isOrderTotalPresent = false;
        firmNameCounter = setOrderTotal(spreadsheet, style3, styleborder, stylborder, firmNameCounter, totalAmount, style7, isOrderTotalPresent,style6);

        firmNameCounter = firmNameCounter + 3;

        //for amount in words

        String orderTotal = totalAmount;
        firmNameCounter = setAmountInWords(spreadsheet, style6, styleborder, stylborder, orderTotal, firmNameCounter);
        firmNameCounter = firmNameCounter + 2;


        if (!(etOrderOfComment.getText().toString().trim().equals("")) || !(etOrderOfComment.getText().toString().trim().equals("null")) || configurationData.getFirmSignature()) {
            firmNameCounter = firmNameCounter + 1;//skip one cell for space

            /**
             * setting order of comment and firm signature
             */
            firmNameCounter = setComment(spreadsheet, styleborder, style6, stylborder, firmNameCounter, workbook, style10);


        } else {
            firmNameCounter = firmNameCounter + 2;//skip two cell for space

        }


        // The logo is anchored with fixed arguments, independent of firmNameCounter. It is added
        // after the header rows already exist.
        if (configurationData.getFirmNameVisible() && objExtraViewModel.getFirmDetail().getFirmLogo() != null && !objExtraViewModel.getFirmDetail().getFirmLogo().equals("")) {
            getFirmImageExcel(workbook, spreadsheet, objExtraViewModel.getFirmDetail().getFirmLogo(), 3, 1, 6, 4);
        }

        //set thankyou
        firmNameCounter = firmNameCounter + 2;
        setThankYou(spreadsheet, style2, firmNameCounter);
        /**
         * write the excel to file
         */
        writeToFile(workbook, outputStream, filename);
    }


    /**
     * Closes the stream it is given. The toast needs the fragment to be attached to an activity.
     */
    private void writeToFile(HSSFWorkbook workbook, FileOutputStream fileOutputStream, String fileName) throws IOException {
        workbook.write(fileOutputStream);
        fileOutputStream.flush();
        fileOutputStream.close();

        String toastMsgForExcel = fileName + " " + getString(R.string.excelGenerated);
        Toast.makeText(getActivity().getApplicationContext(), toastMsgForExcel, Toast.LENGTH_LONG).show();

    }


    private void borderCell(HSSFCellStyle styleborder, HSSFRow row) {
        HSSFCell cell;
        cell = row.createCell(1);
        cell.setCellStyle(styleborder);
        cell = row.createCell(3);
        cell.setCellStyle(styleborder);
        cell = row.createCell(4);
        cell.setCellStyle(styleborder);
        cell = row.createCell(5);
        cell.setCellStyle(styleborder);
        cell = row.createCell(6);
        cell.setCellStyle(styleborder);
        cell = row.createCell(7);
        cell.setCellStyle(styleborder);
        cell = row.createCell(8);
        cell.setCellStyle(styleborder);
    }


    private int setAmountInWords(HSSFSheet spreadsheet, HSSFCellStyle style6, HSSFCellStyle styleborder, HSSFCellStyle stylborder, String totalAmount, int totalCounter) {
        HSSFRow row;
        row = spreadsheet.createRow(totalCounter);
        HSSFCell cell;
        cell = row.createCell(0);
        String currencySymbol = (objExtraViewModel.getActiveCurrency().getCurrencySymbol());
        cell.setCellValue(getString(R.string.amount_in_words)+ "(" + currencySymbol + ") : ");
        cell.setCellStyle(style6);
        cell = row.createCell(1);
        cell.setCellStyle(stylborder);
        cell = row.createCell(2);
        cell.setCellStyle(styleborder);
        // borderCell never touches column 2, so the cell held in `cell` stays the one the words
        // are written into.
        borderCell(styleborder, row);
        // Thousands separators are stripped first so the parsing below can work: "1,234.50"
        // becomes "1234.50".
        totalAmount = totalAmount.contains(",") ? totalAmount.replace(",", "") : totalAmount;

        getExcelAmountWords(cell, totalAmount);
        // The words cell spans columns 2–8. The row index is returned unchanged, so the caller
        // adds its own spacing afterwards.
        spreadsheet.addMergedRegion(new CellRangeAddress(totalCounter, totalCounter, 2, 8));//merge cell
        return totalCounter;
    }

    /**
     * Expects a plain numeric string without commas. Integer.parseInt throws NumberFormatException
     * for anything else, and it is not caught here.
     */
    private void getExcelAmountWords(HSSFCell cell, String totalAmount) {
        if (totalAmount.contains(".")) {
            // The digits after the point are read as a whole number, so "12.50" becomes
            // convert(12) + " point " + convert(50), while "12.00" takes the b == 0 branch and
            // gives just convert(12).
            String[] arr = totalAmount.split("\\.");
            int a = Integer.parseInt(arr[0]);
            int b = Integer.parseInt(arr[1]);
            if (b == 0) {
                Integer amt = Integer.parseInt(arr[0]);
                String amountInWords = convert(amt);
                cell.setCellValue(amountInWords);
            } else {
                a = Integer.parseInt(arr[0]);
                b = Integer.parseInt(arr[1]);
                String amountInWords1 = convert(a);
                String amountInWords2 = convert(b);
                String amountInWords = amountInWords1 + " point " + amountInWords2;
                cell.setCellValue(amountInWords);

            }

        } else {
            Integer amt = Integer.valueOf(totalAmount);
            String amountInWords = convert(amt);
            cell.setCellValue(amountInWords);
        }
    }

    /**
     * Spells out a non-negative int by peeling digit groups off the right end in the sizes 2, 1,
     * 2, 2, 2. Text is built back to front because show() prepends. For 0 the loop never runs and
     * "" is returned. Example: 12345 gives st3[2] + " " + st2[1] + " " + st1[3] + " " + st2[0] + "
     * " + and_ + st4[2] + " " + st1[5].
     */
    public String convert(int number) {
        int n = 1;
        int word;
        // convert resets this shared buffer, and show/pass write into it, so those two only make
        // sense while a convert call is running.
        string = "";
        while (number != 0) {
            switch (n) {
                case 1:
                    // The low group is passed even when it is 0, unlike the higher groups, so
                    // st1[0] is written for round amounts such as 200.
                    word = number % 100;
                    pass(word);
                    // The "and" text goes in only when there are higher digits and the low two
                    // digits are not both zero: 105 gets it, 100 and 5 do not.
                    if (number > 100 && number % 100 != 0) {
                        show(getString(R.string.and_));
                    }
                    number /= 100;
                    break;
                case 2:
                    // The second group is a single digit, so the divisor here is 10 and not 100.
                    word = number % 10;
                    if (word != 0) {
                        show(" ");
                        show(st2[0]);
                        show(" ");
                        pass(word);
                    }
                    number /= 10;
                    break;
                case 3:
                    // From here on, each group is two digits and is labelled with the next st2
                    // entry, st2[1] to st2[3].
                    word = number % 100;
                    if (word != 0) {
                        show(" ");
                        show(st2[1]);
                        show(" ");
                        pass(word);
                    }
                    number /= 100;
                    break;
                case 4:
                    word = number % 100;
                    if (word != 0) {
                        show(" ");
                        show(st2[2]);
                        show(" ");
                        pass(word);
                    }
                    number /= 100;
                    break;
                case 5:
                    word = number % 100;
                    if (word != 0) {
                        show(" ");
                        show(st2[3]);
                        show(" ");
                        pass(word);
                    }
                    number /= 100;
                    break;
            }
            n++;
        }
        return string;
    }

    /**
     * Prepends s to the buffer instead of appending. Every caller therefore emits its pieces in
     * reverse reading order.
     */
    public void show(String s) {
        String st;
        st = string;
        string = s;
        string += st;
    }

    /**
     * Writes the words for 0–99 through show(). st1 is indexed 0–9, st3 by number-10 for 10–19,
     * and st4 by tens-2 for tens 2–9.
     */
    public void pass(int number) {
        int q;
        if (number < 10) {
            show(st1[number]);
        }
        if (number > 9 && number < 20) {
            show(st3[number - 10]);
        }
        if (number > 19) {
            int word = number % 10;
            if (word == 0) {
                q = number / 10;
                show(st4[q - 2]);
            } else {
                // Units are shown before tens on purpose. Because show() prepends, 47 reads st4[2]
                // + " " + st1[7].
                q = number / 10;
                show(st1[word]);
                show(" ");
                show(st4[q - 2]);
            }
        }
    }

}
