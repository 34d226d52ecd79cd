package com.elveren.sales_assistant.Core.Order.PurchaseOrder.View.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.elveren.sales_assistant.Core.Broker.Model.Entity.Broker;
import com.elveren.sales_assistant.Core.Broker.View.Fragment.FragmentNewBroker;
import com.elveren.sales_assistant.Core.Broker.ViewModel.BrokerViewModel;
import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Order.PurchaseOrder.View.Adapter.PurchaseOrderWithRateAdapter;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment.RecyclerViewClickListener;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.ConversionHelper;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.Core.Vendor.Model.Entity.Vendor;
import com.elveren.sales_assistant.Core.Vendor.View.Fragment.FragmentNewVender;
import com.elveren.sales_assistant.Core.Vendor.View.Fragment.VendorSearchableSpinner;
import com.elveren.sales_assistant.Core.Vendor.ViewModel.VendorViewModel;
import com.elveren.sales_assistant.R;
import java.util.ArrayList;

/**
 * Purchase order screen where products are listed with rates by category. This fragment also
 * listens for vendor spinner selections and receives barcode scan results.
 */
public class FragmentPurchaseOrderWithRate extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, AdapterView.OnItemSelectedListener {
    public static TextView tvNoProduct;
    private ProductViewModel objProductViewModel;
    private BrokerViewModel objBrokerViewModel;
    private VendorViewModel objVendorViewModel;
    private RecyclerView rvPurchaseRate;
    private Spinner spCatogery, spBroker;
    private static View lineDivide;
    private LinearLayout llLayoutName;
    private PurchaseOrderWithRateAdapter objPurchaseOrderWithRateAdapter;
    private Menu menu;
    private Integer brokerId;
    private String brokerName = null,isUpdate;
    private FragmentHelper objFragmentHelper;
    private ShoppingCart objShoppingCart;
    private ConversionHelper objConversionHelper;
    private VendorSearchableSpinner vendorSpinner;
    private Bundle bundle;
    private Vendor vendor;
    private String currencySymbol,toast;
    private ArrayAdapter<String> dataAdapter;
    private SetGetConfig configurationData = null;
    private ArrayList<Vendor> vendors = new ArrayList<>();
    private ArrayList<Broker> brokers = new ArrayList<>();
    private DatabaseHandler objDatabaseHandler;
    private Boolean isNewOrder = true;
    private String string;
    private ArrayList<Product> productList;
    RecyclerViewClickListener recyclerViewClickListener;

