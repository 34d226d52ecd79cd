/*
 * Records a delivery memo, which is an outward stock movement of products to a customer. A memo
 * can be new, built from a sales order, or an existing memo being edited by prefix and series.
 * Start-up runs a fixed chain: it binds the views, reads the arguments bundle to pick one of those
 * modes, loads the product list and the outward ID, and for new memos warns when the next
 * configured outward ID is already taken. Quantities live in the static updatedStockList, which
 * the scan dialog, the share text and both save paths read, while the rows themselves are shown
 * through AdapterDeliveryMemo. Saving checks the customer and the products, and for order-based
 * memos also checks the order quantities. It then asks for confirmation and writes the stock, a
 * transaction header, the detail rows and, for new memos, the next series number, optionally
 * sharing a text summary.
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

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.Catalog.Product.DataModel.FromDB.CollectionDBHandler;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity.Stock;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity.StockTransaction;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.View.Adpater.AdapterDeliveryMemo;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.Customer.View.Fragment.CustomerSearchableSpinner;
import com.elveren.sales_assistant.Core.Customer.View.Fragment.FragmentNewPartyName;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Import_Export.Model.Entity.SetGetFailedEntries;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderItem;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.Prefix;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Setting.Model.SettingModel;
import com.elveren.sales_assistant.Core.Setting.ViewModel.SettingViewModel;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.Constants;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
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
 * Acts as its own click listener for the save, share and calendar buttons and as the item listener
 * of the customer spinner, so onClick and onItemSelected are called by those widgets rather than
 * by this class.
 */
