package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.textfield.TextInputLayout;
import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.Customer.View.Fragment.CustomerSearchableSpinner;
import com.elveren.sales_assistant.Core.Customer.ViewModel.CustomerViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderAttributeDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderItem;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.SetGetOrderProduct;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.TaxClassRate;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter.ProductAdapter;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter.TaxProductListAdapter;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;
import java.text.DecimalFormat;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tax Order fragment
 * Uses spinner with tax,Customer,Shipping amount
 **/
public class FragmentTaxOrder extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener {

    private View view;
    private Dialog dialog;
    private Button dialogButton, dialogButtonCancel, btnMinus, btnPlus;
    private RecyclerView recyclerView;
    private ProductAdapter productAdapter;
    private ArrayList<Product> updatedList;
    ShoppingCart objShoppingCart;
    private String currencySymbol, shippingValue;
    public static ArrayList<TaxClassRate> appliedTaxList;
    private Bundle bundle;
    private TaxProductListAdapter taxProductListAdapter;
    private ArrayList<SetGetOrderProduct> previewProductList;
    private Spinner spinnerTax, spinnerDiscountType;
    private ProductViewModel objProductViewModel;
    private OrderViewModel objOrderViewModel;
    private SetGetPartyName setGetPartyName;
    private CustomerSearchableSpinner nameSpinner;
    private SelectAgainSpinner spinnerShipping;
    private FragmentHelper objFragmentHelper;
    private CustomerViewModel objCustomerViewModel;
    private ImageView ivMenu;
    private Order order;
    private EditText etQty, etRate, etShipping;
    private TextInputLayout tilDiscount;
    private EditText etDiscount, etOrderComment;
    public static String updateShippingName = "", shortName = "", productCode;
    private String barcodeValue, orderDate;
    private String string;
    public static String productQty = "", productRate = "";
    private String deliveryDate = "";
    private LinearLayout llDeliveryDate;
    private TextView tvDD, tvOD;
    public static ArrayList<OrderAttributeDetail> imagePathList;
    int count;

    /**
     * The spinner is asked to select a party with this name and id. If the selection still has no
     * name or shows the hint, the spinner stays enabled for a manual choice.
     */
    private void setDefaultCustomerSelected(String partyName, int customerId) {
        SetGetPartyName setGetPartyName = new SetGetPartyName();
        setGetPartyName.setPartyName(partyName);
        setGetPartyName.setId(customerId);
        nameSpinner.getCustomerSearchableSpinner(setGetPartyName);
        SetGetPartyName objSetGetPartyName = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
        if (objSetGetPartyName.getPartyName() == null || objSetGetPartyName.getPartyName().equals(getActivity().getString(R.string.hint_customer_spinner))) {
            nameSpinner.setEnabled(true);
        }
    }

