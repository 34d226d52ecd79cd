package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;
import android.util.Log;
import android.view.View;
import androidx.fragment.app.Fragment;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.util.CellRangeAddress;

/**
 * Builds the order-detail .xls sheet. Header rows put firm details in columns 0 to 2 and order
 * details from the given column to 8, and totals rows use columns 5 or 6 to 8. Each row writer
 * takes a row index and returns the index the next writer should use.
 */
public class FragmentOrderDetail extends Fragment implements View.OnClickListener {

    /**
     * Static, so every instance of this fragment shares one order id series and number.
     */
    public static String orderIdSeries;
    public static int orderIdNo;
    private FragmentHelper objFragmentHelper;
    /**
     * Set to "yes" by getGstNo when the email has already been written, so getFirmContactNo does
     * not write it a second time. Nothing here clears it.
     */
    private String emailIntialize="";
    private Order order;
    /**
     * Set to "yes" once the joined address has been written, so later rows skip it. The header
     * writers read this flag, so they have to run in order: getGstNo, then getFirmContactNo, then
     * getFirmEmail.
     */
    private String addressInitialize="";
    private String orderDate;

    // _____ write firm name and order id in xls File _____//
    private int getFirmName(HSSFSheet spreadsheet, HSSFCellStyle style3, ExtraViewModel objExtraViewModel, int firmNameCounterValue, int column) {

        // Writes the firm name on the left and the order id on the right, then returns the next
        // row index.
        HSSFRow hssfRow = spreadsheet.createRow(firmNameCounterValue);
        HSSFCell Cell = hssfRow.createCell(0);
        if (objExtraViewModel.getFirmDetail().getFirmName() != null && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {
            Cell.setCellValue(objExtraViewModel.getFirmDetail().getFirmName());
            // The header style is only applied when a firm name exists. An empty name leaves an
            // unstyled blank cell.
            Cell.setCellStyle(style3);

        } else {
            Cell.setCellValue("");
        }
        Cell = hssfRow.createCell(column);
        // The series and number are joined with no separator. For example, series "INV" and number
        // 42 give "#INV42".
        Cell.setCellValue(getString(R.string.order_id) + " #" + orderIdSeries + orderIdNo);
        spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 0, 2));

