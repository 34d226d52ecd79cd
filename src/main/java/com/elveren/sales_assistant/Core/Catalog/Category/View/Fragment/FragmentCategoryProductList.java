/*
 * Shows the products of one category in a RecyclerView that switches between a two-column grid and
 * a list, with sort, filter, toolbar search and share; the title "All Product" is passed to the
 * view model as an empty category. onCreateView runs a fixed setup chain that reads the category
 * name from the fragment arguments, loads products through ProductViewModel and reapplies any
 * active filter. Sort and filter state sit in static fields and in
 * FragmentCategoryProductListFilterBy.mSelectedFilter, so they outlast this fragment instance.
 * Filters are saved into ShoppingCart as JSON before opening the filter screen and read back from
 * it when a filter is applied. The adapter reports selections through the ProductInterface
 * callbacks, which fill the URI and text lists that the share dialog sends out in intents.
 */
package com.elveren.sales_assistant.Core.Catalog.Category.View.Fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.Catalog.Category.View.Adapter.AdapterCategoryProductList;
import com.elveren.sales_assistant.Core.Catalog.Product.Attributes.Model.Entity.ProductAdditionalAttribute;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.FilterKeyValue;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Interface.ProductInterface;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.Core.Util.Helper;
import com.elveren.sales_assistant.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This fragment is used for showing products of selected category
 */
public class FragmentCategoryProductList extends Fragment implements View.OnClickListener, ProductInterface, CompoundButton.OnCheckedChangeListener {

