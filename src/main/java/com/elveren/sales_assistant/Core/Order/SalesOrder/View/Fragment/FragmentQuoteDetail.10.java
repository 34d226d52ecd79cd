package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;

import android.util.Log;
import android.view.View;
import androidx.fragment.app.Fragment;
import com.elveren.sales_assistant.Core.Catalog.Product.Attributes.Model.Entity.ProductAdditionalAttribute;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderAttributeDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderItem;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderTotalDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderTotalItemDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;
import java.text.DecimalFormat;
import java.util.ArrayList;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.ss.util.CellRangeAddress;

/**
 * Quote detail screen. It writes the quote's rows into an HSSF spreadsheet and builds a plain-text
 * share message. Both read the quote's items by quoteId.
 */
public class FragmentQuoteDetail extends Fragment implements View.OnClickListener {
    public static int orderIdNo;
    private String contactNo, orderIdSeries, billingDetails, shippingDetails, taxAmount,isProductBasedTax;
    private DatabaseHandler objDatabaseHandler;
    private ProductViewModel objProductViewModel;
    private Order order;
    private ArrayList<OrderItem> orderItemList = new ArrayList<>();
    private ArrayList<ProductAdditionalAttribute> productDescription = new ArrayList<>();
    private ArrayList<OrderTotalItemDetail> itemDetailList;
    private SetGetConfig configurationData;
    private ArrayList<OrderTotalDetail> orderTotalDetailList;
    private ExtraViewModel objExtraViewModel;

    private OrderViewModel objOrderViewModel;

    private FragmentHelper objFragmentHelper;

    private Integer quoteId;

    /**
     * Writes one row per item of this quote, starting on the row after firmNameCounterValue, and
     * returns the index of the last row written. For example, 10 with three items writes rows 11,
     * 12 and 13 and returns 13. With no items it returns the input unchanged. Items are reloaded
     * by quoteId, and this local list hides the field of the same name.
     */
    private int setOrderProduct(HSSFSheet spreadsheet, HSSFCellStyle style5,
                               HSSFCellStyle styleborder, HSSFCellStyle stylborder, int firmNameCounterValue) {
        ArrayList<OrderItem> orderItemList = new ArrayList<>();
        orderItemList = objOrderViewModel.getQuotItemBYId(quoteId);
        for (int count = 0; count < orderItemList.size(); count++) {
            Log.d("setOrdervvvvvvProduct", "" + firmNameCounterValue);
            // The increment comes before createRow, so the row passed in is never overwritten and
            // the returned value is the last filled row.
            firmNameCounterValue++;
            HSSFRow row13 = spreadsheet.createRow(firmNameCounterValue);

            String barcode = "";

            String Productdescription = "";
            Productdescription = getProductDescription(orderItemList,count,Productdescription);

            barcode = objProductViewModel.getBarcodeForCode(orderItemList.get(count).getProductCode());

            // If either the barcode or the product-code setting is on, the layout with a code
            // column is used. Otherwise the no-code layout is used and the barcode is not passed
            // on.
            if (configurationData.getProductBarcode() || configurationData.getProductCode()) {
                getProductValue(spreadsheet,style5,styleborder,stylborder,firmNameCounterValue,orderItemList,count,row13,Productdescription,barcode);

            } else {
                getNoCodeProductValue(spreadsheet,style5,styleborder,stylborder,firmNameCounterValue,orderItemList,count,row13,Productdescription);

            }
        }
        return firmNameCounterValue;
    }

    /**
     * Returns the "Short Description" attribute value wrapped in parentheses, e.g. "(Red)". When
     * the description setting is off, the incoming value comes back unchanged. This also replaces
     * the productDescription field with the looked-up attributes.
     */
    private String getProductDescription(ArrayList<OrderItem> orderItemList,int count,String Productdescription) {
        if (configurationData.getProductDescription() == true) {
            productDescription = objProductViewModel.getProductAttributesByCode(orderItemList.get(count).getProductCode());
            for (int counter = 0; counter < productDescription.size(); counter++) {
                // The key match is exact and case-sensitive. If several attributes share the key,
                // the last one wins. A null or empty value resets the result to "".
                if (productDescription.get(counter).getKey().equals("Short Description")) {
                    if (productDescription.get(counter).getValue() != null && !productDescription.get(counter).getValue().equals("")) {
                        Productdescription = "(" + productDescription.get(counter).getValue() + ")";
                    } else {
                        Productdescription = "";
                    }
                }
            }
        }
        return Productdescription;
    }

