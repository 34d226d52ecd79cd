package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetAddress;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.Customer.View.Fragment.CustomerSearchableSpinner;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.SetGetOrderProduct;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;
import java.util.ArrayList;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.ss.util.CellRangeAddress;

/**
 * Builds the standard order sheet with Apache POI HSSF on a nine-column grid (0-8). Each row
 * helper takes the last row index used and returns the last one it wrote. Callers must thread that
 * value through, or rows overwrite each other.
 */
public class FragmentStandardOrder extends Fragment implements View.OnClickListener,SearchView.OnQueryTextListener,
        SearchView.OnCloseListener, AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener {

    public CustomerSearchableSpinner nameSpinner;

    private ProductViewModel objProductViewModel;
    private FragmentHelper objFragmentHelper;
    private ExtraViewModel objExtraViewModel;
    ShoppingCart objShoppingCart;
    private SetGetPartyName setGetPartyName;
    /**
     * Set only by the city row, from a non-blank billing city.
     */
    private String billingAddresForNewOrder;
    private String shippingAddresForNewOrder;
    private SetGetConfig configurationData = null;
    private String billingDetails = "";
    private String shippingDetails = "";
    private SetGetAddress shippingAddress;
    private SetGetAddress billingAddress;


    /**
     * Must run after setCustomerDetail. It reads setGetPartyName and the two addresses without a
     * null check on the party. It writes one row: party city in 0-2, billing city in 3-5, shipping
     * city in 6-8.
     */
    private int setShippingBillingCity(HSSFSheet spreadsheet, HSSFCellStyle styleborder, int firmNameCounterValue) {
        String customerDetails = "";

        if (!customerDetails.equals("") && setGetPartyName.getCity() != null && !setGetPartyName.getCity().equals(""))

            customerDetails = customerDetails + "\n" + setGetPartyName.getCity();

        else if (setGetPartyName.getCity() != null && !setGetPartyName.getCity().equals(""))

            customerDetails = setGetPartyName.getCity();

        firmNameCounterValue = firmNameCounterValue + 1;
        HSSFRow row9 = spreadsheet.createRow(firmNameCounterValue);
        HSSFCell cell9 = row9.createCell((short) 0);
        cell9.setCellValue(customerDetails);
        cell9.setCellStyle(styleborder);
        // The covered cells need the border style, or the merged blocks show gaps in their
        // borders.
        customerBorder(styleborder, row9);


        cell9 = row9.createCell((short) 6);
        // A blank or missing city leaves the cell empty but still bordered.
        if (shippingAddress != null) {
            if (shippingAddress.getCity() != null && !shippingAddress.getCity().trim().equals("")) {
                shippingAddresForNewOrder = shippingAddress.getCity();
                cell9.setCellValue(shippingAddress.getCity());
            }
        }
        cell9.setCellStyle(styleborder);

        cell9 = row9.createCell((short) 3);
        if (billingAddress != null) {
            if (billingAddress.getCity() != null && !billingAddress.getCity().trim().equals("")) {
                billingAddresForNewOrder = billingAddress.getCity();
                cell9.setCellValue(billingAddress.getCity());
            }
        }
        cell9.setCellStyle(styleborder);


        // These three merged blocks must match the cells styled by customerBorder.
        mergeRegion(spreadsheet, new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 0, 2),
                new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 3, 5),
                new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 6, 8));


        return firmNameCounterValue;
    }

    /**
     * Header starts two rows down, leaving one blank row. For example, counter 5 puts the header
     * on row 7. Name spans 1-3, code/barcode is at 4, qty at 5, and price at 6. With UOM, unit is
     * at 7 and amount at 8. Without UOM, amount spans 7-8.
     */
    private int setOrderItemLable(HSSFSheet spreadsheet, HSSFCellStyle style6, HSSFCellStyle styleborder, HSSFCellStyle style7, HSSFCellStyle style4, int firmNameCounterValue, Boolean uomVisible) {
        firmNameCounterValue = firmNameCounterValue + 2;
        HSSFRow row10 = spreadsheet.createRow(firmNameCounterValue);
        // POI row height is in twips (1/20 point), so 400 gives a 20 pt row.
        row10.setHeight((short) 400);

        HSSFCell cell11 = row10.createCell((short) 0);
        cell11.setCellValue("#");
        cell11.setCellStyle(style4);

        cell11 = row10.createCell((short) 1);
        cell11.setCellValue(getString(R.string.product_name_head));
        cell11.setCellStyle(style6);

        cell11 = row10.createCell((short) 4);
        cell11.setCellValue(getString(R.string.code) + "/" + getString(R.string.product_barcode));
        cell11.setCellStyle(style7);


        cell11 = row10.createCell((short) 5);
        cell11.setCellValue(getString(R.string.qty_hint));
        cell11.setCellStyle(style7);

        cell11 = row10.createCell((short) 6);
        cell11.setCellValue(getString(R.string.price));
        cell11.setCellStyle(style7);

        if (uomVisible) {

            cell11 = row10.createCell((short) 7);
            cell11.setCellValue(getString(R.string.unit));
            cell11.setCellStyle(style7);

            cell11 = row10.createCell((short) 8);
            cell11.setCellValue(getString(R.string.amount));
            cell11.setCellStyle(style7);


        } else {
            cell11 = row10.createCell((short) 7);
            cell11.setCellValue(getString(R.string.amount));
            cell11.setCellStyle(style7);
            HSSFCell cell1111 = row10.createCell((short) 8);
            cell1111.setCellStyle(styleborder);

            // Amount takes both 7 and 8 when there is no unit column, so the header still fills
            // all nine columns.
            spreadsheet.addMergedRegion(new CellRangeAddress(
                    firmNameCounterValue, //first row (0-based)
                    firmNameCounterValue, //last row  (0-based)
                    7, //first column (0-based)
                    8  //last column  (0-based)
            ));
        }

        // Cells 2 and 3 sit under the 1-3 name merge and exist only to carry the border.
        cell11 = row10.createCell((short) 2);
        cell11.setCellStyle(styleborder);

        cell11 = row10.createCell((short) 3);
        cell11.setCellStyle(styleborder);

        spreadsheet.addMergedRegion(new CellRangeAddress(
                firmNameCounterValue, //first row (0-based)
                firmNameCounterValue, //last row  (0-based)
                1, //first column (0-based)
                3  //last column  (0-based)
        ));
        return firmNameCounterValue;
    }

    /**
     * Writes one row per item directly below the header and returns the last item row. An empty
     * list returns the counter unchanged. The code/barcode layout is used when either setting is
     * on.
     */
    private int setOrderProduct(HSSFSheet spreadsheet, HSSFCellStyle style5, HSSFCellStyle styleborder, HSSFCellStyle stylborder, int firmNameCounterValue) {
        ArrayList<SetGetOrderProduct> orderItemList = getSelectedProductList();

        for (int count = 0; count < orderItemList.size(); count++) {

            Log.d("setOrdervvvvvvProduct", "" + firmNameCounterValue);

            firmNameCounterValue = firmNameCounterValue + 1;
            HSSFRow row13 = spreadsheet.createRow(firmNameCounterValue);

            String value = "";
            value = getProductDescription(orderItemList, count, value);

            String barcode = objProductViewModel.getBarcodeForCode(orderItemList.get(count).getCode());

            // configurationData starts null and is dereferenced here without a check. It must be
            // loaded before export.
            if (configurationData.getProductBarcode() || configurationData.getProductCode()) {
                getProductValue(spreadsheet, style5, styleborder, stylborder, firmNameCounterValue, orderItemList, count, row13, value, barcode);
            } else {
                getNoCodeProductValue(spreadsheet, style5, styleborder, stylborder, firmNameCounterValue, orderItemList, count, row13, value);
            }
        }
        return firmNameCounterValue;
    }

    /**
     * Layout used when neither code nor barcode is shown. Qty goes at 4 and rate at 5. With UOM,
     * unit is at 6 and amount spans 7-8. Without UOM, amount spans 6-8.
     */
    private void getNoCodeProductValue(HSSFSheet spreadsheet, HSSFCellStyle style5, HSSFCellStyle styleborder, HSSFCellStyle stylborder, int firmNameCounterValue, ArrayList<SetGetOrderProduct> orderItemList, int count, HSSFRow row13, String value) {
        HSSFCell cell11;
        cell11 = row13.createCell((short) 0);
        cell11.setCellValue(String.valueOf(count + 1));
        cell11.setCellStyle(style5);


        cell11 = row13.createCell((short) 1);
        String productNameornext = "";
        productNameornext = orderItemList.get(count).getShortName();

        // Name and description are separated by a newline only when the description is non-empty.
        if (value != null && !value.equals(""))

            cell11.setCellValue(productNameornext + "\n" + value);
        else
            cell11.setCellValue(orderItemList.get(count).getShortName());
        cell11.setCellStyle(styleborder);


        cell11 = row13.createCell((short) 4);

        cell11.setCellValue(orderItemList.get(count).getQty());
        cell11.setCellStyle(stylborder);


        cell11 = row13.createCell((short) 5);
        // getConvertedPrice returns a String, so rate and amount cells hold text, not numbers.
        String rate = objFragmentHelper.getConvertedPrice(String.valueOf(orderItemList.get(count).getRate()));
        cell11.setCellValue(rate);
        cell11.setCellStyle(stylborder);

        if (configurationData.getUOMVisible()) {
            cell11 = row13.createCell((short) 6);
            cell11.setCellValue(orderItemList.get(count).getUnitOfMeasurement());
            cell11.setCellStyle(stylborder);

            cell11 = row13.createCell((short) 7);
            String orderAmount = orderItemList.get(count).getAmount();
            String amount = objFragmentHelper.getConvertedPrice(orderAmount);
            cell11.setCellValue(amount);
            cell11.setCellStyle(stylborder);

            spreadsheet.addMergedRegion(new CellRangeAddress(
                    firmNameCounterValue, //first row (0-based)
                    firmNameCounterValue, //last row  (0-based)
                    7, //first column (0-based)
                    8  //last column  (0-based)
            ));

        } else {
            cell11 = row13.createCell((short) 6);
            String orderAmount = orderItemList.get(count).getAmount();
            String amount = objFragmentHelper.getConvertedPrice(orderAmount);
            cell11.setCellValue(amount);
            cell11.setCellStyle(stylborder);

            HSSFCell cell1111 = row13.createCell((short) 7);
            cell1111.setCellStyle(styleborder);


            spreadsheet.addMergedRegion(new CellRangeAddress(
                    firmNameCounterValue, //first row (0-based)
                    firmNameCounterValue, //last row  (0-based)
                    6, //first column (0-based)
                    8  //last column  (0-based)
            ));


        }
        cell11 = row13.createCell((short) 2);
        cell11.setCellStyle(styleborder);

        cell11 = row13.createCell((short) 3);
        cell11.setCellStyle(styleborder);
        // Cell 8 is created after the branch because it lies inside the amount merge in both
        // layouts and needs the border style.
        cell11 = row13.createCell((short) 8);
        cell11.setCellStyle(styleborder);

        spreadsheet.addMergedRegion(new CellRangeAddress(
                firmNameCounterValue, //first row (0-based)
                firmNameCounterValue, //last row  (0-based)
                1, //first column (0-based)
                3  //last column  (0-based)
        ));
    }

    private void getProductValue(HSSFSheet spreadsheet, HSSFCellStyle style5, HSSFCellStyle styleborder, HSSFCellStyle stylborder, int firmNameCounterValue, ArrayList<SetGetOrderProduct> orderItemList, int count, HSSFRow row13, String value, String barcode) {
        HSSFCell cell11;
        cell11 = row13.createCell((short) 0);
        cell11.setCellValue(String.valueOf(count + 1));
        cell11.setCellStyle(style5);


        cell11 = row13.createCell((short) 1);
        String productNameornext = "";
        productNameornext = orderItemList.get(count).getShortName();

        // The joined text is built even when the description is empty, but it is only used when
        // the description is non-empty.
        productNameornext = productNameornext + "\n" + value;

        if (value != null && !value.equals(""))

            cell11.setCellValue(productNameornext);
        else
            cell11.setCellValue(orderItemList.get(count).getShortName());
        cell11.setCellStyle(styleborder);


        cell11 = row13.createCell((short) 4);

        String productCode = orderItemList.get(count).getCode();

        // With both code "P1" and barcode "123", the cell shows "P1" and "/123" on two lines.
        // Otherwise it falls back to the code alone, then the barcode alone, then an empty cell.
        if (barcode != null && !barcode.equals("") && orderItemList.get(count).getCode() != null && !orderItemList.get(count).getCode().equals("")) {
            cell11.setCellValue(productCode + "\n/" + barcode);
        } else if (barcode.equals("") && !orderItemList.get(count).getCode().equals(""))
            cell11.setCellValue(orderItemList.get(count).getCode());
        else if (!barcode.equals(""))
            cell11.setCellValue(barcode);
        else
            cell11.setCellValue("");
        cell11.setCellStyle(stylborder);


        cell11 = row13.createCell((short) 5);
        cell11.setCellValue(orderItemList.get(count).getQty());
        cell11.setCellStyle(stylborder);

        cell11 = row13.createCell((short) 6);
        String rate = objFragmentHelper.getConvertedPrice(String.valueOf(orderItemList.get(count).getRate()));
        cell11.setCellValue(rate);
        cell11.setCellStyle(stylborder);

        // Keeps the amount in the same columns as the header. With UOM, amount goes at 8; without
        // UOM, it spans 7-8.
        if (configurationData.getUOMVisible()) {

            cell11 = row13.createCell((short) 7);
            cell11.setCellValue(orderItemList.get(count).getUnitOfMeasurement());
            cell11.setCellStyle(stylborder);

            cell11 = row13.createCell((short) 8);
            String orderAmount = orderItemList.get(count).getAmount();
            String amount = objFragmentHelper.getConvertedPrice(orderAmount);
            cell11.setCellValue(amount);
            cell11.setCellStyle(stylborder);
        } else {

            cell11 = row13.createCell((short) 7);
            String orderAmount = orderItemList.get(count).getAmount();
            String amount = objFragmentHelper.getConvertedPrice(orderAmount);
            cell11.setCellValue(amount);
            cell11.setCellStyle(stylborder);

            cell11 = row13.createCell((short) 8);
            cell11.setCellStyle(styleborder);

            spreadsheet.addMergedRegion(new CellRangeAddress(
                    firmNameCounterValue, //first row (0-based)
                    firmNameCounterValue, //last row  (0-based)
                    7, //first column (0-based)
                    8  //last column  (0-based)
            ));
        }
        cell11 = row13.createCell((short) 2);
        cell11.setCellStyle(styleborder);

        cell11 = row13.createCell((short) 3);
        cell11.setCellStyle(styleborder);

        spreadsheet.addMergedRegion(new CellRangeAddress(
                firmNameCounterValue, //first row (0-based)
                firmNameCounterValue, //last row  (0-based)
                1, //first column (0-based)
                3  //last column  (0-based)
        ));
    }

    /**
     * Label spans 6-7 and the value sits at 8. The value is the currency symbol, a space, then the
     * converted total. For example, "$" and "120.00" give "$ 120.00".
     */
    private int setTotalAmountHeader(HSSFSheet spreadsheet, HSSFCellStyle styleborder, HSSFCellStyle stylborder, int rowCounterValue, String totalAmount, HSSFCellStyle style3) {
        rowCounterValue = rowCounterValue + 1;

        HSSFRow row = spreadsheet.createRow(rowCounterValue);

        HSSFCell cell = row.createCell((short) 6);
        cell.setCellValue(getString(R.string.total_amount));
        cell.setCellStyle(style3);

        cell = row.createCell((short) 7);
        cell.setCellStyle(styleborder);

        cell = row.createCell((short) 8);
        cell.setCellStyle(stylborder);
        cell.setCellValue(objExtraViewModel.getActiveCurrency().getCurrencySymbol() + " " + objFragmentHelper.getConvertedPrice(totalAmount));

        spreadsheet.addMergedRegion(new CellRangeAddress(rowCounterValue, rowCounterValue, 6, 7));
        return rowCounterValue;
    }

    /**
     * Advances two rows, leaving one blank row. For example, last item row 9 gives a blank row 10
     * and the quantity on row 11. setTotalQuantity writes on that same index without advancing, so
     * the amount goes on the next row. If neither total is visible, the result is still counter +
     * 2.
     */
    private int setOrderTotal(HSSFSheet spreadsheet, HSSFCellStyle style3, HSSFCellStyle styleborder, HSSFCellStyle stylborder, int rowCounterValue, String totalAmount, HSSFCellStyle style7, Boolean isOrderTotalPresent, HSSFCellStyle style6) {

        rowCounterValue = rowCounterValue + 2;
        Log.d("totalCounter", "" + rowCounterValue);
        spreadsheet.createRow(rowCounterValue);

        if (configurationData.getTotalQtyVisible())

            rowCounterValue = setTotalQuantity(spreadsheet, styleborder, stylborder, rowCounterValue, totalAmount, style3);

        if (configurationData.getTotalAmountVisible())

            rowCounterValue = setTotalAmountHeader(spreadsheet, styleborder, stylborder, rowCounterValue, totalAmount, style3);

        return rowCounterValue;
    }

    /**
     * Unlike the other row helpers, this writes at the index it is given without adding one. The
     * caller must already have moved past the last used row. Calling createRow again on an index
     * replaces the row created there.
     */
    private int setTotalQuantity(HSSFSheet spreadsheet, HSSFCellStyle styleborder, HSSFCellStyle stylborder, int rowCounterValue, String totalAmount, HSSFCellStyle style3) {
        HSSFRow row = spreadsheet.createRow(rowCounterValue);
        HSSFCell cell = row.createCell((short) 6);
        cell.setCellStyle(style3);
        cell.setCellValue(getString(R.string.total_qty));


        cell = row.createCell((short) 7);
        cell.setCellStyle(styleborder);

        cell = row.createCell((short) 8);
        cell.setCellStyle(stylborder);
        // The quantity comes from the cart total, not from summing the item rows.
        cell.setCellValue(objShoppingCart.getSalesTotalQty());

        spreadsheet.addMergedRegion(new CellRangeAddress(rowCounterValue, rowCounterValue, 6, 7));
        return rowCounterValue;
    }

    private int setCustomerDetail(HSSFSheet spreadsheet, HSSFCellStyle styleborder, int firmNameCounterValue) {

        // A party must be selected before export. With no selection the position is -1,
        // getItemAtPosition returns null, and the getContactNo call below fails. The party stored
        // here is then read by the city and zip rows.
        setGetPartyName = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());

        String customerDetails = "";

        setAddress(setGetPartyName);


        if (setGetPartyName.getContactNo() != null && !setGetPartyName.getContactNo().equals(""))

            customerDetails = setGetPartyName.getContactNo();

        firmNameCounterValue = firmNameCounterValue + 1;
        HSSFRow row8 = spreadsheet.createRow(firmNameCounterValue);
        HSSFCell cell = row8.createCell((short) 0);
        cell.setCellValue(customerDetails);
        cell.setCellStyle(styleborder);
        customerBorder(styleborder, row8);

        cell = row8.createCell((short) 6);
        if (shippingAddress != null) {
            if (shippingAddress.getAddress() != null && !shippingAddress.getAddress().trim().equals("")) {
                // Each address row helper replaces these fields with its own non-blank value
                // rather than appending to them. After all rows, they hold the last non-blank
                // part.
                shippingDetails = shippingAddress.getAddress();
                cell.setCellValue(shippingAddress.getAddress());
            }
        }
        cell.setCellStyle(styleborder);

        cell = row8.createCell((short) 3);
        if (billingAddress != null) {
            if (billingAddress.getAddress() != null && !billingAddress.getAddress().trim().equals("")) {
                billingDetails = billingAddress.getAddress();
                cell.setCellValue(billingAddress.getAddress());
            }
        }
        cell.setCellStyle(styleborder);

        mergeRegion(spreadsheet, new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 0, 2),
                new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 3, 5),
                new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 6, 8));

        return firmNameCounterValue;
    }

    /**
     * Styles the cells that are covered by the three merges (1, 2, 4, 5, 7, 8) so borders are
     * drawn across each merged block. Callers create the leading cells 0, 3 and 6 themselves.
     */
    private void customerBorder(HSSFCellStyle styleborder, HSSFRow row8) {
        HSSFCell cell;
        cell = row8.createCell((short) 1);
        cell.setCellStyle(styleborder);

        cell = row8.createCell((short) 2);
        cell.setCellStyle(styleborder);

        cell = row8.createCell((short) 4);
        cell.setCellStyle(styleborder);

        cell = row8.createCell((short) 5);
        cell.setCellStyle(styleborder);

        cell = row8.createCell((short) 7);
        cell.setCellStyle(styleborder);

        cell = row8.createCell((short) 8);
        cell.setCellStyle(styleborder);
    }

    /**
     * Column 0 is left empty but bordered. Only the billing and shipping states are written.
     */
    private int setShippingBillingState(HSSFSheet spreadsheet, HSSFCellStyle styleborder, int firmNameCounterValue) {
        firmNameCounterValue = firmNameCounterValue + 1;
        HSSFRow row = spreadsheet.createRow(firmNameCounterValue);
        HSSFCell cell = row.createCell((short) 0);
        cell.setCellStyle(styleborder);
        customerBorder(styleborder, row);

        cell = row.createCell((short) 6);
        if (shippingAddress != null) {
            if (shippingAddress.getState() != null && !shippingAddress.getState().trim().equals("")) {
                shippingDetails = shippingAddress.getState();
                cell.setCellValue(shippingAddress.getState());
            } else
                shippingDetails = shippingDetails + "\n" + shippingAddress.getState();
        }
        cell.setCellStyle(styleborder);

        cell = row.createCell((short) 3);
        if (billingAddress != null) {
            if (billingAddress.getState() != null && !billingAddress.getState().trim().equals("")) {
                billingDetails = billingAddress.getState();
                cell.setCellValue(billingAddress.getState());
            } else
                billingDetails = billingDetails + "\n" + billingAddress.getState();
        }
        cell.setCellStyle(styleborder);

        mergeRegion(spreadsheet, new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 0, 2),
                new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 3, 5),
                new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 6, 8));
        return firmNameCounterValue;
    }

    private int setShippingBillingCountry(HSSFSheet spreadsheet, HSSFCellStyle styleborder, int firmNameCounterValue) {
        firmNameCounterValue = firmNameCounterValue + 1;
        HSSFRow row = spreadsheet.createRow(firmNameCounterValue);
        HSSFCell cell = row.createCell((short) 0);
        cell.setCellStyle(styleborder);
        customerBorder(styleborder, row);

        cell = row.createCell((short) 6);
        if (shippingAddress != null) {
            if (shippingAddress.getCountry() != null && !shippingAddress.getCountry().trim().equals("")) {
                shippingDetails = shippingAddress.getCountry();
                cell.setCellValue(shippingAddress.getCountry());
            } else
                shippingDetails = shippingDetails + "\n" + shippingAddress.getCountry();
        }
        cell.setCellStyle(styleborder);

        cell = row.createCell((short) 3);
        if (billingAddress != null) {
            if (billingAddress.getCountry() != null && !billingAddress.getCountry().trim().equals("")) {
                billingDetails = billingAddress.getCountry();
                cell.setCellValue(billingAddress.getCountry());
            } else
                billingDetails = billingDetails + "\n" + billingAddress.getCountry();
        }
        cell.setCellStyle(styleborder);

        mergeRegion(spreadsheet, new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 0, 2),
                new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 3, 5),
                new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 6, 8));
        return firmNameCounterValue;
    }

    /**
     * Besides the zip codes, this row also carries the party email in columns 0-2.
     */
    private int setShippingBillingZipCode(HSSFSheet spreadsheet, HSSFCellStyle styleborder, int firmNameCounterValue) {
        String customerDetails = "";

        if (!customerDetails.equals("") && setGetPartyName.getEmailId() != null && !setGetPartyName.getEmailId().equals(""))

            customerDetails = customerDetails + "\n" + setGetPartyName.getEmailId();

        else if (setGetPartyName.getEmailId() != null && !setGetPartyName.getEmailId().equals(""))

            customerDetails = setGetPartyName.getEmailId();

        firmNameCounterValue = firmNameCounterValue + 1;
        HSSFRow row = spreadsheet.createRow(firmNameCounterValue);
        HSSFCell cell = row.createCell((short) 0);
        cell.setCellValue(customerDetails);
        cell.setCellStyle(styleborder);
        customerBorder(styleborder, row);


        cell = row.createCell((short) 6);
        if (shippingAddress != null) {
            if (shippingAddress.getZipCode() != null && !shippingAddress.getZipCode().trim().equals("")) {
                shippingDetails = shippingAddress.getZipCode();
                cell.setCellValue(shippingAddress.getZipCode());
            } else
                shippingDetails = shippingDetails + "\n" + shippingAddress.getZipCode();
        }
        cell.setCellStyle(styleborder);

        cell = row.createCell((short) 3);
        if (billingAddress != null) {
            if (billingAddress.getZipCode() != null && !billingAddress.getZipCode().trim().equals("")) {
                billingDetails = billingAddress.getZipCode();
                cell.setCellValue(billingAddress.getZipCode());
            } else
                billingDetails = billingDetails + "\n" + billingAddress.getZipCode();
        }
        cell.setCellStyle(styleborder);


        mergeRegion(spreadsheet, new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 0, 2),
                new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 3, 5),
                new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 6, 8));
        return firmNameCounterValue;
    }

}
