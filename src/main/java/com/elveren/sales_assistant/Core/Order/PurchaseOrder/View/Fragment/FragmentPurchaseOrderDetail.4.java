package com.elveren.sales_assistant.Core.Order.PurchaseOrder.View.Fragment;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.ClientAnchor;
import org.apache.poi.ss.usermodel.CreationHelper;
import org.apache.poi.ss.usermodel.Drawing;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.util.IOUtils;

public class FragmentPurchaseOrderDetail extends Fragment implements View.OnClickListener {
    public static String purchaseOrderIdSeries;
    public static Integer orderId;
    private ExtraViewModel objExtraViewModel;
    private FragmentHelper objFragmentHelper;
    private Order order;
    private SetGetConfig configurationData = null;
    private String orderTotalAmount;
    private String deliveryDate = "";

    /**
     * Builds the purchase order as an .xls sheet in the app's external files folder, writes it,
     * then opens a share chooser for it. Rows are laid out top to bottom with one running row
     * index. The chosen file name is returned.
     */
    private String createExcel() {
        String savedName = "";
        try {
            File fileSubDirectory = getContext().getExternalFilesDir("Sales Assist/PurchaseOrderExcel");
            File subDir = new File(String.valueOf(fileSubDirectory));
            String dateTime = new FragmentHelper(MainActivity.instance).getDateForFile();
            // With series "PO" and id 12 the name is "PurchaseOrder<date>#PO12.xls".
            savedName = "PurchaseOrder" + dateTime + "#" + purchaseOrderIdSeries + orderId + ".xls";
            FileWriter fileWriter;
            File saveFile = new File(subDir, savedName);
            saveFile.setReadable(true);
            saveFile.setExecutable(true);
            saveFile.setWritable(true);
            int n = 1;
            // Pick a numbered name while a file with the current name already exists
            while (saveFile.exists()) {

                // Numbered names put a space after "PurchaseOrder" and count up from 1, e.g.
                // "PurchaseOrder <date>#PO12(1).xls", then "(2)".
                savedName = "PurchaseOrder "+dateTime+"#"+purchaseOrderIdSeries + orderId + "(" + n + ").xls";
                saveFile = new File(subDir, savedName);
                n++;
            }

            fileWriter = new FileWriter(saveFile);

            // The FileWriter above has already created the empty file at this path, so the scan
            // request points at an existing file.
            MediaScannerConnection.scanFile(MainActivity.instance, new String[]{saveFile.toString()}, null, null);

            new BufferedWriter(fileWriter);

            Log.d("Check1", "Check");
            FileOutputStream fileOutputStream = new FileOutputStream(saveFile);
            Log.d("Check2", "Check");
            HSSFWorkbook workbook = new HSSFWorkbook();
            Log.d("Check3", "Check");
            HSSFSheet spreadsheet = workbook.createSheet("new Sheet");
            Log.d("Check4", "Check");

            HSSFFont font = getXssfFont(workbook);
            Log.d("Check5", "Check");
            HSSFCellStyle style2 = getXssfCellStyle(workbook, font);
            Log.d("Check6", "Check");
            HSSFCellStyle style3 = getXssfCellStyle3(workbook, font);

            Log.d("Check7", "Check");
            HSSFCellStyle style4 = getXssfCellStyle4(workbook, font);
            Log.d("Check8", "Check");
            HSSFCellStyle style5 = getXssfCellStyle5(workbook);
            Log.d("Check9", "Check");
            HSSFCellStyle style6 = getXssfCellStyle6(workbook, font);
            Log.d("Check12", "Check");
            HSSFCellStyle style7 = getXssfCellStyle9(workbook, font);
            Log.d("Check11", "Check");
            HSSFCellStyle style10 = getXssfCellStyle10(workbook, font);
            Log.d("Check10", "Check");
            HSSFCellStyle styleborder = getXssfCellStyle(workbook);
            Log.d("Check123", "Check");
            HSSFCellStyle stylborder = getXssfCellStyleBorder(workbook, (short) 3);
            Log.d("Check45", "Check");

            // Row 0 holds the title, merged across columns 0 to 8, so the header sections start at
            // row 1.
            int firmNameCounterValue = 1;

            HSSFRow rowhead = spreadsheet.createRow(0);
            rowhead.setHeight((short) 400);
            HSSFCell cell = rowhead.createCell(0);
            cell.setCellValue(getString(R.string.Purchase_order));
            cell.setCellStyle(style2);
            spreadsheet.addMergedRegion(new CellRangeAddress(0, 0, 0, 8));

            // Column is 6 when a delivery date is set and 7 otherwise. It is handed to whichever
            // header writer runs below.
            int column;
            if(deliveryDate!=null&&!deliveryDate.equals("")){
                column=6;
            }else {
                column=7;
            }

            // The firm name block is written only when the setting is on and the name is
            // non-empty. Otherwise only the id and date header is written.
            if (configurationData.getFirmNameVisible() && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {
                firmNameCounterValue = setFirmName(spreadsheet, style3, styleborder, firmNameCounterValue, column);
            } else {
                firmNameCounterValue = setIdDate(spreadsheet, firmNameCounterValue, column);
            }
            Log.d("aa_setFirmName", "" + firmNameCounterValue);

            // Each writer takes the last row index used and returns the last row it filled. The
            // next writer offsets from that value. Reordering these calls or changing an offset
            // can make two sections target the same row.
            int vendorCounter = setLable(spreadsheet, style2, style3, styleborder, style10, firmNameCounterValue);
            Log.d("aa_setLable", "" + firmNameCounterValue);
            // Amount columns and totals appear only when the total amount is non-null and is
            // neither "0.0" nor "".
            if (order.getTotalAmount() != null && (!order.getTotalAmount().equals("0.0") && !order.getTotalAmount().equals(""))) {
                if (configurationData.getProductBarcode() || configurationData.getProductCode()) {
                    vendorCounter = setOrderItemLable(spreadsheet, style6, styleborder, style7, style4, vendorCounter);

                } else {
                    vendorCounter = setOrderItemLableNoCode(spreadsheet, style6, styleborder, style7, style4, vendorCounter);
                }
                vendorCounter = setOrderProduct(spreadsheet, style5, styleborder, stylborder, vendorCounter);
                // The total-amount row is kept apart because setComment positions itself from it
                // in this branch. If products end at row 10, the total amount is at 12, the total
                // quantity at 13, the comment at 15 and the thank-you line at 19.
                int totalAmountCounter = setTotalAmount(spreadsheet, styleborder, stylborder, vendorCounter, style3, style6);
                vendorCounter = setTotalQuantity(spreadsheet, styleborder, stylborder, totalAmountCounter, style3);

                if (order.getNote().trim() != null || !order.getNote().trim().equals("") || (configurationData.getFirmSignature() || objExtraViewModel.getFirmDetail().getFirmSignature() != null || !objExtraViewModel.getFirmDetail().getFirmSignature().equals(""))) {
                    // setComment decides what to write. The note is written only when it is
                    // non-blank and not "null". The signature is written only when the signature
                    // setting is on.
                    vendorCounter = setComment(spreadsheet, styleborder, style6, totalAmountCounter, vendorCounter, workbook);
                }
                vendorCounter = setThankYou(spreadsheet, style2, vendorCounter);
            } else {

                if (configurationData.getProductBarcode() || configurationData.getProductCode()) {
                    vendorCounter = setOrderNoAmountLable(spreadsheet, style6, styleborder, style7, style4, vendorCounter);
                } else {
                    vendorCounter = setOrderNoAmountNoCodeLable(spreadsheet, style6, styleborder, style7, style4, vendorCounter);
                }

                vendorCounter = setOrderProduct(spreadsheet, style5, styleborder, stylborder, vendorCounter);
                // If products end at row 10, the total quantity lands at 12, the comment at 14 and
                // the thank-you line at 18.
                vendorCounter = vendorCounter + 1;
                vendorCounter = setTotalQuantity(spreadsheet, styleborder, stylborder, vendorCounter, style3);


                if (order.getNote().trim() != null || !order.getNote().trim().equals("") || (configurationData.getFirmSignature() || objExtraViewModel.getFirmDetail().getFirmSignature() != null || !objExtraViewModel.getFirmDetail().getFirmSignature().equals(""))) {
                    // Zero is passed because setComment re-checks the same amount condition and
                    // uses the quantity row when the amount is empty.
                    vendorCounter = setComment(spreadsheet, styleborder, style6, 0, vendorCounter, workbook);
                }
                vendorCounter = setThankYou(spreadsheet, style2, vendorCounter);


            }
            // The logo sits over columns 3 to 6 and rows 1 to 4. It is drawn only when the firm
            // name setting is on and a logo path is set.
            if(configurationData.getFirmNameVisible()){ if (objExtraViewModel.getFirmDetail().getFirmLogo() != null && !objExtraViewModel.getFirmDetail().getFirmLogo().equals("")) {
                getFirmImageExcel(workbook, spreadsheet, objExtraViewModel.getFirmDetail().getFirmLogo(), 3, 1, 6, 4);
            }}



            writeToFile(workbook, fileOutputStream, savedName);

            // The authority must match a FileProvider that the app declares, or getUriForFile
            // throws.
            Uri contentUri = FileProvider.getUriForFile(MainActivity.instance, "com.elveren.sales_assistant", saveFile);
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType(getString(R.string.application_excel));
            sharingIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            startActivity(Intent.createChooser(sharingIntent, getString(R.string.shareExcelusing_excel)));

        } catch (IOException e) {
            Log.d("file is created", "" + e);
            e.printStackTrace();
        }
        return savedName;
    }

    /**
     * Writes one row below the given index. The label is merged over columns 6 and 7 and the
     * quantity goes in column 8.
     */
    private int setTotalQuantity(HSSFSheet spreadsheet, HSSFCellStyle styleborder, HSSFCellStyle stylborder, int vendorCounter, HSSFCellStyle style3) {
        vendorCounter = vendorCounter + 1;
        HSSFRow objRow = spreadsheet.createRow(vendorCounter);
        HSSFCell objCell = objRow.createCell(6);
        objCell.setCellStyle(style3);
        objCell.setCellValue(getString(R.string.total_quantity));
        objCell = objRow.createCell(7);
        objCell.setCellStyle(styleborder);
        objCell = objRow.createCell(8);
        objCell.setCellStyle(stylborder);
        objCell.setCellValue(order.getTotalQty());
        spreadsheet.addMergedRegion(new CellRangeAddress(vendorCounter, vendorCounter, 6, 7));
        return vendorCounter;
    }

    /**
     * Writes two rows below the given index. The amount in words is merged over columns 2 to 4,
     * and the total, prefixed with the currency string, goes in column 8.
     */
    private int setTotalAmount(HSSFSheet spreadsheet, HSSFCellStyle styleborder, HSSFCellStyle stylborder, int vendorCounter, HSSFCellStyle style3, HSSFCellStyle style6) {
        vendorCounter = vendorCounter + 2;
        HSSFRow objRow = spreadsheet.createRow(vendorCounter);
        HSSFCell objCell = objRow.createCell(0);
        objCell.setCellValue(getString(R.string.amount_in_words)+"(" + getString(R.string.Rs) + ") : ");
        objCell.setCellStyle(style6);
        objCell = objRow.createCell(1);
        // Empty cells inside merged ranges are created only to carry a border style.
        objCell.setCellStyle(stylborder);
        objCell = objRow.createCell(2);
        getExcelAmountWords(objCell, orderTotalAmount);
        objCell.setCellStyle(styleborder);
        objCell = objRow.createCell(3);
        objCell.setCellStyle(stylborder);
        objCell = objRow.createCell(4);
        objCell.setCellStyle(stylborder);
        objCell = objRow.createCell(6);
        objCell.setCellStyle(style3);
        objCell.setCellValue(getString(R.string.total_amount));
        objCell = objRow.createCell(7);
        objCell.setCellStyle(styleborder);
        objCell = objRow.createCell(8);
        objCell.setCellStyle(stylborder);
        if (orderTotalAmount != null) {
            objCell.setCellValue(getString(R.string.Rs) + objFragmentHelper.getConvertedPrice(orderTotalAmount));
        }

        mergeRegion(spreadsheet, new CellRangeAddress(vendorCounter, vendorCounter, 6, 7), new CellRangeAddress(vendorCounter, vendorCounter, 0, 1), new CellRangeAddress(vendorCounter, vendorCounter, 2, 4));
        return vendorCounter;
    }

    /**
     * In the amount layout the row is three below the total-amount row. Otherwise it is two below
     * the total-quantity row. The returned row is where the thank-you offset starts.
     */
    private int setComment(HSSFSheet spreadsheet, HSSFCellStyle styleborder, HSSFCellStyle style6, int totalAmountCounter, int totalQtyCounter, HSSFWorkbook workbook) throws IOException {
        int commentCounter;

        if (order.getTotalAmount() != null && !order.getTotalAmount().equals("0.0") && !order.getTotalAmount().equals("")) {
            commentCounter = totalAmountCounter + 3;
        } else {
            commentCounter = totalQtyCounter + 2;
        }

        HSSFRow objRow = spreadsheet.createRow(commentCounter);
        if (!order.getNote().trim().equals("") && !order.getNote().trim().equals("null")) {
            HSSFCell objCell = objRow.createCell(0);
            objCell.setCellStyle(style6);
            objCell.setCellValue(getString(R.string.comment));
            objCell = objRow.createCell(1);
            objCell.setCellStyle(styleborder);
            objCell.setCellValue(order.getNote());
            objCell = objRow.createCell(3);
            objCell.setCellStyle(styleborder);
            objCell = objRow.createCell(4);
            objCell.setCellStyle(styleborder);
            objCell = objRow.createCell(2);
            objCell.setCellStyle(styleborder);
            spreadsheet.addMergedRegion(new CellRangeAddress(commentCounter, commentCounter, 1, 4));
        }
        if (configurationData.getFirmSignature()) {
            HSSFCell objCell = objRow.createCell(6);
            objCell.setCellValue(getString(R.string.signature));
            if (objExtraViewModel.getFirmDetail().getFirmSignature() != null && !objExtraViewModel.getFirmDetail().getFirmSignature().equals("")) {
                // The signature image spans columns 7 to 9, from the comment row to the row after
                // it.
                getFirmImageExcel(workbook, spreadsheet, objExtraViewModel.getFirmDetail().getFirmSignature(), 7, commentCounter, 9, commentCounter + 1);
            }

        }

        return commentCounter;
    }

    /**
     * The image argument is a file path, and the whole file is read into memory. Column 2 and row
     * 2 are where the anchored picture ends.
     */
    private void getFirmImageExcel(HSSFWorkbook workbook, HSSFSheet spreadsheet, String image, int col1, int row1, int col2, int row2) throws IOException {
        InputStream my_banner_image = new FileInputStream(image);
        byte[] bytes = IOUtils.toByteArray(my_banner_image);
        int my_picture_id = workbook.addPicture(bytes, 6);
        my_banner_image.close();
        CreationHelper helper = workbook.getCreationHelper();
        Drawing drawing = spreadsheet.createDrawingPatriarch();
        ClientAnchor anchor = helper.createClientAnchor();
        anchor.setCol1(col1);
        anchor.setRow1(row1);
        anchor.setCol2(col2);
        anchor.setRow2(row2);
        drawing.createPicture(anchor, my_picture_id);
    }

    /**
     * Writes four rows below the given index, merged over columns 2 to 6.
     */
    private int setThankYou(HSSFSheet spreadsheet, HSSFCellStyle style2, int vendorCounter) {
        vendorCounter = vendorCounter + 4;
        HSSFRow objRow = spreadsheet.createRow(vendorCounter);
        HSSFCell objCell = objRow.createCell(2);
        objCell.setCellValue(getString(R.string.thank_you));
        objCell.setCellStyle(style2);
        spreadsheet.addMergedRegion(new CellRangeAddress(vendorCounter, vendorCounter, 2, 6));
        return vendorCounter;
    }

    /**
     * "12.50" gives the words for 12, then " point ", then the words for 50. "12.0" gives only the
     * words for 12. Commas are stripped only when there is no dot. A part that is not a plain
     * integer makes parseInt throw NumberFormatException, which createExcel's IOException handler
     * does not catch.
     */
    private void getExcelAmountWords(HSSFCell objCell, String totalAmount) {

        String s;

        if (totalAmount.contains(".")) {
            String[] parts = totalAmount.split("\\.");
            int number1 = Integer.parseInt(parts[0]);
            int number2 = Integer.parseInt(parts[1]);
            if (number2 == 0) {

                String wordsAmount = convert(number1);
                objCell.setCellValue(wordsAmount);

            } else {
                number1 = Integer.parseInt(parts[0]);
                number2 = Integer.parseInt(parts[1]);
                String wordsAmount = convert(number1);
                String point = convert(number2);
                s = wordsAmount + " point " + point;
                objCell.setCellValue(s);
            }
        } else {
            totalAmount = totalAmount.replace(",","");
            Integer number = Integer.valueOf(totalAmount);
            String wordsAmount = convert(number);
            objCell.setCellValue(wordsAmount);
        }
    }
}
