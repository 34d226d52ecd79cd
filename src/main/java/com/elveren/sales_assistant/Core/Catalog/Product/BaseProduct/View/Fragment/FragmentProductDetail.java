/*
 * Shows one stored product on a detail screen and lets the user edit, delete, share, favorite or
 * upload it. onCreateView inflates the layout and runs onCreate, which binds views and builds view
 * models; getBundleData then loads the product named by the argument id and fills every section.
 * Row visibility is set in two passes: getDefaultData hides rows the saved column choice leaves
 * out, then showAllProductData hides rows whose value is empty. The click, share, delete, favorite
 * and upload handlers reuse fields that getBundleData fills, such as code, name, productList and
 * destinationPathList, so they rely on it having run.
 */
package com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.View.Fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.FileProvider;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.Catalog.Category.ViewModel.CategoryViewModel;
import com.elveren.sales_assistant.Core.Catalog.Product.Attributes.AttributeViewModel;
import com.elveren.sales_assistant.Core.Catalog.Product.Attributes.Model.AttributeModel;
import com.elveren.sales_assistant.Core.Catalog.Product.Attributes.Model.Entity.ProductAdditionalAttribute;
import com.elveren.sales_assistant.Core.Catalog.Product.Attributes.View.Adapter.ProductAttributeDetailAdapter;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.CustomerGroupPrice;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.GroupName;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.ImageDetail;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.WishList;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.View.Adapter.AdapterAddProductToWishList;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.View.Adapter.AdapterCustGroupPrice;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.View.Adapter.AdapterProdImageThumbnail;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.View.Adapter.ProductImageDetailAdapter;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.Customer.ViewModel.CustomerViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Import_Export.Model.Entity.SetGetFailedEntries;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment.RecyclerViewClickListener;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Setting.ViewModel.SettingViewModel;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.Core.Util.Helper;
import com.elveren.sales_assistant.Core.Util.ImageSlidingIndicator.ImageSpringIndicator;
import com.elveren.sales_assistant.R;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;

import rx.subscriptions.CompositeSubscription;

public class FragmentProductDetail extends Fragment implements View.OnClickListener {

    /**
     * The constant progressDialog.
     */
    public static ProgressDialog progressDialog;

    /*TextView defining*/
    private Button btnShare;
    private Button btnEdit;
    private Button btnDelete;
    private CoordinatorLayout coordinatorLayout;
    TextView tvName;
    TextView tvCode;
    TextView tvCategory;
    TextView tvBarcode;
    TextView tvAlias;
    TextView tvSortOrder;
    TextView tvWeight;
    TextView tvVolume;
    TextView tvUnit;
    TextView tvOtherUnit;
    TextView tvMinimumQty;
    TextView tvStockLeftQty;
    TextView tvStockLeftStatus;
    TextView tvTaxStatusTitle;
    TextView tvTaxStatusClass;
    TextView tvProdDescription;
    private LinearLayout llStockStatusMain;
    private LinearLayout llAttributeDetail;
    private LinearLayout llProdInfo;
    private LinearLayout llTierPriceGroup;
    private LinearLayout llTaxStatusMain;
    private LinearLayout llProdDescriptionMain;
    private Button btnProdInfoTitle;
    private Button btnTierPriceTitle;
    private Button btnProdAttributeTitle;
    TextView tvPriceTitle;
    TextView tvPrice;
    TextView tvSavedPercentage;
    private CardView cvSavedPercentage;
    TextView tvSavedPrice;
    private LinearLayout llSavedPriceMain;
    TextView tvSpecialPrice;
    private LinearLayout llSpecialPriceMain;

    /*CardView & LinearLayout defining*/
    private CardView cvProdPrices;
    private LinearLayout mLlProdPriceMain;
    private CardView cvProdAttributeMain;
    private LinearLayout llProdAttributeMain;
    private CardView cvProdDetailImages;
    private LinearLayout llProductImageLayout;
    private LinearLayout llProdAttributeList;
    private CardView cvTierPriceGroup;
    private LinearLayout llTierPriceMain;
    private CardView cvProdInfo;
    private CardView cvProdDescription;
    private RecyclerView rvProductImageThumbnail;
    private LinearLayout mLlCategoryLayout;
    private LinearLayout llProdName;
    private LinearLayout mLlCodeLayout;
    private LinearLayout mLlBarcodeLayout;
    private LinearLayout mLlAliasLayout;
    private LinearLayout mLlSortOrderLayout;
    /**
     * Static, so any code reading this field sees the pager from the most recently created
     * instance of this fragment; initViews reassigns it each time the view is created.
     */
    public static ViewPager vpProdImage;
    private LinearLayout mLlWeightLayout;
    private LinearLayout mLlVolumeLayout;
    private LinearLayout mLlUnitLayout;
    private LinearLayout mLlOtherUnit;
    private LinearLayout mLlMinimumQty;
    private ImageView mImageUrl;
    private RecyclerView rvTierPriceGroup;

    /*Adapter defining*/
    private AdapterAddProductToWishList adapterAddProductToWishList;

    /*ViewModel defining*/
    private ProductViewModel objProductViewModel;
    private ExtraViewModel objExtraViewModel;
    private AttributeViewModel attributeViewModel;
    private AttributeModel attributeModel;
    private ShoppingCart mShoppingCart;
    private SetGetConfig configurationData;

    /**
     * Current stock as text, made by String.valueOf of the database value. stockStatus and
     * showAllProductData treat null, "" and "0.0" as out of stock, and createPostRequestForProduct
     * sends this text as stock_quantity.
     */
    String qty = "";
    String stockStatus = "";
    private Helper helper;
    private FragmentHelper mFragmentHelper;
    /**
     * Image entries built from the product's image attributes in showAllProductData. The pager,
     * the thumbnail strip and shareTextAndImage all read this same list. It is created in
     * initVariable, which onCreate runs before getBundleData fills it.
     */
    private ArrayList<ImageDetail> destinationPathList;
    /*ArrayList defining*/
    private ArrayList<WishList> wishListArray;
    private ArrayList<String> mSelectedIds;
    Float defaultRate;
    String currencySymbol;
    private JSONObject firstObj;
    String productType;
    String taxStatus;
    String taxClassName;
    private Integer taxClassId;
    /**
     * Attributes kept for this product after the column filter in getBundleData. The same list is
     * passed to deleteProductAttributes when the product is deleted.
     */
    private ArrayList<ProductAdditionalAttribute> productAdditionalAttribute;
    private SetGetConfig mConfigurationData;
    /**
     * The Wish list select dialog.
     */
    public Dialog wishListSelectDialog;

    private ArrayList<GroupName> tierGroupList;
    private Bundle mBundle;
    public static String rate = "";
    /**
     * mColumns holds the saved detail-column choice as a bracketed, comma-separated string. It is
     * parsed by dropping the brackets, splitting on commas and trimming, so "[Code/Model, Rate]"
     * yields "Code/Model" and "Rate". An empty string means no choice is saved, and then nothing
     * is filtered.
     */
    String mColumns = "", data = "", dataCode = "";
    /**
     * Short product name. Being static, it holds the value loaded by the most recent getBundleData
     * across all instances. It is used in the share text, the image adapters, the wishlist entries
     * and the inventory lookup.
     */
    public static String name = null;
    private SettingViewModel mObjSettingViewModel;
    /**
     * Set once a non-image attribute other than Description passes the column filter; the
     * attribute card is only made visible when this is true.
     */
    private Boolean mAttributePresent = false;
    /**
     * True when no column choice is saved or when "Tier Pricing" is chosen. setTierPrice shows the
     * tier price card only when this is set, so getDefaultData must run before setTierPrice.
     */
    private Boolean mTierPricePresent = false;

    Integer sortOrder = null;
    Integer productId = null;
    Integer position = null;

    Float productWeight = null;
    String isUpdate = null, category = null, code = null, barcode = null, alias = null, unit = null, otherUnit = null, minimumQty = "";
    Float productVolume;
    private Product productList;
    /**
     * Text form of the product's special price from String.valueOf, so "0.0" means no special
     * price in showAllProductData. editProduct parses it back with Float.parseFloat.
     */
    public static String specialPrice;
    Float costPrice;
    private DatabaseHandler objDatabaseHandler;
    public static int windowWidth;
    Boolean isFavorite = false;
    private View rootView;
    private CategoryViewModel objCategoryViewModel;
    /**
     * Label passed to both image adapters to tell them which screen the images are shown on.
     */
    private final String imageFrom = "Product Detail";
    ImageButton ibFavorite;


