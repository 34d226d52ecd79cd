package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import com.elveren.sales_assistant.Core.Catalog.Product.Attributes.Model.Entity.ProductAdditionalAttribute;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderItem;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.SetGetOrderAddress;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.util.CellRangeAddress;

/**
 * Builds the order detail sheet with Apache POI HSSF across nine columns, 0 to 8. Address rows are
 * split into three blocks of three columns: 0–2 on the left, billing at 3–5 and shipping at 6–8.
 */
public class FragmentOrderDetail extends Fragment implements View.OnClickListener {
    /**
     * setOrderProduct loads the order's items with orderIdSeries and orderIdNo, so both must be
     * set before the sheet is built.
     */
    public static String orderIdSeries;
    public static int orderIdNo;
    private FragmentHelper objFragmentHelper;

    private Order order;
    private SetGetOrderAddress shippingAddress, billingAddress;
    private SetGetConfig configurationData = null;


    private DatabaseHandler objDatabaseHandler;
    private ProductViewModel objProductViewModel;

    private ArrayList<OrderItem> orderItemList = new ArrayList<>();

    private ArrayList<ProductAdditionalAttribute> productDescription = new ArrayList<>();

    private String billingDetails = "", shippingDetails = "";

    //-----------------Billing and Shipping Country--------------------------

    private int setShippingBillingCountry(HSSFSheet sheet, HSSFCellStyle styleCenter, int rowCtr) {
        // Each row helper takes the last row index used and returns the index of the row it wrote,
        // so the calls chain one after another.
        rowCtr += 1;
        HSSFRow rowh = sheet.createRow(rowCtr);
        HSSFCell cellHead = rowh.createCell(0);
        cellHead.setCellStyle(styleCenter);
        customerBorder(styleCenter, rowh);

        //------------Shipping---------------
        cellHead = rowh.createCell(6);

        if (shippingAddress != null) {
            if (shippingAddress.getCountry() == null || shippingAddress.getCountry().trim().equals("")) {
                shippingDetails += "\n" + shippingAddress.getCountry();
            } else {
                shippingDetails = shippingAddress.getCountry();
                cellHead.setCellValue(shippingAddress.getCountry());
            }
        }

        cellHead.setCellStyle(styleCenter);

        //------------Billing----------------
        cellHead = rowh.createCell(3);

        if (billingAddress != null) {
            if (billingAddress.getCountry() == null || billingAddress.getCountry().trim().equals("")) {
                billingDetails += "\n" + billingAddress.getCountry();
            } else {
                billingDetails = billingAddress.getCountry();
                cellHead.setCellValue(billingAddress.getCountry());
            }
        }

        cellHead.setCellStyle(styleCenter);

        // These merges match the cells written at 0, 3 and 6 and do not overlap each other.
        CellRangeAddress merge1 = new CellRangeAddress(rowCtr, rowCtr, 0, 2);

        CellRangeAddress merge2 = new CellRangeAddress(rowCtr, rowCtr, 3, 5);

        CellRangeAddress merge3 = new CellRangeAddress(rowCtr, rowCtr, 6, 8);

        mergeRegion(sheet, merge1, merge2, merge3);

        return rowCtr;
    }

    //-----------------Billing and Shipping ZipCode--------------------------

