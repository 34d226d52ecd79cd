package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.util.CellRangeAddress;

// Helpers that write the firm header, contact and address rows, shipping, tax and total lines into an Excel sheet.
public class FragmentTaxOrder extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener,
        CompoundButton.OnCheckedChangeListener {
    private FragmentHelper objFragmentHelper;
    private OrderViewModel objOrderViewModel;
    private Integer orderIdNo;
    private String orderIdSeries;
    /**
     * Each of these flags holds "yes" once its value has been placed in the header, so later rows
     * in the cascade skip it. Any other value means not placed yet.
     */
    private String emailIntialize = "";
    private String addressInitialize = "";
    /**
     * An empty string means there is no delivery date. Any other value puts the date beside the
     * contact row and makes the email row always advance.
     */
    private String deliveryDate = "";

    /**
     * Writes one shipping row just below rowCounterValue and returns that row's index, so the
     * caller's next row is the returned value plus one. Columns 5 to 7 form the merged label and
     * column 8 holds the amount.
     */
    private int setShippingAmount(HSSFSheet spreadsheet, HSSFCellStyle styleborder, HSSFCellStyle style3,
                          HSSFCellStyle stylborder, int rowCounterValue, String discountAmount,String shippingName
                           ,String shippingAmount, Double taxAmount, Order order) {
        // HEADING OF SHIPPING AMOUNT
        int addMergedRegionValue = rowCounterValue + 1;
        HSSFRow row = spreadsheet.createRow(addMergedRegionValue);
        spreadsheet.addMergedRegion(new CellRangeAddress(addMergedRegionValue, addMergedRegionValue, 5, 7));
        HSSFCell cell;
        cell = row.createCell(5);
        cell.setCellStyle(style3);
        cell.setCellValue(shippingName);
        // Cells 6 and 7 get the border style so the merged label block keeps a full outline.
        row.createCell(6).setCellStyle(styleborder);
        row.createCell(7).setCellStyle(styleborder);
        cell = row.createCell(8);
        cell.setCellStyle(stylborder);
        cell = row.createCell(6);
        cell.setCellStyle(style3);
        cell.setCellValue(shippingName);
        row.createCell(7).setCellStyle(styleborder);
        cell = row.createCell(8);
        cell.setCellStyle(stylborder);
        // The amount reads as the currency symbol, a space, then whatever getConvertedPrice
        // returns.
        cell.setCellValue(order.getCurrencySymbol() + " "+ objFragmentHelper.getConvertedPrice(shippingAmount));


        return addMergedRegionValue;
    }

    /**
     * Unlike the other row writers, this one writes at rowCounterValue itself and returns nothing.
     * The caller must pass an unused row index and track the next row itself.
     */
    private void setTotalAmount(HSSFSheet spreadsheet, HSSFCellStyle styleborder, HSSFCellStyle style3,
                                HSSFCellStyle stylborder, int rowCounterValue, String totalAmount, Order order) {
        // SUB TOTAL ROW
        HSSFRow row = spreadsheet.createRow(rowCounterValue);
        HSSFCell cell;
        cell = row.createCell(5);
        cell.setCellStyle(style3);
        cell.setCellValue(getString(R.string.sub_total_share));
        row.createCell(6).setCellStyle(styleborder);
        row.createCell(7).setCellStyle(styleborder);
        cell = row.createCell(8);
        cell.setCellStyle(stylborder);
        cell.setCellValue(order.getCurrencySymbol() + " "+ objFragmentHelper.getConvertedPrice(totalAmount));
        spreadsheet.addMergedRegion(new CellRangeAddress(rowCounterValue, rowCounterValue, 5, 7));
    }

    private int setTotalTaxAmount(HSSFSheet spreadsheet, HSSFCellStyle style3,
                                  HSSFCellStyle styleborder, HSSFCellStyle stylborder,
                                  Integer counterNumber, Order order) {
        // HEADING OF TAX AMOUNT
        Double totalTaxAmount = objOrderViewModel.getTotalTaxAmount(orderIdSeries, orderIdNo);
        // counterNumber plus one is returned even when the tax total is zero and no row is
        // created, which leaves that row empty.
        int addr = counterNumber+1;
        // Comparing the Double with 0 unboxes it, so a null total throws here.
        if(totalTaxAmount!=0){
            HSSFRow row = spreadsheet.createRow(addr);
            spreadsheet.addMergedRegion(new CellRangeAddress(addr, addr, 5, 7));
            // The total goes into the label text as symbol and converted price in brackets, and
            // value cell 8 is left blank.
            String finalTax = getActivity().getString(R.string.tax_total) + " ("
                    + order.getCurrencySymbol() + " "+ objFragmentHelper
                    .getConvertedPrice(String.valueOf(totalTaxAmount)) + ")";
            HSSFCell cell;
            cell = row.createCell(5);
            cell.setCellStyle(style3);
            cell.setCellValue(finalTax);
            row.createCell(6).setCellStyle(styleborder);
            row.createCell(7).setCellStyle(styleborder);
            cell = row.createCell(8);
            cell.setCellStyle(stylborder);
            cell.setCellValue("");
        }
        return addr;
    }

    /**
     * Writes one row per tax line, with Name in the merged label and Value in column 8 exactly as
     * given, with no currency formatting. Returns the row used.
     */
    private int setTaxValue(HSSFSheet spreadsheet, HSSFCellStyle styleborder, HSSFCellStyle style3,
                            HSSFCellStyle stylborder, int rowCounterValue, String shippingAmount,
                            String shippingName, String discountAmount,String Name,String Value) {
        // HEADING OF TAX AMOUNT
        int addr = rowCounterValue + 1;
        HSSFRow row = spreadsheet.createRow(addr);
        spreadsheet.addMergedRegion(new CellRangeAddress(addr, addr, 5, 7));
        HSSFCell cell;
        cell = row.createCell(5);
        cell.setCellStyle(style3);
        cell.setCellValue(Name);
        row.createCell(6).setCellStyle(styleborder);
        row.createCell(7).setCellStyle(styleborder);
        cell = row.createCell(8);
        cell.setCellStyle(stylborder);
        cell.setCellValue(Value);
        return addr;
    }

    /**
     * Returns the text after the first colon: "A:B" gives "B" and "A:B:C" gives "B:C". With no
     * colon, indexOf gives -1 and the whole string comes back. A null argument throws.
     */
    private String getSubString(String supplierState) {
        int index = supplierState.indexOf(":");
        String finalSupplierState = supplierState.substring(index+1);
        return finalSupplierState;
    }

    // Writes the workbook to the stream and reports the generated file
    private void writeToFile(HSSFWorkbook workbook, FileOutputStream fileOutputStream, String invoice_name) throws IOException {
        // This method closes the stream it is given, so the caller must not reuse it. If write or
        // flush throws, close and the toast are skipped and the exception passes to the caller.
        workbook.write(fileOutputStream);
        fileOutputStream.flush();
        fileOutputStream.close();
        String toastMsg = invoice_name + " " + getString(R.string.excelGenerated);
        // getActivity() is null once the fragment is detached. That would throw here after the
        // file has already been written.
        Toast.makeText(getActivity().getApplicationContext(),toastMsg,
                Toast.LENGTH_LONG).show();
    }

    // 10 pt IMPACT font
    private HSSFFont getXssfFont(HSSFWorkbook workbook) {
        HSSFFont font = workbook.createFont();
        font.setFontHeightInPoints((short) 10);
        font.setFontName("IMPACT");
        font.setColor((short) 8);
        return font;
    }

    //Cell with border and the given alignment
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
     * Every style helper calls createCellStyle, which adds a new style to the workbook on each
     * call. Build each style once per workbook and share it across cells.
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
        style2.setVerticalAlignment((short) 1);
        style2.setFont(font);
        return style2;
    }

    private HSSFCellStyle getXssfCellStyle3(HSSFWorkbook workbook, HSSFFont font) {
        HSSFCellStyle style3 = getXssfCellStyle6(workbook, font);
        return style3;
    }

    private HSSFCellStyle getXssfCellStyle10(HSSFWorkbook workbook, HSSFFont font) {
        HSSFCellStyle style10 = workbook.createCellStyle();
        style10.setAlignment(HSSFCellStyle.ALIGN_LEFT);
        return style10;
    }

    private HSSFCellStyle getXssfCellStyle5(HSSFWorkbook workbook) {
        HSSFCellStyle style5 = getXssfCellStyleBorder(workbook, HSSFCellStyle.ALIGN_CENTER);
        style5.setBorderBottom((short) 7);
        style5.setBorderLeft((short) 7);
        style5.setBorderRight((short) 7);
        style5.setBorderTop((short) 7);
        return style5;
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
     * Builds the left header block downward from firmNameCounterValue and returns the next free
     * row. The rows are name, GST, contact, email, then address. Each helper takes and returns the
     * running row index, so the call order sets the layout.
     */
    private int setFirmName(HSSFSheet spreadsheet, HSSFCellStyle style3, HSSFCellStyle styleborder, int firmNameCounterValue, int column) {
        ExtraViewModel objExtraViewModel = new ExtraViewModel(getActivity());
        //firmName
        if (objExtraViewModel.getFirmDetail().getFirmName() != null && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {
            firmNameCounterValue = getFirmName(spreadsheet, style3, objExtraViewModel, firmNameCounterValue, column);
        }
        // GST No.
        firmNameCounterValue = getGstNo(spreadsheet, styleborder, firmNameCounterValue, objExtraViewModel, column);

        // Contact No.
        firmNameCounterValue = getFirmContactNo(spreadsheet, styleborder, objExtraViewModel, firmNameCounterValue, column);

        // Email.
        firmNameCounterValue = getFirmEmail(spreadsheet, styleborder, objExtraViewModel, firmNameCounterValue, column);

        // Reached only when GST, contact and email each took their own row and the address has not
        // been placed. In other cases an earlier row already holds the address when one exists.
        // getGstNo() is used without a null check, so it must not return null.
        if (!addressInitialize.equals("yes") && !objExtraViewModel.getFirmDetail().getGstNo().equals("")
                && !objExtraViewModel.getFirmDetail().getGstNo().equals("0")
                && objExtraViewModel.getFirmDetail().getFirmContactNo() != null && !objExtraViewModel.getFirmDetail().getFirmContactNo().equals("")
                && objExtraViewModel.getFirmDetail().getFirmEmail() != null && !objExtraViewModel.getFirmDetail().getFirmEmail().equals("")
                && objExtraViewModel.getFirmDetail().getFirmAddress() != null && !objExtraViewModel.getFirmDetail().getFirmAddress().equals("")) {
            firmNameCounterValue = getFirmAddress(spreadsheet, styleborder, objExtraViewModel, firmNameCounterValue);
        }
        return firmNameCounterValue;

    }

    /**
     * Writes the joined address into column 0 with no merge. It always advances one row, even when
     * every part is empty. Parts are joined with commas and a null part becomes the text "null",
     * giving for example "A,B,null,D,E".
     */
    private int getFirmAddress(HSSFSheet spreadsheet, HSSFCellStyle styleborder, ExtraViewModel objExtraViewModel, int firmNameCounterValue) {
        HSSFRow hssfRow = spreadsheet.createRow(firmNameCounterValue);
        firmNameCounterValue = firmNameCounterValue + 1;
        HSSFCell Cell = hssfRow.createCell(0);
        Log.d("eeekkkddkkkkkk", "" + objExtraViewModel.getFirmDetail().getFirmAddress());
        if ((objExtraViewModel.getFirmDetail().getFirmAddress() != null && !objExtraViewModel.getFirmDetail().getFirmAddress().equals(""))
                || (objExtraViewModel.getFirmDetail().getFirmCity() != null && !objExtraViewModel.getFirmDetail().getFirmCity().equals(""))
                || (objExtraViewModel.getFirmDetail().getFirmState() != null && !objExtraViewModel.getFirmDetail().getFirmState().equals(""))
                || (objExtraViewModel.getFirmDetail().getFirmCountry() != null && !objExtraViewModel.getFirmDetail().getFirmCountry().equals(""))
                || (objExtraViewModel.getFirmDetail().getFirmZipCode() != null && !objExtraViewModel.getFirmDetail().getFirmZipCode().equals(""))) {

            String address = objExtraViewModel.getFirmDetail().getFirmAddress() + ","
                    + objExtraViewModel.getFirmDetail().getFirmCity() + "," + objExtraViewModel.getFirmDetail().getFirmState()
                    + "," + objExtraViewModel.getFirmDetail().getFirmCountry() + "," + objExtraViewModel.getFirmDetail().getFirmZipCode();
            Cell.setCellValue(address);
        } else {
            Cell.setCellValue("");
        }
        return firmNameCounterValue;
    }

    /**
     * Shows the email here only when GST and contact are both present. Otherwise getFirmContactNo
     * has already pulled the email up, and this row falls back to the address.
     */
    private int getFirmEmail(HSSFSheet spreadsheet, HSSFCellStyle styleborder, ExtraViewModel objExtraViewModel, int firmNameCounterValue, int column) {
        HSSFRow hssfRow = spreadsheet.createRow(firmNameCounterValue);
        HSSFCell Cell = hssfRow.createCell(0);
        Log.d("eeekkkkkkkkk", "" + objExtraViewModel.getFirmDetail().getFirmEmail());
        String increment = "";
        if (!objExtraViewModel.getFirmDetail().getGstNo().equals("") && !objExtraViewModel.getFirmDetail().getGstNo().equals("0")
                && objExtraViewModel.getFirmDetail().getFirmContactNo() != null && !objExtraViewModel.getFirmDetail().getFirmContactNo().equals("")
                && objExtraViewModel.getFirmDetail().getFirmEmail() != null && !objExtraViewModel.getFirmDetail().getFirmEmail().equals("")) {
            Cell.setCellValue(objExtraViewModel.getFirmDetail().getFirmEmail());
            spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 0, 2));
            increment  = "yes";
        } else {
            // The address placed in this branch does not set addressInitialize. setFirmName's
            // final check still skips it, because that check needs GST, contact and email all
            // present, which is false here.
            if (!addressInitialize.equals("yes")) {
                if ((objExtraViewModel.getFirmDetail().getFirmAddress() != null && !objExtraViewModel.getFirmDetail().getFirmAddress().equals(""))
                        || (objExtraViewModel.getFirmDetail().getFirmCity() != null && !objExtraViewModel.getFirmDetail().getFirmCity().equals(""))
                        || (objExtraViewModel.getFirmDetail().getFirmState() != null && !objExtraViewModel.getFirmDetail().getFirmState().equals(""))
                        || (objExtraViewModel.getFirmDetail().getFirmCountry() != null && !objExtraViewModel.getFirmDetail().getFirmCountry().equals(""))
                        || (objExtraViewModel.getFirmDetail().getFirmZipCode() != null && !objExtraViewModel.getFirmDetail().getFirmZipCode().equals(""))) {


                    String address = objExtraViewModel.getFirmDetail().getFirmAddress() + "," + objExtraViewModel.getFirmDetail().getFirmCity() + ","
                            + objExtraViewModel.getFirmDetail().getFirmState() + "," + objExtraViewModel.getFirmDetail().getFirmCountry() + ","
                            + objExtraViewModel.getFirmDetail().getFirmZipCode();
                    Cell.setCellValue(address);
                    spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 0, 2));
                    increment  = "yes";
                }
            } else {
                Cell.setCellValue("");
            }
        }
        // Advances only when this row got a value or a delivery date is set. Otherwise the next
        // helper creates its row at the same index.
        if(increment.equals("yes")||!deliveryDate.equals(""))
            return firmNameCounterValue + 1;
        else
            return firmNameCounterValue;
    }

    /**
     * Fills the contact row, pulling up the email and then the address when GST or contact is
     * missing, so the left block has no gap. Always advances one row.
     */
    private int getFirmContactNo(HSSFSheet spreadsheet, HSSFCellStyle styleborder, ExtraViewModel objExtraViewModel, int firmNameCounterValue, int column) {

        HSSFRow hssfRow = spreadsheet.createRow(firmNameCounterValue);
        HSSFCell Cell = hssfRow.createCell(0);
        Log.d("eeeeggfgfee", "" + objExtraViewModel.getFirmDetail().getFirmContactNo());
        if (!objExtraViewModel.getFirmDetail().getGstNo().equals("") && !objExtraViewModel.getFirmDetail().getGstNo().equals("0")
                && objExtraViewModel.getFirmDetail().getFirmContactNo() != null && !objExtraViewModel.getFirmDetail().getFirmContactNo().equals("")) {
            Cell.setCellValue(String.valueOf(objExtraViewModel.getFirmDetail().getFirmContactNo()));
            spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 0, 2));
        } else {
            if (!emailIntialize.equals("yes") && objExtraViewModel.getFirmDetail().getFirmEmail() != null && !objExtraViewModel.getFirmDetail().getFirmEmail().equals("")) {
                Cell.setCellValue(objExtraViewModel.getFirmDetail().getFirmEmail());
                spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 0, 2));
            } else {
                if (!addressInitialize.equals("yes")) {
                    if ((objExtraViewModel.getFirmDetail().getFirmAddress() != null && !objExtraViewModel.getFirmDetail().getFirmAddress().equals(""))
                            || (objExtraViewModel.getFirmDetail().getFirmCity() != null && !objExtraViewModel.getFirmDetail().getFirmCity().equals(""))
                            || (objExtraViewModel.getFirmDetail().getFirmState() != null && !objExtraViewModel.getFirmDetail().getFirmState().equals(""))
                            || (objExtraViewModel.getFirmDetail().getFirmCountry() != null && !objExtraViewModel.getFirmDetail().getFirmCountry().equals(""))
                            || (objExtraViewModel.getFirmDetail().getFirmZipCode() != null && !objExtraViewModel.getFirmDetail().getFirmZipCode().equals(""))) {

                        String address = objExtraViewModel.getFirmDetail().getFirmAddress() + "," + objExtraViewModel.getFirmDetail().getFirmCity() + ","
                                + objExtraViewModel.getFirmDetail().getFirmState() + "," + objExtraViewModel.getFirmDetail().getFirmCountry() + ","
                                + objExtraViewModel.getFirmDetail().getFirmZipCode();
                        // Marks the address as placed so getFirmEmail and setFirmName do not write
                        // it again.
                        addressInitialize = "yes";
                        Cell.setCellValue(address);
                        spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 0, 2));
                    }
                } else {
                    Cell.setCellValue("");
                }
            }
        }
        // column must lie past 2 so the right-hand merge does not overlap the 0 to 2 merge on the
        // same row.
        HSSFCell Cell1 = hssfRow.createCell(column);
        if(deliveryDate != null && !deliveryDate.equals("")) {
            Cell1.setCellValue(getString(R.string.delivery_date_collon) + " " +
                    objFragmentHelper.getCustomDateWithNoTime(deliveryDate));
        }
        // This merge is added even when there is no delivery date, which keeps the right block's
        // shape fixed.
        spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, column, 8));
        return firmNameCounterValue + 1;
    }

    private SetGetConfig configurationData = null;

    private int getFirmName(HSSFSheet spreadsheet, HSSFCellStyle style3, ExtraViewModel objExtraViewModel, int firmNameCounterValue, int column) {
        HSSFRow hssfRow = spreadsheet.createRow(firmNameCounterValue);
        HSSFCell Cell = hssfRow.createCell(0);
        if (objExtraViewModel.getFirmDetail().getFirmName() != null && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {
            Cell.setCellValue(objExtraViewModel.getFirmDetail().getFirmName());
            Cell.setCellStyle(style3);
        } else {
            Cell.setCellValue("");
        }
        Cell = hssfRow.createCell(column);
        // configurationData starts null and must be assigned before this runs, or this check
        // throws.
        if (configurationData.getSalesOrderIdVisible()) {
            // Series and number are joined directly: series "SO" and number 15 give "#SO15". A
            // null number prints as "null".
            Cell.setCellValue(getString(R.string.order_id) + " #" + orderIdSeries + orderIdNo);
        } else {
            Cell.setCellValue("");
        }

        // The name spans columns 0 to 2 and the order id spans column through 8, the same split as
        // the contact row below.
        spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 0, 2));
        spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, column, 8));
        return firmNameCounterValue + 1;
    }
}
