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
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.ShippingHandling;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.View.Adapter.TaxClassSpinnerAdapter;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity.Stock;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.Commission.ViewModel.CommissionViewModel;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetAddress;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.Customer.View.Fragment.CustomerSearchableSpinner;
import com.elveren.sales_assistant.Core.Customer.ViewModel.CustomerViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Extra.DataModel.FromDB.SupportLanguage;
import com.elveren.sales_assistant.Core.Extra.Model.Entity.SetGetCurrency;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.InApp.ViewModel.InAppViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderAttribute;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderAttributeDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderTotal;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderTotalDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderTotalItemDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.SetGetOrderProduct;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.TaxClass;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.TaxClassRate;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter.OrderAttributeDetailAdapter;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter.OrderAttributeSpinnerAdapter;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter.OrderImageAdapter;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter.OrderTotalDetailAdapter;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter.OrderTotalSpinnerAdapter;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter.ProductAdapter;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter.TaxAdapter;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter.TaxProductListAdapter;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import org.json.JSONArray;
import org.json.JSONObject;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.elveren.sales_assistant.Core.Util.Constants;
import java.util.Calendar;
import org.json.JSONException;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import com.elveren.sales_assistant.Core.Util.Validator;
import com.elveren.sales_assistant.Core.Customer.View.Fragment.FragmentNewPartyName;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderItem;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;
import androidx.core.util.Pair;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.View.Fragment.FragmentProductDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter.TaxDetailAdapter;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter.TaxRateAdapter;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import android.content.DialogInterface;
import android.widget.FrameLayout;
import androidx.appcompat.app.AlertDialog;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.SetGetCommission;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter.ShippingAdapter;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter.TaxOrderDetailAdapter;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.animation.AnimationUtils;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import com.elveren.sales_assistant.Core.Util.ImageFilePath;
import android.app.DatePickerDialog;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.DatePicker;
import com.google.zxing.integration.android.IntentIntegrator;
import com.elveren.sales_assistant.Core.Util.Analytics;
import java.text.ParseException;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter.OrderAttributePreviewAdapter;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter.OrderTaxPreviewAdapter;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter.OrderTotalPreviewAdapter;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter.ProductDialogAdapter;
import android.app.Activity;
import android.app.SearchManager;
import android.graphics.Color;
import androidx.appcompat.widget.SearchView;
import com.google.zxing.integration.android.IntentResult;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.SetGetOrderAddress;
import android.content.ActivityNotFoundException;
import android.media.MediaScannerConnection;
import androidx.core.content.FileProvider;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity.StockMovement;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.util.CellRangeAddress;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.CMYKColor;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.BadElementException;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Image;
import java.io.FileInputStream;
import org.apache.poi.ss.usermodel.ClientAnchor;
import org.apache.poi.ss.usermodel.CreationHelper;
import org.apache.poi.ss.usermodel.Drawing;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.util.IOUtils;
import com.google.android.material.snackbar.Snackbar;
import com.itextpdf.text.pdf.PdfWriter;
import java.io.FileNotFoundException;
import android.os.Environment;
import com.elveren.sales_assistant.Core.Catalog.Product.Attributes.Model.Entity.ProductAdditionalAttribute;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Tax;
import com.elveren.sales_assistant.Core.Setting.Model.SettingModel;
import androidx.appcompat.widget.AppCompatRadioButton;
import com.elveren.sales_assistant.Core.Extra.Model.Entity.FirmDetail;
import com.elveren.sales_assistant.Core.Util.PrinterCommand;
import java.util.Set;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter.AdapterBluetoothList;
import java.util.concurrent.ExecutionException;
import android.os.AsyncTask;
import java.util.UUID;

/**
 * A simple {@link Fragment} subclass.
 */
public class FragmentTaxOrder extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener {
    public static final int PICK_IMAGE = 1;
    /**
     * Static fields are shared by every instance of this fragment and keep their values after it
     * is destroyed.
     */
    /**
     * This is static, so it is shared across instances. It holds a shipping name that is matched
     * once in loadShippingAmount and then cleared.
     */
    /**
     * Static, so every instance shares it. After a successful add or update it holds the trimmed
     * shipping label, and it stays set when the fragment goes away.
     */
    /**
     * Set to null when a product is deleted from the list.
     */
    public static String updateShippingName = "";
    /**
     * These static fields are shared by every instance and can be read and set from other screens,
     * so they outlive this fragment.
     */
    /**
     * These public static fields are shared by every instance and by other classes, not kept per
     * fragment.
     */
    /**
     * Static fields are shared by every instance of this fragment; productCode is overwritten on
     * each successful scan.
     */
    public static String productCode;
    public static String addNewShippingName = "";
    public static String shortName = "";
    public static String productQty = "";
    public static String productRate = "";
    /**
     * Shared with TaxProductListAdapter, which receives it at construction. It is replaced with a
     * new empty list when the last product is removed.
     */
    /**
     * Static, so it lives beyond this fragment. A null or empty list makes every row's rate list
     * empty; deleting the last row replaces it with a new empty list.
     */
    /**
     * This is static, so every instance shares it and it outlives the fragment. An order-level tax
     * can only be picked while it is empty (see setspinnerTax).
     */
    /**
     * Static, so one list is shared by every instance of this fragment and outlives any single
     * view.
     */
  /**
   * Static, so it is shared by every instance. previewData reads it directly, so it must be filled
   * before the preview opens.
   */
    /**
     * Static, so every instance of this fragment shares it. A non-empty list satisfies the tax
     * check in validateOrderDetails even when the tax spinner still shows its heading.
     */
    /**
     * Static, so it is shared by all instances; it is replaced by an empty list when the last
     * product is deleted.
     */
    // taxes applied to the order
    /**
     * Static, so one list is shared by every instance of this fragment and outlives any single
     * instance.
     */
    /**
     * Static, so every instance of this fragment reads and writes the same list.
     */
    public static ArrayList<TaxClassRate> appliedTaxList;
    /**
     * Shared by every instance of this fragment. It is filled from the view model and the cart,
     * and edited in place by the attribute dialog.
     */
  /**
   * Static like appliedTaxList. Its size is read without a null check, so it must be non-null when
   * previewData runs.
   */
    public static ArrayList<OrderAttributeDetail> AttributeDetailList;
    /**
     * Shared as well. It is filled from the database only while empty (see
     * addDataInAttributeList), so reopening the form does not duplicate entries.
     */
    public static ArrayList<OrderAttribute> AttributeList;
    /**
     * Static, so it is shared by every instance of this fragment. Each run of initVariables
     * overwrites it, and it holds the view from whichever instance ran that method last.
     */
    public static LinearLayout llAttributeDetail;
    /**
     * Rebound to the current dialog's view each time the dialog is built.
     */
    public static TextView tvNoProduct;
    /**
     * Shared by all instances. printViewSmallDataFor2Inch closes it and sets it to null after each
     * receipt, so every print needs a fresh connection.
     */
    //bluetooth
    public static BluetoothSocket mmSocket;
    /**
     * The socket and device are static, so one connection is shared by every instance and outlives
     * any single fragment. Both printView and onDestroy reset them to null.
     */
    /**
     * Static and shared by every fragment instance; it must be set before ConnectSocketTask runs.
     */
    public static BluetoothDevice mmDevice;
    // image paths attached to the order
    /**
     * This list is static, so it is shared by every instance of this fragment and outlives any one
     * of them. Images added here and in setOrderImages accumulate until something clears it.
     */
    /**
     * These static lists are shared by every instance of the fragment and outlive any one of them.
     */
    public static ArrayList<OrderAttributeDetail> imagePathList;
    public OutputStream mmOutputStream = null;
    public InputStream mmInputStream = null;
    public ImageView btnTaxCancel;
    public ImageView btnOrderTotalCancel;
    public LinearLayout llTotalTax;
    public ImageView btnAttributeCancel;
    public TextView tvTaxSubmit;
    public TextInputLayout txtAttributeKey;
    public TextInputLayout txtAttributeValue;
    public TextInputLayout txtAttributeSortOrder;
    public TextView tvAttributeClose;
    public TextView tvAttributeSubmit;
    public EditText etAttributeKey;
    public TextInputLayout txtOrderTotalKey;
    public TextInputLayout txtOrderTotalValue;
    public TextInputLayout txtOrdertotalSortOrder;
    public Spinner typeSpinner;
    public EditText etAttributeValue;
    public EditText etAttributeSortOrder;
    public EditText etOrderTotalKey;
    public EditText etOrderTotalValue;
    public EditText etOrderTotalSortOrder;
    public TextView tvOrderTotalSubmit;
    public TextView tvOrderTotalClose;
    public Spinner taxClassSpinner;
    public EditText etTaxPercentValue;
    public EditText etTaxDescription;
    public TextInputLayout txtTaxPercentage;
    public TextInputLayout txtTaxDescription;
    public ImageView ivCustomerDetail;
    public TextView tvTaxClose;
    public SwitchCompat scProductBasedTax;
    public ImageView ivOrderHistory;
    public TextView tvTotalTaxValue;
    /**
     * This is the selected position in the shipping spinner, and 0 means the placeholder.
     */
    public int userState;
    SimpleDateFormat sdf;
    ImageButton ibCalender;
    int count = 0;
    /**
     * pass and convert require st1 and st3 to hold at least 10 entries, st4 at least 8 and st2 at
     * least 4.
     */
    String[] st1;
    String[] st2;
    String[] st3;
    String[] st4;
    /**
     * Not assigned in this class. It must be set before the first edit of the order comment, or
     * afterTextChanged throws a NullPointerException.
     */
    ShoppingCart objShoppingCart;
    Date strDate;
    RecyclerViewClickListener recyclerViewClickListener = new RecyclerViewClickListener() {
        @Override
        public void onClick(View view, int position) {
            // These three views toggle the floating buttons. Any other view id and the position
            // are ignored.
            switch (view.getId()) {
                case R.id.fl_image_main_view:
                    fabHideShowOnTouch();
                    break;
                case R.id.ll_applied_tax_list:
                    fabHideShowOnTouch();
                    break;
                case R.id.ll_total_detail_view:
                    fabHideShowOnTouch();
                    break;
            }

        }
    };
    Date strDate1 = null;
    int mYear;
    int mMonth;
    int mDay;
    private View rootView;
    private View view;
    private Spinner spinnerTax;
    private Spinner spinnerDiscountType, orderAttributeSpinner, orderTotalSpinner;
    /**
     * These start as empty strings so the equals checks in sharingProduct work before any value is
     * assigned.
     */
    private String tax = "", shippingAmount = "", discount = "";
    private SelectAgainSpinner spinnerShipping;
    private TextView tvFabPrintSave, tvFabSave, tvFabSaveOnly, tvDD, tvOD, tvShippingValue, tvDiscountValue, tvSubTotalValue, tvNoteValue, tvGrandTotalValue, tvDiscountKey, tvSubTotalKey, tvShippingKey, tvGrandTotalKey, tvNoteLable;
    private EditText etShipping, etDiscount, etOrderComment, etRate, etQty;
    private RelativeLayout rlAddProductName;
    private Button btnPlus;
    private Button btnMinus;
    private TextInputLayout tilDiscount;
    private RecyclerView recyclerView, rvAttributeDetail, rvOrderImage, rvTaxOrderTotal, rvOrderTotalDetail;
    private ArrayList<Stock> stockList;
    private ArrayList<TaxClassRate> taxList;
    private ArrayList<ShippingHandling> shippingList, tempShippingList, shippingValues;
    private ArrayList<SetGetOrderProduct> previewProductList;
    /**
     * Looked up with the same id as ivCustomerDetail, so both fields point to one view. The click
     * listener set on this field applies to ivCustomerDetail too.
     */
    private ImageView mIvCustomerDetail, imgAddProduct, imgAddAttribute;
    private TextView tvProductName, tvOrderNo, tvOrderImage;
    private CoordinatorLayout clTaxMainView;
    private ArrayList<Product> updatedList;
    private String barcodeValue;
    private Dialog dialog;
    private String comment;
    private SetGetAddress billingAddress, shippingAddress;
    private SetGetPartyName setGetPartyName;
    private TaxAdapter taxAdapter;
    private String specialPrice;
    private CustomerSearchableSpinner nameSpinner;
    private ArrayAdapter shippingAdapter;
    private ArrayAdapter<String> dataDiscountAdapter;
    private Order order;
    private String billingAddresForNewOrder, shippingAddresForNewOrder;
    private String billingAddresForUpdateOrder, shippingAddresForUpdateOrder;
    /**
     * The address row methods below overwrite these two fields with each non-blank value. They
     * append only when the value is blank, so after a run they hold the last non-blank value.
     */
    /**
     * Each of these flags holds "yes" once its value has been placed in the header, so later rows
     * in the cascade skip it. Any other value means not placed yet.
     */
    private String billingDetails = "", shippingDetails = "", emailIntialize = "", addressInitialize = "";
    private String orderDate;
    private String dateString;
    private Boolean isNewOrder = true;
    /**
     * Configuration to get all the configuration data
     */
    /**
     * Starts null. It must be set before getData or any share runs, because every branch there
     * reads the visibility flags from it.
     */
    private SetGetConfig configurationData = null;
    /**
     * isUpdate is compared only against "update" in showDialog. The default "" means the
     * create-order wording is used.
     */
    /**
     * An empty string means no delivery date. It is compared with equals(""), so it must never be
     * null.
     */
    /**
     * An empty string means there is no delivery date. Any other value puts the date beside the
     * contact row and makes the email row always advance.
     */
    private String deliveryDate = "", isUpdate = "";
    private FloatingActionButton fab1, fab2, fabReset, fabPreview, fabOrderTotal, fabOrderAttribute, fabPrintSave, fabSave, fabSaveOnly, fabComment, fabDiscount, fabOrderImage;
    private LinearLayout llDeliveryDate, llCustIdName, llTouchNested, llImportNote;
    private View shadowView;
    private Boolean isFAB1Open = false, isFab2Open = false, isFirstTime = false, isOrderTotalFirst = false, isAttributeFirst = false, isProductTaxFirst = false;
    private Helper mHelper;
    private Animation fabOpen, fabClose, rotateForward, rotateBackward;
    private RelativeLayout rlMainNestedView;
    private ProductAdapter productAdapter;
    private NestedScrollView objNestedScrollView;
    private LinearLayout llFabPrintSave, llFabSave, llFabSaveOnly, llFabReset, llFabPreview, llFabOrderTotal, llFabOrderAttribute, llOrderChargesDetails, llFabComment, llFabDiscount, llOrderTotalDetail, llFabOrderImage, llOrderImage;
    private LinearLayout llFabAll1, llFabAll2;
    private Bundle bundle;
    private BluetoothAdapter mBluetoothAdapter;
    private String toast;
    private String string;
    private TaxProductListAdapter taxProductListAdapter;
    private OrderAttributeDetailAdapter attributeDetailAdapter;
    private OrderImageAdapter objOrderImageAdapter;
    private OrderAttributeSpinnerAdapter orderAttributeAdapter;
    private OrderTotalSpinnerAdapter orderTotalAdapter;
    private OrderTotalDetailAdapter totalDetailAdapter;
    private String currencySymbol;
    private String orderIdSeries;
    private String commType;
    private TextView btnAttributeDetail;
    private SetGetCurrency activeCurrency;
    private String shippingValue;
    private Button dialogButton, dialogButtonCancel;
    private String discountType;
    private String discountValue;
    private ImageView ivMenu;
    private FragmentHelper objFragmentHelper;
    private TaxClassSpinnerAdapter taxClassAdapter;
    private SettingViewModel objSettingViewModel;
    private ExtraViewModel objExtraViewModel;
    private ProductViewModel objProductViewModel;
    private CustomerViewModel objCustomerViewModel;
    private OrderViewModel objOrderViewModel;
    private InAppViewModel objInAppViewModel;
    private CommissionViewModel objCommissionViewModel;
    private SupportLanguage objSupportLanguage;
    private Integer orderIdNo;
    private Integer oldOrderIdNo;
    private ConversionHelper objConversionHelper;
    private String oldOrderIdSeries;
    private DatabaseHandler objDatabaseHandler;
    private ArrayList<OrderTotal> orderTotalList;
    private ArrayList<OrderTotal> filteredOrderTotalList;
    private ArrayList<OrderTotalDetail> orderTotalDetailList;
    private ArrayList<OrderTotalItemDetail> itemDetailList;
    private ArrayList<OrderAttribute> orderAttributeList;
    private ArrayList<OrderAttributeDetail> orderAttributeDetailList;
    private ArrayList<TaxClass> taxClassList;
    private ArrayList<TaxClassRate> orderBasedTaxList;
    private String taxValue;
    private String taxAmount;
    private String taxClassName;
    private Integer taxClassId;
    private String isProductBasedTax;
    private String itemDiscount = "";
    private LinearLayout llTaxDate;
    private String shippingAmountData;
    private String orderStockStatus;
    // names of the last saved files
    private String fileNamePdf = "", fileNameExcel = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_tax_order_form, container, false);
        st1 = getActivity().getResources().getStringArray(R.array.STRINGS_ONE);
        st2 = getActivity().getResources().getStringArray(R.array.STRINGS_TWO);
        st3 = getActivity().getResources().getStringArray(R.array.STRINGS_THREE);
        st4 = getActivity().getResources().getStringArray(R.array.STRINGS_FOUR);
        // The static fields outlive this fragment, so the shipping names are reset each time the
        // view is created. This keeps a previous form's names from carrying over.
        updateShippingName = null;
        addNewShippingName = "";
        // onCreate runs after the resource arrays are loaded and before the view is returned.
        onCreate();
        return rootView;
    }

    private void onCreate() {
        setActionBar();
        // initObject must run before the rest of the setup, because it creates the lists the other
        // steps fill.
        initObject();
        initViews();
        bindOrderAttributeSpinner(orderAttributeSpinner, "load", "fromView");
        // The touch and scroll listeners are attached after the views are set up, because they
        // dereference shadowView, objNestedScrollView and both floating buttons.
        callTouchEvent();
        fabHideOnScroll();


    }
    /*
     * get the global varibles
     */
    private void initObject() {
        // Each view creation replaces every list, including the static ones shared with other
        // classes. Entries from a previous order are dropped, and any holder of an old list
        // reference keeps the stale list.
        tempShippingList = new ArrayList<>();
        taxList = new ArrayList<>();
        shippingList = new ArrayList<>();
        previewProductList = new ArrayList<>();
        appliedTaxList = new ArrayList<>();
        orderTotalList = new ArrayList<>();
        filteredOrderTotalList = new ArrayList<>();
        orderTotalDetailList = new ArrayList<>();
        itemDetailList = new ArrayList<>();
        orderAttributeList = new ArrayList<>();
        orderAttributeDetailList = new ArrayList<>();
        AttributeDetailList = new ArrayList<>();
        AttributeList = new ArrayList<>();
        imagePathList = new ArrayList<>();
        taxClassList = new ArrayList<>();
        orderBasedTaxList = new ArrayList<>();

        objSettingViewModel = new SettingViewModel(getContext());
        objSupportLanguage = new SupportLanguage(getActivity());
        mHelper = new Helper();

    }



    /*
        * This method is used to hide or show the fabs on touch view
        */
    private void fabHideShowOnTouch() {
        // Both buttons are hidden only when both are visible. If only one is showing, both are
        // shown instead.
        if (fab1.getVisibility() == View.VISIBLE && fab2.getVisibility() == View.VISIBLE) {
            fab1.hide();
            fab2.hide();
        } else {
            fab1.show();
            fab2.show();
        }
    }

    private void fabHideOnScroll() {
        objNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // A larger scrollY means the content moved down, so the buttons are hidden. Any
                // other change, including scrolling up, shows them.
                if (scrollY > oldScrollY) {
                    fab1.hide();
                    fab2.hide();
                } else {
                    fab1.show();
                    fab2.show();
                }

            }
        });
    }

    /*
        * This method is used to check the on touched outside the view
       * Reason: To close the fab dialog on touch outside the view
        */
    private void callTouchEvent() {
        shadowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Both flags are forced to true before each animate call, so the animate methods
                // see both menus as open whatever their real state. The second menu is handled
                // before the first.
                isFab2Open = true;
                animateFab2();

                isFAB1Open = true;
                animateFab1();
            }
        });
    }

    /*
            * This method is used to bind the Order Total Spinner
             */
    private void bindOrderTotalSpinner(String typeCheck, String fromView) {
        // The totals are loaded and checked against the existing list before the adapter is built
        // over orderTotalList.
        addOrderTotalDataFromDb(typeCheck);
        checkIfExistInOrderTotalList();
        // A new spinner adapter is built only when called from the dialog. Other callers leave the
        // spinner's current adapter as it is.
        if (fromView.equals("fromDialog")) {
            orderTotalAdapter = new OrderTotalSpinnerAdapter(MainActivity.instance, R.layout.shipping_list, orderTotalList);
            orderTotalSpinner.setAdapter(orderTotalAdapter);
        }
        bindSpinnerDataForUpdate(typeCheck);
    }

    private void bindSpinnerDataForUpdate(String typeCheck) {
        JSONArray additionalCharges = objShoppingCart.getTaxOrder("additional_charges");
        // Stored totals are processed when the cart holds any additional charges, or when an
        // existing order is being updated.
        if (additionalCharges.length() > 0 || isUpdate.equals("update")) {
            // The detail adapter is rebuilt only on "load". Other type checks only refresh the
            // detail list.
            if (typeCheck.equals("load")) {
                bindDataForDetailAdapter();
            }
            if (isUpdate.equals("update") || isNewOrder) {
                // Stored details are read only when the list is still empty, so entries already in
                // memory are not replaced.
                if (orderTotalDetailList.size() == 0) {
                    orderTotalDetailList = objOrderViewModel.getAllOrderTotalDetail(orderIdSeries, orderIdNo);
                }
            }
        }
    }
    /*
        * This method is used to bind data for the OrderTotalDetailAdapter
          */

    private void bindDataForDetailAdapter() {
        // The list is rebuilt only when it is empty. Once it holds entries, those entries are
        // reused as they are and the database is not read again.
        if (filteredOrderTotalList.size() == 0) {
            ArrayList<OrderTotal> subList = objOrderViewModel.getOrderTotalList();
            ArrayList<OrderTotalDetail> mainList = objOrderViewModel.getAllOrderTotalDetail(orderIdSeries, orderIdNo);
            // Cart charges are copied into the list only once for each fragment instance, because
            // isFirstTime is an instance field and is never set back. A later call that finds the
            // list empty again skips the cart and rebuilds only from the database.
            if (!isFirstTime) {
                isFirstTime = true;
                if (objShoppingCart.getTaxOrder("additional_charges") != null && !objShoppingCart.getTaxOrder("additional_charges").equals("")) {
                    JSONArray additionalCharges = objShoppingCart.getTaxOrder("additional_charges");
                    if (additionalCharges.length() > 0) {
                        for (int counter = 0; counter < additionalCharges.length(); counter++) {
                            // If a cart entry lacks any of the three keys, getString throws and
                            // that entry is skipped. Only the current list size is logged, so the
                            // other entries are still copied.
                            try {
                                JSONObject cartObj = additionalCharges.getJSONObject(counter);
                                OrderTotal orderTotal = new OrderTotal();
                                orderTotal.setKey(cartObj.getString("additional_charge_type"));
                                orderTotal.setKeyValue(cartObj.getString("additional_charge_value"));
                                orderTotal.setSortOrder(cartObj.getString("additional_charge_sort_order"));
                                // Cart entries get no id and no type, and they sit ahead of the
                                // database matches added below.
                                filteredOrderTotalList.add(orderTotal);
                            } catch (Exception e) {
                                Log.d("filteredOrderTotalList", "" + filteredOrderTotalList.size());
                            }

                        }
                    }

                }
            }
            // Merge the saved charge definitions with this order's stored values by matching key.
            // The id and sort order come from the definition, and the value comes from the stored
            // detail. For example, if the definitions have keys "Packing" (id 3) and "Freight" (id
            // 4) and the stored details hold only "Freight" with value 50, one entry is added: id
            // 4, key "Freight", value 50. Each stored detail with a matching key adds its own
            // entry, so two stored details with the same key give two entries. Matching uses
            // String.equals, so a null key on a definition throws here.
            for (int count = 0; count < subList.size(); count++) {
                for (int counter = 0; counter < mainList.size(); counter++) {
                    if (subList.get(count).getKey().equals(mainList.get(counter).getKey())) {
                        OrderTotal objOrderTotal = new OrderTotal();
                        objOrderTotal.setId(subList.get(count).getId());
                        objOrderTotal.setKey(subList.get(count).getKey());
                        objOrderTotal.setKeyValue(mainList.get(counter).getKeyValue());
                        // Every entry taken from the database is marked "Fixed", whatever type its
                        // definition had.
                        objOrderTotal.setType("Fixed");
                        objOrderTotal.setSortOrder(subList.get(count).getSortOrder());
                        filteredOrderTotalList.add(objOrderTotal);
                    }
                }
            }

        }
        // The adapter is set whether the list was just rebuilt or reused.
        setOrderTotalDetailAdapter();

    }

    /**
     * Needs MainActivity.instance to be set and to have a support action bar, or this throws.
     */
    private void setActionBar() {
        ActionBar actionBar = MainActivity.instance.getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        setHasOptionsMenu(true);
        actionBar.setTitle(getString(R.string.tax_order_form));
        MainActivity.instance.getSupportActionBar().setTitle(getActivity().getString(R.string.tax_order_form));
    }

    /**
     * Order matters: views must be bound before setCurrentDate writes to tvOD, and objects must
     * exist before loadView uses them.
     */
    private void initViews() { /*initialize all variable here*/
        initVariables();
        setListener();
        initObjects();
        setCurrentDate();
        loadView();

    }

    /**
     * mYear, mMonth and mDay hold today's date. Setting the hour to 11 does not change them. The
     * displayed string is also the initial orderDate.
     */
    private void setCurrentDate() {
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        c.set(Calendar.HOUR_OF_DAY, 11);
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        Date dt = new Date();
        sdf = new SimpleDateFormat(Constants.SHOW_DATE_FORMAT_RATE_PAYMENT);
        dateString = sdf.format(dt);
        orderDate=dateString;
        tvOD.setText(dateString);
    }

    /**
     * Keeps the order_attribute_item1 entry at index 0 of AttributeList, so spinner position 0
     * means no attribute chosen. The adapter is rebuilt only when called from the dialog; other
     * callers just refresh the lists.
     */
    private void bindOrderAttributeSpinner(Spinner orderAttributeSpinner, String key, String fromView) {
        OrderAttribute orderAttribute = new OrderAttribute();
        loadDataForAttribute(key);
        boolean isExist= false;
        for (int count = 0;count < AttributeList.size();count++){
            if (AttributeList.get(count).getOrderAttributeKey().equals(getActivity().getString(R.string.order_attribute_item1))){
                isExist= true;
            }
        }
        if (!isExist){
            orderAttribute.setOrderAttributeKey(getActivity().getString(R.string.order_attribute_item1));
            AttributeList.add(0, orderAttribute);
        }
        if (fromView.equals("fromDialog")){
            orderAttributeSpinner.setAdapter(orderAttributeAdapter = new OrderAttributeSpinnerAdapter(MainActivity.instance, R.layout.shipping_list, AttributeList));
        }
    }

    /**
     * Only the "load" key reads from the database and the cart. Other keys leave the lists as they
     * are.
     */
    private void loadDataForAttribute(String key) {
        if (key.equals("load")) {
            orderAttributeList = objOrderViewModel.getOrderAttributes();
            addDataInAttributeList();
            JSONArray additionalInformationArray = objShoppingCart.getTaxOrder("additional_information");
            // Existing attribute details are merged when the cart already holds
            // additional_information or the form is in update mode.
            if (additionalInformationArray.length() > 0 || isUpdate.equals("update")) {
                handleAttributeDataForUpdate();
            }
        }
    }

    /**
     * A new order copies details from the old order id and series. An existing order loads its own
     * details, skipping keys that contain "Image", and only when the shared list is still empty.
     */
    private void handleAttributeDataForUpdate() {
        if (isNewOrder) {
            orderAttributeDetailList = objOrderViewModel.getOrderAttributesDetail(oldOrderIdNo, oldOrderIdSeries, "copy");
            AttributeDetailList.addAll(orderAttributeDetailList);
            setAttributeListAdapter();
        } else {
            orderAttributeDetailList = objOrderViewModel.getOrderAttributesDetail(orderIdNo, orderIdSeries, "update");
            if (AttributeDetailList.size() == 0) {
                for (int count = 0; count < orderAttributeDetailList.size(); count++) {
                    if (!orderAttributeDetailList.get(count).getAttributeKey().contains("Image")) {
                        AttributeDetailList.add(orderAttributeDetailList.get(count));
                    }
                }
            }
            setAttributeListAdapter();
        }
        // isAttributeFirst must be non-null here. It lets cart entries be appended only once per
        // fragment, not on every reload.
        if (!isAttributeFirst) {
            isAttributeFirst = true;
            if (objShoppingCart.getTaxOrder("additional_information")!=null && !objShoppingCart.getTaxOrder("additional_information").equals("")){
                JSONArray additionalCharges =  objShoppingCart.getTaxOrder("additional_information");
                if (additionalCharges.length() > 0) {
                    for (int counter = 0; counter < additionalCharges.length(); counter++) {
                        try {
                            JSONObject cartObj = additionalCharges.getJSONObject(counter);
                            OrderAttributeDetail orderAttributeDetail = new OrderAttributeDetail();
                            orderAttributeDetail.setAttributeKey(cartObj.getString("additional_information_key"));
                            orderAttributeDetail.setOrderAttributeValue(cartObj.getString("additional_information_value"));
                            // Sort order is written to the cart as a string. getInt still reads it
                            // when the string is numeric. Entries that cannot be read are skipped,
                            // and only the list size is logged.
                            orderAttributeDetail.setAttributeSortOrder(cartObj.getInt("additional_information_sort_order"));
                            AttributeDetailList.add(orderAttributeDetail);
                        } catch (Exception e) {
                            Log.d("filteredOrderTotalList",""+ AttributeDetailList.size());
                        }
                    }
                }
            }
            setAttributeListAdapter();
        }
    }

    private void addDataInAttributeList() {
        // Copies database attributes only into an empty shared list. count remembers the size at
        // that point.
        if (orderAttributeList.size() > 0 && AttributeList.size() ==0) {
            AttributeList.addAll(orderAttributeList);
            count = AttributeList.size();
        }
    }

    /**
     * Picking the index-0 entry opens nothing. Any other attribute opens the dialog in edit mode.
     */
    private void loadAttribute(OrderAttribute selectedAttributeValue, Dialog oldDialog) {
        if (!selectedAttributeValue.getOrderAttributeKey().equals(getActivity().getString(R.string.order_attribute_item1))) {
            showOrderAttributeDialog(selectedAttributeValue.getOrderAttributeKey(), "isOldAttribute", oldDialog);
        }
    }

    private void showOrderAttributeDialog(String selectedAttribute, String isAttributeType, Dialog  oldDialog) {
        final Dialog dialog = new Dialog(MainActivity.instance);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.add_new_attribute);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        initAttrbuteVariables(dialog);
        // For "isNewAttribute" the fields stay empty. Otherwise key, value and sort order are
        // pre-filled from the first matching attribute.
        if (!isAttributeType.equals("isNewAttribute")) {
            etAttributeKey.setText(selectedAttribute);
            if (AttributeList.size() > 0) {
                for (int count=0; count< AttributeList.size(); count++){
                    if (selectedAttribute.equals( AttributeList.get(count).getOrderAttributeKey())){
                        etAttributeValue.setText(getValue(selectedAttribute));
                        etAttributeKey.setText( AttributeList.get(count).getOrderAttributeKey());
                        if (count < AttributeList.size()){
                            etAttributeSortOrder.setText(String.valueOf( AttributeList.get(count).getOrderAttributeSortOrder()));
                        }
                        break;
                    }
                }
            }
        }
        setAttributeClick(dialog, selectedAttribute, isAttributeType, oldDialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Matching ignores case. If several details share a key, the last one wins. Returns "" when
     * none match.
     */
    private String getValue(String selectedAttribute) {
        String value="";
        if (AttributeDetailList.size() > 0){
            for (int count=0; count< AttributeDetailList.size(); count++){
                if (selectedAttribute.equalsIgnoreCase( AttributeDetailList.get(count).getAttributeKey())){
                    value=  AttributeDetailList.get(count).getOrderAttributeValue();
                }
            }
        }
        return value;
    }

    /**
     * Cancel and close both reset the spinner to the index-0 entry. Submit also dismisses the
     * dialog this one was opened from and marks FAB1 as open.
     */
    private void setAttributeClick(final Dialog dialog, final String selectedAttribute, String isAttributeType, Dialog oldDialog) {
        btnAttributeCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderAttributeSpinner.setSelection(0);
                hideKeyboard(dialog);
            }
        });
        tvAttributeClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderAttributeSpinner.setSelection(0);
                hideKeyboard(dialog);
            }
        });
        tvAttributeSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addNewOrderAttribute(dialog, selectedAttribute, isAttributeType);
                oldDialog.dismiss();
                isFAB1Open=true;
                animateFab1();
            }
        });
    }

    private void initAttrbuteVariables(Dialog dialog) {
        tvAttributeSubmit = (TextView) dialog.findViewById(R.id.submit_tax);
        tvAttributeClose = (TextView) dialog.findViewById(R.id.close_tax);
        btnAttributeCancel = (ImageView) dialog.findViewById(R.id.btnClose_tax);
        etAttributeKey = (EditText) dialog.findViewById(R.id.et_attribute_key);
        etAttributeValue = (EditText) dialog.findViewById(R.id.et_attribute_value);
        etAttributeSortOrder = (EditText) dialog.findViewById(R.id.et_attribute_sort_order);
        txtAttributeKey = (TextInputLayout) dialog.findViewById(R.id.input_attribute_key);
        txtAttributeValue = (TextInputLayout) dialog.findViewById(R.id.input_attribute_value);
        txtAttributeSortOrder = (TextInputLayout) dialog.findViewById(R.id.input_attribute_sort_order);
    }

    private void addNewOrderAttribute(Dialog dialog, String selectedAttribute, String isAttributeType) {
        Boolean isValidate = validateAttribute();
        if (isValidate) {
            if (isAttributeType.equals("isNewAttribute")) {
                addNewAttribute(dialog, selectedAttribute);
            } else {
                updateOldAttribute(dialog, selectedAttribute);
            }
        }
    }

    /**
     * Keys containing "Image" are refused. When isExistInAttribute is false, the selected entry is
     * removed from both lists before setAttributes stores the new one.
     */
    private void updateOldAttribute(Dialog dialog, String selectedAttribute) {
        Boolean isExistInAttributeList = isExistInAttribute();
        if (!etAttributeKey.getText().toString().trim().contains("Image")) {
            if (!isExistInAttributeList) {
                removeAttributeFromList(selectedAttribute);
                setAttributeSortOrder();
                setAttributes();
                bindAttributeData();
                Toast.makeText(getActivity(), getActivity().getString(R.string.order_attribute_added), Toast.LENGTH_LONG).show();
                dialog.dismiss();
            } else {
                updateAttributeInDb(dialog,selectedAttribute);
            }
        }else {
            Toast.makeText(MainActivity.instance, getActivity().getString(R.string.order_attribute_image), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * A new attribute is added only when isExistInAttribute is false. Otherwise the "already"
     * message is shown.
     */
    private void addNewAttribute(Dialog dialog, String selectedAttribute) {
        Boolean isExistInAttributeList = isExistInAttribute();
        if (!isExistInAttributeList) {
            addAttribute(dialog);
        } else {
            Toast.makeText(MainActivity.instance, getActivity().getString(R.string.order_attribute_already), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Three outcomes. An existing detail with the same key is updated in place. An unchanged key
     * with no detail yet gets a new detail. A key changed to another attribute's key is refused as
     * a duplicate.
     */
    private void updateAttributeInDb(Dialog dialog, String selectedAttribute) {
        setAttributeSortOrder();
        Boolean isAvailableInList = updateAttributeDetailList(selectedAttribute);
        if (isAvailableInList){
            Toast.makeText(getActivity(), getActivity().getString(R.string.order_attribute_added), Toast.LENGTH_LONG).show();
            dialog.dismiss();
        }else if (etAttributeKey.getText().toString().trim().equalsIgnoreCase(selectedAttribute)){
            setAttributeSortOrder();
        addExistingAttributeToList(dialog);
        }else{
            Toast.makeText(MainActivity.instance, getActivity().getString(R.string.order_attribute_already), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Writes a one-element JSON array for the matched attribute to the cart, then adds the
     * matching detail. The sort order field must hold an integer, or Integer.valueOf throws. Stops
     * after the first match.
     */
    private void addExistingAttributeToList(Dialog dialog) {
        for (int countV=0; countV< AttributeList.size(); countV++){
            if (etAttributeKey.getText().toString().trim().equalsIgnoreCase( AttributeList.get(countV).getOrderAttributeKey())){
                JSONArray cart_item = new JSONArray();
                JSONObject cart = new JSONObject();
                try {
                    cart.put("additional_information_key", etAttributeKey.getText().toString().trim());
                    cart.put("additional_information_value", etAttributeValue.getText().toString().trim());
                    cart.put("additional_information_sort_order", etAttributeSortOrder.getText().toString().trim());
                    cart_item.put(cart);
                    String cartItem = cart_item.toString();
                    objShoppingCart.addTaxOrder(cartItem, "additional_information");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                OrderAttributeDetail objOrderAttributeDetail = new OrderAttributeDetail();
                objOrderAttributeDetail.setOrderAttributeValue(etAttributeValue.getText().toString().trim());
                objOrderAttributeDetail.setAttributeKey(etAttributeKey.getText().toString().trim());
                objOrderAttributeDetail.setAttributeSortOrder(Integer.valueOf((etAttributeSortOrder.getText().toString())));
                objOrderAttributeDetail.setOrderNo(orderIdNo);
                objOrderAttributeDetail.setOrderSeries(orderIdSeries);
              AttributeDetailList.add(objOrderAttributeDetail);
                bindAttributeData();
                Toast.makeText(getActivity(), getActivity().getString(R.string.order_attribute_added), Toast.LENGTH_LONG).show();
                dialog.dismiss();
                break;
            }
        }
    }

    /**
     * Updates only when the typed key equals, ignoring case, both an existing detail key and the
     * originally selected key. A rename therefore never overwrites another attribute's detail.
     */
    private Boolean updateAttributeDetailList(String selectedAttribute) {
        boolean isAvailable = false;
        for (int countV=0; countV< AttributeDetailList.size(); countV++){
            if (etAttributeKey.getText().toString().trim().equalsIgnoreCase( AttributeDetailList.get(countV).getAttributeKey())){
                if (etAttributeKey.getText().toString().trim().equalsIgnoreCase(selectedAttribute)) {
                    AttributeDetailList.get(countV).setAttributeKey(etAttributeKey.getText().toString().trim());
                    AttributeDetailList.get(countV).setOrderAttributeValue(etAttributeValue.getText().toString().trim());
                    AttributeDetailList.get(countV).setAttributeSortOrder(Integer.valueOf((etAttributeSortOrder.getText().toString())));
                    AttributeDetailList.get(countV).setOrderNo(orderIdNo);
                    AttributeDetailList.get(countV).setOrderSeries(orderIdSeries);
                    bindAttributeData();
                    isAvailable=true;
                    break;
                }
            }
        }
        return isAvailable;
    }

    private void bindAttributeData() {
        setAttributeListAdapter();
        bindOrderAttributeSpinner(orderAttributeSpinner, "isOld", "fromDialog");
    }

    /**
     * A blank sort order becomes the last attribute row id plus one, or "1" when no row exists.
     * For example, last id 7 gives "8". A value the user typed is kept.
     */
    private void setAttributeSortOrder() {
        if (etAttributeSortOrder.getText().toString().equals("")) {
            OrderAttribute orderAttribute = objOrderViewModel.getOrderAttributeLastRowId();
            if (orderAttribute.getOrderAttributeId() == null) {
                etAttributeSortOrder.setText("1");
            } else {
                etAttributeSortOrder.setText(String.valueOf(orderAttribute.getOrderAttributeId() + 1));
            }
        }
    }

    /**
     * Matching is exact and case-sensitive, and only the first hit is removed from each list. The
     * break matters because remove shifts later indices.
     */
    private void removeAttributeFromList(String selectedAttribute) {
        if (AttributeDetailList.size() > 0) {
            for (int count = 0; count < AttributeDetailList.size(); count++) {
                if (selectedAttribute.equals(AttributeDetailList.get(count).getAttributeKey())) {
                    AttributeDetailList.remove(count);
                    break;
                }
            }
        }
        if (AttributeList.size() > 0) {
            for (int counter = 0; counter <  AttributeList.size(); counter++) {
                if (selectedAttribute.equals( AttributeList.get(counter).getOrderAttributeKey())) {
                    AttributeList.remove(counter);
                    break;
                }
            }
        }
    }

    /**
     * If neither order_total_item1 nor order_total_item2 is present, both are inserted at
     * positions 0 and 1 in that order. isOrderTotalFirst must be non-null. It lets cart
     * additional_charges be merged into the list only once.
     */
    private void checkIfExistInOrderTotalList() {
        boolean isExist = false;
        for (int count = 0; count < orderTotalList.size(); count++) {
            if (orderTotalList.get(count).getKey().equals(getActivity().getString(R.string.order_total_item1)) || orderTotalList.get(count).getKey().equals(getActivity().getString(R.string.order_total_item2))) {
                isExist = true;
            }
            if (!isOrderTotalFirst) {
                isOrderTotalFirst = true;
                if (objShoppingCart.getTaxOrder("additional_charges")!=null && !objShoppingCart.getTaxOrder("additional_charges").equals("")){
                    JSONArray additionalCharges =  objShoppingCart.getTaxOrder("additional_charges");
                    if (additionalCharges.length() > 0) {
                        for (int counter = 0; counter < additionalCharges.length(); counter++) {
                            try {
                                JSONObject cartObj = additionalCharges.getJSONObject(counter);
                                OrderTotal orderTotal = new OrderTotal();
                                // getSortOrder is compared as a string with the cart's sort order
                                // string. Entries that cannot be read are skipped, and the
                                // filtered list size is logged.
                                if (!orderTotalList.get(count).getKey().equals(cartObj.getString("additional_charge_type")) &&
                                        !orderTotalList.get(count).getSortOrder().equals(cartObj.getString("additional_charge_sort_order"))) {
                                    orderTotal.setKey(cartObj.getString("additional_charge_type"));
                                    orderTotal.setKeyValue(cartObj.getString("additional_charge_value"));
                                    orderTotal.setSortOrder(cartObj.getString("additional_charge_sort_order"));
                                    orderTotalList.add(orderTotal);
                                }
                            } catch (Exception e) {
                                Log.d("filteredOrderTotalList", "" + filteredOrderTotalList.size());
                            }
                        }
                    }
                }
            }
        }
        if (!isExist) {
            OrderTotal orderTotal = new OrderTotal();
            orderTotal.setKey(getActivity().getString(R.string.order_total_item1));
            orderTotalList.add(0, orderTotal);
            OrderTotal orderTotal1 = new OrderTotal();
            orderTotal1.setKey(getActivity().getString(R.string.order_total_item2));
            orderTotalList.add(1, orderTotal1);
        }
    }

    /**
     * Loads totals from the database only on "load" and only into an empty list, so a repeat call
     * does not add them twice.
     */
    private void addOrderTotalDataFromDb(String key) {
        if (key.equals("load") && orderTotalList.size() == 0) {
            ArrayList<OrderTotal> list = objOrderViewModel.getOrderTotalList();
            orderTotalList.addAll(list);
        }
    }

    /**
     * Builds a new layout manager and adapter on every call, bound to filteredOrderTotalList and
     * the shared click listener.
     */
    private void setOrderTotalDetailAdapter() {
        if (filteredOrderTotalList.size() < 0) {
            llOrderTotalDetail.setVisibility(View.GONE);
            rvOrderTotalDetail.setVisibility(View.GONE);
        } else {
            llOrderTotalDetail.setVisibility(View.VISIBLE);
            rvOrderTotalDetail.setVisibility(View.VISIBLE);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setAutoMeasureEnabled(true);
            rvOrderTotalDetail.setLayoutManager(linearLayoutManager);
            rvOrderTotalDetail.setHasFixedSize(true);
            totalDetailAdapter = new OrderTotalDetailAdapter(getActivity(), filteredOrderTotalList,recyclerViewClickListener);
            rvOrderTotalDetail.setAdapter(totalDetailAdapter);

        }
    }

    /**
     * Keys containing "Image" anywhere (case-sensitive) are refused with a toast, and the dialog
     * stays open. The cart entry is written with the sort order exactly as typed, so an empty
     * field goes into the JSON empty. The default filled in below reaches only the in-memory
     * lists.
     */
    private void addAttribute(final Dialog dialog) {
        if (!etAttributeKey.getText().toString().trim().contains("Image")) {
            JSONArray cart_item = new JSONArray();
            JSONObject cart = new JSONObject();

            try {
                cart.put("additional_information_key", etAttributeKey.getText().toString().trim());
                cart.put("additional_information_value", etAttributeValue.getText().toString().trim());
                cart.put("additional_information_sort_order", etAttributeSortOrder.getText().toString().trim());
                cart_item.put(cart);
                String objOrder = cart_item.toString();
                objShoppingCart.addTaxOrder(objOrder, "additional_information");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The sort order must be non-empty before setAttributes, because Integer.valueOf("")
            // throws NumberFormatException. When count differs from the list size, the value is
            // one past the last entry's sort order, e.g. last entry 4 gives "5". Otherwise it is
            // the last stored row id plus one, or "1" when there is no row.
            if (etAttributeSortOrder.getText().toString().equals("")) {
                OrderAttribute orderAttribute = objOrderViewModel.getOrderAttributeLastRowId();

                if (count != AttributeList.size())
                    etAttributeSortOrder.setText(String.valueOf((AttributeList.get(AttributeList.size() - 1).getOrderAttributeSortOrder()) + 1));
                else if (orderAttribute.getOrderAttributeId() == null)
                    etAttributeSortOrder.setText("1");
                else
                    etAttributeSortOrder.setText(String.valueOf(orderAttribute.getOrderAttributeId() + 1));
            }

            // setAttributes must run before the adapter is rebuilt, because the adapter is built
            // from AttributeDetailList.
            setAttributes();
            setAttributeListAdapter();
            bindOrderAttributeSpinner(orderAttributeSpinner, "add", "fromDialog");
            Toast.makeText(getActivity(), getActivity().getString(R.string.order_attribute_added), Toast.LENGTH_LONG).show();
            dialog.dismiss();
        } else {
            Toast.makeText(MainActivity.instance, getActivity().getString(R.string.order_attribute_image), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Trimmed, case-insensitive match on the key. The loop variable shadows the field count, so
     * the field is not touched.
     */
    private Boolean isExistInAttribute() {
        Boolean isExist = false;
        for (int count = 0; count < AttributeList.size(); count++) {
            if (etAttributeKey.getText().toString().trim().equalsIgnoreCase(AttributeList.get(count).getOrderAttributeKey())) {
                isExist = true;
                break;
            }
        }
        return isExist;
    }

    /**
     * Stops at the first empty field, key before value. Sort order is not checked because a
     * default is derived later.
     */
    private Boolean validateAttribute() {
        Boolean isValidate = true;
        Validator validator = new Validator(getActivity());
        if (validator.checkIsEmpty(etAttributeKey.getText().toString().trim(), R.string.please_enter_new_attribute, txtAttributeKey)) {
            requestFocus(etAttributeKey);
            isValidate = false;
        } else if (validator.checkIsEmpty(etAttributeValue.getText().toString().trim(), R.string.please_enter_new_attribute_value, txtAttributeValue)) {
            requestFocus(etAttributeValue);
            isValidate = false;
        }
        return isValidate;
    }

    /**
     * Sort order is parsed without trimming, so a non-numeric value throws NumberFormatException.
     * Both static lists get one entry with the same key and sort order, so they grow in step.
     */
    private void setAttributes() {
        OrderAttribute objOrderAttribute = new OrderAttribute();
        objOrderAttribute.setOrderAttributeSortOrder(Integer.valueOf(etAttributeSortOrder.getText().toString()));
        objOrderAttribute.setOrderAttributeKey(etAttributeKey.getText().toString().trim());
        AttributeList.add(objOrderAttribute);

        OrderAttributeDetail objOrderAttributeDetail = new OrderAttributeDetail();
        objOrderAttributeDetail.setOrderAttributeValue(etAttributeValue.getText().toString().trim());
        objOrderAttributeDetail.setAttributeKey(etAttributeKey.getText().toString().trim());
        objOrderAttributeDetail.setAttributeSortOrder(Integer.valueOf(etAttributeSortOrder.getText().toString()));
        objOrderAttributeDetail.setOrderNo(orderIdNo);
        objOrderAttributeDetail.setOrderSeries(orderIdSeries);
        AttributeDetailList.add(objOrderAttributeDetail);
    }

    /**
     * Builds a new layout manager and adapter on every call. The section is hidden when the list
     * is empty. Item taps react only on ll_order_attributes_view.
     */
    private void setAttributeListAdapter() {
        if (AttributeDetailList.size() > 0) {
            llAttributeDetail.setVisibility(View.VISIBLE);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setAutoMeasureEnabled(true);
            rvAttributeDetail.setLayoutManager(linearLayoutManager);
            rvAttributeDetail.setHasFixedSize(true);

            RecyclerViewClickListener recyclerViewClickListener = new RecyclerViewClickListener() {

                @Override
                public void onClick(View view, final int position) {
                    switch (view.getId()) {
                        case R.id.ll_order_attributes_view:
                            fabHideShowOnTouch();
                            break;
                        default:
                            break;
                    }
                }
            };

            attributeDetailAdapter = new OrderAttributeDetailAdapter(getActivity(), AttributeDetailList, recyclerViewClickListener);
            rvAttributeDetail.setAdapter(attributeDetailAdapter);
        } else
            llAttributeDetail.setVisibility(View.GONE);
    }

    /**
     * After the switch, the party name is written into the cart under "std_customer_name" for any
     * spinner that fires here, not only the customer spinner.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Spinner spinner = (Spinner) parent;
        switch (spinner.getId()) {
            case R.id.customer_name_spinner:
                handleNameSpinner();
                break;
            default:
                break;
        }

        objShoppingCart.addOrderDetails(setGetPartyName.getPartyName(), "std_customer_name");
    }

    /**
     * The item at the position must be an OrderAttribute, or the cast throws.
     */
    private void handleOrderAttributeSpinner(AdapterView<?> parent, int position, Dialog oldDialog) {
        parent.getItemAtPosition(position).toString();
        OrderAttribute selectedAttributeValue = (OrderAttribute) parent.getItemAtPosition(position);
        loadAttribute(selectedAttributeValue, oldDialog);
    }

    /**
     * Reads the spinner's current selection rather than a passed position. Does nothing before the
     * spinner is bound.
     */
    private void handlerOrderTotalSpinner(Dialog oldDialog) {
        if (orderTotalSpinner != null) {
            OrderTotal selectedOrderTotal = (OrderTotal) orderTotalSpinner.getItemAtPosition(orderTotalSpinner.getSelectedItemPosition());
            loadOrderTotal(selectedOrderTotal, oldDialog);
        }
    }

    /**
     * The entry whose key equals order_total_item1 opens no dialog. Every other key opens the edit
     * dialog.
     */
    private void loadOrderTotal(OrderTotal selectedOrderTotal, Dialog oldDialog) {
        if (!selectedOrderTotal.getKey().equals(getActivity().getString(R.string.order_total_item1))) {
            showOrderTotalDialog(selectedOrderTotal.getKey(), oldDialog);
        }
    }

    /**
     * order_total_item2 opens an empty dialog for a new total. Other keys are prefilled.
     * initOrderTotalVariable must run first, since the prefill and type spinner use the views it
     * binds. The dialog cannot be cancelled by touch or back, so only its buttons close it.
     */
    private void showOrderTotalDialog(String key, Dialog oldDialog) {
        final Dialog dialog = new Dialog(MainActivity.instance);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.add_new_order_total);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

        initOrderTotalVariable(dialog);

        if (!key.equals(getActivity().getString(R.string.order_total_item2))) {
            setDataForOrderTotal(key);
        }

        setTypeSpinner();
        setOrderTotalClick(dialog, key, oldDialog);

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Cancel and Close both hide the keyboard and then call hideKeyboard(dialog). Only Close also
     * moves the total spinner back to position 0.
     */
    private void setOrderTotalClick(final Dialog dialog, final String key, final Dialog oldDialog) {
        btnOrderTotalCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) MainActivity.instance.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(tvOrderTotalSubmit.getWindowToken(), 0);
                hideKeyboard(dialog);
            }
        });

        tvOrderTotalClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) MainActivity.instance.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(tvOrderTotalSubmit.getWindowToken(), 0);
                hideKeyboard(dialog);
                orderTotalSpinner.setSelection(0);
            }
        });

        tvOrderTotalSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addNewOrderTotal(dialog, key);
                // The previous dialog is dismissed on every Submit tap, even when validation fails
                // and this dialog stays open.
                oldDialog.dismiss();

                InputMethodManager imm = (InputMethodManager) MainActivity.instance.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(tvOrderTotalSubmit.getWindowToken(), 0);

                isFAB1Open = true;
                animateFab1();
            }
        });
    }

    private void initOrderTotalVariable(Dialog dialog) {
        tvOrderTotalSubmit = (TextView) dialog.findViewById(R.id.submit_order_total);
        tvOrderTotalClose = (TextView) dialog.findViewById(R.id.close_order_total);
        btnOrderTotalCancel = (ImageView) dialog.findViewById(R.id.btnClose_tax);
        etOrderTotalKey = (EditText) dialog.findViewById(R.id.et_order_total_key);
        etOrderTotalValue = (EditText) dialog.findViewById(R.id.et_order_total_value);
        etOrderTotalSortOrder = (EditText) dialog.findViewById(R.id.et_sort_order);
        txtOrderTotalKey = (TextInputLayout) dialog.findViewById(R.id.input_order_total_key);
        txtOrderTotalValue = (TextInputLayout) dialog.findViewById(R.id.input_order_total_value);
        txtOrdertotalSortOrder = (TextInputLayout) dialog.findViewById(R.id.input_sort_order);
        typeSpinner = (Spinner) dialog.findViewById(R.id.value_type_spinner);
    }

    /**
     * The type list has one entry, so the selected type is always the fixed_key string.
     */
    private void setTypeSpinner() {
        ArrayList<String> typeList = new ArrayList<>();
        typeList.add(getActivity().getString(R.string.fixed_key));
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, typeList);
        dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        typeSpinner.setAdapter(dataAdapter);
    }

    /**
     * The value comes from the filtered list, matched ignoring case, and the sort order from the
     * full list, matched exactly. When several entries match, the last one wins.
     */
    private void setDataForOrderTotal(String key) {
        etOrderTotalKey.setText(key);
        if (orderTotalList.size() > 0) {
            for (int count = 0; count < orderTotalList.size(); count++) {
                if (orderTotalList.get(count).getKey().equals(key)) {
                    etOrderTotalValue.setText(getValueForTotal(key));
                    etOrderTotalSortOrder.setText(orderTotalList.get(count).getSortOrder());
                }
            }
        }
    }

    /**
     * Returns "" when nothing matches. When several entries match ignoring case, the last one
     * wins.
     */
    private String getValueForTotal(String key) {
        String value = "";
        if (filteredOrderTotalList.size() > 0) {
            for (int count = 0; count < filteredOrderTotalList.size(); count++) {
                if (key.equalsIgnoreCase(filteredOrderTotalList.get(count).getKey()))
                    value = filteredOrderTotalList.get(count).getKeyValue();
            }
        }

        return value;
    }

    /**
     * The cart write happens before the branch below. The cart therefore gets the entry even when
     * the chosen branch refuses it with a toast and keeps the dialog open. Routing on the typed
     * key: in neither list goes to addOrderTotal, only in orderTotalList goes to
     * updateTempOrderTotal, and in filteredOrderTotalList goes to updateOrderTotalInDB.
     */
    private void addNewOrderTotal(final Dialog dialog, String key) {
        Boolean isValidate = validateData();
        if (isValidate) {
            JSONArray cart_item = new JSONArray();
            JSONObject cart = new JSONObject();

            try {
                cart.put("additional_charge_type", etOrderTotalKey.getText().toString().trim());
                cart.put("additional_charge_value", etOrderTotalValue.getText().toString().trim());
                cart.put("additional_charge_sort_order", etOrderTotalSortOrder.getText().toString().trim());
                cart_item.put(cart);
                String objOrder = cart_item.toString();
                objShoppingCart.addTaxOrder(objOrder, "additional_charges");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Boolean isExistInFilterList = isExistInFilterList();
            Boolean isAvailableInOrderTotal = isExistInOrderTotalList();

            if ((!isExistInFilterList && !isAvailableInOrderTotal)) {
                addOrderTotal(dialog, key);
            } else if ((!isExistInFilterList && isAvailableInOrderTotal)) {
                updateTempOrderTotal(dialog, key);
            } else {
                updateOrderTotalInDB(dialog, key);
            }
        }
    }

    /**
     * order_total_item2 creates a new total. Any other key is updated only when the detail table
     * already holds it and the typed key, trimmed, still equals the selected key exactly. A
     * renamed key is refused with a toast.
     */
    private void addOrderTotal(Dialog dialog, String key) {
        if (key.equals(getActivity().getString(R.string.order_total_item2))) {
            setOrderTotal("addInOrderTotal");
            bindOrderTotalData();
            Toast.makeText(getActivity(), getActivity().getString(R.string.order_total_added_successfully), Toast.LENGTH_LONG).show();
            dialog.dismiss();
        } else {
            Boolean isExistInTable;
            isExistInTable = objOrderViewModel.checkIfExistInDetailTable(key);

            if (isExistInTable && key.equals(etOrderTotalKey.getText().toString().trim())) {
                updateDataInFilterList(key);
                updateDataInOrderTotalList(key);
                updateDataInDetailList(key);
                bindOrderTotalData();
                Toast.makeText(getActivity(), getActivity().getString(R.string.order_total_added_successfully), Toast.LENGTH_LONG).show();
                dialog.dismiss();
            } else {
                Toast.makeText(getActivity(), getActivity().getString(R.string.order_total_key_cannot_update), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Accepts only when the trimmed typed key equals the selected key exactly, so renaming is
     * refused. setOrderTotal gets "" here rather than "addInOrderTotal".
     */
    private void updateTempOrderTotal(Dialog dialog, String key) {
        Boolean isExistInTable = true;
        if (key.equals("Transportation") && key.equals("Packaging"))
            isExistInTable = objOrderViewModel.checkIfExistInDetailTable(key);

        if (isExistInTable && key.equals(etOrderTotalKey.getText().toString().trim())) {
            setOrderTotal("");
            bindOrderTotalData();
            Toast.makeText(getActivity(), getActivity().getString(R.string.order_total_added_successfully), Toast.LENGTH_LONG).show();
            dialog.dismiss();
        } else {
            Toast.makeText(getActivity(), getActivity().getString(R.string.order_total_key_cannot_update), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The key already exists in the filtered list, so renaming it to another key is refused with
     * order_total_exists.
     */
    private void updateOrderTotalInDB(Dialog dialog, String key) {
        if (key.equals(etOrderTotalKey.getText().toString().trim())) {
            updateDataInFilterList(key);
            updateDataInOrderTotalList(key);
            bindOrderTotalData();
            Toast.makeText(getActivity(), getActivity().getString(R.string.order_total_added_successfully), Toast.LENGTH_LONG).show();
            dialog.dismiss();
        } else {
            Toast.makeText(getActivity(), getActivity().getString(R.string.order_total_exists), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The detail entry's sort order is always set to "1", whatever the field holds. The key amount
     * is set only when the selected type text equals "Fixed" exactly. A null orderIdNo is stored
     * as the string "null".
     */
    private void updateDataInDetailList(String key) {
        String orderTotalType = (String) typeSpinner.getItemAtPosition(typeSpinner.getSelectedItemPosition());

        for (int countS = 0; countS < orderTotalDetailList.size(); countS++) {
            if (key.equals(orderTotalDetailList.get(countS).getKey())) {
                orderTotalDetailList.get(countS).setKey(etOrderTotalKey.getText().toString());
                orderTotalDetailList.get(countS).setKeyValue(etOrderTotalValue.getText().toString());
                orderTotalDetailList.get(countS).setType(orderTotalType);
                orderTotalDetailList.get(countS).setSortOrder("1");

                if (orderTotalType.equals("Fixed")) {
                    orderTotalDetailList.get(countS).setKeyAmount(etOrderTotalValue.getText().toString());
                }

                orderTotalDetailList.get(countS).setOrderIdNo(String.valueOf(orderIdNo));
                orderTotalDetailList.get(countS).setOrderSeries(orderIdSeries);
            }
        }
    }

    /**
     * Same sort order default as updateDataInFilterList. It only triggers here when that method
     * found no matching key.
     */
    private void updateDataInOrderTotalList(String key) {
        String orderTotalType = (String) typeSpinner.getItemAtPosition(typeSpinner.getSelectedItemPosition());

        for (int countP = 0; countP < orderTotalList.size(); countP++) {
            if (key.equals(orderTotalList.get(countP).getKey())) {
                if (etOrderTotalSortOrder.getText().toString().equals("")) {
                    OrderTotal orderTotal = objOrderViewModel.getOrderTotalLastRowId();
                    if (orderTotal.getId() == 0) {
                        etOrderTotalSortOrder.setText("1");
                    } else {
                        etOrderTotalSortOrder.setText(String.valueOf(orderTotal.getId() + 1));
                    }

                }
                orderTotalList.get(countP).setKey(etOrderTotalKey.getText().toString());
                orderTotalList.get(countP).setKeyValue(etOrderTotalValue.getText().toString());
                orderTotalList.get(countP).setType(orderTotalType);
                orderTotalList.get(countP).setSortOrder(etOrderTotalSortOrder.getText().toString());
            }
        }
    }

    /**
     * An empty sort order field is filled with the last stored row id plus one, e.g. id 7 gives
     * "8", or "1" when the id is 0. The field itself is updated, so updateDataInOrderTotalList,
     * called next, reads the filled value.
     */
    private void updateDataInFilterList(String key) {
        String orderTotalType = (String) typeSpinner.getItemAtPosition(typeSpinner.getSelectedItemPosition());

        for (int countV = 0; countV < filteredOrderTotalList.size(); countV++) {
            if (key.equals(filteredOrderTotalList.get(countV).getKey())) {
                if (etOrderTotalSortOrder.getText().toString().equals("")) {
                    OrderTotal orderTotal = objOrderViewModel.getOrderTotalLastRowId();
                    if (orderTotal.getId() == 0) {
                        etOrderTotalSortOrder.setText("1");
                    } else {
                        etOrderTotalSortOrder.setText(String.valueOf(orderTotal.getId() + 1));
                    }
                }

                filteredOrderTotalList.get(countV).setKey(etOrderTotalKey.getText().toString());
                filteredOrderTotalList.get(countV).setKeyValue(etOrderTotalValue.getText().toString());
                filteredOrderTotalList.get(countV).setType(orderTotalType);
                filteredOrderTotalList.get(countV).setSortOrder(etOrderTotalSortOrder.getText().toString());
            }
        }
    }

    /**
     * Rebuilds the detail list and the spinner, then shows the payment section.
     */
    private void bindOrderTotalData() {
        setOrderTotalDetailAdapter();
        bindOrderTotalSpinner("add", "");
        setPaymentDetailsVisibility(View.VISIBLE);
    }

    /**
     * Trimmed, case-insensitive match of the typed key against orderTotalList.
     */
    private Boolean isExistInOrderTotalList() {
        Boolean isAvailableInOrderTotal = false;
        for (int count = 0; count < orderTotalList.size(); count++) {
            if (etOrderTotalKey.getText().toString().trim().equalsIgnoreCase(orderTotalList.get(count).getKey())) {
                isAvailableInOrderTotal = true;
                break;
            }
        }
        return isAvailableInOrderTotal;
    }

    /**
     * Trimmed, case-insensitive match of the typed key against filteredOrderTotalList.
     */
    private Boolean isExistInFilterList() {
        Boolean isExistInFilterList = false;
        for (int count = 0; count < filteredOrderTotalList.size(); count++) {
            if (etOrderTotalKey.getText().toString().trim().equalsIgnoreCase(filteredOrderTotalList.get(count).getKey())) {
                isExistInFilterList = true;
                break;
            }
        }
        return isExistInFilterList;
    }

    /**
     * Key is checked before value, and only the first empty one is flagged. An empty sort order is
     * allowed because updateDataInFilterList and updateDataInOrderTotalList fill it.
     */
    private Boolean validateData() {
        Boolean isValidate = true;
        Validator validator = new Validator(getActivity());
        if (validator.checkIsEmpty(etOrderTotalKey.getText().toString().trim(), R.string.please_enter_order_total, txtOrderTotalKey)) {
            requestFocus(etOrderTotalKey);
            isValidate = false;
        } else if (validator.checkIsEmpty(etOrderTotalValue.getText().toString().trim(), R.string.please_enter_order_value, txtOrderTotalValue)) {
            requestFocus(etOrderTotalValue);
            isValidate = false;
        }
        return isValidate;
    }

    /**
     * Builds an OrderTotal and an OrderTotalDetail from the key, value and sort-order fields and
     * the selected type, tagging the detail with the current order number and series.
     */
    private void setOrderTotal(String value) {
        String orderTotalType = (String) typeSpinner.getItemAtPosition(typeSpinner.getSelectedItemPosition());
        if (etOrderTotalSortOrder.getText().toString().equals("")) {
            OrderTotal orderTotal = objOrderViewModel.getOrderTotalLastRowId();
            // An id of 0 starts the numbering at 1. Otherwise the next sort order is the last id
            // plus one, e.g. a last id of 4 gives "5".
            if (orderTotal.getId() == 0) {
                etOrderTotalSortOrder.setText("1");
            } else {
                etOrderTotalSortOrder.setText(String.valueOf(orderTotal.getId() + 1));
            }
        }
        OrderTotal objOrderTotal = new OrderTotal();
        objOrderTotal.setKey(etOrderTotalKey.getText().toString());
        objOrderTotal.setKeyValue(etOrderTotalValue.getText().toString());
        objOrderTotal.setType(orderTotalType);
        // This reads the field after the default is written back, so an empty field still yields a
        // number.
        objOrderTotal.setSortOrder(etOrderTotalSortOrder.getText().toString());
        filteredOrderTotalList.add(objOrderTotal);
        // The filtered list always gets the entry. orderTotalList gets it only when called with
        // "addInOrderTotal".
        if (value.equals("addInOrderTotal")) {
            orderTotalList.add(objOrderTotal);
        }
        OrderTotalDetail orderTotalDetail = new OrderTotalDetail();
        orderTotalDetail.setKey(etOrderTotalKey.getText().toString());
        orderTotalDetail.setKeyValue(etOrderTotalValue.getText().toString());
        orderTotalDetail.setType(orderTotalType);
        // The detail row always gets sort order "1" whatever was typed, unlike the OrderTotal
        // above.
        orderTotalDetail.setSortOrder("1");
        // A key amount is recorded only for the "Fixed" type, taken directly from the entered
        // value.
        if(orderTotalType.equals("Fixed")){
            orderTotalDetail.setKeyAmount(etOrderTotalValue.getText().toString());
        }
        orderTotalDetail.setOrderIdNo(String.valueOf(orderIdNo));
        orderTotalDetail.setOrderSeries(orderIdSeries);
        orderTotalDetailList.add(orderTotalDetail);
    }

    /**
     * A spinner item may be a plain String or a SetGetPartyName. The add-new-customer entry
     * triggers onAddNewCustomer either way; any other choice reprices the cart products for that
     * party.
     */
    private void handleNameSpinner() {
        if (nameSpinner != null) {
            if (nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition()) instanceof String) {
                String partyName = (String) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
                if (partyName.equals(getActivity().getString(R.string.add_new_customer))) {
                    onAddNewCustomer();
                    ArrayList<Product> finalUpdatedList1 = updatedList;
                    setSelectedCartDetails(dialog, finalUpdatedList1, false);
                } else {
                    setNameSpinner(partyName);
                }
            } else {
                setGetPartyName = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
                if (setGetPartyName.getPartyName().equals(getActivity().getString(R.string.add_new_customer))) {
                    onAddNewCustomer();
                    ArrayList<Product> finalUpdatedList1 = updatedList;
                    setSelectedCartDetails(dialog, finalUpdatedList1, false);
                } else {
                    if (setGetPartyName.getCustomerGroupName() != null && !setGetPartyName.getCustomerGroupName().equals("")) {
                        previewProductList = getSelectedProductList(updatedList);
                        // For each product, the first cart entry whose short name and code match
                        // case-insensitively sets its quantity and rate; the break stops at that
                        // entry.
                        for (int count = 0; count < updatedList.size(); count++) {
                            String code = updatedList.get(count).getProductCode();
                            // These locals shadow the static shortName, productQty and productCode
                            // fields, so the loop never changes the shared values.
                            String shortName = updatedList.get(count).getShortName();
                            JSONArray objJsONArray = objShoppingCart.getSalesCartItem();
                            for (int cartcount = 0; cartcount < objJsONArray.length(); cartcount++) {
                                // A failure on one cart entry, such as a missing key or a
                                // non-numeric quantity, is printed and skips only that entry.
                                try {
                                    JSONObject cartObj = objJsONArray.getJSONObject(cartcount);

                                    String productName = cartObj.getString("product_ShortName");
                                    String productQty = cartObj.getString("product_qty");
                                    String productCode = cartObj.getString("product_code");
                                    if (shortName.equalsIgnoreCase(productName) && code.equalsIgnoreCase(productCode)) {
                                        String tierPrice = objProductViewModel.setTierPrice(setGetPartyName.getCustomerGroupName(), productQty, productCode, String.valueOf(updatedList.get(count).getDefaultRate()), setGetPartyName.getGroupNameId(), updatedList.get(count).getSpecialPrice());
                                        Float specialPrice = updatedList.get(count).getSpecialPrice();
                                        Float defaultRate = updatedList.get(count).getProductRate();
                                        // The cart quantity replaces the product's only when it is
                                        // non-empty and not "0".
                                        if (productQty != null && !productQty.equals("") && !productQty.equals("0")) {
                                            updatedList.get(count).setQty(Float.parseFloat(productQty));
                                        }
                                        // Tier price first, then a non-zero special price, else the current rate
                                        if (tierPrice != null) {
                                            updatedList.get(count).setProductRate(Float.valueOf(tierPrice));
                                        } else if (specialPrice != null && !specialPrice.equals("") && specialPrice != 0) {
                                            updatedList.get(count).setProductRate(specialPrice);
                                        } else {
                                            updatedList.get(count).setProductRate(defaultRate);
                                        }

                                        setTaxProductListAdapter(previewProductList, productName, productQty, tierPrice, specialPrice, defaultRate);
                                        break;
                                    }
                                } catch (Exception je) {
                                    je.printStackTrace();
                                }
                            }
                        }
                    } else {
                        previewProductList = getSelectedProductList(updatedList);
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
                                    // Without a customer group the fallback is the product's
                                    // default rate, not its current rate as in the group branch,
                                    // so a reset here discards any earlier tier or special rate.
                                    String productRate = String.valueOf(updatedList.get(count).getDefaultRate());
                                    Float specialPrice = updatedList.get(count).getSpecialPrice();
                                    Float defaultRate = updatedList.get(count).getDefaultRate();
                                    Log.d("productRate", "tier" + productRate);

                                    if (shortName.equalsIgnoreCase(productName) && code.equalsIgnoreCase(productCode)) {
                                        if (productQty != null && !productQty.equals("") && !productQty.equals("0")) {
                                            updatedList.get(count).setQty(Float.parseFloat(productQty));
                                        }
                                        if (specialPrice != null && !specialPrice.equals("") && specialPrice != 0) {
                                            updatedList.get(count).setProductRate(specialPrice);
                                            // The special price replaces productRate so the
                                            // adapter gets it in its tier slot and the preview row
                                            // shows the same rate as updatedList.
                                            productRate = String.valueOf(specialPrice);
                                        } else {
                                            updatedList.get(count).setProductRate(Float.valueOf(productRate));
                                        }
                                        setTaxProductListAdapter(previewProductList, productName, productQty, productRate, specialPrice, defaultRate);
                                        break;
                                    }
                                } catch (Exception je) {
                                    je.printStackTrace();
                                }
                            }
                        }
                    }
                    // The chosen party name is stored in the cart under "std_customer_name". The
                    // plain String branch above does not store it.
                    objShoppingCart.addOrderDetails(setGetPartyName.getPartyName(), "std_customer_name");
                }
            }
        }
    }

    /**
     * Reads the static result left by FragmentNewPartyName. A returned name is added to the
     * spinner; "back" restores the hint entry; anything else opens the add-customer screen.
     */
    private void onAddNewCustomer() {
        if (FragmentNewPartyName.sPartyName != null && !FragmentNewPartyName.sPartyName.equals("") && !FragmentNewPartyName.sPartyName.equals("back")) {
            SetGetPartyName mSetGetPartyName = new SetGetPartyName();
            mSetGetPartyName.setPartyName(FragmentNewPartyName.sPartyName);
            mSetGetPartyName.setId(FragmentNewPartyName.sCustomerId);
            nameSpinner.getCustomerSearchableSpinner(mSetGetPartyName);
            // The shared result is cleared so the same name is not applied twice.
            FragmentNewPartyName.sPartyName = "";
        } else if (FragmentNewPartyName.sPartyName.equals("back")) {
            SetGetPartyName mSetGetPartyName = new SetGetPartyName();
            mSetGetPartyName.setPartyName(getActivity().getString(R.string.hint_customer_spinner));
            nameSpinner.getCustomerSearchableSpinner(mSetGetPartyName);
            FragmentNewPartyName.sPartyName = "";
        } else {
            Bundle bundle = new Bundle();
            // The marker tells the add-customer screen which form opened it.
            bundle.putString("fromView", "fromTaxOrderForm");
            // The sales cart is saved before leaving so the items survive the trip to the
            // add-customer screen.
            objConversionHelper.setSalesShoppingCart();
            FragmentNewPartyName.sPartyName = "";
            // Cleared to null here, not to the empty string used as its initial value.
            updateShippingName = null;
            objFragmentHelper.navigateView("Add New Customer", bundle);
        }
    }

    private void setNameSpinner(String partyName) {
        if (partyName != null) {
            previewProductList = getSelectedProductList(updatedList);
            for (int count = 0; count < updatedList.size(); count++) {
                Float specialPrice = updatedList.get(count).getSpecialPrice();
                Float defaultRate = updatedList.get(count).getProductRate();
                String shortName = updatedList.get(count).getShortName();
                JSONArray objJsONArray = objShoppingCart.getSalesCartItem();
                for (int cartcount = 0; cartcount < objJsONArray.length(); cartcount++) {
                    try {
                        JSONObject cartObj = objJsONArray.getJSONObject(cartcount);

                        String productName = cartObj.getString("product_ShortName");
                        String productQty = cartObj.getString("product_qty");
                        String productCode = cartObj.getString("product_code");
                        // This match uses the short name alone and is case-sensitive, unlike the
                        // name-and-code match in handleNameSpinner.
                        if (shortName.equals(productName)) {
                            // The party name goes in the slot where handleNameSpinner passes the
                            // customer group name, and the group id comes from the last
                            // SetGetPartyName selection.
                            String tierPrice = objProductViewModel.setTierPrice(partyName, productQty, productCode, String.valueOf(updatedList.get(count).getDefaultRate()), setGetPartyName.getGroupNameId(), updatedList.get(count).getSpecialPrice());
                            if (productQty != null && !productQty.equals("") && !productQty.equals("0")) {
                                updatedList.get(count).setQty(Float.parseFloat(productQty));
                            }
                            // Only a tier price changes the rate on this path. Otherwise the
                            // product keeps its current rate, which is also the fallback passed to
                            // the adapter.
                            if (tierPrice != null) {
                                updatedList.get(count).setProductRate(Float.valueOf(tierPrice));
                            }
                            setTaxProductListAdapter(previewProductList, productName, productQty, tierPrice, specialPrice, defaultRate);
                            break;
                        }
                    } catch (Exception je) {
                        je.printStackTrace();
                    }
                }
            }
        } else {
            previewProductList = getSelectedProductList(updatedList);
            for (int count = 0; count < updatedList.size(); count++) {
                String shortName = updatedList.get(count).getShortName();
                Float specialPrice = updatedList.get(count).getSpecialPrice();
                Float defaultRate = updatedList.get(count).getProductRate();
                JSONArray objJsONArray = objShoppingCart.getSalesCartItem();
                for (int cartcount = 0; cartcount < objJsONArray.length(); cartcount++) {
                    try {
                        JSONObject cartObj = objJsONArray.getJSONObject(cartcount);
                        String productName = cartObj.getString("product_ShortName");
                        String productQty = cartObj.getString("product_qty");
                        String productRate = String.valueOf(updatedList.get(count).getDefaultRate());
                        Log.d("productRate", "tier" + productRate);
                        if (shortName.equals(productName)) {
                            if (productQty != null && !productQty.equals("") && !productQty.equals("0")) {
                                updatedList.get(count).setQty(Float.parseFloat(productQty));
                            }

                            if (specialPrice != null && !specialPrice.equals("") && specialPrice != 0) {
                                updatedList.get(count).setProductRate(specialPrice);
                                productRate = String.valueOf(specialPrice);
                            } else {
                                updatedList.get(count).setProductRate(Float.valueOf(productRate));
                            }
                            setTaxProductListAdapter(previewProductList, productName, productQty, productRate, specialPrice, defaultRate);
                            break;
                        }
                    } catch (Exception je) {
                        je.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Runs only when a real customer, not the hint entry, is selected. Each product is bound to
     * its first cart entry with the same short name and code, ignoring case.
     */
    private void bindTaxProductListData() {
        if (!setGetPartyName.getPartyName().equals(getString(R.string.hint_customer_spinner)) && setGetPartyName != null && setGetPartyName.getPartyName() != null) {
            previewProductList = getSelectedProductList(updatedList);
            for (int count = 0; count < updatedList.size(); count++) {
                String code = updatedList.get(count).getProductCode();
                String shortName = updatedList.get(count).getShortName();
                JSONArray objJsONArray = objShoppingCart.getSalesCartItem();
                for (int cartcount = 0; cartcount < objJsONArray.length(); cartcount++) {
                    try {
                        JSONObject cartObj = objJsONArray.getJSONObject(cartcount);
                        String productName = cartObj.getString("product_ShortName");
                        String productQty = cartObj.getString("product_qty");
                        String productCode = cartObj.getString("product_code");
                        if (shortName.equalsIgnoreCase(productName) && code.equalsIgnoreCase(productCode)) {
                            bindProductRateData(updatedList.get(count), productName, productCode, productQty);
                            break;
                        }
                    } catch (Exception je) {
                        je.printStackTrace();
                    }
                }
            }
        }
    }

    private void bindProductRateData(Product product, String productName, String productCode, String productQty) {
        Float specialPrice = product.getSpecialPrice();
        Float defaultRate = product.getDefaultRate();
        // The current rate is captured before setProductRateInUpdateList runs, so the no-group
        // path can put it back unchanged.
        String productRate = String.valueOf(product.getProductRate());

        if (productQty != null && !productQty.equals("") && !productQty.equals("0")) {
            product.setQty(Float.parseFloat(productQty));
        }
        // Tier pricing is looked up only when a customer group exists. Otherwise tierPrice stays
        // an empty string, not null.
        String tierPrice = "";
        if (setGetPartyName.getCustomerGroupName() != null) {
            tierPrice = objProductViewModel.setTierPrice(setGetPartyName.getCustomerGroupName(), productQty, productCode, String.valueOf(product.getDefaultRate()), setGetPartyName.getGroupNameId(), product.getSpecialPrice());
        }
        setProductRateInUpdateList(product, tierPrice, specialPrice, defaultRate, productRate);
        setTaxProductListAdapter(previewProductList, productName, productQty, tierPrice, specialPrice, defaultRate);
    }

    /**
     * With a named customer who has a group, the order is tier price, then a non-zero special
     * price, then the default rate. Otherwise the rate captured before the update is restored, and
     * an empty capture leaves the rate as is.
     */
    private void setProductRateInUpdateList(Product product, String tierPrice, Float specialPrice, Float defaultRate, String productRate) {
        if (!setGetPartyName.getPartyName().equals(getString(R.string.hint_customer_spinner)) && setGetPartyName != null && setGetPartyName.getPartyName() != null && setGetPartyName.getCustomerGroupName() != null) {
            if (tierPrice != null) {
                product.setProductRate(Float.valueOf(tierPrice));
            } else if (specialPrice != null && !specialPrice.equals("") && specialPrice != 0) {
                product.setProductRate(specialPrice);
            } else {
                product.setProductRate(defaultRate);
            }
        } else {
            if (productRate != null && !productRate.equals("")) {
                product.setProductRate(Float.valueOf(productRate));
            }
        }
    }

    /**
     * Every preview row whose short name equals productName is updated; there is no break. The
     * adapter refresh and layout manager setup run on each call, so a full pass repeats them once
     * per matched product.
     */
    private void setTaxProductListAdapter(ArrayList<SetGetOrderProduct> previewProductList, String productName, String productQty, String tierPrice, Float specialPrice, Float defaultRate) {
        for (int count = 0; count < previewProductList.size(); count++) {
            if (previewProductList.get(count).getShortName().equals(productName)) {
                if (productQty != null && !productQty.equals("") && !productQty.equals("0")) {
                    previewProductList.get(count).setQty(productQty);
                }
                if (tierPrice != null) {
                    previewProductList.get(count).setRate(tierPrice);
                    // The amount uses the cart quantity string even when the row's quantity was
                    // left alone, so a cart quantity of "0" gives an amount of 0.0. For example,
                    // quantity "3" at rate "12.5" stores "37.5".
                    Float productAmount = Float.valueOf(productQty) * Float.valueOf(tierPrice);
                    previewProductList.get(count).setAmount(String.valueOf(productAmount));
                } else if (specialPrice != null && !specialPrice.equals("") && specialPrice != 0) {
                    previewProductList.get(count).setRate(String.valueOf(specialPrice));
                    Float productAmount = Float.valueOf(productQty) * specialPrice;
                    previewProductList.get(count).setAmount(String.valueOf(productAmount));
                } else {
                    previewProductList.get(count).setRate(String.valueOf(defaultRate));
                    Float productAmount = Float.valueOf(productQty) * defaultRate;
                    previewProductList.get(count).setAmount(String.valueOf(productAmount));
                }
            }
        }
        // The preview list is handed on with the new rates and amounts before the adapter is told
        // to redraw.
        addTaxDataInOrderProductList(previewProductList);
        taxProductListAdapter.notifyDataSetChanged();
        // A new layout manager is attached on every call.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        setRecyclerViewClick(previewProductList, currencySymbol);
    }

    /**
     * One listener serves all row views and dispatches on the clicked view id. The adapter gets
     * the same product and applied tax lists this fragment changes.
     */
    private void setRecyclerViewClick(final ArrayList<SetGetOrderProduct> previewProductList, final String currencySymbol) {
        RecyclerViewClickListener recyclerViewClickListener = new RecyclerViewClickListener() {
            @Override
            public void onClick(View view, int pos) {
                switch (view.getId()) {
                    case R.id.tv_name:
                        // Without a customer spinner the name click does nothing.
                        if (nameSpinner == null) break;
                        objConversionHelper.setSalesShoppingCart();
                        SetGetPartyName setGetPartyName = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
                        // The hint entry counts as no customer. Product history needs a real party
                        // name.
                        if (setGetPartyName.getPartyName() == null || setGetPartyName.getPartyName().equals(MainActivity.instance.getString(R.string.hint_customer_spinner))) {
                            Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.please_select_customer_toast), Toast.LENGTH_LONG).show();
                            break;
                        }
                        // pos is applied to updatedList, so it must index that list the same way
                        // as the adapter's list.
                        String productName = updatedList.get(pos).getShortName();
                        String productCode = updatedList.get(pos).getProductCode();
                        Bundle bundle = new Bundle();
                        bundle.putString("product_name", productName);
                        bundle.putString("product_code", productCode);
                        bundle.putString("party_name", setGetPartyName.getPartyName());
                        objFragmentHelper.navigateView("Sales Order Product History", bundle);
                        break;
                    case R.id.ib_delete_tax_product:
                        handleDeleteTax(pos, previewProductList);
                        break;
                    case R.id.add_tax:
                        handleAddTax(pos, previewProductList);
                        break;
                    case R.id.show_deatil_tax:
                        handleTaxInfo(pos, previewProductList);
                        break;
                    case R.id.category_view:
                        fabHideShowOnTouch();
                        break;
                }
            }
        };
        taxProductListAdapter = new TaxProductListAdapter(MainActivity.instance, previewProductList,
                currencySymbol, recyclerViewClickListener, appliedTaxList);
        recyclerView.setAdapter(taxProductListAdapter);
    }

    /**
     * Show tax information
     *
     * @param i
     */
    private void handleTaxInfo(int i, ArrayList<SetGetOrderProduct> orderProductList) {
        // Tax details are shown only for a product that already has a tax. Otherwise the user is
        // asked to add one.
        Boolean isExist = checkIfTaxAdded(i, orderProductList);
        if (isExist) {
            showTaxDetailDialog(i, orderProductList);
        } else {
            Toast.makeText(getActivity(), getActivity().getString(R.string.add_tax_product), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Show the dialog on  click add tax button
     *
     * @param i
     */
    private void handleAddTax(int i, ArrayList<SetGetOrderProduct> orderProductArrayList) {
        // The per-product tax dialog opens only while the order-level tax spinner is on its hint
        // or "no tax" entry. With an order tax chosen, a note dialog is shown instead.
        TaxClassRate taxClassRate = (TaxClassRate) spinnerTax.getItemAtPosition(spinnerTax.getSelectedItemPosition());
        if (!taxClassRate.getTaxName().equals("") && taxClassRate.getTaxName() != null && (taxClassRate.getTaxName().equals(getActivity().getString(R.string.hint_tax_spinner)) || taxClassRate.getTaxName().equals(getActivity().getString(R.string.not_tax_head)))) {
            showTaxDialog(i, orderProductArrayList);
        } else {
            ShowTaxNoteDialog("productBasedTax");
        }
    }

    /**
     * Removes tax data by clicking the delete button
     *
     * @param i
     */
    private void handleDeleteTax(int i, ArrayList<SetGetOrderProduct> orderProductList) {
        // Order matters here. The tax entry and the cart quantities are updated while index i
        // still points at the product. Only then is the product removed from previewProductList.
        // Discount, shipping and totals are recalculated last, so they reflect the reset done when
        // the list becomes empty.
        updateShippingName = null;
        objShoppingCart = new ShoppingCart(MainActivity.instance);
        deleteFromTaxList(previewProductList.get(i).getCode());
        String productName = previewProductList.get(i).getShortName();
        ArrayList<OrderItem> list = objOrderViewModel.getAllOrderItems();
        for (int j = 0; j < list.size(); j++) {
            // Every stored order item with the same code (ignoring case) is pushed to the cart as
            // a one-element JSON array string.
            if (list.get(j).getProductCode().equalsIgnoreCase(previewProductList.get(i).getCode())) {
                JSONArray cart_item = new JSONArray();
                JSONObject cart = new JSONObject();
                try {
                    cart.put("product_qty", list.get(j).getOrderQty());
                    cart.put("product_ShortName", previewProductList.get(i).getShortName());
                    cart.put("product_code", previewProductList.get(i).getCode());
                    cart_item.put(cart);
                    String cartItem = cart_item.toString();
                    objShoppingCart.addCartItemZero(cartItem);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        objShoppingCart.deleteSalesProduct(productName, "cart_item");
        previewProductList.remove(i);
        taxProductListAdapter.notifyDataSetChanged();
        loadTax();
        // Removing the last product resets shipping and discount, drops all applied taxes, clears
        // the cart and hides payment details.
        if (previewProductList.size() == 0) {
            spinnerShipping.setSelection(0);
            if (spinnerDiscountType != null && etDiscount != null) {
                spinnerDiscountType.setSelection(0);
                etDiscount.setText("");
            }

            appliedTaxList = new ArrayList<>();
            objShoppingCart.clearSalesCart();
            setPaymentDetailsVisibility(View.GONE);
        }
        loadDiscount(etDiscount, tilDiscount, spinnerDiscountType);
        loadShippingAmount();
        setTaxOrderTotal();
        Toast.makeText(MainActivity.instance, R.string.product_deleted_from_list, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Get bundle data from fragment arguments
     **/
    private void getBundleData() {
        // No arguments means a fresh order, so the next order id is checked for a clash. Arguments
        // without "flag" load nothing. A "flag" of "update" loads the saved order. Any other flag
        // clears isUpdate and applies the default spinner selections.
        if (getArguments() != null) {
            bundle = getArguments();
            if (getArguments().containsKey("flag")) {
                Log.d("", "getBundleData: ");
                isUpdate = getArguments().getString("flag");

                if (isUpdate != null && isUpdate.equals("update")) {
                    orderStockStatus = bundle.getString("order_stock_status");
                    commType = bundle.getString("comm_type");
                    isNewOrder = bundle.getBoolean("isNewOrder");
                    orderIdSeries = bundle.getString("order_id_series");
                    orderIdNo = bundle.getInt("order_id_no");
                    orderDate = bundle.getString("order_date");
                    isProductBasedTax = bundle.getString("isProductBasedTax");
                    comment = bundle.getString("note");
                    currencySymbol = bundle.getString("currency_symbol");
                    String partyName = bundle.getString("order_party_name");
                    int customerId = bundle.getInt("customer_id");
                    // isUpdate is already "update" here, so this branch depends only on
                    // isNewOrder. An existing order shows its saved dates without time. Otherwise
                    // today's date is set.
                    if (isUpdate.equals("update") && !isNewOrder) {
                        orderDate = objFragmentHelper.getDateWithNoTime(orderDate);
                        tvFabSaveOnly.setText(getActivity().getString(R.string.Update));
                        tvOD.setText(orderDate);
                        deliveryDate = bundle.getString("order_delivery_date");
                        if (deliveryDate != null && !deliveryDate.equals("")) {
                            deliveryDate = objFragmentHelper.getDateWithNoTime(deliveryDate);

                            tvDD.setText(deliveryDate);
                            llDeliveryDate.setVisibility(View.VISIBLE);
                        }
                    } else {
                        setCurrentDate();
                    }
                    // An existing order keeps its customer, so the spinner is locked and the
                    // buttons switch to update labels.
                    if (!isNewOrder) {
                        nameSpinner.setEnabled(false);
                        tvFabSave.setText(getActivity().getString(R.string.update_more));
                        tvFabPrintSave.setText(getActivity().getString(R.string.print_and_update));
                    }
                    discountType = bundle.getString("discount_type");
                    setDefaultCustomerSelected(partyName, customerId);
                    setDefaultAmount();
                    String shipping = "";
                    if (bundle.containsKey("txt_shipping_value")) {
                        shipping = bundle.getString("txt_shipping_value");
                    }
                    // userState is set before the shipping value so both refer to the same
                    // shipping entry.
                    userState = getPositionForShipping(shipping);
                    setDefaultShippingValue(shipping);
                } else {
                    isUpdate = "";
                    setSpinnerSelection();
                }
            }
        } else {
            checkIsOrderIdExist();
        }
        // The cart keeps the discount as "type:value", for example "X:10", which gives type "X"
        // and value "10"; a discount saved without a value, "X:", gives an empty value. These
        // override the values read from the bundle. The stored text must contain a colon, or
        // type[1] throws.
        if (objShoppingCart.getOrderDetails("order_discount") != null && !objShoppingCart.getOrderDetails("order_discount").equals("")) {
            String[] type = objShoppingCart.getOrderDetails("order_discount").split(":", -1);
            discountType = type[0];
            discountValue = type[1];
            discount = type[1];
        }
        if (objShoppingCart.getOrderDetails("order_shipping_name") != null && !objShoppingCart.getOrderDetails("order_shipping").equals("")) {
            // Only the text before the first colon of the stored shipping name is used to pick the
            // shipping entry.
            String[] strings = objShoppingCart.getOrderDetails("order_shipping_name").split(":");
            userState = getPositionForShipping(strings[0]);
            setDefaultShippingValue(strings[0]);
        }
    }

    /**
     * Fills appliedTaxList from one of three sources, in priority order. First come the
     * per-product taxes held in the cart. Next come the stored order item taxes, when
     * isProductBasedTax is "1". Otherwise the order-level tax from the cart is merged with the
     * stored totals and shown through the tax spinner. Totals and payment details are refreshed in
     * every case.
     */
    private void setAppliedTaxListData() {

        ArrayList<OrderTotalDetail> totalDetailList = objOrderViewModel.getAllOrderTotalDetail(orderIdSeries, orderIdNo);
        ArrayList<OrderTotalItemDetail> totalDetailItemList = objOrderViewModel.getAllOrderTotalItemDetail(orderIdSeries, orderIdNo);
        JSONArray productTaxArray = objShoppingCart.getTaxOrder("order_product_tax");
        if (productTaxArray.length() > 0) {
            // Cart product taxes are copied into appliedTaxList only on the first call, while
            // isProductTaxFirst is false. Repeat calls would otherwise append the same taxes
            // again. isProductTaxFirst must be non-null before this runs, since unboxing a null
            // Boolean throws.
            if (!isProductTaxFirst) {
                isProductTaxFirst = true;
                if (objShoppingCart.getTaxOrder("order_product_tax") != null && !objShoppingCart.getTaxOrder("order_product_tax").equals("")) {
                    if (productTaxArray.length() > 0) {
                        for (int counter = 0; counter < productTaxArray.length(); counter++) {
                            try {
                                JSONObject cartObj = productTaxArray.getJSONObject(counter);
                                OrderTotalItemDetail orderTotal = new OrderTotalItemDetail();
                                // The "TAX:" prefix is what addDataInAppliedTaxList strips to get
                                // the rate name back.
                                orderTotal.setKey("TAX:" + cartObj.getString("tax_name"));
                                orderTotal.setKeyAmount(cartObj.getString("tax_price"));
                                orderTotal.setKeyValue(cartObj.getString("tax_value"));
                                orderTotal.setProductCode(cartObj.getString("product_code"));
                                orderTotal.setProductName(cartObj.getString("product_ShortName"));
                                orderTotal.setTaxClassId(cartObj.getString("tax_class_id"));
                                addDataInAppliedTaxList(orderTotal);
                            } catch (Exception je) {
                                Log.i("setAppliedTaxListData", "Exception: ", je);
                                je.printStackTrace();
                            }
                        }
                    }
                }
            }
        } else {
            if (isProductBasedTax != null && isProductBasedTax.equals("1")) {
                for (int counter = 0; counter < totalDetailItemList.size(); counter++) {
                    addDataInAppliedTaxList(totalDetailItemList.get(counter));
                }
            } else {
                // When the cart's order tax name is the "no tax" entry, cart taxes are skipped.
                // The spinner is still set from the stored totals below.
                if (!objShoppingCart.getOrderDetails("order_tax_name").equals(getActivity().getString(R.string.not_tax_head))) {
                    if (objShoppingCart.getTaxOrder("order_tax") != null) {
                        JSONArray taxArray = objShoppingCart.getTaxOrder("order_tax");
                        if (taxArray.length() > 0) {
                            for (int counter = 0; counter < taxArray.length(); counter++) {
                                try {
                                    JSONObject cartObj = taxArray.getJSONObject(counter);
                                    OrderTotalDetail orderTotalDetail = new OrderTotalDetail();
                                    orderTotalDetail.setKey("TAX:" + cartObj.getString("tax_name"));
                                    orderTotalDetail.setKeyValue(cartObj.getString("tax_value"));
                                    totalDetailList.add(orderTotalDetail);
                                } catch (Exception je) {
                                    Log.d("setAppliedTaxListData", "JSONException: " + je);
                                    je.printStackTrace();
                                }
                            }
                        }
                    }
                }
                setOrderBasedTax(totalDetailList);
            }
        }
        setTaxOrderTotal();
        setPaymentDetailsVisibility(View.VISIBLE);
    }

    /**
     * Each entry whose key contains "TAX" selects the spinner item named after its first colon.
     * With several tax entries, the last one stays selected. With none, the "no tax" entry is
     * selected.
     */
    private void setOrderBasedTax(ArrayList<OrderTotalDetail> totalDetailList) {
        boolean isContainsTax = false;
        if (totalDetailList.size() > 0) {
            for (int j = 0; j < totalDetailList.size(); j++) {
                if (totalDetailList.get(j).getKey().contains("TAX")) {
                    String key = totalDetailList.get(j).getKey();
                    int index = totalDetailList.get(j).getKey().indexOf(":");
                    String taxName = key.substring(index + 1);
                    TaxClassRate taxClassRate = new TaxClassRate();
                    taxClassRate.setTaxName(taxName);
                    taxClassRate.setTaxRate(totalDetailList.get(j).getKeyValue());
                    taxClassRate.setTotalTaxPrice(totalDetailList.get(j).getKeyAmount());
                    taxClassRate.setFlag("total_tax_price");
                    taxClassRate.setTaxClassName("");
                    taxClassRate.setTaxClassId("");
                    taxClassRate.setCountryCode("");
                    taxClassRate.setRegionCode("");
                    taxClassRate.setPostCode("");
                    taxClassRate.setPriority("");
                    taxClassRate.setCity("");
                    taxClassRate.setProductCode("");
                    spinnerTax.setSelection(getTaxRateNameIndex(taxName));
                    isContainsTax = true;
                }
            }
        }
        if (!isContainsTax) {
            spinnerTax.setSelection(getTaxRateNameIndex(getActivity().getString(R.string.not_tax_head)));
        }
    }

    /**
     * Set data to applied tax bean and then add in applied tax list object
     *
     * @param orderTotalItemDetail total Item detail
     */
    private void addDataInAppliedTaxList(OrderTotalItemDetail orderTotalItemDetail) {
        // The key is stored as "TAX:<name>", so the part after the first colon is the rate name;
        // "TAX:Name" gives "Name". With no colon, indexOf returns -1 and the whole key is used. At
        // least one rate must match the class id and name, or get(0) throws. The tax price comes
        // from the stored amount and is not recalculated.
        String key = orderTotalItemDetail.getKey();
        int index = orderTotalItemDetail.getKey().indexOf(":");
        String finalKey = key.substring(index + 1);
        TaxClassRate objClassRate = new TaxClassRate();
        ArrayList<TaxClassRate> taxRateList = objOrderViewModel.getTaxCollectionByIdAndRateName(orderTotalItemDetail.getTaxClassId(), finalKey);
        objClassRate.setProductName(orderTotalItemDetail.getProductName());
        objClassRate.setProductCode(orderTotalItemDetail.getProductCode());
        objClassRate.setCity(taxRateList.get(0).getCity());
        objClassRate.setTaxClassName(taxRateList.get(0).getTaxClassName());
        objClassRate.setTaxClassId(orderTotalItemDetail.getTaxClassId());
        objClassRate.setCountryCode(taxRateList.get(0).getCountryCode());
        objClassRate.setPostCode(taxRateList.get(0).getPostCode());
        objClassRate.setPriority(taxRateList.get(0).getPriority());
        objClassRate.setRegionCode(taxRateList.get(0).getRegionCode());
        objClassRate.setProductPrice(taxRateList.get(0).getProductPrice());
        objClassRate.setProductQty(taxRateList.get(0).getProductQty());
        objClassRate.setTaxName(taxRateList.get(0).getTaxName());
        objClassRate.setTaxRate(taxRateList.get(0).getTaxRate());
        objClassRate.setTaxPrice(orderTotalItemDetail.getKeyAmount());
        appliedTaxList.add(objClassRate);
    }

    /**
     * check order id already exist on not
     */
    private void checkIsOrderIdExist() {
        // An existing order with the same series and number blocks the screen with a dialog.
        setOrderIdAndSeries();
        boolean isExist = objOrderViewModel.checkIsOrderExsist(orderIdSeries, orderIdNo);
        if (isExist && !isUpdate.equals("Update")) {
            setDialogForIdExists();
        }
    }

    /**
     * Set dialog when order id exist
     */
    private void setDialogForIdExists() {
        // The dialog cannot be cancelled. The only ways out are closing it, which pops this
        // fragment off the back stack, or going to settings to change the order number.
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_order_series);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        final TextView tvText = dialog.findViewById(R.id.tv_text);
        String gotoText = getString(R.string.order_id_no) + " #" + orderIdSeries + orderIdNo + " " + getString(R.string.is_already_exist) + "\n" + getString(R.string.goto_setting_change) + " " + getString(R.string.sales_order_number);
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
                objFragmentHelper.navigateView("Setting", null);
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Set order id or order series
     */
    private void setOrderIdAndSeries() {
        // The series is trimmed, and left empty when not configured. A configured number is used
        // as is; Integer.valueOf throws on non-numeric text. Otherwise the number follows the last
        // order: an orderIdNo of 41 gives 42. The fallback is the last row id + 1, then 1.
        if (configurationData.getSalesOrderSeries() != null && !configurationData.getSalesOrderSeries().equals("")) {
            orderIdSeries = configurationData.getSalesOrderSeries().trim();
        } else {
            orderIdSeries = "";
        }
        if (configurationData.getSalesOrderNumber() != null && !configurationData.getSalesOrderNumber().equals("")) {
            orderIdNo = Integer.valueOf(configurationData.getSalesOrderNumber().trim());
        } else {
            Order objOrder = objOrderViewModel.getLastRowId();
            if (objOrder.getOrderIdNo() != null && !objOrder.getOrderIdNo().equals("")) {
                orderIdNo = objOrder.getOrderIdNo() + 1;
            } else if (objOrder.getId() != null && !objOrder.getId().equals("")) {
                orderIdNo = objOrder.getId() + 1;
            } else {
                orderIdNo = 1;
            }
        }
        Log.d("FSO", "aa_nxt_orderIdSeries " + orderIdSeries);
        Log.d("FSO", "aa_nxt_orderIdNo " + orderIdNo);
    }

    /**
     * Set next id for orders
     */

    private void setOrderId() {
        // An existing order being updated keeps its number. Otherwise the next number is the last
        // one + 1, or 1 when the last order has none.
        Order objOrder = objOrderViewModel.getLastRowId();
        if (objOrder.getOrderIdNo() != null) {
            if (!isUpdate.equals("update") || isNewOrder) {
                orderIdNo = objOrder.getOrderIdNo() + 1;
            }
        } else {
            orderIdNo = 1;
        }
    }

    /**
     * Get set default value from bundle data
     **/
    private void setDefaultAmount() {
        // Reads the saved amounts from the bundle set in getBundleData. Shipping and discount
        // values become "" when absent. taxValue and taxAmount may stay null.
        taxValue = bundle.getString("txt_value");
        taxAmount = bundle.getString("txt_amt");
        shippingAmountData = bundle.getString("txt_shipping_amt");
        if (shippingAmountData == null) shippingAmountData = "";
        discountValue = bundle.getString("txt_discount_value");
        if (discountValue == null) discountValue = "";
        discount = bundle.getString("txt_discount_amt");
        if (discount == null) discount = "";
    }

    /**
     * The spinner is asked to select a party with this name and id. If the selection still has no
     * name or shows the hint, the spinner stays enabled for a manual choice.
     */
    private void setDefaultCustomerSelected(String partyName, int customerId) {
        SetGetPartyName setGetPartyName = new SetGetPartyName();
        setGetPartyName.setPartyName(partyName);
        setGetPartyName.setId(customerId);
        nameSpinner.getCustomerSearchableSpinner(setGetPartyName);
        SetGetPartyName objSetGetPartyName = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
        if (objSetGetPartyName.getPartyName() == null || objSetGetPartyName.getPartyName().equals(getActivity().getString(R.string.hint_customer_spinner))) {
            nameSpinner.setEnabled(true);
        }
    }

    private void setDefaultShippingValue(String shippingValue) {
        // A null value means nothing has been chosen yet, so the hint text is shown. An empty
        // string means the order has no shipping.
        if (shippingValue == null) {
            this.shippingValue = getResources().getString(R.string.hint_shipping_spinner);
        } else if (shippingValue.equals("")) {
            this.shippingValue = getResources().getString(R.string.no_shipping);
        } else {
            try {
                // indexOf returns -1 when there is no colon, so substring(0) keeps the whole
                // value. Example: "Courier:Express" becomes "Express", and "Express" stays
                // "Express".
                int index = shippingValue.indexOf(":");
                shippingValue = shippingValue.substring(index + 1);
                this.shippingValue = shippingValue;
                updateShippingName = shippingValue;

            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }

    /**
     * All spinners go back to their first entry. The discount spinner may not exist, so it is
     * checked for null.
     */
    private void setSpinnerSelection() {
        nameSpinner.setEnabled(true);
        spinnerTax.setSelection(0);
        nameSpinner.setSelection(0);
        spinnerShipping.setSelection(0);
        if (spinnerDiscountType != null)
            spinnerDiscountType.setSelection(0);

    }

    private void loadView() {
        Boolean isChecked = false;
        getBundleData();
        objProductViewModel.setLimit(1);
        objCustomerViewModel.setLimit(1);
        setOrderNumber();
        setSpinner();
        // Vertical scrolling of this RecyclerView is turned off, so it never scrolls its own
        // items.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        setDefaultAdapter();
        setOrderImages("load");
        // The product dialog opens when any static prefill field holds text other than "" or the
        // literal "null". productRate and productQty are not null-checked here, so they must never
        // be set to null. setDataEmpty resets them to "".
        if ((shortName != null && !shortName.equals("null") && !shortName.equals("")) || (!productRate.equals("null") && !productRate.equals("")) || (!productQty.equals("null") && !productQty.equals(""))) {
            showDialogForProduct(productCode);
        }
        // Saved order details are restored only when the cart holds a non-empty value. A missing
        // order date falls back to the current date.
        if (!objShoppingCart.getOrderDetails("std_customer_name").equals("")) {
            SetGetPartyName setGetPartyName = new SetGetPartyName();
            setGetPartyName.setPartyName(objShoppingCart.getOrderDetails("std_customer_name"));
            nameSpinner.getCustomerSearchableSpinner(setGetPartyName);
            SetGetPartyName objSetGetPartyName = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
            if (objSetGetPartyName.getPartyName() == null || objSetGetPartyName.getPartyName().equals(getActivity().getString(R.string.hint_customer_spinner))) {
                nameSpinner.setEnabled(true);
            }
        }
        if (!objShoppingCart.getOrderDetails("std_order_comment").equals("")) {
            etOrderComment.setText(objShoppingCart.getOrderDetails("std_order_comment"));
        }
        if (!objShoppingCart.getOrderDetails("std_order_date").equals("")) {
            orderDate = objShoppingCart.getOrderDetails("std_order_date");
            tvOD.setText(orderDate);
        } else {
            setCurrentDate();
        }
        if (!objShoppingCart.getOrderDetails("std_order_delivery_date").equals("")) {
            deliveryDate = objShoppingCart.getOrderDetails("std_order_delivery_date");
            tvDD.setText(deliveryDate);
            llDeliveryDate.setVisibility(View.VISIBLE);
        }
        // An image entry that fails to parse is logged and skipped, and the rest are still added.
        // The image view is refreshed once, after the loop.
        if (objShoppingCart.getTaxOrder("order_image") != null) {
            JSONArray orderImageArray = objShoppingCart.getTaxOrder("order_image");
            if (orderImageArray.length() > 0) {
                for (int i = 0; i < orderImageArray.length(); i++) {
                    try {
                        JSONObject cartObj = orderImageArray.getJSONObject(i);
                        OrderAttributeDetail objOrderAttributeDetail = new OrderAttributeDetail();
                        objOrderAttributeDetail.setAttributeSortOrder(cartObj.getInt("order_attribute_sort_order"));
                        objOrderAttributeDetail.setAttributeKey(cartObj.getString("order_attribute_key"));
                        objOrderAttributeDetail.setOrderAttributeValue(cartObj.getString("order_attribute_value"));
                        objOrderAttributeDetail.setOrderNo(cartObj.getInt("order_attribute_no"));
                        objOrderAttributeDetail.setOrderSeries(cartObj.getString("order_attribute_series"));

                        imagePathList.add(objOrderAttributeDetail);
                    } catch (Exception e) {
                        Log.d("JSONException", "" + e);
                    }

                }
                setOrderImages("add");
            }

        }
    }

    private void showDialogForProduct(String productBarCode) {
        Log.d("productBarCode", "" + productBarCode);


        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_product_popup);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // The calls below attach listeners to btnMinus, btnPlus, ivMenu, dialogButton and
        // dialogButtonCancel. Those fields must refer to this dialog's views before those calls
        // run.
        initializationVariable(dialog);
        settingValueInDialog();
        buttonMiusDialog();
        buttonPlusDialog();
        movedataToProductDetail(dialog);
        submitDialogData(dialog);
        buttonCancelDialog(dialog);
        // The popup can only be closed through its buttons or the menu icon, not by back or an
        // outside touch.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        dialog.show();
    }

    private void buttonCancelDialog(final Dialog dialog) {
        dialogButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Cancelling clears the customer choice and the static prefill fields. Without
                // this, loadView would open this dialog again next time.
                nameSpinner.setSelection(0);
                resetFromData();
                setDataEmpty();
                deliveryDate = "";
                orderDate = "";

            }
        });


    }

    private void submitDialogData(final Dialog dialog) {
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String productCode = "";
                ProductViewModel objProductViewModel = new ProductViewModel(getActivity());
                // productCode stays "" unless a non-empty barcode resolves to a code. An empty
                // code is reported by setDataAfterScanningBarcode.
                if (barcodeValue != null) {
                    if (!barcodeValue.equals("")) {
                        productCode = objProductViewModel.getCodeOfBarcode(barcodeValue);
                    }
                }
                Log.d("productCode", "" + productCode);
                setDataAfterScanningBarcode(productCode);
                // The dialog closes before the product list is rebuilt from updatedList.
                dialog.dismiss();
                reloadDataOnSubmit();
            }
        });
    }

    private void reloadDataOnSubmit() {
        // previewProductList and selectedProductList are the same list object. The adapter shows
        // this list, so removing from it inside the listener and calling notifyDataSetChanged
        // updates the screen.
        final ArrayList<SetGetOrderProduct> selectedProductList = getSelectedProductList(updatedList);
        previewProductList = selectedProductList;
        RecyclerViewClickListener listener = (View view, int position1) -> {

            switch (view.getId()) {
                case R.id.ib_delete_tax_product:
                    // A fresh ShoppingCart is bound to MainActivity.instance, replacing the field
                    // for later calls.
                    objShoppingCart = new ShoppingCart(MainActivity.instance);
                    // Also delete from the tax list, so the removed product's taxes leave the totals.
                    deleteFromTaxList(selectedProductList.get(position1).getCode());
                    String savedValue;
                    String value = selectedProductList.get(position1).getShortName();
                    ArrayList<OrderItem> listOrderItems = objOrderViewModel.getAllOrderItems();
                    // keep the ordered quantity of the removed product in the cart
                    for (int i = 0; i < listOrderItems.size(); i++) {
                        if (listOrderItems.get(i).getProductCode().equalsIgnoreCase(previewProductList.get(position1).getCode())) {
                            JSONArray cart_item = new JSONArray();
                            JSONObject cart = new JSONObject();
                            try {
                                cart.put("product_qty", listOrderItems.get(i).getOrderQty());
                                cart.put("product_ShortName", previewProductList.get(position1).getShortName());
                                cart.put("product_code", previewProductList.get(position1).getCode());
                                cart_item.put(cart);
                                savedValue = cart_item.toString();
                                objShoppingCart.addCartItemZero(savedValue);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // The cart entry is removed by short name. The lookups above use position1
                    // before the list shrinks, because after remove() that index points at the
                    // next product or past the end.
                    objShoppingCart.deleteSalesProduct(value, "cart_item");
                    selectedProductList.remove(position1);
                    taxProductListAdapter.notifyDataSetChanged();
                    loadTax();
                    // When the last product is removed, shipping and discount are cleared first.
                    // loadDiscount and loadShippingAmount then recalculate from empty inputs.
                    // etShipping is never bound, and spinnerDiscountType only once the discount
                    // dialog has opened.
                    if (selectedProductList.size() == 0) {
                        if (etShipping != null)
                            etShipping.setText("");
                        spinnerShipping.setSelection(0);
                        etDiscount.setText("");
                        if (spinnerDiscountType != null)
                            spinnerDiscountType.setSelection(0);
                    }
                    loadDiscount(etDiscount, tilDiscount, spinnerDiscountType);
                    loadShippingAmount();

                    Toast.makeText(MainActivity.instance, R.string.product_deleted_from_list, Toast.LENGTH_SHORT).show();
                    break;
            }
        };
        // The applied taxes follow the scanned quantity before the totals below are taken.
        updateTaxList(selectedProductList);
        // The adapter receives the static appliedTaxList, so tax shown per row follows whatever
        // that shared list holds.
        taxProductListAdapter = new TaxProductListAdapter(MainActivity.instance, previewProductList, currencySymbol, listener, appliedTaxList);
        recyclerView.setAdapter(taxProductListAdapter);
        // Tax and shipping totals are computed after the new adapter is attached.
        loadTax();
        loadShippingAmount();


    }

    private void setDataAfterScanningBarcode(String productCode) {
        // An unknown or empty code only shows a toast. The static prefill fields stay set because
        // setDataEmpty runs only in the else branch.
        if (productCode.equals("")) {
            Toast.makeText(getActivity(), R.string.product_code_not_exist_barcode_scanner, Toast.LENGTH_LONG).show();

        } else {
            // These locals shadow the static productQty and productRate. Every product in the
            // filtered list with this code gets the dialog's quantity and rate, but only when the
            // quantity text is not empty.
            for (int i = 0; i < productAdapter.filteredProductList.size(); i++) {
                if (productCode.equals(productAdapter.filteredProductList.get(i).getProductCode())) {

                    String productQty = etQty.getText().toString().trim();
                    String productRate = etRate.getText().toString().trim();
                    if (productQty.equals(0) || !productQty.equals("")) {
                        productAdapter.updateListByBarcode(productCode, productQty, productRate);
                    }
                }
            }
            setDataEmpty();
        }
    }

    /**
     * Clearing these static fields stops loadView from reopening the product dialog.
     */
    private void setDataEmpty() {
        shortName = "";
        productQty = "";
        productRate = "";
        displayToast();

    }

    private void movedataToProductDetail(final Dialog dialog) {
        ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < productAdapter.filteredProductList.size(); i++) {
                    // This compares against the static productCode field, not the code resolved
                    // from the barcode.
                    if (productAdapter.filteredProductList.get(i).getProductCode().equals(productCode)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("flag", "update");
                        bundle.putInt("position", i);
                        bundle.putInt("id", productAdapter.filteredProductList.get(i).getId());
                        bundle.putString("short_name", productAdapter.filteredProductList.get(i).getShortName());
                        bundle.putString("category_name", productAdapter.filteredProductList.get(i).getCatgoryName());
                        bundle.putFloat("weight", productAdapter.filteredProductList.get(i).getWeight());
                        bundle.putInt("sort_order", productAdapter.filteredProductList.get(i).getSortOrder());
                        bundle.putFloat("default_rate", productAdapter.filteredProductList.get(i).getProductRate());
                        bundle.putString("alise", productAdapter.filteredProductList.get(i).getProductAlise());
                        bundle.putString("code", productAdapter.filteredProductList.get(i).getProductCode());
                        bundle.putFloat("volume", productAdapter.filteredProductList.get(i).getVolume());
                        bundle.putString("unitOfMeasurement", productAdapter.filteredProductList.get(i).getUnitOfMeasurement());
                        bundle.putString("other_unitMeasurement", productAdapter.filteredProductList.get(i).getOtherUom());
                        bundle.putFloat("special_price", productAdapter.filteredProductList.get(i).getSpecialPrice());
                        bundle.putString("product_type", productAdapter.filteredProductList.get(i).getProductType());
                        ProductViewModel productViewModel = new ProductViewModel(MainActivity.instance);
                        String barcode = productViewModel.getBarcodeForCode(productAdapter.filteredProductList.get(i).getProductCode());
                        Log.d("Barcode", "" + barcode);
                        bundle.putString("barcode", barcode);
                        objFragmentHelper.navigateView("Product Detail", bundle);
                    }
                }
                dialog.dismiss();
                // dialog is the popup passed in. FragmentTaxOrder.this.dialog is the fragment's
                // own field, a separate Dialog.
                FragmentTaxOrder.this.dialog.dismiss();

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
        try {
            Double productCount = 0.0000;
            // The text "999999" is the ceiling. At exactly that value the increment is refused and
            // a toast is shown.
            if (!etQty.getText().toString().equals("999999")) {
                // Empty text counts as 0, so the first press gives 1.
                if (etQty.getText().toString().equals("")) {
                    productCount = productCount + 1;
                } else {
                    String verifyQty = "";
                    // Grouping commas are removed before parsing. Example: "1,234" parses to
                    // 1234.0, so the field becomes "1235". Non-numeric text throws, the outer
                    // catch logs it, and the field keeps its text.
                    if (etQty.getText().toString().contains(",")) {
                        verifyQty = etQty.getText().toString().replace(",", "");
                    } else {
                        verifyQty = etQty.getText().toString();
                    }
                    productCount = Double.parseDouble(verifyQty);
                    productCount = productCount + 1;

                }
                try {
                    // applying decimal format using DecimalFormat class
                    DecimalFormat df = (DecimalFormat) NumberFormat.getInstance(Locale.US);
                    // Don't want to show ".00"
                    df.setDecimalSeparatorAlwaysShown(false);
                    // Don't want to show "0,000.00"
                    if (String.valueOf(df.format(productCount)).contains(",")) {
                        // The default DecimalFormat groups thousands, so 1235.0 formats as
                        // "1,235". The comma is stripped so the field stays parseable on the next
                        // press.
                        etQty.setText(String.valueOf(df.format(productCount)).replace(",", ""));
                    } else {
                        etQty.setText(String.valueOf(df.format(productCount)));
                    }

                } catch (Exception e) {
                    Log.d("aa_Exception", "" + e.getMessage());
                    // If formatting fails, the raw Double is written instead, e.g. "1235.0".
                    etQty.setText(String.valueOf(productCount));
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
        try {
            // Empty text is left empty rather than going below zero.
            if (etQty.getText().toString().equals("")) {
                // nothing to decrease
            } else {
                String verifyQty = "";
                if (etQty.getText().toString().contains(",")) {
                    verifyQty = etQty.getText().toString().replace(",", "");
                } else {
                    verifyQty = etQty.getText().toString();
                }
                Log.d("aa_verifyQty", "" + verifyQty);

                Double productCount = Double.parseDouble(verifyQty);

                // Values at or below zero are left unchanged.
                if (productCount > 0) {
                    productCount = productCount - 1;
                    try {
                        // applying decimal format using DecimalFormat class
                        DecimalFormat df = (DecimalFormat) NumberFormat.getInstance(Locale.US);
                        // Don't want to show ".00"
                        df.setDecimalSeparatorAlwaysShown(false);
                        // Don't want to show "0,000.00"
                        if (String.valueOf(df.format(productCount)).contains(",")) {
                            // Same comma stripping as in addProductToCart, so the value can be
                            // parsed again on the next press.
                            etQty.setText(String.valueOf(df.format(productCount)).replace(",", ""));
                        } else {
                            etQty.setText(String.valueOf(df.format(productCount)));
                        }
                    } catch (Exception e) {
                        Log.d("aa_Exception", "" + e);
                        etQty.setText(String.valueOf(productCount));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void settingValueInDialog() {
        // This stops at the first product whose code equals the static productCode. It fills that
        // product's name, rate and quantity into the dialog. When nothing matches, the dialog
        // fields are left as they are.
        for (int i = 0; i < productAdapter.filteredProductList.size(); i++) {
            Log.d("adapter.filtered", "" + productAdapter.filteredProductList.size());
            Product product = productAdapter.filteredProductList.get(i);

            if (product.getProductCode().equals(productCode)) {
                Log.d("getProductCode", "" + product.getProductCode());
                Log.d("productCode", "" + productCode);
                setNameInDialog(product);
                setRateInDialog(product);
                setQtyInDialog(product);

                break;
            }
        }
    }

    private void setQtyInDialog(Product objProduct) {
        float quantity = objProduct.getQty();

        DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getInstance(Locale.US);
        decimalFormat.setDecimalSeparatorAlwaysShown(false);

        // Whole quantities format without a decimal point, e.g. 2.0 becomes "2". The field then
        // shows 3, one more than the stored quantity. Grouping commas are dropped as in
        // addProductToCart, so 2.5 shows 3.5 and 1234 ("1,234") shows 1235.
        String formattedQty = decimalFormat.format(quantity);

        Log.d("quantity", "" + quantity);
        String plusOne = decimalFormat.format(Double.parseDouble(formattedQty.replace(",", "")) + 1).replace(",", "");
        Log.d("jdkl", "" + plusOne);

        etQty.setText(String.valueOf(plusOne));

        // Keeps the raw float text, e.g. "2.0", which is why the zero check below compares against
        // "0.0".
        productQty = String.valueOf(objProduct.getQty());
        if (productQty.equals("0.0")) {
            etQty.setText("1");
        } else {
            etQty.setText(String.valueOf(plusOne));
        }
    }

    private void setRateInDialog(Product objProduct) {

        specialPrice=String.valueOf(objProduct.getSpecialPrice());
        productRate = String.valueOf(objProduct.getProductRate());
        Log.d("rate", "" + objProduct.getProductRate());
        // Rate order of preference: a special price from the product detail screen unless it is
        // empty or "0.0", then that screen's rate, then the product's own rate.
        if (FragmentProductDetail.specialPrice != null && !FragmentProductDetail.specialPrice.equals("") && !FragmentProductDetail.specialPrice.equals("0.0")) {
            etRate.setText(FragmentProductDetail.specialPrice);
        } else if (FragmentProductDetail.rate != null && !FragmentProductDetail.rate.equals("")) {
            etRate.setText(FragmentProductDetail.rate);
        } else {
            etRate.setText(productRate);
        }
    }

    private void setNameInDialog(Product objProduct) {

        shortName = objProduct.getShortName();
        Log.d("name", "" + objProduct.getShortName());

        // A name from the product detail screen wins over the product's short name when it is
        // non-empty.
        if (FragmentProductDetail.name != null && !FragmentProductDetail.name.equals("")) {
            tvProductName.setText(FragmentProductDetail.name);
        } else {
            tvProductName.setText(shortName);

        }
    }

    private void initializationVariable(Dialog dialogProduct) {

        tvProductName = dialogProduct.findViewById(R.id.product_data);
        ivMenu = dialogProduct.findViewById(R.id.btn_menu);
        etRate = dialogProduct.findViewById(R.id.rate);
        btnMinus = dialogProduct.findViewById(R.id.minus);
        etQty = dialogProduct.findViewById(R.id.qty);
        btnPlus = dialogProduct.findViewById(R.id.plus);
        dialogButton = dialogProduct.findViewById(R.id.btn_close);
        dialogButtonCancel = dialogProduct.findViewById(R.id.btn_Close_dialog);

    }

    /**
     * Order matters. The product collection must be loaded before the selected rows are built from
     * updatedList. Tax restore sets currencySymbol and appliedTaxList, which the adapter below
     * takes.
     */
    private void setDefaultAdapter() {

        getProductDataCollection();
        handleTaxDataForUpdate();

        ArrayList<SetGetOrderProduct> setGetOrderProductArrayList = getSelectedProductList(updatedList);
        // The same list object as setGetOrderProductArrayList, so the indexes match and the
        // removal on delete shows in both.
        previewProductList = setGetOrderProductArrayList;

        RecyclerViewClickListener recyclerViewClickListener = new RecyclerViewClickListener() {
            @Override
            public void onClick(View view, int position) {

                switch (view.getId()) {

                    case R.id.add_tax:
                        handleAddTax(position, setGetOrderProductArrayList);
                        break;
                    case R.id.show_deatil_tax:
                        handleTaxInfo(position, setGetOrderProductArrayList);
                        break;
                    case R.id.ll_tax_product_name_view:
                        fabHideShowOnTouch();
                        break;
                    case R.id.ib_delete_tax_product:
                        // Clears the shared shipping name so it is not carried past a deleted row.
                        updateShippingName=null;

                        objShoppingCart = new ShoppingCart(MainActivity.instance);
                        deleteFromTaxList(setGetOrderProductArrayList.get(position).getCode());

                        String productName=setGetOrderProductArrayList.get(position).getShortName();

                        ArrayList<OrderItem> list=objOrderViewModel.getAllOrderItems();

                        // Store the removed product with its ordered quantity as a zero cart item
                        for (int count=0; count<list.size();count++)
                        {
                            if(list.get(count).getProductCode().equalsIgnoreCase(previewProductList.get(position).getCode()))
                            {
                                JSONArray cart_item = new JSONArray();
                                JSONObject cart = new JSONObject();
                                try {
                                    cart.put("product_qty", list.get(count).getOrderQty());
                                    cart.put("product_ShortName", previewProductList.get(position).getShortName());
                                    cart.put("product_code", previewProductList.get(position).getCode());
                                    cart_item.put(cart);
                                    String cartItem = cart_item.toString();
                                    objShoppingCart.addCartItemZero(cartItem);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        objShoppingCart.deleteSalesProduct(productName, "cart_item");
                        setGetOrderProductArrayList.remove(position);
                        taxProductListAdapter.notifyDataSetChanged();
                        loadTax();
                        // When the last row goes, shipping and discount return to their first
                        // choice, applied taxes are dropped, the cart is cleared and payment
                        // details are hidden.
                        if (setGetOrderProductArrayList.size() == 0) {
                            spinnerShipping.setSelection(0);
                            if (spinnerDiscountType != null && etDiscount != null) {
                                spinnerDiscountType.setSelection(0);
                                etDiscount.setText("");
                            }
                            appliedTaxList = new ArrayList<>();
                            objShoppingCart.clearSalesCart();
                            setPaymentDetailsVisibility(View.GONE);
                        }

                        // Discount and shipping are reloaded before the total is recomputed, so
                        // the total reflects the reduced list.
                        loadDiscount(etDiscount, tilDiscount, spinnerDiscountType);
                        loadShippingAmount();

                        setTaxOrderTotal();

                        Toast.makeText(MainActivity.instance, R.string.product_deleted_from_list, Toast.LENGTH_LONG).show();
                        break;
                }
            }
        };
        // Rate lists are attached before the adapter is built, so the first render already shows
        // each row's taxes.
        addTaxDataInOrderProductList(setGetOrderProductArrayList);

        taxProductListAdapter = new TaxProductListAdapter(MainActivity.instance, setGetOrderProductArrayList, currencySymbol, recyclerViewClickListener, appliedTaxList);
        recyclerView.setAdapter(taxProductListAdapter);

    }

    private void handleTaxDataForUpdate() {
        currencySymbol = objExtraViewModel.getActiveCurrency().getCurrencySymbol();
        JSONArray additionalCharges = objShoppingCart.getTaxOrder("additional_charges");
        JSONArray taxProductArray = objShoppingCart.getTaxOrder("order_product_tax");

        // A fresh order is one with no stored tax name, no update flag, no additional charges and
        // no product taxes. It only gets a number, a date and, if a shipping name is stored, the
        // default shipping.
        if (objShoppingCart.getOrderDetails("order_tax_name").equals("") && !isUpdate.equals("update") && additionalCharges.length() <= 0 && taxProductArray.length() <= 0) {
            setOrderNumber();
            currencySymbol = objExtraViewModel.getActiveCurrency().getCurrencySymbol();
            orderDate = dateString;
            if (objShoppingCart.getOrderDetails("order_shipping_name") != null && !objShoppingCart.getOrderDetails("order_shipping_name").equals("")) {
                setShippingValueDefault();
            }
        } else {

            // Additional charges alone do not restore applied taxes. A tax name, an update or
            // product taxes do.
            if (!objShoppingCart.getOrderDetails("order_tax_name").equals("") || isUpdate.equals("update") || taxProductArray.length() > 0) {
                setAppliedTaxListData();
            }

            // Only a new order checks whether its order id already exists. Both paths bind the
            // total spinner the same way.
            if (isNewOrder) {
                bindOrderTotalSpinner("load", "fromView");
                checkIsOrderIdExist();
            } else {
                bindOrderTotalSpinner("load", "fromView");
            }
            setOrderNumber();

            setShippingValueDefault();

            setDiscountValueDefault();
            etOrderComment.setText(comment);
            // The comment field is revealed only if it is hidden, now holds restored text and the
            // shadow view is gone.
            if (etOrderComment.getVisibility() == View.GONE) {
                if (!etOrderComment.getText().toString().equals("") && shadowView.getVisibility() == View.GONE) {
                    setEtCommentVisible();
                }
            }

        }
    }

    private void setEtCommentVisible() {
        etOrderComment.setVisibility(View.VISIBLE);
        etOrderComment.setPressed(true);
        etOrderComment.setActivated(true);
    }

    private void getProductDataCollection() {
        // This initial pair is always replaced by the view model result below.
        Pair<ArrayList<Product>, ArrayList<Stock>> pair;
        pair = new Pair<>(updatedList, stockList);
        if (configurationData.getProductBySortOrder().equals(true)) {
            // The order context (flag, id, series, new/draft state) is set on the view model
            // before getCollections is called.
            objProductViewModel.setFlag(isUpdate);
            objProductViewModel.setOrderId(orderIdNo);
            objProductViewModel.setOrderSeries(orderIdSeries);
            objProductViewModel.setIsNewOrder(isNewOrder);
            objProductViewModel.setIsDraft(false);
            pair = objProductViewModel.getCollections("from tax order", "forAdapter", "from tax order", null, null, false);
            updatedList = pair.first;
            stockList = pair.second;
        } else {
            objProductViewModel.setFlag(isUpdate);
            objProductViewModel.setOrderId(orderIdNo);
            objProductViewModel.setOrderSeries(orderIdSeries);
            objProductViewModel.setIsNewOrder(isNewOrder);
            objProductViewModel.setIsDraft(false);
            pair = objProductViewModel.getCollections("from tax order", "forAdapter", "from tax order", null, null, false);
            updatedList = pair.first;
            stockList = pair.second;
        }
    }

    /**
     * True when any applied tax carries this row's product code. An empty applied list gives
     * false.
     */
    private Boolean checkIfTaxAdded(int position, ArrayList<SetGetOrderProduct> setGetOrderProductArrayList) {
        Boolean isExist = false;
        for (int counter = 0; counter < appliedTaxList.size(); counter++) {
            if (setGetOrderProductArrayList.get(position).getCode().equals(appliedTaxList.get(counter).getProductCode())) {
                isExist = true;
                break;
            }
        }
        return isExist;
    }

    private void showTaxDetailDialog(int position, ArrayList<SetGetOrderProduct> setGetOrderProductArrayList) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_tax_detail);
        // A tax list with nothing checked. It can be closed only with OK, since cancel and outside
        // touch are turned off after show.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RecyclerView recyclerView = dialog.findViewById(R.id.rv_tax_detail);
        Button btnOk = dialog.findViewById(R.id.btn_ok);
        SetGetOrderProduct setGetOrderProduct = setGetOrderProductArrayList.get(position);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);

        TaxDetailAdapter taxDetailAdapter = new TaxDetailAdapter(getActivity(), appliedTaxList, setGetOrderProduct);
        recyclerView.setAdapter(taxDetailAdapter);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    private void showTaxDialog(int position, ArrayList<SetGetOrderProduct> setGetOrderProductArrayList) {
        // Tax class name to id to rates. A null or empty rate list shows a message instead of the
        // dialog.
        String taxClass = setGetOrderProductArrayList.get(position).getTaxClass();
        int id = objOrderViewModel.getIdByClassName(taxClass);
        ArrayList<TaxClassRate> taxRateList = objOrderViewModel.getTaxCollectionById(id);
        if (taxRateList != null && taxRateList.size() > 0) {
            showDialogTax(taxRateList, setGetOrderProductArrayList.get(position));
        } else {
            Toast.makeText(getActivity(), getActivity().getString(R.string.no_tax_list), Toast.LENGTH_LONG).show();
        }

    }

    private void showDialogTax(final ArrayList<TaxClassRate> taxRateList, final SetGetOrderProduct setGetOrderProduct) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_tax_list);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RecyclerView recyclerView = dialog.findViewById(R.id.tax_recycler);
        Button btnOk = dialog.findViewById(R.id.btn_OK);
        Button btnCancel = dialog.findViewById(R.id.btn_Cancel);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);

        TaxRateAdapter taxRateAdapter = new TaxRateAdapter(getActivity(), taxRateList, setGetOrderProduct, setGetPartyName);
        recyclerView.setAdapter(taxRateAdapter);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Outside the "Sales Assist" mode, taxes are recomputed from the selected party's
                // address. Inside it, only the total is recomputed.
                if (!getActivity().getString(R.string.Tax_working_flag).equals("Sales Assist")) {
                    setGetPartyName = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());

                    ArrayList<SetGetAddress> addressList = setGetPartyName.getAddresses();
                    SetGetAddress setGetAddress = new SetGetAddress();
                    if (addressList != null && addressList.size() > 0) {
                        // The last address of type shipping or billingShippingSame wins. If none
                        // matches, an empty SetGetAddress is passed on.
                        for (int count = 0; count < addressList.size(); count++) {
                            String type = addressList.get(count).getType();
                            if (type.equals("shipping") || type.equals("billingShippingSame")) {
                                setGetAddress = addressList.get(count);
                            }
                        }
                    }
                    getValidTaxCollection(setGetAddress, setGetOrderProduct);
                }
                if (getActivity().getString(R.string.Tax_working_flag).equals("Sales Assist")) {
                    setTaxOrderTotal();
                }
                // Rows are refreshed for both modes, so their rate lists follow any change the
                // dialog made to appliedTaxList.
                addTaxDataInOrderProductList(previewProductList);
                taxProductListAdapter.notifyDataSetChanged();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
    }

    /**
     * Every row gets a rate list either way, so a stale list is never left on a row.
     */
    private void addTaxDataInOrderProductList(ArrayList<SetGetOrderProduct> setGetOrderProduct) {
        if (appliedTaxList != null && appliedTaxList.size() > 0) {
            addProductTaxDataInList(setGetOrderProduct);
        } else {
            removeProductTaxData(setGetOrderProduct);
        }
    }

    private void addProductTaxDataInList(ArrayList<SetGetOrderProduct> setGetOrderProduct) {
        for (int counter = 0; counter < setGetOrderProduct.size(); counter++) {
            ArrayList<TaxClassRate> templist = new ArrayList<>();
            Boolean isEXist = false;
            for (int count = 0; count < appliedTaxList.size(); count++) {
                // A product can match several applied taxes, and all of them go into its list.
                // Rows with no match get a new empty list, not null.
                if (appliedTaxList.get(count).getProductCode().equals(setGetOrderProduct.get(counter).getCode())) {
                    isEXist = true;
                    templist.add(appliedTaxList.get(count));
                }
            }
            if (isEXist) {
                setGetOrderProduct.get(counter).setRateList(templist);
            } else {
                setGetOrderProduct.get(counter).setRateList(new ArrayList<>());
            }
        }
    }

    private void removeProductTaxData(ArrayList<SetGetOrderProduct> setGetOrderProduct) {
        for (int counter = 0; counter < setGetOrderProduct.size(); counter++) {
            setGetOrderProduct.get(counter).setRateList(new ArrayList<>());
        }
    }

    private void getValidTaxCollection(final SetGetAddress setGetAddress, final SetGetOrderProduct setGetOrderProduct) {
        ArrayList<TaxClassRate> taxList = objOrderViewModel.getValidTaxCollection(setGetAddress);
        // Priorities are compared as text, ignoring case, so "10" sorts before "2". The loop below
        // depends on equal priorities being adjacent after this sort.
        Collections.sort(taxList, new Comparator<TaxClassRate>() {
            @Override
            public int compare(TaxClassRate obj1, TaxClassRate obj2) {
                return obj1.getPriority().compareToIgnoreCase(obj2.getPriority());
            }
        });
        Boolean isExist, isExistValue;
        ArrayList<TaxClassRate> filterRateList = new ArrayList<TaxClassRate>();

        // Only an entry whose priority equals the next entry's priority is taken in this branch,
        // so within each run of equal priorities the first entry wins and checkValue blocks the
        // rest. The last entry is handled by the branch below. For priorities "1","1","2", entries
        // 0 and 2 are applied and entry 1 is skipped.
        for (int counter = 0; counter < taxList.size(); counter++) {
            String priority = taxList.get(counter).getPriority();
            if (counter < taxList.size() - 1) {
                if (priority.equals(taxList.get(counter + 1).getPriority())) {
                    isExist = checkValue(filterRateList, taxList.get(counter).getPriority());
                    if (!isExist) {
                        // This is true when the product has any applied tax, whatever its name.
                        // Only the entry with this tax name is then removed from both lists before
                        // the new one is added, so each product keeps one entry per tax name.
                        isExistValue = checkIfTaxAppliedForProduct(setGetOrderProduct);
                        if (isExistValue) {
                            removeCodeValueFromList(filterRateList, setGetOrderProduct, taxList.get(counter).getTaxName());//Removing tax already applied
                            deleteFromTaxList1(setGetOrderProduct.getCode(), taxList.get(counter).getTaxName());
                            addTaxValue(setGetOrderProduct, taxList, filterRateList, counter);//Returning the new tax for particular product
                        } else {
                            addTaxValue(setGetOrderProduct, taxList, filterRateList, counter);
                        }
                    }
                }
            }
            else if(counter == taxList.size()-1)
            {
                isExist = checkValue(filterRateList, taxList.get(counter).getPriority());
                if (!isExist) {
                    isExistValue = checkIfTaxAppliedForProduct(setGetOrderProduct);
                    if (isExistValue) {
                        removeCodeValueFromList(filterRateList, setGetOrderProduct, taxList.get(counter).getTaxName());//Removing tax already applied
                        deleteFromTaxList1(setGetOrderProduct.getCode(),taxList.get(counter).getTaxName());
                        addTaxValue(setGetOrderProduct, taxList, filterRateList, counter);//Returning the new tax for particular product
                    }
                    else
                    {
                        addTaxValue(setGetOrderProduct, taxList, filterRateList, counter);
                    }
                }
            }
        }
        setTaxOrderTotal();
    }

    /**
     * This removes only the applied entry that matches both the product code and the tax name.
     */
    private void deleteFromTaxList1(String code, final String tax_name) {
        for (int count = 0; count < appliedTaxList.size(); count++) {
            if (appliedTaxList.get(count).getProductCode().equals(code)) {
                if(tax_name.equals(appliedTaxList.get(count).getTaxName()))
                {
                    appliedTaxList.remove(count);
                    count = 0;
                }
            }
        }
    }

    /**
     * This changes the TaxClassRate taken from taxList in place, so filterRateList and
     * appliedTaxList both hold that same object. The tax is computed on the unit amount: an amount
     * of "200" at a rate of "5" gives 10.0, which is then formatted by getConvertedPrice. A
     * non-numeric amount, qty or rate throws NumberFormatException.
     */
    private void addTaxValue(SetGetOrderProduct setGetOrderProduct, ArrayList<TaxClassRate> taxList, ArrayList<TaxClassRate> filterRateList, int counter) {
        TaxClassRate taxClassRate = taxList.get(counter);
        taxClassRate.setProductCode(setGetOrderProduct.getCode());
        taxClassRate.setProductName(setGetOrderProduct.getShortName());
        taxClassRate.setProductPrice(setGetOrderProduct.getAmount());
        taxClassRate.setProductQty(setGetOrderProduct.getQty());
        Double price = Double.parseDouble(setGetOrderProduct.getAmount());
        Double qty = Double.parseDouble(setGetOrderProduct.getQty());
        Double taxRate = Double.parseDouble(taxList.get(counter).getTaxRate());
        String taxAmount = String.valueOf(Double.parseDouble(String.valueOf(price)) * (taxRate / 100));
        String taxPrice = objFragmentHelper.getConvertedPrice(taxAmount);
        taxClassRate.setTaxPrice(taxPrice);
        filterRateList.add(taxClassRate);
        appliedTaxList.add(taxClassRate);//Adding tax value to list
    }

    private void removeCodeValueFromList(ArrayList<TaxClassRate> filterRateList, SetGetOrderProduct setGetOrderProduct, final String tax_name) {
        if (filterRateList.size() > 0) {
            for (int counter = 0; counter < filterRateList.size(); counter++) {
                if (filterRateList.get(counter).getProductCode().equals(setGetOrderProduct.getCode()) &&tax_name.equals(filterRateList.get(counter).getTaxName())) {
                    filterRateList.remove(counter);
                    counter = 0;
                }
            }
        }
    }

    /**
     * This returns true if any applied tax carries this product's code.
     */
    private Boolean checkIfTaxAppliedForProduct(SetGetOrderProduct setGetOrderProduct) {
        Boolean isExist = false;
        if (appliedTaxList.size() > 0) {
            for (int counter = 0; counter < appliedTaxList.size(); counter++) {
                if (appliedTaxList.get(counter).getProductCode().equals(setGetOrderProduct.getCode())) {
                    isExist = true;
                }
            }
        }
        return isExist;
    }

    /**
     * This returns true if a tax with this priority has already been applied in the current pass.
     */
    private Boolean checkValue(ArrayList<TaxClassRate> filterRateList, String priority) {
        Boolean isExist = false;
        for (int count = 0; count < filterRateList.size(); count++) {
            if (filterRateList.get(count).getPriority().equals(priority)) {
                isExist = true;
            }
        }
        return isExist;
    }

    /**
     * An order with no number yet is shown as number 1. For example, series "SO" with id 12 shows
     * "#SO12".
     */
    private void setOrderNumber() {
        if (isUpdate.equals("update") && !isNewOrder) {
            tvOrderNo.setText("#" + orderIdSeries + orderIdNo);
        } else if (orderIdNo != null) {
            tvOrderNo.setText("#" + orderIdSeries + orderIdNo);
        } else {
            tvOrderNo.setText("#" + orderIdSeries + "1");
        }
    }

    private void setDefaultVisibility(String note, int view, int noteLayoutVisible) {
        rlMainNestedView.setVisibility(view);
        llImportNote.setVisibility(noteLayoutVisible);
        tvNoteLable.setVisibility(noteLayoutVisible);
        tvNoteValue.setVisibility(noteLayoutVisible);
        tvNoteValue.setText(note);
        fab1.setSystemUiVisibility(view);
        fab2.setSystemUiVisibility(view);
    }

    private void setSpinner() {
        setspinnerTax();
        setspinnerShipping();
    }

    private void setspinnerTax() {
        spinnerTax.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                TaxClassRate selectedTaxValue = (TaxClassRate) parent.getItemAtPosition(position);
                // An order-level tax is accepted only while no per-product tax is applied.
                // Otherwise a note is shown and the spinner is reset. A reset selection reaches
                // this listener again, and the placeholder check below keeps the dialog from
                // opening a second time for it.
                if (appliedTaxList.size() == 0) {
                    parent.getItemAtPosition(position).toString();
                   if(!isUpdate.equals("update"))
                   {
                       taxValue = "";
                   }

                    loadTax();

                    // Only these tax names are written to the cart. They are stored as a
                    // one-element JSON array under "order_tax", and the name is also stored under
                    // "order_tax_name".
                    if (selectedTaxValue.getTaxName().equals("CGST 4%") || selectedTaxValue.getTaxName().equals("IGST 12.5%") || selectedTaxValue.getTaxName().equals("SGST 5%") || selectedTaxValue.getTaxName().equals("UGST 18%") || selectedTaxValue.getTaxName().equals(getActivity().getString(R.string.not_tax_head))) {
                        JSONArray cart_item = new JSONArray();
                        JSONObject cart = new JSONObject();
                        try {
                            cart.put("tax_name", selectedTaxValue.getTaxName());
                            cart.put("tax_value", selectedTaxValue.getTaxRate());
                            cart.put("tax_class",selectedTaxValue.getTaxClassName());
                            cart_item.put(cart);
                            String cartItem = cart_item.toString();
                            objShoppingCart.addTaxOrder(cartItem, "order_tax");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        objShoppingCart.addOrderDetails(selectedTaxValue.getTaxName(),"order_tax_name");

                    }
                } else {
                    if (!selectedTaxValue.getTaxName().equals(getActivity().getString(R.string.select_tax_head))) {
                        ShowTaxNoteDialog("orderBasedTax");
                        spinnerTax.setSelection(0);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // The listener is attached before the adapter, so the initial selection that Spinner
        // reports after layout also goes through it.
        spinnerTax.setAdapter(taxAdapter);
    }

    private void spinnerDiscountTypeDropDown() {
        ArrayList<String> stringArrayList = new ArrayList<String>(Arrays.asList(
                getResources().getString(R.string.spinner_set_discount_type),
                getResources().getString(R.string.fixed_key),
                getResources().getString(R.string.percent_key)));

        setDiscountTypeSpinner(stringArrayList);
    }

    private void setDiscountTypeSpinner(ArrayList<String> categoryList) {

        if (spinnerDiscountType != null) {

            spinnerDiscountType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            dataDiscountAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, categoryList);
            dataDiscountAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
            spinnerDiscountType.setAdapter(dataDiscountAdapter);

            // A fresh screen with no saved discount uses the type picked in this session, or falls
            // back to the placeholder at position 0. Adapter order is placeholder, fixed, percent.
            if (bundle == null && (objShoppingCart.getOrderDetails("order_discount") == null || objShoppingCart.getOrderDetails("order_discount").equals(""))) {

                if (!itemDiscount.equals("")) {
                    spinnerDiscountType.setSelection(dataDiscountAdapter.getPosition(itemDiscount));
                } else {
                    spinnerDiscountType.setSelection(0);
                }

            } else {

                if (itemDiscount.equals("")) {

                    // A saved "order_discount" takes priority over the bundle. Its type is the
                    // text before the first ':'. The bundle is only read when it is non-null,
                    // because a null bundle with an empty saved discount takes the branch above.
                    if (objShoppingCart.getOrderDetails("order_discount") != null && !objShoppingCart.getOrderDetails("order_discount").equals("")) {
                        String[] type = objShoppingCart.getOrderDetails("order_discount").split(":");
                         discountType =type[0];
                    } else {
                        discountType = bundle.getString("discount_type");
                    }

                    // A type other than fixed or percent leaves the current selection unchanged.
                    if (discountType == null) {

                        spinnerDiscountType.setSelection(0);

                    } else {
                        if (discountType.equals(getResources().getString(R.string.fixed_key))) {
                            spinnerDiscountType.setSelection(dataDiscountAdapter.getPosition(getResources().getString(R.string.fixed_key)));

                        } else if (discountType.equals(getResources().getString(R.string.percent_key))) {
                            spinnerDiscountType.setSelection(dataDiscountAdapter.getPosition(getResources().getString(R.string.percent_key)));

                        }
                    }
                }
                else {
                    spinnerDiscountType.setSelection(dataDiscountAdapter.getPosition(itemDiscount));
                }
            }
        }
    }

    /**
     * itemDiscount and discountType both take the selected label. itemDiscount must not be null,
     * because it is compared with equals.
     */
    private void loadDiscount(EditText etDiscount, TextInputLayout tilDiscount, Spinner spinnerDiscountType) {

        if (spinnerDiscountType != null) {

            itemDiscount = spinnerDiscountType.getItemAtPosition(spinnerDiscountType.getSelectedItemPosition()).toString();
            discountType = spinnerDiscountType.getItemAtPosition(spinnerDiscountType.getSelectedItemPosition()).toString();
            Log.d("aa_discount_type", "" + itemDiscount);

            if (!itemDiscount.equals(getResources().getString(R.string.spinner_set_discount_type))) {
                tilDiscount.setVisibility(View.VISIBLE);
                etDiscount.setVisibility(View.VISIBLE);
            } else {
                tilDiscount.setVisibility(View.GONE);
                etDiscount.setVisibility(View.GONE);
            }

            if (!etDiscount.getText().toString().trim().equals("")) {
                tvDiscountKey.setText(getResources().getString(R.string.discount_key));
                // Text with at most one dot that is not "." by itself is treated as a number. Any
                // other text, such as "1.2.3", clears the discount and hides the payment details.
                int counter = getDotCountInText(etDiscount.getText().toString().trim());
                if (!etDiscount.getText().toString().equals(".") && (counter == 0 || counter == 1)) {
                    if (!etDiscount.getText().toString().equals("")) {
                        tvDiscountKey.setVisibility(View.VISIBLE);
                        tvDiscountValue.setVisibility(View.VISIBLE);
                        String subTotal = objShoppingCart.getSalesTotalAmount();

                        // Thousands separators are removed before parsing, so "1,000" becomes
                        // 1000.
                        if (objShoppingCart.getSalesTotalAmount().contains(",")) {
                            subTotal = objShoppingCart.getSalesTotalAmount().replace(",", "");
                        }

                        discount = etDiscount.getText().toString();
                        if (itemDiscount.equals(getResources().getString(R.string.spinner_set_discount_type))) {
                            discount = "";
                            tvDiscountValue.setText("");
                            tvDiscountKey.setVisibility(View.GONE);
                            tvDiscountValue.setVisibility(View.GONE);
                            tilDiscount.setVisibility(View.GONE);
                            etDiscount.setVisibility(View.GONE);
                        } else {
                            tilDiscount.setVisibility(View.VISIBLE);
                            etDiscount.setVisibility(View.VISIBLE);
                            if (itemDiscount.equals(getResources().getString(R.string.percent_key))) {
                                tvDiscountKey.setText(getResources().getString(R.string.discount_key) + "(" + discount + " %)");

                                if (!objShoppingCart.getSalesTotalAmount().equals("")) {
                                    // For a percentage, the discount is subtotal × percent / 100.
                                    // For example, 1000 at 10 % gives 100.0. Float is used, so
                                    // large subtotals lose precision.
                                    Float discountedPrice = Float.valueOf(subTotal) * (Float.valueOf(discount) / 100);
                                    if (!objFragmentHelper.getConvertedPrice(discountedPrice.toString()).equals("")) {
                                        tvDiscountValue.setText(activeCurrency.getCurrencySymbol() + " " + objFragmentHelper.getConvertedPrice(String.valueOf(discountedPrice)));
                                        setPaymentDetailsVisibility(View.VISIBLE);

                                    }
                                }
                            } else if (itemDiscount.equals(getResources().getString(R.string.fixed_key))) {
                                tvDiscountKey.setText(getResources().getString(R.string.discount_key) + "(" + discount + ")");
                                if (!objShoppingCart.getSalesTotalAmount().equals("")) {
                                    // A fixed discount is shown as entered, only formatted, and is
                                    // not checked against the subtotal.
                                    tvDiscountValue.setText(activeCurrency.getCurrencySymbol() + " " + objFragmentHelper.getConvertedPrice(String.valueOf(discount)));
                                    setPaymentDetailsVisibility(View.VISIBLE);
                                }
                            }
                        }
                    } else {
                        tilDiscount.setVisibility(View.VISIBLE);
                        etDiscount.setVisibility(View.VISIBLE);
                        discount = "";
                        tvDiscountValue.setText("");
                        tvDiscountKey.setVisibility(View.GONE);
                        tvDiscountValue.setVisibility(View.GONE);
                        Log.d("notvisible", "1");
                        setPaymentDetailsVisibility(View.GONE);
                    }
                }
            } else {
                discount = "";
                tvDiscountValue.setText("");
                tvDiscountKey.setVisibility(View.GONE);
                tvDiscountValue.setVisibility(View.GONE);
                // With an empty field, payment details stay visible only when the cart has items
                // and a discount type is chosen.
                if (objShoppingCart.getCartCount() == 0) {
                    setPaymentDetailsVisibility(View.GONE);
                } else {
                    if (!itemDiscount.equals(getResources().getString(R.string.spinner_set_discount_type))) {
                        setPaymentDetailsVisibility(View.VISIBLE);
                    } else {
                        Log.d("notvisible", "3");
                    }
                }
            }
        }

    }

    private void setspinnerShipping() {

        spinnerShipping.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {

                ShippingHandling item = (ShippingHandling) parent.getItemAtPosition(position);
                if (!isUpdate.equals("update")) {
                    shippingAmount = "";
                }
                // Only free or no shipping is written as JSON under "order_shipping". Every
                // selection, including these, is also stored as "label:value" under
                // "order_shipping_name", for example "Courier:50".
                if (item.getshippingLabel().equals("Free Shipping") || item.getshippingLabel().equals(getResources().getString(R.string.no_shipping))) {
                    JSONArray cart_item = new JSONArray();
                    JSONObject cart = new JSONObject();
                    try {
                        cart.put("shipping_lable", item.getshippingLabel());
                        cart.put("shipping_value", item.getShippingValue());
                        cart_item.put(cart);
                        String cartItem = cart_item.toString();
                        objShoppingCart.addTaxOrder(cartItem, "order_shipping");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                objShoppingCart.addOrderDetails(item.getshippingLabel()+":"+item.getShippingValue(),"order_shipping_name");
                loadShippingAmount();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // This restores the last remembered position without animation. userState is kept up to
        // date by loadShippingAmount.
        spinnerShipping.setSelection(userState, false);
    }

    private void loadShippingAmount() {
        ShippingHandling shippingHandling = (ShippingHandling) spinnerShipping.getItemAtPosition(spinnerShipping.getSelectedItemPosition());
        String selectedShipping = shippingHandling.getshippingLabel();
        userState = spinnerShipping.getSelectedItemPosition();
        try {
            if (!selectedShipping.equals(getActivity().getString(R.string.hint_shipping_spinner))) {
                // Choosing "add new" shows a zero value and opens the dialog to create an entry.
                if (selectedShipping.equals(getActivity().getString(R.string.add_new_shipping))) {
                    tvShippingKey.setText(selectedShipping);
                    tvShippingValue.setText("0");
                    showAddNewShippingDialog("add");
                } else if (selectedShipping.equals("Free Shipping")) {
                    updateShippingName = "";
                    tvShippingKey.setText(getResources().getString(R.string.free_total_key));
                    tvShippingKey.setVisibility(View.GONE);
                    setShippinghPaymentDetails(View.VISIBLE);
                } else if (selectedShipping.equals("No Shipping")) {
                    tvShippingKey.setText(selectedShipping);
                    tvShippingValue.setText(activeCurrency.getCurrencySymbol() + " " + "0");
                } else {
                    // When the selection matches the name being updated, the key text is left as
                    // it is and the name is cleared, so the match applies only once.
                    if(updateShippingName != null){
                        if (!updateShippingName.equals("") && updateShippingName.equals(selectedShipping)) {
                            updateShippingName = "";
                        } else {
                            tvShippingKey.setText(selectedShipping);
                        }
                    }else{
                        updateShippingName = "";
                    }
                    tvShippingKey.setVisibility(View.GONE);
                    setShippinghPaymentDetails(View.VISIBLE);
                }
            } else {
                userState = 0;
                shippingAmount = "";
                updateShippingName = "";
                setShippinghPaymentDetails(View.GONE);
            }
        } catch (Exception je) {
            je.printStackTrace();
        }
    }

    /**
     * Builds the add/update shipping dialog. A key of "update" pre-fills it from the selected
     * spinner item; any other key opens it empty for a new entry.
     */
    private void showAddNewShippingDialog(String key) {
        final Dialog dialog = new Dialog(MainActivity.instance);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_add_new_tax);
        dialog.getWindow().setLayout(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        final TextView tvShippingHeader = (TextView) dialog.findViewById(R.id.header_name);
        tvShippingHeader.setText(getResources().getString(R.string.add_new_shipping));
        final Button btnSubmit = (Button) dialog.findViewById(R.id.submit_tax);
        final Button btnClose = (Button) dialog.findViewById(R.id.close_tax);
        final ImageView btnCancel = (ImageView) dialog.findViewById(R.id.btnClose_tax);
        final EditText etDesc = (EditText) dialog.findViewById(R.id.et_unit_desc);
        final EditText etValue = (EditText) dialog.findViewById(R.id.et_percentage_value);

        ShippingHandling shippingHandling = (ShippingHandling) spinnerShipping.getItemAtPosition(spinnerShipping.getSelectedItemPosition());

        if (key.equals("update")) {
            etDesc.setText(shippingHandling.getshippingLabel());
            etValue.setText(shippingHandling.getShippingValue());
            btnSubmit.setText(getActivity().getString(R.string.update));
            tvShippingHeader.setText(getResources().getString(R.string.update_shipping));
            // In update mode the label is locked because later lookups find the entry by label, so
            // only the value can be edited.
            etDesc.setEnabled(false);
        } else {
            btnSubmit.setText(getActivity().getString(R.string.submit));
            tvShippingHeader.setText(getResources().getString(R.string.add_new_shipping));
            etDesc.setEnabled(true);
        }

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShippingHandling shippingHandling = (ShippingHandling) spinnerShipping.getItemAtPosition(spinnerShipping.getSelectedItemPosition());
                String selectedShipping = shippingHandling.getshippingLabel();
                // If the dialog was opened from the "add new shipping" entry, dismissing it leaves
                // nothing chosen, so the shipping rows are hidden before the spinner goes back to
                // position 0.
                if (selectedShipping.equals(getActivity().getString(R.string.add_new_shipping))) {
                    tvShippingKey.setVisibility(View.GONE);
                    tvShippingValue.setVisibility(View.GONE);
                }
                spinnerShipping.setSelection(0);
                hideKeyboard(dialog);

            }
        });
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShippingHandling shippingHandling = (ShippingHandling) spinnerShipping.getItemAtPosition(spinnerShipping.getSelectedItemPosition());
                String selectedShipping = shippingHandling.getshippingLabel();
                if (selectedShipping.equals(getActivity().getString(R.string.add_new_shipping))) {
                    tvShippingKey.setVisibility(View.GONE);
                    tvShippingValue.setVisibility(View.GONE);
                }
                hideKeyboard(dialog);
                spinnerShipping.setSelection(0);

            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                addNewShipping(dialog, key);
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        dialog.show();
    }

    /**
     * Validates the name first and then the value, focusing the first empty field. The dialog
     * stays open until a branch below dismisses it.
     */
    private void addNewShipping(final Dialog dialog, String key) {

        final EditText etShippingName = (EditText) dialog.findViewById(R.id.et_unit_desc);
        final EditText etshippingValue = (EditText) dialog.findViewById(R.id.et_percentage_value);
        final TextInputLayout txtShippingName = (TextInputLayout) dialog.findViewById(R.id.input_tax_desc);
        final TextInputLayout txtShippingValue = (TextInputLayout) dialog.findViewById(R.id.input_percentage);

        final Validator validator = new Validator(getActivity());

        if (validator.checkIsEmpty(etShippingName.getText().toString().trim(), R.string.please_enter_shipping_hint, txtShippingName)) {
            requestFocus(etShippingName);
        } else if (validator.checkIsEmpty(etshippingValue.getText().toString().trim(), R.string.please_enter_shipping, txtShippingValue)) {
            requestFocus(etshippingValue);
        } else {
            if (key.equals("add")) {
                // The cart copy is a one-element JSON array under "order_shipping" with the keys
                // "shipping_lable" and "shipping_value". It is written before the duplicate check
                // below.
                JSONArray cart_item = new JSONArray();
                JSONObject cart = new JSONObject();
                ArrayList<ShippingHandling> shippingList = new ArrayList<ShippingHandling>();
                ShippingHandling shippingHandling = new ShippingHandling();
                shippingHandling.setshippingLabel(etShippingName.getText().toString().trim());
                try {
                    cart.put("shipping_lable", etShippingName.getText().toString().trim());
                    cart.put("shipping_value", etshippingValue.getText().toString().trim());
                    cart_item.put(cart);
                    String cartItem = cart_item.toString();
                    objShoppingCart.addTaxOrder(cartItem, "order_shipping");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String shippingValue = etshippingValue.getText().toString().trim();
                shippingHandling.setShippingValue(shippingValue);
                shippingList.add(shippingHandling);

                Boolean isExist = objExtraViewModel.isShippingExist(shippingList.get(0).getshippingLabel());
                if (!isExist) {
                    long status = objExtraViewModel.addShipping(shippingList);
                    // A status of -1 from addShipping ends here with the dialog still open and no
                    // message.
                    if (status != -1) {
                        MainActivity.instance.runOnUiThread(new Runnable() {
                            public void run() {
                                callShippingAdapter();
                            }
                        });
                        updateShippingName = etShippingName.getText().toString().trim();
                        // The label has no colon, so getPositionForShipping matches the whole
                        // label. If nothing matches, the position falls back to 0.
                        final int position = getPositionForShipping(etShippingName.getText().toString().trim());

                        spinnerShipping.setSelection(position);
                        setShippinghPaymentDetails(View.VISIBLE);
                        Toast.makeText(getActivity(), getActivity().getString(R.string.shipping_added), Toast.LENGTH_LONG).show();
                        dialog.dismiss();

                    }
                } else {
                    Toast.makeText(MainActivity.instance, getActivity().getString(R.string.shipping_value_exist), Toast.LENGTH_LONG).show();
                }
            } else {
                ShippingHandling shippingHandling = new ShippingHandling();
                shippingHandling.setshippingLabel(etShippingName.getText().toString().trim());
                shippingHandling.setShippingValue(etshippingValue.getText().toString().trim());
                tempShippingList.add(shippingHandling);
                callShippingAdapter();
                updateShippingName = etShippingName.getText().toString().trim();
                final int position = getPositionForShipping(etShippingName.getText().toString().trim());
                spinnerShipping.setSelection(position);
                tvShippingKey.setVisibility(View.GONE);
                setShippinghPaymentDetails(View.VISIBLE);
                Toast.makeText(getActivity(), getActivity().getString(R.string.shipping_added), Toast.LENGTH_LONG).show();
                dialog.dismiss();
            }
        }
    }

    /**
     * Get position for shipping
     *
     * @param shippingValue
     */
    public int getPositionForShipping(String shippingValue) {
        // Position 0 is returned for a null input and when no label matches.
        int selectedPosition = 0;
        int counter = 0;
        if (shippingValue != null) {
            String finalShippingKey = "";
            if (!shippingValue.equals("")) {
                // Only the text after the first colon is compared. "A:Express" looks up "Express",
                // and with no colon indexOf gives -1, so substring(0) keeps the whole string.
                int index = shippingValue.indexOf(":");
                finalShippingKey = shippingValue.substring(index + 1);
            }
            // This also replaces the shippingList field. Callers that ignore the return value rely
            // on that refresh.
            shippingList = getShippingValues();
            for (counter = 0; counter < shippingList.size(); counter++) {
                if (finalShippingKey.equals(shippingList.get(counter).getshippingLabel())) {
                    selectedPosition = counter;
                    break;
                }
            }
        }
        return selectedPosition;
    }

    /**
     * set visibility of shipping details
     */
    private void setShippinghPaymentDetails(int visibility) {
        // With an empty cart both sections are hidden whatever visibility was asked for.
        if (objShoppingCart.getSalesCartItem().length() > 0) {
            setShippingPaymentVisibility(visibility);
            setPaymentDetailsVisibility(View.VISIBLE);
        } else {
            setShippingPaymentVisibility(View.GONE);
            setPaymentDetailsVisibility(View.GONE);
        }
    }

    /**
     * set the visibility of shipping details
     */
    private void setShippingPaymentVisibility(int visibility) {
        try {
            tvShippingKey.setVisibility(visibility);
            tvShippingValue.setVisibility(visibility);

            // The amount is recomputed only when a label is already shown. In every other case
            // shippingAmount is cleared.
            if (visibility == View.VISIBLE && !tvShippingKey.getText().toString().trim().equals("")) {
                ShippingHandling shippingHandling = (ShippingHandling) spinnerShipping.getItemAtPosition(spinnerShipping.getSelectedItemPosition());

                if (shippingHandling.getTranslatedCode().equals(getActivity().getString(R.string.hint_shipping_spinner))) {
                    shippingAmount = "";
                    tvShippingValue.setText("");
                    tvShippingKey.setText(shippingHandling.getshippingLabel());
                } else {
                    String value = shippingHandling.getShippingValue();
                    if (value != null && !value.equals("")) {
                        // Strips the currency symbol and grouping commas before parsing. For
                        // example, "$ 1,250.50" becomes " 1250.50", which Float.parseFloat reads
                        // as 1250.5 because it ignores surrounding whitespace.
                        if ((value.contains(activeCurrency.getCurrencySymbol()))) {
                            value = value.replace(activeCurrency.getCurrencySymbol(), "");
                        }
                        if ((value.contains(","))) {
                            value = value.replace(",", "");
                        }
                    }
                    // A null or empty value throws here and is caught below. In that case
                    // shippingAmount and the labels keep their previous text.
                    Float shippingFloatValue = Float.parseFloat(value);

                    shippingAmount = String.valueOf(shippingFloatValue);
                    if (!objFragmentHelper.getConvertedPrice(shippingAmount).equals("")) {

                        tvShippingValue.setText(activeCurrency.getCurrencySymbol() + " " + objFragmentHelper.getConvertedPrice(shippingAmount));
                    }
                    tvShippingKey.setText(shippingHandling.getshippingLabel());
                }
            } else {
                shippingAmount = "";
            }
        } catch (Exception je) {
            je.printStackTrace();
        }
    }

    /**
     * Show the dialog before reseting all the product details
     */
    private AlertDialog showDialogForReset() {
        // The dialog is only built, not shown, so the caller must call show(). Choosing "yes"
        // resets the whole page.
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                .setMessage(getActivity().getResources().getString(R.string.reset_products))
                .setPositiveButton(getActivity().getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        resetPage();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(getActivity().getResources().getString(R.string.dialog_cancel_text), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        return alertDialog;
    }

    /**
     * Get position for Tax
     *
     * @param taxValue
     */
    public int getPositionForTax(String taxValue) {
        // Needs an exact tax name match and falls back to 0. A null taxValue throws.
        int selectedPosition = 0;
        int counter = 0;
        for (counter = 0; counter < taxList.size(); counter++) {
            if (taxValue.equals(taxList.get(counter).getTaxName())) {
                selectedPosition = counter;
                break;
            }
        }
        return selectedPosition;
    }

    /**
     * Set shipping value default
     */

    private void setShippingValueDefault() {
        //get default shipping value
        ArrayList<ShippingHandling> shippingArray = getShippingValues();
        if (shippingValue != null) {
            if (shippingValue.equals(getResources().getString(R.string.free_key)) || shippingValue.equals(getResources().getString(R.string.fixed_key)) || shippingValue.equals(getResources().getString(R.string.no_shipping))) {
                for (int i = 0; i < shippingArray.size(); i++) {
                    // Free, fixed and no-shipping are matched by case-insensitive substring on the
                    // translated code. There is no break, so the last matching entry wins.
                    if (shippingArray.get(i).getTranslatedCode().toLowerCase().contains(shippingValue.trim().toLowerCase())) {
                        spinnerShipping.setSelection(i);
                    }
                }
            } else if (shippingValue.equals(getResources().getString(R.string.hint_shipping_spinner))) {
                spinnerShipping.setSelection(0);
                shippingAmount = "";
                setShippinghPaymentDetails(View.GONE);
            } else {
                // The return value is discarded. The call only refreshes shippingList.
                getPositionForShipping(shippingValue);
                try {
                    if (objShoppingCart.getOrderDetails("order_shipping_name") != null && !objShoppingCart.getOrderDetails("order_shipping_name").equals("")) {
                        // The stored name is split on ":" and parts[1] is taken as the amount.
                        // Without a colon the index error is caught, and shippingAmountData keeps
                        // whatever it held before.
                        String[] parts = objShoppingCart.getOrderDetails("order_shipping_name").split(":");
                        shippingAmountData = parts[1];
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                shippingAmount = shippingAmountData;
                String amount;
                if (shippingAmountData != null && !shippingAmountData.equals("")) {
                    DecimalFormat format = new DecimalFormat();
                    format.setDecimalSeparatorAlwaysShown(false);
                    // The amount is formatted with the default locale's grouping. In a
                    // comma-grouping locale "1250.0" is shown as "1,250", and
                    // setShippingPaymentVisibility strips that comma again when it parses.
                    double val = Double.parseDouble(shippingAmountData);
                    amount = String.valueOf(format.format(val));
                    // All dots are removed after formatting, so "1250.0" becomes "12500". Only
                    // shippingAmountData changes, not shippingAmount.
                    shippingAmountData = shippingAmountData.replace(".", "");
                } else {
                    amount = shippingAmount;
                }
                // && binds tighter than ||, so this runs when a stored shipping name exists or
                // when isUpdate is "update".
                if (objShoppingCart.getOrderDetails("order_shipping_name") != null && !objShoppingCart.getOrderDetails("order_shipping_name").equals("") || isUpdate.equals("update")) {
                    ShippingHandling shippingHandling = (ShippingHandling) spinnerShipping.getItemAtPosition(spinnerShipping.getSelectedItemPosition());
                    // This overwrites the value on the selected spinner item itself. That item is
                    // what later visibility updates parse.
                    shippingHandling.setShippingValue(amount);
                    tvShippingKey.setText(shippingHandling.getshippingLabel());

                }

                setShippinghPaymentDetails(View.VISIBLE);
            }
        }
    }

    /**
     * Set discount value default
     */

    private void setDiscountValueDefault() {
        if (discountValue != null && !discountValue.trim().equals("")) {
            if (!etDiscount.getText().equals(getActivity().getResources().getString(R.string.hint_discount))) {
                if (discountValue != null && !discountValue.trim().equals("")) {
                    String discountValueData = "";
                    if (discountValue != null) {
                        // The discount key, "%" and parentheses are stripped down to a bare
                        // number, so "(10%)" fills the field with "10".
                        if (discountValue.trim().contains(getResources().getString(R.string.discount_key)) || discountValue.trim().contains("%")) {
                            String discountkey = getResources().getString(R.string.discount_key);
                            discountValueData = discountValue.replace(discountkey, "");
                            discountValueData = discountValueData.replace("%", "");
                            if (discountValueData.contains(")")) {
                                discountValueData = discountValueData.replace(")", "");
                            }
                            if (discountValueData.contains("(")) {
                                discountValueData = discountValueData.replace("(", "");
                            }
                        } else {
                            discountValueData = discountValue;
                            if (discountValueData.contains(")")) {
                                discountValueData = discountValueData.replace(")", "");
                            }
                            if (discountValueData.contains("(")) {
                                discountValueData = discountValueData.replace("(", "");
                            }
                        }
                        etDiscount.setText(discountValueData.trim());
                        discount = etDiscount.getText().toString();
                        // The text listener is attached only after the field has been filled from
                        // the stored value.
                        setDiscountTextListener();
                        setPaymentDetailsVisibility(View.VISIBLE);
                    }
                } else {
                    Log.d("notvisible", "5");
                    setPaymentDetailsVisibility(View.GONE);
                }
            } else {
                Log.d("notvisible", "5");
                setPaymentDetailsVisibility(View.GONE);
            }

        }
    }

    /**
     * Load tax for the selected spinner item
     */
    public void loadTax() {

        // Any exception here, including a missing selection, is only logged. In that case the
        // details are left as they were.
        TaxClassRate selectedTax = (TaxClassRate) spinnerTax.getItemAtPosition(spinnerTax.getSelectedItemPosition());
        try {
            if (!selectedTax.getTaxName().equals(getActivity().getString(R.string.not_tax_head)) && !selectedTax.getTaxName().equals(getActivity().getString(R.string.select_tax_head))) {
                // For the "enter tax" entry the manual tax dialog opens and the details are shown
                // without waiting for its result.
                if (selectedTax.getTaxName().equals(getActivity().getString(R.string.enter_tax))) {
                    showOrderTaxDialog();
                    setPaymentDetails(View.VISIBLE);
                } else {
                    setPaymentDetails(View.VISIBLE);
                }
            } else {
                if (selectedTax.getTaxName().equals(getActivity().getString(R.string.select_tax_head))) {
                    taxValue = "";
                    setPaymentDetails(View.GONE);
                } else {
                    taxValue = "";
                    setPaymentDetails(View.GONE);
                }
            }
        } catch (Exception je) {
            je.printStackTrace();
        }
    }

    /**
     * show tax note dialog
     */
    private void ShowTaxNoteDialog(String key) {
        final Dialog dialog = new Dialog(MainActivity.instance);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_tax_note);
        dialog.getWindow().setLayout(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        ImageView btnCloseTax = (ImageView) dialog.findViewById(R.id.btnClose_tax);
        final TextView tvTaxNote = (TextView) dialog.findViewById(R.id.tv_tax_note);
        Button btnOk = (Button) dialog.findViewById(R.id.btn_ok);
        // For order-based tax the stored tax name and amount are removed as soon as the note is
        // shown, not when it is confirmed.
        if (key.equals("orderBasedTax")) {
            tvTaxNote.setText(getActivity().getString(R.string.order_tax_note));
            objShoppingCart.removeOrderDetails("order_tax_name");
            objShoppingCart.removeOrderDetails("order_tax");
        } else {
            tvTaxNote.setText(getActivity().getString(R.string.product_tax_note));
        }

        btnCloseTax.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * set visibility of tax and payment details
     */
    private void setPaymentDetails(int taxVisbility) {
        // An empty cart hides both the tax and the payment details whatever visibility was
        // requested.
        if (objShoppingCart.getSalesCartItem().length() > 0) {
            setTaxPaymentDetailsVisibility(taxVisbility);
            setPaymentDetailsVisibility(View.VISIBLE);

        } else {
            setTaxPaymentDetailsVisibility(View.GONE);
            setPaymentDetailsVisibility(View.GONE);
        }
    }

    /**
     * set the visibility of tax details
     */
    private void setTaxPaymentDetailsVisibility(int visibility) {
        try {
            TaxClassRate selectedTax = (TaxClassRate) spinnerTax.getItemAtPosition(spinnerTax.getSelectedItemPosition());
            if (visibility == View.VISIBLE) {
                setTaxVisible(selectedTax);
            } else if (selectedTax.getTaxName().equals(getActivity().getString(R.string.select_tax_head)) || selectedTax.getTaxName().equals(getActivity().getString(R.string.not_tax_head))) {
                taxValue = "";
                orderBasedTaxList.clear();
                setTaxOrderTotal();

            }
        } catch (Exception je) {
            je.printStackTrace();
        }
    }

    private void setTaxVisible(TaxClassRate selectedTax) {
        // Only a real rate entry computes a tax. The three placeholder entries never reach
        // setTaxData.
        if (!selectedTax.getTaxName().equals(getActivity().getString(R.string.not_tax_head)) && !selectedTax.getTaxName().equals(getActivity().getString(R.string.enter_tax)) && !selectedTax.getTaxName().equals(getActivity().getString(R.string.select_tax_head))) {
            setTaxData(selectedTax);
        } else {
            if (selectedTax.getTaxName().equals(getActivity().getString(R.string.enter_tax))) {
                //get subtotal of the sale cart items
                objShoppingCart.getSalesTotalAmount();

                if (objShoppingCart.getSalesTotalAmount().contains(",")) {
                    objShoppingCart.getSalesTotalAmount().replace(",", "");
                }
            } else if (selectedTax.getTaxName().equals(getActivity().getString(R.string.not_tax_head))) {
                taxValue = "";
            }
        }
    }

    /**
     * Tax is the subtotal times the rate divided by 100, in float. For example, a subtotal of
     * "1,200.00" at "5%" gives 1200 × 0.05 = "60.0". A rate that is not a number after the percent
     * sign is removed will throw.
     */
    private void setTaxData(TaxClassRate selectedTax) {
        //convert tax percentage value to float
        String percentValue = selectedTax.getTaxRate();
        if (percentValue.contains(getActivity().getString(R.string.percent))) {
            percentValue = percentValue.replace(getActivity().getString(R.string.percent), "");
        }
        Float taxPercentage = Float.parseFloat(percentValue);
        String subTotal = objShoppingCart.getSalesTotalAmount();

        if (objShoppingCart.getSalesTotalAmount().contains(",")) {
            subTotal = objShoppingCart.getSalesTotalAmount().replace(",", "");
        }
        taxAmount = String.valueOf(Float.parseFloat(String.valueOf(subTotal)) * (taxPercentage / 100));
        // A new list replaces the previous one each time, so only the current selection's tax is
        // bound before the total is recomputed.
        orderBasedTaxList = new ArrayList<TaxClassRate>();
        bindDataInOrderBasedTaxList(selectedTax, taxAmount);
        setTaxOrderTotal();
    }

    /**
     * Builds an order-based copy of a rate and appends it to orderBasedTaxList. Total and per-item
     * price both hold taxAmount. Either placeholder class name is stored as an empty class name
     * and id, so no class is linked.
     */
    private void bindDataInOrderBasedTaxList(TaxClassRate s, String taxAmount) {
        TaxClassRate objTaxClassRate = new TaxClassRate();
        objTaxClassRate.setTaxName(s.getTaxName());
        objTaxClassRate.setTaxRate(s.getTaxRate());
        objTaxClassRate.setTotalTaxPrice(taxAmount);
        objTaxClassRate.setTaxPrice(taxAmount);
        if (s.getTaxClassName().equals(getActivity().getString(R.string.class_spinner_item1)) ||
                s.getTaxClassName().equals(getActivity().getString(R.string.class_spinner_item2))) {
            objTaxClassRate.setTaxClassName("");
            objTaxClassRate.setTaxClassId("");
        } else {
            objTaxClassRate.setTaxClassName(s.getTaxClassName());
            objTaxClassRate.setTaxClassId(String.valueOf(s.getTaxClassId()));
        }
        objTaxClassRate.setCountryCode("");
        objTaxClassRate.setRegionCode("");
        objTaxClassRate.setPostCode("");
        objTaxClassRate.setPriority("");
        objTaxClassRate.setCity("");
        objTaxClassRate.setProductCode("");
        objTaxClassRate.setFlag("total_tax_price");
        orderBasedTaxList.add(objTaxClassRate);
    }

    /**
     * Dialog for entering a new tax rate. It cannot be cancelled by back or an outside touch, so
     * only the cancel, close and submit handlers dismiss it.
     */
    private void showOrderTaxDialog() {
        final Dialog dialog = new Dialog(MainActivity.instance);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.add_new_tax);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        initTaxVariables(dialog);
        bindTaxClassSpinner(taxClassSpinner);
        btnTaxCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager) MainActivity.instance.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                // Puts the tax spinner back on its hint row so the row that opened this dialog is
                // not left selected.
                spinnerTax.setSelection(0);
                dialog.dismiss();
            }
        });

        tvTaxClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager) MainActivity.instance.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                spinnerTax.setSelection(0);
                dialog.dismiss();
            }
        });

        tvTaxSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Validator validator = new Validator(getActivity());
                if (validator.checkIsEmpty(etTaxDescription.getText().toString().trim(), R.string.please_enter_new_tax, txtTaxDescription)) {
                    requestFocus(etTaxDescription);
                } else if (validator.checkIsEmpty(etTaxPercentValue.getText().toString().trim(), R.string.please_enter_new_percent, txtTaxPercentage)) {
                    requestFocus(etTaxPercentValue);
                } else {
                    ArrayList<TaxClassRate> taxclassRateList = new ArrayList<>();
                    TaxClassRate objTaxClassRate = new TaxClassRate();
                    objTaxClassRate.setTaxName(etTaxDescription.getText().toString().trim());
                    String taxValue = etTaxPercentValue.getText().toString().trim();
                    // Only values with a dot are reformatted, using the default locale's pattern
                    // with at most three fraction digits. For example, "12.50" becomes "12.5",
                    // "5.0" becomes "5" and "7.12345" becomes "7.123". Values without a dot, such
                    // as "12", are kept as typed.
                    if (!taxValue.equals("") && taxValue.contains(".")) {
                        DecimalFormat decimalFormat = new DecimalFormat();
                        decimalFormat.setDecimalSeparatorAlwaysShown(false);
                        try {
                            taxValue = decimalFormat.format(Double.parseDouble(taxValue));
                        } catch (NumberFormatException e) {
                            txtTaxPercentage.setError(getString(R.string.please_enter_new_percent));
                            requestFocus(etTaxPercentValue);
                            return;
                        }
                        Log.d("taxValue", "" + taxValue);
                    }
                    objTaxClassRate.setTaxRate(taxValue);
                    if (taxClassName.equals(getActivity().getString(R.string.class_spinner_item1)) ||
                            taxClassName.equals(getActivity().getString(R.string.class_spinner_item2))) {
                        objTaxClassRate.setTaxClassName("");
                        objTaxClassRate.setTaxClassId("");
                    } else {
                        objTaxClassRate.setTaxClassName(taxClassName);
                        objTaxClassRate.setTaxClassId(String.valueOf(taxClassId));
                    }
                    objTaxClassRate.setCountryCode("");
                    objTaxClassRate.setRegionCode("");
                    objTaxClassRate.setPostCode("");
                    objTaxClassRate.setPriority("");
                    objTaxClassRate.setCity("");
                    objTaxClassRate.setProductCode("");
                    taxclassRateList.add(objTaxClassRate);
                    // A rate counts as a duplicate only if both its name and its rate match a
                    // stored one.
                    Boolean taxName = objOrderViewModel.isTaxRateNameExist(taxclassRateList.get(0).getTaxName(), taxclassRateList.get(0).getTaxRate());
                    if (!taxName) {
                        long rowId = objOrderViewModel.addTaxRate(taxclassRateList);
                        Log.d("rowId", "addTaxRate" + rowId);
                        // A row id of -1 means the rate was not stored. In that case the dialog
                        // stays open and the spinner is left unchanged.
                        if (rowId != -1) {
                            Toast.makeText(getActivity(), getActivity().getString(R.string.tax_added_code), Toast.LENGTH_LONG).show();
                            // The adapter must be rebuilt before the lookup below, or the new rate
                            // would not be in taxList.
                            setspinnerTaxAdapter();
                            spinnerTax.setSelection(getTaxRateNameIndex(etTaxDescription.getText().toString().trim()));
                            dialog.dismiss();
                        }
                    } else {
                        Toast.makeText(getActivity(), getActivity().getString(R.string.tax_code_exist), Toast.LENGTH_LONG).show();
                    }

                    // This runs after the duplicate check whatever its result. It writes a
                    // one-element array [{"tax_name", "tax_value", "tax_class"}] under
                    // "order_tax", using the reformatted tax value and the raw class name.
                    JSONArray cart_item = new JSONArray();
                    JSONObject cart = new JSONObject();
                    try {
                        cart.put("tax_name", etTaxDescription.getText().toString().trim());
                        cart.put("tax_value", taxValue);
                        cart.put("tax_class", taxClassName);

                        cart_item.put(cart);
                        String cart_ = cart_item.toString();
                        objShoppingCart.addTaxOrder(cart_, "order_tax");


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // This overrides any selection restored in bindTaxClassSpinner, so the dialog always opens
        // on the first placeholder class.
        taxClassSpinner.setSelection(0);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    private void initTaxVariables(Dialog dialog) {

        tvTaxSubmit = dialog.findViewById(R.id.submit_tax);
        tvTaxClose = dialog.findViewById(R.id.close_tax);
        btnTaxCancel = dialog.findViewById(R.id.btnClose_tax);
        taxClassSpinner = dialog.findViewById(R.id.tax_class_spinner);
        etTaxDescription = dialog.findViewById(R.id.et_unit_desc);
        etTaxPercentValue = dialog.findViewById(R.id.et_percentage_value);
        txtTaxDescription = dialog.findViewById(R.id.input_tax_desc);
        txtTaxPercentage = dialog.findViewById(R.id.input_percentage);
    }

    /**
     * Every row is checked and the last match wins. The hint and no-tax rows always match, so a
     * name that is not found returns 1, the no-tax row. The name match ignores case.
     */
    public int getTaxRateNameIndex(String name) {
        int pos = 0;

        for (int i = 0; i < taxList.size(); i++) {
            if (taxList.get(i).getTaxName().equals(getActivity().getString(R.string.hint_tax_spinner))) {
                pos = i;
            } else if (taxList.get(i).getTaxName().equals(getActivity().getString(R.string.not_tax_head))) {
                pos = i;
            } else if (taxList.get(i).getTaxName().equalsIgnoreCase(name)) {
                pos = i;
            }
        }
        return pos;
    }

    /**
     * The list returned by getAllTaxClass is changed in place: two placeholders are inserted at 0
     * and 1 before it is handed to the adapter.
     */
    private void bindTaxClassSpinner(final Spinner taxClassSpinner) {
        taxClassList = new ArrayList<>();
        taxClassList = objProductViewModel.getAllTaxClass();
        TaxClass objTaxClass = new TaxClass();
        objTaxClass.setName(getActivity().getString(R.string.class_spinner_item1));
        taxClassList.add(0, objTaxClass);
        TaxClass objTaxClass1 = new TaxClass();
        objTaxClass1.setName(getActivity().getString(R.string.class_spinner_item2));
        taxClassList.add(1, objTaxClass1);
        taxClassAdapter = new TaxClassSpinnerAdapter(MainActivity.instance, R.layout.shipping_list, taxClassList);
        taxClassSpinner.setAdapter(taxClassAdapter);
        taxClassSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                TaxClass selectedValue = (TaxClass) taxClassSpinner.getItemAtPosition(taxClassSpinner.getSelectedItemPosition());
                taxClassName = selectedValue.getName();
                taxClassId = selectedValue.getId();
                Log.d("taxClassName", ":" + taxClassName);
                Log.d("taxClassId", ":" + String.valueOf(taxClassId));
                // Picking the second placeholder opens the add-class dialog instead of choosing a
                // class.
                if (taxClassName.equals(getActivity().getString(R.string.class_spinner_item2))) {
                    showTaxClassDialog(taxClassSpinner);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // When the spinner is rebuilt, the class picked earlier is selected again if there was
        // one.
        if (!(taxClassName == null || taxClassName.equals(""))) {
            taxClassSpinner.setSelection(getIndex(taxClassName));
        }
    }

    /**
     * Dialog for adding a tax class. It cannot be cancelled by back or an outside touch.
     */
    private void showTaxClassDialog(final Spinner taxClassSpinner) {
        final Dialog dialog = new Dialog(MainActivity.instance);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.add_new_tax_class);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView tvSubmit = dialog.findViewById(R.id.submit_tax_class);
        TextView tvClose = dialog.findViewById(R.id.close_customer_grp);
        ImageView imgClose = dialog.findViewById(R.id.btnClose_tax);
        EditText etTaxClass = dialog.findViewById(R.id.et_tax_class);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Moving off the add-class row matters because a spinner does not report a
                // reselection of its current row. If it stayed there, that row could not open the
                // dialog again.
                taxClassSpinner.setSelection(0);
                dialog.dismiss();
            }
        });
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                taxClassSpinner.setSelection(0);
                dialog.dismiss();
            }
        });
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String taxClass_name = etTaxClass.getText().toString().trim();
                addTaxClass(taxClass_name, taxClassSpinner);
                // The dialog closes even when the name is empty or already exists. In those cases
                // the spinner is not rebound.
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * An empty name does nothing. rowID stays 0 when the class already exists, so only a newly
     * stored class triggers the rebind and selection.
     */
    private void addTaxClass(String taxName, Spinner taxClassSpinner) {
        if (!taxName.equals("")) {
            long rowID = 0;
            Boolean taxClassExists = objProductViewModel.checkIfExistInTaxClassTable(taxName);

            if (!taxClassExists) {
                rowID = objProductViewModel.addTaxClassData(taxName);
            } else {
                Toast.makeText(getActivity(), getActivity().getString(R.string.tax_class_exists), Toast.LENGTH_LONG).show();
            }
            if (rowID > 0) {
                bindTaxClassSpinner(taxClassSpinner);
                taxClassSpinner.setSelection(getIndex(taxName));
            }
        }
    }

    /**
     * Every row is checked and the last match wins, ignoring case. The first placeholder always
     * matches, so an unknown name returns 0.
     */
    public int getIndex(String name) {
        int pos = 0;

        for (int i = 0; i < taxClassList.size(); i++) {
            if (taxClassList.get(i).getName().equals(getActivity().getString(R.string.class_spinner_item1))) {
                pos = i;
            } else if (taxClassList.get(i).getName().equalsIgnoreCase(name)) {
                pos = i;
            }
        }
        return pos;
    }

    /**
     * Reloads the stored rates and puts the three fixed rows at 0, 1 and 2, so stored rates start
     * at index 3. The fixed rows have an empty rate.
     */
    private void setspinnerTaxAdapter() {
        taxList = objOrderViewModel.getTaxCollection("");
        TaxClassRate objTaxClassRate = new TaxClassRate();
        objTaxClassRate.setTaxName(getActivity().getString(R.string.hint_tax_spinner));
        objTaxClassRate.setTaxRate("");
        taxList.add(0, objTaxClassRate);
        TaxClassRate objTaxClassRate1 = new TaxClassRate();
        objTaxClassRate1.setTaxName(getActivity().getString(R.string.not_tax_head));
        objTaxClassRate1.setTaxRate("");
        taxList.add(1, objTaxClassRate1);
        TaxClassRate objTaxClassRate2 = new TaxClassRate();
        objTaxClassRate2.setTaxName(getActivity().getString(R.string.enter_tax));
        objTaxClassRate2.setTaxRate("");
        taxList.add(2, objTaxClassRate2);
        taxAdapter = new TaxAdapter(MainActivity.instance, R.layout.shipping_list, taxList, activeCurrency.getCurrencySymbol());
        spinnerTax.setAdapter(taxAdapter);
    }

    /**
     * The soft keyboard is set to hidden only when the field actually takes focus.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
    }

    private void setTaxOrderTotal() {
        if (appliedTaxList.size() > 0) {

            // Sorting reorders the shared static list in place, so every later reader sees entries
            // in ascending rate order. Rates are parsed as doubles, so a non-numeric rate throws
            // NumberFormatException here.
            Collections.sort(appliedTaxList, new Comparator<TaxClassRate>() {
                @Override
                public int compare(TaxClassRate obj1, TaxClassRate obj2) {
                    return Double.compare(Double.parseDouble(obj1.getTaxRate()), Double.parseDouble(obj2.getTaxRate()));
                }
            });

            Double totalTaxPrice = 0.0, totalTaxAmount = 0.0;
            // Entries with the same tax name are merged only when they sit next to each other
            // after the rate sort. A run of equal names is summed into the last entry of the run,
            // which gets flag "total_tax_price"; earlier entries in the run get "tax_price". For
            // example, A 10 and A 4 at one rate, then B 6 at a higher rate, give A "tax_price", A
            // "total_tax_price" 14.0, B "total_tax_price" 6.0, and a tax amount of "20.0".
            for (int count = 0; count < appliedTaxList.size(); count++) {
                Boolean isExist = false;
                if (count < (appliedTaxList.size() - 1)) {
                    if (appliedTaxList.get(count).getTaxName().equals(appliedTaxList.get(count + 1).getTaxName())) {
                        isExist = true;
                    } else {
                        isExist = false;
                    }
                }

                if (count < (appliedTaxList.size() - 1)) {
                    if (isExist) {
                        Boolean isExistOnce = checkIdExistOnce(appliedTaxList.get(count).getTaxName());
                        if (isExistOnce) {
                            appliedTaxList.get(count).setFlag("total_tax_price");
                            appliedTaxList.get(count).setTotalTaxPrice(appliedTaxList.get(count).getTaxPrice());
                            totalTaxAmount += Double.parseDouble(appliedTaxList.get(count).getTaxPrice());
                        } else {
                            totalTaxPrice = totalTaxPrice + Double.parseDouble(appliedTaxList.get(count).getTaxPrice());
                            Log.d("TotalTaxprice", "" + totalTaxPrice);
                            appliedTaxList.get(count).setFlag("tax_price");
                        }

                    } else {
                        totalTaxPrice = totalTaxPrice + Double.parseDouble(appliedTaxList.get(count).getTaxPrice());
                        // The running sum is added to the order total only once, at the end of a
                        // run, so values in a run are not counted twice.
                        totalTaxAmount += totalTaxPrice;
                        appliedTaxList.get(count).setFlag("total_tax_price");
                        appliedTaxList.get(count).setTotalTaxPrice(String.valueOf(totalTaxPrice));
                        // Resetting here keeps one run's sum from carrying into the next tax name.
                        totalTaxPrice = 0.0;
                    }
                } else if (count == (appliedTaxList.size() - 1)) {
                    Boolean isExistOnce = checkIdExistOnce(appliedTaxList.get(count).getTaxName());
                    if (isExistOnce) {
                        appliedTaxList.get(count).setFlag("total_tax_price");
                        appliedTaxList.get(count).setTotalTaxPrice(appliedTaxList.get(count).getTaxPrice());
                        totalTaxAmount += Double.parseDouble(appliedTaxList.get(count).getTaxPrice());
                    } else {
                        totalTaxPrice = totalTaxPrice + Double.parseDouble(appliedTaxList.get(count).getTaxPrice());
                        Log.d("TotalTaxprice", "" + totalTaxPrice);
                        TaxClassRate taxClassRate = appliedTaxList.get(count);
                        taxClassRate.setTotalTaxPrice(String.valueOf(totalTaxPrice));
                        taxClassRate.setFlag("total_tax_price");
                        appliedTaxList.set(count, taxClassRate);
                        totalTaxAmount += totalTaxPrice;
                        totalTaxPrice = 0.0;
                    }
                }
            }

            // taxAmount holds the summed total as text, for example "20.0", and is formatted by
            // getConvertedPrice for display.
            taxAmount = String.valueOf(totalTaxAmount);
            if (!String.valueOf(taxAmount).equals("")) {
                llTotalTax.setVisibility(View.VISIBLE);
                tvTotalTaxValue.setText(getActivity().getString(R.string.tax_total) + "(" + currencySymbol + objFragmentHelper.getConvertedPrice(taxAmount) + ")");
            } else {
                llTotalTax.setVisibility(View.GONE);
            }
            Log.d("Tax_Amount", "" + taxAmount);
            LinearLayoutManager linearLayout = new LinearLayoutManager(getActivity());
            rvTaxOrderTotal.setVisibility(View.VISIBLE);
            rvTaxOrderTotal.setLayoutManager(linearLayout);
            rvTaxOrderTotal.setHasFixedSize(true);
            rvTaxOrderTotal.setVisibility(View.VISIBLE);
            TaxOrderDetailAdapter taxOrderDetailAdapter = new TaxOrderDetailAdapter(getActivity(), appliedTaxList, recyclerViewClickListener);
            rvTaxOrderTotal.setAdapter(taxOrderDetailAdapter);
            setPaymentDetailsVisibility(View.VISIBLE);
        } else {
            // The total and item details are loaded for the current series and number, which must
            // be set before this point.
            TaxClassRate selectedItem = (TaxClassRate) spinnerTax.getItemAtPosition(spinnerTax.getSelectedItemPosition());
            ArrayList<OrderTotalDetail> totalDetailList = objOrderViewModel.getAllOrderTotalDetail(orderIdSeries, orderIdNo);
            ArrayList<OrderTotalItemDetail> totalDetailItemList = objOrderViewModel.getAllOrderTotalItemDetail(orderIdSeries, orderIdNo);
            Double localTaxAmount = 0.0;
            // An order being updated that has saved total details but no per-item details shows
            // the order-level tax list instead of recomputing per-item tax.
            if (isUpdate.equals("update") && totalDetailList.size() > 0 && totalDetailItemList.size() == 0) {
                if (orderBasedTaxList.size() > 0) {
                    LinearLayoutManager linearLayout = new LinearLayoutManager(getActivity());
                    rvTaxOrderTotal.setVisibility(View.VISIBLE);
                    rvTaxOrderTotal.setLayoutManager(linearLayout);
                    rvTaxOrderTotal.setHasFixedSize(true);
                    rvTaxOrderTotal.setVisibility(View.VISIBLE);
                    // taxAmount is read, not recomputed, on this path, so it must already be
                    // non-null from an earlier step.
                    if (!taxAmount.equals("")) {
                        llTotalTax.setVisibility(View.VISIBLE);
                        tvTotalTaxValue.setText(getActivity().getString(R.string.tax_total) + "(" + currencySymbol + objFragmentHelper.getConvertedPrice(taxAmount) + ")");
                    } else {
                        llTotalTax.setVisibility(View.GONE);
                    }
                    TaxOrderDetailAdapter taxOrderDetailAdapter = new TaxOrderDetailAdapter(getActivity(), orderBasedTaxList, recyclerViewClickListener);
                    rvTaxOrderTotal.setAdapter(taxOrderDetailAdapter);
                    setPaymentDetailsVisibility(View.VISIBLE);
                } else {
                    taxAmount = "";
                    llTotalTax.setVisibility(View.VISIBLE);
                    rvTaxOrderTotal.setVisibility(View.GONE);
                    setPaymentDetailsVisibility(View.VISIBLE);
                }
            } else {
                if (orderBasedTaxList.size() > 0) {
                    LinearLayoutManager linearLayout = new LinearLayoutManager(getActivity());
                    rvTaxOrderTotal.setVisibility(View.VISIBLE);
                    rvTaxOrderTotal.setLayoutManager(linearLayout);
                    rvTaxOrderTotal.setHasFixedSize(true);
                    rvTaxOrderTotal.setVisibility(View.VISIBLE);
                    if (!taxAmount.equals("")) {
                        llTotalTax.setVisibility(View.VISIBLE);
                        tvTotalTaxValue.setText(getActivity().getString(R.string.tax_total) + "(" + currencySymbol + objFragmentHelper.getConvertedPrice(taxAmount) + ")");
                    } else {
                        llTotalTax.setVisibility(View.GONE);
                    }
                    TaxOrderDetailAdapter taxOrderDetailAdapter = new TaxOrderDetailAdapter(getActivity(), orderBasedTaxList, recyclerViewClickListener);
                    rvTaxOrderTotal.setAdapter(taxOrderDetailAdapter);
                    setPaymentDetailsVisibility(View.VISIBLE);
                } else {
                    // With items in the cart but no tax, the tax text is cleared and payment
                    // details stay visible. An empty cart hides payment details as well.
                    if (objShoppingCart.getSalesCartItem().length() > 0) {
                        taxAmount = "";
                        tvTotalTaxValue.setText("");
                        rvTaxOrderTotal.setVisibility(View.GONE);
                        Log.d("notvisible", "7");
                        setPaymentDetailsVisibility(View.VISIBLE);
                    } else {
                        rvTaxOrderTotal.setVisibility(View.GONE);
                        setPaymentDetailsVisibility(View.GONE);
                    }
                }
            }
        }

    }

    /**
     * Returns true only when exactly one applied tax has this name. Zero matches or duplicates
     * give false.
     */
    private Boolean checkIdExistOnce(String taxName) {
        int counter = 0;
        for (int count = 0; count < appliedTaxList.size(); count++) {
            if (appliedTaxList.get(count).getTaxName().equals(taxName)) {
                counter += 1;
            }
        }
        if (counter == 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Builds a single-entry list for the current order. Empty cart amounts become "0", and the
     * calculation type is always "Auto".
     */
    public ArrayList<SetGetCommission> getCommissionList(String orderIdSeries, Integer orderIdNo) {
        String totalCommAmount, amount;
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
        // Uses the text of the currently selected customer, so a customer must be selected before
        // this is called.
        setGetCommission.setCustomerName(nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition()).toString());
        setGetCommission.setCommOrderAmount(amount);
        setGetCommission.setCommCalType("Auto");
        setGetCommission.setCurrencySymbol(objExtraViewModel.getActiveCurrency().getCurrencySymbol());
        commissionArrayList.add(setGetCommission);
        return commissionArrayList;
    }

    /**
     * Counts every '.' in the text. For example, "1.2.3" gives 2 and "12" gives 0.
     */
    private int getDotCountInText(String amount) {
        int counter = 0;
        for (int i = 0; i < amount.length(); i++) {
            if (amount.charAt(i) == '.') {
                counter += 1;
            }
        }
        return counter;
    }

    /**
     * The view models and the cart must be created before the tax and shipping adapters are set
     * up, because those setup steps read from them.
     */
    private void initObjects() {
        objCommissionViewModel = new CommissionViewModel(getActivity());
        objCustomerViewModel = new CustomerViewModel(getActivity());
        objProductViewModel = new ProductViewModel(getActivity());
        objOrderViewModel = new OrderViewModel(getActivity());
        objDatabaseHandler = new DatabaseHandler(getActivity());
        objExtraViewModel = new ExtraViewModel(getActivity());
        objShoppingCart = new ShoppingCart(getActivity());
        objFragmentHelper = new FragmentHelper(getActivity());
        objConversionHelper = new ConversionHelper(getActivity());
        objFragmentHelper.replaceHamburgerIcon(getActivity());
        clearCart();
        configurationData = new SetGetConfig();
        SettingViewModel objSettingViewModel = new SettingViewModel(getActivity());
        configurationData = objSettingViewModel.get();
        // The shipping adapter reads activeCurrency and tempShippingList, so both must be set
        // before this call.
        setspinnerTaxAdapter();
        callShippingAdapter();
        updatedList = new ArrayList<>();
    }

    /**
     * Only reads the temporary cart's length. The cart contents are left as they are.
     */
    private void clearCart() {
        objShoppingCart.getTempCartItems().length();
    }

    private void callShippingAdapter() {
        // The adapter gets its context from MainActivity.instance rather than from this fragment,
        // and takes the active currency symbol from activeCurrency.
        shippingAdapter = new ShippingAdapter(MainActivity.instance, R.layout.shipping_list, getShippingValues(), activeCurrency.getCurrencySymbol());
        spinnerShipping.setAdapter(shippingAdapter);
    }

    private ArrayList<ShippingHandling> getShippingValues() {
        if (objShoppingCart.getTaxOrder("order_shipping") != null && !objShoppingCart.getTaxOrder("order_shipping").equals("")) {
            JSONArray shippingArray = objShoppingCart.getTaxOrder("order_shipping");
            if (shippingArray.length() > 0) {
                // Each pass replaces shippingValues, so only the last saved entry decides the
                // list. A JSON error for an entry is logged and that entry is skipped.
                for (int counter = 0; counter < shippingArray.length(); counter++) {
                    try {
                        JSONObject cartObj = shippingArray.getJSONObject(counter);
                        ShippingHandling shippingHandling = new ShippingHandling();
                        if (!cartObj.getString("shipping_lable").equals(getResources().getString(R.string.no_shipping))) {
                            shippingHandling.setshippingLabel(cartObj.getString("shipping_lable"));
                            shippingHandling.setShippingValue(cartObj.getString("shipping_value"));
                            shippingValues = new ArrayList<>();
                            shippingValues.add(shippingHandling);
                            // A saved paid option is followed by the first configured shipping
                            // amount. "Free Shipping" stands alone.
                            if (!cartObj.getString("shipping_lable").equals("Free Shipping")) {
                                shippingValues.add(objExtraViewModel.getShippingAmounts().get(0));
                            }
                        } else {
                            shippingValues = objExtraViewModel.getShippingAmounts();
                        }
                    } catch (Exception je) {
                        Log.d("JSONException", "" + je);
                    }
                }
            } else {
                shippingValues = objExtraViewModel.getShippingAmounts();
            }
        } else {
            shippingValues = objExtraViewModel.getShippingAmounts();
        }

        for (int count = 0; count < shippingValues.size(); count++) {
            ShippingHandling shippingHandling = shippingValues.get(count);

            // Only "Fixed" and "Free Shipping" get translated text. Any other label is shown
            // exactly as stored.
            if ("Fixed".equals(shippingHandling.getshippingLabel())) {
                shippingHandling.setTranslatedCode(String.valueOf(getResources().getString(R.string.fixed_key)));
            } else if ("Free Shipping".equals(shippingHandling.getshippingLabel())) {
                shippingHandling.setTranslatedCode(String.valueOf(getResources().getString(R.string.free_shipping)));
            } else {
                shippingHandling.setTranslatedCode(shippingHandling.getshippingLabel());
            }
            // A temporary value with the same label overrides the value shown. If several match,
            // the last match wins.
            if (tempShippingList.size() > 0) {
                for (int counter = 0; counter < tempShippingList.size(); counter++) {
                    if (tempShippingList.get(counter).getshippingLabel().equals(shippingHandling.getshippingLabel())) {
                        shippingHandling.setShippingValue(tempShippingList.get(counter).getShippingValue());
                    }
                }
            }

        }

        // Positions 0 to 2 are always the hint, add-new and no-shipping rows, so real options
        // start at position 3. For example, configured [Fixed, Free Shipping] becomes [hint, add
        // new, no shipping, Fixed, Free Shipping].
        ShippingHandling shippingHandlingForDefault = new ShippingHandling();
        shippingHandlingForDefault.setshippingLabel(getResources().getString(R.string.hint_shipping_spinner));
        shippingHandlingForDefault.setShippingValue("");
        shippingHandlingForDefault.setTranslatedCode(String.valueOf(getResources().getString(R.string.hint_shipping_spinner)));
        shippingValues.add(0, shippingHandlingForDefault);

        ShippingHandling shippingHandlingForCustom = new ShippingHandling();
        shippingHandlingForCustom.setshippingLabel(String.valueOf(getResources().getString(R.string.add_new_shipping)));
        shippingHandlingForCustom.setShippingValue("");
        shippingHandlingForCustom.setTranslatedCode(getResources().getString(R.string.add_new_shipping));
        shippingValues.add(1, shippingHandlingForCustom);

        ShippingHandling shippingHandlingForNoShipping = new ShippingHandling();
        shippingHandlingForNoShipping.setshippingLabel(String.valueOf(getResources().getString(R.string.no_shipping)));
        shippingHandlingForNoShipping.setShippingValue("");
        shippingHandlingForNoShipping.setTranslatedCode(getResources().getString(R.string.no_shipping));
        shippingValues.add(2, shippingHandlingForNoShipping);

        return shippingValues;
    }

    /**
     * Caches every view of the form. rootView must already be inflated, since every lookup
     * dereferences it. Run this before setListener, which uses these fields.
     */
    private void initVariables() {
        llDeliveryDate = rootView.findViewById(R.id.ll_delivery_date_view);
        rlAddProductName = rootView.findViewById(R.id.rl_add_product_name_layout);
        stockList = new ArrayList<>();

        // getActivity() returns null once the fragment is detached, so call this only while the
        // fragment is attached.
        objExtraViewModel = new ExtraViewModel(getActivity());
        // Read once per initVariables call. A currency changed later is not seen by this fragment
        // until this method runs again.
        activeCurrency = objExtraViewModel.getActiveCurrency();
        recyclerView = rootView.findViewById(R.id.order_products);
        imgAddProduct = rootView.findViewById(R.id.plus_image);
        nameSpinner = rootView.findViewById(R.id.customer_name_spinner);
        tvOrderNo = rootView.findViewById(R.id.order_no);
        tvSubTotalKey = rootView.findViewById(R.id.sub_total_key);
        tvSubTotalValue = rootView.findViewById(R.id.sub_total_value);
        tvGrandTotalValue = rootView.findViewById(R.id.grand_total_value);
        tvGrandTotalKey = rootView.findViewById(R.id.grand_total_key);
        objNestedScrollView = rootView.findViewById(R.id.scrollView_home_tax);
        etOrderComment = rootView.findViewById(R.id.comment_tax);
        // The watcher is attached to the view, not the field. Looking up the same id again further
        // down returns the same view and keeps this watcher.
        etOrderComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            // Runs on every change, so the cart always holds the full current comment text under
            // "std_order_comment". Clearing the field stores an empty string rather than removing
            // the entry.
            @Override
            public void afterTextChanged(Editable editable) {
                objShoppingCart.addOrderDetails(editable.toString(), "std_order_comment");

            }
        });
        llImportNote = rootView.findViewById(R.id.import_note_layout_tax);
        tvNoteLable = rootView.findViewById(R.id.import_note_tax);
        tvNoteValue = rootView.findViewById(R.id.note_text_tax);
        tvFabSaveOnly = rootView.findViewById(R.id.tv_fab_save_only);
        tvShippingKey = rootView.findViewById(R.id.shipping_key);
        tvShippingValue = rootView.findViewById(R.id.shipping_value);
        spinnerShipping = rootView.findViewById(R.id.spinner_shipping);
        tilDiscount = rootView.findViewById(R.id.input_discount);
        etDiscount = rootView.findViewById(R.id.edit_discount);
        tvDiscountKey = rootView.findViewById(R.id.discount_key);
        tvDiscountValue = rootView.findViewById(R.id.discount_value);
        tvDD = rootView.findViewById(R.id.tv_dd);
        tvOD = rootView.findViewById(R.id.tv_od);
        ibCalender = rootView.findViewById(R.id.ib_calender);
        llTaxDate = rootView.findViewById(R.id.date_layout);
        rvTaxOrderTotal = rootView.findViewById(R.id.rv_tax_detail_order_Form);
        llOrderTotalDetail = rootView.findViewById(R.id.ll_order_total_detail);
        rvOrderTotalDetail = rootView.findViewById(R.id.rv_order_total);
        llAttributeDetail = rootView.findViewById(R.id.ll_attribute_detail);
        rvAttributeDetail = rootView.findViewById(R.id.rv_order_attribute);
        llOrderImage = rootView.findViewById(R.id.ll_order_image);
        llCustIdName = rootView.findViewById(R.id.ll_cust_id_name);
        rvOrderImage = rootView.findViewById(R.id.rv_order_image);
        llFabDiscount = rootView.findViewById(R.id.ll_fab_discount);
        llFabOrderTotal = rootView.findViewById(R.id.ll_fab_order_total);
        llFabOrderAttribute = rootView.findViewById(R.id.ll_fab_order_attribute);
        llFabOrderImage = rootView.findViewById(R.id.ll_fab_order_image);
        llFabComment = rootView.findViewById(R.id.ll_fab_comment);
        llFabSave = rootView.findViewById(R.id.ll_fab_save);
        llFabSaveOnly = rootView.findViewById(R.id.ll_fab_save_only);
        llFabPrintSave = rootView.findViewById(R.id.ll_fab_print_save);
        llFabPreview = rootView.findViewById(R.id.ll_fab_preview);
        llFabReset = rootView.findViewById(R.id.ll_fab_reset);
        llOrderChargesDetails = rootView.findViewById(R.id.ll_order_charges_details);
        clTaxMainView = rootView.findViewById(R.id.col_tax_main_view);
        rlMainNestedView = rootView.findViewById(R.id.rl_main_layout);
        llTouchNested = rootView.findViewById(R.id.ll_touch_layout);
        fabDiscount = rootView.findViewById(R.id.fab_discount);
        fabOrderTotal = rootView.findViewById(R.id.fab_order_total);
        fabOrderAttribute = rootView.findViewById(R.id.fab_order_attribute);
        fabOrderImage = rootView.findViewById(R.id.btnBrowse);
        fabComment = rootView.findViewById(R.id.fab_comment);
        fabSave = rootView.findViewById(R.id.tax_order_submit);
        fabSaveOnly = rootView.findViewById(R.id.std_taxorder_submit_only);
        fabPrintSave = rootView.findViewById(R.id.fab_print_save);
        fabPreview = rootView.findViewById(R.id.tax_order_preview);
        fabReset = rootView.findViewById(R.id.tax_order_reset);
        fab1 = rootView.findViewById(R.id.fab_1);
        fab2 = rootView.findViewById(R.id.fab_2);
        llFabAll1 = rootView.findViewById(R.id.ll_fab_all_1);
        llFabAll2 = rootView.findViewById(R.id.ll_fab_all_2);
        shadowView = rootView.findViewById(R.id.shadowView);

        // These ids match the ones looked up above, so each field is given the same view again.
        recyclerView = rootView.findViewById(R.id.order_products);
        imgAddProduct = rootView.findViewById(R.id.plus_image);
        nameSpinner = rootView.findViewById(R.id.customer_name_spinner);
        tvOrderNo = rootView.findViewById(R.id.order_no);
        tvSubTotalKey = rootView.findViewById(R.id.sub_total_key);
        tvSubTotalValue = rootView.findViewById(R.id.sub_total_value);
        tvGrandTotalValue = rootView.findViewById(R.id.grand_total_value);
        tvGrandTotalKey = rootView.findViewById(R.id.grand_total_key);
        objNestedScrollView = rootView.findViewById(R.id.scrollView_home_tax);
        etOrderComment = rootView.findViewById(R.id.comment_tax);
        llImportNote = rootView.findViewById(R.id.import_note_layout_tax);
        tvNoteLable = rootView.findViewById(R.id.import_note_tax);
        tvNoteValue = rootView.findViewById(R.id.note_text_tax);
        tvFabSaveOnly = rootView.findViewById(R.id.tv_fab_save_only);
        tvShippingKey = rootView.findViewById(R.id.shipping_key);
        tvShippingValue = rootView.findViewById(R.id.shipping_value);
        spinnerShipping = rootView.findViewById(R.id.spinner_shipping);
        tilDiscount = rootView.findViewById(R.id.input_discount);
        etDiscount = rootView.findViewById(R.id.edit_discount);
        tvDiscountKey = rootView.findViewById(R.id.discount_key);
        tvDiscountValue = rootView.findViewById(R.id.discount_value);
        tvDD = rootView.findViewById(R.id.tv_dd);
        tvOD = rootView.findViewById(R.id.tv_od);
        ibCalender = rootView.findViewById(R.id.ib_calender);
        llTaxDate = rootView.findViewById(R.id.date_layout);
        rvTaxOrderTotal = rootView.findViewById(R.id.rv_tax_detail_order_Form);
        llOrderTotalDetail = rootView.findViewById(R.id.ll_order_total_detail);
        rvOrderTotalDetail = rootView.findViewById(R.id.rv_order_total);
        llAttributeDetail = rootView.findViewById(R.id.ll_attribute_detail);
        rvAttributeDetail = rootView.findViewById(R.id.rv_order_attribute);
        llOrderImage = rootView.findViewById(R.id.ll_order_image);
        llCustIdName = rootView.findViewById(R.id.ll_cust_id_name);
        rvOrderImage = rootView.findViewById(R.id.rv_order_image);
        llFabDiscount = rootView.findViewById(R.id.ll_fab_discount);
        llFabOrderTotal = rootView.findViewById(R.id.ll_fab_order_total);
        llFabOrderAttribute = rootView.findViewById(R.id.ll_fab_order_attribute);
        llFabOrderImage = rootView.findViewById(R.id.ll_fab_order_image);
        llFabComment = rootView.findViewById(R.id.ll_fab_comment);
        llFabSave = rootView.findViewById(R.id.ll_fab_save);
        llFabSaveOnly = rootView.findViewById(R.id.ll_fab_save_only);
        llFabPrintSave = rootView.findViewById(R.id.ll_fab_print_save);
        llFabPreview = rootView.findViewById(R.id.ll_fab_preview);
        llFabReset = rootView.findViewById(R.id.ll_fab_reset);
        llOrderChargesDetails = rootView.findViewById(R.id.ll_order_charges_details);
        clTaxMainView = rootView.findViewById(R.id.col_tax_main_view);
        rlMainNestedView = rootView.findViewById(R.id.rl_main_layout);
        llTouchNested = rootView.findViewById(R.id.ll_touch_layout);
        fabDiscount = rootView.findViewById(R.id.fab_discount);
        fabOrderTotal = rootView.findViewById(R.id.fab_order_total);
        fabOrderAttribute = rootView.findViewById(R.id.fab_order_attribute);
        fabOrderImage = rootView.findViewById(R.id.btnBrowse);
        fabComment = rootView.findViewById(R.id.fab_comment);
        fabSave = rootView.findViewById(R.id.tax_order_submit);
        fabSaveOnly = rootView.findViewById(R.id.std_taxorder_submit_only);
        fabPrintSave = rootView.findViewById(R.id.fab_print_save);
        fabPreview = rootView.findViewById(R.id.tax_order_preview);
        fabReset = rootView.findViewById(R.id.tax_order_reset);
        fab1 = rootView.findViewById(R.id.fab_1);
        fab2 = rootView.findViewById(R.id.fab_2);
        llFabAll1 = rootView.findViewById(R.id.ll_fab_all_1);
        llFabAll2 = rootView.findViewById(R.id.ll_fab_all_2);
        shadowView = rootView.findViewById(R.id.shadowView);

        // Loaded through MainActivity.instance rather than the fragment's own context, so that
        // static must be non-null when this runs.
        fabOpen = AnimationUtils.loadAnimation(MainActivity.instance, R.anim.fab_open_anim);
        fabClose = AnimationUtils.loadAnimation(MainActivity.instance, R.anim.fab_close_anim);
        rotateForward = AnimationUtils.loadAnimation(MainActivity.instance, R.anim.rotate_forward_anim);
        rotateBackward = AnimationUtils.loadAnimation(MainActivity.instance, R.anim.rotate_backward_anim);

        tvFabSave = rootView.findViewById(R.id.tv_fab_save);
        tvFabPrintSave = rootView.findViewById(R.id.tv_fab_print_save);

        spinnerTax = (Spinner) rootView.findViewById(R.id.spinner_tax);

        mIvCustomerDetail = rootView.findViewById(R.id.customer_detail);
        tvTotalTaxValue = rootView.findViewById(R.id.tv_total_tax_header);
        llTotalTax = rootView.findViewById(R.id.ll_total_tax);
        // Same view as mIvCustomerDetail, exposed publicly for use outside this fragment.
        ivCustomerDetail = rootView.findViewById(R.id.customer_detail);
        ivOrderHistory = rootView.findViewById(R.id.iv_order_history);
        // Third lookup of this id. The field keeps the same view it already held.
        clTaxMainView = rootView.findViewById(R.id.col_tax_main_view);
    }

    /**
     * All click sources route to this fragment's onClick. Call this after initVariables, because
     * any view field still null here throws a NullPointerException.
     */
    private void setListener() {
        ibCalender.setOnClickListener(this);
        llTaxDate.setOnClickListener(this);
        rlAddProductName.setOnClickListener(this);
        imgAddProduct.setOnClickListener(this);
        llFabSave.setOnClickListener(this);
        llFabSaveOnly.setOnClickListener(this);
        llFabPrintSave.setOnClickListener(this);
        llFabReset.setOnClickListener(this);
        llFabPreview.setOnClickListener(this);
        // The tag is set before the listener is attached, so it is already in place for the first
        // onItemSelected call, which a Spinner also fires for its initial selection.
        nameSpinner.setTag(0);
        nameSpinner.setOnItemSelectedListener(this);
        llFabOrderImage.setOnClickListener(this);
        setDiscountTextListener();

        fab1.setOnClickListener(this);
        fab2.setOnClickListener(this);

        llFabComment.setOnClickListener(this);
        llFabOrderAttribute.setOnClickListener(this);
        llFabOrderTotal.setOnClickListener(this);
        llFabDiscount.setOnClickListener(this);


        llOrderChargesDetails.setOnClickListener(this);
        // Setting a click listener also marks a view clickable. From here on, these background
        // containers take taps on empty areas and report them to onClick instead of letting them
        // pass through.
        clTaxMainView.setOnClickListener(this);

        llOrderImage.setOnClickListener(this);

        llOrderTotalDetail.setOnClickListener(this);
        rlMainNestedView.setOnClickListener(this);
        llCustIdName.setOnClickListener(this);
        // The listener goes on the RecyclerView itself, not its rows. Taps consumed by a row's own
        // clickable children do not reach it.
        rvTaxOrderTotal.setOnClickListener(this);

        rvOrderTotalDetail.setOnClickListener(this);
        llTouchNested.setOnClickListener(this);

        mIvCustomerDetail.setOnClickListener(this);

        ivOrderHistory.setOnClickListener(this);

    }

    /**
     * The watcher is only attached when the discount type spinner exists. Without it, discount
     * display depends on the update and order_discount path in setPaymentDetailsVisibility.
     */
    private void setDiscountTextListener() {
        if (spinnerDiscountType != null) {
            etDiscount.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // With an empty cart there is nothing to discount. The discount is cleared and
                    // the totals are hidden whatever was typed.
                    if (objShoppingCart.getSalesCartItem().length() > 0) {
                        if (!s.toString().trim().equals("")) {
                            tvDiscountKey.setText(getResources().getString(R.string.discount_key));
                            int counter = getDotCountInText(s.toString().trim());
                            // Input that is only "." or fails the dot count check is ignored
                            // without clearing anything. The previously shown discount and totals
                            // stay as they were until the text parses.
                            if (!s.toString().equals(".") && (counter == 0 || counter == 1)) {
                                if (!etDiscount.getText().toString().equals("")) {
                                    tvDiscountKey.setVisibility(View.VISIBLE);
                                    tvDiscountValue.setVisibility(View.VISIBLE);
                                    String subTotal = objShoppingCart.getSalesTotalAmount();
                                    if (objShoppingCart.getSalesTotalAmount().contains(",")) {
                                        subTotal = objShoppingCart.getSalesTotalAmount().replace(",", "");
                                    }
                                    discount = etDiscount.getText().toString();
                                    if (spinnerDiscountType.getItemAtPosition(spinnerDiscountType.getSelectedItemPosition()).equals(getResources().getString(R.string.percent_key))) {
                                        tvDiscountKey.setText(getResources().getString(R.string.discount_key) + "(" + discount + " %)");
                                        if (!objShoppingCart.getSalesTotalAmount().equals("")) {
                                            // For a percent discount the shown amount is the sub
                                            // total times the rate, so 15 on a sub total of 200
                                            // shows 30. The grand total itself is recomputed in
                                            // setPaymentDetailsVisibility.
                                            Float discountedPrice = Float.valueOf(subTotal) * (Float.valueOf(discount) / 100);
                                            if (!objFragmentHelper.getConvertedPrice(discountedPrice.toString()).equals("")) {
                                                tvDiscountValue.setText(activeCurrency.getCurrencySymbol() + " " + objFragmentHelper.getConvertedPrice(String.valueOf(discountedPrice)));
                                            }
                                        }
                                        setPaymentDetailsVisibility(View.VISIBLE);
                                    } else if (spinnerDiscountType.getItemAtPosition(spinnerDiscountType.getSelectedItemPosition())
                                            .equals(getResources().getString(R.string.fixed_key))) {
                                        tvDiscountKey.setText(getResources().getString(R.string.discount_key) + "(" + discount + ")");
                                        if (!objShoppingCart.getSalesTotalAmount().equals("")) {
                                            // For a fixed discount the entered value is shown as
                                            // the amount itself and is not checked against the sub
                                            // total.
                                            tvDiscountValue.setText(activeCurrency.getCurrencySymbol() + " " + objFragmentHelper.getConvertedPrice(String.valueOf(discount)));
                                        }
                                        setPaymentDetailsVisibility(View.VISIBLE);
                                    } else {
                                        setDiscountVisibility();
                                    }
                                } else {
                                    setDiscountVisibility();
                                }
                            }
                        } else {
                            setDiscountVisibility();
                        }
                    } else {
                        discount = "";
                        tvDiscountValue.setText(discount);
                        tvDiscountKey.setVisibility(View.GONE);
                        tvDiscountValue.setVisibility(View.GONE);
                        Log.d("notvisible", "8");
                        setPaymentDetailsVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Clears the discount but still shows the payment details, so the grand total is recomputed as
     * if no discount were set.
     */
    private void setDiscountVisibility() {
        discount = "";
        tvDiscountValue.setText("");
        tvDiscountValue.setVisibility(View.GONE);
        tvDiscountKey.setVisibility(View.GONE);
        setPaymentDetailsVisibility(View.VISIBLE);
    }

    /**
     * Recomputes the grand total from string amounts in a fixed order: sub total, minus discount,
     * plus shipping, plus tax, plus every other order total entry. Commas are stripped before each
     * parse, so "1,200.50" is read as 1200.50. With a 10% discount, 50 shipping and 30 tax, that
     * gives 1200.50 - 120.05 + 50 + 30 = 1160.45. All arithmetic is in Float, so rounding is left
     * to getConvertedPrice.
     */
    private void setPaymentDetailsVisibility(int visibility) {
        try {
            String subTotal = objShoppingCart.getSalesTotalAmount();
            if (!subTotal.equals("")) {
                if (subTotal.contains(",")) {
                    subTotal = objShoppingCart.getSalesTotalAmount().replace(",", "");
                }
            }
            Log.d("FTO", "aa_subTtl-ttlAmt: " + subTotal);
            String grandTotal = "";

            // taxAmount, shippingAmount and discount are fields, so the comma-free values are
            // written back and later calls see them already stripped.
            if ((taxAmount != null) && (!taxAmount.equals("")))
                if (taxAmount.contains(",")) {
                    taxAmount = taxAmount.replace(",", "");
                }
            if (!shippingAmount.equals("")) {
                if (shippingAmount.contains(",")) {
                    shippingAmount = shippingAmount.replace(",", "");
                }
            }
            if (!discount.equals("")) {
                if (discount.contains(",")) {
                    discount = discount.replace(",", "");
                }
            }

            if (!subTotal.equals("")) {
                grandTotal = subTotal;
            }
            Log.d("FTO", "aa_grandTtl=subTtl: " + grandTotal);
            // && binds tighter than ||. So a non-empty "order_discount" in the cart enters this
            // branch on its own, even when the discount spinner exists. The first clause only
            // applies when there is no spinner and the screen is in "update" mode.
            if (spinnerDiscountType == null && isUpdate.equals("update") && !discount.equals("") && discount != null
                    || objShoppingCart.getOrderDetails("order_discount") != null && !objShoppingCart.getOrderDetails("order_discount").equals("")) {
                tvDiscountValue.setVisibility(View.VISIBLE);
                tvDiscountKey.setVisibility(View.VISIBLE);
                 if (discountType.equals(getResources().getString(R.string.percent_key))) {
                    Float discountedValue;
                    discountedValue = (Float.parseFloat(discount) / 100) * Float.parseFloat(subTotal);
                    tvDiscountKey.setText(getResources().getString(R.string.hint_discount) + "(" + discount + "%)");
                    String discountAmt = objFragmentHelper.getConvertedPrice(String.valueOf(discountedValue));
                    tvDiscountValue.setText(activeCurrency.getCurrencySymbol() + " " + discountAmt);
                    grandTotal = String.valueOf((Float.parseFloat(subTotal)) - (discountedValue));
                } else if (discountType.equals(getResources().getString(R.string.fixed_key))) {
                     tvDiscountKey.setText(getResources().getString(R.string.hint_discount) + "(" + discount + ")");
                     String discountAmt = objFragmentHelper.getConvertedPrice(String.valueOf(discount));
                     tvDiscountValue.setText(activeCurrency.getCurrencySymbol() + " " + discountAmt);
                     grandTotal = String.valueOf((Float.parseFloat(subTotal)) - Float.parseFloat(discount));
                }
            } else {
                if (spinnerDiscountType != null) {
                    if (!discount.equals("") && !subTotal.equals("")) {
                        if (spinnerDiscountType.getItemAtPosition(spinnerDiscountType.getSelectedItemPosition()).equals(getResources().getString(R.string.percent_key))) {
                            Float discountedValue;
                            discountedValue = (Float.parseFloat(discount) / 100) * Float.parseFloat(subTotal);
                            grandTotal = String.valueOf((Float.parseFloat(subTotal)) - (discountedValue));
                        } else if (spinnerDiscountType.getItemAtPosition(spinnerDiscountType.getSelectedItemPosition()).equals(getResources().getString(R.string.fixed_key))) {
                            grandTotal = String.valueOf((Float.parseFloat(subTotal)) - Float.parseFloat(discount));
                        }
                    }
                }
            }
                // Shipping and tax are only added once a grand total exists, so an empty sub total
                // leaves the grand total empty.
                Log.d("FTO", "aa_grandTtl-discnt: "+grandTotal);
                if (!shippingAmount.equals("")) {
                    if (!grandTotal.equals("")) {
                        grandTotal = String.valueOf(Float.parseFloat(grandTotal) + Float.parseFloat(shippingAmount));
                    }
                }
                Log.d("FTO", "aa_grandTtl+shipping: "+grandTotal);
                if (taxAmount != null) {
                if (!taxAmount.equals("")) {
                    if (!grandTotal.equals("")) {
                        grandTotal = String.valueOf(Float.parseFloat(grandTotal) + Float.parseFloat(taxAmount));
                    }
                }
            }
            Log.d("FTO", "aa_grandTtl+tax: "+grandTotal);
            // Entries whose key contains "TAX", "SHIPPING AND HANDLING" or "Discount" are skipped
            // because those amounts are already applied above. The match is case-sensitive. Every
            // other non-empty entry is added to the grand total.
            if (orderTotalDetailList.size() > 0) {
                for (int count = 0; count < orderTotalDetailList.size(); count++) {
                    if (!((orderTotalDetailList.get(count).getKey().contains("TAX")) || (orderTotalDetailList.get(count).getKey().contains("SHIPPING AND HANDLING")) || (orderTotalDetailList.get(count).getKey().contains("Discount")))) {
                        if (!orderTotalDetailList.get(count).getKeyValue().equals("")) {
                            if (!grandTotal.equals("")) {
                                grandTotal = String.valueOf(Float.parseFloat(orderTotalDetailList.get(count).getKeyValue()) + Float.parseFloat(grandTotal));
                            }
                        }
                    }
                }
            }
            // The grand total is only shown when getConvertedPrice returns non-empty text for it.
            if (!objFragmentHelper.getConvertedPrice(grandTotal).equals("")) {
                Log.d("grandTotal", "::" + grandTotal);
                tvGrandTotalValue.setText(activeCurrency.getCurrencySymbol() + " " + objFragmentHelper.getConvertedPrice(grandTotal));
            }
            // The sub total is shown from the cart value as is, commas included, not from the
            // stripped copy used in the sums.
            if (!objFragmentHelper.getConvertedPrice(objShoppingCart.getSalesTotalAmount()).equals("")) {
                tvSubTotalValue.setText(activeCurrency.getCurrencySymbol() + " " + objFragmentHelper.getConvertedPrice(objShoppingCart.getSalesTotalAmount()));
            }
            if (!objFragmentHelper.getConvertedPrice(grandTotal).equals("")) {
                tvGrandTotalValue.setText(activeCurrency.getCurrencySymbol() + " " + objFragmentHelper.getConvertedPrice(grandTotal));
            }
            Log.d("FTO", "aa_subTtl: " + tvSubTotalValue);
            Log.d("FTO", "aa_grandTtl: " + tvGrandTotalValue);
            tvSubTotalValue.setVisibility(visibility);
            tvSubTotalKey.setVisibility(visibility);
            tvGrandTotalKey.setVisibility(visibility);
            tvGrandTotalValue.setVisibility(visibility);
        } catch (Exception Ex) {
            Ex.printStackTrace();
        }

    }

    /**
     * Relies on MainActivity.instance for the input service and on llCustIdName being attached for
     * its window token. The dialog is dismissed whether or not the keyboard service is found.
     */
    private void hideKeyboard(Dialog dialog) {
        InputMethodManager imm = (InputMethodManager) MainActivity.instance.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(llCustIdName.getWindowToken(), 0);
        }
        dialog.dismiss();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.col_tax_main_view:
            case  R.id.rl_main_layout:
            case R.id.rv_order_total:
            case R.id.ll_order_charges_details:
            case R.id.ll_order_total_detail:
            case R.id.ll_order_image:
            case R.id.ll_cust_id_name:
            case R.id.rv_tax_detail_order_Form:
            case R.id.ll_touch_layout:
                fabHideShowOnTouch();
                break;
            case R.id.date_layout:
                showDialogForDate();
                break;
            case R.id.ib_calender:
                showDialogForDate();
                break;
            case R.id.fab_2:
                // When the order attribute menu is visible, both fab menus are animated together.
                // isFAB1Open is set first.
                if (llFabOrderAttribute.getVisibility() == View.VISIBLE) {
                    isFAB1Open = true;
                    animateFab1();
                    animateFab2();
                } else {
                    animateFab2();
                }
                break;
            case R.id.ll_fab_order_attribute:
                showFABOrderAttributeDialog();
                break;
            case R.id.ll_fab_order_total:
                // Order totals and discount need at least one cart item. Otherwise the fab 1 menu
                // is animated and the user is asked to add a product.
                if (objShoppingCart.getSalesCartItem().length() > 0) {
                    showFabOrderTotalDialog();
                } else {
                    isFAB1Open = true;
                    animateFab1();
                    Toast.makeText(getActivity(), getActivity().getString(R.string.please_add_product), Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.ll_fab_comment:
                if (etOrderComment.getVisibility() == View.GONE) {
                    setEtCommentVisible();
                } else {
                    etOrderComment.setVisibility(View.GONE);
                }
                isFab2Open = true;
                animateFab2();
                break;
            case R.id.ll_fab_discount:
                if (objShoppingCart.getSalesCartItem().length() > 0) {
                    showFABDiscountDialog();
                } else {
                    isFAB1Open = true;
                    animateFab1();
                    Toast.makeText(getActivity(), getActivity().getString(R.string.please_add_product), Toast.LENGTH_LONG).show();

                }
                break;
            case R.id.ll_fab_save:
                checkCustomerSelectedAndPrintSave();
                break;
            case R.id.ll_fab_save_only: {
                CustomerSearchableSpinner nameSpinner = this.nameSpinner;
                SetGetPartyName setGetPartyNameSave = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
                // A party whose name equals the customer hint text counts as no customer selected.
                if (setGetPartyNameSave.getPartyName() != null && !setGetPartyNameSave.getPartyName().equals(getActivity().getString(R.string.hint_customer_spinner))) {
                    dialogSaveOrder();
                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.please_select_customer_toast), Toast.LENGTH_LONG).show();
                }
                break;
            }
            case R.id.ll_fab_preview:
                isFab2Open = true;
                animateFab2();
                previewData();
                break;
            case R.id.ll_fab_reset: {
                isFab2Open = true;
                animateFab2();
                AlertDialog resetDialog = showDialogForReset();
                resetDialog.show();
                break;
            }
            case R.id.ll_fab_print_save: {
                CustomerSearchableSpinner nameSpinnerPrint = this.nameSpinner;
                SetGetPartyName setGetPartyName = (SetGetPartyName) nameSpinnerPrint.getItemAtPosition(nameSpinnerPrint.getSelectedItemPosition());
                if (setGetPartyName.getPartyName() != null && !setGetPartyName.getPartyName().equals(getActivity().getString(R.string.hint_customer_spinner))) {
                    dialogPrintSaveOrder();
                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.please_select_customer_toast), Toast.LENGTH_LONG).show();
                }
                break;
            }
            case R.id.ll_fab_order_image:
                browseOrderImage();
                isFAB1Open = true;
                animateFab1();
                break;
            case R.id.fab_1:
                // Mirror of fab_2: when the save menu is visible, isFab2Open is set and both menus
                // are animated.
                if (llFabSave.getVisibility() == View.VISIBLE) {
                    isFab2Open = true;
                    animateFab1();
                    animateFab2();
                } else {
                    animateFab1();
                }
                break;
            case R.id.plus_image:
            case R.id.rl_add_product_name_layout:
                // updateShippingName is static and shared by every instance. It is set to null
                // here, not "", so readers must handle null.
                updateShippingName = null;
                showDialogForAddProduct();
                break;
            case R.id.customer_detail:
                // The selected spinner item can be a String, so the cast to SetGetPartyName only
                // happens after this check.
                if (!(nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition()) instanceof String)) {
                    setGetPartyName = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
                    if (setGetPartyName.getPartyName() != null && !setGetPartyName.getPartyName().equals(getActivity().getString(R.string.hint_customer_spinner))) {
                        // The cart is stored through the conversion helper before navigating away
                        // from the order screen.
                        objConversionHelper.setSalesShoppingCart();
                        Bundle bundle = new Bundle();
                        bundle.putInt("id", setGetPartyName.getId());
                        bundle.putString("code", setGetPartyName.getCustomerCode());
                        bundle.putString("name", setGetPartyName.getPartyName());
                        FragmentHelper fragmentHelper = new FragmentHelper(getActivity());
                        fragmentHelper.navigateView("Customer Detail", bundle);
                    } else {
                        Toast.makeText(getActivity(), getActivity().getString(R.string.please_select_customer_toast), Toast.LENGTH_LONG).show();
                    }
                }
                break;
            // This reads the party stored in the setGetPartyName field rather than the spinner's
            // current selection. In this class that field is assigned in the customer_detail case.
            case R.id.iv_order_history:
                if (setGetPartyName.getPartyName() != null && !setGetPartyName.getPartyName().equals(getActivity().getString(R.string.hint_customer_spinner))) {
                    objConversionHelper.setSalesShoppingCart();
                    Bundle bundle = new Bundle();
                    bundle.putString("party_name", setGetPartyName.getPartyName());
                    objFragmentHelper.navigateView("Sales Order customer History", bundle);
                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.please_select_customer_toast), Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    private void checkCustomerSelectedAndPrintSave() {
        CustomerSearchableSpinner nameSpinner = this.nameSpinner;
        SetGetPartyName setGetPartyNameSave = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
        if (setGetPartyNameSave.getPartyName() != null && !setGetPartyNameSave.getPartyName().equals(getActivity().getString(R.string.hint_customer_spinner))) {
            showDialogForPrintAndSave();
        } else {
            Toast.makeText(getActivity(), getActivity().getString(R.string.please_select_customer_toast), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Checks run in order: cart not empty, products valid, customer chosen. Each failure shows its
     * own toast and still runs the fab 2 animation.
     */
    public void dialogPrintSaveOrder() {
        if (objShoppingCart.getCartCount() > 0) {
            if (isProductsValidate()) {
                if (setGetPartyName.getPartyName() != null && !setGetPartyName.getPartyName().equals(getActivity().getString(R.string.hint_customer_spinner))) {
                    dialogPrintSave();
                    isFab2Open = true;
                    animateFab2();
                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.please_select_customer_toast), Toast.LENGTH_LONG).show();
                    isFab2Open = true;
                    animateFab2();
                }
            } else {
                Toast.makeText(getActivity(), getActivity().getString(R.string.insert_rate), Toast.LENGTH_LONG).show();
                isFab2Open = true;
                animateFab2();
            }
        } else {
            Toast.makeText(getActivity(), getActivity().getString(R.string.please_add_product), Toast.LENGTH_LONG).show();
            isFab2Open = true;
            animateFab2();
        }
    }

    /**
     * Printing needs a print subscription with a type that is also auto-renewing. Without one, the
     * subscription dialog is shown instead of any print action.
     */
    public void dialogPrintSave() {
        objInAppViewModel = new InAppViewModel(MainActivity.instance);
        if (objInAppViewModel.getInAppResponse("printSubscription").getSubscriptionType() != null && objInAppViewModel.getInAppResponse("printSubscription").getAutoRenewing()) {
            // With a subscription but print configuration not set, the print settings dialog is
            // shown rather than connecting to a printer.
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
     * Checks run in order: the cart is not empty, the products pass isProductsValidate, then a
     * customer is chosen. Only when all pass is the order submitted as "save". Every path ends
     * with the second menu collapsed.
     */
    public void dialogSaveOrder() {
        if (objShoppingCart.getCartCount() > 0) {
            if (!isProductsValidate()) {
                Toast.makeText(getActivity(), getActivity().getString(R.string.insert_rate), Toast.LENGTH_LONG).show();
                // Forcing the flag to true makes animateFab2 take its closing branch, whatever
                // state the menu was in.
                isFab2Open = true;
                animateFab2();
            } else if (setGetPartyName.getPartyName() == null || setGetPartyName.getPartyName().equals(getActivity().getString(R.string.hint_customer_spinner))) {
                Toast.makeText(getActivity(), getActivity().getString(R.string.please_select_customer_toast), Toast.LENGTH_LONG).show();
                isFab2Open = true;
                animateFab2();
            } else{
                submitOrder("save");
                isFab2Open = true;
                animateFab2();
            }
        } else {
            Toast.makeText(getActivity(), getActivity().getString(R.string.please_add_product), Toast.LENGTH_LONG).show();
            isFab2Open = true;
            animateFab2();
        }
    }

    private void showFABDiscountDialog() {
        final Dialog dialog = new Dialog(MainActivity.instance);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fab_discount);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        spinnerDiscountType = dialog.findViewById(R.id.spinner_discount_type);
        tilDiscount = dialog.findViewById(R.id.input_discount);
        etDiscount = dialog.findViewById(R.id.edit_discount);
        ImageView btnCloseTax = dialog.findViewById(R.id.btnClose_tax);

        Button btnSave = dialog.findViewById(R.id.btn_save_discount);
        Button btnCancel = dialog.findViewById(R.id.btn_cancel_discount);

        spinnerDiscountTypeDropDown();

        // The discount is stored as "<type>:<value>" by the save handler below, so a stored "X:10"
        // puts 10 back in the box. The type half is not restored here.
        if (objShoppingCart.getOrderDetails("order_discount") != null &&
                !objShoppingCart.getOrderDetails("order_discount").equals("")) {
            String[] type = objShoppingCart.getOrderDetails("order_discount").split(":");
            // the value after ':' is missing when an empty discount was stored
            for (int k = 1; type.length > k; k++) {
                discount = type[1];
            }

            // Only a non-empty value is written into the box; otherwise the layout's own text
            // stays.
            if (!discount.equals("")) {
                etDiscount.setText(discount);
            }
        }

        //Discount
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemDiscount = spinnerDiscountType.getItemAtPosition(spinnerDiscountType.getSelectedItemPosition()).toString();
                Log.d("sp_discount_type", "" + itemDiscount);
                // The hint entry counts as no type chosen. The dialog stays open so the user can
                // pick one.
                if (!itemDiscount.equals(getResources().getString(R.string.spinner_set_discount_type))) {
                    loadDiscount(etDiscount, tilDiscount, spinnerDiscountType);
                    dialog.dismiss();
                    // Setting the flag first makes animateFab1 close the first menu rather than
                    // toggle it.
                    isFAB1Open = true;
                    animateFab1();
                } else {
                    Toast.makeText(getContext(), getActivity().getString(R.string.valid_discount_type), Toast.LENGTH_LONG).show();
                }
                // This runs on both branches, so the type and text are stored even when the hint
                // entry is selected and the dialog stays open.
                objShoppingCart.addOrderDetails(itemDiscount + ":" + etDiscount.getText().toString(), "order_discount");
            }
        });

        btnCloseTax.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                isFAB1Open = true;
                animateFab1();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                isFAB1Open = true;
                animateFab1();
            }
        });


        // The dialog can't be dismissed by back or an outside tap. Only its buttons close it, and
        // each of them also collapses the first menu.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    private void showFabOrderTotalDialog() {

        final Dialog dialog = new Dialog(MainActivity.instance);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fab_order_total);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        orderTotalSpinner = dialog.findViewById(R.id.order_total_spinner);
        ImageView btnCloseTax = dialog.findViewById(R.id.btnClose_tax);

        bindOrderTotalSpinner("load", "fromDialog");

        orderTotalSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                handlerOrderTotalSpinner(dialog);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        btnCloseTax.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                isFAB1Open = true;
                animateFab1();
            }
        });

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    private void showFABOrderAttributeDialog() {

        final Dialog dialog = new Dialog(MainActivity.instance);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fab_order_attribute);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        orderAttributeSpinner = dialog.findViewById(R.id.order_attribute_spinner);
        imgAddAttribute = dialog.findViewById(R.id.plus_image_attribute);
        ImageView btnCloseTax = dialog.findViewById(R.id.btnClose_tax);

        bindOrderAttributeSpinner(orderAttributeSpinner, "load", "fromDialog");

        imgAddAttribute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showOrderAttributeDialog("", "isNewAttribute", dialog);
            }
        });

        orderAttributeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                handleOrderAttributeSpinner(parent, position, dialog);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        btnCloseTax.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
                isFAB1Open = true;
                animateFab1();
            }
        });

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Toggles the second menu between open and closed, and flips isFab2Open to match. shadowView
     * is shared with the first menu, so closing either menu hides it.
     */
    private void animateFab2() {
        if (isFab2Open) {
            llFabComment.setVisibility(View.GONE);
            llFabSave.setVisibility(View.GONE);
            llFabSaveOnly.setVisibility(View.GONE);
            llFabPrintSave.setVisibility(View.GONE);
            llFabPreview.setVisibility(View.GONE);
            llFabReset.setVisibility(View.GONE);
            shadowView.setVisibility(View.GONE);
            fab2.startAnimation(rotateForward);
            fabComment.startAnimation(fabClose);
            fabSave.startAnimation(fabClose);
            fabSaveOnly.startAnimation(fabClose);
            fabPrintSave.startAnimation(fabClose);
            fabPreview.startAnimation(fabClose);
            fabReset.startAnimation(fabClose);
            isFab2Open = false;
            fab1.setSystemUiVisibility(View.VISIBLE);
            fab2.setSystemUiVisibility(View.VISIBLE);
        } else {
            llFabComment.setVisibility(View.VISIBLE);
            llFabSave.setVisibility(View.VISIBLE);
            llFabSaveOnly.setVisibility(View.VISIBLE);
            llFabPrintSave.setVisibility(View.VISIBLE);
            llFabPreview.setVisibility(View.VISIBLE);
            llFabReset.setVisibility(View.VISIBLE);
            shadowView.setVisibility(View.VISIBLE);
            fab2.startAnimation(rotateBackward);
            fabComment.startAnimation(fabOpen);
            fabSave.startAnimation(fabOpen);
            fabSaveOnly.startAnimation(fabOpen);
            fabPrintSave.startAnimation(fabOpen);
            fabPreview.startAnimation(fabOpen);
            fabReset.startAnimation(fabOpen);
            fab1.setSystemUiVisibility(View.GONE);
            fab2.setSystemUiVisibility(View.VISIBLE);
            isFab2Open = true;
        }
    }

    /**
     * Toggles the first menu the same way animateFab2 toggles the second, and flips isFAB1Open to
     * match.
     */
    private void animateFab1() {
        if (isFAB1Open) {
            llFabDiscount.setVisibility(View.GONE);
            llFabOrderTotal.setVisibility(View.GONE);
            llFabOrderAttribute.setVisibility(View.GONE);
            llFabOrderImage.setVisibility(View.GONE);
            shadowView.setVisibility(View.GONE);
            fab1.startAnimation(rotateForward);
            fabDiscount.startAnimation(fabClose);
            fabOrderTotal.startAnimation(fabClose);
            fabOrderAttribute.startAnimation(fabClose);
            fabOrderImage.startAnimation(fabClose);
            isFAB1Open = false;
            fab2.setSystemUiVisibility(View.VISIBLE);
            fab1.setSystemUiVisibility(View.VISIBLE);

        } else {
            llFabDiscount.setVisibility(View.VISIBLE);
            llFabOrderTotal.setVisibility(View.VISIBLE);
            llFabOrderAttribute.setVisibility(View.VISIBLE);
            llFabOrderImage.setVisibility(View.VISIBLE);
            shadowView.setVisibility(View.VISIBLE);
            fab1.startAnimation(rotateBackward);
            fabDiscount.startAnimation(fabOpen);
            fabOrderTotal.startAnimation(fabOpen);
            fabOrderAttribute.startAnimation(fabOpen);
            fabOrderImage.startAnimation(fabOpen);
            isFAB1Open = true;
            fab1.setSystemUiVisibility(View.VISIBLE);
            fab2.setSystemUiVisibility(View.GONE);
        }
    }

    private void browseOrderImage() {

        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // Request code 1 marks this pick when the chosen image's result comes back to the
        // fragment.
        startActivityForResult(Intent.createChooser(intent,"Select Picture"), 1, null);
    }

    /**
     * Records one picked image twice: as an entry in imagePathList for display, and in the cart
     * under "order_image".
     */
    private void setImagePath(String imagePath) {

        JSONArray cart_item = new JSONArray();
        JSONObject cart = new JSONObject();

        OrderAttributeDetail imageDetail = new OrderAttributeDetail();
        // Every image gets sort order 1 and the key "Image". setOrderImages later finds saved
        // images by that key.
        imageDetail.setAttributeSortOrder(1);
        imageDetail.setAttributeKey("Image");
        imageDetail.setOrderAttributeValue(imagePath);
        imageDetail.setOrderNo(orderIdNo);
        imageDetail.setOrderSeries(orderIdSeries);

        imagePathList.add(imageDetail);

        try {
            cart.put("order_attribute_sort_order", 1);
            cart.put("order_attribute_key", "Image");
            cart.put("order_attribute_value", imagePath);
            // With org.json, putting a null value removes the key. So if orderIdNo or
            // orderIdSeries is still null, that field is simply absent from the object.
            cart.put("order_attribute_no", orderIdNo);
            cart.put("order_attribute_series", orderIdSeries);
            cart_item.put(cart);

            // The cart gets a one-element array, for example
            // [{"order_attribute_sort_order":1,"order_attribute_key":"Image",...}]. Each call
            // passes only the newest image.
            String cartItem = cart_item.toString();
            objShoppingCart.addTaxOrder(cartItem, "order_image");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The adapter is rebuilt over the whole list, so the new image shows at once.
        setOrderImages("add");
    }

    /**
     * Binds imagePathList to a horizontal strip. Only when editing an existing order with key
     * "load" are that order's saved images fetched first. Any other key just rebinds what is
     * already in the list.
     */
    public void setOrderImages(String key) {
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MainActivity.instance, RecyclerView.HORIZONTAL, false);
    linearLayoutManager.setAutoMeasureEnabled(true);
    rvOrderImage.setLayoutManager(linearLayoutManager);
    // Adding or removing thumbnails does not resize the RecyclerView itself.
    rvOrderImage.setHasFixedSize(true);

    if (isUpdate != null && isUpdate.equals("update")) {
        if (key.equals("load")) {
            ArrayList<OrderAttributeDetail> orderAttributeDetail = objOrderViewModel.getOrderAttributesDetail(orderIdNo, orderIdSeries,"update");
            // Saved images are appended after whatever the list already holds. Any attribute whose
            // key contains "Image" is taken.
            for (int m = 0; m < orderAttributeDetail.size(); m++) {
                if (orderAttributeDetail.get(m).getAttributeKey().contains("Image")) {
                    imagePathList.add(orderAttributeDetail.get(m));
                }
            }
            objOrderImageAdapter = new OrderImageAdapter(MainActivity.instance, imagePathList,"add", recyclerViewClickListener);
            rvOrderImage.setAdapter(objOrderImageAdapter);
        } else {
            objOrderImageAdapter = new OrderImageAdapter(MainActivity.instance, imagePathList,"add", recyclerViewClickListener);
            rvOrderImage.setAdapter(objOrderImageAdapter);
        }
    } else {
        objOrderImageAdapter = new OrderImageAdapter(MainActivity.instance, imagePathList,"add", recyclerViewClickListener);
        rvOrderImage.setAdapter(objOrderImageAdapter);
    }
}

    /**
     * Looks up the file path in the media store's DATA column. It returns "" when the query finds
     * no cursor, no row or no DATA column.
     */
    private String getPathFromUri(Uri uri1) {

        String path = "";
        String[] projection = { MediaStore.Images.Media.DATA };
        Cursor cursor = getContext().getContentResolver().query(uri1, projection, null, null, null);
        if(cursor == null) {
            return path;
        }
        if(cursor.moveToFirst()) {
            // The projection has only DATA, so this resolves to column 0 when the provider has it.
            int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            if(columnIndex >= 0) {
                path = cursor.getString(columnIndex);
            }
        }
        cursor.close();
        return path;
    }

    private String getPathFromURI(Uri uri) {
        return ImageFilePath.getPath(getContext(), uri);
    }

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

        final TextView tvOrderDateValue = dialog.findViewById(R.id.date_value);
        final TextView tvDeliveryDateValue = dialog.findViewById(R.id.delivery_date_value);

        tvOrderDateValue.setText(orderDate);

        ivOrderDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(),
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // The configured format decides the field order: datetime_1 gives
                                // day/month/year and any other value gives month/day/year.
                                // DatePicker months are zero-based, so month index 2 is written as
                                // 3.
                                if (configurationData.getDateFromat().equals(getActivity().getString(R.string.datetime_1))) {
                                    String dateValue = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
                                    setOrderDate(dateValue, tvOrderDateValue);
                                } else {
                                    String dateValue = (monthOfYear + 1) + "/" + dayOfMonth + "/" + year;
                                    setOrderDate(dateValue, tvOrderDateValue);
                                }
                                // The last picked date is kept so the next picker opens on it.
                                // Both pickers share these fields, so the delivery picker starts
                                // where the order picker left off and the reverse.
                                mYear = year;
                                mMonth = monthOfYear;
                                mDay = dayOfMonth;
                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });

        // The delete icon is shown only while a delivery date is set.
        if (!deliveryDate.equals("")) {
            tvDeliveryDateValue.setText(objFragmentHelper.getCustomDateWithNoTime(deliveryDate));
            ibDeleteDate.setVisibility(View.VISIBLE);
        } else {
            ibDeleteDate.setVisibility(View.GONE);
        }
        ivDeliveryDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(),

                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker datePicker, int year,
                                                  int monthofYear, int dayofMonth) {
                                // This uses the same format rule as the order date, so sdf can
                                // parse both strings in the OK handler.
                                if (configurationData.getDateFromat().equals(getActivity().getString(R.string.datetime_1))) {
                                    String dateValue = dayofMonth + "/" + (monthofYear + 1) + "/" + year;
                                    setDeliveryDate(dateValue, tvDeliveryDateValue);
                                } else {
                                    String dateValue = (monthofYear + 1) + "/" + dayofMonth + "/" + year;
                                    setDeliveryDate(dateValue, tvDeliveryDateValue);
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
            @Override
            public void onClick(View v) {
                // Clearing resets the dialog text, the form text and the stored value together,
                // and hides the delivery row.
                deliveryDate = "";
                tvDeliveryDateValue.setText(deliveryDate);
                tvDD.setText(deliveryDate);
                llDeliveryDate.setVisibility(View.GONE);
                ibDeleteDate.setVisibility(View.GONE);
            }
        });

        ivCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // strDate1 is parsed only when a delivery date exists, and the comparison
                    // below is guarded by the same check.
                    strDate = sdf.parse(orderDate);
                    if (!deliveryDate.equals(""))
                        strDate1 = sdf.parse(deliveryDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                if (!deliveryDate.equals("")) {
                    if (!deliveryDate.equals("")) {
                        // A delivery date before the order date is rejected
                        if (!(strDate.getTime() <= strDate1.getTime())) {
                            tvDD.setText("");
                            deliveryDate = "";
                            tvDeliveryDateValue.setText(deliveryDate);
                            llDeliveryDate.setVisibility(View.VISIBLE);
                            Toast.makeText(getActivity(), R.string.delivery_date_msg, Toast.LENGTH_LONG).show();
                        } else {
                            dialog.dismiss();
                        }
                    }
                }
                // The dialog closes on every path, including after a rejected delivery date has
                // been cleared.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void setDeliveryDate(String dateValue, TextView tvDeliveryDateValue) {
        tvDeliveryDateValue.setText(objFragmentHelper.getCustomDateWithNoTime(dateValue));
        // The delivery date is read back from the formatted text, so it is stored in the same
        // format as the order date.
        deliveryDate = tvDeliveryDateValue.getText().toString().trim();
        objShoppingCart.addOrderDetails(tvDeliveryDateValue.getText().toString(), "std_order_delivery_date");
        tvDD.setText(deliveryDate);
        llDeliveryDate.setVisibility(View.VISIBLE);
    }

    private void setOrderDate(String dateValue, TextView tvOrderDateValue) {
        tvOrderDateValue.setText(objFragmentHelper.getCustomDateWithNoTime(dateValue));
        tvOD.setText(tvOrderDateValue.getText().toString());
        orderDate = tvOrderDateValue.getText().toString().trim();
        // The order date is stored in the cart under "std_order_date". The delivery date uses
        // "std_order_delivery_date".
        objShoppingCart.addOrderDetails(orderDate, "std_order_date");
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // The scanner item is shown only when at least one customer exists.
        if (objDatabaseHandler.getAllCustomerCount() > 0) {
            menu.findItem(R.id.scanner).setVisible(true);
        } else {
            menu.findItem(R.id.scanner).setVisible(false);
        }
        menu.findItem(R.id.help_guide).setVisible(true);
        menu.findItem(R.id.setting).setVisible(true);
        // This is posted so that it runs after the menu item views exist in the activity. The
        // listeners return false, so a long press is not consumed.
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
                View view = MainActivity.instance.findViewById(R.id.help_guide);
                if (view != null) {
                    view.setOnLongClickListener(new View.OnLongClickListener() {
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
        switch (item.getItemId()) {
            case R.id.help_guide:
                objConversionHelper.setSalesShoppingCart();
                // The shipping name shared through the static field is reset before moving to the
                // help screen.
                updateShippingName = null;
                Bundle bundle = new Bundle();
                bundle.putString("flag", "tax_order_guide");
                objFragmentHelper.navigateView("Help Document", bundle);
                break;
            case R.id.scanner:
                barcodeScanner1();
                break;
            case R.id.setting:
                // Settings open only when the cart has at least one product.
                if (objShoppingCart.getCartCount() == 0) {
                    Toast.makeText(getContext(), getActivity().getString(R.string.please_add_product_first), Toast.LENGTH_LONG).show();
                } else {
                    showDialogForSetting();
                }
                break;
        }
        return true;
    }

    private void showDialogForSetting() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_tax_order_setting);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ImageView btnCross = dialog.findViewById(R.id.ib_cross);
        scProductBasedTax = dialog.findViewById(R.id.Switch_product_based_tax);
        // The switch state is set before the listener is attached in the next line, so this
        // initial setChecked call never reaches onCheckedChanged.
        setTaxConfiguration();
        if (objShoppingCart.getCartCount() != 0) applyCheckListner();
        btnCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void applyCheckListner() {
        scProductBasedTax.setOnCheckedChangeListener(this);
    }

    private void setTaxConfiguration() {
        configurationData = objSettingViewModel.get();
        try {
            // If reading the configuration throws, the switch keeps the state it had before.
            if (configurationData.getProductTaxVisible()) {
                scProductBasedTax.setChecked(true);
            } else {
                scProductBasedTax.setChecked(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void barcodeScanner1() {
        // The scan result comes back to this fragment through the activity result, because the
        // scan is started with forSupportFragment.
        Analytics.getInstance().trackEvent("Sales Order", "Barcode Scan", "Tax Order Form", 1L);
        IntentIntegrator.forSupportFragment(this).initiateScan();
    }

    /**
     * Only a non-empty cart is cleared and the form reloaded. An empty cart leaves the page as it
     * is.
     */
    private void resetPage() {
        int cartCount = objShoppingCart.getCartCount();
        if (cartCount > 0) {
            objShoppingCart.clearSalesCart();
            reloadContent();
        } else {
            Log.d("TOF", "aa_all_empty_qty= ");
        }
    }

    private void reloadContent() {
        // A new order resets every input to its first entry or to empty. An update restores the
        // order's tax rate, shipping and discount instead.
        if (!isUpdate.equals("update")) {
            spinnerTax.setSelection(0);
            nameSpinner.setSelection(0);
            spinnerShipping.setSelection(0);
            etOrderComment.setText("");
            etDiscount.setText("");
        } else {
            spinnerTax.setSelection(getTaxRateNameIndex(taxValue));
            setShippingValueDefault();
            setDiscountValueDefault();
        }
        // The form is shown again with the same bundle it was opened with.
        objFragmentHelper.navigateView("Tax Order Form", bundle);
    }

    /**
     * Builds order lines from the sales cart JSON, matching catalog products by trimmed,
     * case-insensitive short name. An item that throws while being read, such as one missing a
     * key, is logged and left out of the list, while the other items are still returned.
     */
    private ArrayList<SetGetOrderProduct> getSelectedProductList(ArrayList<Product> productArray) {
        ArrayList<SetGetOrderProduct> productList = new ArrayList<SetGetOrderProduct>();
        JSONArray productsArray = objShoppingCart.getSalesCartItem();
        String productName, productQty, productCode, productUnit;
        String productRate = "", productAmount = "";
        if (productsArray.length() > 0) {
            for (int counter = 0; counter < productsArray.length(); counter++) {
                try {
                    JSONObject cartObj = productsArray.getJSONObject(counter);
                    SetGetOrderProduct orderProduct = new SetGetOrderProduct();
                    productName = cartObj.getString("product_ShortName");
                    productQty = cartObj.getString("product_qty");
                    productUnit = cartObj.getString("unit_of_measurement");
                    try {
                        productCode = cartObj.getString("product_code");
                        orderProduct.setUnitOfMeasurement(productUnit);
                        orderProduct.setCode(productCode);
                        orderProduct.setShortName(productName);
                        orderProduct.setQty(productQty);
                        // An empty cart rate gives a rate and amount of "0", and the line gets no
                        // tax class, status or id.
                        if (cartObj.getString("product_rate").equals("")) {
                            orderProduct.setRate("0");
                            orderProduct.setAmount("0");
                        } else {
                            // On an update of a new order, the item is repriced from the catalog.
                            // Otherwise the rate and amount already stored in the cart are kept.
                            if (isUpdate.equals("update")) {
                                if (isNewOrder) {
                                    // Price the item from the catalog, preferring a non-zero special price
                                    for (int productCount = 0; productCount < productArray.size(); productCount++) {
                                        if (productArray.get(productCount)
                                                .getShortName().trim().toLowerCase()
                                                .equals(cartObj.getString("product_ShortName")
                                                        .trim().toLowerCase())) {

                                            // A special price is used only when it is set and
                                            // non-zero. Otherwise the regular product rate
                                            // applies.
                                            if (productArray.get(productCount).getSpecialPrice() != null && productArray.get(productCount)
                                                    .getSpecialPrice() != 0 && !productArray.get(productCount)
                                                    .getSpecialPrice().equals("")) {
                                                productRate = String.valueOf(productArray.get(productCount).getSpecialPrice());
                                            } else {
                                                productRate = String.valueOf(productArray.get(productCount)
                                                        .getProductRate());
                                            }
                                            // The amount is quantity times the chosen price. For
                                            // example, a quantity of 3 at a special price of 12.5
                                            // gives 37.5.
                                            Float tempQty = Float.valueOf(productQty);
                                            if (productArray.get(productCount).getSpecialPrice() != null && productArray.get(productCount)
                                                    .getSpecialPrice() != 0 && !productArray.get(productCount).getSpecialPrice().equals("")) {
                                                productAmount = String.valueOf(tempQty * productArray.get(productCount).getSpecialPrice());
                                            } else {
                                                productAmount = String.valueOf(tempQty
                                                        * productArray.get(productCount)
                                                        .getProductRate());
                                            }
                                        }
                                    }
                                } else if (!isNewOrder) {
                                    productRate = cartObj.getString("product_rate");
                                    productAmount = cartObj.getString("product_amount");
                                }
                            } else {
                                productRate = cartObj.getString("product_rate");
                                productAmount = cartObj.getString("product_amount");
                            }

                            Double rateValue = Double.parseDouble(productRate);
                            // Formats to two decimals with the default half-even rounding and the
                            // default locale's separator. For example, 37.5 becomes "37.50" and
                            // 0.125 becomes "0.12".
                            DecimalFormat df = new DecimalFormat("0.00");
                            String formattedRate = df.format(rateValue);
                            orderProduct.setRate(formattedRate);
                            Double amountValue = Double.parseDouble(productAmount);
                            DecimalFormat df1 = new DecimalFormat("0.00");
                            String formattedAmount = df1.format(amountValue);

                            orderProduct.setAmount(formattedAmount);
                            // Tax fields come from the matching catalog product. If several names
                            // match, the last one wins, and with no match they stay unset.
                            for (int productCounter = 0; productCounter < productArray.size(); productCounter++) {
                                if (productArray.get(productCounter)
                                        .getShortName().trim().toLowerCase()
                                        .equals(cartObj.getString("product_ShortName")
                                                .trim().toLowerCase())) {
                                    orderProduct.setTaxClass(productArray.get(productCounter).getTaxClass());
                                    orderProduct.setTaxStatus(productArray.get(productCounter).getTaxStatus());
                                    orderProduct.setTaxClassId(productArray.get(productCounter).getTaxClassId());
                                }
                            }
                        }
                        productList.add(orderProduct);
                    } catch (Exception e) {
                        // A failure while filling one line drops only that line.
                        Log.d("JSONException", "" + e);
                    }
                } catch (Exception e) {
                    Log.d("JSONException", "" + e);
                }
            }
        }
        return productList;
    }

  /**
   * A new Dialog is inflated on every call, so the rows added below never pile up across previews.
   * Before calling, previewProductList, filteredOrderTotalList, appliedTaxList,
   * AttributeDetailList and taxAmount must all be non-null.
   */
  private void previewData() {
    final String shareText = getData();
    final Dialog dialog = new Dialog(getActivity());
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(R.layout.dialog_preview_layout);
    dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT);

    TextView tvShareData = (TextView) dialog
        .findViewById(R.id.preview_text_data);

    final LinearLayout linearLayoutContainer = (LinearLayout) dialog
        .findViewById(R.id.product_listview);

    final TextView tvProductHeader = (TextView) dialog
            .findViewById(R.id.product_header);

    TextView tvTotalAmount = (TextView) dialog
            .findViewById(R.id.total_amount_value);

    TextView tvTotalQty = (TextView) dialog
            .findViewById(R.id.total_qty_value);

    TextView tvTotalWeight = (TextView) dialog
            .findViewById(R.id.total_weight_value);

    TextView tvTotalVolume = (TextView) dialog
            .findViewById(R.id.total_volume_value);

    TextView tvOrderComment = (TextView) dialog
            .findViewById(R.id.order_comment_value);

    TextView tvOrderCommentLabal = (TextView) dialog
            .findViewById(R.id.text3);

    TextView tvAmountLabal = (TextView) dialog
            .findViewById(R.id.text);

    TextView tvQtyLabal = (TextView) dialog
            .findViewById(R.id.text1);

    TextView tvWeightLabal = (TextView) dialog
            .findViewById(R.id.text2);

    TextView tvVolumeLabal = (TextView) dialog
            .findViewById(R.id.text4);

    TextView tvTaxLable = (TextView) dialog
            .findViewById(R.id.tax_head);

    TextView tvTaxAmount = (TextView) dialog
            .findViewById(R.id.tax_value);

    TextView tvEqual = (TextView) dialog
            .findViewById(R.id.equal1);

    TextView tvGrandAmountLable = (TextView) dialog
            .findViewById(R.id.grand_total_head);

    TextView tvEqualGrandTotal = (TextView) dialog
            .findViewById(R.id.grand_total_equal);

    TextView tvGrandAmountValue = (TextView) dialog
            .findViewById(R.id.grand_total);

    View dividerGrandTotalLine = dialog
            .findViewById(R.id.horz_line4);

    View dividerLine = dialog
            .findViewById(R.id.horz_line3);

    View dividerFirstLine = dialog
            .findViewById(R.id.line1_divider);

    TextView tvShippingLable = (TextView) dialog
            .findViewById(R.id.shipping_head);

    TextView tvShippingAmount = (TextView) dialog
            .findViewById(R.id.shipping_value);

    TextView tvShippingEqual = (TextView) dialog
            .findViewById(R.id.equal_shipping);

    TextView tvDiscountLable = (TextView) dialog
            .findViewById(R.id.discount_head);

    TextView tvDiscountAmount = (TextView) dialog
            .findViewById(R.id.discount_value);

    TextView tvDiscountEqual = (TextView) dialog
            .findViewById(R.id.equal_discount);

    LinearLayout rlAmountLayout = (LinearLayout) dialog
            .findViewById(R.id.amount_layout);

    LinearLayout rlQtyLayout = (LinearLayout) dialog
            .findViewById(R.id.Qty_layout);

    LinearLayout rlWeightLayout = (LinearLayout) dialog
            .findViewById(R.id.total_weight);

    LinearLayout rlVolumeLayout = (LinearLayout) dialog
            .findViewById(R.id.total_volume);

    RelativeLayout rlCommentLayout = (RelativeLayout) dialog
            .findViewById(R.id.order_Comment_layout);

    LinearLayout llTotal = (LinearLayout)dialog.findViewById(R.id.tax_grandTotal_amount);
    LinearLayout llTax = (LinearLayout)dialog.findViewById(R.id.tax_layout);
    Button dialogButton = (Button) dialog.findViewById(R.id.btn_close);

    ImageView ivClose = (ImageView) dialog.findViewById(R.id.btnClose_std);
    LinearLayout llOrderTotalDetailPreview = (LinearLayout) dialog
            .findViewById(R.id.orderTotalDetail_preview);

    LinearLayout llOrderTaxPreview = (LinearLayout) dialog
            .findViewById(R.id.orderTotalTax_preview);

    LinearLayout llOrderAttributePreview = (LinearLayout) dialog
            .findViewById(R.id.orderAttribute_preview);
    View lineDivider = dialog.findViewById(R.id.line_divider);

    LinearLayout llTaxTotal = (LinearLayout) dialog.findViewById(R.id.ll_total_tax);
    TextView tvTotalTax = (TextView) dialog.findViewById(R.id.tv_total_tax_header);

    ivClose.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
      }
    });

    // The product divider's visibility set here is not final. The setTotal* calls further down
    // each set dividerFirstLine again, and the last of them decides.
    if (previewProductList.size() == 0) {
      tvProductHeader.setVisibility(View.GONE);
      dividerFirstLine.setVisibility(View.GONE);
      linearLayoutContainer.setVisibility(View.GONE);
    }
    else {
      tvProductHeader.setVisibility(View.VISIBLE);
      linearLayoutContainer.setVisibility(View.VISIBLE);
      dividerFirstLine.setVisibility(View.VISIBLE);
      ProductDialogAdapter productDialogAdapter = new ProductDialogAdapter(
              getActivity(), R.layout.dialog_adapter_product,
              previewProductList, false, currencySymbol);

      // Rows are inflated through the adapter with a null convertView and added by hand, so each
      // row is a new view and every row shows inside the dialog's container.
      for (int i = 0; i < productDialogAdapter.getCount(); i++) {
        View view = productDialogAdapter.getView(i, null,
                linearLayoutContainer);
        linearLayoutContainer.addView(view);
      }

    }

    // When applied tax rows exist, they are listed here. The single tax line further down is only
    // filled when this list is empty.
    if (FragmentTaxOrder.appliedTaxList.size()==0) {
      llOrderTaxPreview.setVisibility(View.GONE);
    } else {
      llOrderTaxPreview.setVisibility(View.VISIBLE);
      // taxAmount must not be null. An empty string hides the tax total header rather than showing
      // a converted blank.
      if (!taxAmount.equals("")) {
        llTaxTotal.setVisibility(View.VISIBLE);
        tvTotalTax.setText(getActivity().getString(R.string.tax_total) + "(" + objFragmentHelper.getConvertedPrice(taxAmount) + ")");
      } else {
        llTaxTotal.setVisibility(View.GONE);
      }
      OrderTaxPreviewAdapter orderTaxPreview = new OrderTaxPreviewAdapter(
              getActivity(), R.layout.order_tax_preview,
              FragmentTaxOrder.appliedTaxList,
              currencySymbol);

      for (int i = 0; i < orderTaxPreview.getCount(); i++) {
        View view = orderTaxPreview.getView(i, null,
                llOrderTaxPreview);
        llOrderTaxPreview.addView(view);
      }
    }

    if (filteredOrderTotalList.size() == 0) {
      llOrderTotalDetailPreview.setVisibility(View.GONE);
    } else {
      llOrderTotalDetailPreview.setVisibility(View.VISIBLE);
      OrderTotalPreviewAdapter orderTotalPreview = new OrderTotalPreviewAdapter(
              getActivity(), R.layout.order_total_preview,
              filteredOrderTotalList,
              currencySymbol);

      for (int i = 0; i < orderTotalPreview.getCount(); i++) {
        View view = orderTotalPreview.getView(i, null,
                llOrderTotalDetailPreview);
        llOrderTotalDetailPreview.addView(view);
      }
    }
    if (AttributeDetailList.size()==0) {
      llOrderAttributePreview.setVisibility(View.GONE);
      lineDivider.setVisibility(View.GONE);
    } else {
      llOrderAttributePreview.setVisibility(View.VISIBLE);
      lineDivider.setVisibility(View.VISIBLE);
      // Attribute rows reuse the order_total_preview row layout, the same one the order total rows
      // use.
      OrderAttributePreviewAdapter orderAttributePreview = new OrderAttributePreviewAdapter(
              getActivity(), R.layout.order_total_preview,
              AttributeDetailList) ;

      for (int i = 0; i < orderAttributePreview.getCount(); i++) {
        View view = orderAttributePreview.getView(i, null,
                llOrderAttributePreview);
        llOrderAttributePreview.addView(view);
      }
    }

    tvShareData.setText(shareText);
    // Each setter below only changes visibility when its config flag or value says so. A widget
    // that is left alone keeps the visibility it has in dialog_preview_layout.
    setOrderComment(tvOrderComment, tvOrderCommentLabal, rlCommentLayout, dividerLine);

    setTotalQty(tvTotalQty, tvQtyLabal, rlQtyLayout, dividerFirstLine);

    setTotalWeight(tvTotalWeight, tvWeightLabal, rlWeightLayout, dividerFirstLine);

    setTotalVolume(tvTotalVolume, tvVolumeLabal, rlVolumeLayout, dividerFirstLine);

    // This must run last of the setTotal* calls, because all four write dividerFirstLine and the
    // same closing rule decides its final state.
    setTotalAmountinPreview(tvTotalAmount, tvAmountLabal, rlAmountLayout, dividerFirstLine);

    if (appliedTaxList != null && appliedTaxList.size() == 0) {
      setTax(tvTaxLable, tvTaxAmount, dividerFirstLine, tvEqual);
    }

    setShippingAmount(tvShippingLable, tvShippingAmount, tvShippingEqual);

    setGrandAmount(tvGrandAmountLable, tvGrandAmountValue, dividerGrandTotalLine, tvEqualGrandTotal);

    setDiscount(tvDiscountLable, tvDiscountAmount, tvDiscountEqual);

    dialogButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
      }
    });

    // Back and outside taps do not close the dialog. Only btn_close and btnClose_std dismiss it.
    dialog.setCancelable(false);
    dialog.setCanceledOnTouchOutside(false);
    dialog.show();
  }

  /**
   * Copies the discount text already shown on the fragment, so the preview matches the screen and
   * nothing is recomputed. The total is compared as a string, so "0" hides nothing here while
   * "0.00" passes the check. If the total is null, empty or "0", the widgets keep their layout
   * default.
   */
  private void setDiscount(TextView tvDiscountLable, TextView tvDiscountAmount, TextView tvDiscountEqual) {
    if (configurationData.getTotalAmountVisible()) {
      String totalAmount = objShoppingCart.getSalesTotalAmount();
      if (totalAmount != null && !totalAmount.equals("")
              && !totalAmount.equals("0")) {
        {
          // The check is on the raw discount field, but the value shown comes from
          // tvDiscountValue.
          if (etDiscount.getText().toString().equals("")) {
            tvDiscountEqual.setVisibility(View.GONE);
            tvDiscountLable.setVisibility(View.GONE);
            tvDiscountAmount.setVisibility(View.GONE);
          }
          else {
            tvDiscountEqual.setVisibility(View.VISIBLE);
            tvDiscountLable.setVisibility(View.VISIBLE);
            tvDiscountAmount.setVisibility(View.VISIBLE);
            tvDiscountAmount.setText(tvDiscountValue.getText().toString());
          }
        }
      }
    } else {
      tvDiscountLable.setVisibility(View.GONE);
      tvDiscountAmount.setVisibility(View.GONE);
      tvDiscountEqual.setVisibility(View.GONE);
    }
  }

  /**
   * Mirrors tvGrandTotalValue's current text. When the amount is visible but the total is null,
   * empty or "0", nothing changes, including the divider.
   */
  private void setGrandAmount(TextView tvGrandAmountLable, TextView tvGrandAmountValue, View dividerLine, TextView tvEqualGrandTotal) {
    if (configurationData.getTotalAmountVisible()) {
      String totalAmount = objShoppingCart.getSalesTotalAmount();
      if (totalAmount != null && !totalAmount.equals("")
              && !totalAmount.equals("0")) {
        tvEqualGrandTotal.setVisibility(View.VISIBLE);
        tvGrandAmountLable.setVisibility(View.VISIBLE);
        tvGrandAmountValue.setVisibility(View.VISIBLE);
        dividerLine.setVisibility(View.VISIBLE);
        tvGrandAmountValue.setText(tvGrandTotalValue.getText().toString());
      }
    } else {
      tvEqualGrandTotal.setVisibility(View.GONE);
      dividerLine.setVisibility(View.GONE);
      tvGrandAmountLable.setVisibility(View.GONE);
      tvGrandAmountValue.setVisibility(View.GONE);
    }
  }

  /**
   * Reached from previewData only when appliedTaxList is empty. The tax shown then is the first
   * entry's total from orderBasedTaxList.
   */
  private void setTax(TextView tvTaxLable, TextView tvTaxAmount, View line, TextView tvEqual) {
    if (configurationData.getTotalAmountVisible()) {
      String totalAmount = objShoppingCart.getSalesTotalAmount();
      if (totalAmount != null && !totalAmount.equals("")
              && !totalAmount.equals("0")) {
        if (appliedTaxList.size() > 0) {
          tvTaxLable.setVisibility(View.VISIBLE);
          tvEqual.setVisibility(View.VISIBLE);
          tvTaxAmount.setVisibility(View.VISIBLE);
          tvTaxAmount.setText(objFragmentHelper
                  .getConvertedPrice(taxAmount));
        } else if (orderBasedTaxList.size() > 0) {
          tvTaxLable.setVisibility(View.VISIBLE);
          tvEqual.setVisibility(View.VISIBLE);
          tvTaxAmount.setVisibility(View.VISIBLE);
          tvTaxAmount.setText(objFragmentHelper
                  .getConvertedPrice(orderBasedTaxList.get(0)
                          .getTotalTaxPrice()));
        } else {
          tvEqual.setVisibility(View.GONE);
          tvTaxLable.setVisibility(View.GONE);
          tvTaxAmount.setVisibility(View.GONE);
        }
      }
    } else {
      tvTaxLable.setVisibility(View.GONE);
      tvTaxAmount.setVisibility(View.GONE);
      tvEqual.setVisibility(View.GONE);
    }
  }

  /**
   * Needs a selected spinner item. The selection is cast to ShippingHandling and used without a
   * null check.
   */
  private void setShippingAmount(TextView tvShippingLabel, TextView tvShippingAmount, TextView tvShippingEqual) {
    if (configurationData.getTotalAmountVisible()) {
      String totalAmount = objShoppingCart.getSalesTotalAmount();
      if (totalAmount != null && !totalAmount.equals("")
              && !totalAmount.equals("0")) {

        ShippingHandling obj = (ShippingHandling) spinnerShipping
                .getItemAtPosition(spinnerShipping
                        .getSelectedItemPosition());

        // The hint entry and the "no shipping" entry are matched by comparing the translated code
        // with localized strings, so both the strings and the codes must stay in step for every
        // locale.
        if (obj.getTranslatedCode().equals(getActivity().getString(R.string.hint_shipping_spinner))
                || obj.getTranslatedCode().equals(
                getActivity().getString(R.string.no_shipping))) {
          tvShippingEqual.setVisibility(View.GONE);
          tvShippingLabel.setVisibility(View.GONE);
          tvShippingAmount.setVisibility(View.GONE);
        } else {
          tvShippingLabel.setText(obj.getshippingLabel());
          tvShippingLabel.setVisibility(View.VISIBLE);
          tvShippingEqual.setVisibility(View.VISIBLE);
          tvShippingAmount.setVisibility(View.VISIBLE);
          // Copies the shipping text shown on the fragment rather than recomputing it.
          tvShippingAmount.setText(tvShippingValue.getText()
                  .toString());
        }
      }
    } else {
      tvShippingLabel.setVisibility(View.GONE);
      tvShippingAmount.setVisibility(View.GONE);
      tvShippingEqual.setVisibility(View.GONE);
    }
  }

  /**
   * Here orderComment is the value view and tvOrderComment is the label, matching how previewData
   * passes them.
   */
  private void setOrderComment(TextView orderComment, TextView tvOrderComment, RelativeLayout rlCommentLayout, View dividerLine) {
    // The emptiness test uses the untrimmed text, so a comment of only spaces still shows the row,
    // with an empty value.
    if (!etOrderComment.getText().toString().equals("")) {
      String comment = etOrderComment.getText().toString().trim();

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
   * Example: a total of "1500" is shown as currencySymbol + " " + getConvertedPrice("1500"). If
   * the converted price is empty, the text keeps its layout default.
   */
  private void setTotalAmountinPreview(TextView tvTotalAmount, TextView tvAmountLabal, LinearLayout rlAmountLayout, View dividerLine) {
    if (configurationData.getTotalAmountVisible()) {
      String totalAmount = objShoppingCart.getSalesTotalAmount();
      if (totalAmount != null && !totalAmount.equals("")
              && !totalAmount.equals("0")) {
        tvTotalAmount.setVisibility(View.VISIBLE);
        if (!objFragmentHelper.getConvertedPrice(totalAmount).equals("")) {
          tvTotalAmount.setText(currencySymbol + " " + objFragmentHelper.getConvertedPrice(totalAmount));
        }
        rlAmountLayout.setVisibility(View.VISIBLE);
        tvAmountLabal.setVisibility(View.VISIBLE);
        tvAmountLabal.setText(getActivity().getString(R.string.sub_total));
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

    // Shared rule: the divider is hidden only when quantity, weight, volume and amount are all
    // disabled in config, and shown if any one is enabled. It overrides the visibility set above,
    // whatever the values are.
    if (!configurationData.getTotalQtyVisible()) {
      if (!configurationData.getTotalWeightVisible()) {
        if (!configurationData.getVolumeVisible()) {
          if (!configurationData.getTotalAmountVisible()) {
            dividerLine.setVisibility(View.GONE);
          } else {
            dividerLine.setVisibility(View.VISIBLE);
          }
        } else {
          dividerLine.setVisibility(View.VISIBLE);
        }
      } else {
        dividerLine.setVisibility(View.VISIBLE);
      }
    } else {
      dividerLine.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Shown only when enabled and the weight string is not null, empty or "0". The unit is a fixed "
   * Kg", so "12.5" reads "12.5 Kg".
   */
  private void setTotalWeight(TextView tvtotalWeight, TextView tvTotalWeightLabel, LinearLayout rlWeightLayout, View dividerLine) {
    if (configurationData.getTotalWeightVisible()) {
      String totalWeight = objShoppingCart.getSalesTotalWeight();
      if (totalWeight != null && !totalWeight.equals("")
              && !totalWeight.equals("0")) {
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

    // Same divider rule as in setTotalAmountinPreview. Whatever this sets is overwritten by the
    // later calls.
    if (!configurationData.getTotalQtyVisible()) {
      if (!configurationData.getTotalWeightVisible()) {
        if (!configurationData.getVolumeVisible()) {
          if (!configurationData.getTotalAmountVisible()) {
            dividerLine.setVisibility(View.GONE);
          } else {
            dividerLine.setVisibility(View.VISIBLE);
          }
        } else {
          dividerLine.setVisibility(View.VISIBLE);
        }
      } else {
        dividerLine.setVisibility(View.VISIBLE);
      }
    } else {
      dividerLine.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Shown only when enabled and the volume string is not null, empty or "0". The unit is a fixed "
   * Ltr", so "3" reads "3 Ltr".
   */
  private void setTotalVolume(TextView tvtotalVolume, TextView tvTotalVolumeLabel, LinearLayout rlVolumeLayout, View dividerLine) {
    if (configurationData.getVolumeVisible()) {
      String totalVolume = objShoppingCart.getSalesTotalVolume();
      if (totalVolume != null && !totalVolume.equals("")
              && !totalVolume.equals("0")) {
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

    // Same divider rule. setTotalAmountinPreview runs after this and has the final say.
    if (!configurationData.getTotalQtyVisible()) {
      if (!configurationData.getTotalWeightVisible()) {
        if (!configurationData.getVolumeVisible()) {
          if (!configurationData.getTotalAmountVisible()) {
            dividerLine.setVisibility(View.GONE);
          } else {
            dividerLine.setVisibility(View.VISIBLE);
          }
        } else {
          dividerLine.setVisibility(View.VISIBLE);
        }
      } else {
        dividerLine.setVisibility(View.VISIBLE);
      }
    } else {
      dividerLine.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Unlike the other totals, "0" is not excluded, so a zero quantity is still shown.
   */
  private void setTotalQty(TextView tvTotalQty, TextView tvTotalQtyLabal, LinearLayout rlQtyLayout, View dividerLine) {
    if (configurationData.getTotalQtyVisible()) {
      String totalQty = objShoppingCart.getSalesTotalQty();
      if (totalQty != null && !totalQty.equals("")) {

        // Grouping commas are removed, so "1,250" is shown as "1250".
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

    // Same divider rule. Later calls overwrite whatever this sets.
    if (!configurationData.getTotalQtyVisible()) {
      if (!configurationData.getTotalWeightVisible()) {
        if (!configurationData.getVolumeVisible()) {
          if (!configurationData.getTotalAmountVisible()) {
            dividerLine.setVisibility(View.GONE);
          } else {
            dividerLine.setVisibility(View.VISIBLE);
          }
        } else {
          dividerLine.setVisibility(View.VISIBLE);
        }
      } else {
        dividerLine.setVisibility(View.VISIBLE);
      }
    } else {
      dividerLine.setVisibility(View.VISIBLE);
    }
  }

    private static final String TAG = "FSO";

    /**
     * Builds the share header in this order: firm data, purchase id line, order date, delivery
     * date, customer name, then the address. Which lines appear depends on whether a customer is
     * chosen, whether orderIdNo is set, the firm-name and order-id visibility settings, whether
     * the firm name is empty, and whether a delivery date exists.
     */
    private String getData() {
        String shareText = "";
        String firmName = objExtraViewModel.getFirmDetail().getFirmName();


        Log.d("aa_orderId_series", "aa_orderId_No" + orderIdSeries + orderIdNo);
        // The selected item may not be a party, for example the hint entry. An empty
        // SetGetPartyName is used then, so the checks below always have an object to read.
        if (nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition()) instanceof SetGetPartyName) {
            setGetPartyName = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
        } else {
            setGetPartyName = new SetGetPartyName();
        }
        Log.d(TAG, "aa_sharetext " + shareText);
        // A customer counts as chosen only when the name is non-null and differs from the
        // spinner's hint text. Only this branch prints the customer line and appends the address.
        if (setGetPartyName.getPartyName() != null && !setGetPartyName.getPartyName().equals(getActivity().getString(R.string.hint_customer_spinner))) {
            Log.d(TAG, "aa_orderIdSeries " + orderIdSeries);
            Log.d(TAG, "aa_orderId " + orderIdNo);
            if (orderIdNo != null) {
                if (configurationData.getFirmNameVisible()) {
                    // firmName is compared with equals, so it must not be null here. An empty firm
                    // name skips getFirmData even when the setting shows the firm name.
                    if (!firmName.equals("")) {
                        if (configurationData.getSalesOrderIdVisible()) {
                            if (!deliveryDate.equals("")) {
                                shareText = getFirmData(shareText)+"\n";
                                // The id is the series followed by the number, for example series
                                // "SO" and number 17 give "#SO17".
                                shareText = shareText + getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo + "\n" +
                                        getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n" +
                                        getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate + "\n" +
                                        getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
                            } else {
                                shareText = getFirmData(shareText)+"\n";
                                shareText = shareText + getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo + "\n" +
                                        getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n" +
                                        getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
                            }
                        } else {
                            if (!deliveryDate.equals("")) {
                                shareText = getFirmData(shareText)+"\n";
                                // With the order id hidden, a blank line takes the place of the id
                                // line before the order date.
                                shareText = shareText + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n" +
                                        getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate + "\n" +
                                        getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
                            } else {
                                shareText = getFirmData(shareText)+"\n";
                                shareText = shareText + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n" +
                                        getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
                            }
                        }
                    }else{
                        if (configurationData.getSalesOrderIdVisible()) {
                            if (!deliveryDate.equals("")) {
                                shareText = shareText + getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo + "\n" +
                                        getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n" +
                                        getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate + "\n" +
                                        getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
                            } else {
                                shareText = shareText + getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo + "\n" +
                                        getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n" +
                                        getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
                            }
                        } else {
                            if (!deliveryDate.equals("")) {
                                shareText = shareText + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n" +
                                        getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate + "\n" +
                                        getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
                            } else {
                                shareText = shareText + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n" +
                                        getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
                            }
                        }
                    }
                } else {
                    if (configurationData.getSalesOrderIdVisible()) {
                        if (!deliveryDate.equals("")) {
                            shareText = shareText + getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo + "\n" +
                                    getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n" +
                                    getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate + "\n" +
                                    getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
                        } else {
                            shareText = shareText + getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo + "\n" +
                                    getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n" +
                                    getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
                        }
                    } else {
                        if (!deliveryDate.equals("")) {
                            shareText = shareText + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n" +
                                    getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate + "\n" +
                                    getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
                        } else {
                            shareText = shareText + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n" +
                                    getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
                        }
                    }
                }

                // The address is added after the customer line, and only when a customer was
                // chosen.
                shareText = setAddressForShare(shareText, setGetPartyName);
            } else {
                if (configurationData.getFirmNameVisible()) {
                    if (!firmName.equals("")) {
                        if (configurationData.getSalesOrderIdVisible()) {
                            if (!deliveryDate.equals("")) {
                                shareText = getFirmData(shareText)+"\n";
                                shareText = shareText + getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo + "\n" +
                                        getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n" +
                                        getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate + "\n" +
                                        getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
                            } else {
                                shareText = getFirmData(shareText)+"\n";
                                shareText = shareText + getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo + "\n";
                                shareText = shareText + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n" +
                                        getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
                            }
                        } else {
                            if (!deliveryDate.equals("")) {
                                shareText = getFirmData(shareText)+"\n";
                                shareText = shareText + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n" +
                                        getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate + "\n" +
                                        getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
                            } else {
                                shareText = getFirmData(shareText)+"\n";
                                shareText = shareText + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n" +
                                        getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
                            }
                        }
                    }else{
                        if (configurationData.getSalesOrderIdVisible()) {
                            if (!deliveryDate.equals("")) {
                                shareText = shareText + getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo + "\n" +
                                        getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n" +
                                        getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate + "\n" +
                                        getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
                            } else {
                                shareText = shareText + getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo + "\n" +
                                        getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n" +
                                        getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
                            }
                        } else {
                            if (!FragmentStandardOrder.deliveryDate.equals("")) {
                                shareText = getFirmData(shareText)+"\n" + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n" +
                                        getActivity().getString(R.string.delivery_date_collon) + " " + FragmentStandardOrder.deliveryDate + "\n" +
                                        getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
                            } else {
                                shareText = getFirmData(shareText)+"\n" + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n" +
                                        getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
                            }
                        }
                    }
                }

                shareText = setAddressForShare(shareText, setGetPartyName);
            }
        } else {
            // No customer chosen: the header stops at the dates, with no customer or address
            // lines.
            if (orderIdNo != null) {
                if (configurationData.getFirmNameVisible()) {
                    if (!firmName.equals("")) {
                        // This getFirmData result is not followed by "\n", unlike the customer
                        // branch.
                        shareText = getFirmData(shareText);
                    }
                }
                // An empty or null series prints the number alone, for example "#17" instead of
                // "#SO17".
                if (orderIdSeries != null && !orderIdSeries.equals("")) {
                    if (configurationData.getSalesOrderIdVisible()) {
                        shareText = shareText + getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo + "\n" +
                                getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n";
                    } else {
                        shareText = shareText + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n";
                    }
                } else {
                    if (configurationData.getSalesOrderIdVisible()) {
                        shareText = shareText + getActivity().getString(R.string.purchase_id) + "#" + orderIdNo + "\n" +
                                getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n";
                    } else {
                        shareText = shareText + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n";

                    }
                }
                // The delivery line is appended last, and only when a delivery date is set.
                if (!deliveryDate.equals("")) {
                    shareText = shareText + getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate + "\n";
                }
            } else {
                if (configurationData.getFirmNameVisible()) {
                    if (!firmName.equals("")) {
                        if (configurationData.getSalesOrderIdVisible()) {
                            shareText = getFirmData(shareText)+"\n";
                            shareText = shareText + getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo + "\n" +
                                    getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate);
                        } else {
                            shareText = getFirmData(shareText)+"\n" + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate);
                        }
                    }else{
                        if (configurationData.getSalesOrderIdVisible()) {
                            shareText = shareText + getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo + "\n";
                            shareText = shareText + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate);
                        } else {
                            shareText = shareText + getActivity().getString(R.string.purchase_id) + "\n" +
                                    getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n";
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
     * The order goes ahead only through validateOrderDetails, then confirmation, then
     * sharingProduct. The key passes through unchanged.
     */
    private void submitOrder(String key) {
        validateOrderDetails(key);

    }

    //check that every cart product has a non-empty, non-zero rate
    private Boolean isProductsValidate() {
        // An empty cart leaves this true, so it passes.
        Boolean isProductRateExist = true;
        JSONArray cartArray = objShoppingCart.getSalesCartItem();
        try {
            if (cartArray.length() > 0) {
                for (int count = 0; count < cartArray.length(); count++) {
                    JSONObject cartObj = cartArray.getJSONObject(count);
                    // The empty-string case is checked first because Double.valueOf("") would
                    // throw.
                    if (cartObj.get("product_rate").equals("")) {
                        isProductRateExist = false;
                        return isProductRateExist;
                    } else {
                        // String.valueOf accepts the rate whether it is stored as a number or as a
                        // string.
                        String rate = String.valueOf(cartObj.get("product_rate"));
                        Log.d("", "rate: " + rate);
                        // trim lets a rate with surrounding spaces parse, for example " 12.5 ".
                        Double dProductPrice = Double.valueOf(rate.trim());
                        // A rate equal to zero fails the whole cart, the same as a missing rate.
                        // The method returns at the first such item.
                        if (dProductPrice.doubleValue() == 0.0) {
                            isProductRateExist = false;
                            return isProductRateExist;
                        }
                    }

                }
            }
        } catch (JSONException e) {
            // A JSON error is only logged, and the result reached so far is returned.
            e.printStackTrace();
        }
        return isProductRateExist;
    }

    //validate discount, shipping and tax before asking for confirmation
    private void validateOrderDetails(String key) {
        // This stays false unless one of the accepted paths below sets it. Every rejecting path
        // shows its own toast.
        Boolean isDiscountValid = false;
        if (!etDiscount.getText().toString().equals("")) {
            // A lone "." is rejected before parsing because Float.parseFloat(".") throws.
            if (etDiscount.getText().toString().equals(".")) {
                Toast.makeText(getContext(), getActivity().getString(R.string.valid_discount_value), Toast.LENGTH_LONG).show();
            } else {
                int counter = getDotCountInText(etDiscount.getText().toString().trim());
                // With zero or one dot the text is parsed, for example "12.5". With two or more
                // dots, such as "1.2.3", it is never parsed.
                if (counter == 0 || counter == 1) {
                    String value = etDiscount.getText().toString();
                    Float floatValueOfDiscount = Float.parseFloat(value);
                    //Checking whether spinner available on screen UI or not
                    if (spinnerDiscountType != null) {
                        // Values above 100 are rejected only for the percent type. For example,
                        // 150 as a percent fails, while 150 of another type passes.
                        if (floatValueOfDiscount > 100) {
                            if (spinnerDiscountType.getItemAtPosition(spinnerDiscountType.getSelectedItemPosition()).equals(getResources().getString(R.string.percent_key))) {
                                Toast.makeText(getContext(), getActivity().getString(R.string.valid_discount_value), Toast.LENGTH_LONG).show();
                                isDiscountValid = false;
                            } else {
                                isDiscountValid = true;
                            }
                        } else {
                            // For 100 or less, a discount type other than the default entry must
                            // be chosen.
                            if (spinnerDiscountType.getItemAtPosition(spinnerDiscountType.getSelectedItemPosition()).equals(getResources().getString(R.string.spinner_set_discount_type))) {
                                // discount entered but no discount type chosen
                                Toast.makeText(getContext(), getActivity().getString(R.string.valid_discount_type), Toast.LENGTH_LONG).show();
                            } else {
                                isDiscountValid = true;
                            }

                        }
                    } else {
                        // Without the discount-type spinner on screen, any parseable value is
                        // accepted with no range check.
                        isDiscountValid = true;
                    }

                } else {
                    if (spinnerDiscountType != null) {
                        // An unparseable value still passes while the type is left on the default
                        // entry.
                        if (spinnerDiscountType.getItemAtPosition(spinnerDiscountType.getSelectedItemPosition()).equals(getResources().getString(R.string.spinner_set_discount_type))) {
                            isDiscountValid = true;
                        } else {
                            Toast.makeText(getContext(), getActivity().getString(R.string.valid_discount_value), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        isDiscountValid = true;
                    }
                }
            }
        } else {
            if (spinnerDiscountType != null) {
                //With no discount entered, only the default discount type is accepted
                if (spinnerDiscountType.getItemAtPosition(spinnerDiscountType.getSelectedItemPosition()).equals(getResources().getString(R.string.spinner_set_discount_type))) {
                    isDiscountValid = true;
                } else {
                    Toast.makeText(getContext(), getActivity().getString(R.string.valid_discount_value), Toast.LENGTH_LONG).show();
                }
            } else {
                isDiscountValid = true;
            }

        }

        // Shipping and tax are checked only after the discount passes, so the user sees one toast
        // at a time.
        if (isDiscountValid) {
            // The cast requires the shipping spinner's items to be ShippingHandling objects.
            ShippingHandling spinnerShippingValue = (ShippingHandling) spinnerShipping.getItemAtPosition(spinnerShipping.getSelectedItemPosition());

            // The hint entry is recognised by its translated code matching the hint string.
            if (spinnerShippingValue.getTranslatedCode().equals(getActivity().getString(R.string.hint_shipping_spinner))) {
                Toast.makeText(getActivity(), getActivity().getString(R.string.select_shipping), Toast.LENGTH_LONG).show();
            } else {
                TaxClassRate selectedTax = (TaxClassRate) spinnerTax.getItemAtPosition(spinnerTax.getSelectedItemPosition());
                // Tax blocks the order only when no tax has been applied yet and the spinner is
                // still on its heading entry.
                if (appliedTaxList.size() == 0 && selectedTax.getTaxName().equals(getActivity().getString(R.string.select_tax_head))) {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.select_tax_validation), Toast.LENGTH_LONG).show();
                } else {
                    showConfirmOrderDialog(key);
                }
            }
        }
    }

    private void showConfirmOrderDialog(String key) {
        showDialog(key);
    }

    /**
     * Shows the create message unless isUpdate is "update" and isNewOrder is false. In that case
     * it shows the update message.
     */
    private void showDialog(String key) {
        String confirmMsg = getActivity().getString(R.string.Confirmation_msg);
        if (isUpdate.equals("update")) {
            if (isNewOrder) {
                confirmMsg = getActivity().getString(R.string.Confirmation_msg);
            } else {
                confirmMsg = getActivity().getString(R.string.Confirmation_order_update);
            }
        }
        final AlertDialog myQuittingDialogBox =
                new AlertDialog.Builder(getActivity())
                        .setTitle(getActivity().getString(R.string.Confirmation))
                        .setMessage(confirmMsg)
                        // set the Yes button
                        .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // sharingProduct runs before the dialog is dismissed, with the
                                // same key that was validated.
                                sharingProduct(key);
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create();
        // Back press and touches outside the dialog are ignored, so only Yes or No can close it.
        myQuittingDialogBox.setCancelable(false);
        myQuittingDialogBox.setCanceledOnTouchOutside(false);
        myQuittingDialogBox.show();
    }

    /**
     * Copies the sales cart into the temp cart, reloads products with cart quantities and rates,
     * and shows the full-screen product picker.
     */
    private void showDialogForAddProduct() {

        Boolean isDraft = false;

        isDraft = false;

        //New dialog object
        setShoppingCart();
        dialog = new Dialog(getActivity());

        // Must precede setContentView; requesting a window feature after content is added throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        //Layout for dialog box
        dialog.setContentView(R.layout.dialog_add_product);

        //Dialog box measurements
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);

        //Initialization
        ImageView dialogButton = dialog.findViewById(R.id.close_dialog);
        Button submitButton = dialog.findViewById(R.id.btn_submit);
        Button closeButton = dialog.findViewById(R.id.btn_close);
        ImageView imgBarcodeScanner = dialog.findViewById(R.id.barcode_scanner);
        TextView tvNoProductAva = dialog.findViewById(R.id.no_product);

        RecyclerView rvOrderList = dialog.findViewById(R.id.add_products);
        tvNoProduct = dialog.findViewById(R.id.no_product_available);

        //Dismiss the dialog box
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing may have focus, so a throwaway view stands in and the hide call cannot
                // dereference null.
                View view = MainActivity.instance.getCurrentFocus();
                if (view == null) {
                    view = new View(getActivity());
                }
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                dialog.dismiss();
            }
        });

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        rvOrderList.setLayoutManager(layoutManager);

        Pair<ArrayList<Product>, ArrayList<Stock>> newPair = new Pair<>(updatedList, stockList);
        // The order state is pushed into the view model ahead of getCollections, which builds the
        // product and stock lists.
        objProductViewModel.setFlag(isUpdate);
        objProductViewModel.setOrderId(orderIdNo);
        objProductViewModel.setOrderSeries(orderIdSeries);
        objProductViewModel.setIsNewOrder(isNewOrder);
        objProductViewModel.setIsDraft(isDraft);
        newPair = objProductViewModel.getCollections("from tax order", "forDialog", "from tax order", null,null, false);
        updatedList = newPair.first;
        stockList = newPair.second;

        // Restores quantity and rate from the saved sales cart into the freshly loaded product
        // list. This compares every product against every cart entry, so the cost grows with
        // products times cart items.
        if(objShoppingCart.getSalesCartItem().length() > 0) {
            //get selected customer
            SetGetPartyName setGetPartyName = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
            setGetPartyName.getPartyName();
            //iterate category products
            for (int count = 0; count < updatedList.size(); count++) {
                String productShortName = updatedList.get(count).getShortName();
                String productCode = updatedList.get(count).getProductCode();

                //parse values from shopping cart json object
                JSONArray objJsONArray = objShoppingCart.getSalesCartItem();
                for (int cartcount = 0; cartcount < objJsONArray.length(); cartcount++) {
                    try {
                        JSONObject cartObj = objJsONArray.getJSONObject(cartcount);
                        String productName = cartObj.getString("product_ShortName");
                        String productQty = cartObj.getString("product_qty");
                        String productCode1 = cartObj.getString("product_code");
                        Float specialPrice = updatedList.get(count).getSpecialPrice();
                        //match product name with product list to get the actual rate of the products.
                        if (productShortName.equalsIgnoreCase(productName) && productCode.equalsIgnoreCase(productCode1)) {
                            // Rate precedence for a matched product: the customer's tier price,
                            // then a non-null, non-zero special price, then a rate that already
                            // differs from the default, and finally the default rate. Each branch
                            // breaks, so only the first matching cart entry sets the rate.
                            String productTierRate = objProductViewModel.setTierPrice(setGetPartyName.getCustomerGroupName(),
                                    productQty, productCode1, String.valueOf(updatedList.get(count).getDefaultRate()),
                                    setGetPartyName.getGroupNameId(), updatedList.get(count).getSpecialPrice());
                            // Blank or "0" quantities leave the product's quantity untouched. A
                            // non-numeric value makes parseFloat throw, which skips this cart
                            // entry before any rate is set.
                            if (productQty != null && !productQty.equals("") && !productQty.equals("0")) {
                                updatedList.get(count).setQty(Float.parseFloat(productQty));
                            }
                            if (productTierRate != null) {
                                updatedList.get(count).setProductRate(Float.valueOf(productTierRate));
                                break;
                            } else if (specialPrice != null && !specialPrice.equals("") && specialPrice != 0) {
                                updatedList.get(count).setProductRate(specialPrice);
                                break;
                            } else if (!updatedList.get(count).getDefaultRate().equals(updatedList.get(count).getProductRate())) {
                                updatedList.get(count).setProductRate(updatedList.get(count).getProductRate());
                                break;
                            } else {
                                updatedList.get(count).setProductRate(updatedList.get(count).getDefaultRate());
                                break;
                            }
                        }
                    } catch (Exception je) {
                        je.printStackTrace();
                    }
                }
            }
        }
        if(isUpdate.equals("update")) {
            etOrderComment.setText(comment);
        }
        //Initializations
        final SearchView searchView = dialog.findViewById(R.id.search_product);
        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);

        // getIdentifier returns 0 when the id is unknown, so the plate view can be null and is
        // only tinted when found.
        int searchPlateId = searchView.getContext().getResources()
                .getIdentifier("android:id/search_plate", null, null);
        View searchPlateView = searchView.findViewById(searchPlateId);
        if (searchPlateView != null) {
            searchPlateView.setBackgroundColor(Color.TRANSPARENT);
        }
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        searchView.setIconifiedByDefault(false);

        //searchView Query Listener
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchView.clearFocus();
                // Returning false leaves the SearchView's default handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (productAdapter != null) {
                    // The adapter exists only after a non-empty list has been shown, hence the
                    // null check.
                    productAdapter.filter(newText, false);
                }
                return false;
            }
        });

        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                searchView.clearFocus();
                return false;
            }
        });

        //ClearFocus
        searchView.clearFocus();

        // Category and main views only toggle the floating button. The name opens product history
        // only when a real customer, not the hint entry, is selected. The dialog is dismissed
        // either way.
        recyclerViewClickListener = new RecyclerViewClickListener(){
            @Override
            public void onClick(View view, int position) {
                switch (view.getId()){
                    case R.id.category_view:
                        fabHideShowOnTouch();
                        break;
                    case R.id.main_view:
                        fabHideShowOnTouch();
                        break;
                    case R.id.tv_name:
                        if (nameSpinner != null) {
                            objConversionHelper.setSalesShoppingCart();
                            SetGetPartyName setGetPartyName = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
                            if (setGetPartyName.getPartyName() != null && !setGetPartyName.getPartyName().equals(MainActivity.instance.getString(R.string.hint_customer_spinner))) {
                                String productName = updatedList.get(position).getShortName();
                                String productCode = updatedList.get(position).getProductCode();
                                //Bundle to pass the values
                                Bundle bundle = new Bundle();
                                bundle.putString("product_name", productName);
                                bundle.putString("product_code", productCode);
                                bundle.putString("party_name", setGetPartyName.getPartyName());
                                objFragmentHelper.navigateView("Sales Order Product History", bundle);
                            } else {
                                Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.please_select_customer_toast), Toast.LENGTH_LONG).show();
                            }
                        }
                        dialog.dismiss();
                        break;
                }
            }
        };
        // With no products, no new adapter is created and the search box is hidden.
        if (updatedList.size() > 0) {
            tvNoProductAva.setVisibility(View.GONE);
            searchView.setVisibility(View.VISIBLE);
            //adapter
            productAdapter = new ProductAdapter(
                    MainActivity.instance, updatedList, isDraft,
                    currencySymbol,  "tax_order_form", "",
                    null,recyclerViewClickListener);
            productAdapter.customerSpinner = nameSpinner;

            rvOrderList.setAdapter(productAdapter);
        } else {
            tvNoProductAva.setVisibility(View.VISIBLE);
            searchView.setVisibility(View.GONE);
        }

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);

        //Close Button
        ArrayList<Product> finalUpdatedList1 = updatedList;
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Details are saved only when getCount with a limit of 1 is above zero; otherwise
                // the dialog just closes. Close passes false and submit passes true to
                // setSelectedCartDetails.
                objProductViewModel.setLimit(1);
                int count = objProductViewModel.getCount();
                if (count > 0) {
                    setSelectedCartDetails(dialog, finalUpdatedList1,  false);
                } else {
                    dialog.dismiss();
                }
                //Hide keyboard after dismissing dialog
                View view = MainActivity.instance.getCurrentFocus();
                if (view == null) {
                    view = new View(getActivity());
                }
                InputMethodManager imm = (InputMethodManager) MainActivity.instance.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        });

        //submit button listener to add products to temp cart
        ArrayList<Product> finalUpdatedList = updatedList;
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                objProductViewModel.setLimit(1);
                int count = objProductViewModel.getCount();
                if (count > 0) {
                    setSelectedCartDetails(dialog, finalUpdatedList,true);
                } else {
                    dialog.dismiss();
                }
                InputMethodManager imm = (InputMethodManager) MainActivity.instance.getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromInputMethod(submitButton.getWindowToken(), 0);
                imm.hideSoftInputFromWindow(submitButton.getWindowToken(), 0);
            }
        });

        //barcode Scan listener
        imgBarcodeScanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                barcodeScanner();
            }
        });

        // Back press and outside taps are disabled; the dialog closes only through its own buttons
        // or a product-name click.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * barcodeScanner method  to scan the barcode using zxing library
     */

    private void barcodeScanner() {
        Analytics.getInstance().trackEvent("Sales Order", "Barcode Scan", "Tax Order Form", 1L);
        // Starting the scan through the support fragment routes the result to this fragment's
        // onActivityResult.
        IntentIntegrator.forSupportFragment(this).initiateScan();
    }

    /**
     * onActivityResult method to get the result of barcode scan or image pick
     *
     * @param requestCode requestCode
     * @param resultCode  resultcode
     * @param data        intent data
     */

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseActivityResult returns null for request codes other than the scanner's, so non-scan
        // results fall through to the image branch below.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        ProductViewModel productViewModel = new ProductViewModel(getActivity());
        if (result != null)
        {
            // Null contents means the scan was cancelled.
            if (result.getContents() == null) {
                toast = "Cancelled from fragment";
            } else {
                String scanContent;
                scanContent = result.getContents();
                toast = " " + scanContent;
                barcodeValue = scanContent;
                productCode = productViewModel.getCodeOfBarcode(scanContent);
                // An empty code means no product carries the scanned barcode.
                if (productCode.equals("")) {
                    Toast.makeText(getActivity(), R.string.product_code_not_exist_barcode_scanner, Toast.LENGTH_SHORT).show();
                } else {
                    // An existing adapter means the dialog was built before. It is reopened only
                    // if hidden, and built fresh otherwise, so the product dialog has a list
                    // behind it.
                    if (productAdapter != null) {
                        if (!dialog.isShowing()) {
                            showDialogForAddProduct();
                        }
                        showDialogForProduct(productCode);
                    } else {
                        showDialogForAddProduct();
                        showDialogForProduct(productCode);
                    }

                }
            }
        }
        // Request code 1 is the image pick. The image path is resolved only when the app's
        // external files directory is writable.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            Uri selectedImageUri = data.getData();
            if (selectedImageUri != null) {
                if ((getContext().getExternalFilesDir("Sales Assist").canWrite())) {
                    String sourcepath = getPathFromURI(selectedImageUri);
                    Log.d("SourcePath", "onActivityResult: " + sourcepath);
                    // Falls back to the second resolver when the first yields no path.
                    if (sourcepath == null || sourcepath.equals("")) {
                        sourcepath = getPathFromUri(selectedImageUri);
                    }
                    setImagePath(sourcepath);
                }
            }
        }
    }

    /**
     * The message is cleared after showing, so each one appears at most once.
     */
    private void displayToast() {
        if (getActivity() != null && toast != null) {
            Toast.makeText(getActivity(), toast, Toast.LENGTH_LONG).show();
            toast = null;
        }
    }

    /**
     * setShoppingCart to set the sales shopping cart json object into temporary sales shopping cart cart.
     */
    private void setShoppingCart() {
        // The temp cart is cleared first so that reopening the dialog does not copy the same
        // entries twice.
        objShoppingCart.clearTempShoppingCart();
        JSONArray objJsonArray = objShoppingCart.getSalesCartItem();
        //getting cart array from cart json object
        if (objJsonArray.length() > 0) {
            //for loop to form json array
            for (int count = 0; count < objJsonArray.length(); count++) {
                try {
                    // Each cart entry is wrapped in its own one-element array and stored as a
                    // separate JSON string.
                    JSONArray cart_items = new JSONArray();
                    JSONObject objCart = objJsonArray.getJSONObject(count);
                    cart_items.put(objCart);
                    String cartItem = cart_items.toString();
                    Log.d("cartItem", "" + cartItem);
                    //setting json array into shopping cart json object
                    objShoppingCart.addCartItemTemp(cartItem);
                } catch (Exception je) {
                    je.printStackTrace();
                }
            }
        }
        Log.d("", "setSalesShoppingCart: " + objShoppingCart.getTempCartItems());
    }

/**
 * Builds the tax product list from the sales cart. On submit, every cart item must have a usable
 * rate, or only a toast is shown and nothing is rebuilt.
 */
private void setSelectedCartDetails(Dialog dialog, ArrayList<Product> productArray, boolean isSubmitClick) {
    JSONArray productsArray = objShoppingCart.getSalesCartItem();
    boolean isRatePresentForAllProducts = true;
    if (productsArray.length() > 0) {
        for (int count = 0; count < productsArray.length(); count++) {
            try {

                JSONObject cartObj = productsArray.getJSONObject(count);
                // A rate fails if it is empty, has more than one dot or parses to zero; the first
                // failure ends the scan.
                if (cartObj.get("product_rate").equals("")) {
                    isRatePresentForAllProducts = false;
                    break;
                }
                if (!cartObj.get("product_rate").equals("")) {
                    String rate = cartObj.getString("product_rate");
                    if (objFragmentHelper.getDotCount(rate.trim()) > 1) {
                        isRatePresentForAllProducts = false;
                        break;
                    }
                    if (Double.parseDouble(rate) == 0) {
                        isRatePresentForAllProducts = false;
                        break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    // Without a submit click, the list is built even when some rates are missing.
    if (isSubmitClick && !isRatePresentForAllProducts) {
        Toast.makeText(getActivity(), getActivity().getString(R.string.insert_rate), Toast.LENGTH_LONG).show();
    } else {
        // The list's layout manager never scrolls vertically.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        ArrayList<SetGetOrderProduct> setGetOrderProductArrayList = getSelectedProductList(productArray);
        previewProductList = setGetOrderProductArrayList;

        RecyclerViewClickListener recyclerViewClickListener =new RecyclerViewClickListener() {
            @Override
            public void onClick(View view, int position) {
                switch (view.getId()) {
                    case R.id.ib_delete_tax_product:
                        updateShippingName = null;
                        objShoppingCart = new ShoppingCart(MainActivity.instance);
                        // Also delete from the tax list..
                        deleteFromTaxList(setGetOrderProductArrayList.get(position).getCode());
                        // The name is read before the row is removed below, since
                        // deleteSalesProduct needs it and the index is invalid afterwards.
                        String productName = setGetOrderProductArrayList.get(position).getShortName();
                        ArrayList<OrderItem> list=objOrderViewModel.getAllOrderItems();
                        for(int count=0;count<list.size();count++){
                            // previewProductList is the same list as setGetOrderProductArrayList,
                            // so position indexes both. Each saved order item with this product
                            // code is written back with its order quantity before the product
                            // leaves the sales cart.
                            if(list.get(count).getProductCode()
                                    .equalsIgnoreCase(previewProductList.get(position).getCode())){
                                JSONArray cart_item = new JSONArray();
                                JSONObject cart = new JSONObject();
                                try {
                                    cart.put("product_qty", list.get(count).getOrderQty());
                                    cart.put("product_ShortName", previewProductList.get(position).getShortName());
                                    cart.put("product_code", previewProductList.get(position).getCode());
                                    cart_item.put(cart);
                                    String cartItem = cart_item.toString();
                                    objShoppingCart.addCartItemZero(cartItem);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        objShoppingCart.deleteSalesProduct(productName, "cart_item");
                        setGetOrderProductArrayList.remove(position);
                        taxProductListAdapter.notifyDataSetChanged();
                        // Now after the item is removed from the list check the
                        // shipping and discount details.
                        loadTax();
                        // When the last product is gone, shipping, discount and applied taxes go
                        // back to their defaults and the payment section is hidden.
                        if (setGetOrderProductArrayList.size() == 0) {
                            spinnerShipping.setSelection(0);
                            if (spinnerDiscountType != null && etDiscount != null) {
                                spinnerDiscountType.setSelection(0);
                                etDiscount.setText("");
                            }
                            appliedTaxList = new ArrayList<>();
                            setPaymentDetailsVisibility(View.GONE);
                        }
                        // Discount, shipping and total are recomputed after loadTax so the total
                        // reflects the shortened list.
                        loadDiscount(etDiscount, tilDiscount, spinnerDiscountType);
                        loadShippingAmount();
                        setTaxOrderTotal();

                        Toast.makeText(MainActivity.instance, R.string.product_deleted_from_list,
                                Toast.LENGTH_LONG).show();
                        break;
                    case R.id.add_tax:
                        handleAddTax(position, setGetOrderProductArrayList);
                        break;
                    case R.id.ll_tax_product_name_view:
                        fabHideShowOnTouch();
                        break;

                    case R.id.show_deatil_tax:
                        handleTaxInfo(position, setGetOrderProductArrayList);
                }
            }
        };

        // Update the tax list accordingly
        updateTaxList(setGetOrderProductArrayList);
        addTaxDataInOrderProductList(setGetOrderProductArrayList);
        taxProductListAdapter = new TaxProductListAdapter(MainActivity.instance,
                setGetOrderProductArrayList, currencySymbol,
                recyclerViewClickListener,appliedTaxList);
        recyclerView.setAdapter(taxProductListAdapter);
        // The dialog is optional; null means there is nothing to close.
        if (dialog != null) {
            dialog.dismiss();
        }
        loadTax();
        loadShippingAmount();
        loadDiscount(etDiscount, tilDiscount, spinnerDiscountType);
        setTaxOrderTotal();

        // The discount rows stay hidden when the cart is empty or no discount was entered.
        if (objShoppingCart.getSalesCartItem().length() == 0) {
            tvDiscountKey.setVisibility(View.GONE);
            tvDiscountValue.setVisibility(View.GONE);
        }else{
            if(etDiscount.getText().toString().equals("")){
                tvDiscountKey.setVisibility(View.GONE);
                tvDiscountValue.setVisibility(View.GONE);
            }
            else{
                String subTotal = objShoppingCart.getSalesTotalAmount();
                // Thousands separators are stripped before parsing; e.g. "1,250.50" becomes
                // "1250.50".
                if (objShoppingCart.getSalesTotalAmount().contains(",")) {
                    subTotal = objShoppingCart.getSalesTotalAmount().replace(",", "");
                }
                discount=etDiscount.getText().toString();
                if (spinnerDiscountType != null) {
                    String type = spinnerDiscountType.getItemAtPosition(spinnerDiscountType
                            .getSelectedItemPosition()).toString();
                    if ((type.equalsIgnoreCase(getResources().getString(R.string.percent_key)))) {
                        tvDiscountKey.setText(getResources().getString(R.string.discount_key) + "(" +discount + "%)");
                        // Percent discount is a share of the subtotal; e.g. subtotal 1250 with
                        // discount 10 gives 1250 * 0.10 = 125.0.
                        Float discountedPrice = Float.valueOf(subTotal) * (Float.valueOf(discount) / 100);
                        // The discount rows are shown only when the converted price is not empty.
                        if (!objFragmentHelper.getConvertedPrice(discountedPrice.toString()).equals("")) {
                            tvDiscountKey.setVisibility(View.VISIBLE);
                            tvDiscountValue.setVisibility(View.VISIBLE);
                            tvDiscountValue.setText(activeCurrency.getCurrencySymbol() + " "
                                    + objFragmentHelper
                                    .getConvertedPrice(String.valueOf(discountedPrice)));
                        }
                    } else if ((type.equals(getResources().getString(R.string.fixed_key)))) {
                        // A fixed discount shows the entered amount itself, not a share of the
                        // subtotal.
                        tvDiscountKey.setText(getResources().getString(R.string.discount_key)+ "(" + discount+")");
                        if (!objShoppingCart.getSalesTotalAmount().equals(""))
                            tvDiscountValue.setText(activeCurrency.getCurrencySymbol() + " "
                                    + objFragmentHelper
                                    .getConvertedPrice(String.valueOf(discount)));
                    }
                }
            }
        }
    }
}

    private void deleletTax(String code, String shortName) {
        if (code != null && shortName != null) {
            Boolean isProductAvaialble = false;
            if (appliedTaxList.size() > 0) {
                for (int counter = 0; counter < appliedTaxList.size(); counter++) {
                    if (code.equalsIgnoreCase(appliedTaxList.get(counter).getProductCode())) {
                        isProductAvaialble = true;
                    }
                }
            }
        }
    }

    private void deleteFromTaxList(String productCode) {
        for(int count = 0; count < appliedTaxList.size(); count++){
            if(appliedTaxList.get(count).getProductCode().equals(productCode)){
                appliedTaxList.remove(count);

                // With one entry left, it is dropped too if it belongs to the same product, so no
                // tax row of a deleted product stays in the list.
                if(appliedTaxList.size() > 0 && appliedTaxList.size()==1) {
                    if(appliedTaxList.get(0).getProductCode().equals(productCode)) {
                        appliedTaxList.remove(0);
                    }
                }
                // After a removal the scan starts again from index 0 once the loop increments,
                // because later entries shift left and the old index no longer points at the next
                // one.
                count = -1;
            }
        }

    }

    private void updateTaxList(ArrayList<SetGetOrderProduct> setGetOrderProductArrayList) {
        for(int count = 0; count < setGetOrderProductArrayList.size(); count++){
            for(int counter = 0; counter < appliedTaxList.size(); counter++){
                if(appliedTaxList.get(counter).getProductCode().equals(setGetOrderProductArrayList.get(count).getCode())){
                    TaxClassRate taxClassRate = appliedTaxList.get(counter);
                    // Quantity and price are copied from the current product list first, so the
                    // tax price follows any edited quantity or amount.
                    taxClassRate.setProductQty(setGetOrderProductArrayList.get(count).getQty());
                    taxClassRate.setProductPrice(setGetOrderProductArrayList.get(count).getAmount());
                    // Update this product with new tax price

                    Double price = Double.parseDouble(taxClassRate.getProductPrice());
                    Double qty = Double.parseDouble(taxClassRate.getProductQty());
                    Double taxRate = Double.parseDouble(taxClassRate.getTaxRate());
                    // Tax is taken on the line amount; e.g. amount 200 at rate 5 gives 200 *
                    // (5/100) = 10.0 before conversion.
                    String taxAmount = String.valueOf(Double.parseDouble(String.valueOf(price)) * (taxRate/100));
                    String taxPrice = objFragmentHelper.getConvertedPrice(taxAmount);
                    appliedTaxList.get(counter).setTaxPrice(taxPrice);
                }
            }
        }
    }

    /**
     * Copies each temporary cart item into the sales cart one at a time, each wrapped in a
     * one-element array. An item that fails is logged and skipped, and the rest are still copied.
     */
    private void getShoppingCartDetails() {
        JSONArray objJsonArray = objShoppingCart.getTempCartItems();
        if (objJsonArray.length() > 0) {
            for (int count = 0; count < objJsonArray.length(); count++) {
                try {
                    JSONArray cart_items = new JSONArray();
                    JSONObject objCart = objJsonArray.getJSONObject(count);
                    cart_items.put(objCart);
                    String cartItem = cart_items.toString();
                    Log.d("aa_cartItem",cartItem+"");
                    objShoppingCart.addCartItem(cartItem, "cart_item");
                } catch (Exception je) {
                    je.printStackTrace();
                }
            }
        }
        Log.d("FTO", "aa_setShoppingCart: "+ objShoppingCart.getSalesCartItem());
    }

    // Builds the order text for sharing and then saves the order.
    private void sharingProduct(String key) {
        String txtSub = "";
        String firmName = configurationData.getFirmName();
        // The customer is read from the spinner at share time. It supplies both the name line and,
        // for new orders, the customer code used for the address lookup.
        setGetPartyName = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
        // Header rules: with the order id visible, the firm block and a labelled id appear only
        // when the firm name is visible and non-empty, otherwise a bare "#" + series + number.
        // With the id hidden, the firm block stands alone between newlines. If neither applies,
        // the text starts empty.
        if (configurationData.getSalesOrderIdVisible()) {
            if (configurationData.getFirmNameVisible()) {
                // The configured firm name only gates the block. The text itself comes from the
                // firm detail read in getFirmData.
                if (!firmName.equals("")) {
                    txtSub = getFirmData(txtSub);
                    txtSub = txtSub + "\n";
                    txtSub = txtSub + "\n" + getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo + "\n";
                } else {
                    txtSub = "#" + orderIdSeries + orderIdNo + "\n";
                }
            } else {
                txtSub = "#" + orderIdSeries + orderIdNo + "\n";
            }
        } else {
            if (configurationData.getFirmNameVisible()) {
                if (!firmName.equals("")) {
                    txtSub = "\n" + getFirmData(txtSub) + "\n";
                }
            }
        }


        // The delivery date line appears only when a date is set. The customer line always ends
        // this block.
        if (!deliveryDate.equals("")) {
            txtSub = txtSub + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n"
                    + getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate + "\n"
                    + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
        } else {
            txtSub = txtSub + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n" + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
        }


        txtSub = setAddressForShare(txtSub, setGetPartyName);

        String productDesc, pcsValue, product_rate, product_amount;

        JSONArray productsArray = objShoppingCart.getSalesCartItem();

        if (productsArray.length() > 0) {
            txtSub = txtSub + "\n" + getActivity().getString(R.string.order_products);
        }


        for (int counter = 0; counter < productsArray.length(); counter++) {
            // Every append is the last statement of its branch, so an item whose fields or rate
            // fail to parse adds nothing. It is logged and the remaining items are still listed.
            try {
                JSONObject cartObj = productsArray.getJSONObject(counter);
                pcsValue = cartObj.getString("product_qty");
                productDesc = cartObj.getString("product_ShortName");
                String unit = "";
                // With units hidden, the unit is empty and the line keeps its surrounding spaces.
                if (configurationData.getUOMVisible()) {
                    unit = cartObj.getString("unit_of_measurement");
                }
                String rateValue = cartObj.getString("product_rate");
                // A blank rate yields a line with no price or amount.
                if (rateValue.equals("")) {
                    txtSub = txtSub + "\n" + productDesc + " - " + pcsValue + " " + unit + " - " + "\n";
                } else {
                    product_rate = cartObj.getString("product_rate");
                    product_amount = cartObj.getString("product_amount");
                    Double price = Double.parseDouble(product_rate);
                    // The rate is shown with two decimals, so 12.5 prints as "12.50", using the
                    // default locale's separator. The row amount is printed as stored.
                    DecimalFormat decimalFormat = new DecimalFormat("0.00");
                    String finalPrice = decimalFormat.format(price);
                    if (configurationData.getRowAmountVisible()) {
                        txtSub = txtSub + "\n" + productDesc + " - " + pcsValue + " " + unit + " - " + "@" + finalPrice + "=" + currencySymbol + product_amount + "\n";
                    } else {
                        txtSub = txtSub + "\n" + productDesc + " - " + pcsValue + " " + unit + " - " + "@" + finalPrice + "\n";
                    }
                }
            } catch (Exception je) {
                Log.d("JSONException", "" + je);
            }

        }
        // The money block runs only when totals are visible and the cart total is set and not "0".
        // With a zero total, the subtotal, discount, shipping, taxes, extra totals and grand total
        // are all omitted.
        if (configurationData.getTotalAmountVisible()) {
            String totalAmount = objShoppingCart.getSalesTotalAmount();
            if (totalAmount != null) {
                if (!totalAmount.equals("")) {
                    if (!totalAmount.equals("0")) {
                        if (!objFragmentHelper.getConvertedPrice(totalAmount).equals("")) {
                            txtSub = txtSub + "\n" + getActivity().getString(R.string.sub_total_share) + " " + currencySymbol + objFragmentHelper.getConvertedPrice(totalAmount);
                        }
                        if (!discount.equals("")) {
                            if (!objFragmentHelper.getConvertedPrice(String.valueOf(totalAmount)).equals("")) {
                                // The discount is a percentage of the subtotal, not an amount: a
                                // subtotal of 200 and a discount of "10" gives 200 * (10 / 100) =
                                // 20. The discount must parse as a number, since this part has no
                                // try block.
                                Float discountedPrice = Float.valueOf(objFragmentHelper.getConvertedPrice(String.valueOf(totalAmount))) * (Float.valueOf(discount) / 100);
                                if (!objFragmentHelper.getConvertedPrice(String.valueOf(discountedPrice)).equals("")) {
                                    txtSub = txtSub + "\n" + getActivity().getString(R.string.discount_share) + " " + currencySymbol + objFragmentHelper.getConvertedPrice(String.valueOf(discountedPrice));
                                }
                            }
                        }
                        if (!shippingAmount.equals("")) {
                            if (!objFragmentHelper.getConvertedPrice(shippingAmount).equals("")) {
                                // The shipping label comes from the current spinner selection, and
                                // the amount from shippingAmount.
                                ShippingHandling shippingData = (ShippingHandling) spinnerShipping.getItemAtPosition(spinnerShipping.getSelectedItemPosition());
                                txtSub = txtSub + "\n" + shippingData.getshippingLabel() + " " + currencySymbol + objFragmentHelper.getConvertedPrice(shippingAmount);
                            }
                        }
                        // Per-item applied taxes take priority. Order-based taxes are listed only
                        // when none are applied, and the size check makes get(0) below always
                        // valid.
                        if (appliedTaxList.size() == 0) {
                            if (orderBasedTaxList.size() > 0) {
                                for (int counter = 0; counter < orderBasedTaxList.size(); counter++) {
                                    txtSub = txtSub + "\n" + orderBasedTaxList.get(counter).getTaxName() + " :" + currencySymbol + " " + objFragmentHelper.getConvertedPrice(orderBasedTaxList.get(counter).getTaxPrice());
                                }
                                String totalTaxAmount = orderBasedTaxList.get(0).getTaxPrice();
                                if (!totalTaxAmount.equals("")) {
                                    txtSub = txtSub + "\n" + getActivity().getString(R.string.tax_total) + " :" + currencySymbol + " " + objFragmentHelper.getConvertedPrice(String.valueOf(totalTaxAmount)) + "\n";
                                }
                            }
                        } else {
                            for (int counter = 0; counter < appliedTaxList.size(); counter++) {
                                txtSub = txtSub + "\n" + appliedTaxList.get(counter).getTaxName() + " :" + currencySymbol + " " + objFragmentHelper.getConvertedPrice(appliedTaxList.get(counter).getTaxPrice());
                            }
                            // The tax total line comes from the taxAmount field, not from a sum of
                            // the rows printed above.
                            if (!taxAmount.equals("")) {
                                txtSub = txtSub + "\n" + getActivity().getString(R.string.tax_total) + " :" + currencySymbol + " " + objFragmentHelper.getConvertedPrice(String.valueOf(taxAmount)) + "\n";

                            }
                        }
                        // Extra totals are printed with their stored values, unformatted.
                        if (filteredOrderTotalList.size() != 0) {
                            for (int count = 0; count < filteredOrderTotalList.size(); count++) {
                                String orderTotalName = filteredOrderTotalList.get(count).getKey();
                                String orderTotalNameValue = filteredOrderTotalList.get(count).getKeyValue();
                                txtSub = txtSub + "\n" + orderTotalName + ": " + currencySymbol + orderTotalNameValue + "\n";
                            }
                        }
                        // The grand total is read back from the on-screen text rather than
                        // recomputed. The currency symbol is stripped and re-added, so "$1250.00"
                        // is shared as "$" + "1250.00". If the text lacks the symbol, the grand
                        // total line is left out.
                        if (tvGrandTotalValue.getText().toString().contains(currencySymbol)) {
                            String grandTotalPrice = tvGrandTotalValue.getText().toString().replace(currencySymbol, "");
                            txtSub = txtSub + "\n" + getActivity().getString(R.string.grand_amount_share) + " " + currencySymbol + grandTotalPrice + "\n";
                        }

                    }
                }
            }
        }
        // Unlike weight and volume, a total quantity of "0" is still shared.
        if (configurationData.getTotalQtyVisible()) {
            String txtTotalQty = objShoppingCart.getSalesTotalQty();
            if (txtTotalQty != null) {
                if (!txtTotalQty.equals("")) {
                    txtSub = txtSub + "\n" + getActivity().getString(R.string.total_qty) + " " + txtTotalQty;
                }
            }
        }

        if (configurationData.getTotalWeightVisible()) {
            String txtTotalWeight = objShoppingCart.getSalesTotalWeight();
            if (txtTotalWeight != null) {
                if (!txtTotalWeight.equals("")) {
                    if (!txtTotalWeight.equals("0")) {
                        // The weight and volume units are fixed suffixes, appended to the stored
                        // values unchanged.
                        txtSub = txtSub + "\n" + getActivity().getString(R.string.total_weight) + " " + txtTotalWeight + "Kg";

                    }
                }
            }
        }

        if (configurationData.getVolumeVisible()) {
            String txtTotalVolume = objShoppingCart.getSalesTotalVolume();
            if (txtTotalVolume != null) {
                if (!txtTotalVolume.equals("")) {
                    if (!txtTotalVolume.equals("0")) {
                        txtSub = txtSub + "\n" + getActivity().getString(R.string.total_volume) + " " + txtTotalVolume + "Ltr";
                    }
                }
            }
        }
        if (AttributeDetailList.size() != 0) {
            for (int count = 0; count < AttributeDetailList.size(); count++) {
                String orderAttribute = AttributeDetailList.get(count).getAttributeKey();
                String orderAttributeValue = AttributeDetailList.get(count).getOrderAttributeValue();
                txtSub = txtSub + "\n" + orderAttribute + ": " + orderAttributeValue + "\n";
            }
        }
        // The emptiness test is on the untrimmed text, so a whitespace-only comment still prints
        // the label with empty text.
        if (!etOrderComment.getText().toString().equals("")) {
            String comment = etOrderComment.getText().toString().trim();
            txtSub = txtSub + "\n" + getActivity().getString(R.string.comment) + " " + comment;
        } else {
            Log.d("TotalWeight", "" + configurationData.getTotalWeightVisible());
        }
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);

        sharingIntent.setType("text/plain");

        sharingIntent.putExtra(Intent.EXTRA_TEXT, txtSub);
        // This uses the same update test as setAddressForShare, so the addresses in the text match
        // the save mode. The text is fully built before the save call receives the intent and key.
        if (isUpdate.equals("update") && (!isNewOrder)) {
            updateOrderTodb(sharingIntent, key);
        } else {
            addOrderTodb(sharingIntent, key);
        }
    }

    /**
     * Appends to the given text only when the firm name is visible. Each field is skipped when
     * null or empty. Address parts end in ", " and the country does not, so a missing country
     * leaves a trailing ", ".
     */
    private String getFirmData(String txtSub) {
        if (configurationData.getFirmNameVisible()) {
            ExtraViewModel objExtraViewModel = new ExtraViewModel(getActivity());

            if (objExtraViewModel.getFirmDetail().getFirmName() != null) {
                if (!objExtraViewModel.getFirmDetail().getFirmName().equals("")) {
                    String firmNameDetail = objExtraViewModel.getFirmDetail().getFirmName();
                    txtSub = txtSub + getActivity().getString(R.string.firm_name_share_text) + " " + firmNameDetail + "\n";
                }
            }
            if (objExtraViewModel.getFirmDetail().getGstNo() != null) {
                if (!objExtraViewModel.getFirmDetail().getGstNo().equals("")) {
                    String gst = objExtraViewModel.getFirmDetail().getGstNo();
                    // The tax number is labelled with the firm's own tax type text.
                    txtSub = txtSub + objExtraViewModel.getFirmDetail().getTaxType() + " : " + gst + "\n";

                }
            }
            if (objExtraViewModel.getFirmDetail().getFirmContactNo() != null) {
                if (!objExtraViewModel.getFirmDetail().getFirmContactNo().equals("")) {
                    String contact = objExtraViewModel.getFirmDetail().getFirmContactNo();
                    txtSub = txtSub + getActivity().getString(R.string.contact_no) + " " + contact + "\n";

                }
            }

            if (objExtraViewModel.getFirmDetail().getFirmEmail() != null) {
                if (!objExtraViewModel.getFirmDetail().getFirmEmail().equals("")) {
                    String email = objExtraViewModel.getFirmDetail().getFirmEmail();
                    txtSub = txtSub + getActivity().getString(R.string.firm_email) + " " + email + "\n";

                }
            }
            if (objExtraViewModel.getFirmDetail().getFirmAddress() != null) {
                if (!objExtraViewModel.getFirmDetail().getFirmAddress().equals("")) {
                    String address = objExtraViewModel.getFirmDetail().getFirmAddress();
                    txtSub = txtSub + getActivity().getString(R.string.firm_address) + " " + address + ", ";
                }
            }
            if (objExtraViewModel.getFirmDetail().getFirmCity() != null) {
                if (!objExtraViewModel.getFirmDetail().getFirmCity().equals("")) {
                    String city = objExtraViewModel.getFirmDetail().getFirmCity();
                    txtSub = txtSub + city + ", ";
                }
            }
            if (objExtraViewModel.getFirmDetail().getFirmZipCode() != null) {
                if (!objExtraViewModel.getFirmDetail().getFirmZipCode().equals("")) {
                    String zip = objExtraViewModel.getFirmDetail().getFirmZipCode();
                    txtSub = txtSub + zip + ", ";
                }
            }
            if (objExtraViewModel.getFirmDetail().getFirmState() != null) {
                if (!objExtraViewModel.getFirmDetail().getFirmState().equals("")) {
                    String state = objExtraViewModel.getFirmDetail().getFirmState();
                    txtSub = txtSub + state + ", ";
                }
            }
            if (objExtraViewModel.getFirmDetail().getFirmCountry() != null) {
                if (!objExtraViewModel.getFirmDetail().getFirmCountry().equals("")) {
                    String country = objExtraViewModel.getFirmDetail().getFirmCountry();
                    txtSub = txtSub + country;
                }
            }
        }
        return txtSub;
    }

    private String setAddressForShare(String txtSub, SetGetPartyName setGetPartyName) {

        if (isUpdate.equals("update") && (!isNewOrder)) {

            txtSub = setAddressForUpdateOrderShare(txtSub);
        } else {
            txtSub = setAddressForNewOrderShare(txtSub, setGetPartyName);
        }

        return txtSub;
    }

    /**
     * Both update strings are reset to "" first, so an earlier share cannot leak into this one,
     * and the append helpers can call trim() without a null check.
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
        if (order.getOrderAddresses() != null) {
            if (order.getOrderAddresses().size() > 0) {
                for (int count = 0; count < order.getOrderAddresses().size(); count++) {
                    // Every address type must be non-null, since a switch on a null String throws.
                    // A later entry of the same type replaces an earlier one,
                    // "billingShippingSame" fills both, and unknown types are ignored.
                    switch (order.getOrderAddresses().get(count).getType()) {
                        case "billing":
                            billingAddress = order.getOrderAddresses().get(count);
                            break;
                        case "shipping":
                            shippingAddress = order.getOrderAddresses().get(count);
                            break;
                        case "billingShippingSame":
                            billingAddress = order.getOrderAddresses().get(count);
                            shippingAddress = order.getOrderAddresses().get(count);
                            break;
                    }
                }

                // This runs only when at least one address exists. Otherwise both strings stay ""
                // and no address lines are shared.
                setAddressForModifyOrder(billingAddress, shippingAddress);
            }
        }

    }

    private void setAddressForModifyOrder(SetGetOrderAddress billingAddress, SetGetOrderAddress shippingAddress) {

        setAddressForModifyBillingAddress(billingAddress);
        setAddressForModifyShippingAddress(shippingAddress);
    }

    /**
     * Non-blank parts are joined with "," and no space, and blank parts are skipped without
     * leaving a stray comma. Address "A", blank city and zip "Z" give "A,Z". Parts are stored
     * untrimmed.
     */
    private void setAddressForModifyShippingAddress(SetGetOrderAddress shippingAddress) {

        if (shippingAddress != null) {
            if (shippingAddress.getAddress() != null) {
                if (!shippingAddress.getAddress().trim().equals("")) {
                    shippingAddresForUpdateOrder = shippingAddress.getAddress();
                }
            }
            if (shippingAddress.getCity() != null) {
                if (!shippingAddress.getCity().trim().equals("")) {
                    if (shippingAddresForUpdateOrder.trim().equals("")) {
                        shippingAddresForUpdateOrder = shippingAddress.getCity();
                    } else {
                        shippingAddresForUpdateOrder = shippingAddresForUpdateOrder + "," + shippingAddress.getCity();
                    }

                }
            }
            if (shippingAddress.getZipCode() != null) {
                if (!shippingAddress.getZipCode().trim().equals("")) {
                    if (shippingAddresForUpdateOrder.trim().equals("")) {
                        shippingAddresForUpdateOrder = shippingAddress.getZipCode();

                    } else {
                        shippingAddresForUpdateOrder = shippingAddresForUpdateOrder + "," + shippingAddress.getZipCode();

                    }
                }
            }
            if (shippingAddress.getState() != null) {
                if (!shippingAddress.getState().trim().equals("")) {
                    if (shippingAddresForUpdateOrder.trim().equals("")) {
                        shippingAddresForUpdateOrder = shippingAddress.getState();

                    } else {
                        shippingAddresForUpdateOrder = shippingAddresForUpdateOrder + "," + shippingAddress.getState();

                    }

                }
            }
            if (shippingAddress.getCountry() != null) {
                if (!shippingAddress.getCountry().trim().equals("")) {
                    if (shippingAddresForUpdateOrder.trim().equals("")) {
                        shippingAddresForUpdateOrder = shippingAddress.getCountry();
                    } else {
                        shippingAddresForUpdateOrder = shippingAddresForUpdateOrder + "," + shippingAddress.getCountry();

                    }

                }
            }
        }
    }

    /**
     * Same joining rule as the shipping address. It relies on billingAddresForUpdateOrder having
     * been reset to "" beforehand.
     */
    private void setAddressForModifyBillingAddress(SetGetOrderAddress billingAddress) {
        if (billingAddress != null) {
            if (billingAddress.getAddress() != null) {
                if (!billingAddress.getAddress().trim().equals("")) {
                    billingAddresForUpdateOrder = billingAddress.getAddress();
                }
            }
            if (billingAddress.getCity() != null) {
                if (!billingAddress.getCity().trim().equals("")) {
                    if (billingAddresForUpdateOrder.trim().equals("")) {
                        billingAddresForUpdateOrder = billingAddress.getCity();
                    } else {
                        billingAddresForUpdateOrder = billingAddresForUpdateOrder + "," + billingAddress.getCity();
                    }

                }
            }
            if (billingAddress.getZipCode() != null) {
                if (!billingAddress.getZipCode().trim().equals("")) {
                    if (billingAddresForUpdateOrder.trim().equals("")) {
                        billingAddresForUpdateOrder = billingAddress.getZipCode();

                    } else {
                        billingAddresForUpdateOrder = billingAddresForUpdateOrder + "," + billingAddress.getZipCode();

                    }
                }
            }
            if (billingAddress.getState() != null) {
                if (!billingAddress.getState().trim().equals("")) {
                    if (billingAddresForUpdateOrder.trim().equals("")) {
                        billingAddresForUpdateOrder = billingAddress.getState();

                    } else {
                        billingAddresForUpdateOrder = billingAddresForUpdateOrder + "," + billingAddress.getState();

                    }

                }
            }
            if (billingAddress.getCountry() != null) {
                if (!billingAddress.getCountry().trim().equals("")) {
                    if (billingAddresForUpdateOrder.trim().equals("")) {
                        billingAddresForUpdateOrder = billingAddress.getCountry();
                    } else {
                        billingAddresForUpdateOrder = billingAddresForUpdateOrder + "," + billingAddress.getCountry();

                    }

                }
            }
        }
    }

    private String setAddressForNewOrderShare(String txtSub, SetGetPartyName setGetPartyName) {
        // Both new-order address fields must be non-null after this call, because they are trimmed
        // below.
        setAddressForSaveOrder(setGetPartyName.getCustomerCode());
        if (!billingAddresForNewOrder.trim().equals("")) {
            txtSub = txtSub + "\n" + getActivity().getString(R.string.billing_address_order_detail) + " " + billingAddresForNewOrder;
        }
        if (!shippingAddresForNewOrder.trim().equals("")) {
            txtSub = txtSub + "\n" + getActivity().getString(R.string.shipping_address_order_detail) + " " + shippingAddresForNewOrder;
        }
        return txtSub;
    }

    private String setAddressForUpdateOrderShare(String txtSub) {
        setAddressForUpdateOrder();
        if (!billingAddresForUpdateOrder.trim().equals("")) {
            txtSub = txtSub + "\n" + getActivity().getString(R.string.billing_address_order_detail) + " " + billingAddresForUpdateOrder;
        }
        if (!shippingAddresForUpdateOrder.trim().equals("")) {
            txtSub = txtSub + "\n" + getActivity().getString(R.string.shipping_address_order_detail) + " " + shippingAddresForUpdateOrder;
        }
        return txtSub;
    }

    /**
     * This looks up the customer's addresses by code. A null or empty code, or no addresses,
     * leaves both strings empty. A later entry of the same type overwrites an earlier one, and
     * unknown types are ignored.
     */
    private void setAddressForSaveOrder(String code) {
        SetGetAddress customerBillingAddress = new SetGetAddress();
        SetGetAddress customerShippingAddress = new SetGetAddress();
        // These are cleared so that a previous customer's address never carries over. The builders
        // below also need a non-null string to trim.
        billingAddresForNewOrder = "";
        shippingAddresForNewOrder = "";
        ArrayList<SetGetAddress> customerAddress = new ArrayList<>();
        if (code != null && !code.equals("")) {
            customerAddress = objCustomerViewModel.getAddress(code);
        }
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
                    default:
                }
            }
            setAddressForNewOrder(customerBillingAddress, customerShippingAddress);
        }
    }

    private void setAddressForNewOrder(SetGetAddress customerBillingAddress, SetGetAddress customerShippingAddress) {
        setAddressForNewBillingAddress(customerBillingAddress);
        setAddressForNewShippingAddress(customerShippingAddress);
    }

    /**
     * Joins address, city, zip, state and country with commas, skipping null or blank parts. For
     * example, a blank address, city "Springfield" and zip "12345" give "Springfield,12345". The
     * field must already be "" on entry.
     */
    private void setAddressForNewShippingAddress(SetGetAddress customerShippingAddress) {
        if (customerShippingAddress != null) {
            if (customerShippingAddress.getAddress() != null && !customerShippingAddress.getAddress().trim().equals("")) {
                shippingAddresForNewOrder = customerShippingAddress.getAddress();
            }
            if (customerShippingAddress.getCity() != null && !customerShippingAddress.getCity().trim().equals("")) {
                if (shippingAddresForNewOrder.trim().equals("")) {
                    shippingAddresForNewOrder = customerShippingAddress.getCity();
                } else {
                    shippingAddresForNewOrder += "," + customerShippingAddress.getCity();
                }
            }
            if (customerShippingAddress.getZipCode() != null && !customerShippingAddress.getZipCode().trim().equals("")) {
                if (shippingAddresForNewOrder.trim().equals("")) {
                    shippingAddresForNewOrder = customerShippingAddress.getZipCode();
                } else {
                    shippingAddresForNewOrder += "," + customerShippingAddress.getZipCode();
                }
            }
            if (customerShippingAddress.getState() != null && !customerShippingAddress.getState().trim().equals("")) {
                if (shippingAddresForNewOrder.trim().equals("")) {
                    shippingAddresForNewOrder = customerShippingAddress.getState();
                } else {
                    shippingAddresForNewOrder += "," + customerShippingAddress.getState();
                }
            }
            if (customerShippingAddress.getCountry() != null && !customerShippingAddress.getCountry().trim().equals("")) {
                if (shippingAddresForNewOrder.trim().equals("")) {
                    shippingAddresForNewOrder = customerShippingAddress.getCountry();
                } else {
                    shippingAddresForNewOrder += "," + customerShippingAddress.getCountry();
                }
            }
        }
    }

    /**
     * Builds the billing string with the same rules and order of parts as the shipping one.
     */
    private void setAddressForNewBillingAddress(SetGetAddress customerBillingAddress) {
        if (customerBillingAddress != null) {
            if (customerBillingAddress.getAddress() != null && !customerBillingAddress.getAddress().trim().equals("")) {
                billingAddresForNewOrder = customerBillingAddress.getAddress();
            }
            if (customerBillingAddress.getCity() != null && !customerBillingAddress.getCity().trim().equals("")) {
                if (billingAddresForNewOrder.trim().equals("")) {
                    billingAddresForNewOrder = customerBillingAddress.getCity();
                } else {
                    billingAddresForNewOrder += "," + customerBillingAddress.getCity();
                }
            }
            if (customerBillingAddress.getZipCode() != null && !customerBillingAddress.getZipCode().trim().equals("")) {
                if (billingAddresForNewOrder.trim().equals("")) {
                    billingAddresForNewOrder = customerBillingAddress.getZipCode();
                } else {
                    billingAddresForNewOrder += "," + customerBillingAddress.getZipCode();
                }
            }
            if (customerBillingAddress.getState() != null && !customerBillingAddress.getState().trim().equals("")) {
                if (billingAddresForNewOrder.trim().equals("")) {
                    billingAddresForNewOrder = customerBillingAddress.getState();
                } else {
                    billingAddresForNewOrder += "," + customerBillingAddress.getState();
                }
            }
            if (customerBillingAddress.getCountry() != null && !customerBillingAddress.getCountry().trim().equals("")) {
                if (billingAddresForNewOrder.trim().equals("")) {
                    billingAddresForNewOrder = customerBillingAddress.getCountry();
                } else {
                    billingAddresForNewOrder += "," + customerBillingAddress.getCountry();
                }
            }
        }
    }

    /* update an existing order in the database */
    private void updateOrderTodb(Intent sharingIntent, String key) {
        // The update is saved when inventory is not managed, when stock is available, or when
        // pre-orders are allowed. Otherwise only a toast is shown and nothing is written.
        Boolean isAvailable = checkStockData(false);
        if (configurationData.getManageInventory()) {
            if (isAvailable) {
                updateOrderData(sharingIntent, key);
            } else if (configurationData.getAllowPreOrder()) {
                updateOrderData(sharingIntent, key);
            } else {
                Toast.makeText(getActivity(), "your order can not be created asStock is low. If you want create order Please On your setting Config", Toast.LENGTH_LONG).show();
            }
        } else {
            updateOrderData(sharingIntent, key);
        }
    }

    private void updateOrderData(Intent sharingIntent, String key) {
        Order objOrder = getUpdatedSetGetOrder();
        ArrayList<OrderItem> orderItemList = getOrderItemList(orderIdSeries, orderIdNo, true);
        Pair<ArrayList<SetGetCommission>, String> commissionData = getUpdateSetGetCommission(orderIdSeries, orderIdNo);

        // The list is reset first because addAdditionalChargesToOrder only appends to it. Without
        // the reset, charges from an earlier save would be added again.
        orderTotalDetailList = new ArrayList<>();
        addAdditionalChargesToOrder();
        orderTotalDetailList = getOrderTotalDetailList(objOrder);
        // if tax list has list
        if (appliedTaxList.size() > 0)
            itemDetailList = getOrderTotalDetailItemList();
        // delete previous details
        long row = objOrderViewModel.deleteOrderTotalDetail(String.valueOf(orderIdNo), orderIdSeries);
        Log.d("row", "deleteOrderTotalDetail" + row);
        long rowId = objOrderViewModel.deleteOrderTotalItemDetail(String.valueOf(orderIdNo), orderIdSeries);
        Log.d("rowId", "deleteOrderTotalItemDetail" + rowId);

        String message;
        // Stock lists are built only when inventory is managed and stock is deducted on create.
        // Otherwise null is passed and stock is not touched.
        if (configurationData.getManageInventory() && configurationData.getStockDeductOnOrderCreate()) {
            ArrayList<Stock> updatedStockList = getUpdatedStockList(true);
            ArrayList<StockMovement> stockMovementList = getMovementList(orderIdSeries, orderIdNo, true);
            objShoppingCart.clearZeroShoppingCart();
            message = objOrderViewModel.updateOrderData(objOrder, orderItemList, commissionData, updatedStockList, stockMovementList,
                    orderTotalList, orderTotalDetailList, itemDetailList);
        } else {
            objShoppingCart.clearZeroShoppingCart();
            message = objOrderViewModel.updateOrderData(objOrder, orderItemList, commissionData, null, null,
                    orderTotalList, orderTotalDetailList, itemDetailList);
        }

        /* delete if any order_attribute_id is present for the order */
        int resultAttribute = objOrderViewModel.deleteOrderAttributebyId(orderIdNo, orderIdSeries);
        Log.d("resultAttribute", ":" + resultAttribute);
        addOrderAttributeToDb();      //saving order attribute
        addOrderImageToDb();          //saving order attachment
        // An empty message means the save succeeded; any other text is a failure.
        if (message.equals("")) {

            // The key picks the follow-up action, and at most one of these checks matches.
            // Printing needs a Bluetooth adapter and both streams already open.
            if (key.equals("connect_print")) {
                if (mBluetoothAdapter == null) {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.no_bluetooth_ava), Toast.LENGTH_LONG).show();
                } else
                    if (mmOutputStream != null && mmInputStream != null) {
                        printBill();
                    }
                    else {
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

            // The reset comes after the print, share and export steps, so those run before the
            // form is cleared.
            resetFromData();
            objShoppingCart.clearSalesCart();       // clear cart data
            Analytics.getInstance().trackEvent("Sales Order", "Update", "Tax Order Form", 1L);
            Toast.makeText(getActivity(), getActivity().getString(R.string.order_updated), Toast.LENGTH_SHORT).show();
            // "save" returns to the previous screen; every other key reopens a blank form.
            if (key.equals("save")) {
                getActivity().getSupportFragmentManager().popBackStack();
            } else {
                objFragmentHelper.navigateView("Tax Order Form", null);
            }

        } else {
            // saving the order failed
            Toast.makeText(getActivity(), getActivity().getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Each filtered charge becomes one detail row for this order number and series, with sortOrder
     * always "1". Both value and amount take the charge's key value. A null or empty list adds
     * nothing, and orderTotalDetailList must already exist.
     */
    private void addAdditionalChargesToOrder() {
        /* Add applied Additional Charges to order */
        if (filteredOrderTotalList != null && filteredOrderTotalList.size() > 0) {
            for (int count = 0; count < filteredOrderTotalList.size(); count++) {
                OrderTotalDetail ordertotaldetail = new OrderTotalDetail();
                ordertotaldetail.setKey(filteredOrderTotalList.get(count).getKey());
                ordertotaldetail.setKeyValue(filteredOrderTotalList.get(count).getKeyValue());
                ordertotaldetail.setKeyAmount(filteredOrderTotalList.get(count).getKeyValue());
                ordertotaldetail.setType(filteredOrderTotalList.get(count).getType());
                ordertotaldetail.setSortOrder("1");
                ordertotaldetail.setOrderIdNo(String.valueOf(orderIdNo));
                ordertotaldetail.setOrderSeries(orderIdSeries);
                orderTotalDetailList.add(ordertotaldetail);
            }
        }
    }

    /**
     * A commType of "Manual" gives an empty list with action "". An empty commType builds a new
     * list with "add". Any other value gives the single cart-total entry with "update". commType
     * must be non-null.
     */
    public Pair<ArrayList<SetGetCommission>, String> getUpdateSetGetCommission(String orderIdSeries, int orderIdNo) {
        ArrayList<SetGetCommission> commissionList = new ArrayList<>();
        String action = "";
        if (!commType.equals("Manual")) {                // Automatic or Product Specific
            if (commType.equals("")) {                   // Add Commission
                action = "add";
                commissionList = getCommissionList(orderIdSeries, orderIdNo);
            } else {                                    // Update Commission
                action = "update";
                commissionList = getUpdateCommissionList();
            }
        }
        return new Pair<>(commissionList, action);
    }

    /**
     * An empty cart total or commission string becomes "0". The result always holds exactly one
     * entry.
     */
    private ArrayList<SetGetCommission> getUpdateCommissionList() {
        String totalCommAmount;
        if (objShoppingCart.getTotalCommAmount().equals("")) {
            totalCommAmount = "0";
        } else {
            totalCommAmount = objShoppingCart.getTotalCommAmount();
        }
        String amount;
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

    /* save order to the database */
    private void addOrderTodb(Intent openInChooser, String key) {
        // Stock is checked only when inventory is managed. When stock is short and pre-orders are
        // off, nothing is saved.
        if (configurationData.getManageInventory()) {
            Boolean isAvailable = checkStockData(true);
            if (isAvailable) {
                createOrder(openInChooser, key);
            } else if (configurationData.getAllowPreOrder()) {
                createOrder(openInChooser, key);
            } else {
                Toast.makeText(getActivity(), getString(R.string.order_valid_toast), Toast.LENGTH_LONG).show();
            }
        } else {
            createOrder(openInChooser, key);
        }
    }

    /* order adding process using database operation */
    private void createOrder(Intent openInChooser, String key) {
        Order order = getNewSetGetOrder();
        long id = objOrderViewModel.addOrder(order);
        // -1 means the order row was not inserted. In that case no items, commission or totals are
        // written.
        if (id != -1) {
            ArrayList<OrderItem> orderItemList = getOrderItemList(orderIdSeries, orderIdNo, false);
            ArrayList<SetGetCommission> commissionArrayList = getCommissionList(orderIdSeries, orderIdNo);

            // Charges are rebuilt only for a new order. Otherwise the existing
            // orderTotalDetailList is kept and passed on as it stands.
            if (isNewOrder.equals(true)) {
                orderTotalDetailList = new ArrayList<>();            //order Total Detail List reset
                addAdditionalChargesToOrder();
            }
            orderTotalDetailList = getOrderTotalDetailList(order);
            // if tax list has list
            if (appliedTaxList.size() > 0)
                itemDetailList = getOrderTotalDetailItemList();
            String message;
            if (configurationData.getManageInventory() && configurationData.getStockDeductOnOrderCreate()) {
                ArrayList<Stock> updatedStockList = getUpdatedStockList(false);
                ArrayList<StockMovement> stockMovementList = getMovementList(orderIdSeries, orderIdNo, false);

                objShoppingCart.clearZeroShoppingCart();
                // A new order passes filteredOrderTotalList, whereas an update passes
                // orderTotalList.
                message = objOrderViewModel.createOrder(orderItemList, setGetPartyName, orderIdSeries, orderIdNo, commissionArrayList, updatedStockList, stockMovementList,
                        filteredOrderTotalList, orderTotalDetailList, itemDetailList);
            } else {
                objShoppingCart.clearZeroShoppingCart();
                message = objOrderViewModel.createOrder(orderItemList, setGetPartyName, orderIdSeries, orderIdNo, commissionArrayList, null, null,
                        filteredOrderTotalList, orderTotalDetailList, itemDetailList);
            }
            addOrderAttributeToDb();      //saving order attribute
            addOrderImageToDb();          //saving order attachment

            if (message.equals("")) {
                // The order series is recorded only after the whole save succeeded.
                addOrderSeries(order);
                if (key.equals("connect_print")) {
                    if (mBluetoothAdapter == null) {
                        Toast.makeText(getActivity(), getActivity().getString(R.string.no_bluetooth_ava), Toast.LENGTH_LONG).show();
                    } else
                    if (mmOutputStream != null && mmInputStream != null) {
                        printBill();
                    }
                    else {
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

                resetFromData();
                Toast.makeText(getActivity(), getActivity().getString(R.string.order_saved), Toast.LENGTH_SHORT).show();
                // After a new order, "save" goes to the order list; other keys reopen the form.
                if (key.equals("save")) {
                    objFragmentHelper.navigateView("Sales Order List", null);
                } else {
                    objFragmentHelper.navigateView("Tax Order Form", null);
                }
            } else {
                Toast.makeText(getActivity(), getActivity().getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(getActivity(), getActivity().getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Writes the order as an .xls file under the app's external files folder, then asks another
     * app to open it. Returns the name used, or "" if an error came before naming.
     */
    private String saveOpenExcel() {
        String filename = "";
        File subDir;
        File saveFile;
        try {
            File fileSubDirectory = getContext().getExternalFilesDir("Sales Assist/SalesOrderExcel");
            subDir = new File(String.valueOf(fileSubDirectory));

            // format of file name
            String datetime = new FragmentHelper(MainActivity.instance).getDateForFile();
            filename = "SalesOrder" + datetime + "#" + orderIdSeries + orderIdNo + ".xls";
            saveFile = new File(subDir, filename);
            saveFile.setReadable(true);
            saveFile.setExecutable(true);
            saveFile.setWritable(true);

            int num = 1;
            while (saveFile.exists()) {
                // The retry name has a space after "SalesOrder", unlike the first try. Series "A",
                // number 12 and stamp D give "SalesOrderD#A12.xls" first, then "SalesOrder
                // D#A12(1).xls", "(2)" and so on, until a name is free.
                filename = "SalesOrder " + datetime + "#" + orderIdSeries + orderIdNo + "(" + num + ").xls";
                saveFile = new File(subDir, filename);
                num++;
            }
            FileWriter fileWriter = new FileWriter(saveFile);
            // The media scan makes the file visible to other apps.
            MediaScannerConnection.scanFile(MainActivity.instance, new String[]{saveFile.toString()}, null, null);

            new BufferedWriter(fileWriter);
            FileOutputStream objout = new FileOutputStream(saveFile);

            createTablesOfExcel(filename, objout);

            new Intent(Intent.ACTION_SEND);

            // The authority must match the FileProvider declared by the app. The content URI plus
            // the read grant below lets the viewer open a file that is private to the app.
            Uri excel = FileProvider.getUriForFile(MainActivity.instance, "com.elveren.sales_assistant", saveFile);
            Intent intentopen = new Intent(Intent.ACTION_VIEW, excel);
            intentopen.putExtra(Intent.EXTRA_STREAM, excel);
            intentopen.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // This reads the name kept from the previous export, because the field is only
            // assigned after this method returns. The type is set only when that name contains
            // ".excel"; otherwise the view intent keeps the bare URI with no MIME type.
            if (fileNameExcel.contains(".excel")) {
                intentopen.setDataAndType(excel, "application/excel");
            }
            intentopen.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                startActivity(intentopen);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getActivity(), getString(R.string.noApplicationFound) + " excel", Toast.LENGTH_SHORT).show();
            }

        } catch (IOException e) {
            Log.d("file is created", "" + e);
            e.printStackTrace();
        }
        return filename;
    }

    /**
     * Writes the whole order into one sheet, top to bottom, then saves the workbook. Every helper
     * depends on the row index returned by the previous one, so sections cannot be reordered or
     * skipped without shifting every row below them.
     */
    private void createTablesOfExcel(String filename, FileOutputStream outputStream) throws IOException {
        HSSFWorkbook hwb = new HSSFWorkbook();
        HSSFSheet spreadsheet = hwb.createSheet("new Sheet");
        HSSFRow row = null;
        HSSFCell cell;
        HSSFFont font = getHssfFont(hwb);
        HSSFCellStyle style2 = getHssfCellStyle(hwb, font);
        HSSFCellStyle style3 = getHssfCellStyle3(hwb, font);
        HSSFCellStyle style5 = getHssfCellStyle5(hwb);
        HSSFCellStyle style4 = getHssfCellStyle4(hwb, font);
        HSSFCellStyle style6 = getHssfCellStyle6(hwb, font);
        HSSFCellStyle style7 = getHssfCellStyle9(hwb, font);
        HSSFCellStyle style10 = getHssfCellStyle10(hwb, font);
        HSSFCellStyle styleborder = getHssfCellStyle(hwb);
        HSSFCellStyle stylborder = getHssfCellStyleBorder(hwb, (short) 3);
        int firmNameCounterValue = 1;
        row = spreadsheet.createRow((short) 0);
        // Row height is in twentieths of a point, so 400 gives a 20 pt title row.
        row.setHeight((short) 400);
        cell = row.createCell((short) 0);
        cell.setCellValue(getString(R.string.Sales_order));
        cell.setCellStyle(style2);
        // The title spans the full table width, columns 0 to 8.
        spreadsheet.addMergedRegion(new CellRangeAddress(0, 0, 0, 8));

        int column;
        // With a delivery date, the id/date block starts one column further left, at column 6, so
        // the longer delivery date text has three merged columns instead of two.
        if (deliveryDate != null && !deliveryDate.equals("")) {
            column = 6;
        } else {
            column = 7;
        }

        if(configurationData.getFirmNameVisible() && !objExtraViewModel.getFirmDetail().getFirmName().equals("")){
            firmNameCounterValue=setFirmName(spreadsheet,style10,styleborder,firmNameCounterValue,column);
        }else{
            firmNameCounterValue=setIdDate(spreadsheet,firmNameCounterValue,column);
        }


        firmNameCounterValue=setLable(spreadsheet,style3,styleborder,firmNameCounterValue);
        firmNameCounterValue=setCustomerDetail(spreadsheet,styleborder,firmNameCounterValue);
        firmNameCounterValue= setShippingBillingCity(spreadsheet,styleborder,firmNameCounterValue);
        firmNameCounterValue= setShippingBillingZipCode(spreadsheet,styleborder,firmNameCounterValue);
        firmNameCounterValue= setShippingBillingState(spreadsheet,styleborder,firmNameCounterValue);
        firmNameCounterValue= setShippingBillingCountry(spreadsheet,styleborder,firmNameCounterValue);

        // This choice of header must match the choice in setOrderProduct, or the header columns
        // will not line up with the product columns.
        if (configurationData.getProductBarcode() || configurationData.getProductCode()) {
            firmNameCounterValue= setOrderItemLable(spreadsheet,style6,styleborder,
                    style7,style4,firmNameCounterValue,configurationData.getUOMVisible());
        } else {
            firmNameCounterValue=setOrderItemNoCodeLable(spreadsheet,style6,styleborder,style7,style4,
                    firmNameCounterValue,configurationData.getUOMVisible());
        }

        firmNameCounterValue= setOrderProduct(spreadsheet,style5,styleborder,stylborder,firmNameCounterValue);

        Order objOrder;
        // The updated order is used only when the screen is in "update" mode and the order is not
        // new; every other combination builds a new order object.
        if (isUpdate.equals("update") && !isNewOrder) {
            objOrder = getUpdatedSetGetOrder();
        } else {
            objOrder = getNewSetGetOrder();
        }

        String totalAmount = objShoppingCart.getSalesTotalAmount();
        Boolean isOrderTotalPresent=false;
        // The two extra rows leave a blank gap below the totals.
        firmNameCounterValue= setOrderTotal(spreadsheet,style3,styleborder,stylborder,firmNameCounterValue,totalAmount,style7,isOrderTotalPresent,style6,objOrder) + 2;
        firmNameCounterValue= setAmountInWords(spreadsheet,style6,styleborder,stylborder,totalAmount,firmNameCounterValue,objOrder) + 2;
        firmNameCounterValue= setOrderAttribute(spreadsheet,styleborder,style6,stylborder,firmNameCounterValue);
        if (etOrderComment.getText().toString().trim().equals("")
                && etOrderComment.getText().toString().trim().equals("null") && configurationData.getFirmSignature()) {
            firmNameCounterValue = firmNameCounterValue + 2;
        } else {
            // The comment block starts one row below the current counter.
            firmNameCounterValue= setComment(spreadsheet,styleborder,style6,stylborder,firmNameCounterValue + 1,hwb,style10);
        }

        // CONFIGURED LOGO IMAGE IF ADDED
        if (configurationData.getFirmNameVisible() && objExtraViewModel.getFirmDetail().getFirmLogo() != null && !objExtraViewModel.getFirmDetail().getFirmLogo().equals("")) {
            getFirmImageExcel(hwb, spreadsheet, objExtraViewModel.getFirmDetail().getFirmLogo(), 3, 1, 6, 4);
        }
        // This leaves a blank row between the last section and the thank-you line.
        firmNameCounterValue = firmNameCounterValue + 2;
        setThankYou(spreadsheet,style2,firmNameCounterValue);
        writeToFile(hwb, outputStream, filename);
    }

    /**
     * Writes an "additional information" heading at the given row, then one row per attribute
     * below it. With an empty list nothing is written and the counter is returned unchanged.
     * Example: counter 20 with two non-image attributes gives the heading at row 20, attributes at
     * rows 21 and 22, and a return value of 23.
     */
    private int setOrderAttribute(HSSFSheet spreadsheet, HSSFCellStyle styleborder, HSSFCellStyle style6, HSSFCellStyle stylborder, int firmNameCounterValue) {
        HSSFCell cell;
        HSSFRow row;
        // This local list shadows the field of the same name, and attributes are always fetched
        // with "update", whatever the screen mode is.
        ArrayList<OrderAttributeDetail> orderAttributeList = objOrderViewModel.getOrderAttributesDetail(
                orderIdNo, orderIdSeries, "update");
        if (orderAttributeList.size() > 0) {
            //!!!!!!!!!!!!!!!!!!!Add Order Attribute!!!!!!!!!!!!!!!!!!//
            row = spreadsheet.createRow(firmNameCounterValue);
            cell = row.createCell((short) 0);
            cell.setCellValue(getActivity().getString(R.string.additional_information));
            cell.setCellStyle(style6);

            cell = row.createCell((short) 3);
            cell.setCellStyle(styleborder);
            setBorders(styleborder,stylborder,row);
            spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 0, 8));
            for (int count = 0; count < orderAttributeList.size(); count++) {
                // Keys containing "Image" are left out, and the counter advances only for rows
                // that were written. The match is case-sensitive.
                if (!orderAttributeList.get(count).getAttributeKey().trim().contains("Image")) {
                    String orderAttribute = orderAttributeList.get(count).getAttributeKey();
                    String orderAttributeValue = orderAttributeList.get(count).getOrderAttributeValue();

                    // setAttributeValue writes at counter + 1, so the first attribute lands right
                    // under the heading. Its return value is ignored because the counter is
                    // advanced here.
                    setAttributeValue(spreadsheet,
                            styleborder, style6, stylborder, firmNameCounterValue, orderAttribute, orderAttributeValue);
                    firmNameCounterValue = firmNameCounterValue + 1;
                }
            }
            // One extra row separates the attributes from the next section.
            firmNameCounterValue=firmNameCounterValue+1;
        }
        return firmNameCounterValue;
    }

    /**
     * Writes one name/value row at rowCounterValue + 1. The name is merged over columns 0 to 2 and
     * the value over columns 3 to 8, and the row index used is returned.
     */
    private Integer setAttributeValue(HSSFSheet spreadsheet, HSSFCellStyle styleborder,
                                      HSSFCellStyle style3, HSSFCellStyle stylborder,
                                      int rowCounterValue, String Name, String Value) {
        HSSFRow row;
        HSSFCell cell;
        row = spreadsheet.createRow(rowCounterValue + 1);
        spreadsheet.addMergedRegion(new CellRangeAddress(rowCounterValue + 1, rowCounterValue + 1, 0, 2));
        spreadsheet.addMergedRegion(new CellRangeAddress(rowCounterValue + 1, rowCounterValue + 1, 3, 8));
        cell = row.createCell((short) 0);
        cell.setCellStyle(styleborder);
        cell.setCellValue((Name));
        cell = row.createCell((short) 3);
        cell.setCellValue((Value));
        cell.setCellStyle(styleborder);

       setBorders(styleborder,stylborder,row);
        return rowCounterValue + 1;
    }

    /**
     * Styles the cells inside merged regions that the caller leaves empty (1, 2 and 4 to 8).
     * Merged regions draw their borders from each covered cell, so these cells need a style even
     * though they hold no value. Cells 0 and 3 are left to the caller.
     */
    private void setBorders(HSSFCellStyle styleborder, HSSFCellStyle stylborder, HSSFRow row) {
        HSSFCell cell;
        cell = row.createCell((short) 1);
        cell.setCellStyle(stylborder);

        cell = row.createCell((short) 2);
        cell.setCellStyle(stylborder);

        cell = row.createCell((short) 4);
        cell.setCellStyle(styleborder);

        cell = row.createCell((short) 5);
        cell.setCellStyle(styleborder);

        cell = row.createCell((short) 6);
        cell.setCellStyle(stylborder);

        cell = row.createCell((short) 8);
        cell.setCellStyle(stylborder);

        cell = row.createCell((short) 7);
        cell.setCellStyle(stylborder);

    }

    /**
     * Writes the amount-in-words row at totalCounter and returns that same index. The caller adds
     * the spacing.
     */
    private int setAmountInWords(HSSFSheet spreadsheet, HSSFCellStyle style6, HSSFCellStyle styleborder, HSSFCellStyle stylborder, String totalAmount, int totalCounter, Order objOrder) {
        HSSFCell cell;
        HSSFRow row;
        int amountInWordsCounter = totalCounter;
        row = spreadsheet.createRow(amountInWordsCounter);
        cell = row.createCell((short) 0);
        cell.setCellValue(getString(R.string.amount_in_words) + "(" + objExtraViewModel.getActiveCurrency().getCurrencySymbol() + ") : ");
        cell.setCellStyle(style6);

        cell = row.createCell((short) 1);
        cell.setCellStyle(stylborder);

        cell = row.createCell((short) 2);
        cell.setCellStyle(styleborder);

        // borderCell uses its own local cell, so `cell` still points at column 2. That is where
        // the words go, merged over columns 2 to 8.
        borderCell(styleborder, row);

        String grandTotalAmount=objOrder.getGrandTotalAmount();
        Log.d("order.getCurrenc",""+objOrder.getCurrencySymbol());
        // Only the exact string "0" falls back to the cart total. Thousands separators are
        // stripped first, so "1,250.00" becomes "1250.00".
        if(!grandTotalAmount.equals("0")){
            getExcelAmountWords(cell, grandTotalAmount);
        }else{
            getExcelAmountWords(cell, totalAmount.contains(",") ? totalAmount.replace(",", "") : totalAmount);
        }
        spreadsheet.addMergedRegion(new CellRangeAddress(totalCounter, totalCounter, 2, 8));
        return amountInWordsCounter;
    }

    private void borderCell(HSSFCellStyle styleborder, HSSFRow row) {
        HSSFCell cell;
        cell = row.createCell((short) 1);
        cell.setCellStyle(styleborder);

        cell = row.createCell((short) 3);
        cell.setCellStyle(styleborder);

        cell = row.createCell((short) 4);
        cell.setCellStyle(styleborder);

        cell = row.createCell((short) 5);
        cell.setCellStyle(styleborder);

        cell = row.createCell((short) 6);
        cell.setCellStyle(styleborder);

        cell = row.createCell((short) 7);
        cell.setCellStyle(styleborder);

        cell = row.createCell((short) 8);
        cell.setCellStyle(styleborder);
    }

    /**
     * Writes the item header two rows below the counter, leaving one blank row, and returns the
     * header row index. Product rows then start at header + 1. Columns: # (0), name (1 to 3
     * merged), code/barcode (4), qty (5), price (6), then unit (7) and amount (8), or amount
     * merged over 7 and 8 when unit of measure is hidden.
     */
    private int setOrderItemLable(HSSFSheet spreadsheet,
                                  HSSFCellStyle style6, HSSFCellStyle styleborder,
                                  HSSFCellStyle style7, HSSFCellStyle style4, int firmNameCounterValue,
                                  Boolean uomVisible) {
        HSSFCell cell;
        HSSFRow row;
        int i=firmNameCounterValue+2;
        row = spreadsheet.createRow(i);
        row.setHeight((short) 400);
        cell = row.createCell((short) 0);
        cell.setCellValue("#");
        cell.setCellStyle(style4);
        cell = row.createCell((short) 1);
        cell.setCellValue(getString(R.string.product_name_head));
        cell.setCellStyle(style6);


        cell = row.createCell((short) 4);
        cell.setCellValue(getString(R.string.code) + "/" + getString(R.string.product_barcode));
        cell.setCellStyle(style7);

        cell = row.createCell((short) 5);
        cell.setCellValue(getString(R.string.qty_hint));
        cell.setCellStyle(style7);


        cell = row.createCell((short) 6);
        cell.setCellValue(getString(R.string.price));
        cell.setCellStyle(style7);

        if(uomVisible){
            cell = row.createCell((short) 7);
            cell.setCellValue(getString(R.string.unit));
            cell.setCellStyle(style7);

            cell = row.createCell((short) 8);
            cell.setCellValue(getString(R.string.amount));
            cell.setCellStyle(style7);
        }else{
            cell = row.createCell((short) 7);
            cell.setCellValue(getString(R.string.amount));
            cell.setCellStyle(style7);

            cell = row.createCell((short) 8);
            cell.setCellStyle(styleborder);
            spreadsheet.addMergedRegion(new CellRangeAddress(i, i, 7, 8));
        }

        cell = row.createCell((short) 2);
        cell.setCellStyle(styleborder);

        cell = row.createCell((short) 3);
        cell.setCellStyle(styleborder);
        spreadsheet.addMergedRegion(new CellRangeAddress(i, i, 1, 3));

        return i;
    }

    /**
     * The counter is incremented before each row, so the first product sits directly under the
     * header. Returns the last product row, or the header row when the list is empty.
     */
    private int setOrderProduct(HSSFSheet spreadsheet, HSSFCellStyle style5, HSSFCellStyle styleborder, HSSFCellStyle stylborder, int firmNameCounterValue
    ) {
        HSSFRow row;
        ArrayList<SetGetOrderProduct> orderItemList = getSelectedProductList(updatedList);
        for (int count = 0; count < orderItemList.size(); count++) {
            Log.d("setOrdervvvvvvProduct", "" + firmNameCounterValue);
            firmNameCounterValue++;
            row = spreadsheet.createRow(firmNameCounterValue);
            String value = "";
            String value1 = getProductDescription(orderItemList, count, value);
            String barcode = objProductViewModel.getBarcodeForCode(orderItemList.get(count).getCode());
            // These flags are the same ones that chose the header layout, so each row matches the
            // header above it.
            if (!configurationData.getProductBarcode() && !configurationData.getProductCode()) {
                getNoCodeProductValue(spreadsheet, style5, styleborder, stylborder, firmNameCounterValue, orderItemList, count, row, value1);
            } else {
                getProductValue(spreadsheet, style5, styleborder, stylborder, firmNameCounterValue, orderItemList, count, row, value1, barcode);
            }
        }
        return firmNameCounterValue;
    }

    /**
     * Row layout with no code column: qty moves to column 4 and rate to 5. With unit of measure,
     * the unit is in 6 and the amount in 7 merged to 8. Without it, the amount in 6 is merged to
     * 8.
     */
    private void getNoCodeProductValue(HSSFSheet spreadsheet, HSSFCellStyle style5, HSSFCellStyle styleborder, HSSFCellStyle stylborder, int firmNameCounterValue, ArrayList<SetGetOrderProduct> orderItemList, int count, HSSFRow row, String value1) {
        HSSFCell cell;
        cell = row.createCell((short) 0);
        cell.setCellValue(String.valueOf(count + 1));
        cell.setCellStyle(style5);

        cell = row.createCell((short) 1);
        String productName = orderItemList.get(count).getShortName();
        // The description, when present, goes on a second line under the short name in the same
        // cell.
        if (!(value1 == null || value1.equals(""))) {
            cell.setCellValue(productName + "\n" + value1);
        } else {
            cell.setCellValue(orderItemList.get(count).getShortName());
        }
        cell.setCellStyle(styleborder);

        cell = row.createCell((short) 4);
        cell.setCellValue(orderItemList.get(count).getQty());
        cell.setCellStyle(stylborder);


        cell = row.createCell((short) 5);
        String rate=objFragmentHelper.getConvertedPrice(String.valueOf(orderItemList.get(count).getRate()));
        cell.setCellValue(rate);
        cell.setCellStyle(stylborder);

        if(configurationData.getUOMVisible()){
            cell = row.createCell((short) 6);
            cell.setCellValue(orderItemList.get(count).getUnitOfMeasurement());
            cell.setCellStyle(stylborder);

            cell = row.createCell((short) 7);
            String orderAmount = orderItemList.get(count).getAmount();
            String amount=objFragmentHelper.getConvertedPrice(orderAmount);
            cell.setCellValue(amount);
            cell.setCellStyle(stylborder);
            spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 7, 8));
        }else{
            cell = row.createCell((short) 6);
            String orderAmount = orderItemList.get(count).getAmount();
            String amount=objFragmentHelper.getConvertedPrice(orderAmount);
            cell.setCellValue(amount);
            cell.setCellStyle(stylborder);

            cell = row.createCell((short) 7);
            cell.setCellStyle(styleborder);
            spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 6, 8));
        }

        cell = row.createCell((short) 2);
        cell.setCellStyle(styleborder);

        cell = row.createCell((short) 3);
        cell.setCellStyle(styleborder);

        cell = row.createCell((short) 8);
        cell.setCellStyle(styleborder);
        spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 1, 3));


    }

    /**
     * Row layout with the code/barcode column at 4, matching setOrderItemLable.
     */
    private void getProductValue(HSSFSheet spreadsheet, HSSFCellStyle style5, HSSFCellStyle styleborder, HSSFCellStyle stylborder, int firmNameCounterValue, ArrayList<SetGetOrderProduct> orderItemList, int count, HSSFRow row, String value1, String barcode) {
        HSSFCell cell;
        cell = row.createCell((short) 0);
        cell.setCellValue(String.valueOf(count + 1));
        cell.setCellStyle(style5);

        cell = row.createCell((short) 1);
        String prodcutName = orderItemList.get(count).getShortName();
        if (!(value1 == null || value1.equals(""))) {
            String nameDes = prodcutName + "\n" + value1;
            cell.setCellValue(nameDes);
        } else {
            cell.setCellValue(orderItemList.get(count).getShortName());
        }
        cell.setCellStyle(styleborder);


        cell = row.createCell((short) 4);
        String productCode = orderItemList.get(count).getCode();
        // Both values give "code\n/barcode", e.g. "A12\n/4001". Otherwise whichever one is
        // non-empty is used, and an empty string when neither is.
        if ((barcode != null && !barcode.equals("")) && (orderItemList.get(count).getCode() != null && !orderItemList.get(count).getCode().equals(""))) {
            cell.setCellValue(productCode + "\n" + "/" + barcode);
        } else if (barcode.equals("") && !orderItemList.get(count).getCode().equals("")) {
            cell.setCellValue(orderItemList.get(count).getCode());
        } else if (!barcode.equals("")) {
            cell.setCellValue(barcode);
        } else {
            cell.setCellValue("");
        }
        cell.setCellStyle(stylborder);


        cell = row.createCell((short) 5);
        cell.setCellValue(orderItemList.get(count).getQty());
        cell.setCellStyle(stylborder);


        cell = row.createCell((short) 6);
        String rate=objFragmentHelper.getConvertedPrice(String.valueOf(orderItemList.get(count).getRate()));
        cell.setCellValue(rate);
        cell.setCellStyle(stylborder);

        if(configurationData.getUOMVisible()){
            cell = row.createCell((short) 7);
            cell.setCellValue(orderItemList.get(count).getUnitOfMeasurement());
            cell.setCellStyle(stylborder);

            cell = row.createCell((short) 8);
            String orderAmount = orderItemList.get(count).getAmount();
            String amount=objFragmentHelper.getConvertedPrice(orderAmount);
            cell.setCellValue(amount);
            cell.setCellStyle(stylborder);
        }else{
            cell = row.createCell((short) 7);
            String orderAmount = orderItemList.get(count).getAmount();
            String amount=objFragmentHelper.getConvertedPrice(orderAmount);
            cell.setCellValue(amount);
            cell.setCellStyle(stylborder);

            cell = row.createCell((short) 8);
            cell.setCellStyle(styleborder);
            spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 7, 8));
        }


        cell = row.createCell((short) 2);
        cell.setCellStyle(styleborder);

        cell = row.createCell((short) 3);
        cell.setCellStyle(styleborder);
        spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 1, 3));
    }

    /**
     * Writes the order id, date and delivery date rows at counter, +1 and +2 in the given column.
     * Each row is merged from that column to column 8, and the last row used (counter + 2) is
     * returned.
     */
    private int setIdDate(HSSFSheet spreadsheet, int firmNameCounterValue, int column) {
        HSSFCell cell;
        HSSFRow row=spreadsheet.createRow(firmNameCounterValue);
        cell=row.createCell(column);
        // When the id is hidden, the row is still created with an empty value, so the date stays
        // on the second row.
        if(configurationData.getSalesOrderIdVisible()){
            cell.setCellValue(getString(R.string.order_id)+" #"+orderIdSeries+orderIdNo);
        }else{
            cell.setCellValue("");
        }

        row=spreadsheet.createRow(firmNameCounterValue+1);
        cell=row.createCell(column);
        cell.setCellValue(getString(R.string.date)+" "+objFragmentHelper.getCustomDateWithNoTime(orderDate));

        row=spreadsheet.createRow(firmNameCounterValue+2);
        cell=row.createCell(column);
        // if have delivery date to visible column

        if (deliveryDate != null && !deliveryDate.equals("")) {
            cell.setCellValue(getString(R.string.delivery_date_collon)+" "+
                    objFragmentHelper.getCustomDateWithNoTime(deliveryDate));
            spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue + 3, firmNameCounterValue + 3, 6, 8));
        }

        CellRangeAddress region1 = new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, column, 8);
        CellRangeAddress region2 = new CellRangeAddress(firmNameCounterValue + 1, firmNameCounterValue + 1, column, 8);
        CellRangeAddress region3 = new CellRangeAddress(firmNameCounterValue + 2, firmNameCounterValue + 2, column, 8);
        int i=firmNameCounterValue+2;
        mergeRegion(spreadsheet,region1,region2,region3);
        return i;
    }

    /**
     * This method set the country of shipping and billing address
     *
     * @param spreadsheet          HSSFSheet
     * @param styleborder          HSSFCellStyle
     * @param firmNameCounterValue int
     */
    private int setShippingBillingCountry(HSSFSheet spreadsheet, HSSFCellStyle styleborder, int firmNameCounterValue) {
        // The counter is the index of the last row written. Each row writer pre-increments it and
        // returns the row it used, so callers chain the results. For example, passing 10 writes
        // row 11 and returns 11.
        HSSFRow row8 = spreadsheet.createRow(++firmNameCounterValue);
        HSSFCell Cell8 = row8.createCell(0);
        Cell8.setCellStyle(styleborder);
        customerBorder(styleborder, row8);


        // Shipping goes in column 6 before billing in column 3. Both cells are styled even when
        // left without a value, so every block of the row carries the border style.
        Cell8 = row8.createCell(6);

        if (shippingAddress != null) {
            if (shippingAddress.getCountry() != null && !shippingAddress.getCountry().trim().equals("")) {
                shippingDetails = shippingAddress.getCountry();
                Cell8.setCellValue(shippingAddress.getCountry());
            } else {
                // A blank country is appended after a newline and the cell stays without a value.
                // A non-blank one replaces shippingDetails entirely.
                shippingDetails = shippingDetails + "\n" + shippingAddress.getCountry();
            }
        }
        Cell8.setCellStyle(styleborder);


        Cell8 = row8.createCell(3);

        if (billingAddress != null) {
            if (billingAddress.getCountry() != null && !billingAddress.getCountry().trim().equals("")) {
                billingDetails = billingAddress.getCountry();
                Cell8.setCellValue(billingAddress.getCountry());
            } else {
                billingDetails = billingDetails + "\n" + billingAddress.getCountry();
            }
        }
        Cell8.setCellStyle(styleborder);
        // Merges 0-2, 3-5 and 6-8 on this one row, matching the cells written at 0, 3 and 6.
        mergeRegion(spreadsheet, new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 0, 2), new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 3, 5), new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 6, 8));

        return firmNameCounterValue;
    }

    /**
     * Writes the state row with the same layout and counter rule as the country row.
     */
    private int setShippingBillingState(HSSFSheet spreadsheet, HSSFCellStyle styleborder, int firmNameCounterValue) {
        HSSFRow row8 = spreadsheet.createRow(++firmNameCounterValue);
        HSSFCell Cell8 = row8.createCell(0);
        Cell8.setCellStyle(styleborder);
        customerBorder(styleborder, row8);

        Cell8 = row8.createCell(6);


        if (shippingAddress != null) {
            if (shippingAddress.getState() != null && !shippingAddress.getState().trim().equals("")) {
                shippingDetails = shippingAddress.getState();
                Cell8.setCellValue(shippingAddress.getState());
            } else {
                shippingDetails = shippingDetails + "\n" + shippingAddress.getState();
            }
        }
        Cell8.setCellStyle(styleborder);


        Cell8 = row8.createCell(3);

        if (billingAddress != null) {
            if (billingAddress.getState() != null && !billingAddress.getState().trim().equals("")) {
                billingDetails = billingAddress.getState();
                Cell8.setCellValue(billingAddress.getState());
            } else {
                billingDetails = billingDetails + "\n" + billingAddress.getState();
            }
        }
        Cell8.setCellStyle(styleborder);
        mergeRegion(spreadsheet, new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 0, 2), new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 3, 5), new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 6, 8));

        return firmNameCounterValue;
    }

    /**
     * This method set the zip code of billing and shipping address
     *
     * @param spreadsheet          HSSFSheet
     * @param styleborder          HSSFCellStyle
     * @param firmNameCounterValue int
     */
    private int setShippingBillingZipCode(HSSFSheet spreadsheet, HSSFCellStyle styleborder, int firmNameCounterValue) {
        String customerDetails = "";
        // customerDetails starts empty, so only the else-if can assign it. setGetPartyName must be
        // non-null here because it is dereferenced without a check.
        if (!customerDetails.equals("") && (setGetPartyName.getEmailId() != null && !setGetPartyName.getEmailId().equals(""))) {
            customerDetails = customerDetails + "\n" + setGetPartyName.getEmailId();
        } else if (setGetPartyName.getEmailId() != null && !setGetPartyName.getEmailId().equals("")) {
            customerDetails = setGetPartyName.getEmailId();
        }
        HSSFRow row8 = spreadsheet.createRow(++firmNameCounterValue);
        HSSFCell Cell8 = row8.createCell(0);
        // Column 0 holds the email id, or an empty string when it is null or empty.
        Cell8.setCellValue(customerDetails);
        Cell8.setCellStyle(styleborder);
        customerBorder(styleborder, row8);

        Cell8 = row8.createCell(6);

        if (shippingAddress != null) {
            if (shippingAddress.getZipCode() != null && !shippingAddress.getZipCode().trim().equals("")) {
                shippingDetails = shippingAddress.getZipCode();
                Cell8.setCellValue(shippingAddress.getZipCode());
            } else {
                shippingDetails = shippingDetails + "\n" + shippingAddress.getZipCode();
            }
        }
        Cell8.setCellStyle(styleborder);


        Cell8 = row8.createCell(3);

        if (billingAddress != null) {
            if (billingAddress.getZipCode() != null && !billingAddress.getZipCode().trim().equals("")) {
                billingDetails = billingAddress.getZipCode();
                Cell8.setCellValue(billingAddress.getZipCode());
            } else {
                billingDetails = billingDetails + "\n" + billingAddress.getZipCode();
            }
        }
        Cell8.setCellStyle(styleborder);
        mergeRegion(spreadsheet, new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 0, 2), new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 3, 5), new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 6, 8));

        return firmNameCounterValue;
    }

    /**
     * This method set the city of address
     *
     * @param spreadsheet          HSSFSheet
     * @param styleborder          HSSFCellStyle
     * @param firmNameCounterValue int
     */
    private int setShippingBillingCity(HSSFSheet spreadsheet, HSSFCellStyle styleborder, int firmNameCounterValue) {
        String customerDetails = "";
        // As in the zip code row, only the else-if can run, so column 0 gets the party's city or
        // an empty string.
        if (!customerDetails.equals("") && (setGetPartyName.getCity() != null && !setGetPartyName.getCity().equals(""))) {
            customerDetails = customerDetails + "\n" + setGetPartyName.getCity();
        } else if (setGetPartyName.getCity() != null && !setGetPartyName.getCity().equals("")) {
            customerDetails = setGetPartyName.getCity();
        }

        HSSFRow row9 = spreadsheet.createRow(++firmNameCounterValue);
        HSSFCell Cell9 = row9.createCell(0);
        Cell9.setCellValue(customerDetails);
        Cell9.setCellStyle(styleborder);
        customerBorder(styleborder, row9);

        Cell9 = row9.createCell(6);

        // Unlike the other address rows, the city goes into the ...ForNewOrder fields and leaves
        // shippingDetails and billingDetails untouched. A blank city changes nothing.
        if (shippingAddress != null) {
            if (shippingAddress.getCity() != null && !shippingAddress.getCity().trim().equals("")) {
                shippingAddresForNewOrder = shippingAddress.getCity();
                Cell9.setCellValue(shippingAddress.getCity());
            }
        }

        Cell9.setCellStyle(styleborder);
        Cell9 = row9.createCell(3);


        if (billingAddress != null) {
            if (billingAddress.getCity() != null && !billingAddress.getCity().trim().equals("")) {
                billingAddresForNewOrder = billingAddress.getCity();
                Cell9.setCellValue(billingAddress.getCity());
            }
        }

        Cell9.setCellStyle(styleborder);
        mergeRegion(spreadsheet, new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 0, 2), new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 3, 5), new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 6, 8));
        return firmNameCounterValue;
    }

    /**
     * This method set the total, shipping and discount amount in sheet
     *
     * @param spreadsheet         HSSFSheet
     * @param style3              HSSFCellStyle
     * @param styleborder         HSSFCellStyle
     * @param stylborder          HSSFCellStyle
     * @param rowCounterValue     int
     * @param totalAmount         String
     * @param style7              HSSFCellStyle
     * @param isOrderTotalPresent Boolean
     * @param style6              HSSFCellStyle
     * @param order               Order
     */
    private int setOrderTotal(HSSFSheet spreadsheet, HSSFCellStyle style3, HSSFCellStyle styleborder, HSSFCellStyle stylborder, int rowCounterValue, String totalAmount, HSSFCellStyle style7, Boolean isOrderTotalPresent, HSSFCellStyle style6, Order order) {
        int totalCounter = rowCounterValue;

        // Leaves one unused row after the caller's last row and starts the totals block two rows
        // down. For example, 20 becomes 22.
        totalCounter = totalCounter + 2;

        Log.d("totalCounter", "" + totalCounter);

        // This spacer row index is the same one setTotalAmountHeader writes on, since that method
        // does not advance the counter.
        spreadsheet.createRow(totalCounter);


        // A total of exactly "0" writes nothing beyond the spacer and returns rowCounterValue + 2.
        if (!totalAmount.equals("0")) {
            // This local shadows the String field of the same name. It stays 0.0 and is passed
            // unchanged to the row writers.
            Double taxAmount = 0.00;
            String tempShippingAmount = "";
            String tempDiscountAmount = "";
            String tempShippingKey = "";
            Integer counterNumber = 0;
            Integer.valueOf(0);

            if (orderTotalDetailList.size() > 0) {
                for (int i = 0; i < orderTotalDetailList.size(); i++) {
                    // Matching is a case-sensitive substring test on the key. If several entries
                    // match, the last one wins.
                    if (!orderTotalDetailList.get(i).getKey().contains("TAX")) {
                        if (orderTotalDetailList.get(i).getKey().contains("Discount")) {
                            tempDiscountAmount = orderTotalDetailList.get(i).getKeyAmount();
                        } else if (orderTotalDetailList.get(i).getKey().contains("SHIPPING AND HANDLING")) {
                            // The shipping label is derived from the key through getSubString,
                            // while the amount comes from getKeyAmount.
                            tempShippingKey = getSubString(orderTotalDetailList.get(i).getKey());
                            tempShippingAmount = orderTotalDetailList.get(i).getKeyAmount();
                        }
                    }
                }
            }
            // Without a currency symbol, only the total amount header is written.
            if (order.getCurrencySymbol() != null && !order.getCurrencySymbol().equals("")) {
                // A null or "0" grand total writes only a single total amount row, one below the
                // spacer.
                if (order.getGrandTotalAmount() != null && !order.getGrandTotalAmount().equals("0")) {
                    // This branch runs when no discount was found. It differs from the branch
                    // below only in the discount row and in how the tax total's row is tracked.
                    if (tempDiscountAmount.equals("")) {
                        if (totalAmount != null && !totalAmount.equals("0")) {
                            // The return value is not kept, so the next writer counts from
                            // totalCounter.
                            setTotalAmount(spreadsheet, styleborder, style3, stylborder, totalCounter, totalAmount, order);
                        }

                        if (tempShippingAmount != null && !tempShippingAmount.equals("")) {
                            totalCounter = setShippingAmount(spreadsheet, styleborder, style3, stylborder, totalCounter, tempDiscountAmount, tempShippingKey, tempShippingAmount, taxAmount, order);
                        }

                        // When this flag is "1", tax rows come from itemDetailList. Otherwise they
                        // come from the TAX entries of orderTotalDetailList.
                        if (order.getProductBasedTax().equals("1")) {
                            if (itemDetailList.size() > 0) {
                                for (int i = 0; i < itemDetailList.size(); i++) {
                                    if (itemDetailList.get(i).getKey().contains("TAX")) {
                                        String taxName = itemDetailList.get(i).getKey();
                                        String tax = "";
                                        int index = itemDetailList.get(i).getKey().indexOf(":");

                                        // Keeps the text after the first colon, so "TAX:VAT 5%"
                                        // gives "VAT 5%". A key with no colon gives index -1, so
                                        // the whole key is kept.
                                        tax = taxName.substring(index + 1);
                                        Log.d("finalKey", "::" + tax);

                                        String taxValue = order.getCurrencySymbol() + " " + itemDetailList.get(i).getKeyAmount();
                                        totalCounter = setTaxValue(spreadsheet, styleborder, style3, stylborder, totalCounter, tempShippingAmount, tempShippingKey, tempDiscountAmount, tax, taxValue);
                                    }
                                }


                                // The tax total row is written only when itemDetailList is
                                // non-empty.
                                totalCounter = setTotalTaxAmount(spreadsheet, style3, styleborder, stylborder, totalCounter, order);
                            }
                        } else {
                            if (orderTotalDetailList.size() > 0) {
                                for (int i = 0; i < orderTotalDetailList.size(); i++) {
                                    if (orderTotalDetailList.get(i).getKey().contains("TAX")) {
                                        String taxName = orderTotalDetailList.get(i).getKey();
                                        String tax = "";

                                        int index = orderTotalDetailList.get(i).getKey().indexOf(":");

                                        tax = taxName.substring(index + 1);
                                        Log.d("finalKey", "::" + tax);

                                        String taxValue = order.getCurrencySymbol() + " " + orderTotalDetailList.get(i).getKeyAmount();
                                        totalCounter = setTaxValue(spreadsheet, styleborder, style3, stylborder, totalCounter, tempShippingAmount, tempShippingKey, tempDiscountAmount, tax, taxValue);
                                    }
                                }
                            }
                        }


                        if (orderTotalDetailList.size() > 0) {
                            for (int i = 0; i < orderTotalDetailList.size(); i++) {
                                // Every remaining total that is neither tax, shipping nor discount
                                // gets its own row, in list order.
                                if (!orderTotalDetailList.get(i).getKey().contains("TAX") && (!orderTotalDetailList.get(i).getKey().contains("SHIPPING AND HANDLING") && !orderTotalDetailList.get(i).getKey().contains("Discount"))) {
                                    String orderTotalName = orderTotalDetailList.get(i).getKey();
                                    // These rows use getKeyValue, while the discount, shipping and
                                    // tax amounts above use getKeyAmount.
                                    String orderTotalNameValue = orderTotalDetailList.get(i).getKeyValue();
                                    totalCounter = setOrderTotalAmount(spreadsheet, styleborder, style3, stylborder, totalCounter, tempShippingAmount, tempShippingKey, tempDiscountAmount, taxAmount, orderTotalName, orderTotalNameValue, order);
                                    // Only the local copy of the parameter changes. It is passed
                                    // on to setGrandAmount.
                                    isOrderTotalPresent = true;
                                }
                            }
                        }
                    } else {
                        // Discount branch: the discount row comes right after the total row and
                        // before shipping.
                        if (totalAmount != null && !totalAmount.equals("0")) {
                            setTotalAmount(spreadsheet, styleborder, style3, stylborder, totalCounter, totalAmount, order);
                        }

                        // A discount of exactly "0" gets no row.
                        if (tempDiscountAmount != null && (!tempDiscountAmount.equals("") && !tempDiscountAmount.equals("0"))) {
                            totalCounter = setDiscountAmount(spreadsheet, styleborder, stylborder, totalCounter, tempDiscountAmount, style3, order);
                        }

                        if (tempShippingAmount != null && !tempShippingAmount.equals("")) {
                            totalCounter = setShippingAmount(spreadsheet, styleborder, style3, stylborder, totalCounter, tempDiscountAmount, tempShippingKey, tempShippingAmount, taxAmount, order);
                        }

                        if (order.getProductBasedTax().equals("1")) {
                            if (itemDetailList.size() > 0) {
                                for (int i = 0; i < itemDetailList.size(); i++) {
                                    if (itemDetailList.get(i).getKey().contains("TAX")) {
                                        String taxName = itemDetailList.get(i).getKey();
                                        String tax = "";
                                        int index = itemDetailList.get(i).getKey().indexOf(":");

                                        tax = taxName.substring(index + 1);
                                        Log.d("finalKey", "::" + tax);

                                        String taxValue = order.getCurrencySymbol() + " " + itemDetailList.get(i).getKeyAmount();
                                        totalCounter = setTaxValue(spreadsheet, styleborder, style3, stylborder, totalCounter, tempShippingAmount, tempShippingKey, tempDiscountAmount, tax, taxValue);
                                    }
                                }
                                // Unlike the no-discount branch, the tax total's row is stored in
                                // counterNumber and totalCounter does not advance. The grand
                                // amount row then follows counterNumber.
                                counterNumber = setTotalTaxAmount(spreadsheet, style3, styleborder, stylborder, totalCounter, order);
                            }
                        } else {
                            if (orderTotalDetailList.size() > 0) {
                                for (int i = 0; i < orderTotalDetailList.size(); i++) {
                                    if (orderTotalDetailList.get(i).getKey().contains("TAX")) {
                                        String taxName = orderTotalDetailList.get(i).getKey();
                                        String tax = "";
                                        int index = orderTotalDetailList.get(i).getKey().indexOf(":");

                                        tax = taxName.substring(index + 1);
                                        Log.d("finalKey", "::" + tax);

                                        String taxValue = order.getCurrencySymbol() + " " + orderTotalDetailList.get(i).getKeyAmount();
                                        totalCounter = setTaxValue(spreadsheet, styleborder, style3, stylborder, totalCounter, tempShippingAmount, tempShippingKey, tempDiscountAmount, tax, taxValue);
                                    }
                                }
                            }
                        }
                        if (orderTotalDetailList.size() > 0) {
                            for (int i = 0; i < orderTotalDetailList.size(); i++) {
                                if (!orderTotalDetailList.get(i).getKey().contains("TAX") && (!orderTotalDetailList.get(i).getKey().contains("SHIPPING AND HANDLING") && !orderTotalDetailList.get(i).getKey().contains("Discount"))) {
                                    String orderTotalName = orderTotalDetailList.get(i).getKey();
                                    String orderTotalNameValue = orderTotalDetailList.get(i).getKeyValue();

                                    totalCounter = setOrderTotalAmount(spreadsheet, styleborder, style3, stylborder, totalCounter, tempShippingAmount, tempShippingKey, tempDiscountAmount, taxAmount, orderTotalName, orderTotalNameValue, order);

                                    isOrderTotalPresent = true;

                                }
                            }
                        }
                    }
                    // counterNumber stays 0 unless the discount branch wrote a product-based tax
                    // total. The Integer is unboxed for this comparison.
                    if (counterNumber == 0) {
                        totalCounter = setGrandAmount(spreadsheet, style3, styleborder, stylborder, totalCounter, tempDiscountAmount, taxAmount, isOrderTotalPresent, order);
                    } else {
                        totalCounter = setGrandAmount(spreadsheet, style3, styleborder, stylborder, counterNumber, tempDiscountAmount, taxAmount, isOrderTotalPresent, order);
                    }
                } else {
                    totalCounter = setTotalAmountLable(spreadsheet, styleborder, stylborder, totalCounter, totalAmount, style3, order);
                }
            } else {
                totalCounter = setTotalAmountHeader(spreadsheet, styleborder, stylborder, totalCounter, totalAmount, style3, order);
            }
            Log.d("totalCounter", "" + totalCounter);
        }

        return totalCounter;
    }

    /**
     * Writes on rowCounterValue itself without advancing. The label sits in merged columns 6-7 and
     * the converted total in column 8.
     */
    private int setTotalAmountHeader(HSSFSheet spreadsheetObj, HSSFCellStyle styleborder, HSSFCellStyle stylborder, int rowCounterValue, String totalAmount, HSSFCellStyle style3, Order order) {
        int counter = rowCounterValue;
        HSSFRow row9 = spreadsheetObj.createRow(counter);
        HSSFCell cell9 = row9.createCell(6);
        cell9.setCellValue(getString(R.string.total_amount));
        cell9.setCellStyle(style3);
        cell9 = row9.createCell(7);
        cell9.setCellStyle(styleborder);


        cell9 = row9.createCell(8);
        cell9.setCellStyle(stylborder);
        cell9.setCellValue(order.getCurrencySymbol() + " " + objFragmentHelper.getConvertedPrice(totalAmount));

        spreadsheetObj.addMergedRegion(new CellRangeAddress(counter, counter, 6, 7));
        return counter;
    }

    private int setTotalAmountLable(HSSFSheet spreadsheetObj, HSSFCellStyle styleborder, HSSFCellStyle stylborder, int rowCounterValue, String totalAmount, HSSFCellStyle style3, Order order) {
        // Unlike setTotalAmountHeader, this writer moves one row down, so it lands just below the
        // spacer.
        int counter = rowCounterValue + 1;
        HSSFRow row9 = spreadsheetObj.createRow(counter);
        HSSFCell cell9 = row9.createCell(6);
        cell9.setCellStyle(style3);
        cell9.setCellValue(getString(R.string.total_amount));
        cell9 = row9.createCell(7);
        cell9.setCellStyle(styleborder);
        cell9 = row9.createCell(8);
        cell9.setCellStyle(stylborder);
        cell9.setCellValue(order.getCurrencySymbol() + " " + objFragmentHelper.getConvertedPrice(totalAmount));
        spreadsheetObj.addMergedRegion(new CellRangeAddress(counter, counter, 6, 7));
        return counter;
    }

    /**
     * Grand amount row with its label in merged columns 5-7 and the value in column 8. It always
     * advances the counter by one.
     */
    private int setGrandAmount(HSSFSheet spreadsheetObj, HSSFCellStyle style3, HSSFCellStyle styleborder, HSSFCellStyle stylborder, int rowCounterValue, String
            tempDiscountAmount, Double taxAmount, Boolean isOrderTotalPresent, Order order) {
        int counter = rowCounterValue + 1;
        HSSFRow row9 = spreadsheetObj.createRow(counter);
        spreadsheetObj.addMergedRegion(new CellRangeAddress(counter, counter, 5, 7));
        HSSFCell cell9 = row9.createCell(5);
        cell9.setCellStyle(style3);
        cell9.setCellValue(getString(R.string.grand_amount_share));
        cell9 = row9.createCell(6);
        cell9.setCellStyle(styleborder);
        cell9 = row9.createCell(7);
        cell9.setCellStyle(styleborder);

        cell9 = row9.createCell(8);
        cell9.setCellStyle(stylborder);
        // The grand total is written as stored and is not passed through getConvertedPrice, unlike
        // the other amount rows.
        cell9.setCellValue(order.getCurrencySymbol() + " " + order.getGrandTotalAmount());

        return counter;
    }

    private Integer setOrderTotalAmount(HSSFSheet spreadsheetObj, HSSFCellStyle styleborder, HSSFCellStyle
            style3, HSSFCellStyle stylborder, int rowCounterValue, String tempShippingAmount, String
                                                tempShippingKey, String tempDiscountAmount, Double taxAmount, String orderTotalName, String orderTotalNameValue, Order order) {
        // Pre-increments the counter, so the returned value is the row just written.
        HSSFRow row9 = spreadsheetObj.createRow(++rowCounterValue);
        spreadsheetObj.addMergedRegion(new CellRangeAddress(rowCounterValue, rowCounterValue, 5, 7));
        HSSFCell cell9 = row9.createCell(5);
        cell9.setCellStyle(style3);
        cell9.setCellValue(orderTotalName);
        cell9 = row9.createCell(6);
        cell9.setCellStyle(styleborder);
        cell9 = row9.createCell(7);
        cell9.setCellStyle(styleborder);

        cell9 = row9.createCell(8);
        cell9.setCellStyle(stylborder);
        cell9.setCellValue(order.getCurrencySymbol() + " " + objFragmentHelper.getConvertedPrice(orderTotalNameValue));

        return rowCounterValue;
    }

    /**
     * Discount row with the same 5-7 label merge and column 8 value as the grand amount row. It
     * advances the counter by one.
     */
    private int setDiscountAmount(HSSFSheet spreadsheetObj, HSSFCellStyle styleborder, HSSFCellStyle stylborder, int rowCounterValue, String tempDiscountAmount, HSSFCellStyle style3, Order order) {
        int counter = rowCounterValue + 1;
        HSSFRow row9 = spreadsheetObj.createRow(counter);
        HSSFCell cell9 = row9.createCell(5);
        cell9.setCellStyle(style3);
        cell9.setCellValue(getString(R.string.discount_share));
        cell9 = row9.createCell(6);
        cell9.setCellStyle(styleborder);
        cell9 = row9.createCell(7);
        cell9.setCellStyle(styleborder);

        cell9 = row9.createCell(8);
        cell9.setCellStyle(stylborder);
        cell9.setCellValue(order.getCurrencySymbol() + " " + objFragmentHelper.getConvertedPrice(tempDiscountAmount));
        spreadsheetObj.addMergedRegion(new CellRangeAddress(counter, counter, 5, 7));
        return counter;
    }

    /**
     * Writes one shipping row just below rowCounterValue and returns that row's index, so the
     * caller's next row is the returned value plus one. Columns 5 to 7 form the merged label and
     * column 8 holds the amount.
     */
    private int setShippingAmount(HSSFSheet spreadsheet, HSSFCellStyle styleborder, HSSFCellStyle style3,
                          HSSFCellStyle stylborder, int rowCounterValue, String discountAmount,String shippingName
                           ,String shippingAmount, Double taxAmount, Order order) {
        // HEADING OF SHIPPING AMOUNT
        int addMergedRegionValue = rowCounterValue + 1;
        HSSFRow row = spreadsheet.createRow(addMergedRegionValue);
        spreadsheet.addMergedRegion(new CellRangeAddress(addMergedRegionValue, addMergedRegionValue, 5, 7));
        HSSFCell cell;
        cell = row.createCell(5);
        cell.setCellStyle(style3);
        cell.setCellValue(shippingName);
        // Cells 6 and 7 get the border style so the merged label block keeps a full outline.
        row.createCell(6).setCellStyle(styleborder);
        row.createCell(7).setCellStyle(styleborder);
        cell = row.createCell(8);
        cell.setCellStyle(stylborder);
        cell = row.createCell(6);
        cell.setCellStyle(style3);
        cell.setCellValue(shippingName);
        row.createCell(7).setCellStyle(styleborder);
        cell = row.createCell(8);
        cell.setCellStyle(stylborder);
        // The amount reads as the currency symbol, a space, then whatever getConvertedPrice
        // returns.
        cell.setCellValue(order.getCurrencySymbol() + " "+ objFragmentHelper.getConvertedPrice(shippingAmount));


        return addMergedRegionValue;
    }

    /**
     * Unlike the other row writers, this one writes at rowCounterValue itself and returns nothing.
     * The caller must pass an unused row index and track the next row itself.
     */
    private void setTotalAmount(HSSFSheet spreadsheet, HSSFCellStyle styleborder, HSSFCellStyle style3,
                                HSSFCellStyle stylborder, int rowCounterValue, String totalAmount, Order order) {
        // SUB TOTAL ROW
        HSSFRow row = spreadsheet.createRow(rowCounterValue);
        HSSFCell cell;
        cell = row.createCell(5);
        cell.setCellStyle(style3);
        cell.setCellValue(getString(R.string.sub_total_share));
        row.createCell(6).setCellStyle(styleborder);
        row.createCell(7).setCellStyle(styleborder);
        cell = row.createCell(8);
        cell.setCellStyle(stylborder);
        cell.setCellValue(order.getCurrencySymbol() + " "+ objFragmentHelper.getConvertedPrice(totalAmount));
        spreadsheet.addMergedRegion(new CellRangeAddress(rowCounterValue, rowCounterValue, 5, 7));
    }

    private int setTotalTaxAmount(HSSFSheet spreadsheet, HSSFCellStyle style3,
                                  HSSFCellStyle styleborder, HSSFCellStyle stylborder,
                                  Integer counterNumber, Order order) {
        // HEADING OF TAX AMOUNT
        Double totalTaxAmount = objOrderViewModel.getTotalTaxAmount(orderIdSeries, orderIdNo);
        // counterNumber plus one is returned even when the tax total is zero and no row is
        // created, which leaves that row empty.
        int addr = counterNumber+1;
        // Comparing the Double with 0 unboxes it, so a null total throws here.
        if(totalTaxAmount!=0){
            HSSFRow row = spreadsheet.createRow(addr);
            spreadsheet.addMergedRegion(new CellRangeAddress(addr, addr, 5, 7));
            // The total goes into the label text as symbol and converted price in brackets, and
            // value cell 8 is left blank.
            String finalTax = getActivity().getString(R.string.tax_total) + " ("
                    + order.getCurrencySymbol() + " "+ objFragmentHelper
                    .getConvertedPrice(String.valueOf(totalTaxAmount)) + ")";
            HSSFCell cell;
            cell = row.createCell(5);
            cell.setCellStyle(style3);
            cell.setCellValue(finalTax);
            row.createCell(6).setCellStyle(styleborder);
            row.createCell(7).setCellStyle(styleborder);
            cell = row.createCell(8);
            cell.setCellStyle(stylborder);
            cell.setCellValue("");
        }
        return addr;
    }

    /**
     * Writes one row per tax line, with Name in the merged label and Value in column 8 exactly as
     * given, with no currency formatting. Returns the row used.
     */
    private int setTaxValue(HSSFSheet spreadsheet, HSSFCellStyle styleborder, HSSFCellStyle style3,
                            HSSFCellStyle stylborder, int rowCounterValue, String shippingAmount,
                            String shippingName, String discountAmount,String Name,String Value) {
        // HEADING OF TAX AMOUNT
        int addr = rowCounterValue + 1;
        HSSFRow row = spreadsheet.createRow(addr);
        spreadsheet.addMergedRegion(new CellRangeAddress(addr, addr, 5, 7));
        HSSFCell cell;
        cell = row.createCell(5);
        cell.setCellStyle(style3);
        cell.setCellValue(Name);
        row.createCell(6).setCellStyle(styleborder);
        row.createCell(7).setCellStyle(styleborder);
        cell = row.createCell(8);
        cell.setCellStyle(stylborder);
        cell.setCellValue(Value);
        return addr;
    }

    /**
     * Returns the text after the first colon: "A:B" gives "B" and "A:B:C" gives "B:C". With no
     * colon, indexOf gives -1 and the whole string comes back. A null argument throws.
     */
    private String getSubString(String supplierState) {
        int index = supplierState.indexOf(":");
        return supplierState.substring(index+1);
    }

    // Writes the workbook to the stream and reports the generated file
    private void writeToFile(HSSFWorkbook workbook, FileOutputStream fileOutputStream, String invoice_name) throws IOException {
        // This method closes the stream it is given, so the caller must not reuse it. If write or
        // flush throws, close and the toast are skipped and the exception passes to the caller.
        workbook.write(fileOutputStream);
        fileOutputStream.flush();
        fileOutputStream.close();
        String toastMsg = invoice_name + " " + getString(R.string.excelGenerated);
        // getActivity() is null once the fragment is detached. That would throw here after the
        // file has already been written.
        Toast.makeText(getActivity().getApplicationContext(),toastMsg,
                Toast.LENGTH_LONG).show();
    }

    // 10 pt IMPACT font
    private HSSFFont getHssfFont(HSSFWorkbook workbook) {
        HSSFFont font = workbook.createFont();
        font.setFontHeightInPoints((short) 10);
        font.setFontName("IMPACT");
        font.setColor((short) 8);
        return font;
    }

    //Cell with border and the given alignment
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
     * Every style helper calls createCellStyle, which adds a new style to the workbook on each
     * call. Build each style once per workbook and share it across cells.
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
        style2.setVerticalAlignment((short) 1);
        style2.setFont(font);
        return style2;
    }

    private HSSFCellStyle getHssfCellStyle3(HSSFWorkbook workbook, HSSFFont font) {
        return getHssfCellStyle6(workbook, font);
    }

    private HSSFCellStyle getHssfCellStyle10(HSSFWorkbook workbook, HSSFFont font) {
        HSSFCellStyle style10 = workbook.createCellStyle();
        style10.setAlignment(HSSFCellStyle.ALIGN_LEFT);
        return style10;
    }

    private HSSFCellStyle getHssfCellStyle5(HSSFWorkbook workbook) {
        HSSFCellStyle style5 = getHssfCellStyleBorder(workbook, HSSFCellStyle.ALIGN_CENTER);
        style5.setBorderBottom((short) 7);
        style5.setBorderLeft((short) 7);
        style5.setBorderRight((short) 7);
        style5.setBorderTop((short) 7);
        return style5;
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
     * Builds the left header block downward from firmNameCounterValue and returns the next free
     * row. The rows are name, GST, contact, email, then address. Each helper takes and returns the
     * running row index, so the call order sets the layout.
     */
    private int setFirmName(HSSFSheet spreadsheet, HSSFCellStyle style3, HSSFCellStyle styleborder, int firmNameCounterValue, int column) {
        ExtraViewModel objExtraViewModel = new ExtraViewModel(getActivity());
        //firmName
        if (objExtraViewModel.getFirmDetail().getFirmName() != null && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {
            firmNameCounterValue = getFirmName(spreadsheet, style3, objExtraViewModel, firmNameCounterValue, column);
        }
        // GST No.
        firmNameCounterValue = getGstNo(spreadsheet, styleborder, firmNameCounterValue, objExtraViewModel, column);

        // Contact No.
        firmNameCounterValue = getFirmContactNo(spreadsheet, styleborder, objExtraViewModel, firmNameCounterValue, column);

        // Email.
        firmNameCounterValue = getFirmEmail(spreadsheet, styleborder, objExtraViewModel, firmNameCounterValue, column);

        // Reached only when GST, contact and email each took their own row and the address has not
        // been placed. In other cases an earlier row already holds the address when one exists.
        // getGstNo() is used without a null check, so it must not return null.
        if (!addressInitialize.equals("yes") && !objExtraViewModel.getFirmDetail().getGstNo().equals("")
                && !objExtraViewModel.getFirmDetail().getGstNo().equals("0")
                && objExtraViewModel.getFirmDetail().getFirmContactNo() != null && !objExtraViewModel.getFirmDetail().getFirmContactNo().equals("")
                && objExtraViewModel.getFirmDetail().getFirmEmail() != null && !objExtraViewModel.getFirmDetail().getFirmEmail().equals("")
                && objExtraViewModel.getFirmDetail().getFirmAddress() != null && !objExtraViewModel.getFirmDetail().getFirmAddress().equals("")) {
            firmNameCounterValue = getFirmAddress(spreadsheet, styleborder, objExtraViewModel, firmNameCounterValue);
        }
        return firmNameCounterValue;

    }

    /**
     * Writes the joined address into column 0 with no merge. It always advances one row, even when
     * every part is empty. Parts are joined with commas and a null part becomes the text "null",
     * giving for example "A,B,null,D,E".
     */
    private int getFirmAddress(HSSFSheet spreadsheet, HSSFCellStyle styleborder, ExtraViewModel objExtraViewModel, int firmNameCounterValue) {
        HSSFRow hssfRow = spreadsheet.createRow(firmNameCounterValue);
        firmNameCounterValue = firmNameCounterValue + 1;
        HSSFCell Cell = hssfRow.createCell(0);
        Log.d("eeekkkddkkkkkk", "" + objExtraViewModel.getFirmDetail().getFirmAddress());
        if ((objExtraViewModel.getFirmDetail().getFirmAddress() != null && !objExtraViewModel.getFirmDetail().getFirmAddress().equals(""))
                || (objExtraViewModel.getFirmDetail().getFirmCity() != null && !objExtraViewModel.getFirmDetail().getFirmCity().equals(""))
                || (objExtraViewModel.getFirmDetail().getFirmState() != null && !objExtraViewModel.getFirmDetail().getFirmState().equals(""))
                || (objExtraViewModel.getFirmDetail().getFirmCountry() != null && !objExtraViewModel.getFirmDetail().getFirmCountry().equals(""))
                || (objExtraViewModel.getFirmDetail().getFirmZipCode() != null && !objExtraViewModel.getFirmDetail().getFirmZipCode().equals(""))) {

            String address = objExtraViewModel.getFirmDetail().getFirmAddress() + ","
                    + objExtraViewModel.getFirmDetail().getFirmCity() + "," + objExtraViewModel.getFirmDetail().getFirmState()
                    + "," + objExtraViewModel.getFirmDetail().getFirmCountry() + "," + objExtraViewModel.getFirmDetail().getFirmZipCode();
            Cell.setCellValue(address);
        } else {
            Cell.setCellValue("");
        }
        return firmNameCounterValue;
    }

    /**
     * Shows the email here only when GST and contact are both present. Otherwise getFirmContactNo
     * has already pulled the email up, and this row falls back to the address.
     */
    private int getFirmEmail(HSSFSheet spreadsheet, HSSFCellStyle styleborder, ExtraViewModel objExtraViewModel, int firmNameCounterValue, int column) {
        HSSFRow hssfRow = spreadsheet.createRow(firmNameCounterValue);
        HSSFCell Cell = hssfRow.createCell(0);
        Log.d("eeekkkkkkkkk", "" + objExtraViewModel.getFirmDetail().getFirmEmail());
        String increment = "";
        if (!objExtraViewModel.getFirmDetail().getGstNo().equals("") && !objExtraViewModel.getFirmDetail().getGstNo().equals("0")
                && objExtraViewModel.getFirmDetail().getFirmContactNo() != null && !objExtraViewModel.getFirmDetail().getFirmContactNo().equals("")
                && objExtraViewModel.getFirmDetail().getFirmEmail() != null && !objExtraViewModel.getFirmDetail().getFirmEmail().equals("")) {
            Cell.setCellValue(objExtraViewModel.getFirmDetail().getFirmEmail());
            spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 0, 2));
            increment  = "yes";
        } else {
            // The address placed in this branch does not set addressInitialize. setFirmName's
            // final check still skips it, because that check needs GST, contact and email all
            // present, which is false here.
            if (!addressInitialize.equals("yes")) {
                if ((objExtraViewModel.getFirmDetail().getFirmAddress() != null && !objExtraViewModel.getFirmDetail().getFirmAddress().equals(""))
                        || (objExtraViewModel.getFirmDetail().getFirmCity() != null && !objExtraViewModel.getFirmDetail().getFirmCity().equals(""))
                        || (objExtraViewModel.getFirmDetail().getFirmState() != null && !objExtraViewModel.getFirmDetail().getFirmState().equals(""))
                        || (objExtraViewModel.getFirmDetail().getFirmCountry() != null && !objExtraViewModel.getFirmDetail().getFirmCountry().equals(""))
                        || (objExtraViewModel.getFirmDetail().getFirmZipCode() != null && !objExtraViewModel.getFirmDetail().getFirmZipCode().equals(""))) {


                    String address = objExtraViewModel.getFirmDetail().getFirmAddress() + "," + objExtraViewModel.getFirmDetail().getFirmCity() + ","
                            + objExtraViewModel.getFirmDetail().getFirmState() + "," + objExtraViewModel.getFirmDetail().getFirmCountry() + ","
                            + objExtraViewModel.getFirmDetail().getFirmZipCode();
                    Cell.setCellValue(address);
                    spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 0, 2));
                    increment  = "yes";
                }
            } else {
                Cell.setCellValue("");
            }
        }
        // Advances only when this row got a value or a delivery date is set. Otherwise the next
        // helper creates its row at the same index.
        if(increment.equals("yes")||!deliveryDate.equals(""))
            return firmNameCounterValue + 1;
        else
            return firmNameCounterValue;
    }

    /**
     * Fills the contact row, pulling up the email and then the address when GST or contact is
     * missing, so the left block has no gap. Always advances one row.
     */
    private int getFirmContactNo(HSSFSheet spreadsheet, HSSFCellStyle styleborder, ExtraViewModel objExtraViewModel, int firmNameCounterValue, int column) {

        HSSFRow hssfRow = spreadsheet.createRow(firmNameCounterValue);
        HSSFCell Cell = hssfRow.createCell(0);
        Log.d("eeeeggfgfee", "" + objExtraViewModel.getFirmDetail().getFirmContactNo());
        if (!objExtraViewModel.getFirmDetail().getGstNo().equals("") && !objExtraViewModel.getFirmDetail().getGstNo().equals("0")
                && objExtraViewModel.getFirmDetail().getFirmContactNo() != null && !objExtraViewModel.getFirmDetail().getFirmContactNo().equals("")) {
            Cell.setCellValue(String.valueOf(objExtraViewModel.getFirmDetail().getFirmContactNo()));
            spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 0, 2));
        } else {
            if (!emailIntialize.equals("yes") && objExtraViewModel.getFirmDetail().getFirmEmail() != null && !objExtraViewModel.getFirmDetail().getFirmEmail().equals("")) {
                Cell.setCellValue(objExtraViewModel.getFirmDetail().getFirmEmail());
                spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 0, 2));
            } else {
                if (!addressInitialize.equals("yes")) {
                    if ((objExtraViewModel.getFirmDetail().getFirmAddress() != null && !objExtraViewModel.getFirmDetail().getFirmAddress().equals(""))
                            || (objExtraViewModel.getFirmDetail().getFirmCity() != null && !objExtraViewModel.getFirmDetail().getFirmCity().equals(""))
                            || (objExtraViewModel.getFirmDetail().getFirmState() != null && !objExtraViewModel.getFirmDetail().getFirmState().equals(""))
                            || (objExtraViewModel.getFirmDetail().getFirmCountry() != null && !objExtraViewModel.getFirmDetail().getFirmCountry().equals(""))
                            || (objExtraViewModel.getFirmDetail().getFirmZipCode() != null && !objExtraViewModel.getFirmDetail().getFirmZipCode().equals(""))) {

                        String address = objExtraViewModel.getFirmDetail().getFirmAddress() + "," + objExtraViewModel.getFirmDetail().getFirmCity() + ","
                                + objExtraViewModel.getFirmDetail().getFirmState() + "," + objExtraViewModel.getFirmDetail().getFirmCountry() + ","
                                + objExtraViewModel.getFirmDetail().getFirmZipCode();
                        // Marks the address as placed so getFirmEmail and setFirmName do not write
                        // it again.
                        addressInitialize = "yes";
                        Cell.setCellValue(address);
                        spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 0, 2));
                    }
                } else {
                    Cell.setCellValue("");
                }
            }
        }
        // column must lie past 2 so the right-hand merge does not overlap the 0 to 2 merge on the
        // same row.
        HSSFCell Cell1 = hssfRow.createCell(column);
        if(deliveryDate != null && !deliveryDate.equals("")) {
            Cell1.setCellValue(getString(R.string.delivery_date_collon) + " " +
                    objFragmentHelper.getCustomDateWithNoTime(deliveryDate));
        }
        // This merge is added even when there is no delivery date, which keeps the right block's
        // shape fixed.
        spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, column, 8));
        return firmNameCounterValue + 1;
    }

    private int getFirmName(HSSFSheet spreadsheet, HSSFCellStyle style3, ExtraViewModel objExtraViewModel, int firmNameCounterValue, int column) {
        HSSFRow hssfRow = spreadsheet.createRow(firmNameCounterValue);
        HSSFCell Cell = hssfRow.createCell(0);
        if (objExtraViewModel.getFirmDetail().getFirmName() != null && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {
            Cell.setCellValue(objExtraViewModel.getFirmDetail().getFirmName());
            Cell.setCellStyle(style3);
        } else {
            Cell.setCellValue("");
        }
        Cell = hssfRow.createCell(column);
        // configurationData starts null and must be assigned before this runs, or this check
        // throws.
        if (configurationData.getSalesOrderIdVisible()) {
            // Series and number are joined directly: series "SO" and number 15 give "#SO15". A
            // null number prints as "null".
            Cell.setCellValue(getString(R.string.order_id) + " #" + orderIdSeries + orderIdNo);
        } else {
            Cell.setCellValue("");
        }

        // The name spans columns 0 to 2 and the order id spans column through 8, the same split as
        // the contact row below.
        spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, 0, 2));
        spreadsheet.addMergedRegion(new CellRangeAddress(firmNameCounterValue, firmNameCounterValue, column, 8));
        return firmNameCounterValue + 1;
    }

    /**
     * Writes one header row at index i. Column 0 gets the first non-empty of GST number (where "0"
     * counts as empty), contact number, email or joined address, merged over columns 0 to 2;
     * column j gets the order date, merged through column 8. Returns i + 1, the next free row.
     */
    private int getGstNo(HSSFSheet spreadsheet, HSSFCellStyle styleborder, int i, ExtraViewModel objExtraViewModel, int j) {
        HSSFRow hssfRow = spreadsheet.createRow(i);
        HSSFCell cell = hssfRow.createCell(0);
        Log.d("eeeeee", "" + objExtraViewModel.getFirmDetail().getGstNo());
        if (!objExtraViewModel.getFirmDetail().getGstNo().equals("") && !objExtraViewModel.getFirmDetail().getGstNo().equals("0")) {
            cell.setCellValue(objExtraViewModel.getFirmDetail().getGstNo());
            Boolean isdata = true;
            spreadsheet.addMergedRegion(new CellRangeAddress(i, i, (short) 0, (short) 2));
        } else {
            if (objExtraViewModel.getFirmDetail().getFirmContactNo() != null && !objExtraViewModel.getFirmDetail().getFirmContactNo().equals("")) {
                cell.setCellValue(objExtraViewModel.getFirmDetail().getFirmContactNo());
                Boolean isdata = true;
                spreadsheet.addMergedRegion(new CellRangeAddress(i, i, (short) 0, (short) 2));
            } else {
                Boolean isdata = false;
                if (!isdata) {
                    if (objExtraViewModel.getFirmDetail().getFirmEmail() != null && !objExtraViewModel.getFirmDetail().getFirmEmail().equals("")) {
                        cell.setCellValue(objExtraViewModel.getFirmDetail().getFirmEmail());
                        // Records that the email, not the GST number or contact number, filled the
                        // header cell.
                        emailIntialize = "yes";
                        spreadsheet.addMergedRegion(new CellRangeAddress(i, i, (short) 0, (short) 2));
                    } else {
                        // Any one non-empty part selects the address, but all five parts are still
                        // joined, so address "A" with only city "B" prints "A,B,,,".
                        if ((objExtraViewModel.getFirmDetail().getFirmAddress() != null && !objExtraViewModel.getFirmDetail().getFirmAddress().equals("")) ||
                                (objExtraViewModel.getFirmDetail().getFirmCity() != null && !objExtraViewModel.getFirmDetail().getFirmCity().equals("")) ||
                                (objExtraViewModel.getFirmDetail().getFirmState() != null && !objExtraViewModel.getFirmDetail().getFirmState().equals("")) ||
                                (objExtraViewModel.getFirmDetail().getFirmCountry() != null && !objExtraViewModel.getFirmDetail().getFirmCountry().equals("")) ||
                                (objExtraViewModel.getFirmDetail().getFirmZipCode() != null && !objExtraViewModel.getFirmDetail().getFirmZipCode().equals(""))){
                            cell.setCellValue(objExtraViewModel.getFirmDetail().getFirmAddress() + "," +
                                    objExtraViewModel.getFirmDetail().getFirmCity() + "," +
                                    objExtraViewModel.getFirmDetail().getFirmState() + "," +
                                    objExtraViewModel.getFirmDetail().getFirmCountry() + "," +
                                    objExtraViewModel.getFirmDetail().getFirmZipCode());
                            addressInitialize = "yes";
                            spreadsheet.addMergedRegion(new CellRangeAddress(i, i, (short) 0, (short) 2));
                        }else {

                            // With nothing to show, column 0 stays blank and is not merged.
                            cell.setCellValue("");
                        }
                    }
                }
            }
        }

        HSSFCell cell1 = hssfRow.createCell(j);
        // getString needs the fragment attached to a context.
        cell1.setCellValue(getString(R.string.date) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate));
        // The date range j to 8 must stay clear of columns 0 to 2 merged above, so j is expected
        // to lie between 3 and 8.
        spreadsheet.addMergedRegion(new CellRangeAddress(i, i, j, (short) 8));
        i++;
        return i;
    }

    /**
     * Writes the sales order PDF body. The order of the document.add calls fixes the page order:
     * title, firm table, customer table, products, amount in words beside the totals, optional
     * additional information, comment and sign block, thank-you line.
     */
    private void createTablesOfPdf(Document document,
                                   String FONT,
                                   Font font13, Font f13,
                                   Font font13Bold, Font f13Bold,Font font14,
                                   Font f14, Font font14Bold,
                                   Font font12, Font f12, Font font10, Font font12Bold, Font f12bold) throws IOException, DocumentException {
        PdfPTable amtTable = new PdfPTable(1);
        amtTable.setWidthPercentage(100);
        amtTable.addCell(createCell5(getString(R.string.Sales_order), 1, PdfPTable.ALIGN_CENTER));
        document.add(amtTable);
        // This new local ExtraViewModel, not the field, feeds getMainTable and CommentSignTable;
        // createFinalTable reads the field objExtraViewModel.
        ExtraViewModel objExtraViewModel = new ExtraViewModel(getActivity());
        getMainTable(document, objExtraViewModel, font14Bold, font14,font13Bold,font13);

        PdfPTable mainTableCustomerDetail = new PdfPTable(3);
        mainTableCustomerDetail = createCustomerDetailTable(font14Bold, font13Bold);
        document.add(mainTableCustomerDetail);

        PdfPTable tableProductsDetail = new PdfPTable(3);
        Boolean isOrderIdExist = false;
        // Tax columns appear only when product tax is visible in settings and the order has rows
        // in the item detail table; otherwise isOrderIdExist stays false.
        if (configurationData.getProductTaxVisible()) {
            isOrderIdExist = objOrderViewModel.isIdExistInItemDetailTable(orderIdNo, orderIdSeries);
        }
        // Picks one of eight layouts: unit column shown or not, a code/barcode column when either
        // setting is on, and a tax column per isOrderIdExist.
        if (configurationData.getUOMVisible() == true) {
            if (configurationData.getProductBarcode() == false && configurationData.getProductCode() == false) {
                if (isOrderIdExist == true) {
                    tableProductsDetail = createProDetlTaxNoCodeTable(f13Bold, font10, "isTax");
                } else {
                    tableProductsDetail = createProDetlNoCodeTable(f13Bold, font10, "isNoTax");
                }

            } else {
                if (isOrderIdExist == true) {
                    tableProductsDetail = createProductWithTaxDetailTable(f13Bold, font10, "isTax");
                } else {
                    tableProductsDetail = createProductDetailTable(f13Bold, font10, "isNoTax");
                }
            }
        } else {
            if (configurationData.getProductBarcode() == false && configurationData.getProductCode() == false) {
                if (isOrderIdExist == true) {
                    tableProductsDetail = createProDetlTaxNoCodeNoUnitTable(f13Bold, font10, "isTax");
                } else {
                    tableProductsDetail = createProDetlNoCodeNoUnitTable(f13Bold, font10, "isNoTax");
                }
            } else {
                if (isOrderIdExist == true) {
                    tableProductsDetail = createProductDetailTableWithTaxNoUnit(f13Bold, font10, "isTax");
                } else {
                    tableProductsDetail = createProductDetailTableWithNoUnit(f13Bold, font10, "isNoTax");
                }
            }
        }
        tableProductsDetail.setSpacingAfter(2f);
        document.add(tableProductsDetail);
        Paragraph amtTotalPara = new Paragraph();
        amtTotalPara.setSpacingAfter(2f);
        PdfPTable mainTable = new PdfPTable(2);
        mainTable.setWidthPercentage(100);
        Order objOrder;
        // Updated order data is read only for an update of an existing order; a new order, or any
        // isUpdate other than "update", uses the new-order data.
        if (isUpdate.equals("update") && !isNewOrder) {
            objOrder = getUpdatedSetGetOrder();
        } else {
            objOrder = getNewSetGetOrder();
        }
        amountInWordTable(mainTable, font13Bold, f13Bold, font13, objOrder);
        PdfPTable tableFinal = new PdfPTable(2);
        tableFinal = createFinalTable(font13, f13, font14, f14, font12, f12, font12Bold, f12bold, objOrder);
        // The border must be cleared before addCell, because the nested table is wrapped in a cell
        // copied from the default cell. The totals go into the next free cell after what
        // amountInWordTable added.
        mainTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
        mainTable.addCell(tableFinal);


        // Wrapping in a Paragraph gives the whole totals block the 2pt spacing set above.
        amtTotalPara.add(mainTable);
        document.add(amtTotalPara);
        ArrayList<OrderAttributeDetail> orderAttributeList;
        orderAttributeList = objOrderViewModel.getOrderAttributesDetail(orderIdNo, orderIdSeries, "update");
        // The additional-information block is added only when the order has attributes.
        if (orderAttributeList.size() > 0) {
            PdfPTable table = new PdfPTable(2);
            table.setWidthPercentage(100);
            table.setHorizontalAlignment(Element.ALIGN_LEFT);
            // Label to value 3:8, about 27% and 73% of the width; the heading cell below spans
            // both columns.
            table.setWidths(new float[]{3, 8});
            table.addCell(createCell(getString(R.string.additional_information_colon), 2, 6f, 0f, Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3), 0));
            createCellForOrderAttribute(table);
            table.setSpacingAfter(10f);
            document.add(table);

        }

        CommentSignTable(document, FONT, objExtraViewModel, font13Bold, font13);

        String str_thank = getString(R.string.thank_you);
        // IDENTITY_H with embedding lets the thank-you text use any glyph in the font file at
        // FONT.
        Font font_thank = FontFactory.getFont(FONT, BaseFont.IDENTITY_H, true, 13, Font.BOLD, BaseColor.BLACK);
        Paragraph paragraph = new Paragraph(str_thank, font_thank);
        paragraph.setAlignment(Element.ALIGN_CENTER);
        document.add(paragraph);
    }

    /**
     * Six-column product table without unit or tax: widths 1:5:3:1:2:2 of 14, so the name takes
     * about 36% and the # and qty columns about 7% each. setWidths throws DocumentException unless
     * the array has exactly six entries, and the table is then returned without headers or rows.
     */
    private PdfPTable createProductDetailTableWithNoUnit(Font f13Bold, Font font12, String isNoTax) {
        PdfPTable tableProducts = new PdfPTable(6);
        try {
            tableProducts.setWidthPercentage(100f);
            tableProducts.setWidths(new int[]{1, 5, 3, 1, 2, 2});
            // The six header cells fill exactly one row, so product rows from
            // createCellForProducts start in the first column.
            tableProducts.addCell(createCell("#", 1, 6f, 0f, Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3), 5));
            tableProducts.addCell(createCell(getString(R.string.product_name_head), 1, 6f, 0f, Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.code_barcode), 1, 6f, 0f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.qty_hint), 1, 6f, 0f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.price), 1, 6f, 0f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.amount), 1, 6f, 0f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0));

            createCellForProducts(tableProducts, f13Bold, font12, isNoTax);
            // A blank cell spanning all six columns closes the table with an empty row; the span
            // must match the column count.
            tableProducts.addCell(createCell(" ", 6, 0f, 0f, Element.ALIGN_CENTER, BaseColor.WHITE, 0));
        } catch (DocumentException e) {
        }
        return tableProducts;
    }

    /**
     * Seven-column variant with a tax column after the name: widths 1:3:3:3:1:2:2 of 15, each of
     * the three middle columns 20%. The caller passes "isTax" in the parameter named isNoTax, and
     * it reaches createCellForProducts unchanged.
     */
    private PdfPTable createProductDetailTableWithTaxNoUnit(Font f13Bold, Font font12, String isNoTax) {
        PdfPTable tableProducts = new PdfPTable(7);
        try {
            tableProducts.setWidthPercentage(100f);
            tableProducts.setWidths(new int[]{1, 3, 3, 3, 1, 2, 2});
            tableProducts.addCell(createCell("#", 1, 6f, 0f, Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3), 5));
            tableProducts.addCell(createCell(getString(R.string.product_name_head), 1, 6f, 0f, Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3), 0));

            tableProducts.addCell(createCell(getString(R.string.tax), 1, 6f, 0f, Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.code_barcode), 1, 6f, 0f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.qty_hint), 1, 6f, 0f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.price), 1, 6f, 0f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.amount), 1, 6f, 0f, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0));

            createCellForProducts(tableProducts, f13Bold, font12, isNoTax);
            // The span of 7 matches the column count and must change with it.
            tableProducts.addCell(createCell(" ", 7, 0f, 0f, Element.ALIGN_CENTER, BaseColor.WHITE, 0));
        } catch (DocumentException e) {
        }
        return tableProducts;
    }

    /**
     * Builds the right-hand totals block: two columns, label to value 5:4 (about 56% and 44%),
     * taking 43% of the page width and aligned right. A DocumentException leaves the table as
     * filled so far and it is still returned.
     */
    private PdfPTable createFinalTable(Font font13, Font f13, Font font14, Font f14, Font font12, Font f12, Font font12bold, Font f12bold, Order order) {
        PdfPTable tableFinal = new PdfPTable(2);
        try {
            tableFinal.setWidthPercentage(43);
            tableFinal.setHorizontalAlignment(Element.ALIGN_RIGHT);
            tableFinal.setWidths(new int[]{5, 4});
            ArrayList<OrderTotalItemDetail> itemDetailList = objOrderViewModel.getAllOrderTotalItemDetail(orderIdSeries, orderIdNo);
            String subTotalAmount = objShoppingCart.getSalesTotalAmount();
            // A subtotal of exactly "0" returns the table with no rows at all.
            if (!subTotalAmount.equals("0")) {
                // Starts from the order's own discount; a "Discount" row replaces it, and the last
                // such row wins.
                String discountAmount = order.getDiscountAmount();
                String shipping = "";
                if (orderTotalDetailList.size() > 0) {
                    for (int i = 0; i < orderTotalDetailList.size(); i++) {

                        // Keys are sorted by case-sensitive substring in this order, so a key
                        // holding both "TAX" and "Discount" counts only as tax, and "discount" in
                        // lower case falls through to the other-rows list.
                        if (orderTotalDetailList.get(i).getKey().contains("TAX")) {
                            // string concatenation: any tax entry makes taxAmount differ from "0"
                            taxAmount = taxAmount + Double.valueOf(orderTotalDetailList.get(i).getKeyAmount());
                        } else if (orderTotalDetailList.get(i).getKey().contains("SHIPPING AND HANDLING")) {
                            shipping = getSubString(orderTotalDetailList.get(i).getKey());
                            // shippingAmount is a field, so when no shipping row is present it
                            // keeps whatever an earlier call stored.
                            shippingAmount = orderTotalDetailList.get(i).getKeyAmount();
                        } else if (orderTotalDetailList.get(i).getKey().contains("Discount")) {
                            discountAmount = orderTotalDetailList.get(i).getKeyAmount();
                        }
                    }
                }


                // Without an active currency symbol only the plain total row is shown, whatever
                // tax, discount or shipping rows exist.
                if (objExtraViewModel.getActiveCurrency().getCurrencySymbol() != null && !objExtraViewModel.getActiveCurrency().getCurrencySymbol().equals("")) {
                    // This branch lists subtotal, discount, shipping, tax lines and other rows,
                    // and always ends with the grand total.
                    if (!taxAmount.equals("0")) {
                        if (subTotalAmount != null && !subTotalAmount.equals("0")) {
                            tableFinal.addCell(createCell2(getString(R.string.sub_total_share), 0, 0));
                            getPdfPCell(tableFinal, subTotalAmount, font12, f12);
                        }

                        if (discountAmount != null && !discountAmount.equals("") && !discountAmount.equals("0")) {
                            tableFinal.addCell(createCell2(getString(R.string.discount_share), 0, 0));
                            getPdfPCell(tableFinal, discountAmount, font12, f12);
                        }

                        // Unlike the no-tax branch, a shipping amount of "0" is still listed here;
                        // only null or empty is skipped.
                        if (shippingAmount != null && !shippingAmount.equals("")) {
                            tableFinal.addCell(createCell2(shipping, 0, 0));
                            getPdfPCell(tableFinal, shippingAmount, font12, f12);
                        }


                        // "1" lists tax per item from the item total table and adds a tax total;
                        // any other value lists the order-level TAX rows instead.
                        if (order.getProductBasedTax().equals("1")) {
                            if (itemDetailList.size() > 0) {
                                for (int i = 0; i < itemDetailList.size(); i++) {

                                    if (itemDetailList.get(i).getKey().contains("TAX")) {
                                        String finalKey = "";

                                        String key = itemDetailList.get(i).getKey();
                                        // The label is the text after the first colon, e.g.
                                        // "TAX:VAT 5%" prints "VAT 5%"; with no colon indexOf
                                        // gives -1 and substring(0) keeps the whole key.
                                        int value = itemDetailList.get(i).getKey().indexOf(":");

                                        finalKey = key.substring(value + 1);
                                        Log.d("finalKey", "::" + finalKey);
                                        tableFinal.addCell(createCell2(finalKey, 0, 0));
                                        getPdfPCell(tableFinal, itemDetailList.get(i).getKeyAmount(), font12, f12);
                                    }
                                }
                                Double taxTotal = objOrderViewModel.getTotalTaxAmount(orderIdSeries, orderIdNo);
                                // The tax total row is added only for a nonzero sum; the converted
                                // amount closes the parenthesis opened in the label.
                                if (taxTotal != 0) {
                                    String tax = getActivity().getString(R.string.tax_total) + " (";
                                    String total = objFragmentHelper.getConvertedPrice(String.valueOf(taxTotal)) + ")";
                                    getfinaltaxcell(tableFinal, tax, total, font12bold, f12bold);
                                    Phrase phrase3 = new Phrase("");
                                    PdfPCell cell2 = createCell3(phrase3, 0, 0);
                                    tableFinal.addCell(cell2);

                                }


                            }
                        } else {
                            if (orderTotalDetailList.size() > 0) {
                                for (int i = 0; i < orderTotalDetailList.size(); i++) {

                                    if (orderTotalDetailList.get(i).getKey().contains("TAX")) {
                                        String finalKey = "";

                                        String key = orderTotalDetailList.get(i).getKey();
                                        // Same label rule as the item branch: the text after the
                                        // first colon, or the whole key when it has none.
                                        int value = orderTotalDetailList.get(i).getKey().indexOf(":");

                                        finalKey = key.substring(value + 1);
                                        Log.d("finalKey", "::" + finalKey);
                                        tableFinal.addCell(createCell2(finalKey, 0, 0));
                                        getPdfPCell(tableFinal, orderTotalDetailList.get(i).getKeyAmount(), font12, f12);
                                    }
                                }
                            }
                        }

                        if (orderTotalDetailList.size() > 0) {
                            for (int i = 0; i < orderTotalDetailList.size(); i++) {

                                // Any row that is not tax, shipping or discount is printed under
                                // its own key, and its value comes from getKeyValue rather than
                                // getKeyAmount.
                                if (!(orderTotalDetailList.get(i).getKey().contains("TAX")) && !(orderTotalDetailList.get(i).getKey().contains("SHIPPING AND HANDLING")) && !(orderTotalDetailList.get(i).getKey().contains("Discount"))) {
                                    String discountName = orderTotalDetailList.get(i).getKey();
                                    String discountValue = orderTotalDetailList.get(i).getKeyValue();
                                    PdfPCell cell1 = createCell2(discountName, 0, 0);
                                    tableFinal.addCell(cell1);
                                    getPdfPCell(tableFinal, discountValue, font12, f12);
                                }
                            }
                        }

                        PdfPCell cell10 = createCell7(getString(R.string.grand_amount_share), 1f, 1f);
                        tableFinal.addCell(cell10);
                        grandAmount(tableFinal, font13, f13);
                    } else {
                        if (discountAmount != null && !discountAmount.equals("") && !discountAmount.equals("0")) {
                            tableFinal.addCell(createCell2(getString(R.string.discount_share), 0, 0));
                            getPdfPCell(tableFinal, discountAmount, font12, f12);
                        }
                        if (shippingAmount != null && !shippingAmount.equals("") && !shippingAmount.equals("0")) {
                            tableFinal.addCell(createCell2(shipping, 0, 0));
                            getPdfPCell(tableFinal, shippingAmount, font12, f12);
                        }
                        if (orderTotalDetailList.size() > 0) {
                            for (int i = 0; i < orderTotalDetailList.size(); i++) {

                                if (!(orderTotalDetailList.get(i).getKey().contains("TAX")) && !(orderTotalDetailList.get(i).getKey().contains("SHIPPING AND HANDLING")) && !(orderTotalDetailList.get(i).getKey().contains("Discount"))) {
                                    String discountName = orderTotalDetailList.get(i).getKey();
                                    String discountValue = orderTotalDetailList.get(i).getKeyValue();
                                    PdfPCell cell1 = createCell2(discountName, 0, 0);
                                    tableFinal.addCell(cell1);
                                    getPdfPCell(tableFinal, discountValue, font12, f12);
                                }
                            }
                        }

                        // Without tax, a missing or "0" grand total falls back to the total built
                        // from the subtotal.
                        if (order.getGrandTotalAmount() != null && !order.getGrandTotalAmount().equals("0")) {
                            PdfPCell cell10 = createCell7(getString(R.string.grand_amount_share), 1f, 1f);
                            tableFinal.addCell(cell10);
                            grandAmount(tableFinal, font13, f13);
                        } else {
                            PdfPCell cell10 = createCell7(getString(R.string.total_amount), 0f, 1f);
                            tableFinal.addCell(cell10);
                            totalAmount(tableFinal, font13, f13, subTotalAmount);
                        }
                    }
                } else {
                    PdfPCell cell10 = createCell7(getString(R.string.total_amount), 0f, 1f);
                    tableFinal.addCell(cell10);
                    totalAmount(tableFinal, font13, f13, subTotalAmount);
                }
            }
        } catch (DocumentException e) {
        }


        return tableFinal;
    }

    /**
     * Seven-column product table: #, name, code, quantity, price, unit, amount. setWidths needs
     * exactly one entry per column, or iText throws a DocumentException. That exception is caught
     * here, and the table is returned as far as it was built.
     */
    private com.itextpdf.text.pdf.PdfPTable createProductDetailTable(Font f13Bold, Font font12, String isNoTax) {
        PdfPTable tableProducts = new PdfPTable(7);
        try {
            tableProducts.setWidthPercentage(100);
            // The widths are relative. They sum to 15, so the name column gets 5/15, about a third
            // of the page width, and "#" gets 1/15.
            tableProducts.setWidths(new int[]{1, 5, 3, 1, 2, 1, 2});
            tableProducts.addCell(createCell("#", 1, 6f, 0f, 0, new CMYKColor(0, 13, 87, 3), 5));
            tableProducts.addCell(createCell(getString(R.string.product_name_head), 1, 6f, 0f, 0, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.code_barcode), 1, 6f, 0f, 2, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.qty_hint), 1, 6f, 0f, 2, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.price), 1, 6f, 0f, 2, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.unit), 1, 6f, 0f, 2, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.amount), 1, 6f, 0f, 2, new CMYKColor(0, 13, 87, 3), 0));
            // The product rows must fill all seven columns in every row. iText does not render an
            // incomplete last row.
            createCellForProducts(tableProducts, f13Bold, font12, isNoTax);
            // The second argument equals the column count (7 here) on this closing row, while the
            // headers pass 1. Keep it in step if columns change.
            tableProducts.addCell(createCell(" ", 7, 0f, 0, 1, BaseColor.WHITE, 0));
        } catch (DocumentException e) {
        }
        return tableProducts;
    }

    /**
     * Same as the product table, but with a tax column after the name. That gives eight columns
     * and eight widths summing to 18. The rows and the closing row must match 8.
     */
    private com.itextpdf.text.pdf.PdfPTable createProductWithTaxDetailTable(Font f13Bold, Font font12, String isTax) {
        PdfPTable tableProducts = new PdfPTable(8);
        try {
            tableProducts.setWidthPercentage(100);
            tableProducts.setWidths(new int[]{1, 5, 2, 2, 1, 2, 1, 2});
            tableProducts.addCell(createCell("#", 1, 6f, 0f, 0, new CMYKColor(0, 13, 87, 3), 5));
            tableProducts.addCell(createCell(getString(R.string.product_name_head), 1, 6f, 0f, 0, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.tax), 1, 6f, 0f, 0, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.code_barcode), 1, 6f, 0f, 2, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.qty_hint), 1, 6f, 0f, 2, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.price), 1, 6f, 0f, 2, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.unit), 1, 6f, 0f, 2, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.amount), 1, 6f, 0f, 2, new CMYKColor(0, 13, 87, 3), 0));
            createCellForProducts(tableProducts, f13Bold, font12, isTax);
            tableProducts.addCell(createCell(" ", 8, 0f, 0, 1, BaseColor.WHITE, 0));
        } catch (DocumentException e) {
        }
        return tableProducts;
    }

    private PdfPTable createCustomerDetailTable(Font font14Bold, Font font13Bold) {
        PdfPTable table = new PdfPTable(3);
        try {
            table.setWidthPercentage(100);
            table.setWidths(new int[]{2, 2, 2});
            table.addCell(createCell(getString(R.string.customerDetails_table_pdf), 1, 6f, 0f, 0, new CMYKColor(0, 13, 87, 3), 0));
            table.addCell(createCell(getString(R.string.billingDetails_table_pdf), 1, 6f, 0f, 0, new CMYKColor(0, 13, 87, 3), 0));
            table.addCell(createCell(getString(R.string.shippingDetails_table_pdf), 1, 6f, 0f, 0, new CMYKColor(0, 13, 87, 3), 0));
            String customerDetails = "";
            // A party must be selected in nameSpinner, because its name is read right away. This
            // overwrites the setGetPartyName field.
            setGetPartyName = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
            // The party name opens all three columns: customer, billing and shipping.
            table.addCell(cellSmallFont(setGetPartyName.getPartyName(), 0, 0, 0, font13Bold));
            table.addCell(cellSmallFont(setGetPartyName.getPartyName(), 0, 0, 0, font13Bold));
            table.addCell(cellSmallFont(setGetPartyName.getPartyName(), 0, 0, 0, font13Bold));
            // Contact, city and email go one per line, contact first. When there is no contact,
            // the city leads with no newline before it.
            if (setGetPartyName.getContactNo() != null && !setGetPartyName.getContactNo().equals("")) {
                customerDetails = String.valueOf(setGetPartyName.getContactNo());
                if (setGetPartyName.getCity() != null && !setGetPartyName.getCity().equals(""))
                    customerDetails = customerDetails + "\n" + setGetPartyName.getCity();
                if (setGetPartyName.getEmailId() != null && !setGetPartyName.getEmailId().equals(""))
                    customerDetails = customerDetails + "\n" + setGetPartyName.getEmailId();
            } else {
                if (setGetPartyName.getCity() != null && !setGetPartyName.getCity().equals(""))
                    customerDetails = customerDetails + setGetPartyName.getCity();
                if (setGetPartyName.getEmailId() != null && !setGetPartyName.getEmailId().equals(""))
                    customerDetails = customerDetails + "\n" + setGetPartyName.getEmailId();
            }
            setAddress(setGetPartyName);
            order = new Order();
            String billingAddress = setAddressForPdf().first;
            String shippingAddress = setAddressForPdf().second;
            if (objOrderViewModel.getOrderAddresses(orderIdSeries, orderIdNo) != null)
                order.setOrderAddress(objOrderViewModel.getOrderAddresses(orderIdSeries, orderIdNo));
            // Both branches add the same cells. The table therefore always has header, details and
            // closing rows, whether or not saved order addresses exist.
            if (order.getOrderAddresses().size() > 0) {
                addCellContent(table, customerDetails, billingAddress, shippingAddress);
                table.addCell(createCell(" ", 3, 0f, 0, 1, BaseColor.WHITE, 0));
            } else {
                addCellContent(table, customerDetails, billingAddress, shippingAddress);
                table.addCell(createCell(" ", 3, 0f, 0, 1, BaseColor.WHITE, 0));
            }
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return table;
    }

    /**
     * Builds one header row of three cells. Each helper called here adds exactly one cell to
     * mainTable, so the calls must stay one per column, in this order.
     */
    private void getMainTable(Document document, ExtraViewModel objExtraViewModel,
                              Font font14Bold, Font font14, Font font13Bold, Font font13)
            throws DocumentException, IOException {
        Paragraph paragraphTable = new Paragraph();
        PdfPTable mainTable = new PdfPTable(3);
        mainTable.setWidthPercentage(100);
        mainTable.setSpacingBefore(4);
        mainTable.setSpacingAfter(2);
        // With the firm name shown, {3, 2, 3} gives 37.5%, 25% and 37.5%. Otherwise {2, 3, 3}
        // gives 25%, 37.5% and 37.5%. In both layouts the logo sits in the narrower column.
        float widthBill[] = {2, 3, 3};
        if (configurationData.getFirmNameVisible() != null && configurationData.getFirmNameVisible())
            widthBill = new float[]{3, 2, 3};
        // With the firm name shown: firm details, then logo; otherwise logo column, then firm details
        if (configurationData.getFirmNameVisible() != null && configurationData.getFirmNameVisible()) {
            mainTable.setWidths(widthBill);
            getFirmDetailTable(mainTable, objExtraViewModel, font14Bold, font13Bold);
        } else {
            mainTable.setWidths(widthBill);
            // This is reached only when the firm name is hidden, so getFirmImageNoFirmDetail adds
            // its empty cell.
            getFirmImageNoFirmDetail(mainTable, objExtraViewModel);
        }
        if (configurationData.getFirmNameVisible() != null && configurationData.getFirmNameVisible()) {
            getFirmImagePdf(mainTable, objExtraViewModel);
        } else
            getFirmDetailTable(mainTable, objExtraViewModel, font14Bold, font13Bold);
        getIdDateTable(mainTable, font13Bold, font13);
        paragraphTable.add(mainTable);
        document.add(paragraphTable);
    }

    private void getIdDateTable(PdfPTable mainTable, Font font13Bold, Font font13) {
        PdfPTable billTable = new PdfPTable(1);
        billTable.setWidthPercentage(50);
        // In iText, alignment 2 is right-aligned. The block takes half the width of its cell.
        billTable.setHorizontalAlignment(2);
        // The id joins series and number as strings. For example, series "SO" and number 12 print
        // as "#SO12".
        if (configurationData.getSalesOrderIdVisible())
            IdDateCell(billTable, getString(R.string.purchase_id),
                    "#" + String.valueOf(orderIdSeries + orderIdNo), font13Bold, font13);
        // The date row is always added, even when the formatted date is empty.
        String date = objFragmentHelper.getCustomDateWithNoTime(orderDate);
        if (date != null && !date.equals(""))
            IdDateCell(billTable, getString(R.string.date), date, font13Bold, font13);
        else
            IdDateCell(billTable, getString(R.string.date), date, font13Bold, font13);
        // A delivery-date row appears only when deliveryDate is non-empty. Its default of "" means
        // no such row.
        if (deliveryDate != null && !deliveryDate.equals(""))
            IdDateCell(billTable, getString(R.string.delivery_date_collon),
                    objFragmentHelper.getCustomDateWithNoTime(deliveryDate), font13Bold, font13);

        // addCell with a table takes the default cell's settings, so the border must be cleared
        // before the add.
        mainTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
        mainTable.addCell(billTable);
    }

    /**
     * Heading in bold, then the value after one space. The last createCell3 argument is 34 when a
     * delivery date exists and 80 otherwise. Every row in the block therefore uses the same value,
     * chosen by deliveryDate at the time of the call.
     */
    private void IdDateCell(PdfPTable tableIdDate, String heading, String value, Font font13Bold, Font font13) {
        Phrase phrase3 = new Phrase();
        phrase3.add(new Chunk(heading, font13Bold));
        phrase3.add(new Chunk(" " + value, font13));
        if (deliveryDate != null && !deliveryDate.equals(""))
            tableIdDate.addCell(createCell3(phrase3, 0, 34));
        else
            tableIdDate.addCell(createCell3(phrase3, 0, 80));
    }

    /**
     * Logo column. It always adds exactly one cell: the centred logo, or an empty string when
     * there is no logo.
     */
    private void getFirmImagePdf(PdfPTable mainTable, ExtraViewModel objExtraViewModel) throws BadElementException, IOException {
        PdfPTable table = new PdfPTable(1);
        if (objExtraViewModel.getFirmDetail().getFirmLogo() != null && !objExtraViewModel.getFirmDetail().getFirmLogo().equals("")) {
            table.setWidthPercentage(20);
            table.setHorizontalAlignment(1);
            // The logo string goes to Image.getInstance as a file name or URL. A read failure
            // surfaces as the IOException this method throws.
            Image img = Image.getInstance(objExtraViewModel.getFirmDetail().getFirmLogo());
            // Each side is scaled by pixels × dpi / 2. A 120 px wide image at 72 dpi gets 120 × 72
            // / 2 = 4320. An image reporting 0 dpi gets size 0.
            float width = new Float(img.getWidth() * img.getDpiX() / 2f);
            float height = new Float(img.getHeight() * img.getDpiY() / 2f);
            img.scaleAbsolute(width, height);
            img.setAbsolutePosition(200f, 200f);
            table.addCell(createImageCell(img, 0, 3, 3, 3));
            mainTable.addCell(table);
        } else {
            // The border is cleared before addCell, because the string cell is built from the
            // default cell.
            mainTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
            mainTable.addCell("");
        }
    }

    /**
     * The logo is drawn left-aligned only when the firm name is visible. Every path adds exactly
     * one cell to mainTable.
     */
    private void getFirmImageNoFirmDetail(PdfPTable mainTable, ExtraViewModel objExtraViewModel) throws BadElementException, IOException {
        PdfPTable table = new PdfPTable(1);
        if (configurationData.getFirmNameVisible()) {
            if (objExtraViewModel.getFirmDetail().getFirmLogo() != null && !objExtraViewModel.getFirmDetail().getFirmLogo().equals("")) {
                table.setWidthPercentage(20);
                table.setHorizontalAlignment(0);
                Image img = Image.getInstance(objExtraViewModel.getFirmDetail().getFirmLogo());
                float width = new Float(img.getWidth() * img.getDpiX() / 2f);
                float height = new Float(img.getHeight() * img.getDpiY() / 2f);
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

    /**
     * Firm block: name in bold, then GST number, contact and email when present, then the address.
     * Every path adds exactly one cell to mainTable.
     */
    private void getFirmDetailTable(PdfPTable mainTable, ExtraViewModel objExtraViewModel, Font font14Bold, Font font13Bold) {
        PdfPTable tableFirm = new PdfPTable(1);
        if (configurationData.getFirmNameVisible() != null && configurationData.getFirmNameVisible()) {
            if (objExtraViewModel.getFirmDetail().getFirmName() != null && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {
                tableFirm.setWidthPercentage(50);
                tableFirm.setHorizontalAlignment(0);
                tableFirm.addCell(cellSmallFont(objExtraViewModel.getFirmDetail().getFirmName().trim(), 0, 0, 0, font13Bold));
                if (objExtraViewModel.getFirmDetail().getGstNo() != null && !objExtraViewModel.getFirmDetail().getGstNo().equals(""))
                    tableFirm.addCell(createCell1(objExtraViewModel.getFirmDetail().getGstNo().trim(), 0));
                if (!objExtraViewModel.getFirmDetail().getFirmContactNo().equals(""))
                    tableFirm.addCell(createCell1(String.valueOf(objExtraViewModel.getFirmDetail().getFirmContactNo()), 0));
                if (objExtraViewModel.getFirmDetail().getFirmEmail() != null && !objExtraViewModel.getFirmDetail().getFirmEmail().equals(""))
                    tableFirm.addCell(createCell1(objExtraViewModel.getFirmDetail().getFirmEmail().trim(), 0));
                // The address row is added even when the address is empty.
                String address = getFirmAddress(objExtraViewModel);
                tableFirm.addCell(createCell1(address, 0));
                mainTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                mainTable.addCell(tableFirm);
            } else {
                // A one-cell table with empty text still fills this column, so the header row
                // stays complete.
                tableFirm.addCell(createCell1("", 0));
                mainTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                mainTable.addCell(tableFirm);
            }
        } else {
            tableFirm.addCell(createCell1("", 0));
            mainTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
            mainTable.addCell(tableFirm);
        }
    }

    /**
     * Six columns without the code column. The widths sum to 11, so "#" gets 1/11 and each other
     * column 2/11. The rows and the closing row must match 6.
     */
    private PdfPTable createProDetlNoCodeTable(Font f13Bold, Font font12, String isNoTax) {
        PdfPTable tableProducts = new PdfPTable(6);
        try {
            tableProducts.setWidthPercentage(100);
            tableProducts.setWidths(new int[]{1, 2, 2, 2, 2, 2});
            tableProducts.addCell(createCell("#", 1, 6f, 0f, 0, new CMYKColor(0, 13, 87, 3), 5));
            tableProducts.addCell(createCell(getString(R.string.product_name_head), 1, 6f, 0f, 0, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.qty_hint), 1, 6f, 0f, 2, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.price), 1, 6f, 0f, 2, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.unit), 1, 6f, 0f, 2, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.amount), 1, 6f, 0f, 2, new CMYKColor(0, 13, 87, 3), 0));
            createCellForProducts(tableProducts, f13Bold, font12, isNoTax);
            tableProducts.addCell(createCell(" ", 6, 0f, 0, 1, BaseColor.WHITE, 0));
        } catch (DocumentException e) {
        }
        return tableProducts;
    }

    /**
     * Seven columns: tax replaces code. The name gets 5/17 of the width. The rows and the closing
     * row must match 7.
     */
    private PdfPTable createProDetlTaxNoCodeTable(Font f13Bold, Font font12, String isNoTax) {
        PdfPTable tableProducts = new PdfPTable(7);
        try {
            tableProducts.setWidthPercentage(100);
            tableProducts.setWidths(new int[]{1, 5, 2, 2, 2, 2, 2});
            tableProducts.addCell(createCell("#", 1, 6f, 0f, 0, new CMYKColor(0, 13, 87, 3), 5));
            tableProducts.addCell(createCell(getString(R.string.product_name_head), 1, 6f, 0f, 0, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.tax), 1, 6f, 0f, 0, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.qty_hint), 1, 6f, 0f, 2, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.price), 1, 6f, 0f, 2, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.unit), 1, 6f, 0f, 2, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.amount), 1, 6f, 0f, 2, new CMYKColor(0, 13, 87, 3), 0));
            createCellForProducts(tableProducts, f13Bold, font12, isNoTax);
            tableProducts.addCell(createCell(" ", 7, 0f, 0, 1, BaseColor.WHITE, 0));
        } catch (DocumentException e) {
        }
        return tableProducts;
    }

    /**
     * Five columns without code or unit. "#" gets 1/9 of the width. The rows and the closing row
     * must match 5.
     */
    private PdfPTable createProDetlNoCodeNoUnitTable(Font f13Bold, Font font12, String isNoTax) {
        PdfPTable tableProducts = new PdfPTable(5);
        try {
            tableProducts.setWidthPercentage(100);
            tableProducts.setWidths(new int[]{1, 2, 2, 2, 2});
            tableProducts.addCell(createCell("#", 1, 6f, 0f, 0, new CMYKColor(0, 13, 87, 3), 5));
            tableProducts.addCell(createCell(getString(R.string.product_name_head), 1, 6f, 0f, 0, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.qty_hint), 1, 6f, 0f, 2, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.price), 1, 6f, 0f, 2, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.amount), 1, 6f, 0f, 2, new CMYKColor(0, 13, 87, 3), 0));
            createCellForProducts(tableProducts, f13Bold, font12, isNoTax);
            tableProducts.addCell(createCell(" ", 5, 0f, 0, 1, BaseColor.WHITE, 0));
        } catch (DocumentException e) {
        }
        return tableProducts;
    }

    /**
     * Six columns: tax, but no code or unit. The widths sum to 11. The rows and the closing row
     * must match 6.
     */
    private PdfPTable createProDetlTaxNoCodeNoUnitTable(Font f13Bold, Font font12, String isNoTax) {
        PdfPTable tableProducts = new PdfPTable(6);
        try {
            tableProducts.setWidthPercentage(100);
            tableProducts.setWidths(new int[]{1, 2, 2, 2, 2, 2});
            tableProducts.addCell(createCell("#", 1, 6f, 0f, 0, new CMYKColor(0, 13, 87, 3), 5));
            tableProducts.addCell(createCell(getString(R.string.product_name_head), 1, 6f, 0f, 0, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.tax), 1, 6f, 0f, 0, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.qty_hint), 1, 6f, 0f, 2, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.price), 1, 6f, 0f, 2, new CMYKColor(0, 13, 87, 3), 0));
            tableProducts.addCell(createCell(getString(R.string.amount), 1, 6f, 0f, 2, new CMYKColor(0, 13, 87, 3), 0));
            createCellForProducts(tableProducts, f13Bold, font12, isNoTax);
            tableProducts.addCell(createCell(" ", 6, 0f, 0, 1, BaseColor.WHITE, 0));
        } catch (DocumentException e) {
        }
        return tableProducts;
    }

    /**
     * Splits on the decimal point and words each side as a separate whole number. "12.50" reads
     * convert(12) + " point " + convert(50), and "12.00" reads like "12". The fraction is parsed
     * as an int, so "12.05" and "12.5" both give 5. A non-numeric part, or one beyond int range,
     * throws NumberFormatException to the caller.
     */
    private Phrase showAmountInWords(String amoountInWord, Phrase phrase17, Font font13Bold, Font bold, Font font13) {
        String currencySymbol = objExtraViewModel.getActiveCurrency().getCurrencySymbol();
        if (amoountInWord.contains(".")) {
            String[] array = amoountInWord.split("\\.");
            int a = Integer.parseInt(array[0]);
            int b = Integer.parseInt(array[1]);
            if (b == 0) {
                amoountInWord = convert(a);
                phrase17 = amountCurrency(phrase17, font13Bold, bold, font13, currencySymbol, amoountInWord);
            } else {
                a = Integer.parseInt(array[0]);
                b = Integer.parseInt(array[1]);
                String aconvert = convert(a);
                String bconvert = convert(b);
                amoountInWord = aconvert + " point " + (bconvert);
                phrase17 = amountCurrency(phrase17, font13Bold, bold, font13, currencySymbol, amoountInWord);
            }
        } else {
            Integer amt = Integer.valueOf(amoountInWord);
            String a = convert(amt);
            amoountInWord = a;
            phrase17 = amountCurrency(phrase17, font13Bold, bold, font13, currencySymbol, amoountInWord);
        }
        return phrase17;
    }

    /**
     * Always builds a new phrase of label, "(symbol) :" and the words. The phrase passed in is not
     * reused.
     */
    private Phrase amountCurrency(Phrase phrase18, Font font13Bold, Font bold, Font font13, String currencySymbol, String amoountInWord) {
        Phrase phrase17 = new Phrase();
        phrase17.add(new Chunk(getString(R.string.amount_in_words), font13Bold));
        String rupee = "(" + currencySymbol + ")" + " :";
        Chunk rupeechunk = new Chunk(rupee, bold);
        phrase17.add(rupeechunk);
        String inWords = " " + amoountInWord;
        Chunk unitchunk = new Chunk(inWords, font13);
        phrase17.add(unitchunk);
        return phrase17;
    }

    /**
     * Adds a two-column table: the comment goes on the left and the firm signature on the right.
     * Empty cells are added in place of either one, because iText renders only complete rows. When
     * there is no comment and no signature, an empty table with no cells is added instead. Comment
     * text that is the literal "null" counts as no comment.
     */
    private void CommentSignTable(Document document, String FONT, ExtraViewModel objExtraViewModel, Font bold, Font f13) throws DocumentException, IOException {
        Paragraph paragraph4 = new Paragraph();
        paragraph4.setSpacingAfter(5);
        PdfPTable commentSignTable = new PdfPTable(2);
        commentSignTable.setWidthPercentage(100);
        commentSignTable.setWidths(new int[]{2, 2});
        if (etOrderComment.getText().toString() != null && etOrderComment.getText().toString().trim().equals("") && !configurationData.getFirmSignature()) {
            commentSignTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
            paragraph4.add(commentSignTable);
            document.add(paragraph4);
        } else {
            if (!etOrderComment.getText().toString().trim().equals("") && !etOrderComment.getText().toString().trim().equals("null")) {
                Phrase phrase17 = new Phrase();
                phrase17.add(new Chunk(getString(R.string.comment), bold));
                phrase17.add(new Chunk(" " + etOrderComment.getText().toString().trim(), f13));
                commentSignTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                commentSignTable.addCell(phrase17);
            } else {
                commentSignTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                commentSignTable.addCell("");
            }
            if (configurationData.getFirmSignature()) {
                commentSignTable = getFirmSignPdf(commentSignTable, objExtraViewModel, bold);
            } else {
                commentSignTable.addCell("");
            }
            paragraph4.add(commentSignTable);
            document.add(paragraph4);
        }
    }

    private PdfPCell cellSmallFont(String cell1Data, int cellHorizantal, int paddingLeft, int paddingRight, Font f9) {
        PdfPCell cell4 = new PdfPCell(new Phrase(cell1Data, f9));
        cell4.setBorder(Rectangle.NO_BORDER);
        cell4.setPaddingLeft(paddingLeft);
        cell4.setPaddingRight(paddingRight);
        cell4.setHorizontalAlignment(cellHorizantal);
        return cell4;
    }

    /**
     * Appends one cell to pt: a nested table at 40% of the cell width with columns in a 2:5 ratio,
     * holding the signature label and then the image. It returns the same table instance it was
     * given.
     */
    private PdfPTable getFirmSignPdf(PdfPTable pt, ExtraViewModel objExtraViewModel, Font f9) throws DocumentException, IOException {
        PdfPCell cell4;
        PdfPTable commentSignTable = pt;
        PdfPTable leftEmptyTable = new PdfPTable(2);
        leftEmptyTable.setWidthPercentage(40);
        leftEmptyTable.setWidths(new int[]{2, 5});
        leftEmptyTable.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
        leftEmptyTable.addCell(cellSmallFont(getString(R.string.signature), Element.ALIGN_LEFT, 2, 0, f9));
        if (objExtraViewModel.getFirmDetail().getFirmSignature() != null && !objExtraViewModel.getFirmDetail().getFirmSignature().equals("")) {
            Image img = Image.getInstance(objExtraViewModel.getFirmDetail().getFirmSignature());
            // The size is scaled by pixels times dpi over 2. For example, a width of 200 at 96 dpi
            // gives 9600. createImageCell builds the cell with fit set, so the image is shrunk to
            // the cell width anyway.
            float width = ((new Float(img.getWidth())) * img.getDpiX() / 2f);
            float height = ((new Float(img.getHeight())) * img.getDpiY() / 2f);
            img.scaleAbsolute(width, height);
            cell4 = createImageCell(img, 3, 0, 2, 0);
            leftEmptyTable.addCell(cell4);
        } else {
            cell4 = cellSmallFont("", Element.ALIGN_LEFT, 2, 0, f9);
            leftEmptyTable.addCell(cell4);
            leftEmptyTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
        }
        commentSignTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
        commentSignTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
        commentSignTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
        commentSignTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
        commentSignTable.addCell(leftEmptyTable);
        return commentSignTable;
    }

    private PdfPCell createImageCell(Image img, int paddingTop, int paddingBottom, int paddingLeft, int paddingRight) {
        // The fit flag scales the image to the cell width instead of keeping its absolute size.
        PdfPCell imageCell = new PdfPCell(img, true);
        imageCell.setBorder(Rectangle.NO_BORDER);
        imageCell.setPaddingBottom(paddingBottom);
        imageCell.setPaddingLeft(paddingLeft);
        imageCell.setPaddingTop(paddingTop);
        imageCell.setPaddingRight(paddingRight);
        imageCell.setHorizontalAlignment(Element.ALIGN_CENTER);
        return imageCell;
    }

    /**
     * Merges the three column blocks of one row. The ranges passed in are always 0-2, 3-5 and 6-8
     * on a single row.
     */
    private void mergeRegion(HSSFSheet spreadsheet, CellRangeAddress firmAddress, CellRangeAddress mobileNoName, CellRangeAddress gstEmailAddress) {
        spreadsheet.addMergedRegion(firmAddress);
        spreadsheet.addMergedRegion(mobileNoName);
        spreadsheet.addMergedRegion(gstEmailAddress);
    }

    /**
     * Merged cells in HSSF take their borders from each underlying cell's style. The filler cells
     * 1,2 / 4,5 / 7,8 are styled so the merged blocks 0-2, 3-5 and 6-8 show a full border. The
     * caller creates cells 0, 3 and 6.
     */
    private void customerBorder(HSSFCellStyle styleborder, HSSFRow row8) {
        HSSFCell cell = row8.createCell(1);
        cell.setCellStyle(styleborder);
        row8.createCell(2).setCellStyle(styleborder);
        row8.createCell(4).setCellStyle(styleborder);
        row8.createCell(5).setCellStyle(styleborder);
        row8.createCell(7).setCellStyle(styleborder);
        row8.createCell(8).setCellStyle(styleborder);
    }

    /**
     * Excel counterpart of showAmountInWords. It follows the same rules, but trims each part
     * before parsing and writes the words into cell11 instead of returning them.
     */
    private void getExcelAmountWords(HSSFCell cell11, String number) {
        if (number.contains(".")) {
            String[] array = number.split("\\.");
            int a = Integer.parseInt(array[0].trim());
            int b = Integer.parseInt(array[1].trim());
            if (b == 0) {
                number = convert(a);
                cell11.setCellValue(number);
            } else {
                a = Integer.parseInt(array[0].trim());
                b = Integer.parseInt(array[1].trim());
                String aconvert = convert(a);
                String bconvert = convert(b);
                number = aconvert + " point " + bconvert;
                cell11.setCellValue(number);
            }
        } else {
            Integer amt = Integer.valueOf(number);//first convert the string value to integer
            String a = convert(amt);//pass the integer param to the function
            number = a;
            cell11.setCellValue(number);
        }
    }

    /**
     * Writes the thank-you text merged over columns 2-6. It returns the same row index, so the
     * caller advances the counter.
     */
    private int setThankYou(HSSFSheet spreadsheet, HSSFCellStyle style2, int thankYouRowCounter) {
        int thankYouCounter = thankYouRowCounter;
        HSSFRow row19 = spreadsheet.createRow(thankYouCounter);
        HSSFCell cell18 = row19.createCell(2);
        cell18.setCellValue(getString(R.string.thank_you));
        cell18.setCellStyle(style2);
        spreadsheet.addMergedRegion(new CellRangeAddress(thankYouCounter, thankYouCounter, 2, 6));
        return thankYouCounter;

    }

    /**
     * Writes the header row at firmNameCounterValue + 2 and the party name row just below it, then
     * returns the index of the name row. For example, a counter of 4 gives the header on row 6,
     * the names on row 7, and returns 7.
     */
    private int setLable(HSSFSheet spreadsheet, HSSFCellStyle style3, HSSFCellStyle styleborder, int firmNameCounterValue) {
        return setValueAtRow5(spreadsheet, styleborder, setCustomerDetail(spreadsheet, style3, styleborder, firmNameCounterValue));
    }

    /**
     * Writes the customer row at firmNameCounterValue + 1: contact number in block 0-2, billing
     * address in 3-5 and shipping address in 6-8. It also stores the addresses in billingDetails
     * and shippingDetails. An address that is missing or blank leaves its cell empty but still
     * bordered.
     */
    private int setCustomerDetail(HSSFSheet spreadsheet, HSSFCellStyle styleborder, int firmNameCounterValue) {
        // Sets the setGetPartyName field that setValueAtRow5 reads later. setLable does not set
        // it, so this overload must run before setLable for the party name row to have data.
        setGetPartyName = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
        String customerDetails = "";
        // billingAddress and shippingAddress are read only after this call. Reordering these lines
        // makes the row show the previous party's addresses.
        setAddress(setGetPartyName);
        if (setGetPartyName.getContactNo() != null && !setGetPartyName.getContactNo().equals("")) {
            customerDetails = setGetPartyName.getContactNo();
        }
        int i = firmNameCounterValue + 1;
        HSSFRow row8 = spreadsheet.createRow(i);
        HSSFCell cell11 = row8.createCell(0);
        cell11.setCellValue(customerDetails);
        cell11.setCellStyle(styleborder);

        customerBorder(styleborder, row8);
        cell11 = row8.createCell(6);
        if (shippingAddress != null && shippingAddress.getAddress() != null && !shippingAddress.getAddress().trim().equals("")) {
            shippingDetails = shippingAddress.getAddress();
            cell11.setCellValue(shippingAddress.getAddress());
        }
        cell11.setCellStyle(styleborder);

        cell11 = row8.createCell(3);
        if (billingAddress != null && billingAddress.getAddress() != null && !billingAddress.getAddress().trim().equals("")) {
            billingDetails = billingAddress.getAddress();
            cell11.setCellValue(billingAddress.getAddress());
        }
        cell11.setCellStyle(styleborder);

        mergeRegion(spreadsheet, new CellRangeAddress(i, i, 0, 2), new CellRangeAddress(i, i, 3, 5), new CellRangeAddress(i, i, 6, 8));
        return i;
    }

    private int setCustomerDetail(HSSFSheet spreadsheet, HSSFCellStyle style3, HSSFCellStyle styleborder, int firmNameCounterValue) {
        int i = firmNameCounterValue + 2;
        HSSFRow row4 = spreadsheet.createRow(i);
        row4.setHeight((short) 400);
        HSSFCell cell15 = row4.createCell(0);
        cell15.setCellValue(getString(R.string.customerDetails_table_pdf));
        cell15.setCellStyle(style3);
        row4.createCell(1).setCellStyle(styleborder);
        row4.createCell(2).setCellStyle(styleborder);

        cell15 = row4.createCell(3);
        cell15.setCellValue(getString(R.string.billingDetails_table_pdf));
        cell15.setCellStyle(style3);
        row4.createCell(4).setCellStyle(styleborder);
        row4.createCell(5).setCellStyle(styleborder);

        cell15 = row4.createCell(6);
        cell15.setCellValue(getString(R.string.shippingDetails_table_pdf));
        cell15.setCellStyle(style3);
        row4.createCell(7).setCellStyle(styleborder);
        row4.createCell(8).setCellStyle(styleborder);

        mergeRegion(spreadsheet, new CellRangeAddress(i, i, 0, 2), new CellRangeAddress(i, i, 3, 5), new CellRangeAddress(i, i, 6, 8));
        return i;
    }

    /**
     * Repeats the party name at the start of each of the three blocks, one row below
     * firmNameCounterValue, and returns that row index.
     */
    private int setValueAtRow5(HSSFSheet spreadsheet, HSSFCellStyle styleborder, int firmNameCounterValue) {
        int i = firmNameCounterValue + 1;
        HSSFRow row5 = spreadsheet.createRow(i);
        HSSFCell cell14 = row5.createCell(0);
        cell14.setCellValue(setGetPartyName.getPartyName());
        cell14.setCellStyle(styleborder);

        cell14 = row5.createCell(3);
        cell14.setCellValue(setGetPartyName.getPartyName());
        cell14.setCellStyle(styleborder);

        cell14 = row5.createCell(6);
        cell14.setCellValue(setGetPartyName.getPartyName());
        cell14.setCellStyle(styleborder);

        cell14 = row5.createCell(1);
        cell14.setCellStyle(styleborder);
        row5.createCell(2).setCellStyle(styleborder);

        row5.createCell(4).setCellStyle(styleborder);
        row5.createCell(5).setCellStyle(styleborder);

        row5.createCell(7).setCellStyle(styleborder);
        row5.createCell(8).setCellStyle(styleborder);


        mergeRegion(spreadsheet, new CellRangeAddress(i, i, 0, 2), new CellRangeAddress(i, i, 3, 5), new CellRangeAddress(i, i, 6, 8));
        return i;
    }

    /**
     * Writes the order workbook under the app's external files directory and opens a share chooser
     * for it. Returns the chosen file name. After an IOException it returns the name built so far,
     * or "" if the failure came before the name was built.
     */
    private String saveShareExcel() {
        FileOutputStream outputStream;
        String filename = "";
        try {
            File fileSubDirectory = getContext().getExternalFilesDir(("Sales Assist/SalesOrderExcel"));
            File subDir = new File(String.valueOf(fileSubDirectory));
            FragmentHelper dateFragmentHelper = new FragmentHelper(MainActivity.instance);
            String dateTime = dateFragmentHelper.getDateForFile();
            filename = "SalesOrder" + dateTime + "#" + orderIdSeries + orderIdNo + ".xls";
            File saveFile = new File(subDir, filename);
            saveFile.setReadable(true);
            saveFile.setExecutable(true);
            saveFile.setWritable(true);
            int duplicasyNo = 1;
            // Appends "(1)", "(2)" and so on until the name is free, so an existing export is
            // never overwritten.
            while (saveFile.exists()) {
                filename = "SalesOrder " + dateTime + "#" + orderIdSeries + orderIdNo + "(" + duplicasyNo + ")" + ".xls";
                saveFile = new File(subDir, filename);
                duplicasyNo++;
            }
            // Opening a FileWriter creates the file or truncates it to empty. The workbook is then
            // written through the separate FileOutputStream below.
            FileWriter fileWriter = new FileWriter(saveFile);
            MediaScannerConnection.scanFile(MainActivity.instance, new String[]{(saveFile).toString()}, null, null);
            BufferedWriter fbw = new BufferedWriter(fileWriter);

            outputStream = new FileOutputStream((saveFile));
            createTablesOfExcel(filename, outputStream);
            // The authority string must match the FileProvider authority declared in the manifest.
            // Otherwise getUriForFile throws IllegalArgumentException.
            Uri uri = FileProvider.getUriForFile(MainActivity.instance, "com.elveren.sales_assistant", saveFile);
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType(getString(R.string.application_excel));
            sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(sharingIntent, getString(R.string.shareExcelusing_excel)));
        } catch (IOException e) {
            Log.d("file is created", "" + e);
            e.printStackTrace();
        }
        return filename;
    }

    /**
     * Writes the item header row at firmNameCounterValue + 2 and returns that index. Product name
     * spans columns 1-3. With UOM, Qty, Price and Unit take columns 4-6 and Amount spans 7-8.
     * Without UOM, Amount spans 6-8. Both layouts end at column 8 so the grid matches the three
     * 3-column blocks above.
     */
    private int setOrderItemNoCodeLable(HSSFSheet spreadsheet, HSSFCellStyle style6, HSSFCellStyle styleborder, HSSFCellStyle style7, HSSFCellStyle style4, int firmNameCounterValue, Boolean uomVisible) {
        int i = firmNameCounterValue + 2;
        if (uomVisible) {
            HSSFRow row5 = spreadsheet.createRow(i);
            row5.setHeight((short) 400);

            HSSFCell cell13 = row5.createCell(0);
            cell13.setCellValue("#");
            cell13.setCellStyle(style4);

            cell13 = row5.createCell(1);
            cell13.setCellValue(getString(R.string.product_name_head));
            cell13.setCellStyle(style6);
            HSSFCell cell112 = row5.createCell(2);
            cell112.setCellStyle(styleborder);
            row5.createCell(3).setCellStyle(styleborder);

            cell13 = row5.createCell(4);
            cell13.setCellValue(getString(R.string.qty_hint));
            cell13.setCellStyle(style7);

            cell13 = row5.createCell(5);
            cell13.setCellValue(getString(R.string.price));
            cell13.setCellStyle(style7);

            cell13 = row5.createCell(6);
            cell13.setCellValue(getString(R.string.unit));
            cell13.setCellStyle(style7);

            cell13 = row5.createCell(7);
            cell13.setCellValue(getString(R.string.amount));
            cell13.setCellStyle(style7);
            HSSFCell cell11 = row5.createCell(8);
            cell11.setCellStyle(styleborder);
            spreadsheet.addMergedRegion(new CellRangeAddress(i, i, 7, 8));

        } else {
            HSSFRow row5 = spreadsheet.createRow(i);
            row5.setHeight((short) 400);

            HSSFCell cell13 = row5.createCell(0);
            cell13.setCellValue("#");
            cell13.setCellStyle(style4);

            cell13 = row5.createCell(1);
            cell13.setCellValue(getString(R.string.product_name_head));
            cell13.setCellStyle(style6);
            HSSFCell cell112 = row5.createCell(2);
            cell112.setCellStyle(styleborder);
            row5.createCell(3).setCellStyle(styleborder);

            cell13 = row5.createCell(4);
            cell13.setCellValue(getString(R.string.qty_hint));
            cell13.setCellStyle(style7);

            cell13 = row5.createCell(5);
            cell13.setCellValue(getString(R.string.price));
            cell13.setCellStyle(style7);

            cell13 = row5.createCell(6);
            cell13.setCellValue(getString(R.string.amount));
            cell13.setCellStyle(style7);

            cell13 = row5.createCell(7);
            cell13.setCellStyle(styleborder);
            HSSFCell cell11 = row5.createCell(8);
            cell11.setCellStyle(styleborder);
            spreadsheet.addMergedRegion(new CellRangeAddress(i, i, 6, 8));

        }
        spreadsheet.addMergedRegion(new CellRangeAddress(i, i, 1, 3));
        return i;
    }

    /**
     * Uses the row at totalCounter itself without advancing, and returns that same index. The
     * comment label goes in column 0 and the text spans columns 1-4. The signature label goes in
     * column 6, with the image placed from column 7 to the start of column 9 on this row.
     */
    private int setComment(HSSFSheet spreadsheet, HSSFCellStyle styleborder, HSSFCellStyle style6, HSSFCellStyle stylborder, int totalCounter, HSSFWorkbook workbook, HSSFCellStyle style10) throws IOException {
        int commentCounter = totalCounter;
        HSSFRow row = spreadsheet.createRow(commentCounter);
        if (!etOrderComment.getText().toString().trim().equals("") && !etOrderComment.getText().toString().trim().equals("null")) {
            HSSFCell cell = row.createCell(0);
            cell.setCellStyle(style6);
            cell.setCellValue(getString(R.string.comment));

            cell = row.createCell(1);
            cell.setCellStyle(styleborder);
            cell.setCellValue(etOrderComment.getText().toString());
            HSSFCell cell11 = row.createCell(2);
            cell11.setCellStyle(styleborder);
            row.createCell(3).setCellStyle(styleborder);
            row.createCell(4).setCellStyle(styleborder);
            row.createCell(2).setCellStyle(styleborder);
            spreadsheet.addMergedRegion(new CellRangeAddress(commentCounter, commentCounter, 1, 4));
        }

        if (configurationData.getFirmSignature()) {
            HSSFCell cell = row.createCell(6);
            cell.setCellStyle(style10);
            cell.setCellValue(getString(R.string.signature));
            if (objExtraViewModel.getFirmDetail().getFirmSignature() != null && !objExtraViewModel.getFirmDetail().getFirmSignature().equals("")) {
                getFirmImageExcel(workbook, spreadsheet, objExtraViewModel.getFirmDetail().getFirmSignature(), 7, commentCounter, 9, commentCounter + 1);
            }
        }
        return commentCounter;
    }

    /**
     * Registers the file bytes as a PNG picture whatever the file holds, so the signature file at
     * signUrl is expected to be PNG data. On HSSF sheets createDrawingPatriarch removes any
     * drawings already on the sheet, so call this once per sheet or earlier pictures disappear.
     * The anchor corners have zero offsets, so the picture fills from (col1,row1) up to the
     * top-left of (col2,row2).
     */
    private void getFirmImageExcel(HSSFWorkbook workbook, HSSFSheet spreadsheet, String signUrl, int col1, int row1, int col2, int row2) throws IOException {
        InputStream my_banner_image = new FileInputStream(signUrl);
        byte[] bytes = IOUtils.toByteArray(my_banner_image);
        int my_picture_id = workbook.addPicture(bytes, Workbook.PICTURE_TYPE_PNG);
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

    private void saveOpenExcelSnackBar() {


        // The snackbar stays until the user acts or dismisses it. The file is looked up when View
        // is tapped, so fileNameExcel must still hold the saved name then.
        Snackbar snackbar = Snackbar.make(clTaxMainView, fileNameExcel + " is Saved", Snackbar.LENGTH_INDEFINITE).setAction("View", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                File fileSubDirectory = getContext().getExternalFilesDir("Sales Assist/SalesOrderExcel");
                File subDir = new File(String.valueOf(fileSubDirectory));
                File file = new File(subDir, fileNameExcel);
                Uri path1 = FileProvider.getUriForFile(MainActivity.instance, "com.elveren.sales_assistant", file);
                Intent intent1 = new Intent(Intent.ACTION_VIEW);
                if (fileNameExcel.contains(".xls"))
                    intent1.setDataAndType(path1, "application/vnd.ms-excel");
                intent1.putExtra(Intent.EXTRA_STREAM, path1);
                // A new task is needed because the viewer is started from a click callback outside
                // the normal activity flow.
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Lets the external viewer read the FileProvider URI.
                intent1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    startActivity(intent1);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getActivity(), getString(R.string.noApplicationFound), Toast.LENGTH_LONG).show();
                }
            }
        });
        snackbar.getView().setBackgroundColor(Color.BLACK);
        snackbar.show();
    }

    private void saveOpenPdfSnackBar() {


        // Resolves the PDF by fileNamePdf when tapped, from the same directory saveOpenPdf writes
        // to.
        Snackbar snackbar = Snackbar.make(clTaxMainView, fileNamePdf + " is Saved", Snackbar.LENGTH_INDEFINITE).setAction("View", new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                File fileSubDirectory = getContext().getExternalFilesDir("Sales Assist/SalesOrderPdf");
                File subDir = new File(String.valueOf(fileSubDirectory));
                File file = new File(subDir, fileNamePdf);
                Uri path1 = FileProvider.getUriForFile(MainActivity.instance, "com.elveren.sales_assistant", file);
                Intent intent1 = new Intent(Intent.ACTION_VIEW, path1);
                intent1.putExtra(Intent.EXTRA_STREAM, path1);
                intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                if (fileNamePdf.contains(".pdf"))
                    intent1.setDataAndType(path1, "application/pdf");
                intent1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    startActivity(intent1);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getActivity(), getString(R.string.noApplicationFound), Toast.LENGTH_LONG).show();
                }
            }
        });
        snackbar.getView().setBackgroundColor(Color.BLACK);
        snackbar.show();
    }

    /**
     * Adds one borderless cell to mainTable holding the order amount in words, or an empty cell
     * when no amount qualifies.
     */
    private void amountInWordTable(PdfPTable mainTable, Font font13Bold, Font f13Bold, Font font13, Order objOrders) {
        Phrase phrase = new Phrase();
        String grandCartTotal = objShoppingCart.getSalesTotalAmount();
        String amountInWords = objOrders.getGrandTotalAmount();
        String tax = objOrders.getTaxAmount();
        Log.d("order.getCurrenc", objExtraViewModel.getActiveCurrency().getCurrencySymbol() + "");
        String discount = objOrders.getDiscountAmount();
        String shipping = objOrders.getShippingAmount();
        if (orderTotalDetailList.size() > 0) {
            for (int count = 0; count < orderTotalDetailList.size(); count++) {
                // Keys are matched by substring in this order, so a key containing both "TAX" and
                // "Discount" counts only as tax. For shipping and discount the last matching entry
                // wins.
                if (orderTotalDetailList.get(count).getKey().contains("TAX")) {
                    tax = tax + Double.valueOf(orderTotalDetailList.get(count).getKeyAmount());
                } else if (orderTotalDetailList.get(count).getKey().contains("SHIPPING AND HANDLING")) {
                    getSubString(orderTotalDetailList.get(count).getKey());
                    shipping = orderTotalDetailList.get(count).getKeyAmount();
                } else if (orderTotalDetailList.get(count).getKey().contains("Discount")) {
                    discount = orderTotalDetailList.get(count).getKeyAmount();
                }
            }
        }
        // A grand total of "0" means the order has no stored total, so the words fall back to the
        // cart total. Otherwise words are printed only if tax is nonzero and the total has a
        // decimal point, or else a discount or else a shipping amount is set. If none holds, the
        // phrase stays empty.
        if (!amountInWords.equals("0")) {
            if (!tax.equals("0")) {

                if (amountInWords.contains(".")) {
                    phrase = showAmountInWords(amountInWords.trim(), phrase, font13Bold, f13Bold, font13);
                }
            } else {
                if (!(discount == null) && !discount.equals("") && !discount.equals("0")) {
                    phrase = showAmountInWords(amountInWords.trim(), phrase, font13Bold, f13Bold, font13);
                } else {
                    if (!(shipping == null) && !shipping.equals("") && !shipping.equals("0")) {
                        phrase = showAmountInWords(amountInWords.trim(), phrase, font13Bold, f13Bold, font13);
                    }
                }
            }
        } else {
            // Thousands separators are removed before conversion, e.g. "1,250.00" becomes
            // "1250.00".
            if (grandCartTotal.contains(",")) {
                grandCartTotal = grandCartTotal.replace(",", "");
            }
            phrase = showAmountInWords(grandCartTotal.trim(), phrase, font13Bold, f13Bold, font13);
        }
        // addCell(Phrase) takes its settings from the default cell, so the border must be cleared
        // first.
        mainTable.getDefaultCell().setBorder(0);
        // A cell is added even when the phrase is empty, so the table layout is the same whether
        // or not words are shown.
        mainTable.addCell(phrase);
    }

    /**
     * Adds the "additional information" block of order attributes under the "update" mode.
     */
    private void setOrderAttributesInPdf(Document document) throws DocumentException {
        ArrayList<OrderAttributeDetail> orderAttributeList1 = objOrderViewModel.getOrderAttributesDetail(orderIdNo, orderIdSeries, "update");
        // The attribute table is added only when at least one attribute exists, so an order
        // without attributes gets no empty header.
        if (orderAttributeList1.size() > 0) {
            PdfPTable attributeTable = new PdfPTable(2);
            attributeTable.setWidthPercentage(100);
            attributeTable.setHorizontalAlignment(Element.ALIGN_LEFT);
            // A 3:8 ratio gives the label column about 27% of the page width.
            attributeTable.setWidths(new float[]{3, 8});

            // The header spans both columns and shares the CMYK colour used for cell bottom
            // borders.
            attributeTable.addCell(createCell(getString(R.string.additional_information_colon), 2, 6, 0, 0, new CMYKColor(0, 13, 87, 3),0));
            createCellForOrderAttribute(attributeTable);
            attributeTable.setSpacingAfter(10);
            document.add(attributeTable);
        }
    }

    private void createCellForOrderAttribute(com.itextpdf.text.pdf.PdfPTable attributeTable) {
        String orderAttribute, orderAttributeValue;
        ArrayList<OrderAttributeDetail> orderAttributeList1 = objOrderViewModel.getOrderAttributesDetail(orderIdNo, orderIdSeries, "update");

        if (orderAttributeList1.size() > 0) {
            for (int counter = 0; counter < orderAttributeList1.size(); counter++) {
                // Image attributes are left out of the PDF. Every other attribute adds exactly two
                // cells, a label and a value, so the two-column rows stay aligned. A null or
                // literal "null" value becomes a blank cell.
                if (!orderAttributeList1.get(counter).getAttributeKey().trim().contains("Image")) {
                    orderAttribute = orderAttributeList1.get(counter).getAttributeKey() + ":";
                    orderAttributeValue = orderAttributeList1.get(counter).getOrderAttributeValue();
                    if (orderAttribute != null && !orderAttribute.equals("null"))
                        attributeTable.addCell(createCell1(orderAttribute, Element.ALIGN_LEFT));
                    else
                        attributeTable.addCell(createCell1("  ", Element.ALIGN_CENTER));
                    if (orderAttributeValue != null && !orderAttributeValue.equals("null"))
                        attributeTable.addCell(createCell1(orderAttributeValue, Element.ALIGN_LEFT));
                    else
                        attributeTable.addCell(createCell1("  ", Element.ALIGN_CENTER));

                }
            }
        }
    }

    /**
     * Builds a bold 13pt cell with a bottom rule. Padding and colour are supplied by the caller.
     */
    private PdfPCell createCell(String content, int colspan, float paddingBottom, float paddingRight, int horizontalAlignment, BaseColor backgroundColor, int paddingLeft) {
        String FONT = getFontStyle();
        // Identity-H with an embedded font lets glyphs outside Latin-1 appear in the PDF.
        Font font1 = FontFactory.getFont(FONT, "Identity-H", BaseFont.EMBEDDED, 13, Font.BOLD, BaseColor.BLACK);
        PdfPCell cell = new PdfPCell(new Phrase(content, font1));
        // All borders are cleared, then variable borders with a 1pt bottom width draw a single
        // rule under the cell.
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setColspan(colspan);
        cell.setHorizontalAlignment(horizontalAlignment);
        cell.setPaddingBottom(paddingBottom);
        cell.setPaddingRight(paddingRight);
        cell.setPaddingLeft(paddingLeft);
        cell.setUseVariableBorders(true);
        cell.setBorderWidthBottom(1f);
        cell.setBorderColor(new CMYKColor(0, 13, 87, 3));
        cell.setBackgroundColor(backgroundColor);
        return cell;
    }

    private String saveOpenPdf() {
        Font font13, f13, font13Bold, f13Bold, font14, f14, font14Bold, font12, f12, font10, font12Bold, f12bold;
        File saveFile, fileSubDirectory;
        File subDir;
        Document document;
        String dateTime;
        int num = 1;
        String fileName = "";
        try {
            document = new Document();
            String FONT = getFontStyle();
            String FONT1 = "assets/PlayfairDisplay-Regular.ttf";
            font13 = FontFactory.getFont(FONT, "Identity-H", BaseFont.EMBEDDED, 13, Font.NORMAL, BaseColor.DARK_GRAY);
            f13 = FontFactory.getFont(FONT1, "Identity-H", BaseFont.EMBEDDED, 13, Font.NORMAL, BaseColor.DARK_GRAY);
            font13Bold = FontFactory.getFont(FONT, "Identity-H", BaseFont.EMBEDDED, 13, Font.BOLD, BaseColor.DARK_GRAY);
            f13Bold = FontFactory.getFont(FONT1, "Identity-H", BaseFont.EMBEDDED, 13, Font.BOLD, BaseColor.DARK_GRAY);

            font14 = FontFactory.getFont(FONT, "Identity-H", BaseFont.EMBEDDED, 14, Font.NORMAL, BaseColor.DARK_GRAY);
            f14 = FontFactory.getFont(FONT1, "Identity-H", BaseFont.EMBEDDED, 14, Font.NORMAL, BaseColor.DARK_GRAY);
            font14Bold = FontFactory.getFont(FONT, "Identity-H", BaseFont.EMBEDDED, 14, Font.BOLD, BaseColor.DARK_GRAY);

            font12 = FontFactory.getFont(FONT, "Identity-H", BaseFont.EMBEDDED, 12, Font.NORMAL, BaseColor.DARK_GRAY);
            f12 = FontFactory.getFont(FONT1, "Identity-H", BaseFont.EMBEDDED, 12, Font.NORMAL, BaseColor.DARK_GRAY);
            font10 = FontFactory.getFont(FONT, "Identity-H", BaseFont.EMBEDDED, 10, Font.NORMAL, BaseColor.DARK_GRAY);
            font12Bold = FontFactory.getFont(FONT, "Identity-H", BaseFont.EMBEDDED, 12, Font.BOLD, BaseColor.DARK_GRAY);
            f12bold = FontFactory.getFont(FONT1, "Identity-H", BaseFont.EMBEDDED, 12, Font.BOLD, BaseColor.DARK_GRAY);
            fileSubDirectory = getContext().getExternalFilesDir("Sales Assist/SalesOrderPdf");
            subDir = new File(String.valueOf(fileSubDirectory));
            dateTime = new FragmentHelper(MainActivity.instance).getDateForFile();
            fileName = "SalesOrder" + dateTime + "#" + orderIdSeries + orderIdNo + ".pdf";
            saveFile = new File(subDir, fileName);
            // Append a counter to the file name until it no longer clashes with an existing file
            while (true) {
                if (!saveFile.exists()) {
                    Font myFont = new Font(Font.FontFamily.TIMES_ROMAN, 14, Font.BOLD, BaseColor.BLACK);
                    // The writer must be attached before open(), and close() writes the file, so
                    // the viewer intent is built only after close().
                    PdfWriter.getInstance(document, new FileOutputStream(saveFile));
                    document.open();
                    createTablesOfPdf(document, FONT, font13, f13, font13Bold, f13Bold, font14, f14, font14Bold, font12, f12, font10, font12Bold, f12bold);
                    document.close();
                    Toast.makeText(getActivity().getApplicationContext(), fileName + " " + getString(R.string.pdfGenerated), Toast.LENGTH_LONG).show();
                    Log.d("document", "document");
                    // The authority passed here must equal the one the FileProvider is registered
                    // under, or getUriForFile throws.
                    Uri path = FileProvider.getUriForFile(MainActivity.instance, "com.elveren.sales_assistant", saveFile);

                    Intent intent = new Intent(Intent.ACTION_VIEW, path);
                    intent.putExtra(Intent.EXTRA_STREAM, path);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    if (fileNamePdf.contains(".pdf"))
                        intent.setDataAndType(path, "application/pdf");
                    // Without this grant the viewer app cannot read the content URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(getActivity(), getString(R.string.noApplicationFound) + " Pdf", Toast.LENGTH_LONG).show();
                    }
                    break;
                } else {
                    fileName = "SalesOrder " + dateTime + "#" + orderIdSeries + orderIdNo + "(" + num + ").pdf";
                    saveFile = new File(subDir, fileName);
                    num++;
                }
            }
        } catch (DocumentException e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), getActivity().getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Returns the name of the file written. If a step throws, it returns the last name tried,
        // or "" if the name was never built. Only DocumentException shows a failure toast.
        return fileName;
    }

    private String saveSharePdf() {
        String share_pdf = "";
        String FONT, FONT1;
        Font font13, f13, font13Bold, f13Bold, font14Bold, font14, font12, font12Bold, f14, font10, f12, f12bold;
        Document document;
        try {
            document = new Document();
            Environment.getExternalStorageDirectory().getAbsoluteFile();
            FONT = getFontStyle();
            FONT1 = "assets/PlayfairDisplay-Regular.ttf";

            // IDENTITY_H with embedding set to true lets glyphs of the selected language's script
            // render without fonts on the viewer's side. FONT1 stays the same whatever the
            // language.
            font13 = FontFactory.getFont(FONT, BaseFont.IDENTITY_H, true, 13, Font.NORMAL, BaseColor.DARK_GRAY);
            f13 = FontFactory.getFont(FONT1, BaseFont.IDENTITY_H, true, 13, Font.NORMAL, BaseColor.DARK_GRAY);

            font13Bold = FontFactory.getFont(FONT, BaseFont.IDENTITY_H, true, 13, Font.BOLD, BaseColor.DARK_GRAY);
            f13Bold = FontFactory.getFont(FONT1, BaseFont.IDENTITY_H, true, 13, Font.BOLD, BaseColor.DARK_GRAY);

            font14 = FontFactory.getFont(FONT, BaseFont.IDENTITY_H, true, 14, Font.NORMAL, BaseColor.DARK_GRAY);
            f14 = FontFactory.getFont(FONT1, BaseFont.IDENTITY_H, true, 14, Font.NORMAL, BaseColor.DARK_GRAY);
            font14Bold = FontFactory.getFont(FONT, BaseFont.IDENTITY_H, true, 14, Font.BOLD, BaseColor.DARK_GRAY);

            font12 = FontFactory.getFont(FONT, BaseFont.IDENTITY_H, true, 12, Font.NORMAL, BaseColor.DARK_GRAY);
            f12 = FontFactory.getFont(FONT1, BaseFont.IDENTITY_H, true, 12, Font.NORMAL, BaseColor.DARK_GRAY);
            font10 = FontFactory.getFont(FONT, BaseFont.IDENTITY_H, true, 10, Font.NORMAL, BaseColor.DARK_GRAY);
            font12Bold = FontFactory.getFont(FONT, BaseFont.IDENTITY_H, true, 12, Font.BOLD, BaseColor.DARK_GRAY);

            f12bold = FontFactory.getFont(FONT1, BaseFont.IDENTITY_H, true, 12, Font.BOLD, BaseColor.DARK_GRAY);

            File fileSubDirectory =
                    getContext().getExternalFilesDir("Sales Assist/SalesOrderPdf");

            File subDir = new File(String.valueOf(fileSubDirectory));
            String dateTime = new FragmentHelper(MainActivity.instance).getDateForFile();

            // The loop below appends "(1)", "(2)" and so on until no file with that name exists,
            // so an earlier PDF for the same order and time stamp is never overwritten.
            share_pdf = "SalesOrder" + dateTime + "#" + orderIdSeries + orderIdNo + ".pdf";
            File saveFile = new File(subDir, share_pdf);
            int num = 1;
            while (saveFile.exists()) {
                share_pdf = "SalesOrder " + dateTime + "#" + orderIdSeries + orderIdNo + "(" + num + ")" + ".pdf";
                saveFile = new File(subDir, share_pdf);
                num++;
            }

            new com.itextpdf.text.Font(com.itextpdf.text.Font.FontFamily.TIMES_ROMAN, 14,
                    com.itextpdf.text.Font.BOLD, BaseColor.BLACK);
            // The file is created here. If writing fails after this point, the caught exception
            // still leaves share_pdf holding the chosen name, and that name is returned.
            PdfWriter.getInstance(document, new FileOutputStream(saveFile));
            document.open();
            createTablesOfPdf(document, FONT, font13, f13, font13Bold, f13Bold, font14, f14, font14Bold, font12, f12,
                    font10, font12Bold, f12bold);
            // The document is closed before the URI is built and the chooser opens, so the
            // receiving app gets a complete file.
            document.close();
            String toastMsg = share_pdf + " " + getString(R.string.pdfGenerated);

            Toast.makeText(getActivity().getApplicationContext(), toastMsg, Toast.LENGTH_LONG).show();
            Log.d("document", "document");

            // share the generated pdf
            Uri uri = FileProvider.getUriForFile(MainActivity.instance, "com.elveren.sales_assistant", saveFile);
            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
            sharingIntent.setType(getString(R.string.application_pdf));
            sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(sharingIntent, getString(R.string.sharePdfusing_pdf)));

            return share_pdf;
        } catch (DocumentException de) {
            de.printStackTrace();
            Toast.makeText(getActivity(), getActivity().getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return share_pdf;
    }

    /**
     * Two lines in one borderless cell, the second line in font2.
     */
    private void productFirstSecLine(PdfPTable tableProduct, String firstLine, String secondLine,
                                     Font font1, Font font2, int alignment) {
        Chunk chunk1 = new Chunk(firstLine, font1);
        Chunk chunk2 = new Chunk("\n" + secondLine, font2);
        Phrase phrase3 = new Phrase();
        phrase3.add(chunk1);
        phrase3.add(chunk2);
        PdfPCell cell = createCell3(phrase3, alignment, 0);
        tableProduct.addCell(cell);
    }

    private PdfPCell createCell3(Phrase phrase3, int align, int padding) {
        PdfPCell cells = new PdfPCell(phrase3);
        cells.setBorder(Rectangle.NO_BORDER);
        cells.setPaddingLeft(padding);
        cells.setHorizontalAlignment(align);
        return cells;
    }

    // prepends s, as the words are built from the lowest place value upwards
    public void show(String s) {
        string = s + string;
    }

    /**
     * Expects 0 to 99. For 20 and up, st4 is indexed by tens minus 2, so it needs eight entries,
     * and the units word is shown first so that it ends up after the tens word. Example 47 gives
     * st4[2] + " " + st1[7].
     */
    public void pass(int number) {
        if (number < 10)
            show(st1[number]);

        if (number > 9 && number < 20)
            show(st3[number - 10]);

        if (number > 19) {
            int word = number % 10;
            if (word == 0) {
                int q = number / 10;
                show(st4[q - 2]);
            } else {
                int q = number / 10;
                show(st1[word]);
                show(" ");
                show(st4[q - 2]);
            }
        }
    }

    /**
     * Spells out a non-negative int by taking digit groups from the right in the order 2, 1, 2, 2,
     * 2, labelled by st2[0] to st2[3] above the lowest group. Only nine digits are covered, so
     * callers must pass values below 1,000,000,000. A negative value would index st1 with a
     * negative number. Zero returns "".
     */
    public String convert(int number) {
        int word, incr = 1;
        string = "";
        while (number != 0) {
            // Each step prepends text. So within a group the label is shown before the number
            // words, and in the result it reads after them. Example 123456: 56, then 4 with
            // st2[0], then 23 with st2[1], then 1 with st2[2], each group ending up left of the
            // one before.
            switch (incr) {
                case 1:
                    word = number % 100;
                    pass(word);
                    // The "and" word is only put before a non-zero last pair that has higher
                    // digits in front. 101 gets it; 100 and 99 do not.
                    if (number > 100 && (number % 100) != 0)
                        show(getString(R.string.and_));
                    number /= 100;
                    break;
                case 2:
                    word = number % 10;
                    // Zero groups above the lowest are skipped entirely, so 1,000,005 has no empty
                    // labels between its words.
                    if (word != 0) {
                        show(" ");
                        show(st2[0]);
                        show(" ");
                        pass(word);
                    }
                    number /= 10;
                    break;
                case 3:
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
            incr++;
        }
        return (string);
    }

    /**
     * Each of these cell builders resolves the language font again on every call, so a language
     * change is picked up by the next PDF.
     */
    private PdfPCell createCellAmtWords(String word, int align) {
        String FONT = getFontStyle();
        Font f1;
        f1 = FontFactory.getFont(FONT, BaseFont.IDENTITY_H, true, 14, Font.BOLD, BaseColor.DARK_GRAY);
        Phrase p1 = new Phrase(word, f1);
        PdfPCell cells = new PdfPCell(p1);
        cells.setBorder(Rectangle.NO_BORDER);
        cells.setHorizontalAlignment(align);
        return cells;
    }

    /**
     * The cell reads totalPrice, then the currency symbol, then tax. It is already added to
     * tabale, so adding the returned cell again would fill a second column.
     */
    private PdfPCell getfinaltaxcell(PdfPTable tabale, String totalPrice, String tax, Font f1, Font font) {
        Chunk cHead = new Chunk(order.getCurrencySymbol(), font);
        Chunk c2 = new Chunk(tax, f1);
        Phrase p2 = new Phrase(totalPrice, f1);
        p2.add(cHead);
        p2.add(c2);
        PdfPCell cell = new PdfPCell(p2);
        cell.setBorder(Rectangle.NO_BORDER);
        tabale.addCell(cell);
        return cell;
    }

    //total amount
    private void totalAmount(PdfPTable table, Font f1, Font f, String text) {
        Chunk cCost = new Chunk(objFragmentHelper.getConvertedPrice(text), f1);
        Phrase p5 = new Phrase(order.getCurrencySymbol(), f);
        p5.add(cCost);
        cell8(table, p5, 0, 1);
    }

    /**
     * Setting a side's width turns that border on despite NO_BORDER, and a width of 0 keeps it
     * off. Pass 1 and 1 for a ruled total, 0 and 1 for a bottom rule only.
     */
    private void cell8(PdfPTable table, Phrase p5, float top, float bottom) {
        PdfPCell cell = new PdfPCell(p5);
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setPaddingBottom(6);
        cell.setUseVariableBorders(true);
        cell.setBorderWidthTop(top);
        cell.setBorderWidthBottom(bottom);
        cell.setBorderColor(new CMYKColor(0, 13, 87, 3));
        table.addCell(cell);
    }

    /**
     * The updated order is used only when isUpdate is "update" and isNewOrder is false. The
     * currency symbol comes from the active currency, not from the order, and the total is not
     * passed through getConvertedPrice.
     */
    private void grandAmount(PdfPTable table, Font f1, Font f) {
        Order objOrder;
        if (isUpdate.equals("update") && isNewOrder == false) {
            objOrder = getUpdatedSetGetOrder();
        } else {
            objOrder = getNewSetGetOrder();
        }
        Chunk cCost = new Chunk(objOrder.getGrandTotalAmount(), f1);
        Phrase p5 = new Phrase(objExtraViewModel.getActiveCurrency().getCurrencySymbol(), f);
        p5.add(cCost);
        cell8(table, p5, 1, 1);
    }

    private PdfPCell createCell7(String word, float top, float bottom) {
        Font f1;
        String FONT = getFontStyle();
        f1 = FontFactory.getFont(FONT, BaseFont.IDENTITY_H, true, 14, Font.BOLD, BaseColor.DARK_GRAY);
        Phrase p1 = new Phrase(word, f1);
        PdfPCell cells = new PdfPCell(p1);
        cells.setBorder(Rectangle.NO_BORDER);
        cells.setPaddingBottom(6);
        cells.setUseVariableBorders(true);
        cells.setBorderWidthTop(top);
        cells.setBorderWidthBottom(bottom);
        cells.setBorderColor(new CMYKColor(0, 13, 87, 3));
        return cells;
    }

    /**
     * Adds a right-aligned amount cell to tabale and also returns it. Callers must not add it a
     * second time.
     */
    private PdfPCell getPdfPCell(PdfPTable tabale, String totalPrice, Font f1, Font font) {
        Chunk c2 = new Chunk(objFragmentHelper.getConvertedPrice(totalPrice), f1);
        Phrase p1 = new Phrase(order.getCurrencySymbol(), font);
        p1.add(c2);
        PdfPCell cell = new PdfPCell(p1);
        cell.setPaddingBottom(5);
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        tabale.addCell(cell);
        return cell;
    }

    /**
     * The font file follows the selected language: FreeSans for "bn" and "hi", the CJK font for
     * "ko", Arial otherwise. The language must be non-null, because equals is called on it.
     */
    private String getFontStyle() {
        String FONT;
        String language = objSupportLanguage.getSelectedLanguage();
        Log.d("selected", "" + language);
        if (language.equals("bn") || language.equals("hi")) {
            FONT = "assets/FreeSans.ttf";
        } else {
            if (language.equals("ko")) {
                FONT = "assets/NotoSansCJKsc-Regular.otf";
            } else {
                FONT = "assets/arial.ttf";
            }
        }
        return FONT;
    }

    /**
     * Bold black text with both top and bottom rules, used for header rows that span columns.
     */
    private PdfPCell createCell5(String word, int span, int align) {
        Font f1;
        String FONT = getFontStyle();
        f1 = FontFactory.getFont(FONT, BaseFont.IDENTITY_H, true, 14, Font.BOLD, BaseColor.BLACK);
        Phrase p1 = new Phrase(word, f1);
        PdfPCell cells = new PdfPCell(p1);
        cells.setColspan(span);
        cells.setHorizontalAlignment(align);
        cells.setPaddingBottom(6);
        cells.setBorder(Rectangle.NO_BORDER);
        cells.setUseVariableBorders(true);
        cells.setBorderWidthBottom(1f);
        cells.setBorderWidthTop(1f);
        cells.setBorderColor(new CMYKColor(0, 13, 87, 3));
        return cells;
    }

    private PdfPCell createCell2(String word, int align, int paddingBottom) {
        Font f1;
        String FONT = getFontStyle();
        f1 = FontFactory.getFont(FONT, BaseFont.IDENTITY_H, true, 13, Font.BOLD, BaseColor.DARK_GRAY);
        Phrase p1 = new Phrase(word, f1);
        PdfPCell cells = new PdfPCell(p1);
        cells.setPaddingBottom(paddingBottom);
        cells.setBorder(Rectangle.NO_BORDER);
        cells.setHorizontalAlignment(align);
        return cells;
    }

    private PdfPCell createCell1(String word, int align) {
        Font f1;
        String font;
        font = getFontStyle();
        f1 = FontFactory.getFont(font, BaseFont.IDENTITY_H, true, 14, Font.NORMAL, BaseColor.DARK_GRAY);
        Phrase p1 = new Phrase(word, f1);
        PdfPCell cells = new PdfPCell(p1);
        cells.setBorder(Rectangle.NO_BORDER);
        cells.setHorizontalAlignment(align);
        return cells;
    }

    // bold cell with a bottom border and a background color
    private PdfPCell createCell(String word, int span, float paddingBottom, float paddingRight, int align, BaseColor color) {
        Font f1;
        String FONT = getFontStyle();
        f1 = FontFactory.getFont(FONT, BaseFont.IDENTITY_H, true, 14, Font.BOLD, BaseColor.BLACK);
        Phrase p1 = new Phrase(word, f1);
        PdfPCell cells = new PdfPCell(p1);
        cells.setBorder(Rectangle.NO_BORDER);
        cells.setColspan(span);
        cells.setHorizontalAlignment(align);
        cells.setPaddingBottom(paddingBottom);
        cells.setPaddingRight(paddingRight);
        cells.setUseVariableBorders(true);
        cells.setBorderWidthBottom(1f);
        cells.setBorderColor(new CMYKColor(0, 13, 87, 3));
        cells.setBackgroundColor(color);
        return cells;
    }

    /**
     * Always adds exactly three cells, which fills one row of the three-column table. Null values
     * and the literal text "null" become a blank cell so that the columns stay aligned.
     */
    private void addCellContent(PdfPTable table, String partyName, String billingText, String shippingText) {
        if (partyName != null && !partyName.equals("null")) {
            table.addCell(createCell1(partyName, Element.ALIGN_LEFT));
        } else {
            table.addCell(createCell1(" ", Element.ALIGN_LEFT));
        }
        if (billingText != null && !billingText.equals("null")) {
            table.addCell(createCell1(billingText, Element.ALIGN_LEFT));
        } else {
            table.addCell(createCell1(" ", Element.ALIGN_CENTER));
        }
        if (shippingText != null && !shippingText.equals("null")) {
            table.addCell(createCell1(shippingText, Element.ALIGN_LEFT));
        } else {
            table.addCell(createCell1(" ", Element.ALIGN_CENTER));
        }
    }

    /**
     * If several addresses share a type, the last one wins. "billingShippingSame" fills both
     * slots, and other types are ignored. Slots with no match keep a fresh empty SetGetAddress.
     * Each type must be non-null for the string switch.
     */
    private void setAddress(SetGetPartyName objSetGetPartyName) {
        billingAddress = new SetGetAddress();
        shippingAddress = new SetGetAddress();
        if (objSetGetPartyName.getAddresses() != null && objSetGetPartyName.getAddresses().size() > 0) {
            for (int i = 0; i < objSetGetPartyName.getAddresses().size(); i++) {
                switch (objSetGetPartyName.getAddresses().get(i).getType()) {
                    case "billing":
                        billingAddress = objSetGetPartyName.getAddresses().get(i);
                        break;
                    case "shipping":
                        shippingAddress = objSetGetPartyName.getAddresses().get(i);
                        break;
                    case "billingShippingSame":
                        billingAddress = objSetGetPartyName.getAddresses().get(i);
                        shippingAddress = objSetGetPartyName.getAddresses().get(i);
                        break;
                }
            }
        }
    }

    /**
     * The first row holds three headers with equal widths, the next row holds the party name in
     * every column, and the row after that holds contact, billing and shipping text. The widths
     * array must have three entries, or setWidths throws and the table is returned with no cells.
     */
    private PdfPTable createCustomerDetailTable() {
        PdfPTable table = null;
        try {
            table = new PdfPTable(3);
            table.setWidthPercentage(100);
            table.setWidths(new int[]{2, 2, 2});
            String customerDetailsTableHead = getString(R.string.customerDetails_table_pdf);
            table.addCell(createCell(customerDetailsTableHead, 1, 6, 0, Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3)));
            String billingDetailsTableHead = getString(R.string.billingDetails_table_pdf);
            table.addCell(createCell(billingDetailsTableHead, 1, 6, 0, Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3)));
            String shippingDetailsTableHead = getString(R.string.shippingDetails_table_pdf);
            table.addCell(createCell(shippingDetailsTableHead, 1, 6, 0, Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3)));
            setGetPartyName = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
            String partyName = setGetPartyName.getPartyName();
            String billingText = setGetPartyName.getPartyName();
            String shippingText = setGetPartyName.getPartyName();
            addCellContent(table, partyName, billingText, shippingText);

            String contactName = "";
            // Phone and email go on two lines when both are present. Otherwise whichever one
            // exists is used, or an empty string.
            if (setGetPartyName.getContactNo() != null && !setGetPartyName.getContactNo().equals("")) {
                contactName = String.valueOf(setGetPartyName.getContactNo());
                if (setGetPartyName.getEmailId() != null && !setGetPartyName.getEmailId().equals("")) {
                    contactName = contactName + "\n" + setGetPartyName.getEmailId();
                }
            } else if (setGetPartyName.getEmailId() != null && !setGetPartyName.getEmailId().equals("")) {
                contactName = setGetPartyName.getEmailId();
            }

            setAddress(setGetPartyName);
            // This replaces the order field. Later helpers that read order.getCurrencySymbol() see
            // this new Order, not an earlier one.
            order = new Order();

            // These locals hide the fields with the same names, so the fields are not updated
            // here.
            String billingAddresForNewOrder = setAddressForPdf().first;
            String shippingAddresForNewOrder = setAddressForPdf().second;

            if (objOrderViewModel.getOrderAddresses(orderIdSeries, orderIdNo) != null) {
                order.setOrderAddress(objOrderViewModel.getOrderAddresses(orderIdSeries, orderIdNo));
            }

            if (order.getOrderAddresses().size() > 0) {
                addCellContent(table, contactName, billingAddresForNewOrder, shippingAddresForNewOrder);
                // A blank white cell spanning all three columns adds vertical space below the
                // customer block.
                table.addCell(createCell(" ", 3, 0, 0, Element.ALIGN_CENTER, BaseColor.WHITE));
            } else {
                addCellContent(table, contactName, billingAddresForNewOrder, shippingAddresForNewOrder);
                table.addCell(createCell(" ", 3, 0, 0, Element.ALIGN_CENTER, BaseColor.WHITE));
            }
        } catch (DocumentException e1) {
            e1.printStackTrace();
        }
        return table;
    }

    // Builds the billing and shipping address texts, one non-empty part per line
    private android.util.Pair<String,String> setAddressForPdf() {
        // Both fields are reset on every call so parts from an earlier order never carry over;
        // they keep the new values after the method returns.
        billingAddresForNewOrder = "";
        shippingAddresForNewOrder = "";

        // The parts are added in a fixed order: address, city, zip code, state, country. A part
        // that is null or only whitespace is skipped, and a kept part is added untrimmed.
        if (billingAddress.getAddress() != null && !billingAddress.getAddress().trim().equals("")) {
            billingAddresForNewOrder = billingAddress.getAddress();
        }
        if (billingAddress.getCity() != null && !billingAddress.getCity().trim().equals("")) {
            // The trim check on the text built so far decides the separator, so the first kept
            // part never gets a leading newline. For example, an empty address with city "C" and
            // zip "Z" gives "C\nZ".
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

        // The shipping text follows the same rules and order as the billing text. Both address
        // objects must be non-null.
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
     * Returns the passed-in description unchanged unless product descriptions are enabled in the
     * configuration. The attribute key must match "Short Description" exactly. If several
     * attributes match, the last one wins. A non-empty value comes back wrapped in parentheses,
     * and an empty or null value clears the description.
     */
    private String getProductDescription(ArrayList<SetGetOrderProduct> cartIteamList, int count, String productDescription) {
        ArrayList<ProductAdditionalAttribute> additionalAttributeList = new ArrayList<>();
        if (configurationData.getProductDescription()) {
            additionalAttributeList = objProductViewModel.getProductAttributesByCode(cartIteamList.get(count).getCode());
            for (int counter = 0; counter < additionalAttributeList.size(); counter++) {
                if (additionalAttributeList.get(counter).getKey().equals("Short Description")) {
                    if (additionalAttributeList.get(counter).getValue() != null &&
                            !additionalAttributeList.get(counter).getValue().equals("")) {
                        productDescription = "(" + additionalAttributeList.get(counter).getValue() + ")";
                    } else {
                        productDescription = "";
                    }
                }
            }
        }
        return productDescription;
    }

    /**
     * The `tax` parameter shadows the field of the same name. Only the value "isTax" adds the
     * per-item tax cell, so the cells a row adds depend on this flag and on the configuration
     * switches.
     */
    private void createCellForProducts(PdfPTable tableProduct, Font font1, Font font2, String tax) {
        ArrayList<SetGetOrderProduct> cartIteamList = getSelectedProductList(updatedList);

        for (int count = 0; count < cartIteamList.size(); count++) {
            // These locals shadow the static `productCode` field, so rendering a row never changes
            // the static field.
            String productCode = "";
            String productDescription = "";
            String productBarCode = "";

            productDescription = getProductDescription(cartIteamList, count, productDescription);
            // The serial number is 1-based.
            tableProduct.addCell(cellSmallFont(String.valueOf(count + 1), Paragraph.ALIGN_LEFT, 5, 0, font2));

            if (cartIteamList.get(count).getShortName() != null) {
                // The value can hold the literal text "null" as well as a real null, and both give
                // a blank cell.
                if (!cartIteamList.get(count).getShortName().equals("null")) {
                    String productName = cartIteamList.get(count).getShortName();
                    productFirstSecLine(tableProduct, productName, productDescription, font1, font2, Element.ALIGN_LEFT);
                } else {
                    tableProduct.addCell(createCell1("  ", Paragraph.ALIGN_CENTER));
                }
            } else {
                tableProduct.addCell(createCell1("  ", Paragraph.ALIGN_CENTER));
            }

            if (tax.equals("isTax")) {
                // Tax items are looked up by the current order series and number together with the
                // product code.
                ArrayList<OrderTotalItemDetail> taxItemList = objOrderViewModel.getItemDetailListWithProductCode(orderIdSeries,orderIdNo,cartIteamList.get(count).getCode());

                if (taxItemList == null || taxItemList.size() == 0)
                    tableProduct.addCell(createCell1("  ", Paragraph.ALIGN_CENTER));
                else {

                    String taxKey = "";
                    for (int counter = 0; counter < taxItemList.size(); counter++){

                        String stringTax = taxItemList.get(counter).getKey();
                        int index = 0;
                        // If there is no colon, `indexOf` returns -1, and `substring(0)` keeps the
                        // whole key.
                        index = stringTax.indexOf(":"); // Gets the first index of a colon
                        String finalTax = stringTax.substring(index + 1);
                        String keyRate1 = taxItemList.get(counter).getKeyValue();

                        // Each tax item becomes "@name(rate%) : amount". For example, key "A:B"
                        // with rate "9" and amount "18" gives "@B(9%) : 18". Only lines after the
                        // first get a newline in front.
                        if (taxKey.equals("")) taxKey = "@"+finalTax+ "(" + keyRate1+"%) : "+ taxItemList.get(counter).getKeyAmount();
                        else taxKey = taxKey + "\n"+ "@"+finalTax+"(" + keyRate1 +"%) : "+ taxItemList.get(counter).getKeyAmount();
                    }
                    tableProduct.addCell(cellSmallFont(taxKey, Paragraph.ALIGN_LEFT, 0, 0, font2));
                }
            }

            // The barcode is looked up only when the barcode switch is on. When only one switch is
            // on, the other value stays "".
            if (configurationData.getProductCode() && configurationData.getProductBarcode()) {
                productCode = cartIteamList.get(count).getCode();
                productBarCode = objProductViewModel.getBarcodeForCode(cartIteamList.get(count).getCode());
                productFirstSecLine(tableProduct, productCode, productBarCode, font2, font2, Element.ALIGN_RIGHT);
            } else if (configurationData.getProductCode()) {
                productCode = cartIteamList.get(count).getCode();
                productFirstSecLine(tableProduct, productCode, productBarCode, font2, font2, Element.ALIGN_RIGHT);
            } else if (configurationData.getProductBarcode()) {
                productBarCode = objProductViewModel.getBarcodeForCode(cartIteamList.get(count).getCode());
                productFirstSecLine(tableProduct, productCode, productBarCode, font2, font2, Element.ALIGN_RIGHT);
            }

            if (cartIteamList.get(count).getQty() != null && !cartIteamList.get(count).getQty().equals("null")) {
                String qty = cartIteamList.get(count).getQty();
                tableProduct.addCell(cellSmallFont(qty, Paragraph.ALIGN_RIGHT, 0, 0, font2));
            } else {
                tableProduct.addCell(cellSmallFont("  ", Paragraph.ALIGN_CENTER, 0, 0, font2));
            }

            if (cartIteamList.get(count).getRate() != null && !cartIteamList.get(count).getRate().equals("null")) {
                // `Double.valueOf` throws on non-numeric text. It also normalises the value before
                // price conversion, so "12" is passed on as "12.0".
                Double unitRateDouble = Double.valueOf(cartIteamList.get(count).getRate());
                Log.d("unitRate", "" + cartIteamList.get(count).getRate());
                String unitRate = objFragmentHelper.getConvertedPrice(String.valueOf(unitRateDouble));
                tableProduct.addCell(cellSmallFont(unitRate, Paragraph.ALIGN_RIGHT, 0, 0, font2));
            } else {
                tableProduct.addCell(cellSmallFont("  ", Paragraph.ALIGN_CENTER, 0, 0, font2));
            }

            if (configurationData.getUOMVisible()) {
                if (cartIteamList.get(count).getUnitOfMeasurement() != null && !cartIteamList.get(count).getUnitOfMeasurement().equals("null")) {
                    tableProduct.addCell(cellSmallFont(cartIteamList.get(count).getUnitOfMeasurement(), Paragraph.ALIGN_RIGHT, 0, 0, font2));
                } else {
                    tableProduct.addCell(cellSmallFont(" ", Paragraph.ALIGN_RIGHT, 0, 0, font2));
                }
            }

            if (cartIteamList.get(count).getAmount() != null && !cartIteamList.get(count).getAmount().equals("null")) {
                String amountInt = cartIteamList.get(count).getAmount();
                String amount = objFragmentHelper.getConvertedPrice(amountInt);
                tableProduct.addCell(cellSmallFont(amount, Paragraph.ALIGN_RIGHT, 0, 3, font2));
            } else {
                tableProduct.addCell(cellSmallFont("  ", Paragraph.ALIGN_CENTER, 0, 0, font2));
            }
        }
    }

    //region ===============================================SHARE_MESSAGE==============================================================================
    /**
     * Builds a plain-text order summary and hands it to an ACTION_SEND intent. Every section below
     * appears only when its configuration switch is on.
     */
    private void shareMessage() {

        String msg = "";
        String firmName;
        firmName = configurationData.getFirmName();

        // The party is read from the spinner's current selection each time and stored in the
        // field.
        setGetPartyName = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
        // The firm data is added only when the firm name is visible and non-empty. Without the
        // order id, the firm block gets a leading newline, and if the firm block is also omitted
        // the message starts empty. `firmName` must be non-null.
        if (configurationData.getSalesOrderIdVisible()) {
            if (configurationData.getFirmNameVisible()) {
                if (!firmName.equals("")) {
                    msg = getFirmData(msg);
                    msg = msg + getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo + "\n";
                } else {
                    msg = getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo + "\n";
                }
            } else {
                msg = getActivity().getString(R.string.purchase_id) + "#" + orderIdSeries + orderIdNo + "\n";
            }
        } else {
            if (configurationData.getFirmNameVisible()) {
                if (!firmName.equals("")) {
                    msg = "\n" + getFirmData(msg);
                }
            }
        }

        // The delivery date line appears only when a date is set. Note that the customer line ends
        // with " \n" only in the branch without a delivery date.
        if (!deliveryDate.equals("")) {
            msg = msg + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n"
                    + getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate + " \n" +
                    getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName();
        } else {
            msg = msg + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n"
                    + getActivity().getString(R.string.customer_field) + " " + setGetPartyName.getPartyName() + " \n";
        }

        msg = setAddressForShare(msg, setGetPartyName);

        // Each cart item is read on its own. A missing key, such as "unit_of_measurement" while
        // units are visible, or a rate that does not parse, skips only that item and logs it.
        JSONArray items = objShoppingCart.getSalesCartItem();
        if (items.length() > 0) {
            msg = msg + "\n" + getActivity().getString(R.string.order_products);
            for (int counter = 0; counter < items.length(); counter++) {
                JSONObject cart;
                try {
                    cart = items.getJSONObject(counter);
                    String productQty = cart.getString("product_qty");
                    String productName = cart.getString("product_ShortName");
                    String productUnit = "";
                    if (configurationData.getUOMVisible()) {
                        productUnit = cart.getString("unit_of_measurement");
                    }

                    // An item with an empty rate shows only its name, quantity and unit.
                    if (cart.getString("product_rate").equals("")) {
                        msg = msg + "\n" + productName + " - " + productQty + " " + productUnit;
                    } else {
                        String productRate = cart.getString("product_rate");
                        String productAmount = cart.getString("product_amount");
                        // The rate is formatted to two decimals, so "12.5" becomes "12.50". The
                        // row amount is shown as stored.
                        Double value = Double.parseDouble(productRate);
                        DecimalFormat format = new DecimalFormat("0.00");
                        String price = format.format(value);
                        if (configurationData.getRowAmountVisible()) {
                            msg = msg + "\n" + productName + " - " + productQty + " " + productUnit +
                                    " - @" + price + "=" + currencySymbol + productAmount;
                        } else {
                            msg = msg + "\n" + productName + " - " + productQty + " " + productUnit +
                                    " - @" + price;
                        }
                    }

                } catch (Exception je) {
                    Log.d("JSONException", "" + je);
                }
            }
        }

        if (configurationData.getTotalAmountVisible()) {
            String total_amount = objShoppingCart.getSalesTotalAmount();

            // The whole money section depends on the subtotal. A null, empty or exactly "0"
            // subtotal drops the tax, shipping, discount, tax list and grand total lines as well.
            // Text such as "0.0" is not treated as zero here.
            if (total_amount != null && !total_amount.equals("") && !total_amount.equals("0")) {
                if (!objFragmentHelper.getConvertedPrice(total_amount).equals(""))
                    msg = msg + "\n" + getActivity().getString(R.string.sub_total_share) + " " + currencySymbol +
                            objFragmentHelper.getConvertedPrice(total_amount);

                if (!tax.equals("") && !objFragmentHelper.getConvertedPrice(tax).equals("")) {
                    // The tax label comes from the spinner's current selection, not from the
                    // stored amount.
                    Tax taxData = (Tax) spinnerTax.getItemAtPosition(spinnerTax.getSelectedItemPosition());
                    msg = msg + "\n" + taxData.getDescription() + " " + currencySymbol +
                            objFragmentHelper.getConvertedPrice(tax);
                }

                if (!shippingAmount.equals("") && !objFragmentHelper.getConvertedPrice(shippingAmount).equals("")) {
                    ShippingHandling shippingData = (ShippingHandling) spinnerShipping.getItemAtPosition(spinnerShipping.getSelectedItemPosition());
                    msg = msg + "\n" + shippingData.getshippingLabel() + " " +
                            currencySymbol + objFragmentHelper.getConvertedPrice(shippingAmount);
                }

                if (!discount.equals("")) {
                    // For a percent discount, amount = converted subtotal × discount / 100,
                    // computed in float. For example, subtotal "200.00" with discount "10" gives
                    // 20.0. Both texts must parse as floats, because this block catches no
                    // exception.
                    if (discountType.equals(getResources().getString(R.string.percent_key))) {
                        if (!objFragmentHelper.getConvertedPrice(String.valueOf(total_amount)).equals("")) {
                            Float amount = Float.valueOf(objFragmentHelper.getConvertedPrice(String.valueOf(total_amount)))
                                    * (Float.valueOf(discount) / 100);
                            if (!objFragmentHelper.getConvertedPrice(String.valueOf(amount)).equals(""))
                                msg = msg + "\n" + getActivity().getString(R.string.discount_share) + " " +
                                        currencySymbol + objFragmentHelper.getConvertedPrice(String.valueOf(amount));
                        }

                    } else {
                        // A fixed discount is shown as entered, after price conversion.
                        if (!objFragmentHelper.getConvertedPrice(String.valueOf(total_amount)).equals("") &&
                                !objFragmentHelper.getConvertedPrice(String.valueOf(discount)).equals(""))
                            msg = msg + "\n" + getActivity().getString(R.string.discount_share) + " " +
                                    currencySymbol + objFragmentHelper.getConvertedPrice(String.valueOf(discount));
                    }
                }

                // The static applied-tax list takes precedence. The order-based list is used only
                // when the applied list is empty, and the size check keeps `get(0)` in range.
                // `taxAmount` must be non-null for the applied branch.
                if (appliedTaxList.size() == 0) {
                    if (orderBasedTaxList.size() > 0) {

                        for (int counter = 0; counter < orderBasedTaxList.size(); counter++)
                            msg = msg + "\n" + orderBasedTaxList.get(counter).getTaxName() + " :" + currencySymbol + " " +
                                    objFragmentHelper.getConvertedPrice(orderBasedTaxList.get(counter).getTaxPrice());

                        String taxTotal = orderBasedTaxList.get(0).getTaxPrice();
                        if (!taxTotal.equals("")) {
                            msg = msg + "\n" + getActivity().getString(R.string.tax_total) + " :" + currencySymbol +
                                    " " + objFragmentHelper.getConvertedPrice(String.valueOf(taxTotal));
                        }
                    }
                } else {
                    for (int counter = 0; counter < appliedTaxList.size(); counter++) {
                        msg = msg + "\n" + appliedTaxList.get(counter).getTaxName() + " :" + currencySymbol + " " +
                                objFragmentHelper.getConvertedPrice(appliedTaxList.get(counter).getTaxPrice());
                    }
                    if (!taxAmount.equals("")) {
                        msg = msg + "\n" + getActivity().getString(R.string.tax_total) + " :" + currencySymbol + " " +
                                objFragmentHelper.getConvertedPrice(String.valueOf(taxAmount));
                    }
                }

                // Extra order totals are printed with the currency symbol in front of their stored
                // value.
                if (filteredOrderTotalList.size() != 0) {
                    String orderTotalNameValue = "";
                    for (int count = 0; count < filteredOrderTotalList.size(); count++) {
                        String orderTotalTitle = filteredOrderTotalList.get(count).getKey();
                        orderTotalNameValue = filteredOrderTotalList.get(count).getKeyValue();
                        msg = msg + "\n" + orderTotalTitle + ": " + currencySymbol + orderTotalNameValue;
                    }
                }

                // The grand total is read from the displayed text. The line is added only when
                // that text contains the currency symbol, and the symbol is stripped and put back
                // so it appears once, in front of the amount.
                if (tvGrandTotalValue.getText().toString().contains(currencySymbol)) {
                    String grandAmount = tvGrandTotalValue.getText().toString().replace(currencySymbol, "");

                    msg = msg + "\n" + getActivity().getString(R.string.grand_amount_share) + " " +
                            currencySymbol + grandAmount;
                }
            }
        }

        if (configurationData.getTotalQtyVisible()) {
            // The total quantity is shown even when it is "0", unlike weight and volume below,
            // which skip "0".
            String total_qty = objShoppingCart.getSalesTotalQty();
            if (total_qty != null && !total_qty.equals(""))
                msg = msg + "\n" + getActivity().getString(R.string.total_qty) + " " + total_qty;
        }

        if (configurationData.getTotalWeightVisible()) {
            String total_weight = objShoppingCart.getSalesTotalWeight();
            if (total_weight != null && !total_weight.equals("")&& !total_weight.equals("0"))
                msg = msg + "\n" + getActivity().getString(R.string.total_weight) + " " + total_weight + "Kg";
        }
        if (configurationData.getVolumeVisible()) {
            String total_volume = objShoppingCart.getSalesTotalVolume();
            if (total_volume != null && !total_volume.equals("")&& !total_volume.equals("0"))
                msg = msg + "\n" + getActivity().getString(R.string.total_volume) + " " + total_volume + "Ltr";
        }


        // `AttributeDetailList` is static and must be non-null here.
        if (AttributeDetailList.size() != 0) {
            String orderAttributeValue = "";
            for (int count = 0; count < AttributeDetailList.size(); count++) {
                String orderAttributeName = AttributeDetailList.get(count).getAttributeKey();

                orderAttributeValue = AttributeDetailList.get(count).getOrderAttributeValue();

                msg = msg + "\n" + orderAttributeName + ": " + orderAttributeValue;
            }
        }

        // The emptiness check uses the untrimmed text, so a comment of only spaces still adds the
        // comment label with an empty value.
        if (!etOrderComment.getText().toString().equals("")) {
            String comment = etOrderComment.getText().toString().trim();
            msg = msg + "\n" + getActivity().getString(R.string.comment) + " " + comment;
        } else {
            Log.d("TotalWeight", "" + configurationData.getTotalWeightVisible());
        }

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, msg);
        // The chooser is started through the static `MainActivity.instance` with request code 1,
        // so that instance must be set.
        MainActivity.instance.startActivityForResult(sharingIntent, 1);
    }
    //endregion

    private void addOrderImageToDb () {
        String keyName = "";
        // Copies go under the app's external files directory, in "Sales Assist".
        File destinationPath = getContext().getExternalFilesDir("Sales Assist");
        File saveFile = null;

        Log.d("DestinationPath", "onActivityResult: "+destinationPath);

        InputStream is = null;
        OutputStream os = null;
        File sourceLocation;

        for (int count = 0; count < imagePathList.size(); count++) {
            sourceLocation = new File(imagePathList.get(count).getOrderAttributeValue());

            String fileName;
            if (sourceLocation.exists()) {
                fileName = "Image.jpg";
                // The first image gets the key "Image", and later ones get "Image" plus their
                // index, e.g. "Image2" for the third.
                if(count==0)
                {
                    keyName="Image";
                }else {
                    keyName="Image"+count;
                }
                saveFile = new File(destinationPath + "/" + fileName);
            } else {
                // A picked file no longer on the device is not copied; its entry is saved as it is.
                continue;
            }

            int num = 1;
            // Pick the first file name that is not already taken.
            while (saveFile.exists()) {
                // If Image.jpg and Image(1).jpg already exist, the copy is saved as Image(2).jpg.
                fileName = "Image(" + num + ").jpg";
                saveFile = new File(destinationPath + "/" + fileName);
                num++;
            }

            try {
                is = new FileInputStream(sourceLocation);
                os = new FileOutputStream(saveFile);
                byte[] buffer = new byte[1024];
                int length;
                String path = "";

                // Copying runs in 1024-byte chunks. path is set only once a byte has been written,
                // so an empty source leaves the attribute value "".
                while ((length = is.read(buffer)) > 0) {
                    os.write(buffer, 0, length);
                    path = saveFile.getPath();
                }
                imagePathList.get(count).setAttributeKey(keyName);
                imagePathList.get(count).setOrderAttributeValue(path);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    is.close();
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The whole list, with keys and copied paths set, is passed to the view model after the
        // loop.
        objOrderViewModel.addOrderAttributeDetail(imagePathList);
    }

    private String createDirectory() {
        File file = new File("/data/data/com.elveren.sales_assistant/");
        String fileDirectory = "OrderImages";
        File dir = new File(file, fileDirectory);

        try {
            // mkdir creates only the last level and returns false if the folder already exists.
            // The path is returned either way.
            if (dir.mkdir()) {
                Log.d("Created", " " + dir);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return dir.getPath();
    }

    /**
     * Builds one "Percent" item row per applied tax, keyed "TAX:" plus the tax name and tied to
     * its product.
     */
    private ArrayList<OrderTotalItemDetail> getOrderTotalDetailItemList() {
        if (appliedTaxList.size() > 0) {
            // Update mode needs both flags: isUpdate must be "update" and isNewOrder false. The
            // defaults "" and true select the new-order path.
            if (isUpdate.equals("update") && isNewOrder.equals(false)) {
                for (int count = 0; count < appliedTaxList.size(); count++) {
                    // Only product code and tax name pairs not already in itemDetailList are
                    // added, so calling this again for the same taxes adds no duplicates.
                    if (!checkIfCodeAndRateNameExists(appliedTaxList.get(count).getProductCode(), appliedTaxList.get(count).getTaxName())) {
                        OrderTotalItemDetail objItemDetail = new OrderTotalItemDetail();
                        objItemDetail.setOrderIdNo(orderIdNo);
                        objItemDetail.setOrderIdSeries(orderIdSeries);
                        objItemDetail.setType("Percent");
                        objItemDetail.setKey("TAX:" + appliedTaxList.get(count).getTaxName());
                        objItemDetail.setKeyValue(appliedTaxList.get(count).getTaxRate());
                        objItemDetail.setKeyAmount(appliedTaxList.get(count).getTaxPrice());
                        objItemDetail.setProductCode(appliedTaxList.get(count).getProductCode());
                        objItemDetail.setProductName(appliedTaxList.get(count).getProductName());
                        objItemDetail.setTaxClassId(appliedTaxList.get(count).getTaxClassId());
                        itemDetailList.add(objItemDetail);
                    }
                }
            } else {
                for (int count = 0; count < appliedTaxList.size(); count++) {
                    OrderTotalItemDetail objItemDetail = new OrderTotalItemDetail();
                    objItemDetail.setOrderIdNo(orderIdNo);
                    objItemDetail.setOrderIdSeries(orderIdSeries);
                    objItemDetail.setType("Percent");
                    objItemDetail.setKey("TAX:" + appliedTaxList.get(count).getTaxName());
                    objItemDetail.setKeyValue(appliedTaxList.get(count).getTaxRate());
                    objItemDetail.setKeyAmount(appliedTaxList.get(count).getTaxPrice());
                    objItemDetail.setProductCode(appliedTaxList.get(count).getProductCode());
                    objItemDetail.setProductName(appliedTaxList.get(count).getProductName());
                    objItemDetail.setTaxClassId(appliedTaxList.get(count).getTaxClassId());
                    itemDetailList.add(objItemDetail);
                }
            }
        }

        // Rows are appended to the itemDetailList field itself and that same list is returned.
        // With no applied taxes it comes back unchanged.
        return itemDetailList;
    }

    private Boolean checkIfCodeAndRateNameExists(String productCode, String taxName) {
        Boolean isExist = false;

        for (int count = 0; count < itemDetailList.size(); count++) {
            String finalKey;
            String key = itemDetailList.get(count).getKey();
            int index = itemDetailList.get(count).getKey().indexOf(":");
            // Everything up to and including the first colon is dropped, so "TAX:GST" is compared
            // as "GST". A key with no colon gives indexOf -1 and is compared whole.
            finalKey = key.substring(index + 1);
            if (itemDetailList.get(count).getProductCode().equals(productCode) && finalKey.equals(taxName)) {
                isExist = true;
            }
        }

        return isExist;
    }

    /**
     * Rebuilds orderTotalDetailList in three passes (tax, then shipping, then discount) and
     * returns that same list.
     */
    private ArrayList<OrderTotalDetail> getOrderTotalDetailList(Order ObjOrder) {
        if (orderBasedTaxList.size() > 0) {
            if (isUpdate.equals("update") && isNewOrder.equals(false)) {
                ArrayList<OrderTotalDetail> templist1 = new ArrayList<>();

                for (int countS = 0; countS < orderTotalDetailList.size(); countS++) {
                    // contains matches "TAX" anywhere in the key and is case-sensitive, so every
                    // "TAX:..." row is dropped before the single order-level tax row is added
                    // back.
                    if (!orderTotalDetailList.get(countS).getKey().contains("TAX")) {
                        templist1.add(orderTotalDetailList.get(countS));
                    }
                }

                orderTotalDetailList.clear();
                orderTotalDetailList.addAll(templist1);

                OrderTotalDetail orderTotalDetail = new OrderTotalDetail();
                // Only the first order-based tax is used, and its total tax price becomes the row
                // amount.
                orderTotalDetail.setKey("TAX:" + orderBasedTaxList.get(0).getTaxName());
                orderTotalDetail.setKeyValue(orderBasedTaxList.get(0).getTaxRate());
                orderTotalDetail.setType("Percent");
                orderTotalDetail.setSortOrder("1");
                orderTotalDetail.setKeyAmount(orderBasedTaxList.get(0).getTotalTaxPrice());
                // Total rows take the order number as a String, while item rows set it from the
                // Integer.
                orderTotalDetail.setOrderIdNo(String.valueOf(orderIdNo));
                orderTotalDetail.setOrderSeries(orderIdSeries);
                orderTotalDetailList.add(orderTotalDetail);
            } else {
                OrderTotalDetail orderTotalDetail = new OrderTotalDetail();
                orderTotalDetail.setKey("TAX:" + orderBasedTaxList.get(0).getTaxName());
                orderTotalDetail.setKeyValue(orderBasedTaxList.get(0).getTaxRate());
                orderTotalDetail.setType("Percent");
                orderTotalDetail.setSortOrder("1");
                orderTotalDetail.setKeyAmount(orderBasedTaxList.get(0).getTotalTaxPrice());
                orderTotalDetail.setOrderIdNo(String.valueOf(orderIdNo));
                orderTotalDetail.setOrderSeries(orderIdSeries);
                orderTotalDetailList.add(orderTotalDetail);
            }
        } else {
            if (appliedTaxList.size() > 0) {
                if (isUpdate.equals("update") && isNewOrder.equals(false)) {
                    // The old TAX rows are stripped before the current ones are appended, so a
                    // changed tax replaces the stored row instead of sitting beside it.
                    updateTaxDataInDetailTable();
                }
                for (int countV = 0; countV < appliedTaxList.size(); countV++) {
                    // Only applied taxes flagged "total_tax_price" become order total rows.
                    if (appliedTaxList.get(countV).getFlag().equals("total_tax_price")) {
                        OrderTotalDetail orderTotalDetail = new OrderTotalDetail();
                        orderTotalDetail.setKey("TAX:" + appliedTaxList.get(countV).getTaxName());
                        orderTotalDetail.setKeyValue(appliedTaxList.get(countV).getTaxRate());
                        orderTotalDetail.setType("Percent");
                        orderTotalDetail.setSortOrder("1");
                        orderTotalDetail.setKeyAmount(appliedTaxList.get(countV).getTotalTaxPrice());
                        orderTotalDetail.setOrderIdNo(String.valueOf(orderIdNo));
                        orderTotalDetail.setOrderSeries(orderIdSeries);
                        orderTotalDetailList.add(orderTotalDetail);
                    }
                }
            } else {
                if (isUpdate.equals("update") && isNewOrder.equals(false)) {
                    ArrayList<OrderTotalDetail> tempList = new ArrayList<>();

                    for (int count = 0; count < orderTotalDetailList.size(); count++) {
                        if (!orderTotalDetailList.get(count).getKey().contains("TAX")) {
                            tempList.add(orderTotalDetailList.get(count));
                        }
                    }

                    orderTotalDetailList.clear();
                    orderTotalDetailList.addAll(tempList);
                }
            }
        }

        // For an existing order, the shipping row is added if absent, rewritten if present, or
        // removed when shipping was cleared.
        if (isUpdate.equals("update") && isNewOrder.equals(false)) {
            Boolean isShippingExists = checkIfShippingExists();

            if (isShippingExists == false) {
                // A shipping row is added only when both the shipping value and the amount are
                // non-empty. The amount is stored as both keyValue and keyAmount, with type Fixed.
                if (!(ObjOrder.getShippingValue().equals("")) && !(ObjOrder.getShippingAmount().equals(""))) {
                    OrderTotalDetail totalDetail = new OrderTotalDetail();
                    totalDetail.setKey("SHIPPING AND HANDLING:" + ObjOrder.getShippingValue());
                    totalDetail.setKeyValue(ObjOrder.getShippingAmount());
                    totalDetail.setType("Fixed");
                    totalDetail.setSortOrder("1");
                    totalDetail.setKeyAmount(ObjOrder.getShippingAmount());
                    totalDetail.setOrderIdNo(String.valueOf(orderIdNo));
                    totalDetail.setOrderSeries(orderIdSeries);
                    orderTotalDetailList.add(totalDetail);
                }
            } else {
                if (!(ObjOrder.getShippingValue().equals("")) && !(ObjOrder.getShippingAmount().equals(""))) {
                    for (int countS = 0; countS < orderTotalDetailList.size(); countS++) {
                        // Every row whose key contains this prefix is rewritten in place, so the
                        // same objects carry the new value.
                        if (orderTotalDetailList.get(countS).getKey().contains("SHIPPING AND HANDLING")) {
                            orderTotalDetailList.get(countS).setKey("SHIPPING AND HANDLING:" + ObjOrder.getShippingValue());
                            orderTotalDetailList.get(countS).setKeyValue(ObjOrder.getShippingAmount());
                            orderTotalDetailList.get(countS).setType("Fixed");
                            orderTotalDetailList.get(countS).setSortOrder("1");
                            orderTotalDetailList.get(countS).setKeyAmount(ObjOrder.getShippingAmount());
                            orderTotalDetailList.get(countS).setOrderIdNo(String.valueOf(orderIdNo));
                            orderTotalDetailList.get(countS).setOrderSeries(orderIdSeries);
                        }
                    }
                } else {
                    // With the shipping value or amount cleared, all existing shipping rows are
                    // removed.
                    ArrayList<OrderTotalDetail> tempList = new ArrayList<>();
                    for (int count = 0; count < orderTotalDetailList.size(); count++) {
                        if (!orderTotalDetailList.get(count).getKey().contains("SHIPPING AND HANDLING")) {
                            tempList.add(orderTotalDetailList.get(count));
                        }
                    }

                    orderTotalDetailList.clear();
                    orderTotalDetailList.addAll(tempList);

                }
            }
        } else {
            // For a new order, the shipping row is only ever appended.
            if (!(ObjOrder.getShippingValue().equals("")) && !(ObjOrder.getShippingAmount().equals(""))) {
                OrderTotalDetail totalDetail = new OrderTotalDetail();
                totalDetail.setKey("SHIPPING AND HANDLING:" + ObjOrder.getShippingValue());
                totalDetail.setKeyValue(ObjOrder.getShippingAmount());
                totalDetail.setType("Fixed");
                totalDetail.setSortOrder("1");
                totalDetail.setKeyAmount(ObjOrder.getShippingAmount());
                totalDetail.setOrderIdNo(String.valueOf(orderIdNo));
                totalDetail.setOrderSeries(orderIdSeries);
                orderTotalDetailList.add(totalDetail);
            }
        }

        if (isUpdate.equals("update") && isNewOrder.equals(false)) {
            Boolean isDiscount = false;

            for (int countS = 0; countS < orderTotalDetailList.size(); countS++) {
                // The discount row is found by the exact key "Discount", unlike the prefix matches
                // used for tax and shipping.
                if (orderTotalDetailList.get(countS).getKey().equals("Discount")) {
                    if (!ObjOrder.getDiscountValue().equals("")) {
                        orderTotalDetailList.get(countS).setKey("Discount");

                        if (ObjOrder.getDiscountValue() == null) {
                            orderTotalDetailList.get(countS).setKeyValue("");
                        } else {
                            orderTotalDetailList.get(countS).setKeyValue(ObjOrder.getDiscountValue());
                        }

                        // A missing type or amount is stored as an empty string, so these fields
                        // never hold null.
                        if (ObjOrder.getDiscountType() == null) {
                            orderTotalDetailList.get(countS).setType("");
                        } else {
                            orderTotalDetailList.get(countS).setType(ObjOrder.getDiscountType());
                        }

                        if (ObjOrder.getDiscountAmount() == null) {
                            orderTotalDetailList.get(countS).setKeyAmount("");
                        } else {
                            orderTotalDetailList.get(countS).setKeyAmount(ObjOrder.getDiscountAmount());
                        }

                        orderTotalDetailList.get(countS).setSortOrder("1");
                        orderTotalDetailList.get(countS).setOrderIdNo(String.valueOf(orderIdNo));
                        orderTotalDetailList.get(countS).setOrderSeries(orderIdSeries);
                        isDiscount = true;
                    } else {
                        // A discount value that is now empty removes the existing discount row.
                        orderTotalDetailList.remove(countS);
                    }
                }
            }

            // A new discount row is added only when no existing one was updated above and a
            // discount value is set.
            if (!isDiscount) {
                OrderTotalDetail objTotalDetail = new OrderTotalDetail();

                if (!ObjOrder.getDiscountValue().equals("")) {
                    objTotalDetail.setKey("Discount");
                    if (ObjOrder.getDiscountValue() == null) {
                        objTotalDetail.setKeyValue("");
                    } else {
                        objTotalDetail.setKeyValue(ObjOrder.getDiscountValue());
                    }
                    if (ObjOrder.getDiscountType() == null) {
                        objTotalDetail.setType("");
                    } else {
                        objTotalDetail.setType(ObjOrder.getDiscountType());
                    }
                    if (ObjOrder.getDiscountAmount() == null) {
                        objTotalDetail.setKeyAmount("");
                    } else {
                        objTotalDetail.setKeyAmount(ObjOrder.getDiscountAmount());
                    }
                    objTotalDetail.setSortOrder("1");
                    objTotalDetail.setOrderIdNo(String.valueOf(orderIdNo));
                    objTotalDetail.setOrderSeries(orderIdSeries);
                    orderTotalDetailList.add(objTotalDetail);
                }
            }
        } else {
            OrderTotalDetail objTotalDetail = new OrderTotalDetail();
            if (!ObjOrder.getDiscountValue().equals("")) {
                objTotalDetail.setKey("Discount");
                if (ObjOrder.getDiscountValue() == null) {
                    objTotalDetail.setKeyValue("");
                } else {
                    objTotalDetail.setKeyValue(ObjOrder.getDiscountValue());
                }
                if (ObjOrder.getDiscountType() == null) {
                    objTotalDetail.setType("");
                } else {
                    objTotalDetail.setType(ObjOrder.getDiscountType());
                }
                if (ObjOrder.getDiscountAmount() == null) {
                    objTotalDetail.setKeyAmount("");
                } else {
                    objTotalDetail.setKeyAmount(ObjOrder.getDiscountAmount());
                }
                objTotalDetail.setSortOrder("1");
                objTotalDetail.setOrderIdNo(String.valueOf(orderIdNo));
                objTotalDetail.setOrderSeries(orderIdSeries);
                orderTotalDetailList.add(objTotalDetail);
            }
        }

        return orderTotalDetailList;
    }

    /**
     * True when any total row key contains "SHIPPING AND HANDLING".
     */
    private Boolean checkIfShippingExists() {
        Boolean isExists = false;

        for (int count = 0; count < orderTotalDetailList.size(); count++) {
            if (orderTotalDetailList.get(count).getKey().contains("SHIPPING AND HANDLING")) {
                isExists = true;
            }
        }

        return isExists;
    }

    private void addOrderAttributeToDb() {
        // Attributes are written before their details.
        objOrderViewModel.addOrderAttribute(AttributeList);
        objOrderViewModel.addOrderAttributeDetail(AttributeDetailList);
    }

    private void updateTaxDataInDetailTable()
    {
        ArrayList<OrderTotalDetail> tempList = new ArrayList<>();

        // With no rows in memory, the stored total rows for this series and number are loaded
        // first, and the field now refers to that returned list. The tax rows removed below
        // therefore come from the saved order.
        if(orderTotalDetailList.size()==0)
        {
            orderTotalDetailList = objOrderViewModel.getAllOrderTotalDetail(orderIdSeries, orderIdNo);
        }

        for (int count = 0; count < orderTotalDetailList.size(); count++) {
            if (!orderTotalDetailList.get(count).getKey().contains("TAX")) {
                tempList.add(orderTotalDetailList.get(count));
            }
        }

        orderTotalDetailList.clear();
        orderTotalDetailList.addAll(tempList);
    }

    private void addOrderSeries(Order order) {
        // Adding and updating an order advance the series in the same way.
        updateOrderSeries(order);
    }

    private void updateOrderSeries(Order order) {
        // An order number of 0 leaves the stored series untouched.
        if (order.getOrderIdNo() != 0) {
            int values = order.getOrderIdNo();
            // The stored setting is the next number to use: saving order 41 writes "42" to
            // sales_order_number.
            values = values + 1;

            ArrayList<SetGetConfig> configData = new ArrayList<>();
            SetGetConfig setGetConfig = new SetGetConfig();
            setGetConfig.setConfigName("sales_order_number");
            setGetConfig.setConfigValue(String.valueOf(values));
            configData.add(setGetConfig);

            // This local SettingModel shadows the field of the same name, and the field is not
            // used here.
            SettingModel objSettingViewModel = new SettingModel(getActivity());

            // The config entry is inserted the first time; once the key exists it is updated
            // instead of inserted again.
            if(objSettingViewModel.checkifExist("sales_order_number")==false) {
                objSettingViewModel.setValue(configData);
                objSettingViewModel.add();
                Log.d("FS", "aa_so_series_add: "+objSettingViewModel.get().getSalesOrderNumber());
            }else {
                objSettingViewModel.setKey("sales_order_number");
                objSettingViewModel.setValue(String.valueOf(values));
                objSettingViewModel.update();
                Log.d("FS", "aa_so_series_update: "+objSettingViewModel.get().getSalesOrderNumber());
            }
        }
    }

    /**
     * Builds an Order from the selected customer, the cart totals and the labels currently shown.
     * Amounts shown with the active currency symbol are stored without it, so "$120.50" is stored
     * as "120.50". configurationData and the spinner selections must be set before calling.
     */
    private Order getNewSetGetOrder() {
        Order obj = new Order();
        obj.setCity(setGetPartyName.getCity());
        obj.setEmailId(setGetPartyName.getEmailId());
        obj.setContactNo(setGetPartyName.getContactNo());
        obj.setAlternateContactNo(setGetPartyName.getAltContactNo());
        obj.setNote(etOrderComment.getText().toString());
        obj.setOrderDate(objFragmentHelper.getDateForOrder(orderDate));
        obj.setSalesRepresentativeId(0);
        obj.setCurrencySymbol(objExtraViewModel.getActiveCurrency().getCurrencySymbol());
        obj.setTotalWeight(objShoppingCart.getSalesTotalWeight());
        obj.setTotalVolume(objShoppingCart.getSalesTotalVolume());
        obj.setOrderCreatedBy("manual");
        obj.setOrderIdSeries(orderIdSeries);
        obj.setOrderIdNo(orderIdNo);
        obj.setRedirectPageKey("");
        // An empty delivery date stays empty instead of being passed to getDateForOrder.
        if (!deliveryDate.equals("")) {
            obj.setDeliveryDate(objFragmentHelper.getDateForOrder(deliveryDate));
        } else {
            obj.setDeliveryDate("");
        }

        obj.setUpdateOrderDate(objFragmentHelper.getCurrentDateForDb());
        obj.setCustomerCode(setGetPartyName.getCustomerCode());

        // Stock is deducted only when both settings are on. The resulting tag is later compared as
        // the order's stock status.
        if (configurationData.getStockDeductOnOrderCreate() && configurationData.getManageInventory()) {
            obj.setOrderStockDeduct("stock_deduct");
        } else {
            obj.setOrderStockDeduct("stock_not_deduct");
        }

        if (configurationData.getCommissionEnable()) {
            String commAmount;
            // An empty cart value is stored as "0" so the amount is never blank.
            if (objShoppingCart.getTotalCommAmount().equals("")) {
                commAmount = "0";
            } else {
                commAmount = objShoppingCart.getTotalCommAmount();
            }
            obj.setTotalCommAmount(String.valueOf(commAmount));
        } else {
            obj.setTotalCommAmount("0");
        }
        String totalAmt;
        // An empty total is stored as "0" rather than an empty string.
        if (objShoppingCart.getSalesTotalAmount().equals("")) {
            totalAmt = "0";
        } else {
            totalAmt = objShoppingCart.getSalesTotalAmount();
        }
        obj.setTotalAmount(totalAmt);
        obj.setOrderStatus("Open");
        obj.setTotalQty(objShoppingCart.getSalesTotalQty());

        // This local shadows the field. Party name and id come from the spinner's current
        // selection, while city, email and contacts above came from the field.
        SetGetPartyName setGetPartyName = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
        obj.setOrderPartyName(setGetPartyName.getPartyName());
        obj.setCustomerId(setGetPartyName.getId());

        TaxClassRate objTax = (TaxClassRate) spinnerTax.getItemAtPosition(spinnerTax.getSelectedItemPosition());
        // A non-empty appliedTaxList marks the order as product-based tax ("1"). appliedTaxList is
        // static and must be non-null here.
        if (appliedTaxList.size() != 0 || (objTax.getTaxName().equals(getActivity().getString(R.string.select_tax_head))
                && objTax.getTaxName().equals(getActivity().getString(R.string.not_tax_head)))) {
            obj.setProductBasedTax("1");
        } else {
            obj.setProductBasedTax("0");
        }

        // Shipping spinner items may be plain Strings or ShippingHandling objects. Both branches
        // treat them the same. The hint and "no shipping" entries store an empty amount and value.
        if (!(spinnerShipping.getItemAtPosition(spinnerShipping.getSelectedItemPosition()) instanceof String)) {
            ShippingHandling objShipping = (ShippingHandling) spinnerShipping.getItemAtPosition(spinnerShipping.getSelectedItemPosition());
            if (!objShipping.getshippingLabel().equals(getActivity().getString(R.string.hint_shipping_spinner)) && !objShipping.getshippingLabel().equals(getActivity().getString(R.string.no_shipping))) {

                String shippingAmount = tvShippingValue.getText().toString();
                if (shippingAmount.contains(objExtraViewModel.getActiveCurrency().getCurrencySymbol()))
                    shippingAmount = shippingAmount.replace(objExtraViewModel.getActiveCurrency().getCurrencySymbol(), "");
                obj.setShippingAmount(shippingAmount);

                String shippingType = tvShippingKey.getText().toString();

                // The free-total label keeps its second space-separated word without parentheses,
                // e.g. "A (B)" gives "B". A label with no space makes [1] throw; the catch logs it
                // and leaves the shipping value unset.
                try {
                    if (shippingType.equals(getResources().getString(R.string.free_total_key))) {
                        shippingType = shippingType.split(" ")[1];
                        if (shippingType.contains("(")) {
                            shippingType = shippingType.replace("(", "");
                            shippingType = shippingType.replace(")", "");
                        }
                    }
                    // Known localized keys are mapped to the fixed values "Free Shipping" and
                    // "Fixed", so the stored type does not depend on the display language. Any
                    // other label is stored as shown.
                    if (shippingType.equals(getResources().getString(R.string.free_key))) {
                        shippingType = "Free Shipping";
                    } else if (shippingType.equals(getResources().getString(R.string.fixed_key))) {
                        shippingType = "Fixed";
                    }
                    obj.setShippingValue(shippingType);
                } catch (Exception e) {
                    Log.d("aa_Exception", String.valueOf(e));
                }
            } else {
                obj.setShippingAmount("");
                obj.setShippingValue("");
            }
        } else {
            String objShipping = (String) spinnerShipping.getItemAtPosition(spinnerShipping.getSelectedItemPosition());
            if (!objShipping.equals(getActivity().getString(R.string.hint_shipping_spinner)) && !objShipping.equals(getActivity().getString(R.string.no_shipping))) {

                String shippingAmount = tvShippingValue.getText().toString();
                if (shippingAmount.contains(objExtraViewModel.getActiveCurrency().getCurrencySymbol()))
                    shippingAmount = shippingAmount.replace(objExtraViewModel.getActiveCurrency().getCurrencySymbol(), "");
                obj.setShippingAmount(shippingAmount);

                String shippingType = tvShippingKey.getText().toString();
                try {
                    if (shippingType.equals(getResources().getString(R.string.free_total_key))) {
                        shippingType = shippingType.split(" ")[1];
                        if (shippingType.contains("(")) {
                            shippingType = shippingType.replace("(", "");
                            shippingType = shippingType.replace(")", "");
                        }
                    }
                    if (shippingType.equals(getResources().getString(R.string.free_key))) {
                        shippingType = "Free Shipping";
                    } else if (shippingType.equals(getResources().getString(R.string.fixed_key))) {
                        shippingType = "Fixed";
                    }
                    obj.setShippingValue(shippingType);
                } catch (Exception e) {
                    Log.d("aa_Exception", String.valueOf(e));
                }
            } else {
                obj.setShippingAmount("");
                obj.setShippingValue("");
            }
        }


        // Discount amount, value and type are filled only when the discount field has text.
        // Otherwise all three are stored empty.
        if (!etDiscount.getText().toString().equals("")) {
            String discountAmount = tvDiscountValue.getText().toString();
            if (discountAmount.contains(objExtraViewModel.getActiveCurrency().getCurrencySymbol()))
                discountAmount = discountAmount.replace(objExtraViewModel.getActiveCurrency().getCurrencySymbol(), "");
            String discAm = tvDiscountKey.getText().toString();
            String discVal;
            // The type comes from the spinner when it exists, else from the discountType field.
            if (spinnerDiscountType != null) {
                discVal = spinnerDiscountType.getItemAtPosition(spinnerDiscountType.getSelectedItemPosition()).toString();
            } else {
                discVal = discountType;
            }

            // The discount label and parentheses are stripped to leave the value. If the
            // discount_key text is K, then "K (10%)" becomes " 10%"; the leading space is kept
            // because nothing trims it.
            if (discAm.contains(getResources().getString(R.string.discount_key))) {
                discAm = discAm.replace(getResources().getString(R.string.discount_key), "");
                Log.d("finalDiscount", "::" + discAm);
            }
            if (discAm.contains("(")) {
                discAm = discAm.replace("(", "");
                Log.d("finalDiscount1", "::" + discAm);
            }
            if (discAm.contains(")")) {
                discAm = discAm.replace(")", "");
                Log.d("finalDiscount2", "::" + discAm);
            }

            obj.setDiscountAmount(discountAmount);
            obj.setDiscountValue(discAm);
            obj.setDiscountType(discVal);
        } else {
            obj.setDiscountAmount("");
            obj.setDiscountValue("");
            obj.setDiscountType("");
        }

        // The grand total is taken from the displayed text, not recomputed from the cart.
        String totAmount = tvGrandTotalValue.getText().toString();
        if (totAmount.contains(objExtraViewModel.getActiveCurrency().getCurrencySymbol()))
            totAmount = totAmount.replace(objExtraViewModel.getActiveCurrency().getCurrencySymbol(), "");
        obj.setGrandTotalAmount(totAmount);

        return obj;
    }

    /**
     * Clears both carts, the form widgets and every saved order-detail key, so the next order
     * starts from an empty form.
     */
    private void resetFromData() {
        objShoppingCart.clearSalesCart();
        objShoppingCart.clearTempShoppingCart();
        nameSpinner.setSelection(0);
        spinnerShipping.setSelection(0);
        etOrderComment.setText("");
        etDiscount.setText("");
        spinnerTax.setSelection(0);
        objShoppingCart.removeOrderDetails("std_customer_name");
        objShoppingCart.removeOrderDetails("std_order_comment");
        objShoppingCart.removeOrderDetails("std_order_date");
        objShoppingCart.removeOrderDetails("std_order_delivery_date");
        objShoppingCart.removeOrderDetails("order_image");
        objShoppingCart.removeOrderDetails("order_shipping");
        objShoppingCart.removeOrderDetails("order_shipping_name");
        objShoppingCart.removeOrderDetails("order_tax_name");
        objShoppingCart.removeOrderDetails("order_tax");
        objShoppingCart.removeOrderDetails("order_discount");
        objShoppingCart.removeOrderDetails("additional_charges");
        objShoppingCart.removeOrderDetails("additional_information");
        objShoppingCart.removeOrderDetails("order_product_tax");
    }

    // Builds the stock movements for the cart items; on an order update only the
    // difference to the previously ordered quantity is moved.
    private ArrayList<StockMovement> getMovementList(String orderSeries, int orderIDNo, Boolean isUpdateOrder) {
        ArrayList<StockMovement> stockMovementList = new ArrayList<>();
        ArrayList<OrderItem> itemList = new ArrayList<>();
        try {

            // For a new order itemList stays empty, so the old-quantity comparison below never
            // matches.
            if (isUpdateOrder) {

                itemList = objOrderViewModel.getOrderItems(orderIdSeries, orderIdNo);
            }
            JSONArray cartArray = objShoppingCart.getSalesCartItem();
            for (int i = 0; i < cartArray.length(); i++) {
                StockMovement objSTM = new StockMovement();
                JSONObject cartData = cartArray.getJSONObject(i);
                String cartCode = cartData.getString("product_code");
                String cartName = cartData.getString("product_ShortName");
                String cartQty = cartData.getString("product_qty");

                // Thousands separators are removed before parsing, so "1,200" becomes 1200.0. Any
                // other non-numeric text throws and ends the whole method through the outer catch.
                if (cartQty.contains(",")) {
                    cartQty = cartQty.replace(",", "");
                }
                Double newQuantity = Double.parseDouble(cartQty);

                for (int count = 0; count < stockList.size(); count++) {

                    Stock objStock = stockList.get(count);

                    // Stock is matched by both code and name. A cart item with no matching stock
                    // entry produces no movement.
                    if (objStock.getCode().equals(cartCode) && objStock.getName().equals(cartName)) {
                        if (isUpdateOrder) {
                            // The difference is used only when the old order had already deducted
                            // stock ("stock_deduct", the tag set in getNewSetGetOrder). Otherwise
                            // the full new quantity is moved out.
                            if (orderStockStatus.equals("stock_deduct")) {
                                for (int j = 0; j < itemList.size(); j++) {
                                    OrderItem objOrderItem = itemList.get(j);
                                    Double oldQuantity = objOrderItem.getOrderQty();
                                    if (objStock.getCode().equals(itemList.get(j).getProductCode()) && objStock.getName().equals(itemList.get(j).getOrderItem())) {
                                        // Only the change against the old order is moved. Example:
                                        // old 5, new 8, stock 50 gives movement "-3.0" and qty
                                        // "47.0". Old 5, new 2, stock 40 gives "+3.0" and qty
                                        // "43.0". Equal quantities add no movement.
                                        if (newQuantity > oldQuantity) {
                                            Double difference = newQuantity - oldQuantity;
                                            Double totalStockCount = objStock.getStockValue() - difference;

                                            // The stock id is the series joined with the number,
                                            // e.g. "SO" and 12 give "SO12". Qty holds the
                                            // resulting stock level, not the moved amount.
                                            objSTM.setStockId(orderSeries + orderIDNo);
                                            objSTM.setCode(objStock.getCode());
                                            objSTM.setName(objStock.getName());
                                            objSTM.setDate(objFragmentHelper.getCurrentDateForDb());
                                            objSTM.setMessage("Product Ordered");
                                            objSTM.setQty(String.valueOf(totalStockCount));
                                            objSTM.setMovement("-" + difference);
                                            objSTM.setTransactionType("Stock Out");
                                            stockMovementList.add(objSTM);
                                            break;
                                        } else if (newQuantity.equals(oldQuantity)) {
                                            break;
                                        } else {
                                            Double difference = oldQuantity - newQuantity;
                                            Double totalStockCount = objStock.getStockValue() + difference;

                                            objSTM.setStockId(orderSeries + orderIDNo);
                                            objSTM.setCode(objStock.getCode());
                                            objSTM.setName(objStock.getName());
                                            objSTM.setDate(objFragmentHelper.getCurrentDateForDb());
                                            objSTM.setMessage("Product Ordered");
                                            objSTM.setQty(String.valueOf(totalStockCount));
                                            objSTM.setMovement("+" + difference);
                                            objSTM.setTransactionType("Stock In");
                                            stockMovementList.add(objSTM);
                                            break;
                                        }
                                    } else {
                                        // An item that was not in the old order has its full new
                                        // quantity moved out. The break keeps it to one movement
                                        // for that cart item.
                                        Boolean isCodeExist = checkIfCodeExist(itemList, objStock.getCode(), objStock.getName());
                                        if (!isCodeExist) {
                                            Double totalStockCount = objStock.getStockValue() - newQuantity;

                                            objSTM.setStockId(orderSeries + orderIDNo);
                                            objSTM.setCode(objStock.getCode());
                                            objSTM.setName(objStock.getName());
                                            objSTM.setDate(objFragmentHelper.getCurrentDateForDb());
                                            objSTM.setMessage("Product Ordered");
                                            objSTM.setQty(String.valueOf(totalStockCount));
                                            objSTM.setMovement("-" + newQuantity);
                                            objSTM.setTransactionType("Stock Out");
                                            stockMovementList.add(objSTM);
                                            break;
                                        }
                                    }
                                }
                            } else {
                                Double totalStockCount = objStock.getStockValue() - newQuantity;

                                objSTM.setStockId(orderSeries + orderIDNo);
                                objSTM.setCode(objStock.getCode());
                                objSTM.setName(objStock.getName());
                                objSTM.setDate(objFragmentHelper.getCurrentDateForDb());
                                objSTM.setMessage("Product Ordered");
                                objSTM.setQty(String.valueOf(totalStockCount));
                                objSTM.setMovement("-" + newQuantity);
                                objSTM.setTransactionType("Stock Out");
                                stockMovementList.add(objSTM);
                            }
                        } else {
                            Double totalStockCount = objStock.getStockValue() - newQuantity;

                            objSTM.setStockId(orderSeries + orderIDNo);
                            objSTM.setCode(objStock.getCode());
                            objSTM.setName(objStock.getName());
                            objSTM.setDate(objFragmentHelper.getCurrentDateForDb());
                            objSTM.setMessage("Product Ordered");
                            objSTM.setQty(String.valueOf(totalStockCount));
                            objSTM.setMovement("-" + newQuantity);
                            objSTM.setTransactionType("Stock Out");
                            stockMovementList.add(objSTM);
                        }
                    }
                }
            }
            // Entries from getCartItemZero are matched against the old order items and recorded as
            // Stock In. Unlike the loop above, there is no break, so every matching old item adds
            // a movement. Example: old 4, new 0, stock 20 gives movement "+4.0" and qty "20.0".
            JSONArray cartItemZero = objShoppingCart.getCartItemZero();
            if (cartItemZero.length() > 0) {
                for (int i = 0; i < cartItemZero.length(); i++) {
                    StockMovement objSTM = new StockMovement();
                    JSONObject cartData = cartItemZero.getJSONObject(i);
                    String cartCode = cartData.getString("product_code");
                    String cartName = cartData.getString("product_ShortName");
                    String cartQty = cartData.getString("product_qty");

                    if (cartQty.contains(",")) {
                        cartQty = cartQty.replace(",", "");
                    }
                    Double newQuantity = Double.parseDouble(cartQty);

                    for (int count = 0; count < stockList.size(); count++) {

                        Stock objStock = stockList.get(count);
                        if (objStock.getCode().equals(cartCode) && objStock.getName().equals(cartName)) {
                            for (int j = 0; j < itemList.size(); j++) {
                                OrderItem objOrderItem = itemList.get(j);
                                Double oldQuantity = objOrderItem.getOrderQty();
                                if (objStock.getCode().equals(itemList.get(j).getProductCode()) && objStock.getName().equals(itemList.get(j).getOrderItem())) {
                                    Double difference = oldQuantity - newQuantity;
                                    Double totalStockCount = objStock.getStockValue() + newQuantity;

                                    // This stock id is built from the orderIdSeries and orderIdNo
                                    // fields rather than the method parameters.
                                    objSTM.setStockId(orderIdSeries + orderIdNo);
                                    objSTM.setCode(objStock.getCode());
                                    objSTM.setName(objStock.getName());
                                    objSTM.setDate(objFragmentHelper.getCurrentDateForDb());
                                    objSTM.setMessage("Product Ordered");
                                    objSTM.setQty(String.valueOf(totalStockCount));
                                    objSTM.setMovement("+" + difference);
                                    objSTM.setTransactionType("Stock In");
                                    stockMovementList.add(objSTM);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("stockMovementListSizeSS", "" + stockMovementList.size());
        return stockMovementList;
    }

    /**
     * Returns true when an old item matches both code and name. An empty list gives false.
     */
    private Boolean checkIfCodeExist(ArrayList<OrderItem> itemList, String productCode, String productName) {
        Boolean flag = false;
        for (int i = 0; i < itemList.size(); i++) {
            OrderItem objOrderItem = itemList.get(i);
            if (objOrderItem.getProductCode().equals(productCode) && objOrderItem.getOrderItem().equals(productName)) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    /**
     * Returns one Stock entry per stock row whose value changes because of this cart. The values
     * are new absolute stock levels, not deltas. Cart items are matched to stock rows by both
     * product code and short name, so the same code with a different name is a different stock
     * row.
     */
    private ArrayList<Stock> getUpdatedStockList(Boolean isUpdateOrder) {
        ArrayList<Stock> updatedStockList = new ArrayList<>();//It save updated stock value into arraylist of stocks
        ArrayList<OrderItem> orderItemList = new ArrayList<>(); //Declaration of order-items arraylist
        try {
            // Only an update has earlier order items to compare against. A new order keeps the
            // empty list.
            if (isUpdateOrder) {
                orderItemList = objOrderViewModel.getOrderItems(orderIdSeries, orderIdNo); //Fetch all order items against the particular order Id
            }
            JSONArray cartArray = objShoppingCart.getSalesCartItem();//It get all cart items in JSONArray

            /*******Updated list of product quantity in the form of stocks*******/
            for (int counter = 0; counter < cartArray.length(); counter++) {

                Stock objUpdatedStock = new Stock();//New stock entry
                JSONObject cartObj = cartArray.getJSONObject(counter);
                String productCode = cartObj.getString("product_code"); //Get all product codes of cart items
                String productName = cartObj.getString("product_ShortName"); //Get all product names of cart items
                String qty = cartObj.getString("product_qty"); //Get all product quantities of cart items

                // Removes grouping commas so the quantity parses, for example "1,250" becomes
                // 1250.0.
                if (qty.contains(",")) {
                    qty = qty.replace(",", "");
                }
                Double newQuantity = Double.parseDouble(qty);
                /*******Find the stock entry matching the item code and name*******/
                for (int count = 0; count < stockList.size(); count++) {
                    Stock stock = stockList.get(count);
                    if (stock.getCode().equals(productCode) && stock.getName().equals(productName)) {
                        double stockValue = stock.getStockValue();

                        /***********Comparing old and new quantity of order when order is updating*******/
                        if (isUpdateOrder) {
                            // The earlier save already took its quantities out of stock, so only
                            // the difference from the saved order item is applied here.
                            if (orderStockStatus.equals("stock_deduct")) {

                                for (int counterValue = 0; counterValue < orderItemList.size(); counterValue++) {
                                    OrderItem orderItem = orderItemList.get(counterValue);
                                    Double oldQuantity = orderItem.getOrderQty();//Quantity already saved on the order item
                                    if (stock.getCode().equals(orderItem.getProductCode()) && stock.getName().equals(orderItem.getOrderItem())) {
                                        // Quantity unchanged, so stock is unchanged and no entry
                                        // is added.
                                        if (newQuantity.equals(oldQuantity)) {
                                            Log.d("newQuantity", "" + newQuantity);
                                            Log.d("oldQuantity", "" + oldQuantity);
                                            break;
                                        } else if (newQuantity > oldQuantity) {

                                            // The order grew. For example, saved 5 and now 8 gives
                                            // a stock of 100 - 3 = 97.
                                            Double value = newQuantity - oldQuantity;
                                            objUpdatedStock.setCode(stock.getCode());
                                            objUpdatedStock.setName(stock.getName());
                                            objUpdatedStock.setStockValue(stockValue - value);
                                            objUpdatedStock.setLowStockQty(stock.getLowStockQty());
                                            updatedStockList.add(objUpdatedStock);
                                            break;

                                        } else if (oldQuantity > newQuantity) {

                                            // The order shrank, so the difference goes back. For
                                            // example, saved 8 and now 5 gives a stock of 100 + 3
                                            // = 103.
                                            Double value = oldQuantity - newQuantity;
                                            objUpdatedStock.setCode(stock.getCode());
                                            objUpdatedStock.setName(stock.getName());
                                            objUpdatedStock.setStockValue(stockValue + value);
                                            objUpdatedStock.setLowStockQty(stock.getLowStockQty());
                                            updatedStockList.add(objUpdatedStock);
                                            break;
                                        }

                                    } else {
                                        // A cart item with no saved order item at all is new to
                                        // this order, so its full quantity is taken from stock.
                                        Boolean isExist = checkIfCodeExist(orderItemList, stock.getCode(), stock.getName());
                                        if (!isExist) {
                                            objUpdatedStock.setCode(stock.getCode());
                                            objUpdatedStock.setName(stock.getName());
                                            objUpdatedStock.setStockValue(stockValue - newQuantity);
                                            objUpdatedStock.setLowStockQty(stock.getLowStockQty());
                                            updatedStockList.add(objUpdatedStock);

                                        }

                                    }


                                }
                            } else {
                                // The earlier save did not touch stock, so the full cart quantity
                                // is deducted now, as for a new order.
                                objUpdatedStock.setCode(stock.getCode());
                                objUpdatedStock.setName(stock.getName());
                                objUpdatedStock.setStockValue(stockValue - newQuantity);
                                objUpdatedStock.setLowStockQty(stock.getLowStockQty());
                                updatedStockList.add(objUpdatedStock);
                            }
                        } else {
                            // New order: the full cart quantity comes out of stock.
                            objUpdatedStock.setCode(stock.getCode());
                            objUpdatedStock.setName(stock.getName());
                            objUpdatedStock.setStockValue(stockValue - newQuantity);
                            objUpdatedStock.setLowStockQty(stock.getLowStockQty());
                            updatedStockList.add(objUpdatedStock);
                        }


                    }
                }
            }



            /********* Add back the quantities of items in the zero-quantity cart *******/
            JSONArray cartArrayZero = objShoppingCart.getCartItemZero();
            // Items in the zero-quantity cart have their quantity added back to stock. These
            // entries follow the cart entries in the returned list.
            if (cartArrayZero.length() > 0) {
                    for (int count = 0; count < stockList.size(); count++) {
                        for (int counter = 0; counter < cartArrayZero.length(); counter++) {

                            Stock stock = new Stock();
                            JSONObject cartObj = cartArrayZero.getJSONObject(counter);
                            String productCode = cartObj.getString("product_code");
                            String productName = cartObj.getString("product_ShortName");
                            // Read as a JSON number, so the comma stripping used for the sales
                            // cart is not applied here.
                            Double value = cartObj.getDouble("product_qty");

                            if(stockList.get(count).getCode().equals(productCode) && stockList.get(count).getName().equals(productName)) {
                                double stockValue =  stockList.get(count).getStockValue();
                                stock.setCode(stockList.get(count).getCode());
                                stock.setName(stockList.get(count).getName());
                                stock.setStockValue(stockValue + value);
                                stock.setLowStockQty(stockList.get(count).getLowStockQty());
                                updatedStockList.add(stock);
                            }


                        }

                    }
            }



        } catch (Exception je) {
            // Any JSON or number-format failure ends the scan. The entries collected up to that
            // point are still returned.
            je.printStackTrace();
        }
        Log.d("UpdatedStockList", "" + updatedStockList.size());
        return updatedStockList;
    }

    /**
     * Returns false if any cart quantity would need more stock than is available. The flag is
     * never reset to true once it is cleared. Each break only leaves the inner loop, so the outer
     * loops keep running.
     */
    private Boolean checkStockData(Boolean isOrderUpdate) {

        Boolean isExist = true;
        String deductQty;
        ArrayList<OrderItem> orderItemList = new ArrayList<>();
        try {
            // Saved order items are loaded only when the flag is false. That is the same case that
            // compares against saved items further down.
            if (!isOrderUpdate) {
                orderItemList = objOrderViewModel.getOrderItems(orderIdSeries, orderIdNo);
            }
            JSONArray cartArray = objShoppingCart.getSalesCartItem();
            for (int counter = 0; counter < cartArray.length(); counter++) {

                JSONObject cartObj = cartArray.getJSONObject(counter);
                String productCode = cartObj.getString("product_code");
                String productName = cartObj.getString("product_ShortName");
                String qty = cartObj.getString("product_qty");

                if (qty.contains(",")) {
                    qty = qty.replace(",", "");
                }
                Double quantity = Double.parseDouble(qty);

                for (int count = 0; count < stockList.size(); count++) {
                    Stock stock = stockList.get(count);
                    if (stock.getCode().equals(productCode) && stock.getName().equals(productName)) {
                        double stockValue = stock.getStockValue();

                        if (isOrderUpdate) {
                            // With this flag set, the cart quantity is checked directly against
                            // the current stock value.
                            if (quantity > stockValue)

                            {
                                isExist = false;
                                break;
                            }
                        } else {

                            Log.d("isOrderUpdate", "" + isOrderUpdate);
                            Double deductQtyValue = 0.0;
                            for (int counterValue = 0; counterValue < orderItemList.size(); counterValue++) {
                                String code = orderItemList.get(counterValue).getProductCode();
                                String name = orderItemList.get(counterValue).getOrderItem();
                                if (code.equals(productCode) && name.equals(productName)) {
                                    Double qtyValue = orderItemList.get(counterValue).getOrderQty();
                                    deductQty = orderItemList.get(counterValue).getOrderStockDeductQty();

                                    Log.d("Oldquantity", "" + qtyValue);
                                    Log.d("Newquantity", "" + quantity);


                                    // Double.equals compares exact values, so 5.0 and 5.00001
                                    // count as different quantities.
                                    if (quantity.equals(qtyValue)) {

                                        // Saved deduct quantities carry a leading sign character.
                                        // substring(1) drops it, so "-3.0" gives 3.0.
                                        deductQtyValue = Double.valueOf(deductQty.substring(1));

                                        // Quantity unchanged. If stock was never deducted and the
                                        // stored deduct equals the quantity, the whole quantity
                                        // still has to come out of stock. Otherwise nothing more
                                        // is needed.
                                        if (orderStockStatus.equals("stock_not_deduct")) {
                                            if (deductQtyValue.equals(quantity)) {
                                                deductQty = "-" + quantity;
                                            }
                                        } else {
                                            deductQty = "-0";
                                        }

                                    } else if (!quantity.equals(qtyValue) && quantity > qtyValue) {
                                        // Sign convention: "-" means more must be taken from
                                        // stock, for example saved 5 and now 8 gives "-3.0".
                                        Double leftValue = quantity - qtyValue;
                                        deductQty = "-" + leftValue;

                                    } else if (!quantity.equals(qtyValue) && qtyValue > quantity) {
                                        // "+" means stock is returned, for example saved 8 and now
                                        // 5 gives "+3.0". This can never fail the check.
                                        Double leftValue = qtyValue - quantity;
                                        deductQty = "+" + leftValue;
                                    }

                                    Log.d("stockDeductQty", "" + deductQty);
                                    Double deductAmount = 0.0;

                                    // Only a "-" amount is compared against stock. A "+" amount is
                                    // parsed but never fails the check.
                                    if (!deductQty.equals("") && deductQty.contains("+")) {
                                        deductQty = deductQty.substring(1);
                                        deductAmount = Double.valueOf(deductQty);
                                        Log.d("deductAmount", "" + deductAmount);
                                    } else if (!deductQty.equals("") && deductQty.contains("-")) {

                                        deductQty = deductQty.substring(1);
                                        deductAmount = Double.valueOf(deductQty);
                                        Log.d("deductAmount", "" + deductAmount);
                                        // The extra amount needed is larger than what is in stock,
                                        // for example needing 3.0 with 2.0 in stock.
                                        if (deductAmount > stockValue) {
                                            isExist = false;
                                            break;
                                        }


                                    }


                                } else {

                                    // A cart item absent from every saved order item needs its
                                    // full quantity available in stock.
                                    Boolean isAvailable = checkIfCodeExist(orderItemList, productCode, productName);
                                    if (!isAvailable && quantity > stockValue) {
                                        isExist = false;
                                        break;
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
     * Builds the Order to save from the cart, configuration and current screen state. Most amounts
     * are read back from the displayed text with the active currency symbol removed.
     */
    private Order getUpdatedSetGetOrder() {
        Order order = new Order();
        order.setOrderIdNo(orderIdNo);
        order.setCity(setGetPartyName.getCity());
        order.setEmailId(setGetPartyName.getEmailId());
        order.setContactNo(setGetPartyName.getContactNo());
        order.setAlternateContactNo(setGetPartyName.getAltContactNo());
        order.setNote(etOrderComment.getText().toString());
        order.setOrderDate(objFragmentHelper.getDateForOrder(orderDate));
        order.setUpdateOrderDate(objFragmentHelper.getCurrentDateForDb());
        order.setSalesRepresentativeId(0);
        order.setCurrencySymbol(objExtraViewModel.getActiveCurrency().getCurrencySymbol());
        order.setTotalWeight(objShoppingCart.getSalesTotalWeight());
        order.setTotalVolume(objShoppingCart.getSalesTotalVolume());
        order.setOrderCreatedBy("manual");
        order.setOrderIdSeries(orderIdSeries);
        order.setOrderIdNo(orderIdNo);
        order.setRedirectPageKey("");
        order.setUpdateOrderDate(objFragmentHelper.getCurrentDateForDb());
        order.setCustomerCode(setGetPartyName.getCustomerCode());


        if (!deliveryDate.equals("")) {
            order.setDeliveryDate(objFragmentHelper.getDateForOrder(deliveryDate));
        } else {
            order.setDeliveryDate("");
        }

        // Stock is marked as deducted only when both stock deduction on create and inventory
        // management are enabled.
        if(configurationData.getStockDeductOnOrderCreate() && configurationData.getManageInventory())
            order.setOrderStockDeduct("stock_deduct");
        else
            order.setOrderStockDeduct("stock_not_deduct");


        if(configurationData.getCommissionEnable()) {

            // An empty commission total from the cart is stored as "0".
            String totalCommAmount = objShoppingCart.getTotalCommAmount().equals("") ? "0" : objShoppingCart.getTotalCommAmount() ;
            order.setTotalCommAmount(String.valueOf(totalCommAmount));
        }else{
            order.setTotalCommAmount("0");
        }



        // An empty cart total is stored as "0".
        String amount = objShoppingCart.getSalesTotalAmount().equals("") ? "0" : objShoppingCart.getSalesTotalAmount();
        order.setTotalAmount(amount);
        order.setOrderStatus("Open");
        order.setTotalQty(objShoppingCart.getSalesTotalQty());





        /********* Set Order party data *******/
        SetGetPartyName setGetPartyName = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
        // Party name and customer id come from the current spinner selection. City, email, contact
        // numbers and customer code come from the setGetPartyName field.
        order.setOrderPartyName(setGetPartyName.getPartyName());
        order.setCustomerId(setGetPartyName.getId());

        //Set empty tax on order

        order.setTaxAmount("");
        order.setTaxValue("");





        /********* Set product based tax status on order *******/

        TaxClassRate selectedTax = (TaxClassRate) spinnerTax.getItemAtPosition( spinnerTax.getSelectedItemPosition());
        // The product-based tax flag is always "1" when appliedTaxList has any entry.
        if (appliedTaxList.size() == 0 && (!selectedTax.getTaxName().equals(getActivity().getString(R.string.select_tax_head)) || !selectedTax.getTaxName().equals(getActivity().getString(R.string.not_tax_head)))) {
            order.setProductBasedTax("0");
        } else {
            order.setProductBasedTax("1");
        }

        /******* Set shipping amount and value *******/

        if (spinnerShipping.getItemAtPosition(spinnerShipping.getSelectedItemPosition()) instanceof String) {

            // The shipping spinner can hold plain String items or ShippingHandling items, so each
            // kind is handled in its own branch.
            String shippingData = (String) spinnerShipping.getItemAtPosition(spinnerShipping.getSelectedItemPosition());
            // The hint entry and the no-shipping entry both store empty shipping amount and value.
            if (shippingData.equals(getActivity().getString(R.string.hint_shipping_spinner)) || shippingData.equals(getActivity().getString(R.string.no_shipping))) {
                order.setShippingAmount("");
                order.setShippingValue("");

            } else {

                // The amount is taken from the displayed shipping text, minus the currency symbol.
                String shippingValue = tvShippingValue.getText().toString();
                if (shippingValue.contains(objExtraViewModel.getActiveCurrency().getCurrencySymbol())) {
                    shippingValue = shippingValue.replace(objExtraViewModel.getActiveCurrency().getCurrencySymbol(), "");
                }

                order.setShippingAmount(shippingValue);

                String shippingKey = tvShippingKey.getText().toString();
                try {
                    if (shippingKey.equals(getResources().getString(R.string.free_total_key))) {
                        // The free-total label keeps only its second space-separated word, with
                        // any parentheses removed. If the label has no space, this throws and the
                        // shipping value is left unset.
                        shippingKey = shippingKey.split(" ")[1];
                        if (shippingKey.contains("(")) {
                            shippingKey = shippingKey.replace("(", "");
                            shippingKey = shippingKey.replace(")", "");
                        }
                    }
                    // Display labels are stored as fixed values that do not depend on the app's
                    // language.
                    if (shippingKey.equals(getResources().getString(R.string.free_key))) {
                        shippingKey = "Free Shipping";

                    } else   if (shippingKey.equals(getResources().getString(R.string.fixed_key))) {
                        shippingKey = "Fixed";
                    }
                    order.setShippingValue(shippingKey);

                } catch (Exception e) {
                    // A failure here is logged only. The shipping amount is already set, but the
                    // shipping value may be missing.
                    Log.d("aa_Exception", String.valueOf(e));

                }

            }


        } else {

            // Same rules as the String branch, applied to the item's shipping label.
            ShippingHandling shippingData = (ShippingHandling) spinnerShipping.getItemAtPosition(spinnerShipping.getSelectedItemPosition());
            if (shippingData.getshippingLabel().equals(getActivity().getString(R.string.hint_shipping_spinner)) || shippingData.getshippingLabel().equals(getActivity().getString(R.string.no_shipping))
            ) {
                order.setShippingAmount("");
                order.setShippingValue("");

            } else {

                String shippingValue = tvShippingValue.getText().toString();
                if (shippingValue.contains(objExtraViewModel.getActiveCurrency().getCurrencySymbol())) {
                    shippingValue = shippingValue.replace(objExtraViewModel.getActiveCurrency().getCurrencySymbol(), "");
                }

                order.setShippingAmount(shippingValue);

                String shippingKey = tvShippingKey.getText().toString();
                try {
                    if (shippingKey.equals(getResources().getString(R.string.free_total_key))) {
                        shippingKey = shippingKey.split(" ")[1];
                        if (shippingKey.contains("(")) {
                            shippingKey = shippingKey.replace("(", "");
                            shippingKey = shippingKey.replace(")", "");
                        }
                    }
                    if (shippingKey.equals(getResources().getString(R.string.free_key))) {
                        shippingKey = "Free Shipping";

                    } else   if (shippingKey.equals(getResources().getString(R.string.fixed_key))) {
                        shippingKey = "Fixed";
                    }
                    order.setShippingValue(shippingKey);

                } catch (Exception e) {
                    Log.d("aa_Exception", String.valueOf(e));

                }

            }

        }










        /******* Set discount amount , value and type *******/
        if (!(etDiscount.getText().toString().equals(""))) {

            // Discount fields are filled only when the discount input is non-empty. The stored
            // amount is the displayed discount minus the currency symbol.
            String discountValue = tvDiscountValue.getText().toString();
            if (discountValue.contains(objExtraViewModel.getActiveCurrency().getCurrencySymbol())) {
                discountValue = discountValue.replace(objExtraViewModel.getActiveCurrency().getCurrencySymbol(), "");
            }


            // The label text minus the discount_key text and parentheses becomes the stored
            // discount value. No trimming is done, so any spaces left over are kept.
            String discount = tvDiscountKey.getText().toString();

            if (discount.contains(getResources().getString(R.string.discount_key))) {
                discount = discount.replace(getResources().getString(R.string.discount_key), "");
                Log.d("finalDiscount", "::" + discount);
            }
            if (discount.contains("(")) {
                discount = discount.replace("(", "");
                Log.d("finalDiscount1", "::" + discount);
            }
            if (discount.contains(")")) {
                discount = discount.replace(")", "");
                Log.d("finalDiscount2", "::" + discount);
            }

            order.setDiscountAmount(discountValue);
            order.setDiscountValue(discount);
            // The type comes from the field, not from the label.
            order.setDiscountType(discountType);

        } else {
            order.setDiscountAmount("");
            order.setDiscountValue("");
            order.setDiscountType("");

        }



        /******* Set grand total amount  *******/
        String grandAmount = tvGrandTotalValue.getText().toString();
        // The grand total is stored as displayed, minus the currency symbol.
        if (grandAmount.contains(objExtraViewModel.getActiveCurrency().getCurrencySymbol())) {
            grandAmount = grandAmount.replace(objExtraViewModel.getActiveCurrency().getCurrencySymbol(), "");
        }
        order.setGrandTotalAmount(grandAmount);

        return order;

    }

    /**
     * Builds one OrderItem per cart entry. A null or empty cart gives an empty list, and a parse
     * failure partway returns only the items built before it.
     */
    private ArrayList<OrderItem> getOrderItemList(String orderIdSeries, Integer orderIdNo, Boolean isUpdateOrder) {
        ArrayList<OrderItem> orderItemList = new ArrayList<>();
        ArrayList<OrderItem> oldItemList = new ArrayList<>();
        JSONArray salesCartArray = objShoppingCart.getSalesCartItem();

        // The previous lines of the order are loaded only when updating, so stock changes can be
        // worked out from the difference against them.
        if (isUpdateOrder) {
            oldItemList = objOrderViewModel.getOrderItems(orderIdSeries, orderIdNo);
        }
        if (salesCartArray != null && salesCartArray.length() > 0) {
            // Any missing key or unparsable number in any entry stops the whole loop, not just
            // that entry.
            try {
                Double qty = 0.0;
                for (int i = 0; i < salesCartArray.length(); i++) {
                    OrderItem objOrderItem = new OrderItem();
                    JSONObject jsonObject = salesCartArray.getJSONObject(i);
                    String productShortName = jsonObject.getString("product_ShortName");
                    String productCode = jsonObject.getString("product_code");
                    String productAmount = jsonObject.getString("product_amount");
                    qty = Double.parseDouble(jsonObject.getString("product_qty"));
                    Double comm = Double.parseDouble(jsonObject.getString("product_comm"));
                    Double rate;
                    // An empty rate is stored as 0.0 rather than being parsed, which would throw
                    // and end the loop.
                    if (jsonObject.getString("product_rate").equals("")) {
                        rate = 0.00;
                    } else {
                        rate = Double.parseDouble(jsonObject.getString("product_rate"));
                    }

                    Double weight = Double.parseDouble(jsonObject.getString("total_weight"));
                    Double volume = Double.parseDouble(jsonObject.getString("total_volume"));
                    String unitOfMeasurement = jsonObject.getString("unit_of_measurement");


                    // This runs before the other setters because it may return a different item
                    // than it was given.
                    objOrderItem = setOrderStockDeductQty(isUpdateOrder, oldItemList, objOrderItem, productShortName, productCode, qty);


                    // Note: setCommAmount is the commission amount
                    objOrderItem.setOrderAmount(productAmount);
                    objOrderItem.setOrderIdSeries(orderIdSeries);
                    objOrderItem.setOrderIdNo(orderIdNo);
                    objOrderItem.setOrderItem(productShortName);
                    objOrderItem.setOrderRate(rate);
                    objOrderItem.setProductCode(productCode);
                    objOrderItem.setOrderQty(qty);
                    objOrderItem.setOrderWeight(weight);
                    objOrderItem.setOrderVolume(volume);
                    objOrderItem.setUnitOfMeasurement(unitOfMeasurement);
                    // When commission is disabled, the stored commission is forced to 0.0 whatever
                    // the cart holds.
                    if (!configurationData.getCommissionEnable())
                        objOrderItem.setCommAmount(0.00);
                    else
                        objOrderItem.setCommAmount(comm);
                    orderItemList.add(objOrderItem);
                }


            } catch (Exception e) {
                // The exception is only logged, so the caller gets a possibly shorter list with no
                // error signal.
                Log.d("JSONException", "" + e);
            }
        }

        return orderItemList;
    }

    // Works out the stock change for an item: "-" deducts from stock, "+" returns to stock.
    private OrderItem setOrderStockDeductQty(Boolean isUpdateOrder, ArrayList<OrderItem> oldItemList,
                                             OrderItem objOrderItem, String productShortName, String productCode, Double qty) {
        // A stock entry matches only when both the code and the short name are equal. If no entry
        // matches, the item comes back with no stock change set.
        for (int count = 0; count < stockList.size(); count++) {

            String pCode = stockList.get(count).getCode();
            String pName = stockList.get(count).getName();
            Double stockValue = stockList.get(count).getStockValue();
            if (pCode.equals(productCode) && pName.equals(productShortName)) {
                // New orders always take the default rule. Updates compare the new quantity with
                // the old line's quantity.
                if (isUpdateOrder) {
                    for (int j = 0; j < oldItemList.size(); j++) {
                        OrderItem objOldOrderItem = oldItemList.get(j);
                        Double oldOrderQty = objOldOrderItem.getOrderQty();

                        // The online order item id is carried over from the matching old line, so
                        // an updated line keeps its link.
                        if (pCode.equals(objOldOrderItem.getProductCode()) && pName.equals(objOldOrderItem.getOrderItem())) {
                            objOrderItem.setWooCommerceOrderItemId(objOldOrderItem.getWooCommerceOrderItemId());
                            // If the order's stock was never deducted, the old quantity is ignored
                            // and the default rule applies.
                            if (orderStockStatus.equals("stock_not_deduct")) {
                                if (configurationData.getStockDeductOnOrderCreate())
                                    objOrderItem.setOrderStockDeductQty("+0");
                                else
                                    objOrderItem.setOrderStockDeductQty("-" + qty);
                            } else {
                                // Equal quantities with deduct-on-create give "-0", meaning no
                                // further change. Without deduct-on-create the full quantity is
                                // deducted again.
                                if (qty.equals(oldOrderQty)) {
                                    if (configurationData.getStockDeductOnOrderCreate())
                                        objOrderItem.setOrderStockDeductQty("-0");
                                    else
                                        objOrderItem.setOrderStockDeductQty("-" + qty);
                                    break;
                                } else if (qty > oldOrderQty) {
                                    // Only the increase is deducted. For example, old 5 and new 8
                                    // gives "-3.0", because a Double prints with its decimal.
                                    Double countQty = qty - oldOrderQty;
                                    Double newQty = stockValue - countQty;
                                    objOrderItem.setOrderStockDeductQty("-" + countQty);
                                    break;
                                } else if (oldOrderQty > qty) {
                                    // Only the decrease is returned to stock. For example, old 8
                                    // and new 5 gives "+3.0".
                                    Double countQty = oldOrderQty - qty;
                                    Double newQty = stockValue + countQty;
                                    objOrderItem.setOrderStockDeductQty("+" + countQty);
                                    break;
                                }
                            }
                        } else {
                            // This is a line that was not in the old order, so it gets the same
                            // default as a new order.
                            Boolean isExist = checkIfCodeExist(oldItemList, pCode, pName);
                            if (!isExist) {
                                objOrderItem = setOrderStockDeductQty(objOrderItem, qty);
                            }
                        }
                    }
                } else
                    objOrderItem = setOrderStockDeductQty(objOrderItem, qty);
                // Only the first matching stock entry is used.
                break;
            }
        }
        return objOrderItem;
    }

    /**
     * Default rule: with deduct-on-create the item gets "+0", otherwise it gets "-" plus the full
     * quantity, for example "-2.0".
     */
    private OrderItem setOrderStockDeductQty(OrderItem objOrderItem, Double qty) {
        if (configurationData.getStockDeductOnOrderCreate())
            objOrderItem.setOrderStockDeductQty("+0");
        else
            objOrderItem.setOrderStockDeductQty("-" + qty);
        return objOrderItem;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d("onDestroyView", "onDestroyView");
        // "Add New Shipping" is an action entry, not a real shipping choice. Resetting to position
        // 0 keeps it from staying selected when the view comes back. This assumes the spinner has
        // at least one item and that its items are ShippingHandling.
        ShippingHandling shippingHandlingModel = (ShippingHandling) spinnerShipping.getItemAtPosition(spinnerShipping.getSelectedItemPosition());
        if (shippingHandlingModel.getshippingLabel().equals("Add New Shipping")) {
            spinnerShipping.setSelection(0);

        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d("onStop", "onStop");
        // The same reset as in onDestroyView, done on stop in case the view is not destroyed.
        ShippingHandling shippingHandlingModel = (ShippingHandling) spinnerShipping.getItemAtPosition(spinnerShipping.getSelectedItemPosition());
        if (shippingHandlingModel.getshippingLabel().equals("Add New Shipping")) {
            spinnerShipping.setSelection(0);

        }

    }

    /**
     * Offers the save actions after the order is built. Every option dismisses the dialog after
     * starting its action.
     */
    public void showDialogForPrintAndSave() {
        // The helper's ConnectionTask is started before the dialog appears, so it runs while the
        // user chooses.
        objFragmentHelper.new ConnectionTask().execute();
        final Dialog exportDialog = new Dialog(MainActivity.instance);
        exportDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exportDialog.setContentView(com.elveren.sales_assistant.R.layout.dialog_for_print_save);
        exportDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        AppCompatRadioButton tvSaveOrder = exportDialog.findViewById(R.id.save_order);
        // The save-only option is hidden, so every visible choice does something beyond saving.
        tvSaveOrder.setVisibility(View.GONE);

        AppCompatRadioButton tvPrintSave = exportDialog.findViewById(R.id.print_save_order);
        AppCompatRadioButton tvSaveContinue = exportDialog.findViewById(R.id.save_continue_order);
        AppCompatRadioButton tvSaveShareText = exportDialog.findViewById(R.id.save_share_text);
        AppCompatRadioButton tvSaveSharePdf = exportDialog.findViewById(R.id.save_share_pdf);
        AppCompatRadioButton tvSaveShareExcel = exportDialog.findViewById(R.id.save_share_excel);
        AppCompatRadioButton tvSaveOpenExcel = exportDialog.findViewById(R.id.save_open_excel);
        AppCompatRadioButton tvSaveOpenpdf = exportDialog.findViewById(R.id.save_open_pdf);

        // The update wording is used only when the mode is "update" and this is not a new order.
        // Both conditions are required.
        if (isUpdate.equals("update") && (!isNewOrder)) {
            tvSaveOrder.setText(getActivity().getString(com.elveren.sales_assistant.R.string.update_));
            tvPrintSave.setText(getActivity().getString(com.elveren.sales_assistant.R.string.print_and_update));
            tvSaveContinue.setText(getActivity().getString(com.elveren.sales_assistant.R.string.update_continue));
            tvSaveShareText.setText(getActivity().getString(com.elveren.sales_assistant.R.string.update_share_text));
            tvSaveSharePdf.setText(getActivity().getString(com.elveren.sales_assistant.R.string.update_share_pdf));
            tvSaveShareExcel.setText(getActivity().getString(com.elveren.sales_assistant.R.string.update_share_excel));
            tvSaveOpenExcel.setText(getActivity().getString(com.elveren.sales_assistant.R.string.update_open_excel));
            tvSaveOpenpdf.setText(getActivity().getString(com.elveren.sales_assistant.R.string.update_open_pdf));

        }
        ImageView btnClose = exportDialog.findViewById(com.elveren.sales_assistant.R.id.btnClose_print);

        tvSaveOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitOrder("save");
                exportDialog.dismiss();
            }


        });
        tvPrintSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                connectToPrinterForPrint("connect_print");
                exportDialog.dismiss();
            }
        });

        tvSaveContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogSaveContOrder();
                exportDialog.dismiss();
            }
        });

        tvSaveShareText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogSaveShareText();
                exportDialog.dismiss();
            }
        });
        tvSaveSharePdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogSaveSharePdf();
                exportDialog.dismiss();
            }
        });

        tvSaveOpenpdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogOpenPdf();
                exportDialog.dismiss();
            }
        });

        tvSaveShareExcel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogShareExccel();
                exportDialog.dismiss();
            }
        });
        tvSaveOpenExcel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogOpenExcel();
                exportDialog.dismiss();
            }
        });


        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exportDialog.dismiss();
            }
        });
        // Back presses and outside touches are ignored, so the dialog closes only through an
        // option or the close button.
        exportDialog.setCancelable(false);
        exportDialog.setCanceledOnTouchOutside(false);
        exportDialog.show();

    }

    /**
     * Checks run in a fixed order: the cart has items, then the products validate, then a real
     * customer is chosen rather than the spinner hint. Only the first failure is toasted. Every
     * path ends with isFab2Open set to true and animateFab2 called, whether the action ran or not.
     * The other dialog methods below follow the same pattern.
     */
    private void dialogOpenExcel() {
        if (objShoppingCart.getCartCount() > 0) {
            if (isProductsValidate()) {
                if (setGetPartyName.getPartyName() != null && !(setGetPartyName.getPartyName().equals(getActivity().getString(R.string.hint_customer_spinner)))) {

                    saveOpenExcelData("saveOpen_excel");
                    isFab2Open = true;
                    animateFab2();

                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.please_select_customer_toast), Toast.LENGTH_LONG).show();
                    isFab2Open = true;
                    animateFab2();
                }
            } else {
                Toast.makeText(getActivity(), getActivity().getString(R.string.insert_rate), Toast.LENGTH_LONG).show();
                isFab2Open = true;
                animateFab2();
            }
        } else {
            Toast.makeText(getActivity(), getActivity().getString(R.string.please_add_product), Toast.LENGTH_LONG).show();
            isFab2Open = true;
            animateFab2();
        }
    }

    private void dialogShareExccel() {
        if (objShoppingCart.getCartCount() > 0) {
            if (isProductsValidate()) {
                if (setGetPartyName.getPartyName() != null && !(setGetPartyName.getPartyName().equals(getActivity().getString(R.string.hint_customer_spinner)))) {

                    shareExcel("share_excel");
                    isFab2Open = true;
                    animateFab2();

                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.please_select_customer_toast), Toast.LENGTH_LONG).show();
                    isFab2Open = true;
                    animateFab2();
                }
            } else {
                Toast.makeText(getActivity(), getActivity().getString(R.string.insert_rate), Toast.LENGTH_LONG).show();
                isFab2Open = true;
                animateFab2();
            }
        } else {
            Toast.makeText(getActivity(), getActivity().getString(R.string.please_add_product), Toast.LENGTH_LONG).show();
            isFab2Open = true;
            animateFab2();
        }
    }

    private void dialogOpenPdf() {
        if (objShoppingCart.getCartCount() > 0) {
            if (isProductsValidate()) {
                if (setGetPartyName.getPartyName() != null && !(setGetPartyName.getPartyName().equals(getActivity().getString(R.string.hint_customer_spinner)))) {

                    openPdf("open_pdf");
                    isFab2Open = true;
                    animateFab2();

                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.please_select_customer_toast), Toast.LENGTH_LONG).show();
                    isFab2Open = true;
                    animateFab2();
                }
            } else {
                Toast.makeText(getActivity(), getActivity().getString(R.string.insert_rate), Toast.LENGTH_LONG).show();
                isFab2Open = true;
                animateFab2();
            }
        } else {
            Toast.makeText(getActivity(), getActivity().getString(R.string.please_add_product), Toast.LENGTH_LONG).show();
            isFab2Open = true;
            animateFab2();
        }
    }

    private void dialogSaveSharePdf() {
        if (objShoppingCart.getCartCount() > 0) {
            if (isProductsValidate()) {
                if (setGetPartyName.getPartyName() != null && !(setGetPartyName.getPartyName().equals(getActivity().getString(R.string.hint_customer_spinner)))) {

                    saveSharePdfData("save_share");
                    isFab2Open = true;
                    animateFab2();

                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.please_select_customer_toast), Toast.LENGTH_LONG).show();
                    isFab2Open = true;
                    animateFab2();
                }
            } else {
                Toast.makeText(getActivity(), getActivity().getString(R.string.insert_rate), Toast.LENGTH_LONG).show();
                isFab2Open = true;
                animateFab2();
            }
        } else {
            Toast.makeText(getActivity(), getActivity().getString(R.string.please_add_product), Toast.LENGTH_LONG).show();
            isFab2Open = true;
            animateFab2();
        }
    }

    private void dialogSaveShareText() {
        if (objShoppingCart.getCartCount() > 0) {
            if (isProductsValidate()) {
                if (setGetPartyName.getPartyName() != null && !(setGetPartyName.getPartyName().equals(getActivity().getString(R.string.hint_customer_spinner)))) {

                    saveShareDataAsText("share_text");
                    isFab2Open = true;
                    animateFab2();

                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.please_select_customer_toast), Toast.LENGTH_LONG).show();
                    isFab2Open = true;
                    animateFab2();
                }
            } else {
                Toast.makeText(getActivity(), getActivity().getString(R.string.insert_rate), Toast.LENGTH_LONG).show();
                isFab2Open = true;
                animateFab2();
            }
        } else {
            Toast.makeText(getActivity(), getActivity().getString(R.string.please_add_product), Toast.LENGTH_LONG).show();
            isFab2Open = true;
            animateFab2();
        }
    }

    private void dialogSaveContOrder() {
        if (objShoppingCart.getCartCount() > 0) {
            if (isProductsValidate()) {
                if (setGetPartyName.getPartyName() != null && !(setGetPartyName.getPartyName().equals(getActivity().getString(R.string.hint_customer_spinner)))) {

                    saveDataContinue("save_continue");
                    isFab2Open = true;
                    animateFab2();

                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.please_select_customer_toast), Toast.LENGTH_LONG).show();
                    isFab2Open = true;
                    animateFab2();
                }
            } else {
                Toast.makeText(getActivity(), getActivity().getString(R.string.insert_rate), Toast.LENGTH_LONG).show();
                isFab2Open = true;
                animateFab2();
            }
        } else {
            Toast.makeText(getActivity(), getActivity().getString(R.string.please_add_product), Toast.LENGTH_LONG).show();
            isFab2Open = true;
            animateFab2();
        }
    }

    /**
     * These wrappers pass their mode string unchanged to submitOrder. The string is what tells the
     * actions apart, so it must stay exactly as written.
     */
    private void saveOpenExcelData(String msg) {
        submitOrder(msg);
    }

    private void shareExcel(String msg) {
        submitOrder(msg);
    }

    private void openPdf(String msg) {
        submitOrder(msg);
    }

    private void saveSharePdfData(String msg) {
        submitOrder(msg);
    }

    private void saveShareDataAsText(String msg) {
        submitOrder(msg);
    }

    private void saveDataContinue(String msg) {
        submitOrder(msg);
    }

    // Printing functions

    private void printBill() {

        // Nothing prints unless both printer streams are set.
        if (mmOutputStream != null && mmInputStream != null) {
            // The 2-inch and 3-inch blocks are independent, so both run when both are configured.
            if (configurationData.getIs2InchPrintConfigVisible()) {
                // The size flags are checked separately rather than as alternatives, so each flag
                // that is true causes its own print.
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
            // For 3-inch printing, both the small flag and the medium flag lead to
            // printSmallDataFor3Inch.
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

        // The same stream check is repeated here because this method prints on its own as well.
        if (mmOutputStream != null && mmInputStream != null) {
            printViewLargeFor3Inch();
        }
    }

    /**
     * Prints the full receipt in a fixed order: firm header, order header, customer, product
     * lines, totals, measures, attributes, extra info, comment and footer. It closes the printer
     * connection at the end, so each call needs a freshly opened socket and streams. updatedList,
     * configurationData, orderTotalDetailList, filteredOrderTotalList, appliedTaxList,
     * orderBasedTaxList and AttributeDetailList must all be non-null.
     */
    private void printViewLargeFor3Inch() {
        ArrayList<SetGetOrderProduct> productList = getSelectedProductList(updatedList);
        FirmDetail firmDetail = objExtraViewModel.getFirmDetail();
        // The firm block and its closing separator print only when firm details exist. Each field
        // inside is skipped when it is null or empty.
        if(firmDetail!=null){
                if(objExtraViewModel.getFirmDetail().getFirmName()!=null && !objExtraViewModel.getFirmDetail().getFirmName().equals(""))
                {
                    String firmName=objExtraViewModel.getFirmDetail().getFirmName();
                    printLargeTextSizeFor3Inch(firmName,2,1);
                }
                String address = getFirmAddress(objExtraViewModel);
                if(address!=null && !address.equals(""))
                {
                    printLargeTextSizeFor3Inch(address,0,1);
                }
                if(objExtraViewModel.getFirmDetail().getFirmContactNo()!=null && !objExtraViewModel.getFirmDetail().getFirmContactNo().equals(""))
                {
                    String contactNo=objExtraViewModel.getFirmDetail().getFirmContactNo();
                    printLargeTextSizeFor3Inch(contactNo,0,1);
                }
                if(objExtraViewModel.getFirmDetail().getFirmEmail()!=null && !objExtraViewModel.getFirmDetail().getFirmEmail().equals(""))
                {
                    String FirmEmail=objExtraViewModel.getFirmDetail().getFirmEmail();
                    printLargeTextSizeFor3Inch(FirmEmail,0,1);
                }
                if(objExtraViewModel.getFirmDetail().getGstNo()!=null && !objExtraViewModel.getFirmDetail().getGstNo().equals(""))
                {
                    // The label comes from the tax type, for example "GST : 27ABC" when the tax
                    // type is "GST".
                    String GstNo=objExtraViewModel.getFirmDetail().getTaxType()+" : "+objExtraViewModel.getFirmDetail().getGstNo();
                    printLargeTextSizeFor3Inch(GstNo,0,1);
                }
            String Separeter = "________________________";
            printLargeTextSizeFor3Inch(Separeter,0,1);
            }
        printLargeTextSizeFor3Inch(getActivity().getString(R.string.order_header),2,1);
        String senddata="";
        // An empty message still sends a mode, an alignment and a line feed, so this prints one
        // blank left-aligned line.
        printLargeTextSizeFor3Inch(senddata,0,0);
        // The series and the number are joined with no separator, so series "SO" and number 12
        // print as "#SO12".
        String orderHeder = getActivity().getString(R.string.id) + ":#" + orderIdSeries + orderIdNo;
        if (!orderDate.equals("")) {
            String orderDateText = getActivity().getString(R.string.date) + objFragmentHelper.getCustomDateWithNoTime(orderDate);
            alignLeftRightLargeTextFor3Inch(orderHeder, orderDateText);
        } else {
            String orderDateText = getActivity().getString(R.string.date) + objFragmentHelper.getCustomDateWithNoTime(orderDate);
            alignLeftRightLargeTextFor3Inch(orderHeder, orderDateText);
        }
        // This uses whatever customer is selected in the spinner at print time. getContactNo must
        // not return null, because equals is called on it.
        setGetPartyName = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
        String accountText =  setGetPartyName.getPartyName();
        printLargeTextSizeFor3Inch(accountText,0,0);
        String cityText =  setGetPartyName.getCity();
        printLargeTextSizeFor3Inch(cityText,0,0);
        if (!setGetPartyName.getContactNo().equals("")) {
            String contactText = setGetPartyName.getContactNo();
            printLargeTextSizeFor3Inch(contactText,0,0);
        }
        // The stored update address is used only when isUpdate is exactly "update" and the order
        // is not new. Every other case falls back to the new-order address.
        if (isUpdate.equals("update") && !isNewOrder) {
            if (billingAddresForUpdateOrder != null && !billingAddresForUpdateOrder.equals("")) {
                String billingAdd = getActivity().getString(R.string.address) + ":";
                printLargeTextSizeFor3Inch(billingAdd,0,0);
                printLargeTextSizeFor3Inch(billingAddresForUpdateOrder,0,0);
            }
        } else {
            if (billingAddresForNewOrder != null && !billingAddresForNewOrder.equals("")) {
                String billingAdd = getActivity().getString(R.string.address) + ":";
                printLargeTextSizeFor3Inch(billingAdd,0,0);
                printLargeTextSizeFor3Inch(billingAddresForNewOrder,0,0);
            }
        }
        printNewLine();
        String prodcutCount = getActivity().getString(R.string.product_name_head);
        String Value = getActivity().getString(R.string.amount);
        alignLeftRightLargeTextFor3Inch(prodcutCount, Value);
        String Quantity = getActivity().getString(R.string.qty_hint) + " " + getString(R.string.unit) + " " + getString(R.string.price);
        printText(Quantity);
        printNewLine();
        String Separeter = "________________________";
        printLargeTextSizeFor3Inch(Separeter,0,1);
        if (productList.size() > 0) {
            for (int i = 0; i < productList.size(); i++) {
                printNewLine();
                String firstHalfLine = productList.get(i).getShortName().trim();
                String secondHalfLine = " = " + productList.get(i).getAmount();
                Log.d("firstHalfLine",""+firstHalfLine);
                // The pad width depends on the name length: names under 20 characters get 5 spaces
                // and longer names get 2. new char[5] holds five '\0' characters, and replace
                // turns them into "     ".
                if (firstHalfLine.length()<20)
                {
                    String nullValue = new String(new char[2+3]).replace("\0", " ");
                    alignLeftRightLargeTextFor3Inch(firstHalfLine, nullValue);
                    String part2 = productList.get(i).getQty() + " " + productList.get(i).getUnitOfMeasurement() + " " + productList.get(i).getRate();
                    alignLeftRightLargeTextFor3Inch(part2, secondHalfLine);
                    // These tax lines list every TAX entry of the whole order. They repeat under
                    // each product and are not computed per product.
                    if (configurationData.getPrintTaxDetailVisible() && orderTotalDetailList.size() > 0) {
                        for (int j = 0; j < orderTotalDetailList.size(); j++) {
                            if (orderTotalDetailList.get(j).getKey().contains("TAX")) {
                                String taxLineOne = orderTotalDetailList.get(j).getKey();
                                // If a key has no ':', indexOf returns -1 and substring(0) keeps
                                // the whole key. With key "TAX:GST" and value "5", the line reads
                                // "@GST(5%)".
                                int firstIndex = taxLineOne.indexOf(":");
                                String taxFirstLine = taxLineOne.substring(firstIndex + 1);
                                String taxValue = orderTotalDetailList.get(j).getKeyValue();
                                String taxName = "@" + taxFirstLine + "(" + taxValue + "%)";
                                alignLeftRightLargeTextFor3Inch(taxName,"");
                            }
                        }
                    }
                    printNewLine();
                }
                else
                {
                    String nullValue = new String(new char[0+2]).replace("\0", " ");
                    alignLeftRightLargeTextFor3Inch(firstHalfLine, nullValue);
                    String part2 = productList.get(i).getQty() + " " + productList.get(i).getUnitOfMeasurement()+ " " + productList.get(i).getRate();
                    alignLeftRightLargeTextFor3Inch(part2, secondHalfLine);
                    if (configurationData.getPrintTaxDetailVisible() && orderTotalDetailList.size() > 0) {
                        for (int j = 0; j < orderTotalDetailList.size(); j++) {
                            if (orderTotalDetailList.get(j).getKey().contains("TAX")) {
                                String taxLineOne = orderTotalDetailList.get(j).getKey();
                                int firstIndex = taxLineOne.indexOf(":");
                                String taxFirstLine = taxLineOne.substring(firstIndex + 1);
                                String taxValue = orderTotalDetailList.get(j).getKeyValue();
                                String taxName = "@" + taxFirstLine + "(" + taxValue + "%)";
                                alignLeftRightLargeTextFor3Inch(taxName,"");
                            }
                        }
                    }
                    printNewLine();
                }
            }
        }
        printLargeTextSizeFor3Inch(Separeter,0,1);
        Order objOrder;
        if (isUpdate.equals("update") && !isNewOrder) {
            objOrder = getUpdatedSetGetOrder();
        } else {
            objOrder = getNewSetGetOrder();
        }
        // A subtotal of "0" is skipped, but "0.0" still prints, because the check compares strings
        // and not numbers.
        if (objShoppingCart.getSalesTotalAmount() != null && !objShoppingCart.getSalesTotalAmount().equals("") && !objShoppingCart.getSalesTotalAmount().equals("0")) {
            String subTotalCost = objFragmentHelper.getConvertedPrice(objShoppingCart.getSalesTotalAmount());
            alignLeftRightLargeTextFor3Inch(getActivity().getString(R.string.sub_total),subTotalCost);
        }
        // The discount line needs both a discount type and a discount amount. The type also
        // appears in the label, for example "Discount(10%)".
        if (objOrder.getDiscountType() != null && !objOrder.getDiscountType().equals("")&& !objOrder.getDiscountType().equals("0")&& !objOrder.getDiscountType().equals("0.0") && objOrder.getDiscountAmount()!=null && !objOrder.getDiscountAmount().equals("")&& !objOrder.getDiscountAmount().equals("0")) {
            String DiscountAmount = objFragmentHelper.getConvertedPrice(objOrder.getDiscountAmount());
            alignLeftRightLargeTextFor3Inch(getActivity().getString(R.string.hint_discount) + "(" + objOrder.getDiscountType() + ")",DiscountAmount);
        }
        // The shipping value text is the label and the converted shipping amount is the figure.
        // The line is printed only when both are present and non-zero.
        if (objOrder.getShippingValue() != null && !objOrder.getShippingValue().equals("") && !objOrder.getShippingValue().equals("0")&& !objOrder.getShippingValue().equals("0.0")) {
            String ShippingValue = objOrder.getShippingValue();
            if(objOrder.getShippingAmount()!=null && !objOrder.getShippingAmount().equals("")&& !objOrder.getShippingAmount().equals("0")){
                String ShippingAmount = objFragmentHelper.getConvertedPrice(objOrder.getShippingAmount());
                alignLeftRightLargeTextFor3Inch(ShippingValue,ShippingAmount);
            }
        }
        String grandTotalCost = objShoppingCart.getSalesTotalAmount();
        if (grandTotalCost != null && !grandTotalCost.equals("") && !grandTotalCost.equals("0")) {
            // Tax lines are printed only when the subtotal is non-zero and appliedTaxList is not
            // empty. The match on "TAX" is case-sensitive.
            if (appliedTaxList.size() > 0) {
                for (int i = 0; i < orderTotalDetailList.size(); i++)
                {
                    String Key = orderTotalDetailList.get(i).getKey();
                    int firstIndex = orderTotalDetailList.get(i).getKey().indexOf(":");
                    String KeyValue = Key.substring(firstIndex + 1);
                    Log.d("finalKey","::"+KeyValue);
                    if(orderTotalDetailList.get(i).getKey().contains("TAX")) {
                        taxAmount = taxAmount + Double.valueOf(orderTotalDetailList.get(i).getKeyAmount());
                        alignLeftRightLargeTextFor3Inch(KeyValue,orderTotalDetailList.get(i).getKeyAmount());
                    }
                }
            }
            else
            {
                if (orderBasedTaxList.size() > 0) {

                }
            }
        }
        // These entries print their raw key value without getConvertedPrice, unlike the other
        // totals. Values of "0" and "0.0" are skipped.
        if(filteredOrderTotalList.size() != 0)
        {
            for (int i =0;i<filteredOrderTotalList.size();i++)
            {
                if (filteredOrderTotalList.get(i).getKeyValue() != null && !filteredOrderTotalList.get(i).getKeyValue().equals("0")&& !filteredOrderTotalList.get(i).getKeyValue().equals("0.0")) {
                    alignLeftRightLargeTextFor3Inch(filteredOrderTotalList.get(i).getKey(),filteredOrderTotalList.get(i).getKeyValue());
                }
            }
        }
        if (objOrder.getGrandTotalAmount() != null && !objOrder.getGrandTotalAmount().equals("") && !objOrder.getGrandTotalAmount().equals("0")) {
            String grandTotal = objFragmentHelper.getConvertedPrice(objOrder.getGrandTotalAmount());
            alignLeftRightLargeTextFor3Inch(getActivity().getString(R.string.grand_amount),grandTotal);
        }
        printLargeTextSizeFor3Inch(Separeter,0,1);
        if (objShoppingCart.getSalesTotalQty() != null && !objShoppingCart.getSalesTotalQty().equals("") && !objShoppingCart.getSalesTotalQty().equals("0")) {
            String totalQty = objFragmentHelper.getConvertedPrice(objShoppingCart.getSalesTotalQty());
            alignLeftRightLargeTextFor3Inch(getActivity().getString(R.string.total_qty_no_space),totalQty);
        }
        if (objShoppingCart.getSalesTotalWeight() != null && !objShoppingCart.getSalesTotalWeight().equals("") && !objShoppingCart.getSalesTotalWeight().equals("0")) {
            String totalWeight = objFragmentHelper.getConvertedPrice(objShoppingCart.getSalesTotalWeight());
            alignLeftRightLargeTextFor3Inch(getActivity().getString(R.string.total_weight_no_space),totalWeight);
        }
        if (objShoppingCart.getSalesTotalVolume() != null && !objShoppingCart.getSalesTotalVolume().equals("") && !objShoppingCart.getSalesTotalVolume().equals("0")) {
            String totalVolume = objFragmentHelper.getConvertedPrice(objShoppingCart.getSalesTotalVolume());
            alignLeftRightLargeTextFor3Inch(getActivity().getString(R.string.total_volume_no_space),totalVolume);
        }
        printLargeTextSizeFor3Inch(Separeter,0,1);
        // AttributeDetailList is static and shared across instances, so it must be set before
        // printing.
        if (AttributeDetailList.size() != 0) {
            for (int i = 0; i < AttributeDetailList.size(); i++) {
                alignLeftRightLargeTextFor3Inch(AttributeDetailList.get(i).getAttributeKey(),AttributeDetailList.get(i).getOrderAttributeValue());
            }
        }
        // Any key containing "TAX", "SHIPPING AND HANDLING" or "Discount" is left out here,
        // because those were already printed above. Matching is case-sensitive.
        if ( configurationData.getPrintAddiInfoVisible() && orderTotalDetailList.size() > 0) {
            for (int i = 0; i < orderTotalDetailList.size(); i++) {
                if (!orderTotalDetailList.get(i).getKey().contains("TAX") && !orderTotalDetailList.get(i).getKey().contains("SHIPPING AND HANDLING") && !orderTotalDetailList.get(i).getKey().contains("Discount")) {
                    alignLeftRightLargeTextFor3Inch(orderTotalDetailList.get(i).getKey(),objFragmentHelper.getConvertedPrice(orderTotalDetailList.get(i).getKeyAmount()));
                }
            }
        }
        // The emptiness check runs on the untrimmed text, so a comment of only spaces still prints
        // the label with an empty value.
        if (configurationData.getPrintCommentVisible() && !etOrderComment.getText().toString().equals("")) {
            String comment = etOrderComment.getText().toString().trim();
            alignLeftRightLargeTextFor3Inch(getActivity().getString(R.string.comment),comment);
        }
        printLargeTextSizeFor3Inch(Separeter,0,1);
        printLargeTextSizeFor3Inch(getActivity().getString(R.string.thank),2,1);
        printNewLine();
        printNewLine();
        // Flush pushes the buffered receipt out before the connection closes. If flush fails, the
        // finally block still closes everything.
        try {
            mmOutputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // mmSocket is static, and setting it to null forces the next print to reconnect. If
            // closing one stream throws, the streams and socket after it are left open.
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

    // fontSize picks the ESC/POS print mode; flag aligns the line: 0 left, 1 center, 2 right
    private void printLargeTextSizeFor3Inch(String msg, int fontSize, int flag) {
        byte[] normalFontSize = new byte[]{(byte) 27, (byte) 33, (byte) 0x08};
        byte[] medFontSize = new byte[] {(byte) 27, (byte) 33, (byte) 32};
        byte[] mediumFontSize = new byte[] {(byte) 27, (byte) 33, (byte) 16};
        byte[] largeFontSize = new byte[]{(byte) 27, (byte) 33, (byte) 3};
        byte[] boldNormalFontSize = new byte[]{(byte) 0x1B, (byte) 0x14, (byte) 0x00};
        // Setting the low bit of the third byte makes case 0 send 0x1B 0x14 0x01.
        boldNormalFontSize[2] |= 0x01;
        try {
            switch (fontSize) {
                case 0:
                    mmOutputStream.write(boldNormalFontSize);
                    break;
                case 1:
                    mmOutputStream.write(normalFontSize);
                    break;
                case 2:
                    mmOutputStream.write(medFontSize);
                    break;
                case 3:
                    mmOutputStream.write(mediumFontSize);
                    break;
            }
            switch (flag) {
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
            // getBytes uses the platform default charset, so any non-ASCII character becomes more
            // than one byte.
            mmOutputStream.write(msg.getBytes());
            // Byte 10 is a line feed, which ends the line so the printer prints it.
            mmOutputStream.write(10);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void printSmallDataFor3Inch() {
        // Printing needs both streams set. If either is null, the call does nothing and reports no
        // error.
        if (mmOutputStream != null && mmInputStream != null) {
            printViewSmallFor3Inch();
        }
    }

    /**
     * Builds the receipt in a fixed order: firm header, order id and date, customer, address,
     * product rows, totals, quantities, attributes, extra data, comment, thanks. Then it flushes
     * and closes the connection. Every print goes straight to mmOutputStream, which must already
     * be open.
     */
    private void printViewSmallFor3Inch() {
        ArrayList<SetGetOrderProduct> productList = getSelectedProductList(updatedList);

        FirmDetail firmDetail = objExtraViewModel.getFirmDetail();

        // 64 underscores fill one line at the 64-column width the alignment helpers use.
        String separator = "________________________________________________________________";

        // With no firm detail, the header block and its separator are left out. Each field prints
        // only when non-null and non-empty.
        if (firmDetail != null) {
            //-------------------------------------------
            //This Blocks To Print Firm Header
            //-------------------------------------------

            if (objExtraViewModel.getFirmDetail().getFirmName() != null) {
                if (!objExtraViewModel.getFirmDetail().getFirmName().equals("")) {
                    String firmName = objExtraViewModel.getFirmDetail().getFirmName();
                    printCustomFor3inch(firmName, 2, 1);
                }
            }

            String address = getFirmAddress(objExtraViewModel);
            if (address != null) {
                if (!address.equals("")) {
                    printCustomFor3inch(address, 0, 1);
                }
            }
            if (objExtraViewModel.getFirmDetail().getFirmContactNo() != null) {
                if (!objExtraViewModel.getFirmDetail().getFirmContactNo().equals("")) {
                    String contactNo = objExtraViewModel.getFirmDetail().getFirmContactNo();
                    printCustomFor3inch(contactNo, 0, 1);
                }
            }

            if (objExtraViewModel.getFirmDetail().getFirmEmail() != null) {
                if (!objExtraViewModel.getFirmDetail().getFirmEmail().equals("")) {
                    String FirmEmail = objExtraViewModel.getFirmDetail().getFirmEmail();
                    printCustomFor3inch(FirmEmail, 0, 1);
                }
            }

            if (objExtraViewModel.getFirmDetail().getGstNo() != null) {
                if (!objExtraViewModel.getFirmDetail().getGstNo().equals("")) {
                    String GstNo = objExtraViewModel.getFirmDetail().getTaxType() + " : " + objExtraViewModel.getFirmDetail().getGstNo();
                    printCustomFor3inch(GstNo, 0, 1);
                }
            }

            printCustomFor3inch("________________________________________________________________", 0, 1);
        }

        printCustomFor3inch(getActivity().getString(R.string.order_header), 2, 1);
        printCustomFor3inch("", 0, 0);

//-----------------------------------------------------------------------------------------------//
//line1
        String orderValue = getActivity().getString(R.string.id) + ":#" + orderIdSeries + orderIdNo;
        // orderDate must be non-null, since equals is called on it. Both branches print the same
        // id and date line.
        if (!orderDate.equals("")) {
            String orderDateValue = getActivity().getString(R.string.date) + objFragmentHelper.
                    getCustomDateWithNoTime(orderDate);
            leftRightAlign(orderValue, orderDateValue);
        } else {
            String orderDateValue = getActivity().getString(R.string.date) + objFragmentHelper.
                    getCustomDateWithNoTime(orderDate);
            leftRightAlign(orderValue, orderDateValue);
        }
//-----------------------------------------------------------------------------------------------//
//line2
        setGetPartyName = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
        String customerName = setGetPartyName.getPartyName();
        printCustomFor3inch(customerName, 0, 0);
//-----------------------------------------------------------------------------------------------//
//line3
        String city = setGetPartyName.getCity();
        printCustomFor3inch(city, 0, 0);
//-----------------------------------------------------------------------------------------------//
//line4
        if (!setGetPartyName.getContactNo().equals("")) {
            String phoneNo = setGetPartyName.getContactNo();
            printCustomFor3inch(phoneNo, 0, 0);
        }
//-----------------------------------------------------------------------------------------------//
//----------------------Address-----------------------//
//line5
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


        //**********************Product List***************************//

        //line6
        printNewLine();
        String space;
        leftRightAlignFor4inchPrinter(getActivity().getString(R.string.product_name_head), getActivity().getString(R.string.amount));


        //line7
        printText(getActivity().getString(R.string.qty_hint) + " " + getString(R.string.unit) + " " + getString(R.string.price));
        //line8
        printNewLine();
        printCustomFor3inch("________________________________________________________________", 0, 1);

        if (productList.size() > 0) {

            for (int counter = 0; counter < productList.size(); counter++) {
//---------------------------------------------------------------------------------
                //line9

                printNewLine();
                String firstHalfLine = productList.get(counter).getShortName().trim();
                String secondHalfLine = " = " + productList.get(counter).getAmount();
                Log.d("firstHalfLine", "" + firstHalfLine);


                // Names up to 35 chars print beside 28 spaces, so 35 + 28 = 63 fits the 64-column
                // line. Names of 36 or more go to leftRightAlignForLargeData, which wraps them
                // after 36 chars.
                if (firstHalfLine.length() < 36) {
                    space = new String(new char[28]).replace("\0", " ");
                    leftRightAlignFor4inchPrinter(firstHalfLine, space);
//-------------------------------------------------------------------------------------
                    //line10
                    String value = productList.get(counter).getQty() + " " + productList.get(counter).getUnitOfMeasurement() + " " + productList.get(counter).getRate();
                    leftRightAlignFor4inchPrinter(value, secondHalfLine);

                    //------------------CGST IGST Value --------------------
                    if (configurationData.getPrintTaxDetailVisible()) {
                        if (orderTotalDetailList.size() > 0) {
                            for (int count = 0; count < orderTotalDetailList.size(); count++) {
                                if (orderTotalDetailList.get(count).getKey().contains("TAX")) {
                                    String taxName = orderTotalDetailList.get(count).getKey();
                                    // The label is the text after the first ':', so "TAX:CGST"
                                    // becomes "CGST" and prints as "@CGST(9%)" when getKeyValue is
                                    // "9". With no ':', indexOf gives -1 and substring(0) keeps
                                    // the whole key.
                                    int index = taxName.indexOf(":");
                                    String finalTaxName = taxName.substring(index + 1);
                                    String taxRateValue = orderTotalDetailList.get(count).getKeyValue();
                                    String taxDetail = "@" + finalTaxName + "(" + taxRateValue + "%)";
                                    leftRightAlignFor4inchPrinter(taxDetail, "");
                                }
                            }
                            // This continue skips the blank line at the end of the item, so a
                            // product followed by tax rows gets no spacer line. The tax rows come
                            // from the order-level orderTotalDetailList, so every product repeats
                            // the same rows.
                            continue;
                        }
                    }
                    printNewLine();
                } else {
                    // Long product name
                    space = new String(new char[2]).replace("\0", " ");
                    // A 36-char name stays on one line: 64 - 36 - 2 = 26 spaces follow it. A
                    // 50-char name prints 36 chars, a line feed, then 14 chars padded with 64 - 14
                    // - 2 = 48 spaces.
                    leftRightAlignForLargeData(firstHalfLine, space);
//-------------------------------------------------------------------------------------
                    //line10
                    String value = productList.get(counter).getQty() + " " + productList.get(counter).getUnitOfMeasurement() + " " + productList.get(counter).getRate();
                    leftRightAlignFor4inchPrinter(value, secondHalfLine);

                    //------------------CGST IGST Value --------------------
                    if (configurationData.getPrintTaxDetailVisible()) {
                        if (orderTotalDetailList.size() > 0) {
                            for (int count = 0; count < orderTotalDetailList.size(); count++) {
                                if (orderTotalDetailList.get(count).getKey().contains("TAX")) {
                                    String taxName = orderTotalDetailList.get(count).getKey();
                                    int index = taxName.indexOf(":");
                                    String finalTaxName = taxName.substring(index + 1);
                                    String taxRateValue = orderTotalDetailList.get(count).getKeyValue();
                                    String taxDetail = "@" + finalTaxName + "(" + taxRateValue + "%)";
                                    leftRightAlignFor4inchPrinter(taxDetail, "");
                                }
                            }
                            continue;
                        }
                    }
                    printNewLine();
                }
//---------------------------------------------------------------------------------
            }
        } else
            separator = "________________________________________________________________";


        printCustomFor3inch(separator, 0, 1);
        //----------------Total Details --------------------------------
        Order objOrder;
        // Uses the same update test as the address block, so the totals come from the same order
        // the address came from.
        if (isUpdate.equals("update") && !isNewOrder) {
            objOrder = getUpdatedSetGetOrder();
        } else {
            objOrder = getNewSetGetOrder();
        }
        //----------------sub Total --------------------------------------

        if (objShoppingCart.getSalesTotalAmount() != null) {
            if (!objShoppingCart.getSalesTotalAmount().equals("") && !objShoppingCart.getSalesTotalAmount().equals("0")) {
                String price = objFragmentHelper.getConvertedPrice(objShoppingCart.getSalesTotalAmount());
                leftRightAlignFor4inchPrinter(getActivity().getString(R.string.sub_total), price);
            }
        }


        //---------------Discount Amount ---------------------------------
        if (objOrder.getDiscountType() != null) {
            if (!objOrder.getDiscountType().equals("") && !objOrder.getDiscountType().equals("0")
                    && !objOrder.getDiscountType().equals("0.0")) {
                if (objOrder.getDiscountAmount() != null) {
                    if (!objOrder.getDiscountAmount().equals("") && !objOrder.getDiscountAmount().equals("0")) {
                        String DiscountAmount = objFragmentHelper.getConvertedPrice(objOrder.getDiscountAmount());
                        leftRightAlignFor4inchPrinter(getActivity().getString(R.string.hint_discount)
                                + "(" + objOrder.getDiscountType() + ")", DiscountAmount);
                    }
                }
            }
        }
        //---------------ShippingValue -----------------------------------
        if (objOrder.getShippingValue() != null) {
            if (!objOrder.getShippingValue().equals("") && !objOrder.getShippingValue().equals("0")
                    && !objOrder.getShippingValue().equals("0.0")) {
                String ShippingValue = objOrder.getShippingValue();
                if (objOrder.getShippingAmount() != null) {
                    if (!objOrder.getShippingAmount().equals("") && !objOrder.getShippingAmount().equals("0")) {
                        String ShippingAmount = objFragmentHelper.getConvertedPrice(objOrder.getShippingAmount());
                        leftRightAlignFor4inchPrinter(ShippingValue, ShippingAmount);
                    }
                }
            }
        }


        //---------------Tax Amount --------------------------------------
        String totalAmount = objShoppingCart.getSalesTotalAmount();
        if (totalAmount != null) {
            if (!totalAmount.equals("") && !totalAmount.equals("0")) {
                // appliedTaxList must be non-null here, but only its size is checked. The rows
                // printed come from orderTotalDetailList entries whose key contains "TAX". Their
                // amounts print raw, not through getConvertedPrice.
                if (appliedTaxList.size() > 0) {
                    for (int count = 0; count < orderTotalDetailList.size(); count++) {
                        String key = orderTotalDetailList.get(count).getKey();
                        int index = orderTotalDetailList.get(count).getKey().indexOf(":");
                        String finalKey = key.substring(index + 1);
                        Log.d("finalKey", "::" + finalKey);
                        if (orderTotalDetailList.get(count).getKey().contains("TAX")) {
                            taxAmount = taxAmount + Double.valueOf(orderTotalDetailList.get(count).getKeyAmount());
                            leftRightAlignFor4inchPrinter(finalKey, orderTotalDetailList.get(count).getKeyAmount());
                        }
                    }
                } else {
                    orderBasedTaxList.size();
                }

            }
        }
        //---------------filteredOrderTotalList -----------------------------------
        if (filteredOrderTotalList.size() != 0) {
            for (int count = 0; count < filteredOrderTotalList.size(); count++) {
                if (filteredOrderTotalList.get(count).getKeyValue() != null) {
                    if (!filteredOrderTotalList.get(count).getKeyValue().equals("0") &&
                            !filteredOrderTotalList.get(count).getKeyValue().equals("0.0")) {

                        leftRightAlignFor4inchPrinter(filteredOrderTotalList.get(count).getKey(), filteredOrderTotalList.get(count).getKeyValue());

                    }
                }

            }
        }
        //---------------Total Amount ------------------------------------
        if (objOrder.getGrandTotalAmount() != null) {
            if (!objOrder.getGrandTotalAmount().equals("") && !objOrder.getGrandTotalAmount().equals("0")) {
                String GrandTotalAmount = objFragmentHelper.getConvertedPrice(objOrder.getGrandTotalAmount());
                leftRightAlignFor4inchPrinter(getActivity().getString(R.string.grand_amount), GrandTotalAmount);

            }
        }

        printCustomFor3inch(separator, 0, 1);


        if (objShoppingCart.getSalesTotalQty() != null) {
            if (!objShoppingCart.getSalesTotalQty().equals("") && !objShoppingCart.getSalesTotalQty().equals("0")) {
                String qty = objFragmentHelper.getConvertedPrice(objShoppingCart.getSalesTotalQty());
                leftRightAlignFor4inchPrinter(getActivity().getString(R.string.total_qty_no_space), qty);
            }
        }
        if (objShoppingCart.getSalesTotalWeight() != null) {
            if (!objShoppingCart.getSalesTotalWeight().equals("") && !objShoppingCart.getSalesTotalWeight().equals("0")) {
                String weight = objFragmentHelper.getConvertedPrice(objShoppingCart.getSalesTotalWeight());
                leftRightAlignFor4inchPrinter(getActivity().getString(R.string.total_weight_no_space), weight);
            }
        }
        if (objShoppingCart.getSalesTotalVolume() != null) {
            if (!objShoppingCart.getSalesTotalVolume().equals("") && !objShoppingCart.getSalesTotalVolume().equals("0")) {
                String volume = objFragmentHelper.getConvertedPrice(objShoppingCart.getSalesTotalVolume());
                leftRightAlignFor4inchPrinter(getActivity().getString(R.string.total_volume_no_space), volume);
            }
        }

        printCustomFor3inch(separator, 0, 1);


        // AttributeDetailList is static and must be non-null. Each entry prints as its key on the
        // left and its value on the right.
        if (AttributeDetailList.size() != 0) {
            for (int count = 0; count < AttributeDetailList.size(); count++) {
                leftRightAlignFor4inchPrinter(AttributeDetailList.get(count).getAttributeKey(), AttributeDetailList.get(count).getOrderAttributeValue());
            }
        }

        //Invoice Additional Data
        if (configurationData.getPrintAddiInfoVisible()) {
            if (orderTotalDetailList.size() > 0) {
                for (int count = 0; count < orderTotalDetailList.size(); count++) {
                    // contains is case-sensitive. Rows with "TAX", "SHIPPING AND HANDLING" or
                    // "Discount" in the key are left out because the sections above already print
                    // them.
                    if (!orderTotalDetailList.get(count).getKey().contains("TAX")) {
                        if (!orderTotalDetailList.get(count).getKey().contains("SHIPPING AND HANDLING")) {
                            if (!orderTotalDetailList.get(count).getKey().contains("Discount")) {
                                leftRightAlignFor4inchPrinter(orderTotalDetailList.get(count).getKey(), objFragmentHelper.getConvertedPrice(orderTotalDetailList.get(count).getKeyAmount()));
                            }
                        }
                    }
                }
            }
        }
        //comment Code
        if (configurationData.getPrintCommentVisible()) {
            // The empty check runs on the untrimmed text, so a comment of only spaces prints the
            // label with an empty value.
            if (!etOrderComment.getText().toString().equals("")) {
                String comment = etOrderComment.getText().toString().trim();

                leftRightAlignFor4inchPrinter(getActivity().getString(R.string.comment), comment);
            }

        }

        printCustomFor3inch(separator, 0, 1);

        printCustomFor3inch(getActivity().getString(R.string.thank), 2, 1);
        printNewLine();
        printNewLine();


        // On an IOException from flush, the error is only logged and the socket is still closed
        // below. Any other Throwable closes the socket first and is then rethrown.
        try {
            mmOutputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Throwable throwable) {
            if (mmSocket != null) {
//--------------------------------------------------------------------------------------------------
                try {
                    mmOutputStream.close();
                    mmInputStream.close();
                    mmSocket.close();
                    mmSocket = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
//--------------------------------------------------------------------------------------------------
            }
            // Rethrowing a caught Throwable compiles without a throws clause because the try block
            // can only throw IOException, which is caught above, or unchecked throwables.
            throw throwable;
        }

        // Clearing the static mmSocket forces the next print to open a new connection. The stream
        // fields are closed but keep their references.
        if (mmSocket != null) {
//--------------------------------------------------------------------------------------------------
            try {
                // Closing runs output, then input, then socket. If an earlier close throws, the
                // later ones are skipped and mmSocket stays non-null.
                mmOutputStream.close();
                mmInputStream.close();
                mmSocket.close();
                mmSocket = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
//--------------------------------------------------------------------------------------------------
        }


    }

    /**
     * Same layout as leftRightAlignFor4inchPrinter, but for a 24-column line with a 20-char wrap
     * point. For example, "Total" (5) and "99.00" (5) get 24 - 5 - 5 = 14 spaces. In the short
     * branch, when str1 plus str2 exceed 24 chars, no spaces are added.
     */
    private void alignLeftRightLargeTextFor3Inch(String str1, String str2) {
        Log.d("StrVlaue" + str1, "strLength" + str1.length());
        Log.d("Str2Vlaue" + str2, "strLength" + str2.length());

        if (str1.length() > 20) {

            String ans = str1.substring(0, 20);
            Log.d("string1", "" + ans);
            printText(ans);
            printNewLine();
            String ang = str1.substring(20);
            Log.d("string2", "" + ang);
            printText(ang);
            int r = ang.length();
            int left = 24 - r;
            int spaceCount = 0;
            if (left > str2.length()) {
                spaceCount = left - str2.length();
            } else if (str2.isEmpty()) {
                str2.isEmpty();
            }
            String paddedRight = new String(new char[spaceCount]).replace("\0", " ") + str2;
            paddedRight.trim();
            printText(paddedRight);
        } else {
            printText(str1);
            int left = 24 - str1.length();
            int value = Math.max(0, left - str2.length());
            String paddedRight = new String(new char[value]).replace("\0", " ") + str2;
            printText(paddedRight);
        }
    }

    /**
     * Same as leftRightAlignFor4inchPrinter, except the first 36 chars are written straight to the
     * stream after a left-align command. That skips printText.
     */
    private void leftRightAlignForLargeData(String str1, String str2) {
        Log.d("StrVlaue" + str1, "strLength" + str1.length());
        Log.d("Str2Vlaue" + str2, "strLength" + str2.length());

        if (str1.length() > 36) {
            String ans = str1.substring(0, 36);
            Log.d("string1", "" + ans);

            try {
                mmOutputStream.write(PrinterCommand.ESC_ALIGN_LEFT);
                mmOutputStream.write(ans.getBytes());
            } catch (IOException e) {
                e.printStackTrace();
            }

            printNewLine();
            String ang = str1.substring(36);
            Log.d("string2", "" + ang);
            printText(ang);
            int r = ang.length();
            int left = 64 - r;
            int spaceCount = 0;
            if (left > str2.length()) {
                spaceCount = left - str2.length();
            } else if (str2.isEmpty()) {
                str2.isEmpty();
            }
            String paddedRight = new String(new char[spaceCount]).replace("\0", " ") + str2;
            paddedRight.trim();
            printText(paddedRight);
        } else {
            printText(str1);
            int left = 64 - str1.length();
            int value = left - str2.length();
            String paddedRight = new String(new char[value]).replace("\0", " ") + str2;
            printText(paddedRight);
        }
    }

    /**
     * Prints str1 on the left and str2 ending at column 64. With "Sub Total" (9) and "150.00" (6),
     * 64 - 9 - 6 = 49 spaces go between them. For str1 up to 36 chars, when both strings together
     * exceed 64, no spaces are added.
     */
    private void leftRightAlignFor4inchPrinter(String str1, String str2) {
        Log.d("StrVlaue" + str1, "strLength" + str1.length());
        Log.d("Str2Vlaue" + str2, "strLength" + str2.length());

        // Longer str1 prints its first 36 chars and a line feed, then the rest. str2 is
        // right-aligned after the rest. If the rest plus str2 reach 64, no spaces are added.
        if (str1.length() > 36) {
            String ans = str1.substring(0, 36);
            Log.d("string1", "" + ans);
            printText(ans);
            printNewLine();
            String ang = str1.substring(36);
            Log.d("string2", "" + ang);
            printText(ang);
            int r = ang.length();
            int left = 64 - r;
            int spaceCount = 0;
            if (left > str2.length()) {
                spaceCount = left - str2.length();
            } else if (str2.isEmpty()) {
                str2.isEmpty();
            }
            String paddedRight = new String(new char[spaceCount]).replace("\0", " ") + str2;
            paddedRight.trim();
            printText(paddedRight);
        } else {
            printText(str1);
            int left = 64 - str1.length();
            int value = Math.max(0, left - str2.length());
            String paddedRight = new String(new char[value]).replace("\0", " ") + str2;
            printText(paddedRight);
        }
    }

    /**
     * Writes a mode command, then an alignment command, then msg and a line feed (byte 10), so
     * each call prints one full line. size outside 0..3 or align outside 0..2 writes no command,
     * and the printer keeps its previous setting. An IOException is only logged, and later calls
     * still run.
     */
    private void printCustomFor3inch(String msg, int size, int align) {
        //Print config "mode"
        byte[] cc = new byte[]{0x1B, 0x21, 0x03};
        byte[] bb = new byte[]{0x1B, 0x21, 0x08};  // 1- only bold text
        byte[] bb2 = new byte[]{0x1B, 0x21, 0x20}; // 2- bold with medium text
        byte[] bb3 = new byte[]{0x1B, 0x21, 0x10}; // 3- bold with large text

        byte[] mFormat = new byte[]{0x1B, 0x21, 0x00};  // 0- normal size text
        // Sets the low bit of the third byte, so size 0 sends 0x1B 0x21 0x01 rather than 0x1B 0x21
        // 0x00.
        mFormat[2] |= 0x01;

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
            // getBytes uses the platform default charset, so the bytes sent for non-ASCII text
            // depend on the device.
            mmOutputStream.write(msg.getBytes());
            // line feed
            mmOutputStream.write(10);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Prints only when both streams are set, meaning a socket has been connected and its streams
     * opened.
     */
    private void printLargeDataFor2Inch() {

        if (mmOutputStream != null && mmInputStream != null) {
            printViewLargeDataFor2Inch();
        }
    }

    /**
     * Writes the receipt top to bottom: firm header, order id and date, customer, billing address,
     * product rows, totals, quantities, attributes, extra info, comment and thanks. It then
     * flushes and closes the printer connection. Output order is print order.
     */
    private void printViewLargeDataFor2Inch() {

        ArrayList<SetGetOrderProduct> productList = getSelectedProductList(updatedList);
        // The firm block appears only when firm details exist. Each field is skipped when it is
        // null or empty.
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
                // Printed as "<tax type> : <gst number>".
                String GstNo = objExtraViewModel.getFirmDetail().getTaxType() + " : " + objExtraViewModel.getFirmDetail().getGstNo();
                printLargeTextFor2Inch(GstNo, 0, 1);
            }
            printLargeTextFor2Inch("________________", 0, 1);

        }
        printLargeTextFor2Inch(getActivity().getString(R.string.order_header), 2, 1);
        // An empty message still writes the mode, alignment and newline bytes, so it prints a
        // blank line.
        printLargeTextFor2Inch("", 0, 0);

        // Both branches print the same id and date. The id is the series followed by the number,
        // so series "SO" and number 15 print "#SO15".
        if (!orderDate.equals("")) {
            String orderValue = getActivity().getString(R.string.id) + ":#" + orderIdSeries + orderIdNo;
            String orderDateValue = getActivity().getString(R.string.date) + objFragmentHelper.getCustomDateWithNoTime(orderDate);
            alignLeftRightLargeTextFor2Inch(orderValue, orderDateValue);
        } else {
            String orderValue = getActivity().getString(R.string.id) + ":#" + orderIdSeries + orderIdNo;
            String orderDateValue = getActivity().getString(R.string.date) + objFragmentHelper.getCustomDateWithNoTime(orderDate);
            alignLeftRightLargeTextFor2Inch(orderValue, orderDateValue);
        }

        // The selected spinner item must be a SetGetPartyName. Its contact number must not be null
        // because equals is called on it.
        setGetPartyName = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
        String customerName = setGetPartyName.getPartyName();
        printLargeTextFor2Inch(customerName, 0, 0);
        String city = setGetPartyName.getCity();
        printLargeTextFor2Inch(city, 0, 0);

        if (!setGetPartyName.getContactNo().equals("")) {
            String phoneNo = setGetPartyName.getContactNo();
            printLargeTextFor2Inch(phoneNo, 0, 0);
        }
        // An existing order being updated prints the update billing address. Every other case
        // prints the new-order address.
        if (isUpdate.equals("update") && !isNewOrder) {
            if (billingAddresForUpdateOrder != null && !billingAddresForUpdateOrder.equals("")) {
                String billingAddHedaer = getActivity().getString(R.string.address) + ":";
                printLargeTextFor2Inch(billingAddHedaer, 0, 0);
                printLargeTextFor2Inch(billingAddresForUpdateOrder, 0, 0);
            }
        } else if (billingAddresForNewOrder != null && !billingAddresForNewOrder.equals("")) {
            String billingAddHedaer = getActivity().getString(R.string.address) + ":";
            printLargeTextFor2Inch(billingAddHedaer, 0, 0);
            printLargeTextFor2Inch(billingAddresForNewOrder, 0, 0);
        }

        printNewLine();

        alignLeftRightLargeTextFor2Inch(getActivity().getString(R.string.product_name_head), getActivity().getString(R.string.amount));
        printText(getActivity().getString(R.string.qty_hint) + " " + getString(R.string.unit) + " " + getString(R.string.price));

        printNewLine();

        printLargeTextFor2Inch("________________", 0, 1);


        if (productList.size() > 0) {

            for (int counter = 0; counter < productList.size(); counter++) {
                printNewLine();
                String firstHalfLine = productList.get(counter).getShortName().trim();
                String secondHalfLine = " = " + productList.get(counter).getAmount();
                Log.d("firstHalfLine", "" + firstHalfLine);
                // Names under 8 characters get 6 filler spaces on the right, longer ones get 2.
                if (firstHalfLine.length() < 8) {
                    // Six NUL characters replaced by spaces give a 6-space string.
                    String space = new String(new char[6]).replace("\0", " ");
                    alignLeftRightLargeTextFor2Inch(firstHalfLine, space);
                    String value = productList.get(counter).getQty() + " " + productList.get(counter).getUnitOfMeasurement() + " " + productList.get(counter).getRate();
                    alignLeftRightLargeTextFor2Inch(value, secondHalfLine);

                    // Only detail keys containing "TAX" print here. The continue after the loop
                    // moves on to the next product without a blank line.
                    if (configurationData.getPrintTaxDetailVisible() && orderTotalDetailList.size() > 0) {
                        for (int count = 0; count < orderTotalDetailList.size(); count++) {

                            if (orderTotalDetailList.get(count).getKey().contains("TAX")) {
                                String taxName = orderTotalDetailList.get(count).getKey();
                                // The label is the text after the first colon. A key without a
                                // colon gives index -1, so the whole key is kept. "TAX:CGST" with
                                // value "9" prints "@CGST(9%)".
                                int index = taxName.indexOf(":");
                                String finalTaxName = taxName.substring(index + 1);

                                String taxRateValue = orderTotalDetailList.get(count).getKeyValue();
                                String taxDetail = "@" + finalTaxName + "(" + taxRateValue + "%)";
                                alignLeftRightLargeTextFor2Inch(taxDetail, "");
                            }
                        }
                        continue;
                    } else {
                        printNewLine();
                    }
                } else {
                    String space = new String(new char[2]).replace("\0", " ");
                    alignLeftRightLargeTextFor2Inch(firstHalfLine, space);
                    String value = productList.get(counter).getQty() + " " + productList.get(counter).getUnitOfMeasurement() + " " + productList.get(counter).getRate();
                    alignLeftRightLargeTextFor2Inch(value, secondHalfLine);

                    if (configurationData.getPrintTaxDetailVisible() && orderTotalDetailList.size() > 0) {

                        // As above, only detail keys containing "TAX" print as tax lines.
                        for (int count = 0; count < orderTotalDetailList.size(); count++) {

                            if (orderTotalDetailList.get(count).getKey().contains("TAX")) {
                                String taxName = orderTotalDetailList.get(count).getKey();
                                int index = taxName.indexOf(":");
                                String finalTaxName = taxName.substring(index + 1);

                                String taxRateValue = orderTotalDetailList.get(count).getKeyValue();
                                String taxDetail = "@" + finalTaxName + "(" + taxRateValue + "%)";
                                alignLeftRightLargeTextFor2Inch(taxDetail, "");
                            }
                        }
                        continue;
                    } else {
                        printNewLine();
                    }
                }
            }
        }
        printLargeTextFor2Inch("________________", 0, 1);

        Order objOrder;
        if (isUpdate.equals("update") && !isNewOrder) {
            objOrder = getUpdatedSetGetOrder();
        } else {
            objOrder = getNewSetGetOrder();
        }
        // The subtotal is skipped when null, empty or "0".
        if (objShoppingCart.getSalesTotalAmount() != null && !objShoppingCart.getSalesTotalAmount().equals("") && !objShoppingCart.getSalesTotalAmount().equals("0")) {
            String price = objFragmentHelper.getConvertedPrice(objShoppingCart.getSalesTotalAmount());
            alignLeftRightLargeTextFor2Inch(getActivity().getString(R.string.sub_total), price);
        }

        // The discount prints only when both type and amount are non-zero. The type appears in
        // parentheses after the label.
        if (objOrder.getDiscountType() != null && !objOrder.getDiscountType().equals("") && !objOrder.getDiscountType().equals("0") && !objOrder.getDiscountType().equals("0.0")) {
            if (objOrder.getDiscountAmount() != null && !objOrder.getDiscountAmount().equals("") && !objOrder.getDiscountAmount().equals("0")) {
                String DiscountAmount = objFragmentHelper.getConvertedPrice(objOrder.getDiscountAmount());
                alignLeftRightLargeTextFor2Inch((getActivity().getString(R.string.hint_discount) + "(" + objOrder.getDiscountType() + ")"), DiscountAmount);
            }
        }

        // The shipping value itself serves as the label for the shipping amount.
        if (objOrder.getShippingValue() != null && !objOrder.getShippingValue().equals("") && !objOrder.getShippingValue().equals("0") && !objOrder.getShippingValue().equals("0.0")) {
            String ShippingValue = objOrder.getShippingValue();
            if (objOrder.getShippingAmount() != null && !objOrder.getShippingAmount().equals("") && !objOrder.getShippingAmount().equals("0")) {
                String ShippingAmount = objFragmentHelper.getConvertedPrice(objOrder.getShippingAmount());
                alignLeftRightLargeTextFor2Inch(ShippingValue, ShippingAmount);
            }
        }

        String totalAmount = objShoppingCart.getSalesTotalAmount();
        if (totalAmount != null && !totalAmount.equals("") && !totalAmount.equals("0")) {
            // appliedTaxList and orderTotalDetailList must be non-null here. Tax rows print only
            // when some tax was applied.
            if (appliedTaxList.size() > 0) {
                for (int count = 0; count < orderTotalDetailList.size(); count++) {
                    String key = orderTotalDetailList.get(count).getKey();
                    int index = orderTotalDetailList.get(count).getKey().indexOf(":");
                    String finalKey = key.substring(index + 1);
                    Log.d("finalKey", "::" + finalKey);
                    if (orderTotalDetailList.get(count).getKey().contains("TAX")) {
                        taxAmount = taxAmount + Double.valueOf(orderTotalDetailList.get(count).getKeyAmount());
                        alignLeftRightLargeTextFor2Inch(finalKey, orderTotalDetailList.get(count).getKeyAmount());
                    }
                }
            } else {
                orderBasedTaxList.size();
            }
        }

        // Totals whose value is null, "0" or "0.0" are left out.
        if (filteredOrderTotalList.size() != 0) {
            for (int count = 0; count < filteredOrderTotalList.size(); count++) {
                if (filteredOrderTotalList.get(count).getKeyValue() != null && !filteredOrderTotalList.get(count).getKeyValue().equals("0") && !filteredOrderTotalList.get(count).getKeyValue().equals("0.0")) {
                    alignLeftRightLargeTextFor2Inch(filteredOrderTotalList.get(count).getKey(), filteredOrderTotalList.get(count).getKeyValue());
                }
            }
        }

        if (objOrder.getGrandTotalAmount() != null && !objOrder.getGrandTotalAmount().equals("") && !objOrder.getGrandTotalAmount().equals("0")) {
            String GrandTotalAmount = objFragmentHelper.getConvertedPrice(objOrder.getGrandTotalAmount());
            alignLeftRightLargeTextFor2Inch(getActivity().getString(R.string.grand_amount), GrandTotalAmount);
        }

        printLargeTextFor2Inch("________________", 0, 1);


        if (objShoppingCart.getSalesTotalQty() != null && !objShoppingCart.getSalesTotalQty().equals("") && !objShoppingCart.getSalesTotalQty().equals("0")) {
            // The quantity goes through the same price formatting as amounts.
            String qty = objFragmentHelper.getConvertedPrice(objShoppingCart.getSalesTotalQty());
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

        printLargeTextFor2Inch("________________", 0, 1);


        // AttributeDetailList is static and must be set before printing.
        if (AttributeDetailList.size() != 0) {
            for (int count = 0; count < AttributeDetailList.size(); count++) {
                alignLeftRightLargeTextFor2Inch(AttributeDetailList.get(count).getAttributeKey(), AttributeDetailList.get(count).getOrderAttributeValue());
            }

        }

        // Keys containing TAX, SHIPPING AND HANDLING or Discount are excluded. Tax, shipping and
        // discount lines are printed earlier.
        if (configurationData.getPrintAddiInfoVisible() && orderTotalDetailList.size() > 0) {
            for (int count = 0; count < orderTotalDetailList.size(); count++) {
                if (!orderTotalDetailList.get(count).getKey().contains("TAX")
                        && !orderTotalDetailList.get(count).getKey().contains("SHIPPING AND HANDLING")
                        && !orderTotalDetailList.get(count).getKey().contains("Discount")) {
                    alignLeftRightLargeTextFor2Inch(orderTotalDetailList.get(count).getKey(), objFragmentHelper.getConvertedPrice(orderTotalDetailList.get(count).getKeyAmount()));
                }
            }
        }
        if (configurationData.getPrintCommentVisible()) {
            if (!etOrderComment.getText().toString().equals("")) {
                String comment = etOrderComment.getText().toString().trim();
                alignLeftRightLargeTextFor3Inch(getActivity().getString(R.string.comment), comment);
            }
        }
        printNewLine();
        printLargeTextFor2Inch("________________", 0, 1);
        printLargeTextFor2Inch(getActivity().getString(R.string.thank), 2, 1);

        printNewLine();
        printNewLine();

        // After flushing, the streams and socket are closed and mmSocket is cleared, so the next
        // print needs a fresh connection.
        try {
            mmOutputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // This block executes regardless of whether an exception was thrown
            if (mmSocket != null) {
                try {
                    // If closing the output stream throws, the input stream and socket stay open
                    // and mmSocket keeps its value.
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
     * Pads a left and a right text onto one 32-character line. A left text over 20 characters is
     * split: its first 20 characters print first, then a new line, then the rest followed by the
     * right text. For example, a 25-character left text with " = 100" gives a 5-character
     * remainder and 27 free columns, so 21 spaces are inserted.
     */
    private void alignLeftRightLargeTextFor2Inch(String str1, String str2) {

        Log.d("StrVlaue" + str1, "strLength" + str1.length());
        Log.d("Str2Vlaue" + str2, "strLength" + str2.length());

        if (str1.length() > 20) {
            String string1 = str1.substring(0, 20);
            Log.d("string1", "" + string1);
            printText(string1);
            printNewLine();
            String string2 = str1.substring(20);
            Log.d("string2", "" + string2);
            printText(string2);

            int length = string2.length();
            int value = 32 - length;

            int spaceStr2 = 0;
            // When the right text does not fit after the remainder, no padding is added.
            if (value > str2.length()) {
                spaceStr2 = value - str2.length();
            } else if (str2.isEmpty()) {
                spaceStr2 = 0;
            }

            String a = new String(new char[spaceStr2]).replace("\0", " ") + str2;
            a.trim();
            printText(a);
        } else {
            printText(str1);
            int length = str1.length();
            // In the short case, "Sub Total" (9) and "250.00" (6) leave 32 - 9 - 6 = 17 spaces.
            int value = 32 - length;
            value = value - (str2.length());
            // Both texts together may exceed the line width
            if (value < 0) {
                value = 0;
            }
            String a = new String(new char[value]).replace("\0", " ") + str2;
            printText(a);
        }
    }

    /**
     * size 0 to 3 selects a print mode, and any other size writes no mode byte, so the previous
     * mode stays active. align 0, 1 and 2 mean left, center and right. Other values write no
     * alignment command.
     */
    private void printLargeTextFor2Inch(String msg, int size, int align) {
        //Print config "mode"
        byte[] cc2 = new byte[]{0x1B, 0x21, 8};  // 1- only bold text
        byte[] cc3 = new byte[]{0x1B, 0x21, 32}; // 2- double width text
        byte[] cc4 = new byte[]{0x1B, 0x21, 16}; // 3- double height text
        byte[] cc5 = new byte[]{0x1B, 0x21, 3};

        byte[] formatBytes = {27, 13, 0};
        byte[] normalBytes = {0x1B, 0x21, 0};
        // 0b0000001 OR 0 makes the third byte 1.
        formatBytes[2] = ((byte) (0b0000001 | normalBytes[2]));
        try {
            switch (size) {
                case 0:
                    mmOutputStream.write(formatBytes);
                    break;
                case 1:
                    mmOutputStream.write(cc2);
                    break;
                case 2:
                    mmOutputStream.write(cc3);
                    break;
                case 3:
                    mmOutputStream.write(cc4);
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
            // The text is encoded with the platform default charset.
            mmOutputStream.write(msg.getBytes());
            mmOutputStream.write('\n');
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Delegates the small-format receipt.
     */
    private void printSmallDataFor2Inch() {
        printViewSmallDataFor2Inch();
    }

    /**
     * Writes a whole receipt for a 2-inch printer in a fixed order: firm header, title, id and
     * date, customer, products, totals, quantities, attributes, extra info, comment, thanks, then
     * flush and close. mmOutputStream, orderDate, the spinner selection, configurationData and all
     * the lists must be non-null before this is called.
     */
    private void printViewSmallDataFor2Inch() {
        String finalTaxName;
        Order objOrder;
        String finalTaxName1;
        ArrayList<SetGetOrderProduct> productList = getSelectedProductList(updatedList);
        // The firm block is printed only when firm details exist, and each field only when it is
        // non-null and non-empty.
        if (objExtraViewModel.getFirmDetail() != null) {
            if (objExtraViewModel.getFirmDetail().getFirmName() != null && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {
                String firmName = objExtraViewModel.getFirmDetail().getFirmName();
                printSmallTextFor2Inch(firmName, 2, 1);
            }
            String address = getFirmAddress(objExtraViewModel);
            if (address != null && !address.equals("")) {
                printSmallTextFor2Inch(address, 0, 1);
            }
            if (objExtraViewModel.getFirmDetail().getFirmContactNo() != null && !objExtraViewModel.getFirmDetail().getFirmContactNo().equals("")) {
                String contactNo = objExtraViewModel.getFirmDetail().getFirmContactNo();
                printSmallTextFor2Inch(contactNo, 0, 1);
            }
            if (objExtraViewModel.getFirmDetail().getFirmEmail() != null && !objExtraViewModel.getFirmDetail().getFirmEmail().equals("")) {
                String FirmEmail = objExtraViewModel.getFirmDetail().getFirmEmail();
                printSmallTextFor2Inch(FirmEmail, 0, 1);
            }
            if (objExtraViewModel.getFirmDetail().getGstNo() != null && !objExtraViewModel.getFirmDetail().getGstNo().equals("")) {
                String GstNo = objExtraViewModel.getFirmDetail().getTaxType() + " : " + objExtraViewModel.getFirmDetail().getGstNo();
                printSmallTextFor2Inch(GstNo, 0, 1);
            }
            String firmLine = "__________________________________________";
            printSmallTextFor2Inch(firmLine, 0, 1);
        }
        String title = getActivity().getString(R.string.order_header);
        printSmallTextFor2Inch(title, 2, 1);
        printSmallTextFor2Inch("", 0, 0);
        // Series and number are joined with no separator, e.g. series "SO" and number 15 give
        // "#SO15".
        String orderValue = getActivity().getString(R.string.id) + ":" + "#" + orderIdSeries + orderIdNo;
        if (!orderDate.equals("")) {
            String orderDateValue = getActivity().getString(R.string.date) + objFragmentHelper.getCustomDateWithNoTime(orderDate);
            alignLeftRightSmallTextFor2Inch(orderValue, orderDateValue);
        } else {
            String orderDateValue = getActivity().getString(R.string.date) + objFragmentHelper.getCustomDateWithNoTime(orderDate);
            alignLeftRightSmallTextFor2Inch(orderValue, orderDateValue);
        }
        // The selected spinner item must be a SetGetPartyName. Its contact number must be non-null
        // because equals is called on it.
        setGetPartyName = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
        String customerName = setGetPartyName.getPartyName();
        printSmallTextFor2Inch(customerName, 0, 0);
        String city = setGetPartyName.getCity();
        printSmallTextFor2Inch(city, 0, 0);

        if (!setGetPartyName.getContactNo().equals("")) {
            String phoneNo = setGetPartyName.getContactNo();
            printSmallTextFor2Inch(phoneNo, 0, 0);
        }


        // The update address is used only when isUpdate is exactly "update" and isNewOrder is
        // false. Every other case uses the new-order address.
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
        String content = getActivity().getString(R.string.product_name_head);
        String weight = getActivity().getString(R.string.amount);
        alignLeftRightSmallTextFor2Inch(content, weight);
        String productDetail = getActivity().getString(R.string.qty_hint) + " " + getString(R.string.unit) + " " + getString(R.string.price);

        printText(productDetail);
        printNewLine();
        String lineDash = "__________________________________________";


        printSmallTextFor2Inch(lineDash, 0, 1);


        if (productList.size() > 0) {

            for (int counter = 0; counter < productList.size(); counter++) {
                printNewLine();

                String firstHalfLine = productList.get(counter).getShortName().trim();
                String secondHalfLine = " = " + productList.get(counter).getAmount();
                Log.d("firstHalfLine", "" + firstHalfLine);

                // The second argument here is only a spacer. alignLeftRightSmallTextFor2Inch pads
                // it out to column 42. For example, a 10-character name gives 42 - 10 = 32, then
                // 32 - 28 = 4 leading spaces, so the line totals 42.
                if (firstHalfLine.length() < 36) {

                    String space = new String(new char[28]).replace("\0", " ");
                    alignLeftRightSmallTextFor2Inch(firstHalfLine, space);
                    String value = productList.get(counter).getQty() + " " + productList.get(counter).getUnitOfMeasurement() + " " + productList.get(counter).getRate();
                    alignLeftRightSmallTextFor2Inch(value, secondHalfLine);

                    if (configurationData.getPrintTaxDetailVisible()) {
                        if (orderTotalDetailList.size() > 0) {
                            for (int count = 0; count < orderTotalDetailList.size(); count++) {
                                // Only keys containing "TAX" (case-sensitive) are printed. The
                                // name is the text after the first ':', e.g. key "TAX:GST" with
                                // value "18" prints "@GST(18%)". With no ':', indexOf gives -1 and
                                // substring(0) keeps the whole key.
                                if (orderTotalDetailList.get(count).getKey().contains("TAX")) {

                                    String taxName = orderTotalDetailList.get(count).getKey();
                                    int index = taxName.indexOf(":");
                                    finalTaxName1 = taxName.substring(index + 1);
                                    String taxRateValue = orderTotalDetailList.get(count).getKeyValue();

                                    String taxDetail = "@" + finalTaxName1 + "(" + taxRateValue + "%)";
                                    alignLeftRightSmallTextFor2Inch(taxDetail, "");
                                }
                            }
                            continue;
                        }
                    }
                    printNewLine();
                } else {
                    String space = new String(new char[2]).replace("\0", " ");
                    alignLeftRightSmallTextFor2Inch(firstHalfLine, space);
                    String value = productList.get(counter).getQty() + " " + productList.get(counter).getUnitOfMeasurement() + " " + productList.get(counter).getRate();
                    alignLeftRightSmallTextFor2Inch(value, secondHalfLine);
                    if (configurationData.getPrintTaxDetailVisible()) {

                        if (orderTotalDetailList.size() > 0) {
                            for (int count = 0; count < orderTotalDetailList.size(); count++) {

                                if (orderTotalDetailList.get(count).getKey().contains("TAX")) {
                                    String taxName = orderTotalDetailList.get(count).getKey();
                                    int index = taxName.indexOf(":");
                                    finalTaxName = taxName.substring(index + 1);
                                    String taxRateValue = orderTotalDetailList.get(count).getKeyValue();

                                    String taxDetail = "@" + finalTaxName + "(" + taxRateValue + "%)";
                                    printTaxDetail3inch(taxDetail, 0, 0);
                                    alignLeftRightSmallTextFor2Inch(taxDetail, "");
                                }
                            }
                            continue;
                        }
                    }
                    printNewLine();
                }
            }
        }
        printSmallTextFor2Inch(lineDash, 0, 1);


        // The order object is picked with the same update/new rule as the billing address above.
        if (isUpdate.equals("update") && !isNewOrder) {
            objOrder = getUpdatedSetGetOrder();
        } else {
            objOrder = getNewSetGetOrder();
        }

        // A total is printed only when it is non-null, non-empty and not "0". A value of "0.0"
        // still prints here.
        if (objShoppingCart.getSalesTotalAmount() != null && !objShoppingCart.getSalesTotalAmount().equals("") && !objShoppingCart.getSalesTotalAmount().equals("0")) {
            String price = objFragmentHelper.getConvertedPrice(objShoppingCart.getSalesTotalAmount());
            alignLeftRightSmallTextFor2Inch(getActivity().getString(R.string.sub_total), price);
        }


        if (objOrder.getDiscountType() != null && !objOrder.getDiscountType().equals("") && !objOrder.getDiscountType().equals("0") && !objOrder.getDiscountType().equals("0.0")) {

            if (objOrder.getDiscountAmount() != null && !objOrder.getDiscountAmount().equals("") && !objOrder.getDiscountAmount().equals("0")) {
                String DiscountAmount = objFragmentHelper.getConvertedPrice(objOrder.getDiscountAmount());
                alignLeftRightSmallTextFor2Inch(getActivity().getString(R.string.hint_discount) + "(" + objOrder.getDiscountType() + ")", DiscountAmount);
            }
        }

        if (objOrder.getShippingValue() != null && !objOrder.getShippingValue().equals("") && !objOrder.getShippingValue().equals("0") && !objOrder.getShippingValue().equals("0.0")) {

            String ShippingValue = objOrder.getShippingValue();

            if (objOrder.getShippingAmount() != null && !objOrder.getShippingAmount().equals("") && !objOrder.getShippingAmount().equals("0")) {
                String ShippingAmount = objFragmentHelper.getConvertedPrice(objOrder.getShippingAmount());
                alignLeftRightSmallTextFor2Inch(ShippingValue, ShippingAmount);
            }
        }
        String totalAmount = objShoppingCart.getSalesTotalAmount();
        if (totalAmount != null && !totalAmount.equals("") && !totalAmount.equals("0")) {

            // Tax rows come from orderTotalDetailList, but only while appliedTaxList is non-empty.
            // Each TAX key amount must parse as a double, or Double.valueOf throws
            // NumberFormatException.
            if (appliedTaxList.size() > 0) {
                for (int count = 0; count < orderTotalDetailList.size(); count++) {

                    String key = orderTotalDetailList.get(count).getKey();
                    int index = orderTotalDetailList.get(count).getKey().indexOf(":");
                    String finalKey = key.substring(index + 1);
                    Log.d("finalKey", "::" + finalKey);


                    String taxcharacter = "TAX";
                    if (orderTotalDetailList.get(count).getKey().contains(taxcharacter)) {

                        taxAmount = taxAmount + Double.valueOf(orderTotalDetailList.get(count).getKeyAmount());
                        // The tax amount is printed as stored, without getConvertedPrice, unlike
                        // the other totals.
                        alignLeftRightSmallTextFor2Inch(finalKey, orderTotalDetailList.get(count).getKeyAmount());
                    }
                }
            } else {
                if (orderBasedTaxList.size() > 0) {
                }


            }
        }

        if (filteredOrderTotalList.size() != 0) {

            for (int count = 0; count < filteredOrderTotalList.size(); count++) {
                // An extra total is skipped when its value is null, "0" or "0.0". An empty string
                // is still printed.
                if (filteredOrderTotalList.get(count).getKeyValue() != null && !filteredOrderTotalList.get(count).getKeyValue().equals("0") && !filteredOrderTotalList.get(count).getKeyValue().equals("0.0")) {
                    alignLeftRightSmallTextFor2Inch(filteredOrderTotalList.get(count).getKey(), filteredOrderTotalList.get(count).getKeyValue());
                }
            }
        }
        if (objOrder.getGrandTotalAmount() != null && !objOrder.getGrandTotalAmount().equals("") && !objOrder.getGrandTotalAmount().equals("0")) {
            String GrandTotalAmount = objFragmentHelper.getConvertedPrice(objOrder.getGrandTotalAmount());
            alignLeftRightSmallTextFor2Inch(getActivity().getString(R.string.grand_amount), GrandTotalAmount);
        }
        printSmallTextFor2Inch(lineDash, 0, 1);

        if (objShoppingCart.getSalesTotalQty() != null && !objShoppingCart.getSalesTotalQty().equals("") && !objShoppingCart.getSalesTotalQty().equals("0")) {
            String qty = objFragmentHelper.getConvertedPrice(objShoppingCart.getSalesTotalQty());
            alignLeftRightSmallTextFor2Inch(getActivity().getString(R.string.total_qty_no_space), qty);
        }
        if (objShoppingCart.getSalesTotalWeight() != null && !objShoppingCart.getSalesTotalWeight().equals("") && !objShoppingCart.getSalesTotalWeight().equals("0")) {
            String weight1 = objFragmentHelper.getConvertedPrice(objShoppingCart.getSalesTotalWeight());
            alignLeftRightSmallTextFor2Inch(getActivity().getString(R.string.total_weight_no_space), weight1);
        }
        if (objShoppingCart.getSalesTotalVolume() != null && !objShoppingCart.getSalesTotalVolume().equals("") && !objShoppingCart.getSalesTotalVolume().equals("0")) {
            String volume = objFragmentHelper.getConvertedPrice(objShoppingCart.getSalesTotalVolume());
            alignLeftRightSmallTextFor2Inch(getActivity().getString(R.string.total_volume_no_space), volume);
        }

        printSmallTextFor2Inch(lineDash, 0, 1);
        if (AttributeDetailList.size() != 0) {

            for (int count = 0; count < AttributeDetailList.size(); count++) {
                alignLeftRightSmallTextFor2Inch(AttributeDetailList.get(count).getAttributeKey(), AttributeDetailList.get(count).getOrderAttributeValue());
            }
        }

        if (configurationData.getPrintAddiInfoVisible()) {
            if (orderTotalDetailList.size() > 0) {
                for (int count = 0; count < orderTotalDetailList.size(); count++) {

                    // These case-sensitive filters leave out tax, shipping and discount entries,
                    // which have their own rows above. Only the remaining entries print as
                    // additional info.
                    if (!orderTotalDetailList.get(count).getKey().contains("TAX") && !orderTotalDetailList.get(count).getKey().contains("SHIPPING AND HANDLING") && !orderTotalDetailList.get(count).getKey().contains("Discount")) {
                        alignLeftRightSmallTextFor2Inch(orderTotalDetailList.get(count).getKey(), objFragmentHelper.getConvertedPrice(orderTotalDetailList.get(count).getKeyAmount()));
                    }
                }
            }
        }
        if (configurationData.getPrintCommentVisible()) {
            // The emptiness check runs before trim, so a whitespace-only comment prints with an
            // empty value.
            if (!etOrderComment.getText().toString().equals("")) {
                String comment = etOrderComment.getText().toString().trim();
                alignLeftRightSmallTextFor2Inch(getActivity().getString(R.string.comment), comment);
            }

        }
        printNewLine();

        printSmallTextFor2Inch(lineDash, 0, 1);
        String thank = getActivity().getString(R.string.thank);
        printSmallTextFor2Inch(thank, 2, 1);

        printNewLine();
        printNewLine();

        // Flush first so buffered bytes reach the printer before the streams close. The finally
        // block closes output, input and socket only when mmSocket is non-null. It then nulls the
        // socket, so the next print must reconnect.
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
     * Only size 0 and align 0 emit commands. Any other value writes the text under whatever mode
     * and alignment the printer already had.
     */
    private void printTaxDetail3inch(String msg, int size, int align) {
        byte[] format = {27, 33, 0};

        // Sets bit 0 of the mode byte: 0x1 | 0 = 1.
        format[2] = ((byte) (0x1 | format[2]));

        try {
            switch (size) {
                case 0:
                    mmOutputStream.write(format);
                    break;


            }

            switch (align) {
                case 0:
                    //left align
                    mmOutputStream.write(PrinterCommand.ESC_ALIGN_LEFT);
                    break;

            }
            mmOutputStream.write(msg.getBytes());
            mmOutputStream.write('\n');

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Lays out a left and a right string on one 42-column line, with the right string padded so it
     * ends at column 42. In the short branch this method adds no line break of its own, so callers
     * place printNewLine where they need it.
     */
    private void alignLeftRightSmallTextFor2Inch(String StrVlaue, String Str2Vlaue) {

        Log.d("StrVlaue" + StrVlaue, "strLength" + StrVlaue.length());
        Log.d("Str2Vlaue" + Str2Vlaue, "strLength" + Str2Vlaue.length());


        // Left text longer than 25 characters is split. Its first 25 characters print on one line,
        // the tail on the next, and the right text is then padded on a line of its own.
        if (StrVlaue.length() > 25) {

            String name = StrVlaue.substring(25, StrVlaue.length());
            String testData = StrVlaue.replace(name, "");
            try {
                mmOutputStream.write(PrinterCommand.ESC_ALIGN_LEFT);

                mmOutputStream.write(testData.getBytes());
            } catch (IOException e) {
                e.printStackTrace();
            }
            printNewLine();
            printText(name);
            // Padding here is measured against the full left length, not the printed tail. For
            // example, a 30-character left and "120.00" give 42 - 30 = 12 and 12 - 6 = 6 spaces.
            int leftLength = StrVlaue.length();
            int spaceCount = 0;
            // pad the right text so the line ends at column 42
            int num = 42 - leftLength;
            // When the right text is as wide as the remaining columns or wider, spaceCount stays 0
            // and no padding is added.
            if (num > Str2Vlaue.length()) {
                spaceCount = num - Str2Vlaue.length();
            } else if (Str2Vlaue.isEmpty()) {
                //no space
            }
            String space = new String(new char[spaceCount]).replace("\0", " ");
            Str2Vlaue = space + Str2Vlaue;
            Str2Vlaue.trim();
            printText(Str2Vlaue);
            printNewLine();

        } else {

            printText(StrVlaue);
            int num = 42 - StrVlaue.length();
            // Math.max keeps the pad count from going negative when the two strings together
            // exceed 42. Such a line runs past the paper width.
            int value = Math.max(0, num - Str2Vlaue.length());

            String space = new String(new char[value]).replace("\0", " ");
            Str2Vlaue = space + Str2Vlaue;

            printText(Str2Vlaue);

        }

    }

    /**
     * Writes one line as a mode command, an alignment command, the text bytes, then '\n'. Font
     * sizes 0 to 3 and aligns 0 to 2 each send one command. Any other value sends none, so the
     * printer keeps its previous setting.
     */
    private void printSmallTextFor2Inch(String msg, int fontsize, int align) {
        byte[] format = {27, 33, 0};
        byte[] cc = new byte[]{0x1B, 0x21, 0x08};  // 1- bold text
        byte[] bb = new byte[]{0x1B, 0x21, 0x20};  // 2- double width text
        byte[] bb2 = new byte[]{0x1B, 0x21, 0x10}; // 3- double height text
        byte[] bb3 = new byte[]{0x1B, 0x21, 0x03};

        byte[] cc1 = new byte[]{0x1B, 0x21, 0x00};  // normal size text

        // 0- small font
        format[2] = ((byte) (0x1 | format[2]));

        try {
            switch (fontsize) {
                case 0:
                    mmOutputStream.write(format);
                    break;
                case 1:

                    mmOutputStream.write(cc);
                    break;
                case 2:
                    mmOutputStream.write(bb);
                    break;
                case 3:
                    mmOutputStream.write(bb2);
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
            // getBytes uses the platform default charset. Characters outside it are replaced
            // before they reach the printer.
            mmOutputStream.write(msg.getBytes());
            mmOutputStream.write('\n');


        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Lists bonded devices and passes them, with key, to showDialogForBluetooth. Every exception
     * is caught and only logged, so a failure leaves no printer connected.
     */
    private void connectToPrinterForPrint(String key) {
        try {
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (mBluetoothAdapter == null) {
                Toast.makeText(getActivity(), getActivity().getString(R.string.blu_Adp_not_ava), Toast.LENGTH_LONG).show();

            } else if (!mBluetoothAdapter.isEnabled()) {
                // The enable request is started without waiting for its result. The bonded-device
                // list is read straight away, so it may be empty while Bluetooth is still off.
                Intent enableBluetooth = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBluetooth, 0);
            }
            if (mBluetoothAdapter != null) {
                Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
                ArrayList<BluetoothDevice> pairedDevicesl = new ArrayList<BluetoothDevice>();
                if (pairedDevices.size() > 0) {

                    for (BluetoothDevice device : pairedDevices) {
                        pairedDevicesl.add(device);

                    }
                }
                // The dialog is shown even when the list is empty. It is skipped only when the
                // device has no Bluetooth adapter.
                showDialogForBluetooth(pairedDevicesl,key);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Each branch stores the new visibility setting and then refreshes the adapter so the
        // product rows redraw with it.
        switch (compoundButton.getId()) {

            case R.id.Switch_product_based_tax:
                if (isChecked) {
                    objDatabaseHandler.updateConfigSetting("is_product_tax_visible",objFragmentHelper.getConfigValue(true));
                    taxProductListAdapter.notifyDataSetChanged();
                } else {
                    objDatabaseHandler.updateConfigSetting("is_product_tax_visible",objFragmentHelper.getConfigValue(false));
                    taxProductListAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    private void showDialogForBluetooth(final ArrayList<BluetoothDevice> pairedDevicesl, final String key) {

            // The dialog is built on MainActivity.instance rather than this fragment's own
            // context.
            final Dialog dialog = new Dialog(MainActivity.instance);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_bluetooth_list);
            dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            RecyclerView rvBluetoothList = (RecyclerView) dialog.findViewById(R.id.bluetooth_recycler_view);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setSmoothScrollbarEnabled(true);
            layoutManager.setAutoMeasureEnabled(true);

            rvBluetoothList.setLayoutManager(layoutManager);



            // With no paired devices no adapter is set, so only the close button is shown.
            if (pairedDevicesl.size() > 0) {
                RecyclerViewClickListener recyclerViewClickListener = new RecyclerViewClickListener() {
                    @Override
                    public void onClick(View view, int position) {
                        switch (view.getId()) {
                            case R.id.ll_blueTooth:
                                // The chosen device is stored before the connection task starts.
                                mmDevice = pairedDevicesl.get(position);

                                Boolean isConnected = null;
                                try {
                                    // Connect to the chosen printer and wait for the result
                                    isConnected = new ConnectSocketTask().execute().get();
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                } catch (ExecutionException e) {
                                    e.printStackTrace();
                                }

                                // This runs whether the connection returned true, false or threw,
                                // since both exceptions are only logged.
                                validateOrderDetails(key);
                                dialog.dismiss();
                                break;
                        }

                    }
                };
                AdapterBluetoothList BluetoothListAdapter = new AdapterBluetoothList(getActivity(), pairedDevicesl, recyclerViewClickListener);
                rvBluetoothList.setAdapter(BluetoothListAdapter);

            }
            ImageView imgCancelButton = (ImageView) dialog.findViewById(R.id.btn_close);
            imgCancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialog.dismiss();
                }
            });
            // The close button and choosing a device are the only ways to dismiss the dialog.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            dialog.show();
    }

    private void printText(String msg) {
        try {
            // Print normal text
            mmOutputStream.write(msg.getBytes());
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

    // Prints the text on the left and pads the value so that it ends at column 32
    private void leftRight(String msg, String taxableAmount) {
        Log.d("StrVlaue" + msg, "strLength" + msg.length());
        Log.d("Str2Vlaue" + taxableAmount, "strLength" + taxableAmount.length());
        String testData = "";
        String ang = "";
        String ans = "";
        if (msg.length() > 25) {

            // Text after column 25 goes on a second line.
            ans = msg.substring(25, msg.length());
            testData = msg.replace(ans, "");
            try {
                mmOutputStream.write(PrinterCommand.ESC_ALIGN_LEFT);
                mmOutputStream.write(testData.getBytes());
            } catch (IOException e) {
                e.printStackTrace();
            }
            printNewLine();
            printText(ans);
            ang = msg;

            // Padding is computed from the full text length, not the wrapped tail. For example, 30
            // characters leave 2 columns, so an amount of "10.00" gets no padding and follows the
            // tail directly.
            int r = ang.length();
            int left = 32 - r;
            String res;
            if (left > taxableAmount.length()) {
                res = new String(new char[(left - taxableAmount.length())]).replace("\0", " ") + (taxableAmount);
            } else if (!(taxableAmount.isEmpty())) {
                // A zero-length array gives no padding, so the amount is printed as is.
                res = new String(new char[left - (left)]).replace("\0", " ") + (taxableAmount);
            } else {
                res = new String(new char[left - (left)]).replace("\0", " ") + (taxableAmount);
            }

            printText(res);
            printNewLine();
        } else
            {
            printText(msg);
            int left = 32 - msg.length();
            String  res;
            // Math.max keeps the array size from going negative. For example, 20 characters of
            // text and "1234.50" give 12 - 7 = 5 spaces, so the line ends at column 32.
            res = new String(new char[Math.max(0, left - (taxableAmount.length()))]).replace("\0", " ") + (taxableAmount);
            printText(res);
        }
    }

    // Splits the text after 16 characters and right-aligns the value within 20 columns
    private void leftRightValue(String msg, String taxableAmount) {
        Log.d("StrVlaue" + msg, "strLength" + msg.length());
        Log.d("Str2Vlaue" + taxableAmount, "strLength" + taxableAmount.length());
        if (msg.length() >16) {

            String ans = msg.substring(0, 16);
            Log.d("string1", "" + ans);
            printText(ans);
            printNewLine();
            // The tail after column 16 is padded within 20 columns. For example, 20 characters
            // leave a 4-character tail, and "99.00" gets 16 - 5 = 11 spaces.
            String ang = msg.substring(16);
            Log.d("string2", "" + ang);
            printText(ang);

            int r = ang.length();
            int left = 20 - r;
            String res;
            if (left > taxableAmount.length()) {

                res = new String(new char[left - taxableAmount.length()]).replace("\0", " ") + (taxableAmount);
            } else if (!(taxableAmount.isEmpty())) {

                res = new String(new char[left - (left)]).replace("\0", " ") + (taxableAmount);
            } else {

                // An empty char array replaces to an empty string, so only the amount remains.
                res = new String(new char[0]).replace("\0", "    ") + (taxableAmount);
            }
            printText(res);
        } else {
            printText(msg);
            int left = 32 - msg.length();
            String  res1;
            // Text plus amount must fit in 32 characters, or the negative size throws
            // NegativeArraySizeException.
            res1 = new String(new char[left - (taxableAmount.length())]).replace("\0", " ") + (taxableAmount);
            printText(res1);
        }
    }

    // Splits the text after 20 characters and right-aligns the value within 32 columns
    private void leftRightAlign(String msg, String taxableAmount) {
        Log.d("StrVlaue" + msg, "strLength" + msg.length());
        Log.d("Str2Vlaue" + taxableAmount, "strLength" + taxableAmount.length());
        if (msg.length() >20) {

            int start=(msg.length()-20);
            String ans = msg.substring(0, 20);
            Log.d("string1", "" + ans);
            printText(ans);
            printNewLine();
            // The tail after column 20 is padded to end at column 32. For example, a 25-character
            // text leaves 5 characters, and "12.00" gets 27 - 5 = 22 spaces.
            String ang = msg.substring(20);
            Log.d("string2", "" + ang);
            printText(ang);

            int r = ang.length();
            int left = 32 - r;
            String res;
            if (left > taxableAmount.length()) {

                res = new String(new char[left - taxableAmount.length()]).replace("\0", " ") + (taxableAmount);
            } else if (!(taxableAmount.isEmpty())) {

                res = new String(new char[left - (left)]).replace("\0", " ") + (taxableAmount);
            } else {

                res = new String(new char[0]).replace("\0", "    ") + (taxableAmount);
            }
            printText(res);
        } else {
            printText(msg);
            int left = 32 - msg.length();
            String  res1;
            // Math.max keeps the array size from going negative when text plus amount exceed 32
            // characters.
            res1 = new String(new char[Math.max(0, left - (taxableAmount.length()))]).replace("\0", " ") + (taxableAmount);
            printText(res1);
        }
    }

    /**
     * Prints the full receipt to the open Bluetooth stream in a fixed order: firm header, order id
     * and date, customer, product lines, totals, tax, quantity, weight and volume sums,
     * attributes, extra info and comment. It needs mmOutputStream open and configurationData and
     * all the lists non-null. When it ends it closes the connection, so each receipt needs a fresh
     * socket.
     */
    private void printView() {


        ArrayList<SetGetOrderProduct> productList = getSelectedProductList(updatedList);

        if (objExtraViewModel.getFirmDetail() != null) {
            if (objExtraViewModel.getFirmDetail().getFirmName() != null && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {
                String firmName = objExtraViewModel.getFirmDetail().getFirmName();
                printCustom(firmName, 2, 1);
            }

            String address = getFirmAddress(objExtraViewModel);
            if (address != null && !address.equals("")) {
                printCustom(address, 0, 1);
            }
            if (objExtraViewModel.getFirmDetail().getFirmContactNo() != null && !objExtraViewModel.getFirmDetail().getFirmContactNo().equals("")) {
                String contactNo = objExtraViewModel.getFirmDetail().getFirmContactNo();
                printCustom(contactNo, 0, 1);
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
        // The order header prints whether or not firm details exist.
        printCustom(getActivity().getString(R.string.order_header), 2, 1);
        printCustom("", 0, 0);
        // With series "SO" and number 12 the id reads "#SO12".
        String orderValue = getActivity().getString(R.string.id) + ":#" + orderIdSeries + orderIdNo;
        if (!orderDate.equals("")) {
            String orderDateValue = getActivity().getString(R.string.date) + objFragmentHelper.getCustomDateWithNoTime(orderDate);
            leftRightAlign(orderValue, orderDateValue);
        } else {
            String orderDateValue = getActivity().getString(R.string.date) + objFragmentHelper.getCustomDateWithNoTime(orderDate);
            leftRightAlign(orderValue, orderDateValue);
        }
        // The customer comes from the spinner's current selection and must be a SetGetPartyName.
        setGetPartyName = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
        String customerName = setGetPartyName.getPartyName();
        printCustom(customerName, 0, 0);
        String city = setGetPartyName.getCity();
        printCustom(city, 0, 0);
        // The contact number must be non-null. An empty one is skipped, while name and city always
        // print.
        if (!setGetPartyName.getContactNo().equals("")) {
            String phoneNo = setGetPartyName.getContactNo();
            printCustom(phoneNo, 0, 0);
        }


        // The update-order address is used only when isUpdate is "update" and this is not a new
        // order. Every other case uses the new-order address.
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
        leftRightAlign(getActivity().getString(R.string.product_name_head), getActivity().getString(R.string.amount));
        printText(getActivity().getString(R.string.qty_hint) + " " + getString(R.string.unit) + " " + getString(R.string.price));
        printNewLine();
        printCustom("________________________________", 0, 1);
        //eg - 101 Sofa Set 66
        //     2 pcs  154000.0
        String value;
        if (productList.size() > 0) {
            for (int counter = 0; counter < productList.size(); counter++) {
                printNewLine();
                String firstHalfLine = productList.get(counter).getShortName().trim();
                // The right column of the second line shows " = " followed by the amount.
                String secondHalfLine = " = " + productList.get(counter).getAmount();
                Log.d("firstHalfLine", "" + firstHalfLine);

                //Printing Product Name in 1st Line.
                if (firstHalfLine.length() < 20) {
                    // Twelve spaces fill the right column, so the name sits alone on the left.
                    value = new String(new char[12]).replace("\0", " "); //12 spaces
                    leftRightAlign(firstHalfLine, value);

                    //Printing qty, unit, rate and amount in 2nd line
                    String text = productList.get(counter).getQty() + " " +
                            productList.get(counter).getUnitOfMeasurement() + " " + productList.get(counter).getRate();
                    leftRightAlign(text, secondHalfLine);
                    //Check if TAX detail printing is enabled in the configuration
                    if (configurationData.getPrintTaxDetailVisible()) {
                        if (orderTotalDetailList.size() > 0) {
                            for (int count = 0; count < orderTotalDetailList.size(); count++) {

                                if (orderTotalDetailList.get(count).getKey().contains("TAX")) {
                                    //Have a tax
                                    String taxName = orderTotalDetailList.get(count).getKey(); //<prefix>:<tax name> -> <tax name>
                                    // With no ":" indexOf returns -1 and substring(0) keeps the
                                    // whole key. A key "A:B TAX" prints as "B TAX".
                                    int index = taxName.indexOf(":"); // find first :

                                    //get substring after first :
                                    String finalTaxName = taxName.substring(index + 1);

                                    String taxRateValue = orderTotalDetailList.get(count).getKeyValue();

                                    //1 line would be -> @<tax name>(<rate>%)
                                    String taxDetail = "@" + finalTaxName + "(" + taxRateValue + "%)";
                                    // The tax line has an empty right column.
                                    leftRightAlign(taxDetail, "");

                                }
                            }
                            continue;
                        } else {
                            printNewLine();
                        }

                    } else {
                        printNewLine();
                    }

                } else {
                    // A zero-length right column, so the long name gets the full line.
                    value = new String(new char[0]).replace("\0", " ");
                    leftRight(firstHalfLine, value);
                    //Printing qty, unit, rate and amount in 2nd line
                    String text = productList.get(counter).getQty() +
                            " " + productList.get(counter).getUnitOfMeasurement() + " " + productList.get(counter).getRate();

                    leftRightValue(text, secondHalfLine);
                    //Check if TAX detail printing is enabled in the configuration
                    if (configurationData.getPrintTaxDetailVisible()) {
                        if (orderTotalDetailList.size() > 0) {
                            for (int count = 0; count < orderTotalDetailList.size(); count++) {

                                if (orderTotalDetailList.get(count).getKey().contains("TAX")) {
                                    //Have a tax
                                    String taxName = orderTotalDetailList.get(count).getKey(); //<prefix>:<tax name> -> <tax name>
                                    int index = taxName.indexOf(":"); // find first :

                                    //get substring after first :
                                    String finalTaxName = taxName.substring(index + 1);

                                    String taxRateValue = orderTotalDetailList.get(count).getKeyValue();

                                    //1 line would be -> @<tax name>(<rate>%)
                                    String taxDetail = "@" + finalTaxName + "(" + taxRateValue + "%)";
                                    leftRightAlign(taxDetail, "");

                                }
                            }
                            continue;
                        } else {
                            printNewLine();
                        }

                    } else {
                        printNewLine();
                    }
                }
            }
        }

        printCustom("_______________________________", 0, 1);
        Order objOrder;

        // The order totals come from the same update test as the billing address, so both always
        // describe the same order.
        if (isUpdate.equals("update") && !isNewOrder) {
            objOrder = getUpdatedSetGetOrder();
        } else {
            objOrder = getNewSetGetOrder();
        }
        // The subtotal is skipped when null, empty or "0". A value such as "0.0" still prints.
        if (objShoppingCart.getSalesTotalAmount() != null && !objShoppingCart.getSalesTotalAmount().equals("") && !objShoppingCart.getSalesTotalAmount().equals("0")) {
            String price = objFragmentHelper.getConvertedPrice(objShoppingCart.getSalesTotalAmount());
            leftRightAlign(getActivity().getString(R.string.sub_total), price);
        }
        // The discount prints only when both type and amount are set. Its label carries the type
        // in parentheses.
        if (objOrder.getDiscountType() != null && !objOrder.getDiscountType().equals("") && !objOrder.getDiscountType().equals("0") && !objOrder.getDiscountType().equals("0.0")) {
            if (objOrder.getDiscountAmount() != null && !objOrder.getDiscountAmount().equals("") && !objOrder.getDiscountAmount().equals("0")) {
                String DiscountAmount = objFragmentHelper.getConvertedPrice(objOrder.getDiscountAmount());
                leftRightAlign(getActivity().getString(R.string.hint_discount) + "(" + objOrder.getDiscountType() + ")", DiscountAmount);
            }
        }
        // The shipping value itself is the label, with the converted amount on the right.
        if (objOrder.getShippingValue() != null && !objOrder.getShippingValue().equals("") && !objOrder.getShippingValue().equals("0") && !objOrder.getShippingValue().equals("0.0")) {
            String ShippingValue = objOrder.getShippingValue();
            if (objOrder.getShippingAmount() != null && !objOrder.getShippingAmount().equals("") && !objOrder.getShippingAmount().equals("0")) {
                String ShippingAmount = objFragmentHelper.getConvertedPrice(objOrder.getShippingAmount());
                leftRightAlign(ShippingValue, ShippingAmount);
            }
        }

        String totalAmount = objShoppingCart.getSalesTotalAmount();
        if (totalAmount != null && !totalAmount.equals("") && !totalAmount.equals("0")) {
            // Tax lines print only when appliedTaxList is non-empty. They are taken from
            // orderTotalDetailList entries whose key contains "TAX" and are labelled with the text
            // after the first ":".
            if (appliedTaxList.size() > 0) {
                for (int count = 0; count < orderTotalDetailList.size(); count++) {
                    String key = orderTotalDetailList.get(count).getKey();
                    int index = orderTotalDetailList.get(count).getKey().indexOf(":");
                    String finalKey = key.substring(index + 1);
                    Log.d("finalKey", "::" + finalKey);
                    if (orderTotalDetailList.get(count).getKey().contains("TAX")) {
                        taxAmount = taxAmount + Double.valueOf(orderTotalDetailList.get(count).getKeyAmount());
                        leftRightAlign(finalKey, orderTotalDetailList.get(count).getKeyAmount());
                    }
                }
            } else {
                if (orderBasedTaxList.size() > 0) {

                }
            }
        }

        if (filteredOrderTotalList.size() != 0) {
            for (int count = 0; count < filteredOrderTotalList.size(); count++) {
                // Entries whose value is null, "0" or "0.0" are left off the receipt.
                if (filteredOrderTotalList.get(count).getKeyValue() != null && !filteredOrderTotalList.get(count).getKeyValue().equals("0") && !filteredOrderTotalList.get(count).getKeyValue().equals("0.0")) {
                    leftRightAlign(filteredOrderTotalList.get(count).getKey(), filteredOrderTotalList.get(count).getKeyValue());
                }
            }
        }

        if (objOrder.getGrandTotalAmount() != null && !objOrder.getGrandTotalAmount().equals("") && !objOrder.getGrandTotalAmount().equals("0")) {
            String GrandTotalAmount = objFragmentHelper.getConvertedPrice(objOrder.getGrandTotalAmount());
            leftRightAlign(getActivity().getString(R.string.grand_amount), GrandTotalAmount);
        }
        printCustom("_______________________________", 0, 1);

        // Quantity, weight and volume are formatted with getConvertedPrice like money. Each is
        // skipped when null, empty or "0".
        if (objShoppingCart.getSalesTotalQty() != null && !objShoppingCart.getSalesTotalQty().equals("") && !objShoppingCart.getSalesTotalQty().equals("0")) {
            String qty = objFragmentHelper.getConvertedPrice(objShoppingCart.getSalesTotalQty());
            leftRightAlign(getActivity().getString(R.string.total_qty_no_space), qty);
        }
        if (objShoppingCart.getSalesTotalWeight() != null && !objShoppingCart.getSalesTotalWeight().equals("") && !objShoppingCart.getSalesTotalWeight().equals("0")) {
            String weight = objFragmentHelper.getConvertedPrice(objShoppingCart.getSalesTotalWeight());
            leftRightAlign(getActivity().getString(R.string.total_weight_no_space), weight);
        }
        if (objShoppingCart.getSalesTotalVolume() != null && !objShoppingCart.getSalesTotalVolume().equals("") && !objShoppingCart.getSalesTotalVolume().equals("0")) {
            String volume = objFragmentHelper.getConvertedPrice(objShoppingCart.getSalesTotalVolume());
            leftRightAlign(getActivity().getString(R.string.total_volume_no_space), volume);
        }
        printCustom("_______________________________", 0, 1);
        // Attributes print as key and value pairs with no filtering.
        if (AttributeDetailList.size() != 0) {
            for (int count = 0; count < AttributeDetailList.size(); count++) {
                leftRightAlign(AttributeDetailList.get(count).getAttributeKey(), AttributeDetailList.get(count).getOrderAttributeValue());
            }
        }

        //Check if additional info printing is enabled in the configuration
        String keyAmount;
        if (configurationData.getPrintAddiInfoVisible()) {
            if (orderTotalDetailList.size() > 0) {
                for (int count = 0; count < orderTotalDetailList.size(); count++) {
                    //Skip keys with TAX and the values SHIPPING AND HANDLING and Discount
                    if (!orderTotalDetailList.get(count).getKey().contains("TAX") &&
                            !orderTotalDetailList.get(count).getKey().contains("SHIPPING AND HANDLING") &&
                            !orderTotalDetailList.get(count).getKey().contains("Discount")) {
                        keyAmount = orderTotalDetailList.get(count).getKeyAmount();
                        // Amounts go through getConvertedPrice before printing.
                        keyAmount = objFragmentHelper.getConvertedPrice(keyAmount);
                        leftRightAlign(orderTotalDetailList.get(count).getKey(), keyAmount);
                    }
                }
            }
        }

        if (configurationData.getPrintCommentVisible()) {
            // The empty test runs before trimming, so a comment of only spaces still prints, with
            // an empty value.
            if (!etOrderComment.getText().toString().equals("")) {
                String comment = etOrderComment.getText().toString().trim();
                leftRightAlign(getActivity().getString(R.string.comment_), comment);
            }
        }

        printCustom("_______________________________", 0, 1);
        printCustom(getActivity().getString(R.string.thank), 2, 1);
        printNewLine();
        printNewLine();
        // The finally block closes both streams and the socket even when the flush throws. Setting
        // mmSocket to null marks the printer as disconnected for the next print.
        try {
            mmOutputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The streams are closed only while a socket is held. A second call after mmSocket was
            // nulled leaves them untouched.
            if (mmSocket != null) {
                try {
                    mmOutputStream.close();
                    mmInputStream.close();
                    mmSocket.close();
                    mmSocket = null;

                } catch (IOException exce) {
                    exce.printStackTrace();
                }
            }
        }
    }

    /**
     * Each stream and the socket is closed in its own try, so a failure closing one does not skip
     * the others. The device reference is cleared only when a socket was present.
     */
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
     * size 0 to 3 picks a print mode and align 0 to 2 picks an alignment. Any other value writes
     * no command, so the printer keeps its previous mode or alignment. Each message ends with a
     * newline. A write failure is only logged.
     */
    private void printCustom(String msg, int size, int align) {

        // ESC ! n print mode commands
        byte[] bb = {27, 33, 8};
        byte[] bb2 = {27, 33, 32};
        byte[] bb3 = {27, 33, 16};

        byte[] mFormat = {27, 33, 0};

        // The third byte becomes 1, so size 0 sends 27, 33, 1.
        mFormat[2] |= 0x01;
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
            // getBytes uses the platform default charset.
            mmOutputStream.write(msg.getBytes());
            mmOutputStream.write('\n');
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins the non-empty parts with ", " in the order address, city, zip, state, country. With
     * only city "A" and country "B" set, the result is "A, B". All parts empty gives "".
     */
    private String getFirmAddress(ExtraViewModel objExtraViewModel) {
        // Each part is trimmed first, so a part holding only spaces is left out.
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
                address = address + ", " + firmZip;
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
        // This label is the screen name sent to analytics.
        Analytics.getInstance().trackScreenView("Tax Order Form");
    }

    // Opens an RFCOMM socket to the selected Bluetooth device in the background.
    public class ConnectSocketTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... mApi) {
            Boolean isConnect = false;
            try {
                UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb");// Standard SerialPortService ID
                mmSocket = mmDevice.createRfcommSocketToServiceRecord(uuid);
                // Replaces the socket from the line above with one opened on RFCOMM channel 1
                // through the createRfcommSocket(int) method, called by reflection; if that method
                // cannot be found or invoked, the catch below returns false.
                mmSocket = (BluetoothSocket) mmDevice.getClass().getMethod("createRfcommSocket",
                        new Class[]{int.class}).invoke(mmDevice, 1);

                // Discovery is cancelled before connect() because an ongoing scan slows the
                // connection.
                mBluetoothAdapter.cancelDiscovery();
                Log.d("mmSocket", "" + mmSocket);
                // Both branches connect and open the streams the same way, so this check does not
                // change the result.
                if (mmSocket.isConnected()) {
                    isConnect = true;
                    mmSocket.connect();
                    mmInputStream = mmSocket.getInputStream();
                    mmOutputStream = mmSocket.getOutputStream();
                    Log.d("aa_mmSocket", "connected= " + mmSocket.isConnected());

                } else {
                    isConnect = true;
                    mmSocket.connect();
                    mmInputStream = mmSocket.getInputStream();
                    mmOutputStream = mmSocket.getOutputStream();
                }

                Log.d("aa_OutputStream", "" + mmOutputStream);
                Log.d("aa_InputStream", "" + mmInputStream);

            } catch (Exception e) {
                // Any failure, including a null device or adapter, ends here, so true means both
                // streams were opened.
                isConnect = false;
                e.printStackTrace();
                Log.d("aa_ExceptionValue", "" + e.getMessage());
            }
            return isConnect;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            Log.d("result", "" + aBoolean);
        }
    }
}
