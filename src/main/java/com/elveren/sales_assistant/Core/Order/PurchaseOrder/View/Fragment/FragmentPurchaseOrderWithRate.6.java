package com.elveren.sales_assistant.Core.Order.PurchaseOrder.View.Fragment;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.Toast;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity.Stock;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity.StockMovement;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Order.PurchaseOrder.ViewModel.PurchaseViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderItem;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.SetGetOrderProduct;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.Core.Vendor.Model.Entity.Vendor;
import com.elveren.sales_assistant.Core.Vendor.View.Fragment.VendorSearchableSpinner;
import com.elveren.sales_assistant.R;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.util.CellRangeAddress;

/**
 * Purchase order fragment with rates: creates purchase orders and saves,
 * shares or opens them as Excel or PDF files, or prints them.
 */
public class FragmentPurchaseOrderWithRate extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, AdapterView.OnItemSelectedListener {
    public OutputStream mmOutputStream;
    public InputStream mmInputStream;
    private BluetoothAdapter mBluetoothAdapter;
    private SetGetConfig configurationData = null;
    private PurchaseViewModel objPurchaseViewModel;
    private ArrayList<Product> productList;
    private ShoppingCart objShoppingCart;
    private Integer orderId;
    private FragmentHelper objFragmentHelper;
    private String fileNamePdf;
    private String fileNameExcel;
    private DatabaseHandler objDatabaseHandler;
    private String purchaseOrderIdSeries;
    private VendorSearchableSpinner vendorSpinner;

