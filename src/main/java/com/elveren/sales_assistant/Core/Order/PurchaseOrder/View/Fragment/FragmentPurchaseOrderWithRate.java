package com.elveren.sales_assistant.Core.Order.PurchaseOrder.View.Fragment;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.elveren.sales_assistant.Core.Broker.Model.Entity.Broker;
import com.elveren.sales_assistant.Core.Broker.ViewModel.BrokerViewModel;
import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.Catalog.Category.ViewModel.CategoryViewModel;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity.Stock;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Extra.DataModel.FromDB.SupportLanguage;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.InApp.ViewModel.InAppViewModel;
import com.elveren.sales_assistant.Core.Order.PurchaseOrder.View.Adapter.PurchaseOrderWithRateAdapter;
import com.elveren.sales_assistant.Core.Order.PurchaseOrder.ViewModel.PurchaseViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment.RecyclerViewClickListener;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Setting.ViewModel.SettingViewModel;
import com.elveren.sales_assistant.Core.Util.Constants;
import com.elveren.sales_assistant.Core.Util.ConversionHelper;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.Core.Util.Helper;
import com.elveren.sales_assistant.Core.Vendor.Model.Entity.Vendor;
import com.elveren.sales_assistant.Core.Vendor.View.Fragment.VendorSearchableSpinner;
import com.elveren.sales_assistant.Core.Vendor.ViewModel.VendorViewModel;
import com.elveren.sales_assistant.R;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Hosts the purchase order form with rates. View clicks, the product row click and vendor spinner
 * selection all route back to this fragment through the interfaces it implements.
 */
public class FragmentPurchaseOrderWithRate extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, AdapterView.OnItemSelectedListener {

    /**
     * These view fields are static, so every instance shares them, and they point at the views of
     * the most recent onCreateView.
     */
    private static LinearLayout llDiliveryDate;
    private static LinearLayout llBtnHeader;
    private static View lineDivide;
    private static RelativeLayout buttonHeader;
    private static TextView tvQtyValue;
    private static TextView tvAmountValue;
    private BluetoothAdapter mBluetoothAdapter;
    public static BluetoothSocket mmSocket;
    public static BluetoothDevice mmDevice;
    public static TextView tvDD, tvOD, tvNoProduct;
    private TextView tvId_value;
    /**
     * Static and shared by all instances; it is false until some other code sets it.
     */
    public static Boolean mIsFromSo = false;
    public RelativeLayout rlProductListView, rlTouchLayout;
    View shadowView, rootView;
    SimpleDateFormat sdf;
    TextView tvFabSave, tvFabPrintSave;
    private int mDay, mYear, mMonth;
    private ConversionHelper objConversionHelper;
    private Helper mHelper;
    private DatabaseHandler objDatabaseHandler;
    private VendorViewModel objVendorViewModel;
    private BrokerViewModel objBrokerViewModel;
    private CategoryViewModel objCategoryViewModel;
    private ProductViewModel objProductViewModel;
    private SettingViewModel objSettingViewModel;
    private PurchaseOrderWithRateAdapter objPurchaseOrderWithRateAdapter;
    private FragmentHelper objFragmentHelper;
    private PurchaseViewModel objPurchaseViewModel;
    private ShoppingCart objShoppingCart;
    private ExtraViewModel objExtraViewModel;
    private InAppViewModel objInAppViewModel;
    private Menu menu;
    private Spinner spBroker, spCatogery;
    private VendorSearchableSpinner vendorSpinner;
    private ImageButton imgEdit;
    CoordinatorLayout clPurchaseWithRateMainView;
    private LinearLayout llDateView, llLinearLayout, lldeliveryDate;
    private LinearLayout llFabReset, llFabSave, llFabSaveOnly, llFabPrintSave, llFabPreview, llFabComment;
    private RecyclerView rvPurchaseRate;
    private Button btnSave, btnReset, btnPreview;
    FloatingActionButton fabReset, fabSave, fabSaveOnly, fabPrintSave, fabMain, fabPreview, fabComment;
    private String orderDate;
    private  String addressInitialize = "";
    private String brokerName = null;
    private String vendorName = null;
    private Integer brokerId;
    private Integer vendorId;
    private String vendorCity;
    private Long vendorContactNo;
    private ArrayList<Product> productList;
    public ArrayList<String> seriesList;
    public ArrayList<Integer> idList;
    private ArrayList<Stock> stockList;
    private String comment;
    private String purchaseOrderIdSeries;
    private SetGetConfig configurationData = null;
    private ArrayList<Vendor> vendors = new ArrayList<>();
    private ArrayList<Broker> brokers = new ArrayList<>();