    private void setDefaultShippingValue(String shippingValue) {
        // A null value means nothing has been chosen yet, so the hint text is shown. An empty
        // string means the order has no shipping.
        if (shippingValue == null) {
            this.shippingValue = getResources().getString(R.string.hint_shipping_spinner);
        } else if (shippingValue.equals("")) {
            this.shippingValue = getResources().getString(R.string.no_shipping);
        } else {
            try {
                // indexOf returns -1 when there is no colon, so substring(0) keeps the whole
                // value. Example: "Courier:Express" becomes "Express", and "Express" stays
                // "Express".
                int index = shippingValue.indexOf(":");
                shippingValue = shippingValue.substring(index + 1);
                this.shippingValue = shippingValue;
                updateShippingName = shippingValue;

            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }

    /**
     * All spinners go back to their first entry. The discount spinner may not exist, so it is
     * checked for null.
     */
    private void setSpinnerSelection() {
        nameSpinner.setEnabled(true);
        spinnerTax.setSelection(0);
        nameSpinner.setSelection(0);
        spinnerShipping.setSelection(0);
        if (spinnerDiscountType != null)
            spinnerDiscountType.setSelection(0);

    }

    private void loadView() {
        Boolean isChecked = false;
        getBundleData();
        objProductViewModel.setLimit(1);
        objCustomerViewModel.setLimit(1);
        setOrderNumber();
        setSpinner();
        // Vertical scrolling of this RecyclerView is turned off, so it never scrolls its own
        // items.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        setDefaultAdapter();
        setOrderImages("load");
        // The product dialog opens when any static prefill field holds text other than "" or the
        // literal "null". productRate and productQty are not null-checked here, so they must never
        // be set to null. setDataEmpty resets them to "".
        if ((shortName != null && !shortName.equals("null") && !shortName.equals("")) || (!productRate.equals("null") && !productRate.equals("")) || (!productQty.equals("null") && !productQty.equals(""))) {
            showDialogForProduct(productCode);
        }
        // Saved order details are restored only when the cart holds a non-empty value. A missing
        // order date falls back to the current date.
        if (!objShoppingCart.getOrderDetails("std_customer_name").equals("")) {
            SetGetPartyName setGetPartyName = new SetGetPartyName();
            setGetPartyName.setPartyName(objShoppingCart.getOrderDetails("std_customer_name"));
            nameSpinner.getCustomerSearchableSpinner(setGetPartyName);
            SetGetPartyName objSetGetPartyName = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
            if (objSetGetPartyName.getPartyName() == null || objSetGetPartyName.getPartyName().equals(getActivity().getString(R.string.hint_customer_spinner))) {
                nameSpinner.setEnabled(true);
            }
        }
        if (!objShoppingCart.getOrderDetails("std_order_comment").equals("")) {
            etOrderComment.setText(objShoppingCart.getOrderDetails("std_order_comment"));
        }
        if (!objShoppingCart.getOrderDetails("std_order_date").equals("")) {
            orderDate = objShoppingCart.getOrderDetails("std_order_date");
            tvOD.setText(orderDate);
        } else {
            setCurrentDate();
        }
        if (!objShoppingCart.getOrderDetails("std_order_delivery_date").equals("")) {
            deliveryDate = objShoppingCart.getOrderDetails("std_order_delivery_date");
            tvDD.setText(deliveryDate);
            llDeliveryDate.setVisibility(View.VISIBLE);
        }
        // An image entry that fails to parse is logged and skipped, and the rest are still added.
        // The image view is refreshed once, after the loop.
        if (objShoppingCart.getTaxOrder("order_image") != null) {
            JSONArray orderImageArray = objShoppingCart.getTaxOrder("order_image");
            if (orderImageArray.length() > 0) {
                for (int i = 0; i < orderImageArray.length(); i++) {
                    try {
                        JSONObject cartObj = orderImageArray.getJSONObject(i);
                        OrderAttributeDetail objOrderAttributeDetail = new OrderAttributeDetail();
                        objOrderAttributeDetail.setAttributeSortOrder(cartObj.getInt("order_attribute_sort_order"));
                        objOrderAttributeDetail.setAttributeKey(cartObj.getString("order_attribute_key"));
                        objOrderAttributeDetail.setOrderAttributeValue(cartObj.getString("order_attribute_value"));
                        objOrderAttributeDetail.setOrderNo(cartObj.getInt("order_attribute_no"));
                        objOrderAttributeDetail.setOrderSeries(cartObj.getString("order_attribute_series"));

                        imagePathList.add(objOrderAttributeDetail);
                    } catch (Exception e) {
                        Log.d("JSONException", "" + e);
                    }

                }
                setOrderImages("add");
            }

        }
    }

    private void showDialogForProduct(String productBarCode) {
        Log.d("productBarCode", "" + productBarCode);


        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_product_popup);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // The calls below attach listeners to btnMinus, btnPlus, ivMenu, dialogButton and
        // dialogButtonCancel. Those fields must refer to this dialog's views before those calls
        // run.
        initializationVariable(dialog);
        settingValueInDialog();
        buttonMiusDialog();
        buttonPlusDialog();
        movedataToProductDetail(dialog);
        submitDialogData(dialog);
        buttonCancelDialog(dialog);
        // The popup can only be closed through its buttons or the menu icon, not by back or an
        // outside touch.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        dialog.show();
    }

    private void buttonCancelDialog(final Dialog dialog) {
        dialogButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Cancelling clears the customer choice and the static prefill fields. Without
                // this, loadView would open this dialog again next time.
                nameSpinner.setSelection(0);
                resetFromData();
                setDataEmpty();
                deliveryDate = "";
                orderDate = "";

            }
        });


    }
    private void submitDialogData(final Dialog dialog) {
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String productCode = "";
                ProductViewModel objProductViewModel = new ProductViewModel(getActivity());
                // productCode stays "" unless a non-empty barcode resolves to a code. An empty
                // code is reported by setDataAfterScanningBarcode.
                if (barcodeValue != null) {
                    if (!barcodeValue.equals("")) {
                        productCode = objProductViewModel.getCodeOfBarcode(barcodeValue);
                    }
                }
                Log.d("productCode", "" + productCode);
                setDataAfterScanningBarcode(productCode);
                // The dialog closes before the product list is rebuilt from updatedList.
                dialog.dismiss();
                reloadDataOnSubmit();
            }
        });
    }

    private void reloadDataOnSubmit() {
        // previewProductList and selectedProductList are the same list object. The adapter shows
        // this list, so removing from it inside the listener and calling notifyDataSetChanged
        // updates the screen.
        final ArrayList<SetGetOrderProduct> selectedProductList = getSelectedProductList(updatedList);
        previewProductList = selectedProductList;
        RecyclerViewClickListener listener = (View view, int position1) -> {

            switch (view.getId()) {
                case R.id.ib_delete_tax_product:
                    // A fresh ShoppingCart is bound to MainActivity.instance, replacing the field
                    // for later calls.
                    objShoppingCart = new ShoppingCart(MainActivity.instance);
                    String savedValue;
                    String value = selectedProductList.get(position1).getShortName();
                    ArrayList<OrderItem> listOrderItems = objOrderViewModel.getAllOrderItems();
                    // keep the ordered quantity of the removed product in the cart
                    for (int i = 0; i < listOrderItems.size(); i++) {
                        if (listOrderItems.get(i).getProductCode().equalsIgnoreCase(previewProductList.get(position1).getCode())) {
                            JSONArray cart_item = new JSONArray();
                            JSONObject cart = new JSONObject();
                            try {
                                cart.put("product_qty", listOrderItems.get(i).getOrderQty());
                                cart.put("product_ShortName", previewProductList.get(position1).getShortName());
                                cart.put("product_code", previewProductList.get(position1).getCode());
                                cart_item.put(cart);
                                savedValue = cart_item.toString();
                                objShoppingCart.addCartItemZero(savedValue);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // The cart entry is removed by short name. The lookups above use position1
                    // before the list shrinks, because after remove() that index points at the
                    // next product or past the end.
                    objShoppingCart.deleteSalesProduct(value, "cart_item");
                    selectedProductList.remove(position1);
                    taxProductListAdapter.notifyDataSetChanged();
                    loadTax();
                    // When the last product is removed, shipping and discount are cleared first.
                    // loadDiscount and loadShippingAmount then recalculate from empty inputs.
                    if (selectedProductList.size() == 0) {
                        etShipping.setText("");
                        spinnerShipping.setSelection(0);
                        etDiscount.setText("");
                        spinnerDiscountType.setSelection(0);
                    }
                    loadDiscount(etDiscount, tilDiscount, spinnerDiscountType);
                    loadShippingAmount();

                    Toast.makeText(MainActivity.instance, R.string.product_deleted_from_list, Toast.LENGTH_SHORT).show();
                    break;
            }
        };
        // The adapter receives the static appliedTaxList, so tax shown per row follows whatever
        // that shared list holds.
        taxProductListAdapter = new TaxProductListAdapter(MainActivity.instance, previewProductList, currencySymbol, listener, appliedTaxList);
        recyclerView.setAdapter(taxProductListAdapter);
        // Tax and shipping totals are computed after the new adapter is attached.
        loadTax();
        loadShippingAmount();


    }

    private void setDataAfterScanningBarcode(String productCode) {
        // An unknown or empty code only shows a toast. The static prefill fields stay set because
        // setDataEmpty runs only in the else branch.
        if (productCode.equals("")) {
            Toast.makeText(getActivity(), R.string.product_code_not_exist_barcode_scanner, Toast.LENGTH_LONG).show();

        } else {
            // These locals shadow the static productQty and productRate. Every product in the
            // filtered list with this code gets the dialog's quantity and rate, but only when the
            // quantity text is not empty.
            for (int i = 0; i < productAdapter.filteredProductList.size(); i++) {
                if (productCode.equals(productAdapter.filteredProductList.get(i).getProductCode())) {

                    String productQty = etQty.getText().toString().trim();
                    String productRate = etRate.getText().toString().trim();
                    if (productQty.equals(0) || !productQty.equals("")) {
                        productAdapter.updateListByBarcode(productCode, productQty, productRate);
                    }
                }
            }
            setDataEmpty();
        }
    }

    /**
     * Clearing these static fields stops loadView from reopening the product dialog.
     */
    private void setDataEmpty() {
        shortName = "";
        productQty = "";
        productRate = "";
        displayToast();

    }

    private void movedataToProductDetail(final Dialog dialog) {
        ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < productAdapter.filteredProductList.size(); i++) {
                    // This compares against the static productCode field, not the code resolved
                    // from the barcode.
                    if (productAdapter.filteredProductList.get(i).getProductCode().equals(productCode)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("flag", "update");
                        bundle.putInt("position", i);
                        bundle.putInt("id", productAdapter.filteredProductList.get(i).getId());
                        bundle.putString("short_name", productAdapter.filteredProductList.get(i).getShortName());
                        bundle.putString("category_name", productAdapter.filteredProductList.get(i).getCatgoryName());
                        bundle.putFloat("weight", productAdapter.filteredProductList.get(i).getWeight());
                        bundle.putInt("sort_order", productAdapter.filteredProductList.get(i).getSortOrder());
                        bundle.putFloat("default_rate", productAdapter.filteredProductList.get(i).getProductRate());
                        bundle.putString("alise", productAdapter.filteredProductList.get(i).getProductAlise());
                        bundle.putString("code", productAdapter.filteredProductList.get(i).getProductCode());
                        bundle.putFloat("volume", productAdapter.filteredProductList.get(i).getVolume());
                        bundle.putString("unitOfMeasurement", productAdapter.filteredProductList.get(i).getUnitOfMeasurement());
                        bundle.putString("other_unitMeasurement", productAdapter.filteredProductList.get(i).getOtherUom());
                        bundle.putFloat("special_price", productAdapter.filteredProductList.get(i).getSpecialPrice());
                        bundle.putString("product_type", productAdapter.filteredProductList.get(i).getProductType());
                        ProductViewModel productViewModel = new ProductViewModel(MainActivity.instance);
                        String barcode = productViewModel.getBarcodeForCode(productAdapter.filteredProductList.get(i).getProductCode());
                        Log.d("Barcode", "" + barcode);
                        bundle.putString("barcode", barcode);
                        objFragmentHelper.navigateView("Product Detail", bundle);
                    }
                }
                dialog.dismiss();
                // dialog is the popup passed in. FragmentTaxOrder.this.dialog is the fragment's
                // own field, a separate Dialog.
                FragmentTaxOrder.this.dialog.dismiss();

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
        try {
            Double productCount = 0.0000;
            // The text "999999" is the ceiling. At exactly that value the increment is refused and
            // a toast is shown.
            if (!etQty.getText().toString().equals("999999")) {
                // Empty text counts as 0, so the first press gives 1.
                if (etQty.getText().toString().equals("")) {
                    productCount = productCount + 1;
                } else {
                    String verifyQty = "";
                    // Grouping commas are removed before parsing. Example: "1,234" parses to
                    // 1234.0, so the field becomes "1235". Non-numeric text throws, the outer
                    // catch logs it, and the field keeps its text.
                    if (etQty.getText().toString().contains(",")) {
                        verifyQty = etQty.getText().toString().replace(",", "");
                    } else {
                        verifyQty = etQty.getText().toString();
                    }
                    productCount = Double.parseDouble(verifyQty);
                    productCount = productCount + 1;

                }
                try {
                    // applying decimal format using DecimalFormat class
                    DecimalFormat df = new DecimalFormat();
                    // Don't want to show ".00"
                    df.setDecimalSeparatorAlwaysShown(false);
                    // Don't want to show "0,000.00"
                    if (String.valueOf(df.format(productCount)).contains(",")) {
                        // The default DecimalFormat groups thousands, so 1235.0 formats as
                        // "1,235". The comma is stripped so the field stays parseable on the next
                        // press.
                        etQty.setText(String.valueOf(df.format(productCount)).replace(",", ""));
                    } else {
                        etQty.setText(String.valueOf(df.format(productCount)));
                    }

                } catch (Exception e) {
                    Log.d("aa_Exception", "" + e.getMessage());
                    // If formatting fails, the raw Double is written instead, e.g. "1235.0".
                    etQty.setText(String.valueOf(productCount));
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
        try {
            // Empty text is left empty rather than going below zero.
            if (etQty.getText().toString().equals("")) {
                // nothing to decrease
            } else {
                String verifyQty = "";
                if (etQty.getText().toString().contains(",")) {
                    verifyQty = etQty.getText().toString().replace(",", "");
                } else {
                    verifyQty = etQty.getText().toString();
                }
                Log.d("aa_verifyQty", "" + verifyQty);

                Double productCount = Double.parseDouble(verifyQty);

                // Values at or below zero are left unchanged.
                if (productCount > 0) {
                    productCount = productCount - 1;
                    try {
                        // applying decimal format using DecimalFormat class
                        DecimalFormat df = new DecimalFormat();
                        // Don't want to show ".00"
                        df.setDecimalSeparatorAlwaysShown(false);
                        // Don't want to show "0,000.00"
                        if (String.valueOf(df.format(productCount)).contains(",")) {
                            // Same comma stripping as in addProductToCart, so the value can be
                            // parsed again on the next press.
                            etQty.setText(String.valueOf(df.format(productCount)).replace(",", ""));
                        } else {
                            etQty.setText(String.valueOf(df.format(productCount)));
                        }
                    } catch (Exception e) {
                        Log.d("aa_Exception", "" + e);
                        etQty.setText(String.valueOf(productCount));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void settingValueInDialog() {
        // This stops at the first product whose code equals the static productCode. It fills that
        // product's name, rate and quantity into the dialog. When nothing matches, the dialog
        // fields are left as they are.
        for (int i = 0; i < productAdapter.filteredProductList.size(); i++) {
            Log.d("adapter.filtered", "" + productAdapter.filteredProductList.size());
            Product product = productAdapter.filteredProductList.get(i);

            if (product.getProductCode().equals(productCode)) {
                Log.d("getProductCode", "" + product.getProductCode());
                Log.d("productCode", "" + productCode);
                setNameInDialog(product);
                setRateInDialog(product);
                setQtyInDialog(product);

                break;
            }
        }
    }
}
