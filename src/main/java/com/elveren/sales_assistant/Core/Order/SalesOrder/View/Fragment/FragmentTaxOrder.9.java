package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;
import android.app.Dialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import com.google.android.material.textfield.TextInputLayout;
import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.ShippingHandling;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Extra.Model.Entity.SetGetCurrency;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.TaxClassRate;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.Core.Util.Validator;
import com.elveren.sales_assistant.R;
import java.text.DecimalFormat;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment that picks the order-level tax, shipping and discount for the sales cart and keeps
 * their detail rows in step with the selections. It is its own click, spinner-selection and
 * checked-change listener.
 */
public class FragmentTaxOrder extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener {


    /**
     * Static, so every instance shares it. After a successful add or update it holds the trimmed
     * shipping label, and it stays set when the fragment goes away.
     */
    public static String updateShippingName = "";
    private ArrayList<TaxClassRate> taxList, orderBasedTaxList;
    private Dialog dialog;
    private String taxValue;
    private String shippingValue;
    private SetGetCurrency activeCurrency;
    private String shippingAmount = "";
    private String shippingAmountData;
    private String taxAmount;
    private FragmentHelper objFragmentHelper;
    private ExtraViewModel objExtraViewModel;
    private String discount = "";
    private String discountValue;
    private TextView tvShippingKey, tvShippingValue;
    private Spinner spinnerTax;
    private SelectAgainSpinner spinnerShipping;
    private ArrayList<ShippingHandling> tempShippingList, shippingList;
    private EditText etDiscount;
    private String isUpdate = "";
    private String string;
    ShoppingCart objShoppingCart;

