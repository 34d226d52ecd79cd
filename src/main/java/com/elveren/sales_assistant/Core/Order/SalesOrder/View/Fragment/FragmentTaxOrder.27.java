package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetAddress;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.Customer.View.Fragment.CustomerSearchableSpinner;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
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
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.ClientAnchor;
import org.apache.poi.ss.usermodel.CreationHelper;
import org.apache.poi.ss.usermodel.Drawing;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.util.IOUtils;

/**
 * Builds the tax order PDF (iText) and Excel (POI HSSF) layouts. The Excel rows are placed by
 * counters that each helper takes and returns, so the order of the calls decides the row
 * positions.
 */
public class FragmentTaxOrder extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener {

    private ExtraViewModel objExtraViewModel;
    private CustomerSearchableSpinner nameSpinner;
    private Integer orderIdNo;
    private String orderIdSeries;
    private EditText etOrderComment;
    private SetGetPartyName setGetPartyName;
    private SetGetAddress billingAddress;
    private SetGetAddress shippingAddress;
    private String billingDetails = "";
    private String shippingDetails = "";
    private SetGetConfig configurationData = null;

    /**
     * Splits on the decimal point and words each side as a separate whole number. "12.50" reads
     * convert(12) + " point " + convert(50), and "12.00" reads like "12". The fraction is parsed
     * as an int, so "12.05" and "12.5" both give 5. A non-numeric part, or one beyond int range,
     * throws NumberFormatException to the caller.
     */
    private Phrase showAmountInWords(String amoountInWord, Phrase phrase17, Font font13Bold, Font bold, Font font13) {
        String currencySymbol = objExtraViewModel.getActiveCurrency().getCurrencySymbol();
        if (amoountInWord.contains(".")) {
            String[] array = amoountInWord.split("\\.");
            int a = Integer.parseInt(array[0]);
            int b = Integer.parseInt(array[1]);
            if (b == 0) {
                amoountInWord = convert(a);
                phrase17 = amountCurrency(phrase17, font13Bold, bold, font13, currencySymbol, amoountInWord);
            } else {
                a = Integer.parseInt(array[0]);
                b = Integer.parseInt(array[1]);
                String aconvert = convert(a);
                String bconvert = convert(b);
                amoountInWord = aconvert + " point " + (bconvert);
                phrase17 = amountCurrency(phrase17, font13Bold, bold, font13, currencySymbol, amoountInWord);
            }
        } else {
            Integer amt = Integer.valueOf(amoountInWord);
            String a = convert(amt);
            amoountInWord = a;
            phrase17 = amountCurrency(phrase17, font13Bold, bold, font13, currencySymbol, amoountInWord);
        }
        return phrase17;
    }

    /**
     * Always builds a new phrase of label, "(symbol) :" and the words. The phrase passed in is not
     * reused.
     */
    private Phrase amountCurrency(Phrase phrase18, Font font13Bold, Font bold, Font font13, String currencySymbol, String amoountInWord) {
        Phrase phrase17 = new Phrase();
        phrase17.add(new Chunk(getString(R.string.amount_in_words), font13Bold));
        String rupee = "(" + currencySymbol + ")" + " :";
        Chunk rupeechunk = new Chunk(rupee, bold);
        phrase17.add(rupeechunk);
        String inWords = " " + amoountInWord;
        Chunk unitchunk = new Chunk(inWords, font13);
        phrase17.add(unitchunk);
        return phrase17;
    }

