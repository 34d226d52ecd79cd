package com.elveren.sales_assistant.Core.Order.PurchaseOrder.View.Fragment;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import androidx.fragment.app.Fragment;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Order.PurchaseOrder.ViewModel.PurchaseViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.SetGetOrderAddress;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.Core.Vendor.Model.Entity.Vendor;
import com.elveren.sales_assistant.Core.Vendor.View.Fragment.VendorSearchableSpinner;
import com.elveren.sales_assistant.R;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.ss.util.CellRangeAddress;

/**
 * Builds the header block of a purchase order spreadsheet sheet using Apache POI. Each helper
 * takes a row index, writes one or more rows, and returns a row index for the next helper, so the
 * call order decides the layout.
 */
public class FragmentPurchaseOrderWithRate extends Fragment implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, AdapterView.OnItemSelectedListener {

    private FragmentHelper objFragmentHelper;
    private PurchaseViewModel objPurchaseViewModel;
    private String orderDate;
    private Integer orderId;
    private String purchaseOrderIdSeries;
    private VendorSearchableSpinner vendorSpinner;
    private SetGetConfig configurationData = null;
    private String deliveryDate;
    private String emailIntialize;
    private String addressInitialize;
    /**
     * Writes the vendor heading and then the vendor rows beneath it. The return value is the index
     * of the last row written, not the next free row, so the caller must add one before writing
     * further.
     */
    private int setLable(HSSFSheet spreadsheet, HSSFCellStyle stylell, HSSFCellStyle style, HSSFCellStyle style2, HSSFCellStyle style3, int infoStartgRegionRow1) {
        infoStartgRegionRow1 = setVendorDetail(spreadsheet, style2, setVendorHeading(spreadsheet, style, style2, infoStartgRegionRow1));

        return infoStartgRegionRow1;
    }