    /**
     * Adds the three merged ranges to the sheet. The cells they cover should already hold the
     * wanted value and style.
     */
    private void mergeRegion(HSSFSheet spreadsheet,CellRangeAddress region, CellRangeAddress region2, CellRangeAddress region3) {
        spreadsheet.addMergedRegion(region);
        spreadsheet.addMergedRegion(region2);
        spreadsheet.addMergedRegion(region3);
    }

    /**
     * Styles columns 1, 2, 4, 5, 7 and 8, the non-leading cells of the three blocks 0-2, 3-5 and
     * 6-8, so the border runs across each merged block. Columns 0, 3 and 6 are left for the
     * caller's values.
     */
    private void customerBorder(HSSFCellStyle styleborder, HSSFRow row8) {
        HSSFCell ACell;
        ACell = row8.createCell(1);
        ACell.setCellStyle(styleborder);
        ACell = row8.createCell(2);
        ACell.setCellStyle(styleborder);
        ACell = row8.createCell(4);
        ACell.setCellStyle(styleborder);
        ACell = row8.createCell(5);
        ACell.setCellStyle(styleborder);
        ACell = row8.createCell(7);
        ACell.setCellStyle(styleborder);
        ACell = row8.createCell(8);
        ACell.setCellStyle(styleborder);
    }

    /**
     * Writes the three header cells two rows below the counter, leaving one empty row, and returns
     * that row index. For example, 5 gives row 7.
     */
    private int setCustomerDetail(HSSFSheet spreadsheet, HSSFCellStyle style3,HSSFCellStyle styleborder, int firmNameCounterValue) {
        HSSFCell ACell;
        int i = firmNameCounterValue + 2;//set customer details
        HSSFRow row4 = spreadsheet.createRow(i);
        // HSSF row height is in 1/20 of a point, so 400 is 20 points.
        row4.setHeight((short) 400);
        ACell = row4.createCell(0);
        ACell.setCellValue(getString(R.string.customerDetails_table_pdf));
        ACell.setCellStyle(style3);
        ACell = row4.createCell(1);
        ACell.setCellStyle(styleborder);
        ACell = row4.createCell(2);
        ACell.setCellStyle(styleborder);
        ACell = row4.createCell(3);
        ACell.setCellValue(getString(R.string.billingDetails_table_pdf));
        ACell.setCellStyle(style3);
        ACell = row4.createCell(4);
        ACell.setCellStyle(styleborder);
        ACell = row4.createCell(5);
        ACell.setCellStyle(styleborder);
        ACell = row4.createCell(6);
        ACell.setCellValue(getString(R.string.shippingDetails_table_pdf));
        ACell.setCellStyle(style3);
        ACell = row4.createCell(7);
        ACell.setCellStyle(styleborder);
        ACell = row4.createCell(8);
        ACell.setCellStyle(styleborder);
        // The merge comes after all nine cells exist, so each block shows its first cell's text
        // with the border styled on the rest.
        mergeRegion(spreadsheet,new CellRangeAddress(i, i, 0, 2), new CellRangeAddress(i, i, 3, 5) , new CellRangeAddress(i, i, 6, 8) );
        return i;
    }

    /**
     * Joins the non-empty firm address, city, zip, state and country with ", ", in that order.
     * Empty parts are skipped without leaving a stray separator. For example, empty address, city
     * "A" and zip "1" give "A, 1".
     */
    private String getFirmAddress(ExtraViewModel objExtraViewModel) {
        String firmAddress, firmCity, firmZip, firmState, firmCountry, address = "";

        firmAddress = objExtraViewModel.getFirmDetail().getFirmAddress().trim();
        firmCity = objExtraViewModel.getFirmDetail().getFirmCity().trim();
        firmZip = objExtraViewModel.getFirmDetail().getFirmZipCode().trim();
        firmState = objExtraViewModel.getFirmDetail().getFirmState().trim();
        firmCountry = objExtraViewModel.getFirmDetail().getFirmCountry().trim();

        if (firmAddress != null && !firmAddress.equals("")) {
            address = firmAddress;
        }
        if (firmCity != null && !firmCity.equals("")) {
            // This check stops a leading ", " when every earlier part was empty.
            if (address.trim().equals("")) {
                address = firmCity;
            } else {
                address = address + ", " + firmCity;
            }
        }
        if (firmZip != null && !firmZip.equals("")) {
            if (address.trim().equals("")) {
                address = firmZip;
            } else {
                address = address + ", " + firmZip;
            }
        }
        if (firmState != null && !firmState.equals("")) {
            if (address.trim().equals("")) {
                address = firmState;
            } else {
                address = address + ", " + firmState;
            }
        }
        if (firmCountry != null && !firmCountry.equals("")) {
            if (address.trim().equals("")) {
                address = firmCountry;
            } else {
                address = address + ", " + firmCountry;
            }
        }
        return address;
    }

