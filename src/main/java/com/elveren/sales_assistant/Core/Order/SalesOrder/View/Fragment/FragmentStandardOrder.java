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





}
