package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter.SalesOrderInventoryAdapter;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Setting.ViewModel.SettingViewModel;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.ConversionHelper;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;
import java.text.DecimalFormat;

/**
 * Inventory order screen. Scanning a barcode opens a product pop-up that is pre-filled with the
 * product's name, rate and next quantity, and the options menu opens a settings dialog with
 * display switches.
 */
public class FragmentInventoryOrder extends Fragment implements
        SearchView.OnQueryTextListener,
        SearchView.OnCloseListener,
        View.OnClickListener,
        AdapterView.OnItemSelectedListener,
        CompoundButton.OnCheckedChangeListener {
    private String barcodeValue;
    /**
     * Static, so it outlives the pop-up. It is set from the scan result and read by
     * settingValueInDialog and by the product-detail button handler.
     */
    public static String productCode;
    private String string;
    private Bundle bundle;
    private ImageView ivMenu;
    EditText etRate;
    private CustomerSearchableSpinner nameSpinner;
    private TextView tvProductName;
    SwitchCompat scIndivisualAmount, scTotalQty, scTotalAmountSwitch,
            scTotalWeightSwitch, scUOMSwithch, scVolumeSwitch, scCategorySwitch;
    private String specialPrice;
    private String deliveryDate = "";
    private String orderDate;
    SalesOrderInventoryAdapter adapter;
    FragmentHelper objFragmentHelper;
    private Order order;
    EditText etQty;
    private SetGetConfig configurationData = null;
    private ConversionHelper objConversionHelper;
    private ShoppingCart objShoppingCart;
    private String toast;
    /**
     * Static values for the scanned product, filled while the pop-up is set up and reset together
     * by setDataEmpty.
     */
    public static String shortName = "";
    public static String productQty = "";
    public static String productRate = "";
    private Button btnMinus, btnPlus, dialogButton, dialogButtonCancel;
    SwitchCompat scProductBySortOrder;
    SwitchCompat scSalesOrderId;
    private SettingViewModel objSettingViewModel;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.help_guide:
                // The sales cart is set before leaving for the help screen.
                objConversionHelper.setSalesShoppingCart();
                Bundle bundle = new Bundle();
                bundle.putString("flag", "inventory_order_guide");
                objFragmentHelper.navigateView("Help Document", bundle);
                break;
            case R.id.scanner:
                barcodeScanner();
                break;
            case R.id.setting:
                showDialogForSetting();
                break;
            default:
                break;
        }
        // Returns true for every item, including unknown ids, so the menu event is always reported
        // as handled.
        return true;

    }

    private void showDialogForSetting() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_standerd_order_setting);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        Button btnDone = dialog.findViewById(R.id.btn_done);
        scSalesOrderId = dialog.findViewById(R.id.Switch_sales_order_id);
        scTotalWeightSwitch = dialog.findViewById(R.id.Switch_total_weight);
        scTotalAmountSwitch = dialog.findViewById(R.id.Switch_total_amount);
        scIndivisualAmount = dialog.findViewById(R.id.Switch_indivisual_amount);
        scUOMSwithch = dialog.findViewById(R.id.Switch_Unit_of_measurement);
        scVolumeSwitch = dialog.findViewById(R.id.Switch_total_volume);
        scTotalQty = dialog.findViewById(R.id.Switch_total_Qty);
        scProductBySortOrder = dialog.findViewById(R.id.switch_sort_order);
        scCategorySwitch = dialog.findViewById(R.id.Switch_category);
        TextView textView = dialog.findViewById(R.id.tv_so_setting);
        textView.setText(R.string.inventory_order_setting);

        // Switch states are set before listeners are attached, so this initial setChecked round
        // does not call onCheckedChanged.
        setOrderMessageConfiguration();
        applyCheckListner();
        // Runs after listeners are attached, so changing the order-id switch here does call
        // onCheckedChanged on this fragment.
        setSalesOrderIdVisible();

        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Re-reads the configuration so checkIsOrderIdExist works on the stored values,
                // not on the copy loaded when the dialog opened.
                configurationData = objSettingViewModel.get();
                checkIsOrderIdExist();
                dialog.dismiss();

            }

        });
        // The dialog cannot be closed by back or by an outside touch, only by the Done button.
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

    }

    private void setSalesOrderIdVisible() {
        try {
            // Relies on configurationData being loaded by setOrderMessageConfiguration. If it
            // throws (for example on null), the exception is printed and the switch keeps its
            // current state.
            if (configurationData.getSalesOrderIdVisible()) {
                scSalesOrderId.setChecked(true);
            } else {
                scSalesOrderId.setChecked(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setOrderMessageConfiguration() {
        configurationData = objSettingViewModel.get();
        // One try covers all switches, so an exception on one getter leaves the remaining switches
        // unset.
        try {
            if (configurationData.getRowAmountVisible()) {
                scIndivisualAmount.setChecked(true);
            } else {
                scIndivisualAmount.setChecked(false);
            }
            if (configurationData.getTotalQtyVisible()) {
                scTotalQty.setChecked(true);
            } else {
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void barcodeScanner() {
        Analytics.getInstance().trackEvent("Sales Order", "Barcode Scan", "Inventory Order Form", 1L);

        // forSupportFragment sends the scan result back to this fragment's onActivityResult rather
        // than to the activity's.
        IntentIntegrator.forSupportFragment(FragmentInventoryOrder.this).initiateScan(); // `this` is the current Fragment
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        getSelectedProductList();
        // parseActivityResult returns null for request codes that do not belong to the scanner,
        // and those results are ignored here.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        ProductViewModel objProductViewModel = new ProductViewModel(getActivity());
        if (result != null) {
            // Null contents means the scan was backed out of. The message is only stored here and
            // is shown later by displayToast.
            if (result.getContents() == null) {
                toast = "Cancelled from fragment";
            } else {
                toast = " " + result.getContents();
                barcodeValue = result.getContents();

                productCode = objProductViewModel.getCodeOfBarcode(barcodeValue);
                Log.d("productCode", "" + productCode);
                // An empty code means no product matched the barcode. The pop-up opens only for a
                // non-empty code.
                if (productCode.equals("")) {
                    Toast.makeText(getActivity(), R.string.product_code_not_exist_barcode_scanner, Toast.LENGTH_LONG).show();
                } else {
                    showDialogForProduct(productCode);
                }
            }
        }
    }

    private void showDialogForProduct(final String productCode) {
        Log.d("productBarCode", "" + productCode);
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_product_popup);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Binds the pop-up's views to fields. It must run first because every following step uses
        // those fields.
        initializationVariable(dialog);
        settingValueInDialog();
        buttonMiusDialog();
        buttonPlusDialog();
        movedataToProductDetail(dialog);
        submitDialogData(dialog);
        dialogBtnCancel(dialog);
        // The pop-up closes only through its own buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void dialogBtnCancel(final Dialog dialog) {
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
                ProductViewModel objProductViewModel = new ProductViewModel(getActivity());
                String productCode = "";
                // The code is resolved again from barcodeValue, not from the method argument. A
                // null or empty barcode gives "" and only the error toast.
                if (barcodeValue != null && !barcodeValue.equals("")) {
                    productCode = objProductViewModel.getCodeOfBarcode(barcodeValue);
                }

                Log.d("productCode", "" + productCode);
                if (productCode.equals("")) {
                    Toast.makeText(getActivity(), R.string.product_code_not_exist_barcode_scanner, Toast.LENGTH_LONG).show();
                } else {
                    updateDialogDataAfterScan(productCode);
                    setDataEmpty();
                }
                // Dismissed in both branches, whether or not the update happened.
                dialog.dismiss();
            }
        });
    }

    private void updateDialogDataAfterScan(String productCode) {
        // There is no break, so every row in the filtered list with this code gets updated.
        for (int count = 0; count < adapter.filteredProductList.size(); count++) {
            if (productCode.equals(adapter.filteredProductList.get(count).getProductCode())) {
                String productQty = etQty.getText().toString().trim();
                String productRate = etRate.getText().toString().trim();
                // In effect, only a non-empty quantity is passed to the adapter.
                if (productQty.equals(0) || !productQty.equals("")) {
                    adapter.updateListByBarcode(productCode, productQty, productRate);
                }
            }
        }
    }

    private void setDataEmpty() {
        shortName = "";
        productQty = "";
        productRate = "";
        // Shows any pending scan message once setDataEmpty has run.
        displayToast();
    }

    private void movedataToProductDetail(Dialog dialog) {
        ivMenu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("usermanagement_config", "userManagement");
                for (int count = 0; count < adapter.filteredProductList.size(); count++) {
                    // Matches on the static productCode. The position sent is the index in the
                    // filtered list, not in the full list.
                    if (adapter.filteredProductList.get(count).getProductCode().equals(productCode)) {
                        Bundle args = new Bundle();
                        args.putString("flag", "update");
                        args.putInt("position", count);
                        args.putInt("id", adapter.filteredProductList.get(count).getId());
                        args.putString("short_name", adapter.filteredProductList.get(count).getShortName());
                        args.putString("category_name", adapter.filteredProductList.get(count).getCatgoryName());
                        args.putFloat("weight", adapter.filteredProductList.get(count).getWeight());
                        args.putInt("sort_order", adapter.filteredProductList.get(count).getSortOrder());
                        args.putFloat("default_rate", adapter.filteredProductList.get(count).getProductRate());
                        args.putString("alise", adapter.filteredProductList.get(count).getProductAlise());
                        args.putString("code", adapter.filteredProductList.get(count).getProductCode());
                        args.putFloat("volume", adapter.filteredProductList.get(count).getVolume());
                        args.putString("unitOfMeasurement", adapter.filteredProductList.get(count).getUnitOfMeasurement());
                        args.putString("other_unitMeasurement", adapter.filteredProductList.get(count).getOtherUom());
                        args.putFloat("special_price", adapter.filteredProductList.get(count).getSpecialPrice());
                        args.putString("product_type", adapter.filteredProductList.get(count).getProductType());

                        ProductViewModel objProductViewModel = new ProductViewModel(MainActivity.instance);
                        String barcode = objProductViewModel.getBarcodeForCode(adapter.filteredProductList.get(count).getProductCode());
                        Log.d("Barcode", "" + barcode);
                        args.putString("barcode", barcode);

                        objFragmentHelper.navigateView("Product Detail", args);
                    }
                }
                // The pop-up is dismissed even when no row matches.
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

    private void addProductToCart(EditText etQty) {
        getSelectedProductList();
        try {
            Double incrementQty = 0.0;
            String verifyQty;
            // 999999 is the upper limit. When the field holds exactly that text, only the limit
            // toast is shown and the field is unchanged.
            if (!etQty.getText().toString().equals("999999")) {
                // An empty field counts as 0, so the first press gives 1.
                if (etQty.getText().toString().equals("")) {
                    incrementQty = incrementQty + 1;
                } else {
                    // Grouping commas are removed before parsing, for example "1,234" becomes 1234
                    // and then 1235. Non-numeric text makes parseDouble throw, and the outer catch
                    // leaves the field unchanged.
                    if (etQty.getText().toString().contains(",")) {
                        verifyQty = etQty.getText().toString().replace(",", "");
                    } else {
                        verifyQty = etQty.getText().toString();
                    }
                    incrementQty = Double.parseDouble(verifyQty);
                    incrementQty = incrementQty + 1;
                }
                try {
                    // A default DecimalFormat groups thousands and keeps up to three fraction
                    // digits, for example 1234.5 + 1 is formatted as "1,235.5" and stored as
                    // "1235.5".
                    DecimalFormat decimalFormat = new DecimalFormat();
                    decimalFormat.setDecimalSeparatorAlwaysShown(false);
                    if (String.valueOf(decimalFormat.format(incrementQty)).contains(",")) {
                        etQty.setText(String.valueOf(decimalFormat.format(incrementQty)).replace(",", ""));
                    } else {
                        etQty.setText(String.valueOf(decimalFormat.format(incrementQty)));
                    }
                } catch (Exception je) {
                    Log.d("aa_Exception", "" + je.getMessage());
                    // The fallback writes the raw Double text, for example "1235.5".
                    etQty.setText(String.valueOf(incrementQty));
                }
            } else {
                Toast.makeText(getContext(), getActivity().getString(R.string.qty_toast), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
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

    private void minusClick(EditText etQty) {
        getSelectedProductList();
        Double decrementQty;
        try {
            String verifyQty;
            // An empty field is left as it is.
            if (etQty.getText().toString().equals("")) {
            } else {
                if (etQty.getText().toString().contains(",")) {
                    verifyQty = etQty.getText().toString().replace(",", "");
                } else {
                    verifyQty = etQty.getText().toString();
                }
                Log.d("aa_verifyQty", "" + verifyQty);
                decrementQty = Double.parseDouble(verifyQty);
                // Only a value above zero is reduced by one, for example "1,001" gives "1000". A
                // value of zero stays zero.
                if (decrementQty > 0) {
                    try {
                        decrementQty = decrementQty - 1;
                        DecimalFormat decimalFormat = new DecimalFormat();

                        decimalFormat.setDecimalSeparatorAlwaysShown(false);

                        if (String.valueOf(decimalFormat.format(decrementQty)).contains(",")) {
                            etQty.setText(String.valueOf(decimalFormat.format(decrementQty)).replace(",", ""));
                        } else {
                            etQty.setText(String.valueOf(decimalFormat.format(decrementQty)));
                        }
                    } catch (Exception je) {
                        Log.d("aa_Exception", "" + je);
                        etQty.setText(String.valueOf(decrementQty));
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void settingValueInDialog() {
        for (int count = 0; count < adapter.filteredProductList.size(); count++) {
            Log.d("adapter.filtered", "" + adapter.filteredProductList.size());
            final Product objProduct = adapter.filteredProductList.get(count);
            // Only the first row with the scanned code fills the pop-up.
            if (objProduct.getProductCode().equals(productCode)) {
                Log.d("getProductCode", "" + objProduct.getProductCode());
                Log.d("productCode", "" + productCode);
                setNameForBarcode(objProduct);
                setRateForBarcode(objProduct);
                setQtyForBarcodeDialog(objProduct);
                break;
            }
        }
    }

    private void setQtyForBarcodeDialog(Product objProduct) {
        float quantity;
        quantity = objProduct.getQty();
        DecimalFormat df = new DecimalFormat();
        df.setDecimalSeparatorAlwaysShown(false);
        String totalAmount = df.format(quantity);
        Log.d("quantity", "" + quantity);
        // The pop-up offers the current quantity plus one, so scanning an item already on the list
        // adds one more, for example 3 gives "4".
        int plusOne = Integer.parseInt(totalAmount) + 1;
        Log.d("jdkl", "" + plusOne);
        etQty.setText(String.valueOf(plusOne));
        productQty = String.valueOf(objProduct.getQty());
        // A float of zero turns into "0.0", so an item not yet ordered starts at 1.
        if (productQty.equals("0.0")) {
            etQty.setText("1");
        } else {
            etQty.setText(String.valueOf(plusOne));
        }
    }

    private void setRateForBarcode(Product objProduct) {
        specialPrice = String.valueOf(objProduct.getSpecialPrice());
        productRate = String.valueOf(objProduct.getProductRate());
        Log.d("rate", "" + objProduct.getProductRate());
        // Rate priority is FragmentProductDetail.specialPrice (when it is not empty and not
        // "0.0"), then FragmentProductDetail.rate, then the product's own rate.
        if (FragmentProductDetail.specialPrice != null && !FragmentProductDetail.specialPrice.equals("") && !FragmentProductDetail.specialPrice.equals("0.0")) {
            etRate.setText(FragmentProductDetail.specialPrice);
        } else if (FragmentProductDetail.rate != null && !FragmentProductDetail.rate.equals("")) {
            etRate.setText(FragmentProductDetail.rate);
        } else {
            etRate.setText(productRate);
        }

    }

    private void setNameForBarcode(Product objProduct) {
        shortName = objProduct.getShortName();
        Log.d("name", "" + objProduct.getShortName());
        // A non-empty name held by FragmentProductDetail takes priority over the product's short
        // name.
        if (FragmentProductDetail.name != null && !FragmentProductDetail.name.equals("")) {
            tvProductName.setText(FragmentProductDetail.name);
        } else {
            tvProductName.setText(shortName);
        }
    }

    private void initializationVariable(Dialog dialog) {
        tvProductName = dialog.findViewById(R.id.product_data);
        ivMenu = dialog.findViewById(R.id.btn_menu);
        etRate = dialog.findViewById(R.id.rate);
        btnMinus = dialog.findViewById(R.id.minus);
        etQty = dialog.findViewById(R.id.qty);
        btnPlus = dialog.findViewById(R.id.plus);
        dialogButton = dialog.findViewById(R.id.btn_close);
        dialogButtonCancel = dialog.findViewById(R.id.btn_Close_dialog);
    }

    private void displayToast() {
        // The message is shown once and then cleared, so later calls do not repeat it.
        if (getActivity() != null && toast != null) {
            Toast.makeText(getActivity(), toast, Toast.LENGTH_LONG).show();
            toast = null;
        }
    }

}
