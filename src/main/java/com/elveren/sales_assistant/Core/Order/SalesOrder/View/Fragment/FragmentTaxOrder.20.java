package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.ShippingHandling;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.Customer.View.Fragment.CustomerSearchableSpinner;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderAttributeDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderTotal;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.SetGetOrderAddress;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.TaxClassRate;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;
import java.text.DecimalFormat;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The attribute list, applied tax list and productQty are static, so they are shared by every
 * instance of this fragment and outlive any one of them.
 */
public class FragmentTaxOrder extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener {

    public static ArrayList<OrderAttributeDetail> AttributeDetailList;
    public static ArrayList<TaxClassRate> appliedTaxList;
    /**
     * These start as empty strings so the equals checks in sharingProduct work before any value is
     * assigned.
     */
    private String shippingAmount = "", discount = "", isUpdate = "";
    private CustomerSearchableSpinner nameSpinner;
    private Boolean isNewOrder = true;
    public static String productQty = "";
    private Integer orderIdNo;
    private String deliveryDate = "";
    private String orderDate;
    private OrderViewModel objOrderViewModel;
    private String shippingAddresForNewOrder;
    private String billingAddresForNewOrder;
    private String shippingAddresForUpdateOrder;
    private String billingAddresForUpdateOrder;
    private Order order;
    private String orderIdSeries;
    private SetGetConfig configurationData = null;
    private SelectAgainSpinner spinnerShipping;
    private FragmentHelper objFragmentHelper;
    ShoppingCart objShoppingCart;
    private SetGetPartyName setGetPartyName;
    private String comment;
    private String currencySymbol;
    private EditText etOrderComment;
    private ArrayList<OrderTotal> filteredOrderTotalList;
    private ExtraViewModel objExtraViewModel;
    private ArrayList<TaxClassRate> orderBasedTaxList;
    private String taxAmount;
    private TextView tvGrandTotalValue;
    int count;


