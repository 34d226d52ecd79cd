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
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderTotalDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderTotalItemDetail;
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

public class FragmentQuoteDetail extends Fragment implements View.OnClickListener {
    /**
     * Static, so one value is shared by every instance of this fragment.
     */
    public static int orderIdNo;
    private SetGetConfig configurationData;
    private ArrayList<OrderTotalDetail> orderTotalDetailList;
    private ArrayList<OrderTotalItemDetail> itemDetailList;
    private FragmentHelper objFragmentHelper;
    private OrderViewModel objOrderViewModel;
    private ExtraViewModel objExtraViewModel;
    private String taxAmount;
    private String orderIdSeries;
    private Order order;
    private Integer quoteId;

    /**
     * Builds the quote as an .xls sheet in the app's external files directory, then opens a share
     * chooser for it. Returns the file name even when an IOException stopped the write.
     */
    private String createExcel() {
        File exportDir;
        File file = null;
        String fileName = "";
        try {
            {
                int excelCount = 1;
                int taxAppliedFrom = 7;
                int RowCounter = 1;

                HSSFSheet spreadsheet;
                FragmentHelper objFragmentHelper = new FragmentHelper(MainActivity.instance);
                String saveDate = objFragmentHelper.getDateForFile();
                exportDir = new File(String.valueOf(getContext().getExternalFilesDir("Sales Assist/SalesOrderExcel")));
                // The file name carries the date and the order id series plus number. For example,
                // series "SO" and number 12 give "...#SO12.xls".
                fileName = "QuoteOrder" + saveDate + "#" + orderIdSeries + orderIdNo + ".xls";
                file = new File(exportDir, fileName);
                file.setReadable(true);
                file.setExecutable(true);
                file.setWritable(true);
                // When the name is taken, retries add "(1)", "(2)" and so on until a free name is
                // found. The retry names also insert a space after "QuoteOrder".
                while (file.exists()) {
                    fileName = "QuoteOrder " + saveDate + "#" + orderIdSeries + orderIdNo + "(" + excelCount + ")" + ".xls";
                    file = new File(exportDir, fileName);
                    excelCount++;
                }
                FileWriter fileWriter = new FileWriter(file);
                MediaScannerConnection.scanFile(MainActivity.instance,
                        new String[]{file.toString()},
                        null,
                        null);

                BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);

                FileOutputStream fileOutputStream = null;
                fileOutputStream = new FileOutputStream(file);

                HSSFWorkbook workbook = new HSSFWorkbook();
                spreadsheet = workbook.createSheet("new Sheet");

                HSSFFont xssfFont = getXssfFont(workbook);
                HSSFCellStyle xssfCellStyle2 = getXssfCellStyle(workbook, xssfFont);//for header
                HSSFCellStyle xssfCellStyle3 = getXssfCellStyle3(workbook, xssfFont);//for total amount
                HSSFCellStyle xssfCellStyle5 = getXssfCellStyle5(workbook);//product name
                HSSFCellStyle xssfCellStyle4 = getXssfCellStyle4(workbook, xssfFont);
                HSSFCellStyle xssfCellStyle6 = getXssfCellStyle6(workbook, xssfFont);
                HSSFCellStyle xssfCellStyle7 = getXssfCellStyle9(workbook, xssfFont);
                HSSFCellStyle xssfCellStylfirmname = getXssfCellStyle10(workbook, xssfFont);
                HSSFCellStyle xssfCellStyleborder = getXssfCellStyle(workbook);
                HSSFCellStyle xssfCellStylBorder = getXssfCellStyleBorder(workbook, (short) 3);

                int newRowCounterValue = 0;
                int thankYouRowCounter = 0;

                HSSFRow row = spreadsheet.createRow(0);
                row.setHeight((short) 400);
                HSSFCell cell = row.createCell(0);
                cell.setCellValue(getString(R.string.Sales_order));
                cell.setCellStyle(xssfCellStyle2);

                // The title row is merged across columns 0–8. The other sections assume this
                // nine-column width.
                spreadsheet.addMergedRegion(new CellRangeAddress(
                        0, 0, //first and last row (0-based)
                        0, 8  //first and last column (0-based)
                ));
                // taxAppliedFrom starts at 7 and drops to 6 only when the order has a non-empty
                // delivery date. It is then passed on to the first section writer.
                if (order.getDeliveryDate() != null && !order.getDeliveryDate().equals("")) {
                    taxAppliedFrom = 6;
                }
                if (configurationData.getFirmNameVisible() && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {
                    newRowCounterValue = setFirmName(spreadsheet, xssfCellStylfirmname, xssfCellStyleborder, RowCounter, taxAppliedFrom);

                } else {
                    newRowCounterValue = setIdDate(spreadsheet, RowCounter, taxAppliedFrom);
                }

                // Each section writer takes the row index to start from and returns the last row
                // it used. Reordering these calls changes the layout of every section after it.
                newRowCounterValue = setLable(spreadsheet, xssfCellStyle3, xssfCellStyleborder, newRowCounterValue);
                newRowCounterValue = setCustomerDetail(spreadsheet, xssfCellStyleborder, newRowCounterValue);
                newRowCounterValue = setShippingBillingCity(spreadsheet, xssfCellStyleborder, newRowCounterValue);
                newRowCounterValue = setShippingBillingZipCode(spreadsheet, xssfCellStyleborder, newRowCounterValue);
                newRowCounterValue = setShippingBillingState(spreadsheet, xssfCellStyleborder, newRowCounterValue);
                newRowCounterValue = setShippingBillingCountry(spreadsheet, xssfCellStyleborder, newRowCounterValue);

                if (configurationData.getProductBarcode() || configurationData.getProductCode()) {
                    newRowCounterValue = setOrderItemLable(spreadsheet, xssfCellStyle6, xssfCellStyleborder, xssfCellStyle7, xssfCellStyle4, newRowCounterValue);
                } else {
                    newRowCounterValue = setOrderItemNoCodeLable(spreadsheet, xssfCellStyle6, xssfCellStyleborder, xssfCellStyle7, xssfCellStyle4, newRowCounterValue);
                }
                newRowCounterValue = setOrderProduct(spreadsheet, xssfCellStyle5, xssfCellStyleborder, xssfCellStylBorder, newRowCounterValue);

                String totalAmount = order.getTotalAmount();
                Boolean isOrderTotalPresent = false;
                newRowCounterValue = setOrderTotal(spreadsheet, xssfCellStyle3, xssfCellStyleborder, xssfCellStylBorder, newRowCounterValue, totalAmount, xssfCellStyle7, isOrderTotalPresent, xssfCellStyle6);
                // The +2 and +1 offsets leave blank rows between sections.
                newRowCounterValue = setAmountInWords(spreadsheet, xssfCellStyle6, xssfCellStyleborder, xssfCellStylBorder, totalAmount, newRowCounterValue + 2);
                newRowCounterValue = setOrderAttribute(spreadsheet, xssfCellStyleborder, xssfCellStyle6, xssfCellStylBorder, newRowCounterValue + 2);

                if (order.getNote().trim().equals("") && order.getNote().trim().equals("null") && configurationData.getFirmSignature()) {
                    newRowCounterValue = newRowCounterValue + 2;
                } else {
                    newRowCounterValue = setComment(spreadsheet, xssfCellStyleborder, xssfCellStyle6, xssfCellStylBorder, newRowCounterValue + 1, workbook, xssfCellStylfirmname);
                }
                if (configurationData.getFirmNameVisible() && objExtraViewModel.getFirmDetail().getFirmLogo() != null && !objExtraViewModel.getFirmDetail().getFirmLogo().equals("")) {
                    getFirmImageExcel(workbook, spreadsheet, objExtraViewModel.getFirmDetail().getFirmLogo(), 3, 1, 6, 4);
                }

                thankYouRowCounter = newRowCounterValue + 2;
                setThankYou(spreadsheet, xssfCellStyle2, thankYouRowCounter);

                //write this workbook in excel file.
                writeToFile(workbook, fileOutputStream, fileName);
                // The authority must match the FileProvider declared in the app manifest, or
                // getUriForFile throws.
                Uri contentUri = FileProvider.getUriForFile(MainActivity.instance, "com.elveren.sales_assistant", file);
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType(getString(R.string.application_excel));
                sharingIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                startActivity(Intent.createChooser(sharingIntent, getString(R.string.shareExcelusing_excel)));
            }

        } catch (IOException e) {
            Log.d("file is created", "" + e);
            e.printStackTrace();
        }
        return fileName;
    }

