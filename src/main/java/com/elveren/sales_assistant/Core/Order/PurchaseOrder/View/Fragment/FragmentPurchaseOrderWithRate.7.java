package com.elveren.sales_assistant.Core.Order.PurchaseOrder.View.Fragment;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import androidx.fragment.app.Fragment;
import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.SetGetOrderProduct;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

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

public class FragmentPurchaseOrderWithRate extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, AdapterView.OnItemSelectedListener {
    private ProductViewModel objProductViewModel;
    private SetGetConfig configurationData = null;
    private EditText etComment;
    private ShoppingCart objShoppingCart;
    private FragmentHelper objFragmentHelper;
    private String deliveryDate;
    private ExtraViewModel objExtraViewModel;
    /**
     * Builds the purchase order as an .xls sheet from top to bottom. Each helper returns the index
     * of the last row it wrote, and the next helper places its rows relative to that, so the call
     * order fixes the layout. The item table uses columns 0 to 8. IOException comes from reading
     * the logo or signature file and from writing the workbook.
     */
    private void createTablesOfExcel(String filename, FileOutputStream fileOutputStream) throws IOException {

        HSSFWorkbook workbook = new HSSFWorkbook();

        Log.d("Check3","Check");
        HSSFSheet spreadsheet =  workbook.createSheet("new Sheet");

        Log.d("Check4","Check");
        HSSFFont font = getXssfFont(workbook);
        Log.d("Check5","Check");
        HSSFCellStyle style2 = getXssfCellStyle(workbook, font);
        Log.d("Check6","Check");
        HSSFCellStyle style3 = getXssfCellStyle3(workbook, font);
        Log.d("Check7","Check");
        HSSFCellStyle style4 = getXssfCellStyle4(workbook, font);
        Log.d("Check8","Check");
        HSSFCellStyle style5 = getXssfCellStyle5(workbook);
        Log.d("Check9","Check");
        HSSFCellStyle style6 = getXssfCellStyle6(workbook, font);
        Log.d("Check12","Check");
        HSSFCellStyle style7 = getXssfCellStyle9(workbook, font);
        Log.d("Check11","Check");
        HSSFCellStyle style10 = getXssfCellStyle10(workbook, font);
        Log.d("Check10","Check");
        HSSFCellStyle styleborder = getXssfCellStyle(workbook);
        Log.d("Check123","Check");
        HSSFCellStyle stylborder = getXssfCellStyleBorder(workbook,HSSFCellStyle.ALIGN_RIGHT);
        Log.d("Check45","Check");
        // Row 0 holds the title, so the firm or id/date block is counted from row 1.
        int firmNameCounterValue = 1;


                HSSFRow row2 = spreadsheet.createRow(0);
                row2.setHeight((short) 400);

                HSSFCell cell1 = row2.createCell(0);
                cell1.setCellValue(getString(R.string.Purchase_order));
                cell1.setCellStyle(style2);
                // The title spans columns 0 to 8, the full width of the item table below.
                spreadsheet
                        .addMergedRegion(new CellRangeAddress(0, 0, 0, 8));

                // The start column handed to setFirmName or setIdDate is one further left (6
                // instead of 7) when a delivery date is set. Null and empty both count as unset.
                int column;
                if ((deliveryDate != null ) && !deliveryDate.equals("")) {
                    column = 6;
                } else {
                    column = 7;
                }
                // An empty firm name falls back to the id/date block even when firm name display
                // is switched on.
                if (configurationData.getFirmNameVisible() && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {
                    firmNameCounterValue = setFirmName(spreadsheet, style3, styleborder, firmNameCounterValue, column);
                }else{
                    firmNameCounterValue = setIdDate(spreadsheet, firmNameCounterValue, column);
                }
            Log.d("aa_setFirmName",""+firmNameCounterValue);
            int vendorcounter=setLable(spreadsheet,style2,style3,styleborder,style10,firmNameCounterValue);

                // The item header, item rows, totals, comment and thank-you rows are written only
                // when the purchase total is present and is neither "0.0" nor empty. Otherwise the
                // sheet ends after the setLable block, apart from the logo.
                if (objShoppingCart.getPurchaseTotalAmount() != null && !objShoppingCart.getPurchaseTotalAmount().equals("0.0") && !objShoppingCart.getPurchaseTotalAmount().equals("")) {
                    int lineItemCounter;
                    // This layout choice must match the one in setOrderProduct, or the headers and
                    // the values land in different columns.
                    if (!configurationData.getProductBarcode() && !configurationData.getProductCode()) {
                        lineItemCounter = setOrderItemLableNoCode(spreadsheet, style6, styleborder, style7, style4, vendorcounter);

                     } else {
                        lineItemCounter = setOrderItemLable(spreadsheet, style6, styleborder, style7, style4, vendorcounter);

                    }
                    int rowCounter = setOrderProduct(spreadsheet, style5, styleborder, stylborder, lineItemCounter);

                    // A hidden total row passes the counter through unchanged, so the next block
                    // moves up by one row.
                    int totalAmountCounter = rowCounter;
                    if (configurationData.getPurchaseTotalAmount()) {
                        totalAmountCounter = setTotalAmount(spreadsheet, styleborder, stylborder, rowCounter, style3, style6);
                    }
                    int totalQtyCounter = totalAmountCounter;
                    if (configurationData.getPurchaseTotalQtyVisible()) {
                        totalQtyCounter = setTotalQuantity(spreadsheet, styleborder, stylborder, totalAmountCounter, style3);
                    }

                   int commentCounter;
                   if(etComment.getText().toString().trim() == null && etComment.getText().toString().trim().equals("") && !configurationData.getFirmSignature() && objExtraViewModel.getFirmDetail().getFirmSignature()==null && objExtraViewModel.getFirmDetail().getFirmSignature().equals("")){
                       commentCounter = totalQtyCounter;
                   } else {
                       // Inside this block the purchase total is always non-empty, so setComment
                       // places its row three below totalAmountCounter rather than relative to
                       // totalQtyCounter. Example: total amount on row 20, quantity on row 21,
                       // comment on row 23.
                       commentCounter = setComment(spreadsheet, styleborder, style6, totalAmountCounter, totalQtyCounter, workbook);
                   }
                   setThankYou(spreadsheet, style2, commentCounter);

                }
             // The logo is added last and outside the purchase total check, so it appears even
             // when no items are written. The anchor runs from column 3, row 1 to column 6, row 4,
             // covering columns 3 to 5 and rows 1 to 3.
             if(configurationData.getFirmNameVisible() && objExtraViewModel.getFirmDetail().getFirmLogo()!=null && !objExtraViewModel.getFirmDetail().getFirmLogo().equals("")){
                 getFirmImageExcel(workbook, spreadsheet,objExtraViewModel.getFirmDetail().getFirmLogo(), 3, 1,6,4 );
            }

            writeToFile(workbook, fileOutputStream, filename);
    }

    /**
     * Method is used to set the total quantity in the order.
     *
     * @param spreadsheet sheet of xls file
     * @param styleborder address of the cell style
     * @param stylborder  address of the cell style
     * @param rowCounter  value of the row
     * @param style3      value of the style
     * @return return counter of the row
     */
    private int setTotalQuantity(HSSFSheet spreadsheet, HSSFCellStyle styleborder, HSSFCellStyle stylborder, int rowCounter, HSSFCellStyle style3) {
        // Writes one row below the row it is given: the label in columns 6 to 7 (merged) and the
        // quantity in column 8. Returns that new row.
        rowCounter = rowCounter + 1;
        HSSFRow row = spreadsheet
                .createRow(rowCounter);
        HSSFCell cell = row.createCell(6);
        cell.setCellStyle(style3);
        cell.setCellValue(getString(R.string.total_quantity));
        // Column 7 gets the border style only so the merged label shows a border across its whole
        // width.
        cell = row.createCell(7);
        cell.setCellStyle(styleborder);
        cell = row.createCell(8);
        cell.setCellStyle(stylborder);
        cell.setCellValue(objShoppingCart.getPurchaseTotalQty());
        spreadsheet
                .addMergedRegion(new CellRangeAddress(rowCounter, rowCounter, 6, 7));
        return rowCounter;
    }


    /**
     * Method is used to set the order product in the list.
     *
     * @param spreadsheet sheet of xls file
     * @param style5      value of the style
     * @param styleborder address of the cell style
     * @param stylborder  address of the cell style
     * @param rowCounter  value of the row
     * @return return counter of the cell
     */
    private int setOrderProduct(HSSFSheet spreadsheet, HSSFCellStyle style5, HSSFCellStyle styleborder, HSSFCellStyle stylborder, int rowCounter) {
        // Writes one row per selected item, starting one row below the header row, and returns the
        // last item row. With an empty list the header row index comes back unchanged.
        ArrayList<SetGetOrderProduct> alOrderItems = new ArrayList<>();
         alOrderItems = getSelectedProductList();
        for(int count=0;count<alOrderItems.size();count++) {
            Log.d("setOrdervvvvvvProduct",""+rowCounter);
            rowCounter = rowCounter + 1;
            HSSFRow row13 = spreadsheet
                    .createRow(rowCounter);
            String value="";
            String value1= getProductDescription(alOrderItems.get(count).getCode(), count, value);

                // The barcode is looked up for every item, though only the code/barcode layout
                // uses it.
                String productBarcode = objProductViewModel.getBarcodeForCode(alOrderItems.get(count).getCode());


            if (!configurationData.getProductBarcode() && !configurationData.getProductCode()) {
                // The row is created before this check, so an item row stays blank when the total
                // fails it.
                if (objShoppingCart.getPurchaseTotalAmount() != null && !objShoppingCart.getPurchaseTotalAmount().equals("0.0") && !objShoppingCart.getPurchaseTotalAmount().equals("")) {
                    getNoCodeProductValue(spreadsheet, style5, styleborder, stylborder, rowCounter, alOrderItems, count, row13, value1);
                }
            } else {
                if (objShoppingCart.getPurchaseTotalAmount() != null && !objShoppingCart.getPurchaseTotalAmount().equals("0.0") && !objShoppingCart.getPurchaseTotalAmount().equals("")) {
                    getProductValue(spreadsheet, style5, styleborder, stylborder, rowCounter, alOrderItems, count, row13, value1, productBarcode);
                }
            }
        }
        return rowCounter;
    }


    /**
     * Method is used to set the product value in the list.
     *
     * @param spreadsheet sheet of xls file
     * @param style5      value of the style
     * @param styleborder address of the cell style
     * @param stylborder  address of the cell style
     * @param rowCounter  value of the row
     * @param alOrderItems  value of the order item list
     * @param count count of the product
     * @param row13 value of the row
     * @param value description of the product
     */
    private void getNoCodeProductValue(HSSFSheet spreadsheet, HSSFCellStyle style5, HSSFCellStyle styleborder, HSSFCellStyle stylborder, int rowCounter, ArrayList<SetGetOrderProduct> alOrderItems, int count, HSSFRow row13, String value) {
        // Layout without a code column: 0 serial number, 1 to 3 name (merged), 4 quantity, 5
        // price. Then the unit goes in 6 and the amount in 7 to 8, or the amount alone fills 6 to
        // 8 when units are hidden. This must match setOrderItemLableNoCode.
        HSSFCell cell11;
        cell11 = row13.createCell(0);
        // Serial numbers are 1-based, so the first item gets "1".
        cell11.setCellValue(String.valueOf(count + 1));
        cell11.setCellStyle(style5);
        cell11 = row13.createCell(1);
        String name = alOrderItems.get(count).getShortName();
        // A non-empty description goes on a second line under the short name, within the same
        // cell.
        if (value != null && !value.equals("")) {
            cell11.setCellValue(name + "\n" + value);
        } else {
            cell11.setCellValue(alOrderItems.get(count).getShortName());
        }
        cell11.setCellStyle(styleborder);
        cell11 = row13.createCell(4);
        cell11.setCellValue(alOrderItems.get(count).getQty());
        cell11.setCellStyle(stylborder);

        cell11 = row13.createCell(5);
        String rate = objFragmentHelper.getConvertedPrice(String.valueOf(alOrderItems.get(count).getRate()));
        cell11.setCellValue(rate);
        cell11.setCellStyle(stylborder);
        if (configurationData.getPurchaseUOMVisible()) {
            cell11 = row13.createCell(6);
            cell11.setCellValue(alOrderItems.get(count).getUnitOfMeasurement());
            cell11.setCellStyle(styleborder);

            cell11 = row13.createCell(7);
            // A null amount or the text "null" leaves the amount cell blank instead of writing a
            // converted price.
            if (alOrderItems.get(count).getAmount() != null && !alOrderItems.get(count).getAmount().equals("null")) {
                String orderAmount = String.valueOf(alOrderItems.get(count).getAmount());
                String amount = objFragmentHelper.getConvertedPrice(orderAmount);
                cell11.setCellValue(amount);
            } else
                cell11.setCellValue("");
            cell11.setCellStyle(stylborder);
            spreadsheet
                    .addMergedRegion(new CellRangeAddress(rowCounter, rowCounter, 7, 8));
        } else {
            cell11 = row13.createCell(6);
            if (alOrderItems.get(count).getAmount() != null && !alOrderItems.get(count).getAmount().equals("null")) {
                String orderAmount = String.valueOf(alOrderItems.get(count).getAmount());
                String amount = objFragmentHelper.getConvertedPrice(orderAmount);
                cell11.setCellValue(amount);
            } else
                cell11.setCellValue("");
            cell11.setCellStyle(stylborder);
            cell11 = row13.createCell(7);
            cell11.setCellStyle(styleborder);
            spreadsheet
                    .addMergedRegion(new CellRangeAddress(rowCounter, rowCounter, 6, 8));
        }

        // Cells covered by the merges get the border style so the merged area shows borders across
        // every column it spans.
        cell11 = row13.createCell(2);
        cell11.setCellStyle(styleborder);

        cell11 = row13.createCell(3);
        cell11.setCellStyle(styleborder);

        cell11 = row13.createCell(8);
        cell11.setCellStyle(styleborder);

        spreadsheet
                .addMergedRegion(new CellRangeAddress(rowCounter, rowCounter, 1, 3));
    }

    /**
     * Method is used to set the product value in the list.
     *
     * @param spreadsheet sheet of xls file
     * @param style5      value of the style
     * @param styleborder address of the cell style
     * @param stylborder  address of the cell style
     * @param rowCounter  value of the counter
     * @param alOrderItems  order item catagory list
     * @param count count value of the product
     * @param row13 row ofvof the list
     * @param value value of the object
     * @param productBarcode  barcode of the product
     */
    private void getProductValue(HSSFSheet spreadsheet, HSSFCellStyle style5, HSSFCellStyle styleborder, HSSFCellStyle stylborder, int rowCounter, ArrayList<SetGetOrderProduct> alOrderItems, int count, HSSFRow row13, String value, String productBarcode) {
        // Layout with a code column: 0 serial number, 1 to 3 name (merged), 4 code and barcode, 5
        // quantity, 6 price. Then the unit goes in 7 and the amount in 8, or the amount fills 7 to
        // 8 when units are hidden. This must match setOrderItemLable.
        HSSFCell cell11;
        cell11 = row13.createCell(0);
        cell11.setCellValue(String.valueOf(count + 1));
        cell11.setCellStyle(style5);
        cell11 = row13.createCell(1);
        String name = alOrderItems.get(count).getShortName();
        if (value != null && !value.equals("")) {
            cell11.setCellValue(name + "\n" + value);
        } else {
            cell11.setCellValue(alOrderItems.get(count).getShortName());
        }
        cell11.setCellStyle(styleborder);

        cell11 = row13.createCell(4);
        String code = alOrderItems.get(count).getCode();
        // With both a code and a barcode, the cell holds the code, a line break, then "/" and the
        // barcode. With only one of them, the cell holds that one, and with neither it is blank.
        if(productBarcode != null && !productBarcode.equals("") && (alOrderItems.get(count).getCode() != null && !alOrderItems.get(count).getCode().equals(""))){
            cell11.setCellValue(code+"\n"+"/"+productBarcode);
        }else if(productBarcode.equals("") && !alOrderItems.get(count).getCode().equals("")){
            cell11.setCellValue(alOrderItems.get(count).getCode());
        }else if(!productBarcode.equals("")){
            cell11.setCellValue(productBarcode);
        }else {
            cell11.setCellValue("");
        }
        cell11.setCellStyle(stylborder);

        cell11 = row13.createCell(5);
        cell11.setCellValue(alOrderItems.get(count).getQty());
        cell11.setCellStyle(stylborder);

        cell11 = row13.createCell(6);
        String rate = objFragmentHelper.getConvertedPrice(String.valueOf(alOrderItems.get(count).getRate()));
        cell11.setCellValue(rate);
        cell11.setCellStyle(stylborder);
        if (configurationData.getPurchaseUOMVisible()) {
            cell11 = row13.createCell(7);
            cell11.setCellValue(alOrderItems.get(count).getUnitOfMeasurement());
            cell11.setCellStyle(styleborder);
            cell11 = row13.createCell(8);
            String orderAmount = String.valueOf(alOrderItems.get(count).getAmount());
            String amount = objFragmentHelper.getConvertedPrice(orderAmount);
            cell11.setCellValue(amount);
            cell11.setCellStyle(stylborder);
        } else {
            cell11 = row13.createCell(7);

            String orderAmount = String.valueOf(alOrderItems.get(count).getAmount());
            String amount = objFragmentHelper.getConvertedPrice(orderAmount);
            cell11.setCellValue(amount);
            cell11.setCellStyle(stylborder);
            spreadsheet
                    .addMergedRegion(new CellRangeAddress(rowCounter, rowCounter, 7, 8));
            cell11 = row13.createCell(8);
            cell11.setCellStyle(styleborder);
        }
        cell11 = row13.createCell(2);
        cell11.setCellStyle(styleborder);

        cell11 = row13.createCell(3);
        cell11.setCellStyle(styleborder);
        spreadsheet
                .addMergedRegion(new CellRangeAddress(rowCounter, rowCounter, 1, 3));
    }


    /**
     * Method is used to get the formatted order item with no code in the list.
     *
     * @param spreadsheet sheet of xls file
     * @param style6      value of the style
     * @param styleborder address of the cell style
     * @param style7      value of the style
     * @param style4      value of the style
     * @param rowCounter  value of the counter
     * @return return counter of the cell
     */
    private int setOrderItemLableNoCode(HSSFSheet spreadsheet, HSSFCellStyle style6, HSSFCellStyle styleborder, HSSFCellStyle style7, HSSFCellStyle style4, int rowCounter) {

        // The header row goes two rows below the given row, leaving one blank row after the
        // setLable block. It returns the header row, so the first item lands directly beneath it.
        rowCounter = rowCounter + 2;

        HSSFCell cell11;
        HSSFRow row10=spreadsheet
                .createRow(rowCounter);
        row10.setHeight((short) 400);

        cell11 = row10.createCell(0);
        cell11.setCellValue("#");
        cell11.setCellStyle(style4);

        cell11 = row10.createCell(1);
        cell11.setCellValue(getString(R.string.product_name_head));
        cell11.setCellStyle(style6);

        // These column positions mirror getNoCodeProductValue one for one.
        cell11 = row10.createCell(4);
        cell11.setCellValue(getString(R.string.qty_hint));
        cell11.setCellStyle(style7);

        cell11 = row10.createCell(5);
        cell11.setCellValue(getString(R.string.price));
        cell11.setCellStyle(style7);

        if (configurationData.getPurchaseUOMVisible()) {
            cell11 = row10.createCell(6);
            cell11.setCellValue(getString(R.string.unit));
            cell11.setCellStyle(style6);

            cell11 = row10.createCell(7);
            cell11.setCellValue(getString(R.string.amount));
            cell11.setCellStyle(style7);

            spreadsheet
                    .addMergedRegion(new CellRangeAddress(rowCounter, rowCounter, 7, 8));
        } else {
            cell11 = row10.createCell(6);
            cell11.setCellValue(getString(R.string.amount));
            cell11.setCellStyle(style7);

            cell11 = row10.createCell(7);
            cell11.setCellStyle(styleborder);

            spreadsheet
                    .addMergedRegion(new CellRangeAddress(rowCounter, rowCounter, 6, 8));
        }

        row10.createCell(8).setCellStyle(styleborder);

        spreadsheet
                .addMergedRegion(new CellRangeAddress(rowCounter, rowCounter,1,3));
        cell11 = row10.createCell(2);
        cell11.setCellStyle(styleborder);

        row10.createCell(3).setCellStyle(styleborder);

        return rowCounter;
    }

    /**
     * Method is used to set the order item in the list.
     *
     * @param spreadsheet sheet of xls file
     * @param style6      value of the style
     * @param styleborder address of the cell style
     * @param style7      value of the style
     * @param style4      value of the style
     * @param rowCounter  value of the counter
     * @return return counter of the cell
     */
    private int setOrderItemLable(HSSFSheet spreadsheet, HSSFCellStyle style6, HSSFCellStyle styleborder, HSSFCellStyle style7, HSSFCellStyle style4, int rowCounter) {

        // Same two-row offset as setOrderItemLableNoCode. The column positions mirror
        // getProductValue.
        rowCounter = rowCounter + 2;

        HSSFCell cell11;
        HSSFRow row10=spreadsheet
                .createRow(rowCounter);
        row10.setHeight((short) 400);

        cell11 = row10.createCell(0);
        cell11.setCellValue("#");
        cell11.setCellStyle(style4);

        cell11 = row10.createCell(1);
        cell11.setCellValue(getString(R.string.product_name_head));
        cell11.setCellStyle(style6);

        cell11 = row10.createCell(4);
        // One header covers both code and barcode, since the item cell combines them.
        cell11.setCellValue(getString(R.string.code)+"/"+getString(R.string.product_barcode));
        cell11.setCellStyle(style7);

        cell11 = row10.createCell(5);
        cell11.setCellValue(getString(R.string.qty_hint));
        cell11.setCellStyle(style7);

        cell11 = row10.createCell(6);
        cell11.setCellValue(getString(R.string.price));
        cell11.setCellStyle(style7);

        if (configurationData.getPurchaseUOMVisible()) {
            cell11 = row10.createCell(7);
            cell11.setCellValue(getString(R.string.unit));
            cell11.setCellStyle(style6);

            cell11 = row10.createCell(8);
            cell11.setCellValue(getString(R.string.amount));
            cell11.setCellStyle(style7);
        } else {
            cell11 = row10.createCell(7);
            cell11.setCellValue(getString(R.string.amount));
            cell11.setCellStyle(style7);

            cell11 = row10.createCell(8);
            cell11.setCellStyle(style7);

            spreadsheet
                    .addMergedRegion(new CellRangeAddress(rowCounter, rowCounter, 7, 8));
        }

        cell11 = row10.createCell(2);
        cell11.setCellStyle(styleborder);

        cell11 = row10.createCell(3);
        cell11.setCellStyle(styleborder);

        spreadsheet
                .addMergedRegion(new CellRangeAddress(rowCounter, rowCounter,1,3));

        return rowCounter;

    }

    /**
     * Method is used to set the comment and the firm signature below the order.
     *
     * @param spreadsheet        sheet of xls file
     * @param styleborder        address of the cell style
     * @param style6             value of the style
     * @param totalAmountCounter row counter after the total amount
     * @param totalQtyCounter    row counter after the total quantity
     * @param workbook           workbook of the xls file
     * @return return counter of the row
     */
    private int setComment(HSSFSheet spreadsheet, HSSFCellStyle styleborder, HSSFCellStyle style6, int totalAmountCounter, int totalQtyCounter, HSSFWorkbook workbook) throws IOException {
        // The returned row is the comment row even when neither a comment nor a signature is
        // written on it.
        int commentCounter;
        if (objShoppingCart.getPurchaseTotalAmount() != null && !objShoppingCart.getPurchaseTotalAmount().equals("0.0") && !objShoppingCart.getPurchaseTotalAmount().equals("")) {
            commentCounter = totalAmountCounter + 3;
        } else {
            commentCounter = totalQtyCounter + 2;
        }
        HSSFRow row = spreadsheet
                .createRow(commentCounter);
        // A comment that is blank after trimming, or is the text "null", is left out. Otherwise
        // the text spans columns 1 to 4.
        if (!etComment.getText().toString().trim().equals("") && !etComment.getText().toString().trim().equals("null")) {
            HSSFCell cell = row.createCell(0);
            cell.setCellStyle(style6);
            cell.setCellValue(getString(R.string.comment));
            cell = row.createCell(1);
            cell.setCellStyle(styleborder);
            cell.setCellValue(etComment.getText().toString().trim());
            row.createCell(3).setCellStyle(styleborder);
            row.createCell(4).setCellStyle(styleborder);
            row.createCell(2).setCellStyle(styleborder);
            spreadsheet
                    .addMergedRegion(new CellRangeAddress(commentCounter, commentCounter, 1, 4));
        }
        // The signature label in column 6 is written whenever this setting is on. The image is
        // added only when a signature path is set. It is anchored from column 7 of the comment row
        // to column 9 of the next row, so it covers columns 7 and 8 of the comment row.
        if (configurationData.getFirmSignature()) {
            HSSFCell cell = row.createCell(6);
            cell.setCellValue(getString(R.string.signature));
            if (objExtraViewModel.getFirmDetail().getFirmSignature() != null && !objExtraViewModel.getFirmDetail().getFirmSignature().equals("")) {
                getFirmImageExcel(workbook, spreadsheet, objExtraViewModel.getFirmDetail().getFirmSignature(), 7, commentCounter, 9, commentCounter + 1);
            }
        }
        return commentCounter;
    }

    /**
     * The image argument is a file path. Its bytes are always added to the workbook as PNG,
     * whatever the file holds. The anchor's end column and end row are the far edges, so the
     * picture fills columns columStart to columEnd - 1 and rows rowStart to rowEnd - 1.
     */
    private void getFirmImageExcel(HSSFWorkbook my_workbook, HSSFSheet spreadsheet,String image, int columStart, int rowStart,int columEnd, int rowEnd) throws IOException {
        InputStream my_banner_image = new FileInputStream(image);
        byte[] bytes = IOUtils.toByteArray(my_banner_image);
        int my_picture_id = my_workbook.addPicture(bytes, Workbook.PICTURE_TYPE_PNG);
        my_banner_image.close();
        CreationHelper helper = my_workbook.getCreationHelper();
        Drawing drawing = spreadsheet.createDrawingPatriarch();
        ClientAnchor my_anchor = helper.createClientAnchor();
        my_anchor.setCol1(columStart);
        my_anchor.setRow1(rowStart);
        my_anchor.setCol2(columEnd);
        my_anchor.setRow2(rowEnd);
        drawing.createPicture(my_anchor, my_picture_id);
    }
}
