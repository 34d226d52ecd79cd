/*
 * Shows the locally stored product catalog as a list and lets the user search it, sort it, filter
 * it, select or swipe rows to delete or edit, pull products from the configured web store, and
 * export them to CSV or a spreadsheet. onCreateView runs a fixed sequence: initObject loads the
 * settings and helpers, initVariable binds the views, isFormGuest adjusts the controls for guest
 * mode, showProductList queries and fills the adapter, and then any category argument or stored
 * filter narrows the list. Static flags and lists (sIsSortApply, selectedSort, sIsFilterApply,
 * sSortedFilterList) and FragmentProductFilter.mSelectedFilter hold sort and filter state shared
 * with the filter screen. That state outlives each fragment instance, so a rebuilt screen queries
 * again with the same order and filter. Deleting a product also removes its rows from the related
 * tier price, language, commission, inventory, attribute, category and barcode data.
 */
package com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.View.Fragment;

import android.app.ActionBar;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.SearchView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.Catalog.Category.ViewModel.CategoryViewModel;
import com.elveren.sales_assistant.Core.Catalog.Product.Attributes.AttributeViewModel;
import com.elveren.sales_assistant.Core.Catalog.Product.Attributes.Model.Entity.ProductAdditionalAttribute;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.View.Adapter.ProductListAdapter;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.FilterKeyValue;
import com.elveren.sales_assistant.Core.Customer.ViewModel.CustomerViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Import_Export.View.Fragment.FragmentImportExport;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Setting.ViewModel.SettingViewModel;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.ConversionHelper;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.Core.Util.GoogleAccountHelper;
import com.elveren.sales_assistant.R;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;

import rx.subscriptions.CompositeSubscription;

/**
 * The fragment registers itself as the click listener for its buttons and layouts, the
 * checked-change listener for the select-all checkbox, and the query and close listener for the
 * search view. Each of those callbacks is routed through the overrides at the end of the class.
 */
public class FragmentProducts extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, SearchView.OnQueryTextListener, SearchView.OnCloseListener {
    /**
     * Latest product query result. Each sort choice replaces it, and the adapter is then
     * reinitialized with the new list.
     */
    ArrayList<Product> productList;
    /**
     * After showProductList or checkFilterData this is the same list object as productList, not a
     * copy. Attributes set on its elements are therefore visible through both fields.
     */
    ArrayList<Product> formattedProductlist;
    Button btnAddProduct, btnExport, btnImport;
    RecyclerView rvProductView;
    RelativeLayout rlMainLayout, rlParentLayout;
    TextView tvNoProduct, tvProductHeader, tvProdNo;
    /**
     * Rebuilt on every category filter call from nonfilteredList. It is left null when no products
     * were loaded.
     */
    private ArrayList<Product> filteredList;
    /**
     * Untouched copy of the loaded products that the category filter reads from. It keeps the
     * filter from shrinking the list cumulatively.
     */
    private ArrayList<Product> nonfilteredList;
    private SettingViewModel viewModel;
    /**
     * Stays null until initObject runs. Every guest-mode check in initVariable, isFormGuest,
     * onCreateOptionsMenu, showProductList and checkFilterData reads it, so initObject must come
     * first.
     */
    private SetGetConfig configurationData = null;
    /**
     * Static reference to the product header view of the most recently inflated layout.
     * showProductList shows or hides it depending on whether products exist.
     */
    public static View view;
    private CompositeSubscription productCompositeSubscription;
    DatabaseHandler databaseHandler;
    private CustomerViewModel objCustomerViewModel;
    private FragmentHelper objFragmentHelper;
    private AttributeViewModel objAttributeViewModel;
    private CategoryViewModel objCategoryViewModel;
    private ProductViewModel objProductViewModel;
    private GoogleAccountHelper objGoogleAccountHelper;
    private ConversionHelper objConversionHelper;
    public static TextView tvProductNotAvailable;
    View rootView;
    ProductListAdapter productListAdapter;
    /**
     * Set by the web CSV export. The snackbar's View action reads it to locate the file inside the
     * export folder.
     */
    private String productFileName = "";
    private Snackbar snackbar;
    private CoordinatorLayout cl_parent_view;
    public static CheckBox checkBoxSelectAll;
    public static LinearLayout llDeleteSelectAll;
    /**
     * Page counter for the web store import. downloadProduct sets it to 1 before requesting the
     * first page.
     */
    public static int currentPage;
    private ImageView DeleteImage;
    private ShoppingCart mShoppingCart;
    private String currentDateTimeString;
    private LinearLayout llSortByLayout, llFilterByLayout, llMainFilterLayout;
    private Integer productCount;
    private int currentPageNo;
    /**
     * Copy of the list produced by the last sort choice. It is refilled on every sort selection.
     */
    public static ArrayList<Product> sSortedFilterList;
    private ActionBar.Tab itemCart;
    private SearchView searchView;
    private Menu menu;
    private String categoryName = "";

    /**
     * Static so the chosen sort survives the fragment being recreated. The add-product paths reset
     * it together with the filter state.
     */
    public static Boolean sIsSortApply = false;
    public static Boolean isBadgeVisible = false;
    public static Boolean sIsFilterApply = false;
    public static Boolean sIsfilterStored = false;
    /**
     * One of "atoz", "ztoa", "productalise", "low_to_high", "high_to_low" or "". getSortKey turns
     * it into a query key, and the sort dialog uses it to pre-check a radio button.
     */
    public static String selectedSort = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must be inflated before initVariable, which looks up every view inside
        // rootView.
        rootView = inflater.inflate(R.layout.fragment_product, container, false);
        // initObject later replaces this handler with one built on MainActivity.instance, so later
        // calls use that one.
        databaseHandler = new DatabaseHandler(getActivity());
        objConversionHelper = new ConversionHelper(getActivity());// conversion object

        // This local helper only swaps the hamburger icon. The field used for navigation is
        // assigned in initObject.
        FragmentHelper objFragmentHelper = new FragmentHelper(getActivity());
        objFragmentHelper.replaceHamburgerIcon(getActivity());

        productList = new ArrayList<>();
        formattedProductlist = new ArrayList<>();

        objCategoryViewModel = new CategoryViewModel(getActivity());