    /**
     * Adds a two-column table: the comment goes on the left and the firm signature on the right.
     * Empty cells are added in place of either one, because iText renders only complete rows. When
     * there is no comment and no signature, an empty table with no cells is added instead. Comment
     * text that is the literal "null" counts as no comment.
     */
    private void CommentSignTable(Document document, String FONT, ExtraViewModel objExtraViewModel, Font bold, Font f13) throws DocumentException, IOException {
        Paragraph paragraph4 = new Paragraph();
        paragraph4.setSpacingAfter(5);
        PdfPTable commentSignTable = new PdfPTable(2);
        commentSignTable.setWidthPercentage(100);
        commentSignTable.setWidths(new int[]{2, 2});
        if (etOrderComment.getText().toString() != null && etOrderComment.getText().toString().trim().equals("") && !configurationData.getFirmSignature()) {
            commentSignTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
            paragraph4.add(commentSignTable);
            document.add(paragraph4);
        } else {
            if (!etOrderComment.getText().toString().trim().equals("") && !etOrderComment.getText().toString().trim().equals("null")) {
                Phrase phrase17 = new Phrase();
                phrase17.add(new Chunk(getString(R.string.comment), bold));
                phrase17.add(new Chunk(" " + etOrderComment.getText().toString().trim(), f13));
                commentSignTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                commentSignTable.addCell(phrase17);
            } else {
                commentSignTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                commentSignTable.addCell("");
            }
            if (configurationData.getFirmSignature()) {
                commentSignTable = getFirmSignPdf(commentSignTable, objExtraViewModel, bold);
            } else {
                commentSignTable.addCell("");
            }
            paragraph4.add(commentSignTable);
            document.add(paragraph4);
        }
    }

    private PdfPCell cellSmallFont(String cell1Data, int cellHorizantal, int paddingLeft, int paddingRight, Font f9) {
        PdfPCell cell4 = new PdfPCell(new Phrase(cell1Data, f9));
        cell4.setBorder(Rectangle.NO_BORDER);
        cell4.setPaddingLeft(paddingLeft);
        cell4.setPaddingRight(paddingRight);
        cell4.setHorizontalAlignment(cellHorizantal);
        return cell4;
    }

    /**
     * Appends one cell to pt: a nested table at 40% of the cell width with columns in a 2:5 ratio,
     * holding the signature label and then the image. It returns the same table instance it was
     * given.
     */
    private PdfPTable getFirmSignPdf(PdfPTable pt, ExtraViewModel objExtraViewModel, Font f9) throws DocumentException, IOException {
        PdfPCell cell4;
        PdfPTable commentSignTable = pt;
        PdfPTable leftEmptyTable = new PdfPTable(2);
        leftEmptyTable.setWidthPercentage(40);
        leftEmptyTable.setWidths(new int[]{2, 5});
        leftEmptyTable.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
        leftEmptyTable.addCell(cellSmallFont(getString(R.string.signature), Element.ALIGN_LEFT, 2, 0, f9));
        if (objExtraViewModel.getFirmDetail().getFirmSignature() != null && !objExtraViewModel.getFirmDetail().getFirmSignature().equals("")) {
            Image img = Image.getInstance(objExtraViewModel.getFirmDetail().getFirmSignature());
            // The size is scaled by pixels times dpi over 2. For example, a width of 200 at 96 dpi
            // gives 9600. createImageCell builds the cell with fit set, so the image is shrunk to
            // the cell width anyway.
            float scaler = ((new Float(img.getWidth())) * img.getDpiX() / 2f);
            float value2 = ((new Float(img.getHeight())) * img.getDpiY() / 2f);
            img.scaleAbsolute(scaler, value2);
            cell4 = createImageCell(img, 3, 0, 2, 0);
            leftEmptyTable.addCell(cell4);
        } else {
            cell4 = cellSmallFont("", Element.ALIGN_LEFT, 2, 0, f9);
            leftEmptyTable.addCell(cell4);
            leftEmptyTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
        }
        commentSignTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
        commentSignTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
        commentSignTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
        commentSignTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
        commentSignTable.addCell(leftEmptyTable);
        return commentSignTable;
    }

    private PdfPCell createImageCell(Image img, int paddingTop, int paddingBottom, int paddingLeft, int paddingRight) {
        // The fit flag scales the image to the cell width instead of keeping its absolute size.
        PdfPCell imageCell = new PdfPCell(img, true);
        imageCell.setBorder(Rectangle.NO_BORDER);
        imageCell.setPaddingBottom(paddingBottom);
        imageCell.setPaddingLeft(paddingLeft);
        imageCell.setPaddingTop(paddingTop);
        imageCell.setPaddingRight(paddingRight);
        imageCell.setHorizontalAlignment(Element.ALIGN_CENTER);
        return imageCell;
    }

