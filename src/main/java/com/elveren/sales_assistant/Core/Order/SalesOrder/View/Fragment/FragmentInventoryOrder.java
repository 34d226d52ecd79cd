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
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import androidx.appcompat.app.AlertDialog;
import androidx.core.util.Pair;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.ProductCommission;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.Toast;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.View.Fragment.FragmentProductDetail;
import com.elveren.sales_assistant.Core.Util.Analytics;
import java.text.DecimalFormat;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderItem;
import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.widget.DatePicker;
import androidx.fragment.app.FragmentActivity;
import com.elveren.sales_assistant.Core.Extra.Model.Entity.SetGetCurrency;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.SetGetOrderProduct;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter.ProductDialogAdapter;
import java.text.ParseException;
import org.json.JSONArray;
import org.json.JSONObject;
import android.content.ActivityNotFoundException;
import android.graphics.Color;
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
import org.json.JSONException;
import android.media.MediaScannerConnection;
import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import java.io.FileInputStream;
import org.apache.poi.ss.usermodel.ClientAnchor;
import org.apache.poi.ss.usermodel.CreationHelper;
import org.apache.poi.ss.usermodel.Drawing;
import org.apache.poi.util.IOUtils;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.CMYKColor;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfWriter;
import java.io.FileNotFoundException;
import java.util.Objects;
import com.itextpdf.text.BadElementException;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Element;
import com.itextpdf.text.Image;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfPTable;
import com.elveren.sales_assistant.Core.Catalog.Product.Attributes.Model.Entity.ProductAdditionalAttribute;
import com.elveren.sales_assistant.Core.Setting.Model.SettingModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.SetGetOrderAddress;
import com.elveren.sales_assistant.Core.Customer.View.Fragment.FragmentNewPartyName;
import com.elveren.sales_assistant.Core.Util.CustomAnimation;
import androidx.appcompat.widget.AppCompatRadioButton;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter.AdapterBluetoothList;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import com.elveren.sales_assistant.Core.Util.PrinterCommand;
import android.os.AsyncTask;
import java.util.UUID;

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
            orderIdNo = Integer.valueOf(configurationData.getSalesOrderNumber().trim());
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.help_guide:
                // The sales cart is set before leaving for the help screen.
                objConversionHelper.setSalesShoppingCart();
                Bundle bundle = new Bundle();
                bundle.putString("flag", "inventory_order_guide");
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
        // Returns true for every item, including unknown ids, so the menu event is always reported
        // as handled.
        return true;

    }

    private void showDialogForSetting() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_standerd_order_setting);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        Button btnDone = dialog.findViewById(R.id.btn_done);
        scSalesOrderId = dialog.findViewById(R.id.Switch_sales_order_id);
        scTotalWeightSwitch = dialog.findViewById(R.id.Switch_total_weight);
        scTotalAmountSwitch = dialog.findViewById(R.id.Switch_total_amount);
        scIndivisualAmount = dialog.findViewById(R.id.Switch_indivisual_amount);
        scUOMSwithch = dialog.findViewById(R.id.Switch_Unit_of_measurement);
        scVolumeSwitch = dialog.findViewById(R.id.Switch_total_volume);
        scTotalQty = dialog.findViewById(R.id.Switch_total_Qty);
        scProductBySortOrder = dialog.findViewById(R.id.switch_sort_order);
        scCategorySwitch = dialog.findViewById(R.id.Switch_category);
        TextView textView = dialog.findViewById(R.id.tv_so_setting);
        textView.setText(R.string.inventory_order_setting);

        // Switch states are set before listeners are attached, so this initial setChecked round
        // does not call onCheckedChanged.
        setOrderMessageConfiguration();
        applyCheckListner();
        // Runs after listeners are attached, so changing the order-id switch here does call
        // onCheckedChanged on this fragment.
        setSalesOrderIdVisible();

        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Re-reads the configuration so checkIsOrderIdExist works on the stored values,
                // not on the copy loaded when the dialog opened. A saved order being edited keeps
                // its number.
                configurationData = objSettingViewModel.get();
                if (!isUpdate.equals("update") || isNewOrder || isDraft) {
                    checkIsOrderIdExist();
                }
                dialog.dismiss();

            }

        });
        // The dialog cannot be closed by back or by an outside touch, only by the Done button.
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

    }

    private void setSalesOrderIdVisible() {
        try {
            // Relies on configurationData being loaded by setOrderMessageConfiguration. If it
            // throws (for example on null), the exception is printed and the switch keeps its
            // current state.
            if (configurationData.getSalesOrderIdVisible()) {
                scSalesOrderId.setChecked(true);
            } else {
                scSalesOrderId.setChecked(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setOrderMessageConfiguration() {
        configurationData = objSettingViewModel.get();
        // One try covers all switches, so an exception on one getter leaves the remaining switches
        // unset.
        try {
            if (configurationData.getRowAmountVisible()) {
                scIndivisualAmount.setChecked(true);
            } else {
                scIndivisualAmount.setChecked(false);
            }
            if (configurationData.getTotalQtyVisible()) {
                scTotalQty.setChecked(true);
            } else {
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void barcodeScanner() {
        Analytics.getInstance().trackEvent("Sales Order", "Barcode Scan", "Inventory Order Form", 1L);

        // forSupportFragment sends the scan result back to this fragment's onActivityResult rather
        // than to the activity's.
        IntentIntegrator.forSupportFragment(FragmentInventoryOrder.this).initiateScan(); // `this` is the current Fragment
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        getSelectedProductList();
        // parseActivityResult returns null for request codes that do not belong to the scanner,
        // and those results are ignored here.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        ProductViewModel objProductViewModel = new ProductViewModel(getActivity());
        if (result != null) {
            // Null contents means the scan was backed out of. The message is only stored here and
            // is shown later by displayToast.
            if (result.getContents() == null) {
                toast = "Cancelled from fragment";
            } else {
                toast = " " + result.getContents();
                barcodeValue = result.getContents();

                productCode = objProductViewModel.getCodeOfBarcode(barcodeValue);
                Log.d("productCode", "" + productCode);
                // An empty code means no product matched the barcode. The pop-up opens only for a
                // non-empty code.
                if (productCode.equals("")) {
                    Toast.makeText(getActivity(), R.string.product_code_not_exist_barcode_scanner, Toast.LENGTH_LONG).show();
                } else {
                    showDialogForProduct(productCode);
                }
            }
        }
    }

    private void showDialogForProduct(final String productCode) {
        Log.d("productBarCode", "" + productCode);
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_product_popup);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Binds the pop-up's views to fields. It must run first because every following step uses
        // those fields.
        initializationVariable(dialog);
        settingValueInDialog();
        buttonMiusDialog();
        buttonPlusDialog();
        movedataToProductDetail(dialog);
        submitDialogData(dialog);
        dialogBtnCancel(dialog);
        // The pop-up closes only through its own buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void dialogBtnCancel(final Dialog dialog) {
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
                ProductViewModel objProductViewModel = new ProductViewModel(getActivity());
                String productCode = "";
                // The code is resolved again from barcodeValue, not from the method argument. A
                // null or empty barcode gives "" and only the error toast.
                if (barcodeValue != null && !barcodeValue.equals("")) {
                    productCode = objProductViewModel.getCodeOfBarcode(barcodeValue);
                }

                Log.d("productCode", "" + productCode);
                if (productCode.equals("")) {
                    Toast.makeText(getActivity(), R.string.product_code_not_exist_barcode_scanner, Toast.LENGTH_LONG).show();
                } else {
                    updateDialogDataAfterScan(productCode);
                    setDataEmpty();
                }
                // Dismissed in both branches, whether or not the update happened.
                dialog.dismiss();
            }
        });
    }

    private void updateDialogDataAfterScan(String productCode) {
        // There is no break, so every row in the filtered list with this code gets updated.
        for (int count = 0; count < adapter.filteredProductList.size(); count++) {
            if (productCode.equals(adapter.filteredProductList.get(count).getProductCode())) {
                String productQty = etQty.getText().toString().trim();
                String productRate = etRate.getText().toString().trim();
                // In effect, only a non-empty quantity is passed to the adapter.
                if (productQty.equals(0) || !productQty.equals("")) {
                    adapter.updateListByBarcode(productCode, productQty, productRate);
                }
            }
        }
    }

    private void setDataEmpty() {
        shortName = "";
        productQty = "";
        productRate = "";
        // Shows any pending scan message once setDataEmpty has run.
        displayToast();
    }

    private void movedataToProductDetail(Dialog dialog) {
        ivMenu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("usermanagement_config", "userManagement");
                for (int count = 0; count < adapter.filteredProductList.size(); count++) {
                    // Matches on the static productCode. The position sent is the index in the
                    // filtered list, not in the full list.
                    if (adapter.filteredProductList.get(count).getProductCode().equals(productCode)) {
                        Bundle args = new Bundle();
                        args.putString("flag", "update");
                        args.putInt("position", count);
                        args.putInt("id", adapter.filteredProductList.get(count).getId());
                        args.putString("short_name", adapter.filteredProductList.get(count).getShortName());
                        args.putString("category_name", adapter.filteredProductList.get(count).getCatgoryName());
                        args.putFloat("weight", adapter.filteredProductList.get(count).getWeight());
                        args.putInt("sort_order", adapter.filteredProductList.get(count).getSortOrder());
                        args.putFloat("default_rate", adapter.filteredProductList.get(count).getProductRate());
                        args.putString("alise", adapter.filteredProductList.get(count).getProductAlise());
                        args.putString("code", adapter.filteredProductList.get(count).getProductCode());
                        args.putFloat("volume", adapter.filteredProductList.get(count).getVolume());
                        args.putString("unitOfMeasurement", adapter.filteredProductList.get(count).getUnitOfMeasurement());
                        args.putString("other_unitMeasurement", adapter.filteredProductList.get(count).getOtherUom());
                        args.putFloat("special_price", adapter.filteredProductList.get(count).getSpecialPrice());
                        args.putString("product_type", adapter.filteredProductList.get(count).getProductType());

                        ProductViewModel objProductViewModel = new ProductViewModel(MainActivity.instance);
                        String barcode = objProductViewModel.getBarcodeForCode(adapter.filteredProductList.get(count).getProductCode());
                        Log.d("Barcode", "" + barcode);
                        args.putString("barcode", barcode);

                        objFragmentHelper.navigateView("Product Detail", args);
                    }
                }
                // The pop-up is dismissed even when no row matches.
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

    private void addProductToCart(EditText etQty) {
        getSelectedProductList();
        try {
            Double incrementQty = 0.0;
            String verifyQty;
            // 999999 is the upper limit. When the field holds exactly that text, only the limit
            // toast is shown and the field is unchanged.
            if (!etQty.getText().toString().equals("999999")) {
                // An empty field counts as 0, so the first press gives 1.
                if (etQty.getText().toString().equals("")) {
                    incrementQty = incrementQty + 1;
                } else {
                    // Grouping commas are removed before parsing, for example "1,234" becomes 1234
                    // and then 1235. Non-numeric text makes parseDouble throw, and the outer catch
                    // leaves the field unchanged.
                    if (etQty.getText().toString().contains(",")) {
                        verifyQty = etQty.getText().toString().replace(",", "");
                    } else {
                        verifyQty = etQty.getText().toString();
                    }
                    incrementQty = Double.parseDouble(verifyQty);
                    incrementQty = incrementQty + 1;
                }
                try {
                    // A default DecimalFormat groups thousands and keeps up to three fraction
                    // digits, for example 1234.5 + 1 is formatted as "1,235.5" and stored as
                    // "1235.5".
                    DecimalFormat decimalFormat = new DecimalFormat();
                    decimalFormat.setDecimalSeparatorAlwaysShown(false);
                    if (String.valueOf(decimalFormat.format(incrementQty)).contains(",")) {
                        etQty.setText(String.valueOf(decimalFormat.format(incrementQty)).replace(",", ""));
                    } else {
                        etQty.setText(String.valueOf(decimalFormat.format(incrementQty)));
                    }
                } catch (Exception je) {
                    Log.d("aa_Exception", "" + je.getMessage());
                    // The fallback writes the raw Double text, for example "1235.5".
                    etQty.setText(String.valueOf(incrementQty));
                }
            } else {
                Toast.makeText(getContext(), getActivity().getString(R.string.qty_toast), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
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

    private void minusClick(EditText etQty) {
        getSelectedProductList();
        Double decrementQty;
        try {
            String verifyQty;
            // An empty field is left as it is.
            if (etQty.getText().toString().equals("")) {
            } else {
                if (etQty.getText().toString().contains(",")) {
                    verifyQty = etQty.getText().toString().replace(",", "");
                } else {
                    verifyQty = etQty.getText().toString();
                }
                Log.d("aa_verifyQty", "" + verifyQty);
                decrementQty = Double.parseDouble(verifyQty);
                // Only a value above zero is reduced by one, for example "1,001" gives "1000". A
                // value of zero stays zero.
                if (decrementQty > 0) {
                    try {
                        decrementQty = decrementQty - 1;
                        DecimalFormat decimalFormat = new DecimalFormat();

                        decimalFormat.setDecimalSeparatorAlwaysShown(false);

                        if (String.valueOf(decimalFormat.format(decrementQty)).contains(",")) {
                            etQty.setText(String.valueOf(decimalFormat.format(decrementQty)).replace(",", ""));
                        } else {
                            etQty.setText(String.valueOf(decimalFormat.format(decrementQty)));
                        }
                    } catch (Exception je) {
                        Log.d("aa_Exception", "" + je);
                        etQty.setText(String.valueOf(decrementQty));
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void settingValueInDialog() {
        for (int count = 0; count < adapter.filteredProductList.size(); count++) {
            Log.d("adapter.filtered", "" + adapter.filteredProductList.size());
            final Product objProduct = adapter.filteredProductList.get(count);
            // Only the first row with the scanned code fills the pop-up.
            if (objProduct.getProductCode().equals(productCode)) {
                Log.d("getProductCode", "" + objProduct.getProductCode());
                Log.d("productCode", "" + productCode);
                setNameForBarcode(objProduct);
                setRateForBarcode(objProduct);
                setQtyForBarcodeDialog(objProduct);
                break;
            }
        }
    }

    private void setQtyForBarcodeDialog(Product objProduct) {
        float quantity;
        quantity = objProduct.getQty();
        DecimalFormat df = new DecimalFormat();
        df.setDecimalSeparatorAlwaysShown(false);
        String formattedQty = df.format(quantity);
        Log.d("quantity", "" + quantity);
        // The pop-up offers the current quantity plus one, so scanning an item already on the list
        // adds one more, for example 3 gives "4" and 2.5 gives "3.5". Grouping commas are dropped
        // as the plus button does, so 1000 ("1,000") gives "1001".
        Double plusOne = Double.parseDouble(formattedQty.replace(",", "")) + 1;
        Log.d("jdkl", "" + plusOne);
        etQty.setText(df.format(plusOne).replace(",", ""));
        productQty = String.valueOf(objProduct.getQty());
        // A float of zero turns into "0.0", so an item not yet ordered starts at 1.
        if (productQty.equals("0.0")) {
            etQty.setText("1");
        } else {
            etQty.setText(df.format(plusOne).replace(",", ""));
        }
    }

    private void setRateForBarcode(Product objProduct) {
        specialPrice = String.valueOf(objProduct.getSpecialPrice());
        productRate = String.valueOf(objProduct.getProductRate());
        Log.d("rate", "" + objProduct.getProductRate());
        // Rate priority is FragmentProductDetail.specialPrice (when it is not empty and not
        // "0.0"), then FragmentProductDetail.rate, then the product's own rate.
        if (FragmentProductDetail.specialPrice != null && !FragmentProductDetail.specialPrice.equals("") && !FragmentProductDetail.specialPrice.equals("0.0")) {
            etRate.setText(FragmentProductDetail.specialPrice);
        } else if (FragmentProductDetail.rate != null && !FragmentProductDetail.rate.equals("")) {
            etRate.setText(FragmentProductDetail.rate);
        } else {
            etRate.setText(productRate);
        }

    }

    private void setNameForBarcode(Product objProduct) {
        shortName = objProduct.getShortName();
        Log.d("name", "" + objProduct.getShortName());
        // A non-empty name held by FragmentProductDetail takes priority over the product's short
        // name.
        if (FragmentProductDetail.name != null && !FragmentProductDetail.name.equals("")) {
            tvProductName.setText(FragmentProductDetail.name);
        } else {
            tvProductName.setText(shortName);
        }
    }

    private void initializationVariable(Dialog dialog) {
        tvProductName = dialog.findViewById(R.id.product_data);
        ivMenu = dialog.findViewById(R.id.btn_menu);
        etRate = dialog.findViewById(R.id.rate);
        btnMinus = dialog.findViewById(R.id.minus);
        etQty = dialog.findViewById(R.id.qty);
        btnPlus = dialog.findViewById(R.id.plus);
        dialogButton = dialog.findViewById(R.id.btn_close);
        dialogButtonCancel = dialog.findViewById(R.id.btn_Close_dialog);
    }

    private void displayToast() {
        // The message is shown once and then cleared, so later calls do not repeat it.
        if (getActivity() != null && toast != null) {
            Toast.makeText(getActivity(), toast, Toast.LENGTH_LONG).show();
            toast = null;
        }
    }

    /**
     * The layout visibility is set before the spinner title and product list are filled.
     */
    private void addPartyNameToDb() {
        setLayoutVisibility();
        mainLayout.setVisibility(View.VISIBLE);
        llComment.setVisibility(View.VISIBLE);
        showDropDownView();
        showProductList();
    }

    /**
     * "product" selects the product note text. Any other value selects the party-name note.
     * isProduct must not be null, because equals is called on it.
     */
    private void showImportLayout(String isProduct) {
        llFormLayout.setVisibility(View.VISIBLE);
        searchView.setVisibility(View.VISIBLE);
        llComment.setVisibility(View.VISIBLE);
        rlImportNoteLayout.setVisibility(View.VISIBLE);
        nameSpinner.setVisibility(View.VISIBLE);
        llBtnLayout.setVisibility(View.VISIBLE);
        rlLayoutButton.setVisibility(View.GONE);
        tvNoteTxt.setVisibility(View.VISIBLE);
        tvNoteLayout.setVisibility(View.VISIBLE);
        horzLine1.setVisibility(View.VISIBLE);
        if (isProduct.equals("product")) {
            tvNoteTxt.setText(getResources().getString(R.string.note));
        } else {
            tvNoteTxt.setText(getResources().getString(R.string.note_party_name));
        }
    }

    private void showDropDownView() {
        nameSpinner.setTitle(getActivity().getString(R.string.customer_names));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fab_1:
                setMainFab();
                break;
            case R.id.sales_submit:
                checkCustomerSelectAndPrintSave();
                break;
            case R.id.sales_preview:
                previewData();
                break;
            case R.id.ll_fab_save:
                checkCustomerSelectAndPrintSave();
                break;
            case R.id.ll_fab_save_only:
                CustomerSearchableSpinner partySpinner = nameSpinner;
                SetGetPartyName setGetPartyName = (SetGetPartyName) partySpinner.getItemAtPosition(partySpinner.getSelectedItemPosition());
                // A customer counts as chosen only when the selected row has a non-null name that
                // differs from the spinner's hint text. The hint row is the placeholder shown when
                // nothing is selected.
                if (setGetPartyName.getPartyName() != null && !setGetPartyName.getPartyName().equals(getActivity().getString(R.string.hint_customer_spinner))){
                    shareData("save");
                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.please_select_customer_toast), Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.ll_fab_print_save:
                CustomerSearchableSpinner customerSearchableSpinner = nameSpinner;
                SetGetPartyName saveData = (SetGetPartyName) customerSearchableSpinner.getItemAtPosition(customerSearchableSpinner.getSelectedItemPosition());
                if (saveData.getPartyName() != null && !saveData.getPartyName().equals(getActivity().getString(R.string.hint_customer_spinner))) {
                    dialogPrintSaveOrder();
                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.please_select_customer_toast), Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.ll_fab_preview:
                previewData();
                // Same close-the-menu pattern as in the comment and draft cases below.
                isMainFabOn = true;
                setMainFab();
                break;
            case R.id.ll_fab_reset:
                AlertDialog dialog = showDialogForReset();
                dialog.show();
                break;
            case R.id.ll_fab_comment:
                // Toggles the comment field. It is made visible through setEtCommentVisible and
                // hidden directly.
                if (etOrderOfComment.getVisibility() == View.GONE) {
                    setEtCommentVisible();
                } else {
                    etOrderOfComment.setVisibility(View.GONE);
                }
                isMainFabOn = true;
                setMainFab();
                break;
            case R.id.ll_fab_draft:
                dialogSaveAsDraft();
                isMainFabOn = true;
                setMainFab();
                break;

            // Touches on these background areas go through fabHideShowOnTouch rather than the menu
            // toggle.
            case R.id.rl_product_list_view:
            case R.id.cl_main_incventry_view:
            case R.id.rl_touch_layout:
            case R.id.ll_cust_id_name:
                fabHideShowOnTouch();
                break;
            case R.id.ll_date_layout:
                showDialogForDate();
                break;

            case R.id.img_calender:
                showDialogForDate();
                break;
            case R.id.customer_detail:
                // Unlike the other customer checks, this one first skips a selected item that is a
                // String, so the cast below never meets one.
                if (!(nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition()) instanceof String)) {
                    CustomerSearchableSpinner customerSpinner = nameSpinner;
                    this.setGetPartyName = (SetGetPartyName) customerSpinner.getItemAtPosition(customerSpinner.getSelectedItemPosition());
                    if (this.setGetPartyName.getPartyName() != null && !this.setGetPartyName.getPartyName().equals(getActivity().getString(R.string.hint_customer_spinner))) {
                        objConversionHelper.setSalesShoppingCart();
                        Bundle bundle = new Bundle();
                        bundle.putInt("id", this.setGetPartyName.getId());
                        bundle.putString("code", this.setGetPartyName.getCustomerCode());
                        bundle.putString("name", this.setGetPartyName.getPartyName());
                        FragmentHelper fragmentHelpers = new FragmentHelper(getActivity());
                        fragmentHelpers.navigateView("Customer Detail", bundle);
                    } else {
                        Toast.makeText(getActivity(), getActivity().getString(R.string.please_select_customer_toast), Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case R.id.sales_detail_amount:
                showAmountDialog();
                break;
            case R.id.iv_order_history:
                CustomerSearchableSpinner historySpinner = nameSpinner;
                SetGetPartyName historyname = (SetGetPartyName) historySpinner.getItemAtPosition(historySpinner.getSelectedItemPosition());
                if (historyname.getPartyName() != null && !historyname.getPartyName().equals(getActivity().getString(R.string.hint_customer_spinner))) {

                    objConversionHelper.setSalesShoppingCart();
                    Bundle bundle = new Bundle();
                    bundle.putString("party_name", historyname.getPartyName());
                    objFragmentHelper.navigateView("Sales Order customer History", bundle);

                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.please_select_customer_toast), Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.sales_reset:
                AlertDialog dialogs = showDialogForReset();
                dialogs.show();
                break;
        }
    }

    /**
     * Shared by the submit button and the save item of the menu. The confirmation dialog opens
     * only when a customer is chosen.
     */
    private void checkCustomerSelectAndPrintSave() {
        CustomerSearchableSpinner customerSearchableSpinner = nameSpinner;
        SetGetPartyName setGetPartyName = (SetGetPartyName) customerSearchableSpinner.getItemAtPosition(customerSearchableSpinner.getSelectedItemPosition());
        if (setGetPartyName.getPartyName() != null && !setGetPartyName.getPartyName().equals(getActivity().getString(R.string.hint_customer_spinner))) {
            showDialogForPrintAndSave();
        } else {
            Toast.makeText(getActivity(), getActivity().getString(R.string.please_select_customer_toast), Toast.LENGTH_LONG).show();
        }
    }

    private void dialogSaveAsDraft() {
        ShoppingCart objshoppingCart = new ShoppingCart(MainActivity.instance);
        // A draft needs a non-empty cart and a non-null item list. The yes handler's save depends
        // on both.
        if (objshoppingCart.getCartCount() > 0 && (getDraftOrderItem()) != null) {
            final Dialog sampleDialog = new Dialog(MainActivity.instance);
            sampleDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            sampleDialog.setContentView(R.layout.dialog_draft_confirm);
            sampleDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            TextView tvHeaderName = sampleDialog.findViewById(R.id.preview_text_data);

            // isDraft chooses the wording for updating an existing draft versus saving a new one.
            if (isDraft) {
                tvHeaderName.setText(getString(R.string.update_draft_dialog_confirm));
            } else {
                tvHeaderName.setText(getString(R.string.draft_dialog_confirm));
            }

            Button btnYes = sampleDialog.findViewById(R.id.btn_yes);
            btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    saveInventoryOrderToDraft();
                    // The cart is cleared only after the draft write runs, so the items are read
                    // from the cart before it is emptied.
                    objShoppingCart.clearSalesCart();

                    if (isDraft) {
                        Toast.makeText(MainActivity.instance, getString(R.string.draft_order_updated), Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(MainActivity.instance, getString(R.string.toast_order_saved), Toast.LENGTH_LONG).show();
                    }

                    sampleDialog.dismiss();
                    // Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE, so the "Inventory Order
                    // Form" entry is popped along with everything above it, and the user leaves
                    // the form.
                    getActivity().getSupportFragmentManager().popBackStack("Inventory Order Form", 1);
                }
            });

            Button btnNO = sampleDialog.findViewById(R.id.btn_no);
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
            // The dialog can't be dismissed by back or by touching outside. Only the yes, no and
            // close controls end it.
            sampleDialog.setCancelable(false);
            sampleDialog.setCanceledOnTouchOutside(false);
            sampleDialog.show();
        } else {
            Toast.makeText(MainActivity.instance, R.string.please_add_product_to_draft, Toast.LENGTH_LONG).show();
        }
    }

    private void saveInventoryOrderToDraft() {
        Order order = new Order();
        ArrayList<OrderItem> draftList = new ArrayList<>();
        order = getDraftOrder();
        Log.d("ab_draft_order_list", "selected= " + draftList.size());

        OrderViewModel objorderViewModel = new OrderViewModel(MainActivity.instance);
        objorderViewModel.setValue(order);

        // The order header is written before its items. isDraft picks updating an existing draft
        // over adding a new one, and the same flag again decides below whether old items are
        // deleted first.
        if (isDraft) {
            objorderViewModel.updateDraft();
        } else {
            objorderViewModel.addDraft();
        }


        // The item list is fetched again here and handed to the view model after the header write,
        // replacing the order set above.
        draftList = getDraftOrderItem();
        objorderViewModel.setValue(draftList);
        if (isDraft) {
            // On update the stored items are replaced, not merged: every item under the draft's
            // order id is deleted, then the current list is inserted. The order id is read from
            // the first item, so the list must hold at least one entry.
            objorderViewModel.deleteDraftItem(draftList.get(0).getOrderId());
            objorderViewModel.addDraftItem();
        } else {
            objorderViewModel.addDraftItem();
        }

        Log.d("FIO", "ab_Draft= " + draftList);
    }

    /**
     * Checks the cart before the customer, so an empty cart reports "add product" even when no
     * customer is chosen.
     */
    public void dialogSaveOrder() {
        if (objShoppingCart.getCartCount() > 0) {
            CustomerSearchableSpinner customerSpinners = nameSpinner;
            setGetPartyName = (SetGetPartyName) customerSpinners.getItemAtPosition(customerSpinners.getSelectedItemPosition());
            if ((setGetPartyName.getPartyName() != null) && (!setGetPartyName.getPartyName().equals(getActivity().getString(R.string.hint_customer_spinner)))) {
                shareData("save");
                // Setting the flag to true before setMainFab forces the menu closed whatever its
                // state. Every branch here and in dialogPrintSaveOrder ends with the menu closed.
                isMainFabOn = true;
                setMainFab();
            } else {
                isMainFabOn = true;
                setMainFab();
                Toast.makeText(getActivity(), getActivity().getString(R.string.please_select_customer_toast), Toast.LENGTH_LONG).show();
            }
        } else {
            isMainFabOn = true;
            setMainFab();
            Toast.makeText(getActivity(), getActivity().getString(R.string.please_add_product), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same checks as dialogSaveOrder, in the same order: the cart must be non-empty, then a
     * customer must be chosen. Only then does printing start.
     */
    public void dialogPrintSaveOrder() {
        if (objShoppingCart.getCartCount() > 0) {
            CustomerSearchableSpinner customerSpinners = nameSpinner;
            setGetPartyName = (SetGetPartyName) customerSpinners.getItemAtPosition(customerSpinners.getSelectedItemPosition());
            if ((setGetPartyName.getPartyName() != null) && (!setGetPartyName.getPartyName().equals(getActivity().getString(R.string.hint_customer_spinner)))) {
                dialogPrintSave();
                isMainFabOn = true;
                setMainFab();
            } else {
                isMainFabOn = true;
                setMainFab();
                Toast.makeText(getActivity(), getActivity().getString(R.string.please_select_customer_toast), Toast.LENGTH_SHORT).show();
            }
        } else {
            isMainFabOn = true;
            setMainFab();
            Toast.makeText(getActivity(), getActivity().getString(R.string.please_add_product), Toast.LENGTH_LONG).show();
        }
    }

    public void dialogPrintSave() {
        objInAppViewModel = new InAppViewModel(MainActivity.instance);
        // Printing needs a print subscription with a non-null type that is set to auto-renew.
        // Otherwise the subscription dialog is shown instead.
        if (objInAppViewModel.getInAppResponse("printSubscription").getSubscriptionType() != null && (objInAppViewModel.getInAppResponse("printSubscription").getAutoRenewing())) {
            // configurationData starts as null and must be loaded before this runs. When printing
            // is enabled in the configuration, the printer is connected. Otherwise the
            // print-setting dialog opens.
            if (configurationData.getPrintConfiguration()) {
                connectToPrinterForPrint("connect_print");
            } else {
                mHelper.showDialogForPrintSetting(getActivity());
            }
        } else {
            mHelper.goToSubscriptionDialog(getActivity().getString(R.string.no_print_subscirption), getActivity().getString(R.string.print_subscription), getActivity());
        }
    }

    /**
     * Toggles the action menu. isMainFabOn true means the menu is open. An open menu is closed
     * (rotate back, items hidden, fabClose) and the flag becomes false. A closed menu is opened
     * the other way and the flag becomes true.
     */
    private void setMainFab() {
        if (isMainFabOn) {
            fabMain.startAnimation(rotateBackward);
            llFabSave.setVisibility(View.GONE);
            llFabSaveOnly.setVisibility(View.GONE);
            llFabPrintSave.setVisibility(View.GONE);
            llFabPreview.setVisibility(View.GONE);
            llFabReset.setVisibility(View.GONE);
            llFabComment.setVisibility(View.GONE);
            llFabDraft.setVisibility(View.GONE);

            shadowView.setVisibility(View.GONE);

            fabSave.startAnimation(fabClose);
            fabSaveOnly.startAnimation(fabClose);
            fabPrintSave.startAnimation(fabClose);
            fabPreview.startAnimation(fabClose);
            fabReset.startAnimation(fabClose);
            fabComment.startAnimation(fabClose);
            fabDraft.startAnimation(fabClose);

            isMainFabOn = false;
        } else {
            fabMain.startAnimation(rotateForward);
            llFabSave.setVisibility(View.VISIBLE);
            llFabSaveOnly.setVisibility(View.VISIBLE);
            llFabPrintSave.setVisibility(View.VISIBLE);
            llFabPreview.setVisibility(View.VISIBLE);
            llFabReset.setVisibility(View.VISIBLE);
            llFabComment.setVisibility(View.VISIBLE);
            llFabDraft.setVisibility(View.VISIBLE);

            shadowView.setVisibility(View.VISIBLE);

            fabSave.startAnimation(fabOpen);
            fabSaveOnly.startAnimation(fabOpen);
            fabPrintSave.startAnimation(fabOpen);
            fabPreview.startAnimation(fabOpen);
            fabReset.startAnimation(fabOpen);
            fabComment.startAnimation(fabOpen);
            fabDraft.startAnimation(fabOpen);
            isMainFabOn = true;
        }
    }

    /**
     * Hides the menu items and shadow at once, with no animation, and marks the menu closed so the
     * next toggle opens it.
     */
    public void fabNotVisible() {
        llFabSave.setVisibility(View.GONE);
        llFabSaveOnly.setVisibility(View.GONE);
        llFabPrintSave.setVisibility(View.GONE);
        llFabPreview.setVisibility(View.GONE);
        llFabReset.setVisibility(View.GONE);
        llFabComment.setVisibility(View.GONE);
        shadowView.setVisibility(View.GONE);
        isMainFabOn = false;
    }


    /**
     * Shows the dialog for choosing order and delivery dates. It cannot be cancelled by touching
     * outside or pressing back, so only the cross or OK closes it.
     */
    @SuppressLint("SetTextI18n")
    private void showDialogForDate() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_select_date);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        ImageView ivOrderDate = dialog.findViewById(R.id.img_calender);
        ImageView ivDeliveryDate = dialog.findViewById(R.id.delivery_img_calender);
        ImageView ibDeleteDate = dialog.findViewById(R.id.ib_delete_delivery_date);
        ImageView ivCross = dialog.findViewById(R.id.cross_dialog);
        Button btnOk = dialog.findViewById(R.id.ok);
        TextView tvOrderDateValue = dialog.findViewById(R.id.date_value);
        TextView tvDeliveryDateValue = dialog.findViewById(R.id.delivery_date_value);
        tvOrderDateValue.setText(orderDate);
        Log.d("FSO","aa_orderDate"+orderDate);

        ivOrderDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // The configured date format decides the string order: day-first when it
                        // matches datetime_1, otherwise month-first. Both branches store the
                        // result the same way.
                        if (configurationData.getDateFromat().equals(getActivity().getString(R.string.datetime_1))) {
                            // The picker's month is zero-based, hence the +1. For example,
                            // dayOfMonth 5 and monthOfYear 2 give "5/3/" followed by the year.
                            String dateValue = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
                            tvOrderDateValue.setText(objFragmentHelper.getCustomDateWithNoTime(dateValue));
                            tvod.setText(tvOrderDateValue.getText().toString());
                            orderDate = tvOrderDateValue.getText().toString().trim();
                            // The cart records the date under "std_order_date", so it matches what
                            // tvod shows.
                            objShoppingCart.addOrderDetails(orderDate, "std_order_date");
                        } else {
                            String dateValue = (monthOfYear + 1) + "/" + dayOfMonth + "/" + year;
                            tvOrderDateValue.setText(objFragmentHelper.getCustomDateWithNoTime(dateValue));
                            tvod.setText(tvOrderDateValue.getText().toString());
                            orderDate = tvOrderDateValue.getText().toString().trim();
                            objShoppingCart.addOrderDetails(orderDate, "std_order_date");
                        }
                        // Both pickers share these fields, so each picker opens on whichever date
                        // was picked last.
                        mYear = year;
                        mMonth = monthOfYear;
                        mDay = dayOfMonth;
                    }
                }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });

        // The delete button is shown only when a delivery date already exists.
        if (!deliveryDate.equals("")) {
            tvDeliveryDateValue.setText(objFragmentHelper.getCustomDateWithNoTime(deliveryDate));
            ibDeleteDate.setVisibility(View.VISIBLE);
        } else {
            ibDeleteDate.setVisibility(View.GONE);
        }

        ivDeliveryDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int monthofYear, int dayofMonth) {
                        if (configurationData.getDateFromat().equals(getActivity().getString(R.string.datetime_1))) {
                            String dateValue = dayofMonth + "/" + (monthofYear + 1) + "/" + year;
                            tvDeliveryDateValue.setText(objFragmentHelper.getCustomDateWithNoTime(dateValue));
                            // The field keeps the trimmed text, while the cart receives the
                            // untrimmed text.
                            deliveryDate = tvDeliveryDateValue.getText().toString().trim();
                            objShoppingCart.addOrderDetails(tvDeliveryDateValue.getText().toString(), "std_order_delivery_date");
                            tvdd.setText(deliveryDate);
                            llDeliveryDateLayout.setVisibility(View.VISIBLE);
                        } else {
                            String dateValue = (monthofYear + 1) + "/" + dayofMonth + "/" + year;
                            tvDeliveryDateValue.setText(objFragmentHelper.getCustomDateWithNoTime(dateValue));
                            deliveryDate = tvDeliveryDateValue.getText().toString().trim();
                            objShoppingCart.addOrderDetails(tvDeliveryDateValue.getText().toString(), "std_order_delivery_date");
                            tvdd.setText(deliveryDate);
                            llDeliveryDateLayout.setVisibility(View.VISIBLE);
                        }
                        ibDeleteDate.setVisibility(View.VISIBLE);
                        mYear = year;
                        mMonth = monthofYear;
                        mDay = dayofMonth;
                    }
                }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });
        ibDeleteDate.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                // Clearing the date resets the dialog field and tvdd, and hides the delivery date
                // row.
                deliveryDate = "";
                tvDeliveryDateValue.setText(deliveryDate);
                tvdd.setText(deliveryDate);
                llDeliveryDateLayout.setVisibility(View.GONE);
                ibDeleteDate.setVisibility(View.GONE);
            }
        });


        ivCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both dates are parsed with sdf, so orderDate and deliveryDate must match its
                // pattern. On a ParseException only a stack trace is printed, and strDate and
                // strDate1 keep their earlier values.
                try {
                    strDate = sdf.parse(orderDate);
                    if (!deliveryDate.equals(""))
                        strDate1 = sdf.parse(deliveryDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (!deliveryDate.equals("") && !deliveryDate.equals("")) {
                    // A delivery date earlier than the order date is rejected: it is cleared and a
                    // toast is shown. An equal date is accepted.
                    if (strDate.getTime() > strDate1.getTime()) {
                        deliveryDate = "";
                        tvDeliveryDateValue.setText(deliveryDate);
                        tvdd.setText("");
                        llDeliveryDateLayout.setVisibility(View.VISIBLE);
                        Toast.makeText(getActivity(), R.string.delivery_date_msg, Toast.LENGTH_LONG).show();
                    } else {
                        dialog.dismiss();
                    }
                }
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Shows the subtotal, tax and grand total for the sales cart.
     */
    private void showAmountDialog() {

        // Tax is fixed at 0.0, so the grand total equals the subtotal and the tax row reads
        // "0.00".
        Double taxValue = 0.0, grandTotal = 0.0;

        SetGetCurrency activeCurrency = objExtraViewModel.getActiveCurrency();
        final Dialog amountDetailDailog = new Dialog(getActivity());
        amountDetailDailog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        amountDetailDailog.setContentView(R.layout.amount_detail_layout);
        amountDetailDailog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        amountDetailDailog.setCanceledOnTouchOutside(false);
        amountDetailDailog.setCancelable(false);

        ImageView btnCross = amountDetailDailog.findViewById(R.id.cross_dialog);
        TextView tvTaxValue = amountDetailDailog.findViewById(R.id.tax_value);
        TextView tvsubTotal = amountDetailDailog.findViewById(R.id.sub_total_value);
        TextView tvGrandTotalValue = amountDetailDailog.findViewById(R.id.grand_total_amount_value);

        tvTaxValue.setText(activeCurrency.getCurrencySymbol() + " " + "0.00");
        String amount = objShoppingCart.getSalesTotalAmount();
        tvsubTotal.setText(activeCurrency.getCurrencySymbol() + " " + objFragmentHelper.getConvertedPrice(amount));

        try {
            // Grouping commas must be removed before parseDouble. For example, "1,250.50" becomes
            // "1250.50", which parses to 1250.5. If parsing fails, grandTotal stays 0.0.
            if (amount.contains(","))
                amount = amount.replace(",", "");

            grandTotal = taxValue + Double.parseDouble(amount);
        } catch (Exception je) {
            je.printStackTrace();
        }

        tvGrandTotalValue.setText(activeCurrency.getCurrencySymbol() + " " + objFragmentHelper.getConvertedPrice(String.valueOf(grandTotal)));

        btnCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                amountDetailDailog.dismiss();
            }
        });

        amountDetailDailog.show(); // Show dialog
    }

    /**
     * Resets entered quantities, but only when the adapter exists and the cart is not empty. The
     * zero, sales and temp carts are cleared before the adapter rebuilds its quantity array, so
     * the redraw shows no quantities.
     */
    private void reinitQty() {

        int cartCount = objShoppingCart.getCartCount();

        if (adapter != null && cartCount > 0) {
            objShoppingCart.clearZeroShoppingCart();
            objShoppingCart.clearSalesCart();
            objShoppingCart.clearTempShoppingCart();
            adapter.initQtyArray();
            adapter.notifyDataSetChanged();
        } else {
            Log.d("FIO","aa_all_empty_qty= ");
        }


    }

    /**
     * Blanks the rate of every sales cart item and sets its amount to "0", keeping the items
     * themselves. The adapter's rate array is rebuilt afterwards so the list matches the cart.
     */
    private void reinitRate() {

        int cartCount = objShoppingCart.getCartCount();

        if (adapter != null && cartCount > 0) {
            JSONObject cartObj;
            JSONArray productsArray = objShoppingCart.getSalesCartItem();

            if (productsArray.length() > 0) {

                for (int counter = 0; counter < productsArray.length(); counter++) {
                    try {
                        cartObj = productsArray.getJSONObject(counter);
                        cartObj.put("product_rate", "");
                        cartObj.put("product_amount", "0");
                    } catch (Exception je) {
                        Log.d("JSONException", "" + je);
                    }
                }
            }
            adapter.initRateArray();
            adapter.notifyDataSetChanged();
        } else {
            Log.d("FIO","aa_all_empty_rate= ");
        }

    }

    /**
     * Builds a read-only preview dialog from getData() and the selected products. Closing it turns
     * the main FAB back on.
     */
    private void previewData() {

        String shareText = getData();
        ArrayList<SetGetOrderProduct> productList = getSelectedProductList();

        FragmentActivity thisActivity = getActivity();
        final Dialog dialog = new Dialog(thisActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_preview_layout);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        //Variable declaration
        TextView tvStringValue;
        LinearLayout linearLayoutContainer;
        TextView tvProductHeader;
        TextView tvTotalAmount, tvTotalQty, tvTotalWeight, tvOrderComment, tvOrderCommentLabal, tvAmountLabal, tvQtyLabal, tvWeightLabal, tvTotalVolume, tvVolumeLabal;
        View dividerLine, dividerFirstLine;
        LinearLayout rlAmountLayout, rlQtyLayout, rlWeightLayout, rlVolumeLayout;
        RelativeLayout rlCommentLayout;
        Button dialogButton;

        //Casting view in dialog
        tvStringValue = dialog.findViewById(R.id.preview_text_data);

        linearLayoutContainer = dialog.findViewById(R.id.product_listview);

        tvProductHeader = dialog.findViewById(R.id.product_header);

        tvTotalAmount = dialog.findViewById(R.id.total_amount_value);
        tvTotalQty = dialog.findViewById(R.id.total_qty_value);
        tvTotalWeight = dialog.findViewById(R.id.total_weight_value);
        tvTotalVolume = dialog.findViewById(R.id.total_volume_value);
        tvOrderComment = dialog.findViewById(R.id.order_comment_value);
        tvOrderCommentLabal = dialog.findViewById(R.id.text3);
        tvAmountLabal = dialog.findViewById(R.id.text);
        tvQtyLabal = dialog.findViewById(R.id.text1);
        tvWeightLabal = dialog.findViewById(R.id.text2);
        tvVolumeLabal = dialog.findViewById(R.id.text4);
        dividerLine = dialog.findViewById(R.id.horz_line3);
        dividerFirstLine = dialog.findViewById(R.id.line1_divider);

        rlAmountLayout = dialog.findViewById(R.id.amount_layout);
        rlQtyLayout = dialog.findViewById(R.id.Qty_layout);
        rlWeightLayout = dialog.findViewById(R.id.total_weight);
        rlCommentLayout = dialog.findViewById(R.id.order_Comment_layout);
        rlVolumeLayout = dialog.findViewById(R.id.total_volume);

        dialogButton = dialog.findViewById(R.id.btn_close);
        ImageView ivClose = dialog.findViewById(R.id.btnClose_std);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // isMainFabOn must be set before setMainFab() runs so the FAB is restored.
                isMainFabOn = true;
                setMainFab();
            }
        });

        // With no selected products, the product header, first divider and list container are
        // hidden.
        if (productList.size() == 0) {
            tvProductHeader.setVisibility(View.GONE);
            dividerFirstLine.setVisibility(View.GONE);
            linearLayoutContainer.setVisibility(View.GONE);
        } else {
            tvProductHeader.setVisibility(View.VISIBLE);
            linearLayoutContainer.setVisibility(View.VISIBLE);
            dividerFirstLine.setVisibility(View.VISIBLE);

            ProductDialogAdapter productDialogAdapter = new ProductDialogAdapter(getActivity(), R.layout.dialog_adapter_product, productList, false, currencySymbol);
            final int adapterCount = productDialogAdapter.getCount();
            // Rows are created through the adapter and added to a LinearLayout one by one. A null
            // convertView means no view is reused, and every row is built at once.
            for (int i = 0; i < adapterCount; i++) {
                View item = productDialogAdapter.getView(i, null, linearLayoutContainer);
                linearLayoutContainer.addView(item);
            }
        }
        //---------- Getting data-----------------------
        tvStringValue.setText(shareText);
        setOrderComment(tvOrderComment, tvOrderCommentLabal, rlCommentLayout, dividerLine);
        setTotalQty(tvTotalQty, tvQtyLabal, rlQtyLayout, dividerFirstLine);
        setTotalWeight(tvTotalWeight, tvWeightLabal, rlWeightLayout, dividerFirstLine);
        setTotalVolume(tvTotalVolume, tvVolumeLabal, rlVolumeLayout, dividerFirstLine);
        setTotalAmountinPreview(tvTotalAmount, tvAmountLabal, rlAmountLayout, dividerFirstLine);

        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                isMainFabOn = true;
                setMainFab();
            }
        });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /************************************************************************
     * Get All Data for Share in a string
     ************************************************************************/
    private String getData() {

        String shareText = "";
        String firmName;


        // Read once for the emptiness checks below. getFirmData reads the firm detail again
        // through its own view model.
        firmName = objExtraViewModel.getFirmDetail().getFirmName();
        Log.d("aa_orderId_series", "aa_orderId_No" + orderIdSeries + orderIdNo);

        // The selected spinner row is not always a SetGetPartyName, for example the hint row. An
        // empty SetGetPartyName stands in so the name check below runs on an object rather than on
        // null.
        if (nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition()) instanceof SetGetPartyName)
            setGetPartyName = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
        else {
            setGetPartyName = new SetGetPartyName();
        }
        Log.d("FSO", "aa_sharetext " + shareText);
        // A customer counts as chosen only when the name is non-null and differs from the spinner
        // hint text. Otherwise the customer line and the customer address are left out of the
        // share text.
        if (setGetPartyName.getPartyName() != null
                && !setGetPartyName.getPartyName().equals(getActivity().getString(R.string.hint_customer_spinner))) {
            Log.d("FSO", "aa_orderIdSeries " + orderIdSeries);
            Log.d("FSO", "aa_orderId " + orderIdNo);
            if (orderIdNo != null) {
                if (configurationData.getFirmNameVisible()) {
                    // firmName is dereferenced here, so getFirmName() must not return null
                    // whenever the firm name flag is on.
                    if (!firmName.equals("")) {
                        if (configurationData.getSalesOrderIdVisible()) {
                            if (!deliveryDate.equals("")) {
                                // shareText is still empty here, so getFirmData returns the firm
                                // block alone. The extra "\n" leaves a blank gap before the order
                                // lines.
                                shareText = getFirmData(shareText) + "\n";
                                shareText += getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo + "\n"
                                        + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n"
                                        + getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate + "\n"
                                        + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
                            } else {
                                shareText = getFirmData(shareText) + "\n";
                                shareText += getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo + "\n"
                                        + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n"
                                        + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
                            }
                        } else {
                            if (!deliveryDate.equals("")) {
                                shareText = getFirmData(shareText) + "\n";
                                shareText += getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n"
                                        + getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate + "\n"
                                        + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
                            } else {
                                shareText = getFirmData(shareText) + "\n";
                                shareText += getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n"
                                        + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
                            }

                        }
                    } else {
                        if (configurationData.getSalesOrderIdVisible()) {
                            if (!deliveryDate.equals("")) {
                                // No firm block precedes these lines, so the leading "\n" puts a
                                // blank line before the id line.
                                shareText += "\n" + getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo + "\n"
                                        + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n"
                                        + getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate + "\n"
                                        + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
                            } else {
                                shareText += "\n" + getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo + "\n"
                                        + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n"
                                        + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
                            }
                        } else {
                            if (!deliveryDate.equals("")) {
                                shareText += "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n"
                                        + getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate + "\n"
                                        + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
                            } else {
                                shareText += "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n"
                                        + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
                            }
                        }
                    }
                } else {
                    if (configurationData.getSalesOrderIdVisible()) {
                        if (!deliveryDate.equals("")) {
                            shareText += getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo + "\n"
                                    + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n"
                                    + getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate + "\n"
                                    + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
                        } else {
                            shareText += getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo + "\n"
                                    + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n"
                                    + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
                        }
                    } else {
                        if (!deliveryDate.equals("")) {
                            shareText += "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n"
                                    + getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate + "\n"
                                    + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
                        } else {
                            shareText += "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n"
                                    + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
                        }
                    }
                }

                // The customer's address is appended only on this path, where a real customer is
                // selected.
                shareText = setAddressForShare(shareText, setGetPartyName);

            } else {
                if (configurationData.getFirmNameVisible()) {
                    if (!firmName.equals("")) {
                        if (configurationData.getSalesOrderIdVisible()) {
                            if (!deliveryDate.equals("")) {
                                shareText = getFirmData(shareText) + "\n";
                                shareText += getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo + "\n"
                                        + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n"
                                        + getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate + "\n"
                                        + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();

                            } else {
                                shareText = getFirmData(shareText) + "\n";
                                shareText += getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo + "\n";
                                shareText += getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n"
                                        + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
                            }
                        } else {
                            if (!deliveryDate.equals("")) {
                                shareText = getFirmData(shareText) + "\n";
                                shareText += getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n"
                                        + getActivity().getString(R.string.delivery_date_collon) + deliveryDate + "\n"
                                        + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
                            } else {
                                shareText = getFirmData(shareText) + "\n";
                                shareText += getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n"
                                        + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName() + "\n";
                            }
                        }
                    } else {
                        if (configurationData.getSalesOrderIdVisible()) {
                            if (!deliveryDate.equals("")) {
                                shareText += getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo + "\n"
                                        + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n"
                                        + getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate + "\n"
                                        + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
                            } else {
                                shareText += getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo + "\n"
                                        + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n"
                                        + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
                            }
                        } else {
                            if (!FragmentStandardOrder.deliveryDate.equals("")) {
                                // This branch builds the firm block itself, ending the customer
                                // line with "\n" before the address is appended.
                                shareText = getFirmData(shareText) + "\n"
                                        + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n"
                                        + getActivity().getString(R.string.delivery_date_collon) + " " + FragmentStandardOrder.deliveryDate + "\n"
                                        + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName() + "\n";
                            } else {
                                shareText = getFirmData(shareText) + "\n"
                                        + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n"
                                        + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName() + "\n";
                            }
                        }
                    }
                }

                shareText = setAddressForShare(shareText, setGetPartyName);

            }

        } else {
            // With no customer chosen, the text carries only firm, order id, order date and
            // delivery date lines. There is no customer line and no address.
            if (orderIdNo != null) {

                if (configurationData.getFirmNameVisible()) {
                    if (!firmName.equals("")) {
                        shareText = getFirmData(shareText);
                    }
                }

                // Without a series prefix the id prints as the bare number. With series "SO" and
                // number 12 the line reads "#SO12"; with an empty series it reads "#12".
                if (orderIdSeries != null && !orderIdSeries.equals("")) {
                    if (configurationData.getSalesOrderIdVisible()) {
                        shareText += getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo + "\n"
                                + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n";
                    } else {
                        shareText += getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n";

                    }
                } else {
                    if (configurationData.getSalesOrderIdVisible()) {
                        shareText += getActivity().getString(R.string.purchase_id) + "#" + orderIdNo + "\n"
                                + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n";
                    } else {
                        shareText += getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n";
                    }
                }

                // The delivery date line comes last and is added only when a date has been set.
                if (!deliveryDate.equals("")) {
                    shareText += getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate + "\n";
                }

            } else {

                if (configurationData.getFirmNameVisible()) {
                    if (!firmName.equals("")) {
                        if (configurationData.getSalesOrderIdVisible()) {
                            shareText = getFirmData(shareText) + "\n";
                            shareText += getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo + "\n"
                                    + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate);
                        } else {
                            shareText = getFirmData(shareText) + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate);
                        }

                    } else {
                        if (configurationData.getSalesOrderIdVisible()) {
                            shareText += getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo + "\n";
                            shareText += getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate);
                        } else {
                            shareText += getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n";
                        }
                    }

                }
                if (!deliveryDate.equals(""))
                    shareText += getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate + "\n";
            }


        }

        return shareText;
    }

    /**
     * Appends the firm's details to shareText and returns the result. The input comes back
     * unchanged when the firm name flag is off. Each field is skipped when null or empty.
     */
    private String getFirmData(String shareText) {
        String firmName;
        String ptgst;
        String firmContactNo;
        String ptAddress;
        if (configurationData.getFirmNameVisible()) {
            ExtraViewModel objExtraViewModel = new ExtraViewModel(getActivity());
            if (objExtraViewModel.getFirmDetail().getFirmName() != null && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {
                firmName = objExtraViewModel.getFirmDetail().getFirmName();
                shareText += getActivity().getString(R.string.firm_name_share_text) + " " + firmName + "\n";
            }
            if (objExtraViewModel.getFirmDetail().getGstNo() != null && !objExtraViewModel.getFirmDetail().getGstNo().equals("")) {
                ptgst = objExtraViewModel.getFirmDetail().getGstNo();
                // The label of the tax line comes from the firm's tax type rather than a string
                // resource.
                shareText += objExtraViewModel.getFirmDetail().getTaxType() + " : " + ptgst + "\n";
            }

            if (objExtraViewModel.getFirmDetail().getFirmContactNo() != null && !objExtraViewModel.getFirmDetail().getFirmContactNo().equals("")) {
                firmContactNo = objExtraViewModel.getFirmDetail().getFirmContactNo();
                shareText += getActivity().getString(R.string.contact_no) + " " + firmContactNo + "\n";
            }
            if (objExtraViewModel.getFirmDetail().getFirmEmail() != null && !objExtraViewModel.getFirmDetail().getFirmEmail().equals("")) {
                String email = objExtraViewModel.getFirmDetail().getFirmEmail();
                shareText += getActivity().getString(R.string.firm_email) + " " + email + "\n";
            }
            if (objExtraViewModel.getFirmDetail().getFirmAddress() != null && !objExtraViewModel.getFirmDetail().getFirmAddress().equals("")) {
                ptAddress = objExtraViewModel.getFirmDetail().getFirmAddress();
                // Address parts are joined with ", " and only the country ends the line with "\n".
                // If the country is empty the block ends in ", ", for example "A, B, ", and the
                // caller's "\n" closes the line.
                shareText += getActivity().getString(R.string.firm_address) + " " + ptAddress + ", ";
            }
            if (objExtraViewModel.getFirmDetail().getFirmCity() != null && !objExtraViewModel.getFirmDetail().getFirmCity().equals("")) {
                ptAddress = objExtraViewModel.getFirmDetail().getFirmCity();
                shareText += ptAddress + ", ";
            }
            if (objExtraViewModel.getFirmDetail().getFirmZipCode() != null && !objExtraViewModel.getFirmDetail().getFirmZipCode().equals("")) {
                ptAddress = objExtraViewModel.getFirmDetail().getFirmZipCode();
                shareText += ptAddress + ", ";
            }

            if (objExtraViewModel.getFirmDetail().getFirmState() != null && !objExtraViewModel.getFirmDetail().getFirmState().equals("")) {
                ptAddress = objExtraViewModel.getFirmDetail().getFirmState();
                shareText += ptAddress + ", ";
            }
            if (objExtraViewModel.getFirmDetail().getFirmCountry() != null && !objExtraViewModel.getFirmDetail().getFirmCountry().equals("")) {
                ptAddress = objExtraViewModel.getFirmDetail().getFirmCountry();
                shareText += ptAddress + "\n";
            }
        }
        return shareText;
    }

    /**
     * Shows the total amount row as currencySymbol, a space and the converted price. The row is
     * shown only when the amount flag is on and the cart amount is non-zero.
     */
    private void setTotalAmountinPreview(final TextView tvTotalAmount, TextView tvAmountLabal, LinearLayout rlAmountLayout, View dividerLine) {
        String amount;
        if (configurationData.getTotalAmountVisible()) {
            amount = objShoppingCart.getSalesTotalAmount();
            // The zero test is a plain string comparison, so only the exact text "0" hides the
            // row. A value such as "0.00" is still shown.
            if (amount != null && !amount.equals("") && !amount.equals("0")) {
                tvTotalAmount.setVisibility(View.VISIBLE);
                tvTotalAmount.setText(currencySymbol + " " + objFragmentHelper.getConvertedPrice(amount));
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

        // This runs after the branch above and overrides the divider set there. The divider stays
        // visible whenever any of the four totals flags is on, even if the amount row itself was
        // hidden for a zero or empty amount.
        if (!configurationData.getTotalQtyVisible() && !configurationData.getTotalWeightVisible() && !configurationData.getVolumeVisible() && !configurationData.getTotalAmountVisible()) {
            dividerLine.setVisibility(View.GONE);
        } else {
            dividerLine.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Shows the cart's total weight as the raw string followed by " Kg". The string is not
     * converted or formatted.
     */
    private void setTotalWeight(final TextView tvtotalWeight, TextView tvTotalWeightLabel, LinearLayout rlWeightLayout, View dividerLine) {
        String weight;

        if (configurationData.getTotalWeightVisible()) {
            weight = objShoppingCart.getSalesTotalWeight();

            // There is no else here. When the flag is on but the weight is null, empty or "0",
            // these views keep whatever visibility they had before this call.
            if (weight != null && !weight.equals("") && !weight.equals("0")) {
                tvtotalWeight.setVisibility(View.VISIBLE);
                tvtotalWeight.setText(weight + " Kg");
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

        // Same rule as for the amount row: the divider's final state depends only on the four
        // totals flags. It must stay after the branch above.
        if (!configurationData.getTotalQtyVisible() && !configurationData.getTotalWeightVisible() && !configurationData.getVolumeVisible() && !configurationData.getTotalAmountVisible()) {
            dividerLine.setVisibility(View.GONE);
        } else {
            dividerLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the cart's total volume as the raw string followed by " Ltr".
     */
    private void setTotalVolume(final TextView tvtotalVolume, TextView tvTotalVolumeLabel, LinearLayout rlVolumeLayout, View dividerLine) {
        String volume;

        if (configurationData.getVolumeVisible()) {
            volume = objShoppingCart.getSalesTotalVolume();
            // As with weight, a null, empty or "0" volume with the flag on leaves the views
            // untouched rather than hiding them.
            if (volume != null && !volume.equals("") && !volume.equals("0")) {
                tvtotalVolume.setVisibility(View.VISIBLE);
                tvtotalVolume.setText(volume + " Ltr");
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

        // The divider again follows the four totals flags, whatever the volume branch set.
        if (!configurationData.getTotalQtyVisible() && !configurationData.getTotalWeightVisible() && !configurationData.getVolumeVisible() && !configurationData.getTotalAmountVisible()) {
            dividerLine.setVisibility(View.GONE);
        } else {
            dividerLine.setVisibility(View.VISIBLE);
        }
    }


    /**
     * If the quantity total is enabled but empty, these views keep their previous visibility.
     * Commas are stripped, so "1,250" shows as "1250".
     */
    private void setTotalQty(TextView tvTotalQty, TextView tvTotalQtyLabal, LinearLayout rlQtyLayout, View dividerLine) {
        if(configurationData.getTotalQtyVisible()) {
            String totalQty = objShoppingCart.getSalesTotalQty();
            if (totalQty == null || totalQty.equals("")) {
            } else {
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
        // This overrides the divider setting above. The divider shows if any one of the four
        // totals is enabled, even when the quantity total is hidden.
        if(!configurationData.getTotalQtyVisible() && !configurationData.getTotalWeightVisible() && !configurationData.getVolumeVisible() && !configurationData.getTotalAmountVisible()) {
            dividerLine.setVisibility(View.GONE);
        } else {
            dividerLine.setVisibility(View.VISIBLE);
        }
    }



    private void setOrderComment(TextView orderComment, TextView tvOrderComment, RelativeLayout rlCommentLayout, View dividerLine) {

        if(!etOrderOfComment.getText().toString().equals("")) {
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
     * An empty rate gives rate "0" and amount "0". Otherwise both are formatted to two decimals,
     * for example "12.5" becomes "12.50". Any exception, such as a missing key or an unparsable
     * number, drops only that item.
     */
    private ArrayList<SetGetOrderProduct> getSelectedProductList() {
        ArrayList<SetGetOrderProduct> productList = new ArrayList<>();
        JSONArray productsArray = objShoppingCart.getSalesCartItem();
        if (productsArray.length() > 0) {
            for (int counter = 0; counter < productsArray.length(); counter++) {
                try {
                    JSONObject cartObj = productsArray.getJSONObject(counter);
                    final SetGetOrderProduct setGetOrderProduct = new SetGetOrderProduct();
                    String productName = cartObj.getString("product_ShortName");
                    String productQty = cartObj.getString("product_qty");
                    setGetOrderProduct.setShortName(productName);
                    setGetOrderProduct.setQty(productQty);
                    setGetOrderProduct.setUnitOfMeasurement(cartObj.getString("unit_of_measurement"));
                    setGetOrderProduct.setCode(cartObj.getString("product_code"));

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

                    productList.add(setGetOrderProduct);
                } catch (Exception je) {
                    Log.d("aa_JSONException", "" + je);
                }
            }
        }
        return productList;
    }

    /**
     * Returns false at the first item whose rate is empty or zero. An empty cart, or a
     * JSONException while reading, leaves the result true.
     */
    private Boolean isProductsValidate() {
        Boolean isProductRateExist = true;
        JSONArray cartArray = objShoppingCart.getSalesCartItem();
        try {
            if (cartArray.length() > 0) {
                for (int count = 0; count < cartArray.length(); count++) {
                    final JSONObject cartObj = cartArray.getJSONObject(count);
                    // A rate stored as an empty string fails validation here. A rate stored as a
                    // number is converted with String.valueOf and then checked for zero.
                    if (cartObj.get("product_rate").equals("")) {
                        isProductRateExist = false;
                        return isProductRateExist;
                    } else {
                        String rate = String.valueOf(cartObj.get("product_rate"));
                        Log.d("", "rate: " + rate);
                        Double dProductPrice = Double.valueOf(rate.trim());
                        if (dProductPrice == 0) {
                            isProductRateExist = false;
                            return isProductRateExist;
                        }
                    }
                }
                // Every product in the cart has a non-zero rate
                return isProductRateExist;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return isProductRateExist;
    }


    /**
     * Saving happens only after confirmation, and only when the cart has items and a real customer
     * is selected.
     */
    private void shareData(String key) {
        String confirmMsg = getActivity().getString(R.string.Confirmation_msg);
        // The update wording is used only when an existing order is being edited.
        if (isUpdate.equals("update")) {
            if (!isNewOrder) {
                confirmMsg = getActivity().getString(R.string.Confirmation_order_update);
            }
        }
        CustomerSearchableSpinner nameSpinner = this.nameSpinner;
        SetGetPartyName setGetPartyName = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());

        if (objShoppingCart.getCartCount() > 0) {
            // The hint entry counts as no customer, so it and a null name both stop the save.
            if (setGetPartyName.getPartyName() != null && !(setGetPartyName.getPartyName().equals(getActivity().getString(R.string.hint_customer_spinner)))) {
                AlertDialog myQuittingDialogBox = new AlertDialog.Builder(getActivity())
                        .setTitle(getActivity().getString(R.string.Confirmation))
                        .setMessage(confirmMsg)
                        .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                sharingProduct(key);
                                saveOpenPdfSnackBar();
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create();
                // The dialog cannot be dismissed by the back button or an outside touch, so only
                // Yes or No closes it.
                myQuittingDialogBox.setCancelable(false);
                myQuittingDialogBox.setCanceledOnTouchOutside(false);
                myQuittingDialogBox.show();
            } else {
                Toast.makeText(getActivity(), getActivity().getString(R.string.please_select_customer_toast), Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(getActivity(), getActivity().getString(R.string.please_add_product), Toast.LENGTH_LONG).show();
        }
    }

    private void saveOpenPdfSnackBar() {
        // The message stays until it is dismissed or its View action is tapped.
        Snackbar snackbar = Snackbar.make(coordinatorLayout, fileNamePdf + " is Saved", Snackbar.LENGTH_INDEFINITE).setAction("View", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        File fileSubDirectory = getContext().getExternalFilesDir("Sales Assist/SalesOrderPdf");
                        File subDir = new File(String.valueOf(fileSubDirectory));
                        File file = new File(subDir, fileNamePdf);
                        // The authority must match the FileProvider declared by the app. The file
                        // is looked up in the same external-files subfolder the PDF is saved to.
                        Uri uri = FileProvider.getUriForFile(MainActivity.instance, "com.elveren.sales_assistant", file);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        // A MIME type is set only for names containing ".pdf".
                        if (fileNamePdf.toString().contains(".pdf")) {
                            // PDF file
                            intent.setDataAndType(uri, "application/pdf");
                        }
                        // This grant lets the viewing app read the content URI. Without it, the
                        // viewer cannot open the file.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(getActivity(), getString(R.string.noApplicationFound), Toast.LENGTH_LONG).show();
                        }
                    }
                });
        snackbar.getView().setBackgroundColor(Color.BLACK);
        snackbar.show();
    }


    /**
     * Builds the plain-text order summary, then saves or updates the order with the share intent
     * attached.
     */
    private void sharingProduct(String key) {
        String shareText = "";
        String firmName = objExtraViewModel.getFirmDetail().getFirmName();
        CustomerSearchableSpinner nameSpinner = this.nameSpinner;
        // This assignment stores the chosen customer in the field, and createOrder reads that
        // field, so it must run before any save path.
        setGetPartyName = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
        // The order id line appears only when it is configured to show. The firm block goes before
        // it only when firm name display is enabled and the name is not empty.
        if (configurationData.getSalesOrderIdVisible()) {
            if (configurationData.getFirmNameVisible()) {
                if (!firmName.equals("")) {
                    shareText = getFirmData(shareText) + "\n";
                    shareText = shareText + "\n" + getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo + "\n";
                } else {
                    shareText = shareText + "\n" + getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo + "\n";
                }
            } else {
                shareText = shareText + "\n" + getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo + "\n";
            }
        } else {
            if (configurationData.getFirmNameVisible()) {
                if (!firmName.equals("")) {
                    shareText = getFirmData(shareText) + "\n";
                }
            }
        }

        if (!deliveryDate.equals("")) {
            shareText = shareText + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n" + getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate + " \n" + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
        } else {
            shareText = shareText + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n" + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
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
                    // The unit stays an empty string unless units of measurement are configured to
                    // show, which leaves a double space in the line.
                    if (configurationData.getUOMVisible()) {
                        productUnit = cartObj.getString("unit_of_measurement");
                    }
                    // An item without a rate is shown as "name - qty unit - ". With a rate it
                    // becomes, for example, "Rice - 2 kg - @40.00=Rs 80". The rate is given two
                    // decimals, but the amount is used as stored.
                    if (cartObj.getString("product_rate").equals("")) {
                        shareText = shareText + "\n" + productName + " - " + productQty + " " + productUnit
                                + " - ";
                    } else {
                        String productPrice = cartObj.getString("product_rate");
                        String productAmount = cartObj.getString("product_amount");
                        Double price = Double.parseDouble(productPrice);
                        DecimalFormat decimalFormat = new DecimalFormat("0.00");
                        String finalPrice = decimalFormat.format(price);
                        if (configurationData.getRowAmountVisible()) {
                            shareText = shareText + "\n" + productName + " - " + productQty + " " + productUnit
                                    + " - @" + finalPrice + "=" + currencySymbol + " " + productAmount + "\n";
                        } else {
                            shareText = shareText + "\n" + productName + " - " + productQty + " " + productUnit
                                    + " - @" + finalPrice + "\n";
                        }
                    }
                } catch (Exception je) {
                    Log.d("aa_JSONException", "" + je);
                }
            }
        }
        if(configurationData.getTotalAmountVisible()) {
            String totalAmount = objShoppingCart.getSalesTotalAmount();
            // The amount, weight and volume totals are left out when they are "0". The quantity
            // total is left out only when it is empty.
            if (totalAmount == null || totalAmount.equals("") || totalAmount.equals("0")) {
            } else {
                shareText = shareText + "\n" + getActivity().getString(R.string.total_amount);
                shareText = shareText + currencySymbol + " " + objFragmentHelper.getConvertedPrice(totalAmount);
            }
        }

        if(configurationData.getTotalQtyVisible()) {
            String totalQty = objShoppingCart.getSalesTotalQty();
            if (totalQty == null || totalQty.equals("")) {

            } else {
                shareText = shareText + "\n" + getActivity().getString(R.string.total_qty);
                shareText = shareText + " " + totalQty;
            }
        }

        if(configurationData.getTotalWeightVisible()) {
            String totalWeight = objShoppingCart.getSalesTotalWeight();
            if (totalWeight == null || totalWeight.equals("") || totalWeight.equals("0")) {
            } else {
                shareText = shareText + "\n" + getActivity().getString(R.string.total_weight) + " " + totalWeight + "Kg";
            }
        } else {
            Log.d("aa_TotalWeight", "" + configurationData.getTotalWeightVisible());
        }


        if(configurationData.getVolumeVisible()) {
            String totalVolume = objShoppingCart.getSalesTotalVolume();
            if (totalVolume == null || totalVolume.equals("") || totalVolume.equals("0")) {
            } else {
                shareText = shareText + "\n" + getActivity().getString(R.string.total_volume) + " " + totalVolume + "Ltr";
            }
        }


        if (!etOrderOfComment.getText().toString().equals("")) {
            String comment = etOrderOfComment.getText().toString().trim();
            shareText = shareText + "\n" + getActivity().getString(R.string.comment);
            shareText = shareText + " " + comment;
        }

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareText);

        // Only an existing order that is not a draft is updated in place. New orders, and drafts
        // being completed, are inserted as new orders.
        if (isUpdate.equals("update")) {
            if (!isNewOrder) {
                if (isDraft) {
                    addOrderTodb(sharingIntent, key);
                } else {
                    updateOrder(sharingIntent, key);
                }
            } else {
                addOrderTodb(sharingIntent, key);
            }
        } else {
            addOrderTodb(sharingIntent, key);
        }
    }


    private void addOrderTodb(Intent openInChooser, String key) {
        if (configurationData.getManageInventory()) {
            // A shortage blocks the order only when pre-orders are not allowed. Without inventory
            // management, no stock check is made at all.
            Boolean isAvailable = checkStockData(true);
            if (isAvailable) {
                createOrder(openInChooser, key);
            } else {
                if (configurationData.getAllowPreOrder()) {
                    createOrder(openInChooser, key);
                } else {
                    Toast.makeText(getActivity(), getString(R.string.order_valid_toast), Toast.LENGTH_LONG).show();
                }
            }
        } else {
            createOrder(openInChooser, key);
        }
    }


    private void createOrder(Intent openInChooser, String key) {
        Order order = getNewSetGetOrder();
        // The order header is written first, and -1 means it failed. In that case no items, stock
        // or commission rows are written.
        if (this.objOrderViewModel.addOrder(order) != -1) {
            // The item, commission, stock and movement lists are all built from the cart before
            // clearZeroShoppingCart runs, so they still include any entries that call removes.
            ArrayList<OrderItem> orderItemList = getOrderItemList(orderIdSeries, orderIdNo, false);
            ArrayList<SetGetCommission> commissionArrayList = getCommissionList(orderIdSeries, orderIdNo);
            String errorMessage;
            // Stock is deducted only when inventory is managed and deduction on order creation is
            // enabled. Otherwise both stock lists are passed as null.
            if (configurationData.getManageInventory() && configurationData.getStockDeductOnOrderCreate()) {
                ArrayList<Stock> updatedStockList = getUpdatedStockList(false);
                ArrayList<StockMovement> stockMovementList = getMovementList(false);
                objShoppingCart.clearZeroShoppingCart();
                errorMessage = this.objOrderViewModel.createOrder(orderItemList, setGetPartyName, orderIdSeries, orderIdNo, commissionArrayList, updatedStockList, stockMovementList, null, null, null);
            } else {
                objShoppingCart.clearZeroShoppingCart();
                errorMessage = this.objOrderViewModel.createOrder(orderItemList, setGetPartyName, orderIdSeries, orderIdNo, commissionArrayList, null, null, null, null, null);

            }
            if (errorMessage.equals("")) {
                if (key.equals("connect_print")) {
                    if (mBluetoothAdapter == null) {
                        Toast.makeText(getActivity(), getActivity().getString(R.string.no_bluetooth_ava), Toast.LENGTH_LONG).show();
                    } else if (mmOutputStream != null && mmInputStream != null) {
                        printBill();
                    } else {
                        Toast.makeText(getActivity(), getActivity().getString(R.string.print_device), Toast.LENGTH_LONG).show();
                    }
                }
                if (key.equals("share_text")) {
                    shareMessage();
                }
                if (key.equals("save_share")) {
                    fileNamePdf = saveSharePdf();
                }
                if (key.equals("open_pdf")) {
                    fileNamePdf = saveOpenPdf();
                    saveOpenPdfSnackBar();
                }

                if (key.equals("share_excel")) {
                    fileNameExcel = saveShareExcel();
                }

                if (key.equals("saveOpen_excel")) {
                    fileNameExcel = saveOpenExcel();
                    saveOpenExcelSnackBar();
                }
                // The cart is cleared only after the chosen output has been produced, because
                // printing, sharing and file export all read the cart.
                objShoppingCart.clearSalesCart();
                objShoppingCart.clearTempShoppingCart();
                if(isDraft) {
                    OrderViewModel objOrderViewModel = new OrderViewModel(getActivity());
                    // The draft is found through the "draft_order_id_no" argument, so a fragment
                    // opened from a draft must be given it.
                    objOrderViewModel.delete(getArguments().getInt("draft_order_id_no"));
                    objOrderViewModel.deleteDraftItem(getArguments().getInt("draft_order_id_no"));
                }
                resetPage();
                removeSharedPreferenceData();
                Analytics.getInstance().trackEvent("Sales Order", "Save", "Inventory Order Form", 1L);
                Log.d("FIO", "aa_Track_save ");
                Toast.makeText(getActivity(), getActivity().getString(R.string.order_saved), Toast.LENGTH_SHORT).show();

                // "save" goes to the order list. Every other key reloads a blank order form.
                if (key.equals("save")) {
                    resetPage();
                    objFragmentHelper.navigateView("Sales Order List", null);
                } else {
                    removeSharedPreferenceData();
                    objFragmentHelper.navigateView("Inventory Order Form", null);
                }
            } else {
                // If writing the items fails, the header inserted above is deleted, so no header
                // is left without items.
                this.objOrderViewModel.deleteOrder(orderIdNo);
                Toast.makeText(getActivity(), getActivity().getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(getActivity(), getActivity().getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
        }
        // This runs on every path, including both failure branches.
        addOrderSeries(order);
    }


    /**
     * The label is merged across columns 0-1 and the comment across columns 2-8, on row
     * totalCounter. That same index is returned, so the caller must move past it. Unlike the
     * shared text, the comment is written here untrimmed.
     */
    private int setComment(HSSFSheet spreadsheet, HSSFCellStyle styleborder, HSSFCellStyle style6, HSSFCellStyle stylborder, int totalCounter) {

        int commentCounter = totalCounter;
        HSSFRow row = spreadsheet.createRow(commentCounter);
        HSSFCell cell = row.createCell(0);
        cell.setCellStyle(style6);
        cell.setCellValue(getString(R.string.comment));
        cell = row.createCell(2);
        cell.setCellStyle(styleborder);
        cell.setCellValue(etOrderOfComment.getText().toString());
        borderCell(styleborder, row);
        spreadsheet.addMergedRegion(new CellRangeAddress(commentCounter, commentCounter, 0, 1));
        spreadsheet.addMergedRegion(new CellRangeAddress(commentCounter, commentCounter, 2, 8));

        return commentCounter;
    }

    /**
     * Builds the order workbook in the app's external files folder and offers it through a share
     * chooser. Returns the file name even after an IOException, when the file may be missing or
     * partial.
     */
    private String saveShareExcel() {
        String filename="";
        try {

            File fileSubDirectory = getContext().getExternalFilesDir("Sales Assist/SalesOrderExcel");
            File subDir = new File(String.valueOf(fileSubDirectory));
            String dateTime = new FragmentHelper(MainActivity.instance).getDateForFile();
            filename = "SalesOrder" + dateTime + "#" + orderIdSeries + orderIdNo + ".xls";
            File saveFile = new File(subDir, filename);
            saveFile.setReadable(true);
            saveFile.setExecutable(true);
            saveFile.setWritable(true);
            int num=1;
            // Tries "(1)", "(2)", ... until a name is free. Retry names also carry a space after
            // "SalesOrder", e.g. "SalesOrder <date>#A12(1).xls" for series "A" and number 12.
            while (saveFile.exists()) {
                filename = "SalesOrder " + dateTime + "#" + orderIdSeries + orderIdNo + "(" + num + ").xls";
                saveFile = new File(subDir, filename);
                ++num;
            }
            FileWriter fileWriter = new FileWriter(saveFile);
            MediaScannerConnection.scanFile(MainActivity.instance, new String[] { saveFile.toString() }, null, null);
            BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
            FileOutputStream outputStream = new FileOutputStream(saveFile);
            createExcelTables(filename, outputStream);
            // getUriForFile requires this authority to match the FileProvider declared for the
            // app, and the file must lie under a path that provider exposes. Otherwise it throws
            // IllegalArgumentException, which the IOException handler below does not catch.
            Uri uri = FileProvider.getUriForFile(MainActivity.instance, "com.elveren.sales_assistant", saveFile);
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType(getString(R.string.application_excel));
            sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(sharingIntent, getString(R.string.shareExcelusing_excel)));
        }
        catch (IOException e) {
            Log.d("file is created", e + "");
            e.printStackTrace();
        }
        return filename;
    }

    /**
     * Writes the section header row and the party-name row under it. Returns the index of the
     * party-name row.
     */
    private int setLable(HSSFSheet spreadsheet, HSSFCellStyle style3, HSSFCellStyle styleborder, int firmNameCounterValue) {
        int count = firmNameCounterValue;
        count = setCustomerDetail(spreadsheet, style3, styleborder, count);
        count = setValueAtRow5(spreadsheet, styleborder, count);
        return count;
    }

    private int setCustomerDetail(HSSFSheet spreadsheet, HSSFCellStyle style3, HSSFCellStyle styleborder, int firmNameCounterValue) {
        //Counter value to set the row value
        int count = firmNameCounterValue;
        // Skips one blank row: a firm block ending at row 1 puts this header at row 3.
        count = count + 2;
        //Created a new row
        HSSFRow row4 = spreadsheet.createRow(count);
        row4.setHeight((short) 400);
        //Created a new cell or column
        HSSFCell cell = row4.createCell(0);
        //Set value of row4col1
        cell.setCellValue(getString(R.string.customerDetails_table_pdf));
        //Set style
        cell.setCellStyle(style3);
        // Cells inside a merged region take their border from their own style. Each covered cell
        // is therefore created with styleborder so the frame is drawn in full.
        HSSFCell cell1 = row4.createCell(1);
        cell1.setCellStyle(styleborder);
        HSSFCell cell2 = row4.createCell(2);
        cell2.setCellStyle(styleborder);
        cell = row4.createCell(3);
        cell.setCellValue(getString(R.string.billingDetails_table_pdf));
        cell.setCellStyle(style3);
        HSSFCell cell3 = row4.createCell(4);
        cell3.setCellStyle(styleborder);
        HSSFCell cell4 = row4.createCell(5);
        cell4.setCellStyle(styleborder);
        cell = row4.createCell(6);
        //Set row4 col7 value
        cell.setCellValue(getString(R.string.shippingDetails_table_pdf));
        //Set style
        cell.setCellStyle(style3);
        HSSFCell cell5 = row4.createCell(7);
        cell5.setCellStyle(styleborder);
        HSSFCell cell6 = row4.createCell(8);
        cell6.setCellStyle(styleborder);
        // Customer, billing and shipping each take three columns: 0-2, 3-5 and 6-8.
        CellRangeAddress merge = new CellRangeAddress(count, count, 0, 2);
        CellRangeAddress merge1 = new CellRangeAddress(count, count, 3, 5);
        CellRangeAddress merge2 = new CellRangeAddress(count, count, 6, 8);
        mergeRegion(spreadsheet, merge, merge1, merge2);
        return count;
    }

    /**
     * Writes the same party name into all three blocks, on the row right after the header.
     */
    private int setValueAtRow5(HSSFSheet spreadsheet, HSSFCellStyle styleborder, int firmNameCounterValue) {
        int count = firmNameCounterValue + 1;
        HSSFRow row5 = spreadsheet.createRow(count);
        HSSFCell cell = row5.createCell(0);
        cell.setCellValue(setGetPartyName.getPartyName());
        cell.setCellStyle(styleborder);
        HSSFCell cell1 = row5.createCell(1);
        cell1.setCellStyle(styleborder);
        HSSFCell cell2 = row5.createCell(2);
        cell2.setCellStyle(styleborder);
        cell = row5.createCell(3);
        cell.setCellValue(setGetPartyName.getPartyName());
        cell.setCellStyle(styleborder);
        HSSFCell cell3 = row5.createCell(4);
        cell3.setCellStyle(styleborder);
        HSSFCell cell4 = row5.createCell(5);
        cell4.setCellStyle(styleborder);
        cell = row5.createCell(6);
        cell.setCellValue(setGetPartyName.getPartyName());
        cell.setCellStyle(styleborder);
        HSSFCell cell5 = row5.createCell(7);
        cell5.setCellStyle(styleborder);
        HSSFCell cell6 = row5.createCell(8);
        cell6.setCellStyle(styleborder);
        CellRangeAddress merge1 = new CellRangeAddress(count, count, 0, 2);
        CellRangeAddress merge2 = new CellRangeAddress(count, count, 3, 5);
        CellRangeAddress merge3 = new CellRangeAddress(count, count, 6, 8);
        mergeRegion(spreadsheet, merge1, merge2, merge3);
        return count;
    }

    private int setAmountInWords(HSSFSheet spreadsheet, HSSFCellStyle style6, HSSFCellStyle styleborder, HSSFCellStyle stylborder, String totalAmount, int totalCounter) {
        int count = totalCounter;
        HSSFRow row = spreadsheet.createRow(count);
        HSSFCell cell = row.createCell(0);
        String currencySymbol = objExtraViewModel.getActiveCurrency().getCurrencySymbol();
        cell.setCellValue(getString(R.string.amount_in_words) + "(" + currencySymbol + ") : ");
        cell.setCellStyle(style6);
        HSSFCell cell1 = row.createCell(1);
        cell1.setCellStyle(stylborder);
        HSSFCell cell2 = row.createCell(2);
        cell2.setCellStyle(styleborder);
        borderCell(styleborder, row);
        // Removes grouping separators before conversion, e.g. "1,250.00" becomes "1250.00".
        if (totalAmount.contains(","))
            totalAmount = totalAmount.replace(",", "");
        getExcelAmountWords(cell2, totalAmount);
        // The words span columns 2-8. The method returns the same row it wrote.
        spreadsheet.addMergedRegion(new CellRangeAddress(totalCounter, totalCounter, 2, 8));
        return count;
    }

    /**
     * Adds one row per order item after the label row. Returns the last item row, or the input row
     * unchanged when the list is empty.
     */
    private int setOrderProduct(HSSFSheet spreadsheet, HSSFCellStyle style5, HSSFCellStyle styleborder, HSSFCellStyle stylborder, int firmNameCounterValue) {
        ArrayList<SetGetOrderProduct> orderItemList = getSelectedProductList();
        int productCounter = firmNameCounterValue;
        for (int count = 0; count < orderItemList.size(); ++count) {
            Log.d("setOrdervvvvvvProduct", productCounter + "");
            // Incrementing first puts the first item directly below the label row.
            ++productCounter;

            HSSFRow row13 = spreadsheet.createRow(productCounter);
            String value = "";
            value = getProductDescription(orderItemList, count, value);
            String barcode = objProductViewModel.getBarcodeForCode(orderItemList.get(count).getCode());


            // This is the same test used for the label row in createExcelTables, so both layouts
            // must stay in step.
            if (!configurationData.getProductBarcode() && !configurationData.getProductCode()) {
                getNoCodeProductValue(spreadsheet, style5, styleborder, stylborder, productCounter, orderItemList, count, row13, value);

            } else {
                getProductValue(spreadsheet, style5, styleborder, stylborder, productCounter, orderItemList, count, row13, value, barcode);

            }

        }
        return productCounter;

    }

    /**
     * Layout without a code column: 0 serial number starting at 1, 1-3 name, 4 quantity, 5 rate.
     * Then 6 unit and 7-8 amount, or 6-8 amount when units are hidden.
     */
    private void getNoCodeProductValue(HSSFSheet spreadsheet, HSSFCellStyle style5, HSSFCellStyle styleborder, HSSFCellStyle stylborder, int productCounter, ArrayList<SetGetOrderProduct> orderItemList, int count, HSSFRow row13, String value) {
        HSSFCell cell11 = row13.createCell(0);
        cell11.setCellValue(String.valueOf(count + 1));
        cell11.setCellStyle(style5);

        cell11 = row13.createCell(1);
        String productName = orderItemList.get(count).getShortName();
        // A non-empty description goes on a second line under the short name.
        if (value != null && !value.equals(""))
        {
            cell11.setCellValue(productName + "\n" + value);
        }
        else
            cell11.setCellValue(orderItemList.get(count).getShortName());

        cell11.setCellStyle(styleborder);
        cell11 = row13.createCell(4);
        cell11.setCellValue(orderItemList.get(count).getQty());
        cell11.setCellStyle(stylborder);
        cell11 = row13.createCell(5);
        String rate = objFragmentHelper.getConvertedPrice(String.valueOf(orderItemList.get(count).getRate()));
        cell11.setCellValue(rate);
        cell11.setCellStyle(stylborder);
        if (configurationData.getUOMVisible()) {
            cell11 = row13.createCell(6);
            cell11.setCellValue(orderItemList.get(count).getUnitOfMeasurement());
            cell11.setCellStyle(stylborder);
            cell11 = row13.createCell(7);
            String orderAmount = orderItemList.get(count).getAmount();
            String amount = objFragmentHelper.getConvertedPrice(orderAmount);
            cell11.setCellValue(amount);
            cell11.setCellStyle(stylborder);
            spreadsheet.addMergedRegion(new CellRangeAddress(productCounter, productCounter, 7, 8));

        } else {
            cell11 = row13.createCell(6);
            String orderAmount = orderItemList.get(count).getAmount();
            String amount = objFragmentHelper.getConvertedPrice(orderAmount);
            cell11.setCellValue(amount);
            cell11.setCellStyle(stylborder);
            cell11 = row13.createCell(7);
            cell11.setCellStyle(styleborder);
            spreadsheet.addMergedRegion(new CellRangeAddress(productCounter, productCounter, 6, 8));
        }
        // The covered cells of the merged regions get border styles as well. Cell 8 belongs to the
        // 7-8 or 6-8 amount merge.
        HSSFCell cell2 = row13.createCell(2);
        cell2.setCellStyle(styleborder);
        HSSFCell cell3 = row13.createCell(3);
        cell3.setCellStyle(styleborder);
        HSSFCell cell8 = row13.createCell(8);
        cell8.setCellStyle(styleborder);
        spreadsheet.addMergedRegion(new CellRangeAddress(productCounter, productCounter, 1, 3));

    }

    /**
     * Layout with a code column: 0 serial number, 1-3 name, 4 code and barcode, 5 quantity, 6
     * rate. Then 7 unit and 8 amount, or 7-8 amount when units are hidden.
     */
    private void getProductValue(HSSFSheet spreadsheet, HSSFCellStyle style5, HSSFCellStyle styleborder, HSSFCellStyle stylborder, int productCounter, ArrayList<SetGetOrderProduct> orderItemList, int count, HSSFRow row13, String value, String barcode) {
        HSSFCell cell11 = row13.createCell(0);
        cell11.setCellValue(String.valueOf(count + 1));
        cell11.setCellStyle(style5);
        cell11 = row13.createCell(1);
        String prodcutName = orderItemList.get(count).getShortName();
        String     nameDes = prodcutName + "\n" + value;
        if (value != null && !value.equals(""))
        {
            cell11.setCellValue(nameDes);
        }
        else
            cell11.setCellValue(orderItemList.get(count).getShortName());

        cell11.setCellStyle(styleborder);
        cell11 = row13.createCell(4);
        String productCode = orderItemList.get(count).getCode();
        // When both values are present the cell holds the code, a newline and "/barcode".
        // Otherwise it holds whichever one is non-empty, or nothing.
        if (barcode != null && !barcode.equals("") && orderItemList.get(count).getCode()!=null && !orderItemList.get(count).getCode().equals("")) {
            cell11.setCellValue(productCode + "\n/" + barcode);
        } else if (barcode.equals("") && !orderItemList.get(count).getCode().equals("")) {
            cell11.setCellValue(orderItemList.get(count).getCode());
        } else if (!barcode.equals("")) {
            cell11.setCellValue(barcode);
        } else {
            cell11.setCellValue("");
        }
        cell11.setCellStyle(stylborder);
        cell11 = row13.createCell(5);
        cell11.setCellValue(orderItemList.get(count).getQty());
        cell11.setCellStyle(stylborder);
        cell11 = row13.createCell(6);
        String rate = objFragmentHelper.getConvertedPrice(String.valueOf(orderItemList.get(count).getRate()));
        cell11.setCellValue(rate);
        cell11.setCellStyle(stylborder);
        if (configurationData.getUOMVisible()) {
            cell11 = row13.createCell(7);
            cell11.setCellValue(orderItemList.get(count).getUnitOfMeasurement());
            cell11.setCellStyle(stylborder);
            cell11 = row13.createCell(8);
            String orderAmount = orderItemList.get(count).getAmount();
            String amount = objFragmentHelper.getConvertedPrice(orderAmount);
            cell11.setCellValue(amount);
            cell11.setCellStyle(stylborder);

        } else {
            cell11 = row13.createCell(7);
            String orderAmount = orderItemList.get(count).getAmount();
            String amount = objFragmentHelper.getConvertedPrice(orderAmount);
            cell11.setCellValue(amount);
            cell11.setCellStyle(stylborder);

            // Created only to carry the border for the 7-8 amount merge.
            HSSFCell cell81 = row13.createCell(8);
            cell81.setCellStyle(styleborder);
            spreadsheet.addMergedRegion(new CellRangeAddress(productCounter, productCounter, 7, 8));
        }

        HSSFCell cell2 = row13.createCell(2);
        cell2.setCellStyle(styleborder);
        HSSFCell cell3 = row13.createCell(3);
        cell3.setCellStyle(styleborder);
        spreadsheet.addMergedRegion(new CellRangeAddress(productCounter, productCounter, 1, 3));

    }

    /**
     * Creates the file the same way as saveShareExcel, then asks another app to display it. If no
     * viewer exists, a toast is shown instead.
     */
    private String saveOpenExcel() {
        String filename="";
        try {
            File fileSubDirectory = getContext().getExternalFilesDir("Sales Assist/SalesOrderExcel");
            File subDir = new File(String.valueOf(fileSubDirectory));
            String dateTime = new FragmentHelper(MainActivity.instance).getDateForFile();
            filename = "SalesOrder" + dateTime + "#" + orderIdSeries + orderIdNo + ".xls";
            File saveFile = new File(subDir, filename);
            saveFile.setReadable(true);
            saveFile.setExecutable(true);
            saveFile.setWritable(true);
            int num=1;
            while (saveFile.exists()) {
                filename = "SalesOrder " + dateTime + "#" + orderIdSeries + orderIdNo + "(" + num + ").xls";
                saveFile = new File(subDir, filename);
                ++num;
            }
            FileWriter fileWriter = new FileWriter(saveFile);
            MediaScannerConnection.scanFile(MainActivity.instance, new String[] { saveFile.toString() }, null, null);
            BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
            FileOutputStream outputStream = new FileOutputStream(saveFile);
            createExcelTables(filename, outputStream);
            //Open Excel
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            Uri uri = FileProvider.getUriForFile(MainActivity.instance, "com.elveren.sales_assistant", saveFile);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // fileNameExcel must be non-null here. The MIME type is set only for names containing
            // ".excel". setDataAndType sets the same URI again and adds the type.
            if (fileNameExcel.toString().contains(".excel")) {

                intent.setDataAndType(uri, "application/excel");
            }
            // The viewer only receives a content URI, so it cannot open the file without this read
            // grant.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // Reached when no installed app handles the view intent.
                Toast.makeText(getActivity(), getString(R.string.noApplicationFound)+ " excel", Toast.LENGTH_SHORT).show();
            }
        }
        catch (IOException e) {
            Log.d("file is created", e + "");
            e.printStackTrace();
        }
        return filename;
    }

    private void createExcelTables(String filename, FileOutputStream outputStream) throws IOException {
        HSSFWorkbook workbook = new HSSFWorkbook();
        HSSFSheet spreadsheet = workbook.createSheet("new Sheet");
        HSSFFont font = getHssfFont(workbook);
        HSSFCellStyle style2 = getHssfCellStyle(workbook, font);
        HSSFCellStyle style3 = getHssfCellStyle3(workbook, font);
        HSSFCellStyle style5 = getHssfCellStyle5(workbook);
        HSSFCellStyle style4 = getHssfCellStyle4(workbook, font);
        HSSFCellStyle style6 = getHssfCellStyle6(workbook, font);
        HSSFCellStyle style7 = getHssfCellStyle9(workbook, font);
        HSSFCellStyle style10 = getHssfCellStyle10(workbook, font);
        HSSFCellStyle styleborder = getHssfCellStyle(workbook);
        // Right-aligned bordered style, used for the quantity, code, rate, unit and amount cells.
        HSSFCellStyle stylborder = getHssfCellStyleBorder(workbook, HorizontalAlignment.RIGHT.getCode());
        //row2col1 value set
        int firmNameCounterValue = 1;
        HSSFRow row2 = spreadsheet.createRow(0);
        row2.setHeight((short) 400);
        HSSFCell cell1 = row2.createCell(0);
        cell1.setCellValue(getString(R.string.Sales_order));
        cell1.setCellStyle(style2);
        // The title spans columns 0-8, and every section below uses the same nine columns.
        spreadsheet.addMergedRegion(new CellRangeAddress(0, 0, 0, 8));
        int column = 0;
        // Column 6 is used when a delivery date is set and column 7 otherwise. The value is passed
        // to the firm-name row or the id/date row.
        if (deliveryDate != null && !deliveryDate.equals(""))
            column = 6;
        else
            column = 7;

        // When the firm name is visible, getFirmDetail() and its firm name must be non-null,
        // because equals is called on them.
        if (configurationData.getFirmNameVisible() && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {
            firmNameCounterValue = setFirmName(spreadsheet, style10, styleborder, firmNameCounterValue, column);

        } else {
            firmNameCounterValue = setIdDate(spreadsheet, firmNameCounterValue, column);

        }
        // Each section helper takes the last row index written so far and returns the last row it
        // wrote. These calls must keep this order, or sections would be written onto the same
        // rows.
        firmNameCounterValue = setLable(spreadsheet, style3, styleborder, firmNameCounterValue);
        firmNameCounterValue = setCustomerDetail(spreadsheet, styleborder, firmNameCounterValue);
        firmNameCounterValue = setShippingBillingCity(spreadsheet, styleborder, firmNameCounterValue);
        firmNameCounterValue = setShippingBillingZipCode(spreadsheet, styleborder, firmNameCounterValue);
        firmNameCounterValue = setShippingBillingState(spreadsheet, styleborder, firmNameCounterValue);
        firmNameCounterValue = setShippingBillingCountry(spreadsheet, styleborder, firmNameCounterValue);
        // The label row must use the same barcode/code test as setOrderProduct. Otherwise the item
        // cells would sit under the wrong headings.
        if (!configurationData.getProductBarcode() && !configurationData.getProductCode()) {
            firmNameCounterValue = setOrderItemNoCodeLable(spreadsheet, style6, styleborder, style7, style4, firmNameCounterValue,configurationData.getUOMVisible());
        } else {
            firmNameCounterValue = setOrderItemLable(spreadsheet, style6, styleborder, style7, style4, firmNameCounterValue,configurationData.getUOMVisible());
        }
        firmNameCounterValue = setOrderProduct(spreadsheet, style5, styleborder, stylborder, firmNameCounterValue);
        String totalAmount=objShoppingCart.getSalesTotalAmount();

        int totalCounter = setOrderTotal(spreadsheet, style3, styleborder, stylborder, firmNameCounterValue, totalAmount, style7, false, style6);
        // Leaves two blank rows below the totals. For example, totals ending at row 20 put the
        // amount in words at row 23 and the comment at row 26.
        int amountWordsRowCounter = totalCounter + 3;

        int amountInWordsCounter = setAmountInWords(spreadsheet, style6, styleborder, stylborder,totalAmount, amountWordsRowCounter);
        int attributeRowCounter = amountInWordsCounter + 2;

        int commentCounter;

        if (!(etOrderOfComment.getText().toString().trim().equals("") && etOrderOfComment.getText().toString().trim().equals("null") && configurationData.getFirmSignature())) {
            int commentRowCounter = attributeRowCounter + 1;
            commentCounter = setComment(spreadsheet, styleborder,style6, stylborder, commentRowCounter, workbook, style10);
        } else {
                commentCounter = attributeRowCounter + 2;
            }

        // The logo is drawn only when the firm name is visible and a non-empty logo is stored.
        if (configurationData.getFirmNameVisible() && objExtraViewModel.getFirmDetail().getFirmLogo() != null && !objExtraViewModel.getFirmDetail().getFirmLogo().equals("")) {

            getFirmImageExcel(workbook, spreadsheet, objExtraViewModel.getFirmDetail().getFirmLogo(), 3, 1, 6, 4);
        }
        // Leaves one blank row between the comment section and the thank-you line.
        int thankYouRowCounter = commentCounter + 2;
        setThankYou(spreadsheet, style2, thankYouRowCounter);
        writeToFile(workbook, outputStream, filename);
    }
    //Set customer details in excel sheet
    private int setCustomerDetail(HSSFSheet spreadsheet, HSSFCellStyle styleborder, int firmNameCounterValue) {

        // Expects a customer to be selected. With no selection the position is -1 and
        // getItemAtPosition returns null.
        setGetPartyName = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());

        setAddress(setGetPartyName);

        String customerDetails = "";
        HSSFRow rowhead8;
        if (setGetPartyName.getContactNo() != null && !setGetPartyName.getContactNo().equals(""))
            customerDetails = setGetPartyName.getContactNo();


        // Writes one row below the given counter. For example, a counter of 5 writes row 6 and
        // returns 6.
        rowhead8 = spreadsheet.createRow(firmNameCounterValue + 1);
        HSSFCell cell = rowhead8.createCell((short) 0);
        cell.setCellValue(customerDetails);
        cell.setCellStyle(styleborder);
        customerBorder(styleborder, rowhead8);
        cell = rowhead8.createCell((short) 6);
        // Blank addresses leave the cell empty but still bordered, and shippingDetails and
        // billingDetails keep their previous values.
        if (shippingAddress != null && shippingAddress.getAddress() != null && !shippingAddress.getAddress().trim().equals("")) {
            shippingDetails = shippingAddress.getAddress();
            cell.setCellValue(shippingAddress.getAddress());
        }
        cell.setCellStyle(styleborder);
        cell = rowhead8.createCell((short) 3);
        if (billingAddress != null && billingAddress.getAddress() != null && !billingAddress.getAddress().trim().equals("")) {
            billingDetails = billingAddress.getAddress();
            cell.setCellValue(billingAddress.getAddress());
        }
        cell.setCellStyle(styleborder);

        mergeRegion(spreadsheet, new CellRangeAddress(
                        firmNameCounterValue + 1, //first row (0-based)
                        firmNameCounterValue + 1, //last row  (0-based)
                        0, //first column (0-based)
                        2  //last column  (0-based)
                ),
                new CellRangeAddress(
                        firmNameCounterValue + 1, //first row (0-based)
                        firmNameCounterValue + 1, //last row  (0-based)
                        3, //first column (0-based)
                        5  //last column  (0-based)
                ),
                new CellRangeAddress(
                        firmNameCounterValue + 1, //first row (0-based)
                        firmNameCounterValue + 1, //last row  (0-based)
                        6, //first column (0-based)
                        8  //last column  (0-based)
                ));

        // Returns the row just written, not the next free row.
        firmNameCounterValue += 1;
        return firmNameCounterValue;
    }

    //Set firm name in excel sheet
    private int setFirmName(HSSFSheet spreadsheet, HSSFCellStyle style3, HSSFCellStyle styleborder, int firmNameCounterValue, int column) {
        int totalCounter = 0;

        // This local variable shadows the objExtraViewModel field. setComment reads the field, not
        // this instance.
        ExtraViewModel objExtraViewModel = new ExtraViewModel(getActivity());
        // With no firm name, no name row is created, and the GST row starts at the given counter.
        if (objExtraViewModel.getFirmDetail().getFirmName() != null && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {

            totalCounter = getFirmName(spreadsheet, style3, objExtraViewModel, firmNameCounterValue, column);

        } else
            totalCounter = firmNameCounterValue;


        totalCounter = getGstNo(spreadsheet, styleborder, totalCounter, objExtraViewModel, column);

        totalCounter = getFirmContactNo(spreadsheet, styleborder, objExtraViewModel, totalCounter, column);

        totalCounter = getFirmEmail(spreadsheet, styleborder, objExtraViewModel, totalCounter, column);


        // A separate address row is added only when the address was not already placed and GST,
        // contact number, email and street address are all set. In every other case one of the
        // earlier rows has shown the address, or there is none to show.
        if (addressInitialize.equals("yes") || objExtraViewModel.getFirmDetail().getGstNo().equals("") || objExtraViewModel.getFirmDetail().getGstNo().equals("0") || objExtraViewModel.getFirmDetail().getFirmContactNo() == null || objExtraViewModel.getFirmDetail().getFirmContactNo().equals("") || objExtraViewModel.getFirmDetail().getFirmEmail() == null || objExtraViewModel.getFirmDetail().getFirmEmail().equals("") || objExtraViewModel.getFirmDetail().getFirmAddress() == null || objExtraViewModel.getFirmDetail().getFirmAddress().equals(""))
            return totalCounter;
        else
            totalCounter = getFirmAddress(spreadsheet, styleborder, objExtraViewModel, totalCounter);

        return totalCounter;
    }

    //Function to show firm address
    private int getFirmAddress(HSSFSheet spreadsheet, HSSFCellStyle styleborder, ExtraViewModel objExtraViewModel, int totalCounter) {
        HSSFRow rowhead12 = spreadsheet.createRow(totalCounter);


        // The counter advances even if the row ends up empty.
        totalCounter = totalCounter + 1;
        HSSFCell cell;
        cell = rowhead12.createCell((short) 0);

        Log.d("eeekkkddkkkkkk", objExtraViewModel.getFirmDetail().getFirmAddress() + "");
        // The parts are always joined with four commas, even when some are empty. For example, an
        // empty address with city "Pune" and no state, country or zip gives ",Pune,,,".
        if ((objExtraViewModel.getFirmDetail().getFirmAddress() != null && !objExtraViewModel.getFirmDetail().getFirmAddress().equals("")) || (objExtraViewModel.getFirmDetail().getFirmCity() != null && !objExtraViewModel.getFirmDetail().getFirmCity().equals("")) || (objExtraViewModel.getFirmDetail().getFirmState() != null && !objExtraViewModel.getFirmDetail().getFirmState().equals("")) || (objExtraViewModel.getFirmDetail().getFirmCountry() != null && !objExtraViewModel.getFirmDetail().getFirmCountry().equals("")) || (objExtraViewModel.getFirmDetail().getFirmZipCode() != null && !objExtraViewModel.getFirmDetail().getFirmZipCode().equals("")))
            cell.setCellValue(objExtraViewModel.getFirmDetail().getFirmAddress() + "," + objExtraViewModel.getFirmDetail().getFirmCity() + "," + objExtraViewModel.getFirmDetail().getFirmState() + "," + objExtraViewModel.getFirmDetail().getFirmCountry() + "," + objExtraViewModel.getFirmDetail().getFirmZipCode());
        else
            cell.setCellValue("");
        return totalCounter;
    }

    //Function show firm email, or the firm address if it is not shown yet
    private int getFirmEmail(HSSFSheet spreadsheet, HSSFCellStyle styleborder, ExtraViewModel objExtraViewModel, int totalCounter, int column) {
        HSSFRow rowhead11 = spreadsheet.createRow(totalCounter);


        HSSFCell cell;
        cell = rowhead11.createCell((short) 0);
        // This local variable shadows the emailIntialize field, so what this method decides is not
        // seen by the other methods.
        String emailIntialize = "";
        Log.d("eeekkkkkkkkk", objExtraViewModel.getFirmDetail().getFirmEmail() + "");
        // The email gets its own row only when GST and contact number are both set. Otherwise
        // getGstNo or getFirmContactNo has already shown it.
        if (!objExtraViewModel.getFirmDetail().getGstNo().equals("") && !objExtraViewModel.getFirmDetail().getGstNo().equals("0") && objExtraViewModel.getFirmDetail().getFirmContactNo() != null && !objExtraViewModel.getFirmDetail().getFirmContactNo().equals("") && objExtraViewModel.getFirmDetail().getFirmEmail() != null && !objExtraViewModel.getFirmDetail().getFirmEmail().equals("")) {

            cell.setCellValue(objExtraViewModel.getFirmDetail().getFirmEmail());
            spreadsheet.addMergedRegion(new CellRangeAddress(
                    totalCounter, //first row (0-based)
                    totalCounter, //last row  (0-based)
                    0, //first column (0-based)
                    2  //last column  (0-based)
            ));
            emailIntialize = "yes";
        } else if (!addressInitialize.equals("yes")) {

            if ((objExtraViewModel.getFirmDetail().getFirmAddress() != null && !objExtraViewModel.getFirmDetail().getFirmAddress().equals("")) || (objExtraViewModel.getFirmDetail().getFirmCity() != null && !objExtraViewModel.getFirmDetail().getFirmCity().equals("")) || (objExtraViewModel.getFirmDetail().getFirmState() != null && !objExtraViewModel.getFirmDetail().getFirmState().equals("")) || (objExtraViewModel.getFirmDetail().getFirmCountry() != null && !objExtraViewModel.getFirmDetail().getFirmCountry().equals("")) || (objExtraViewModel.getFirmDetail().getFirmZipCode() != null && !objExtraViewModel.getFirmDetail().getFirmZipCode().equals(""))) {
                cell.setCellValue(objExtraViewModel.getFirmDetail().getFirmAddress() + "," + objExtraViewModel.getFirmDetail().getFirmCity() + "," + objExtraViewModel.getFirmDetail().getFirmState() + "," + objExtraViewModel.getFirmDetail().getFirmCountry() + "," + objExtraViewModel.getFirmDetail().getFirmZipCode());
                spreadsheet.addMergedRegion(new CellRangeAddress(
                        totalCounter, //first row (0-based)
                        totalCounter, //last row  (0-based)
                        0, //first column (0-based)
                        2  //last column  (0-based)
                ));
                emailIntialize = "yes";
            }
        } else
            cell.setCellValue("");

        // When this row shows nothing and there is no delivery date, the counter does not advance.
        // The next createRow at the same index then replaces this blank row.
        if (!emailIntialize.equals("yes") && deliveryDate.equals(""))
            return totalCounter;
        else
            return totalCounter + 1;
    }

    //function to show firm contact number
    private int getFirmContactNo(HSSFSheet spreadsheet, HSSFCellStyle styleborder, ExtraViewModel objExtraViewModel, int totalCounter, int column) {
        HSSFRow rowhead10 = spreadsheet.createRow(totalCounter);


        HSSFCell cell;
        cell = rowhead10.createCell((short) 0);
        Log.d("eeeeggfgfee", objExtraViewModel.getFirmDetail().getFirmContactNo() + "");
        // The contact number is shown here only when GST took the previous row. Otherwise getGstNo
        // has already shown the contact number.
        if (!objExtraViewModel.getFirmDetail().getGstNo().equals("") && !objExtraViewModel.getFirmDetail().getGstNo().equals("0") && objExtraViewModel.getFirmDetail().getFirmContactNo() != null && !objExtraViewModel.getFirmDetail().getFirmContactNo().equals("")) {

            cell.setCellValue(objExtraViewModel.getFirmDetail().getFirmContactNo() + "");
            spreadsheet.addMergedRegion(new CellRangeAddress(
                    totalCounter, //first row (0-based)
                    totalCounter, //last row  (0-based)
                    0, //first column (0-based)
                    2  //last column  (0-based)
            ));
        } else if (!emailIntialize.equals("yes") && objExtraViewModel.getFirmDetail().getFirmEmail() != null && !objExtraViewModel.getFirmDetail().getFirmEmail().equals("")) {
            // Relies on the emailIntialize field set by getGstNo, so the email is not shown twice.
            // This branch does not set the field itself.
            cell.setCellValue(objExtraViewModel.getFirmDetail().getFirmEmail());
            spreadsheet.addMergedRegion(new CellRangeAddress(
                    totalCounter, //first row (0-based)
                    totalCounter, //last row  (0-based)
                    0, //first column (0-based)
                    2  //last column  (0-based)
            ));
        } else if (!addressInitialize.equals("yes")) {
            if ((objExtraViewModel.getFirmDetail().getFirmAddress() != null && !objExtraViewModel.getFirmDetail().getFirmAddress().equals("")) || (objExtraViewModel.getFirmDetail().getFirmCity() != null && !objExtraViewModel.getFirmDetail().getFirmCity().equals("")) || (objExtraViewModel.getFirmDetail().getFirmState() != null && !objExtraViewModel.getFirmDetail().getFirmState().equals("")) || (objExtraViewModel.getFirmDetail().getFirmCountry() != null && !objExtraViewModel.getFirmDetail().getFirmCountry().equals("")) || (objExtraViewModel.getFirmDetail().getFirmZipCode() != null && !objExtraViewModel.getFirmDetail().getFirmZipCode().equals(""))) {
                cell.setCellValue(objExtraViewModel.getFirmDetail().getFirmAddress() + "," + objExtraViewModel.getFirmDetail().getFirmCity() + "," + objExtraViewModel.getFirmDetail().getFirmState() + "," + objExtraViewModel.getFirmDetail().getFirmCountry() + "," + objExtraViewModel.getFirmDetail().getFirmZipCode());
                // Marks the address as placed so that getFirmEmail and setFirmName do not add it
                // again.
                addressInitialize = "yes";
                spreadsheet.addMergedRegion(new CellRangeAddress(
                        totalCounter, //first row (0-based)
                        totalCounter, //last row  (0-based)
                        0, //first column (0-based)
                        2  //last column  (0-based)
                ));
            }
        } else
            cell.setCellValue("");

        cell = rowhead10.createCell((short) column);
        if (deliveryDate != null && !deliveryDate.equals(""))
            cell.setCellValue(getString(R.string.delivery_date_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(deliveryDate));

        // This merge is added even when there is no delivery date and the cell stays empty.
        spreadsheet.addMergedRegion(new CellRangeAddress(
                totalCounter, //first row (0-based)
                totalCounter, //last row  (0-based)
                column, //first column (0-based)
                8  //last column  (0-based)
        ));

        totalCounter = totalCounter + 1;
        return totalCounter;
    }


    //Function to set firm name
    private int getFirmName(HSSFSheet spreadsheet, HSSFCellStyle style3, ExtraViewModel objExtraViewModel, int totalCounter, int column) {
        HSSFRow rowhead1 = spreadsheet.createRow(totalCounter);



        // cell 1
        HSSFCell cell;
        cell = rowhead1.createCell((short) 0);
        if (objExtraViewModel.getFirmDetail().getFirmName() != null && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {
            cell.setCellValue(objExtraViewModel.getFirmDetail().getFirmName());
            cell.setCellStyle(style3);
        } else
            cell.setCellValue("");

        cell = rowhead1.createCell((short) column);
        // configurationData starts as null and must be loaded before the sheet is built.
        if (configurationData.getSalesOrderIdVisible())
            cell.setCellValue(getString(R.string.order_id) + " #" + orderIdSeries + orderIdNo);
        else
            cell.setCellValue("");
        // Keep column between 3 and 8 so that this range does not overlap the second range and
        // stays inside the 9-column layout.
        spreadsheet.addMergedRegion(new CellRangeAddress(
                totalCounter, //first row (0-based)
                totalCounter, //last row  (0-based)
                0, //first column (0-based)
                2  //last column  (0-based)
        ));
        spreadsheet.addMergedRegion(new CellRangeAddress(
                totalCounter, //first row (0-based)
                totalCounter, //last row  (0-based)
                column, //first column (0-based)
                8  //last column  (0-based)
        ));
        totalCounter = totalCounter + 1;
        return totalCounter;
    }


    //Function to show GST no, or the first other firm detail that is set
    private int getGstNo(HSSFSheet spreadsheet, HSSFCellStyle styleborder, int totalCounter, ExtraViewModel objExtraViewModel, int column) {
        HSSFRow rowhead9 = spreadsheet.createRow(totalCounter);


        HSSFCell cell;
        cell = rowhead9.createCell((short) 0);
        Log.d("eeeeee", objExtraViewModel.getFirmDetail().getGstNo() + "");
        Boolean gstINitialize = false;
        // A GST number of "0" counts the same as none.
        if (!objExtraViewModel.getFirmDetail().getGstNo().equals("") && !objExtraViewModel.getFirmDetail().getGstNo().equals("0")) {

            cell.setCellValue(objExtraViewModel.getFirmDetail().getGstNo());
            gstINitialize = true;
            spreadsheet.addMergedRegion(new CellRangeAddress(
                    totalCounter, //first row (0-based)
                    totalCounter, //last row  (0-based)
                    0, //first column (0-based)
                    2  //last column  (0-based)
            ));
        } else if (objExtraViewModel.getFirmDetail().getFirmContactNo() != null && !objExtraViewModel.getFirmDetail().getFirmContactNo().equals("")) {

            // With no GST number, this row shows the first firm detail that is set, in the order
            // contact number, email, address.
            cell.setCellValue(objExtraViewModel.getFirmDetail().getFirmContactNo());
            gstINitialize = true;
            spreadsheet.addMergedRegion(new CellRangeAddress(
                    totalCounter, //first row (0-based)
                    totalCounter, //last row  (0-based)
                    0, //first column (0-based)
                    2  //last column  (0-based)
            ));
        } else if (!gstINitialize)
            if (objExtraViewModel.getFirmDetail().getFirmEmail() != null && !objExtraViewModel.getFirmDetail().getFirmEmail().equals("")) {
                cell.setCellValue(objExtraViewModel.getFirmDetail().getFirmEmail());
                // Sets the field so that getFirmContactNo does not repeat the email.
                emailIntialize = "yes";
                spreadsheet.addMergedRegion(new CellRangeAddress(
                        totalCounter, //first row (0-based)
                        totalCounter, //last row  (0-based)
                        0, //first column (0-based)
                        2  //last column  (0-based)
                ));
            } else
                if ((objExtraViewModel.getFirmDetail().getFirmAddress() != null && !objExtraViewModel.getFirmDetail().getFirmAddress().equals("")) || (objExtraViewModel.getFirmDetail().getFirmCity() != null && !objExtraViewModel.getFirmDetail().getFirmCity().equals("")) || (objExtraViewModel.getFirmDetail().getFirmState() != null && !objExtraViewModel.getFirmDetail().getFirmState().equals("")) || (objExtraViewModel.getFirmDetail().getFirmCountry() != null && !objExtraViewModel.getFirmDetail().getFirmCountry().equals("")) || (objExtraViewModel.getFirmDetail().getFirmZipCode() != null && !objExtraViewModel.getFirmDetail().getFirmZipCode().equals(""))) {
                    cell.setCellValue(objExtraViewModel.getFirmDetail().getFirmAddress() + "," + objExtraViewModel.getFirmDetail().getFirmCity() + "," + objExtraViewModel.getFirmDetail().getFirmState() + "," + objExtraViewModel.getFirmDetail().getFirmCountry() + "," + objExtraViewModel.getFirmDetail().getFirmZipCode());
                    addressInitialize = "yes";
                    spreadsheet.addMergedRegion(new CellRangeAddress(
                            totalCounter, //first row (0-based)
                            totalCounter, //last row  (0-based)
                            0, //first column (0-based)
                            2  //last column  (0-based)
                    ));
                } else
                    cell.setCellValue("");

        HSSFCell gstCellNo = rowhead9.createCell((short) column);
        // The order date is always written in the right-hand block of this row.
        gstCellNo.setCellValue(getString(R.string.date) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate));
        spreadsheet.addMergedRegion(new CellRangeAddress(
                totalCounter, //first row (0-based)
                totalCounter, //last row  (0-based)
                column, //first column (0-based)
                8  //last column  (0-based)
        ));


        totalCounter = totalCounter + 1;
        return totalCounter;
    }

    //Function to set order id and date in excel sheet
    private int setIdDate(HSSFSheet spreadsheet, int totalCounter, int column) {
        HSSFRow rowhead2, rowhead3, rowhead4;



        rowhead2 = spreadsheet.createRow(totalCounter);


        HSSFCell cell;
        cell = rowhead2.createCell((short) column);
        if (configurationData.getSalesOrderIdVisible())
            cell.setCellValue(getString(R.string.order_id) + " #" + orderIdSeries + orderIdNo);
        else
            cell.setCellValue("");

        rowhead3 = spreadsheet.createRow(totalCounter + 1);


        cell = rowhead3.createCell((short) column);

        cell.setCellValue(getString(R.string.date) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate));

        rowhead4 = spreadsheet.createRow(totalCounter + 2);


        cell = rowhead4.createCell((short) column);
        if (deliveryDate != null && !deliveryDate.equals("")) {
            cell.setCellValue(getString(R.string.delivery_date_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(deliveryDate));
            // This merge is on the row below the delivery-date row, in columns 6-8, and that row
            // is not created here.
            spreadsheet.addMergedRegion(new CellRangeAddress(
                    totalCounter + 3, //first row (0-based)
                    totalCounter + 3, //last row  (0-based)
                    6, //first column (0-based)
                    8  //last column  (0-based)
            ));
        }
        mergeRegion(spreadsheet, new CellRangeAddress(
                        totalCounter, //first row (0-based)
                        totalCounter, //last row  (0-based)
                        column, //first column (0-based)
                        8  //last column  (0-based)
                ),
                new CellRangeAddress(
                        totalCounter + 1, //first row (0-based)
                        totalCounter + 1, //last row  (0-based)
                        column, //first column (0-based)
                        8  //last column  (0-based)
                ),
                new CellRangeAddress(
                        totalCounter + 2, //first row (0-based)
                        totalCounter + 2, //last row  (0-based)
                        column, //first column (0-based)
                        8  //last column  (0-based)
                ));

        // Returns the last of the three rows. For example, a call with 4 writes rows 4, 5 and 6
        // and returns 6.
        return totalCounter + 2;
    }

    //Function to add the comment and the firm signature to the excel sheet
    private int setComment(HSSFSheet spreadsheet, HSSFCellStyle styleborder, HSSFCellStyle style6, HSSFCellStyle stylborder, int totalCounter, HSSFWorkbook workbook, HSSFCellStyle style10) throws IOException {

        HSSFRow rowhead8;

        // The row is created even when neither a comment nor a signature follows, so it replaces
        // any existing row at that index.
        rowhead8 = spreadsheet.createRow(totalCounter);
        // Blank comments and the literal text "null" are skipped.
        if (!etOrderOfComment.getText().toString().trim().equals("") && !etOrderOfComment.getText().toString().trim().equals("null")) {
            HSSFCell cell = rowhead8.createCell((short) 0);
            cell.setCellStyle(style6);
            cell.setCellValue(getString(R.string.comment));

            cell = rowhead8.createCell((short) 1);
            cell.setCellStyle(styleborder);
            cell.setCellValue(etOrderOfComment.getText().toString());
            // Cells 2 to 4 get the border style only, so the merged range 1-4 shows a border
            // across its whole width.
            cell = rowhead8.createCell((short) 2);
            cell.setCellStyle(styleborder);
            cell = rowhead8.createCell((short) 3);
            cell.setCellStyle(styleborder);
            cell = rowhead8.createCell((short) 4);
            cell.setCellStyle(styleborder);
            cell = rowhead8.createCell((short) 2);
            cell.setCellStyle(styleborder);
            spreadsheet.addMergedRegion(new CellRangeAddress(
                    totalCounter, //first row (0-based)
                    totalCounter, //last row  (0-based)
                    1, //first column (0-based)
                    4  //last column  (0-based)
            ));
        }

        // The signature label is written whenever the setting is on, even if no signature image is
        // stored.
        if (configurationData.getFirmSignature()) {
            HSSFCell cell;
            cell = rowhead8.createCell((short) 6);
            cell.setCellStyle(style10);
            cell.setCellValue(getString(R.string.signature));
            // Uses the objExtraViewModel field, which must be set before this call, unlike
            // setFirmName, which creates its own instance.
            if (objExtraViewModel.getFirmDetail().getFirmSignature() != null && !objExtraViewModel.getFirmDetail().getFirmSignature().equals("")) {
                getFirmImageExcel(workbook, spreadsheet, objExtraViewModel.getFirmDetail().getFirmSignature(), 7, totalCounter, 9, totalCounter + 1);
            }
        }
        // Returns the same row it was given, so the caller must advance past it.
        return totalCounter;
    }

    /**
     * Reads the whole image file at the path and places it on the sheet. Each call adds a new copy
     * of the bytes to the workbook, even when the same image is used again.
     */
    private void getFirmImageExcel(HSSFWorkbook workbook, HSSFSheet spreadsheet, String image, int col1, int row1, int col2, int row2) throws IOException {
        InputStream my_banner_image;
        my_banner_image = new FileInputStream(image);
        byte[] bytes = IOUtils.toByteArray(my_banner_image);
        // The bytes are always registered as PNG, so the file at this path is expected to be a PNG
        // image.
        int my_picture_id = workbook.addPicture(bytes, HSSFWorkbook.PICTURE_TYPE_PNG);
        my_banner_image.close();
        CreationHelper helper = workbook.getCreationHelper();
        Drawing drawing = spreadsheet.createDrawingPatriarch();
        // The anchor offsets keep their defaults, so the picture starts at the top-left of (col1,
        // row1) and ends at the top-left of (col2, row2). For example, 0,0 to 3,4 covers columns
        // 0-2 and rows 0-3.
        ClientAnchor anchor = helper.createClientAnchor();
        //specify the picture position
        anchor.setCol1(col1);
        anchor.setRow1(row1);
        anchor.setCol2(col2);
        anchor.setRow2(row2);
        //create picture
        drawing.createPicture(anchor, my_picture_id);
    }

    /**
     * Writes the amount in words into the cell. The amount must be a plain integer or
     * "digits.digits" that fits in an int. Anything else makes parseInt or valueOf throw.
     */
    private void getExcelAmountWords(HSSFCell cell, String amount) {
        if (amount.contains(".")) {
            // The dot is escaped because split takes a regex, and a bare "." would match every
            // character.
            String[] arr = amount.split("\\.");
            int wholePart = Integer.parseInt(arr[0]);
            int fractionPart = Integer.parseInt(arr[1]);
            // A zero fraction is dropped, so "12.00" gives the same words as "12".
            if (fractionPart == 0) {
                String amountInWords = convert(wholePart);
                cell.setCellValue(amountInWords);
            } else {
                // The two sides are spelled separately, so "12.50" becomes convert(12) + " point "
                // + convert(50).
                String amountInWords = convert(Integer.parseInt(arr[0])) + " point " + convert(Integer.parseInt(arr[1]));
                cell.setCellValue(amountInWords);
            }
        } else {
            Integer amt = Integer.valueOf(amount);
            String amountInWords = convert(amt);
            cell.setCellValue(amountInWords);
        }
    }

    private HSSFFont getHssfFont(HSSFWorkbook workbook) {
        HSSFFont font = workbook.createFont();
        font.setFontHeightInPoints((short) 10);
        font.setFontName("IMPACT");
        font.setColor((short) 8);
        return font;
    }

    /**
     * The caller chooses the horizontal alignment. The border code 7 is the same one used by every
     * bordered style here.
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

    /**
     * Every style helper creates a new style in the workbook. An .xls file can hold only a limited
     * number of styles, so build each style once and reuse it across cells.
     */
    private HSSFCellStyle getHssfCellStyle(HSSFWorkbook workbook) {
        HSSFCellStyle styleborder = workbook.createCellStyle();
        styleborder.setBorderBottom((short) 7);
        styleborder.setBorderLeft((short) 7);
        styleborder.setBorderRight((short) 7);
        styleborder.setBorderTop((short) 7);
        return styleborder;
    }

    private HSSFCellStyle getHssfCellStyle(HSSFWorkbook workbook, HSSFFont font) {
        HSSFCellStyle style2 = workbook.createCellStyle();
        style2.setAlignment(HSSFCellStyle.ALIGN_CENTER);
        style2.setVerticalAlignment(HSSFCellStyle.VERTICAL_CENTER);
        style2.setFont(font);
        return style2;
    }

    /**
     * This returns a new style with the same settings as getHssfCellStyle6, not a shared instance.
     */
    private HSSFCellStyle getHssfCellStyle3(HSSFWorkbook workbook, HSSFFont font) {
        return getHssfCellStyle6(workbook, font);
    }

    private HSSFCellStyle getHssfCellStyle10(HSSFWorkbook workbook, HSSFFont font) {
        HSSFCellStyle style10 = workbook.createCellStyle();
        style10.setAlignment(HSSFCellStyle.ALIGN_LEFT);
        return style10;
    }

    private HSSFCellStyle getHssfCellStyle6(HSSFWorkbook workbook, HSSFFont font) {
        HSSFCellStyle style6 = workbook.createCellStyle();
        style6.setBorderBottom((short) 7);
        style6.setBorderLeft((short) 7);
        style6.setBorderRight((short) 7);
        style6.setBorderTop((short) 7);
        style6.setFont(font);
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

    private HSSFCellStyle getHssfCellStyle9(HSSFWorkbook workbook, HSSFFont font) {
        HSSFCellStyle style7 = workbook.createCellStyle();
        style7.setAlignment(HSSFCellStyle.ALIGN_RIGHT);
        style7.setBorderBottom((short) 7);
        style7.setBorderLeft((short) 7);
        style7.setBorderRight((short) 7);
        style7.setBorderTop((short) 7);
        style7.setFont(font);
        return style7;
    }

    private HSSFCellStyle getHssfCellStyle4(HSSFWorkbook workbook, HSSFFont font) {
        HSSFCellStyle style4 = workbook.createCellStyle();
        style4.setAlignment(HSSFCellStyle.ALIGN_CENTER);
        style4.setBorderBottom((short) 7);
        style4.setBorderLeft((short) 7);
        style4.setBorderRight((short) 7);
        style4.setBorderTop((short) 7);
        style4.setFont(font);
        return style4;
    }

    /**
     * The text sits in column 2 and is merged across columns 2-6. The method returns the same row
     * index, so the caller has to advance past this row itself.
     */
    private int setThankYou(HSSFSheet spreadsheet, HSSFCellStyle style2, int thankYouRowCounter) {
        HSSFCell cell;
        int thankYouCounter = thankYouRowCounter;
        HSSFRow row = spreadsheet.createRow(thankYouCounter);
        cell = row.createCell(2);
        cell.setCellValue(getString(R.string.thank_you));
        cell.setCellStyle(style2);
        // merge
        spreadsheet.addMergedRegion(new CellRangeAddress(thankYouCounter, thankYouCounter, 2, 6));
        return thankYouCounter;
    }

    /**
     * This method takes ownership of the stream and closes it, so the caller must not write to it
     * afterwards.
     */
    private void writeToFile(HSSFWorkbook workbook, FileOutputStream fileOutputStream, String fileName) throws IOException {
        workbook.write(fileOutputStream);
        fileOutputStream.flush();
        fileOutputStream.close();

        String toastMsg = fileName + " " + getString(R.string.excelGenerated);
        // getActivity() is non-null only while the fragment is attached. Toast also needs a thread
        // with a Looper, so call this from the UI thread of an attached fragment.
        Toast.makeText(getActivity().getApplicationContext(), toastMsg, Toast.LENGTH_LONG).show();
    }

    /**
     * Inside a merged block, the border draws only where a styled cell exists. This styles every
     * cell of the three blocks except the first cell of each, which the caller styles and fills.
     */
    private void customerBorder(HSSFCellStyle styleborder, HSSFRow row8) {
        HSSFCell cell = row8.createCell(1);
        cell.setCellStyle(styleborder);
        cell = row8.createCell(2);
        cell.setCellStyle(styleborder);
        cell = row8.createCell(4);
        cell.setCellStyle(styleborder);
        cell = row8.createCell(5);
        cell.setCellStyle(styleborder);
        cell = row8.createCell(7);
        cell.setCellStyle(styleborder);
        cell = row8.createCell(8);
        cell.setCellStyle(styleborder);
    }

    /**
     * Writes one address row just below the given row and returns its index, so calls can be
     * chained. The party goes in 0-2, billing in 3-5 and shipping in 6-8.
     */
    private int setShippingBillingCity(HSSFSheet spreadsheet, HSSFCellStyle styleborder, int firmNameCounterValue) {
        HSSFCell cell;
        String customerDetails = "";

        if (!customerDetails.equals("") && setGetPartyName.getCity() != null && !setGetPartyName.getCity().equals("")) {
            customerDetails += "\n" + setGetPartyName.getCity();
        } else if (setGetPartyName.getCity() != null && !setGetPartyName.getCity().equals("")) {
            customerDetails = setGetPartyName.getCity();
        }

        // Each address line goes one row below the previous one.
        int rowIndex = firmNameCounterValue + 1;
        HSSFRow row = spreadsheet.createRow(rowIndex);
        cell = row.createCell(0);
        cell.setCellValue(customerDetails);
        cell.setCellStyle(styleborder);

        customerBorder(styleborder, row);

        cell = row.createCell(6);

        if (shippingAddress != null && shippingAddress.getCity() != null && !shippingAddress.getCity().trim().equals("")) {
            // The city also overwrites the stored shipping text for the new order; the billing
            // side does the same below. A blank or missing city leaves both the cell and the
            // stored text unchanged.
            shippingAddresForNewOrder = shippingAddress.getCity();
            cell.setCellValue(shippingAddress.getCity());
        }

        cell.setCellStyle(styleborder);

        cell = row.createCell(3);


        if (billingAddress != null && billingAddress.getCity() != null && !billingAddress.getCity().trim().equals("")) {
            billingAddresForNewOrder = billingAddress.getCity();
            cell.setCellValue(billingAddress.getCity());
        }


        cell.setCellStyle(styleborder);

        mergeRegion(spreadsheet, new CellRangeAddress(rowIndex, rowIndex, 0, 2),
                new CellRangeAddress(rowIndex, rowIndex, 3, 5),
                new CellRangeAddress(rowIndex, rowIndex, 6, 8));
        return rowIndex;
    }

    private void mergeRegion(HSSFSheet spreadsheet, CellRangeAddress cellRangeAddress, CellRangeAddress cellRangeAddress2, CellRangeAddress cellRangeAddress3) {
        spreadsheet.addMergedRegion(cellRangeAddress);
        spreadsheet.addMergedRegion(cellRangeAddress2);
        spreadsheet.addMergedRegion(cellRangeAddress3);
    }

    /**
     * Column 0 stays empty but styled, so only the billing and shipping blocks carry a value on
     * this row.
     */
    private int setShippingBillingZipCode(HSSFSheet spreadsheet, HSSFCellStyle styleborder, int firmNameCounterValue) {
        HSSFCell cell;
        int rowIndex = firmNameCounterValue + 1;
        HSSFRow row = spreadsheet.createRow(rowIndex);
        cell = row.createCell(0);
        cell.setCellStyle(styleborder);
        customerBorder(styleborder, row);

        cell = row.createCell(6);

        if (shippingAddress != null) {
            if (shippingAddress.getZipCode() != null && !shippingAddress.getZipCode().trim().equals("")) {
                shippingAddresForNewOrder = shippingAddress.getZipCode();
                cell.setCellValue(shippingAddress.getZipCode());
            } else {
                // With a blank value, the stored text is kept and the raw value is appended on a
                // new line. The cell itself stays empty.
                shippingAddresForNewOrder = shippingAddresForNewOrder + "\n" + shippingAddress.getZipCode();
            }
        }

        cell.setCellStyle(styleborder);
        cell = row.createCell(3);
        if (billingAddress != null) {
            if (billingAddress.getZipCode() != null && !billingAddress.getZipCode().trim().equals("")) {
                billingAddresForNewOrder = billingAddress.getZipCode();
                cell.setCellValue(billingAddress.getZipCode());
            } else {
                billingAddresForNewOrder = billingAddresForNewOrder + "\n" + billingAddress.getZipCode();
            }
        }

        cell.setCellStyle(styleborder);
        mergeRegion(spreadsheet, new CellRangeAddress(rowIndex, rowIndex, 0, 2),
                new CellRangeAddress(rowIndex, rowIndex, 3, 5),
                new CellRangeAddress(rowIndex, rowIndex, 6, 8));

        return rowIndex;
    }

    /**
     * This follows the same layout and storage rules as setShippingBillingZipCode, applied to the
     * state.
     */
    private int setShippingBillingState(HSSFSheet spreadsheet, HSSFCellStyle styleborder, int firmNameCounterValue) {
        HSSFCell cell;
        int rowIndex = firmNameCounterValue + 1;
        HSSFRow row = spreadsheet.createRow(rowIndex);
        cell = row.createCell(0);
        cell.setCellStyle(styleborder);
        customerBorder(styleborder, row);

        cell = row.createCell(6);

        if (shippingAddress != null) {
            if (shippingAddress.getState() != null && !shippingAddress.getState().trim().equals("")) {
                shippingAddresForNewOrder = shippingAddress.getState();
                cell.setCellValue(shippingAddress.getState());
            } else {
                shippingAddresForNewOrder = shippingAddresForNewOrder + "\n" + shippingAddress.getState();
            }
        }

        cell.setCellStyle(styleborder);
        cell = row.createCell(3);

        if (billingAddress != null) {
            if (billingAddress.getState() != null && !billingAddress.getState().trim().equals("")) {
                billingAddresForNewOrder = billingAddress.getState();
                cell.setCellValue(billingAddress.getState());
            } else {
                billingAddresForNewOrder = billingAddresForNewOrder + "\n" + billingAddress.getState();
            }
        }

        cell.setCellStyle(styleborder);
        mergeRegion(spreadsheet, new CellRangeAddress(rowIndex, rowIndex, 0, 2),
                new CellRangeAddress(rowIndex, rowIndex, 3, 5),
                new CellRangeAddress(rowIndex, rowIndex, 6, 8));
        return rowIndex;
    }

    /**
     * This follows the same layout and storage rules as setShippingBillingZipCode, applied to the
     * country.
     */
    private int setShippingBillingCountry(HSSFSheet spreadsheet, HSSFCellStyle styleborder, int firmNameCounterValue) {
        HSSFCell cell;
        int rowIndex = firmNameCounterValue + 1;
        HSSFRow row = spreadsheet.createRow(rowIndex);
        cell = row.createCell(0);
        cell.setCellStyle(styleborder);
        customerBorder(styleborder, row);

        cell = row.createCell(6);
        if (shippingAddress != null) {
            if (shippingAddress.getCountry() != null && !shippingAddress.getCountry().trim().equals("")) {
                shippingAddresForNewOrder = shippingAddress.getCountry();
                cell.setCellValue(shippingAddress.getCountry());
            } else {
                shippingAddresForNewOrder = shippingAddresForNewOrder + "\n" + shippingAddress.getCountry();
            }
        }

        cell.setCellStyle(styleborder);
        cell = row.createCell(3);
        if (billingAddress != null) {
            if (billingAddress.getCountry() != null && !billingAddress.getCountry().trim().equals("")) {
                billingAddresForNewOrder = billingAddress.getCountry();
                cell.setCellValue(billingAddress.getCountry());
            } else {
                billingAddresForNewOrder = billingAddresForNewOrder + "\n" + billingAddress.getCountry();
            }
        }

        cell.setCellStyle(styleborder);
        mergeRegion(spreadsheet, new CellRangeAddress(rowIndex, rowIndex, 0, 2),
                new CellRangeAddress(rowIndex, rowIndex, 3, 5),
                new CellRangeAddress(rowIndex, rowIndex, 6, 8));
        return rowIndex;
    }

    /**
     * The header goes two rows below the given row, which leaves one blank row. The columns are: #
     * in 0, name merged over 1-3, code or barcode in 4, quantity in 5, price in 6, then unit and
     * amount, or amount alone.
     */
    private int setOrderItemLable(HSSFSheet spreadsheet, HSSFCellStyle style6, HSSFCellStyle styleborder, HSSFCellStyle style7, HSSFCellStyle style4, int firmNameCounterValue, Boolean uomVisible) {
        HSSFCell cell;
        int rowIndex = firmNameCounterValue + 2;
        HSSFRow row = spreadsheet.createRow(rowIndex);
        // Row height is in twentieths of a point, so 400 makes a 20 pt row.
        row.setHeight((short) 400);

        cell = row.createCell(0);
        cell.setCellValue("#");
        cell.setCellStyle(style4);
        cell = row.createCell(1);
        cell.setCellValue(getString(R.string.product_name_head));
        cell.setCellStyle(style6);

        cell = row.createCell(4);
        cell.setCellValue(getString(R.string.code) + "/" + getString(R.string.product_barcode));
        cell.setCellStyle(style7);

        cell = row.createCell(5);
        cell.setCellValue(getString(R.string.qty_hint));
        cell.setCellStyle(style7);

        cell = row.createCell(6);
        cell.setCellValue(getString(R.string.price));
        cell.setCellStyle(style7);

        if (uomVisible) {
            cell = row.createCell(7);
            cell.setCellValue(getString(R.string.unit));
            cell.setCellStyle(style7);

            cell = row.createCell(8);
            cell.setCellValue(getString(R.string.amount));
            cell.setCellStyle(style7);


        } else {
            cell = row.createCell(7);
            cell.setCellValue(getString(R.string.amount));
            cell.setCellStyle(style7);
            cell = row.createCell(8);
            cell.setCellStyle(styleborder);
            spreadsheet.addMergedRegion(new CellRangeAddress(rowIndex, rowIndex, 7, 8));
        }

        // Columns 2 and 3 are styled so the merged name block shows its full border.
        cell = row.createCell(2);
        cell.setCellStyle(styleborder);
        cell = row.createCell(3);
        cell.setCellStyle(styleborder);

        spreadsheet.addMergedRegion(new CellRangeAddress(rowIndex, rowIndex, 1, 3));
        return rowIndex;
    }

    /**
     * This is the same header without a code column, so quantity, price, unit and amount each move
     * one column left.
     */
    private int setOrderItemNoCodeLable(HSSFSheet spreadsheet, HSSFCellStyle style6, HSSFCellStyle styleborder, HSSFCellStyle style7, HSSFCellStyle style4, int firmNameCounterValue, Boolean uomVisible) {
        HSSFCell cell;
        int rowIndex = firmNameCounterValue + 2;
        HSSFRow row = spreadsheet.createRow(rowIndex);
        row.setHeight((short) 400);

        cell = row.createCell(0);
        cell.setCellValue("#");
        cell.setCellStyle(style4);
        cell = row.createCell(1);
        cell.setCellValue(getString(R.string.product_name_head));
        cell.setCellStyle(style6);
        cell = row.createCell(4);
        cell.setCellValue(getString(R.string.qty_hint));
        cell.setCellStyle(style7);

        cell = row.createCell(5);
        cell.setCellValue(getString(R.string.price));
        cell.setCellStyle(style7);

        if (uomVisible) {
            cell = row.createCell(6);
            cell.setCellValue(getString(R.string.unit));
            cell.setCellStyle(style7);

            cell = row.createCell(7);
            cell.setCellValue(getString(R.string.amount));
            cell.setCellStyle(style7);
            // Amount is merged over 7-8 here so the header still ends at column 8.
            spreadsheet.addMergedRegion(new CellRangeAddress(rowIndex, rowIndex, 7, 8));

        } else {
            cell = row.createCell(6);
            cell.setCellValue(getString(R.string.amount));
            cell.setCellStyle(style7);
            cell = row.createCell(7);
            cell.setCellStyle(styleborder);
            // With neither code nor unit columns, the amount spans 6-8.
            spreadsheet.addMergedRegion(new CellRangeAddress(rowIndex, rowIndex, 6, 8));

        }

        cell = row.createCell(2);
        cell.setCellStyle(styleborder);
        cell = row.createCell(3);
        cell.setCellStyle(styleborder);
        // Column 8 is always styled because both branches put it inside a merged amount block.
        cell = row.createCell(8);
        cell.setCellStyle(styleborder);
        spreadsheet.addMergedRegion(new CellRangeAddress(rowIndex, rowIndex, 1, 3));
        return rowIndex;
    }

    /**
     * The label is merged over 6-7 and the value goes in 8, shown as the active currency symbol, a
     * space, and the converted total. Nothing is returned, so the caller tracks the row.
     */
    private void setTotalAmountLable(HSSFSheet spreadsheet, HSSFCellStyle styleborder, HSSFCellStyle stylborder,
                                     int rowCounterValue, String totalAmount, HSSFCellStyle style3) {
        HSSFCell cell;
        HSSFRow row = spreadsheet.createRow(rowCounterValue);

        cell = row.createCell(6);
        cell.setCellStyle(style3);
        cell.setCellValue(getString(R.string.total_amount));
        cell = row.createCell(7);
        cell.setCellStyle(styleborder);
        cell = row.createCell(8);
        cell.setCellStyle(stylborder);
        cell.setCellValue(objExtraViewModel.getActiveCurrency().getCurrencySymbol() + " " + objFragmentHelper.getConvertedPrice(totalAmount));
        spreadsheet.addMergedRegion(new CellRangeAddress(rowCounterValue, rowCounterValue, 6, 7));
    }

    private int setOrderTotal(HSSFSheet spreadsheet, HSSFCellStyle style3, HSSFCellStyle styleborder, HSSFCellStyle stylborder,
                              int rowCounterValue, String totalAmount, HSSFCellStyle style7, Boolean isOrderTotalPresent, HSSFCellStyle style6) {
        // Totals start two rows below the last item row. If both totals are hidden, the returned
        // index is rowCounterValue + 2.
        int totalCounter = rowCounterValue + 2;
        Log.d("totalCounter", "" + totalCounter);
        spreadsheet.createRow(totalCounter);
        // Each visible total block takes the running row index and returns the index it ended on,
        // so quantity always comes before amount.
        if (configurationData.getTotalQtyVisible()) {
            totalCounter = setTotalQuantity(spreadsheet, styleborder, stylborder, totalCounter, totalAmount, style3);
        }
        if (configurationData.getTotalAmountVisible()) {
            totalCounter = setTotalAmountHeader(spreadsheet, styleborder, stylborder, totalCounter, totalAmount, style3);
        }
        return totalCounter;
    }

    /**
     * Writes the total-quantity row at rowCounterValue itself and returns that same index, so the
     * caller must advance before the next row. The label in column 6 is merged across 6 and 7.
     * Column 7 is created only to carry the border style, and the quantity goes in column 8.
     */
    private int setTotalQuantity(HSSFSheet spreadsheet, HSSFCellStyle styleborder, HSSFCellStyle stylborder,
                                 int rowCounterValue, String totalAmount, HSSFCellStyle style3) {
        HSSFCell cell1;
        HSSFRow ROW2 = spreadsheet.createRow(rowCounterValue);
        cell1 = ROW2.createCell(6);
        cell1.setCellStyle(style3);
        cell1.setCellValue(getString(R.string.total_qty));
        cell1 = ROW2.createCell(7);
        cell1.setCellStyle(styleborder);

        cell1 = ROW2.createCell(8);
        cell1.setCellStyle(stylborder);
        cell1.setCellValue(objShoppingCart.getSalesTotalQty());
        spreadsheet.addMergedRegion(new CellRangeAddress(rowCounterValue, rowCounterValue, 6, 7));
        return rowCounterValue;
    }

    /**
     * Moves one row down before writing and returns the new index, unlike setTotalQuantity. The
     * amount cell joins the active currency symbol, a space and the converted total.
     */
    private int setTotalAmountHeader(HSSFSheet spreadsheet, HSSFCellStyle styleborder, HSSFCellStyle stylborder,
                                     int rowCounterValue, String totalAmount, HSSFCellStyle style3) {
        HSSFCell cell1;
        rowCounterValue = rowCounterValue + 1;
        HSSFRow ROW1 = spreadsheet.createRow(rowCounterValue);
        cell1 = ROW1.createCell(6);
        String total_amount = getString(R.string.total_amount);
        cell1.setCellValue(total_amount);
        cell1.setCellStyle(style3);
        cell1 = ROW1.createCell(7);
        cell1.setCellStyle(styleborder);
        cell1 = ROW1.createCell(8);
        cell1.setCellStyle(stylborder);
        cell1.setCellValue(objExtraViewModel.getActiveCurrency().getCurrencySymbol()+" "
                +objFragmentHelper.getConvertedPrice(totalAmount));
        spreadsheet.addMergedRegion(new CellRangeAddress(rowCounterValue, rowCounterValue, 6, 7));
        return rowCounterValue;
    }

    /**
     * Styles columns 1 and 3 to 8 of the row; columns 0 and 2 are left as they are.
     */
    private void borderCell(HSSFCellStyle styleborder, HSSFRow ROW1) {
        HSSFCell cell2;
        cell2 = ROW1.createCell(1);
        cell2.setCellStyle(styleborder);
        cell2 = ROW1.createCell(3);
        cell2.setCellStyle(styleborder);
        cell2 = ROW1.createCell(4);
        cell2.setCellStyle(styleborder);
        cell2 = ROW1.createCell(5);
        cell2.setCellStyle(styleborder);
        cell2 = ROW1.createCell(6);
        cell2.setCellStyle(styleborder);
        cell2 = ROW1.createCell(7);
        cell2.setCellStyle(styleborder);
        cell2 = ROW1.createCell(8);
        cell2.setCellStyle(styleborder);

    }

    // Prepends the given text to the words built so far
    public void show(String prt) {
        string = prt + string;
    }

    /**
     * T must be 0 to 99. Below 20 a single word is used. From 20 up, the tens word is st4[T / 10 -
     * 2], so 20 maps to st4[0] and 90 to st4[7], and a nonzero unit adds st1[T % 10] after a
     * space. For 47 the words are st4[2], a space, then st1[7].
     */
    public void pass(int T) {
        if (T < 10) {
            show(st1[T]);
        }
        if (T > 9 && T < 20) {
            show(st3[T - 10]);
        }
        if (T > 19) {
            int Tez = (T % 10);
            if (Tez == 0) {
                int q = T / 10;
                show(st4[q - 2]);
            } else {
                int q = T / 10;
                // Words are prepended, so the unit goes in first and the tens word last, which
                // makes them read tens then unit.
                show(st1[Tez]);
                show(" ");
                show(st4[q - 2]);
            }
        }
    }

    // Spells the number from its lowest digits upwards, prepending each group's words
    public String convert(int n) {
        int q;
        int cnt;
        cnt = 1;
        // Resetting the shared field keeps one call's words out of the next. An input of 0 skips
        // the loop and returns the empty string.
        string = "";
        // Digits are taken from the right in groups of two, one, two, two and two, nine digits in
        // all. Each group after the first is prepended with its own st2 word. For 1234 the result
        // reads st1[1], st2[1], st1[2], st2[0], the and_ text, st4[1], st1[4].
        while (n != 0) {
            switch (cnt) {
                case 1:
                    // The lowest two digits always go through pass, even when they are zero. So
                    // 200 ends with st1[0] after the higher groups, while the later cases skip a
                    // zero group.
                    q = n % 100;
                    pass(q);
                    // The and_ text goes between the higher groups and the last two digits only
                    // when both are present. 150 gets it; 100 and 50 do not.
                    if (n > 100 && n % 100 != 0) {
                        show(getString(R.string.and_));
                    }
                    n = n / 100;
                    break;

                case 2:
                    q = n % 10;
                    if (q != 0) {
                        show(" ");
                        show(this.st2[0]);
                        show(" ");
                        pass(q);
                    }
                    n = n / 10;
                    break;
                case 3:
                    q = n % 100;
                    if (q != 0) {
                        show(" ");
                        show(this.st2[1]);
                        show(" ");
                        pass(q);
                    }
                    n = n / 100;
                    break;
                case 4:
                    q = n % 100;
                    if (q != 0) {
                        show(" ");
                        show(this.st2[2]);
                        show(" ");
                        pass(q);
                    }
                    n = n / 100;
                    break;

                case 5:
                    q = n % 100;
                    if (q != 0) {
                        show(" ");
                        show(this.st2[3]);
                        show(" ");
                        pass(q);
                    }
                    n = n / 100;
                    break;
                default:
                    break;
            }
            cnt++;
        }
        return string;
    }

    /**
     * The snackbar stays up until it is dismissed. Its action rebuilds the path from the same
     * folder name and fileNameExcel, so both must still match the saved workbook when View is
     * tapped.
     */
    private void saveOpenExcelSnackBar() {
        Snackbar snackbar1 = Snackbar.make(coordinatorLayout, fileNameExcel+" is Saved", Snackbar.LENGTH_INDEFINITE)
                .setAction("View", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        File fileSubDirectory = getContext().getExternalFilesDir("Sales Assist/SalesOrderExcel");
                        File subDir = new File(String.valueOf(fileSubDirectory));
                        File file = new File(subDir, fileNameExcel);
                        // The authority must match the FileProvider declared for the app, or
                        // getUriForFile throws IllegalArgumentException.
                        Uri uri = FileProvider.getUriForFile(MainActivity.instance, "com.elveren.sales_assistant", file);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // A name without .xls leaves the intent with no MIME type.
                        if (fileNameExcel.contains(".xls")) {
                            intent.setDataAndType(uri, "application/vnd.ms-excel");
                        }
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The viewer gets read access to the content URI only through this flag.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(getActivity(), getString(R.string.noApplicationFound), Toast.LENGTH_LONG).show();
                        }
                    }
                });
        snackbar1.getView().setBackgroundColor(Color.BLACK);
        snackbar1.show();
    }

    private String saveOpenPdf() {
        Document document = null;
        String filenametwo="";
        try {
            document = new Document();
            // requireNonNull fails with NullPointerException when the fragment is not attached,
            // before any file is created.
            Objects.requireNonNull(getContext()).getExternalFilesDir("Sales Assist");

            String fonts = getFontStyle();
            // Identity-H encoding with embedded fonts lets the PDF show characters outside the
            // Latin range.
            String baseFont = BaseFont.IDENTITY_H;
            boolean embedded = Boolean.parseBoolean("true");
            Font font13 = FontFactory.getFont(fonts, baseFont, embedded, 13f, Font.NORMAL, BaseColor.DARK_GRAY);
            Font f13 = FontFactory.getFont( "assets/PlayfairDisplay-Regular.ttf", baseFont, embedded, 13f, Font.NORMAL, BaseColor.DARK_GRAY);
            Font font13bold = FontFactory.getFont(fonts, baseFont, embedded, 13f, Font.BOLD, BaseColor.DARK_GRAY);
            Font f13bold = FontFactory.getFont("assets/PlayfairDisplay-Regular.ttf", baseFont, embedded, 13f, Font.BOLD, BaseColor.DARK_GRAY);
            Font font14 = FontFactory.getFont(fonts, baseFont, embedded, 14f, Font.NORMAL, BaseColor.DARK_GRAY);
            Font f14  = FontFactory.getFont("assets/PlayfairDisplay-Regular.ttf", baseFont, embedded, 14f, Font.NORMAL, BaseColor.DARK_GRAY);
            Font font14bold = FontFactory.getFont(fonts, baseFont, embedded, 14f, Font.BOLD, BaseColor.DARK_GRAY);
            Font font12 = FontFactory.getFont(fonts, baseFont, embedded, 12f, Font.NORMAL, BaseColor.DARK_GRAY);
            Font f12 = FontFactory.getFont("assets/PlayfairDisplay-Regular.ttf", baseFont, embedded, 12f, Font.NORMAL, BaseColor.DARK_GRAY);
            Font font10 = FontFactory.getFont(fonts, baseFont, embedded, 10f, Font.NORMAL, BaseColor.DARK_GRAY);
            Font font12bold = FontFactory.getFont(fonts, baseFont, embedded, 12f, Font.BOLD, BaseColor.DARK_GRAY);
            Font f12bold = FontFactory.getFont("assets/PlayfairDisplay-Regular.ttf", baseFont, embedded, 12f, Font.BOLD, BaseColor.DARK_GRAY);
            File fileSubDirectory = getContext().getExternalFilesDir("Sales Assist/SalesOrderPdf");
            File subDir = new File(String.valueOf(fileSubDirectory));

            String time = new FragmentHelper(MainActivity.instance).getDateForFile();
            // A null orderIdSeries or orderIdNo appears as "null" in the name.
            filenametwo = "SalesOrder" + time + "#" + orderIdSeries + orderIdNo + ".pdf";
            File file1 = new File(subDir, filenametwo);
            // Number the name until it no longer matches an existing file
            int num = 1;
            while (file1.exists()) {
                // Numbered names put a space after SalesOrder. With time T, series SO and number
                // 5, the names run SalesOrderT#SO5.pdf, then SalesOrder T#SO5(1).pdf, then
                // SalesOrder T#SO5(2).pdf.
                filenametwo = "SalesOrder " + time + "#" + orderIdSeries + orderIdNo + "(" + num + ").pdf";
                file1 = new File(subDir, filenametwo);
                num++;
            }
            new Font(Font.FontFamily.TIMES_ROMAN, 14, Font.BOLD, BaseColor.BLACK);
            PdfWriter.getInstance(document, new FileOutputStream(file1));

            document.open();
            createTablesOfPdf(document, fonts, font13, f13, font13bold, f13bold, font14, f14, font14bold, font12, f12, font10,font12bold,f12bold);

            // Closing writes out the PDF, so it has to happen before any app is asked to open the
            // file.
            document.close();
            Toast.makeText(getActivity().getApplicationContext(),  filenametwo+" " + getString(R.string.pdfGenerated),
                    Toast.LENGTH_LONG).show();

            Log.d("document", "document");
            new Intent(Intent.ACTION_SEND);
            Uri uri = FileProvider.getUriForFile(MainActivity.instance, "com.elveren.sales_assistant", file1);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

            if (fileNamePdf.toString().contains(".pdf")) {
                intent.setDataAndType(uri, "application/pdf");
            }
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getActivity(), getString(R.string.noApplicationFound) + " Pdf", Toast.LENGTH_SHORT).show();
            }
            return filenametwo;
        } catch(DocumentException e){
            e.printStackTrace();
            Toast.makeText(getActivity(), getActivity().getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
        }catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Every exit returns filenametwo. After a failure the caller gets the name computed so
        // far, or an empty string if the failure came before naming. Only DocumentException shows
        // a message; file errors are only logged.
        return filenametwo;
    }

    /**
     * Always uses 14pt bold. padding and padding2 are the top and bottom border widths. The cell
     * starts with no border, and a positive width turns that side back on.
     */
    private PdfPCell createCell7(String TextOfAuthorisedSignatoryFooter, float padding, float padding2) {

        String fonts = getFontStyle();
        String baseFont = BaseFont.IDENTITY_H;
        boolean embedded = Boolean.parseBoolean("true");
        Font font13 = FontFactory.getFont(fonts, baseFont, embedded, 14f, Font.BOLD, BaseColor.DARK_GRAY);
        PdfPCell cell5;
        cell5 = new PdfPCell(new Phrase(TextOfAuthorisedSignatoryFooter, font13));
        cell5.setBorder(Rectangle.NO_BORDER);
        cell5.setPaddingBottom((float) 6.0);//Padding
        cell5.setUseVariableBorders(true);
        cell5.setBorderWidthTop(padding);
        cell5.setBorderWidthBottom(padding2);
        cell5.setBorderColor(new CMYKColor(0, 13, 87, 3));
        return cell5;
    }

    /**
     * Builds the file the same way as saveOpenPdf. The result is then offered through a share
     * chooser, with the file as EXTRA_STREAM, instead of being opened in a viewer.
     */
    private String saveSharePdf() {
        Document document = null;
        String filenametwo="";
        try {
            document = new Document();
            getContext().getExternalFilesDir("Sales Assist");

            String fonts = getFontStyle();
            String baseFont = BaseFont.IDENTITY_H;
            boolean embedded = Boolean.parseBoolean("true");
            Font font13 = FontFactory.getFont(fonts, baseFont, embedded, 13f, Font.NORMAL, BaseColor.DARK_GRAY);
            Font f13 = FontFactory.getFont( "assets/PlayfairDisplay-Regular.ttf", baseFont, embedded, 13f, Font.NORMAL, BaseColor.DARK_GRAY);
            Font font13bold = FontFactory.getFont(fonts, baseFont, embedded, 13f, Font.BOLD, BaseColor.DARK_GRAY);
            Font f13bold = FontFactory.getFont("assets/PlayfairDisplay-Regular.ttf", baseFont, embedded, 13f, Font.BOLD, BaseColor.DARK_GRAY);
            Font font14 = FontFactory.getFont(fonts, baseFont, embedded, 14f, Font.NORMAL, BaseColor.DARK_GRAY);
            Font f14  = FontFactory.getFont("assets/PlayfairDisplay-Regular.ttf", baseFont, embedded, 14f, Font.NORMAL, BaseColor.DARK_GRAY);
            Font font14bold = FontFactory.getFont(fonts, baseFont, embedded, 14f, Font.BOLD, BaseColor.DARK_GRAY);
            Font font12 = FontFactory.getFont(fonts, baseFont, embedded, 12f, Font.NORMAL, BaseColor.DARK_GRAY);
            Font f12 = FontFactory.getFont("assets/PlayfairDisplay-Regular.ttf", baseFont, embedded, 12f, Font.NORMAL, BaseColor.DARK_GRAY);
            Font font10 = FontFactory.getFont(fonts, baseFont, embedded, 10f, Font.NORMAL, BaseColor.DARK_GRAY);
            Font font12bold = FontFactory.getFont(fonts, baseFont, embedded, 12f, Font.BOLD, BaseColor.DARK_GRAY);
            Font f12bold = FontFactory.getFont("assets/PlayfairDisplay-Regular.ttf", baseFont, embedded, 12f, Font.BOLD, BaseColor.DARK_GRAY);
            File fileSubDirectory = getContext().getExternalFilesDir("Sales Assist/SalesOrderPdf");
            File subDir = new File(String.valueOf(fileSubDirectory));

            String time = new FragmentHelper(MainActivity.instance).getDateForFile();
            filenametwo = "SalesOrder" + time + "#" + orderIdSeries + orderIdNo + ".pdf";
            File file1 = new File(subDir, filenametwo);
            // Number the name until it no longer matches an existing file
            int num = 1;
            while (file1.exists()) {
                filenametwo = "SalesOrder " + time + "#" + orderIdSeries + orderIdNo + "(" + num + ").pdf";
                file1 = new File(subDir, filenametwo);
                num++;
            }
            new Font(Font.FontFamily.TIMES_ROMAN, 14, Font.BOLD, BaseColor.BLACK);
            PdfWriter.getInstance(document, new FileOutputStream(file1));

            document.open();
            createTablesOfPdf(document, fonts, font13, f13, font13bold, f13bold, font14, f14, font14bold, font12, f12, font10,font12bold,f12bold);
            document.close();
            Toast.makeText(getActivity().getApplicationContext(),  filenametwo+" " +getString(R.string.pdfGenerated),
                    Toast.LENGTH_LONG).show();

            Log.d("document", "document");
            Uri uri = FileProvider.getUriForFile(MainActivity.instance, "com.elveren.sales_assistant", file1);
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType(getString(R.string.application_pdf));
            sharingIntent.putExtra(Intent.EXTRA_STREAM,uri);
            startActivity(Intent.createChooser(sharingIntent, getString(R.string.sharePdfusing_pdf)));
            return filenametwo;
        } catch(DocumentException e){
            e.printStackTrace();
                // Only this failure is shown to the user; the file errors below are only logged.
                Toast.makeText(getActivity(), getActivity().getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
        }catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return filenametwo;
    }


    /**
     * Sections are added in page order: heading, firm/logo/id block, customer, products, totals,
     * comment and signature, then thank-you. Reordering the document.add calls reorders the PDF.
     */
    private void createTablesOfPdf(Document document, String FONT, Font font13, Font f13, Font font13Bold, Font f13Bold, Font font14, Font f14, Font font14Bold, Font font12, Font f12, Font font10, Font font12Bold, Font f12bold) throws IOException, DocumentException {
        //PDF TABLES
        PdfPTable headingTable = new PdfPTable(1);
        headingTable.setWidthPercentage(100);
        headingTable.addCell(createCell5(getString(R.string.Sales_order), 1, 1));
        document.add(headingTable);


        //ALL OBJECT CLASSES
        ExtraViewModel objExtraViewModel = new ExtraViewModel(getActivity());

        //MAIN TABLE
        getMainTable(document, objExtraViewModel, font14Bold, font14, font13Bold, font13);

        //CUSTOMER DETAIL TABLE
        PdfPTable tableCustomer = new PdfPTable(3);
        PdfPTable tableCustomerDetail = createCustomerDetailTable(font14Bold, font13Bold);
        document.add(tableCustomerDetail);

        //PRODUCTS DETAIL TABLE
        PdfPTable tableProducts = new PdfPTable(3);
        PdfPTable tableProductsDetail;
        String isNoTax = "isNoTax";

        // Four layouts are chosen by unit visibility and by whether a barcode or product code is
        // shown. With both, the table has 7 columns. Unit without code gives 6, and neither gives
        // 5. Every variant must produce header and body cells matching its own column count.
        if (configurationData.getUOMVisible()) {
            if (configurationData.getProductBarcode() || configurationData.getProductCode()) {
                tableProductsDetail = createProductDetailTable(f13Bold, font10, isNoTax);
            } else {
                tableProductsDetail = createProDetlNoCodeTable(f13Bold, font10, isNoTax);
            }
        } else {
            if (configurationData.getProductBarcode() || configurationData.getProductCode()) {
                tableProductsDetail = createProductDetailTableWithNoUnit(f13Bold, font10, isNoTax);
            } else {
                tableProductsDetail = createProDetlNoCodeNoUnitTable(f13Bold, font10, isNoTax);
            }
        }
        tableProductsDetail.setSpacingAfter(2);
        document.add(tableProductsDetail);


        //AMOUNT TOTAL TABLE
        Paragraph amtTotalPara = new Paragraph();
        amtTotalPara.setSpacingAfter(2);

        PdfPTable mainTable = new PdfPTable(2);
        mainTable.setWidthPercentage(100f);

        //AMOUNT IN WORD TABLE
        amountInWordTable(mainTable, font13Bold, f13Bold, font13);

        //FINAL TABLE
        PdfPTable tableFinal = new PdfPTable(2);
        tableFinal = createFinalTable(font13, f13, font14, f14, font12, f12, font12Bold, f12bold);

        // The border must be set before addCell, because a nested table is wrapped using the
        // default cell's settings at the moment it is added. Amount in words fills column one and
        // this totals table fills column two, which completes the row.
        mainTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
        mainTable.addCell(tableFinal);


        // The table is wrapped in a paragraph so the paragraph's spacing after applies below the
        // totals block.
        amtTotalPara.add(mainTable);
        document.add(amtTotalPara);


        //COMMENT AND SIGN TABLE
        CommentSignTable(document, FONT, objExtraViewModel, font13Bold, font13);

        // Identity-H with embedding lets the localized thank-you text render glyphs outside the
        // standard PDF encodings.
        Font thankFont = FontFactory.getFont(FONT, "Identity-H", true, 13, Font.BOLD, BaseColor.BLACK);
        Paragraph paragraph = new Paragraph(getString(R.string.thank_you), thankFont);
        paragraph.setAlignment(Element.ALIGN_CENTER);
        document.add(paragraph);
    }


    /**
     * This is the five-column layout with no code and no unit column.
     */
    private PdfPTable createProDetlNoCodeNoUnitTable(Font f13Bold, Font font12, String isNoTax) {
        PdfPTable tableProducts = new PdfPTable(5);
        try {
            tableProducts.setWidthPercentage(100f);
            // The widths array length must equal the column count (5). A mismatch throws
            // DocumentException, which is swallowed below, and the table then keeps equal column
            // widths.
            tableProducts.setWidths(new int[]{1, 2, 2, 2, 2});
            tableProducts.addCell(createCell("#", 1, 6f, 0f, Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3), 5));
            tableProducts.addCell(createCell(getString(R.string.product_name_head), 1, 6f, 0f, Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.qty_hint), 1, 6f, 0f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.price), 1, 6f, 0f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.amount), 1, 6f, 0f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0));

            createCellForProducts(tableProducts, f13Bold, font12, isNoTax);
            // This spacer row spans all five columns, which closes the table with one complete
            // blank row.
            tableProducts.addCell(createCell(" ", 5, 0f, 0f, Element.ALIGN_CENTER, BaseColor.WHITE, 0));
        } catch (DocumentException e) {
        }
        return tableProducts;
    }

    /**
     * This is the six-column layout with a unit column but no code column.
     */
    private PdfPTable createProDetlNoCodeTable(Font f13Bold, Font font12, String isNoTax) {
        PdfPTable tableProducts = new PdfPTable(6);
        try {
            tableProducts.setWidthPercentage(100f);
            tableProducts.setWidths(new int[]{1, 2, 2, 2, 2, 2});
            tableProducts.addCell(createCell("#", 1, 6f, 0f, Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3), 5));
            tableProducts.addCell(createCell(getString(R.string.product_name_head), 1, 6f, 0f, Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.qty_hint), 1, 6f, 0f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.price), 1, 6f, 0f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.unit), 1, 6f, 0f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.amount), 1, 6f, 0f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0));

            createCellForProducts(tableProducts, f13Bold, font12, isNoTax);
            // This spacer row spans all six columns to match this layout.
            tableProducts.addCell(createCell(" ", 6, 0f, 0f, Element.ALIGN_CENTER, BaseColor.WHITE, 0));
        } catch (DocumentException e) {
        }
        return tableProducts;
    }

    private void CommentSignTable(Document document, String FONT, ExtraViewModel objExtraViewModel, Font font13Bold, Font font13) throws DocumentException, IOException {
        Paragraph commentSignPara = new Paragraph();
        commentSignPara.setSpacingAfter(5);
        PdfPTable commentSignTable = new PdfPTable(2);
        commentSignTable.setWidthPercentage(100f);
        commentSignTable.setWidths(new int[]{2, 2});
        // With a blank comment and the signature off, an empty table is added and nothing visible
        // is printed. Any other combination goes through the branch below, which always adds
        // exactly two cells.
        if ((etOrderOfComment.getText().toString() != null && etOrderOfComment.getText().toString().trim().equals("")) && configurationData.getFirmSignature() == false) {
            commentSignTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
            commentSignPara.add(commentSignTable);
            document.add(commentSignPara);
        } else {

            // A comment holding the literal text "null" is treated the same as an empty one.
            if (etOrderOfComment.getText().toString().trim().equals("") || etOrderOfComment.getText().toString().trim().equals("null")) {
                //Empty Comment
                commentSignTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                // This placeholder cell keeps the two-column row complete. iText does not render
                // an incomplete last row, so the signature cell would be lost without it.
                commentSignTable.addCell("");
            } else {
                Phrase phrase = new Phrase();
                phrase.add(new Chunk(getString(R.string.comment), font13Bold));
                phrase.add(new Chunk(" " + etOrderOfComment.getText().toString().trim(), font13));
                commentSignTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                commentSignTable.addCell(phrase);
            }

            if (configurationData.getFirmSignature()) {
                commentSignTable = getFirmSignPdf(commentSignTable, objExtraViewModel, font13Bold);
            } else {
                // This is the second column's placeholder when no signature is printed. Without it
                // the comment row would be incomplete and not drawn.
                commentSignTable.addCell("");
            }
            commentSignPara.add(commentSignTable);
            document.add(commentSignPara);
        }
    }

    /**
     * This builds a right-aligned nested table at 40% width, holding a label and then either the
     * signature image or a blank cell. It is appended as the second column of the comment table.
     */
    private PdfPTable getFirmSignPdf(PdfPTable commentSignTable, ExtraViewModel objExtraViewModel, Font font2) throws DocumentException, IOException {
        float width, height;

        PdfPTable table = new PdfPTable(2);
        table.setWidthPercentage(40f);
        table.setWidths(new int[]{2, 5});
        table.setHorizontalAlignment(Element.ALIGN_RIGHT);

        table.addCell(cellSmallFont(getString(R.string.signature), Element.ALIGN_LEFT, 2, 0, font2));

        if (objExtraViewModel.getFirmDetail().getFirmSignature() == null || objExtraViewModel.getFirmDetail().getFirmSignature().equals("")) {
            table.addCell(cellSmallFont("", Element.ALIGN_LEFT, 2, 0, font2));
            table.getDefaultCell().setBorder(Rectangle.NO_BORDER);
        } else {
            // The string is read as a file name or URL. An unreadable image throws IOException,
            // which aborts the whole PDF build.
            Image img = Image.getInstance(objExtraViewModel.getFirmDetail().getFirmSignature());
            // The size is pixel size times DPI halved. For example, a 200 px wide image at 96 dpi
            // gives 200 * 96 / 2 = 9600. An image with no DPI metadata reports 0, so both sizes
            // become 0. The cell is built with fit enabled, which sizes the image to the cell
            // width at layout.
            width = new Float(img.getWidth() * img.getDpiX() / 2);
            height = new Float(img.getHeight() * img.getDpiY() / 2);

            img.scaleAbsolute(width, height);

            table.addCell(createImageCell(img, 3, 0, 2, 0));
        }

        commentSignTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
        commentSignTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
        commentSignTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
        commentSignTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
        commentSignTable.addCell(table);
        return commentSignTable;
    }

    private PdfPCell createImageCell(Image img, int paddingTop, int paddingBottom, int paddingLeft, int paddingRight) {
        // With fit set to true, the image is scaled to the cell width instead of keeping its
        // absolute size.
        PdfPCell cell = new PdfPCell(img, true);
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setPaddingBottom(paddingBottom);
        cell.setPaddingLeft(paddingLeft);
        cell.setPaddingTop(paddingTop);
        cell.setPaddingRight(paddingRight);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        return cell;
    }


    private PdfPCell cellSmallFont(String content, int horizontalAlignment, int paddingLeft, int paddingRight, Font font) {
        PdfPCell cell1 = new PdfPCell(new Phrase(content, font));
        cell1.setBorder(Rectangle.NO_BORDER);
        cell1.setPaddingLeft(paddingLeft);
        cell1.setPaddingRight(paddingRight);
        cell1.setHorizontalAlignment(horizontalAlignment);
        return cell1;
    }


    private void amountInWordTable(PdfPTable mainTable, Font font13Bold, Font f13Bold, Font font13) throws DocumentException {
        Phrase phrase = new Phrase();
        String totalAmount = objShoppingCart.getSalesTotalAmount();
        // Thousands separators are stripped before conversion to words, so "1,234.50" becomes
        // "1234.50".
        if (totalAmount.contains(",")) {
            totalAmount = totalAmount.replace(",", "");
        }
        phrase = showAmountInWords(totalAmount, phrase, font13Bold, f13Bold, font13);
        mainTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
        mainTable.addCell(phrase);
    }

    private void getMainTable(Document document, ExtraViewModel objExtraViewModel, Font font14Bold, Font font14, Font font13Bold, Font font13) throws DocumentException, IOException {
        Paragraph paragraphTable = new Paragraph();
        PdfPTable mainTable = new PdfPTable(3);
        mainTable.setWidthPercentage(100f);
        mainTable.setSpacingBefore(4);
        mainTable.setSpacingAfter(2);
        // When the firm name is visible, the columns are firm details, logo and id/date in a 3:2:3
        // ratio. Otherwise they are 2:3:3. In both cases each helper below adds exactly one cell,
        // so the three-column row stays complete.
        if (configurationData.getFirmNameVisible() != null && configurationData.getFirmNameVisible()) {
            mainTable.setWidths(new float[]{3, 2, 3});
        } else {
            mainTable.setWidths(new float[]{2, 3, 3});
        }
        // FirmDetailTable

        if (configurationData.getFirmNameVisible() != null && configurationData.getFirmNameVisible()) {
            getFirmDetailTable(mainTable, objExtraViewModel, font14Bold, font13Bold);
        } else {
            getFirmImageNoFirmDetail(mainTable, objExtraViewModel);
        }

        // IMAGE TABLE
        if (configurationData.getFirmNameVisible() != null && configurationData.getFirmNameVisible()) {
            getFirmImagePdf(mainTable, objExtraViewModel);
        } else {
            getFirmDetailTable(mainTable, objExtraViewModel, font14Bold, font13Bold);
        }


        //purchase id AND DATE AND delivery Date
        getIdDateTable(mainTable, font13Bold, font13);

        paragraphTable.add(mainTable);
        document.add(paragraphTable);
    }

    private void getIdDateTable(PdfPTable mainTable, Font font13Bold, Font font13) throws DocumentException {
        PdfPTable billTable = new PdfPTable(1);
        billTable.setWidthPercentage(50f);
        billTable.setHorizontalAlignment(Element.ALIGN_RIGHT);
        if (configurationData.getSalesOrderIdVisible()) {
            // Series and number are concatenated as strings, so series "SO" with number 15 prints
            // "#SO15".
            IdDateCell(billTable, getString(R.string.purchase_id), "#" + String.valueOf(orderIdSeries + orderIdNo), font13Bold, font13);
        }
        String date = objFragmentHelper.getCustomDateWithNoTime(orderDate);
        if (date != null && !date.equals("")) {
            IdDateCell(billTable, getString(R.string.date), date, font13Bold, font13);
        } else {
            IdDateCell(billTable, getString(R.string.date), date, font13Bold, font13);
        }
        // The delivery date row is only added when a date was set. The order date row above is
        // always printed, even when empty.
        if (deliveryDate != null && !deliveryDate.equals("")) {
            IdDateCell(billTable, getString(R.string.delivery_date_collon), objFragmentHelper.getCustomDateWithNoTime(deliveryDate), font13Bold, font13);

        }
        mainTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
        mainTable.addCell(billTable);
    }

    private void IdDateCell(PdfPTable tableIdDate, String heading, String value, Font font13Bold, Font font13) {
        Phrase phrase3 = new Phrase();
        phrase3.add(new Chunk(heading, font13Bold));
        phrase3.add(new Chunk(" " + value, font13));
        // The last argument depends only on whether a delivery date is set. That means the id and
        // order date rows use the same value as the delivery date row.
        if (deliveryDate != null && !deliveryDate.equals("")) {
            tableIdDate.addCell(createCell3(phrase3, 0, 34));
        } else {
            tableIdDate.addCell(createCell3(phrase3, 0, 80));
        }

    }

    private void getFirmImagePdf(PdfPTable mainTable, ExtraViewModel objExtraViewModel) throws BadElementException, IOException {
        float width;
        float height;

        PdfPTable table = new PdfPTable(1);
        // Without a logo, a bare empty cell still fills the middle column so the row stays
        // complete.
        if (objExtraViewModel.getFirmDetail().getFirmLogo() != null && !objExtraViewModel.getFirmDetail().getFirmLogo().equals("")) {
            table.setWidthPercentage(20f);
            table.setHorizontalAlignment(Element.ALIGN_CENTER);
            Image img = Image.getInstance(objExtraViewModel.getFirmDetail().getFirmLogo());
            width = new Float(img.getWidth() * img.getDpiX() / 2);
            height = new Float(img.getHeight() * img.getDpiY() / 2);

            img.scaleAbsolute(width, height);
            img.setAbsolutePosition(200, 200);
            table.addCell(createImageCell(img, 0, 3, 3, 3));
            mainTable.addCell(table);
        } else {
            mainTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
            mainTable.addCell("");
        }

    }

    private void getFirmImageNoFirmDetail(PdfPTable mainTable, ExtraViewModel objExtraViewModel) throws BadElementException, IOException {
        float height, width;
        PdfPTable table = new PdfPTable(1);
        if (configurationData.getFirmNameVisible()) {
            if (objExtraViewModel.getFirmDetail().getFirmLogo() != null && !objExtraViewModel.getFirmDetail().getFirmLogo().equals("")) {
                table.setWidthPercentage(20f);
                table.setHorizontalAlignment(Element.ALIGN_LEFT);
                Image img = Image.getInstance(objExtraViewModel.getFirmDetail().getFirmLogo());
                width = new Float(img.getWidth() * img.getDpiX() / 2);
                height = new Float(img.getHeight() * img.getDpiY() / 2);

                img.scaleAbsolute(width, height);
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

    private void getFirmDetailTable(PdfPTable mainTable, ExtraViewModel objExtraViewModel, Font font14Bold, Font font13Bold) {
        PdfPTable tableFirm = new PdfPTable(1);
        if (configurationData.getFirmNameVisible() != null && configurationData.getFirmNameVisible()) {
            if (objExtraViewModel.getFirmDetail().getFirmName() != null && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {
                tableFirm.setWidthPercentage(50f);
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
                // The address row is always added, even when the address is empty. Contact, GST
                // and email rows are added only when present.
                String address = getFirmAddress(objExtraViewModel);
                tableFirm.addCell(createCell1(address, Element.ALIGN_LEFT));

                mainTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                mainTable.addCell(tableFirm);
            } else {
                // A blank cell is added even without a firm name, so the outer three-column row
                // stays aligned.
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
     * This is the seven-column layout with both code/barcode and unit columns.
     */
    private PdfPTable createProductDetailTable(Font f13Bold, Font font12, String isNoTax) {
        PdfPTable tableProducts = new PdfPTable(7);
        try {
            tableProducts.setWidthPercentage(100f);
            // The weights sum to 15, so the product name column gets 5/15, a third of the page
            // width, and the code/barcode column gets 3/15.
            tableProducts.setWidths(new int[]{1, 5, 3, 1, 2, 1, 2});
            tableProducts.addCell(createCell("#", 1, 6f, 0f, Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3), 5));
            tableProducts.addCell(createCell(getString(R.string.product_name_head), 1, 6f, 0f, Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.code_barcode), 1, 6f, 0f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.qty_hint), 1, 6f, 0f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.price), 1, 6f, 0f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.unit), 1, 6f, 0f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.amount), 1, 6f, 0f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0));


            createCellForProducts(tableProducts, f13Bold, font12, isNoTax);

            // This spacer row spans all seven columns to match this layout.
            tableProducts.addCell(createCell(" ", 7, 0f, 0f, Element.ALIGN_CENTER, BaseColor.WHITE, 0));
        } catch (DocumentException e) {
        }
        return tableProducts;
    }

    private PdfPTable createProductDetailTableWithNoUnit(Font f1_18B, Font f1_12, String bit) {
        // PdfPTable wraps cells into rows of six, so each product row stays under its header only
        // when the branches in createCellForProducts add six cells in total.
        PdfPTable table1 = new PdfPTable(6);
        try {
            table1.setWidthPercentage(100.0f);
            // setWidths throws DocumentException when the array length differs from the column
            // count; the catch below then returns the table as built so far.
            table1.setWidths(new int[]{1, 5, 3, 1, 2, 2});
            CMYKColor colorGray = new CMYKColor(0, 13, 87, 3);
            table1.addCell(createCell("#", 1, 6, 0, Element.ALIGN_LEFT, colorGray, 5));
            table1.addCell(createCell(getString(R.string.product_name_head), 1, 6, 0, Element.ALIGN_LEFT, colorGray, 0));
            table1.addCell(createCell(getString(R.string.code_barcode), 1, 6, 0, Element.ALIGN_RIGHT, colorGray, 0));
            table1.addCell(createCell(getString(R.string.qty_hint), 1, 6, 0, Element.ALIGN_RIGHT, colorGray, 0));
            table1.addCell(createCell(getString(R.string.price), 1, 6, 0, Element.ALIGN_RIGHT, colorGray, 0));
            table1.addCell(createCell(getString(R.string.amount), 1, 6, 0, Element.ALIGN_RIGHT, colorGray, 0));
            createCellForProducts(table1, f1_18B, f1_12, bit);
            // A blank spacer spanning all six columns closes the product table.
            table1.addCell(createCell(" ", 6, 0, 0, 1, BaseColor.WHITE, 0));
        } catch (DocumentException e) {
        }
        return table1;
    }

    private String getProductDescription(ArrayList<SetGetOrderProduct> orderProductList, int i, String description) {
        ArrayList<ProductAdditionalAttribute> prodAttributes = new ArrayList<>();
        // When the setting is off or no "Short Description" attribute exists, the description
        // passed in is returned unchanged.
        if (configurationData.getProductDescription()) {
            prodAttributes = objProductViewModel.getProductAttributesByCode(orderProductList.get(i).getCode());
            for (int j = 0; j < prodAttributes.size(); j++) {
                // Later matches overwrite earlier ones, so the last "Short Description" attribute
                // wins. A null or empty value clears the description instead of keeping the
                // earlier one.
                if (prodAttributes.get(j).getKey().equals("Short Description")) {
                    if (prodAttributes.get(j).getValue() != null && !prodAttributes.get(j).getValue().equals("")) {
                        description = "(" + prodAttributes.get(j).getValue() + ")";
                    } else {
                        description = "";
                    }

                }
            }
        }
        return description;
    }

    private void createCellForProducts(PdfPTable table1, Font f1_18B, Font f1_12, String bit) {
        ArrayList<SetGetOrderProduct> orderProductList = getSelectedProductList();
        for (int i = 0; i < orderProductList.size(); i++) {
            // These locals shadow the static productCode field, which this loop leaves unchanged.
            String productCode = "", barcode = "", description = "";
            // Index column starts at 1 with left padding 5, the same padding as the "#" header.
            description = getProductDescription(orderProductList, i, description);
            table1.addCell(cellSmallFont(String.valueOf(i + 1), Element.ALIGN_LEFT, 5, 0, f1_12));
            // Fields are compared with the text "null" as well as null, so a literal "null" string
            // is treated as missing.
            if (orderProductList.get(i).getShortName() != null && !orderProductList.get(i).getShortName().equals("null")) {
                productFirstSecLine(table1, orderProductList.get(i).getShortName(), description, f1_18B, f1_12, Element.ALIGN_LEFT);
            } else {
                table1.addCell(createCell1("  ", Element.ALIGN_CENTER));
            }
            // When both code and barcode are switched off, this column gets no cell for the row.
            if (configurationData.getProductCode() && configurationData.getProductBarcode()) {
                productCode = orderProductList.get(i).getCode();
                barcode = objProductViewModel.getBarcodeForCode(orderProductList.get(i).getCode());
                productFirstSecLine(table1, productCode, barcode, f1_12, f1_12, Element.ALIGN_RIGHT);
            } else if (configurationData.getProductCode()) {
                productCode = orderProductList.get(i).getCode();
                productFirstSecLine(table1, productCode, barcode, f1_12, f1_12, Element.ALIGN_RIGHT);
            } else if (configurationData.getProductBarcode()) {
                barcode = objProductViewModel.getBarcodeForCode(orderProductList.get(i).getCode());
                productFirstSecLine(table1, productCode, barcode, f1_12, f1_12, Element.ALIGN_RIGHT);
            }
            if (orderProductList.get(i).getQty() != null && !orderProductList.get(i).getQty().equals("null")) {
                String qty;
                qty = orderProductList.get(i).getQty();
                table1.addCell(cellSmallFont(qty, Element.ALIGN_RIGHT, 0, 0, f1_12));
            } else {
                table1.addCell(cellSmallFont("  ", Element.ALIGN_CENTER, 0, 0, f1_12));
            }
            if (orderProductList.get(i).getRate() != null && !orderProductList.get(i).getRate().equals("null")) {
                String rate;

                // The rate goes through Double, so "12" reaches getConvertedPrice as "12.0". A
                // non-numeric rate throws NumberFormatException.
                Double unitRate = Double.valueOf(orderProductList.get(i).getRate());
                Log.d("unitRate", orderProductList.get(i).getRate() + "");
                rate = objFragmentHelper.getConvertedPrice(String.valueOf(unitRate));
                table1.addCell(cellSmallFont(rate, Element.ALIGN_RIGHT, 0, 0, f1_12));
            } else {
                table1.addCell(cellSmallFont("  ", Element.ALIGN_CENTER, 0, 0, f1_12));
            }

            // The UOM cell is only added when the setting is on.
            if (configurationData.getUOMVisible()) {
                if (orderProductList.get(i).getUnitOfMeasurement() != null && !orderProductList.get(i).getUnitOfMeasurement().equals("null")) {
                    table1.addCell(cellSmallFont(orderProductList.get(i).getUnitOfMeasurement(), Element.ALIGN_RIGHT, 0, 0, f1_12));
                } else {
                    table1.addCell(cellSmallFont(" ", Element.ALIGN_RIGHT, 0, 0, f1_12));
                }
            }
            if (orderProductList.get(i).getAmount() != null && !orderProductList.get(i).getAmount().equals("null")) {
                String orderAmount, amount = "";
                orderAmount = orderProductList.get(i).getAmount();
                amount = objFragmentHelper.getConvertedPrice(orderAmount);
                // Right padding 3 keeps the amount off the table's right edge.
                table1.addCell(cellSmallFont(amount, Element.ALIGN_RIGHT, 0, 3, f1_12));
            } else {
                table1.addCell(cellSmallFont("  ", Element.ALIGN_CENTER, 0, 0, f1_12));
            }
        }
    }

    // Adds one cell holding two lines, each in its own font.
    private void productFirstSecLine(PdfPTable table1, String productName, String description, Font font1, Font font2, int dataAlignment) {
        Phrase p1 = new Phrase();
        p1.add(new Chunk(productName, font1));
        // The second line always starts with "\n", so an empty description still leaves an empty
        // second line.
        p1.add(new Chunk("\n" + description, font2));
        table1.addCell(createCell3(p1, dataAlignment, 0));
    }

    private PdfPTable createFinalTable(Font f2, Font f2_18B, Font f1, Font f1_18B, Font f2_12, Font f1_12, Font f2_12B, Font f1_12B) {

        String totalAmount = objShoppingCart.getSalesTotalAmount();
        PdfPTable table3 = new PdfPTable(2);
        try {
            // The totals table takes 43% of the page width and sits on the right, with label and
            // value columns in a 5:4 ratio.
            table3.setWidthPercentage(43);
            table3.setHorizontalAlignment(Element.ALIGN_RIGHT);
            table3.setWidths(new int[]{5, 4});
            // Each total is added as a label cell plus a value cell, so the two-column rows stay
            // paired.
            if (configurationData.getTotalQtyVisible()) {
                table3.addCell(createCell2(getString(R.string.total_quantity), 0, 0));
                table3.addCell(createCell2(objShoppingCart.getSalesTotalQty(), Element.ALIGN_RIGHT, 0));
            }
            if (configurationData.getTotalAmountVisible()) {
                table3.addCell(createCell7(getString(R.string.total_amount), 0, 1));
                // Arguments are positional: inside totalAmount, f2 becomes the amount font and
                // f2_18B the currency-symbol font.
                totalAmount(table3, f2, f2_18B, totalAmount);
            }
        } catch (DocumentException e) {

        }
        return table3;
    }

    private Phrase showAmountInWords(String totalAmount, Phrase p1, Font f2_12B, Font f1_12B, Font f2_12) {
        Phrase p2;

        String currencySymbol = objExtraViewModel.getActiveCurrency().getCurrencySymbol();

        // Whole and fractional parts are parsed and converted as separate integers, so "12.50"
        // gives a=12 and b=50, while "12.00" has b=0 and converts only 12. Each part must be plain
        // digits within int range, or Integer.parseInt throws NumberFormatException.
        if (totalAmount.contains(".")) {
            String[] arr;
            arr = totalAmount.split("\\.");
            int a = 0, b = 0;
            int[] arr1 = new int[2];
            arr1[0] = Integer.parseInt(arr[0]);
            a = arr1[0];
            arr1[1] = Integer.parseInt(arr[1]);
            b = arr1[1];
            if (b == 0) {
                int nun = 0;
                nun = a;

                totalAmount = convert(nun);
                p2 = amountCurrency(p1, f2_12B, f1_12B, f2_12, currencySymbol, totalAmount);

            } else {
                arr1[0] = Integer.parseInt(arr[0]);
                a = arr1[0];
                int nun1 = 0;
                nun1 = a;
                arr1[1] = Integer.parseInt(arr[1]);
                b = arr1[1];
                int nun2 = 0;
                nun2 = b;
                String num1 = "", num2 = "";
                num1 = convert(nun1);
                num2 = convert(nun2);
                totalAmount = num1 + " point " + num2;
                p2 = amountCurrency(p1, f2_12B, f1_12B, f2_12, currencySymbol, totalAmount);

            }
        } else {
            // Without a decimal point the whole string must parse as an int, so a grouping
            // separator or a value beyond int range throws here.
            Integer amt = Integer.valueOf(totalAmount);
            totalAmount = convert(amt);
            p2 = amountCurrency(p1, f2_12B, f1_12B, f2_12, currencySymbol, totalAmount);

        }
        return p2;
    }

    /**
     * The p2 argument is not read; a new phrase is built from the label, the bracketed symbol and
     * the words.
     */
    private Phrase amountCurrency(Phrase p2, Font f2_12B, Font f1_12B, Font f2_12, String currencySymbol, String totalAmount) {
        Phrase p3 = new Phrase();
        p3.add(new Chunk(getString(R.string.amount_in_words), f2_12B));
        p3.add(new Chunk("(" + currencySymbol + ") :", f1_12B));
        p3.add(new Chunk(" " + totalAmount, f2_12));
        return p3;
    }

    private PdfPCell createCell3(Phrase p1, int alignment, int paddingLeft) {
        PdfPCell pCell = new PdfPCell(p1);
        pCell.setBorder(Rectangle.NO_BORDER);
        pCell.setPaddingLeft(paddingLeft);
        pCell.setHorizontalAlignment(alignment);
        return pCell;
    }

    private PdfPTable createCustomerDetailTable(Font f1_14, Font f1_12) {
        PdfPTable table1 = new PdfPTable(3);
        SetGetPartyName customer;
        try {

            table1.setWidthPercentage(100.0f);
            table1.setWidths(new int[]{2, 2, 2});

            CMYKColor colorGray = new CMYKColor(0, 13, 87, 3);
            table1.addCell(createCell(getString(R.string.customerDetails_table_pdf), 1, 6, 0, Element.ALIGN_LEFT, colorGray, 0));
            table1.addCell(createCell(getString(R.string.billingDetails_table_pdf), 1, 6, 0, Element.ALIGN_LEFT, colorGray, 0));
            table1.addCell(createCell(getString(R.string.shippingDetails_table_pdf), 1, 6, 0, Element.ALIGN_LEFT, colorGray, 0));
            String customerDetail = "", contact = "";
            // The selected spinner item is cast to SetGetPartyName and kept in setGetPartyName for
            // later use.
            customer = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
            setGetPartyName = customer;
            // The party name heads all three columns: customer, billing and shipping.
            table1.addCell(cellSmallFont(customer.getPartyName(), Element.ALIGN_LEFT, 0, 0, f1_12));
            table1.addCell(cellSmallFont(customer.getPartyName(), Element.ALIGN_LEFT, 0, 0, f1_12));
            table1.addCell(cellSmallFont(customer.getPartyName(), Element.ALIGN_LEFT, 0, 0, f1_12));

            // Contact, city and email go on separate lines in that order, with empty or null parts
            // skipped.
            if (customer.getContactNo() != null && !customer.getContactNo().equals("")) {
                contact = String.valueOf(customer.getContactNo());
                if (customer.getCity() != null && !customer.getCity().equals(""))
                    contact = contact + "\n" + customer.getCity();
                if (customer.getEmailId() != null && !customer.getEmailId().equals(""))
                    contact = contact + "\n" + customer.getEmailId();
                customerDetail = contact;
            } else {
                if (customer.getCity() != null && !customer.getCity().equals(""))
                    contact = contact + customer.getCity();
                if (customer.getEmailId() != null && !customer.getEmailId().equals(""))
                    contact = contact + "\n" + customer.getEmailId();
                customerDetail = contact;
            }
            // setAddress must run before setAddressForPdf, which reads billingAddress and
            // shippingAddress.
            setAddress(customer);
            order = new Order();
            // Each call rebuilds both strings from the current addresses, so the two calls return
            // the same pair.
            String billing = setAddressForPdf().first;
            String shipping = setAddressForPdf().second;
            // A fresh Order gets the saved addresses for the current orderIdSeries and orderIdNo
            // when there are any.
            if (objOrderViewModel.getOrderAddresses(orderIdSeries, orderIdNo) != null) {
                order.setOrderAddress(objOrderViewModel.getOrderAddresses(orderIdSeries, orderIdNo));
            }
            if (order.getOrderAddresses().size() > 0) {

                addCellContent(table1, customerDetail, billing, shipping);
                // A spacer spanning all three columns separates this table from the next.
                table1.addCell(createCell(" ", 3, 0, 0, 1, BaseColor.WHITE, 0));
            } else {
                addCellContent(table1, customerDetail, billing, shipping);
                table1.addCell(createCell(" ", 3, 0, 0, 1, BaseColor.WHITE, 0));
            }

        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return table1;
    }

    private void setAddress(SetGetPartyName customer) {
        // Both addresses are reset first, so a customer with no addresses leaves two fresh objects
        // rather than the previous customer's.
        billingAddress = new SetGetAddress();
        shippingAddress = new SetGetAddress();
        if (customer.getAddresses() != null && customer.getAddresses().size() > 0) {
            for (int j = 0; j < customer.getAddresses().size(); j++) {
                // A switch on a String throws NullPointerException when the type is null. Unknown
                // types are ignored, and a later address of the same type replaces an earlier one.
                switch (customer.getAddresses().get(j).getType()) {
                    case "billing":
                        billingAddress = customer.getAddresses().get(j);
                        break;
                    case "shipping":
                        shippingAddress = customer.getAddresses().get(j);
                        break;
                    // "billingShippingSame" fills both slots with the same object.
                    case "billingShippingSame":
                        billingAddress = customer.getAddresses().get(j);
                        shippingAddress = customer.getAddresses().get(j);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private PdfPCell createCell(String content, int colspan, float paddingBottom, float paddingRight, int alignment, BaseColor colorGray, int left) {

        String FONT = getFontStyle();
        // The font is built for each cell from the language-specific file. IDENTITY_H with
        // embedding keeps non-Latin glyphs in the PDF.
        Font font1 = FontFactory.getFont(FONT, BaseFont.IDENTITY_H, BaseFont.EMBEDDED, 13, Font.BOLD, BaseColor.BLACK);
        PdfPCell cell1 = new PdfPCell(new Phrase(content, font1));
        cell1.setBorder(Rectangle.NO_BORDER);
        cell1.setColspan(colspan);
        cell1.setHorizontalAlignment(alignment);
        cell1.setPaddingBottom(paddingBottom);
        cell1.setPaddingRight(paddingRight);
        cell1.setPaddingLeft(left);
        // Variable borders let the 1pt bottom line differ from the other sides.
        cell1.setUseVariableBorders(true);
        cell1.setBorderWidthBottom(1f);
        cell1.setBorderColor(new CMYKColor(0, 13, 87, 3));
        cell1.setBackgroundColor(colorGray);
        return cell1;
    }

    // Builds the billing and shipping address texts, one non-empty part per line.
    private android.util.Pair<String, String> setAddressForPdf() {
        // Parts are joined in the order address, city, zip, state, country, and blank or
        // whitespace-only parts are skipped. For example, an empty address with city C and zip Z
        // gives "C\nZ".
        billingAddresForNewOrder = "";
        shippingAddresForNewOrder = "";
        if (billingAddress.getAddress() != null && !billingAddress.getAddress().trim().equals(""))
            billingAddresForNewOrder = billingAddress.getAddress();

        if (billingAddress.getCity() != null && !billingAddress.getCity().trim().equals("")) {
            // The first non-blank part starts the text, so it never begins with a newline.
            if (billingAddresForNewOrder.trim().equals(""))
                billingAddresForNewOrder = billingAddress.getCity();
            else
                billingAddresForNewOrder = billingAddresForNewOrder + "\n" + billingAddress.getCity();

        }
        if (billingAddress.getZipCode() != null && !billingAddress.getZipCode().trim().equals("")) {

            if (billingAddresForNewOrder.trim().equals(""))
                billingAddresForNewOrder = billingAddress.getZipCode();
            else
                billingAddresForNewOrder = billingAddresForNewOrder + "\n" + billingAddress.getZipCode();
        }
        if (billingAddress.getState() != null && !billingAddress.getState().trim().equals("")) {

            if (billingAddresForNewOrder.trim().equals(""))
                billingAddresForNewOrder = billingAddress.getState();
            else
                billingAddresForNewOrder = billingAddresForNewOrder + "\n" + billingAddress.getState();
        }
        if (billingAddress.getCountry() != null && !billingAddress.getCountry().trim().equals("")) {

            if (billingAddresForNewOrder.trim().equals(""))
                billingAddresForNewOrder = billingAddress.getCountry();
            else
                billingAddresForNewOrder = billingAddresForNewOrder + "\n" + billingAddress.getCountry();
        }

        // The results are also kept in the two fields.
        if (shippingAddress.getAddress() != null && !shippingAddress.getAddress().trim().equals(""))
            shippingAddresForNewOrder = shippingAddress.getAddress();

        if (shippingAddress.getCity() != null && !shippingAddress.getCity().trim().equals("")) {
            if (shippingAddresForNewOrder.trim().equals(""))
                shippingAddresForNewOrder = shippingAddress.getCity();
            else
                shippingAddresForNewOrder = shippingAddresForNewOrder + "\n" + shippingAddress.getCity();
        }
        if (shippingAddress.getZipCode() != null && !shippingAddress.getZipCode().trim().equals("")) {

            if (shippingAddresForNewOrder.trim().equals(""))
                shippingAddresForNewOrder = shippingAddress.getZipCode();
            else
                shippingAddresForNewOrder = shippingAddresForNewOrder + "\n" + shippingAddress.getZipCode();
        }
        if (shippingAddress.getState() != null && !shippingAddress.getState().trim().equals("")) {

            if (shippingAddresForNewOrder.trim().equals(""))
                shippingAddresForNewOrder = shippingAddress.getState();
            else
                shippingAddresForNewOrder = shippingAddresForNewOrder + "\n" + shippingAddress.getState();
        }
        if (shippingAddress.getCountry() != null && !shippingAddress.getCountry().trim().equals("")) {

            if (shippingAddresForNewOrder.trim().equals(""))
                shippingAddresForNewOrder = shippingAddress.getCountry();
            else
                shippingAddresForNewOrder = shippingAddresForNewOrder + "\n" + shippingAddress.getCountry();
        }

        return new android.util.Pair<>(billingAddresForNewOrder, shippingAddresForNewOrder);
    }

    private void totalAmount(PdfPTable table3, Font f2_12, Font f1_12, String totalAmount) {
        // The currency symbol comes from the order created in createCustomerDetailTable, so that
        // table must be built before the total.
        Phrase p1 = new Phrase(order.getCurrencySymbol(), f1_12);
        p1.add(new Chunk(objFragmentHelper.getConvertedPrice(totalAmount), f2_12));
        cell8(table3, p1, 0, 1);
    }

    private void cell8(PdfPTable table3, Phrase p1, float top, float bottom) {
        PdfPCell pCell = new PdfPCell(p1);
        pCell.setBorder(Rectangle.NO_BORDER);
        pCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        pCell.setPaddingBottom(6);

        pCell.setUseVariableBorders(true);
        // Only the top and bottom widths are set. Callers pass 0 and 1 to draw just a bottom line.
        pCell.setBorderWidthTop(top);
        pCell.setBorderWidthBottom(bottom);
        pCell.setBorderColor(new CMYKColor(0, 13, 87, 3));
        table3.addCell(pCell);
    }

    // Picks a font file that can render the selected language's script.
    private String getFontStyle() {
        String FONT;
        String selectedLangauge = objSupportLanguage.getSelectedLanguage();
        Log.d("selected", selectedLangauge + "");
        // "bn" and "hi" use FreeSans, and "ko" uses the CJK font. Every other language falls back
        // to arial. A null selected language throws NullPointerException on equals.
        if (selectedLangauge.equals("bn") || selectedLangauge.equals("hi")) {
            FONT = "assets/FreeSans.ttf";
        } else if (selectedLangauge.equals("ko")) {
            FONT = "assets/NotoSansCJKsc-Regular.otf";
        } else {
            FONT = "assets/arial.ttf";
        }
        return FONT;
    }
    /**
     * A header cell with only top and bottom rules of 1pt. Variable borders must be on for the
     * per-side widths and the colour to apply.
     */
    private PdfPCell createCell5(String content, int colspan, int horizontal) throws IOException, DocumentException {
        String FONT = getFontStyle();

        // IDENTITY_H with embedding set to true lets the chosen font show non-Latin text in the
        // PDF.
        Font font1 = FontFactory.getFont(FONT, BaseFont.IDENTITY_H, true, 14f, Font.BOLD, BaseColor.BLACK);
        PdfPCell cell = new PdfPCell(new Phrase(content, font1));
        cell.setColspan(colspan);
        cell.setHorizontalAlignment(horizontal);
        cell.setPaddingBottom(6);
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setUseVariableBorders(true);
        cell.setBorderWidthBottom(1f);
        cell.setBorderWidthTop(1f);
        cell.setBorderColor(new CMYKColor(0,13,87,3));
        return cell;
    }

    /**
     * A bold, borderless cell. The caller sets the bottom padding.
     */
    private PdfPCell createCell2(String content, int horizontalAlignment, int paddingBottom)  {
        String FONT = getFontStyle();
        Font font1 = FontFactory.getFont(FONT, BaseFont.IDENTITY_H, true, 13.0f, Font.BOLD, BaseColor.DARK_GRAY);
        PdfPCell cell2 = new PdfPCell(new Phrase(content,font1));
        cell2.setPaddingBottom(paddingBottom);
        cell2.setBorder(Rectangle.NO_BORDER);
        cell2.setHorizontalAlignment(horizontalAlignment);
        return cell2;
    }

    /**
     * A plain, borderless body cell at 14pt.
     */
    private PdfPCell createCell1(String content, int horizontalAlignment) {
        String font = getFontStyle();
        Font fonts = FontFactory.getFont(font, BaseFont.IDENTITY_H, true, 14f, Font.NORMAL, BaseColor.DARK_GRAY);
        PdfPCell cell1 = new PdfPCell(new Phrase(content,fonts));
        cell1.setBorder(Rectangle.NO_BORDER);
        cell1.setHorizontalAlignment(horizontalAlignment);
        return cell1;
    }

    /**
     * A null value or the literal string "null" becomes a one-space cell. This way each call
     * always adds three cells and the table rows stay aligned.
     */
    private void addCellContent(PdfPTable table, String column1, String column2, String column3) {

        if(column1!=null && !column1.equals("null")){
            table.addCell(createCell1(column1 ,Element.ALIGN_LEFT));
        }else{
            table.addCell(createCell1(" " ,Element.ALIGN_LEFT));
        }
        if(column2!=null && !column2.equals("null")){
            table.addCell(createCell1(column2 ,Element.ALIGN_LEFT));
        }else{
            table.addCell(createCell1(" " ,Element.ALIGN_CENTER));
        }
        if(column3!=null && !column3.equals("null")){
            table.addCell(createCell1(column3 ,Element.ALIGN_LEFT));
        }else{
            table.addCell(createCell1(" " ,Element.ALIGN_CENTER));
        }
    }

    /**
     * Builds the plain-text summary of the order and hands it to an ACTION_SEND chooser. Every
     * section depends on its visibility flag in configurationData.
     */
    private void shareMessage() {
        String firmName = objExtraViewModel.getFirmDetail().getFirmName();
        setGetPartyName = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());

        String shareText = getActivity().getString(R.string.purchase_id)+"#"+orderIdSeries+""+orderIdNo ;
        // With the order id hidden, the text starts with just a newline, so the date line still
        // stands on its own line.
        if(configurationData.getSalesOrderIdVisible()){
            if(!firmName.equals("")){
                shareText = getFirmData(shareText);
                shareText = shareText+"\n";
                shareText = shareText+"\n"+getActivity().getString(R.string.purchase_id)+"#"+orderIdSeries+""+orderIdNo +"\n";
            }else{
                shareText = getActivity().getString(R.string.purchase_id)+"#"+orderIdSeries+""+orderIdNo +"\n";
            }
        }else{
            shareText = "\n";
        }

        if(configurationData.getFirmNameVisible() && !firmName.equals("") ){
            shareText = getFirmData(shareText);
        }

        // The delivery date line appears only when a date was chosen. The order date and customer
        // lines are always included.
        if(!deliveryDate.equals("")){
            shareText = shareText+getActivity().getString(R.string.order_date_export_collon)+" "+objFragmentHelper.getCustomDateWithNoTime(orderDate)+"\n" +
                    getActivity().getString(R.string.delivery_date_collon)+" "+deliveryDate+" \n"+
                    getActivity().getString(R.string.customer_field)+" "+setGetPartyName.getPartyName();
        }else{
            shareText =shareText+getActivity().getString(R.string.order_date_export_collon)+" "+ objFragmentHelper.getCustomDateWithNoTime(orderDate)+"\n"+
                    getActivity().getString(R.string.customer_field) +" "+setGetPartyName.getPartyName();
        }

        shareText = setAddressForShare(shareText, setGetPartyName);

        JSONArray productsArray = objShoppingCart.getSalesCartItem();
        if( productsArray.length()> 0){
            shareText = shareText+"\n"+getActivity().getString(R.string.order_products);

            for (int counter = 0; counter < productsArray.length(); counter++) {
                try {
                    JSONObject cartObj = productsArray.getJSONObject(counter);
                    String productQty = cartObj.getString("product_qty");
                    String productName = cartObj.getString("product_ShortName");
                    String productUnit = "";
                    // The unit is added only when UOM is visible. Otherwise productUnit stays ""
                    // and leaves a double space in the line.
                    if(configurationData.getUOMVisible()){
                        productUnit = cartObj.getString("unit_of_measurement");
                    }
                    // A line without a rate ends in " - " and shows no price or amount.
                    if(cartObj.getString("product_rate").equals("")){
                        shareText = shareText+"\n"+ productName +" - "+ productQty +" "+productUnit+" - ";

                    }else {
                        String productPrice = cartObj.getString("product_rate");
                        String productAmount = cartObj.getString("product_amount");
                        Double price = Double.parseDouble(productPrice);
                        // The rate is shown with two decimals, e.g. 12.5 becomes "12.50". The row
                        // amount is added as stored.
                        DecimalFormat decimalFormat = new DecimalFormat("0.00");
                        String finalPrice = decimalFormat.format(price);

                        if(configurationData.getRowAmountVisible()){
                            shareText = shareText + "\n" + productName + " - " + productQty + " " + productUnit + " - @" + finalPrice +
                                    "="+currencySymbol+" " + productAmount;
                        }else{
                            shareText = shareText + "\n" + productName + " - " + productQty + " " + productUnit + " - @" + finalPrice ;

                        }
                    }

                } catch (Exception je) {
                    Log.d("aa_JSONException","" + je);
                }
            }
        }

        if(configurationData.getTotalAmountVisible()){
            String totalAmount = objShoppingCart.getSalesTotalAmount();
            // The total amount, weight and volume are left out when they are empty or "0". The
            // total quantity is left out only when empty.
            if(totalAmount!=null && !totalAmount.equals("") && !totalAmount.equals("0")){
                shareText = shareText+"\n"+ getActivity().getString(R.string.total_amount);
                shareText = shareText+currencySymbol + " " + objFragmentHelper.getConvertedPrice(totalAmount);
            }
        }

        if(configurationData.getTotalQtyVisible()){
            String totalQty = objShoppingCart.getSalesTotalQty();
            if(totalQty!=null && !totalQty.equals("")){
                shareText = shareText+"\n"+ getActivity().getString(R.string.total_qty);
                shareText = shareText+" "+totalQty;
            }
        }

        if(configurationData.getTotalWeightVisible()){
            String totalWeight = objShoppingCart.getSalesTotalWeight();
            if(totalWeight!=null && !totalWeight.equals("") && !totalWeight.equals("0")){
                shareText = shareText+"\n"+ getActivity().getString(R.string.total_weight)+" "+totalWeight+"Kg";
            }
        }else{
            Log.d("aa_TotalWeight",""+configurationData.getTotalWeightVisible());

        }

        if(configurationData.getVolumeVisible()){
            String totalVolume = objShoppingCart.getSalesTotalVolume();
            if(totalVolume!=null && !totalVolume.equals("") && !totalVolume.equals("0")){
                shareText = shareText+"\n"+ getActivity().getString(R.string.total_volume)+" "+totalVolume+"Ltr";
            }
        }

        // Emptiness is checked before trimming, so a comment of only spaces still adds an empty
        // comment line.
        if(!etOrderOfComment.getText().toString().equals("")){
            String comment = etOrderOfComment.getText().toString().trim();
            shareText = shareText+"\n"+getActivity().getString(R.string.comment);
            shareText = shareText+" "+comment;
        }
        Intent sharingIntent;
        sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        // The chooser is started from MainActivity.instance with request code 1.
        MainActivity.instance.startActivityForResult(sharingIntent, 1);
    }

    private void addOrderSeries(Order order) {
        updateOrderSeries(order);
    }

    /**
     * Stores the next order number as the "sales_order_number" setting, e.g. order 41 stores 42.
     * An order number of 0 leaves the setting unchanged.
     */
    private void updateOrderSeries(Order order) {
        if(order.getOrderIdNo()!=0){
            int values = order.getOrderIdNo()+1;
            ArrayList<SetGetConfig> configData = new ArrayList<>();
            SetGetConfig setGetConfig = new SetGetConfig();
            setGetConfig.setConfigName("sales_order_number");
            setGetConfig.setConfigValue(String.valueOf(values));
            configData.add(setGetConfig);

            // The local SettingModel hides the field of the same name for the rest of this method.
            SettingModel objSettingViewModel = new SettingModel(getActivity());
            // Inserts the setting row the first time, and updates it after that.
            if(!objSettingViewModel.checkifExist("sales_order_number")){
                objSettingViewModel.setValue(configData);
                objSettingViewModel.add();
                Log.d("FS","aa_so_series_add: "+objSettingViewModel.get().getSalesOrderNumber());

            }else{
                objSettingViewModel.setKey("sales_order_number");
                objSettingViewModel.setValue(String.valueOf(values));
                objSettingViewModel.update();
                Log.d("FS","aa_so_series_update: "+objSettingViewModel.get().getSalesOrderNumber());

            }
        }
    }

    /**
     * The spinner's hint text counts as no customer: the party name becomes "" and no customer id
     * is set. An empty cart total is kept as "".
     */
    public Order getDraftOrder(){
        Order order = new Order();
        if(isDraft){
            order.setOrderIdNo(draftOrderIdNo);
        }
        SetGetPartyName setGetPartyName = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
        if(setGetPartyName.getPartyName()!=null && !setGetPartyName.getPartyName().equals(getActivity().getString(R.string.hint_customer_spinner))){
            order.setCustomerId(setGetPartyName.getId());
            order.setOrderPartyName(setGetPartyName.getPartyName());
        }else{
            order.setOrderPartyName("");
        }
        Log.d("ab_custName",""+setGetPartyName.getPartyName());
        if(objShoppingCart.getSalesTotalAmount()!=null && !objShoppingCart.getSalesTotalAmount().equals("")){
            order.setTotalAmount(objShoppingCart.getSalesTotalAmount());
            Log.d("ab_amt","else."+order.getTotalAmount());
        }else{
            order.setTotalAmount("");
            Log.d("ab_amt","if."+order.getTotalAmount());
        }
        order.setOrderDate(objFragmentHelper.getDateForOrder(orderDate));
        order.setNote(etOrderOfComment.getText().toString().trim());
        order.setCurrencySymbol(currencySymbol);
        order.setDraftOrderTemplate("sales_order");

        // Only a chosen delivery date goes through getDateForOrder. Otherwise it stays "".
        if(!deliveryDate.equals("")){
            order.setDeliveryDate(objFragmentHelper.getDateForOrder(deliveryDate));
        }else{
            order.setDeliveryDate("");
        }
        order.setDraftOrderTemplate("sales_order");
        return order;
    }

    /**
     * Turns each cart line into an OrderItem. A draft uses draftOrderIdNo, and otherwise the id
     * comes from getDraftId(). An empty rate is stored as 0.0. A missing key or a number that
     * cannot be parsed stops the loop, and only the items built before it are returned.
     */
    public ArrayList<OrderItem> getDraftOrderItem(){
        ArrayList<OrderItem> orderItemList = new ArrayList<>();
        try{
            OrderViewModel objorderViewModel = new OrderViewModel(getActivity());
            int id = objorderViewModel.getDraftId();
            Log.d("ab_orderId",""+id);
            Double productQty =0.0;
            Double productRate =0.0;
            Double totalWeight =0.0;
            Double totalVolume =0.0;
            JSONArray cartArray = objShoppingCart.getSalesCartItem();
            if (cartArray!=null && cartArray.length() > 0) {
                for (int count = 0; count < cartArray.length(); count++) {
                    OrderItem orderItem = new OrderItem();
                    JSONObject cartObj = cartArray.getJSONObject(count);

                    String shortName = cartObj.getString("product_ShortName");
                    String productCode = cartObj.getString("product_code");
                    String productAmount = cartObj.getString("product_amount");
                    productQty = Double.parseDouble(cartObj.getString("product_qty"));
                    if(cartObj.getString("product_rate").equals("")){
                        productRate = 0.0;
                    }else{
                        productRate = Double.parseDouble(cartObj.getString("product_rate"));
                    }
                    totalWeight = Double.parseDouble(cartObj.getString("total_weight"));
                    totalVolume = Double.parseDouble(cartObj.getString("total_volume"));
                    String unitOfMeasurement = cartObj.getString("unit_of_measurement");
                    if(isDraft){
                        orderItem.setOrderId(draftOrderIdNo);
                    }else{
                        orderItem.setOrderId(id);
                    }
                    orderItem.setOrderItem(shortName);
                    orderItem.setProductCode(productCode);
                    orderItem.setOrderRate(productRate);
                    orderItem.setOrderAmount(productAmount);
                    orderItem.setOrderQty(productQty);
                    orderItem.setOrderWeight(totalWeight);
                    orderItem.setOrderVolume(totalVolume);
                    orderItem.setUnitOfMeasurement(unitOfMeasurement);
                    orderItemList.add(orderItem);
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return orderItemList;
    }

    /**
     * Always returns exactly one commission row for the order, marked "Auto". An empty commission
     * or cart total is stored as "0".
     */
    private ArrayList<SetGetCommission> getCommissionList(String orderIdSeries, Integer orderIdNo) {
        String totalCommAmount = "", amount ="";
        if(objShoppingCart.getTotalCommAmount().equals("")){
            totalCommAmount ="0";
        }else{
            totalCommAmount = objShoppingCart.getTotalCommAmount();
        }
        if(objShoppingCart.getSalesTotalAmount().equals("")){
            amount ="0";
        }else{
            amount = objShoppingCart.getSalesTotalAmount();
        }
        ArrayList<SetGetCommission> commissionArrayList = new ArrayList<>();
        SetGetCommission setGetCommission = new SetGetCommission();
        setGetCommission.setTotalCommAmount(totalCommAmount);
        setGetCommission.setCommOrderIdSeries(orderIdSeries);
        setGetCommission.setCommOrderIdNo(orderIdNo);
        setGetCommission.setCommOrderDate(objFragmentHelper.getDateForOrder(orderDate));
        // The customer name here is the toString() of the selected spinner item, not
        // getPartyName().
        setGetCommission.setCustomerName(nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition()).toString());
        setGetCommission.setCommOrderAmount(amount);
        setGetCommission.setCommCalType("Auto");
        setGetCommission.setCurrencySymbol(objExtraViewModel.getActiveCurrency().getCurrencySymbol());
        commissionArrayList.add(setGetCommission);
        return commissionArrayList;
    }

    /**
     * Builds the new stock levels without saving them. Stock rows match cart lines only when both
     * code and name are equal. A new order, or an order whose stock status is not "stock_deduct",
     * subtracts the full cart quantity. Any exception ends the scan, and the entries built so far
     * are returned.
     */
    private ArrayList<Stock> getUpdatedStockList(Boolean isUpdateOrder){
        ArrayList <Stock> updatedStockList = new ArrayList<>();
        ArrayList<OrderItem> orderItemList = new ArrayList<>();
        try{
            if(isUpdateOrder){
                // The stored items of the order being edited are the baseline, so that only the
                // change in quantity moves the stock.
                orderItemList = objOrderViewModel.getOrderItems(orderIdSeries,orderIdNo);
            }
            JSONArray cartArray = objShoppingCart.getSalesCartItem();
            for (int counter = 0; counter < cartArray.length(); counter++) {
                Stock objUpdatedStock = new Stock();
                JSONObject cartObj = cartArray.getJSONObject(counter);
                String productCode = cartObj.getString("product_code");
                String productName = cartObj.getString("product_ShortName");
                String qty = cartObj.getString("product_qty");
                // Thousands separators are removed before parsing, e.g. "1,200" gives 1200.0.
                if(qty.contains(",")){
                    qty=qty.replace(",", "");
                }
                Double newQuantity = Double.parseDouble(qty);
                for (int count = 0; count < stockList.size(); count++) {
                    Stock stock = stockList.get(count);
                    if (stock.getCode().equals(productCode) && stock.getName().equals(productName)) {
                        double stockValue = stock.getStockValue();
                        if(isUpdateOrder && orderStockStatus!=null && orderStockStatus.equals("stock_deduct")){
                            // Only the difference to the previously deducted quantity changes the stock
                            for(int counterValue=0; counterValue<orderItemList.size(); counterValue++){
                                OrderItem orderItem = orderItemList.get(counterValue);
                                Double oldQuantity = orderItem.getOrderQty();
                                if (stock.getCode().equals(orderItem.getProductCode()) && stock.getName().equals(orderItem.getOrderItem())) {

                                    // An unchanged quantity adds no entry, so that product's stock
                                    // stays as it is.
                                    if(newQuantity.equals(oldQuantity)){
                                        Log.d("newQuantity",""+newQuantity);
                                        Log.d("oldQuantity",""+oldQuantity);
                                        break;
                                    }
                                    // Only the extra quantity is deducted: stock 20, old 5, new 8
                                    // gives 17.
                                    if(newQuantity > oldQuantity){
                                        Double value = newQuantity - oldQuantity;
                                        objUpdatedStock.setCode(stock.getCode());
                                        objUpdatedStock.setName(stock.getName());
                                        objUpdatedStock.setStockValue(stockValue - value);
                                        objUpdatedStock.setLowStockQty(stock.getLowStockQty());
                                        updatedStockList.add(objUpdatedStock);
                                        break;
                                    }else if(oldQuantity > newQuantity){
                                        Double value = oldQuantity - newQuantity;
                                        objUpdatedStock.setCode(stock.getCode());
                                        objUpdatedStock.setName(stock.getName());
                                        objUpdatedStock.setStockValue(stockValue + value);
                                        objUpdatedStock.setLowStockQty(stock.getLowStockQty());
                                        updatedStockList.add(objUpdatedStock);
                                        break;
                                    }
                                }else {
                                    // A product that was not in the stored order has its whole new
                                    // quantity deducted, as for a new order.
                                    Boolean isExist= checkIfCodeExist(orderItemList,stock.getCode(),stock.getName());
                                    if(!isExist){
                                        objUpdatedStock.setCode(stock.getCode());
                                        objUpdatedStock.setName(stock.getName());
                                        objUpdatedStock.setStockValue(stockValue - newQuantity);
                                        objUpdatedStock.setLowStockQty(stock.getLowStockQty());
                                        updatedStockList.add(objUpdatedStock);

                                    }
                                }

                            }

                        }else{
                            objUpdatedStock.setCode(stock.getCode());
                            objUpdatedStock.setName(stock.getName());

                            objUpdatedStock.setStockValue(stockValue - newQuantity);
                            objUpdatedStock.setLowStockQty(stock.getLowStockQty());
                            updatedStockList.add(objUpdatedStock);
                        }
                    }

                }

            }
            // Items whose quantity was set to zero give their quantity back to the stock
            JSONArray cartArrayZero = objShoppingCart.getCartItemZero();
            // Cart lines whose quantity was set to zero keep their earlier quantity in
            // product_qty, and that amount is added back: stock 10 and a zeroed quantity of 3 give
            // 13. Here the quantity is read with getDouble, not parsed from a string.
            if(cartArrayZero.length() > 0){
                for (int count = 0; count < stockList.size(); count++) {
                    for (int counter = 0; counter < cartArrayZero.length(); counter++) {
                        Stock stock = new Stock();
                        JSONObject cartObj = cartArrayZero.getJSONObject(counter);
                        String productCode = cartObj.getString("product_code");
                        String productName = cartObj.getString("product_ShortName");
                        Double value = cartObj.getDouble("product_qty");
                        if (stockList.get(count).getCode().equals(productCode) && stockList.get(count).getName().equals(productName)) {
                            double stockValue = stockList.get(count).getStockValue();
                            stock.setCode(stockList.get(count).getCode());
                            stock.setName(stockList.get(count).getName());
                            stock.setStockValue(stockValue + value);
                            stock.setLowStockQty(stockList.get(count).getLowStockQty());
                            updatedStockList.add(stock);
                        }
                    }

                }
            }
        }catch (Exception je){
            je.printStackTrace();
        }
        Log.d("UpdatedStockList",""+updatedStockList.size());
        return updatedStockList;
    }

    /*******************************************************************************************************************
     *************************************************** Private Methods ***********************************************
     ******************************************************************************************************************/
    private Boolean checkIfCodeExist(ArrayList<OrderItem> orderItemList, String productCode, String productName) {
        Boolean isExist = false;
        for (int index = 0; index < orderItemList.size(); index++) {
            OrderItem orderItem = orderItemList.get(index);
            if (orderItem.getProductCode().equals(productCode) && orderItem.getOrderItem().equals(productName)) {
                isExist = true;
                break;
            }
        }
        return isExist;
    }

    /**
     * Builds order items from the cart JSON. Stored items are loaded only for an update, so the
     * stock change can be measured against the old quantities.
     */
    private ArrayList<OrderItem> getOrderItemList(String orderIdSeries, Integer orderIdNo, Boolean isUpdateOrder) {
        ArrayList<OrderItem> updatedOrderItemList = new ArrayList<>();
        ArrayList<OrderItem> orderItemList = new ArrayList<>();
        JSONArray salesCartItem = objShoppingCart.getSalesCartItem();
        if (isUpdateOrder) {
            orderItemList = objOrderViewModel.getOrderItems(orderIdSeries, orderIdNo);
        }
        if (salesCartItem != null && salesCartItem.length() > 0) {
            // One bad entry (a missing key, or text that does not parse as a number) ends the
            // loop. The error is logged and the items built before it are still returned.
            try {
                Double taxPerItem = 0.0;
                for (int count = 0; count < salesCartItem.length(); count++) {
                    OrderItem orderItem = new OrderItem();
                    JSONObject cartObj = salesCartItem.getJSONObject(count);
                    // These locals shadow the static shortName and productCode fields, so the
                    // statics are not changed here.
                    String shortName = cartObj.getString("product_ShortName");
                    String productCode = cartObj.getString("product_code");
                    String productAmount = cartObj.getString("product_amount");
                    Double qty = Double.parseDouble(cartObj.getString("product_qty"));
                    Double commAmt = Double.parseDouble(cartObj.getString("product_comm"));
                    Double rate;
                    // An empty rate becomes 0.0. Any other text must parse as a number.
                    if(cartObj.getString("product_rate").equals("")) {
                        rate = 0.0;
                    }else {
                        rate = Double.parseDouble(cartObj.getString("product_rate"));
                    }
                    // Needs stockList, and for an update the stored items, to set the stock change
                    // and carry over the WooCommerce id.
                    orderItem = setOrderStockDeductQty(isUpdateOrder, orderItemList, orderItem, shortName, productCode, qty);
                    Double weight = Double.parseDouble(cartObj.getString("total_weight"));
                    Double volume = Double.parseDouble(cartObj.getString("total_volume"));
                    String unitOfMeasurement = cartObj.getString("unit_of_measurement");
                    orderItem.setOrderAmount(productAmount);
                    orderItem.setOrderIdNo(orderIdNo);
                    orderItem.setOrderIdSeries(orderIdSeries);
                    orderItem.setOrderItem(shortName);
                    orderItem.setOrderRate(rate);
                    orderItem.setProductCode(productCode);
                    orderItem.setOrderQty(qty);
                    orderItem.setOrderWeight(weight);
                    orderItem.setOrderVolume(volume);
                    orderItem.setUnitOfMeasurement(unitOfMeasurement);
                    // With commission off, each item's commission is stored as 0.0 whatever the
                    // cart holds.
                    if(configurationData.getCommissionEnable()){
                        orderItem.setCommAmount(commAmt);
                    }else{
                        orderItem.setCommAmount(0.0);
                    }
                    updatedOrderItemList.add(orderItem);
                }
            } catch (Exception je) {
                Log.d("JSONException", "" + je);
            }
        }
        return updatedOrderItemList;
    }

    /**
     * Returns orderItem with a signed stock change string: "-2.0" takes 2 from stock and "+3.0"
     * gives 3 back. Stock is matched by both code and short name. When no stock entry matches, the
     * change is left unset.
     */
    private OrderItem setOrderStockDeductQty(Boolean isUpdateOrder, ArrayList<OrderItem> orderItemList, OrderItem orderItem, String shortName, String productCode, Double qty) {
        for (int counter = 0; counter < stockList.size(); counter++) {
            String code = stockList.get(counter).getCode();
            String name = stockList.get(counter).getName();
            Double stockValue = stockList.get(counter).getStockValue();
            if (code.equals(productCode) && name.equals(shortName)) {
                if (isUpdateOrder) {
                    for (int counterValue = 0; counterValue < orderItemList.size(); counterValue++) {
                        OrderItem oldOrderItem = orderItemList.get(counterValue);
                        Double oldQuantity = oldOrderItem.getOrderQty();
                        if (code.equals(oldOrderItem.getProductCode()) && name.equals(oldOrderItem.getOrderItem())) {
                            // The rebuilt item keeps the WooCommerce item id of the stored item it
                            // replaces.
                            orderItem.setWooCommerceOrderItemId(oldOrderItem.getWooCommerceOrderItemId());
                            // The stored order never deducted stock, so the change is worked out
                            // as for a new item rather than from the old quantity.
                            if (orderStockStatus.equals("stock_not_deduct")) {
                                if (configurationData.getStockDeductOnOrderCreate()) {
                                    orderItem.setOrderStockDeductQty("+" + 0);
                                } else {
                                    orderItem.setOrderStockDeductQty("-" + qty);
                                }
                            } else {
                                // Quantities are compared by value as Double objects. When the
                                // order already deducted stock, only the difference moves. Old 3
                                // and new 5 gives "-2.0", old 5 and new 2 gives "+3.0", and equal
                                // quantities give "-0" when deduct-on-create is on.
                                if (qty.equals(oldQuantity)) {
                                    if (configurationData.getStockDeductOnOrderCreate()) {
                                        orderItem.setOrderStockDeductQty("-" + 0);
                                    } else {
                                        orderItem.setOrderStockDeductQty("-" + qty);
                                    }
                                    break;
                                } else if (!qty.equals(oldQuantity) && qty > oldQuantity) {
                                    Double value = qty - oldQuantity;
                                    Double newStockValue = stockValue - value;
                                    orderItem.setOrderStockDeductQty("-" + value);
                                    break;
                                } else if (!qty.equals(oldQuantity) && oldQuantity > qty) {
                                    Double value = oldQuantity - qty;
                                    Double newStockValue = stockValue + value;
                                    orderItem.setOrderStockDeductQty("+" + value);
                                    break;
                                }
                            }
                        } else {
                            // This runs for each stored item that does not match. The product is
                            // treated as newly added, and given the new-order rule, only when it
                            // is absent from the whole stored list.
                            Boolean isExist = checkIfCodeExist(orderItemList, code, name);
                            if (!isExist) {
                                if (configurationData.getStockDeductOnOrderCreate()) {
                                    orderItem.setOrderStockDeductQty("+" + 0);
                                } else {
                                    orderItem.setOrderStockDeductQty("-" + qty);
                                }
                            }
                        }
                    }
                } else {
                    // For a new order, deduct-on-create gives "+0". Otherwise the full quantity is
                    // taken, e.g. qty 4 gives "-4.0".
                    if (configurationData.getStockDeductOnOrderCreate()) {
                        orderItem.setOrderStockDeductQty("+" + 0);
                    } else {
                        orderItem.setOrderStockDeductQty("-" + qty);
                    }
                }
                // Stops at the first matching stock entry, so later duplicate stock rows are
                // ignored.
                break;
            }
        }
        return orderItem;
    }

    /**
     * Builds a new Order from the cart, the customer and the screen fields. Contact details come
     * from setGetPartyName, while the party name and customer id come from the spinner's current
     * selection.
     */
    private Order getNewSetGetOrder() {
        Order order = new Order();
        String commAmount = "";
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
        order.setOrderCreatedBy("manual");
        order.setOrderIdSeries(orderIdSeries);
        order.setOrderIdNo(orderIdNo);
        order.setRedirectPageKey("sales_order");
        order.setCustomerCode(setGetPartyName.getCustomerCode().trim());
        // The delivery date is set only when one was picked. Otherwise it stays at Order's
        // default.
        if (!deliveryDate.equals("")) {
            order.setDeliveryDate(objFragmentHelper.getDateForOrder(deliveryDate));
        }
        // Stock is marked as deducted only when inventory is managed and deduct-on-create is on.
        // If either is off, the order gets "stock_not_deduct".
        if (configurationData.getStockDeductOnOrderCreate() && configurationData.getManageInventory()) {
            order.setOrderStockDeduct("stock_deduct");
        } else {
            order.setOrderStockDeduct("stock_not_deduct");
        }
        String amount;
        // An empty cart total is stored as "0" rather than an empty string.
        if (objShoppingCart.getSalesTotalAmount().equals("")) {
            amount = "0";
        } else {
            amount = objShoppingCart.getSalesTotalAmount();
        }
        SetGetPartyName orderPartyName = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
        order.setTotalAmount(amount);
        order.setOrderStatus("Open");
        order.setTotalQty(objShoppingCart.getSalesTotalQty());
        order.setOrderPartyName(orderPartyName.getPartyName().toString());
        order.setCustomerId(orderPartyName.getId());
        // Tax, grand total, shipping and discount all start at "0" for a new order.
        order.setTaxValue("0");
        order.setTaxAmount("0");
        order.setGrandTotalAmount("0");
        order.setShippingAmount("0");
        order.setShippingValue("0");
        order.setDiscountValue("0");
        order.setDiscountAmount("0");
        // The commission total follows the same switch as per-item commission, and an empty total
        // becomes "0".
        if(configurationData.getCommissionEnable()){
            if (objShoppingCart.getTotalCommAmount().equals("")) {
                commAmount = "0";
            } else {
                commAmount = objShoppingCart.getTotalCommAmount();
            }
            order.setTotalCommAmount(String.valueOf(commAmount));
        }else{
            order.setTotalCommAmount(String.valueOf("0"));
        }
        return order;
    }

    /**
     * Adds a billing line and a shipping line to shareText only when each is non-blank. A customer
     * without addresses gets the text back unchanged.
     */
    private String setAddressForNewOrderShare(String shareText ,SetGetPartyName orderPartyName){
        setAddressForSaveOrder(orderPartyName.getCustomerCode());
        if (!billingAddresForNewOrder.trim().equals("")) {
            shareText = shareText + "\n" + getActivity().getString(R.string.billing_address_order_detail)+ " " + billingAddresForNewOrder;
        }
        if(!shippingAddresForNewOrder.trim().equals("")){
            shareText = shareText + "\n" + getActivity().getString(R.string.shipping_address_order_detail) + " " + shippingAddresForNewOrder;
        }

        return shareText;
    }

    /**
     * Uses the addresses saved with the order, not the customer's current ones. Each line is added
     * only when it is non-blank.
     */
    private String setAddressForUpdateOrderShare(String shareText) {
        setAddressForUpdateOrder();
        if (!billingAddresForUpdateOrder.trim().equals("")) {
            shareText = shareText + "\n" + getActivity().getString(R.string.billing_address_order_detail) + " " + billingAddresForUpdateOrder;

        }
        if (!shippingAddresForUpdateOrder.trim().equals("")) {
            shareText = shareText + "\n" + getActivity().getString(R.string.shipping_address_order_detail) + " "  + shippingAddresForUpdateOrder;
        }
        return shareText;
    }

    /**
     * Stored order addresses are used only when updating a saved order that is not a draft. Drafts
     * and new orders take the customer's current addresses.
     */
    private String setAddressForShare(String shareText , SetGetPartyName orderPartyName) {
        if (isUpdate.equals("update") && !isNewOrder) {
            if (isDraft) {
                shareText =  setAddressForNewOrderShare(shareText, orderPartyName);
            } else {
                shareText = setAddressForUpdateOrderShare(shareText);
            }
        } else {
           shareText = setAddressForNewOrderShare(shareText, orderPartyName);
        }
        return shareText;
    }

    /**
     * Resets both strings first, so a blank code or no stored addresses leaves them empty. A later
     * entry of the same type replaces an earlier one. "billingShippingSame" fills both, and other
     * types are ignored.
     */
    private void setAddressForSaveOrder(String customerCode) {
        SetGetAddress customerBillingAddress = new SetGetAddress();
        SetGetAddress customerShippingAddress = new SetGetAddress();
        billingAddresForNewOrder = "";
        shippingAddresForNewOrder = "";
        ArrayList<SetGetAddress> customerAddress = new ArrayList<>();
        if (customerCode != null && !customerCode.equals("")) {
            customerAddress = objCustomerViewModel.getAddress(customerCode);
        }
        if (customerAddress != null && customerAddress.size() > 0) {
            for (int count = 0; count < customerAddress.size(); count++) {
                switch (customerAddress.get(count).getType()) {
                    case "billing":
                        customerBillingAddress = customerAddress.get(count);
                        break;
                    case "shipping":
                        customerShippingAddress =customerAddress.get(count);
                        break;
                    case "billingShippingSame":
                        customerBillingAddress = customerAddress.get(count);
                        customerShippingAddress = customerAddress.get(count);
                        break;
                }
            }
            setAddressForNewOrder(customerBillingAddress, customerShippingAddress);
        }
    }

    /**
     * Joins the non-blank parts with commas and no spaces, in the order address, city, zip code,
     * state, country. With only city "X" and country "Y", the result is "X,Y". Both strings must
     * already be non-null, since they are trimmed before being read.
     */
    private void setAddressForNewOrder(SetGetAddress customerBillingAddress,  SetGetAddress customerShippingAddress) {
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
     * Replaces the order field with a new Order and resets both update strings, so an order with
     * no stored addresses leaves them empty.
     */
    private void setAddressForUpdateOrder() {
        order = new Order();
        billingAddresForUpdateOrder = "";
        shippingAddresForUpdateOrder = "";
        SetGetOrderAddress billingAddress = new SetGetOrderAddress();
        SetGetOrderAddress shippingAddress = new SetGetOrderAddress();
        if (objOrderViewModel.getOrderAddresses(orderIdSeries, orderIdNo) != null) {
            order.setOrderAddress(objOrderViewModel.getOrderAddresses(orderIdSeries, orderIdNo));
        }
        if (order.getOrderAddresses() != null && order.getOrderAddresses().size() > 0) {
            for (int count = 0; count < order.getOrderAddresses().size(); count++) {
                // Same type rules as for customer addresses: a later entry replaces an earlier one
                // and unknown types are ignored.
                switch (order.getOrderAddresses().get(count).getType()) {
                    case "billing":
                        billingAddress = order.getOrderAddresses().get(count);
                        break;
                    case "shipping":
                        shippingAddress =order.getOrderAddresses().get(count);
                        break;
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
     * Joins the non-blank address, city, zip code, state and country with commas in that order,
     * e.g. "X", blank, "Y", "Z" gives "X,Y,Z". A blank or null address keeps the field's previous
     * value, and that value must not be null once a later part is appended, since trim() is called
     * on it.
     */
    private void setAddressForModifyOrder(SetGetOrderAddress setGetBillingAddres, SetGetOrderAddress setGetShippingAddres) {
        if (setGetBillingAddres != null) {
            if (setGetBillingAddres.getAddress() != null && !setGetBillingAddres.getAddress().trim().equals(""))
                billingAddresForUpdateOrder = setGetBillingAddres.getAddress();
            if (setGetBillingAddres.getCity() != null && !setGetBillingAddres.getCity().trim().equals(""))
                if (billingAddresForUpdateOrder.trim().equals(""))
                    billingAddresForUpdateOrder = setGetBillingAddres.getCity();
                else
                    billingAddresForUpdateOrder = billingAddresForUpdateOrder + "," + setGetBillingAddres.getCity();
            if (setGetBillingAddres.getZipCode() != null && !setGetBillingAddres.getZipCode().trim().equals(""))
                if (billingAddresForUpdateOrder.trim().equals(""))
                    billingAddresForUpdateOrder = setGetBillingAddres.getZipCode();
                else
                    billingAddresForUpdateOrder = billingAddresForUpdateOrder + "," + setGetBillingAddres.getZipCode();
            if (setGetBillingAddres.getState() != null && !setGetBillingAddres.getState().trim().equals(""))
                if (billingAddresForUpdateOrder.trim().equals(""))
                    billingAddresForUpdateOrder = setGetBillingAddres.getState();
                else
                    billingAddresForUpdateOrder = billingAddresForUpdateOrder + "," + setGetBillingAddres.getState();
            if (setGetBillingAddres.getCountry() != null && !setGetBillingAddres.getCountry().trim().equals(""))
                if (billingAddresForUpdateOrder.trim().equals(""))
                    billingAddresForUpdateOrder = setGetBillingAddres.getCountry();
                else
                    billingAddresForUpdateOrder = billingAddresForUpdateOrder + "," + setGetBillingAddres.getCountry();
        }
        if (setGetShippingAddres != null) {
            if (setGetShippingAddres.getAddress() != null && !setGetShippingAddres.getAddress().trim().equals(""))
                shippingAddresForUpdateOrder = setGetShippingAddres.getAddress();
            if (setGetShippingAddres.getCity() != null && !setGetShippingAddres.getCity().trim().equals(""))
                if (shippingAddresForUpdateOrder.trim().equals(""))
                    shippingAddresForUpdateOrder = setGetShippingAddres.getCity();
                else
                    shippingAddresForUpdateOrder = shippingAddresForUpdateOrder + "," + setGetShippingAddres.getCity();
            if (setGetShippingAddres.getZipCode() != null && !setGetShippingAddres.getZipCode().trim().equals(""))
                if (shippingAddresForUpdateOrder.trim().equals(""))
                    shippingAddresForUpdateOrder = setGetShippingAddres.getZipCode();
                else
                    shippingAddresForUpdateOrder = shippingAddresForUpdateOrder + "," + setGetShippingAddres.getZipCode();
            if (setGetShippingAddres.getState() != null && !setGetShippingAddres.getState().trim().equals(""))
                if (shippingAddresForUpdateOrder.trim().equals(""))
                    shippingAddresForUpdateOrder = setGetShippingAddres.getState();
                else
                    shippingAddresForUpdateOrder = shippingAddresForUpdateOrder + "," + setGetShippingAddres.getState();
            if (setGetShippingAddres.getCountry() != null && !setGetShippingAddres.getCountry().trim().equals(""))
                if (shippingAddresForUpdateOrder.trim().equals(""))
                    shippingAddresForUpdateOrder = setGetShippingAddres.getCountry();
                else
                    shippingAddresForUpdateOrder = shippingAddresForUpdateOrder + "," + setGetShippingAddres.getCountry();
        }

    }

    /**
     * Returns false when some cart line needs more than its stock, matched on both code and name.
     * With true, each full cart quantity is compared to stock. With false, the saved order items
     * are loaded and only the change against them is checked. A break leaves only the innermost
     * loop, so later cart lines are still read. Any exception is logged, and the value reached so
     * far is returned, which is true if nothing failed before it.
     */
    private Boolean checkStockData(Boolean isOrderUpdate) {
        ArrayList<OrderItem> orderList = new ArrayList<>();
        Boolean isExist = true;
        try {
            int counter;
            if (!isOrderUpdate)
                orderList = objOrderViewModel.getOrderItems(orderIdSeries, orderIdNo);
            JSONArray cartArray = objShoppingCart.getSalesCartItem();
            for (counter = 0; counter < cartArray.length(); counter++) {
                JSONObject cObj = cartArray.getJSONObject(counter);
                String productCode = cObj.getString("product_code");
                String productName = cObj.getString("product_ShortName");
                String s_quantity = cObj.getString("product_qty");
                // Thousands separators are removed so that "1,200" parses as 1200.
                if (s_quantity.contains(",")) {
                    s_quantity = s_quantity.replace(",", "");
                }
                Double quantity = Double.parseDouble(s_quantity);
                for (int count = 0; count < stockList.size(); count++) {
                    Stock objStock = stockList.get(count);
                    if (objStock.getCode().equals(productCode) && objStock.getName().equals(productName)) {
                        double stockValue = objStock.getStockValue();
                        if (isOrderUpdate) {
                            if (quantity > stockValue) {
                                isExist = false;
                                break;
                            }
                        } else {
                            Log.d("isOrderUpdate", "" + isOrderUpdate);
                            for (int counterValue = 0; counterValue < orderList.size(); counterValue++) {
                                String code = orderList.get(counterValue).getProductCode();
                                String name = orderList.get(counterValue).getOrderItem();

                                if (code.equals(productCode)) {
                                    if (name.equals(productName)) {
                                        Double qtyValue = orderList.get(counterValue).getOrderQty();
                                        String stockDeductQty = orderList.get(counterValue).getOrderStockDeductQty();
                                        Log.d("Oldquantity", "" + qtyValue);
                                        Log.d("Newquantity", "" + quantity);
                                        // assume schenrio
                                        // in first update --> case one -> 3 and 3 (if  stock ded qty == old qty )then new qty = -3
                                        // second case  3  -- 5 then new qty = -2
                                        // in first update --> case two -> 5 and 3 then new qty = +2
                                        if (quantity.equals(qtyValue)) {
                                            // The stored deduct quantity carries a sign as its
                                            // first character, so the magnitude is read from index
                                            // 1 on; an empty stored value would throw here and end
                                            // the whole check.
                                            String deductQty = stockDeductQty.substring(1, stockDeductQty.length());
                                            Double deductQtyValue = Double.valueOf(deductQty);
                                            // When the quantity is unchanged, an order saved
                                            // without deduction whose stored magnitude equals the
                                            // quantity must now draw the full quantity, e.g. qty 3
                                            // gives "-3.0". An order that was already deducted
                                            // needs nothing more, so it gives "-0".
                                            if (orderStockStatus.equals("stock_not_deduct")) {
                                                if (deductQtyValue.equals(quantity)) {
                                                    stockDeductQty = "-" + quantity;
                                                } else
                                                    stockDeductQty = stockDeductQty;
                                            } else
                                                stockDeductQty = "-" + 0;
                                        } else if (!quantity.equals(qtyValue) && quantity > qtyValue) {
                                            Double leftValue = quantity - qtyValue;
                                            stockDeductQty = "-" + leftValue;


                                        } else if (!quantity.equals(qtyValue) && qtyValue > quantity) {
                                            Double leftValue = qtyValue - quantity;
                                            stockDeductQty = "+" + leftValue;
                                        }
                                        Log.d("stockDeductQty", "" + stockDeductQty);
                                        Double deductAmount = 0.0;
                                        if (!stockDeductQty.equals("") && stockDeductQty.contains("+")) {
                                            String deductQty = stockDeductQty.substring(1, stockDeductQty.length());
                                            deductAmount = Double.valueOf(deductQty);
                                            Log.d("deductAmount", "" + deductAmount);
                                        } else if (!stockDeductQty.equals("") && stockDeductQty.contains("-")) {
                                            String deductQty = stockDeductQty.substring(1, stockDeductQty.length());
                                            deductAmount = Double.valueOf(deductQty);
                                            Log.d("deductAmount", "" + deductAmount);
                                            if (deductAmount > stockValue) {
                                                isExist = false;
                                                break;
                                            }
                                        }
                                        // A matched old line is settled by its difference, so the
                                        // full-quantity check below is skipped for it.
                                        continue;
                                    }
                                }
                                // A product missing from the saved order is new to this update and
                                // must fit the full quantity in stock. With an empty orderList
                                // this loop does not run, and no stock check is made for the line.
                                Boolean isAvailable = checkIfCodeExist(orderList, productCode, productName);
                                if (!isAvailable && quantity > stockValue) {
                                    isExist = false;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isExist;
    }

    /**
     * The stock result only matters when inventory is managed. Pre-order lets the update go
     * through even when stock is short.
     */
    private void updateOrder(final Intent sharingIntent, String key) {
        Boolean isAvailable = checkStockData(false);
        if (configurationData.getManageInventory()) {
            if (isAvailable) {
                updateOrderData(sharingIntent, key);
            } else {
                if (configurationData.getAllowPreOrder()) {
                    updateOrderData(sharingIntent, key);
                } else {
                    Toast.makeText(getActivity(), "your order can not be created as  Stock is low. If you want create order Please On your  setting Config", Toast.LENGTH_LONG).show();
                }
            }
        } else {
            updateOrderData(sharingIntent, key);
        }
    }

    private void updateOrderData(final Intent sharingIntent, String key) {
        Order objOrder = getUpdateSetGetOrder();
        ArrayList<OrderItem> arrObjOrderItem = getOrderItemList(orderIdSeries, orderIdNo, true);
        Boolean isUpdateOrder = true;
        Pair<ArrayList<SetGetCommission>, String> objPair = getUpdateSetGetCommission(orderIdSeries, orderIdNo);
        String success = "";
        // Stock and movement lists are built only when inventory is managed and stock is deducted
        // on order creation. Otherwise, null is passed for them.
        if (configurationData.getManageInventory() && configurationData.getStockDeductOnOrderCreate()) {
            ArrayList<Stock> arrObjProduct = getUpdatedStockList(isUpdateOrder);
            ArrayList<StockMovement> arrObjProductMovements = getMovementList(isUpdateOrder);
            objShoppingCart.clearZeroShoppingCart();
            success = objOrderViewModel.updateOrderData(objOrder, arrObjOrderItem, objPair, arrObjProduct, arrObjProductMovements, null, null, null);
        } else {
            objShoppingCart.clearZeroShoppingCart();
            success = objOrderViewModel.updateOrderData(objOrder, arrObjOrderItem, objPair, null, null, null, null, null);
        }
        // An empty string from the view model means the update was saved. Any other value shows
        // only the failure toast, and the cart is kept.
        if (success.equals("")) {
            if (key.equals("connect_print")) {
                // Printing needs a Bluetooth adapter and both streams open. If not, a toast is
                // shown and the update still completes.
                if (mBluetoothAdapter == null) {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.no_bluetooth_ava), Toast.LENGTH_LONG).show();
                } else {
                    if (mmOutputStream != null && mmInputStream != null) {
                        printBill();
                    } else {
                        Toast.makeText(getActivity(), getActivity().getString(R.string.print_device), Toast.LENGTH_LONG).show();
                    }
                }
            }
            if (key.equals("share_text")) {
                shareMessage();
            }
            if (key.equals("save_share")) {
                fileNamePdf = saveSharePdf();
            }
            if (key.equals("open_pdf")) {
                fileNamePdf = saveOpenPdf();
                saveOpenPdfSnackBar();
            }
            if (key.equals("share_excel")) {
                fileNameExcel = saveShareExcel();
            }
            if (key.equals("saveOpen_excel")) {
                fileNameExcel = saveOpenExcel();
                saveOpenExcelSnackBar();
            }
            objShoppingCart.clearSalesCart();
            objShoppingCart.clearTempShoppingCart();
            Analytics.getInstance().trackEvent("Sales Order", "Update", "Inventory Order Form", 1L);
            Log.d("FIO", "aa_Track_update " );
            Toast.makeText(getActivity(), getActivity().getString(R.string.order_updated), Toast.LENGTH_SHORT).show();
            removeSharedPreferenceData();
            // "save" returns to the previous screen, and every other key opens a fresh order form.
            if (key.equals("save"))
                getActivity().getSupportFragmentManager().popBackStack();
            else {
                removeSharedPreferenceData();
                objFragmentHelper.navigateView("Inventory Order Form", null);
            }

        } else
            Toast.makeText(getActivity(), getActivity().getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
    }

    /**
     * commType must not be null. "Manual" yields an empty list with an empty action. An empty
     * commType means no commission exists yet, so one is added. Any other value updates the
     * existing one.
     */
    public Pair<ArrayList<SetGetCommission>, String> getUpdateSetGetCommission (String orderIdSeries, int orderIdNo) {
        ArrayList<SetGetCommission> arrObjCommission = new ArrayList<>();
        String action = "";
        // check first is it manual commission or other
        if (!commType.equals("Manual")) {
            if (commType.equals("")) {
                action = "add";
                arrObjCommission = getCommissionList(orderIdSeries, orderIdNo);
            } else {
                action = "update";
                arrObjCommission = getUpdateCommissionList();

            }
        }
        return new Pair<>(arrObjCommission, action);
    }
    /**
     * Holds a single entry with the cart's totals. Blank amounts are stored as "0".
     */
    private ArrayList<SetGetCommission> getUpdateCommissionList() {
        ArrayList<SetGetCommission> arrObjReturn = new ArrayList<>();
        SetGetCommission objCommission = new SetGetCommission();
        String totalCommAmount = !objShoppingCart.getTotalCommAmount().equals("") ? objShoppingCart.getTotalCommAmount() : "0";
        String salesRepresentativeAmount = !objShoppingCart.getSalesTotalAmount().equals("") ? objShoppingCart.getSalesTotalAmount() : "0";
        objCommission.setTotalCommAmount(totalCommAmount);
        objCommission.setCommOrderAmount(salesRepresentativeAmount);
        arrObjReturn.add(objCommission);
        return arrObjReturn;
    }
    private Order getUpdateSetGetOrder() {
        Order objSetGetOrder = new Order();
        objSetGetOrder.setNote(etOrderOfComment.getText().toString().trim());
        objSetGetOrder.setOrderDate(objFragmentHelper.getDateForOrder(orderDate));
        objSetGetOrder.setUpdateOrderDate(objFragmentHelper.getCurrentDateForDb());
        objSetGetOrder.setSalesRepresentativeId(0);
        objSetGetOrder.setCurrencySymbol(currencySymbol);
        objSetGetOrder.setTotalWeight(objShoppingCart.getSalesTotalWeight());
        objSetGetOrder.setTotalVolume(objShoppingCart.getSalesTotalVolume());
        objSetGetOrder.setOrderIdSeries(orderIdSeries);
        objSetGetOrder.setOrderIdNo(orderIdNo);
        objSetGetOrder.setRedirectPageKey("sales_order");
        objSetGetOrder.setOrderCreatedBy("manual");
        objSetGetOrder.setCustomerCode(setGetPartyName.getCustomerCode());
        // The order is marked as deducting stock only when both inventory management and
        // deduct-on-create are on. checkStockData later reads this status back.
        if (configurationData.getStockDeductOnOrderCreate() && configurationData.getManageInventory())
            objSetGetOrder.setOrderStockDeduct("stock_deduct");
        else
            objSetGetOrder.setOrderStockDeduct("stock_not_deduct");
        // A blank delivery date is left unset instead of being parsed.
        if (!deliveryDate.equals("")) {
            objSetGetOrder.setDeliveryDate(objFragmentHelper.getDateForOrder(deliveryDate));
        }
        String amount = !objShoppingCart.getSalesTotalAmount().equals("") ? objShoppingCart.getSalesTotalAmount() : "0";
        CustomerSearchableSpinner spinnerName = nameSpinner;
        // The party name and id come from the spinner's current selection, while the customer code
        // above comes from setGetPartyName. The selected item must be a SetGetPartyName.
        SetGetPartyName objSetGetPartyName = (SetGetPartyName) spinnerName.getItemAtPosition(spinnerName.getSelectedItemPosition());
        objSetGetOrder.setTotalAmount(amount);
        // Every update resets the status to "Open" and the sales representative to 0.
        objSetGetOrder.setOrderStatus("Open");
        objSetGetOrder.setTotalQty(objShoppingCart.getSalesTotalQty());
        objSetGetOrder.setOrderPartyName(objSetGetPartyName.getPartyName());
        objSetGetOrder.setCustomerId(objSetGetPartyName.getId());
        // tax, shipping and discount are set to default values
        objSetGetOrder.setTaxValue("0");
        objSetGetOrder.setTaxAmount("0");
        objSetGetOrder.setGrandTotalAmount("0");
        objSetGetOrder.setShippingAmount("0");
        objSetGetOrder.setShippingValue("0");
        objSetGetOrder.setDiscountValue("0");
        objSetGetOrder.setDiscountAmount("0");
        // With commission disabled, the stored total is "0" whatever the cart holds.
        if (configurationData.getCommissionEnable()) {
            String totalCommAmount = !objShoppingCart.getTotalCommAmount().equals("") ? objShoppingCart.getTotalCommAmount() : "0";
            objSetGetOrder.setTotalCommAmount(String.valueOf(totalCommAmount));
        } else {
            objSetGetOrder.setTotalCommAmount("0");
        }
        return objSetGetOrder;
    }

    /**
     * Returning false keeps the SearchView's default close action of clearing and collapsing.
     */
    @Override
    public boolean onClose() {
        return false;
    }

    /**
     * Builds the stock movements for the current sales cart. A cart line matches stock only when
     * both code and short name are equal, and this match is case-sensitive. For an update of an
     * order that already deducted stock, only the change from the saved quantity is recorded. For
     * any other order, the full cart quantity goes out. Any exception stops the work and returns
     * the movements built so far.
     */
    private ArrayList<StockMovement> getMovementList(Boolean isUpdateOrder) {
        ArrayList<StockMovement> stockMovementList = new ArrayList<>();
        ArrayList<OrderItem> orderItemList = new ArrayList<>();
        try {
            // Saved items are loaded only for an update. A new order keeps an empty list, so the
            // zero-list pass below adds nothing for it.
            if (isUpdateOrder) {
                orderItemList = objOrderViewModel.getOrderItems(orderIdSeries, orderIdNo);
            }
            JSONArray cartArray = objShoppingCart.getSalesCartItem();
            for (int counter = 0; counter < cartArray.length(); counter++) {
                StockMovement stockMovement = new StockMovement();
                JSONObject cartObj = cartArray.getJSONObject(counter);
                String productCode = cartObj.getString("product_code");
                String productName = cartObj.getString("product_ShortName");
                String qty = cartObj.getString("product_qty");
                // Cart quantities can hold thousands separators. The commas are removed before
                // parsing, so "1,250" becomes 1250.0.
                if (qty.contains(",")) {
                    qty = qty.replace(",", "");
                }
                Double newQuantity = Double.parseDouble(qty);
                for (int count = 0; count < stockList.size(); count++) {
                    Stock stock = stockList.get(count);
                    if (stock.getCode().equals(productCode) && stock.getName().equals(productName)) {
                        if (isUpdateOrder) {
                            // Only an order saved as "stock_deduct" gets a difference against its
                            // saved quantities. Any other saved status deducts the full cart
                            // quantity, as a new order does.
                            if (orderStockStatus.equals("stock_deduct")) {
                                for (int counterValue = 0; counterValue < orderItemList.size(); counterValue++) {
                                    OrderItem orderItem = orderItemList.get(counterValue);
                                    Double oldQuantity = orderItem.getOrderQty();
                                    if (stock.getCode().equals(orderItemList.get(counterValue).getProductCode()) && stock.getName().equals(orderItemList.get(counterValue).getOrderItem())) {
                                        //increase
                                        if (newQuantity > oldQuantity) {
                                            Double value = newQuantity - oldQuantity;
                                            Double leftQty = stock.getStockValue() - value;
                                            // The stock id joins the series and the number, so
                                            // series "SO" with number 12 gives "SO12".
                                            stockMovement.setStockId(orderIdSeries + orderIdNo);
                                            stockMovement.setCode(stock.getCode());
                                            stockMovement.setName(stock.getName());
                                            stockMovement.setDate(objFragmentHelper.getCurrentDateForDb());
                                            stockMovement.setMessage("Product Ordered");
                                            stockMovement.setQty(String.valueOf(leftQty));
                                            stockMovement.setMovement("-" + value);
                                            stockMovement.setTransactionType("Stock Out");
                                            stockMovementList.add(stockMovement);
                                            break;
                                        }
                                        //Equal
                                        else if (newQuantity.equals(oldQuantity)) {
                                            break;
                                        }
                                        //decrease
                                        else {
                                            Double value = oldQuantity - newQuantity;
                                            Double leftQty = stock.getStockValue() + value;
                                            stockMovement.setStockId(orderIdSeries + orderIdNo);
                                            stockMovement.setCode(stock.getCode());
                                            stockMovement.setName(stock.getName());
                                            stockMovement.setDate(objFragmentHelper.getCurrentDateForDb());
                                            stockMovement.setMessage("Product Ordered");
                                            stockMovement.setQty(String.valueOf(leftQty));
                                            stockMovement.setMovement("+" + value);
                                            stockMovement.setTransactionType("Stock In");
                                            stockMovementList.add(stockMovement);
                                            break;
                                        }
                                    } else {
                                        // This runs for a saved item that does not match. It
                                        // deducts the full new quantity only when the product is
                                        // absent from the whole saved order. Otherwise the scan
                                        // goes on until it reaches the matching item.
                                        Boolean isExist = checkIfCodeExist(orderItemList, stock.getCode(), stock.getName());
                                        if (!isExist) {
                                            Double leftQty = stock.getStockValue() - newQuantity;
                                            stockMovement.setStockId(orderIdSeries + orderIdNo);
                                            stockMovement.setCode(stock.getCode());
                                            stockMovement.setName(stock.getName());
                                            stockMovement.setDate(objFragmentHelper.getCurrentDateForDb());
                                            stockMovement.setMessage("Product Ordered");
                                            stockMovement.setQty(String.valueOf(leftQty));
                                            stockMovement.setMovement("-" + newQuantity);
                                            stockMovement.setTransactionType("Stock Out");
                                            stockMovementList.add(stockMovement);
                                            break;
                                        }
                                    }

                                }
                            } else {
                                Double leftQty = stock.getStockValue() - newQuantity;
                                stockMovement.setStockId(orderIdSeries + orderIdNo);
                                stockMovement.setCode(stock.getCode());
                                stockMovement.setName(stock.getName());
                                stockMovement.setDate(objFragmentHelper.getCurrentDateForDb());
                                stockMovement.setMessage("Product Ordered");
                                stockMovement.setQty(String.valueOf(leftQty));
                                stockMovement.setMovement("-" + newQuantity);
                                stockMovement.setTransactionType("Stock Out");
                                stockMovementList.add(stockMovement);
                            }
                        } else {
                            Double leftQty = stock.getStockValue() - newQuantity;
                            stockMovement.setStockId(orderIdSeries + orderIdNo);
                            stockMovement.setCode(stock.getCode());
                            stockMovement.setName(stock.getName());
                            stockMovement.setDate(objFragmentHelper.getCurrentDateForDb());
                            stockMovement.setMessage("Product Ordered");
                            stockMovement.setQty(String.valueOf(leftQty));
                            stockMovement.setMovement("-" + newQuantity);
                            stockMovement.setTransactionType("Stock Out");
                            stockMovementList.add(stockMovement);
                        }
                    }
                }
            }
            // This is a second pass over the cart's zero list. Every saved order item that matches
            // a listed product adds a Stock In movement. There is no break, so each match in the
            // saved items is handled.
            JSONArray cartArrayZero = objShoppingCart.getCartItemZero();
            if (cartArrayZero.length() > 0) {
                for (int counter = 0; counter < cartArrayZero.length(); counter++) {
                    StockMovement stockMovement = new StockMovement();
                    JSONObject cartObj = cartArrayZero.getJSONObject(counter);
                    String productCode = cartObj.getString("product_code");
                    String productName = cartObj.getString("product_ShortName");
                    String qty = cartObj.getString("product_qty");
                    if (qty.contains(",")) {
                        qty = qty.replace(",", "");
                    }
                    Double newQuantity = Double.parseDouble(qty);
                    for (int count = 0; count < stockList.size(); count++) {
                        Stock stock = stockList.get(count);
                        if (stock.getCode().equals(productCode) && stock.getName().equals(productName)) {

                            for (int counterValue = 0; counterValue < orderItemList.size(); counterValue++) {
                                OrderItem orderItem = orderItemList.get(counterValue);
                                Double oldQuantity = orderItem.getOrderQty();
                                if (stock.getCode().equals(orderItemList.get(counterValue).getProductCode()) && stock.getName().equals(orderItemList.get(counterValue).getOrderItem())) {
                                    Double value = oldQuantity - newQuantity;
                                    Double leftQty = stock.getStockValue() + newQuantity;
                                    stockMovement.setStockId(orderIdSeries + orderIdNo);
                                    stockMovement.setCode(stock.getCode());
                                    stockMovement.setName(stock.getName());
                                    stockMovement.setDate(objFragmentHelper.getCurrentDateForDb());
                                    stockMovement.setMessage("Product Ordered");
                                    stockMovement.setQty(String.valueOf(leftQty));
                                    stockMovement.setMovement("+" + value);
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
     * Refreshes the shared amount bar from the saved sales cart. It is static and uses
     * MainActivity.instance, so the static views must already be assigned before it is called.
     */
    public static void setTotalAmount() {
        ShoppingCart shoppingCart = new ShoppingCart(MainActivity.instance);
        FragmentHelper fragmentHelper = new FragmentHelper(MainActivity.instance);
        JSONArray cartItemArray = shoppingCart.getSalesCartItem();
        ExtraViewModel objExtraViewModel = new ExtraViewModel(MainActivity.instance);
        SetGetCurrency activeCurrency = objExtraViewModel.getActiveCurrency();
        if (cartItemArray.length() > 0) {
            String amount = shoppingCart.getSalesTotalAmount();
            // Only the exact strings "" and "0" count as no amount and hide the bar.
            if ((amount.equals("")) || amount.equals("0")) {
                CustomAnimation.initHideAnimation(MainActivity.instance);
                llAmountLayout.setVisibility(View.GONE);
                horzLine.setVisibility(View.GONE);
            } else {
                tvAmountValue.setText(activeCurrency.getCurrencySymbol() + " " + fragmentHelper.getConvertedPrice(amount));
                String qtyValue = shoppingCart.getSalesTotalQty();
                // Commas are removed for display, so "1,200" is shown as "1200".
                if (qtyValue.contains(",")) {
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
        // Focus is dropped on submit. Returning false lets the SearchView run its default submit
        // handling.
        searchView.clearFocus();
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // The adapter can still be null before the list is built, so filtering is skipped until it
        // exists.
        if (adapter != null) {
            adapter.filter(newText);
        }
        return false;
    }


    @Override

    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The selection is read from nameSpinner itself, not from the parent and position
        // arguments. Each selection rebuilds the product list with rates for that customer.
        if (nameSpinner != null && nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition()) instanceof SetGetPartyName) {
            SetGetPartyName setGetPartyName = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
            // The "add new customer" row is a command entry, not a real party.
            if (setGetPartyName.getPartyName().equals(getActivity().getString(R.string.add_new_customer))) {
                onAddNewCustomer();
            } else {
                // A real customer with a non-empty group name gets its rates recomputed through
                // tier pricing at the cart quantity. The hint row, or a customer without a group,
                // keeps the rate stored in the cart.
                if (setGetPartyName.getPartyName() != null && !setGetPartyName.getPartyName().equals(getString(R.string.hint_customer_spinner)) && setGetPartyName.getCustomerGroupName() != null && !setGetPartyName.getCustomerGroupName().equals("")) {
                    for (int count = 0; count < updatedList.size(); count++) {
                        String shortName = updatedList.get(count).getShortName();
                        String productQty, productCode, productName, productRate, cartProductCode;
                        productCode = updatedList.get(count).getProductCode();
                        JSONArray objJsONArray = objShoppingCart.getSalesCartItem();
                        // A product matches a cart entry when both short name and code are equal,
                        // ignoring case. Only the first match is used, because of the break.
                        for (int cartcount = 0; cartcount < objJsONArray.length(); cartcount++) {
                            try {
                                JSONObject cartObj = objJsONArray.getJSONObject(cartcount);
                                productName = cartObj.getString("product_ShortName");
                                productQty = cartObj.getString("product_qty");
                                cartProductCode = cartObj.getString("product_code");
                                if (shortName.equalsIgnoreCase(productName)) {
                                    if (productCode.equalsIgnoreCase(cartProductCode)) {
                                        productRate = objProductViewModel.setTierPrice(setGetPartyName.getCustomerGroupName(), productQty, cartProductCode, String.valueOf(updatedList.get(count).getDefaultRate()), setGetPartyName.getGroupNameId(), updatedList.get(count).getSpecialPrice());
                                        // A cart quantity of "" or "0" leaves the product's
                                        // current quantity as it is.
                                        if (productQty != null && !productQty.equals("") && !productQty.equals("0")) {
                                            updatedList.get(count).setQty(Float.parseFloat(productQty));
                                        }
                                        // When there is no tier rate, a non-zero special price is
                                        // used. Otherwise the product's current rate is kept.
                                        if (productRate != null) {
                                            updatedList.get(count).setProductRate(Float.valueOf(productRate));
                                        } else {
                                            Float specialPrice = updatedList.get(count).getSpecialPrice();
                                            Float defaultRate = updatedList.get(count).getProductRate();
                                            if (specialPrice != null && !specialPrice.equals("")) {
                                                if (specialPrice != 0) {
                                                    updatedList.get(count).setProductRate(specialPrice);
                                                } else {
                                                    updatedList.get(count).setProductRate(defaultRate);
                                                }
                                            } else {
                                                updatedList.get(count).setProductRate(defaultRate);
                                            }
                                        }
                                        break;
                                    }
                                }


                            } catch (Exception je) {
                                je.printStackTrace();
                            }
                        }

                    }
                    // A new adapter is set each time, so the list shows the rates just computed.
                    // The spinner is handed to the adapter as well.
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                    layoutManager.setSmoothScrollbarEnabled(true);
                    layoutManager.setAutoMeasureEnabled(true);
                    recyclerView.setLayoutManager(layoutManager);
                    adapter = new SalesOrderInventoryAdapter(getContext(), updatedList, false, currencySymbol, null, recyclerViewClickListener);
                    adapter.customerSpinner = nameSpinner;
                    recyclerView.setAdapter(adapter);
                } else {
                    for (int count = 0; count < updatedList.size(); count++) {
                        String shortName = updatedList.get(count).getShortName();
                        String productQty, productCode, productName, productRate, cartProductCode;
                        productCode = updatedList.get(count).getProductCode();
                        JSONArray objJsONArray = objShoppingCart.getSalesCartItem();
                        for (int cartcount = 0; cartcount < objJsONArray.length(); cartcount++) {
                            try {
                                JSONObject cartObj = objJsONArray.getJSONObject(cartcount);
                                productName = cartObj.getString("product_ShortName");
                                productQty = cartObj.getString("product_qty");
                                cartProductCode = cartObj.getString("product_code");
                                // The cart's stored rate is applied unchanged. An empty value
                                // leaves the product rate as it is.
                                productRate = String.valueOf(cartObj.getString("product_rate"));
                                Float specialPrice = updatedList.get(count).getSpecialPrice();
                                Log.d("aa_productRate", "tier" + productRate);
                                Float defaultRate = updatedList.get(count).getDefaultRate();
                                Log.d("aa_defaultRate", ":" + defaultRate);
                                if (shortName.equalsIgnoreCase(productName)) {
                                    if (productCode.equalsIgnoreCase(cartProductCode)) {
                                        if (productQty != null && !productQty.equals("") && !productQty.equals("0")) {
                                            updatedList.get(count).setQty(Float.parseFloat(productQty));
                                        }
                                        if (productRate != null && !productRate.equals("")) {
                                            updatedList.get(count).setProductRate(Float.valueOf(productRate));
                                        }
                                        break;
                                    }
                                }
                            } catch (Exception je) {
                                je.printStackTrace();
                            }
                        }

                    }
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                    layoutManager.setSmoothScrollbarEnabled(true);
                    layoutManager.setAutoMeasureEnabled(true);
                    recyclerView.setLayoutManager(layoutManager);
                    adapter = new SalesOrderInventoryAdapter(getContext(), updatedList, false, currencySymbol, null, recyclerViewClickListener);
                    adapter.customerSpinner = nameSpinner;
                    recyclerView.setAdapter(adapter);
                }
                // This runs for every selection except the add-new row, including the hint row. It
                // stores the shown name as the cart's customer.
                objShoppingCart.addOrderDetails(setGetPartyName.getPartyName(), "std_customer_name");
            }

        }
    }


    /**
     * Handles the "add new customer" row, using the shared FragmentNewPartyName.sPartyName. A
     * returned name is selected. "back" resets the spinner to the hint. Anything else opens the
     * new-customer screen. Every path resets sPartyName to "", so a later selection does not act
     * on the same value again.
     */
    private void onAddNewCustomer() {
        if (FragmentNewPartyName.sPartyName != null && !FragmentNewPartyName.sPartyName.equals("") && !FragmentNewPartyName.sPartyName.equals("back")) {
            SetGetPartyName mSetGetPartyName = new SetGetPartyName();
            mSetGetPartyName.setPartyName(FragmentNewPartyName.sPartyName);
            mSetGetPartyName.setId(FragmentNewPartyName.sCustomerId);
            nameSpinner.getCustomerSearchableSpinner(mSetGetPartyName);
            FragmentNewPartyName.sPartyName = "";
        } else if (FragmentNewPartyName.sPartyName.equals("back")) {
            SetGetPartyName mSetGetPartyName = new SetGetPartyName();
            mSetGetPartyName.setPartyName(getActivity().getString(R.string.hint_customer_spinner));
            nameSpinner.getCustomerSearchableSpinner(mSetGetPartyName);
            FragmentNewPartyName.sPartyName = "";
        } else {
            Bundle bundle = new Bundle();
            // "fromView" tells the new-customer screen which form opened it.
            bundle.putString("fromView", "fromInventoryOrderForm");
            objConversionHelper.setSalesShoppingCart();
            FragmentNewPartyName.sPartyName = "";
            objFragmentHelper.navigateView("Add New Customer", bundle);
        }

    }


    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Each settings switch writes its flag through the database handler as soon as it is toggled.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.switch_sort_order:
                if (isChecked) {
                    // The cart is stored before the view is rebuilt, so items already entered
                    // survive the reload under the new sort order.
                    objConversionHelper.setSalesShoppingCart();
                    objDatabaseHandler.updateConfigSetting("show_product_by_sort_order",objFragmentHelper.getConfigValue(true));
                    // Reopens the same form with the same arguments so the list is rebuilt with
                    // the new setting.
                    objFragmentHelper.navigateView("Inventory Order Form", getArguments());
                } else {
                    objConversionHelper.setSalesShoppingCart();
                    objDatabaseHandler.updateConfigSetting("show_product_by_sort_order", objFragmentHelper.getConfigValue(false));
                    objFragmentHelper.navigateView("Inventory Order Form", getArguments());
                }
                break;
            // Visibility switches only persist the flag; the form is not reloaded.
            case R.id.Switch_total_weight:
                if (isChecked) {
                    objDatabaseHandler.updateConfigSetting("is_total_weight_visible", objFragmentHelper.getConfigValue(true));
                } else {
                    objDatabaseHandler.updateConfigSetting("is_total_weight_visible", objFragmentHelper.getConfigValue(false));
                }
                break;
            case R.id.Switch_total_volume:
                if (isChecked) {
                    objDatabaseHandler.updateConfigSetting("is_volume_visible", objFragmentHelper.getConfigValue(true));
                } else {
                    objDatabaseHandler.updateConfigSetting("is_volume_visible", objFragmentHelper.getConfigValue(false));
                }
                break;

            case R.id.Switch_total_Qty:
                if (isChecked) {
                    objDatabaseHandler.updateConfigSetting("is_total_qty_visible", objFragmentHelper.getConfigValue(true));
                } else {
                    objDatabaseHandler.updateConfigSetting("is_total_qty_visible", objFragmentHelper.getConfigValue(false));
                }
                break;
            case R.id.Switch_total_amount:
                if (isChecked) {
                    objDatabaseHandler.updateConfigSetting("is_total_amount_visible", objFragmentHelper.getConfigValue(true));
                } else {
                    objDatabaseHandler.updateConfigSetting("is_total_amount_visible", objFragmentHelper.getConfigValue(false));
                }
                break;
            case R.id.Switch_indivisual_amount:
                if (isChecked) {
                    objDatabaseHandler.updateConfigSetting("is_row_amount_visible", objFragmentHelper.getConfigValue(true));
                } else {
                    objDatabaseHandler.updateConfigSetting("is_row_amount_visible", objFragmentHelper.getConfigValue(false));
                }
                break;
            case R.id.Switch_category:
                if (isChecked) {
                    // Like the sort switch, hiding or showing categories changes the list layout,
                    // so the cart is saved and the form reopened.
                    objConversionHelper.setSalesShoppingCart();

                    objDatabaseHandler.updateConfigSetting("is_category_visible", objFragmentHelper.getConfigValue(true));
                    objFragmentHelper.navigateView("Inventory Order Form", getArguments());
                } else {
                    objConversionHelper.setSalesShoppingCart();
                    objDatabaseHandler.updateConfigSetting("is_category_visible", objFragmentHelper.getConfigValue(false));
                    objFragmentHelper.navigateView("Inventory Order Form", getArguments());
                }
                break;
            case R.id.Switch_Unit_of_measurement:
                if (isChecked) {

                    objDatabaseHandler.updateConfigSetting("is_unit_of_measurement", objFragmentHelper.getConfigValue(true));
                } else {
                    objDatabaseHandler.updateConfigSetting("is_unit_of_measurement", objFragmentHelper.getConfigValue(false));
                }
                break;

        // This setting is written through SettingViewModel under the key as given, not through the
        // database handler.
        case R.id.Switch_sales_order_id:
                SettingViewModel objSettingViewModel = new SettingViewModel(getActivity());
                objSettingViewModel.setKey("is_sales_orde_id");
                if (isChecked) {
                    objSettingViewModel.setValue(objFragmentHelper.getConfigValue(true));
                } else {
                    objSettingViewModel.setValue(objFragmentHelper.getConfigValue(false));
                }
                objSettingViewModel.update();
                break;

        }
    }
    /**
     * Starts the helper's ConnectionTask before the dialog is built, so it runs while the user
     * picks an option.
     */
    public void showDialogForPrintAndSave() {
        objFragmentHelper.new ConnectionTask().execute();
        Dialog exportDialog=new Dialog(MainActivity.instance);
        exportDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exportDialog.setContentView(R.layout.dialog_for_print_save);
        exportDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        AppCompatRadioButton tvSaveOrder=exportDialog.findViewById(R.id.save_order);
        // The plain save option is hidden, so every visible choice also prints, continues, shares
        // or opens.
        tvSaveOrder.setVisibility(View.GONE);
        AppCompatRadioButton tvPrintSave=exportDialog.findViewById(R.id.print_save_order);
        AppCompatRadioButton tvSaveContinue=exportDialog.findViewById(R.id.save_continue_order);
        AppCompatRadioButton tvSaveShareText=exportDialog.findViewById(R.id.save_share_text);
        AppCompatRadioButton tvSaveSharePdf=exportDialog.findViewById(R.id.save_share_pdf);
        AppCompatRadioButton tvSaveShareExcel=exportDialog.findViewById(R.id.save_share_excel);
        AppCompatRadioButton tvSaveOpenExcel=exportDialog.findViewById(R.id.save_open_excel);
        AppCompatRadioButton tvSaveOpenpdf=exportDialog.findViewById(R.id.save_open_pdf);


        // Update wording is used only when isUpdate is exactly "update" and the order is not new;
        // with the defaults ("" and true) the save wording stays.
        if (isUpdate.equals("update") && !isNewOrder){
            tvSaveOrder.setText(getActivity().getString(R.string.update_));
            tvPrintSave.setText(getActivity().getString(R.string.print_and_update));
            tvSaveContinue.setText(getActivity().getString(R.string.update_continue));
            tvSaveShareText.setText(getActivity().getString(R.string.update_share_text));
            tvSaveSharePdf.setText(getActivity().getString(R.string.update_share_pdf));
            tvSaveShareExcel.setText(getActivity().getString(R.string.update_share_excel));
            tvSaveOpenExcel.setText(getActivity().getString(R.string.update_open_excel));
            tvSaveOpenpdf.setText(getActivity().getString(R.string.update_open_pdf));
        }

        ImageView btnClose=exportDialog.findViewById(R.id.btnClose_print);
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
        // The dialog cannot be dismissed by back or an outside touch; only the close icon or
        // choosing an option closes it.
        exportDialog.setCancelable(false);
        exportDialog.setCanceledOnTouchOutside(false);
        exportDialog.show();
    }

    /**
     * Each option below only forwards its tag to shareData, which decides the action from it.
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

    private void saveShareDataAsText(String s) {
        shareData(s);
    }

    private void saveDataContinue(String s) {
        shareData(s);
    }

    /**
     * Prints by asking the user for a paired printer, then passing the tag on to shareData once a
     * device is picked.
     */
    private void connectToPrinterForPrint(String s) {
        try {
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            // With no Bluetooth adapter the user only gets a toast and no device dialog is shown.
            if (mBluetoothAdapter == null) {
                Toast.makeText(getActivity(), getActivity().getString(R.string.blu_Adp_not_ava), Toast.LENGTH_LONG).show();
            } else if (!mBluetoothAdapter.isEnabled()) {
                // The enable request does not wait for its result; the bonded devices are listed
                // straight away.
                Intent enableBluetooth = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBluetooth, 0);
            }
            // A disabled adapter still reaches the device dialog, whose list may then be empty.
            if (mBluetoothAdapter != null) {
                Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
                ArrayList<BluetoothDevice> pairedDevicesl = new ArrayList<>();
                if (pairedDevices.size() > 0) {
                    for (BluetoothDevice device : pairedDevices) {
                        pairedDevicesl.add(device);
                    }
                }
                showDialogForBluetooth(pairedDevicesl, s);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Lists the paired devices; tapping one connects to it and then runs shareData with the given
     * tag.
     */
    private void showDialogForBluetooth(ArrayList<BluetoothDevice> pairedDevicesl, String s) {
        Dialog dialog = new Dialog(MainActivity.instance);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_bluetooth_list);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RecyclerView rvBluetoothList =dialog.findViewById(R.id.bluetooth_recycler_view);
       LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        rvBluetoothList.setLayoutManager(layoutManager);

        // The adapter is attached only when there are devices; otherwise the dialog shows an empty
        // list with just the close button.
        if (pairedDevicesl.size() > 0) {
            RecyclerViewClickListener recyclerViewClickListener=new RecyclerViewClickListener() {
                @Override
                public void onClick(View view, int position) {
                    switch (view.getId()){
                        case R.id.ll_blueTooth:
                            Log.d("aa_ll_bluetoooth","clicked= "+R.id.ll_blueTooth);
                            // Stored in the static field so the socket task and any later instance
                            // of this fragment use the chosen device.
                            mmDevice = pairedDevicesl.get(position);
                            try {
                                // get() blocks the calling thread until ConnectSocketTask
                                // finishes; the returned status is not checked.
                                Boolean status = new FragmentInventoryOrder.ConnectSocketTask().execute().get();
                            } catch (InterruptedException | ExecutionException e) {
                                e.printStackTrace();
                            }
                            // Runs even if the connection task was interrupted or failed.
                            shareData(s);
                            dialog.dismiss();
                            break;
                        default:
                            break;
                    }

                }
            };
            AdapterBluetoothList BluetoothListAdapter = new AdapterBluetoothList(getActivity(), pairedDevicesl,recyclerViewClickListener);
            rvBluetoothList.setAdapter(BluetoothListAdapter);

        }
        ImageView imgCancelButton = dialog.findViewById(R.id.btn_close);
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
     * Nothing is printed unless both printer streams are open.
     */
    private void printBill() {
        if (mmOutputStream != null && mmInputStream != null) {
            // The 2-inch and 3-inch settings are checked independently, so both layouts print if
            // both are enabled.
            if (configurationData.getIs2InchPrintConfigVisible()) {
                // Each text-size flag is checked on its own, so every enabled size prints a
                // separate copy.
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
                    printLargeDataFor3Inch();

            }
        }
    }
    /**
     * Checks the streams again, so this can also be called without going through printBill.
     */
    private void printLargeDataFor3Inch() {

        if (mmOutputStream != null && mmInputStream != null) {
            printViewLargeDataFor3Inch();
        }
    }

    /**
     * Builds the large-text receipt in order: firm block, order header, party, address, product
     * lines, totals, comment and closing line. It then flushes and closes the Bluetooth
     * connection. There is no stream check here, so mmOutputStream must already be open. The
     * fragment must be attached, because getActivity() is used for every label.
     */
    private void printViewLargeDataFor3Inch() {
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
                printLargeTextSizeFor3Inch(GstNo, 0, 1);
            }
            // This separator is shorter than the one used by the small layout.
            String firmDetailSeperator = "________________________";
            printLargeTextSizeFor3Inch(firmDetailSeperator, 0, 1);
        }
        // The activity must be non-null here; a detached fragment throws.
        String invoiceHeader = getActivity().getString(R.string.order_header);
        printLargeTextSizeFor3Inch(invoiceHeader, 2, 1);
        String emptyLinePrinting = "";
        // An empty string still produces a line feed, which gives one blank line under the header.
        printLargeTextSizeFor3Inch(emptyLinePrinting, 0, 0);
        String invoiceIDHead = getActivity().getString(R.string.id) + ":#" + orderIdSeries + orderIdNo;
        // Both branches build the same text; only an empty "" concatenation differs. orderDate
        // must not be null, because equals is called on it.
        if (!orderDate.equals("")) {
            String orderDateHead = getActivity().getString(R.string.date) + "" + objFragmentHelper.getCustomDateWithNoTime(orderDate);
            alignLeftRightLargeTextFor3Inch(invoiceIDHead, orderDateHead);
        } else {
            String orderDateHead = getActivity().getString(R.string.date) + objFragmentHelper.getCustomDateWithNoTime(orderDate);
            alignLeftRightLargeTextFor3Inch(invoiceIDHead, orderDateHead);
        }


        // The selected spinner item must be a SetGetPartyName, or the cast throws. Party name and
        // city are printed even when empty, as blank lines. getContactNo() must not be null,
        // because equals is called on it.
        setGetPartyName = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());

        String partyName = setGetPartyName.getPartyName();
        printLargeTextSizeFor3Inch(partyName, 0, 0);

        String city = setGetPartyName.getCity();
        printLargeTextSizeFor3Inch(city, 0, 0);

        if (!setGetPartyName.getContactNo().equals("")) {
            String mobileNo = setGetPartyName.getContactNo();
            printLargeTextSizeFor3Inch(mobileNo, 0, 0);
        }

        // The stored update address is used only when isUpdate is exactly "update" and isNewOrder
        // is false. Every other case prints the new-order address. Either address is skipped when
        // null or empty.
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

        String productNameSerialNo = getActivity().getString(R.string.product_name_head);
        String productCost = getActivity().getString(R.string.amount);
        printNewLine();

        alignLeftRightLargeTextFor3Inch(productNameSerialNo, productCost);
        // printText sends no size or alignment command, so this header prints with whatever mode
        // the previous line left.
        String qtyUnitHeader = getActivity().getString(R.string.qty_hint) + " " + getString(R.string.unit) + " " + getString(R.string.price);
        printText(qtyUnitHeader);
        printNewLine();
        String productHeader = "________________________";
        printLargeTextSizeFor3Inch(productHeader, 0, 1);
        // With an empty list only the headers, separators and totals are printed.
        // getSelectedProductList() must not return null.
        if (productList.size() > 0) {
            for (int counter = 0; counter < productList.size(); counter++) {
                printNewLine();
                // Each product prints as two rows. The name comes first with blank padding as its
                // right part. The quantity row follows with " = amount" on the right.
                // getShortName() must not be null.
                String firstHalfLine = productList.get(counter).getShortName().trim();
                String secondHalfLine = " = " + productList.get(counter).getAmount();
                Log.d("firstHalfLine", "" + firstHalfLine);

                // Names shorter than 20 characters get 5 spaces of right padding, longer ones 2.
                // For example, new char[5] turned into spaces gives "     ".
                if (firstHalfLine.length() < 20) {
                    String replacedSpace = new String(new char[5]).replace("\0", " ");
                    alignLeftRightLargeTextFor3Inch(firstHalfLine, replacedSpace);
                    // A null rate or a rate of exactly "0" is left out. For example, qty 2, unit
                    // "kg", rate "50" and amount 100 print "2 kg 50" and " = 100". With rate "0"
                    // the left part is "2 kg ", with a trailing space.
                    if (productList.get(counter).getRate() != null && !productList.get(counter).getRate().equals("0")) {
                        String qtyUnit = productList.get(counter).getQty() + " " + productList.get(counter).getUnitOfMeasurement() + " " + productList.get(counter).getRate().trim();
                        alignLeftRightLargeTextFor3Inch(qtyUnit, secondHalfLine);
                    } else {
                        String qtyUnit = productList.get(counter).getQty() + " " + productList.get(counter).getUnitOfMeasurement() + " ";
                        alignLeftRightLargeTextFor3Inch(qtyUnit, secondHalfLine);
                    }
                    printNewLine();
                } else {
                    String replacedSpace = new String(new char[2]).replace("\0", " ");
                    alignLeftRightLargeTextFor3Inch(firstHalfLine, replacedSpace);
                    if (productList.get(counter).getRate() != null && !productList.get(counter).getRate().equals("0")) {
                        String qtyUnit = productList.get(counter).getQty() + " " + productList.get(counter).getUnitOfMeasurement() + " " + productList.get(counter).getRate().trim();
                        alignLeftRightLargeTextFor3Inch(qtyUnit, secondHalfLine);
                    } else {
                        String qtyUnit = productList.get(counter).getQty() + " " + productList.get(counter).getUnitOfMeasurement() + " ";
                        alignLeftRightLargeTextFor3Inch(qtyUnit, secondHalfLine);
                    }
                    printNewLine();
                }
            }
        }
        printLargeTextSizeFor3Inch(productHeader, 0, 1);
        // Each total is printed only when it is not null, not empty and not exactly "0". This is a
        // string comparison, so "0.0" is still printed.
        if (objShoppingCart.getSalesTotalAmount() != null && !objShoppingCart.getSalesTotalAmount().equals("") && !objShoppingCart.getSalesTotalAmount().equals("0")) {
            String totalAmount = objFragmentHelper.getConvertedPrice(objShoppingCart.getSalesTotalAmount());
            String totalAmountHeader = getActivity().getString(R.string.total_amount_no_space);
            alignLeftRightLargeTextFor3Inch(totalAmountHeader, totalAmount);
        }

        if (objShoppingCart.getSalesTotalQty() != null && !objShoppingCart.getSalesTotalQty().equals("") && !objShoppingCart.getSalesTotalQty().equals("0")) {
            String totalQty = objShoppingCart.getSalesTotalQty();
            String totalQtyHeader = getActivity().getString(R.string.total_qty_no_space);
            alignLeftRightLargeTextFor3Inch(totalQtyHeader, totalQty);
        }
        if (objShoppingCart.getSalesTotalWeight() != null && !objShoppingCart.getSalesTotalWeight().equals("") && !objShoppingCart.getSalesTotalWeight().equals("0")) {
            String totalWeight = objFragmentHelper.getConvertedPrice(objShoppingCart.getSalesTotalWeight());
            String totalWeightHeader = getActivity().getString(R.string.total_weight_no_space);
            alignLeftRightLargeTextFor3Inch(totalWeightHeader, totalWeight);
        }

        if (objShoppingCart.getSalesTotalVolume() != null && !objShoppingCart.getSalesTotalVolume().equals("") && !objShoppingCart.getSalesTotalVolume().equals("0")) {
            String totalVolume = objFragmentHelper.getConvertedPrice(objShoppingCart.getSalesTotalVolume());
            String totalVolumeHeader = getActivity().getString(R.string.total_volume_no_space);
            alignLeftRightLargeTextFor3Inch(totalVolumeHeader, totalVolume);
        }

        // The empty check uses the untrimmed text. A comment of only spaces still prints the label
        // with an empty value.
        if (!etOrderOfComment.getText().toString().equals("")) {
            String comment = etOrderOfComment.getText().toString().trim();
            String theEndHeader = getActivity().getString(R.string.comment);
            alignLeftRightLargeTextFor3Inch(theEndHeader, comment);
        }

        printLargeTextSizeFor3Inch(productHeader, 0, 1);
        String theEndHeader = getActivity().getString(R.string.thank);
        printLargeTextSizeFor3Inch(theEndHeader, 2, 1);

        printNewLine();
        printNewLine();
        // The finally block closes the connection even when flush fails. Closing goes output,
        // input, socket. If one close throws, the later closes are skipped and mmSocket is not set
        // to null.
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
                    // mmSocket is static, so clearing it affects every instance. The stream fields
                    // are closed but not cleared, so the next print needs new streams and a new
                    // socket.
                    mmSocket = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Writes one line to the printer. Size 0 to 3 and align 0 to 2 each send a command first. Any
     * other value sends none, so the printer keeps the size or alignment of the previous line.
     * Every call ends with a line feed (0x0A), so an empty msg prints a blank line. msg must not
     * be null. An IOException is only logged, and the caller goes on with the next line.
     */
    private void printLargeTextSizeFor3Inch(String msg, int size, int align) {
        //Set text size
        byte[] modWide = {27, 33, 8};
        byte[] modDoubleWidth = {27, 33, 32};
        byte[] modDoubleHeight = {27, 33, 16};
        byte[] modLarge = {27, 33, 3};
        byte[] modFontA = {27, 33, 0};
        // The third byte becomes 1 (0 | 1), so size 0 always sends {27, 33, 1}.
        modFontA[2] |= 1;

        try {
            switch (size) {
                case 0:
                    mmOutputStream.write(modFontA);
                    break;
                case 1:
                    mmOutputStream.write(modWide);
                    break;
                case 2:
                    mmOutputStream.write(modDoubleWidth);
                    break;
                case 3:
                    mmOutputStream.write(modDoubleHeight);
                    break;
            }
            //Set alignment
            switch (align) {

                //Left align
                case 0:
                    mmOutputStream.write(PrinterCommand.ESC_ALIGN_LEFT);
                    break;

                //Center align
                case 1:
                    mmOutputStream.write(PrinterCommand.ESC_ALIGN_CENTER);
                    break;

                //Right align
                case 2:
                    mmOutputStream.write(PrinterCommand.ESC_ALIGN_RIGHT);
                    break;


            }

            //Print msg
            mmOutputStream.write(msg.getBytes());

            //New line
            mmOutputStream.write(0x0A);

        } catch (IOException e) {
            e.printStackTrace();

        }
    }

    /**
     * The small layout runs only when both streams are non-null. Otherwise nothing is sent and no
     * error is raised.
     */
    private void printSmallDataFor3Inch() {
        if (mmOutputStream != null && mmInputStream != null) {
            printViewSmallFor3Inch();
        }
    }

    /**
     * This is the same receipt as the large layout, but with the small-text line helpers and
     * longer separators. Names shorter than 36 characters get 28 spaces of padding through
     * leftRightAlignFor4inchPrinter. Longer names get 5 spaces through leftRightAlignForLargeData.
     * The same preconditions apply as for the large layout: orderDate, the selected party, its
     * contact number and each short name must be non-null.
     */
    private void printViewSmallFor3Inch() {
        ArrayList<SetGetOrderProduct> productList = getSelectedProductList();
        if (objExtraViewModel.getFirmDetail() != null) {
            if (objExtraViewModel.getFirmDetail().getFirmName() != null && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {
                String firmName = objExtraViewModel.getFirmDetail().getFirmName();
                printCustomFor3inch(firmName, 2, 1);
            }
            String address = getFirmAddress(objExtraViewModel);

            if (address != null && !address.equals("")) {
                printCustomFor3inch(address, 0, 1);
            }

            if (objExtraViewModel.getFirmDetail().getFirmContactNo() != null && !objExtraViewModel.getFirmDetail().getFirmContactNo().equals("")) {
                String contactNo = objExtraViewModel.getFirmDetail().getFirmContactNo();
                printCustomFor3inch(contactNo, 0, 1);
            }
            if (objExtraViewModel.getFirmDetail().getFirmEmail() != null && !objExtraViewModel.getFirmDetail().getFirmEmail().equals("")) {
                String FirmEmail = objExtraViewModel.getFirmDetail().getFirmEmail();
                printCustomFor3inch(FirmEmail, 0, 1);
            }
            if (objExtraViewModel.getFirmDetail().getGstNo() != null && !objExtraViewModel.getFirmDetail().getGstNo().equals("")) {
                String GstNo = objExtraViewModel.getFirmDetail().getTaxType() + " : " + objExtraViewModel.getFirmDetail().getGstNo();
                printCustomFor3inch(GstNo, 0, 1);
            }
            String firmDetailSeperator = "________________________________________________________________";
            printCustomFor3inch(firmDetailSeperator, 0, 1);
        }
        String invoiceHeader = getActivity().getString(R.string.order_header);
        printCustomFor3inch(invoiceHeader, 2, 1);
        String emptyLinePrinting = "";
        printCustomFor3inch(emptyLinePrinting, 0, 0);
        String invoiceIDHead = getActivity().getString(R.string.id) + ":#" + orderIdSeries + orderIdNo;
        // Both branches build the same text, and orderDate must not be null.
        if (!orderDate.equals("")) {
            String orderDateHead = getActivity().getString(R.string.date) + "" + objFragmentHelper.getCustomDateWithNoTime(orderDate);
            leftRightAlignFor4inchPrinter(invoiceIDHead, orderDateHead);
        } else {
            String orderDateHead = getActivity().getString(R.string.date) + objFragmentHelper.getCustomDateWithNoTime(orderDate);
            leftRightAlignFor4inchPrinter(invoiceIDHead, orderDateHead);
        }


        setGetPartyName = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());

        String partyName = setGetPartyName.getPartyName();
        printCustomFor3inch(partyName, 0, 0);

        String city = setGetPartyName.getCity();
        printCustomFor3inch(city, 0, 0);

        if (!setGetPartyName.getContactNo().equals("")) {
            String mobileNo = setGetPartyName.getContactNo();
            printCustomFor3inch(mobileNo, 0, 0);
        }

        // This follows the same address rule as the large layout. The update address is used only
        // for "update" on an existing order.
        if (isUpdate.equals("update") && !isNewOrder) {
            if (billingAddresForUpdateOrder != null && !billingAddresForUpdateOrder.equals("")) {
                String billingAddHedaer = getActivity().getString(R.string.address) + ":";
                printCustomFor3inch(billingAddHedaer, 0, 0);
                printCustomFor3inch(billingAddresForUpdateOrder, 0, 0);
            }
        } else {
            if (billingAddresForNewOrder != null && !billingAddresForNewOrder.equals("")) {
                String billingAddHedaer = getActivity().getString(R.string.address) + ":";
                printCustomFor3inch(billingAddHedaer, 0, 0);
                printCustomFor3inch(billingAddresForNewOrder, 0, 0);
            }
        }

        String productNameSerialNo = getActivity().getString(R.string.product_name_head);
        String productCost = getActivity().getString(R.string.amount);
        printNewLine();

        leftRightAlignFor4inchPrinter(productNameSerialNo, productCost);
        String qtyUnitHeader = getActivity().getString(R.string.qty_hint) + " " + getString(R.string.unit) + " " + getString(R.string.price);
        printText(qtyUnitHeader);
        printNewLine();
        String productHeader = "________________________________________________________________";
        printCustomFor3inch(productHeader, 0, 1);
        if (productList.size() > 0) {
            for (int counter = 0; counter < productList.size(); counter++) {
                printNewLine();
                String firstHalfLine = productList.get(counter).getShortName().trim();
                String secondHalfLine = " = " + productList.get(counter).getAmount();
                Log.d("firstHalfLine", "" + firstHalfLine);
                // This uses a 36-character threshold instead of 20, so more names take the padded
                // path.
                if (firstHalfLine.length() < 36) {
                    String replacedSpace = new String(new char[28]).replace("\0", " ");
                    leftRightAlignFor4inchPrinter(firstHalfLine, replacedSpace);
                    if (productList.get(counter).getRate() != null && !productList.get(counter).getRate().equals("0")) {
                        String qtyUnit = productList.get(counter).getQty() + " " + productList.get(counter).getUnitOfMeasurement() + " " + productList.get(counter).getRate().trim();
                        leftRightAlignFor4inchPrinter(qtyUnit, secondHalfLine);
                    } else {
                        String qtyUnit = productList.get(counter).getQty() + " " + productList.get(counter).getUnitOfMeasurement() + " ";
                        leftRightAlignFor4inchPrinter(qtyUnit, secondHalfLine);
                    }
                    printNewLine();
                } else {
                    String replacedSpace = new String(new char[5]).replace("\0", " ");
                    leftRightAlignForLargeData(firstHalfLine, replacedSpace);
                    if (productList.get(counter).getRate() != null && !productList.get(counter).getRate().equals("0")) {
                        String qtyUnit = productList.get(counter).getQty() + " " + productList.get(counter).getUnitOfMeasurement() + " " + productList.get(counter).getRate().trim();
                        leftRightAlignFor4inchPrinter(qtyUnit, secondHalfLine);
                    } else {
                        String qtyUnit = productList.get(counter).getQty() + " " + productList.get(counter).getUnitOfMeasurement() + " ";
                        leftRightAlignFor4inchPrinter(qtyUnit, secondHalfLine);
                    }
                    printNewLine();
                }
            }
        }
        printCustomFor3inch(productHeader, 0, 1);
        // Totals follow the same rule as the large layout: they are skipped when null, empty or
        // exactly "0".
        if (objShoppingCart.getSalesTotalAmount() != null && !objShoppingCart.getSalesTotalAmount().equals("") && !objShoppingCart.getSalesTotalAmount().equals("0")) {
            String totalAmount = objFragmentHelper.getConvertedPrice(objShoppingCart.getSalesTotalAmount());
            String totalAmountHeader = getActivity().getString(R.string.total_amount_no_space);
            leftRightAlignFor4inchPrinter(totalAmountHeader, totalAmount);
        }

        if (objShoppingCart.getSalesTotalQty() != null && !objShoppingCart.getSalesTotalQty().equals("") && !objShoppingCart.getSalesTotalQty().equals("0")) {
            String totalQty = objShoppingCart.getSalesTotalQty();
            String totalQtyHeader = getActivity().getString(R.string.total_qty_no_space);
            leftRightAlignFor4inchPrinter(totalQtyHeader, totalQty);
        }
        if (objShoppingCart.getSalesTotalWeight() != null && !objShoppingCart.getSalesTotalWeight().equals("") && !objShoppingCart.getSalesTotalWeight().equals("0")) {
            String totalWeight = objFragmentHelper.getConvertedPrice(objShoppingCart.getSalesTotalWeight());
            String totalWeightHeader = getActivity().getString(R.string.total_weight_no_space);
            leftRightAlignFor4inchPrinter(totalWeightHeader, totalWeight);
        }

        if (objShoppingCart.getSalesTotalVolume() != null && !objShoppingCart.getSalesTotalVolume().equals("") && !objShoppingCart.getSalesTotalVolume().equals("0")) {
            String totalVolume = objFragmentHelper.getConvertedPrice(objShoppingCart.getSalesTotalVolume());
            String totalVolumeHeader = getActivity().getString(R.string.total_volume_no_space);
            leftRightAlignFor4inchPrinter(totalVolumeHeader, totalVolume);
        }

        if (!etOrderOfComment.getText().toString().equals("")) {
            String comment = etOrderOfComment.getText().toString().trim();
            String theEndHeader = getActivity().getString(R.string.comment);
            alignLeftRightLargeTextFor3Inch(theEndHeader, comment);
        }

        printCustomFor3inch(productHeader, 0, 1);
        String theEndHeader = getActivity().getString(R.string.thank);
        printCustomFor3inch(theEndHeader, 2, 1);

        printNewLine();
        printNewLine();
        // Closing here works as in the large layout. The static socket is cleared only when every
        // close succeeds.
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
     * left right align for large font
     */
    private void alignLeftRightLargeTextFor3Inch(String strVlaue, String str2Vlaue) {
        Log.d("StrVlaue" + strVlaue, "strLength" + strVlaue.length());
        Log.d("Str2Vlaue" + str2Vlaue, "strLength" + str2Vlaue.length());
        String fn;
        if (strVlaue.length() > 20) {
            String ans = strVlaue.substring(0, 20);
            Log.d("string1", "" + ans);
            printText(ans);
            printNewLine();
            String ang = strVlaue.substring(20, strVlaue.length());
            Log.d("string2", "" + ang);
            printText(ang);
            int angLength = ang.length();
            // Same split as the 2-inch version, but the line width here is 24. The first 20
            // characters of a long left value go on their own line.
            int left = 24 - angLength;
            int reprintLength = 0;
            // When the right value is as long as the space left, or longer, no padding is added
            // and it is printed directly after the remainder.
            if (left > str2Vlaue.length()) {
                reprintLength = left - str2Vlaue.length();
            } else if (str2Vlaue.isEmpty()) {
                reprintLength = 0;
            }

            String spaces = new String(new char[reprintLength]).replace("\0", " ");
            fn = String.format("%s%s", spaces, str2Vlaue);
            fn.trim();
            printText(fn);

        } else {

            printText(strVlaue);
            int left = 24 - strVlaue.length();
            int value = Math.max(0, left - str2Vlaue.length());
            String spaces = new String(new char[value]).replace("\0", " ");
            fn = String.format("%s%s", spaces, str2Vlaue);
            printText(fn);
        }
    }
    private void leftRightAlignForLargeData(String strVlaue, String str2Vlaue)
    {
        Log.d("StrVlaue" + strVlaue, "strLength" + strVlaue.length());
        Log.d("Str2Vlaue" + str2Vlaue, "strLength" + str2Vlaue.length());
        String fn;
        if (strVlaue.length() > 36) {
            String ans = strVlaue.substring(0, 36);
            Log.d("string1", "" + ans);
            try {
                mmOutputStream.write(PrinterCommand.ESC_ALIGN_LEFT);
                mmOutputStream.write(ans.getBytes());
            } catch (IOException e) {
                e.printStackTrace();
            }
            printNewLine();
            String ang = strVlaue.substring(36, strVlaue.length());
            Log.d("string2", "" + ang);

            printText(ang);
            int angLength = ang.length();
            // Line width of 64 with a 36-character split. The wrap branch writes the first chunk
            // straight to the stream after a left-align command instead of using printText.
            int left = 64 - angLength;
            int reprintLength = 0;
            if (left > str2Vlaue.length()) {
                reprintLength = left - str2Vlaue.length();
            } else if (str2Vlaue.isEmpty()) {
                reprintLength = 0;
            }

            String spaces = new String(new char[reprintLength]).replace("\0", " ");
            fn = String.format("%s%s", spaces, str2Vlaue);
            fn.trim();
            printText(fn);

        } else {

            printText(strVlaue);
            int left = 64 - strVlaue.length();
            int value = Math.max(0, left - str2Vlaue.length());
            String spaces = new String(new char[value]).replace("\0", " ");
            fn = String.format("%s%s", spaces, str2Vlaue);
            printText(fn);

        }
    }
    /**
     * left right align for large font
     */
    private void leftRightAlignFor4inchPrinter(String strVlaue, String str2Vlaue) {
        Log.d("StrVlaue" + strVlaue, "strLength" + strVlaue.length());
        Log.d("Str2Vlaue" + str2Vlaue, "strLength" + str2Vlaue.length());
        String fn;
        if (strVlaue.length() > 36) {
            String ans = strVlaue.substring(0, 36);
            Log.d("string1", "" + ans);
            printText(ans);
            printNewLine();
            String ang = strVlaue.substring(36, strVlaue.length());
            Log.d("string2", "" + ang);
            printText(ang);
            int angLength = ang.length();
            // Same 36/64 layout as leftRightAlignForLargeData, except the first chunk goes through
            // printText.
            int left = 64 - angLength;
            int reprintLength = 0;
            if (left > str2Vlaue.length()) {
                reprintLength = left - str2Vlaue.length();
            } else if (str2Vlaue.isEmpty()) {
                reprintLength = 0;
            }

            String spaces = new String(new char[reprintLength]).replace("\0", " ");
            fn = String.format("%s%s", spaces, str2Vlaue);
            fn.trim();
            printText(fn);

        } else {

            printText(strVlaue);
            int left = 64 - strVlaue.length();
            int value = Math.max(0, left - str2Vlaue.length());
            String spaces = new String(new char[value]).replace("\0", " ");
            fn = String.format("%s%s", spaces, str2Vlaue);
            printText(fn);

        }
    }
    private void printCustomFor3inch(String msg, int size, int align) {
        byte[] cc = new byte[]{0x1B, 0x21, 0x03};
        byte[] cc1 = new byte[]{0x1B, 0x21, 0x00};
        byte[] bb = new byte[]{0x1B, 0x21, 0x08};
        byte[] bb2 = new byte[]{0x1B, 0x21, 0x20};
        byte[] bb3 = new byte[]{0x1B, 0x21, 0x10};
        // This makes cc1 {0x1B, 0x21, 0x01}, which case 0 writes.
        cc1[2] |= 1;
        try {
            // A size outside 0..3 or an align outside 0..2 sends no command for that setting, so
            // whatever the printer last received stays in effect.
            switch (size) {
                case 0:
                    mmOutputStream.write(cc1);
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
            // Byte 10 (line feed) ends each call, so every message takes its own line.
            mmOutputStream.write(10);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * printer large text for 2inch
     */
    private void printLargeDataFor2Inch() {
        // Prints only when both streams are set. A missing connection silently prints nothing.
        if (mmOutputStream!=null)
        {
            if (mmInputStream!=null)
            {
                printViewLargeDataFor2Inch();
            }
        }
    }

    /**
     * 2 inch printer large data
     */
    private void printViewLargeDataFor2Inch() {
        // Requires a selected customer in nameSpinner, a non-null orderDate, an attached activity
        // and open streams. Any of these missing throws before or during printing.
        ArrayList<SetGetOrderProduct> productList = getSelectedProductList();
        if (objExtraViewModel.getFirmDetail() != null) {
            if (objExtraViewModel.getFirmDetail().getFirmName() != null) {
                if (!objExtraViewModel.getFirmDetail().getFirmName().equals("")) {
                    String firmName = objExtraViewModel.getFirmDetail().getFirmName();
                    printLargeTextFor2Inch(firmName, 2, 1);
                }
            }
            String address = getFirmAddress(objExtraViewModel);
            if (address != null) {
                if (!address.equals("")) {
                    printLargeTextFor2Inch(address, 0, 1);
                }
            }

            if (objExtraViewModel.getFirmDetail().getFirmContactNo() != null) {
                if (!objExtraViewModel.getFirmDetail().getFirmContactNo().equals("")) {
                    String contactNo = objExtraViewModel.getFirmDetail().getFirmContactNo();
                    printLargeTextFor2Inch(contactNo, 0, 1);
                }
            }
            if (objExtraViewModel.getFirmDetail().getFirmEmail() != null) {
                if (!objExtraViewModel.getFirmDetail().getFirmEmail().equals("")) {
                    String FirmEmail = objExtraViewModel.getFirmDetail().getFirmEmail();
                    printLargeTextFor2Inch(FirmEmail, 0, 1);
                }
            }
            if (objExtraViewModel.getFirmDetail().getGstNo() != null) {
                if (!objExtraViewModel.getFirmDetail().getGstNo().equals("")) {
                    String GstNo = objExtraViewModel.getFirmDetail().getTaxType() + " : " + objExtraViewModel.getFirmDetail().getGstNo();
                    printLargeTextFor2Inch(GstNo, 0, 1);
                }
            }

            printLargeTextFor2Inch("________________", 0, 1);
        }
        // The firm header block is skipped entirely when there is no firm detail. The order header
        // is always printed.
        printLargeTextFor2Inch(getActivity().getString(R.string.order_header), 2, 1);
        printLargeTextFor2Inch("", 0, 0);

        // Joins the series and the number with no separator. For example, "A" and 12 give "#A12".
        String orderValue = getActivity().getString(R.string.id) + ":#" + orderIdSeries + orderIdNo;
        {
            // The date line is printed the same way whether or not orderDate is empty.
            if (!orderDate.equals("")) {
                String orderDateValue = getActivity().getString(R.string.date) + objFragmentHelper.getCustomDateWithNoTime(orderDate);
                alignLeftRightLargeTextFor2Inch(orderValue, orderDateValue);
            } else {
                String orderDateValue = getActivity().getString(R.string.date) + objFragmentHelper.getCustomDateWithNoTime(orderDate);
                alignLeftRightLargeTextFor2Inch(orderValue, orderDateValue);
            }
        }

        setGetPartyName = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
        String customerName = setGetPartyName.getPartyName();
        printLargeTextFor2Inch(customerName, 0, 0);
        String city = setGetPartyName.getCity();
        printLargeTextFor2Inch(city, 0, 0);
        // Throws if the contact number is null. City and name are printed even when empty.
        if (!setGetPartyName.getContactNo().equals("")) {
            String phoneNo = setGetPartyName.getContactNo();
            printLargeTextFor2Inch(phoneNo, 0, 0);
        }
        // The stored update address is used only for an update of an existing order. All other
        // cases use the new-order address.
        if (isUpdate.equals("update") && !isNewOrder) {
            if (billingAddresForUpdateOrder != null && !billingAddresForUpdateOrder.equals("")) {
                String billingAddHedaer = getActivity().getString(R.string.address) + ":";
                printLargeTextFor2Inch(billingAddHedaer, 0, 0);
                printLargeTextFor2Inch(billingAddresForUpdateOrder, 0, 0);
            }
        } else {
            if (billingAddresForNewOrder != null && !billingAddresForNewOrder.equals("")) {
                String billingAddHedaer = getActivity().getString(R.string.address) + ":";
                printLargeTextFor2Inch(billingAddHedaer, 0, 0);
                printLargeTextFor2Inch(billingAddresForNewOrder, 0, 0);
            }
        }

        printNewLine();
        alignLeftRightLargeTextFor2Inch(getActivity().getString(R.string.product_name_head), getActivity().getString(R.string.amount));
        printText(getActivity().getString(R.string.qty_hint) + " " + getString(R.string.unit) + " " + getString(R.string.price));
        printNewLine();
        printLargeTextFor2Inch("________________", 0, 1);
        String firstHalfLine ;
        String secondHalfLine;
        if (productList.size() > 0) {
            for (int counter = 0; counter < productList.size(); counter++) {
                printNewLine();
                 firstHalfLine ="" + productList.get(counter).getShortName().trim();
                String space;
                 secondHalfLine = " = " + productList.get(counter).getAmount();
                Log.d("firstHalfLine", "" + firstHalfLine);
                // Short names (under 8 characters) get 6 spaces as the right part and longer names
                // get 2. The quantity line follows with the amount on the right.
                if (firstHalfLine.length() < 8) {
                    space = new String(new char[6]).replace("\0", " ");
                    alignLeftRightLargeTextFor2Inch(firstHalfLine, space);

                    // A rate of null or "0" leaves the price out of the quantity line.
                    if (productList.get(counter).getRate() != null && !productList.get(counter).getRate().equals("0")) {
                        String value = productList.get(counter).getQty() + " "
                                + productList.get(counter).getUnitOfMeasurement() + " " + productList.get(counter).getRate().trim();
                        alignLeftRightLargeTextFor2Inch(value, secondHalfLine);

                    } else {
                        String value = productList.get(counter).getQty() + " "
                                + productList.get(counter).getUnitOfMeasurement() + " ";
                        alignLeftRightLargeTextFor2Inch(value, secondHalfLine);
                    }
                } else {
                    space = new String(new char[2]).replace("\0", " ");

                    alignLeftRightLargeTextFor2Inch(firstHalfLine, space);

                    if (productList.get(counter).getRate() != null && !productList.get(counter).getRate().equals("0")) {
                        String value = productList.get(counter).getQty() + " "
                                + productList.get(counter).getUnitOfMeasurement() + " " + productList.get(counter).getRate().trim();
                        alignLeftRightLargeTextFor2Inch(value, secondHalfLine);

                    } else {
                        String value = productList.get(counter).getQty() + " "
                                + productList.get(counter).getUnitOfMeasurement() + " ";
                        alignLeftRightLargeTextFor2Inch(value, secondHalfLine);

                    }
                }
                printNewLine();
            }
        }
        printLargeTextFor2Inch("________________", 0, 1);

        // Each total is printed only when it is non-null, non-empty and not "0".
        if (objShoppingCart.getSalesTotalAmount() != null && !objShoppingCart.getSalesTotalAmount().equals("") && !objShoppingCart.getSalesTotalAmount().equals("0")) {

            String price = objFragmentHelper.getConvertedPrice(objShoppingCart.getSalesTotalAmount());
            alignLeftRightLargeTextFor2Inch(getActivity().getString(R.string.total_amount_no_space), price);
        }

        if (objShoppingCart.getSalesTotalQty() != null && !objShoppingCart.getSalesTotalQty().equals("") && !objShoppingCart.getSalesTotalQty().equals("0")) {
            String qty = objShoppingCart.getSalesTotalQty();
            alignLeftRightLargeTextFor2Inch(getActivity().getString(R.string.total_qty_no_space), qty);
        }
        if (objShoppingCart.getSalesTotalWeight() != null && !objShoppingCart.getSalesTotalWeight().equals("") && !objShoppingCart.getSalesTotalWeight().equals("0")) {
            String weight = (objFragmentHelper.getConvertedPrice(objShoppingCart.getSalesTotalWeight()));
            alignLeftRightLargeTextFor2Inch(getActivity().getString(R.string.total_weight_no_space), weight);
        }
        if (objShoppingCart.getSalesTotalVolume() != null && !objShoppingCart.getSalesTotalVolume().equals("") && !objShoppingCart.getSalesTotalVolume().equals("0")) {
            String volume = (objFragmentHelper.getConvertedPrice(objShoppingCart.getSalesTotalVolume()));
            alignLeftRightLargeTextFor2Inch(getActivity().getString(R.string.total_volume_no_space), volume);
        }
        // The comment is printed only if the field holds text. It is trimmed after the emptiness
        // check, so a blank of only spaces still prints.
        if (!etOrderOfComment.getText().toString().equals("")) {
            String comment = etOrderOfComment.getText().toString().trim();
            alignLeftRightLargeTextFor2Inch(getActivity().getString(R.string.comment), comment);

        }

        printLargeTextFor2Inch("________________", 0, 1);
        printLargeTextFor2Inch(getActivity().getString(R.string.thank), 2, 1);
        printNewLine();
        printNewLine();

        // Flushes before closing so buffered receipt bytes reach the printer. A failed flush still
        // falls through to closing the connection.
        try {
            mmOutputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closes both streams and the static socket after every receipt and clears mmSocket,
            // so the next print needs a fresh connection. This runs only when mmSocket is set; if
            // it is null the streams stay open.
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
     * left right align for large font
     */
    private void alignLeftRightLargeTextFor2Inch(String strVlaue, String str2Vlaue) {
        Log.d("StrVlaue" + strVlaue, "strLength" + strVlaue.length());
        Log.d("Str2Vlaue" + str2Vlaue, "strLength" + str2Vlaue.length());
        String fn;
        if (strVlaue.length() > 20) {
            String ans = strVlaue.substring(0, 20);
            Log.d("string1", "" + ans);
            printText(ans);
            printNewLine();
            String ang = strVlaue.substring(20, strVlaue.length());
            Log.d("string2", "" + ang);
            printText(ang);
            int angLength = ang.length();
            // In the wrap branch only the part past 20 characters shares the line with the
            // right-hand value, padded to 32 in total. For example, with 25 characters, 20 are
            // printed, then a new line, then 5 characters plus 27 minus the right value's length
            // in spaces. The remainder is never split again.
            int left = 32 - angLength;
            int reprintLength = 0;
            if (left > str2Vlaue.length()) {
                reprintLength = left - str2Vlaue.length();
            } else if (str2Vlaue.isEmpty()) {
                reprintLength = 0;
            }

            String spaces = new String(new char[reprintLength]).replace("\0", " ");
            fn = String.format("%s%s", spaces, str2Vlaue);
            fn.trim();
            printText(fn);

        } else {

            printText(strVlaue);
            // The two pieces together fill 32 characters. For example, "Total" and "150" give
            // 32-5-3 = 24 spaces. Math.max keeps the pad at zero when the two values together
            // exceed 32.
            int left = 32 - strVlaue.length();
            int value = Math.max(0, left - str2Vlaue.length());
            String spaces = new String(new char[value]).replace("\0", " ");
            fn = String.format("%s%s", spaces, str2Vlaue);
            printText(fn);

        }
    }

    private void printLargeTextFor2Inch(String msg, int size, int align) {

        byte[] cc = new byte[]{0x1B, 0x21, 0x00};
        byte[] bb = new byte[]{0x1B, 0x21, 0x08};
        byte[] bb2 = new byte[]{0x1B, 0x21, 0x20};
        byte[] bb3 = new byte[]{0x1B, 0x21, 0x10};
        byte[] cc1 = new byte[]{0x1B, 0x21, 0x03};
        byte[] printformat = new byte[]{0x1B, 0x0D, 0x00};
        // This makes printformat {0x1B, 0x0D, 0x01}. That is what size 0 writes here, not the 0x21
        // sequences.
        printformat[2] |= 1;
        try {
            switch (size) {
                case 0:
                    mmOutputStream.write(printformat);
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
            mmOutputStream.write(10);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * printer small text for 2inch
     */
    private void printSmallDataFor2Inch() {
        // Prints only when both streams are set, like printLargeDataFor2Inch.
        if (mmOutputStream!=null)
        {
            if (mmInputStream!=null)
            {
                printViewSmallDataFor2Inch();
            }
        }
    }

    /**
     * Builds the whole receipt in order: firm header, order id and date, party details, a product
     * table, totals, the comment and the closing line. It then flushes the output and releases the
     * printer connection.
     */
    private void printViewSmallDataFor2Inch() {
        String firmName;
        String firmAddress;
        String FirmEmail;
        String gst;
        String orderDateN;
        String htOrderDataKey;
        String formatedDate;
        String billingAddHedaer;
        String str = "__________________________________________";
        ArrayList<SetGetOrderProduct> selctedProductList = getSelectedProductList();
        // The firm block is skipped entirely when there is no firm detail. Each field inside it is
        // printed only when it is non-null and non-empty.
        if (this.objExtraViewModel.getFirmDetail() != null) {
            if (!(this.objExtraViewModel.getFirmDetail().getFirmName() == null || this.objExtraViewModel.getFirmDetail().getFirmName().equals(""))) {
                firmName = this.objExtraViewModel.getFirmDetail().getFirmName();
                printSmallTextFor2Inch(firmName, 2, 1);
            }
            firmAddress = getFirmAddress(this.objExtraViewModel);
            if (!(firmAddress == null || firmAddress.equals(""))) {
                printSmallTextFor2Inch(firmAddress, 0, 1);
            }
            if (!(this.objExtraViewModel.getFirmDetail().getFirmContactNo() == null || this.objExtraViewModel.getFirmDetail().getFirmContactNo().equals(""))) {
                firmName = this.objExtraViewModel.getFirmDetail().getFirmContactNo();
                printSmallTextFor2Inch(firmName, 0, 1);
            }
            if (!(this.objExtraViewModel.getFirmDetail().getFirmEmail() == null || this.objExtraViewModel.getFirmDetail().getFirmEmail().equals(""))) {
                FirmEmail = this.objExtraViewModel.getFirmDetail().getFirmEmail();
                printSmallTextFor2Inch(FirmEmail, 0, 1);
            }
            if (!(this.objExtraViewModel.getFirmDetail().getGstNo() == null || this.objExtraViewModel.getFirmDetail().getGstNo().equals(""))) {
                gst = this.objExtraViewModel.getFirmDetail().getTaxType() + " : " + this.objExtraViewModel.getFirmDetail().getGstNo();
                printSmallTextFor2Inch(gst, 0, 1);
            }
            printSmallTextFor2Inch(str, 0, 1);
        }
        printSmallTextFor2Inch(getActivity().getString(R.string.order_header), 2, 1);
        FirmEmail = "";
        printSmallTextFor2Inch(FirmEmail, 0, 0);
        FirmEmail = getActivity().getString(R.string.id) + ":#" + this.orderIdSeries + this.orderIdNo;
        if (!this.orderDate.equals("")) {
            orderDateN = getActivity().getString(R.string.date) + this.objFragmentHelper.getCustomDateWithNoTime(this.orderDate);
            alignLeftRightSmallTextFor2Inch(FirmEmail, orderDateN);
        } else {
            orderDateN = getActivity().getString(R.string.date) + this.objFragmentHelper.getCustomDateWithNoTime(this.orderDate);
            alignLeftRightSmallTextFor2Inch(FirmEmail, orderDateN);
        }
        // The party comes from the spinner's current selection. Its city is printed
        // unconditionally, and its contact number must be non-null because equals is called on it.
        this.setGetPartyName = (SetGetPartyName) this.nameSpinner.getItemAtPosition(this.nameSpinner.getSelectedItemPosition());
        htOrderDataKey = this.setGetPartyName.getPartyName();
        printSmallTextFor2Inch(htOrderDataKey, 0, 0);
        formatedDate = this.setGetPartyName.getCity();
        printSmallTextFor2Inch(formatedDate, 0, 0);
        if (!this.setGetPartyName.getContactNo().equals("")) {
            formatedDate = this.setGetPartyName.getContactNo();
            printSmallTextFor2Inch(formatedDate, 0, 0);
        }
        // The new-order address is used unless this is an update of an existing order. Only when
        // isUpdate is "update" and isNewOrder is false is the update address printed.
        if (!this.isUpdate.equals("update") || this.isNewOrder.booleanValue()) {
            if (!(this.billingAddresForNewOrder == null || this.billingAddresForNewOrder.equals(""))) {
                billingAddHedaer = getActivity().getString(R.string.address) + ":";
                printSmallTextFor2Inch(billingAddHedaer, 0, 0);
                printSmallTextFor2Inch(this.billingAddresForNewOrder, 0, 0);
            }
        } else if (!(this.billingAddresForUpdateOrder == null || this.billingAddresForUpdateOrder.equals(""))) {
            billingAddHedaer = getActivity().getString(R.string.address) + ":";
            printSmallTextFor2Inch(billingAddHedaer, 0, 0);
            printSmallTextFor2Inch(this.billingAddresForUpdateOrder, 0, 0);
        }
        printNewLine();
        FirmEmail = getActivity().getString(R.string.product_name_head);
        orderDateN = getActivity().getString(R.string.amount);
        alignLeftRightSmallTextFor2Inch(FirmEmail, orderDateN);
        FirmEmail = getActivity().getString(R.string.qty_hint) + " " + getString(R.string.unit) + " " + getString(R.string.price);
        printText(FirmEmail);
        printNewLine();
        printSmallTextFor2Inch(str, 0, 1);
        if (selctedProductList.size() > 0) {
            for (int counter = 0; counter < selctedProductList.size(); counter++) {
                printNewLine();
                // Trimmed short names are used, so a null short name throws here.
                htOrderDataKey = selctedProductList.get(counter).getShortName().trim();
                formatedDate = " = " + selctedProductList.get(counter).getAmount();
                Log.d("firstHalfLine", "" + htOrderDataKey);
                String rate;
                // Names under 36 characters go through the 42-column aligner with a 28-space
                // filler. Names of 26–35 characters are still split at 25 by that aligner. Longer
                // names use the large-data layout instead.
                if (htOrderDataKey.length() < 36) {
                    orderDateN = new String(new char[28]).replace("\0", " ");
                    alignLeftRightSmallTextFor2Inch(htOrderDataKey, orderDateN);
                    // A rate that is null or "0" leaves the price out, so the line shows only
                    // quantity and unit.
                    if (selctedProductList.get(counter).getRate() == null || selctedProductList.get(counter).getRate().equals("0")) {
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append(selctedProductList.get(counter).getQty());
                        stringBuilder.append(" ");
                        stringBuilder.append(selctedProductList.get(counter).getUnitOfMeasurement());
                        stringBuilder.append(" ");
                        alignLeftRightSmallTextFor2Inch(stringBuilder.toString(), formatedDate);
                    } else {
                        StringBuilder stringBuilder2 = new StringBuilder();
                        stringBuilder2.append(selctedProductList.get(counter).getQty());
                        stringBuilder2.append(" ");
                        stringBuilder2.append(selctedProductList.get(counter).getUnitOfMeasurement());
                        stringBuilder2.append(" ");
                        stringBuilder2.append(selctedProductList.get(counter).getRate().trim());
                        alignLeftRightSmallTextFor2Inch(stringBuilder2.toString(), formatedDate);
                    }
                    printNewLine();
                } else {
                    rate = new String(new char[5]).replace("\0", " ");
                    leftRightAlignForLargeData(htOrderDataKey, rate);
                    if (selctedProductList.get(counter).getRate() == null || selctedProductList.get(counter).getRate().equals("0")) {
                        StringBuilder stringBuilder3 = new StringBuilder();
                        stringBuilder3.append(selctedProductList.get(counter).getQty());
                        stringBuilder3.append(" ");
                        stringBuilder3.append(selctedProductList.get(counter).getUnitOfMeasurement());
                        stringBuilder3.append(" ");
                        alignLeftRightSmallTextFor2Inch(stringBuilder3.toString(), formatedDate);
                    } else {
                        StringBuilder stringBuilder4 = new StringBuilder();
                        stringBuilder4.append(selctedProductList.get(counter).getQty());
                        stringBuilder4.append(" ");
                        stringBuilder4.append(selctedProductList.get(counter).getUnitOfMeasurement());
                        stringBuilder4.append(" ");
                        stringBuilder4.append(selctedProductList.get(counter).getRate().trim());
                        alignLeftRightSmallTextFor2Inch(stringBuilder4.toString(), formatedDate);
                    }
                    printNewLine();
                }
            }
        }
        printSmallTextFor2Inch(str, 0, 1);
        // Each total is printed only when it is non-null, non-empty and not "0". Weight and volume
        // pass through the same price formatter as the amount.
        if (!(this.objShoppingCart.getSalesTotalAmount() == null || this.objShoppingCart.getSalesTotalAmount().equals("") || this.objShoppingCart.getSalesTotalAmount().equals("0"))) {
            formatedDate = this.objFragmentHelper.getConvertedPrice(this.objShoppingCart.getSalesTotalAmount());
            alignLeftRightSmallTextFor2Inch(getActivity().getString(R.string.total_amount_no_space), formatedDate);
        }
        if (!(this.objShoppingCart.getSalesTotalQty() == null || this.objShoppingCart.getSalesTotalQty().equals("") || this.objShoppingCart.getSalesTotalQty().equals("0"))) {
            formatedDate = this.objShoppingCart.getSalesTotalQty();
            alignLeftRightSmallTextFor2Inch(getActivity().getString(R.string.total_qty_no_space), formatedDate);
        }
        if (!(this.objShoppingCart.getSalesTotalWeight() == null || this.objShoppingCart.getSalesTotalWeight().equals("") || this.objShoppingCart.getSalesTotalWeight().equals("0"))) {
            formatedDate = this.objFragmentHelper.getConvertedPrice(this.objShoppingCart.getSalesTotalWeight());
            alignLeftRightSmallTextFor2Inch(getActivity().getString(R.string.total_weight_no_space), formatedDate);
        }
        if (!(this.objShoppingCart.getSalesTotalVolume() == null || this.objShoppingCart.getSalesTotalVolume().equals("") || this.objShoppingCart.getSalesTotalVolume().equals("0"))) {
            formatedDate = this.objFragmentHelper.getConvertedPrice(this.objShoppingCart.getSalesTotalVolume());
            alignLeftRightSmallTextFor2Inch(getActivity().getString(R.string.total_volume_no_space), formatedDate);
        }
        // The comment is read from the edit text, not from the comment field. It is printed only
        // if the raw text is non-empty.
        if (!this.etOrderOfComment.getText().toString().equals("")) {
            formatedDate = this.etOrderOfComment.getText().toString().trim();
            alignLeftRightSmallTextFor2Inch(getActivity().getString(R.string.comment), formatedDate);
        }
        printNewLine();
        printSmallTextFor2Inch(str, 0, 1);
        printSmallTextFor2Inch(getActivity().getString(R.string.thank), 2, 1);
        printNewLine();
        printNewLine();
        // Flush first so the whole receipt is sent before teardown. The finally block closes the
        // streams and the socket even if the flush fails. It only does this while mmSocket is
        // non-null; otherwise the streams are left open.
        try {
            this.mmOutputStream.flush();
        } catch (IOException e2) {
            e2.printStackTrace();
        } finally {
            if (mmSocket != null) {
                try {
                    this.mmOutputStream.close();
                    this.mmInputStream.close();
                    mmSocket.close();
                    // Clearing the shared socket means the next print has to open a new
                    // connection.
                    mmSocket = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // Prints the first text on the left and pads the second to the right edge of a 42-column line
    private void alignLeftRightSmallTextFor2Inch(String strVlaue, String str2Vlaue) {
        Log.d("StrVlaue" + strVlaue, "strLength" + strVlaue.length());
        Log.d("Str2Vlaue" + str2Vlaue, "strLength" + str2Vlaue.length());
        String wholeText;
        // Text longer than 25 columns is split. The first 25 characters go on one line and the
        // rest on the next, followed by a separate line holding the padded right-hand value.
        if (strVlaue.length() > 25) {
            String rest = strVlaue.substring(25, strVlaue.length());
            String firstPart = strVlaue.substring(0, 25);
            try {
                this.mmOutputStream.write(PrinterCommand.ESC_ALIGN_LEFT);
                this.mmOutputStream.write(firstPart.getBytes());
            } catch (IOException e) {
                e.printStackTrace();
            }
            printNewLine();
            printText(rest);
            wholeText = strVlaue.substring(0, strVlaue.length());
            int len = wholeText.length();
            // The padding is based on the full text length. For example, 30 characters of text and
            // " = 150" (6 characters) give 42 - 30 = 12, then 12 - 6 = 6 spaces. When the value
            // does not fit, or the text is 42 or more characters, the padding is 0.
            len = 42 - len;
            int j = 0;
            if (len > str2Vlaue.length()) {
                j = len - str2Vlaue.length();
            } else if (str2Vlaue.isEmpty()) {
                j = 0;
            }
            String str2VlaueUPDATED = new String(new char[j]).replace("\0", " ") + str2Vlaue;
            str2VlaueUPDATED.trim();
            printText(str2VlaueUPDATED);
            printNewLine();
            return;
        }
        printText(strVlaue);
        int j = 42 - strVlaue.length();
        // Short case: both parts share one 42-column line. For example, "Total" (5) and "150" (3)
        // get 42 - 5 - 3 = 34 spaces between them. The padding never goes below zero.
        String str2VlaueUPDATED = new String(new char[Math.max(0, j - str2Vlaue.length())]).replace("\0", " ") + str2Vlaue;
        printText(str2VlaueUPDATED);
    }

    /**
     * Sends a print-mode command chosen by size, then an alignment command, then the text and a
     * line feed (byte 10). A size outside 0–3 or an align outside 0–2 sends no command, so the
     * printer keeps whatever mode or alignment was last set.
     */
    private void printSmallTextFor2Inch(String msg, int size, int align) {
        byte[] bs = new byte[]{27, 33, (byte) 0};
        byte[] bb = new byte[]{(byte) 27, (byte) 33, (byte) 8};
        byte[] bb2 = new byte[]{(byte) 27, (byte) 33, (byte) 32};
        byte[] bb3 = new byte[]{(byte) 27, (byte) 33, (byte) 16};
        byte[] bs1 = new byte[]{(byte) 27, (byte) 33, (byte) 3};
        byte[] format = new byte[]{(byte) 27, (byte) 33, (byte) 0};
        // Sets the low bit, so size 0 sends {27, 33, 1} rather than the all-zero third byte.
        format[2] = (byte) (1 | format[2]);
        try {
            switch (size) {
                case 0:
                    this.mmOutputStream.write(format);
                    break;
                case 1:
                    this.mmOutputStream.write(bb);
                    break;
                case 2:
                    this.mmOutputStream.write(bb2);
                    break;
                case 3:
                    this.mmOutputStream.write(bb3);
                    break;
            }
            switch (align) {
                case 0:
                    this.mmOutputStream.write(PrinterCommand.ESC_ALIGN_LEFT);
                    break;
                case 1:
                    this.mmOutputStream.write(PrinterCommand.ESC_ALIGN_CENTER);
                    break;
                case 2:
                    this.mmOutputStream.write(PrinterCommand.ESC_ALIGN_RIGHT);
                    break;
            }
            // getBytes() uses the platform default charset, so non-ASCII text depends on the
            // device's encoding.
            this.mmOutputStream.write(msg.getBytes());
            this.mmOutputStream.write(10);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

  /**
   * Writes the whole receipt to mmOutputStream, which ConnectSocketTask must already have
   * connected. The order is fixed: firm block, header, order id and date, customer, column heads,
   * products, totals, comment, thanks. The socket is then closed.
   */
  private void printView() {
        ArrayList<SetGetOrderProduct> arr_order_product = getSelectedProductList();

        // The firm block, including its separator, is skipped entirely when no firm detail is
        // stored. Each field inside it prints only when non-null and non-empty.
        if (objExtraViewModel.getFirmDetail() != null) {
            if (objExtraViewModel.getFirmDetail().getFirmName() != null && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {
                String firm_name = objExtraViewModel.getFirmDetail().getFirmName();
                printCustom(firm_name, 2, 1);
            }
            String address = getFirmAddress(objExtraViewModel);
            if (address != null && !address.equals("")) {
                printCustom(address, 0, 1);
            }
            if (objExtraViewModel.getFirmDetail().getFirmContactNo() != null && !objExtraViewModel.getFirmDetail().getFirmContactNo().equals("")) {
                String contact_no = objExtraViewModel.getFirmDetail().getFirmContactNo();
                printCustom(contact_no, 0, 1);
            }
            if (objExtraViewModel.getFirmDetail().getFirmEmail() != null && !objExtraViewModel.getFirmDetail().getFirmEmail().equals("")) {
                String FirmEmail = objExtraViewModel.getFirmDetail().getFirmEmail();
                printCustom(FirmEmail, 0, 1);
            }
            if (objExtraViewModel.getFirmDetail().getGstNo() != null && !objExtraViewModel.getFirmDetail().getGstNo().equals("")) {
                String GstNo = objExtraViewModel.getFirmDetail().getTaxType() + " : " + objExtraViewModel.getFirmDetail().getGstNo();
                printCustom(GstNo, 0, 1);
            }
            // 32 underscores, matching the 32-column width assumed by the alignment helpers.
            String line = "________________________________";
            printCustom(line, 0, 1);

        }
        String firstHalfHeader = getActivity().getString(R.string.order_header);
        printCustom(firstHalfHeader, 2, 1);
        printCustom("", 0, 0);

        /*****For Order Id***************************/
        String orderId = getActivity().getString(R.string.id) + ":#" + orderIdSeries + orderIdNo;
        if (!orderDate.equals("")) {
            String charSequence = getActivity().getString(R.string.date) + objFragmentHelper.getCustomDateWithNoTime(orderDate);
            leftRightAlign(orderId, charSequence);
        } else {
            String charSequence = getActivity().getString(R.string.date) + objFragmentHelper.getCustomDateWithNoTime(orderDate);
            leftRightAlign(orderId, charSequence);        }

        String customerName = "";
           // The customer is whatever the spinner has selected, and the phone line is dropped when
           // its contact number is empty.
           setGetPartyName = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());

            customerName = setGetPartyName.getPartyName();
            printCustom(customerName, 0, 0);
            String city = setGetPartyName.getCity();
            printCustom(city, 0, 0);

            if (!setGetPartyName.getContactNo().equals("")) {
                String contact_no = setGetPartyName.getContactNo();
                printCustom(contact_no, 0, 0);
            }
            // The update-order address is used only when isUpdate is "update" and the order is not
            // new. Every other case prints the new-order address.
            if(isUpdate.equals("update") && !isNewOrder){
                if (billingAddresForUpdateOrder != null && !billingAddresForUpdateOrder.equals("")) {
                    String billHeader = getActivity().getString(R.string.address) + ":";
                    printCustom(billHeader, 0, 0);
                    printCustom(billingAddresForUpdateOrder, 0, 0);
                }
            }
            else {
                if (billingAddresForNewOrder != null && !billingAddresForNewOrder.equals("")) {
                    String billHeader = getActivity().getString(R.string.address) + ":";
                    printCustom(billHeader, 0, 0);
                    printCustom(billingAddresForNewOrder, 0, 0);
                }
            }
        String charSequenceQty = "";
        printNewLine();
        leftRightAlign(getActivity().getString(R.string.product_name_head),getActivity().getString(R.string.amount));
        printText(getActivity().getString(R.string.qty_hint)
                + " " + getString(R.string.unit)
                + " " + getString(R.string.price));
        printNewLine();
        String line = "________________________________";
        printCustom(line, 0, 1);

        /*****Product List with qty *****************************/
        if (arr_order_product.size() > 0) {

            for (int counter = 0; counter < arr_order_product.size(); counter++) {
                printNewLine();
                String firstHalfLine = arr_order_product.get(counter).getShortName().trim();
                String secondHalfLine = " = "+arr_order_product.get(counter).getAmount();
                Log.d("firstHalfLine",""+firstHalfLine);
                // Names under 20 characters get a line of their own, padded by 12 trailing spaces.
                // Longer names go through leftRight so they can wrap at 25.
                if(firstHalfLine.length()<20) {
                    String chars = new String(new char[12]).replace("\0", " ");
                    String charSequenceItem = chars;
                    leftRightAlign(firstHalfLine, charSequenceItem);
                    // A rate of "0" or null is left off the quantity line. The amount still prints
                    // on the right.
                    if (arr_order_product.get(counter).getRate() != null &&
                            !arr_order_product.get(counter).getRate().equals("0")){
                        charSequenceQty = arr_order_product.get(counter).getQty()+ " "
                                + arr_order_product.get(counter).getUnitOfMeasurement() + " "
                                + arr_order_product.get(counter).getRate().trim();
                        leftRightAlign(charSequenceQty, secondHalfLine);
                    }else {
                        charSequenceQty = arr_order_product.get(counter).getQty()+ " "
                                + arr_order_product.get(counter).getUnitOfMeasurement() + " ";
                        leftRightAlign(charSequenceQty, secondHalfLine);
                    }
                    printNewLine();
                }else {
                    String chars = new String(new char[25- 25]).replace("\0", " ");
                    String charSequenceItem = chars;
                    leftRight(firstHalfLine, charSequenceItem);
                    if (arr_order_product.get(counter).getRate() != null &&
                            !arr_order_product.get(counter).getRate().equals("0")){
                        charSequenceQty = arr_order_product.get(counter).getQty()+ " "
                                + arr_order_product.get(counter).getUnitOfMeasurement() + " "
                                + arr_order_product.get(counter).getRate().trim();
                        leftRightAlign(charSequenceQty, secondHalfLine);
                    }else {
                        charSequenceQty = arr_order_product.get(counter).getQty()+ " "
                                + arr_order_product.get(counter).getUnitOfMeasurement() + " ";
                        leftRightAlign(charSequenceQty, secondHalfLine);
                    }
                    printNewLine();
                }
            }
        }
        /***End****Product List with qty *****************************/
        line = "_______________________________";
        printCustom(line, 0, 1);
        /***** Total Qty & Total Amount *****************************/
            if (objShoppingCart.getSalesTotalAmount() != null &&
                    !objShoppingCart.getSalesTotalAmount().equals("") &&
                    !objShoppingCart.getSalesTotalAmount().equals("0")) {
                String charSequenceTotal = objFragmentHelper.getConvertedPrice(objShoppingCart.getSalesTotalAmount());
                leftRightAlign(getActivity().getString(R.string.total_amount_no_space), charSequenceTotal);
            }
            if (objShoppingCart.getSalesTotalQty() != null && !objShoppingCart.getSalesTotalQty().equals("")&&
                    !objShoppingCart.getSalesTotalQty().equals("0")) {
                String charSequenceTotal = objShoppingCart.getSalesTotalQty();
                leftRightAlign(getActivity().getString(R.string.total_qty_no_space), charSequenceTotal);
            }
            if (objShoppingCart.getSalesTotalWeight() != null && !objShoppingCart.getSalesTotalWeight().equals("")&&
                    !objShoppingCart.getSalesTotalWeight().equals("0")) {
                String charSequenceTotal = objFragmentHelper.getConvertedPrice(objShoppingCart.getSalesTotalWeight());
                leftRightAlign(getActivity().getString(R.string.total_weight_no_space), charSequenceTotal);
            }
            if (objShoppingCart.getSalesTotalVolume() != null && !objShoppingCart.getSalesTotalVolume().equals("")&&
                    !objShoppingCart.getSalesTotalVolume().equals("0")) {
                String charSequenceTotal = objFragmentHelper.getConvertedPrice(objShoppingCart.getSalesTotalVolume());
                leftRightAlign(getActivity().getString(R.string.total_volume_no_space), charSequenceTotal);
            }
            /* ***Comment****/
            if (configurationData.getPrintCommentVisible() && !etOrderOfComment.getText().toString().equals("")) {
                String charSequenceTotal = etOrderOfComment.getText().toString().trim();
                leftRightAlign(getActivity().getString(R.string.comment), charSequenceTotal);
            }
        /***end**Total Qty & Total Amount *****************************/

        /****Thank you msg***********************************************************/
        printNewLine();
        line = "_______________________________";
        printCustom(line, 0, 1);
        String firstThanks = getActivity().getString(R.string.thank);
        printCustom(firstThanks, 2, 1);
        printNewLine();
        printNewLine();

        // Flushing pushes out the buffered receipt before the finally block closes the streams.
        try {

            mmOutputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing clears the static mmSocket, so every print needs a fresh connection. If
            // mmSocket is already null, the streams are left open.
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
    //print new line
    private void printNewLine() {
        try {
            mmOutputStream.write(PrinterCommand.FEED_LINE);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // print text, wrapping names longer than 25 characters
    private void leftRight(String str, String str2) {
        Log.d("StrVlaue"+str,"strLength"+str.length());
        Log.d("Str2Vlaue"+str2,"strLength"+str2.length());
        if (str.length() > 25) {
            String ans = str.substring(25, str.length());
            String ong = str.substring(0, 25);
            str.length();
            String ang = str.substring(0, str.length());
            try {
                mmOutputStream.write(PrinterCommand.ESC_ALIGN_LEFT);
                mmOutputStream.write(ong.getBytes());
            } catch (IOException e) {
                e.printStackTrace();
            }
            printNewLine();
            printText(ans);
            int r = ang.length();
            int left = 32 - r;
            int spaceCount = 0;
            if (left > str2.length()) {
                spaceCount = left - str2.length();
            } else if (str2.isEmpty()) {

            }
            String chars = new String(new char[spaceCount]).replace("\0", " ");
            chars += str2;
            chars.trim();
            printText(chars);
            printNewLine();

        } else {
            printText(str);
            // In this branch str is 20 to 25 characters and str2 is empty, so value runs from 12
            // down to 7.
            int left = 32 - str.length();
            int value = left - str2.length();
            String chars = new String(new char[value]).replace("\0", " ");
            chars += str2;
            printText(chars);

        }
    }
     /**
      * Prints str on the left and str2 flush right on a 32-column line. If str is longer than 20
      * characters, its first 20 go on their own line and the rest share the next line with str2.
      */
     private void leftRightAlign(String str, String str2) {
        Log.d("StrVlaue"+str,"strLength"+str.length());
        Log.d("Str2Vlaue"+str2,"strLength"+str2.length());
        if (str.length() > 20) {
            int i = str.length() - 20;
            String  ans = str.subSequence(0 , 20).toString();
            Log.d("string1",""+ans);
            printText(ans);
            printNewLine();
            String ang = str.subSequence(20 , str.length()).toString();
            Log.d("string2",""+ang);
            printText(ang);
            int r = ang.length();
            int left = 32 - r;
            // Stays 0 when the tail plus str2 already fill the line, so str2 follows the tail with
            // no padding.
            int spaceCount = 0;
            if (left > str2.length()) {
                spaceCount = left - str2.length();
            } else if (str2.isEmpty()) {

            }
            String chars = new String(new char[spaceCount]).replace("\0", " ");
            chars += str2;
            printText(chars);
        } else {
            printText(str.toString());
            int left = 32 - str.length();
            // Clamped at 0 so an over-long pair never makes a negative array size. For example,
            // "Total" (5) and "150.00" (6) give 32 - 5 - 6 = 21 spaces.
            int value = Math.max(left - str2.length(), 0);
            String chars = new String(new char[value]).replace("\0", " ");
            chars += str2;
            printText(chars);

        }
    }

    /**************************************************
     * Customized Printing
     *
     * @param msg
     * @param size  0- normal size text
     *              1- only bold text
     *              2- bold with medium text
     *              3- bold with large text
     * @param align 0-left align
     *              1- center align
     *              2- right align
     **************************************************/
    private void printCustom(String msg, int size, int align) {
        //Print config "mode"
        byte[] cc = new byte[]{0x1B, 0x21, 0x03};
        byte[] bb = new byte[]{0x1B, 0x21, 0x08};  // 1- only bold text
        byte[] bb2 = new byte[]{0x1B, 0x21, 0x20}; // 2- bold with medium text
        byte[] bb3 = new byte[]{0x1B, 0x21, 0x10}; // 3- bold with large text
        byte[] bs1 = new byte[]{0x1B, 0x21, 0x03};
        byte[] mFormat = {27, 33, 0};
        // Sets the lowest bit of the third byte, so the normal-size command becomes {27, 33, 1}.
        mFormat[2] |= (1 << 0);

        try {
            switch (size) {
                case 0:
                    mmOutputStream.write(mFormat);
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
            // getBytes() uses the platform default charset, so characters outside it do not reach
            // the printer as typed.
            mmOutputStream.write(msg.getBytes());
            mmOutputStream.write(10);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //print text
    private void printText(String msg) {
        // Write errors are only logged, so a dropped link does not stop the receipt. Later writes
        // keep failing the same way.
        try {
            // Print normal text
            mmOutputStream.write(msg.getBytes());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins the non-empty, trimmed firm address, city, zip code, state and country with ", ", in
     * that order. Parts "A", "", "C" give "A, C", and all-empty parts give "".
     */
    private String getFirmAddress(ExtraViewModel objExtraViewModel) {
        String address = "";
        String AddressLine1 = objExtraViewModel.getFirmDetail().getFirmAddress().trim();
        String AddressLine2 = objExtraViewModel.getFirmDetail().getFirmCity().trim();
        String AddressLine3 = objExtraViewModel.getFirmDetail().getFirmZipCode().trim();
        String AddressLine4 = objExtraViewModel.getFirmDetail().getFirmState().trim();
        String AddressLine5 = objExtraViewModel.getFirmDetail().getFirmCountry().trim();
        if (AddressLine1 != null && !AddressLine1.equals("")) {
            address = AddressLine1;
        }
        if (AddressLine2 != null && !AddressLine2.equals("")) {
            if (address.trim().equals("")) {
                address = AddressLine2;
            } else {
                address = address + ", " + AddressLine2;
            }
        }
        if (AddressLine3 != null && !AddressLine3.equals("")) {
            if (address.trim().equals("")) {
                address = AddressLine3;
            } else {
                address = address + ", " + AddressLine3;
            }
        }
        if (AddressLine4 != null && !AddressLine4.equals("")) {
            if (address.trim().equals("")) {
                address = AddressLine4;
            } else {
                address = address + ", " + AddressLine4;
            }
        }
        if (AddressLine5 != null && !AddressLine5.equals("")) {
            if (address.trim().equals("")) {
                address = AddressLine5;
            } else {
                address = address + ", " + AddressLine5;
            }
        }
        return address;
    }
    @Override
    public void onResume() {
        super.onResume();
        Log.d("FIO","aa_onResume ");
        Analytics.getInstance().trackScreenView("Inventory Order Form");

    }
    /**
     * Clears the four order draft keys stored through the cart, so the next order form starts
     * without them.
     */
    private void removeSharedPreferenceData() {
        objShoppingCart.removeOrderDetails("std_customer_name");
        objShoppingCart.removeOrderDetails("std_order_date");
        objShoppingCart.removeOrderDetails("std_order_comment");
        objShoppingCart.removeOrderDetails("std_order_delivery_date");
    }
    /**
     * Opens the printer link off the UI thread. The connected streams are left in the fragment's
     * fields for printView to write to.
     */
    public class ConnectSocketTask extends AsyncTask<Void, Void, Boolean> {
        // Runs in UI before background thread is called
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        // This is run in a background thread
        @Override
        protected Boolean doInBackground(Void... mApi) {
            Boolean connected = false;
            try {
                // Standard Serial Port Profile UUID, the service that Bluetooth receipt printers
                // usually expose.
                UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
                mmSocket = mmDevice.createRfcommSocketToServiceRecord(uuid);
                // The reflective createRfcommSocket call on channel 1 replaces the socket made on
                // the line above. Only this second socket is ever connected.
                mmSocket = (BluetoothSocket) mmDevice.getClass().getMethod("createRfcommSocket", new Class[]{Integer.TYPE}).invoke(mmDevice, new Object[]{Integer.valueOf(1)});
                // Discovery is cancelled before connect() because an active scan slows down or
                // disrupts an RFCOMM connection.
                mBluetoothAdapter.cancelDiscovery();
                Log.d("aa_mmSocket",""+mmSocket);
                // Both branches connect and take the same two streams, so the outcome does not
                // depend on isConnected().
                if (mmSocket.isConnected()){
                    mmSocket.connect();
                    connected = true;
                    mmInputStream = mmSocket.getInputStream();
                    mmOutputStream = mmSocket.getOutputStream();
                    Log.d("aa_mmSocket","connected= "+mmSocket.isConnected());
                }
                else {
                    mmSocket.connect();
                    connected = true;
                    mmInputStream = mmSocket.getInputStream();
                    mmOutputStream = mmSocket.getOutputStream();

                }
                Log.d("aa_OutputStream",""+mmOutputStream);
                Log.d("aa_InputStream",""+mmInputStream);
            } catch (Exception e) {
                connected = false;
                e.printStackTrace();
                Log.d("aa_ExceptionValue",""+e.getMessage());
            }
            return connected;

        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // Runs on the UI thread with the connection result
            Log.d("result",""+result);

        }

    }

}
