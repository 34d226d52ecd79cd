/*
 * Records goods received into stock as "Inward" transactions: products are listed through
 * AdapterGoodsInward, a header holds vendor, document and date details, and saving writes stock, a
 * header transaction, one detail row per stock entry and, for new entries, the next series number.
 * onCreateView looks up views before binding spinners and arguments, and checks the inward ID
 * last, once the "flag" argument is known. Barcode scans open a dialog that pushes a quantity into
 * the adapter. Public static fields such as updatedStockList and the pending shortName, productQty
 * and uom outlive the instance, so a recreated screen keeps its rows and can reopen that dialog.
 */
package com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.View.Fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.Catalog.Product.DataModel.FromDB.CollectionDBHandler;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity.Stock;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity.StockTransaction;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.View.Adpater.AdapterGoodsInward;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.Customer.ViewModel.CustomerViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Import_Export.Model.Entity.SetGetFailedEntries;
import com.elveren.sales_assistant.Core.Order.PurchaseOrder.ViewModel.PurchaseViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderItem;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Setting.Model.SettingModel;
import com.elveren.sales_assistant.Core.Setting.ViewModel.SettingViewModel;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.Constants;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.Core.Vendor.Model.Entity.Vendor;
import com.elveren.sales_assistant.Core.Vendor.View.Fragment.FragmentNewVender;
import com.elveren.sales_assistant.Core.Vendor.View.Fragment.VendorSearchableSpinner;
import com.elveren.sales_assistant.Core.Vendor.ViewModel.VendorViewModel;
import com.elveren.sales_assistant.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * This class contains All properties used for performing create,update and view functionality for goods inward.
 */