public class FragmentDeliveryMemo extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    /**
     * Public and static, so it holds the view of the most recently created instance and is
     * reachable from other classes without a reference to this fragment.
     */
    public static TextView tvNoProduct;
    private RecyclerView recyclerView;
    private Button btnSave, btnshare;
    private EditText etQty, etComment;
    private TextView tvDateValue, tvProductName, tvProductUnit, tvProductQty, tvName, tvoutwardId;
    private LinearLayout llfrontHeader;
    private Menu menu;
    private ImageButton imgCalender;
    private Button btnMinus, btnPlus, ivClose;
    private Button submitButton;
    private ImageView ivMenu;
    private String barcode;
    private Spinner unitSpinner;
    private CustomerSearchableSpinner customerSpinner;
    /**
     * Only partyName starts as an empty string; the other strings stay null until the bundle,
     * setOutwardData or ShareMessage assign them.
     */
    private String date, id, name, totalAmount, totalQuantity, qty, code, totalWeight, partyName = "";
    private SetGetConfig configurationData;
    /**
     * Static scan state kept between the scan, dialog and submit steps: productCode is the code
     * resolved from the last barcode, and uom is the unit preselected in the dialog's spinner;
     * only uom starts as an empty string.
     */
    public static String productCode, uom = "";
    public static String shortName = "";
    /**
     * A null or 0 value means no quantity has been carried over yet, which makes
     * setQtyForProductList fall back to the product's own quantity; closing or submitting the
     * dialog sets it back to 0.
     */
    public static Float productQty;
    /**
     * Whole-number quantity plus one, set in setQtyForUpdatedList; a movement of 4.7 gives 5
     * because intValue truncates before the addition.
     */
    public static int increasedQty;
    /**
     * The sales order a memo is built from; being static they keep the last order's values across
     * fragment instances until getData overwrites them from the bundle.
     */
    public static int orderIdNo;
    public static String orderIdSeries;
    private OrderViewModel objOrderViewModel;
    private String orderDeliverydate, deliveryComment;
    ArrayList<OrderItem> orderItemList;
    int mYear, mMonth, mDay;
    private String orderStockStatus;
    private String discountType;
    private int customerId;
    private String comment;
    private String toast;
    private View rootView;
    ArrayList<Product> productList;
    private Integer[] positionList;
    /**
     * The value "Update" switches the screen to editing an existing memo found by prefix and
     * series; the initial empty string or any other value means a new memo.
     */
    private String isUpdate = "";
    private String prefix;
    private String series;
    private FragmentHelper objFragmentHelper;
    private SettingViewModel objSettingViewModel;
    private DatabaseHandler objDatabaseHandler;
    ProductViewModel objProductViewModel;
    AdapterDeliveryMemo adapter;
    private String outwardPrefix;
    private String orderSeriesNo;
    RelativeLayout rlNoteLayout;
    private TextView tvImportNote, tvNoteText;
    RelativeLayout rlMainLayout;
    /**
     * The value "productData" marks a memo created from a sales order: the ID shows the order's
     * series and number, the customer spinner is locked, and saving first compares quantities
     * against the order.
     */
    private String isProductAvailable = "";
    String unitOfmeasurement, selectedCustomerSpinner;
    VendorViewModel objVendorViewModel;
    /**
     * Index in unitList of the unit picked in the scan dialog, passed to the adapter together with
     * the quantity on submit.
     */
    public int unitSpinnerPosition = 0;
    ArrayList<String> unitList = new ArrayList<>();
    /**
     * Public static list of the stock movements entered for the memo; every save, share and
     * scan-dialog step reads it, and an empty list blocks saving with a toast.
     */
    public static ArrayList<Stock> updatedStockList;
    private CollectionDBHandler objCollectionDBHandler;
    ArrayList<SetGetFailedEntries> failedEntries;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them; inputs
     * arrive through getArguments instead.
     */
    public FragmentDeliveryMemo() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_delivery_memo, container, false);
        // Runs the set-up chain only after inflation because every step finds its views through
        // rootView.
        onCreate();
        return rootView;
    }

    /**
     * The order matters: initVariable registers the spinner listener, so it must follow initView,
     * and getBundleData needs the view models from initObject and the views from initView.
     */
    private void onCreate() {
        setActionBar();
        initObject();
        initView();
        initVariable();
        setClickListener();
        // Today's date is written before getBundleData so that, when editing, setOutwardData can
        // replace it with the stored transaction date.
        setCurrentDate();
        ifDataExist();
        getBundleData();
        // Runs last, after bindData has already read configurationData, and fills a missing
        // outward prefix with "" and a missing series with "1" so the later save steps always see
        // non-null values.
        checkIsOutwardIdExist();
    }

    /**
     * Three cases are handled. A "flag" key brings the edit mode with the memo's name, prefix and
     * series. An "isProductAvailable" key brings sales-order data. No arguments binds with the
     * defaults. Any exception is printed and the screen is left as far as it got.
     */
    private void getBundleData() {
        try {
            if (getArguments() != null) {
                Bundle bundle = getArguments();
                if (bundle.containsKey("flag")) {
                    isUpdate = bundle.getString("flag");
                    name = bundle.getString("name");
                    prefix = bundle.getString("prefix");
                    series = bundle.getString("series");
                }
                if (bundle.containsKey("isProductAvailable")) {
                    getData(bundle);
                    bindData();
                }
                // Editing rebuilds the list and reloads the stored header before binding again, so
                // when both keys are present bindData runs twice and the second pass wins.
                if (isUpdate.equals("Update")) {
                    btnSave.setText(getActivity().getString(R.string.update));
                    btnshare.setText(getActivity().getString(R.string.update_share));
                    initList();
                    setOutwardData();
                    bindData();
                }

            } else {
                bindData();
            }
        } catch (Exception je) {
            je.printStackTrace();
        }
    }

    /**
     * Copies the order fields from the bundle; Bundle returns null for missing string keys and 0
     * for missing int keys, so absent values become null or 0 rather than failing.
     */
    private void getData(Bundle bundle) {
        try {
            objOrderViewModel.getOrder(orderIdSeries, orderIdNo);
            orderIdNo = bundle.getInt("order_id_no");
            orderIdSeries = bundle.getString("order_id_series");
            isProductAvailable = bundle.getString("isProductAvailable");
            partyName = bundle.getString("order_party_name");
            deliveryComment = bundle.getString("note");
            totalWeight = bundle.getString("total_weight");
            totalAmount = bundle.getString("total_amt");
            totalQuantity = bundle.getString("total_qty");
            customerId = bundle.getInt("customer_id");
            orderStockStatus = bundle.getString("order_stock_status");
            orderDeliverydate = bundle.getString("order_delivery_date");
            discountType = bundle.getString("discount_type");
        } catch (Exception je) {
            je.printStackTrace();
        }
    }

    /**
     * Loads the stored outward transactions for the bundle's prefix and series and selects the
     * saved customer name in the spinner.
     */
    private void setOutwardData() {
        try {
            objProductViewModel.setPrefix(prefix);
            objProductViewModel.setSeries(series);
            objProductViewModel.setTransactionType("Outward");
            ArrayList<StockTransaction> transactionList = objProductViewModel.getStockTransactionList("Get From Prefix Series");
            SetGetPartyName setGetPartyName = new SetGetPartyName();
            setGetPartyName.setPartyName(name);
            customerSpinner.getCustomerSearchableSpinner(setGetPartyName);
            SetGetPartyName objSetGetPartyName = (SetGetPartyName) customerSpinner.getItemAtPosition(customerSpinner.getSelectedItemPosition());
            // The customer can be changed only while the selected entry is the hint text; once a
            // real customer is shown the spinner is locked, so an edited memo keeps its customer.
            if (objSetGetPartyName != null && objSetGetPartyName.getPartyName() != null && objSetGetPartyName.getPartyName().equals(getActivity().getString(R.string.hint_customer_spinner))) {
                customerSpinner.setEnabled(true);
            } else {
                customerSpinner.setEnabled(false);
            }
            // Later transactions overwrite earlier ones, so the last non-empty comment and date
            // win, and empty values never clear what is already shown.
            for (int count = 0; count < transactionList.size(); count++) {
                if (!transactionList.get(count).getStockTransactionComment().equals("")) {
                    comment = transactionList.get(count).getStockTransactionComment();
                    etComment.setText(comment);
                }
                if (!transactionList.get(count).getStockTransactionDate().equals("")) {
                    date = transactionList.get(count).getStockTransactionDate();
                    tvDateValue.setText(date);
                }
            }
        } catch (Exception je) {
            je.printStackTrace();
        }
    }

    /**
     * Before a new memo is entered, checks whether the configured prefix and series already exist
     * as an outward transaction and, if so, blocks the screen with a dialog.
     */
    private void checkIsOutwardIdExist() {
        if (configurationData.getOutwardPrefix() == null) {
            configurationData.setOutwardPrefix("");
        }
        outwardPrefix = configurationData.getOutwardPrefix().trim();
        if (configurationData.getOutwardSeriesNumber() == null) {
            configurationData.setOutwardSeriesNumber(String.valueOf(1));
        }
        orderSeriesNo = String.valueOf(configurationData.getOutwardSeriesNumber()).trim();
        boolean isExist = objProductViewModel.checkIsInwardIdExist(outwardPrefix, orderSeriesNo, "Outward");
        // Only new memos get the warning; an edited memo legitimately reuses its own existing ID.
        if (isExist && !isUpdate.equals("Update")) {
            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_series);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            TextView tvText = dialog.findViewById(R.id.tv_text);
            ImageView ivCross = dialog.findViewById(R.id.iv_cross);
            String prefixOutward = "";
            if (objSettingViewModel.get().getOutwardPrefix() != null) {
                prefixOutward = objSettingViewModel.get().getOutwardPrefix();
            }
            // The text is built from the settings view model, where a null prefix is shown as
            // nothing; with prefix "DM" and series 7 the ID part reads "#DM7".
            String text = getString(R.string.outward_id) + " #" + prefixOutward + objSettingViewModel.get().getOutwardSeriesNumber() + " " + getString(R.string.is_already_exist) + "\n"
                    + getString(R.string.goto_setting_change) + getString(R.string.outward_no);
            tvText.setText(text);
            Button btOk = dialog.findViewById(R.id.bt_ok);
            // Closing the dialog also pops the back stack, so the user cannot stay on a memo whose
            // ID would collide.
            ivCross.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getActivity() != null) {
                        getActivity().getSupportFragmentManager().popBackStack();
                    }
                    dialog.dismiss();
                }
            });

            // OK sends the user to the settings screen with key "product" to change the outward
            // number.
            btOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("key", "product");
                    objFragmentHelper.navigateView("Setting", bundle);
                    dialog.dismiss();
                }
            });
            // Neither a back press nor an outside touch can dismiss it, so one of the two buttons
            // has to be chosen.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    /**
     * Fills the customer spinner, the comment, the product list and the outward ID from whatever
     * the bundle steps have set; for a plain new memo partyName is "", deliveryComment is null and
     * the list comes from the view model's defaults.
     */
    private void bindData() {
        try {
            SetGetPartyName setGetPartyName = new SetGetPartyName();
            setGetPartyName.setPartyName(partyName);
            customerSpinner.getCustomerSearchableSpinner(setGetPartyName);
            SetGetPartyName objSetGetPartyName = (SetGetPartyName) customerSpinner.getItemAtPosition(customerSpinner.getSelectedItemPosition());
            // The spinner stays open while the hint is shown and is locked only for order-based
            // memos that already have a customer; a new memo with a chosen customer keeps it
            // editable.
            if (objSetGetPartyName != null && objSetGetPartyName.getPartyName() != null && objSetGetPartyName.getPartyName().equals(getActivity().getString(R.string.hint_customer_spinner))) {
                customerSpinner.setEnabled(true);
            } else if (isProductAvailable.equals("productData")) {
                customerSpinner.setEnabled(false);
            }
            etComment.setText(deliveryComment);
            // The view model picks which products to return from the mode flags, passing the order
            // keys, the edit prefix and series, and the transaction type "Outward".
            productList = objProductViewModel.getStockProduct(isProductAvailable, "", 0, orderIdSeries, orderIdNo, name, code, isUpdate, prefix, series, "Outward");
            // The adapter is built only for a non-empty list; otherwise the adapter field can stay
            // null, which is why the search callbacks check it before filtering.
            if (productList != null && productList.size() > 0) {
                setAdapter();
            }
            // Editing shows the stored ID. A new memo shows the configured prefix and series,
            // where a missing prefix counts as "" and a missing series as "1": prefix "DM" with
            // series "12" gives "#DM12", and neither set gives "#1".
            if (isUpdate.equals("Update")) {
                String id = "#" + prefix + series;
                tvoutwardId.setText(id);
            } else {
                if (configurationData.getOutwardPrefix() == null && configurationData.getOutwardSeriesNumber() == null) {
                    String id = "#1";
                    tvoutwardId.setText(id);
                } else {
                    String idPrefix;
                    if (configurationData.getOutwardPrefix() != null) {
                        idPrefix = configurationData.getOutwardPrefix();
                    } else {
                        idPrefix = "";
                    }
                    String idSeries;
                    if (configurationData.getOutwardSeriesNumber() != null) {
                        idSeries = configurationData.getOutwardSeriesNumber();
                    } else {
                        idSeries = String.valueOf(1);
                    }

                    String id = "#" + idPrefix + idSeries;
                    tvoutwardId.setText(id);
                }
            }
            // For order-based memos the order's own series and number replace whatever ID was set
            // above, e.g. series "SO" and number 5 give "#SO5".
            if (isProductAvailable != null && !isProductAvailable.equals("") && isProductAvailable.equals("productData")) {
                String id = "#" + orderIdSeries + orderIdNo;
                tvoutwardId.setText(id);
            }
        } catch (Exception je) {
            je.printStackTrace();
        }
    }

    /**
     * The adapter gets every mode value so its rows can load and save quantities for the same memo
     * or order as the fragment.
     */
    private void setAdapter() {
        try {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setAutoMeasureEnabled(true);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setHasFixedSize(true);
            adapter = new AdapterDeliveryMemo(getActivity(), productList, isUpdate, prefix, series, isProductAvailable, orderStockStatus, orderIdSeries, orderIdNo);
            recyclerView.setAdapter(adapter);
        } catch (Exception je) {
            je.printStackTrace();
        }
    }

    /**
     * mYear, mMonth and mDay seed the date picker with today, while the label shows today in the
     * app's display format until the user or setOutwardData changes it.
     */
    private void setCurrentDate() {
        try {
            final Calendar c = Calendar.getInstance();
            c.setTime(new Date());
            c.set(Calendar.HOUR_OF_DAY, 11);
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);
            Date date = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat(Constants.SHOW_DATE_FORMAT_RATE_PAYMENT);
            String dateString = sdf.format(date);
            tvDateValue.setText(dateString);
        } catch (Exception je) {
            je.printStackTrace();
        }
    }

    private void setClickListener() {
        imgCalender.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        btnshare.setOnClickListener(this);
    }

    private void initObject() {
        objFragmentHelper = new FragmentHelper(getActivity());
        objFragmentHelper.replaceHamburgerIcon(getActivity());
        configurationData = new SetGetConfig();
        // The fresh SetGetConfig is immediately replaced by the configuration read from the
        // database, which the ID, prefix and date-format logic all read.
        configurationData = objFragmentHelper.getConfigDataFromDB();
        objProductViewModel = new ProductViewModel(getActivity());
        objDatabaseHandler = new DatabaseHandler(getActivity());
        objSettingViewModel = new SettingViewModel(getActivity());
        objVendorViewModel = new VendorViewModel(getActivity());
        objOrderViewModel = new OrderViewModel(getActivity());
        orderItemList = new ArrayList<>();
        objCollectionDBHandler = new CollectionDBHandler(getActivity());
    }

    /**
     * productList starts empty so later size checks never see null, and the spinner listener is
     * attached only after initView has found the spinner.
     */
    private void initVariable() {
        productList = new ArrayList<>();
        initList();
        failedEntries = new ArrayList<>();
        customerSpinner.setOnItemSelectedListener(this);
    }

    /**
     * A non-empty static party name, which includes the "back" marker left by the new-customer
     * screen, means the user is returning, so the existing updatedStockList is kept and only the
     * adapter is rebuilt; otherwise a fresh list starts.
     */
    private void initList() {
        if (FragmentNewPartyName.sPartyName != null && (FragmentNewPartyName.sPartyName.equals("back") || !FragmentNewPartyName.sPartyName.equals(""))) {
            setAdapter();
        } else {
            updatedStockList = new ArrayList<>();
        }
    }

    private void initView() {
        llfrontHeader = (LinearLayout) rootView.findViewById(R.id.delivery_header);
        tvDateValue = (TextView) rootView.findViewById(R.id.date_value_delivery);
        tvProductName = (TextView) rootView.findViewById(R.id.delivery_product_name);
        tvProductUnit = (TextView) rootView.findViewById(R.id.delivery_unit);
        tvProductQty = (TextView) rootView.findViewById(R.id.delivery_qty);
        etComment = (EditText) rootView.findViewById(R.id.comment_delivery);
        customerSpinner = (CustomerSearchableSpinner) rootView.findViewById(R.id.nameSpinner);
        imgCalender = (ImageButton) rootView.findViewById(R.id.calender_delivery);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.delivery_recycler_view);
        btnSave = (Button) rootView.findViewById(R.id.btn_save_delivery);
        btnshare = (Button) rootView.findViewById(R.id.btn_share_delivery);
        tvoutwardId = (TextView) rootView.findViewById(R.id.outward_Id);
        rlNoteLayout = rootView.findViewById(R.id.rl_import_note_purchase);
        tvImportNote = rootView.findViewById(R.id.tv_import_note_purchase);
        tvNoteText = rootView.findViewById(R.id.tv_note_text_purchase);
        rlMainLayout = rootView.findViewById(R.id.rl_main_layout);
        // Because tvNoProduct is static, each new instance points it at its own view.
        tvNoProduct = rootView.findViewById(R.id.tv_no_product);
    }

    /**
     * With no products stored at all, the import note is shown in place of the normal hint;
     * otherwise the note is hidden.
     */
    private void ifDataExist() {
        ProductViewModel productViewModel = new ProductViewModel(getActivity());
        int count = productViewModel.getCount();
        if (count == 0) {
            showImportLayout();
        } else {
            rlNoteLayout.setVisibility(View.GONE);
        }
    }

    private void showImportLayout() {
        rlMainLayout.setVisibility(View.VISIBLE);
        rlNoteLayout.setVisibility(View.VISIBLE);
        tvNoteText.setText(getResources().getString(R.string.note));
    }

    /**
     * Depends on MainActivity.instance being set and having a support action bar; the custom
     * search view is switched off so the plain title shows.
     */
    private void setActionBar() {
        setHasOptionsMenu(true);
        ActionBar actionBar = MainActivity.instance.getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(getString(R.string.delivery_memo));
    }

    /**
     * Shows the search and scanner items and keeps the menu so the search mode can hide and
     * restore them later.
     */
    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.findItem(R.id.search).setVisible(true);
        menu.findItem(R.id.scanner).setVisible(true);
        this.menu = menu;
        // Posted to run after the menu has been laid out, when the scanner's view can be found;
        // the long-click listener returns false, so the long press is not consumed.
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

    /**
     * Returns true for every item, so no item selection falls through to other handlers.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.scanner:
                //handle the click here
                barcodeScanner();
                break;
            case R.id.search:
                showEditTextOnToolbar();
                break;
        }
        return true;
    }

    /**
     * Starting the scan through forSupportFragment makes the result come back to this fragment's
     * onActivityResult.
     */
    private void barcodeScanner() {
        Analytics.getInstance().trackEvent("Delivery Memo", "Barcode Scan", "delivery_memo", 1L);
        IntentIntegrator.forSupportFragment(this).initiateScan();
    }

    /**
     * An empty result is a cancelled scan. Otherwise the barcode is kept for the submit step and
     * resolved to a product code; an unknown code shows a toast, and a known one opens the
     * quantity dialog.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            if (result.getContents() == null) {
                toast = "Cancelled from fragment";
            } else {
                toast = " " + result.getContents();
                productCode = objProductViewModel.getCodeOfBarcode(result.getContents());
                barcode = result.getContents();
                if (productCode.equals("")) {
                    Toast.makeText(getActivity(), R.string.product_code_not_exist_barcode_scanner, Toast.LENGTH_SHORT).show();
                } else {
                    showDialogForProduct(productCode);
                }
            }
            // Shows the stored toast once per scan; for a successful scan it is the barcode text
            // with a leading space.
            displayToast();
        }
    }

    /**
     * Clears the message after showing it, so the same text is never shown twice.
     */
    private void displayToast() {
        if (getActivity() != null && toast != null) {
            Toast.makeText(getActivity(), toast, Toast.LENGTH_LONG).show();
            toast = null;
        }
    }

    /**
     * Each step uses the fields set by the previous one: unitList must be loaded before the
     * spinner steps, and initializationVariable must bind the dialog views before any listener or
     * value is set. The fill step reads adapter.productList, so a product list must already have
     * been bound.
     */
    private void showDialogForProduct(String productCode) {
        Log.d("productBarCode", "" + productCode);
        String sortBy = "";
        unitList = objDatabaseHandler.getAllUnitOfMeasurement(sortBy);
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_productgoods_poput);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        initializationVariable(dialog);
        settingValueInDialog();
        setProductPosition(unitSpinner);
        buttonMinusClick();
        buttonPlusClick();
        navigateToProductDetail(productCode, dialog);
        settingValueInDialogOnSubmit(dialog);
        buttonCloseDialog(dialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Resetting productQty to 0 makes the next dialog take its starting quantity from the product
     * again instead of this one.
     */
    private void buttonCloseDialog(final Dialog dialog) {
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                productQty = 0f;
                dialog.dismiss();
            }
        });
    }

    /**
     * The product code is resolved again from the stored barcode rather than taken from the static
     * productCode; an empty barcode gives "", which ends in the not-found toast.
     */
    private void settingValueInDialogOnSubmit(final Dialog dialog) {
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProductViewModel productViewModel = new ProductViewModel(getActivity());
                String productCode = "";
                if (barcode != null && !barcode.equals("")) {
                    productCode = productViewModel.getCodeOfBarcode(barcode);
                }
                Log.d("productCode", "" + productCode);
                setDataAfterScanningBarcode(productCode);
                // Clears the shared name and quantity after the update so the next scan starts
                // fresh; any toast still pending from the scan is shown here.
                setDataEmpty();
                dialog.dismiss();
            }
        });
    }

    private void setDataEmpty() {
        shortName = "";
        productQty = 0f;
        displayToast();
    }

    /**
     * The quantity typed in the dialog is parsed into productQty and sent, with the chosen unit
     * index, to every adapter row whose code matches; a non-numeric entry throws inside the click
     * handler.
     */
    private void setDataAfterScanningBarcode(String productCode) {
        if (productCode.equals("")) {
            Toast.makeText(getActivity(), R.string.product_code_not_exist_barcode_scanner, Toast.LENGTH_LONG).show();
        } else {
            for (int count = 0; count < adapter.productList.size(); count++) {
                if (productCode.equals(adapter.productList.get(count).getProductCode())) {
                    if (!(productQty = Float.valueOf(etQty.getText().toString().trim())).equals("0.0") && productQty.equals("")) {
                        productQty = productQty + 1;
                    } else {
                        productQty = Float.valueOf(etQty.getText().toString().trim());
                    }
                    adapter.updateListByBarcode(productCode, String.valueOf(productQty), unitSpinnerPosition);
                }
            }
        }
    }

    /**
     * Opens the product detail screen for the scanned code using the last matching row's name and
     * code; with no match the bundle stays empty.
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
     * The plus button adds one to the typed quantity after stripping grouping commas, so "1,234"
     * becomes 1235 and an empty field becomes 1; a value of exactly "999999" is refused with a
     * toast instead.
     */
    private void addProductToCart(EditText etQty) {
        try {
            Double increaseCount = 0.0;
            if (!etQty.getText().toString().equals("999999")) {
                if (etQty.getText().toString().equals("")) {
                    increaseCount = increaseCount + 1.0D;
                } else {
                    String verifyQty;
                    if (etQty.getText().toString().contains(",")) {
                        verifyQty = etQty.getText().toString().replace(",", "");
                    } else {
                        verifyQty = etQty.getText().toString();
                    }
                    increaseCount = Double.parseDouble(verifyQty);
                    increaseCount = increaseCount + 1.0D;
                }
                try {
                    // DecimalFormat groups thousands with commas and drops a trailing
                    // ".0". So 1234.0 formats as "1,234" and is written back as "1234", and 2.5
                    // plus one shows "3.5".
                    DecimalFormat formatter = new DecimalFormat();
                    formatter.setDecimalSeparatorAlwaysShown(false);
                    formatter.setDecimalFormatSymbols(DecimalFormatSymbols.getInstance(Locale.US));
                    if (String.valueOf(formatter.format(increaseCount)).contains(",")) {
                        etQty.setText(String.valueOf(formatter.format(increaseCount)).replace(",", ""));
                    } else {
                        etQty.setText(String.valueOf(formatter.format(increaseCount)));
                    }
                } catch (Exception je) {
                    Log.d("aa_Exception", "" + je.getMessage());
                    etQty.setText(String.valueOf(increaseCount));
                }
            } else {
                Toast.makeText(getActivity(), getActivity().getString(R.string.qty_toast), Toast.LENGTH_LONG).show();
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
     * The minus button subtracts one only while the parsed value is above zero, so "3" becomes "2"
     * and "0" or an empty field is left as it is.
     */
    private void minusClick(EditText etQty) {
        try {
            if (!etQty.getText().toString().equals("")) {
                String verifyQty;
                if (etQty.getText().toString().contains(",")) {
                    verifyQty = etQty.getText().toString().replace(",", "");
                } else {
                    verifyQty = etQty.getText().toString();
                }
                Log.d("aa_verifyQty", "" + verifyQty);
                Double decreaseCount = Double.parseDouble(verifyQty);
                if (decreaseCount > 0) {
                    decreaseCount = decreaseCount - 1.0D;
                    try {
                        DecimalFormat formatter = new DecimalFormat();
                        formatter.setDecimalSeparatorAlwaysShown(false);
                        formatter.setDecimalFormatSymbols(DecimalFormatSymbols.getInstance(Locale.US));
                        if (String.valueOf(formatter.format(decreaseCount)).contains(",")) {
                            etQty.setText(String.valueOf(formatter.format(decreaseCount)).replace(",", ""));
                        } else {
                            etQty.setText(String.valueOf(formatter.format(decreaseCount)));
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
     * Maps the picked unit back to its index in unitList; because getPositionForUnit matches
     * without regard to case and keeps the last match, a list with both "kg" and "Kg" stores the
     * later index.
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
     * With movements already entered, every row is checked against the scanned code; with none,
     * the loop stops at the first row whose code matches the static productCode.
     */
    private void settingValueInDialog() {
        for (int count = 0; count < adapter.productList.size(); count++) {
            if (updatedStockList.size() > 0) {
                setDataForUpdatedStockList(count);
            } else {
                Log.d("adapter.filtered", "" + adapter.productList.size());
                Product objProduct = adapter.productList.get(count);
                if (objProduct.getProductCode().equals(productCode)) {
                    setDataForProductList(count, objProduct);
                    break;
                }
            }
        }
    }

    /**
     * Fills the dialog from the product itself: name, unit and a starting quantity.
     */
    private void setDataForProductList(int count, Product objProduct) {
        Log.d("getProductCode", "" + objProduct.getProductCode());
        Log.d("productCode", "" + productCode);
        setNameForDialog(objProduct);
        setSpinnerForProductList(objProduct);
        setQtyForProductList(count);
    }

    /**
     * When no quantity has been carried over, the product's stored quantity plus one is shown
     * without grouping, so 2.0 shows "3" and 2.5 shows "3.5"; otherwise the static increasedQty is
     * shown.
     */
    private void setQtyForProductList(int count) {
        if (productQty == null || productQty == 0) {
            Log.d("Qtyy", "" + String.valueOf(productList.get(count).getQty()));
            productQty = productList.get(count).getQty();
            Log.d("productQty", "" + productQty);
            DecimalFormat formatter = new DecimalFormat();
            formatter.setDecimalSeparatorAlwaysShown(false);
            formatter.setGroupingUsed(false);
            formatter.setDecimalFormatSymbols(DecimalFormatSymbols.getInstance(Locale.US));
            // This local name hides the static increasedQty, so the static value is not changed
            // here.
            String increasedQty = formatter.format(productQty + 1);
            Log.d("increasedQty", "" + increasedQty);
            etQty.setText(increasedQty);
        } else {
            etQty.setText(String.valueOf(increasedQty));
        }
    }

    /**
     * A static uom that is empty or "Kg" is replaced by the product's own unit, and any other
     * value is kept.
     * With no units stored, "Kg" is added to the database and the spinner is left without an
     * adapter.
     */
    private void setSpinnerForProductList(Product objProduct) {
        Log.d("uom", "" + objProduct.getUnitOfMeasurement());
        if (unitList.size() > 0) {
            if (uom.equals("Kg") || uom.equals("")) {
                // This local uom hides the static field, so the product's own unit is used for
                // this dialog and the static value stays "Kg" or "".
                String uom = objProduct.getUnitOfMeasurement();
                setUnitSpinner(unitList, unitSpinner, uom);
            } else {
                setUnitSpinner(unitList, unitSpinner, uom);
            }
        } else {
            objDatabaseHandler.addUnitOfMeasurement("Kg", 1);
        }
    }

    /**
     * A row is used when its code is the scanned one and either the current movement has the same
     * code or it is the last movement; the quantity text is still written only if the name check
     * in setQtyForUpdatedList also matches.
     */
    private void setDataForUpdatedStockList(int count) {
        for (int counter = 0; counter < updatedStockList.size(); counter++) {
            Log.d("adapter.filtered", "" + adapter.productList.size());
            Product objProduct = adapter.productList.get(count);
            if (objProduct.getProductCode().equals(productCode) && (updatedStockList.get(counter).getCode().equals(productCode) || counter == updatedStockList.size() - 1)) {
                Log.d("getProductCode", "" + objProduct.getProductCode());
                Log.d("productCode", "" + productCode);
                setNameForDialog(objProduct);
                setSpinnerForUL(count);
                setQtyForUpdatedList(count, counter);
                break;
            }
        }
    }

    /**
     * The stored movement becomes the starting quantity plus one: a movement of "4" gives
     * productQty 4.0, the text "5" and increasedQty 5.
     */
    private void setQtyForUpdatedList(int count, int counter) {
        productQty = Float.valueOf(updatedStockList.get(counter).getStockMovement());
        Log.d("productQtyyy", "" + productQty);
        DecimalFormat formatter = new DecimalFormat();
        formatter.setDecimalSeparatorAlwaysShown(false);
        formatter.setGroupingUsed(false);
        formatter.setDecimalFormatSymbols(DecimalFormatSymbols.getInstance(Locale.US));
        String totalQty = formatter.format(productQty + 1);
        increasedQty = productQty.intValue() + 1;
        Log.d("increasedQty", "" + increasedQty);
        if (updatedStockList.get(counter).getCode().equals(productList.get(count).getProductCode()) && updatedStockList.get(counter).getName().equals(productList.get(count).getShortName())) {
            etQty.setText(totalQty);
        }
    }

    private void setSpinnerForUL(int count) {
        // The static uom becomes the unit at the index the adapter keeps for this row in
        // positionList, so the dialog preselects the row's current unit.
        uom = unitList.get(adapter.positionList[count]);
        Log.d("uom", "" + unitList.get(adapter.positionList[count]));
        if (unitList.size() > 0) {
            setUnitSpinner(unitList, unitSpinner, uom);
        } else {
            objDatabaseHandler.addUnitOfMeasurement("Kg", 1);
        }
    }

    /**
     * Rebuilds the dialog spinner from unitList. An empty, null or "select unit" value selects
     * "Kg". A unit present in the list with exactly the same case is selected by position. Any
     * other value falls back to "Kg".
     */
    private void setUnitSpinner(ArrayList<String> unitList, Spinner unitSpinner, String uom) {
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, unitList);
        dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        unitSpinner.setAdapter(dataAdapter);
        unitOfmeasurement = uom;
        if (uom == null || uom.equals("") || unitOfmeasurement.equals(getActivity().getString(R.string.select_unit))) {
            int position = getPositionForUnit("Kg", unitList);
            unitSpinner.setSelection(position);
        } else {
            if (unitList.contains(unitOfmeasurement)) {
                Log.d("unitOfmeasurement", "" + unitOfmeasurement);
                if (unitOfmeasurement != null) {
                    int position = dataAdapter.getPosition(unitOfmeasurement);
                    Log.d("positiondataAdapter", "" + position);
                    unitSpinner.setSelection(position);
                }
            } else {
                Log.d("unitOfmeasurementtt", "" + unitOfmeasurement);
                int position = getPositionForUnit("Kg", unitList);
                Log.d("position", "" + position);
                unitSpinner.setSelection(position);
            }
        }
    }

    /**
     * Searches the list without regard to case and keeps the last match. A unit not in the list is
     * replaced by the position of "Kg", and if "Kg" is missing too the result is 0. For
     * ["Box","kg","Ltr"], "Pcs" gives 1 and "Ltr" gives 2.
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
        if (!isExist && !uom.equalsIgnoreCase("Kg")) {
            position = getCountPosition("Kg", unitList);
        }
        return position;
    }

    /**
     * Same search without a fallback: no match returns 0, so the first unit is selected.
     */
    private int getCountPosition(String uom, ArrayList<String> unitList) {
        int position = 0;
        for (int count = 0; count < unitList.size(); count++) {
            if (uom.equalsIgnoreCase(unitList.get(count))) {
                position = count;
            }
        }
        return position;
    }

    /**
     * Also stores the name in the static shortName, which setDataEmpty clears after submit.
     */
    private void setNameForDialog(Product objProduct) {
        shortName = objProduct.getShortName();
        Log.d("name", "" + objProduct.getShortName());
        tvName.setText(shortName);
    }

    /**
     * Binds the dialog's views into fields shared by the later dialog steps, so it has to run
     * before any of them.
     */
    private void initializationVariable(Dialog dialog) {
        tvName = (TextView) dialog.findViewById(R.id.dialog_tv_goods_name);
        unitSpinner = (Spinner) dialog.findViewById(R.id.dialog_goods_unit_spinner);
        btnMinus = (Button) dialog.findViewById(R.id.minus_goods_dialog);
        etQty = (EditText) dialog.findViewById(R.id.dialog_qty_goods);
        btnPlus = (Button) dialog.findViewById(R.id.dialog_plus_goods);
        submitButton = (Button) dialog.findViewById(R.id.btn_submit);
        ivClose = (Button) dialog.findViewById(R.id.btn_Close_dialog);
        ivMenu = (ImageView) dialog.findViewById(R.id.btn_productdetail);
    }

    /**
     * Replaces the toolbar title with a search box that filters the adapter as the user types, and
     * hides the search and scanner items until cancel restores them.
     */
    private void showEditTextOnToolbar() {
        menu.findItem(R.id.search).setVisible(false);
        menu.findItem(R.id.scanner).setVisible(false);
        final ActionBar actionBar = MainActivity.instance.getSupportActionBar();
        if (actionBar == null) {
            throw new AssertionError();
        }
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(R.layout.search_layout);
        actionBar.setDisplayShowTitleEnabled(false);
        final EditText etsearchTxt = (EditText) actionBar.getCustomView().findViewById(R.id.edtSearch);
        final LinearLayout llToolbarSearchLayout = (LinearLayout) actionBar.getCustomView().findViewById(R.id.searchlayout);
        final ImageView ivCancel = (ImageView) actionBar.getCustomView().findViewById(R.id.cancelbtn);
        ivCancel.setVisibility(View.VISIBLE);
        DisplayMetrics objDisplayMetrics = new DisplayMetrics();
        MainActivity.instance.getWindowManager().getDefaultDisplay().getMetrics(objDisplayMetrics);
        int windowWidth = objDisplayMetrics.widthPixels;
        Log.d("windowWidth", "" + windowWidth);
        // The box takes 333/444 of the screen width, about three quarters, and the text field 75
        // pixels less; on a 1080-pixel screen that is 810 and 735 pixels, with integer division.
        Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(windowWidth * 333 / 444, Toolbar.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams((windowWidth * 333 / 444) - 75, Toolbar.LayoutParams.WRAP_CONTENT);
        etsearchTxt.setLayoutParams(linearLayoutParams);
        llToolbarSearchLayout.setLayoutParams(layoutParams);
        etsearchTxt.requestFocus();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY);
        etsearchTxt.setCursorVisible(true);
        etsearchTxt.setHint(getActivity().getString(R.string.search_product));
        // All three callbacks filter with the trimmed text, so each keystroke filters more than
        // once; with no adapter bound, nothing is filtered.
        etsearchTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.d("", "onBeforeTextChanged" + s.toString());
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
        // Cancel undoes the search mode: it restores the title and menu items, empties the text
        // and calls filter with "" so the whole list shows again.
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
        // The search key only hides the keyboard; returning false leaves the default editor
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

    /**
     * Save passes "save", while share passes "", which makes the save path also send the summary;
     * each button picks the edit or the add path from isUpdate.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save_delivery:
                if (isUpdate.equals("Update")) {
                    forUpdateData("save");
                } else {
                    forAddData("save");
                }
                break;
            case R.id.btn_share_delivery:
                if (isUpdate.equals("Update")) {
                    forUpdateData("");
                } else {
                    forAddData("");
                }
                break;
            case R.id.calender_delivery:
                // monthOfYear is zero-based, hence the +1: day 5 of the third month shows as 5/3/
                // followed by the year in the day-first setting, and as 3/5/ followed by the year
                // otherwise.
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        if (configurationData.getDateFromat().equals(getActivity().getString(R.string.datetime_1))) {
                            tvDateValue.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
                        } else {
                            tvDateValue.setText((monthOfYear + 1) + "/" + dayOfMonth + "/" + year);
                        }
                        // Keeping the chosen values makes the next opening of the picker start on
                        // the last chosen date.
                        mYear = year;
                        mMonth = monthOfYear;
                        mDay = dayOfMonth;
                    }
                }, mYear, mMonth, mDay);
                datePickerDialog.show();
                break;
        }
    }

    /**
     * Needs a chosen customer and at least one movement. It reads the ID, comment and date from
     * the screen, so it has to run before resetData clears the comment.
     */
    private void ShareMessage() {
        SetGetPartyName objSetGetPartyName = (SetGetPartyName) customerSpinner.getItemAtPosition(customerSpinner.getSelectedItemPosition());
        if (objSetGetPartyName != null && objSetGetPartyName.getPartyName() != null && objSetGetPartyName.getPartyName().equals(getActivity().getString(R.string.hint_customer_spinner))) {
            Toast.makeText(getActivity(), getActivity().getString(R.string.please_select_customer_toast), Toast.LENGTH_SHORT).show();
        } else {
            if (updatedStockList.size() == 0) {
                Toast.makeText(getActivity(), getActivity().getString(R.string.please_add_product), Toast.LENGTH_SHORT).show();
            } else {
                customerSpinner.getItemAtPosition(customerSpinner.getSelectedItemPosition());
                comment = etComment.getText().toString().trim();
                date = (String) tvDateValue.getText();
                id = (String) tvoutwardId.getText();
                String shareText = MainActivity.instance.getString(R.string.id) + ": " + id + "\n" + MainActivity.instance.getString(R.string.customer_field) + selectedCustomerSpinner + " \n" +
                        MainActivity.instance.getString(R.string.vendor_comment) + ": " + comment + "\n" +
                        MainActivity.instance.getString(R.string.date) + date + "\n";
                // Each movement adds a line of header, name, quantity and unit, e.g. a header
                // followed by "Rice 5 Kg"; the name field is overwritten with the last product's
                // name.
                for (int count = 0; count < updatedStockList.size(); count++) {
                    name = updatedStockList.get(count).getName();
                    String uom = updatedStockList.get(count).getUom();
                    qty = updatedStockList.get(count).getStockMovement();
                    shareText = shareText + "\n" + MainActivity.instance.getString(R.string.product_selected_header) + " " + name + " " + qty + " " + uom + "\n";
                }

                // Hands the plain text to any app that accepts ACTION_SEND.
                final Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareText);
                startActivity(sharingIntent);
            }
        }
    }

    /**
     * For order-based memos, a quantity above the ordered amount opens the blocking dialog instead
     * of saving; an exception during the check is only logged, so nothing is saved in that case.
     */
    private void forAddData(String save) {
        try {
            if (isProductAvailable.equals("productData")) {
                try {
                    Boolean isExist;
                    isExist = checkOrderQuantityWithStock();
                    if (isExist) {
                        showDialogForOrder(save);
                    } else {
                        createOrder(save);
                    }
                } catch (Exception je) {
                    Log.d("checkOrderQuantityStock", "" + je);
                }
            } else {
                createOrder(save);
            }
        } catch (Exception je) {
            je.printStackTrace();
        }
    }

    /**
     * Dispatches to the edit or add validation, both of which end in the same confirmation dialog.
     */
    private void createOrder(String save) {
        try {
            if (isUpdate.equals("Update")) {
                update(save);
            } else {
                add(save);
            }
        } catch (Exception je) {
            je.printStackTrace();
        }
    }

    /**
     * Same gate as forAddData, but it uses the edit-specific quantity check, which also looks at
     * the product's initial quantity.
     */
    private void forUpdateData(String save) {
        try {
            if (isProductAvailable.equals("productData")) {
                try {
                    Boolean isProductUpdate;
                    isProductUpdate = checkOrderQuantityForUpdate();
                    if (isProductUpdate) {
                        showDialogForOrder(save);
                    } else {
                        createOrder(save);
                    }
                } catch (Exception je) {
                    Log.d("checkOrderQtyUpdate", "" + je);
                }
            } else {
                createOrder(save);
            }
        } catch (Exception je) {
            je.printStackTrace();
        }
    }

    /**
     * Checks every item of the order against its recorded stock movement total; the flag is passed
     * back into each call, so once any item sets it to true it stays true.
     */
    private Boolean checkOrderQuantityForUpdate() {
        Boolean isProductUpdate = false;
        orderItemList = objDatabaseHandler.getOrderItemByID(orderIdSeries, orderIdNo);
        if (orderItemList.size() > 0) {
            for (int count = 0; count < orderItemList.size(); count++) {
                OrderItem setGetOrderItem = orderItemList.get(count);
                Double finalData = objOrderViewModel.getStockMovementData(orderIdSeries, orderIdNo, orderItemList.get(count).getOrderItem(), orderItemList.get(count).getProductCode());
                isProductUpdate = checkOrderQtyWithStockForUpdate(isProductUpdate, count, setGetOrderItem, finalData);
            }
        }
        return isProductUpdate;
    }

    private Boolean checkOrderQtyWithStockForUpdate(Boolean isProductUpdate, int count, OrderItem setGetOrderItem, Double finalData) {
        return checkConditionForStockQtyUpdate(isProductUpdate, count, setGetOrderItem, finalData);
    }

    /**
     * Blocks when a matching movement exceeds the ordered quantity or the product's initial
     * quantity, and only if the ordered quantity equals the recorded movement total. With order
     * 10, recorded total 10, initial 8 and movement 9, the second test holds and the edit is
     * blocked.
     */
    private Boolean checkConditionForStockQtyUpdate(Boolean isProductUpdate, int count, OrderItem setGetOrderItem, Double finalData) {
        if (updatedStockList.size() > 0) {
            for (int counter = 0; counter < updatedStockList.size(); counter++) {
                Stock objUpdatedSetGetStock = updatedStockList.get(counter);
                if (objUpdatedSetGetStock.getCode().equals(setGetOrderItem.getProductCode()) && objUpdatedSetGetStock.getName().equals(setGetOrderItem.getOrderItem())) {
                    for (int position = 0; position < productList.size(); position++) {
                        Product productCount = productList.get(position);
                        if (productCount.getProductCode().equals(objUpdatedSetGetStock.getCode()) && productCount.getShortName().equals(objUpdatedSetGetStock.getName())) {
                            Double previousQunatity = productList.get(position).getInitQty();
                            if (((Double.valueOf(updatedStockList.get(counter).getStockMovement()) > orderItemList.get(count).getOrderQty()) || (previousQunatity < Double.valueOf(updatedStockList.get(counter).getStockMovement()))) && orderItemList.get(count).getOrderQty().equals(finalData)) {
                                isProductUpdate = true;
                                break;
                            }
                        }
                    }
                }
            }
        }
        return isProductUpdate;
    }

    /**
     * Matches each order item to a movement by both product code and name; a movement above the
     * ordered quantity, such as 12 against 10, returns true.
     */
    private Boolean checkOrderQuantityWithStock() {
        Boolean isExist = false;
        orderItemList = objDatabaseHandler.getOrderItemByID(orderIdSeries, orderIdNo);
        if (orderItemList.size() > 0) {
            for (int counter = 0; counter < orderItemList.size(); counter++) {
                OrderItem setGetOrderItem = orderItemList.get(counter);
                for (int count = 0; count < updatedStockList.size(); count++) {
                    Stock objUpdatedSetGetStock = updatedStockList.get(count);
                    if (objUpdatedSetGetStock.getCode().equals(setGetOrderItem.getProductCode()) && objUpdatedSetGetStock.getName().equals(setGetOrderItem.getOrderItem())) {
                        productList.get(counter).getInitQty();
                        if (Double.valueOf(updatedStockList.get(count).getStockMovement()) > orderItemList.get(counter).getOrderQty()) {
                            isExist = true;
                            break;
                        }
                    }
                }
            }
        }
        return isExist;
    }

    /**
     * Explains that the delivery exceeds the order; both of its buttons leave the screen without
     * saving, and the dialog cannot be dismissed any other way.
     */
    private void showDialogForOrder(final String save) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_delivery_memo);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tvText = dialog.findViewById(R.id.tv_text);
        String gotoText = getString(R.string.delivery_message);
        tvText.setText(gotoText);
        ImageButton ibCross = dialog.findViewById(R.id.ib_cross);
        Button btnCancel = dialog.findViewById(R.id.btn_goto);
        imageButtonCross(dialog, ibCross);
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
     * The hint entry counts as no customer chosen, and an empty movement list counts as no
     * products; only when both are set does confirmation follow.
     */
    private void add(final String save) {
        SetGetPartyName objSetGetPartyName = (SetGetPartyName) customerSpinner.getItemAtPosition(customerSpinner.getSelectedItemPosition());
        if (objSetGetPartyName != null && objSetGetPartyName.getPartyName() != null && objSetGetPartyName.getPartyName().equals(getActivity().getString(R.string.hint_customer_spinner))) {
            Toast.makeText(getActivity(), getActivity().getString(R.string.please_select_customer_toast), Toast.LENGTH_LONG).show();
        } else {
            if (updatedStockList.size() == 0) {
                Toast.makeText(getActivity(), getActivity().getString(R.string.please_add_product), Toast.LENGTH_LONG).show();
            } else {
                showConfirmationDialog(objSetGetPartyName, save);
            }
        }
    }

    /**
     * The wording depends on the mode, and Yes runs the matching write while No just closes the
     * dialog.
     */
    private void showConfirmationDialog(SetGetPartyName objSetGetPartyName, final String save) {
        String confirmMsg = getActivity().getString(R.string.Confirmation_msg_dM);
        if (isUpdate.equals("Update")) {
            confirmMsg = getActivity().getString(R.string.Confirmation_DM_update);
        }
        AlertDialog myQuittingDialogBox = new AlertDialog.Builder(getActivity())
                .setTitle(getActivity().getString(R.string.Confirmation))
                .setMessage(confirmMsg)
                .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        if (isUpdate.equals("Update")) {
                            updateData(save);
                        } else {
                            addData(save);
                        }
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        myQuittingDialogBox.setCanceledOnTouchOutside(false);
        myQuittingDialogBox.setCancelable(false);
        myQuittingDialogBox.show();
    }

    /**
     * The write order is stock, then the transaction header, then one detail row per movement,
     * then the next series number. Each step runs only if the previous one did not throw, since
     * any exception aborts the rest, including the toast and the navigation.
     */
    private void addData(String save) {
        try {
            StockTransaction stockTransaction = new StockTransaction();
            SetGetPartyName objSetGetPartyName = (SetGetPartyName) customerSpinner.getItemAtPosition(customerSpinner.getSelectedItemPosition());
            objProductViewModel.addStock(updatedStockList, failedEntries, "isProductStockUpdate");
            String customerName = objSetGetPartyName.getPartyName();
            String customerCode = "";
            if (objSetGetPartyName.getCustomerCode() != null && !objSetGetPartyName.getCustomerCode().equals("")) {
                customerCode = objSetGetPartyName.getCustomerCode();
            }
            addOutwardDataToDb(stockTransaction, customerName, customerCode, orderIdSeries, orderIdNo);
            addOutwardDataForDetail(updatedStockList);
            addPrefixData(outwardPrefix);
            // Sharing happens before resetData so the summary still sees the comment and the
            // customer.
            if (!save.equals("save")) {
                ShareMessage();
            }
            Toast.makeText(getActivity(), getActivity().getString(R.string.goods_inward_update_toast), Toast.LENGTH_LONG).show();
            resetData();
            objFragmentHelper.navigateView("delivery_memo", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Edits rewrite the header in place and replace the detail rows, and the series counter is not
     * advanced because the memo keeps its ID.
     */
    private void updateData(String save) {
        try {
            StockTransaction stockTransaction = new StockTransaction();
            SetGetPartyName objSetGetPartyName = (SetGetPartyName) customerSpinner.getItemAtPosition(customerSpinner.getSelectedItemPosition());
            objProductViewModel.addStock(updatedStockList, failedEntries, "isProductStockUpdate");
            String customerName = objSetGetPartyName.getPartyName();
            String customerCode = "";
            if (objSetGetPartyName.getCustomerCode() != null && !objSetGetPartyName.getCustomerCode().equals("")) {
                customerCode = objSetGetPartyName.getCustomerCode();
            }
            updateTransactionStock(stockTransaction, customerName, customerCode, prefix, series, "Outward");
            // New detail rows are written only when the delete removed at least one old row.
            if (objProductViewModel.deleteStockTransactionDetail(prefix, series, "Outward") > 0) {
                updateOutwardDataForDetail(updatedStockList, prefix, series);
            }
            if (!save.equals("save")) {
                ShareMessage();
            }
            Toast.makeText(getActivity(), getActivity().getString(R.string.goods_inward_update_toast), Toast.LENGTH_LONG).show();
            resetData();
            objFragmentHelper.navigateView("delivery_memo", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Selects the first spinner entry, unlocks the spinner and clears the comment, leaving the
     * memo list and date as they are.
     */
    private void resetData() {
        customerSpinner.setSelection(0);
        customerSpinner.setEnabled(true);
        etComment.setText("");
    }

    /**
     * Advances the outward series counter from the series read at start-up; the prefix argument is
     * not used.
     */
    private void addPrefixData(String outwardPrefix) {
        updateOrderSeries(orderSeriesNo);
    }

    /**
     * Stores the series plus one under "outward_id_number", adding the setting if it is absent and
     * updating it otherwise: "7" becomes "8". An empty series is skipped, and a non-numeric one is
     * caught, leaving the counter unchanged.
     */
    private void updateOrderSeries(String orderSeriesNo) {
        try {
            if (!orderSeriesNo.equals("")) {
                Integer values = Integer.parseInt(orderSeriesNo) + 1;
                ArrayList<SetGetConfig> configData = new ArrayList<>();
                SetGetConfig setGetConfig = new SetGetConfig();
                setGetConfig.setConfigName("outward_id_number");
                setGetConfig.setConfigValue(String.valueOf(values));
                configData.add(setGetConfig);
                SettingModel objSettingViewModel = new SettingModel(getActivity());
                if (objSettingViewModel.checkifExist("outward_id_number") == false) {
                    objSettingViewModel.setValue(configData);
                    objSettingViewModel.add();
                    Log.d("FS", "aa_so_series_add: " + objSettingViewModel.get().getSalesOrderNumber());
                } else {
                    objSettingViewModel.setKey("outward_id_number");
                    objSettingViewModel.setValue(String.valueOf(values));
                    objSettingViewModel.update();
                    Log.d("FS", "aa_so_series_update: " + objSettingViewModel.get().getSalesOrderNumber());
                }
            }
        } catch (NumberFormatException je) {
            je.printStackTrace();
        }
    }

    /**
     * Builds one Prefix entry under the key "delivery_memo_prefix" with the current outward prefix
     * and passes it to the settings view model.
     */
    private void addDataInPrefixTable() {
        ArrayList<Prefix> prefixList = new ArrayList<>();
        Prefix prefix = new Prefix();
        prefix.setPrefixKey("delivery_memo_prefix");
        prefix.setPrefixValue(outwardPrefix);
        prefixList.add(prefix);
        objSettingViewModel.addPrefixData(prefixList);
    }

    /**
     * Every detail row carries the new memo's prefix and series, so a non-numeric series throws
     * before anything is added and no detail rows are saved.
     */
    private void addOutwardDataForDetail(ArrayList<Stock> updatedStockList) {
        try {
            ArrayList<StockTransaction> stockTransactionList = new ArrayList<>();
            for (int count = 0; count < updatedStockList.size(); count++) {
                StockTransaction objStockTransaction = new StockTransaction();
                objStockTransaction.setTransactionSeries(Integer.parseInt(orderSeriesNo));
                objStockTransaction.setTransactionPrefix(outwardPrefix);
                objStockTransaction.setTransactionDetailProductName(updatedStockList.get(count).getName());
                objStockTransaction.setTransactionDetailProductCode(updatedStockList.get(count).getCode());
                objStockTransaction.setTransactionDetailProductUOM(updatedStockList.get(count).getUom());
                objStockTransaction.setTransactionDetailStockMovement(updatedStockList.get(count).getStockMovement());
                objStockTransaction.setTransactionType("Outward");
                stockTransactionList.add(objStockTransaction);
            }
            objProductViewModel.addStockTransactionDetail(stockTransactionList);
        } catch (NumberFormatException je) {
            je.printStackTrace();
        }
    }

    /**
     * The header stores the customer's name and code, the linked order series and number (0 when
     * the number is missing), the shown date and the trimmed comment; the document fields are
     * always empty.
     */
    private void addOutwardDataToDb(StockTransaction stockTransaction, String customerName, String customerCode, String orderIdSeries, Integer orderIdNo) {
        try {
            ArrayList<StockTransaction> stockTransactionList = new ArrayList<>();
            stockTransaction.setTransactionSeries(Integer.parseInt(orderSeriesNo));
            stockTransaction.setTransactionPrefix(outwardPrefix);
            stockTransaction.setTransactionType("Outward");
            stockTransaction.setTransactionToName(customerName);
            stockTransaction.setTransactionToCode(customerCode);
            if (orderIdSeries != null && orderIdSeries.equals("")) {
                stockTransaction.setStockTransactionPOSeries("");
            } else {
                stockTransaction.setStockTransactionPOSeries(orderIdSeries);
            }
            if (orderIdNo == null) {
                stockTransaction.setStockTransactionPurchaseOrderID(0);
            } else {
                stockTransaction.setStockTransactionPurchaseOrderID(orderIdNo);
            }
            stockTransaction.setDocumentType("");
            stockTransaction.setDocumentNo("");
            stockTransaction.setStockTransactionDate(tvDateValue.getText().toString().trim());
            stockTransaction.setStockTransactionComment(etComment.getText().toString().trim());
            stockTransactionList.add(stockTransaction);
            objProductViewModel.addStockTransaction(stockTransactionList);
        } catch (NumberFormatException je) {
            je.printStackTrace();
        }
    }


    /**
     * Also stores the chosen customer's name, which ShareMessage prints, before checking for a
     * customer and for products.
     */
    private void update(String save) {
        try {
            SetGetPartyName objSetGetPartyName = (SetGetPartyName) customerSpinner.getItemAtPosition(customerSpinner.getSelectedItemPosition());
            selectedCustomerSpinner = objSetGetPartyName.getPartyName();
            if (objSetGetPartyName != null && objSetGetPartyName.getPartyName() != null && objSetGetPartyName.getPartyName().equals(getActivity().getString(R.string.hint_customer_spinner))) {
                Toast.makeText(getActivity(), getActivity().getString(R.string.please_select_customer_toast), Toast.LENGTH_LONG).show();
            } else if (updatedStockList.size() == 0) {
                Toast.makeText(getActivity(), getActivity().getString(R.string.please_add_product), Toast.LENGTH_LONG).show();
            } else {
                showConfirmationDialog(objSetGetPartyName, save);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the detail rows under the memo's existing prefix and series so they replace the
     * ones deleted just before.
     */
    private void updateOutwardDataForDetail(ArrayList<Stock> updatedStockList, String prefix, String series) {
        try {
            ArrayList<StockTransaction> stockTransactionList = new ArrayList<>();
            for (int count = 0; count < updatedStockList.size(); count++) {
                StockTransaction objStockTransaction = new StockTransaction();
                objStockTransaction.setTransactionSeries(Integer.parseInt(series));
                objStockTransaction.setTransactionPrefix(prefix);
                objStockTransaction.setTransactionDetailProductName(updatedStockList.get(count).getName());
                objStockTransaction.setTransactionDetailProductCode(updatedStockList.get(count).getCode());
                objStockTransaction.setTransactionDetailProductUOM(updatedStockList.get(count).getUom());
                objStockTransaction.setTransactionDetailStockMovement(updatedStockList.get(count).getStockMovement());
                objStockTransaction.setTransactionType("Outward");
                stockTransactionList.add(objStockTransaction);
            }
            objProductViewModel.addStockTransactionDetail(stockTransactionList);
        } catch (NumberFormatException je) {
            je.printStackTrace();
        }
    }

    /**
     * Updates the stored header in place, keyed by prefix, series and transaction type, with the
     * current customer, date and comment.
     */
    private void updateTransactionStock(StockTransaction stockTransaction, String customerName, String customerCode, String outwardPrefix, String orderSeriesNo, String key) {
        try {
            ArrayList<StockTransaction> stockTransactionList = new ArrayList<>();
            stockTransaction.setTransactionSeries(Integer.parseInt(orderSeriesNo));
            stockTransaction.setTransactionPrefix(outwardPrefix);
            stockTransaction.setTransactionType("Outward");
            stockTransaction.setTransactionToName(customerName);
            stockTransaction.setTransactionToCode(customerCode);
            stockTransaction.setDocumentNo("");
            stockTransaction.setDocumentType("");
            stockTransaction.setStockTransactionDate(tvDateValue.getText().toString().trim());
            if (!etComment.getText().toString().trim().equals("")) {
                stockTransaction.setStockTransactionComment(etComment.getText().toString().trim());
            } else {
                stockTransaction.setStockTransactionComment("");
            }
            stockTransactionList.add(stockTransaction);
            objProductViewModel.updateTransactionStock(stockTransaction, prefix, orderSeriesNo, key);
        } catch (NumberFormatException je) {
            je.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.getInstance().trackScreenView("delivery_memo");
    }

    /**
     * Remembers the chosen customer's name for the share text, and leaves for the new-customer
     * flow when the "add new customer" entry is picked.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (customerSpinner != null) {
            SetGetPartyName setGetPartyName = (SetGetPartyName) customerSpinner.getItemAtPosition(customerSpinner.getSelectedItemPosition());
            selectedCustomerSpinner = setGetPartyName.getPartyName();
            if (setGetPartyName.getPartyName().equals(getActivity().getString(R.string.add_new_customer))) {
                onAddNewCustomer();
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * A returned name is added to the spinner and selected, and the "back" marker brings the hint
     * entry back; each of these then clears the static name. With no name yet, it opens the
     * new-customer screen and tags the bundle so that screen knows it came from here.
     */
    private void onAddNewCustomer() {
        try {
            if (FragmentNewPartyName.sPartyName != null && !FragmentNewPartyName.sPartyName.equals("") && !FragmentNewPartyName.sPartyName.equals("back")) {
                SetGetPartyName mSetGetPartyName = new SetGetPartyName();
                mSetGetPartyName.setPartyName(FragmentNewPartyName.sPartyName);
                mSetGetPartyName.setId(FragmentNewPartyName.sCustomerId);
                customerSpinner.getCustomerSearchableSpinner(mSetGetPartyName);
                FragmentNewPartyName.sPartyName = "";
            } else if (FragmentNewPartyName.sPartyName.equals("back")) {
                SetGetPartyName mSetGetPartyName = new SetGetPartyName();
                mSetGetPartyName.setPartyName(getActivity().getString(R.string.hint_customer_spinner));
                customerSpinner.getCustomerSearchableSpinner(mSetGetPartyName);
                FragmentNewPartyName.sPartyName = "";
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("fromView", "fromDeliveryMemo");
                FragmentNewPartyName.sPartyName = "";
                objFragmentHelper.navigateView("Add New Customer", bundle);
            }
        } catch (Exception je) {
            je.printStackTrace();
        }
    }
}
