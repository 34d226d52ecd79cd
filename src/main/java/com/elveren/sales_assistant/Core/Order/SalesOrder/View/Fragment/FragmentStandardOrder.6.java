package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;

import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.View.Fragment.FragmentProductDetail;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.Customer.View.Fragment.CustomerSearchableSpinner;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter.ProductAdapter;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Setting.ViewModel.SettingViewModel;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;
import java.text.DecimalFormat;

/**
 * Standard order form. It handles the display settings dialog, barcode scanning and a per-product
 * quantity and rate dialog, and is itself the listener for the search views, spinner and setting
 * switches.
 */
public class FragmentStandardOrder extends Fragment implements View.OnClickListener, SearchView.OnQueryTextListener,
        SearchView.OnCloseListener, AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener {

    /**
     * These are static, so they outlive this fragment instance and are shared with any other code
     * that reads them. productCode is set by a scan and then read by the product dialog and the
     * menu icon handler.
     */
    public static String productCode, shortName = "", productQty = "", productRate = "", orderDate, deliveryDate = "";
    ShoppingCart objShoppingCart;
    Button dialogButton, dialogButtonCancel;
    RelativeLayout rlCategorySpinnerLayout;
    private TextView tvProductName;
    EditText etQty, etRate;
    Button btnPlus, btnMinus;
    ProductAdapter adapter;
    private SetGetConfig configurationData = null;
    private ImageView ivMenu;
    private String barcodeValue;
    private SearchView searchView, advSearchView;
    private SwitchCompat scSalesOrderId, scTotalWeightSwitch, scTotalAmountSwitch, scIndivisualAmount, scCategorySwitch,
            scUOMSwithch, scVolumeSwitch, scProductBySortOrder, scAdvanceSearchSwitch, scTotalQty;
    public CustomerSearchableSpinner nameSpinner;
    private String toast, specialPrice, string;
    private Bundle bundle;
    private SettingViewModel objSettingViewModel;
    private Order order;
    private FragmentHelper objFragmentHelper;

    private void showDialogForSetting() {

        final Dialog dialog = new Dialog(getActivity());

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_standerd_order_setting);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final Button btnDone = (Button) dialog.findViewById(R.id.btn_done);

        scSalesOrderId = (SwitchCompat) dialog.findViewById(R.id.Switch_sales_order_id);
        scTotalWeightSwitch = (SwitchCompat) dialog.findViewById(R.id.Switch_total_weight);
        scTotalAmountSwitch = (SwitchCompat) dialog.findViewById(R.id.Switch_total_amount);
        scIndivisualAmount = (SwitchCompat) dialog.findViewById(R.id.Switch_indivisual_amount);
        scUOMSwithch = (SwitchCompat) dialog.findViewById(R.id.Switch_Unit_of_measurement);
        scVolumeSwitch = (SwitchCompat) dialog.findViewById(R.id.Switch_total_volume);
        scTotalQty= (SwitchCompat) dialog.findViewById(R.id.Switch_total_Qty);
        scProductBySortOrder = (SwitchCompat) dialog.findViewById(R.id.switch_sort_order);
        scCategorySwitch = (SwitchCompat) dialog.findViewById(R.id.Switch_category);
        scAdvanceSearchSwitch = (SwitchCompat) dialog.findViewById(R.id.advance_search_switch);

        // Switch states are loaded before the listeners are attached, so loading them does not
        // reach onCheckedChanged. setSalesOrderIdVisible runs afterwards, so its setChecked does
        // reach the listener whenever it changes the state.
        setOrderMessageConfiguration();
        applyCheckListner();
        setSalesOrderIdVisible();

        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-reads the settings instead of keeping the copy loaded when the dialog opened,
                // before the order id check runs.
                configurationData = objSettingViewModel.get();
                checkIsOrderIdExist();
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void applyCheckListner() {
        scSalesOrderId.setOnCheckedChangeListener(this);
        scTotalQty.setOnCheckedChangeListener(this);
        scIndivisualAmount.setOnCheckedChangeListener(this);
        scTotalQty.setOnCheckedChangeListener(this);
        scTotalAmountSwitch.setOnCheckedChangeListener(this);
        scTotalWeightSwitch.setOnCheckedChangeListener(this);
        scUOMSwithch.setOnCheckedChangeListener(this);
        scVolumeSwitch.setOnCheckedChangeListener(this);
        scProductBySortOrder.setOnCheckedChangeListener(this);
        scCategorySwitch.setOnCheckedChangeListener(this);
        scAdvanceSearchSwitch.setOnCheckedChangeListener(this);
    }

    private void setSalesOrderIdVisible() {
        try {
            if (configurationData.getSalesOrderIdVisible()) {
                scSalesOrderId.setChecked(true);
            } else {
                scSalesOrderId.setChecked(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setCategorySpinnerVisibility() {
        try {
            // A category flag of true hides the category spinner layout. A null flag or null
            // configurationData is caught, and the visibility stays unchanged.
            if (configurationData.getCategoryVisible().equals(true)) {
                rlCategorySpinnerLayout.setVisibility(View.GONE);
            } else {
                rlCategorySpinnerLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void setAdvanceSearchVisibility() {
        try {
            if (configurationData.getAdvanceSearch()) {
                searchView.setVisibility(View.GONE);
                advSearchView.setVisibility(View.VISIBLE);
                // Advanced search swaps the plain search view for an always-expanded one. When the
                // flag is off, advSearchView's visibility is not touched here.
                SearchManager searchManager = (SearchManager) MainActivity.instance.getSystemService(Context.SEARCH_SERVICE);
                // getIdentifier returns 0 when the platform has no search_plate, so findViewById
                // gives null, and the null check skips the background change.
                int id = advSearchView.getContext().getResources()
                        .getIdentifier("android:id/search_plate", null, null);
                View searchPlate = advSearchView.findViewById(id);
                if (searchPlate != null) {
                    searchPlate.setBackgroundColor(Color.TRANSPARENT);
                }
                advSearchView.setSearchableInfo(searchManager.getSearchableInfo(MainActivity.instance.getComponentName()));
                advSearchView.setIconifiedByDefault(false);
                advSearchView.setOnQueryTextListener(this);
                advSearchView.setOnCloseListener(this);
                // The expanded view would otherwise take focus and raise the keyboard as soon as
                // the form opens.
                advSearchView.setFocusable(false);
                advSearchView.clearFocus();
                InputMethodManager imm = (InputMethodManager) MainActivity.instance.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(advSearchView.getWindowToken(), 0);
            } else {
                searchView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * If reading any flag throws, the remaining switches keep their layout defaults.
     */
    private void setOrderMessageConfiguration() {
        configurationData = objSettingViewModel.get();
        try {
            if (configurationData.getRowAmountVisible()) {
                scIndivisualAmount.setChecked(true);
            } else {
                scIndivisualAmount.setChecked(false);
            }
            if (configurationData.getTotalQtyVisible()) {
                scTotalQty.setChecked(true);
            }
            else {
                scTotalQty.setChecked(false);
            }
            if (configurationData.getTotalAmountVisible()) {
                scTotalAmountSwitch.setChecked(true);
            } else {
                scTotalAmountSwitch.setChecked(false);
            }
            if (configurationData.getTotalWeightVisible()) {
                scTotalWeightSwitch.setChecked(true);
            } else {
                scTotalWeightSwitch.setChecked(false);
            }
            if (configurationData.getUOMVisible()) {
                scUOMSwithch.setChecked(true);
            } else {
                scUOMSwithch.setChecked(false);
            }
            if (configurationData.getVolumeVisible()) {
                scVolumeSwitch.setChecked(true);
            } else {
                scVolumeSwitch.setChecked(false);
            }
            if (configurationData.getProductBySortOrder()) {
                scProductBySortOrder.setChecked(true);
            } else {
                scProductBySortOrder.setChecked(false);
            }
            if (configurationData.getCategoryVisible()) {
                scCategorySwitch.setChecked(true);
            } else {
                scCategorySwitch.setChecked(false);
            }
            if (configurationData.getAdvanceSearch()) {
                scAdvanceSearchSwitch.setChecked(true);
            } else {
                scAdvanceSearchSwitch.setChecked(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void barcodeScanner() {
        Analytics.getInstance().trackEvent("Sales Order",
                "Barcode Scan", "Standard Order Form", (long) 1);

        // forSupportFragment routes the scan result back to this fragment's onActivityResult
        // rather than the activity's.
        IntentIntegrator.forSupportFragment(this).initiateScan();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This runs before the result is parsed, for every request code, including ones that are
        // not scans.
        getSelectedProductList();
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        ProductViewModel productViewModel = new ProductViewModel(getActivity());
        // parseActivityResult returns null for results that did not come from IntentIntegrator.
        // Null contents means the scan was cancelled.
        if (result != null) {
            if (result.getContents() == null) {
                toast = "Cancelled from fragment";
            } else {
                toast = " " + result.getContents();
                barcodeValue = result.getContents();
                productCode=productViewModel.getCodeOfBarcode(barcodeValue);
                Log.d("productCode", "" + productCode);
                // An empty code means the barcode maps to no product, so only a toast is shown.
                if (productCode.equals("")) {
                    Toast.makeText(getActivity(), R.string.product_code_not_exist_barcode_scanner, Toast.LENGTH_SHORT).show();
                } else {
                    showDialogForProduct(productCode);
                }
            }
        }
    }

    /**
     * The lookups below match on the static productCode; this parameter is only logged.
     */
    private void showDialogForProduct(String productcode) {
        Log.d("productBarCode", "" + productcode);

        final Dialog dialog = new Dialog(getActivity());

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_product_popup);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The steps below read etQty, etRate, tvProductName, ivMenu and the dialog buttons, so
        // they come after initializationVariable(dialog).
        initializationVariable(dialog);
        settingValueInDialog();
        buttonMiusDialog();
        buttonPlusDialog();
        movedataToProductDetail(dialog);
        submitDialogData(dialog);
        dialogBtnCancel(dialog);
        // With cancelling and outside touches turned off, the dialog closes only through its own
        // buttons or the menu icon.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void dialogBtnCancel(final Dialog dialog) {
        // Cancel resets the whole order, not just the dialog: the customer spinner goes back to
        // its first entry, quantity, rate, the shared strings and both dates are cleared, and both
        // carts are emptied.
        dialogButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                nameSpinner.setSelection(0);
                reinitQty();
                reinitRate();
                setDataEmpty();
                deliveryDate = "";
                orderDate = "";
                objShoppingCart.clearSalesCart();
                objShoppingCart.clearTempShoppingCart();

            }
        });
    }

    private void submitDialogData(final Dialog dialog) {
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProductViewModel productViewModel = new ProductViewModel(getActivity());
                String productcode = "";
                // The code is looked up again from the last scanned barcode. With no barcode it
                // stays empty and only the toast is shown. The dialog is dismissed either way.
                if (barcodeValue != null && !barcodeValue.equals("")) {
                    productcode=productViewModel.getCodeOfBarcode(barcodeValue);
                }
                Log.d("productCode", "" + productcode);

                if (productcode.equals("")) {
                    Toast.makeText(getActivity(), R.string.product_code_not_exist_barcode_scanner, Toast.LENGTH_SHORT).show();
                } else {
                    updateDialogDataAfterScan(productcode);
                    setDataEmpty();
                }

                dialog.dismiss();
            }
        });
    }

    private void setDataEmpty() {

        shortName = "";
        productQty = "";
        productRate = "";
        displayToast();
    }

    private void updateDialogDataAfterScan(String productcode) {
        // There is no break, so every row with this code is updated. An empty quantity leaves the
        // list unchanged.
        for (int count = 0; count < adapter.filteredProductList.size(); count++) {
            if (productcode.equals(adapter.filteredProductList.get(count).getProductCode())) {
                // These locals shadow the static productQty and productRate fields.
                String productQty = etQty.getText().toString().trim();
                String productRate = etRate.getText().toString().trim();
                if (productQty.equals(0) || !productQty.equals("")) {
                    adapter.updateListByBarcode(productcode, productQty, productRate);

                }
            }
        }
    }

    private void movedataToProductDetail(final Dialog dialog) {

        ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loop navigates once for every row matching the static productCode, and the
                // dialog is dismissed even when nothing matched. "position" is the index in the
                // filtered list, not the full product list.
                for (int count = 0; count < adapter.filteredProductList.size(); count++) {
                    if (adapter.filteredProductList.get(count).getProductCode().equals(productCode)) {
                        // passing values to fragment
                        Bundle bundle = new Bundle();
                        // The bundle keys, including "alise", are used as spelled here and must
                        // match what the Product Detail screen reads.
                        bundle.putString("flag", "update");
                        bundle.putInt("position", count);
                        bundle.putInt("id", adapter.filteredProductList.get(count).getId());
                        bundle.putString("short_name", adapter.filteredProductList.get(count).getShortName());
                        bundle.putString("category_name", adapter.filteredProductList.get(count).getCatgoryName());
                        bundle.putFloat("weight", adapter.filteredProductList.get(count).getWeight());
                        bundle.putInt("sort_order", adapter.filteredProductList.get(count).getSortOrder());
                        bundle.putFloat("default_rate", adapter.filteredProductList.get(count).getProductRate());
                        bundle.putString("alise", adapter.filteredProductList.get(count).getProductAlise());
                        bundle.putString("code", adapter.filteredProductList.get(count).getProductCode());
                        bundle.putFloat("volume", adapter.filteredProductList.get(count).getVolume());
                        bundle.putString("unitOfMeasurement", adapter.filteredProductList.get(count).getUnitOfMeasurement());
                        bundle.putString("other_unitMeasurement", adapter.filteredProductList.get(count).getOtherUom());
                        bundle.putFloat("special_price", adapter.filteredProductList.get(count).getSpecialPrice());
                        bundle.putString("product_type", adapter.filteredProductList.get(count).getProductType());
                        ProductViewModel productViewModel = new ProductViewModel(MainActivity.instance);
                        String barcode = productViewModel.getBarcodeForCode(adapter.filteredProductList.get(count).getProductCode());
                        Log.d("Barcode", "" + barcode);
                        bundle.putString("barcode", barcode);
                        objFragmentHelper.navigateView("Product Detail", bundle);
                    }
                }
                dialog.dismiss();
            }
        });
    }

    private void buttonPlusDialog() {
        btnPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addProductToCart(etQty);

            }
        });
    }

    /**
     * Steps the quantity field up by one. Commas are stripped as grouping separators before
     * parsing and again after formatting, so "1,234" becomes 1235 and is shown as "1235". An empty
     * field becomes "1". Text that is not a number is caught by the outer catch and leaves the
     * field as it was.
     */
    private void addProductToCart(EditText etQty) {
        try {
            Double qtyVal = 0.0;
            // The exact text "999999" is the ceiling: it shows a toast and does not add one.
            // Pressing plus on "999998" gives "999999", and the next press stops there.
            if (etQty.getText().toString().equals("999999")) {
                Toast.makeText(getContext(), getActivity().getString(R.string.qty_toast), Toast.LENGTH_SHORT).show();
            } else {
                if (etQty.getText().toString().equals("")) {
                    qtyVal = 0.0;
                    qtyVal++;
                } else {
                    String verifyQty;
                    if (etQty.getText().toString().contains(",")) {
                        verifyQty = etQty.getText().toString().replace(",", "");
                    } else {
                        verifyQty = etQty.getText().toString();
                    }
                    qtyVal = Double.parseDouble(verifyQty);
                    qtyVal++;
                }
                try {
                    DecimalFormat format = new DecimalFormat();
                    // With the separator hidden, whole values show without ".0" (5.0 shows as
                    // "5"), while fractions stay (2.5 shows as "2.5").
                    format.setDecimalSeparatorAlwaysShown(false);
                    if (String.valueOf(format.format(qtyVal)).contains(",")) {
                        etQty.setText(String.valueOf(format.format(qtyVal)).replace(",",""));
                    } else {
                        etQty.setText(String.valueOf(format.format(qtyVal)));
                    }
                } catch (Exception je) {
                    Log.d("aa_Exception", "" + je.getMessage());
                    // If formatting fails, this falls back to Double's own text, so 3 would show
                    // as "3.0".
                    etQty.setText(String.valueOf(qtyVal));

                }
            }
        } catch (Exception je) {
            je.printStackTrace();
        }
    }

    private void buttonMiusDialog() {
        btnMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                minusClick(etQty);
            }
        });
    }

    /**
     * Steps the quantity down by one only when the parsed value is above zero. An empty field,
     * zero or a negative value is left as it is.
     */
    private void minusClick(EditText etQty) {
        Double qtyVal;
        try {
            if (!etQty.getText().toString().equals("")) {
                String verifyQty;
                if (etQty.getText().toString().contains(",")) {
                    verifyQty = etQty.getText().toString().replace(",", "");
                } else {
                    verifyQty = etQty.getText().toString();
                }
                Log.d("aa_verifyQty", "" + verifyQty);
                qtyVal = Double.parseDouble(verifyQty);
                if (qtyVal > 0) {
                    qtyVal--;
                    try {
                        DecimalFormat format = new DecimalFormat();
                        format.setDecimalSeparatorAlwaysShown(false);
                        if (String.valueOf(format.format(qtyVal)).contains(",")) {
                            etQty.setText(String.valueOf(format.format(qtyVal)).replace(",",""));
                        } else {
                            etQty.setText(String.valueOf(format.format(qtyVal)));
                        }
                    } catch (Exception je) {
                        try {
                            Log.d("aa_Exception", "" + je);
                            etQty.setText(String.valueOf(qtyVal));
                        } catch (Exception e) {
                            Log.d("aa_Exception", "" + e);
                        }
                    }
                }
            }
        } catch (Exception je) {
            je.printStackTrace();
        }
    }

    /**
     * Fills the product dialog from the first row whose code matches the static productCode. Name,
     * rate and quantity are set in that order, and later rows are not checked.
     */
    private void settingValueInDialog() {
        for (int count = 0; count < adapter.filteredProductList.size(); count++) {
            Log.d("adapter.filtered", "" + adapter.filteredProductList.size());
            Product objProduct = adapter.filteredProductList.get(count);
            if (objProduct.getProductCode().equals(productCode)) {
                Log.d("getProductCode", "" + objProduct.getProductCode());
                Log.d("productCode", "" + productCode);
                setNameForBarcodeDialog(objProduct);
                setRateForBarcodeDialog(objProduct);
                setQtyForBarcodeDialog(objProduct);
                break;
            }
        }

    }

    /**
     * Prefills the current cart quantity plus one (3 in the cart shows "4"). The formatted
     * quantity has to parse as an int, so it must be a whole number below 1,000; "2.5" or "1,000"
     * throw here.
     */
    private void setQtyForBarcodeDialog(Product objProduct) {
        float quantity = objProduct.getQty();
        DecimalFormat decimalFormat = new DecimalFormat();
        decimalFormat.setDecimalSeparatorAlwaysShown(false);
        String totalAmount = decimalFormat.format(quantity);
        Log.d("quantity", "" + quantity);
        int jdkl = Integer.parseInt(totalAmount);
        jdkl++;
        Log.d("jdkl", "" + jdkl);
        etQty.setText(String.valueOf(jdkl));
        productQty = String.valueOf(objProduct.getQty());
        // A quantity of zero formats as "0.0" and is shown as "1".
        if (productQty.equals("0.0")) {
            etQty.setText("1");
        } else {
            etQty.setText(String.valueOf(jdkl));
        }

    }

    /**
     * The rate shown comes from FragmentProductDetail.specialPrice when it is non-empty and not
     * "0.0", otherwise from FragmentProductDetail.rate, otherwise from the product's rate. The
     * product's own special price is only stored in specialPrice.
     */
    private void setRateForBarcodeDialog(Product objProduct) {
        specialPrice = String.valueOf(objProduct.getSpecialPrice());
        productRate = String.valueOf(objProduct.getProductRate());
        Log.d("rate", "" + objProduct.getProductRate());
        if (FragmentProductDetail.specialPrice != null && !FragmentProductDetail.specialPrice.equals("")
                && !FragmentProductDetail.specialPrice.equals("0.0")) {
            etRate.setText(FragmentProductDetail.specialPrice);
        } else {
            if (FragmentProductDetail.rate != null && (!FragmentProductDetail.rate.equals(""))) {
                etRate.setText(FragmentProductDetail.rate);
            } else {
                etRate.setText(productRate);
            }

        }
    }

    private void setNameForBarcodeDialog(Product objProduct) {
        shortName = objProduct.getShortName();
        Log.d("name", "" + objProduct.getShortName());
        // A non-empty FragmentProductDetail.name takes the place of the product's short name.
        if (FragmentProductDetail.name != null && !FragmentProductDetail.name.equals("")) {
            tvProductName.setText(FragmentProductDetail.name);
        } else {
            tvProductName.setText(shortName);
        }

    }
}
