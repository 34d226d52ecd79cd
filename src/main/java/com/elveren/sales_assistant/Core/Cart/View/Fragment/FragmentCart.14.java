package com.elveren.sales_assistant.Core.Cart.View.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import androidx.fragment.app.Fragment;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetAddress;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment.FragmentStandardOrder;
import com.elveren.sales_assistant.R;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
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
 * Builds the .xls cart sheet as three side-by-side blocks: customer in columns 0–2, billing in 3–5
 * and shipping in 6–8. Row helpers differ on the index they take. The customer-block helpers take
 * the last row written and write one or two rows below it. The firm helpers take the next free row
 * and return the next free row.
 */
public class FragmentCart extends Fragment implements View.OnClickListener, Serializable, AdapterView.OnItemSelectedListener {

    private String emailIntialize = "";
    /**
     * Set to "yes" by getFirmContactNo once the firm address has been written into a row, so later
     * steps do not write it a second time. Nothing in this class clears it.
     */
    private String addressInitialize = "";
    private SetGetPartyName setGetPartyName;
    private SetGetAddress shippingAddress;
    private SetGetAddress billingAddress;
    private String billingDetails = "";
    private String shippingDetails = "";

    /**
     * Writes the country row directly below the given row and returns that row's index. The
     * customer block on this row is bordered but left without a value.
     */
    private int setShippingBillingCountry(HSSFSheet spreadsheet, HSSFCellStyle styleborder, int firmNameCounterValue) {
        int row6Counter = firmNameCounterValue;
        row6Counter++;
        HSSFRow row6 = spreadsheet.createRow(row6Counter);
        HSSFCell cell = row6.createCell(0);
        cell.setCellStyle(styleborder);
        customerBorder(styleborder, row6);
        cell = row6.createCell(6);
        if (shippingAddress != null) {
            if (shippingAddress.getCountry() != null && !shippingAddress.getCountry().trim().equals("")) {
                shippingDetails = shippingAddress.getCountry();
                cell.setCellValue(shippingAddress.getCountry());
            } else {
                shippingDetails += "\n" + shippingAddress.getCountry();
            }
        }
        cell.setCellStyle(styleborder);
        cell = row6.createCell(3);
        if (billingAddress != null) {
            if (billingAddress.getCountry() != null && !billingAddress.getCountry().trim().equals("")) {
                billingDetails = billingAddress.getCountry();
                cell.setCellValue(billingAddress.getCountry());
            } else {
                billingDetails += "\n" + billingAddress.getCountry();
            }
        }
        cell.setCellStyle(styleborder);
        // The same three column groups as the header row, so the blocks stay aligned.
        mergeRegion(
                spreadsheet, new CellRangeAddress(row6Counter, row6Counter, 0, 2),
                new CellRangeAddress(row6Counter, row6Counter, 3, 5),
                new CellRangeAddress(row6Counter, row6Counter, 6, 8));
        return row6Counter;
    }

    /**
     * Writes the row below the given one and returns it. setGetPartyName must be non-null.
     */
    private int setShippingBillingZipCode(HSSFSheet spreadsheet, HSSFCellStyle styleborder, int firmNameCounterValue) {
        int row5Counter = firmNameCounterValue;
        String customerDetails = "";
        // customerDetails starts empty, so only the else-if can fill it. Column 0 ends up holding
        // the email, or "" when the email is null or empty.
        if (!customerDetails.equals("")
                && setGetPartyName.getEmailId() != null
                && !setGetPartyName.getEmailId().equals("")) {
            customerDetails += "\n" + setGetPartyName.getEmailId();
        } else if (setGetPartyName.getEmailId() != null && !setGetPartyName.getEmailId().equals("")) {
            customerDetails = setGetPartyName.getEmailId();
        }
        row5Counter++;
        HSSFRow row5 = spreadsheet.createRow(row5Counter);
        HSSFCell cell = row5.createCell(0);
        cell.setCellValue(customerDetails);
        cell.setCellStyle(styleborder);
        customerBorder(styleborder, row5);
        cell = row5.createCell(6);
        if (shippingAddress != null) {
            if (shippingAddress.getZipCode() != null && !shippingAddress.getZipCode().trim().equals("")) {
                shippingDetails = shippingAddress.getZipCode();
                cell.setCellValue(shippingAddress.getZipCode());
            } else {
                shippingDetails += "\n" + shippingAddress.getZipCode();
            }
        }
        cell.setCellStyle(styleborder);
        cell = row5.createCell(3);
        if (billingAddress != null) {
            if (billingAddress.getZipCode() != null && !billingAddress.getZipCode().trim().equals("")) {
                billingDetails = billingAddress.getZipCode();
                cell.setCellValue(billingAddress.getZipCode());
            } else {
                billingDetails += "\n" + billingAddress.getZipCode();
            }
        }
        cell.setCellStyle(styleborder);

        mergeRegion(
                spreadsheet, new CellRangeAddress(row5Counter, row5Counter, 0, 2),
                new CellRangeAddress(row5Counter, row5Counter, 3, 5),
                new CellRangeAddress(row5Counter, row5Counter, 6, 8));
        return row5Counter;
    }

