package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.WishList;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.View.Adapter.AdapterWishListSelect;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity.Stock;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetAddress;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.Customer.View.Fragment.CustomerSearchableSpinner;
import com.elveren.sales_assistant.Core.Customer.ViewModel.CustomerViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Extra.DataModel.FromDB.SupportLanguage;
import com.elveren.sales_assistant.Core.Extra.Model.Entity.SetGetLangauge;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.InApp.ViewModel.InAppViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter.ProductAdapter;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Setting.ViewModel.SettingViewModel;
import com.elveren.sales_assistant.Core.Util.ConversionHelper;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.Core.Util.Helper;
import com.elveren.sales_assistant.R;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import android.util.Log;
import android.view.Window;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.SetGetOrderAddress;
import android.app.SearchManager;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import androidx.core.util.Pair;
import com.elveren.sales_assistant.Core.Cart.View.Fragment.FragmentCart;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import android.content.DialogInterface;
import androidx.appcompat.app.AlertDialog;
import com.elveren.sales_assistant.Core.Util.Analytics;
import android.app.DatePickerDialog;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.DatePicker;
import androidx.fragment.app.FragmentManager;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderItem;
import android.content.Intent;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.View.Fragment.FragmentProductDetail;
import java.text.DecimalFormat;
import androidx.fragment.app.FragmentActivity;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.SetGetOrderProduct;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter.ProductDialogAdapter;
import android.content.ActivityNotFoundException;
import android.net.Uri;
import androidx.core.content.FileProvider;
import com.google.android.material.snackbar.Snackbar;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.SetGetCommission;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity.StockMovement;
import java.io.File;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.ss.util.CellRangeAddress;
import android.media.MediaScannerConnection;
import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import java.io.FileInputStream;
import org.apache.poi.ss.usermodel.ClientAnchor;
import org.apache.poi.ss.usermodel.CreationHelper;
import org.apache.poi.ss.usermodel.Drawing;
import org.apache.poi.util.IOUtils;
import com.itextpdf.text.BadElementException;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Image;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import java.io.FileNotFoundException;
import com.itextpdf.text.pdf.CMYKColor;
import com.elveren.sales_assistant.Core.Catalog.Product.Attributes.Model.Entity.ProductAdditionalAttribute;
import com.elveren.sales_assistant.Core.Setting.Model.SettingModel;
import com.elveren.sales_assistant.Core.Extra.Model.Entity.SetGetCurrency;
import com.elveren.sales_assistant.Core.Util.CustomAnimation;
import androidx.appcompat.widget.AppCompatRadioButton;
import com.elveren.sales_assistant.Core.Customer.View.Fragment.FragmentNewPartyName;
import com.elveren.sales_assistant.Core.Util.PrinterCommand;
import android.os.AsyncTask;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter.AdapterBluetoothList;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * It is main order form class of the application,
 * user required to select customer for taking order
 * and this class will list all products with information
 */
public class FragmentStandardOrder extends Fragment implements View.OnClickListener, SearchView.OnQueryTextListener, SearchView.OnCloseListener,
        AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener {

    /**
     * These fields are static, so they are shared by every instance and keep whatever views or
     * values were last assigned.
     */
    public static TextView tvNoProduct;
    public static View horzLine;
    public static LinearLayout llAmountLayout;
    public static LinearLayout llBtnLayout;
    public static ArrayList<String> wishListName, wishlistNameArray;
    public static ProgressBar objProgressBar;
    public static TextView tvProgressBarDialog, tvProgressBarCircle;
    /**
     * Static product and order values shared across instances; each instance reads and overwrites
     * the same copy.
     */
    public static String productCode, shortName = "", productQty = "", productRate = "", deliveryDate = "", orderDate;
    public static Boolean isDraft = false;
    public static ProgressDialog objProgressDialog;
    @SuppressLint("StaticFieldLeak")
    public static TextView tvAmountValue, tvQtyValue;
    @SuppressLint("StaticFieldLeak")
    static Button btnReset;
    ImageButton ibShowWishlist;
    TextView tvOrderNoValue, tvOrderNo, tvDateValue, tvNoteTxt, tvNoteLayout;
    String[] st1, st2, st3, st4;
    ProductAdapter adapter;
    RelativeLayout rlproductListView, rlLayoutButton, rlCategorySpinnerLayout, llImportNoteLayout;
    LinearLayout llFormLayout;
    EditText etOrderOfComment, etQty, etRate;
    Button btnPreview, btnSubmit, btnPlus, btnMinus;
    Button dialogButton, dialogButtonCancel;
    TextView tvFabSave;
    private TextView tvFabSaveOnly, tvFabPrintSave, tvProductName, tvFabCart;
    ImageButton ibClearProductList, ibCustomerDetail;
    ImageButton imgCalender;
    TextView tvCreateQuote;
    private LinearLayout llFabPrintSave, llFabSave, llFabDraft,
            llFabCart, llFabSaveOrder;
    LinearLayout llFabQuoteOrder;
    /**
     * variable declare to when user click on Floating Button main FAB button effect will occur
     */
    private Animation fabClose, fabOpen;
    private Animation rotateForward, rotateBackward;
    CoordinatorLayout mainLayout;
    private LinearLayout llCustIdName, llComment;
    public CustomerSearchableSpinner nameSpinner;
    private Spinner categorySpinner;
    RecyclerView recyclerView;
    private ArrayList<Product> updatedList;
    private FloatingActionButton fabDraft, fabComment, fabPreview, fabMain, fabCart, fabSaveOnly, fabSave, fabprintSave;
    /**
     * variable declaration to manage switch click event of controllers
     */
    private SwitchCompat scCategorySwitch, scShowCategorySwitch, scSalesOrderId, scProductBySortOrder;
    private SwitchCompat scUOMSwithch, scIndivisualAmount, scVolumeSwitch,
            scTotalAmountSwitch, scTotalWeightSwitch, scTotalQty, scAdvanceSearchSwitch;
    /**
     * class object declaration
     */
    private View rootView;
    private CustomerViewModel objCustomerViewModel;
    private ProductViewModel objProductViewModel;
    private ArrayList<WishList> wishListArray;
    private ArrayList<Stock> stockList;
    private OrderViewModel objOrderViewModel;
    private ExtraViewModel objExtraViewModel;
    private Helper mHelper;
    private Integer orderIdNo;

    private String orderIdSeries, toast;
    private Integer draftOrderIdNo;
    private String string;
    private ConversionHelper objConversionHelper;
    ShoppingCart objShoppingCart;
    private InAppViewModel objInAppViewModel;
    private SetGetPartyName setGetPartyName;
    private DatabaseHandler objDatabaseHandler;
    private FragmentHelper objFragmentHelper;
    private String selectTemplate = "";
    private String currencySymbol;
    private SetGetConfig configurationData = null;
    private SearchView searchView;
    private SearchView advSearchView;

    private String isUpdate = "";
    private Boolean isNewOrder = true;
    private ProgressDialog progressDialog;
    private Order order;
    private Boolean isDraftOrder = false;

    public static Dialog exportDialog;
    private SetGetAddress billingAddress, shippingAddress;
    private SetGetLangauge selectedLanguageDetails;
    private SupportLanguage objSupportLanguage;
    public  Dialog wishListSelectDialog;
    private AdapterWishListSelect adapterWishListSelect;
    private Boolean isMainFabOn = false;
    private int quoteId;
    public OutputStream mmOutputStream = null;
    public InputStream mmInputStream = null;
    private SettingViewModel objSettingViewModel;

    private String fileNamePdf = "";
    private String fileNameExcel = "";
    private String billingDetails = "";
    private String shippingDetails = "";
    private String emailIntialize = "";
    private String addressInitialize = "";
    private String shippingAddresForUpdateOrder;
    private String billingAddresForUpdateOrder;

    public static BluetoothDevice mmDevice;
    public static BluetoothSocket mmSocket;

    public ArrayList<String> seriesList;

    public ArrayList<Integer> idList;


    private ImageView ivMenu, ivOrderHistory;
    private String orderStockStatus;
    public View shadowView;
    private String commType;
    private LinearLayout llFabComment, llFabPreview, llStdOrderView;
    public RelativeLayout rlTouchLayout;
    private String shippingAddresForNewOrder;
    private String billingAddresForNewOrder;

    public View horzLine1;
    private BluetoothAdapter mBluetoothAdapter;
    private String specialPrice;
    private String comment;
    private Integer customerId;
    private String barcodeValue;
    private int mYear;
    private int mMonth;
    private int mDay;
    private Bundle bundle;
    private String partyName;
    /**
     * Screen key passed to navigateView to open the product history view.
     */
    private static final String SALES_ORDER_PRODUCT_HISTORY = "Sales Order Product History";

    /**
     * Click handler passed to ProductAdapter. The clicked view's id decides between opening
     * product history and toggling the FABs.
     */
    RecyclerViewClickListener recyclerViewClickListener = new RecyclerViewClickListener() {
        @Override
        public void onClick(View view, final int position) {
            switch (view.getId()) {
                case R.id.tv_name:
                    // If the selected spinner item is a String rather than a SetGetPartyName, no
                    // customer is chosen. Returning here avoids the cast below failing.
                    if (nameSpinner == null || nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition()) instanceof String) {
                        return;
                    }
                    objConversionHelper.setSalesShoppingCart();
                    SetGetPartyName setGetPartyName = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
                    // A null party name, or one equal to the hint text, also means no customer is
                    // selected, so a toast is shown instead of navigating.
                    if (setGetPartyName.getPartyName() == null || setGetPartyName.getPartyName().equals(MainActivity.instance.getString(R.string.hint_customer_spinner))) {
                        Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.please_select_customer_toast), Toast.LENGTH_SHORT).show();
                    } else {
                        String shortName = updatedList.get(position).getShortName();
                        String productCode = updatedList.get(position).getProductCode();
                        Bundle bundle = new Bundle();
                        bundle.putString("product_name", shortName);
                        bundle.putString("product_code", productCode);
                        bundle.putString("party_name", setGetPartyName.getPartyName());
                        // Opens the product history screen for this product and customer, using
                        // the product_name, product_code and party_name keys.
                        objFragmentHelper.navigateView(SALES_ORDER_PRODUCT_HISTORY, bundle);
                    }
                    break;
                case R.id.category_view:
                    fabHideShowOnTouch();
                    break;
                case R.id.main_view:
                    fabHideShowOnTouch();
                    break;
            }
        }
    };

    /**
     * for rendering proper user interface on fragmentlayout
     *
     * @param inflater           it is use for calling fragment class
     * @param container          contain slide fragment
     * @param savedInstanceState in case of fragment destroyed perform data retriving
     * @return return layout of fragment in the form of view
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_standard_order_form, container, false);
        st1 = getActivity().getResources().getStringArray(R.array.STRINGS_ONE);
        st2 = getActivity().getResources().getStringArray(R.array.STRINGS_TWO);
        st3 = getActivity().getResources().getStringArray(R.array.STRINGS_THREE);
        st4 = getActivity().getResources().getStringArray(R.array.STRINGS_FOUR);
        // The window pans rather than resizes when the keyboard opens, so the layout is not
        // squeezed.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setHasOptionsMenu(true);
        setActionBar();
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getActivity().getString(R.string.please_wait));
        // Neither the back key nor a tap outside dismisses the wait dialog.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        // bindCategoryData and the calls after it read categorySpinner, objDatabaseHandler,
        // updatedList and the FAB views. Those fields must be set by the init calls above before
        // they run.
        initializeVariable();
        initVariable();
        initProgressDialog();
        initObjects();
        setClickListner();
        initViews();
        callTouchEvent();
        fabHideOnScroll();
        bindCategoryData();
        /** should show all category products on first time loading std_order_form*/
        categorySpinner.setSelection(1);
        setCategorySpinnerVisibility();
        setAdvanceSearchVisibility();
        return rootView;
    }
    private void bindCategoryData() {
        try {
           ArrayList<String> categoryList = new ArrayList<>();
           categoryList = objDatabaseHandler.getAllCategoryName();
            // The spinner is shown and enabled only when the product list has items. In update
            // mode the "all category" entry is preselected.
            if (updatedList.size() > 0) {
                categorySpinner.setVisibility(View.VISIBLE);
                categorySpinner.setEnabled(true);
                if (isUpdate.equals("update")) {
                    categorySpinner.setSelection(1);
                }

            }
            // The order of these two inserts is fixed. Index 0 is the "select category" prompt and
            // index 1 is "all category", so database category names start at index 2.
            // setSelection(1) elsewhere depends on this layout.
            categoryList.add(0, getActivity().getString(R.string.select_category));
            categoryList.add(1, getString(R.string.all_category));

            setSpinner(categoryList);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void setSpinner(final ArrayList<String> categoryList) {

        categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Entries are told apart by their display text, not by position, so a category
                // named the same as either label is treated as that label.
                String item = parent.getItemAtPosition(position).toString();
                if (item.equals(getActivity().getString(R.string.all_category))) {
                    horzLine.setVisibility(View.VISIBLE);
                    tvNoProduct.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    Boolean sortBySortOrder = false;
                    sortBySortOrder = true;
                    // In update mode, the order's items go into the cart before the list is built,
                    // so the merge below sees their quantities.
                    if (isUpdate.equals("update")) {
                        insertDataToShoppingCart();
                    }
                    // With an empty cart the list is shown as is. Otherwise the quantities and
                    // units from the cart are merged in first.
                    if(objShoppingCart.getSalesCartItem().length()==0) {
                        callAdapter(updatedList);
                    }
                    else {  // if cart have some items then
                        updatedList = getUpdatedList(updatedList);
                        callAdapter(updatedList);
                    }
                } else if (item.equals(getActivity().getString(R.string.select_category))) {
                   // The prompt entry hides the list only when there are products. With an empty
                   // product list, visibility is left as it was.
                   if(updatedList.size()>0){
                       tvNoProduct.setVisibility(View.VISIBLE);
                       horzLine.setVisibility(View.GONE);
                       recyclerView.setVisibility(View.GONE);
                   }
                } else {
                    horzLine.setVisibility(View.VISIBLE);
                    tvNoProduct.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    if (isUpdate.equals("update")) {
                        insertDataToShoppingCart();
                    }
                    // With an empty cart, an empty category result leaves the previous adapter on
                    // screen. With items in the cart, the adapter is always replaced, even by an
                    // empty list.
                    if(objShoppingCart.getCartCount()==0) {
                        // The sort-order setting is passed straight through as the second argument
                        // of getProductByCategoryName.
                        if (configurationData.getProductBySortOrder().equals(true)) {
                            ArrayList<Product> updatedList = objDatabaseHandler.getProductByCategoryName(item, true);
                            if (updatedList.size() > 0) {
                                callAdapter(updatedList);
                            }
                        } else {
                            ArrayList<Product> updatedList = objDatabaseHandler.getProductByCategoryName(item, false);
                            if (updatedList.size() > 0) {
                                callAdapter(updatedList);
                            }
                        }
                    }
                    else { // if cart have some items then
                        if (configurationData.getProductBySortOrder().equals(true)) {
                            ArrayList<Product> updatedList = objDatabaseHandler.getProductByCategoryName(item, true);
                            updatedList = getUpdatedList(updatedList);
                            callAdapter(updatedList);
                        } else {
                            ArrayList<Product> updatedList = objDatabaseHandler.getProductByCategoryName(item, false);
                            updatedList = getUpdatedList(updatedList);
                            callAdapter(updatedList);
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, categoryList);
        dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        categorySpinner.setAdapter(dataAdapter);
    }

    /**
     * Copies quantity and unit from matching cart entries onto the products, matching by short
     * name rather than product code. The products are changed in place and the same list is
     * returned. If several cart entries share a name, the last one wins. For example, a cart entry
     * with product_ShortName "A" and product_qty "2.5" gives product A a quantity of 2.5.
     */
    private ArrayList<Product> getUpdatedList(ArrayList<Product> arrList ) {
        try {
                double qty;
                Product product;
                for(int count=0; count<arrList.size(); count++) {
                    product = arrList.get(count);
                    String productName = product.getShortName();
                    JSONArray cartProductList = objShoppingCart.getSalesCartItem();
                    for (int j = 0; j < cartProductList.length(); j++){
                        JSONObject cartObj = cartProductList.getJSONObject(j);
                        String cartProductName = cartObj.getString("product_ShortName");
                        if (cartProductName.equals(productName)) {
                            // The quantity text must parse as a float. A NumberFormatException is
                            // not caught by the JSONException handler below. A JSONException stops
                            // the loop, but products already updated keep their new values.
                            qty = Float.parseFloat(cartObj.getString("product_qty"));
                            product.setQty((float) qty);
                            product.setUnitOfMeasurement(cartObj.getString("unit_of_measurement"));
                        }
                    }
                }
        } catch (JSONException je) {
            je.printStackTrace();
        }
        return arrList;
    }
    /**
     * Each call builds a new layout manager and adapter, after applying translations. Any
     * exception is printed, and the list on screen is left as it was.
     */
    private void callAdapter(ArrayList<Product> menuList) {
        try {
            menuList = setProductLists(menuList);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
                        @Override
                        public boolean canScrollVertically() {
                            return true;
                        }
                    };
                    layoutManager.setAutoMeasureEnabled(true);
                    recyclerView.setHasFixedSize(true);
                    recyclerView.setLayoutManager(layoutManager);
                    adapter = new ProductAdapter(getContext(), menuList, false, currencySymbol, "std_order_form", "", null,
                            recyclerViewClickListener);

                    recyclerView.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    private ArrayList<Product> setProductLists(ArrayList<Product> menuList) {
        // Translations are looked up only when secondary-language products exist. Products with a
        // null or empty code keep their current defined value. The list passed in is modified and
        // returned.
        if (objDatabaseHandler.getAllSecondaryLanguageProductCount() > 0) {
            for (int count = 0; count < menuList.size(); count++) {
                Product product = new Product();
                product = menuList.get(count);
                if (product.getProductCode() != null && !product.getProductCode().equals("")) {
                    String definedValue =
                            objDatabaseHandler.getDefinedValueFromLanguageTable(product.getShortName(),
                                    product.getProductCode(),
                                    selectedLanguageDetails.getLanguage(), selectedLanguageDetails.getLangaugeInEnglish());
                    menuList.get(count).setDefinedValue(definedValue);
                }
            }
        }

        return menuList;
    }

    /**
     * New orders pass the series and id lists. Otherwise a single series and order number is
     * passed. The stored comment is copied into the comment box each time, and the order number
     * label is refreshed only for new orders.
     */
    private void insertDataToShoppingCart() {
        if(isNewOrder) {
            objConversionHelper.setSelectedMulProductList(updatedList, seriesList, idList , isNewOrder);
        }
        else {
            if (isUpdate.equals("update")) {
                if (isNewOrder) {
                    objConversionHelper.setSelectedProductList(updatedList, getArguments().getString("order_id_series"),
                            getArguments().getInt("order_id"), isNewOrder);
                } else if (!isNewOrder) {
                    objConversionHelper.setSelectedProductList(updatedList, orderIdSeries, orderIdNo, isNewOrder);
                }
            } else {
                objConversionHelper.setSelectedProductList(updatedList, orderIdSeries, orderIdNo, isNewOrder);
            }
        }
        etOrderOfComment.setText(comment);
        if(isNewOrder)
            showOrderId();
    }

    /**
     * Shows "#" followed by the series and the number; for example, series "SO" with number 42
     * shows "#SO42". When orderIdNo is null, "1" is used as the number.
     */
    private void showOrderId() {
        try {


            if (isUpdate.equals("update") && !isNewOrder) {
                tvOrderNo.setText("#" + orderIdSeries + orderIdNo);
            } else {
                if (orderIdNo != null) {
                    tvOrderNo.setText("#" + orderIdSeries + orderIdNo);
                } else {
                    tvOrderNo.setText("#" + orderIdSeries + "1");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }




    private void setActionBar() {
        ActionBar actionBar = MainActivity.instance.getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(getString(R.string.std_order_form));
    }

    /**
     * fab button will hide when scrolling downward
     */
    private void fabHideOnScroll() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rvFab, int dx, int dy) {
                super.onScrolled(rvFab, dx, dy);
                // Scrolling down (dy > 0) hides the main FAB and scrolling up shows it. The
                // visibility checks skip redundant hide and show calls.
                if (dy > 0 && fabMain.getVisibility() == View.VISIBLE) {
                    fabMain.hide();
                } else if (dy < 0 && fabMain.getVisibility() != View.VISIBLE) {
                    fabMain.show();
                }
            }
        });
    }
   private void callTouchEvent() {
       shadowView.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               // The flag is set before setMainFab so that the call treats the FAB menu as open.
               isMainFabOn = true;
               setMainFab();
           }
       });
   }


    private void clearCart() {
        objShoppingCart.getTempCartItems().length();
    }


    /**
     * Set the current date for order creation
     */
    private void setCurrentDate() {
        // Needs configurationData to be loaded by initializeVariable first, because the format
        // check below reads it.
        setDateInCalendar();

        String dateValue;
        // Any format other than datetime_1 builds month/day/year; datetime_1 builds
        // day/month/year. Calendar months are zero-based, hence the +1.
        if (!configurationData.getDateFromat().equals(getActivity().getString(R.string.datetime_1))) {
            // No parentheses are needed here because mMonth + 1 is added as ints before the first
            // string join. With mMonth 0 and mDay 5 this gives "1/5/" followed by the year.
            dateValue = mMonth + 1 + "/" + mDay + "/" + mYear;
        } else {
            // The parentheses are required because this addition comes after a string. Without
            // them, mMonth 0 and mDay 5 would give "5/01/" instead of "5/1/".
            dateValue = mDay + "/" + (mMonth + 1) + "/" + mYear;
        }

        tvDateValue.setText(objFragmentHelper.getCustomDateWithNoTime(dateValue));
        // The shared orderDate holds the formatted text that is shown, not the raw d/m/y string.
        orderDate = tvDateValue.getText().toString();

    }

    /**
     * If data exist in bundle
     */
    private void getBundleData() {


        selectedLanguageDetails = new SetGetLangauge();

        if (getArguments() != null) {
            bundle = getArguments();

            // A "flag" argument means the screen was opened with an existing order or quote
            // context. Without it, a fresh order number is generated.
            if (bundle.containsKey("flag")) {

                // When the key is absent, quoteId keeps its current value, which starts at 0 and
                // means no quote.
                if (bundle.containsKey("quote_id"))
                    quoteId = bundle.getInt("quote_id");

                // A copied order brings no lists; the empty ones from initObjects then stay.
                if (bundle.containsKey("idList")) {
                    seriesList = bundle.getStringArrayList("seriesList");
                    idList = bundle.getIntegerArrayList("idList");
                }
                commType = bundle.getString("comm_type");
                isUpdate = bundle.getString("flag");// find updated or new order
                orderIdSeries = bundle.getString("order_id_series");
                // Bundle.getInt returns 0 for a missing key, so orderIdNo and customerId become 0
                // rather than null.
                orderIdNo = bundle.getInt("order_id_no");
                orderStockStatus = bundle.getString("order_stock_status");
                orderDate = bundle.getString("order_date");
                if (bundle.containsKey("draft_order_id_no")) {
                    draftOrderIdNo = bundle.getInt("draft_order_id_no");
                }

                comment = bundle.getString("note");
                // The text has to be set before the visibility check below, because that check
                // reads it.
                etOrderOfComment.setText(comment);

                // is we come from details screen to modify order then expand the comment edittext view
                if (etOrderOfComment.getVisibility() == View.GONE) {
                    // The comment box is only expanded when it has text and the shadow overlay is
                    // hidden.
                    if (!etOrderOfComment.getText().toString().equals("") && shadowView.getVisibility() == View.GONE) {
                        setEtCommentVisible();
                    }
                }

                currencySymbol = bundle.getString("currency_symbol");
                partyName = bundle.getString("order_party_name");
                customerId = bundle.getInt("customer_id");

                // if true then a new order is created else an existing one is modified
                isNewOrder = bundle.getBoolean("isNewOrder");

                String date = bundle.getString("order_delivery_date");

                isDraft = bundle.getBoolean("isDraft");
                if (isDraft) {
                    isDraftOrder = true;
                }

                if (!isNewOrder) {

                    // A modified draft keeps the customer editable. A modified saved order locks
                    // the customer.
                    if (isDraft) {
                        btnSubmit.setText(getActivity().getString(R.string.save_rate)); // set save button text if isNewOrder false
                        tvFabSaveOnly.setText(getActivity().getString(R.string.save_rate));
                        tvFabPrintSave.setText(getActivity().getString(R.string.print_and_save));

                        nameSpinner.setEnabled(true);
                    } else {
                        btnSubmit.setText(getActivity().getString(R.string.update)); // set update button text if isNewOrder false
                        tvFabSave.setText(getActivity().getString(R.string.update_more));
                        tvFabSaveOnly.setText(getActivity().getString(R.string.Update));
                        tvFabPrintSave.setText(getActivity().getString(R.string.print_and_update));

                        nameSpinner.setEnabled(false);
                    }

                }

                // This local object is separate from the field of the same name, which is left
                // unchanged.
                SetGetPartyName setGetPartyName = new SetGetPartyName();
                setGetPartyName.setPartyName(partyName);
                setGetPartyName.setId(customerId);

                // if modify an existed order then set date and delivery date
                if (isUpdate.equals("update") && !isNewOrder) {
                    orderDate = objFragmentHelper.getDateWithNoTime(orderDate);
                    tvDateValue.setText(orderDate);

                    // An empty or missing delivery date leaves the shared deliveryDate as it was.
                    if (date != null && !date.equals("")) {
                        deliveryDate = objFragmentHelper.getDateWithNoTime(date);
                    }
                } else {
                    setCurrentDate();
                }

                // set selected customer in search spinner
                nameSpinner.getCustomerSearchableSpinner(setGetPartyName);

                // keep the spinner selectable when no customer is selected
                SetGetPartyName objSetGetPartyName = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
                // A null name or the hint text means no customer is selected, so the spinner stays
                // enabled even for a locked update.
                if (objSetGetPartyName.getPartyName() == null || objSetGetPartyName.getPartyName().equals(getActivity().getString(R.string.hint_customer_spinner))) {
                    nameSpinner.setEnabled(true);
                }

                // if order created from quote then set quote series and number here
                if (quoteId != 0) {
                    tvCreateQuote.setText(getActivity().getString(R.string.update_quote));

                    tvOrderNo.setText("#" + quoteId);
                    tvOrderNoValue.setText(getActivity().getString(R.string.quote_id));
                } else {
                    tvCreateQuote.setText(getActivity().getString(R.string.create_quote));

                    // The number is shown as "#" followed by series and number, e.g. series "SO"
                    // and number 12 give "#SO12".
                    tvOrderNo.setText("#" + orderIdSeries + orderIdNo);
                    tvOrderNoValue.setText(getActivity().getString(R.string.purchase_id));
                }


            } else {
                tvOrderNoValue.setText(getActivity().getString(R.string.purchase_id));
                tvCreateQuote.setText(getActivity().getString(R.string.create_quote));

                // new order: set the next order number
                checkIsOrderIdExist();
                setWishlistProducts();

            }
        } else {
            tvOrderNoValue.setText(getActivity().getString(R.string.purchase_id));
            tvCreateQuote.setText(getActivity().getString(R.string.create_quote));

            // new order: set the next order number
            checkIsOrderIdExist();
            setWishlistProducts();
        }

    }

    private void setWishlistProducts() {
        bundle = getArguments();
        if (bundle != null) {
            // "flag_wishlist" must come with "wishlist_Name". Otherwise getStringArrayList returns
            // null and addAll throws a NullPointerException.
            if (bundle.containsKey("flag_wishlist")) {
                wishListName = bundle.getStringArrayList("wishlist_Name");
                // The list is copied into a fresh static list, so later changes to wishListName do
                // not affect wishlistNameArray.
                wishlistNameArray = new ArrayList<>();
                wishlistNameArray.addAll(wishListName);
            }
        }
    }

    /**
     * In quote mode only the preview, comment and quote entries stay visible. Save, print, draft
     * and cart are hidden.
     */
    private void changeForFabView() {
        if (quoteId != 0) {
            fabSave.setSystemUiVisibility(View.GONE);
            fabprintSave.setSystemUiVisibility(View.GONE);
            fabDraft.setSystemUiVisibility(View.GONE);
            fabPreview.setSystemUiVisibility(View.VISIBLE);
            fabComment.setSystemUiVisibility(View.VISIBLE);
            fabCart.setSystemUiVisibility(View.GONE);
            fabSaveOnly.setSystemUiVisibility(View.GONE);

            llFabCart.setVisibility(View.GONE);
            llFabSave.setVisibility(View.GONE);
            llFabPrintSave.setVisibility(View.GONE);
            llFabPreview.setVisibility(View.VISIBLE);
            llFabComment.setVisibility(View.VISIBLE);
            llFabDraft.setVisibility(View.GONE);
            llFabSaveOrder.setVisibility(View.GONE);
            llFabQuoteOrder.setVisibility(View.VISIBLE);
        } else {
            fabSave.setSystemUiVisibility(View.VISIBLE);
            fabprintSave.setSystemUiVisibility(View.VISIBLE);
            fabDraft.setSystemUiVisibility(View.VISIBLE);
            fabPreview.setSystemUiVisibility(View.VISIBLE);
            fabComment.setSystemUiVisibility(View.VISIBLE);
            fabCart.setSystemUiVisibility(View.VISIBLE);
            fabSaveOnly.setSystemUiVisibility(View.VISIBLE);

            llFabCart.setVisibility(View.VISIBLE);
            llFabSave.setVisibility(View.VISIBLE);
            llFabPrintSave.setVisibility(View.VISIBLE);
            llFabPreview.setVisibility(View.VISIBLE);
            llFabComment.setVisibility(View.VISIBLE);
            llFabDraft.setVisibility(View.VISIBLE);
            llFabSaveOrder.setVisibility(View.VISIBLE);

            // The quote entry is hidden while modifying an order. The match ignores case, so
            // "update" and "Update" both hide it.
            if (isUpdate.equalsIgnoreCase("update")) {
                llFabQuoteOrder.setVisibility(View.GONE);
            } else {
                llFabQuoteOrder.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Works out the next order series and number and warns if that number is already taken. Needs
     * configurationData and objOrderViewModel to be set first.
     */
    private void checkIsOrderIdExist() {

        // get last series and next id for order increment.
        if (configurationData.getSalesOrderSeries() != null && !configurationData.getSalesOrderSeries().equals("")) {
            orderIdSeries = configurationData.getSalesOrderSeries().trim();
        } else {
            orderIdSeries = "";
        }

        // A number set in settings is used as-is, not incremented. A setting of "100" gives order
        // 100. A non-numeric value makes Integer.valueOf throw NumberFormatException.
        if (configurationData.getSalesOrderNumber() != null && !configurationData.getSalesOrderNumber().equals("")) {
            orderIdNo = Integer.valueOf(configurationData.getSalesOrderNumber().trim());
        } else {
            // Without a configured number, the next number is the last row's order number plus one
            // (41 gives 42). If that is missing, the row id plus one is used, and if both are
            // missing, 1.
            Order objOrder = objOrderViewModel.getLastRowId();

            if (objOrder.getOrderIdNo() != null && !objOrder.getOrderIdNo().equals("")) {
                orderIdNo = objOrder.getOrderIdNo() + 1;
            } else if (objOrder.getId() != null && !objOrder.getId().equals("")) {
                orderIdNo = objOrder.getId() + 1;
            } else {
                orderIdNo = 1;
            }
        }

        // Order Increment based on series and number provided in settings.
        tvOrderNo.setText("#" + orderIdSeries + orderIdNo);

        Log.d("FSO", "aa_nxt_orderIdSeries " + orderIdSeries);
        Log.d("FSO", "aa_nxt_orderIdNo " + orderIdNo);

        // show dialog when order id no is already exist and order is not for update.
        boolean b = objOrderViewModel.checkIsOrderExsist(orderIdSeries, orderIdNo);
        // The dialog cannot be dismissed by a touch outside or by back. The user must either leave
        // this screen or go to settings, so an order is never started with a duplicate number.
        if (b && !isUpdate.equals("Update")) {

            final Dialog dialog = new Dialog(getContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_order_series);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

            TextView tvText = (TextView) dialog.findViewById(R.id.tv_text);
            String gotoText = getString(R.string.order_id_no) + " \u0023" + orderIdSeries + orderIdNo + " " + getString(R.string.is_already_exist)
                    + "\n" + getString(R.string.goto_setting_change) + " " + getString(R.string.sales_order_number);
            tvText.setText(gotoText);


            ImageButton ibCross = (ImageButton) dialog.findViewById(R.id.ib_cross);
            Button btnGoToSetting = (Button) dialog.findViewById(R.id.btn_goto);
            ibCross.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing the dialog also pops this fragment off the back stack, leaving the
                    // order screen.
                    getActivity().getSupportFragmentManager().popBackStack();
                    dialog.dismiss();
                }
            });

            btnGoToSetting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    objFragmentHelper.navigateView("Setting", null);
                    dialog.dismiss();
                }
            });

            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    private void setAddressForUpdateOrder() {

        // Resets both address strings before rebuilding them, because setAddressForModifyOrder
        // appends to whatever they already hold.
        order = new Order();
        billingAddresForUpdateOrder = "";
        shippingAddresForUpdateOrder = "";
        // Both start as empty objects, so a missing billing or shipping entry gives an empty
        // string rather than null.
        SetGetOrderAddress billingAddress = new SetGetOrderAddress();
        SetGetOrderAddress shippingAddress = new SetGetOrderAddress();

        if (objOrderViewModel.getOrderAddresses(orderIdSeries, orderIdNo) != null) {
            order.setOrderAddress(objOrderViewModel.getOrderAddresses(orderIdSeries, orderIdNo));
        }

        if (order.getOrderAddresses() != null && order.getOrderAddresses().size() > 0) {

            for (int count = 0; count < order.getOrderAddresses().size(); count++) {
                // Every address type must be non-null, because a switch on a null String throws a
                // NullPointerException. Unknown types are ignored. A later entry of the same type
                // replaces an earlier one.
                switch (order.getOrderAddresses().get(count).getType()) {
                    case "billing":
                        billingAddress = order.getOrderAddresses().get(count);
                        break;
                    case "shipping":
                        shippingAddress = order.getOrderAddresses().get(count);
                        break;
                    // A single "billingShippingSame" entry fills both billing and shipping.
                    case "billingShippingSame":
                        billingAddress = order.getOrderAddresses().get(count);
                        shippingAddress = order.getOrderAddresses().get(count);
                        break;
                }
            }

            setAddressForModifyOrder(billingAddress, shippingAddress);

        }
    }

    /**
     * Joins the non-blank parts in the order address, city, zip, state, country, separated by
     * commas, with no empty slots. For example, a blank address with city "C1" and zip "Z1" gives
     * "C1,Z1". Parts are checked trimmed but appended as stored.
     */
    private void setAddressForModifyOrder(SetGetOrderAddress billingAddress, SetGetOrderAddress shippingAddress) {

        // Callers must reset both strings first, since each part is appended to the current value.
        if (billingAddress != null) {
            if (billingAddress.getAddress() != null && !billingAddress.getAddress().trim().equals(""))
                billingAddresForUpdateOrder = billingAddress.getAddress();

            if (billingAddress.getCity() != null && !billingAddress.getCity().trim().equals("")) {
                if (billingAddresForUpdateOrder.trim().equals("")) {
                    billingAddresForUpdateOrder = billingAddress.getCity();
                } else {
                    billingAddresForUpdateOrder = billingAddresForUpdateOrder + "," + billingAddress.getCity();
                }
            }

            if (billingAddress.getZipCode() != null && !billingAddress.getZipCode().trim().equals("")) {
                if (billingAddresForUpdateOrder.trim().equals("")) {
                    billingAddresForUpdateOrder = billingAddress.getZipCode();
                } else {
                    billingAddresForUpdateOrder = billingAddresForUpdateOrder + "," + billingAddress.getZipCode();
                }
            }

            if (billingAddress.getState() != null && !billingAddress.getState().trim().equals("")) {
                if (billingAddresForUpdateOrder.trim().equals("")) {
                    billingAddresForUpdateOrder = billingAddress.getState();
                } else {
                    billingAddresForUpdateOrder = billingAddresForUpdateOrder + "," + billingAddress.getState();
                }
            }

            if (billingAddress.getCountry() != null && !billingAddress.getCountry().trim().equals("")) {
                if (billingAddresForUpdateOrder.trim().equals("")) {
                    billingAddresForUpdateOrder = billingAddress.getCountry();
                } else {
                    billingAddresForUpdateOrder = billingAddresForUpdateOrder + "," + billingAddress.getCountry();
                }
            }
        }

        if (shippingAddress != null) {
            if (shippingAddress.getAddress() != null && !shippingAddress.getAddress().trim().equals(""))
                shippingAddresForUpdateOrder = shippingAddress.getAddress();

            if (shippingAddress.getCity() != null && !shippingAddress.getCity().trim().equals("")) {
                if (shippingAddresForUpdateOrder.trim().equals("")) {
                    shippingAddresForUpdateOrder = shippingAddress.getCity();
                } else {
                    shippingAddresForUpdateOrder = shippingAddresForUpdateOrder + "," + shippingAddress.getCity();
                }
            }
            if (shippingAddress.getZipCode() != null && !shippingAddress.getZipCode().trim().equals("")) {
                if (shippingAddresForUpdateOrder.trim().equals("")) {
                    shippingAddresForUpdateOrder = shippingAddress.getZipCode();
                } else {
                    shippingAddresForUpdateOrder = shippingAddresForUpdateOrder + "," + shippingAddress.getZipCode();
                }
            }
            if (shippingAddress.getState() != null && !shippingAddress.getState().trim().equals("")) {
                if (shippingAddresForUpdateOrder.trim().equals("")) {
                    shippingAddresForUpdateOrder = shippingAddress.getState();
                } else {
                    shippingAddresForUpdateOrder = shippingAddresForUpdateOrder + "," + shippingAddress.getState();
                }
            }
            if (shippingAddress.getCountry() != null && !shippingAddress.getCountry().trim().equals("")) {
                if (shippingAddresForUpdateOrder.trim().equals("")) {
                    shippingAddresForUpdateOrder = shippingAddress.getCountry();
                } else {
                    shippingAddresForUpdateOrder = shippingAddresForUpdateOrder + "," + shippingAddress.getCountry();
                }
            }
        }
    }

    private void initializeVariable() {
        // Clears the shared draft flag so that a draft state left from an earlier screen does not
        // carry over.
        isDraft = false;
        stockList = new ArrayList<>();

        objShoppingCart = new ShoppingCart(getActivity());
        objFragmentHelper = new FragmentHelper(getActivity());
        objFragmentHelper.replaceHamburgerIcon(getActivity());
        objProductViewModel = new ProductViewModel(getActivity());
        this.objSettingViewModel = new SettingViewModel(getActivity());
        objDatabaseHandler = new DatabaseHandler(getActivity());
        objExtraViewModel = new ExtraViewModel(getActivity());
        objConversionHelper = new ConversionHelper(getActivity());
        configurationData = new SetGetConfig();
        SettingViewModel objSettingViewModel = new SettingViewModel(getActivity());
        configurationData = objSettingViewModel.get();
        // configurationData ends up holding the value from getConfigDataFromDB.
        configurationData = objFragmentHelper.getConfigDataFromDB();
        objSupportLanguage = new SupportLanguage(getActivity());

    }

    private void initViews() {
        // Set the recyclerView's layout manager
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);

        ifDataExist();

        //if cart already have customer data, then fill spinner with that customer's data
        if (!objShoppingCart.getOrderDetails("std_customer_name").equals("")) {
            SetGetPartyName objSetGetPartyName = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
            // Unlike the check a few lines below, this one assumes the selected item has a
            // non-null name.
            if (objSetGetPartyName.getPartyName().equalsIgnoreCase(getActivity().getString(R.string.hint_customer_spinner))) {
                SetGetPartyName setGetPartyName = new SetGetPartyName();
                setGetPartyName.setPartyName(objShoppingCart.getOrderDetails("std_customer_name"));
                nameSpinner.getCustomerSearchableSpinner(setGetPartyName);

                SetGetPartyName objSetGetParty = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
                if (objSetGetParty.getPartyName() == null || objSetGetParty.getPartyName().equals(getActivity().getString(R.string.hint_customer_spinner))) {
                    nameSpinner.setEnabled(true);
                }
            }
        }

        //if cart have comment then fill EditText with that comment
        if (!objShoppingCart.getOrderDetails("std_order_comment").equals("")) {
            // The comment saved in the cart replaces any text already in the comment field.
            etOrderOfComment.setText(objShoppingCart.getOrderDetails("std_order_comment"));
        }

    }


    /**
     * Must run after objDatabaseHandler is assigned, because initWishlist() reads it at the end of
     * this method.
     */
    private void initObjects() {
        updatedList = new ArrayList<>();
        seriesList = new ArrayList<>();
        idList = new ArrayList<>();
        wishListArray = new ArrayList<>();

        objOrderViewModel = new OrderViewModel(getActivity());
        objCustomerViewModel = new CustomerViewModel(getActivity());
        mHelper = new Helper();
        wishlistNameArray = new ArrayList<>();

        initWishlist();
    }

    private void initWishlist() {
        // Replaces the empty list created in initObjects() with every stored wishlist.
        wishListArray = objDatabaseHandler.getAllWishList();

    }

    /**
     * Method to show product list and set data on variables
     */
    private void showProductList() {
        // When returning from the cart, the flag is cleared so the next load is normal again. The
        // page is then reset to a new order instead of reading the bundle.
        if (FragmentCart.isCartBackPressed != true) {
            if (!isDraftOrder) {
                getBundleData();
            } else {
                setPageOnSave();
            }
        } else {
            FragmentCart.isCartBackPressed = false;
            setPageOnSave();
        }
        clearCart();
        // && binds tighter than ||, so the dialog opens when any one of name, rate or quantity is
        // filled. For example, shortName "" with productQty "3" still opens it.
        if (shortName != null && !shortName.equals("null") && !shortName.equals("") || !productRate.equals("null") && !productRate.equals("") || !productQty.equals("null") && !productQty.equals("")) {
            showDialogForProduct(productCode);
        }

        // Both branches set mYear, mMonth and mDay to today. Only a new order, or one not in
        // update mode, also restores the order and delivery dates saved in the cart. If there is
        // no saved order date, it falls back to today.
        if (isUpdate.equals("update") && !isNewOrder) {
            setDateInCalendar();
        } else {
            setDateInCalendar();

            if (!objShoppingCart.getOrderDetails("std_order_date").equals("")) {
                orderDate = objShoppingCart.getOrderDetails("std_order_date");
                tvDateValue.setText(orderDate);
            } else {
                setCurrentDate();
            }
            if (!objShoppingCart.getOrderDetails("std_order_delivery_date").equals("")) {
                deliveryDate = objShoppingCart.getOrderDetails("std_order_delivery_date");
            }
        }
        updatedList = new ArrayList<>();
        Pair<ArrayList<Product>, ArrayList<Stock>> collectionPair = new Pair<>(updatedList, stockList);

        objProductViewModel.setFlag(isUpdate);
        // Draft orders are keyed by their own id sequence, so the view model gets draftOrderIdNo
        // instead of orderIdNo.
        if (isDraft) {
            objProductViewModel.setOrderId(draftOrderIdNo);
        } else {
            objProductViewModel.setOrderId(orderIdNo);
        }
        objProductViewModel.setOrderSeries(orderIdSeries);
        objProductViewModel.setIsNewOrder(isNewOrder);
        objProductViewModel.setIsDraft(isDraft);
        objProductViewModel.setQuoteId(quoteId);
        // With no wishlist selected, an empty list is passed rather than null.
        if (wishListName != null && wishListName.size() > 0) {
            objProductViewModel.setIsWishListName(wishListName);
            Toast.makeText(getActivity(), getResources().getString(R.string.wishlist_loaded_success), Toast.LENGTH_SHORT).show();
            Log.i("FSO", "wishlist_loaded_success - 2");
        } else {
            objProductViewModel.setIsWishListName(new ArrayList<>());
        }
        // The returned pair replaces both lists: first holds the products, second their stock.
        collectionPair = objProductViewModel.getCollections("from sales order forms", "", "Standard Order Form", null, null, configurationData.getProductBySortOrder());
        updatedList = collectionPair.first;
        stockList = collectionPair.second;
        // With no products at all, the form stays hidden and the import layout is shown instead.
        if (updatedList.size() > 0) {
            searchView.setVisibility(View.VISIBLE);
            llComment.setVisibility(View.VISIBLE);
            mainLayout.setVisibility(View.VISIBLE);
            setLayoutVisibility();

            // Update mode edits an existing order. The adapter is built with false here and true
            // for a new order.
            if (isUpdate.equals("update")) {
                if (configurationData.getDefaultRate()) {
                    // Cart details are reloaded only when default rates are on and the temp cart
                    // already holds items.
                    if (objShoppingCart.getTempCartItems().length() > 0) {
                        getShoppingCartDetails();
                    }
                }
                // The order id is checked for new orders and for draft edits. It is skipped only
                // when editing an existing non-draft order.
                if (isNewOrder) {
                    checkIsOrderIdExist();
                }
                if (!isNewOrder && isDraft) {
                    checkIsOrderIdExist();
                }

                etOrderOfComment.setText(comment);
                setTotalAmount();

                recyclerView.setHasFixedSize(true);
                if (wishListName != null && !wishListName.equals("")) {
                    // Sorts by quantity, highest first, because other is compared to one. For
                    // example, quantities 2, 5, 1 become 5, 2, 1.
                    Collections.sort(updatedList, new Comparator<Product>() {
                        @Override
                        public int compare(Product one, Product other) {
                            return other.getQty().compareTo(one.getQty());
                        }
                    });
                }
                adapter = new ProductAdapter(getContext(), updatedList, false, currencySymbol, "std_order_form", "", null, recyclerViewClickListener);

                // The adapter reads the selected customer from this spinner.
                adapter.customerSpinner=nameSpinner;

                recyclerView.setAdapter(adapter);

                llAmountLayout.setVisibility(View.VISIBLE);

            } else {
                // A new order starts from an empty temp cart. Items already in the cart are then
                // merged into the product list.
                objShoppingCart.clearTempShoppingCart();
                updatedList = objConversionHelper.updateListWithCartItems(updatedList);
                currencySymbol = objExtraViewModel.getActiveCurrency().getCurrencySymbol();
                // Without a stored date, the date shown on screen becomes the order date.
                if (orderDate == null || orderDate.equals("")) {
                    orderDate = tvDateValue.getText().toString().trim();
                }

                recyclerView.setHasFixedSize(true);
                if (wishListName != null && wishListName.size() > 0) {
                    Collections.sort(updatedList, new Comparator<Product>() {
                        @Override
                        public int compare(Product one, Product other) {
                            return other.getQty().compareTo(one.getQty());
                        }
                    });
                }
                adapter = new ProductAdapter(getContext(), updatedList, true, currencySymbol, "std_order_form", "", null, recyclerViewClickListener);
                adapter.customerSpinner = nameSpinner;
                recyclerView.setAdapter(adapter);
            }
        } else {
            showImportLayout("product");
        }
    }


    /**
     * Fills mYear, mMonth and mDay with today's date. Calendar.MONTH is zero-based, so March gives
     * mMonth = 2. Setting the hour to 11 leaves the date fields unchanged.
     */
    private void setDateInCalendar() {
        Calendar calendar = Calendar.getInstance();

        calendar.setTime(new Date());
        calendar.set(Calendar.HOUR_OF_DAY, 11);
        mYear = calendar.get(Calendar.YEAR); // current year
        mMonth = calendar.get(Calendar.MONTH); // current month
        mDay = calendar.get(Calendar.DATE); // current day
    }

    /**
     * Switches the page back to a new order. The flags are set before the id check and the reset
     * run.
     */
    private void setPageOnSave() {
        isUpdate = "";
        isNewOrder = true;
        checkIsOrderIdExist();
        resetPageOnSaveAndUpdate();
    }

    /**
     * Hides the import hint and shows the customer picker. The product list itself is left to the
     * caller.
     */
    private void setLayoutVisibility() {
        llImportNoteLayout.setVisibility(View.GONE);
        nameSpinner.setVisibility(View.VISIBLE);
        tvNoteTxt.setVisibility(View.GONE);
        tvNoteLayout.setVisibility(View.GONE);
    }

    /**
     * Method to initialize variables
     */
    private void initVariable() {
        // All lookups use rootView, so it must already be inflated. The static views assigned here
        // always point at the most recently initialised instance.
        tvCreateQuote = (TextView) rootView.findViewById(R.id.tvcreate_quote);
        tvOrderNoValue = (TextView) rootView.findViewById(R.id.order_number);
        llFormLayout = (LinearLayout) rootView.findViewById(R.id.form);
        llComment = (LinearLayout) rootView.findViewById(R.id.ll_comment);
        llStdOrderView = (LinearLayout) rootView.findViewById(R.id.ll_date_layout);
        searchView = (SearchView) rootView.findViewById(R.id.search_product);
        advSearchView = (SearchView) rootView.findViewById(R.id.advSearch_product);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.card_recycler_view);
        btnSubmit = (Button) rootView.findViewById(R.id.submit);
        llBtnLayout = (LinearLayout) rootView.findViewById(R.id.btnLayout);
        nameSpinner = (CustomerSearchableSpinner) rootView.findViewById(R.id.nameSpinner);
        btnPreview = (Button) rootView.findViewById(R.id.preview);
        etOrderOfComment = (EditText) rootView.findViewById(R.id.comment);
        tvDateValue = (TextView) rootView.findViewById(R.id.date_value);
        imgCalender = (ImageButton) rootView.findViewById(R.id.img_calender);
        mainLayout = (CoordinatorLayout) rootView.findViewById(R.id.cl_main_std_view);
        llImportNoteLayout = (RelativeLayout) rootView.findViewById(R.id.import_note_layout);
        tvNoteLayout = (TextView) rootView.findViewById(R.id.import_note);
        tvNoteTxt = (TextView) rootView.findViewById(R.id.note_text);
        tvFabSave = (TextView) rootView.findViewById(R.id.tv_fab_save);
        btnReset = (Button) rootView.findViewById(R.id.reset);
        tvAmountValue = (TextView) rootView.findViewById(R.id.amount_text_value);
        tvQtyValue = (TextView) rootView.findViewById(R.id.qty_text_value);
        horzLine = rootView.findViewById(R.id.line2);
        horzLine1 = rootView.findViewById(R.id.line);
        rlLayoutButton = (RelativeLayout) rootView.findViewById(R.id.layout_btn);
        ivOrderHistory = (ImageView) rootView.findViewById(R.id.iv_order_history);
        ibShowWishlist = (ImageButton) rootView.findViewById(R.id.ib_show_wishlist);
        ibClearProductList = (ImageButton) rootView.findViewById(R.id.ib_clear_product_list);
        tvOrderNo = (TextView) rootView.findViewById(R.id.order_no);
        nameSpinner.setOnItemSelectedListener(this);
        tvNoProduct = (TextView) rootView.findViewById(R.id.no_product_available);
        categorySpinner = (Spinner) rootView.findViewById(R.id.category_spinner);
        rlCategorySpinnerLayout = (RelativeLayout) rootView.findViewById(R.id.rl_category_spinner_layout);

        fabMain = (FloatingActionButton) rootView.findViewById(R.id.fab_1);
        fabSave = (FloatingActionButton) rootView.findViewById(R.id.std_order_submit);
        fabprintSave = (FloatingActionButton) rootView.findViewById(R.id.fab_print_save);
        fabCart = (FloatingActionButton) rootView.findViewById(R.id.std_order_cart);
        fabPreview = (FloatingActionButton) rootView.findViewById(R.id.std_order_preview);
        fabComment = (FloatingActionButton) rootView.findViewById(R.id.std_order_comment);
        fabSaveOnly = (FloatingActionButton) rootView.findViewById(R.id.std_order_submit_only);
        fabDraft = (FloatingActionButton) rootView.findViewById(R.id.std_order_draft);


        llFabDraft = (LinearLayout) rootView.findViewById(R.id.ll_fab_draft);
        llFabSave = (LinearLayout) rootView.findViewById(R.id.ll_fab_save);
        llFabSaveOrder = (LinearLayout) rootView.findViewById(R.id.ll_fab_save_only);
        llFabQuoteOrder = (LinearLayout) rootView.findViewById(R.id.ll_fab_quote_only);
        llFabPrintSave = (LinearLayout) rootView.findViewById(R.id.ll_fab_print_save);
        llFabCart = (LinearLayout) rootView.findViewById(R.id.ll_fab_cart);
        llFabPreview = (LinearLayout) rootView.findViewById(R.id.ll_fab_preview);
        llFabComment = (LinearLayout) rootView.findViewById(R.id.ll_fab_comment);


        tvFabCart = (TextView) rootView.findViewById(R.id.tv_fab_cart);
        tvFabSaveOnly = (TextView) rootView.findViewById(R.id.tv_fab_save_only);
        tvFabPrintSave = (TextView) rootView.findViewById(R.id.tv_fab_print_save);
        shadowView = rootView.findViewById(R.id.shadowView);
        rlTouchLayout = (RelativeLayout) rootView.findViewById(R.id.rl_touch_layout);
        // Animations are loaded through MainActivity.instance, which must be set before this runs.
        fabOpen = AnimationUtils.loadAnimation(MainActivity.instance, R.anim.fab_open_anim);
        fabClose = AnimationUtils.loadAnimation(MainActivity.instance, R.anim.fab_close_anim);
        rotateForward = AnimationUtils.loadAnimation(MainActivity.instance, R.anim.rotate_forward_anim);
        rotateBackward = AnimationUtils.loadAnimation(MainActivity.instance, R.anim.rotate_backward_anim);
        llCustIdName = (LinearLayout) rootView.findViewById(R.id.ll_cust_id_name);
        rlproductListView = (RelativeLayout) rootView.findViewById(R.id.rl_std_product_name_list);
        ibCustomerDetail = (ImageButton) rootView.findViewById(R.id.ib_customer_detail);
        llAmountLayout = (LinearLayout) rootView.findViewById(R.id.amount_layout);



        // Every edit, including clearing the field, is written to the cart under
        // "std_order_comment". This way the comment stays with the cart.
        etOrderOfComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                objShoppingCart.addOrderDetails(editable.toString(), "std_order_comment");
            }
        });

        setSearchView();
        ibCustomerDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The spinner's hint entry is an ordinary item. It is detected by its name, and it
                // shows a toast instead of opening customer details.
                setGetPartyName = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
                if (setGetPartyName.getPartyName().equalsIgnoreCase(getResources().getString(R.string.hint_customer_spinner))) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.hint_customer_spinner), Toast.LENGTH_SHORT).show();
                } else {
                    Bundle bundle = new Bundle();
                    // Customer Detail receives only the customer id.
                    bundle.putInt("id", setGetPartyName.getId());
                    objFragmentHelper.navigateView("Customer Detail", bundle);
                }

            }
        });
    }

    private void setSearchView() {
        SearchManager searchManager =
                (SearchManager) MainActivity.instance.getSystemService(Context.SEARCH_SERVICE);
        // getIdentifier returns 0 when the id is not found. Then no view is found, and the
        // background tweak is skipped.
        int id = searchView.getContext().getResources().getIdentifier("android:id/search_plate", null, null);
        View editText = searchView.findViewById(id);
        if (editText != null)
            editText.setBackgroundColor(Color.TRANSPARENT);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(MainActivity.instance.getComponentName()));
        // Keeps the query field expanded instead of collapsing it to an icon.
        searchView.setIconifiedByDefault(false);
        searchView.setOnQueryTextListener(this);
        searchView.setOnCloseListener(this);
        // Removes focus and hides the keyboard, so opening the form does not pop up the keyboard
        // over the list.
        searchView.setFocusable(false);
        searchView.clearFocus();
        InputMethodManager imm = (InputMethodManager) MainActivity.instance.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
    }

    /**
     * All these views route to this fragment's onClick(View). The touch and layout areas are
     * registered too, so taps outside the buttons also reach it.
     */
    private void setClickListner() {
        btnSubmit.setOnClickListener(this);
        btnPreview.setOnClickListener(this);
        btnReset.setOnClickListener(this);
        ivOrderHistory.setOnClickListener(this);
        ibShowWishlist.setOnClickListener(this);
        ibClearProductList.setOnClickListener(this);
        imgCalender.setOnClickListener(this);
        fabMain.setOnClickListener(this);
        llFabCart.setOnClickListener(this);
        llFabSave.setOnClickListener(this);
        llFabPrintSave.setOnClickListener(this);
        llFabPreview.setOnClickListener(this);
        llFabComment.setOnClickListener(this);
        llFabDraft.setOnClickListener(this);
        llFabSaveOrder.setOnClickListener(this);
        llFabQuoteOrder.setOnClickListener(this);
        llCustIdName.setOnClickListener(this);
        llStdOrderView.setOnClickListener(this);
        mainLayout.setOnClickListener(this);
        rlTouchLayout.setOnClickListener(this);
        rlproductListView.setOnClickListener(this);
    }


    /**
     * Toggles the main FAB: hidden when it is visible, shown otherwise.
     */
    private void fabHideShowOnTouch() {
        if (fabMain.getVisibility() == View.VISIBLE) {
            fabMain.hide();

        } else {
            fabMain.show();
        }
    }

    /**
     * Shows the form before loading the products. showProductList() may still switch to the import
     * layout if no products come back.
     */
    private void ifDataExist() {


        setLayoutVisibility();
        mainLayout.setVisibility(View.VISIBLE);
        showProductList();

    }

    /**
     * isProduct must not be null. Exactly "product" selects the product note; any other value
     * selects the party-name note.
     */
    private void showImportLayout(String isProduct){
        llImportNoteLayout.setVisibility(View.VISIBLE);
        llComment.setVisibility(View.VISIBLE);
        searchView.setVisibility(View.VISIBLE);
        nameSpinner.setVisibility(View.VISIBLE);
       llFormLayout.setVisibility(View.VISIBLE);

        imgCalender.setVisibility(View.VISIBLE);
        tvNoteTxt.setVisibility(View.VISIBLE);
        tvNoteLayout.setVisibility(View.VISIBLE);
        ivOrderHistory.setVisibility(View.VISIBLE);
        ibClearProductList.setVisibility(View.VISIBLE);

        horzLine1.setVisibility(View.VISIBLE);

        // All import-related views are made visible first, and only the note text differs between
        // the two modes.
        if(isProduct.equals("product")){
            tvNoteTxt.setText(getResources().getString(R.string.note));
        }else {
            tvNoteTxt.setText(getResources().getString(R.string.note_party_name));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.customer_detail:
                Bundle bundle;
                // A String at the selected position is the placeholder entry, and nothing happens
                // for it. Only a real SetGetPartyName is cast and checked.
                if (nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition()) instanceof String) {
                    //When default select Customer name is selected
                } else {
                    setGetPartyName = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
                    // A party is accepted only if its name is non-null and differs from the
                    // spinner's hint text. The hint text is compared as a name, not as a position.
                    if (setGetPartyName.getPartyName() != null && !setGetPartyName.getPartyName().equals(getActivity().getString(R.string.hint_customer_spinner))) {
                        // The sales shopping cart is set through the conversion helper before this
                        // form is left for the customer detail screen.
                        objConversionHelper.setSalesShoppingCart();
                        bundle = new Bundle();
                        bundle.putInt("id", setGetPartyName.getId());
                        bundle.putString("code", setGetPartyName.getCustomerCode());
                        bundle.putString("name", setGetPartyName.getPartyName());
                        new FragmentHelper(getActivity()).navigateView("Customer Detail", bundle);

                    } else {
                        Toast.makeText(getActivity(), getActivity().getString(R.string.please_select_customer_toast), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.fab_1:
                setMainFab();
                break;
            case R.id.cl_main_std_view:
            case R.id.ll_cust_id_name:
            case R.id.rl_std_product_name_list:
            case R.id.rl_touch_layout:
                fabHideShowOnTouch();
                break;
            case R.id.ll_fab_save:
                SetGetPartyName party_data = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
                if (party_data.getPartyName() != null && !party_data.getPartyName().equals(getResources().getString(R.string.hint_customer_spinner))) {
                    showDialogForPrintAndSave();
                } else
                    Toast.makeText(getActivity(), getResources().getString(R.string.please_select_customer_toast), Toast.LENGTH_SHORT).show();
                break;
            case R.id.ll_fab_print_save:
                party_data = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
                if (party_data.getPartyName() != null && !party_data.getPartyName().equals(getResources().getString(R.string.hint_customer_spinner))) {
                    dialogPrintSaveOrder();
                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.please_select_customer_toast), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ll_fab_cart:
                // A selection that is not a SetGetPartyName, such as the placeholder entry, is
                // replaced by a new SetGetPartyName instead of being cast. That way the cast on
                // the next line cannot fail, and the null-name check below decides.
                if (nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition()) instanceof SetGetPartyName) {
                    setGetPartyName = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
                } else {
                    setGetPartyName = new SetGetPartyName();
                }
                if (setGetPartyName.getPartyName() == null) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.please_select_customer_toast), Toast.LENGTH_SHORT).show();
                } else if (objShoppingCart.getSalesCartItem().length() > 0) {
                    bundle = new Bundle();
                    bundle.putInt("order_id_no", orderIdNo);
                    // draft_id is added only when this fragment was opened with an order_id_no
                    // argument, and it carries that argument's value.
                    if (getArguments() != null && getArguments().containsKey("order_id_no")) {
                        bundle.putInt("draft_id", getArguments().getInt("order_id_no"));
                    }

                    bundle.putString("order_id_series", orderIdSeries);
                    bundle.putString("flag", isUpdate);
                    bundle.putBoolean("isNewOrder", isNewOrder);
                    bundle.putString("customerName", setGetPartyName.getPartyName());
                    bundle.putString("customerCode", setGetPartyName.getCustomerCode());
                    bundle.putInt("customer_id", setGetPartyName.getId());
                    bundle.putString("city", setGetPartyName.getCity());
                    bundle.putString("email_id", setGetPartyName.getEmailId());
                    bundle.putString("contact_no", setGetPartyName.getContactNo());
                    bundle.putString("comment", etOrderOfComment.getText().toString().trim());
                    bundle.putString("orderDate", orderDate);

                    bundle.putString("currencySymbol", currencySymbol);
                    bundle.putString("comm_type", commType);
                    bundle.putString("order_stock_status", orderStockStatus);
                    bundle.putSerializable("stock_list", stockList);
                    bundle.putSerializable("product_list", updatedList);
                    objFragmentHelper.navigateView("Sales Cart Order Form", bundle);
                    // isMainFabOn is forced to true right before setMainFab(), so that call starts
                    // from the same state whichever branch ran.
                    isMainFabOn = true;
                    setMainFab();
                } else {
                    isMainFabOn = true;
                    setMainFab();
                    Toast.makeText(getActivity(), getResources().getString(R.string.product_validation), Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.submit:
                SetGetPartyName partyData = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
                if (partyData.getPartyName() != null && !partyData.getPartyName().equals(getResources().getString(R.string.hint_customer_spinner))) {
                    showDialogForPrintAndSave();
                } else
                    Toast.makeText(getActivity(), getResources().getString(R.string.please_select_customer_toast), Toast.LENGTH_SHORT).show();
                break;

            case R.id.preview:
                previewData();
                break;

            case R.id.reset:
                party_data = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
                if (party_data.getPartyName() != null && !party_data.getPartyName().equals(getResources().getString(R.string.hint_customer_spinner))) {
                    if (objShoppingCart.getSalesCartItem().length() > 0) {
                        bundle = new Bundle();
                        bundle.putInt("order_id_no", orderIdNo);
                        if (getArguments() != null && getArguments().containsKey("order_id_no")) {
                            bundle.putInt("draft_id", getArguments().getInt("order_id_no"));
                        }

                        bundle.putString("order_id_series", orderIdSeries);
                        bundle.putString("flag", isUpdate);
                        bundle.putBoolean("isNewOrder", isNewOrder);
                        bundle.putString("customerName", party_data.getPartyName());
                        bundle.putString("customerCode", party_data.getCustomerCode());
                        bundle.putInt("customer_id", party_data.getId());
                        bundle.putString("city", party_data.getCity());
                        bundle.putString("email_id", party_data.getEmailId());
                        bundle.putString("contact_no", party_data.getContactNo());
                        bundle.putString("comment", etOrderOfComment.getText().toString().trim());
                        bundle.putString("orderDate", orderDate);
                        bundle.putString("currencySymbol", currencySymbol);
                        bundle.putString("comm_type", commType);
                        bundle.putString("order_stock_status", orderStockStatus);
                        bundle.putSerializable("stock_list", stockList);
                        bundle.putSerializable("product_list", updatedList);
                        // Same keys as the ll_fab_cart branch, plus alternate_contact_no, and the
                        // customer must also differ from the hint text.
                        bundle.putSerializable("alternate_contact_no", party_data.getAltContactNo());
                        objFragmentHelper.navigateView("Sales Cart Order Form", bundle);
                    } else {
                        Toast.makeText(getActivity(), getResources().getString(R.string.product_validation), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.please_select_customer_toast), Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.img_calender:
            case R.id.ll_date_layout:
                showDialogForDate();
                break;

            case R.id.iv_order_history:
                // Same placeholder rule as customer_detail: a String selection is ignored rather
                // than cast.
                if (nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition()) instanceof String) {
                    //When default select Customer name is selected
                } else {
                    party_data = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
                    if (party_data.getPartyName() != null && !party_data.getPartyName().equals(getResources().getString(R.string.hint_customer_spinner))) {
                        objConversionHelper.setSalesShoppingCart();
                        bundle = new Bundle();
                        bundle.putString("party_name", party_data.getPartyName());
                        objFragmentHelper.navigateView("Sales Order customer History", bundle);
                    } else {
                        Toast.makeText(getActivity(), getResources().getString(R.string.please_select_customer_toast), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.ib_clear_product_list:
                // The event is tracked before the reset runs, so it is recorded even when the cart
                // is empty and nothing is cleared.
                Analytics.getInstance().trackEvent("Products", "Reset List", "Standard Order Form", 1L);
                resetProductList();
                break;
            case R.id.ib_show_wishlist:
                // The picker opens only when at least one wishlist exists; otherwise a toast is
                // shown.
                if (wishListArray.size() > 0) {
                    dialogShowWishList();
                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.wishlist_not_created), Toast.LENGTH_SHORT).show();
                }
                break;


            case R.id.ll_fab_comment:
                // Toggles the comment box between visible and gone, then closes the FAB menu.
                if (etOrderOfComment.getVisibility() == View.GONE) {
                    setEtCommentVisible();
                } else {
                    etOrderOfComment.setVisibility(View.GONE);
                }
                isMainFabOn = true;
                setMainFab();
                break;

            case R.id.ll_fab_save_only:
                party_data = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
                if (party_data.getPartyName() != null && !party_data.getPartyName().equals(getResources().getString(R.string.hint_customer_spinner))) {
                    shareData("save");
                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.please_select_customer_toast), Toast.LENGTH_SHORT).show();
                }
                break;



            case R.id.ll_fab_quote_only:
                party_data = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
                if (party_data.getPartyName() != null && !party_data.getPartyName().equals(getResources().getString(R.string.hint_customer_spinner))) {
                    shareData("quote");
                }
                else
                    Toast.makeText(getActivity(),getResources().getString(R.string.please_select_customer_toast) , Toast.LENGTH_LONG).show();
                break;
            // Draft and preview both close the FAB menu after their action, in the same way as the
            // comment button.
            case R.id.ll_fab_draft:
                dialogSaveAsDraft();
                isMainFabOn = true;
                setMainFab();
                break;
            case R.id.ll_fab_preview:
                previewData();
                isMainFabOn = true;
                setMainFab();
                break;
        }
    }
    
    
    private void dialogShowWishList() {
        // The dialog is built on MainActivity.instance rather than on this fragment's activity.
        wishListSelectDialog = new Dialog(MainActivity.instance);
        wishListSelectDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        wishListSelectDialog.setContentView(R.layout.dialog_add_favorite_to_wishlist);
        wishListSelectDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView header = wishListSelectDialog.findViewById(R.id.header_name);
        header.setText(getActivity().getString(R.string.add_product_from_wishlist));

        ImageView ivCross = wishListSelectDialog.findViewById(R.id.iv_cross);
        Button btnAddWishlistProducts = wishListSelectDialog.findViewById(R.id.btn_add_wishlist_products);
        RecyclerView rvSelectWishlist = wishListSelectDialog.findViewById(R.id.rv_select_wishlist);
        ivCross.setOnClickListener(v -> wishListSelectDialog.dismiss());
        btnAddWishlistProducts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is tracked on every tap of the add button, whether or not a wishlist
                // is actually loaded.
                Analytics.getInstance().trackEvent("WishList", "Add List", "Standard Order Form", 1L);
                // If the cart already has items, the wishlist is not merged into it. The picker
                // closes and the user is asked to clear the saved products first. Only an empty
                // cart loads the wishlist directly.
                if (objShoppingCart.getCartCount() > 0) {
                    wishListSelectDialog.dismiss();
                    showDialogClearSavedProduct().show();

                } else {
                    //WishList: call function to load the wishlist when no products added
                    if(wishlistNameArray.size()>0) {
                        objProductViewModel.setIsWishListName(wishlistNameArray);
                        // The returned pair replaces both updatedList and stockList. The two lists
                        // are later passed together to the cart form, so they must come from the
                        // same call.
                        Pair<ArrayList<Product>, ArrayList<Stock>> updateQtyLists = objProductViewModel.getCollections("from sales order forms", "", "Standard Order Form", null, null, configurationData.getProductBySortOrder());
                        updatedList = updateQtyLists.first;
                        stockList = updateQtyLists.second;
                        setTotalAmount();
                        recyclerView.setHasFixedSize(true);
                        // Sorts by quantity, highest first (other compared to one), so wishlist
                        // products that already have a quantity come before the rest. For example,
                        // quantities 5, 0, 2 end up as 5, 2, 0. The sort runs after
                        // setTotalAmount, so it changes only the display order.
                        Collections.sort(updatedList, new Comparator<Product>() {
                            public int compare(Product one, Product other) {
                                return other.getQty().compareTo(one.getQty());
                            }
                        });

                        // The adapter is rebuilt over the sorted list so that rows match
                        // updatedList's new order. The customer spinner is handed to it right
                        // after construction.
                        adapter = new ProductAdapter(getActivity(), updatedList, false, currencySymbol, "std_order_form", "", null, recyclerViewClickListener);
                        adapter.customerSpinner = nameSpinner;
                        recyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();

                        llAmountLayout.setVisibility(View.VISIBLE);
                        Toast.makeText(getActivity(), getResources().getString(R.string.wishlist_loaded_success), Toast.LENGTH_SHORT).show();

                        Log.i("FSO", "wishlist_loaded_success - 1");
                        // Takes a copy of wishlistNameArray, so later changes to that array do not
                        // change wishListName.
                        wishListName = new ArrayList<>();
                        wishListName.addAll(wishlistNameArray);
                        wishListSelectDialog.dismiss();
                    }else
                        Toast.makeText(getActivity(), "Please select wishlist", Toast.LENGTH_SHORT).show();

                }//WishList :Loading the products from wishlist
            }
        });



        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setAutoMeasureEnabled(true);
        rvSelectWishlist.setHasFixedSize(true);
        rvSelectWishlist.setLayoutManager(linearLayoutManager);
        adapterWishListSelect = new AdapterWishListSelect(getContext(), wishListArray,wishListSelectDialog ,null);
        rvSelectWishlist.setAdapter(adapterWishListSelect);
        // The dialog is neither cancelable nor dismissed by touching outside it. Only the cross
        // button, or a successful branch of the add button, closes it.
        wishListSelectDialog.setCanceledOnTouchOutside(false);
        wishListSelectDialog.setCancelable(false);

        wishListSelectDialog.show();
    }

    /**
     * Returns the builder, not a dialog; callers call show() on it. The settings, including
     * setCancelable(false), apply to the dialog that show() creates.
     */
    private AlertDialog.Builder showDialogClearSavedProduct() {


        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());

        alertDialog.setMessage(getActivity().getResources().getString(R.string.reset_load_wishlist_products));

        alertDialog.setPositiveButton(getActivity().getResources().getString(R.string.ok_heading), new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, int whichButton) {

                // The page is reset before this form is navigated to again, so the new form starts
                // without the saved products.
                resetPageOnSaveAndUpdate();
                Bundle bundle = new Bundle();
                bundle.putString("flag_wishlist", "flag_wishlist");
                bundle.putStringArrayList("wishlist_Name", wishlistNameArray);
                // Unlike the load path in dialogShowWishList, this shares the same list object
                // with wishlistNameArray rather than copying it.
                wishListName = wishlistNameArray;
                objFragmentHelper.navigateView("Standard Order Form", null);

                dialog.dismiss();

            }
        });

        alertDialog.setNegativeButton(getActivity().getResources().getString(R.string.dialog_cancel_text), new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create();
        alertDialog.setCancelable(false);
        return alertDialog;

    }

    private void resetProductList() {
        // Does nothing when the cart is empty; the confirmation is shown only if there is
        // something to clear.
        if (objShoppingCart.getCartCount() > 0) {
            showDialogClearSavedProduct1().show();

        }
    }

    private AlertDialog.Builder showDialogClearSavedProduct1() {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
            alertDialog.setMessage(getActivity().getResources().getString(R.string.reset_saved_products));
            alertDialog.setPositiveButton(getActivity().getResources().getString(R.string.ok_heading), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    // Both the zero cart and the sales cart are cleared, and the wish list is
                    // reset before the form is reopened without a bundle.
                    objShoppingCart.clearZeroShoppingCart();
                    objShoppingCart.clearSalesCart();
                    wishListName = new ArrayList<>();
                    objFragmentHelper.navigateView("Standard Order Form", null);
                    dialog.dismiss();
                }
            });
            alertDialog.setNegativeButton(getActivity().getResources().getString(R.string.dialog_cancel_text), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).create();
            alertDialog.setCancelable(false);
        return alertDialog;
    }
    /**
     * Showing the comment box also sets its pressed and activated states.
     */
    private void setEtCommentVisible() {
        etOrderOfComment.setVisibility(View.VISIBLE);
        etOrderOfComment.setPressed(true);
        etOrderOfComment.setActivated(true);

    }
    private void dialogSaveAsDraft() {
        int cartCount;
        ShoppingCart objshoppingCart = new ShoppingCart(MainActivity.instance);
        cartCount = objshoppingCart.getCartCount();
        // A draft needs at least one cart item and a non-null draft item list. Otherwise only a
        // toast is shown.
        if (cartCount > 0 && getDraftOrderItem() != null) {
            final Dialog sampleDialog = new Dialog(MainActivity.instance);
            sampleDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            sampleDialog.setContentView(R.layout.dialog_draft_confirm);
            sampleDialog.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);

            TextView tvHeaderName = (TextView) sampleDialog.findViewById(R.id.preview_text_data);
            // isDraft is static and marks an existing draft being edited. It picks update wording
            // here and in the confirmation toast.
            if (isDraft) {
                tvHeaderName.setText(getString(R.string.update_draft_dialog_confirm));
            } else {
                tvHeaderName.setText(getString(R.string.draft_dialog_confirm));
            }

            Button btnYes = (Button) sampleDialog.findViewById(R.id.btn_yes);

            btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The draft is saved before the carts are cleared, while the current items can
                    // still be read.
                    saveDraftOrder();
                    wishListName = new ArrayList<>();
                    objShoppingCart.clearSalesCart();
                    objShoppingCart.clearTempShoppingCart();

                    if (isDraft) {
                        Toast.makeText(MainActivity.instance, getString(R.string.draft_order_updated), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(MainActivity.instance, getString(R.string.toast_order_saved), Toast.LENGTH_SHORT).show();
                    }
                    sampleDialog.dismiss();
                    deliveryDate = "";
                    orderDate = "";
                    // Inclusive pop removes the Standard Order Form entry and everything above it,
                    // leaving this screen.
                    getActivity().getSupportFragmentManager().popBackStack("Standard Order Form", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }
            });
            Button btnNO = (Button) sampleDialog.findViewById(R.id.btn_no);
            btnNO.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sampleDialog.dismiss();
                }
            });
            ImageView ivDraftClose = (ImageView) sampleDialog.findViewById(R.id.btn_close_draft);
            ivDraftClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sampleDialog.dismiss();
                }
            });
            sampleDialog.setCancelable(false);
            sampleDialog.setCanceledOnTouchOutside(false);
            sampleDialog.show();

        }else {
            Toast.makeText(MainActivity.instance, R.string.please_add_product_to_draft, Toast.LENGTH_SHORT).show();
        }
    }

    private void saveDraftOrder() {
        Order order = new Order();
        ArrayList<OrderItem> orderItemList = new ArrayList<>();
        order = getDraftOrder();
        OrderViewModel objorderViewModel = new OrderViewModel(MainActivity.instance);
        // The order header is stored first, then its items. Each setValue precedes the add, update
        // or delete calls that use it.
        objorderViewModel.setValue(order);
        if (isDraft) {
            objorderViewModel.updateDraft();
        } else {
            objorderViewModel.addDraft();
        }
        orderItemList = getDraftOrderItem();
        objorderViewModel.setValue(orderItemList);
            Log.d("ab_draft_order_list", "selected " + orderItemList.size());
        // Updating a draft removes its stored items before re-adding the list, so the draft is
        // replaced rather than appended to. get(0) takes the order id from the first item, so the
        // list must not be empty here. The only caller shown reaches this point with a positive
        // cart count.
        if (isDraft) {
            objorderViewModel.deleteDraftItem(orderItemList.get(0).getOrderId());
            objorderViewModel.addDraftItem();
        } else {
            objorderViewModel.addDraftItem();
        }
        Log.d("aa_Draft", "" + orderItemList);

    }
    /**
     * Printing needs at least one cart item and a real customer. The spinner's hint entry counts
     * as no selection.
     */
    public void dialogPrintSaveOrder(){
        int cartCount;
        cartCount = objShoppingCart.getCartCount();
       if (cartCount > 0) {
            CustomerSearchableSpinner nameSpinner = this.nameSpinner;
            SetGetPartyName selectedCustomer = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
            if (selectedCustomer.getPartyName() != null && !selectedCustomer.getPartyName().equals(getActivity().getString(R.string.hint_customer_spinner))) {
                dialogPrintSave();
                // Setting the flag to true makes setMainFab take its closing branch. Every outcome
                // of this method therefore collapses the FAB menu.
                isMainFabOn=true;
                setMainFab();
            } else {
                isMainFabOn=true;
                setMainFab();
                Toast.makeText(getActivity(), getActivity().getString(R.string.please_select_customer_toast), Toast.LENGTH_SHORT).show();
            }
        } else {
            isMainFabOn=true;
            setMainFab();
            Toast.makeText(getActivity(), getActivity().getString(R.string.please_add_product), Toast.LENGTH_SHORT).show();

        }
    }

    public void dialogPrintSave(){
        objInAppViewModel = new InAppViewModel(MainActivity.instance);
        // Printing requires a print subscription that has a type and is auto-renewing. Printing
        // then also needs print configuration enabled, otherwise the print settings dialog is
        // shown.
        if(objInAppViewModel.getInAppResponse("printSubscription").getSubscriptionType()!=null
               && objInAppViewModel.getInAppResponse("printSubscription").getAutoRenewing()) {
            if (configurationData.getPrintConfiguration()) {
                connectToPrinterForPrint("connect_print");
            } else {
                mHelper.showDialogForPrintSetting(getActivity());
            }
        }else{
            mHelper.goToSubscriptionDialog(getActivity().getString(R.string.no_print_subscirption),getActivity().getString(R.string.print_subscription),getActivity());
        }
    }
    /**
     * Same checks as dialogPrintSaveOrder, but the order is saved without printing.
     */
    public void dialogSaveOrder(){
        int cartCount;
        cartCount = objShoppingCart.getCartCount();
        if (cartCount > 0) {
            CustomerSearchableSpinner nameSpinner = this.nameSpinner;
            SetGetPartyName selectedCustomer = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
            if (selectedCustomer.getPartyName() != null && !selectedCustomer.getPartyName().equals(getActivity().getString(R.string.hint_customer_spinner))) {
                shareData("save");
                isMainFabOn=true;
                setMainFab();
            } else {
                isMainFabOn=true;
                setMainFab();
                Toast.makeText(getActivity(), getActivity().getString(R.string.please_select_customer_toast), Toast.LENGTH_SHORT).show();
            }
        } else {
            isMainFabOn=true;
            setMainFab();
            Toast.makeText(getActivity(), getActivity().getString(R.string.please_add_product), Toast.LENGTH_SHORT).show();

        }
    }

    private void showDialogForDate() {
        DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(),
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // The configured date format decides whether the picked date is built
                        // month-first or day-first before formatting.
                        if (!configurationData.getDateFromat().equals(getActivity().getString(R.string.datetime_1))) {
                            // DatePicker months are zero-based, and int addition runs before the
                            // string join: month index 2, day 5 gives "3/5/<year>". Without the +1
                            // every date lands one month early.
                            String date = monthOfYear + 1+ "/" + dayOfMonth + "/" + year;
                            tvDateValue.setText(objFragmentHelper.getCustomDateWithNoTime(date));
                            orderDate = tvDateValue.getText().toString().trim();
                            objShoppingCart.addOrderDetails(orderDate, "std_order_date");
                        } else {
                            // Day-first layout for the datetime_1 format. The same picked values
                            // give "5/3/<year>". Brackets keep the month an addition and stop it
                            // being joined as text.
                            String date = dayOfMonth + "/" + (monthOfYear+1) + "/" + year;
                            tvDateValue.setText(objFragmentHelper.getCustomDateWithNoTime(date));
                            orderDate = tvDateValue.getText().toString().trim();
                            objShoppingCart.addOrderDetails(orderDate, "std_order_date");
                        }
                        // Keeps the chosen date so the next picker opens on it instead of the
                        // previous starting values.
                        mYear = year;
                        mMonth = monthOfYear;
                        mDay = dayOfMonth;
                    }
                }, mYear, mMonth, mDay);
                datePickerDialog.show();
    }

    /**
     * Toggle: true means the menu is open and is now closed, and false opens it. Each branch flips
     * the flag, so two calls in a row restore the first state.
     */
    private void setMainFab() {
        if (isMainFabOn) {
            fabMain.startAnimation(rotateBackward);
            llFabSave.setVisibility(View.GONE);
            llFabPrintSave.setVisibility(View.GONE);
            llFabCart.setVisibility(View.GONE);
            llFabPreview.setVisibility(View.GONE);
            llFabComment.setVisibility(View.GONE);
            llFabDraft.setVisibility(View.GONE);
            llFabSaveOrder.setVisibility(View.GONE);
            llFabQuoteOrder.setVisibility(View.GONE);
            shadowView.setVisibility(View.GONE);
            fabSave.startAnimation(fabClose);
            fabprintSave.startAnimation(fabClose);
            fabDraft.startAnimation(fabClose);
            fabPreview.startAnimation(fabClose);
            fabComment.startAnimation(fabClose);
            fabCart.startAnimation(fabClose);
            fabSaveOnly.startAnimation(fabClose);
            isMainFabOn = false;
        } else {
            fabMain.startAnimation(rotateForward);
            llFabSave.setVisibility(View.VISIBLE);
            llFabPrintSave.setVisibility(View.VISIBLE);
            llFabCart.setVisibility(View.VISIBLE);
            llFabPreview.setVisibility(View.VISIBLE);
            llFabComment.setVisibility(View.VISIBLE);
            llFabDraft.setVisibility(View.VISIBLE);
            llFabSaveOrder.setVisibility(View.VISIBLE);
            llFabQuoteOrder.setVisibility(View.VISIBLE);
            shadowView.setVisibility(View.VISIBLE);
            fabSave.startAnimation(fabOpen);
            fabprintSave.startAnimation(fabOpen);
            fabDraft.startAnimation(fabOpen);
            fabPreview.startAnimation(fabOpen);
            fabCart.startAnimation(fabOpen);
            fabSaveOnly.startAnimation(fabOpen);
            // The cart label shows the item count only when the sales cart has items, for example
            // "Cart(3)". An empty cart shows the bare label.
            if(objShoppingCart.getSalesCartItem().length()>0){
            tvFabCart.setText(getActivity().getString(R.string.cart)+"("+objShoppingCart.getSalesCartItem().length()+")");
            }else{
                tvFabCart.setText(getActivity().getString(R.string.cart));
            }

            fabComment.startAnimation(fabOpen);
            isMainFabOn = true;
            changeForFabView();
        }
    }

    /**
     * Hides the menu rows and shadow with no animation and marks the menu closed.
     */
    public void fabNotVisible() {
        llFabSave.setVisibility(View.GONE);
        llFabPrintSave.setVisibility(View.GONE);
        llFabCart.setVisibility(View.GONE);
        llFabPreview.setVisibility(View.GONE);
        llFabComment.setVisibility(View.GONE);
        llFabSaveOrder.setVisibility(View.GONE);
        llFabQuoteOrder.setVisibility(View.GONE);
        shadowView.setVisibility(View.GONE);
        isMainFabOn = false;
    }
    /**
     * Rebuilds the temp cart from the sales cart. The temp cart is cleared first, so repeated
     * calls do not duplicate entries. Each item goes in as a one-element JSON array string. An
     * item that fails is logged and skipped, and the rest are still copied.
     */
    public void setShoppingCart() {
        objShoppingCart.clearTempShoppingCart();
        JSONArray objJsONArray=objShoppingCart.getSalesCartItem();
        if (objJsONArray.length() > 0) {
            for (int count = 0; count < objJsONArray.length(); count++) {
                try {
                    JSONArray cart_items=new JSONArray();
                    JSONObject objCart = objJsONArray.getJSONObject(count);
                    cart_items.put(objCart);
                    String cartItem=cart_items.toString();
                    objShoppingCart.addCartItemTemp(cartItem);
                } catch (Exception je) {
                    je.printStackTrace();
                }
            }
        }
    }
    /**
     * Reverse of setShoppingCart. The sales cart is cleared before the items are restored, and the
     * temp cart is emptied afterwards. A failing entry is skipped as above.
     */
    public void getShoppingCartDetails() {
        objShoppingCart.clearSalesCart();
        JSONArray objJsonArray=objShoppingCart.getTempCartItems();
        if (objJsonArray.length() > 0) {
            for (int count = 0; count < objJsonArray.length(); count++) {
                try {
                    JSONArray cart_items=new JSONArray();
                    JSONObject objCart = objJsonArray.getJSONObject(count);
                    cart_items.put(objCart);
                    String cartItem=cart_items.toString();
                    objShoppingCart.addCartItem(cartItem, "cart_item");
                } catch (Exception je) {
                    je.printStackTrace();
                }
            }
        }
        objShoppingCart.clearTempShoppingCart();
    }
    /**
     * Drops all wish-list names and sales cart entries, then resets the adapter's quantities and
     * redraws the list.
     */
    private void reinitQty() {
        wishListName = new ArrayList<>();
        objShoppingCart.clearSalesCart();
        adapter.initQtyArray();
        adapter.notifyDataSetChanged();
    }
    private void reinitRate(){
        JSONArray productsArray;
        productsArray=objShoppingCart.getSalesCartItem();
        if (productsArray.length() > 0) {
            // Every cart entry gets a blank rate and an amount of "0". An entry that cannot be
            // read or written is logged and the loop continues.
            for (int counter = 0; counter < productsArray.length(); counter++) {
                try {
                    JSONObject cartObj = productsArray.getJSONObject(counter);
                    cartObj.put("product_rate", "");
                    cartObj.put("product_amount" , "0");
                }catch (Exception je){
                    Log.d("JSONException",""+je);
                }
            }
        }
        adapter.initRateArray();
        adapter.notifyDataSetChanged();
    }
    private AlertDialog showDialogForReset() {
            AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).setMessage(getActivity().getResources().getString(R.string.reset_products)).setPositiveButton(getActivity().getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    reinitQty();
                    // Quantities are reset before rates. The form is then reopened with the same
                    // bundle.
                    reinitRate();
                    objFragmentHelper.navigateView("Standard Order Form", bundle);
                    dialog.dismiss();
                }
            }).setNegativeButton(getActivity().getResources().getString(R.string.dialog_cancel_text), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).create();
            // Not cancelable, so the user must pick Yes or Cancel.
            alertDialog.setCancelable(false);
            alertDialog.setCanceledOnTouchOutside(false);
            return alertDialog;
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.findItem(R.id.help_guide).setVisible(true);
        menu.findItem(R.id.scanner).setVisible(true);
        menu.findItem(R.id.setting).setVisible(true);
        menu.findItem(R.id.save_print).setVisible(true);
        // The menu item views do not exist yet while the menu is being built. Posting defers the
        // lookup, and each view is null-checked because it may still be absent. Returning false
        // leaves the long press unconsumed.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                View v = MainActivity.instance.findViewById(R.id.scanner);
                if (v != null) {
                    v.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            return false;
                        }
                    });
                }
                View searchView = MainActivity.instance.findViewById(R.id.help_guide);
                if (searchView != null) {
                    searchView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            return false;
                        }
                    });
                }
                View savePrint = MainActivity.instance.findViewById(R.id.save_print);
                if (savePrint != null) {
                    savePrint.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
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
            case R.id.help_guide:
                // The sales cart goes to the conversion helper before this screen is left for the
                // help guide.
                objConversionHelper.setSalesShoppingCart();
                Bundle bundle = new Bundle();
                bundle.putString("flag", "standard_order_guide");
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
        // Returns true for every item, including unhandled ids, so the selection is treated as
        // consumed here.
        return true;
    }

    /**
     * The static dialog is built on MainActivity.instance and can only be closed in code: Back and
     * outside touches are ignored.
     */
    public void initProgressDialog() {
        objProgressDialog = new ProgressDialog(MainActivity.instance);
        objProgressDialog.setMessage(MainActivity.instance.getString(R.string.please_wait));
        objProgressDialog.setCancelable(false);
        objProgressDialog.setCanceledOnTouchOutside(false);
    }
    public void showProgressDialogCircle(String msg) {
        // Each call builds a new dialog. The static fields then point at this dialog's progress
        // bar and texts, which start at 0 with the given message.
        exportDialog = new Dialog(MainActivity.instance);
        exportDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exportDialog.setContentView(R.layout.progress_dialog_cicle);
        exportDialog.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        Drawable drawable = MainActivity.instance.getResources().getDrawable(R.drawable.circle);
        objProgressBar = exportDialog.findViewById(R.id.circularProgressbar);
        tvProgressBarCircle = exportDialog.findViewById(R.id.tvProgressCircle);
        tvProgressBarDialog = exportDialog.findViewById(R.id.tvProgressBarDialogMessage);
        tvProgressBarDialog.setText(msg);
        objProgressBar.setProgress(0);
        objProgressBar.setProgressDrawable(drawable);

        exportDialog.setCancelable(false);
        // setCanceledOnTouchOutside(true) also turns cancelable back on, so despite the line
        // above, this dialog closes on an outside touch or Back.
        exportDialog.setCanceledOnTouchOutside(true);
        exportDialog.show();
    }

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
                // before the order id check runs. A saved order being edited keeps its number.
                configurationData = objSettingViewModel.get();
                if (!isUpdate.equals("update") || isNewOrder || isDraft) {
                    checkIsOrderIdExist();
                }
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
                "Barcode Scan", "Standard Order Form", 1);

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
     * Prefills the current cart quantity plus one (3 in the cart shows "4", 2.5 shows "3.5").
     * Grouping commas are stripped before parsing and after formatting, as the plus button does.
     */
    private void setQtyForBarcodeDialog(Product objProduct) {
        float quantity = objProduct.getQty();
        DecimalFormat decimalFormat = new DecimalFormat();
        decimalFormat.setDecimalSeparatorAlwaysShown(false);
        String formattedQty = decimalFormat.format(quantity);
        Log.d("quantity", "" + quantity);
        Double plusOne = Double.parseDouble(formattedQty.replace(",", ""));
        plusOne++;
        Log.d("jdkl", "" + plusOne);
        etQty.setText(decimalFormat.format(plusOne).replace(",", ""));
        productQty = String.valueOf(objProduct.getQty());
        // A quantity of zero formats as "0.0" and is shown as "1".
        if (productQty.equals("0.0")) {
            etQty.setText("1");
        } else {
            etQty.setText(decimalFormat.format(plusOne).replace(",", ""));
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


    /**
     * Binds the product-entry controls from the given dialog into fields. The fields then point at
     * the views of the most recent dialog, and any earlier dialog's views are no longer reachable
     * through them.
     */
    private void initializationVariable(Dialog d) {
        tvProductName = d.findViewById(R.id.product_data);
        ivMenu = d.findViewById(R.id.btn_menu);
        etRate = d.findViewById(R.id.rate);
        btnMinus = d.findViewById(R.id.minus);
        etQty = d.findViewById(R.id.qty);
        btnPlus = d.findViewById(R.id.plus);
        dialogButton = d.findViewById(R.id.btn_close);
        dialogButtonCancel = d.findViewById(R.id.btn_Close_dialog);
    }


    /**
     * Shows a pending message once and then clears it, so a repeat call shows nothing. When the
     * fragment is detached, the message is kept for a later call.
     */
    private void displayToast() {
        if (getActivity() != null) {
            if (toast != null) {
                Toast.makeText(getActivity(), toast, Toast.LENGTH_SHORT).show();
                toast = null;
            }
        }
    }


    /**
     * getData runs before any view is touched. It may overwrite orderIdNo and orderIdSeries and
     * set setGetPartyName, and the preview shows the result.
     */
    private void previewData() {
        String shareText = getData();
        ArrayList<SetGetOrderProduct> productList = getSelectedProductList();

        FragmentActivity activity = getActivity();
        final Dialog dialog = new Dialog(activity);
        // Android requires window features to be requested before setContentView. Moving this line
        // below the content call throws an exception.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_preview_layout);
        // The dialog fills the screen width, and its height grows with the product rows added
        // below.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView tvShareData = dialog.findViewById(R.id.preview_text_data);

        LinearLayout linearLayoutContainer = dialog.findViewById(R.id.product_listview);
        TextView tvProductHeader = dialog.findViewById(R.id.product_header);
        TextView tvTotalAmount = dialog.findViewById(R.id.total_amount_value);
        TextView tvTotalQty = dialog.findViewById(R.id.total_qty_value);
        TextView tvTotalWeight = dialog.findViewById(R.id.total_weight_value);
        TextView tvOrderComment = dialog.findViewById(R.id.order_comment_value);
        TextView tvOrderCommentLabal = dialog.findViewById(R.id.text3);
        TextView tvAmountLabal = dialog.findViewById(R.id.text);
        TextView tvQtyLabal = dialog.findViewById(R.id.text1);
        TextView tvWeightLabal = dialog.findViewById(R.id.text2);
        // Discount, shipping, tax and grand-total rows are always hidden in this preview, whatever
        // the order holds.
        LinearLayout llLayout = dialog.findViewById(R.id.discount_layout);
        llLayout.setVisibility(View.GONE);
        LinearLayout llShippingLayout = dialog.findViewById(R.id.shipping_layout);
        llShippingLayout.setVisibility(View.GONE);
        LinearLayout llTaxLayout = dialog.findViewById(R.id.tax_layout);
        llTaxLayout.setVisibility(View.GONE);
        LinearLayout llGrandTotal = dialog.findViewById(R.id.tax_grandTotal_amount);
        llGrandTotal.setVisibility(View.GONE);

        View dividerLine = dialog.findViewById(R.id.horz_line3);
        View dividerFirstLine = dialog.findViewById(R.id.line1_divider);

        TextView tvTotalVolume = dialog.findViewById(R.id.total_volume_value);
        TextView tvVolumeLabel = dialog.findViewById(R.id.text4);

        LinearLayout rlVolumeLayout = dialog.findViewById(R.id.total_volume);
        LinearLayout rlAmountLayout = dialog.findViewById(R.id.amount_layout);
        LinearLayout rlQtyLayout = dialog.findViewById(R.id.Qty_layout);
        LinearLayout rlWeightLayout = dialog.findViewById(R.id.total_weight);
        RelativeLayout rlCommentLayout = dialog.findViewById(R.id.order_Comment_layout);
        Button dialogButton = dialog.findViewById(R.id.btn_close);
        ImageView ivClose = dialog.findViewById(R.id.btnClose_std);
        // Closing must set isMainFabOn before setMainFab so the FAB is shown again. The close
        // button below repeats this, and both paths must stay in step.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                isMainFabOn = true;
                setMainFab();
            }
        });
        //************************************product************************************
        if (productList.size() == 0) {
            tvProductHeader.setVisibility(View.GONE);
            dividerFirstLine.setVisibility(View.GONE);

            linearLayoutContainer.setVisibility(View.GONE);
        } else {
            tvProductHeader.setVisibility(View.VISIBLE);
            linearLayoutContainer.setVisibility(View.VISIBLE);
            dividerFirstLine.setVisibility(View.VISIBLE);

            ProductDialogAdapter productDialogAdapter = new ProductDialogAdapter(getActivity(), R.layout.dialog_adapter_product, productList, false, currencySymbol);
            // Rows are inflated one by one into a plain LinearLayout, not a list view. A null
            // convertView gives each position its own view, and all rows exist at once, so a long
            // order builds every row up front.
            for (int i = 0; i < productDialogAdapter.getCount(); i++) {
                // Add the view to the parent layout (linearLayoutContainer)
                linearLayoutContainer.addView(productDialogAdapter.getView(i, null, linearLayoutContainer));
            }
        }

        //*****************************preview*********************************************************
        tvShareData.setText(shareText);
        //setData
        setOrderComment(tvOrderComment, tvOrderCommentLabal, rlCommentLayout, dividerLine);

        // The same first divider is passed to each totals setter. These calls run after the
        // product section, so their handling of it wins over the visibility set above.
        setTotalQty(tvTotalQty, tvQtyLabal, rlQtyLayout, dividerFirstLine);

        setTotalWeight(tvTotalWeight, tvWeightLabal, rlWeightLayout, dividerFirstLine);

        setTotalAmountinPreview(tvTotalAmount, tvAmountLabal, rlAmountLayout, dividerFirstLine);

        setTotalVolume(tvTotalVolume, tvVolumeLabel, rlVolumeLayout, dividerFirstLine);

        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                isMainFabOn = true;
                setMainFab();
            }
        });
        // The dialog cannot be dismissed by back press or an outside touch. This forces exit
        // through the close icon or button, which are the only paths that restore the main FAB.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    /**
     * Builds the header for sharing and preview. The firm block appears only if the firm-name flag
     * is on and the name is non-empty. The "#series+number" line appears only if the order-id flag
     * is on. The delivery line appears only if deliveryDate is non-empty. The customer line
     * appears only when a real customer is selected.
     */
    private String getData() {
        String shareText = "";
        // getData calls equals on the firm name, so getFirmDetail and its firm name must both be
        // non-null here.
        String firmName = objExtraViewModel.getFirmDetail().getFirmName();
        Log.d("aa_orderId_series", "aa_orderId_No" + orderIdSeries + orderIdNo);
        // A non-zero quote id overwrites the order id and clears the series. Because these are
        // fields, every later call also shows the quote number with no series prefix, even if
        // quoteId is reset afterwards.
        if (quoteId != 0) {
            orderIdNo = quoteId;
            orderIdSeries = "";
        }
        // The selected row may not be a party entity. In that case an empty party is used, so the
        // name check below treats it as "no customer" and no cast failure occurs.
        if (nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition()) instanceof SetGetPartyName) {
            setGetPartyName = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
        } else {
            setGetPartyName = new SetGetPartyName();
        }
        Log.d("FSO","aa_sharetext "+shareText);
        // A null party name, or the spinner's hint text, counts as "no customer". That path leaves
        // out the customer line and the address and uses a shorter header.
        if (setGetPartyName.getPartyName() != null && !setGetPartyName.getPartyName().equals(getActivity().getString(R.string.hint_customer_spinner))) {

            Log.d("FSO","aa_orderIdSeries "+orderIdSeries);
            Log.d("FSO","aa_orderId "+orderIdNo);
            if (orderIdNo != null) {
                if (configurationData.getFirmNameVisible()) {
                    if (!firmName.equals("")) {
                        if (configurationData.getSalesOrderIdVisible()) {
                            if (!deliveryDate.equals("")) {
                                shareText = getFirmData(shareText) + "\n";
                                shareText = shareText + getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo
                                        + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate)
                                        + "\n" + getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate
                                        + "\n" + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();

                            } else {
                                shareText = getFirmData(shareText) + "\n";
                                shareText = shareText + getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo
                                        + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate)
                                        + "\n" + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();

                            }

                        } else {
                            if (!deliveryDate.equals("")) {
                                shareText = getFirmData(shareText) + "\n";
                                shareText = shareText + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) +
                                        "\n" + getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate + "\n" + getActivity().getString(R.string.customer_field)
                                        + " " + setGetPartyName.getPartyName();


                            } else {
                                shareText = getFirmData(shareText) + "\n";
                                shareText = shareText + getActivity().getString(R.string.order_date_export_collon) + " "
                                        + objFragmentHelper.getCustomDateWithNoTime(orderDate) +
                                        "\n" + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
                            }

                        }

                    } else {
                        if (configurationData.getSalesOrderIdVisible()) {
                            if (!deliveryDate.equals("")) {
                                shareText = shareText + getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo
                                        + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) +
                                        "\n" + getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate + "\n" + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();

                            } else {
                                shareText = shareText + getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo
                                        + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) +
                                        "\n" + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();

                            }

                        } else {
                            if (!deliveryDate.equals("")) {
                                shareText = shareText + "\n" + getActivity().getString(R.string.order_date_export_collon) + " "
                                        + objFragmentHelper.getCustomDateWithNoTime(orderDate)
                                        + "\n" + getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate
                                        + "\n" + getActivity().getString(R.string.customer_field)
                                        + " " + setGetPartyName.getPartyName();

                            } else {
                                shareText = shareText + "\n" + getActivity().getString(R.string.order_date_export_collon) + " "
                                        + objFragmentHelper.getCustomDateWithNoTime(orderDate)
                                        + "\n" + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();

                            }

                        }

                    }

                } else {
                    if (configurationData.getSalesOrderIdVisible()) {
                        if (!deliveryDate.equals("")) {
                            shareText = shareText + getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo
                                    + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate)
                                    + "\n" + getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate + "\n" + getActivity().getString(R.string.customer_field)
                                    + " " + setGetPartyName.getPartyName();


                        } else {
                            shareText = shareText + getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo
                                    + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate)
                                    + "\n" + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();

                        }

                    } else {
                        if (!deliveryDate.equals("")) {
                            shareText = shareText + "\n" + getActivity().getString(R.string.order_date_export_collon) + " "
                                    + objFragmentHelper.getCustomDateWithNoTime(orderDate)
                                    + "\n" + getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate
                                    + "\n" + getActivity().getString(R.string.customer_field)
                                    + " " + setGetPartyName.getPartyName();


                        } else {
                            shareText = shareText + "\n" + getActivity().getString(R.string.order_date_export_collon) + " "
                                    + objFragmentHelper.getCustomDateWithNoTime(orderDate)
                                    + "\n" + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
                        }

                    }

                }

                // The customer's address is appended only when a customer is selected, after the
                // header is complete. The no-id path below does the same.
                shareText = setAddressForShare(shareText, setGetPartyName);

            }
            //***************no id*******************
            else {
                if (configurationData.getFirmNameVisible()) {
                    if (!firmName.equals("")) {
                        if (configurationData.getSalesOrderIdVisible()) {
                            if (!deliveryDate.equals("")) {
                                shareText = getFirmData(shareText) + "\n";
                                shareText = shareText + getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo +
                                        "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) +
                                        "\n" + getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate + "\n" + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();

                            } else {
                                shareText = getFirmData(shareText) + "\n";
                                shareText = shareText + getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo + "\n";
                                shareText = shareText + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) +
                                        "\n" + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();

                            }

                        } else {
                            if (!deliveryDate.equals("")) {
                                shareText = getFirmData(shareText) + "\n";
                                shareText = shareText + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n"
                                        + getActivity().getString(R.string.delivery_date_collon) + deliveryDate + "\n" + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();

                            } else {
                                shareText = getFirmData(shareText) + "\n";
                                shareText = shareText + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n"
                                        + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName() + "\n";

                            }

                        }

                    } else {
                        if (configurationData.getSalesOrderIdVisible()) {
                            if (!deliveryDate.equals("")) {
                                shareText = shareText + getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) +
                                        "\n" + getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate + "\n" + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();

                            } else {
                                shareText = shareText + getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) +
                                        "\n" + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();

                            }

                        } else {
                            if (!deliveryDate.equals("")) {
                                shareText = getFirmData(shareText) + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) +
                                        "\n" + getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate + "\n"
                                        + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName() + "\n";

                            } else {
                                shareText = getFirmData(shareText) + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) +
                                        "\n" + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName() + "\n";

                            }

                        }

                    }

                }

                shareText = setAddressForShare(shareText, setGetPartyName);


            }

        } else {
            // No customer is selected here. The firm block, id or date line, and optional delivery
            // line are built in separate steps, each ending in a newline, so the optional parts
            // can be skipped on their own.
            if (orderIdNo != null) {
                if (configurationData.getFirmNameVisible()) {
                    if (!firmName.equals("")) {
                        shareText = getFirmData(shareText);
                    }

                }

                // A null or empty series prints only the number. For example, number 42 with
                // series "SO-" prints "#SO-42", and with no series it prints "#42", never
                // "#null42".
                if (orderIdSeries == null || orderIdSeries.equals("")) {
                    if (configurationData.getSalesOrderIdVisible()) {
                        shareText = shareText + getActivity().getString(R.string.purchase_id) + "#" + orderIdNo + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n";

                    } else {
                        shareText = shareText + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n";

                    }


                } else {
                    if (configurationData.getSalesOrderIdVisible()) {
                        shareText = shareText + getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n";

                    } else {
                        shareText = shareText + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n";

                    }

                }

                // The delivery date follows the order date line, which already ends in a newline,
                // so no separator is added before it.
                if (!deliveryDate.equals("")) {
                    shareText = shareText + getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate + "\n";
                }
            } else {
                if (configurationData.getFirmNameVisible()) {
                    if (!firmName.equals("")) {
                        if (configurationData.getSalesOrderIdVisible()) {
                            shareText = getFirmData(shareText) + "\n";
                            shareText = shareText + getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate);

                        } else {
                            shareText = getFirmData(shareText) + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate);

                        }

                    } else {
                        if (configurationData.getSalesOrderIdVisible()) {
                            shareText = getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo + "\n";
                            shareText = shareText + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate);

                        } else {
                            shareText = shareText + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n";

                        }

                    }

                }

                if (!deliveryDate.equals("")) {
                    shareText = shareText + getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate + "\n";

                }
            }
        }

        return shareText;
    }

    /**
     * Appends firm details only when the firm name is set visible in the settings. Each field is
     * skipped if it is null or "". Address parts are joined with ", ", and only the country ends
     * the line with "\n". With no country, the text ends in ", " and no newline.
     */
    private String getFirmData(String shareText) {
        if (configurationData.getFirmNameVisible()) {
            ExtraViewModel objExtraViewModel = new ExtraViewModel(getActivity());
            if (objExtraViewModel.getFirmDetail().getFirmName() != null && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {
                String firmNameDetail = objExtraViewModel.getFirmDetail().getFirmName();
                shareText = shareText + getActivity().getString(R.string.firm_name_share_text) + " " + firmNameDetail + "\n";
            }
            if (objExtraViewModel.getFirmDetail().getGstNo() != null && !objExtraViewModel.getFirmDetail().getGstNo().equals("")) {
                String gst = objExtraViewModel.getFirmDetail().getGstNo();
                shareText = shareText + objExtraViewModel.getFirmDetail().getTaxType() + " : " + gst + "\n";
            }
            if (objExtraViewModel.getFirmDetail().getFirmContactNo() != null && !objExtraViewModel.getFirmDetail().getFirmContactNo().equals("")) {
                String contact = objExtraViewModel.getFirmDetail().getFirmContactNo();
                shareText = shareText + getActivity().getString(R.string.contact_no) + " " + contact + "\n";

            }
            if (objExtraViewModel.getFirmDetail().getFirmEmail() != null && !objExtraViewModel.getFirmDetail().getFirmEmail().equals("")) {
                String email = objExtraViewModel.getFirmDetail().getFirmEmail();
                shareText = shareText + getActivity().getString(R.string.firm_email) + " " + email + "\n";
            }
            if (objExtraViewModel.getFirmDetail().getFirmAddress() != null && !objExtraViewModel.getFirmDetail().getFirmAddress().equals("")) {
                String address = objExtraViewModel.getFirmDetail().getFirmAddress();
                shareText = shareText + getActivity().getString(R.string.firm_address) + " " + address + ", ";
            }

            if (objExtraViewModel.getFirmDetail().getFirmCity() != null && !objExtraViewModel.getFirmDetail().getFirmCity().equals("")) {
                String city = objExtraViewModel.getFirmDetail().getFirmCity();
                shareText = shareText + city + ", ";
            }
            if (objExtraViewModel.getFirmDetail().getFirmZipCode() != null && !objExtraViewModel.getFirmDetail().getFirmZipCode().equals("")) {
                String zip = objExtraViewModel.getFirmDetail().getFirmZipCode();
                shareText = shareText + zip + ", ";
            }
            if (objExtraViewModel.getFirmDetail().getFirmState() != null && !objExtraViewModel.getFirmDetail().getFirmState().equals("")) {
                String state = objExtraViewModel.getFirmDetail().getFirmState();
                shareText = shareText + state + ", ";
            }
            if (objExtraViewModel.getFirmDetail().getFirmCountry() != null && !objExtraViewModel.getFirmDetail().getFirmCountry().equals("")) {
                String country = objExtraViewModel.getFirmDetail().getFirmCountry();
                shareText = shareText + country + "\n";
            }

        }
        return shareText;

    }

    private void setTotalAmountinPreview(TextView tvTotalAmount, TextView tvAmountLabal, LinearLayout rlAmountLayout, View dividerLine) {
        if (configurationData.getTotalAmountVisible()) {
            String totalAmount = objShoppingCart.getSalesTotalAmount();
            // The amount row is hidden for an empty total or a total of exactly "0". A value such
            // as "0.00" still shows.
            if (totalAmount != null && !totalAmount.equals("") && !totalAmount.equals("0")) {
                tvTotalAmount.setVisibility(View.VISIBLE);
                tvTotalAmount.setText(currencySymbol + " " + objFragmentHelper.getConvertedPrice(totalAmount));
                rlAmountLayout.setVisibility(View.VISIBLE);
                tvAmountLabal.setVisibility(View.VISIBLE);
                dividerLine.setVisibility(View.VISIBLE);
            } else {
                tvTotalAmount.setVisibility(View.GONE);
                rlAmountLayout.setVisibility(View.GONE);
                tvAmountLabal.setVisibility(View.GONE);
                dividerLine.setVisibility(View.GONE);
            }
        } else {
            tvTotalAmount.setVisibility(View.GONE);
            rlAmountLayout.setVisibility(View.GONE);
            tvAmountLabal.setVisibility(View.GONE);
            dividerLine.setVisibility(View.GONE);
        }
        // This last block decides the divider: it is shown whenever any of the four totals is
        // enabled in the settings, even if this total was just hidden for being empty or "0". The
        // three other total setters end the same way, so the divider does not depend on which
        // setter runs last.
        if (!configurationData.getTotalQtyVisible() && !configurationData.getTotalWeightVisible() && !configurationData.getVolumeVisible() && !configurationData.getTotalAmountVisible()) {
            dividerLine.setVisibility(View.GONE);
        } else {
            dividerLine.setVisibility(View.VISIBLE);
        }
    }

    private void setTotalWeight(TextView tvtotalWeight, TextView tvTotalWeightLabel, LinearLayout rlWeightLayout, View dividerLine) {
        if (configurationData.getTotalWeightVisible()) {
            String totalWeight = objShoppingCart.getSalesTotalWeight();
            // When weight is enabled but empty or "0", no visibility is touched, so the views keep
            // whatever state they already had.
            if (totalWeight != null && !totalWeight.equals("") && !totalWeight.equals("0")) {
                tvtotalWeight.setVisibility(View.VISIBLE);
                tvtotalWeight.setText(totalWeight + " Kg");
                tvTotalWeightLabel.setVisibility(View.VISIBLE);
                rlWeightLayout.setVisibility(View.VISIBLE);
                dividerLine.setVisibility(View.VISIBLE);
            }
        } else {
            tvtotalWeight.setVisibility(View.GONE);
            rlWeightLayout.setVisibility(View.GONE);
            tvTotalWeightLabel.setVisibility(View.GONE);
            dividerLine.setVisibility(View.GONE);
        }
        if (!configurationData.getTotalQtyVisible() && !configurationData.getTotalWeightVisible() && !configurationData.getVolumeVisible() && !configurationData.getTotalAmountVisible()) {
            dividerLine.setVisibility(View.GONE);
        } else {
            dividerLine.setVisibility(View.VISIBLE);
        }
    }

    private void setTotalVolume(TextView tvtotalVolume, TextView tvTotalVolumeLabel, LinearLayout rlVolumeLayout, View dividerLine) {
        if (configurationData.getVolumeVisible()) {
            String totalVolume = objShoppingCart.getSalesTotalVolume();
            // As with weight, an empty or "0" volume leaves the views unchanged.
            if (totalVolume != null && !totalVolume.equals("") && !totalVolume.equals("0")) {
                tvtotalVolume.setVisibility(View.VISIBLE);
                tvtotalVolume.setText(totalVolume + " Ltr");
                tvTotalVolumeLabel.setVisibility(View.VISIBLE);
                rlVolumeLayout.setVisibility(View.VISIBLE);
                dividerLine.setVisibility(View.VISIBLE);
            }
        } else {
            tvtotalVolume.setVisibility(View.GONE);
            rlVolumeLayout.setVisibility(View.GONE);
            tvTotalVolumeLabel.setVisibility(View.GONE);
            dividerLine.setVisibility(View.GONE);
        }
        if (!configurationData.getTotalQtyVisible() && !configurationData.getVolumeVisible() && !configurationData.getTotalWeightVisible() && !configurationData.getTotalAmountVisible()) {
            dividerLine.setVisibility(View.GONE);
        } else {
            dividerLine.setVisibility(View.VISIBLE);
        }
    }

    private void setTotalQty(TextView tvTotalQty, TextView tvTotalQtyLabal, LinearLayout rlQtyLayout, View dividerLine) {

        if (configurationData.getTotalQtyVisible()) {
            String totalQty = objShoppingCart.getSalesTotalQty();
            // Quantity has no "0" check, so a zero total is still shown. Commas are stripped for
            // display, e.g. "1,250" becomes "1250".
            if (totalQty != null && !totalQty.equals("")) {
                if (totalQty.contains(",")) {
                    totalQty = totalQty.replace(",", "");
                }
                rlQtyLayout.setVisibility(View.VISIBLE);
                tvTotalQty.setVisibility(View.VISIBLE);
                tvTotalQty.setText(totalQty);
                tvTotalQtyLabal.setVisibility(View.VISIBLE);
                dividerLine.setVisibility(View.VISIBLE);
            }
        } else {
            tvTotalQty.setVisibility(View.GONE);
            rlQtyLayout.setVisibility(View.GONE);
            tvTotalQtyLabal.setVisibility(View.GONE);
            dividerLine.setVisibility(View.GONE);
        }
        if (!configurationData.getTotalQtyVisible() && !configurationData.getTotalWeightVisible() && !configurationData.getVolumeVisible() && !configurationData.getTotalAmountVisible()) {
            dividerLine.setVisibility(View.GONE);
        } else {
            dividerLine.setVisibility(View.VISIBLE);
        }
    }

    private void setOrderComment(TextView orderComment, TextView tvOrderComment, RelativeLayout rlCommentLayout, View dividerLine) {
        /*If order comment field is not empty then
         * get comment from field*/
        if (!etOrderOfComment.getText().toString().equals("")) {
            String comment = etOrderOfComment.getText().toString().trim();
            dividerLine.setVisibility(View.VISIBLE);
            rlCommentLayout.setVisibility(View.VISIBLE);
            orderComment.setVisibility(View.VISIBLE);
            orderComment.setText(comment);
            tvOrderComment.setVisibility(View.VISIBLE);
        } else {
            orderComment.setVisibility(View.GONE);
            dividerLine.setVisibility(View.GONE);
            rlCommentLayout.setVisibility(View.GONE);
            tvOrderComment.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the order-preview rows from the cart JSON. An item with a missing key or an
     * unparsable number is logged and skipped, so the list can be shorter than the cart.
     */
    private ArrayList<SetGetOrderProduct> getSelectedProductList() {
        SetGetOrderProduct setGetOrderProduct;
        ArrayList<SetGetOrderProduct> productList = new ArrayList<>();
        JSONArray productsArray = objShoppingCart.getSalesCartItem();
        if (productsArray.length() > 0) {
            for (int counter = 0; counter < productsArray.length(); counter++) {
                try {
                    JSONObject cartObj = productsArray.getJSONObject(counter);
                    setGetOrderProduct = new SetGetOrderProduct();
                    String productName = cartObj.getString("product_ShortName");
                    // This local shadows the static productQty; the static field is not changed
                    // here.
                    String productQty = cartObj.getString("product_qty");
                    setGetOrderProduct.setShortName(productName);
                    setGetOrderProduct.setQty(productQty);
                    // An empty rate sets both rate and amount to "0". Otherwise both are formatted
                    // to two decimals, e.g. rate "12.5" becomes "12.50".
                    if (cartObj.getString("product_rate").equals("")) {
                        setGetOrderProduct.setRate("0");
                        setGetOrderProduct.setAmount("0");
                    } else {
                        String productPrice = cartObj.getString("product_rate");
                        Double price = Double.parseDouble(productPrice);
                        DecimalFormat decimalFormat = new DecimalFormat("0.00");
                        String finalPrice = decimalFormat.format(price);
                        setGetOrderProduct.setRate(finalPrice);

                        String productAmount = cartObj.getString("product_amount");
                        Double priceAmount = Double.parseDouble(productAmount);
                        DecimalFormat decimalFormat2 = new DecimalFormat("0.00");
                        String finalPriceAmount = decimalFormat2.format(priceAmount);
                        setGetOrderProduct.setAmount(finalPriceAmount);
                    }

                    String unitOfMeasurement = cartObj.getString("unit_of_measurement");
                    setGetOrderProduct.setCode(cartObj.getString("product_code"));
                    setGetOrderProduct.setUnitOfMeasurement(unitOfMeasurement);
                    productList.add(setGetOrderProduct);

                } catch (Exception je) {
                    Log.d("JSONException", "" + je);
                }
            }
        }
        return productList;
    }

    /**
     * Only a non-draft edit of an existing order uses the addresses stored with that order. Drafts
     * and new orders use the addresses of the customer now selected in the spinner.
     */
    private String setAddressForShare(String shareText, SetGetPartyName setGetPartyName) {
        //If update old order From list then set OrderFromList Logic
        if (isUpdate.equals("update") && !isNewOrder) {
            //If its not draft and its old order
            if (!isDraft) {
                //This method for old Order update..
                return setAddressForUpdateOrderShare(shareText);
            } else {
                return setAddressForNewOrderShare(shareText, setGetPartyName);
            }
        } else {
            //Else If New Order
            return setAddressForNewOrderShare(shareText, setGetPartyName);
        }
    }

    /**
     * Returns false as soon as one cart item has an empty rate, or a rate that parses to zero. An
     * empty cart returns true. On a JSONException the result found so far is returned.
     */
    private Boolean isProductsValidate() {
        Boolean isProductRateExist = true;
        JSONArray cartArray = objShoppingCart.getSalesCartItem();
        try {
            if (cartArray.length() > 0) {
                for (int count = 0; count < cartArray.length(); count++) {
                    JSONObject cartObj = cartArray.getJSONObject(count);
                    // get returns an Object, so a rate stored as a number never equals "". It goes
                    // on to the parsing branch through String.valueOf.
                    if (cartObj.get("product_rate").equals("")) {
                        isProductRateExist = false;
                        break;
                    } else {
                        String rate = String.valueOf(cartObj.get("product_rate"));
                        Log.d("", "rate: " + rate);
                        Double dProductPrice = Double.valueOf(rate.trim());
                        // Both "0" and "0.00" parse to zero and count as a missing rate.
                        if (dProductPrice == 0) {
                            isProductRateExist = false;
                            break;
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return isProductRateExist;
    }

    /**
     * setAddressForSaveOrder must run first, because it fills the two new-order address fields
     * read below. Those fields are trimmed, so they must not be null after the call.
     */
    private String setAddressForNewOrderShare(String shareText, SetGetPartyName setGetPartyName) {
        //*********************************Set Billing Address*************************************//
        //call method to set the addresses of the selected customer
        setAddressForSaveOrder(setGetPartyName.getCustomerCode());
        if (!billingAddresForNewOrder.trim().equals("")) {
            shareText = shareText + "\n" + getActivity().getString(R.string.billing_address_order_detail) + " " + billingAddresForNewOrder;
        }

        if (!shippingAddresForNewOrder.trim().equals("")) {
            shareText = shareText + "\n" + getActivity().getString(R.string.shipping_address_order_detail) + " " + shippingAddresForNewOrder;
        }
        return shareText;
    }

    private String setAddressForUpdateOrderShare(String shareText) {
        setAddressForUpdateOrder();
        // No leading newline here, unlike the new-order path. The customer line written before
        // this already ends with "\n".
        if (!billingAddresForUpdateOrder.trim().equals("")) {
            shareText = shareText + getActivity().getString(R.string.billing_address_order_detail) + " " + billingAddresForUpdateOrder;
        }
        if (!shippingAddresForUpdateOrder.trim().equals("")) {
            shareText = shareText + "\n" + getActivity().getString(R.string.shipping_address_order_detail) + " " + shippingAddresForUpdateOrder;
        }
        return shareText;
    }

    /**
     * The confirmation text depends on the key and on edit state. For a quote, a non-zero quoteId
     * means an existing quote is being updated. For an order, an edit of an existing order gets
     * the update text.
     */
    private void shareData(final String key) {
        String Confirmation_msg;
        if (key.equalsIgnoreCase("quote")) {
            if (quoteId != 0) {
                Confirmation_msg = getActivity().getString(R.string.Confirmation_msg_update_quote);
            } else {
                Confirmation_msg = getActivity().getString(R.string.Confirmation_msg_quote);
            }
        } else {
            Confirmation_msg = getActivity().getString(R.string.Confirmation_msg);
            if (isUpdate.equals("update") && !isNewOrder) {
                Confirmation_msg = getActivity().getString(R.string.Confirmation_order_update);
            }
        }
        // Sharing needs at least one cart item and a real customer. The spinner entry whose party
        // name equals the hint text counts as no selection.
        if (objShoppingCart.getCartCount() > 0) {
            // Selected customer string
            SetGetPartyName setGetPartyName = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
            if (setGetPartyName.getPartyName() != null && !setGetPartyName.getPartyName().equals(getActivity().getString(R.string.hint_customer_spinner))) {
                final AlertDialog myQuittingDialogBox = new AlertDialog.Builder(getActivity())
                        //set title and message
                        .setTitle(getActivity().getString(R.string.Confirmation))
                        .setMessage(Confirmation_msg)
                        .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                sharingProduct(key);
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int which) {
                                dialog.dismiss();
                            }
                        }).create();
                // The dialog cannot be dismissed by back or outside touch, so only Yes (share with
                // the same key) or No closes it.
                myQuittingDialogBox.setCancelable(false);
                myQuittingDialogBox.setCanceledOnTouchOutside(false);
                myQuittingDialogBox.show();
            } else {
                Toast.makeText(getActivity(), getActivity().getString(R.string.please_select_customer_toast), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getActivity(), getActivity().getString(R.string.please_add_product), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Builds the plain-text order message in this order: firm block, order id, dates and customer,
     * addresses, product lines, totals, comment. It then passes the message on to be saved or
     * updated.
     */
    private void sharingProduct(String key) {
        String shareText = "";
        String firmName = objExtraViewModel.getFirmDetail().getFirmName();
        setGetPartyName = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
        if (configurationData.getSalesOrderIdVisible()) {
            if (configurationData.getFirmNameVisible()) {
                if (!firmName.equals("")) {
                    shareText = getFirmData(shareText) + "\n";
                    // The order id is the series followed by the number, e.g. series "SO" and
                    // number 42 give "#SO42".
                    shareText = shareText + "#" + orderIdSeries + orderIdNo + "\n";
                } else {
                    shareText = "#" + orderIdSeries + orderIdNo + "\n";
                }
            } else {
                shareText = "#" + orderIdSeries + orderIdNo + "\n";
            }
        } else if (configurationData.getFirmNameVisible() && !firmName.equals("")) {
            // Without the order id, the firm block is wrapped in newlines on both sides.
            shareText = "\n" + getFirmData(shareText) + "\n";
        }
        if (!deliveryDate.equals("")) {
            // Only the order date goes through getCustomDateWithNoTime. The delivery date is
            // written exactly as stored.
            shareText = shareText + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n"
                    + getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate + "\n" + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName() + "\n";
        } else {
            shareText = shareText + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n" + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName() + "\n";
        }

        shareText = setAddressForShare(shareText, setGetPartyName);

        JSONArray productsArray = objShoppingCart.getSalesCartItem();
        if (productsArray.length() > 0) {
            shareText = shareText + "\n" + getActivity().getString(R.string.order_products);
            for (int counter = 0; counter < productsArray.length(); counter++) {
                try {
                    JSONObject cartObj = productsArray.getJSONObject(counter);
                    String productQty = cartObj.getString("product_qty");
                    String productName = cartObj.getString("product_ShortName");
                    String productUnit = "";
                    // With UOM hidden the unit stays "", so the lines below keep their separators
                    // with nothing in the unit slot.
                    if (configurationData.getUOMVisible()) {
                        productUnit = cartObj.getString("unit_of_measurement");
                    }
                    if (cartObj.getString("product_rate").equals("")) {
                        shareText = shareText + "\n" + productName + " - " + productQty + " - " + productUnit;
                    } else {
                        String productPrice = cartObj.getString("product_rate");
                        String productAmount = cartObj.getString("product_amount");

                        Double price = Double.parseDouble(productPrice);
                        DecimalFormat decimalFormat = new DecimalFormat("0.00");
                        String finalPrice = decimalFormat.format(price);

                        if (configurationData.getRowAmountVisible()) {
                            shareText = shareText + "\n" + productName + " - " + productQty + " - " + productUnit + "@" + finalPrice + "=" + currencySymbol + " " + productAmount + "\n";
                        } else {
                            shareText = shareText + "\n" + productName + " - " + productQty + productUnit + " - @" + finalPrice + "\n";
                        }
                    }
                } catch (Exception je) {
                    Log.d("JSONException", "" + je);
                }

            }
        }
        if (configurationData.getTotalAmountVisible()) {
            String totalAmount = objShoppingCart.getSalesTotalAmount();
            if (totalAmount != null && !totalAmount.equals("") && !totalAmount.equals("0")) {
                shareText = shareText + "\n" + getActivity().getString(R.string.total_amount);
                shareText = shareText + "" + currencySymbol + " " + objFragmentHelper.getConvertedPrice(totalAmount);
            }
        }
        if (configurationData.getTotalQtyVisible()) {
            String totalQty = objShoppingCart.getSalesTotalQty();
            // Unlike the preview, the shared total quantity keeps any commas.
            if (totalQty != null && !totalQty.equals("")) {
                shareText = shareText + "\n" + getActivity().getString(R.string.total_qty);
                shareText = shareText + " " + totalQty;
            }
        }

        if (configurationData.getTotalWeightVisible()) {
            String totalWeight = objShoppingCart.getSalesTotalWeight();
            if (totalWeight != null && !totalWeight.equals("") && !totalWeight.equals("0")) {
                // The label and value are joined with no space between them and the unit, e.g.
                // "2.5Kg".
                shareText = shareText + "\n" + getActivity().getString(R.string.total_weight) + totalWeight + "Kg";
            }
        } else {
            Log.d("TotalWeight", "" + configurationData.getTotalWeightVisible());
        }

        if (configurationData.getVolumeVisible()) {
            String totalVolume = objShoppingCart.getSalesTotalVolume();
            if (totalVolume != null && !totalVolume.equals("") && !totalVolume.equals("0")) {
                shareText = shareText + "\n" + getActivity().getString(R.string.total_volume) + totalVolume + "Ltr";
            }
        }

        /*If order comment field is not empty then
         * get comment from field*/
        if (!etOrderOfComment.getText().toString().equals("")) {
            String comment = etOrderOfComment.getText().toString().trim();
            shareText = shareText + "\n" + getActivity().getString(R.string.comment);
            shareText = shareText + " " + comment;
        }

        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        // Only a non-draft edit of an existing order goes through updateOrder; a draft reopened
        // for editing is stored with addOrderTodb like a new order. The share intent is handed on
        // to those methods, not started here.
        if (isUpdate.equals("update") && !isNewOrder) {
            if (isDraft) {
                addOrderTodb(sharingIntent, key);
            } else {
                // A non-zero quoteId forces the "quote" key on update, whatever key the caller
                // passed.
                if (quoteId != 0) {
                    updateOrder(sharingIntent, "quote");
                } else {
                    updateOrder(sharingIntent, key);
                }
            }
        } else {
            addOrderTodb(sharingIntent, key);
        }
    }

    /**
     * With inventory managed, a short stock check blocks the order unless pre-orders are allowed.
     * Without inventory management, the order is always created.
     */
    private void addOrderTodb(Intent intent, String isAppData) {
        if (configurationData.getManageInventory()) {
            Boolean isAvailable = checkStockData(true);
            if (isAvailable) {
                createOrder(intent, isAppData);
            } else if (configurationData.getAllowPreOrder()) {
                createOrder(intent, isAppData);
            } else {
                Toast.makeText(getActivity(), (getString(R.string.order_valid_toast)), Toast.LENGTH_LONG).show();
            }
        } else {
            createOrder(intent, isAppData);
        }
    }

    private void createOrder(Intent intent, String isAppData) {
        // Any casing of "quote" saves a quote and no order. Only the exact lowercase "quote" then
        // opens the quote list; other casings reload the form.
        if (isAppData.equalsIgnoreCase("quote")) {
            Order order = getNewSetGetOrder();
            Boolean isUpdateOrder = false;
            ArrayList<OrderItem> arrayList = getQuoteItemList(isUpdateOrder);
            long id = arrayList == null ? 0 : objOrderViewModel.createQuote(order, arrayList, setGetPartyName);
            // A non-positive id, or a cart that cannot be read, leaves the cart and form as they
            // are and shows nothing.
            if (id > 0) {
                Analytics.getInstance().trackEvent("Quote", "Create", "Standard Order Form", 1);
                Toast.makeText(getActivity(), R.string.quote_created, Toast.LENGTH_SHORT).show();
                resetPageOnSaveAndUpdate();
                if (isAppData.equals("quote")) {
                    objFragmentHelper.navigateView("quote_list", null);
                } else {
                    objFragmentHelper.navigateView("Standard Order Form", null);
                }
            }

        } else {

            Order order = getNewSetGetOrder();
            long id = objOrderViewModel.addOrder(order);
            // -1 from addOrder means the header was not stored, and nothing further is written.
            if (id != -1) {
                Boolean isUpdateOrder = false;
                // The item, commission and stock lists are all built before clearZeroShoppingCart
                // runs, so they see the cart as it was before that call.
                ArrayList<OrderItem> arrayList = getOrderItemList(orderIdSeries, orderIdNo, isUpdateOrder);
                ArrayList<SetGetCommission> setGetCommissionArrayList = getCommissionList(orderIdSeries, orderIdNo);

                String settingsId1 = "";
                // A cart that cannot be read stores nothing and fails below. Stock rows and
                // movements are passed only when inventory is managed and stock is deducted at
                // order creation. Otherwise createOrder gets null for them.
                if (arrayList == null) {
                    settingsId1 = getString(R.string.failed_msg);
                } else if (configurationData.getManageInventory() && configurationData.getStockDeductOnOrderCreate()) {
                    ArrayList<Stock> stockToBeUpdated = getUpdatedStockList(isUpdateOrder);
                    ArrayList<StockMovement> stockMovements = getMovementList(isUpdateOrder);
                    objShoppingCart.clearZeroShoppingCart();
                    settingsId1 = objOrderViewModel.createOrder(arrayList, setGetPartyName, orderIdSeries, orderIdNo, setGetCommissionArrayList, stockToBeUpdated, stockMovements, null, null, null);
                } else {
                    objShoppingCart.clearZeroShoppingCart();
                    settingsId1 = objOrderViewModel.createOrder(arrayList, setGetPartyName, orderIdSeries, orderIdNo, setGetCommissionArrayList, null, null, null, null, null);
                }


                // An empty string from createOrder means the items, commissions and any stock
                // changes were stored. The order series is advanced only after that.
                if (settingsId1.equals("")) {
                    addOrderSeries(order);

                    if (isAppData.equals("connect_print")) {
                        // Printing needs a Bluetooth adapter and both streams already open.
                        // Otherwise only a toast is shown, and the saved order stays.
                        if (mBluetoothAdapter == null) {
                            Toast.makeText(getActivity(), getActivity().getString(R.string.no_bluetooth_ava), Toast.LENGTH_SHORT).show();
                        } else if (mmOutputStream != null && mmInputStream != null) {
                            printBill();
                        } else {
                            Toast.makeText(getActivity(), getActivity().getString(R.string.print_device), Toast.LENGTH_SHORT).show();
                        }
                    }


                    if (isAppData.equals("save_share")) {
                        fileNamePdf = saveSharePdf();
                    }
                    if (isAppData.equals("share_text")) {
                        shareMessage();
                    }
                    if (isAppData.equals("open_pdf")) {
                        fileNamePdf = saveOpenPdf();
                    }
                    if (isAppData.equals("share_excel")) {
                        fileNameExcel = saveShareExcel();
                    }

                    if (isAppData.equals("saveOpen_excel")) {
                        fileNameExcel = saveOpenExcel();
                        saveOpenExcelSnackBar();
                    }
                    // Exports run before this reset, which empties the cart and sets the static
                    // deliveryDate and orderDate to empty. The excel rows read deliveryDate.
                    resetPageOnSaveAndUpdate();

                    Analytics.getInstance().trackEvent("Sales Order", "Save", "Standard Order Form", 1);
                    Log.d("FSO", "aa_Track_save ");

                    Toast.makeText(getActivity(), getActivity().getString(R.string.order_saved), Toast.LENGTH_SHORT).show();
                    // Only plain "save" leads to the order list. Every other action reloads an
                    // empty form.
                    if (isAppData.equals("save")) {
                        objFragmentHelper.navigateView("Sales Order List", null);
                    } else {
                        objFragmentHelper.navigateView("Standard Order Form", null);
                    }
                } else {
                    // The order header was already inserted by addOrder, so a non-empty result
                    // from createOrder, or an unreadable cart, removes it again by orderIdNo and no
                    // header is left without its items.
                    objOrderViewModel.deleteOrder(orderIdNo);
                    Toast.makeText(getActivity(), getActivity().getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
                }

            } else {
                Toast.makeText(getActivity(), getActivity().getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
            }

        }
    }

    private void resetPageOnSaveAndUpdate() {
        wishListName = new ArrayList<>();
        objShoppingCart.clearSalesCart();
        objShoppingCart.clearTempShoppingCart();
        objShoppingCart.removeOrderDetails("std_customer_name");
        objShoppingCart.removeOrderDetails("std_order_date");
        objShoppingCart.removeOrderDetails("std_order_comment");
        objShoppingCart.removeOrderDetails("std_order_delivery_date");

        // isDraft requires arguments holding draft_order_id_no. Bundle.getInt yields 0 for a
        // missing key. The draft header and its items are both removed.
        if (isDraft) {
            OrderViewModel orderViewModel = new OrderViewModel(getActivity());
            orderViewModel.delete(getArguments().getInt("draft_order_id_no"));
            orderViewModel.deleteDraftItem(getArguments().getInt("draft_order_id_no"));
        }
        deliveryDate = "";
        orderDate = "";
        etOrderOfComment.setText("");
        // Returns the customer spinner to its first entry.
        nameSpinner.setSelection(0);
    }

    private void saveOpenPdfSnackBar() {
        Snackbar snackbar = Snackbar
                .make(mainLayout, fileNamePdf + " is Saved", Snackbar.LENGTH_INDEFINITE)
                .setAction("View", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        String subDir = objDatabaseHandler.createSubDirSalesOrder();
                        File directory = new File(subDir);
                        File file = new File(directory, fileNamePdf);
                        // The authority must match the FileProvider declared for the app, and the
                        // file must lie under one of its configured paths, or getUriForFile
                        // throws.
                        Uri photoURI1 = FileProvider.getUriForFile(MainActivity.instance,
                                "com.elveren.sales_assistant",
                                file);
                        Intent intent1 = new Intent(Intent.ACTION_VIEW, photoURI1);
                        intent1.putExtra(Intent.EXTRA_STREAM, photoURI1);
                        intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        // The type is set only for ".pdf" names. setDataAndType replaces the data
                        // given in the constructor.
                        if (fileNamePdf.contains(".pdf")) {
                            intent1.setDataAndType(photoURI1, "application/pdf");
                        }
                        // Without this grant, the viewing app cannot open the content URI.
                        intent1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                        try {
                            startActivity(intent1);
                        } catch (ActivityNotFoundException anfe) {
                            Toast.makeText(getActivity(), getString(R.string.noApplicationFound), Toast.LENGTH_SHORT).show();
                        }
                    }
                });

        View snackBarView = snackbar.getView();
        snackBarView.setBackgroundColor(Color.BLACK);
        snackbar.show();
    }

    private void saveOpenExcelSnackBar() {
        Snackbar snackbar = Snackbar.make(mainLayout, fileNameExcel + " is Saved", Snackbar.LENGTH_INDEFINITE)
                .setAction("View", new View.OnClickListener() {
                    // fileNameExcel is read when View is tapped, not when the bar is shown, so a
                    // later export changes which file opens.
                    @Override
                    public void onClick(View view) {

                        File directory = getContext().getExternalFilesDir("Sales Assist/SalesOrderExcel");
                        File directory1 = new File(String.valueOf(directory));
                        File file = new File(directory1, fileNameExcel);
                        Uri photoURI1 = FileProvider.getUriForFile(MainActivity.instance,
                                "com.elveren.sales_assistant",
                                file);

                        Intent intent = new Intent(Intent.ACTION_VIEW);

                        // The URI becomes the intent's data only through setDataAndType, so a name
                        // without ".xls" carries it only as EXTRA_STREAM. ".xlsx" also matches
                        // this contains check.
                        if (fileNameExcel.contains(".xls")) {
                            intent.setDataAndType(photoURI1, "application/vnd.ms-excel");

                        }
                        intent.putExtra(Intent.EXTRA_STREAM, photoURI1);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException anfe) {

                            Toast.makeText(getActivity(), getString(R.string.noApplicationFound), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        View snackBarView = snackbar.getView();
        snackBarView.setBackgroundColor(Color.BLACK);
        snackbar.show();
    }


    private int setOrderItemNoCodeLable(HSSFSheet hssfSheet, HSSFCellStyle style, HSSFCellStyle styleborder1, HSSFCellStyle styleborder2, HSSFCellStyle styleborder5, int counter2, Boolean isUnitAvailable) {
        // The header goes two rows below counter2, leaving one blank row, e.g. counter2 = 10 puts
        // it on row 12. The returned value is this header row, not the next free one.
        int count = counter2 + 2;
        HSSFRow cusData = hssfSheet.createRow(count);
        // POI row height is in twentieths of a point, so 400 is 20 pt.
        cusData.setHeight((short) 400);
        HSSFCell c = cusData.createCell(0);
        c.setCellValue("#");
        c.setCellStyle(styleborder5);
        c = cusData.createCell(1);
        c.setCellValue(getString(R.string.product_name_head));
        c.setCellStyle(style);
        c = cusData.createCell(4);
        c.setCellValue(getString(R.string.qty_hint));
        c.setCellStyle(styleborder2);
        c = cusData.createCell(5);
        c.setCellValue(getString(R.string.price));
        c.setCellStyle(styleborder2);
        // With a unit column, amount spans 7–8. Without it, amount spans 6–8. Product name always
        // spans 1–3 and "#" sits in column 0.
        if (isUnitAvailable) {
            c = cusData.createCell(6);
            c.setCellValue(getString(R.string.unit));
            c.setCellStyle(styleborder2);
            c = cusData.createCell(7);
            c.setCellValue(getString(R.string.amount));
            c.setCellStyle(styleborder2);
            hssfSheet.addMergedRegion(new CellRangeAddress(count, count, 7, 8));
        } else {
            c = cusData.createCell(6);
            c.setCellValue(getString(R.string.amount));
            c.setCellStyle(styleborder2);
            c = cusData.createCell(7);
            c.setCellStyle(styleborder1);
            hssfSheet.addMergedRegion(new CellRangeAddress(count, count, 6, 8));
        }

        // Cells 2, 3, 8 and, without a unit column, 7 get no text. They exist only so the border
        // style spans the merged regions; a merge takes its border from every covered cell.
        c = cusData.createCell(2);
        c.setCellStyle(styleborder1);
        c = cusData.createCell(3);
        c.setCellStyle(styleborder1);
        c = cusData.createCell(8);
        c.setCellStyle(styleborder1);

        hssfSheet.addMergedRegion(new CellRangeAddress(count, count, 1, 3));

        return count;
    }


    /**
     * Writes the firm header block starting at row counter and returns the next free row. The name
     * row appears only for a non-empty firm name. The GST, contact and email helpers each decide
     * whether they consume a row.
     */
    private int setFirmName(HSSFSheet hssfSheet, HSSFCellStyle namestyle, HSSFCellStyle style, int counter, int max) {

        ExtraViewModel objExtraViewModel = new ExtraViewModel(getActivity());
        if (objExtraViewModel.getFirmDetail().getFirmName() != null && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {
            counter = getFirmName(hssfSheet, namestyle, objExtraViewModel, counter, max);
        }
        counter = getGstNo(hssfSheet, style, counter, objExtraViewModel, max);
        counter = getFirmContactNo(hssfSheet, style, objExtraViewModel, counter, max);
        counter = getFirmEmail(hssfSheet, style, objExtraViewModel, counter, max);
        // The address gets a row of its own only when GST, contact and e-mail already filled the rows above
        if (!addressInitialize.equals("yes")) {
            if (!objExtraViewModel.getFirmDetail().getGstNo().equals("") && !objExtraViewModel.getFirmDetail().getGstNo().equals("0") && objExtraViewModel.getFirmDetail().getFirmContactNo() != null && !objExtraViewModel.getFirmDetail().getFirmContactNo().equals("") && objExtraViewModel.getFirmDetail().getFirmEmail() != null && !objExtraViewModel.getFirmDetail().getFirmEmail().equals("") && objExtraViewModel.getFirmDetail().getFirmAddress() != null && !objExtraViewModel.getFirmDetail().getFirmAddress().equals("")) {
                counter = getFirmAddress(hssfSheet, style, objExtraViewModel, counter);
            }
        }
        return counter;
    }

    private int getFirmEmail(HSSFSheet hssfSheet, HSSFCellStyle style, ExtraViewModel objExtraViewModel, int counter, int max) {
        HSSFRow cusData = hssfSheet.createRow(counter);
        HSSFCell c = cusData.createCell(0);
        String isEmailAvailabel = "";
        Log.d("eeekkkkkkkkk", objExtraViewModel.getFirmDetail().getFirmEmail() + "");
        // The email goes here only when GST, contact and email are all present. Otherwise the
        // address fills the row if any of its parts is non-empty and it has not been written yet.
        if (!objExtraViewModel.getFirmDetail().getGstNo().equals("") && !objExtraViewModel.getFirmDetail().getGstNo().equals("0") && objExtraViewModel.getFirmDetail().getFirmContactNo() != null && !objExtraViewModel.getFirmDetail().getFirmContactNo().equals("") && objExtraViewModel.getFirmDetail().getFirmEmail() != null && !objExtraViewModel.getFirmDetail().getFirmEmail().equals("")) {
            c.setCellValue(objExtraViewModel.getFirmDetail().getFirmEmail());
            hssfSheet.addMergedRegion(new CellRangeAddress(counter, counter, 0, 2));
            isEmailAvailabel = "yes";
        } else if (!addressInitialize.equals("yes")) {
            if ((objExtraViewModel.getFirmDetail().getFirmAddress() != null && !objExtraViewModel.getFirmDetail().getFirmAddress().equals("")) || (objExtraViewModel.getFirmDetail().getFirmCity() != null && !objExtraViewModel.getFirmDetail().getFirmCity().equals("")) || (objExtraViewModel.getFirmDetail().getFirmState() != null && !objExtraViewModel.getFirmDetail().getFirmState().equals("")) ||
                    (objExtraViewModel.getFirmDetail().getFirmCountry() != null && !objExtraViewModel.getFirmDetail().getFirmCountry().equals(""))
                    || (objExtraViewModel.getFirmDetail().getFirmZipCode() != null && !objExtraViewModel.getFirmDetail().getFirmZipCode().equals(""))) {
                // Parts are joined in a fixed order, empty ones included, so the line always holds
                // four commas.
                c.setCellValue((objExtraViewModel.getFirmDetail().getFirmAddress() + "," + objExtraViewModel.getFirmDetail().getFirmCity() + "," + objExtraViewModel.getFirmDetail().getFirmState() + "," + objExtraViewModel.getFirmDetail().getFirmCountry() + "," + objExtraViewModel.getFirmDetail().getFirmZipCode()));
                hssfSheet.addMergedRegion(new CellRangeAddress(counter, counter, 0, 2));
                isEmailAvailabel = "yes";
            }
        } else {
            c.setCellValue((""));

        }

        // The row is kept only if something went into it or a delivery date is set. Otherwise the
        // next createRow at the same index replaces this empty row.
        if (isEmailAvailabel.equals("yes") || (!deliveryDate.equals(""))) {
            counter += 1;
        }

        return counter;
    }

    private int getFirmContactNo(HSSFSheet hssfSheet, HSSFCellStyle style, ExtraViewModel objExtraViewModel, int counter, int max) {
        HSSFRow cusData = hssfSheet.createRow(counter);
        HSSFCell c = cusData.createCell(0);
        Log.d("eeeeggfgfee", objExtraViewModel.getFirmDetail().getFirmContactNo() + "");
        // Expects getGstNo() to be non-null. A GST of "0" counts as absent. The contact number is
        // shown only when a GST is also present; otherwise this row falls back to email, then to
        // the address.
        if (!objExtraViewModel.getFirmDetail().getGstNo().equals("") && !objExtraViewModel.getFirmDetail().getGstNo().equals("0") && objExtraViewModel.getFirmDetail().getFirmContactNo() != null && !objExtraViewModel.getFirmDetail().getFirmContactNo().equals("")) {
            c.setCellValue(String.valueOf(objExtraViewModel.getFirmDetail().getFirmContactNo()));
            hssfSheet.addMergedRegion(new CellRangeAddress(counter, counter, 0, 2));
        } else if (!emailIntialize.equals("yes") && (objExtraViewModel.getFirmDetail().getFirmEmail() != null && !objExtraViewModel.getFirmDetail().getFirmEmail().equals(""))) {
            c.setCellValue((objExtraViewModel.getFirmDetail().getFirmEmail()));
            hssfSheet.addMergedRegion(new CellRangeAddress(counter, counter, 0, 2));

        } else if (!addressInitialize.equals("yes")) {
            if ((objExtraViewModel.getFirmDetail().getFirmAddress() != null && !objExtraViewModel.getFirmDetail().getFirmAddress().equals("")) || (objExtraViewModel.getFirmDetail().getFirmCity() != null && !objExtraViewModel.getFirmDetail().getFirmCity().equals("")) || (objExtraViewModel.getFirmDetail().getFirmState() != null && !objExtraViewModel.getFirmDetail().getFirmState().equals("")) ||
                    (objExtraViewModel.getFirmDetail().getFirmCountry() != null && !objExtraViewModel.getFirmDetail().getFirmCountry().equals(""))
                    || (objExtraViewModel.getFirmDetail().getFirmZipCode() != null && !objExtraViewModel.getFirmDetail().getFirmZipCode().equals(""))) {
                c.setCellValue((objExtraViewModel.getFirmDetail().getFirmAddress() + "," + objExtraViewModel.getFirmDetail().getFirmCity() + "," + objExtraViewModel.getFirmDetail().getFirmState() + "," + objExtraViewModel.getFirmDetail().getFirmCountry() + "," + objExtraViewModel.getFirmDetail().getFirmZipCode()));
                // Marks the address as written, so the email row and the extra address row in
                // setFirmName skip it. Only this row sets the flag.
                addressInitialize = "yes";
                hssfSheet.addMergedRegion(new CellRangeAddress(counter, counter, 0, 2));
            }

        } else {

            c.setCellValue((""));
        }
        // The delivery date sits on the right side from column max through 8. The merge happens
        // even with no date, and this row always advances counter by one.
        c = cusData.createCell(max);
        if (deliveryDate != null && !deliveryDate.equals("")) {
            c.setCellValue((getString(R.string.delivery_date_collon) + " " + deliveryDate));
        }
        // max must be at most 8 for this range, and above 2 so it stays apart from the 0–2 merge
        // on the left.
        hssfSheet.addMergedRegion(new CellRangeAddress(counter, counter, max, 8));

        counter += 1;
        return counter;
    }

    private int getFirmName(HSSFSheet hssfSheet, HSSFCellStyle namestyle, ExtraViewModel objExtraViewModel, int counter, int max) {

        HSSFRow cusData = hssfSheet.createRow(counter);
        HSSFCell c = cusData.createCell(0);
        if (objExtraViewModel.getFirmDetail().getFirmName() != null && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {
            c.setCellValue(objExtraViewModel.getFirmDetail().getFirmName());
            c.setCellStyle(namestyle);
        } else {
            c.setCellValue((""));
        }
        c = cusData.createCell(max);
        if (configurationData.getSalesOrderIdVisible()) {
            // E.g. series "SO" and number 15 give the purchase_id text followed by " #SO15".
            c.setCellValue(getString(R.string.purchase_id) + " #" + orderIdSeries + orderIdNo);
        } else {
            c.setCellValue("");
        }
        hssfSheet.addMergedRegion(new CellRangeAddress(counter, counter, 0, 2));
        hssfSheet.addMergedRegion(new CellRangeAddress(counter, counter, max, 8));
        counter += 1;
        return counter;
    }


    /**
     * Writes one row holding the first firm detail that is set, in this order: GST number (ignored
     * when "" or "0"), contact number, email, then address parts joined with ",". The order date
     * goes in column..8 of the same row. Returns the next free row.
     */
    private int getGstNo(HSSFSheet spreadsheet, HSSFCellStyle styleborder, int firmNameCounterValue, ExtraViewModel objExtraViewModel, int column) {
        HSSFRow hssfRow = spreadsheet.createRow(firmNameCounterValue);
        HSSFCell Cell = hssfRow.createCell(0);
        HSSFCell Cell1;
        Log.d("eeeeee", "" + objExtraViewModel.getFirmDetail().getGstNo());
        Boolean value = false;

        if (!(objExtraViewModel.getFirmDetail().getGstNo()).equals("") && !(objExtraViewModel.getFirmDetail().getGstNo()).equals("0")) {
            Cell.setCellValue(objExtraViewModel.getFirmDetail().getGstNo());
            value = true;
            spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 0, 2));
        } else if (objExtraViewModel.getFirmDetail().getFirmContactNo()!=null && !(objExtraViewModel.getFirmDetail().getFirmContactNo()).equals("")) {

            Cell.setCellValue(objExtraViewModel.getFirmDetail().getFirmContactNo());
            value = true;
            spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 0, 2));
        } else {
            if (!value)
                if(objExtraViewModel.getFirmDetail().getFirmEmail()!=null && !(objExtraViewModel.getFirmDetail().getFirmEmail()).equals("")) {
                    Cell.setCellValue(objExtraViewModel.getFirmDetail().getFirmEmail());
                    // A "yes" is recorded in these fields when the row used the email or the
                    // address.
                    emailIntialize = "yes";
                    spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 0, 2));

                }
            else if ((objExtraViewModel.getFirmDetail().getFirmAddress()!=null &&!(objExtraViewModel.getFirmDetail().getFirmAddress()).equals("")) || (objExtraViewModel.getFirmDetail().getFirmCity()!=null &&!(objExtraViewModel.getFirmDetail().getFirmCity()).equals("")) || (objExtraViewModel.getFirmDetail().getFirmState()!=null &&!(objExtraViewModel.getFirmDetail().getFirmState()).equals("")) || (objExtraViewModel.getFirmDetail().getFirmCountry()!=null &&!(objExtraViewModel.getFirmDetail().getFirmCountry()).equals("")) || (objExtraViewModel.getFirmDetail().getFirmZipCode()!=null &&!(objExtraViewModel.getFirmDetail().getFirmZipCode()).equals(""))) {

                Cell.setCellValue((objExtraViewModel.getFirmDetail().getFirmAddress()) + "," + (objExtraViewModel.getFirmDetail().getFirmCity()) + "," + (objExtraViewModel.getFirmDetail().getFirmState()) + "," + (objExtraViewModel.getFirmDetail().getFirmCountry()) + "," + (objExtraViewModel.getFirmDetail().getFirmZipCode()));
                addressInitialize = "yes";
                spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 0, 2));

            } else {
                Cell.setCellValue("");
            }

        }
        Cell1 = hssfRow.createCell(column);

        Cell1.setCellValue(getString(R.string.date) +" "+(objFragmentHelper.getCustomDateWithNoTime(orderDate)));
        spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, column, 8));
        firmNameCounterValue = firmNameCounterValue + 1;
        return firmNameCounterValue;
    }
    /**
     * Writes three rows starting at firmNameCounterValue: the order id (blank when ids are
     * hidden), the order date, and the delivery date when one is set. Each row is merged from
     * column to 8.
     */
    private int setIdDate(HSSFSheet spreadsheet, int firmNameCounterValue, int column) {
        HSSFRow row1 = spreadsheet.createRow(firmNameCounterValue);
        HSSFCell cell1 = row1.createCell(column);
        if (configurationData.getSalesOrderIdVisible()) {
            cell1.setCellValue(getString(R.string.purchase_id) + " #" + (orderIdSeries + (orderIdNo)));
        } else {
            cell1.setCellValue("");
        }
        HSSFRow row2 = spreadsheet.createRow(firmNameCounterValue + 1);
        HSSFCell cell2 = row2.createCell(column);
        cell2.setCellValue(getString(R.string.date) +" "+(objFragmentHelper.getCustomDateWithNoTime(orderDate)));
        HSSFRow row3 = spreadsheet.createRow(firmNameCounterValue + 2);
        HSSFCell cell3 = row3.createCell(column);
        if (deliveryDate != null && ! deliveryDate.equals("")) {
            cell3.setCellValue(getString(R.string.delivery_date_collon) +" "+ deliveryDate);
            spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue + 3, firmNameCounterValue + 3, 6, 8));
        }
        mergeRegion(spreadsheet, new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, column, 8), new CellRangeAddress(firmNameCounterValue + 1, firmNameCounterValue + 1, column, 8), new CellRangeAddress(firmNameCounterValue + 2, firmNameCounterValue + 2, column, 8));
        // Returns the index of the third row written, not the row after it. A start of 1 fills
        // rows 1–3 and returns 3. getGstNo instead returns its row + 1.
        firmNameCounterValue = firmNameCounterValue + 2;
        return firmNameCounterValue;
    }
    /**
     * The comment label goes in column 0 and the text is merged across 1–4. A comment of "" or
     * "null" after trimming writes neither. The signature label goes in column 6, with the image
     * placed from column 7 when a signature is stored.
     */
    private int setComment(HSSFSheet spreadsheet, HSSFCellStyle styleborder, HSSFCellStyle style6, HSSFCellStyle stylborder, int totalCounter, HSSFWorkbook workbook, HSSFCellStyle style10) throws IOException {
        HSSFCell cell;
        HSSFRow row = spreadsheet.createRow(totalCounter);
        if (!(etOrderOfComment.getText().toString().trim().equals("")) && !(etOrderOfComment.getText().toString().trim().equals("null"))) {
            cell = row.createCell(0);
            cell.setCellStyle(style6);
            cell.setCellValue(getString(R.string.comment));
            cell = row.createCell(1);
            cell.setCellStyle(styleborder);
            cell.setCellValue(etOrderOfComment.getText().toString());
            cell = row.createCell(2);
            cell.setCellStyle(styleborder);
            // Columns 2–4 get the border style too, so the merged comment area shows a full
            // border.
            cell = row.createCell(3);
            cell.setCellStyle(styleborder);
            cell = row.createCell(4);
            cell.setCellStyle(styleborder);
            cell = row.createCell(2);
            cell.setCellStyle(styleborder);
            spreadsheet.addMergedRegion(new CellRangeAddress(totalCounter, totalCounter, 1, 4));
        }
        if (configurationData.getFirmSignature()) {
            cell = row.createCell(6);
            cell.setCellStyle(style10);
            cell.setCellValue(getString(R.string.signature));
            if (objExtraViewModel.getFirmDetail().getFirmSignature() != null && !objExtraViewModel.getFirmDetail().getFirmSignature().equals(""))
                getFirmImageExcel(workbook, spreadsheet, objExtraViewModel.getFirmDetail().getFirmSignature(), 7, totalCounter, 9, totalCounter + 1);
        }
        // Returns the same row it wrote. The caller adds the gap before the thank-you row.
        return totalCounter;
    }
    private String saveOpenExcel() {
        String filename="";
        try {
            File fileSubDirectory = getContext().getExternalFilesDir("Sales Assist/SalesOrderExcel");
            File subDir = new File(String.valueOf(fileSubDirectory));
            FragmentHelper fragmentHelper = new FragmentHelper(MainActivity.instance);
            String dateTime = fragmentHelper.getDateForFile();
            filename = "SalesOrder" + dateTime + "#" + orderIdSeries + (orderIdNo) + ".xls";
            File saveFile = new File(subDir, filename);
            saveFile.setReadable(true);
            saveFile.setExecutable(true);
            saveFile.setWritable(true);
            int num = 1;
            // Picks an unused name. The first try is "SalesOrder<date>#<series><no>.xls"; later
            // tries insert a space after SalesOrder and append (1), (2), … before .xls.
            while (saveFile.exists()) {
                filename = "SalesOrder " + dateTime + "#" + orderIdSeries + (orderIdNo) + "(" + num + ").xls";
                saveFile = new File(subDir, filename);
                num++;
            }

            FileWriter fileWriter = new FileWriter(saveFile);
            MediaScannerConnection.scanFile(MainActivity.instance, new String[]{saveFile.toString()}, null, null);
            BufferedWriter out = new BufferedWriter(fileWriter);

            // This stream is closed by writeToFile inside createExcelTables, so it must not be
            // reused after that call.
            FileOutputStream outputStream = new FileOutputStream(saveFile);
            createExcelTables(filename, outputStream);

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            // The authority must match the FileProvider declared in the manifest. getUriForFile
            // throws IllegalArgumentException if the file lies outside the paths that provider
            // exposes.
            Uri uri = FileProvider.getUriForFile(MainActivity.instance, "com.elveren.sales_assistant", saveFile);

            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.putExtra(Intent.EXTRA_STREAM, uri);

            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

            if (fileNameExcel.contains(".excel")) {
                intent.setDataAndType(uri, "application/excel");
            }

            // Grant temporary read permission to the content URI
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            // Only the viewer launch is guarded. If no app handles the file, a toast is shown and
            // the saved file is kept.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getActivity(), getString(R.string.noApplicationFound) + " excel", Toast.LENGTH_SHORT).show();
            }
        } catch (IOException e) {
            // On IOException the name built so far is still returned. It stays "" only if the
            // failure came before a name was chosen.
            Log.d("file is created", "" + e);
            e.printStackTrace();
        }
return  filename;
    }

    private String saveShareExcel() {

        String filename="";
        try {
            File fileSubDirectory = getContext().getExternalFilesDir("Sales Assist/SalesOrderExcel");
            File subDir = new File(String.valueOf(fileSubDirectory));
            FragmentHelper fragmentHelper = new FragmentHelper(MainActivity.instance);
            String dateTime = fragmentHelper.getDateForFile();
            filename = "SalesOrder" + dateTime + "#" + orderIdSeries + (orderIdNo) + ".xls";
            File saveFile = new File(subDir, filename);
            saveFile.setReadable(true);
            saveFile.setExecutable(true);
            saveFile.setWritable(true);
            int num = 1;
            while (saveFile.exists()) {
                filename = "SalesOrder " + dateTime + "#" + orderIdSeries + (orderIdNo) + "(" + num + ").xls";
                saveFile = new File(subDir, filename);

                num++;
            }
            FileWriter fileWriter = new FileWriter(saveFile);
            MediaScannerConnection.scanFile(MainActivity.instance, new String[]{saveFile.toString()}, null, null);
            BufferedWriter out = new BufferedWriter(fileWriter);

            FileOutputStream outputStream = new FileOutputStream(saveFile);
            createExcelTables(filename, outputStream);

            Uri uri = FileProvider.getUriForFile(MainActivity.instance, "com.elveren.sales_assistant", saveFile);

            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType(getString(R.string.application_excel));
            sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
            // A chooser is used for sharing, so there is no ActivityNotFoundException handling
            // here as there is for the view intent.
            startActivity(Intent.createChooser(sharingIntent, getString(R.string.shareExcelusing_excel)));
        } catch (IOException e) {
            Log.d("file is created", "" + e);
            e.printStackTrace();
        }
        return  filename;
    }


    private void createExcelTables(String filename, FileOutputStream outputStream) throws IOException {

        HSSFWorkbook workbook = new HSSFWorkbook();
        HSSFSheet spreadsheet = workbook.createSheet("new Sheet");

        HSSFRow row2;
        HSSFCell cell1;
        int column;
        int rowNo = 0;

        HSSFFont font = getHssfFont(workbook);
        HSSFCellStyle style2 = getHssfCellStyle(workbook, font);
        HSSFCellStyle style3 = getHssfCellStyle3(workbook, font);
        HSSFCellStyle style5 = getHssfCellStyle5(workbook);
        HSSFCellStyle style4 = getHssfCellStyle4(workbook, font);
        HSSFCellStyle style6 = getHssfCellStyle6(workbook, font);
        HSSFCellStyle style7 = getHssfCellStyle9(workbook, font);
        HSSFCellStyle style10 = getHssfCellStyle10(workbook, font);//for firm signature color


        HSSFCellStyle styleborder = getHssfCellStyle(workbook);
        HSSFCellStyle stylborder = getHssfCellStyleBorder(workbook, (short) 3);


        // Header rows start at 1 because row 0 holds the title.
        int firmNameCounterValue = 1;
        int idCounterValue = 1;

        //for title
        row2 = spreadsheet.createRow(rowNo);
        row2.setHeight((short) 400);
        cell1 = row2.createCell(0);
        cell1.setCellValue(getString(R.string.Sales_order));
        cell1.setCellStyle(style2);
        // The title spans columns 0–8, the same width every later merge uses.
        spreadsheet.addMergedRegion(new CellRangeAddress(0, 0, 0, 8));

        // column for date, firm name and sales order id
        if ((deliveryDate != null) && (!deliveryDate.equals(""))) {
            // Header text starts one column further left when a delivery date is shown, giving the
            // merged header cells three columns (6–8) instead of two.
            column = 6;
        } else {
            column = 7;
        }
        int firmNameCounter;
        if (configurationData.getFirmNameVisible() &&!(objExtraViewModel.getFirmDetail().getFirmName().equals(""))) {
                firmNameCounter = setFirmName(spreadsheet, style10, styleborder, firmNameCounterValue, column);
        } else
            firmNameCounter = setIdDate(spreadsheet, idCounterValue, column);

        /**
         * setting bill to and ship to label
         */
        firmNameCounter = setLable(spreadsheet, style3, styleborder, firmNameCounter);

        /**
         * setting address
         */
        firmNameCounter = setCustomerDetail(spreadsheet, styleborder, firmNameCounter);
        firmNameCounter = setShippingBillingCity(spreadsheet, styleborder, firmNameCounter);
        firmNameCounter = setShippingBillingZipCode(spreadsheet, styleborder, firmNameCounter);
        firmNameCounter = setShippingBillingState(spreadsheet, styleborder, firmNameCounter);
        firmNameCounter = setShippingBillingCountry(spreadsheet, styleborder, firmNameCounter);
        /**
         * setting orderdproduct list item and order total
         */
        //first set dynamic order item lable as per config
        if (configurationData.getProductBarcode() || configurationData.getProductCode()) {
            firmNameCounter = setOrderItemLable(spreadsheet, style6, styleborder, style7, style4, firmNameCounter, configurationData.getUOMVisible());
        } else
            firmNameCounter = setOrderItemNoCodeLable(spreadsheet, style6, styleborder, style7, style4, firmNameCounter, configurationData.getUOMVisible());
        firmNameCounter = setOrderProduct(spreadsheet, style5, styleborder, stylborder, firmNameCounter);
        String totalAmount = objShoppingCart.getSalesTotalAmount();
        Boolean isOrderTotalPresent = false;
        firmNameCounter = setOrderTotal(spreadsheet, style3, styleborder, stylborder, firmNameCounter, totalAmount, style7, isOrderTotalPresent,style6);

        firmNameCounter = firmNameCounter + 3;

        //for amount in words

        String orderTotal = totalAmount;
        firmNameCounter = setAmountInWords(spreadsheet, style6, styleborder, stylborder, orderTotal, firmNameCounter);
        firmNameCounter = firmNameCounter + 2;


        if (!(etOrderOfComment.getText().toString().trim().equals("")) || !(etOrderOfComment.getText().toString().trim().equals("null")) || configurationData.getFirmSignature()) {
            firmNameCounter = firmNameCounter + 1;//skip one cell for space

            /**
             * setting order of comment and firm signature
             */
            firmNameCounter = setComment(spreadsheet, styleborder, style6, stylborder, firmNameCounter, workbook, style10);


        } else {
            firmNameCounter = firmNameCounter + 2;//skip two cell for space

        }


        // The logo is anchored with fixed arguments, independent of firmNameCounter. It is added
        // after the header rows already exist.
        if (configurationData.getFirmNameVisible() && objExtraViewModel.getFirmDetail().getFirmLogo() != null && !objExtraViewModel.getFirmDetail().getFirmLogo().equals("")) {
            getFirmImageExcel(workbook, spreadsheet, objExtraViewModel.getFirmDetail().getFirmLogo(), 3, 1, 6, 4);
        }

        //set thankyou
        firmNameCounter = firmNameCounter + 2;
        setThankYou(spreadsheet, style2, firmNameCounter);
        /**
         * write the excel to file
         */
        writeToFile(workbook, outputStream, filename);
    }


    /**
     * Closes the stream it is given. The toast needs the fragment to be attached to an activity.
     */
    private void writeToFile(HSSFWorkbook workbook, FileOutputStream fileOutputStream, String fileName) throws IOException {
        workbook.write(fileOutputStream);
        fileOutputStream.flush();
        fileOutputStream.close();

        String toastMsgForExcel = fileName + " " + getString(R.string.excelGenerated);
        Toast.makeText(getActivity().getApplicationContext(), toastMsgForExcel, Toast.LENGTH_LONG).show();

    }


    private void borderCell(HSSFCellStyle styleborder, HSSFRow row) {
        HSSFCell cell;
        cell = row.createCell(1);
        cell.setCellStyle(styleborder);
        cell = row.createCell(3);
        cell.setCellStyle(styleborder);
        cell = row.createCell(4);
        cell.setCellStyle(styleborder);
        cell = row.createCell(5);
        cell.setCellStyle(styleborder);
        cell = row.createCell(6);
        cell.setCellStyle(styleborder);
        cell = row.createCell(7);
        cell.setCellStyle(styleborder);
        cell = row.createCell(8);
        cell.setCellStyle(styleborder);
    }


    private int setAmountInWords(HSSFSheet spreadsheet, HSSFCellStyle style6, HSSFCellStyle styleborder, HSSFCellStyle stylborder, String totalAmount, int totalCounter) {
        HSSFRow row;
        row = spreadsheet.createRow(totalCounter);
        HSSFCell cell;
        cell = row.createCell(0);
        String currencySymbol = (objExtraViewModel.getActiveCurrency().getCurrencySymbol());
        cell.setCellValue(getString(R.string.amount_in_words)+ "(" + currencySymbol + ") : ");
        cell.setCellStyle(style6);
        cell = row.createCell(1);
        cell.setCellStyle(stylborder);
        cell = row.createCell(2);
        cell.setCellStyle(styleborder);
        // borderCell never touches column 2, so the cell held in `cell` stays the one the words
        // are written into.
        borderCell(styleborder, row);
        // Thousands separators are stripped first so the parsing below can work: "1,234.50"
        // becomes "1234.50".
        totalAmount = totalAmount.contains(",") ? totalAmount.replace(",", "") : totalAmount;

        getExcelAmountWords(cell, totalAmount);
        // The words cell spans columns 2–8. The row index is returned unchanged, so the caller
        // adds its own spacing afterwards.
        spreadsheet.addMergedRegion(new CellRangeAddress(totalCounter, totalCounter, 2, 8));//merge cell
        return totalCounter;
    }

    /**
     * Expects a plain numeric string without commas. Integer.parseInt throws NumberFormatException
     * for anything else, and it is not caught here.
     */
    private void getExcelAmountWords(HSSFCell cell, String totalAmount) {
        if (totalAmount.contains(".")) {
            // The digits after the point are read as a whole number, so "12.50" becomes
            // convert(12) + " point " + convert(50), while "12.00" takes the b == 0 branch and
            // gives just convert(12).
            String[] arr = totalAmount.split("\\.");
            int a = Integer.parseInt(arr[0]);
            int b = Integer.parseInt(arr[1]);
            if (b == 0) {
                Integer amt = Integer.parseInt(arr[0]);
                String amountInWords = convert(amt);
                cell.setCellValue(amountInWords);
            } else {
                a = Integer.parseInt(arr[0]);
                b = Integer.parseInt(arr[1]);
                String amountInWords1 = convert(a);
                String amountInWords2 = convert(b);
                String amountInWords = amountInWords1 + " point " + amountInWords2;
                cell.setCellValue(amountInWords);

            }

        } else {
            Integer amt = Integer.valueOf(totalAmount);
            String amountInWords = convert(amt);
            cell.setCellValue(amountInWords);
        }
    }

    /**
     * Spells out a non-negative int by peeling digit groups off the right end in the sizes 2, 1,
     * 2, 2, 2. Text is built back to front because show() prepends. For 0 the loop never runs and
     * "" is returned. Example: 12345 gives st3[2] + " " + st2[1] + " " + st1[3] + " " + st2[0] + "
     * " + and_ + st4[2] + " " + st1[5].
     */
    public String convert(int number) {
        int n = 1;
        int word;
        // convert resets this shared buffer, and show/pass write into it, so those two only make
        // sense while a convert call is running.
        string = "";
        while (number != 0) {
            switch (n) {
                case 1:
                    // The low group is passed even when it is 0, unlike the higher groups, so
                    // st1[0] is written for round amounts such as 200.
                    word = number % 100;
                    pass(word);
                    // The "and" text goes in only when there are higher digits and the low two
                    // digits are not both zero: 105 gets it, 100 and 5 do not.
                    if (number > 100 && number % 100 != 0) {
                        show(getString(R.string.and_));
                    }
                    number /= 100;
                    break;
                case 2:
                    // The second group is a single digit, so the divisor here is 10 and not 100.
                    word = number % 10;
                    if (word != 0) {
                        show(" ");
                        show(st2[0]);
                        show(" ");
                        pass(word);
                    }
                    number /= 10;
                    break;
                case 3:
                    // From here on, each group is two digits and is labelled with the next st2
                    // entry, st2[1] to st2[3].
                    word = number % 100;
                    if (word != 0) {
                        show(" ");
                        show(st2[1]);
                        show(" ");
                        pass(word);
                    }
                    number /= 100;
                    break;
                case 4:
                    word = number % 100;
                    if (word != 0) {
                        show(" ");
                        show(st2[2]);
                        show(" ");
                        pass(word);
                    }
                    number /= 100;
                    break;
                case 5:
                    word = number % 100;
                    if (word != 0) {
                        show(" ");
                        show(st2[3]);
                        show(" ");
                        pass(word);
                    }
                    number /= 100;
                    break;
            }
            n++;
        }
        return string;
    }

    /**
     * Prepends s to the buffer instead of appending. Every caller therefore emits its pieces in
     * reverse reading order.
     */
    public void show(String s) {
        String st;
        st = string;
        string = s;
        string += st;
    }

    /**
     * Writes the words for 0–99 through show(). st1 is indexed 0–9, st3 by number-10 for 10–19,
     * and st4 by tens-2 for tens 2–9.
     */
    public void pass(int number) {
        int q;
        if (number < 10) {
            show(st1[number]);
        }
        if (number > 9 && number < 20) {
            show(st3[number - 10]);
        }
        if (number > 19) {
            int word = number % 10;
            if (word == 0) {
                q = number / 10;
                show(st4[q - 2]);
            } else {
                // Units are shown before tens on purpose. Because show() prepends, 47 reads st4[2]
                // + " " + st1[7].
                q = number / 10;
                show(st1[word]);
                show(" ");
                show(st4[q - 2]);
            }
        }
    }


    /**
     * Must run after setCustomerDetail. It reads setGetPartyName and the two addresses without a
     * null check on the party. It writes one row: party city in 0-2, billing city in 3-5, shipping
     * city in 6-8.
     */
    private int setShippingBillingCity(HSSFSheet spreadsheet, HSSFCellStyle styleborder, int firmNameCounterValue) {
        String customerDetails = "";

        if (!customerDetails.equals("") && setGetPartyName.getCity() != null && !setGetPartyName.getCity().equals(""))

            customerDetails = customerDetails + "\n" + setGetPartyName.getCity();

        else if (setGetPartyName.getCity() != null && !setGetPartyName.getCity().equals(""))

            customerDetails = setGetPartyName.getCity();

        firmNameCounterValue = firmNameCounterValue + 1;
        HSSFRow row9 = spreadsheet.createRow(firmNameCounterValue);
        HSSFCell cell9 = row9.createCell((short) 0);
        cell9.setCellValue(customerDetails);
        cell9.setCellStyle(styleborder);
        // The covered cells need the border style, or the merged blocks show gaps in their
        // borders.
        customerBorder(styleborder, row9);


        cell9 = row9.createCell((short) 6);
        // A blank or missing city leaves the cell empty but still bordered.
        if (shippingAddress != null) {
            if (shippingAddress.getCity() != null && !shippingAddress.getCity().trim().equals("")) {
                shippingAddresForNewOrder = shippingAddress.getCity();
                cell9.setCellValue(shippingAddress.getCity());
            }
        }
        cell9.setCellStyle(styleborder);

        cell9 = row9.createCell((short) 3);
        if (billingAddress != null) {
            if (billingAddress.getCity() != null && !billingAddress.getCity().trim().equals("")) {
                billingAddresForNewOrder = billingAddress.getCity();
                cell9.setCellValue(billingAddress.getCity());
            }
        }
        cell9.setCellStyle(styleborder);


        // These three merged blocks must match the cells styled by customerBorder.
        mergeRegion(spreadsheet, new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 0, 2),
                new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 3, 5),
                new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 6, 8));


        return firmNameCounterValue;
    }

    /**
     * Header starts two rows down, leaving one blank row. For example, counter 5 puts the header
     * on row 7. Name spans 1-3, code/barcode is at 4, qty at 5, and price at 6. With UOM, unit is
     * at 7 and amount at 8. Without UOM, amount spans 7-8.
     */
    private int setOrderItemLable(HSSFSheet spreadsheet, HSSFCellStyle style6, HSSFCellStyle styleborder, HSSFCellStyle style7, HSSFCellStyle style4, int firmNameCounterValue, Boolean uomVisible) {
        firmNameCounterValue = firmNameCounterValue + 2;
        HSSFRow row10 = spreadsheet.createRow(firmNameCounterValue);
        // POI row height is in twips (1/20 point), so 400 gives a 20 pt row.
        row10.setHeight((short) 400);

        HSSFCell cell11 = row10.createCell((short) 0);
        cell11.setCellValue("#");
        cell11.setCellStyle(style4);

        cell11 = row10.createCell((short) 1);
        cell11.setCellValue(getString(R.string.product_name_head));
        cell11.setCellStyle(style6);

        cell11 = row10.createCell((short) 4);
        cell11.setCellValue(getString(R.string.code) + "/" + getString(R.string.product_barcode));
        cell11.setCellStyle(style7);


        cell11 = row10.createCell((short) 5);
        cell11.setCellValue(getString(R.string.qty_hint));
        cell11.setCellStyle(style7);

        cell11 = row10.createCell((short) 6);
        cell11.setCellValue(getString(R.string.price));
        cell11.setCellStyle(style7);

        if (uomVisible) {

            cell11 = row10.createCell((short) 7);
            cell11.setCellValue(getString(R.string.unit));
            cell11.setCellStyle(style7);

            cell11 = row10.createCell((short) 8);
            cell11.setCellValue(getString(R.string.amount));
            cell11.setCellStyle(style7);


        } else {
            cell11 = row10.createCell((short) 7);
            cell11.setCellValue(getString(R.string.amount));
            cell11.setCellStyle(style7);
            HSSFCell cell1111 = row10.createCell((short) 8);
            cell1111.setCellStyle(styleborder);

            // Amount takes both 7 and 8 when there is no unit column, so the header still fills
            // all nine columns.
            spreadsheet.addMergedRegion(new CellRangeAddress(
                    firmNameCounterValue, //first row (0-based)
                    firmNameCounterValue, //last row  (0-based)
                    7, //first column (0-based)
                    8  //last column  (0-based)
            ));
        }

        // Cells 2 and 3 sit under the 1-3 name merge and exist only to carry the border.
        cell11 = row10.createCell((short) 2);
        cell11.setCellStyle(styleborder);

        cell11 = row10.createCell((short) 3);
        cell11.setCellStyle(styleborder);

        spreadsheet.addMergedRegion(new CellRangeAddress(
                firmNameCounterValue, //first row (0-based)
                firmNameCounterValue, //last row  (0-based)
                1, //first column (0-based)
                3  //last column  (0-based)
        ));
        return firmNameCounterValue;
    }

    /**
     * Writes one row per item directly below the header and returns the last item row. An empty
     * list returns the counter unchanged. The code/barcode layout is used when either setting is
     * on.
     */
    private int setOrderProduct(HSSFSheet spreadsheet, HSSFCellStyle style5, HSSFCellStyle styleborder, HSSFCellStyle stylborder, int firmNameCounterValue) {
        ArrayList<SetGetOrderProduct> orderItemList = getSelectedProductList();

        for (int count = 0; count < orderItemList.size(); count++) {

            Log.d("setOrdervvvvvvProduct", "" + firmNameCounterValue);

            firmNameCounterValue = firmNameCounterValue + 1;
            HSSFRow row13 = spreadsheet.createRow(firmNameCounterValue);

            String value = "";
            value = getProductDescription(orderItemList, count, value);

            String barcode = objProductViewModel.getBarcodeForCode(orderItemList.get(count).getCode());

            // configurationData starts null and is dereferenced here without a check. It must be
            // loaded before export.
            if (configurationData.getProductBarcode() || configurationData.getProductCode()) {
                getProductValue(spreadsheet, style5, styleborder, stylborder, firmNameCounterValue, orderItemList, count, row13, value, barcode);
            } else {
                getNoCodeProductValue(spreadsheet, style5, styleborder, stylborder, firmNameCounterValue, orderItemList, count, row13, value);
            }
        }
        return firmNameCounterValue;
    }

    /**
     * Layout used when neither code nor barcode is shown. Qty goes at 4 and rate at 5. With UOM,
     * unit is at 6 and amount spans 7-8. Without UOM, amount spans 6-8.
     */
    private void getNoCodeProductValue(HSSFSheet spreadsheet, HSSFCellStyle style5, HSSFCellStyle styleborder, HSSFCellStyle stylborder, int firmNameCounterValue, ArrayList<SetGetOrderProduct> orderItemList, int count, HSSFRow row13, String value) {
        HSSFCell cell11;
        cell11 = row13.createCell((short) 0);
        cell11.setCellValue(String.valueOf(count + 1));
        cell11.setCellStyle(style5);


        cell11 = row13.createCell((short) 1);
        String productNameornext = "";
        productNameornext = orderItemList.get(count).getShortName();

        // Name and description are separated by a newline only when the description is non-empty.
        if (value != null && !value.equals(""))

            cell11.setCellValue(productNameornext + "\n" + value);
        else
            cell11.setCellValue(orderItemList.get(count).getShortName());
        cell11.setCellStyle(styleborder);


        cell11 = row13.createCell((short) 4);

        cell11.setCellValue(orderItemList.get(count).getQty());
        cell11.setCellStyle(stylborder);


        cell11 = row13.createCell((short) 5);
        // getConvertedPrice returns a String, so rate and amount cells hold text, not numbers.
        String rate = objFragmentHelper.getConvertedPrice(String.valueOf(orderItemList.get(count).getRate()));
        cell11.setCellValue(rate);
        cell11.setCellStyle(stylborder);

        if (configurationData.getUOMVisible()) {
            cell11 = row13.createCell((short) 6);
            cell11.setCellValue(orderItemList.get(count).getUnitOfMeasurement());
            cell11.setCellStyle(stylborder);

            cell11 = row13.createCell((short) 7);
            String orderAmount = orderItemList.get(count).getAmount();
            String amount = objFragmentHelper.getConvertedPrice(orderAmount);
            cell11.setCellValue(amount);
            cell11.setCellStyle(stylborder);

            spreadsheet.addMergedRegion(new CellRangeAddress(
                    firmNameCounterValue, //first row (0-based)
                    firmNameCounterValue, //last row  (0-based)
                    7, //first column (0-based)
                    8  //last column  (0-based)
            ));

        } else {
            cell11 = row13.createCell((short) 6);
            String orderAmount = orderItemList.get(count).getAmount();
            String amount = objFragmentHelper.getConvertedPrice(orderAmount);
            cell11.setCellValue(amount);
            cell11.setCellStyle(stylborder);

            HSSFCell cell1111 = row13.createCell((short) 7);
            cell1111.setCellStyle(styleborder);


            spreadsheet.addMergedRegion(new CellRangeAddress(
                    firmNameCounterValue, //first row (0-based)
                    firmNameCounterValue, //last row  (0-based)
                    6, //first column (0-based)
                    8  //last column  (0-based)
            ));


        }
        cell11 = row13.createCell((short) 2);
        cell11.setCellStyle(styleborder);

        cell11 = row13.createCell((short) 3);
        cell11.setCellStyle(styleborder);
        // Cell 8 is created after the branch because it lies inside the amount merge in both
        // layouts and needs the border style.
        cell11 = row13.createCell((short) 8);
        cell11.setCellStyle(styleborder);

        spreadsheet.addMergedRegion(new CellRangeAddress(
                firmNameCounterValue, //first row (0-based)
                firmNameCounterValue, //last row  (0-based)
                1, //first column (0-based)
                3  //last column  (0-based)
        ));
    }

    private void getProductValue(HSSFSheet spreadsheet, HSSFCellStyle style5, HSSFCellStyle styleborder, HSSFCellStyle stylborder, int firmNameCounterValue, ArrayList<SetGetOrderProduct> orderItemList, int count, HSSFRow row13, String value, String barcode) {
        HSSFCell cell11;
        cell11 = row13.createCell((short) 0);
        cell11.setCellValue(String.valueOf(count + 1));
        cell11.setCellStyle(style5);


        cell11 = row13.createCell((short) 1);
        String productNameornext = "";
        productNameornext = orderItemList.get(count).getShortName();

        // The joined text is built even when the description is empty, but it is only used when
        // the description is non-empty.
        productNameornext = productNameornext + "\n" + value;

        if (value != null && !value.equals(""))

            cell11.setCellValue(productNameornext);
        else
            cell11.setCellValue(orderItemList.get(count).getShortName());
        cell11.setCellStyle(styleborder);


        cell11 = row13.createCell((short) 4);

        String productCode = orderItemList.get(count).getCode();

        // With both code "P1" and barcode "123", the cell shows "P1" and "/123" on two lines.
        // Otherwise it falls back to the code alone, then the barcode alone, then an empty cell.
        if (barcode != null && !barcode.equals("") && orderItemList.get(count).getCode() != null && !orderItemList.get(count).getCode().equals("")) {
            cell11.setCellValue(productCode + "\n/" + barcode);
        } else if (barcode.equals("") && !orderItemList.get(count).getCode().equals(""))
            cell11.setCellValue(orderItemList.get(count).getCode());
        else if (!barcode.equals(""))
            cell11.setCellValue(barcode);
        else
            cell11.setCellValue("");
        cell11.setCellStyle(stylborder);


        cell11 = row13.createCell((short) 5);
        cell11.setCellValue(orderItemList.get(count).getQty());
        cell11.setCellStyle(stylborder);

        cell11 = row13.createCell((short) 6);
        String rate = objFragmentHelper.getConvertedPrice(String.valueOf(orderItemList.get(count).getRate()));
        cell11.setCellValue(rate);
        cell11.setCellStyle(stylborder);

        // Keeps the amount in the same columns as the header. With UOM, amount goes at 8; without
        // UOM, it spans 7-8.
        if (configurationData.getUOMVisible()) {

            cell11 = row13.createCell((short) 7);
            cell11.setCellValue(orderItemList.get(count).getUnitOfMeasurement());
            cell11.setCellStyle(stylborder);

            cell11 = row13.createCell((short) 8);
            String orderAmount = orderItemList.get(count).getAmount();
            String amount = objFragmentHelper.getConvertedPrice(orderAmount);
            cell11.setCellValue(amount);
            cell11.setCellStyle(stylborder);
        } else {

            cell11 = row13.createCell((short) 7);
            String orderAmount = orderItemList.get(count).getAmount();
            String amount = objFragmentHelper.getConvertedPrice(orderAmount);
            cell11.setCellValue(amount);
            cell11.setCellStyle(stylborder);

            cell11 = row13.createCell((short) 8);
            cell11.setCellStyle(styleborder);

            spreadsheet.addMergedRegion(new CellRangeAddress(
                    firmNameCounterValue, //first row (0-based)
                    firmNameCounterValue, //last row  (0-based)
                    7, //first column (0-based)
                    8  //last column  (0-based)
            ));
        }
        cell11 = row13.createCell((short) 2);
        cell11.setCellStyle(styleborder);

        cell11 = row13.createCell((short) 3);
        cell11.setCellStyle(styleborder);

        spreadsheet.addMergedRegion(new CellRangeAddress(
                firmNameCounterValue, //first row (0-based)
                firmNameCounterValue, //last row  (0-based)
                1, //first column (0-based)
                3  //last column  (0-based)
        ));
    }

    /**
     * Label spans 6-7 and the value sits at 8. The value is the currency symbol, a space, then the
     * converted total. For example, "$" and "120.00" give "$ 120.00".
     */
    private int setTotalAmountHeader(HSSFSheet spreadsheet, HSSFCellStyle styleborder, HSSFCellStyle stylborder, int rowCounterValue, String totalAmount, HSSFCellStyle style3) {
        rowCounterValue = rowCounterValue + 1;

        HSSFRow row = spreadsheet.createRow(rowCounterValue);

        HSSFCell cell = row.createCell((short) 6);
        cell.setCellValue(getString(R.string.total_amount));
        cell.setCellStyle(style3);

        cell = row.createCell((short) 7);
        cell.setCellStyle(styleborder);

        cell = row.createCell((short) 8);
        cell.setCellStyle(stylborder);
        cell.setCellValue(objExtraViewModel.getActiveCurrency().getCurrencySymbol() + " " + objFragmentHelper.getConvertedPrice(totalAmount));

        spreadsheet.addMergedRegion(new CellRangeAddress(rowCounterValue, rowCounterValue, 6, 7));
        return rowCounterValue;
    }

    /**
     * Advances two rows, leaving one blank row. For example, last item row 9 gives a blank row 10
     * and the quantity on row 11. setTotalQuantity writes on that same index without advancing, so
     * the amount goes on the next row. If neither total is visible, the result is still counter +
     * 2.
     */
    private int setOrderTotal(HSSFSheet spreadsheet, HSSFCellStyle style3, HSSFCellStyle styleborder, HSSFCellStyle stylborder, int rowCounterValue, String totalAmount, HSSFCellStyle style7, Boolean isOrderTotalPresent, HSSFCellStyle style6) {

        rowCounterValue = rowCounterValue + 2;
        Log.d("totalCounter", "" + rowCounterValue);
        spreadsheet.createRow(rowCounterValue);

        if (configurationData.getTotalQtyVisible())

            rowCounterValue = setTotalQuantity(spreadsheet, styleborder, stylborder, rowCounterValue, totalAmount, style3);

        if (configurationData.getTotalAmountVisible())

            rowCounterValue = setTotalAmountHeader(spreadsheet, styleborder, stylborder, rowCounterValue, totalAmount, style3);

        return rowCounterValue;
    }

    /**
     * Unlike the other row helpers, this writes at the index it is given without adding one. The
     * caller must already have moved past the last used row. Calling createRow again on an index
     * replaces the row created there.
     */
    private int setTotalQuantity(HSSFSheet spreadsheet, HSSFCellStyle styleborder, HSSFCellStyle stylborder, int rowCounterValue, String totalAmount, HSSFCellStyle style3) {
        HSSFRow row = spreadsheet.createRow(rowCounterValue);
        HSSFCell cell = row.createCell((short) 6);
        cell.setCellStyle(style3);
        cell.setCellValue(getString(R.string.total_qty));


        cell = row.createCell((short) 7);
        cell.setCellStyle(styleborder);

        cell = row.createCell((short) 8);
        cell.setCellStyle(stylborder);
        // The quantity comes from the cart total, not from summing the item rows.
        cell.setCellValue(objShoppingCart.getSalesTotalQty());

        spreadsheet.addMergedRegion(new CellRangeAddress(rowCounterValue, rowCounterValue, 6, 7));
        return rowCounterValue;
    }

    private int setCustomerDetail(HSSFSheet spreadsheet, HSSFCellStyle styleborder, int firmNameCounterValue) {

        // A party must be selected before export. With no selection the position is -1,
        // getItemAtPosition returns null, and the getContactNo call below fails. The party stored
        // here is then read by the city and zip rows.
        setGetPartyName = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());

        String customerDetails = "";

        setAddress(setGetPartyName);


        if (setGetPartyName.getContactNo() != null && !setGetPartyName.getContactNo().equals(""))

            customerDetails = setGetPartyName.getContactNo();

        firmNameCounterValue = firmNameCounterValue + 1;
        HSSFRow row8 = spreadsheet.createRow(firmNameCounterValue);
        HSSFCell cell = row8.createCell((short) 0);
        cell.setCellValue(customerDetails);
        cell.setCellStyle(styleborder);
        customerBorder(styleborder, row8);

        cell = row8.createCell((short) 6);
        if (shippingAddress != null) {
            if (shippingAddress.getAddress() != null && !shippingAddress.getAddress().trim().equals("")) {
                // Each address row helper replaces these fields with its own non-blank value
                // rather than appending to them. After all rows, they hold the last non-blank
                // part.
                shippingDetails = shippingAddress.getAddress();
                cell.setCellValue(shippingAddress.getAddress());
            }
        }
        cell.setCellStyle(styleborder);

        cell = row8.createCell((short) 3);
        if (billingAddress != null) {
            if (billingAddress.getAddress() != null && !billingAddress.getAddress().trim().equals("")) {
                billingDetails = billingAddress.getAddress();
                cell.setCellValue(billingAddress.getAddress());
            }
        }
        cell.setCellStyle(styleborder);

        mergeRegion(spreadsheet, new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 0, 2),
                new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 3, 5),
                new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 6, 8));

        return firmNameCounterValue;
    }

    /**
     * Styles the cells that are covered by the three merges (1, 2, 4, 5, 7, 8) so borders are
     * drawn across each merged block. Callers create the leading cells 0, 3 and 6 themselves.
     */
    private void customerBorder(HSSFCellStyle styleborder, HSSFRow row8) {
        HSSFCell cell;
        cell = row8.createCell((short) 1);
        cell.setCellStyle(styleborder);

        cell = row8.createCell((short) 2);
        cell.setCellStyle(styleborder);

        cell = row8.createCell((short) 4);
        cell.setCellStyle(styleborder);

        cell = row8.createCell((short) 5);
        cell.setCellStyle(styleborder);

        cell = row8.createCell((short) 7);
        cell.setCellStyle(styleborder);

        cell = row8.createCell((short) 8);
        cell.setCellStyle(styleborder);
    }

    /**
     * Column 0 is left empty but bordered. Only the billing and shipping states are written.
     */
    private int setShippingBillingState(HSSFSheet spreadsheet, HSSFCellStyle styleborder, int firmNameCounterValue) {
        firmNameCounterValue = firmNameCounterValue + 1;
        HSSFRow row = spreadsheet.createRow(firmNameCounterValue);
        HSSFCell cell = row.createCell((short) 0);
        cell.setCellStyle(styleborder);
        customerBorder(styleborder, row);

        cell = row.createCell((short) 6);
        if (shippingAddress != null) {
            if (shippingAddress.getState() != null && !shippingAddress.getState().trim().equals("")) {
                shippingDetails = shippingAddress.getState();
                cell.setCellValue(shippingAddress.getState());
            } else
                shippingDetails = shippingDetails + "\n" + shippingAddress.getState();
        }
        cell.setCellStyle(styleborder);

        cell = row.createCell((short) 3);
        if (billingAddress != null) {
            if (billingAddress.getState() != null && !billingAddress.getState().trim().equals("")) {
                billingDetails = billingAddress.getState();
                cell.setCellValue(billingAddress.getState());
            } else
                billingDetails = billingDetails + "\n" + billingAddress.getState();
        }
        cell.setCellStyle(styleborder);

        mergeRegion(spreadsheet, new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 0, 2),
                new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 3, 5),
                new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 6, 8));
        return firmNameCounterValue;
    }

    private int setShippingBillingCountry(HSSFSheet spreadsheet, HSSFCellStyle styleborder, int firmNameCounterValue) {
        firmNameCounterValue = firmNameCounterValue + 1;
        HSSFRow row = spreadsheet.createRow(firmNameCounterValue);
        HSSFCell cell = row.createCell((short) 0);
        cell.setCellStyle(styleborder);
        customerBorder(styleborder, row);

        cell = row.createCell((short) 6);
        if (shippingAddress != null) {
            if (shippingAddress.getCountry() != null && !shippingAddress.getCountry().trim().equals("")) {
                shippingDetails = shippingAddress.getCountry();
                cell.setCellValue(shippingAddress.getCountry());
            } else
                shippingDetails = shippingDetails + "\n" + shippingAddress.getCountry();
        }
        cell.setCellStyle(styleborder);

        cell = row.createCell((short) 3);
        if (billingAddress != null) {
            if (billingAddress.getCountry() != null && !billingAddress.getCountry().trim().equals("")) {
                billingDetails = billingAddress.getCountry();
                cell.setCellValue(billingAddress.getCountry());
            } else
                billingDetails = billingDetails + "\n" + billingAddress.getCountry();
        }
        cell.setCellStyle(styleborder);

        mergeRegion(spreadsheet, new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 0, 2),
                new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 3, 5),
                new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 6, 8));
        return firmNameCounterValue;
    }

    /**
     * Besides the zip codes, this row also carries the party email in columns 0-2.
     */
    private int setShippingBillingZipCode(HSSFSheet spreadsheet, HSSFCellStyle styleborder, int firmNameCounterValue) {
        String customerDetails = "";

        if (!customerDetails.equals("") && setGetPartyName.getEmailId() != null && !setGetPartyName.getEmailId().equals(""))

            customerDetails = customerDetails + "\n" + setGetPartyName.getEmailId();

        else if (setGetPartyName.getEmailId() != null && !setGetPartyName.getEmailId().equals(""))

            customerDetails = setGetPartyName.getEmailId();

        firmNameCounterValue = firmNameCounterValue + 1;
        HSSFRow row = spreadsheet.createRow(firmNameCounterValue);
        HSSFCell cell = row.createCell((short) 0);
        cell.setCellValue(customerDetails);
        cell.setCellStyle(styleborder);
        customerBorder(styleborder, row);


        cell = row.createCell((short) 6);
        if (shippingAddress != null) {
            if (shippingAddress.getZipCode() != null && !shippingAddress.getZipCode().trim().equals("")) {
                shippingDetails = shippingAddress.getZipCode();
                cell.setCellValue(shippingAddress.getZipCode());
            } else
                shippingDetails = shippingDetails + "\n" + shippingAddress.getZipCode();
        }
        cell.setCellStyle(styleborder);

        cell = row.createCell((short) 3);
        if (billingAddress != null) {
            if (billingAddress.getZipCode() != null && !billingAddress.getZipCode().trim().equals("")) {
                billingDetails = billingAddress.getZipCode();
                cell.setCellValue(billingAddress.getZipCode());
            } else
                billingDetails = billingDetails + "\n" + billingAddress.getZipCode();
        }
        cell.setCellStyle(styleborder);


        mergeRegion(spreadsheet, new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 0, 2),
                new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 3, 5),
                new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 6, 8));
        return firmNameCounterValue;
    }


    /**
     * Returns the row it wrote, not the next free row. A caller writing below it must add 1 first.
     */
    private int setThankYou(HSSFSheet spreadsheet, HSSFCellStyle style2,int thankYouRowCounter){
        int thankYouCounter = thankYouRowCounter;
        HSSFCell cell = spreadsheet.createRow(thankYouCounter).createCell(2);
        cell.setCellValue(getString(R.string.thank_you));
        cell.setCellStyle(style2);
        // Stretches the thank-you text across columns 2 to 6.
        spreadsheet.addMergedRegion(new CellRangeAddress(thankYouCounter, thankYouCounter, 2, 6));

        return  thankYouCounter;
    }

    private HSSFFont getHssfFont(HSSFWorkbook workbook){
        HSSFFont font = workbook.createFont();
        font.setFontHeightInPoints((short) 10);
        font.setFontName("IMPACT");
        font.setColor((short) 8);

        return  font;
    }


    private HSSFCellStyle getHssfCellStyleBorder(HSSFWorkbook workbook,short aligmentCode){
        HSSFCellStyle stylborder = workbook.createCellStyle();
        stylborder.setBorderBottom((short) 7);
        stylborder.setBorderLeft((short) 7);
        stylborder.setBorderRight((short) 7);
        stylborder.setBorderTop((short) 7);
        stylborder.setAlignment(aligmentCode);

        return  stylborder;
    }

    private HSSFCellStyle getHssfCellStyle(HSSFWorkbook workbook){
        HSSFCellStyle styleborder = workbook.createCellStyle();
        styleborder.setBorderBottom((short) 7);
        styleborder.setBorderLeft((short) 7);
        styleborder.setBorderRight((short) 7);
        styleborder.setBorderTop((short) 7);

        return  styleborder;
    }

    private HSSFCellStyle getHssfCellStyle(HSSFWorkbook workbook,HSSFFont font){
        HSSFCellStyle style2 = workbook.createCellStyle();
        style2.setAlignment((short) 2);
        style2.setVerticalAlignment((short) 1);
        style2.setFont(font);

        return  style2;
    }

    /**
     * Gives the same look as getHssfCellStyle6. Each of these helpers creates a new style in the
     * workbook on every call, so callers should reuse the returned style rather than calling the
     * helper once per cell.
     */
    private HSSFCellStyle getHssfCellStyle3(HSSFWorkbook workbook,HSSFFont font){
        return getHssfCellStyle6(workbook,font);
    }

    private HSSFCellStyle getHssfCellStyle10(HSSFWorkbook workbook,HSSFFont font){
        HSSFCellStyle style10 = workbook.createCellStyle();
        style10.setAlignment((short) 1);

        return  style10;
    }

    private HSSFCellStyle getHssfCellStyle6(HSSFWorkbook workbook,HSSFFont font){
        HSSFCellStyle style6 = workbook.createCellStyle();
        style6.setBorderBottom((short) 7);
        style6.setBorderLeft((short) 7);
        style6.setBorderRight((short) 7);
        style6.setBorderTop((short) 7);
        style6.setFont(font);

        return  style6;
    }

    private HSSFCellStyle getHssfCellStyle5(HSSFWorkbook workbook){
        HSSFCellStyle style5 = getHssfCellStyleBorder(workbook,(short) 2);
        style5.setBorderBottom((short) 7);
        style5.setBorderLeft((short) 7);
        style5.setBorderRight((short) 7);
        style5.setBorderTop((short) 7);

        return  style5;
    }

    private HSSFCellStyle getHssfCellStyle9(HSSFWorkbook workbook,HSSFFont font){
        HSSFCellStyle style7 = workbook.createCellStyle();
        style7.setAlignment((short) 3);
        style7.setBorderBottom((short) 7);
        style7.setBorderLeft((short) 7);
        style7.setBorderRight((short) 7);
        style7.setBorderTop((short) 7);
        style7.setFont(font);

        return  style7;
    }

    private HSSFCellStyle getHssfCellStyle4(HSSFWorkbook workbook,HSSFFont font){
        HSSFCellStyle style4 = workbook.createCellStyle();
        style4.setAlignment((short) 2);
        style4.setBorderBottom((short) 7);
        style4.setBorderLeft((short) 7);
        style4.setBorderRight((short) 7);
        style4.setBorderTop((short) 7);
        style4.setFont(font);

     return  style4;
    }

    /**
     * Writes the firm address at firmNameCounterValue and returns the next row index.
     */
    private int getFirmAddress(HSSFSheet spreadsheet,HSSFCellStyle styleborder, ExtraViewModel objExtraViewModel, int firmNameCounterValue){
        HSSFRow hssfRow = spreadsheet.createRow(firmNameCounterValue);
        int i = firmNameCounterValue + 1;
        HSSFCell Cell = hssfRow.createCell(0);
        Log.d("eeekkkddkkkkkk", "" + objExtraViewModel.getFirmDetail().getFirmAddress());
        // The address is shown if any one of the five parts is non-empty. All five are then joined
        // with commas, so a null part appears as "null" and an empty part as nothing between two
        // commas.
        if ((objExtraViewModel.getFirmDetail().getFirmAddress() != null && !objExtraViewModel.getFirmDetail().getFirmAddress().equals("")) || (objExtraViewModel.getFirmDetail().getFirmCity() != null && !objExtraViewModel.getFirmDetail().getFirmCity().equals("")) || (objExtraViewModel.getFirmDetail().getFirmState() != null && !objExtraViewModel.getFirmDetail().getFirmState().equals("")) || (objExtraViewModel.getFirmDetail().getFirmCountry() != null && !objExtraViewModel.getFirmDetail().getFirmCountry().equals("")) || (objExtraViewModel.getFirmDetail().getFirmZipCode() != null && !objExtraViewModel.getFirmDetail().getFirmZipCode().equals(""))) {
            Cell.setCellValue(objExtraViewModel.getFirmDetail().getFirmAddress() + "," + objExtraViewModel.getFirmDetail().getFirmCity() + "," + objExtraViewModel.getFirmDetail().getFirmState() + "," + objExtraViewModel.getFirmDetail().getFirmCountry() + "," + objExtraViewModel.getFirmDetail().getFirmZipCode());
        } else {
            Cell.setCellValue("");
        }



        return  i;

    }
    /**
     * Reads the whole image file into memory and adds it to the workbook as a PNG. The anchor
     * spans from cell (col1, row1) to cell (col2, row2), so the picture is stretched to fill that
     * block of cells.
     */
    private void getFirmImageExcel(HSSFWorkbook workbook,HSSFSheet spreadsheet,String image,int col1,int row1,int col2,int row2) throws IOException {
        InputStream my_banner_image = new FileInputStream(image);
        byte[] bytes = IOUtils.toByteArray(my_banner_image);
        // 6 is the PNG picture type
        int my_picture_id = workbook.addPicture(bytes, 6);
        my_banner_image.close();

        CreationHelper helper = workbook.getCreationHelper();
        Drawing drawing = spreadsheet.createDrawingPatriarch();
        ClientAnchor anchor = helper.createClientAnchor();
        anchor.setCol1(col1);
        anchor.setRow1(row1);
        anchor.setCol2(col2);
        anchor.setRow2(row2);
        drawing.createPicture(anchor, my_picture_id);
    }

    /**
     * Writes the header row two rows below firmNameCounterValue and the name row just under it,
     * then returns the name row. For example, a counter of 4 puts the headers on row 6 and the
     * names on row 7, and returns 7.
     */
    private int setLable(HSSFSheet spreadsheet,HSSFCellStyle style3,HSSFCellStyle styleborder, int firmNameCounterValue){
       return setValueAtRow5(spreadsheet,styleborder,setCustomerDetail(spreadsheet,style3,styleborder,firmNameCounterValue));
    }

    private int setCustomerDetail(HSSFSheet spreadsheet,HSSFCellStyle style3,HSSFCellStyle styleborder, int firmNameCounterValue){
        // Leaves one blank row between the firm block and this header row.
        int i = firmNameCounterValue + 2;
        HSSFRow row4 = spreadsheet.createRow(i);
        // Row height is in twentieths of a point, so 400 gives a 20-point row.
        row4.setHeight((short) 400);
        HSSFCell cell = row4.createCell(0);
        cell.setCellValue(getString(R.string.customerDetails_table_pdf));
        cell.setCellStyle(style3);

        // Cells inside each merged block still get the border style, so the border is drawn along
        // the full width of the block.
        HSSFCell cell4 = row4.createCell(1);
        cell4.setCellStyle(styleborder);
        HSSFCell cell5 = row4.createCell(2);
        cell5.setCellStyle(styleborder);

        HSSFCell celli = row4.createCell(3);
        celli.setCellValue(getString(R.string.billingDetails_table_pdf));
        celli.setCellStyle(style3);

        HSSFCell cell2 = row4.createCell(4);
        cell2.setCellStyle(styleborder);
        HSSFCell cell3 = row4.createCell(5);
        cell3.setCellStyle(styleborder);
        HSSFCell cellj = row4.createCell(6);
        cellj.setCellValue(getString(R.string.shippingDetails_table_pdf));
        cellj.setCellStyle(style3);

        HSSFCell cell6 = row4.createCell(7);
        cell6.setCellStyle(styleborder);

        HSSFCell cell7 = row4.createCell(8);
        cell7.setCellStyle(styleborder);


        // Three three-column blocks, 0-2, 3-5 and 6-8, one for each heading. The rows written by
        // setValueAtRow5 use the same spans so the columns line up.
        mergeRegion(spreadsheet, new CellRangeAddress(i, i, 0, 2), new CellRangeAddress(i, i, 3, 5), new CellRangeAddress(i, i, 6, 8));

        return  i;
    }
    /**
     * Uses the setGetPartyName field, so it must be set before this runs. The same party name goes
     * into the customer, billing and shipping blocks.
     */
    private int setValueAtRow5(HSSFSheet spreadsheet,HSSFCellStyle styleborder,int firmNameCounterValue){
        int i = firmNameCounterValue + 1;
        HSSFRow row5 = spreadsheet.createRow(i);
        HSSFCell cell = row5.createCell(0);
        cell.setCellValue(setGetPartyName.getPartyName());
        cell.setCellStyle(styleborder);

        HSSFCell celli = row5.createCell(3);
        celli.setCellValue(setGetPartyName.getPartyName());
        celli.setCellStyle(styleborder);

        HSSFCell cellj = row5.createCell(6);
        cellj.setCellValue(setGetPartyName.getPartyName());
        cellj.setCellStyle(styleborder);


        HSSFCell cell1 = row5.createCell(1);
        cell1.setCellStyle(styleborder);
        HSSFCell cell2 = row5.createCell(2);
        cell2.setCellStyle(styleborder);
        HSSFCell cell3 = row5.createCell(4);
        cell3.setCellStyle(styleborder);
        HSSFCell cell4 = row5.createCell(5);
        cell4.setCellStyle(styleborder);

        HSSFCell cell6 = row5.createCell(7);
        cell6.setCellStyle(styleborder);
        HSSFCell cell7 = row5.createCell(8);
        cell7.setCellStyle(styleborder);
        mergeRegion(spreadsheet, new CellRangeAddress(i, i, 0, 2), new CellRangeAddress(i, i, 3, 5), new CellRangeAddress(i, i, 6, 8));

        return  i;
    }

    private void mergeRegion(HSSFSheet spreadsheet,CellRangeAddress region,CellRangeAddress region2,CellRangeAddress region3){
        spreadsheet.addMergedRegion(region);
        spreadsheet.addMergedRegion(region2);
        spreadsheet.addMergedRegion(region3);
    }

    private void shareMessage() {
        String shareText = "";
        String firmName = objExtraViewModel.getFirmDetail().getFirmName();
        // Takes the party from the spinner's current selection each time, so the share text
        // matches what is on screen. The same party later supplies the address.
        setGetPartyName = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
        if (configurationData.getSalesOrderIdVisible()) {
            if (configurationData.getFirmNameVisible()) {
                if (!firmName.equals("")) {
                    shareText = getFirmData(shareText);
                    shareText = shareText + "\n";
                    // The purchase id is the series followed directly by the number. For example,
                    // series "SO" and number 12 give "#SO12".
                    shareText = shareText + getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo + "\n";
                } else {
                    shareText = getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo + "\n";
                }
            } else {
                shareText = getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo + "\n";
            }
        } else {
            if (configurationData.getFirmNameVisible()) {
                if (!firmName.equals("")) {
                    // With the id hidden, the firm block starts with a blank line. If the firm
                    // name is empty, nothing is written before the dates.
                    shareText = "\n" + getFirmData(shareText);
                    shareText = shareText + "\n";
                }
            }

        }
        // An empty deliveryDate means none was chosen, and the delivery line is left out. The
        // field is static, so its value is shared by every instance of this fragment.
        if (!deliveryDate.equals("")) {
            shareText = shareText + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n" + getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate + "\n" + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName() + "\n";

        } else {
            shareText = shareText + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n" + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName() + "\n";

        }
        shareText = setAddressForShare(shareText, setGetPartyName);

        JSONArray productsArray = objShoppingCart.getSalesCartItem();
        if (productsArray.length() > 0) {
            shareText = shareText + "\n" + getActivity().getString(R.string.order_products);

            for (int counter = 0; counter < productsArray.length(); counter++) {
                try {
                    JSONObject cartObj = productsArray.getJSONObject(counter);
                    // This local shadows the static productQty field. It holds only this row's
                    // quantity.
                    String productQty = cartObj.getString("product_qty");
                    String productName = cartObj.getString("product_ShortName");
                    String productUnit = "";
                    if (configurationData.getUOMVisible()) {
                        productUnit = cartObj.getString("unit_of_measurement");

                    }
                    // A product with an empty rate is listed without price or amount.
                    if (cartObj.getString("product_rate").equals("")) {
                        shareText = shareText + "\n" + productName + " - " + productQty + " - " + productUnit;
                    } else {
                        String productPrice = cartObj.getString("product_rate");
                        String productAmount = cartObj.getString("product_amount");
                        // A rate that cannot be parsed throws here. The catch below then skips
                        // only this product, and the rest of the list is still shared.
                        Double price = Double.parseDouble(productPrice);
                        DecimalFormat decimalFormat = new DecimalFormat("0.00");
                        // Formats the rate to two decimals, so "12.5" becomes "12.50". The amount
                        // is printed as it is stored.
                        String finalPrice = decimalFormat.format(price);
                        if (configurationData.getRowAmountVisible()) {
                            shareText = shareText + "\n" + productName + " - " + productQty + " - " + productUnit + "@" + finalPrice + "=" + currencySymbol + " " + productAmount + "\n";
                        } else {
                            // In this format the quantity and unit run together with no separator,
                            // for example "Tea - 5kg - @12.50".
                            shareText = shareText + "\n" + productName + " - " + productQty + productUnit + " - @" + finalPrice + "\n";
                        }
                    }
                } catch (Exception je) {
                    Log.d("JSONException", "" + je);
                }
            }
        }
        if (configurationData.getTotalAmountVisible()) {
            String totalAmount = objShoppingCart.getSalesTotalAmount();
            // Only the exact string "0" is treated as no total. A value such as "0.00" is still
            // printed.
            if (totalAmount != null && !totalAmount.equals("") && !totalAmount.equals("0")) {
                shareText = shareText + "\n" + getActivity().getString(R.string.total_amount);
                shareText = shareText + currencySymbol + " " + objFragmentHelper.getConvertedPrice(totalAmount);
            }
        }
        if (configurationData.getTotalQtyVisible()) {
            String totalQty = objShoppingCart.getSalesTotalQty();
            // Unlike the amount, weight and volume totals, a quantity of "0" is still printed.
            if (totalQty != null && !totalQty.equals("")) {
                shareText = shareText + "\n" + getActivity().getString(R.string.total_qty);
                shareText = shareText + " " + totalQty;
            }
        }
        if (configurationData.getTotalWeightVisible()) {
            String totalWeight = objShoppingCart.getSalesTotalWeight();
            if (totalWeight != null && !totalWeight.equals("") && !totalWeight.equals("0")) {
                shareText = shareText + "\n" + getActivity().getString(R.string.total_weight) + totalWeight + "Kg";
            }
        } else {
            Log.d("TotalWeight", "" + configurationData.getTotalWeightVisible());
        }
        if (configurationData.getVolumeVisible()) {
            String totalVolume = objShoppingCart.getSalesTotalVolume();
            if (totalVolume != null && !totalVolume.equals("") && !totalVolume.equals("0")) {
                shareText = shareText + "\n" + getActivity().getString(R.string.total_volume) + totalVolume + "Ltr";
            }
        }
        // The emptiness check runs on the untrimmed text. A comment made only of spaces therefore
        // still adds the label, followed by nothing after trimming.
        if (!etOrderOfComment.getText().toString().equals("")) {
            String comment = etOrderOfComment.getText().toString().trim();
            shareText = shareText + "\n" + getActivity().getString(R.string.comment);
            shareText = shareText + " " + comment;
        }

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        // Started through MainActivity.instance with request code 1, so the result goes to that
        // activity and not to this fragment.
        MainActivity.instance.startActivityForResult(sharingIntent, 1);
    }

    /**
     * Builds the sales order PDF under "Sales Assist/SalesOrderPdf" in the app's external files,
     * shows a toast and opens a share chooser. The sections come in this order: firm block, order
     * id and date, customer, products, total, optional comment, thank-you line.
     */
    private String saveSharePdf() {
        String filename = "";
        try {
            Document document = new Document();
            objSupportLanguage.getSelectedLanguage();
            // getExternalFilesDir creates the folder when it is missing; the return value is not
            // needed here.
            getContext().getExternalFilesDir("Sales Assist");
            String FONT = getFontStyle();
            File fileSubDirectory = getContext().getExternalFilesDir("Sales Assist/SalesOrderPdf");
            File subDir = new File(String.valueOf(fileSubDirectory));
            String dateTime = new FragmentHelper(MainActivity.instance).getDateForFile();//for dateTime
            // The name uses orderIdSeries and orderIdNo as they hold on entry. For a new order they
            // are reloaded from configurationData only further down, so the name carries the values
            // from before this call's reload.
            filename = "SalesOrder" + dateTime + "#" + orderIdSeries + orderIdNo + ".pdf";
            File saveFile = new File(subDir, filename);
            // pick a file name that is not taken yet
            int num = 1;
            // Appends a counter until the name is free, so an existing PDF is never overwritten.
            // For example, if the base name exists, "SalesOrder <dateTime>#SO12(1).pdf" is tried,
            // then (2), and so on; the retry names have a space after SalesOrder.
            while (saveFile.exists()) {
                filename = "SalesOrder " + dateTime + "#" + orderIdSeries + orderIdNo + "(" + num + ")" + ".pdf";
                saveFile = new File(subDir, filename);
                num++;
            }
            new Font(Font.FontFamily.TIMES_ROMAN, 14, Font.BOLD, BaseColor.BLACK);
            //Creating PdfWriter
            PdfWriter.getInstance(document, new FileOutputStream(saveFile));
            //Opening the document
            document.open();
            // IDENTITY_H with embedding lets the font from getFontStyle render characters outside
            // Latin-1.
            Font f = FontFactory.getFont(FONT, BaseFont.IDENTITY_H, true, 12, Font.BOLD, BaseColor.BLACK);
            ExtraViewModel objExtraViewModel = new ExtraViewModel(getActivity());
            // The whole firm block is skipped when the firm name is empty; GST number, e-mail and
            // address are added only when set.
            if (objExtraViewModel.getFirmDetail().getFirmName() != null && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {
                PdfPTable tableFirm = new PdfPTable(1);
                tableFirm.setWidthPercentage(60);
                tableFirm.setHorizontalAlignment(Element.ALIGN_LEFT);
                tableFirm.setWidths(new int[]{6});
                tableFirm.addCell(createCell5(getString(R.string.firm_detail_heading), 2, 0));//title
                tableFirm.addCell(createCell2(objExtraViewModel.getFirmDetail().getFirmName().trim(), Element.ALIGN_LEFT, 0));//firmName
                if (objExtraViewModel.getFirmDetail().getGstNo() != null && !objExtraViewModel.getFirmDetail().getGstNo().equals("")) {
                    tableFirm.addCell(createCell1(objExtraViewModel.getFirmDetail().getGstNo().trim(), Element.ALIGN_LEFT));
                }
                if (!objExtraViewModel.getFirmDetail().getFirmContactNo().equals("")) {
                    tableFirm.addCell(createCell1(String.valueOf(objExtraViewModel.getFirmDetail().getFirmContactNo()), Element.ALIGN_LEFT));
                }
                if (objExtraViewModel.getFirmDetail().getFirmEmail() != null && !objExtraViewModel.getFirmDetail().getFirmEmail().equals("")) {
                    tableFirm.addCell(createCell1(objExtraViewModel.getFirmDetail().getFirmEmail().trim(), Element.ALIGN_LEFT));
                }
                if ((objExtraViewModel.getFirmDetail().getFirmAddress() != null && !objExtraViewModel.getFirmDetail().getFirmAddress().equals("")) || (objExtraViewModel.getFirmDetail().getFirmCity() != null && !objExtraViewModel.getFirmDetail().getFirmCity().equals("")) ||
                        (objExtraViewModel.getFirmDetail().getFirmState() != null && !objExtraViewModel.getFirmDetail().getFirmState().equals("")) || (objExtraViewModel.getFirmDetail().getFirmCountry() != null && !objExtraViewModel.getFirmDetail().getFirmCountry().equals("")) ||
                        (objExtraViewModel.getFirmDetail().getFirmZipCode() != null && !objExtraViewModel.getFirmDetail().getFirmZipCode().equals(""))) {
                    // Parts are joined as they stand, so one non-empty part is enough to print the
                    // whole line, and a null part appears as the text "null". City and state are
                    // separated by two commas.
                    tableFirm.addCell(createCell1(objExtraViewModel.getFirmDetail().getFirmAddress() + "," + objExtraViewModel.getFirmDetail().getFirmCity() + ",," + objExtraViewModel.getFirmDetail().getFirmState() + "," + objExtraViewModel.getFirmDetail().getFirmCountry() + "," + objExtraViewModel.getFirmDetail().getFirmZipCode(), Element.ALIGN_LEFT));
                }
                // This empty cell leaves a blank row below the firm details.
                tableFirm.addCell(createCell1("", Element.ALIGN_LEFT));
                tableFirm.setSpacingAfter(10);
                document.add(tableFirm);
            }
            // A saved order being updated keeps its own series and number.
            if (!isUpdate.equals("update") || isNewOrder || isDraft) {
                if (configurationData.getSalesOrderSeries() != null && !configurationData.getSalesOrderSeries().equals("")) {
                    orderIdSeries = configurationData.getSalesOrderSeries().trim();
                } else {
                    orderIdSeries = "";
                }
                if (configurationData.getSalesOrderNumber() != null && !configurationData.getSalesOrderNumber().equals("")) {
                    // A configured number that is not a plain integer after trimming makes
                    // Integer.valueOf throw NumberFormatException, which neither catch below handles.
                    orderIdNo = Integer.valueOf(configurationData.getSalesOrderNumber().trim());
                } else {
                    orderIdNo = 0;
                }
            }
            PdfPTable billTable = new PdfPTable(4);
            billTable.setWidthPercentage(100);
            // Relative widths 1:8:3:3 of the full page width. The row holds the id label, id
            // value, date label and date value.
            billTable.setWidths(new float[]{1, 8, 3, 3});
            billTable.addCell(createCell5(getString(R.string.order_pdf), 4, 1));//Order
            billTable.addCell(createCell2(getString(R.string.order_id), Element.ALIGN_RIGHT, 5));//Order id
            // With series "SO" and number "12" this prints "#SO12"; with neither set it prints
            // "#0".
            billTable.addCell(createCell1("#" + String.valueOf(orderIdSeries + orderIdNo), Element.ALIGN_LEFT));//number
            billTable.addCell(createCell2(getString(R.string.date), Element.ALIGN_RIGHT, 5));//Date
            String date = objFragmentHelper.getCustomDateWithNoTime(orderDate);
            if (date != null && date != "") {
                billTable.addCell(createCell1(date, Element.ALIGN_LEFT));
            } else {
                billTable.addCell(createCell1(date, Element.ALIGN_LEFT));
            }
            billTable.setSpacingBefore(10);
            billTable.setSpacingAfter(20);
            document.add(billTable);
            new PdfPTable(3);
            PdfPTable tableCustomerDetail = createCustomerDetailTable();
            tableCustomerDetail.setSpacingAfter(20);
            document.add(tableCustomerDetail);
            new PdfPTable(3);
            PdfPTable tableProductsDetail = createProductDetailTable();
            tableProductsDetail.setSpacingAfter(2);
            document.add(tableProductsDetail);
            PdfPTable amountInWordtable = new PdfPTable(2);
            amountInWordtable.setWidthPercentage(100);
            amountInWordtable.setWidths(new int[]{3, 8});
            // The total is kept as the cart formats it, including any thousands commas; only
            // amountInWordTable strips them.
            String totalAmount = objShoppingCart.getSalesTotalAmount();

            String _bFontNameHeading = FONT;
            String _bFontNameFixedData = "assets/PlayfairDisplay-Regular.ttf";
            FontFactory.getFont(_bFontNameHeading, BaseFont.IDENTITY_H, true, 13, Font.NORMAL, BaseColor.DARK_GRAY);
            Font font14Bold = FontFactory.getFont(_bFontNameHeading, BaseFont.IDENTITY_H, true, 14, Font.BOLD, BaseColor.DARK_GRAY);
            Font f14 = FontFactory.getFont(_bFontNameFixedData, BaseFont.IDENTITY_H, true, 14, Font.NORMAL, BaseColor.DARK_GRAY);

            PdfPTable tableFinal = new PdfPTable(2);
            tableFinal.setWidthPercentage(45);
            tableFinal.setHorizontalAlignment(Element.ALIGN_RIGHT);
            tableFinal.setWidths(new int[]{6, 4});
            tableFinal.addCell(createCell2(getString(R.string.total_amount), Element.ALIGN_LEFT, 1));//total amount
            totalAmount(tableFinal, font14Bold, f14, totalAmount);
            document.add(tableFinal);
            amountInWordtable.setSpacingAfter(10);
            document.add(amountInWordtable);
            // A blank comment, or one that reads "null", leaves the comment table out.
            if (!etOrderOfComment.getText().toString().trim().equals("") && !etOrderOfComment.getText().toString().trim().equals("null")) {
                PdfPTable tableComment = new PdfPTable(2);
                tableComment.setWidthPercentage(100);
                tableComment.setWidths(new int[]{2, 11});
                tableComment.addCell(createCell2(getString(R.string.comment), Element.ALIGN_RIGHT, 5));//Comment
                tableComment.addCell(createCell1(etOrderOfComment.getText().toString().trim().trim(), Element.ALIGN_LEFT));
                tableComment.setSpacingAfter(10);
                document.add(tableComment);
            }
            Paragraph baseColor = new Paragraph(getString(R.string.thank_you), f);//thank you
            baseColor.setAlignment(Element.ALIGN_CENTER);
            document.add(baseColor);
            // Closing the document finishes the PDF and closes the stream PdfWriter opened. The
            // file must be complete before it is shared below.
            document.close();
            String s = filename + getString(R.string.pdfGenerated);
            Toast.makeText(getActivity().getApplicationContext(), s, Toast.LENGTH_SHORT).show();
            Log.d("document", "document");

            // The authority string has to match the FileProvider declared in the app manifest, or
            // getUriForFile throws IllegalArgumentException.
            Uri uri = FileProvider.getUriForFile(MainActivity.instance, "com.elveren.sales_assistant", saveFile);

            //create intent to share the pdf
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType(getString(R.string.application_pdf));
            sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(sharingIntent, (getString(R.string.sharePdfusing_pdf))));
        } catch (DocumentException e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), getActivity().getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // Returns the chosen name even when a caught DocumentException or FileNotFoundException
        // ended the write, so the return value alone does not show success.
        return filename;
    }

    /**
     * Builds one three-cell row, and each helper below must add exactly one cell or the columns
     * shift. With firm name visibility on, the order is firm details, logo, then id/date. With it
     * off, both of the first two helpers add only empty cells, so id/date is the only content.
     */
    private void getMainTable(Document document, ExtraViewModel objExtraViewModel, Font font14Bold, Font font14, Font font13Bold, Font font13) throws DocumentException, IOException {
        Paragraph paragraphTable = new Paragraph();
        PdfPTable mainTable = new PdfPTable(3);
        mainTable.setWidthPercentage(100);
        mainTable.setSpacingBefore(4);
        mainTable.setSpacingAfter(2);
        if (configurationData.getFirmNameVisible() != null && configurationData.getFirmNameVisible()) {
            // Widths follow the cell order: the first column is wider when it holds the firm
            // details.
            mainTable.setWidths(new float[]{3, 2, 3});
        } else {
            mainTable.setWidths(new float[]{2, 3, 3});
        }
        if (configurationData.getFirmNameVisible() != null && configurationData.getFirmNameVisible()) {
            getFirmDetailTable(mainTable, objExtraViewModel, font14Bold, font13Bold);
        } else {
            getFirmImageNoFirmDetail(mainTable, objExtraViewModel);
        }
        if (configurationData.getFirmNameVisible() != null && configurationData.getFirmNameVisible()) {
            getFirmImagePdf(mainTable, objExtraViewModel);
        } else {
            getFirmDetailTable(mainTable, objExtraViewModel, font14Bold, font13Bold);
        }
        getIdDateTable(mainTable, font13Bold, font13);
        paragraphTable.add(mainTable);
        document.add(paragraphTable);
    }

    private void getIdDateTable(PdfPTable mainTable, Font font13Bold, Font font13) {
        PdfPTable billTable = new PdfPTable(1);
        billTable.setWidthPercentage(50);
        billTable.setHorizontalAlignment(Element.ALIGN_RIGHT);
        // The id row is optional, but the date row is always added, even with an empty date, so
        // this table never has zero rows.
        if (configurationData.getSalesOrderIdVisible()) {
            IdDateCell(billTable, getString(R.string.purchase_id), "#" + String.valueOf(orderIdSeries + orderIdNo), font13Bold, font13);
        }
        String date = objFragmentHelper.getCustomDateWithNoTime(orderDate);
        if (date != null && !date.equals("")) {
            IdDateCell(billTable, getString(R.string.date), date, font13Bold, font13);
        } else {
            IdDateCell(billTable, getString(R.string.date), date, font13Bold, font13);
        }
        if (this.deliveryDate != null && !this.deliveryDate.equals("")) {
            IdDateCell(billTable, getString(R.string.delivery_date_collon), this.deliveryDate, font13Bold, font13);
        }
        mainTable.getDefaultCell().setBorder(0);
        mainTable.addCell(billTable);
    }

    private void IdDateCell(PdfPTable tableIdDate, String heading, String value, Font font13Bold, Font font13) {
        Phrase phrase3 = new Phrase();
        phrase3.add(new Chunk(heading, font13Bold));
        phrase3.add(new Chunk(" " + value, font13));
        // With a delivery date the table can have three rows, so createCell3 gets 34 instead of
        // the 80 used for at most two rows.
        if (this.deliveryDate != null && !this.deliveryDate.equals("")) {
            tableIdDate.addCell(createCell3(phrase3, Element.ALIGN_LEFT, 34));
        } else {
            tableIdDate.addCell(createCell3(phrase3, Element.ALIGN_LEFT, 80));
        }
    }

    /**
     * Adds exactly one cell to mainTable: a centred logo table when a logo path is set, else an
     * empty cell.
     */
    private void getFirmImagePdf(PdfPTable mainTable, ExtraViewModel objExtraViewModel) throws BadElementException, IOException {
        PdfPTable table = new PdfPTable(1);
        if (objExtraViewModel.getFirmDetail().getFirmLogo() != null && !objExtraViewModel.getFirmDetail().getFirmLogo().equals("")) {
            table.setWidthPercentage(20);
            table.setHorizontalAlignment(Element.ALIGN_CENTER);
            Image img = Image.getInstance(objExtraViewModel.getFirmDetail().getFirmLogo());
            // Scales to pixel size times DPI over two, so 200 px at 72 dpi becomes 7200. The
            // fitting PdfPCell in createImageCell then shrinks it to the cell width.
            float width = new Float(img.getWidth() * img.getDpiX() / 2);
            float height = new Float(img.getHeight() * img.getDpiY() / 2);
            img.scaleAbsolute(width, height);
            img.setAbsolutePosition(200, 200);
            table.addCell(createImageCell(img, 0, 3, 3, 3));
            mainTable.addCell(table);
        } else {
            mainTable.getDefaultCell().setBorder(0);
            mainTable.addCell("");
        }
    }

    /**
     * Follows the same single-cell rule as getFirmImagePdf, but left-aligned, and always empty
     * when firm name visibility is off.
     */
    private void getFirmImageNoFirmDetail(PdfPTable mainTable, ExtraViewModel objExtraViewModel) throws BadElementException, IOException {
        PdfPTable table = new PdfPTable(1);
        if (configurationData.getFirmNameVisible()) {
            if (objExtraViewModel.getFirmDetail().getFirmLogo() != null && !objExtraViewModel.getFirmDetail().getFirmLogo().equals("")) {
                table.setWidthPercentage(20);
                table.setHorizontalAlignment(Element.ALIGN_LEFT);
                Image img = Image.getInstance(objExtraViewModel.getFirmDetail().getFirmLogo());
                float width = new Float(img.getWidth() * img.getDpiX() / 2);
                float height = new Float(img.getHeight() * img.getDpiY() / 2);
                img.scaleAbsolute(width, height);
                table.addCell(createImageCell(img, 0, 3, 3, 3));
                mainTable.getDefaultCell().setBorder(0);
                mainTable.getDefaultCell().setBorder(0);
                mainTable.getDefaultCell().setBorder(0);
                mainTable.getDefaultCell().setBorder(0);
                mainTable.addCell(table);
            } else {
                mainTable.getDefaultCell().setBorder(0);
                mainTable.addCell("");
            }
        } else {
            mainTable.getDefaultCell().setBorder(0);
            mainTable.addCell("");
        }
    }

    /**
     * Always adds one cell to mainTable; it is a nested table with one empty cell when visibility
     * is off or the firm name is empty.
     */
    private void getFirmDetailTable(PdfPTable mainTable, ExtraViewModel objExtraViewModel, Font font14Bold, Font font13Bold) {
        PdfPTable tableFirm = new PdfPTable(1);
        if (configurationData.getFirmNameVisible() != null && configurationData.getFirmNameVisible()) {
            if (objExtraViewModel.getFirmDetail().getFirmName() != null && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {
                tableFirm.setWidthPercentage(50);
                tableFirm.setHorizontalAlignment(Element.ALIGN_LEFT);
                tableFirm.addCell(cellSmallFont(objExtraViewModel.getFirmDetail().getFirmName().trim(), Element.ALIGN_LEFT, 0, 0, font13Bold));
                if (objExtraViewModel.getFirmDetail().getGstNo() != null && !objExtraViewModel.getFirmDetail().getGstNo().equals("")) {
                    tableFirm.addCell(createCell1(objExtraViewModel.getFirmDetail().getGstNo().trim(), Element.ALIGN_LEFT));
                }
                if (!objExtraViewModel.getFirmDetail().getFirmContactNo().equals("")) {
                    tableFirm.addCell(createCell1(String.valueOf(objExtraViewModel.getFirmDetail().getFirmContactNo()), Element.ALIGN_LEFT));
                }
                if (objExtraViewModel.getFirmDetail().getFirmEmail() != null && !objExtraViewModel.getFirmDetail().getFirmEmail().equals("")) {
                    tableFirm.addCell(createCell1(objExtraViewModel.getFirmDetail().getFirmEmail().trim(), Element.ALIGN_LEFT));
                }
                String address = getFirmAddress(objExtraViewModel);
                tableFirm.addCell(createCell1(address, Element.ALIGN_LEFT));
                mainTable.getDefaultCell().setBorder(0);
                mainTable.addCell(tableFirm);
            } else {
                tableFirm.addCell(createCell1("", Element.ALIGN_LEFT));
                mainTable.getDefaultCell().setBorder(0);
                mainTable.addCell(tableFirm);
            }
        } else {
            tableFirm.addCell(createCell1("", Element.ALIGN_LEFT));
            mainTable.getDefaultCell().setBorder(0);
            mainTable.addCell(tableFirm);
        }
    }

    private void amountInWordTable(PdfPTable mainTable, Font font13Bold, Font f13Bold, Font font13) {
        Phrase phrase = new Phrase();
        String totalAmount = objShoppingCart.getSalesTotalAmount();
        // Commas are stripped before conversion to words, so "1,25,000.50" becomes "125000.50".
        if (totalAmount.contains(",")) {
            totalAmount = totalAmount.replace(",", "");//remove comma in amount
        }
        Phrase phrase1 = showAmountInWords(totalAmount, phrase, font13Bold, f13Bold, font13);
        mainTable.getDefaultCell().setBorder(0);
        mainTable.addCell(phrase1);

    }

    /**
     * Adds one two-column row, with the comment (or an empty cell) on the left and the signature
     * (or an empty cell) on the right. When the comment is blank and signatures are off, the table
     * is added with no cells.
     */
    private void CommentSignTable(Document document, String FONT, ExtraViewModel objExtraViewModel, Font font13Bold, Font font13) throws DocumentException, IOException {
        Paragraph commentSignPara = new Paragraph();
        commentSignPara.setSpacingAfter(5);
        PdfPTable commentSignTable = new PdfPTable(2);
        commentSignTable.setWidthPercentage(100);
        commentSignTable.setWidths(new int[]{2, 2});
        if ((etOrderOfComment.getText().toString() != null) && (etOrderOfComment.getText().toString().trim().equals("")) && configurationData.getFirmSignature() == false) {
            commentSignTable.getDefaultCell().setBorder(0);
            commentSignPara.add(commentSignTable);
            document.add(commentSignPara);
        } else {
            // A comment reading "null" counts as empty here, as in saveSharePdf.
            if (!etOrderOfComment.getText().toString().trim().equals("") && !etOrderOfComment.getText().toString().trim().equals("null")) {
                Phrase phrase = new Phrase();
                phrase.add(new Chunk(getString(R.string.comment), font13Bold));
                phrase.add(new Chunk(" " + etOrderOfComment.getText().toString().trim(), font13));
                commentSignTable.getDefaultCell().setBorder(0);
                commentSignTable.addCell(phrase);
            } else {
                commentSignTable.getDefaultCell().setBorder(0);
                commentSignTable.addCell("");
            }
            if (configurationData.getFirmSignature()) {
                commentSignTable = getFirmSignPdf(commentSignTable, objExtraViewModel, font13Bold);
            } else {
                commentSignTable.addCell("");
            }
            commentSignPara.add(commentSignTable);
            document.add(commentSignPara);
        }
    }

    /**
     * Appends the signature block as one cell to commentSignTable and returns that same table. The
     * label is always shown, with an empty cell beside it when no signature image is set.
     */
    private PdfPTable getFirmSignPdf(PdfPTable commentSignTable, ExtraViewModel objExtraViewModel, Font font2) throws DocumentException, IOException {
        PdfPTable table = new PdfPTable(2);
        table.setWidthPercentage(40);
        table.setWidths(new int[]{2, 5});
        table.setHorizontalAlignment(Element.ALIGN_RIGHT);
        table.addCell(cellSmallFont(getString(R.string.signature), Element.ALIGN_LEFT, 2, 0, font2));
        if (objExtraViewModel.getFirmDetail().getFirmSignature() != null && !objExtraViewModel.getFirmDetail().getFirmSignature().equals("")) {
            Image img = Image.getInstance(objExtraViewModel.getFirmDetail().getFirmSignature());
            float width = new Float(img.getWidth() * img.getDpiX() / 2);
            float height = new Float(img.getHeight() * img.getDpiY() / 2);
            img.scaleAbsolute(width, height);
            table.addCell(createImageCell(img, 3, 0, 2, 0));
        } else {
            table.addCell(cellSmallFont("", Element.ALIGN_LEFT, 2, 0, font2));
            table.getDefaultCell().setBorder(0);
        }
        commentSignTable.getDefaultCell().setBorder(0);
        commentSignTable.getDefaultCell().setBorder(0);
        commentSignTable.getDefaultCell().setBorder(0);
        commentSignTable.getDefaultCell().setBorder(0);
        commentSignTable.addCell(table);
        return commentSignTable;
    }

    private PdfPCell createImageCell(Image img, int paddingTop, int paddingBottom, int paddingLeft, int paddingRight) {
        // fit = true scales the image to the cell width while keeping its aspect ratio, so a
        // larger absolute scale set earlier does not overflow the cell.
        PdfPCell cell = new PdfPCell(img, true);
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setPaddingBottom(paddingBottom);
        cell.setPaddingLeft(paddingLeft);
        cell.setPaddingTop(paddingTop);
        cell.setPaddingRight(paddingRight);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        return cell;
    }
    /**
     * Builds the three-column customer block: three header cells, the party name in every column,
     * then contact details beside the billing and shipping addresses. The spinner must have a
     * SetGetPartyName selected.
     */
    private PdfPTable createCustomerDetailTable() {
        PdfPTable tableCustomerDetail = new PdfPTable(3);
        try {
            tableCustomerDetail.setWidthPercentage(100);
            tableCustomerDetail.setWidths(new int[]{2, 2, 2});
            tableCustomerDetail.addCell(createCell(getString(R.string.customerDetails_table_pdf), 1, 6, 0, Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3)));
            tableCustomerDetail.addCell(createCell(getString(R.string.billingDetails_table_pdf), 1, 6, 0, Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3)));
            tableCustomerDetail.addCell(createCell(getString(R.string.shippingDetails_table_pdf), 1, 6, 0, Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3)));
            setGetPartyName = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
            addCellContent(tableCustomerDetail, setGetPartyName.getPartyName(), setGetPartyName.getPartyName(), setGetPartyName.getPartyName());
            String customerDetail = "";
            if (setGetPartyName.getContactNo() != null && !setGetPartyName.getContactNo().equals("")) {
                customerDetail = String.valueOf(setGetPartyName.getContactNo());
                if (setGetPartyName.getEmailId() != null && !setGetPartyName.getEmailId().equals("")) {
                    customerDetail = customerDetail + "\n" + setGetPartyName.getEmailId();
                }
            } else if (setGetPartyName.getEmailId() != null && !setGetPartyName.getEmailId().equals("")) {
                customerDetail = setGetPartyName.getEmailId();
            }
            setAddress(setGetPartyName);
            // Replaces the order field on every PDF build. totalAmount later takes the currency
            // symbol from this object, so the customer table has to be built before the total.
            order = new Order();
            String billingAddress = setAddressForPdf().first;
            String shippingAddress = setAddressForPdf().second;
            // The stored addresses replace the fresh order's list only when the lookup returns
            // non-null.
            if (objOrderViewModel.getOrderAddresses(orderIdSeries, orderIdNo) != null) {
                order.setOrderAddress(objOrderViewModel.getOrderAddresses(orderIdSeries, orderIdNo));
            }
            if (order.getOrderAddresses().size() > 0) {
                addCellContent(tableCustomerDetail,customerDetail, billingAddress, shippingAddress);
                tableCustomerDetail.addCell(createCell(" ", 3, 0, 0, Element.ALIGN_CENTER, BaseColor.WHITE));
            } else {
                addCellContent(tableCustomerDetail,customerDetail,billingAddress, shippingAddress);
                tableCustomerDetail.addCell(createCell(" ", 3, 0, 0, Element.ALIGN_CENTER, BaseColor.WHITE));
            }
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return tableCustomerDetail;
    }


    /**
     * Borderless text cell with the given font, side padding and alignment.
     */
    private PdfPCell cellSmallFont(String detail, int alignment, int left, int right, Font font2) {
        PdfPCell cell2 = new PdfPCell(new Phrase(detail, font2));
        cell2.setBorder(PdfPCell.NO_BORDER);
        cell2.setPaddingLeft(left);
        cell2.setPaddingRight(right);
        cell2.setHorizontalAlignment(alignment);
        return cell2;
    }

    /**
     * Writes the sales order PDF under the app's external files folder, then asks another app to
     * show it. Returns the chosen file name, also when writing failed.
     */
    private String saveOpenPdf() {
        String fileName="";
        try {
            Document document = new Document();
            objSupportLanguage.getSelectedLanguage();
            String FONT = getFontStyle();
            //create the folder and avoid duplicate pdf names
            File folder = getContext().getExternalFilesDir("Sales Assist/SalesOrderPdf");
            File myDir = new File(String.valueOf(folder));
            String timeSuffix = new FragmentHelper(MainActivity.instance).getDateForFile();
            // The name uses orderIdSeries and orderIdNo as they stand on entry; for a new order
            // both are reset further down before the order header is drawn. A null number prints
            // as "null". With series "SO" and number 12 the first try is "SalesOrder<time>#SO12.pdf".
            fileName = "SalesOrder" + timeSuffix + "#" + orderIdSeries + orderIdNo + ".pdf";
            File myFile = new File(myDir, fileName);
            int count = 1;
            // On a clash a counter starting at 1 is appended: "SalesOrder <time>#SO12(1).pdf",
            // then "(2)", and so on. The suffixed names have a space after "SalesOrder" that the
            // first name lacks.
            while (myFile.exists()) {
                fileName = "SalesOrder " + timeSuffix + "#" + orderIdSeries + orderIdNo +"(" + count + ")" + ".pdf";
                myFile = new File(myDir, fileName);
                count++;
            }
            Font bigBold = new Font(Font.FontFamily.TIMES_ROMAN, 14, Font.BOLD, BaseColor.BLACK);
            // The writer has to be attached before document.open(), or nothing added to the
            // document reaches the file.
            PdfWriter.getInstance(document, new FileOutputStream(myFile));
            document.open();
            // Identity-H with embedding on puts the glyphs of the language font from getFontStyle
            // into the PDF, so text outside Latin-1 can render.
            Font f1 = FontFactory.getFont(FONT, "Identity-H", true, 12, Font.BOLD, BaseColor.BLACK);
            ExtraViewModel objExtraViewModel = new ExtraViewModel(getActivity());
            //Firm Detail
            if (objExtraViewModel.getFirmDetail().getFirmName() != null && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {
                PdfPTable tableFirmDetail = new PdfPTable(1);
                tableFirmDetail.setWidthPercentage(60);
                tableFirmDetail.setHorizontalAlignment(Element.ALIGN_LEFT);
                tableFirmDetail.setWidths(new int[]{6});
                tableFirmDetail.addCell(createCell5(getString(R.string.firm_detail_heading), 2, Paragraph.ALIGN_LEFT));
                tableFirmDetail.addCell(createCell2(objExtraViewModel.getFirmDetail().getFirmName().trim(), Element.ALIGN_LEFT, 0));
                if (objExtraViewModel.getFirmDetail().getGstNo() != null && !objExtraViewModel.getFirmDetail().getGstNo().equals("")) {
                    tableFirmDetail.addCell(createCell1(objExtraViewModel.getFirmDetail().getGstNo().trim(), Element.ALIGN_LEFT));
                }
                // The contact number is not null-checked here, so it must be non-null whenever a
                // firm name is set.
                if (!objExtraViewModel.getFirmDetail().getFirmContactNo().equals("")) {
                    tableFirmDetail.addCell(createCell1(String.valueOf(objExtraViewModel.getFirmDetail().getFirmContactNo()), Element.ALIGN_LEFT));
                }
                if (objExtraViewModel.getFirmDetail().getFirmEmail() != null && !objExtraViewModel.getFirmDetail().getFirmEmail().equals("")) {
                    tableFirmDetail.addCell(createCell1(objExtraViewModel.getFirmDetail().getFirmEmail().trim(), Element.ALIGN_LEFT));
                }
                //Set Firm Address According to Field
                if ((objExtraViewModel.getFirmDetail().getFirmAddress() != null && !objExtraViewModel.getFirmDetail().getFirmAddress().equals(""))
                        || (objExtraViewModel.getFirmDetail().getFirmCity() != null && !objExtraViewModel.getFirmDetail().getFirmCity().equals(""))
                        || (objExtraViewModel.getFirmDetail().getFirmState() != null && !objExtraViewModel.getFirmDetail().getFirmState().equals(""))
                        || (objExtraViewModel.getFirmDetail().getFirmCountry() != null && !objExtraViewModel.getFirmDetail().getFirmCountry().equals(""))
                        || (objExtraViewModel.getFirmDetail().getFirmZipCode() != null && !objExtraViewModel.getFirmDetail().getFirmZipCode().equals(""))) {
                    tableFirmDetail.addCell(createCell1(objExtraViewModel.getFirmDetail().getFirmAddress() + "," + objExtraViewModel.getFirmDetail().getFirmCity() + ",," + objExtraViewModel.getFirmDetail().getFirmState() + "," + objExtraViewModel.getFirmDetail().getFirmCountry() + "," + objExtraViewModel.getFirmDetail().getFirmZipCode(), Element.ALIGN_LEFT));
                }
                tableFirmDetail.addCell(createCell1("", Element.ALIGN_LEFT));
                tableFirmDetail.setSpacingAfter(10);
                document.add(tableFirmDetail);
            }
            // A saved order being updated keeps its own series and number.
            if (!isUpdate.equals("update") || isNewOrder || isDraft) {
                // A missing or empty series is stored as "", so the id shows the number alone.
                if (configurationData.getSalesOrderSeries() != null && !configurationData.getSalesOrderSeries().equals("")) {
                    orderIdSeries =configurationData.getSalesOrderSeries().trim();
                }else{
                    orderIdSeries = "";
                }
                // Integer.valueOf throws NumberFormatException on text such as "12a". Only
                // DocumentException and FileNotFoundException are caught below, so that exception
                // leaves the method.
                if (configurationData.getSalesOrderNumber() != null && !configurationData.getSalesOrderNumber().equals("")) {
                    orderIdNo =   Integer.valueOf(configurationData.getSalesOrderNumber().trim());
                }else{
                    orderIdNo = 0;
                }
                Order objOrder = objOrderViewModel.getLastRowId();
                // The number printed is the last stored order's number, replacing the configured one
                // just parsed. getLastRowId must return an order here.
                orderIdNo = objOrder.getOrderIdNo();
            }

            PdfPTable tableOrderDetail = new PdfPTable(4);
            tableOrderDetail.setWidthPercentage(100);
            tableOrderDetail.setWidths(new float[]{1, 8, 3, 3});
            tableOrderDetail.addCell(createCell5(getString(R.string.order_pdf), 4, Paragraph.ALIGN_CENTER));
            tableOrderDetail.addCell(createCell2(getString(R.string.order_id), Element.ALIGN_RIGHT, 5));
            // With series "SO" and number 12 this prints "#SO12"; an empty series leaves only the
            // number.
            tableOrderDetail.addCell(createCell1("#" + String.valueOf(orderIdSeries + orderIdNo), Element.ALIGN_LEFT));
            tableOrderDetail.addCell(createCell2(getString(R.string.date), Element.ALIGN_RIGHT, 5));
            String ordertDate=objFragmentHelper.getCustomDateWithNoTime(orderDate);
            if (ordertDate != null && ordertDate != "") {
                tableOrderDetail.addCell(createCell1(ordertDate, Element.ALIGN_LEFT));
            }else{
                tableOrderDetail.addCell(createCell1(ordertDate, Element.ALIGN_LEFT));
            }
            tableOrderDetail.setSpacingBefore(10);
            tableOrderDetail.setSpacingAfter(20);
            document.add(tableOrderDetail);

            //Customer Detail Table
            PdfPTable tableCustomerDetail = new PdfPTable(3);
            // This call must stay ahead of totalAmount below: createCustomerDetailTable replaces
            // the order field with a fresh Order, and totalAmount reads its currency symbol.
            tableCustomerDetail = createCustomerDetailTable();
            tableCustomerDetail.setSpacingAfter(20);
            document.add(tableCustomerDetail);

            //Product Detail Table
            PdfPTable tableProductDetail = new PdfPTable(3);
            tableProductDetail = createProductDetailTable();
            tableProductDetail.setSpacingAfter(2);
            document.add(tableProductDetail);
            PdfPTable tableAmountAndQty2 = new PdfPTable(2);
            tableAmountAndQty2.setWidthPercentage(100);
            tableAmountAndQty2.setWidths(new int[]{3, 8});
            // Despite its name this holds the cart's sales total amount, which totalAmount
            // formats.
            String totalQtyString = objShoppingCart.getSalesTotalAmount();
            String FONT1 = "assets/PlayfairDisplay-Regular.ttf";
            Font label = FontFactory.getFont(FONT, "Identity-H", true, 13, Font.NORMAL, BaseColor.DARK_GRAY);
            Font bold = FontFactory.getFont(FONT, "Identity-H", true, 14, Font.BOLD, BaseColor.DARK_GRAY);


            // The currency symbol uses this fixed bundled font instead of the language font.
            // totalAmount sets the symbol in this font and the figure in the bold one.
            Font boldSymbol = FontFactory.getFont(FONT1, "Identity-H", true, 14, Font.NORMAL, BaseColor.DARK_GRAY);

            // 45% of the width and pushed to the right; the label column gets 6 of 10 parts.
            PdfPTable tableFinalTotal = new PdfPTable(2);
            tableFinalTotal.setWidthPercentage(45);
            tableFinalTotal.setHorizontalAlignment(Element.ALIGN_RIGHT);
            tableFinalTotal.setWidths(new int[]{6, 4});
            tableFinalTotal.addCell(createCell2(getString(R.string.total_amount), Element.ALIGN_LEFT, 1));
            totalAmount(tableFinalTotal, bold, boldSymbol, totalQtyString);
            document.add(tableFinalTotal);
            tableAmountAndQty2.setSpacingAfter(10);

            document.add(tableAmountAndQty2);
            // The comment table is left out when the text is empty or the literal "null".
            if (!etOrderOfComment.getText().toString().trim().equals("") && !etOrderOfComment.getText().toString().trim().equals("null")) {
                PdfPTable tableComment = new PdfPTable(2);
                tableComment.setWidthPercentage(100);
                tableComment.setWidths(new int[]{2, 11});
                tableComment.addCell(createCell2(getString(R.string.comment), Element.ALIGN_RIGHT, 5));
                tableComment.addCell(createCell1(etOrderOfComment.getText().toString().trim().trim(), Element.ALIGN_LEFT));
                tableComment.setSpacingAfter(10);
                document.add(tableComment);
            }
            Paragraph p = new Paragraph(getString(R.string.thank_you), f1);
            p.setAlignment(Paragraph.ALIGN_CENTER);
            document.add(p);
            document.close();
            String s = fileName + getString(R.string.pdfGenerated);
            Toast.makeText(getActivity().getApplicationContext(), s, Toast.LENGTH_SHORT).show();

            // show pdf file using intent

            Log.d("document", "document");
            Intent target = new Intent(Intent.ACTION_SEND);
            // The authority must match a FileProvider the app declares, and myFile's folder must
            // be covered by its paths. Otherwise getUriForFile throws IllegalArgumentException.
            Uri uri = FileProvider.getUriForFile(MainActivity.instance, "com.elveren.sales_assistant" , myFile);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // The PDF MIME type is set only when fileNamePdf contains ".pdf"; otherwise the intent
            // carries only the URI.
            if (fileNamePdf.toString().contains(".pdf")) {
                intent.setDataAndType(uri, "application/pdf");
            }
            // Without this read grant the receiving viewer cannot open the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getActivity(), getString(R.string.noApplicationFound) + " Pdf", Toast.LENGTH_SHORT).show();
            }
        } catch (DocumentException e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), getActivity().getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return fileName;
    }

    /**
     * Builds one right-aligned cell: the order's currency symbol in boldSymbol, then the converted
     * amount in bold. It reads the order field, so that field must be set first.
     */
    private void totalAmount(PdfPTable tableAmountAndQty2, Font bold, Font boldSymbol, String totalQtyString) {
        Phrase amountPhrase = new Phrase(order.getCurrencySymbol(), boldSymbol);
        amountPhrase.add(new Chunk(objFragmentHelper.getConvertedPrice(totalQtyString), bold));
        cell8(tableAmountAndQty2, amountPhrase, 0, 1);
    }

    /**
     * iText turns a border side on when its width is above zero and off at zero. So top 0 and
     * bottom 1 draws only a one-point rule under the cell, in the same CMYK(0, 13, 87, 3) used for
     * the header cells.
     */
    private void cell8(PdfPTable tableAmountAndQty2, Phrase phrase, float top, float bottom) {
        PdfPCell cell1 = new PdfPCell(phrase);
        cell1.setBorder(PdfPCell.NO_BORDER);
        cell1.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell1.setPaddingBottom(6);
        cell1.setUseVariableBorders(true);
        cell1.setBorderWidthTop(top);
        cell1.setBorderWidthBottom(bottom);
        cell1.setBorderColor(new CMYKColor(0, 13, 87, 3));
        tableAmountAndQty2.addCell(cell1);
    }

    /**
     * Same underlined style as cell8, but for plain text in the bold language font at 14 pt.
     */
    private PdfPCell createCell7(String data, float top, float bottom) {
        String FONT = getFontStyle();
        Font bold = FontFactory.getFont(FONT, "Identity-H", true, 14, Font.BOLD, BaseColor.DARK_GRAY);
        PdfPCell cell = new PdfPCell(new Phrase(data, bold));
        cell.setBorder(PdfPCell.NO_BORDER);
        cell.setPaddingBottom(6);
        cell.setUseVariableBorders(true);
        cell.setBorderWidthTop(top);
        cell.setBorderWidthBottom(bottom);
        cell.setBorderColor(new CMYKColor(0, 13, 87, 3));
        return cell;
    }

    /**
     * Five columns at 1:2:2:2:2, so the "#" column takes 1/9 of the width and each other column
     * 2/9. Header cells come first, then one row per selected product, then a spacer.
     */
    private PdfPTable createProductDetailTable() {
        PdfPTable tableProductDetail = new PdfPTable(5);
        try {
            tableProductDetail.setWidthPercentage(100);
            tableProductDetail.setWidths(new int[]{1, 2, 2, 2, 2});
            tableProductDetail.addCell(createCell("#", 1, 6, 0, Element.ALIGN_CENTER, new CMYKColor(0, 13, 87, 3)));
            tableProductDetail.addCell(createCell(getString(R.string.product_name_head), 1, 6, 0, Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3)));
            tableProductDetail.addCell(createCell(getString(R.string.quantity_table_pdf), 1, 6, 0, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3)));
            tableProductDetail.addCell(createCell(getString(R.string.unit_price_table_pdf), 1, 6, 0, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3)));
            tableProductDetail.addCell(createCell(getString(R.string.amount), 1, 6, 10, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3)));
            createCellForProducts(tableProductDetail);
            tableProductDetail.addCell(createCell(" ", 5, 0, 0, Element.ALIGN_CENTER, BaseColor.WHITE));
        } catch (DocumentException e) {
        }
        return tableProductDetail;
    }

    /**
     * Returns the product's "Short Description" in parentheses, e.g. "Red" becomes "(Red)", but
     * only when the description setting is on. An empty value gives "", and if several attributes
     * carry that key the last one wins. With the setting off or no match, the passed-in text comes
     * back unchanged.
     */
    private String getProductDescription(ArrayList<SetGetOrderProduct> orderProductList, int i, String strDescription) {
        ArrayList<ProductAdditionalAttribute> tempProductAdditionalAttribute = new ArrayList<>();
        if (configurationData.getProductDescription()) {
            tempProductAdditionalAttribute = objProductViewModel.getProductAttributesByCode(orderProductList.get(i).getCode());
            for (int j = 0; j < tempProductAdditionalAttribute.size(); j++) {
                if (tempProductAdditionalAttribute.get(j).getKey().equals("Short Description")) {
                    if (tempProductAdditionalAttribute.get(j).getValue() != null && !tempProductAdditionalAttribute.get(j).getValue().equals("")) {
                        strDescription = "(" + tempProductAdditionalAttribute.get(j).getValue() + ")";
                    } else {
                        strDescription = "";
                    }
                }
            }
        }
        return strDescription;
    }

    private void createCellForProducts(PdfPTable tableProductDetail) {
        ArrayList<SetGetOrderProduct> orderProductArrayList = getSelectedProductList();
        // Every branch in the loop adds exactly one cell, so each product fills one five-column
        // row. A missing value gets a blank cell to keep the columns aligned.
        for (int i = 0; i < orderProductArrayList.size(); i++) {
            tableProductDetail.addCell(createCell1(String.valueOf(i + 1), Element.ALIGN_CENTER));
            // Values are checked against the text "null" as well as Java null.
            if (orderProductArrayList.get(i).getShortName() != null && !orderProductArrayList.get(i).getShortName().equals("null")) {
                tableProductDetail.addCell(createCell1(orderProductArrayList.get(i).getShortName(), Element.ALIGN_LEFT));
            } else {
                tableProductDetail.addCell(createCell1("  ", Element.ALIGN_CENTER));
            }
            if (orderProductArrayList.get(i).getQty() != null && !orderProductArrayList.get(i).getQty().equals("null")) {
                DecimalFormat decimalFormat = new DecimalFormat();
                decimalFormat.setDecimalSeparatorAlwaysShown(false);
                String firstNumberAsStr = orderProductArrayList.get(i).getQty();
                tableProductDetail.addCell(createCell1( firstNumberAsStr , Element.ALIGN_RIGHT));
            } else {
                tableProductDetail.addCell(createCell1("  ", Element.ALIGN_CENTER));
            }
            if (orderProductArrayList.get(i).getRate() != null && !orderProductArrayList.get(i).getRate().equals("null")) {
                // The rate goes through Double and back to text, so "12" reaches getConvertedPrice
                // as "12.0". A rate that is not numeric throws NumberFormatException.
                Double unitRate=  Double.valueOf(orderProductArrayList.get(i).getRate());
                Log.d("unitRate",""+ orderProductArrayList.get(i).getRate());
                String rate=   objFragmentHelper.getConvertedPrice(String.valueOf(unitRate));
                tableProductDetail.addCell(createCell1(rate, Element.ALIGN_RIGHT));
            } else {
                tableProductDetail.addCell(createCell1("  ", Element.ALIGN_CENTER));
            }
            if (orderProductArrayList.get(i).getAmount() != null && !orderProductArrayList.get(i).getAmount().equals("null")) {
                String orderAmount = orderProductArrayList.get(i).getAmount();
                String orderosrcPrice = objFragmentHelper.getConvertedPrice(orderAmount);
                tableProductDetail.addCell(createCell1(orderosrcPrice, Element.ALIGN_RIGHT));
            } else {
                tableProductDetail.addCell(createCell1("  ", Element.ALIGN_CENTER));
            }
        }
    }

    /**
     * Puts the name and, on the next line, the description into one borderless cell, each in its
     * own font.
     */
    private void productFirstSecLine(PdfPTable tableProductDetail, String firstLine, String secondline, Font nameFont, Font descriptionFont,int horizontalAlignment) {
        Phrase descPhrase = new Phrase();
        descPhrase.add(new Chunk(firstLine, nameFont));
        descPhrase.add(new Chunk("\n" + secondline, descriptionFont));
        tableProductDetail.addCell(createCell3(descPhrase, horizontalAlignment, 0));
    }

    private PdfPCell createCell3(Phrase descPhrase, int alignment, int left) {
        PdfPCell cell3 = new PdfPCell(descPhrase);
        cell3.setBorder(PdfPCell.NO_BORDER);
        cell3.setPaddingLeft(left);
        cell3.setHorizontalAlignment(alignment);
        return cell3;
    }

    /**
     * Right-aligned total block 43% of the width, with columns at 5:4. The quantity row and the
     * amount row are each added only when their setting is on; with both off the table has no
     * cells. The amount figure uses the label font.
     */
    private PdfPTable createFinalTable(Font label, Font boldSymbol, Font bold2, Font boldSymbol2, Font bold3, Font boldSymbol3,Font bold4,Font boldSymbol4) {
        String totalQtyString = objShoppingCart.getSalesTotalAmount();
        PdfPTable tableFinalTotal = new PdfPTable(2);
        try {
            tableFinalTotal.setWidthPercentage(43);
            tableFinalTotal.setHorizontalAlignment(Element.ALIGN_RIGHT);
            tableFinalTotal.setWidths(new int[]{5, 4});
            if (configurationData.getTotalQtyVisible()) {
                tableFinalTotal.addCell(createCell2(getString(R.string.total_quantity), Element.ALIGN_LEFT, 0));
                tableFinalTotal.addCell(createCell2(objShoppingCart.getSalesTotalQty(), Element.ALIGN_RIGHT, 0));
            }
            if (configurationData.getTotalAmountVisible()) {
                tableFinalTotal.addCell(createCell7(getString(R.string.total_amount), 0, 1));
                totalAmount(tableFinalTotal, label, boldSymbol, totalQtyString);
            }
        } catch (DocumentException e) {
        }
        return tableFinalTotal;
    }


    /**
     * Builds the "amount in words" line from a plain decimal string. The integer part and the
     * fraction part are each converted as whole numbers. For "125.05", arr is {"125","05"} and b
     * becomes 5, so the fraction's leading zero is not kept. Digits outside int range, or
     * separators such as "1,250", make parseInt throw NumberFormatException.
     */
    private Phrase showAmountInWords(String amountvalue, Phrase amountInWordsPhrase, Font blueText, Font blackText, Font grayText) {

        String currencySymbol = objExtraViewModel.getActiveCurrency().getCurrencySymbol();

        if (amountvalue.contains(".")) {
            String[] arr = amountvalue.split("\\.");
            int a = Integer.parseInt(arr[0]);
            int b = Integer.parseInt(arr[1]);

            // A zero fraction such as "125.0" or "125.00" is dropped, so only the integer part is
            // spelled out.
            if (b == 0) {
                String amountInTextValue = convert(a);
                amountInWordsPhrase = amountCurrency(amountInWordsPhrase, blueText, blackText, grayText, currencySymbol, amountInTextValue);
            } else {
                a = Integer.parseInt(arr[0]);
                b = Integer.parseInt(arr[1]);
                String amountInTextValue1 = convert(a);
                String amountInTextValue2 = convert(b);
                String amountInTextValue = amountInTextValue1 + " point " + amountInTextValue2;

                amountInWordsPhrase = amountCurrency(amountInWordsPhrase, blueText, blackText, grayText, currencySymbol, amountInTextValue);

            }
        } else {
            // With no dot, the whole string must parse as an int.
            Integer amount = Integer.valueOf(amountvalue);

            String amountInTextValue = convert(amount);
            amountInWordsPhrase = amountCurrency(amountInWordsPhrase, blueText, blackText, grayText, currencySymbol, amountInTextValue);
        }

        return amountInWordsPhrase;
    }


    /**
     * The incoming phrase is never reused; a fresh Phrase is always built. The result reads:
     * label, then "(symbol) :", then the words.
     */
    private Phrase amountCurrency(Phrase amountInWordsPhrase, Font blueText, Font blackText, Font grayText, String currencySymbol, String amountInTextValue) {
        amountInWordsPhrase = new Phrase();
        amountInWordsPhrase.add(new Chunk(getString(R.string.amount_in_words), blueText));
        amountInWordsPhrase.add(new Chunk("("+currencySymbol+") :", blackText));
        amountInWordsPhrase.add(new Chunk(" "+amountInTextValue, grayText));

        return amountInWordsPhrase;
    }

    /**
     * Both addresses are reset to empty objects first. A party without addresses therefore still
     * yields non-null, blank billing and shipping values for the PDF.
     */
    private void setAddress(SetGetPartyName setGetPartyName) {

        billingAddress = new SetGetAddress();
        shippingAddress = new SetGetAddress();

        if (setGetPartyName.getAddresses() != null) {

            if (setGetPartyName.getAddresses().size() > 0) {
                for (int count = 0; count < setGetPartyName.getAddresses().size(); count++) {
                    // Later list entries overwrite earlier ones of the same type. Types other than
                    // these three are ignored.
                    switch (setGetPartyName.getAddresses().get(count).getType()) {
                        case "billing":
                            billingAddress = setGetPartyName.getAddresses().get(count);
                            break;
                        case "shipping":
                            shippingAddress = setGetPartyName.getAddresses().get(count);
                            break;
                        case "billingShippingSame":
                            billingAddress = setGetPartyName.getAddresses().get(count);
                            shippingAddress = setGetPartyName.getAddresses().get(count);
                            break;
                    }
                }
            }
        }
    }

    /**
     * Needs setAddress to have run first, because it reads billingAddress and shippingAddress
     * without a null check. Non-blank parts are joined with newlines in a fixed order: address,
     * city, zip, state, country. Example: address "1 Main St", blank city, zip "10001" gives "1
     * Main St\n10001". The results are also stored in the fields, overwriting any comma-joined
     * values left by setAddressForSaveOrder.
     */
    private android.util.Pair<String, String> setAddressForPdf() {

        billingAddresForNewOrder = "";
        shippingAddresForNewOrder = "";

        if (billingAddress.getAddress() != null && !billingAddress.getAddress().trim().equals("")) {
            billingAddresForNewOrder = billingAddress.getAddress();
        }

        if (billingAddress.getCity() != null && !billingAddress.getCity().trim().equals("")) {

            if (billingAddresForNewOrder.trim().equals("")) {
                billingAddresForNewOrder = billingAddress.getCity();
            } else {
                billingAddresForNewOrder = billingAddresForNewOrder + "\n" + billingAddress.getCity();
            }

        }
        if (billingAddress.getZipCode() != null && !billingAddress.getZipCode().trim().equals("")) {

            if (billingAddresForNewOrder.trim().equals("")) {
                billingAddresForNewOrder = billingAddress.getZipCode();
            } else {
                billingAddresForNewOrder = billingAddresForNewOrder + "\n" + billingAddress.getZipCode();
            }

        }
        if (billingAddress.getState() != null && !billingAddress.getState().trim().equals("")) {

            if (billingAddresForNewOrder.trim().equals("")) {
                billingAddresForNewOrder = billingAddress.getState();

            } else {
                billingAddresForNewOrder = billingAddresForNewOrder + "\n" + billingAddress.getState();
            }

        }
        if (billingAddress.getCountry() != null && !billingAddress.getCountry().trim().equals("")) {

            if (billingAddresForNewOrder.trim().equals("")) {
                billingAddresForNewOrder = billingAddress.getCountry();
            } else {
                billingAddresForNewOrder = billingAddresForNewOrder + "\n" + billingAddress.getCountry();

            }

        }

        // Same rules as billing, applied to the shipping address.
        if (shippingAddress.getAddress() != null && !shippingAddress.getAddress().trim().equals("")) {
            shippingAddresForNewOrder = shippingAddress.getAddress();
        }

        if (shippingAddress.getCity() != null && !shippingAddress.getCity().trim().equals("")) {
            if (shippingAddresForNewOrder.trim().equals("")) {
                shippingAddresForNewOrder = shippingAddress.getCity();
            } else {
                shippingAddresForNewOrder = shippingAddresForNewOrder + "\n" + shippingAddress.getCity();
            }

        }
        if (shippingAddress.getZipCode() != null && !shippingAddress.getZipCode().trim().equals("")) {

            if (shippingAddresForNewOrder.trim().equals("")) {
                shippingAddresForNewOrder = shippingAddress.getZipCode();
            } else {
                shippingAddresForNewOrder = shippingAddresForNewOrder + "\n" + shippingAddress.getZipCode();
            }

        }
        if (shippingAddress.getState() != null && !shippingAddress.getState().trim().equals("")) {

            if (shippingAddresForNewOrder.trim().equals("")) {
                shippingAddresForNewOrder = shippingAddress.getState();
            } else {
                shippingAddresForNewOrder = shippingAddresForNewOrder + "\n" + shippingAddress.getState();
            }

        }
        if (shippingAddress.getCountry() != null && !shippingAddress.getCountry().trim().equals("")) {

            if (shippingAddresForNewOrder.trim().equals("")) {
                shippingAddresForNewOrder = shippingAddress.getCountry();
            } else {
                shippingAddresForNewOrder = shippingAddresForNewOrder + "\n" + shippingAddress.getCountry();
            }

        }
        return new android.util.Pair<>(billingAddresForNewOrder, shippingAddresForNewOrder);
    }

    /**
     * Always adds exactly three cells. PdfPTable fills rows by cell count, so a skipped cell would
     * shift every later cell into the wrong column.
     */
    private void addCellContent(PdfPTable table1, String content1, String content2, String content3) {

        // The literal text "null" is treated as missing, the same as a real null, and a single
        // space is written in its place.
        if (content1 != null && !content1.equals("null")) {
            table1.addCell(createCell1(content1, 0));
        } else {
            table1.addCell(createCell1(" ", 0));
        }
        if (content2 != null && !content2.equals("null")) {
            table1.addCell(createCell1(content2, 0));
        } else {
            table1.addCell(createCell1(" ", 1));
        }
        if (content3 != null && !content3.equals("null")) {
            table1.addCell(createCell1(content3, 0));
        } else {
            table1.addCell(createCell1(" ", 1));
        }

    }

    /**
     * Header-style cell. NO_BORDER followed by variable borders with a bottom width of 1 draws
     * only a bottom rule in the given colour.
     */
    private PdfPCell createCell(String content, int colspan, float paddingbottom, float paddingright, int alignment, BaseColor background) {
        final float FONTSIZE = 14.0f;
        Font font1;
        String path = getFontStyle();
        // IDENTITY_H with embedding set to true writes the glyphs into the PDF. The non-Latin
        // fonts picked by getFontStyle need this to render.
        font1 = FontFactory.getFont(path, BaseFont.IDENTITY_H, true, FONTSIZE, Font.BOLD, BaseColor.BLACK);

        PdfPCell cell = new PdfPCell(new Phrase(content, font1));
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setColspan(colspan);
        cell.setHorizontalAlignment(alignment);
        cell.setPaddingBottom(paddingbottom);
        cell.setPaddingRight(paddingright);
        cell.setUseVariableBorders(true);
        cell.setBorderWidthBottom(1f);
        cell.setBorderColor(new CMYKColor(0, 13, 87, 3));
        cell.setBackgroundColor(background);
        return cell;
    }

    /**
     * Picks a font file by language code: "bn", "hi" and "guj" share FreeSans, "ko" uses the CJK
     * font, and any other code uses arial. A new code needs a branch here, or its text falls back
     * to arial.
     */
    private String getFontStyle() {
        String path;

        String selectedLangauge = objSupportLanguage.getSelectedLanguage();
        Log.d("selected", "" + selectedLangauge);
        if (selectedLangauge.equals("bn")) {
            path = "assets/FreeSans.ttf";
        } else if (selectedLangauge.equals("hi")) {
            path = "assets/FreeSans.ttf";
        } else if (selectedLangauge.equals("guj")) {
            path = "assets/FreeSans.ttf";
        } else if (selectedLangauge.equals("ko")) {
            path = "assets/NotoSansCJKsc-Regular.otf";
        } else {
            path = "assets/arial.ttf";
        }
        return path;
    }

    /**
     * Like createCell, but draws rules on both the top and the bottom edge, and has no background
     * colour.
     */
    private PdfPCell createCell5(String content, int colspan, int alignment) {
        final float FONTSIZE = 14.0f;
        Font font1;
        String path = getFontStyle();

        font1 = FontFactory.getFont(path, BaseFont.IDENTITY_H, true, FONTSIZE, Font.BOLD, BaseColor.BLACK);

        PdfPCell cell = new PdfPCell(new Phrase(content, font1));
        cell.setColspan(colspan);
        cell.setHorizontalAlignment(alignment);
        cell.setPaddingBottom(6f);
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setUseVariableBorders(true);
        cell.setBorderWidthBottom(1f);
        cell.setBorderWidthTop(1f);
        cell.setBorderColor(new CMYKColor(0, 13, 87, 3));

        return cell;
    }

    private PdfPCell createCell2(String content, int alignmemtcenter, int padding) {
        final float FONTSIZE = 13.0f;
        Font font1;
        String path = getFontStyle();
        font1 = FontFactory.getFont(path, BaseFont.IDENTITY_H, true, FONTSIZE, Font.BOLD, BaseColor.DARK_GRAY);

        PdfPCell cell2 = new PdfPCell(new Phrase(content, font1));
        cell2.setPaddingBottom(padding);
        cell2.setBorder(Rectangle.NO_BORDER);
        cell2.setHorizontalAlignment(alignmemtcenter);
        return cell2;
    }

    private PdfPCell createCell1(String content, int alignmemtcenter) {
        Font font;
        String path = getFontStyle();
        final float FONTSIZE = 14.0f;
        font = FontFactory.getFont(path, BaseFont.IDENTITY_H, true, FONTSIZE, Font.NORMAL, BaseColor.DARK_GRAY);
        PdfPCell cell1 = new PdfPCell(new Phrase(content, font));
        cell1.setBorder(Rectangle.NO_BORDER);
        cell1.setHorizontalAlignment(alignmemtcenter);
        return cell1;
    }


    private void addOrderSeries(Order order) {

        updateOrderSeries(order);

    }


    /**
     * Stores the next free number under the config key "sales_order_number". Example: saving order
     * number 41 stores "42".
     */
    private void updateOrderSeries(Order order) {


        // An order number of 0 leaves the stored series unchanged.
        if (order.getOrderIdNo() != 0) {

            int values = order.getOrderIdNo() + 1;

            ArrayList<SetGetConfig> configData = new ArrayList<>();
            SetGetConfig setGetConfig = new SetGetConfig();
            setGetConfig.setConfigName("sales_order_number");
            setGetConfig.setConfigValue(String.valueOf(values));
            configData.add(setGetConfig);


            // This local shadows the field of the same name and is a SettingModel, not the
            // SettingViewModel field.
            SettingModel objSettingViewModel = new SettingModel(getActivity());
            Boolean isAvailable = objSettingViewModel.checkifExist("sales_order_number");
            // Inserts the key when absent and otherwise updates it in place, so the key is never
            // added twice.
            if (!isAvailable) {
                objSettingViewModel.setValue(configData);
                objSettingViewModel.add();

                Log.d("FSO", "aa_so_series_add: " + objSettingViewModel.get().getSalesOrderNumber());

            } else {

                objSettingViewModel.setKey("sales_order_number");
                objSettingViewModel.setValue(String.valueOf(values));
                objSettingViewModel.update();
                Log.d("FSO", "aa_so_series_update: " + objSettingViewModel.get().getSalesOrderNumber());


            }


        }

    }


    /**
     * Fills the comma-joined address strings that are saved with the order. A blank or null
     * customer code skips the lookup entirely. When no address rows are found, both strings stay
     * empty.
     */
    private void setAddressForSaveOrder(String customerCode) {

        SetGetAddress customerBillingAddress = new SetGetAddress();
        SetGetAddress customerShippingAddress = new SetGetAddress();
        billingAddresForNewOrder = "";
        shippingAddresForNewOrder = "";

        ArrayList<SetGetAddress> customerAddress = new ArrayList<>();

        if (customerCode != null && !customerCode.equals(""))
            customerAddress = objCustomerViewModel.getAddress(customerCode);

        if (customerAddress != null && customerAddress.size() > 0) {
            for (int count = 0; count < customerAddress.size(); count++) {

                switch (customerAddress.get(count).getType()) {
                    case "billing":
                        customerBillingAddress = customerAddress.get(count);
                        break;

                    case "shipping":
                        customerShippingAddress = customerAddress.get(count);
                        break;

                    case "billingShippingSame":
                        customerBillingAddress = customerAddress.get(count);
                        customerShippingAddress = customerAddress.get(count);
                        break;
                }
            }

            // Only reached when at least one address row exists. A customer with only a billing
            // row gets an empty SetGetAddress for shipping, so the shipping string stays empty.
            setAddressForNewOrder(customerBillingAddress, customerShippingAddress);
        }
    }


    /**
     * Non-blank parts are joined with "," and no space, in the order address, city, zip, state,
     * country. Example: "1 Main St", blank city, zip "10001" gives "1 Main St,10001". A null
     * address leaves its string as set by the caller.
     */
    private void setAddressForNewOrder(SetGetAddress customerBillingAddress, SetGetAddress customerShippingAddress) {

        if (customerBillingAddress != null) {
            if (customerBillingAddress.getAddress() != null && !customerBillingAddress.getAddress().trim().equals("")) {
                billingAddresForNewOrder = customerBillingAddress.getAddress();
            }

            if (customerBillingAddress.getCity() != null && !customerBillingAddress.getCity().trim().equals("")) {

                if (billingAddresForNewOrder.trim().equals("")) {
                    billingAddresForNewOrder = customerBillingAddress.getCity();
                } else {
                    billingAddresForNewOrder = billingAddresForNewOrder + "," + customerBillingAddress.getCity();
                }

            }
            if (customerBillingAddress.getZipCode() != null && !customerBillingAddress.getZipCode().trim().equals("")) {

                if (billingAddresForNewOrder.trim().equals("")) {
                    billingAddresForNewOrder = customerBillingAddress.getZipCode();
                } else {
                    billingAddresForNewOrder = billingAddresForNewOrder + "," + customerBillingAddress.getZipCode();
                }

            }
            if (customerBillingAddress.getState() != null && !customerBillingAddress.getState().trim().equals("")) {

                if (billingAddresForNewOrder.trim().equals("")) {
                    billingAddresForNewOrder = customerBillingAddress.getState();

                } else {
                    billingAddresForNewOrder = billingAddresForNewOrder + "," + customerBillingAddress.getState();
                }

            }
            if (customerBillingAddress.getCountry() != null && !customerBillingAddress.getCountry().trim().equals("")) {

                if (billingAddresForNewOrder.trim().equals("")) {
                    billingAddresForNewOrder = customerBillingAddress.getCountry();
                } else {
                    billingAddresForNewOrder = billingAddresForNewOrder + "," + customerBillingAddress.getCountry();

                }

            }
        }


        if (customerShippingAddress != null) {

            if (customerShippingAddress.getAddress() != null && !customerShippingAddress.getAddress().trim().equals("")) {
                shippingAddresForNewOrder = customerShippingAddress.getAddress();
            }

            if (customerShippingAddress.getCity() != null && !customerShippingAddress.getCity().trim().equals("")) {
                if (shippingAddresForNewOrder.trim().equals("")) {
                    shippingAddresForNewOrder = customerShippingAddress.getCity();
                } else {
                    shippingAddresForNewOrder = shippingAddresForNewOrder + "," + customerShippingAddress.getCity();
                }

            }
            if (customerShippingAddress.getZipCode() != null && !customerShippingAddress.getZipCode().trim().equals("")) {

                if (shippingAddresForNewOrder.trim().equals("")) {
                    shippingAddresForNewOrder = customerShippingAddress.getZipCode();
                } else {
                    shippingAddresForNewOrder = shippingAddresForNewOrder + "," + customerShippingAddress.getZipCode();
                }

            }
            if (customerShippingAddress.getState() != null && !customerShippingAddress.getState().trim().equals("")) {

                if (shippingAddresForNewOrder.trim().equals("")) {
                    shippingAddresForNewOrder = customerShippingAddress.getState();
                } else {
                    shippingAddresForNewOrder = shippingAddresForNewOrder + "," + customerShippingAddress.getState();
                }

            }
            if (customerShippingAddress.getCountry() != null && !customerShippingAddress.getCountry().trim().equals("")) {

                if (shippingAddresForNewOrder.trim().equals("")) {
                    shippingAddresForNewOrder = customerShippingAddress.getCountry();
                } else {
                    shippingAddresForNewOrder = shippingAddresForNewOrder + "," + customerShippingAddress.getCountry();
                }

            }
        }

    }

    /**
     * Requires configurationData, etOrderOfComment, objShoppingCart and nameSpinner to be set
     * before it runs, since none of them are null-checked.
     */
    private Order getNewSetGetOrder() {
        Order order = new Order();

        order.setNote(etOrderOfComment.getText().toString().trim());
        order.setContactNo(setGetPartyName.getContactNo());
        order.setAlternateContactNo(setGetPartyName.getAltContactNo());
        order.setEmailId(setGetPartyName.getEmailId());
        order.setCity(setGetPartyName.getCity());
        order.setOrderDate(objFragmentHelper.getDateForOrder(orderDate));
        order.setSalesRepresentativeId(0);
        order.setCurrencySymbol(currencySymbol);
        order.setTotalWeight(objShoppingCart.getSalesTotalWeight());
        order.setTotalVolume(objShoppingCart.getSalesTotalVolume());
        order.setOrderIdSeries(orderIdSeries);
        order.setOrderIdNo(orderIdNo);
        order.setRedirectPageKey("");
        order.setCustomerCode(setGetPartyName.getCustomerCode());
        order.setOrderCreatedBy("manual");

        // An empty delivery date is stored as "" and not passed to getDateForOrder.
        if(deliveryDate.equals("")){
            order.setDeliveryDate("");
        }else {
            order.setDeliveryDate(objFragmentHelper.getDateForOrder(deliveryDate));
        }

        // Stock is marked for deduction only when both flags are on. Either one alone gives
        // "stock_not_deduct".
        if (configurationData.getStockDeductOnOrderCreate() && configurationData.getManageInventory()) {
            order.setOrderStockDeduct("stock_deduct");
        } else {
            order.setOrderStockDeduct("stock_not_deduct");
        }

        String totalAmount = "";
        // An empty cart total is stored as "0", so the saved amount is never an empty string.
        if (objShoppingCart.getSalesTotalAmount().equals("")) {
            totalAmount = "0";
        } else {
            totalAmount = objShoppingCart.getSalesTotalAmount();
        }
        // Fields set above this line come from the party held before it. Fields set below come
        // from the party currently selected in the spinner.
        setGetPartyName = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
        order.setTotalAmount(totalAmount);
        order.setOrderStatus("Open");
        order.setTotalQty(objShoppingCart.getSalesTotalQty());
        order.setOrderPartyName(setGetPartyName.getPartyName());
        order.setCustomerId(setGetPartyName.getId());
        // Tax, grand total, shipping and discount are always saved as "0" by this method.
        order.setTaxValue("0");
        order.setTaxAmount("0");
        order.setGrandTotalAmount("0");
        order.setCustomerCode(setGetPartyName.getCustomerCode());
        order.setShippingAmount("0");
        order.setShippingValue("0");
        order.setDiscountValue("0");
        order.setDiscountAmount("0");

        // With commission turned off, the commission amount is saved as "0" whatever the cart
        // holds. An empty cart commission is also saved as "0".
        if (configurationData.getCommissionEnable()) {


            String commissionAmount = "";
            if (objShoppingCart.getTotalCommAmount().equals("")) {
                commissionAmount = "0";
            } else {
                commissionAmount = objShoppingCart.getTotalCommAmount();
            }

            order.setTotalCommAmount(String.valueOf(commissionAmount));
        } else {

            order.setTotalCommAmount("0");
        }

        return order;
    }

    /**
     * Saves when inventory is not managed, or when stock is available. When stock is short, it
     * saves only if pre-order is allowed; otherwise it shows a toast and saves nothing.
     */
    private void updateOrder(Intent intent, String updateFrom) {
        // The stock check runs even when inventory is not managed, although its result is then
        // ignored.
        Boolean availability = checkStockData(false);
        if (configurationData.getManageInventory()) {
            if (availability) {
                updateOrderData(intent, updateFrom);
            } else {
                if (configurationData.getAllowPreOrder()) {
                    updateOrderData(intent, updateFrom);
                } else {
                    Toast.makeText(getActivity(), getString(R.string.order_valid_toast), Toast.LENGTH_LONG).show();
                }
            }
        } else {
            updateOrderData(intent, updateFrom);
        }
    }

    private void updateOrderData(Intent sharingIntent, String from) {
        // The quote check ignores case, while the order actions below must match exactly.
        if (from.equalsIgnoreCase("quote")) {
            Order objOrder = getUpdateSetGetOrder();
            ArrayList<OrderItem> orderItems = getQuoteItemList(true);

            long quoteResult = orderItems == null ? 0L : objOrderViewModel.updateQuote(objOrder, orderItems, setGetPartyName);
            // Only a positive result counts as success. Zero or less, as for a cart that cannot be
            // read, leaves the page as it is with no message.
            if (quoteResult > 0L) {
                resetPageOnSaveAndUpdate();
                Analytics.getInstance().trackEvent("Quote", "Update", "Standard Order Form", 1L);
                Toast.makeText(getActivity(), getString(R.string.quote_updated), Toast.LENGTH_SHORT).show();
                getActivity().getSupportFragmentManager().popBackStack();
            }
        } else {


            Order objOrder = getUpdateSetGetOrder();
            ArrayList<OrderItem> orderItems = getOrderItemList(orderIdSeries, orderIdNo,true);
            Pair<ArrayList<SetGetCommission>, String> commission = getUpdateSetGetCommission(orderIdSeries, orderIdNo);
            String msg = "";
            // A cart that cannot be read updates nothing and fails below. Stock rows and movements
            // are passed only when inventory is managed and stock is deducted on order creation.
            // Otherwise the update receives null for both.
            if (orderItems == null) {
                msg = getString(R.string.failed_msg);
            } else if(configurationData.getManageInventory()&&configurationData.getStockDeductOnOrderCreate()){
                ArrayList<Stock> updatedStock = getUpdatedStockList(true);
                ArrayList<StockMovement> movementList=getMovementList(true);
                // Both stock lists read the cart's zero-quantity items, so they are built before
                // clearZeroShoppingCart() is called.
                objShoppingCart.clearZeroShoppingCart();
                msg=objOrderViewModel.updateOrderData(objOrder, orderItems, commission,updatedStock,movementList, null, null,null);
            }else{
                objShoppingCart.clearZeroShoppingCart();
                msg=objOrderViewModel.updateOrderData(objOrder, orderItems, commission,null,null, null, null,null);
            }


            // An empty message means the update succeeded. Any other text shows the failure toast
            // and skips printing, export, reset and navigation.
            if (msg.equals("")) {
                if (from.equals("connect_print")) {
                    // Printing needs an adapter and both streams. If any is missing, only a toast
                    // is shown: the order stays updated and the page still resets.
                    if (mBluetoothAdapter == null) {
                        Toast.makeText(getActivity(), getActivity().getString(R.string.no_bluetooth_ava), Toast.LENGTH_SHORT).show();
                    } else {
                        if (mmOutputStream == null || mmInputStream == null) {
                            Toast.makeText(getActivity(), getActivity().getString(R.string.print_device), Toast.LENGTH_SHORT).show();
                        } else {
                            printBill();
                        }
                    }
                }
                if (from.equals("save_share")) {
                    fileNamePdf = saveSharePdf();
                }
                if (from.equals("share_text")) {
                    shareMessage();
                }
                if (from.equals("open_pdf")) {
                    fileNamePdf = saveOpenPdf();
                }
                if (from.equals("share_excel")) {
                    fileNameExcel = saveShareExcel();
                }
                if (from.equals("saveOpen_excel")) {
                    fileNameExcel = saveOpenExcel();
                    saveOpenExcelSnackBar();
                }
                // Printing and exports run before the page is reset. Every success path resets,
                // tracks and shows the toast whichever action was chosen.
                resetPageOnSaveAndUpdate();
                Analytics.getInstance().trackEvent("Sales Order", "Update", "Standard Order Form", 1L);
                Log.d("FSO", "aa_Track_update ");
                Toast.makeText(getActivity(), getActivity().getString(R.string.order_updated), Toast.LENGTH_SHORT).show();
                // Only "save" pops the back stack. Every other action reloads the standard order
                // form through navigateView.
                if (from.equals("save")) {
                    getActivity().getSupportFragmentManager().popBackStack();
                } else  {
                    objFragmentHelper.navigateView("Standard Order Form", null);
                }

            } else {
                Toast.makeText(getActivity(), getActivity().getString(R.string.failed_msg), Toast.LENGTH_SHORT).show();

            }
        }
    }
    /**
     * Builds at most one StockMovement per cart line in the "stock_deduct" update path, with the
     * same quantity rules as getUpdatedStockList. Cart lines match stock by both code and short
     * name. Any exception, such as a non-numeric quantity or a null stockList, is printed, and the
     * movements built so far are returned.
     */
    private ArrayList<StockMovement> getMovementList(Boolean isUpdate) {
        ArrayList<StockMovement> stockMovementList = new ArrayList<>();
        ArrayList<OrderItem> orderItems = new ArrayList<>();
        try {
            if(isUpdate){
              orderItems= objOrderViewModel.getOrderItems(orderIdSeries, orderIdNo);
            }
            JSONArray cartItems = objShoppingCart.getSalesCartItem();
            for (int counter = 0; counter < cartItems.length(); counter++) {
                StockMovement stockMovement=new StockMovement();
                JSONObject jsonObject = cartItems.getJSONObject(counter);
                String product_code = jsonObject.getString("product_code");
                String product_ShortName = jsonObject.getString("product_ShortName");
                String product_qty = jsonObject.getString("product_qty");
                // Thousands separators are stripped before parsing, so "1,250" becomes 1250.0.
                if (product_qty.contains(",")) {
                    product_qty = product_qty.replace(",", "");
                }
                Double newQuantity = Double.parseDouble(product_qty);
                for (int count = 0; count < stockList.size(); count++) {
                    Stock stock = stockList.get(count);
                    if (stock.getCode().equals(product_code) && stock.getName().equals(product_ShortName)) {
                     if(isUpdate) {
                         // When updating an order stored as "stock_deduct", only the change from
                         // the stored quantity moves stock. With stock 20: stored 5, new 8 gives
                         // movement "-3.0" and qty "17.0". Stored 8, new 5 gives "+3.0" and
                         // "23.0". Equal quantities add nothing.
                         if (orderStockStatus.equals("stock_deduct")) {
                             for (int counterValue = 0; counterValue < orderItems.size(); counterValue++) {
                                 OrderItem orderItem = orderItems.get(counterValue);
                                 Double oldQuantity = orderItem.getOrderQty();
                                 if (stock.getCode().equals(orderItems.get(counterValue).getProductCode()) && stock.getName().equals(orderItems.get(counterValue).getOrderItem())) {
                                     if (newQuantity > oldQuantity) {
                                         Double leftValue = newQuantity - oldQuantity;
                                         Double leftQty=stock.getStockValue()-leftValue;
                                         // The id is the series text followed by the number, so
                                         // series "A" and number 12 give "A12".
                                         stockMovement.setStockId(orderIdSeries + orderIdNo);
                                         stockMovement.setCode(stock.getCode());
                                         stockMovement.setName(stock.getName());
                                         stockMovement.setDate(objFragmentHelper.getCurrentDateForDb());
                                         stockMovement.setMessage("Product Ordered");
                                         stockMovement.setQty(String.valueOf(leftQty));
                                         stockMovement.setMovement("-"+leftValue);
                                         stockMovement.setTransactionType("Stock Out");
                                         stockMovementList.add(stockMovement);
                                         break;
                                     }
                                     else if (newQuantity.equals(oldQuantity)) {
                                         break;
                                     } else {
                                         Double leftValue = oldQuantity - newQuantity;
                                         Double leftQty=stock.getStockValue()+leftValue;
                                         stockMovement.setStockId(orderIdSeries + orderIdNo);
                                         stockMovement.setCode(stock.getCode());
                                         stockMovement.setName(stock.getName());
                                         stockMovement.setDate(objFragmentHelper.getCurrentDateForDb());
                                         stockMovement.setMessage("Product Ordered");
                                         stockMovement.setQty(String.valueOf(leftQty));
                                         stockMovement.setMovement("+"+leftValue);
                                         stockMovement.setTransactionType("Stock In");
                                         stockMovementList.add(stockMovement);
                                         break;
                                     }
                                 }
                                 else{
                                     // A stored line for another product does not settle this one.
                                     // The full new quantity is recorded as stock out only when
                                     // the product is missing from the whole stored order.
                                     Boolean isAvail = checkIfCodeExist(orderItems, stock.getCode(), stock.getName());
                                     if (!isAvail) {
                                         Double leftQty=stock.getStockValue()-newQuantity;
                                         stockMovement.setStockId(orderIdSeries + orderIdNo);
                                         stockMovement.setCode(stock.getCode());
                                         stockMovement.setName(stock.getName());
                                         stockMovement.setDate(objFragmentHelper.getCurrentDateForDb());
                                         stockMovement.setMessage("Product Ordered");
                                         stockMovement.setQty(String.valueOf(leftQty));
                                         stockMovement.setMovement("-"+newQuantity);
                                         stockMovement.setTransactionType("Stock Out");
                                         stockMovementList.add(stockMovement);
                                         break;
                                     }
                                 }
                             }
                         }
                         else{
                             Double leftQty=stock.getStockValue()-newQuantity;
                             stockMovement.setStockId(orderIdSeries + orderIdNo);
                             stockMovement.setCode(stock.getCode());
                             stockMovement.setName(stock.getName());
                             stockMovement.setDate(objFragmentHelper.getCurrentDateForDb());
                             stockMovement.setMessage("Product Ordered");
                             stockMovement.setQty(String.valueOf(leftQty));
                             stockMovement.setMovement("-"+newQuantity);
                             stockMovement.setTransactionType("Stock Out");
                             stockMovementList.add(stockMovement);
                         }
                     }
                     else{
                         Double leftQty=stock.getStockValue()-newQuantity;
                         stockMovement.setStockId(orderIdSeries + orderIdNo);
                         stockMovement.setCode(stock.getCode());
                         stockMovement.setName(stock.getName());
                         stockMovement.setDate(objFragmentHelper.getCurrentDateForDb());
                         stockMovement.setMessage("Product Ordered");
                         stockMovement.setQty(String.valueOf(leftQty));
                         stockMovement.setMovement("-"+newQuantity);
                         stockMovement.setTransactionType("Stock Out");
                         stockMovementList.add(stockMovement);
                     }
                    }
                }
            }
            // Zero-quantity cart items are matched against stored order lines only. Because
            // orderItems stays empty when isUpdate is false, this adds nothing for a new order.
            // Each match records the stored minus new quantity as stock in, so a zeroed line
            // stored at 4 gives "+4.0".
            JSONArray cartItemsZero = objShoppingCart.getCartItemZero();
            if (cartItemsZero.length() > 0) {

                for (int counter = 0; counter < cartItemsZero.length(); counter++) {
                    StockMovement stockMovement=new StockMovement();
                    JSONObject jsonObject = cartItemsZero.getJSONObject(counter);
                    String product_code = jsonObject.getString("product_code");
                    String product_ShortName = jsonObject.getString("product_ShortName");
                    String product_qty = jsonObject.getString("product_qty");
                    if (product_qty.contains(",")) {
                        product_qty = product_qty.replace(",", "");
                    }
                    Double newQuantity = Double.parseDouble(product_qty);
                    for (int count = 0; count < stockList.size(); count++) {
                         Stock stock = stockList.get(count);
                            if (stock.getCode().equals(product_code)&& stock.getName().equals(product_ShortName)) {
                                for (int counterValue = 0; counterValue < orderItems.size(); counterValue++) {
                                    OrderItem orderItem = orderItems.get(counterValue);
                                    Double oldQuantity = orderItem.getOrderQty();
                                    if (stock.getCode().equals(orderItems.get(counterValue).getProductCode()) && stock.getName().equals(orderItems.get(counterValue).getOrderItem())) {
                                        Double leftValue = oldQuantity - newQuantity;
                                        Double leftQty=stock.getStockValue()+newQuantity;
                                        stockMovement.setStockId(orderIdSeries + orderIdNo);
                                        stockMovement.setCode(stock.getCode());
                                        stockMovement.setName(stock.getName());
                                        stockMovement.setDate(objFragmentHelper.getCurrentDateForDb());
                                        stockMovement.setMessage("Product Ordered");
                                        stockMovement.setQty(String.valueOf(leftQty));
                                        stockMovement.setMovement("+"+leftValue);
                                        stockMovement.setTransactionType("Stock In");
                                        stockMovementList.add(stockMovement);
                                    }
                                }
                            }
                    }
                }
            }
        } catch (Exception je) {
            je.printStackTrace();
        }

        Log.d("stockMovementListSizeSS", "" + stockMovementList.size());
        return stockMovementList;
    }
    /**
     * Returns replacement Stock rows holding code, name, new stock value and the unchanged
     * low-stock quantity. Matching and error handling are the same as in getMovementList: on an
     * exception, the rows built so far are returned.
     */
    private ArrayList<Stock> getUpdatedStockList(Boolean isUpdate) {
        ArrayList<Stock> updatedStockList = new ArrayList<>();
        ArrayList<OrderItem> orderItems = new ArrayList<>();
        try {
            if(isUpdate){
              orderItems= objOrderViewModel.getOrderItems(orderIdSeries, orderIdNo);
            }
            JSONArray cartItems = objShoppingCart.getSalesCartItem();

            for (int counter = 0; counter < cartItems.length(); counter++) {
                Stock objUpdatedStock = new Stock();
                JSONObject jsonObject = cartItems.getJSONObject(counter);
                String product_code = jsonObject.getString("product_code");
                String product_ShortName = jsonObject.getString("product_ShortName");
                String product_qty = jsonObject.getString("product_qty");
                if (product_qty.contains(",")) {
                    product_qty = product_qty.replace(",", "");
                }
                Double newQuantity = Double.parseDouble(product_qty);
                for (int count = 0; count < stockList.size(); count++) {
                    Stock stock = stockList.get(count);
                    if (stock.getCode().equals(product_code) && stock.getName().equals(product_ShortName)) {
                        double stockValue = stock.getStockValue();
                        if (isUpdate) {
                            // For an order stored as "stock_deduct" with stock 20: stored 5, new 8
                            // gives 17.0. Stored 8, new 5 gives 23.0. Equal quantities add no row.
                            if (orderStockStatus.equals("stock_deduct")) {
                                for (int counterValue = 0; counterValue < orderItems.size(); counterValue++) {
                                    OrderItem orderItem = orderItems.get(counterValue);
                                    Double oldQuantity = orderItem.getOrderQty();
                                    if (stock.getCode().equals(orderItem.getProductCode()) && stock.getName().equals(orderItem.getOrderItem())) {
                                        if (newQuantity.equals(oldQuantity)) {
                                            Log.d("newQuantity", "" + newQuantity);
                                            Log.d("oldQuantity", "" + oldQuantity);
                                             break;
                                        } else if (newQuantity > oldQuantity) {
                                            Double leftValue = newQuantity - oldQuantity;
                                            objUpdatedStock.setCode(stock.getCode());
                                            objUpdatedStock.setName(stock.getName());
                                            objUpdatedStock.setStockValue(stockValue - leftValue);
                                            objUpdatedStock.setLowStockQty(stock.getLowStockQty());
                                            updatedStockList.add(objUpdatedStock);
                                            break;
                                        } else if (oldQuantity > newQuantity) {
                                            Double leftValue = oldQuantity - newQuantity;
                                            objUpdatedStock.setCode(stock.getCode());
                                            objUpdatedStock.setName(stock.getName());
                                            objUpdatedStock.setStockValue(stockValue + leftValue);
                                            objUpdatedStock.setLowStockQty(stock.getLowStockQty());
                                            updatedStockList.add(objUpdatedStock);
                                            break;
                                        }
                                    }
                                    else {
                                        // Only a product missing from the whole stored order has
                                        // its full new quantity taken from stock.
                                        Boolean isAvail = checkIfCodeExist(orderItems, stock.getCode(), stock.getName());
                                        if (!isAvail) {
                                            objUpdatedStock.setCode(stock.getCode());
                                            objUpdatedStock.setName(stock.getName());
                                            objUpdatedStock.setStockValue(stockValue - newQuantity);
                                            objUpdatedStock.setLowStockQty(stock.getLowStockQty());
                                            updatedStockList.add(objUpdatedStock);
                                        }
                                    }
                                }
                            }
                            else{
                                objUpdatedStock.setCode(stock.getCode());
                                objUpdatedStock.setName(stock.getName());
                                objUpdatedStock.setStockValue(stockValue - newQuantity);
                                objUpdatedStock.setLowStockQty(stock.getLowStockQty());
                                updatedStockList.add(objUpdatedStock);
                            }
                        }
                        else{
                            objUpdatedStock.setCode(stock.getCode());
                            objUpdatedStock.setName(stock.getName());
                            objUpdatedStock.setStockValue(stockValue - newQuantity);
                            objUpdatedStock.setLowStockQty(stock.getLowStockQty());
                            updatedStockList.add(objUpdatedStock);
                        }
                    }
                }
            }
            // Zero-quantity items give their quantity back to stock, but only when updating an
            // order stored as "stock_deduct". The quantity is read with getDouble, so no comma
            // stripping is applied here.
            JSONArray cartItemsZero = objShoppingCart.getCartItemZero();
            if(cartItemsZero.length()>0) {
                for (int count = 0; count < stockList.size(); count++) {
                    for (int counter = 0; counter < cartItemsZero.length(); counter++) {
                        if(isUpdate&&orderStockStatus.equals("stock_deduct")) {
                            Stock stock = new Stock();
                            JSONObject jsonObject = cartItemsZero.getJSONObject(counter);
                            String product_code = jsonObject.getString("product_code");
                            String product_ShortName = jsonObject.getString("product_ShortName");
                            Double product_qty = jsonObject.getDouble("product_qty");
                            if (stockList.get(count).getCode().equals(product_code) && stockList.get(count).getName().equals(product_ShortName)) {
                                double stockValue = stockList.get(count).getStockValue();
                                stock.setCode(stockList.get(count).getCode());
                                stock.setName(stockList.get(count).getName());
                                stock.setStockValue(stockValue + product_qty);
                                stock.setLowStockQty(stockList.get(count).getLowStockQty());
                                updatedStockList.add(stock);
                            }
                        }
                    }
                }
            }
        } catch (Exception je) {
            je.printStackTrace();
        }
        Log.d("UpdatedStockList",""+updatedStockList.size());
        return updatedStockList;
    }

    /**
     * True when any stored line matches both code and item name. The whole list is scanned, and an
     * empty list gives false.
     */
    private Boolean checkIfCodeExist(ArrayList<OrderItem> orderItems, String code,String itemName) {
        Boolean isExist = false;
        for (int counterValue = 0; counterValue < orderItems.size(); counterValue++) {
            OrderItem orderItem = orderItems.get(counterValue);
            if (orderItem.getProductCode().equals(code)&&orderItem.getOrderItem().equals(itemName)) {
                isExist = true;
            }
        }
        return isExist;
    }


    /**
     * Returns false as soon as any cart line needs more than its matching stock value, and true
     * otherwise.
     */
    private Boolean checkStockData(Boolean isUpdate) {
        // Starts true, so an empty cart, or one with no matching stock row, passes. Once set false
        // it is never set back, though each break leaves only the innermost loop.
        Boolean isExist = true;
        ArrayList<OrderItem> orderItems = new ArrayList<>();
        try {
            // The stored order lines are loaded only when isUpdate is false. With isUpdate true,
            // each cart line is checked against its full new quantity and this list stays empty.
            if(!isUpdate){
                orderItems= objOrderViewModel.getOrderItems(orderIdSeries, orderIdNo);
            }
            JSONArray cartItems = objShoppingCart.getSalesCartItem();

            for (int counter = 0; counter < cartItems.length(); counter++) {
                JSONObject jsonObject = cartItems.getJSONObject(counter);
                String product_code = jsonObject.getString("product_code");
                String product_ShortName = jsonObject.getString("product_ShortName");
                String product_qty = jsonObject.getString("product_qty");
                if (product_qty.contains(",")) {
                    product_qty = product_qty.replace(",", "");
                }
                Double newQuantity = Double.parseDouble(product_qty);
                for (int count = 0; count < stockList.size(); count++) {
                    Stock stock = stockList.get(count);
                    if (stock.getCode().equals(product_code) && stock.getName().equals(product_ShortName)) {
                        double stockValue = stock.getStockValue();
                        if (isUpdate) {
                            if (newQuantity > stockValue) {
                                isExist = false;
                                break;
                            }
                        } else {
                            Log.d("isOrderUpdate", "" + isUpdate);
                            Double leftValue = 0.0;
                            for (int counterValue = 0; counterValue < orderItems.size(); counterValue++) {
                                String code = orderItems.get(counterValue).getProductCode();
                                String name = orderItems.get(counterValue).getOrderItem();
                                if (code.equals(product_code) && name.equals(product_ShortName)) {
                                    Double oldQuantity = orderItems.get(counterValue).getOrderQty();
                                    String flow = orderItems.get(counterValue).getOrderStockDeductQty();

                                    Log.d("Oldquantity", "" + oldQuantity);
                                    Log.d("Newquantity", "" + newQuantity);
                                    if (newQuantity.equals(oldQuantity)) {
                                        // The stored deduction carries a one-character sign
                                        // prefix, so substring(1) drops it and "-5.0" parses to
                                        // 5.0. An empty or non-numeric stored value throws here,
                                        // and the catch below returns whatever isExist holds at
                                        // that moment.
                                        String flIdValue = flow.substring(1);
                                        Double dVlue = Double.valueOf(flIdValue);
                                        // With equal quantities, a "stock_not_deduct" order whose
                                        // stored amount equals the new quantity is checked for the
                                        // full quantity, e.g. "-5.0". A mismatched stored amount
                                        // keeps its stored flow. Any other status sets "-0", which
                                        // asks for nothing from stock.
                                        if (orderStockStatus.equals("stock_not_deduct")) {
                                            if (dVlue.equals(newQuantity)) {
                                                flow = "-" + newQuantity;
                                            }
                                        } else {
                                            flow = "-0";
                                        }
                                    } else if (!newQuantity.equals(oldQuantity) && newQuantity > oldQuantity) {
                                        leftValue = newQuantity - oldQuantity;
                                        flow = "-" + leftValue;
                                    } else if (!newQuantity.equals(oldQuantity) && oldQuantity > newQuantity) {
                                        leftValue = oldQuantity - newQuantity;
                                        flow = "+" + leftValue;
                                    }
                                    Log.d("stockDeductQty", "" + flow);
                                    Double deductAmount = 0.0;

                                    // Only a "-" flow is compared with stock. A "+" amount is
                                    // parsed but can never fail the check. Example: stored 5, new
                                    // 8, stock 2 gives "-3.0", and 3.0 > 2.0 marks the cart as
                                    // short.
                                    if (!flow.equals("") && flow.contains("+")) {
                                        String stockDeduct = flow.substring(1);
                                        deductAmount = Double.valueOf(stockDeduct);
                                        Log.d("deductAmount", "" + deductAmount);
                                    } else if (!flow.equals("") && flow.contains("-")) {
                                        String stockDeduct = flow.substring(1);
                                        deductAmount = Double.valueOf(stockDeduct);
                                        Log.d("deductAmount", "" + deductAmount);
                                        if (deductAmount > stockValue) {
                                            isExist = false;
                                            break;
                                        }
                                    }
                                }
                                else{
                                    // A product that is absent from the stored order needs its
                                    // full new quantity in stock.
                                    Boolean isAvail = checkIfCodeExist(orderItems, product_code,product_ShortName);
                                    if (!isAvail) {
                                        if (newQuantity > stockValue) {
                                            isExist = false;
                                            break;
                                        }

                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception je) {
            je.printStackTrace();
        }
        return isExist;
    }

    /**
     * Builds the Order header for saving from the cart, the form and the selected customer.
     * configurationData starts as null, so it must be loaded before this runs.
     */
    private Order getUpdateSetGetOrder() {
        Order order = new Order();
        order.setNote(etOrderOfComment.getText().toString().trim());
        order.setOrderDate(objFragmentHelper.getDateForOrder(orderDate));
        order.setContactNo(setGetPartyName.getContactNo());
        order.setAlternateContactNo(setGetPartyName.getAltContactNo());
        order.setUpdateOrderDate(objFragmentHelper.getCurrentDateForDb());
        order.setSalesRepresentativeId(0);
        order.setCurrencySymbol(currencySymbol);
        order.setTotalWeight(objShoppingCart.getSalesTotalWeight());
        order.setTotalVolume(objShoppingCart.getSalesTotalVolume());
        order.setOrderIdSeries(orderIdSeries);
        order.setOrderIdNo(orderIdNo);
        order.setQuoteId(quoteId);
        order.setRedirectPageKey("");
        order.setOrderCreatedBy("manual");
        order.setCustomerCode(setGetPartyName.getCustomerCode());

        if (!deliveryDate.equals("")) {
            order.setDeliveryDate(objFragmentHelper.getDateForOrder(deliveryDate));
        } else {
            order.setDeliveryDate("");
        }

        order.setOrderStatus("Open");

        // The order is marked as deducting stock only when both deduct-on-create and inventory
        // management are on.
        if (configurationData.getStockDeductOnOrderCreate() && configurationData.getManageInventory()) {
            order.setOrderStockDeduct("stock_deduct");
        } else {
            order.setOrderStockDeduct("stock_not_deduct");
        }

        String amount;

        // An empty cart total is stored as "0", not "".
        if (objShoppingCart.getSalesTotalAmount().equals("")) {
            amount = "0";
        } else {
            amount = objShoppingCart.getSalesTotalAmount();
        }

        // This local shadows the field. Party name and id come from the spinner's current
        // selection, while the contact numbers and customer code above come from the field.
        Object obj = nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
        SetGetPartyName setGetPartyName = (SetGetPartyName) obj;

        order.setTotalAmount(amount);
        order.setTotalQty(objShoppingCart.getSalesTotalQty());
        order.setOrderPartyName(setGetPartyName.getPartyName());
        order.setCustomerId(setGetPartyName.getId());

        // Tax, grand total, shipping and discount are always stored as "0" here.
        order.setTaxValue("0");
        order.setTaxAmount("0");

        //Setting grand total amount
        order.setGrandTotalAmount("0");

        //Setting shipping  amount
        order.setShippingAmount("0");
        order.setShippingValue("0");

        //Setting discount amount
        order.setDiscountValue("0");
        order.setDiscountAmount("0");

        // With commission off, the total is stored as "0" whatever the cart holds.
        if (configurationData.getCommissionEnable()) {

            String totalCommAmount;
            if (objShoppingCart.getTotalCommAmount().equals("")) {
                totalCommAmount = "0";
            } else {
                totalCommAmount = objShoppingCart.getTotalCommAmount();
            }

            order.setTotalCommAmount(String.valueOf(totalCommAmount));
        } else {
            order.setTotalCommAmount("0");
        }


        return order;
    }

    /**
     * Turns each cart JSON object into an OrderItem. For an update, the saved items are loaded
     * first so stock changes can be computed against the old quantities.
     */
    private ArrayList<OrderItem> getOrderItemList(String orderIdSeries, Integer orderIdNo, Boolean isUpdateOrder) {
        ArrayList<OrderItem> updatedOrderItemList = new ArrayList<>();
        ArrayList<OrderItem> orderItemList = new ArrayList<>();
        JSONArray cartArray = objShoppingCart.getSalesCartItem();
        if (isUpdateOrder) {
            orderItemList = objOrderViewModel.getOrderItems(orderIdSeries, orderIdNo);
        }

        OrderItem orderItem;
        // A null or empty cart gives an empty list.
        if (cartArray != null && cartArray.length() > 0) {
            // A missing key or unparsable number ends the loop. The error is logged and null is
            // returned, so the caller fails the save instead of storing part of the cart.
            try {

                Double productAmount = 0.0;

                for (int count = 0; count < cartArray.length(); count++) {
                    orderItem = new OrderItem();

                    JSONObject cartObj = cartArray.getJSONObject(count);
                    String orderName = cartObj.getString("product_ShortName");
                    String orderCode = cartObj.getString("product_code");
                    String orderAmount = cartObj.getString("product_amount");
                    Double orderQty = Double.parseDouble(cartObj.getString("product_qty"));
                    Double commAmount = Double.parseDouble(cartObj.getString("product_comm"));
                    Double orderRate;
                    // Only product_rate may be empty, and it is read as 0.0. An empty qty, comm,
                    // weight or volume throws and stops the loop.
                    if (cartObj.getString("product_rate").equals("")) {
                        orderRate = 0.0;
                    } else {
                        orderRate = Double.parseDouble(cartObj.getString("product_rate"));
                    }
                    Double orderWeight = Double.parseDouble(cartObj.getString("total_weight"));
                    Double orderVolume = Double.parseDouble(cartObj.getString("total_volume"));
                    String unitOfMeasurement = cartObj.getString("unit_of_measurement");

                    //this is used to create order and also update order
                    orderItem = setOrderStockDeductQty(isUpdateOrder, orderItemList, orderItem, orderName, orderCode, orderQty);
                    orderItem.setOrderAmount(orderAmount);
                    orderItem.setOrderIdSeries(orderIdSeries);
                    orderItem.setOrderIdNo(orderIdNo);
                    orderItem.setOrderItem(orderName);
                    orderItem.setOrderRate(orderRate);
                    orderItem.setProductCode(orderCode);
                    orderItem.setOrderQty(orderQty);
                    orderItem.setOrderWeight(orderWeight);
                    orderItem.setOrderVolume(orderVolume);
                    orderItem.setUnitOfMeasurement(unitOfMeasurement);


                    // Commission is zeroed per line when disabled, in step with the header total.
                    if (!configurationData.getCommissionEnable()) {
                        orderItem.setCommAmount(0.0);
                    } else {
                        orderItem.setCommAmount(commAmount);
                    }

                    updatedOrderItemList.add(orderItem);
                }
            } catch (Exception je) {
                Log.d("JSONException", "" + je);
                return null;
            }
        }

        return updatedOrderItemList;
    }



    /**
     * Same cart parsing as getOrderItemList, but with no order ids and no stock deduction. The
     * quote id is set only on update. Any parse failure also returns null.
     */
    private ArrayList<OrderItem> getQuoteItemList(Boolean isUpdateQuote) {
        ArrayList<OrderItem> updatedOrderItemList = new ArrayList<>();
        OrderItem orderItem;
        JSONArray cartArray = objShoppingCart.getSalesCartItem();
        if (cartArray != null && cartArray.length() > 0) {
            try {


                Double productAmount = 0.0;
                for (int count = 0; count < cartArray.length(); count++) {
                    orderItem = new OrderItem();

                    JSONObject cartObj = cartArray.getJSONObject(count);
                    String orderName = cartObj.getString("product_ShortName");
                    String orderCode = cartObj.getString("product_code");
                    String orderAmount = cartObj.getString("product_amount");
                    Double orderQty = Double.parseDouble(cartObj.getString("product_qty"));
                    Double commAmount = Double.parseDouble(cartObj.getString("product_comm"));
                    Double orderRate;
                    if (cartObj.getString("product_rate").equals("")) {
                        orderRate = 0.0;
                    } else {
                        orderRate = Double.parseDouble(cartObj.getString("product_rate"));
                    }
                    Double orderWeight = Double.parseDouble(cartObj.getString("total_weight"));
                    Double orderVolume = Double.parseDouble(cartObj.getString("total_volume"));
                    String unitOfMeasurement = cartObj.getString("unit_of_measurement");
                    orderItem.setOrderAmount(orderAmount);
                    orderItem.setOrderItem(orderName);
                    orderItem.setOrderRate(orderRate);
                    orderItem.setProductCode(orderCode);
                    orderItem.setOrderQty(orderQty);
                    orderItem.setOrderWeight(orderWeight);
                    orderItem.setOrderVolume(orderVolume);
                    if (isUpdateQuote) {
                        orderItem.setQuoteId(quoteId);
                    }
                    orderItem.setUnitOfMeasurement(unitOfMeasurement);


                    if (configurationData.getCommissionEnable()) {
                        orderItem.setCommAmount(commAmount);
                    } else {
                        orderItem.setCommAmount(0.0);
                    }

                    updatedOrderItemList.add(orderItem);
                }
            } catch (Exception je) {
                Log.d("JSONException", "" + je);
                return null;
            }
        }
        return updatedOrderItemList;
    }


    /**
     * Builds a draft header. isDraft is static, so it is shared by all instances; when it is set,
     * the existing draft number is reused.
     */
    public Order getDraftOrder() {
        Order order = new Order();

        if (isDraft){
            order.setOrderIdNo(draftOrderIdNo);
        }

        Object obj = nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
        SetGetPartyName setGetPartyName = (SetGetPartyName) obj;
        // Selecting the spinner's hint entry means no customer was chosen. The party name becomes
        // "" and the customer id stays unset.
        if ((setGetPartyName.getPartyName() != null) && (!setGetPartyName.getPartyName().equals(getActivity().getString(R.string.hint_customer_spinner)))) {
            order.setCustomerId(setGetPartyName.getId());
            order.setOrderPartyName(setGetPartyName.getPartyName());
        } else{
            order.setOrderPartyName("");
        }

        Log.d("ab_custName", "" + setGetPartyName.getPartyName());
        // Unlike the saved order, an empty draft total is kept as "" rather than "0".
        if((objShoppingCart.getSalesTotalAmount() != null) && !objShoppingCart.getSalesTotalAmount().equals("")) {
            order.setTotalAmount(objShoppingCart.getSalesTotalAmount());
            Log.d("ab_amt", "else." + order.getTotalAmount());
        } else{
            order.setTotalAmount("");
            Log.d("ab_amt", "if." + order.getTotalAmount());
        }

        // The date comes from the displayed text, not from orderDate.
        order.setOrderDate(objFragmentHelper.getDateForOrder(tvDateValue.getText().toString().trim()));
        order.setNote(etOrderOfComment.getText().toString().trim());
        order.setCurrencySymbol(currencySymbol);
        if (!deliveryDate.equals("")) {
            order.setDeliveryDate(objFragmentHelper.getDateForOrder(deliveryDate));
        } else {
            order.setDeliveryDate("");
        }

        order.setDraftOrderTemplate("");


        return order;
    }


    /**
     * Draft lines link by orderId rather than by series and number. getDraftId is queried even
     * when an existing draft is reused. Any failure prints the stack trace and returns the lines
     * built so far.
     */
    public ArrayList<OrderItem> getDraftOrderItem() {
        ArrayList<OrderItem> orderItemList = new ArrayList<>();
        OrderItem orderItem;
        try {
            OrderViewModel objorderViewModel = new OrderViewModel(getActivity());
            int id = objorderViewModel.getDraftId();
            Log.d("ab_orderId", "" + id);
            Double amount = 0.0;
            JSONArray cartArray = objShoppingCart.getSalesCartItem();
            if (cartArray != null && cartArray.length() > 0) {
                for (int count = 0; count < cartArray.length(); count++) {
                    orderItem = new OrderItem();
                    JSONObject cartObj = cartArray.getJSONObject(count);
                    String orderName = cartObj.getString("product_ShortName");
                    String orderCode = cartObj.getString("product_code");
                    String orderAmount = cartObj.getString("product_amount");
                    Double orderQty = Double.parseDouble(cartObj.getString("product_qty"));
                    Double orderRate;

                    if (cartObj.getString("product_rate").equals("")) {
                        orderRate = 0.0;
                    } else {
                        orderRate = Double.parseDouble(cartObj.getString("product_rate"));
                    }
                    Double orderWeight = Double.parseDouble(cartObj.getString("total_weight"));
                    Double orderVolume = Double.parseDouble(cartObj.getString("total_volume"));
                    String unitOfMeasurement = cartObj.getString("unit_of_measurement");

                    // An existing draft keeps its number; otherwise lines take the id from
                    // getDraftId.
                    if (isDraft){
                        orderItem.setOrderId(draftOrderIdNo);
                    } else{
                        orderItem.setOrderId(id);
                    }
                    orderItem.setOrderItem(orderName);
                    orderItem.setProductCode(orderCode);
                    orderItem.setOrderRate(orderRate);
                    orderItem.setOrderAmount(orderAmount);
                    orderItem.setOrderQty(orderQty);
                    orderItem.setOrderWeight(orderWeight);
                    orderItem.setOrderVolume(orderVolume);
                    orderItem.setUnitOfMeasurement(unitOfMeasurement);

                    orderItemList.add(orderItem);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return orderItemList;
    }

    /**
     * Works out the signed stock change for one cart line. A stock entry and an old item match
     * only when both product code and name are equal. "-n" takes n from stock, "+n" puts n back,
     * and "+0" or "-0" leaves it unchanged. If no stock entry matches, the item comes back with no
     * deduct quantity set.
     */
    private OrderItem setOrderStockDeductQty(Boolean isUpdateOrder, ArrayList<OrderItem> orderItemList, OrderItem orderItem, String orderName, String orderCode, Double orderQty) {
        for (int counterForStock = 0; counterForStock < stockList.size(); counterForStock++) {
            String stockCode = stockList.get(counterForStock).getCode();
            String stockName = stockList.get(counterForStock).getName();
            Double stockValue = stockList.get(counterForStock).getStockValue();

            if (stockCode.equals(orderCode) && stockName.equals(orderName)) {
                if (isUpdateOrder) {
                    // On update, orderItemList holds the saved lines. They carry the previous
                    // WooCommerce item id over and supply the old quantity.
                    for (int counterValue = 0; counterValue < orderItemList.size(); counterValue++) {
                        OrderItem oldOrderItem = orderItemList.get(counterValue);
                        Double oldQuantity = oldOrderItem.getOrderQty();

                        if (stockCode.equals(oldOrderItem.getProductCode()) && stockName.equals(oldOrderItem.getOrderItem())) {
                            orderItem.setWooCommerceOrderItemId(orderItemList.get(counterValue).getWooCommerceOrderItemId());
                            // The saved order never took stock, so an update treats the full
                            // quantity as new. The result is "+0" when deduct-on-create is set,
                            // otherwise "-" plus the quantity.
                            if (orderStockStatus.equals("stock_not_deduct")) {
                                if (configurationData.getStockDeductOnOrderCreate()) {
                                    orderItem.setOrderStockDeductQty("+0");
                                } else {
                                    orderItem.setOrderStockDeductQty("-" + orderQty);
                                }
                            } else {
                                // The saved order already took stock, so only the difference
                                // between new and old quantity is applied.
                                if (orderQty.equals(oldQuantity)) {
                                    if (configurationData.getStockDeductOnOrderCreate()) {
                                        orderItem.setOrderStockDeductQty("-0"); //subtract 0 qty
                                    } else {
                                        orderItem.setOrderStockDeductQty("-" + orderQty);
                                    }
                                    return orderItem;
                                } else if (orderQty > oldQuantity) {
                                    Double newQuantity = orderQty - oldQuantity;
                                    Double newStockValue = stockValue - newQuantity;
                                    orderItem.setOrderStockDeductQty("-" + newQuantity);
                                    return orderItem;
                                } else if (oldQuantity > orderQty) {
                                    Double newQuantity = oldQuantity - orderQty;
                                    Double newStockValue = stockValue + newQuantity;
                                    orderItem.setOrderStockDeductQty("+" + newQuantity);
                                    return orderItem;
                                }
                            }
                        } else {
                            // Runs for each old item that does not match. It sets a value only
                            // when the product is absent from the whole old order, i.e. a line
                            // added during this update.
                            Boolean isCodeExist = checkIfCodeExist(orderItemList, stockCode, stockName);

                            if (!isCodeExist) {
                                if (configurationData.getStockDeductOnOrderCreate()) {
                                    orderItem.setOrderStockDeductQty("+0");
                                } else {
                                    orderItem.setOrderStockDeductQty("-" + orderQty);
                                }
                            }
                        }
                    }
                } else {
                    if (configurationData.getStockDeductOnOrderCreate()) {
                        orderItem.setOrderStockDeductQty("+0");
                    } else {
                        orderItem.setOrderStockDeductQty("-" + orderQty);
                    }
                }

                // Stops at the first stock entry with a matching code and name, so later
                // duplicates in stockList are ignored.
                break;
            }
        }

        return orderItem;
    }

    /**
     * Returns the commission rows and the action for the caller. "Manual" gives an empty list and
     * an empty action. An empty commType gives "add" with a full record. Any other value gives
     * "update" with totals only.
     */
    public Pair<ArrayList<SetGetCommission>, String> getUpdateSetGetCommission(String orderIdSeries, int orderIdNo) {
        ArrayList<SetGetCommission> commList = new ArrayList<>();
        String commissionAction = "";

        if (commType.equals("Manual")) {

        } else {
            if (commType.equals("")) {
                //add
                commissionAction = "add";
                commList = getCommissionList(orderIdSeries, orderIdNo);
            } else {
                //update
                commissionAction = "update";
                commList = getUpdateCommissionList();
            }
        }

        return new Pair<>(commList, commissionAction);
    }

    /**
     * For an update, only the commission total and order amount are set on the record.
     */
    private ArrayList<SetGetCommission> getUpdateCommissionList() {
        String totalCommAmount;
        String amount;
        if (objShoppingCart.getTotalCommAmount().equals("")) {
            totalCommAmount = "0";
        } else {
            totalCommAmount = objShoppingCart.getTotalCommAmount();
        }

        if (objShoppingCart.getSalesTotalAmount().equals("")) {
            amount = "0";
        } else {
            amount = objShoppingCart.getSalesTotalAmount();
        }

        ArrayList<SetGetCommission> commissionArrayList = new ArrayList<>();
        SetGetCommission setGetCommission = new SetGetCommission();
        setGetCommission.setTotalCommAmount(totalCommAmount);
        setGetCommission.setCommOrderAmount(amount);
        commissionArrayList.add(setGetCommission);
        return commissionArrayList;
    }

    /**
     * A new commission record gets all fields. The customer name is the selected spinner item's
     * toString().
     */
    private ArrayList<SetGetCommission> getCommissionList(String orderIdSeries, Integer orderIdNo) {
        String totalCommAmount;
        String amount;
        if (objShoppingCart.getTotalCommAmount().equals("")) {
            totalCommAmount = "0";
        } else {
            totalCommAmount = objShoppingCart.getTotalCommAmount();
        }

        if (objShoppingCart.getSalesTotalAmount().equals("")) {
            amount = "0";
        } else {
            amount = objShoppingCart.getSalesTotalAmount();
        }

        ArrayList<SetGetCommission> commissionArrayList = new ArrayList<>();
        SetGetCommission setGetCommission = new SetGetCommission();
        setGetCommission.setTotalCommAmount(totalCommAmount);
        setGetCommission.setCommOrderIdSeries(orderIdSeries);
        setGetCommission.setCommOrderIdNo(orderIdNo);
        setGetCommission.setCommOrderDate(objFragmentHelper.getDateForOrder(orderDate));
        setGetCommission.setCustomerName(nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition()).toString());
        setGetCommission.setCommOrderAmount(amount);
        setGetCommission.setCommCalType("Auto");
        setGetCommission.setCurrencySymbol(objExtraViewModel.getActiveCurrency().getCurrencySymbol());
        commissionArrayList.add(setGetCommission);
        return commissionArrayList;
    }

    /**
     * Static so it can run without a fragment instance. It relies on MainActivity.instance and on
     * the static views having been assigned first.
     */
    public static void setTotalAmount() {
        ShoppingCart objShoppingCart = new ShoppingCart(MainActivity.instance);
        FragmentHelper objFragmentHelper = new FragmentHelper(MainActivity.instance);
        JSONArray cartItemArray = objShoppingCart.getSalesCartItem();
        ExtraViewModel objExtraViewModel = new ExtraViewModel(MainActivity.instance);
        SetGetCurrency objCurrency = objExtraViewModel.getActiveCurrency();
        // An empty cart hides the total bar.
        if (cartItemArray.length() > 0) {
            String amount = objShoppingCart.getSalesTotalAmount();
            Log.d("aa_AmountValue", "" + amount);
            // Only the exact strings "" and "0" hide the bar; a total such as "0.0" still shows
            // it.
            if (amount.equals("") || amount.equals("0")) {
                CustomAnimation.initHideAnimation(MainActivity.instance);
                llAmountLayout.setVisibility(View.GONE);
                horzLine.setVisibility(View.GONE);
            } else {
                tvAmountValue.setText(objCurrency.getCurrencySymbol() + " " + objFragmentHelper.getConvertedPrice(amount));

                String qtyValue = objShoppingCart.getSalesTotalQty();

                // Thousands separators are removed, e.g. "1,250" becomes "1250".
                if (qtyValue.contains(",")){
                    qtyValue = qtyValue.replace(",", "");
                }

                tvQtyValue.setText(qtyValue.trim());
                horzLine.setVisibility(View.VISIBLE);
                CustomAnimation.initShowAnimation(MainActivity.instance);
                llAmountLayout.setVisibility(View.VISIBLE);
            }


        } else {
            CustomAnimation.initHideAnimation(MainActivity.instance);
            llAmountLayout.setVisibility(View.GONE);
            horzLine.setVisibility(View.GONE);
        }
    }


    @Override
    public boolean onQueryTextSubmit(String query) {
        searchView.clearFocus();
        return false;
    }


    // For Search In Product Listing.
    @Override
    public boolean onQueryTextChange(String newText) {
        Log.d("FSO", "aa_onQueryTextChange: "+newText);
        if (adapter != null) {
            // The second argument tells the adapter whether the advanced search view is showing,
            // so the filter can depend on the search mode.
            adapter.filter(newText, advSearchView.getVisibility() == View.VISIBLE);
        }
        // Returning false leaves the default behaviour to the SearchView.
        return false;
    }

    // For Search In Product Listing.
    @Override
    public boolean onClose() {
        // Returning false lets the SearchView clear and close as usual.
        return false;
    }

    // For FILLING LIST ON SPINNER SELECTION.
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // The item is read from nameSpinner's current selection, not from the position argument.
        // Anything that is not a SetGetPartyName, or a null spinner, is ignored.
        if (nameSpinner != null && nameSpinner.getItemAtPosition
                (nameSpinner.getSelectedItemPosition()) instanceof SetGetPartyName) {

            SetGetPartyName setGetProductCode = (SetGetPartyName)
                    nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());


            // The "add new customer" entry is a menu action, not a customer. It opens the
            // new-customer flow and skips repricing and the order detail below.
            if (setGetProductCode.getPartyName().equals(getActivity().getString(R.string.add_new_customer))) {
                onAddNewCustomer();
            } else {
                float qty;
                // A customer with a group gets tier prices. A customer without a group, or with an
                // empty group, gets the rates already stored in the cart.
                if (setGetProductCode.getCustomerGroupName() != null && !setGetProductCode.getCustomerGroupName().equals("")) {

                    // Each listed product is matched to a cart row by short name and code, both
                    // ignoring case. Only the first matching row is applied because of the break.
                    // Products with no cart row keep their quantity and rate.
                    for (int count = 0; count < updatedList.size(); count++) {

                        String shortName = updatedList.get(count).getShortName();
                        String code = updatedList.get(count).getProductCode();
                        JSONArray objJsONArray = objShoppingCart.getSalesCartItem();
                        for (int cartcount = 0; cartcount < objJsONArray.length(); cartcount++) {
                            try {
                                JSONObject cartObj = objJsONArray.getJSONObject(cartcount);
                                String productName = cartObj.getString("product_ShortName");
                                String productQty = cartObj.getString("product_qty");
                                String productCode = cartObj.getString("product_code");
                                String productRate = cartObj.getString("product_rate");
                                if (shortName.equalsIgnoreCase(productName) && code.equalsIgnoreCase(productCode)) {
                                    // The tier price uses the cart quantity, the product's default
                                    // rate, the group name and id, and the special price.
                                    String tierPrice = objProductViewModel.setTierPrice(setGetProductCode.getCustomerGroupName(), productQty, productCode, String.valueOf(updatedList.get(count).getDefaultRate()), setGetProductCode.getGroupNameId(), updatedList.get(count).getSpecialPrice());
                                    // A missing, empty or "0" quantity leaves the listed quantity
                                    // as it is. A non-numeric quantity throws, and that cart row
                                    // is skipped.
                                    if (productQty != null && !(productQty.equals("") || productQty.equals("0"))) {
                                        qty = Float.parseFloat(productQty);
                                        updatedList.get(count).setQty(qty);
                                    }
                                    // Rate fallback order: the tier price first, then a nonzero
                                    // special price, then the product's current rate. For example,
                                    // with no tier price and a special price of 0, the current
                                    // rate stays.
                                    if (tierPrice != null) {
                                        updatedList.get(count).setProductRate(Float.valueOf(tierPrice));
                                    } else {
                                        Float specialPrice = updatedList.get(count).getSpecialPrice();
                                        Float defaultRate = updatedList.get(count).getProductRate();
                                        if (specialPrice != null && !(specialPrice.equals("") || specialPrice.floatValue() == 0.0)) {
                                            updatedList.get(count).setProductRate(specialPrice);
                                        } else {
                                            updatedList.get(count).setProductRate(defaultRate);
                                        }
                                    }

                                    break;
                                }

                            } catch (Exception je) {
                                // A missing JSON key or a bad number in one cart row is only
                                // logged, and the loop moves on to the next row.
                                je.printStackTrace();
                            }
                        }
                    }

                } else {
                    for (int count = 0; count < updatedList.size(); count++) {

                        String shortName = updatedList.get(count).getShortName();
                        String code = updatedList.get(count).getProductCode();
                        JSONArray objJsONArray = objShoppingCart.getSalesCartItem();
                        for (int cartcount = 0; cartcount < objJsONArray.length(); cartcount++) {
                            try {
                                JSONObject cartObj = objJsONArray.getJSONObject(cartcount);
                                String productName = cartObj.getString("product_ShortName");
                                String productQty = cartObj.getString("product_qty");
                                String productCode = cartObj.getString("product_code");
                                String productRate = String.valueOf(cartObj.getString("product_rate"));
                                updatedList.get(count).getSpecialPrice();
                                Log.d("aa_productRate", "tier" + String.valueOf(productRate));
                                if (shortName.equalsIgnoreCase(productName)
                                        && code.equalsIgnoreCase(productCode)) {
                                    if (productQty != null && !(productQty.equals("") || productQty.equals("0"))) {
                                        qty = Float.parseFloat(productQty);
                                        updatedList.get(count).setQty(qty);
                                    }
                                    // An empty stored rate keeps the product's current rate.
                                    if (productRate != null && !(productRate.equals(""))) {
                                        updatedList.get(count).setProductRate(Float.valueOf(productRate));
                                    }
                                    break;
                                }

                            } catch (Exception je) {
                                je.printStackTrace();
                            }
                        }
                    }
                }

                // The customer name is recorded in both pricing branches, after the list has been
                // repriced.
                objShoppingCart.addOrderDetails(setGetProductCode.getPartyName(), "std_customer_name");
            }
        }
    }

    /**
     * FragmentNewPartyName.sPartyName is a static hand-off from the new-customer screen. A real
     * name selects that customer. "back" resets the spinner to the hint. Anything else opens the
     * new-customer form.
     */
    private void onAddNewCustomer() {
        if (FragmentNewPartyName.sPartyName != null
                && !FragmentNewPartyName.sPartyName.equals("")
                && !FragmentNewPartyName.sPartyName.equals("back")) {

            SetGetPartyName mSetGetPartyName = new SetGetPartyName();
            mSetGetPartyName.setPartyName(FragmentNewPartyName.sPartyName);
            mSetGetPartyName.setId(FragmentNewPartyName.sCustomerId);

            nameSpinner.getCustomerSearchableSpinner(mSetGetPartyName);
            // The hand-off is cleared after it is used. Otherwise the next pick of "add new
            // customer" would reuse the old name instead of opening the form.
            FragmentNewPartyName.sPartyName = "";
        } else if (FragmentNewPartyName.sPartyName.equals("back")) {
            SetGetPartyName mSetGetPartyName = new SetGetPartyName();
            mSetGetPartyName.setPartyName(getActivity().getString(R.string.hint_customer_spinner));
            nameSpinner.getCustomerSearchableSpinner(mSetGetPartyName);
            FragmentNewPartyName.sPartyName = "";
        } else {
            Bundle bundle = new Bundle();
            // Marks this form as the caller of the new-customer screen.
            bundle.putString("fromView", "fromStdOrderForm");
            // setSalesShoppingCart is called before every navigation away from this form, both
            // here and in the switches that reload it.
            objConversionHelper.setSalesShoppingCart();
            FragmentNewPartyName.sPartyName = "";
            objFragmentHelper.navigateView("Add New Customer", bundle);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    // For CONFIGRATION SETTING.
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Display-only switches just store their setting. Advanced search, sort order and category
        // also reload this form, because they change how the product list is built.
        View view = compoundButton;
        boolean isPressed = isChecked;
        switch (view.getId()) {
            // FOR DISPLAY UNIT OF MEASUREMENT.
            case R.id.Switch_Unit_of_measurement:
                if (isPressed) {
                    objDatabaseHandler.updateConfigSetting("is_unit_of_measurement", objFragmentHelper.getConfigValue(true));
                } else {
                    objDatabaseHandler.updateConfigSetting("is_unit_of_measurement", objFragmentHelper.getConfigValue(false));
                }

                break;
            // FOR DISPLAY SALES ORDER ID.
            case R.id.Switch_sales_order_id:
                SettingViewModel settingViewModel = new SettingViewModel(getActivity());
                // The key is used exactly as written. Changing its spelling would write a
                // different setting.
                settingViewModel.setKey("is_sales_orde_id");
                if (isPressed) {
                    settingViewModel.setValue(objFragmentHelper.getConfigValue(true));
                } else {
                    settingViewModel.setValue(objFragmentHelper.getConfigValue(false));
                }
                settingViewModel.update();
                break;
            case R.id.advance_search_switch:
                if (isPressed) {

                    objConversionHelper.setSalesShoppingCart();
                    objDatabaseHandler.updateConfigSetting("Advance_Product_Search", objFragmentHelper.getConfigValue(true));
                    // Passing getArguments() reloads the form with the same inputs it was opened
                    // with.
                    objFragmentHelper.navigateView("Standard Order Form", getArguments());
                } else {
                    objConversionHelper.setSalesShoppingCart();
                    objDatabaseHandler.updateConfigSetting("Advance_Product_Search", objFragmentHelper.getConfigValue(false));
                    objFragmentHelper.navigateView("Standard Order Form", getArguments());
                }
                break;
            case R.id.switch_sort_order:
                if (isPressed) {
                    objConversionHelper.setSalesShoppingCart();
                    objDatabaseHandler.updateConfigSetting("show_product_by_sort_order", objFragmentHelper.getConfigValue(true));
                    objFragmentHelper.navigateView("Standard Order Form", getArguments());
                } else {
                    objConversionHelper.setSalesShoppingCart();
                    objDatabaseHandler.updateConfigSetting("show_product_by_sort_order", objFragmentHelper.getConfigValue(false));
                    objFragmentHelper.navigateView("Standard Order Form", getArguments());
                }
                break;
            // FOR DISPLAY PRODUCT CATEGORY.
            case R.id.Switch_category:
                if (isPressed) {
                    objConversionHelper.setSalesShoppingCart();
                    objDatabaseHandler.updateConfigSetting("is_category_visible", objFragmentHelper.getConfigValue(true));
                    objFragmentHelper.navigateView("Standard Order Form", getArguments());


                } else {

                    objConversionHelper.setSalesShoppingCart();
                    objDatabaseHandler.updateConfigSetting("is_category_visible", objFragmentHelper.getConfigValue(false));
                    objFragmentHelper.navigateView("Standard Order Form", getArguments());

                }
                break;
            // FOR DISPLAY PRODUCT VOLUME.
            case R.id.Switch_total_volume:
                if (isPressed) {
                    objDatabaseHandler.updateConfigSetting("is_volume_visible", objFragmentHelper.getConfigValue(true));
                } else {
                    objDatabaseHandler.updateConfigSetting("is_volume_visible", objFragmentHelper.getConfigValue(false));
                }

                break;
            // FOR DISPLAY TOTAL QUANTITY.
            case R.id.Switch_total_Qty:
                if (isPressed) {
                    objDatabaseHandler.updateConfigSetting("is_total_qty_visible", objFragmentHelper.getConfigValue(true));
                } else {
                    objDatabaseHandler.updateConfigSetting("is_total_qty_visible", objFragmentHelper.getConfigValue(false));
                }
                break;
            // FOR DISPLAY TOTAL WEIGHT.
            case R.id.Switch_total_weight:
                if (isPressed) {
                    objDatabaseHandler.updateConfigSetting("is_total_weight_visible", objFragmentHelper.getConfigValue(true));
                } else {
                    objDatabaseHandler.updateConfigSetting("is_total_weight_visible", objFragmentHelper.getConfigValue(false));
                }

                break;
            // FOR DISPLAY TOTAL AMOUNT.
            case R.id.Switch_total_amount:
                if (isPressed) {
                    objDatabaseHandler.updateConfigSetting("is_total_amount_visible", objFragmentHelper.getConfigValue(true));
                } else {
                    objDatabaseHandler.updateConfigSetting("is_total_amount_visible", objFragmentHelper.getConfigValue(false));
                }
                break;
            // FOR DISPLAY ROW AMOUNT.
            case R.id.Switch_indivisual_amount:
                if (isPressed) {
                    objDatabaseHandler.updateConfigSetting("is_row_amount_visible", objFragmentHelper.getConfigValue(true));
                } else {
                    objDatabaseHandler.updateConfigSetting("is_row_amount_visible", objFragmentHelper.getConfigValue(false));
                }

                break;
        }
    }

    /**
     * Opens the save, print and share dialog. Each choice passes its own mode string on and then
     * dismisses the dialog.
     */
    public void showDialogForPrintAndSave() {

        // A ConnectionTask is started every time the dialog opens, before any option is chosen.
        objFragmentHelper.new ConnectionTask().execute();
        // Uses MainActivity.instance as the context, not getActivity().
        final Dialog exportDialog = new Dialog(MainActivity.instance);
        exportDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exportDialog.setContentView(R.layout.dialog_for_print_save);
        exportDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // PROMPT TO SAVE ORDER
        AppCompatRadioButton tvSaveOrder = exportDialog.findViewById(R.id.save_order);
        // SAVE ORDER OPTION IS HIDDEN
        tvSaveOrder.setVisibility(View.GONE);

        // PROMPT TO PRINT AND SAVE ORDER
        AppCompatRadioButton tvPrintSave = exportDialog.findViewById(R.id.print_save_order);
        // PROMPT TO SAVE AND CONTINUE ORDER
        AppCompatRadioButton tvSaveContinue = exportDialog.findViewById(R.id.save_continue_order);
        // PROMPT TO SAVE DATA AS SHARE TEXT
        AppCompatRadioButton tvSaveShareText = exportDialog.findViewById(R.id.save_share_text);
        // PROMPT TO SAVE DATA AS SHARE PDF
        AppCompatRadioButton tvSaveSharePdf = exportDialog.findViewById(R.id.save_share_pdf);
        // PROMPT TO SAVE DATA AS SHARE EXCEL
        AppCompatRadioButton tvSaveShareExcel = exportDialog.findViewById(R.id.save_share_excel);
        // PROMPT TO SAVE DATA AS OPEN EXCEL
        AppCompatRadioButton tvSaveOpenExcel = exportDialog.findViewById(R.id.save_open_excel);
        // PROMPT TO SAVE DATA AS OPEN PDF
        AppCompatRadioButton tvSaveOpenpdf = exportDialog.findViewById(R.id.save_open_pdf);

        // Option labels change to update wording only when an existing order is being edited.
        if (isUpdate.equals("update") && !isNewOrder) {
            tvSaveOrder.setText(getActivity().getString(R.string.update_));
            tvPrintSave.setText(getActivity().getString(R.string.print_and_update));
            tvSaveContinue.setText(getActivity().getString(R.string.update_continue));
            tvSaveShareText.setText(getActivity().getString(R.string.update_share_text));
            tvSaveSharePdf.setText(getActivity().getString(R.string.update_share_pdf));
            tvSaveShareExcel.setText(getActivity().getString(R.string.update_share_excel));
            tvSaveOpenExcel.setText(getActivity().getString(R.string.update_open_excel));
            tvSaveOpenpdf.setText(getActivity().getString(R.string.update_open_pdf));
        }
        ImageView btnClose = exportDialog.findViewById(R.id.btnClose_print);
        tvSaveOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareData("save");
                exportDialog.dismiss();

            }
        });

        tvPrintSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                connectToPrinterForPrint("connect_print");
                exportDialog.dismiss();

            }
        });
        tvSaveContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveDataContinue("save_continue");
                exportDialog.dismiss();
            }
        });

        tvSaveShareText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveShareDataAsText("share_text");
                exportDialog.dismiss();
            }
        });
        tvSaveSharePdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveSharePdfData("save_share");
                exportDialog.dismiss();
            }
        });
        tvSaveOpenpdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPdf("open_pdf");
                exportDialog.dismiss();
            }
        });
        tvSaveShareExcel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareExcel("share_excel");
                exportDialog.dismiss();
            }
        });
        tvSaveOpenExcel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveOpenExcelData("saveOpen_excel");
                exportDialog.dismiss();
            }
        });
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exportDialog.dismiss();
            }
        });
        // The dialog closes only through an option or the close button. Back and outside touches
        // are ignored.
        exportDialog.setCancelable(false);
        exportDialog.setCanceledOnTouchOutside(false);
        exportDialog.show();
    }

    /**
     * These four wrappers only forward their mode string to shareData. Unlike text sharing and
     * save-and-continue, they add no cart or customer check here.
     */
    private void saveOpenExcelData(String s) {
        shareData(s);
    }

    private void shareExcel(String s) {
        shareData(s);
    }

    private void openPdf(String s) {
        shareData(s);
    }

    private void saveSharePdfData(String s) {
        shareData(s);
    }


    /**
     * Sharing as text needs a non-empty cart and a chosen customer, then asks for confirmation
     * before calling sharingProduct.
     */
    private void saveShareDataAsText(String s) {

        String confirmMsg = getActivity().getString(R.string.Confirmation_msg);
        if (isUpdate.equals("update") && !isNewOrder) {
            confirmMsg = getActivity().getString(R.string.Confirmation_order_update);
        }

        // An empty cart shows a toast and nothing is shared.
        if (objShoppingCart.getCartCount() > 0) {
            // The cast assumes the selected spinner item is a SetGetPartyName. Any other item type
            // throws here.
            SetGetPartyName setGetProductCode = (SetGetPartyName)
                    nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());

            // A null name or the hint entry counts as no customer selected.
            if (setGetProductCode.getPartyName() == null || setGetProductCode.getPartyName().equals(getActivity().getString(R.string.hint_customer_spinner))) {
                Toast.makeText(getActivity(), getActivity().getString(R.string.please_select_customer_toast), Toast.LENGTH_SHORT).show();
            } else {
                AlertDialog myQuittingDialogBox = new AlertDialog.Builder(getActivity())
                        .setTitle(getActivity().getString(R.string.Confirmation))
                        .setMessage(confirmMsg)
                        .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {

                                sharingProduct(s);
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create();

                // The confirmation can only be answered with yes or no. It cannot be dismissed
                // another way.
                myQuittingDialogBox.setCancelable(false);
                myQuittingDialogBox.setCanceledOnTouchOutside(false);
                myQuittingDialogBox.show();
            }

        } else {
            Toast.makeText(getActivity(), getActivity().getString(R.string.please_add_product), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Same checks and confirmation as text sharing. Only the mode string passed to sharingProduct
     * differs.
     */
    private void saveDataContinue(String s) {

        String confirmMsg = getActivity().getString(R.string.Confirmation_msg);
        // The confirmation message switches to update wording under the same condition as the
        // dialog labels.
        if (isUpdate.equals("update") && !isNewOrder) {
            confirmMsg = getActivity().getString(R.string.Confirmation_order_update);
        }

        if (objShoppingCart.getCartCount() > 0) {
            SetGetPartyName setGetProductCode = (SetGetPartyName)
                    nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());

            if (setGetProductCode.getPartyName() == null || setGetProductCode.getPartyName().equals(getActivity().getString(R.string.hint_customer_spinner))) {
                Toast.makeText(getActivity(), getActivity().getString(R.string.please_select_customer_toast), Toast.LENGTH_SHORT).show();
            } else {
                AlertDialog myQuittingDialogBox = new AlertDialog.Builder(getActivity())
                        .setTitle(getActivity().getString(R.string.Confirmation))
                        .setMessage(confirmMsg)
                        .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                sharingProduct(s);
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create();

                myQuittingDialogBox.setCancelable(false);
                myQuittingDialogBox.setCanceledOnTouchOutside(false);
                myQuittingDialogBox.show();
            }

        } else {
            Toast.makeText(getActivity(), getActivity().getString(R.string.please_add_product), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Prints nothing unless both streams are set. configurationData starts null and must be loaded
     * first, and every flag read here must be non-null because each is unboxed or compared with
     * equals(true).
     */
    private void printBill() {
        if (mmOutputStream != null && mmInputStream != null) {
            if (configurationData.getIs2InchPrintConfigVisible()) {
                if (configurationData.getIsCheckedRadioBtn().equals(true)) {
                    printSmallDataFor2Inch();
                }
                if (configurationData.getCheckedForMediumText().equals(true)) {
                    printView();
                }
                if (configurationData.getCheckedForLargeText().equals(true)) {
                    printLargeDataFor2Inch();
                }
            }
            // The 2-inch and 3-inch blocks, and the size flags inside each, are checked
            // independently, so more than one layout can print in one call.
            if (configurationData.getCheckPrintConfigFor3Inch()) {
                if (configurationData.getIsCheckedRadioBtn().equals(true)) {
                    printSmallDataFor3Inch();
                }
                if (configurationData.getCheckedForMediumText().equals(true)) {
                    printSmallDataFor3Inch();
                }
                if (configurationData.getCheckedForLargeText().equals(true)) {
                    printLargeDataFor3Inch();
                }

            }
        }
    }

    private void printLargeDataFor3Inch() {
        if (mmOutputStream != null && mmInputStream != null) {
            printViewLargeFor3Inch();
        }
    }

    private void printViewLargeFor3Inch() {
        ArrayList<SetGetOrderProduct> productList = getSelectedProductList();
        if (objExtraViewModel.getFirmDetail() != null) {
            if (objExtraViewModel.getFirmDetail().getFirmName() != null && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {
                String firmName = objExtraViewModel.getFirmDetail().getFirmName();
                printLargeTextSizeFor3Inch(firmName, 2, 1);
            }
            String address = getFirmAddress(objExtraViewModel);
            if (address != null && !address.equals("")) {
                printLargeTextSizeFor3Inch(address, 0, 1);
            }
            if (objExtraViewModel.getFirmDetail().getFirmContactNo() != null && !objExtraViewModel.getFirmDetail().getFirmContactNo().equals("")) {
                String contactNo = objExtraViewModel.getFirmDetail().getFirmContactNo();
                printLargeTextSizeFor3Inch(contactNo, 0, 1);
            }
            if (objExtraViewModel.getFirmDetail().getFirmEmail() != null && !objExtraViewModel.getFirmDetail().getFirmEmail().equals("")) {
                String FirmEmail = objExtraViewModel.getFirmDetail().getFirmEmail();
                printLargeTextSizeFor3Inch(FirmEmail, 0, 1);
            }
            if (objExtraViewModel.getFirmDetail().getGstNo() != null && !objExtraViewModel.getFirmDetail().getGstNo().equals("")) {
                String GstNo = objExtraViewModel.getFirmDetail().getTaxType() + " : " + objExtraViewModel.getFirmDetail().getGstNo();
                printCustomFor3inch(GstNo, 0, 1);
            }
            printLargeTextSizeFor3Inch("________________________", 0, 1);
        }
        // Needs the fragment to be attached; getActivity() and getString fail otherwise.
        printLargeTextSizeFor3Inch(getActivity().getString(R.string.order_header), 2, 1);
        printLargeTextSizeFor3Inch("", 0, 0);
        String orderValue = getActivity().getString(R.string.id) + ":#" + orderIdSeries + orderIdNo;
        // An empty stored date takes the value shown in tvDateValue.
        if (!orderDate.equals("")) {
            String orderDateValue = getActivity().getString(R.string.date) + objFragmentHelper.getCustomDateWithNoTime(orderDate);
            alignLeftRightLargeTextFor3Inch(orderValue, orderDateValue);
        } else {
            orderDate = tvDateValue.getText().toString();
            String orderDateValue = getActivity().getString(R.string.date) + objFragmentHelper.getCustomDateWithNoTime(orderDate);
            alignLeftRightLargeTextFor3Inch(orderValue, orderDateValue);
        }
        // The selected spinner item must be a SetGetPartyName, and its contact number must be
        // non-null for the equals check.
        setGetPartyName = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
        String customerName = setGetPartyName.getPartyName();
        printLargeTextSizeFor3Inch(customerName, 0, 0);
        String city = setGetPartyName.getCity();
        printLargeTextSizeFor3Inch(city, 0, 0);
        if (!setGetPartyName.getContactNo().equals("")) {
            String phoneNo = setGetPartyName.getContactNo();
            printLargeTextSizeFor3Inch(phoneNo, 0, 0);
        }
        // The update address is used only when isUpdate is "update" and the order is not new;
        // every other case uses the new-order address.
        if (isUpdate.equals("update") && !isNewOrder) {
            if (billingAddresForUpdateOrder != null && !billingAddresForUpdateOrder.equals("")) {
                String billingAddHedaer = getActivity().getString(R.string.address) + ":";
                printLargeTextSizeFor3Inch(billingAddHedaer, 0, 0);
                printLargeTextSizeFor3Inch(billingAddresForUpdateOrder, 0, 0);
            }
        } else {
            if (billingAddresForNewOrder != null && !billingAddresForNewOrder.equals("")) {
                String billingAddHedaer = getActivity().getString(R.string.address) + ":";
                printLargeTextSizeFor3Inch(billingAddHedaer, 0, 0);
                printLargeTextSizeFor3Inch(billingAddresForNewOrder, 0, 0);
            }
        }

        printNewLine();
        alignLeftRightLargeTextFor3Inch(getActivity().getString(R.string.product_name_head), getActivity().getString(R.string.amount));
        printText(getActivity().getString(R.string.qty_hint) + " " + getString(R.string.unit) + " " + getString(R.string.price));
        printNewLine();
        printLargeTextSizeFor3Inch("________________________", 0, 1);
        if (productList.size() > 0) {
            for (int counter = 0; counter < productList.size(); counter++) {
                printNewLine();
                String firstHalfLine = productList.get(counter).getShortName();
                String secondHalfLine = " = " + productList.get(counter).getAmount();
                Log.d("firstHalfLine", "" + firstHalfLine);
                // Names under 20 characters get a 5-space right part; longer ones go through
                // alignLeftLargeDataTextFor3Inch, which splits only above 20, so a name of exactly
                // 20 prints whole.
                if (firstHalfLine.length() < 20) {
                    String space = new String(new char[5]).replace("\0", " ");
                    alignLeftRightLargeTextFor3Inch(firstHalfLine, space);
                    // A null or "0" rate leaves the price off the quantity line; the amount is
                    // still printed.
                    if (productList.get(counter).getRate() != null && !productList.get(counter).getRate().equals("0")) {
                        String value = productList.get(counter).getQty() + " " + productList.get(counter).getUnitOfMeasurement() + " " +
                                productList.get(counter).getRate().trim();
                        alignLeftRightLargeTextFor3Inch(value, secondHalfLine);
                    } else {
                        String value = productList.get(counter).getQty() + " " + productList.get(counter).getUnitOfMeasurement() + " ";
                        alignLeftRightLargeTextFor3Inch(value, secondHalfLine);
                    }

                    printNewLine();
                } else {
                    String space = new String(new char[2]).replace("\0", " ");
                    alignLeftLargeDataTextFor3Inch(firstHalfLine, space);
                    if (productList.get(counter).getRate() != null && !productList.get(counter).getRate().equals("0")) {
                        String value = productList.get(counter).getQty() + " " + productList.get(counter).getUnitOfMeasurement() + " " +
                                productList.get(counter).getRate().trim();
                        alignLeftRightLargeTextFor3Inch(value, secondHalfLine);
                    } else {
                        String value = productList.get(counter).getQty() + " " + productList.get(counter).getUnitOfMeasurement() + " ";
                        alignLeftRightLargeTextFor3Inch(value, secondHalfLine);
                    }
                    printNewLine();
                }
            }
        }
        printLargeTextSizeFor3Inch("________________________", 0, 1);
        // Each total prints only when it is non-null, non-empty and not the exact string "0";
        // "0.0" still prints.
        if (objShoppingCart.getSalesTotalAmount() != null && !objShoppingCart.getSalesTotalAmount().equals("") &&
                !objShoppingCart.getSalesTotalAmount().equals("0")) {
            String price = objFragmentHelper.getConvertedPrice(objShoppingCart.getSalesTotalAmount());
            alignLeftRightLargeTextFor3Inch(getActivity().getString(R.string.total_amount_no_space), price);
        }
        if (objShoppingCart.getSalesTotalQty() != null && !objShoppingCart.getSalesTotalQty().equals("") &&
                !objShoppingCart.getSalesTotalQty().equals("0")) {
            String qty = objShoppingCart.getSalesTotalQty();
            alignLeftRightLargeTextFor3Inch(getActivity().getString(R.string.total_qty_no_space), qty);
        }
        if (objShoppingCart.getSalesTotalWeight() != null && !objShoppingCart.getSalesTotalWeight().equals("") &&
                !objShoppingCart.getSalesTotalWeight().equals("0")) {
            String weight = objFragmentHelper.getConvertedPrice(objShoppingCart.getSalesTotalWeight());
            alignLeftRightLargeTextFor3Inch(getActivity().getString(R.string.total_weight_no_space), weight);
        }
        if (objShoppingCart.getSalesTotalVolume() != null && !objShoppingCart.getSalesTotalVolume().equals("") &&
                !objShoppingCart.getSalesTotalVolume().equals("0")) {
            String volume = objFragmentHelper.getConvertedPrice(objShoppingCart.getSalesTotalVolume());
            alignLeftRightLargeTextFor3Inch(getActivity().getString(R.string.total_volume_no_space), volume);
        }

        if (configurationData.getPrintCommentVisible() != null && configurationData.getPrintCommentVisible() &&
                !etOrderOfComment.getText().toString().equals("")) {
            String comment = etOrderOfComment.getText().toString().trim();
            alignLeftRightLargeTextFor3Inch(getActivity().getString(R.string.comment), comment);
        }
        printNewLine();
        printLargeTextSizeFor3Inch("________________________", 0, 1);
        printLargeTextSizeFor3Inch(getActivity().getString(R.string.thank), 2, 1);
        printNewLine();
        printNewLine();
        // Flushing before the finally block sends buffered bytes before the streams close. The
        // streams and socket are closed only when mmSocket is non-null, and even when flush fails.
        try {
            mmOutputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (mmSocket != null) {
                try {
                    mmOutputStream.close();
                    mmInputStream.close();
                    mmSocket.close();
                    mmSocket = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Splits and right-aligns text on a 24-column line like alignLeftRightLargeTextFor3Inch,
     * except the first 20 characters of a long left text are written straight to the stream after
     * an explicit left-align command.
     */
    private void alignLeftLargeDataTextFor3Inch(String text1, String text2) {
        Log.d("StrVlaue" + text1, "strLength" + text1.length());
        Log.d("Str2Vlaue" + text2, "strLength" + text2.length());
        //Check the length of string If characters count greater than 20
        //then display them on next line
        if (text1.length() > 20) {
            String string1 = text1.substring(0, 20);
            Log.d("string1", "" + string1);
            try {
                mmOutputStream.write(PrinterCommand.ESC_ALIGN_LEFT);
                mmOutputStream.write(string1.getBytes());
            } catch (IOException e) {
                e.printStackTrace();
            }
            printNewLine();
            String string2 = text1.substring(20);
            Log.d("string2", "" + string2);
            printText(string2);
            int StrLength = string2.length();
            // Pads so that the tail, the spaces and text2 fill 24 columns, e.g. tail 6 and text2 5
            // give 24 - 6 - 5 = 13 spaces; if text2 does not fit, no padding is added.
            int newStraLength = 24 - StrLength;
            int vlaue = 0;
            if (newStraLength > text2.length()) {
                vlaue = newStraLength - text2.length();
            } else {
                text2.isEmpty();
            }
            String space = new String(new char[vlaue]).replace("\0", " ");
            String newStr2 = space + text2;
            newStr2.trim();
            printText(newStr2);
        } else {
            printText(text1);
            int StrLength = text1.length();
            int newStraLength = 24 - StrLength;
            // Math.max keeps the count at zero or above, since a negative char array size throws;
            // e.g. 10 and 8 characters give 6 spaces.
            int vlaue = Math.max(0, newStraLength - text2.length());
            String space = new String(new char[vlaue]).replace("\0", " ");
            String newStr2 = space + text2;
            printText(newStr2);
        }
    }

    /**
     * Lays out a left and a right text on a 24-column line. A left text over 20 characters prints
     * its first 20, a new line, then the rest, and the right text is padded against that rest.
     */
    private void alignLeftRightLargeTextFor3Inch(String text1, String text2) {
        Log.d("StrVlaue" + text1, "strLength" + text1.length());
        Log.d("Str2Vlaue" + text2, "strLength" + text2.length());
        //Check the length of string If characters count greater than 20
        //then display them on next line
        if (text1.length() > 20) {
            String string1 = text1.substring(0, 20);
            Log.d("string1", "" + string1);
            printText(string1);

            printNewLine();
            String string2 = text1.substring(20);
            Log.d("string2", "" + string2);
            printText(string2);
            int StrLength = string2.length();
            // With a 6-character tail and a 5-character right text, 13 spaces fill the 24 columns;
            // with no room left the padding stays 0.
            int newStraLength = 24 - StrLength;
            int vlaue = 0;
            if (newStraLength > text2.length()) {
                vlaue = newStraLength - text2.length();
            } else {
                text2.isEmpty();
            }
            // Builds a run of vlaue spaces by replacing the NUL chars of a fresh char array.
            String space = new String(new char[vlaue]).replace("\0", " ");
            String newStr2 = space + text2;
            newStr2.trim();
            printText(newStr2);
        } else {
            printText(text1);
            int StrLength = text1.length();
            int newStraLength = 24 - StrLength;
            int vlaue = Math.max(0, newStraLength - text2.length());
            String space = new String(new char[vlaue]).replace("\0", " ");
            String newStr2 = space + text2;
            printText(newStr2);
        }
    }

    /**
     * Writes a size command, an alignment command, the content and a line feed, in that order, so
     * the size and alignment apply to this line.
     */
    private void printLargeTextSizeFor3Inch(String content, int size, int align) {
        byte[] sizeFormat1 = {0x1b, 0x21, 8};
        byte[] sizeFormat2 = {0x1b, 0x21, 0x20};
        byte[] sizeFormat3 = {0x1b, 0x21, 0x10};
        byte[] sizeFormat4 = {0x1b, 0x21, 0x03};
        byte[] bb3 = {0x1B, 0x21, 0};
        bb3[2] |= 0x01;
        try {
            // Only sizes 0 to 3 send a size command and only alignments 0 to 2 send an alignment
            // command; other values send none.
            switch (size) {
                case 0:
                    mmOutputStream.write(bb3);
                    break;
                case 1:
                    mmOutputStream.write(sizeFormat1);
                    break;
                case 2:
                    mmOutputStream.write(sizeFormat2);
                    break;
                case 3:
                    mmOutputStream.write(sizeFormat3);
                    break;

            }
            switch (align) {
                case 0:
                    mmOutputStream.write(PrinterCommand.ESC_ALIGN_LEFT);
                    break;
                case 1:
                    mmOutputStream.write(PrinterCommand.ESC_ALIGN_CENTER);
                    break;
                case 2:
                    mmOutputStream.write(PrinterCommand.ESC_ALIGN_RIGHT);
                    break;
            }
            // getBytes uses the platform default charset, and a null content throws here; the byte
            // 10 ends the line.
            mmOutputStream.write(content.getBytes());
            mmOutputStream.write(10);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void printSmallDataFor3Inch() {
        if (mmOutputStream != null && mmInputStream != null) {
            printViewSmallFor3Inch();
        }
    }

    /**
     * Builds the whole receipt in order: firm header, order number and date, party, product rows,
     * totals, comment and footer. It then ends the connection.
     */
    private void printViewSmallFor3Inch() {

        ArrayList<SetGetOrderProduct> productList = getSelectedProductList();


        if (objExtraViewModel.getFirmDetail() != null) {

            // Firm Name
            if (objExtraViewModel.getFirmDetail().getFirmName() != null && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {
                String firmName = objExtraViewModel.getFirmDetail().getFirmName();
                printCustomFor3inch(firmName,2,1);
            }

            // Firm Address
            String address = getFirmAddress(objExtraViewModel);
            if (address != null && !address.equals("")) {
                String FirmAddress = address;
                printCustomFor3inch(FirmAddress,0,1);
            }

            // Firm Phone
            if (objExtraViewModel.getFirmDetail().getFirmContactNo() != null && !objExtraViewModel.getFirmDetail().getFirmContactNo().equals("")) {
                String contactNo = objExtraViewModel.getFirmDetail().getFirmContactNo();
                printCustomFor3inch(contactNo,0,1);
            }

            //Email
            if (objExtraViewModel.getFirmDetail().getFirmEmail() != null && !objExtraViewModel.getFirmDetail().getFirmEmail().equals("")) {
                String FirmEmail =objExtraViewModel.getFirmDetail().getFirmEmail();
                printCustomFor3inch(FirmEmail,0,1);
            }

            // GST/Tax no
            if (objExtraViewModel.getFirmDetail().getGstNo() != null && !objExtraViewModel.getFirmDetail().getGstNo().equals("")) {
                String GstNo=objExtraViewModel.getFirmDetail().getTaxType() + " : "+ objExtraViewModel.getFirmDetail().getGstNo();
                printCustomFor3inch(GstNo,0,1);
            }

            // The rule line is 64 underscores, the same width the alignment helpers pad to.
            printCustomFor3inch("________________________________________________________________",0,1);
        }

            // Standard Order
            printCustomFor3inch(getActivity().getString(R.string.order_header),2,1);

            //No. / Date
            printCustomFor3inch("",0,0);
            // The number is the series followed directly by the count. For example, series "A" and
            // number 7 print as "#A7".
            String orderValue  = getActivity().getString(R.string.id) +":#"+ orderIdSeries + orderIdNo;
            // orderDate is static. When it is empty it is filled from tvDateValue here, and that
            // value is reused by later prints and later fragment instances.
            if (!orderDate.equals("")) {
                String orderDateValue = getActivity().getString(R.string.date)+objFragmentHelper.getCustomDateWithNoTime(orderDate);
                leftRightAlignFor4inchPrinter(orderValue,orderDateValue);
            } else {
                orderDate = tvDateValue.getText().toString();
                String orderDateValue = getActivity().getString(R.string.date)+objFragmentHelper.getCustomDateWithNoTime(orderDate);
                leftRightAlignFor4inchPrinter(orderValue,orderDateValue);
            }

            //PartyName
            setGetPartyName = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
            String customerName = setGetPartyName.getPartyName();
            printCustomFor3inch(customerName,0, 0);


            //City
            String city = setGetPartyName.getCity();
            printCustomFor3inch(city,0, 0);

            //Phone
            if (!setGetPartyName.getContactNo().equals("")) {
                String phoneNo = setGetPartyName.getContactNo();
                printCustomFor3inch(phoneNo,0, 0);
            }

            //Adress
            if (isUpdate.equals("update") && !isNewOrder) {
                if (billingAddresForUpdateOrder != null && !billingAddresForUpdateOrder.equals("")) {
                    String billingAddHedaer = getActivity().getString(R.string.address) + ":";
                    printCustomFor3inch(billingAddHedaer,0, 0);
                    printCustomFor3inch(billingAddresForUpdateOrder,0, 0);
                }
            } else {

                if (billingAddresForNewOrder != null && !billingAddresForNewOrder.equals("")) {
                    String billingAddHedaer = getActivity().getString(R.string.address) ;
                    printCustomFor3inch(billingAddHedaer+":",0, 0);
                    printCustomFor3inch(billingAddresForNewOrder,0, 0);
                }
            }

            printNewLine();
            leftRightAlignFor4inchPrinter(getActivity().getString(R.string.product_name_head),getActivity().getString(R.string.amount));
            printText(getActivity().getString(R.string.qty_hint)+ " "+ getString(R.string.unit)+" " +getString(R.string.price));

            printNewLine();

            // Product DATA
            printCustomFor3inch("________________________________________________________________",0,1);
            // With an empty list, only the two rule lines enclose the product section.
            if (productList.size() > 0) {

                for (int counter = 0; counter < productList.size(); counter++) {

                    String firstHalfLine,secondHalfLine;
                    printNewLine();

                    firstHalfLine= productList.get(counter).getShortName();
                    secondHalfLine =  " = " + productList.get(counter).getAmount();
                    Log.d("firstHalfLine",""+firstHalfLine);
                    // Names under 36 characters take the normal aligner with a 28-space right
                    // column. For example, a 10-character name gets 26 spaces plus the 28, which
                    // fills 64 columns. Names of 36 or more use the large-data path with a 5-space
                    // column.
                    if (firstHalfLine.length() < 36) {

                        String space = new String(new char[28]).replace("\0", " ");
                        leftRightAlignFor4inchPrinter(firstHalfLine, space);

                        // PRODUCT PRICE
                        String value;
                        // A null rate or a rate of "0" leaves the rate off, so the line ends with
                        // the unit and a trailing space.
                        if (productList.get(counter).getRate() != null && !productList.get(counter).getRate().equals("0")) {
                            value = productList.get(counter).getQty() + " " +productList.get(counter).getUnitOfMeasurement() + " "+ productList.get(counter).getRate().trim();
                            leftRightAlignFor4inchPrinter(value,secondHalfLine);

                        } else {
                            value = productList.get(counter).getQty() + " " +productList.get(counter).getUnitOfMeasurement() + " ";
                            leftRightAlignFor4inchPrinter(value,secondHalfLine);

                        }
                        printNewLine();
                    } else {
                        String space = new String(new char[5]).replace("\0", " ");
                        leftRightAlignForLargeData(firstHalfLine, space);

                        // PRODUCT PRICE
                        String value;
                        if (productList.get(counter).getRate() != null && !productList.get(counter).getRate().equals("0")) {
                            value = productList.get(counter).getQty() + " " +productList.get(counter).getUnitOfMeasurement() + " "+ productList.get(counter).getRate().trim();
                            leftRightAlignFor4inchPrinter(value,secondHalfLine);

                        } else {
                            value = productList.get(counter).getQty() + " " +productList.get(counter).getUnitOfMeasurement() + " ";
                            leftRightAlignFor4inchPrinter(value,secondHalfLine);

                        }
                        printNewLine();
                    }
                }
            }
            printCustomFor3inch("________________________________________________________________",0,1);

        //SUMMARY DATA

            if (objShoppingCart.getSalesTotalAmount() != null && !objShoppingCart.getSalesTotalAmount().equals("") && !objShoppingCart.getSalesTotalAmount().equals("0")) {
                String price = objFragmentHelper.getConvertedPrice(objShoppingCart.getSalesTotalAmount()) ;
                leftRightAlignFor4inchPrinter(getActivity().getString(R.string.total_amount_no_space),price);

            }
            if (objShoppingCart.getSalesTotalQty() != null && !objShoppingCart.getSalesTotalQty().equals("") && !objShoppingCart.getSalesTotalQty().equals("0")) {
                // Quantity is printed as stored. Amount, weight and volume go through
                // getConvertedPrice.
                String qty = objShoppingCart.getSalesTotalQty();
                leftRightAlignFor4inchPrinter(getActivity().getString(R.string.total_qty_no_space),qty);

            }

            if (objShoppingCart.getSalesTotalWeight() != null && !objShoppingCart.getSalesTotalWeight().equals("") && !objShoppingCart.getSalesTotalWeight().equals("0")) {
                String weight = objFragmentHelper.getConvertedPrice(objShoppingCart.getSalesTotalWeight());
                leftRightAlignFor4inchPrinter(getActivity().getString(R.string.total_weight_no_space), weight);

            }

            if (objShoppingCart.getSalesTotalVolume() != null &&
                    !objShoppingCart.getSalesTotalVolume().equals("") && !objShoppingCart.getSalesTotalVolume().equals("0")) {
                String volume = objFragmentHelper.getConvertedPrice(objShoppingCart.getSalesTotalVolume());
                leftRightAlignFor4inchPrinter(getActivity().getString(R.string.total_volume_no_space), volume);

            }

            // Comment
            if (configurationData.getPrintCommentVisible() != null &&
                    configurationData.getPrintCommentVisible() &&
                    !etOrderOfComment.getText().toString().equals("")) {

                String comment = etOrderOfComment.getText().toString().trim();
                leftRightAlignFor4inchPrinter(getActivity().getString(R.string.comment_), comment);
            }
            printNewLine();
            printCustomFor3inch("________________________________________________________________",0,1);

            printCustomFor3inch(getActivity().getString(R.string.thank),2,1);
            printNewLine();
            printNewLine();
            // Flushing before the finally block pushes buffered receipt bytes to the printer
            // before the streams are closed.
            try {
                mmOutputStream.flush();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The socket is closed and set to null after every receipt, so each print needs a
                // fresh connection. The streams are only closed when the socket is still set.
                if (mmSocket != null) {
                    try {
                        mmOutputStream.close();
                        mmInputStream.close();
                        mmSocket.close();
                        mmSocket = null;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
    }
    /**
     * Same layout as leftRightAlignFor4inchPrinter, except that the first 36-character chunk is
     * written straight to the stream. Both arguments must be non-null.
     */
    private void leftRightAlignForLargeData(String str1, String str2) {
        Log.d("StrVlaue"+str1,"strLength"+str1.length());
        Log.d("Str2Vlaue"+str2,"strLength"+str2.length());
        if(str1.length() > 36) {
            String ans = str1.substring(0,36);
            Log.d("string1",""+ans);
            try {
                // Sets left alignment explicitly, so the first chunk does not keep the centering
                // left by an earlier printCustomFor3inch call.
                mmOutputStream.write(PrinterCommand.ESC_ALIGN_LEFT);
                mmOutputStream.write(ans.getBytes());





            } catch (IOException e) {
                e.printStackTrace();
            }printNewLine();
            String ang = str1.substring(36);
            Log.d("string2",""+ang);
            printText(ang);
            int r = ang.length();
            int left = 64 - r;

            int totalSpaces=0;
            if (left > str2.length()) {
                totalSpaces = left - str2.length();
            } else if (!str2.isEmpty()){
                totalSpaces = 0;
            }

            String spaces = new String(new char[totalSpaces]).replace("\0", " ");
            String str4 = spaces + str2;
            str4.trim();
            printText(str4);
        } else {
            printText(str1);
            int value = 64 - str1.length();
            int finalSpace = Math.max(0, value - str2.length());
            String spaces = new String(new char[finalSpace]).replace("\0", " ");
            String str4 = spaces + str2;
            printText(str4);
        }
    }
    private void leftRightAlignFor4inchPrinter(String str1,String str2)
    {
        Log.d("StrVlaue"+str1,"strLength"+str1.length());
        Log.d("Str2Vlaue"+str2,"strLength"+str2.length());
        // Lines are 64 columns wide. A left text longer than 36 characters is split: the first 36
        // go on one line, and the rest starts the next line, followed by the right text padded to
        // end at column 64. For example, a 50-character name leaves 14, and with " = 100" (6
        // characters) that gives 44 spaces.
        if(str1.length() > 36) {
            String ans = str1.substring(0,36);
            Log.d("string1",""+ans);
            printText(ans);
            printNewLine();
            String ang = str1.substring(36);
            Log.d("string2",""+ang);
            printText(ang);
            int r = ang.length();
            int left = 64 - r;

            int totalSpaces=0;
            // If the right text does not fit after the wrapped remainder, no padding is added and
            // the line runs past 64 columns.
            if (left > str2.length()) {
                totalSpaces = left - str2.length();
            } else if (!str2.isEmpty()){
                totalSpaces = 0;
            }

            String spaces = new String(new char[totalSpaces]).replace("\0", " ");
            String str4 = spaces + str2;
            str4.trim();
            printText(str4);
        } else {
            printText(str1);
            int value = 64 - str1.length();
            // Padding is clamped at zero, so an overlong pair prints with no gap instead of
            // failing on a negative array size. For example, "Total" (5) and "1,200.00" (8) get 51
            // spaces.
            int finalSpace = Math.max(0, value - str2.length());
            String spaces = new String(new char[finalSpace]).replace("\0", " ");
            String str4 = spaces + str2;
            printText(str4);
        }
    }
    /**
     * Writes one line: a print-mode command chosen by size, an alignment command, the text, then a
     * line feed.
     */
    private void printCustomFor3inch(String msg, int size, int align) {
        //Print config "mode"
        byte[] cc = new byte[]{0x1B,0x21,0x08};  // 1- only bold text
        byte[] cc1 = new byte[]{0x1B,0x21,0x20};
        byte[] cc2 = new byte[]{0x1B,0x21,0x10};
        byte[] cc3 = new byte[]{0x1B,0x21,0x03};

        // mFormat
        byte[] mFormat = new byte[]{0x1B, 0x21, 0x00};
        // Size 0 therefore sends mode byte 0x01, not 0x00.
        mFormat[2] |= 0x01;
        try {
            // A size outside 0 to 3 sends no mode command, so the printer keeps whatever mode was
            // sent last. The same applies to an align outside 0 to 2.
            switch (size){
                case 0:
                    mmOutputStream.write(mFormat);
                    break;
                case 1:
                    mmOutputStream.write(cc);
                    break;
                case 2:
                    mmOutputStream.write(cc1);
                    break;
                case 3:
                    mmOutputStream.write(cc2);
                    break;
            }

            switch (align){
                case 0:
                    //left align
                    mmOutputStream.write(PrinterCommand.ESC_ALIGN_LEFT);
                    break;
                case 1:
                    //center align
                    mmOutputStream.write(PrinterCommand.ESC_ALIGN_CENTER);
                    break;
                case 2:
                    //right align
                    mmOutputStream.write(PrinterCommand.ESC_ALIGN_RIGHT);
                    break;
            }
            mmOutputStream.write(msg.getBytes());

            // Each message ends with a line feed, so every call prints at least one line, even for
            // an empty string.
            mmOutputStream.write(0x0A);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Prints only when both streams are open. Otherwise nothing is sent and nothing is reported.
     */
    private void printLargeDataFor2Inch() {
        if (mmOutputStream != null && mmInputStream != null) {
            printViewLargeDataFor2Inch();
        }
    }


    /**
     * Sends a whole order receipt for a 2-inch printer over the open Bluetooth streams, then
     * closes the connection. mmOutputStream, objExtraViewModel, nameSpinner, configurationData and
     * objShoppingCart must already be set.
     */
    private void printViewLargeDataFor2Inch() {

        ArrayList<SetGetOrderProduct> productList = getSelectedProductList();
        // The firm header and its separator are printed only when firm details exist. Each field
        // is skipped when it is null or empty.
        if (objExtraViewModel.getFirmDetail() != null) {
            if (objExtraViewModel.getFirmDetail().getFirmName() != null && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {
                String firmName = objExtraViewModel.getFirmDetail().getFirmName();
                printLargeTextFor2Inch(firmName, 2, 1);
            }
            String address = getFirmAddress(objExtraViewModel);
            if (address != null && !address.equals("")) {
                printLargeTextFor2Inch(address, 0, 1);
            }
            if (objExtraViewModel.getFirmDetail().getFirmContactNo() != null && !objExtraViewModel.getFirmDetail().getFirmContactNo().equals("")) {
                String contactNo = objExtraViewModel.getFirmDetail().getFirmContactNo();
                printLargeTextFor2Inch(contactNo, 0, 1);
            }
            if (objExtraViewModel.getFirmDetail().getFirmEmail() != null && !objExtraViewModel.getFirmDetail().getFirmEmail().equals("")) {
                String FirmEmail = objExtraViewModel.getFirmDetail().getFirmEmail();
                printLargeTextFor2Inch(FirmEmail, 0, 1);
            }
            if (objExtraViewModel.getFirmDetail().getGstNo() != null && !objExtraViewModel.getFirmDetail().getGstNo().equals("")) {
                String GstNo = objExtraViewModel.getFirmDetail().getTaxType()+" : "+objExtraViewModel.getFirmDetail().getGstNo();
                printLargeTextFor2Inch(GstNo, 0, 1);
            }
            printLargeTextFor2Inch("________________", 0, 1);
        }
        printLargeTextFor2Inch(getActivity().getString(R.string.order_header), 2, 1);
        printLargeTextFor2Inch("", 0, 0);
        String orderValue = getActivity().getString(R.string.id) + ":#" + orderIdSeries + orderIdNo;

        // orderDate must be non-null. When it is empty it is filled from the date shown on screen,
        // and because the field is static the value is kept for later prints.
        if (!(orderDate.equals(""))) {
            String orderDateValue = getActivity().getString(R.string.date) + objFragmentHelper.getCustomDateWithNoTime(orderDate);
            alignLeftRightLargeTextFor2Inch(orderValue, orderDateValue);
        }else {
            orderDate = tvDateValue.getText().toString();
            String orderDateValue = getActivity().getString(R.string.date) + objFragmentHelper.getCustomDateWithNoTime(orderDate);
            alignLeftRightLargeTextFor2Inch(orderValue, orderDateValue);
        }
        // The selected spinner item must be a SetGetPartyName with a non-null contact number, or
        // the equals check below throws.
        setGetPartyName = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
        String customerName = setGetPartyName.getPartyName();
        printLargeTextFor2Inch(customerName, 0, 0);
        String city =setGetPartyName.getCity();
        printLargeTextFor2Inch(city, 0, 0);
        if (!setGetPartyName.getContactNo().equals("")) {
            String phoneNo = setGetPartyName.getContactNo();
            printLargeTextFor2Inch(phoneNo, 0, 0);
        }

        // The stored address of the existing order is used only when isUpdate is "update" and
        // isNewOrder is false. Every other case prints the new-order address.
        if (isUpdate.equals("update") && !isNewOrder) {
            if (billingAddresForUpdateOrder != null && !billingAddresForUpdateOrder.equals("")) {
                String billingAddHedaer = getActivity().getString(R.string.address) +":";
                printLargeTextFor2Inch(billingAddHedaer, 0, 0);
                printLargeTextFor2Inch(billingAddresForUpdateOrder, 0, 0);
            }
        } else {
            if (billingAddresForNewOrder != null && !billingAddresForNewOrder.equals("")) {
                String billingAddHedaer = getActivity().getString(R.string.address)+":";
                printLargeTextFor2Inch(billingAddHedaer, 0, 0);
                printLargeTextFor2Inch(billingAddresForNewOrder, 0, 0);
            }
        }
        printNewLine();
        alignLeftRightLargeTextFor2Inch(getActivity().getString(R.string.product_name_head), getActivity().getString(R.string.amount));
        printText(getActivity().getString(R.string.qty_hint) + " " + getString(R.string.unit) + " " + getString(R.string.price));
        printNewLine();
        printLargeTextFor2Inch("________________", 0, 1);
        if (productList.size() > 0) {
            for (int counter = 0; counter < productList.size(); counter++) {

                printNewLine();
                String firstHalfLine = productList.get(counter).getShortName();
                String secondHalfLine = " = "+productList.get(counter).getAmount();
                Log.d("firstHalfLine",""+firstHalfLine);

                // Names shorter than 8 characters get 6 spaces as their right part, longer ones
                // get 2. The name sits on its own line, and quantity, unit and rate go on the next
                // line with the amount.
                if (firstHalfLine.length() < 8) {
                    String space = new String(new char[6]).replace("\0", " ");
                    alignLeftRightLargeTextFor2Inch(firstHalfLine, space);

                    // A rate that is null or exactly "0" is left out. Other rates are trimmed
                    // before printing.
                    if (productList.get(counter).getRate()!=null&&!productList.get(counter).getRate().equals("0")) {
                        String value = productList.get(counter).getQty() + " " +
                                productList.get(counter).getUnitOfMeasurement() + " " + productList.get(counter).getRate().trim();
                        alignLeftRightLargeTextFor2Inch(value, secondHalfLine);
                    }else {
                        String value = productList.get(counter).getQty() + " " +
                                productList.get(counter).getUnitOfMeasurement() + " ";
                        alignLeftRightLargeTextFor2Inch(value, secondHalfLine);
                    }
                    printNewLine();
                } else {
                    String space = new String(new char[2]).replace("\0", " ");
                    alignLeftRightLargeTextFor2Inch(firstHalfLine, space);

                    if (productList.get(counter).getRate()!=null&&!productList.get(counter).getRate().equals("0")) {
                        String value = productList.get(counter).getQty() + " " +
                                productList.get(counter).getUnitOfMeasurement() + " " + productList.get(counter).getRate().trim();
                        alignLeftRightLargeTextFor2Inch(value, secondHalfLine);
                    }else {
                        String value = productList.get(counter).getQty() + " " +
                                productList.get(counter).getUnitOfMeasurement() + " ";
                        alignLeftRightLargeTextFor2Inch(value, secondHalfLine);
                    }
                    printNewLine();
                }

            }
        }
        printLargeTextFor2Inch("________________", 0, 1);

        // Each total is printed only when it is non-null, non-empty and not the literal "0".
        if (objShoppingCart.getSalesTotalAmount() != null && !objShoppingCart.getSalesTotalAmount().equals("") && !objShoppingCart.getSalesTotalAmount().equals("0")) {
            String price = objFragmentHelper.getConvertedPrice(objShoppingCart.getSalesTotalAmount());
            alignLeftRightLargeTextFor2Inch(getActivity().getString(R.string.total_amount_no_space), price);
        }
        if (objShoppingCart.getSalesTotalQty() != null && !objShoppingCart.getSalesTotalQty().equals("") && !objShoppingCart.getSalesTotalQty().equals("0")) {
            String qty = objShoppingCart.getSalesTotalQty();
            alignLeftRightLargeTextFor2Inch(getActivity().getString(R.string.total_qty_no_space), qty);
        }

        if (objShoppingCart.getSalesTotalWeight() != null && !objShoppingCart.getSalesTotalWeight().equals("") && !objShoppingCart.getSalesTotalWeight().equals("0")) {
            String weight = objFragmentHelper.getConvertedPrice(objShoppingCart.getSalesTotalWeight());
            alignLeftRightLargeTextFor2Inch(getActivity().getString(R.string.total_weight_no_space), weight);
        }

        if (objShoppingCart.getSalesTotalVolume() != null && !objShoppingCart.getSalesTotalVolume().equals("") && !objShoppingCart.getSalesTotalVolume().equals("0")) {
            String volume = objFragmentHelper.getConvertedPrice(objShoppingCart.getSalesTotalVolume());
            alignLeftRightLargeTextFor2Inch(getActivity().getString(R.string.total_volume_no_space), volume);
        }

        // The comment appears only when the print-comment setting is on and the comment box
        // is not empty.
        if (configurationData.getPrintCommentVisible() != null && configurationData.getPrintCommentVisible()) {
            if (!etOrderOfComment.getText().toString().equals("")) {
                String comment = etOrderOfComment.getText().toString().trim();
                alignLeftRightLargeTextFor2Inch(getActivity().getString(R.string.comment_), comment);
            }
        }
        printLargeTextFor2Inch("________________", 0, 1);
        printLargeTextFor2Inch(getActivity().getString(R.string.thank), 2, 1);
        printNewLine();
        printNewLine();
        try {

            mmOutputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (mmSocket != null) {
                try {
                    mmOutputStream.close();
                    mmInputStream.close();
                    mmSocket.close();
                    mmSocket = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Lays out two strings on a line of 32 columns, with str1 on the left and str2 padded to the
     * right edge. Example: "Rice" and " = 120" get 32 - 4 - 6 = 22 spaces between them. Neither
     * argument may be null.
     */
    private void alignLeftRightLargeTextFor2Inch(String str1, String str2) {

        Log.d("StrVlaue" + str1, "strLength" + str1.length());
        Log.d("Str2Vlaue" + str2, "strLength" + str2.length());
        // A left part over 20 characters is split. The first 20 go on a line of their own, and
        // only the rest is measured against str2.
        if (str1.length() > 20) {

            String ans = str1.substring(0, 20);
            Log.d("string1", "" + ans);

            printText(ans);
            printNewLine();
            String ang = str1.substring(20);
            Log.d("string2", "" + ang);
            printText(ang);
            int l = ang.length();
            int r = l;
            int m = 32;
            int s2 = m - r;
            int spaces = 0;
            // When str2 does not fit in the columns left over, spaces stays 0 and str2 follows the
            // text directly with no gap.
            if (s2 > str2.length()) {
                spaces = s2 - str2.length();
            } else if (str2.isEmpty()) {

            } else {

            }
            String value = new String(new char[spaces]).replace("\0", " ");

            String str4 = value + str2;

            str4.trim();
            printText(str4);

        } else {

            printText(str1);


            int l = str1.length();
            int r = l;
            int m = 32;
            int s2 = m - r;
            // Clamped at zero because new char[n] throws for a negative length when str1 and str2
            // together exceed 32.
            int spaces = Math.max(0, s2 - str2.length());
            String value = new String(new char[spaces]).replace("\0", " ");

            String str5 = value + str2;

            printText(str5);

        }

    }

    /**
     * Writes one line as a style prefix, an alignment command, the text bytes and a line feed. A
     * size outside 0 to 3 or an align outside 0 to 2 writes no command for it, so the printer
     * keeps whatever mode was set last.
     */
    private void printLargeTextFor2Inch(String msg, int size, int align) {
        byte[] mFormat = {27, 33, 0};

        byte[] bb = new byte[]{0x1B, 0x21, 0x08};  // 1- only bold text
        byte[] bb2 = new byte[]{0x1B, 0x21, 0x20};
        byte[] bb3 = new byte[]{0x1B, 0x21, 0x10};

        byte[] mBillTitleFormat = {27, 33, 3};

        byte[] font = {27, 13, 0};
        font[2] |= 0x1;


        try {

            switch (size) {
                case 0:
                    mmOutputStream.write(font);
                    break;
                case 1:
                    mmOutputStream.write(bb);
                    break;
                case 2:
                    mmOutputStream.write(bb2);
                    break;
                case 3:
                    mmOutputStream.write(bb3);
                    break;
            }

            switch (align) {
                case 0:
                    //left align
                    mmOutputStream.write(PrinterCommand.ESC_ALIGN_LEFT);
                    break;
                case 1:
                    //center align
                    mmOutputStream.write(PrinterCommand.ESC_ALIGN_CENTER);
                    break;
                case 2:
                    //right align
                    mmOutputStream.write(PrinterCommand.ESC_ALIGN_RIGHT);
                    break;
            }
            mmOutputStream.write(msg.getBytes());

            // line feed
            mmOutputStream.write(10);


        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Prints nothing unless both streams are open.
     */
    private void printSmallDataFor2Inch() {
        if (mmOutputStream != null && mmInputStream != null) {
            printViewSmallDataFor2Inch();
        }
    }

    /**
     * Prints the order receipt for a 2-inch printer, in this order: firm header, order number and
     * date, party details, one block per product, totals and footer. It then flushes and closes
     * the connection. The whole firm block is skipped when getFirmDetail() returns null.
     */
    private void printViewSmallDataFor2Inch() {
        ArrayList<SetGetOrderProduct> objProductList = getSelectedProductList();
        if (objExtraViewModel.getFirmDetail() != null) {
            if (objExtraViewModel.getFirmDetail().getFirmName() != null && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {
                String FirmName = objExtraViewModel.getFirmDetail().getFirmName();
                printSmallTextFor2Inch(FirmName, 2, 1);
            }

            String address = getFirmAddress(objExtraViewModel);
            if (address != null && !address.equals("")) {
                String firmAdd = address;
                printSmallTextFor2Inch(firmAdd, 0, 1);
            }

            if (objExtraViewModel.getFirmDetail().getFirmContactNo() != null && !objExtraViewModel.getFirmDetail().getFirmContactNo().equals("")) {
                String ContactNo = objExtraViewModel.getFirmDetail().getFirmContactNo();
                printSmallTextFor2Inch(ContactNo, 0, 1);
            }

            if (objExtraViewModel.getFirmDetail().getFirmEmail() != null && !objExtraViewModel.getFirmDetail().getFirmEmail().equals("")) {
                String FirmEmail = objExtraViewModel.getFirmDetail().getFirmEmail();
                printSmallTextFor2Inch(FirmEmail, 0, 1);
            }

            if (objExtraViewModel.getFirmDetail().getGstNo() != null && !objExtraViewModel.getFirmDetail().getGstNo().equals("")) {
                String GstNo = objExtraViewModel.getFirmDetail().getTaxType() + " : " + objExtraViewModel.getFirmDetail().getGstNo();
                printSmallTextFor2Inch(GstNo, 0, 1);
            }

            // This 42-underscore divider matches the 42-column width used by
            // alignLeftRightSmallTextFor2Inch.
            printSmallTextFor2Inch("__________________________________________", 0, 1);
        }

        String OrderHeader = getActivity().getString(R.string.order_header);
        printSmallTextFor2Inch(OrderHeader, 2, 1);
        printSmallTextFor2Inch("", 0, 0);

        String strOrdID = getActivity().getString(R.string.id) + ":#" + orderIdSeries + orderIdNo;
        // orderDate must not be null. When it is empty, the date shown on screen is taken and
        // stored back into the static field. Later prints in the same process then reuse that
        // date.
        if (!orderDate.equals("")) {
            String strDate = getActivity().getString(R.string.date) + objFragmentHelper.getCustomDateWithNoTime(orderDate);
            alignLeftRightSmallTextFor2Inch(strOrdID, strDate);
        } else {
            orderDate = tvDateValue.getText().toString();
            String strDate = getActivity().getString(R.string.date) + objFragmentHelper.getCustomDateWithNoTime(orderDate);
            alignLeftRightSmallTextFor2Inch(strOrdID, strDate);
        }

        // The selected spinner item must be a SetGetPartyName with a non-null contact number. The
        // city is printed even when it is empty.
        setGetPartyName = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
        String partyName = setGetPartyName.getPartyName();
        printSmallTextFor2Inch(partyName, 0, 0);

        String CityValue = setGetPartyName.getCity();
        printSmallTextFor2Inch(CityValue, 0, 0);

        if (!setGetPartyName.getContactNo().equals("")) {
            String ContactNo = setGetPartyName.getContactNo();
            printSmallTextFor2Inch(ContactNo, 0, 0);
        }
        // The update-order address is used only when isUpdate is "update" and isNewOrder is false.
        // Every other combination prints the new-order address.
        if (isUpdate.equals("update") && !isNewOrder) {
            if (billingAddresForUpdateOrder != null && !billingAddresForUpdateOrder.equals("")) {
                String billingAddHedaer = getActivity().getString(R.string.address) + ":";
                printSmallTextFor2Inch(billingAddHedaer, 0, 0);
                printSmallTextFor2Inch(billingAddresForUpdateOrder, 0, 0);
            }
        } else {
            if (billingAddresForNewOrder != null && !billingAddresForNewOrder.equals("")) {
                String billingAddHedaer = getActivity().getString(R.string.address) + ":";
                printSmallTextFor2Inch(billingAddHedaer, 0, 0);
                printSmallTextFor2Inch(billingAddresForNewOrder, 0, 0);
            }
        }
        printNewLine();

        String productName = getActivity().getString(R.string.product_name_head);
        String amt = getActivity().getString(R.string.amount);

        alignLeftRightSmallTextFor2Inch(productName, amt);
        // The quantity, unit and price header is written with printText on its own, below the
        // product-name and amount line.
        String qty = getActivity().getString(R.string.qty_hint) + " " + getString(R.string.unit) + " " + getString(R.string.price);
        printText(qty);

        printNewLine(); // feeds one line of printer

        printSmallTextFor2Inch("__________________________________________", 0, 1);

        // With an empty product list, nothing is printed between the two dividers.
        if (objProductList.size() > 0) {
            for (int counter = 0; counter < objProductList.size(); counter++) {
                printNewLine(); // feeds one line of printer
                String firstHalfLine = objProductList.get(counter).getShortName();
                String secondHalfLine = " = " + objProductList.get(counter).getAmount();
                Log.d("firstHalfLine", "" + firstHalfLine);
                // Names under 20 characters are padded so the row fills 42 columns. A 12-character
                // name gets 42 - 12 - 22 = 8 spaces from the helper plus this 22-space string.
                // Names of 20 to 25 characters use a 2-space string instead, e.g. 22 + 18 + 2 =
                // 42. Longer names are split by the helper.
                if (firstHalfLine.length() < 20) {
                    String firstHalfLineInStr = new String(new char[22]).replace("\0", " ");
                    alignLeftRightSmallTextFor2Inch(firstHalfLine, firstHalfLineInStr);

                    // A rate that is null or the literal "0" is left out of the quantity line. The
                    // amount after " = " is printed in both cases.
                    if (objProductList.get(counter).getRate() != null && !objProductList.get(counter).getRate().equals("0")) {
                        String qtyRate = objProductList.get(counter).getQty() + " " + objProductList.get(counter).getUnitOfMeasurement() + " " + objProductList.get(counter).getRate().trim();
                        alignLeftRightSmallTextFor2Inch(qtyRate, secondHalfLine);
                    } else {
                        String qtyRate = objProductList.get(counter).getQty() + " " + objProductList.get(counter).getUnitOfMeasurement() + " ";
                        alignLeftRightSmallTextFor2Inch(qtyRate, secondHalfLine);
                    }
                    printNewLine(); // feeds one line of printer
                } else {
                    String firstHalfLineInStr = new String(new char[2]).replace("\0", " ");
                    alignLeftRightSmallTextFor2Inch(firstHalfLine, firstHalfLineInStr);

                    if (objProductList.get(counter).getRate() != null && !objProductList.get(counter).getRate().equals("0")) {
                        String qtyRate = objProductList.get(counter).getQty() + " " + objProductList.get(counter).getUnitOfMeasurement() + " " + objProductList.get(counter).getRate().trim();
                        alignLeftRightSmallTextFor2Inch(qtyRate, secondHalfLine);
                    } else {
                        String qtyRate = objProductList.get(counter).getQty() + " " + objProductList.get(counter).getUnitOfMeasurement() + " ";
                        alignLeftRightSmallTextFor2Inch(qtyRate, secondHalfLine);
                    }
                    printNewLine(); // feeds one line of printer
                }
            }
        }

        printSmallTextFor2Inch("__________________________________________", 0, 1);

        // Each total is skipped when null, empty or the literal "0". A value such as "0.00" is
        // still printed because the test is a string comparison.
        if (objShoppingCart.getSalesTotalAmount() != null && !objShoppingCart.getSalesTotalAmount().equals("") && !objShoppingCart.getSalesTotalAmount().equals("0")) {
            String totAmount = objFragmentHelper.getConvertedPrice(objShoppingCart.getSalesTotalAmount());
            String totAmt = getActivity().getString(R.string.total_amount_no_space);
            alignLeftRightSmallTextFor2Inch(totAmt, totAmount);
        }
        if (objShoppingCart.getSalesTotalQty() != null && !objShoppingCart.getSalesTotalQty().equals("") && !objShoppingCart.getSalesTotalQty().equals("0")) {
            String totQty = objShoppingCart.getSalesTotalQty();
            String strTotQty = getActivity().getString(R.string.total_qty_no_space);
            alignLeftRightSmallTextFor2Inch(strTotQty, totQty);
        }
        if (objShoppingCart.getSalesTotalWeight() != null && !objShoppingCart.getSalesTotalWeight().equals("") && !objShoppingCart.getSalesTotalWeight().equals("0")) {
            String totWeight = objFragmentHelper.getConvertedPrice(objShoppingCart.getSalesTotalWeight());
            String strTotWeight = getActivity().getString(R.string.total_weight_no_space);
            alignLeftRightSmallTextFor2Inch(strTotWeight, totWeight);
        }
        if (objShoppingCart.getSalesTotalVolume() != null && !objShoppingCart.getSalesTotalVolume().equals("") && !objShoppingCart.getSalesTotalVolume().equals("0")) {
            String totVolume = objFragmentHelper.getConvertedPrice(objShoppingCart.getSalesTotalVolume());
            String strTotVolume = getActivity().getString(R.string.total_volume_no_space);
            alignLeftRightSmallTextFor2Inch(strTotVolume, totVolume);
        }
        // The comment line depends only on the setting being on and the comment box holding
        // text. The printed text is trimmed.
        if (configurationData.getPrintCommentVisible() != null && configurationData.getPrintCommentVisible() && !etOrderOfComment.getText().toString().equals("")) {
            String str = etOrderOfComment.getText().toString().trim();
            String strComment = getActivity().getString(R.string.comment_);
            alignLeftRightSmallTextFor2Inch(strComment, str);
        }

        printSmallTextFor2Inch("__________________________________________", 0, 1);

        String footer = getActivity().getString(R.string.thank);
        printSmallTextFor2Inch(footer, 2, 1);
        printNewLine(); // feeds one line of printer
        printNewLine(); // feeds one line of printer

        // The streams and socket are closed in finally, so they close even when flush fails.
        // mmSocket is static and set to null afterwards, so the next print needs a fresh
        // connection. If one close throws, the later closes are skipped and mmSocket stays set.
        try {
            mmOutputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (mmSocket != null) {
                try {
                    mmOutputStream.close();
                    mmInputStream.close();
                    mmSocket.close();
                    mmSocket = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    // this will send text data to be printed by the printer in 2 inch
    private void alignLeftRightSmallTextFor2Inch(String strValue, String str2Value) {

        // Both arguments must be non-null, since their lengths are read before anything else. Only
        // the long-value branch ends with a line feed; the short branch leaves the printer
        // mid-line.
        Log.d("StrVlaue" + strValue, "strLength" + strValue.length());
        Log.d("Str2Vlaue" + str2Value, "strLength" + str2Value.length());
        int strLen = strValue.length();
        // Values longer than 25 characters are split at index 25. The head is written
        // left-aligned, then a line feed, then the tail. The right value follows the tail, and
        // another line feed ends the row.
        if (strLen > 25) {
            String substr = strValue.substring(25, strLen);
            String onlyCapital = strValue.substring(0, 25);
            try {
                mmOutputStream.write(PrinterCommand.ESC_ALIGN_LEFT);
                mmOutputStream.write(onlyCapital.getBytes());
            } catch (IOException e) {
                e.printStackTrace();
            }

            printNewLine();
            printText(substr);
            String strData = strValue;
            strLen = strData.length();
            // The line is treated as 42 columns wide. For a 30-character value and a 5-character
            // right value, 42 - 30 = 12 and 12 - 5 = 7 spaces go before the right value. When the
            // right value is 12 characters or longer, no padding is added.
            int spaceLen = 42 - strLen;
            int strVal1Len = 0;
            if (spaceLen > str2Value.length()) {
                int value = spaceLen - str2Value.length();
                strVal1Len = value;
            } else {
                str2Value.isEmpty();
            }
            String firstHalfLineInStr = new String(new char[strVal1Len]).replace("\0", " ");
            String allValue = firstHalfLineInStr + str2Value;
            allValue.trim();
            printText(allValue);
            printNewLine();

        } else {

            printText(strValue);
            String strData = strValue;
            strLen = strData.length();
            int spaceLen = 42 - strLen;
            // Clamped at zero because new char[n] throws NegativeArraySizeException for a negative
            // size. That happens when both strings together exceed 42 characters: 30 + 15 gives
            // -3, so no padding is added.
            int strVal1Len = Math.max(0, spaceLen - str2Value.length());
            String firstHalfLineInStr = new String(new char[strVal1Len]).replace("\0", " ");
            String allValue = firstHalfLineInStr + str2Value;
            printText(allValue);
        }
    }

    // Customize font size in 2 inch
    private void printSmallTextFor2Inch(String msg, int size, int align) {
        //Print config "mode"
        byte[] cc = new byte[]{0x1B, 0x21, 0x00};
        byte[] cc1 = new byte[]{0x1B, 0x21, 0x08};  // size 1
        byte[] cc2 = new byte[]{0x1B, 0x21, 0x20}; // size 2
        byte[] cc3 = new byte[]{0x1B, 0x21, 0x10}; // size 3
        byte[] cc4 = new byte[]{0x1B, 0x21, 0x03};
        // Size 0 uses this array after its last byte has bit 0 set, not the first array above.
        byte[] mFormat = new byte[]{0x1B, 0x21, 0x00};
        // size 0: mode with bit 0 set
        mFormat[2] |= 1;
        try {
            // A size other than 0 to 3 writes no mode command, so the printer keeps whatever mode
            // the previous line set. The same holds for an align value outside 0 to 2.
            switch (size) {
                case 0:
                    mmOutputStream.write(mFormat);
                    break;
                case 1:
                    mmOutputStream.write(cc1);
                    break;
                case 2:
                    mmOutputStream.write(cc2);
                    break;
                case 3:
                    mmOutputStream.write(cc3);
                    break;
            }
            switch (align) {
                case 0:
                    //left align
                    mmOutputStream.write(PrinterCommand.ESC_ALIGN_LEFT);
                    break;
                case 1:
                    //center align
                    mmOutputStream.write(PrinterCommand.ESC_ALIGN_CENTER);
                    break;
                case 2:
                    //Right align
                    mmOutputStream.write(PrinterCommand.ESC_ALIGN_RIGHT);
                    break;
            }
            // getBytes() encodes with the platform default charset.
            mmOutputStream.write(msg.getBytes());
            // Byte 10 is a line feed, so every call ends its own line. An empty msg just feeds one
            // blank line.
            mmOutputStream.write(10);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Prints the same receipt as printViewSmallDataFor2Inch, laid out through printCustom and
     * leftRightAlign with 32-character dividers. It also flushes and closes the connection at the
     * end.
     */
    private void printView() {
        ArrayList<SetGetOrderProduct> objProductList = getSelectedProductList();

        if (objExtraViewModel.getFirmDetail() != null) {
            if (objExtraViewModel.getFirmDetail().getFirmName() != null && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {
                String FirmName = objExtraViewModel.getFirmDetail().getFirmName();
                printCustom(FirmName, 2, 1);
            }

            String address = getFirmAddress(objExtraViewModel);
            if (address != null && !address.equals("")) {
                String firmAdd = address;
                printCustom(firmAdd, 0, 1);
            }

            if (objExtraViewModel.getFirmDetail().getFirmContactNo() != null && !objExtraViewModel.getFirmDetail().getFirmContactNo().equals("")) {
                String ContactNo = objExtraViewModel.getFirmDetail().getFirmContactNo();
                printCustom(ContactNo, 0, 1);
            }

            if (objExtraViewModel.getFirmDetail().getFirmEmail() != null && !objExtraViewModel.getFirmDetail().getFirmEmail().equals("")) {
                String FirmEmail = objExtraViewModel.getFirmDetail().getFirmEmail();
                printCustom(FirmEmail, 0, 1);
            }

            if (objExtraViewModel.getFirmDetail().getGstNo() != null && !objExtraViewModel.getFirmDetail().getGstNo().equals("")) {
                String GstNo = objExtraViewModel.getFirmDetail().getTaxType() + " : " + objExtraViewModel.getFirmDetail().getGstNo();
                printCustom(GstNo, 0, 1);
            }

            printCustom("________________________________", 0, 1);
        }

        String OrderHeader = getActivity().getString(R.string.order_header);
        printCustom(OrderHeader, 2, 1);
        printCustom("", 0, 0);

        String strOrdID = getActivity().getString(R.string.id) + ":#" + orderIdSeries + orderIdNo;
        if (!orderDate.equals("")) {
            String strDate = getActivity().getString(R.string.date) + objFragmentHelper.getCustomDateWithNoTime(orderDate);
            leftRightAlign(strOrdID, strDate);
        } else {
            orderDate = tvDateValue.getText().toString();
            String strDate = getActivity().getString(R.string.date) + objFragmentHelper.getCustomDateWithNoTime(orderDate);
            leftRightAlign(strOrdID, strDate);
        }

        setGetPartyName = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
        String partyName = setGetPartyName.getPartyName();
        printCustom(partyName, 0, 0);

        String CityValue = setGetPartyName.getCity();
        printCustom(CityValue, 0, 0);

        if (!setGetPartyName.getContactNo().equals("")) {
            String ContactNo = setGetPartyName.getContactNo();
            printCustom(ContactNo, 0, 0);
        }
        if (isUpdate.equals("update") && !isNewOrder) {
            if (billingAddresForUpdateOrder != null && !billingAddresForUpdateOrder.equals("")) {
                String billingAddHedaer = getActivity().getString(R.string.address) + ":";
                printCustom(billingAddHedaer, 0, 0);
                printCustom(billingAddresForUpdateOrder, 0, 0);
            }
        } else {
            if (billingAddresForNewOrder != null && !billingAddresForNewOrder.equals("")) {
                String billingAddHedaer = getActivity().getString(R.string.address) + ":";
                printCustom(billingAddHedaer, 0, 0);
                printCustom(billingAddresForNewOrder, 0, 0);
            }
        }


        printNewLine();

        String productName = getActivity().getString(R.string.product_name_head);
        String amt = getActivity().getString(R.string.amount);

        leftRightAlign(productName, amt);
        String qty = getActivity().getString(R.string.qty_hint) + " " + getString(R.string.unit) + " " + getString(R.string.price);
        printText(qty);

        printNewLine(); // feeds one line of printer

        printCustom("________________________________", 0, 1);

        if (objProductList.size() > 0) {
            for (int counter = 0; counter < objProductList.size(); counter++) {
                printNewLine(); // feeds one line of printer
                String firstHalfLine = objProductList.get(counter).getShortName();
                String secondHalfLine = " = " + objProductList.get(counter).getAmount();
                Log.d("firstHalfLine", "" + firstHalfLine);
                if (firstHalfLine.length() < 20) {
                    // Short names here are followed by a 12-space string, not the 22 used in the
                    // 2-inch layout.
                    String firstHalfLineInStr = new String(new char[12]).replace("\0", " ");
                    leftRightAlign(firstHalfLine, firstHalfLineInStr);

                    if (objProductList.get(counter).getRate() != null && !objProductList.get(counter).getRate().equals("0")) {
                        String qtyRate = objProductList.get(counter).getQty() + " " + objProductList.get(counter).getUnitOfMeasurement() + " " + objProductList.get(counter).getRate().trim();
                        leftRightAlign(qtyRate, secondHalfLine);
                    } else {
                        String qtyRate = objProductList.get(counter).getQty() + " " + objProductList.get(counter).getUnitOfMeasurement() + " ";
                        leftRightAlign(qtyRate, secondHalfLine);
                    }
                    printNewLine(); // feeds one line of printer
                } else {
                    String firstHalfLineInStr = new String(new char[2]).replace("\0", " ");
                    leftRight(firstHalfLine, firstHalfLineInStr);

                    if (objProductList.get(counter).getRate() != null && !objProductList.get(counter).getRate().equals("0")) {
                        String qtyRate = objProductList.get(counter).getQty() + " " + objProductList.get(counter).getUnitOfMeasurement() + " " + objProductList.get(counter).getRate().trim();
                        leftRightAlign(qtyRate, secondHalfLine);
                    } else {
                        String qtyRate = objProductList.get(counter).getQty() + " " + objProductList.get(counter).getUnitOfMeasurement() + " ";
                        leftRightAlign(qtyRate, secondHalfLine);
                    }
                    printNewLine(); // feeds one line of printer
                }
            }
        }

        printCustom("_______________________________", 0, 1);

        if (objShoppingCart.getSalesTotalAmount() != null && !objShoppingCart.getSalesTotalAmount().equals("") && !objShoppingCart.getSalesTotalAmount().equals("0")) {
            String totAmount = objFragmentHelper.getConvertedPrice(objShoppingCart.getSalesTotalAmount());
            String totAmt = getActivity().getString(R.string.total_amount_no_space);
            leftRightAlign(totAmt, totAmount);
        }
        if (objShoppingCart.getSalesTotalQty() != null && !objShoppingCart.getSalesTotalQty().equals("") && !objShoppingCart.getSalesTotalQty().equals("0")) {
            String totQty = objShoppingCart.getSalesTotalQty();
            String strTotQty = getActivity().getString(R.string.total_qty_no_space);
            leftRightAlign(strTotQty, totQty);
        }
        if (objShoppingCart.getSalesTotalWeight() != null && !objShoppingCart.getSalesTotalWeight().equals("") && !objShoppingCart.getSalesTotalWeight().equals("0")) {
            String totWeight = objFragmentHelper.getConvertedPrice(objShoppingCart.getSalesTotalWeight());
            String strTotWeight = getActivity().getString(R.string.total_weight_no_space);
            leftRightAlign(strTotWeight, totWeight);
        }
        if (objShoppingCart.getSalesTotalVolume() != null && !objShoppingCart.getSalesTotalVolume().equals("") && !objShoppingCart.getSalesTotalVolume().equals("0")) {
            String totVolume = objFragmentHelper.getConvertedPrice(objShoppingCart.getSalesTotalVolume());
            String strTotVolume = getActivity().getString(R.string.total_volume_no_space);
            leftRightAlign(strTotVolume, totVolume);
        }
        if (configurationData.getPrintCommentVisible() != null && configurationData.getPrintCommentVisible() && !etOrderOfComment.getText().toString().equals("")) {
            String str = etOrderOfComment.getText().toString().trim();
            String strComment = getActivity().getString(R.string.comment_);
            leftRightAlign(strComment, str);
        }

        printCustom("_______________________________", 0, 1);
        String footer = getActivity().getString(R.string.thank);
        printCustom(footer, 2, 1);
        printNewLine(); // feeds one line of printer
        printNewLine(); // feeds one line of printer

        // Same flush-then-close sequence as the 2-inch layout; mmSocket is cleared so the next
        // print reconnects.
        try {
            mmOutputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (mmSocket != null) {
                try {
                    mmOutputStream.close();
                    mmInputStream.close();
                    mmSocket.close();
                    mmSocket = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Strips every whitespace char matched by \s, inside the string as well as at the ends; e.g.
     * "A B\tC" becomes "ABC". A null argument throws at matcher().
     */
    private String removeSpaces(String st_1) {
        Pattern pattern = Pattern.compile("\\s");

        Matcher matcher = pattern.matcher(st_1);

        st_1.trim();
        boolean found = matcher.find();
        if (found) {
            st_1 = matcher.replaceAll("");
        }
        return st_1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (mmOutputStream != null) {
                try {
                    mmOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (mmInputStream != null) {
                try {
                    mmInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (mmSocket != null) {
                try {
                    mmSocket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                mmDevice = null;
                mmSocket = null;
            }
        } finally {
            if (mmOutputStream != null) {
                try {
                    mmOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (mmInputStream != null) {
                try {
                    mmInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (mmSocket != null) {
                try {
                    mmSocket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                mmDevice = null;
                mmSocket = null;
            }
        }
    }


    /**
     * Encodes the text as GB2312 and appends no line feed; needs a connected mmOutputStream.
     */
    private void printText(String msg) {
        try {
            mmOutputStream.write(msg.getBytes("GB2312"));

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the String overload, this one follows the bytes with a feed line.
     */
    private void printText(byte[] msg) {
        try {
            mmOutputStream.write(msg);
            printNewLine();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void printNewLine() {
        try {
            mmOutputStream.write(PrinterCommand.FEED_LINE);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Prints a label and a value on a 32-column receipt with the value pushed right; e.g. "Rice"
     * (4) and "120.00" (6) give 28 free columns, so 22 spaces precede the value.
     */
    private void leftRight(String StrValue, String Str2Vlaue) {

        Log.d("StrVlaue" + StrValue, "strLength" + StrValue.length());
        Log.d("Str2Vlaue" + Str2Vlaue, "strLength" + Str2Vlaue.length());

        // Labels over 25 chars wrap: the first 25 go on one line, the tail from index 25 goes
        // below it, and the value follows on its own line.
        if ((StrValue.length() > 25)) {
            String string1 = StrValue.substring(25, StrValue.length());
            String string2 = StrValue.substring(0, 25);

            try {
                mmOutputStream.write(PrinterCommand.ESC_ALIGN_LEFT);
                mmOutputStream.write(string2.getBytes());
            } catch (IOException e) {
                e.printStackTrace();
            }
            printNewLine();
            printText(string1);

            int finalPadding = 0;
            StrValue.length();

            String str = StrValue;
            String spaceLength = " ";
            // Padding here is measured from the full label length; a 30-char label leaves
            // spaceCount 2, so any value longer than 2 chars gets no padding.
            int spaceCount = 32 - str.length();
            if (spaceCount > Str2Vlaue.length()) {
                finalPadding = spaceCount - Str2Vlaue.length();
            } else {
                Str2Vlaue.isEmpty();
            }
            // new char[n] holds n '\0' chars; swapping them for spaces yields n spaces, e.g. 3
            // gives "   ".
            spaceLength = new String(new char[finalPadding]).replace("\0", " ");
            str = spaceLength + Str2Vlaue;
            str.trim();

            printText(str);
            printNewLine();
        } else {

            printText(StrValue);

            // Label and value go out with no line feed between them, so they share one line; the
            // two together must fit 32 chars, since a negative finalPadding makes new char[] throw
            // NegativeArraySizeException.
            int spaceCount = 32 - StrValue.length();
            int finalPadding = spaceCount - Str2Vlaue.length();
            String spaceLength = new String(new char[finalPadding]).replace("\0", " ");
            String str1 = spaceLength + Str2Vlaue;
            printText(str1);


        }
    }

    /**
     * Like leftRight, but long labels split after 20 chars and the padding is measured from the
     * tail, so the value ends at column 32 on the second line.
     */
    private void leftRightAlign(String StrValue, String Str2Vlaue) {

        Log.d("StrVlaue" + StrValue, "strLength" + StrValue.length());
        Log.d("Str2Vlaue" + Str2Vlaue, "strLength" + Str2Vlaue.length());
        if ((StrValue.length() > 20)) {

            String string1 = StrValue.substring(0, 20);
            Log.d("string1", "" + string1);
            printText(string1);

            printNewLine();

            String string2 = StrValue.substring(20);
            Log.d("string2", "" + string2);
            printText(string2);


            int finalPadding = 0;


            String str = string2;
            String spaceLength = " ";

            // E.g. a 26-char label leaves a 6-char tail, so spaceCount is 26; value "45.00" (5)
            // gets 21 spaces, and 6 + 21 + 5 = 32.
            int spaceCount = 32 - str.length();
            if (spaceCount > Str2Vlaue.length()) {
                finalPadding = spaceCount - Str2Vlaue.length();
            } else {
                Str2Vlaue.isEmpty();
            }

            spaceLength = new String(new char[finalPadding]).replace("\0", " ");
            str = spaceLength + Str2Vlaue;
            str.trim();
            printText(str);
        } else {

            printText(StrValue);

            int spaceCount = 32 - StrValue.length();

            // Clamped at zero, as in the other sizes, since a negative size makes new char[]
            // throw when label and value together exceed 32 characters.
            int finalPadding = Math.max(0, spaceCount - Str2Vlaue.length());

            String spaceLength = new String(new char[finalPadding]).replace("\0", " ");

            String str1 = spaceLength + Str2Vlaue;

            printText(str1);


        }
    }

    /**
     * size 0 to 3 picks one mode sequence and align 0 to 2 picks alignment; any other value writes
     * nothing for that setting. No reset follows, so later text keeps the mode. The text uses the
     * platform default charset, unlike printText(String).
     */
    private void printCustom(String msg, int size, int align) {
//Print config "mode"
        byte[] cc = new byte[]{0x1B, 0x21, 0x03};
        byte[] bb = new byte[]{0x1B, 0x21, 0x08};  // bold text
        byte[] bb2 = new byte[]{0x1B, 0x21, 0x20}; // double width
        byte[] bb3 = new byte[]{0x1B, 0x21, 0x10}; // double height
        byte[] cc1 = new byte[]{0x1B, 0x21, 0x03};

        byte[] bb1 = new byte[]{0x1B, 0x21, 0};
        // Setting the low bit makes the third byte 1, giving {0x1B, 0x21, 1}.
        bb1[2] |= 1;


        try {
            switch (size) {
                case 0:
                    mmOutputStream.write(bb1);
                    break;
                case 1:
                    mmOutputStream.write(bb);
                    break;
                case 2:
                    mmOutputStream.write(bb2);
                    break;
                case 3:
                    mmOutputStream.write(bb3);
                    break;
            }

            switch (align) {
                case 0:
                    //left align
                    mmOutputStream.write(PrinterCommand.ESC_ALIGN_LEFT);
                    break;
                case 1:
                    //center align
                    mmOutputStream.write(PrinterCommand.ESC_ALIGN_CENTER);
                    break;
                case 2:
                    //right align
                    mmOutputStream.write(PrinterCommand.ESC_ALIGN_RIGHT);
                    break;
            }
            mmOutputStream.write(msg.getBytes());
            // 0x0A ends the line so the next write starts on a fresh one.
            mmOutputStream.write(0x0A);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * If Bluetooth is off, the enable request is started but the bonded list is read at once
     * without waiting for the result. The dialog opens even when that list is empty, and key is
     * handed on to shareData after a device is picked.
     */
    private void connectToPrinterForPrint(String key) {

        try {
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

            if (mBluetoothAdapter == null) {
                Toast.makeText(getActivity(), getActivity().getString(R.string.blu_Adp_not_ava), Toast.LENGTH_SHORT).show();
            } else {
                if (!mBluetoothAdapter.isEnabled()) {
                    Intent enableBluetooth = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enableBluetooth, 0);
                }
            }
            if (mBluetoothAdapter != null) {
                Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
                ArrayList<BluetoothDevice> pairedDevicesl = new ArrayList<BluetoothDevice>();
                if (pairedDevices.size() > 0) {
                    for (BluetoothDevice device : pairedDevices) {
                        pairedDevicesl.add(device);
                    }
                }
                showDialogForBluetooth(pairedDevicesl, key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Built on MainActivity.instance. The list adapter is set only when devices is non-empty, so
     * an empty list shows just the close button. With back and outside taps disabled, only the
     * close button or a device pick dismisses it.
     */
    private void showDialogForBluetooth(final ArrayList<BluetoothDevice> devices, final String key) {

        final Dialog dialog = new Dialog(MainActivity.instance);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.dialog_bluetooth_list);

        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        RecyclerView rvBluetoothList;
        LinearLayoutManager layoutManager;

        rvBluetoothList = (RecyclerView) dialog.findViewById(R.id.bluetooth_recycler_view);

        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);

        rvBluetoothList.setLayoutManager(layoutManager);

        if (devices.size() > 0) {
            RecyclerViewClickListener recyclerViewClickListener;
            recyclerViewClickListener = new RecyclerViewClickListener() {
                @Override
                public void onClick(View view, int position) {
                    switch (view.getId()) {
                        case R.id.ll_blueTooth:
                            Log.d("aa_ll_bluetoooth", "clicked= " + R.id.ll_blueTooth);
                            mmDevice = devices.get(position);
                            Boolean Result = false;
                            try {
                                // get() blocks the click handler's thread until doInBackground
                                // returns, so shareData runs only after the connect attempt has
                                // finished.
                                Result = new FragmentStandardOrder.ConnectSocketTask().execute().get();
                            } catch (InterruptedException | ExecutionException e) {
                                e.printStackTrace();
                            }
                            FragmentStandardOrder.this.shareData(key);
                            dialog.dismiss();
                            break;
                    }
                }
            };
            AdapterBluetoothList BluetoothListAdapter = new AdapterBluetoothList(getActivity(), devices, recyclerViewClickListener);
            rvBluetoothList.setAdapter(BluetoothListAdapter);
        }
        ImageView imgCancelButton = (ImageView) dialog.findViewById(R.id.btn_close);
        imgCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public class ConnectSocketTask extends AsyncTask<Void, Void, Boolean> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            Boolean success = false;
            try {
                // Serial Port Profile UUID
                UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
                mmSocket = mmDevice.createRfcommSocketToServiceRecord(uuid);
                // The reflective call on channel 1 replaces the socket built from the UUID; only
                // the channel-1 socket is used from here on.
                mmSocket = (BluetoothSocket) mmDevice.getClass().getMethod("createRfcommSocket", new Class[]{int.class}).invoke(mmDevice, 1);
                // Android advises stopping device discovery before connect, because a running
                // discovery slows the connection.
                mBluetoothAdapter.cancelDiscovery();
                Log.d("aa_mmSocket", "" + mmSocket);
                if (mmSocket.isConnected()) {
                    success = true;
                    mmSocket.connect();
                    mmInputStream = mmSocket.getInputStream();
                    mmOutputStream = mmSocket.getOutputStream();
                    Log.d("aa_mmSocket", "connected= " + mmSocket.isConnected());
                } else {
                    success = true;
                    mmSocket.connect();
                    mmInputStream = mmSocket.getInputStream();
                    mmOutputStream = mmSocket.getOutputStream();

                }
                Log.d("aa_OutputStream", "" + mmOutputStream);
                Log.d("aa_InputStream", "" + mmInputStream);
            } catch (Exception e) {
                success = false;
                e.printStackTrace();
                Log.d("aa_ExceptionValue", "" + e.getMessage());
            }
            return success;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            Log.d("result", "" + result);
        }
    }


    /**
     * Joins the non-empty parts with ", " in the order address, city, zip, state, country; e.g.
     * "", "Pune", "411001", "", "India" gives "Pune, 411001, India", and all-empty parts give "".
     */
    private String getFirmAddress(ExtraViewModel objExtraViewModel) {
        String address = "";
        String address1 = objExtraViewModel.getFirmDetail().getFirmAddress().trim();
        String firmCity = objExtraViewModel.getFirmDetail().getFirmCity().trim();
        String firmZipCode = objExtraViewModel.getFirmDetail().getFirmZipCode().trim();
        String firmState = objExtraViewModel.getFirmDetail().getFirmState().trim();
        String firmCountry = objExtraViewModel.getFirmDetail().getFirmCountry().trim();

        if (address1 != null && !address1.equals("")) {
            address = address1;
        }
        if (firmCity != null && !firmCity.equals("")) {
            if (address.trim().equals("")) {
                address = firmCity;
            } else {
                address = address + ", " + firmCity;
            }
        }

        if (firmZipCode != null && !firmZipCode.equals("")) {
            if (address.trim().equals("")) {
                address = firmZipCode;
            } else {
                address = address + ", " + firmZipCode;
            }
        }
        if (firmState != null && !firmState.equals("")) {
            if (address.trim().equals("")) {
                address = firmState;
            } else {
                address = address + ", " + firmState;
            }
        }
        if (firmCountry != null && !firmCountry.equals("")) {
            if (address.trim().equals("")) {
                address = firmCountry;
            } else {
                address = address + ", " + firmCountry;
            }
        }
        return address;
    }


    @Override
    public void onResume() {
        super.onResume();
        Log.d("FSO", "aa_onResume ");
        // Sent on every resume, so each return to this screen counts as a separate view.
        Analytics.getInstance().trackScreenView("Standard Order Form");
    }





}
