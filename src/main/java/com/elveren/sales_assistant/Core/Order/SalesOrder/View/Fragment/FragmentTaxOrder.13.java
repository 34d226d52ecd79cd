package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.Customer.View.Fragment.CustomerSearchableSpinner;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Extra.Model.Entity.SetGetCurrency;
import com.elveren.sales_assistant.Core.InApp.ViewModel.InAppViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderTotalDetail;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.ConversionHelper;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.Core.Util.Helper;
import com.elveren.sales_assistant.R;
import java.util.ArrayList;

public class FragmentTaxOrder extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener,
        CompoundButton.OnCheckedChangeListener {
    public static String updateShippingName = "";
    private CustomerSearchableSpinner nameSpinner;
    private Bundle bundle;
    private FragmentHelper objFragmentHelper;
    private ConversionHelper objConversionHelper;
    private SetGetPartyName setGetPartyName;
    private Order order;
    private EditText etOrderComment, etDiscount;
    ShoppingCart objShoppingCart;
    private LinearLayout llCustIdName;
    private LinearLayout llFabOrderAttribute, llFabSave;
    private SetGetCurrency activeCurrency;
    private String string, taxAmount;
    private InAppViewModel objInAppViewModel;
    private Spinner spinnerDiscountType;
    private String shippingAmount = "";
    private String discount = "", discountType;
    private ArrayList<OrderTotalDetail> orderTotalDetailList;
    private TextView tvSubTotalKey, tvSubTotalValue, tvDiscountKey, tvDiscountValue,
            tvGrandTotalKey, tvGrandTotalValue;
    private String isUpdate = "";
    private SetGetConfig configurationData = null;
    private Helper mHelper;
    private Boolean isFAB1Open;
    private Boolean isFab2Open;
    int count;
    /**
     * The watcher is only attached when the discount type spinner exists. Without it, discount
     * display depends on the update and order_discount path in setPaymentDetailsVisibility.
     */
    private void setDiscountTextListener() {
        if (spinnerDiscountType != null) {
            etDiscount.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // With an empty cart there is nothing to discount. The discount is cleared and
                    // the totals are hidden whatever was typed.
                    if (objShoppingCart.getSalesCartItem().length() > 0) {
                        if (!s.toString().trim().equals("")) {
                            tvDiscountKey.setText(getResources().getString(R.string.discount_key));
                            int counter = getDotCountInText(s.toString().trim());
                            // Input that is only "." or fails the dot count check is ignored
                            // without clearing anything. The previously shown discount and totals
                            // stay as they were until the text parses.
                            if (!s.toString().equals(".") && (counter == 0 || counter == 1)) {
                                if (!etDiscount.getText().toString().equals("")) {
                                    tvDiscountKey.setVisibility(View.VISIBLE);
                                    tvDiscountValue.setVisibility(View.VISIBLE);
                                    String subTotal = objShoppingCart.getSalesTotalAmount();
                                    if (objShoppingCart.getSalesTotalAmount().contains(",")) {
                                        subTotal = objShoppingCart.getSalesTotalAmount().replace(",", "");
                                    }
                                    discount = etDiscount.getText().toString();
                                    if (spinnerDiscountType.getItemAtPosition(spinnerDiscountType.getSelectedItemPosition()).equals(getResources().getString(R.string.percent_key))) {
                                        tvDiscountKey.setText(getResources().getString(R.string.discount_key) + "(" + discount + " %)");
                                        if (!objShoppingCart.getSalesTotalAmount().equals("")) {
                                            // For a percent discount the shown amount is the sub
                                            // total times the rate, so 15 on a sub total of 200
                                            // shows 30. The grand total itself is recomputed in
                                            // setPaymentDetailsVisibility.
                                            Float discountedPrice = Float.valueOf(subTotal) * (Float.valueOf(discount) / 100);
                                            if (!objFragmentHelper.getConvertedPrice(discountedPrice.toString()).equals("")) {
                                                tvDiscountValue.setText(activeCurrency.getCurrencySymbol() + " " + objFragmentHelper.getConvertedPrice(String.valueOf(discountedPrice)));
                                            }
                                        }
                                        setPaymentDetailsVisibility(View.VISIBLE);
                                    } else if (spinnerDiscountType.getItemAtPosition(spinnerDiscountType.getSelectedItemPosition())
                                            .equals(getResources().getString(R.string.fixed_key))) {
                                        tvDiscountKey.setText(getResources().getString(R.string.discount_key) + "(" + discount + ")");
                                        if (!objShoppingCart.getSalesTotalAmount().equals("")) {
                                            // For a fixed discount the entered value is shown as
                                            // the amount itself and is not checked against the sub
                                            // total.
                                            tvDiscountValue.setText(activeCurrency.getCurrencySymbol() + " " + objFragmentHelper.getConvertedPrice(String.valueOf(discount)));
                                        }
                                        setPaymentDetailsVisibility(View.VISIBLE);
                                    } else {
                                        setDiscountVisibility();
                                    }
                                } else {
                                    setDiscountVisibility();
                                }
                            }
                        } else {
                            setDiscountVisibility();
                        }
                    } else {
                        discount = "";
                        tvDiscountValue.setText(discount);
                        tvDiscountKey.setVisibility(View.GONE);
                        tvDiscountValue.setVisibility(View.GONE);
                        Log.d("notvisible", "8");
                        setPaymentDetailsVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Clears the discount but still shows the payment details, so the grand total is recomputed as
     * if no discount were set.
     */
    private void setDiscountVisibility() {
        discount = "";
        tvDiscountValue.setText("");
        tvDiscountValue.setVisibility(View.GONE);
        tvDiscountKey.setVisibility(View.GONE);
        setPaymentDetailsVisibility(View.VISIBLE);
    }

    /**
     * Recomputes the grand total from string amounts in a fixed order: sub total, minus discount,
     * plus shipping, plus tax, plus every other order total entry. Commas are stripped before each
     * parse, so "1,200.50" is read as 1200.50. With a 10% discount, 50 shipping and 30 tax, that
     * gives 1200.50 - 120.05 + 50 + 30 = 1160.45. All arithmetic is in Float, so rounding is left
     * to getConvertedPrice.
     */
    private void setPaymentDetailsVisibility(int visibility) {
        try {
            String subTotal = objShoppingCart.getSalesTotalAmount();
            if (!subTotal.equals("")) {
                if (subTotal.contains(",")) {
                    subTotal = objShoppingCart.getSalesTotalAmount().replace(",", "");
                }
            }
            Log.d("FTO", "aa_subTtl-ttlAmt: " + subTotal);
            String grandTotal = "";

            // taxAmount, shippingAmount and discount are fields, so the comma-free values are
            // written back and later calls see them already stripped.
            if ((taxAmount != null) && (!taxAmount.equals("")))
                if (taxAmount.contains(",")) {
                    taxAmount = taxAmount.replace(",", "");
                }
            if (!shippingAmount.equals("")) {
                if (shippingAmount.contains(",")) {
                    shippingAmount = shippingAmount.replace(",", "");
                }
            }
            if (!discount.equals("")) {
                if (discount.contains(",")) {
                    discount = discount.replace(",", "");
                }
            }

            if (!subTotal.equals("")) {
                grandTotal = subTotal;
            }
            Log.d("FTO", "aa_grandTtl=subTtl: " + grandTotal);
            // && binds tighter than ||. So a non-empty "order_discount" in the cart enters this
            // branch on its own, even when the discount spinner exists. The first clause only
            // applies when there is no spinner and the screen is in "update" mode.
            if (spinnerDiscountType == null && isUpdate.equals("update") && !discount.equals("") && discount != null
                    || objShoppingCart.getOrderDetails("order_discount") != null && !objShoppingCart.getOrderDetails("order_discount").equals("")) {
                tvDiscountValue.setVisibility(View.VISIBLE);
                tvDiscountKey.setVisibility(View.VISIBLE);
                 if (discountType.equals(getResources().getString(R.string.percent_key))) {
                    Float discountedValue;
                    discountedValue = (Float.parseFloat(discount) / 100) * Float.parseFloat(subTotal);
                    tvDiscountKey.setText(getResources().getString(R.string.hint_discount) + "(" + discount + "%)");
                    String discountAmt = objFragmentHelper.getConvertedPrice(String.valueOf(discountedValue));
                    tvDiscountValue.setText(activeCurrency.getCurrencySymbol() + " " + discountAmt);
                    grandTotal = String.valueOf((Float.parseFloat(subTotal)) - (discountedValue));
                } else if (discountType.equals(getResources().getString(R.string.fixed_key))) {
                     tvDiscountKey.setText(getResources().getString(R.string.hint_discount) + "(" + discount + ")");
                     String discountAmt = objFragmentHelper.getConvertedPrice(String.valueOf(discount));
                     tvDiscountValue.setText(activeCurrency.getCurrencySymbol() + " " + discountAmt);
                     grandTotal = String.valueOf((Float.parseFloat(subTotal)) - Float.parseFloat(discount));
                }
            } else {
                if (spinnerDiscountType != null) {
                    if (!discount.equals("") && !subTotal.equals("")) {
                        if (spinnerDiscountType.getItemAtPosition(spinnerDiscountType.getSelectedItemPosition()).equals(getResources().getString(R.string.percent_key))) {
                            Float discountedValue;
                            discountedValue = (Float.parseFloat(discount) / 100) * Float.parseFloat(subTotal);
                            grandTotal = String.valueOf((Float.parseFloat(subTotal)) - (discountedValue));
                        } else if (spinnerDiscountType.getItemAtPosition(spinnerDiscountType.getSelectedItemPosition()).equals(getResources().getString(R.string.fixed_key))) {
                            grandTotal = String.valueOf((Float.parseFloat(subTotal)) - Float.parseFloat(discount));
                        }
                    }
                }
            }
                // Shipping and tax are only added once a grand total exists, so an empty sub total
                // leaves the grand total empty.
                Log.d("FTO", "aa_grandTtl-discnt: "+grandTotal);
                if (!shippingAmount.equals("")) {
                    if (!grandTotal.equals("")) {
                        grandTotal = String.valueOf(Float.parseFloat(grandTotal) + Float.parseFloat(shippingAmount));
                    }
                }
                Log.d("FTO", "aa_grandTtl+shipping: "+grandTotal);
                if (taxAmount != null) {
                if (!taxAmount.equals("")) {
                    if (!grandTotal.equals("")) {
                        grandTotal = String.valueOf(Float.parseFloat(grandTotal) + Float.parseFloat(taxAmount));
                    }
                }
            }
            Log.d("FTO", "aa_grandTtl+tax: "+grandTotal);
            // Entries whose key contains "TAX", "SHIPPING AND HANDLING" or "Discount" are skipped
            // because those amounts are already applied above. The match is case-sensitive. Every
            // other non-empty entry is added to the grand total.
            if (orderTotalDetailList.size() > 0) {
                for (int count = 0; count < orderTotalDetailList.size(); count++) {
                    if (!((orderTotalDetailList.get(count).getKey().contains("TAX")) || (orderTotalDetailList.get(count).getKey().contains("SHIPPING AND HANDLING")) || (orderTotalDetailList.get(count).getKey().contains("Discount")))) {
                        if (!orderTotalDetailList.get(count).getKeyValue().equals("")) {
                            if (!grandTotal.equals("")) {
                                grandTotal = String.valueOf(Float.parseFloat(orderTotalDetailList.get(count).getKeyValue()) + Float.parseFloat(grandTotal));
                            }
                        }
                    }
                }
            }
            // The grand total is only shown when getConvertedPrice returns non-empty text for it.
            if (!objFragmentHelper.getConvertedPrice(grandTotal).equals("")) {
                Log.d("grandTotal", "::" + grandTotal);
                tvGrandTotalValue.setText(activeCurrency.getCurrencySymbol() + " " + objFragmentHelper.getConvertedPrice(grandTotal));
            }
            // The sub total is shown from the cart value as is, commas included, not from the
            // stripped copy used in the sums.
            if (!objFragmentHelper.getConvertedPrice(objShoppingCart.getSalesTotalAmount()).equals("")) {
                tvSubTotalValue.setText(activeCurrency.getCurrencySymbol() + " " + objFragmentHelper.getConvertedPrice(objShoppingCart.getSalesTotalAmount()));
            }
            if (!objFragmentHelper.getConvertedPrice(grandTotal).equals("")) {
                tvGrandTotalValue.setText(activeCurrency.getCurrencySymbol() + " " + objFragmentHelper.getConvertedPrice(grandTotal));
            }
            Log.d("FTO", "aa_subTtl: " + tvSubTotalValue);
            Log.d("FTO", "aa_grandTtl: " + tvGrandTotalValue);
            tvSubTotalValue.setVisibility(visibility);
            tvSubTotalKey.setVisibility(visibility);
            tvGrandTotalKey.setVisibility(visibility);
            tvGrandTotalValue.setVisibility(visibility);
        } catch (Exception Ex) {
            Ex.printStackTrace();
        }

    }

    /**
     * Relies on MainActivity.instance for the input service and on llCustIdName being attached for
     * its window token. The dialog is dismissed whether or not the keyboard service is found.
     */
    private void hideKeyboard(Dialog dialog) {
        InputMethodManager imm = (InputMethodManager) MainActivity.instance.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(llCustIdName.getWindowToken(), 0);
        }
        dialog.dismiss();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.col_tax_main_view:
            case  R.id.rl_main_layout:
            case R.id.rv_order_total:
            case R.id.ll_order_charges_details:
            case R.id.ll_order_total_detail:
            case R.id.ll_order_image:
            case R.id.ll_cust_id_name:
            case R.id.rv_tax_detail_order_Form:
            case R.id.ll_touch_layout:
                fabHideShowOnTouch();
                break;
            case R.id.date_layout:
                showDialogForDate();
                break;
            case R.id.ib_calender:
                showDialogForDate();
                break;
            case R.id.fab_2:
                // When the order attribute menu is visible, both fab menus are animated together.
                // isFAB1Open is set first.
                if (llFabOrderAttribute.getVisibility() == View.VISIBLE) {
                    isFAB1Open = true;
                    animateFab1();
                    animateFab2();
                } else {
                    animateFab2();
                }
                break;
            case R.id.ll_fab_order_attribute:
                showFABOrderAttributeDialog();
                break;
            case R.id.ll_fab_order_total:
                // Order totals and discount need at least one cart item. Otherwise the fab 1 menu
                // is animated and the user is asked to add a product.
                if (objShoppingCart.getSalesCartItem().length() > 0) {
                    showFabOrderTotalDialog();
                } else {
                    isFAB1Open = true;
                    animateFab1();
                    Toast.makeText(getActivity(), getActivity().getString(R.string.please_add_product), Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.ll_fab_comment:
                if (etOrderComment.getVisibility() == View.GONE) {
                    setEtCommentVisible();
                } else {
                    etOrderComment.setVisibility(View.GONE);
                }
                isFab2Open = true;
                animateFab2();
                break;
            case R.id.ll_fab_discount:
                if (objShoppingCart.getSalesCartItem().length() > 0) {
                    showFABDiscountDialog();
                } else {
                    isFAB1Open = true;
                    animateFab1();
                    Toast.makeText(getActivity(), getActivity().getString(R.string.please_add_product), Toast.LENGTH_LONG).show();

                }
                break;
            case R.id.ll_fab_save:
                checkCustomerSelectedAndPrintSave();
                break;
            case R.id.ll_fab_save_only: {
                CustomerSearchableSpinner nameSpinner = this.nameSpinner;
                SetGetPartyName setGetPartyNameSave = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
                // A party whose name equals the customer hint text counts as no customer selected.
                if (setGetPartyNameSave.getPartyName() != null && !setGetPartyNameSave.getPartyName().equals(getActivity().getString(R.string.hint_customer_spinner))) {
                    dialogSaveOrder();
                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.please_select_customer_toast), Toast.LENGTH_LONG).show();
                }
                break;
            }
            case R.id.ll_fab_preview:
                isFab2Open = true;
                animateFab2();
                previewData();
                break;
            case R.id.ll_fab_reset: {
                isFab2Open = true;
                animateFab2();
                AlertDialog resetDialog = showDialogForReset();
                resetDialog.show();
                break;
            }
            case R.id.ll_fab_print_save: {
                CustomerSearchableSpinner nameSpinnerPrint = this.nameSpinner;
                SetGetPartyName setGetPartyName = (SetGetPartyName) nameSpinnerPrint.getItemAtPosition(nameSpinnerPrint.getSelectedItemPosition());
                if (setGetPartyName.getPartyName() != null && !setGetPartyName.getPartyName().equals(getActivity().getString(R.string.hint_customer_spinner))) {
                    dialogPrintSaveOrder();
                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.please_select_customer_toast), Toast.LENGTH_LONG).show();
                }
                break;
            }
            case R.id.ll_fab_order_image:
                browseOrderImage();
                isFAB1Open = true;
                animateFab1();
                break;
            case R.id.fab_1:
                // Mirror of fab_2: when the save menu is visible, isFab2Open is set and both menus
                // are animated.
                if (llFabSave.getVisibility() == View.VISIBLE) {
                    isFab2Open = true;
                    animateFab1();
                    animateFab2();
                } else {
                    animateFab1();
                }
                break;
            case R.id.plus_image:
            case R.id.rl_add_product_name_layout:
                // updateShippingName is static and shared by every instance. It is set to null
                // here, not "", so readers must handle null.
                updateShippingName = null;
                showDialogForAddProduct();
                break;
            case R.id.customer_detail:
                // The selected spinner item can be a String, so the cast to SetGetPartyName only
                // happens after this check.
                if (!(nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition()) instanceof String)) {
                    setGetPartyName = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
                    if (setGetPartyName.getPartyName() != null && !setGetPartyName.getPartyName().equals(getActivity().getString(R.string.hint_customer_spinner))) {
                        // The cart is stored through the conversion helper before navigating away
                        // from the order screen.
                        objConversionHelper.setSalesShoppingCart();
                        Bundle bundle = new Bundle();
                        bundle.putInt("id", setGetPartyName.getId());
                        bundle.putString("code", setGetPartyName.getCustomerCode());
                        bundle.putString("name", setGetPartyName.getPartyName());
                        FragmentHelper fragmentHelper = new FragmentHelper(getActivity());
                        fragmentHelper.navigateView("Customer Detail", bundle);
                    } else {
                        Toast.makeText(getActivity(), getActivity().getString(R.string.please_select_customer_toast), Toast.LENGTH_LONG).show();
                    }
                }
                break;
            // This reads the party stored in the setGetPartyName field rather than the spinner's
            // current selection. In this class that field is assigned in the customer_detail case.
            case R.id.iv_order_history:
                if (setGetPartyName.getPartyName() != null && !setGetPartyName.getPartyName().equals(getActivity().getString(R.string.hint_customer_spinner))) {
                    objConversionHelper.setSalesShoppingCart();
                    Bundle bundle = new Bundle();
                    bundle.putString("party_name", setGetPartyName.getPartyName());
                    objFragmentHelper.navigateView("Sales Order customer History", bundle);
                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.please_select_customer_toast), Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    private void checkCustomerSelectedAndPrintSave() {
        CustomerSearchableSpinner nameSpinner = this.nameSpinner;
        SetGetPartyName setGetPartyNameSave = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
        if (setGetPartyNameSave.getPartyName() != null && !setGetPartyNameSave.getPartyName().equals(getActivity().getString(R.string.hint_customer_spinner))) {
            showDialogForPrintAndSave();
        } else {
            Toast.makeText(getActivity(), getActivity().getString(R.string.please_select_customer_toast), Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Checks run in order: cart not empty, products valid, customer chosen. Each failure shows its
     * own toast and still runs the fab 2 animation.
     */
    public void dialogPrintSaveOrder() {
        if (objShoppingCart.getCartCount() > 0) {
            if (isProductsValidate()) {
                if (setGetPartyName.getPartyName() != null && !setGetPartyName.getPartyName().equals(getActivity().getString(R.string.hint_customer_spinner))) {
                    dialogPrintSave();
                    isFab2Open = true;
                    animateFab2();
                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.please_select_customer_toast), Toast.LENGTH_LONG).show();
                    isFab2Open = true;
                    animateFab2();
                }
            } else {
                Toast.makeText(getActivity(), getActivity().getString(R.string.insert_rate), Toast.LENGTH_LONG).show();
                isFab2Open = true;
                animateFab2();
            }
        } else {
            Toast.makeText(getActivity(), getActivity().getString(R.string.please_add_product), Toast.LENGTH_LONG).show();
            isFab2Open = true;
            animateFab2();
        }
    }
    /**
     * Printing needs a print subscription with a type that is also auto-renewing. Without one, the
     * subscription dialog is shown instead of any print action.
     */
    public void dialogPrintSave() {
        objInAppViewModel = new InAppViewModel(MainActivity.instance);
        if (objInAppViewModel.getInAppResponse("printSubscription").getSubscriptionType() != null && objInAppViewModel.getInAppResponse("printSubscription").getAutoRenewing()) {
            // With a subscription but print configuration not set, the print settings dialog is
            // shown rather than connecting to a printer.
            if (configurationData.getPrintConfiguration()) {
                connectToPrinterForPrint("connect_print");
            } else {
                mHelper.showDialogForPrintSetting(getActivity());
            }
        } else {
            mHelper.goToSubscriptionDialog(getActivity().getString(R.string.no_print_subscirption), getActivity().getString(R.string.print_subscription), getActivity());
        }
    }
}
