package com.elveren.sales_assistant.Core.Cart.View.Fragment;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.SetGetOrderProduct;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment.FragmentStandardOrder;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.util.CellRangeAddress;

/**
 * Cart screen that prints the current order to a Bluetooth printer through mmOutputStream and
 * exports it as a shared .xls sheet. The printer socket is the static
 * FragmentStandardOrder.mmSocket, so this fragment and that one share one connection.
 */
public class FragmentCart extends Fragment implements View.OnClickListener, Serializable, AdapterView.OnItemSelectedListener {


    // region Declaration
    private String billingAddresForNewOrder;
    private String contactNo;
    EditText etComment;
    private BluetoothDevice mmDevice;
    private ExtraViewModel objExtraViewModel;
    FragmentHelper objFragmentHelper;
    ShoppingCart objShoppingCart;
    private String orderDate;
    private Integer orderIdNo;
    private String orderIdSeries;
    ArrayList<Product> productList;
    private SetGetPartyName setGetPartyName;
    private SetGetConfig configurationData = null;
    public OutputStream mmOutputStream = null;
    public InputStream mmInputStream = null;
    // endregion

    private void printView() {
        ArrayList<SetGetOrderProduct> arrayProductList = FragmentCart.this.getSelectedProductList();
        String firmName;
        String firmAddress;
        String firmContactNo;
        String firmEmailId;
        String strGSTNo;
        // The firm header block, including its closing rule line, prints only when firm details
        // exist. Each field inside it is skipped when null or empty.
        if (objExtraViewModel.getFirmDetail() != null) {
            if (objExtraViewModel.getFirmDetail().getFirmName() != null && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {
                firmName = objExtraViewModel.getFirmDetail().getFirmName();
                printCustom(firmName, 2, 1);
            }
            firmAddress = getFirmAddress(objExtraViewModel);
            if (firmAddress != null && !firmAddress.equals("")) {
                printCustom(firmAddress, 0, 1);
            }
            if (objExtraViewModel.getFirmDetail().getFirmContactNo() != null && !objExtraViewModel.getFirmDetail().getFirmContactNo().equals("")) {
                firmContactNo = objExtraViewModel.getFirmDetail().getFirmContactNo();
                printCustom(firmContactNo, 0, 1);
            }
            if (objExtraViewModel.getFirmDetail().getFirmEmail() != null && !objExtraViewModel.getFirmDetail().getFirmEmail().equals("")) {
                firmEmailId = objExtraViewModel.getFirmDetail().getFirmEmail();
                printCustom(firmEmailId, 0, 1);
            }
            if (objExtraViewModel.getFirmDetail().getGstNo() != null && !objExtraViewModel.getFirmDetail().getGstNo().equals("")) {
                strGSTNo = objExtraViewModel.getFirmDetail().getTaxType() + " : " + objExtraViewModel
                        .getFirmDetail().getGstNo();
                printCustom(strGSTNo, 0, 1);
            }
            printCustom("________________________________", 0, 1);
        }
        printCustom(getActivity().getString(R.string.order_header), 2, 1);

        printCustom("", 0, 0);
        // The series and number are joined with no separator. For example, series "SO" and number
        // 15 give "#SO15".
        String orederIdDateValue = getActivity().getString(R.string.id) + ":" + "#" + orderIdSeries + orderIdNo;
        String dateHeaderWithValue = getActivity().getString(R.string.date) + objFragmentHelper.getCustomDateWithNoTime(orderDate);

        leftRightAlign(orederIdDateValue, dateHeaderWithValue);

        String customerName = setGetPartyName.getPartyName();
        printCustom(customerName, 0, 0);

        String cityName = setGetPartyName.getCity();
        printCustom(cityName, 0, 0);

        String customerContactNo = "";
        // Only a non-empty contact number is printed. The value is read without a null check, so
        // getContactNo() must not return null here.
        if (!setGetPartyName.getContactNo().equals("")) {
            customerContactNo = setGetPartyName.getContactNo();
            printCustom(customerContactNo, 0, 0);
        }

        if (billingAddresForNewOrder != null && !billingAddresForNewOrder.equals("")) {
            String BillingAddHedaer = getActivity().getString(R.string.address) + ":";
            printCustom(BillingAddHedaer, 0, 0);
            printCustom(billingAddresForNewOrder, 0, 0);
        }
        printNewLine();
        leftRightAlign(getActivity().getString(R.string.product_name_head), getActivity().getString(R.string.amount));
        String anountHeader = getActivity().getString(R.string.qty_hint) + " " + getString(R.string.unit) + " " + getString(R.string.price);
        printText(anountHeader);
        printNewLine();
        printCustom("________________________________", 0, 1);

        // An empty list prints no item rows, and the rule lines and totals still follow.
        if (arrayProductList.size() > 0)
            for (int counter = 0; counter < arrayProductList.size(); counter++) {
                printNewLine();
                String firstHalfLine = arrayProductList.get(counter).getShortName().trim();
                String secondHalfLine = " = " + arrayProductList.get(counter).getAmount();

                // This builds twelve spaces by replacing the twelve '\0' chars of a fresh array.
                // The name takes the left side, and the amount goes on the next line with the
                // quantity, unit and rate.
                String space = new String(new char[12]).replace("\0", " ");
                leftRightAlign(firstHalfLine, space);

                String productDetail = arrayProductList.get(counter).getQty() + " " + arrayProductList.get(counter).getUnitOfMeasurement() + " " + arrayProductList.get(counter).getRate();
                leftRightAlign(productDetail, secondHalfLine);
                printNewLine();
            }

        printCustom("_______________________________", 0, 1);

        if (objShoppingCart.getSalesTotalAmount() != null && !objShoppingCart.getSalesTotalAmount().equals("")) {
            leftRightAlign(getActivity().getString(R.string.total_amount), objShoppingCart.getSalesTotalAmount());
        }
        if (objShoppingCart.getSalesTotalQty() != null && !objShoppingCart.getSalesTotalQty().equals("")) {
            leftRightAlign(getActivity().getString(R.string.total_qty), objShoppingCart.getSalesTotalQty());
        }
        // A weight or volume of exactly "0" is treated like a missing value and left off the slip.
        if (objShoppingCart.getSalesTotalWeight() != null && !objShoppingCart.getSalesTotalWeight().equals("") && !objShoppingCart.getSalesTotalWeight().equals("0")) {
            leftRightAlign(getActivity().getString(R.string.total_weight), objShoppingCart.getSalesTotalWeight());
        }
        if (objShoppingCart.getSalesTotalVolume() != null && !objShoppingCart.getSalesTotalVolume().equals("") && !objShoppingCart.getSalesTotalVolume().equals("0")) {
            leftRightAlign(getActivity().getString(R.string.total_volume), objShoppingCart.getSalesTotalVolume());
        }
        printCustom("_______________________________", 0, 1);
        printCustom(getActivity().getString(R.string.thank_you), 2, 1);
        printNewLine();
        printNewLine();


        // Flush before closing so buffered bytes reach the printer. The finally block always ends
        // the connection after one print.
        try {
            mmOutputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Streams and socket are closed only while the shared socket is set. It is then
            // cleared, so the next print has to open a new connection.
            if (FragmentStandardOrder.mmSocket != null) {
                try {
                    mmOutputStream.close();
                    mmInputStream.close();

                    FragmentStandardOrder.mmSocket.close();
                    FragmentStandardOrder.mmSocket = null;

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both the try and the finally release the printer. After the try clears mmSocket, the
        // socket part of the finally is skipped. The stream fields are not cleared, so they are
        // closed a second time.
        try {
            if (mmOutputStream != null) {
                try {
                    mmOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (mmInputStream != null) {
                try {
                    mmInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (FragmentStandardOrder.mmSocket != null) {
                try {
                    FragmentStandardOrder.mmSocket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                mmDevice = null;
                FragmentStandardOrder.mmSocket = null;
            }
        } finally {
            if (mmOutputStream != null) {
                try {
                    mmOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (mmInputStream != null) {
                try {
                    mmInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (FragmentStandardOrder.mmSocket != null) {
                try {
                    FragmentStandardOrder.mmSocket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                mmDevice = null;
                FragmentStandardOrder.mmSocket = null;
            }
        }
    }

    /**
     * Joins the non-empty parts with ", " in the order address, city, zip, state, country. For
     * example, "A", "", "B", "", "C" gives "A, B, C", and all parts empty gives "". trim() runs
     * before the null checks, so each getter must return non-null.
     */
    private String getFirmAddress(ExtraViewModel objExtraViewModel) {
        String firmAddress = objExtraViewModel.getFirmDetail().getFirmAddress().trim();
        String city = objExtraViewModel.getFirmDetail().getFirmCity().trim();
        String zipCode = objExtraViewModel.getFirmDetail().getFirmZipCode().trim();
        String state = objExtraViewModel.getFirmDetail().getFirmState().trim();
        String country = objExtraViewModel.getFirmDetail().getFirmCountry().trim();
        String address = "";
        if (firmAddress != null && !firmAddress.equals("")) {
            address = firmAddress;
        }

        if (city != null && !city.equals("")) {
            if (address.trim().equals(""))
                address = city;
            else
                address = address + ", " + city;
        }
        if (zipCode != null && !zipCode.equals("")) {
            if (address.trim().equals(""))
                address = zipCode;
            else
                address = address + ", " + zipCode;
        }
        if (state != null && !state.equals("")) {
            if (address.trim().equals(""))
                address = state;
            else
                address = address + ", " + state;
        }
        if (country != null && !country.equals("")) {
            if (address.trim().equals(""))
                address = country;
            else
                address = address + ", " + country;
        }
        return address;
    }

    // region Excel Order
    private String saveShareExcel() {

        String filename = "";
        try {
            // The sheet is written to the app-specific external directory "Sales
            // Assist/SalesOrderExcel".
            File fileSubDirectory = getContext().getExternalFilesDir("Sales Assist" + "/" + "SalesOrderExcel");
            File subDir = new File(String.valueOf(fileSubDirectory));

            String dateTime = new FragmentHelper(MainActivity.instance).getDateForFile();
            filename = "SalesOrder" + dateTime + "#" + orderIdSeries + orderIdNo + ".xls";
            File file = new File(subDir, filename);
            file.setReadable(true);
            file.setExecutable(true);
            file.setWritable(true);
            // On a name clash, "(n)" is appended, counting up from 1 until an unused name is
            // found. The retry names also put a space after "SalesOrder", while the first name has
            // none.
            int fileNum = 1;
            while (file.exists()) {
                filename = "SalesOrder" + " " + dateTime + "#" + orderIdSeries + orderIdNo + "(" + fileNum + ").xls";
                file = new File(subDir, filename);
                fileNum++;
            }

            // Opening the file for writing creates it if needed. The workbook bytes themselves go
            // through objStream.
            FileWriter myFile = new FileWriter(file);

            MediaScannerConnection.scanFile(MainActivity.instance, new String[]{file.toString()}, null, null);
            BufferedWriter objWriter = new BufferedWriter(myFile);

            FileOutputStream objStream = new FileOutputStream(file);

            createExcelTables(filename, objStream);
            // The authority string must match the FileProvider declared for the app, or
            // getUriForFile throws.
            Uri uri = FileProvider.getUriForFile(MainActivity.instance, "com.elveren.sales_assistant", file);

            Intent sharingIntent = new Intent(Intent.ACTION_SEND);

            sharingIntent.setType(getString(R.string.application_excel));
            sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(sharingIntent, getString(R.string.shareExcelusing_excel)));
        } catch (IOException e) {
            Log.d("file is created", e + "");
            e.printStackTrace();
        }
        // Returns the last name tried. If an IOException occurs, no share is started and that name
        // is still returned.
        return filename;
    }

    /**
     * Builds the sheet top to bottom. Each set* helper takes the next free row index and returns
     * the index to continue from, so the call order is the row order.
     */
    private void createExcelTables(String filename, FileOutputStream objStream) throws IOException {
        HSSFCell cell = null;
        int firmNameCounterValueCommentBillingAdd = 0;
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

        int firmNameCounterValue = 1;

        // Row 0 is the title row, merged across columns 0 to 8. That is the same width that later
        // merged rows use.
        HSSFRow row = spreadsheet.createRow(0);
        row.setHeight((short) 400);
        cell = row.createCell(firmNameCounterValueCommentBillingAdd);
        cell.setCellValue(getString(R.string.Sales_order));
        cell.setCellStyle(style2);
        spreadsheet.addMergedRegion(new CellRangeAddress(0, //first row (0-based)
                0, //last row  (0-based)
                firmNameCounterValueCommentBillingAdd, //first column (0-based)
                8  //last column  (0-based)
        ));
        // The column passed to the firm-name or id/date row is 6 when a delivery date is set, and
        // 7 otherwise.
        int column = 7;
        if (FragmentStandardOrder.deliveryDate != null && !FragmentStandardOrder.deliveryDate.equals("")) {
            column = 6;
        }
        // When the firm name is visible and non-empty, setFirmName lays out the header. Otherwise
        // only the id and date rows are written.
        if (configurationData.getFirmNameVisible() && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {
            firmNameCounterValue = setFirmName(spreadsheet, style10, styleborder, firmNameCounterValue, column);
        } else {
            firmNameCounterValue = setIdDate(spreadsheet, firmNameCounterValue, column);
        }

        firmNameCounterValue = setLable(spreadsheet, style3, styleborder, firmNameCounterValue);

        firmNameCounterValue = setCustomerDetail(spreadsheet, styleborder, firmNameCounterValue);

        firmNameCounterValue = setShippingBillingCity(spreadsheet, styleborder, firmNameCounterValue);

        firmNameCounterValue = setShippingBillingZipCode(spreadsheet, styleborder, firmNameCounterValue);

        firmNameCounterValue = setShippingBillingState(spreadsheet, styleborder, firmNameCounterValue);

        firmNameCounterValue = setShippingBillingCountry(spreadsheet, styleborder, firmNameCounterValue);

        // Layout of the item header row depends on the config: one layout when neither barcode nor
        // product code is shown, and the other when either is.
        if (!configurationData.getProductBarcode() && !configurationData.getProductCode()) {
            firmNameCounterValue = setOrderItemNoCodeLable(spreadsheet, style6, styleborder, style7, style4, firmNameCounterValue, configurationData.getUOMVisible());
        } else {
            firmNameCounterValue = setOrderItemLable(spreadsheet, style6, styleborder, style7, style4, firmNameCounterValue, configurationData.getUOMVisible());
        }

        firmNameCounterValue = setOrderProduct(spreadsheet, style5, styleborder, stylborder, firmNameCounterValue);

        String orderTotal = objShoppingCart.getSalesTotalAmount();

        Boolean isOrderTotalPresent = false;
        firmNameCounterValue = setOrderTotal(spreadsheet, style3, styleborder, stylborder, firmNameCounterValue, orderTotal, style7, isOrderTotalPresent, style6);
        // The fixed offsets here and below leave blank rows between blocks. Changing them shifts
        // every later block, including the logo anchor and the thank-you row.
        firmNameCounterValue = firmNameCounterValue + 3;

        firmNameCounterValue = setAmountInWords(spreadsheet, style6, styleborder, stylborder, orderTotal, firmNameCounterValue);
        firmNameCounterValue = firmNameCounterValue + 2;

        if (!etComment.getText().toString().trim().equals("") || !etComment.getText().toString().trim().equals("null") || !configurationData.getFirmSignature()) {
            firmNameCounterValue = firmNameCounterValue + 1;
            firmNameCounterValue = setComment(spreadsheet, styleborder, style6, stylborder, firmNameCounterValue, workbook, style10);
        } else {
            firmNameCounterValue = firmNameCounterValue + 2;
        }

        if (configurationData.getFirmNameVisible() && objExtraViewModel.getFirmDetail().getFirmLogo() != null && !objExtraViewModel.getFirmDetail().getFirmLogo().equals("")) {
            getFirmImageExcel(workbook, spreadsheet, objExtraViewModel.getFirmDetail().getFirmLogo(), 3, 1, 6, 4);
        }

        firmNameCounterValue = firmNameCounterValue + 2;
        setThankYou(spreadsheet, style2, firmNameCounterValue);

        // The workbook is written only after every row and style exists. Nothing is on disk before
        // this call.
        writeToFile(workbook, objStream, filename);

    }

    /**
     * Writes a label in column 0 and the total in words in column 2, which is merged through
     * column 8. Returns the same row index, and the caller adds the spacing.
     */
    private int setAmountInWords(HSSFSheet spreadsheet, HSSFCellStyle style6, HSSFCellStyle styleborder, HSSFCellStyle stylborder, String orderTotal, int firmNameCounterValue) {
        HSSFRow row;
        HSSFCell cell;
        row = spreadsheet.createRow(firmNameCounterValue);
        cell = row.createCell(0);
        String amountInWords = objExtraViewModel.getActiveCurrency().getCurrencySymbol();
        cell.setCellValue(getString(R.string.amount_in_words) + "(" + amountInWords + ") : ");
        cell.setCellStyle(style6);
        cell = row.createCell(1);
        cell.setCellStyle(stylborder);
        cell = row.createCell(2);
        cell.setCellStyle(styleborder);
        // borderCell creates columns 1 and 3 to 8 again, but not column 2. The cell local still
        // refers to the words cell after this call.
        borderCell(styleborder, row);
        // Thousands separators are stripped before parsing. For example, "1,250.50" becomes
        // "1250.50".
        if (orderTotal.contains(",")) {
            orderTotal = orderTotal.replace(",", "");
        }
        getExcelAmountWords(cell, orderTotal);
        spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, //first row (0-based)
                firmNameCounterValue, //last row  (0-based)
                2, //first column (0-based)
                8  //last column  (0-based)
        ));
        return firmNameCounterValue;
    }

    private void borderCell(HSSFCellStyle styleborder, HSSFRow row) {
        HSSFCell cell = row.createCell(1);
        cell.setCellStyle(styleborder);
        cell = row.createCell(3);
        cell.setCellStyle(styleborder);
        cell = row.createCell(4);
        cell.setCellStyle(styleborder);
        cell = row.createCell(5);
        cell.setCellStyle(styleborder);
        cell = row.createCell(6);
        cell.setCellStyle(styleborder);
        cell = row.createCell(7);
        cell.setCellStyle(styleborder);
        cell = row.createCell(8);
        cell.setCellStyle(styleborder);
    }

    /**
     * Expects plain digits with at most one '.' and each part within int range. Anything else
     * throws NumberFormatException from parseInt. For example, "1250.50" gives convert(1250) + "
     * point " + convert(50).
     */
    private void getExcelAmountWords(HSSFCell cell, String orderTotal) {
        if (orderTotal.contains(".")) {
            String test[] = orderTotal.split("\\.");
            int preDecimal = Integer.parseInt(test[0]);
            int postDecimal = Integer.parseInt(test[1]);

            String converter;

            // A zero fraction is dropped. For example, "100.00" is written as convert(100) alone.
            if (postDecimal == 0) {
                converter = convert(preDecimal);
                cell.setCellValue(converter);
            } else {
                preDecimal = Integer.parseInt(test[0]);
                postDecimal = Integer.parseInt(test[1]);
                String converterA = convert(preDecimal);
                String converterB = convert(postDecimal);
                converter = converterA + " point " + converterB;

                cell.setCellValue(converter);
            }
        } else {
            Integer orderTotalAmt = Integer.valueOf(orderTotal);
            String converter = convert(orderTotalAmt);
            cell.setCellValue(converter);
        }
    }
    // endregion

}