    private void showEditTextOnToolbar() {
        // menu must already be set. The other toolbar items are hidden while the search field is
        // shown, and the cancel button restores them.
        this.menu.findItem(R.id.search).setVisible(false);
        this.menu.findItem(R.id.scanner).setVisible(false);
        this.menu.findItem(R.id.setting).setVisible(false);
        final ActionBar actionBar = MainActivity.instance.getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setCustomView(R.layout.search_layout);
        final EditText etSearch = actionBar.getCustomView().findViewById(R.id.edtSearch);
        LinearLayout llsearchLayout = actionBar.getCustomView().findViewById(R.id.searchlayout);
        final ImageView imgCancel = actionBar.getCustomView().findViewById(R.id.cancelbtn);
        imgCancel.setVisibility(View.VISIBLE);
        DisplayMetrics objDisplayMetrics = new DisplayMetrics();
        MainActivity.instance.getWindowManager().getDefaultDisplay().getMetrics(objDisplayMetrics);
        int windowWidth = objDisplayMetrics.widthPixels;
        Log.d("windowWidth", "" + windowWidth);
        // 333/444 is three quarters of the screen width. The multiplication runs before the
        // integer division, e.g. 1080 px gives 1080 * 333 / 444 = 810 px. The edit text is 75 px
        // narrower, here 735 px.
        Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(windowWidth * 333 / 444, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(windowWidth * 333 / 444 - 75, LinearLayout.LayoutParams.WRAP_CONTENT);
        etSearch.setLayoutParams(linearLayoutParams);
        llsearchLayout.setLayoutParams(layoutParams);
        Log.d("Width", "" + layoutParams.width);
        etSearch.requestFocus();
        etSearch.setHint(MainActivity.instance.getString(R.string.search_product));
        InputMethodManager imm = (InputMethodManager) MainActivity.instance.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY);
        etSearch.setCursorVisible(true);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Log.d("beforeTextChanged", "" + charSequence.toString());
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Log.d("onTextChanged", "" + charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {
                Log.d("afterTextChanged", "" + editable.toString());
                // The adapter exists only after a category has been chosen, so typing before that
                // filters nothing.
                if (objPurchaseOrderWithRateAdapter != null) {
                    objPurchaseOrderWithRateAdapter.filter(editable.toString());
                }
            }
        });
        imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionBar.setDisplayShowCustomEnabled(false);
                actionBar.setDisplayShowTitleEnabled(true);
                imgCancel.setVisibility(View.GONE);
                menu.findItem(R.id.search).setVisible(true);
                menu.findItem(R.id.scanner).setVisible(true);
                menu.findItem(R.id.setting).setVisible(true);
                etSearch.setVisibility(View.GONE);
                // setText("") also fires afterTextChanged with an empty string, so the filter runs
                // with "" twice.
                etSearch.setText("");
                if (objPurchaseOrderWithRateAdapter != null) {
                    objPurchaseOrderWithRateAdapter.filter("");
                }
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) MainActivity.instance.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(textView.getWindowToken(), 0);
                }
                // Returning false lets the default handling of the editor action continue after
                // the keyboard is hidden.
                return false;
            }
        });
    }
    private void barcodeScanner() {
        Analytics.getInstance().trackEvent("Purchase Order", "Barcode Scan", "Purchase Order (With Rate)", 1L);
        // forSupportFragment routes the scan result back to this fragment's onActivityResult.
        IntentIntegrator.forSupportFragment(this).initiateScan();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseActivityResult returns null for results that are not from the scanner, so those are
        // ignored.
        IntentResult intentResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        ProductViewModel productViewModel = new ProductViewModel(getActivity());
        if (intentResult != null) {
            // Null contents means the scan was cancelled.
            if (intentResult.getContents() == null) {
                toast = "Cancelled from fragment";
            } else {
                // If QRCode has data
                toast = " " + intentResult.getContents();
                String productCode = productViewModel.getCodeOfBarcode(intentResult.getContents());
                Log.d("productCode", "" + productCode);
                // An empty code means the scanned barcode is not linked to any product.
                if (productCode.equals("")) {
                    Toast.makeText(getActivity(), R.string.product_code_not_exist_barcode_scanner, Toast.LENGTH_LONG).show();
                } else {
                    objPurchaseOrderWithRateAdapter.updateListByBarcode(productCode);
                    displayToast();
                }
            }
        }
    }
    // This method is called when get data from barcode scanner.
    private void displayToast() {
        // toast is cleared after showing so the same message is not shown twice.
        if (getActivity() != null && toast != null) {
            Toast.makeText(getActivity(), toast, Toast.LENGTH_LONG).show();
            toast = null;
        }
    }
    private void bindVendorData() {
        ArrayList<String> list = new ArrayList<>();
        vendors = objVendorViewModel.getCollection();
        // The prompt and "add new vendor" entries take positions 0 and 1, ahead of the vendor
        // names.
        list.add(0, getActivity().getString(R.string.please_select_vendor));
        list.add(1, getActivity().getString(R.string.add_new_vendor));
        if (vendors.size() > 0) {
            for (int count = 0; count < vendors.size(); count++) {
                list.add(vendors.get(count).getName());
            }
        }
    }
    /**
     * Positions 0 and 1 are always the prompt and the "add new" entry, with broker names after
     * them. The selection listener and the "back" case rely on this order.
     */
    private void bindBrokerData() {
        ArrayList<String> brokerList = new ArrayList<>();
        brokers = objBrokerViewModel.get();
        brokerList.add(0, getActivity().getString(R.string.please_select_broker_name));
        brokerList.add(1, getActivity().getString(R.string.add_new_broker));
        if (brokers.size() > 0) {
            for (int count = 0; count < brokers.size(); count++) {
                brokerList.add(brokers.get(count).getBrokerName());
            }
        }
        setBrokerSpinner(brokerList);
    }

    private void setBrokerSpinner(ArrayList<String> brokerList) {
        spBroker.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String item = adapterView.getItemAtPosition(i).toString();
                // Brokers are matched by name and the first match wins. The prompt and "add new"
                // entries match nothing, so brokerId keeps its previous value.
                for (int count = 0; count < brokers.size(); count++) {
                    if (brokers.get(count).getBrokerName().equals(item)) {
                        brokerId = brokers.get(count).getBrokerId();
                        break;
                    }
                }
                // FragmentNewBroker.sBrokerName is a static handshake with the add-broker screen.
                // A real name means a broker was just added, so it is selected; "back" means the
                // user returned without adding, so the prompt at position 0 is selected; anything
                // else opens the add-broker form. Every branch resets it to "" so the next pick of
                // "add new" opens the form again.
                if (item.equals(getActivity().getString(R.string.add_new_broker))) {
                    if (FragmentNewBroker.sBrokerName != null && !FragmentNewBroker.sBrokerName.equals("") && !FragmentNewBroker.sBrokerName.equals("back")) {
                        int positionValue = dataAdapter.getPosition(FragmentNewBroker.sBrokerName);
                        spBroker.setSelection(positionValue);
                        FragmentNewBroker.sBrokerName = "";
                    } else if (FragmentNewBroker.sBrokerName.equals("back")) {
                        spBroker.setSelection(0);
                        FragmentNewBroker.sBrokerName = "";
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("fromView", "fromPurOrderForm");
                        // The purchase cart is saved before navigating so the rows entered so far
                        // can be restored when this screen is rebuilt.
                        objConversionHelper.setPurchaseShoppingCart();
                        FragmentNewBroker.sBrokerName = "";
                        objFragmentHelper.navigateView("Add New Broker", bundle);
                    }
                } else if (!item.equals(getActivity().getString(R.string.please_select_broker_name))) {
                    // The chosen broker name is kept in the cart under this key so it survives
                    // navigation; it is read back when the spinner is rebuilt.
                    objShoppingCart.addOrderDetails(item, "pur_order_form_broker_name");
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        dataAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, brokerList);
        dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spBroker.setAdapter(dataAdapter);
        // isUpdate must be non-null here. For an existing order whose saved broker is found, the
        // spinner is locked. getPosition returns -1 when the name is not in the list.
        if (isUpdate.equals("update") && brokerName != null && !brokerName.equals("")) {
            int position = dataAdapter.getPosition(brokerName);
            spBroker.setSelection(position);
            if (!isNewOrder && position != -1) {
                spBroker.setEnabled(false);
            } else {
                spBroker.setEnabled(true);
            }
        } else {
            // Outside update mode, the broker previously stored in the cart is selected again, if
            // there is one.
            if (!objShoppingCart.getOrderDetails("pur_order_form_broker_name").equals("")) {
                int position = dataAdapter.getPosition(objShoppingCart.getOrderDetails("pur_order_form_broker_name"));
                spBroker.setSelection(position);
            }
            spBroker.setEnabled(true);
        }
    }
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        if (vendorSpinner != null && vendorSpinner.getItemAtPosition(vendorSpinner.getSelectedItemPosition()) instanceof Vendor) {
            Vendor vendor = (Vendor) vendorSpinner.getItemAtPosition(vendorSpinner.getSelectedItemPosition());
            if (vendor.getName().equals(getActivity().getString(R.string.add_new_vendor))) {
                onAddNewVendor();
            } else if (!vendor.getName().equals(getActivity().getString(R.string.please_select_vendor))) {
                objShoppingCart.addOrderDetails(vendor.getName(), "pur_order_form_vendor_name");
            }
        }
    }
    private void onAddNewVendor(){
        try {
            // Same handshake as the broker spinner, through FragmentNewVender.sVendorName: a new
            // name is pushed into the searchable spinner, "back" puts the prompt back, and
            // otherwise the cart is saved before opening the add-vendor form. Any exception here
            // is only printed.
            if (FragmentNewVender.sVendorName != null && !FragmentNewVender.sVendorName.equals("") && !FragmentNewVender.sVendorName.equals("back")) {
                Vendor mVendor = new Vendor();
                mVendor.setName(FragmentNewVender.sVendorName);
                vendorSpinner.getCustomerSearchableSpinner(mVendor);
                FragmentNewVender.sVendorName = "";
            } else if (FragmentNewVender.sVendorName.equals("back")) {
                Vendor mVendor = new Vendor();
                mVendor.setName(getActivity().getString(R.string.please_select_vendor));
                vendorSpinner.getCustomerSearchableSpinner(mVendor);
                FragmentNewVender.sVendorName = "";
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("fromView", "fromPurRateOrderForm");
                objConversionHelper.setPurchaseShoppingCart();
                FragmentNewVender.sVendorName = "";
                objFragmentHelper.navigateView("Add New Vendor", bundle);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
    private void bindCatogeryData() {
        try {
            ArrayList<String> catogeryList = new ArrayList<>();
            catogeryList = objDatabaseHandler.getAllCategoryName();
            // The prompt and "all" entries are added only when productList is non-empty, so
            // productList must be set before this runs. With no products, the spinner shows
            // category names only.
            if (productList.size() > 0) {
                catogeryList.add(0, getActivity().getString(R.string.select_category));
                catogeryList.add(1, getActivity().getString(R.string.all_category));
                spCatogery.setVisibility(View.VISIBLE);
                spCatogery.setEnabled(true);
                if (isUpdate.equals("update")) {
                    spCatogery.setSelection(1);
                }
            }
            setCatogerySpinner(catogeryList);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private void setCatogerySpinner(ArrayList<String> catogery) {
        try {
            spCatogery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    String item = adapterView.getItemAtPosition(i).toString();
                    if (item.equals(getActivity().getString(R.string.all_category))) {
                        lineDivide.setVisibility(View.VISIBLE);
                        llLayoutName.setVisibility(View.VISIBLE);
                        rvPurchaseRate.setVisibility(View.VISIBLE);
                        tvNoProduct.setVisibility(View.GONE);
                        Boolean isEnabled = true;
                        // In update mode the order is copied into the cart first, so the cart
                        // checks below see its items.
                        if (isUpdate.equals("update")) {
                            insertDataToShoppingCart();
                        }
                        if (objShoppingCart.getPurchaseCartItem().length() == 0) {
                            callAdapter(productList, isEnabled);
                        } else {
                            // The productList field itself is replaced here, so later "all"
                            // selections start from this merged list.
                            productList = getUpdatedList(productList);
                            callAdapter(productList, isEnabled);
                        }
                    } else if (item.equals(getActivity().getString(R.string.select_category))) {
                        // The prompt entry hides the list only when there are products; with none,
                        // the views are left as they are.
                        if (productList.size() > 0) {
                            lineDivide.setVisibility(View.GONE);
                            llLayoutName.setVisibility(View.GONE);
                            tvNoProduct.setVisibility(View.VISIBLE);
                            rvPurchaseRate.setVisibility(View.GONE);
                        }
                    } else {
                        Boolean isSorting;
                        lineDivide.setVisibility(View.VISIBLE);
                        llLayoutName.setVisibility(View.VISIBLE);
                        rvPurchaseRate.setVisibility(View.VISIBLE);
                        tvNoProduct.setVisibility(View.GONE);
                        if (isUpdate.equals("update")) {
                            insertDataToShoppingCart();
                        }
                        // When the cart is empty, the adapter is replaced only if the category has
                        // products, so an empty category leaves the previous rows on screen. When
                        // the cart has items, the adapter is always replaced, even with an empty
                        // list.
                        if (objShoppingCart.getPurchaseCartCount() == 0) {
                            isSorting = false;
                            if (configurationData.getProductBySortOrder().equals(true)) {
                                isSorting = true;
                                // This local productList shadows the field, so choosing a single
                                // category never changes the list that "all" shows.
                                ArrayList<Product> productList = objProductViewModel.getProductByCategory(item, isSorting);
                                if (productList.size() > 0) {
                                    callAdapter(productList, true);
                                }
                            } else {
                                ArrayList<Product> productList = objProductViewModel.getProductByCategory(item, isSorting);
                                if (productList.size() > 0) {
                                    callAdapter(productList, true);
                                }
                            }
                        } else {
                            if (configurationData.getProductBySortOrder().equals(true)) {
                                isSorting = true;
                                ArrayList<Product> productList = objProductViewModel.getProductByCategory(item, isSorting);
                                productList = getUpdatedList(productList);
                                callAdapter(productList, true);
                            } else {
                                ArrayList<Product> productList = objProductViewModel.getProductByCategory(item, false);
                                productList = getUpdatedList(productList);
                                callAdapter(productList, true);
                            }
                        }
                    }
                }
                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, catogery);
            dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
            spCatogery.setAdapter(dataAdapter);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Each call builds a new layout manager and adapter. The field is updated so search and
     * barcode scans act on the rows currently shown. If this throws, the previous adapter stays.
     */
    private void callAdapter(ArrayList<Product> updateList, Boolean isPurchaseRate) {
        try {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
                @Override
                public boolean canScrollVertically() {
                    return true;
                }
            };
            layoutManager.setAutoMeasureEnabled(true);

            // The RecyclerView's own size does not depend on adapter content changes.
            rvPurchaseRate.setHasFixedSize(true);

            // use a linear layout manager
            rvPurchaseRate.setLayoutManager(layoutManager);

            PurchaseOrderWithRateAdapter adapter = new PurchaseOrderWithRateAdapter(getContext(), updateList, isPurchaseRate, currencySymbol, "purchase_with_rate", recyclerViewClickListener);
            objPurchaseOrderWithRateAdapter = adapter;
            rvPurchaseRate.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