        // column should be above 2 and at most 8, so this merge neither overlaps the 0 to 2 merge
        // nor runs backwards.
        spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, column, 8));
        return (++firmNameCounterValue);

    }

    /**
     * Second header row. The left cell gets the first available of GST number, contact number,
     * email and joined address, and the right cell gets the order date.
     */
    private int getGstNo(HSSFSheet spreadsheet, HSSFCellStyle styleborder, int gstNoCounterValue, ExtraViewModel objExtraViewModel, int column) {
        HSSFRow hssfRow = spreadsheet.createRow(gstNoCounterValue);
        HSSFCell Cell = hssfRow.createCell(0);
        //_____ write gstNo in xls file, else the first available of contact no, email and address _____//
        Log.d("eeeeee",""+objExtraViewModel.getFirmDetail().getGstNo());
        Boolean value = false;
        // The GST number is read with no null check, so it must be non-null. Both "" and "0" count
        // as no GST number.
        if (!objExtraViewModel.getFirmDetail().getGstNo().equals("") && !objExtraViewModel.getFirmDetail().getGstNo().equals("0")) {
            Cell.setCellValue(objExtraViewModel.getFirmDetail().getGstNo());
            value = true;

            spreadsheet.addMergedRegion(new CellRangeAddress(gstNoCounterValue, gstNoCounterValue, 0, 2));
        }
        //_____write contact no in xls file if gstNo is not available _____//
        else if (objExtraViewModel.getFirmDetail().getFirmContactNo() != null && !objExtraViewModel.getFirmDetail().getFirmContactNo().equals("")) {
            Cell.setCellValue(objExtraViewModel.getFirmDetail().getFirmContactNo());
            value = true;

            spreadsheet.addMergedRegion(new CellRangeAddress(gstNoCounterValue, gstNoCounterValue, 0, 2));

        }
        //_____write email in xls file _____//
        else if (value != true && objExtraViewModel.getFirmDetail().getFirmEmail() != null && !objExtraViewModel.getFirmDetail().getFirmEmail().equals("")) {
            Cell.setCellValue(objExtraViewModel.getFirmDetail().getFirmEmail());
            emailIntialize = "yes";
            spreadsheet.addMergedRegion(new CellRangeAddress(gstNoCounterValue, gstNoCounterValue, 0, 2));
        } else if (objExtraViewModel.getFirmDetail().getFirmAddress() != null && !objExtraViewModel.getFirmDetail().getFirmAddress().equals("")
                || objExtraViewModel.getFirmDetail().getFirmCity() != null && !objExtraViewModel.getFirmDetail().getFirmCity().equals("")
                || objExtraViewModel.getFirmDetail().getFirmState() != null && !objExtraViewModel.getFirmDetail().getFirmState().equals("")
                || objExtraViewModel.getFirmDetail().getFirmCountry() != null && !objExtraViewModel.getFirmDetail().getFirmCountry().equals("")
                || objExtraViewModel.getFirmDetail().getFirmZipCode() != null && !objExtraViewModel.getFirmDetail().getFirmZipCode().equals("")) {

            // Every part is joined with commas even when it is empty. For example, address "Main
            // St", city "", state "KA", country "IN", zip "560001" gives "Main St,,KA,IN,560001".
            Cell.setCellValue(objExtraViewModel.getFirmDetail().getFirmAddress() + "," + objExtraViewModel.getFirmDetail().getFirmCity() + "," +
                    objExtraViewModel.getFirmDetail().getFirmState() + "," + objExtraViewModel.getFirmDetail().getFirmCountry() + "," +
                    objExtraViewModel.getFirmDetail().getFirmZipCode());
            addressInitialize = "yes";
            spreadsheet.addMergedRegion(new CellRangeAddress(gstNoCounterValue, gstNoCounterValue, 0, 2));
        } else {
            Cell.setCellValue("");
        }
        HSSFCell Cell1 = hssfRow.createCell(column);
        // The right block always holds the order date on this row.
        Cell1.setCellValue(getString(R.string.date) + " " + objFragmentHelper.getDateWithNoTime(orderDate));
        spreadsheet.addMergedRegion(new CellRangeAddress(gstNoCounterValue, gstNoCounterValue, column, 8));
        return (++gstNoCounterValue);

    }

    /**
     * Third header row. Its left cell holds whatever getGstNo left unwritten: the contact number
     * if both it and a GST number exist, otherwise the email if it is not yet used, otherwise the
     * address if it is not yet used.
     */
    private int getFirmContactNo(HSSFSheet spreadsheet, HSSFCellStyle styleborder,  ExtraViewModel objExtraViewModel, int firmContactNoCounterValue, int column) {
        HSSFRow hssfRow = spreadsheet.createRow(firmContactNoCounterValue);
        HSSFCell Cell = hssfRow.createCell(0);
        Log.d("eeeeggfgfee",""+objExtraViewModel.getFirmDetail().getFirmContactNo());
        //_____ write contact no in xls file if gstNo and contact no are available _____//
        if (!objExtraViewModel.getFirmDetail().getGstNo().equals("") && !objExtraViewModel.getFirmDetail().getGstNo().equals("0")
                && objExtraViewModel.getFirmDetail().getFirmContactNo() != null && !objExtraViewModel.getFirmDetail().getFirmContactNo().equals("")) {
            Cell.setCellValue(String.valueOf(objExtraViewModel.getFirmDetail().getFirmContactNo()));
            spreadsheet.addMergedRegion(new CellRangeAddress(firmContactNoCounterValue, firmContactNoCounterValue, 0, 2));

        }
        //_____write email in xls file if it is not written yet _____//
        else if (!emailIntialize.equals("yes") && objExtraViewModel.getFirmDetail().getFirmEmail() != null && !objExtraViewModel.getFirmDetail().getFirmEmail().equals("")) {
            Cell.setCellValue(objExtraViewModel.getFirmDetail().getFirmEmail());
            spreadsheet.addMergedRegion(new CellRangeAddress(firmContactNoCounterValue, firmContactNoCounterValue, 0, 2));

        } else if (!addressInitialize.equals("yes")) {
            if (objExtraViewModel.getFirmDetail().getFirmAddress() != null && !objExtraViewModel.getFirmDetail().getFirmAddress().equals("")
                    || objExtraViewModel.getFirmDetail().getFirmCity() != null && !objExtraViewModel.getFirmDetail().getFirmCity().equals("")
                    || objExtraViewModel.getFirmDetail().getFirmState() != null && !objExtraViewModel.getFirmDetail().getFirmState().equals("")
                    || objExtraViewModel.getFirmDetail().getFirmCountry() != null && !objExtraViewModel.getFirmDetail().getFirmCountry().equals("")
                    || objExtraViewModel.getFirmDetail().getFirmZipCode() != null && !objExtraViewModel.getFirmDetail().getFirmZipCode().equals("")) {

                Cell.setCellValue(objExtraViewModel.getFirmDetail().getFirmAddress() + "," + objExtraViewModel.getFirmDetail().getFirmCity() + "," +
                        objExtraViewModel.getFirmDetail().getFirmState() + "," + objExtraViewModel.getFirmDetail().getFirmCountry() + "," +
                        objExtraViewModel.getFirmDetail().getFirmZipCode());
                // Marks the address as written so getFirmEmail does not write it again.
                addressInitialize = "yes";

                spreadsheet.addMergedRegion(new CellRangeAddress(firmContactNoCounterValue, firmContactNoCounterValue, 0, 2));
            }
        } else {
            Cell.setCellValue("");
        }
        HSSFCell Cell1 = hssfRow.createCell(column);
        // A delivery date, when present, takes this row and pushes the status down to
        // getFirmEmail. Without one, the status is shown here.
        if (order.getDeliveryDate() != null && !order.getDeliveryDate().equals("")) {
            Cell1.setCellValue(getString(R.string.delivery_date_collon) + " " + objFragmentHelper.getDateWithNoTime(order.getDeliveryDate()));
        } else {
            Cell1.setCellValue(getString(R.string.status) + " " + order.getOrderStatus());
        }
        spreadsheet.addMergedRegion(new CellRangeAddress(firmContactNoCounterValue, firmContactNoCounterValue, column, 8));
        return (++firmContactNoCounterValue);

    }

    /**
     * Fourth header row. The email appears here only when both a GST number and a contact number
     * exist, because only then were the two rows above filled by those. Otherwise this row holds
     * the address if it is not yet written.
     */
    private int getFirmEmail(HSSFSheet spreadsheet, HSSFCellStyle styleborder, ExtraViewModel objExtraViewModel, int firmEmailCounterValue, int column) {
        HSSFRow hssfRow = spreadsheet.createRow(firmEmailCounterValue);
        HSSFCell Cell = hssfRow.createCell(0);
        // Set to "yes" when the left cell got a value. The return value uses it to decide whether
        // to advance.
        String increment="";
        Log.d("eeekkkkkkkkk",""+objExtraViewModel.getFirmDetail().getFirmEmail());
        //_____ write email in xls file if gstNo, contact no and email are available _____//
        if (!objExtraViewModel.getFirmDetail().getGstNo().equals("") && !objExtraViewModel.getFirmDetail().getGstNo().equals("0")
                && objExtraViewModel.getFirmDetail().getFirmContactNo() != null && !objExtraViewModel.getFirmDetail().getFirmContactNo().equals("")
                && objExtraViewModel.getFirmDetail().getFirmEmail() != null && !objExtraViewModel.getFirmDetail().getFirmEmail().equals("")) {
            Cell.setCellValue(objExtraViewModel.getFirmDetail().getFirmEmail());
            spreadsheet.addMergedRegion(new CellRangeAddress(firmEmailCounterValue, firmEmailCounterValue, 0, 2));
            increment="yes";

        } else if (!addressInitialize.equals("yes")) {
            if (objExtraViewModel.getFirmDetail().getFirmAddress() != null && !objExtraViewModel.getFirmDetail().getFirmAddress().equals("")
                    || objExtraViewModel.getFirmDetail().getFirmCity() != null && !objExtraViewModel.getFirmDetail().getFirmCity().equals("")
                    || objExtraViewModel.getFirmDetail().getFirmState() != null && !objExtraViewModel.getFirmDetail().getFirmState().equals("")
                    || objExtraViewModel.getFirmDetail().getFirmCountry() != null && !objExtraViewModel.getFirmDetail().getFirmCountry().equals("")
                    || objExtraViewModel.getFirmDetail().getFirmZipCode() != null && !objExtraViewModel.getFirmDetail().getFirmZipCode().equals("")) {

                Cell.setCellValue(objExtraViewModel.getFirmDetail().getFirmAddress() + "," + objExtraViewModel.getFirmDetail().getFirmCity() + "," +
                        objExtraViewModel.getFirmDetail().getFirmState() + "," + objExtraViewModel.getFirmDetail().getFirmCountry() + "," +
                        objExtraViewModel.getFirmDetail().getFirmZipCode());
                // The address written here does not set addressInitialize.
                spreadsheet.addMergedRegion(new CellRangeAddress(firmEmailCounterValue, firmEmailCounterValue, 0, 2));
                increment="yes";
            }
        } else {
            Cell.setCellValue("");
        }
        Log.d("eeegjkhj",""+objExtraViewModel.getFirmDetail().getFirmCity());
        // The status belongs on this row only when getFirmContactNo showed a delivery date
        // instead.
        if (order.getDeliveryDate() != null && !order.getDeliveryDate().equals("")) {
            Cell = hssfRow.createCell(column);
            Cell.setCellValue(getString(R.string.status) + " " + order.getOrderStatus());
            spreadsheet.addMergedRegion(new CellRangeAddress(firmEmailCounterValue, firmEmailCounterValue, column, 8));
        }
        // Advances only when the left or right cell got a value. Otherwise the same index goes to
        // the next writer.
        return (increment.equals("yes") || (order.getDeliveryDate() != null && !order.getDeliveryDate().equals(""))) ? ++firmEmailCounterValue : firmEmailCounterValue;

    }

    /**
     * Writes the joined address on its own row when any part exists. It uses the one-argument
     * getFirmAddress overload for the text.
     */
    private int getFirmAddress(HSSFSheet spreadsheet, HSSFCellStyle styleborder, ExtraViewModel objExtraViewModel, int firmAddressCounterValue) {

        //_____write firm address in xls file if any part of it is available _____//
        HSSFRow hssfRow = spreadsheet.createRow(firmAddressCounterValue);
        HSSFCell Cell = hssfRow.createCell(0);
        Log.d("eeekkkddkkkkkk",""+objExtraViewModel.getFirmDetail().getFirmAddress());
        if (objExtraViewModel.getFirmDetail().getFirmAddress() != null && !objExtraViewModel.getFirmDetail().getFirmAddress().equals("")
                || objExtraViewModel.getFirmDetail().getFirmCity() != null && !objExtraViewModel.getFirmDetail().getFirmCity().equals("")
                || objExtraViewModel.getFirmDetail().getFirmState() != null && !objExtraViewModel.getFirmDetail().getFirmState().equals("")
                || objExtraViewModel.getFirmDetail().getFirmCountry() != null && !objExtraViewModel.getFirmDetail().getFirmCountry().equals("")
                || objExtraViewModel.getFirmDetail().getFirmZipCode() != null && !objExtraViewModel.getFirmDetail().getFirmZipCode().equals("")) {
            String address = getFirmAddress(objExtraViewModel);
            Cell.setCellValue(address);
            spreadsheet.addMergedRegion(new CellRangeAddress(firmAddressCounterValue, firmAddressCounterValue, 0, 2));
            // Advances only when an address was written, so an empty address does not leave a gap
            // row.
            firmAddressCounterValue=firmAddressCounterValue+1;
        } else {
            Cell.setCellValue("");
        }
        return firmAddressCounterValue;

    }

    // _____make bordered xssf cell style with the given alignment _____//
    private HSSFCellStyle getXssfCellStyleBorder(HSSFWorkbook workbook,short alignright) {
        // Each createCellStyle adds a new style to the workbook, and an .xls file allows only a
        // limited number of them. Build these styles once per workbook and reuse them, rather than
        // creating one per cell.
        HSSFCellStyle stylborder = workbook.createCellStyle();
        // All four sides get the same border value. Every bordered style in this class uses that
        // value, so keep them in step when changing it.
        stylborder.setBorderBottom((short) 7);
        stylborder.setBorderLeft((short) 7);
        stylborder.setBorderRight((short) 7);
        stylborder.setBorderTop((short) 7);
        stylborder.setAlignment(alignright);
        return stylborder;

    }

    // ____ make xssf Cell style _____//
    private HSSFCellStyle getXssfCellStyle(HSSFWorkbook workbook) {
        HSSFCellStyle styleborder = workbook.createCellStyle();
        styleborder.setBorderBottom((short) 7);
        styleborder.setBorderLeft((short) 7);
        styleborder.setBorderRight((short) 7);
        styleborder.setBorderTop((short) 7);
        return styleborder;

    }

    // ____ make bordered xssf Cell style with the given font _____//
    private HSSFCellStyle getXssfCellStyle6(HSSFWorkbook workbook,HSSFFont font) {
        HSSFCellStyle style6 = workbook.createCellStyle();
        style6.setBorderBottom((short) 7);
        style6.setBorderLeft((short) 7);
        style6.setBorderRight((short) 7);
        style6.setBorderTop((short) 7);
        style6.setFont(font);
        return style6;

    }

    // _____make bordered, centered xssf cell style _____//
    private HSSFCellStyle getXssfCellStyle5(HSSFWorkbook workbook) {
        // The border setters repeat what getXssfCellStyleBorder already applied. The added part is
        // the centre alignment.
        HSSFCellStyle style5 = getXssfCellStyleBorder(workbook,HSSFCellStyle.ALIGN_CENTER);
        style5.setBorderBottom((short) 7);
        style5.setBorderLeft((short) 7);
        style5.setBorderRight((short) 7);
        style5.setBorderTop((short) 7);
        return style5;

    }

    // _____xssf cell style for header names _____//
    private HSSFCellStyle getXssfCellStyle3(HSSFWorkbook workbook, HSSFFont font) {
        // Same style as getXssfCellStyle6. It is kept under its own name for header cells.
        HSSFCellStyle style3 = getXssfCellStyle6(workbook,font);
        return style3;

    }

    // _____make left aligned xssf cell style _____//
    private HSSFCellStyle getXssfCellStyle10(HSSFWorkbook workbook, HSSFFont defaultFont) {
        // Left alignment only, with no border and no font.
        HSSFCellStyle style10=workbook.createCellStyle();
        style10.setAlignment(HSSFCellStyle.ALIGN_LEFT);
        return style10;
    }

    // _____make centered xssf cell style with the given font _____//
    private HSSFCellStyle getXssfCellStyle(HSSFWorkbook workbook, HSSFFont font) {
        HSSFCellStyle style2 = workbook.createCellStyle();
        style2.setAlignment(HSSFCellStyle.ALIGN_CENTER);
        style2.setVerticalAlignment(HSSFCellStyle.VERTICAL_CENTER);
        style2.setFont(font);
        return style2;

    }

    // _____make bordered, right aligned xssf cell style with the given font _____//
    private HSSFCellStyle getXssfCellStyle9( HSSFWorkbook workbook, HSSFFont font) {
        HSSFCellStyle style7 = workbook.createCellStyle();
        style7.setAlignment(HSSFCellStyle.ALIGN_RIGHT);
        style7.setBorderBottom((short) 7);
        style7.setBorderLeft((short) 7);
        style7.setBorderRight((short) 7);
        style7.setBorderTop((short) 7);
        style7.setFont(font);
        return style7;

    }

    // ____ make bordered, centered xssf Cell style with the given font _____//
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

    // _____ set total amount with its header _____//
    private int setTotalAmountHeader(HSSFSheet spreadsheet,  HSSFCellStyle styleborder, HSSFCellStyle stylborder, int TotalAmountHeaderCounterValue, String totalAmount, HSSFCellStyle style3) {
        HSSFRow row = spreadsheet.createRow(TotalAmountHeaderCounterValue);
        HSSFCell cell = row.createCell(6);
        cell.setCellValue(getString(R.string.total_amount));
        cell.setCellStyle(style3);
        // Cells under the merge get the border style too, so the border runs along the whole
        // merged label and not only its first cell.
        row.createCell(7).setCellStyle(styleborder);
        cell = row.createCell(8);
        cell.setCellStyle(stylborder);
        cell.setCellValue(order.getCurrencySymbol()+" "+objFragmentHelper.getConvertedPrice(totalAmount));
        // The label spans columns 6 to 7 and the amount sits in column 8, so changing the merge
        // also means moving the value cell.
        spreadsheet.addMergedRegion(new CellRangeAddress(TotalAmountHeaderCounterValue, TotalAmountHeaderCounterValue, 6, 7));
        return TotalAmountHeaderCounterValue;
    }

    // _____ set total amount in excel file _____//
    private int setTotalAmountLable(HSSFSheet spreadsheet,  HSSFCellStyle styleborder, HSSFCellStyle stylborder, int totalAmountLabelCounterValue, String totalAmount,HSSFCellStyle style3) {
        // Advances first, so the caller passes the last row it used.
        totalAmountLabelCounterValue=totalAmountLabelCounterValue+1;
        HSSFRow row = spreadsheet.createRow(totalAmountLabelCounterValue);
        HSSFCell cell = row.createCell(6);
        cell.setCellStyle(style3);
        cell.setCellValue(getString(R.string.total_amount));
        row.createCell(7).setCellStyle(styleborder);
        cell = row.createCell(8);
        cell.setCellStyle(stylborder);
        cell.setCellValue(order.getCurrencySymbol()+" "+objFragmentHelper.getConvertedPrice(totalAmount));
        spreadsheet.addMergedRegion(new CellRangeAddress(totalAmountLabelCounterValue, totalAmountLabelCounterValue, 6, 7));
        return totalAmountLabelCounterValue;
    }

    // _____ set grand total amount in excel file _____//
    private int setGrandAmount(HSSFSheet spreadsheet, HSSFCellStyle style3, HSSFCellStyle styleborder, HSSFCellStyle stylborder, int GrandAmountCounterValue, String totalAmount, Double taxAmount, Boolean isOrderTotalPresent) {
        // Advances first, so the caller passes the last row it used.
        GrandAmountCounterValue = GrandAmountCounterValue + 1;
        HSSFRow row = spreadsheet.createRow(GrandAmountCounterValue);
        spreadsheet.addMergedRegion(new CellRangeAddress(GrandAmountCounterValue, GrandAmountCounterValue, 5, 7));
        HSSFCell cell = row.createCell(5);
        cell.setCellStyle(style3);
        cell.setCellValue(getString(R.string.grand_amount_share));
        row.createCell(6).setCellStyle(styleborder);
        row.createCell(7).setCellStyle(styleborder);
        cell = row.createCell(8);
        cell.setCellStyle(stylborder);
        // The amount is the order's stored grand total, with the currency symbol in front.
        cell.setCellValue(order.getCurrencySymbol()+" "+order.getGrandTotalAmount());
        return GrandAmountCounterValue;
    }

    // _____ set discount amount in excel file _____//
    private int setDiscountAmount(HSSFSheet spreadsheet,  HSSFCellStyle styleborder, HSSFCellStyle stylborder, int discountAmountCounterValue, String discountAmount, HSSFCellStyle style3) {
        // Advances first. The label is merged over columns 5 to 7, which is wider than the
        // total-amount rows.
        discountAmountCounterValue = discountAmountCounterValue + 1;
        HSSFRow row = spreadsheet.createRow(discountAmountCounterValue);
        HSSFCell cell = row.createCell(5);
        cell.setCellStyle(style3);
        cell.setCellValue(getString(R.string.discount_share));
        row.createCell(6).setCellStyle(styleborder);
        row.createCell(7).setCellStyle(styleborder);
        cell = row.createCell(8);
        cell.setCellStyle(stylborder);
        cell.setCellValue(order.getCurrencySymbol()+" "+objFragmentHelper.getConvertedPrice(discountAmount));
        spreadsheet.addMergedRegion(new CellRangeAddress(discountAmountCounterValue, discountAmountCounterValue, 5, 7));
        return discountAmountCounterValue;
    }

    // ______set shipping detail in excel file _____//
    private int setShippingAmount(HSSFSheet spreadsheet,  HSSFCellStyle styleborder,HSSFCellStyle style3, HSSFCellStyle stylborder, int shippingAmountCounterValue, String totalAmount, String shippingName, String shippingAmount,Double taxAmount) {
        // Advances first and returns the row it wrote, so the next amount row can follow directly.
        shippingAmountCounterValue = shippingAmountCounterValue + 1;
        HSSFRow row = spreadsheet.createRow(shippingAmountCounterValue);
        spreadsheet.addMergedRegion(new CellRangeAddress(shippingAmountCounterValue, shippingAmountCounterValue, 5, 7));
        HSSFCell cell = row.createCell(5);
        cell.setCellStyle(style3);
        cell.setCellValue(shippingName);
        row.createCell(6).setCellStyle(styleborder);
        row.createCell(7).setCellStyle(styleborder);
        row.createCell(8).setCellStyle(stylborder);
        cell = row.createCell(6);
        cell.setCellStyle(style3);
        cell.setCellValue(shippingName);
        row.createCell(7).setCellStyle(styleborder);
        cell = row.createCell(8);
        cell.setCellStyle(stylborder);
        cell.setCellValue(order.getCurrencySymbol()+" "+objFragmentHelper.getConvertedPrice(shippingAmount));
        return shippingAmountCounterValue;
    }

    // _____set subtotal amount in excel file _____//
    private void setTotalAmount(HSSFSheet spreadsheet, HSSFCellStyle styleborder, HSSFCellStyle style3, HSSFCellStyle stylborder, int TotalAmountCounterValue, String totalAmount) {
        HSSFRow row = spreadsheet.createRow(TotalAmountCounterValue);
        HSSFCell cell = row.createCell(5);
        cell.setCellStyle(style3);
        cell.setCellValue(getString(R.string.sub_total_share));
        row.createCell(6).setCellStyle(styleborder);
        row.createCell(7).setCellStyle(styleborder);
        cell = row.createCell(8);
        cell.setCellStyle(stylborder);
        cell.setCellValue(order.getCurrencySymbol() + " " +objFragmentHelper.getConvertedPrice(totalAmount));
        // The label is merged over columns 5 to 7, with the subtotal in column 8.
        spreadsheet.addMergedRegion(new CellRangeAddress(TotalAmountCounterValue, TotalAmountCounterValue, 5, 7));
    }
}
