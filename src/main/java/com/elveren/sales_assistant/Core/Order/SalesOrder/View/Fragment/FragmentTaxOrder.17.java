package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.ShippingHandling;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.Customer.View.Fragment.CustomerSearchableSpinner;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.TaxClassRate;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Order screen that validates the discount, shipping and tax choices before asking for
 * confirmation, and builds the header text used when the order is shared.
 */
public class FragmentTaxOrder extends Fragment implements View.OnClickListener,
        AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener {
    private static final String TAG = "FSO";
    private Dialog dialog;
    private EditText etDiscount;
    private CustomerSearchableSpinner nameSpinner;
    ShoppingCart objShoppingCart;
    private SelectAgainSpinner spinnerShipping;
    private Spinner spinnerDiscountType, spinnerTax;
    /**
     * Static, so every instance of this fragment shares it. A non-empty list satisfies the tax
     * check in validateOrderDetails even when the tax spinner still shows its heading.
     */
    public static ArrayList<TaxClassRate> appliedTaxList;
    private SetGetPartyName setGetPartyName;
    /**
     * isUpdate is compared only against "update" in showDialog. The default "" means the
     * create-order wording is used.
     */
    private String isUpdate = "", orderIdSeries, string,orderDate;
    private FragmentHelper objFragmentHelper;
    private Integer orderIdNo;
    private Boolean isNewOrder = true;
    /**
     * Starts null. It must be set before getData or any share runs, because every branch there
     * reads the visibility flags from it.
     */
    private SetGetConfig configurationData = null;
    /**
     * An empty string means no delivery date. It is compared with equals(""), so it must never be
     * null.
     */
    private String deliveryDate = "";
    private ExtraViewModel objExtraViewModel;
    int count;

    /**
     * Builds the share header in this order: firm data, purchase id line, order date, delivery
     * date, customer name, then the address. Which lines appear depends on whether a customer is
     * chosen, whether orderIdNo is set, the firm-name and order-id visibility settings, whether
     * the firm name is empty, and whether a delivery date exists.
     */
    private String getData() {
        String shareText = "";
        String firmName = objExtraViewModel.getFirmDetail().getFirmName();


        Log.d("aa_orderId_series", "aa_orderId_No" + orderIdSeries + orderIdNo);
        // The selected item may not be a party, for example the hint entry. An empty
        // SetGetPartyName is used then, so the checks below always have an object to read.
        if (nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition()) instanceof SetGetPartyName) {
            setGetPartyName = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
        } else {
            setGetPartyName = new SetGetPartyName();
        }
        Log.d(TAG, "aa_sharetext " + shareText);
        // A customer counts as chosen only when the name is non-null and differs from the
        // spinner's hint text. Only this branch prints the customer line and appends the address.
        if (setGetPartyName.getPartyName() != null && !setGetPartyName.getPartyName().equals(getActivity().getString(R.string.hint_customer_spinner))) {
            Log.d(TAG, "aa_orderIdSeries " + orderIdSeries);
            Log.d(TAG, "aa_orderId " + orderIdNo);
            if (orderIdNo != null) {
                if (configurationData.getFirmNameVisible()) {
                    // firmName is compared with equals, so it must not be null here. An empty firm
                    // name skips getFirmData even when the setting shows the firm name.
                    if (!firmName.equals("")) {
                        if (configurationData.getSalesOrderIdVisible()) {
                            if (!deliveryDate.equals("")) {
                                shareText = getFirmData(shareText)+"\n";
                                // The id is the series followed by the number, for example series
                                // "SO" and number 17 give "#SO17".
                                shareText = shareText + getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo + "\n" +
                                        getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n" +
                                        getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate + "\n" +
                                        getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
                            } else {
                                shareText = getFirmData(shareText)+"\n";
                                shareText = shareText + getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo + "\n" +
                                        getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n" +
                                        getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
                            }
                        } else {
                            if (!deliveryDate.equals("")) {
                                shareText = getFirmData(shareText)+"\n";
                                // With the order id hidden, a blank line takes the place of the id
                                // line before the order date.
                                shareText = shareText + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n" +
                                        getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate + "\n" +
                                        getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
                            } else {
                                shareText = getFirmData(shareText)+"\n";
                                shareText = shareText + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n" +
                                        getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
                            }
                        }
                    }else{
                        if (configurationData.getSalesOrderIdVisible()) {
                            if (!deliveryDate.equals("")) {
                                shareText = shareText + getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo + "\n" +
                                        getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n" +
                                        getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate + "\n" +
                                        getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
                            } else {
                                shareText = shareText + getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo + "\n" +
                                        getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n" +
                                        getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
                            }
                        } else {
                            if (!deliveryDate.equals("")) {
                                shareText = shareText + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n" +
                                        getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate + "\n" +
                                        getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
                            } else {
                                shareText = shareText + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n" +
                                        getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
                            }
                        }
                    }
                } else {
                    if (configurationData.getSalesOrderIdVisible()) {
                        if (!deliveryDate.equals("")) {
                            shareText = shareText + getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo + "\n" +
                                    getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n" +
                                    getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate + "\n" +
                                    getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
                        } else {
                            shareText = shareText + getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo + "\n" +
                                    getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n" +
                                    getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
                        }
                    } else {
                        if (!deliveryDate.equals("")) {
                            shareText = shareText + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n" +
                                    getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate + "\n" +
                                    getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
                        } else {
                            shareText = shareText + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n" +
                                    getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
                        }
                    }
                }

                // The address is added after the customer line, and only when a customer was
                // chosen.
                shareText = setAddressForShare(shareText, setGetPartyName);
            } else {
                if (configurationData.getFirmNameVisible()) {
                    if (!firmName.equals("")) {
                        if (configurationData.getSalesOrderIdVisible()) {
                            if (!deliveryDate.equals("")) {
                                shareText = getFirmData(shareText)+"\n";
                                shareText = shareText + getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo + "\n" +
                                        getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n" +
                                        getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate + "\n" +
                                        getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
                            } else {
                                shareText = getFirmData(shareText)+"\n";
                                shareText = shareText + getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo + "\n";
                                shareText = shareText + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n" +
                                        getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
                            }
                        } else {
                            if (!deliveryDate.equals("")) {
                                shareText = getFirmData(shareText)+"\n";
                                shareText = shareText + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n" +
                                        getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate + "\n" +
                                        getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
                            } else {
                                shareText = getFirmData(shareText)+"\n";
                                shareText = shareText + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n" +
                                        getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
                            }
                        }
                    }else{
                        if (configurationData.getSalesOrderIdVisible()) {
                            if (!deliveryDate.equals("")) {
                                shareText = shareText + getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo + "\n" +
                                        getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n" +
                                        getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate + "\n" +
                                        getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
                            } else {
                                shareText = shareText + getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo + "\n" +
                                        getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n" +
                                        getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
                            }
                        } else {
                            if (!FragmentStandardOrder.deliveryDate.equals("")) {
                                shareText = getFirmData(shareText)+"\n" + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n" +
                                        getActivity().getString(R.string.delivery_date_collon) + " " + FragmentStandardOrder.deliveryDate + "\n" +
                                        getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
                            } else {
                                shareText = getFirmData(shareText)+"\n" + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n" +
                                        getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
                            }
                        }
                    }
                }

                shareText = setAddressForShare(shareText, setGetPartyName);
            }
        } else {
            // No customer chosen: the header stops at the dates, with no customer or address
            // lines.
            if (orderIdNo != null) {
                if (configurationData.getFirmNameVisible()) {
                    if (!firmName.equals("")) {
                        // This getFirmData result is not followed by "\n", unlike the customer
                        // branch.
                        shareText = getFirmData(shareText);
                    }
                }
                // An empty or null series prints the number alone, for example "#17" instead of
                // "#SO17".
                if (orderIdSeries != null && !orderIdSeries.equals("")) {
                    if (configurationData.getSalesOrderIdVisible()) {
                        shareText = shareText + getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo + "\n" +
                                getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n";
                    } else {
                        shareText = shareText + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n";
                    }
                } else {
                    if (configurationData.getSalesOrderIdVisible()) {
                        shareText = shareText + getActivity().getString(R.string.purchase_id) + "#" + orderIdNo + "\n" +
                                getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n";
                    } else {
                        shareText = shareText + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n";

                    }
                }
                // The delivery line is appended last, and only when a delivery date is set.
                if (!deliveryDate.equals("")) {
                    shareText = shareText + getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate + "\n";
                }
            } else {
                if (configurationData.getFirmNameVisible()) {
                    if (!firmName.equals("")) {
                        if (configurationData.getSalesOrderIdVisible()) {
                            shareText = getFirmData(shareText)+"\n";
                            shareText = shareText + getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo + "\n" +
                                    getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate);
                        } else {
                            shareText = getFirmData(shareText)+"\n" + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate);
                        }
                    }else{
                        if (configurationData.getSalesOrderIdVisible()) {
                            shareText = shareText + getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo + "\n";
                            shareText = shareText + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate);
                        } else {
                            shareText = shareText + getActivity().getString(R.string.purchase_id) + "\n" +
                                    getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n";
                        }
                    }

                }
                if (!deliveryDate.equals("")) {
                    shareText = shareText + getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate + "\n";
                }
            }
        }

        return shareText;
    }

    /**
     * The order goes ahead only through validateOrderDetails, then confirmation, then
     * sharingProduct. The key passes through unchanged.
     */
    private void submitOrder(String key) {
        validateOrderDetails(key);

    }

    //check that every cart product has a non-empty, non-zero rate
    private Boolean isProductsValidate() {
        // An empty cart leaves this true, so it passes.
        Boolean isProductRateExist = true;
        JSONArray cartArray = objShoppingCart.getSalesCartItem();
        try {
            if (cartArray.length() > 0) {
                for (int count = 0; count < cartArray.length(); count++) {
                    JSONObject cartObj = cartArray.getJSONObject(count);
                    // The empty-string case is checked first because Double.valueOf("") would
                    // throw.
                    if (cartObj.get("product_rate").equals("")) {
                        isProductRateExist = false;
                        return isProductRateExist;
                    } else {
                        // String.valueOf accepts the rate whether it is stored as a number or as a
                        // string.
                        String rate = String.valueOf(cartObj.get("product_rate"));
                        Log.d("", "rate: " + rate);
                        // trim lets a rate with surrounding spaces parse, for example " 12.5 ".
                        Double dProductPrice = Double.valueOf(rate.trim());
                        // A rate equal to zero fails the whole cart, the same as a missing rate.
                        // The method returns at the first such item.
                        if (dProductPrice.doubleValue() == 0.0) {
                            isProductRateExist = false;
                            return isProductRateExist;
                        }
                    }

                }
            }
        } catch (JSONException e) {
            // A JSON error is only logged, and the result reached so far is returned.
            e.printStackTrace();
        }
        return isProductRateExist;
    }

    //validate discount, shipping and tax before asking for confirmation
    private void validateOrderDetails(String key) {
        // This stays false unless one of the accepted paths below sets it. Every rejecting path
        // shows its own toast.
        Boolean isDiscountValid = false;
        if (!etDiscount.getText().toString().equals("")) {
            // A lone "." is rejected before parsing because Float.parseFloat(".") throws.
            if (etDiscount.getText().toString().equals(".")) {
                Toast.makeText(getContext(), getActivity().getString(R.string.valid_discount_value), Toast.LENGTH_LONG).show();
            } else {
                int counter = getDotCountInText(etDiscount.getText().toString().trim());
                // With zero or one dot the text is parsed, for example "12.5". With two or more
                // dots, such as "1.2.3", it is never parsed.
                if (counter == 0 || counter == 1) {
                    String value = etDiscount.getText().toString();
                    Float floatValueOfDiscount = Float.parseFloat(value);
                    //Checking whether spinner available on screen UI or not
                    if (spinnerDiscountType != null) {
                        // Values above 100 are rejected only for the percent type. For example,
                        // 150 as a percent fails, while 150 of another type passes.
                        if (floatValueOfDiscount > 100) {
                            if (spinnerDiscountType.getItemAtPosition(spinnerDiscountType.getSelectedItemPosition()).equals(getResources().getString(R.string.percent_key))) {
                                Toast.makeText(getContext(), getActivity().getString(R.string.valid_discount_value), Toast.LENGTH_LONG).show();
                                isDiscountValid = false;
                            } else {
                                isDiscountValid = true;
                            }
                        } else {
                            // For 100 or less, a discount type other than the default entry must
                            // be chosen.
                            if (spinnerDiscountType.getItemAtPosition(spinnerDiscountType.getSelectedItemPosition()).equals(getResources().getString(R.string.spinner_set_discount_type))) {
                                // discount entered but no discount type chosen
                                Toast.makeText(getContext(), getActivity().getString(R.string.valid_discount_type), Toast.LENGTH_LONG).show();
                            } else {
                                isDiscountValid = true;
                            }

                        }
                    } else {
                        // Without the discount-type spinner on screen, any parseable value is
                        // accepted with no range check.
                        isDiscountValid = true;
                    }

                } else {
                    if (spinnerDiscountType != null) {
                        // An unparseable value still passes while the type is left on the default
                        // entry.
                        if (spinnerDiscountType.getItemAtPosition(spinnerDiscountType.getSelectedItemPosition()).equals(getResources().getString(R.string.spinner_set_discount_type))) {
                            isDiscountValid = true;
                        } else {
                            Toast.makeText(getContext(), getActivity().getString(R.string.valid_discount_value), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        isDiscountValid = true;
                    }
                }
            }
        } else {
            if (spinnerDiscountType != null) {
                //With no discount entered, only the default discount type is accepted
                if (spinnerDiscountType.getItemAtPosition(spinnerDiscountType.getSelectedItemPosition()).equals(getResources().getString(R.string.spinner_set_discount_type))) {
                    isDiscountValid = true;
                } else {
                    Toast.makeText(getContext(), getActivity().getString(R.string.valid_discount_value), Toast.LENGTH_LONG).show();
                }
            } else {
                isDiscountValid = true;
            }

        }

        // Shipping and tax are checked only after the discount passes, so the user sees one toast
        // at a time.
        if (isDiscountValid) {
            // The cast requires the shipping spinner's items to be ShippingHandling objects.
            ShippingHandling spinnerShippingValue = (ShippingHandling) spinnerShipping.getItemAtPosition(spinnerShipping.getSelectedItemPosition());

            // The hint entry is recognised by its translated code matching the hint string.
            if (spinnerShippingValue.getTranslatedCode().equals(getActivity().getString(R.string.hint_shipping_spinner))) {
                Toast.makeText(getActivity(), getActivity().getString(R.string.select_shipping), Toast.LENGTH_LONG).show();
            } else {
                TaxClassRate selectedTax = (TaxClassRate) spinnerTax.getItemAtPosition(spinnerTax.getSelectedItemPosition());
                // Tax blocks the order only when no tax has been applied yet and the spinner is
                // still on its heading entry.
                if (appliedTaxList.size() == 0 && selectedTax.getTaxName().equals(getActivity().getString(R.string.select_tax_head))) {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.select_tax_validation), Toast.LENGTH_LONG).show();
                } else {
                    showConfirmOrderDialog(key);
                }
            }
        }
    }

    private void showConfirmOrderDialog(String key) {
        showDialog(key);
    }

    /**
     * Shows the create message unless isUpdate is "update" and isNewOrder is false. In that case
     * it shows the update message.
     */
    private void showDialog(String key) {
        String confirmMsg = getActivity().getString(R.string.Confirmation_msg);
        if (isUpdate.equals("update")) {
            if (isNewOrder) {
                confirmMsg = getActivity().getString(R.string.Confirmation_msg);
            } else {
                confirmMsg = getActivity().getString(R.string.Confirmation_order_update);
            }
        }
        final AlertDialog myQuittingDialogBox =
                new AlertDialog.Builder(getActivity())
                        .setTitle(getActivity().getString(R.string.Confirmation))
                        .setMessage(confirmMsg)
                        // set the Yes button
                        .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // sharingProduct runs before the dialog is dismissed, with the
                                // same key that was validated.
                                sharingProduct(key);
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create();
        // Back press and touches outside the dialog are ignored, so only Yes or No can close it.
        myQuittingDialogBox.setCancelable(false);
        myQuittingDialogBox.setCanceledOnTouchOutside(false);
        myQuittingDialogBox.show();
    }

}
