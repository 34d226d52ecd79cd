package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Toast;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import com.google.android.material.snackbar.Snackbar;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.CMYKColor;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Extra.DataModel.FromDB.SupportLanguage;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderAttributeDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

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
 * Quote detail screen that builds PDF parts with iText and an .xls sheet with Apache POI HSSF.
 * Sheet rows use columns 0 to 8.
 */
public class FragmentQuoteDetail extends Fragment implements View.OnClickListener {
    private OrderViewModel objOrderViewModel;

    private SetGetConfig configurationData;


    /**
     * Static, so it is shared by every instance. setOrderAttribute reads it together with
     * orderIdSeries.
     */
    public static int orderIdNo = 0;
    private String orderIdSeries, string;

    private FragmentHelper objFragmentHelper;

    private ExtraViewModel objExtraViewModel;

    private SupportLanguage objSupportLanguage;

    private Order order;

    //word tables used to convert number into words
    private String st1[];

    /**
     * convert indexes this 0 to 3, one entry for each group above the last two digits, in rising
     * place value.
     */
    private String st2[];

    private String st3[];

    private String st4[];

    private String fileNameExcel = "";

    private CoordinatorLayout coordinatorLayout;

    private void getFirmDetailTable(PdfPTable mainTable, ExtraViewModel objExtraViewModel, Font font14Bold, Font font13Bold) {
        PdfPTable tableFirm = new PdfPTable(1);
        if (configurationData.getFirmNameVisible() && configurationData.getFirmNameVisible() != null) {
            if (objExtraViewModel.getFirmDetail().getFirmName() != null && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {
                tableFirm.setWidthPercentage(50);
                tableFirm.setHorizontalAlignment(Element.ALIGN_LEFT);
                tableFirm.addCell(cellSmallFont(objExtraViewModel.getFirmDetail().getFirmName().trim(), Element.ALIGN_LEFT, 0, 0, font13Bold));

                if (objExtraViewModel.getFirmDetail().getGstNo() != null && !objExtraViewModel.getFirmDetail().getGstNo().equals(""))
                    tableFirm.addCell(createCell1(objExtraViewModel.getFirmDetail().getGstNo().trim(), Element.ALIGN_LEFT));

                if (!objExtraViewModel.getFirmDetail().getFirmContactNo().equals(""))
                    tableFirm.addCell(createCell1(String.valueOf(objExtraViewModel.getFirmDetail().getFirmContactNo()), Element.ALIGN_LEFT));

                if (objExtraViewModel.getFirmDetail().getFirmEmail() != null && !objExtraViewModel.getFirmDetail().getFirmEmail().equals(""))
                    tableFirm.addCell(createCell1(objExtraViewModel.getFirmDetail().getFirmEmail().trim(), Element.ALIGN_LEFT));
                String address = getFirmAddress(objExtraViewModel);
                tableFirm.addCell(createCell1(address, Element.ALIGN_LEFT));

                mainTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                mainTable.addCell(tableFirm);
            } else {
                // An empty cell still goes in, so mainTable gets one cell either way and its
                // column layout does not shift.
                tableFirm.addCell(createCell1("", Element.ALIGN_LEFT));
                mainTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                mainTable.addCell(tableFirm);
            }
        } else {
            // Same as above when the firm name is hidden.
            tableFirm.addCell(createCell1("", Element.ALIGN_LEFT));
            mainTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
            mainTable.addCell(tableFirm);
        }

    }


    //join small text
    private PdfPCell createCell5(String content, int col, int align) throws IOException, DocumentException {

        String FONT = getFontStyle();

        // IDENTITY_H with embedding on, so the chosen font's glyphs for non-Latin scripts are
        // written into the PDF.
        Font font1 = FontFactory.getFont(FONT, BaseFont.IDENTITY_H, true, 14, Font.BOLD, BaseColor.BLACK);

        PdfPCell cell = new PdfPCell(new Phrase(content, font1));

        cell.setColspan(col);
        cell.setHorizontalAlignment(align);
        cell.setPaddingBottom(6);
        cell.setBorder(Rectangle.NO_BORDER);
        // Variable borders allow only the top and bottom lines to be drawn, each 1 pt in the given
        // colour.
        cell.setUseVariableBorders(true);
        cell.setBorderWidthBottom(1);
        cell.setBorderWidthTop(1);
        cell.setBorderColor(new CMYKColor(0, 13, 87, 3));


        return cell;
    }

    //pick the font file for the selected language
    private String getFontStyle() {
        String FONT;
        String selectedLangauge = objSupportLanguage.getSelectedLanguage();
        Log.d("selected", "" + selectedLangauge);
        // Codes are compared exactly. Anything else, including a different spelling, falls back to
        // arial.
        if (selectedLangauge.equals("bn") || selectedLangauge.equals("hi") || selectedLangauge.equals("guj")) {
            FONT = "assets/FreeSans.ttf";
        } else if (selectedLangauge.equals("ko")) {
            FONT = "assets/NotoSansCJKsc-Regular.otf";
        }else {
            FONT = "assets/arial.ttf";
        }
        return FONT;
    }

    //snackbar for excel
    private void excelSnackbar() {
        Snackbar snackbar = Snackbar.make(coordinatorLayout, fileNameExcel + " is Saved", Snackbar.LENGTH_INDEFINITE).setAction("View", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This must resolve to the same directory the workbook was written to. The
                // authority passed to getUriForFile must match the FileProvider declared for the
                // app, or it throws IllegalArgumentException.
                File fileSubDirectory = getContext().getExternalFilesDir("Sales Assist/SalesOrderExcel");
                File subDir = new File(String.valueOf(fileSubDirectory));
                // fileNameExcel is read when View is tapped, so it names the most recent export.
                File file = new File(subDir, fileNameExcel);
                Uri uri = FileProvider.getUriForFile(MainActivity.instance, "com.elveren.sales_assistant", file);

                Intent intent = new Intent(Intent.ACTION_VIEW);
                if (fileNameExcel.toString().contains(".xls")) {
                    intent.setDataAndType(uri, "application/vnd.ms-excel");
                }

                intent.putExtra(Intent.EXTRA_STREAM, uri);
                // Grant temporary read permission to the content URI
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Without this grant, the viewing app cannot read the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // Reached when no installed app handles the intent.
                    Toast.makeText(getActivity(), getString(R.string.noApplicationFound) + " ExcelSheet", Toast.LENGTH_SHORT).show();
                }
            }
        });
        snackbar.getView().setBackgroundColor(android.graphics.Color.BLACK);
        snackbar.show();
    }

    private void writeToFile(HSSFWorkbook workbook, FileOutputStream fileOutputStream, String fileName) throws IOException {
        workbook.write(fileOutputStream);
        fileOutputStream.flush();
        // Closes the stream the caller opened, so it cannot be used afterwards.
        fileOutputStream.close();
        String toastMsg = fileName + " " + getString(R.string.excelGenerated);
        Toast.makeText(getActivity().getApplicationContext(), toastMsg, Toast.LENGTH_LONG).show();
    }

    //to set thank you text to excel file
    private int setThankYou(HSSFSheet spreadsheet, HSSFCellStyle style2, int thankYouRowCounter) {
        HSSFCell cell;
        // Returns the row it wrote, not the next one.
        int thankYouCounter = thankYouRowCounter;
        HSSFRow row3;
        row3 = spreadsheet.createRow(thankYouCounter);
        cell = row3.createCell(2);
        cell.setCellValue(getString(R.string.thank_you));
        cell.setCellStyle(style2);

        spreadsheet.addMergedRegion(new CellRangeAddress(thankYouCounter, thankYouCounter, 2, 6));

        return thankYouCounter;
    }

    private void getFirmImageExcel(HSSFWorkbook workbook, HSSFSheet spreadsheet, String image, int col1, int row1, int col2, int row2) throws IOException {
        InputStream my_banner_image = new FileInputStream(image);
        byte[] bytes = IOUtils.toByteArray(my_banner_image);
        int my_picture_id = workbook.addPicture(bytes, Workbook.PICTURE_TYPE_PNG);
        my_banner_image.close();
        CreationHelper helper = workbook.getCreationHelper();
        //creates the top-level drawing patriarch
        Drawing drawing = spreadsheet.createDrawingPatriarch();
        //create an anchor with upper left cell _and_ bottom right cell
        ClientAnchor anchor = helper.createClientAnchor();

        // The anchor spans from (col1, row1) to (col2, row2), and the picture is stretched to fill
        // those cells.
        anchor.setCol1(col1);
        anchor.setRow1(row1);
        anchor.setCol2(col2);
        anchor.setRow2(row2);

        drawing.createPicture(anchor, my_picture_id);
    }

    //to set comment and signature to excel file
    private int setComment(HSSFSheet spreadsheet, HSSFCellStyle styleborder, HSSFCellStyle style6, HSSFCellStyle stylborder, int totalCounter, HSSFWorkbook workbook, HSSFCellStyle style10) throws IOException {
        // Returns the row it wrote, not the next one, so the caller has to advance.
        int commentCounter = totalCounter;

        HSSFRow row4;
        HSSFCell cell;
        row4 = spreadsheet.createRow(commentCounter);
        // A note stored as the text "null" is treated as empty.
        if (!order.getNote().trim().equals("") && !order.getNote().trim().equals("null")) {
            cell = row4.createCell(0);
            cell.setCellStyle(style6);
            cell.setCellValue(getString(R.string.comment));

            cell = row4.createCell(1);
            cell.setCellStyle(styleborder);
            cell.setCellValue(order.getNote());

            cell = row4.createCell(2);
            cell.setCellStyle(styleborder);

            cell = row4.createCell(3);
            cell.setCellStyle(styleborder);

            cell = row4.createCell(4);
            cell.setCellStyle(styleborder);

            cell = row4.createCell(2);
            cell.setCellStyle(styleborder);

            spreadsheet.addMergedRegion(new CellRangeAddress(commentCounter, commentCounter, 1, 4));


        }

        if (configurationData.getFirmSignature()) {
            cell = row4.createCell(6);
            cell.setCellStyle(style10);
            cell.setCellValue(getString(R.string.signature));
            if (objExtraViewModel.getFirmDetail().getFirmSignature() != null && !objExtraViewModel.getFirmDetail().getFirmSignature().equals("")) {
                // The picture spans columns 7 to 9 of this row and the next, so it overlaps the
                // following row.
                getFirmImageExcel(workbook, spreadsheet, objExtraViewModel.getFirmDetail().getFirmSignature(), 7, commentCounter, 9, commentCounter + 1);
            }
        }

        return commentCounter;
    }

    //to set order attributes to excel file
    private int setOrderAttribute(HSSFSheet spreadsheet, HSSFCellStyle styleborder, HSSFCellStyle style6, HSSFCellStyle stylborder, int attributeRowCounter) {
        HSSFRow row14;
        HSSFCell cell11;
        ArrayList<OrderAttributeDetail> orderAttributeList = objOrderViewModel.getOrderAttributesDetail(orderIdNo, orderIdSeries, "update");

        // With no attributes, nothing is written and the counter comes back unchanged.
        if (orderAttributeList.size() > 0) {
            row14 = spreadsheet.createRow(attributeRowCounter);

            cell11 = row14.createCell(0);
            cell11.setCellValue(getActivity().getString(R.string.additional_information));
            cell11.setCellStyle(style6);

            cell11 = row14.createCell(3);
            cell11.setCellStyle(styleborder);

            setBorders(styleborder, stylborder, row14);

            spreadsheet.addMergedRegion(new CellRangeAddress(attributeRowCounter, attributeRowCounter, 0, 8));

            for (int count = 0; count < orderAttributeList.size(); count++) {
                // Keys containing "Image" (case-sensitive) are left out and use no row.
                if (!orderAttributeList.get(count).getAttributeKey().trim().contains("Image")) {
                    String orderAttribute = orderAttributeList.get(count).getAttributeKey();
                    String orderAttributeValue = objFragmentHelper.getConvertedPrice(orderAttributeList.get(count).getOrderAttributeValue());
                    // Each attribute goes on the row after the current counter, so a heading at
                    // row 10 puts attributes on rows 11, 12 and so on.
                    setAttributeValue(spreadsheet, styleborder, style6, stylborder, attributeRowCounter, orderAttribute, orderAttributeValue);
                    attributeRowCounter++;
                }

            }
            // Steps past the last written row, so the returned value is the first free row. A
            // heading at row 10 with two attributes returns 13.
            attributeRowCounter++;
        }
        return attributeRowCounter;
    }


    //to set value of attribute to excel file
    private Integer setAttributeValue(HSSFSheet spreadsheet, HSSFCellStyle styleborder, HSSFCellStyle style3, HSSFCellStyle stylborder, int rowCounterValue, String Name, String Value) {
        HSSFRow row;
        HSSFCell cell;
        row = spreadsheet.createRow(rowCounterValue + 1);

        spreadsheet.addMergedRegion(new CellRangeAddress(rowCounterValue + 1, rowCounterValue + 1, 0, 2));
        spreadsheet.addMergedRegion(new CellRangeAddress(rowCounterValue + 1, rowCounterValue + 1, 3, 8));
        cell = row.createCell(0);
        cell.setCellStyle(styleborder);
        cell.setCellValue(Name);

        cell = row.createCell(3);
        cell.setCellValue(Value);
        cell.setCellStyle(styleborder);

        setBorders(styleborder, stylborder, row);

        // The caller ignores this value and advances its own counter.
        return rowCounterValue + 1;
    }


    //to set border to cell
    private void setBorders(HSSFCellStyle styleborder, HSSFCellStyle stylborder, HSSFRow row) {
        HSSFCell cell;
        cell = row.createCell(1);
        cell.setCellStyle(stylborder);
        cell = row.createCell(2);
        cell.setCellStyle(stylborder);

        cell = row.createCell(4);
        cell.setCellStyle(styleborder);
        cell = row.createCell(5);
        cell.setCellStyle(styleborder);

        cell = row.createCell(6);
        cell.setCellStyle(stylborder);
        cell = row.createCell(8);
        cell.setCellStyle(stylborder);

        cell = row.createCell(7);
        cell.setCellStyle(stylborder);
    }

    //to convert number into words
    public String convert(int number) {
        // n tracks which group of digits is being handled
        int n = 1;
        int word;
        // The result is built in a shared field, so each call wipes the previous result. Callers
        // must copy it out before converting again.
        string = "";
        // Digits are consumed from the low end in groups of two, one, two, two and two. 123456 is
        // read as 56, then 4, then 23, then 1. Each group's words are prepended, so the highest
        // group ends up first. Zero skips the loop and returns an empty string.
        while (number != 0) {
            switch (n) {
                case 1:
                    word = number % 100;
                    pass(word);
                    // The joining word is added only when a higher part exists and the last two
                    // digits are not both zero. For example, it is added for 105 but not for 100
                    // or 45.
                    if (number > 100 && number % 100 != 0) {
                        show(getString(R.string.and_));
                    }
                    number /= 100;
                    break;

                case 2:
                    // Only one digit is taken here, so the next group starts at the thousands
                    // place.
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

    //prepend text to the word result
    public void show(String s) {
        // Prepends s, so text from later calls appears earlier in the result.
        String st = string;
        string = s;
        string += st;
    }

    /**
     * Writes the words for 0 to 99. st1 is indexed 0 to 9, st3 by the value minus 10, and st4 by
     * the tens digit minus 2. This needs tables of at least 10, 10 and 8 entries.
     */
    public void pass(int number) {
        int q;
        if (number < 10)
            show(st1[number]);

        if (number > 9 && number < 20)
            show(st3[number - 10]);
        if (number > 19) {
            // For 47 the units word is prepended first and the tens word last, giving st4[2] + " "
            // + st1[7].
            int word = number % 10;
            if (word == 0) {
                q = number / 10;
                show(st4[q - 2]);
            } else {
                q = number / 10;
                show(st1[word]);
                show(" ");
                show(st4[q - 2]);
            }
        }
    }


    //add amount in words
    private int setAmountInWords(HSSFSheet spreadsheet, HSSFCellStyle style6, HSSFCellStyle styleborder, HSSFCellStyle stylborder, String totalAmount, int totalCounter) {
        int amountInWordsCounter = totalCounter;
        HSSFRow row;
        HSSFCell cell;
        row = spreadsheet.createRow(amountInWordsCounter);

        cell = row.createCell(0);
        cell.setCellValue(getString(R.string.amount_in_words) + "(" + getString(R.string.Rs) + ") : ");
        cell.setCellStyle(style6);

        cell = row.createCell(1);
        cell.setCellStyle(stylborder);

        cell = row.createCell(2);
        cell.setCellStyle(styleborder);

        // This recreates column 1, so that column ends up with styleborder rather than the
        // stylborder set just above.
        borderCell(styleborder, row);

        String grandTotalAmount = (order.getGrandTotalAmount());
        Log.d("order.getCurrenc", "" + order.getCurrencySymbol());
        // The stored grand total wins. If it is "0" or empty, the passed total is used instead,
        // with its commas stripped because Integer.parseInt rejects them.
        if (!grandTotalAmount.equals("0") && !grandTotalAmount.equals("")) {
            // Here cell is column 2, which borderCell does not recreate, so the words survive and
            // show across the merged columns 2 to 8.
            getExcelAmountWords(cell, grandTotalAmount);
        } else {
            getExcelAmountWords(cell, totalAmount.contains(",") ? totalAmount.replace(",", "") : totalAmount);

        }


        // totalCounter is the same row as amountInWordsCounter, so the merge covers the words
        // cell.
        spreadsheet.addMergedRegion(new CellRangeAddress(totalCounter, totalCounter, 2, 8));

        return amountInWordsCounter;
    }

    //get amount in words on excel sheet
    private void getExcelAmountWords(HSSFCell cell, String amount) {
        String amountInWords = "";
        if (amount.contains(".")) {
            // The fraction is parsed as a whole number, so "12.5" and "12.05" both give convert(5)
            // after " point ", while "12.50" gives convert(50). "12.00" gives only the whole part.
            // Commas or currency signs make Integer.parseInt throw NumberFormatException.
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
                // Each half is kept in its own local before the next convert call resets the
                // shared field.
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

    //set borders to excel cell
    private void borderCell(HSSFCellStyle styleborder, HSSFRow row) {
        HSSFCell cell = row.createCell(1);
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

    //add total amount lable
    private int setTotalAmountHeader(HSSFSheet spreadsheet, HSSFCellStyle styleborder, HSSFCellStyle stylborder, int rowCounterValue, String totalAmount, HSSFCellStyle style3) {
        // Writes on the given row itself, unlike setTotalAmountLable, which writes on the row
        // after.
        HSSFRow row = spreadsheet.createRow(rowCounterValue);
        HSSFCell cell = row.createCell(6);
        cell.setCellValue(getString(R.string.total_amount));
        cell.setCellStyle(style3);


        cell = row.createCell(7);
        cell.setCellStyle(styleborder);

        cell = row.createCell(8);
        cell.setCellStyle(stylborder);
        cell.setCellValue(order.getCurrencySymbol() + " " + objFragmentHelper.getConvertedPrice(totalAmount));

        spreadsheet.addMergedRegion(new CellRangeAddress(rowCounterValue, rowCounterValue, 6, 7));

        return rowCounterValue;
    }

    //add total amount on the next row
    private int setTotalAmountLable(HSSFSheet spreadsheet, HSSFCellStyle styleborder, HSSFCellStyle stylborder, int rowCounterValue, String totalAmount, HSSFCellStyle style3) {
        // Writes one row below the given index and returns that row.
        int counter = rowCounterValue + 1;
        HSSFRow row = spreadsheet.createRow(counter);
        HSSFCell cell = row.createCell(6);
        cell.setCellStyle(style3);
        cell.setCellValue(getString(R.string.total_amount));

        cell = row.createCell(7);
        cell.setCellStyle(styleborder);

        cell = row.createCell(8);
        cell.setCellStyle(stylborder);
        cell.setCellValue(order.getCurrencySymbol() + " " + objFragmentHelper.getConvertedPrice(totalAmount));
        spreadsheet.addMergedRegion(new CellRangeAddress(counter, counter, 6, 7));
        return counter;
    }

    //add grand amount value
    private int setGrandAmount(HSSFSheet spreadsheet, HSSFCellStyle style3, HSSFCellStyle styleborder, HSSFCellStyle stylborder, int rowCounterValue, String discountAmount,
                               Double taxAmount, Boolean isOrderTotalPresent) {
        int counter = rowCounterValue + 1;
        HSSFRow row = spreadsheet.createRow(counter);

        // The label is merged across columns 5 to 7 and the value goes in column 8.
        spreadsheet.addMergedRegion(new CellRangeAddress(counter, counter, 5, 7));

        HSSFCell cell = row.createCell(5);
        cell.setCellStyle(style3);
        cell.setCellValue(getString(R.string.grand_amount_share));

        cell = row.createCell(6);
        cell.setCellStyle(styleborder);

        cell = row.createCell(7);
        cell.setCellStyle(styleborder);

        cell = row.createCell(8);
        cell.setCellStyle(stylborder);
        cell.setCellValue(order.getCurrencySymbol() + " " + order.getTotalAmount());
        return counter;
    }

    //add discount value
    private int setDiscountAmount(HSSFSheet spreadsheet, HSSFCellStyle styleborder, HSSFCellStyle stylborder, int rowCounterValue, String discountAmount, HSSFCellStyle style3) {
        int counter = rowCounterValue + 1;
        HSSFRow row = spreadsheet.createRow(counter);
        HSSFCell cell = row.createCell(5);
        cell.setCellStyle(style3);
        cell.setCellValue(getString(R.string.discount_share));
        cell = row.createCell(6);
        cell.setCellStyle(styleborder);

        cell = row.createCell(7);
        cell.setCellStyle(styleborder);

        cell = row.createCell(8);
        cell.setCellStyle(stylborder);
        cell.setCellValue(order.getCurrencySymbol() + " " + objFragmentHelper.getConvertedPrice(discountAmount));
        spreadsheet.addMergedRegion(new CellRangeAddress(counter, counter, 5, 7));
        return counter;
    }


}