    /**
     * Writes one vendor field per row, with columns 0 to 2 merged on each. The name row and the
     * contact row are always written, and the address, city, zip, state and country rows only when
     * they have text. Returns the index of the last row written.
     */
    private int setVendorDetail(HSSFSheet spreadsheet, HSSFCellStyle style2, int infoStartgRegionRow) {
        // Reads the vendor currently chosen in the spinner, so a vendor must be selected before
        // export.
        Vendor selectedVendor = (Vendor) vendorSpinner.getItemAtPosition(vendorSpinner.getSelectedItemPosition());
        SetGetOrderAddress objSetGetOrderAddress = new SetGetOrderAddress();

        objSetGetOrderAddress = objPurchaseViewModel.getOrderAddresses(purchaseOrderIdSeries,orderId);
        String address = "";
        String value;
        HSSFRow row1 = spreadsheet.createRow(++infoStartgRegionRow);
        HSSFCell cell1 = row1.createCell(0);
        cell1.setCellValue(selectedVendor.getName());
        getVendorBorder(style2, row1, cell1);
        spreadsheet.addMergedRegion(new CellRangeAddress(infoStartgRegionRow, infoStartgRegionRow, 0, 2));

        // Whitespace-only addresses count as empty, and the stored value is trimmed before it is
        // written.
        if (objSetGetOrderAddress.getAddress() != null && !objSetGetOrderAddress.getAddress().trim().equals("")) {
             row1 = spreadsheet.createRow(++infoStartgRegionRow);
             cell1 = row1.createCell(0);
            address = objSetGetOrderAddress.getAddress().trim();
            cell1.setCellValue(address);
            getVendorBorder(style2, row1, cell1);
            spreadsheet.addMergedRegion(new CellRangeAddress(infoStartgRegionRow, infoStartgRegionRow, 0, 2));
        }

        if (selectedVendor.getCity() != null && !selectedVendor.getCity().equals("")) {
            row1 = spreadsheet.createRow(++infoStartgRegionRow);
            cell1 = row1.createCell(0);
            value = selectedVendor.getCity();
            cell1.setCellValue(value);
            getVendorBorder(style2, row1, cell1);
            spreadsheet.addMergedRegion(new CellRangeAddress(infoStartgRegionRow, infoStartgRegionRow, 0, 2));
        }

        if (objSetGetOrderAddress.getAddress() != null && !objSetGetOrderAddress.getZipCode().trim().equals("")) {
            row1 = spreadsheet.createRow(++infoStartgRegionRow);
            cell1 = row1.createCell(0);
            address = objSetGetOrderAddress.getZipCode().trim();
            cell1.setCellValue(address);
            getVendorBorder(style2, row1, cell1);
            spreadsheet.addMergedRegion(new CellRangeAddress(infoStartgRegionRow, infoStartgRegionRow, 0, 2));
        }

        if (objSetGetOrderAddress.getAddress() != null && !objSetGetOrderAddress.getState().trim().equals("")) {
            row1 = spreadsheet.createRow(++infoStartgRegionRow);
            cell1 = row1.createCell(0);
            address = objSetGetOrderAddress.getState().trim();
            cell1.setCellValue(address);
            getVendorBorder(style2, row1, cell1);
            spreadsheet.addMergedRegion(new CellRangeAddress(infoStartgRegionRow, infoStartgRegionRow, 0, 2));
        }
        if (objSetGetOrderAddress.getAddress() != null && !objSetGetOrderAddress.getCountry().trim().equals("")) {
            row1 = spreadsheet.createRow(++infoStartgRegionRow);
            cell1 = row1.createCell(0);
            if (address.trim().equals("")) {
                address = objSetGetOrderAddress.getCountry().trim();
                cell1.setCellValue(address);
            } else {
                address = objSetGetOrderAddress.getCountry().trim();
                cell1.setCellValue(address);
            }
            getVendorBorder(style2, row1, cell1);
            spreadsheet.addMergedRegion(new CellRangeAddress(infoStartgRegionRow, infoStartgRegionRow, 0, 2));

        }

        if (selectedVendor.getContactNo() != null && selectedVendor.getContactNo().equals("")) {
            row1 = spreadsheet.createRow(++infoStartgRegionRow);
            cell1 = row1.createCell(0);
            value = String.valueOf(selectedVendor.getContactNo());
            cell1.setCellValue(" ");

        } else {
            value = String.valueOf(selectedVendor.getContactNo());
            row1 = spreadsheet.createRow(++infoStartgRegionRow);
            cell1 = row1.createCell(0);
            cell1.setCellValue(value);
        }
        cell1.setCellStyle(style2);
        getVendorBorder(style2, row1, cell1);
        spreadsheet.addMergedRegion(new CellRangeAddress(infoStartgRegionRow, infoStartgRegionRow, 0, 2));
        return infoStartgRegionRow;


    }

    /**
     * Gives cells 1 and 2 the same style as cell 0 so the style covers the whole width of the
     * merged band from column 0 to 2, not just its first cell.
     */
    private void getVendorBorder(HSSFCellStyle style2, HSSFRow row1, HSSFCell cell1) {
        cell1.setCellStyle(style2);
        HSSFCell cell2 = row1.createCell(1);
        cell2.setCellStyle(style2);
        HSSFCell cell3 = row1.createCell(2);
        cell3.setCellStyle(style2);
    }

    private int setVendorHeading(HSSFSheet spreadsheet, HSSFCellStyle style, HSSFCellStyle style2, int infoStartgRegionRow) {
        // The heading goes two rows below the given row, which leaves one empty row as a gap. For
        // example, an input of 5 puts the heading on row 7 and the vendor name on row 8.
        int rowNum = (infoStartgRegionRow + 2);
        HSSFRow row4 = spreadsheet.createRow(rowNum);
        // POI row height is measured in twentieths of a point, so 400 gives a row 20 points tall.
        row4.setHeight((short) 400);

        HSSFCell cellss4 = row4.createCell(0);
        cellss4.setCellValue(getString(R.string.vendor_detail));
        cellss4.setCellStyle(style);

        HSSFCell cellss41 = row4.createCell(1);
        cellss41.setCellStyle(style2);
        HSSFCell cellss42 = row4.createCell(2);
        cellss42.setCellStyle(style2);
        spreadsheet.addMergedRegion(new CellRangeAddress(rowNum, rowNum, 0, 2));
        return rowNum;
    }

