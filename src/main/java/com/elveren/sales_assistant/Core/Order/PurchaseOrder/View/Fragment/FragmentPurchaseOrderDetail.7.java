package com.elveren.sales_assistant.Core.Order.PurchaseOrder.View.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.Toast;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Extra.DataModel.FromDB.SupportLanguage;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.util.CellRangeAddress;

public class FragmentPurchaseOrderDetail extends Fragment implements View.OnClickListener {

    private FragmentHelper objFragmentHelper;
    private ExtraViewModel objExtraViewModel;
    private SupportLanguage objSupportLanguage;

    private Order order;
    private String deliveryDate = "";
    private String orderDate;

    /**
     * Static, so all instances share these values; createPDF uses them for the file name.
     */
    public static Integer orderId;
    public static String purchaseOrderIdSeries;
    private String string;
    private SetGetConfig configurationData = null;

    private int setIdDate(HSSFSheet spreadsheet, int firmNameCounterValue, int column) {
        //ID
        HSSFRow row1 = spreadsheet.createRow(firmNameCounterValue);
        HSSFCell cell1 = row1.createCell(column);
        cell1.setCellValue(getString(R.string.purchase_id) + " #" + order.getPurchaseOrderIdSeries() + order.getOrderId());

        //Date
        HSSFRow row2 = spreadsheet.createRow(firmNameCounterValue + 1);
        HSSFCell cell2 = row2.createCell(column);
        cell2.setCellValue(getString(R.string.date) + " " + objFragmentHelper.getDateWithNoTime(orderDate));

        //Delivery Date
        HSSFRow row3 = spreadsheet.createRow(firmNameCounterValue + 2);
        HSSFCell cell3 = row3.createCell(column);
        // The delivery row is written even when empty, so the three merged rows and the returned
        // offset do not depend on whether a delivery date exists.
        if (deliveryDate != null && !deliveryDate.equals("")) {
            cell3.setCellValue(getString(R.string.delivery_date_collon) + " " + deliveryDate);
        } else {
            cell3.setCellValue("");
        }

        // Each line is merged from the given column through column 8.
        mergeRegion(spreadsheet, new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, column, 8),
                new CellRangeAddress(firmNameCounterValue + 1, firmNameCounterValue + 1, column, 8),
                new CellRangeAddress(firmNameCounterValue + 2, firmNameCounterValue + 2, column, 8));

        // Returns the last row written (start + 2), not the next free row; for a start of 5 it
        // fills rows 5, 6 and 7 and returns 7.
        firmNameCounterValue = firmNameCounterValue + 2;