        // initObject must run before initVariable, because initVariable reads configurationData to
        // decide how the delete icon behaves.
        initObject();
        initVariable();
        isFormGuest(); // check guest mode configuration
        setActionBar();
        // showProductList needs objProductViewModel from initObject and the views from
        // initVariable. It creates the adapter that the later steps filter.
        showProductList();// show product list from data base when screen open
        // Runs after showProductList, because the coach mark appears only when productList is
        // non-empty.
        showCoachMark();// show coach mark when screen open first time.
        // The category argument is applied after the adapter and nonfilteredList exist, since
        // filter reads both.
        getBundleData();
        setSearchView(); // set searchView
        // Without this call Android does not invoke onCreateOptionsMenu and onOptionsItemSelected
        // for this fragment.
        setHasOptionsMenu(true);
        // Runs last, so when a filter is active its adapter replaces the one built by
        // showProductList.
        checkFilterData();
        return rootView;
    }

    /**
     * this method set action bar
     */
    private void setActionBar() {
        // The action bar comes from the static MainActivity.instance rather than getActivity().
        // The custom view is disabled so the plain "manage product" title is what shows.
        final androidx.appcompat.app.ActionBar supportActionBar = MainActivity.instance.getSupportActionBar();
        supportActionBar.setDisplayShowCustomEnabled(false);
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        supportActionBar.setDisplayShowTitleEnabled(true);
        supportActionBar.setTitle(getString(R.string.manage_product));
        MainActivity.instance.getSupportActionBar().setTitle(getString(R.string.manage_product));
    }

    // check for Guest Mode
    private void isFormGuest() {
        // In guest mode the user can still sort and filter, but the select-all, delete bar, add
        // and import controls are hidden. Outside guest mode the add and import buttons are shown.
        // Click listeners are attached in both cases.
        if (configurationData.getGuestModeConfiguration()) {
            llSortByLayout.setClickable(true);
            llFilterByLayout.setClickable(true);
            llDeleteSelectAll.setVisibility(View.GONE);
            checkBoxSelectAll.setVisibility(View.GONE);
            btnAddProduct.setVisibility(View.GONE);
            btnImport.setVisibility(View.GONE);

        } else {
            btnAddProduct.setVisibility(View.VISIBLE);
            btnImport.setVisibility(View.VISIBLE);
        }
        setClickListner();
    }

    /**
     * this method check newest filter data
     */
    private void checkFilterData() {
        try {
            // This runs only when the filter screen has marked a filter as applied. Otherwise the
            // list from showProductList stays in place.
            if (sIsFilterApply) {
                // Rebuilds mSelectedFilter from the saved copy before the query uses it. The cart
                // is cleared only after that read.
                setFilterStoredData();//set filter data when stored in shopping cart
                mShoppingCart.clearShoppingCart();
                if (FragmentProductFilter.mSelectedFilter.size() > 0) {
                    productList = new ArrayList<>();
                    // No sort key is passed here, so the filtered list comes back in the query's
                    // default order.
                    productList = objProductViewModel.getCollections("ProductList", "", "ProductList", null, FragmentProductFilter.mSelectedFilter, false).first;
                    formattedProductlist = productList;

                    if (productList != null && productList.size() > 0) {

                        filteredList = new ArrayList<>();
                        nonfilteredList = new ArrayList<>();

                        // filteredList and nonfilteredList receive element copies of the result,
                        // which the category filter works from.
                        filteredList.addAll(formattedProductlist);
                        nonfilteredList.addAll(formattedProductlist);

                        if (formattedProductlist.size() > 0) {

                            rlMainLayout.setVisibility(View.VISIBLE);
                            rvProductView.setVisibility(View.VISIBLE);

                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                            rvProductView.setLayoutManager(linearLayoutManager);
                            linearLayoutManager.setAutoMeasureEnabled(true);
                            // Fixed size lets the RecyclerView skip re-measuring itself when the
                            // adapter contents change.
                            rvProductView.setHasFixedSize(true);

                            productListAdapter = new ProductListAdapter(getActivity(), formattedProductlist);
                            rvProductView.setAdapter(productListAdapter);

                            // check for guest mode configuration
                            if (!configurationData.getGuestModeConfiguration()) {
                                initSwipe();// swipe
                            }

                        }
                    } else {
                        // When the filter matches nothing, the selection is reset so later sorts
                        // are not narrowed by it. The list built by showProductList stays on
                        // screen and a toast explains why.
                        FragmentProductFilter.mSelectedFilter = new ArrayList<>();
                        Toast.makeText(getActivity(), R.string.product_not_match, Toast.LENGTH_LONG).show();
                    }
                }

            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * this method set stored filter data
     */
    private void setFilterStoredData() {
        // This reads back what saveDataToSharePrefrance stored. Each element is an object with
        // "key" and "keyValue", where keyValue holds the value array.
        try {
            if (sIsfilterStored) {
                JSONArray cartItemArray = mShoppingCart.getFilterItem();
                // An empty stored array leaves the current mSelectedFilter as it was.
                if (cartItemArray.length() > 0) {
                    FragmentProductFilter.mSelectedFilter = new ArrayList<>();
                    for (int counter = 0; counter < cartItemArray.length(); counter++) {
                        // Each element has its own try block, so one malformed entry is skipped
                        // and the rest are still restored.
                        try {
                            JSONObject cartObj = cartItemArray.getJSONObject(counter);
                            String key = cartObj.getString("key");
                            // getString returns the nested array as JSON text, which is then
                            // parsed back into a JSONArray. For example,
                            // {"key":"category","keyValue":["Shoes"]} becomes a FilterKeyValue
                            // with key "category" and value array ["Shoes"].
                            String keyValue = cartObj.getString("keyValue");
                            FilterKeyValue filterKeyValue = new FilterKeyValue(getActivity());
                            filterKeyValue.setKey(key);

                            JSONArray value = new JSONArray(keyValue);

                            filterKeyValue.setValueArray(value);

                            FragmentProductFilter.mSelectedFilter.add(filterKeyValue);
                        } catch (JSONException ex) {
                            ex.printStackTrace();

                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * this method set searchView
     */
    private void setSearchView() {
        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        // The search plate is a framework view found by its resource name. It may be absent on
        // some platform versions, hence the null check before making its background transparent.
        int searchPlateId = searchView.getContext().getResources().getIdentifier("android:id/search_plate", null, null);
        View searchPlateView = searchView.findViewById(searchPlateId);
        if (searchPlateView != null) {
            searchPlateView.setBackgroundColor(Color.TRANSPARENT);
        }
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        // Not iconified, so the search field is always expanded instead of collapsing to an icon.
        searchView.setIconifiedByDefault(false);
        searchView.setOnQueryTextListener(this);
        searchView.setOnCloseListener(this);
        // Focus is cleared and the keyboard hidden so that opening the screen does not pop up the
        // soft keyboard over the list.
        searchView.setFocusable(false);
        searchView.clearFocus();

        InputMethodManager imm =
                (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
    }

    /**
     * this method get bundle data
     */
    private void getBundleData() {
        try {
            // The category name arrives under the key "productCatogery", spelled exactly so. The
            // sender must use the same key.
            if (getArguments() != null) {
                Bundle bundle = getArguments();
                if (bundle.containsKey("productCatogery")) {
                    String selectedProduct = bundle.getString("productCatogery");
                    filter(selectedProduct);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * this method filter product by product category and update product list
     *
     * @param text category name
     */
    private void filter(String text) {
        Boolean noFoundIsVisible = false;
        filteredList.clear();
        // An empty text restores the full list.
        if (text.equals("")) {
            filteredList.addAll(nonfilteredList);
        } else {
            for (Product item : nonfilteredList) {
                // Matching is exact and case-insensitive on the trimmed category name, while the
                // argument is only lowercased. For example, "shoes" matches a category of " Shoes
                // ", but "Shoes " matches nothing.
                if (item.getCatgoryName() != null && item.getCatgoryName().trim().toLowerCase().equals(text.toLowerCase())) {
                    filteredList.add(item);
                }
            }
        }
        // The adapter gets the new list and redraws. The search filter inside the adapter then
        // works on this narrowed list.
        productListAdapter.initializeProductList(filteredList);
        productListAdapter.notifyDataSetChanged();
    }


    // create options menu for FragmentProducts
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // for guest mode
        if (configurationData.getGuestModeConfiguration()) {
            menu.findItem(R.id.add_payment).setVisible(false);
            menu.findItem(R.id.import_products).setTitle(getString(R.string.import_products_to_web)).setVisible(false);
            menu.findItem(R.id.export_to_web).setVisible(false);
            menu.findItem(R.id.help_guide).setVisible(false);
        } else {
            menu.findItem(R.id.add_payment).setVisible(true);
            menu.findItem(R.id.import_products).setTitle(getString(R.string.import_products_to_web)).setVisible(true);
            menu.findItem(R.id.export_to_web).setVisible(true);
            menu.findItem(R.id.help_guide).setVisible(true);
        }
        menu.findItem(R.id.export_to_web).setTitle(getString(R.string.export_products_to_web));
        new DatabaseHandler(getActivity());
        this.menu = menu;


        // The posted runnable runs after the current layout pass, when the action bar has created
        // views for the menu items, so findViewById can find them. Each view found gets a
        // long-click listener that returns false, which leaves the long click unconsumed. Items
        // that are hidden or in the overflow have no view, hence the null checks.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                View v = MainActivity.instance.findViewById(R.id.overflow_search);
                if (v != null) {

                    v.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            return false;
                        }
                    });
                }

                View v1 = MainActivity.instance.findViewById(R.id.add_payment);
                if (v1 != null) {
                    v1.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            return false;
                        }
                    });
                }
                View v2 = MainActivity.instance.findViewById(R.id.import_products);
                if (v2 != null) {
                    v2.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            return false;
                        }
                    });
                }
                View exportProductToWebConnect = MainActivity.instance.findViewById(R.id.export_to_web);
                if (exportProductToWebConnect != null) {
                    exportProductToWebConnect.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            return false;
                        }
                    });
                }
                View view = MainActivity.instance.findViewById(R.id.help_guide);
                if (view != null) {
                    view.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            return false;
                        }
                    });
                }
            }
        });
    }

    public void initViewModelForProducts(int page, String key, String filter, String categoryName) {
        // A fresh subscription and view model are created on every call and replace
        // objProductViewModel. The sort handlers and showProductList use whichever instance is
        // current.
        productCompositeSubscription = new CompositeSubscription();
        objProductViewModel = new ProductViewModel(productCompositeSubscription, MainActivity.instance);
        // The downloaded results are reported back to this fragment through the view set here.
        objProductViewModel.setView(FragmentProducts.this);
        // The fetch starts at the given page with the page-wise count at zero. downloadProduct
        // always passes page 1.
        objProductViewModel.setPage(page);
        objProductViewModel.setFilter(filter);
        objProductViewModel.setKey("getAllProducts");
        objProductViewModel.setPageWiseCount(0);
        objProductViewModel.setPageName("getAllProducts");
        objProductViewModel.setCategoryName(categoryName);
        objProductViewModel.getProductWoocommerceApiData();
    }

    // on option item selected for FragmentProducts
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.add_payment:
                // Guests cannot add products. Outside guest mode, every sort and filter setting,
                // including the price bounds, is reset before opening the add screen, so the list
                // is unsorted and unfiltered on return.
                if (!configurationData.getGuestModeConfiguration()) {
                    selectedSort = "";
                    sIsSortApply = false;
                    sIsFilterApply = false;
                    FragmentProductFilter.mSelectedFilter = new ArrayList<FilterKeyValue>();
                    FragmentProductFilter.sDefaultMaxRate = "";
                    FragmentProductFilter.sDefaultMinRate = "";
                    FragmentProductFilter.sSpecialMinRate = "";
                    FragmentProductFilter.sSpecialMaxRate = "";
                    objFragmentHelper.navigateView("Add New Product", null);
                }
                break;


            case R.id.import_products:
                // downloadProduct reads FragmentHelper.isConnectedToInternet, so it runs once this
                // check has finished.
                objFragmentHelper.new ConnectionTask() {
                    @Override
                    protected void onPostExecute(Boolean result) {
                        super.onPostExecute(result);
                        downloadProduct();
                    }
                }.execute();
                Analytics.getInstance().trackEvent("WebConnect", "Import From Web", "Products List", 1L);
                break;

            case R.id.export_to_web:
                // This label is used only in the analytics event text.
                String csv_type = "woo products";
                // A confirmation dialog is shown first. The export itself runs only when the user
                // presses OK.
                AlertDialog.Builder showDialogForExportProducts = showDialogForExportProducts();
                showDialogForExportProducts.show();
                Analytics.getInstance().trackEvent("WebConnect", "Export For Web (" + csv_type + ")", "Products List", 1L);

                break;

            case R.id.help_guide:
                Bundle bundle = new Bundle();
                // The "flag" value tells the help screen which guide to open.
                bundle.putString("flag", "product_list_guide");

                objFragmentHelper.navigateView("Help Document", bundle);
                break;

            default:
                break;
        }
        // Every item, handled or not, is reported as consumed by returning true.
        return true;
    }

    private AlertDialog.Builder showDialogForExportProducts() {
        // Returns the builder rather than a dialog, and the caller shows it.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainActivity.instance);
        alertDialog.setMessage(MainActivity.instance.getResources().getString(R.string.export_woo_csv_dialog));
        alertDialog.setPositiveButton(MainActivity.instance.getResources().getString(R.string.ok_heading), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                // The export returns the file name, which is kept in productFileName so the
                // snackbar can offer to open that file.
                productFileName = databaseHandler.exportProductsToCSVForWeb(getContext());
                createProductCsvSnacker();
                dialog.dismiss();
            }
        });
        alertDialog.setNegativeButton(MainActivity.instance.getResources().getString(R.string.dialog_cancel_text), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create();
        // Not cancelable, so the user must choose OK or Cancel.
        alertDialog.setCancelable(false);
        return alertDialog;
    }

    // Download product
    private void downloadProduct() {
        // The checks run in order: at least one stored store, then an active store URL that is
        // neither null nor empty, then the connectivity flag set by ConnectionTask. The first
        // failing check shows its own toast and stops.
        if (databaseHandler.getAllStoreData().size() > 0) {
            if (databaseHandler.getActiveStore().getStoreUrl() != null) {
                if (!databaseHandler.getActiveStore().getStoreUrl().equals("")) {
                    if (FragmentHelper.isConnectedToInternet) {
                        // The shared page counter is reset so that the paged import begins at the
                        // first page.
                        currentPage = 1;
                        initViewModelForProducts(1, "getAllProducts", "", "");
                    }
                    // check for mobile is connected.
                    else {
                        Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.please_connect_mobile), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.select_base_url), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.select_base_url), Toast.LENGTH_SHORT).show();

            }

        } else {
            Toast.makeText(getActivity(), R.string.store_config_toast, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * this method show coach mark for product
     */
    private void showCoachMark() {
        // The overlay is shown only when there are products, so with an empty list the first-run
        // flag stays true until products appear.
        if (productList.size() > 0) {

            // The flag lives in the "PREFERENCE" shared preferences and defaults to true, so the
            // overlay shows once per installation.
            boolean isFirstRun = (getActivity()).getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE)
                    .getBoolean("isProductFirstRun", true);

            if (isFirstRun) {
                final Dialog dialog = new Dialog(getActivity(), 0);
                // A transparent, full-screen, untitled dialog lets the overlay layout cover the
                // screen. Tapping the linear layout inside it dismisses the dialog.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.overlay_layout);
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                LinearLayout layout = (LinearLayout) dialog.findViewById(R.id.linear);
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                (getActivity()).getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).edit().putBoolean("isProductFirstRun", false).apply();
            }
        }
    }

    // Show product list
    private void showProductList() {
        try {
            SettingViewModel settingViewModel = new SettingViewModel(getActivity());
            settingViewModel.get();
            // After a sort, the products are queried again in the chosen order, so the order
            // survives the screen being rebuilt.
            if (sIsSortApply) {
                productList = new ArrayList<>();
                // The stored sort key and the current filter are used together. For example,
                // selectedSort "low_to_high" gives "sort_by_price_low".
                productList = objProductViewModel.getCollections("ProductList", "", "ProductList", getSortKey(), FragmentProductFilter.mSelectedFilter, false).first;
                // If the sorted and filtered query finds nothing, the full list is loaded in
                // descending order without the filter.
                if (productList == null || productList.size() == 0) {
                    productList = objProductViewModel.getCollections("ProductList", "", "ProductList", "sort_by_descending", null, false).first;
                }
            } else {
                // With no sort applied, all products are loaded with no sort key and no filter.
                productList = objProductViewModel.getCollections("ProductList", "", "ProductList", null, null, false).first;
            }

            formattedProductlist = productList;

            if (formattedProductlist != null && formattedProductlist.size() > 0) {

                filteredList = new ArrayList<>();
                nonfilteredList = new ArrayList<>();

                filteredList.addAll(formattedProductlist);
                nonfilteredList.addAll(formattedProductlist);

                // Each product gets its additional attributes attached. Attribute ids are looked
                // up by product code, and each id is loaded into a full attribute object.
                for (int count = 0; count < formattedProductlist.size(); count++) {
                    databaseHandler.getAttributes(formattedProductlist.get(count).getProductCode());

                    ArrayList<Integer> ids = objAttributeViewModel.getProductId(formattedProductlist.get(count).getProductCode());
                    if (ids != null && ids.size() > 0) {
                        ArrayList<ProductAdditionalAttribute> attributes = new ArrayList<>();

                        for (int counter = 0; counter < ids.size(); counter++) {
                            ProductViewModel objProductViewModel = new ProductViewModel(MainActivity.instance);

                            attributes.add(objProductViewModel.getProductAttributes(ids.get(counter)));
                        }

                        // Products without attribute ids keep whatever attributes they already
                        // had.
                        formattedProductlist.get(count).setProductAttributes(attributes);

                    }
                }

                if (formattedProductlist.size() > 0) {

                    rlMainLayout.setVisibility(View.VISIBLE);
                    rvProductView.setVisibility(View.VISIBLE);

                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                    rvProductView.setLayoutManager(linearLayoutManager);
                    linearLayoutManager.setAutoMeasureEnabled(true);
                    rvProductView.setHasFixedSize(true);

                    llMainFilterLayout.setVisibility(View.VISIBLE);

                    if (productList != null && productList.size() > 0) {
                        // The limit is set to 0 before counting. The count is shown in parentheses
                        // next to the header, for example "(12)".
                        objProductViewModel.setLimit(0);
                        int prodNo = objProductViewModel.getCount();
                        String productNo = "(" + prodNo + ")";
                        tvProdNo.setText(productNo);
                    } else {
                        tvProdNo.setText("");
                    }
                    // The adapter receives the same list object that received the attributes.
                    productListAdapter = new ProductListAdapter(getActivity(), formattedProductlist);
                    rvProductView.setAdapter(productListAdapter);

                    // check for guest mode configuration
                    if (!configurationData.getGuestModeConfiguration()) {
                        initSwipe();// swipe
                    }

                } else {
                    llMainFilterLayout.setVisibility(View.GONE);
                    tvNoProduct.setVisibility(View.VISIBLE);
                    view.setVisibility(View.GONE);
                    rlMainLayout.setVisibility(View.GONE);
                    btnAddProduct.setVisibility(View.VISIBLE);
                    btnExport.setVisibility(View.GONE);
                    btnImport.setVisibility(View.VISIBLE);
                }
            } else {
                // With no products, the no-product text, header, add and import buttons are shown
                // and export is hidden. No adapter is created, so the sort button does nothing and
                // search typing is ignored.
                llMainFilterLayout.setVisibility(View.VISIBLE);


                tvNoProduct.setVisibility(View.VISIBLE);
                view.setVisibility(View.VISIBLE);

                rlMainLayout.setVisibility(View.VISIBLE);
                btnAddProduct.setVisibility(View.VISIBLE);
                btnExport.setVisibility(View.GONE);
                btnImport.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String getSortKey() {
        // Maps the stored sort name to the query key. "atoz", an empty string and any unknown
        // value all fall to "sort_by_ascending"; for example, "ztoa" maps to "sort_by_descending".
        switch (selectedSort) {
            case "ztoa":
                return "sort_by_descending";
            case "productalise":
                return "sort_by_product_alise";
            case "low_to_high":
                return "sort_by_price_low";
            case "high_to_low":
                return "sort_by_price_high";
            default:
                return "sort_by_ascending";
        }
    }

    /**
     * Swipe
     */
    private void initSwipe() {
        // No drag directions, and both horizontal swipes are allowed. onMove returns false, so
        // rows cannot be reordered.
        ItemTouchHelper.SimpleCallback simpleItemTouchCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.RIGHT | ItemTouchHelper.LEFT) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // A left swipe removes the row through the adapter, and a right swipe opens it for
                // editing. The adapter decides what removal and editing do.
                int position = viewHolder.getAdapterPosition();
                if (direction == ItemTouchHelper.LEFT) {
                    productListAdapter.removeItem(position);
                } else {
                    productListAdapter.editProduct(position);
                }

            }

            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                    float dX, float dY, int actionState, boolean isCurrentlyActive) {

                View itemView = viewHolder.itemView;

                // Only a positive dX is treated as a right swipe. A dX of zero draws the
                // left-swipe look.
                if (dX > 0) {
                    Drawable background = new ColorDrawable(Color.parseColor("#008000"));
                    Drawable xMark = ContextCompat.getDrawable(MainActivity.instance, R.drawable.edit232);
                    xMark.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                    int xMarkMargin = 93;
                    // The green background covers only the part of the row revealed by the swipe,
                    // from the left edge to left + dX.
                    background.setBounds(itemView.getLeft(), itemView.getTop(), itemView.getLeft() + ((int) dX), itemView.getBottom());
                    background.draw(c);

                    int itemHeight = itemView.getBottom() - itemView.getTop();
                    int intrinsicWidth = xMark.getIntrinsicWidth();
                    // The icon's width is used for its height too, so the icon is drawn in a
                    // square box.
                    int intrinsicHeight = xMark.getIntrinsicWidth();

                    // The icon's right edge sits 93 px from the row's left edge, centered
                    // vertically. For example, with a 48 px icon, a row left of 0 and a row height
                    // of 120, the icon spans x 45 to 93 and y top+36 to top+84.
                    int xMarkLeft = itemView.getLeft() + xMarkMargin - intrinsicWidth;
                    int xMarkRight = itemView.getLeft() + xMarkMargin;
                    int xMarkTop = itemView.getTop() + (itemHeight - intrinsicHeight) / 2;
                    int xMarkBottom = xMarkTop + intrinsicHeight;
                    xMark.setBounds(xMarkLeft, xMarkTop, xMarkRight, xMarkBottom);

                    xMark.draw(c);
                } else {
                    Drawable background = new ColorDrawable(Color.parseColor("#FF0000"));
                    Drawable xMark = ContextCompat.getDrawable(MainActivity.instance, R.drawable.delete_232);
                    xMark.setColorFilter(Color.GRAY, PorterDuff.Mode.DST);
                    int xMarkMargin = 12;
                    // The red background runs from right + dX to the right edge. Since dX is
                    // negative here, this is the area revealed by the swipe.
                    background.setBounds(itemView.getRight() + ((int) dX), itemView.getTop(), itemView.getRight(), itemView.getBottom());
                    background.draw(c);

                    int itemHeight = itemView.getBottom() - itemView.getTop();
                    int intrinsicWidth = xMark.getIntrinsicWidth();
                    int intrinsicHeight = xMark.getIntrinsicWidth();

                    // The delete icon's right edge sits 12 px in from the row's right edge,
                    // centered vertically in the same way as the edit icon.
                    int xMarkLeft = itemView.getRight() - xMarkMargin - intrinsicWidth;
                    int xMarkRight = itemView.getRight() - xMarkMargin;
                    int xMarkTop = itemView.getTop() + (itemHeight - intrinsicHeight) / 2;
                    int xMarkBottom = xMarkTop + intrinsicHeight;
                    xMark.setBounds(xMarkLeft, xMarkTop, xMarkRight, xMarkBottom);

                    xMark.draw(c);
                }
                // super moves the row itself by dX. Calling it last keeps the row on top of the
                // background drawn above.
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }

            @Override
            public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Header rows report no swipe directions, so they cannot be swiped at all.
                if (viewHolder instanceof ProductListAdapter.HeaderViewHolder)
                    return 0;// do not allow header to swipe
                else
                    return super.getSwipeDirs(recyclerView, viewHolder);
            }
        };
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleItemTouchCallback);
        // The helper is attached to the current RecyclerView each time initSwipe runs.
        itemTouchHelper.attachToRecyclerView(rvProductView);
    }


    /**
     * Implemented click event for widgets
     */
    private void setClickListner() {
        // All of these views share this fragment's onClick, which dispatches on the view id. The
        // checkbox instead goes to onCheckedChanged.
        btnAddProduct.setOnClickListener(this);
        btnImport.setOnClickListener(this);
        btnExport.setOnClickListener(this);
        llSortByLayout.setOnClickListener(this);
        llFilterByLayout.setOnClickListener(this);
        checkBoxSelectAll.setOnCheckedChangeListener(this);
    }


    /**
     * Initialize objects
     */
    public void initObject() {
        // The configuration is read first, because the guest-mode checks everywhere else depend on
        // it.
        viewModel = new SettingViewModel(MainActivity.instance);
        configurationData = viewModel.get();

        // The helper used for navigation is stored in the field, replacing any earlier instance.
        FragmentHelper objFragmentHelper = new FragmentHelper(MainActivity.instance);
        objFragmentHelper.replaceHamburgerIcon(MainActivity.instance);
        this.objFragmentHelper = objFragmentHelper;

        DatabaseHandler databaseHandler = new DatabaseHandler(MainActivity.instance);
        this.databaseHandler = databaseHandler;

        objAttributeViewModel = new AttributeViewModel(MainActivity.instance);
        objProductViewModel = new ProductViewModel(MainActivity.instance);
        objGoogleAccountHelper = new GoogleAccountHelper(MainActivity.instance, MainActivity.mCredential);

        objCustomerViewModel = new CustomerViewModel(MainActivity.instance);

        mShoppingCart = new ShoppingCart(MainActivity.instance);

    }

    /**
     * Initialize variables
     */
    private void initVariable() {
        cl_parent_view = (CoordinatorLayout) rootView.findViewById(R.id.cl_parent_view);

        rlParentLayout = (RelativeLayout) rootView.
                findViewById(R.id.mainRelativeLayout);

        rvProductView = (RecyclerView) rootView.findViewById(R.id.product_name_list);
        btnAddProduct = (Button) rootView.findViewById(R.id.add_new_product_name);
        tvNoProduct = (TextView) rootView.findViewById(R.id.noProduct);
        tvProductNotAvailable = (TextView) rootView.findViewById(R.id.noProduct_available);
        rlMainLayout = (RelativeLayout) rootView.findViewById(R.id.mainRlLayout);

        // The header is found first, and its children are then looked up inside it rather than in
        // the whole layout.
        view = rootView.findViewById(R.id.header_product);
        tvProductHeader = (TextView) view.findViewById(R.id.screen_name);
        tvProdNo = (TextView) view.findViewById(R.id.tv_prod_no);
        btnImport = (Button) rootView.findViewById(R.id.import_product);
        btnExport = (Button) rootView.findViewById(R.id.export_product);
        checkBoxSelectAll = (CheckBox) rootView.findViewById(R.id.checkbox_selectAll);
        llDeleteSelectAll = (LinearLayout) rootView.findViewById(R.id.ll_delete_selectAll);
        DeleteImage = (ImageView) rootView.findViewById(R.id.deleteImage);
        llSortByLayout = (LinearLayout) rootView.findViewById(R.id.ll_sortBy);
        llFilterByLayout = (LinearLayout) rootView.findViewById(R.id.ll_filterBy);
        llMainFilterLayout = (LinearLayout) rootView.findViewById(R.id.ll_search_layout);
        searchView = (SearchView) rootView.findViewById(R.id.search_product);

        // In guest mode the delete icon is only made unclickable. Otherwise it becomes visible and
        // asks for confirmation only when the adapter has selected ids; with none selected it
        // shows a toast instead.
        if (configurationData.getGuestModeConfiguration()) {
            DeleteImage.setClickable(false);
        } else {
            DeleteImage.setVisibility(View.VISIBLE);
            DeleteImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (productListAdapter.selectedIds != null && productListAdapter.selectedIds.size() > 0) {
                        AlertDialog deleteConfirmationDialogBox = deleteOrderConfirmation();
                        deleteConfirmationDialogBox.show();
                    } else {
                        Toast.makeText(getActivity(), getString(R.string.delete_toast), Toast.LENGTH_LONG).show();
                    }
                }
            });
        }

    }

    /**
     * This method displays a delete confirmation dialog and deletes the selected products
     *
     * @return alertDialog if NO, do nothing. if YES, deletes the selected products.
     */
    private AlertDialog deleteOrderConfirmation() {
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).setMessage(getActivity().getResources()
                .getString(R.string.dialog_delete_text))
                .setIcon(getActivity().getResources().getDrawable(R.drawable.delete_1))
                .setPositiveButton(getActivity().getResources().getString(R.string.dialog_delete_header), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Each product is read before its row is deleted, so its code and names
                        // are still available for removing the related data.
                        for (int count = 0; count < productListAdapter.selectedIds.size(); count++) {
                            Product product = databaseHandler.getProductById(productListAdapter.selectedIds.get(count));
                            databaseHandler.deleteProductbyId(productListAdapter.selectedIds.get(count));
                            // The related data is removed only for products with a non-empty code.
                            // Each helper catches its own exceptions, so one failure does not stop
                            // the others.
                            if (product.getProductCode() != null && !(product.getProductCode().equals(""))) {
                                deleteTierPriceData(product.getProductCode());
                                deleteProductFromProductLanguage(product);
                                deleteProductFromProductCommission(product);
                                deleteProductFromInventory(product);
                                deleteProductAttribute(product);
                                deleteProductWithCategory(product);
                                deleteBarcodeData(product);
                            }
                        }
                        // After deleting, selection mode is turned off and the list screen is
                        // opened again, which reloads the list from the database.
                        productListAdapter.isCheckboxVisible = false;
                        llDeleteSelectAll.setVisibility(View.GONE);
                        DeleteImage.setVisibility(View.GONE);
                        objFragmentHelper.navigateView("Products List", null);
                        Toast.makeText(getActivity(), getActivity().getString(R.string.product_deleted), Toast.LENGTH_LONG).show();
                        dialog.dismiss();
                    }
                }).setNegativeButton(getActivity().getResources().getString(R.string.dialog_cancel_text), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        return alertDialog;
    }

    /**
     * this method delete product with category
     *
     * @param product product object
     */
    private void deleteProductWithCategory(Product product) {

        // Removes the product-category link that matches both the code and the category name. The
        // returned row count is only logged.
        int rowId = objCategoryViewModel.deleteProductWithCategory(product.getProductCode(), product.getCatgoryName());
        Log.d("frgproducts", "delete" + rowId);
    }

    /**
     * this method delete product attribute
     *
     * @param product product object
     */
    private void deleteProductAttribute(Product product) {
        try {

            // Full attribute objects are loaded for every id so that they can be deleted together
            // in one call. Nothing is deleted when the product has no attribute ids.
            ArrayList<Integer> productAttributeId = objAttributeViewModel.getProductId(product.getProductCode());
            ArrayList<ProductAdditionalAttribute> attributes = new ArrayList<>();


            if (productAttributeId != null && productAttributeId.size() > 0) {

                for (int counter = 0; counter < productAttributeId.size(); counter++) {
                    attributes.add(objProductViewModel.getProductAttributes(productAttributeId.get(counter)));
                }
            }
            if (attributes.size() > 0) {
                objProductViewModel.deleteProductAttributes(attributes);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method delete Barcode product from Barcode table
     *
     * @param product product object
     */
    public void deleteBarcodeData(Product product) {
        try {
            ProductViewModel productViewModel = new ProductViewModel(getActivity());
            // The id is looked up by the trimmed product code and then passed to deleteProduct.
            // Any failure is printed and ignored.
            int id = productViewModel.getIdByProductCode(product.getProductCode().trim());
            productViewModel.deleteProduct(id);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method delete tier price from product table
     *
     * @param productCode product code
     */
    private void deleteTierPriceData(String productCode) {
        try {
            // The returned row id is only logged.
            long rowId = objProductViewModel.deleteTierPrice(productCode);
            Log.d("tierRow", "fragmentProducts: " + rowId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method delete product from ProductLanguage table
     *
     * @param product Product Object
     */
    private void deleteProductFromProductLanguage(Product product) {
        try {
            // The row is deleted only for a non-blank trimmed code that exists in the language
            // table.
            if (!product.getProductCode().trim().equals("") && databaseHandler.checkIfProductCodeExistInProductLanguageTable(product.getProductCode().trim())) {
                databaseHandler.deleteLanguageProductByCode(product.getProductCode().trim());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method delete product from ProductCommission table
     *
     * @param product Product Object
     */
    private void deleteProductFromProductCommission(Product product) {
        try {
            // The same existence check is applied to the commission table before deleting.
            if (!product.getProductCode().trim().equals("") && databaseHandler.checkIfProductCodeExistInProductCommissionTable(product.getProductCode().trim())) {
                databaseHandler.deleteCommissionProductByCode(product.getProductCode().trim());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method delete product from InventoryTable table
     *
     * @param product Product Object
     */
    private void deleteProductFromInventory(Product product) {
        try {
            // Inventory rows are matched on both the trimmed short name and the trimmed code, and
            // the matching row is then deleted by its id.
            if (!product.getProductCode().trim().equals("") && databaseHandler.checkIsExistInventoryTable(product.getShortName().trim(), product.getProductCode().trim())) {
                int id = databaseHandler.getIdOfInventoryTable(product.getShortName().trim(), product.getProductCode().trim());
                databaseHandler.deleteInventorybyId(id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_new_product_name:
                // Mirrors the add-product menu item: all sort and filter state is reset before the
                // add screen opens.
                FragmentProducts.sIsSortApply = false;
                FragmentProducts.selectedSort = "";
                FragmentProducts.sIsFilterApply = false;
                FragmentProductFilter.mSelectedFilter = new ArrayList<FilterKeyValue>();
                FragmentProductFilter.sDefaultMaxRate = "";
                FragmentProductFilter.sDefaultMinRate = "";
                FragmentProductFilter.sSpecialMinRate = "";
                FragmentProductFilter.sSpecialMaxRate = "";
                new FragmentHelper(getActivity()).navigateView("Add New Product", null);
                break;

            case R.id.export_product:
                showDialog();//click function is used to open dialog
                break;

            case R.id.import_product:
                objFragmentHelper.navigateView("Import/Export", null);
                break;

            case R.id.ll_filterBy:
                // When a filter is active, it is saved to the cart storage and passed to the
                // filter screen with the "filterApplied" marker, so that screen opens with the
                // current selection. Otherwise the filter screen opens empty.
                if (FragmentProductFilter.mSelectedFilter != null) {
                    if (FragmentProductFilter.mSelectedFilter.size() > 0 && FragmentProducts.sIsFilterApply) {
                        saveDataToSharePrefrance();
                        Bundle bundle1 = new Bundle();
                        bundle1.putSerializable("selected_filter", FragmentProductFilter.mSelectedFilter);
                        bundle1.putString("isFilter_apply", "filterApplied");
                        objFragmentHelper.navigateView("Product filter", bundle1);
                    } else {
                        objFragmentHelper.navigateView("Product filter", null);
                    }
                } else {
                    objFragmentHelper.navigateView("Product filter", null);
                }
                break;

            case R.id.ll_sortBy:
                // The adapter exists only once products were loaded.
                if (productListAdapter != null) {
                    showDialogForSort();
                }
                break;
            default:

                break;
        }
    }

    /**
     * this method show snackbar for export product as csv file
     */

    private void createProductCsvSnacker() {
        try {
            // The snackbar is indefinite, so it stays until the user acts or onStop dismisses it.
            snackbar = Snackbar.make(cl_parent_view, productFileName + " is Saved", Snackbar.LENGTH_INDEFINITE)
                    .setAction("View", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The path is rebuilt from the app's external files folder, the "Sales
                            // Assist/ProductCSV" subfolder and the saved file name. It must match
                            // where the export wrote the file.
                            File fileSubDirectory = getContext().getExternalFilesDir("Sales Assist/ProductCSV");
                            File subDir = new File(String.valueOf(fileSubDirectory));
                            File file = new File(subDir, productFileName);
                            // The authority string must match the FileProvider declared for the
                            // app, or getUriForFile throws.
                            Uri uri = FileProvider.getUriForFile(MainActivity.instance, "com.elveren.sales_assistant", file);
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.putExtra(Intent.EXTRA_STREAM, uri);
                            // The grant flags let the receiving viewer open the content URI
                            // without storage permission of its own.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // The CSV MIME type is set only when the file name contains ".csv".
                            if (productFileName.contains(".csv")) {
                                intent.setDataAndType(uri, "text/csv");
                            }

                            try {
                                startActivity(intent);
                            } catch (ActivityNotFoundException ex) {
                                Toast.makeText(getActivity(), R.string.no_applicationInstalled, Toast.LENGTH_LONG).show();

                            }
                        }
                    });
            snackbar.getView().setBackgroundColor(Color.BLACK);
            snackbar.show();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    private void saveDataToSharePrefrance() {
        ArrayList<FilterKeyValue> filter = FragmentProductFilter.mSelectedFilter;
        // Each filter entry is saved through its own addFilters call as a one-element JSON array
        // string. For example, two filters give two calls, each shaped like
        // [{"key":...,"keyValue":[...]}]. setFilterStoredData later reads the stored items back.
        for (int count = 0; count < filter.size(); count++) {

            JSONArray filter_item = new JSONArray();
            JSONObject cart = new JSONObject();

            try {

                cart.put("key", filter.get(count).getKey().toString());
                cart.put("keyValue", filter.get(count).getValueArray());


            } catch (JSONException e) {
                e.printStackTrace();
            }

            filter_item.put(cart);

            String filterItem = filter_item.toString();
            Log.d("cartItem", filterItem + "");
            mShoppingCart.addFilters(filterItem);

        }
    }

    /**
     * this method show dialog for sort product list
     */
    private void showDialogForSort() {
        Analytics.getInstance().trackScreenView("Product Sort");
        final Dialog dialog = new Dialog(MainActivity.instance);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Reuses the customer sort layout. The contact sort option is hidden, the alias option is
        // relabeled and both price options are made visible.
        dialog.setContentView(R.layout.dialog_sort_customer);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        RadioButton tvAtoZ = (RadioButton) dialog.findViewById(R.id.tv_ascending);
        RadioButton tvZtoA = (RadioButton) dialog.findViewById(R.id.tv_descending);
        RadioButton tvSortOrder = (RadioButton) dialog.findViewById(R.id.tv_sort_contact);
        RadioButton tvAliseName = (RadioButton) dialog.findViewById(R.id.tv_sort_contactName);
        RadioButton tvPriceLowHigh = (RadioButton) dialog.findViewById(R.id.tv_price_low_high);
        RadioButton tvPriceHighLow = (RadioButton) dialog.findViewById(R.id.tv_price_high_low);
        tvPriceHighLow.setVisibility(View.VISIBLE);
        tvPriceLowHigh.setVisibility(View.VISIBLE);


        // The current sort is pre-checked. An empty selectedSort leaves every option unchecked.
        switch (selectedSort) {
            case "atoz":
                tvAtoZ.setChecked(true);
                break;

            case "ztoa":
                tvZtoA.setChecked(true);
                break;

            case "productalise":
                tvAliseName.setChecked(true);
                break;

            case "low_to_high":
                tvPriceLowHigh.setChecked(true);
                break;

            case "high_to_low":
                tvPriceHighLow.setChecked(true);
                break;

        }

        tvSortOrder.setVisibility(View.GONE);
        tvAliseName.setText(R.string.product_alise);
        ImageView imgCross = (ImageView) dialog.findViewById(R.id.btn_close);

        // Each option gets a click handler that queries, updates the adapter and closes the
        // dialog.
        sortByDescendingOrder(dialog, tvZtoA);
        sortByAscendingOrder(dialog, tvAtoZ);
        sortByProductAlise(dialog, tvAliseName);
        sortByPriceHighToLow(dialog, tvPriceHighLow);
        sortByPriceLowToHigh(dialog, tvPriceLowHigh);


        imgCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // The dialog can only be left by choosing an option or pressing the close icon.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    /**
     * this method sort product list by low to high
     *
     * @param dialog         dialog object
     * @param tvPriceLowHigh textView object
     */
    private void sortByPriceLowToHigh(final Dialog dialog, final TextView tvPriceLowHigh) {
        tvPriceLowHigh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                productList = new ArrayList<>();
                // The sort is combined with the current filter. If that yields nothing, the full
                // list in descending order is loaded instead.
                productList = objProductViewModel.getCollections("ProductList", "", "ProductList", "sort_by_price_low", FragmentProductFilter.mSelectedFilter, false).first;
                if (productList.size() == 0) {
                    productList = objProductViewModel.getCollections("ProductList", "", "ProductList", "sort_by_descending", null, false).first;
                }
                // Setting these flags makes showProductList repeat the same sorted query when the
                // screen is rebuilt.
                sIsSortApply = true;
                selectedSort = "low_to_high";
                Analytics.getInstance().trackEvent("Sort", "Sort By (" + selectedSort + ")", "Product Sort", 1);
                sSortedFilterList = new ArrayList<>();
                sSortedFilterList.addAll(productList);
                productListAdapter.initializeProductList(productList);
                productListAdapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });
    }

    /**
     * this method sort product list by high to low
     *
     * @param dialog         dialog object
     * @param tvPriceHighLow textView object
     */
    private void sortByPriceHighToLow(final Dialog dialog, final TextView tvPriceHighLow) {
        tvPriceHighLow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                productList = new ArrayList<>();
                // Same flow as the low-to-high handler, with the "sort_by_price_high" key.
                productList = objProductViewModel.getCollections("ProductList", "", "ProductList", "sort_by_price_high", FragmentProductFilter.mSelectedFilter, false).first;
                if (productList.size() == 0) {
                    productList = objProductViewModel.getCollections("ProductList", "", "ProductList", "sort_by_descending", null, false).first;
                }
                sIsSortApply = true;
                selectedSort = "high_to_low";
                Analytics.getInstance().trackEvent("Sort", "Sort By (" + selectedSort + ")", "Product Sort", 1);
                sSortedFilterList = new ArrayList<>();
                sSortedFilterList.addAll(productList);
                productListAdapter.initializeProductList(productList);
                productListAdapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });
    }

    /**
     * this method sort product list by product alias
     *
     * @param dialog      dialog object
     * @param tvAliseName textView object
     */
    private void sortByProductAlise(final Dialog dialog, final TextView tvAliseName) {
        tvAliseName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                productList = new ArrayList<>();
                // A null result stops with an AssertionError instead of continuing. An empty
                // result falls back to the unfiltered descending list.
                productList = objProductViewModel.getCollections("ProductList", "", "ProductList", "sort_by_product_alise", FragmentProductFilter.mSelectedFilter, false).first;
                if (productList == null)
                    throw new AssertionError();
                if (productList.size() == 0) {
                    productList = objProductViewModel.getCollections("ProductList", "", "ProductList", "sort_by_descending", null, false).first;
                }
                sIsSortApply = true;
                selectedSort = "productalise";
                Analytics.getInstance().trackEvent("Sort", "Sort By (" + selectedSort + ")", "Product Sort", 1);
                // The sorted list is copied into the shared static list before the adapter is
                // given productList.
                sSortedFilterList = new ArrayList<>();
                sSortedFilterList.addAll(productList);
                productListAdapter.initializeProductList(productList);
                productListAdapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });
    }

    /**
     * this method sort product list by ascending order
     *
     * @param dialog dialog object
     * @param tvAtoZ textView object
     */
    private void sortByAscendingOrder(final Dialog dialog, final TextView tvAtoZ) {
        tvAtoZ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                productList = new ArrayList<>();
                // The "atoz" handler. It uses the ascending key, which is also getSortKey's
                // default.
                productList = objProductViewModel.getCollections("ProductList", "", "ProductList", "sort_by_ascending", FragmentProductFilter.mSelectedFilter, false).first;
                if (productList == null)
                    throw new AssertionError();
                if (productList.size() == 0) {
                    productList = objProductViewModel.getCollections("ProductList", "", "ProductList", "sort_by_descending", null, false).first;
                }
                sIsSortApply = true;
                selectedSort = "atoz";
                Analytics.getInstance().trackEvent("Sort", "Sort By (" + selectedSort + ")", "Product Sort", 1);
                sSortedFilterList = new ArrayList<>();
                sSortedFilterList.addAll(productList);
                productListAdapter.initializeProductList(productList);
                productListAdapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });
    }

    /**
     * this method sort product list by descending order
     *
     * @param dialog dialog object
     * @param tvZtoA textView object
     */
    private void sortByDescendingOrder(final Dialog dialog, final TextView tvZtoA) {
        tvZtoA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                productList = new ArrayList<>();
                // Here the fallback uses the same descending key without the filter, so an empty
                // filtered result shows every product from Z to A.
                productList = objProductViewModel.getCollections("ProductList", "", "ProductList", "sort_by_descending", FragmentProductFilter.mSelectedFilter, false).first;
                if (productList == null)
                    throw new AssertionError();
                if (productList.size() == 0) {
                    productList = objProductViewModel.getCollections("ProductList", "", "ProductList", "sort_by_descending", null, false).first;
                }

                sSortedFilterList = new ArrayList<>();
                sSortedFilterList.addAll(productList);
                productListAdapter.initializeProductList(productList);
                productListAdapter.notifyDataSetChanged();
                sIsSortApply = true;
                selectedSort = "ztoa";
                Analytics.getInstance().trackEvent("Sort", "Sort By (" + selectedSort + ")", "Product Sort", 1);
                dialog.dismiss();
            }
        });
    }

    /*
        export product dialog is used to open dialog
     */
    public void showDialog() {
        // Starts the connectivity check so the shared connection flag is refreshed while the
        // dialog is open.
        objFragmentHelper.new ConnectionTask().execute();// check connection both mobile and wifi
        final Dialog exportDialog = new Dialog(MainActivity.instance);
        exportDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exportDialog.setContentView(R.layout.dialog_export);
        exportDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        AppCompatRadioButton tvExportDrive = (AppCompatRadioButton) exportDialog.findViewById(R.id.export_to_drive);
        AppCompatRadioButton tvExportMobile = (AppCompatRadioButton) exportDialog.findViewById(R.id.export_to_mobile);
        Button btnClose = (Button) exportDialog.findViewById(R.id.close_export);

        // Any checked change on the drive option starts the spreadsheet export path.
        tvExportDrive.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                checkExportType(exportDialog);
            }
        });

        tvExportMobile.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Choosing the device option closes the dialog and writes the products to a CSV
                // file through DatabaseHandler.
                exportDialog.dismiss();
                databaseHandler.exportProductsToCSV(getContext());
            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exportDialog.dismiss();
            }
        });

        exportDialog.setCancelable(false);
        exportDialog.setCanceledOnTouchOutside(false);
        exportDialog.show();
    }

    /*
        Export products to google drive
     */
    private void checkExportType(Dialog exportDialog) {

        FragmentImportExport objFragmentImportExport = new FragmentImportExport();
        // The static export type is set before callViewModel, so the import/export code treats
        // this run as a product export.
        FragmentImportExport.exportType = "product";

        // Export starts only when at least one product exists. Otherwise the dialog closes and a
        // toast reports that there are no products.
        if (databaseHandler.getAllProductCount() > 0) {
            exportDialog.dismiss();
            // With an account already selected, the export runs at once. Otherwise the Google Play
            // services and account checks run first.
            if (MainActivity.mCredential.getSelectedAccountName() != null) {
                objFragmentImportExport.callViewModel("product", "");
            } else {
                checkPlayService();
            }
        } else {
            exportDialog.dismiss();
            Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.no_product_available_toast), Toast.LENGTH_LONG).show();
        }

    }

    /*
    Initialize product viewModel for create spreadsheet
    */
    private void initViewProductModel() {
        // The existing view model is reused if present. Otherwise one is created with its own
        // subscription.
        if (objProductViewModel == null) {
            productCompositeSubscription = new CompositeSubscription();
            objProductViewModel = new ProductViewModel(productCompositeSubscription, MainActivity.instance);
        }
        FragmentImportExport fragmentImportExport = new FragmentImportExport();
        // Spreadsheet results are reported to a new FragmentImportExport instance rather than to
        // this fragment.
        objProductViewModel.setView(fragmentImportExport);
        objProductViewModel.createSpreadsheetForProduct();
    }

    /*
        Check for play service google account selection
     */
    private void checkPlayService() {

        // The checks run in order: Play services, then account selection, then network. Only the
        // first failing step acts, and when all pass nothing happens here.
        if (!objGoogleAccountHelper.isGooglePlayServicesAvailable()) {
            objGoogleAccountHelper.acquireGooglePlayServices();
        } else if (MainActivity.mCredential.getSelectedAccountName() == null) {
            chooseAccount();
        } else if (!objGoogleAccountHelper.isDeviceOnline()) {
            Toast.makeText(getActivity(), "" + getActivity().getString(R.string.network_not_available), Toast.LENGTH_LONG).show();
        }
    }

    /*
        Access google drive and check for account
     */
    @AfterPermissionGranted(1003)
    private void chooseAccount() {

        FragmentImportExport objFragmentImportExport = new FragmentImportExport();
        // If the helper cannot pick an account itself, the system account chooser is launched with
        // request code 1000. The result returns through onActivityResult.
        if (!objGoogleAccountHelper.isChooseAccount(true, "")) {
            startActivityForResult(
                    MainActivity.mCredential.newChooseAccountIntent(), 1000);
        } else {
            objFragmentImportExport.callViewModel("product", "");
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The helper decides whether this result completes the Google account flow. Only then is
        // the product spreadsheet created.
        if (objGoogleAccountHelper.activityResult(requestCode, resultCode, data)) {
            initViewProductModel();
        }
    }

    /**
     * select all and unselect all. by using checkBox
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        try {

            // Checking the box builds a fresh selectedIds list. Only rows with a non-empty short
            // name are marked selected and collected, so a list of three rows where one has an
            // empty short name yields two ids.
            if (isChecked) {
                if (productListAdapter.filteredList != null && productListAdapter.filteredList.size() > 0) {
                    productListAdapter.selectedIds = new ArrayList<>();
                    for (int count = 0; count < productListAdapter.filteredList.size(); count++) {
                        if (!productListAdapter.filteredList.get(count).getShortName().equals("")) {
                            productListAdapter.filteredList.get(count).setIsSelected(true);
                            productListAdapter.selectedIds.add(productListAdapter.filteredList.get(count).getId());
                        }
                    }
                    productListAdapter.notifyDataSetChanged();
                }

            } else {
                // Unchecking clears the id list and unmarks every row in the adapter's current
                // list.
                productListAdapter.selectedIds = new ArrayList<>();
                for (int count = 0; count < productListAdapter.filteredList.size(); count++) {
                    productListAdapter.filteredList.get(count).setIsSelected(false);
                }
                productListAdapter.notifyDataSetChanged();
            }

        } catch (Exception je) {
            je.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.getInstance().trackScreenView("Products List");
    }

    @Override
    public void onStop() {
        super.onStop();
        // The export snackbar is indefinite, so it is dismissed here to keep it from staying over
        // the next screen.
        if (null != snackbar && snackbar.isShown()) {
            snackbar.dismiss();
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submitting only hides the keyboard. Returning false leaves the submit to SearchView's
        // default handling.
        searchView.clearFocus();
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Every keystroke refilters inside the adapter. Before any products are loaded there is no
        // adapter, and typing has no effect.
        if (productListAdapter != null) {
            productListAdapter.filter(newText);
        }
        return false;
    }

    @Override
    public boolean onClose() {
        // Returning false lets SearchView perform its default close behavior.
        return false;
    }
}