    private int setShippingBillingZipCode(HSSFSheet sheet, HSSFCellStyle styleCenter, int rowCtr) {
        String customeremailNumbers = "";


        // customeremailNumbers starts empty, so cell 0 receives the order's email when it is
        // non-null and non-empty, and "" otherwise.
        if (!customeremailNumbers.equals("") && order.getEmailId() != null && !order.getEmailId().equals("")) {
            customeremailNumbers += "\n" + order.getEmailId();
        } else if (order.getEmailId() != null && !order.getEmailId().equals("")) {
            customeremailNumbers = order.getEmailId();
        }

        // This row holds the email in the left block and the zip codes in the billing and shipping
        // blocks.
        rowCtr += 1;
        HSSFRow rowh = sheet.createRow(rowCtr);

        HSSFCell cellHead = rowh.createCell(0);
        cellHead.setCellValue(customeremailNumbers);
        cellHead.setCellStyle(styleCenter);
        customerBorder(styleCenter, rowh);

        //------------Shipping---------------
        cellHead = rowh.createCell(6);

        if (shippingAddress != null) {
            if (shippingAddress.getZipCode() == null || shippingAddress.getZipCode().trim().equals("")) {
                shippingDetails += "\n" + shippingAddress.getZipCode();
            } else {
                shippingDetails = shippingAddress.getZipCode();
                cellHead.setCellValue(shippingAddress.getZipCode());
            }
        }

        cellHead.setCellStyle(styleCenter);

        //------------Billing----------------
        cellHead = rowh.createCell(3);

        if (billingAddress != null) {
            if (billingAddress.getZipCode() == null || billingAddress.getZipCode().trim().equals("")) {
                billingDetails += "\n" + billingAddress.getZipCode();
            } else {
                billingDetails = billingAddress.getZipCode();
                cellHead.setCellValue(billingAddress.getZipCode());
            }
        }

        cellHead.setCellStyle(styleCenter);

        CellRangeAddress merge1 = new CellRangeAddress(rowCtr, rowCtr, 0, 2);

        CellRangeAddress merge2 = new CellRangeAddress(rowCtr, rowCtr, 3, 5);

        CellRangeAddress merge3 = new CellRangeAddress(rowCtr, rowCtr, 6, 8);

        mergeRegion(sheet, merge1, merge2, merge3);

        return rowCtr;
    }


    //---------------Order Product----------------------------


    private int setOrderProduct(HSSFSheet sheet, HSSFCellStyle style, HSSFCellStyle styleL, HSSFCellStyle styleCenter, int rowCtr) {
        String barcode;

        // This local list hides the orderItemList field. Items are read fresh on every call, and
        // row numbers follow the order of the returned list.
        ArrayList<OrderItem> orderItemList = objDatabaseHandler.getOrderItemByIDInDescOrder(orderIdSeries, orderIdNo);

        String productDescriptions = "";
        for (int i = 0; i < orderItemList.size(); i++) {
            productDescriptions = "";
            Log.d("setOrdervvvvvvProduct", "" + rowCtr);
            // Each item takes the next row. The last item row is returned, so an order with no
            // items returns rowCtr unchanged.
            rowCtr = rowCtr + 1;
            HSSFRow rowh1 = sheet.createRow(rowCtr);

            productDescriptions = getProductDescription(orderItemList, i, productDescriptions);

            barcode = objProductViewModel.getBarcodeForCode(orderItemList.get(i).getProductCode());
            // If product code or barcode is enabled, the layout with a code column at 4 is used.
            // Otherwise quantity, price, unit and amount move one column left, and the amount is
            // merged across 7–8.
            if ((configurationData.getProductBarcode() || configurationData.getProductCode())) {
                getProductValue(sheet, style, styleL, styleCenter, rowCtr, orderItemList, i, rowh1, productDescriptions, barcode);
            } else {
                getNoCodeProductValue(sheet, style, styleL, styleCenter, rowCtr, orderItemList, i, rowh1, productDescriptions);
            }
        }
        return rowCtr;
    }

    /**
     * When descriptions are enabled, returns "(value)" for the attribute keyed "Short
     * Description". If several entries match, the last one wins, and an empty or null value gives
     * "". When descriptions are disabled, the passed-in string comes back unchanged. This call
     * also replaces the productDescription field.
     */
    private String getProductDescription(ArrayList<OrderItem> orderItemList, int i, String productDescriptions) {
        if (configurationData.getProductDescription()) {
            productDescription = objProductViewModel.getProductAttributesByCode(orderItemList.get(i).getProductCode());
            for (int j = 0; j < productDescription.size(); j++) {
                if (productDescription.get(j).getKey().equals("Short Description")) {
                    if (productDescription.get(j).getValue() != null && !productDescription.get(j).getValue().equals("")) {
                        productDescriptions = "(" + productDescription.get(j).getValue() + ")";
                    } else {
                        productDescriptions = "";
                    }
                }
            }
        }
        return productDescriptions;
    }