    // Builds the order text for sharing and then saves the order.
    private void sharingProduct(String key) {
        String txtSub = "";
        String firmName = configurationData.getFirmName();
        // The customer is read from the spinner at share time. It supplies both the name line and,
        // for new orders, the customer code used for the address lookup.
        setGetPartyName = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
        // Header rules: with the order id visible, the firm block and a labelled id appear only
        // when the firm name is visible and non-empty, otherwise a bare "#" + series + number.
        // With the id hidden, the firm block stands alone between newlines. If neither applies,
        // the text starts empty.
        if (configurationData.getSalesOrderIdVisible()) {
            if (configurationData.getFirmNameVisible()) {
                // The configured firm name only gates the block. The text itself comes from the
                // firm detail read in getFirmData.
                if (!firmName.equals("")) {
                    txtSub = getFirmData(txtSub);
                    txtSub = txtSub + "\n";
                    txtSub = txtSub + "\n" + getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo + "\n";
                } else {
                    txtSub = "#" + orderIdSeries + orderIdNo + "\n";
                }
            } else {
                txtSub = "#" + orderIdSeries + orderIdNo + "\n";
            }
        } else {
            if (configurationData.getFirmNameVisible()) {
                if (!firmName.equals("")) {
                    txtSub = "\n" + getFirmData(txtSub) + "\n";
                }
            }
        }


        // The delivery date line appears only when a date is set. The customer line always ends
        // this block.
        if (!deliveryDate.equals("")) {
            txtSub = txtSub + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n"
                    + getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate + "\n"
                    + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
        } else {
            txtSub = txtSub + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n" + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
        }


        txtSub = setAddressForShare(txtSub, setGetPartyName);

        String productDesc, pcsValue, product_rate, product_amount;

        JSONArray productsArray = objShoppingCart.getSalesCartItem();

        if (productsArray.length() > 0) {
            txtSub = txtSub + "\n" + getActivity().getString(R.string.order_products);
        }


        for (int counter = 0; counter < productsArray.length(); counter++) {
            // Every append is the last statement of its branch, so an item whose fields or rate
            // fail to parse adds nothing. It is logged and the remaining items are still listed.
            try {
                JSONObject cartObj = productsArray.getJSONObject(counter);
                pcsValue = cartObj.getString("product_qty");
                productDesc = cartObj.getString("product_ShortName");
                String unit = "";
                // With units hidden, the unit is empty and the line keeps its surrounding spaces.
                if (configurationData.getUOMVisible()) {
                    unit = cartObj.getString("unit_of_measurement");
                }
                String rateValue = cartObj.getString("product_rate");
                // A blank rate yields a line with no price or amount.
                if (rateValue.equals("")) {
                    txtSub = txtSub + "\n" + productDesc + " - " + pcsValue + " " + unit + " - " + "\n";
                } else {
                    product_rate = cartObj.getString("product_rate");
                    product_amount = cartObj.getString("product_amount");
                    Double price = Double.parseDouble(product_rate);
                    // The rate is shown with two decimals, so 12.5 prints as "12.50", using the
                    // default locale's separator. The row amount is printed as stored.
                    DecimalFormat decimalFormat = new DecimalFormat("0.00");
                    String finalPrice = decimalFormat.format(price);
                    if (configurationData.getRowAmountVisible()) {
                        txtSub = txtSub + "\n" + productDesc + " - " + pcsValue + " " + unit + " - " + "@" + finalPrice + "=" + currencySymbol + product_amount + "\n";
                    } else {
                        txtSub = txtSub + "\n" + productDesc + " - " + pcsValue + " " + unit + " - " + "@" + finalPrice + "\n";
                    }
                }
            } catch (Exception je) {
                Log.d("JSONException", "" + je);
            }

        }
        // The money block runs only when totals are visible and the cart total is set and not "0".
        // With a zero total, the subtotal, discount, shipping, taxes, extra totals and grand total
        // are all omitted.
        if (configurationData.getTotalAmountVisible()) {
            String totalAmount = objShoppingCart.getSalesTotalAmount();
            if (totalAmount != null) {
                if (!totalAmount.equals("")) {
                    if (!totalAmount.equals("0")) {
                        if (!objFragmentHelper.getConvertedPrice(totalAmount).equals("")) {
                            txtSub = txtSub + "\n" + getActivity().getString(R.string.sub_total_share) + " " + currencySymbol + objFragmentHelper.getConvertedPrice(totalAmount);
                        }
                        if (!discount.equals("")) {
                            if (!objFragmentHelper.getConvertedPrice(String.valueOf(totalAmount)).equals("")) {
                                // The discount is a percentage of the subtotal, not an amount: a
                                // subtotal of 200 and a discount of "10" gives 200 * (10 / 100) =
                                // 20. The discount must parse as a number, since this part has no
                                // try block.
                                Float discountedPrice = Float.valueOf(objFragmentHelper.getConvertedPrice(String.valueOf(totalAmount))) * (Float.valueOf(discount) / 100);
                                if (!objFragmentHelper.getConvertedPrice(String.valueOf(discountedPrice)).equals("")) {
                                    txtSub = txtSub + "\n" + getActivity().getString(R.string.discount_share) + " " + currencySymbol + objFragmentHelper.getConvertedPrice(String.valueOf(discountedPrice));
                                }
                            }
                        }
                        if (!shippingAmount.equals("")) {
                            if (!objFragmentHelper.getConvertedPrice(shippingAmount).equals("")) {
                                // The shipping label comes from the current spinner selection, and
                                // the amount from shippingAmount.
                                ShippingHandling shippingData = (ShippingHandling) spinnerShipping.getItemAtPosition(spinnerShipping.getSelectedItemPosition());
                                txtSub = txtSub + "\n" + shippingData.getshippingLabel() + " " + currencySymbol + objFragmentHelper.getConvertedPrice(shippingAmount);
                            }
                        }
                        // Per-item applied taxes take priority. Order-based taxes are listed only
                        // when none are applied, and the size check makes get(0) below always
                        // valid.
                        if (appliedTaxList.size() == 0) {
                            if (orderBasedTaxList.size() > 0) {
                                for (int counter = 0; counter < orderBasedTaxList.size(); counter++) {
                                    txtSub = txtSub + "\n" + orderBasedTaxList.get(counter).getTaxName() + " :" + currencySymbol + " " + objFragmentHelper.getConvertedPrice(orderBasedTaxList.get(counter).getTaxPrice());
                                }
                                String totalTaxAmount = orderBasedTaxList.get(0).getTaxPrice();
                                if (!totalTaxAmount.equals("")) {
                                    txtSub = txtSub + "\n" + getActivity().getString(R.string.tax_total) + " :" + currencySymbol + " " + objFragmentHelper.getConvertedPrice(String.valueOf(totalTaxAmount)) + "\n";
                                }
                            }
                        } else {
                            for (int counter = 0; counter < appliedTaxList.size(); counter++) {
                                txtSub = txtSub + "\n" + appliedTaxList.get(counter).getTaxName() + " :" + currencySymbol + " " + objFragmentHelper.getConvertedPrice(appliedTaxList.get(counter).getTaxPrice());
                            }
                            // The tax total line comes from the taxAmount field, not from a sum of
                            // the rows printed above.
                            if (!taxAmount.equals("")) {
                                txtSub = txtSub + "\n" + getActivity().getString(R.string.tax_total) + " :" + currencySymbol + " " + objFragmentHelper.getConvertedPrice(String.valueOf(taxAmount)) + "\n";

                            }
                        }
                        // Extra totals are printed with their stored values, unformatted.
                        if (filteredOrderTotalList.size() != 0) {
                            for (int count = 0; count < filteredOrderTotalList.size(); count++) {
                                String orderTotalName = filteredOrderTotalList.get(count).getKey();
                                String orderTotalNameValue = filteredOrderTotalList.get(count).getKeyValue();
                                txtSub = txtSub + "\n" + orderTotalName + ": " + currencySymbol + orderTotalNameValue + "\n";
                            }
                        }
                        // The grand total is read back from the on-screen text rather than
                        // recomputed. The currency symbol is stripped and re-added, so "$1250.00"
                        // is shared as "$" + "1250.00". If the text lacks the symbol, the grand
                        // total line is left out.
                        if (tvGrandTotalValue.getText().toString().contains(currencySymbol)) {
                            String grandTotalPrice = tvGrandTotalValue.getText().toString().replace(currencySymbol, "");
                            txtSub = txtSub + "\n" + getActivity().getString(R.string.grand_amount_share) + " " + currencySymbol + grandTotalPrice + "\n";
                        }

                    }
                }
            }
        }
        // Unlike weight and volume, a total quantity of "0" is still shared.
        if (configurationData.getTotalQtyVisible()) {
            String txtTotalQty = objShoppingCart.getSalesTotalQty();
            if (txtTotalQty != null) {
                if (!txtTotalQty.equals("")) {
                    txtSub = txtSub + "\n" + getActivity().getString(R.string.total_qty) + " " + txtTotalQty;
                }
            }
        }

        if (configurationData.getTotalWeightVisible()) {
            String txtTotalWeight = objShoppingCart.getSalesTotalWeight();
            if (txtTotalWeight != null) {
                if (!txtTotalWeight.equals("")) {
                    if (!txtTotalWeight.equals("0")) {
                        // The weight and volume units are fixed suffixes, appended to the stored
                        // values unchanged.
                        txtSub = txtSub + "\n" + getActivity().getString(R.string.total_weight) + " " + txtTotalWeight + "Kg";

                    }
                }
            }
        }

        if (configurationData.getVolumeVisible()) {
            String txtTotalVolume = objShoppingCart.getSalesTotalVolume();
            if (txtTotalVolume != null) {
                if (!txtTotalVolume.equals("")) {
                    if (!txtTotalVolume.equals("0")) {
                        txtSub = txtSub + "\n" + getActivity().getString(R.string.total_volume) + " " + txtTotalVolume + "Ltr";
                    }
                }
            }
        }
        if (AttributeDetailList.size() != 0) {
            for (int count = 0; count < AttributeDetailList.size(); count++) {
                String orderAttribute = AttributeDetailList.get(count).getAttributeKey();
                String orderAttributeValue = AttributeDetailList.get(count).getOrderAttributeValue();
                txtSub = txtSub + "\n" + orderAttribute + ": " + orderAttributeValue + "\n";
            }
        }
        // The emptiness test is on the untrimmed text, so a whitespace-only comment still prints
        // the label with empty text.
        if (!etOrderComment.getText().toString().equals("")) {
            String comment = etOrderComment.getText().toString().trim();
            txtSub = txtSub + "\n" + getActivity().getString(R.string.comment) + " " + comment;
        } else {
            Log.d("TotalWeight", "" + configurationData.getTotalWeightVisible());
        }
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);

