package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.widget.SearchView;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity.Stock;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.Customer.View.Fragment.CustomerSearchableSpinner;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter.ProductAdapter;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.ConversionHelper;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Tax order screen. Products are added through a full-screen dialog, by search or barcode scan.
 */
public class FragmentTaxOrder extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener,
        CompoundButton.OnCheckedChangeListener {
    private String specialPrice;
    private String orderIdSeries;
    private Integer orderIdNo;
    private String isUpdate = "";
    private ArrayList<Stock> stockList;
    private ArrayList<Product> updatedList;
    private ProductAdapter productAdapter;
    private Boolean isNewOrder = true;
    private Order order;
    private SetGetPartyName setGetPartyName;
    private EditText etOrderComment;
    private Dialog dialog;
    private String comment;
    private ProductViewModel objProductViewModel;
    private String currencySymbol;
    private String barcodeValue, string, toast;
    private FragmentHelper objFragmentHelper;
    int count;
    /**
     * Static fields are shared by every instance of this fragment; productCode is overwritten on
     * each successful scan.
     */
    public static String productCode, shortName = "", productQty = "";
    RecyclerViewClickListener recyclerViewClickListener;
    /**
     * Rebound to the current dialog's view each time the dialog is built.
     */
    public static TextView tvNoProduct;
    private CustomerSearchableSpinner nameSpinner;
    private Bundle bundle;
    private View view;
    private ConversionHelper objConversionHelper;
    ShoppingCart objShoppingCart;

    /**
     * Copies the sales cart into the temp cart, reloads products with cart quantities and rates,
     * and shows the full-screen product picker.
     */
    private void showDialogForAddProduct() {

        Boolean isDraft = false;

        isDraft = false;

        //New dialog object
        setShoppingCart();
        dialog = new Dialog(getActivity());

        // Must precede setContentView; requesting a window feature after content is added throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        //Layout for dialog box
        dialog.setContentView(R.layout.dialog_add_product);

        //Dialog box measurements
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);

        //Initialization
        ImageView dialogButton = dialog.findViewById(R.id.close_dialog);
        Button submitButton = dialog.findViewById(R.id.btn_submit);
        Button closeButton = dialog.findViewById(R.id.btn_close);
        ImageView imgBarcodeScanner = dialog.findViewById(R.id.barcode_scanner);
        TextView tvNoProductAva = dialog.findViewById(R.id.no_product);

        RecyclerView rvOrderList = dialog.findViewById(R.id.add_products);
        tvNoProduct = dialog.findViewById(R.id.no_product_available);

        //Dismiss the dialog box
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing may have focus, so a throwaway view stands in and the hide call cannot
                // dereference null.
                View view = MainActivity.instance.getCurrentFocus();
                if (view == null) {
                    view = new View(getActivity());
                }
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                dialog.dismiss();
            }
        });

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        rvOrderList.setLayoutManager(layoutManager);

        Pair<ArrayList<Product>, ArrayList<Stock>> newPair = new Pair<>(updatedList, stockList);
        // The order state is pushed into the view model ahead of getCollections, which builds the
        // product and stock lists.
        objProductViewModel.setFlag(isUpdate);
        objProductViewModel.setOrderId(orderIdNo);
        objProductViewModel.setOrderSeries(orderIdSeries);
        objProductViewModel.setIsNewOrder(isNewOrder);
        objProductViewModel.setIsDraft(isDraft);
        newPair = objProductViewModel.getCollections("from tax order", "forDialog", "from tax order", null,null, false);
        updatedList = newPair.first;
        stockList = newPair.second;

        // Restores quantity and rate from the saved sales cart into the freshly loaded product
        // list. This compares every product against every cart entry, so the cost grows with
        // products times cart items.
        if(objShoppingCart.getSalesCartItem().length() > 0) {
            //get selected customer
            SetGetPartyName setGetPartyName = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
            setGetPartyName.getPartyName();
            //iterate category products
            for (int count = 0; count < updatedList.size(); count++) {
                String productShortName = updatedList.get(count).getShortName();
                String productCode = updatedList.get(count).getProductCode();

                //parse values from shopping cart json object
                JSONArray objJsONArray = objShoppingCart.getSalesCartItem();
                for (int cartcount = 0; cartcount < objJsONArray.length(); cartcount++) {
                    try {
                        JSONObject cartObj = objJsONArray.getJSONObject(cartcount);
                        String productName = cartObj.getString("product_ShortName");
                        String productQty = cartObj.getString("product_qty");
                        String productCode1 = cartObj.getString("product_code");
                        Float specialPrice = updatedList.get(count).getSpecialPrice();
                        //match product name with product list to get the actual rate of the products.
                        if (productShortName.equalsIgnoreCase(productName) && productCode.equalsIgnoreCase(productCode1)) {
                            // Rate precedence for a matched product: the customer's tier price,
                            // then a non-null, non-zero special price, then a rate that already
                            // differs from the default, and finally the default rate. Each branch
                            // breaks, so only the first matching cart entry sets the rate.
                            String productTierRate = objProductViewModel.setTierPrice(setGetPartyName.getCustomerGroupName(),
                                    productQty, productCode1, String.valueOf(updatedList.get(count).getDefaultRate()),
                                    setGetPartyName.getGroupNameId(), updatedList.get(count).getSpecialPrice());
                            // Blank or "0" quantities leave the product's quantity untouched. A
                            // non-numeric value makes parseFloat throw, which skips this cart
                            // entry before any rate is set.
                            if (productQty != null && !productQty.equals("") && !productQty.equals("0")) {
                                updatedList.get(count).setQty(Float.parseFloat(productQty));
                            }
                            if (productTierRate != null) {
                                updatedList.get(count).setProductRate(Float.valueOf(productTierRate));
                                break;
                            } else if (specialPrice != null && !specialPrice.equals("") && specialPrice != 0) {
                                updatedList.get(count).setProductRate(specialPrice);
                                break;
                            } else if (!updatedList.get(count).getDefaultRate().equals(updatedList.get(count).getProductRate())) {
                                updatedList.get(count).setProductRate(updatedList.get(count).getProductRate());
                                break;
                            } else {
                                updatedList.get(count).setProductRate(updatedList.get(count).getDefaultRate());
                                break;
                            }
                        }
                    } catch (Exception je) {
                        je.printStackTrace();
                    }
                }
            }
        }
        if(isUpdate.equals("update")) {
            etOrderComment.setText(comment);
        }
        //Initializations
        final SearchView searchView = dialog.findViewById(R.id.search_product);
        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);

        // getIdentifier returns 0 when the id is unknown, so the plate view can be null and is
        // only tinted when found.
        int searchPlateId = searchView.getContext().getResources()
                .getIdentifier("android:id/search_plate", null, null);
        View searchPlateView = searchView.findViewById(searchPlateId);
        if (searchPlateView != null) {
            searchPlateView.setBackgroundColor(Color.TRANSPARENT);
        }
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        searchView.setIconifiedByDefault(false);

        //searchView Query Listener
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchView.clearFocus();
                // Returning false leaves the SearchView's default handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (productAdapter != null) {
                    // The adapter exists only after a non-empty list has been shown, hence the
                    // null check.
                    productAdapter.filter(newText, false);
                }
                return false;
            }
        });

        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                searchView.clearFocus();
                return false;
            }
        });

        //ClearFocus
        searchView.clearFocus();

        // Category and main views only toggle the floating button. The name opens product history
        // only when a real customer, not the hint entry, is selected. The dialog is dismissed
        // either way.
        recyclerViewClickListener = new RecyclerViewClickListener(){
            @Override
            public void onClick(View view, int position) {
                switch (view.getId()){
                    case R.id.category_view:
                        fabHideShowOnTouch();
                        break;
                    case R.id.main_view:
                        fabHideShowOnTouch();
                        break;
                    case R.id.tv_name:
                        if (nameSpinner != null) {
                            objConversionHelper.setSalesShoppingCart();
                            SetGetPartyName setGetPartyName = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
                            if (setGetPartyName.getPartyName() != null && !setGetPartyName.getPartyName().equals(MainActivity.instance.getString(R.string.hint_customer_spinner))) {
                                String productName = updatedList.get(position).getShortName();
                                String productCode = updatedList.get(position).getProductCode();
                                //Bundle to pass the values
                                Bundle bundle = new Bundle();
                                bundle.putString("product_name", productName);
                                bundle.putString("product_code", productCode);
                                bundle.putString("party_name", setGetPartyName.getPartyName());
                                objFragmentHelper.navigateView("Sales Order Product History", bundle);
                            } else {
                                Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.please_select_customer_toast), Toast.LENGTH_LONG).show();
                            }
                        }
                        dialog.dismiss();
                        break;
                }
            }
        };
        // With no products, no new adapter is created and the search box is hidden.
        if (updatedList.size() > 0) {
            tvNoProductAva.setVisibility(View.GONE);
            searchView.setVisibility(View.VISIBLE);
            //adapter
            productAdapter = new ProductAdapter(
                    MainActivity.instance, updatedList, isDraft,
                    currencySymbol,  "tax_order_form", "",
                    null,recyclerViewClickListener);
            productAdapter.customerSpinner = nameSpinner;

            rvOrderList.setAdapter(productAdapter);
        } else {
            tvNoProductAva.setVisibility(View.VISIBLE);
            searchView.setVisibility(View.GONE);
        }

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);

        //Close Button
        ArrayList<Product> finalUpdatedList1 = updatedList;
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Details are saved only when getCount with a limit of 1 is above zero; otherwise
                // the dialog just closes. Close passes false and submit passes true to
                // setSelectedCartDetails.
                objProductViewModel.setLimit(1);
                int count = objProductViewModel.getCount();
                if (count > 0) {
                    setSelectedCartDetails(dialog, finalUpdatedList1,  false);
                } else {
                    dialog.dismiss();
                }
                //Hide keyboard after dismissing dialog
                View view = MainActivity.instance.getCurrentFocus();
                if (view == null) {
                    view = new View(getActivity());
                }
                InputMethodManager imm = (InputMethodManager) MainActivity.instance.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        });

        //submit button listener to add products to temp cart
        ArrayList<Product> finalUpdatedList = updatedList;
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                objProductViewModel.setLimit(1);
                int count = objProductViewModel.getCount();
                if (count > 0) {
                    setSelectedCartDetails(dialog, finalUpdatedList,true);
                } else {
                    dialog.dismiss();
                }
                InputMethodManager imm = (InputMethodManager) MainActivity.instance.getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromInputMethod(submitButton.getWindowToken(), 0);
                imm.hideSoftInputFromWindow(submitButton.getWindowToken(), 0);
            }
        });

        //barcode Scan listener
        imgBarcodeScanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                barcodeScanner();
            }
        });

        // Back press and outside taps are disabled; the dialog closes only through its own buttons
        // or a product-name click.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * barcodeScanner method  to scan the barcode using zxing library
     */

    private void barcodeScanner() {
        Analytics.getInstance().trackEvent("Sales Order", "Barcode Scan", "Tax Order Form", 1L);
        // Starting the scan through the support fragment routes the result to this fragment's
        // onActivityResult.
        IntentIntegrator.forSupportFragment(this).initiateScan();
    }

    /**
     * onActivityResult method to get the result of barcode scan or image pick
     *
     * @param requestCode requestCode
     * @param resultCode  resultcode
     * @param data        intent data
     */

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseActivityResult returns null for request codes other than the scanner's, so non-scan
        // results fall through to the image branch below.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        ProductViewModel productViewModel = new ProductViewModel(getActivity());
        if (result != null)
        {
            // Null contents means the scan was cancelled.
            if (result.getContents() == null) {
                toast = "Cancelled from fragment";
            } else {
                String scanContent;
                scanContent = result.getContents();
                toast = " " + scanContent;
                barcodeValue = scanContent;
                productCode = productViewModel.getCodeOfBarcode(scanContent);
                // An empty code means no product carries the scanned barcode.
                if (productCode.equals("")) {
                    Toast.makeText(getActivity(), R.string.product_code_not_exist_barcode_scanner, Toast.LENGTH_SHORT).show();
                } else {
                    // An existing adapter means the dialog was built before. It is reopened only
                    // if hidden, and built fresh otherwise, so the product dialog has a list
                    // behind it.
                    if (productAdapter != null) {
                        if (!dialog.isShowing()) {
                            showDialogForAddProduct();
                        }
                        showDialogForProduct(productCode);
                    } else {
                        showDialogForAddProduct();
                        showDialogForProduct(productCode);
                    }

                }
            }
        }
        // Request code 1 is the image pick. The image path is resolved only when the app's
        // external files directory is writable.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            Uri selectedImageUri = data.getData();
            if (selectedImageUri != null) {
                if ((getContext().getExternalFilesDir("Sales Assist").canWrite())) {
                    String sourcepath = getPathFromURI(selectedImageUri);
                    Log.d("SourcePath", "onActivityResult: " + sourcepath);
                    // Falls back to the second resolver when the first yields no path.
                    if (sourcepath == null || sourcepath.equals("")) {
                        sourcepath = getPathFromUri(selectedImageUri);
                    }
                    setImagePath(sourcepath);
                }
            }
        }
    }

    /**
     * The message is cleared after showing, so each one appears at most once.
     */
    private void displayToast() {
        if (getActivity() != null && toast != null) {
            Toast.makeText(getActivity(), toast, Toast.LENGTH_LONG).show();
            toast = null;
        }
    }

    /**
     * setShoppingCart to set the sales shopping cart json object into temporary sales shopping cart cart.
     */
    private void setShoppingCart() {
        // The temp cart is cleared first so that reopening the dialog does not copy the same
        // entries twice.
        objShoppingCart.clearTempShoppingCart();
        JSONArray objJsonArray = objShoppingCart.getSalesCartItem();
        //getting cart array from cart json object
        if (objJsonArray.length() > 0) {
            //for loop to form json array
            for (int count = 0; count < objJsonArray.length(); count++) {
                try {
                    // Each cart entry is wrapped in its own one-element array and stored as a
                    // separate JSON string.
                    JSONArray cart_items = new JSONArray();
                    JSONObject objCart = objJsonArray.getJSONObject(count);
                    cart_items.put(objCart);
                    String cartItem = cart_items.toString();
                    Log.d("cartItem", "" + cartItem);
                    //setting json array into shopping cart json object
                    objShoppingCart.addCartItemTemp(cartItem);
                } catch (Exception je) {
                    je.printStackTrace();
                }
            }
        }
        Log.d("", "setSalesShoppingCart: " + objShoppingCart.getTempCartItems());
    }

}