    private int setOrderTotal(HSSFSheet spreadsheet, HSSFCellStyle style, HSSFCellStyle stylebill, HSSFCellStyle stylebill1, int RowCounter, String amount, HSSFCellStyle style2, Boolean totalAmount, HSSFCellStyle stylebill2) {
        int totalCounter;
        // The totals block starts two rows below the last product row. The row at that index is
        // created even when nothing is written to it.
        totalCounter = RowCounter + 2;
        Log.d("totalCounter", "" + totalCounter);
        HSSFRow row = spreadsheet.createRow(totalCounter);
        // amount must not be null, because equals is called on it before any null check. When it
        // is "0", the whole block is skipped and RowCounter + 2 is returned.
        if (!amount.equals("0")) {
            Double totalTaxAmount = 0.0;
            String shippingAmount = "";
            String discountAmount = "";
            String shippingName = "";
            String finalKey = "";
            Integer counterNumber = 0;
            Integer.valueOf(0);
            ArrayList<OrderTotalDetail> orderTotalDetailList = objOrderViewModel.getAllOrderTotalDetail(orderIdSeries, quoteId);
            ArrayList<OrderTotalItemDetail> itemDetailList = objOrderViewModel.getAllOrderTotalItemDetail(orderIdSeries, quoteId);
            if (orderTotalDetailList.size() > 0) {
                for (int count = 0; count < orderTotalDetailList.size(); count++) {
                    // Entries are sorted by case-sensitive substring. Keys containing "TAX" are
                    // handled in the tax loops below. A "Discount" key or a "SHIPPING AND
                    // HANDLING" key each keep only their last match. Any other key becomes a
                    // generic total line further down.
                    if (!orderTotalDetailList.get(count).getKey().contains("TAX")) {
                        if (orderTotalDetailList.get(count).getKey().contains("Discount")) {
                            discountAmount = orderTotalDetailList.get(count).getKeyAmount();
                        } else if (orderTotalDetailList.get(count).getKey().contains("SHIPPING AND HANDLING")) {
                            shippingName = getSubString(orderTotalDetailList.get(count).getKey());
                            shippingAmount = orderTotalDetailList.get(count).getKeyAmount();
                        }
                    }

                }
            }

            // Without a currency symbol, only the header form of the total is written. With a
            // symbol but no grand total, or a grand total of "0", only the label form is written.
            if (order.getCurrencySymbol() != null && !order.getCurrencySymbol().equals("")) {
                if (order.getGrandTotalAmount() != null && !order.getGrandTotalAmount().equals("0")) {
                    if (discountAmount.equals("")) {
                        if (amount != null && !amount.equals("0")) {
                            // The return value is not used, so the counter stays on totalCounter.
                            // Each following helper shown here adds one before it creates its row.
                            setTotalAmount(spreadsheet, stylebill, style, stylebill1, totalCounter, amount);
                        }
                        if (shippingAmount != null && !shippingAmount.equals("")) {

                            totalCounter = setShippingAmount(spreadsheet, stylebill, style, stylebill1, totalCounter, discountAmount, shippingName, shippingAmount, totalTaxAmount);


                        }


                        // When tax is product based, the tax lines come from the per-item detail
                        // list and are followed by a tax total row. Otherwise they come from the
                        // order-level list, with no tax total row.
                        if (order.getProductBasedTax().equals("1")) {

                            if (itemDetailList.size() > 0) {
                                for (int counter = 0; counter < itemDetailList.size(); counter++) {
                                    if (itemDetailList.get(counter).getKey().contains("TAX")) {
                                        finalKey = itemDetailList.get(counter).getKey();
                                        int index = itemDetailList.get(counter).getKey().indexOf(":");
                                        // The label is the text after the first colon, so "TAX:VAT
                                        // 5%" gives "VAT 5%". With no colon, indexOf returns -1
                                        // and substring(0) keeps the whole key.
                                        finalKey = finalKey.substring(index + 1, finalKey.length());
                                        Log.d("finalKey", "::" + finalKey);
                                        String value = order.getCurrencySymbol() + " " + itemDetailList.get(counter).getKeyAmount();
                                        totalCounter = setTaxValue(spreadsheet, stylebill, style, stylebill1, totalCounter, shippingAmount, shippingName, discountAmount, finalKey, value);


                                    }
                                }
                                totalCounter = setTotalTaxAmount(spreadsheet, style, stylebill, stylebill1, totalCounter);
                            }
                        } else {
                            if (orderTotalDetailList.size() > 0) {
                                for (int counter = 0; counter < orderTotalDetailList.size(); counter++) {
                                    if (orderTotalDetailList.get(counter).getKey().contains("TAX")) {
                                        finalKey = orderTotalDetailList.get(counter).getKey();
                                        int index = orderTotalDetailList.get(counter).getKey().indexOf(":");
                                        finalKey = finalKey.substring(index + 1, finalKey.length());
                                        Log.d("finalKey", "::" + finalKey);
                                        String value = order.getCurrencySymbol() + " " + orderTotalDetailList.get(counter).getKeyAmount();
                                        totalCounter = setTaxValue(spreadsheet, stylebill, style, stylebill1, totalCounter, shippingAmount, shippingName, discountAmount, finalKey, value);
                                    }

                                }
                            }
                        }
                        if (orderTotalDetailList.size() > 0) {
                            for (int counter = 0; counter < orderTotalDetailList.size(); counter++) {
                                if (!orderTotalDetailList.get(counter).getKey().contains("TAX")) {
                                    if (!orderTotalDetailList.get(counter).getKey().contains("SHIPPING AND HANDLING") && !orderTotalDetailList.get(counter).getKey().contains("Discount")) {
                                        String orderTotalName = orderTotalDetailList.get(counter).getKey();
                                        String orderTotalNameValue = orderTotalDetailList.get(counter).getKeyValue();
                                        totalCounter = setOrderTotalAmount(spreadsheet, stylebill, style, stylebill1, totalCounter, shippingAmount, shippingName, discountAmount, totalTaxAmount, orderTotalName, orderTotalNameValue);
                                        // This only changes the local copy of the flag, so the
                                        // caller's isOrderTotalPresent stays false. The flag is
                                        // read by setGrandAmount below.
                                        totalAmount = true;
                                    }
                                }

                            }
                        }
                    } else {
                        if (amount != null && !amount.equals("0")) {
                            setTotalAmount(spreadsheet, stylebill, style, stylebill1, totalCounter, amount);
                        }

                        // A discount row appears only when the amount is neither empty nor "0".
                        // Its row comes before the shipping and tax rows.
                        if (discountAmount != null && (!discountAmount.equals("") && !discountAmount.equals("0"))) {
                            totalCounter = setDiscountAmount(spreadsheet, stylebill, stylebill1, totalCounter, discountAmount, style);
                        }
                        if (shippingAmount != null && !shippingAmount.equals("")) {

                            totalCounter = setShippingAmount(spreadsheet, stylebill, style, stylebill1
                                    , totalCounter, discountAmount, shippingName, shippingAmount, totalTaxAmount);


                        }
                        if (order.getProductBasedTax().equals("1")) {
                            if (itemDetailList.size() > 0) {
                                for (int counter = 0; counter < itemDetailList.size(); counter++) {
                                    if (itemDetailList.get(counter).getKey().contains("TAX")) {

                                        finalKey = itemDetailList.get(counter).getKey();
                                        int index = itemDetailList.get(counter).getKey().indexOf(":");
                                        finalKey = finalKey.substring(index + 1, finalKey.length());
                                        Log.d("finalKey", "::" + finalKey);
                                        String value = order.getCurrencySymbol() + " " + itemDetailList.get(counter).getKeyAmount();
                                        totalCounter = setTaxValue(spreadsheet, stylebill, style, stylebill1, totalCounter, shippingAmount, shippingName, discountAmount, finalKey, value);
                                    }

                                }
                                totalCounter = setTotalTaxAmount(spreadsheet, style, stylebill, stylebill1, totalCounter);
                            }
                        } else {
                            if (orderTotalDetailList.size() > 0) {
                                for (int counter = 0; counter < orderTotalDetailList.size(); counter++) {
                                    if (orderTotalDetailList.get(counter).getKey().contains("TAX")) {

                                        finalKey = orderTotalDetailList.get(counter).getKey();
                                        int index = orderTotalDetailList.get(counter).getKey().indexOf(":");
                                        finalKey = finalKey.substring(index + 1, finalKey.length());
                                        Log.d("finalKey", "::" + finalKey);
                                        String value = order.getCurrencySymbol() + " " + orderTotalDetailList.get(counter).getKeyAmount();
                                        totalCounter = setTaxValue(spreadsheet, stylebill, style, stylebill1, totalCounter, shippingAmount, shippingName, discountAmount, finalKey, value);
                                    }


                                }
                            }
                        }

                        if (orderTotalDetailList.size() > 0) {
                            for (int counter = 0; counter < orderTotalDetailList.size(); counter++) {
                                if (!orderTotalDetailList.get(counter).getKey().contains("TAX")) {
                                    if (!orderTotalDetailList.get(counter).getKey().contains("SHIPPING AND HANDLING") && !orderTotalDetailList.get(counter).getKey().contains("Discount")) {
                                        String orderTotalName = orderTotalDetailList.get(counter).getKey();
                                        String orderTotalNameValue = orderTotalDetailList.get(counter).getKeyValue();
                                        totalCounter = setOrderTotalAmount(spreadsheet, stylebill, style, stylebill1, totalCounter, shippingAmount, shippingName, discountAmount, totalTaxAmount, orderTotalName, orderTotalNameValue);
                                        totalAmount = true;
                                    }
                                }

                            }
                        }
                    }
                    if (counterNumber == 0) {

                        totalCounter = setGrandAmount(spreadsheet, style, stylebill, stylebill1, totalCounter, discountAmount, totalTaxAmount, totalAmount);

                    } else {
                        totalCounter = setGrandAmount(spreadsheet, style, stylebill, stylebill1, totalCounter, discountAmount, totalTaxAmount, totalAmount);

                    }
                } else {
                    totalCounter = setTotalAmountLable(spreadsheet, stylebill, stylebill1, totalCounter, amount, style);

                }
            } else {
                totalCounter = setTotalAmountHeader(spreadsheet, stylebill, stylebill1, totalCounter, amount, style);

            }
            Log.d("totalCounter", "" + totalCounter);
        }

        return totalCounter;
    }

