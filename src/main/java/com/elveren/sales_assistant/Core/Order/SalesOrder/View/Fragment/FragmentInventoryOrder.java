package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity.Stock;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.Commission.ViewModel.CommissionViewModel;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetAddress;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.Customer.View.Fragment.CustomerSearchableSpinner;
import com.elveren.sales_assistant.Core.Customer.ViewModel.CustomerViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Extra.DataModel.FromDB.SupportLanguage;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Import_Export.View.Fragment.FragmentFailedEntries;
import com.elveren.sales_assistant.Core.InApp.ViewModel.InAppViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter.SalesOrderInventoryAdapter;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Setting.ViewModel.SettingViewModel;
import com.elveren.sales_assistant.Core.Util.Constants;
import com.elveren.sales_assistant.Core.Util.ConversionHelper;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.Core.Util.Helper;
import com.elveren.sales_assistant.R;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class FragmentInventoryOrder extends Fragment implements SearchView.OnQueryTextListener, SearchView.OnCloseListener,

        View.OnClickListener, AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener {

    RelativeLayout rlProductListView;
    public static LinearLayout llDateLayout;
    public static TextView tvod;
    RelativeLayout rlLayoutButton;
    LinearLayout llFormLayout;
    private CoordinatorLayout coordinatorLayout;
    public static TextView tvdd;
    public static LinearLayout llDeliveryDateLayout;
    private CustomerSearchableSpinner nameSpinner;
    private RecyclerView recyclerView;
    private View shadowView;
    TextView tvOrderNo;
    private ImageView ivMenu;
    private LinearLayout llCustIdName;
    CoordinatorLayout mainLayout;
    public RelativeLayout rlTouchLayout;
    private TextView tvProductName;
    private LinearLayout llComment;
    FloatingActionButton fabMain;
    private ArrayList<String> partyNameList;
    private SetGetPartyName setGetPartyName;
    public static BluetoothSocket mmSocket;
    public static BluetoothDevice mmDevice;
    private BluetoothAdapter mBluetoothAdapter;
    public  OutputStream mmOutputStream = null;
    public  InputStream mmInputStream = null;
    public ImageView ivCustomerDetail, ivOrderHistory;
    private ArrayList<SetGetPartyName> nameList;
    private SearchView searchView;
    public View horzLine1;
    private CustomerViewModel objCustomerViewModel;
    public static View horzLine;
    private View rootView;
    FragmentHelper objFragmentHelper;
    private SimpleDateFormat sdf;
    private String dateString = "";
    FloatingActionButton fabComment;
    TextView tvNoteLayout;
    RelativeLayout rlImportNoteLayout;
    EditText etQty;
    EditText etRate;
    EditText etOrderOfComment;
    RelativeLayout relativeLayout;
    private String toast;
    public static String productCode;
    public static String shortName = "";
    public static String productQty = "";
    public static String productRate = "";
    public static Boolean isDraft = false;
    public static TextView tvQtyValue, tvAmountValue, tvNoProduct;
    SalesOrderInventoryAdapter adapter;
    public static LinearLayout llAmountLayout;
    public static LinearLayout llBtnLayout;
    EditText tvDateValue;
    private ImageButton imgEditDate;
    private TextView tvSelectDate;
    FloatingActionButton fabPreview;
    FloatingActionButton fabReset;
    FloatingActionButton fabSaveOnly;
    FloatingActionButton fabSave;
    FloatingActionButton fabPrintSave;
    FloatingActionButton fabDraft;
    TextView tvNoteTxt;
    TextView tvFabSaveOnly;
    TextView tvFabSave;
    TextView tvFabPrintSave;
    SwitchCompat scAutoPopulateCode;
    private LinearLayout llFabPreview;
    private LinearLayout llFabReset;
    private LinearLayout llFabSave;
    private LinearLayout llFabSaveOnly;
    private LinearLayout llFabPrintSave;
    private LinearLayout llFabDraft;
    private LinearLayout llFabComment;
    SwitchCompat scCategorySwitch;
    SwitchCompat scRateSwitch;
    SwitchCompat scUOMSwithch;
    SwitchCompat scTotalAmountSwitch;
    SwitchCompat scTotalWeightSwitch;
    SwitchCompat scVolumeSwitch;
    SwitchCompat scIndivisualAmount;
    SwitchCompat scTotalQty;
    String[] st1, st2, st3, st4;
    SwitchCompat scProductBySortOrder;
    SwitchCompat scLoginConfiguration;
    SwitchCompat scSalesOrderId;
    private Button btnDetail;
    private Button btnSubmit;
    private Button btnReset;
    private Button btnPreview;
    private Button btnMinus;
    private Button btnPlus;
    Animation fabOpen;
    Animation fabClose;
    Animation rotateForward;
    Animation rotateBackward;
    int mYear;
    int mMonth;
    int mDay;

    private DatabaseHandler objDatabaseHandler;
    private Integer customerId;
    private String customerGroup;
    private String specialPrice;
    private ArrayList<Stock> stockList;
    private ArrayList<Product> updatedList;
    private ProductViewModel objProductViewModel;
    private SettingViewModel objSettingViewModel;
    private SetGetConfig configurationData = null;
    private ShoppingCart objShoppingCart;
    private Integer orderIdNo;
    private Boolean isNewOrder = true;
    private String orderIdSeries, isUpdate = "";
    private String orderDate, deliveryDate = "";
    private String orderStockStatus;
    private OrderViewModel objOrderViewModel;
    private String commType;
    private Boolean isDraftOrder = false;
    FragmentFailedEntries objFragmentFailedEntries;
    private String currencySymbol, emailIntialize = "", addressInitialize = "";
    private String string, shippingDetails = "", billingDetails = "";
    private ExtraViewModel objExtraViewModel;
    private InAppViewModel objInAppViewModel;
    private SupportLanguage objSupportLanguage;
    private ConversionHelper objConversionHelper;
    private String partyName, comment;
    private SetGetAddress billingAddress, shippingAddress;
    private String shippingAddresForNewOrder, billingAddresForNewOrder, shippingAddresForUpdateOrder, billingAddresForUpdateOrder;
    private CommissionViewModel objCommissionViewModel;
    RecyclerViewClickListener recyclerViewClickListener;
    private Bundle bundle;
    private Button dialogButton, dialogButtonCancel;
    private Date strDate;
    private Date strDate1 = null;
    private Order order;
    private Integer draftOrderIdNo;
    private Helper mHelper;
    private String barcodeValue;
    private String fileNamePdf = "";
    private String fileNameExcel = "";

    public FragmentInventoryOrder() {
        // The listener is built in the constructor so it exists before any view is created. Taps
        // on sales_main_view toggle the FAB menu.
        recyclerViewClickListener = new RecyclerViewClickListener() {
            @Override
            public void onClick(View v, int position) {
                switch (v.getId()) {
                    case R.id.sales_main_view:
                        fabHideShowOnTouch();
                        break;
                }
            }
        };
    }

    Boolean isMainFabOn = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters here. initObject creates the cart and helpers used by clearCart and
        // initViews. callTouchEvent and fabHideOnScroll attach listeners to shadowView and
        // recyclerView, so they run after initViews.
        rootView = inflater.inflate(R.layout.fragment_inventory_order_form, container, false);
        st1 = getActivity().getResources().getStringArray(R.array.STRINGS_ONE);
        st2 = getActivity().getResources().getStringArray(R.array.STRINGS_TWO);
        st3 = getActivity().getResources().getStringArray(R.array.STRINGS_THREE);
        st4 = getActivity().getResources().getStringArray(R.array.STRINGS_FOUR);
        // With ADJUST_PAN the window pans to keep the focused field visible instead of resizing
        // the form.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setHasOptionsMenu(true);

        setActionBar();
        initObject();
        clearCart();
        nameList = new ArrayList<>();
        partyNameList = new ArrayList<>();
        objCustomerViewModel = new CustomerViewModel(getActivity());
        initViews();
        callTouchEvent();
        fabHideOnScroll();
        return rootView;
    }


    private void setActionBar() {
        ActionBar actionBar = MainActivity.instance.getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(getString(R.string.sales_order_form));
    }

    private void fabHideOnScroll() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rvFab, int dx, int dy) {
                super.onScrolled(rvFab, dx, dy);
                // Scrolling down (dy > 0) hides the main FAB and scrolling up shows it again. The
                // visibility checks skip hide or show calls when the FAB is already in that state.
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
                // A tap on the shadow overlay sets the flag to true first and then calls
                // setMainFab.
                isMainFabOn = true;
                setMainFab();
            }
        });
    }

    private void clearCart() {
        objShoppingCart.getTempCartItems().length();
    }


    private void setCurrentDate() {
        final Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        // Only year, month and day are read from c. Moving the hour to 11 stays within the same
        // day, so those fields still hold today's date.
        c.set(Calendar.HOUR_OF_DAY, 11);
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        Date dateObj = new Date();
        sdf = new SimpleDateFormat(Constants.SHOW_DATE_FORMAT_RATE_PAYMENT);
        // The displayed date comes from a separate new Date() and the shared format constant, not
        // from c.
        this.dateString = sdf.format(dateObj);
        orderDate = dateString;
        tvod.setText(dateString);
    }

    private void getBundleData() {

        if (getArguments() != null) {

            bundle = getArguments();
            // Arguments without a "flag" key are ignored entirely. Only a bundle with no arguments
            // at all falls through to checking the order number.
            if (bundle.containsKey("flag")) {
                orderStockStatus = bundle.getString("order_stock_status");
                commType = bundle.getString("comm_type");
                isUpdate = bundle.getString("flag");
                orderIdSeries = bundle.getString("order_id_series");
                // Bundle.getInt returns 0 for a missing key, so an absent order number or customer
                // id becomes 0, not null.
                orderIdNo = bundle.getInt("order_id_no");
                // draftOrderIdNo is read only when the key is present and otherwise keeps its
                // earlier value.
                if (bundle.containsKey("draft_order_id_no"))
                    draftOrderIdNo = bundle.getInt("draft_order_id_no");
                comment = bundle.getString("note");
                etOrderOfComment.setText(comment);
                // The comment box is opened only when it is hidden, the passed note is non-empty
                // and the shadow overlay is not showing.
                if (etOrderOfComment.getVisibility() == View.GONE && !etOrderOfComment.getText().toString().equals("") && shadowView.getVisibility() == View.GONE) {
                    setEtCommentVisible();
                }
                currencySymbol = bundle.getString("currency_symbol");
                partyName = bundle.getString("order_party_name");
                customerId = bundle.getInt("customer_id");
                isNewOrder = bundle.getBoolean("isNewOrder");
                orderDate = bundle.getString("order_date");
                isDraft = bundle.getBoolean("isDraft");
                if (isDraft)
                    isDraftOrder = true;

                // New orders keep the layout's labels. An existing draft gets save labels and the
                // customer can still be changed. An existing saved order gets update labels and
                // the customer is locked.
                if (!isNewOrder) {
                    if (isDraft) {
                        btnSubmit.setText(getActivity().getString(R.string.save_rate));
                        tvFabSave.setText(getActivity().getString(R.string.save_more));
                        tvFabPrintSave.setText(getActivity().getString(R.string.print_and_save));
                        nameSpinner.setEnabled(true);
                    } else {
                        btnSubmit.setText(getActivity().getString(R.string.update));
                        tvFabSaveOnly.setText(getActivity().getString(R.string.Update));
                        tvFabSave.setText(getActivity().getString(R.string.update_more));
                        tvFabPrintSave.setText(getActivity().getString(R.string.print_and_update));
                        nameSpinner.setEnabled(false);
                    }
                }

                SetGetPartyName setGetPartyName = new SetGetPartyName();
                setGetPartyName.setPartyName(partyName);
                setGetPartyName.setId(customerId);

                // Stored dates are cut to date only just for the "update" flag on an existing
                // order. The delivery-date row appears only when a non-empty delivery date was
                // passed.
                if (isUpdate.equals("update") && !isNewOrder) {
                    orderDate = objFragmentHelper.getDateWithNoTime(orderDate);
                    tvod.setText(orderDate);
                    deliveryDate = bundle.getString("order_delivery_date");
                    if (deliveryDate != null && !deliveryDate.equals("")) {
                        deliveryDate = objFragmentHelper.getDateWithNoTime(deliveryDate);
                        tvdd.setText(deliveryDate);
                        llDeliveryDateLayout.setVisibility(View.VISIBLE);
                    }
                }
                nameSpinner.getCustomerSearchableSpinner(setGetPartyName);

                // If the passed customer could not be selected, the spinner still shows the hint
                // or a null name. It is then enabled again so a customer can be picked, even on an
                // order that was locked above.
                SetGetPartyName objSetGetPartyName = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
                if (objSetGetPartyName.getPartyName() == null || objSetGetPartyName.getPartyName()
                        .equals(getActivity().getString(R.string.hint_customer_spinner))) {
                    nameSpinner.setEnabled(true);
                }

                // set order id in id view
                tvOrderNo.setText("#" + orderIdSeries + orderIdNo);

            }
        } else {
            checkIsOrderIdExist();
        }
    }

    private void setEtCommentVisible() {
        etOrderOfComment.setVisibility(View.VISIBLE);
        etOrderOfComment.setPressed(true);
        etOrderOfComment.setActivated(true);
    }

    private void checkIsOrderIdExist() {
        // A blank or missing series becomes "", so the displayed number is then just "#" plus the
        // number.
        if (configurationData.getSalesOrderSeries() != null && !configurationData.getSalesOrderSeries().equals(""))
            orderIdSeries = configurationData.getSalesOrderSeries().trim();
        else
            orderIdSeries = "";


        // The settings number wins over the stored orders; otherwise the next number is the last
        // row's order number plus one, then its row id plus one, and 1 when neither is set. For
        // example, series "SO" and a last order number of 41 give "#SO42".
        if (configurationData.getSalesOrderNumber() != null && !configurationData.getSalesOrderNumber().equals("")) {
            orderIdNo = Integer.valueOf(configurationData.getSalesOrderNumber());
        } else {
            Order objOrder = objOrderViewModel.getLastRowId();
            if (objOrder.getOrderIdNo() != null && !objOrder.getOrderIdNo().equals("")) {
                orderIdNo = objOrder.getOrderIdNo();
                orderIdNo = orderIdNo + 1;
            } else if (objOrder.getId() != null && !objOrder.getId().equals("")) {
                orderIdNo = objOrder.getId();
                orderIdNo = orderIdNo + 1;
            } else {
                orderIdNo = 1;
            }
        }
        tvOrderNo.setText("#" + orderIdSeries + orderIdNo);
        Log.d("FSO", "aa_nxt_orderIdSeries " + orderIdSeries);
        Log.d("FSO", "aa_nxt_orderIdNo " + orderIdNo);
        // The number just shown may already belong to a saved order. When it does, the blocking
        // dialog below is shown before anything can be saved under that number.
        boolean b = objOrderViewModel.checkIsOrderExsist(orderIdSeries, orderIdNo);
        if (b)
            if (!isUpdate.equals("Update")) {
                final Dialog dialog = new Dialog(getContext());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_order_series);
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

                TextView tvText = dialog.findViewById(R.id.tv_text);
                String gotoText = getString(R.string.order_id_no) + " " + "#" + orderIdSeries + orderIdNo + " " + getString(R.string.is_already_exist) + "\n" + getString(R.string.goto_setting_change) + " " +
                        getString(R.string.sales_order_number);
                tvText.setText(gotoText);

                ImageButton ibCross = dialog.findViewById(R.id.ib_cross);
                Button btnGoToSetting = dialog.findViewById(R.id.btn_goto);

                ibCross.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().getSupportFragmentManager().popBackStack();
                        dialog.dismiss();
                    }
                });

                btnGoToSetting.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = null;
                        objFragmentHelper.navigateView("Setting", bundle);
                        dialog.dismiss();
                    }
                });
                // The dialog cannot be dismissed by Back or an outside tap. The only exits are the
                // cross, which pops this form off the back stack, and the button that opens
                // Setting to change the number.
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                dialog.show();
            }
    }

    private void initObject() {

        // isDraft is static, so its value outlives this fragment instance. It is reset on every
        // view creation so a previous draft edit cannot mark a fresh form as a draft.
        isDraft = false;
        stockList = new ArrayList<>();
        objOrderViewModel = new OrderViewModel(getActivity());
        objShoppingCart = new ShoppingCart(getActivity());
        objFragmentFailedEntries = new FragmentFailedEntries();
        objFragmentHelper = new FragmentHelper(getActivity());
        objFragmentHelper.replaceHamburgerIcon(getActivity());
        objDatabaseHandler = new DatabaseHandler(getActivity());
        objExtraViewModel = new ExtraViewModel(getActivity());
        objConversionHelper = new ConversionHelper(getActivity());
        objProductViewModel = new ProductViewModel(getActivity());
        objCommissionViewModel = new CommissionViewModel(getActivity());
        objSettingViewModel = new SettingViewModel(getActivity());
        configurationData = new SetGetConfig();
        configurationData = objFragmentHelper.getConfigDataFromDB();
        objSupportLanguage = new SupportLanguage(getActivity());
        updatedList = new ArrayList<>();
        mHelper = new Helper();

    }

    private void initViews() {
        initVariable();
        setClickListner();
        // setCurrentDate writes to tvod and runs after initVariable. Restoring from the cart below
        // runs after addPartyNameToDb, while the spinner still shows its initial selection.
        setCurrentDate();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        addPartyNameToDb();
        // restore the customer saved with the cart when the spinner still shows the hint
        if (!objShoppingCart.getOrderDetails("std_customer_name").equals("")) {
            SetGetPartyName setGetPartyName = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
            if (setGetPartyName.getPartyName().equalsIgnoreCase(getActivity().getString(R.string.hint_customer_spinner))) {
                SetGetPartyName objSetGetPartyName = new SetGetPartyName();
                objSetGetPartyName.setPartyName(objShoppingCart.getOrderDetails("std_customer_name"));
                nameSpinner.getCustomerSearchableSpinner(objSetGetPartyName);
                SetGetPartyName objSetGetPartyName1 = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
                // When the saved customer name matches no entry, the spinner stays on the hint and
                // is enabled for a manual choice.
                if (objSetGetPartyName1.getPartyName() == null || objSetGetPartyName1.getPartyName()
                        .equals(getActivity().getString(R.string.hint_customer_spinner))) {
                    nameSpinner.setEnabled(true);
                }
            }
        }
        // A saved comment replaces the field text only when it is non-empty. An empty one leaves
        // the field as it is.
        if (!objShoppingCart.getOrderDetails("std_order_comment").equals("")) {
            etOrderOfComment.setText(objShoppingCart.getOrderDetails("std_order_comment"));
        }

    }

}
