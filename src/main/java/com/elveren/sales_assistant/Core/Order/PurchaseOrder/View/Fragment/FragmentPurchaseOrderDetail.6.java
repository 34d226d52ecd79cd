package com.elveren.sales_assistant.Core.Order.PurchaseOrder.View.Fragment;
import android.util.Log;
import android.view.View;
import androidx.fragment.app.Fragment;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Order.PurchaseOrder.ViewModel.PurchaseViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.SetGetOrderAddress;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.ss.util.CellRangeAddress;

public class FragmentPurchaseOrderDetail extends Fragment implements View.OnClickListener {
    PurchaseViewModel objPurchaseViewModel;
    /**
     * Static, so every instance shares these values. setVendorDetail reads them to look up the
     * vendor address.
     */
    public static String purchaseOrderIdSeries;
    public static Integer orderId;
    private Order order;
    private String orderDate;
    private FragmentHelper objFragmentHelper;
    // "yes" once the firm e-mail / address has already been written into an earlier header row
    private String emailIntialize = "";
    private String addressInitialize = "";
    private String phoneNo;

    /**
     * Moves the counter two rows down. When given the next free row, as setFirmName returns, this
     * leaves one blank row before the heading. Returns the heading row's own index, so the caller
     * must add 1 before writing below it.
     */
    private int setVendorHeading(HSSFSheet spreadsheet, HSSFCellStyle style3, HSSFCellStyle styleborder, int firmNameCounterValue) {
        firmNameCounterValue = firmNameCounterValue + 2;
        HSSFRow row4 = spreadsheet.createRow(firmNameCounterValue);
        // Row height is in twips (1/20 pt), so 400 gives a 20-point row.
        row4.setHeight((short) 400);
        HSSFCell cell = row4.createCell(0);
        cell.setCellValue(getString(R.string.vendor_detail));
        cell.setCellStyle(style3);
        row4.createCell(1).setCellStyle(styleborder);
        row4.createCell(2).setCellStyle(styleborder);
        spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 0, 2));
        return firmNameCounterValue;
    }

    /**
     * Writes the vendor block, one row per non-empty field, each merged across columns 0–2. Starts
     * one row below the given index and returns the index of the last row written, not the next
     * free one.
     */
    private int setVendorDetail(HSSFSheet spreadsheet, HSSFCellStyle styleborder, int firmNameCounterValue) {
        SetGetOrderAddress orderAddress = new SetGetOrderAddress();
        // The address lookup uses the static series and id, while the party name and city come
        // from the order field. Both must describe the same order.
        orderAddress = objPurchaseViewModel.getOrderAddresses(purchaseOrderIdSeries, orderId);

        HSSFCell cell;
        String address = "";
        firmNameCounterValue = firmNameCounterValue + 1;
        HSSFRow row1 = spreadsheet.createRow(firmNameCounterValue);
        cell = row1.createCell(0);
        cell.setCellValue(order.getOrderPartyName());
        getVendorBorder(styleborder, row1, cell);
        spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 0, 2));

        if (orderAddress.getAddress() != null && !orderAddress.getAddress().trim().equals("")) {
            firmNameCounterValue = firmNameCounterValue + 1;
            row1 = spreadsheet.createRow(firmNameCounterValue);
            cell = row1.createCell(0);
            address = orderAddress.getAddress().trim();
            cell.setCellValue(address);
            getVendorBorder(styleborder, row1, cell);
            spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 0, 2));
        }
        if (order.getVendorCity() != null && !order.getVendorCity().equals("")) {
            firmNameCounterValue = firmNameCounterValue + 1;
            row1 = spreadsheet.createRow(firmNameCounterValue);
            cell = row1.createCell(0);
            cell.setCellValue(order.getVendorCity());
            getVendorBorder(styleborder, row1, cell);
            spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 0, 2));

        }
        if (orderAddress.getAddress() != null && !orderAddress.getZipCode().trim().equals("")) {
            firmNameCounterValue = firmNameCounterValue + 1;
            row1 = spreadsheet.createRow(firmNameCounterValue);
            cell = row1.createCell(0);
            address = orderAddress.getZipCode().trim();
            cell.setCellValue(address);
            getVendorBorder(styleborder, row1, cell);
            spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 0, 2));
        }

        if (orderAddress.getAddress() != null && !orderAddress.getState().trim().equals("")) {
            firmNameCounterValue = firmNameCounterValue + 1;
            row1 = spreadsheet.createRow(firmNameCounterValue);
            cell = row1.createCell(0);
            address = orderAddress.getState().trim();
            cell.setCellValue(address);
            getVendorBorder(styleborder, row1, cell);
            spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 0, 2));
        }

        if (orderAddress.getAddress() != null && !orderAddress.getCountry().trim().equals("")) {
            firmNameCounterValue = firmNameCounterValue + 1;
            row1 = spreadsheet.createRow(firmNameCounterValue);
            cell = row1.createCell(0);
            address = orderAddress.getCountry().trim();
            cell.setCellValue(address);
            getVendorBorder(styleborder, row1, cell);
            spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 0, 2));
        }
        // A phone row is always written, even when it is blank, so the block always ends with this
        // row.
        if (phoneNo != null && phoneNo.equals("")) {
            firmNameCounterValue = firmNameCounterValue + 1;
            row1 = spreadsheet.createRow(firmNameCounterValue);
            cell = row1.createCell(0);
            String customerDetails = String.valueOf(order.getContactNo());
            cell.setCellValue(" ");
        } else {
            String customerDetails = String.valueOf(phoneNo);
            firmNameCounterValue = firmNameCounterValue + 1;
            row1 = spreadsheet.createRow(firmNameCounterValue);

            cell = row1.createCell(0);
            cell.setCellValue(customerDetails);
        }
        // Styles column 0 again, then borders columns 1 and 2 so the merged phone row is framed
        // like the rows above.
        cell.setCellStyle(styleborder);
        getVendorBorder(styleborder, row1, cell);

        spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 0, 2));
        return firmNameCounterValue;
    }

    /**
     * Every cell inside a merged region needs the border style. Otherwise the merged block shows
     * borders only around column 0.
     */
    private void getVendorBorder(HSSFCellStyle styleborder, HSSFRow row1, HSSFCell cell) {
        cell.setCellStyle(styleborder);
        row1.createCell(1).setCellStyle(styleborder);
        row1.createCell(2).setCellStyle(styleborder);
    }

    /**
     * Adds three merged regions in the order given. None of them may overlap another merged region
     * already on the sheet.
     */
    private void mergeRegion(HSSFSheet spreadsheet, CellRangeAddress cellRangeAddress1, CellRangeAddress cellRangeAddress2, CellRangeAddress cellRangeAddress3) {
        spreadsheet.addMergedRegion(cellRangeAddress1);
        spreadsheet.addMergedRegion(cellRangeAddress2);
        spreadsheet.addMergedRegion(cellRangeAddress3);
    }

    /**
     * Builds the firm header block. Left columns 0–2 list firm details, and the right-hand merge
     * from column to 8 lists order facts. Returns the next free row index.
     */
    private int setFirmName(HSSFSheet spreadsheet, HSSFCellStyle style3, HSSFCellStyle styleborder, int firmNameCounterValue, int column) {
        ExtraViewModel objExtraViewModel = new ExtraViewModel(getActivity());

        if (objExtraViewModel.getFirmDetail().getFirmName() != null && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {
            firmNameCounterValue = getFirmName(spreadsheet, style3, objExtraViewModel, firmNameCounterValue, column);
        }
        firmNameCounterValue = getGstNo(spreadsheet, styleborder, firmNameCounterValue, objExtraViewModel, column);
        firmNameCounterValue = getFirmContactNo(spreadsheet, styleborder, objExtraViewModel, firmNameCounterValue, column);
        firmNameCounterValue = getFirmEmail(spreadsheet, styleborder, objExtraViewModel, firmNameCounterValue, column);
        // A fourth firm line is written only when GST, contact and e-mail already fill the three
        // rows above and no earlier row has taken the address. A GST of "0" counts as no GST here.
        if (!addressInitialize.equals("yes") && !objExtraViewModel.getFirmDetail().getGstNo().equals("") && !objExtraViewModel.getFirmDetail().getGstNo().equals("0") && objExtraViewModel.getFirmDetail().getFirmContactNo() != null && !objExtraViewModel.getFirmDetail().getFirmContactNo().equals("") && objExtraViewModel.getFirmDetail().getFirmEmail() != null && !objExtraViewModel.getFirmDetail().getFirmEmail().equals("") && objExtraViewModel.getFirmDetail().getFirmAddress() != null && !objExtraViewModel.getFirmDetail().getFirmAddress().equals("")
        ) {
            firmNameCounterValue = getFirmAddress(spreadsheet, styleborder, objExtraViewModel, firmNameCounterValue);
        }
        return firmNameCounterValue;
    }

    /**
     * Writes the firm name on the left and the purchase ID on the right, then returns the row
     * after it. The caller invokes this only when a firm name exists, so without one the purchase
     * ID row is not written.
     */
    private int getFirmName(HSSFSheet spreadsheet, HSSFCellStyle styleborder, ExtraViewModel objExtraViewModel, int firmNameCounterValue, int column) {
        HSSFRow hssfRow = spreadsheet.createRow(firmNameCounterValue);
        HSSFCell Cell = hssfRow.createCell(0);
        if (objExtraViewModel.getFirmDetail().getFirmName() != null && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {
            Cell.setCellValue(objExtraViewModel.getFirmDetail().getFirmName());
            Cell.setCellStyle(styleborder);
        } else {
            Cell.setCellValue("");
        }
        Cell = hssfRow.createCell(column);
        // The series and id are concatenated with no separator. For example, series "PO" and id 12
        // give "... #PO12".
        Cell.setCellValue(getString(R.string.purchase_id )+" #" +
                order.getPurchaseOrderIdSeries() + order.getOrderId());
        spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 0, 2));
        // The column should be above 2, so this merge does not overlap the 0–2 merge on the same
        // row.
        spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, column, 8));
        firmNameCounterValue++;
        return firmNameCounterValue;
    }

    /**
     * First firm-detail row. Its left cell shows the first non-empty item in the order GST,
     * contact, e-mail, address. The flags record whether the e-mail or the address was used, so
     * later rows do not repeat it.
     */
    private int getGstNo(HSSFSheet spreadsheet, HSSFCellStyle styleborder, int firmNameCounterValue, ExtraViewModel objExtraViewModel, int column) {
        HSSFRow hssfRow = spreadsheet.createRow(firmNameCounterValue);
        HSSFCell Cell = hssfRow.createCell(0);
        Log.d("eeeeee", objExtraViewModel.getFirmDetail().getGstNo() + "");
        Boolean value = false;
        // A GST value of "0" is treated the same as an empty GST.
        if (!objExtraViewModel.getFirmDetail().getGstNo().equals("") && !objExtraViewModel.getFirmDetail().getGstNo().equals("0")) {
            Cell.setCellValue(objExtraViewModel.getFirmDetail().getGstNo());
            spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 0, 2));
            value = true;
        } else if (objExtraViewModel.getFirmDetail().getFirmContactNo() != null && !objExtraViewModel.getFirmDetail().getFirmContactNo().equals("")) {
            Cell.setCellValue(objExtraViewModel.getFirmDetail().getFirmContactNo());
            spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 0, 2));
            value = true;
        } else {
            if (!value && objExtraViewModel.getFirmDetail().getFirmEmail() != null && !objExtraViewModel.getFirmDetail().getFirmEmail().equals("")) {
                Cell.setCellValue(objExtraViewModel.getFirmDetail().getFirmEmail());
                spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 0, 2));
                emailIntialize = "yes";
            } else {

                if ((objExtraViewModel.getFirmDetail().getFirmAddress() != null && !objExtraViewModel.getFirmDetail().getFirmAddress().equals(""))
                        || (objExtraViewModel.getFirmDetail().getFirmCity() != null && !objExtraViewModel.getFirmDetail().getFirmCity().equals(""))
                        || (objExtraViewModel.getFirmDetail().getFirmState() != null && !objExtraViewModel.getFirmDetail().getFirmState().equals(""))
                        || (objExtraViewModel.getFirmDetail().getFirmCountry() != null && !objExtraViewModel.getFirmDetail().getFirmCountry().equals(""))
                        || (objExtraViewModel.getFirmDetail().getFirmZipCode() != null && !objExtraViewModel.getFirmDetail().getFirmZipCode().equals(""))) {
                    // Parts are joined with commas even when empty. For example, an address of
                    // "Shop 4", an empty city, state "S", country "C" and zip "1234" give "Shop
                    // 4,,S,C,1234".
                    Cell.setCellValue(objExtraViewModel.getFirmDetail().getFirmAddress() + ","
                            + objExtraViewModel.getFirmDetail().getFirmCity() + ","
                            + objExtraViewModel.getFirmDetail().getFirmState() + ","
                            + objExtraViewModel.getFirmDetail().getFirmCountry() + ","
                            + objExtraViewModel.getFirmDetail().getFirmZipCode());
                    spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 0, 2));
                    addressInitialize = "yes";
                } else {
                    Cell.setCellValue("");
                }
            }
        }
        // The right-hand side of this row always carries the order date.
        Cell = hssfRow.createCell(column);
        Cell.setCellValue(getString(R.string.date )+" " +
                objFragmentHelper.getDateWithNoTime(orderDate));
        spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, column, 8));
        firmNameCounterValue++;
        return firmNameCounterValue;
    }

    /**
     * Second header row. Contact goes here only when GST took the first row. Otherwise this row
     * takes the e-mail or the address, unless an earlier row already showed it.
     */
    private int getFirmContactNo(HSSFSheet spreadsheet, HSSFCellStyle styleborder, ExtraViewModel objExtraViewModel, int firmNameCounterValue, int column) {
        HSSFRow hssfRow = spreadsheet.createRow(firmNameCounterValue);
        HSSFCell Cell = hssfRow.createCell(0);
        Log.d("eeeeggfgfee", objExtraViewModel.getFirmDetail().getFirmContactNo() + "");
        if (!objExtraViewModel.getFirmDetail().getGstNo().equals("") && !objExtraViewModel.getFirmDetail().getGstNo().equals("0")
                && objExtraViewModel.getFirmDetail().getFirmContactNo() != null && !objExtraViewModel.getFirmDetail().getFirmContactNo().equals("")) {
            Cell.setCellValue(String.valueOf(objExtraViewModel.getFirmDetail().getFirmContactNo()));
            spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 0, 2));
        } else if (!emailIntialize.equals("yes") && objExtraViewModel.getFirmDetail().getFirmEmail() != null && !objExtraViewModel.getFirmDetail().getFirmEmail().equals("")) {
            Cell.setCellValue(objExtraViewModel.getFirmDetail().getFirmEmail());
            spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 0, 2));
        } else if (!addressInitialize.equals("yes")) {
            if ((objExtraViewModel.getFirmDetail().getFirmAddress() != null && !objExtraViewModel.getFirmDetail().getFirmAddress().equals(""))
                    || (objExtraViewModel.getFirmDetail().getFirmCity() != null && !objExtraViewModel.getFirmDetail().getFirmCity().equals(""))
                    || (objExtraViewModel.getFirmDetail().getFirmState() != null && !objExtraViewModel.getFirmDetail().getFirmState().equals(""))
                    || (objExtraViewModel.getFirmDetail().getFirmCountry() != null && !objExtraViewModel.getFirmDetail().getFirmCountry().equals(""))
                    || (objExtraViewModel.getFirmDetail().getFirmZipCode() != null && !objExtraViewModel.getFirmDetail().getFirmZipCode().equals(""))) {
                Cell.setCellValue(objExtraViewModel.getFirmDetail().getFirmAddress() + ","
                        + objExtraViewModel.getFirmDetail().getFirmCity() + ","
                        + objExtraViewModel.getFirmDetail().getFirmState() + ","
                        + objExtraViewModel.getFirmDetail().getFirmCountry() + ","
                        + objExtraViewModel.getFirmDetail().getFirmZipCode());
                spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 0, 2));
                addressInitialize = "yes";
            }
        } else {
            Cell.setCellValue("");
        }
        // This cell and its merge are created even without a delivery date, so this row always
        // advances the counter.
        Cell = hssfRow.createCell(column);
        if (order.getDeliveryDate() != null && !order.getDeliveryDate().equals("")) {
            Cell.setCellValue( getString(R.string.delivery_date_collon )+" " +
                    objFragmentHelper.getDateWithNoTime(order.getDeliveryDate()));
        }
        spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, column, 8));
        firmNameCounterValue = 1 + firmNameCounterValue;


        return firmNameCounterValue;
    }

    /**
     * Third header row. E-mail goes here only when GST and contact took the two rows above.
     * Otherwise this row takes the address, unless it was already shown.
     */
    private int getFirmEmail(HSSFSheet spreadsheet, HSSFCellStyle styleborder, ExtraViewModel objExtraViewModel, int firmNameCounterValue, int column) {
        HSSFRow hssfRow = spreadsheet.createRow(firmNameCounterValue);
        HSSFCell Cell = hssfRow.createCell(0);
        String increment = "";
        Log.d("eeekkkkkkkkk", objExtraViewModel.getFirmDetail().getFirmEmail() + "");
        if (!objExtraViewModel.getFirmDetail().getGstNo().equals("") && !objExtraViewModel.getFirmDetail().getGstNo().equals("0")
                && objExtraViewModel.getFirmDetail().getFirmContactNo() != null && !objExtraViewModel.getFirmDetail().getFirmContactNo().equals("")
                && objExtraViewModel.getFirmDetail().getFirmEmail() != null && !objExtraViewModel.getFirmDetail().getFirmEmail().equals("")) {
            Cell.setCellValue(objExtraViewModel.getFirmDetail().getFirmEmail());
            spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 0, 2));
            increment = "yes";
        } else if (!addressInitialize.equals("yes")) {
            if ((objExtraViewModel.getFirmDetail().getFirmAddress() != null && !objExtraViewModel.getFirmDetail().getFirmAddress().equals(""))
                    || (objExtraViewModel.getFirmDetail().getFirmCity() != null && !objExtraViewModel.getFirmDetail().getFirmCity().equals(""))
                    || (objExtraViewModel.getFirmDetail().getFirmState() != null && !objExtraViewModel.getFirmDetail().getFirmState().equals(""))
                    || (objExtraViewModel.getFirmDetail().getFirmCountry() != null && !objExtraViewModel.getFirmDetail().getFirmCountry().equals(""))
                    || (objExtraViewModel.getFirmDetail().getFirmZipCode() != null && !objExtraViewModel.getFirmDetail().getFirmZipCode().equals(""))) {
                Cell.setCellValue(objExtraViewModel.getFirmDetail().getFirmAddress() + ","
                        + objExtraViewModel.getFirmDetail().getFirmCity() + ","
                        + objExtraViewModel.getFirmDetail().getFirmState() + ","
                        + objExtraViewModel.getFirmDetail().getFirmCountry() + ","
                        + objExtraViewModel.getFirmDetail().getFirmZipCode());
                spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 0, 2));
                increment = "yes";
            }
        } else {
            Cell.setCellValue("");
        }
        Log.d("eeegjkhj", objExtraViewModel.getFirmDetail().getFirmCity() + "");
        // The status is shown only when a delivery date exists, and only then is the right-hand
        // region merged.
        if (order.getDeliveryDate() != null && !order.getDeliveryDate().equals("")) {
            Cell = hssfRow.createCell(column);
            Cell.setCellValue(getString(R.string.status )+" " + order.getOrderStatus());
            spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, column, 8));
        }
        // The row index moves on only if this row received a left-hand value or the right-hand
        // status. When neither did, no merged region was added here, so the next createRow reuses
        // the same index.
        if (increment != null && increment.equals("yes")) {
            firmNameCounterValue = 1 + firmNameCounterValue;
        } else if (order.getDeliveryDate() != null && !order.getDeliveryDate().equals(""))
            firmNameCounterValue = 1 + firmNameCounterValue;
        return firmNameCounterValue;
    }

    /**
     * Writes the joined firm address as its own row. Advances the counter only when at least one
     * address part is non-empty; otherwise the index is left for the next row.
     */
    private int getFirmAddress(HSSFSheet spreadsheet, HSSFCellStyle styleborder, ExtraViewModel objExtraViewModel, int firmNameCounterValue) {
        HSSFRow hssfRow;
        HSSFCell Cell;
        hssfRow = spreadsheet.createRow(firmNameCounterValue);
        Cell = hssfRow.createCell(0);
        Log.d("eeekkkddkkkkkk", objExtraViewModel.getFirmDetail().getFirmAddress() + "");
        if ((objExtraViewModel.getFirmDetail().getFirmAddress() != null && !objExtraViewModel.getFirmDetail().getFirmAddress().equals(""))
                || (objExtraViewModel.getFirmDetail().getFirmCity() != null && !objExtraViewModel.getFirmDetail().getFirmCity().equals(""))
                || (objExtraViewModel.getFirmDetail().getFirmState() != null && !objExtraViewModel.getFirmDetail().getFirmState().equals(""))
                || (objExtraViewModel.getFirmDetail().getFirmCountry() != null && !objExtraViewModel.getFirmDetail().getFirmCountry().equals(""))
                || (objExtraViewModel.getFirmDetail().getFirmZipCode() != null && !objExtraViewModel.getFirmDetail().getFirmZipCode().equals(""))) {
            String address = getFirmAddress(objExtraViewModel);
            Cell.setCellValue(address);
            spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 0, 2));
            firmNameCounterValue = firmNameCounterValue + 1;
        } else {
            Cell.setCellValue("");
        }
        return firmNameCounterValue;
    }

}