        sharingIntent.setType("text/plain");

        sharingIntent.putExtra(Intent.EXTRA_TEXT, txtSub);
        // This uses the same update test as setAddressForShare, so the addresses in the text match
        // the save mode. The text is fully built before the save call receives the intent and key.
        if (isUpdate.equals("update") && (!isNewOrder)) {
            updateOrderTodb(sharingIntent, key);
        } else {
            addOrderTodb(sharingIntent, key);
        }
    }

    /**
     * Appends to the given text only when the firm name is visible. Each field is skipped when
     * null or empty. Address parts end in ", " and the country does not, so a missing country
     * leaves a trailing ", ".
     */
    private String getFirmData(String txtSub) {
        if (configurationData.getFirmNameVisible()) {
            ExtraViewModel objExtraViewModel = new ExtraViewModel(getActivity());

            if (objExtraViewModel.getFirmDetail().getFirmName() != null) {
                if (!objExtraViewModel.getFirmDetail().getFirmName().equals("")) {
                    String firmNameDetail = objExtraViewModel.getFirmDetail().getFirmName();
                    txtSub = txtSub + getActivity().getString(R.string.firm_name_share_text) + " " + firmNameDetail + "\n";
                }
            }
            if (objExtraViewModel.getFirmDetail().getGstNo() != null) {
                if (!objExtraViewModel.getFirmDetail().getGstNo().equals("")) {
                    String gst = objExtraViewModel.getFirmDetail().getGstNo();
                    // The tax number is labelled with the firm's own tax type text.
                    txtSub = txtSub + objExtraViewModel.getFirmDetail().getTaxType() + " : " + gst + "\n";

                }
            }
            if (objExtraViewModel.getFirmDetail().getFirmContactNo() != null) {
                if (!objExtraViewModel.getFirmDetail().getFirmContactNo().equals("")) {
                    String contact = objExtraViewModel.getFirmDetail().getFirmContactNo();
                    txtSub = txtSub + getActivity().getString(R.string.contact_no) + " " + contact + "\n";

                }
            }

            if (objExtraViewModel.getFirmDetail().getFirmEmail() != null) {
                if (!objExtraViewModel.getFirmDetail().getFirmEmail().equals("")) {
                    String email = objExtraViewModel.getFirmDetail().getFirmEmail();
                    txtSub = txtSub + getActivity().getString(R.string.firm_email) + " " + email + "\n";

                }
            }
            if (objExtraViewModel.getFirmDetail().getFirmAddress() != null) {
                if (!objExtraViewModel.getFirmDetail().getFirmAddress().equals("")) {
                    String address = objExtraViewModel.getFirmDetail().getFirmAddress();
                    txtSub = txtSub + getActivity().getString(R.string.firm_address) + " " + address + ", ";
                }
            }
            if (objExtraViewModel.getFirmDetail().getFirmCity() != null) {
                if (!objExtraViewModel.getFirmDetail().getFirmCity().equals("")) {
                    String city = objExtraViewModel.getFirmDetail().getFirmCity();
                    txtSub = txtSub + city + ", ";
                }
            }
            if (objExtraViewModel.getFirmDetail().getFirmZipCode() != null) {
                if (!objExtraViewModel.getFirmDetail().getFirmZipCode().equals("")) {
                    String zip = objExtraViewModel.getFirmDetail().getFirmZipCode();
                    txtSub = txtSub + zip + ", ";
                }
            }
            if (objExtraViewModel.getFirmDetail().getFirmState() != null) {
                if (!objExtraViewModel.getFirmDetail().getFirmState().equals("")) {
                    String state = objExtraViewModel.getFirmDetail().getFirmState();
                    txtSub = txtSub + state + ", ";
                }
            }
            if (objExtraViewModel.getFirmDetail().getFirmCountry() != null) {
                if (!objExtraViewModel.getFirmDetail().getFirmCountry().equals("")) {
                    String country = objExtraViewModel.getFirmDetail().getFirmCountry();
                    txtSub = txtSub + country;
                }
            }
        }
        return txtSub;
    }

    private String setAddressForShare(String txtSub, SetGetPartyName setGetPartyName) {

        if (isUpdate.equals("update") && (!isNewOrder)) {

            txtSub = setAddressForUpdateOrderShare(txtSub);
        } else {
            txtSub = setAddressForNewOrderShare(txtSub, setGetPartyName);
        }

        return txtSub;
    }


    /**
     * Both update strings are reset to "" first, so an earlier share cannot leak into this one,
     * and the append helpers can call trim() without a null check.
     */
    private void setAddressForUpdateOrder() {
        order = new Order();
        billingAddresForUpdateOrder = "";
        shippingAddresForUpdateOrder = "";
        SetGetOrderAddress billingAddress = new SetGetOrderAddress();
        SetGetOrderAddress shippingAddress = new SetGetOrderAddress();
        if (objOrderViewModel.getOrderAddresses(orderIdSeries, orderIdNo) != null) {
            order.setOrderAddress(objOrderViewModel.getOrderAddresses(orderIdSeries, orderIdNo));

        }
        if (order.getOrderAddresses() != null) {
            if (order.getOrderAddresses().size() > 0) {
                for (int count = 0; count < order.getOrderAddresses().size(); count++) {
                    // Every address type must be non-null, since a switch on a null String throws.
                    // A later entry of the same type replaces an earlier one,
                    // "billingShippingSame" fills both, and unknown types are ignored.
                    switch (order.getOrderAddresses().get(count).getType()) {
                        case "billing":
                            billingAddress = order.getOrderAddresses().get(count);
                            break;
                        case "shipping":
                            shippingAddress = order.getOrderAddresses().get(count);
                            break;
                        case "billingShippingSame":
                            billingAddress = order.getOrderAddresses().get(count);
                            shippingAddress = order.getOrderAddresses().get(count);
                            break;
                    }
                }

                // This runs only when at least one address exists. Otherwise both strings stay ""
                // and no address lines are shared.
                setAddressForModifyOrder(billingAddress, shippingAddress);
            }
        }

    }

    private void setAddressForModifyOrder(SetGetOrderAddress billingAddress, SetGetOrderAddress shippingAddress) {

        setAddressForModifyBillingAddress(billingAddress);
        setAddressForModifyShippingAddress(shippingAddress);
    }

    /**
     * Non-blank parts are joined with "," and no space, and blank parts are skipped without
     * leaving a stray comma. Address "A", blank city and zip "Z" give "A,Z". Parts are stored
     * untrimmed.
     */
    private void setAddressForModifyShippingAddress(SetGetOrderAddress shippingAddress) {

        if (shippingAddress != null) {
            if (shippingAddress.getAddress() != null) {
                if (!shippingAddress.getAddress().trim().equals("")) {
                    shippingAddresForUpdateOrder = shippingAddress.getAddress();
                }
            }
            if (shippingAddress.getCity() != null) {
                if (!shippingAddress.getCity().trim().equals("")) {
                    if (shippingAddresForUpdateOrder.trim().equals("")) {
                        shippingAddresForUpdateOrder = shippingAddress.getCity();
                    } else {
                        shippingAddresForUpdateOrder = shippingAddresForUpdateOrder + "," + shippingAddress.getCity();
                    }

                }
            }
            if (shippingAddress.getZipCode() != null) {
                if (!shippingAddress.getZipCode().trim().equals("")) {
                    if (shippingAddresForUpdateOrder.trim().equals("")) {
                        shippingAddresForUpdateOrder = shippingAddress.getZipCode();

                    } else {
                        shippingAddresForUpdateOrder = shippingAddresForUpdateOrder + "," + shippingAddress.getZipCode();

                    }
                }
            }
            if (shippingAddress.getState() != null) {
                if (!shippingAddress.getState().trim().equals("")) {
                    if (shippingAddresForUpdateOrder.trim().equals("")) {
                        shippingAddresForUpdateOrder = shippingAddress.getState();

                    } else {
                        shippingAddresForUpdateOrder = shippingAddresForUpdateOrder + "," + shippingAddress.getState();

                    }

                }
            }
            if (shippingAddress.getCountry() != null) {
                if (!shippingAddress.getCountry().trim().equals("")) {
                    if (shippingAddresForUpdateOrder.trim().equals("")) {
                        shippingAddresForUpdateOrder = shippingAddress.getCountry();
                    } else {
                        shippingAddresForUpdateOrder = shippingAddresForUpdateOrder + "," + shippingAddress.getCountry();

                    }

                }
            }
        }
    }

    /**
     * Same joining rule as the shipping address. It relies on billingAddresForUpdateOrder having
     * been reset to "" beforehand.
     */
    private void setAddressForModifyBillingAddress(SetGetOrderAddress billingAddress) {
        if (billingAddress != null) {
            if (billingAddress.getAddress() != null) {
                if (!billingAddress.getAddress().trim().equals("")) {
                    billingAddresForUpdateOrder = billingAddress.getAddress();
                }
            }
            if (billingAddress.getCity() != null) {
                if (!billingAddress.getCity().trim().equals("")) {
                    if (billingAddresForUpdateOrder.trim().equals("")) {
                        billingAddresForUpdateOrder = billingAddress.getCity();
                    } else {
                        billingAddresForUpdateOrder = billingAddresForUpdateOrder + "," + billingAddress.getCity();
                    }

                }
            }
            if (billingAddress.getZipCode() != null) {
                if (!billingAddress.getZipCode().trim().equals("")) {
                    if (billingAddresForUpdateOrder.trim().equals("")) {
                        billingAddresForUpdateOrder = billingAddress.getZipCode();

                    } else {
                        billingAddresForUpdateOrder = billingAddresForUpdateOrder + "," + billingAddress.getZipCode();

                    }
                }
            }
            if (billingAddress.getState() != null) {
                if (!billingAddress.getState().trim().equals("")) {
                    if (billingAddresForUpdateOrder.trim().equals("")) {
                        billingAddresForUpdateOrder = billingAddress.getState();

                    } else {
                        billingAddresForUpdateOrder = billingAddresForUpdateOrder + "," + billingAddress.getState();

                    }

                }
            }
            if (billingAddress.getCountry() != null) {
                if (!billingAddress.getCountry().trim().equals("")) {
                    if (billingAddresForUpdateOrder.trim().equals("")) {
                        billingAddresForUpdateOrder = billingAddress.getCountry();
                    } else {
                        billingAddresForUpdateOrder = billingAddresForUpdateOrder + "," + billingAddress.getCountry();

                    }

                }
            }
        }
    }

    private String setAddressForNewOrderShare(String txtSub, SetGetPartyName setGetPartyName) {
        // Both new-order address fields must be non-null after this call, because they are trimmed
        // below.
        setAddressForSaveOrder(setGetPartyName.getCustomerCode());
        if (!billingAddresForNewOrder.trim().equals("")) {
            txtSub = txtSub + "\n" + getActivity().getString(R.string.billing_address_order_detail) + " " + billingAddresForNewOrder;
        }
        if (!shippingAddresForNewOrder.trim().equals("")) {
            txtSub = txtSub + "\n" + getActivity().getString(R.string.shipping_address_order_detail) + " " + shippingAddresForNewOrder;
        }
        return txtSub;
    }

    private String setAddressForUpdateOrderShare(String txtSub) {
        setAddressForUpdateOrder();
        if (!billingAddresForUpdateOrder.trim().equals("")) {
            txtSub = txtSub + "\n" + getActivity().getString(R.string.billing_address_order_detail) + " " + billingAddresForUpdateOrder;
        }
        if (!shippingAddresForUpdateOrder.trim().equals("")) {
            txtSub = txtSub + "\n" + getActivity().getString(R.string.shipping_address_order_detail) + " " + shippingAddresForUpdateOrder;
        }
        return txtSub;
    }
}