    /**
     * Writes at the given index without stepping first. It returns that same index, so the caller
     * must advance before adding another row.
     */
    private int setThankYou(HSSFSheet spreadsheet, HSSFCellStyle style2, int thankYouRowCounter) {

        int thankYouCounter = thankYouRowCounter;
        HSSFRow RowThanku = spreadsheet.createRow(thankYouCounter);
        HSSFCell cellThanku = RowThanku.createCell(2);
        cellThanku.setCellValue(getString(R.string.thank_you));
        cellThanku.setCellStyle(style2);
        spreadsheet.addMergedRegion(new CellRangeAddress(
                thankYouCounter, thankYouCounter, 2, 6));
        return thankYouCounter;
    }

    /**
     * A 10-point font, created fresh in the workbook on each call.
     */
    private HSSFFont getXssfFont(HSSFWorkbook workbook) {
        HSSFFont fonttitle = workbook.createFont();
        fonttitle.setFontHeightInPoints((short) 10);
        fonttitle.setFontName("IMPACT");
        fonttitle.setColor((short) 8);
        return fonttitle;
    }



    /**
     * Every style factory call adds a new style to the workbook. The .xls format allows at most
     * 4000 cell styles, so build each style once per export and reuse it across cells.
     */
    private HSSFCellStyle getXssfCellStyleBorder(HSSFWorkbook workbook, short align) {
        HSSFCellStyle stylborder = workbook.createCellStyle();
        stylborder.setBorderBottom((short) 7);
        stylborder.setBorderLeft((short) 7);
        stylborder.setBorderRight((short) 7);
        stylborder.setBorderTop((short) 7);
        stylborder.setAlignment(align);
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


    private HSSFCellStyle getXssfCellStyle(HSSFWorkbook workbook, HSSFFont fonttitle) {
        HSSFCellStyle style2 = workbook.createCellStyle();
        style2.setAlignment((short) 2);
        style2.setVerticalAlignment((short) 1);
        style2.setFont(fonttitle);
        return style2;
    }

    /**
     * Returns a new style with the same settings as getXssfCellStyle6.
     */
    private HSSFCellStyle getXssfCellStyle3(HSSFWorkbook workbook, HSSFFont fonttitle) {
        HSSFCellStyle style3 = getXssfCellStyle6(workbook, fonttitle);
        return style3;
    }

    /**
     * fonttitle is not applied here; only the alignment is set.
     */
    private HSSFCellStyle getXssfCellStyle10(HSSFWorkbook workbook, HSSFFont fonttitle) {
        HSSFCellStyle style10 = workbook.createCellStyle();
        style10.setAlignment((short) 1);
        return style10;
    }


    private HSSFCellStyle getXssfCellStyle6(HSSFWorkbook workbook, HSSFFont fonttitle) {
        HSSFCellStyle style6 = workbook.createCellStyle();
        style6.setBorderBottom((short) 7);
        style6.setBorderLeft((short) 7);
        style6.setBorderRight((short) 7);
        style6.setBorderTop((short) 7);

        style6.setFont(fonttitle);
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

    private HSSFCellStyle getXssfCellStyle9(HSSFWorkbook workbook, HSSFFont fonttitle) {
        HSSFCellStyle style7 = workbook.createCellStyle();
        style7.setAlignment((short) 3);
        style7.setBorderBottom((short) 7);
        style7.setBorderLeft((short) 7);
        style7.setBorderRight((short) 7);
        style7.setBorderTop((short) 7);

        style7.setFont(fonttitle);
        return style7;
    }


    private HSSFCellStyle getXssfCellStyle4(HSSFWorkbook workbook, HSSFFont fonttitle) {
        HSSFCellStyle style4 = workbook.createCellStyle();
        style4.setAlignment((short) 2);
        style4.setBorderBottom((short) 7);
        style4.setBorderLeft((short) 7);
        style4.setBorderRight((short) 7);
        style4.setBorderTop((short) 7);
        style4.setFont(fonttitle);
        return style4;
    }

    /**
     * Writes at the given row and returns the next one, even when the cell is left empty.
     * getFirmDetail() must be non-null.
     */
    private int getFirmAddress(HSSFSheet spreadsheet, HSSFCellStyle styleborder, ExtraViewModel objExtraViewModel, int firmNameCounterValue) {
        HSSFRow hssfRow = spreadsheet.createRow(firmNameCounterValue);
        firmNameCounterValue = firmNameCounterValue + 1;
        HSSFCell Cell = hssfRow.createCell(0);
        Log.d("eeekkkddkkkkkk", objExtraViewModel.getFirmDetail().getFirmAddress() + "");
        if ((objExtraViewModel.getFirmDetail().getFirmAddress() != null && !objExtraViewModel.getFirmDetail().getFirmAddress().equals("")) ||
                (objExtraViewModel.getFirmDetail().getFirmCity() != null && !objExtraViewModel.getFirmDetail().getFirmCity().equals("")) ||
                (objExtraViewModel.getFirmDetail().getFirmState() != null && !objExtraViewModel.getFirmDetail().getFirmState().equals("")) ||
                (objExtraViewModel.getFirmDetail().getFirmCountry() != null && !objExtraViewModel.getFirmDetail().getFirmCountry().equals("")) ||
                (objExtraViewModel.getFirmDetail().getFirmZipCode() != null && !objExtraViewModel.getFirmDetail().getFirmZipCode().equals(""))) {
            // All five parts are joined with commas in a fixed order once any one of them is
            // non-empty. For example, city "B" and zip "1" with the other parts empty give
            // ",B,,,1".
            Cell.setCellValue(objExtraViewModel.getFirmDetail().getFirmAddress() + "," +
                    objExtraViewModel.getFirmDetail().getFirmCity() + "," +
                    objExtraViewModel.getFirmDetail().getFirmState() + "," +
                    objExtraViewModel.getFirmDetail().getFirmCountry() + "," +
                    objExtraViewModel.getFirmDetail().getFirmZipCode());
        } else {
            Cell.setCellValue("");
        }

        return firmNameCounterValue;
    }

    /**
     * Reads the whole PNG file into memory, then embeds it in the workbook.
     */
    private void getFirmImageExcel(HSSFWorkbook workbook, HSSFSheet spreadsheet, String png_file,
                                   int col1, int row1, int col2, int row2) throws IOException {
        InputStream my_banner_image = new FileInputStream(png_file);

        byte[] bytes = IOUtils.toByteArray(my_banner_image);

        // The returned index ties the embedded bytes to the picture placed below.
        int my_picture_id = workbook.addPicture(bytes, Workbook.PICTURE_TYPE_PNG);

        my_banner_image.close();

        CreationHelper helper = workbook.getCreationHelper();

        // On an HSSF sheet, creating the drawing patriarch removes any drawings already on that
        // sheet. Each call therefore keeps only the latest picture.
        Drawing drawing = spreadsheet.createDrawingPatriarch();

        // The picture is stretched to fill the cell rectangle from (col1, row1) to (col2, row2).
        ClientAnchor my_anchor = helper.createClientAnchor();

        my_anchor.setCol1(col1);
        my_anchor.setRow1(row1);
        my_anchor.setCol2(col2);
        my_anchor.setRow2(row2);
        drawing.createPicture(my_anchor, my_picture_id);

    }

    /**
     * Writes the block header two rows below the given row, then the party-name row. It returns
     * the name row, which the zip and country helpers then step down from.
     */
    private int setLable(HSSFSheet spreadsheet, HSSFCellStyle style3, HSSFCellStyle stylborder, int firmNameCounterValue) {

        firmNameCounterValue = setCustomerDetail(spreadsheet, style3, stylborder, firmNameCounterValue);
        firmNameCounterValue = setValueAtRow5(spreadsheet, stylborder, firmNameCounterValue);
        return firmNameCounterValue;
    }

    private int setCustomerDetail(HSSFSheet spreadsheet, HSSFCellStyle style3, HSSFCellStyle stylborder, int firmNameCounterValue) {
        int row4Counter = firmNameCounterValue;
        // leave one empty row before the details header
        row4Counter += 2;
        HSSFRow row4 = spreadsheet.createRow(row4Counter);
        // Height is in twips: 400 / 20 = 20 points.
        row4.setHeight((short) 400);
        HSSFCell cell = row4.createCell(0);
        cell.setCellValue(getString(R.string.customerDetails_table_pdf));
        cell.setCellStyle(style3);
        // The empty cells of each block get the border style as well. A merged region draws
        // borders from its individual cells, so the outline covers the whole block.
        cell = row4.createCell(1);
        cell.setCellStyle(stylborder);
        cell = row4.createCell(2);
        cell.setCellStyle(stylborder);

        cell = row4.createCell(3);
        cell.setCellValue(getString(R.string.billingDetails_table_pdf));
        cell.setCellStyle(style3);
        cell = row4.createCell(4);
        cell.setCellStyle(stylborder);
        cell = row4.createCell(5);
        cell.setCellStyle(stylborder);


        cell = row4.createCell(6);
        cell.setCellValue(getString(R.string.shippingDetails_table_pdf));
        cell.setCellStyle(style3);
        cell = row4.createCell(7);
        cell.setCellStyle(stylborder);
        cell = row4.createCell(8);
        cell.setCellStyle(stylborder);
        mergeRegion(spreadsheet, new CellRangeAddress(row4Counter, row4Counter, 0, 2),
                new CellRangeAddress(row4Counter, row4Counter, 3, 5),
                new CellRangeAddress(row4Counter, row4Counter, 6, 8));
        return row4Counter;
    }

    /**
     * Repeats the party name in all three blocks. setGetPartyName must be non-null.
     */
    private int setValueAtRow5(HSSFSheet spreadsheet, HSSFCellStyle stylborder, int firmNameCounterValue) {
        int row5Counter = firmNameCounterValue;
        row5Counter = row5Counter + 1;
        HSSFRow row5 = spreadsheet.createRow(row5Counter);
        HSSFCell cell = row5.createCell(0);
        cell.setCellValue(setGetPartyName.getPartyName());
        cell.setCellStyle(stylborder);
        cell = row5.createCell(3);
        cell.setCellValue(setGetPartyName.getPartyName());
        cell.setCellStyle(stylborder);
        cell = row5.createCell(6);
        cell.setCellValue(setGetPartyName.getPartyName());
        cell.setCellStyle(stylborder);
        cell = row5.createCell(1);
        cell.setCellStyle(stylborder);
        cell = row5.createCell(2);
        cell.setCellStyle(stylborder);

        cell = row5.createCell(4);
        cell.setCellStyle(stylborder);
        cell = row5.createCell(5);
        cell.setCellStyle(stylborder);


        cell = row5.createCell(7);
        cell.setCellStyle(stylborder);
        cell = row5.createCell(8);
        cell.setCellStyle(stylborder);
        mergeRegion(spreadsheet, new CellRangeAddress(row5Counter, row5Counter, 0, 2),
                new CellRangeAddress(row5Counter, row5Counter, 3, 5),
                new CellRangeAddress(row5Counter, row5Counter, 6, 8));
        return row5Counter;
    }

    /**
     * Firm header rows in order: name, GST, contact, email, then address. Each helper starts at
     * the row the previous one returned, so reordering the calls shifts every later row.
     */
    private int setFirmName(HSSFSheet spreadsheet, HSSFCellStyle style3, HSSFCellStyle styleborder, int firmNameCounterValue, int column) {
        // Needs the fragment to be attached, because getActivity() is passed in.
        ExtraViewModel objExtraViewModel = new ExtraViewModel(getActivity());
        // With no firm name, the GST row starts at the given index.
        if (objExtraViewModel.getFirmDetail().getFirmName() != null && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {
            firmNameCounterValue = getFirmName(spreadsheet, style3, objExtraViewModel, firmNameCounterValue, column);
        }

        firmNameCounterValue = getGstNo(spreadsheet, styleborder, firmNameCounterValue, objExtraViewModel, column);
        firmNameCounterValue = getFirmContactNo(spreadsheet, styleborder, objExtraViewModel, firmNameCounterValue, column);
        firmNameCounterValue = getFirmEmail(spreadsheet, styleborder, objExtraViewModel, firmNameCounterValue, column);

        // the address gets its own row only when GST, contact and email rows are all filled
        if (!addressInitialize.equals("yes") &&
                !objExtraViewModel.getFirmDetail().getGstNo().equals("") && !objExtraViewModel.getFirmDetail().getGstNo().equals("0") &&
                (objExtraViewModel.getFirmDetail().getFirmContactNo() != null && !objExtraViewModel.getFirmDetail().getFirmContactNo().equals("")) &&
                (objExtraViewModel.getFirmDetail().getFirmEmail() != null && !objExtraViewModel.getFirmDetail().getFirmEmail().equals("")) &&
                (objExtraViewModel.getFirmDetail().getFirmAddress() != null && !objExtraViewModel.getFirmDetail().getFirmAddress().equals(""))) {
            // Runs only when the contact helper has not already put the address in its row, so the
            // address never appears twice.
            firmNameCounterValue = getFirmAddress(spreadsheet, styleborder, objExtraViewModel, firmNameCounterValue);
        }

        return firmNameCounterValue;
    }

    /**
     * Writes the email only when GST, contact and email are all present. Otherwise it writes the
     * address, if the address has not been placed yet.
     */
    private int getFirmEmail(HSSFSheet spreadsheet, HSSFCellStyle styleborder, ExtraViewModel objExtraViewModel, int firmNameCounterValue, int column) {
        HSSFRow hssfRow = spreadsheet.createRow(firmNameCounterValue);
        HSSFCell Cell = hssfRow.createCell(0);
        String increment = "";
        Log.d("eeekkkkkkkkk", objExtraViewModel.getFirmDetail().getFirmEmail() + "");
        // A GST value of "0" counts as absent, the same as an empty string.
        if (!objExtraViewModel.getFirmDetail().getGstNo().equals("") && !objExtraViewModel.getFirmDetail().getGstNo().equals("0") &&
                (objExtraViewModel.getFirmDetail().getFirmContactNo() != null && !objExtraViewModel.getFirmDetail().getFirmContactNo().equals("")) &&
                (objExtraViewModel.getFirmDetail().getFirmEmail() != null && !objExtraViewModel.getFirmDetail().getFirmEmail().equals(""))) {
            Cell.setCellValue(objExtraViewModel.getFirmDetail().getFirmEmail());
            spreadsheet.addMergedRegion(new CellRangeAddress(
                    firmNameCounterValue, firmNameCounterValue, 0, 2));
            increment = "yes";
        } else {
            if (!addressInitialize.equals("yes")) {
                if ((objExtraViewModel.getFirmDetail().getFirmAddress() != null && !objExtraViewModel.getFirmDetail().getFirmAddress().equals("")) ||
                        (objExtraViewModel.getFirmDetail().getFirmCity() != null && !objExtraViewModel.getFirmDetail().getFirmCity().equals("")) ||
                        (objExtraViewModel.getFirmDetail().getFirmState() != null && !objExtraViewModel.getFirmDetail().getFirmState().equals("")) ||
                        (objExtraViewModel.getFirmDetail().getFirmCountry() != null && !objExtraViewModel.getFirmDetail().getFirmCountry().equals("")) ||
                        (objExtraViewModel.getFirmDetail().getFirmZipCode() != null && !objExtraViewModel.getFirmDetail().getFirmZipCode().equals(""))) {

                    Cell.setCellValue(objExtraViewModel.getFirmDetail().getFirmAddress() + "," +
                            objExtraViewModel.getFirmDetail().getFirmCity() + "," +
                            objExtraViewModel.getFirmDetail().getFirmState() + "," +
                            objExtraViewModel.getFirmDetail().getFirmCountry() + "," +
                            objExtraViewModel.getFirmDetail().getFirmZipCode());
                    spreadsheet.addMergedRegion(new CellRangeAddress(
                            firmNameCounterValue, firmNameCounterValue, 0, 2));
                    increment = "yes";
                }
            } else {
                Cell.setCellValue("");
            }
        }
        // A row that stays empty is not advanced past unless a delivery date exists. The next
        // createRow then reuses this index, and HSSF replaces any row already at that index.
        // deliveryDate must be non-null here, since it is dereferenced without a check.
        return increment.equals("yes") || !FragmentStandardOrder.deliveryDate.equals("") ?
                firmNameCounterValue + 1 : firmNameCounterValue;
    }

    /**
     * Fills one row by priority. The contact number comes first, but only when the GST number is
     * present. Otherwise the email is used, unless emailIntialize is "yes". Otherwise the address
     * is used, if it has not been placed already. getGstNo() must be non-null.
     */
    private int getFirmContactNo(HSSFSheet spreadsheet, HSSFCellStyle styleborder, ExtraViewModel objExtraViewModel, int firmNameCounterValue, int column) {
        HSSFRow hssfRow = spreadsheet.createRow(firmNameCounterValue);
        HSSFCell Cell = hssfRow.createCell(0);
        Log.d("eeeeggfgfee", objExtraViewModel.getFirmDetail().getFirmContactNo() + "");
        if (!objExtraViewModel.getFirmDetail().getGstNo().equals("") && !objExtraViewModel.getFirmDetail().getGstNo().equals("0") &&
                (objExtraViewModel.getFirmDetail().getFirmContactNo() != null && !objExtraViewModel.getFirmDetail().getFirmContactNo().equals(""))) {
            Cell.setCellValue(String.valueOf(objExtraViewModel.getFirmDetail().getFirmContactNo()));
            spreadsheet.addMergedRegion(new CellRangeAddress(
                    firmNameCounterValue, firmNameCounterValue, 0, 2));
        } else if (!(emailIntialize.equals("yes")) && objExtraViewModel.getFirmDetail().getFirmEmail() != null && !objExtraViewModel.getFirmDetail().getFirmEmail().equals("")) {
            // The email moves up into this row when the GST number or the contact number is
            // missing.
            Cell .setCellValue(objExtraViewModel.getFirmDetail().getFirmEmail());
            spreadsheet.addMergedRegion(new CellRangeAddress(
                    firmNameCounterValue, firmNameCounterValue, 0, 2));
        } else {
            if (!addressInitialize.equals("yes")) {
                if ((objExtraViewModel.getFirmDetail().getFirmAddress() != null && !objExtraViewModel.getFirmDetail().getFirmAddress().equals("")) ||
                        (objExtraViewModel.getFirmDetail().getFirmCity() != null && !objExtraViewModel.getFirmDetail().getFirmCity().equals("")) ||
                        (objExtraViewModel.getFirmDetail().getFirmState() != null && !objExtraViewModel.getFirmDetail().getFirmState().equals("")) ||
                        (objExtraViewModel.getFirmDetail().getFirmCountry() != null && !objExtraViewModel.getFirmDetail().getFirmCountry().equals("")) ||
                        (objExtraViewModel.getFirmDetail().getFirmZipCode() != null && !objExtraViewModel.getFirmDetail().getFirmZipCode().equals(""))) {
                    Cell.setCellValue(objExtraViewModel.getFirmDetail().getFirmAddress() + "," +
                            objExtraViewModel.getFirmDetail().getFirmCity() + "," +
                            objExtraViewModel.getFirmDetail().getFirmState() + "," +
                            objExtraViewModel.getFirmDetail().getFirmCountry() + "," +
                            objExtraViewModel.getFirmDetail().getFirmZipCode());
                    addressInitialize = "yes";
                    spreadsheet.addMergedRegion(new CellRangeAddress(
                            firmNameCounterValue, firmNameCounterValue, 0, 2));
                }

            } else {
                Cell.setCellValue("");
            }
        }

        // The delivery date sits on the contact row, from `column` through column 8. That region
        // is merged even when there is no date. `column` must not exceed 8, or the range is
        // inverted.
        HSSFCell Cell1 = hssfRow.createCell(column);
        if (FragmentStandardOrder.deliveryDate != null && !FragmentStandardOrder.deliveryDate.equals("")) {
            Cell1.setCellValue(getString(R.string.delivery_date_collon) + " " + FragmentStandardOrder.deliveryDate);
        }
        spreadsheet.addMergedRegion(new CellRangeAddress(
                firmNameCounterValue, firmNameCounterValue, column, 8));
        // This helper always uses up its row, even when the cell is left empty.
        return firmNameCounterValue + 1;
    }
}