    /**
     * Builds the add/update shipping dialog. A key of "update" pre-fills it from the selected
     * spinner item; any other key opens it empty for a new entry.
     */
    private void showAddNewShippingDialog(String key) {
        final Dialog dialog = new Dialog(MainActivity.instance);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_add_new_tax);
        dialog.getWindow().setLayout(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        final TextView tvShippingHeader = (TextView) dialog.findViewById(R.id.header_name);
        tvShippingHeader.setText(getResources().getString(R.string.add_new_shipping));
        final Button btnSubmit = (Button) dialog.findViewById(R.id.submit_tax);
        final Button btnClose = (Button) dialog.findViewById(R.id.close_tax);
        final ImageView btnCancel = (ImageView) dialog.findViewById(R.id.btnClose_tax);
        final EditText etDesc = (EditText) dialog.findViewById(R.id.et_unit_desc);
        final EditText etValue = (EditText) dialog.findViewById(R.id.et_percentage_value);

        ShippingHandling shippingHandling = (ShippingHandling) spinnerShipping.getItemAtPosition(spinnerShipping.getSelectedItemPosition());

        if (key.equals("update")) {
            etDesc.setText(shippingHandling.getshippingLabel());
            etValue.setText(shippingHandling.getShippingValue());
            btnSubmit.setText(getActivity().getString(R.string.update));
            tvShippingHeader.setText(getResources().getString(R.string.update_shipping));
            // In update mode the label is locked because later lookups find the entry by label, so
            // only the value can be edited.
            etDesc.setEnabled(false);
        } else {
            btnSubmit.setText(getActivity().getString(R.string.submit));
            tvShippingHeader.setText(getResources().getString(R.string.add_new_shipping));
            etDesc.setEnabled(true);
        }

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShippingHandling shippingHandling = (ShippingHandling) spinnerShipping.getItemAtPosition(spinnerShipping.getSelectedItemPosition());
                String selectedShipping = shippingHandling.getshippingLabel();
                // If the dialog was opened from the "add new shipping" entry, dismissing it leaves
                // nothing chosen, so the shipping rows are hidden before the spinner goes back to
                // position 0.
                if (selectedShipping.equals(getActivity().getString(R.string.add_new_shipping))) {
                    tvShippingKey.setVisibility(View.GONE);
                    tvShippingValue.setVisibility(View.GONE);
                }
                spinnerShipping.setSelection(0);
                hideKeyboard(dialog);

            }
        });
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShippingHandling shippingHandling = (ShippingHandling) spinnerShipping.getItemAtPosition(spinnerShipping.getSelectedItemPosition());
                String selectedShipping = shippingHandling.getshippingLabel();
                if (selectedShipping.equals(getActivity().getString(R.string.add_new_shipping))) {
                    tvShippingKey.setVisibility(View.GONE);
                    tvShippingValue.setVisibility(View.GONE);
                }
                hideKeyboard(dialog);
                spinnerShipping.setSelection(0);

            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                addNewShipping(dialog, key);
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        dialog.show();
    }

    /**
     * Validates the name first and then the value, focusing the first empty field. The dialog
     * stays open until a branch below dismisses it.
     */
    private void addNewShipping(final Dialog dialog, String key) {

        final EditText etShippingName = (EditText) dialog.findViewById(R.id.et_unit_desc);
        final EditText etshippingValue = (EditText) dialog.findViewById(R.id.et_percentage_value);
        final TextInputLayout txtShippingName = (TextInputLayout) dialog.findViewById(R.id.input_tax_desc);
        final TextInputLayout txtShippingValue = (TextInputLayout) dialog.findViewById(R.id.input_percentage);

        final Validator validator = new Validator(getActivity());

        if (validator.checkIsEmpty(etShippingName.getText().toString().trim(), R.string.please_enter_shipping_hint, txtShippingName)) {
            requestFocus(etShippingName);
        } else if (validator.checkIsEmpty(etshippingValue.getText().toString().trim(), R.string.please_enter_shipping, txtShippingValue)) {
            requestFocus(etshippingValue);
        } else {
            if (key.equals("add")) {
                // The cart copy is a one-element JSON array under "order_shipping" with the keys
                // "shipping_lable" and "shipping_value". It is written before the duplicate check
                // below.
                JSONArray cart_item = new JSONArray();
                JSONObject cart = new JSONObject();
                ArrayList<ShippingHandling> shippingList = new ArrayList<ShippingHandling>();
                ShippingHandling shippingHandling = new ShippingHandling();
                shippingHandling.setshippingLabel(etShippingName.getText().toString().trim());
                try {
                    cart.put("shipping_lable", etShippingName.getText().toString().trim());
                    cart.put("shipping_value", etshippingValue.getText().toString().trim());
                    cart_item.put(cart);
                    String cartItem = cart_item.toString();
                    objShoppingCart.addTaxOrder(cartItem, "order_shipping");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String shippingValue = etshippingValue.getText().toString().trim();
                shippingHandling.setShippingValue(shippingValue);
                shippingList.add(shippingHandling);

                Boolean isExist = objExtraViewModel.isShippingExist(shippingList.get(0).getshippingLabel());
                if (!isExist) {
                    long status = objExtraViewModel.addShipping(shippingList);
                    // A status of -1 from addShipping ends here with the dialog still open and no
                    // message.
                    if (status != -1) {
                        MainActivity.instance.runOnUiThread(new Runnable() {
                            public void run() {
                                callShippingAdapter();
                            }
                        });
                        updateShippingName = etShippingName.getText().toString().trim();
                        // The label has no colon, so getPositionForShipping matches the whole
                        // label. If nothing matches, the position falls back to 0.
                        final int position = getPositionForShipping(etShippingName.getText().toString().trim());

                        spinnerShipping.setSelection(position);
                        setShippinghPaymentDetails(View.VISIBLE);
                        Toast.makeText(getActivity(), getActivity().getString(R.string.shipping_added), Toast.LENGTH_LONG).show();
                        dialog.dismiss();

                    }
                } else {
                    Toast.makeText(MainActivity.instance, getActivity().getString(R.string.shipping_value_exist), Toast.LENGTH_LONG).show();
                }
            } else {
                ShippingHandling shippingHandling = new ShippingHandling();
                shippingHandling.setshippingLabel(etShippingName.getText().toString().trim());
                shippingHandling.setShippingValue(etshippingValue.getText().toString().trim());
                tempShippingList.add(shippingHandling);
                callShippingAdapter();
                updateShippingName = etShippingName.getText().toString().trim();
                final int position = getPositionForShipping(etShippingName.getText().toString().trim());
                spinnerShipping.setSelection(position);
                tvShippingKey.setVisibility(View.GONE);
                setShippinghPaymentDetails(View.VISIBLE);
                Toast.makeText(getActivity(), getActivity().getString(R.string.shipping_added), Toast.LENGTH_LONG).show();
                dialog.dismiss();
            }
        }
    }

    /**
     * Get position for shipping
     *
     * @param shippingValue
     */
    public int getPositionForShipping(String shippingValue) {
        // Position 0 is returned for a null input and when no label matches.
        int selectedPosition = 0;
        int counter = 0;
        if (shippingValue != null) {
            String finalShippingKey = "";
            if (!shippingValue.equals("")) {
                // Only the text after the first colon is compared. "A:Express" looks up "Express",
                // and with no colon indexOf gives -1, so substring(0) keeps the whole string.
                int index = shippingValue.indexOf(":");
                finalShippingKey = shippingValue.substring(index + 1);
            }
            // This also replaces the shippingList field. Callers that ignore the return value rely
            // on that refresh.
            shippingList = getShippingValues();
            for (counter = 0; counter < shippingList.size(); counter++) {
                if (finalShippingKey.equals(shippingList.get(counter).getshippingLabel())) {
                    selectedPosition = counter;
                    break;
                }
            }
        }
        return selectedPosition;
    }

    /**
     * set visibility of shipping details
     */
    private void setShippinghPaymentDetails(int visibility) {
        // With an empty cart both sections are hidden whatever visibility was asked for.
        if (objShoppingCart.getSalesCartItem().length() > 0) {
            setShippingPaymentVisibility(visibility);
            setPaymentDetailsVisibility(View.VISIBLE);
        } else {
            setShippingPaymentVisibility(View.GONE);
            setPaymentDetailsVisibility(View.GONE);
        }
    }

    /**
     * set the visibility of shipping details
     */
    private void setShippingPaymentVisibility(int visibility) {
        try {
            tvShippingKey.setVisibility(visibility);
            tvShippingValue.setVisibility(visibility);

            // The amount is recomputed only when a label is already shown. In every other case
            // shippingAmount is cleared.
            if (visibility == View.VISIBLE && !tvShippingKey.getText().toString().trim().equals("")) {
                ShippingHandling shippingHandling = (ShippingHandling) spinnerShipping.getItemAtPosition(spinnerShipping.getSelectedItemPosition());

                if (shippingHandling.getTranslatedCode().equals(getActivity().getString(R.string.hint_shipping_spinner))) {
                    shippingAmount = "";
                    tvShippingValue.setText("");
                    tvShippingKey.setText(shippingHandling.getshippingLabel());
                } else {
                    String value = shippingHandling.getShippingValue();
                    if (value != null && !value.equals("")) {
                        // Strips the currency symbol and grouping commas before parsing. For
                        // example, "$ 1,250.50" becomes " 1250.50", which Float.parseFloat reads
                        // as 1250.5 because it ignores surrounding whitespace.
                        if ((value.contains(activeCurrency.getCurrencySymbol()))) {
                            value = value.replace(activeCurrency.getCurrencySymbol(), "");
                        }
                        if ((value.contains(","))) {
                            value = value.replace(",", "");
                        }
                    }
                    // A null or empty value throws here and is caught below. In that case
                    // shippingAmount and the labels keep their previous text.
                    Float shippingFloatValue = Float.parseFloat(value);

                    shippingAmount = String.valueOf(shippingFloatValue);
                    if (!objFragmentHelper.getConvertedPrice(shippingAmount).equals("")) {

                        tvShippingValue.setText(activeCurrency.getCurrencySymbol() + " " + objFragmentHelper.getConvertedPrice(shippingAmount));
                    }
                    tvShippingKey.setText(shippingHandling.getshippingLabel());
                }
            } else {
                shippingAmount = "";
            }
        } catch (Exception je) {
            je.printStackTrace();
        }
    }

    /**
     * Show the dialog before reseting all the product details
     */
    private AlertDialog showDialogForReset() {
        // The dialog is only built, not shown, so the caller must call show(). Choosing "yes"
        // resets the whole page.
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                .setMessage(getActivity().getResources().getString(R.string.reset_products))
                .setPositiveButton(getActivity().getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        resetPage();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(getActivity().getResources().getString(R.string.dialog_cancel_text), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        return alertDialog;
    }


    /**
     * Get position for Tax
     *
     * @param taxValue
     */
    public int getPositionForTax(String taxValue) {
        // Needs an exact tax name match and falls back to 0. A null taxValue throws.
        int selectedPosition = 0;
        int counter = 0;
        for (counter = 0; counter < taxList.size(); counter++) {
            if (taxValue.equals(taxList.get(counter).getTaxName())) {
                selectedPosition = counter;
                break;
            }
        }
        return selectedPosition;
    }

    /**
     * Set shipping value default
     */

    private void setShippingValueDefault() {
        //get default shipping value
        ArrayList<ShippingHandling> shippingArray = getShippingValues();
        if (shippingValue != null) {
            if (shippingValue.equals(getResources().getString(R.string.free_key)) || shippingValue.equals(getResources().getString(R.string.fixed_key)) || shippingValue.equals(getResources().getString(R.string.no_shipping))) {
                for (int i = 0; i < shippingArray.size(); i++) {
                    // Free, fixed and no-shipping are matched by case-insensitive substring on the
                    // translated code. There is no break, so the last matching entry wins.
                    if (shippingArray.get(i).getTranslatedCode().toLowerCase().contains(shippingValue.trim().toLowerCase())) {
                        spinnerShipping.setSelection(i);
                    }
                }
            } else if (shippingValue.equals(getResources().getString(R.string.hint_shipping_spinner))) {
                spinnerShipping.setSelection(0);
                shippingAmount = "";
                setShippinghPaymentDetails(View.GONE);
            } else {
                // The return value is discarded. The call only refreshes shippingList.
                getPositionForShipping(shippingValue);
                try {
                    if (objShoppingCart.getOrderDetails("order_shipping_name") != null && !objShoppingCart.getOrderDetails("order_shipping_name").equals("")) {
                        // The stored name is split on ":" and parts[1] is taken as the amount.
                        // Without a colon the index error is caught, and shippingAmountData keeps
                        // whatever it held before.
                        String[] parts = objShoppingCart.getOrderDetails("order_shipping_name").split(":");
                        shippingAmountData = parts[1];
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                shippingAmount = shippingAmountData;
                String amount;
                if (shippingAmountData != null && !shippingAmountData.equals("")) {
                    DecimalFormat format = new DecimalFormat();
                    format.setDecimalSeparatorAlwaysShown(false);
                    // The amount is formatted with the default locale's grouping. In a
                    // comma-grouping locale "1250.0" is shown as "1,250", and
                    // setShippingPaymentVisibility strips that comma again when it parses.
                    double val = Double.parseDouble(shippingAmountData);
                    amount = String.valueOf(format.format(val));
                    // All dots are removed after formatting, so "1250.0" becomes "12500". Only
                    // shippingAmountData changes, not shippingAmount.
                    shippingAmountData = shippingAmountData.replace(".", "");
                } else {
                    amount = shippingAmount;
                }
                // && binds tighter than ||, so this runs when a stored shipping name exists or
                // when isUpdate is "update".
                if (objShoppingCart.getOrderDetails("order_shipping_name") != null && !objShoppingCart.getOrderDetails("order_shipping_name").equals("") || isUpdate.equals("update")) {
                    ShippingHandling shippingHandling = (ShippingHandling) spinnerShipping.getItemAtPosition(spinnerShipping.getSelectedItemPosition());
                    // This overwrites the value on the selected spinner item itself. That item is
                    // what later visibility updates parse.
                    shippingHandling.setShippingValue(amount);
                    tvShippingKey.setText(shippingHandling.getshippingLabel());

                }

                setShippinghPaymentDetails(View.VISIBLE);
            }
        }
    }

    /**
     * Set discount value default
     */

    private void setDiscountValueDefault() {
        if (discountValue != null && !discountValue.trim().equals("")) {
            if (!etDiscount.getText().equals(getActivity().getResources().getString(R.string.hint_discount))) {
                if (discountValue != null && !discountValue.trim().equals("")) {
                    String discountValueData = "";
                    if (discountValue != null) {
                        // The discount key, "%" and parentheses are stripped down to a bare
                        // number, so "(10%)" fills the field with "10".
                        if (discountValue.trim().contains(getResources().getString(R.string.discount_key)) || discountValue.trim().contains("%")) {
                            String discountkey = getResources().getString(R.string.discount_key);
                            discountValueData = discountValue.replace(discountkey, "");
                            discountValueData = discountValueData.replace("%", "");
                            if (discountValueData.contains(")")) {
                                discountValueData = discountValueData.replace(")", "");
                            }
                            if (discountValueData.contains("(")) {
                                discountValueData = discountValueData.replace("(", "");
                            }
                        } else {
                            discountValueData = discountValue;
                            if (discountValueData.contains(")")) {
                                discountValueData = discountValueData.replace(")", "");
                            }
                            if (discountValueData.contains("(")) {
                                discountValueData = discountValueData.replace("(", "");
                            }
                        }
                        etDiscount.setText(discountValueData.trim());
                        discount = etDiscount.getText().toString();
                        // The text listener is attached only after the field has been filled from
                        // the stored value.
                        setDiscountTextListener();
                        setPaymentDetailsVisibility(View.VISIBLE);
                    }
                } else {
                    Log.d("notvisible", "5");
                    setPaymentDetailsVisibility(View.GONE);
                }
            } else {
                Log.d("notvisible", "5");
                setPaymentDetailsVisibility(View.GONE);
            }

        }
    }

    /**
     * Load tax for the selected spinner item
     */
    public void loadTax() {

        // Any exception here, including a missing selection, is only logged. In that case the
        // details are left as they were.
        TaxClassRate selectedTax = (TaxClassRate) spinnerTax.getItemAtPosition(spinnerTax.getSelectedItemPosition());
        try {
            if (!selectedTax.getTaxName().equals(getActivity().getString(R.string.not_tax_head)) && !selectedTax.getTaxName().equals(getActivity().getString(R.string.select_tax_head))) {
                // For the "enter tax" entry the manual tax dialog opens and the details are shown
                // without waiting for its result.
                if (selectedTax.getTaxName().equals(getActivity().getString(R.string.enter_tax))) {
                    showOrderTaxDialog();
                    setPaymentDetails(View.VISIBLE);
                } else {
                    setPaymentDetails(View.VISIBLE);
                }
            } else {
                if (selectedTax.getTaxName().equals(getActivity().getString(R.string.select_tax_head))) {
                    taxValue = "";
                    setPaymentDetails(View.GONE);
                } else {
                    taxValue = "";
                    setPaymentDetails(View.GONE);
                }
            }
        } catch (Exception je) {
            je.printStackTrace();
        }
    }

    /**
     * show tax note dialog
     */
    private void ShowTaxNoteDialog(String key) {
        final Dialog dialog = new Dialog(MainActivity.instance);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_tax_note);
        dialog.getWindow().setLayout(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        ImageView btnCloseTax = (ImageView) dialog.findViewById(R.id.btnClose_tax);
        final TextView tvTaxNote = (TextView) dialog.findViewById(R.id.tv_tax_note);
        Button btnOk = (Button) dialog.findViewById(R.id.btn_ok);
        // For order-based tax the stored tax name and amount are removed as soon as the note is
        // shown, not when it is confirmed.
        if (key.equals("orderBasedTax")) {
            tvTaxNote.setText(getActivity().getString(R.string.order_tax_note));
            objShoppingCart.removeOrderDetails("order_tax_name");
            objShoppingCart.removeOrderDetails("order_tax");
        } else {
            tvTaxNote.setText(getActivity().getString(R.string.product_tax_note));
        }

        btnCloseTax.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }


    /**
     * set visibility of tax and payment details
     */
    private void setPaymentDetails(int taxVisbility) {
        // An empty cart hides both the tax and the payment details whatever visibility was
        // requested.
        if (objShoppingCart.getSalesCartItem().length() > 0) {
            setTaxPaymentDetailsVisibility(taxVisbility);
            setPaymentDetailsVisibility(View.VISIBLE);

        } else {
            setTaxPaymentDetailsVisibility(View.GONE);
            setPaymentDetailsVisibility(View.GONE);
        }
    }

    /**
     * set the visibility of tax details
     */
    private void setTaxPaymentDetailsVisibility(int visibility) {
        try {
            TaxClassRate selectedTax = (TaxClassRate) spinnerTax.getItemAtPosition(spinnerTax.getSelectedItemPosition());
            if (visibility == View.VISIBLE) {
                setTaxVisible(selectedTax);
            } else if (selectedTax.getTaxName().equals(getActivity().getString(R.string.select_tax_head)) || selectedTax.getTaxName().equals(getActivity().getString(R.string.not_tax_head))) {
                taxValue = "";
                orderBasedTaxList.clear();
                setTaxOrderTotal();

            }
        } catch (Exception je) {
            je.printStackTrace();
        }
    }

    private void setTaxVisible(TaxClassRate selectedTax) {
        // Only a real rate entry computes a tax. The three placeholder entries never reach
        // setTaxData.
        if (!selectedTax.getTaxName().equals(getActivity().getString(R.string.not_tax_head)) && !selectedTax.getTaxName().equals(getActivity().getString(R.string.enter_tax)) && !selectedTax.getTaxName().equals(getActivity().getString(R.string.select_tax_head))) {
            setTaxData(selectedTax);
        } else {
            if (selectedTax.getTaxName().equals(getActivity().getString(R.string.enter_tax))) {
                //get subtotal of the sale cart items
                objShoppingCart.getSalesTotalAmount();

                if (objShoppingCart.getSalesTotalAmount().contains(",")) {
                    objShoppingCart.getSalesTotalAmount().replace(",", "");
                }
            } else if (selectedTax.getTaxName().equals(getActivity().getString(R.string.not_tax_head))) {
                taxValue = "";
            }
        }
    }

    /**
     * Tax is the subtotal times the rate divided by 100, in float. For example, a subtotal of
     * "1,200.00" at "5%" gives 1200 × 0.05 = "60.0". A rate that is not a number after the percent
     * sign is removed will throw.
     */
    private void setTaxData(TaxClassRate selectedTax) {
        //convert tax percentage value to float
        String percentValue = selectedTax.getTaxRate();
        if (percentValue.contains(getActivity().getString(R.string.percent))) {
            percentValue = percentValue.replace(getActivity().getString(R.string.percent), "");
        }
        Float taxPercentage = Float.parseFloat(percentValue);
        String subTotal = objShoppingCart.getSalesTotalAmount();

        if (objShoppingCart.getSalesTotalAmount().contains(",")) {
            subTotal = objShoppingCart.getSalesTotalAmount().replace(",", "");
        }
        taxAmount = String.valueOf(Float.parseFloat(String.valueOf(subTotal)) * (taxPercentage / 100));
        // A new list replaces the previous one each time, so only the current selection's tax is
        // bound before the total is recomputed.
        orderBasedTaxList = new ArrayList<TaxClassRate>();
        bindDataInOrderBasedTaxList(selectedTax, taxAmount);
        setTaxOrderTotal();
    }


}