    public static ArrayList<Product> sSortedFilterList;
    /**
     * Sort key last chosen in the sort dialog and passed to the view model when filters are
     * reapplied; setSortData writes only "sort_by_ascending" or "sort_by_descending", and an empty
     * string means no sort.
     */
    public static String selectedSort = "";
    /**
     * Set to true by setSortData once a sort has been chosen.
     */
    public static Boolean sIsSortApply = false;
    /**
     * When true, checkFilterData reapplies the selected filters on creation, and opening the
     * filter screen passes them along; this file only reads it.
     */
    public static Boolean sIsFilterApply = false;
    /**
     * When true, the filters are rebuilt from the JSON stored in ShoppingCart before they are
     * reapplied; this file only reads it.
     */
    public static Boolean sIsfilterStored = false;
    private RecyclerView mRvCategoryProductList;
    private Button mbtngrid;
    private LinearLayout mLlSelectAll;
    private ImageView sharecategory;
    /**
     * Options menu kept from onCreateOptionsMenu so the search item can be hidden and shown again
     * while the toolbar search field is open.
     */
    private Menu menu;
    /**
     * Image view that addImageUri loads remote product images into so it can take a Bitmap from
     * its drawable.
     */
    private ImageView mImgProduct;
    private CheckBox checkbox_selectAll_category;
    private ShoppingCart mShoppingCart;
    private AdapterCategoryProductList adapterCategoryProductList;
    /**
     * Content URIs of the selected product images for the "share image" option, rebuilt on each
     * isChecked callback or select-all toggle.
     */
    private ArrayList<Uri> imageUriArray;
    /**
     * One text block per selected product for the "share as text" option; the share button needs
     * both this list and imageUriArray to be non-empty.
     */
    private ArrayList<String> mText;
    private ProductViewModel viewModel;
    private View mRootView;
    private String mCategoryName = "";
    private TextView mTvNoProduct;
    private LinearLayout mLlSortby;
    private LinearLayout mLlFilterby;
    private LinearLayout mLlLayout;
    private Helper mHelper;
    private DatabaseHandler mDatabaseHandler;
    /**
     * Copy of the URIs the adapter hands over through shareImageWithText, used by the
     * image-with-text share option.
     */
    private ArrayList<Uri> imageWithTextArray;
    /**
     * List the adapter is built from; it is replaced, not changed in place, by the initial load,
     * by filter reapplication and by each sort.
     */
    private ArrayList<Product> productList;
    private FragmentHelper objFragmentHelper;
    /**
     * Tracks the current layout so that a sort or filter rebuilds the adapter in the same layout;
     * setGridView and setListView are its only writers.
     */
    private boolean isGridView = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_category_product_list, container, false);
        // Runs the setup chain after inflation because every view lookup in it goes through
        // mRootView.
        onCreate();
        return mRootView;
    }


    /**
     * Order matters: views are found first, then the view model and cart are created, the category
     * name is read before the toolbar title and the query use it, and checkFilterData runs after
     * bindProductData so a filtered list replaces the full one and keeps the layout
     * bindProductData picked.
     */
    private void onCreate() {
        initVariable();
        initObject();
        getBundleData();
        setToolbar();
        bindProductData();
        setClicklistner();
        checkFilterData();
        // Enables onCreateOptionsMenu and onOptionsItemSelected for this fragment.
        setHasOptionsMenu(true);
    }

    /**
     * Method for reapplying the selected filters to the product list
     */
    private void checkFilterData() {
        try {
            if (sIsFilterApply) {

                // Restores mSelectedFilter from the cart JSON before the cart is cleared on the
                // next line.
                setFilterStoredData();

                mShoppingCart.clearShoppingCart();

                // With no selected filters, the unfiltered list already bound by bindProductData
                // stays on screen.
                if (FragmentCategoryProductListFilterBy.mSelectedFilter.size() > 0) {
                    productList = new ArrayList<>();

                    // Filters and the current sort key go into one query, so reapplying filters
                    // keeps the active sort.
                    if (mCategoryName.equals("All Product")) {
                        productList = viewModel.getAllProductAttributeArrayList("", selectedSort, FragmentCategoryProductListFilterBy.mSelectedFilter);
                    } else {
                        productList = viewModel.getAllProductAttributeArrayList(mCategoryName, selectedSort, FragmentCategoryProductListFilterBy.mSelectedFilter);
                    }

                    if (productList.size() > 0 && productList != null) {

                        // isGridView is true here only when bindProductData found products and
                        // built the grid; otherwise the list layout is used.
                        if (isGridView) {
                            setGridView();
                        } else {
                            setListView();
                        }

                    } else {
                        // When no product matches, the filters are dropped and a toast is shown,
                        // but the previously bound list stays visible.
                        FragmentCategoryProductListFilterBy.mSelectedFilter = new ArrayList<>();
                        Toast.makeText(getActivity(), R.string.product_not_match, Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Method for setting stored filter data
     */
    private void setFilterStoredData() {

        try {
            if (sIsfilterStored) {
                JSONArray cartItemArray;
                // Each stored entry is an object with "key" and a "keyValue" holding JSON array
                // text, as written by saveDataToSharePrefrance.
                cartItemArray = mShoppingCart.getFilterItem();

                // An empty stored array leaves mSelectedFilter as it was; a non-empty one replaces
                // it completely.
                if (cartItemArray.length() > 0) {
                    FragmentCategoryProductListFilterBy.mSelectedFilter = new ArrayList<>();
                    for (int counter = 0; counter < cartItemArray.length(); counter++) {
                        JSONObject cartObj;
                        try {
                            cartObj = cartItemArray.getJSONObject(counter);

                            String key = cartObj.getString("key");
                            // keyValue was stored as a JSON array, so getString returns its text,
                            // which is parsed back into a JSONArray below.
                            String keyValue = cartObj.getString("keyValue");

                            FilterKeyValue filterKeyValue = new FilterKeyValue(getActivity());
                            filterKeyValue.setKey(key);
                            JSONArray value = new JSONArray(keyValue);

                            filterKeyValue.setValueArray(value);
                            FragmentCategoryProductListFilterBy.mSelectedFilter.add(filterKeyValue);

                        } catch (JSONException e) {
                            // A malformed entry is skipped and the loop goes on, so the other
                            // filters are still restored.
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Method for getting data from bundle
     */
    private void getBundleData() {
        try {
            Bundle bundle = this.getArguments();
            if (bundle != null) {
                // The "name" argument is both the toolbar title and the category passed to every
                // product query.
                mCategoryName = bundle.getString("name");
                Log.d("getBundleData", "" + mCategoryName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Method for setting the toolbar
     */
    private void setToolbar() {
        // Uses the activity's static instance rather than getActivity() to reach the support
        // action bar.
        ActionBar actionBar = (MainActivity.instance.getSupportActionBar());
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(mCategoryName);
    }

    /**
     * Method for setting the click listener
     */
    private void setClicklistner() {
        mbtngrid.setOnClickListener(this);
        sharecategory.setOnClickListener(this);
        checkbox_selectAll_category.setOnCheckedChangeListener(this);
        mLlSortby.setOnClickListener(this);
        mLlFilterby.setOnClickListener(this);
    }

    /**
     * Method for initializing the views
     */
    private void initVariable() {
        mRvCategoryProductList = mRootView.findViewById(R.id.rv_list_grid);
        mbtngrid = mRootView.findViewById(R.id.btn_grid);
        mLlSelectAll = mRootView.findViewById(R.id.ll_select_all_checkbox);
        sharecategory = mRootView.findViewById(R.id.share_category);
        mImgProduct = mRootView.findViewById(R.id.img_product);
        checkbox_selectAll_category = mRootView.findViewById(R.id.checkbox_selectAll_category);
        mTvNoProduct = mRootView.findViewById(R.id.tv_no_product);
        mLlSortby = mRootView.findViewById(R.id.ll_sortBy);
        mLlFilterby = mRootView.findViewById(R.id.ll_filterBy);
        mLlLayout = mRootView.findViewById(R.id.ll_layout);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_grid:

                // The button flips between layouts; the icon set here shows the layout being
                // switched to, and the select-all row is hidden in both cases.
                if (!isGridView) {
                    mbtngrid.setBackground(getActivity().getResources().getDrawable(R.drawable.l_grid_248));
                    mLlSelectAll.setVisibility(View.GONE);
                    setGridView();
                } else {
                    mbtngrid.setBackground(getActivity().getResources().getDrawable(R.drawable.l_list_248));
                    mLlSelectAll.setVisibility(View.GONE);
                    setListView();
                }
                break;
            case R.id.ll_filterBy:

                Bundle bundle = new Bundle();
                // The current filters go to the filter screen only when some are selected and
                // filtering is active; otherwise only the category name is sent.
                if (FragmentCategoryProductListFilterBy.mSelectedFilter != null) {
                    if (FragmentCategoryProductListFilterBy.mSelectedFilter.size() > 0 && sIsFilterApply) {
                        // Filters are persisted before navigating, so they can be restored from
                        // the cart when this fragment is created again.
                        saveDataToSharePrefrance();
                        bundle.putSerializable("selected_filter", FragmentCategoryProductListFilterBy.mSelectedFilter);
                        bundle.putString("isFilter_apply", "filterApplied");
                        setBundleData(bundle);
                    } else {
                        setBundleData(bundle);
                    }
                } else {
                    setBundleData(bundle);
                }
                break;
            case R.id.ll_sortBy:
                showDialogForSortby();
                break;
            case R.id.share_category:
                // Sharing needs at least one selected product with both an image URI and a text
                // entry.
                if (imageUriArray != null && imageUriArray.size() > 0 && mText != null && mText.size() > 0) {
                    showDialogForSharecategory();
                } else {
                    Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.please_select_product), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * @param bundle Method for setting the bundle data
     */
    private void setBundleData(Bundle bundle) {
        // Every path to the filter screen adds the category name, whether or not filters are
        // passed.
        bundle.putString("categoryName", mCategoryName);
        objFragmentHelper.navigateView("fragment_category_productList_filter_by", bundle);
    }

    /**
     * Method for storing the selected filters in the shopping cart
     */
    private void saveDataToSharePrefrance() {

        ArrayList<FilterKeyValue> filter = FragmentCategoryProductListFilterBy.mSelectedFilter;

        // Each filter is written as its own single-element JSON array string through one
        // addFilters call, e.g. two filters mean two calls, each with
        // "[{"key":...,"keyValue":[...]}]".
        for (int count = 0; count < filter.size(); count++) {
            JSONArray filter_item = new JSONArray();
            JSONObject cart = new JSONObject();
            try {
                cart.put("key", filter.get(count).getKey());
                cart.put("keyValue", filter.get(count).getValueArray());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            filter_item.put(cart);

            String filterItem = filter_item.toString();
            Log.d("cartItem", "" + filterItem);
            // Called even when put failed above, in which case the array holds an empty object.
            mShoppingCart.addFilters(filterItem);
        }
    }

    /**
     * Method to show the sort dialog with multiple option to sort product
     * Sort by: A to Z (ascending order), Z to A (descending order)
     */
    private void showDialogForSortby() {

        // Logs the sort screen view to analytics each time the dialog opens.
        Analytics.getInstance().trackScreenView("Product Sort");

        final Dialog dialog = new Dialog(MainActivity.instance);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_sort_customer);
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        RadioButton tvAtoZ = dialog.findViewById(R.id.tv_ascending);
        RadioButton tvZtoA = dialog.findViewById(R.id.tv_descending);
        RadioButton tvSortOrder = dialog.findViewById(R.id.tv_sort_contact);
        RadioButton button = dialog.findViewById(R.id.tv_sort_contactName);
        RadioButton tvPriceLowHigh = dialog.findViewById(R.id.tv_price_low_high);
        RadioButton tvPriceHighLow = dialog.findViewById(R.id.tv_price_high_low);
        // Both price options are hidden, so only A to Z and Z to A can be picked.
        tvPriceHighLow.setVisibility(View.GONE);
        tvPriceLowHigh.setVisibility(View.GONE);

        // Pre-checks the option matching the stored sort; an empty or unknown key leaves all
        // options unchecked.
        switch (selectedSort) {
            case "sort_by_ascending":
                tvAtoZ.setChecked(true);
                break;
            case "sort_by_descending":
                tvZtoA.setChecked(true);
                break;
            case "sort_by_price_high":
                tvPriceHighLow.setChecked(true);
                break;
            case "sort_by_price_low":
                tvPriceLowHigh.setChecked(true);
                break;
        }

        // The contact sort option from the shared dialog layout is not used for products and is
        // hidden.
        tvSortOrder.setVisibility(View.GONE);

        ImageView imgCross = dialog.findViewById(R.id.btn_close);
        // Picking an option reloads and re-sorts the list and then closes the dialog in
        // setSortData.
        sortByDescendingOrder(dialog, tvZtoA);

        sortByAscendingOrder(dialog, tvAtoZ);

        imgCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // The dialog ignores back presses and outside touches, so only the close icon or picking
        // an option dismisses it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    /**
     * Method to sort the product by ascending order ( from A to Z )
     *
     * @param dialog  Dialog
     * @param tvAtoZ  RadioButton
     */
    private void sortByAscendingOrder(final Dialog dialog, RadioButton tvAtoZ) {
        // The listener is on click, not on check change, so tapping the already-checked option
        // sorts again.
        tvAtoZ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSortData("sort_by_ascending", dialog);
            }
        });
    }

    /**
     * Method to sort the product by descending order ( from Z to A )
     *
     * @param dialog  Dialog
     * @param tvZtoA  RadioButton
     */
    private void sortByDescendingOrder(final Dialog dialog, RadioButton tvZtoA) {
        // Registers the Z to A handler with the same click-driven behaviour as the ascending
        // option.
        tvZtoA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSortData("sort_by_descending", dialog);
            }
        });
    }

    /**
     * @param sortBy Method for setting the sort data and It will be notify to adapter
     */
    private void setSortData(String sortBy, Dialog dialog) {

        // The list is fetched again with the current filters, so a sort keeps any applied filter.
        productList = new ArrayList<>();
        if (mCategoryName.equals("All Product")) {
            productList = viewModel.getAllProductAttributeArrayList("", sortBy, FragmentCategoryProductListFilterBy.mSelectedFilter);
        } else {
            productList = viewModel.getAllProductAttributeArrayList(mCategoryName, sortBy, FragmentCategoryProductListFilterBy.mSelectedFilter);
        }

        sIsSortApply = true;
        // Stored after the query so the sort dialog and later filter reapplication see the new
        // key.
        selectedSort = sortBy;

        Analytics.getInstance().trackEvent("Sort", "Sort By " + sortBy, "Product Sort", 1L);


        // A new adapter is built in the current layout, which also resets any selection held by
        // the old adapter.
        if (isGridView) {
            setGridView();
        } else {
            setListView();
        }

        dialog.dismiss();
    }

    /**
     * Method to share the category details
     */
    private void showDialogForSharecategory() {

        final Dialog exportDialog = new Dialog(MainActivity.instance);
        exportDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exportDialog.setContentView(R.layout.dialog_share);
        exportDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // The shared layout's radio buttons are relabelled: the one with id share_as_text shares
        // images, share_as_pdf shares text, and the image-with-text, spreadsheet and print options
        // are hidden.
        final AppCompatRadioButton tvShareImage = exportDialog.findViewById(R.id.share_as_text);
        tvShareImage.setText(getActivity().getString(R.string.share_image));
        final AppCompatRadioButton tvShareText = exportDialog.findViewById(R.id.share_as_pdf);
        tvShareText.setText(getActivity().getString(R.string.share_as_text));
        final AppCompatRadioButton tvShareImageWithText = exportDialog.findViewById(R.id.share_as_excel);
        tvShareImageWithText.setVisibility(View.GONE);
        tvShareImageWithText.setText(getActivity().getString(R.string.share_image_with_text));
        AppCompatRadioButton tvUploadSpreadSheet = exportDialog.findViewById(R.id.upload_spreadsheet);
        tvUploadSpreadSheet.setVisibility(View.GONE);
        AppCompatRadioButton tvPrintOrder = exportDialog.findViewById(R.id.PrintOrder);
        tvPrintOrder.setVisibility(View.GONE);

        Button btnClose = exportDialog.findViewById(R.id.close_share);

        tvShareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends every selected image URI in one ACTION_SEND_MULTIPLE intent with a
                // wildcard image MIME type.
                if (imageUriArray != null && imageUriArray.size() > 0) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUriArray);
                    intent.setType("image/*");
                    startActivity(Intent.createChooser(intent, "Share images to.."));
                } else {
                    Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.please_select_product), Toast.LENGTH_SHORT).show();
                }
                exportDialog.dismiss();
            }
        });

        tvShareText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Numbers the entries and separates them with a blank line, e.g. texts "A" and "B"
                // give "1) A", a blank line, then "2) B".
                String shareText = "";

                if (mText != null && mText.size() > 0) {
                    for (int count = 0; count < mText.size(); count++) {

                        if (shareText.equals("")) {
                            shareText = (count + 1) + ") " + mText.get(count);
                        } else {
                            shareText = (shareText + "\n" + "\n") + (count + 1) + ") " + mText.get(count);
                        }

                    }

                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_TEXT, shareText);
                    startActivity(Intent.createChooser(intent, "Share images to.."));

                    exportDialog.dismiss();

                } else {
                    Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.please_select_product), Toast.LENGTH_SHORT).show();
                }
                // Dismisses the dialog in both branches, including the empty-selection case after
                // the toast.
                exportDialog.dismiss();
            }
        });

        tvShareImageWithText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the URIs handed over by shareImageWithText; with none, the dialog only
                // closes.
                if (imageWithTextArray != null && imageWithTextArray.size() > 0) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageWithTextArray);
                    intent.setType("image/*");
                    startActivity(Intent.createChooser(intent, "Share images to.."));
                    exportDialog.dismiss();
                }
                exportDialog.dismiss();
            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exportDialog.dismiss();
            }
        });

        // All listeners are set before the dialog is shown.
        exportDialog.show();
    }
    
    /**
     * Method for initializing the object
     */
    private void initObject() {
        // The view model must exist before bindProductData runs, and the cart before
        // checkFilterData reads and clears it.
        viewModel = new ProductViewModel(getActivity());
        objFragmentHelper = new FragmentHelper(MainActivity.instance);
        objFragmentHelper.replaceHamburgerIcon(MainActivity.instance);
        mShoppingCart = new ShoppingCart(MainActivity.instance);
        mHelper = new Helper();
        mDatabaseHandler = new DatabaseHandler(getActivity());
    }

    /**
     * Method for binding the product data from database
     */
    private void bindProductData() {
        try {
            // The first load uses no sort and no filters; checkFilterData may replace this list
            // afterwards.
            if (mCategoryName.equals("All Product")) {
                productList = viewModel.getAllProductAttributeArrayList("", "", null);
            } else {
                productList = viewModel.getAllProductAttributeArrayList(mCategoryName, "", null);
            }

            // The grid is the default layout whenever products exist; an empty result shows the
            // no-product text and hides the list container.
            if (productList.size() > 0 && productList != null) {
                setGridView();
                mTvNoProduct.setVisibility(View.GONE);
                mLlLayout.setVisibility(View.VISIBLE);
            } else {
                mTvNoProduct.setVisibility(View.VISIBLE);
                mLlLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Method for setting the grid view
     */
    private void setGridView() {
        mLlSelectAll.setVisibility(View.GONE);
        isGridView = true;
        // Two columns per row in grid mode.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        mRvCategoryProductList.setLayoutManager(gridLayoutManager);
        // The adapter gets the select-all checkbox, its row and this fragment as ProductInterface,
        // so selection changes come back through isChecked, shareText and shareImageWithText.
        adapterCategoryProductList = new AdapterCategoryProductList(getActivity(), productList, "gridview", mCategoryName, checkbox_selectAll_category, this, mLlSelectAll);
        mRvCategoryProductList.setAdapter(adapterCategoryProductList);
    }

    /**
     * Method for setting the list view
     */
    private void setListView() {
        mLlSelectAll.setVisibility(View.GONE);
        isGridView = false;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRvCategoryProductList.setLayoutManager(linearLayoutManager);
        // Same adapter construction as the grid, differing only in the "listview" mode string and
        // the linear layout manager.
        adapterCategoryProductList = new AdapterCategoryProductList(getActivity(), productList, "listview", mCategoryName, checkbox_selectAll_category, this, mLlSelectAll);
        mRvCategoryProductList.setAdapter(adapterCategoryProductList);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Shows the search action that is hidden while the toolbar search field is open.
        menu.findItem(R.id.search).setVisible(true);
        this.menu = menu;

        // Posting defers the lookup until the current message has been handled; the null check
        // covers the case where no view with the search id is found.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                View menuItemView = MainActivity.instance.findViewById(R.id.search);
                if (menuItemView != null) {
                    menuItemView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            // Returning false leaves the long click unconsumed.
                            return false;
                        }
                    });
                }
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.search:
                showEditTextOnToolbar();
                break;
        }
        // Returns true for every item id, so this fragment consumes all options menu selections.
        return true;
    }

    /**
     * Method for to show the edit text widget in a toolbar
     */
    private void showEditTextOnToolbar() {
        // Hides the search action while the search field is shown; the cancel icon shows it again.
        menu.findItem(R.id.search).setVisible(false);
        final ActionBar actionBar = MainActivity.instance.getSupportActionBar();
        if (actionBar == null) {
            // A missing action bar fails fast here instead of at the first custom-view call.
            throw new AssertionError();
        }
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(R.layout.search_layout);
        actionBar.setDisplayShowTitleEnabled(false);

        final EditText etsearchTxt = actionBar.getCustomView().findViewById(R.id.edtSearch);
        final LinearLayout llToolbarSearchLayout = actionBar.getCustomView().findViewById(R.id.searchlayout);
        final ImageView ivCancel = actionBar.getCustomView().findViewById(R.id.cancelbtn);
        ivCancel.setVisibility(View.VISIBLE);
        DisplayMetrics objDisplayMetrics = new DisplayMetrics();
        MainActivity.instance.getWindowManager().getDefaultDisplay().getMetrics(objDisplayMetrics);
        int windowWidth = objDisplayMetrics.widthPixels;
        Log.d("windowWidth", "" + windowWidth);
        // The search layout gets three quarters of the screen width, e.g. 1080 px gives 333 * 1080
        // / 444 = 810 px, and the field gets 810 - 75 = 735 px; multiplying before dividing keeps
        // integer precision.
        int linearLayoutWidth = (333 * windowWidth) / 444;
        int editTextWidth = (linearLayoutWidth) - 75;

        Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(linearLayoutWidth,
                Toolbar.LayoutParams.WRAP_CONTENT);

        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(editTextWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        etsearchTxt.setLayoutParams(linearLayoutParams);
        llToolbarSearchLayout.setLayoutParams(layoutParams);
        // Focus is requested before toggling the soft keyboard so that typing goes straight into
        // the field.
        etsearchTxt.requestFocus();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY);
        etsearchTxt.setCursorVisible(true);

        etsearchTxt.setHint(getActivity().getString(R.string.search_product));
        // The adapter list is filtered with the trimmed text in all three callbacks;
        // beforeTextChanged sees the text as it was before the edit, and the later callbacks apply
        // the new text.
        etsearchTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.d("", "" + s.toString());
                if (adapterCategoryProductList != null) {
                    adapterCategoryProductList.filter(s.toString().trim());
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d("onTextChanged", "" + s.toString());
                if (adapterCategoryProductList != null) {
                    adapterCategoryProductList.filter(s.toString().trim());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.d("afterTextChanged", "" + s.toString());
                if (adapterCategoryProductList != null) {
                    adapterCategoryProductList.filter(s.toString().trim());
                }
            }
        });

        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionBar.setDisplayShowCustomEnabled(false);
                actionBar.setDisplayShowTitleEnabled(true);
                ivCancel.setVisibility(View.GONE);
                menu.findItem(R.id.search).setVisible(true);
                // Clearing the text fires the watcher with an empty query; the explicit filter("")
                // call below also resets the list.
                etsearchTxt.setText("");
                etsearchTxt.setVisibility(View.GONE);
                if (adapterCategoryProductList != null) {
                    adapterCategoryProductList.filter("");
                }
            }
        });


        etsearchTxt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key only hides the keyboard, because filtering already happens as the
                // text changes.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) MainActivity.instance.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                // Returning false lets the default editor action handling run.
                return false;
            }
        });

    }

    @Override
    public void isChecked(ArrayList<String> imageValueList) {

        // Rebuilt from scratch on every callback, so it mirrors the full current selection; a null
        // or empty list leaves it empty.
        imageUriArray = new ArrayList<>();

        if (imageValueList != null && imageValueList.size() > 0) {
            for (int count = 0; count < imageValueList.size(); count++) {

                // Each entry is converted to a URI in the same order as the adapter's list.
                addImageUri(imageValueList, count);
            }
        }
    }

    /**
     * @param imageValueList ArrayList of String
     * @param count          Integer
     *                       Method for adding image to uri
     */
    private void addImageUri(ArrayList<String> imageValueList, int count) {
        // Entries have the form "imagePath,productCode", so index 0 is the image path or URL.
        String[] image = imageValueList.get(count).split(",");

        // Any path containing "http" is treated as remote: Picasso loads it into mImgProduct, and
        // the Bitmap taken from that view's drawable is saved and turned into a URI by
        // Helper.getImageUri.
        if (image[0].contains("http")) {
            Picasso.get().load(image[0]).placeholder(R.drawable.no_image_not_available_sorry).into(mImgProduct);
            Bitmap bm = ((BitmapDrawable) mImgProduct.getDrawable()).getBitmap();
            imageUriArray.add(mHelper.getImageUri(getActivity(), bm));
        } else {
            // Other paths are local files exposed through FileProvider as content URIs, so the
            // receiving app can read them.
            Uri uri = FileProvider.getUriForFile(MainActivity.instance, "com.elveren.sales_assistant",
                    new File(image[0]));
            imageUriArray.add(uri);
        }
    }

    @Override
    public void shareImageWithText(ArrayList<Uri> imageUriArray) {
        // Copies the adapter's list into a new one, so later changes to the adapter's list do not
        // alter what is shared.
        imageWithTextArray = new ArrayList<>();
        imageWithTextArray.addAll(imageUriArray);
    }

    /**
     * @param text Method for storing the text to share
     */
    @Override
    public void shareText(ArrayList<String> text) {
        // Replaces the share texts with a copy of the adapter's list of per-product texts.
        mText = new ArrayList<>();
        mText.addAll(text);
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking select-all rebuilds the fragment's and adapter's lists from scratch and marks
        // every product in the adapter as selected.
        if (isChecked) {
            imageUriArray = new ArrayList<>();
            mText = new ArrayList<>();
            adapterCategoryProductList.mImageValueList = new ArrayList<>();
            adapterCategoryProductList.mTextList = new ArrayList<>();
            for (int count = 0; count < adapterCategoryProductList.mList.size(); count++) {
                adapterCategoryProductList.mList.get(count).setIsSelected(true);
                // Builds the same "imagePath,productCode" form that addImageUri splits, using the
                // key of the product's first attribute as the image path.
                adapterCategoryProductList.mImageValueList.add(adapterCategoryProductList.mList.get(count).getProductAttributes().get(0).getKey() + "," + adapterCategoryProductList.mList.get(count).getProductCode());
                // The index lines up because mImageValueList was emptied before the loop, so the
                // entry just added sits at position count.
                addImageUri(adapterCategoryProductList.mImageValueList, count);
                // The same text is stored in the adapter and in mText, so both lists stay in step.
                String shareText = shareText(adapterCategoryProductList.mList.get(count));
                adapterCategoryProductList.mTextList.add(shareText);
                mText.add(shareText);
            }
        } else {
            // Unchecking clears the fragment's and adapter's lists and every product's selection flag.
            imageUriArray = new ArrayList<>();
            mText = new ArrayList<>();
            adapterCategoryProductList.mImageValueList = new ArrayList<>();
            adapterCategoryProductList.mTextList = new ArrayList<>();
            for (int count = 0; count < adapterCategoryProductList.mList.size(); count++) {
                adapterCategoryProductList.mList.get(count).setIsSelected(false);
            }
        }
        // Refreshes every row so the checkboxes reflect the new selection flags.
        adapterCategoryProductList.notifyDataSetChanged();
    }

    /**
     * Method for converting the product details to text for sharing
     */
    private String shareText(Product product) {

        // Builds one "label: value" line per non-empty field; null or blank fields are left out,
        // so a product with no data gives an empty string.
        String shareText = "";

        if (product.getShortName() != null && !product.getShortName().equals("")) {
            shareText += getActivity().getString(R.string.product_name_head) + ": " + product.getShortName() + "\n";
        }
        if (product.getProductCode() != null && !product.getProductCode().equals("")) {
            shareText += getActivity().getString(R.string.code) + ": " + product.getProductCode() + "\n";
        }
        if (product.getCatgoryName() != null && !product.getCatgoryName().equals("")) {
            shareText += getActivity().getString(R.string.category) + ": " + product.getCatgoryName() + "\n";
        }
        if (product.getProductAlise() != null && !product.getProductAlise().equals("")) {
            shareText += getActivity().getString(R.string.alias) + ": " + product.getProductAlise() + "\n";
        }
        // Sort order is included whenever it is non-null, including zero.
        if (product.getSortOrder() != null) {
            shareText += getActivity().getString(R.string.sort_order) + ": " + product.getSortOrder() + "\n";
        }
        // Weight is left out when null or zero; DecimalFormat drops a trailing decimal point, and
        // grouping commas are removed, e.g. 1234.5 formats as "1,234.5" in an English locale and
        // becomes "1234.5".
        if (product.getWeight() != null && product.getWeight() != 0) {
            DecimalFormat decimalFormat = new DecimalFormat();
            decimalFormat.setDecimalSeparatorAlwaysShown(false);
            String productWeightValue = decimalFormat.format(product.getWeight());
            if (productWeightValue.contains(",")) {
                productWeightValue = productWeightValue.replace(",", "");
            }
            shareText += getActivity().getString(R.string.weight_in_kg) + ": " + productWeightValue + "\n";
        }
        if (product.getUnitOfMeasurement() != null && !product.getUnitOfMeasurement().equals("")) {
            shareText += getActivity().getString(R.string.unit_of_measuremnet) + ": " + product.getUnitOfMeasurement() + "\n";
        }
        if (product.getOtherUom() != null && !product.getOtherUom().equals("")) {
            shareText += getActivity().getString(R.string.other_uom_hint) + ": " + product.getOtherUom() + "\n";
        }

        // The low-stock value from the database is turned into text, and a value that renders as
        // "0.0" is left out, so only a set minimum quantity is shown.
        String minimumQty = String.valueOf(mDatabaseHandler.getLowStockValue(product.getProductCode(), product.getShortName()));
        if (minimumQty != null && !minimumQty.equals("") && !minimumQty.equals("0.0")) {
            DecimalFormat decimalFormat = new DecimalFormat();
            decimalFormat.setDecimalSeparatorAlwaysShown(false);
            // Parsed back into a Double so DecimalFormat can format it, dropping the decimal point
            // when there is no fraction, e.g. "5.0" is shown as "5".
            shareText += getActivity().getString(R.string.min_qty_visibility) + ": " + decimalFormat.format(Double.valueOf(minimumQty)) + "\n";
        }
        return shareText;
    }

}
