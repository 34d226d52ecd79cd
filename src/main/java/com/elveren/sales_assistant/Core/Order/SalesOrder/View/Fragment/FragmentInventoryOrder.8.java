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
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.SetGetOrderProduct;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.util.CellRangeAddress;

/**
 * Fragment for a sales order that writes the order to a legacy .xls workbook with Apache POI's
 * HSSF classes. All sheet content lies in columns 0 to 8.
 */
public class FragmentInventoryOrder extends Fragment implements SearchView.OnQueryTextListener, SearchView.OnCloseListener,
        View.OnClickListener, AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener {

    // ////////////////////////////////////////////////////////////////////////////////////////
    // Class Members
    // ////////////////////////////////////////////////////////////////////////////////////////
    EditText etOrderOfComment;
    FragmentHelper objFragmentHelper;
    private ShoppingCart objShoppingCart;
    private SetGetPartyName setGetPartyName;
    private Integer orderIdNo;
    private String orderIdSeries;
    private String deliveryDate = "";
    private SetGetConfig configurationData = null;
    private ProductViewModel objProductViewModel;
    private ExtraViewModel objExtraViewModel;
    private String fileNameExcel;

    /**
     * Builds the order workbook in the app's external files folder and offers it through a share
     * chooser. Returns the file name even after an IOException, when the file may be missing or
     * partial.
     */
    private String saveShareExcel() {
        String filename="";
        try {

            File fileSubDirectory = getContext().getExternalFilesDir("Sales Assist/SalesOrderExcel");
            File subDir = new File(String.valueOf(fileSubDirectory));
            String dateTime = new FragmentHelper(MainActivity.instance).getDateForFile();
            filename = "SalesOrder" + dateTime + "#" + orderIdSeries + orderIdNo + ".xls";
            File saveFile = new File(subDir, filename);
            saveFile.setReadable(true);
            saveFile.setExecutable(true);
            saveFile.setWritable(true);
            int num=1;
            // Tries "(1)", "(2)", ... until a name is free. Retry names also carry a space after
            // "SalesOrder", e.g. "SalesOrder <date>#A12(1).xls" for series "A" and number 12.
            while (saveFile.exists()) {
                filename = "SalesOrder " + dateTime + "#" + orderIdSeries + orderIdNo + "(" + num + ").xls";
                saveFile = new File(subDir, filename);
                ++num;
            }
            FileWriter fileWriter = new FileWriter(saveFile);
            MediaScannerConnection.scanFile(MainActivity.instance, new String[] { saveFile.toString() }, null, null);
            BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
            FileOutputStream outputStream = new FileOutputStream(saveFile);
            createExcelTables(filename, outputStream);
            // getUriForFile requires this authority to match the FileProvider declared for the
            // app, and the file must lie under a path that provider exposes. Otherwise it throws
            // IllegalArgumentException, which the IOException handler below does not catch.
            Uri uri = FileProvider.getUriForFile(MainActivity.instance, "com.elveren.sales_assistant", saveFile);
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType(getString(R.string.application_excel));
            sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(sharingIntent, getString(R.string.shareExcelusing_excel)));
        }
        catch (IOException e) {
            Log.d("file is created", e + "");
            e.printStackTrace();
        }
        return filename;
    }

    /**
     * Writes the section header row and the party-name row under it. Returns the index of the
     * party-name row.
     */
    private int setLable(HSSFSheet spreadsheet, HSSFCellStyle style3, HSSFCellStyle styleborder, int firmNameCounterValue) {
        int count = firmNameCounterValue;
        count = setCustomerDetail(spreadsheet, style3, styleborder, count);
        count = setValueAtRow5(spreadsheet, styleborder, count);
        return count;
    }

    private int setCustomerDetail(HSSFSheet spreadsheet, HSSFCellStyle style3, HSSFCellStyle styleborder, int firmNameCounterValue) {
        //Counter value to set the row value
        int count = firmNameCounterValue;
        // Skips one blank row: a firm block ending at row 1 puts this header at row 3.
        count = count + 2;
        //Created a new row
        HSSFRow row4 = spreadsheet.createRow(count);
        row4.setHeight((short) 400);
        //Created a new cell or column
        HSSFCell cell = row4.createCell(0);
        //Set value of row4col1
        cell.setCellValue(getString(R.string.customerDetails_table_pdf));
        //Set style
        cell.setCellStyle(style3);
        // Cells inside a merged region take their border from their own style. Each covered cell
        // is therefore created with styleborder so the frame is drawn in full.
        HSSFCell cell1 = row4.createCell(1);
        cell1.setCellStyle(styleborder);
        HSSFCell cell2 = row4.createCell(2);
        cell2.setCellStyle(styleborder);
        cell = row4.createCell(3);
        cell.setCellValue(getString(R.string.billingDetails_table_pdf));
        cell.setCellStyle(style3);
        HSSFCell cell3 = row4.createCell(4);
        cell3.setCellStyle(styleborder);
        HSSFCell cell4 = row4.createCell(5);
        cell4.setCellStyle(styleborder);
        cell = row4.createCell(6);
        //Set row4 col7 value
        cell.setCellValue(getString(R.string.shippingDetails_table_pdf));
        //Set style
        cell.setCellStyle(style3);
        HSSFCell cell5 = row4.createCell(7);
        cell5.setCellStyle(styleborder);
        HSSFCell cell6 = row4.createCell(8);
        cell6.setCellStyle(styleborder);
        // Customer, billing and shipping each take three columns: 0-2, 3-5 and 6-8.
        CellRangeAddress merge = new CellRangeAddress(count, count, 0, 2);
        CellRangeAddress merge1 = new CellRangeAddress(count, count, 3, 5);
        CellRangeAddress merge2 = new CellRangeAddress(count, count, 6, 8);
        mergeRegion(spreadsheet, merge, merge1, merge2);
        return count;
    }

    /**
     * Writes the same party name into all three blocks, on the row right after the header.
     */
    private int setValueAtRow5(HSSFSheet spreadsheet, HSSFCellStyle styleborder, int firmNameCounterValue) {
        int count = firmNameCounterValue + 1;
        HSSFRow row5 = spreadsheet.createRow(count);
        HSSFCell cell = row5.createCell(0);
        cell.setCellValue(setGetPartyName.getPartyName());
        cell.setCellStyle(styleborder);
        HSSFCell cell1 = row5.createCell(1);
        cell1.setCellStyle(styleborder);
        HSSFCell cell2 = row5.createCell(2);
        cell2.setCellStyle(styleborder);
        cell = row5.createCell(3);
        cell.setCellValue(setGetPartyName.getPartyName());
        cell.setCellStyle(styleborder);
        HSSFCell cell3 = row5.createCell(4);
        cell3.setCellStyle(styleborder);
        HSSFCell cell4 = row5.createCell(5);
        cell4.setCellStyle(styleborder);
        cell = row5.createCell(6);
        cell.setCellValue(setGetPartyName.getPartyName());
        cell.setCellStyle(styleborder);
        HSSFCell cell5 = row5.createCell(7);
        cell5.setCellStyle(styleborder);
        HSSFCell cell6 = row5.createCell(8);
        cell6.setCellStyle(styleborder);
        CellRangeAddress merge1 = new CellRangeAddress(count, count, 0, 2);
        CellRangeAddress merge2 = new CellRangeAddress(count, count, 3, 5);
        CellRangeAddress merge3 = new CellRangeAddress(count, count, 6, 8);
        mergeRegion(spreadsheet, merge1, merge2, merge3);
        return count;
    }

    private int setAmountInWords(HSSFSheet spreadsheet, HSSFCellStyle style6, HSSFCellStyle styleborder, HSSFCellStyle stylborder, String totalAmount, int totalCounter) {
        int count = totalCounter;
        HSSFRow row = spreadsheet.createRow(count);
        HSSFCell cell = row.createCell(0);
        String currencySymbol = objExtraViewModel.getActiveCurrency().getCurrencySymbol();
        cell.setCellValue(getString(R.string.amount_in_words) + "(" + currencySymbol + ") : ");
        cell.setCellStyle(style6);
        HSSFCell cell1 = row.createCell(1);
        cell1.setCellStyle(stylborder);
        HSSFCell cell2 = row.createCell(2);
        cell2.setCellStyle(styleborder);
        borderCell(styleborder, row);
        // Removes grouping separators before conversion, e.g. "1,250.00" becomes "1250.00".
        if (totalAmount.contains(","))
            totalAmount = totalAmount.replace(",", "");
        getExcelAmountWords(cell2, totalAmount);
        // The words span columns 2-8. The method returns the same row it wrote.
        spreadsheet.addMergedRegion(new CellRangeAddress(totalCounter, totalCounter, 2, 8));
        return count;
    }

    /**
     * Adds one row per order item after the label row. Returns the last item row, or the input row
     * unchanged when the list is empty.
     */
    private int setOrderProduct(HSSFSheet spreadsheet, HSSFCellStyle style5, HSSFCellStyle styleborder, HSSFCellStyle stylborder, int firmNameCounterValue) {
        ArrayList<SetGetOrderProduct> orderItemList = getSelectedProductList();
        int productCounter = firmNameCounterValue;
        for (int count = 0; count < orderItemList.size(); ++count) {
            Log.d("setOrdervvvvvvProduct", productCounter + "");
            // Incrementing first puts the first item directly below the label row.
            ++productCounter;

            HSSFRow row13 = spreadsheet.createRow(productCounter);
            String value = "";
            value = getProductDescription(orderItemList, count, value);
            String barcode = objProductViewModel.getBarcodeForCode(orderItemList.get(count).getCode());


            // This is the same test used for the label row in createExcelTables, so both layouts
            // must stay in step.
            if (!configurationData.getProductBarcode() && !configurationData.getProductCode()) {
                getNoCodeProductValue(spreadsheet, style5, styleborder, stylborder, productCounter, orderItemList, count, row13, value);

            } else {
                getProductValue(spreadsheet, style5, styleborder, stylborder, productCounter, orderItemList, count, row13, value, barcode);

            }

        }
        return productCounter;

    }

    /**
     * Layout without a code column: 0 serial number starting at 1, 1-3 name, 4 quantity, 5 rate.
     * Then 6 unit and 7-8 amount, or 6-8 amount when units are hidden.
     */
    private void getNoCodeProductValue(HSSFSheet spreadsheet, HSSFCellStyle style5, HSSFCellStyle styleborder, HSSFCellStyle stylborder, int productCounter, ArrayList<SetGetOrderProduct> orderItemList, int count, HSSFRow row13, String value) {
        HSSFCell cell11 = row13.createCell(0);
        cell11.setCellValue(String.valueOf(count + 1));
        cell11.setCellStyle(style5);

        cell11 = row13.createCell(1);
        String productName = orderItemList.get(count).getShortName();
        // A non-empty description goes on a second line under the short name.
        if (value != null && !value.equals(""))
        {
            cell11.setCellValue(productName + "\n" + value);
        }
        else
            cell11.setCellValue(orderItemList.get(count).getShortName());

        cell11.setCellStyle(styleborder);
        cell11 = row13.createCell(4);
        cell11.setCellValue(orderItemList.get(count).getQty());
        cell11.setCellStyle(stylborder);
        cell11 = row13.createCell(5);
        String rate = objFragmentHelper.getConvertedPrice(String.valueOf(orderItemList.get(count).getRate()));
        cell11.setCellValue(rate);
        cell11.setCellStyle(stylborder);
        if (configurationData.getUOMVisible()) {
            cell11 = row13.createCell(6);
            cell11.setCellValue(orderItemList.get(count).getUnitOfMeasurement());
            cell11.setCellStyle(stylborder);
            cell11 = row13.createCell(7);
            String orderAmount = orderItemList.get(count).getAmount();
            String amount = objFragmentHelper.getConvertedPrice(orderAmount);
            cell11.setCellValue(amount);
            cell11.setCellStyle(stylborder);
            spreadsheet.addMergedRegion(new CellRangeAddress(productCounter, productCounter, 7, 8));

        } else {
            cell11 = row13.createCell(6);
            String orderAmount = orderItemList.get(count).getAmount();
            String amount = objFragmentHelper.getConvertedPrice(orderAmount);
            cell11.setCellValue(amount);
            cell11.setCellStyle(stylborder);
            cell11 = row13.createCell(7);
            cell11.setCellStyle(styleborder);
            spreadsheet.addMergedRegion(new CellRangeAddress(productCounter, productCounter, 6, 8));
        }
        // The covered cells of the merged regions get border styles as well. Cell 8 belongs to the
        // 7-8 or 6-8 amount merge.
        HSSFCell cell2 = row13.createCell(2);
        cell2.setCellStyle(styleborder);
        HSSFCell cell3 = row13.createCell(3);
        cell3.setCellStyle(styleborder);
        HSSFCell cell8 = row13.createCell(8);
        cell8.setCellStyle(styleborder);
        spreadsheet.addMergedRegion(new CellRangeAddress(productCounter, productCounter, 1, 3));

    }

    /**
     * Layout with a code column: 0 serial number, 1-3 name, 4 code and barcode, 5 quantity, 6
     * rate. Then 7 unit and 8 amount, or 7-8 amount when units are hidden.
     */
    private void getProductValue(HSSFSheet spreadsheet, HSSFCellStyle style5, HSSFCellStyle styleborder, HSSFCellStyle stylborder, int productCounter, ArrayList<SetGetOrderProduct> orderItemList, int count, HSSFRow row13, String value, String barcode) {
        HSSFCell cell11 = row13.createCell(0);
        cell11.setCellValue(String.valueOf(count + 1));
        cell11.setCellStyle(style5);
        cell11 = row13.createCell(1);
        String prodcutName = orderItemList.get(count).getShortName();
        String     nameDes = prodcutName + "\n" + value;
        if (value != null && !value.equals(""))
        {
            cell11.setCellValue(nameDes);
        }
        else
            cell11.setCellValue(orderItemList.get(count).getShortName());

        cell11.setCellStyle(styleborder);
        cell11 = row13.createCell(4);
        String productCode = orderItemList.get(count).getCode();
        // When both values are present the cell holds the code, a newline and "/barcode".
        // Otherwise it holds whichever one is non-empty, or nothing.
        if (barcode != null && !barcode.equals("") && orderItemList.get(count).getCode()!=null && !orderItemList.get(count).getCode().equals("")) {
            cell11.setCellValue(productCode + "\n/" + barcode);
        } else if (barcode.equals("") && !orderItemList.get(count).getCode().equals("")) {
            cell11.setCellValue(orderItemList.get(count).getCode());
        } else if (!barcode.equals("")) {
            cell11.setCellValue(barcode);
        } else {
            cell11.setCellValue("");
        }
        cell11.setCellStyle(stylborder);
        cell11 = row13.createCell(5);
        cell11.setCellValue(orderItemList.get(count).getQty());
        cell11.setCellStyle(stylborder);
        cell11 = row13.createCell(6);
        String rate = objFragmentHelper.getConvertedPrice(String.valueOf(orderItemList.get(count).getRate()));
        cell11.setCellValue(rate);
        cell11.setCellStyle(stylborder);
        if (configurationData.getUOMVisible()) {
            cell11 = row13.createCell(7);
            cell11.setCellValue(orderItemList.get(count).getUnitOfMeasurement());
            cell11.setCellStyle(stylborder);
            cell11 = row13.createCell(8);
            String orderAmount = orderItemList.get(count).getAmount();
            String amount = objFragmentHelper.getConvertedPrice(orderAmount);
            cell11.setCellValue(amount);
            cell11.setCellStyle(stylborder);

        } else {
            cell11 = row13.createCell(7);
            String orderAmount = orderItemList.get(count).getAmount();
            String amount = objFragmentHelper.getConvertedPrice(orderAmount);
            cell11.setCellValue(amount);
            cell11.setCellStyle(stylborder);

            // Created only to carry the border for the 7-8 amount merge.
            HSSFCell cell81 = row13.createCell(8);
            cell81.setCellStyle(styleborder);
            spreadsheet.addMergedRegion(new CellRangeAddress(productCounter, productCounter, 7, 8));
        }

        HSSFCell cell2 = row13.createCell(2);
        cell2.setCellStyle(styleborder);
        HSSFCell cell3 = row13.createCell(3);
        cell3.setCellStyle(styleborder);
        spreadsheet.addMergedRegion(new CellRangeAddress(productCounter, productCounter, 1, 3));

    }

    /**
     * Creates the file the same way as saveShareExcel, then asks another app to display it. If no
     * viewer exists, a toast is shown instead.
     */
    private String saveOpenExcel() {
        String filename="";
        try {
            File fileSubDirectory = getContext().getExternalFilesDir("Sales Assist/SalesOrderExcel");
            File subDir = new File(String.valueOf(fileSubDirectory));
            String dateTime = new FragmentHelper(MainActivity.instance).getDateForFile();
            filename = "SalesOrder" + dateTime + "#" + orderIdSeries + orderIdNo + ".xls";
            File saveFile = new File(subDir, filename);
            saveFile.setReadable(true);
            saveFile.setExecutable(true);
            saveFile.setWritable(true);
            int num=1;
            while (saveFile.exists()) {
                filename = "SalesOrder " + dateTime + "#" + orderIdSeries + orderIdNo + "(" + num + ").xls";
                saveFile = new File(subDir, filename);
                ++num;
            }
            FileWriter fileWriter = new FileWriter(saveFile);
            MediaScannerConnection.scanFile(MainActivity.instance, new String[] { saveFile.toString() }, null, null);
            BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
            FileOutputStream outputStream = new FileOutputStream(saveFile);
            createExcelTables(filename, outputStream);
            //Open Excel
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            Uri uri = FileProvider.getUriForFile(MainActivity.instance, "com.elveren.sales_assistant", saveFile);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // fileNameExcel must be non-null here. The MIME type is set only for names containing
            // ".excel". setDataAndType sets the same URI again and adds the type.
            if (fileNameExcel.toString().contains(".excel")) {

                intent.setDataAndType(uri, "application/excel");
            }
            // The viewer only receives a content URI, so it cannot open the file without this read
            // grant.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // Reached when no installed app handles the view intent.
                Toast.makeText(getActivity(), getString(R.string.noApplicationFound)+ " excel", Toast.LENGTH_SHORT).show();
            }
        }
        catch (IOException e) {
            Log.d("file is created", e + "");
            e.printStackTrace();
        }
        return filename;
    }

    private void createExcelTables(String filename, FileOutputStream outputStream) throws IOException {
        HSSFWorkbook workbook = new HSSFWorkbook();
        HSSFSheet spreadsheet = workbook.createSheet("new Sheet");
        HSSFFont font = getXssfFont(workbook);
        HSSFCellStyle style2 = getXssfCellStyle(workbook, font);
        HSSFCellStyle style3 = getXssfCellStyle3(workbook, font);
        HSSFCellStyle style5 = getXssfCellStyle5(workbook);
        HSSFCellStyle style4 = getXssfCellStyle4(workbook, font);
        HSSFCellStyle style6 = getXssfCellStyle6(workbook, font);
        HSSFCellStyle style7 = getXssfCellStyle9(workbook, font);
        HSSFCellStyle style10 = getXssfCellStyle10(workbook, font);
        HSSFCellStyle styleborder = getXssfCellStyle(workbook);
        // Right-aligned bordered style, used for the quantity, code, rate, unit and amount cells.
        HSSFCellStyle stylborder = getXssfCellStyleBorder(workbook, HorizontalAlignment.RIGHT.getCode());
        //row2col1 value set
        int firmNameCounterValue = 1;
        HSSFRow row2 = spreadsheet.createRow(0);
        row2.setHeight((short) 400);
        HSSFCell cell1 = row2.createCell(0);
        cell1.setCellValue(getString(R.string.Sales_order));
        cell1.setCellStyle(style2);
        // The title spans columns 0-8, and every section below uses the same nine columns.
        spreadsheet.addMergedRegion(new CellRangeAddress(0, 0, 0, 8));
        int column = 0;
        // Column 6 is used when a delivery date is set and column 7 otherwise. The value is passed
        // to the firm-name row or the id/date row.
        if (deliveryDate != null && !deliveryDate.equals(""))
            column = 6;
        else
            column = 7;

        // When the firm name is visible, getFirmDetail() and its firm name must be non-null,
        // because equals is called on them.
        if (configurationData.getFirmNameVisible() && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {
            firmNameCounterValue = setFirmName(spreadsheet, style10, styleborder, firmNameCounterValue, column);

        } else {
            firmNameCounterValue = setIdDate(spreadsheet, firmNameCounterValue, column);

        }
        // Each section helper takes the last row index written so far and returns the last row it
        // wrote. These calls must keep this order, or sections would be written onto the same
        // rows.
        firmNameCounterValue = setLable(spreadsheet, style3, styleborder, firmNameCounterValue);
        firmNameCounterValue = setCustomerDetail(spreadsheet, styleborder, firmNameCounterValue);
        firmNameCounterValue = setShippingBillingCity(spreadsheet, styleborder, firmNameCounterValue);
        firmNameCounterValue = setShippingBillingZipCode(spreadsheet, styleborder, firmNameCounterValue);
        firmNameCounterValue = setShippingBillingState(spreadsheet, styleborder, firmNameCounterValue);
        firmNameCounterValue = setShippingBillingCountry(spreadsheet, styleborder, firmNameCounterValue);
        // The label row must use the same barcode/code test as setOrderProduct. Otherwise the item
        // cells would sit under the wrong headings.
        if (!configurationData.getProductBarcode() && !configurationData.getProductCode()) {
            firmNameCounterValue = setOrderItemNoCodeLable(spreadsheet, style6, styleborder, style7, style4, firmNameCounterValue,configurationData.getUOMVisible());
        } else {
            firmNameCounterValue = setOrderItemLable(spreadsheet, style6, styleborder, style7, style4, firmNameCounterValue,configurationData.getUOMVisible());
        }
        firmNameCounterValue = setOrderProduct(spreadsheet, style5, styleborder, stylborder, firmNameCounterValue);
        String totalAmount=objShoppingCart.getSalesTotalAmount();

        int totalCounter = setOrderTotal(spreadsheet, style3, styleborder, stylborder, firmNameCounterValue, totalAmount, style7, false, style6);
        // Leaves two blank rows below the totals. For example, totals ending at row 20 put the
        // amount in words at row 23 and the comment at row 26.
        int amountWordsRowCounter = totalCounter + 3;

        int amountInWordsCounter = setAmountInWords(spreadsheet, style6, styleborder, stylborder,totalAmount, amountWordsRowCounter);
        int attributeRowCounter = amountInWordsCounter + 2;

        int commentCounter;

        if (!(etOrderOfComment.getText().toString().trim().equals("") && etOrderOfComment.getText().toString().trim().equals("null") && configurationData.getFirmSignature())) {
            int commentRowCounter = attributeRowCounter + 1;
            commentCounter = setComment(spreadsheet, styleborder,style6, stylborder, commentRowCounter, workbook, style10);
        } else {
                commentCounter = attributeRowCounter + 2;
            }

        // The logo is drawn only when the firm name is visible and a non-empty logo is stored.
        if (configurationData.getFirmNameVisible() && objExtraViewModel.getFirmDetail().getFirmLogo() != null && !objExtraViewModel.getFirmDetail().getFirmLogo().equals("")) {

            getFirmImageExcel(workbook, spreadsheet, objExtraViewModel.getFirmDetail().getFirmLogo(), 3, 1, 6, 4);
        }
        // Leaves one blank row between the comment section and the thank-you line.
        int thankYouRowCounter = commentCounter + 2;
        setThankYou(spreadsheet, style2, thankYouRowCounter);
        writeToFile(workbook, outputStream, filename);
    }
}
