package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;

import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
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
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.ProductCommission;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity.Stock;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.Commission.ViewModel.CommissionViewModel;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.Customer.View.Fragment.CustomerSearchableSpinner;
import com.elveren.sales_assistant.Core.Customer.ViewModel.CustomerViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter.SalesOrderInventoryAdapter;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.ConversionHelper;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;
import java.util.ArrayList;

public class FragmentInventoryOrder extends Fragment implements SearchView.OnQueryTextListener, SearchView.OnCloseListener,
        View.OnClickListener, AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Static so other classes can set these values before the form is shown. They persist across
     * fragment instances until overwritten.
     */
    public static String shortName = "";
    public static String productCode;
    /**
     * Defaults to "" rather than null because showProductList calls equals on it without a null
     * check. The same applies to productRate.
     */
    public static String productQty = "";
    public static String productRate = "";
    public static TextView tvAmountValue;
    public static LinearLayout llDateLayout;
    public static TextView tvdd;
    public static TextView tvod;
    public static LinearLayout llDeliveryDateLayout;
    public static Boolean isDraft = false;
    public static TextView tvQtyValue;
    public static LinearLayout llAmountLayout;
    public static LinearLayout llBtnLayout;
    public static View horzLine;
    public static TextView tvNoProduct;
    public ImageView ivCustomerDetail,ivOrderHistory;
    public RelativeLayout rlTouchLayout;
    public View horzLine1;
    SalesOrderInventoryAdapter adapter;
    private View rootView;
    private CoordinatorLayout coordinatorLayout;
    private LinearLayout llCustIdName;
    private LinearLayout llComment;
    LinearLayout llFormLayout;
    private ConversionHelper objConversionHelper;
    private ShoppingCart objShoppingCart;
    private ExtraViewModel objExtraViewModel;
    private ProductViewModel objProductViewModel;
    private CommissionViewModel objCommissionViewModel;
    private CustomerViewModel objCustomerViewModel;
    private ArrayList<Product> updatedList;
    private ArrayList<Stock> stockList;
    private String isUpdate = "";
    EditText etOrderOfComment;
    private Button btnSubmit;
    private SearchView searchView;
    private CustomerSearchableSpinner nameSpinner;
    private String customerGroup;
    private RecyclerView recyclerView;
    private Button btnPreview, btnReset, btnDetail;
    private ImageButton imgEditDate;
    private Integer orderIdNo;
    private String orderIdSeries;
    private String string;
    RelativeLayout rlImportNoteLayout;
    TextView tvNoteLayout, tvNoteTxt;
    private Integer draftOrderIdNo;
    private String deliveryDate = "";
    private String currencySymbol;
    RelativeLayout rlLayoutButton;
    TextView tvOrderNo;
    FloatingActionButton fabSave, fabSaveOnly, fabPrintSave, fabReset, fabPreview, fabComment, fabDraft;
    FloatingActionButton fabMain;
    private LinearLayout llFabDraft, llFabSave, llFabSaveOnly, llFabPrintSave, llFabReset, llFabPreview, llFabComment;
    TextView tvFabSave, tvFabPrintSave, tvFabSaveOnly;
    private View shadowView;
    Animation fabOpen, fabClose, rotateForward, rotateBackward;
    /**
     * Stays null until loaded. showProductList reads getProductBySortOrder and getCommissionEnable
     * from it, so it must be set first.
     */
    private SetGetConfig configurationData = null;
    private Boolean isNewOrder = true;
    private String orderStockStatus;
    /**
     * Unboxed in showProductList, so it must be assigned before that method runs, or a
     * NullPointerException follows.
     */
    private Boolean isDraftOrder;
    FragmentHelper objFragmentHelper;
    private SetGetPartyName setGetPartyName;
    CoordinatorLayout mainLayout;
    private String orderDate;
    RelativeLayout rlProductListView;
    private String dateString;
    private String comment;
    Boolean isMainFabOn;
    RecyclerViewClickListener recyclerViewClickListener;

    /**
     * Loads the products for the order form and shows them in the list,
     * or shows the import layout when there are none.
     */
    private void showProductList() {
        // A draft order starts from an empty form: both carts, the dates and the update flag are
        // cleared, and the spinner goes back to its first entry before the order id is checked.
        // Only the non-draft path reads bundle data.
        if (!isDraftOrder) {
            getBundleData();
        } else {
            objShoppingCart.clearSalesCart();
            objShoppingCart.clearTempShoppingCart();
            deliveryDate = "";
            orderDate = "";
            isUpdate = "";
            isNewOrder = true;
            nameSpinner.setSelection(0);
            checkIsOrderIdExist();
        }

        // && binds tighter than ||, so the product dialog opens when any one of shortName,
        // productRate or productQty holds a value other than "" or "null". productRate and
        // productQty have .equals called on them directly, so they must never be null.
        if (shortName != null && !shortName.equals("null") && !shortName.equals("") || (!productRate.equals("null") && !productRate.equals("")
                || (!productQty.equals("null") && !productQty.equals("")))) {
            showDialogForProduct(productCode);
        }

        updatedList = new ArrayList<>();
        Pair<ArrayList<Product>, ArrayList<Stock>> collections = new Pair<>(updatedList, stockList);
        objProductViewModel.setFlag(isUpdate);
        // The static isDraft flag, not the instance field isDraftOrder, decides whether the draft
        // id or the normal order id goes to the view model.
        if (isDraft) {
            objProductViewModel.setOrderId(draftOrderIdNo);
        } else {
            objProductViewModel.setOrderId(orderIdNo);
        }
        objProductViewModel.setOrderSeries(orderIdSeries);
        objProductViewModel.setIsNewOrder(isNewOrder);
        objProductViewModel.setIsDraft(isDraft);
        collections = objProductViewModel.getCollections("from sales order forms", "",
                "Inventory Order Form", null, null, configurationData.getProductBySortOrder());

        updatedList = collections.first;
        stockList = collections.second;
        // An empty product list shows the import layout instead of the form.
        if (updatedList.size() > 0) {
            searchView.setVisibility(View.VISIBLE);
            llComment.setVisibility(View.VISIBLE);
            mainLayout.setVisibility(View.VISIBLE);
            setLayoutVisibility();

            // The selected spinner entry may not be a SetGetPartyName. An empty one is used
            // instead so the customer group lookup has an object to read; the group may then be
            // null.
            if (nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition()) instanceof SetGetPartyName) {
                setGetPartyName = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
            } else {
                setGetPartyName = new SetGetPartyName();
            }
            customerGroup = setGetPartyName.getCustomerGroupName();
            Log.d("customerGroup", "showProductList: " + customerGroup);
            // "update" marks an order opened for editing. Any other value, including "", takes the
            // new-form path below.
            if (isUpdate.equals("update")) {
                // The order id is checked again for new orders and for drafts being edited. A
                // saved non-draft order keeps its id.
                if (isNewOrder) {
                    checkIsOrderIdExist();
                }
                if (!isNewOrder && isDraft) {
                    checkIsOrderIdExist();
                }
                etOrderOfComment.setText(comment);
                setTotalAmount();
                llAmountLayout.setVisibility(View.VISIBLE);
                recyclerView.setHasFixedSize(true);
                // Commission values are attached to products only when commission is enabled in
                // the configuration.
                if (configurationData.getCommissionEnable()) {
                    updatedList = setProductLists(updatedList);
                }

                 // Only an existing order passes its stock status to the adapter. New orders pass
                 // null, as the new-form path also does.
                 if (isNewOrder) {
                    adapter = new SalesOrderInventoryAdapter(getContext(), updatedList, false, currencySymbol, null, recyclerViewClickListener);
                    adapter.customerSpinner = nameSpinner;
                } else {
                     adapter = new SalesOrderInventoryAdapter(getContext(), updatedList, false, currencySymbol, orderStockStatus, recyclerViewClickListener);
                     adapter.customerSpinner = nameSpinner;
                 }
                 recyclerView.setAdapter(adapter);
            } else {
                currencySymbol = objExtraViewModel.getActiveCurrency().getCurrencySymbol();
                orderDate = dateString;
                // The order date comes from the cart when one is stored; otherwise the current
                // date is used. The delivery date row is shown only when the cart already holds a
                // delivery date.
                if (!objShoppingCart.getOrderDetails("std_order_date").equals("")) {
                    orderDate = objShoppingCart.getOrderDetails("std_order_date");
                    tvod.setText(orderDate);
                } else {
                    setCurrentDate();
                }
                if (!objShoppingCart.getOrderDetails("std_order_delivery_date").equals("")) {
                    deliveryDate = objShoppingCart.getOrderDetails("std_order_delivery_date");
                    tvdd.setText(deliveryDate);
                    llDeliveryDateLayout.setVisibility(View.VISIBLE);
                }
                recyclerView.setHasFixedSize(true);
                // The temp cart is cleared before the adapter is built. The list is merged with
                // the saved cart items only when commission is enabled.
                objShoppingCart.clearTempShoppingCart();
                // Update the list with the items already in the cart

                if (configurationData.getCommissionEnable()) {
                    updatedList = objConversionHelper.updateListWithCartItems(updatedList);
                }
                adapter = new SalesOrderInventoryAdapter(getContext(), updatedList, false, currencySymbol, null, recyclerViewClickListener);
                adapter.customerSpinner = nameSpinner;
                recyclerView.setAdapter(adapter);
            }
        } else {
            showImportLayout("product");
        }
    }

    private AlertDialog showDialogForReset() {
        AlertDialog dialog = new AlertDialog.Builder(MainActivity.instance)
                .setMessage(MainActivity.instance.getString(R.string.reset_products))
                .setPositiveButton(MainActivity.instance.getString(R.string.yes),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                resetPage();
                                dialog.dismiss();
                            }
                        }
                )
                .setNegativeButton(MainActivity.instance.getString(R.string.dialog_cancel_text),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Cancel leaves the form as it is and only brings the main FAB
                                // back.
                                isMainFabOn = true;
                                setMainFab();
                            }
                        }
                )
                .create();
        // The dialog cannot be dismissed with Back or an outside tap, so one of the two buttons
        // always runs and the main FAB state is restored.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    private void resetPage() {
        objShoppingCart.clearSalesCart();
        objShoppingCart.clearTempShoppingCart();
        isMainFabOn = true;
        setMainFab();
        // Setting the text fires the TextWatcher, which writes "" back into the cart under
        // std_order_comment after the cart was cleared above.
        etOrderOfComment.setText("");
        nameSpinner.setSelection(0);
        // Navigates to the form again so the product list is rebuilt from the cleared cart.
        objFragmentHelper.navigateView("Inventory Order Form", null);
    }

    /**
     * Changes the given list in place and returns the same list. Products with a null or empty
     * code are skipped. When several commission rows come back, only the first is applied. The
     * per-product lookup runs only when getCount reports more than zero after setLimit(1).
     */
    private ArrayList<Product> setProductLists(ArrayList<Product> updatedList) {
        objCommissionViewModel.setLimit(1);
        if (objCommissionViewModel.getCount() > 0) {
            for (int i = 0; i < updatedList.size(); i++) {
                Product product = new Product();
                product = updatedList.get(i);
                if (product.getProductCode() != null && !product.getProductCode().equals("")) {
                    ArrayList<ProductCommission> productCommissionList = new ArrayList<>();
                    productCommissionList = objCommissionViewModel.getCommissionValue(product.getShortName(), product.getProductCode());
                    if (productCommissionList.size() > 0) {
                        updatedList.get(i).setProductComm(productCommissionList.get(0).getCommValue());
                        updatedList.get(i).setCommStatus(productCommissionList.get(0).getStatus());
                        updatedList.get(i).setCommType(productCommissionList.get(0).getCommType());
                    }
                }
            }
        }
        return updatedList;
    }

    private void setLayoutVisibility() {
        rlImportNoteLayout.setVisibility(View.GONE);
        nameSpinner.setVisibility(View.VISIBLE);
        tvNoteTxt.setVisibility(View.GONE);
        tvNoteLayout.setVisibility(View.GONE);
    }

    /**
     * Toggles the main FAB each time it is called: visible becomes hidden and hidden becomes
     * shown.
     */
    private void fabHideShowOnTouch() {
        if (fabMain.getVisibility() == View.VISIBLE) {
            fabMain.hide();
        } else {
            fabMain.show();
        }

    }

    private void initVariable() {
        llFormLayout = rootView.findViewById(R.id.form);
        llDeliveryDateLayout = rootView.findViewById(R.id.ll_delivery_date_view);
        llDateLayout = rootView.findViewById(R.id.ll_date_layout);
        searchView = rootView.findViewById(R.id.sales_search_product);
        recyclerView = rootView.findViewById(R.id.sales_card_recycler_view);
        btnSubmit = rootView.findViewById(R.id.sales_submit);
        llBtnLayout = rootView.findViewById(R.id.sales_btnLayout);
        nameSpinner = rootView.findViewById(R.id.nameSpinner_sales);
        btnPreview = rootView.findViewById(R.id.sales_preview);
        etOrderOfComment = rootView.findViewById(R.id.et_inventory_comment);
        rlImportNoteLayout = rootView.findViewById(R.id.sales_import_note_layout);
        tvNoteLayout = rootView.findViewById(R.id.sales_import_note);
        tvNoteTxt = rootView.findViewById(R.id.sales_note_text);
        btnReset = rootView.findViewById(R.id.sales_reset);
        btnDetail = rootView.findViewById(R.id.sales_detail_amount);
        llAmountLayout = rootView.findViewById(R.id.sales_amount_layout);
        tvAmountValue = rootView.findViewById(R.id.sales_amount_text_value);
        tvQtyValue = rootView.findViewById(R.id.sales_qty_text_value);
        horzLine = rootView.findViewById(R.id.sales_line2);
        horzLine1 = rootView.findViewById(R.id.line);
        rlLayoutButton = rootView.findViewById(R.id.sales_layout_btn);
        llComment = rootView.findViewById(R.id.ll_comment);
        tvOrderNo = rootView.findViewById(R.id.order_no);
        tvFabSaveOnly = rootView.findViewById(R.id.tv_fab_save_only);
        tvNoProduct = rootView.findViewById(R.id.no_product_available);
        tvod = rootView.findViewById(R.id.tv_od);
        tvdd = rootView.findViewById(R.id.tv_dd);
        imgEditDate = rootView.findViewById(R.id.img_calender);
        fabMain = rootView.findViewById(R.id.fab_1);
        fabSave = rootView.findViewById(R.id.std_order_submit);
        fabSaveOnly = rootView.findViewById(R.id.std_order_submit_only);
        fabPrintSave = rootView.findViewById(R.id.fab_print_save);
        fabReset = rootView.findViewById(R.id.invtry_order_reset);
        fabPreview = rootView.findViewById(R.id.std_order_preview);
        fabComment = rootView.findViewById(R.id.std_order_comment);
        fabDraft = rootView.findViewById(R.id.std_order_draft);
        llFabDraft = rootView.findViewById(R.id.ll_fab_draft);
        llFabSave = rootView.findViewById(R.id.ll_fab_save);
        llFabSaveOnly = rootView.findViewById(R.id.ll_fab_save_only);
        llFabPrintSave = rootView.findViewById(R.id.ll_fab_print_save);
        llFabReset = rootView.findViewById(R.id.ll_fab_reset);
        llFabPreview = rootView.findViewById(R.id.ll_fab_preview);
        llFabComment = rootView.findViewById(R.id.ll_fab_comment);
        tvFabSave = rootView.findViewById(R.id.tv_fab_save);
        tvFabPrintSave = rootView.findViewById(R.id.tv_fab_print_save);
        shadowView = rootView.findViewById(R.id.shadowView);
        fabOpen = AnimationUtils.loadAnimation(MainActivity.instance, R.anim.fab_open_anim);
        fabClose = AnimationUtils.loadAnimation(MainActivity.instance, R.anim.fab_close_anim);
        rotateForward = AnimationUtils.loadAnimation(MainActivity.instance, R.anim.rotate_forward_anim);
        rotateBackward = AnimationUtils.loadAnimation(MainActivity.instance, R.anim.rotate_backward_anim);
        setSearchView();
        nameSpinner.setOnItemSelectedListener(this);
        mainLayout = rootView.findViewById(R.id.cl_main_incventry_view);
        rlProductListView = rootView.findViewById(R.id.rl_product_list_view);
        rlTouchLayout = rootView.findViewById(R.id.rl_touch_layout);
        llCustIdName = rootView.findViewById(R.id.ll_cust_id_name);
        ivCustomerDetail = rootView.findViewById(R.id.customer_detail);
        ivOrderHistory = rootView.findViewById(R.id.iv_order_history);
        coordinatorLayout = rootView.findViewById(R.id.cl_main_incventry_view);
        // Each edit is copied into the cart under std_order_comment, so the cart always holds the
        // text currently in the box.
        etOrderOfComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                objShoppingCart.addOrderDetails(s.toString(), "std_order_comment");
            }
        });

    }

    private void setClickListner() {
        btnSubmit.setOnClickListener(this);
        btnPreview.setOnClickListener(this);
        btnReset.setOnClickListener(this);
        btnDetail.setOnClickListener(this);
        imgEditDate.setOnClickListener(this);
        llFabReset.setOnClickListener(this);
        fabMain.setOnClickListener(this);
        llFabSave.setOnClickListener(this);
        llFabSaveOnly.setOnClickListener(this);
        llFabPrintSave.setOnClickListener(this);
        llFabPreview.setOnClickListener(this);
        llFabComment.setOnClickListener(this);
        llFabDraft.setOnClickListener(this);
        mainLayout.setOnClickListener(this);
        llCustIdName.setOnClickListener(this);
        llDateLayout.setOnClickListener(this);
        rlTouchLayout.setOnClickListener(this);
        rlProductListView.setOnClickListener(this);
        ivCustomerDetail.setOnClickListener(this);
        ivOrderHistory.setOnClickListener(this);
    }

    /**
     * getActivity() must be non-null here, so this may only run while the fragment is attached.
     */
    private void setSearchView() {
        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        // Finds the framework's search plate by name. getIdentifier returns 0 when the name is
        // unknown, and findViewById then yields null, hence the check.
        int id = searchView.getContext()
                .getResources()
                .getIdentifier("android:id/search_plate", null, null);
        View searchPlate = searchView.findViewById(id);
        if (searchPlate != null) {
            // Fully transparent (alpha 0), which removes the plate's default underline background.
            searchPlate.setBackgroundColor(0x00000000);
        }
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        searchView.setIconifiedByDefault(false);
        searchView.setOnQueryTextListener(this);
        searchView.setOnCloseListener(this);
        // Keeps the search box from taking focus and opening the keyboard when the form is shown.
        searchView.setFocusable(false);
        searchView.clearFocus();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The scanner item is shown only when the customer view model reports a nonzero size.
        objCustomerViewModel.setLimit(1);
        if (objCustomerViewModel.getSize() == 0) {
            menu.findItem(R.id.scanner).setVisible(false);
        } else {
            menu.findItem(R.id.scanner).setVisible(true);
        }
        menu.findItem(R.id.help_guide).setVisible(true);
        menu.findItem(R.id.setting).setVisible(true);
        menu.findItem(R.id.save_print).setVisible(true);


        // Posted so it runs after the menu has been placed in the toolbar. Before that, or for
        // items moved to the overflow menu, findViewById returns null, which the checks allow for.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // Disable long-click handling on the toolbar menu items
                View v = MainActivity.instance.findViewById(R.id.scanner);
                if (v != null) {
                    v.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            // Returning false leaves the long click unconsumed.
                            return false;
                        }
                    });
                }
                v = MainActivity.instance.findViewById(R.id.help_guide);
                if (v != null) {
                    v.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            return false;
                        }
                    });
                }
                v = MainActivity.instance.findViewById(R.id.save_print);
                if (v != null) {
                    v.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            return false;
                        }
                    });
                }
            }
        });
    }

}
