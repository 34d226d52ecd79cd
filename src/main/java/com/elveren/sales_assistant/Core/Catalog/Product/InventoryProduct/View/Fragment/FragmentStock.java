/*
 * Shows the product stock list for inventory management and lets the user sort, filter, search,
 * reset and save stock rows. onCreateView runs a fixed setup chain: helpers and saved settings
 * first, then the toolbar, view lookups, listeners, a first load of stock rows through
 * ProductViewModel, and a filtered reload when a filter is flagged as applied. The sort choice,
 * filter flags and working stock list are kept in static fields, so they outlive one instance of
 * the screen; the selected filter itself is read from FragmentInventoryFilterBy.mSelectedFilter.
 * Saving passes the rows that have a code and a name to ProductViewModel and returns to inventory
 * management, while a settings dialog writes two display switches to the stored configuration.
 */
package com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.View.Fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity.Stock;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.View.Adpater.StockAdapter;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.FilterKeyValue;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Import_Export.Model.Entity.SetGetFailedEntries;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Setting.ViewModel.SettingViewModel;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.subscriptions.CompositeSubscription;

/*
 * This shade to display list of stock in product management
 */

public class FragmentStock extends Fragment implements View.OnClickListener, SearchView.OnQueryTextListener,
        SearchView.OnCloseListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Shared "please wait" dialog, rebuilt on every screen creation by initProgressDialog; being
     * static, it always refers to the most recently created screen's activity.
     */
    public static ProgressDialog progressDialog;
    /**
     * Set by any sort handler and read by bindProductStockData, so a recreated screen loads rows
     * again in the key returned by getSortKey.
     */
    public static Boolean sIsSortApply = false;
    /**
     * When true, checkFilterData reloads rows through the selected filter, and the filter button
     * passes the current selection on to the filter screen.
     */
    public static Boolean sIsFilterApply = false;
    /**
     * When true, setFilterStoredData rebuilds the selected filter from the entries saved by
     * saveDataToSharePrefrance.
     */
    public static Boolean sIsfilterStored = false;
    /**
     * One of "atoz", "ztoa", "high_to_low" or "low_to_high" once a sort is picked; the empty start
     * value leaves every sort radio button unchecked and makes getSortKey fall back to ascending.
     */
    public static String selectedSort = "";
    /**
     * Copy of the last sorted result, filled by each sort handler after the query.
     */
    public static ArrayList<Stock> sSortedFilterList;
    /**
     * Set true when a full list is bound and false while search text is entered; the static value
     * is readable by code outside this class.
     */
    public static Boolean isShowCategoryName = true;
    private FragmentHelper mFragmentHelper;
    private CompositeSubscription compositeSubscription;
    private DatabaseHandler objDatabaseHandler;
    private Menu menu;
    private View rootView;
    private Button btnUpdateStock, btnResetStock,mBtnDone;
    private ProductViewModel objProductViewModel;
    private SettingViewModel mSettingViewModel;
    /**
     * Points at the same list as updatedStockList after a filtered load in checkFilterData.
     */
    public static ArrayList<Stock> formattedProductlist;
    private RecyclerView rvStockList;
    private View stockHeaderLayout;
    private StockAdapter stockAdapter;
    /**
     * Working list of stock rows. Sort and filter loads refill it through getSortedStockList, the
     * update and reset buttons act only when it is non-empty, and initViewModel saves its rows
     * that have a code and a name.
     */
    public static ArrayList<Stock> updatedStockList;
    private TextView tvNoteLable, tvNoteValue;
    private RelativeLayout rlImportLayout;
    private LinearLayout llStockButtonLayout, llFilterByLayout, llMainFilterLayout, llSortByLayout;
    private ArrayList<Stock> filteredList;
    private ArrayList<Stock> nonfilteredList;
    private ShoppingCart mShoppingCart;
    private SearchView searchView;
    /**
     * Stock display settings read once in initObjects; setDefaultConfig and setStockCategoryName
     * read their switch states from it.
     */
    private SetGetConfig mConfigurationData = null;
    /**
     * Looked up only from the settings dialog, so they stay null until showDialogForConfig has run
     * once for this instance.
     */
    private SwitchCompat mCategoryName, mProductCode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must be inflated before onCreate, because initView looks every view up in
        // rootView.
        rootView = inflater.inflate(R.layout.fragment_stock, container, false);
        // Pan mode keeps the window from resizing when the keyboard opens over the list.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setHasOptionsMenu(true);
        // setSearchView comes after onCreate because searchView is assigned in initView.
        onCreate();
        setSearchView();
        return rootView;
    }

    /**
     * The order matters: initView must run before setClickListner and bindProductStockData, which
     * use the views it finds, and checkFilterData runs last so a filtered load replaces the plain
     * one.
     */
    private void onCreate() {
        initObjects();
        setActionBar();
        initView();
        initProgressDialog();
        setClickListner();
        bindProductStockData();
        checkFilterData();
        // set categoryname visibility value
        setStockCategoryName(mCategoryName, mConfigurationData.getStockCategoryName());

    }

    /**
     * ShoppingCart, SettingViewModel and DatabaseHandler are built from the static
     * MainActivity.instance, so that activity must already exist. Creating updatedStockList here
     * empties the static working list on every new screen, even when a sort from an earlier screen
     * is kept.
     */
    private void initObjects() {
        mFragmentHelper = new FragmentHelper(getActivity());
        objProductViewModel = new ProductViewModel(getActivity());
        updatedStockList = new ArrayList<Stock>();
        formattedProductlist = new ArrayList<Stock>();
        mFragmentHelper.replaceHamburgerIcon(getActivity());
        mShoppingCart = new ShoppingCart(MainActivity.instance);
        // get value of stock product code & category name
        mConfigurationData = new SetGetConfig();
        mSettingViewModel = new SettingViewModel(MainActivity.instance);
        // Replaces the empty SetGetConfig made just above with the stored settings.
        mConfigurationData = mSettingViewModel.get();
        objDatabaseHandler = new DatabaseHandler(MainActivity.instance);
    }

    /**
     * Returns without effect when the switch is null, which is the case during onCreate because
     * mCategoryName is only looked up when the settings dialog opens. A true value checks and
     * shows the switch. A false value checks it if the stored configuration reports true, and
     * otherwise hides and unchecks it. Any exception is printed and the switch is left as it
     * stands.
     */
    private void setStockCategoryName(SwitchCompat mCategoryName, Boolean stockCategoryName) {
        if (mCategoryName != null && stockCategoryName != null) {
            try {
                if (stockCategoryName) {
                    mCategoryName.setChecked(true);
                    mCategoryName.setVisibility(View.VISIBLE);
                } else {
                    if (mConfigurationData.getStockCategoryName()) {
                        mCategoryName.setChecked(true);
                    } else {
                        mCategoryName.setVisibility(View.GONE);
                        mCategoryName.setChecked(false);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setSearchView() {
        SearchManager searchManager = (SearchManager) MainActivity.instance.getSystemService(Context.SEARCH_SERVICE);
        // The plate view is found by its framework resource name; if the lookup finds no view, the
        // null check skips the background change.
        int searchPlateId = searchView.getContext().getResources().getIdentifier("android:id/search_plate", null, null);
        View searchPlateView = searchView.findViewById(searchPlateId);
        if (searchPlateView != null) {
            searchPlateView.setBackgroundColor(Color.TRANSPARENT);
        }

        // Search metadata comes from MainActivity's component, and this fragment receives query
        // text changes and the close event.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(MainActivity.instance.getComponentName()));
        searchView.setIconifiedByDefault(false);
        searchView.setOnQueryTextListener(this);
        searchView.setOnCloseListener(this);
        // Together with clearFocus and hiding the keyboard, this stops the search field from
        // opening the keyboard when the screen first shows.
        searchView.setFocusable(false);
        searchView.clearFocus();
        InputMethodManager imm = (InputMethodManager) MainActivity.instance.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
    }

    // Set up options menu code if any
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Only the help and settings items stay visible; search is hidden here and shown again
        // only by the cancel button of the toolbar search.
        super.onCreateOptionsMenu(menu, inflater);
        menu.findItem(R.id.search).setVisible(false);
        menu.findItem(R.id.help_guide).setVisible(true);
        menu.findItem(R.id.setting).setVisible(true);
        // Kept for showEditTextOnToolbar, which changes item visibility after the menu is built.
        this.menu = menu;

        // Hack to disable toast shown on toolbar options menu long click
        Handler handler = new Handler();
        // Posted to run after the current message, by which point the toolbar item views may exist
        // in the activity; each lookup tolerates a missing view.
        handler.post(new Runnable() {
            @Override
            public void run() {
                View view = MainActivity.instance.findViewById(R.id.add_payment);
                if (view != null) {
                    view.setOnLongClickListener(new View.OnLongClickListener() {
                        public boolean onLongClick(View longClickedView) {
                            return false;
                        }
                    });
                }
                view = MainActivity.instance.findViewById(R.id.help_guide);
                if (view != null) {
                    view.setOnLongClickListener(new View.OnLongClickListener() {
                        public boolean onLongClick(View longClickedView) {
                            return false;
                        }
                    });
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Returns true for every item, including ids that no case handles.
        int id = item.getItemId();
        switch (id) {
            case R.id.search:
                showEditTextOnToolbar();
                break;
            case R.id.setting:
                showDialogForConfig();
                break;
            case R.id.help_guide:
                Bundle helpBundle = new Bundle();
                // The "flag" value tells the help screen which guide to open.
                helpBundle.putString("flag", "inventory_management_guide");
                mFragmentHelper.navigateView("Help Document",helpBundle);
                break;
        }
        return true;
    }

    // set action bar title
    private void setActionBar() {
        // getSupportActionBar may return null, which would throw here; showEditTextOnToolbar
        // checks the same call and throws AssertionError instead.
        ActionBar actionBar = MainActivity.instance.getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(getString(R.string.stock_status));
    }

    // init the "please wait" progress dialog
    private void initProgressDialog() {
        // Not cancelable by back or outside touch, so only code can dismiss it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getActivity().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    // show alert msg on reset qty
    private AlertDialog showDialogForReset() {
        // On confirmation, reloads the stock rows with no sort key and no filter, empties
        // updatedStockList, and loads the fresh rows into the existing adapter before telling it
        // to reset stock. Cancel only closes the dialog, and outside touches cannot dismiss it.
        final AlertDialog builder = new AlertDialog.Builder(
                getActivity()).setMessage
                (getActivity().getResources().getString(R.string.reset_products)).setPositiveButton(getActivity().getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                ProductViewModel objProductViewModel = new ProductViewModel(getActivity());
                ArrayList<Product> productList = new ArrayList<Product>();
                ArrayList<Stock> newstockList = new ArrayList<>();
                Pair<ArrayList<Product>, ArrayList<Stock>> productCollections = new Pair<>(productList, newstockList);
                // The result replaces the empty pair built above; its second list holds the stock
                // rows.
                productCollections = objProductViewModel.getCollections("from other pages", "", "ProductList", null,null, false);
                ArrayList<Product> allProduct = null;
                allProduct = productCollections.first;
                allProduct = new ArrayList<>();
                ArrayList<Stock> stockList = productCollections.second;
                updatedStockList = new ArrayList<Stock>();
                stockAdapter.reinitializeList(stockList);
                stockAdapter.resetStock();
                dialog.dismiss();
            }
        }).setNegativeButton(getActivity().getResources().getString(R.string.dialog_cancel_text), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create();
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        return builder;
    }

    // get Stock list data
    private void bindProductStockData() {
        try {
            ArrayList<Stock> stockProductList = new ArrayList<>();
            ProductViewModel objProductViewModel = new ProductViewModel(getActivity());
            ArrayList<Product> productList = new ArrayList<Product>();
            ArrayList<Stock> newstockList = new ArrayList<>();
            Pair<ArrayList<Product>, ArrayList<Stock>> productCollections = new Pair<>(productList, newstockList);
            // A sort chosen earlier is kept in static fields, so a recreated screen queries the
            // stock again in that order.
            if (sIsSortApply) {
                // getSortedStockList appends to updatedStockList, so the list must be emptied
                // first or old rows would repeat.
                updatedStockList = new ArrayList<Stock>();
                getSortedStockList(getSortKey());
                stockProductList = updatedStockList;
            } else {
                productCollections = objProductViewModel.getCollections("from other pages", "", "ProductList", null,null, false);
                productList = productCollections.first;
                stockProductList = productCollections.second;
            }
            // A null list from the view model throws here and is caught below.
            if (stockProductList.size() > 0) {
                hideImportLayout();
                isShowCategoryName = true;
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                rvStockList.setLayoutManager(mLayoutManager);
                stockAdapter = new StockAdapter(getActivity(), stockProductList);
                rvStockList.setAdapter(stockAdapter);
            } else {
                showImportLayout();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The opposite of showImportLayout: both toggle the same seven views, so a change to one
     * method needs the matching change in the other.
     */
    private void hideImportLayout() {
        btnResetStock.setVisibility(View.VISIBLE);
        rlImportLayout.setVisibility(View.GONE);
        tvNoteLable.setVisibility(View.GONE);
        tvNoteValue.setVisibility(View.GONE);
        btnUpdateStock.setVisibility(View.VISIBLE);
        llStockButtonLayout.setVisibility(View.VISIBLE);
        stockHeaderLayout.setVisibility(View.VISIBLE);
    }

    private void showImportLayout() {
        btnResetStock.setVisibility(View.GONE);
        rlImportLayout.setVisibility(View.VISIBLE);
        tvNoteLable.setVisibility(View.VISIBLE);
        tvNoteValue.setVisibility(View.VISIBLE);
        // Only the note value gets text from code; the label keeps its layout text.
        tvNoteValue.setText(getActivity().getString(R.string.note));
        llStockButtonLayout.setVisibility(View.GONE);
        btnUpdateStock.setVisibility(View.GONE);
        stockHeaderLayout.setVisibility(View.GONE);
    }

    private void setClickListner() {
        // All four views route to onClick, which switches on the view id.
        btnUpdateStock.setOnClickListener(this);
        btnResetStock.setOnClickListener(this);
        llSortByLayout.setOnClickListener(this);
        llFilterByLayout.setOnClickListener(this);
    }

    private void initView() {
        rvStockList = rootView.findViewById(R.id.stock_list_view);
        btnUpdateStock = rootView.findViewById(R.id.update_stock_button);
        btnResetStock = rootView.findViewById(R.id.reset_stock);
        stockHeaderLayout = rootView.findViewById(R.id.header_product_stock);
        llStockButtonLayout = rootView.findViewById(R.id.stock_btn_layout);
        rlImportLayout = rootView.findViewById(R.id.stock_import_note_layout);
        tvNoteLable = rootView.findViewById(R.id.stock_import_note_view);
        tvNoteValue = rootView.findViewById(R.id.stock_note_text);
        searchView = rootView.findViewById(R.id.search_product);
        llSortByLayout = rootView.findViewById(R.id.ll_sortBy);
        llFilterByLayout = rootView.findViewById(R.id.ll_filterBy);
    }

    // initilaze switch compact
    private void initSwitchCompact(Dialog dialogcatalogDetailConfig) {
        mCategoryName = dialogcatalogDetailConfig.findViewById(R.id.invent_category_name);
        mProductCode = dialogcatalogDetailConfig.findViewById(R.id.invent_product_code);
    }

    //show config dialog stock product config
    private void showDialogForConfig() {
        // Builds a fresh dialog on each settings tap, so the switch and button fields then refer
        // to the newest dialog.
        final Dialog dialogcatalogDetailConfig = new Dialog(MainActivity.instance);
        dialogcatalogDetailConfig.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogcatalogDetailConfig.setContentView(R.layout.dialog_stock_config);
        initSwitchCompact(dialogcatalogDetailConfig);
        // The saved states are set before ApplyClickListener attaches listeners, because
        // setChecked fires OnCheckedChangeListener on a change and would otherwise write the same
        // settings straight back.
        setDefaultConfig();
        initButton(dialogcatalogDetailConfig);
        ApplyClickListener();
        mBtnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                switch (id) {
                    case R.id.btn_invent_done:
                        // Reopens inventory management, so the list is rebuilt with the settings
                        // the switches just saved.
                        mFragmentHelper.navigateView("Inventory Management", null);
                        dialogcatalogDetailConfig.dismiss();
                        break;
                }

            }
        });

        // The dialog closes only through the done button.
        dialogcatalogDetailConfig.setCancelable(false);
        dialogcatalogDetailConfig.setCanceledOnTouchOutside(false);
        dialogcatalogDetailConfig.show();
        dialogcatalogDetailConfig.show();
    }

    private void ApplyClickListener() {
        // Both switches share onCheckedChanged, which tells them apart by view id.
        mCategoryName.setOnCheckedChangeListener(this);
        mProductCode.setOnCheckedChangeListener(this);
    }



    private void initButton(Dialog dialogcatalogDetailConfig) {
        mBtnDone = (Button) dialogcatalogDetailConfig.findViewById(R.id.btn_invent_done);
    }

    // set default config on mobile
    private void setDefaultConfig() {
        if(mConfigurationData.getStockCategoryName()){
            mCategoryName.setChecked(true);
        }else{
            mCategoryName.setChecked(false);
        }

        if(mConfigurationData.getStockProductCode()){
            mProductCode.setChecked(true);
        }else{
            mProductCode.setChecked(false);
        }
    }

    @Override
    public void onClick(View view) {
        // Each case matches one of the four views registered in setClickListner.
        switch (view.getId()) {
            case R.id.update_stock_button:
                // The update dialog is offered only when the working list has rows; otherwise a
                // toast asks for inventory changes.
                if (updatedStockList.size() > 0) {
                    AlertDialog alertDialog = showDialogUpdateInventory();
                    alertDialog.show();
                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.please_update_inventory), Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.reset_stock:
                if (updatedStockList.size() > 0) {
                    AlertDialog resetDialog = showDialogForReset();
                    resetDialog.show();
                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.no_inventory_change), Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.ll_sortBy:
                showDialogForSort();
                break;
            case R.id.ll_filterBy:
                // The current selection is passed to the filter screen only when it has entries
                // and a filter is applied; in every other case the screen opens with no arguments.
                if (FragmentInventoryFilterBy.mSelectedFilter != null) {
                    if (FragmentInventoryFilterBy.mSelectedFilter.size() > 0 && sIsFilterApply) {
                        // Saves the selection into the cart store before leaving, so
                        // setFilterStoredData can rebuild it later.
                        saveDataToSharePrefrance();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("selected_filter", FragmentInventoryFilterBy.mSelectedFilter);
                        bundle.putString("isFilter_apply", "filterApplied");
                        mFragmentHelper.navigateView("inventory filter by",bundle);
                    } else {
                        mFragmentHelper.navigateView("inventory filter by",null);
                    }
                } else {
                    mFragmentHelper.navigateView("inventory filter by",null);
                }
                break;

        }
    }

    /**
     * Writes each selected filter as its own entry: a one-element JSON array holding an object
     * with "key" and "keyValue", passed to addFilters as text. A failing put is printed and the
     * partly built object is still stored.
     */
    private void saveDataToSharePrefrance() {
        ArrayList<FilterKeyValue> selectedFilterList = FragmentInventoryFilterBy.mSelectedFilter;
        for (int counter = 0; counter < selectedFilterList.size(); counter++) {
            JSONArray filter_item = new JSONArray();
            JSONObject itemObj = new JSONObject();
            try {
                itemObj.put("key", selectedFilterList.get(counter).getKey().toString());
                itemObj.put("keyValue", selectedFilterList.get(counter).getValueArray());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            filter_item.put(itemObj);
            String cartItem = filter_item.toString();
            Log.d("cartItem", "" + cartItem);
            mShoppingCart.addFilters(cartItem);
        }
    }

    // show dialog for inventory sort by
    private void showDialogForSort() {
        // Reuses the customer sort layout; the two quantity options are shown here, and the
        // layout's sort title is hidden below.
        Analytics.getInstance().trackScreenView("Stock Sort");
        Dialog dialog = new Dialog(MainActivity.instance);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_sort_customer);
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        final RadioButton tvAtoZ = dialog.findViewById(R.id.tv_ascending);
        final RadioButton tvZtoA = dialog.findViewById(R.id.tv_descending);
        final RadioButton tvQTYHighLow = dialog.findViewById(R.id.tv_Quantity_high_low);
        final RadioButton tvQTYLowHigh = dialog.findViewById(R.id.tv_Quantit_low_high);
        tvQTYHighLow.setVisibility(View.VISIBLE);
        tvQTYLowHigh.setVisibility(View.VISIBLE);
        // Maps the stored sort name to a radio index, then checks that button; an unknown or empty
        // name leaves -1, so no button is checked. Example: "high_to_low" gives 2 and checks the
        // high-to-low quantity button.
        int SELECTED_RADIOBUTTON = -1;
        switch (selectedSort) {
            case "atoz":
                SELECTED_RADIOBUTTON = 0;
                break;
            case "ztoa":
                SELECTED_RADIOBUTTON = 1;
                break;
            case "high_to_low":
                SELECTED_RADIOBUTTON = 2;
                break;
            case "low_to_high":
                SELECTED_RADIOBUTTON = 3;
                break;
        }
        switch (SELECTED_RADIOBUTTON) {
            case 0:
                tvAtoZ.setChecked(true);
                break;
            case 1:
                tvZtoA.setChecked(true);
                break;
            case 2:
                tvQTYHighLow.setChecked(true);
                break;
            case 3:
                tvQTYLowHigh.setChecked(true);
                break;
        }
        final TextView tvSortOrder = dialog.findViewById(R.id.tv_sort_contact);
        tvSortOrder.setVisibility(View.GONE);
        ImageView imgCross = dialog.findViewById(R.id.btn_close);
        // Each helper binds one radio button's click to a sort query and passes the dialog along
        // so the handler can close it.
        sortByDescendingOrder(dialog, tvZtoA);
        sortByAscendingOrder(dialog, tvAtoZ);
        sortByquantityHighToLow(dialog, tvQTYHighLow);
        sortByquantityLowToHigh(dialog, tvQTYLowHigh);
        // The close icon is the only way out without sorting, since back and outside touches are
        // disabled below.
        imgCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Sorts by ascending quantity. The stored name "low_to_high" maps back to
     * "sort_by_quantity_low" in getSortKey.
     */
    private void sortByquantityLowToHigh(final Dialog dialog, TextView tvQTYLowHigh) {
        tvQTYLowHigh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same steps in every sort handler: query with this sort and the current filter,
                // copy the result into the static cache, and store the key that preselects the
                // radio button and that bindProductStockData sorts by next time.
                updatedStockList = new ArrayList<Stock>();
                getSortedStockList("sort_by_quantity_low");
                sIsSortApply = true;
                selectedSort = "low_to_high";
                sSortedFilterList = new ArrayList<Stock>();
                sSortedFilterList.addAll(updatedStockList);
                setListInAdapter();
                Analytics.getInstance().trackEvent("Sort", "Sort By (qty_low_to_high)", "Stock Sort", 1L);
                dialog.dismiss();
            }
        });
    }

    /**
     * Sorts by descending quantity; "high_to_low" maps back to "sort_by_quantity_high" in
     * getSortKey.
     */
    private void sortByquantityHighToLow(final Dialog dialog, TextView tvQTYHighLow) {
        tvQTYHighLow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updatedStockList = new ArrayList<Stock>();
                getSortedStockList("sort_by_quantity_high");
                sIsSortApply = true;
                selectedSort = "high_to_low";
                sSortedFilterList = new ArrayList<Stock>();
                sSortedFilterList.addAll(updatedStockList);
                setListInAdapter();
                Analytics.getInstance().trackEvent("Sort", "Sort By (qty_high_to_low)", "Stock Sort", 1L);
                dialog.dismiss();
            }
        });
    }

    /**
     * Sorts by name ascending; "atoz" is the default in getSortKey too.
     */
    private void sortByAscendingOrder(final Dialog dialog, TextView tvAtoZ) {
        tvAtoZ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updatedStockList = new ArrayList<Stock>();
                getSortedStockList("sort_by_ascending");
                sIsSortApply = true;
                selectedSort = "atoz";
                sSortedFilterList = new ArrayList<Stock>();
                sSortedFilterList.addAll(updatedStockList);
                setListInAdapter();
                Analytics.getInstance().trackEvent("Sort", "Sort By (atoz)", "Stock Sort", 1L);
                dialog.dismiss();
            }
        });
    }

    /**
     * Sorts by name descending with the same steps as the other handlers; here the flag and key
     * are stored after the adapter is set instead of before.
     */
    private void sortByDescendingOrder(final Dialog dialog, RadioButton tvZtoA) {
        tvZtoA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updatedStockList = new ArrayList<Stock>();
                getSortedStockList("sort_by_descending");
                sSortedFilterList = new ArrayList<Stock>();
                sSortedFilterList.addAll(updatedStockList);
                setListInAdapter();
                sIsSortApply = true;
                selectedSort = "ztoa";
                Analytics.getInstance().trackEvent("Sort", "Sort By (ztoa)", "Stock Sort", 1L);
                dialog.dismiss();
            }
        });
    }

    // set updated list in adapter
    private void setListInAdapter() {
        // A new layout manager and adapter are built on each call, which drops the list's scroll
        // position.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        isShowCategoryName = true;
        rvStockList.setLayoutManager(mLayoutManager);
        stockAdapter = new StockAdapter(getActivity(), updatedStockList);
        rvStockList.setAdapter(stockAdapter);
    }

    /**
     * Turns the stored sort name back into the query key. Example: "ztoa" gives
     * "sort_by_descending"; an empty or unknown name gives "sort_by_ascending".
     */
    private String getSortKey() {
        switch (selectedSort) {
            case "ztoa":
                return "sort_by_descending";
            case "high_to_low":
                return "sort_by_quantity_high";
            case "low_to_high":
                return "sort_by_quantity_low";
            default:
                return "sort_by_ascending";
        }
    }

    // get sorted list
    private void getSortedStockList(String sortBy) {
        ArrayList<Product> productList = new ArrayList<Product>();
        ArrayList<Stock> stockList = new ArrayList<>();
        Pair<ArrayList<Product>, ArrayList<Stock>> productCollections = new Pair<>(productList, stockList);
        productCollections = objProductViewModel.getCollections("from other pages", "", "ProductList", sortBy, FragmentInventoryFilterBy.mSelectedFilter, false);
        productList = productCollections.first;
        stockList = productCollections.second;
        if (sortBy.equals("selectedFilter")) {
            updatedStockList.addAll(stockList);
        } else {
            if (productList.size() == 0) {
                productCollections = objProductViewModel.getCollections("from other pages", "", "ProductList", sortBy, null, false);
                productList = productCollections.first;
                stockList = productCollections.second;
            }
            updatedStockList.addAll(stockList);
        }
    }

    /**
     * Builds one Stock row per product and appends it to updatedStockList. Products with both a
     * code and a short name become stock rows with their stock value from ProductViewModel and
     * their low-stock level from DatabaseHandler. Any other product becomes a category header row
     * carrying only its category name.
     */
    private void updateStockList(ArrayList<Product> productList) {
        for (int counter = 0; counter < productList.size(); counter++) {
            Stock stock = new Stock();
            if (productList.get(counter).getProductCode() != null && !productList.get(counter).getProductCode().equals("")
                    && productList.get(counter).getShortName() != null && !productList.get(counter).getShortName().equals("")) {
                stock.setCode(productList.get(counter).getProductCode());
                stock.setName(productList.get(counter).getShortName());
                Double mStockValue = objProductViewModel.getStockValue(productList.get(counter).getProductCode(), productList.get(counter).getShortName());
                stock.setStockValue(mStockValue);
                Double lowStockValue = objDatabaseHandler.getLowStockValue(productList.get(counter).getProductCode(), productList.get(counter).getShortName());
                stock.setLowStockQty(lowStockValue);
            } else {
                stock.setCatgoryName(productList.get(counter).getCatgoryName());
                stock.setCategoryHeader(true);
            }
            updatedStockList.add(stock);
        }
    }


    // show alert msg on update stock
    private AlertDialog showDialogUpdateInventory() {
        // Confirming runs initViewModel to save the rows; cancel only closes, and outside touches
        // cannot dismiss it.
        final AlertDialog builder = new AlertDialog.Builder(
                getActivity()).setMessage
                (getActivity().getResources().getString(R.string.update_inventory_products)).setPositiveButton(getActivity().getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                initViewModel();
                dialog.dismiss();
            }
        }).setNegativeButton(getActivity().getResources().getString(R.string.dialog_cancel_text), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create();
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        return builder;
    }

    // init Viewmodel
    private void initViewModel() {
        // The view model is rebuilt with a new CompositeSubscription, replacing the one made in
        // initObjects.
        compositeSubscription = new CompositeSubscription();
        objProductViewModel = new ProductViewModel(compositeSubscription, getActivity());
        ArrayList<Stock> mStockList = new ArrayList<>();
        // Category header rows have no code or name, so this keeps only real stock rows for
        // saving.
        for (Stock mStock : updatedStockList) {
            if (mStock.getCode() != null && !mStock.getCode().equals("") && mStock.getName() != null && !mStock.getName().equals("")) {
                mStockList.add(mStock);
            }
        }
        objProductViewModel.setStockProductList(mStockList);
        objProductViewModel.updateProductDb();
        // Reopening inventory management rebuilds the screen from saved data once the update has
        // been requested.
        mFragmentHelper.navigateView("Inventory Management",null);
        if (progressDialog.isShowing()) {
            progressDialog.hide();
        }
    }

    // handle response of update stock
    public void handleResponseData(ArrayList<SetGetFailedEntries> failureList) {
        if (failureList != null && failureList.size() == 0) {
            Analytics.getInstance().trackEvent("Products", "Update", "Inventory Management", 1L);
            Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.inventory_updated_successfully), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.product_code_model), Toast.LENGTH_LONG).show();
        }
    }

    // Show EditText on Toolbar for search functionality
    private void showEditTextOnToolbar() {
        // Hides both the search and help items while the custom search field takes the toolbar.
        menu.findItem(R.id.search).setVisible(false);
        menu.findItem(R.id.help_guide).setVisible(false);
        final ActionBar actionBar = MainActivity.instance.getSupportActionBar();
        if (actionBar == null) {
            throw new AssertionError();
        }
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(R.layout.search_layout);
        actionBar.setDisplayShowTitleEnabled(false);
        final EditText etsearchTxt = (EditText) actionBar.getCustomView().findViewById(R.id.edtSearch);
        LinearLayout llToolbarSearchLayout = (LinearLayout) actionBar.getCustomView().findViewById(R.id.searchlayout);
        final ImageView ivCancel = (ImageView) actionBar.getCustomView().findViewById(R.id.cancelbtn);
        ivCancel.setVisibility(View.VISIBLE);
        DisplayMetrics objDisplayMetrics = new DisplayMetrics();
        MainActivity.instance.getWindowManager().getDefaultDisplay().getMetrics(objDisplayMetrics);
        int windowWidth = objDisplayMetrics.widthPixels;
        Log.d("windowWidth", "" + windowWidth);
        // Integer arithmetic sizes the search bar at about 345/444 of the screen width and the
        // text field 48 pixels narrower. Example: a width of 1080 gives 1080 * 345 / 444 = 839 and
        // a field of 791.
        Toolbar.LayoutParams layoutparam = new Toolbar.LayoutParams(windowWidth * 345 / 444, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams layoutParamSearchNm = new LinearLayout.LayoutParams((windowWidth * 345 / 444) - 48, ViewGroup.LayoutParams.WRAP_CONTENT);
        etsearchTxt.setLayoutParams(layoutParamSearchNm);
        llToolbarSearchLayout.setLayoutParams(layoutparam);
        etsearchTxt.requestFocus();
        InputMethodManager im = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles the soft keyboard so it appears for the focused field.
        im.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY);
        etsearchTxt.setCursorVisible(true);
        etsearchTxt.setHint(getActivity().getString(R.string.search_product));
        etsearchTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                Log.d("", "" + charSequence.toString());

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                Log.d("onTextChanged", "" + charSequence.toString());
                // Category names are hidden once typing starts; afterTextChanged then filters with
                // the trimmed text.
                isShowCategoryName = false;
            }

            @Override
            public void afterTextChanged(Editable searchText) {
                Log.d("afterTextChanged", "" + searchText.toString());
                if (stockAdapter != null) {
                    isShowCategoryName = false;
                    stockAdapter.filter(searchText.toString().trim());
                }
            }
        });

        // Restores the title and menu items and clears the filter with empty text, bringing back
        // the full list.
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionBar.setDisplayShowCustomEnabled(false);
                actionBar.setDisplayShowTitleEnabled(true);
                ivCancel.setVisibility(View.GONE);
                menu.findItem(R.id.search).setVisible(true);
                menu.findItem(R.id.help_guide).setVisible(true);
                etsearchTxt.setText("");
                etsearchTxt.setVisibility(View.GONE);
                if (stockAdapter != null) {
                    stockAdapter.filter("");
                }
            }
        });
        etsearchTxt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // The search action only hides the keyboard; filtering already happens as text
                // changes. Returning false leaves the action for other handling.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        InputMethodManager imm = (InputMethodManager) MainActivity.instance.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(textView.getWindowToken(), 0);
                        break;
                }
                return false;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.getInstance().trackScreenView("Inventory Management");
    }

    @Override
    public boolean onClose() {
        // Returning false lets the SearchView do its normal close handling.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String searchText) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Empty query text brings category names back; any other text hides them before the
        // adapter filters. Nothing happens before an adapter exists.
        if (stockAdapter != null) {
            if (newText.equals("")) {
                isShowCategoryName = true;
            } else {
                isShowCategoryName = false;
            }
            stockAdapter.filter(newText);
        }
        return false;
    }

    // apply filter on base of attribute
    private void checkFilterData() {
        if (sIsFilterApply) {
            setFilterStoredData();
            mShoppingCart.clearShoppingCart();
            // if user has selected any attribute(key)
            if (FragmentInventoryFilterBy.mSelectedFilter.size() > 0) {
                updatedStockList = new ArrayList<Stock>();
                getSortedStockList("selectedFilter");
                // Shares the list itself, not a copy, so later changes to updatedStockList also
                // show in formattedProductlist.
                formattedProductlist = updatedStockList;
                if (formattedProductlist != null && formattedProductlist.size() > 0) {
                    filteredList = new ArrayList<Stock>();
                    nonfilteredList = new ArrayList<Stock>();
                    filteredList.addAll(formattedProductlist);
                    nonfilteredList.addAll(formattedProductlist);
                    if (formattedProductlist.size() > 0) {
                        isShowCategoryName = true;
                        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                        rvStockList.setLayoutManager(mLayoutManager);
                        mLayoutManager.setAutoMeasureEnabled(true);
                        rvStockList.setHasFixedSize(true);
                        stockAdapter = new StockAdapter(getActivity(), formattedProductlist);
                        rvStockList.setAdapter(stockAdapter);
                    }
                } else {
                    FragmentInventoryFilterBy.mSelectedFilter = new ArrayList<FilterKeyValue>();
                    Toast.makeText(getActivity(), R.string.product_not_match, Toast.LENGTH_LONG).show();
                }

            }
        }


    }

    /**
     * Parses the entries written by saveDataToSharePrefrance: each object's "key" text and its
     * "keyValue" read as text and parsed back into a JSON array. A malformed entry is printed and
     * skipped, leaving the others. When nothing is stored, the current selection is left
     * unchanged.
     */
    private void setFilterStoredData() {
        // if shopping cart have value(attribute) of filter
        if (sIsfilterStored) {
            JSONArray getCartItem = mShoppingCart.getFilterItem();
            if (getCartItem.length() > 0) {
                FragmentInventoryFilterBy.mSelectedFilter = new ArrayList<FilterKeyValue>();
                for (int counter = 0; counter < getCartItem.length(); counter++) {
                    try {
                        JSONObject cartObj = getCartItem.getJSONObject(counter);
                        String key = cartObj.getString("key");
                        String keyValue = cartObj.getString("keyValue");
                        FilterKeyValue filterKeyValue = new FilterKeyValue(getActivity());
                        filterKeyValue.setKey(key);
                        JSONArray valueArray = new JSONArray(keyValue);
                        filterKeyValue.setValueArray(valueArray);
                        FragmentInventoryFilterBy.mSelectedFilter.add(filterKeyValue);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Each switch writes its own setting; the two branches differ only in the boolean passed
        // to getConfigValue.
        int itemId = compoundButton.getId();
        switch (itemId) {

            //set config for show category name in stock
            case R.id.invent_category_name:
                // setKey is called on a new SettingViewModel, while the value itself is written
                // through mSettingViewModel.
                new SettingViewModel(getActivity()).setKey("stock_category_name");
                if (b) {
                    mSettingViewModel.updateConfigSetting("stock_category_name", mFragmentHelper.getConfigValue(true));
                } else {
                    mSettingViewModel.updateConfigSetting("stock_category_name", mFragmentHelper.getConfigValue(false));
                }
                break;
            //set config for show product code and product name in stock
            case R.id.invent_product_code:
                // Same steps as the category switch, for the product code setting.
                new SettingViewModel(getActivity()).setKey("stock_product_code");
                if (b) {
                    mSettingViewModel.updateConfigSetting("stock_product_code", mFragmentHelper.getConfigValue(true));
                } else {
                    mSettingViewModel.updateConfigSetting("stock_product_code", mFragmentHelper.getConfigValue(false));
                }
                break;
        }

    }
}