    /**
     * Writes one generic total line. The name is shown as is, and the value is formatted with the
     * order's currency symbol.
     */
    private Integer setOrderTotalAmount(HSSFSheet spreadsheet, HSSFCellStyle stylebill2, HSSFCellStyle style, HSSFCellStyle stylebill1, int totalCounter, String shippingAmount, String shippingName, String discountAmount, Double amount, String orderTotalName, String orderTotalNameValue) {
        totalCounter = totalCounter + 1;
        HSSFRow row = spreadsheet.createRow(totalCounter);
        // The label spans columns 5–7 and the value sits in column 8. This matches the nine-column
        // width set by the title merge in row 0.
        spreadsheet.addMergedRegion(new CellRangeAddress(
                totalCounter, totalCounter, //first and last row (0-based)
                5, 7  //first and last column (0-based)
        ));
        HSSFCell cell = row.createCell(5);
        cell.setCellStyle(style);
        cell.setCellValue(orderTotalName);

        // Cells 6 and 7 hold no value. They are created only so their style's borders show across
        // the whole merged span.
        cell = row.createCell(6);
        cell.setCellStyle(stylebill2);
        cell = row.createCell(7);
        cell.setCellStyle(stylebill2);
        cell = row.createCell(8);
        cell.setCellStyle(stylebill1);
        cell.setCellValue(order.getCurrencySymbol() + " " + objFragmentHelper.getConvertedPrice(orderTotalNameValue));
        return totalCounter;
    }