    /** Saves the purchase order, then runs the follow-up action selected by key **/
    private void createOrder(Intent openInChooser, String key) {
        Vendor objVendor1 = (Vendor) vendorSpinner.getItemAtPosition(vendorSpinner.getSelectedItemPosition());
        Order setGetOrder = getSetGetOrder(true);
        long orderIdSaved;
        orderIdSaved = objDatabaseHandler.addPurchaseOrder(setGetOrder);
        // addPurchaseOrder returns -1 on failure, and then no items or stock are written.
        if (orderIdSaved != -1) {
            String errorMessage = "";
            ArrayList<OrderItem> orderItemList = getOrderItemList(purchaseOrderIdSeries, orderId);
            Log.d("orderItemList", "" + orderItemList);

            // Stock and stock movements are passed only when inventory is managed and purchases
            // add stock; otherwise both arguments are null.
            if (configurationData.getManageInventory() && configurationData.getAddStockOnPurchaseOrder()) {
                ArrayList<Stock> updatedStockList = getUpdatedStockList(false);
                ArrayList<StockMovement> stockMovementList = getStockMovementList(false);
                errorMessage = objPurchaseViewModel.createPurchaseOrder(orderItemList, updatedStockList, stockMovementList, objVendor1, purchaseOrderIdSeries, orderId);
                Log.d("errorMessage", "" + errorMessage);
            } else {
                errorMessage = objPurchaseViewModel.createPurchaseOrder(orderItemList, null, null, objVendor1, purchaseOrderIdSeries, orderId);
                Log.d("errorMessage1", "" + errorMessage);
            }

            // An empty message from createPurchaseOrder means success; any other text shows the
            // failure toast and skips every follow-up action.
            if (errorMessage.equals("")) {
                // The follow-up actions run before resetFormData, so the exports still read the
                // current orderId and the selected products.
                if (key.equals("connect_print")) {
                    // Printing needs a Bluetooth adapter and both printer streams already open;
                    // otherwise only a toast is shown and the order stays saved.
                    if (mBluetoothAdapter == null) {
                        Toast.makeText(getActivity(), getActivity().getString(R.string.no_bluetooth_ava), Toast.LENGTH_LONG).show();
                    } else if (mmOutputStream != null && mmInputStream != null) {
                        printBill();
                    } else {
                        Toast.makeText(getActivity(), getActivity().getString(R.string.print_device), Toast.LENGTH_LONG).show();
                    }
                }
                if (key.equals("save_share")) {
                    fileNamePdf = saveSharePdf();
                }
                if (key.equals("share_text")) {
                    shareMessage();
                }
                if (key.equals("open_pdf")) {
                    fileNamePdf = saveOpenPdf();
                }
                if (key.equals("share_excel")) {
                    fileNameExcel = saveShareExcel();
                }
                if (key.equals("saveOpen_excel")) {
                    fileNameExcel = saveOpenExcel();
                }
                // Only "save" goes to the order list; every other key reloads the empty purchase
                // order form after its action.
                if (key.equals("save")) {
                    objFragmentHelper.navigateView("Purchase Order List", null);
                } else {
                    objFragmentHelper.navigateView("Purchase Order (With Rate)", null);
                }
                Toast.makeText(getActivity(), getActivity().getString(R.string.order_saved), Toast.LENGTH_LONG).show();
                resetFormData();
                addOrderSeries(setGetOrder);
            } else {
                Toast.makeText(getActivity(), getActivity().getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
            }

        } else {
            Toast.makeText(getActivity(), getActivity().getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
        }
    }
    /** Save and open Excel sheet **/
    private String saveOpenExcel() {
        FileOutputStream outputStream;
        FileWriter fileWriter;
        String filename = "";
        try {

            // App-specific external storage, so writing here needs no storage permission.
            File fileSubDirectory = getContext().getExternalFilesDir("Sales Assist/PurchaseOrderExcel");
            File subDir = new File(String.valueOf(fileSubDirectory));
            String dateTime = new FragmentHelper(MainActivity.instance).getDateForFile();

            filename = "PurchaseOrder" + dateTime + "#" + orderId + ".xls";
            File saveFile = new File(subDir, filename);
            saveFile.setReadable(true);
            saveFile.setExecutable(true);
            saveFile.setWritable(true);
            // Counts up until the name is free, so an existing export is never overwritten. Retry
            // names have a space after "PurchaseOrder" and a "(n)" suffix, e.g. "PurchaseOrder
            // <date>#12(1).xls".
            int num = 1;
            while (saveFile.exists()) {
                filename = "PurchaseOrder " + dateTime + "#" + orderId + "(" + num + ").xls";
                saveFile = new File(subDir, filename);
                num++;

            }
            fileWriter = new FileWriter(saveFile,false);
            MediaScannerConnection.scanFile(MainActivity.instance, new String[]{saveFile.toString()},
                    null, null);
            BufferedWriter writer = new BufferedWriter(fileWriter);


            Log.d("Check1", "Check");

            outputStream = new FileOutputStream(saveFile);

            createTablesOfExcel(filename,outputStream);

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            // The authority must match a FileProvider declared in the manifest, and the directory
            // must be one of its paths; otherwise getUriForFile throws IllegalArgumentException.
            Uri pdfPath1 = FileProvider.getUriForFile(MainActivity.instance, "com.elveren.sales_assistant", saveFile);
            Intent shareIntent1 = new Intent(Intent.ACTION_VIEW, pdfPath1);
            shareIntent1.putExtra(Intent.EXTRA_STREAM, pdfPath1);
            shareIntent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            if (fileNameExcel.contains(".excel")) {
                shareIntent1.setDataAndType(pdfPath1, "application/excel");
            }
            // Without this grant the viewing app cannot read the content URI.
            shareIntent1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // ActivityNotFoundException means no installed app can open the file; the file stays
            // saved and only a toast is shown.
            try {
                startActivity(shareIntent1);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getActivity(), getString(R.string.noApplicationFound) + " excel", Toast.LENGTH_LONG).show();
            }


        } catch (IOException e) {
            Log.d("file is created", "" + e);

            e.printStackTrace();
        }
        // Returns "" only when the failure comes before the name is built.
        return filename;
    }
    /**
     * Each call adds a new style to the workbook. An .xls workbook holds only a limited number of
     * cell styles, so build styles once per sheet, not once per cell.
     */
    private HSSFCellStyle getXssfCellStyleBorder(HSSFWorkbook workbook, short right) {
        HSSFCellStyle stylborder = workbook.createCellStyle();
        stylborder.setBorderBottom((short) 7);
        stylborder.setBorderLeft((short) 7);
        stylborder.setBorderRight((short) 7);
        stylborder.setBorderTop((short) 7);
        stylborder.setAlignment(right);
        return stylborder;
    }

    private HSSFCellStyle getXssfCellStyle(HSSFWorkbook workbook) {
        HSSFCellStyle styleborder = workbook.createCellStyle();
        styleborder.setBorderBottom((short) 7);
        styleborder.setBorderLeft((short) 7);
        styleborder.setBorderRight((short) 7);
        styleborder.setBorderTop((short) 7);
        return styleborder;
    }

    private HSSFCellStyle getXssfCellStyle6(HSSFWorkbook workbook, HSSFFont fontStyle) {
        HSSFCellStyle style6 = workbook.createCellStyle();
        style6.setBorderBottom((short) 7);
        style6.setBorderLeft((short) 7);
        style6.setBorderRight((short) 7);
        style6.setBorderTop((short) 7);

        style6.setFont(fontStyle);
        return style6;
    }

    private HSSFCellStyle getXssfCellStyle5(HSSFWorkbook workbook) {
        HSSFCellStyle style5 = getXssfCellStyleBorder(workbook, HSSFCellStyle.ALIGN_CENTER);
        style5.setBorderBottom((short) 7);
        style5.setBorderLeft((short) 7);
        style5.setBorderRight((short) 7);
        style5.setBorderTop((short) 7);
        return style5;
    }

    private HSSFCellStyle getXssfCellStyle4(HSSFWorkbook workbook, HSSFFont fontStyle) {
        HSSFCellStyle style4 = workbook.createCellStyle();
        style4.setAlignment(HSSFCellStyle.ALIGN_CENTER);
        style4.setBorderBottom((short) 7);
        style4.setBorderLeft((short) 7);
        style4.setBorderRight((short) 7);
        style4.setBorderTop((short) 7);

        style4.setFont(fontStyle);
        return style4;
    }

    private HSSFCellStyle getXssfCellStyle3(HSSFWorkbook workbook, HSSFFont fontStyle) {
        HSSFCellStyle style3 = getXssfCellStyle6(workbook, fontStyle);
        return style3;
    }

    private HSSFCellStyle getXssfCellStyle10(HSSFWorkbook workbook, HSSFFont fontStyle) {
        HSSFCellStyle style10 = workbook.createCellStyle();
        style10.setAlignment(HSSFCellStyle.ALIGN_RIGHT);
        return style10;
    }

    private HSSFCellStyle getXssfCellStyle(HSSFWorkbook workbook, HSSFFont fontStyle) {
        HSSFCellStyle style2 = workbook.createCellStyle();
        style2.setAlignment(HSSFCellStyle.ALIGN_CENTER);
        style2.setVerticalAlignment(HSSFCellStyle.VERTICAL_CENTER);
        style2.setFont(fontStyle);
        return style2;
    }

    private HSSFCellStyle getXssfCellStyle9(HSSFWorkbook workbook, HSSFFont fontStyle) {
        HSSFCellStyle style7 = workbook.createCellStyle();
        style7.setAlignment(HSSFCellStyle.ALIGN_RIGHT);
        style7.setBorderBottom((short) 7);
        style7.setBorderLeft((short) 7);
        style7.setBorderRight((short) 7);
        style7.setBorderTop((short) 7);

        style7.setFont(fontStyle);
        return style7;
    }

    private HSSFFont getXssfFont(HSSFWorkbook workbook) {
        HSSFFont fontStyle = workbook.createFont();
        fontStyle.setFontHeightInPoints((short) 10);
        fontStyle.setFontName("IMPACT");
        fontStyle.setColor((short) 8);
        return fontStyle;
    }

    /**
     * Closes the stream after writing, so each FileOutputStream serves one workbook only. Needs
     * the fragment attached, because the toast uses getActivity().
     */
    private void writeToFile(HSSFWorkbook workbook, FileOutputStream outputStream, String filename) throws IOException {
        Log.d("writeToFile", "writeToFile");
        workbook.write(outputStream);
        outputStream.flush();
        Log.d("Check", "Check");
        outputStream.close();

        String toastMsg = filename + " " + getString(R.string.excelGenerated);
        Toast.makeText(getActivity().getApplicationContext(), toastMsg, Toast.LENGTH_LONG).show();
    }

    /**
     * Merged regions on a sheet must not overlap, so each call needs ranges on a row not merged
     * before.
     */
    private void mergeRegion(HSSFSheet spreadsheet, CellRangeAddress mergedRegion1, CellRangeAddress mergedRegion2, CellRangeAddress mergedRegion3) {
        spreadsheet.addMergedRegion(mergedRegion1);//Merge for name
        spreadsheet.addMergedRegion(mergedRegion2);//Merge for quantity
        spreadsheet.addMergedRegion(mergedRegion3);//Merge for unit of measurement
    }

    /**
     * Turns a total such as "150.00" into convert(150) alone, and "12.05" into convert(12) + "
     * point " + convert(5), since the fractional part is parsed as an int and its leading zero
     * drops. Only the branch without a decimal point strips commas ("1,500" becomes 1500).
     */
    private void getExcelAmountWords(HSSFCell cellAmountInWords, String getPurchaseTotalAmount) {
        if (getPurchaseTotalAmount.contains(".")) {
            String[] separated = getPurchaseTotalAmount.split("\\.");
            int a[] = new int[2];
            int b;
            a[0] = Integer.parseInt(separated[0]);
            b = Integer.parseInt(separated[1]);
            if (b == 0) {
                String inWords = convert(a[0]);
                cellAmountInWords.setCellValue(inWords);
            } else {
                a[0] = Integer.parseInt(separated[0]);
                b = Integer.parseInt(separated[1]);
                String inWords1 = convert(a[0]);
                String inWords2 = convert(b);
                String inWords =  inWords1 + " point " + inWords2;
                cellAmountInWords.setCellValue(inWords);
            }
        } else {
            Integer amt = Integer.valueOf(getPurchaseTotalAmount.replace(",", ""));
            String inWords = convert(amt);
            cellAmountInWords.setCellValue(inWords);
        }
    }

    /**
     * Columns 0 and 2 are left out because the caller creates and styles them. Styling the other
     * cells lets the borders cover the whole merged range.
     */
    private void borderCell(HSSFCellStyle styleqty, HSSFRow row) {
        HSSFCell cell = row.createCell(1);
        cell.setCellStyle(styleqty);
        cell = row.createCell(3);
        cell.setCellStyle(styleqty);
        cell = row.createCell(4);
        cell.setCellStyle(styleqty);
        cell = row.createCell(5);
        cell.setCellStyle(styleqty);
        cell = row.createCell(6);
        cell.setCellStyle(styleqty);
        cell = row.createCell(7);
        cell.setCellStyle(styleqty);
        cell = row.createCell(8);
        cell.setCellStyle(styleqty);
    }

    /**
     * Writes the amount row two rows below i, with the label merged over columns 0-1 and the words
     * over 2-8. Returns that row so later rows are placed under it.
     */
    private int setAmountInWords(HSSFSheet spreadsheet,HSSFCellStyle styleborder, HSSFCellStyle style6, int i) {
        i = i + 2;
        HSSFRow row8 = spreadsheet.createRow(i);
        HSSFCell cellAmtName = row8.createCell(0);
        cellAmtName.setCellValue(getString(R.string.amount_in_words) + "(" + getString(R.string.Rs) + ") : ");
        cellAmtName.setCellStyle(style6);

        HSSFCell cellAmountInWords = row8.createCell(2);
        getExcelAmountWords(cellAmountInWords, objShoppingCart.getPurchaseTotalAmount());
        cellAmountInWords.setCellStyle(styleborder);

        borderCell(styleborder, row8);
        spreadsheet.addMergedRegion(new CellRangeAddress(i, i, 0, 1));//Merge for AmountName
        spreadsheet.addMergedRegion(new CellRangeAddress(i, i, 2, 8));//Merge for AmountNameInWords
        return i;
    }

    /**
     * Puts the thank-you line four rows below i, merged over columns 2-6, and returns its row
     * index.
     */
    private int setThankYou(HSSFSheet spreadsheet,  HSSFCellStyle style2, int i) {
        i = i + 4;
        HSSFRow row9 = spreadsheet.createRow(i);
        HSSFCell cellThankYou = row9.createCell(2);
        cellThankYou.setCellValue(getString(R.string.thank_you));
        cellThankYou.setCellStyle(style2);
        spreadsheet.addMergedRegion(new CellRangeAddress(i, i, 2, 6));//Merge For ThankYou
        return i;
    }

    /**
     * The header is fixed at row 14, and the item rows written by setOrderNoAmount start at row
     * 15. Columns: # is 0, name is 1-3, quantity is 4-6, unit is 7-8.
     */
    private void setOrderNoAmountLable(HSSFSheet spreadsheet, HSSFCellStyle style6, HSSFCellStyle style,HSSFCellStyle style2,HSSFCellStyle style4) {
        HSSFRow row10 = spreadsheet.createRow(14);
        row10.setHeight((short) 400);
        HSSFCell cellHash = row10.createCell(0);
        cellHash.setCellValue("#");
        cellHash.setCellStyle(style4);
        HSSFCell cellProductName = row10.createCell(1);
        cellProductName.setCellValue(getString(R.string.product_name_head));
        cellProductName.setCellStyle(style6);
        HSSFCell cellProductQty = row10.createCell(4);
        cellProductQty.setCellValue(getString(R.string.quantity_table_pdf));
        cellProductQty.setCellStyle(style2);
        HSSFCell cellProductUnit = row10.createCell(7);
        cellProductUnit.setCellValue(getString(R.string.unit));
        cellProductUnit.setCellStyle(style6);

        // Cells inside a merged range still need a style, or the merged block shows gaps in its
        // border.
        row10.createCell(5).setCellStyle(style2);
        row10.createCell(2).setCellStyle(style);
        row10.createCell(3).setCellStyle(style);
        row10.createCell(6).setCellStyle(style);
        row10.createCell(8).setCellStyle(style);

        CellRangeAddress mergedRegion1 = new CellRangeAddress(14, 14, 1, 3);
        CellRangeAddress mergedRegion2 = new CellRangeAddress(14, 14, 4, 6);
        CellRangeAddress mergedRegion3 = new CellRangeAddress(14, 14, 7, 8);
        mergeRegion(spreadsheet, mergedRegion1, mergedRegion2, mergedRegion3);//Merge header cells
    }

    /**
     * One row per selected product from row 15 on. Returns the next free row, e.g. 3 products give
     * rows 15-17 and return 18; an empty list returns 15.
     */
    private int setOrderNoAmount(HSSFSheet spreadsheet, HSSFCellStyle style5, HSSFCellStyle style, HSSFCellStyle style1) {
        ArrayList<SetGetOrderProduct> productList = getSelectedProductList();
        int s = 15;
        for (int i = 0; i < productList.size(); i++) {
            HSSFRow row13 = spreadsheet.createRow(s);
            HSSFCell cellProductCounter = row13.createCell(0);
            // The counter is written as text, so the numbering is 1-based.
            cellProductCounter.setCellValue(String.valueOf(i + 1));
            cellProductCounter.setCellStyle(style5);

            HSSFCell cellProductName = row13.createCell(1);
            cellProductName.setCellValue(productList.get(i).getShortName());
            cellProductName.setCellStyle(style);

            HSSFCell cellProductQty = row13.createCell(4);
            cellProductQty.setCellValue(productList.get(i).getQty());
            cellProductQty.setCellStyle(style1);

            HSSFCell cellProductUnit = row13.createCell(7);
            cellProductUnit.setCellValue(productList.get(i).getUnitOfMeasurement());
            cellProductUnit.setCellStyle(style);

            row13.createCell(5).setCellStyle(style1);
            row13.createCell(2).setCellStyle(style);
            row13.createCell(3).setCellStyle(style);
            row13.createCell(6).setCellStyle(style);
            row13.createCell(8).setCellStyle(style);
            // These ranges must stay the same as the header ranges in setOrderNoAmountLable so the
            // columns line up.
            CellRangeAddress mergedRegion1 = new CellRangeAddress(s, s, 1, 3);

            CellRangeAddress mergedRegion2 = new CellRangeAddress(s, s, 4, 6);

            CellRangeAddress mergedRegion3 = new CellRangeAddress(s, s, 7, 8);
            mergeRegion(spreadsheet, mergedRegion1, mergedRegion2, mergedRegion3);
            s = s + 1;
        }
        return s;
    }

    private String saveShareExcel() {
        FileOutputStream outputStream;
        FileWriter fileWriter;
        String filename = "";

        try {

            File fileSubDirectory = getContext().getExternalFilesDir("Sales Assist/PurchaseOrderExcel");
            File subDir = new File(String.valueOf(fileSubDirectory));
            String dateTime = new FragmentHelper(MainActivity.instance).getDateForFile();

            filename = "PurchaseOrder" + dateTime + "#" + orderId + ".xls";
            File saveFile = new File(subDir, filename);
            saveFile.setReadable(true);
            saveFile.setExecutable(true);
            saveFile.setWritable(true);
            int num = 1;
            while (saveFile.exists()) {
                filename = "PurchaseOrder " +dateTime+"#"+orderId+ "("+num+").xls";
                saveFile = new File(subDir,filename);
                num++;
            }
            fileWriter = new FileWriter(saveFile,false);
            MediaScannerConnection.scanFile(MainActivity.instance, new String[]{saveFile.toString()},
                    null, null);
            BufferedWriter writer = new BufferedWriter(fileWriter);

            Log.d("Check1", "Check");

            outputStream = new FileOutputStream(saveFile);

                createTablesOfExcel(filename,outputStream);

            // The shared file goes out as a content URI, and the chooser lets the user pick the
            // target app.
            Uri pdfPath1 = FileProvider.getUriForFile(MainActivity.instance, "com.elveren.sales_assistant", saveFile);
            Intent shareIntent1 = new Intent(Intent.ACTION_SEND);
            // Sets the MIME type from a string resource, so the chooser lists only apps that
            // accept that type.
            shareIntent1.setType(getString(R.string.application_excel));
            shareIntent1.putExtra(Intent.EXTRA_STREAM, pdfPath1);
            startActivity(Intent.createChooser(shareIntent1,getString(R.string.shareExcelusing_excel)));

        } catch (IOException e) {

            Log.d("file is created",""+e);

            e.printStackTrace();
        }
        return filename;
    }


}
