package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderAttributeDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.SetGetOrderAddress;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.util.CellRangeAddress;

public class FragmentOrderDetail extends Fragment implements View.OnClickListener {
    /**
     * Order series and number together form the order reference. Series "SO" and number 12 give
     * "#SO12" in both the file name and the ID cell.
     */
    public static int orderIdNo;
    public static String orderIdSeries;
    private OrderViewModel objOrderViewModel;
    private ExtraViewModel objExtraViewModel;
    private FragmentHelper objFragmentHelper;
    private String orderDate;
    private SetGetConfig configurationData = null;
    private String shippingDetails = "";
    private String billingDetails = "";
    private Order order;
    private SetGetOrderAddress shippingAddress, billingAddress;
    private String contactNo;
    /*< --To save data in Excel or other file-->*/
    private String createExcel() {
        String fileName="";
        File myFilesDir = null;
        try {
            String path = "Sales Assist/SalesOrderExcel";
            myFilesDir = getContext().getExternalFilesDir(path);
            int no = 1;
            File saveFile = new File(String.valueOf(myFilesDir));
            String dateTime = new FragmentHelper(MainActivity.instance).getDateForFile();
            // Example: with orderIdSeries "SO" and orderIdNo 12 the name is "SalesOrder" +
            // dateTime + "#SO12.xls".
            fileName = "SalesOrder" + dateTime + "#" + orderIdSeries + orderIdNo + ".xls";
            File fileCreated = new File(saveFile, fileName);
            fileCreated.setReadable(true);
            fileCreated.setExecutable(true);
            fileCreated.setWritable(true);
            // A file with this name already exists, so try "(1)", "(2)" and so on until a free
            // name is found. no is raised after each try.
            while (fileCreated.exists()) {
                fileName = "SalesOrder " + dateTime + "#" + orderIdSeries + orderIdNo + "(" + no + ").xls";
                fileCreated = new File(saveFile, fileName);
                no++;
            }
            FileWriter datafile = new FileWriter(fileCreated);
            MediaScannerConnection.scanFile(MainActivity.instance, new String[]{fileCreated.toString()}, null, null);
            BufferedWriter bw = new BufferedWriter(datafile);

            FileOutputStream out = new FileOutputStream(fileCreated);
            HSSFWorkbook workbook = new HSSFWorkbook();
            HSSFSheet spreadsheet = workbook.createSheet("new Sheet");

            HSSFFont font = getXssfFont(workbook);
            HSSFCellStyle style2 = getXssfCellStyle(workbook, font);
            HSSFCellStyle style3 = getXssfCellStyle3(workbook, font);
            HSSFCellStyle style5 = getXssfCellStyle5(workbook);
            HSSFCellStyle style4 = getXssfCellStyle4(workbook, font);
            HSSFCellStyle style6 = getXssfCellStyle6(workbook, font);
            HSSFCellStyle style7 = getXssfCellStyle9(workbook, font);
            HSSFCellStyle style10 = getXssfCellStyle10(workbook, font);
            HSSFCellStyle styleborder = getXssfCellStyle(workbook);
            HSSFCellStyle stylborder = getXssfCellStyleBorder(workbook, (short) 3);

            // Title row
            HSSFRow rowammountPaid = spreadsheet.createRow(0);
            rowammountPaid.setHeight((short) 400);
            int firmNameCounterValue = 0;
            HSSFCell cellammountPaidLable = rowammountPaid.createCell(firmNameCounterValue);
            cellammountPaidLable.setCellValue(getString(R.string.Sales_order));
            cellammountPaidLable.setCellStyle(style2);
            spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 0, 8));
            firmNameCounterValue++;

            // The ID/date/status block starts in column 6 when the order has a delivery date and
            // in column 7 when it has none. Either way it is merged up to column 8.
            int col_id = 6;
            if ((order.getDeliveryDate() == null || order.getDeliveryDate().equals("")))
                col_id = 7;