    /**
     * Callers pass (style, stylebill, stylebill1), so the label cell here gets the same style as
     * the label cells written by setTaxValue and setOrderTotalAmount.
     */
    private int setTotalTaxAmount(HSSFSheet spreadsheet, HSSFCellStyle stylebill2, HSSFCellStyle style, HSSFCellStyle stylebill1, Integer totalCounter) {
        Double totalTaxAmount = objOrderViewModel.getTotalTaxAmount(orderIdSeries, orderIdNo);
        String finalTax = "";
        // The counter moves on even when the tax total is zero and no row is created, so a zero
        // total still leaves one blank row in the totals block.
        totalCounter = totalCounter + 1;
        if (totalTaxAmount != 0) {
            HSSFRow row = spreadsheet.createRow(totalCounter);
            spreadsheet.addMergedRegion(new CellRangeAddress(
                    totalCounter, totalCounter, //first and last row (0-based)
                    5, 7  //first and last column (0-based)
            ));
            finalTax = getActivity().getString(R.string.tax_total) + " (" + order.getCurrencySymbol() + " " + objFragmentHelper.getConvertedPrice(String.valueOf(totalTaxAmount)) + ")";
            HSSFCell cell = row.createCell(5);

            cell.setCellStyle(stylebill2);
            cell.setCellValue(finalTax);
            cell = row.createCell(6);
            cell.setCellStyle(style);
            cell = row.createCell(7);
            cell.setCellStyle(style);
            cell = row.createCell(8);
            cell.setCellStyle(stylebill1);
            cell.setCellValue("");
        }

        return totalCounter;
    }

    /**
     * Writes one tax line. finalValue already includes the currency symbol.
     */
    private Integer setTaxValue(HSSFSheet spreadsheet, HSSFCellStyle stylebill2, HSSFCellStyle style, HSSFCellStyle stylebill1, int totalCounter, String shippingAmount, String shippingName, String discountAmount, String finalTax, String finalValue) {
        totalCounter = totalCounter + 1;
        HSSFRow row = spreadsheet.createRow(totalCounter);
        // Each call uses a fresh row index one past the previous one, so merged regions in the
        // totals block never overlap.
        spreadsheet.addMergedRegion(new CellRangeAddress(
                totalCounter, totalCounter, //first and last row (0-based)
                5, 7  //first and last column (0-based)
        ));
        HSSFCell cell = row.createCell(5);
        cell.setCellStyle(style);
        cell.setCellValue(finalTax);

        cell = row.createCell(6);
        cell.setCellStyle(stylebill2);
        cell = row.createCell(7);
        cell.setCellStyle(stylebill2);
        cell = row.createCell(8);
        cell.setCellStyle(stylebill1);
        cell.setCellValue(finalValue);
        return totalCounter;
    }

}