public class FragmentGoodsInward extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    /**
     * Layout inflated in onCreateView; every findViewById for the main screen goes through it, so
     * it must be set before initializeView runs.
     */
    private View rootView;
    private Menu menu;
    private RecyclerView recyclerView;
    private LinearLayout llgoodsHeader, llDocumentLayout;
    private VendorSearchableSpinner vendorSpinner;
    private Spinner docSpinner;
    private TextView tvGoodsName, tvGoodsUnit, tvReceivedDate, tvGoodsQty,tvName, tvInwardId;
    private ImageView imgDate, ivMenu;
    private Button btnSave,ivClose;
    private Button dialogButton, btnshare,btnMinus,btnPlus;
    private FragmentHelper objFragmentHelper;
    /**
     * Initial date for the date picker. setCurrentDate sets it to today and each pick overwrites
     * it; mMonth is zero-based, as Calendar and DatePickerDialog use it.
     */
    int mYear, mMonth, mDay;
    private AdapterGoodsInward adapter;
    private VendorViewModel objVendorViewModel;
    ArrayList<Vendor> vendorList= new ArrayList<>();
    private PurchaseViewModel objPurchaseViewModel;
    private EditText etDocNumber, etComment, etQty, etBarcodeCode;
    private TextInputLayout inputBarcode;
    /**
     * Name of the product shown in the barcode dialog. Being static, it survives a new instance of
     * this screen, and a non-empty value makes setAdapter reopen the dialog.
     */
    public static String shortName = "";
    private Spinner unitSpinner;
    /**
     * Holds "Update" when the fragment was opened with a "flag" argument to edit an existing
     * inward, otherwise "". It is compared with equals in many places, so it must stay non-null.
     */
    private String isUpdate = "";
    /**
     * Set to the "isProductAvailable" argument; the value "productData" marks a screen opened from
     * a purchase order, which turns on the order quantity checks before saving and locks the
     * vendor spinner.
     */
    private String isProductAvailable = "";
    private String vendorData = null;
    private String vendorName = null;
    private String vendorCity;
    private String commentGoods;
    private SetGetConfig configurationData;
    String selectedvendorName;
    /**
     * Trimmed prefix and series from the configuration, filled by checkIsInwardIdExist. A new
     * inward is stored under this pair, and orderSeriesNo plus one becomes the next stored series
     * after a successful add.
     */
    private String inwardPrefix, orderSeriesNo;
    String selectedDocument;
    private ProductViewModel objProductViewModel;
    ArrayList<Product> productList;
    /**
     * Purchase order this inward comes from, read from the arguments by getData; both stay null
     * when the screen was not opened from an order.
     */
    private Integer orderId;
    private String orderStockStatus;
    private String purchaseOrderIdSeries;
    /**
     * Pending message for displayToast, which shows it once and then clears it back to null.
     */
    private String toast;
    /**
     * Vendor name and prefix/series of the edited inward arrive from the arguments into name,
     * prefix and series; ShareMessage later reassigns name to each product name while building its
     * text.
     */
    private String code, name, prefix, series, qty, documentNo, comment, date, documentType;
    CustomerViewModel objCustomerViewModel;
    ArrayList<String> unitList = new ArrayList<>();
    private DatabaseHandler objDatabaseHandler;
    private TextView tvDocType, tvDocNumber, tvImportNote;
    public static TextView tvNoteText, tvNoProduct;
    RelativeLayout rlNoteLayout, rlMainLayout;
    /**
     * Static product code from the last scan and unit of the pending dialog entry; uom equal to ""
     * or "Kg" lets the product's own unit be preselected.
     */
    public static String productCode, uom = "";
    /**
     * Stock rows that a save writes. Static, so it survives a new instance: initList keeps it when
     * returning from the new-vendor screen and replaces it with an empty list otherwise.
     */
    public static ArrayList<Stock> updatedStockList;
    /**
     * Index into unitList of the unit chosen in the barcode dialog, passed to
     * adapter.updateListByBarcode on submit.
     */
    public int unitSpinnerPosition = 0;
    /**
     * Pending quantity for the barcode dialog; null or 0 means nothing is pending.
     * setQuantityForUL fills it from a stock row and setDataEmpty and the close button reset it to
     * 0.
     */
    public static Float productQty;
    /**
     * Integer part of the pending quantity plus one, set by setQuantityForUL and shown by
     * setQtyForProductList when productQty is non-zero.
     */
    public static int increasedQty;
    String unitOfmeasurement;
    private SettingViewModel objSettingViewModel;
    private CollectionDBHandler objCollectionDbHandler;
    private ArrayList<OrderItem> orderItemList;
    private String barcode;
    /**
     * Passed to objProductViewModel.addStock with each save.
     */
    ArrayList<SetGetFailedEntries> failedEntries;

    public FragmentGoodsInward() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_goods_inward, container, false);
        setHasOptionsMenu(true);
        // Uses the static MainActivity.instance, so the hosting activity must be that activity and
        // already created.
        setActionBar();
        // Creates the view models, handlers and lists that later steps read, including the
        // productList that setAdapter hands to the adapter.
        initObjects();
        initList();
        // Views are looked up here; ifDataExist, the listeners, spinner binding, date text and
        // argument handling below all use these fields, so they must come after this call.
        initializeView();
        ifDataExist();
        setClickListner();
        bindVendorData();
        setCurrentDate();
        // The document spinner is filled before getBundleData so that setInwardData can select the
        // stored document type by searching the spinner's items.
        bindDocData();
        getBundleData();
        // Runs last because it reads isUpdate, which getBundleData sets; in update mode the
        // duplicate-ID dialog is skipped.
        checkIsInwardIdExist();
        return rootView;
    }

    /**
     * This method is used for getting the instances of classes.
     */
    private void initObjects() {
        objFragmentHelper = new FragmentHelper(getContext());
        objVendorViewModel = new VendorViewModel(getActivity());
        objCustomerViewModel = new CustomerViewModel(getActivity());
        configurationData = new SetGetConfig();
        objProductViewModel = new ProductViewModel(getActivity());
        objDatabaseHandler = new DatabaseHandler(getActivity());
        objPurchaseViewModel = new PurchaseViewModel(getActivity());
        objCollectionDbHandler = new CollectionDBHandler(getActivity());
        failedEntries = new ArrayList<>();
        productList = new ArrayList<>();
        // Configuration snapshot from the database; checkIsInwardIdExist later fills its blank
        // prefix or series in memory, and the date picker reads its date format.
        configurationData = objFragmentHelper.getConfigDataFromDB();
        objFragmentHelper.replaceHamburgerIcon(getActivity());
        this.objSettingViewModel = new SettingViewModel(getActivity());
        orderItemList = new ArrayList<>();
    }

    /**
     * This method is used for setting the title.
     */
    private void setActionBar() {
        ActionBar actionBar = MainActivity.instance.getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(getString(R.string.goods_inward_heading));
    }

    /**
     * This method is used for checking some flags.
     */
    private void initList() {
        // A non-empty sVendorName (a vendor name or "back") means the user is returning from the
        // new-vendor screen, so the static stock rows are kept and the adapter rebuilt; any other
        // case starts this screen with an empty list.
        if (FragmentNewVender.sVendorName != null && (FragmentNewVender.sVendorName.equals("back") || !FragmentNewVender.sVendorName.equals(""))) {
            setAdapter();
        } else {
            updatedStockList = new ArrayList<>();
        }
    }

    /**
     * This method is used for getting the values from the fragment arguments.
     */
    private void getBundleData() {
        try {
            if (getArguments() != null) {
                Bundle bundle = getArguments();
                // The "flag" key marks edit mode: name is the vendor, and prefix plus series
                // identify the inward being edited.
                if (bundle.containsKey("flag")) {
                    Log.d("flag", "flagflag");
                    this.isUpdate = bundle.getString("flag");
                    this.name = bundle.getString("name");
                    this.prefix = bundle.getString("prefix");
                    this.series = bundle.getString("series");
                    Vendor mVendor = new Vendor();
                    mVendor.setName(name);
                    mVendor.setCode(code);
                    vendorSpinner.getCustomerSearchableSpinner(mVendor);
                    Vendor objVendor = (Vendor) vendorSpinner.getItemAtPosition(vendorSpinner.getSelectedItemPosition());
                    // The spinner stays editable when the vendor it ended up selecting has no name
                    // or is the hint entry.
                    if (objVendor.getName() == null || objVendor.getName().equals(getActivity().getString(R.string.hint_customer_spinner))) {
                        vendorSpinner.setEnabled(true);
                    }
                }
                // Purchase-order arguments are only read for a new inward; isUpdate defaults to
                // "", so the equals call is safe when "flag" was absent.
                if (bundle.containsKey("isProductAvailable") && !isUpdate.equals("Update")) {
                    getData(bundle);
                    bindData();
                }
                // Edit mode relabels both buttons and loads the stored header fields before
                // bindData loads the product rows for that prefix and series.
                if (isUpdate.equals("Update")) {
                    this.btnSave.setText(getActivity().getString(R.string.update));
                    this.btnshare.setText(getActivity().getString(R.string.update_share));
                    setInwardData();
                    bindData();
                }
            } else {
                // Without arguments, bindData runs with every argument-backed field still null or
                // "".
                bindData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getData(Bundle bundle) {
        try {
            // Bundle.getInt returns 0 when the key is missing.
            this.orderId = bundle.getInt("order_id");
            this.purchaseOrderIdSeries = bundle.getString("purchase_order_id_series");
            // The order is fetched only to read its stock-deduct status, which setAdapter passes
            // on to the adapter.
            Order order = objPurchaseViewModel.getOrder(purchaseOrderIdSeries, orderId);
            isProductAvailable = bundle.getString("isProductAvailable");
            vendorData = bundle.getString("vendor_name");
            orderStockStatus = order.getOrderStockDeduct();
            commentGoods = bundle.getString("note");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the transaction rows stored under prefix, series and "Inward" and copies their header
     * fields into the form, locking the vendor spinner unless it shows the placeholder.
     */
    private void setInwardData() {
        try {
            objProductViewModel.setPrefix(prefix);
            objProductViewModel.setSeries(series);
            objProductViewModel.setTransactionType("Inward");
            ArrayList<StockTransaction> transactionList = objProductViewModel.getStockTransactionList("Get From Prefix Series");
            Vendor vendor = new Vendor();
            vendor.setName(name);
            vendorSpinner.getCustomerSearchableSpinner(vendor);
            Vendor objVendor = (Vendor) vendorSpinner.getItemAtPosition(vendorSpinner.getSelectedItemPosition());
            if (objVendor != null && objVendor.getName() != null && objVendor.getName().equals(getActivity().getString(R.string.please_select_vendor))) {
                vendorSpinner.setEnabled(true);
            } else {
                vendorSpinner.setEnabled(false);
            }
            // Each field takes the value of the last row where it is non-empty: if rows hold
            // document numbers "A", "" and "B", the field shows "B"; all-empty rows leave the form
            // values untouched.
            for (int count = 0; count < transactionList.size(); count++) {
                if (!transactionList.get(count).getDocumentType().equals("")) {
                    this.documentType = transactionList.get(count).getDocumentType();
                    docSpinner.setSelection(getIndex(docSpinner, documentType));
                }
                if (!transactionList.get(count).getDocumentNo().equals("")) {
                    this.documentNo = transactionList.get(count).getDocumentNo();
                    etDocNumber.setText(documentNo);
                }
                if (!transactionList.get(count).getStockTransactionComment().equals("")) {
                    this.comment = transactionList.get(count).getStockTransactionComment();
                    etComment.setText(comment);
                }
                if (!transactionList.get(count).getStockTransactionDate().equals("")) {
                    this.date = transactionList.get(count).getStockTransactionDate();
                    tvReceivedDate.setText(date);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the position of the last item equal to documentType, or 0 when none matches, so an
     * unknown type selects the first document entry.
     */
    private int getIndex(Spinner docSpinner, String documentType) {
        int index = 0;
        for (int i = 0; i < docSpinner.getCount(); i++) {
            if (docSpinner.getItemAtPosition(i).equals(documentType)) {
                index = i;
            }
        }
        return index;
    }

    /**
     * This method checks whether the inward id already exists or not.
     */
    private void checkIsInwardIdExist() {
        // Blank configuration is normalised in memory: a null prefix becomes "" and a missing
        // series becomes "1", so a first inward gets the ID prefix plus "1".
        if (configurationData.getInwardPrefix() == null) {
            configurationData.setInwardPrefix("");
        }
        this.inwardPrefix = configurationData.getInwardPrefix().trim();
        if (configurationData.getInwardSeriesNumber() == null || configurationData.getInwardSeriesNumber()
                .equals("")) {
            configurationData.setInwardSeriesNumber(String.valueOf(1));
        }

        this.orderSeriesNo = String.valueOf(configurationData.getInwardSeriesNumber()).trim();
        // Asks whether an inward with this prefix and series is already stored; only a new entry
        // is blocked, since edit mode reuses its own ID.
        boolean isExist = this.objProductViewModel.checkIsInwardIdExist(inwardPrefix, orderSeriesNo, "Inward");
        if (isExist == true && !this.isUpdate.equals("Update")) {
            final Dialog dialog = new Dialog(getContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_series);
            dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            final TextView tvText = (TextView) dialog.findViewById(R.id.tv_text);
            ImageView ivCross = (ImageView) dialog.findViewById(R.id.iv_cross);
            String prefixInward;
            // The dialog text reads prefix and series again from objSettingViewModel rather than
            // the trimmed fields above, substituting "" for a null prefix.
            if (objSettingViewModel.get().getInwardPrefix() != null) {
                prefixInward = objSettingViewModel.get().getInwardPrefix();
            } else {
                prefixInward = "";
            }
            String text = getString(R.string.inward_id) + " #" + prefixInward + objSettingViewModel.get().getInwardSeriesNumber() + " " + getString(
                    R.string.is_already_exist) + "\n" + getString(
                    R.string.goto_setting_change) + getString(
                    R.string.inward_no);
            tvText.setText(text);
            final Button btOk = (Button) dialog.findViewById(R.id.bt_ok);
            // Closing the dialog pops the back stack, leaving this screen without entering
            // anything.
            ivCross.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("key", "product");
                    if (getActivity() != null) {
                        getActivity().getSupportFragmentManager().popBackStack();
                    }
                    dialog.dismiss();
                }
            });
            // OK opens the "Setting" screen so the user can change the inward number before trying
            // again.
            btOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("key", "product");
                    objFragmentHelper.navigateView("Setting", bundle);
                    dialog.dismiss();
                }
            });
            // The dialog cannot be dismissed by touch or back, so the user must choose one of its
            // two buttons.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Both the search and scanner actions are shown for this screen; showEditTextOnToolbar
        // hides them while the search box is open.
        menu.findItem(R.id.search).setVisible(true);
        menu.findItem(R.id.scanner).setVisible(true);
        this.menu = menu;
        // Posted so it runs after the menu item views exist; the long-click listener returns
        // false, so a long press is not consumed here.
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
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.scanner:
                // The scanner action starts a barcode scan whose result returns to
                // onActivityResult.
                barcodeScanner();
                break;
            case R.id.search:
                showEditTextOnToolbar();
                break;
        }
        return true;
    }

    /**
     * Swaps the toolbar title for a search box whose text filters the adapter list, and hides the
     * two actions until the cancel icon restores them.
     */
    private void showEditTextOnToolbar() {
        menu.findItem(R.id.search).setVisible(false);
        menu.findItem(R.id.scanner).setVisible(false);
        ActionBar actionBar = MainActivity.instance.getSupportActionBar();
        // The screen relies on the activity's action bar; without one this fails at once with
        // AssertionError.
        if (actionBar == null) {
            throw new AssertionError();
        }
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(R.layout.search_layout);
        actionBar.setDisplayShowTitleEnabled(false);
        EditText etsearchTxt = (EditText) actionBar.getCustomView().findViewById(R.id.edtSearch);
        LinearLayout llToolbarSearchLayout=(LinearLayout)actionBar.getCustomView().findViewById(R.id.searchlayout);
        ImageView ivCancel = (ImageView) actionBar.getCustomView().findViewById(R.id.cancelbtn);
        ivCancel.setVisibility(View.VISIBLE);
        DisplayMetrics objDisplayMetrics = new DisplayMetrics();
        MainActivity.instance.getWindowManager().getDefaultDisplay().getMetrics(objDisplayMetrics);
        final int windowWidth = objDisplayMetrics.widthPixels;
        Log.d("windowWidth", ""+windowWidth);
        // The search box gets three quarters of the screen width and the text field 75 pixels
        // less: a 1080-pixel screen gives 810 and 735.
        final int searchbox = windowWidth * 333 / 444;
        Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(searchbox, Toolbar.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(searchbox-75, LinearLayout.LayoutParams.WRAP_CONTENT);
        etsearchTxt.setLayoutParams(linearLayoutParams);
        llToolbarSearchLayout.setLayoutParams(layoutParams);
        etsearchTxt.requestFocus();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context
                .INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY);
        etsearchTxt.setCursorVisible(true);
        etsearchTxt.setHint(getActivity().getString(R.string.search_product));
        // All three callbacks pass the trimmed text to adapter.filter; beforeTextChanged still
        // sees the old text, so the later callbacks leave the filter on the new text.
        etsearchTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.d("", "onBeforeChanged" + s.toString());
                if (adapter != null) {
                    adapter.filter(s.toString().trim());
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d("onTextChanged", "" + s.toString());
                if (adapter != null) {
                    adapter.filter(s.toString().trim());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.d("afterTextChanged", "" + s.toString());
                if (adapter != null) {
                    adapter.filter(s.toString().trim());
                }
            }
        });

        // Cancel restores the title and both actions and clears the text; setText("") also
        // triggers the watcher, and adapter.filter("") then runs as well.
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionBar.setDisplayShowCustomEnabled(false);
                actionBar.setDisplayShowTitleEnabled(true);
                ivCancel.setVisibility(View.GONE);
                menu.findItem(R.id.search).setVisible(true);
                menu.findItem(R.id.scanner).setVisible(true);
                etsearchTxt.setText("");
                etsearchTxt.setVisibility(View.GONE);
                if (adapter != null) {
                    adapter.filter("");
                }
            }
        });
        // The search key only hides the keyboard; returning false leaves the default action
        // handling in place.
        etsearchTxt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) MainActivity.instance.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                return false;
            }
        });
    }

    private void barcodeScanner() {
        Analytics.getInstance().trackEvent("Goods Inward", "Barcode Scan", "goods_inward", 1L);
        // forSupportFragment routes the scan result back to this fragment's onActivityResult
        // rather than the activity's.
        IntentIntegrator.forSupportFragment(FragmentGoodsInward.this).initiateScan();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseActivityResult gives null for results that are not from the scanner, and those are
        // ignored.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            // Null contents mean the scan was cancelled; the toast then says so instead of showing
            // a barcode.
            if (result.getContents() == null) {
                toast = "Cancelled from fragment";
            } else {
                toast = " " + result.getContents();
                // The barcode is mapped to a product code; "" means no product carries it, and
                // only a known code opens the quantity dialog.
                productCode = objProductViewModel.getCodeOfBarcode(result.getContents());
                barcode = result.getContents();
                if (productCode.equals("")) {
                    Toast.makeText(getActivity(), R.string.product_code_not_exist_barcode_scanner, Toast.LENGTH_SHORT).show();
                } else {
                    showDialogForProduct(productCode);
                }
            }
            displayToast();
        }
    }

    /**
     * Builds the quantity dialog for one product: its views must be bound into fields first,
     * because the helpers below fill them and attach listeners that read them.
     */
    private void showDialogForProduct(String productCode) {
        Log.d("productBarCode", "" + productCode);
        String sortBy = "";
        // The unit list is reloaded from the database each time the dialog opens.
        unitList = objDatabaseHandler.getAllUnitOfMeasurement(sortBy);
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_productgoods_poput);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        initializationVariable(dialog);
        setDataForList(productCode);
        setProductPosition(unitSpinner);
        buttonMinusClick();
        buttonPlusClick();
        navigateToProductDetail(productCode, dialog);
        setDataOnSubmit(dialog);
        buttonCloseDialog(dialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * This method closes the dialog box.
     * @param dialog
     */
    private void buttonCloseDialog(final Dialog dialog) {
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the pending quantity is reset; shortName and uom keep their values.
                productQty = 0f;
                dialog.dismiss();
            }
        });
    }

    /**
     * Submit resolves the product code again from the last scanned barcode, applies the typed
     * quantity through setDataAfterScanBarcode, then clears the pending state and closes the
     * dialog.
     */
    private void setDataOnSubmit(final Dialog dialog) {
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProductViewModel productViewModel = new ProductViewModel(getActivity());
                String productCode = "";
                if (barcode != null && !barcode.equals("")) {
                    productCode = productViewModel.getCodeOfBarcode(barcode);
                }
                Log.d("productCode", "" + productCode);
                if (productCode.equals("")) {
                    Toast.makeText(getActivity(), R.string.product_code_not_exist_barcode_scanner, Toast.LENGTH_LONG).show();
                } else {
                    setDataAfterScanBarcode(productCode);
                }
                // Clearing shortName, productQty and uom makes the check in setAdapter false, so a
                // rebuilt screen does not reopen this dialog.
                setDataEmpty();
                dialog.dismiss();
            }
        });
    }

    private void setDataEmpty() {
        shortName ="";
        productQty =0f;
        uom ="";
        displayToast();
    }

    /**
     * For each adapter product with the scanned code, passes the quantity text and chosen unit
     * position to adapter.updateListByBarcode.
     */
    private void setDataAfterScanBarcode(String productCode) {
        for (int count = 0; count < adapter.productList.size(); count++) {
            if (productCode.equals(adapter.productList.get(count).getProductCode())) {
                String productQty = etQty.getText().toString().trim();
                // Empty text becomes "1" (empty plus "1"); any other text, such as "3", is passed
                // on unchanged.
                if (!productQty.equals("0.0")  && productQty.equals("")) {
                    productQty = productQty + "1";
                } else {
                    productQty = etQty.getText().toString().trim();
                }
                adapter.updateListByBarcode(productCode, String.valueOf(productQty), unitSpinnerPosition);
            }
        }
    }

    /**
     * The detail icon bundles the short name, code and database id of the adapter product with
     * this code (the last one if several match) and opens "Product Detail".
     */
    private void navigateToProductDetail(final String productCode, final Dialog dialog) {
        ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundleData = new Bundle();
                for (int count = 0; count < adapter.productList.size(); count++) {
                    if (adapter.productList.get(count).getProductCode().equals(productCode)) {
                        bundleData.putString("short_name", adapter.productList.get(count).getShortName());
                        bundleData.putString("code", adapter.productList.get(count).getProductCode());
                        bundleData.putInt("id", objProductViewModel.getProductIdWithCodeAndName(adapter.productList.get(count).getShortName(), adapter.productList.get(count).getProductCode()));
                    }
                }
                objFragmentHelper.navigateView("Product Detail", bundleData);
                dialog.dismiss();
            }
        });
    }

    private void buttonPlusClick() {
        btnPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addProductToCart(etQty);
            }
        });
    }

    /**
     * Adds one to the quantity text. Exactly "999999" is refused with a toast; empty text becomes
     * 1; commas are stripped, so "1,234" becomes 1235.
     */
    private void addProductToCart(EditText etQty) {
        try {
            Double increaseCount = 0.0;
            if (!etQty.getText().toString().equals("999999")) {
                if (etQty.getText().toString().equals("")) {
                    increaseCount = increaseCount + 1;
                } else {
                    String verifyQty;
                    if (etQty.getText().toString().contains(",")) {
                        verifyQty = (etQty.getText().toString().replace(",", ""));
                    } else {
                        verifyQty = etQty.getText().toString();
                    }
                    increaseCount = Double.parseDouble(verifyQty);
                    increaseCount = increaseCount + 1;
                }
                try {
                    // DecimalFormat groups digits by default, so 1235 formats as "1,235" and the
                    // comma is removed; US symbols keep the decimal point a dot, and 2.5 shows as
                    // "3.5" while 4 shows as "5".
                    DecimalFormat df = new DecimalFormat();
                    df.setDecimalSeparatorAlwaysShown(false);
                    df.setDecimalFormatSymbols(DecimalFormatSymbols.getInstance(Locale.US));
                    if (String.valueOf(df.format(increaseCount)).contains(",")) {
                        etQty.setText(String.valueOf(df.format(increaseCount)).replace(",", ""));
                    } else {
                        etQty.setText(String.valueOf(df.format(increaseCount)));
                    }
                } catch (Exception je) {
                    Log.d("aa_Exception", "" + je.getMessage());
                    // If formatting fails the raw Double text, such as "5.0", is shown instead.
                    etQty.setText(String.valueOf(increaseCount));
                }
            } else {
                Toast.makeText(getContext(), getActivity().getString(R.string.qty_toast), Toast.LENGTH_LONG).show();
            }
        } catch (Exception je) {
            je.printStackTrace();
        }
    }

    private void buttonMinusClick() {
        btnMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                minusClick(etQty);
            }
        });
    }

    /**
     * Subtracts one from the quantity text with the same comma stripping and formatting as
     * addProductToCart; empty text is left alone and a value of 0 or below is not decreased, so
     * "3" becomes "2" and "0" stays "0".
     */
    private void minusClick(EditText etQty) {
        try {
            Double decreaseCount;
            if (!etQty.getText().toString().equals("")) {
                String verifyQty;
                if (etQty.getText().toString().contains(",")) {
                    verifyQty = (etQty.getText().toString().replace(",", ""));
                } else {
                    verifyQty = etQty.getText().toString();
                }
                Log.d("aa_verifyQty", "" + verifyQty);
                decreaseCount = Double.parseDouble(verifyQty);
                if (decreaseCount > 0) {
                    try {
                        decreaseCount = decreaseCount - 1;
                        DecimalFormat df = new DecimalFormat();
                        df.setDecimalSeparatorAlwaysShown(false);
                        df.setDecimalFormatSymbols(DecimalFormatSymbols.getInstance(Locale.US));
                        if (String.valueOf(df.format(decreaseCount)).contains(",")) {
                            etQty.setText(String.valueOf(df.format(decreaseCount)).replace(",", ""));
                        } else {
                            etQty.setText(String.valueOf(df.format(decreaseCount)));
                        }
                    } catch (Exception je) {
                        Log.d("aa_Exception", "" + je);
                        etQty.setText(String.valueOf(decreaseCount));
                    }
                }
            }
        } catch (Exception je) {
            je.printStackTrace();
        }
    }

    /**
     * Maps the selected unit text back to an index in unitList through getPositionForUnit, which
     * matches case-insensitively.
     */
    private void setProductPosition(Spinner unitSpinner) {
        unitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String item = unitList.get(position);
                unitSpinnerPosition = getPositionForUnit(item, unitList);
                Log.d("unitSpinnerPosition", "" + unitSpinnerPosition);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }


    /**
     * With stored stock rows, each adapter product is passed to setDataForUpdatedStockList, which
     * acts only on the one with this code; without rows, the first adapter product with this code
     * fills the dialog and the loop stops.
     */
    private void setDataForList(String productCode) {
        for (int count = 0; count < adapter.productList.size(); count++) {
            if (updatedStockList.size() > 0) {
                setDataForUpdatedStockList(productCode, count);
            } else {
                Log.d("adapter.filtered", "" + adapter.productList.size());
                Product objProduct = adapter.productList.get(count);
                if (setDataForProductList(productCode, count, objProduct)) break;
            }
        }
    }

    /**
     * Fills the dialog name, unit and quantity when objProduct carries productCode and returns
     * true so the caller stops searching.
     */
    private boolean setDataForProductList(String productCode, int count, Product objProduct) {
        if (objProduct.getProductCode().equals(productCode)) {
            Log.d("getProductCode", "" + objProduct.getProductCode());
            Log.d("productCode", "" + productCode);
            setNameForList(objProduct);
            setSpinnerForProductList(objProduct);
            setQtyForProductList(count);
            return true;
        }
        return false;
    }

    /**
     * A non-zero pending quantity shows increasedQty. Otherwise the product's stored quantity plus
     * one is shown without grouping: 4.0 shows "5" and 2.5 shows "3.5". Here count, an index into
     * adapter.productList, is used on productList.
     */
    private void setQtyForProductList(int count) {
        if (productQty != null && productQty != 0) {
            etQty.setText(String.valueOf(increasedQty));
        } else {
            Log.d("Qtyy", "" + String.valueOf(productList.get(count).getQty()));
            productQty = productList.get(count).getQty();
            Log.d("productQty", "" + productQty);
            DecimalFormat decimalFormat = new DecimalFormat();
            decimalFormat.setDecimalSeparatorAlwaysShown(false);
            decimalFormat.setGroupingUsed(false);
            decimalFormat.setDecimalFormatSymbols(DecimalFormatSymbols.getInstance(Locale.US));
            String increasedQty = decimalFormat.format(productQty + 1);
            Log.d("increasedQty", "" + increasedQty);
            etQty.setText(increasedQty);
        }
    }

    private void setSpinnerForProductList(Product objProduct) {
        Log.d("uom", "" + objProduct.getUnitOfMeasurement());
        if (unitList.size() > 0) {
            // When the pending unit is empty or "Kg", the product's own unit is preselected instead. With
            // no units stored, "Kg" is added to the database and the spinner is left unbound.
            if (uom.equals("Kg") || uom.equals("")) {
                String uom = objProduct.getUnitOfMeasurement();
                setUnitSpinner(unitList, unitSpinner, uom);
            } else {
                setUnitSpinner(unitList, unitSpinner, uom);
            }
        } else {
            objDatabaseHandler.addUnitOfMeasurement("Kg",1);
        }
    }

    /**
     * Binds unitList to the dialog spinner and selects uom when the list holds it exactly
     * (ArrayAdapter.getPosition is case-sensitive); a blank value, the "select unit" hint or an
     * unknown unit selects "Kg" through getPositionForUnit.
     */
    private void setUnitSpinner(ArrayList<String> unitList, Spinner unitSpinner, String uom) {
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, unitList);
        dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        unitSpinner.setAdapter(dataAdapter);
        this.unitOfmeasurement = uom;
        if (unitOfmeasurement != null && !unitOfmeasurement.equals("") && !unitOfmeasurement.equals(getActivity().getString(R.string.select_unit))) {
            if (unitList.contains(unitOfmeasurement)) {
                Log.d("unitOfmeasurement", "" + unitOfmeasurement);
                if (unitOfmeasurement != null) {
                    int positiondataAdapter = dataAdapter.getPosition(unitOfmeasurement);
                    Log.d("positiondataAdapter", "" + positiondataAdapter);
                    unitSpinner.setSelection(positiondataAdapter);
                }
            } else {
                Log.d("unitOfmeasurementtt", "" + unitOfmeasurement);
                int position = getPositionForUnit("Kg", unitList);
                Log.d("position", "" + position);
                unitSpinner.setSelection(position);
            }
        } else {
            int position = getPositionForUnit("Kg", unitList);
            unitSpinner.setSelection(position);
        }
    }

    /**
     * Returns the last case-insensitive match; if none and uom is not "Kg", the position of "Kg";
     * otherwise 0. With [Box, kg, Pcs], "pcs" gives 2, "Litre" gives 1, and with [Box, Pcs]
     * "Litre" gives 0.
     */
    private int getPositionForUnit(String uom, ArrayList<String> unitList) {
        int position = 0;
        Boolean isExist = false;
        for (int count = 0; count < unitList.size(); count++) {
            if (uom.equalsIgnoreCase(unitList.get(count))) {
                position = count;
                isExist = true;
            }
        }
        if (isExist == false && !uom.equalsIgnoreCase("Kg")) {
            position = getCountPosition("Kg", unitList);
        }
        return position;
    }

    /**
     * Position of the last item equal to uom ignoring case, or 0 when none matches.
     */
    public int getCountPosition(String uom, ArrayList<String> unitList) {
        int position = 0;
        for (int count = 0; count < unitList.size(); count++) {
            if (uom.equalsIgnoreCase(unitList.get(count))) {
                position = count;
            }
        }
        return position;
    }

    /**
     * Only acts when the adapter product at count carries productCode. It then skips stock rows
     * with other codes and stops at the first matching row; when no earlier row matches, the last
     * row is used.
     */
    private void setDataForUpdatedStockList(String productCode, int count) {
        int counter=0;
        while(counter < updatedStockList.size()) {
            Log.d("adapter.filtered", "" + adapter.productList.size());
            Product objProduct = adapter.productList.get(count);
            if(!objProduct.getProductCode().equals(productCode) || (!updatedStockList.get(counter).getCode().equals(productCode) && counter < updatedStockList.size() - 1)){
                counter++;
                continue;
            }
            Log.d("getProductCode", "" + objProduct.getProductCode());
            Log.d("productCode", "" + productCode);
            setNameForList(objProduct);
            // The unit comes from the adapter's positionList entry for this product, read as an
            // index into unitList.
            setUnitForSpinner(count);
            setQuantityForUL(count, counter);
            break;
        }
    }

    /**
     * Float.valueOf throws NumberFormatException when the row's movement is not numeric. A
     * movement of "2.5" gives the text "3.5" and increasedQty 3, since intValue drops the fraction
     * before adding one.
     */
    private void setQuantityForUL(int count, int counter) {
        productQty = Float.valueOf(updatedStockList.get(counter).getStockMovement());
        Log.d("productQtyyy", "" + productQty);
        DecimalFormat decimalFormat = new DecimalFormat();
        decimalFormat.setDecimalSeparatorAlwaysShown(false);
        decimalFormat.setGroupingUsed(false);
        decimalFormat.setDecimalFormatSymbols(DecimalFormatSymbols.getInstance(Locale.US));
        String totalQty = decimalFormat.format(productQty + 1);
        increasedQty = productQty.intValue()+(1);
        Log.d("increasedQty", "" + increasedQty);
        // The text is written only when the row's code and name match the product at the same
        // index in productList.
        if(updatedStockList.get(counter).getCode().equals(productList.get(count).getProductCode()) && updatedStockList.get(counter).getName().equals(productList.get(count).getShortName())){
            etQty.setText(totalQty);
        }
    }

    private void setUnitForSpinner(int count) {
        uom=unitList.get(adapter.positionList[count]);
        uom=unitList.get(adapter.positionList[count]);
        Log.d("uom", "" + uom);
        if (unitList.size() > 0) {
            setUnitSpinner(unitList, unitSpinner, uom);
        } else {
            objDatabaseHandler.addUnitOfMeasurement("Kg",1);
        }
    }

    /**
     * Sets the static shortName as well as the dialog title, which is the first of the three
     * values setAdapter checks for a pending dialog.
     */
    private void setNameForList(Product objProduct) {
        shortName = objProduct.getShortName();
        Log.d("name", "" + objProduct.getShortName());
        tvName.setText(shortName);
    }

    /**
     * Rebinds the dialog fields on every opening, so listeners attached afterwards always point at
     * the newest dialog.
     */
    private void initializationVariable(Dialog dialog) {
        tvName=(TextView)dialog.findViewById(R.id.dialog_tv_goods_name);
        unitSpinner=(Spinner)dialog.findViewById(R.id.dialog_goods_unit_spinner);
        btnMinus=(Button)dialog.findViewById(R.id.minus_goods_dialog);
        etQty=(EditText)dialog.findViewById(R.id.dialog_qty_goods);
        btnPlus=(Button) dialog.findViewById(R.id.dialog_plus_goods);
        dialogButton = (Button) dialog.findViewById(R.id.btn_submit);
        ivClose=(Button)dialog.findViewById(R.id.btn_Close_dialog);
        ivMenu=(ImageView)dialog.findViewById(R.id.btn_productdetail);
    }

    private void displayToast() {
        if (getActivity() != null && toast != null) {

            Toast.makeText(getActivity(), this.toast, Toast.LENGTH_LONG).show();
            toast = null;
        }
    }

    /**
     * Three fixed document types; the first is the default after resetData and when getIndex finds
     * no match.
     */
    private void bindDocData() {
        ArrayList<String> docList = new ArrayList<String>();
        docList.add(getActivity().getString(R.string.doc_spinner_item));
        docList.add(getActivity().getString(R.string.doc_spinner_item1));
        docList.add(getActivity().getString(R.string.doc_spinner_item2));
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, docList);
        dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        docSpinner.setAdapter(dataAdapter);
    }

    /**
     * This method used for setting listener in all UI component
     */
    private void setClickListner() {
        // All three views are handled by onClick(View), which switches on the view id.
        imgDate.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        btnshare.setOnClickListener(this);
    }


    /**
     * Checks vendor and stock rows the same way as add, then sends a plain-text summary through
     * ACTION_SEND: a header with vendor, document type, ID, date, comment and number, then one
     * line per stock row with name, movement and unit.
     */
    private void ShareMessage() {
        Vendor vendor = (Vendor) vendorSpinner.getItemAtPosition(vendorSpinner.getSelectedItemPosition());
        if (vendor != null && vendor.getName() != null && vendor.getName().equals(getActivity().getString(R.string.please_select_vendor))) {
            Toast.makeText(getActivity(), getActivity().getString(R.string.please_select_vendor), Toast.LENGTH_SHORT).show();
        } else if (updatedStockList.size() == 0) {
            Toast.makeText(getActivity(), getActivity().getString(R.string.please_add_product), Toast.LENGTH_SHORT).show();
        } else {
            Vendor mVendor = new Vendor();
            mVendor.setName(name);
            mVendor.setCode(code);
            // The vendor built from name and code is applied to the spinner before name is reused
            // below for product names.
            vendorSpinner.getCustomerSearchableSpinner(mVendor);
            String docType = (String) docSpinner.getItemAtPosition(docSpinner.getSelectedItemPosition());
            configurationData.getInwardSeriesNumber();
            date = (String) tvReceivedDate.getText();
            Calendar.getInstance();
            comment = etComment.getText().toString().trim();
            documentNo = etDocNumber.getText().toString().trim();
            String vendorDetail = MainActivity.instance.getString(R.string.vendor_field) + " " + selectedvendorName + "\n" + MainActivity.instance.getString(R.string.document_type) + docType + "\n" + MainActivity.instance.getString(R.string.purchase_id) + "#" + inwardPrefix + series + "\n" + MainActivity.instance.getString(R.string.date_label) + date + "\n" + MainActivity.instance.getString(R.string.comment) + comment + "\n" + MainActivity.instance.getString(R.string.document_number) + " " + documentNo + "\n";
            String productDetail = "";
            productDetail = productDetail + vendorDetail;
            for (int count = 0; count < updatedStockList.size(); count++) {
                name = updatedStockList.get(count).getName();
                String uom = updatedStockList.get(count).getUom();
                qty = updatedStockList.get(count).getStockMovement();
                productDetail = productDetail + "\n" + MainActivity.instance.getString(R.string.product_selected_header) + " " + name + " " + qty + " " + uom + "\n";
            }
            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, productDetail);
            startActivity(sharingIntent);
        }
    }

    /**
     * Sets today's day, month and year for the date picker and shows today formatted with
     * Constants.SHOW_DATE_FORMAT_RATE_PAYMENT; the hour set on the calendar does not change the
     * three fields read.
     */
    private void setCurrentDate() {
        try {
            java.util.Date currentDate = new java.util.Date();
            java.util.Calendar cal = java.util.Calendar.getInstance();
            cal.setTime(currentDate);
            cal.set(Calendar.HOUR_OF_DAY, 11);
            mYear = cal.get(java.util.Calendar.YEAR);
            mMonth = cal.get(java.util.Calendar.MONTH);
            mDay = cal.get(java.util.Calendar.DAY_OF_MONTH);
            Date date = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat(Constants.SHOW_DATE_FORMAT_RATE_PAYMENT);
            String dateString = sdf.format(date);
            tvReceivedDate.setText(dateString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Selects the vendor, sets the comment and loads the product rows for the current context; the
     * adapter is built only when at least one product comes back.
     */
    private void bindData() {
        try {
            setVendorName();
            etComment.setText(commentGoods);
            productList = objProductViewModel.getStockProduct(isProductAvailable, purchaseOrderIdSeries, orderId, "", 0, name, code, isUpdate, prefix, series, "Inward");
            if (productList != null && productList.size() > 0) {
                setAdapter();
            }
            // ID shown: in edit mode "#"+prefix+series; with no prefix and no series "#1";
            // otherwise the prefix (or "") plus the series (or "1"). The configuration is checked
            // for null here because checkIsInwardIdExist normalises it only later.
            if (isUpdate.equals("Update")) {
                tvInwardId.setText("#" + prefix + series);
            } else if (configurationData.getInwardPrefix() == null && (configurationData.getInwardSeriesNumber() == null || configurationData.getInwardSeriesNumber()
                    .equals(""))) {
                tvInwardId.setText("#1");
            } else {
                String idPrefix;
                String idSeries;
                if (configurationData.getInwardPrefix() != null) {
                    idPrefix = configurationData.getInwardPrefix();
                } else {
                    idPrefix = "";
                }
                if (configurationData.getInwardSeriesNumber() != null && !configurationData.getInwardSeriesNumber().equals("")) {
                    idSeries = configurationData.getInwardSeriesNumber();
                } else {
                    idSeries = String.valueOf(1);
                }
                tvInwardId.setText("#" + idPrefix + idSeries);
            }
            // A screen opened from a purchase order shows that order's ID instead: series "PO" and
            // order 7 give "#PO7".
            if (isProductAvailable != null && !isProductAvailable.equals("") && isProductAvailable.equals("productData")) {
                String purchaseId = "#" + purchaseOrderIdSeries + orderId;
                tvInwardId.setText(purchaseId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prefers the vendor name passed from a purchase order over the edited inward's vendor; the
     * spinner is enabled when it ends on the placeholder and locked for purchase-order screens,
     * and left as it is otherwise.
     */
    private void setVendorName() {
        try {
            Vendor vendor = new Vendor();
            if (vendorData != null && !vendorData.equals("")) {
                vendor.setName(vendorData);
            } else {
                vendor.setName(name);
            }
            vendorSpinner.getCustomerSearchableSpinner(vendor);
            Vendor objVendor = (Vendor) vendorSpinner.getItemAtPosition(vendorSpinner.getSelectedItemPosition());
            if (objVendor != null && objVendor.getName() != null && objVendor.getName().equals(getActivity().getString(R.string.please_select_vendor))) {
                vendorSpinner.setEnabled(true);
            } else if (isProductAvailable.equals("productData")) {
                vendorSpinner.setEnabled(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method sets the adapter on the recycler view and reopens the product dialog when a scanned product is pending.
     */
    private void setAdapter() {
        // Builds a new adapter around productList with the screen's mode, ID and purchase-order
        // context each time it runs.
        try {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setAutoMeasureEnabled(true);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setHasFixedSize(true);
            adapter = new AdapterGoodsInward(getActivity(), productList, isUpdate, prefix, series, isProductAvailable, orderStockStatus, purchaseOrderIdSeries, orderId);
            recyclerView.setAdapter(adapter);
            // If any of shortName, productQty or uom still holds a pending value, the barcode
            // dialog is reopened for productCode: a shortName of "Soap" with quantity 0 still
            // reopens it.
            if ((shortName == null || shortName.equals("null") || shortName.equals("")) && (productQty == null || productQty == 0) && (uom == null || uom.equals(""))) {
            }else{
                showDialogForProduct(productCode);
            }
        } catch (Exception e) {
            try{
                Log.d("goodsInwardExc", e.getMessage());
                e.printStackTrace();
            }catch (Exception je){
                je.printStackTrace();
            }
        }
    }

    /**
     * This method is used to reference all the variable we've created for each UI element.
     */
    private void initializeView() {
        llgoodsHeader = (LinearLayout) rootView.findViewById(R.id.goods_header);
        llDocumentLayout = (LinearLayout) rootView.findViewById(R.id.document_type_layout);
        vendorSpinner = (VendorSearchableSpinner) rootView.findViewById(R.id.vendor_spinner);
        vendorSpinner.setOnItemSelectedListener(this);
        docSpinner = (Spinner) rootView.findViewById(R.id.doc_spinner);
        tvReceivedDate = (TextView) rootView.findViewById(R.id.date_value_goods);
        tvGoodsName = (TextView) rootView.findViewById(R.id.goods_name);
        tvGoodsQty = (TextView) rootView.findViewById(R.id.goods_qty);
        tvGoodsUnit = (TextView) rootView.findViewById(R.id.goods_unit);
        imgDate = (ImageView) rootView.findViewById(R.id.calender_goods);
        etDocNumber = (EditText) rootView.findViewById(R.id.et_document_num);
        etComment = (EditText) rootView.findViewById(R.id.comment_goods);
        btnSave = (Button) rootView.findViewById(R.id.buttonSave);
        btnshare = (Button) rootView.findViewById(R.id.button_share);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.goods_recycler_view);
        tvInwardId = (TextView) rootView.findViewById(R.id.InwardId);
        rlNoteLayout = (RelativeLayout) rootView.findViewById(R.id.rl_note);
        tvImportNote = (TextView) rootView.findViewById(R.id.tv_import_note);
        // tvNoteText and tvNoProduct are static, so other classes can reach them while this view
        // exists.
        tvNoteText = (TextView) rootView.findViewById(R.id.tv_note_text);
        rlMainLayout = (RelativeLayout) rootView.findViewById(R.id.rl_main_layout);
        tvNoProduct = (TextView) rootView.findViewById(R.id.tv_no_product);
    }

    /**
     * This method specifies ,if data exist.
     */
    private void ifDataExist() {
        // With no products stored, the list is hidden and the import note shown in its place.
        int count = objProductViewModel.getCount();
        if (count == 0) {
            showImportLayout();
        } else {
            rlNoteLayout.setVisibility(View.GONE);
        }
    }

    /**
     * This method shows the layout for import.
     */
    private void showImportLayout() {
        rlMainLayout.setVisibility(View.VISIBLE);
        rlNoteLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        tvNoteText.setText(getResources().getString(R.string.note));
    }

    /**
     * This method builds the list of vendor names.
     */
    private void bindVendorData() {
        ArrayList<String> list = new ArrayList<String>();
        // vendorList is refreshed from the vendor view model; the name list built below starts
        // with the "please select vendor" placeholder.
        vendorList = objVendorViewModel.getCollection();
        list.add(0, getActivity().getString(R.string.please_select_vendor));
        if (vendorList.size() > 0) {
            for (int count = 0; count < vendorList.size(); count++) {
                list.add(vendorList.get(count).getName());
            }
        }
    }

    /**
     * This method performs the events on each item.
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.calender_goods:
                // The picker opens at mYear, mMonth and mDay. monthOfYear is zero-based, so day 5
                // of month index 2 shows as "5/3/" plus the year under the day-first format, and
                // as "3/5/" plus the year otherwise.
                DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        if (configurationData.getDateFromat().equals(getActivity().getString(R.string.datetime_1))) {
                            tvReceivedDate.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
                        } else {
                            tvReceivedDate.setText((monthOfYear + 1) + "/" + dayOfMonth + "/" + year);
                        }
                        mYear = year;
                        mMonth = monthOfYear;
                        mDay = dayOfMonth;
                    }
                }, mYear, mMonth, mDay);
                datePickerDialog.show();
                break;
            // Save passes "save", which skips sharing after the write; the share button passes "",
            // so the summary is shared once saving succeeds.
            case R.id.buttonSave:
                if (this.isUpdate.equals("Update")) {
                    buttonSaveClickForUpdate("save");
                } else {
                    buttonSaveClickForAdd("save");
                }
                break;
            case R.id.button_share:
                if (this.isUpdate.equals("Update")) {
                    buttonSaveClickForUpdate("");
                } else {
                    buttonSaveClickForAdd("");
                }
                break;
        }
    }

    /**
     * In edit mode a quantity beyond the purchase order shows the blocking dialog instead of
     * saving; exceptions are only logged and nothing is saved.
     */
    private void buttonSaveClickForUpdate(String save) {
        try {
            Boolean isProductUpdate = checkOrderQuantityForUpdate();
            if (isProductUpdate) {
                showDialogForOrder(save);
            } else {
                createOrder(save);
            }
        } catch (Exception e) {
            Log.d("checkOrderQuantity", "" + e);
        }
    }

    /**
     * Only a screen opened from a purchase order checks quantities against that order; every other
     * new inward goes straight to validation and confirmation.
     */
    private void buttonSaveClickForAdd(String save) {
        if (this.isProductAvailable.equals("productData")) {
            try {
                Boolean isExist = checkOrderQuantityWithStock();
                if (isExist) {
                    showDialogForOrder(save);
                } else {
                    createOrder(save);
                }
            } catch (Exception e) {
                Log.d("checkOrderQuantity", "" + e);
            }
        } else {
            createOrder(save);
        }
    }

    /**
     * Both buttons of this dialog pop the back stack, leaving the screen without saving.
     */
    private void showDialogForOrder(final String save) {
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_goods_inward);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView tvText = (TextView) dialog.findViewById(R.id.tv_text);
        String gotoText = getString(R.string.stock_message);
        tvText.setText(gotoText);
        ImageButton ibCross = (ImageButton) dialog.findViewById(R.id.ib_cross);
        Button btnCancel = (Button) dialog.findViewById(R.id.btn_goto);
        imageViewCross(dialog, ibCross);
        buttonCancel(dialog, btnCancel);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    private void buttonCancel(final Dialog dialog, Button btnCancel) {
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().getSupportFragmentManager().popBackStack();
                dialog.dismiss();
            }
        });
    }

    private void imageViewCross(final Dialog dialog, ImageButton ibCross) {
        imageButtonCross(dialog, ibCross);
    }

    private void imageButtonCross(final Dialog dialog, ImageButton ibCross) {
        ibCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().getSupportFragmentManager().popBackStack();
                dialog.dismiss();
            }
        });
    }

    /**
     * Walks every item of the purchase order with the value getStockMovementData returns for it.
     * The helper only ever switches the flag to true, so one oversized item blocks the save.
     */
    private Boolean checkOrderQuantityWithStock() {
        Boolean isExist = false;
        orderItemList = objDatabaseHandler.getPurchaseOrderItemByID(purchaseOrderIdSeries, orderId);
        if (orderItemList.size() > 0) {
            for (int count = 0; count < orderItemList.size(); count++) {
                OrderItem setGetOrderItem = orderItemList.get(count);
                Double finalData = objCollectionDbHandler.getStockMovementData(purchaseOrderIdSeries, orderId, orderItemList.get(
                        count).getOrderItem(), orderItemList.get(count).getProductCode());
                isExist = checkOrderQtyDataWithStockQty(isExist, count, setGetOrderItem, finalData);
            }
        }
        return isExist;
    }

    private Boolean checkOrderQtyDataWithStockQty(Boolean isExist, int count, OrderItem setGetOrderItem, Double finalData) {
        if (updatedStockList.size() > 0) {
            for (int counter = 0; counter < updatedStockList.size(); counter++) {
                Stock objUpdatedSetGetStock = updatedStockList.get(counter);
                // dataInEt is the ordered quantity minus finalData. With 10 ordered and finalData
                // 4 it is 6: a movement of 11 exceeds both and sets the flag, while 8 does not
                // exceed 10 and passes.
                Double dataInEt = orderItemList.get(count).getOrderQty() - finalData;
                if (objUpdatedSetGetStock.getCode().equals(setGetOrderItem.getProductCode()) && objUpdatedSetGetStock.getName().equals(setGetOrderItem.getOrderItem())) {
                    Double previousQunatity = productList.get(counter).getInitQty();
                    if (Double.valueOf(updatedStockList.get(counter).getStockMovement()) > orderItemList.get(count).getOrderQty() && Double.valueOf(updatedStockList.get(counter).getStockMovement()) > dataInEt) {
                        isExist = true;
                        break;
                    }
                }
            }
        }
        return isExist;
    }

    /**
     * Same walk as checkOrderQuantityWithStock, but each matching stock row is judged by
     * checkConditionForUpdateQty against the product's initial quantity.
     */
    private Boolean checkOrderQuantityForUpdate() {
        Boolean isProductUpdate = false;
        orderItemList = objDatabaseHandler.getPurchaseOrderItemByID(purchaseOrderIdSeries, orderId);
        if (orderItemList.size() > 0) {
            for (int count = 0; count < orderItemList.size(); count++) {
                OrderItem setGetOrderItem = orderItemList.get(count);
                Double finalData = objCollectionDbHandler.getStockMovementData(purchaseOrderIdSeries, orderId, orderItemList.get(count)
                        .getOrderItem(), orderItemList.get(count).getProductCode());
                isProductUpdate = checkOrderQtyDataWithStockForUpdate(isProductUpdate, count, setGetOrderItem, finalData);
            }
        }
        return isProductUpdate;
    }

    private Boolean checkOrderQtyDataWithStockForUpdate(Boolean isProductUpdate, int count, OrderItem setGetOrderItem, Double finalData) {
        if (updatedStockList.size() > 0) {
            for (int counter = 0; counter < updatedStockList.size(); counter++) {
                Stock objUpdatedSetGetStock = updatedStockList.get(counter);
                if (objUpdatedSetGetStock.getCode().equals(setGetOrderItem.getProductCode()) && objUpdatedSetGetStock.getName().equals(setGetOrderItem.getOrderItem())) {
                    isProductUpdate = checkConditionForUpdateQty(isProductUpdate, count, finalData, counter, objUpdatedSetGetStock);
                }
            }
        }
        return isProductUpdate;
    }

    /**
     * Flags a matching product when its movement exceeds the ordered quantity, or when it grew
     * past its initial quantity while finalData already equals the ordered quantity: ordered 10,
     * finalData 10, initial 5 and movement 8 are flagged; movement 5 is not.
     */
    private Boolean checkConditionForUpdateQty(Boolean isProductUpdate, int count, Double finalData, int counter, Stock objUpdatedSetGetStock) {
        for(int position = 0; position < productList.size(); position++) {
            Product productCount = productList.get(position);
            if (productCount.getProductCode().equals(objUpdatedSetGetStock.getCode()) && productCount.getShortName().equals(objUpdatedSetGetStock.getName())) {
                Double previousQunatity = productList.get(position).getInitQty();
                if ((Double.valueOf(updatedStockList.get(counter).getStockMovement()) > orderItemList.get(count).getOrderQty()) || ((previousQunatity < Double.valueOf(updatedStockList.get(counter)
                        .getStockMovement())) && orderItemList.get(count).getOrderQty().equals(finalData))) {
                    isProductUpdate = true;
                    break;
                }
            }
        }
        return isProductUpdate;
    }

    /**
     * Yes runs updateData or addData depending on isUpdate; No only closes the dialog and keeps
     * the form.
     */
    private void showConfirmationDialog(final Vendor vendor, final String save) {
        String confirmMsg = getActivity().getString(R.string.Confirmation_msg_inward);
        if (this.isUpdate.equals("Update")) {
            confirmMsg = getActivity().getString(R.string.Confirmation_inward_update);
        }
        AlertDialog myQuittingDialogBox = new AlertDialog.Builder(getActivity()).setTitle(getActivity()
                .getString(R.string.Confirmation)).setMessage(confirmMsg).setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                if (isUpdate.equals("Update")) {
                    updateData(vendor, save);
                } else {
                    addData(vendor, save);
                }
                dialog.dismiss();
            }
        }).setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create();
        myQuittingDialogBox.setCanceledOnTouchOutside(false);
        myQuittingDialogBox.setCancelable(false);
        myQuittingDialogBox.show();
    }

    private void createOrder(String save) {
        // Null-safe check, so a null isUpdate is treated as a new entry.
        if (this.isUpdate != null && this.isUpdate.equals("Update")) {
            update(save);
        } else {
            add(save);
        }
    }

    /**
     * A new inward needs a real vendor and at least one stock row before the confirmation dialog
     * opens; each failure shows its own toast.
     */
    private void add(String save) {
        Vendor vendor = (Vendor) vendorSpinner.getItemAtPosition(vendorSpinner.getSelectedItemPosition());
        if (vendor != null && vendor.getName() != null && vendor.getName().equals(getActivity().getString(R.string.please_select_vendor))) {
            Toast.makeText(getActivity(), getActivity().getString(R.string.please_select_vendor), Toast.LENGTH_LONG).show();
        } else if (updatedStockList.size() == 0) {
            Toast.makeText(getActivity(), getActivity().getString(R.string.please_add_product), Toast.LENGTH_LONG).show();
        } else {
            showConfirmationDialog(vendor, save);
        }
    }

    /**
     * This method used to add all data to DB.
     * @param vendor
     * @param save
     */
    private void addData(Vendor vendor, String save) {
        // Order matters: stock is applied, the header and detail transactions are written under
        // the current inwardPrefix and orderSeriesNo, and only then is the series advanced. An
        // exception stops the remaining steps and is only printed.
        try {
            StockTransaction stockTransaction = new StockTransaction();
            objProductViewModel.addStock(updatedStockList, failedEntries, "isProductStockUpdate");
            String vendorName = vendor.getName();
            String code = "";
            if (vendor.getCode() != null && !vendor.getCode().equals("")) {
                code = vendor.getCode();
            }
            addInwardDataToDb(stockTransaction, vendorName, code, purchaseOrderIdSeries, orderId);
            addInwardDataForDetail(updatedStockList);
            addPrefixData(inwardPrefix);
            if (!save.equals("save")) {
                ShareMessage();
            }
            Toast.makeText(getActivity(), getActivity().getString(R.string.goods_inward_add_toast), Toast.LENGTH_LONG).show();
            resetData();
            // Navigating to "goods_inward" opens a new instance of this screen for the next entry.
            objFragmentHelper.navigateView("goods_inward", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void update(String save) {
        try {
            Vendor vendor = (Vendor) vendorSpinner.getItemAtPosition(vendorSpinner.getSelectedItemPosition());
            if (vendor != null && vendor.getName() != null && vendor.getName().equals(getActivity().getString(R.string.please_select_vendor))) {
                Toast.makeText(getActivity(), getActivity().getString(R.string.please_select_vendor), Toast.LENGTH_LONG).show();
            } else if (updatedStockList.size() == 0) {
                Toast.makeText(getActivity(), getActivity().getString(R.string.please_add_product), Toast.LENGTH_LONG).show();
            } else {
                showConfirmationDialog(vendor, save);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method used to update all data to DB.
     * @param vendor
     * @param save
     */
    private void updateData(Vendor vendor, String save) {
        // Edit mode rewrites the header under the existing prefix and series, deletes the old
        // detail rows and writes new ones only when the delete removed at least one row; the
        // series number is not advanced.
        try {
            StockTransaction stockTransaction = new StockTransaction();
            objProductViewModel.addStock(updatedStockList, failedEntries, "isProductStockUpdate");
            String vendorName = vendor.getName();
            String code = "";
            if (vendor.getCode() != null && !vendor.getCode().equals("")) {
                code = vendor.getCode();
            }
            updateTransactionStock(stockTransaction, vendorName, code, prefix, series, "Inward");
            long transactionData = objProductViewModel.deleteStockTransactionDetail(prefix, series, "Inward");
            if (transactionData > 0) {
                updateInwardDataForDetail(updatedStockList, prefix, series);
            }
            if (!save.equals("save")) {
                ShareMessage();
            }
            Toast.makeText(getActivity(), getActivity().getString(R.string.goods_inward_update_toast), Toast.LENGTH_LONG).show();
            resetData();
            objFragmentHelper.navigateView("goods_inward", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method used to update inward data
     * @param setGetStockArray
     * @param prefix
     * @param series
     */
    private void updateInwardDataForDetail(ArrayList<Stock> setGetStockArray, String prefix, String series) {
        // Builds one "Inward" detail transaction per stock row under the edited prefix and series;
        // a non-numeric series throws NumberFormatException before anything is written.
        try {
            ArrayList<StockTransaction> stockTransactionList = new ArrayList<>();
            for (int count = 0; count < setGetStockArray.size(); count++) {
                StockTransaction objStockTransaction = new StockTransaction();
                objStockTransaction.setTransactionSeries(Integer.parseInt(series));
                objStockTransaction.setTransactionPrefix(prefix);
                objStockTransaction.setTransactionDetailProductName(setGetStockArray.get(count).getName());
                objStockTransaction.setTransactionDetailProductCode(setGetStockArray.get(count).getCode());
                objStockTransaction.setTransactionDetailProductUOM(setGetStockArray.get(count).getUom());
                objStockTransaction.setTransactionDetailStockMovement(setGetStockArray.get(count).getStockMovement());
                objStockTransaction.setTransactionType("Inward");
                stockTransactionList.add(objStockTransaction);
            }
            objProductViewModel.addStockTransactionDetail(stockTransactionList);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * This method used to update transaction in stock.
     * @param stockTransaction
     * @param name
     * @param code
     * @param inwardPrefix
     * @param orderSeriesNo
     * @param key
     */
    private void updateTransactionStock(StockTransaction stockTransaction, String name, String code, String inwardPrefix, String orderSeriesNo, String key) {
        // Fills the header from the form and updates the stored transaction for the given prefix,
        // orderSeriesNo and key; a non-numeric series stops it before the update call.
        try {
            ArrayList<StockTransaction> stockTransactionList = new ArrayList<>();
            String docType = (String) docSpinner.getItemAtPosition(docSpinner.getSelectedItemPosition());
            stockTransaction.setTransactionSeries(Integer.parseInt(orderSeriesNo));
            stockTransaction.setTransactionPrefix(inwardPrefix);
            stockTransaction.setTransactionType("Inward");
            stockTransaction.setTransactionToName(name);
            stockTransaction.setTransactionToCode(code);
            stockTransaction.setDocumentNo(etDocNumber.getText().toString().trim());
            stockTransaction.setDocumentType(docType);
            stockTransaction.setStockTransactionDate(tvReceivedDate.getText().toString().trim());
            stockTransaction.setStockTransactionComment(etComment.getText().toString().trim());
            stockTransactionList.add(stockTransaction);
            objProductViewModel.updateTransactionStock(stockTransaction, prefix, orderSeriesNo, key);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * This method increments the inward series number.
     * @param inwardPrefix
     */
    private void addPrefixData(String inwardPrefix) {
        // Advances the stored series so the next new inward gets the following number.
        updateOrderSeries(orderSeriesNo);
    }

    /**
     * This method updates series.
     * @param orderSeriesNo
     */
    private void updateOrderSeries(String orderSeriesNo) {
        try {
            if (!orderSeriesNo.equals("")) {
                // The next series is the current one plus one: "41" becomes "42". A blank series
                // skips the update and a non-numeric one is printed and ignored.
                Integer values = Integer.parseInt(orderSeriesNo) + 1;
                ArrayList<SetGetConfig> configData = new ArrayList<SetGetConfig>();
                SetGetConfig setGetConfig = new SetGetConfig();
                setGetConfig.setConfigName("inward_id_number");
                setGetConfig.setConfigValue(String.valueOf(values));
                configData.add(setGetConfig);
                SettingModel objSettingViewModel = new SettingModel(getActivity());
                // Inserts the "inward_id_number" setting when it is not stored yet, and updates it
                // otherwise.
                if (!objSettingViewModel.checkifExist("inward_id_number")) {
                    objSettingViewModel.setValue(configData);
                    objSettingViewModel.add();
                    Log.d("FS", "aa_so_series_add: " + objSettingViewModel.get().getSalesOrderNumber());
                } else {
                    objSettingViewModel.setKey("inward_id_number");
                    objSettingViewModel.setValue(String.valueOf(values));
                    objSettingViewModel.update();
                    Log.d("FS", "aa_so_series_update: " + objSettingViewModel.get().getSalesOrderNumber());
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * This method resets all the data.
     */
    private void resetData() {
        // Resets only the header widgets; updatedStockList and the adapter rows are left as they
        // are.
        vendorSpinner.setSelection(0);
        docSpinner.setSelection(0);
        etDocNumber.setText("");
        etComment.setText("");
    }

    /**
     * This method used to add inward data to transaction.
     * @param setGetStockArray
     */
    private void addInwardDataForDetail(ArrayList<Stock> setGetStockArray) {
        // Builds one "Inward" detail transaction per stock row under the new inwardPrefix and
        // orderSeriesNo, then stores them in one call.
        try {
            ArrayList<StockTransaction> stockTransactionList = new ArrayList<>();
            for (int count = 0; count < setGetStockArray.size(); count++) {
                StockTransaction objStockTransaction = new StockTransaction();
                objStockTransaction.setTransactionSeries(Integer.parseInt(orderSeriesNo));
                objStockTransaction.setTransactionPrefix(inwardPrefix);
                objStockTransaction.setTransactionDetailProductName(setGetStockArray.get(count).getName());
                objStockTransaction.setTransactionDetailProductCode(setGetStockArray.get(count).getCode());
                objStockTransaction.setTransactionDetailProductUOM(setGetStockArray.get(count).getUom());
                objStockTransaction.setTransactionDetailStockMovement(setGetStockArray.get(count).getStockMovement());
                objStockTransaction.setTransactionType("Inward");
                stockTransactionList.add(objStockTransaction);
            }
            objProductViewModel.addStockTransactionDetail(stockTransactionList);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * This method used to add inward data to transaction.
     * @param stockTransaction
     * @param vendorName
     * @param code
     * @param purchaseOrderIdSeries
     * @param orderId
     */
    private void addInwardDataToDb(StockTransaction stockTransaction, String vendorName, String code, String purchaseOrderIdSeries, Integer orderId) {
        try {
            ArrayList<StockTransaction> stockTransactionList = new ArrayList<>();
            String docType = (String) docSpinner.getItemAtPosition(docSpinner.getSelectedItemPosition());
            stockTransaction.setTransactionSeries(Integer.parseInt(orderSeriesNo));
            stockTransaction.setTransactionPrefix(inwardPrefix);
            stockTransaction.setTransactionType("Inward");
            stockTransaction.setTransactionToName(vendorName);
            stockTransaction.setTransactionToCode(code);
            // The purchase-order series is stored as given, whether empty, null or set, and a null
            // orderId is stored as 0, so an inward without a source order still gets both values.
            if (purchaseOrderIdSeries != null && purchaseOrderIdSeries.equals("")) {
                stockTransaction.setStockTransactionPOSeries("");
            } else {
                stockTransaction.setStockTransactionPOSeries(purchaseOrderIdSeries);
            }
            if (orderId == null) {
                stockTransaction.setStockTransactionPurchaseOrderID(0);
            } else {
                stockTransaction.setStockTransactionPurchaseOrderID(orderId);
            }
            if (!etDocNumber.getText().toString().trim().equals("")) {
                stockTransaction.setDocumentNo(etDocNumber.getText().toString().trim());
            } else {
                stockTransaction.setDocumentNo("");
            }
            stockTransaction.setDocumentType(docType);
            stockTransaction.setStockTransactionDate(tvReceivedDate.getText().toString().trim());
            if (!etComment.getText().toString().trim().equals("")) {
                stockTransaction.setStockTransactionComment(etComment.getText().toString().trim());
            } else {
                stockTransaction.setStockTransactionComment("");
            }
            stockTransaction.setStockTransactionComment(etComment.getText().toString().trim());
            stockTransactionList.add(stockTransaction);
            objProductViewModel.addStockTransaction(stockTransactionList);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.getInstance().trackScreenView("goods_inward");
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, final View view, int position, long id) {
        if (vendorSpinner != null) {
            Vendor objVendor = (Vendor) vendorSpinner.getItemAtPosition(vendorSpinner.getSelectedItemPosition());
            selectedvendorName = objVendor.getName();
            if (objVendor.getName().equals(getActivity().getString(R.string.add_new_vendor))) {
                onAddNewVendor();
            }
        }
    }

    private void onAddNewVendor() {
        try {
            // A new vendor name left by the vendor screen is selected and cleared; "back" selects
            // the hint entry and is cleared; an empty value opens the vendor screen marked as
            // coming from goods inward.
            if (FragmentNewVender.sVendorName != null && !FragmentNewVender.sVendorName.equals("") && !FragmentNewVender.sVendorName.equals("back")) {
                Vendor mVendor = new Vendor();
                mVendor.setName(FragmentNewVender.sVendorName);
                vendorSpinner.getCustomerSearchableSpinner(mVendor);
                FragmentNewVender.sVendorName = "";
            } else if (FragmentNewVender.sVendorName.equals("back")) {
                Vendor mVendor = new Vendor();
                mVendor.setName(getActivity().getString(R.string.hint_customer_spinner));
                vendorSpinner.getCustomerSearchableSpinner(mVendor);
                FragmentNewVender.sVendorName = "";
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("fromView", "fromGoodsInward");
                FragmentNewVender.sVendorName = "";
                objFragmentHelper.navigateView("Add New Vendor", bundle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