    /**
     * Merges the three column blocks of one row. The ranges passed in are always 0-2, 3-5 and 6-8
     * on a single row.
     */
    private void mergeRegion(HSSFSheet spreadsheet, CellRangeAddress firmAddress, CellRangeAddress mobileNoName, CellRangeAddress gstEmailAddress) {
        spreadsheet.addMergedRegion(firmAddress);
        spreadsheet.addMergedRegion(mobileNoName);
        spreadsheet.addMergedRegion(gstEmailAddress);
    }

    /**
     * Merged cells in HSSF take their borders from each underlying cell's style. The filler cells
     * 1,2 / 4,5 / 7,8 are styled so the merged blocks 0-2, 3-5 and 6-8 show a full border. The
     * caller creates cells 0, 3 and 6.
     */
    private void customerBorder(HSSFCellStyle styleborder, HSSFRow row8) {
        HSSFCell cell = row8.createCell(1);
        cell.setCellStyle(styleborder);
        row8.createCell(2).setCellStyle(styleborder);
        row8.createCell(4).setCellStyle(styleborder);
        row8.createCell(5).setCellStyle(styleborder);
        row8.createCell(7).setCellStyle(styleborder);
        row8.createCell(8).setCellStyle(styleborder);
    }

    /**
     * Excel counterpart of showAmountInWords. It follows the same rules, but trims each part
     * before parsing and writes the words into cell11 instead of returning them.
     */
    private void getExcelAmountWords(HSSFCell cell11, String number) {
        if (number.contains(".")) {
            String[] array = number.split("\\.");
            int a = Integer.parseInt(array[0].trim());
            int b = Integer.parseInt(array[1].trim());
            if (b == 0) {
                number = convert(a);
                cell11.setCellValue(number);
            } else {
                a = Integer.parseInt(array[0].trim());
                b = Integer.parseInt(array[1].trim());
                String aconvert = convert(a);
                String bconvert = convert(b);
                number = aconvert + " point " + bconvert;
                cell11.setCellValue(number);
            }
        } else {
            Integer amt = Integer.valueOf(number);//first convert the string value to integer
            String a = convert(amt);//pass the integer param to the function
            number = a;
            cell11.setCellValue(number);
        }
    }

    /**
     * Writes the thank-you text merged over columns 2-6. It returns the same row index, so the
     * caller advances the counter.
     */
    private int setThankYou(HSSFSheet spreadsheet, HSSFCellStyle style2, int thankYouRowCounter) {
        int thankYouCounter = thankYouRowCounter;
        HSSFRow row19 = spreadsheet.createRow(thankYouCounter);
        HSSFCell cell18 = row19.createCell(2);
        cell18.setCellValue(getString(R.string.thank_you));
        cell18.setCellStyle(style2);
        spreadsheet.addMergedRegion(new CellRangeAddress(thankYouCounter, thankYouCounter, 2, 6));
        return thankYouCounter;

    }

    /**
     * Writes the header row at firmNameCounterValue + 2 and the party name row just below it, then
     * returns the index of the name row. For example, a counter of 4 gives the header on row 6,
     * the names on row 7, and returns 7.
     */
    private int setLable(HSSFSheet spreadsheet, HSSFCellStyle style3, HSSFCellStyle styleborder, int firmNameCounterValue) {
        return setValueAtRow5(spreadsheet, styleborder, setCustomerDetail(spreadsheet, style3, styleborder, firmNameCounterValue));
    }

