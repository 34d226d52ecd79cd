package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.Toast;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetAddress;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;
import java.io.FileInputStream;
import java.io.FileOutputStream;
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

/**
 * Builds the order spreadsheet in the binary .xls format (HSSF). The layouts below use nine
 * columns, 0 to 8, grouped as three blocks: 0-2, 3-5 and 6-8.
 */
public class FragmentInventoryOrder extends Fragment implements
        SearchView.OnQueryTextListener,
        SearchView.OnCloseListener, View.OnClickListener, AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener {

    private ExtraViewModel objExtraViewModel;
    /**
     * Starts null. It must be set before setOrderTotal runs, because that method reads its
     * visibility flags without a null check.
     */
    private SetGetConfig configurationData = null;
    FragmentHelper objFragmentHelper;

    /**
     * Reads the whole image file at the path and places it on the sheet. Each call adds a new copy
     * of the bytes to the workbook, even when the same image is used again.
     */
    private void getFirmImageExcel(HSSFWorkbook workbook, HSSFSheet spreadsheet, String image, int col1, int row1, int col2, int row2) throws IOException {
        InputStream my_banner_image;
        my_banner_image = new FileInputStream(image);
        byte[] bytes = IOUtils.toByteArray(my_banner_image);
        // The bytes are always registered as PNG, so the file at this path is expected to be a PNG
        // image.
        int my_picture_id = workbook.addPicture(bytes, HSSFWorkbook.PICTURE_TYPE_PNG);
        my_banner_image.close();
        CreationHelper helper = workbook.getCreationHelper();
        Drawing drawing = spreadsheet.createDrawingPatriarch();
        // The anchor offsets keep their defaults, so the picture starts at the top-left of (col1,
        // row1) and ends at the top-left of (col2, row2). For example, 0,0 to 3,4 covers columns
        // 0-2 and rows 0-3.
        ClientAnchor anchor = helper.createClientAnchor();
        //specify the picture position
        anchor.setCol1(col1);
        anchor.setRow1(row1);
        anchor.setCol2(col2);
        anchor.setRow2(row2);
        //create picture
        drawing.createPicture(anchor, my_picture_id);
    }

    /**
     * Writes the amount in words into the cell. The amount must be a plain integer or
     * "digits.digits" that fits in an int. Anything else makes parseInt or valueOf throw.
     */
    private void getExcelAmountWords(HSSFCell cell, String amount) {
        if (amount.contains(".")) {
            // The dot is escaped because split takes a regex, and a bare "." would match every
            // character.
            String[] arr = amount.split("\\.");
            int wholePart = Integer.parseInt(arr[0]);
            int fractionPart = Integer.parseInt(arr[1]);
            // A zero fraction is dropped, so "12.00" gives the same words as "12".
            if (fractionPart == 0) {
                String amountInWords = convert(wholePart);
                cell.setCellValue(amountInWords);
            } else {
                // The two sides are spelled separately, so "12.50" becomes convert(12) + " point "
                // + convert(50).
                String amountInWords = convert(Integer.parseInt(arr[0])) + " point " + convert(Integer.parseInt(arr[1]));
                cell.setCellValue(amountInWords);
            }
        } else {
            Integer amt = Integer.valueOf(amount);
            String amountInWords = convert(amt);
            cell.setCellValue(amountInWords);
        }
    }

    private HSSFFont getXssfFont(HSSFWorkbook workbook) {
        HSSFFont font = workbook.createFont();
        font.setFontHeightInPoints((short) 10);
        font.setFontName("IMPACT");
        font.setColor((short) 8);
        return font;
    }

    /**
     * The caller chooses the horizontal alignment. The border code 7 is the same one used by every
     * bordered style here.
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

    /**
     * Every style helper creates a new style in the workbook. An .xls file can hold only a limited
     * number of styles, so build each style once and reuse it across cells.
     */
    private HSSFCellStyle getXssfCellStyle(HSSFWorkbook workbook) {
        HSSFCellStyle styleborder = workbook.createCellStyle();
        styleborder.setBorderBottom((short) 7);
        styleborder.setBorderLeft((short) 7);
        styleborder.setBorderRight((short) 7);
        styleborder.setBorderTop((short) 7);
        return styleborder;
    }

    private HSSFCellStyle getXssfCellStyle(HSSFWorkbook workbook, HSSFFont font) {
        HSSFCellStyle style2 = workbook.createCellStyle();
        style2.setAlignment(HSSFCellStyle.ALIGN_CENTER);
        style2.setVerticalAlignment(HSSFCellStyle.VERTICAL_CENTER);
        style2.setFont(font);
        return style2;
    }

    /**
     * This returns a new style with the same settings as getXssfCellStyle6, not a shared instance.
     */
    private HSSFCellStyle getXssfCellStyle3(HSSFWorkbook workbook, HSSFFont font) {
        HSSFCellStyle style3 = getXssfCellStyle6(workbook, font);
        return style3;
    }

    private HSSFCellStyle getXssfCellStyle10(HSSFWorkbook workbook, HSSFFont font) {
        HSSFCellStyle style10 = workbook.createCellStyle();
        style10.setAlignment(HSSFCellStyle.ALIGN_LEFT);
        return style10;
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
        HSSFCellStyle style5 = getXssfCellStyleBorder(workbook, HSSFCellStyle.ALIGN_CENTER);
        style5.setBorderBottom((short) 7);
        style5.setBorderLeft((short) 7);
        style5.setBorderRight((short) 7);
        style5.setBorderTop((short) 7);
        return style5;
    }

    private HSSFCellStyle getXssfCellStyle9(HSSFWorkbook workbook, HSSFFont font) {
        HSSFCellStyle style7 = workbook.createCellStyle();
        style7.setAlignment(HSSFCellStyle.ALIGN_RIGHT);
        style7.setBorderBottom((short) 7);
        style7.setBorderLeft((short) 7);
        style7.setBorderRight((short) 7);
        style7.setBorderTop((short) 7);
        style7.setFont(font);
        return style7;
    }

    private HSSFCellStyle getXssfCellStyle4(HSSFWorkbook workbook, HSSFFont font) {
        HSSFCellStyle style4 = workbook.createCellStyle();
        style4.setAlignment(HSSFCellStyle.ALIGN_CENTER);
        style4.setBorderBottom((short) 7);
        style4.setBorderLeft((short) 7);
        style4.setBorderRight((short) 7);
        style4.setBorderTop((short) 7);
        style4.setFont(font);
        return style4;
    }

    /**
     * The text sits in column 2 and is merged across columns 2-6. The method returns the same row
     * index, so the caller has to advance past this row itself.
     */
    private int setThankYou(HSSFSheet spreadsheet, HSSFCellStyle style2, int thankYouRowCounter) {
        HSSFCell cell;
        int thankYouCounter = thankYouRowCounter;
        HSSFRow row = spreadsheet.createRow(thankYouCounter);
        cell = row.createCell(2);
        cell.setCellValue(getString(R.string.thank_you));
        cell.setCellStyle(style2);
        // merge
        spreadsheet.addMergedRegion(new CellRangeAddress(thankYouCounter, thankYouCounter, 2, 6));
        return thankYouCounter;
    }

    /**
     * This method takes ownership of the stream and closes it, so the caller must not write to it
     * afterwards.
     */
    private void writeToFile(HSSFWorkbook workbook, FileOutputStream fileOutputStream, String fileName) throws IOException {
        workbook.write(fileOutputStream);
        fileOutputStream.flush();
        fileOutputStream.close();

        String toastMsg = fileName + " " + getString(R.string.excelGenerated);
        // getActivity() is non-null only while the fragment is attached. Toast also needs a thread
        // with a Looper, so call this from the UI thread of an attached fragment.
        Toast.makeText(getActivity().getApplicationContext(), toastMsg, Toast.LENGTH_LONG).show();
    }

    /**
     * Inside a merged block, the border draws only where a styled cell exists. This styles every
     * cell of the three blocks except the first cell of each, which the caller styles and fills.
     */
    private void customerBorder(HSSFCellStyle styleborder, HSSFRow row8) {
        HSSFCell cell = row8.createCell(1);
        cell.setCellStyle(styleborder);
        cell = row8.createCell(2);
        cell.setCellStyle(styleborder);
        cell = row8.createCell(4);
        cell.setCellStyle(styleborder);
        cell = row8.createCell(5);
        cell.setCellStyle(styleborder);
        cell = row8.createCell(7);
        cell.setCellStyle(styleborder);
        cell = row8.createCell(8);
        cell.setCellStyle(styleborder);
    }

    /**
     * Writes one address row just below the given row and returns its index, so calls can be
     * chained. The party goes in 0-2, billing in 3-5 and shipping in 6-8.
     */
    private int setShippingBillingCity(HSSFSheet spreadsheet, HSSFCellStyle styleborder, int firmNameCounterValue) {
        HSSFCell cell;
        String customerDetails = "";

        if (!customerDetails.equals("") && setGetPartyName.getCity() != null && !setGetPartyName.getCity().equals("")) {
            customerDetails += "\n" + setGetPartyName.getCity();
        } else if (setGetPartyName.getCity() != null && !setGetPartyName.getCity().equals("")) {
            customerDetails = setGetPartyName.getCity();
        }

        // Each address line goes one row below the previous one.
        int rowIndex = firmNameCounterValue + 1;
        HSSFRow row = spreadsheet.createRow(rowIndex);
        cell = row.createCell(0);
        cell.setCellValue(customerDetails);
        cell.setCellStyle(styleborder);

        customerBorder(styleborder, row);

        cell = row.createCell(6);

        if (shippingAddress != null && shippingAddress.getCity() != null && !shippingAddress.getCity().trim().equals("")) {
            // The city also overwrites the stored shipping text for the new order; the billing
            // side does the same below. A blank or missing city leaves both the cell and the
            // stored text unchanged.
            shippingAddresForNewOrder = shippingAddress.getCity();
            cell.setCellValue(shippingAddress.getCity());
        }

        cell.setCellStyle(styleborder);

        cell = row.createCell(3);


        if (billingAddress != null && billingAddress.getCity() != null && !billingAddress.getCity().trim().equals("")) {
            billingAddresForNewOrder = billingAddress.getCity();
            cell.setCellValue(billingAddress.getCity());
        }


        cell.setCellStyle(styleborder);

        mergeRegion(spreadsheet, new CellRangeAddress(rowIndex, rowIndex, 0, 2),
                new CellRangeAddress(rowIndex, rowIndex, 3, 5),
                new CellRangeAddress(rowIndex, rowIndex, 6, 8));
        return rowIndex;
    }

    private void mergeRegion(HSSFSheet spreadsheet, CellRangeAddress cellRangeAddress, CellRangeAddress cellRangeAddress2, CellRangeAddress cellRangeAddress3) {
        spreadsheet.addMergedRegion(cellRangeAddress);
        spreadsheet.addMergedRegion(cellRangeAddress2);
        spreadsheet.addMergedRegion(cellRangeAddress3);
    }

    /**
     * Column 0 stays empty but styled, so only the billing and shipping blocks carry a value on
     * this row.
     */
    private int setShippingBillingZipCode(HSSFSheet spreadsheet, HSSFCellStyle styleborder, int firmNameCounterValue) {
        HSSFCell cell;
        int rowIndex = firmNameCounterValue + 1;
        HSSFRow row = spreadsheet.createRow(rowIndex);
        cell = row.createCell(0);
        cell.setCellStyle(styleborder);
        customerBorder(styleborder, row);

        cell = row.createCell(6);

        if (shippingAddress != null) {
            if (shippingAddress.getZipCode() != null && !shippingAddress.getZipCode().trim().equals("")) {
                shippingAddresForNewOrder = shippingAddress.getZipCode();
                cell.setCellValue(shippingAddress.getZipCode());
            } else {
                // With a blank value, the stored text is kept and the raw value is appended on a
                // new line. The cell itself stays empty.
                shippingAddresForNewOrder = shippingAddresForNewOrder + "\n" + shippingAddress.getZipCode();
            }
        }

        cell.setCellStyle(styleborder);
        cell = row.createCell(3);
        if (billingAddress != null) {
            if (billingAddress.getZipCode() != null && !billingAddress.getZipCode().trim().equals("")) {
                billingAddresForNewOrder = billingAddress.getZipCode();
                cell.setCellValue(billingAddress.getZipCode());
            } else {
                billingAddresForNewOrder = billingAddresForNewOrder + "\n" + billingAddress.getZipCode();
            }
        }

        cell.setCellStyle(styleborder);
        mergeRegion(spreadsheet, new CellRangeAddress(rowIndex, rowIndex, 0, 2),
                new CellRangeAddress(rowIndex, rowIndex, 3, 5),
                new CellRangeAddress(rowIndex, rowIndex, 6, 8));

        return rowIndex;
    }

    /**
     * This follows the same layout and storage rules as setShippingBillingZipCode, applied to the
     * state.
     */
    private int setShippingBillingState(HSSFSheet spreadsheet, HSSFCellStyle styleborder, int firmNameCounterValue) {
        HSSFCell cell;
        int rowIndex = firmNameCounterValue + 1;
        HSSFRow row = spreadsheet.createRow(rowIndex);
        cell = row.createCell(0);
        cell.setCellStyle(styleborder);
        customerBorder(styleborder, row);

        cell = row.createCell(6);

        if (shippingAddress != null) {
            if (shippingAddress.getState() != null && !shippingAddress.getState().trim().equals("")) {
                shippingAddresForNewOrder = shippingAddress.getState();
                cell.setCellValue(shippingAddress.getState());
            } else {
                shippingAddresForNewOrder = shippingAddresForNewOrder + "\n" + shippingAddress.getState();
            }
        }

        cell.setCellStyle(styleborder);
        cell = row.createCell(3);

        if (billingAddress != null) {
            if (billingAddress.getState() != null && !billingAddress.getState().trim().equals("")) {
                billingAddresForNewOrder = billingAddress.getState();
                cell.setCellValue(billingAddress.getState());
            } else {
                billingAddresForNewOrder = billingAddresForNewOrder + "\n" + billingAddress.getState();
            }
        }

        cell.setCellStyle(styleborder);
        mergeRegion(spreadsheet, new CellRangeAddress(rowIndex, rowIndex, 0, 2),
                new CellRangeAddress(rowIndex, rowIndex, 3, 5),
                new CellRangeAddress(rowIndex, rowIndex, 6, 8));
        return rowIndex;
    }

    /**
     * This follows the same layout and storage rules as setShippingBillingZipCode, applied to the
     * country.
     */
    private int setShippingBillingCountry(HSSFSheet spreadsheet, HSSFCellStyle styleborder, int firmNameCounterValue) {
        HSSFCell cell;
        int rowIndex = firmNameCounterValue + 1;
        HSSFRow row = spreadsheet.createRow(rowIndex);
        cell = row.createCell(0);
        cell.setCellStyle(styleborder);
        customerBorder(styleborder, row);

        cell = row.createCell(6);
        if (shippingAddress != null) {
            if (shippingAddress.getCountry() != null && !shippingAddress.getCountry().trim().equals("")) {
                shippingAddresForNewOrder = shippingAddress.getCountry();
                cell.setCellValue(shippingAddress.getCountry());
            } else {
                shippingAddresForNewOrder = shippingAddresForNewOrder + "\n" + shippingAddress.getCountry();
            }
        }

        cell.setCellStyle(styleborder);
        cell = row.createCell(3);
        if (billingAddress != null) {
            if (billingAddress.getCountry() != null && !billingAddress.getCountry().trim().equals("")) {
                billingAddresForNewOrder = billingAddress.getCountry();
                cell.setCellValue(billingAddress.getCountry());
            } else {
                billingAddresForNewOrder = billingAddresForNewOrder + "\n" + billingAddress.getCountry();
            }
        }

        cell.setCellStyle(styleborder);
        mergeRegion(spreadsheet, new CellRangeAddress(rowIndex, rowIndex, 0, 2),
                new CellRangeAddress(rowIndex, rowIndex, 3, 5),
                new CellRangeAddress(rowIndex, rowIndex, 6, 8));
        return rowIndex;
    }

    /**
     * The header goes two rows below the given row, which leaves one blank row. The columns are: #
     * in 0, name merged over 1-3, code or barcode in 4, quantity in 5, price in 6, then unit and
     * amount, or amount alone.
     */
    private int setOrderItemLable(HSSFSheet spreadsheet, HSSFCellStyle style6, HSSFCellStyle styleborder, HSSFCellStyle style7, HSSFCellStyle style4, int firmNameCounterValue, Boolean uomVisible) {
        HSSFCell cell;
        int rowIndex = firmNameCounterValue + 2;
        HSSFRow row = spreadsheet.createRow(rowIndex);
        // Row height is in twentieths of a point, so 400 makes a 20 pt row.
        row.setHeight((short) 400);

        cell = row.createCell(0);
        cell.setCellValue("#");
        cell.setCellStyle(style4);
        cell = row.createCell(1);
        cell.setCellValue(getString(R.string.product_name_head));
        cell.setCellStyle(style6);

        cell = row.createCell(4);
        cell.setCellValue(getString(R.string.code) + "/" + getString(R.string.product_barcode));
        cell.setCellStyle(style7);

        cell = row.createCell(5);
        cell.setCellValue(getString(R.string.qty_hint));
        cell.setCellStyle(style7);

        cell = row.createCell(6);
        cell.setCellValue(getString(R.string.price));
        cell.setCellStyle(style7);

        if (uomVisible) {
            cell = row.createCell(7);
            cell.setCellValue(getString(R.string.unit));
            cell.setCellStyle(style7);

            cell = row.createCell(8);
            cell.setCellValue(getString(R.string.amount));
            cell.setCellStyle(style7);


        } else {
            cell = row.createCell(7);
            cell.setCellValue(getString(R.string.amount));
            cell.setCellStyle(style7);
            cell = row.createCell(8);
            cell.setCellStyle(styleborder);
            spreadsheet.addMergedRegion(new CellRangeAddress(rowIndex, rowIndex, 7, 8));
        }

        // Columns 2 and 3 are styled so the merged name block shows its full border.
        cell = row.createCell(2);
        cell.setCellStyle(styleborder);
        cell = row.createCell(3);
        cell.setCellStyle(styleborder);

        spreadsheet.addMergedRegion(new CellRangeAddress(rowIndex, rowIndex, 1, 3));
        return rowIndex;
    }

    /**
     * This is the same header without a code column, so quantity, price, unit and amount each move
     * one column left.
     */
    private int setOrderItemNoCodeLable(HSSFSheet spreadsheet, HSSFCellStyle style6, HSSFCellStyle styleborder, HSSFCellStyle style7, HSSFCellStyle style4, int firmNameCounterValue, Boolean uomVisible) {
        HSSFCell cell;
        int rowIndex = firmNameCounterValue + 2;
        HSSFRow row = spreadsheet.createRow(rowIndex);
        row.setHeight((short) 400);

        cell = row.createCell(0);
        cell.setCellValue("#");
        cell.setCellStyle(style4);
        cell = row.createCell(1);
        cell.setCellValue(getString(R.string.product_name_head));
        cell.setCellStyle(style6);
        cell = row.createCell(4);
        cell.setCellValue(getString(R.string.qty_hint));
        cell.setCellStyle(style7);

        cell = row.createCell(5);
        cell.setCellValue(getString(R.string.price));
        cell.setCellStyle(style7);

        if (uomVisible) {
            cell = row.createCell(6);
            cell.setCellValue(getString(R.string.unit));
            cell.setCellStyle(style7);

            cell = row.createCell(7);
            cell.setCellValue(getString(R.string.amount));
            cell.setCellStyle(style7);
            // Amount is merged over 7-8 here so the header still ends at column 8.
            spreadsheet.addMergedRegion(new CellRangeAddress(rowIndex, rowIndex, 7, 8));

        } else {
            cell = row.createCell(6);
            cell.setCellValue(getString(R.string.amount));
            cell.setCellStyle(style7);
            cell = row.createCell(7);
            cell.setCellStyle(styleborder);
            // With neither code nor unit columns, the amount spans 6-8.
            spreadsheet.addMergedRegion(new CellRangeAddress(rowIndex, rowIndex, 6, 8));

        }

        cell = row.createCell(2);
        cell.setCellStyle(styleborder);
        cell = row.createCell(3);
        cell.setCellStyle(styleborder);
        // Column 8 is always styled because both branches put it inside a merged amount block.
        cell = row.createCell(8);
        cell.setCellStyle(styleborder);
        spreadsheet.addMergedRegion(new CellRangeAddress(rowIndex, rowIndex, 1, 3));
        return rowIndex;
    }

    /**
     * The label is merged over 6-7 and the value goes in 8, shown as the active currency symbol, a
     * space, and the converted total. Nothing is returned, so the caller tracks the row.
     */
    private void setTotalAmountLable(HSSFSheet spreadsheet, HSSFCellStyle styleborder, HSSFCellStyle stylborder,
                                     int rowCounterValue, String totalAmount, HSSFCellStyle style3) {
        HSSFCell cell;
        HSSFRow row = spreadsheet.createRow(rowCounterValue);

        cell = row.createCell(6);
        cell.setCellStyle(style3);
        cell.setCellValue(getString(R.string.total_amount));
        cell = row.createCell(7);
        cell.setCellStyle(styleborder);
        cell = row.createCell(8);
        cell.setCellStyle(stylborder);
        cell.setCellValue(objExtraViewModel.getActiveCurrency().getCurrencySymbol() + " " + objFragmentHelper.getConvertedPrice(totalAmount));
        spreadsheet.addMergedRegion(new CellRangeAddress(rowCounterValue, rowCounterValue, 6, 7));
    }

    private int setOrderTotal(HSSFSheet spreadsheet, HSSFCellStyle style3, HSSFCellStyle styleborder, HSSFCellStyle stylborder,
                              int rowCounterValue, String totalAmount, HSSFCellStyle style7, Boolean isOrderTotalPresent, HSSFCellStyle style6) {
        // Totals start two rows below the last item row. If both totals are hidden, the returned
        // index is rowCounterValue + 2.
        int totalCounter = rowCounterValue + 2;
        Log.d("totalCounter", "" + totalCounter);
        spreadsheet.createRow(totalCounter);
        // Each visible total block takes the running row index and returns the index it ended on,
        // so quantity always comes before amount.
        if (configurationData.getTotalQtyVisible()) {
            totalCounter = setTotalQuantity(spreadsheet, styleborder, stylborder, totalCounter, totalAmount, style3);
        }
        if (configurationData.getTotalAmountVisible()) {
            totalCounter = setTotalAmountHeader(spreadsheet, styleborder, stylborder, totalCounter, totalAmount, style3);
        }
        return totalCounter;
    }

    /**
     * These fields hold the party and addresses that the address rows read from. The two string
     * fields are overwritten by each address row written, so they keep the last value stored.
     */
    private SetGetPartyName setGetPartyName;
    private String shippingAddresForNewOrder;
    private String billingAddresForNewOrder;
    private SetGetAddress shippingAddress;
    private SetGetAddress billingAddress;

}
