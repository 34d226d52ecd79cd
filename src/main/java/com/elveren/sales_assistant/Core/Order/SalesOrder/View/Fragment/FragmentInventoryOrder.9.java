package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetAddress;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.Customer.View.Fragment.CustomerSearchableSpinner;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;
import java.io.IOException;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.util.CellRangeAddress;

/**
 * Fills the header part of an order Excel sheet using Apache POI HSSF. Each helper takes a 0-based
 * row index and returns a row index, but the conventions differ. setCustomerDetail and setIdDate
 * return the last row they wrote, setComment returns the row it was given, and the firm-detail
 * helpers return the next free row. Rows are laid out in column blocks 0-2, 3-5 and 6-8, and the
 * right-hand block runs from column to 8.
 */
public class FragmentInventoryOrder extends Fragment implements SearchView.OnQueryTextListener,
        SearchView.OnCloseListener, View.OnClickListener, AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener {

    FragmentHelper objFragmentHelper;
    EditText etOrderOfComment;
    private CustomerSearchableSpinner nameSpinner;


    private SetGetAddress billingAddress, shippingAddress;
    private SetGetPartyName setGetPartyName;
    private SetGetConfig configurationData = null;
    private Integer orderIdNo;
    /**
     * Only deliveryDate starts as empty text, which means no delivery date. The other strings here
     * start as null.
     */
    private String orderIdSeries, orderDate, deliveryDate = "";
    private String billingDetails, shippingDetails;
    /**
     * These fields act as flags with the value "yes". getGstNo and getFirmContactNo set them so
     * that a later row does not repeat the email or address. Nothing in this class sets them to
     * any other value.
     */
    private String emailIntialize, addressInitialize;
    private ExtraViewModel objExtraViewModel;
    //Set customer details in excel sheet
    private int setCustomerDetail(HSSFSheet spreadsheet, HSSFCellStyle styleborder, int firmNameCounterValue) {

        // Expects a customer to be selected. With no selection the position is -1 and
        // getItemAtPosition returns null.
        setGetPartyName = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());

        setAddress(setGetPartyName);

        String customerDetails = "";
        HSSFRow rowhead8;
        if (setGetPartyName.getContactNo() != null && !setGetPartyName.getContactNo().equals(""))
            customerDetails = setGetPartyName.getContactNo();


        // Writes one row below the given counter. For example, a counter of 5 writes row 6 and
        // returns 6.
        rowhead8 = spreadsheet.createRow(firmNameCounterValue + 1);
        HSSFCell cell = rowhead8.createCell((short) 0);
        cell.setCellValue(customerDetails);
        cell.setCellStyle(styleborder);
        customerBorder(styleborder, rowhead8);
        cell = rowhead8.createCell((short) 6);
        // Blank addresses leave the cell empty but still bordered, and shippingDetails and
        // billingDetails keep their previous values.
        if (shippingAddress != null && shippingAddress.getAddress() != null && !shippingAddress.getAddress().trim().equals("")) {
            shippingDetails = shippingAddress.getAddress();
            cell.setCellValue(shippingAddress.getAddress());
        }
        cell.setCellStyle(styleborder);
        cell = rowhead8.createCell((short) 3);
        if (billingAddress != null && billingAddress.getAddress() != null && !billingAddress.getAddress().trim().equals("")) {
            billingDetails = billingAddress.getAddress();
            cell.setCellValue(billingAddress.getAddress());
        }
        cell.setCellStyle(styleborder);

        mergeRegion(spreadsheet, new CellRangeAddress(
                        firmNameCounterValue + 1, //first row (0-based)
                        firmNameCounterValue + 1, //last row  (0-based)
                        0, //first column (0-based)
                        2  //last column  (0-based)
                ),
                new CellRangeAddress(
                        firmNameCounterValue + 1, //first row (0-based)
                        firmNameCounterValue + 1, //last row  (0-based)
                        3, //first column (0-based)
                        5  //last column  (0-based)
                ),
                new CellRangeAddress(
                        firmNameCounterValue + 1, //first row (0-based)
                        firmNameCounterValue + 1, //last row  (0-based)
                        6, //first column (0-based)
                        8  //last column  (0-based)
                ));

        // Returns the row just written, not the next free row.
        firmNameCounterValue += 1;
        return firmNameCounterValue;
    }

    //Set firm name in excel sheet
    private int setFirmName(HSSFSheet spreadsheet, HSSFCellStyle style3, HSSFCellStyle styleborder, int firmNameCounterValue, int column) {
        int totalCounter = 0;

        // This local variable shadows the objExtraViewModel field. setComment reads the field, not
        // this instance.
        ExtraViewModel objExtraViewModel = new ExtraViewModel(getActivity());
        // With no firm name, no name row is created, and the GST row starts at the given counter.
        if (objExtraViewModel.getFirmDetail().getFirmName() != null && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {

            totalCounter = getFirmName(spreadsheet, style3, objExtraViewModel, firmNameCounterValue, column);

        } else
            totalCounter = firmNameCounterValue;


        totalCounter = getGstNo(spreadsheet, styleborder, totalCounter, objExtraViewModel, column);

        totalCounter = getFirmContactNo(spreadsheet, styleborder, objExtraViewModel, totalCounter, column);

        totalCounter = getFirmEmail(spreadsheet, styleborder, objExtraViewModel, totalCounter, column);


        // A separate address row is added only when the address was not already placed and GST,
        // contact number, email and street address are all set. In every other case one of the
        // earlier rows has shown the address, or there is none to show.
        if (addressInitialize.equals("yes") || objExtraViewModel.getFirmDetail().getGstNo().equals("") || objExtraViewModel.getFirmDetail().getGstNo().equals("0") || objExtraViewModel.getFirmDetail().getFirmContactNo() == null || objExtraViewModel.getFirmDetail().getFirmContactNo().equals("") || objExtraViewModel.getFirmDetail().getFirmEmail() == null || objExtraViewModel.getFirmDetail().getFirmEmail().equals("") || objExtraViewModel.getFirmDetail().getFirmAddress() == null || objExtraViewModel.getFirmDetail().getFirmAddress().equals(""))
            return totalCounter;
        else
            totalCounter = getFirmAddress(spreadsheet, styleborder, objExtraViewModel, totalCounter);

        return totalCounter;
    }

    //Function to show firm address
    private int getFirmAddress(HSSFSheet spreadsheet, HSSFCellStyle styleborder, ExtraViewModel objExtraViewModel, int totalCounter) {
        HSSFRow rowhead12 = spreadsheet.createRow(totalCounter);


        // The counter advances even if the row ends up empty.
        totalCounter = totalCounter + 1;
        HSSFCell cell;
        cell = rowhead12.createCell((short) 0);

        Log.d("eeekkkddkkkkkk", objExtraViewModel.getFirmDetail().getFirmAddress() + "");
        // The parts are always joined with four commas, even when some are empty. For example, an
        // empty address with city "Pune" and no state, country or zip gives ",Pune,,,".
        if ((objExtraViewModel.getFirmDetail().getFirmAddress() != null && !objExtraViewModel.getFirmDetail().getFirmAddress().equals("")) || (objExtraViewModel.getFirmDetail().getFirmCity() != null && !objExtraViewModel.getFirmDetail().getFirmCity().equals("")) || (objExtraViewModel.getFirmDetail().getFirmState() != null && !objExtraViewModel.getFirmDetail().getFirmState().equals("")) || (objExtraViewModel.getFirmDetail().getFirmCountry() != null && !objExtraViewModel.getFirmDetail().getFirmCountry().equals("")) || (objExtraViewModel.getFirmDetail().getFirmZipCode() != null && !objExtraViewModel.getFirmDetail().getFirmZipCode().equals("")))
            cell.setCellValue(objExtraViewModel.getFirmDetail().getFirmAddress() + "," + objExtraViewModel.getFirmDetail().getFirmCity() + "," + objExtraViewModel.getFirmDetail().getFirmState() + "," + objExtraViewModel.getFirmDetail().getFirmCountry() + "," + objExtraViewModel.getFirmDetail().getFirmZipCode());
        else
            cell.setCellValue("");
        return totalCounter;
    }

    //Function show firm email, or the firm address if it is not shown yet
    private int getFirmEmail(HSSFSheet spreadsheet, HSSFCellStyle styleborder, ExtraViewModel objExtraViewModel, int totalCounter, int column) {
        HSSFRow rowhead11 = spreadsheet.createRow(totalCounter);


        HSSFCell cell;
        cell = rowhead11.createCell((short) 0);
        // This local variable shadows the emailIntialize field, so what this method decides is not
        // seen by the other methods.
        String emailIntialize = "";
        Log.d("eeekkkkkkkkk", objExtraViewModel.getFirmDetail().getFirmEmail() + "");
        // The email gets its own row only when GST and contact number are both set. Otherwise
        // getGstNo or getFirmContactNo has already shown it.
        if (!objExtraViewModel.getFirmDetail().getGstNo().equals("") && !objExtraViewModel.getFirmDetail().getGstNo().equals("0") && objExtraViewModel.getFirmDetail().getFirmContactNo() != null && !objExtraViewModel.getFirmDetail().getFirmContactNo().equals("") && objExtraViewModel.getFirmDetail().getFirmEmail() != null && !objExtraViewModel.getFirmDetail().getFirmEmail().equals("")) {

            cell.setCellValue(objExtraViewModel.getFirmDetail().getFirmEmail());
            spreadsheet.addMergedRegion(new CellRangeAddress(
                    totalCounter, //first row (0-based)
                    totalCounter, //last row  (0-based)
                    0, //first column (0-based)
                    2  //last column  (0-based)
            ));
            emailIntialize = "yes";
        } else if (!addressInitialize.equals("yes")) {

            if ((objExtraViewModel.getFirmDetail().getFirmAddress() != null && !objExtraViewModel.getFirmDetail().getFirmAddress().equals("")) || (objExtraViewModel.getFirmDetail().getFirmCity() != null && !objExtraViewModel.getFirmDetail().getFirmCity().equals("")) || (objExtraViewModel.getFirmDetail().getFirmState() != null && !objExtraViewModel.getFirmDetail().getFirmState().equals("")) || (objExtraViewModel.getFirmDetail().getFirmCountry() != null && !objExtraViewModel.getFirmDetail().getFirmCountry().equals("")) || (objExtraViewModel.getFirmDetail().getFirmZipCode() != null && !objExtraViewModel.getFirmDetail().getFirmZipCode().equals(""))) {
                cell.setCellValue(objExtraViewModel.getFirmDetail().getFirmAddress() + "," + objExtraViewModel.getFirmDetail().getFirmCity() + "," + objExtraViewModel.getFirmDetail().getFirmState() + "," + objExtraViewModel.getFirmDetail().getFirmCountry() + "," + objExtraViewModel.getFirmDetail().getFirmZipCode());
                spreadsheet.addMergedRegion(new CellRangeAddress(
                        totalCounter, //first row (0-based)
                        totalCounter, //last row  (0-based)
                        0, //first column (0-based)
                        2  //last column  (0-based)
                ));
                emailIntialize = "yes";
            }
        } else
            cell.setCellValue("");

        // When this row shows nothing and there is no delivery date, the counter does not advance.
        // The next createRow at the same index then replaces this blank row.
        if (!emailIntialize.equals("yes") && deliveryDate.equals(""))
            return totalCounter;
        else
            return totalCounter + 1;
    }

    //function to show firm contact number
    private int getFirmContactNo(HSSFSheet spreadsheet, HSSFCellStyle styleborder, ExtraViewModel objExtraViewModel, int totalCounter, int column) {
        HSSFRow rowhead10 = spreadsheet.createRow(totalCounter);


        HSSFCell cell;
        cell = rowhead10.createCell((short) 0);
        Log.d("eeeeggfgfee", objExtraViewModel.getFirmDetail().getFirmContactNo() + "");
        // The contact number is shown here only when GST took the previous row. Otherwise getGstNo
        // has already shown the contact number.
        if (!objExtraViewModel.getFirmDetail().getGstNo().equals("") && !objExtraViewModel.getFirmDetail().getGstNo().equals("0") && objExtraViewModel.getFirmDetail().getFirmContactNo() != null && !objExtraViewModel.getFirmDetail().getFirmContactNo().equals("")) {

            cell.setCellValue(objExtraViewModel.getFirmDetail().getFirmContactNo() + "");
            spreadsheet.addMergedRegion(new CellRangeAddress(
                    totalCounter, //first row (0-based)
                    totalCounter, //last row  (0-based)
                    0, //first column (0-based)
                    2  //last column  (0-based)
            ));
        } else if (!emailIntialize.equals("yes") && objExtraViewModel.getFirmDetail().getFirmEmail() != null && !objExtraViewModel.getFirmDetail().getFirmEmail().equals("")) {
            // Relies on the emailIntialize field set by getGstNo, so the email is not shown twice.
            // This branch does not set the field itself.
            cell.setCellValue(objExtraViewModel.getFirmDetail().getFirmEmail());
            spreadsheet.addMergedRegion(new CellRangeAddress(
                    totalCounter, //first row (0-based)
                    totalCounter, //last row  (0-based)
                    0, //first column (0-based)
                    2  //last column  (0-based)
            ));
        } else if (!addressInitialize.equals("yes")) {
            if ((objExtraViewModel.getFirmDetail().getFirmAddress() != null && !objExtraViewModel.getFirmDetail().getFirmAddress().equals("")) || (objExtraViewModel.getFirmDetail().getFirmCity() != null && !objExtraViewModel.getFirmDetail().getFirmCity().equals("")) || (objExtraViewModel.getFirmDetail().getFirmState() != null && !objExtraViewModel.getFirmDetail().getFirmState().equals("")) || (objExtraViewModel.getFirmDetail().getFirmCountry() != null && !objExtraViewModel.getFirmDetail().getFirmCountry().equals("")) || (objExtraViewModel.getFirmDetail().getFirmZipCode() != null && !objExtraViewModel.getFirmDetail().getFirmZipCode().equals(""))) {
                cell.setCellValue(objExtraViewModel.getFirmDetail().getFirmAddress() + "," + objExtraViewModel.getFirmDetail().getFirmCity() + "," + objExtraViewModel.getFirmDetail().getFirmState() + "," + objExtraViewModel.getFirmDetail().getFirmCountry() + "," + objExtraViewModel.getFirmDetail().getFirmZipCode());
                // Marks the address as placed so that getFirmEmail and setFirmName do not add it
                // again.
                addressInitialize = "yes";
                spreadsheet.addMergedRegion(new CellRangeAddress(
                        totalCounter, //first row (0-based)
                        totalCounter, //last row  (0-based)
                        0, //first column (0-based)
                        2  //last column  (0-based)
                ));
            }
        } else
            cell.setCellValue("");

        cell = rowhead10.createCell((short) column);
        if (deliveryDate != null && !deliveryDate.equals(""))
            cell.setCellValue(getString(R.string.delivery_date_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(deliveryDate));

        // This merge is added even when there is no delivery date and the cell stays empty.
        spreadsheet.addMergedRegion(new CellRangeAddress(
                totalCounter, //first row (0-based)
                totalCounter, //last row  (0-based)
                column, //first column (0-based)
                8  //last column  (0-based)
        ));

        totalCounter = totalCounter + 1;
        return totalCounter;
    }


    //Function to set firm name
    private int getFirmName(HSSFSheet spreadsheet, HSSFCellStyle style3, ExtraViewModel objExtraViewModel, int totalCounter, int column) {
        HSSFRow rowhead1 = spreadsheet.createRow(totalCounter);



        // cell 1
        HSSFCell cell;
        cell = rowhead1.createCell((short) 0);
        if (objExtraViewModel.getFirmDetail().getFirmName() != null && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {
            cell.setCellValue(objExtraViewModel.getFirmDetail().getFirmName());
            cell.setCellStyle(style3);
        } else
            cell.setCellValue("");

        cell = rowhead1.createCell((short) column);
        // configurationData starts as null and must be loaded before the sheet is built.
        if (configurationData.getSalesOrderIdVisible())
            cell.setCellValue(getString(R.string.order_id) + " #" + orderIdSeries + orderIdNo);
        else
            cell.setCellValue("");
        // Keep column between 3 and 8 so that this range does not overlap the second range and
        // stays inside the 9-column layout.
        spreadsheet.addMergedRegion(new CellRangeAddress(
                totalCounter, //first row (0-based)
                totalCounter, //last row  (0-based)
                0, //first column (0-based)
                2  //last column  (0-based)
        ));
        spreadsheet.addMergedRegion(new CellRangeAddress(
                totalCounter, //first row (0-based)
                totalCounter, //last row  (0-based)
                column, //first column (0-based)
                8  //last column  (0-based)
        ));
        totalCounter = totalCounter + 1;
        return totalCounter;
    }


    //Function to show GST no, or the first other firm detail that is set
    private int getGstNo(HSSFSheet spreadsheet, HSSFCellStyle styleborder, int totalCounter, ExtraViewModel objExtraViewModel, int column) {
        HSSFRow rowhead9 = spreadsheet.createRow(totalCounter);


        HSSFCell cell;
        cell = rowhead9.createCell((short) 0);
        Log.d("eeeeee", objExtraViewModel.getFirmDetail().getGstNo() + "");
        Boolean gstINitialize = false;
        // A GST number of "0" counts the same as none.
        if (!objExtraViewModel.getFirmDetail().getGstNo().equals("") && !objExtraViewModel.getFirmDetail().getGstNo().equals("0")) {

            cell.setCellValue(objExtraViewModel.getFirmDetail().getGstNo());
            gstINitialize = true;
            spreadsheet.addMergedRegion(new CellRangeAddress(
                    totalCounter, //first row (0-based)
                    totalCounter, //last row  (0-based)
                    0, //first column (0-based)
                    2  //last column  (0-based)
            ));
        } else if (objExtraViewModel.getFirmDetail().getFirmContactNo() != null && !objExtraViewModel.getFirmDetail().getFirmContactNo().equals("")) {

            // With no GST number, this row shows the first firm detail that is set, in the order
            // contact number, email, address.
            cell.setCellValue(objExtraViewModel.getFirmDetail().getFirmContactNo());
            gstINitialize = true;
            spreadsheet.addMergedRegion(new CellRangeAddress(
                    totalCounter, //first row (0-based)
                    totalCounter, //last row  (0-based)
                    0, //first column (0-based)
                    2  //last column  (0-based)
            ));
        } else if (!gstINitialize)
            if (objExtraViewModel.getFirmDetail().getFirmEmail() != null && !objExtraViewModel.getFirmDetail().getFirmEmail().equals("")) {
                cell.setCellValue(objExtraViewModel.getFirmDetail().getFirmEmail());
                // Sets the field so that getFirmContactNo does not repeat the email.
                emailIntialize = "yes";
                spreadsheet.addMergedRegion(new CellRangeAddress(
                        totalCounter, //first row (0-based)
                        totalCounter, //last row  (0-based)
                        0, //first column (0-based)
                        2  //last column  (0-based)
                ));
            } else
                if ((objExtraViewModel.getFirmDetail().getFirmAddress() != null && !objExtraViewModel.getFirmDetail().getFirmAddress().equals("")) || (objExtraViewModel.getFirmDetail().getFirmCity() != null && !objExtraViewModel.getFirmDetail().getFirmCity().equals("")) || (objExtraViewModel.getFirmDetail().getFirmState() != null && !objExtraViewModel.getFirmDetail().getFirmState().equals("")) || (objExtraViewModel.getFirmDetail().getFirmCountry() != null && !objExtraViewModel.getFirmDetail().getFirmCountry().equals("")) || (objExtraViewModel.getFirmDetail().getFirmZipCode() != null && !objExtraViewModel.getFirmDetail().getFirmZipCode().equals(""))) {
                    cell.setCellValue(objExtraViewModel.getFirmDetail().getFirmAddress() + "," + objExtraViewModel.getFirmDetail().getFirmCity() + "," + objExtraViewModel.getFirmDetail().getFirmState() + "," + objExtraViewModel.getFirmDetail().getFirmCountry() + "," + objExtraViewModel.getFirmDetail().getFirmZipCode());
                    addressInitialize = "yes";
                    spreadsheet.addMergedRegion(new CellRangeAddress(
                            totalCounter, //first row (0-based)
                            totalCounter, //last row  (0-based)
                            0, //first column (0-based)
                            2  //last column  (0-based)
                    ));
                } else
                    cell.setCellValue("");

        HSSFCell gstCellNo = rowhead9.createCell((short) column);
        // The order date is always written in the right-hand block of this row.
        gstCellNo.setCellValue(getString(R.string.date) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate));
        spreadsheet.addMergedRegion(new CellRangeAddress(
                totalCounter, //first row (0-based)
                totalCounter, //last row  (0-based)
                column, //first column (0-based)
                8  //last column  (0-based)
        ));


        totalCounter = totalCounter + 1;
        return totalCounter;
    }

    //Function to set order id and date in excel sheet
    private int setIdDate(HSSFSheet spreadsheet, int totalCounter, int column) {
        HSSFRow rowhead2, rowhead3, rowhead4;



        rowhead2 = spreadsheet.createRow(totalCounter);


        HSSFCell cell;
        cell = rowhead2.createCell((short) column);
        if (configurationData.getSalesOrderIdVisible())
            cell.setCellValue(getString(R.string.order_id) + " #" + orderIdSeries + orderIdNo);
        else
            cell.setCellValue("");

        rowhead3 = spreadsheet.createRow(totalCounter + 1);


        cell = rowhead3.createCell((short) column);

        cell.setCellValue(getString(R.string.date) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate));

        rowhead4 = spreadsheet.createRow(totalCounter + 2);


        cell = rowhead4.createCell((short) column);
        if (deliveryDate != null && !deliveryDate.equals("")) {
            cell.setCellValue(getString(R.string.delivery_date_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(deliveryDate));
            // This merge is on the row below the delivery-date row, in columns 6-8, and that row
            // is not created here.
            spreadsheet.addMergedRegion(new CellRangeAddress(
                    totalCounter + 3, //first row (0-based)
                    totalCounter + 3, //last row  (0-based)
                    6, //first column (0-based)
                    8  //last column  (0-based)
            ));
        }
        mergeRegion(spreadsheet, new CellRangeAddress(
                        totalCounter, //first row (0-based)
                        totalCounter, //last row  (0-based)
                        column, //first column (0-based)
                        8  //last column  (0-based)
                ),
                new CellRangeAddress(
                        totalCounter + 1, //first row (0-based)
                        totalCounter + 1, //last row  (0-based)
                        column, //first column (0-based)
                        8  //last column  (0-based)
                ),
                new CellRangeAddress(
                        totalCounter + 2, //first row (0-based)
                        totalCounter + 2, //last row  (0-based)
                        column, //first column (0-based)
                        8  //last column  (0-based)
                ));

        // Returns the last of the three rows. For example, a call with 4 writes rows 4, 5 and 6
        // and returns 6.
        return totalCounter + 2;
    }

    //Function to add the comment and the firm signature to the excel sheet
    private int setComment(HSSFSheet spreadsheet, HSSFCellStyle styleborder, HSSFCellStyle style6, HSSFCellStyle stylborder, int totalCounter, HSSFWorkbook workbook, HSSFCellStyle style10) throws IOException {

        HSSFRow rowhead8;

        // The row is created even when neither a comment nor a signature follows, so it replaces
        // any existing row at that index.
        rowhead8 = spreadsheet.createRow(totalCounter);
        // Blank comments and the literal text "null" are skipped.
        if (!etOrderOfComment.getText().toString().trim().equals("") && !etOrderOfComment.getText().toString().trim().equals("null")) {
            HSSFCell cell = rowhead8.createCell((short) 0);
            cell.setCellStyle(style6);
            cell.setCellValue(getString(R.string.comment));

            cell = rowhead8.createCell((short) 1);
            cell.setCellStyle(styleborder);
            cell.setCellValue(etOrderOfComment.getText().toString());
            // Cells 2 to 4 get the border style only, so the merged range 1-4 shows a border
            // across its whole width.
            cell = rowhead8.createCell((short) 2);
            cell.setCellStyle(styleborder);
            cell = rowhead8.createCell((short) 3);
            cell.setCellStyle(styleborder);
            cell = rowhead8.createCell((short) 4);
            cell.setCellStyle(styleborder);
            cell = rowhead8.createCell((short) 2);
            cell.setCellStyle(styleborder);
            spreadsheet.addMergedRegion(new CellRangeAddress(
                    totalCounter, //first row (0-based)
                    totalCounter, //last row  (0-based)
                    1, //first column (0-based)
                    4  //last column  (0-based)
            ));
        }

        // The signature label is written whenever the setting is on, even if no signature image is
        // stored.
        if (configurationData.getFirmSignature()) {
            HSSFCell cell;
            cell = rowhead8.createCell((short) 6);
            cell.setCellStyle(style10);
            cell.setCellValue(getString(R.string.signature));
            // Uses the objExtraViewModel field, which must be set before this call, unlike
            // setFirmName, which creates its own instance.
            if (objExtraViewModel.getFirmDetail().getFirmSignature() != null && !objExtraViewModel.getFirmDetail().getFirmSignature().equals("")) {
                getFirmImageExcel(workbook, spreadsheet, objExtraViewModel.getFirmDetail().getFirmSignature(), 7, totalCounter, 9, totalCounter + 1);
            }
        }
        // Returns the same row it was given, so the caller must advance past it.
        return totalCounter;
    }


}