    /**
     * Inflation must come before onCreate, because initViews looks up every view inside rootView.
     * setHasOptionsMenu then lets onCreateOptionsMenu run, and that method reads
     * mConfigurationData, which onCreate has already loaded.
     */
    @SuppressWarnings("all")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_product_detail_new, container, false);
        setActionBar();
        onCreate();
        setHasOptionsMenu(true);

        return rootView;
    }

    /**
     * Sets up the host activity's action bar for this screen: up arrow on, custom view off, title
     * shown. The activity is reached through the static MainActivity.instance, so that instance
     * must be set before this fragment is created.
     */
    private void setActionBar() {
        ActionBar actionBar = MainActivity.instance.getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(getString(R.string.product_detail));
        MainActivity.instance.getSupportActionBar().setTitle(getString(R.string.product_detail));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Guest mode hides only add_payment; upload_icon and setting stay visible in both
        // branches. findItem returns null for an id the inflated menu does not contain.
        if (mConfigurationData.getGuestModeConfiguration()) {
            menu.findItem(R.id.upload_icon).setVisible(true);
            menu.findItem(R.id.add_payment).setVisible(false);
            menu.findItem(R.id.setting).setVisible(true);
        } else {
            menu.findItem(R.id.upload_icon).setVisible(true);
            menu.findItem(R.id.add_payment).setVisible(true);
            menu.findItem(R.id.setting).setVisible(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Every item returns true below, whether it is handled or not. add_payment opens the "Add
        // New Product" screen with no bundle. setting opens the detail config dialog with this
        // screen's arguments. upload_icon first runs a connection check.
        switch (item.getItemId()) {
            case  R.id.add_payment:
                mFragmentHelper.navigateView("Add New Product", null);
                break;
            case R.id.setting:
                FragmentManager fm = MainActivity.instance.getSupportFragmentManager();
                FragmentProductDetailConfig mFragmentProductDetailConfig = new FragmentProductDetailConfig();
                mFragmentProductDetailConfig.setArguments(mBundle);
                mFragmentProductDetailConfig.show(fm, "Product Detail Config");
                break;
            case R.id.upload_icon:
                // uploadProductApi reads FragmentHelper.isConnectedToInternet, so it runs once this
                // check has finished.
                mFragmentHelper.new ConnectionTask() {
                    @Override
                    protected void onPostExecute(Boolean result) {
                        super.onPostExecute(result);
                        uploadProductApi();
                    }
                }.execute();
                break;

        }

        return true;
    }

    /*initialize objects*/
    private void onCreate() {
        // The order matters. Views must exist before anything sets them, and view models must
        // exist before getBundleData queries them. destinationPathList must exist before
        // showAllProductData appends to it. setTierPrice and setFavorite come last because they
        // read code and mTierPricePresent, which getBundleData and getDefaultData set.
        initViews();
        initObjects();
        initVariable();
        getBundleData();
        setClickListener();
        setTierPrice();
        setFavorite();
    }

    private void setFavorite() {

        // The heart's drawable also serves as the favorite flag. onClick compares the button
        // background with favourites_00 to choose between removing and adding, so this code must
        // use the same two drawables. A product code found in a wishlist gets favourites_00.
        if(objProductViewModel.checkIfWishlistProductCodeExist(code)){
            ibFavorite.setBackground(getActivity().getResources().getDrawable(R.drawable.favourites_00));
        }else{
            ibFavorite.setBackground(getActivity().getResources().getDrawable(R.drawable.favourites_0));
        }

    }

    private void initVariable() {
        destinationPathList = new ArrayList<>();
    }

    /**
     * All these buttons go to this fragment's onClick, which switches on the view id.
     */
    private void setClickListener() {
        btnEdit.setOnClickListener(this);
        btnDelete.setOnClickListener(this);
        btnTierPriceTitle.setOnClickListener(this);
        btnProdInfoTitle.setOnClickListener(this);
        btnProdAttributeTitle.setOnClickListener(this);
        btnShare.setOnClickListener(this);
        ibFavorite.setOnClickListener(this);
    }

    private void initObjects() {
        SettingViewModel viewModel = new SettingViewModel(MainActivity.instance);
        viewModel.setKey("Guest Mode");
        configurationData = viewModel.get();
        mFragmentHelper = new FragmentHelper(getActivity());
        objDatabaseHandler = new DatabaseHandler(getActivity());
        configurationData = new SetGetConfig();

        attributeViewModel = new AttributeViewModel(getActivity());
        attributeModel = new AttributeModel(getActivity());
        objExtraViewModel = new ExtraViewModel(getActivity());
        objProductViewModel = new ProductViewModel(getActivity());
        objCategoryViewModel = new CategoryViewModel(getActivity());
        mShoppingCart = new ShoppingCart(MainActivity.instance);

        mObjSettingViewModel = new SettingViewModel(getActivity());
        // mConfigurationData comes from this setting view model's get(), and it is the object
        // onCreateOptionsMenu checks for guest mode.
        mConfigurationData = new SetGetConfig();
        mConfigurationData = mObjSettingViewModel.get();
        helper = new Helper();
        wishListArray = new ArrayList<>();
    }

    private void initViews() {
        btnEdit = (Button) rootView.findViewById(R.id.btn_edit);
        btnDelete = (Button) rootView.findViewById(R.id.btn_delete);
        btnShare = (Button) rootView.findViewById(R.id.btn_Share);
        tvCategory = (TextView) rootView.findViewById(R.id.tv_Category);
        tvName = (TextView) rootView.findViewById(R.id.tv_Name);
        ibFavorite = (ImageButton)  rootView.findViewById(R.id.ib_favorite_prod_detail);
        // The heart starts unmarked; setFavorite replaces the drawable once the product code is
        // known.
        ibFavorite.setBackground(getResources().getDrawable(R.drawable.favourites_0));
        tvCode = (TextView) rootView.findViewById(R.id.tv_code);
        tvBarcode = (TextView) rootView.findViewById(R.id.tv_barcode);
        tvAlias = (TextView) rootView.findViewById(R.id.tv_alias);
        tvSortOrder = (TextView) rootView.findViewById(R.id.tv_sort_order);
        tvWeight = (TextView) rootView.findViewById(R.id.tv_net_weight);
        tvVolume = (TextView) rootView.findViewById(R.id.tv_net_volume);
        tvPriceTitle = (TextView) rootView.findViewById(R.id.tv_price_title);
        tvPrice = (TextView) rootView.findViewById(R.id.tv_price);
        tvSavedPercentage = (TextView) rootView.findViewById(R.id.tv_saved_percentage);
        cvSavedPercentage = (CardView) rootView.findViewById(R.id.cv_saved_percentage);
        tvSavedPrice = (TextView) rootView.findViewById(R.id.tv_saved_price);
        llSavedPriceMain = (LinearLayout) rootView.findViewById(R.id.ll_saved_price_main);
        tvSpecialPrice = (TextView) rootView.findViewById(R.id.tv_special_price);
        tvUnit = (TextView) rootView.findViewById(R.id.tv_unit);
        tvOtherUnit = (TextView) rootView.findViewById(R.id.tv_other_unit);
        tvMinimumQty = (TextView) rootView.findViewById(R.id.tv_min_stock);
        llStockStatusMain = (LinearLayout) rootView.findViewById(R.id.ll_stock_status_main);
        tvStockLeftQty = (TextView) rootView.findViewById(R.id.tv_stock_left_qty);
        tvStockLeftStatus = (TextView) rootView.findViewById(R.id.tv_stock_left_status);
        cvProdDescription = (CardView) rootView.findViewById(R.id.cv_prod_description);
        llProdDescriptionMain = (LinearLayout) rootView.findViewById(R.id.ll_prod_description_main);
        tvProdDescription = (TextView) rootView.findViewById(R.id.tv_prod_description);

        // The rows bound here must exist before getDefaultData runs, because its handleVisibility
        // and setImageArrayList toggle them.
        initLinearLayout();
        cvProdPrices = (CardView) rootView.findViewById(R.id.cv_prod_prices);
        llSpecialPriceMain = (LinearLayout) rootView.findViewById(R.id.ll_special_price_main);

        cvProdDetailImages = (CardView) rootView.findViewById(R.id.cv_prod_detail_images);
        vpProdImage = (ViewPager) rootView.findViewById(R.id.vp_prod_image);
        rvProductImageThumbnail = (RecyclerView) rootView.findViewById(R.id.rv_product_image_thumbnail);
        mImageUrl = (ImageView) rootView.findViewById(R.id.img_url);

        cvProdAttributeMain = (CardView) rootView.findViewById(R.id.cv_prod_attribute);
        llProdAttributeMain = (LinearLayout) rootView.findViewById(R.id.ll_prod_attribute_main);
        llProdAttributeList = (LinearLayout) rootView.findViewById(R.id.ll_prod_attribute_list);
        llAttributeDetail = (LinearLayout) rootView.findViewById(R.id.attribute_detail);
        btnProdAttributeTitle = (Button) rootView.findViewById(R.id.btn_prod_attribute_title);

        cvTierPriceGroup = (CardView) rootView.findViewById(R.id.cv_tier_price_group);
        llTierPriceMain = (LinearLayout) rootView.findViewById(R.id.ll_tier_price_main);
        btnTierPriceTitle = (Button) rootView.findViewById(R.id.btn_tier_price_title);
        llTierPriceGroup = (LinearLayout) rootView.findViewById(R.id.ll_tier_price_group);
        rvTierPriceGroup = (RecyclerView) rootView.findViewById(R.id.rv_tier_price_group);

        cvProdInfo = (CardView) rootView.findViewById(R.id.cv_prod_info);
        llProdInfo = (LinearLayout) rootView.findViewById(R.id.ll_prod_info);
        btnProdInfoTitle = (Button) rootView.findViewById(R.id.btn_prod_info_title);
        tvTaxStatusClass = (TextView) rootView.findViewById(R.id.tv_tax_status_class);
        llTaxStatusMain = (LinearLayout) rootView.findViewById(R.id.ll_tax_status_main);
        tvTaxStatusTitle = (TextView) rootView.findViewById(R.id.tv_tax_status_title);

    }

    /**
     * Binds the per-field rows of the info card and the price and image containers.
     * showAllProductData hides these rows when their values are empty, and getDefaultData hides
     * them when their columns are not chosen.
     */
    private void initLinearLayout() {
        //Prod. Info Layout
        mLlCategoryLayout = (LinearLayout) rootView.findViewById(R.id.llCategoryLayout);
        llProdName = (LinearLayout) rootView.findViewById(R.id.ll_product_name);
        mLlCodeLayout = (LinearLayout) rootView.findViewById(R.id.llCodeLayout);
        mLlBarcodeLayout = (LinearLayout) rootView.findViewById(R.id.llBarcodeLayout);
        mLlAliasLayout = (LinearLayout) rootView.findViewById(R.id.llAliasLayout);
        mLlSortOrderLayout = (LinearLayout) rootView.findViewById(R.id.llSortOrderLayout);
        mLlMinimumQty = (LinearLayout) rootView.findViewById(R.id.llMinimumStock);
        mLlUnitLayout = (LinearLayout) rootView.findViewById(R.id.llUnitLayout);
        mLlOtherUnit = (LinearLayout) rootView.findViewById(R.id.llOtherUnit);
        mLlVolumeLayout = (LinearLayout) rootView.findViewById(R.id.llVolumeLayout);
        mLlWeightLayout = (LinearLayout) rootView.findViewById(R.id.llWeightLayout);
        mLlProdPriceMain = (LinearLayout) rootView.findViewById(R.id.ll_prod_price_main);
        llProductImageLayout = (LinearLayout) rootView.findViewById(R.id.llProductImage);
    }

    /*get selected product data*/
    public void getBundleData() {
        // With no arguments nothing loads, and the screen keeps its layout defaults.
        // getDefaultData runs first, so the column choice hides rows before showAllProductData
        // hides the empty ones. Each product value is copied into a field because the click,
        // share, delete and upload handlers read those fields later. Any exception is printed and
        // stops the load at the point where it happened.
        try {
            mBundle = getArguments();
            if (mBundle != null) {
                getDefaultData();
                isUpdate = mBundle.getString("flag");
                productId = mBundle.getInt("id");
                position = mBundle.getInt("position");
                productList = new Product();
                // Bundle.getInt returns 0 when "id" is missing, so in that case the product loaded
                // is whatever getDetails returns for 0.
                productList = objProductViewModel.getDetails(productId);

                category = productList.getCatgoryName();
                name = productList.getShortName();
                productWeight = productList.getWeight();
                sortOrder = productList.getSortOrder();
                defaultRate = productList.getProductRate();
                costPrice = productList.getCostPrice();
                alias = productList.getProductAlise();
                code = productList.getProductCode();
                productVolume = productList.getVolume();
                // The barcode is looked up separately by product code, not read from the product
                // object.
                barcode = objProductViewModel.getBarcodeForCode(code);
                unit = productList.getUnitOfMeasurement();
                otherUnit = productList.getOtherUom();
                specialPrice = String.valueOf(productList.getSpecialPrice());
                productType = productList.getProductType();
                taxStatus = productList.getTaxStatus();
                taxClassName = productList.getTaxClass();
                taxClassId = productList.getTaxClassId();
                currencySymbol = objExtraViewModel.getActiveCurrency().getCurrencySymbol();
                // Stock and low-stock values are both looked up by product code together with
                // short name.
                qty = String.valueOf(objDatabaseHandler.getStockValue(productList.getProductCode(), productList.getShortName()));
                minimumQty = String.valueOf(objDatabaseHandler.getLowStockValue(productList.getProductCode(), productList.getShortName()));
                productAdditionalAttribute = new ArrayList<>();

                // Attributes are only gathered for a non-blank code, since they are looked up by
                // the trimmed code. Otherwise productList keeps the attributes getDetails gave it,
                // and productAdditionalAttribute stays empty.
                if (productList.getProductCode() != null && !productList.getProductCode().trim().equals("")) {
                    attributeModel.setKey("Product Attributes");
                    ArrayList<Integer> ids = attributeViewModel.getProductId(productList.getProductCode().trim());
                    // The same saved column string that getDefaultData read, loaded again here for
                    // the attribute filter.
                    mColumns = mShoppingCart.getDefaultDataTempForProductDetail();

                    if (ids != null && ids.size() != 0) {
                        for (int count = 0; count < ids.size(); count++) {
                            // Keys "Image URL" and "Image" skip the filter. When a choice is
                            // saved, a Description or other key is kept once for each column entry
                            // it matches; when none is saved, every key is kept. Only
                            // non-Description keys set mAttributePresent. Example: with columns
                            // "[Color, Size]" and keys Color, Weight and Image, Color is kept and
                            // sets the flag, Weight is dropped, and Image is kept.
                            if (!objProductViewModel.getProductAttributes(ids.get(count)).getKey().equals("Image URL") && !objProductViewModel.getProductAttributes(ids.get(count)).getKey().equals("Image")) {   //image attributes are added without the column filter
                                if (objProductViewModel.getProductAttributes(ids.get(count)).getKey().equals("Description")) {
                                    // Description never sets mAttributePresent, so for a product
                                    // whose only kept attribute is Description the attribute card
                                    // stays hidden.
                                    if (!mColumns.equalsIgnoreCase("")) {
                                        String columnsText = mColumns.replace("[", "");
                                        columnsText = columnsText.replace("]", "");
                                        ArrayList<String> arrayList = new ArrayList<>(Arrays.asList(columnsText.split(",")));
                                        for (int counter = 0; counter < arrayList.size(); counter++) {
                                            if ((objProductViewModel.getProductAttributes(ids.get(count)).getKey()).equals(arrayList.get(counter).trim())) {
                                                productAdditionalAttribute.add(objProductViewModel.getProductAttributes(ids.get(count)));
                                            }
                                        }
                                    } else {
                                        productAdditionalAttribute.add(objProductViewModel.getProductAttributes(ids.get(count)));
                                    }
                                } else {
                                    if (!mColumns.equals("")) {
                                        String columnsText = mColumns.replace("[", "");
                                        columnsText = columnsText.replace("]", "");
                                        ArrayList<String> arrayList = new ArrayList<>(Arrays.asList(columnsText.split(",")));
                                        for (int counter = 0; counter < arrayList.size(); counter++) {
                                            if ((objProductViewModel.getProductAttributes(ids.get(count)).getKey()).equals(arrayList.get(counter).trim())) {

                                                productAdditionalAttribute.add(objProductViewModel.getProductAttributes(ids.get(count)));
                                                mAttributePresent = true;
                                            }
                                        }
                                    } else {
                                        mAttributePresent = true;
                                        productAdditionalAttribute.add(objProductViewModel.getProductAttributes(ids.get(count)));
                                    }
                                }
                            } else {
                                // Image attributes are kept whatever the column choice, so that
                                // showAllProductData can build the image list from them.
                                productAdditionalAttribute.add(objProductViewModel.getProductAttributes(ids.get(count)));
                            }

                        }
                    }
                    // setPrductAttributes reads the list back from productList, so this replaces
                    // whatever attributes getDetails loaded.
                    productList.setProductAttributes(productAdditionalAttribute);
                }
                // This runs inside the same null check, so views are only filled when arguments
                // were present.
                setDetailData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /*get product detail data*/
    private void setDetailData() {
        // A NumberFormatException from parsing qty, minimumQty or specialPrice stops
        // showAllProductData where it happens. The sections after that point, including images and
        // attributes, then keep their layout defaults.
        try {
            showAllProductData();

        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

/**
 * Three checks run in order, and each failure shows a toast and sends nothing: at least one store
 * is saved, the active store has a non-empty URL, and the connectivity flag is set by the
 * ConnectionTask that onOptionsItemSelected runs first. The view model and the database handler
 * are rebuilt on MainActivity.instance.
 */
private void uploadProductApi(){
    objProductViewModel = new ProductViewModel(MainActivity.instance);
    objDatabaseHandler = new DatabaseHandler(MainActivity.instance);
    if (objDatabaseHandler.getAllStoreData().size() > 0) {
        String store_url = objDatabaseHandler.getActiveStore().getStoreUrl();
        if (store_url != null && !store_url.equals("")) {
            if (FragmentHelper.isConnectedToInternet) {

                initViewModelForProduct();
            } else {
                Toast.makeText(getActivity(), "Please connect to internet.", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getActivity(), "Something went wrong.", Toast.LENGTH_SHORT).show();

        }
    }else{
        Toast.makeText(getActivity(), R.string.store_config_toast, Toast.LENGTH_SHORT).show();
    }
}

    private void initViewModelForProduct() {

        // The request is built from productList and qty as they stand at this moment. A fresh view
        // model gets a new CompositeSubscription, the request, the product and an empty
        // failed-entries list before uploadProductDataToWooCommerce starts the upload.
        String request = createPostRequestForProduct();

        CompositeSubscription compositeSubscription = new CompositeSubscription();
        objProductViewModel = new ProductViewModel(compositeSubscription, getContext());
        objProductViewModel.setRequest(request);
        objProductViewModel.setProduct(productList);
        objProductViewModel.setFailedEntriesList(new ArrayList<SetGetFailedEntries>());
        objProductViewModel.uploadProductDataToWooCommerce();
    }

    /**
     * Shows the success toast and nothing else; none of its arguments are read.
     */
    public void handleJsonResponse(Pair<String, Integer> jsonObjectProductPair, ArrayList<SetGetFailedEntries> failedEntriesList, Product mProduct) {
        Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.product_uploaded_Success), Toast.LENGTH_SHORT).show();
    }

    private boolean hasSpecialPrice() {
        // Works on the text form of the value. A special price of 0.0 gives "0.0" and a null gives
        // "null", and both return false; 12.5 gives "12.5", which returns true.
        String value = String.valueOf(productList.getSpecialPrice());
        return !value.equals("0.0") && !value.equals("null");
    }

    /*stock status is taken from the current stock quantity*/
    private String stockStatus(String qtyStatus) {

        // The result depends only on the qty field; the argument is not read. The same value is
        // also stored in the stockStatus field. Example: qty "5.0" gives "instock", and "0.0"
        // gives "outofstock".
        if (qty == null || qty.equals("") || qty.equals("0.0")) {
            stockStatus = "outofstock";
        }else{
            stockStatus = "instock";
        }

        return stockStatus;
    }

    /**
     * Builds the product JSON by joining strings. Name, sku and category name go through
     * JSONObject.quote, which escapes them and adds the quotes; the other values are placed inside
     * literal quotes. With rate 100.0 and special price 80.0, price and sale_price are "80.0" and
     * regular_price is "100.0". With no special price, price is "100.0" and sale_price is empty.
     * Type is always simple, status pending, and stock managed.
     */
    private String createPostRequestForProduct() {
        String request = "{" +
                "\"name\":" + JSONObject.quote(String.valueOf(productList.getShortName())) + " ," +
                "    \"type\":\"simple\" ," +
                "    \"status\":\"pending\"," +
                "    \"catalog_visibility\": \"visible\"," +
                "    \"description\": \"\"," +
                "    \"short_description\": \"\"," +
                "    \"sku\": " + JSONObject.quote(String.valueOf(productList.getProductCode())) + " ," +
                "    \"price\": \"" + (hasSpecialPrice() ? String.valueOf(productList.getSpecialPrice()) : String.valueOf(productList.getProductRate())) + "\" ," +
                "    \"regular_price\":\"" + productList.getProductRate()+ "\" ," +
                "    \"sale_price\": \"" + (hasSpecialPrice() ? String.valueOf(productList.getSpecialPrice()) : "") + "\" ," +
                "    \"purchase_price\":\"" + productList.getCostPrice()+ "\" ," +
                "    \"manage_stock\": \"1\"," +
                "    \"stock_quantity\": \"" + qty+ "\" ," +
                "    \"stock_status\":\"" + stockStatus(stockStatus)+ "\" ," +
                "    \"weight\": \"" + productList.getWeight()+ "\" ," +
                "    \"categories\": [{\"id\": \"1\"," +
                "    \"name\":" + JSONObject.quote(String.valueOf(productList.getCatgoryName())) + " ,\"slug\": \"\"}]," +
                "    \"tags\": \"\"," +
                "    \"images\": [{\"src\": \"https://s3.us-east-2.amazonaws.com/shdhs.org/2018/01/No-image-available.jpg\"}]" +
                "}";


        // Logs the whole request under the tag request1.
        Log.d("request1" ,""+request);

        return request;

    }

    /*build share text of product detail*/
    @SuppressWarnings({"ConstantConditions", "IfCanBeSwitch"})
    private String shareText() {
        // Builds the share text as one "label: value" line per non-empty field, in a fixed order.
        // If every field is empty it returns an empty string, and onClick then shares nothing.
        String str = "";
        if (name != null && !name.equals("")) {
            str = str + getActivity().getString(R.string.product_name_head) + ": " + name + "\n";
        }
        if (code != null && !code.equals("")) {
            str = str + getActivity().getString(R.string.code) + ": " + code + "\n";
        }
        if (category != null && !category.equals("")) {
            str = str + getActivity().getString(R.string.category) + ": " + category + "\n";
        }
        if (alias != null && !alias.equals("")) {
            str = str + getActivity().getString(R.string.alias) + ": " + alias + "\n";
        }
        if (sortOrder != null) {
            str = str + getActivity().getString(R.string.sort_order) + ": " + sortOrder + "\n";
        }
        if (productWeight != null && productWeight != 0) {
            // DecimalFormat drops a trailing ".0" and may add grouping separators, which are then
            // removed. For example, 1234.5 formats as "1,234.5" in a locale that groups with
            // commas and becomes "1234.5". A zero weight is left out, the same as a missing one.
            DecimalFormat mDecimalFormat = new DecimalFormat();
            mDecimalFormat.setDecimalSeparatorAlwaysShown(false);
            String productWeightValue = mDecimalFormat.format(productWeight);
            if (productWeightValue.contains(",")) {
                productWeightValue = productWeightValue.replace(",", "");
            }
            str = str + getActivity().getString(R.string.weight_in_kg) + ": " + productWeightValue + "\n";
        }
        if (unit != null && !unit.equals("")) {
            str = str + getActivity().getString(R.string.unit_of_measuremnet) + ": " + unit + "\n";
        }
        if (otherUnit != null && !otherUnit.equals("")) {
            str = str + getActivity().getString(R.string.other_uom_hint) + ": " + otherUnit + "\n";
        }
        // A minimumQty of "0.0" counts as no minimum; "3.0" is shown as "3".
        if(minimumQty != null && !minimumQty.equals("") && !minimumQty.equals("0.0")){
            DecimalFormat mDecimalFormat = new DecimalFormat();
            mDecimalFormat.setDecimalSeparatorAlwaysShown(false);
            str = str + getActivity().getString(R.string.min_qty_visibility) + ": " + mDecimalFormat.format(Double.valueOf(minimumQty)) + "\n";
        }
        return str;
    }

    /*set details of product*/
    private void showAllProductData() {
        // This runs after getDefaultData has already hidden the unchosen rows. This method only
        // hides the per-field rows and never shows them, so a row appears only when its column is
        // chosen (or no choice is saved) and its value is non-empty.
        DecimalFormat mDecimalFormat = null;
        String str = "";


        if (name != null && !name.equals("")) {
            tvName.setText(name);
        } else {
            llProdName.setVisibility(View.GONE);
        }


        if (code != null && !code.equals("")) {
            String convertedCode = code;
            tvCode.setText(convertedCode);
            llProdInfo.setVisibility(View.VISIBLE);
        } else {
            mLlCodeLayout.setVisibility(View.GONE);
        }

        // An empty category hides the whole llProdInfo, but every later non-empty field makes it
        // visible again, so its final state depends on the fields that come after this one. If
        // code is the only value, llProdInfo still ends up hidden.
        if (category != null && !category.equals("")) {
            tvCategory.setText(category);
            llProdInfo.setVisibility(View.VISIBLE);
        } else {
            mLlCategoryLayout.setVisibility(View.GONE);
            llProdInfo.setVisibility(View.GONE);
        }
        if (barcode != null && !barcode.equals("")) {
            String convertedBarcode = barcode;
            tvBarcode.setText(convertedBarcode);
            llProdInfo.setVisibility(View.VISIBLE);
        } else {
            mLlBarcodeLayout.setVisibility(View.GONE);
        }
        if (alias != null && !alias.equals("")) {
            tvAlias.setText(alias);
            llProdInfo.setVisibility(View.VISIBLE);
        } else {
            mLlAliasLayout.setVisibility(View.GONE);
        }
        if (sortOrder != null) {
            tvSortOrder.setText(String.valueOf(sortOrder));
            llProdInfo.setVisibility(View.VISIBLE);
        } else {
            mLlSortOrderLayout.setVisibility(View.GONE);
        }

        // Same formatting as in shareText: 2.0 shows as "2", and grouping commas are removed.
        if (productWeight != null && productWeight != 0) {
            mDecimalFormat = new DecimalFormat();
            mDecimalFormat.setDecimalSeparatorAlwaysShown(false);
            String productWeightValue = mDecimalFormat.format(productWeight);
            if (productWeightValue.contains(",")) {
                productWeightValue = productWeightValue.replace(",", "");
            }
            tvWeight.setText(String.valueOf(productWeightValue));
            llProdInfo.setVisibility(View.VISIBLE);
        } else {
            mLlWeightLayout.setVisibility(View.GONE);
        }

        if (productVolume != null && productVolume != 0) {
            mDecimalFormat = new DecimalFormat();
            mDecimalFormat.setDecimalSeparatorAlwaysShown(false);
            String productVolumeText = mDecimalFormat.format(productVolume);
            if (productVolumeText.contains(",")) {
                productVolumeText = productVolumeText.replace(",", "");
            }
            tvVolume.setText(productVolumeText);
            llProdInfo.setVisibility(View.VISIBLE);
        } else {
            mLlVolumeLayout.setVisibility(View.GONE);
        }
        if (unit != null && !unit.equals("")) {

            tvUnit.setText(String.valueOf(unit));
            llProdInfo.setVisibility(View.VISIBLE);
        } else {
            mLlUnitLayout.setVisibility(View.GONE);
        }
        if (otherUnit != null && !otherUnit.equals("")) {
            tvOtherUnit.setText(String.valueOf(otherUnit));
            llProdInfo.setVisibility(View.VISIBLE);
        } else {
            mLlOtherUnit.setVisibility(View.GONE);
        }

        if (minimumQty != null && !minimumQty.equals("") && !minimumQty.equals("0.0")) {
            DecimalFormat mDecimalFormat1 = new DecimalFormat();
            mDecimalFormat1.setDecimalSeparatorAlwaysShown(false);
            tvMinimumQty.setText(mDecimalFormat1.format(Double.valueOf(minimumQty)));
            llProdInfo.setVisibility(View.VISIBLE);
        } else {
            mLlMinimumQty.setVisibility(View.GONE);
        }

        /*set tax status and tax class*/
        if (taxStatus != null && !taxStatus.equals("") && taxClassName != null && !taxClassName.equals("")) {
            tvTaxStatusTitle.setText(getActivity().getString(R.string.tax_title));
            tvTaxStatusClass.setText(taxStatus + " - " + taxClassName);
        } else if (taxStatus != null && taxClassName != null && (!taxStatus.equals("") || taxClassName.equals(""))
                && (!taxClassName.equals("") || taxStatus.equals(""))) {
            tvTaxStatusTitle.setVisibility(View.GONE);
            llTaxStatusMain.setVisibility(View.GONE);
        } else if (taxStatus != null && !taxStatus.equals("")) {
            tvTaxStatusTitle.setText(getActivity().getString(R.string.tax_title));
            tvTaxStatusClass.setText(taxStatus);
        } else {
            tvTaxStatusTitle.setText(getActivity().getString(R.string.tax_title));
            tvTaxStatusClass.setText(taxClassName);
        }

//set stock status product
        if (qty != null && !qty.equals("") && !qty.equals("0.0")) {
            tvStockLeftStatus.setText(R.string.stock_in_status);
            tvStockLeftStatus.setTextColor(getResources().getColor(R.color.green));
            mDecimalFormat = new DecimalFormat();
            mDecimalFormat.setDecimalSeparatorAlwaysShown(false);
            String qtyText = mDecimalFormat.format(Double.valueOf(qty));
            tvStockLeftQty.setText("(" + qtyText + " " + getString(R.string.left_) + ")");
            llStockStatusMain.setVisibility(View.VISIBLE);
        }
        else if (qty == null || qty.equals("") || qty.equals("0.0")) {
            tvStockLeftStatus.setText(R.string.stock_out_status);
            tvStockLeftStatus.setTextColor(getResources().getColor(R.color.red));
            tvStockLeftQty.setVisibility(View.GONE);
            llStockStatusMain.setVisibility(View.VISIBLE);
        } else {
            llStockStatusMain.setVisibility(View.GONE);
        }


        //price product
        if (defaultRate != null && defaultRate != 0) {
            str = currencySymbol + mFragmentHelper.getConvertedPrice(String.valueOf(defaultRate));
            tvPrice.setText(str);
            if(specialPrice != null && !specialPrice.equals("0.0")) {
                tvSpecialPrice.setVisibility(View.VISIBLE);
                llSpecialPriceMain.setVisibility(View.VISIBLE);
                llSavedPriceMain.setVisibility(View.VISIBLE);
                cvSavedPercentage.setVisibility(View.VISIBLE);

                str = currencySymbol + mFragmentHelper.getConvertedPrice(String.valueOf(defaultRate));
                tvPrice.setText(str);
                tvPrice.setPaintFlags(tvPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                tvPriceTitle.setPaintFlags(tvPriceTitle.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                str = currencySymbol + mFragmentHelper.getConvertedPrice(String.valueOf(specialPrice));
                tvSpecialPrice.setText(str);

                // Worked numbers: a rate of 100 and a special price of 80 give a saved amount of
                // 20.0 and a percentage of (80 - 100) / 100 * 100 = -20.0. Both values pass
                // through getConvertedPrice before display.
                double savedPrice = Double.valueOf(defaultRate) - Double.valueOf(specialPrice);
                str = currencySymbol + mFragmentHelper.getConvertedPrice(String.valueOf(savedPrice));
                tvSavedPrice.setText(str);

                double savedPercentge = ((Double.valueOf(specialPrice) - Double.valueOf(defaultRate)) / (Double.valueOf(defaultRate))) * 100;
                str = mFragmentHelper.getConvertedPrice(String.valueOf(savedPercentge)) + "%";
                tvSavedPercentage.setText(str);
                
            } else{
                tvSpecialPrice.setVisibility(View.GONE);
                llSpecialPriceMain.setVisibility(View.GONE);
                llSavedPriceMain.setVisibility(View.GONE);
                cvSavedPercentage.setVisibility(View.GONE);
            }
        } else{
            // Without a rate, the special and saved rows are hidden too, whatever the special
            // price is.
            mLlProdPriceMain.setVisibility(View.GONE);
            llSavedPriceMain.setVisibility(View.GONE);
            llSpecialPriceMain.setVisibility(View.GONE);
        }


        // Builds the image list from the attributes. A key containing "Image" but not "Image URL"
        // becomes a local file entry keyed "Image". A key equal to "Image URL" becomes a URL
        // entry. A key such as "Image URL 2" matches neither branch and is skipped. Each entry's
        // title is its index in the attribute list.
        for(int count = 0; count < productAdditionalAttribute.size(); count++) {
            if(productAdditionalAttribute.get(count).getKey().contains("Image")) {                      //attribute wise show file path to Destination Path List
                String path;
                if (productAdditionalAttribute.get(count).getKey().contains("Image") && !productAdditionalAttribute.get(count).getKey().contains("Image URL")) {
                        path = productAdditionalAttribute.get(count).getValue();
                        String key = "Image";
                        ImageDetail objImageDetail = new ImageDetail();
                        objImageDetail.setPath(path);
                        objImageDetail.setKey(key);
                        objImageDetail.setTitle(String.valueOf(count));
                        destinationPathList.add(objImageDetail);
                } else if (productAdditionalAttribute.get(count).getKey().equals("Image URL")) {
                    String imageURL = productAdditionalAttribute.get(count).getValue();
                    String key = "Image URL";
                    ImageDetail objImageDetail = new ImageDetail();
                    objImageDetail.setPath(imageURL);
                    objImageDetail.setKey(key);
                    objImageDetail.setTitle(String.valueOf(count));
                    destinationPathList.add(objImageDetail);
                }
            }
        }

        // These calls read destinationPathList, filled just above, and productList's attributes,
        // so they must run after the loop.
        setProductImageThumbnail();
        setPrductImage();
        setPrductAttributes();
    }


    private void setPrductImage() {
        // set prod image view pager with slider details
        try {

            // An empty list hides the image card and pager. The swipe indicator is attached to the
            // pager in both cases.
            if (destinationPathList != null && destinationPathList.size() > 0) {
                cvProdDetailImages.setVisibility(View.VISIBLE);
                vpProdImage.setVisibility(View.VISIBLE);
                llProductImageLayout.setVisibility(View.VISIBLE);
                ProductImageDetailAdapter imageDetailAdapter = new ProductImageDetailAdapter(getActivity(), destinationPathList, name, imageFrom);
                vpProdImage.setAdapter(imageDetailAdapter);
            } else {
                cvProdDetailImages.setVisibility(View.GONE);
                vpProdImage.setVisibility(View.GONE);
                llProductImageLayout.setVisibility(View.GONE);
            }
            ImageSpringIndicator swipeIndicator = (ImageSpringIndicator) rootView.findViewById(R.id.swipe_image_indicator);
            swipeIndicator.setViewPager(vpProdImage);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setProductImageThumbnail() {

        // A horizontal strip of thumbnails built over the same list the pager uses.
        LinearLayoutManager llM = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        llM.setAutoMeasureEnabled(true);
        rvProductImageThumbnail.setLayoutManager(llM);
        rvProductImageThumbnail.setHasFixedSize(true);
        //prod image thumbnail
        AdapterProdImageThumbnail adapterProductImagesThumb = new AdapterProdImageThumbnail(getActivity(), destinationPathList, "Product Detail", null, imageFrom);
        rvProductImageThumbnail.setAdapter(adapterProductImagesThumb);
    }

    private void setPrductAttributes() {
        //set product attribute to attribute layout
        try {
            // A sole Description attribute goes straight into the description card and hides the
            // attribute card. Otherwise each attribute, image entries included, is added as a row
            // built by the adapter. llAttributeDetail is not cleared first, so calling this a
            // second time would add the rows again.
            if (productList.getProductAttributes() != null && productList.getProductAttributes().size() > 0) {
                if(mAttributePresent) {
                    cvProdAttributeMain.setVisibility(View.VISIBLE);
                }
                llProdAttributeMain.setVisibility(View.VISIBLE);
                llProdAttributeList.setVisibility(View.VISIBLE);
                ProductAttributeDetailAdapter objAttributeAdapter = new ProductAttributeDetailAdapter(getActivity(), R.layout.customer_attribute_detail_adapter, productList.getProductAttributes());

                if (productList.getProductAttributes() != null && productList.getProductAttributes().size() == 1 && productList.getProductAttributes().get(0).getKey().equals("Description")){   //product atribute only one and description show directly in description tab
                    cvProdDescription.setVisibility(View.VISIBLE);
                    llProdDescriptionMain.setVisibility(View.VISIBLE);
                    tvProdDescription.setText(Html.fromHtml(productList.getProductAttributes().get(0).getValue().trim()));
                    cvProdAttributeMain.setVisibility(View.GONE);

                } else {
                    // The attribute card is shown only when mAttributePresent is set, but rows are
                    // still added to it either way.
                    if (mAttributePresent) {
                        cvProdAttributeMain.setVisibility(View.VISIBLE);
                    }

                        // isExist keeps the description card visible once a non-empty Description
                        // has been found, so a later attribute cannot hide it again. If there are
                        // several Description entries, the text of the last one is shown.
                        boolean isExist = false;
                        for (int count = 0; count < objAttributeAdapter.getCount(); count++) {
                            llAttributeDetail.addView(objAttributeAdapter.getView(count, null, llAttributeDetail));
                            ProductAdditionalAttribute productDescription = productList.getProductAttributes().get(count);
                            if (productDescription.getKey() != null && !productDescription.getKey().equals("") && !productDescription.getValue().equals("")
                                    && productDescription.getKey().equals("Description")) {
                                    isExist = true;
                                    cvProdDescription.setVisibility(View.VISIBLE);
                                    llProdDescriptionMain.setVisibility(View.VISIBLE);
                                    tvProdDescription.setText(Html.fromHtml(productDescription.getValue().trim()));
                            } else {
                                    if (!isExist) {
                                        cvProdDescription.setVisibility(View.GONE);
                                        llProdDescriptionMain.setVisibility(View.GONE);

                                    }
                            }
                        }
                }
            } else {
                cvProdAttributeMain.setVisibility(View.GONE);
                llProdAttributeMain.setVisibility(View.GONE);
                llProdAttributeList.setVisibility(View.GONE);
                cvProdDescription.setVisibility(View.GONE);
                llProdDescriptionMain.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setTierPrice() {
        //product prices
        if (mTierPricePresent) {
            try {
                //set tier price
                ArrayList<CustomerGroupPrice> groupPriceList = objProductViewModel.getTierPriceList(code);
                if (groupPriceList.size() > 0) {
                    CustomerViewModel objCustomerViewModel = new CustomerViewModel(getActivity());
                    tierGroupList = objCustomerViewModel.getAllCustomerGroup();

                    if (tierGroupList != null && tierGroupList.size() > 0) {
                        cvTierPriceGroup.setVisibility(View.VISIBLE);
                        llTierPriceGroup.setVisibility(View.VISIBLE);
                        llTierPriceMain.setVisibility(View.VISIBLE);
                        Log.d("FPD", "aa_tierGroupList= " + tierGroupList);

                        LinearLayoutManager llM = new LinearLayoutManager(getActivity());

                        llM.setAutoMeasureEnabled(true);
                        rvTierPriceGroup.setLayoutManager(llM);
                        rvTierPriceGroup.setHasFixedSize(true);

                        //prod tier price per group
                        AdapterCustGroupPrice adapterCustGroupPrice = new AdapterCustGroupPrice(getActivity(), tierGroupList, code, defaultRate);
                        rvTierPriceGroup.setAdapter(adapterCustGroupPrice);
                    } else {
                        cvTierPriceGroup.setVisibility(View.GONE);
                        llTierPriceGroup.setVisibility(View.GONE);
                        llTierPriceMain.setVisibility(View.GONE);
                    }
                } else {
                    cvTierPriceGroup.setVisibility(View.GONE);
                    llTierPriceGroup.setVisibility(View.GONE);
                    llTierPriceMain.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else{
            cvTierPriceGroup.setVisibility(View.GONE);
        }
    }

    /*click function*/
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Share needs at least one image. Delete asks for confirmation first. The three title
        // buttons toggle their sections between shown and hidden. The heart either asks to confirm
        // removal or adds the product to a wishlist.
        switch (v.getId()) {
            case R.id.btn_Share:
                if (destinationPathList != null && destinationPathList.size() > 0) {
                    String mStr = shareText();
                    if (mStr != null && !mStr.equals("")) {
                        shareTextAndImage(mStr);
                    }
                } else {
                    Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.no_image), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_delete:
                AlertDialog deleteConfirmationDialogBox = deleteProductConfirmation(productId);
                deleteConfirmationDialogBox.show();
                break;
            case R.id.btn_edit:
                editProduct();
                break;
            case R.id.btn_prod_attribute_title:
                // Toggles by current visibility: a visible section collapses and its button shows
                // the plus icon, and a hidden section expands with the minus icon.
                if (llProdAttributeList.getVisibility() == View.VISIBLE) {
                    collapsibleView(btnProdAttributeTitle, llProdAttributeList);
                } else {
                    expandableView(btnProdAttributeTitle, llProdAttributeList);
                }
                break;
            case R.id.btn_prod_info_title:
                if (llProdInfo.getVisibility() == View.VISIBLE) {
                    collapsibleView(btnProdInfoTitle, llProdInfo);
                } else {
                    expandableView(btnProdInfoTitle, llProdInfo);
                }
                break;
            case R.id.btn_tier_price_title:
                if (llTierPriceGroup.getVisibility() == View.VISIBLE) {
                    collapsibleView(btnTierPriceTitle, llTierPriceGroup);
                } else {
                    expandableView(btnTierPriceTitle, llTierPriceGroup);
                }
                break;

            case R.id.ib_favorite_prod_detail :
                // Compares drawable constant states, so this only works while setFavorite, the add
                // paths and the removal dialog all use favourites_00 and favourites_0 for the two
                // states.
                if (ibFavorite.getBackground().getConstantState().equals(getResources().getDrawable(R.drawable.favourites_00).getConstantState())) {
                    AlertDialog.Builder removeFavoriteDialogBox = showDialogRemoveFavorite();
                    removeFavoriteDialogBox.show();
                } else {
                    isFavorite = true;
                    // If wishlists are saved, the user picks one in a dialog. If none exist, the
                    // product goes straight into a list named "Default", and the heart is marked
                    // here.
                    ArrayList<WishList> existingWishList = objDatabaseHandler.getAllWishList();
                    if (existingWishList != null && existingWishList.size() > 0) {
                        showDialogSelectWishList();
                    } else {
                        /*set favorite for default list*/
                        WishList wishListSelect = new WishList();
                        // The entry carries only the code and name. It is passed to setValue as a
                        // one-item list before addWishlist writes it under the list name.
                        wishListSelect.setWishlistProductCode(code);
                        wishListSelect.setWishlistProductName(name);
                        ArrayList<WishList> wishList = new ArrayList<>();
                        wishList.add(wishListSelect);
                        objProductViewModel.setValue(wishList);
                        objProductViewModel.addWishlist("Default");
                        ibFavorite.setBackground(getResources().getDrawable(R.drawable.favourites_00));
                        Toast.makeText(getActivity(), getResources().getString(R.string.set_as_default_favorite), Toast.LENGTH_SHORT).show();
                        Analytics.getInstance().trackEvent("Products", "Favorite Set", "Product Detail", 1L);
                        // The favorite flag is also stored against the product code, separately
                        // from the wishlist entry.
                        objProductViewModel.addIsFavoriteProductToDb(isFavorite, code);
                    }
                }
                break;
        }
    }

    /**
     * Builds the removal dialog but does not show it; onClick shows it. Confirming clears the
     * heart, calls deleteWishlistProduct for the code, stores the flag as false and logs an
     * analytics event. Cancel only dismisses the dialog.
     */
    private AlertDialog.Builder showDialogRemoveFavorite() {
        AlertDialog.Builder removeFavoriteDialog = new AlertDialog.Builder(MainActivity.instance);
        removeFavoriteDialog.setMessage(getResources().getString(R.string.remove_product_from_wishlist));

        removeFavoriteDialog.setNegativeButton(getResources().getString(R.string.dialog_cancel_text), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        removeFavoriteDialog.setPositiveButton(getResources().getString(R.string.ok_heading), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                //removing favorite
                isFavorite = false;
                ibFavorite.setBackground(getResources().getDrawable(R.drawable.favourites_0));
                objProductViewModel.deleteWishlistProduct(code);

                objProductViewModel.addIsFavoriteProductToDb(false, code);

                Toast.makeText(getActivity(), getResources().getString(R.string.remove_wishlist), Toast.LENGTH_SHORT).show();
                Analytics.getInstance().trackEvent("Products", "Favorite UnSet", "Product Detail", 1L);
                dialogInterface.dismiss();
            }
        });

        removeFavoriteDialog.create();
        // Not cancelable, so the user must choose one of the two buttons.
        removeFavoriteDialog.setCancelable(false);
        return removeFavoriteDialog;
    }


    /**
     * dialog for select wishlist
     */
    private void showDialogSelectWishList() {

        // Built on MainActivity.instance with no title and wrap-content size. The layout's add
        // button is hidden because a single tap on a list name adds the product through
        // rvClickListener.
        wishListSelectDialog = new Dialog(MainActivity.instance);
        wishListSelectDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        wishListSelectDialog.setContentView(R.layout.dialog_add_favorite_to_wishlist);
        wishListSelectDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        ImageView ivCross = (ImageView) wishListSelectDialog.findViewById(R.id.iv_cross);
        RecyclerView rvSelectWishlist = (RecyclerView) wishListSelectDialog.findViewById(R.id.rv_select_wishlist);
        Button btnAddWishlistProducts = (Button) wishListSelectDialog.findViewById(R.id.btn_add_wishlist_products);
        btnAddWishlistProducts.setVisibility(View.GONE);

        ivCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wishListSelectDialog.dismiss();
            }
        });

        // Reloads every wishlist. rvClickListener indexes this same list by the tapped position,
        // so it must be the list the adapter shows.
        wishListArray = new ArrayList<>();
        wishListArray = objDatabaseHandler.getAllWishList();

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setAutoMeasureEnabled(true);
        rvSelectWishlist.setHasFixedSize(true);
        rvSelectWishlist.setLayoutManager(linearLayoutManager);
        adapterAddProductToWishList = new AdapterAddProductToWishList(getContext(), wishListArray, wishListSelectDialog, rvClickListener);
        rvSelectWishlist.setAdapter(adapterAddProductToWishList);
        // Outside taps and the back key cannot close it; only the cross or a list selection
        // dismisses it.
        wishListSelectDialog.setCanceledOnTouchOutside(false);
        wishListSelectDialog.setCancelable(false);
        wishListSelectDialog.show();
    }

    /**
     * The Rv click listener.
     */
    RecyclerViewClickListener rvClickListener = new RecyclerViewClickListener() {
        // Here position is the tapped row, and it hides the fragment's position field. The product
        // is added to that row's wishlist and its favorite flag is stored as true. FragmentHelper
        // then navigates to "Product Detail" with the same arguments, which carry the product id
        // that getBundleData reads.
        @Override
        public void onClick(View view, int position) {
            switch (view.getId()) {
                case R.id.tv_wihslist_Name: {

                    /*set as favorite for selected user list*/
                    WishList wishListSelect = new WishList();
                    wishListSelect.setWishlistProductName(name);
                    wishListSelect.setWishlistProductCode(code);
                    ArrayList<WishList> wishList = new ArrayList<>();
                    wishList.add(wishListSelect);
                    objProductViewModel.setValue(wishList);
                    objProductViewModel.addWishlist(wishListArray.get(position).getWishlistName());
                    objProductViewModel.addIsFavoriteProductToDb(true, code);  //favorite product

                    mFragmentHelper.navigateView("Product Detail", mBundle);
                    Toast.makeText(getActivity(), getResources().getString(R.string.set_as_favorite) + " in " + wishListArray.get(position).getWishlistName(), Toast.LENGTH_SHORT).show();
                    Analytics.getInstance().trackEvent("Products", "Favorite Set", "Product Detail", 1L);
                    wishListSelectDialog.dismiss();
                    break;
                }
            }
        }
    };

    /** share image on diffrent apps*/
    public void shareTextAndImage(String text) {
        // Builds one Uri per image entry, in list order, then sends the text and all the Uris in a
        // single ACTION_SEND_MULTIPLE intent. Only ActivityNotFoundException is caught, which
        // covers the case where no app can take the intent.
        try {
            ArrayList<String> imageList = new ArrayList<>();
            ArrayList<Uri> imageUriArray = new ArrayList<Uri>();

            for(int count = 0; destinationPathList.size() > count; count++) {
                //condition for url
                if (destinationPathList.get(count).getKey().equals("Image URL")) {

                    // URL images go through the mImageUrl view. Picasso loads into it, then its
                    // current drawable is cast to BitmapDrawable and saved through the Helper to
                    // get a content Uri.
                    Picasso.get()
                            .load(destinationPathList.get(count).getPath())
                            .placeholder(R.drawable.no_image_not_available_sorry)
                            .into(mImageUrl);
                    Bitmap bitmap = ((BitmapDrawable) mImageUrl.getDrawable()).getBitmap();
                    imageUriArray.add(helper.getImageUri(getActivity(), bitmap));

                } else {
                    imageList.add(destinationPathList.get(count).getPath());
                    // Local files are shared through FileProvider under the app's authority
                    // string. getUriForFile throws IllegalArgumentException for a file outside the
                    // paths configured for that authority.
                    Uri uri = FileProvider.getUriForFile(MainActivity.instance, "com.elveren.sales_assistant",
                            new File(destinationPathList.get(count).getPath()));
                    imageUriArray.add(uri);
                }
            }


            Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            shareIntent.setType("text/html");
            // EXTRA_STREAM carries the images and EXTRA_TEXT carries the text built by shareText.
            shareIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"to"});
            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUriArray);
            shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, text); //intent text
            startActivity(shareIntent);

        } catch (ActivityNotFoundException e) {
            Toast.makeText(MainActivity.instance, getActivity().getString(R.string.no_application_avaliable), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    /**
     * Adds the launcher category and the new-task and reset-task flags to the intent it is given.
     */
    private void setDataInIntent(Intent shareIntent) {
        shareIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    }

    /**
     * Compresses the bitmap to JPEG at quality 100 and inserts it into MediaStore's image
     * collection with the title "Title". Returns null when the insert gives back no path. The
     * share path uses the Helper's getImageUri, not this one.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        if (path == null) {
            return null;
        }
        return Uri.parse(path);
    }

    /*Collapsible view*/
    private void collapsibleView(Button btnLayout, LinearLayout llContentLayout) {
        llContentLayout.setVisibility(View.GONE);
        btnLayout.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.plus_sqr_rounded_124, 0);
    }

    /*expandable view*/
    private void expandableView(Button btnLayout, LinearLayout llContentLayout) {
        llContentLayout.setVisibility(View.VISIBLE);
        btnLayout.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.minus_sqr_rounded_124, 0);
    }

    /** delete confirmation. */
    @SuppressWarnings("ConstantConditions")
    private AlertDialog deleteProductConfirmation(final Integer productId) {
        // The product row is deleted first, and only a result of 1 goes on to remove the
        // attribute, tier price, language, commission, inventory, barcode and category rows for
        // the code. After that the screen pops back. Any other result shows the failure toast and
        // leaves everything in place. Every cleanup helper except deleteTierPriceData catches and
        // prints its own exception, so a failure in one does not stop the rest.
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                .setMessage(getActivity().getResources().getString(R.string.dialog_delete_text))
                .setIcon(getActivity().getResources().getDrawable(R.drawable.delete_1))
                .setPositiveButton(getActivity().getResources().getString(R.string.dialog_delete_header),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                if (objDatabaseHandler.deleteProductbyId(productId) == 1) {
                                    if (productAdditionalAttribute != null && productAdditionalAttribute.size() > 0) {
                                        objProductViewModel.deleteProductAttributes(productAdditionalAttribute);
                                    }
                                    /*delete tier price of product with group*/
                                    deleteTierPriceData(code);

                                    /*delete product code from productlanguage table*/
                                    deleteProductFromProductLanguage();

                                    /*delete product code from commission table*/
                                    deleteProductFromProductCommission();

                                    /*delete product code from inventory table*/
                                    deleteProductFromInventory();

                                    /*delete product code from barcode table*/
                                    deleteBarcodeProduct();

                                    /*delete product code with its category*/
                                    deleteProductWithCategory();

                                    Toast.makeText(getActivity(), getActivity().getString(R.string.product_deleted), Toast.LENGTH_LONG).show();
                                    // Leaves this screen, since the product it showed has been
                                    // deleted.
                                    getActivity().getSupportFragmentManager().popBackStack();
                                } else {
                                    Toast.makeText(getActivity(), getActivity().getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
                                }
                                dialog.dismiss();
                            }
                        })
                .setNegativeButton(getActivity().getResources().getString(R.string.dialog_cancel_text),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create();
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        return alertDialog;
    }

    private void deleteProductWithCategory() {

        try{

            // Removes the product-category link for this code and category name; the returned row
            // id is only logged. An empty code skips the call.
            if (!code.equals("")){
                int rowID = objCategoryViewModel.deleteProductWithCategory(code, category);
                Log.d("detailproduct", "delete"+rowID);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void deleteBarcodeProduct() {

        try{
            ProductViewModel mObjProductViewModel = new ProductViewModel(getActivity());
            // Uses its own view model instance. It deletes only when checkifExist finds the code,
            // using the id that getIdByProductCode returns.
            if (!code.equals("") && mObjProductViewModel.checkifExist(code)){
                int id = mObjProductViewModel.getIdByProductCode(code);
                mObjProductViewModel.deleteProduct(id);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }


    private void deleteProductFromInventory() {

        try{
            // The inventory row is looked up by both name and code, the same pair getBundleData
            // used to read stock.
            if (!code.equals("") && objDatabaseHandler.checkIsExistInventoryTable(name, code)){

                int id = objDatabaseHandler.getIdOfInventoryTable(name, code);
                objDatabaseHandler.deleteInventorybyId(id);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void deleteProductFromProductCommission() {

        try{
            // Deletes commission rows by code, and only when one exists.
            if (!code.equals("") && objDatabaseHandler.checkIfProductCodeExistInProductCommissionTable(code)){

                objDatabaseHandler.deleteCommissionProductByCode(code);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void deleteTierPriceData(String productCode) {
        // The returned row count is only logged.
        long rowId = objProductViewModel.deleteTierPrice(productCode);

        Log.d("tierRow", "aa_productDetail= " + rowId);
    }

    private void deleteProductFromProductLanguage() {

        try{
            // Deletes the product language rows for the code, and only when one exists.
            if (!code.equals("") && objDatabaseHandler.checkIfProductCodeExistInProductLanguageTable(code)){

                objDatabaseHandler.deleteLanguageProductByCode(code);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /*edit product basic details and add new attribute or update exists attributes*/
    private void editProduct() {
        // Opens the add-product form in update mode with every loaded value. putFloat and putInt
        // unbox productWeight, sortOrder, defaultRate, productVolume, costPrice and taxClassId, so
        // each must be non-null here, and specialPrice must parse as a float. The "flag" and "id"
        // keys are the same ones getBundleData reads.
        Bundle mBundle = new Bundle();
        mBundle.putString("flag", "update");
        mBundle.putInt("id", productId);
        mBundle.putString("short_name", name);
        mBundle.putString("category_name", category);
        mBundle.putFloat("weight", productWeight);
        mBundle.putInt("sort_order", sortOrder);
        mBundle.putFloat("default_rate", defaultRate);
        mBundle.putString("alise", alias);
        mBundle.putString("code", code);
        mBundle.putFloat("volume", productVolume);
        mBundle.putString("unitOfMeasurement", unit);
        mBundle.putString("other_unitMeasurement", otherUnit);
        mBundle.putString("barcode", barcode);
        mBundle.putFloat("cost_price", costPrice);
        mBundle.putFloat("special_price", Float.parseFloat(specialPrice));
        mBundle.putString("product_type", productType);
        mBundle.putString("tax_status", taxStatus);
        mBundle.putString("tax_class_name", taxClassName);
        mBundle.putInt("tax_class_id", taxClassId);
        mBundle.putString("from_page", "product_detail");
        mBundle.putBoolean("favorite", productList.getIsFavoriteProduct());
        FragmentHelper mFragmentHelper = new FragmentHelper(MainActivity.instance);
        mFragmentHelper.navigateView("Add New Product", mBundle);
    }

    /*on resume function called*/
    @Override
    public void onResume() {                        /*trackscreenview name*/
        // Reports a screen view to analytics each time the fragment resumes.
        super.onResume();
        Analytics.getInstance().trackScreenView("Product Detail");
    }

    /*remove selected id from list*/
    private void removeSelection(String columnNames) {
        try {
            if (mSelectedIds.size() > 0) {
                for (int count = 0; count < mSelectedIds.size(); count++) {
                    if (columnNames.equals(mSelectedIds.get(count)))
                        mSelectedIds.remove(count);
                }
            }
        } catch (Exception e) {
            Log.d("removeOrderSelection", "" + e.toString());
        }
    }

    private void getDefaultData() {
        // When a column choice is saved, every row is hidden first. Then each entry of
        // product_detail_array that also appears in the choice is shown again through
        // setImageArrayList. When no choice is saved, nothing is hidden and tier pricing is
        // allowed. Example: "[Code/Model, Rate]" leaves only the code row and the price card, and
        // mTierPricePresent stays false.
        try {
            mColumns = mShoppingCart.getDefaultDataTempForProductDetail();

            if (!mColumns.equals("")) {
                String columnsText = mColumns.replace("[", "");
                columnsText = columnsText.replace("]", "");

                handleVisibility();

                String[] mStrArray = getActivity().getResources().getStringArray(R.array.product_detail_array);
                for (int counter = 0; counter < mStrArray.length; counter++) {
                    // The choice is split again for each array entry, and matching is exact after
                    // trimming.
                    ArrayList<String> arrayList = new ArrayList<>(Arrays.asList(columnsText.split(",")));
                    for (int count = 0; count < arrayList.size(); count++) {
                        if (mStrArray[counter].equals(arrayList.get(count).trim()))
                            setImageArrayList(arrayList.get(count).trim());
                    }
                }
            } else{
                mTierPricePresent = true;
            }
        } catch (Exception e) {
            Log.d("getDefaultData", "" + e.toString());
        }
    }

    private String getSelectedValueInEnglish(String columnName) {
        // Maps a label to its English name by position: the label's index in product_detail_config
        // picks the same index in the English list, so both must keep the same order and length.
        // An unmatched label returns "", which falls to the default case in setImageArrayList.
        String mSelectedValueInEnglish = "";
        String[] mStringArrays = getResources().getStringArray(R.array.product_detail_config);

        ArrayList<String> englishValue = new ArrayList<>(Arrays.asList("Code/Model",
                "BarCode/QR Code",
                "Category",
                "Alias",
                "Sort Order",
                "Weight (in kg)",
                "Volume (in ltr)",
                "Unit",
                "Other Unit Of Measurement",
                "Minimum Qty",
                "Rate",
                "Tier Pricing"
        ));

        for (int counter = 0; counter < mStringArrays.length; counter++) {
            if (columnName.equals(mStringArrays[counter])) {
                mSelectedValueInEnglish = englishValue.get(counter);
                break;
            }
        }
        return mSelectedValueInEnglish;
    }

    private void setImageArrayList(String mColumName) {
        String mSelectedValue = getSelectedValueInEnglish(mColumName);
        // Each chosen column shows its row again, together with the card that holds it. "Rate"
        // shows the price card, and "Tier Pricing" both shows the tier card and sets
        // mTierPricePresent for setTierPrice. Unknown names do nothing.
        switch (mSelectedValue) {
            case "Code/Model":
                mLlCodeLayout.setVisibility(View.VISIBLE);
                cvProdInfo.setVisibility(View.VISIBLE);
                break;
            case "BarCode/QR Code":
                mLlBarcodeLayout.setVisibility(View.VISIBLE);
                cvProdInfo.setVisibility(View.VISIBLE);
                break;
            case "Category":
                mLlCategoryLayout.setVisibility(View.VISIBLE);
                cvProdInfo.setVisibility(View.VISIBLE);
                break;
            case "Alias":
                mLlAliasLayout.setVisibility(View.VISIBLE);
                cvProdInfo.setVisibility(View.VISIBLE);
                break;
            case "Sort Order":

                mLlSortOrderLayout.setVisibility(View.VISIBLE);
                cvProdInfo.setVisibility(View.VISIBLE);
                break;
            case "Weight (in kg)":

                mLlWeightLayout.setVisibility(View.VISIBLE);
                cvProdInfo.setVisibility(View.VISIBLE);
                break;
            case "Volume (in ltr)":
                mLlVolumeLayout.setVisibility(View.VISIBLE);
                cvProdInfo.setVisibility(View.VISIBLE);
                break;

            case "Unit":
                mLlUnitLayout.setVisibility(View.VISIBLE);
                cvProdInfo.setVisibility(View.VISIBLE);
                break;

            case "Other Unit Of Measurement":
                mLlOtherUnit.setVisibility(View.VISIBLE);
                cvProdInfo.setVisibility(View.VISIBLE);
                break;

            case "Minimum Qty":
                mLlMinimumQty.setVisibility(View.VISIBLE);
                cvProdInfo.setVisibility(View.VISIBLE);
                break;

            case "Rate":
                mLlProdPriceMain.setVisibility(View.VISIBLE);
                cvProdPrices.setVisibility(View.VISIBLE);
                break;
            case "Tier Pricing":
                cvTierPriceGroup.setVisibility(View.VISIBLE);
                mTierPricePresent = true;
                break;
            default:
                break;
        }
    }

    private void handleVisibility() {
        // The first step of applying a column choice: it hides every configurable row and card so
        // that setImageArrayList can show only the chosen ones again. The attribute card is hidden
        // too, and only setPrductAttributes can show it again.
        mLlCodeLayout.setVisibility(View.GONE);
        mLlCategoryLayout.setVisibility(View.GONE);
        mLlBarcodeLayout.setVisibility(View.GONE);
        mLlAliasLayout.setVisibility(View.GONE);
        mLlSortOrderLayout.setVisibility(View.GONE);
        mLlWeightLayout.setVisibility(View.GONE);
        mLlVolumeLayout.setVisibility(View.GONE);
        mLlUnitLayout.setVisibility(View.GONE);
        mLlOtherUnit.setVisibility(View.GONE);
        mLlUnitLayout.setVisibility(View.GONE);
        mLlMinimumQty.setVisibility(View.GONE);
        cvProdInfo.setVisibility(View.GONE);
        cvProdAttributeMain.setVisibility(View.GONE);
        mLlProdPriceMain.setVisibility(View.GONE);
        cvProdPrices.setVisibility(View.GONE);
        cvTierPriceGroup.setVisibility(View.GONE);
    }
}