    private Boolean isNewOrder = true;
    private String string;
    private String toast;
    String[] st1, st2, st3, st4;
    private String orderStockStatus;
    private SupportLanguage objSupportLanguage;
    private TextView tvName, tvRate, tvQty, tvNoteValue, tvNoteText;
    private LinearLayout llheaderDate, llComment, llLayoutName;
    private EditText etComment;
    private Bundle bundle;
    private Vendor vendor;
    private RelativeLayout rlProductNoteLayout;
    SwitchCompat scPurchaseTotalWeight, scPurchaseQty, scPurchaseVolume, scPurchaseUnit,
            scPurchaseRowAmount, scUOMSortOrder, scOrderId, scPurchaseTotalAmount, scSwitchCustomerCode,
            scProductBySortOrderForPurchase,scCommissionConfiguration;
    private String updateOrderdate,currencySymbol;
    private Boolean createPo = false;
    private ArrayAdapter<String> dataAdapter;
    private String isUpdate = "", deliveryDate = "", emailIntialize = "";
    private Integer orderId;
    private TextView tvSecondoryChoose, tvSelectDate, tvFabSaveOnly;
    private Animation fabOpen, fabClose, rotateForward, rotateBackward;
    Boolean isMainFabOn = false, isCommentVisible = false;
    public OutputStream mmOutputStream = null;
    public InputStream mmInputStream = null;
    private String fileNamePdf = "";
    private String fileNameExcel = "";

    Date strDate, strDate1 = null;
    /**
     * Only a tap on the product name area reacts, by toggling the fab menu; taps on any other view
     * id in a row are ignored.
     */
    RecyclerViewClickListener recyclerViewClickListener = new RecyclerViewClickListener() {
        @Override
        public void onClick(View view, int position) {
            switch (view.getId()) {
                case R.id.ll_product_name_view:
                    fabHideShowOnTouch();
                    break;
                default:
                    break;
            }
        }
    };

    public FragmentPurchaseOrderWithRate() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Everything below uses rootView, so it must be inflated first.
        rootView = inflater.inflate(R.layout.fragment_purchase_with_rate_form, container, false);
        // Relies on MainActivity.instance already being set, as the action bar is reached through
        // it.
        MainActivity.instance.getSupportActionBar().setDisplayShowCustomEnabled(false);
        MainActivity.instance.getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        MainActivity.instance.getSupportActionBar().setDisplayShowTitleEnabled(true);
        MainActivity.instance.getSupportActionBar().setTitle(R.string.purchase_with_rate);
        MainActivity.instance.getSupportActionBar().setTitle(R.string.purchase_with_rate);

        new FragmentHelper(getActivity()).replaceHamburgerIcon(getActivity());

        // Without this, the fragment does not receive options menu callbacks.
        setHasOptionsMenu(true);
        st1 = getActivity().getResources().getStringArray(R.array.STRINGS_ONE);
        st2 = getActivity().getResources().getStringArray(R.array.STRINGS_TWO);
        st3 = getActivity().getResources().getStringArray(R.array.STRINGS_THREE);
        st4 = getActivity().getResources().getStringArray(R.array.STRINGS_FOUR);

        mHelper = new Helper();
        // initVariable must run before initView, because initView writes into views it finds
        // (tvOD, spCatogery, the fab layouts).
        initVariable();
        initView();
        // Runs after initView, because objShoppingCart is only created there. It also runs after
        // setCurrentDate, so a saved order date replaces today's date.
        setDataFromSharedPreference();
        callTouchEvent();
        fabHideOnScroll();

