package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Toast;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import com.google.android.material.snackbar.Snackbar;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;
import java.io.File;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.util.CellRangeAddress;

/**
 * Fragment for a quote's detail that writes the firm and order header rows of an .xls sheet with
 * Apache POI and can open a saved PDF.
 */
public class FragmentQuoteDetail extends Fragment implements View.OnClickListener {
    /**
     * Static, so the value is shared by every instance of this fragment.
     */
    public static int orderIdNo;
    private FragmentHelper objFragmentHelper;
    private Order order;
    private String orderDate;
    private String orderIdSeries;
    private String string;

    /**
     * setFirmName() method writes the firm detail rows (name, GST no, contact no, email, address)
     * and returns the next free row index
     */
    private int setFirmName(HSSFSheet spreadsheet, HSSFCellStyle style3, HSSFCellStyle styleborder, int firmNameCounterValue, int column) {
        //---------------------To Get Firm name from ExtraViewModel---------------------------------------//
        ExtraViewModel objExtraViewModel = new ExtraViewModel(getActivity());
        //---------------if Satement applied for firm name----------------//
        if (objExtraViewModel.getFirmDetail().getFirmName() != null && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {

            // Without a firm name no row is used, so the GST row starts at the given index.
            firmNameCounterValue = getFirmName(spreadsheet, style3, objExtraViewModel, firmNameCounterValue, column);
        }

        firmNameCounterValue = getGstNo(spreadsheet, styleborder, firmNameCounterValue, objExtraViewModel, column);
        //---------------------------------------for firm contact no----------------------------------------------------------------------------//
        firmNameCounterValue = getFirmContactNo(spreadsheet, styleborder, objExtraViewModel, firmNameCounterValue, column);
        //-----------------------------------------Firm email--------------------------------------------------------------------------------//

        firmNameCounterValue = getFirmEmail(spreadsheet, styleborder, objExtraViewModel, firmNameCounterValue, column);

        // the address gets its own row only when every earlier row was already filled and it was not written yet
        if (addressInitialize.equals("yes") || objExtraViewModel.getFirmDetail().getGstNo().equals("") || objExtraViewModel.getFirmDetail().getGstNo().equals("0") || objExtraViewModel.getFirmDetail().getFirmContactNo() == null || objExtraViewModel.getFirmDetail().getFirmContactNo().equals("") || objExtraViewModel.getFirmDetail().getFirmEmail() == null || objExtraViewModel.getFirmDetail().getFirmEmail().equals("") || objExtraViewModel.getFirmDetail().getFirmAddress() == null || objExtraViewModel.getFirmDetail().getFirmAddress().equals("")) {
        } else {

            // Reached only when GST (not empty or "0"), contact, email and street address are all
            // present and no address row exists yet. City, state, country or zip alone do not earn
            // this row.
            firmNameCounterValue = getFirmAddress(spreadsheet, styleborder, objExtraViewModel, firmNameCounterValue);
        }
        // Worked example starting at row 0 with name, GST, contact, email and address all present:
        // row 0 holds name and order id, row 1 GST and date, row 2 contact and status (or delivery
        // date), row 3 email and row 4 address, so 5 is returned.
        return firmNameCounterValue;
    }

    /**
     * getFirmAddress() method writes the firm address row if any address part is present
     */
    private int getFirmAddress(HSSFSheet spreadsheet, HSSFCellStyle styleborder, ExtraViewModel objExtraViewModel, int firmNameCounterValue) {
        HSSFRow hssfRow;
        HSSFCell Cell;

        hssfRow = spreadsheet.createRow(firmNameCounterValue);

        Cell = hssfRow.createCell(0);
        Log.d("eeekkkddkkkkkk", "" + objExtraViewModel.getFirmDetail().getFirmAddress());

        // The address row is filled only if at least one of address, city, state, country or zip
        // is present. Only then is the row merged and the index advanced.
        if (objExtraViewModel.getFirmDetail().getFirmAddress() != null && !objExtraViewModel.getFirmDetail().getFirmAddress().equals("") || objExtraViewModel.getFirmDetail().getFirmCity() != null && !objExtraViewModel.getFirmDetail().getFirmCity().equals("") || objExtraViewModel.getFirmDetail().getFirmState() != null && !objExtraViewModel.getFirmDetail().getFirmState().equals("") || objExtraViewModel.getFirmDetail().getFirmCountry() != null && !objExtraViewModel.getFirmDetail().getFirmCountry().equals("") || objExtraViewModel.getFirmDetail().getFirmZipCode() != null && !objExtraViewModel.getFirmDetail().getFirmZipCode().equals("")) {

            String address = getFirmAddress(objExtraViewModel);

            Cell.setCellValue(address);
            spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 0, 2));
            ++firmNameCounterValue;
        } else {
            Cell.setCellValue("");
        }
        return firmNameCounterValue;
    }

    /**
     * Name of the saved file, shown in the snackbar and used to find the file under the app's
     * external files folder.
     */
    private String fileNamePdf = "";

    private int getFirmEmail(HSSFSheet spreadsheet, HSSFCellStyle styleborder, ExtraViewModel objExtraViewModel, int firmNameCounterValue, int column) {
        HSSFRow hssfRow;

        hssfRow = spreadsheet.createRow(firmNameCounterValue);

        HSSFCell Cell = hssfRow.createCell(0);
        String status = "";
        Log.d("eeekkkkkkkkk", "" + objExtraViewModel.getFirmDetail().getFirmEmail());

        // Email gets its own row only when GST and contact number are both present. Otherwise it
        // was already placed on the GST or contact row, or the address moves up into this row.
        if (!objExtraViewModel.getFirmDetail().getGstNo().equals("") && !objExtraViewModel.getFirmDetail().getGstNo().equals("0") && objExtraViewModel.getFirmDetail().getFirmContactNo() != null && !objExtraViewModel.getFirmDetail().getFirmContactNo().equals("") && objExtraViewModel.getFirmDetail().getFirmEmail() != null && !objExtraViewModel.getFirmDetail().getFirmEmail().equals("")) {

            Cell.setCellValue(objExtraViewModel.getFirmDetail().getFirmEmail());
            spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 0, 2));
            status = "yes";
        } else if (!addressInitialize.equals("yes")) {

            // addressInitialize is not set here. setFirmName still never adds a second address row
            // in this case, because its own address row needs GST, contact number and email all
            // present, and that is exactly when this branch is skipped.
            if (objExtraViewModel.getFirmDetail().getFirmAddress() != null && !objExtraViewModel.getFirmDetail().getFirmAddress().equals("") || objExtraViewModel.getFirmDetail().getFirmCity() != null && !objExtraViewModel.getFirmDetail().getFirmCity().equals("") || objExtraViewModel.getFirmDetail().getFirmState() != null && !objExtraViewModel.getFirmDetail().getFirmState().equals("") || objExtraViewModel.getFirmDetail().getFirmCountry() != null && !objExtraViewModel.getFirmDetail().getFirmCountry().equals("") || objExtraViewModel.getFirmDetail().getFirmZipCode() != null && !objExtraViewModel.getFirmDetail().getFirmZipCode().equals("")) {

                // Parts are joined with commas in a fixed order: address, city, state, country,
                // zip.
                Cell.setCellValue(objExtraViewModel.getFirmDetail().getFirmAddress() + "," + objExtraViewModel.getFirmDetail().getFirmCity() + "," +
                        objExtraViewModel.getFirmDetail().getFirmState() + ","
                        + objExtraViewModel.getFirmDetail().getFirmCountry() + "," + objExtraViewModel.getFirmDetail().getFirmZipCode());
                spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 0, 2));
                status = "yes";
            }
        } else {
            Cell.setCellValue("");
        }

        ///if delivery date is present then the status should be displayed only with the delivery date
        Log.d("eeegjkhj", "" + objExtraViewModel.getFirmDetail().getFirmCity());
        if (order.getDeliveryDate() != null && !order.getDeliveryDate().equals("")) {

            // When there is a delivery date, the contact row's right block shows that date instead
            // of the status, so the status goes on this row. Without a delivery date, this row's
            // right block stays empty.
            Cell = hssfRow.createCell(column);

            Cell.setCellValue(getString(R.string.status) + " " + order.getOrderStatus());
            spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, column, 8));
        }

        // The row index advances only if something went into this row, either a firm value on the
        // left or the status on the right. Otherwise the next row is created at this same index
        // and takes its place.
        if (status.equals("yes")) {
            ++firmNameCounterValue;
        } else {
            if (order.getDeliveryDate() != null && !order.getDeliveryDate().equals("")) {
                ++firmNameCounterValue;
            }
        }
        return firmNameCounterValue;
    }

    private int getFirmContactNo(HSSFSheet spreadsheet, HSSFCellStyle styleborder, ExtraViewModel objExtraViewModel, int firmNameCounterValue, int column) {
        HSSFRow hssfRow;
        HSSFCell Cell;
        hssfRow = spreadsheet.createRow(firmNameCounterValue);

        Cell = hssfRow.createCell(0);
        Log.d("eeeeggfgfee", "" + objExtraViewModel.getFirmDetail().getFirmContactNo());

        // If the GST row showed the GST number, this row shows the contact number. Otherwise it
        // shows the next value not yet placed: email, then address.
        if (!objExtraViewModel.getFirmDetail().getGstNo().equals("") && !objExtraViewModel.getFirmDetail().getGstNo().equals("0") && objExtraViewModel.getFirmDetail().getFirmContactNo() != null && !objExtraViewModel.getFirmDetail().getFirmContactNo().equals("")) {
            Cell.setCellValue(String.valueOf(objExtraViewModel.getFirmDetail().getFirmContactNo()));

            spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 0, 2));
        } else if (!emailIntialize.equals("yes") && objExtraViewModel.getFirmDetail().getFirmEmail() != null && !objExtraViewModel.getFirmDetail().getFirmEmail().equals("")) {

            Cell.setCellValue(objExtraViewModel.getFirmDetail().getFirmEmail());

            spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 0, 2));
        } else if (!addressInitialize.equals("yes")) {
            if (objExtraViewModel.getFirmDetail().getFirmAddress() != null && !objExtraViewModel.getFirmDetail().getFirmAddress().equals("") || objExtraViewModel.getFirmDetail().getFirmCity() != null && !objExtraViewModel.getFirmDetail().getFirmCity().equals("") || objExtraViewModel.getFirmDetail().getFirmState() != null && !objExtraViewModel.getFirmDetail().getFirmState().equals("") || objExtraViewModel.getFirmDetail().getFirmCountry() != null && !objExtraViewModel.getFirmDetail().getFirmCountry().equals("") || objExtraViewModel.getFirmDetail().getFirmZipCode() != null && !objExtraViewModel.getFirmDetail().getFirmZipCode().equals("")) {

                Cell.setCellValue(objExtraViewModel.getFirmDetail().getFirmAddress() + "," + objExtraViewModel.getFirmDetail().getFirmCity() + "," +
                        objExtraViewModel.getFirmDetail().getFirmState() + ","
                        + objExtraViewModel.getFirmDetail().getFirmCountry() + "," + objExtraViewModel.getFirmDetail().getFirmZipCode());
                // Marks the address as placed so getFirmEmail and setFirmName do not repeat it.
                addressInitialize = "yes";
                spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 0, 2));

            }
        } else {
            Cell.setCellValue("");
        }
        HSSFCell Cell1 = hssfRow.createCell(column);
        if (order.getDeliveryDate() != null && !order.getDeliveryDate().equals("")) {

            Cell1.setCellValue(getString(R.string.delivery_date_collon) + " " +objFragmentHelper.getDateWithNoTime(order.getDeliveryDate()));

        } else {
            Cell1.setCellValue(getString(R.string.status) + " " + order.getOrderStatus());
        }
        spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, column, 8));
        // This row always advances, because its right block always gets either the delivery date
        // or the status.
        ++firmNameCounterValue;
        return firmNameCounterValue;
    }

    private int getGstNo(HSSFSheet spreadsheet, HSSFCellStyle styleborder, int firmNameCounterValue, ExtraViewModel objExtraViewModel, int column) {
        HSSFRow hssfRow;
        HSSFCell Cell;
        hssfRow = spreadsheet.createRow(firmNameCounterValue);

        Cell = hssfRow.createCell(0);
        Log.d("eeeeee", "" + objExtraViewModel.getFirmDetail().getGstNo());
        Boolean value = false;
//---------if satement if gst no is present-----------------//
        if (objExtraViewModel.getFirmDetail().getGstNo().equals("") || objExtraViewModel.getFirmDetail().getGstNo().equals("0")) {

            // With no GST number (empty or "0"), the first available value among contact number,
            // email and address moves up into this row.
            if (objExtraViewModel.getFirmDetail().getFirmContactNo() != null && !objExtraViewModel.getFirmDetail().getFirmContactNo().equals("")) {
                Cell.setCellValue(objExtraViewModel.getFirmDetail().getFirmContactNo());
                value = true;
                spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 0, 2));
            } else {
                if (value.equals(true)) {

                } else {
                    if (objExtraViewModel.getFirmDetail().getFirmEmail() != null && !objExtraViewModel.getFirmDetail().getFirmEmail().equals("")) {

                        Cell.setCellValue(objExtraViewModel.getFirmDetail().getFirmEmail());
                        // Marks the email as placed so getFirmContactNo does not write it again on
                        // the next row.
                        emailIntialize = "yes";
                        spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 0, 2));
                    } else {
                        if (objExtraViewModel.getFirmDetail().getFirmAddress() != null && !objExtraViewModel.getFirmDetail().getFirmAddress().equals("") || objExtraViewModel.getFirmDetail().getFirmCity() != null && !objExtraViewModel.getFirmDetail().getFirmCity().equals("") || objExtraViewModel.getFirmDetail().getFirmState() != null && !objExtraViewModel.getFirmDetail().getFirmState().equals("") || objExtraViewModel.getFirmDetail().getFirmCountry() != null && !objExtraViewModel.getFirmDetail().getFirmCountry().equals("") || objExtraViewModel.getFirmDetail().getFirmZipCode() != null && !objExtraViewModel.getFirmDetail().getFirmZipCode().equals("")) {

                            Cell.setCellValue(objExtraViewModel.getFirmDetail().getFirmAddress() + "," + objExtraViewModel.getFirmDetail().getFirmCity() + "," +
                                    objExtraViewModel.getFirmDetail().getFirmState() + ","
                                    + objExtraViewModel.getFirmDetail().getFirmCountry() + "," + objExtraViewModel.getFirmDetail().getFirmZipCode());
                            // Marks the address as placed so the rows below and setFirmName do not
                            // repeat it.
                            addressInitialize = "yes";
                            spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 0, 2));
                        } else {
                            Cell.setCellValue("");
                        }
                    }
                }
            }
        } else {
            Cell.setCellValue(objExtraViewModel.getFirmDetail().getGstNo());
            value = true;
            spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 0, 2));

        }

        HSSFCell Cell1 = hssfRow.createCell(column);

        Cell1.setCellValue(getString(R.string.date )+ " " +objFragmentHelper.getDateWithNoTime(orderDate));
        spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, column, 8));


        // Always advances one row, since the right block always carries the order date.
        ++firmNameCounterValue;
        return firmNameCounterValue;
    }

    private int getFirmName(HSSFSheet spreadsheet, HSSFCellStyle style3, ExtraViewModel objExtraViewModel, int firmNameCounterValue, int column) {
        HSSFRow hssfRow;
        HSSFCell Cell;
        hssfRow = spreadsheet.createRow(firmNameCounterValue);
        Cell = hssfRow.createCell(0);

        if (objExtraViewModel.getFirmDetail().getFirmName() != null && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {
            Cell.setCellValue(objExtraViewModel.getFirmDetail().getFirmName());
            Cell.setCellStyle(style3);
        } else {
            Cell.setCellValue("");
        }

        Cell = hssfRow.createCell(column);

        // The series and number are joined directly, e.g. series "SO" and orderIdNo 15 give
        // "#SO15".
        Cell.setCellValue(getString(R.string.order_id) + " #" + orderIdSeries + orderIdNo);
        spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 0, 2));
        // Every header row uses a left block over columns 0 to 2 and a right block from column to
        // 8, so column is expected to be past 2 and not past 8 to keep the two merged blocks
        // apart.
        spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, column, 8));
        ++firmNameCounterValue;
        return firmNameCounterValue;
    }
    /**
     * Set to "yes" once the email has been placed in an earlier header row, so later rows skip it.
     */
    private String emailIntialize = "";
    /**
     * Set to "yes" once the firm address has been placed in an earlier header row, so later rows
     * skip it.
     */
    private String addressInitialize = "";

    /**
     * Builds a style with borders on all four sides and the given alignment. Each style factory
     * here adds a new style to the workbook, and an .xls workbook holds a limited number of
     * styles, so create them once per export rather than per cell.
     */
    private HSSFCellStyle getXssfCellStyleBorder(HSSFWorkbook workbook, short alignRight) {
        HSSFCellStyle stylborder = workbook.createCellStyle();

        stylborder.setBorderBottom((short) 7);
        stylborder.setBorderLeft((short) 7);
        stylborder.setBorderRight((short) 7);
        stylborder.setBorderTop((short) 7);
        stylborder.setAlignment(alignRight);
        return stylborder;
    }

    private HSSFCellStyle getXssfCellStyle10(HSSFWorkbook workbook, HSSFFont font) {
        HSSFCellStyle style10;
        style10 = workbook.createCellStyle();
        style10.setAlignment((short) 1);
        return style10;
    }

    private HSSFCellStyle getXssfCellStyle9(HSSFWorkbook workbook, HSSFFont font) {
        HSSFCellStyle style7;
        style7 = workbook.createCellStyle();
        style7.setAlignment((short) 3);
        style7.setBorderBottom((short) 7);
        style7.setBorderLeft((short) 7);
        style7.setBorderRight((short) 7);
        style7.setBorderTop((short) 7);
        style7.setFont(font);
        return style7;
    }

    private HSSFCellStyle getXssfCellStyle(HSSFWorkbook workbook) {
        HSSFCellStyle styleborder;
        styleborder = workbook.createCellStyle();
        styleborder.setBorderBottom((short) 7);
        styleborder.setBorderLeft((short) 7);
        styleborder.setBorderRight((short) 7);
        styleborder.setBorderTop((short) 7);
        return styleborder;
    }


    private HSSFCellStyle getXssfCellStyle6(HSSFWorkbook workbook, HSSFFont font) {
        HSSFCellStyle style6;
        style6 = workbook.createCellStyle();
        style6.setBorderBottom((short) 7);
        style6.setBorderLeft((short) 7);
        style6.setBorderRight((short) 7);
        style6.setBorderTop((short) 7);
        style6.setFont(font);

        return style6;
    }

    private HSSFCellStyle getXssfCellStyle4(HSSFWorkbook workbook, HSSFFont font) {
        HSSFCellStyle style4;
        style4 = workbook.createCellStyle();
        style4.setAlignment((short) 2);
        style4.setBorderBottom((short) 7);
        style4.setBorderLeft((short) 7);
        style4.setBorderRight((short) 7);
        style4.setBorderTop((short) 7);
        style4.setFont(font);
        return style4;
    }


    /**
     * Starts from the bordered style with alignment 2; the border calls that follow set the same
     * values again.
     */
    private HSSFCellStyle getXssfCellStyle5(HSSFWorkbook workbook) {
        HSSFCellStyle style5;
        style5 = getXssfCellStyleBorder(workbook, (short) 2);
        style5.setBorderBottom((short) 7);
        style5.setBorderLeft((short) 7);
        style5.setBorderRight((short) 7);
        style5.setBorderTop((short) 7);
        return style5;
    }

    /**
     * Returns a new style with the same settings as getXssfCellStyle6.
     */
    private HSSFCellStyle getXssfCellStyle3(HSSFWorkbook workbook, HSSFFont font) {
        HSSFCellStyle style3;
        style3 = getXssfCellStyle6(workbook, font);
        return style3;
    }

    private HSSFCellStyle getXssfCellStyle(HSSFWorkbook workbook, HSSFFont font) {
        HSSFCellStyle style2;
        style2 = workbook.createCellStyle();
        style2.setAlignment((short) 2);
        style2.setVerticalAlignment((short) 1);
        style2.setFont(font);
        return style2;
    }

    /**
     * Font used by the styles that take one: 10 points, IMPACT, color index 8.
     */
    private HSSFFont getXssfFont(HSSFWorkbook workbook) {
        HSSFFont font = null;
        font = workbook.createFont();
        //--------------font size------------------//
        font.setFontHeightInPoints((short) 10);
        //------------------font name------------------//
        font.setFontName("IMPACT");
        //--------------------color----------------------//
        font.setColor((short) 8);
        return font;
    }


    /**
     * Anchor for the snackbar; it must be assigned before pdfSnackbar runs.
     */
    private CoordinatorLayout coordinatorLayout;
    /**
     * Shows a snackbar naming the saved file that stays until dismissed. Its View action opens the
     * file in another app.
     */
    private void pdfSnackbar() {

        Snackbar snackbar = Snackbar
                .make(coordinatorLayout, fileNamePdf + " is Saved", Snackbar.LENGTH_INDEFINITE)
                .setAction("View", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // This folder must match where the file was saved, since the file is
                        // looked up by fileNamePdf inside it.
                        File fileSubDirectory = getContext().getExternalFilesDir("Sales Assist/SalesOrderPdf");
                        File subDir1 = new File(String.valueOf(fileSubDirectory));
                        File file = new File(subDir1, fileNamePdf);

                        // The authority must match a FileProvider declared in the manifest, and
                        // the file must sit under a path that provider exposes, or getUriForFile
                        // throws IllegalArgumentException.
                        Uri uri = FileProvider.getUriForFile(MainActivity.instance, "com.elveren.sales_assistant", file);
                        Intent objIntent = new Intent(Intent.ACTION_VIEW, uri);
                        objIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        objIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        //---------------Check for Pdf------------//
                        if (fileNamePdf.toString().contains(".pdf")) {
                            objIntent.setDataAndType(uri, "application/pdf");
                        }
                        // Lets the receiving app read the content URI without storage access of
                        // its own.
                        objIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        try {
                            startActivity(objIntent);

                        } catch (ActivityNotFoundException e) {
                            // When no app can handle the intent, a toast is shown instead of
                            // letting the exception escape.
                            Toast.makeText(getActivity(), getString(R.string.noApplicationFound) + " Pdf", Toast.LENGTH_LONG).show();
                        }

                    }
                });
        snackbar.getView().setBackgroundColor(Color.BLACK);
        snackbar.show();
    }


}
