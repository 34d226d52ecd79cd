package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.Customer.View.Fragment.CustomerSearchableSpinner;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.SetGetOrderProduct;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;
import java.text.DecimalFormat;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for a standard sales order. Shows the cart totals and comment in a preview and shares the
 * order as plain text. The same share intent is used to save a new order or to update an existing
 * order or quote.
 */
public class FragmentStandardOrder extends Fragment implements View.OnClickListener, SearchView.OnQueryTextListener,
        SearchView.OnCloseListener, AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener {
    private FragmentHelper objFragmentHelper;
    /**
     * These static fields are shared by every instance of this fragment and outlive any one of
     * them.
     */
    public static String orderDate;
    public static String productQty = "";
    public static String deliveryDate = "";
    public static Boolean isDraft = false;
    private String currencySymbol, orderIdSeries;
    private ExtraViewModel objExtraViewModel;
    private Integer orderIdNo;
    private SetGetConfig configurationData = null;
    private String string;

    public CustomerSearchableSpinner nameSpinner;
    private SetGetPartyName setGetPartyName;
    private String isUpdate = "";
    private Boolean isNewOrder = true;
    EditText etOrderOfComment;
    private int quoteId;
    private String comment;
    ShoppingCart objShoppingCart;

    /**
     * Appends firm details only when the firm name is set visible in the settings. Each field is
     * skipped if it is null or "". Address parts are joined with ", ", and only the country ends
     * the line with "\n". With no country, the text ends in ", " and no newline.
     */
    private String getFirmData(String shareText) {
        if (configurationData.getFirmNameVisible()) {
            ExtraViewModel objExtraViewModel = new ExtraViewModel(getActivity());
            if (objExtraViewModel.getFirmDetail().getFirmName() != null && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {
                String firmNameDetail = objExtraViewModel.getFirmDetail().getFirmName();
                shareText = shareText + getActivity().getString(R.string.firm_name_share_text) + " " + firmNameDetail + "\n";
            }
            if (objExtraViewModel.getFirmDetail().getGstNo() != null && !objExtraViewModel.getFirmDetail().getGstNo().equals("")) {
                String gst = objExtraViewModel.getFirmDetail().getGstNo();
                shareText = shareText + objExtraViewModel.getFirmDetail().getTaxType() + " : " + gst + "\n";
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
                shareText = shareText + getActivity().getString(R.string.firm_address) + " " + address + ", ";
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
                shareText = shareText + country + "\n";
            }

        }
        return shareText;

    }

    private void setTotalAmountinPreview(TextView tvTotalAmount, TextView tvAmountLabal, LinearLayout rlAmountLayout, View dividerLine) {
        if (configurationData.getTotalAmountVisible()) {
            String totalAmount = objShoppingCart.getSalesTotalAmount();
            // The amount row is hidden for an empty total or a total of exactly "0". A value such
            // as "0.00" still shows.
            if (totalAmount != null && !totalAmount.equals("") && !totalAmount.equals("0")) {
                tvTotalAmount.setVisibility(View.VISIBLE);
                tvTotalAmount.setText(currencySymbol + " " + objFragmentHelper.getConvertedPrice(totalAmount));
                rlAmountLayout.setVisibility(View.VISIBLE);
                tvAmountLabal.setVisibility(View.VISIBLE);
                dividerLine.setVisibility(View.VISIBLE);
            } else {
                tvTotalAmount.setVisibility(View.GONE);
                rlAmountLayout.setVisibility(View.GONE);
                tvAmountLabal.setVisibility(View.GONE);
                dividerLine.setVisibility(View.GONE);
            }
        } else {
            tvTotalAmount.setVisibility(View.GONE);
            rlAmountLayout.setVisibility(View.GONE);
            tvAmountLabal.setVisibility(View.GONE);
            dividerLine.setVisibility(View.GONE);
        }
        // This last block decides the divider: it is shown whenever any of the four totals is
        // enabled in the settings, even if this total was just hidden for being empty or "0". The
        // three other total setters end the same way, so the divider does not depend on which
        // setter runs last.
        if (!configurationData.getTotalQtyVisible() && !configurationData.getTotalWeightVisible() && !configurationData.getVolumeVisible() && !configurationData.getTotalAmountVisible()) {
            dividerLine.setVisibility(View.GONE);
        } else {
            dividerLine.setVisibility(View.VISIBLE);
        }
    }

    private void setTotalWeight(TextView tvtotalWeight, TextView tvTotalWeightLabel, LinearLayout rlWeightLayout, View dividerLine) {
        if (configurationData.getTotalWeightVisible()) {
            String totalWeight = objShoppingCart.getSalesTotalWeight();
            // When weight is enabled but empty or "0", no visibility is touched, so the views keep
            // whatever state they already had.
            if (totalWeight != null && !totalWeight.equals("") && !totalWeight.equals("0")) {
                tvtotalWeight.setVisibility(View.VISIBLE);
                tvtotalWeight.setText(totalWeight + " Kg");
                tvTotalWeightLabel.setVisibility(View.VISIBLE);
                rlWeightLayout.setVisibility(View.VISIBLE);
                dividerLine.setVisibility(View.VISIBLE);
            }
        } else {
            tvtotalWeight.setVisibility(View.GONE);
            rlWeightLayout.setVisibility(View.GONE);
            tvTotalWeightLabel.setVisibility(View.GONE);
            dividerLine.setVisibility(View.GONE);
        }
        if (!configurationData.getTotalQtyVisible() && !configurationData.getTotalWeightVisible() && !configurationData.getVolumeVisible() && !configurationData.getTotalAmountVisible()) {
            dividerLine.setVisibility(View.GONE);
        } else {
            dividerLine.setVisibility(View.VISIBLE);
        }
    }

    private void setTotalVolume(TextView tvtotalVolume, TextView tvTotalVolumeLabel, LinearLayout rlVolumeLayout, View dividerLine) {
        if (configurationData.getVolumeVisible()) {
            String totalVolume = objShoppingCart.getSalesTotalVolume();
            // As with weight, an empty or "0" volume leaves the views unchanged.
            if (totalVolume != null && !totalVolume.equals("") && !totalVolume.equals("0")) {
                tvtotalVolume.setVisibility(View.VISIBLE);
                tvtotalVolume.setText(totalVolume + " Ltr");
                tvTotalVolumeLabel.setVisibility(View.VISIBLE);
                rlVolumeLayout.setVisibility(View.VISIBLE);
                dividerLine.setVisibility(View.VISIBLE);
            }
        } else {
            tvtotalVolume.setVisibility(View.GONE);
            rlVolumeLayout.setVisibility(View.GONE);
            tvTotalVolumeLabel.setVisibility(View.GONE);
            dividerLine.setVisibility(View.GONE);
        }
        if (!configurationData.getTotalQtyVisible() && !configurationData.getVolumeVisible() && !configurationData.getTotalWeightVisible() && !configurationData.getTotalAmountVisible()) {
            dividerLine.setVisibility(View.GONE);
        } else {
            dividerLine.setVisibility(View.VISIBLE);
        }
    }

    private void setTotalQty(TextView tvTotalQty, TextView tvTotalQtyLabal, LinearLayout rlQtyLayout, View dividerLine) {

        if (configurationData.getTotalQtyVisible()) {
            String totalQty = objShoppingCart.getSalesTotalQty();
            // Quantity has no "0" check, so a zero total is still shown. Commas are stripped for
            // display, e.g. "1,250" becomes "1250".
            if (totalQty != null && !totalQty.equals("")) {
                if (totalQty.contains(",")) {
                    totalQty = totalQty.replace(",", "");
                }
                rlQtyLayout.setVisibility(View.VISIBLE);
                tvTotalQty.setVisibility(View.VISIBLE);
                tvTotalQty.setText(totalQty);
                tvTotalQtyLabal.setVisibility(View.VISIBLE);
                dividerLine.setVisibility(View.VISIBLE);
            }
        } else {
            tvTotalQty.setVisibility(View.GONE);
            rlQtyLayout.setVisibility(View.GONE);
            tvTotalQtyLabal.setVisibility(View.GONE);
            dividerLine.setVisibility(View.GONE);
        }
        if (!configurationData.getTotalQtyVisible() && !configurationData.getTotalWeightVisible() && !configurationData.getVolumeVisible() && !configurationData.getTotalAmountVisible()) {
            dividerLine.setVisibility(View.GONE);
        } else {
            dividerLine.setVisibility(View.VISIBLE);
        }
    }

    private void setOrderComment(TextView orderComment, TextView tvOrderComment, RelativeLayout rlCommentLayout, View dividerLine) {
        /*If order comment field is not empty then
         * get comment from field*/
        if (!etOrderOfComment.getText().toString().equals("")) {
            String comment = etOrderOfComment.getText().toString().trim();
            dividerLine.setVisibility(View.VISIBLE);
            rlCommentLayout.setVisibility(View.VISIBLE);
            orderComment.setVisibility(View.VISIBLE);
            orderComment.setText(comment);
            tvOrderComment.setVisibility(View.VISIBLE);
        } else {
            orderComment.setVisibility(View.GONE);
            dividerLine.setVisibility(View.GONE);
            rlCommentLayout.setVisibility(View.GONE);
            tvOrderComment.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the order-preview rows from the cart JSON. An item with a missing key or an
     * unparsable number is logged and skipped, so the list can be shorter than the cart.
     */
    private ArrayList<SetGetOrderProduct> getSelectedProductList() {
        SetGetOrderProduct setGetOrderProduct;
        ArrayList<SetGetOrderProduct> productList = new ArrayList<>();
        JSONArray productsArray = objShoppingCart.getSalesCartItem();
        if (productsArray.length() > 0) {
            for (int counter = 0; counter < productsArray.length(); counter++) {
                try {
                    JSONObject cartObj = productsArray.getJSONObject(counter);
                    setGetOrderProduct = new SetGetOrderProduct();
                    String productName = cartObj.getString("product_ShortName");
                    // This local shadows the static productQty; the static field is not changed
                    // here.
                    String productQty = cartObj.getString("product_qty");
                    setGetOrderProduct.setShortName(productName);
                    setGetOrderProduct.setQty(productQty);
                    // An empty rate sets both rate and amount to "0". Otherwise both are formatted
                    // to two decimals, e.g. rate "12.5" becomes "12.50".
                    if (cartObj.getString("product_rate").equals("")) {
                        setGetOrderProduct.setRate("0");
                        setGetOrderProduct.setAmount("0");
                    } else {
                        String productPrice = cartObj.getString("product_rate");
                        Double price = Double.parseDouble(productPrice);
                        DecimalFormat decimalFormat = new DecimalFormat("0.00");
                        String finalPrice = decimalFormat.format(price);
                        setGetOrderProduct.setRate(finalPrice);

                        String productAmount = cartObj.getString("product_amount");
                        Double priceAmount = Double.parseDouble(productAmount);
                        DecimalFormat decimalFormat2 = new DecimalFormat("0.00");
                        String finalPriceAmount = decimalFormat2.format(priceAmount);
                        setGetOrderProduct.setAmount(finalPriceAmount);
                    }

                    String unitOfMeasurement = cartObj.getString("unit_of_measurement");
                    setGetOrderProduct.setCode(cartObj.getString("product_code"));
                    setGetOrderProduct.setUnitOfMeasurement(unitOfMeasurement);
                    productList.add(setGetOrderProduct);

                } catch (Exception je) {
                    Log.d("JSONException", "" + je);
                }
            }
        }
        return productList;
    }

    /**
     * Only a non-draft edit of an existing order uses the addresses stored with that order. Drafts
     * and new orders use the addresses of the customer now selected in the spinner.
     */
    private String setAddressForShare(String shareText, SetGetPartyName setGetPartyName) {
        //If update old order From list then set OrderFromList Logic
        if (isUpdate.equals("update") && !isNewOrder) {
            //If its not draft and its old order
            if (!isDraft) {
                //This method for old Order update..
                return setAddressForUpdateOrderShare(shareText);
            } else {
                return setAddressForNewOrderShare(shareText, setGetPartyName);
            }
        } else {
            //Else If New Order
            return setAddressForNewOrderShare(shareText, setGetPartyName);
        }
    }

    /**
     * Returns false as soon as one cart item has an empty rate, or a rate that parses to zero. An
     * empty cart returns true. On a JSONException the result found so far is returned.
     */
    private Boolean isProductsValidate() {
        Boolean isProductRateExist = true;
        JSONArray cartArray = objShoppingCart.getSalesCartItem();
        try {
            if (cartArray.length() > 0) {
                for (int count = 0; count < cartArray.length(); count++) {
                    JSONObject cartObj = cartArray.getJSONObject(count);
                    // get returns an Object, so a rate stored as a number never equals "". It goes
                    // on to the parsing branch through String.valueOf.
                    if (cartObj.get("product_rate").equals("")) {
                        isProductRateExist = false;
                        break;
                    } else {
                        String rate = String.valueOf(cartObj.get("product_rate"));
                        Log.d("", "rate: " + rate);
                        Double dProductPrice = Double.valueOf(rate.trim());
                        // Both "0" and "0.00" parse to zero and count as a missing rate.
                        if (dProductPrice == 0) {
                            isProductRateExist = false;
                            break;
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return isProductRateExist;
    }

    /**
     * Filled by setAddressForSaveOrder just before they are read.
     */
    private String billingAddresForNewOrder, shippingAddresForNewOrder;

    /**
     * setAddressForSaveOrder must run first, because it fills the two new-order address fields
     * read below. Those fields are trimmed, so they must not be null after the call.
     */
    private String setAddressForNewOrderShare(String shareText, SetGetPartyName setGetPartyName) {
        //*********************************Set Billing Address*************************************//
        //call method to set the addresses of the selected customer
        setAddressForSaveOrder(setGetPartyName.getCustomerCode());
        if (!billingAddresForNewOrder.trim().equals("")) {
            shareText = shareText + "\n" + getActivity().getString(R.string.billing_address_order_detail) + " " + billingAddresForNewOrder;
        }

        if (!shippingAddresForNewOrder.trim().equals("")) {
            shareText = shareText + "\n" + getActivity().getString(R.string.shipping_address_order_detail) + " " + shippingAddresForNewOrder;
        }
        return shareText;
    }

    /**
     * Filled by setAddressForUpdateOrder just before they are read.
     */
    private String billingAddresForUpdateOrder, shippingAddresForUpdateOrder;

    private String setAddressForUpdateOrderShare(String shareText) {
        setAddressForUpdateOrder();
        // No leading newline here, unlike the new-order path. The customer line written before
        // this already ends with "\n".
        if (!billingAddresForUpdateOrder.trim().equals("")) {
            shareText = shareText + getActivity().getString(R.string.billing_address_order_detail) + " " + billingAddresForUpdateOrder;
        }
        if (!shippingAddresForUpdateOrder.trim().equals("")) {
            shareText = shareText + "\n" + getActivity().getString(R.string.shipping_address_order_detail) + " " + shippingAddresForUpdateOrder;
        }
        return shareText;
    }

    /**
     * The confirmation text depends on the key and on edit state. For a quote, a non-zero quoteId
     * means an existing quote is being updated. For an order, an edit of an existing order gets
     * the update text.
     */
    private void shareData(final String key) {
        String Confirmation_msg;
        if (key.equalsIgnoreCase("quote")) {
            if (quoteId != 0) {
                Confirmation_msg = getActivity().getString(R.string.Confirmation_msg_update_quote);
            } else {
                Confirmation_msg = getActivity().getString(R.string.Confirmation_msg_quote);
            }
        } else {
            Confirmation_msg = getActivity().getString(R.string.Confirmation_msg);
            if (isUpdate.equals("update") && !isNewOrder) {
                Confirmation_msg = getActivity().getString(R.string.Confirmation_order_update);
            }
        }
        // Sharing needs at least one cart item and a real customer. The spinner entry whose party
        // name equals the hint text counts as no selection.
        if (objShoppingCart.getCartCount() > 0) {
            // Selected customer string
            SetGetPartyName setGetPartyName = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
            if (setGetPartyName.getPartyName() != null && !setGetPartyName.getPartyName().equals(getActivity().getString(R.string.hint_customer_spinner))) {
                final AlertDialog myQuittingDialogBox = new AlertDialog.Builder(getActivity())
                        //set title and message
                        .setTitle(getActivity().getString(R.string.Confirmation))
                        .setMessage(Confirmation_msg)
                        .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                sharingProduct(key);
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int which) {
                                dialog.dismiss();
                            }
                        }).create();
                // The dialog cannot be dismissed by back or outside touch, so only Yes (share with
                // the same key) or No closes it.
                myQuittingDialogBox.setCancelable(false);
                myQuittingDialogBox.setCanceledOnTouchOutside(false);
                myQuittingDialogBox.show();
            } else {
                Toast.makeText(getActivity(), getActivity().getString(R.string.please_select_customer_toast), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getActivity(), getActivity().getString(R.string.please_add_product), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Builds the plain-text order message in this order: firm block, order id, dates and customer,
     * addresses, product lines, totals, comment. It then passes the message on to be saved or
     * updated.
     */
    private void sharingProduct(String key) {
        String shareText = "";
        String firmName = objExtraViewModel.getFirmDetail().getFirmName();
        setGetPartyName = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
        if (configurationData.getSalesOrderIdVisible()) {
            if (configurationData.getFirmNameVisible()) {
                if (!firmName.equals("")) {
                    shareText = getFirmData(shareText) + "\n";
                    // The order id is the series followed by the number, e.g. series "SO" and
                    // number 42 give "#SO42".
                    shareText = shareText + "#" + orderIdSeries + orderIdNo + "\n";
                } else {
                    shareText = "#" + orderIdSeries + orderIdNo + "\n";
                }
            } else {
                shareText = "#" + orderIdSeries + orderIdNo + "\n";
            }
        } else if (configurationData.getFirmNameVisible() && !firmName.equals("")) {
            // Without the order id, the firm block is wrapped in newlines on both sides.
            shareText = "\n" + getFirmData(shareText) + "\n";
        }
        if (!deliveryDate.equals("")) {
            // Only the order date goes through getCustomDateWithNoTime. The delivery date is
            // written exactly as stored.
            shareText = shareText + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n"
                    + getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate + "\n" + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName() + "\n";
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
                    String productQty = cartObj.getString("product_qty");
                    String productName = cartObj.getString("product_ShortName");
                    String productUnit = "";
                    // With UOM hidden the unit stays "", so the lines below keep their separators
                    // with nothing in the unit slot.
                    if (configurationData.getUOMVisible()) {
                        productUnit = cartObj.getString("unit_of_measurement");
                    }
                    if (cartObj.getString("product_rate").equals("")) {
                        shareText = shareText + "\n" + productName + " - " + productQty + " - " + productUnit;
                    } else {
                        String productPrice = cartObj.getString("product_rate");
                        String productAmount = cartObj.getString("product_amount");

                        Double price = Double.parseDouble(productPrice);
                        DecimalFormat decimalFormat = new DecimalFormat("0.00");
                        String finalPrice = decimalFormat.format(price);

                        if (configurationData.getRowAmountVisible()) {
                            shareText = shareText + "\n" + productName + " - " + productQty + " - " + productUnit + "@" + finalPrice + "=" + currencySymbol + " " + productAmount + "\n";
                        } else {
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
            if (totalAmount != null && !totalAmount.equals("") && !totalAmount.equals("0")) {
                shareText = shareText + "\n" + getActivity().getString(R.string.total_amount);
                shareText = shareText + "" + currencySymbol + " " + objFragmentHelper.getConvertedPrice(totalAmount);
            }
        }
        if (configurationData.getTotalQtyVisible()) {
            String totalQty = objShoppingCart.getSalesTotalQty();
            // Unlike the preview, the shared total quantity keeps any commas.
            if (totalQty != null && !totalQty.equals("")) {
                shareText = shareText + "\n" + getActivity().getString(R.string.total_qty);
                shareText = shareText + " " + totalQty;
            }
        }

        if (configurationData.getTotalWeightVisible()) {
            String totalWeight = objShoppingCart.getSalesTotalWeight();
            if (totalWeight != null && !totalWeight.equals("") && !totalWeight.equals("0")) {
                // The label and value are joined with no space between them and the unit, e.g.
                // "2.5Kg".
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

        /*If order comment field is not empty then
         * get comment from field*/
        if (!etOrderOfComment.getText().toString().equals("")) {
            String comment = etOrderOfComment.getText().toString().trim();
            shareText = shareText + "\n" + getActivity().getString(R.string.comment);
            shareText = shareText + " " + comment;
        }

        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        // Only a non-draft edit of an existing order goes through updateOrder; a draft reopened
        // for editing is stored with addOrderTodb like a new order. The share intent is handed on
        // to those methods, not started here.
        if (isUpdate.equals("update") && !isNewOrder) {
            if (isDraft) {
                addOrderTodb(sharingIntent, key);
            } else {
                // A non-zero quoteId forces the "quote" key on update, whatever key the caller
                // passed.
                if (quoteId != 0) {
                    updateOrder(sharingIntent, "quote");
                } else {
                    updateOrder(sharingIntent, key);
                }
            }
        } else {
            addOrderTodb(sharingIntent, key);
        }
    }

}