            // The firm name header is used only when it is set visible and the name is not empty.
            // Otherwise only the ID, date and status rows are written.
            if (configurationData.getFirmNameVisible() && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {
                firmNameCounterValue = setFirmName(spreadsheet, style10, styleborder, firmNameCounterValue, col_id);
            } else
                firmNameCounterValue = setIdDate(spreadsheet, firmNameCounterValue, col_id);
            firmNameCounterValue = setLable(spreadsheet, style3, styleborder, firmNameCounterValue);
            firmNameCounterValue = setCustomerDetail(spreadsheet, styleborder, firmNameCounterValue);
            firmNameCounterValue = setShippingBillingCity(spreadsheet, styleborder, firmNameCounterValue);
            firmNameCounterValue = setShippingBillingZipCode(spreadsheet, styleborder, firmNameCounterValue);
            firmNameCounterValue = setShippingBillingState(spreadsheet, styleborder, firmNameCounterValue);
            firmNameCounterValue = setShippingBillingCountry(spreadsheet, styleborder, firmNameCounterValue);

            if (configurationData.getProductBarcode() || configurationData.getProductCode())
                firmNameCounterValue = setOrderItemLable(spreadsheet, style6, styleborder, style7, style4, firmNameCounterValue);
            else
                firmNameCounterValue = setOrderItemNoCodeLable(spreadsheet, style6, styleborder, style7, style4, firmNameCounterValue);
            firmNameCounterValue = setOrderProduct(spreadsheet, style5, styleborder, stylborder, firmNameCounterValue);
            firmNameCounterValue = setOrderTotal(spreadsheet, style3, styleborder, stylborder, firmNameCounterValue, order.getTotalAmount(), style7, false, style6);

            // Skips ahead so a blank row separates the totals from the amount in words.
            firmNameCounterValue += 2;
            firmNameCounterValue = setAmountInWords(spreadsheet, style6, styleborder, stylborder, order.getTotalAmount(), firmNameCounterValue);

            // Leaves a blank row above the additional information section. The counter moves by
            // two even when there are no attributes.
            firmNameCounterValue += 2;
            firmNameCounterValue = setOrderAttribute(spreadsheet, styleborder, style6, stylborder, firmNameCounterValue);

            if (order.getNote().trim().equals("") && order.getNote().trim().equals("null") && configurationData.getFirmSignature()) {
                firmNameCounterValue += 2;
            } else {
                firmNameCounterValue = setComment(spreadsheet, styleborder, style6, stylborder, ++firmNameCounterValue, workbook, style10);
            }

            // The logo is added as a picture, not a row, so the row counter is not changed here.
            if (configurationData.getFirmNameVisible() && objExtraViewModel.getFirmDetail().getFirmLogo() != null && !objExtraViewModel.getFirmDetail().getFirmLogo().equals(""))
                getFirmImageExcel(workbook, spreadsheet, objExtraViewModel.getFirmDetail().getFirmLogo(), 3, 1, 6, 4);

            firmNameCounterValue += 2;

            setThankYou(spreadsheet, style2, firmNameCounterValue);
            writeToFile(workbook, out, fileName);

            // The authority string must match the FileProvider declared for the app, or
            // getUriForFile throws IllegalArgumentException. The content URI lets the receiving
            // app read the file without a file path.
            Uri uri = FileProvider.getUriForFile(MainActivity.instance, "com.elveren.sales_assistant",
                    fileCreated);

            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType(getString(R.string.application_excel));
            sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(sharingIntent, getString(R.string.shareExcelusing_excel)));
        } catch (IOException e) {
            Log.d("file is created", "" + e);
            e.printStackTrace();
        }

        return fileName;
    }

    /**
     * Item header used when neither barcode nor product code is shown. It goes two rows below the
     * previous section, and its index is returned. Columns are 0 for "#", 1 to 3 for product name,
     * 4 for quantity, 5 for price, 6 for unit, and 7 to 8 for amount.
     */
    private int setOrderItemNoCodeLable(HSSFSheet spreadsheet, HSSFCellStyle style6, HSSFCellStyle styleborder, HSSFCellStyle style7, HSSFCellStyle style4, int firmNameCounterValue) {
        firmNameCounterValue+=2;
        HSSFRow row10 = spreadsheet.createRow(firmNameCounterValue);
        row10.setHeight((short) 400);
        HSSFCell cell11 = row10.createCell(0);
        cell11.setCellValue("#");
        cell11.setCellStyle(style4);
        cell11 = row10.createCell(1);
        cell11.setCellValue(getString(R.string.product_name_head));
        cell11.setCellStyle(style6);
        cell11 = row10.createCell(4);
        cell11.setCellValue(getString(R.string.qty_hint));
        cell11.setCellStyle(style7);
        cell11 = row10.createCell(5);
        cell11.setCellValue(getString(R.string.price));
        cell11.setCellStyle(style7);
        cell11 = row10.createCell(6);
        cell11.setCellValue(getString(R.string.unit));
        cell11.setCellStyle(style7);
        cell11 = row10.createCell(7);
        cell11.setCellValue(getString(R.string.amount));
        cell11.setCellStyle(style7);

        // These cells carry only a border style, so the merged name and amount blocks are
        // outlined.
        cell11 = row10.createCell(2);
        cell11.setCellStyle(styleborder);
        cell11 = row10.createCell(3);
        cell11.setCellStyle(styleborder);
        cell11 = row10.createCell(8);
        cell11.setCellStyle(styleborder);

        spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 1, 3));
        spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 7, 8));
        return firmNameCounterValue;
    }

    /**
     * Writes the order ID, the date and, in the third row, the status. When a delivery date
     * exists, the third row holds the delivery date and the status moves to a fourth row. Each
     * line sits in column col_id merged up to column 8. Returns the index of the third row.
     */
    private int setIdDate(HSSFSheet spreadsheet, int firmNameCounterValue, int col_id) {
        HSSFRow row1 = spreadsheet.createRow(firmNameCounterValue);

        HSSFCell cell1 = row1.createCell(col_id);
        cell1.setCellValue(getString(R.string.order_id) + " #" + orderIdSeries + orderIdNo);

        HSSFRow row2 = spreadsheet.createRow(firmNameCounterValue + 1);
        HSSFCell cell2 = row2.createCell(col_id);
        cell2.setCellValue(getString(R.string.date) + " " + objFragmentHelper.getDateWithNoTime(orderDate));

        HSSFRow row3 = spreadsheet.createRow(firmNameCounterValue + 2);
        HSSFCell cell3 = row3.createCell(col_id);
        if ((order.getDeliveryDate() == null || order.getDeliveryDate().equals(""))) {
            cell3.setCellValue(getString(R.string.status) + " " + order.getOrderStatus());
        } else {
            cell3.setCellValue(getString(R.string.delivery_date_collon) + " " + objFragmentHelper.getDateWithNoTime(order.getDeliveryDate()));

            HSSFRow row4 = spreadsheet.createRow(firmNameCounterValue + 3);
            HSSFCell cell4 = row4.createCell(col_id);
            cell4.setCellValue(getString(R.string.status) + " " + order.getOrderStatus());

            spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue + 3, firmNameCounterValue + 3, 6, 8));
        }

        mergeRegion(spreadsheet, new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, col_id, 8),
                new CellRangeAddress(firmNameCounterValue + 1, firmNameCounterValue + 1, col_id, 8),
                new CellRangeAddress(firmNameCounterValue + 2, firmNameCounterValue + 2, col_id, 8));
        return firmNameCounterValue + 2;
    }

    /**
     * Writes an additional information heading and one row per order attribute. With no attributes
     * nothing is written and the row index comes back unchanged. Keys containing "Image"
     * (case-sensitive) are skipped and take no row. Example: starting at row 20 with two text
     * attributes, the heading goes to 20, the attributes to 21 and 22, and 23 is returned.
     */
    private int setOrderAttribute(HSSFSheet spreadsheet, HSSFCellStyle styleborder, HSSFCellStyle style6, HSSFCellStyle stylborder, int rowCounterImage) {
        ArrayList<OrderAttributeDetail> orderAttributeDetailArrayList = objOrderViewModel.getOrderAttributesDetail(orderIdNo, orderIdSeries, "update");
        int size = orderAttributeDetailArrayList.size();
        if (size > 0) {
            HSSFRow rowItemTotalLableMrp = spreadsheet.createRow(rowCounterImage);
            HSSFCell cellCommentLable = rowItemTotalLableMrp.createCell(0);
            cellCommentLable.setCellValue(getActivity().getString(R.string.additional_information));
            cellCommentLable.setCellStyle(style6);

            cellCommentLable = rowItemTotalLableMrp.createCell(3);
            cellCommentLable.setCellStyle(styleborder);

            setBorders(styleborder, stylborder, rowItemTotalLableMrp);
            spreadsheet.addMergedRegion(new CellRangeAddress(rowCounterImage, rowCounterImage, 0, 8));

            for (int counter = 0; counter < size; counter++) {
                if (!orderAttributeDetailArrayList.get(counter).getAttributeKey().trim().contains("Image")) {
                    String name = orderAttributeDetailArrayList.get(counter).getAttributeKey();
                    // Every non-image value goes through getConvertedPrice, whatever the attribute
                    // holds.
                    String value = objFragmentHelper.getConvertedPrice(orderAttributeDetailArrayList.get(counter).getOrderAttributeValue());
                    setAttributeValue(spreadsheet, styleborder, style6, stylborder, rowCounterImage, name, value);
                    rowCounterImage++;
                }
            }
            rowCounterImage++;

        }
        return rowCounterImage;
    }

    /**
     * Writes on the row below rowCounterValue, with the name merged over columns 0 to 2 and the
     * value over 3 to 8. setOrderAttribute ignores the returned index and advances its own
     * counter.
     */
    private Integer setAttributeValue(HSSFSheet spreadsheet, HSSFCellStyle styleborder, HSSFCellStyle style3, HSSFCellStyle stylborder, int rowCounterValue, String Name, String Value) {
        HSSFRow rowCommentMsg = spreadsheet.createRow(rowCounterValue + 1);
        spreadsheet.addMergedRegion(new CellRangeAddress(rowCounterValue + 1, rowCounterValue + 1, 0, 2));
        spreadsheet.addMergedRegion(new CellRangeAddress(rowCounterValue + 1, rowCounterValue + 1, 3, 8));

        HSSFCell cellCommentMsg = rowCommentMsg.createCell(0);
        cellCommentMsg.setCellStyle(styleborder);
        cellCommentMsg.setCellValue(Name);

        cellCommentMsg = rowCommentMsg.createCell(3);
        cellCommentMsg.setCellValue(Value);
        cellCommentMsg.setCellStyle(styleborder);

        setBorders(styleborder, stylborder, rowCommentMsg);
        rowCounterValue++;
        return rowCounterValue;
    }

    /**
     * Gives cells 1, 2 and 4 to 8 a border style so the merged blocks in this row draw a full
     * outline. Columns 0 and 3 are left out because they hold the text cells the caller already
     * wrote, and creating a cell again at those indexes would replace them.
     */
    private void setBorders(HSSFCellStyle styleborder, HSSFCellStyle stylborder, HSSFRow rowCommentMsg) {
        HSSFCell cellCommentMsg = rowCommentMsg.createCell(1);
        cellCommentMsg.setCellStyle(stylborder);
        cellCommentMsg = rowCommentMsg.createCell(2);
        cellCommentMsg.setCellStyle(stylborder);

        cellCommentMsg = rowCommentMsg.createCell(4);
        cellCommentMsg.setCellStyle(styleborder);
        cellCommentMsg = rowCommentMsg.createCell(5);
        cellCommentMsg.setCellStyle(styleborder);
        cellCommentMsg = rowCommentMsg.createCell(6);
        cellCommentMsg.setCellStyle(stylborder);

        cellCommentMsg = rowCommentMsg.createCell(8);
        cellCommentMsg.setCellStyle(stylborder);
        cellCommentMsg = rowCommentMsg.createCell(7);
        cellCommentMsg.setCellStyle(stylborder);
    }

    /**
     * A single row with the text merged over columns 2 to 6 in the title style.
     */
    private int setThankYou(HSSFSheet spreadsheet, HSSFCellStyle style2, int rowCounter) {
        HSSFRow rowThank = spreadsheet.createRow(rowCounter);

        HSSFCell cellThank = rowThank.createCell(2);
        cellThank.setCellValue(getString(R.string.thank_you));
        cellThank.setCellStyle(style2);
        spreadsheet.addMergedRegion(new CellRangeAddress(rowCounter, rowCounter, 2, 6));

        return rowCounter;
    }

    /**
     * This one font is shared by several cell styles, so changing it changes all of them.
     */
    private HSSFFont getXssfFont(HSSFWorkbook workbook) {
        HSSFFont font = workbook.createFont();
        font.setFontHeightInPoints((short) 10);
        font.setFontName("IMPACT");
        font.setColor((short) 8);
        return font;
    }

    /**
     * One row of three blocks: customer contact in columns 0 to 2, billing address in 3 to 5, and
     * shipping address in 6 to 8. A null or blank value leaves its block empty but still styled.
     */
    private int setCustomerDetail(HSSFSheet spreadsheet, HSSFCellStyle styleborder, int firmNameCounterValue) {
        String customerDetails = "";
        if (contactNo != null && !contactNo.equals(""))
            customerDetails = contactNo;

        ++firmNameCounterValue;

        HSSFRow row8 = spreadsheet.createRow(firmNameCounterValue);
        HSSFCell cell = row8.createCell(0);
        cell.setCellValue(customerDetails);
        cell.setCellStyle(styleborder);

        customerBorder(styleborder, row8);

        cell = row8.createCell(6);
        if (shippingAddress != null) {
            if (shippingAddress.getAddress() != null && !shippingAddress.getAddress().trim().equals("")) {
                // shippingDetails and billingDetails are overwritten again by the city and state
                // rows when those have a value.
                shippingDetails = shippingAddress.getAddress();
                cell.setCellValue(shippingAddress.getAddress());
            }
        }
        cell.setCellStyle(styleborder);

        cell = row8.createCell(3);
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
     * Styles the inner cells of the three merged blocks (1, 2, 4, 5, 7, 8) so each block keeps its
     * border. The first cell of each block is styled by the caller.
     */
    private void customerBorder(HSSFCellStyle styleborder, HSSFRow row8) {
        HSSFCell cell;
        cell = row8.createCell(1);
        cell.setCellStyle(styleborder);

        cell = row8.createCell(2);
        cell.setCellStyle(styleborder);

        cell = row8.createCell(4);
        cell.setCellStyle(styleborder);

        cell = row8.createCell(5);
        cell.setCellStyle(styleborder);

        cell = row8.createCell(7);
        cell.setCellStyle(styleborder);

        cell = row8.createCell(8);
        cell.setCellStyle(styleborder);
    }

    /**
     * Same three-block layout as setCustomerDetail, one row lower, with the order's city in the
     * customer block.
     */
    private int setShippingBillingCity(HSSFSheet spreadsheet, HSSFCellStyle styleborder, int firmNameCounterValue) {
        String customerDetails = "";
        if (!customerDetails.equals("") && order.getCity() != null && !order.getCity().equals(""))
            customerDetails += "\n" + order.getCity();
        else if (order.getCity() != null && !order.getCity().equals(""))
            customerDetails = order.getCity();

        ++firmNameCounterValue;

        HSSFRow row9 = spreadsheet.createRow(firmNameCounterValue);
        HSSFCell cell = row9.createCell(0);
        cell.setCellValue(customerDetails);
        cell.setCellStyle(styleborder);

        customerBorder(styleborder, row9);

        cell = row9.createCell(6);
        if (shippingAddress != null) {
            if (shippingAddress.getCity() != null && !shippingAddress.getCity().trim().equals("")) {
                shippingDetails = shippingAddress.getCity();
                cell.setCellValue(shippingAddress.getCity());
            }
        }
        cell.setCellStyle(styleborder);

        cell = row9.createCell(3);
        if (billingAddress != null) {
            if (billingAddress.getCity() != null && !billingAddress.getCity().trim().equals("")) {
                billingDetails = billingAddress.getCity();
                cell.setCellValue(billingAddress.getCity());
            }
        }
        cell.setCellStyle(styleborder);

        mergeRegion(spreadsheet, new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 0, 2),
                new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 3, 5),
                new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 6, 8));

        return firmNameCounterValue;
    }

    /**
     * State row: the customer block stays empty, and only the billing and shipping states are
     * written.
     */
    private int setShippingBillingState(HSSFSheet spreadsheet, HSSFCellStyle styleborder, int firmNameCounterValue) {
        ++firmNameCounterValue;

        HSSFRow row9 = spreadsheet.createRow(firmNameCounterValue);
        HSSFCell cell = row9.createCell(0);
        cell.setCellStyle(styleborder);

        customerBorder(styleborder, row9);

        cell = row9.createCell(6);
        if (shippingAddress != null) {
            if (shippingAddress.getState() != null && !shippingAddress.getState().trim().equals("")) {
                shippingDetails = shippingAddress.getState();
                cell.setCellValue(shippingAddress.getState());
            } else
                shippingDetails += "\n" + shippingAddress.getState();
        }
        cell.setCellStyle(styleborder);

        cell = row9.createCell(3);
        if (billingAddress != null) {

            if (billingAddress.getState() != null && !billingAddress.getState().trim().equals("")) {
                billingDetails = billingAddress.getState();
                cell.setCellValue(billingAddress.getState());
            } else
                billingDetails += "\n" + billingAddress.getState();
        }
        cell.setCellStyle(styleborder);

        mergeRegion(spreadsheet, new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 0, 2),
                new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 3, 5),
                new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 6, 8));

        return firmNameCounterValue;
    }

}
