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
import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
import android.app.Dialog;
import android.os.Handler;
import android.util.Log;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.Window;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.elveren.sales_assistant.Core.Broker.View.Fragment.FragmentNewBroker;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Vendor.View.Fragment.FragmentNewVender;
import android.content.DialogInterface;
import androidx.appcompat.app.AlertDialog;
import com.elveren.sales_assistant.Core.Extra.Model.Entity.SetGetCurrency;
import com.elveren.sales_assistant.Core.Util.CustomAnimation;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.ss.util.CellRangeAddress;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import android.app.DatePickerDialog;
import android.widget.DatePicker;
import java.text.DecimalFormat;
import java.text.ParseException;
import android.content.ActivityNotFoundException;
import android.media.MediaScannerConnection;
import android.net.Uri;
import androidx.core.content.FileProvider;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity.StockMovement;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderItem;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.SetGetOrderProduct;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import java.io.FileInputStream;
import org.apache.poi.ss.usermodel.ClientAnchor;
import org.apache.poi.ss.usermodel.CreationHelper;
import org.apache.poi.ss.usermodel.Drawing;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.util.IOUtils;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.SetGetOrderAddress;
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
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import java.io.FileNotFoundException;
import com.itextpdf.text.BadElementException;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.CMYKColor;
import com.itextpdf.text.pdf.PdfPCell;
import com.elveren.sales_assistant.Core.Catalog.Product.Attributes.Model.Entity.ProductAdditionalAttribute;
import com.elveren.sales_assistant.Core.Setting.Model.SettingModel;
import android.view.WindowManager;
import androidx.fragment.app.FragmentActivity;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter.ProductDialogAdapter;
import androidx.appcompat.widget.AppCompatRadioButton;
import java.util.Set;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter.AdapterBluetoothList;
import com.elveren.sales_assistant.Core.Util.PrinterCommand;
import java.util.concurrent.ExecutionException;
import android.os.AsyncTask;
import java.util.UUID;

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
    private static LinearLayout llheaderDate;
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
    private LinearLayout llComment, llLayoutName;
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

    private void getBundleData() {
        try {
            if (getArguments() != null) {
                bundle = getArguments();
                // There are three cases. "createPo" takes lists of selected ids and series. "flag"
                // reloads a stored order from the fields passed in. Anything else, including no
                // arguments, starts a new order with the next free id. Any exception is printed,
                // and the rest of that branch is skipped.
                if (bundle.containsKey("createPo")) {
                    isNewOrder = bundle.getBoolean("isNewOrder");
                    isUpdate = bundle.getString("flag");
                    seriesList = bundle.getStringArrayList("seriesList");
                    idList = bundle.getIntegerArrayList("idList");
                    Log.d("selectOrderId" + idList, "" + seriesList);
                    createPo = bundle.getBoolean("createPo");
                    mIsFromSo = true;
                } else if (bundle.containsKey("flag")) {
                    mIsFromSo = true;
                    isNewOrder = bundle.getBoolean("isNewOrder");
                    isUpdate = bundle.getString("flag");
                    updateOrderdate = bundle.getString("order_date");
                    Log.d("aa_date", "" + updateOrderdate);
                    orderDate = objFragmentHelper.getDateWithNoTime(updateOrderdate);
                    tvOD.setText(orderDate);
                    Log.d("aa_orderDate", "" + orderDate);
                    vendorName = bundle.getString("vendor_name");
                    vendorId = bundle.getInt("vendor_id");
                    vendorCity = bundle.getString("vendor_city");
                    vendorContactNo = bundle.getLong("vendor_contact");
                    brokerName = bundle.getString("broker_name");
                    orderStockStatus = bundle.getString("order_stock_status");
                    Log.d("aa_purchaseOrderId", "" + purchaseOrderIdSeries);
                    purchaseOrderIdSeries = bundle.getString("purchase_order_id_series");
                    Log.d("aa_poIdSeries", "" + purchaseOrderIdSeries);
                    orderId = bundle.getInt("order_id");
                    comment = bundle.getString("note");
                    currencySymbol = bundle.getString("currency_symbol");
                    Vendor vendor = new Vendor();
                    vendor.setName(vendorName);
                    vendor.setId(vendorId);

                    vendorSpinner.getCustomerSearchableSpinner(vendor);
                    Vendor objVendor = (Vendor) vendorSpinner.getItemAtPosition(vendorSpinner.getSelectedItemPosition());
                    // The vendor stays selectable while nothing or the placeholder is selected. A
                    // named vendor is locked only for an existing order.
                    if (objVendor.getName() == null || objVendor.getName().equals(getActivity().getString(R.string.please_select_vendor))) {
                        vendorSpinner.setEnabled(true);
                    } else {
                        if (isNewOrder == false) {
                            vendorSpinner.setEnabled(false);
                        }
                    }
                    // For an existing order, the save buttons are relabelled as update actions and
                    // the stored dates are restored. New orders call setCurrentDate instead.
                    if (isNewOrder == false) {
                        tvFabSaveOnly.setText(getActivity().getString(R.string.Update));
                        tvFabSave.setText(getActivity().getString(R.string.update_more));
                        tvFabPrintSave.setText(getActivity().getString(R.string.print_and_update));
                        setOrderPlacedDate();
                    } else {
                        setCurrentDate();
                    }
                } else {
                    checkIsOrderExist();
                }
            } else {
                checkIsOrderExist();
                Log.d("aa_orderDate", "" + orderDate);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Applies the same selection and locking rule as the "flag" branch of getBundleData.
     */
    private void setVendorInSpinner(Vendor vendor) {
        vendorSpinner.getCustomerSearchableSpinner(vendor);
        Vendor objVendor = (Vendor) vendorSpinner.getItemAtPosition(vendorSpinner.getSelectedItemPosition());
        if (objVendor.getName() == null || objVendor.getName().equals(getActivity().getString(R.string.please_select_vendor))) {
            vendorSpinner.setEnabled(true);
        } else {
            if (isNewOrder == false) {
                vendorSpinner.setEnabled(false);
            }
        }
    }

    private void checkIsOrderExist() {
        configurationData = objSettingViewModel.get();
        // The series is trimmed, and a null or empty series becomes "". In that case the id label
        // is just "#" followed by the number.
        if (configurationData.getPurchaseOrderSeries() != null && !configurationData.getPurchaseOrderSeries().equals("")) {
            purchaseOrderIdSeries = configurationData.getPurchaseOrderSeries().trim();
        } else {
            purchaseOrderIdSeries = "";
        }
        // A purchase order number set in settings takes priority over the database. It must parse
        // as an int, or Integer.valueOf throws and the rest of this method is skipped. This branch
        // does not update tvId_value.
        if (configurationData.getPurchaseOrderNumber() != null && !configurationData.getPurchaseOrderNumber().equals("")) {
            orderId = Integer.valueOf(configurationData.getPurchaseOrderNumber());
        } else {
            // The next id is one past the last stored order. For example, a last orderId of 41
            // with series "PO-" gives 42, shown as "#PO-42". If the last row has no orderId, its
            // row id is used instead; if it has neither, numbering starts at 1.
            Order order = objPurchaseViewModel.getLastRowId();
            if (order.getOrderId() != null && !order.getOrderId().equals("")) {
                orderId = order.getOrderId() + 1;
                tvId_value.setText("#" + purchaseOrderIdSeries + orderId);
                etComment.setText(comment);
            } else if (order.getId() != null && !order.getId().equals("")) {
                orderId = order.getId() + 1;
                tvId_value.setText("#" + purchaseOrderIdSeries + orderId);
            } else {
                orderId = 1;
                tvId_value.setText("#" + purchaseOrderIdSeries + orderId);
            }

        }
        Log.d("FSO", "aa_nxt_orderIdSeries " + purchaseOrderIdSeries);
        Log.d("FSO", "aa_nxt_orderIdNoo " + orderId);
        // This check runs for every id source above, including a number typed in settings. If the
        // series and number already exist and isUpdate is not exactly "Update" (equals is
        // case-sensitive), a non-cancelable dialog is shown. isUpdate must be non-null whenever
        // the id already exists.
        boolean b = objPurchaseViewModel.checkIsPurchaseOrderExsist(purchaseOrderIdSeries, orderId);
        if (b == true) {
            if (isUpdate.equals("Update")) {
            } else {
                final Dialog dialog = new Dialog(getContext());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_purchase_series);
                dialog.getWindow().setLayout(MATCH_PARENT, WRAP_CONTENT);
                TextView tvText = (TextView) dialog.findViewById(R.id.tv_text);
                String gotoText = getString(R.string.order_id_no) + " #" + purchaseOrderIdSeries + orderId + " " + getString(R.string.is_already_exist) + "\n" + getString(R.string.goto_setting_change) + " " + getString(R.string.purchase_order_number_series);
                tvText.setText(gotoText);
                ImageButton ibCross = (ImageButton) dialog.findViewById(R.id.ib_cross);
                Button btnGoToSetting = (Button) dialog.findViewById(R.id.btn_goto);


                ibCross.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The cross closes the whole screen as well as the dialog, so the user
                        // cannot stay on an order id that already exists.
                        MainActivity.instance.getSupportFragmentManager().popBackStack();
                        dialog.dismiss();
                    }
                });

                btnGoToSetting.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        objFragmentHelper.navigateView("Setting", null);

                        dialog.dismiss();
                    }
                });

                // Neither back nor an outside touch closes this dialog, so only the two buttons
                // can close it.
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                dialog.show();
            }
        }
    }

    private void setOrderPlacedDate() {
        String date = objFragmentHelper.getDateWithNoTime(updateOrderdate);
        // If the stored date is empty or cannot be parsed, orderDate keeps its earlier value.
        if (date != null && !date.equals("")) {
            orderDate = date;
        }
        // bundle must be non-null here. This method is called only from the "flag" branch of
        // getBundleData, after bundle has been assigned.
        deliveryDate = bundle.getString("delivery_date");
        // The delivery date row is shown only when the bundle carries a delivery date.
        if (deliveryDate != null && !deliveryDate.equals("")) {
            deliveryDate = objFragmentHelper.getDateWithNoTime(deliveryDate);
            tvDD.setText(deliveryDate);
            llDiliveryDate.setVisibility(View.VISIBLE);
        }
        try {
            Date dateView = objFragmentHelper.getDateFromStringDate(date);
            Calendar cal = Calendar.getInstance();
            cal.setTime(dateView);
            // Setting the hour does not change the year, month and day read next. mMonth is
            // zero-based, as Calendar.MONTH is. If parsing fails, mYear, mMonth and mDay keep
            // their previous values.
            cal.set(Calendar.HOUR_OF_DAY, 11);
            mYear = cal.get(Calendar.YEAR);
            mMonth = cal.get(Calendar.MONTH);
            mDay = cal.get(Calendar.DAY_OF_MONTH);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showProductList() {
        try {
            Boolean isUpdateAble = false;
            // Because mIsFromSo is static, its value carries across instances. Both bundle
            // branches set it true. The next call then takes the else branch once, clears the flag
            // and computes a fresh order id instead of reading the same arguments again.
            if (!mIsFromSo) {
                getBundleData();
            } else {
                mIsFromSo = false;
                checkIsOrderExist();
            }

            // The pair built from the current fields is replaced at once; only the result of
            // getCollections is used.
            Pair<ArrayList<Product>, ArrayList<Stock>> lists = new Pair<>(productList, stockList);
            lists = objProductViewModel.getCollections("from other pages", "", "Purchase Order (Without Rate)", null, null, configurationData.getProductBySortOrderForPurchase());
            productList = lists.first;
            stockList = lists.second;
            // An empty product list shows the import note instead of the list.
            if (productList.size() > 0) {
                lineDivide.setVisibility(View.VISIBLE);
                llLinearLayout.setVisibility(View.VISIBLE);
                llLayoutName.setVisibility(View.VISIBLE);
                tvNoteText.setVisibility(View.GONE);
                tvNoteValue.setVisibility(View.GONE);
                setLayoutVisibility();
                ArrayList<Product> updateList = lists.first;
                // The update path runs only when isUpdate is lowercase "update" and createPo is
                // false.
                if (isUpdate.equals("update") && !createPo) {
                    // The default-rate setting selects which helper maps the stored order, found
                    // by series and id, onto the product list. isUpdateAble is always false here.
                    if (configurationData.getDefaultRate()) {
                        updateList = objConversionHelper.setSelectedProductsForPurchaseCopyOrder(updateList, purchaseOrderIdSeries, orderId, isNewOrder, isUpdateAble);
                    } else {
                        updateList = objConversionHelper.getUpdateListForPurchaseOrder(updateList, purchaseOrderIdSeries, orderId, isNewOrder, isUpdateAble);
                    }
                    etComment.setText(comment);
                    // The comment box is revealed only when it is hidden, the saved note is
                    // non-empty and shadowView is hidden.
                    if (etComment.getVisibility() == View.GONE && !etComment.getText().toString().equals("") && shadowView.getVisibility() == View.GONE) {
                        setEtCommentVisible();
                    }
                    setTotalAmount();
                    rvPurchaseRate.setHasFixedSize(true);
                    callAdapter(updateList, false);
                    llheaderDate.setVisibility(View.VISIBLE);
                } else {
                    currencySymbol = objExtraViewModel.getActiveCurrency().getCurrencySymbol();
                    Log.d("currencySymbol", "" + currencySymbol);
                    Log.d("orderDate1", "" + orderDate);
                    // canScrollVertically always returns true, whatever the content size.
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
                        @Override
                        public boolean canScrollVertically() {
                            return true;
                        }

                    };
                    layoutManager.setAutoMeasureEnabled(true);
                    rvPurchaseRate.setHasFixedSize(true);
                    rvPurchaseRate.setLayoutManager(layoutManager);
                    // Passes true on this path and false on the update path above.
                    callAdapter(updateList, true);
                }
            } else {
                showImportLayout("product");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setEtCommentVisible() {
        etComment.setVisibility(View.VISIBLE);
        etComment.setPressed(true);
        etComment.setActivated(true);
    }

    private void setLayoutVisibility() {
        rlProductNoteLayout.setVisibility(View.GONE);
        llLinearLayout.setVisibility(View.VISIBLE);
        llLayoutName.setVisibility(View.VISIBLE);
        tvNoteValue.setVisibility(View.GONE);
        tvNoteText.setVisibility(View.GONE);
        fabMain.setVisibility(View.VISIBLE);
    }

    private void showImportLayout(String isProduct) {
        fabMain.setVisibility(View.VISIBLE);
        rlProductNoteLayout.setVisibility(View.VISIBLE);
        llLinearLayout.setVisibility(View.VISIBLE);
        llLayoutName.setVisibility(View.VISIBLE);
        llComment.setVisibility(View.VISIBLE);
        tvNoteValue.setVisibility(View.VISIBLE);
        tvNoteText.setVisibility(View.VISIBLE);
        // Any value other than "product" shows the party-name note.
        if (isProduct.equals("product")) {
            tvNoteValue.setText(getResources().getString(R.string.note));
        } else {
            tvNoteValue.setText(getResources().getString(R.string.note_party_name));
        }
    }

    private void showOrderId() {
        // An existing order shows its stored id unchanged. Otherwise a null id falls back to 1,
        // for example "#PO-1".
        if (isUpdate.equals("update") && !isNewOrder) {
            tvId_value.setText("#" + purchaseOrderIdSeries + orderId);
        } else {
            if (orderId != null) {
                tvId_value.setText("#" + purchaseOrderIdSeries + orderId);
            } else {
                tvId_value.setText("#" + purchaseOrderIdSeries + "1");
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.findItem(R.id.search).setVisible(true);
        menu.findItem(R.id.scanner).setVisible(true);
        menu.findItem(R.id.setting).setVisible(true);
        this.menu = menu;
        // Posted to this thread's looper, so the lookups run after this callback returns and the
        // toolbar has views for the items.
        final Handler mHandler = new Handler();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                View menuItemView;
                menuItemView = MainActivity.instance.findViewById(R.id.search);
                if (menuItemView != null) {
                    // Returning false leaves the long press unconsumed, so the view's default
                    // long-click handling still runs.
                    menuItemView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            return false;
                        }
                    });
                }
                menuItemView = MainActivity.instance.findViewById(R.id.scanner);
                if (menuItemView != null) {
                    menuItemView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            return false;
                        }
                    });
                }
                menuItemView = MainActivity.instance.findViewById(R.id.save_print);
                if (menuItemView != null) {
                    menuItemView.setOnLongClickListener(new View.OnLongClickListener() {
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
            case R.id.scanner:
                barcodeScanner();
                break;
            case R.id.search:
                showEditTextOnToolbar();
                break;
            case R.id.setting:
                showDialogForSetting();
        }
        // Reports every item as handled, including ids not matched by the switch.
        return true;
    }

    private void showDialogForSetting() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_purchase_order_setting);
        dialog.getWindow().setLayout(MATCH_PARENT, WRAP_CONTENT);
        Button btnDone = (Button) dialog.findViewById(R.id.btn_done);
        scOrderId = (SwitchCompat) dialog.findViewById(R.id.Switch_order_id);
        scProductBySortOrderForPurchase = (SwitchCompat) dialog.findViewById(R.id.switch_sort_order_for_purchase);
        scPurchaseQty = (SwitchCompat) dialog.findViewById(R.id.Switch_purchase_quantity);
        scPurchaseUnit = (SwitchCompat) dialog.findViewById(R.id.Switch_purchase_unit_of_measurement);
        scPurchaseVolume = (SwitchCompat) dialog.findViewById(R.id.Switch_purchase_total_volume);
        scPurchaseRowAmount = (SwitchCompat) dialog.findViewById(R.id.Switch_purchase_row_amount);
        scPurchaseTotalWeight = (SwitchCompat) dialog.findViewById(R.id.Switch_purchase_total_weight);
        scPurchaseTotalAmount = (SwitchCompat) dialog.findViewById(R.id.Switch_purchase_total_amount);
        tvSecondoryChoose = (TextView) dialog.findViewById(R.id.secondary_choose);
        tvSecondoryChoose.setVisibility(View.GONE);
        // The switches are set from the stored configuration before applyCheckListner attaches
        // this fragment as their listener. That way these initial setChecked calls do not reach
        // onCheckedChanged. Swapping the two calls would fire the listener once per switch as the
        // dialog opens.
        setPurchaseOrderMessageConfiguration();
        applyCheckListner();


        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-reads the stored configuration instead of keeping the copy loaded when the
                // dialog opened. tvSecondoryChoose is made visible again just before the dialog
                // closes.
                configurationData = objSettingViewModel.get();
                tvSecondoryChoose.setVisibility(View.VISIBLE);
                dialog.dismiss();

            }
        });

        // The dialog cannot be cancelled, so Done is the only way out and the reload above always
        // runs.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void applyCheckListner() {
        scOrderId.setOnCheckedChangeListener(this);
        scProductBySortOrderForPurchase.setOnCheckedChangeListener(this);
        scPurchaseQty.setOnCheckedChangeListener(this);
        scPurchaseUnit.setOnCheckedChangeListener(this);
        scPurchaseVolume.setOnCheckedChangeListener(this);
        scPurchaseRowAmount.setOnCheckedChangeListener(this);
        scPurchaseTotalWeight.setOnCheckedChangeListener(this);
        scPurchaseTotalAmount.setOnCheckedChangeListener(this);

    }

    private void setPurchaseOrderMessageConfiguration() {
        configurationData = objSettingViewModel.get();
        // If any getter throws, for example when unboxing a null flag, the remaining switches keep
        // their layout default.
        try {
            if (configurationData.getPurchaseTotalQtyVisible()) {
                scPurchaseQty.setChecked(true);
            } else {
                scPurchaseQty.setChecked(false);
            }

            if (configurationData.getPurchaseVolumeVisible()) {
                scPurchaseVolume.setChecked(true);
            } else {
                scPurchaseVolume.setChecked(false);
            }
            if (configurationData.getIsOrderIdVisible()) {
                scOrderId.setChecked(true);
            } else {
                scOrderId.setChecked(false);
            }
            if (configurationData.getProductBySortOrderForPurchase()) {
                scProductBySortOrderForPurchase.setChecked(true);
            } else {
                scProductBySortOrderForPurchase.setChecked(false);
            }

            if (configurationData.getPurchaseUOMVisible()) {
                scPurchaseUnit.setChecked(true);
            } else {
                scPurchaseUnit.setChecked(false);
            }
            if (configurationData.getPurchaseRowAmount()) {
                scPurchaseRowAmount.setChecked(true);
            } else {
                scPurchaseRowAmount.setChecked(false);
            }
            if (configurationData.getPurchaseTotalAmount()) {
                scPurchaseTotalAmount.setChecked(true);
            } else {
                scPurchaseTotalAmount.setChecked(false);
            }
            if (configurationData.getPurchaseTotalWeight()) {
                scPurchaseTotalWeight.setChecked(true);
            } else {
                scPurchaseTotalWeight.setChecked(false);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showEditTextOnToolbar() {
        // menu must already be set. The other toolbar items are hidden while the search field is
        // shown, and the cancel button restores them.
        this.menu.findItem(R.id.search).setVisible(false);
        this.menu.findItem(R.id.scanner).setVisible(false);
        this.menu.findItem(R.id.setting).setVisible(false);
        final ActionBar actionBar = MainActivity.instance.getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setCustomView(R.layout.search_layout);
        final EditText etSearch = actionBar.getCustomView().findViewById(R.id.edtSearch);
        LinearLayout llsearchLayout = actionBar.getCustomView().findViewById(R.id.searchlayout);
        final ImageView imgCancel = actionBar.getCustomView().findViewById(R.id.cancelbtn);
        imgCancel.setVisibility(View.VISIBLE);
        DisplayMetrics objDisplayMetrics = new DisplayMetrics();
        MainActivity.instance.getWindowManager().getDefaultDisplay().getMetrics(objDisplayMetrics);
        int windowWidth = objDisplayMetrics.widthPixels;
        Log.d("windowWidth", "" + windowWidth);
        // 333/444 is three quarters of the screen width. The multiplication runs before the
        // integer division, e.g. 1080 px gives 1080 * 333 / 444 = 810 px. The edit text is 75 px
        // narrower, here 735 px.
        Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(windowWidth * 333 / 444, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(windowWidth * 333 / 444 - 75, LinearLayout.LayoutParams.WRAP_CONTENT);
        etSearch.setLayoutParams(linearLayoutParams);
        llsearchLayout.setLayoutParams(layoutParams);
        Log.d("Width", "" + layoutParams.width);
        etSearch.requestFocus();
        etSearch.setHint(MainActivity.instance.getString(R.string.search_product));
        InputMethodManager imm = (InputMethodManager) MainActivity.instance.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY);
        etSearch.setCursorVisible(true);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Log.d("beforeTextChanged", "" + charSequence.toString());
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Log.d("onTextChanged", "" + charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {
                Log.d("afterTextChanged", "" + editable.toString());
                // The adapter exists only after a category has been chosen, so typing before that
                // filters nothing.
                filterProducts(editable.toString());
            }
        });
        imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionBar.setDisplayShowCustomEnabled(false);
                actionBar.setDisplayShowTitleEnabled(true);
                imgCancel.setVisibility(View.GONE);
                menu.findItem(R.id.search).setVisible(true);
                menu.findItem(R.id.scanner).setVisible(true);
                menu.findItem(R.id.setting).setVisible(true);
                etSearch.setVisibility(View.GONE);
                // setText("") also fires afterTextChanged with an empty string, so the filter runs
                // with "" twice.
                etSearch.setText("");
                filterProducts("");
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) MainActivity.instance.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(textView.getWindowToken(), 0);
                }
                // Returning false lets the default handling of the editor action continue after
                // the keyboard is hidden.
                return false;
            }
        });
    }
    private void barcodeScanner() {
        Analytics.getInstance().trackEvent("Purchase Order", "Barcode Scan", "Purchase Order (With Rate)", 1L);
        // forSupportFragment routes the scan result back to this fragment's onActivityResult.
        IntentIntegrator.forSupportFragment(this).initiateScan();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseActivityResult returns null for results that are not from the scanner, so those are
        // ignored.
        IntentResult intentResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        ProductViewModel productViewModel = new ProductViewModel(getActivity());
        if (intentResult != null) {
            // Null contents means the scan was cancelled.
            if (intentResult.getContents() == null) {
                toast = "Cancelled from fragment";
            } else {
                // If QRCode has data
                toast = " " + intentResult.getContents();
                String productCode = productViewModel.getCodeOfBarcode(intentResult.getContents());
                Log.d("productCode", "" + productCode);
                // An empty code means the scanned barcode is not linked to any product.
                if (productCode.equals("")) {
                    Toast.makeText(getActivity(), R.string.product_code_not_exist_barcode_scanner, Toast.LENGTH_LONG).show();
                } else {
                    updateListByBarcode(productCode);
                    displayToast();
                }
            }
        }
    }
    // This method is called when get data from barcode scanner.
    private void displayToast() {
        // toast is cleared after showing so the same message is not shown twice.
        if (getActivity() != null && toast != null) {
            Toast.makeText(getActivity(), toast, Toast.LENGTH_LONG).show();
            toast = null;
        }
    }
    private void bindVendorData() {
        ArrayList<String> list = new ArrayList<>();
        vendors = objVendorViewModel.getCollection();
        // The prompt and "add new vendor" entries take positions 0 and 1, ahead of the vendor
        // names.
        list.add(0, getActivity().getString(R.string.please_select_vendor));
        list.add(1, getActivity().getString(R.string.add_new_vendor));
        if (vendors.size() > 0) {
            for (int count = 0; count < vendors.size(); count++) {
                list.add(vendors.get(count).getName());
            }
        }
    }
    /**
     * Positions 0 and 1 are always the prompt and the "add new" entry, with broker names after
     * them. The selection listener and the "back" case rely on this order.
     */
    private void bindBrokerData() {
        ArrayList<String> brokerList = new ArrayList<>();
        brokers = objBrokerViewModel.get();
        brokerList.add(0, getActivity().getString(R.string.please_select_broker_name));
        brokerList.add(1, getActivity().getString(R.string.add_new_broker));
        if (brokers.size() > 0) {
            for (int count = 0; count < brokers.size(); count++) {
                brokerList.add(brokers.get(count).getBrokerName());
            }
        }
        setBrokerSpinner(brokerList);
    }

    private void setBrokerSpinner(ArrayList<String> brokerList) {
        spBroker.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String item = adapterView.getItemAtPosition(i).toString();
                // Brokers are matched by name and the first match wins. The prompt and "add new"
                // entries match nothing, so brokerId keeps its previous value.
                for (int count = 0; count < brokers.size(); count++) {
                    if (brokers.get(count).getBrokerName().equals(item)) {
                        brokerId = brokers.get(count).getBrokerId();
                        break;
                    }
                }
                // FragmentNewBroker.sBrokerName is a static handshake with the add-broker screen.
                // A real name means a broker was just added, so it is selected; "back" means the
                // user returned without adding, so the prompt at position 0 is selected; anything
                // else opens the add-broker form. Every branch resets it to "" so the next pick of
                // "add new" opens the form again.
                if (item.equals(getActivity().getString(R.string.add_new_broker))) {
                    if (FragmentNewBroker.sBrokerName != null && !FragmentNewBroker.sBrokerName.equals("") && !FragmentNewBroker.sBrokerName.equals("back")) {
                        int positionValue = dataAdapter.getPosition(FragmentNewBroker.sBrokerName);
                        spBroker.setSelection(positionValue);
                        FragmentNewBroker.sBrokerName = "";
                    } else if (FragmentNewBroker.sBrokerName.equals("back")) {
                        spBroker.setSelection(0);
                        FragmentNewBroker.sBrokerName = "";
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("fromView", "fromPurOrderForm");
                        // The purchase cart is saved before navigating so the rows entered so far
                        // can be restored when this screen is rebuilt.
                        objConversionHelper.setPurchaseShoppingCart();
                        FragmentNewBroker.sBrokerName = "";
                        objFragmentHelper.navigateView("Add New Broker", bundle);
                    }
                } else if (!item.equals(getActivity().getString(R.string.please_select_broker_name))) {
                    // The chosen broker name is kept in the cart under this key so it survives
                    // navigation; it is read back when the spinner is rebuilt.
                    objShoppingCart.addOrderDetails(item, "pur_order_form_broker_name");
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        dataAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, brokerList);
        dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spBroker.setAdapter(dataAdapter);
        // isUpdate must be non-null here. For an existing order whose saved broker is found, the
        // spinner is locked. getPosition returns -1 when the name is not in the list.
        if (isUpdate.equals("update") && brokerName != null && !brokerName.equals("")) {
            int position = dataAdapter.getPosition(brokerName);
            spBroker.setSelection(position);
            if (!isNewOrder && position != -1) {
                spBroker.setEnabled(false);
            } else {
                spBroker.setEnabled(true);
            }
        } else {
            // Outside update mode, the broker previously stored in the cart is selected again, if
            // there is one.
            if (!objShoppingCart.getOrderDetails("pur_order_form_broker_name").equals("")) {
                int position = dataAdapter.getPosition(objShoppingCart.getOrderDetails("pur_order_form_broker_name"));
                spBroker.setSelection(position);
            }
            spBroker.setEnabled(true);
        }
    }
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        if (vendorSpinner != null && vendorSpinner.getItemAtPosition(vendorSpinner.getSelectedItemPosition()) instanceof Vendor) {
            Vendor vendor = (Vendor) vendorSpinner.getItemAtPosition(vendorSpinner.getSelectedItemPosition());
            if (vendor.getName().equals(getActivity().getString(R.string.add_new_vendor))) {
                onAddNewVendor();
            } else if (!vendor.getName().equals(getActivity().getString(R.string.please_select_vendor))) {
                objShoppingCart.addOrderDetails(vendor.getName(), "pur_order_form_vendor_name");
            }
        }
    }
    private void onAddNewVendor(){
        try {
            // Same handshake as the broker spinner, through FragmentNewVender.sVendorName: a new
            // name is pushed into the searchable spinner, "back" puts the prompt back, and
            // otherwise the cart is saved before opening the add-vendor form. Any exception here
            // is only printed.
            if (FragmentNewVender.sVendorName != null && !FragmentNewVender.sVendorName.equals("") && !FragmentNewVender.sVendorName.equals("back")) {
                Vendor mVendor = new Vendor();
                mVendor.setName(FragmentNewVender.sVendorName);
                vendorSpinner.getCustomerSearchableSpinner(mVendor);
                FragmentNewVender.sVendorName = "";
            } else if (FragmentNewVender.sVendorName.equals("back")) {
                Vendor mVendor = new Vendor();
                mVendor.setName(getActivity().getString(R.string.please_select_vendor));
                vendorSpinner.getCustomerSearchableSpinner(mVendor);
                FragmentNewVender.sVendorName = "";
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("fromView", "fromPurRateOrderForm");
                objConversionHelper.setPurchaseShoppingCart();
                FragmentNewVender.sVendorName = "";
                objFragmentHelper.navigateView("Add New Vendor", bundle);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
    private void bindCatogeryData() {
        try {
            ArrayList<String> catogeryList = new ArrayList<>();
            catogeryList = objDatabaseHandler.getAllCategoryName();
            // The prompt and "all" entries are added only when productList is non-empty, so
            // productList must be set before this runs. With no products, the spinner shows
            // category names only.
            if (productList.size() > 0) {
                catogeryList.add(0, getActivity().getString(R.string.select_category));
                catogeryList.add(1, getActivity().getString(R.string.all_category));
                spCatogery.setVisibility(View.VISIBLE);
                spCatogery.setEnabled(true);
                if (isUpdate.equals("update")) {
                    spCatogery.setSelection(1);
                }
            }
            setCatogerySpinner(catogeryList);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private void setCatogerySpinner(ArrayList<String> catogery) {
        try {
            spCatogery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    String item = adapterView.getItemAtPosition(i).toString();
                    if (item.equals(getActivity().getString(R.string.all_category))) {
                        lineDivide.setVisibility(View.VISIBLE);
                        llLayoutName.setVisibility(View.VISIBLE);
                        rvPurchaseRate.setVisibility(View.VISIBLE);
                        tvNoProduct.setVisibility(View.GONE);
                        Boolean isEnabled = true;
                        // In update mode the order is copied into the cart first, so the cart
                        // checks below see its items.
                        if (isUpdate.equals("update")) {
                            insertDataToShoppingCart();
                        }
                        if (objShoppingCart.getPurchaseCartItem().length() == 0) {
                            callAdapter(productList, isEnabled);
                        } else {
                            // The productList field itself is replaced here, so later "all"
                            // selections start from this merged list.
                            productList = getUpdatedList(productList);
                            callAdapter(productList, isEnabled);
                        }
                    } else if (item.equals(getActivity().getString(R.string.select_category))) {
                        // The prompt entry hides the list only when there are products; with none,
                        // the views are left as they are.
                        if (productList.size() > 0) {
                            lineDivide.setVisibility(View.GONE);
                            llLayoutName.setVisibility(View.GONE);
                            tvNoProduct.setVisibility(View.VISIBLE);
                            rvPurchaseRate.setVisibility(View.GONE);
                        }
                    } else {
                        Boolean isSorting;
                        lineDivide.setVisibility(View.VISIBLE);
                        llLayoutName.setVisibility(View.VISIBLE);
                        rvPurchaseRate.setVisibility(View.VISIBLE);
                        tvNoProduct.setVisibility(View.GONE);
                        if (isUpdate.equals("update")) {
                            insertDataToShoppingCart();
                        }
                        // When the cart is empty, the adapter is replaced only if the category has
                        // products, so an empty category leaves the previous rows on screen. When
                        // the cart has items, the adapter is always replaced, even with an empty
                        // list.
                        if (objShoppingCart.getPurchaseCartCount() == 0) {
                            isSorting = false;
                            if (configurationData.getProductBySortOrder().equals(true)) {
                                isSorting = true;
                                // This local productList shadows the field, so choosing a single
                                // category never changes the list that "all" shows.
                                ArrayList<Product> productList = objProductViewModel.getProductByCategory(item, isSorting);
                                if (productList.size() > 0) {
                                    callAdapter(productList, true);
                                }
                            } else {
                                ArrayList<Product> productList = objProductViewModel.getProductByCategory(item, isSorting);
                                if (productList.size() > 0) {
                                    callAdapter(productList, true);
                                }
                            }
                        } else {
                            if (configurationData.getProductBySortOrder().equals(true)) {
                                isSorting = true;
                                ArrayList<Product> productList = objProductViewModel.getProductByCategory(item, isSorting);
                                productList = getUpdatedList(productList);
                                callAdapter(productList, true);
                            } else {
                                ArrayList<Product> productList = objProductViewModel.getProductByCategory(item, false);
                                productList = getUpdatedList(productList);
                                callAdapter(productList, true);
                            }
                        }
                    }
                }
                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, catogery);
            dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
            spCatogery.setAdapter(dataAdapter);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Each call builds a new layout manager and adapter. The field is updated so search and
     * barcode scans act on the rows currently shown. If this throws, the previous adapter stays.
     */
    private void callAdapter(ArrayList<Product> updateList, Boolean isPurchaseRate) {
        try {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
                @Override
                public boolean canScrollVertically() {
                    return true;
                }
            };
            layoutManager.setAutoMeasureEnabled(true);

            // The RecyclerView's own size does not depend on adapter content changes.
            rvPurchaseRate.setHasFixedSize(true);

            // use a linear layout manager
            rvPurchaseRate.setLayoutManager(layoutManager);

            rvPurchaseRate.setAdapter(createAdapter(updateList, isPurchaseRate));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The product rows' adapter. FragmentPurchaseOrderForm, the form without rates, puts its own
     * rows here and overrides filterProducts and updateListByBarcode to match.
     */
    protected RecyclerView.Adapter createAdapter(ArrayList<Product> updateList, Boolean isPurchaseRate) {
        objPurchaseOrderWithRateAdapter = new PurchaseOrderWithRateAdapter(getContext(), updateList, isPurchaseRate, currencySymbol, "purchase_with_rate", recyclerViewClickListener);
        return objPurchaseOrderWithRateAdapter;
    }

    protected void filterProducts(String text) {
        if (objPurchaseOrderWithRateAdapter != null) {
            objPurchaseOrderWithRateAdapter.filter(text);
        }
    }

    protected void updateListByBarcode(String productCode) {
        objPurchaseOrderWithRateAdapter.updateListByBarcode(productCode);
    }

    /**
     * Copies quantity and unit from the purchase cart onto each product whose short name matches a
     * cart item. If two cart items share a short name, the later one wins. A JSONException stops
     * the pass, and the list is returned with only the products done so far updated.
     */
    private ArrayList<Product> getUpdatedList(ArrayList<Product> productList) {
        try {
            for (int count = 0; count < productList.size(); count++) {
                Product objProduct = productList.get(count);
                String name = objProduct.getShortName();
                JSONArray cartArray = objShoppingCart.getPurchaseCartItem();
                for (int counter = 0; counter < cartArray.length(); counter++) {
                    JSONObject cartObject = cartArray.getJSONObject(counter);
                    String productName = cartObject.getString("product_ShortName");
                    if (productName.equals(name)) {
                        // The cart keeps quantity as a string, so it is parsed here.
                        float qty = Float.parseFloat(cartObject.getString("product_qty"));
                        objProduct.setQty(qty);
                        objProduct.setUnitOfMeasurement(cartObject.getString("unit_of_measurement"));
                    }
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return productList;
    }

    /**
     * createPo and isUpdate must be set before this runs. A null createPo fails on unboxing, and a
     * null isUpdate fails when createPo is false. In createPo mode the lists of series and ids are
     * passed, and nothing is written unless this is a new order.
     */
    private void insertDataToShoppingCart() {
        if (createPo) {
            if (isNewOrder) {
                    objConversionHelper.setSelectedMulProductList(productList,seriesList,idList,isNewOrder);
            }
        } else {
            if (isUpdate.equals("update")) {
                if (isNewOrder) {
                    objConversionHelper.setSelectedProductList(productList, purchaseOrderIdSeries, orderId, isNewOrder);
                } else if (!isNewOrder) {
                    objConversionHelper.setSelectedProductList(productList, purchaseOrderIdSeries, orderId, isNewOrder);
                }
            } else {
                objConversionHelper.setSelectedProductList(productList, purchaseOrderIdSeries, orderId, isNewOrder);
            }
        }
        // The comment is restored on every path. The existence check and the order id display run
        // only for new orders.
        etComment.setText(comment);
        if(isNewOrder)
        {
            checkIsOrderExist();
            showOrderId();
        }
    }

    /**
     * Writes the totals row of the exported sheet and returns its row index, so the caller can
     * place the rows that follow. With 5 products the row index is 7.
     */
    private int setTotalAmount(HSSFSheet spreadsheet, HSSFCellStyle styleBorderLwt, HSSFCellStyle styleBorderLw,
                               int productCount, HSSFCellStyle styleBoldLw, HSSFCellStyle styleBoldLwt) {
        //total amount
        int totalAmountCount = productCount + 2;
        HSSFRow rowHead = spreadsheet.createRow(totalAmountCount);
        HSSFCell cell = rowHead.createCell(0);
        cell.setCellValue(getString(R.string.amount_in_words) + "(" + getString(R.string.Rs) + ")" + " : ");
        cell.setCellStyle(styleBoldLwt);
         // Columns 1, 3, 4 and 7 get empty styled cells so each merged region keeps its border
         // across every column it covers. Column 5 is never created.
         rowHead.createCell(1).setCellStyle(styleBorderLw);
        cell = rowHead.createCell(2);
        getExcelAmountWords(cell,objShoppingCart.getPurchaseTotalAmount());
        cell.setCellStyle(styleBorderLwt);
        rowHead.createCell(3).setCellStyle(styleBorderLw);
        rowHead.createCell(4).setCellStyle(styleBorderLw);
        cell = rowHead.createCell(6);
        cell.setCellStyle(styleBoldLw);
        cell.setCellValue(getString(R.string.total_amount));
        rowHead.createCell(7).setCellStyle(styleBorderLwt);
        cell = rowHead.createCell(8);
        cell.setCellStyle(styleBorderLw);
        // With a null total, the value cell in column 8 keeps its border but has no text.
        if (objShoppingCart.getPurchaseTotalAmount() != null) {
            cell.setCellValue(getString(R.string.Rs) + objFragmentHelper.getConvertedPrice(objShoppingCart.getPurchaseTotalAmount()));
        }
        mergeRegion(spreadsheet, new CellRangeAddress(totalAmountCount, totalAmountCount, 6, 7),
                new CellRangeAddress(totalAmountCount, totalAmountCount, 0, 1),
                new CellRangeAddress(totalAmountCount, totalAmountCount, 2, 4));
        return totalAmountCount;
    }

    /**
     * Static so it can be called without a reference to this fragment. It reads the static header
     * views, so an instance must have set them first. Any exception, including a null total, is
     * caught and logged and leaves the views as they were.
     */
    public static void setTotalAmount() {
        try {
            ShoppingCart objShoppingCart = new ShoppingCart(MainActivity.instance);
            FragmentHelper objFragmentHelper = new FragmentHelper(MainActivity.instance);
            JSONArray cartItemArray = objShoppingCart.getPurchaseCartItem();
            ExtraViewModel objExtraViewModel = new ExtraViewModel(MainActivity.instance);
            SetGetCurrency objCurrency = objExtraViewModel.getActiveCurrency();
            if (cartItemArray.length() > 0) {
                String amount = objShoppingCart.getPurchaseTotalAmount();
                Log.d("aa_amount", amount + "");
                // This is a plain string match, so a total of "0.0" still shows the header. Only
                // "" and "0" hide it.
                if (amount.equals("") || amount.equals("0")) {
                    CustomAnimation.initHideAnimation(MainActivity.instance);
                    llheaderDate.setVisibility(View.GONE);
                    lineDivide.setVisibility(View.GONE);
                } else {
                    tvAmountValue.setText(objCurrency.getCurrencySymbol() + " " + objFragmentHelper.getConvertedPrice(amount));
                    String qtyValue = objShoppingCart.getPurchaseTotalQty();
                    // Strips thousands separators, so "1,250" is shown as "1250".
                    if (qtyValue.contains(",")) {
                        qtyValue = qtyValue.replace(",", "");
                    }
                    tvQtyValue.setText(qtyValue.trim());
                    lineDivide.setVisibility(View.VISIBLE);
                    CustomAnimation.initShowAnimation(MainActivity.instance);
                    llheaderDate.setVisibility(View.VISIBLE);
                }
            } else {
                CustomAnimation.initHideAnimation(MainActivity.instance);
                llheaderDate.setVisibility(View.GONE);
                // On an empty cart the header is hidden, but the divider line is set visible here,
                // unlike the zero-total branch.
                lineDivide.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {


            case R.id.rl_touch_layout:
                fabHideShowOnTouch();
                break;

            case R.id.rl_product_list_view:
                fabHideShowOnTouch();
                break;
            case R.id.cl_purchase_with_rate_main_view:
                fabHideShowOnTouch();
                break;
            case R.id.llheader:
                fabHideShowOnTouch();
                break;
            case R.id.fab_1:
                setMainFab();
                break;
            case R.id.purchase_preview:
                previewData();
                break;
            case R.id.ll_fab_preview:
                previewData();
                // The flag is forced to true so the following setMainFab always collapses the menu
                // after the action.
                isMainFabOn = true;
                setMainFab();
                break;
            case R.id.purchase_save:
                checkCustomerSelectedAndPrintSave();
                break;
            case R.id.ll_fab_print_save:
                VendorSearchableSpinner vendorSearchableSpinner = vendorSpinner;
                // The spinner's first entry is a placeholder whose name equals the
                // please_select_vendor text. Choosing it counts as no vendor selected.
                Vendor vendor = (Vendor) vendorSearchableSpinner.getItemAtPosition(vendorSearchableSpinner.getSelectedItemPosition());
                if (vendor.getName() != null && !vendor.getName().equals(getActivity().getString(R.string.please_select_vendor))) {
                    dialogPrintSaveOrder();
                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.please_select_vendor), Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.ll_fab_save:
                checkCustomerSelectedAndPrintSave();
                break;
            case R.id.ll_fab_save_only:
                VendorSearchableSpinner vendorSearchableSpinner1 = vendorSpinner;
                Vendor vendor1 = (Vendor) vendorSearchableSpinner1.getItemAtPosition(vendorSearchableSpinner1.getSelectedItemPosition());
                if (vendor1.getName() != null && !vendor1.getName().equals(getActivity().getString(R.string.please_select_vendor))) {
                    this.showData("save");
                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.please_select_vendor), Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.ll_fab_comment:
                // The comment box toggles between shown and gone, and the menu is then closed.
                if (etComment.getVisibility()==View.GONE) {
                    setEtCommentVisible();
                }
                else {
                    etComment.setVisibility(View.GONE);
                }
                isMainFabOn=true;
                setMainFab();
                break;
            case R.id.purchase_reset:
                AlertDialog resetDialog = showDialogForReset();
                resetDialog.show();
                break;
            case R.id.ll_fab_reset:
                AlertDialog resetDialog1 = showDialogForReset();
                resetDialog1.show();
                break;
            case R.id.img_edit:
                showDateDialog();
                break;
            case R.id.date_layout:
                showDateDialog();
                break;
        }
    }

    private void checkCustomerSelectedAndPrintSave() {
        VendorSearchableSpinner vendorSearchableSpinner = vendorSpinner;
        Vendor vendor = (Vendor) vendorSearchableSpinner.getItemAtPosition(vendorSearchableSpinner.getSelectedItemPosition());
        if (vendor.getName() != null && !vendor.getName().equals(getActivity().getString(R.string.please_select_vendor))) {
            showDialogForPrintAndSave();
        } else {
            Toast.makeText(getActivity(), getActivity().getString(R.string.please_select_vendor), Toast.LENGTH_LONG).show();
        }
    }

    public void dialogPrintSaveOrder() {
        // The cart is checked before the vendor. The menu is collapsed on every outcome.
        if (objShoppingCart.getPurchaseCartCount() > 0) {
            VendorSearchableSpinner vendorSearchableSpinner = vendorSpinner;
            Vendor vendor = (Vendor) vendorSearchableSpinner.getItemAtPosition(vendorSearchableSpinner.getSelectedItemPosition());
            if (vendor.getName() != null && !vendor.getName().equals(getActivity().getString(R.string.please_select_vendor))) {
                dialogPrintSave();
                isMainFabOn=true;
                setMainFab();
            } else {
                isMainFabOn=true;
                setMainFab();
                Toast.makeText(getActivity(), getActivity().getString(R.string.please_select_vendor_name), Toast.LENGTH_LONG).show();
            }
        } else {
            isMainFabOn=true;
            setMainFab();
            Toast.makeText(getActivity(), getActivity().getString(R.string.please_add_product), Toast.LENGTH_LONG).show();
        }
    }

    public void dialogPrintSave() {
        objInAppViewModel = new InAppViewModel(MainActivity.instance);
        // Printing needs a print subscription that has a type and is auto-renewing. Then printer
        // settings must be configured, or the settings dialog is shown instead.
        if (objInAppViewModel.getInAppResponse("printSubscription").getSubscriptionType() != null && objInAppViewModel.getInAppResponse("printSubscription").getAutoRenewing()) {
            if (configurationData.getPrintConfiguration()) {
                connectToPrinterForPrint("connect_print");
            } else {
                mHelper.showDialogForPrintSetting(getActivity());
            }
        } else {
            mHelper.goToSubscriptionDialog(getActivity().getString(R.string.no_print_subscirption), getActivity().getString(R.string.print_subscription), getActivity());
        }
    }

    public void dialogSaveOrder() {
        // Same checks as dialogPrintSaveOrder, but it saves without printing.
        if (objShoppingCart.getPurchaseCartCount() > 0) {
            VendorSearchableSpinner vendorSearchableSpinner = vendorSpinner;
            Vendor vendor = (Vendor) vendorSearchableSpinner.getItemAtPosition(vendorSearchableSpinner.getSelectedItemPosition());
            if (vendor.getName() != null && !vendor.getName().equals(getActivity().getString(R.string.please_select_vendor))) {
                this.showData("save");
                isMainFabOn=true;
                setMainFab();
            } else {
                isMainFabOn=true;
                setMainFab();
                Toast.makeText(getActivity(), getActivity().getString(R.string.please_select_vendor_name), Toast.LENGTH_LONG).show();
            }
        } else {
            isMainFabOn=true;
            setMainFab();
            Toast.makeText(getActivity(), getActivity().getString(R.string.please_add_product), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Touching the list or the background toggles the main button, so it does not cover the rows
     * underneath.
     */
    private void fabHideShowOnTouch() {
        if( fabMain.getVisibility() == View.VISIBLE){
            fabMain.hide();
        } else {
            fabMain.show();
        }
    }

    /**
     * isMainFabOn true means the action menu is open, and this call collapses it. Callers set it
     * to true first when they need the menu closed whatever its current state.
     */
    private void setMainFab() {

        if (isMainFabOn)
        {
            fabMain.startAnimation(rotateBackward);
            llFabSave.setVisibility(View.GONE);
            llFabSaveOnly.setVisibility(View.GONE);
            llFabPrintSave.setVisibility(View.GONE);
            llFabPreview.setVisibility(View.GONE);
            llFabComment.setVisibility(View.GONE);
            shadowView.setVisibility(View.GONE);
            llFabReset.setVisibility(View.GONE);
            fabSave.startAnimation(fabClose);
            fabSaveOnly.startAnimation(fabClose);
            fabPrintSave.startAnimation(fabClose);
            fabPreview.startAnimation(fabClose);
            fabReset.startAnimation(fabClose);
            fabComment.startAnimation(fabClose);
            isMainFabOn=false;

        }
        else
        {
            fabMain.startAnimation(rotateForward);
            llFabSave.setVisibility(View.VISIBLE);
            llFabSaveOnly.setVisibility(View.VISIBLE);
            llFabPrintSave.setVisibility(View.VISIBLE);
            llFabPreview.setVisibility(View.VISIBLE);
            llFabReset.setVisibility(View.VISIBLE);
            llFabComment.setVisibility(View.VISIBLE);
            shadowView.setVisibility(View.VISIBLE);
            fabSave.startAnimation(fabOpen);
            fabSaveOnly.startAnimation(fabOpen);
            fabPrintSave.startAnimation(fabOpen);
            fabPreview.startAnimation(fabOpen);
            fabReset.startAnimation(fabOpen);
            fabComment.startAnimation(fabOpen);
            isMainFabOn=true;

        }
    }

    /**
     * Hides the menu items without animation and marks the menu closed, so the next tap on the
     * main button opens it.
     */
    public void fabNotVisible() {

        llFabSave.setVisibility(View.GONE);
        llFabSaveOnly.setVisibility(View.GONE);
        llFabPrintSave.setVisibility(View.GONE);
        llFabPreview.setVisibility(View.GONE);
        llFabReset.setVisibility(View.GONE);
        llFabComment.setVisibility(View.GONE);
        shadowView.setVisibility(View.GONE);
        isMainFabOn=false;

    }
    /**
     * When every rate is filled in, showData runs at once. Otherwise the user must confirm, and
     * "yes" goes to sharingProduct with the same key.
     */
    private void showDialogForEmptyRate( final String key) {
        Boolean isValidRate = isProductsValidate();
        if (isValidRate) {
            showData(key);
        } else {
            String confirmMsg;
            // Editing an existing order adds the update wording. New orders and plain saves add
            // the generic confirmation.
            if (isUpdate.equals("update") && !isNewOrder) {
                confirmMsg = getActivity().getString(R.string.confirmation_empty_rate) + "\n\n" + getActivity().getString(R.string.Confirmation_order_update);
            } else {
                confirmMsg = getActivity().getString(R.string.confirmation_empty_rate) + "\n\n" + getActivity().getString(R.string.Confirmation_msg);
            }
            AlertDialog myQuittingDialogBox = new AlertDialog.Builder(getActivity())
                    .setTitle(getActivity().getString(R.string.Confirmation))
                    .setMessage(confirmMsg)
                    .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            sharingProduct(key);
                            dialog.dismiss();
                            isMainFabOn=true;
                            setMainFab();
                        }
                    })
                    .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            isMainFabOn=true;
                            setMainFab();
                        }
                    })
                    .create();
            // The dialog cannot be dismissed without a button, so one of the two handlers always
            // collapses the menu.
            myQuittingDialogBox.setCancelable(false);
            myQuittingDialogBox.setCanceledOnTouchOutside(false);
            myQuittingDialogBox.show();
        }
    }

    // False when any cart item has an empty or zero rate
    private Boolean isProductsValidate() {
        // An empty cart counts as valid. The loop stops at the first item that fails.
        Boolean isProductRateExist = true;
        JSONArray cartArray = objShoppingCart.getPurchaseCartItem();
        try {
            if (cartArray.length() > 0) {
                for (int count = 0; count < cartArray.length(); count++) {
                    JSONObject cartObj = cartArray.getJSONObject(count);
                    // Only an empty string matches here. A numeric JSON value goes on to be
                    // parsed, so a rate like "0.00" is caught by the zero test.
                    if (cartObj.get("product_rate").equals("")) {
                        isProductRateExist = false;
                        return isProductRateExist;
                    } else {
                        String rate = String.valueOf(cartObj.get("product_rate"));
                        Log.d("FPOWR", "aa_rate: " + rate);
                        // A rate that is not numeric throws NumberFormatException out of this
                        // method rather than returning false.
                        Double dProductPrice = Double.valueOf((rate).trim());
                        if (dProductPrice == 0) {
                            isProductRateExist = false;
                            return isProductRateExist;
                        }
                    }
                }
            } else {
                return isProductRateExist;
            }
        } catch (JSONException e) {
            // After a JSONException the method returns true, because any failing item would
            // already have returned false.
            e.printStackTrace();
        }
        return isProductRateExist;
    }

    /**
     * Order and delivery dates share one dialog, and it closes only through the cross or OK. OK
     * also checks that the delivery date is not before the order date.
     */
    private void showDateDialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_select_date);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        final ImageView ivOrderDate=dialog.findViewById(R.id.img_calender);
        ImageView ivDeliveryDate=dialog.findViewById(R.id.delivery_img_calender);
        ImageView ibDeleteDate=dialog.findViewById(R.id.ib_delete_delivery_date);
        ImageView ivCross=dialog.findViewById(R.id.cross_dialog);
        Button btnOk=dialog.findViewById(R.id.ok);
        final TextView tvDateValue=dialog.findViewById(R.id.date_value);
        final TextView tvDeliveryDateValue=dialog.findViewById(R.id.delivery_date_value);

        tvDateValue.setText(orderDate);

        ivOrderDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens at mYear/mMonth/mDay. Both pickers write these fields, so each picker
                // starts at whatever date was chosen last in either one.
                final DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(),
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // DatePicker months are zero-based, hence +1. For example,
                                // dayOfMonth 7 and monthOfYear 2 give "7/3/..." in day-first
                                // order, or "3/7/..." otherwise.
                                if(configurationData.getDateFromat().equals(getActivity().getString(R.string.datetime_1))){
                                    String dateValue=dayOfMonth + "/"+(monthOfYear + 1) + "/" + year;
                                    setOrderDate(dateValue,tvDateValue);
                                }else {
                                    String dateValue=(monthOfYear + 1) + "/" + dayOfMonth + "/" + year;
                                    setOrderDate(dateValue,tvDateValue);
                                }
                                mYear=year;
                                mMonth=monthOfYear;
                                mDay=dayOfMonth;
                            }

                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });

        // An empty deliveryDate means none is set. The delete button shows only when there is a
        // date to clear. deliveryDate must not be null here.
        if (!deliveryDate.equals("")){
            tvDeliveryDateValue.setText(deliveryDate);
            ibDeleteDate.setVisibility(View.VISIBLE);
        }else {
            ibDeleteDate.setVisibility(View.GONE);
        }

        ivDeliveryDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(),
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker datePicker, int year, int monthofYear, int dayofMonth) {
                                if(configurationData.getDateFromat().equals("dd/mm/yyyy")){
                                    String dateValue=dayofMonth + "/"+(monthofYear + 1)+"/"+year;
                                    setDeliveryDate(dateValue,tvDeliveryDateValue);
                                }else {
                                    String dateValue=(monthofYear + 1)+"/"+dayofMonth + "/"+year;
                                    setDeliveryDate(dateValue,tvDeliveryDateValue);
                                }

                                ibDeleteDate.setVisibility(View.VISIBLE);
                                mYear=year;
                                mMonth=monthofYear;
                                mDay=dayofMonth;
                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });

        ibDeleteDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing resets the field, the dialog label and the fragment label, and hides
                // the delivery row, so nothing stale is shared later.
                deliveryDate="";
                tvDeliveryDateValue.setText(deliveryDate);
                tvDD.setText(deliveryDate);
                llDiliveryDate.setVisibility(View.GONE);
                ibDeleteDate.setVisibility(View.GONE);
            }
        });


        ivCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Both dates are parsed with sdf, which must match the text that setOrderDate and
        // setDeliveryDate store. A parse failure is only logged.
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    strDate = sdf.parse(orderDate);
                    if(!deliveryDate.equals("")){
                        strDate1=sdf.parse(deliveryDate);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if(!deliveryDate.equals("") && !deliveryDate.equals("")){
                    // Compares in milliseconds, so a delivery date equal to the order date is
                    // accepted. An earlier one is cleared and the user is told why.
                    if(strDate.getTime() > strDate1.getTime()){
                        deliveryDate="";
                        tvDD.setText(deliveryDate);
                        lldeliveryDate.setVisibility(View.VISIBLE);
                        Toast.makeText(getActivity(),R.string.delivery_date_msg,Toast.LENGTH_LONG).show();
                    }else{
                        dialog.dismiss();
                    }
                }
                // The dialog closes on every path, including after a rejected delivery date. The
                // toast carries the reason.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shows the formatted date in the dialog and in tvOD. It keeps the trimmed text as orderDate
     * for parsing and stores it in the cart under "pur_order_form_order_date".
     */
    private void setOrderDate(String dateValue,TextView tvDateValue){
        tvDateValue.setText(objFragmentHelper.getCustomDateWithNoTime(dateValue));
        tvOD.setText(tvDateValue.getText().toString());
        orderDate=tvDateValue.getText().toString().trim();
        objShoppingCart.addOrderDetails(tvDateValue.getText().toString(),"pur_order_form_order_date");
    }

    /**
     * Same as setOrderDate, under "pur_order_form_delivery_date". It also shows the delivery row
     * in the fragment.
     */
    private void setDeliveryDate(String dateValue,TextView tvDeliveryDateValue){
        tvDeliveryDateValue.setText(objFragmentHelper.getCustomDateWithNoTime(dateValue));
        deliveryDate=tvDeliveryDateValue.getText().toString().trim();
        objShoppingCart.addOrderDetails(tvDeliveryDateValue.getText().toString(),"pur_order_form_delivery_date");
        tvDD.setText(deliveryDate);
        llDiliveryDate.setVisibility(View.VISIBLE);
    }

    /**
     * Checks that the cart has purchase items and that a real vendor is selected before asking for
     * confirmation. The update message is used only for an existing order opened for update.
     */
    private void showData(final String key) {
        String confirmMsg = getActivity().getString(R.string.Confirmation_msg);
        if (isUpdate.equals("update") && !isNewOrder)
            confirmMsg = getActivity().getString(R.string.Confirmation_order_update);
        if(objShoppingCart.getPurchaseCartCount()>0) {
            Vendor vendor2 = (Vendor) vendorSpinner.getItemAtPosition(vendorSpinner.getSelectedItemPosition());
            // The first spinner entry is a placeholder vendor whose name is the "please select
            // vendor" text. It is told apart by name.
            if ((vendor2.getName() != null) && !vendor2.getName().equals(getActivity().getString(R.string.please_select_vendor))) {
                AlertDialog myQuittingDialogBox =
                        new AlertDialog.Builder(getActivity())
                                .setTitle(getActivity().getString(R.string.Confirmation))
                                .setMessage(confirmMsg)
                                .setPositiveButton(getString(R.string.yes),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                                sharingProduct(key);
                                                dialog.dismiss();
                                            }
                                        })
                                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .create();
                // Not cancellable, so the user must answer Yes or No. Only Yes shares and saves.
                myQuittingDialogBox.setCancelable(false);
                myQuittingDialogBox.setCanceledOnTouchOutside(false);
                myQuittingDialogBox.show();
            } else {
                Toast.makeText(getActivity(), getActivity().getString(R.string.please_select_vendor), Toast.LENGTH_LONG).show();
            }
        }else{
            Toast.makeText(getActivity(),getActivity().getString(R.string.please_add_product),Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds the share text line by line from config flags, cart and form fields. It then hands
     * the intent to either the update or the create path.
     */
    private void sharingProduct(String key){
        Log.d("aa_ordefgfhhd_series","aa_ghhhgderId_No"+purchaseOrderIdSeries+orderId);
        // Any exception here abandons both the sharing and the save.
        try {
            //get Vendor Details
            Vendor vendor = (Vendor) vendorSpinner.getItemAtPosition(vendorSpinner.getSelectedItemPosition());
            Log.d("date",""+orderDate);
            String shareText = "";
            String firmName=objExtraViewModel.getFirmDetail().getFirmName();
            Order objOrder=objDatabaseHandler.getLastInsertedRowInPurchaseOrder();
            if(configurationData.getFirmNameVisible()){
                if(!firmName.equals("")){
                    //get firm Details
                    shareText=getFirmData(shareText);
                }
            }
            // Both branches build the same header: "#" plus series plus orderId when order ids are
            // visible, otherwise a blank line.
            if(objOrder.getId()!=null){
                Integer orderNum = objOrder.getId() + 1;
                if(configurationData.getIsOrderIdVisible()) {
                    shareText=shareText+"#" + purchaseOrderIdSeries + orderId+ "\n";
                }else {
                    shareText=shareText+ "\n";
                }
            }else {
                if(configurationData.getIsOrderIdVisible()) {
                    shareText=shareText+"#" + purchaseOrderIdSeries + orderId+ "\n";
                }else {
                    shareText=shareText+ "\n";
                }
            }

            // The delivery date line appears only when a delivery date is set.
            if(!deliveryDate.equals("")){
                shareText=shareText+getActivity().getString(R.string.order_date_export_collon)+" "+objFragmentHelper.getCustomDateWithNoTime(orderDate)+ "\n" +
                        getActivity().getString(R.string.delivery_date_collon)+" "+ (deliveryDate) + " \n" +
                        getActivity().getString(R.string.vendor_lable) + " "  + vendor.getName();
            }else{
                shareText=shareText+getActivity().getString(R.string.order_date_export_collon)+" "+ objFragmentHelper.getCustomDateWithNoTime(orderDate)+ "\n" +
                        getActivity().getString(R.string.vendor_lable) + vendor.getName();
            }
            // The address is appended only when getAddress returns non-empty text.
            if(!getAddress(vendor).equals("")){
                shareText=shareText+ "\n" +getActivity().getString(R.string.address_label) + getAddress(vendor);
            }
            // The broker is skipped when nothing is selected or the placeholder prompt is
            // selected.
            if(spBroker.getItemAtPosition(spBroker.getSelectedItemPosition())!=null && !spBroker.getItemAtPosition(spBroker.getSelectedItemPosition()).equals(getActivity().getString(R.string.please_select_broker_name))) {
                shareText = shareText + "\n" + getActivity().getString(R.string.broker_lable) + spBroker.getItemAtPosition(spBroker.getSelectedItemPosition()).toString();
            }
            shareText = shareText + "\n\n" + getActivity().getString(R.string.product_selected_header);
            JSONArray productsArray = objShoppingCart.getPurchaseCartItem();
            // Each item has its own try, so one bad cart entry is left out and the remaining items
            // are still listed.
            for (int i = 0; i < productsArray.length(); i++) {
                try {
                    JSONObject cartObj = productsArray.getJSONObject(i);
                    String productQty = cartObj.getString("product_qty");
                    String productName = cartObj.getString("product_ShortName");
                    String productUoM = "";
                    try {
                        if (configurationData.getPurchaseUOMVisible())
                            productUoM = cartObj.getString("unit_of_measurement");

                        // An empty rate gives "name-qtyUoM". Otherwise the rate is shown to two
                        // decimals, and the amount is appended as stored when row amounts are
                        // enabled.
                        if (cartObj.getString("product_rate").equals("")) {
                            shareText = shareText + "\n" + productName + "-" + productQty + productUoM;
                        } else {
                            String mrp = cartObj.getString("product_rate");
                            String amount = cartObj.getString("product_amount");
                            // A non-numeric rate throws NumberFormatException. It is caught below
                            // and that item is dropped from the text.
                            Double roundoff_mrp = Double.parseDouble(mrp);
                            // Example: rate "12.5" prints as "12.50", and "3" prints as "3.00".
                            DecimalFormat formatter = new DecimalFormat("0.00");
                            String value = formatter.format(roundoff_mrp);
                            if (configurationData.getPurchaseRowAmount()) {
                                shareText = shareText + "\n" + productName + "-" + productQty + productUoM + "@" + value + "=" + currencySymbol + " " + amount + "\n";
                            } else {
                                shareText = shareText + "\n" + productName + "-" + productQty + productUoM + "@" + value + "\n";
                            }
                        }
                    } catch (Exception js) {
                        js.printStackTrace();
                    }
                } catch (Exception js) {
                    js.printStackTrace();
                }
            }
            // Totals and the comment are added only when the cart has items.
            if (productsArray.length() > 0) {
                if(configurationData.getPurchaseTotalQtyVisible()){
                    String totalQty = objShoppingCart.getPurchaseTotalQty();
                    // Null becomes empty, and an empty total is left out. For amount, weight and
                    // volume, "0" is also left out.
                    if (!(totalQty!= null && !totalQty.equals("")))
                        totalQty = "";
                    if(!totalQty.equals("")) {
                        shareText = shareText + "\n\n" + getActivity().getString(R.string.total_qty);
                        shareText = shareText + " " + totalQty;
                    }
                }
                if (configurationData.getPurchaseTotalAmount()) {
                    String totalAmount = objShoppingCart.getPurchaseTotalAmount();
                    if (!(totalAmount != null && !totalAmount.equals("")))
                        totalAmount = "";
                    if (!totalAmount.equals("")&& !totalAmount.equals("0")) {
                        shareText = shareText + "\n" + getActivity().getString(R.string.total_amount);
                        // The total amount goes through getConvertedPrice, while row amounts are
                        // printed raw.
                        shareText = shareText + currencySymbol + " " + objFragmentHelper.getConvertedPrice(totalAmount);
                    }
                }
                if (configurationData.getPurchaseTotalWeight()) {
                    String totalWeight =objShoppingCart.getPurchaseTotalWeight();
                    if (!(totalWeight != null && !totalWeight.equals("")))
                        totalWeight = "";
                    if (!totalWeight.equals("")&& !totalWeight.equals("0")) {
                        shareText = shareText + "\n" + getActivity().getString(R.string.total_weight);
                        // Weight is printed in Kg and volume in Ltr, with no conversion.
                        shareText = shareText + totalWeight + "Kg";
                    }
                }else {
                    Log.d("TotalWeight",""+configurationData.getPurchaseTotalWeight());
                }

                if (configurationData.getPurchaseVolumeVisible()) {
                    String totalVolume =objShoppingCart.getPurchaseTotalVolume();
                    if (!(totalVolume != null && !totalVolume.equals("")))
                        totalVolume = "";
                    if (!totalVolume.equals("")&& !totalVolume.equals("0")) {
                        shareText = shareText + "\n" + getActivity().getString(R.string.total_volume);
                        shareText = shareText + " " + totalVolume + "Ltr";
                    }
                }

                if(!etComment.getText().toString().equals("")){
                    String comments = etComment.getText().toString().trim();
                    shareText = shareText + "\n\n" + getActivity().getString(R.string.comment);
                    shareText = shareText + " " + comments;
                }
            }
            // Plain-text ACTION_SEND. The intent is passed on rather than started here.
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareText);
            // Uses the same test as the confirmation message, so the wording shown and the action
            // taken always match.
            if (isUpdate.equals("update") && !isNewOrder)
                updateOrder(sharingIntent,key);
            else
                addOrderTodb(sharingIntent,key);

        } catch ( Exception je) {
            je.printStackTrace();
        }
    }

    /**
     * New orders are created through createOrder with the prepared share intent.
     */
    private void addOrderTodb(Intent openInChooser,String key) {
        createOrder(openInChooser,key);
    }

    /** Saves the purchase order, then runs the follow-up action selected by key **/
    private void createOrder(Intent openInChooser, String key) {
        Vendor objVendor1 = (Vendor) vendorSpinner.getItemAtPosition(vendorSpinner.getSelectedItemPosition());
        Order setGetOrder = getSetGetOrder(true);
        long orderIdSaved;
        orderIdSaved = objDatabaseHandler.addPurchaseOrder(setGetOrder);
        // addPurchaseOrder returns -1 on failure, and then no items or stock are written.
        if (orderIdSaved != -1) {
            String errorMessage = "";
            ArrayList<OrderItem> orderItemList = getOrderItemList(purchaseOrderIdSeries, orderId);
            Log.d("orderItemList", "" + orderItemList);

            // Stock and stock movements are passed only when inventory is managed and purchases
            // add stock; otherwise both arguments are null.
            if (configurationData.getManageInventory() && configurationData.getAddStockOnPurchaseOrder()) {
                ArrayList<Stock> updatedStockList = getUpdatedStockList(false);
                ArrayList<StockMovement> stockMovementList = getStockMovementList(false);
                errorMessage = objPurchaseViewModel.createPurchaseOrder(orderItemList, updatedStockList, stockMovementList, objVendor1, purchaseOrderIdSeries, orderId);
                Log.d("errorMessage", "" + errorMessage);
            } else {
                errorMessage = objPurchaseViewModel.createPurchaseOrder(orderItemList, null, null, objVendor1, purchaseOrderIdSeries, orderId);
                Log.d("errorMessage1", "" + errorMessage);
            }

            // An empty message from createPurchaseOrder means success; any other text shows the
            // failure toast and skips every follow-up action.
            if (errorMessage.equals("")) {
                // The follow-up actions run before resetFormData, so the exports still read the
                // current orderId and the selected products.
                if (key.equals("connect_print")) {
                    // Printing needs a Bluetooth adapter and both printer streams already open;
                    // otherwise only a toast is shown and the order stays saved.
                    if (mBluetoothAdapter == null) {
                        Toast.makeText(getActivity(), getActivity().getString(R.string.no_bluetooth_ava), Toast.LENGTH_LONG).show();
                    } else if (mmOutputStream != null && mmInputStream != null) {
                        printBill();
                    } else {
                        Toast.makeText(getActivity(), getActivity().getString(R.string.print_device), Toast.LENGTH_LONG).show();
                    }
                }
                if (key.equals("save_share")) {
                    fileNamePdf = saveSharePdf();
                }
                if (key.equals("share_text")) {
                    shareMessage();
                }
                if (key.equals("open_pdf")) {
                    fileNamePdf = saveOpenPdf();
                }
                if (key.equals("share_excel")) {
                    fileNameExcel = saveShareExcel();
                }
                if (key.equals("saveOpen_excel")) {
                    fileNameExcel = saveOpenExcel();
                }
                // Only "save" goes to the order list; every other key reloads the empty purchase
                // order form after its action.
                if (key.equals("save")) {
                    objFragmentHelper.navigateView("Purchase Order List", null);
                } else {
                    objFragmentHelper.navigateView(getTag(), null);
                }
                Toast.makeText(getActivity(), getActivity().getString(R.string.order_saved), Toast.LENGTH_LONG).show();
                resetFormData();
                addOrderSeries(setGetOrder);
            } else {
                Toast.makeText(getActivity(), getActivity().getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
            }

        } else {
            Toast.makeText(getActivity(), getActivity().getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
        }
    }
    /** Save and open Excel sheet **/
    private String saveOpenExcel() {
        FileOutputStream outputStream;
        FileWriter fileWriter;
        String filename = "";
        try {

            // App-specific external storage, so writing here needs no storage permission.
            File fileSubDirectory = getContext().getExternalFilesDir("Sales Assist/PurchaseOrderExcel");
            File subDir = new File(String.valueOf(fileSubDirectory));
            String dateTime = new FragmentHelper(MainActivity.instance).getDateForFile();

            filename = "PurchaseOrder" + dateTime + "#" + orderId + ".xls";
            File saveFile = new File(subDir, filename);
            saveFile.setReadable(true);
            saveFile.setExecutable(true);
            saveFile.setWritable(true);
            // Counts up until the name is free, so an existing export is never overwritten. Retry
            // names have a space after "PurchaseOrder" and a "(n)" suffix, e.g. "PurchaseOrder
            // <date>#12(1).xls".
            int num = 1;
            while (saveFile.exists()) {
                filename = "PurchaseOrder " + dateTime + "#" + orderId + "(" + num + ").xls";
                saveFile = new File(subDir, filename);
                num++;

            }
            fileWriter = new FileWriter(saveFile,false);
            MediaScannerConnection.scanFile(MainActivity.instance, new String[]{saveFile.toString()},
                    null, null);
            BufferedWriter writer = new BufferedWriter(fileWriter);


            Log.d("Check1", "Check");

            outputStream = new FileOutputStream(saveFile);

            createTablesOfExcel(filename,outputStream);

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            // The authority must match a FileProvider declared in the manifest, and the directory
            // must be one of its paths; otherwise getUriForFile throws IllegalArgumentException.
            Uri pdfPath1 = FileProvider.getUriForFile(MainActivity.instance, "com.elveren.sales_assistant", saveFile);
            Intent shareIntent1 = new Intent(Intent.ACTION_VIEW, pdfPath1);
            shareIntent1.putExtra(Intent.EXTRA_STREAM, pdfPath1);
            shareIntent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            if (fileNameExcel.contains(".excel")) {
                shareIntent1.setDataAndType(pdfPath1, "application/excel");
            }
            // Without this grant the viewing app cannot read the content URI.
            shareIntent1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // ActivityNotFoundException means no installed app can open the file; the file stays
            // saved and only a toast is shown.
            try {
                startActivity(shareIntent1);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getActivity(), getString(R.string.noApplicationFound) + " excel", Toast.LENGTH_LONG).show();
            }


        } catch (IOException e) {
            Log.d("file is created", "" + e);

            e.printStackTrace();
        }
        // Returns "" only when the failure comes before the name is built.
        return filename;
    }
    /**
     * Each call adds a new style to the workbook. An .xls workbook holds only a limited number of
     * cell styles, so build styles once per sheet, not once per cell.
     */
    private HSSFCellStyle getHssfCellStyleBorder(HSSFWorkbook workbook, short right) {
        HSSFCellStyle stylborder = workbook.createCellStyle();
        stylborder.setBorderBottom((short) 7);
        stylborder.setBorderLeft((short) 7);
        stylborder.setBorderRight((short) 7);
        stylborder.setBorderTop((short) 7);
        stylborder.setAlignment(right);
        return stylborder;
    }

    private HSSFCellStyle getHssfCellStyle(HSSFWorkbook workbook) {
        HSSFCellStyle styleborder = workbook.createCellStyle();
        styleborder.setBorderBottom((short) 7);
        styleborder.setBorderLeft((short) 7);
        styleborder.setBorderRight((short) 7);
        styleborder.setBorderTop((short) 7);
        return styleborder;
    }

    private HSSFCellStyle getHssfCellStyle6(HSSFWorkbook workbook, HSSFFont fontStyle) {
        HSSFCellStyle style6 = workbook.createCellStyle();
        style6.setBorderBottom((short) 7);
        style6.setBorderLeft((short) 7);
        style6.setBorderRight((short) 7);
        style6.setBorderTop((short) 7);

        style6.setFont(fontStyle);
        return style6;
    }

    private HSSFCellStyle getHssfCellStyle5(HSSFWorkbook workbook) {
        HSSFCellStyle style5 = getHssfCellStyleBorder(workbook, HSSFCellStyle.ALIGN_CENTER);
        style5.setBorderBottom((short) 7);
        style5.setBorderLeft((short) 7);
        style5.setBorderRight((short) 7);
        style5.setBorderTop((short) 7);
        return style5;
    }

    private HSSFCellStyle getHssfCellStyle4(HSSFWorkbook workbook, HSSFFont fontStyle) {
        HSSFCellStyle style4 = workbook.createCellStyle();
        style4.setAlignment(HSSFCellStyle.ALIGN_CENTER);
        style4.setBorderBottom((short) 7);
        style4.setBorderLeft((short) 7);
        style4.setBorderRight((short) 7);
        style4.setBorderTop((short) 7);

        style4.setFont(fontStyle);
        return style4;
    }

    private HSSFCellStyle getHssfCellStyle3(HSSFWorkbook workbook, HSSFFont fontStyle) {
        return getHssfCellStyle6(workbook, fontStyle);
    }

    private HSSFCellStyle getHssfCellStyle10(HSSFWorkbook workbook, HSSFFont fontStyle) {
        HSSFCellStyle style10 = workbook.createCellStyle();
        style10.setAlignment(HSSFCellStyle.ALIGN_RIGHT);
        return style10;
    }

    private HSSFCellStyle getHssfCellStyle(HSSFWorkbook workbook, HSSFFont fontStyle) {
        HSSFCellStyle style2 = workbook.createCellStyle();
        style2.setAlignment(HSSFCellStyle.ALIGN_CENTER);
        style2.setVerticalAlignment(HSSFCellStyle.VERTICAL_CENTER);
        style2.setFont(fontStyle);
        return style2;
    }

    private HSSFCellStyle getHssfCellStyle9(HSSFWorkbook workbook, HSSFFont fontStyle) {
        HSSFCellStyle style7 = workbook.createCellStyle();
        style7.setAlignment(HSSFCellStyle.ALIGN_RIGHT);
        style7.setBorderBottom((short) 7);
        style7.setBorderLeft((short) 7);
        style7.setBorderRight((short) 7);
        style7.setBorderTop((short) 7);

        style7.setFont(fontStyle);
        return style7;
    }

    private HSSFFont getHssfFont(HSSFWorkbook workbook) {
        HSSFFont fontStyle = workbook.createFont();
        fontStyle.setFontHeightInPoints((short) 10);
        fontStyle.setFontName("IMPACT");
        fontStyle.setColor((short) 8);
        return fontStyle;
    }

    /**
     * Closes the stream after writing, so each FileOutputStream serves one workbook only. Needs
     * the fragment attached, because the toast uses getActivity().
     */
    private void writeToFile(HSSFWorkbook workbook, FileOutputStream outputStream, String filename) throws IOException {
        Log.d("writeToFile", "writeToFile");
        workbook.write(outputStream);
        outputStream.flush();
        Log.d("Check", "Check");
        outputStream.close();

        String toastMsg = filename + " " + getString(R.string.excelGenerated);
        Toast.makeText(getActivity().getApplicationContext(), toastMsg, Toast.LENGTH_LONG).show();
    }

    /**
     * Merged regions on a sheet must not overlap, so each call needs ranges on a row not merged
     * before.
     */
    private void mergeRegion(HSSFSheet spreadsheet, CellRangeAddress mergedRegion1, CellRangeAddress mergedRegion2, CellRangeAddress mergedRegion3) {
        spreadsheet.addMergedRegion(mergedRegion1);//Merge for name
        spreadsheet.addMergedRegion(mergedRegion2);//Merge for quantity
        spreadsheet.addMergedRegion(mergedRegion3);//Merge for unit of measurement
    }

    /**
     * Turns a total such as "150.00" into convert(150) alone, and "12.05" into convert(12) + "
     * point " + convert(5), since the fractional part is parsed as an int and its leading zero
     * drops. Only the branch without a decimal point strips commas ("1,500" becomes 1500).
     */
    private void getExcelAmountWords(HSSFCell cellAmountInWords, String getPurchaseTotalAmount) {
        if (getPurchaseTotalAmount.contains(".")) {
            String[] separated = getPurchaseTotalAmount.split("\\.");
            int a[] = new int[2];
            int b;
            a[0] = Integer.parseInt(separated[0]);
            b = Integer.parseInt(separated[1]);
            if (b == 0) {
                String inWords = convert(a[0]);
                cellAmountInWords.setCellValue(inWords);
            } else {
                a[0] = Integer.parseInt(separated[0]);
                b = Integer.parseInt(separated[1]);
                String inWords1 = convert(a[0]);
                String inWords2 = convert(b);
                String inWords =  inWords1 + " point " + inWords2;
                cellAmountInWords.setCellValue(inWords);
            }
        } else {
            Integer amt = Integer.valueOf(getPurchaseTotalAmount.replace(",", ""));
            String inWords = convert(amt);
            cellAmountInWords.setCellValue(inWords);
        }
    }

    /**
     * Columns 0 and 2 are left out because the caller creates and styles them. Styling the other
     * cells lets the borders cover the whole merged range.
     */
    private void borderCell(HSSFCellStyle styleqty, HSSFRow row) {
        HSSFCell cell = row.createCell(1);
        cell.setCellStyle(styleqty);
        cell = row.createCell(3);
        cell.setCellStyle(styleqty);
        cell = row.createCell(4);
        cell.setCellStyle(styleqty);
        cell = row.createCell(5);
        cell.setCellStyle(styleqty);
        cell = row.createCell(6);
        cell.setCellStyle(styleqty);
        cell = row.createCell(7);
        cell.setCellStyle(styleqty);
        cell = row.createCell(8);
        cell.setCellStyle(styleqty);
    }

    /**
     * Writes the amount row two rows below i, with the label merged over columns 0-1 and the words
     * over 2-8. Returns that row so later rows are placed under it.
     */
    private int setAmountInWords(HSSFSheet spreadsheet,HSSFCellStyle styleborder, HSSFCellStyle style6, int i) {
        i = i + 2;
        HSSFRow row8 = spreadsheet.createRow(i);
        HSSFCell cellAmtName = row8.createCell(0);
        cellAmtName.setCellValue(getString(R.string.amount_in_words) + "(" + getString(R.string.Rs) + ") : ");
        cellAmtName.setCellStyle(style6);

        HSSFCell cellAmountInWords = row8.createCell(2);
        getExcelAmountWords(cellAmountInWords, objShoppingCart.getPurchaseTotalAmount());
        cellAmountInWords.setCellStyle(styleborder);

        borderCell(styleborder, row8);
        spreadsheet.addMergedRegion(new CellRangeAddress(i, i, 0, 1));//Merge for AmountName
        spreadsheet.addMergedRegion(new CellRangeAddress(i, i, 2, 8));//Merge for AmountNameInWords
        return i;
    }

    /**
     * Puts the thank-you line four rows below i, merged over columns 2-6, and returns its row
     * index.
     */
    private int setThankYou(HSSFSheet spreadsheet,  HSSFCellStyle style2, int i) {
        i = i + 4;
        HSSFRow row9 = spreadsheet.createRow(i);
        HSSFCell cellThankYou = row9.createCell(2);
        cellThankYou.setCellValue(getString(R.string.thank_you));
        cellThankYou.setCellStyle(style2);
        spreadsheet.addMergedRegion(new CellRangeAddress(i, i, 2, 6));//Merge For ThankYou
        return i;
    }

    /**
     * The header is fixed at row 14, and the item rows written by setOrderNoAmount start at row
     * 15. Columns: # is 0, name is 1-3, quantity is 4-6, unit is 7-8.
     */
    private void setOrderNoAmountLable(HSSFSheet spreadsheet, HSSFCellStyle style6, HSSFCellStyle style,HSSFCellStyle style2,HSSFCellStyle style4) {
        HSSFRow row10 = spreadsheet.createRow(14);
        row10.setHeight((short) 400);
        HSSFCell cellHash = row10.createCell(0);
        cellHash.setCellValue("#");
        cellHash.setCellStyle(style4);
        HSSFCell cellProductName = row10.createCell(1);
        cellProductName.setCellValue(getString(R.string.product_name_head));
        cellProductName.setCellStyle(style6);
        HSSFCell cellProductQty = row10.createCell(4);
        cellProductQty.setCellValue(getString(R.string.quantity_table_pdf));
        cellProductQty.setCellStyle(style2);
        HSSFCell cellProductUnit = row10.createCell(7);
        cellProductUnit.setCellValue(getString(R.string.unit));
        cellProductUnit.setCellStyle(style6);

        // Cells inside a merged range still need a style, or the merged block shows gaps in its
        // border.
        row10.createCell(5).setCellStyle(style2);
        row10.createCell(2).setCellStyle(style);
        row10.createCell(3).setCellStyle(style);
        row10.createCell(6).setCellStyle(style);
        row10.createCell(8).setCellStyle(style);

        CellRangeAddress mergedRegion1 = new CellRangeAddress(14, 14, 1, 3);
        CellRangeAddress mergedRegion2 = new CellRangeAddress(14, 14, 4, 6);
        CellRangeAddress mergedRegion3 = new CellRangeAddress(14, 14, 7, 8);
        mergeRegion(spreadsheet, mergedRegion1, mergedRegion2, mergedRegion3);//Merge header cells
    }

    /**
     * One row per selected product from row 15 on. Returns the next free row, e.g. 3 products give
     * rows 15-17 and return 18; an empty list returns 15.
     */
    private int setOrderNoAmount(HSSFSheet spreadsheet, HSSFCellStyle style5, HSSFCellStyle style, HSSFCellStyle style1) {
        ArrayList<SetGetOrderProduct> productList = getSelectedProductList();
        int s = 15;
        for (int i = 0; i < productList.size(); i++) {
            HSSFRow row13 = spreadsheet.createRow(s);
            HSSFCell cellProductCounter = row13.createCell(0);
            // The counter is written as text, so the numbering is 1-based.
            cellProductCounter.setCellValue(String.valueOf(i + 1));
            cellProductCounter.setCellStyle(style5);

            HSSFCell cellProductName = row13.createCell(1);
            cellProductName.setCellValue(productList.get(i).getShortName());
            cellProductName.setCellStyle(style);

            HSSFCell cellProductQty = row13.createCell(4);
            cellProductQty.setCellValue(productList.get(i).getQty());
            cellProductQty.setCellStyle(style1);

            HSSFCell cellProductUnit = row13.createCell(7);
            cellProductUnit.setCellValue(productList.get(i).getUnitOfMeasurement());
            cellProductUnit.setCellStyle(style);

            row13.createCell(5).setCellStyle(style1);
            row13.createCell(2).setCellStyle(style);
            row13.createCell(3).setCellStyle(style);
            row13.createCell(6).setCellStyle(style);
            row13.createCell(8).setCellStyle(style);
            // These ranges must stay the same as the header ranges in setOrderNoAmountLable so the
            // columns line up.
            CellRangeAddress mergedRegion1 = new CellRangeAddress(s, s, 1, 3);

            CellRangeAddress mergedRegion2 = new CellRangeAddress(s, s, 4, 6);

            CellRangeAddress mergedRegion3 = new CellRangeAddress(s, s, 7, 8);
            mergeRegion(spreadsheet, mergedRegion1, mergedRegion2, mergedRegion3);
            s = s + 1;
        }
        return s;
    }

    private String saveShareExcel() {
        FileOutputStream outputStream;
        FileWriter fileWriter;
        String filename = "";

        try {

            File fileSubDirectory = getContext().getExternalFilesDir("Sales Assist/PurchaseOrderExcel");
            File subDir = new File(String.valueOf(fileSubDirectory));
            String dateTime = new FragmentHelper(MainActivity.instance).getDateForFile();

            filename = "PurchaseOrder" + dateTime + "#" + orderId + ".xls";
            File saveFile = new File(subDir, filename);
            saveFile.setReadable(true);
            saveFile.setExecutable(true);
            saveFile.setWritable(true);
            int num = 1;
            while (saveFile.exists()) {
                filename = "PurchaseOrder " +dateTime+"#"+orderId+ "("+num+").xls";
                saveFile = new File(subDir,filename);
                num++;
            }
            fileWriter = new FileWriter(saveFile,false);
            MediaScannerConnection.scanFile(MainActivity.instance, new String[]{saveFile.toString()},
                    null, null);
            BufferedWriter writer = new BufferedWriter(fileWriter);

            Log.d("Check1", "Check");

            outputStream = new FileOutputStream(saveFile);

                createTablesOfExcel(filename,outputStream);

            // The shared file goes out as a content URI, and the chooser lets the user pick the
            // target app.
            Uri pdfPath1 = FileProvider.getUriForFile(MainActivity.instance, "com.elveren.sales_assistant", saveFile);
            Intent shareIntent1 = new Intent(Intent.ACTION_SEND);
            // Sets the MIME type from a string resource, so the chooser lists only apps that
            // accept that type.
            shareIntent1.setType(getString(R.string.application_excel));
            shareIntent1.putExtra(Intent.EXTRA_STREAM, pdfPath1);
            startActivity(Intent.createChooser(shareIntent1,getString(R.string.shareExcelusing_excel)));

        } catch (IOException e) {

            Log.d("file is created",""+e);

            e.printStackTrace();
        }
        return filename;
    }
    /**
     * Builds the purchase order as an .xls sheet from top to bottom. Each helper returns the index
     * of the last row it wrote, and the next helper places its rows relative to that, so the call
     * order fixes the layout. The item table uses columns 0 to 8. IOException comes from reading
     * the logo or signature file and from writing the workbook.
     */
    private void createTablesOfExcel(String filename, FileOutputStream fileOutputStream) throws IOException {

        HSSFWorkbook workbook = new HSSFWorkbook();

        Log.d("Check3","Check");
        HSSFSheet spreadsheet =  workbook.createSheet("new Sheet");

        Log.d("Check4","Check");
        HSSFFont font = getHssfFont(workbook);
        Log.d("Check5","Check");
        HSSFCellStyle style2 = getHssfCellStyle(workbook, font);
        Log.d("Check6","Check");
        HSSFCellStyle style3 = getHssfCellStyle3(workbook, font);
        Log.d("Check7","Check");
        HSSFCellStyle style4 = getHssfCellStyle4(workbook, font);
        Log.d("Check8","Check");
        HSSFCellStyle style5 = getHssfCellStyle5(workbook);
        Log.d("Check9","Check");
        HSSFCellStyle style6 = getHssfCellStyle6(workbook, font);
        Log.d("Check12","Check");
        HSSFCellStyle style7 = getHssfCellStyle9(workbook, font);
        Log.d("Check11","Check");
        HSSFCellStyle style10 = getHssfCellStyle10(workbook, font);
        Log.d("Check10","Check");
        HSSFCellStyle styleborder = getHssfCellStyle(workbook);
        Log.d("Check123","Check");
        HSSFCellStyle stylborder = getHssfCellStyleBorder(workbook,HSSFCellStyle.ALIGN_RIGHT);
        Log.d("Check45","Check");
        // Row 0 holds the title, so the firm or id/date block is counted from row 1.
        int firmNameCounterValue = 1;


                HSSFRow row2 = spreadsheet.createRow(0);
                row2.setHeight((short) 400);

                HSSFCell cell1 = row2.createCell(0);
                cell1.setCellValue(getString(R.string.Purchase_order));
                cell1.setCellStyle(style2);
                // The title spans columns 0 to 8, the full width of the item table below.
                spreadsheet
                        .addMergedRegion(new CellRangeAddress(0, 0, 0, 8));

                // The start column handed to setFirmName or setIdDate is one further left (6
                // instead of 7) when a delivery date is set. Null and empty both count as unset.
                int column;
                if ((deliveryDate != null ) && !deliveryDate.equals("")) {
                    column = 6;
                } else {
                    column = 7;
                }
                // An empty firm name falls back to the id/date block even when firm name display
                // is switched on.
                if (configurationData.getFirmNameVisible() && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {
                    firmNameCounterValue = setFirmName(spreadsheet, style3, styleborder, firmNameCounterValue, column);
                }else{
                    firmNameCounterValue = setIdDate(spreadsheet, firmNameCounterValue, column);
                }
            Log.d("aa_setFirmName",""+firmNameCounterValue);
            int vendorcounter=setLable(spreadsheet,style2,style3,styleborder,style10,firmNameCounterValue);

                // The item header, item rows, totals, comment and thank-you rows are written only
                // when the purchase total is present and is neither "0.0" nor empty. Otherwise the
                // sheet ends after the setLable block, apart from the logo.
                if (objShoppingCart.getPurchaseTotalAmount() != null && !objShoppingCart.getPurchaseTotalAmount().equals("0.0") && !objShoppingCart.getPurchaseTotalAmount().equals("")) {
                    int lineItemCounter;
                    // This layout choice must match the one in setOrderProduct, or the headers and
                    // the values land in different columns.
                    if (!configurationData.getProductBarcode() && !configurationData.getProductCode()) {
                        lineItemCounter = setOrderItemLableNoCode(spreadsheet, style6, styleborder, style7, style4, vendorcounter);

                     } else {
                        lineItemCounter = setOrderItemLable(spreadsheet, style6, styleborder, style7, style4, vendorcounter);

                    }
                    int rowCounter = setOrderProduct(spreadsheet, style5, styleborder, stylborder, lineItemCounter);

                    // A hidden total row passes the counter through unchanged, so the next block
                    // moves up by one row.
                    int totalAmountCounter = rowCounter;
                    if (configurationData.getPurchaseTotalAmount()) {
                        totalAmountCounter = setTotalAmount(spreadsheet, styleborder, stylborder, rowCounter, style3, style6);
                    }
                    int totalQtyCounter = totalAmountCounter;
                    if (configurationData.getPurchaseTotalQtyVisible()) {
                        totalQtyCounter = setTotalQuantity(spreadsheet, styleborder, stylborder, totalAmountCounter, style3);
                    }

                   int commentCounter;
                   if(etComment.getText().toString().trim() == null && etComment.getText().toString().trim().equals("") && !configurationData.getFirmSignature() && objExtraViewModel.getFirmDetail().getFirmSignature()==null && objExtraViewModel.getFirmDetail().getFirmSignature().equals("")){
                       commentCounter = totalQtyCounter;
                   } else {
                       // Inside this block the purchase total is always non-empty, so setComment
                       // places its row three below totalAmountCounter rather than relative to
                       // totalQtyCounter. Example: total amount on row 20, quantity on row 21,
                       // comment on row 23.
                       commentCounter = setComment(spreadsheet, styleborder, style6, totalAmountCounter, totalQtyCounter, workbook);
                   }
                   setThankYou(spreadsheet, style2, commentCounter);

                }
             // The logo is added last and outside the purchase total check, so it appears even
             // when no items are written. The anchor runs from column 3, row 1 to column 6, row 4,
             // covering columns 3 to 5 and rows 1 to 3.
             if(configurationData.getFirmNameVisible() && objExtraViewModel.getFirmDetail().getFirmLogo()!=null && !objExtraViewModel.getFirmDetail().getFirmLogo().equals("")){
                 getFirmImageExcel(workbook, spreadsheet,objExtraViewModel.getFirmDetail().getFirmLogo(), 3, 1,6,4 );
            }

            writeToFile(workbook, fileOutputStream, filename);
    }

    /**
     * Method is used to set the total quantity in the order.
     *
     * @param spreadsheet sheet of xls file
     * @param styleborder address of the cell style
     * @param stylborder  address of the cell style
     * @param rowCounter  value of the row
     * @param style3      value of the style
     * @return return counter of the row
     */
    private int setTotalQuantity(HSSFSheet spreadsheet, HSSFCellStyle styleborder, HSSFCellStyle stylborder, int rowCounter, HSSFCellStyle style3) {
        // Writes one row below the row it is given: the label in columns 6 to 7 (merged) and the
        // quantity in column 8. Returns that new row.
        rowCounter = rowCounter + 1;
        HSSFRow row = spreadsheet
                .createRow(rowCounter);
        HSSFCell cell = row.createCell(6);
        cell.setCellStyle(style3);
        cell.setCellValue(getString(R.string.total_quantity));
        // Column 7 gets the border style only so the merged label shows a border across its whole
        // width.
        cell = row.createCell(7);
        cell.setCellStyle(styleborder);
        cell = row.createCell(8);
        cell.setCellStyle(stylborder);
        cell.setCellValue(objShoppingCart.getPurchaseTotalQty());
        spreadsheet
                .addMergedRegion(new CellRangeAddress(rowCounter, rowCounter, 6, 7));
        return rowCounter;
    }


    /**
     * Method is used to set the order product in the list.
     *
     * @param spreadsheet sheet of xls file
     * @param style5      value of the style
     * @param styleborder address of the cell style
     * @param stylborder  address of the cell style
     * @param rowCounter  value of the row
     * @return return counter of the cell
     */
    private int setOrderProduct(HSSFSheet spreadsheet, HSSFCellStyle style5, HSSFCellStyle styleborder, HSSFCellStyle stylborder, int rowCounter) {
        // Writes one row per selected item, starting one row below the header row, and returns the
        // last item row. With an empty list the header row index comes back unchanged.
        ArrayList<SetGetOrderProduct> alOrderItems = new ArrayList<>();
         alOrderItems = getSelectedProductList();
        for(int count=0;count<alOrderItems.size();count++) {
            Log.d("setOrdervvvvvvProduct",""+rowCounter);
            rowCounter = rowCounter + 1;
            HSSFRow row13 = spreadsheet
                    .createRow(rowCounter);
            String value="";
            String productDescription= getProductDescription(alOrderItems.get(count).getCode(), count, value);

                // The barcode is looked up for every item, though only the code/barcode layout
                // uses it.
                String productBarcode = objProductViewModel.getBarcodeForCode(alOrderItems.get(count).getCode());


            if (!configurationData.getProductBarcode() && !configurationData.getProductCode()) {
                // The row is created before this check, so an item row stays blank when the total
                // fails it.
                if (objShoppingCart.getPurchaseTotalAmount() != null && !objShoppingCart.getPurchaseTotalAmount().equals("0.0") && !objShoppingCart.getPurchaseTotalAmount().equals("")) {
                    getNoCodeProductValue(spreadsheet, style5, styleborder, stylborder, rowCounter, alOrderItems, count, row13, productDescription);
                }
            } else {
                if (objShoppingCart.getPurchaseTotalAmount() != null && !objShoppingCart.getPurchaseTotalAmount().equals("0.0") && !objShoppingCart.getPurchaseTotalAmount().equals("")) {
                    getProductValue(spreadsheet, style5, styleborder, stylborder, rowCounter, alOrderItems, count, row13, productDescription, productBarcode);
                }
            }
        }
        return rowCounter;
    }


    /**
     * Method is used to set the product value in the list.
     *
     * @param spreadsheet sheet of xls file
     * @param style5      value of the style
     * @param styleborder address of the cell style
     * @param stylborder  address of the cell style
     * @param rowCounter  value of the row
     * @param alOrderItems  value of the order item list
     * @param count count of the product
     * @param row13 value of the row
     * @param value description of the product
     */
    private void getNoCodeProductValue(HSSFSheet spreadsheet, HSSFCellStyle style5, HSSFCellStyle styleborder, HSSFCellStyle stylborder, int rowCounter, ArrayList<SetGetOrderProduct> alOrderItems, int count, HSSFRow row13, String value) {
        // Layout without a code column: 0 serial number, 1 to 3 name (merged), 4 quantity, 5
        // price. Then the unit goes in 6 and the amount in 7 to 8, or the amount alone fills 6 to
        // 8 when units are hidden. This must match setOrderItemLableNoCode.
        HSSFCell cell11;
        cell11 = row13.createCell(0);
        // Serial numbers are 1-based, so the first item gets "1".
        cell11.setCellValue(String.valueOf(count + 1));
        cell11.setCellStyle(style5);
        cell11 = row13.createCell(1);
        String name = alOrderItems.get(count).getShortName();
        // A non-empty description goes on a second line under the short name, within the same
        // cell.
        if (value != null && !value.equals("")) {
            cell11.setCellValue(name + "\n" + value);
        } else {
            cell11.setCellValue(alOrderItems.get(count).getShortName());
        }
        cell11.setCellStyle(styleborder);
        cell11 = row13.createCell(4);
        cell11.setCellValue(alOrderItems.get(count).getQty());
        cell11.setCellStyle(stylborder);

        cell11 = row13.createCell(5);
        String rate = objFragmentHelper.getConvertedPrice(String.valueOf(alOrderItems.get(count).getRate()));
        cell11.setCellValue(rate);
        cell11.setCellStyle(stylborder);
        if (configurationData.getPurchaseUOMVisible()) {
            cell11 = row13.createCell(6);
            cell11.setCellValue(alOrderItems.get(count).getUnitOfMeasurement());
            cell11.setCellStyle(styleborder);

            cell11 = row13.createCell(7);
            // A null amount or the text "null" leaves the amount cell blank instead of writing a
            // converted price.
            if (alOrderItems.get(count).getAmount() != null && !alOrderItems.get(count).getAmount().equals("null")) {
                String orderAmount = String.valueOf(alOrderItems.get(count).getAmount());
                String amount = objFragmentHelper.getConvertedPrice(orderAmount);
                cell11.setCellValue(amount);
            } else
                cell11.setCellValue("");
            cell11.setCellStyle(stylborder);
            spreadsheet
                    .addMergedRegion(new CellRangeAddress(rowCounter, rowCounter, 7, 8));
        } else {
            cell11 = row13.createCell(6);
            if (alOrderItems.get(count).getAmount() != null && !alOrderItems.get(count).getAmount().equals("null")) {
                String orderAmount = String.valueOf(alOrderItems.get(count).getAmount());
                String amount = objFragmentHelper.getConvertedPrice(orderAmount);
                cell11.setCellValue(amount);
            } else
                cell11.setCellValue("");
            cell11.setCellStyle(stylborder);
            cell11 = row13.createCell(7);
            cell11.setCellStyle(styleborder);
            spreadsheet
                    .addMergedRegion(new CellRangeAddress(rowCounter, rowCounter, 6, 8));
        }

        // Cells covered by the merges get the border style so the merged area shows borders across
        // every column it spans.
        cell11 = row13.createCell(2);
        cell11.setCellStyle(styleborder);

        cell11 = row13.createCell(3);
        cell11.setCellStyle(styleborder);

        cell11 = row13.createCell(8);
        cell11.setCellStyle(styleborder);

        spreadsheet
                .addMergedRegion(new CellRangeAddress(rowCounter, rowCounter, 1, 3));
    }

    /**
     * Method is used to set the product value in the list.
     *
     * @param spreadsheet sheet of xls file
     * @param style5      value of the style
     * @param styleborder address of the cell style
     * @param stylborder  address of the cell style
     * @param rowCounter  value of the counter
     * @param alOrderItems  order item catagory list
     * @param count count value of the product
     * @param row13 row ofvof the list
     * @param value value of the object
     * @param productBarcode  barcode of the product
     */
    private void getProductValue(HSSFSheet spreadsheet, HSSFCellStyle style5, HSSFCellStyle styleborder, HSSFCellStyle stylborder, int rowCounter, ArrayList<SetGetOrderProduct> alOrderItems, int count, HSSFRow row13, String value, String productBarcode) {
        // Layout with a code column: 0 serial number, 1 to 3 name (merged), 4 code and barcode, 5
        // quantity, 6 price. Then the unit goes in 7 and the amount in 8, or the amount fills 7 to
        // 8 when units are hidden. This must match setOrderItemLable.
        HSSFCell cell11;
        cell11 = row13.createCell(0);
        cell11.setCellValue(String.valueOf(count + 1));
        cell11.setCellStyle(style5);
        cell11 = row13.createCell(1);
        String name = alOrderItems.get(count).getShortName();
        if (value != null && !value.equals("")) {
            cell11.setCellValue(name + "\n" + value);
        } else {
            cell11.setCellValue(alOrderItems.get(count).getShortName());
        }
        cell11.setCellStyle(styleborder);

        cell11 = row13.createCell(4);
        String code = alOrderItems.get(count).getCode();
        // With both a code and a barcode, the cell holds the code, a line break, then "/" and the
        // barcode. With only one of them, the cell holds that one, and with neither it is blank.
        if(productBarcode != null && !productBarcode.equals("") && (alOrderItems.get(count).getCode() != null && !alOrderItems.get(count).getCode().equals(""))){
            cell11.setCellValue(code+"\n"+"/"+productBarcode);
        }else if(productBarcode.equals("") && !alOrderItems.get(count).getCode().equals("")){
            cell11.setCellValue(alOrderItems.get(count).getCode());
        }else if(!productBarcode.equals("")){
            cell11.setCellValue(productBarcode);
        }else {
            cell11.setCellValue("");
        }
        cell11.setCellStyle(stylborder);

        cell11 = row13.createCell(5);
        cell11.setCellValue(alOrderItems.get(count).getQty());
        cell11.setCellStyle(stylborder);

        cell11 = row13.createCell(6);
        String rate = objFragmentHelper.getConvertedPrice(String.valueOf(alOrderItems.get(count).getRate()));
        cell11.setCellValue(rate);
        cell11.setCellStyle(stylborder);
        if (configurationData.getPurchaseUOMVisible()) {
            cell11 = row13.createCell(7);
            cell11.setCellValue(alOrderItems.get(count).getUnitOfMeasurement());
            cell11.setCellStyle(styleborder);
            cell11 = row13.createCell(8);
            String orderAmount = String.valueOf(alOrderItems.get(count).getAmount());
            String amount = objFragmentHelper.getConvertedPrice(orderAmount);
            cell11.setCellValue(amount);
            cell11.setCellStyle(stylborder);
        } else {
            cell11 = row13.createCell(7);

            String orderAmount = String.valueOf(alOrderItems.get(count).getAmount());
            String amount = objFragmentHelper.getConvertedPrice(orderAmount);
            cell11.setCellValue(amount);
            cell11.setCellStyle(stylborder);
            spreadsheet
                    .addMergedRegion(new CellRangeAddress(rowCounter, rowCounter, 7, 8));
            cell11 = row13.createCell(8);
            cell11.setCellStyle(styleborder);
        }
        cell11 = row13.createCell(2);
        cell11.setCellStyle(styleborder);

        cell11 = row13.createCell(3);
        cell11.setCellStyle(styleborder);
        spreadsheet
                .addMergedRegion(new CellRangeAddress(rowCounter, rowCounter, 1, 3));
    }


    /**
     * Method is used to get the formatted order item with no code in the list.
     *
     * @param spreadsheet sheet of xls file
     * @param style6      value of the style
     * @param styleborder address of the cell style
     * @param style7      value of the style
     * @param style4      value of the style
     * @param rowCounter  value of the counter
     * @return return counter of the cell
     */
    private int setOrderItemLableNoCode(HSSFSheet spreadsheet, HSSFCellStyle style6, HSSFCellStyle styleborder, HSSFCellStyle style7, HSSFCellStyle style4, int rowCounter) {

        // The header row goes two rows below the given row, leaving one blank row after the
        // setLable block. It returns the header row, so the first item lands directly beneath it.
        rowCounter = rowCounter + 2;

        HSSFCell cell11;
        HSSFRow row10=spreadsheet
                .createRow(rowCounter);
        row10.setHeight((short) 400);

        cell11 = row10.createCell(0);
        cell11.setCellValue("#");
        cell11.setCellStyle(style4);

        cell11 = row10.createCell(1);
        cell11.setCellValue(getString(R.string.product_name_head));
        cell11.setCellStyle(style6);

        // These column positions mirror getNoCodeProductValue one for one.
        cell11 = row10.createCell(4);
        cell11.setCellValue(getString(R.string.qty_hint));
        cell11.setCellStyle(style7);

        cell11 = row10.createCell(5);
        cell11.setCellValue(getString(R.string.price));
        cell11.setCellStyle(style7);

        if (configurationData.getPurchaseUOMVisible()) {
            cell11 = row10.createCell(6);
            cell11.setCellValue(getString(R.string.unit));
            cell11.setCellStyle(style6);

            cell11 = row10.createCell(7);
            cell11.setCellValue(getString(R.string.amount));
            cell11.setCellStyle(style7);

            spreadsheet
                    .addMergedRegion(new CellRangeAddress(rowCounter, rowCounter, 7, 8));
        } else {
            cell11 = row10.createCell(6);
            cell11.setCellValue(getString(R.string.amount));
            cell11.setCellStyle(style7);

            cell11 = row10.createCell(7);
            cell11.setCellStyle(styleborder);

            spreadsheet
                    .addMergedRegion(new CellRangeAddress(rowCounter, rowCounter, 6, 8));
        }

        row10.createCell(8).setCellStyle(styleborder);

        spreadsheet
                .addMergedRegion(new CellRangeAddress(rowCounter, rowCounter,1,3));
        cell11 = row10.createCell(2);
        cell11.setCellStyle(styleborder);

        row10.createCell(3).setCellStyle(styleborder);

        return rowCounter;
    }

    /**
     * Method is used to set the order item in the list.
     *
     * @param spreadsheet sheet of xls file
     * @param style6      value of the style
     * @param styleborder address of the cell style
     * @param style7      value of the style
     * @param style4      value of the style
     * @param rowCounter  value of the counter
     * @return return counter of the cell
     */
    private int setOrderItemLable(HSSFSheet spreadsheet, HSSFCellStyle style6, HSSFCellStyle styleborder, HSSFCellStyle style7, HSSFCellStyle style4, int rowCounter) {

        // Same two-row offset as setOrderItemLableNoCode. The column positions mirror
        // getProductValue.
        rowCounter = rowCounter + 2;

        HSSFCell cell11;
        HSSFRow row10=spreadsheet
                .createRow(rowCounter);
        row10.setHeight((short) 400);

        cell11 = row10.createCell(0);
        cell11.setCellValue("#");
        cell11.setCellStyle(style4);

        cell11 = row10.createCell(1);
        cell11.setCellValue(getString(R.string.product_name_head));
        cell11.setCellStyle(style6);

        cell11 = row10.createCell(4);
        // One header covers both code and barcode, since the item cell combines them.
        cell11.setCellValue(getString(R.string.code)+"/"+getString(R.string.product_barcode));
        cell11.setCellStyle(style7);

        cell11 = row10.createCell(5);
        cell11.setCellValue(getString(R.string.qty_hint));
        cell11.setCellStyle(style7);

        cell11 = row10.createCell(6);
        cell11.setCellValue(getString(R.string.price));
        cell11.setCellStyle(style7);

        if (configurationData.getPurchaseUOMVisible()) {
            cell11 = row10.createCell(7);
            cell11.setCellValue(getString(R.string.unit));
            cell11.setCellStyle(style6);

            cell11 = row10.createCell(8);
            cell11.setCellValue(getString(R.string.amount));
            cell11.setCellStyle(style7);
        } else {
            cell11 = row10.createCell(7);
            cell11.setCellValue(getString(R.string.amount));
            cell11.setCellStyle(style7);

            cell11 = row10.createCell(8);
            cell11.setCellStyle(style7);

            spreadsheet
                    .addMergedRegion(new CellRangeAddress(rowCounter, rowCounter, 7, 8));
        }

        cell11 = row10.createCell(2);
        cell11.setCellStyle(styleborder);

        cell11 = row10.createCell(3);
        cell11.setCellStyle(styleborder);

        spreadsheet
                .addMergedRegion(new CellRangeAddress(rowCounter, rowCounter,1,3));

        return rowCounter;

    }

    /**
     * Method is used to set the comment and the firm signature below the order.
     *
     * @param spreadsheet        sheet of xls file
     * @param styleborder        address of the cell style
     * @param style6             value of the style
     * @param totalAmountCounter row counter after the total amount
     * @param totalQtyCounter    row counter after the total quantity
     * @param workbook           workbook of the xls file
     * @return return counter of the row
     */
    private int setComment(HSSFSheet spreadsheet, HSSFCellStyle styleborder, HSSFCellStyle style6, int totalAmountCounter, int totalQtyCounter, HSSFWorkbook workbook) throws IOException {
        // The returned row is the comment row even when neither a comment nor a signature is
        // written on it.
        int commentCounter;
        if (objShoppingCart.getPurchaseTotalAmount() != null && !objShoppingCart.getPurchaseTotalAmount().equals("0.0") && !objShoppingCart.getPurchaseTotalAmount().equals("")) {
            commentCounter = totalAmountCounter + 3;
        } else {
            commentCounter = totalQtyCounter + 2;
        }
        HSSFRow row = spreadsheet
                .createRow(commentCounter);
        // A comment that is blank after trimming, or is the text "null", is left out. Otherwise
        // the text spans columns 1 to 4.
        if (!etComment.getText().toString().trim().equals("") && !etComment.getText().toString().trim().equals("null")) {
            HSSFCell cell = row.createCell(0);
            cell.setCellStyle(style6);
            cell.setCellValue(getString(R.string.comment));
            cell = row.createCell(1);
            cell.setCellStyle(styleborder);
            cell.setCellValue(etComment.getText().toString().trim());
            row.createCell(3).setCellStyle(styleborder);
            row.createCell(4).setCellStyle(styleborder);
            row.createCell(2).setCellStyle(styleborder);
            spreadsheet
                    .addMergedRegion(new CellRangeAddress(commentCounter, commentCounter, 1, 4));
        }
        // The signature label in column 6 is written whenever this setting is on. The image is
        // added only when a signature path is set. It is anchored from column 7 of the comment row
        // to column 9 of the next row, so it covers columns 7 and 8 of the comment row.
        if (configurationData.getFirmSignature()) {
            HSSFCell cell = row.createCell(6);
            cell.setCellValue(getString(R.string.signature));
            if (objExtraViewModel.getFirmDetail().getFirmSignature() != null && !objExtraViewModel.getFirmDetail().getFirmSignature().equals("")) {
                getFirmImageExcel(workbook, spreadsheet, objExtraViewModel.getFirmDetail().getFirmSignature(), 7, commentCounter, 9, commentCounter + 1);
            }
        }
        return commentCounter;
    }

    /**
     * The image argument is a file path. Its bytes are always added to the workbook as PNG,
     * whatever the file holds. The anchor's end column and end row are the far edges, so the
     * picture fills columns columStart to columEnd - 1 and rows rowStart to rowEnd - 1.
     */
    private void getFirmImageExcel(HSSFWorkbook my_workbook, HSSFSheet spreadsheet,String image, int columStart, int rowStart,int columEnd, int rowEnd) throws IOException {
        InputStream my_banner_image = new FileInputStream(image);
        byte[] bytes = IOUtils.toByteArray(my_banner_image);
        int my_picture_id = my_workbook.addPicture(bytes, Workbook.PICTURE_TYPE_PNG);
        my_banner_image.close();
        CreationHelper helper = my_workbook.getCreationHelper();
        Drawing drawing = spreadsheet.createDrawingPatriarch();
        ClientAnchor my_anchor = helper.createClientAnchor();
        my_anchor.setCol1(columStart);
        my_anchor.setRow1(rowStart);
        my_anchor.setCol2(columEnd);
        my_anchor.setRow2(rowEnd);
        drawing.createPicture(my_anchor, my_picture_id);
    }
    /**
     * Writes the vendor heading and then the vendor rows beneath it. The return value is the index
     * of the last row written, not the next free row, so the caller must add one before writing
     * further.
     */
    private int setLable(HSSFSheet spreadsheet, HSSFCellStyle style2, HSSFCellStyle style3, HSSFCellStyle styleborder, HSSFCellStyle style10, int infoStartgRegionRow1) {
        infoStartgRegionRow1 = setVendorDetail(spreadsheet, styleborder, setVendorHeading(spreadsheet, style3, styleborder, infoStartgRegionRow1));

        return infoStartgRegionRow1;
    }

    /**
     * Writes one vendor field per row, with columns 0 to 2 merged on each. The name row and the
     * contact row are always written, and the address, city, zip, state and country rows only when
     * they have text. Returns the index of the last row written.
     */
    private int setVendorDetail(HSSFSheet spreadsheet, HSSFCellStyle style2, int infoStartgRegionRow) {
        // Reads the vendor currently chosen in the spinner, so a vendor must be selected before
        // export.
        Vendor selectedVendor = (Vendor) vendorSpinner.getItemAtPosition(vendorSpinner.getSelectedItemPosition());
        SetGetOrderAddress objSetGetOrderAddress = new SetGetOrderAddress();

        objSetGetOrderAddress = objPurchaseViewModel.getOrderAddresses(purchaseOrderIdSeries,orderId);
        String address = "";
        String value;
        HSSFRow row1 = spreadsheet.createRow(++infoStartgRegionRow);
        HSSFCell cell1 = row1.createCell(0);
        cell1.setCellValue(selectedVendor.getName());
        getVendorBorder(style2, row1, cell1);
        spreadsheet.addMergedRegion(new CellRangeAddress(infoStartgRegionRow, infoStartgRegionRow, 0, 2));

        // Whitespace-only addresses count as empty, and the stored value is trimmed before it is
        // written.
        if (objSetGetOrderAddress.getAddress() != null && !objSetGetOrderAddress.getAddress().trim().equals("")) {
             row1 = spreadsheet.createRow(++infoStartgRegionRow);
             cell1 = row1.createCell(0);
            address = objSetGetOrderAddress.getAddress().trim();
            cell1.setCellValue(address);
            getVendorBorder(style2, row1, cell1);
            spreadsheet.addMergedRegion(new CellRangeAddress(infoStartgRegionRow, infoStartgRegionRow, 0, 2));
        }

        if (selectedVendor.getCity() != null && !selectedVendor.getCity().equals("")) {
            row1 = spreadsheet.createRow(++infoStartgRegionRow);
            cell1 = row1.createCell(0);
            value = selectedVendor.getCity();
            cell1.setCellValue(value);
            getVendorBorder(style2, row1, cell1);
            spreadsheet.addMergedRegion(new CellRangeAddress(infoStartgRegionRow, infoStartgRegionRow, 0, 2));
        }

        if (objSetGetOrderAddress.getAddress() != null && !objSetGetOrderAddress.getZipCode().trim().equals("")) {
            row1 = spreadsheet.createRow(++infoStartgRegionRow);
            cell1 = row1.createCell(0);
            address = objSetGetOrderAddress.getZipCode().trim();
            cell1.setCellValue(address);
            getVendorBorder(style2, row1, cell1);
            spreadsheet.addMergedRegion(new CellRangeAddress(infoStartgRegionRow, infoStartgRegionRow, 0, 2));
        }

        if (objSetGetOrderAddress.getAddress() != null && !objSetGetOrderAddress.getState().trim().equals("")) {
            row1 = spreadsheet.createRow(++infoStartgRegionRow);
            cell1 = row1.createCell(0);
            address = objSetGetOrderAddress.getState().trim();
            cell1.setCellValue(address);
            getVendorBorder(style2, row1, cell1);
            spreadsheet.addMergedRegion(new CellRangeAddress(infoStartgRegionRow, infoStartgRegionRow, 0, 2));
        }
        if (objSetGetOrderAddress.getAddress() != null && !objSetGetOrderAddress.getCountry().trim().equals("")) {
            row1 = spreadsheet.createRow(++infoStartgRegionRow);
            cell1 = row1.createCell(0);
            if (address.trim().equals("")) {
                address = objSetGetOrderAddress.getCountry().trim();
                cell1.setCellValue(address);
            } else {
                address = objSetGetOrderAddress.getCountry().trim();
                cell1.setCellValue(address);
            }
            getVendorBorder(style2, row1, cell1);
            spreadsheet.addMergedRegion(new CellRangeAddress(infoStartgRegionRow, infoStartgRegionRow, 0, 2));

        }

        if (selectedVendor.getContactNo() != null && selectedVendor.getContactNo().equals("")) {
            row1 = spreadsheet.createRow(++infoStartgRegionRow);
            cell1 = row1.createCell(0);
            value = String.valueOf(selectedVendor.getContactNo());
            cell1.setCellValue(" ");

        } else {
            value = String.valueOf(selectedVendor.getContactNo());
            row1 = spreadsheet.createRow(++infoStartgRegionRow);
            cell1 = row1.createCell(0);
            cell1.setCellValue(value);
        }
        cell1.setCellStyle(style2);
        getVendorBorder(style2, row1, cell1);
        spreadsheet.addMergedRegion(new CellRangeAddress(infoStartgRegionRow, infoStartgRegionRow, 0, 2));
        return infoStartgRegionRow;


    }

    /**
     * Gives cells 1 and 2 the same style as cell 0 so the style covers the whole width of the
     * merged band from column 0 to 2, not just its first cell.
     */
    private void getVendorBorder(HSSFCellStyle style2, HSSFRow row1, HSSFCell cell1) {
        cell1.setCellStyle(style2);
        HSSFCell cell2 = row1.createCell(1);
        cell2.setCellStyle(style2);
        HSSFCell cell3 = row1.createCell(2);
        cell3.setCellStyle(style2);
    }

    private int setVendorHeading(HSSFSheet spreadsheet, HSSFCellStyle style, HSSFCellStyle style2, int infoStartgRegionRow) {
        // The heading goes two rows below the given row, which leaves one empty row as a gap. For
        // example, an input of 5 puts the heading on row 7 and the vendor name on row 8.
        int rowNum = (infoStartgRegionRow + 2);
        HSSFRow row4 = spreadsheet.createRow(rowNum);
        // POI row height is measured in twentieths of a point, so 400 gives a row 20 points tall.
        row4.setHeight((short) 400);

        HSSFCell cellss4 = row4.createCell(0);
        cellss4.setCellValue(getString(R.string.vendor_detail));
        cellss4.setCellStyle(style);

        HSSFCell cellss41 = row4.createCell(1);
        cellss41.setCellStyle(style2);
        HSSFCell cellss42 = row4.createCell(2);
        cellss42.setCellStyle(style2);
        spreadsheet.addMergedRegion(new CellRangeAddress(rowNum, rowNum, 0, 2));
        return rowNum;
    }

    /**
     * Writes the firm name in merged columns 0 to 2 and the order ID in merged columns
     * infoStartgRegionRow to 8 on the same row. Despite its name, the last parameter is a column
     * index. It should be above 2 and no more than 8 so the two merged ranges on this row do not
     * overlap. Returns the next row.
     */
    private int getFirmName(HSSFSheet spreadsheet, HSSFCellStyle style2, ExtraViewModel objExtraViewModel, int infoStartgRegionRow1,int infoStartgRegionRow) {

        HSSFRow hssfRow1 = spreadsheet.createRow(infoStartgRegionRow1);
        HSSFCell ssCell5 = hssfRow1.createCell(0);
        if (objExtraViewModel.getFirmDetail().getFirmName() != null && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {
            ssCell5.setCellValue(objExtraViewModel.getFirmDetail().getFirmName());
            ssCell5.setCellStyle(style2);
        } else {
            ssCell5.setCellValue("");
        }
        ssCell5 = hssfRow1.createCell(infoStartgRegionRow);
        // configurationData must already be assigned, because the field starts out null.
        if (configurationData.getIsOrderIdVisible()) {
            if (purchaseOrderIdSeries != null && !purchaseOrderIdSeries.equals("")) {
                // The series and the ID are joined with no separator. For example, series "PO"
                // with ID 12 gives "#PO12".
                ssCell5.setCellValue(getString(R.string.order_id) + " #" + purchaseOrderIdSeries+ orderId);
            } else {
                ssCell5.setCellValue(getString(R.string.order_id) + " #" + orderId);
            }
        } else {
            ssCell5.setCellValue("");
        }
        spreadsheet.addMergedRegion(new CellRangeAddress(infoStartgRegionRow1, infoStartgRegionRow1, 0, 2));
        spreadsheet.addMergedRegion(new CellRangeAddress(infoStartgRegionRow1, infoStartgRegionRow1, infoStartgRegionRow, 8));
        infoStartgRegionRow1++;
        return infoStartgRegionRow1;
    }

    /**
     * The left cell shows the first non-empty item from this list: GST number (where "" and "0"
     * both count as absent), firm contact, firm email, joined address. The right cell holds the
     * order date. Returns the next row.
     */
    private int getGstNo(HSSFSheet spreadsheet, HSSFCellStyle style2,int infoStartgRegionRow1,ExtraViewModel objExtraViewModel,int infoStartgRegionRow) {
        HSSFRow hssfRow1 = spreadsheet.createRow(infoStartgRegionRow1);
        HSSFCell ssCell5 = hssfRow1.createCell(0);
        Log.d("eeeeee",""+objExtraViewModel.getFirmDetail().getGstNo());
        Boolean gstExists = false;
        if (!objExtraViewModel.getFirmDetail().getGstNo().equals("") && !objExtraViewModel.getFirmDetail().getGstNo().equals("0") ) {
            ssCell5.setCellValue(objExtraViewModel.getFirmDetail().getGstNo());
            gstExists = true;
            spreadsheet.addMergedRegion(new CellRangeAddress(infoStartgRegionRow1, infoStartgRegionRow1, 0, 2));
        }else if ((objExtraViewModel.getFirmDetail().getFirmContactNo()!= null) && !objExtraViewModel.getFirmDetail().getFirmContactNo().equals("")){
            ssCell5.setCellValue(objExtraViewModel.getFirmDetail().getFirmContactNo());
            gstExists = true;
            spreadsheet.addMergedRegion(new CellRangeAddress(infoStartgRegionRow1, infoStartgRegionRow1, 0, 2));
        }else if (!gstExists && objExtraViewModel.getFirmDetail().getFirmEmail() != null && !objExtraViewModel.getFirmDetail().getFirmEmail().equals("")) {
            ssCell5.setCellValue(objExtraViewModel.getFirmDetail().getFirmEmail());
            // This flag and addressInitialize tell the later rows that the email or address has
            // already been printed, so they do not print it again.
            emailIntialize = "yes" ;
            spreadsheet.addMergedRegion(new CellRangeAddress(infoStartgRegionRow1, infoStartgRegionRow1, 0, 2));
        } else if (objExtraViewModel.getFirmDetail().getFirmAddress() != null && !objExtraViewModel.getFirmDetail().getFirmAddress().equals("") || objExtraViewModel.getFirmDetail().getFirmCity() != null && !objExtraViewModel.getFirmDetail().getFirmCity().equals("") || objExtraViewModel.getFirmDetail().getFirmState() != null && !objExtraViewModel.getFirmDetail().getFirmState().equals("") || objExtraViewModel.getFirmDetail().getFirmCountry() != null && !objExtraViewModel.getFirmDetail().getFirmCountry().equals("")|| objExtraViewModel.getFirmDetail().getFirmZipCode() != null && !objExtraViewModel.getFirmDetail().getFirmZipCode().equals("")) {
            ssCell5.setCellValue(objExtraViewModel.getFirmDetail().getFirmAddress() + "," + objExtraViewModel.getFirmDetail().getFirmCity() + "," + objExtraViewModel.getFirmDetail().getFirmState() + "," + objExtraViewModel.getFirmDetail().getFirmCountry() + "," + objExtraViewModel.getFirmDetail().getFirmZipCode());
            addressInitialize = "yes";
            spreadsheet.addMergedRegion(new CellRangeAddress(infoStartgRegionRow1, infoStartgRegionRow1, 0, 2));
        }  else {
            ssCell5.setCellValue("");

        }
        HSSFCell ssCell6 = hssfRow1.createCell(infoStartgRegionRow);
        ssCell6.setCellValue(getString(R.string.date) + " " +objFragmentHelper.getCustomDateWithNoTime(orderDate));
        spreadsheet.addMergedRegion(new CellRangeAddress(infoStartgRegionRow1, infoStartgRegionRow1, infoStartgRegionRow,  8));
        infoStartgRegionRow1++;
        return infoStartgRegionRow1;
    }


    /**
     * The contact number appears here only when the GST number took the row above. Otherwise this
     * row falls back to the email, unless it is already shown, and then to the address. The right
     * cell holds the delivery date or stays blank. The row always advances by one.
     */
    private int getFirmContactNo(HSSFSheet spreadsheet, HSSFCellStyle style2,ExtraViewModel objExtraViewModel,int infoStartgRegionRow1,int infoStartgRegionRow) {
        HSSFRow hssfRow1 = spreadsheet.createRow(infoStartgRegionRow1);
        HSSFCell ssCell5 = hssfRow1.createCell(0);
        Log.d("eeeeggfgfee",""+objExtraViewModel.getFirmDetail().getFirmContactNo());
        if ((!objExtraViewModel.getFirmDetail().getGstNo().equals("")  && !objExtraViewModel.getFirmDetail().getGstNo().equals("0"))  && (objExtraViewModel.getFirmDetail().getFirmContactNo()!= null && !objExtraViewModel.getFirmDetail().getFirmContactNo().equals(""))) {
            ssCell5.setCellValue(String.valueOf(objExtraViewModel.getFirmDetail().getFirmContactNo()));
            spreadsheet.addMergedRegion(new CellRangeAddress(infoStartgRegionRow1, infoStartgRegionRow1, 0, 2));
        } else if (!emailIntialize.equals("yes") && objExtraViewModel.getFirmDetail().getFirmEmail() != null && !objExtraViewModel.getFirmDetail().getFirmEmail().equals("")) {
            ssCell5.setCellValue(objExtraViewModel.getFirmDetail().getFirmEmail());
            spreadsheet.addMergedRegion(new CellRangeAddress(infoStartgRegionRow1, infoStartgRegionRow1, 0, 2));
        } else if (!addressInitialize.equals("yes")) {
            if (objExtraViewModel.getFirmDetail().getFirmAddress() != null && !objExtraViewModel.getFirmDetail().getFirmAddress().equals("") || objExtraViewModel.getFirmDetail().getFirmCity() != null && !objExtraViewModel.getFirmDetail().getFirmCity().equals("") || objExtraViewModel.getFirmDetail().getFirmState() != null && !objExtraViewModel.getFirmDetail().getFirmState().equals("") || objExtraViewModel.getFirmDetail().getFirmCountry() != null && !objExtraViewModel.getFirmDetail().getFirmCountry().equals("") || objExtraViewModel.getFirmDetail().getFirmZipCode() != null && !objExtraViewModel.getFirmDetail().getFirmZipCode().equals("")) {
                ssCell5.setCellValue(objExtraViewModel.getFirmDetail().getFirmAddress() + "," + objExtraViewModel.getFirmDetail().getFirmCity() + "," + objExtraViewModel.getFirmDetail().getFirmState() + "," + objExtraViewModel.getFirmDetail().getFirmCountry() + "," + objExtraViewModel.getFirmDetail().getFirmZipCode());
                addressInitialize = "yes";
                spreadsheet.addMergedRegion(new CellRangeAddress(infoStartgRegionRow1, infoStartgRegionRow1, 0, 2));
            }
        }else{
            ssCell5.setCellValue("");
        }
        HSSFCell ssCell6 = hssfRow1.createCell(infoStartgRegionRow);
        if (deliveryDate != null && !deliveryDate.equals("")) {
            ssCell6.setCellValue(getString(R.string.delivery_date_collon) + " " +objFragmentHelper.getDateWithNoTime(deliveryDate));
        }
        spreadsheet.addMergedRegion(new CellRangeAddress(infoStartgRegionRow1, infoStartgRegionRow1, infoStartgRegionRow, 8));
        infoStartgRegionRow1++;
        return infoStartgRegionRow1;
    }


    /**
     * The email appears here only when GST and contact took the two rows above. Otherwise the
     * address is used, unless it is already shown.
     */
    private int getFirmEmail(HSSFSheet spreadsheet, HSSFCellStyle style2,ExtraViewModel objExtraViewModel,int infoStartgRegionRow1,int infoStartgRegionRow) {
        HSSFRow ssRow4 = spreadsheet.createRow(infoStartgRegionRow1);
        HSSFCell ssCell5 = ssRow4.createCell(0);
        String value = "";
        Log.d("eeekkkkkkkkk",""+objExtraViewModel.getFirmDetail().getFirmEmail());
        if ((!objExtraViewModel.getFirmDetail().getGstNo().equals("") && !objExtraViewModel.getFirmDetail().getGstNo().equals("0")) && (objExtraViewModel.getFirmDetail().getFirmContactNo()!= null && !objExtraViewModel.getFirmDetail().getFirmContactNo().equals("")) && (objExtraViewModel.getFirmDetail().getFirmEmail() != null && !objExtraViewModel.getFirmDetail().getFirmEmail().equals(""))) {
            ssCell5.setCellValue(objExtraViewModel.getFirmDetail().getFirmEmail());
            spreadsheet.addMergedRegion(new CellRangeAddress(infoStartgRegionRow1, infoStartgRegionRow1, 0, 2));
            value = "yes";
        }else if (!addressInitialize.equals("yes")) {
            if (objExtraViewModel.getFirmDetail().getFirmAddress() != null && !objExtraViewModel.getFirmDetail().getFirmAddress().equals("") || objExtraViewModel.getFirmDetail().getFirmCity() != null && !objExtraViewModel.getFirmDetail().getFirmCity().equals("") || objExtraViewModel.getFirmDetail().getFirmState() != null && !objExtraViewModel.getFirmDetail().getFirmState().equals("") || objExtraViewModel.getFirmDetail().getFirmCountry() != null && !objExtraViewModel.getFirmDetail().getFirmCountry().equals("") || objExtraViewModel.getFirmDetail().getFirmZipCode() != null && !objExtraViewModel.getFirmDetail().getFirmZipCode().equals("")) {
                ssCell5.setCellValue(objExtraViewModel.getFirmDetail().getFirmAddress() + "," + objExtraViewModel.getFirmDetail().getFirmCity() + "," + objExtraViewModel.getFirmDetail().getFirmState() + "," + objExtraViewModel.getFirmDetail().getFirmCountry() + "," + objExtraViewModel.getFirmDetail().getFirmZipCode());
                spreadsheet.addMergedRegion(new CellRangeAddress(infoStartgRegionRow1, infoStartgRegionRow1, 0, 2));
                value = "yes";
            }
        }else{
            ssCell5.setCellValue("");
        }
        Log.d("eeegjkhj",""+objExtraViewModel.getFirmDetail().getFirmCity());
        // The row advances only when this row holds text or a delivery date was given. In any
        // other case the same index is returned, and the next helper creates its row over this
        // one.
        if (value.equals("yes") || (deliveryDate != null && !deliveryDate.equals(""))) {
            infoStartgRegionRow1++;
        }
        return infoStartgRegionRow1;
    }

    /**
     * Writes the joined firm address when any of its parts is non-empty. The row advances only
     * when something was written, and an empty address leaves the index unchanged.
     */
    private int getFirmAddress(HSSFSheet spreadsheet, HSSFCellStyle style2,ExtraViewModel objExtraViewModel,int infoStartgRegionRow1) {
        HSSFRow hssfRow = spreadsheet.createRow(infoStartgRegionRow1);
        HSSFCell ssCell5 = hssfRow.createCell(0);
        Log.d("eeekkkddkkkkkk",""+objExtraViewModel.getFirmDetail().getFirmAddress());
        if (objExtraViewModel.getFirmDetail().getFirmAddress() != null && !objExtraViewModel.getFirmDetail().getFirmAddress().equals("") || objExtraViewModel.getFirmDetail().getFirmCity() != null && !objExtraViewModel.getFirmDetail().getFirmCity().equals("") || objExtraViewModel.getFirmDetail().getFirmState() != null && !objExtraViewModel.getFirmDetail().getFirmState().equals("") || objExtraViewModel.getFirmDetail().getFirmCountry() != null && !objExtraViewModel.getFirmDetail().getFirmCountry().equals("")|| objExtraViewModel.getFirmDetail().getFirmZipCode() != null && !objExtraViewModel.getFirmDetail().getFirmZipCode().equals("")) {
            String address = "";
            address = getFirmAddress(objExtraViewModel);
            ssCell5.setCellValue(address);
            spreadsheet.addMergedRegion(new CellRangeAddress(infoStartgRegionRow1, infoStartgRegionRow1, 0, 2));
            infoStartgRegionRow1++;
        }else{
            ssCell5.setCellValue("");
        }
        return infoStartgRegionRow1;
    }


    /**
     * Writes the order ID, the order date and the delivery date on three rows in a row, starting
     * at columnNumber. Each row is merged from columnNumber to column 8.
     */
    private int setIdDate(HSSFSheet spreadsheet, int infoStartingRow, int columnNumber) {
        // Set order ID
        HSSFRow headerRow = spreadsheet.createRow(infoStartingRow);
        HSSFCell headerCell1 = headerRow.createCell(columnNumber);
        if (configurationData.getIsOrderIdVisible()) {
            if (purchaseOrderIdSeries != null && !purchaseOrderIdSeries.equals("")) {
                headerCell1.setCellValue(getString(R.string.order_id) + " #" + purchaseOrderIdSeries+ orderId);
            } else {
                headerCell1.setCellValue(getString(R.string.order_id) + " #" + orderId);
            }
        } else {
            headerCell1.setCellValue("");
        }

        // Set Order Date
        headerRow = spreadsheet.createRow(infoStartingRow + 1);
        HSSFCell headerCell2 = headerRow.createCell(columnNumber);
        headerCell2.setCellValue(getString(R.string.date) + " " +objFragmentHelper.getCustomDateWithNoTime(orderDate));

        // Set Delivery Date
        headerRow = spreadsheet.createRow(infoStartingRow + 2);
        HSSFCell headerCell3 = headerRow.createCell(columnNumber);
        if (deliveryDate != null && !deliveryDate.equals("")) {
            // Unlike getFirmContactNo, this uses the delivery date string as stored, without
            // reformatting it.
            headerCell3.setCellValue(getString(R.string.delivery_date_collon) + " " + deliveryDate);
        } else {
            headerCell3.setCellValue("");
        }
        // merge cells
        mergeRegion(spreadsheet, new CellRangeAddress(infoStartingRow, infoStartingRow, columnNumber, 8),
                new CellRangeAddress(infoStartingRow + 1, infoStartingRow + 1, columnNumber, 8),
                new CellRangeAddress(infoStartingRow + 2, infoStartingRow + 2, columnNumber, 8));
        // Returns the index of the last row written, not the next free row. For example, starting
        // at row 3 writes rows 3, 4 and 5 and returns 5.
        return infoStartingRow+2;
    }

    /**
     * Writes the firm rows into the sheet starting at firmNameCounterValue and returns the next
     * free row. Each helper receives the counter from the step before it, so reordering these
     * calls reorders the rows. The name row is skipped when the name is null or empty.
     */
    private int setFirmName(HSSFSheet spreadsheet, HSSFCellStyle style3, HSSFCellStyle styleborder, int firmNameCounterValue, int colValue) {
        ExtraViewModel objExtraViewModel = new ExtraViewModel(getActivity());
        if (objExtraViewModel.getFirmDetail().getFirmName() != null && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {
            firmNameCounterValue =  getFirmName(spreadsheet, style3, objExtraViewModel, firmNameCounterValue, colValue);
        }
        firmNameCounterValue = getGstNo(spreadsheet, styleborder, firmNameCounterValue, objExtraViewModel, colValue);
        firmNameCounterValue = getFirmContactNo(spreadsheet, styleborder, objExtraViewModel, firmNameCounterValue, colValue);
        firmNameCounterValue = getFirmEmail(spreadsheet, styleborder, objExtraViewModel, firmNameCounterValue, colValue);
        // The address row is written only when every other firm detail is filled in
        if (addressInitialize.equals("yes") || objExtraViewModel.getFirmDetail().getGstNo().equals("") || objExtraViewModel.getFirmDetail().getGstNo().equals("0") || objExtraViewModel.getFirmDetail().getFirmContactNo() == null || objExtraViewModel.getFirmDetail().getFirmContactNo().equals("") || objExtraViewModel.getFirmDetail().getFirmEmail() == null || objExtraViewModel.getFirmDetail().getFirmEmail().equals("") || objExtraViewModel.getFirmDetail().getFirmAddress() == null || objExtraViewModel.getFirmDetail().getFirmAddress().equals("")) {

        } else {
            firmNameCounterValue =  getFirmAddress(spreadsheet, styleborder, objExtraViewModel, firmNameCounterValue);
        }
        return firmNameCounterValue;
    }
    /**
     * Builds the purchase order PDF, opens it in a viewer and returns the file name. If opening
     * the file or document fails, it returns the name reached so far without showing anything.
     */
    private String saveOpenPdf() {
        String filename = "";
        Document document = null;
        Font font13 = null, font14 = null, font14Bold = null, font13Bold = null, f13Bold = null, font10 = null, font12 = null, f = null, f13 = null;
        String FONT = "";
        File f1 = null;
        try {
            document = new Document();
            File subDir1 = getContext().getExternalFilesDir("Sales Assist/PurchaseOrderPdf");
            String subfolder = String.valueOf(subDir1);
            File subDir = new File(subfolder);
            FragmentHelper objFragmentHelper = new FragmentHelper(MainActivity.instance);
            String dateTime = objFragmentHelper.getDateForFile();
            filename = "PurchaseOrder" + dateTime + "#" + purchaseOrderIdSeries + orderId + ".pdf";
            f1 = getFileObj(subDir, filename);
            // Never overwrites an earlier PDF. With series "PO" and orderId 7, a taken
            // "PurchaseOrder<dateTime>#PO7.pdf" is retried as "PurchaseOrder
            // <dateTime>#PO7(1).pdf", then "(2)", and so on.
            int i = 1;
            while(f1.exists()) {
                filename = "PurchaseOrder "+ dateTime + "#" + purchaseOrderIdSeries + orderId + "("+i +")"+".pdf";
                f1 = new File(subDir, filename);
                i++;
            }
            // Identity-H encoding with embedding turned on lets the chosen font's glyphs for the
            // selected language appear in the PDF. The f13 and f13Bold fonts always use the fixed
            // Playfair file, whatever the language.
            FONT = getFontStyle();
            String font1 = "assets/PlayfairDisplay-Regular.ttf";
            font13 = FontFactory.getFont(FONT, "Identity-H", true, 13.0f,Font.NORMAL, BaseColor.DARK_GRAY);
            font13Bold = FontFactory.getFont(FONT, "Identity-H", true, 13.0f, Font.BOLD, BaseColor.DARK_GRAY);
            f13Bold = FontFactory.getFont(font1, "Identity-H", true, 13.0f, Font.BOLD, BaseColor.DARK_GRAY);
            font14 = FontFactory.getFont(FONT, "Identity-H", true,14.0f, Font.NORMAL, BaseColor.DARK_GRAY);
            f13= FontFactory.getFont(font1, "Identity-H", true, 13.0f, Font.NORMAL, BaseColor.DARK_GRAY);
            font14Bold = FontFactory.getFont(FONT, "Identity-H", true, 14.0f, Font.BOLD,BaseColor.DARK_GRAY);
            font12 = FontFactory.getFont(FONT, "Identity-H", true, 12.0f, Font.NORMAL,BaseColor.DARK_GRAY);
            font10 = FontFactory.getFont(FONT, "Identity-H", true, 10.0f, Font.NORMAL,BaseColor.DARK_GRAY);
            f = new Font(Font.FontFamily.TIMES_ROMAN, 13, Font.BOLD, BaseColor.BLACK);
            // The writer must be attached before open(), because open() starts writing the
            // document into f1.
            PdfWriter.getInstance(document, new FileOutputStream(f1));
            document.open();
        }catch (DocumentException de) {
            de.printStackTrace();
            Toast.makeText(getActivity(), getActivity().getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
            return filename;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return filename;
        }
        try {
            createPdfTables(document, FONT, font13, font13Bold, f13Bold, font14, f13, font14Bold, font12, font10, f);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (DocumentException de) {
            de.printStackTrace();
            Toast.makeText(getActivity(), getActivity().getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
            return filename;
        }
        document.close();
        String toastMsg = filename + " " + getString(R.string.pdfGenerated);
        Toast.makeText(getActivity().getApplicationContext(),toastMsg,Toast.LENGTH_SHORT).show();
        Log.d("document", "document");
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        // The authority must match a FileProvider declared with this name, or getUriForFile
        // throws.
        Uri path = FileProvider.getUriForFile(MainActivity.instance, "com.elveren.sales_assistant", f1);
        Intent objIntent = new Intent(Intent.ACTION_VIEW,path);
        objIntent.putExtra(Intent.EXTRA_STREAM, path);
        objIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The check is made on the fileNamePdf field, not on the generated filename. When it
        // fails, the intent carries the URI without a MIME type.
        if (fileNamePdf.contains(".pdf")) {
            objIntent.setDataAndType(path, "application/pdf");
        }
        // Without this read grant, the receiving app cannot open the content URI.
        objIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(objIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(), getString(R.string.noApplicationFound) + " Pdf", Toast.LENGTH_LONG).show();
        }
        return filename;
    }
    /**
     * Builds the order as plain text and hands it to ACTION_SEND. Any exception on the way is
     * logged and nothing is shared.
     */
    private void shareMessage() {
        String shareData = "";
        String comments = "";
        try {
            Vendor vendor = (Vendor) vendorSpinner.getItemAtPosition(vendorSpinner.getSelectedItemPosition());
            orderDate = tvOD.getText().toString();
            Log.d("date","" + orderDate);
            String firmName = objExtraViewModel.getFirmDetail().getFirmName();
            Order objOrder = objDatabaseHandler.getLastInsertedRowInPurchaseOrder();
            if(configurationData.getFirmNameVisible() && !firmName.equals("")){
                shareData = getFirmData(shareData);
            }
            // The id comes from the last purchase order row in the database. When that id is null,
            // "#1" is shown without the series prefix.
            if(objOrder.getId() != null){
                Integer orderNo = objOrder.getId();
                if(configurationData.getIsOrderIdVisible()) {
                    shareData = shareData + "\n" + getActivity().getString(R.string.purchase_id) + "#" + purchaseOrderIdSeries + orderNo + "\n";
                }else {
                    shareData = shareData + "\n";
                }
            }else{
                if(configurationData.getIsOrderIdVisible()) {
                    shareData = shareData + "\n" + getActivity().getString(R.string.purchase_id) + "#1" +"\n";
                }else{
                    shareData = shareData + "\n";
                }
            }
            // The delivery date line appears only when a delivery date was set.
            if(!deliveryDate.equals("")){
                shareData = shareData + getActivity().getString(R.string.order_date_export_collon)+" "+objFragmentHelper.getCustomDateWithNoTime(orderDate)+"\n"+getActivity().getString(R.string.delivery_date_collon)+" "+deliveryDate+" \n" +getActivity().getString(R.string.vendor_lable) + " " + vendor.getName();
            }
            else {
                shareData = shareData + getActivity().getString(R.string.order_date_export_collon)+" "+objFragmentHelper.getCustomDateWithNoTime(orderDate)+"\n"+getActivity().getString(R.string.vendor_lable) + vendor.getName();
            }
            if(!getAddress(vendor).equals("")){
                shareData = shareData +"\n" + getActivity().getString(R.string.address_label) + getAddress(vendor);
            }
            // The broker line is left out when the placeholder prompt is still selected.
            if(spBroker.getItemAtPosition(spBroker.getSelectedItemPosition()) == null || !spBroker.getItemAtPosition(spBroker.getSelectedItemPosition()).equals(getActivity().getString(R.string.please_select_broker_name))){
                shareData = shareData + "\n"+getActivity().getString(R.string.broker_lable)+spBroker.getItemAtPosition(spBroker.getSelectedItemPosition()).toString();
            }
            shareData = shareData + "\n\n" + getActivity().getString(R.string.product_selected_header);
            JSONArray productsArray = objShoppingCart.getPurchaseCartItem();
            // A failure on one cart item is caught inside the loop, so only that item is dropped
            // from the text.
            for (int i = 0; i < productsArray.length(); i++) {
                try {
                    JSONObject cartObj = productsArray.getJSONObject(i);
                    String productQty = cartObj.getString("product_qty");
                    String productName = cartObj.getString("product_ShortName");
                    String unit = "";
                    if(configurationData.getPurchaseUOMVisible()) {
                        unit = cartObj.getString("unit_of_measurement");
                    }
                    if (cartObj.getString("product_rate").equals("")) {
                        shareData = shareData + "\n" + productName + "-" + productQty + unit;
                    } else {
                        String productPrice = cartObj.getString("product_rate");
                        String productAmount = cartObj.getString("product_amount");
                        Double rateValue = Double.parseDouble(productPrice);
                        DecimalFormat decimalFormat = new DecimalFormat("0.00");
                        String finalPrice = decimalFormat.format(rateValue);
                        if(configurationData.getPurchaseRowAmount()) {
                            shareData = shareData + "\n" + productName + "-" + productQty + unit + "@" + finalPrice + "=" + currencySymbol + " " + productAmount + "\n";
                        }
                        else {
                            shareData = shareData + "\n" + productName + "-" + productQty + unit + "@" + finalPrice + "\n";
                        }
                    }
                } catch (Exception je) {
                    je.printStackTrace();
                }
            }
            // Totals and the comment are added only when the cart has at least one item.
            if(productsArray.length()>0) {
                if(configurationData.getPurchaseTotalQtyVisible()) {
                    String qty = objShoppingCart.getPurchaseTotalQty();
                    if (qty != null && !qty.equals("")) {
                        shareData = shareData + "\n\n"+getActivity().getString(R.string.total_qty);
                        shareData = shareData +" "+ qty;
                    }
                }
                if(configurationData.getPurchaseTotalAmount()) {
                    String firmTotalAmount = objShoppingCart.getPurchaseTotalAmount();
                    // Totals that are null, empty or "0" are left out rather than printed as zero.
                    if (firmTotalAmount != null && !firmTotalAmount.equals("") && !firmTotalAmount.equals("0")) {
                        shareData = shareData +  "\n"+getActivity().getString(R.string.total_amount);
                        shareData = shareData + currencySymbol +" "+ objFragmentHelper.getConvertedPrice(firmTotalAmount);
                    }
                }
                if(configurationData.getPurchaseTotalWeight()) {
                    String firmTotalWeight = objShoppingCart.getPurchaseTotalWeight();
                    if (firmTotalWeight != null && !firmTotalWeight.equals("") && !firmTotalWeight.equals("0")) {
                        shareData = shareData + "\n" + getActivity().getString(R.string.total_weight) + firmTotalWeight + "Kg";
                    }
                }
                else {
                    Log.d("TotalWeight", "" + configurationData.getPurchaseTotalWeight());
                }
                if(configurationData.getPurchaseVolumeVisible()) {
                    String firmTotalVolume = objShoppingCart.getPurchaseTotalVolume();
                    if (firmTotalVolume != null && !firmTotalVolume.equals("") && !firmTotalVolume.equals("0")) {
                        shareData = shareData + "\n"+getActivity().getString(R.string.total_volume)+ " " + firmTotalVolume + "Ltr";
                    }
                }
                if (!etComment.getText().toString().equals("")) {
                    comments = etComment.getText().toString().trim();
                    shareData = shareData + "\n\n" + getActivity().getString(R.string.comment);
                    shareData = shareData + " " + comments;
                }
            }
            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareData);

            MainActivity.instance.startActivityForResult(sharingIntent, 0);
        } catch (Exception je) {
            je.printStackTrace();
        }
    }
    /**
     * Adds a two-column row with the comment on the left and the signature on the right. When
     * neither a comment nor a signature is wanted, an empty table is added so the spacing stays
     * the same.
     */
    private void CommentSignTable(Document document, String FONT, ExtraViewModel objExtraViewModel, Font font14Bold, Font font14) throws DocumentException, IOException {
        Paragraph para = new Paragraph();
        para.setSpacingAfter(5);
        PdfPTable table9 = new PdfPTable(2);
        table9.setWidthPercentage(100f);
        table9.setWidths(new int[]{2, 2});
        if (etComment.getText().toString() == null ||
                !(etComment.getText().toString().trim().equals(""))
                || configurationData.getFirmSignature()) {
            // A literal "null" typed as the comment is treated the same as an empty comment.
            if (!etComment.getText().toString().trim().equals("") && !etComment.getText().toString().trim().equals("null")) {
                Phrase phrase = new Phrase();
                phrase.add(new Chunk(getString(R.string.comment), font14Bold));
                phrase.add(new Chunk(" "+ etComment.getText().toString().trim(), font14));
                table9.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                table9.addCell(phrase);
            } else {
                table9.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                // The blank cell keeps the row at two cells. iText does not render an incomplete
                // last row of a PdfPTable.
                table9.addCell("");
            }
            if (configurationData.getFirmSignature()) {
                table9 = getFirmSignPdf(table9, objExtraViewModel, font14Bold);
            } else {
                // This filler cell completes the two-column row when no signature is shown.
                table9.addCell("");
            }
            para.add(table9);
            document.add(para);
        } else {
            table9.getDefaultCell().setBorder(Rectangle.NO_BORDER);
            para.add(table9);
            document.add(para);
        }
    }
    /**
     * Returns table9 with a right-aligned inner table, 40% wide, appended to it. That inner table
     * holds the "signature" label and either the signature image or an empty cell.
     */
    private PdfPTable getFirmSignPdf(PdfPTable table9, ExtraViewModel objExtraViewModel, Font  font2) throws DocumentException, IOException {
        PdfPTable table = new PdfPTable(2);
        table.setWidthPercentage(40);
        table.setWidths(new int[]{2, 5});
        table.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
        table.addCell(cellSmallFont(getString(R.string.signature), Rectangle.ALIGN_LEFT, 2, 0, font2, 0));
        if (objExtraViewModel.getFirmDetail().getFirmSignature() == null || objExtraViewModel.getFirmDetail().getFirmSignature().equals("")) {
            table.addCell(cellSmallFont("", Rectangle.ALIGN_LEFT, 2, 0, font2, 0));
            table.getDefaultCell().setBorder(Rectangle.NO_BORDER);

        } else {
            Image img = Image.getInstance(objExtraViewModel.getFirmDetail().getFirmSignature());
            float widthscale =  img.getWidth();
            // The displayed size is the pixel size times DPI divided by 2. For example, 200 px at
            // 72 dpi gives 7200. A DPI of 0 gives a zero size.
            widthscale =(widthscale * img.getDpiX() / 2);
            Float firmLogoWidth = new Float(widthscale);
            float heightscale =  img.getHeight();
            heightscale =(heightscale * img.getDpiY() / 2);
            Float firmLogoHeight = new Float(heightscale);
            img.scaleAbsolute(firmLogoWidth, firmLogoHeight);
            table.addCell(createImageCell(img, 3, 0, 2, 0));
        }
        table9.getDefaultCell().setBorder(Rectangle.NO_BORDER);
        table9.getDefaultCell().setBorder(Rectangle.NO_BORDER);
        table9.getDefaultCell().setBorder(Rectangle.NO_BORDER);
        table9.getDefaultCell().setBorder(Rectangle.NO_BORDER);
        table9.addCell(table);
        return table9;
    }

    /**
     * Picks the font file from the selected language code. "bn" and "hi" use FreeSans and "ko"
     * uses Noto Sans CJK, while any other code, including a differently cased one, falls back to
     * Arial.
     */
    private String getFontStyle(){
        String selectedLangauge = objSupportLanguage.getSelectedLanguage();
        Log.d("selected","" + selectedLangauge);
        String FONT = "";
        if(selectedLangauge.equals("bn") || selectedLangauge.equals("hi") ){
            FONT = "assets/FreeSans.ttf";
        }
        else if(selectedLangauge.equals("ko")){
            FONT = "assets/NotoSansCJKsc-Regular.otf";
        }
        else {
            FONT = "assets/arial.ttf";
        }
        return FONT;
    }
    /**
     * Sections appear in the PDF in the order they are added: heading, firm block, vendor details,
     * products, amount totals, comment and signature, then the thank-you line.
     */
    private void createPdfTables(Document document, String FONT, Font font13, Font font13Bold, Font f13Bold, Font font14, Font f13, Font font14Bold, Font font12, Font font10, Font f) throws IOException, DocumentException {
        PdfPTable heading = new PdfPTable(1);
        heading.setWidthPercentage(100f);
        heading.addCell(createCell5(getString(R.string.Purchase_order),1, Element.ALIGN_CENTER));
        document.add(heading);
        ExtraViewModel objExtraViewModel = new ExtraViewModel(getActivity());
        getMainTable(document,objExtraViewModel, font14Bold, font14, font13Bold, font13);
        PdfPTable vendorDetails = new PdfPTable(3);
        vendorDetails = createVendorDetailTable(font13Bold, font12);
        vendorDetails.setSpacingAfter(10);
        document.add(vendorDetails);
        // Product details table
        PdfPTable productDetail = new PdfPTable(4);

        // The table with a code column is used when either barcode or product code display is on.
        // Otherwise the table without codes is built.
        if(configurationData.getProductBarcode()  || configurationData.getProductCode()){
            productDetail = createProductDetailTable(font13Bold, font10, configurationData.getPurchaseUOMVisible());
        }
        else {
            productDetail = createProductNoCodeTable(font13Bold, font10, configurationData.getPurchaseUOMVisible());
        }
        productDetail.setSpacingAfter(2);
        document.add(productDetail);
        amtWordsTotalAmtPara(document, font13, font13Bold, f13Bold, font14, f13, font14Bold);
        CommentSignTable(document, FONT, objExtraViewModel, font13Bold, font13);
        Paragraph paragraph14 = new Paragraph(getString(R.string.thank_you), f);
        paragraph14.setAlignment(Element.ALIGN_CENTER);
        document.add(paragraph14);
    }

    /**
     * Adds one two-column row: the amount in words on the left and the totals table on the right.
     * If neither total quantity nor total amount is visible, the row is never put into the
     * paragraph, and an empty paragraph is added.
     */
    private void amtWordsTotalAmtPara(Document document, Font font13,
                                      Font font13Bold, Font f13Bold, Font font14, Font f13,
                                      Font font14Bold) throws DocumentException {
        Paragraph amtTotalPara = new Paragraph();
        PdfPTable mainTable = new PdfPTable(2);
        mainTable.setWidthPercentage(100);
        // Zero is recognised only as the exact strings "0" and "0.0"; any other text goes on to be
        // parsed as a number.
        if (objShoppingCart.getPurchaseTotalAmount() != null && !objShoppingCart.getPurchaseTotalAmount().equals("0") &&
                !objShoppingCart.getPurchaseTotalAmount().equals("0.0") && !objShoppingCart.getPurchaseTotalAmount().equals("")) {
            Phrase phrase3 = new Phrase();
            if (objShoppingCart.getPurchaseTotalAmount() != null) {

                phrase3 = showAmountInWords(objShoppingCart.getPurchaseTotalAmount(), phrase3, font13Bold, f13Bold, font13);
            }
            // addCell with a Phrase or String copies the default cell, so the border must be
            // cleared before adding, not after.
            mainTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
            mainTable.addCell(phrase3);
        } else {
            mainTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
            mainTable.addCell("");
        }

        if ((configurationData.getPurchaseTotalQtyVisible() || configurationData.getPurchaseTotalAmount())) {
            PdfPTable tableTotalqty = new PdfPTable(2);
            tableTotalqty = createTotalQtyTable(font13Bold, font13, font14Bold, f13, font14);
            mainTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
            mainTable.addCell(tableTotalqty);
            amtTotalPara.add(mainTable);
        }
        document.add(amtTotalPara);
    }

    private PdfPTable createTotalQtyTable(Font font13bold, Font font13, Font font14bold, Font f13, Font font14) {
        PdfPTable tableTotalQty = new PdfPTable(2);
        try {
            tableTotalQty.setWidthPercentage(38);
            tableTotalQty.setHorizontalAlignment(Element.ALIGN_RIGHT);
            // The widths are relative, so 3:3 gives two equal columns, each half of the table's
            // 38% page width.
            float totalqty[] = {3, 3};
            tableTotalQty.setWidths(totalqty);
            // First quantity and amount text...
            if (configurationData.getPurchaseTotalQtyVisible()) {
                tableTotalQty.addCell(cellSmallFont(getString(R.string.total_quantity), Element.ALIGN_LEFT, 0, 0, font13bold, 4));
                tableTotalQty.addCell(cellSmallFont(objShoppingCart.getPurchaseTotalQty(), Element.ALIGN_RIGHT, 0, 0, font13, 4));
            }
            if (configurationData.getPurchaseTotalAmount()) {
                // Here only null, "0.0" and empty skip the row. So a total of "0" still gets a
                // label and amount in this table, while the words cell stays blank.
                if (objShoppingCart.getPurchaseTotalAmount() != null && !objShoppingCart.getPurchaseTotalAmount().equals("0.0") && !objShoppingCart.getPurchaseTotalAmount().equals("")) {
                    tableTotalQty.addCell(cellSmallFont(getString(R.string.total_amount), Element.ALIGN_LEFT, 0, 0, font13bold, 4));
                    if (objShoppingCart.getPurchaseTotalAmount() != null) {

                        Phrase phrase3 = new Phrase(getString(R.string.Rs), f13);
                        String amount = objFragmentHelper.getConvertedPrice(objShoppingCart.getPurchaseTotalAmount());
                        phrase3.add(new Chunk(amount, font13));
                        tableTotalQty.addCell(createCell3(phrase3, Element.ALIGN_RIGHT, 4, 0));
                    }
                }
            }
            tableTotalQty.addCell(createCell3(" ", 2, 0, Element.ALIGN_CENTER, BaseColor.WHITE, 1, 0, 0, 0));
        } catch (DocumentException e) {
            // the table is returned as built so far
        }
        return tableTotalQty;
    }

    /**
     * Header row with three columns. When the firm name is visible the order is firm details,
     * logo, id/date at 3:2:3 (37.5%, 25%, 37.5%). Otherwise it is logo slot, firm slot, id/date at
     * 2:3:3 (25%, 37.5%, 37.5%).
     */
    private void getMainTable(Document document, ExtraViewModel objExtraViewModel, Font font14Bold, Font font14, Font font13Bold, Font font13) throws DocumentException, IOException {
        Paragraph paragraphTable = new Paragraph();
        PdfPTable mainTable = new PdfPTable(3);
        mainTable.setWidthPercentage(100);
        mainTable.setSpacingBefore(4f);    // table spacing before
        mainTable.setSpacingAfter(2f);
        if (configurationData.getFirmNameVisible() != null && configurationData.getFirmNameVisible()) {

            float totalwidth[] = {3, 2, 3};
            mainTable.setWidths(totalwidth);
        } else {

            float totalwidth[] = {2, 3, 3};
            mainTable.setWidths(totalwidth);
        }

        // Each helper below adds exactly one cell in every branch. A PdfPTable writes a row only
        // once all three columns are filled, so each helper must keep to one cell.
        if (configurationData.getFirmNameVisible() != null && configurationData.getFirmNameVisible()) {
            getFirmDetailTable(mainTable, objExtraViewModel, font13Bold);
        } else {
            getFirmImageNoFirmDetail(mainTable, objExtraViewModel);
        }

        if (configurationData.getFirmNameVisible() != null && configurationData.getFirmNameVisible()) {
            getFirmImagePdf(mainTable, objExtraViewModel);
        } else {
            getFirmDetailTable(mainTable, objExtraViewModel, font13Bold);
        }
        getIdDateTable(mainTable, font13Bold, font13);
        paragraphTable.add(mainTable);
        document.add(paragraphTable);
    }

    /**
     * Adds one cell holding a one-column table. The order id row appears only when configured. For
     * example, series "PO-" with id 12 gives "#PO-12", and without a series it gives "#12".
     */
    private void getIdDateTable(PdfPTable mainTable, Font font13Bold, Font font13) {
        PdfPTable billTable = new PdfPTable(1);
        billTable.setWidthPercentage(50);
        billTable.setHorizontalAlignment(Element.ALIGN_RIGHT);
        if (configurationData.getIsOrderIdVisible()) {
            if (purchaseOrderIdSeries != null && !purchaseOrderIdSeries.equals("")) {
                IdDateCell(billTable, getString(R.string.purchase_id), "#" + purchaseOrderIdSeries + orderId, font13Bold, font13);
            } else {
                IdDateCell(billTable, getString(R.string.purchase_id), "#" + orderId, font13Bold, font13);
            }
        }
        String date = objFragmentHelper.getCustomDateWithNoTime(orderDate);
        if (date != null && !date.equals("")) {
            IdDateCell(billTable, getString(R.string.date), date, font13Bold, font13);
        } else {
            IdDateCell(billTable, getString(R.string.date), date, font13Bold, font13);
        }
        mainTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
        mainTable.addCell(billTable);
    }

    /**
     * Adds the logo cell, or an empty borderless cell when no logo path is set, so the column
     * count stays intact.
     */
    private void getFirmImagePdf(PdfPTable mainTable, ExtraViewModel objExtraViewModel) throws BadElementException, IOException {
        PdfPTable table = new PdfPTable(1);
        if (objExtraViewModel.getFirmDetail().getFirmLogo() != null && !objExtraViewModel.getFirmDetail().getFirmLogo().equals("")) {
            table.setWidthPercentage(20);
            table.setHorizontalAlignment(Element.ALIGN_CENTER);
            Image img = Image.getInstance(objExtraViewModel.getFirmDetail().getFirmLogo());
            // Scales the logo by its DPI and halves it. For example, 200 px at 72 dpi gives 7200.
            // The cell is built with fit set to true, so the image is then shrunk to the column
            // width anyway.
            float width1 = new Float(img.getWidth() * img.getDpiX() / 2);
            float height1 = new Float(img.getHeight() * img.getDpiY() / 2);
            img.scaleAbsolute(width1, height1);
            table.addCell(createImageCell(img, 0, 3, 3, 3));
            mainTable.addCell(table);
        } else {
            mainTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
            mainTable.addCell("");
        }
    }

    /**
     * Always adds exactly one cell. Without a visible firm name or a logo path, that cell is
     * empty.
     */
    private void getFirmImageNoFirmDetail(PdfPTable mainTable, ExtraViewModel objExtraViewModel) throws BadElementException, IOException {
        PdfPTable table = new PdfPTable(1);
        table.setWidthPercentage(20);
        table.setHorizontalAlignment(Element.ALIGN_LEFT);
        if (configurationData.getFirmNameVisible()) {
            if (objExtraViewModel.getFirmDetail().getFirmLogo() != null && !objExtraViewModel.getFirmDetail().getFirmLogo().equals("")) {
                Image img = Image.getInstance(objExtraViewModel.getFirmDetail().getFirmLogo());
                float width1 = new Float(img.getWidth() * img.getDpiX() / 2);
                float height1 = new Float(img.getHeight() * img.getDpiY() / 2);
                img.scaleAbsolute(width1, height1);
                table.addCell(createImageCell(img, 0, 3, 3, 3));
                mainTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                mainTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                mainTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                mainTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                mainTable.addCell(table);
            } else {
                mainTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                mainTable.addCell("");
            }
        } else {
            mainTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
            mainTable.addCell("");
        }
    }

    /**
     * Passing true to PdfPCell scales the image to fit the cell width and keeps its aspect ratio.
     */
    private PdfPCell createImageCell(Image img, int paddingTop, int paddingBottom, int paddingLeft, int paddingRight) {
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
     * Produces "<label>(<symbol>) : <words>", for example "...($) : one hundred". The symbol chunk
     * uses the second font family.
     */
    private Phrase amountCurrency(Phrase phrase3, Font font13Bold, Font f13Bold, Font font13, String currencySymbol, String amountInWords) {
        Phrase phrase = new Phrase();
        String amount = getString(R.string.amount_in_words);
        phrase.add(new Chunk(amount, font13Bold));
        phrase.add(new Chunk("(" + currencySymbol + ") :", f13Bold));
        phrase.add(new Chunk(" " + amountInWords, font13));
        return phrase;
    }

    private void productFirstSecLine(PdfPTable tableProduct, String firstLine, String secondLine, Font font1, Font font2, int alignH) {
        Phrase phrase3 = new Phrase();
        phrase3.add(new Chunk(firstLine, font1));
        phrase3.add(new Chunk("\n" + secondLine, font2));
        tableProduct.addCell(createCell3(phrase3, alignH, 0, 0));
    }

    private void IdDateCell(PdfPTable tableIdDate, String heading, String value, Font font13Bold, Font font13) {
        Phrase phrase3 = new Phrase();
        phrase3.add(new Chunk(heading, font13Bold));
        phrase3.add(new Chunk(" " + value, font13));
        tableIdDate.addCell(createCell3(phrase3, Element.ALIGN_LEFT, 0, 80));
    }


    private PdfPCell cellSmallFont(String content, int horizontalAlignment, int paddingLeft, int paddingRight, Font font, int paddingbottom) {
        PdfPCell cell1 = new PdfPCell(new Phrase(content, font));
        cell1.setBorder(Rectangle.NO_BORDER);
        cell1.setPaddingLeft(paddingLeft);
        cell1.setPaddingRight(paddingRight);
        cell1.setPaddingBottom(paddingbottom);
        cell1.setHorizontalAlignment(horizontalAlignment);
        return cell1;
    }

    /**
     * Always adds exactly one cell. It lists the firm name, GST number, contact, email and
     * address, but only when a non-empty firm name exists; otherwise it holds a single blank row.
     */
    private void getFirmDetailTable(PdfPTable mainTable, ExtraViewModel objExtraViewModel, Font font13Bold) {
        PdfPTable tableFirm = new PdfPTable(1);

        if (configurationData.getFirmNameVisible() != null && configurationData.getFirmNameVisible()) {
            if (objExtraViewModel.getFirmDetail().getFirmName() != null && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {
                tableFirm.setWidthPercentage(50);
                tableFirm.setHorizontalAlignment(Element.ALIGN_LEFT);
                tableFirm.addCell(cellSmallFont(objExtraViewModel.getFirmDetail().getFirmName().trim(), Element.ALIGN_LEFT, 0, 0, font13Bold, 0));
                if (objExtraViewModel.getFirmDetail().getGstNo() != null && !objExtraViewModel.getFirmDetail().getGstNo().equals("")) {
                    tableFirm.addCell(createCell1(objExtraViewModel.getFirmDetail().getGstNo().trim(), Element.ALIGN_LEFT));
                }
                // The contact number has no null check, so firm detail must supply a non-null
                // value here.
                if (!objExtraViewModel.getFirmDetail().getFirmContactNo().equals("")) {
                    tableFirm.addCell(createCell1(String.valueOf(objExtraViewModel.getFirmDetail().getFirmContactNo()), Element.ALIGN_LEFT));
                }
                if (objExtraViewModel.getFirmDetail().getFirmEmail() != null && !objExtraViewModel.getFirmDetail().getFirmEmail().equals("")) {
                    tableFirm.addCell(createCell1(objExtraViewModel.getFirmDetail().getFirmEmail().trim(), Element.ALIGN_LEFT));
                }
                String address = getFirmAddress(objExtraViewModel);
                tableFirm.addCell(createCell1(address, Element.ALIGN_LEFT));
                mainTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                mainTable.addCell(tableFirm);
            } else {
                tableFirm.addCell(createCell1("", Element.ALIGN_LEFT));
                mainTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                mainTable.addCell(tableFirm);
            }
        } else {
            tableFirm.addCell(createCell1("", Element.ALIGN_LEFT));
            mainTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
            mainTable.addCell(tableFirm);
        }


    }
    /**
     * Converts the integer and fractional parts separately. "125.50" becomes convert(125) + "
     * point " + convert(50), and "125.0" becomes convert(125) alone. Each part must fit in an int,
     * or parsing throws NumberFormatException.
     */
    private Phrase showAmountInWords(String amount, Phrase phrase3, Font font13Bold, Font f13Bold, Font font13) {
        Phrase phrase;
        String currencySymbol = objExtraViewModel.getActiveCurrency().getCurrencySymbol();
        if (amount.contains(".")) {
            // The dot is escaped because split takes a regex, where "." would match every
            // character.
            String[] arr = amount.split("\\.");
            int a = Integer.parseInt(arr[0]);
            int b = Integer.parseInt(arr[1]);
            if (b == 0) {
                String amountInWords = convert(a);
                phrase = amountCurrency(phrase3, font13Bold, f13Bold, font13, currencySymbol, amountInWords);
            } else {
                a = Integer.parseInt(arr[0]);
                b = Integer.parseInt(arr[1]);
                String amountInWords_d = convert(a);
                String amountInWords_f = convert(b);
                String amountInWords = amountInWords_d + " point " + amountInWords_f;
                phrase = amountCurrency(phrase3, font13Bold, f13Bold, font13, currencySymbol, amountInWords);
            }
        } else {
            // Thousands separators are removed only in this branch, so "1,250" parses as 1250, but
            // "1,250.50" would fail above.
            amount = amount.replace(",", "");
            Integer amt = Integer.valueOf(amount);
            String amountInWords = convert(amt);
            phrase = amountCurrency(phrase3, font13Bold, f13Bold, font13, currencySymbol, amountInWords);
        }
        return phrase;
    }

    /**
     * Writes the PDF into the app's external files directory, shows a toast and opens the share
     * chooser. It returns the file name, or "" if an error occurs before the name is built.
     */
    private String saveSharePdf() {
        Document document;
        File saveFile;
        String filename = "";
        try {
            document = new Document();
            // App-specific external storage needs no storage permission, and Android creates the
            // directory if it is missing.
            File fileSubDirectory = getContext().getExternalFilesDir("Sales Assist/PurchaseOrderPdf");
            String s = String.valueOf(fileSubDirectory);
            File subDir = new File(s);
            String dateTime = new FragmentHelper(MainActivity.instance).getDateForFile();
            filename = "PurchaseOrder" + dateTime + "#" + purchaseOrderIdSeries + orderId + ".pdf";
            saveFile = getFileObj(subDir, filename);
            // Avoids overwriting an earlier PDF by appending "(1)", "(2)" and so on until the name
            // is free.
            int num = 1;
            while (saveFile.exists()) {
                filename = "PurchaseOrder " + dateTime + "#" + purchaseOrderIdSeries + orderId + "(" + num + ").pdf";
                saveFile = new File(subDir, filename);
                num++;
            }
            String FONT = getFontStyle();
            String FONT1 = "assets/PlayfairDisplay-Regular.ttf";
            // IDENTITY_H with embedding lets non-Latin text and currency glyphs render from the
            // embedded font.
            Font font13 = FontFactory.getFont(FONT, BaseFont.IDENTITY_H, true, 13, Font.NORMAL, BaseColor.DARK_GRAY);
            Font font13Bold = FontFactory.getFont(FONT, BaseFont.IDENTITY_H, true, 13, Font.BOLD, BaseColor.DARK_GRAY);
            Font f13Bold = FontFactory.getFont(FONT1, BaseFont.IDENTITY_H, true, 13, Font.BOLD, BaseColor.DARK_GRAY);
            Font font14 = FontFactory.getFont(FONT, BaseFont.IDENTITY_H, true, 14, Font.NORMAL, BaseColor.DARK_GRAY);
            Font f13 = FontFactory.getFont(FONT1, BaseFont.IDENTITY_H, true, 13, Font.NORMAL, BaseColor.DARK_GRAY);
            Font font14Bold = FontFactory.getFont(FONT, BaseFont.IDENTITY_H, true, 14, Font.BOLD, BaseColor.DARK_GRAY);
            Font font12 = FontFactory.getFont(FONT, BaseFont.IDENTITY_H, true, 12, Font.NORMAL, BaseColor.DARK_GRAY);
            Font font10 = FontFactory.getFont(FONT, BaseFont.IDENTITY_H, true, 10, Font.NORMAL, BaseColor.DARK_GRAY);
            Font f = new Font(Font.FontFamily.TIMES_ROMAN, 13, Font.BOLD, BaseColor.BLACK);
            // The writer must be attached before open(), and content may only be added after
            // open().
            PdfWriter.getInstance(document, new FileOutputStream(saveFile));
            document.open();
            try {
                createPdfTables(document, FONT, font13, font13Bold, f13Bold, font14, f13, font14Bold, font12, font10, f);

            } catch (IOException e) {
                e.printStackTrace();
            }
            // close() flushes and closes the file stream, so it must run before the file is
            // shared.
            document.close();
            String toastMsg = filename + " " + getString(R.string.pdfGenerated);
            Toast.makeText(getActivity().getApplicationContext(), toastMsg, Toast.LENGTH_LONG).show();
            Log.d("document", "document");
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            // This authority must match the FileProvider declared for the app, and saveFile must
            // lie under one of its configured paths.
            Uri uri = FileProvider.getUriForFile(MainActivity.instance, "com.elveren.sales_assistant", saveFile);
            sharingIntent.setType(getString(R.string.application_pdf));
            sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(sharingIntent, getString(R.string.sharePdfusing_pdf)));
        } catch (DocumentException e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), getActivity().getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return filename;

    }

    private File getFileObj(File path, String filename) {
        File saveFile = new File(path, filename);
        saveFile.setReadable(true);
        saveFile.setExecutable(true);
        saveFile.setWritable(true);
        return saveFile;
    }


    /**
     * Full-width heading cell spanning the three header columns. Variable borders are switched on
     * before the widths are set, so the top and bottom widths re-enable just those two sides after
     * NO_BORDER cleared all of them.
     */
    private PdfPCell createCell(String content) {
        String FONT = getString();
        Font f = FontFactory.getFont(FONT, BaseFont.IDENTITY_H, true, 14, Font.BOLD, BaseColor.BLACK);
        PdfPCell cell = new PdfPCell(new Phrase(content, f));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setPaddingBottom(6);
        cell.setColspan(3);
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setUseVariableBorders(true);
        cell.setBorderWidthTop(1f);
        cell.setBorderWidthBottom(1f);
        cell.setBorderColor(new CMYKColor(0, 13, 87, 3));
        return cell;
    }

    private PdfPCell createCell1(String content, int horizontalAlignment, float paddingBottom) {
        String FONT = getString();
        Font font1 = FontFactory.getFont(FONT, BaseFont.IDENTITY_H, true, 14, Font.BOLD, BaseColor.DARK_GRAY);
        PdfPCell cell = new PdfPCell(new Phrase(content, font1));
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setPaddingBottom(paddingBottom);
        cell.setHorizontalAlignment(horizontalAlignment);
        return cell;
    }



    private PdfPCell createCell4(String content, int horizontalAlignment, float paddingBottom, float paddingRight) {
        Font font1 = new Font(Font.FontFamily.TIMES_ROMAN, 14, Font.NORMAL, BaseColor.DARK_GRAY);
        PdfPCell cell = new PdfPCell(new Phrase(content, font1));
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setPaddingBottom(paddingBottom);
        cell.setPaddingRight(paddingRight);
        cell.setHorizontalAlignment(horizontalAlignment);
        return cell;
    }

    private PdfPCell createCell3(Phrase phrase3, int horizontalAlignment, float paddingBottom) {
        PdfPCell pCell = new PdfPCell(phrase3);
        pCell.setBorder(Rectangle.NO_BORDER);
        pCell.setPaddingBottom(paddingBottom);
        pCell.setHorizontalAlignment(horizontalAlignment);
        return pCell;
    }


    /**
     * Returns a font asset path for the selected language, not a string resource; the
     * getString(R.string...) calls use a different overload. The selected language must be
     * non-null, because equals() is called on it.
     */
    private String getString() {
        String FONT="";
        String selectedLangauge = objSupportLanguage.getSelectedLanguage();
        Log.d("selected",""+selectedLangauge);
        if (selectedLangauge.equals("bn") || selectedLangauge.equals("hi")){
            FONT = "assets/FreeSans.ttf";
        }else if (selectedLangauge.equals("ko")){
            FONT = "assets/NotoSansCJKsc-Regular.otf";
        }else {
            FONT = "assets/arial.ttf";
        }
        return FONT;
    }

    /**
     * A null cell value, or the literal text "null", becomes a single space. This way each of the
     * three cells is still added and the row keeps its column count.
     */
    private void addCellContent(PdfPTable table, String column1, String column2, String column3) {
        if (column1 != null && !column1.equals("null"))
            table.addCell(createCell4(column1, Element.ALIGN_LEFT, 0, 0));
        else
            table.addCell(createCell4(" ", Element.ALIGN_LEFT, 0, 0));

        if (column2 != null && !column2.equals("null"))
            table.addCell(createCell4(column2, Element.ALIGN_LEFT, 0, 0));
        else
            table.addCell(createCell4(" ", Element.ALIGN_CENTER, 0, 0));

        if (column3 != null && !column3.equals("null"))
            table.addCell(createCell4(column3, Element.ALIGN_LEFT, 0, 0));
        else
            table.addCell(createCell4(" ", Element.ALIGN_CENTER, 0, 0));
    }

    /**
     * Column count, the widths array and the header cells must all agree: 5, or 6 with the unit
     * column. The rows from createCellForProducts fit only when neither product code nor barcode
     * is enabled, since that is the only case where no code/barcode cell is added.
     */
    private PdfPTable createProductNoCodeTable(Font font14Bold, Font font12, Boolean purchaseUOMVisible) {
        PdfPTable tableProducts;
        if(purchaseUOMVisible)
            tableProducts = new PdfPTable(6);
        else
            tableProducts = new PdfPTable(5);

        // setWidths() throws DocumentException when the array length differs from the column
        // count. It is caught here and the table is returned as far as it got.
        try{
            tableProducts.setWidthPercentage(100);
            if(purchaseUOMVisible)
                tableProducts.setWidths(new int[]{1, 2, 2, 2, 2, 2});
            else
                tableProducts.setWidths(new int[]{1, 2, 2, 2, 2});


            // The int after the padding is an iText alignment constant: 0 is left, 1 is center and
            // 2 is right. A value of 1 in the colspan slot spans one column.
            tableProducts.addCell(createCell3("#", 1, 6, 0, new CMYKColor(0, 13, 87, 3), 0f, 1f, 0f, 5f));
            tableProducts.addCell(createCell3(getString(R.string.product_name_head), 1, 6, 0, new CMYKColor(0, 13, 87, 3), 0f, 1f, 0f, 0f));
            tableProducts.addCell(createCell3(getString(R.string.qty_hint), 1, 6, 2, new CMYKColor(0, 13, 87, 3), 0f, 1f, 0f, 0f));
            tableProducts.addCell(createCell3(getString(R.string.unit_price_table_pdf), 1, 6, 2, new CMYKColor(0, 13, 87, 3), 0f, 1f, 0f, 0f));

            if(purchaseUOMVisible)
                tableProducts.addCell(createCell3(getString(R.string.unit), 1, 6, 2, new CMYKColor(0, 13, 87, 3), 0f, 1f, 0f, 0f));

            tableProducts.addCell(createCell3(getString(R.string.amount), 1, 6, 2, new CMYKColor(0, 13, 87, 3), 0f, 1f, 4f, 0f));

            createCellForProducts(tableProducts, font14Bold, font12, purchaseUOMVisible);

            // A closing cell spanning every column, with only a bottom border, draws the rule
            // under the last product row.
            if(purchaseUOMVisible)
                tableProducts.addCell(createCell3(" ", 6, 0, 1, BaseColor.WHITE, 0f, 1f, 0f, 0f));
            else
                tableProducts.addCell(createCell3(" ", 5, 0, 1, BaseColor.WHITE, 0f, 1f, 0f, 0f));

        }catch (DocumentException ignored){

        }
        return tableProducts;
    }

    private PdfPCell createCell1(String content, int horizontalAlignment) {
        String FONT = getString();

        // Identity-H with embedding on lets the chosen font render non-Latin scripts in the PDF.
        // Every cell loads the font again through getFont().
        Font font1 = FontFactory.getFont(FONT, "Identity-H", true, 12, Font.NORMAL, BaseColor.DARK_GRAY);
        PdfPCell cell = new PdfPCell(new Phrase(content, font1));
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setHorizontalAlignment(horizontalAlignment);
        return cell;
    }

    private PdfPCell createCell3(String content, int colspan, float paddingBottom, int horizontalAlignment, BaseColor backgroundColor, float borderTop, float borderBottom, float paddingRight, float paddingLeft) {
        String FONT = getString();

        Font font1 = FontFactory.getFont(FONT, "Identity-H", true, 13, Font.BOLD, BaseColor.BLACK);
        PdfPCell cell = new PdfPCell(new Phrase(content, font1));
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setColspan(colspan);
        cell.setHorizontalAlignment(horizontalAlignment);
        cell.setPaddingBottom(paddingBottom);
        cell.setPaddingLeft(paddingLeft);
        cell.setPaddingRight(paddingRight);
        cell.setUseVariableBorders(true);
        cell.setBorderWidthTop(borderTop);
        cell.setBorderWidthBottom(borderBottom);
        cell.setBorderColor(new CMYKColor(0, 13, 87, 3));
        cell.setBackgroundColor(backgroundColor);
        return cell;
    }

    private PdfPCell createCell5(String content, int colspan, int horizontal) {
        String FONT = getString();
        Font font1 = FontFactory.getFont(FONT, "Identity-H", true, 14, Font.BOLD, BaseColor.BLACK);
        PdfPCell cell = new PdfPCell(new Phrase(content, font1));
        cell.setColspan(colspan);
        cell.setHorizontalAlignment(horizontal);
        cell.setPaddingBottom(6f);
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setUseVariableBorders(true);
        cell.setBorderWidthBottom(1f);
        cell.setBorderWidthTop(1f);
        cell.setBorderColor(new CMYKColor(0, 13, 87, 3));
        return cell;
    }

    private PdfPCell createCell3(Phrase phrase3, int horizontalAlignment, float paddingBottom, int paddingLeft) {
        PdfPCell pCell = new PdfPCell(phrase3);
        pCell.setBorder(Rectangle.NO_BORDER);
        pCell.setPaddingBottom(paddingBottom);
        pCell.setPaddingLeft(paddingLeft);
        pCell.setHorizontalAlignment(horizontalAlignment);
        return pCell;
    }

    /**
     * The table has three columns per row (name, address, contact), each padded with two empty
     * cells. orderAddress must be non-null, because its getters are called without a check.
     */
    private PdfPTable createVendorDetailTable(Font font13bold, Font font12) {
        SetGetOrderAddress orderAddress = new SetGetOrderAddress();
        orderAddress = objPurchaseViewModel.getOrderAddresses(purchaseOrderIdSeries, orderId);

        PdfPTable tableVendors = new PdfPTable(3);
        try {
            tableVendors.setWidthPercentage(100);
            tableVendors.setWidths(new int[]{3, 2, 2});
            tableVendors.addCell(createCell3(getString(R.string.vendor_detail), 1, 6, 0, new CMYKColor(0, 13, 87, 3), 0f, 1f, 0f, 5f));
            tableVendors.addCell(createCell3(" ", Element.ALIGN_CENTER, 6, 0, new CMYKColor(0, 13, 87, 3), 0f, 1f, 0f, 0f));
            tableVendors.addCell(createCell3(" ", Element.ALIGN_CENTER, 6, 1, new CMYKColor(0, 13, 87, 3), 0f, 1f, 0f, 0f));

            // The vendor is taken from the spinner's current selection and hides the field of the
            // same name.
            Vendor vendor = ((Vendor) vendorSpinner.getItemAtPosition(vendorSpinner.getSelectedItemPosition()));

            tableVendors.addCell(cellSmallFont(vendor.getName(), Element.ALIGN_LEFT, 0, 0, font13bold, 0));///vendor name

            tableVendors.addCell(cellSmallFont("", Element.ALIGN_LEFT, 0, 0, font13bold, 0));
            tableVendors.addCell(cellSmallFont("", Element.ALIGN_LEFT, 0, 0, font13bold, 0));

            String address = "";

            // The address parts are joined as address, city, zip, state and country, separated by
            // ", " and skipping empty ones. For example, "L1" with no city and zip "Z" gives "L1,
            // Z".
            if (orderAddress.getAddress() != null && !orderAddress.getAddress().equals("")) {
                address = orderAddress.getAddress().trim();
            }

            if (vendor.getCity() != null && !vendor.getCity().equals("")) {

                if (address.trim().equals("")) {
                    address = vendor.getCity().trim();
                } else {
                    address = address + ", " + vendor.getCity().trim();
                }
            } else {

                // The vendorCity field is used only when the selected vendor has no city of its
                // own. Unlike the other parts, it is added without trimming.
                if (vendorCity != null) {
                    if(!vendorCity.equals("")) {

                        if (address.trim().equals("")) {
                            address = vendorCity;
                        } else {
                            address = address + ", " + vendorCity;
                        }
                    }
                }

            }


            if (orderAddress.getZipCode() != null && !orderAddress.getZipCode().equals("")) {
                if (address.trim().equals("")) {
                    address = orderAddress.getZipCode().trim();
                } else {
                    address = address + ", " + orderAddress.getZipCode().trim();
                }
            }

            if (orderAddress.getState() != null && !orderAddress.getState().equals("")) {
                if (address.trim().equals("")) {
                    address = orderAddress.getState().trim();
                } else {
                    address = address + ", " + orderAddress.getState().trim();
                }
            }

            if (orderAddress.getCountry() != null && !orderAddress.getCountry().equals("")) {
                if (address.trim().equals("")) {
                    address = orderAddress.getCountry().trim();
                } else {
                    address = address + ", " + orderAddress.getCountry().trim();
                }
            }


            addCellContent(tableVendors, address, "", "");

            tableVendors.addCell(cellSmallFont(String.valueOf(vendor.getContactNo()), Element.ALIGN_LEFT, 0, 0, font12, 0));
            tableVendors.addCell(cellSmallFont("", Element.ALIGN_LEFT, 0, 0, font12, 0));
            tableVendors.addCell(cellSmallFont("", Element.ALIGN_LEFT, 0, 0, font12, 0));
        } catch (DocumentException ignored) {

        }

        return tableVendors;
    }

    /**
     * Returns the value of the "Short Description" attribute in parentheses, or the passed-in
     * productDesc when the setting is off or no such attribute exists. If several match, the last
     * one wins, and an empty value yields "".
     */
    private String getProductDescription(String productCode, int i, String productDesc) {
        ArrayList<ProductAdditionalAttribute> productAdditionalAttributeArrayList = new ArrayList<>();
        // configurationData starts as null and must be loaded before a PDF is built.
        if (configurationData.getProductDescription()){
            productAdditionalAttributeArrayList = objProductViewModel.getProductAttributesByCode(productCode);
            for (int j = 0; j < productAdditionalAttributeArrayList.size(); j++) {
                if (productAdditionalAttributeArrayList.get(j).getKey().equals("Short Description")) {
                    if (productAdditionalAttributeArrayList.get(j).getValue() != null && !productAdditionalAttributeArrayList.get(j).getValue().equals("")) {
                        productDesc = "(" + productAdditionalAttributeArrayList.get(j).getValue() + ")";
                    } else {
                        productDesc = "";
                    }
                }
            }

        }
        return productDesc;
    }

    /**
     * Every row must add exactly as many cells as the table has columns, or the cells shift into
     * following rows. Missing or "null" values still get a blank placeholder cell for this reason.
     */
    private void createCellForProducts(PdfPTable tableProducts, Font font14Bold, Font font12, Boolean purchaseUOMVisible) {
        String productCode, barcode, productDesc;


        ArrayList<SetGetOrderProduct> mArrayList = getSelectedProductList();
        for (int i = 0; i < mArrayList.size(); i++) {

            productCode = mArrayList.get(i).getCode();

            barcode = objProductViewModel.getBarcodeForCode(mArrayList.get(i).getCode());

            productDesc = getProductDescription(productCode, i, "");

            tableProducts.addCell(cellSmallFont(String.valueOf(i + 1), Element.ALIGN_LEFT, 5, 0, font12, 0));

            if (mArrayList.get(i).getShortName() != null && !mArrayList.get(i).getShortName().equals("null")) {

             productFirstSecLine(tableProducts, mArrayList.get(i).getShortName(), productDesc, font14Bold, font12, Element.ALIGN_LEFT);

            } else {
                tableProducts.addCell(createCell1("  ", Element.ALIGN_CENTER));
            }


            // All three branches produce the same cell. Only whether one is added depends on the
            // settings.
            if (configurationData.getProductCode() && configurationData.getProductBarcode()) {
                productFirstSecLine(tableProducts, productCode, barcode, font12, font12, Element.ALIGN_RIGHT);
            } else if (configurationData.getProductCode() == true) {
                productFirstSecLine(tableProducts, productCode, barcode, font12, font12, Element.ALIGN_RIGHT);
            } else if (configurationData.getProductBarcode() == true) {
                productFirstSecLine(tableProducts, productCode, barcode, font12, font12, Element.ALIGN_RIGHT);
            }

            if (mArrayList.get(i).getQty() != null && !mArrayList.get(i).getQty().equals("null")) {
                tableProducts.addCell(cellSmallFont(mArrayList.get(i).getQty(), Element.ALIGN_RIGHT, 0, 0, font12, 0));
            } else {
                tableProducts.addCell(cellSmallFont("  ", Element.ALIGN_CENTER, 0, 0, font12, 0));
            }

            if (mArrayList.get(i).getRate() != null && !mArrayList.get(i).getRate().equals("null")) {

                String unitPrice = objFragmentHelper.getConvertedPrice(mArrayList.get(i).getRate());
                tableProducts.addCell(cellSmallFont(unitPrice, Element.ALIGN_RIGHT, 0, 0, font12, 0));
            } else {
                tableProducts.addCell(cellSmallFont("  ", Element.ALIGN_CENTER, 0, 0, font12, 0));
            }

            if(purchaseUOMVisible) {
                if (mArrayList.get(i).getUnitOfMeasurement() != null && !mArrayList.get(i).getUnitOfMeasurement().equals("null"))
                    tableProducts.addCell(cellSmallFont(mArrayList.get(i).getUnitOfMeasurement(), Element.ALIGN_RIGHT, 0, 0, font12, 0));
                else
                    tableProducts.addCell(cellSmallFont(" ", Element.ALIGN_RIGHT, 0, 0, font12, 0));
            }

            // The amount cell is filled only when a rate is present, and then it shows
            // getAmount(). Without a rate, both the price cell and the amount cell stay blank.
            if (mArrayList.get(i).getRate() != null && !mArrayList.get(i).getRate().equals("null")) {
                 String amount = objFragmentHelper.getConvertedPrice(String.valueOf(mArrayList.get(i).getAmount()));
                tableProducts.addCell(cellSmallFont(amount, Element.ALIGN_RIGHT, 0, 3, font12, 0));
            } else {
                tableProducts.addCell(cellSmallFont(" ", Element.ALIGN_RIGHT, 0, 3, font12, 0));
            }

        }
    }

    /**
     * This variant has the extra code/barcode column (6, or 7 with unit). It matches rows only
     * when product code or barcode is enabled, because only then does createCellForProducts add
     * that cell.
     */
    private PdfPTable createProductDetailTable(Font font14Bold, Font font12, Boolean purchaseUOMVisible) {
        PdfPTable tableProducts;
        if(purchaseUOMVisible)
            tableProducts = new PdfPTable(7);
        else
            tableProducts = new PdfPTable(6);

        try {
            tableProducts.setWidthPercentage(100);
            if(purchaseUOMVisible)
                tableProducts.setWidths(new int[]{1, 5, 3, 1, 2, 1, 2});
            else
                tableProducts.setWidths(new int[]{1, 5, 3, 1, 2, 2});

            tableProducts.addCell(createCell3("#", 1, 6, 0, new CMYKColor(0, 13, 87, 3), 0f, 1f, 0f, 5f));
            tableProducts.addCell(createCell3(getString(R.string.product_name_head), 1, 6, 0, new CMYKColor(0, 13, 87, 3), 0f, 1f, 0f, 0f));

            tableProducts.addCell(createCell3(getString(R.string.code) + "/" + getString(R.string.product_barcode), 1, 6, 2, new CMYKColor(0, 13, 87, 3), 0f, 1f, 0f, 0f));
            tableProducts.addCell(createCell3(getString(R.string.qty_hint), 1, 6, 2, new CMYKColor(0, 13, 87, 3), 0f, 1f, 0f, 0f));
            tableProducts.addCell(createCell3(getString(R.string.unit_price_table_pdf), 1, 6, 2, new CMYKColor(0, 13, 87, 3), 0f, 1f, 0f, 0f));

            if(purchaseUOMVisible)
                tableProducts.addCell(createCell3(getString(R.string.unit), 1, 6, 2, new CMYKColor(0, 13, 87, 3), 0f, 1f, 0f, 0f));

            tableProducts.addCell(createCell3(getString(R.string.amount), 1, 6, 2, new CMYKColor(0, 13, 87, 3), 0f, 1f, 4f, 0f));

            createCellForProducts(tableProducts, font14Bold, font12, purchaseUOMVisible);

            if(purchaseUOMVisible)
                tableProducts.addCell(createCell3(" ", 7, 0, 1, BaseColor.WHITE, 0f, 1f, 0f, 0f));
            else
                tableProducts.addCell(createCell3(" ", 6, 0, 1, BaseColor.WHITE, 0f, 1f, 0f, 0f));

        } catch (DocumentException ignored) {

        }


        return tableProducts;
    }

    /**
     * The label and the "(symbol) :" suffix are separate runs, so the currency symbol can use a
     * different font.
     */
    private void amountCurrency(PdfPTable tableAmountInWords, Font font2, Font f1, String currencySymbol) {

        Phrase phrase3 = new Phrase(getString(R.string.amount_in_words), font2);
        phrase3.add(new Chunk("(" + currencySymbol + ") :", f1));
        tableAmountInWords.addCell(createCell3(phrase3, Element.ALIGN_RIGHT, 0));
    }

    private PdfPCell createCellAmtWords(String content, int horizontalAlignment) {

        String FONT = getString();

        Font font1 = FontFactory.getFont(FONT, "Identity-H", true, 14, Font.BOLD, BaseColor.DARK_GRAY);
        PdfPCell cell1 = new PdfPCell(new Phrase(content, font1));
        cell1.setBorder(Rectangle.NO_BORDER);
        cell1.setHorizontalAlignment(horizontalAlignment);

        return cell1;
    }

    // Prepends the given text to the words built so far
    public void show(String v) {
        // Builds the result right to left. Every call puts v in front of the text so far, and
        // convert() resets the field before each run.
        String st = string;
        string = v;
        string += st;
    }

    /**
     * Appends the words for 0..99 through show(). Because show() prepends, the last call made here
     * reads first. st1 covers 0..9, st3 covers 10..19 offset by 10, and st4 covers the tens 20..90
     * offset by 2.
     */
    public void pass(int n) {
        int q;
        if (n < 10)
            show(st1[n]);

        if (n > 9 && n < 20)
            show(st3[n - 10]); // Notice the '-10' needed.

        if (n > 19) {
            int word = (n % 10);
            if (word == 0) {
                q = (n / 10);
                show(st4[q - 2]);
            } else {
                // The unit word is shown before the tens word so that, once prepended, the result
                // reads tens then unit. For example, 47 gives st4[2] + " " + st1[7].
                q = (n / 10);
                show(st1[word]);
                show(" ");
                show(st4[q - 2]);
            }
        }
    }

    /**
     * Spells out n in words, reading digit groups from the right: 2 digits, then 1, then 2, 2 and
     * 2 (st2[f-1] is the word for group f). Each part is prepended, so the highest group ends up
     * first. Example: 12345 splits into 45, 3 and 12, giving st3[2] st2[1] st1[3] st2[0] and_
     * st4[2] st1[5], with single spaces except around and_, whose spacing comes from the resource
     * text itself.
     */
    public String convert(int n) {
        string = "";
        int word, f;
        f = 0;
        // n == 0 never enters the loop and returns "". n must be non-negative, because a negative
        // remainder would index st1 with a negative number.
        while (n != 0) {
            switch (f) {
                // The lowest group is always passed, even when it is 0, so a value ending in 00
                // still emits st1[0].
                case 0: {
                    word = (n % 100);
                    pass(word);
                    // The and_ word goes in only when a higher group exists and the last two
                    // digits are not 00. So 100 gets no and_, while 101 does.
                    if (n > 100 && n % 100 != 0)
                        show(getString(R.string.and_));
                    n /= 100;
                    break;
                }
                // Group 1 is a single digit, so n shrinks by 10 here, not 100.
                case 1: {
                    word = (n % 10);
                    // A zero group is skipped entirely, with neither its scale word nor padding
                    // spaces.
                    if (word != 0) {
                        show(" ");
                        show(st2[f - 1]);
                        show(" ");
                        pass(word);
                    }
                    n /= 10;
                    break;
                }
                case 2: {
                    word = (n % 100);
                    if (word != 0) {
                        show(" ");
                        show(st2[f - 1]);
                        show(" ");
                        pass(word);
                    }
                    n /= 100;
                    break;
                }
                case 3: {
                    word = (n % 100);
                    if (word != 0) {
                        show(" ");
                        show(st2[f - 1]);
                        show(" ");
                        pass(word);
                    }
                    n /= 100;
                    break;
                }
                case 4: {
                    word = (n % 100);
                    if (word != 0) {
                        show(" ");
                        show(st2[f - 1]);
                        show(" ");
                        pass(word);
                    }
                    n /= 100;
                    break;
                }
                // Only five groups (nine digits) are covered. From f == 5 on, n is no longer
                // reduced, so n must stay below 1,000,000,000.
                default:
                    break;
            }
            f = f + 1;
        }
        return string;
    }

    private void addOrderSeries(Order setGetOrder) {
        updateOrderSeries(setGetOrder);
    }

    private void updateOrderSeries(Order setGetOrder) {
        // An order id of 0 leaves the stored series unchanged.
        if (setGetOrder.getOrderId() != 0) {
            // The next number is stored as one past this order's id. For example, order id 41
            // stores "42".
            int values = setGetOrder.getOrderId() + 1;
            ArrayList<SetGetConfig> configData = new ArrayList<>();
            SetGetConfig setGetConfig = new SetGetConfig();
            setGetConfig.setConfigName("purchase_order_number");
            setGetConfig.setConfigValue(String.valueOf(values));
            configData.add(setGetConfig);
            SettingModel objSettingViewModel = new SettingModel(getActivity());
            // The setting row is inserted on first use and updated afterwards, so one row holds
            // the key.
            if (!objSettingViewModel.checkifExist("purchase_order_number")) {
                objSettingViewModel.setValue(configData);
                objSettingViewModel.add();
                Log.d("FS", "getPurchaseOrhghderNumber: " + objSettingViewModel.get().getPurchaseOrderNumber());
            } else {
                objSettingViewModel.setKey("purchase_order_number");
                objSettingViewModel.setValue(String.valueOf(values));
                objSettingViewModel.update();
                Log.d("FS", "getPurchaseOrderNumberjj: " + objSettingViewModel.get().getPurchaseOrderNumber());
            }
        }
    }

    /**
     * Saves edits to an existing order under the current orderId, and then runs the output
     * selected by the key.
     */
    private void updateOrder(final Intent sharingIntent, final String key) {
        final Order objOrder = getSetGetOrder(false);
        objOrder.setId(orderId);
        ArrayList<OrderItem> orderItemList = getOrderItemList(purchaseOrderIdSeries, orderId);
        String errorMessage;
        // Stock and movement lists are passed only when inventory is managed and purchase orders
        // add stock. Otherwise null is passed for both, so the order and its items are written
        // without touching stock.
        if (configurationData.getManageInventory() && configurationData.getAddStockOnPurchaseOrder()) {
            ArrayList<Stock> updatedStockList = getUpdatedStockList(true);
            ArrayList<StockMovement> stockMovementList = getStockMovementList(true);
            errorMessage = objPurchaseViewModel.updatePurchaseOrder(objOrder, orderItemList, updatedStockList, stockMovementList);
            Log.d("errorMessage", "" + errorMessage);
        } else {
            errorMessage = objPurchaseViewModel.updatePurchaseOrder(objOrder, orderItemList, null, null);
            Log.d("errorMessage", "" + errorMessage);
        }
        // An empty error message means the update succeeded. Any other text counts as failure, and
        // the cart and form are then kept.
        if (errorMessage.equals("")) {
            // The key selects which output runs. Each check compares against a different literal,
            // so at most one of these actions happens per call.
            if (key.equals("connect_print")) {
                // Printing needs both a Bluetooth adapter and open output and input streams. If
                // either is missing, a message is shown instead, and the order still counts as
                // updated.
                if (mBluetoothAdapter == null) {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.no_bluetooth_ava), Toast.LENGTH_LONG).show();

                } else if (mmOutputStream == null || mmInputStream == null) {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.print_device), Toast.LENGTH_LONG).show();
                } else {
                    printBill();
                }
            }

            if (key.equals("save_share")) {
                fileNamePdf = saveSharePdf();
            }

            if (key.equals("share_text")) {
                shareMessage();
            }

            if (key.equals("open_pdf")) {
                fileNamePdf = saveOpenPdf();
            }

            if (key.equals("share_excel")) {
                fileNameExcel = saveShareExcel();
            }

            if (key.equals("saveOpen_excel")) {
                fileNameExcel = saveOpenExcel();
            }

            // The cart is cleared only after the chosen output has run, because the output reads
            // from the cart.
            objShoppingCart.clearPurchaseCart();
            resetFormData();
            Analytics.getInstance().trackEvent("Purchase Order", "Update", "Purchase Order (Without Rate)", 1l);
            Toast.makeText(getActivity(), getActivity().getString(R.string.order_updated), Toast.LENGTH_LONG).show();
            // Leaving the screen after success stops the same edit from being submitted twice.
            getActivity().getSupportFragmentManager().popBackStack();
        } else {
            Toast.makeText(getActivity(), getActivity().getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
        }
    }

    private void resetFormData() {
        objShoppingCart.clearPurchaseCart();
        spBroker.setSelection(0);
        vendorSpinner.setSelection(0);
        // The category spinner returns to index 1, while broker and vendor return to index 0.
        spCatogery.setSelection(1);
        etComment.setText("");
        // The saved form details are removed so that a new form does not start with this order's
        // vendor, broker, dates or comment.
        objShoppingCart.removeOrderDetails("pur_order_form_vendor_name");
        objShoppingCart.removeOrderDetails("pur_order_form_broker_name");
        objShoppingCart.removeOrderDetails("pur_order_form_order_date");
        objShoppingCart.removeOrderDetails("pur_order_form_comment");
        objShoppingCart.removeOrderDetails("pur_order_form_delivery_date");
    }

    /**
     * Builds stock movement records for the cart lines that match a stock entry. Each movement's
     * stock id is the series followed by the order id, so series "P" and id 7 give "P7". When
     * isUpdateOrder is false, every matched line is booked as a full purchase.
     */
    private ArrayList<StockMovement> getStockMovementList(Boolean isUpdateOrder) {
        ArrayList<StockMovement> stockMovementList = new ArrayList<>();
        ArrayList<OrderItem> orderItemList = new ArrayList<>();
        try {

            JSONArray cartArray = objShoppingCart.getPurchaseCartItem();
            for (int counter = 0; counter < cartArray.length(); counter++) {
                Stock setGetStock;
                StockMovement setGetStockMovement = new StockMovement();
                JSONObject cartObj = cartArray.getJSONObject(counter);
                String productCode = cartObj.getString("product_code");
                String productName = cartObj.getString("product_ShortName");
                String qty = cartObj.getString("product_qty");
                // Thousands separators are stripped before parsing, so "1,250" becomes 1250.0. Any
                // other non-numeric text throws NumberFormatException, which this method does not
                // catch.
                if (qty.contains(",")) {
                    qty = qty.replace(",", "");
                }
                Double newQuantity = Double.parseDouble(qty);
                if (isUpdateOrder) {
                    // The saved items are read again for every cart line. Only the rows whose code
                    // and name both match a stock entry are used below.
                    orderItemList = objDatabaseHandler.getPurchaseOrderItemByID(purchaseOrderIdSeries, orderId);
                }
                for (int count = 0; count < stockList.size(); count++) {
                    setGetStock = stockList.get(count);
                    // A stock entry matches only when both code and name equal the cart line. Cart
                    // lines with no such entry produce no movement.
                    if (setGetStock.getCode().equals(productCode) && setGetStock.getName().equals(productName)) {
                        if (isUpdateOrder) {
                            // When the saved order has already added its stock, only the change
                            // from the saved quantity is recorded. Otherwise the full new quantity
                            // is booked, because this order has not yet put anything into stock.
                            if (orderStockStatus.equals("stock_added")) {
                                for (int counterValue = 0; counterValue < orderItemList.size(); counterValue++) {
                                    OrderItem orderItem = orderItemList.get(counterValue);
                                    Double oldQuantity = orderItem.getOrderQty();
                                    if (setGetStock.getCode().equals(orderItemList.get(counterValue).getProductCode()) && setGetStock.getName().equals(orderItemList.get(counterValue).getOrderItem())) {
                                        // A higher quantity records only the difference as stock
                                        // in. For example, saved 10, new 15 and stock 100 give
                                        // movement "+5.0" and quantity "105.0".
                                        if (newQuantity > oldQuantity) {
                                            Double value = newQuantity - oldQuantity;
                                            setGetStockMovement.setStockId(purchaseOrderIdSeries + orderId);
                                            setGetStockMovement.setCode(setGetStock.getCode());
                                            setGetStockMovement.setName(setGetStock.getName());
                                            setGetStockMovement.setDate(objFragmentHelper.getCurrentDateForDb());
                                            setGetStockMovement.setMessage("Product Purchased");
                                            Double leftQty = setGetStock.getStockValue() + value;
                                            setGetStockMovement.setQty(String.valueOf(leftQty));
                                            setGetStockMovement.setMovement("+" + value);
                                            setGetStockMovement.setTransactionType("Stock In");
                                            stockMovementList.add(setGetStockMovement);
                                        } else if (newQuantity.equals(oldQuantity)) {
                                            break;
                                        } else {
                                            // A lower quantity records the difference as stock
                                            // out. For example, saved 10, new 6 and stock 100 give
                                            // movement "-4.0" and quantity "96.0".
                                            Double value = oldQuantity - newQuantity;
                                            setGetStockMovement.setStockId(purchaseOrderIdSeries + orderId);
                                            setGetStockMovement.setCode(setGetStock.getCode());
                                            setGetStockMovement.setName(setGetStock.getName());
                                            setGetStockMovement.setDate(objFragmentHelper.getCurrentDateForDb());
                                            setGetStockMovement.setMessage("Product Purchased");
                                            Double leftQty = setGetStock.getStockValue() - value;
                                            setGetStockMovement.setQty(String.valueOf(leftQty));
                                            setGetStockMovement.setMovement("-" + value);
                                            setGetStockMovement.setTransactionType("Stock out");
                                            stockMovementList.add(setGetStockMovement);
                                            break;
                                        }
                                    } else {
                                        // A cart line that is not in the saved order at all is new
                                        // to this order, so its whole quantity is added. For
                                        // example, stock 20 and new quantity 5 give "+5.0" and
                                        // "25.0".
                                        Boolean isExist = checkIfCodeExist(orderItemList, setGetStock.getCode(), setGetStock.getName());
                                        if (!isExist) {
                                            Double leftQty = setGetStock.getStockValue() + newQuantity;
                                            setGetStockMovement.setStockId(purchaseOrderIdSeries + orderId);
                                            setGetStockMovement.setCode(setGetStock.getCode());
                                            setGetStockMovement.setName(setGetStock.getName());
                                            setGetStockMovement.setDate(objFragmentHelper.getCurrentDateForDb());
                                            setGetStockMovement.setMessage("Product Ordered");
                                            setGetStockMovement.setQty(String.valueOf(leftQty));
                                            setGetStockMovement.setMovement("+" + newQuantity);
                                            setGetStockMovement.setTransactionType("Stock In");
                                            stockMovementList.add(setGetStockMovement);
                                            break;
                                        }
                                    }
                                }
                            } else {
                                setGetStockMovement.setStockId(purchaseOrderIdSeries + orderId);
                                setGetStockMovement.setCode(setGetStock.getCode());
                                setGetStockMovement.setName(setGetStock.getName());
                                setGetStockMovement.setDate(objFragmentHelper.getCurrentDateForDb());
                                setGetStockMovement.setMessage("Product Purchased");
                                Double leftQty = setGetStock.getStockValue() + newQuantity;
                                setGetStockMovement.setQty(String.valueOf(leftQty));
                                setGetStockMovement.setMovement("+" + newQuantity);
                                setGetStockMovement.setTransactionType("Stock In");
                                stockMovementList.add(setGetStockMovement);
                            }
                        } else {
                            setGetStockMovement.setStockId(purchaseOrderIdSeries + orderId);
                            setGetStockMovement.setCode(setGetStock.getCode());
                            setGetStockMovement.setName(setGetStock.getName());
                            setGetStockMovement.setDate(objFragmentHelper.getCurrentDateForDb());
                            setGetStockMovement.setMessage("Product Purchased");
                            Double leftQty = setGetStock.getStockValue() + newQuantity;
                            setGetStockMovement.setQty(String.valueOf(leftQty));
                            setGetStockMovement.setMovement("+" + newQuantity);
                            setGetStockMovement.setTransactionType("Stock In");
                            stockMovementList.add(setGetStockMovement);
                        }
                    }
                }
            }
        } catch (JSONException je) {
            je.printStackTrace();
        }

        return stockMovementList;
    }

    /**
     * Builds stock rows carrying the new stock value for each cart line that matches a stock
     * entry. When updating, it compares the cart against the order items saved for this series and
     * id.
     */
    private ArrayList<Stock> getUpdatedStockList(Boolean isUpdateOrder) {
        ArrayList<Stock> updatedStockList = new ArrayList<>();
        ArrayList<OrderItem> orderItemList = new ArrayList<>();
        try {
            if (isUpdateOrder) {
                orderItemList = objPurchaseViewModel.getPurchaseOrderByItemId(purchaseOrderIdSeries, orderId);
            }
            JSONArray cartArray = objShoppingCart.getPurchaseCartItem();
            for (int counter = 0; counter < cartArray.length(); counter++) {
                Stock setGetStock;
                Stock objUpdatedSetGetStock = new Stock();
                JSONObject cartObj = cartArray.getJSONObject(counter);
                String productCode = cartObj.getString("product_code");
                String productName = cartObj.getString("product_ShortName");
                String qty = cartObj.getString("product_qty");
                if (qty.contains(",")) {
                    qty = qty.replace(",", "");
                }
                Double newQuantity = Double.parseDouble(qty);
                for (int count = 0; count < stockList.size(); count++) {
                    setGetStock = stockList.get(count);
                    if (setGetStock.getCode().equals(productCode) && setGetStock.getName().equals(productName)) {
                        double stockValue = setGetStock.getStockValue();
                        objUpdatedSetGetStock.setProductCode(setGetStock.getCode());
                        objUpdatedSetGetStock.setProductName(setGetStock.getName());
                        if (isUpdateOrder) {
                            // This mirrors the stock movement rules and stores the resulting
                            // absolute stock value. The movement list only records the change. For
                            // example, saved 10, new 15 and stock 100 give 105.0, while saved 10
                            // and new 6 give 96.0.
                            if (orderStockStatus.equals("stock_added")) {
                                for (int counterValue = 0; counterValue < orderItemList.size(); counterValue++) {
                                    OrderItem setGetOrderItem = orderItemList.get(counterValue);
                                    Double oldQuantity = setGetOrderItem.getOrderQty();
                                    if (setGetStock.getCode().equals(setGetOrderItem.getProductCode()) && setGetStock.getName().equals(setGetOrderItem.getOrderItem())) {
                                        // An equal quantity adds no entry, so that product's stock
                                        // row is left as it is.
                                        if (newQuantity.equals(oldQuantity)) {
                                            Log.d("oldQuantity", "" + oldQuantity);
                                            break;
                                        } else if (newQuantity > oldQuantity) {
                                            Double value = newQuantity - oldQuantity;
                                            objUpdatedSetGetStock.setCode(setGetStock.getCode());
                                            objUpdatedSetGetStock.setName(setGetStock.getName());
                                            objUpdatedSetGetStock.setStockValue(stockValue + value);
                                            objUpdatedSetGetStock.setLowStockQty(setGetStock.getLowStockQty());
                                            updatedStockList.add(objUpdatedSetGetStock);
                                            break;
                                        } else if (oldQuantity > newQuantity) {
                                            Double value = oldQuantity - newQuantity;
                                            objUpdatedSetGetStock.setCode(setGetStock.getCode());
                                            objUpdatedSetGetStock.setName(setGetStock.getName());
                                            objUpdatedSetGetStock.setStockValue(stockValue - value);
                                            objUpdatedSetGetStock.setLowStockQty(setGetStock.getLowStockQty());
                                            updatedStockList.add(objUpdatedSetGetStock);
                                            break;
                                        }
                                    } else {
                                        // A product missing from the saved order gets its whole
                                        // new quantity added to the current stock value.
                                        Boolean isExist = checkIfCodeExist(orderItemList, setGetStock.getCode(), setGetStock.getName());
                                        if (!isExist) {
                                            objUpdatedSetGetStock.setCode(setGetStock.getCode());
                                            objUpdatedSetGetStock.setName(setGetStock.getName());
                                            objUpdatedSetGetStock.setStockValue(stockValue + newQuantity);
                                            objUpdatedSetGetStock.setLowStockQty(setGetStock.getLowStockQty());
                                            updatedStockList.add(objUpdatedSetGetStock);
                                        }
                                    }
                                }
                            } else {
                                objUpdatedSetGetStock.setCode(setGetStock.getCode());
                                objUpdatedSetGetStock.setName(setGetStock.getName());
                                objUpdatedSetGetStock.setStockValue(newQuantity + stockValue);
                                objUpdatedSetGetStock.setLowStockQty(setGetStock.getLowStockQty());
                                updatedStockList.add(objUpdatedSetGetStock);
                            }
                        } else {
                            objUpdatedSetGetStock.setCode(setGetStock.getCode());
                            objUpdatedSetGetStock.setName(setGetStock.getName());
                            objUpdatedSetGetStock.setStockValue(newQuantity + stockValue);
                            objUpdatedSetGetStock.setLowStockQty(setGetStock.getLowStockQty());
                            updatedStockList.add(objUpdatedSetGetStock);
                        }
                    }
                }
            }
        } catch (Exception je) {
            je.printStackTrace();
        }
        return updatedStockList;

    }

    /**
     * Returns true if any saved item matches both code and name. An empty list returns false.
     */
    private Boolean checkIfCodeExist(ArrayList<OrderItem> orderItemList, String productCode, String productName) {
        Boolean isExist = false;
        for (int value = 0; value < orderItemList.size(); value++) {
            OrderItem orderItem = orderItemList.get(value);
            if (orderItem.getProductCode().equals(productCode) && orderItem.getOrderItem().equals(productName)) {
                isExist = true;
            }
        }
        return isExist;
    }

    /**
     * Turns the cart into order items tagged with the given series and order id. A null or empty
     * cart returns an empty list.
     */
    private ArrayList<OrderItem> getOrderItemList(String purchaseOrderIdSeries, Integer orderId) {
        ArrayList<OrderItem> orderItemList = new ArrayList<>();
        Log.d("getOrderItemList", "" + orderItemList);
        JSONArray cartArray = objShoppingCart.getPurchaseCartItem();
        if (cartArray != null && cartArray.length() > 0) {
            try {
                Double weight;
                String productCode;
                String shortName;
                String productAmount;
                Double qty;
                Double rate;
                Double totalVolume;
                Double.valueOf(0.0);
                for (int count = 0; count < cartArray.length(); count++) {
                    OrderItem setGetOrderItem = new OrderItem();
                    JSONObject cartObj = cartArray.getJSONObject(count);
                    shortName = cartObj.getString("product_ShortName");
                    productCode = cartObj.getString("product_code");
                    productAmount = cartObj.getString("product_amount");
                    // Quantity, weight and volume are parsed as they are stored in the cart. A
                    // parse failure ends the loop, and the items built so far are returned.
                    qty = Double.parseDouble(cartObj.getString("product_qty"));
                    weight = Double.parseDouble(cartObj.getString("total_weight"));
                    // An empty rate is stored as 0.0 instead of failing the parse.
                    if (cartObj.getString("product_rate").equals("")) {
                        rate = 0.0;
                    } else {
                        rate = Double.parseDouble(cartObj.getString("product_rate"));
                        Log.d("rate", "" + rate);
                    }
                    totalVolume = Double.parseDouble(cartObj.getString("total_volume"));
                    setGetOrderItem.setOrderVolume(totalVolume);
                    setGetOrderItem.setUnitOfMeasurement(cartObj.getString("unit_of_measurement"));
                    setGetOrderItem.setOrderAmount(productAmount);
                    setGetOrderItem.setOrderItem(shortName);
                    setGetOrderItem.setOrderQty(qty);
                    setGetOrderItem.setOrderWeight(weight);
                    setGetOrderItem.setProductCode(productCode);
                    setGetOrderItem.setRate(rate);
                    setGetOrderItem.setPurchaseOrderIdSeries(purchaseOrderIdSeries);
                    setGetOrderItem.setOrderId(orderId);
                    setGetOrderItem.setProductDefined("only_primary");
                    orderItemList.add(setGetOrderItem);
                }
            } catch (Exception je) {
                Log.d("JSONException", "" + je);
            }
        }
        return orderItemList;
    }

    /**
     * Builds an Order from the current form state. isOrderCreate only decides the update date: it
     * is blank for a new order and the current database date for an edit.
     */
    private Order getSetGetOrder(boolean isOrderCreate) {
        Order setGetOrder = new Order();
        // The vendor comes from the spinner's selected item, so a vendor must be selected before
        // this runs.
        Vendor vendor = (Vendor) vendorSpinner.getItemAtPosition(vendorSpinner.getSelectedItemPosition());
        String amount = objShoppingCart.getPurchaseTotalAmount();
        Log.d("amount", "" + amount);
        if (!amount.equals("") || !amount.equals("0")) {
            setGetOrder.setTotalAmount(amount);
        }

        setGetOrder.setNote(etComment.getText().toString().trim());
        if (isOrderCreate) {
            setGetOrder.setOrderDate(objFragmentHelper.getDateForOrder(orderDate));
            // An empty delivery date is stored as "" as it stands, without going through
            // getDateForOrder. Only a real date is converted.
            if (deliveryDate.equals("")) {
                setGetOrder.setDeliveryDate("");
            } else {
                setGetOrder.setDeliveryDate(objFragmentHelper.getDateForOrder(deliveryDate));
            }
        } else {
            setGetOrder.setOrderDate(objFragmentHelper.getDateForOrder(orderDate));
            if (deliveryDate.equals("")) {
                setGetOrder.setDeliveryDate("");
            } else {
                setGetOrder.setDeliveryDate(objFragmentHelper.getDateForOrder(deliveryDate));
            }

        }
        setGetOrder.setVendorContactNumber(vendor.getContactNo());
        setGetOrder.setVendorCity(vendor.getCity());
        setGetOrder.setCurrencySymbol(objDatabaseHandler.getActiveCurrency().getCurrencySymbol());
        setGetOrder.setTotalWeight(objShoppingCart.getPurchaseTotalWeight());
        setGetOrder.setTotalVolume(objShoppingCart.getPurchaseTotalVolume());
        setGetOrder.setTotalQty(objShoppingCart.getPurchaseTotalQty());
        setGetOrder.setPurchaseOrderIdSeries(purchaseOrderIdSeries);
        setGetOrder.setOrderId(orderId);
        setGetOrder.setFormTemplate("only_primary");

        // The stock flag follows the configuration alone. It is "stock_added" whenever
        // getAddStockOnPurchaseOrder() is true, for both create and update.
        if (isOrderCreate && configurationData.getAddStockOnPurchaseOrder()) {

            setGetOrder.setOrderStockDeduct("stock_added");
        } else if (configurationData.getAddStockOnPurchaseOrder()) {
            setGetOrder.setOrderStockDeduct("stock_added");

        } else {
            setGetOrder.setOrderStockDeduct("stock_not_added");

        }
        // A new order gets an empty update date. An edit gets the current date in database format.
        if (isOrderCreate) {
            setGetOrder.setUpdateOrderDate("");

        } else {
            setGetOrder.setUpdateOrderDate(objFragmentHelper.getCurrentDateForDb());

        }
        setGetOrder.setOrderPartyName(vendor.getName());
        // For a purchase order, the vendor id is stored in the customer id field.
        setGetOrder.setCustomerId(vendor.getId());
        // The placeholder "please select broker" entry is saved as an empty broker name, not as
        // its display text.
        if (spBroker.getItemAtPosition(spBroker.getSelectedItemPosition()) != null
                && spBroker.getItemAtPosition(spBroker.getSelectedItemPosition()).toString().equals(getActivity().getString(R.string.please_select_broker_name))) {
            setGetOrder.setOrderBrokerName("");
        } else {
            setGetOrder.setOrderBrokerName(spBroker.getItemAtPosition(spBroker.getSelectedItemPosition()).toString());

        }
        setGetOrder.setBrokerId(brokerId);


        return setGetOrder;
    }

    /**
     * Shows a read-only preview of the order in a dialog. The share text and the selected products
     * are gathered before any view is built.
     */
    private void previewData() {
        String shareText = getData();

        Dialog dialog;
        ArrayList<SetGetOrderProduct> productList;
        ProductDialogAdapter productDialogAdapter;
        LinearLayout linearLayoutContainer;
        FragmentActivity activity;
        TextView tvProductHeader, tvShareData;
        Button dialogButton;


        productList = getSelectedProductList();

        activity = getActivity();
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The content view has to be set before the window layout and findViewById calls, which
        // all read from this layout.
        dialog.setContentView(R.layout.dialog_preview_layout);
        // Stretches the dialog to full width with height wrapping its content.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        tvShareData = (TextView) dialog.findViewById(R.id.preview_text_data);
        linearLayoutContainer = (LinearLayout) dialog.findViewById(R.id.product_listview);
        tvProductHeader = (TextView) dialog.findViewById(R.id.product_header);
        TextView tvTotalAmount;
        TextView tvTotalQty;
        TextView tvTotalWeight;
        TextView tvOrderComment;
        TextView tvOrderCommentLabal;
        TextView tvAmountLabal;
        TextView tvQtyLabal;
        TextView tvWeightLabal;
        LinearLayout llLayout, llShippingLayout, llTaxLayout, llGrandTotal;
        tvTotalAmount = (TextView) dialog.findViewById(R.id.total_amount_value);
        tvTotalQty = (TextView) dialog.findViewById(R.id.total_qty_value);
        tvTotalWeight = (TextView) dialog.findViewById(R.id.total_weight_value);
        tvOrderComment = (TextView) dialog.findViewById(R.id.order_comment_value);
        tvOrderCommentLabal = (TextView) dialog.findViewById(R.id.text3);
        tvAmountLabal = (TextView) dialog.findViewById(R.id.text);
        tvQtyLabal = (TextView) dialog.findViewById(R.id.text1);
        tvWeightLabal = (TextView) dialog.findViewById(R.id.text2);
        // Discount, shipping, tax and grand total rows are always hidden in this preview.
        llLayout = (LinearLayout) dialog.findViewById(R.id.discount_layout);
        llLayout.setVisibility(View.GONE);
        llShippingLayout = (LinearLayout) dialog.findViewById(R.id.shipping_layout);
        llShippingLayout.setVisibility(View.GONE);
        llTaxLayout = (LinearLayout) dialog.findViewById(R.id.tax_layout);
        llTaxLayout.setVisibility(View.GONE);
        llGrandTotal = (LinearLayout) dialog.findViewById(R.id.tax_grandTotal_amount);
        llGrandTotal.setVisibility(View.GONE);
        View dividerLine = dialog.findViewById(R.id.horz_line3);

        View dividerFirstLine = dialog.findViewById(R.id.line1_divider);
        TextView tvTotalVolume;
        TextView tvVolumeLabel;
        LinearLayout rlVolumeLayout;
        LinearLayout rlAmountLayout;
        LinearLayout rlQtyLayout;
        LinearLayout rlWeightLayout;
        RelativeLayout rlCommentLayout;
        tvTotalVolume = (TextView) dialog.findViewById(R.id.total_volume_value);
        tvVolumeLabel = (TextView) dialog.findViewById(R.id.text4);
        rlVolumeLayout = (LinearLayout) dialog.findViewById(R.id.total_volume);
        rlAmountLayout = (LinearLayout) dialog.findViewById(R.id.amount_layout);
        rlQtyLayout = (LinearLayout) dialog.findViewById(R.id.Qty_layout);
        rlWeightLayout = (LinearLayout) dialog.findViewById(R.id.total_weight);
        rlCommentLayout = (RelativeLayout) dialog.findViewById(R.id.order_Comment_layout);
        dialogButton = (Button) dialog.findViewById(R.id.btn_close);
        ImageView ivClose = (ImageView) dialog.findViewById(R.id.btnClose_std);
        // Both close controls dismiss the dialog and set isMainFabOn to true before calling
        // setMainFab().
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                isMainFabOn = true;
                setMainFab();
            }
        });
        // With no products, the product header, first divider and list container are hidden
        // instead of showing an empty section.
        if (productList.size() == 0) {
            tvProductHeader.setVisibility(View.GONE);
            dividerFirstLine.setVisibility(View.GONE);
            linearLayoutContainer.setVisibility(View.GONE);
        } else {
            tvProductHeader.setVisibility(View.VISIBLE);
            linearLayoutContainer.setVisibility(View.VISIBLE);

            dividerFirstLine.setVisibility(View.VISIBLE);
            productDialogAdapter = new ProductDialogAdapter(getActivity(), R.layout.dialog_adapter_product, productList, false, currencySymbol);
            // Each adapter row is inflated with a null convertView and added to the LinearLayout
            // directly, so every product gets its own view and is shown without a ListView.
            for (int count = 0; count < productDialogAdapter.getCount(); count++) {
                linearLayoutContainer.addView(productDialogAdapter.getView(count, null, linearLayoutContainer));
            }

        }

        tvShareData.setText(shareText);
        setOrderComment(tvOrderComment, tvOrderCommentLabal, rlCommentLayout, dividerLine);
        setPurchaseTotalAmount(tvTotalAmount, tvAmountLabal, rlAmountLayout, dividerFirstLine);
        setTotalQty(tvTotalQty, tvQtyLabal, rlQtyLayout, dividerFirstLine);
        setPurchaseTotalWeight(tvTotalWeight, tvWeightLabal, rlWeightLayout, dividerFirstLine);
        setTotalVolume(tvTotalVolume, tvVolumeLabel, rlVolumeLayout, dividerFirstLine);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                isMainFabOn = true;
                setMainFab();
            }
        });
        // Back press and outside touches cannot close the dialog, so the two close controls are
        // the only way out, and each of them restores the main FAB.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Builds a comma-separated address in the order address, city, zipcode, state, country. Null
     * and blank parts are skipped. For address and city, the literal text "null" is skipped too.
     * With address "12 Main St", city "Springfield", a blank zipcode, state "IL" and country
     * "USA", the result is "12 Main St,Springfield,IL,USA".
     */
    private String getAddress(Vendor vendor) {
        String address = "";
        if (vendor.getAddress() != null) {
            if (vendor.getAddress() != null) {
                // The full address is only built when the vendor has a non-empty code. Otherwise
                // the result stays "".
                if (vendor.getCode() != null && !vendor.getCode().equals("")) {
                    if (vendor.getAddress().getAddress() != null && !vendor.getAddress().getAddress().equals("null") && !vendor.getAddress().getAddress().trim().equals("")) {
                        address = vendor.getAddress().getAddress().trim();
                    }
                    if (vendor.getCity() != null && !vendor.getCity().equals("null") && !vendor.getCity().trim().equals("")) {
                        if (address.trim().equals("")) {
                            address = vendor.getCity().trim();
                        } else {
                            address = address + "," + vendor.getCity().trim();
                        }
                    }
                    if (vendor.getAddress().getZipcode() != null && !vendor.getAddress().getZipcode().trim().equals("")) {
                        if (address.trim().equals("")) {
                            address = vendor.getAddress().getZipcode().trim();
                        } else {
                            address = address + "," + vendor.getAddress().getZipcode().trim();
                        }
                    }
                    if (vendor.getAddress().getState() != null && !vendor.getAddress().getState().trim().equals("")) {
                        if (address.trim().equals("")) {
                            address = vendor.getAddress().getState().trim();
                        } else {
                            address = address + "," + vendor.getAddress().getState().trim();
                        }
                    }
                    if (vendor.getAddress().getCountry() != null && !vendor.getAddress().getCountry().trim().equals("")) {
                        if (address.trim().equals("")) {
                            address = vendor.getAddress().getCountry().trim();
                        } else {
                            address = address + "," + vendor.getAddress().getCountry().trim();
                        }
                    }
                }
            }
        } else if (vendor.getCity() != null && !vendor.getCity().equals("null") && !vendor.getCity().trim().equals("")) {
            if (address.trim().equals("")) {
                address = vendor.getCity().trim();
            } else {
                address = address + "," + vendor.getCity().trim();
            }
        }
        return address;
    }


    /**
     * Builds the plain-text header shared for this purchase order: optional firm block, purchase
     * id, order date, optional delivery date, then vendor, address and broker lines. The layout
     * depends on four things: whether a real vendor is selected, whether the last stored purchase
     * order has an id, whether the firm name is shown and whether the order id is shown.
     */
    private String getData() {
        String shareText = "";
        // objOrder must be non-null, since getOrderId is read on it in both branches without a
        // check.
        Order objOrder = objDatabaseHandler.getLastInsertedRowInPurchaseOrder();
        String firmName = objExtraViewModel.getFirmDetail().getFirmName();
        Log.d("purchaseOrderIdSeries", "purchaseOrderIdSeries" + purchaseOrderIdSeries + orderId);
        // The selected spinner entry may not be a Vendor, for example a prompt row. An empty
        // Vendor then stands in, and its null name sends the flow to the no-vendor branch below.
        if (vendorSpinner.getItemAtPosition(vendorSpinner.getSelectedItemPosition()) instanceof Vendor) {
            vendor = (Vendor) vendorSpinner.getItemAtPosition(vendorSpinner.getSelectedItemPosition());
        } else {
            vendor = new Vendor();
        }
        // A vendor counts as chosen only when its name is non-null and differs from the "please
        // select vendor" prompt. Only then are the vendor and address lines added.
        if (vendor.getName() != null && !vendor.getName().equals(getActivity().getString(R.string.please_select_vendor))) {
            Log.d("aa_orderId", "" + objOrder.getOrderId());
            if (objOrder.getOrderId() != null) {
                // A fresh order, or any order while isNewOrder is true, takes the next id after
                // the last stored row. For example, a last id of 41 makes orderId 42, printed as
                // purchaseOrderIdSeries directly followed by 42. An order being updated keeps its
                // own orderId. isUpdate must be non-null here because equals is called on it.
                if (!isUpdate.equals("update") || isNewOrder) {
                    orderId = objOrder.getOrderId() + 1;
                }
                if (configurationData.getFirmNameVisible()) {
                    // The firm block needs both the firm-name setting and a non-empty firm name.
                    // firmName must be non-null because equals is called on it.
                    if (!firmName.equals("")) {
                        if (configurationData.getIsOrderIdVisible()) {
                            // getFirmData receives the still-empty shareText, so it returns just
                            // the firm block, and the next lines are appended after it.
                            shareText = getFirmData(shareText) + "\n";
                            shareText = shareText + getActivity().getString(R.string.purchase_id) + "#" + purchaseOrderIdSeries + orderId + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + orderDate + "\n";
                            if (!deliveryDate.equals("")) {
                                shareText = shareText + getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate + "\n";
                            }
                            shareText = shareText + getActivity().getString(R.string.vendor_lable) + vendor.getName();
                        } else {
                            shareText = getFirmData(shareText) + "\n";
                            shareText = shareText + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + orderDate + "\n";
                            if (!deliveryDate.equals("")) {
                                shareText = shareText + getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate + "\n";
                            }
                            shareText = shareText + getActivity().getString(R.string.vendor_lable) + vendor.getName();
                        }

                    } else {
                        if (configurationData.getIsOrderIdVisible()) {
                            shareText = shareText + getActivity().getString(R.string.purchase_id) + "#" + purchaseOrderIdSeries + orderId + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + orderDate + "\n";
                            if (!deliveryDate.equals("")) {
                                shareText = shareText + getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate + "\n";
                            }
                            shareText = shareText + getActivity().getString(R.string.vendor_lable) + vendor.getName();
                        } else {
                            shareText = shareText + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + orderDate + "\n";
                            if (!deliveryDate.equals("")) {
                                shareText = shareText + getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate + "\n";
                            }
                            shareText = shareText + getActivity().getString(R.string.vendor_lable) + vendor.getName();
                        }

                    }
                } else {
                    if (configurationData.getIsOrderIdVisible()) {
                        shareText = shareText + getActivity().getString(R.string.purchase_id) + "#" + purchaseOrderIdSeries + orderId + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + orderDate + "\n";
                        if (!deliveryDate.equals("")) {
                            shareText = shareText + getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate + "\n";
                        }
                        shareText = shareText + getActivity().getString(R.string.vendor_lable) + vendor.getName();
                    } else {
                        shareText = shareText + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + orderDate + "\n";
                        if (!deliveryDate.equals("")) {
                            shareText = shareText + getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate + "\n";
                        }
                        shareText = shareText + getActivity().getString(R.string.vendor_lable) + vendor.getName();
                    }
                }
            } else {
                // With no id on the last stored row, orderId is used as it stands, without the +1
                // step.
                if (configurationData.getFirmNameVisible()) {
                    if (!firmName.equals("")) {
                        if (configurationData.getIsOrderIdVisible()) {
                            shareText = getFirmData(shareText) + "\n";
                            shareText = shareText + getActivity().getString(R.string.purchase_id) + "#" + purchaseOrderIdSeries + orderId + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + orderDate + "\n";
                            if (!deliveryDate.equals("")) {
                                shareText = shareText + getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate + "\n";
                            }
                            shareText = shareText + getActivity().getString(R.string.vendor_lable) + vendor.getName();
                        } else {
                            // In this branch the newline is placed before the firm block rather
                            // than after it, so the text starts with a blank line.
                            shareText = "\n" + getFirmData(shareText);
                            shareText = shareText + getActivity().getString(R.string.order_date_export_collon) + " " + orderDate + "\n";
                            if (!deliveryDate.equals("")) {
                                shareText = shareText + getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate + "\n";
                            }
                            shareText = shareText + getActivity().getString(R.string.vendor_lable) + vendor.getName();
                        }

                    } else {
                        if (configurationData.getIsOrderIdVisible()) {
                            shareText = shareText + getActivity().getString(R.string.purchase_id) + "#" + purchaseOrderIdSeries + orderId + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + orderDate + "\n";
                            if (!deliveryDate.equals("")) {
                                shareText = shareText + getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate + "\n";
                            }
                            shareText = shareText + getActivity().getString(R.string.vendor_lable) + vendor.getName();
                        } else {
                            shareText = shareText + getActivity().getString(R.string.order_date_export_collon) + " " + orderDate + "\n";
                            if (!deliveryDate.equals("")) {
                                shareText = shareText + getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate + "\n";
                            }
                            shareText = shareText + getActivity().getString(R.string.vendor_lable) + vendor.getName();
                        }

                    }
                } else {
                    if (configurationData.getIsOrderIdVisible()) {
                        shareText = shareText + getActivity().getString(R.string.purchase_id) + "#" + purchaseOrderIdSeries + orderId + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + orderDate + "\n";
                        if (!deliveryDate.equals("")) {
                            shareText = shareText + getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate + "\n";
                        }
                        shareText = shareText + getActivity().getString(R.string.vendor_lable) + vendor.getName();
                    } else {
                        shareText = shareText + getActivity().getString(R.string.order_date_export_collon) + " " + orderDate + "\n";
                        if (!deliveryDate.equals("")) {
                            shareText = shareText + getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate + "\n";
                        }
                        shareText = shareText + getActivity().getString(R.string.vendor_lable) + vendor.getName();
                    }
                }
            }
            // getAddress is called twice, and its result must be non-null for the equals check.
            // The address line is left out when it is empty.
            if (!getAddress(vendor).equals("")) {
                shareText = shareText + "\n" + getActivity().getString(R.string.address_label) + getAddress(vendor);
            }
            //for broker
            if (spBroker.getItemAtPosition(spBroker.getSelectedItemPosition()) != null) {
                if (!spBroker.getItemAtPosition(spBroker.getSelectedItemPosition()).equals(getActivity().getString(R.string.please_select_broker_name))) {
                    shareText = shareText + "\n" + getActivity().getString(R.string.broker_lable) + spBroker.getItemAtPosition(spBroker.getSelectedItemPosition()).toString();
                }
            } else {
                shareText = shareText + "\n" + getActivity().getString(R.string.broker_lable) + spBroker.getItemAtPosition(spBroker.getSelectedItemPosition()).toString();
            }

        } else {
            // This mirrors the branch above, without the vendor and address lines. The broker line
            // is still appended.
            if (objOrder.getOrderId() != null) {
                if (!isUpdate.equals("update") || isNewOrder) {
                    orderId = objOrder.getOrderId() + 1;
                }
                if (configurationData.getFirmNameVisible()) {
                    if (!firmName.equals("")) {
                        if (configurationData.getIsOrderIdVisible()) {
                            shareText = getFirmData(shareText) + "\n";
                            shareText = shareText + getActivity().getString(R.string.purchase_id) + "#" + purchaseOrderIdSeries + orderId + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + orderDate + "\n";
                            if (!deliveryDate.equals("")) {
                                shareText = shareText + getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate + "\n";
                            }
                        } else {
                            shareText = getFirmData(shareText) + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + orderDate + "\n";
                            if (!deliveryDate.equals("")) {
                                shareText = shareText + getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate + "\n";
                            }
                        }
                    } else {
                        if (configurationData.getIsOrderIdVisible()) {
                            shareText = shareText + getActivity().getString(R.string.purchase_id) + "#" + purchaseOrderIdSeries + orderId + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + orderDate + "\n";
                            if (!deliveryDate.equals("")) {
                                shareText = shareText + getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate + "\n";
                            }
                        } else {
                            shareText = shareText + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + orderDate + "\n";
                            if (!deliveryDate.equals("")) {
                                shareText = shareText + getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate + "\n";
                            }
                        }
                    }
                } else {
                    if (configurationData.getIsOrderIdVisible()) {
                        shareText = shareText + getActivity().getString(R.string.purchase_id) + "#" + purchaseOrderIdSeries + orderId + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + orderDate + "\n";
                        if (!deliveryDate.equals("")) {
                            shareText = shareText + getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate + "\n";
                        }
                    } else {
                        shareText = shareText + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + orderDate + "\n";
                        if (!deliveryDate.equals("")) {
                            shareText = shareText + getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate + "\n";
                        }
                    }
                }
            } else {
                if (configurationData.getFirmNameVisible()) {
                    if (!firmName.equals("")) {
                        if (configurationData.getIsOrderIdVisible()) {
                            shareText = getFirmData(shareText) + "\n";
                            shareText = shareText + getActivity().getString(R.string.purchase_id) + "#" + purchaseOrderIdSeries + orderId + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + orderDate + "\n";
                            if (!deliveryDate.equals("")) {
                                shareText = shareText + getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate + "\n";
                            }
                        } else {
                            shareText = getFirmData(shareText);
                            shareText = shareText + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + orderDate + "\n";
                            if (!deliveryDate.equals("")) {
                                shareText = shareText + getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate + "\n";
                            }
                        }
                    } else {
                        if (configurationData.getIsOrderIdVisible()) {
                            shareText = shareText + "\n" + getActivity().getString(R.string.purchase_id) + "#" + purchaseOrderIdSeries + orderId + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + orderDate + "\n";
                            if (!deliveryDate.equals("")) {
                                shareText = shareText + getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate + "\n";
                            }
                        } else {
                            shareText = shareText + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + orderDate + "\n";
                            if (!deliveryDate.equals("")) {
                                shareText = shareText + getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate + "\n";
                            }
                        }
                    }
                } else {
                    if (configurationData.getIsOrderIdVisible()) {
                        shareText = shareText + getActivity().getString(R.string.purchase_id) + "#" + purchaseOrderIdSeries + orderId + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + orderDate + "\n";
                        if (!deliveryDate.equals("")) {
                            shareText = shareText + getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate + "\n";
                        }
                    } else {
                        shareText = shareText + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + orderDate + "\n";
                        if (!deliveryDate.equals("")) {
                            shareText = shareText + getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate + "\n";
                        }
                    }
                }
            }
            //for broker
            if (spBroker.getItemAtPosition(spBroker.getSelectedItemPosition()) != null) {
                if (!spBroker.getItemAtPosition(spBroker.getSelectedItemPosition()).equals(getActivity().getString(R.string.please_select_broker_name))) {
                    shareText = shareText + "\n" + getActivity().getString(R.string.broker_lable) + spBroker.getItemAtPosition(spBroker.getSelectedItemPosition()).toString();
                }
            } else {
                shareText = shareText + "\n" + getActivity().getString(R.string.broker_lable) + spBroker.getItemAtPosition(spBroker.getSelectedItemPosition()).toString();
            }
        }

        return shareText;
    }

    /**
     * Appends each firm detail only when it is non-null and non-empty. When the firm-name setting
     * is off, shareText comes back unchanged.
     */
    private String getFirmData(String shareText) {

        if (configurationData.getFirmNameVisible()) {
            // Uses its own ExtraViewModel instance rather than the objExtraViewModel field.
            final ExtraViewModel objExtraViewModel = new ExtraViewModel(getActivity());
            String firmNameDetail;
            if (objExtraViewModel.getFirmDetail().getFirmName() != null && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {
                firmNameDetail = objExtraViewModel.getFirmDetail().getFirmName();
                shareText = shareText + getActivity().getString(R.string.firm_name_share_text) + " " + firmNameDetail + "\n";
            }
            if (objExtraViewModel.getFirmDetail().getGstNo() != null && !objExtraViewModel.getFirmDetail().getGstNo().equals("")) {
                String gst = objExtraViewModel.getFirmDetail().getGstNo();
                // The label before the number comes from the firm's tax type, so it follows
                // whatever tax type is stored, not a fixed string.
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
                // Address parts are joined with ", " and only the country ends the line. With
                // address A, city C, zip Z, state S and country N the result is "label A, C, Z, S,
                // N\n". If the country is empty, the text ends in ", " with no newline.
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

    /**
     *Show or hide purchase total amount based on app settings
     *
     * @param tvTotalAmount  TextView to set total amount
     * @param tvAmountLabal  TextView to set total amount label
     * @param rlAmountLayout  LinearLayout to contain total amount view
     * @param dividerLine Horizontal line
     */
    private void setPurchaseTotalAmount(TextView tvTotalAmount, TextView tvAmountLabal, LinearLayout rlAmountLayout, View dividerLine) {
        // A null setting is treated the same as false, so the amount row stays hidden.
        if (configurationData.getPurchaseTotalAmount() != null && configurationData.getPurchaseTotalAmount()) {
            final String totalAmount = objShoppingCart.getPurchaseTotalAmount();
            // Only an exact "0" or an empty string counts as no amount. This is a plain string
            // comparison, so "0.00" would still be shown.
            if (totalAmount != null && !totalAmount.equals("") && !totalAmount.equals("0")) {
                tvTotalAmount.setVisibility(View.VISIBLE);
                // The cart total goes through getConvertedPrice and is prefixed with the currency
                // symbol and a space.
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
        // The divider stays visible when any of the total quantity, weight, volume or amount
        // settings is on, even if the amount row itself was hidden above. It is hidden only when
        // all four are off, with a null amount setting counted as off.
        if (!configurationData.getPurchaseTotalQtyVisible() && !configurationData.getPurchaseTotalWeight() && !configurationData.getPurchaseVolumeVisible() && (configurationData.getPurchaseTotalAmount() == null || !configurationData.getPurchaseTotalAmount())) {
            dividerLine.setVisibility(View.GONE);
        } else {
            dividerLine.setVisibility(View.VISIBLE);
        }
    }


    private void setPurchaseTotalWeight(TextView tvTotalWeight, TextView tvWeightLabal, LinearLayout rlWeightLayout, View dividerFirstLine) {
        if (configurationData.getPurchaseTotalWeight() != null && configurationData.getPurchaseTotalWeight()) {
            String totalWeight = objShoppingCart.getPurchaseTotalWeight();
            tvWeightLabal.setText(getActivity().getString(R.string.total_weight_no_space) + " (Kg)");
            // A total that is null, empty or "0" leaves every view's visibility as it was. They
            // are neither shown nor hidden here, so they keep their layout defaults or the state
            // from an earlier call.
            if ((totalWeight != null) && !(totalWeight.equals("")) && !(totalWeight.equals("0"))) {
                tvTotalWeight.setVisibility(View.VISIBLE);
                tvTotalWeight.setText(totalWeight);
                tvWeightLabal.setVisibility(View.VISIBLE);
                rlWeightLayout.setVisibility(View.VISIBLE);
                dividerFirstLine.setVisibility(View.VISIBLE);

            }
        } else {
            tvTotalWeight.setVisibility(View.GONE);
            rlWeightLayout.setVisibility(View.GONE);
            tvWeightLabal.setVisibility(View.GONE);
            dividerFirstLine.setVisibility(View.GONE);
        }
        // This runs after the branch above, so it decides the divider's final state. The divider
        // shows whenever any of the four purchase totals is enabled, even if this weight row
        // stayed hidden.
        if (configurationData.getPurchaseTotalQtyVisible() || configurationData.getPurchaseTotalWeight() || configurationData.getPurchaseVolumeVisible() || configurationData.getPurchaseTotalAmount()) {
            dividerFirstLine.setVisibility(View.VISIBLE);

        } else {
            dividerFirstLine.setVisibility(View.GONE);

        }

    }

    private void setTotalVolume(TextView tvTotalVolume, TextView tvVolumeLabel, LinearLayout rlVolumeLayout, View dividerFirstLine) {
        if (configurationData.getPurchaseVolumeVisible() != null && configurationData.getPurchaseVolumeVisible()) {
            String totalVolume = objShoppingCart.getPurchaseTotalVolume();
            tvVolumeLabel.setText(getActivity().getString(R.string.total_volume_no_space) + " (Ltr)");
            // A total that is null, empty or "0" leaves every view's visibility unchanged, the
            // same as the weight row.
            if ((totalVolume != null) && !(totalVolume.equals("")) && !(totalVolume.equals("0"))) {
                tvTotalVolume.setVisibility(View.VISIBLE);
                tvTotalVolume.setText(totalVolume);
                tvVolumeLabel.setVisibility(View.VISIBLE);
                rlVolumeLayout.setVisibility(View.VISIBLE);
                dividerFirstLine.setVisibility(View.VISIBLE);
            }
        } else {
            tvTotalVolume.setVisibility(View.GONE);
            rlVolumeLayout.setVisibility(View.GONE);
            tvVolumeLabel.setVisibility(View.GONE);
            dividerFirstLine.setVisibility(View.GONE);
        }
        // This runs after the branch above and decides the divider's final state, so it can show
        // it even when the volume row is hidden.
        if (configurationData.getPurchaseTotalQtyVisible() || configurationData.getPurchaseVolumeVisible() || configurationData.getPurchaseTotalWeight() || configurationData.getPurchaseTotalAmount()) {
            dividerFirstLine.setVisibility(View.VISIBLE);

        } else {
            dividerFirstLine.setVisibility(View.GONE);

        }

    }

    private void setTotalQty(TextView tvTotalQty, TextView tvQtyLabal, LinearLayout rlQtyLayout, View dividerFirstLine) {
        if (configurationData.getPurchaseTotalQtyVisible() != null && configurationData.getPurchaseTotalQtyVisible()) {
            String totalQty = objShoppingCart.getPurchaseTotalQty();
            // Unlike weight and volume, a total of "0" is still shown; only null or empty hides
            // nothing. Commas are stripped for display, so "1,250" becomes "1250".
            if ((totalQty != null) && !(totalQty.equals(""))) {
                if (totalQty.contains(",")) {
                    totalQty = totalQty.replace(",", "");
                }
                rlQtyLayout.setVisibility(View.VISIBLE);

                tvTotalQty.setVisibility(View.VISIBLE);
                tvTotalQty.setText(totalQty);
                tvQtyLabal.setVisibility(View.VISIBLE);

                dividerFirstLine.setVisibility(View.VISIBLE);
            }
        } else {
            tvTotalQty.setVisibility(View.GONE);
            rlQtyLayout.setVisibility(View.GONE);
            tvQtyLabal.setVisibility(View.GONE);
            dividerFirstLine.setVisibility(View.GONE);
        }
        // This runs after the branch above and decides the divider's final state, overriding
        // whatever that branch set.
        if (configurationData.getPurchaseTotalQtyVisible() || configurationData.getTotalWeightVisible() || configurationData.getPurchaseVolumeVisible() || configurationData.getPurchaseTotalAmount()) {
            dividerFirstLine.setVisibility(View.VISIBLE);
        } else {
            dividerFirstLine.setVisibility(View.GONE);
        }
    }


    private void setOrderComment(TextView tvOrderComment, TextView tvOrderCommentLabal, RelativeLayout rlCommentLayout, View dividerLine) {
        // The untrimmed text is tested, so a comment of only spaces passes this check and is shown
        // as an empty string after trim().
        if (!etComment.getText().toString().equals("")) {
            String comment = etComment.getText().toString().trim();
            dividerLine.setVisibility(View.VISIBLE);
            rlCommentLayout.setVisibility(View.VISIBLE);
            tvOrderComment.setVisibility(View.VISIBLE);
            tvOrderComment.setText(comment);
            tvOrderCommentLabal.setVisibility(View.VISIBLE);
        } else {
            tvOrderComment.setVisibility(View.GONE);
            dividerLine.setVisibility(View.GONE);
            rlCommentLayout.setVisibility(View.GONE);
            tvOrderCommentLabal.setVisibility(View.GONE);
        }
    }

    /**
     * Builds display rows from the purchase cart JSON. An empty cart gives an empty list. Any item
     * missing a read key or holding an unparsable number throws inside the try. That item is
     * logged and skipped, and the rest are still added.
     */
    private ArrayList<SetGetOrderProduct> getSelectedProductList() {
        ArrayList<SetGetOrderProduct> productList = new ArrayList<SetGetOrderProduct>();
        JSONArray productsArray = objShoppingCart.getPurchaseCartItem();
        if (productsArray.length() > 0) {
            for (int counter = 0; counter < productsArray.length(); counter++) {
                try {
                    JSONObject cartObj = productsArray.getJSONObject(counter);
                    SetGetOrderProduct setGetOrderProduct = new SetGetOrderProduct();
                    String productName = cartObj.getString("product_ShortName");
                    String productQty = cartObj.getString("product_qty");
                    setGetOrderProduct.setShortName(productName);
                    setGetOrderProduct.setQty(productQty);

                    // An empty rate forces both rate and amount to "0", and "product_amount" is
                    // not read at all in that case.
                    if (cartObj.getString("product_rate").equals("")) {
                        setGetOrderProduct.setRate("0");
                        setGetOrderProduct.setAmount("0");
                    } else {
                        String productPrice = cartObj.getString("product_rate");
                        Log.d("productPrice", "" + productPrice);
                        Double price = Double.parseDouble(productPrice);
                        // "0.00" always gives two decimals: 12.5 becomes "12.50" and 7 becomes
                        // "7.00". The separator follows the default locale, so it may be a comma.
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
                    setGetOrderProduct.setUnitOfMeasurement(unitOfMeasurement);
                    setGetOrderProduct.setCode(cartObj.getString("product_code"));
                    productList.add(setGetOrderProduct);
                } catch (Exception jsonException) {
                    Log.d("JSONException", "" + jsonException);
                }
            }
        }

        return productList;

    }


    /**
     * The dialog cannot be dismissed by back or an outside touch. Both buttons turn the main FAB
     * back on before doing anything else.
     */
    private AlertDialog showDialogForReset() {
        AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.instance)
                .setMessage(MainActivity.instance.getString(R.string.reset_products))
                .setPositiveButton(MainActivity.instance.getString(R.string.yes), new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int whichButton) {
                        isMainFabOn = true;
                        setMainFab();
                        // isUpdate must be non-null here. A new order clears the comment and form
                        // and reloads with no arguments. An update restores the saved comment and
                        // reloads with the same arguments, so the original order is shown again.
                        if (!isUpdate.equals("update")) {
                            etComment.setText("");
                            resetFormData();
                            objFragmentHelper.navigateView(getTag(), null);
                        } else {
                            etComment.setText(comment);
                            objFragmentHelper.navigateView(getTag(), getArguments());
                        }

                        dialog.dismiss();

                    }
                }).setNegativeButton(getActivity().getResources().getString(R.string.dialog_cancel_text), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        isMainFabOn = true;
                        setMainFab();

                    }
                })
                .create();
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        return alertDialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Each switch stores getConfigValue of its checked state under a fixed key. Some keys go
        // through SettingViewModel.update() and others through DatabaseHandler directly, so keep
        // each key on the path it already uses.
        switch (compoundButton.getId()) {
            case R.id.Switch_order_id:
                SettingViewModel settingViewModelFInyearStart = new SettingViewModel(getActivity());
                settingViewModelFInyearStart.setKey("is_order_id");
                if (isChecked) {
                    settingViewModelFInyearStart.setValue(objFragmentHelper.getConfigValue(true));
                } else {
                    settingViewModelFInyearStart.setValue(objFragmentHelper.getConfigValue(false));
                }
                settingViewModelFInyearStart.update();
                break;

            case R.id.Switch_purchase_quantity:

                if (isChecked) {
                    objDatabaseHandler.updateConfigSetting("is_purchase_total_qty_visible", objFragmentHelper.getConfigValue(true));
                } else {
                    objDatabaseHandler.updateConfigSetting("is_purchase_total_qty_visible", objFragmentHelper.getConfigValue(false));
                }
                break;

            case R.id.Switch_purchase_total_volume:
                if (isChecked) {
                    objDatabaseHandler.updateConfigSetting("is_purchase_volume_visible", objFragmentHelper.getConfigValue(true));

                } else {
                    objDatabaseHandler.updateConfigSetting("is_purchase_volume_visible", objFragmentHelper.getConfigValue(false));
                }
                break;
            case R.id.Switch_purchase_total_weight:
                SettingViewModel settingViewModelEdNo = new SettingViewModel(getActivity());
                settingViewModelEdNo.setKey("isPurchaseTotalWeight");
                if (isChecked) {
                    settingViewModelEdNo.setValue(objFragmentHelper.getConfigValue(true));
                } else {
                    settingViewModelEdNo.setValue(objFragmentHelper.getConfigValue(false));
                }
                settingViewModelEdNo.update();
                break;

            case R.id.Switch_purchase_unit_of_measurement:

                if (isChecked) {
                    objDatabaseHandler.updateConfigSetting("is_purchase_unit_of_measurement", objFragmentHelper.getConfigValue(true));
                } else {
                    objDatabaseHandler.updateConfigSetting("is_purchase_unit_of_measurement", objFragmentHelper.getConfigValue(false));
                }
                break;


            case R.id.Switch_purchase_row_amount:
                SettingViewModel settingViewModelRateAmount = new SettingViewModel(getActivity());
                settingViewModelRateAmount.setKey("isPurchaseRowAmount");
                if (isChecked) {
                    settingViewModelRateAmount.setValue(objFragmentHelper.getConfigValue(true));
                } else {
                    settingViewModelRateAmount.setValue(objFragmentHelper.getConfigValue(false));
                }
                settingViewModelRateAmount.update();
                break;

            case R.id.Switch_purchase_total_amount:
                SettingViewModel settingViewModelTotalAmount = new SettingViewModel(getActivity());
                settingViewModelTotalAmount.setKey("isPurchaseTotalAmount");
                if (isChecked) {
                    settingViewModelTotalAmount.setValue(objFragmentHelper.getConfigValue(true));
                } else {
                    settingViewModelTotalAmount.setValue(objFragmentHelper.getConfigValue(false));
                }
                settingViewModelTotalAmount.update();
                break;
            // The cart is passed to setPurchaseShoppingCart before the setting is stored. The view
            // is then reloaded with the same arguments so the new sort order takes effect on the
            // same order.
            case R.id.switch_sort_order_for_purchase:
                if (isChecked) {
                    objConversionHelper.setPurchaseShoppingCart();
                    objDatabaseHandler.updateConfigSetting("show_product_by_sort_order_for_purchase", objFragmentHelper.getConfigValue(true));
                    objFragmentHelper.navigateView(getTag(), getArguments());
                } else {
                    objConversionHelper.setPurchaseShoppingCart();
                    objDatabaseHandler.updateConfigSetting("show_product_by_sort_order_for_purchase", objFragmentHelper.getConfigValue(false));
                    objFragmentHelper.navigateView(getTag(), getArguments());
                }
                break;
            default:
                break;
        }
    }


    public void showDialogForPrintAndSave() {
        // The connection task is started before the dialog is built, so it runs whichever option
        // the user later picks.
        objFragmentHelper.new ConnectionTask().execute();
        final Dialog exportDialog = new Dialog(MainActivity.instance);
        exportDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exportDialog.setContentView(R.layout.dialog_for_print_save);
        exportDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        AppCompatRadioButton tvSaveOrder = (AppCompatRadioButton) exportDialog.findViewById(R.id.save_order);
        // The plain save option is hidden here. Its update label and listener below stay in place
        // but are unreachable while it is gone.
        tvSaveOrder.setVisibility(View.GONE);
        AppCompatRadioButton tvPrintSave = (AppCompatRadioButton) exportDialog.findViewById(R.id.print_save_order);
        AppCompatRadioButton tvSaveContinue = (AppCompatRadioButton) exportDialog.findViewById(R.id.save_continue_order);
        AppCompatRadioButton tvSaveShareText = (AppCompatRadioButton) exportDialog.findViewById(R.id.save_share_text);
        AppCompatRadioButton tvSaveSharePdf = (AppCompatRadioButton) exportDialog.findViewById(R.id.save_share_pdf);
        AppCompatRadioButton tvSaveShareExcel = (AppCompatRadioButton) exportDialog.findViewById(R.id.save_share_excel);
        AppCompatRadioButton tvSaveOpenExcel = (AppCompatRadioButton) exportDialog.findViewById(R.id.save_open_excel);
        AppCompatRadioButton tvSaveOpenpdf = (AppCompatRadioButton) exportDialog.findViewById(R.id.save_open_pdf);

        // Update wording is used only for an existing order being edited. A new order keeps the
        // save labels even when isUpdate is "update".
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
        ImageView btnClose = (ImageView) exportDialog.findViewById(R.id.btnClose_print);

        tvSaveOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showData("save");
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

        // The dialog closes only through an option or the close button. Each option dismisses it
        // after starting its action.
        exportDialog.setCancelable(false);
        exportDialog.setCanceledOnTouchOutside(false);
        exportDialog.show();
    }

    /**
     * Each of these wrappers passes its own key to showData, which tells the chosen action apart.
     */
    private void saveOpenExcelData(String parentKey) {
        showData(parentKey);
    }

    private void shareExcel(String parentKey) {
        showData(parentKey);
    }

    private void openPdf(String parentKey) {
        showData(parentKey);
    }

    private void saveSharePdfData(String parentKey) {
        showData(parentKey);
    }

    private void saveShareDataAsText(String parentKey) {
        showData(parentKey);
    }

    private void saveDataContinue(String parentKey) {
        showData(parentKey);
    }


    /**
     * If Bluetooth is off, an enable request is started, but this method does not wait for the
     * result. It goes on to list bonded devices at once.
     */
    private void connectToPrinterForPrint(String parentKey) {
        try {
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (mBluetoothAdapter == null) {
                // Device does not support Bluetooth
                Toast.makeText(getActivity(), getActivity().getString(R.string.blu_Adp_not_ava), Toast.LENGTH_LONG).show();
            } else if (!mBluetoothAdapter.isEnabled()) {
                Intent enableBT = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBT, 0);
            }
            // The device dialog is shown even when no devices are paired, with an empty list.
            if (mBluetoothAdapter != null) {
                Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
                ArrayList<BluetoothDevice> pairedDevicesl = new ArrayList<>();
                if (pairedDevices.size() > 0) {
                    // There are paired devices; collect each of them.
                    for (BluetoothDevice device : pairedDevices) {
                        pairedDevicesl.add(device);
                    }
                }
                showDialogForBluetooth(pairedDevicesl, parentKey);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tapping a row stores the chosen device in the static mmDevice, connects, prints through
     * showData(key), and then closes the dialog. With an empty device list no adapter is set, so
     * only the close button works. Back and outside touches cannot dismiss the dialog.
     */
    private void showDialogForBluetooth(ArrayList<BluetoothDevice> pairedDevicesl,final String key) {
        final Dialog dialog = new Dialog(MainActivity.instance);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_bluetooth_list);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RecyclerView rvBluetoothList = dialog.findViewById(R.id.bluetooth_recycler_view);
        //adding layout manager to the recyclerview
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        rvBluetoothList.setLayoutManager(layoutManager);

        //checking if we got the results
        if(pairedDevicesl.size() > 0) {


            /*method which having layout each item parameters of recycler view binded with adapter */
            RecyclerViewClickListener recyclerViewClickListener = new RecyclerViewClickListener() {
                @Override
                public void onClick(View view, int position) {

                    switch (view.getId()) {
                        case R.id.ll_blueTooth:
                            mmDevice = pairedDevicesl.get(position);
                            try {
                                // get() blocks the calling thread until the connect task finishes,
                                // and its result is not checked. If the task is interrupted or
                                // fails, the error is only logged, and showData(key) and dismiss
                                // still run.
                                Boolean b = new ConnectSocketTask().execute().get();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            } catch (ExecutionException e) {
                                e.printStackTrace();
                            }

                            showData(key);
                            dialog.dismiss();
                            break;

                    }
                }
            };

            AdapterBluetoothList BluetoothListAdapter = new AdapterBluetoothList(getActivity(), pairedDevicesl, recyclerViewClickListener);
            rvBluetoothList.setAdapter(BluetoothListAdapter);

        }


        ImageView imgCancelButton =  dialog.findViewById(R.id.btn_close);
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

    /**
     * Printing runs only when both streams are open. The 2-inch and 3-inch settings are checked
     * independently, and so are the small, medium and large flags inside each. Any exception,
     * including one from a null configurationData or a null flag, is only logged.
     */
    private void printBill() {

        try {
            if (mmOutputStream != null && mmInputStream != null) {

                if (configurationData.getIs2InchPrintConfigVisible()) {
                    if (configurationData.getIsCheckedRadioBtn().equals(true))
                        printSmallDataFor2Inch();
                    if (configurationData.getCheckedForMediumText().equals(true))

                        printView();

                    if (configurationData.getCheckedForLargeText().equals(true))

                        printLargeDataFor2Inch();

                }


                if (configurationData.getCheckPrintConfigFor3Inch()) {
                    if (configurationData.getIsCheckedRadioBtn().equals(true))
                        printSmallDataFor3Inch();
                    if (configurationData.getCheckedForMediumText().equals(true))
                        printSmallDataFor3Inch();
                    if (configurationData.getCheckedForLargeText().equals(true))
                        printSmallDataFor3Inch();
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void printLargeDataFor3Inch() {

        if (mmOutputStream != null && mmInputStream != null)

            printViewLargeFor3Inch();
    }

    private void printViewLargeFor3Inch() {
        String firmName;
        String address;
        String contactNo;
        String FirmEmail;
        String GstNo;
        // This local list hides the productList field for the rest of this method.
        ArrayList<SetGetOrderProduct> productList = getSelectedProductList();

        if (objExtraViewModel.getFirmDetail() != null) {
            if (objExtraViewModel.getFirmDetail().getFirmName() != null && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {
                //print firm name
                firmName = objExtraViewModel.getFirmDetail().getFirmName();
                printLargeTextSizeFor3Inch(firmName, 2, 1);
            }
            //print address
            address = getFirmAddress(objExtraViewModel);
            if (address != null && !address.equals("")) {
                printLargeTextSizeFor3Inch(address, 0, 1);
            }
            if (objExtraViewModel.getFirmDetail().getFirmContactNo()!= null && !objExtraViewModel.getFirmDetail().getFirmContactNo().equals("")) {
                //print contactNo
                contactNo = objExtraViewModel.getFirmDetail().getFirmContactNo();
                printLargeTextSizeFor3Inch(contactNo, 0, 1);
            }
            if (objExtraViewModel.getFirmDetail().getFirmEmail() != null && !objExtraViewModel.getFirmDetail().getFirmEmail().equals("")) {
                //print FirmEmail
                FirmEmail = objExtraViewModel.getFirmDetail().getFirmEmail();
                printLargeTextSizeFor3Inch(FirmEmail, 0, 1);
            }
            if (objExtraViewModel.getFirmDetail().getGstNo() != null && !objExtraViewModel.getFirmDetail().getGstNo().equals("")) {
                //print GstNo
                GstNo = objExtraViewModel.getFirmDetail().getTaxType() + " : " + objExtraViewModel.getFirmDetail().getGstNo();
                printLargeTextSizeFor3Inch(GstNo, 0, 1);
            }
            // Separators are 24 characters long, the same width as the alignment helper's line.
            printLargeTextSizeFor3Inch("________________________", 0, 1);
        }
        //print billheading
        String billHeading = getActivity().getString(R.string.order_header);
        printLargeTextSizeFor3Inch(billHeading, 2, 1);
        //print billNo andBillDate here
        printLargeTextSizeFor3Inch("", 0,0);
        // The printed id is the series prefix followed directly by the numeric id. For example,
        // series "PO" and id 12 print as "#PO12".
        String orderValue = getActivity().getString(R.string.id) + ":#" + purchaseOrderIdSeries + orderId;

        if (!orderDate.equals("")) {
            String orderDateValue = getActivity().getString(R.string.date) + objFragmentHelper.getCustomDateWithNoTime(orderDate);

            alignLeftRightLargeTextFor3Inch(orderValue, orderDateValue);
        }else{
            String orderDateValue = getActivity().getString(R.string.date) + objFragmentHelper.getCustomDateWithNoTime(orderDate);

            alignLeftRightLargeTextFor3Inch(orderValue, orderDateValue);
        }

        //print customerName


        Vendor vendor = (Vendor) vendorSpinner.getItemAtPosition(vendorSpinner.getSelectedItemPosition());
        String customerName = vendor.getName();
        printLargeTextSizeFor3Inch(customerName, 0, 0);
        String city = vendor.getCity();

        printLargeTextSizeFor3Inch(city, 0, 0);
        //print customerContactNo


        if (!vendor.getContactNo().equals("")){
            String phoneNo = vendor.getContactNo();
            printLargeTextSizeFor3Inch(phoneNo, 0, 0);
        }



        //print Address
        if (!getAddress(vendor).equals("")) {
            String addressVendor = getActivity().getString(R.string.address_label) + getAddress(vendor);
            printLargeTextSizeFor3Inch(addressVendor, 0, 0);
        }

        //print productHeading , priceHeading with three tab space

        printNewLine();
        alignLeftRightLargeTextFor3Inch(getActivity().getString(R.string.product_name_head), getActivity().getString(R.string.amount));
        //print Qty Rate Per Unit m

        printText(getActivity().getString(R.string.qty_hint) + " " + getString(R.string.unit) + " " + getString(R.string.price));
        printNewLine();
        //printView productList
        printLargeTextSizeFor3Inch("________________________", 0, 1);
        if (productList.size() > 0) {
            for (int counter = 0; counter < productList.size(); counter++) {
                String firstHalfLine;
                String secondHalfLine;
                printNewLine();
                firstHalfLine = productList.get(counter).getShortName().trim();
                secondHalfLine = " = " + productList.get(counter).getAmount();
                Log.d("firstHalfLine", "" + firstHalfLine);
                // A name under 20 characters fits on one line, and its right side is five spaces.
                // Longer names go through the split in the alignment helper and are followed by an
                // extra blank line.
                if (firstHalfLine.length() < 20) {
                    // A new char array holds '\0' characters, and replacing them gives a string of
                    // five spaces.
                    String space = new String(new char[5]).replace("\0", " ");
                    alignLeftRightLargeTextFor3Inch(firstHalfLine, space);
                    // A null rate or a rate of "0" is left out of the quantity line. The amount is
                    // printed either way.
                    if (productList.get(counter).getRate() == null || productList.get(counter).getRate().equals("0")) {
                         String value = productList.get(counter).getQty() + " " + productList.get(counter).getUnitOfMeasurement()+ " ";
                        alignLeftRightLargeTextFor3Inch(value, secondHalfLine);
                    } else {
                        String value = productList.get(counter).getQty() + " " + productList.get(counter).getUnitOfMeasurement() + " " + productList.get(counter).getRate().trim();
                        alignLeftRightLargeTextFor3Inch(value, secondHalfLine);
                    }
                    printNewLine();

                } else {
                    String space = new String(new char[2]).replace("\0", " ");
                    alignLeftRightLargeTextFor3Inch(firstHalfLine, space);
                    if (productList.get(counter).getRate() == null || productList.get(counter).getRate().equals("0")) {
                        String value = productList.get(counter).getQty() + " " + productList.get(counter).getUnitOfMeasurement() + " ";
                        alignLeftRightLargeTextFor3Inch(value, secondHalfLine);
                    } else {
                        String value = productList.get(counter).getQty() + " " + productList.get(counter).getUnitOfMeasurement() + " " + productList.get(counter).getRate().trim();
                        alignLeftRightLargeTextFor3Inch(value, secondHalfLine);
                    }
                    printNewLine();
                    printNewLine();
                }

            }
        }
        printLargeTextSizeFor3Inch("________________________", 0, 1);

        //print totalPriceHeading and totalPriciValue
        if (objShoppingCart.getPurchaseTotalAmount() != null && !objShoppingCart.getPurchaseTotalAmount().equals("") && !objShoppingCart.getPurchaseTotalAmount().equals("0")) {
            String price = objFragmentHelper.getConvertedPrice(objShoppingCart.getPurchaseTotalAmount());
            alignLeftRightLargeTextFor3Inch(getActivity().getString(R.string.total_amount_no_space), price);

        }
        if (objShoppingCart.getPurchaseTotalQty() != null && !objShoppingCart.getPurchaseTotalQty().equals("") && !objShoppingCart.getPurchaseTotalQty().equals("0")) {
            String qty = objShoppingCart.getPurchaseTotalQty();
            alignLeftRightLargeTextFor3Inch(getActivity().getString(R.string.total_qty_no_space), qty);

        }
        if (objShoppingCart.getPurchaseTotalWeight() != null && !objShoppingCart.getPurchaseTotalWeight().equals("") && !objShoppingCart.getPurchaseTotalWeight().equals("0")) {
            String weight = objFragmentHelper.getConvertedPrice(objShoppingCart.getPurchaseTotalWeight());
            alignLeftRightLargeTextFor3Inch(getActivity().getString(R.string.total_weight_no_space), weight);

        }
        if (objShoppingCart.getPurchaseTotalVolume() != null && !objShoppingCart.getPurchaseTotalVolume().equals("") && !objShoppingCart.getPurchaseTotalVolume().equals("0")) {
            String volume = objFragmentHelper.getConvertedPrice(objShoppingCart.getPurchaseTotalVolume());
            alignLeftRightLargeTextFor3Inch(getActivity().getString(R.string.total_volume_no_space), volume);

        }
        // print the comment
        if (configurationData.getPrintCommentVisible() != null && !configurationData.getPrintCommentVisible().equals("")) {
            if (!etComment.getText().toString().equals(""))
            {
                String comment=etComment.getText().toString().trim();
                alignLeftRightLargeTextFor3Inch(getActivity().getString(R.string.comment), comment);
            }

        }
        printNewLine();
        printLargeTextSizeFor3Inch("________________________", 0, 1);
        //printView the tank you text
        printLargeTextSizeFor3Inch(getActivity().getString(R.string.thank), 2, 1);
        //printView the new line
        printNewLine();
        printNewLine();
        // After each print the streams and socket are closed and the static mmSocket is cleared.
        // Every print therefore needs a new connection through the device dialog.
        try {
            //printView the data on printer
            mmOutputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            //close connection if connected with bluetooth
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


    private void alignLeftRightLargeTextFor3Inch(String StrVlaue, String Str2Vlaue) {
        Log.d("StrVlaue" + StrVlaue, "strLength" + StrVlaue.length());
        Log.d("Str2Vlaue" + Str2Vlaue, "strLength" + Str2Vlaue.length());

        // Large-text lines are treated as 24 columns wide. A left text longer than 20 characters
        // is split once: the first 20 print on their own line, and the remainder shares the next
        // line with the right text. For example, a 26-character name leaves 6 characters; with the
        // right text " = 150" (6 characters) the padding is 24 - 6 - 6 = 12 spaces.
        if (StrVlaue.length() > 20) {
            String string1 = StrVlaue.substring(0, 20);
            Log.d("string1", "" + string1);
            printText(string1);
            printNewLine();
            String string2 = StrVlaue.substring(20);
            Log.d("string2", "" + string2);
            printText(string2);

            int space1 = 24 - string2.length();
            int space = 0;
            // Padding is added only when the remainder and the right text fit in 24 columns.
            // Otherwise space stays 0 and the right text follows directly, so the char array size
            // is never negative.
            if (space1 > Str2Vlaue.length()) {
                space = space1 - Str2Vlaue.length();
            } else if (Str2Vlaue.isEmpty()) {

            }

            String space2 = new String(new char[space]).replace("\0", " ");
            space2 = space2 + Str2Vlaue;
            space2.trim();
            printText(space2);
        } else {
            printText(StrVlaue);
            // For example, "Amount" (6) and "150" (3) get 24 - 6 - 3 = 15 spaces, which pushes
            // "150" to the right edge.
            int space1 = 24 - StrVlaue.length();
            // no padding when both texts together exceed the line width
            int spaec2=Math.max(0, space1-Str2Vlaue.length());
            String space2 = new String(new char[spaec2]).replace("\0", " ");
            space2 = space2 + Str2Vlaue;
            printText(space2);
        }
    }
    /**
     * size 0 to 3 selects one of the fixed command arrays, and any other value sends no size
     * command. align 0, 1 and 2 mean left, centre and right, and any other value sends no
     * alignment command. In both cases the printer keeps whatever mode it last received. Every
     * message ends with a 0x0A byte, and the text is encoded with the platform default charset.
     */
    private void printLargeTextSizeFor3Inch(String msg, int size, int align) {

        byte[] cc = new byte[]{0x1B, 0x21, 0x08};  // 1- only bold text
        byte[] dd = new byte[]{0x1B, 0x21, 0x20};
        byte[] ee = new byte[]{0x1B, 0x21, 0x10};
        byte[] ff = new byte[]{0x1B, 0x21, 0x03};
        byte[] bb2 = new byte[]{0x1B, 0x21, 0x00};

        // This sets the third byte of bb2 to 0x01 before it is written for size 0.
        bb2[2] |= 1;
        try {
            switch (size) {
                case 0:
                    mmOutputStream.write(bb2);

                    break;
                case 1:
                    mmOutputStream.write(cc);
                    break;
                case 2:
                    mmOutputStream.write(dd);

                    break;
                case 3:
                    mmOutputStream.write(ee);
                    break;
                default:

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
                default:

                    break;
            }
            mmOutputStream.write(msg.getBytes());
            mmOutputStream.write(0x0A);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }



    private void printSmallDataFor3Inch() {
        if (mmOutputStream != null && mmInputStream != null)

            printViewSmallFor3Inch();
    }

    /**
     * Prints the purchase order on the Bluetooth printer in this order: firm header, title, id and
     * date, vendor, item table, totals, comment and footer. It then flushes and closes the printer
     * connection.
     */
    private void printViewSmallFor3Inch() {
        ArrayList<SetGetOrderProduct> orderProductList;
        orderProductList = getSelectedProductList();

        // print header
        if (objExtraViewModel.getFirmDetail() != null) {
            // firm name
            if (objExtraViewModel.getFirmDetail().getFirmName() != null && !objExtraViewModel.getFirmDetail().getFirmName().equals(""))
                printCustomFor3inch(objExtraViewModel.getFirmDetail().getFirmName(), 2, 1);
            // firm address
            String strAdd = getFirmAddress(objExtraViewModel);
            if (strAdd != null && !strAdd.equals(""))
                printCustomFor3inch(strAdd, 0, 1);
            // mobile no
            if (objExtraViewModel.getFirmDetail().getFirmContactNo() != null && !objExtraViewModel.getFirmDetail().getFirmContactNo().equals(""))
                printCustomFor3inch(objExtraViewModel.getFirmDetail().getFirmContactNo(), 0, 1);
            // email
            if (objExtraViewModel.getFirmDetail().getFirmEmail() != null && !objExtraViewModel.getFirmDetail().getFirmEmail().equals(""))
                printCustomFor3inch(objExtraViewModel.getFirmDetail().getFirmEmail(), 0, 1);
            // tin/gsti no
            if (objExtraViewModel.getFirmDetail().getGstNo() != null && !objExtraViewModel.getFirmDetail().getGstNo().equals(""))
                printCustomFor3inch(objExtraViewModel.getFirmDetail().getTaxType() + " : " + objExtraViewModel.getFirmDetail().getGstNo(), 0, 1);
            // The 64 underscores match the 64-column line width used by the alignment methods.
            printCustomFor3inch("________________________________________________________________", 0, 1);
        }

        // print order title
        printCustomFor3inch(getActivity().getString(R.string.order_header), 2, 1);
        printCustomFor3inch("", 0, 0);

        // print order id/no and date
        String orderIdNo = getActivity().getString(R.string.id) + ":#" + purchaseOrderIdSeries + orderId;
        //print order date
        if (!orderDate.equals("")) {
            String orderDate = this.orderDate;
            String orderDate2 = getActivity().getString(R.string.date) + objFragmentHelper.getCustomDateWithNoTime(orderDate);
            // The order id goes on the left and the formatted date on the right of the same
            // 64-column line.
            leftRightAlignFor4inchPrinter(orderIdNo, orderDate2);
        } else {
            String orderDate = this.orderDate;
            String orderDate2 = getActivity().getString(R.string.date) + objFragmentHelper.getCustomDateWithNoTime(orderDate);
            leftRightAlignFor4inchPrinter(orderIdNo, orderDate2);
        }

        // print customer name, city, full address name, contact details
        Vendor vendor = (Vendor) vendorSpinner.getItemAtPosition(vendorSpinner.getSelectedItemPosition());
        String vendorName = vendor.getName();
        printCustomFor3inch(vendorName, 0, 0);

        String city = vendor.getCity();
        printCustomFor3inch(city, 0, 0);
        // equals() is called directly on the contact number and the address, so both must be
        // non-null. City and name are printed as they are.
        if (!vendor.getContactNo().equals("")) {
            String contactDetails = vendor.getContactNo();
            printCustomFor3inch(contactDetails, 0, 0);
        }
        if (!getAddress(vendor).equals("")) {
            String address = getActivity().getString(R.string.address_label) + getAddress(vendor);
            printCustomFor3inch(address, 0, 0);
        }

        printNewLine();
        // print table header
        leftRightAlignFor4inchPrinter(getActivity().getString(R.string.product_name_head), getActivity().getString(R.string.amount));
        printText(getActivity().getString(R.string.qty_hint) + " " + getString(R.string.unit) + " " + getString(R.string.price));
        printNewLine();
        printCustomFor3inch("________________________________________________________________", 0, 1);


        // print product name with qty
        if (orderProductList.size() > 0) {
            for (int i = 0; i < orderProductList.size(); i++) {
                printNewLine();
                String firstHalfLine = orderProductList.get(i).getShortName().trim();
                String secondHalfLine = " = " + orderProductList.get(i).getAmount();
                Log.d("firstHalfLine", "" + firstHalfLine);

                // Names under 36 characters fit on one line. The 28 blanks on the right fill it to
                // exactly 64 columns. For example, a 20-character name gets 64 - 20 - 28 = 16
                // spaces, then the 28 blanks. At the 35-character limit, 1 space is left.
                if (firstHalfLine.length() < 36) {
                    String strPaddings = new String(new char[28]).replace("\0", " ");
                    leftRightAlignFor4inchPrinter(firstHalfLine, strPaddings);
                    // A rate that is null or "0" is left out, and the line shows only quantity and
                    // unit.
                    if (orderProductList.get(i).getRate() != null && !orderProductList.get(i).getRate().equals("0")) {
                        String secondHalfLine1 = orderProductList.get(i).getQty() + " " + orderProductList.get(i).getUnitOfMeasurement() + " " + orderProductList.get(i).getRate().trim();
                        leftRightAlignFor4inchPrinter(secondHalfLine1, secondHalfLine);
                    } else {
                        String secondHalfLine1 = orderProductList.get(i).getQty() + " " + orderProductList.get(i).getUnitOfMeasurement() + " ";
                        leftRightAlignFor4inchPrinter(secondHalfLine1, secondHalfLine);
                    }
                    printNewLine();

                } else {
                    // Names of 36 characters or more go through the wrapping variant. The 5 blanks
                    // are used as the right-hand text after the last chunk.
                    String strPaddings = new String(new char[5]).replace("\0", " ");
                    leftRightAlignForLargeData(firstHalfLine, strPaddings);
                    if (orderProductList.get(i).getRate() != null && !orderProductList.get(i).getRate().equals("0")) {
                        String secondHalfLine1 = orderProductList.get(i).getQty() + " " + orderProductList.get(i).getUnitOfMeasurement() + " " + orderProductList.get(i).getRate().trim();
                        leftRightAlignFor4inchPrinter(secondHalfLine1, secondHalfLine);
                    } else {
                        String secondHalfLine1 = orderProductList.get(i).getQty() + " " + orderProductList.get(i).getUnitOfMeasurement() + " ";
                        leftRightAlignFor4inchPrinter(secondHalfLine1, secondHalfLine);
                    }
                    printNewLine();
                    // Wrapped long names get an extra blank line so the items stay visually
                    // separated.
                    printNewLine();
                }
            }
        }

        // print total amount and qty
        printCustomFor3inch("________________________________________________________________", 0, 1);
        // The totals are compared as strings. Null, "" and "0" are skipped, but a value such as
        // "0.00" is still printed.
        if (objShoppingCart.getPurchaseTotalAmount() != null && !objShoppingCart.getPurchaseTotalAmount().equals("") && !objShoppingCart.getPurchaseTotalAmount().equals("0")) {
            String totalAmt = objFragmentHelper.getConvertedPrice(objShoppingCart.getPurchaseTotalAmount());
            leftRightAlignFor4inchPrinter(getActivity().getString(R.string.total_amount_no_space), totalAmt);
        }

        if (objShoppingCart.getPurchaseTotalQty() != null && !objShoppingCart.getPurchaseTotalQty().equals("") && !objShoppingCart.getPurchaseTotalQty().equals("0")) {
            String totalQty = objShoppingCart.getPurchaseTotalQty();
            leftRightAlignFor4inchPrinter(getActivity().getString(R.string.total_qty_no_space), totalQty);
        }

        // print total weight
        if (objShoppingCart.getPurchaseTotalWeight() != null && !objShoppingCart.getPurchaseTotalWeight().equals("") && !objShoppingCart.getPurchaseTotalWeight().equals("0")) {
            String totalWeight = objFragmentHelper.getConvertedPrice(objShoppingCart.getPurchaseTotalWeight());
            leftRightAlignFor4inchPrinter(getActivity().getString(R.string.total_weight_no_space), totalWeight);
        }

        // print total volume
        if (objShoppingCart.getPurchaseTotalVolume() != null && !objShoppingCart.getPurchaseTotalVolume().equals("") && !objShoppingCart.getPurchaseTotalVolume().equals("0")) {
            String stotalVolume = objFragmentHelper.getConvertedPrice(objShoppingCart.getPurchaseTotalVolume());
            leftRightAlignFor4inchPrinter(getActivity().getString(R.string.total_volume_no_space), stotalVolume);
        }

        // print comment if comments are enable
        if (configurationData.getPrintCommentVisible() != null && !configurationData.getPrintCommentVisible().equals("") && !etComment.getText().toString().equals("")) {
            String comment = etComment.getText().toString().trim();
            leftRightAlignFor4inchPrinter(getActivity().getString(R.string.comment), comment);
        }

        printNewLine();
        printCustomFor3inch("________________________________________________________________", 0, 1);

        // print thanks message at footer part
        printCustomFor3inch(getActivity().getString(R.string.thank), 2, 1);

        printNewLine();
        printNewLine();
        try {
            // Flushing first makes sure buffered receipt bytes reach the printer before the
            // connection is closed.
            mmOutputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The streams and the socket are closed only when the socket is non-null. Nulling the
            // static socket means every later print must reconnect first.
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

    private void leftRightAlignForLargeData(String msg, String msg1) {
        Log.d("StrVlaue" + msg, "strLength" + msg.length());
        Log.d("Str2Vlaue" + msg1, "strLength" + msg1.length());
        // The first 36 characters are printed on their own line. The rest is followed by msg1,
        // padded out to 64 columns. For example, a 50-character msg leaves a 14-character
        // remainder; with a 5-character msg1 that gives 64 - 14 - 5 = 45 spaces.
        if (msg.length() > 36) {
            String string1 = msg.substring(0, 36);
            Log.d("string1", "" + string1);
            try {
                mmOutputStream.write(PrinterCommand.ESC_ALIGN_LEFT); // left
                mmOutputStream.write(string1.getBytes());
            } catch (IOException e) {
                e.printStackTrace();
            }
            printNewLine();

            String string2 = msg.substring(36);
            Log.d("string2", "" + string2);
            printText(string2);

            int intstringlenth = string2.length();
            int rightWiseLength = 64 - intstringlenth;
            int forpaddingspe = 0;
            // When msg1 does not fit after the remainder, the padding stays 0 and msg1 follows it
            // directly.
            if (rightWiseLength > msg1.length()) {
                forpaddingspe = rightWiseLength - msg1.length();
            } else {
                msg1.isEmpty();
            }
            String strPaddings = new String(new char[forpaddingspe]).replace("\0", " ");
            String forprintnt = strPaddings + msg1;
            forprintnt.trim();
            printText(forprintnt);
        } else {
            printText(msg);
            int rightWiseLength = 64 - msg.length();
            int forpaddingspe = rightWiseLength - msg1.length();
            String strPaddings = new String(new char[forpaddingspe]).replace("\0", " ");
            String forprintnt = strPaddings + msg1;
            printText(forprintnt);
        }
    }

    /**
     * Prints the first text left aligned and the second text right aligned on a 64 character line.
     */
    private void leftRightAlignFor4inchPrinter(String msg, String msg1) {
        Log.d("StrVlaue" + msg, "strLength" + msg.length());
        Log.d("Str2Vlaue" + msg1, "strLength" + msg1.length());
        // A left text longer than 36 characters is split: the first 36 characters go on their own
        // line, and the remainder shares a line with the right-aligned text.
        if (msg.length() > 36) {
            String string1 = msg.substring(0, 36);
            Log.d("string1", "" + string1);
            printText(string1);
            printNewLine();

            String string2 = msg.substring(36);
            Log.d("string2", "" + string2);
            printText(string2);

            int intstringlenth = string2.length();
            int rightWiseLength = 64 - intstringlenth;
            int forpaddingspe = 0;
            if (rightWiseLength > msg1.length()) {
                forpaddingspe = rightWiseLength - msg1.length();
            } else {
                msg1.isEmpty();
            }
            String strPaddings = new String(new char[forpaddingspe]).replace("\0", " ");
            String forprintnt = strPaddings + msg1;
            forprintnt.trim();
            printText(forprintnt);
        } else {
            printText(msg);
            int rightWiseLength = 64 - msg.length();
            // The padding is clamped at 0, so a pair longer than 64 characters prints with no gap
            // instead of failing. For example, 30 + 40 characters gives 64 - 30 - 40 = -6, so 0
            // spaces.
            int forpaddingspe = Math.max(0, rightWiseLength - msg1.length());
            String strPaddings = new String(new char[forpaddingspe]).replace("\0", " ");
            String forprintnt = strPaddings + msg1;
            printText(forprintnt);
        }
    }

    /**
     * Custom alignment left,right and center
     *
     * @param msg   string
     * @param size  font size
     * @param align left center right
     */
    private void printCustomFor3inch(String msg, int size, int align) {
        // Each array is an ESC ! command whose third byte sets the print mode. Size values other
        // than 0 to 3 send no mode command, so the mode from the previous call stays in effect.
        byte[] bb = new byte[]{0x1B, 0x21, 0x08};   // 1 - only bold text
        byte[] bb2 = new byte[]{0x1B, 0x21, 0x20}; // 2 - bold with medium text
        byte[] bb3 = new byte[]{0x1B, 0x21, 0x10}; // 3 - bold with large text
        byte[] bb4 = new byte[]{0x1B, 0x21, 0x03};
        byte[] formatText = new byte[]{0x1B, 0x21, 0x00}; // 0 - normal size text
        // This turns the mode byte from 0x00 into 0x01, so size 0 always sends 0x1B 0x21 0x01 and
        // never 0x1B 0x21 0x00.
        formatText[2] |= 0x01;
        try {
            switch (size) {
                case 0:
                    mmOutputStream.write(formatText);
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

            // Align values other than 0 to 2 send no alignment command, so the previous alignment
            // stays in effect.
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
            // getBytes() uses the platform default charset. Characters the printer cannot map may
            // print differently.
            mmOutputStream.write(msg.getBytes());
            // Every call ends with a line feed, so each call prints exactly one line, even for an
            // empty msg.
            mmOutputStream.write(0x0A);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * method print LargeDataFor2Inch
     */
    private void printLargeDataFor2Inch() {
        // Printing happens only when both streams are set; otherwise the call does nothing and
        // reports nothing.
        if (mmOutputStream != null && mmInputStream != null) {
            printViewLargeDataFor2Inch();
        }
    }
    /**
     * Sends the whole purchase order receipt in the large layout: firm header, order id and date,
     * vendor, item lines, totals, comment and footer. It expects mmOutputStream and mmInputStream
     * to be open, and orderDate, configurationData and the selected vendor to be non-null.
     */
    private void printViewLargeDataFor2Inch() {

        // This local list of order products hides the productList field, which holds Product
        // items.
        ArrayList<SetGetOrderProduct> productList = getSelectedProductList();

        if (objExtraViewModel.getFirmDetail() != null) {

            if (objExtraViewModel.getFirmDetail().getFirmName() != null && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {

                String firmName = objExtraViewModel.getFirmDetail().getFirmName();
                printLargeTextFor2Inch(firmName,
                        2,
                        1);
            }

            String address = getFirmAddress(objExtraViewModel);
            if (address != null && !address.equals("")) {
                printLargeTextFor2Inch(address,
                        0,
                        1);
            }

            if (objExtraViewModel.getFirmDetail().getFirmContactNo() != null && !objExtraViewModel.getFirmDetail().getFirmContactNo().equals("")) {

                String FirmContactNo = objExtraViewModel.getFirmDetail().getFirmContactNo();
                printLargeTextFor2Inch(FirmContactNo,
                        0,
                        1);
            }

            if (objExtraViewModel.getFirmDetail().getFirmEmail() != null && !objExtraViewModel.getFirmDetail().getFirmEmail().equals("")) {

                String FirmEmail = objExtraViewModel.getFirmDetail().getFirmEmail();
                printLargeTextFor2Inch(FirmEmail,
                        0,
                        1);
            }

            if (objExtraViewModel.getFirmDetail().getGstNo() != null && !objExtraViewModel.getFirmDetail().getGstNo().equals("")) {

                String GstNo = objExtraViewModel.getFirmDetail().getTaxType()
                        + " : " + objExtraViewModel.getFirmDetail().getGstNo();
                printLargeTextFor2Inch(GstNo,
                        0,
                        1);
            }

            // Sixteen underscores are used for the large layout's dividers, while the small layout
            // uses 42.
            printLargeTextFor2Inch("________________",
                    0,
                    1);
        }

        //  TITLE
        printLargeTextFor2Inch(getActivity().getString(R.string.order_header),
                2,
                1);

        //  EMPTY LINE
        printLargeTextFor2Inch("",
                0,
                0);

        // ORDER ID & DATE
        String orderValue = getActivity().getString(R.string.id) + ":#" + purchaseOrderIdSeries + orderId;
        // orderDate must be non-null, since equals is called on it directly.
        if (!orderDate.equals("")) {
            String orderDateValue = getActivity().getString(R.string.date) + objFragmentHelper.getCustomDateWithNoTime(orderDate);
            alignLeftRightLargeTextFor2Inch(orderValue,
                    orderDateValue);
        } else {
            String orderDateValue = getActivity().getString(R.string.date) + objFragmentHelper.getCustomDateWithNoTime(orderDate);
            alignLeftRightLargeTextFor2Inch(orderValue,
                    orderDateValue);
        }


        // VENDOR NAME, CITY, PHONE NO & ADDRESS
        Vendor vendor = (Vendor) vendorSpinner.getItemAtPosition(vendorSpinner.getSelectedItemPosition());

        String customerName = vendor.getName();
        printLargeTextFor2Inch(customerName,
                0,
                0);

        String city = vendor.getCity();
        printLargeTextFor2Inch(city,
                0,
                0);

        // getContactNo() must be non-null. Only the empty string skips the phone line, and the
        // name and city are printed even when empty.
        if (!vendor.getContactNo().equals("")) {

            String phoneNo = vendor.getContactNo();
            printLargeTextFor2Inch(phoneNo,
                    0,
                    0);
        }

        // getAddress is called twice, once for the test and once for the printed text.
        if (!getAddress(vendor).equals("")) {
            String addressVendor = getActivity().getString(R.string.address_label) + getAddress(vendor);
            printLargeTextFor2Inch(addressVendor,
                    0,
                    0);
        }

        printNewLine();

        // ITEMS // QTY // AMOUNT
        alignLeftRightSmallTextFor2Inch(getActivity().getString(R.string.product_name_head),
                getActivity().getString(R.string.amount));

        printNewLine();

        // printText sends this header without the size and alignment commands that
        // printLargeTextFor2Inch writes first.
        printText(getActivity().getString(R.string.qty_hint)
                + " "
                + getString(R.string.unit)
                + " "
                + getString(R.string.price));

        printNewLine();

        printLargeTextFor2Inch("________________",
                0,
                1);

        // Each item prints its name line, then quantity, unit and rate against " = " plus the
        // amount. Names shorter than 8 characters get one extra line break after the item, and
        // longer ones get two.
        if (productList.size() > 0) {
            for (int counter = 0; counter < productList.size(); counter++) {
                printNewLine();
                String firstHalfLine = productList.get(counter).getShortName().trim();
                String secondHalfLine = " = " + productList.get(counter).getAmount();
                Log.d("firstHalfLine", "" + firstHalfLine);

                if (firstHalfLine.length() < 8) {
                    String space = new String(new char[6]).replace("\0", " ");
                    alignLeftRightLargeTextFor2Inch(firstHalfLine, space);
                    // A null rate or a rate of exactly "0" leaves the rate off the line. A rate
                    // such as "0.00" is still printed.
                    if (productList.get(counter).getRate() != null && !productList.get(counter).getRate().equals("0")) {
                        String value = productList.get(counter).getQty() + " "
                                + productList.get(counter).getUnitOfMeasurement() + " "
                                + productList.get(counter).getRate().trim();
                        alignLeftRightLargeTextFor2Inch(value, secondHalfLine);
                    } else {
                        String value = productList.get(counter).getQty() + " "
                                + productList.get(counter).getUnitOfMeasurement() + " ";
                        alignLeftRightLargeTextFor2Inch(value, secondHalfLine);
                    }
                    printNewLine();
                } else {
                    String space = new String(new char[2]).replace("\0", " ");
                    alignLeftRightLargeTextFor2Inch(firstHalfLine, space);
                    if (productList.get(counter).getRate() != null && !productList.get(counter).getRate().equals("0")) {
                        String value = productList.get(counter).getQty() + " "
                                + productList.get(counter).getUnitOfMeasurement() + " "
                                + productList.get(counter).getRate().trim();
                        alignLeftRightLargeTextFor2Inch(value, secondHalfLine);
                    } else {
                        String value = productList.get(counter).getQty() + " "
                                + productList.get(counter).getUnitOfMeasurement() + " ";
                        alignLeftRightLargeTextFor2Inch(value, secondHalfLine);
                    }
                    printNewLine();
                    printNewLine();
                }
            }
        }

        printLargeTextFor2Inch("________________",
                0,
                1);


        // Total Amount
        if (objShoppingCart.getPurchaseTotalAmount() != null &&
                !objShoppingCart.getPurchaseTotalAmount().equals("") &&
                !objShoppingCart.getPurchaseTotalAmount().equals("0")) {

            // Reached only when the total is non-null, non-empty and not the exact string "0". A
            // value of "0.00" still prints.
            String price = objFragmentHelper.getConvertedPrice(objShoppingCart.getPurchaseTotalAmount());
            alignLeftRightLargeTextFor2Inch(getActivity().getString(R.string.total_amount_no_space),
                    price);
        }

        // Total Qty
        if (objShoppingCart.getPurchaseTotalQty() != null &&
                !objShoppingCart.getPurchaseTotalQty().equals("") &&
                !objShoppingCart.getPurchaseTotalQty().equals("0")) {
            String qty = objShoppingCart.getPurchaseTotalQty();
            alignLeftRightLargeTextFor2Inch(getActivity().getString(R.string.total_qty_no_space),
                    qty);

        }

        // Total Weight
        if (objShoppingCart.getPurchaseTotalWeight() != null &&
                !objShoppingCart.getPurchaseTotalWeight().equals("") &&
                !objShoppingCart.getPurchaseTotalWeight().equals("0")) {
            // Weight and volume go through getConvertedPrice, the same call used for the amount,
            // while the quantity is printed as stored.
            String weight = objFragmentHelper.getConvertedPrice(objShoppingCart.getPurchaseTotalWeight());
            alignLeftRightLargeTextFor2Inch(getActivity().getString(R.string.total_weight_no_space),
                    weight);
        }

        // Total Volume
        if (objShoppingCart.getPurchaseTotalVolume() != null &&
                !objShoppingCart.getPurchaseTotalVolume().equals("") &&
                !objShoppingCart.getPurchaseTotalVolume().equals("0")) {
            String volume = objFragmentHelper.getConvertedPrice(objShoppingCart.getPurchaseTotalVolume());
            alignLeftRightLargeTextFor2Inch(getActivity().getString(R.string.total_volume_no_space),
                    volume);

        }
        // Comment

        if (configurationData.getPrintCommentVisible() != null &&
                !configurationData.getPrintCommentVisible().equals("") &&
                !etComment.getText().toString().equals("")) {
            // Any non-empty print-comment setting enables this, whatever its value. The emptiness
            // check runs before trim, so a comment of only spaces prints as a blank value. The
            // text is read from etComment, not from the comment field.
            String comment = etComment.getText().toString().trim();
            alignLeftRightLargeTextFor2Inch(getActivity().getString(R.string.comment),
                    comment);
        }

        // Horizontal Divider Line
        printLargeTextFor2Inch("________________",
                0,
                1);

        // Footer Msg
        printLargeTextFor2Inch(getActivity().getString(R.string.thank),
                2,
                1);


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
     * Lays a left and a right value on one 32-column line for the large layout. Both arguments
     * must be non-null, since their lengths are read for logging before any check.
     */
    private void alignLeftRightLargeTextFor2Inch(String strValue, String strValue2) {

        Log.d("StrVlaue" + strValue, "strLength" + strValue.length());
        Log.d("Str2Vlaue" + strValue2, "strLength" + strValue2.length());

        // Text over 20 characters is split: the first 20 go on their own line, and only the
        // remainder is padded against strValue2. For a 23-character name with " = 150", the second
        // line is the 3 leftover characters, 23 spaces, then " = 150", filling 32 columns.
        if (strValue.length() > 20) {

            String ans = strValue.substring(0, 20);
            Log.d("string1", "" + ans);
            printText(ans);
            printNewLine();
            String ang = strValue.substring(20);
            Log.d("string2", "" + ang);
            printText(ang);
            int strLng = ang.length();
            int left = 32 - strLng;

            int diff = 0;
            // diff stays 0 when the right text is as long as the space left, or longer. The right
            // text then follows the remainder with no padding.
            if(left > strValue2.length()){
                diff = left - strValue2.length();
            }
            else if(strValue2.isEmpty()){

            }

            // A new char array is filled with '\0', so replacing "\0" yields exactly diff spaces.
            String newStr=new String(new char[diff]).replace("\0", " ")+strValue2;
            newStr.trim();
            printText(newStr);
        } else {
            printText(strValue);
            int left = 32 - strValue.length();
            // no padding when the right text does not fit on the line
            int padding = Math.max(0, left - strValue2.length());
            String newStr = new String(new char[padding]).replace("\0", " ") + strValue2;
            printText(newStr);
        }
    }
    /**
     * size picks one of four mode commands (0 to 3), and align picks one of three alignment
     * commands (0 to 2). Any other value writes no command for that setting. The message is always
     * followed by byte 10, so an empty msg still advances one line.
     */
    private void printLargeTextFor2Inch(String msg, int size, int align) {

        final byte[] FONT_TYPE = new byte[]{27, 33, 0};
        byte[] cc = new byte[]{0x1B, 0x21, 0x08};  // 1- only bold text
        byte[] cc1 = new byte[]{0x1B, 0x21, 0x20};
        byte[] cc2 = new byte[]{0x1B, 0x21, 0x10};
        byte[] cc3 = new byte[]{0x1B, 0x21, 0x03};
        byte[] mFormat = {27, 13, 0};
        // OR-ing 0x1 into the zero third byte makes mFormat {27, 13, 1}.
        mFormat[2] = ((byte) (0x1 | mFormat[2]));

        try {

            switch (size) {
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
            // getBytes() uses the platform default charset, so characters outside ASCII are sent
            // as more than one byte each.
            mmOutputStream.write(msg.getBytes());
            mmOutputStream.write(10);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Prints the small layout only when both streams exist. Otherwise nothing is sent and nothing
     * is reported.
     */
    private void printSmallDataFor2Inch() {

        if (mmOutputStream == null || mmInputStream == null) {

        } else {

            printViewSmallDataFor2Inch();
        }
    }
    /**
     * The small-layout receipt uses the same sections in the same order as the large one. Names
     * under 20 characters count as short here, against 8 in the large layout.
     */
    private void printViewSmallDataFor2Inch() {
        ArrayList<SetGetOrderProduct> productList = getSelectedProductList();

        if (objExtraViewModel.getFirmDetail() != null) {

            if (objExtraViewModel.getFirmDetail().getFirmName() != null && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {

                String firmName = objExtraViewModel.getFirmDetail().getFirmName();
                printSmallTextFor2Inch(firmName,
                        2,
                        1);
            }

            String address = getFirmAddress(objExtraViewModel);

            if (address != null && !address.equals("")) {
                printSmallTextFor2Inch(address,
                        0,
                        1);
            }

            if (objExtraViewModel.getFirmDetail().getFirmContactNo() != null && !objExtraViewModel.getFirmDetail().getFirmContactNo().equals("")) {

                String FirmContactNo = objExtraViewModel.getFirmDetail().getFirmContactNo();
                printSmallTextFor2Inch(FirmContactNo,
                        0,
                        1);
            }

            if (objExtraViewModel.getFirmDetail().getFirmEmail() != null && !objExtraViewModel.getFirmDetail().getFirmEmail().equals("")) {

                String FirmEmail = objExtraViewModel.getFirmDetail().getFirmEmail();
                printSmallTextFor2Inch(FirmEmail,
                        0,
                        1);
            }

            if (objExtraViewModel.getFirmDetail().getGstNo() != null && !objExtraViewModel.getFirmDetail().getGstNo().equals("")) {

                String GstNo = objExtraViewModel.getFirmDetail().getTaxType()
                        + " : " + objExtraViewModel.getFirmDetail().getGstNo();
                printSmallTextFor2Inch(GstNo,
                        0,
                        1);


            }

            printSmallTextFor2Inch("__________________________________________",
                    0,
                    1);
        }

        //  TITLE
        printSmallTextFor2Inch(getActivity().getString(R.string.order_header),
                2,
                1);

        //  EMPTY LINE
        printSmallTextFor2Inch("",
                0,
                0);

        // ORDER ID & DATE
        String orderValue = getActivity().getString(R.string.id) + ":#" + purchaseOrderIdSeries + orderId;
        if (!orderDate.equals("")) {
            String orderDateValue = getActivity().getString(R.string.date) + objFragmentHelper.getCustomDateWithNoTime(orderDate);
            alignLeftRightSmallTextFor2Inch(orderValue, orderDateValue);
        } else {
            String orderDateValue = getActivity().getString(R.string.date) + objFragmentHelper.getCustomDateWithNoTime(orderDate);
            alignLeftRightSmallTextFor2Inch(orderValue, orderDateValue);

        }

        // VENDOR NAME, CITY, PHONE NO & ADDRESS
        Vendor vendor = (Vendor) vendorSpinner.getItemAtPosition(vendorSpinner.getSelectedItemPosition());

        String customerName = vendor.getName();
        printSmallTextFor2Inch(customerName,
                0,
                0);

        String city = vendor.getCity();
        printSmallTextFor2Inch(city,
                0,
                0);

        if (!vendor.getContactNo().equals("")) {

            String phoneNo = vendor.getContactNo();
            printSmallTextFor2Inch(phoneNo,
                    0,
                    0);
        }

        if (!getAddress(vendor).equals("")) {
            String addressVendor = getActivity().getString(R.string.address_label) + getAddress(vendor);
            printSmallTextFor2Inch(addressVendor,
                    0,
                    0);
        }

        printNewLine();

        // ITEMS // QTY // AMOUNT
        alignLeftRightSmallTextFor2Inch(getActivity().getString(R.string.product_name_head),
                getActivity().getString(R.string.amount));

        printText(getActivity().getString(R.string.qty_hint)
                + " " + getString(R.string.unit)
                + " " + getString(R.string.price));

        printNewLine();

        printSmallTextFor2Inch("__________________________________________",
                0,
                1);

        if (productList.size() > 0) {
            for (int counter = 0; counter < productList.size(); counter++) {
                printNewLine();
                String firstHalfLine = productList.get(counter).getShortName().trim();
                String secondHalfLine = " = " + productList.get(counter).getAmount();
                Log.d("firstHalfLine", "" + firstHalfLine);

                // Short names get 22 spaces as right-hand text and one line break after the item,
                // while longer names get two.
                if (firstHalfLine.length() < 20) {
                    String space = new String(new char[22]).replace("\0", " ");
                    alignLeftRightSmallTextFor2Inch(firstHalfLine, space);
                    if (productList.get(counter).getRate() != null && !productList.get(counter).getRate().equals("0")) {
                        String value = productList.get(counter).getQty() + " "
                                + productList.get(counter).getUnitOfMeasurement() + " "
                                + productList.get(counter).getRate().trim();
                        alignLeftRightSmallTextFor2Inch(value, secondHalfLine);
                    } else {
                        String value = productList.get(counter).getQty() + " "
                                + productList.get(counter).getUnitOfMeasurement() + " ";
                        alignLeftRightSmallTextFor2Inch(value, secondHalfLine);
                    }
                    printNewLine();
                } else {
                    String space = new String(new char[2]).replace("\0", " ");
                    // Names of 20 characters or more go through leftRight rather than
                    // alignLeftRightSmallTextFor2Inch.
                    leftRight(firstHalfLine, space);
                    if (productList.get(counter).getRate() != null && !productList.get(counter).getRate().equals("0")) {
                        String value = productList.get(counter).getQty() + " "
                                + productList.get(counter).getUnitOfMeasurement() + " "
                                + productList.get(counter).getRate().trim();
                        alignLeftRightSmallTextFor2Inch(value, secondHalfLine);
                    } else {
                        String value = productList.get(counter).getQty() + " "
                                + productList.get(counter).getUnitOfMeasurement() + " ";
                        alignLeftRightSmallTextFor2Inch(value, secondHalfLine);
                    }
                    printNewLine();
                    printNewLine();
                }
            }
        }

        printSmallTextFor2Inch("__________________________________________",
                0,
                1);

        // Total Amount
        if (objShoppingCart.getPurchaseTotalAmount() != null &&
                !objShoppingCart.getPurchaseTotalAmount().equals("") &&
                !objShoppingCart.getPurchaseTotalAmount().equals("0")) {

            String price = objFragmentHelper.getConvertedPrice(objShoppingCart.getPurchaseTotalAmount());
            alignLeftRightSmallTextFor2Inch(getActivity().getString(R.string.total_amount_no_space),
                    price);
        }

        // Total Qty
        if (objShoppingCart.getPurchaseTotalQty() != null &&
                !objShoppingCart.getPurchaseTotalQty().equals("") &&
                !objShoppingCart.getPurchaseTotalQty().equals("0")) {
            String qty = objShoppingCart.getPurchaseTotalQty();
            alignLeftRightSmallTextFor2Inch(getActivity().getString(R.string.total_qty_no_space),
                    qty);
        }

        // Total Weight
        if (objShoppingCart.getPurchaseTotalWeight() != null &&
                !objShoppingCart.getPurchaseTotalWeight().equals("") &&
                !objShoppingCart.getPurchaseTotalWeight().equals("0")) {
            String weight = objFragmentHelper.getConvertedPrice(objShoppingCart.getPurchaseTotalWeight());
            alignLeftRightSmallTextFor2Inch(getActivity().getString(R.string.total_weight_no_space),
                    weight);
        }

        // Total Volume
        if (objShoppingCart.getPurchaseTotalVolume() != null &&
                !objShoppingCart.getPurchaseTotalVolume().equals("") &&
                !objShoppingCart.getPurchaseTotalVolume().equals("0")) {

            String volume = objFragmentHelper.getConvertedPrice(objShoppingCart.getPurchaseTotalVolume());
            alignLeftRightSmallTextFor2Inch(getActivity().getString(R.string.total_volume_no_space),
                    volume);
        }

        // Comment

        if (configurationData.getPrintCommentVisible() != null &&
                !configurationData.getPrintCommentVisible().equals("") &&
                !etComment.getText().toString().equals("")) {
            String comment = etComment.getText().toString().trim();
            alignLeftRightSmallTextFor2Inch(getActivity().getString(R.string.comment),
                    comment);
        }

        // Horizontal Divider Line
        printSmallTextFor2Inch("__________________________________________",
                0,
                1);

        // Footer Msg
        printSmallTextFor2Inch(getActivity().getString(R.string.thank),
                2,
                1);

        printNewLine();
        printNewLine();

        try {
            mmOutputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Releases the connection after every small receipt, the same way the large layout
            // does.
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each close has its own try, so a failure on one stream still lets the other stream and
        // the socket close. Device and socket are nulled only when the socket was non-null.
        try {
            if (mmOutputStream != null)
                try {
                    mmOutputStream.close();
                } catch (IOException mE) {
                    mE.printStackTrace();
                }
            if (mmInputStream != null)
                try {
                    mmInputStream.close();
                } catch (IOException mE) {
                    mE.printStackTrace();
                }
            if (mmSocket != null) {
                try {
                    mmSocket.close();
                } catch (IOException mE) {
                    mE.printStackTrace();
                }
                mmDevice = null;
                mmSocket = null;
            }
        }
        finally {
            if (mmOutputStream != null)
                try {
                    mmOutputStream.close();
                } catch (IOException mE) {
                    mE.printStackTrace();
                }
            if (mmInputStream != null)
                try {
                    mmInputStream.close();
                } catch (IOException mE) {
                    mE.printStackTrace();
                }
            if (mmSocket != null) {
                try {
                    mmSocket.close();
                } catch (IOException mE) {
                    mE.printStackTrace();
                }
                mmDevice = null;
                mmSocket = null;
            }
        }
    }

    /**
     * Lays out a label and a value across 42 columns. For labels up to 25 characters the value is
     * padded to end at column 42; "Total" (5) with "120" (3) gets 42 - 5 - 3 = 34 spaces. In that
     * branch the label and value together must not exceed 42 characters. A negative count reaches
     * new StringBuilder(value), which throws NegativeArraySizeException.
     */
    private void alignLeftRightSmallTextFor2Inch(String StrVlaue,String Str2Vlaue) {
        int STR1_LENGTH = StrVlaue.length();
        int STR2_LENGTH = Str2Vlaue.length();
        Log.d("StrVlaue"+StrVlaue,"strLength"+STR1_LENGTH);
        Log.d("Str2Vlaue"+Str2Vlaue,"strLength"+STR2_LENGTH);
        // Labels over 25 characters are printed over two lines. The padding only applies while the
        // value fits; otherwise value stays 0 and no spaces are added.
        if (STR1_LENGTH>25) {
            int index_of_remaining_str = 25;
            String first_half = StrVlaue.substring(index_of_remaining_str,STR1_LENGTH);
            String second_half = StrVlaue.replace(first_half,"");
            try {
                mmOutputStream.write(PrinterCommand.ESC_ALIGN_LEFT);
                mmOutputStream.write(second_half.getBytes());
            } catch (IOException mE) {
                mE.printStackTrace();
            }
            printNewLine();
            printText(first_half);
            Integer first_half_of_string_len = 0;
            first_half_of_string_len = StrVlaue.length();
            int middle_value_of_end_string = 42 - first_half_of_string_len;
            int value = 0;
            if (middle_value_of_end_string > Str2Vlaue.length()) {
                value = middle_value_of_end_string - Str2Vlaue.length();
            } else if (Str2Vlaue.isEmpty()) {

            }
            StringBuilder whitespace = new StringBuilder(value);
            for (int i = 0; i < value; i++) {
                whitespace.append(' ');
            }
            //here the str1 is concatinate with str2 with whitespaces
            String text = whitespace.toString() + Str2Vlaue;
            printText(text);
            printNewLine();
        } else {
            printText(StrVlaue);
            int middle_value_of_end_string = 42 - STR1_LENGTH;
            int value = 0;
            value = middle_value_of_end_string - Str2Vlaue.length();
            StringBuilder whitespace = new StringBuilder(value);
            for (int i = 0; i < value; i++) {
                whitespace.append(' ');
            }
            //here the str1 is concatinate with str2 with whitespaces
            String text = whitespace.toString() + Str2Vlaue;
            printText(text);
        }
    }

    /**
     * type selects one of the mode commands and cPosition selects the alignment. Values outside
     * 0–3 and 0–2 send no command, so the printer keeps whatever mode and alignment it had. The
     * message always ends with '\n'.
     */
    private void printSmallTextFor2Inch(String msg, int type, int cPosition) {
        byte[] cc = new byte[]{0x1B, 0x21, 0x00};
        byte[] cc1 = new byte[]{0x1B, 0X21, 0x08};
        byte[] cc2 = new byte[]{0X1B, 0X21, 0x20};
        byte[] cc3 = new byte[]{0X1B, 0X21, 0x10};
        byte[] cc4 = new byte[]{0x1B, 0x21, 0x03};
        byte[] format = {27, 33, 0};

        // Case 0 sends format with its last byte ORed with 0x1, not the bytes in cc.
        format[2] = ((byte) (0x1 | format[2]));
        try {
            switch (type) {
                case 0:
                    mmOutputStream.write(format);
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
                default:
            }
            switch (cPosition) {
                case 0:
                    mmOutputStream.write(PrinterCommand.ESC_ALIGN_LEFT); // Left justification
                    break;
                case 1:
                    mmOutputStream.write(PrinterCommand.ESC_ALIGN_CENTER); // Center justification
                    break;
                case 2:
                    mmOutputStream.write(PrinterCommand.ESC_ALIGN_RIGHT); // Right justification
                    break;
                default:
            }
            mmOutputStream.write(msg.getBytes());
            mmOutputStream.write('\n');
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void printView() {
        // This local shadows the productList field. The receipt uses the selected order products
        // only.
        ArrayList<SetGetOrderProduct> productList = getSelectedProductList();
        // The firm header prints only when firm details exist, and each field is skipped when it
        // is null or empty.
        if (objExtraViewModel.getFirmDetail() != null) {
            String myName = "";
            if (objExtraViewModel.getFirmDetail() != null && objExtraViewModel.getFirmDetail().getFirmName() != null && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {
                myName = objExtraViewModel.getFirmDetail().getFirmName();
                printCustom(myName, 2, 1);
            }

            String myAddress = "";
            myAddress = getFirmAddress(objExtraViewModel);
            if (myAddress != null && !myAddress.equals("")) {
                printCustom(myAddress, 0, 1);
            }

            if (objExtraViewModel.getFirmDetail().getFirmContactNo() != null && !objExtraViewModel.getFirmDetail().getFirmContactNo().equals("")) {
                String mPhone = objExtraViewModel.getFirmDetail().getFirmContactNo();
                printCustom(mPhone, 0, 1);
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
        ///////////////////////////////////////////////////////

        String textToPrint = "";

        printCustom(getActivity().getString(R.string.order_header), 2, 1);
        printCustom("", 0, 0);
        // The id is the series text followed directly by the number, so series "PO-" and orderId
        // 17 print as "#PO-17". orderDate must be non-null, since equals is called on it.
        textToPrint = getActivity().getString(R.string.id) + ":#" + purchaseOrderIdSeries + "" + orderId;
        if (!orderDate.equals("")) {

            String text = getActivity().getString(R.string.date) + "" + objFragmentHelper.getCustomDateWithNoTime(orderDate);
            leftRightAlign(textToPrint, text);
        } else {
            String text = getActivity().getString(R.string.date) + "" + objFragmentHelper.getCustomDateWithNoTime(orderDate);
           leftRightAlign(textToPrint, text);
        }
        ///////////////////////////////Vendor Detail/////////////////////////////////////

        Vendor vendor = (Vendor) vendorSpinner.getItemAtPosition(vendorSpinner.getSelectedItemPosition());

        String customerName = vendor.getName();


        printCustom(customerName, 0, 0);
        String city = vendor.getCity();

        printCustom(city, 0, 0);
        if (!vendor.getContactNo().equals("")) {
            String phoneNo = vendor.getContactNo();
            printCustom(phoneNo, 0, 0);

        }

        if (!getAddress(vendor).equals("")) {
            String addressVendor = getActivity().getString(R.string.address_label) + getAddress(vendor);
            printCustom(addressVendor, 0, 0);

        }

        ///////////////////////////////Product Detail/////////////////////////////////////
        printNewLine();
        // The column headings are product name against amount, then a quantity/unit/price line.
        leftRightAlign(getActivity().getString(R.string.product_name_head), getActivity().getString(R.string.amount));
        String pdtDetail = getActivity().getString(R.string.qty_hint) + " " + getString(R.string.unit) + " " + getString(R.string.price);
        printText(pdtDetail);
        printNewLine();
        printCustom("________________________________", 0, 1);
        if (productList.size() > 0) {
            for (int counter = 0; counter < productList.size(); counter++) {
                printNewLine();
                String shortName = productList.get(counter).getShortName().trim();
                String amount = " = " + productList.get(counter).getAmount();
                Log.d("firstHalfLine", "" + shortName.trim());
                String firstHalfLine = shortName.trim();
                // Names under 20 characters are paired with 12 spaces in leftRightAlign. A
                // 19-character name therefore gets 32 - 19 - 12 = 1 space before them. Longer
                // names go through leftRight with an empty value and are followed by an extra
                // blank line.
                if (firstHalfLine.length() < 20) {
                    int value = 12;
                    StringBuilder whitespace = new StringBuilder(value);
                    for (int i = 0; i < value; i++) {
                        whitespace.append(' ');
                    }
                    String text = whitespace.toString() + "";

                    String space = text; //result of whitespace
                    leftRightAlign(shortName.trim(), space);
                    // A null rate or the text "0" leaves the rate off, so only quantity and unit
                    // print before the amount.
                    if (productList.get(counter).getRate() == null || productList.get(counter).getRate().equals("0")) {
                        String text2 = productList.get(counter).getQty() + " " + productList.get(counter).getUnitOfMeasurement() + " ";
                        leftRightAlign(text2, amount);

                    } else {
                        String text2 = productList.get(counter).getQty() + " " + productList.get(counter).getUnitOfMeasurement() + " " + productList.get(counter).getRate().trim();
                        leftRightAlign(text2, amount);
                    }
                    printNewLine();
                } else {
                    int value = 0;
                    StringBuilder whitespace = new StringBuilder(value);
                    for (int i = 0; i < value; i++) {
                        whitespace.append(' ');
                    }
                    String text = whitespace.toString() + "";
                    String space = text;
                    leftRight(shortName.trim(), space);
                    if (productList.get(counter).getRate() == null || productList.get(counter).getRate().equals("0")) {
                        String text2 = productList.get(counter).getQty() + " " + productList.get(counter).getUnitOfMeasurement() + " ";
                        leftRightAlign(text2, amount);

                    } else {
                        String text2 = productList.get(counter).getQty() + " " + productList.get(counter).getUnitOfMeasurement() + " " + productList.get(counter).getRate().trim();
                        leftRightAlign(text2, amount);
                    }
                    printNewLine();
                    printNewLine();
                }

            }
        }
        printCustom("_______________________________", 0, 1);
        ////////////////Footer Values///////////////////////////////
        if (objShoppingCart.getPurchaseTotalAmount() != null && !objShoppingCart.getPurchaseTotalAmount().equals("") && !objShoppingCart.getPurchaseTotalAmount().equals("0")) {

            String totalAmount = objFragmentHelper.getConvertedPrice(objShoppingCart.getPurchaseTotalAmount());
            leftRightAlign(getActivity().getString(R.string.total_amount_no_space), totalAmount);
        }
        if (objShoppingCart.getPurchaseTotalQty() != null && !objShoppingCart.getPurchaseTotalQty().equals("") && !objShoppingCart.getPurchaseTotalQty().equals("0")) {
            String totalQty = objShoppingCart.getPurchaseTotalQty();
            leftRightAlign(getActivity().getString(R.string.total_qty_no_space), totalQty);
        }
        if (objShoppingCart.getPurchaseTotalWeight() != null && !objShoppingCart.getPurchaseTotalWeight().equals("") && !objShoppingCart.getPurchaseTotalWeight().equals("0")) {
            String totalWeight = objFragmentHelper.getConvertedPrice(objShoppingCart.getPurchaseTotalWeight());
            leftRightAlign(getActivity().getString(R.string.total_weight_no_space), totalWeight);

        }
        if (objShoppingCart.getPurchaseTotalVolume() != null && !objShoppingCart.getPurchaseTotalVolume().equals("") && !objShoppingCart.getPurchaseTotalVolume().equals("0")) {
            String totalVolume = objFragmentHelper.getConvertedPrice(objShoppingCart.getPurchaseTotalVolume());
            leftRightAlign(getActivity().getString(R.string.total_volume_no_space), totalVolume);
        }
        printCustom("_______________________________", 0, 1);
        printCustom(getActivity().getString(R.string.thank), 2, 1);
        printNewLine();
        printNewLine();
        // Flushing pushes buffered bytes to the printer before the streams and socket close in
        // finally. Because mmSocket ends up null, a later print needs a new ConnectSocketTask.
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
     * Lays out a label and a value across 32 columns and writes no line feed, so callers add
     * printNewLine. For a label of up to 20 characters, the value is padded to end at column 32;
     * "Total Qty" (9) with "12" (2) gets 32 - 9 - 2 = 21 spaces. The label and value together must
     * not exceed 32 characters, or new StringBuilder gets a negative capacity and throws.
     */
    private void leftRightAlign(String StrVlaue,String Str2Vlaue) {
        int STR1_LENGTH = StrVlaue.length();
        int STR2_LENGTH = Str2Vlaue.length();
        Log.d("StrVlaue"+StrVlaue,"strLength"+STR1_LENGTH);
        Log.d("Str2Vlaue"+Str2Vlaue,"strLength"+STR2_LENGTH);
        // A longer label prints its first 20 characters, a line feed, then the remainder. Padding
        // is counted from the remainder: a 26-character label leaves 6, so "= 250" (5) gets 32 - 6
        // - 5 = 21 spaces. If the value does not fit, no spaces are added.
        if (STR1_LENGTH>20) {
            int index_of_remaining_str = 20;
            String first_half = StrVlaue.substring(0,index_of_remaining_str);
            Log.d("string1", "" + first_half);
            String second_half = StrVlaue.substring(index_of_remaining_str);
            Log.d("string2", "" + second_half);
            printText(first_half);
            printNewLine();
            printText(second_half);
            Integer first_half_of_string_len = 0;
            first_half_of_string_len = second_half.length();
            int middle_value_of_end_string = 32 - first_half_of_string_len;
            int value = 0;
            if (middle_value_of_end_string > Str2Vlaue.length()) {
                value = middle_value_of_end_string - Str2Vlaue.length();
            } else if (Str2Vlaue.isEmpty()) {
            }
            StringBuilder whitespace = new StringBuilder(value);
            for (int i = 0; i < value; i++) {
                whitespace.append(' ');
            }
            String text = whitespace.toString() + Str2Vlaue; //result of whitespace
            printText(text);
        } else {
            printText(StrVlaue);
            int middle_value_of_end_string = 32 - STR1_LENGTH;
            int value = 0;
            value = middle_value_of_end_string - Str2Vlaue.length();
            StringBuilder whitespace = new StringBuilder(value);
            for (int i = 0; i < value; i++) {
                whitespace.append(' ');
            }
            String text = whitespace.toString() + Str2Vlaue; //result of whitespace
            printText(text);
        }
    }

    /**
     * size selects the print mode and align the justification. Out-of-range values send no
     * command, so the previous setting stays. Each call ends with '\n', so it prints exactly one
     * line.
     */
    private void printCustom(String msg, int size, int align) {
       byte[] cc = new byte[]{0x1B,0x21,0x03};
        byte[] cc1 = new byte[]{0x1B,0X21,0x08};
        byte[] cc2 = new byte[]{0X1B,0X21,0x20};
        byte[] cc3 = new byte[]{0X1B,0X21,0x10};
        byte[] cc4 = new byte[]{0x1B,0x21,0x03};
        byte[] format = {27, 33, 0};

        format[2] = ((byte)(0x1 | format[2]));
        try {
            switch (size){
                case 0:
                    mmOutputStream.write(format);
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

            switch (align){
                case 0:
                    mmOutputStream.write(PrinterCommand.ESC_ALIGN_LEFT); //left allign
                    break;
                case 1:
                    mmOutputStream.write(PrinterCommand.ESC_ALIGN_CENTER); //center allign
                    break;
                case 2:
                    mmOutputStream.write(PrinterCommand.ESC_ALIGN_RIGHT); //right allign
                    break;
            }
            mmOutputStream.write(msg.getBytes());
            mmOutputStream.write('\n');

        }catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the string's bytes in the platform default charset, with no line feed.
     */
    private void printText(String msg) {
        try {

            mmOutputStream.write(msg.getBytes());
        }catch (IOException e){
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
        }catch (IOException e){
            e.printStackTrace();
        }
    }

    private void printNewLine() {
        try {
            mmOutputStream.write(PrinterCommand.FEED_LINE);
        }catch (IOException e){
            e.printStackTrace();
        }
    }

    /**
     * Uses the same 32-column layout as leftRightAlign, but splits at 25 characters. Labels of 25
     * characters or fewer print on one line, and the value must fit within the remaining width.
     */
    private void leftRight(String StrVlaue,String Str2Vlaue) {
        int STR1_LENGTH = StrVlaue.length();
        int STR2_LENGTH = Str2Vlaue.length();
        Log.d("StrVlaue"+StrVlaue,"strLength"+STR1_LENGTH);
        Log.d("Str2Vlaue"+Str2Vlaue,"strLength"+STR2_LENGTH);
        if (STR1_LENGTH>25) {
            int index_of_remaining_str = 25;
            String first_half = StrVlaue.substring(index_of_remaining_str,STR1_LENGTH);
            String second_half = StrVlaue.replace(first_half,"");
            try {
                mmOutputStream.write(PrinterCommand.ESC_ALIGN_LEFT);
                mmOutputStream.write(second_half.getBytes());
            } catch (IOException mE) {
                mE.printStackTrace();
            }
            printNewLine();
            printText(first_half);
            Integer first_half_of_string_len = 0;
            first_half_of_string_len = StrVlaue.length();
            int middle_value_of_end_string = 32 - first_half_of_string_len;
            int value = 0;
            if (middle_value_of_end_string > Str2Vlaue.length()) {
                value = middle_value_of_end_string - Str2Vlaue.length();
            } else if (Str2Vlaue.isEmpty()) {

            }
            StringBuilder whitespace = new StringBuilder(value);
            for (int i = 0; i < value; i++) {
                whitespace.append(' ');
            }
            String text = whitespace.toString() + Str2Vlaue; //result of whitespace
            printText(text);
            printNewLine();
        } else {
            printText(StrVlaue);
            int middle_value_of_end_string = 32 - STR1_LENGTH;
            int value = middle_value_of_end_string - Str2Vlaue.length();
            StringBuilder whitespace = new StringBuilder(value);
            for (int i = 0; i < value; i++) {
                whitespace.append(' ');
            }
            String text = whitespace.toString() + Str2Vlaue; //result of whitespace
            printText(text);
        }
    }

    /**
     * Joins the non-empty parts with ", " in the order address, city, zip, state, country. Only
     * city "Pune" and zip "411001" gives "Pune, 411001". Each getter is trimmed before the null
     * check, so every part must be non-null.
     */
    private String getFirmAddress(ExtraViewModel objExtraViewModel) {
        String firmAddress = objExtraViewModel.getFirmDetail().getFirmAddress().trim();
        String firmCity = objExtraViewModel.getFirmDetail().getFirmCity().trim();
        String firmZip = objExtraViewModel.getFirmDetail().getFirmZipCode().trim();
        String firmState = objExtraViewModel.getFirmDetail().getFirmState().trim();
        String firmCountry = objExtraViewModel.getFirmDetail().getFirmCountry().trim();

        String address = "";

        if (firmAddress != null && !firmAddress.equals("")) {
            address = firmAddress;
        }
        if (firmCity != null && !firmCity.equals("")) {
            if (address.trim().equals("")) {
                address = firmCity;
            } else {
                address = address + ", " + firmCity;
            }
        }
        if (firmZip != null && !firmZip.equals("")) {
            if (address.trim().equals("")) {
                address = firmZip;
            } else {
                address += ", " + firmZip;
            }
        }
        if (firmState != null && !firmState.equals("")) {
            if (address.trim().equals("")) {
                address = firmState;
            } else {
                address += ", " + firmState;
            }
        }
        if (firmCountry != null && !firmCountry.equals("")) {
            if (address.trim().equals("")) {
                address = firmCountry;
            } else {
                address += ", " + firmCountry;
            }
        }

        return address;
    }


    @Override
    public void onResume() {
        super.onResume();

        //Log screen view
        Analytics objAnalytics = Analytics.getInstance();
        // Reports this screen under its tag, e.g. "Purchase Order (With Rate)".
        objAnalytics.trackScreenView(getTag());
    }


    /**
     * Opens an RFCOMM connection to mmDevice off the main thread and sets the shared socket and
     * both streams. The result is only logged in onPostExecute.
     */
    public class ConnectSocketTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... mApi) {
            Boolean result = false;

            try {
                UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"); //Standard
                // SerialPortService ID
                mmSocket = mmDevice.createRfcommSocketToServiceRecord(uuid);

                // The socket created here, on channel 1 through reflection, replaces the one from
                // the UUID and is the one that gets connected.
                mmSocket = (BluetoothSocket) mmDevice.getClass().getMethod("createRfcommSocket", new Class[]{int.class}).invoke(mmDevice, 1);

                // Discovery is cancelled before connecting, because an ongoing scan slows or
                // disrupts a new Bluetooth connection.
                mBluetoothAdapter.cancelDiscovery();

                Log.d("mmSocket", mmSocket + "");
                if (mmSocket.isConnected()) {
                    result = true;
                    mmSocket.connect();
                    mmInputStream = mmSocket.getInputStream();
                    mmOutputStream = mmSocket.getOutputStream();
                    Log.d("aa_mmSocket", "connected= " + mmSocket.isConnected());
                } else {
                    result = true;
                    mmSocket.connect();
                    mmInputStream = mmSocket.getInputStream();
                    mmOutputStream = mmSocket.getOutputStream();
                }
                Log.d("aa_OutputStream",mmOutputStream+"");
                Log.d("aa_InputStream",mmInputStream+"");

            } catch (Exception e) {
                // Any failure, including a reflection error, returns false. In that case the
                // streams keep whatever values they had before.
                result = false;
                e.printStackTrace();
                Log.d("aa_ExceptionValue", e.getMessage() + "");
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean mResult) {
            super.onPostExecute(mResult);
            Log.d("result", "" + mResult);
        }
    }

}