    /**
     * Writes the customer row at firmNameCounterValue + 1: contact number in block 0-2, billing
     * address in 3-5 and shipping address in 6-8. It also stores the addresses in billingDetails
     * and shippingDetails. An address that is missing or blank leaves its cell empty but still
     * bordered.
     */
    private int setCustomerDetail(HSSFSheet spreadsheet, HSSFCellStyle styleborder, int firmNameCounterValue) {
        // Sets the setGetPartyName field that setValueAtRow5 reads later. setLable does not set
        // it, so this overload must run before setLable for the party name row to have data.
        setGetPartyName = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
        String customerDetails = "";
        // billingAddress and shippingAddress are read only after this call. Reordering these lines
        // makes the row show the previous party's addresses.
        setAddress(setGetPartyName);
        if (setGetPartyName.getContactNo() != null && !setGetPartyName.getContactNo().equals("")) {
            customerDetails = setGetPartyName.getContactNo();
        }
        int i = firmNameCounterValue + 1;
        HSSFRow row8 = spreadsheet.createRow(i);
        HSSFCell cell11 = row8.createCell(0);
        cell11.setCellValue(customerDetails);
        cell11.setCellStyle(styleborder);

        customerBorder(styleborder, row8);
        cell11 = row8.createCell(6);
        if (shippingAddress != null && shippingAddress.getAddress() != null && !shippingAddress.getAddress().trim().equals("")) {
            shippingDetails = shippingAddress.getAddress();
            cell11.setCellValue(shippingAddress.getAddress());
        }
        cell11.setCellStyle(styleborder);

        cell11 = row8.createCell(3);
        if (billingAddress != null && billingAddress.getAddress() != null && !billingAddress.getAddress().trim().equals("")) {
            billingDetails = billingAddress.getAddress();
            cell11.setCellValue(billingAddress.getAddress());
        }
        cell11.setCellStyle(styleborder);

        mergeRegion(spreadsheet, new CellRangeAddress(i, i, 0, 2), new CellRangeAddress(i, i, 3, 5), new CellRangeAddress(i, i, 6, 8));
        return i;
    }

    private int setCustomerDetail(HSSFSheet spreadsheet, HSSFCellStyle style3, HSSFCellStyle styleborder, int firmNameCounterValue) {
        int i = firmNameCounterValue + 2;
        HSSFRow row4 = spreadsheet.createRow(i);
        row4.setHeight((short) 400);
        HSSFCell cell15 = row4.createCell(0);
        cell15.setCellValue(getString(R.string.customerDetails_table_pdf));
        cell15.setCellStyle(style3);
        row4.createCell(1).setCellStyle(styleborder);
        row4.createCell(2).setCellStyle(styleborder);

        cell15 = row4.createCell(3);
        cell15.setCellValue(getString(R.string.billingDetails_table_pdf));
        cell15.setCellStyle(style3);
        row4.createCell(4).setCellStyle(styleborder);
        row4.createCell(5).setCellStyle(styleborder);

        cell15 = row4.createCell(6);
        cell15.setCellValue(getString(R.string.shippingDetails_table_pdf));
        cell15.setCellStyle(style3);
        row4.createCell(7).setCellStyle(styleborder);
        row4.createCell(8).setCellStyle(styleborder);

        mergeRegion(spreadsheet, new CellRangeAddress(i, i, 0, 2), new CellRangeAddress(i, i, 3, 5), new CellRangeAddress(i, i, 6, 8));
        return i;
    }

    /**
     * Repeats the party name at the start of each of the three blocks, one row below
     * firmNameCounterValue, and returns that row index.
     */
    private int setValueAtRow5(HSSFSheet spreadsheet, HSSFCellStyle styleborder, int firmNameCounterValue) {
        int i = firmNameCounterValue + 1;
        HSSFRow row5 = spreadsheet.createRow(i);
        HSSFCell cell14 = row5.createCell(0);
        cell14.setCellValue(setGetPartyName.getPartyName());
        cell14.setCellStyle(styleborder);

        cell14 = row5.createCell(3);
        cell14.setCellValue(setGetPartyName.getPartyName());
        cell14.setCellStyle(styleborder);

        cell14 = row5.createCell(6);
        cell14.setCellValue(setGetPartyName.getPartyName());
        cell14.setCellStyle(styleborder);

        cell14 = row5.createCell(1);
        cell14.setCellStyle(styleborder);
        row5.createCell(2).setCellStyle(styleborder);

        row5.createCell(4).setCellStyle(styleborder);
        row5.createCell(5).setCellStyle(styleborder);

        row5.createCell(7).setCellStyle(styleborder);
        row5.createCell(8).setCellStyle(styleborder);


        mergeRegion(spreadsheet, new CellRangeAddress(i, i, 0, 2), new CellRangeAddress(i, i, 3, 5), new CellRangeAddress(i, i, 6, 8));
        return i;
    }

