package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;
import android.app.SearchManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.widget.SearchView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.Cart.View.Fragment.FragmentCart;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.WishList;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity.Stock;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.Customer.View.Fragment.CustomerSearchableSpinner;
import com.elveren.sales_assistant.Core.Customer.ViewModel.CustomerViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter.ProductAdapter;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.ConversionHelper;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.Core.Util.Helper;
import com.elveren.sales_assistant.R;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

/**
 * <p>
 * This class is for showing UI for Sales Order form and implement all UI events
 * </p>
 */


public class FragmentStandardOrder extends Fragment implements View.OnClickListener, SearchView.OnQueryTextListener, SearchView.OnCloseListener, AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener {
    public View horzLine1;
    public ArrayList<Integer> idList;
    public ArrayList<String> seriesList;
    public View shadowView;
    public static View horzLine;
    public RelativeLayout rlTouchLayout;
    public CustomerSearchableSpinner nameSpinner;
    RecyclerView recyclerView;
    Button btnPreview;
    Button btnSubmit;
    EditText etOrderOfComment;
    RelativeLayout llImportNoteLayout;
    LinearLayout llFormLayout;
    ShoppingCart objShoppingCart;
    TextView tvDateValue;
    TextView tvOrderNoValue;
    TextView tvNoteTxt;
    TextView tvOrderNo;
    TextView tvNoteLayout;
    TextView tvCreateQuote;
    ImageButton imgCalender;
    static Button btnReset;
    CoordinatorLayout mainLayout;
    ImageButton ibShowWishlist;
    ImageButton ibClearProductList;
    ImageButton ibCustomerDetail;
    RelativeLayout rlCategorySpinnerLayout;
    RelativeLayout rlLayoutButton;
    RelativeLayout rlproductListView;
    ProductAdapter adapter;
    private LinearLayout llFabSaveOrder;
    LinearLayout llFabQuoteOrder;
    private LinearLayout llFabDraft;
    private LinearLayout llFabSave;
    private LinearLayout llFabPrintSave;
    private LinearLayout llFabPreview;
    private LinearLayout llFabCart;
    private LinearLayout llFabComment;


    public static LinearLayout llBtnLayout;
    private LinearLayout llComment;
    private LinearLayout llStdOrderView;
    private LinearLayout llCustIdName;
    private Spinner categorySpinner;
    private FloatingActionButton fabMain;
    private FloatingActionButton fabDraft;
    private FloatingActionButton fabSave;
    private FloatingActionButton fabprintSave;
    private FloatingActionButton fabPreview;
    private FloatingActionButton fabComment;
    private FloatingActionButton fabSaveOnly;
    private FloatingActionButton fabCart;
    TextView tvFabSave;
    private TextView tvFabSaveOnly;
    private TextView tvFabPrintSave;
    private TextView tvFabCart;
    private Animation fabOpen, fabClose, rotateForward, rotateBackward;
    private ConversionHelper objConversionHelper;
    private OrderViewModel objOrderViewModel;
    private CustomerViewModel objCustomerViewModel;
    private SearchView searchView;
    private SearchView advSearchView;
    private SetGetPartyName setGetPartyName;
    private Helper mHelper;
    private ExtraViewModel objExtraViewModel;
    private ProductViewModel objProductViewModel;
    private DatabaseHandler objDatabaseHandler;
    private ArrayList<Product> updatedList;
    private FragmentHelper objFragmentHelper;

    private SetGetConfig configurationData = null;
    private String string;
    private Bundle bundle;
    private ArrayList<Stock> stockList;
    private String comment;
    private String currencySymbol;
    private View rootView;
    public static LinearLayout llAmountLayout;

    private Order order;
    private ImageView ivOrderHistory;
    private int quoteId;
    private int mYear;
    private int mMonth;
    private int mDay;
    private String isUpdate = "";
    private Boolean isNewOrder = true;
    private Boolean isDraftOrder;
    private String orderIdSeries;
    private Integer orderIdNo;
    private Integer draftOrderIdNo;
    public static ArrayList<String> wishListName;
    private ArrayList<WishList> wishListArray;
    public static TextView tvAmountValue;
    public static TextView tvQtyValue;
    public static TextView tvNoProduct;
    public static ArrayList<String> wishlistNameArray;
    public static String orderDate;
    /**
     * Static, so these values outlive this fragment instance. showProductList() opens the product
     * dialog when any of shortName, productRate or productQty holds a value other than "" or
     * "null".
     */
    public static String productCode;
    public static String shortName = "";
    public static String productQty = "";
    public static String productRate = "";
    public static String deliveryDate="";

    /**
     * Static draft flag. It picks draftOrderIdNo over orderIdNo when loading products. The
     * instance field isDraftOrder decides instead whether the page is reset on load.
     */
    public static Boolean isDraft = false;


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
        horzLine = (View) rootView.findViewById(R.id.line2);
        horzLine1 = (View) rootView.findViewById(R.id.line);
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
        shadowView = (View) rootView.findViewById(R.id.shadowView);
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


}