    /**
     * Writes the firm name in merged columns 0 to 2 and the order ID in merged columns
     * infoStartgRegionRow to 8 on the same row. Despite its name, the last parameter is a column
     * index. It should be above 2 and no more than 8 so the two merged ranges on this row do not
     * overlap. Returns the next row.
     */
    private int getFirmName(HSSFSheet spreadsheet, HSSFCellStyle style2, ExtraViewModel objExtraViewModel, int infoStartgRegionRow1,int infoStartgRegionRow) {

        HSSFRow hssfRow1 = spreadsheet.createRow(infoStartgRegionRow1);
        HSSFCell ssCell5 = hssfRow1.createCell(0);
        if (objExtraViewModel.getFirmDetail().getFirmName() != null && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {
            ssCell5.setCellValue(objExtraViewModel.getFirmDetail().getFirmName());
            ssCell5.setCellStyle(style2);
        } else {
            ssCell5.setCellValue("");
        }
        ssCell5 = hssfRow1.createCell(infoStartgRegionRow);
        // configurationData must already be assigned, because the field starts out null.
        if (configurationData.getIsOrderIdVisible()) {
            if (purchaseOrderIdSeries != null && !purchaseOrderIdSeries.equals("")) {
                // The series and the ID are joined with no separator. For example, series "PO"
                // with ID 12 gives "#PO12".
                ssCell5.setCellValue(getString(R.string.order_id) + " #" + purchaseOrderIdSeries+ orderId);
            } else {
                ssCell5.setCellValue(getString(R.string.order_id) + " #" + orderId);
            }
        } else {
            ssCell5.setCellValue("");
        }
        spreadsheet.addMergedRegion(new CellRangeAddress(infoStartgRegionRow1, infoStartgRegionRow1, 0, 2));
        spreadsheet.addMergedRegion(new CellRangeAddress(infoStartgRegionRow1, infoStartgRegionRow1, infoStartgRegionRow, 8));
        infoStartgRegionRow1++;
        return infoStartgRegionRow1;
    }

    /**
     * The left cell shows the first non-empty item from this list: GST number (where "" and "0"
     * both count as absent), firm contact, firm email, joined address. The right cell holds the
     * order date. Returns the next row.
     */
    private int getGstNo(HSSFSheet spreadsheet, HSSFCellStyle style2,int infoStartgRegionRow1,ExtraViewModel objExtraViewModel,int infoStartgRegionRow) {
        HSSFRow hssfRow1 = spreadsheet.createRow(infoStartgRegionRow1);
        HSSFCell ssCell5 = hssfRow1.createCell(0);
        Log.d("eeeeee",""+objExtraViewModel.getFirmDetail().getGstNo());
        Boolean gstExists = false;
        if (!objExtraViewModel.getFirmDetail().getGstNo().equals("") && !objExtraViewModel.getFirmDetail().getGstNo().equals("0") ) {
            ssCell5.setCellValue(objExtraViewModel.getFirmDetail().getGstNo());
            gstExists = true;
            spreadsheet.addMergedRegion(new CellRangeAddress(infoStartgRegionRow1, infoStartgRegionRow1, 0, 2));
        }else if ((objExtraViewModel.getFirmDetail().getFirmContactNo()!= null) && !objExtraViewModel.getFirmDetail().getFirmContactNo().equals("")){
            ssCell5.setCellValue(objExtraViewModel.getFirmDetail().getFirmContactNo());
            gstExists = true;
            spreadsheet.addMergedRegion(new CellRangeAddress(infoStartgRegionRow1, infoStartgRegionRow1, 0, 2));
        }else if (!gstExists && objExtraViewModel.getFirmDetail().getFirmEmail() != null && !objExtraViewModel.getFirmDetail().getFirmEmail().equals("")) {
            ssCell5.setCellValue(objExtraViewModel.getFirmDetail().getFirmEmail());
            // This flag and addressInitialize tell the later rows that the email or address has
            // already been printed, so they do not print it again.
            emailIntialize = "yes" ;
            spreadsheet.addMergedRegion(new CellRangeAddress(infoStartgRegionRow1, infoStartgRegionRow1, 0, 2));
        } else if (objExtraViewModel.getFirmDetail().getFirmAddress() != null && !objExtraViewModel.getFirmDetail().getFirmAddress().equals("") || objExtraViewModel.getFirmDetail().getFirmCity() != null && !objExtraViewModel.getFirmDetail().getFirmCity().equals("") || objExtraViewModel.getFirmDetail().getFirmState() != null && !objExtraViewModel.getFirmDetail().getFirmState().equals("") || objExtraViewModel.getFirmDetail().getFirmCountry() != null && !objExtraViewModel.getFirmDetail().getFirmCountry().equals("")|| objExtraViewModel.getFirmDetail().getFirmZipCode() != null && !objExtraViewModel.getFirmDetail().getFirmZipCode().equals("")) {
            ssCell5.setCellValue(objExtraViewModel.getFirmDetail().getFirmAddress() + "," + objExtraViewModel.getFirmDetail().getFirmCity() + "," + objExtraViewModel.getFirmDetail().getFirmState() + "," + objExtraViewModel.getFirmDetail().getFirmCountry() + "," + objExtraViewModel.getFirmDetail().getFirmZipCode());
            addressInitialize = "yes";
            spreadsheet.addMergedRegion(new CellRangeAddress(infoStartgRegionRow1, infoStartgRegionRow1, 0, 2));
        }  else {
            ssCell5.setCellValue("");

        }
        HSSFCell ssCell6 = hssfRow1.createCell(infoStartgRegionRow);
        ssCell6.setCellValue(getString(R.string.date) + " " +objFragmentHelper.getCustomDateWithNoTime(orderDate));
        spreadsheet.addMergedRegion(new CellRangeAddress(infoStartgRegionRow1, infoStartgRegionRow1, infoStartgRegionRow,  8));
        infoStartgRegionRow1++;
        return infoStartgRegionRow1;
    }


    /**
     * The contact number appears here only when the GST number took the row above. Otherwise this
     * row falls back to the email, unless it is already shown, and then to the address. The right
     * cell holds the delivery date or stays blank. The row always advances by one.
     */
    private int getFirmContactNo(HSSFSheet spreadsheet, HSSFCellStyle style2,ExtraViewModel objExtraViewModel,int infoStartgRegionRow1,int infoStartgRegionRow) {
        HSSFRow hssfRow1 = spreadsheet.createRow(infoStartgRegionRow1);
        HSSFCell ssCell5 = hssfRow1.createCell(0);
        Log.d("eeeeggfgfee",""+objExtraViewModel.getFirmDetail().getFirmContactNo());
        if ((!objExtraViewModel.getFirmDetail().getGstNo().equals("")  && !objExtraViewModel.getFirmDetail().getGstNo().equals("0"))  && (objExtraViewModel.getFirmDetail().getFirmContactNo()!= null && !objExtraViewModel.getFirmDetail().getFirmContactNo().equals(""))) {
            ssCell5.setCellValue(String.valueOf(objExtraViewModel.getFirmDetail().getFirmContactNo()));
            spreadsheet.addMergedRegion(new CellRangeAddress(infoStartgRegionRow1, infoStartgRegionRow1, 0, 2));
        } else if (!emailIntialize.equals("yes") && objExtraViewModel.getFirmDetail().getFirmEmail() != null && !objExtraViewModel.getFirmDetail().getFirmEmail().equals("")) {
            ssCell5.setCellValue(objExtraViewModel.getFirmDetail().getFirmEmail());
            spreadsheet.addMergedRegion(new CellRangeAddress(infoStartgRegionRow1, infoStartgRegionRow1, 0, 2));
        } else if (!addressInitialize.equals("yes")) {
            if (objExtraViewModel.getFirmDetail().getFirmAddress() != null && !objExtraViewModel.getFirmDetail().getFirmAddress().equals("") || objExtraViewModel.getFirmDetail().getFirmCity() != null && !objExtraViewModel.getFirmDetail().getFirmCity().equals("") || objExtraViewModel.getFirmDetail().getFirmState() != null && !objExtraViewModel.getFirmDetail().getFirmState().equals("") || objExtraViewModel.getFirmDetail().getFirmCountry() != null && !objExtraViewModel.getFirmDetail().getFirmCountry().equals("") || objExtraViewModel.getFirmDetail().getFirmZipCode() != null && !objExtraViewModel.getFirmDetail().getFirmZipCode().equals("")) {
                ssCell5.setCellValue(objExtraViewModel.getFirmDetail().getFirmAddress() + "," + objExtraViewModel.getFirmDetail().getFirmCity() + "," + objExtraViewModel.getFirmDetail().getFirmState() + "," + objExtraViewModel.getFirmDetail().getFirmCountry() + "," + objExtraViewModel.getFirmDetail().getFirmZipCode());
                addressInitialize = "yes";
                spreadsheet.addMergedRegion(new CellRangeAddress(infoStartgRegionRow1, infoStartgRegionRow1, 0, 2));
            }
        }else{
            ssCell5.setCellValue("");
        }
        HSSFCell ssCell6 = hssfRow1.createCell(infoStartgRegionRow);
        if (deliveryDate != null && !deliveryDate.equals("")) {
            ssCell6.setCellValue(getString(R.string.delivery_date_collon) + " " +objFragmentHelper.getDateWithNoTime(deliveryDate));
        }
        spreadsheet.addMergedRegion(new CellRangeAddress(infoStartgRegionRow1, infoStartgRegionRow1, infoStartgRegionRow, 8));
        infoStartgRegionRow1++;
        return infoStartgRegionRow1;
    }


    /**
     * The email appears here only when GST and contact took the two rows above. Otherwise the
     * address is used, unless it is already shown.
     */
    private int getFirmEmail(HSSFSheet spreadsheet, HSSFCellStyle style2,ExtraViewModel objExtraViewModel,int infoStartgRegionRow1,int infoStartgRegionRow) {
        HSSFRow ssRow4 = spreadsheet.createRow(infoStartgRegionRow1);
        HSSFCell ssCell5 = ssRow4.createCell(0);
        String value = "";
        Log.d("eeekkkkkkkkk",""+objExtraViewModel.getFirmDetail().getFirmEmail());
        if ((!objExtraViewModel.getFirmDetail().getGstNo().equals("") && !objExtraViewModel.getFirmDetail().getGstNo().equals("0")) && (objExtraViewModel.getFirmDetail().getFirmContactNo()!= null && !objExtraViewModel.getFirmDetail().getFirmContactNo().equals("")) && (objExtraViewModel.getFirmDetail().getFirmEmail() != null && !objExtraViewModel.getFirmDetail().getFirmEmail().equals(""))) {
            ssCell5.setCellValue(objExtraViewModel.getFirmDetail().getFirmEmail());
            spreadsheet.addMergedRegion(new CellRangeAddress(infoStartgRegionRow1, infoStartgRegionRow1, 0, 2));
            value = "yes";
        }else if (!addressInitialize.equals("yes")) {
            if (objExtraViewModel.getFirmDetail().getFirmAddress() != null && !objExtraViewModel.getFirmDetail().getFirmAddress().equals("") || objExtraViewModel.getFirmDetail().getFirmCity() != null && !objExtraViewModel.getFirmDetail().getFirmCity().equals("") || objExtraViewModel.getFirmDetail().getFirmState() != null && !objExtraViewModel.getFirmDetail().getFirmState().equals("") || objExtraViewModel.getFirmDetail().getFirmCountry() != null && !objExtraViewModel.getFirmDetail().getFirmCountry().equals("") || objExtraViewModel.getFirmDetail().getFirmZipCode() != null && !objExtraViewModel.getFirmDetail().getFirmZipCode().equals("")) {
                ssCell5.setCellValue(objExtraViewModel.getFirmDetail().getFirmAddress() + "," + objExtraViewModel.getFirmDetail().getFirmCity() + "," + objExtraViewModel.getFirmDetail().getFirmState() + "," + objExtraViewModel.getFirmDetail().getFirmCountry() + "," + objExtraViewModel.getFirmDetail().getFirmZipCode());
                spreadsheet.addMergedRegion(new CellRangeAddress(infoStartgRegionRow1, infoStartgRegionRow1, 0, 2));
                value = "yes";
            }
        }else{
            ssCell5.setCellValue("");
        }
        Log.d("eeegjkhj",""+objExtraViewModel.getFirmDetail().getFirmCity());
        // The row advances only when this row holds text or a delivery date was given. In any
        // other case the same index is returned, and the next helper creates its row over this
        // one.
        if (value.equals("yes") || (deliveryDate != null && !deliveryDate.equals(""))) {
            infoStartgRegionRow1++;
        }
        return infoStartgRegionRow1;
    }

    /**
     * Writes the joined firm address when any of its parts is non-empty. The row advances only
     * when something was written, and an empty address leaves the index unchanged.
     */
    private int getFirmAddress(HSSFSheet spreadsheet, HSSFCellStyle style2,ExtraViewModel objExtraViewModel,int infoStartgRegionRow1) {
        HSSFRow hssfRow = spreadsheet.createRow(infoStartgRegionRow1);
        HSSFCell ssCell5 = hssfRow.createCell(0);
        Log.d("eeekkkddkkkkkk",""+objExtraViewModel.getFirmDetail().getFirmAddress());
        if (objExtraViewModel.getFirmDetail().getFirmAddress() != null && !objExtraViewModel.getFirmDetail().getFirmAddress().equals("") || objExtraViewModel.getFirmDetail().getFirmCity() != null && !objExtraViewModel.getFirmDetail().getFirmCity().equals("") || objExtraViewModel.getFirmDetail().getFirmState() != null && !objExtraViewModel.getFirmDetail().getFirmState().equals("") || objExtraViewModel.getFirmDetail().getFirmCountry() != null && !objExtraViewModel.getFirmDetail().getFirmCountry().equals("")|| objExtraViewModel.getFirmDetail().getFirmZipCode() != null && !objExtraViewModel.getFirmDetail().getFirmZipCode().equals("")) {
            String address = "";
            address = getFirmAddress(objExtraViewModel);
            ssCell5.setCellValue(address);
            spreadsheet.addMergedRegion(new CellRangeAddress(infoStartgRegionRow1, infoStartgRegionRow1, 0, 2));
            infoStartgRegionRow1++;
        }else{
            ssCell5.setCellValue("");
        }
        return infoStartgRegionRow1;
    }


    /**
     * Writes the order ID, the order date and the delivery date on three rows in a row, starting
     * at columnNumber. Each row is merged from columnNumber to column 8.
     */
    private int setIdDate(HSSFSheet spreadsheet, int infoStartingRow, int columnNumber) {
        // Set order ID
        HSSFRow headerRow = spreadsheet.createRow(infoStartingRow);
        HSSFCell headerCell1 = headerRow.createCell(columnNumber);
        if (configurationData.getIsOrderIdVisible()) {
            if (purchaseOrderIdSeries != null && !purchaseOrderIdSeries.equals("")) {
                headerCell1.setCellValue(getString(R.string.order_id) + " #" + purchaseOrderIdSeries+ orderId);
            } else {
                headerCell1.setCellValue(getString(R.string.order_id) + " #" + orderId);
            }
        } else {
            headerCell1.setCellValue("");
        }

        // Set Order Date
        headerRow = spreadsheet.createRow(infoStartingRow + 1);
        HSSFCell headerCell2 = headerRow.createCell(columnNumber);
        headerCell2.setCellValue(getString(R.string.date) + " " +objFragmentHelper.getCustomDateWithNoTime(orderDate));

        // Set Delivery Date
        headerRow = spreadsheet.createRow(infoStartingRow + 2);
        HSSFCell headerCell3 = headerRow.createCell(columnNumber);
        if (deliveryDate != null && !deliveryDate.equals("")) {
            // Unlike getFirmContactNo, this uses the delivery date string as stored, without
            // reformatting it.
            headerCell3.setCellValue(getString(R.string.delivery_date_collon) + " " + deliveryDate);
        } else {
            headerCell3.setCellValue("");
        }
        // merge cells
        mergeRegion(spreadsheet, new CellRangeAddress(infoStartingRow, infoStartingRow, columnNumber, 8),
                new CellRangeAddress(infoStartingRow + 1, infoStartingRow + 1, columnNumber, 8),
                new CellRangeAddress(infoStartingRow + 2, infoStartingRow + 2, columnNumber, 8));
        // Returns the index of the last row written, not the next free row. For example, starting
        // at row 3 writes rows 3, 4 and 5 and returns 5.
        return infoStartingRow+2;
    }
}