        return firmNameCounterValue;
    }

    private int setBillHeader(HSSFSheet spreadsheet, HSSFCellStyle style2, int firmNameCounterValue) {
        ExtraViewModel objExtraViewModel = new ExtraViewModel(getActivity());
        if ((objExtraViewModel.getFirmDetail().getFirmName() == null
                || !objExtraViewModel.getFirmDetail().getFirmName().equals("")) && (objExtraViewModel.getFirmDetail()
                .getGstNo() == null || !objExtraViewModel.getFirmDetail().getGstNo().equals(""))
                && (objExtraViewModel.getFirmDetail().getFirmContactNo() == null
                || objExtraViewModel.getFirmDetail().getFirmContactNo().equals(""))
                && objExtraViewModel.getFirmDetail().getFirmEmail() != null) {
            objExtraViewModel.getFirmDetail().getFirmEmail().equals("");
        }

        int addBillTitle;
        // The title goes one row below the counter, or two when a non-empty firm name is shown;
        // for a counter of 3 that is row 5 or row 4. getFirmName is only read when the name is
        // visible.
        if (configurationData.getFirmNameVisible() && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {
            addBillTitle = firmNameCounterValue + 2;
        } else {
            addBillTitle = firmNameCounterValue + 1;
        }
        HSSFRow row2 = spreadsheet.createRow(addBillTitle);
        // HSSF row height is in twentieths of a point, so 400 gives a 20-point row.
        row2.setHeight((short) (400));
        HSSFCell cell1 = row2.createCell(0);
        cell1.setCellValue(getString(R.string.Purchase_order));
        cell1.setCellStyle(style2);
        // Spans columns 0 to 8, the same width as the ID and date rows.
        spreadsheet.addMergedRegion(new CellRangeAddress(addBillTitle, addBillTitle, 0, 8));
        firmNameCounterValue = addBillTitle;
        return firmNameCounterValue;
    }

    /**
     * Each style helper creates a new style in the workbook, and .xls files allow a limited number
     * of styles, so build them once per workbook and reuse them.
     */
    private HSSFCellStyle getXssfCellStyleBorder(HSSFWorkbook workbook, short center) {
        HSSFCellStyle stylborder = workbook.createCellStyle();
        stylborder.setBorderBottom((short) 7);
        stylborder.setBorderLeft((short) 7);
        stylborder.setBorderRight((short) 7);
        stylborder.setBorderTop((short) 7);
        stylborder.setAlignment(center);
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

    private HSSFCellStyle getXssfCellStyle6(HSSFWorkbook workbook, HSSFFont font) {
        HSSFCellStyle style6 = workbook.createCellStyle();
        style6.setBorderBottom((short) 7);
        style6.setBorderLeft((short) 7);
        style6.setBorderRight((short) 7);
        style6.setBorderTop((short) 7);
        style6.setFont(font);
        return style6;
    }

    private HSSFCellStyle getXssfCellStyle5(HSSFWorkbook workbook) {
        HSSFCellStyle style5 = getXssfCellStyleBorder(workbook, (short) 2);
        style5.setBorderBottom((short) 7);
        style5.setBorderLeft((short) 7);
        style5.setBorderRight((short) 7);
        style5.setBorderTop((short) 7);
        return style5;
    }

    private HSSFCellStyle getXssfCellStyle4(HSSFWorkbook workbook, HSSFFont font) {
        HSSFCellStyle style4 = workbook.createCellStyle();
        style4.setAlignment((short) 2);
        style4.setBorderBottom((short) 7);
        style4.setBorderLeft((short) 7);
        style4.setBorderRight((short) 7);
        style4.setBorderTop((short) 7);
        style4.setFont(font);
        return style4;
    }

    private HSSFCellStyle getXssfCellStyle3(HSSFWorkbook workbook, HSSFFont font) {
        // Produces the same settings as getXssfCellStyle6, but as a separate style object.
        HSSFCellStyle style3 = getXssfCellStyle6(workbook, font);
        return style3;
    }

    private HSSFCellStyle getXssfCellStyle10(HSSFWorkbook workbook, HSSFFont font) {
        HSSFCellStyle style10 = workbook.createCellStyle();
        style10.setAlignment((short) 3);
        return style10;
    }

    private HSSFCellStyle getXssfCellStyle(HSSFWorkbook workbook, HSSFFont font) {
        HSSFCellStyle style2 = workbook.createCellStyle();
        style2.setAlignment((short) 2);
        style2.setVerticalAlignment((short) 1);
        style2.setFont(font);
        return style2;
    }

    private HSSFCellStyle getXssfCellStyle9(HSSFWorkbook workbook, HSSFFont font) {
        HSSFCellStyle style7 = workbook.createCellStyle();
        style7.setAlignment((short) 3);
        style7.setBorderBottom((short) 7);
        style7.setBorderLeft((short) 7);
        style7.setBorderRight((short) 7);
        style7.setBorderTop((short) 7);
        style7.setFont(font);
        return style7;
    }

    private HSSFFont getXssfFont(HSSFWorkbook workbook) {
        HSSFFont font = workbook.createFont();
        font.setFontHeightInPoints((short) 10);
        font.setFontName("IMPACT");
        font.setColor((short) 8);
        return font;
    }


    /**
     * Closes the stream it was given, so the caller must not write to it again; the toast needs
     * the fragment to still be attached.
     */
    private void writeToFile(HSSFWorkbook workbook, FileOutputStream fileOutputStream, String fileName) throws IOException {
        Log.d("writeToFile", "writeToFile");
        workbook.write(fileOutputStream);
        fileOutputStream.flush();
        Log.d("Check", "Check");
        fileOutputStream.close();
        String toastMsg = fileName + " " + getString(R.string.excelGenerated);
        Toast.makeText((getActivity().getApplicationContext()), toastMsg, Toast.LENGTH_LONG).show();
    }

    private void shareFile(Pair<File, String> args) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        Uri uri = Uri.fromFile(args.first);
        sharingIntent.setType(getString(R.string.application_excel));
        sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(sharingIntent, getString(R.string.shareExcelusing_excel)));
    }

    /**
     * Chooses an asset font by language code: FreeSans for bn and hi, the CJK Noto font for ko,
     * Arial for the rest. Needs objSupportLanguage set and a non-null language.
     */
    private String getFontStyle() {
        String selectedLangauge = objSupportLanguage.getSelectedLanguage();
        Log.d("selected", "" + selectedLangauge);
        String FONT;
        if (selectedLangauge.equals("bn") || selectedLangauge.equals("hi"))
            FONT = "assets/FreeSans.ttf";
        else if (selectedLangauge.equals("ko"))
            FONT = "assets/NotoSansCJKsc-Regular.otf";
        else
            FONT = "assets/arial.ttf";
        return FONT;
    }

    private String createPDF() {
        File pdfFile = null;
        String namePdfFile = "";
        try {
            Document document = new Document();
            File file = getContext().getExternalFilesDir("Sales Assist/PurchaseOrderPdf");
            String extstore = String.valueOf(file);
            File myFile = new File(extstore);
            String nowDate = new FragmentHelper(MainActivity.instance).getDateForFile();
            // For a series "PO" and order 12 this gives "PurchaseOrder<date>#PO12.pdf".
            namePdfFile = "PurchaseOrder" + nowDate + "#" + purchaseOrderIdSeries + orderId + ".pdf";
            pdfFile = getFileObj(myFile, namePdfFile);
            int copyCount = 1;
            // Appends (1), (2), and so on until a name is free, so an earlier PDF for the same
            // order and timestamp is never overwritten.
            while (pdfFile.exists()) {
                namePdfFile = "PurchaseOrder " + nowDate + "#" + purchaseOrderIdSeries + orderId + "(" + copyCount + ").pdf";
                pdfFile = new File(myFile, namePdfFile);
                copyCount++;
            }

            String FONT = getFontStyle();
            String FONT1 = "assets/PlayfairDisplay-Regular.ttf";
            // IDENTITY_H with embedding writes the chosen font's glyphs into the PDF, so Bengali,
            // Hindi and Korean text renders on devices without the font.
            Font font13 = FontFactory.getFont(FONT, BaseFont.IDENTITY_H, true, 13, Font.NORMAL, BaseColor.DARK_GRAY);

            Font font13Bold = FontFactory.getFont(FONT, BaseFont.IDENTITY_H, true, 13, Font.BOLD, BaseColor.DARK_GRAY);
            Font f13Bold = FontFactory.getFont(FONT1, BaseFont.IDENTITY_H, true, 13, Font.BOLD, BaseColor.DARK_GRAY);

            Font font14 = FontFactory.getFont(FONT, BaseFont.IDENTITY_H, true, 14, Font.NORMAL, BaseColor.DARK_GRAY);
            Font f13 = FontFactory.getFont(FONT1, BaseFont.IDENTITY_H, true, 13, Font.NORMAL, BaseColor.DARK_GRAY);

            Font font14Bold = FontFactory.getFont(FONT, BaseFont.IDENTITY_H, true, 14, Font.BOLD, BaseColor.DARK_GRAY);


            Font font12 = FontFactory.getFont(FONT, BaseFont.IDENTITY_H, true, 12, Font.NORMAL, BaseColor.DARK_GRAY);
            Font font10 = FontFactory.getFont(FONT, BaseFont.IDENTITY_H, true, 10, Font.NORMAL, BaseColor.DARK_GRAY);

            // A built-in Times font, not one of the asset fonts, so this line is not embedded.
            Font f = new Font(Font.FontFamily.TIMES_ROMAN, 13, Font.BOLD, BaseColor.BLACK);

            // The writer must be attached before document.open, and content may only be added
            // between open and close.
            PdfWriter.getInstance(document, new FileOutputStream(pdfFile));
            document.open();

            PdfPTable headingTable = new PdfPTable(1);
            headingTable.setWidthPercentage(100);
            headingTable.addCell(createCell5(getString(R.string.Purchase_order), 1, 1));
            document.add(headingTable);

            FragmentActivity activity;
            activity = getActivity();
            ExtraViewModel objExtraViewModel = new ExtraViewModel(activity);

            getMainTable(document, objExtraViewModel, font14Bold, font14, font13Bold, font13, order);

            PdfPTable firmSellTable = new PdfPTable(3);
            PdfPTable vendorDetailTable = createVendorDetailTable(font13Bold, font12);
            vendorDetailTable.setSpacingAfter(10f);
            document.add(vendorDetailTable);
            PdfPTable detailTable = new PdfPTable(4);

            // The amount counts as present unless it is null, empty or exactly "0.0"; a value such
            // as "0" or "0.00" still picks an amount table.
            if (order.getTotalAmount() != null && !order.getTotalAmount().equals("0.0") && !order.getTotalAmount().equals("")) {
                // With an amount, the table without code columns is used only when both barcode
                // and product code are turned off.
                if (!configurationData.getProductBarcode() && !configurationData.getProductCode())
                    detailTable = createProductNoCodeTable(font13Bold, font10);
                else
                    detailTable = createProductDetailTable(font13Bold, font10);
            } else if (!configurationData.getProductBarcode()) {
                // Without an amount, the no-code variant likewise needs both flags off; any
                // barcode or code setting falls through to proDetailNoAmountTable.
                if (!configurationData.getProductCode())
                    detailTable = proDetailNoCodeAmountTable(font13Bold, font10);
                else
                    detailTable = proDetailNoAmountTable(font13Bold, font10);
            } else
                detailTable = proDetailNoAmountTable(font13Bold, font10);

            detailTable.setSpacingAfter(2f);
            document.add(detailTable);

            amtWordsTotalAmtPara(document, font13, font13Bold, f13Bold, font14, f13, font14Bold);
            CommentSignTable(document, FONT, objExtraViewModel, font13Bold, font13);

            String string = getString(R.string.thank_you);

            Paragraph para = new Paragraph(string, f);
            para.setAlignment(Element.ALIGN_CENTER);
            document.add(para);
            // Closing the document flushes and closes the file before the share intent points at
            // it.
            document.close();
            String toastMsg = namePdfFile + " " + getString(R.string.pdfGenerated);
            Toast.makeText((getActivity().getApplicationContext()), toastMsg, Toast.LENGTH_LONG).show();
            Log.d("document", "document");
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            // The authority must match the FileProvider declared in the manifest, and the PDF
            // folder must be covered by its paths.
            Uri uri = FileProvider.getUriForFile(MainActivity.instance, "com.elveren.sales_assistant", pdfFile);
            sharingIntent.setType(getString(R.string.application_pdf));

            sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(sharingIntent, getString(R.string.sharePdfusing_pdf)));

        } catch (DocumentException documentException) {
            documentException.printStackTrace();
            Toast.makeText(getActivity(), getActivity().getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
        } catch (FileNotFoundException fileNotFoundException) {
            fileNotFoundException.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return namePdfFile;
    }

    /**
     * Two-column block with the note on the left and the firm signature on the right; a null,
     * blank or literal "null" note leaves an empty left cell.
     */
    private void CommentSignTable(Document document, String FONT, ExtraViewModel objExtraViewModel, Font font14Bold, Font font14) throws DocumentException, IOException {

        Paragraph orderPara2 = new Paragraph();
        orderPara2.setSpacingAfter(5);
        PdfPTable myTab2 = new PdfPTable(2);
        myTab2.setWidthPercentage(100);
        myTab2.setWidths(new int[]{2, 2});

        if (order.getNote() == null || !order.getNote().trim().equals("") || configurationData.getFirmSignature()) {

            if (order.getNote() == null || order.getNote().trim().equals("") || order.getNote().trim().equals("null")) {

                // The default cell border is set before addCell, because a cell added from text or
                // a Phrase takes the default cell's settings at the moment it is added.
                myTab2.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                myTab2.addCell("");
            } else {
                Phrase PdfRetPhrase2 = new Phrase();
                PdfRetPhrase2.add(new Chunk(getString(R.string.comment), font14Bold));
                PdfRetPhrase2.add(new Chunk(" " + order.getNote().trim(), font14));

                myTab2.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                myTab2.addCell(PdfRetPhrase2);
            }
            // Every row of this two-column table needs both cells, because iText does not render
            // an incomplete last row; the empty cell keeps the note visible when no signature is
            // printed.
            if (configurationData.getFirmSignature()) {

                myTab2 = getFirmSignPdf(myTab2, objExtraViewModel, font14Bold);
            } else {
                myTab2.addCell("");
            }
            orderPara2.add(myTab2);
            document.add(orderPara2);
        } else {
            myTab2.getDefaultCell().setBorder(Rectangle.NO_BORDER);
            orderPara2.add(myTab2);
            document.add(orderPara2);
        }
    }
}