    /**
     * Builds the share text in a fixed order: firm block, quote number, dates, customer,
     * addresses, items, totals, quantity, weight, volume, attributes, note. It then hands the text
     * to showAlertDialogForOrder. The firm block appears only when the firm-name setting is on.
     */
    private void shareMessage() {
        String shareText = "";
        if (configurationData.getFirmNameVisible()) {
            ExtraViewModel objExtraViewModel = new ExtraViewModel(getActivity());
            if (objExtraViewModel.getFirmDetail().getFirmName() != null && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {
                String firmNameDetail = objExtraViewModel.getFirmDetail().getFirmName();
                shareText = shareText + getActivity().getString(R.string.firm_name_share_text) + " " + firmNameDetail + "\n";
            }
            if (objExtraViewModel.getFirmDetail().getGstNo() != null && !objExtraViewModel.getFirmDetail().getGstNo().equals("")) {
                String gst = objExtraViewModel.getFirmDetail().getGstNo();
                shareText = shareText + getActivity().getString(R.string.firm_gst) + " " + gst + "\n";
            }
            if (objExtraViewModel.getFirmDetail().getFirmContactNo() != null && !objExtraViewModel.getFirmDetail().getFirmContactNo().equals("")) {
                String contact = objExtraViewModel.getFirmDetail().getFirmContactNo();
                shareText = shareText + getActivity().getString(R.string.contact_no) + " " + contact + "\n";
            }
            if (objExtraViewModel.getFirmDetail().getFirmEmail() != null && !objExtraViewModel.getFirmDetail().getFirmEmail().equals("")) {
                String email = objExtraViewModel.getFirmDetail().getFirmEmail();
                shareText = shareText + getActivity().getString(R.string.firm_email) + " " + email + "\n";
            }
            if (objExtraViewModel.getFirmDetail().getFirmAddress() != null && !objExtraViewModel.getFirmDetail().getFirmAddress().equals("")) {
                String address = objExtraViewModel.getFirmDetail().getFirmAddress();
                shareText = shareText + getActivity().getString(R.string.firm_address) + " " + address + "\n";
            }
            if (objExtraViewModel.getFirmDetail().getFirmCity() != null && !objExtraViewModel.getFirmDetail().getFirmCity().equals("")) {
                String city = objExtraViewModel.getFirmDetail().getFirmCity();
                shareText = shareText + city + ", ";
            }
            if (objExtraViewModel.getFirmDetail().getFirmZipCode() != null && !objExtraViewModel.getFirmDetail().getFirmZipCode().equals("")) {
                String zip = objExtraViewModel.getFirmDetail().getFirmZipCode();
                shareText = shareText + zip + ", ";
            }
            if (objExtraViewModel.getFirmDetail().getFirmState() != null && !objExtraViewModel.getFirmDetail().getFirmState().equals("")) {
                String state = objExtraViewModel.getFirmDetail().getFirmState();
                shareText = shareText + state + ", ";
            }
            if (objExtraViewModel.getFirmDetail().getFirmCountry() != null && !objExtraViewModel.getFirmDetail().getFirmCountry().equals("")) {
                String country = objExtraViewModel.getFirmDetail().getFirmCountry();
                shareText = shareText + country + "\n\n";
            }
        }
        // orderIdNo is static, so this value is shared across instances and outlives this
        // fragment.
        orderIdNo = order.getQuoteId();
        if (objFragmentHelper.getConfigDataFromDB().getSalesOrderIdVisible()) {
            //set quote id
            if (order.getQuoteId() != null && !order.getQuoteId().equals("")) {
                shareText = shareText + "#" + orderIdSeries + quoteId;
            } else {
                shareText = shareText + "#" + orderIdSeries + quoteId;
            }
        }
        String currencySymbol = order.getCurrencySymbol();
        Log.d("", "" + currencySymbol);
        String date = order.getOrderDate();
        shareText = shareText + "\n" + getActivity().getString(R.string.order_date_export_collon) + objFragmentHelper.getDateWithNoTime(date);

        if (order.getDeliveryDate() != null && !order.getDeliveryDate().equals("")) {
            shareText = shareText + "\n" + getActivity().getString(R.string.delivery_date_collon) + objFragmentHelper.getDateWithNoTime(order.getDeliveryDate()) + "\n";
        }
        String partyName = order.getOrderPartyName();
        shareText = shareText + "\n" + getActivity().getString(R.string.customer_field) + partyName + "\n";


        if (contactNo != null && !contactNo.equals("")) {
            String phoneNo = String.valueOf(contactNo);
            shareText = shareText + getActivity().getString(R.string.contact_no) + phoneNo + "\n";
        }

        // billingDetails and shippingDetails must be non-null here. Blank values just leave out
        // their lines.
        if (!billingDetails.trim().equals("")) {
            shareText = shareText + getActivity().getString(R.string.billing_address_order_detail) + " " + billingDetails+"\n";
        }
        if (!shippingDetails.trim().equals("")) {
            shareText = shareText + getActivity().getString(R.string.shipping_address_order_detail) + " " + shippingDetails+"\n";
        }

        //set item details
        ArrayList<OrderItem> orderItemList = new ArrayList<>();
        orderItemList = objOrderViewModel.getQuotItemBYId(quoteId);

        if (orderItemList.size() > 0) {
            shareText = shareText + "\n" + getString(R.string.order_products) + "\n";
            shareText = shareText + "\n";
            for (int counter = 0; counter < orderItemList.size(); counter++) {
                String shortName = orderItemList.get(counter).getOrderItem();
                Double qty = orderItemList.get(counter).getOrderQty();
                Double price = orderItemList.get(counter).getOrderRate();
                String orderQty, orderPrice, orderAmount;
                orderAmount = orderItemList.get(counter).getOrderAmount();
                String productunit = "";
                if (configurationData.getUOMVisible()) {
                    productunit = orderItemList.get(counter).getUnitOfMeasurement();
                }
                // The default DecimalFormat uses locale grouping and at most three fraction
                // digits. With the separator hidden, 2.0 prints "2", not "2.".
                DecimalFormat decimalFormat = new DecimalFormat();
                decimalFormat.setDecimalSeparatorAlwaysShown(false);
                // If no amount is stored, it is computed as qty × price. For example, 2 × 12.5
                // gives "25".
                if (orderAmount == null) {
                    Double amount = qty * price;
                    orderAmount = decimalFormat.format(amount);
                }
                orderQty = decimalFormat.format(qty);
                orderPrice = decimalFormat.format(price);

                // Grouping separators are stripped from quantity and price, so 1234.5 formats as
                // "1,234.5" and is shared as "1234.5".
                if (orderQty.contains(",")) {
                    orderQty = orderQty.replace(",", "");
                }
                if (orderPrice.contains(",")) {
                    orderPrice = orderPrice.replace(",", "");
                }
                // A price that formats to "0" drops the "@price" part. That covers zero and also
                // values below 0.0005, such as 0.0004, because only three fraction digits are
                // kept.
                if (!orderPrice.equals("0")) {
                    // With row amounts on, a line reads "name-qty unit@symbol price=symbol
                    // amount". With them off, only the bare price follows "@".
                    if (configurationData.getRowAmountVisible()) {
                        String symbol = order.getCurrencySymbol();
                        if (symbol != null && !symbol.equals("")) {
                            shareText = shareText + shortName + "-" + orderQty + " " + productunit + "@" + symbol + " " + objFragmentHelper.getConvertedPrice(orderPrice) + "=" + symbol + " " + objFragmentHelper.getConvertedPrice(orderAmount) + "\n";

                        } else {
                            // The R.string.Rs text stands in for the currency symbol when the
                            // quote has none.
                            shareText = shareText + shortName + "-" + orderQty + " " + productunit + "@" + getActivity().getString(R.string.Rs) + " " + objFragmentHelper.getConvertedPrice(orderPrice) + "=" + getActivity().getString(R.string.Rs) + " " + objFragmentHelper.getConvertedPrice(orderAmount) + "\n";

                        }
                    } else {
                        shareText = shareText + shortName + "-" + orderQty + " " + productunit + "@" + orderPrice + "\n";
                    }
                } else {
                    shareText = shareText + shortName + "-" + orderQty + " " + productunit + "\n";
                }
            }
        }
        String discountAmount = "", totalAmount;
        String shippingName = "";
        String shippingAmount = "";
        Double taxAmount = 0.0;
        totalAmount = order.getTotalAmount();
        if (totalAmount == null || totalAmount.equals("")) {
            objDatabaseHandler.getOrderItemByID(orderIdSeries, quoteId);
        }

        // The totals block appears only when the total-amount setting is on and the stored total
        // is not "0".
        if (configurationData.getTotalAmountVisible()) {
            shareText = shareText + "\n";
            if (!totalAmount.equals("0")) {

                ArrayList<OrderTotalDetail> allOrderTotalDetail = objOrderViewModel.getAllOrderTotalDetail(orderIdSeries, quoteId);
                if (allOrderTotalDetail.size() > 0) {
                    for (int count = 0; count < allOrderTotalDetail.size(); count++) {
                        // Rows are classified by key substring, checked in this order: "Discount",
                        // then "SHIPPING AND HANDLING", then "TAX". A key holding more than one of
                        // these counts only as the first. Later matching rows overwrite earlier
                        // ones, so the last discount or shipping row wins.
                        if (allOrderTotalDetail.get(count).getKey().contains("Discount")) {
                            discountAmount = allOrderTotalDetail.get(count).getKeyAmount();
                        } else if (allOrderTotalDetail.get(count).getKey().contains("SHIPPING AND HANDLING")) {

                            // The shipping line's label comes from the key through getSubString,
                            // not from the full key.
                            shippingName = getSubString(allOrderTotalDetail.get(count).getKey());
                            shippingAmount = allOrderTotalDetail.get(count).getKeyAmount();
                        } else if (allOrderTotalDetail.get(count).getKey().contains("TAX")) {
                                for (int counter = 0; counter < allOrderTotalDetail.size(); counter++) {
                                }
                        }
                    }
                }
                if (order.getCurrencySymbol() != null && !order.getCurrencySymbol().equals("")) {

                    if (!taxAmount.equals("0")) {
                        if (totalAmount != null && !totalAmount.equals("0")) {
                            shareText = shareText + getActivity().getString(R.string.sub_total_share) + order.getCurrencySymbol() + " " + objFragmentHelper.getConvertedPrice(totalAmount) + "\n";
                        }
                        if (discountAmount != null && !discountAmount.equals("") && !discountAmount.equals("0")) {
                            shareText = shareText + getActivity().getString(R.string.discount_share) + order.getCurrencySymbol() + " " + objFragmentHelper.getConvertedPrice(discountAmount) + "\n";
                        }
                        if (shippingAmount != null && !shippingAmount.equals("")) {
                            shareText = shareText + shippingName + ":" + order.getCurrencySymbol() + " " + objFragmentHelper.getConvertedPrice(shippingAmount) + "\n";
                        }

                        // isProductBasedTax must be non-null. "1" takes tax lines from
                        // itemDetailList, which must then be non-null. Any other value takes them
                        // from the order-level total rows.
                        if (isProductBasedTax.equals("1"))
                        {
                            if (itemDetailList.size() > 0)
                            {
                                shareText  = shareProductBasedTax(shareText);
                            }
                        }
                        else
                        {
                            if (allOrderTotalDetail.size() > 0)
                            {
                                shareText  = shareOrderBasedTax(shareText,allOrderTotalDetail);
                            }
                        }


                        // All other total rows are listed here with getKeyValue, while discount
                        // and shipping use getKeyAmount.
                        if (allOrderTotalDetail.size() > 0) {
                            for (int counter = 0; counter < allOrderTotalDetail.size(); counter++) {
                                if (!allOrderTotalDetail.get(counter).getKey().contains("TAX") && !allOrderTotalDetail.get(counter).getKey().contains("SHIPPING AND HANDLING") && !allOrderTotalDetail.get(counter).getKey().contains("Discount")) {
                                    String orderTotalName = allOrderTotalDetail.get(counter).getKey();
                                    String orderTotalNameValue = allOrderTotalDetail.get(counter).getKeyValue();
                                    shareText = shareText + orderTotalName + ":" + order.getCurrencySymbol() + " " + objFragmentHelper.getConvertedPrice(orderTotalNameValue) + "\n";

                                }
                            }
                        }
                        // The grand total is printed as stored on the order, without
                        // getConvertedPrice.
                        shareText = shareText + getActivity().getString(R.string.grand_amount_share) + order.getCurrencySymbol() + " " + order.getTotalAmount() + "\n";

                    } else {
                        if (discountAmount != null && !discountAmount.equals("") && !discountAmount.equals("0")) {
                            shareText = shareText + getActivity().getString(R.string.discount_share) + order.getCurrencySymbol() + " " + objFragmentHelper.getConvertedPrice(discountAmount) + "\n";
                        }
                        if (shippingAmount != null && !shippingAmount.equals("")) {
                            shareText = shareText + shippingName + ":" + order.getCurrencySymbol() + " " + objFragmentHelper.getConvertedPrice(shippingAmount) + "\n";
                        }
                        if (order.getTotalAmount() != null && !order.getTotalAmount().equals("0")) {
                            shareText = shareText + getActivity().getString(R.string.grand_amount_share) + order.getCurrencySymbol() + " " + objFragmentHelper.getConvertedPrice(order.getTaxAmount()) + "\n";

                        } else {
                            shareText = shareText + getActivity().getString(R.string.total_amount) + order.getCurrencySymbol() + " " + objFragmentHelper.getConvertedPrice(totalAmount) + "\n";
                        }
                    }
                } else {
                    // With no currency symbol, only the total is shown, prefixed with the
                    // R.string.Rs text, and the discount, shipping and tax lines are left out.
                    shareText = shareText + getActivity().getString(R.string.total_amount) + getActivity().getString(R.string.Rs) + " " + objFragmentHelper.getConvertedPrice(totalAmount) + "\n";
                }
            }
        }

        // Grouping commas are removed from the stored total quantity, so "1,200" is shared as
        // "1200".
        String totalQty = order.getTotalQty();
        if (totalQty != null && !totalQty.equals("")) {
            if (totalQty.contains(",")) {
                totalQty = totalQty.replace(",", "");
            }
        } else {
            objDatabaseHandler.getOrderItemByID(orderIdSeries, quoteId);
        }

        if (configurationData.getTotalQtyVisible()) {
            shareText = shareText + getActivity().getString(R.string.total_qty) + totalQty;
        }

        String totalWeight = order.getTotalWeight();
        if (totalWeight.contains(",")) {
            totalWeight = totalWeight.replace(",", "");
        }
        // Weight is shown only when its setting is on and the value is neither empty nor "0". The
        // "Kg" unit is fixed and not converted.
        if (configurationData.getTotalWeightVisible() && totalWeight != null && !totalWeight.equals("") && !totalWeight.equals("0")) {
            shareText = shareText + "\n" + getActivity().getString(R.string.total_weight) + totalWeight + "Kg";
        }
        String totalVolume = order.getTotalVolume();
        if (totalVolume.contains(",")) {
            totalVolume = totalVolume.replace(",", "");
        }
        // The same rule applies to volume, which always ends in "Ltr".
        if (configurationData.getVolumeVisible() && totalVolume != null && !totalVolume.equals("") && !totalVolume.equals("0")) {
            shareText = shareText + "\n" + getActivity().getString(R.string.total_volume) + totalVolume + "Ltr";
        }
        // Attributes are read in "update" mode. Those whose key contains "Image" are left out of
        // the text.
        ArrayList<OrderAttributeDetail> orderAttributeList = objOrderViewModel.getOrderAttributesDetail(quoteId, orderIdSeries, "update");
        //set order attribute

        if (orderAttributeList.size() > 0) {
            for (int counter = 0; counter < orderAttributeList.size(); counter++) {
                if (!orderAttributeList.get(counter).getAttributeKey().trim().contains("Image")) {

                    String orderAttribute = orderAttributeList.get(counter).getAttributeKey();
                    String orderAttributeValue = orderAttributeList.get(counter).getOrderAttributeValue();
                    shareText = shareText + "\n" + orderAttribute + ":" + orderAttributeValue + "\n";
                }
            }
        }
        // The note counts as empty when it is blank or the literal text "null". getNote must not
        // return null here.
        if (!order.getNote().trim().equals("") && !order.getNote().trim().equals("null")) {
            shareText = shareText + "\n" + getActivity().getString(R.string.order_comment) + order.getNote().trim() + "\n\n";
        } else {
            shareText = shareText + "\n";
        }
        showAlertDialogForOrder(shareText);
    }

}
