package com.elveren.sales_assistant.Core.Cart.View.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetAddress;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.Customer.View.Fragment.CustomerSearchableSpinner;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.SetGetOrderProduct;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.util.CellRangeAddress;

/**
 * Fragment that builds the sales cart order as an HSSF (.xls) sheet. The sheet uses nine columns,
 * 0 to 8. The row helpers take the index of the last row written and return the index of the last
 * row they wrote, so calls must be chained in sheet order.
 */
public class FragmentCart extends Fragment implements View.OnClickListener,
        Serializable,AdapterView.OnItemSelectedListener{
    private String shippingAddresForNewOrder, billingAddresForNewOrder;
    private SetGetConfig configurationData=null;
    private SetGetAddress shippingAddress, billingAddress;
    private SetGetPartyName setGetPartyName;
    public CustomerSearchableSpinner nameSpinner;
    FragmentHelper objFragmentHelper;
    ShoppingCart objShoppingCart;
    private ExtraViewModel objExtraViewModel;
    private ProductViewModel objProductViewModel;
    private String billingDetails = "", shippingDetails = "";
    /**
     * Header row for when neither product code nor barcode is shown. It goes two rows below the
     * given row, leaving one blank row. Columns are: # at 0, name merged over 1-3, qty at 4, price
     * at 5, then either unit at 6 with amount over 7-8, or amount alone over 6-8. Item rows must
     * use getNoCodeProductValue so they line up with this header.
     */
    private int setOrderItemNoCodeLable(HSSFSheet spreadsheet, HSSFCellStyle style6, HSSFCellStyle styleborder,
                                        HSSFCellStyle style7, HSSFCellStyle style4, int firmNameCounterValue, Boolean uomVisible) {
        int firmNameCounterValue1=firmNameCounterValue;
        firmNameCounterValue1 = firmNameCounterValue1 + 2;
        HSSFRow row10 =  spreadsheet.createRow(firmNameCounterValue1);
        row10.setHeight((short) 400);
        HSSFCell cell11 = row10.createCell(0);
        cell11.setCellValue("#");
        cell11.setCellStyle(style4);
        cell11 = row10.createCell(1);
        cell11.setCellValue(getString(R.string.product_name_head));//productName

        cell11.setCellStyle(style6);
        cell11 = row10.createCell(4);
        cell11.setCellValue(getString(R.string.qty_hint));  //qty
        cell11.setCellStyle(style7);
        cell11 = row10.createCell(5);
        cell11.setCellValue(getString(R.string.price)); //price
        cell11.setCellStyle(style7);
        // With units, amount covers 7-8. Without units, it widens to 6-8 so the last columns still
        // fill the table width.
        if(uomVisible) {
            cell11 = row10.createCell(6);
            cell11.setCellValue(getString(R.string.unit));
            cell11.setCellStyle(style7);
            cell11 = row10.createCell(7);
            cell11.setCellValue(getString(R.string.amount));
            cell11.setCellStyle(style7);
            spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue1, firmNameCounterValue1, 7, 8));
        }else {
            cell11 = row10.createCell(6);
            cell11.setCellValue(getString(R.string.amount));  //all amount
            cell11.setCellStyle(style7);
            cell11 = row10.createCell(7);
            cell11.setCellStyle(styleborder);
            spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue1, firmNameCounterValue1, 6, 8));
        }

        // Cells covered by merges are created only to carry the border style, so the border is
        // drawn across the whole merged block.
        cell11 = row10.createCell(2);
        cell11.setCellStyle(styleborder);
        cell11 = row10.createCell(3);
        cell11.setCellStyle(styleborder);
        cell11 = row10.createCell(8);
        cell11.setCellStyle(styleborder);
        spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue1, firmNameCounterValue1, 1, 3));

        return  firmNameCounterValue1;
    }
    /**
     * Takes ownership of the stream and closes it after writing. The toast needs getActivity(), so
     * the fragment must still be attached when this runs.
     */
    private void writeToFile(HSSFWorkbook workbook, FileOutputStream fileOutputStream, String fileName) throws IOException {
        workbook.write(fileOutputStream);
        fileOutputStream.flush();
        fileOutputStream.close();
        String toastMsgForExcel=fileName + " " + getString(R.string.excelGenerated);
        Toast.makeText(getActivity().getApplicationContext(), toastMsgForExcel, Toast.LENGTH_LONG).show();
    }
    /**
     * City row: party city at 0 (merged 0-2), billing city at 3 (3-5), shipping city at 6 (6-8).
     * It reads setGetPartyName, which only setCustomerDetail assigns, so setCustomerDetail must
     * run first.
     */
    private int setShippingBillingCity(HSSFSheet spreadsheet, HSSFCellStyle styleborder, int firmNameCounterValue) {
        String customerDetails="";

        if (!customerDetails.equals("") && setGetPartyName.getCity()!=null && !setGetPartyName.getCity().equals("")) {
            customerDetails = customerDetails + "\n" + setGetPartyName.getCity();
        } else if(setGetPartyName.getCity()!=null && !setGetPartyName.getCity().equals("")){
            customerDetails = setGetPartyName.getCity();
        }
        firmNameCounterValue = firmNameCounterValue +1;
        HSSFRow row9 =  spreadsheet.createRow(firmNameCounterValue);
        HSSFCell cell9 = row9.createCell(0);
        cell9.setCellValue(customerDetails);
        cell9.setCellStyle(styleborder);
        customerBorder(styleborder, row9);
        cell9 = row9.createCell(6);
        // The *ForNewOrder fields change only for a non-blank city. Otherwise they keep any
        // earlier value.
        if(shippingAddress!=null && shippingAddress.getCity()!=null && !shippingAddress.getCity().trim().equals("")) {
            shippingAddresForNewOrder = shippingAddress.getCity();
            cell9.setCellValue(shippingAddress.getCity());
        }
        cell9.setCellStyle(styleborder);
        cell9 = row9.createCell(3);
        if(billingAddress!=null && billingAddress.getCity()!=null && !billingAddress.getCity().trim().equals("")) {
            billingAddresForNewOrder = billingAddress.getCity();
            cell9.setCellValue(billingAddress.getCity());
        }
        cell9.setCellStyle(styleborder);
        mergeRegion(spreadsheet,  new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 0, 2),  new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 3, 5),  new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 6, 8));
        return firmNameCounterValue;
    }
    /**
     * Header row for when code and/or barcode is shown. Compared with the no-code layout, columns
     * shift right by one: code/barcode at 4, qty 5, price 6. With units, unit is at 7 and amount
     * at 8, unmerged. Without units, amount is merged over 7-8. Item rows must use
     * getProductValue.
     */
    private int setOrderItemLable(HSSFSheet spreadsheet, HSSFCellStyle style6, HSSFCellStyle styleborder,
                                  HSSFCellStyle style7, HSSFCellStyle style4, int firmNameCounterValue,Boolean uomVisible) {
        int firmNameCounterValue1= firmNameCounterValue;
        firmNameCounterValue1 = firmNameCounterValue1+2;
        HSSFRow row10 =  spreadsheet.createRow(firmNameCounterValue1);
        row10.setHeight((short) 400);
        HSSFCell cell10 = row10.createCell(0);
        cell10.setCellValue("#");
        cell10.setCellStyle(style4);
        cell10 = row10.createCell(1);
        cell10.setCellValue(getString(R.string.product_name_head));//productName
        cell10.setCellStyle(style6);
        cell10 = row10.createCell(4);
        cell10.setCellValue(getString(R.string.code)+"/"+getString(R.string.product_barcode));  //code
        cell10.setCellStyle(style7);

        cell10 = row10.createCell(5);
        cell10.setCellValue(getString(R.string.qty_hint));  //qty
        cell10.setCellStyle(style7);
        cell10 = row10.createCell(6);
        cell10.setCellValue(getString(R.string.price)); //price
        cell10.setCellStyle(style7);

        if(uomVisible) {
            cell10 = row10.createCell(7);
            cell10.setCellValue(getString(R.string.unit));
            cell10.setCellStyle(style7);
            cell10 = row10.createCell(8);
            cell10.setCellValue(getString(R.string.amount));
            cell10.setCellStyle(style7);

        }else {
            cell10 = row10.createCell(7);
            cell10.setCellValue(getString(R.string.amount));  //all amount
            cell10.setCellStyle(style7);
            cell10 = row10.createCell(8);
            cell10.setCellStyle(styleborder);
            spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue1, firmNameCounterValue1, 7, 8));
        }

        cell10 = row10.createCell(2);
        cell10.setCellStyle(styleborder);
        cell10 = row10.createCell(3);
        cell10.setCellStyle(styleborder);
        spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue1, firmNameCounterValue1, 1, 3));
        return firmNameCounterValue1;

    }
    /**
     * Writes one row per selected item, starting right after the given row, and returns the last
     * item row. For an empty list, nothing is written and the input index comes back unchanged.
     * The layout picked here must match the header chosen earlier from the same two config flags.
     */
    private int setOrderProduct(HSSFSheet spreadsheet, HSSFCellStyle style5, HSSFCellStyle styleborder, HSSFCellStyle stylborder, int firmNameCounterValue) {
        java.util.ArrayList<SetGetOrderProduct> orderItemList;
        orderItemList = getSelectedProductList();
        for (int count = 0; count < orderItemList.size(); count++) {
            Log.d("setOrdervvvvvvProduct",""+firmNameCounterValue);
            String value = "";
            firmNameCounterValue = firmNameCounterValue+1;
            HSSFRow row13 =  spreadsheet.createRow(firmNameCounterValue);
           value=getProductDescription(orderItemList,count,value);
            String barcode = objProductViewModel.getBarcodeForCode(orderItemList.get(count).getCode());
            // The no-code layout applies only when both code and barcode are turned off.
            if (!configurationData.getProductBarcode()  && !configurationData.getProductCode()) {
               getNoCodeProductValue(spreadsheet, style5, styleborder, stylborder, firmNameCounterValue, orderItemList, count, row13, value);

            } else {
                getProductValue(spreadsheet, style5, styleborder, stylborder, firmNameCounterValue, orderItemList, count, row13, value, barcode);

            }
        }
        return  firmNameCounterValue;
    }
    /**
     * Item row in the no-code layout. The merges here must match setOrderItemNoCodeLable: name
     * over 1-3, then amount over 7-8 with units or over 6-8 without.
     */
    private void getNoCodeProductValue(HSSFSheet spreadsheet, HSSFCellStyle style5, HSSFCellStyle styleborder, HSSFCellStyle stylborder, int firmNameCounterValue, ArrayList<SetGetOrderProduct> orderItemList, int count, HSSFRow row13, String value) {
        String amount;
        String productName;
        String rate;
        HSSFCell cell11 = row13.createCell(0);
        // Row number is 1-based. The first item shows "1".
        cell11.setCellValue(String.valueOf(count+1));
        cell11.setCellStyle(style5);
        cell11=row13.createCell(1);
        productName=orderItemList.get(count).getShortName();

        // The description goes on a second line inside the name cell only when it is non-empty.
        if(value!=null && !value.equals("")) {
            cell11.setCellValue(productName + "\n" + value);
        }else{
            cell11.setCellValue(orderItemList.get(count).getShortName());
        }
        
        cell11.setCellStyle(styleborder);

        cell11 = row13.createCell(4);
        cell11.setCellValue(orderItemList.get(count).getQty());
        cell11.setCellStyle(stylborder);

        cell11 = row13.createCell(5);
        rate=objFragmentHelper.getConvertedPrice(String.valueOf(orderItemList.get(count).getRate()));
        cell11.setCellValue(rate);
        cell11.setCellStyle(stylborder);
        if (configurationData.getUOMVisible()) {
            cell11 = row13.createCell(6);
            cell11.setCellValue(orderItemList.get(count).getUnitOfMeasurement());
            cell11.setCellStyle(stylborder);
            cell11=row13.createCell(7);
            amount=objFragmentHelper.getConvertedPrice(orderItemList.get(count).getAmount());
            cell11.setCellValue(amount);
            cell11.setCellStyle(stylborder);
            spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 7, 8));
        }else {
            cell11=row13.createCell(6);
            amount=objFragmentHelper.getConvertedPrice(orderItemList.get(count).getAmount());
            cell11.setCellValue(amount);
            cell11.setCellStyle(stylborder);
            cell11 = row13.createCell(7);
            cell11.setCellStyle(styleborder);
            spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 6, 8));
        }

        cell11 = row13.createCell(2);
        cell11.setCellStyle(styleborder);
        cell11 = row13.createCell(3);
        cell11.setCellStyle(styleborder);
        cell11 = row13.createCell(8);
        cell11.setCellStyle(styleborder);
        spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 1, 3));
    }

    /**
     * Item row in the code/barcode layout. The merges here must match setOrderItemLable.
     */
    private void getProductValue(HSSFSheet spreadsheet, HSSFCellStyle style5, HSSFCellStyle styleborder, HSSFCellStyle stylborder, int firmNameCounterValue, ArrayList<SetGetOrderProduct> orderItemList, int count, HSSFRow row13, String value, String barcode) {
        String rate;
        String amount;
        String nameDes;
        String prodcutName;HSSFCell cell11;HSSFCell cell112 = row13.createCell(0);
        cell112.setCellValue(String.valueOf(count + 1));
        cell112.setCellStyle(style5);
        cell11 = row13.createCell(1);
        prodcutName=orderItemList.get(count).getShortName();
        nameDes = prodcutName + "\n" + value;
        if(value!=null && !value.equals("")) {
            cell11.setCellValue(nameDes);
        }else{
            cell11.setCellValue(orderItemList.get(count).getShortName());
        }


        cell11.setCellStyle(styleborder);
        cell11 = row13.createCell(4);
        String productCode=orderItemList.get(count).getCode();
        // If both code and barcode are present, they are stacked as "code" then "/barcode" on the
        // next line, e.g. "A12\n/890123". If only one is present, that one is shown. If neither is
        // present, the cell is left empty.
        if (barcode != null && !barcode.equals("") && orderItemList.get(count).getCode() != null && !orderItemList.get(count).getCode().equals("")) {

            cell11.setCellValue(productCode+ "\n/" + barcode);
        }else if(barcode.equals("") && !orderItemList.get(count).getCode().equals("")){
            cell11.setCellValue(orderItemList.get(count).getCode());

        }else if(!barcode.equals("")){
            cell11.setCellValue(barcode);
        }else{
            cell11.setCellValue("");
        }

        cell11.setCellStyle(stylborder);

        cell11 = row13.createCell(5);
        cell11.setCellValue(orderItemList.get(count).getQty());
        cell11.setCellStyle(stylborder);
        cell11 = row13.createCell(6);

        rate=objFragmentHelper.getConvertedPrice(String.valueOf(orderItemList.get(count).getRate()));
        cell11.setCellValue(rate);
        cell11.setCellStyle(stylborder);

        // With units, amount sits alone in column 8. Without units, it spans 7-8 so the row stays
        // full width.
        if (configurationData.getUOMVisible()) {
            cell11 = row13.createCell(7);
            cell11.setCellValue(orderItemList.get(count).getUnitOfMeasurement());
            cell11.setCellStyle(stylborder);
            cell11 = row13.createCell(8);
            amount=objFragmentHelper.getConvertedPrice(orderItemList.get(count).getAmount());
            cell11.setCellValue(amount);
            cell11.setCellStyle(stylborder);
        }else {
            cell11 = row13.createCell(7);
            amount=objFragmentHelper.getConvertedPrice(orderItemList.get(count).getAmount());
            cell11.setCellValue(amount);
            cell11.setCellStyle(stylborder);
            cell11 = row13.createCell(8);
            cell11.setCellStyle(styleborder);
            spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 7, 8));
        }

        cell11 = row13.createCell(2);
        cell11.setCellStyle(styleborder);
        cell11 = row13.createCell(3);
        cell11.setCellStyle(styleborder);
        spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 1, 3));
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("FC", "aa_onResume ");
        // Runs on every resume, not only on first display, so returning to this screen is counted
        // again.
        Analytics.getInstance().trackScreenView("Sales Cart Order Form");
    }

    /**
     * Totals start two rows after the last item row, leaving one blank row. Worked example: items
     * end at row 20, so quantity goes on row 22 and amount on row 23. If quantity is hidden,
     * amount still lands on 23 and both rows 21 and 22 stay empty. Returns the last totals row.
     */
    private int setOrderTotal(HSSFSheet spreadsheet, HSSFCellStyle style3, HSSFCellStyle styleborder,
                              HSSFCellStyle stylborder, int rowCounterValue, String totalAmount, HSSFCellStyle style7,
                              Boolean isOrderTotalPresent, HSSFCellStyle style6) {
        int totalCounter = rowCounterValue + 2;
        Log.d("totalCounter", "" + totalCounter);
        // Creates the blank row at totalCounter. When total quantity is shown, setTotalQuantity
        // recreates this same row index with its own cells.
        spreadsheet.createRow(totalCounter);
        if (configurationData.getTotalQtyVisible()) {
            totalCounter = setTotalQuantity(spreadsheet, styleborder, stylborder, totalCounter, totalAmount, style3);

        }
        if (configurationData.getTotalAmountVisible()) {
          totalCounter =  setTotalAmountHeader(spreadsheet, styleborder, stylborder, totalCounter, totalAmount, style3);
        }

        return totalCounter;
    }
    /**
     * Writes on the row after the one given. The label is merged over 6-7. The value in 8 is
     * prefixed with the active currency symbol and a space, e.g. symbol + " 1,250.00" style output
     * from getConvertedPrice.
     */
    private int setTotalAmountHeader(HSSFSheet spreadsheet,HSSFCellStyle styleborder,HSSFCellStyle stylborder, int rowCounterValue,String totalAmount,HSSFCellStyle style3) {
        rowCounterValue = rowCounterValue+1;
       HSSFRow row14 =  spreadsheet.createRow(rowCounterValue);
        HSSFCell cell14 = row14.createCell(6);
        cell14.setCellValue(getString(R.string.total_amount));
        cell14.setCellStyle(style3);
        cell14 = row14.createCell(7);
        cell14.setCellStyle(styleborder);
        cell14 = row14.createCell(8);
        cell14.setCellStyle(stylborder);
        cell14.setCellValue(objExtraViewModel.getActiveCurrency().getCurrencySymbol()+" "+  objFragmentHelper.getConvertedPrice(totalAmount));
        spreadsheet.addMergedRegion(new CellRangeAddress(rowCounterValue, rowCounterValue, 6, 7));
        return rowCounterValue;
    }

    /**
     * Unlike setTotalAmountHeader, this writes on the given row itself, not the next one. The
     * totalAmount argument is not read here; the value comes from the cart's total quantity.
     */
    private int setTotalQuantity(HSSFSheet spreadsheet, HSSFCellStyle styleborder, HSSFCellStyle stylborder, int rowCounterValue, String totalAmount, HSSFCellStyle style3) {
        HSSFRow row14 =  spreadsheet.createRow(rowCounterValue);
        HSSFCell cell14 = row14.createCell(6);
        cell14.setCellStyle(style3);
        cell14.setCellValue(getString(R.string.total_qty));
        cell14 = row14.createCell(7);
        cell14.setCellStyle(styleborder);
        cell14 = row14.createCell(8);
        cell14.setCellStyle(stylborder);
        cell14.setCellValue(objShoppingCart.getSalesTotalQty());
        spreadsheet.addMergedRegion(new CellRangeAddress(rowCounterValue, rowCounterValue, 6, 7));
        return rowCounterValue;
    }


    /**
     * First customer row. It reads the party selected in nameSpinner and stores it in
     * setGetPartyName, which later rows depend on. The cast assumes every spinner item is a
     * SetGetPartyName. Columns: contact number at 0 (0-2), billing address at 3 (3-5), shipping
     * address at 6 (6-8).
     */
    private int setCustomerDetail(HSSFSheet spreadsheet, HSSFCellStyle styleborder, int firmNameCounterValue) {
        String customerDetails ="";
        setGetPartyName =  ((SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition()));
        setAddress(setGetPartyName);

       if(setGetPartyName.getContactNo()!=null && !setGetPartyName.getContactNo().equals("")) {
            customerDetails = setGetPartyName.getContactNo();
        }
        firmNameCounterValue = firmNameCounterValue +1;
        HSSFRow row8 =  spreadsheet.createRow(firmNameCounterValue);
        HSSFCell cell9 = row8.createCell(0);
        cell9.setCellValue(customerDetails);
        cell9.setCellStyle(styleborder);
        customerBorder(styleborder, row8);
        cell9 = row8.createCell(6);
        // billingDetails and shippingDetails are overwritten only by a non-blank address. A blank
        // one leaves the field and the cell empty as before.
        if(shippingAddress!=null && shippingAddress.getAddress()!=null && !shippingAddress.getAddress().trim().equals("")) {
            shippingDetails = shippingAddress.getAddress();
            cell9.setCellValue(shippingAddress.getAddress());
        }
        cell9.setCellStyle(styleborder);
        cell9 = row8.createCell(3);
        if(billingAddress!=null && billingAddress.getAddress()!=null && !billingAddress.getAddress().trim().equals("")) {
            billingDetails = billingAddress.getAddress();
            cell9.setCellValue(billingAddress.getAddress());
        }
        cell9.setCellStyle(styleborder);
        mergeRegion(spreadsheet,  new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 0, 2),  new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 3, 5),  new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 6, 8));
        return firmNameCounterValue;
    }

    /**
     * Styles the non-anchor cells of the three merged blocks (0-2, 3-5, 6-8), so each merged block
     * shows a full border. Cells 0, 3 and 6 are styled by the caller.
     */
    private void customerBorder(HSSFCellStyle styleborder, HSSFRow row8) {
        HSSFCell cell9 = row8.createCell(1);
        cell9.setCellStyle(styleborder);
        cell9 = row8.createCell(2);
        cell9.setCellStyle(styleborder);
        cell9 = row8.createCell(4);
        cell9.setCellStyle(styleborder);
        cell9 = row8.createCell(5);
        cell9.setCellStyle(styleborder);
        cell9 = row8.createCell(7);
        cell9.setCellStyle(styleborder);
        cell9 = row8.createCell(8);
        cell9.setCellStyle(styleborder);
    }

    /**
     * State row, written in the same three-block layout. Column 0 is left blank but keeps its
     * border. A state is written to the sheet only when it is non-blank.
     */
    private int setShippingBillingState(HSSFSheet spreadsheet, HSSFCellStyle styleborder, int firmNameCounterValue) {

        firmNameCounterValue = firmNameCounterValue +1;
        HSSFRow row7 =  spreadsheet.createRow(firmNameCounterValue);
        HSSFCell cell7 = row7.createCell(0);
        cell7.setCellStyle(styleborder);
        customerBorder(styleborder, row7);
        cell7 = row7.createCell(6);
        if(shippingAddress!=null) {
            if(shippingAddress.getState()!=null && !shippingAddress.getState().trim().equals("")) {
                // A non-blank state replaces whatever shippingDetails held before. The billing
                // side below does the same for billingDetails.
                shippingDetails = shippingAddress.getState();
                cell7.setCellValue(shippingAddress.getState());
            }else{
                shippingDetails = shippingDetails + "\n" + shippingAddress.getState();
            }
        }
        cell7.setCellStyle(styleborder);
        cell7 = row7.createCell(3);
        if(billingAddress!=null) {
            if(billingAddress.getState()!=null && !billingAddress.getState().trim().equals("")) {
                billingDetails = billingAddress.getState();
                cell7.setCellValue(billingAddress.getState());
            }else{
                billingDetails = billingDetails + "\n" + billingAddress.getState();
            }
        }
        cell7.setCellStyle(styleborder);
        mergeRegion(spreadsheet,  new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 0, 2),  new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 3, 5),  new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 6, 8));
        return firmNameCounterValue;
    }

}