        return rootView;
    }

    /**
     * Restores the draft form from the cart's stored order details. An empty string means nothing
     * was saved for that key, and the field keeps its default.
     */
    private void setDataFromSharedPreference() {
        if (!objShoppingCart.getOrderDetails("pur_order_form_vendor_name").equals("")) {
            Vendor vendor = new Vendor();
            vendor.setName(objShoppingCart.getOrderDetails("pur_order_form_vendor_name"));
            setVendorInSpinner(vendor);
        }

        if (!objShoppingCart.getOrderDetails("pur_order_form_comment").equals("")) {
            // Setting the text fires the comment watcher from initVariable, which writes the same
            // value back under the same key.
            etComment.setText(objShoppingCart.getOrderDetails("pur_order_form_comment"));
        }

        if (!objShoppingCart.getOrderDetails("pur_order_form_order_date").equals("")) {
            orderDate = objShoppingCart.getOrderDetails("pur_order_form_order_date");
            tvOD.setText(orderDate);
        }
        if (!objShoppingCart.getOrderDetails("pur_order_form_delivery_date").equals("")) {
            deliveryDate = objShoppingCart.getOrderDetails("pur_order_form_delivery_date");
            tvDD.setText(deliveryDate);
            // The delivery date row is only made visible when a saved delivery date exists.
            lldeliveryDate.setVisibility(View.VISIBLE);
        }
    }

    /**
     * hide fab on recyclerview scrolling.
     */
    private void fabHideOnScroll() {
        rvPurchaseRate.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rvFab, int dx, int dy) {
                super.onScrolled(rvFab, dx, dy);
                // A positive dy means the list scrolled down, so the main fab hides. Scrolling up
                // shows it again. The visibility checks stop hide and show from being called on
                // every scroll event.
                if (dy > 0 && fabMain.getVisibility() == View.VISIBLE) {
                    fabMain.hide();
                } else if (dy < 0 && fabMain.getVisibility() != View.VISIBLE) {
                    fabMain.show();
                }
            }

        });
    }

    /**
     * close the fab menu when the shadow view is clicked.
     */
    private void callTouchEvent() {

        shadowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is forced to true before setMainFab, whatever the menu's current state.
                isMainFabOn = true;
                setMainFab();
            }
        });
    }

    /**
     * find the widgets of the layout and load the fab animations.
     */
    private void initVariable() {
        spCatogery = (Spinner) rootView.findViewById(R.id.purchase_spinner);
        spBroker = (Spinner) rootView.findViewById(R.id.spinner_broker);
        vendorSpinner = (VendorSearchableSpinner) rootView.findViewById(R.id.spinner_vendor);
        // Vendor choices are delivered to this fragment's onItemSelected.
        vendorSpinner.setOnItemSelectedListener(this);


        tvNoteText = (TextView) rootView.findViewById(R.id.import_note_purchase);
        tvNoteValue = (TextView) rootView.findViewById(R.id.note_text_purchase);
        tvId_value = (TextView) rootView.findViewById(R.id.purchase_id_value);
        tvAmountValue = (TextView) rootView.findViewById(R.id.purchase_amount_text_value);
        tvQtyValue = (TextView) rootView.findViewById(R.id.qty_text_value);

        tvName = (TextView) rootView.findViewById(R.id.purchase_name);

        tvRate = (TextView) rootView.findViewById(R.id.purchase_rate);
        tvQty = (TextView) rootView.findViewById(R.id.purchase_qty);

        rvPurchaseRate = (RecyclerView) rootView.findViewById(R.id.purchase_rate_recycler_view);

        etComment = (EditText) rootView.findViewById(R.id.purchase_rate_comment);

        llheaderDate = (LinearLayout) rootView.findViewById(R.id.llHeader_date_value);
        llComment = (LinearLayout) rootView.findViewById(R.id.ll_comment);
        llLayoutName = (LinearLayout) rootView.findViewById(R.id.llheader_name_rate);
        lineDivide = rootView.findViewById(R.id.horz_line_divider);

        rlProductNoteLayout = (RelativeLayout) rootView.findViewById(R.id.import_note_layout_purchase);
        tvNoProduct = (TextView) rootView.findViewById(R.id.no_product_available);
        tvOD = (TextView) rootView.findViewById(R.id.tv_od);
        tvDD = (TextView) rootView.findViewById(R.id.tv_dd);
        imgEdit = (ImageButton) rootView.findViewById(R.id.img_edit);
        fabMain = (FloatingActionButton) rootView.findViewById(R.id.fab_1);
        fabSave = (FloatingActionButton) rootView.findViewById(R.id.fab_po_rate_order_submit);
        fabSaveOnly = (FloatingActionButton) rootView.findViewById(R.id.fab_po_rate_submit_only);
        fabPrintSave = (FloatingActionButton) rootView.findViewById(R.id.fab_print_save);
        fabReset = (FloatingActionButton) rootView.findViewById(R.id.fab_po_rate_order_Reset);
        fabPreview = (FloatingActionButton) rootView.findViewById(R.id.fab_po_rate_order_preview);
        fabComment = (FloatingActionButton) rootView.findViewById(R.id.fab_po_rate_order_comment);

        llFabReset = (LinearLayout) rootView.findViewById(R.id.ll_fab_reset);
        llFabSave = (LinearLayout) rootView.findViewById(R.id.ll_fab_save);
        llFabSaveOnly = (LinearLayout) rootView.findViewById(R.id.ll_fab_save_only);
        llFabPrintSave = (LinearLayout) rootView.findViewById(R.id.ll_fab_print_save);
        llFabPreview = (LinearLayout) rootView.findViewById(R.id.ll_fab_preview);
        llFabComment = (LinearLayout) rootView.findViewById(R.id.ll_fab_comment);

        tvFabSave = (TextView) rootView.findViewById(R.id.tv_fab_save);
        tvFabSaveOnly = (TextView) rootView.findViewById(R.id.tv_fab_save_only);
        tvFabPrintSave = (TextView) rootView.findViewById(R.id.tv_fab_print_save);
        shadowView = rootView.findViewById(R.id.shadowView);

        fabOpen = AnimationUtils.loadAnimation(MainActivity.instance, R.anim.fab_open_anim);
        fabClose = AnimationUtils.loadAnimation(MainActivity.instance, R.anim.fab_close_anim);
        rotateForward = AnimationUtils.loadAnimation(MainActivity.instance, R.anim.rotate_forward_anim);
        rotateBackward = AnimationUtils.loadAnimation(MainActivity.instance, R.anim.rotate_backward_anim);
        // llDiliveryDate and lldeliveryDate are bound to the same view id, ll_delivery_date_view.
        llDiliveryDate = (LinearLayout) rootView.findViewById(R.id.ll_delivery_date_view);
        llLinearLayout = (LinearLayout) rootView.findViewById(R.id.llheader);
        llDateView = (LinearLayout) rootView.findViewById(R.id.date_layout);

        clPurchaseWithRateMainView = (CoordinatorLayout) rootView.findViewById(R.id.cl_purchase_with_rate_main_view);
        rlProductListView = (RelativeLayout) rootView.findViewById(R.id.rl_product_list_view);
        rlTouchLayout = (RelativeLayout) rootView.findViewById(R.id.rl_touch_layout);
        lldeliveryDate = (LinearLayout) rootView.findViewById(R.id.ll_delivery_date_view);

        // Every edit to the comment is saved right away under "pur_order_form_comment", the key
        // setDataFromSharedPreference reads back. The watcher uses objShoppingCart, which is only
        // created later in initView, so it works only because no text change happens before that.
        etComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                objShoppingCart.addOrderDetails(s.toString(), "pur_order_form_comment");
            }
        });
    }

    /**
     * set all click listner on defined button
     */
    private void setClickListner() {
        imgEdit.setOnClickListener(this);
        fabMain.setOnClickListener(this);
        llFabReset.setOnClickListener(this);
        llFabSave.setOnClickListener(this);
        llFabSaveOnly.setOnClickListener(this);
        llFabPrintSave.setOnClickListener(this);
        llFabPreview.setOnClickListener(this);
        llFabComment.setOnClickListener(this);
        clPurchaseWithRateMainView.setOnClickListener(this);
        llLinearLayout.setOnClickListener(this);
        llDateView.setOnClickListener(this);
        rlProductListView.setOnClickListener(this);
        rlTouchLayout.setOnClickListener(this);
    }

    /**
     * create the view models, load the screen data and set the click listeners.
     */
    private void initView() {
        seriesList = new ArrayList<>();
        idList = new ArrayList<>();
        objDatabaseHandler = new DatabaseHandler(getActivity());
        objFragmentHelper = new FragmentHelper(getActivity());
        objPurchaseViewModel = new PurchaseViewModel(getActivity());
        objVendorViewModel = new VendorViewModel(getActivity());
        objBrokerViewModel = new BrokerViewModel(getActivity());
        objProductViewModel = new ProductViewModel(getActivity());
        objCategoryViewModel = new CategoryViewModel(getActivity());
        objConversionHelper = new ConversionHelper(getActivity());
        objSettingViewModel = new SettingViewModel(getActivity());
        objExtraViewModel = new ExtraViewModel(getActivity());
        configurationData = new SetGetConfig();
        // The value from objSettingViewModel.get() is the configuration the screen keeps.
        configurationData = objSettingViewModel.get();
        objShoppingCart = new ShoppingCart(getActivity());
        objSupportLanguage = new SupportLanguage(getActivity());
        clearCart();
        setCurrentDate();
        showProductList();
        showOrderId();
        bindVendorData();
        bindBrokerData();
        bindCatogeryData();

        setClickListner();
        // Selects index 1, the second category entry. It must come after bindCatogeryData has
        // attached the spinner's data.
        spCatogery.setSelection(1);
    }

    private void clearCart() {
        objShoppingCart.getTempCartItems().length();
    }

    /**
     * show current system date with specific date formate.
     */
    private void setCurrentDate() {
        try {
            final Calendar currentDate = Calendar.getInstance();
            Date todayDate = new Date();
            currentDate.setTime(todayDate);
            currentDate.set(Calendar.HOUR_OF_DAY, 11);
            // Only year, month and day are read here. Calendar.MONTH is zero-based, so in March
            // mMonth is 2, not 3.
            mYear = currentDate.get(Calendar.YEAR);
            mMonth = currentDate.get(Calendar.MONTH);
            mDay = currentDate.get(Calendar.DAY_OF_MONTH);
            Date date = new Date();
            // The displayed order date uses Constants.SHOW_DATE_FORMAT_RATE_PAYMENT and the
            // device's default locale.
            sdf = new SimpleDateFormat(Constants.SHOW_DATE_FORMAT_RATE_PAYMENT);
            sdf.format(date);
            orderDate = sdf.format(date);

            tvOD.setText(orderDate);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
