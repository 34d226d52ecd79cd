package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.Customer.View.Fragment.CustomerSearchableSpinner;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.ClientAnchor;
import org.apache.poi.ss.usermodel.CreationHelper;
import org.apache.poi.ss.usermodel.Drawing;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.util.IOUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentStandardOrder extends Fragment implements View.OnClickListener, SearchView.OnQueryTextListener, SearchView.OnCloseListener, AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener {

    private String currencySymbol;
    public static String orderDate;
    private Integer orderIdNo;
    private String orderIdSeries;
    private String comment;
    EditText etOrderOfComment;
    ShoppingCart objShoppingCart;
    private SetGetPartyName setGetPartyName;

    public CustomerSearchableSpinner nameSpinner;
    private ExtraViewModel objExtraViewModel;


    /**
     * Returns the row it wrote, not the next free row. A caller writing below it must add 1 first.
     */
    private int setThankYou(HSSFSheet spreadsheet, HSSFCellStyle style2,int thankYouRowCounter){
        int thankYouCounter = thankYouRowCounter;
        HSSFCell cell = spreadsheet.createRow(thankYouCounter).createCell(2);
        cell.setCellValue(getString(R.string.thank_you));
        cell.setCellStyle(style2);
        // Stretches the thank-you text across columns 2 to 6.
        spreadsheet.addMergedRegion(new CellRangeAddress(thankYouCounter, thankYouCounter, 2, 6));

        return  thankYouCounter;
    }

    private HSSFFont getXssfFont(HSSFWorkbook workbook){
        HSSFFont font = workbook.createFont();
        font.setFontHeightInPoints((short) 10);
        font.setFontName("IMPACT");
        font.setColor((short) 8);

        return  font;
    }


    private HSSFCellStyle getXssfCellStyleBorder(HSSFWorkbook workbook,short aligmentCode){
        HSSFCellStyle stylborder = workbook.createCellStyle();
        stylborder.setBorderBottom((short) 7);
        stylborder.setBorderLeft((short) 7);
        stylborder.setBorderRight((short) 7);
        stylborder.setBorderTop((short) 7);
        stylborder.setAlignment(aligmentCode);

        return  stylborder;
    }

    private HSSFCellStyle getXssfCellStyle(HSSFWorkbook workbook){
        HSSFCellStyle styleborder = workbook.createCellStyle();
        styleborder.setBorderBottom((short) 7);
        styleborder.setBorderLeft((short) 7);
        styleborder.setBorderRight((short) 7);
        styleborder.setBorderTop((short) 7);

        return  styleborder;
    }

    private HSSFCellStyle getXssfCellStyle(HSSFWorkbook workbook,HSSFFont font){
        HSSFCellStyle style2 = workbook.createCellStyle();
        style2.setAlignment((short) 2);
        style2.setVerticalAlignment((short) 1);
        style2.setFont(font);

        return  style2;
    }

    /**
     * Gives the same look as getXssfCellStyle6. Each of these helpers creates a new style in the
     * workbook on every call, so callers should reuse the returned style rather than calling the
     * helper once per cell.
     */
    private HSSFCellStyle getXssfCellStyle3(HSSFWorkbook workbook,HSSFFont font){
        HSSFCellStyle style3 = getXssfCellStyle6(workbook,font);

        return  style3;
    }

    private HSSFCellStyle getXssfCellStyle10(HSSFWorkbook workbook,HSSFFont font){
        HSSFCellStyle style10 = workbook.createCellStyle();
        style10.setAlignment((short) 1);

        return  style10;
    }

    private HSSFCellStyle getXssfCellStyle6(HSSFWorkbook workbook,HSSFFont font){
        HSSFCellStyle style6 = workbook.createCellStyle();
        style6.setBorderBottom((short) 7);
        style6.setBorderLeft((short) 7);
        style6.setBorderRight((short) 7);
        style6.setBorderTop((short) 7);
        style6.setFont(font);

        return  style6;
    }

    private HSSFCellStyle getXssfCellStyle5(HSSFWorkbook workbook){
        HSSFCellStyle style5 = getXssfCellStyleBorder(workbook,(short) 2);
        style5.setBorderBottom((short) 7);
        style5.setBorderLeft((short) 7);
        style5.setBorderRight((short) 7);
        style5.setBorderTop((short) 7);

        return  style5;
    }

    private HSSFCellStyle getXssfCellStyle9(HSSFWorkbook workbook,HSSFFont font){
        HSSFCellStyle style7 = workbook.createCellStyle();
        style7.setAlignment((short) 3);
        style7.setBorderBottom((short) 7);
        style7.setBorderLeft((short) 7);
        style7.setBorderRight((short) 7);
        style7.setBorderTop((short) 7);
        style7.setFont(font);

        return  style7;
    }

    private HSSFCellStyle getXssfCellStyle4(HSSFWorkbook workbook,HSSFFont font){
        HSSFCellStyle style4 = workbook.createCellStyle();
        style4.setAlignment((short) 2);
        style4.setBorderBottom((short) 7);
        style4.setBorderLeft((short) 7);
        style4.setBorderRight((short) 7);
        style4.setBorderTop((short) 7);
        style4.setFont(font);

     return  style4;
    }

    /**
     * Writes the firm address at firmNameCounterValue and returns the next row index.
     */
    private int getFirmAddress(HSSFSheet spreadsheet,HSSFCellStyle styleborder, ExtraViewModel objExtraViewModel, int firmNameCounterValue){
        HSSFRow hssfRow = spreadsheet.createRow(firmNameCounterValue);
        int i = firmNameCounterValue + 1;
        HSSFCell Cell = hssfRow.createCell(0);
        Log.d("eeekkkddkkkkkk", "" + objExtraViewModel.getFirmDetail().getFirmAddress());
        // The address is shown if any one of the five parts is non-empty. All five are then joined
        // with commas, so a null part appears as "null" and an empty part as nothing between two
        // commas.
        if ((objExtraViewModel.getFirmDetail().getFirmAddress() != null && !objExtraViewModel.getFirmDetail().getFirmAddress().equals("")) || (objExtraViewModel.getFirmDetail().getFirmCity() != null && !objExtraViewModel.getFirmDetail().getFirmCity().equals("")) || (objExtraViewModel.getFirmDetail().getFirmState() != null && !objExtraViewModel.getFirmDetail().getFirmState().equals("")) || (objExtraViewModel.getFirmDetail().getFirmCountry() != null && !objExtraViewModel.getFirmDetail().getFirmCountry().equals("")) || (objExtraViewModel.getFirmDetail().getFirmZipCode() != null && !objExtraViewModel.getFirmDetail().getFirmZipCode().equals(""))) {
            Cell.setCellValue(objExtraViewModel.getFirmDetail().getFirmAddress() + "," + objExtraViewModel.getFirmDetail().getFirmCity() + "," + objExtraViewModel.getFirmDetail().getFirmState() + "," + objExtraViewModel.getFirmDetail().getFirmCountry() + "," + objExtraViewModel.getFirmDetail().getFirmZipCode());
        } else {
            Cell.setCellValue("");
        }



        return  i;

    }
    /**
     * Reads the whole image file into memory and adds it to the workbook as a PNG. The anchor
     * spans from cell (col1, row1) to cell (col2, row2), so the picture is stretched to fill that
     * block of cells.
     */
    private void getFirmImageExcel(HSSFWorkbook workbook,HSSFSheet spreadsheet,String image,int col1,int row1,int col2,int row2) throws IOException {
        InputStream my_banner_image = new FileInputStream(image);
        byte[] bytes = IOUtils.toByteArray(my_banner_image);
        // 6 is the PNG picture type
        int my_picture_id = workbook.addPicture(bytes, 6);
        my_banner_image.close();

        CreationHelper helper = workbook.getCreationHelper();
        Drawing drawing = spreadsheet.createDrawingPatriarch();
        ClientAnchor anchor = helper.createClientAnchor();
        anchor.setCol1(col1);
        anchor.setRow1(row1);
        anchor.setCol2(col2);
        anchor.setRow2(row2);
        drawing.createPicture(anchor, my_picture_id);
    }

    /**
     * Writes the header row two rows below firmNameCounterValue and the name row just under it,
     * then returns the name row. For example, a counter of 4 puts the headers on row 6 and the
     * names on row 7, and returns 7.
     */
    private int setLable(HSSFSheet spreadsheet,HSSFCellStyle style3,HSSFCellStyle styleborder, int firmNameCounterValue){
       return setValueAtRow5(spreadsheet,styleborder,setCustomerDetail(spreadsheet,style3,styleborder,firmNameCounterValue));
    }

    private int setCustomerDetail(HSSFSheet spreadsheet,HSSFCellStyle style3,HSSFCellStyle styleborder, int firmNameCounterValue){
        // Leaves one blank row between the firm block and this header row.
        int i = firmNameCounterValue + 2;
        HSSFRow row4 = spreadsheet.createRow(i);
        // Row height is in twentieths of a point, so 400 gives a 20-point row.
        row4.setHeight((short) 400);
        HSSFCell cell = row4.createCell(0);
        cell.setCellValue(getString(R.string.customerDetails_table_pdf));
        cell.setCellStyle(style3);

        // Cells inside each merged block still get the border style, so the border is drawn along
        // the full width of the block.
        HSSFCell cell4 = row4.createCell(1);
        cell4.setCellStyle(styleborder);
        HSSFCell cell5 = row4.createCell(2);
        cell5.setCellStyle(styleborder);

        HSSFCell celli = row4.createCell(3);
        celli.setCellValue(getString(R.string.billingDetails_table_pdf));
        celli.setCellStyle(style3);

        HSSFCell cell2 = row4.createCell(4);
        cell2.setCellStyle(styleborder);
        HSSFCell cell3 = row4.createCell(5);
        cell3.setCellStyle(styleborder);
        HSSFCell cellj = row4.createCell(6);
        cellj.setCellValue(getString(R.string.shippingDetails_table_pdf));
        cellj.setCellStyle(style3);

        HSSFCell cell6 = row4.createCell(7);
        cell6.setCellStyle(styleborder);

        HSSFCell cell7 = row4.createCell(8);
        cell7.setCellStyle(styleborder);


        // Three three-column blocks, 0-2, 3-5 and 6-8, one for each heading. The rows written by
        // setValueAtRow5 use the same spans so the columns line up.
        mergeRegion(spreadsheet, new CellRangeAddress(i, i, 0, 2), new CellRangeAddress(i, i, 3, 5), new CellRangeAddress(i, i, 6, 8));

        return  i;
    }
    /**
     * Uses the setGetPartyName field, so it must be set before this runs. The same party name goes
     * into the customer, billing and shipping blocks.
     */
    private int setValueAtRow5(HSSFSheet spreadsheet,HSSFCellStyle styleborder,int firmNameCounterValue){
        int i = firmNameCounterValue + 1;
        HSSFRow row5 = spreadsheet.createRow(i);
        HSSFCell cell = row5.createCell(0);
        cell.setCellValue(setGetPartyName.getPartyName());
        cell.setCellStyle(styleborder);

        HSSFCell celli = row5.createCell(3);
        celli.setCellValue(setGetPartyName.getPartyName());
        celli.setCellStyle(styleborder);

        HSSFCell cellj = row5.createCell(6);
        cellj.setCellValue(setGetPartyName.getPartyName());
        cellj.setCellStyle(styleborder);


        HSSFCell cell1 = row5.createCell(1);
        cell1.setCellStyle(styleborder);
        HSSFCell cell2 = row5.createCell(2);
        cell2.setCellStyle(styleborder);
        HSSFCell cell3 = row5.createCell(4);
        cell3.setCellStyle(styleborder);
        HSSFCell cell4 = row5.createCell(5);
        cell4.setCellStyle(styleborder);

        HSSFCell cell6 = row5.createCell(7);
        cell6.setCellStyle(styleborder);
        HSSFCell cell7 = row5.createCell(8);
        cell7.setCellStyle(styleborder);
        mergeRegion(spreadsheet, new CellRangeAddress(i, i, 0, 2), new CellRangeAddress(i, i, 3, 5), new CellRangeAddress(i, i, 6, 8));

        return  i;
    }

    private void mergeRegion(HSSFSheet spreadsheet,CellRangeAddress region,CellRangeAddress region2,CellRangeAddress region3){
        spreadsheet.addMergedRegion(region);
        spreadsheet.addMergedRegion(region2);
        spreadsheet.addMergedRegion(region3);
    }

    public static String productQty = "";
    private SetGetConfig configurationData = null;
    public static String deliveryDate = "";
    private FragmentHelper objFragmentHelper;

    private void shareMessage() {
        String shareText = "";
        String firmName = objExtraViewModel.getFirmDetail().getFirmName();
        // Takes the party from the spinner's current selection each time, so the share text
        // matches what is on screen. The same party later supplies the address.
        setGetPartyName = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
        if (configurationData.getSalesOrderIdVisible()) {
            if (configurationData.getFirmNameVisible()) {
                if (!firmName.equals("")) {
                    shareText = getFirmData(shareText);
                    shareText = shareText + "\n";
                    // The purchase id is the series followed directly by the number. For example,
                    // series "SO" and number 12 give "#SO12".
                    shareText = shareText + getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo + "\n";
                } else {
                    shareText = getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo + "\n";
                }
            } else {
                shareText = getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo + "\n";
            }
        } else {
            if (configurationData.getFirmNameVisible()) {
                if (!firmName.equals("")) {
                    // With the id hidden, the firm block starts with a blank line. If the firm
                    // name is empty, nothing is written before the dates.
                    shareText = "\n" + getFirmData(shareText);
                    shareText = shareText + "\n";
                }
            }

        }
        // An empty deliveryDate means none was chosen, and the delivery line is left out. The
        // field is static, so its value is shared by every instance of this fragment.
        if (!deliveryDate.equals("")) {
            shareText = shareText + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n" + getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate + "\n" + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName() + "\n";

        } else {
            shareText = shareText + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n" + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName() + "\n";

        }
        shareText = setAddressForShare(shareText, setGetPartyName);

        JSONArray productsArray = objShoppingCart.getSalesCartItem();
        if (productsArray.length() > 0) {
            shareText = shareText + "\n" + getActivity().getString(R.string.order_products);

            for (int counter = 0; counter < productsArray.length(); counter++) {
                try {
                    JSONObject cartObj = productsArray.getJSONObject(counter);
                    // This local shadows the static productQty field. It holds only this row's
                    // quantity.
                    String productQty = cartObj.getString("product_qty");
                    String productName = cartObj.getString("product_ShortName");
                    String productUnit = "";
                    if (configurationData.getUOMVisible()) {
                        productUnit = cartObj.getString("unit_of_measurement");

                    }
                    // A product with an empty rate is listed without price or amount.
                    if (cartObj.getString("product_rate").equals("")) {
                        shareText = shareText + "\n" + productName + " - " + productQty + " - " + productUnit;
                    } else {
                        String productPrice = cartObj.getString("product_rate");
                        String productAmount = cartObj.getString("product_amount");
                        // A rate that cannot be parsed throws here. The catch below then skips
                        // only this product, and the rest of the list is still shared.
                        Double price = Double.parseDouble(productPrice);
                        DecimalFormat decimalFormat = new DecimalFormat("0.00");
                        // Formats the rate to two decimals, so "12.5" becomes "12.50". The amount
                        // is printed as it is stored.
                        String finalPrice = decimalFormat.format(price);
                        if (configurationData.getRowAmountVisible()) {
                            shareText = shareText + "\n" + productName + " - " + productQty + " - " + productUnit + "@" + finalPrice + "=" + currencySymbol + " " + productAmount + "\n";
                        } else {
                            // In this format the quantity and unit run together with no separator,
                            // for example "Tea - 5kg - @12.50".
                            shareText = shareText + "\n" + productName + " - " + productQty + productUnit + " - @" + finalPrice + "\n";
                        }
                    }
                } catch (Exception je) {
                    Log.d("JSONException", "" + je);
                }
            }
        }
        if (configurationData.getTotalAmountVisible()) {
            String totalAmount = objShoppingCart.getSalesTotalAmount();
            // Only the exact string "0" is treated as no total. A value such as "0.00" is still
            // printed.
            if (totalAmount != null && !totalAmount.equals("") && !totalAmount.equals("0")) {
                shareText = shareText + "\n" + getActivity().getString(R.string.total_amount);
                shareText = shareText + currencySymbol + " " + objFragmentHelper.getConvertedPrice(totalAmount);
            }
        }
        if (configurationData.getTotalQtyVisible()) {
            String totalQty = objShoppingCart.getSalesTotalQty();
            // Unlike the amount, weight and volume totals, a quantity of "0" is still printed.
            if (totalQty != null && !totalQty.equals("")) {
                shareText = shareText + "\n" + getActivity().getString(R.string.total_qty);
                shareText = shareText + " " + totalQty;
            }
        }
        if (configurationData.getTotalWeightVisible()) {
            String totalWeight = objShoppingCart.getSalesTotalWeight();
            if (totalWeight != null && !totalWeight.equals("") && !totalWeight.equals("0")) {
                shareText = shareText + "\n" + getActivity().getString(R.string.total_weight) + totalWeight + "Kg";
            }
        } else {
            Log.d("TotalWeight", "" + configurationData.getTotalWeightVisible());
        }
        if (configurationData.getVolumeVisible()) {
            String totalVolume = objShoppingCart.getSalesTotalVolume();
            if (totalVolume != null && !totalVolume.equals("") && !totalVolume.equals("0")) {
                shareText = shareText + "\n" + getActivity().getString(R.string.total_volume) + totalVolume + "Ltr";
            }
        }
        // The emptiness check runs on the untrimmed text. A comment made only of spaces therefore
        // still adds the label, followed by nothing after trimming.
        if (!etOrderOfComment.getText().toString().equals("")) {
            String comment = etOrderOfComment.getText().toString().trim();
            shareText = shareText + "\n" + getActivity().getString(R.string.comment);
            shareText = shareText + " " + comment;
        }

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        // Started through MainActivity.instance with request code 1, so the result goes to that
        // activity and not to this fragment.
        MainActivity.instance.startActivityForResult(sharingIntent, 1);
    }

}