    private void getNoCodeProductValue(HSSFSheet sheet, HSSFCellStyle style, HSSFCellStyle styleL, HSSFCellStyle styleCenter, int rowCtr, ArrayList<OrderItem> orderItemList, int i, HSSFRow rowh1, String productDescriptions) {
        String unitPrice;
        HSSFCell cellHead3 = rowh1.createCell(0);

        // The serial number starts at 1 and is written as text.
        cellHead3.setCellValue(String.valueOf(i + 1));
        cellHead3.setCellStyle(style);

        cellHead3 = rowh1.createCell(1);
        String nameDes = orderItemList.get(i).getOrderItem();
        if (productDescriptions != null && !productDescriptions.equals("")) {
            cellHead3.setCellValue(nameDes + "\n" + productDescriptions);
        } else {
            cellHead3.setCellValue(orderItemList.get(i).getOrderItem());
        }

        cellHead3.setCellStyle(styleL);

        cellHead3 = rowh1.createCell(4);
        // Quantity is stored as a number through doubleValue. Price and amount pass through
        // getConvertedPrice and are stored as strings.
        cellHead3.setCellValue(orderItemList.get(i).getOrderQty().doubleValue());

        cellHead3.setCellStyle(styleCenter);

        cellHead3 = rowh1.createCell(5);

        String orderRate = String.valueOf(orderItemList.get(i).getOrderRate());
        unitPrice = objFragmentHelper.getConvertedPrice(orderRate);
        cellHead3.setCellValue(unitPrice);

        cellHead3.setCellStyle(styleCenter);

        cellHead3 = rowh1.createCell(6);

        cellHead3.setCellValue(orderItemList.get(i).getUnitOfMeasurement());

        cellHead3.setCellStyle(styleCenter);

        cellHead3 = rowh1.createCell(7);
        String orderAmount = orderItemList.get(i).getOrderAmount();

        String totalPrice = objFragmentHelper.getConvertedPrice(orderAmount);
        cellHead3.setCellValue(totalPrice);
        cellHead3.setCellStyle(styleCenter);

        // Cells 2, 3 and 8 have no value. They are created only to carry styleL inside the merged
        // ranges 1–3 and 7–8.
        cellHead3 = rowh1.createCell(2);
        cellHead3.setCellStyle(styleL);

        cellHead3 = rowh1.createCell(3);
        cellHead3.setCellStyle(styleL);

        cellHead3 = rowh1.createCell(8);
        cellHead3.setCellStyle(styleL);

        // In this layout the name spans 1–3 and the amount spans 7–8. These ranges must not
        // overlap any other merge on the row.
        sheet.addMergedRegion(new CellRangeAddress(rowCtr, rowCtr, 1, 3));
        sheet.addMergedRegion(new CellRangeAddress(rowCtr, rowCtr, 7, 8));
    }

    private void getProductValue(HSSFSheet sheet, HSSFCellStyle style, HSSFCellStyle styleL, HSSFCellStyle styleCenter, int rowCtr, ArrayList<OrderItem> orderItemList, int i, HSSFRow rowh1, String productDescriptions, String barcode) {
        String unitPrice;
        HSSFCell cellHead3 = rowh1.createCell(0);

        cellHead3.setCellValue(String.valueOf(i + 1));
        cellHead3.setCellStyle(style);

        cellHead3 = rowh1.createCell(1);
        String nameDes = orderItemList.get(i).getOrderItem();
        if (productDescriptions != null && !productDescriptions.equals("")) {
            cellHead3.setCellValue(nameDes + "\n" + productDescriptions);
        } else {
            cellHead3.setCellValue(orderItemList.get(i).getOrderItem());
        }

        cellHead3.setCellStyle(styleL);
        cellHead3 = rowh1.createCell(4);

        String code = String.valueOf(orderItemList.get(i).getProductCode());
        // The code cell holds "code\n/barcode" when both are present, so code "A1" with barcode
        // "890" gives "A1\n/890". Otherwise it holds whichever one is non-empty, or "" when
        // neither is.
        if (barcode != null && !barcode.equals("") && orderItemList.get(i).getProductCode() != null && !orderItemList.get(i).getProductCode().equals("")) {
            cellHead3.setCellValue(code + "\n/" + barcode);
        } else if ((barcode.equals("") && !orderItemList.get(i).getProductCode().equals(""))) {
            cellHead3.setCellValue(orderItemList.get(i).getProductCode());
        } else if (!barcode.equals("")) {
            cellHead3.setCellValue(barcode);
        } else {
            cellHead3.setCellValue("");
        }
        cellHead3.setCellStyle(styleCenter);

        cellHead3 = rowh1.createCell(5);
        cellHead3.setCellValue(orderItemList.get(i).getOrderQty().doubleValue());

        cellHead3.setCellStyle(styleCenter);

        cellHead3 = rowh1.createCell(6);

        String orderRate = String.valueOf(orderItemList.get(i).getOrderRate());
        unitPrice = objFragmentHelper.getConvertedPrice(orderRate);
        cellHead3.setCellValue(unitPrice);

        cellHead3.setCellStyle(styleCenter);

        cellHead3 = rowh1.createCell(7);

        cellHead3.setCellValue(orderItemList.get(i).getUnitOfMeasurement());

        cellHead3.setCellStyle(styleCenter);

        cellHead3 = rowh1.createCell(8);
        String orderAmount = orderItemList.get(i).getOrderAmount();

        String totalPrice = objFragmentHelper.getConvertedPrice(orderAmount);
        cellHead3.setCellValue(totalPrice);
        cellHead3.setCellStyle(styleCenter);

        cellHead3 = rowh1.createCell(2);
        cellHead3.setCellStyle(styleL);

        cellHead3 = rowh1.createCell(3);
        cellHead3.setCellStyle(styleL);

        sheet.addMergedRegion(new CellRangeAddress(rowCtr, rowCtr, 1, 3));
    }