    /**
     * Writes the order workbook under the app's external files directory and opens a share chooser
     * for it. Returns the chosen file name. After an IOException it returns the name built so far,
     * or "" if the failure came before the name was built.
     */
    private String saveShareExcel() {
        FileOutputStream outputStream;
        String filename = "";
        try {
            File fileSubDirectory = getContext().getExternalFilesDir(("Sales Assist/SalesOrderExcel"));
            File subDir = new File(String.valueOf(fileSubDirectory));
            FragmentHelper dateFragmentHelper = new FragmentHelper(MainActivity.instance);
            String dateTime = dateFragmentHelper.getDateForFile();
            filename = "SalesOrder" + dateTime + "#" + orderIdSeries + orderIdNo + ".xls";
            File saveFile = new File(subDir, filename);
            saveFile.setReadable(true);
            saveFile.setExecutable(true);
            saveFile.setWritable(true);
            int duplicasyNo = 1;
            // Appends "(1)", "(2)" and so on until the name is free, so an existing export is
            // never overwritten.
            while (saveFile.exists()) {
                filename = "SalesOrder " + dateTime + "#" + orderIdSeries + orderIdNo + "(" + duplicasyNo + ")" + ".xls";
                saveFile = new File(subDir, filename);
                duplicasyNo++;
            }
            // Opening a FileWriter creates the file or truncates it to empty. The workbook is then
            // written through the separate FileOutputStream below.
            FileWriter fileWriter = new FileWriter(saveFile);
            MediaScannerConnection.scanFile(MainActivity.instance, new String[]{(saveFile).toString()}, null, null);
            BufferedWriter fbw = new BufferedWriter(fileWriter);

            outputStream = new FileOutputStream((saveFile));
            createTablesOfExcel(filename, outputStream);
            // The authority string must match the FileProvider authority declared in the manifest.
            // Otherwise getUriForFile throws IllegalArgumentException.
            Uri uri = FileProvider.getUriForFile(MainActivity.instance, "com.elveren.sales_assistant", saveFile);
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType(getString(R.string.application_excel));
            sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(sharingIntent, getString(R.string.shareExcelusing_excel)));
        } catch (IOException e) {
            Log.d("file is created", "" + e);
            e.printStackTrace();
        }
        return filename;
    }

    /**
     * Writes the item header row at firmNameCounterValue + 2 and returns that index. Product name
     * spans columns 1-3. With UOM, Qty, Price and Unit take columns 4-6 and Amount spans 7-8.
     * Without UOM, Amount spans 6-8. Both layouts end at column 8 so the grid matches the three
     * 3-column blocks above.
     */
    private int setOrderItemNoCodeLable(HSSFSheet spreadsheet, HSSFCellStyle style6, HSSFCellStyle styleborder, HSSFCellStyle style7, HSSFCellStyle style4, int firmNameCounterValue, Boolean uomVisible) {
        int i = firmNameCounterValue + 2;
        if (uomVisible) {
            HSSFRow row5 = spreadsheet.createRow(i);
            row5.setHeight((short) 400);

            HSSFCell cell13 = row5.createCell(0);
            cell13.setCellValue("#");
            cell13.setCellStyle(style4);

            cell13 = row5.createCell(1);
            cell13.setCellValue(getString(R.string.product_name_head));
            cell13.setCellStyle(style6);
            HSSFCell cell112 = row5.createCell(2);
            cell112.setCellStyle(styleborder);
            row5.createCell(3).setCellStyle(styleborder);

            cell13 = row5.createCell(4);
            cell13.setCellValue(getString(R.string.qty_hint));
            cell13.setCellStyle(style7);

            cell13 = row5.createCell(5);
            cell13.setCellValue(getString(R.string.price));
            cell13.setCellStyle(style7);

            cell13 = row5.createCell(6);
            cell13.setCellValue(getString(R.string.unit));
            cell13.setCellStyle(style7);

            cell13 = row5.createCell(7);
            cell13.setCellValue(getString(R.string.amount));
            cell13.setCellStyle(style7);
            HSSFCell cell11 = row5.createCell(8);
            cell11.setCellStyle(styleborder);
            spreadsheet.addMergedRegion(new CellRangeAddress(i, i, 7, 8));

        } else {
            HSSFRow row5 = spreadsheet.createRow(i);
            row5.setHeight((short) 400);

            HSSFCell cell13 = row5.createCell(0);
            cell13.setCellValue("#");
            cell13.setCellStyle(style4);

            cell13 = row5.createCell(1);
            cell13.setCellValue(getString(R.string.product_name_head));
            cell13.setCellStyle(style6);
            HSSFCell cell112 = row5.createCell(2);
            cell112.setCellStyle(styleborder);
            row5.createCell(3).setCellStyle(styleborder);

            cell13 = row5.createCell(4);
            cell13.setCellValue(getString(R.string.qty_hint));
            cell13.setCellStyle(style7);

            cell13 = row5.createCell(5);
            cell13.setCellValue(getString(R.string.price));
            cell13.setCellStyle(style7);

            cell13 = row5.createCell(6);
            cell13.setCellValue(getString(R.string.amount));
            cell13.setCellStyle(style7);

            cell13 = row5.createCell(7);
            cell13.setCellStyle(styleborder);
            HSSFCell cell11 = row5.createCell(8);
            cell11.setCellStyle(styleborder);
            spreadsheet.addMergedRegion(new CellRangeAddress(i, i, 6, 8));

        }
        spreadsheet.addMergedRegion(new CellRangeAddress(i, i, 1, 3));
        return i;
    }

    /**
     * Uses the row at totalCounter itself without advancing, and returns that same index. The
     * comment label goes in column 0 and the text spans columns 1-4. The signature label goes in
     * column 6, with the image placed from column 7 to the start of column 9 on this row.
     */
    private int setComment(HSSFSheet spreadsheet, HSSFCellStyle styleborder, HSSFCellStyle style6, HSSFCellStyle stylborder, int totalCounter, HSSFWorkbook workbook, HSSFCellStyle style10) throws IOException {
        int commentCounter = totalCounter;
        HSSFRow row = spreadsheet.createRow(commentCounter);
        if (!etOrderComment.getText().toString().trim().equals("") && !etOrderComment.getText().toString().trim().equals("null")) {
            HSSFCell cell = row.createCell(0);
            cell.setCellStyle(style6);
            cell.setCellValue(getString(R.string.comment));

            cell = row.createCell(1);
            cell.setCellStyle(styleborder);
            cell.setCellValue(etOrderComment.getText().toString());
            HSSFCell cell11 = row.createCell(2);
            cell11.setCellStyle(styleborder);
            row.createCell(3).setCellStyle(styleborder);
            row.createCell(4).setCellStyle(styleborder);
            row.createCell(2).setCellStyle(styleborder);
            spreadsheet.addMergedRegion(new CellRangeAddress(commentCounter, commentCounter, 1, 4));
        }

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

    /**
     * Registers the file bytes as a PNG picture whatever the file holds, so the signature file at
     * signUrl is expected to be PNG data. On HSSF sheets createDrawingPatriarch removes any
     * drawings already on the sheet, so call this once per sheet or earlier pictures disappear.
     * The anchor corners have zero offsets, so the picture fills from (col1,row1) up to the
     * top-left of (col2,row2).
     */
    private void getFirmImageExcel(HSSFWorkbook workbook, HSSFSheet spreadsheet, String signUrl, int col1, int row1, int col2, int row2) throws IOException {
        InputStream my_banner_image = new FileInputStream(signUrl);
        byte[] bytes = IOUtils.toByteArray(my_banner_image);
        int my_picture_id = workbook.addPicture(bytes, Workbook.PICTURE_TYPE_PNG);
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
}