    private int setOrderItemLable(HSSFSheet sheet, HSSFCellStyle styles, HSSFCellStyle styleR, HSSFCellStyle styleCenter, HSSFCellStyle style, int rowCtr) {
        // The header goes two rows below the previous content, which leaves one empty row. Row
        // height is in twips (1/20 pt), so 400 gives a 20 pt row.
        rowCtr += 2;

        HSSFRow rowh = sheet.createRow(rowCtr);
        rowh.setHeight((short) 400);


        HSSFCell cellHead = rowh.createCell((short) 0);
        cellHead.setCellValue("#");
        cellHead.setCellStyle(style);

        cellHead = rowh.createCell((short) 1);
        cellHead.setCellValue(getString(R.string.product_name_head));
        cellHead.setCellStyle(styles);

        cellHead = rowh.createCell((short) 4);
        cellHead.setCellValue(getString(R.string.code) + "/" + getString(R.string.product_barcode));
        cellHead.setCellStyle(styleCenter);

        cellHead = rowh.createCell((short) 5);
        cellHead.setCellValue(getString(R.string.qty_hint));
        cellHead.setCellStyle(styleCenter);

        cellHead = rowh.createCell((short) 6);
        cellHead.setCellValue(getString(R.string.price));
        cellHead.setCellStyle(styleCenter);

        cellHead = rowh.createCell((short) 7);
        cellHead.setCellValue(getString(R.string.unit));
        cellHead.setCellStyle(styleCenter);

        cellHead = rowh.createCell((short) 8);
        cellHead.setCellValue(getString(R.string.amount));
        cellHead.setCellStyle(styleCenter);

        // Cells 2 and 3 are created only so that styleR applies across the merged name header 1–3.
        cellHead = rowh.createCell((short) 2);
        cellHead.setCellStyle(styleR);
        cellHead = rowh.createCell((short) 3);
        cellHead.setCellStyle(styleR);

        sheet.addMergedRegion(new CellRangeAddress(rowCtr, rowCtr, 1, 3));
        return rowCtr;
    }


    /**
     * Writes the whole workbook, then flushes and closes the stream it was given, so the caller
     * must not use that stream again. If write throws, the stream is not closed here and no toast
     * appears. getActivity() requires the fragment to be attached.
     */
    private void writeToFile(HSSFWorkbook wb, FileOutputStream fileOut, String excelFileName) throws IOException {
        wb.write(fileOut);
        fileOut.flush();
        fileOut.close();
        String str = excelFileName + " " + getString(R.string.excelGenerated);
        Toast.makeText(getActivity().getApplicationContext(), str, Toast.LENGTH_LONG).show();
    }

    /**
     * this method is used to merge number of cells
     */
    private void mergeRegion(HSSFSheet sheet, CellRangeAddress merge1, CellRangeAddress merge2, CellRangeAddress merge3) {
        // Adds the three ranges in the order they are passed.
        sheet.addMergedRegion(merge1);
        sheet.addMergedRegion(merge2);
        sheet.addMergedRegion(merge3);
    }

}
