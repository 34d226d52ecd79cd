/*
 * Drives the purchase cart form. It lists the products held in the stored purchase cart and lets
 * the user pick a vendor, a broker, order and delivery dates and a comment, then preview, save, or
 * save and share a purchase order. The private onCreateView runs a fixed chain of setup steps: it
 * loads configuration, works out the next purchase order number, matches cart JSON entries to
 * catalog products and restores form values kept in ShoppingCart under the pur_order_form_ keys.
 * The floating button menu leads to shareData, which asks for confirmation and then goes through
 * sharingProduct and createOrder to insert the header and the items. When the inventory settings
 * ask for it, that path also writes new stock values and movements. ShoppingCart is the shared
 * state: form fields are written to it as they change so they survive trips to the add vendor and
 * add broker screens, and resetFormData clears it after a save.
 */
package com.elveren.sales_assistant.Core.Cart.View.Fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.util.Pair;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.elveren.sales_assistant.Core.Broker.Model.Entity.Broker;
import com.elveren.sales_assistant.Core.Broker.View.Fragment.FragmentNewBroker;
import com.elveren.sales_assistant.Core.Broker.ViewModel.BrokerViewModel;
import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity.Stock;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity.StockMovement;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Extra.DataModel.FromDB.SupportLanguage;
import com.elveren.sales_assistant.Core.Extra.Model.Entity.SetGetCurrency;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.InApp.ViewModel.InAppViewModel;
import com.elveren.sales_assistant.Core.Order.PurchaseOrder.View.Adapter.PurchaseOrderWithRateAdapter;
import com.elveren.sales_assistant.Core.Order.PurchaseOrder.View.Adapter.PurchaseProductAdapter;
import com.elveren.sales_assistant.Core.Order.PurchaseOrder.View.Adapter.PurchaseSelectedProduct;
import com.elveren.sales_assistant.Core.Order.PurchaseOrder.ViewModel.PurchaseViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderItem;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.SetGetOrderProduct;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter.ProductAdapter;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter.ProductDialogAdapter;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment.FragmentStandardOrder;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment.RecyclerViewClickListener;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Setting.Model.SettingModel;
import com.elveren.sales_assistant.Core.Setting.ViewModel.SettingViewModel;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.Constants;
import com.elveren.sales_assistant.Core.Util.ConversionHelper;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.Core.Vendor.Model.Entity.Vendor;
import com.elveren.sales_assistant.Core.Vendor.Model.Entity.VendorAddress;
import com.elveren.sales_assistant.Core.Vendor.View.Fragment.FragmentNewVender;
import com.elveren.sales_assistant.Core.Vendor.View.Fragment.VendorSearchableSpinner;
import com.elveren.sales_assistant.Core.Vendor.ViewModel.VendorViewModel;
import com.elveren.sales_assistant.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the vendor spinner's item listener (onItemSelected) and as the click listener for
 * buttons and touch areas. The payment and broker spinners get their own anonymous listeners
 * instead.
 */
public class FragmentPurchaseCart extends Fragment implements View.OnClickListener, Serializable, AdapterView.OnItemSelectedListener {

    LinearLayout llAdditionalEdittexts, llBtnLayout;
    EditText etComment;
    Button btnSubmit, btnList, btnPreview, btnAdditional;
    /**
     * Static so that the static setTotalAmount can write the cart totals without a fragment
     * instance. Because initVariable reassigns them on every creation, they hold the views of the
     * most recently created form.
     */
    public static TextView tvQtyValue, tvAmountValue, tvDD;
    /**
     * Static labels bound in initVariable; tvFabSaveMore belongs to the save and share row of the
     * floating menu.
     */
    static TextView tvFabSave, tvFabSaveMore;
    TextView tvDeliveryDate, tvOrderDate, tvQty, tvAmount;
    ImageButton DDcalender, ODcalender, ibDeleteDeliveryDate;
    Spinner PaymentMethodSpinner;
    private Spinner brokerSpinner;
    RecyclerView recyclerView;
    ProductAdapter productAdapter;
    ArrayList<Product> productList;
    public RelativeLayout rlTouchLayout, rlProductListView, rlcartQtyAmountView;
    private View rootView;
    /**
     * dateString holds today's date in Constants.SHOW_DATE_FORMAT_RATE_PAYMENT and is the default
     * for orderDate. orderDate holds the displayed order date text, which getNewSetGetOrder
     * converts for the database. currencySymbol is read from the active currency in initObjects
     * and printed before amounts.
     */
    private String dateString, commType, productAmount, productPrice, currencySymbol, contactNo, city, customerName, orderDate, emailId, customerGroup, customerCode;
    /**
     * Loaded through objSettingViewModel in checkIsOrderExist and again in setData. Its flags
     * decide the numbering, the date layout, which lines the share text and preview show, and
     * whether stock is touched on save.
     */
    private SetGetConfig configurationData = null;
    private ExtraViewModel objExtraViewModel;
    private SettingViewModel objSettingViewModel;
    /**
     * Preselected in update mode by setBrokerSpinner when it is neither null nor empty.
     */
    private String brokerName = null;
    /**
     * Set by the broker spinner listener to the id of the first broker whose name equals the
     * chosen item. It keeps its previous value when no broker matches, as for the prompt and
     * add-new rows, and is copied onto the order header.
     */
    private Integer groupNameId, brokerId;
    /**
     * Fresh Vendor created in initObjects; the submit button checks its name.
     */
    private Vendor setGetVendor;
    private VendorViewModel objVendorViewModel;
    /**
     * Its selected item is the source of the vendor for the checks, the header and the share text,
     * and it is cast to Vendor at each use.
     */
    private VendorSearchableSpinner vendorSpinner;
    private InAppViewModel objInAppViewModel;
    /**
     * isUpdate starts empty and is tested by the update branches. deliveryDate is empty until a
     * date is picked or restored, and an empty value means no delivery date in the header, the
     * preview and the share text.
     */
    private String isUpdate = "", deliveryDate = "";
    /**
     * Date the pickers open on. mMonth is zero-based as in Calendar, so each picker adds 1 before
     * formatting. Both pickers write back here, so one picker opens on the date last chosen in the
     * other.
     */
    int mYear, mMonth, mDay;
    /**
     * True by default. When false, a real vendor or a found broker locks the matching spinner so
     * it cannot be changed.
     */
    private Boolean isNewOrder = true;
    DatabaseHandler objDatabaseHandler;
    /**
     * Broker spinner adapter kept as a field so the selection listener can find the position of a
     * broker just added on the add broker screen.
     */
    private ArrayAdapter<String> dataAdapter;
    private SupportLanguage objSupportLanguage;
    private String emailIntialize = "", addressInitialize = "";
    private String billingDetails = "", shippingDetails = "";
    PurchaseOrderWithRateAdapter purchaseOrderWithRateAdapter;
    PurchaseProductAdapter purchaseProductAdapter;
    Animation fabOpen, fabClose, rotateForward, rotateBackward;
    private Order order;
    NestedScrollView objNestedScrollView;
    private ConversionHelper objConversionHelper;
    private BluetoothDevice mmDevice;
    private View shadowView;
    private LinearLayout llFabPreview, llFabSave, llComment, llCartDdView;
    private LinearLayout llNestedTouchView, llCartCustView, llFabSaveMore;
    public static LinearLayout llAmountLayout;
    /**
     * Number part of the purchase order id, printed as "#" + purchaseOrderIdSeries + orderId, so
     * series "PO" and 42 give "#PO42". It is set in checkIsOrderExist and may be replaced by
     * getData when a preview is built.
     */
    private Integer orderId;
    private Integer vendorId;
    /**
     * Trimmed series prefix from settings, or empty; it is stored with orderId on the header and
     * on every item.
     */
    private String purchaseOrderIdSeries;
    /**
     * Compared with stock status markers inside the stock helpers when an existing order's saved
     * items are weighed against new quantities.
     */
    private String orderStockStatus;
    CoordinatorLayout mainLayout;
    private String VendorAddress;
    private VendorAddress vendorAddress;
    RelativeLayout rlAdditional;
    private String vendorAddresForNewOrder;
    /**
     * Empty here; it is stored as the header's form template and passed to the rate-less preview
     * rows.
     */
    private String selectTemplate = "";
    /**
     * Written by getData with the selected vendor, or with a blank Vendor when the selected item
     * is not a Vendor.
     */
    private Vendor vendor;

    FloatingActionButton fabMain, fabSave, fabPreview, fabSaveMore;
    public static Boolean isCartBackPressed = false;

    /**
     * Whether the floating menu is open. setMainFab flips it, and fabNotVisible clears it without
     * animation.
     */
    Boolean isMainFabOn = false;

    /**
     * Closed in onDestroy when set.
     */
    public OutputStream mmOutputStream = null;
    public InputStream mmInputStream = null;
    private ProductViewModel objProductViewModel;
    /**
     * Catalog products that match cart entries, with quantity and cost price copied from the cart.
     * setList fills it before loadAdapter hands it to the list adapter, and fabHideShowOnTouch
     * checks whether it is empty.
     */
    private ArrayList<Product> cartList;
    private Bundle bundle;
    ShoppingCart objShoppingCart;
    FragmentHelper objFragmentHelper;
    private ProductViewModel mProductViewModel;
    /**
     * Stock rows returned with the catalog by setList. The stock helpers look up entries here by
     * exact code and name.
     */
    private ArrayList<Stock> stockList;
    private PurchaseViewModel objPurchaseViewModel;
    /**
     * Brokers from the database, in spinner order after the two fixed rows, so broker i sits at
     * spinner position i + 2.
     */
    private ArrayList<Broker> brokerList = new ArrayList<>();
    String[] st1, st2, st3, st4;

    /**
     * Public no-argument constructor that the fragment framework uses to recreate the fragment.
     */
    public FragmentPurchaseCart() {
    }

    /**
     * Inflates the form and sets SOFT_INPUT_ADJUST_PAN so the open keyboard pans the window
     * instead of resizing it. It then sets the action bar and runs the private setup chain. Every
     * findViewById in initVariable searches the returned root view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle bundle) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_cart_purchase_order_form, container, false);
        st1 = getActivity().getResources().getStringArray(R.array.STRINGS_ONE);
        st2 = getActivity().getResources().getStringArray(R.array.STRINGS_TWO);
        st3 = getActivity().getResources().getStringArray(R.array.STRINGS_THREE);
        st4 = getActivity().getResources().getStringArray(R.array.STRINGS_FOUR);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setActionBar();
        onCreateView();
        return rootView;
    }

    /**
     * Reaches the action bar through the static MainActivity.instance rather than getActivity(),
     * so that instance must be set. It shows the purchase cart title with an up arrow and turns
     * off any custom action bar view.
     */
    private void setActionBar() {
        ActionBar actionBar = MainActivity.instance.getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(getString(R.string.purchase_cart));
    }

    /**
     * The order of these steps matters. initializeVariable creates objExtraViewModel and
     * objSettingViewModel, which initObjects and checkIsOrderExist use. initVariable binds the
     * views before anything touches them. checkIsOrderExist needs objPurchaseViewModel from
     * initObjects. setList fills cartList before loadAdapter builds the adapter. The stored form
     * values are restored after the spinners and views exist, and bindBrokerData runs last so it
     * can restore the stored broker name.
     */
    private void onCreateView() {

        initializeVariable();
        initVariable();
        initObjects();
        checkIsOrderExist();
        setCurrentDate();
        setData();
        setClickListner();
        setList();
        setTotalAmount();
        setDate();
        loadAdapter();
        bindPaymentData();
        callTouchEvent();
        fabHideOnScroll();
        setDataFromSharedPreference();
        bindBrokerData();
    }
    /**
     * Works out the series prefix and the next order number, then warns when that id is already
     * used.
     */
    private void checkIsOrderExist() {
        configurationData = objSettingViewModel.get();

        // A null or empty series becomes "", so the id reads as just "#" plus the number.
        if(configurationData.getPurchaseOrderSeries()!=null && !configurationData.getPurchaseOrderSeries().equals(""))
            purchaseOrderIdSeries = configurationData.getPurchaseOrderSeries().trim();
        else
            purchaseOrderIdSeries = "";
        // A stored next number wins over the database: a setting of "50" gives 50 even if the last
        // saved row is 41.
        if(configurationData.getPurchaseOrderNumber()!=null && !configurationData.getPurchaseOrderNumber().equals(""))
            orderId = Integer.valueOf(configurationData.getPurchaseOrderNumber());
        else{
            // Without a stored number, the next number follows the last purchase row: its orderId
            // + 1 when that is set, else its row id + 1, else 1. With a last orderId of 41 the
            // form uses 42.
            Order order = objPurchaseViewModel.getLastRowId();

            if(order.getOrderId()!=null && !order.getOrderId().equals("")){
                orderId = order.getOrderId()+1;
            }else if (order.getId() != null && !order.getId().equals("")){
                orderId = order.getId()+1;
            }else{
                orderId =1 ;
            }
        }

        // Asks the purchase view model whether this series and number pair is already taken, which
        // happens when the stored number falls behind saved orders.
        boolean b = objPurchaseViewModel.checkIsPurchaseOrderExsist(purchaseOrderIdSeries,orderId);
        // The modal offers two exits: the cross leaves the form through the back stack, and the
        // button opens settings so the series or number can be changed.
        if(b && !isUpdate.equals("Update")){
            final Dialog dialog = new Dialog(getContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_purchase_series);
            dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            TextView tvText = (TextView) dialog.findViewById(R.id.tv_text);
            // The message names the clashing id as "#" + series + number, for example "#PO42", and
            // points to the purchase order number series setting.
            String gotoText = getString(R.string.order_id_no) +" #"+purchaseOrderIdSeries+orderId+" "+getString(R.string.is_already_exist) +"\n"+getString(R.string.goto_setting_change)+" "+getString(R.string.purchase_order_number_series);
            tvText.setText(gotoText);
            ImageButton ibCross = (ImageButton) dialog.findViewById(R.id.ib_cross);
            Button btnGoToSetting = (Button) dialog.findViewById(R.id.btn_goto);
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
            // Both cancel paths are off, so back presses and outside taps cannot dismiss the
            // dialog and leave the form open on a taken id.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    /**
     * Resets the picker date fields to today. The hour set on the calendar does not change the
     * year, month and day read from it.
     */
    private void setDate() {
        Calendar currentDate = Calendar.getInstance();
        currentDate.setTime(new Date());
        currentDate.set(Calendar.HOUR_OF_DAY, 11);
        mYear = currentDate.get(Calendar.YEAR);
        mMonth = currentDate.get(Calendar.MONTH);
        mDay = currentDate.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Hides the main button while the content scrolls down (scrollY growing) and shows it again on
     * any other scroll change.
     */
    private void fabHideOnScroll() {
        objNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY > oldScrollY) {
                    fabMain.hide();
                } else
                    fabMain.show();
            }
        });
    }

    /**
     * Performs the same picker reset as setDate and also puts today's date text into dateString,
     * which setDataFromSharedPreference uses when no order date is stored. A formatting failure is
     * only logged and leaves dateString as it was.
     */
    private void setCurrentDate() {
        try {
            Calendar currentDate = Calendar.getInstance();
            currentDate.setTime(new Date());
            currentDate.set(Calendar.HOUR_OF_DAY, 11);
            mYear = currentDate.get(Calendar.YEAR);
            mMonth = currentDate.get(Calendar.MONTH);
            mDay = currentDate.get(Calendar.DAY_OF_MONTH);
            Date date = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat(Constants.SHOW_DATE_FORMAT_RATE_PAYMENT);
            dateString = sdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the fixed payment choices with the prompt at index 0, followed by cash, credit and
     * cheque, all taken from string resources.
     */
    private void bindPaymentData() {
        try {
            ArrayList<String> list = new ArrayList<>();

            list.add(0, getActivity().getString(R.string.please_select_payment_method));
            list.add(1, getActivity().getString(R.string.cash));
            list.add(2, getActivity().getString(R.string.credit));
            list.add(3, getActivity().getString(R.string.cheque));

            setPaymentSpinner(list); //Payment Spinner Data

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called after a successful save. Clears the purchase cart and the temp cart, puts both
     * spinners back on their prompts and empties the comment. It then removes the five stored form
     * keys so the next form does not restore this order's vendor, broker, dates or comment.
     */
    private void resetFormData() {
        objShoppingCart.clearPurchaseCart();
        objShoppingCart.clearTempShoppingCart();
        brokerSpinner.setSelection(0);
        vendorSpinner.setSelection(0);
        etComment.setText("");
        objShoppingCart.removeOrderDetails("pur_order_form_vendor_name");
        objShoppingCart.removeOrderDetails("pur_order_form_broker_name");
        objShoppingCart.removeOrderDetails("pur_order_form_order_date");
        objShoppingCart.removeOrderDetails("pur_order_form_comment");
        objShoppingCart.removeOrderDetails("pur_order_form_delivery_date");
    }

    /**
     * Uses spinner_item for the closed spinner and spinner_dropdown_item for the open list, the
     * same pair as the broker spinner.
     */
    private void setPaymentSpinner(ArrayList<String> PaymentList) {
        try {
            PaymentMethodSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    parent.getItemAtPosition(position).toString();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, PaymentList);
            dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
            PaymentMethodSpinner.setAdapter(dataAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a date picker on mYear, mMonth and mDay and, on confirmation, writes the chosen date
     * into the order date view and the stored form value.
     */
    private void showOrderDate() throws ParseException {
        //To show current date in the datepicker
        DatePickerDialog mDatePicker = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {
                // The day-first layout is used when the configured date format equals the
                // datetime_1 string, otherwise month-first. Parts are not zero padded, so day 5 in
                // month index 2 gives "5/3/" plus the year, or "3/5/" plus the year.
                if (configurationData.getDateFromat().equals(getActivity().getString(R.string.datetime_1))) {
                    String dateValue = selectedday + "/" + (selectedmonth + 1) + "/" + selectedyear;
                    setOrderDate(dateValue, tvOrderDate);
                } else {
                    String dateValue = (selectedmonth + 1) + "/" + selectedday + "/" + selectedyear;
                    setOrderDate(dateValue, tvOrderDate);
                }

                // Saved back so the next picker opens on the chosen date.
                mYear = selectedyear;
                mMonth = selectedmonth;
                mDay = selectedday;
            }
        }, mYear, mMonth, mDay);
        mDatePicker.show();
    }

    /**
     * Works like showOrderDate, but picks the layout by comparing the configured format with the
     * literal "dd/mm/yyyy", and writes to the delivery date view and key.
     */
    private void showDeliveryDate() throws ParseException {
        //To show current date in the datepicker
        DatePickerDialog mDatePicker = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {
                if (configurationData.getDateFromat().equals("dd/mm/yyyy")) {
                    String dateValue = selectedday + "/" + (selectedmonth + 1) + "/" + selectedyear;
                    setDeliveryDate(dateValue, tvDeliveryDate);

                } else {
                    String dateValue = (selectedmonth + 1) + "/" + selectedday + "/" + selectedyear;
                    setDeliveryDate(dateValue, tvDeliveryDate);
                }

                mYear = selectedyear;
                mMonth = selectedmonth;
                mDay = selectedday;
            }
        }, mYear, mMonth, mDay);
        mDatePicker.show();
    }

    /**
     * Shows the picked date through getCustomDateWithNoTime, then takes orderDate from the shown
     * text so the field and the stored value match. It stores the value under
     * pur_order_form_order_date so it survives a trip to the add vendor or add broker screen.
     */
    private void setOrderDate(String dateValue, TextView tvOrderDateValue) {

        tvOrderDateValue.setText(objFragmentHelper.getCustomDateWithNoTime(dateValue));
        orderDate = tvOrderDateValue.getText().toString().trim();
        String date = orderDate;
        objShoppingCart.addOrderDetails(date, "pur_order_form_order_date");

    }

    /**
     * Delivery counterpart of setOrderDate: the formatted text becomes deliveryDate and is stored
     * under pur_order_form_delivery_date.
     */
    private void setDeliveryDate(String dateValue, TextView tvDeliveryDateValue) {
        tvDeliveryDateValue.setText(objFragmentHelper.getCustomDateWithNoTime(dateValue));
        deliveryDate = tvDeliveryDateValue.getText().toString().trim();
        String date = deliveryDate;
        objShoppingCart.addOrderDetails(date, "pur_order_form_delivery_date");
    }

    /**
     * Restores the form from the values kept in ShoppingCart; an empty stored value counts as not
     * set.
     */
    private void setDataFromSharedPreference() {

        if(!objShoppingCart.getOrderDetails("pur_order_form_vendor_name").equals("")){
            // Only the vendor's name is stored, so a Vendor carrying just that name is handed to
            // the spinner for reselection.
            Vendor vendor  = new Vendor();
            vendor.setName(objShoppingCart.getOrderDetails("pur_order_form_vendor_name"));
            setVendorInSpinner(vendor);
        }

        if (!objShoppingCart.getOrderDetails("pur_order_form_comment").equals("")) {
            etComment.setText(objShoppingCart.getOrderDetails("pur_order_form_comment"));
        }

        // Without a stored order date, the form shows today's date from dateString and resets the
        // picker fields to today.
        if (!objShoppingCart.getOrderDetails("pur_order_form_order_date").equals("")) {
            orderDate = objShoppingCart.getOrderDetails("pur_order_form_order_date");
            tvOrderDate.setText(orderDate);
        } else {
            setCurrentDate();
            setDate();
            orderDate = dateString;
            tvOrderDate.setText(orderDate);
        }
        if (!objShoppingCart.getOrderDetails("pur_order_form_delivery_date").equals("")) {
            deliveryDate = objShoppingCart.getOrderDetails("pur_order_form_delivery_date");
            tvDeliveryDate.setText(deliveryDate);
        } else {
            // With no stored delivery date, deliveryDate and its view stay empty; only the picker
            // fields and dateString are refreshed.
            setCurrentDate();
        }
    }

    /**
     * Builds the broker choices as the prompt, the add-new row, then each broker name from the
     * database. It refreshes brokerList so names and ids line up with spinner positions. A failure
     * is logged and skips the rest of the broker setup.
     */
    private void bindBrokerData() {
        try {

            ArrayList<String> list = new ArrayList<>();
            BrokerViewModel brokerViewModel = new BrokerViewModel(getActivity());
            brokerList = brokerViewModel.get(); //get broker data from database
            list.add(0, getActivity().getString(R.string.please_select_broker_name));
            list.add(1, getActivity().getString(R.string.add_new_broker));
            if (brokerList.size() > 0) {
                for (int count = 0; count < brokerList.size(); count++) {
                    list.add(brokerList.get(count).getBrokerName());
                }
            }
            setBrokerSpinner(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Installs the broker selection listener, sets the adapter and then preselects a broker
     * depending on update mode and stored values.
     */
    private void setBrokerSpinner(ArrayList<String> brokerLists) {
        // Spinner Drop down elements
        brokerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {
                // Maps the chosen name back to an id. When names repeat, the first broker with
                // that exact name wins.
                String item = parent.getItemAtPosition(position).toString();

                //For getting id of broker by broker name
                for (int count = 0; count < brokerList.size(); count++) {
                    if (brokerList.get(count).getBrokerName().equals(item)) {
                        brokerId = brokerList.get(count).getBrokerId();
                        break;
                    }
                }
                // The add-new row doubles as the return point from FragmentNewBroker, which leaves
                // its result in the static sBrokerName. A real name means a broker was added and
                // should be selected, "back" means the user left without adding, and anything else
                // starts the add flow.
                if (item.equals(getActivity().getString(R.string.add_new_broker))) {
                    if (FragmentNewBroker.sBrokerName != null && !FragmentNewBroker.sBrokerName.equals("") && !FragmentNewBroker.sBrokerName.equals("back")) {
                        // getPosition finds the new name in the adapter. The static is cleared
                        // right after, so the next visit to this row starts the add flow again.
                        int position1 = dataAdapter.getPosition(FragmentNewBroker.sBrokerName);
                        brokerSpinner.setSelection(position1);
                        FragmentNewBroker.sBrokerName = "";
                    } else {
                        if (FragmentNewBroker.sBrokerName.equals("back")) {
                            brokerSpinner.setSelection(0);
                            FragmentNewBroker.sBrokerName = "";
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("fromView", "fromPurOrderForm");
                            // Saves the current cart with setPurchaseShoppingCart before leaving,
                            // and tags the bundle with fromPurOrderForm for the add broker screen.
                            objConversionHelper.setPurchaseShoppingCart();
                            FragmentNewBroker.sBrokerName="";
                            objFragmentHelper.navigateView("Add New Broker", bundle);
                        }
                    }
                } else {
                    // Only a real broker name is stored; choosing the prompt leaves any earlier
                    // stored name in place.
                    if (!item.equals(getActivity().getString(R.string.please_select_broker_name))) {
                        objShoppingCart.addOrderDetails(item, "pur_order_form_broker_name");
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The adapter is set after the listener, so selections made below already run through the
        // listener.
        dataAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, brokerLists);
        dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        brokerSpinner.setAdapter(dataAdapter);

        // In update mode a known brokerName is preselected; ArrayAdapter.getPosition gives -1 for
        // a name not in the list. The spinner is locked only for an existing order whose broker
        // was found, so a missing broker can still be chosen.
        if (isUpdate.equals("update")) {
            if (brokerName != null && !brokerName.equals("")) {
                int position = dataAdapter.getPosition(brokerName);
                brokerSpinner.setSelection(position);
                if (isNewOrder == false && position!=-1) {
                    brokerSpinner.setEnabled(false);
                } else {
                    brokerSpinner.setEnabled(true);
                }
            } else {
                // Otherwise the broker name stored on an earlier visit is restored, or the prompt
                // is shown, and the spinner stays open.
                if(!objShoppingCart.getOrderDetails("pur_order_form_broker_name").equals("")){
                    int position = dataAdapter.getPosition(objShoppingCart.getOrderDetails("pur_order_form_broker_name"));
                    brokerSpinner.setSelection(position);
                }else{
                    brokerSpinner.setSelection(0);
                }
                brokerSpinner.setEnabled(true);
            }
        } else {
            // Outside update mode the stored broker name is restored when present, else the prompt
            // is selected; the spinner is always left enabled here.
            if(!objShoppingCart.getOrderDetails("pur_order_form_broker_name").equals("")){
                int position = dataAdapter.getPosition(objShoppingCart.getOrderDetails("pur_order_form_broker_name"));
                brokerSpinner.setSelection(position);
            }else{
                brokerSpinner.setSelection(0);
            }
            brokerSpinner.setEnabled(true);
        }
    }

    /**
     * Hands the vendor to the searchable spinner, then reads back whatever item is now selected to
     * decide whether the spinner may still change.
     */
    private void setVendorInSpinner(Vendor vendor) {

        vendorSpinner.getCustomerSearchableSpinner(vendor);
        Vendor objVendor = (Vendor) vendorSpinner.getItemAtPosition(vendorSpinner.getSelectedItemPosition());
        // The prompt row, or an item without a name, keeps the spinner open for a choice. A real
        // vendor on an existing order locks it.
        if (objVendor.getName() == null || objVendor.getName().equals(getActivity().getString(R.string.please_select_vendor))) {

            vendorSpinner.setEnabled(true);
        } else {
            if (isNewOrder == false) {
                vendorSpinner.setEnabled(false);
            }
        }
    }

    // Checks that the delivery date is not before the order date
    private Boolean checkIfDeliveryDataValid(String deliveryDate) {
        // Both dates are parsed as dd/MM/yyyy, so a delivery of "4/6/Y" against an order of
        // "5/6/Y" returns false and the same day returns true. Text that does not parse returns
        // true after the error is logged.
        try {
            SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy");
            Date systemDate = sdf1.parse(deliveryDate);
            Date selectionDate = sdf1.parse(orderDate);
            if (systemDate.before(selectionDate)) {
                return false;
            } else {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Turns off vertical scrolling in the list's layout manager so the list does not scroll by
     * itself inside the NestedScrollView.
     */
    private void loadAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        // Picks the rate adapter when checkPurchaseOrderForm finds any item with a rate, else the
        // quantity-only adapter. Both get cartList and recyclerViewClickListener, so setList must
        // run first.
        Boolean isRateExist = checkPurchaseOrderForm();
        if (isRateExist) {
            purchaseOrderWithRateAdapter = new PurchaseOrderWithRateAdapter(getContext(), cartList, true, currencySymbol, "purchase_with_rate_cart", recyclerViewClickListener);
            recyclerView.setAdapter(purchaseOrderWithRateAdapter);
        } else {
            purchaseProductAdapter = new PurchaseProductAdapter(getActivity(), cartList, "only_primary", recyclerViewClickListener);
            recyclerView.setAdapter(purchaseProductAdapter);
        }
    }

    /**
     * Returns true as soon as one cart entry has a product_rate other than "" or "0"; rates "",
     * "0", "12.5" give true at the third entry. An empty cart returns false, as does a read error
     * before any rate is found.
     */
    private Boolean checkPurchaseOrderForm() {
        JSONArray jsonArray;
        Boolean isExist = false;
        String productRate;
        try {
            jsonArray = objShoppingCart.getPurchaseCartItem();

            if (jsonArray.length() > 0) {
                for (int count = 0; count < jsonArray.length(); count++) {
                    productRate = jsonArray.getJSONObject(count).getString("product_rate");
                    if (productRate != null && !productRate.equalsIgnoreCase("") && !productRate.equalsIgnoreCase("0")) {
                        isExist = true;
                        break;
                    }
                }
            }
        } catch (Exception je) {
            je.printStackTrace();
        }
        return isExist;
    }

    /**
     * Rebuilds cartList by matching each catalog product against every cart entry; the cart array
     * is read again for each catalog product.
     */
    private void setList() {
        Pair<ArrayList<Product>, ArrayList<Stock>> pair = new Pair<>(productList, stockList);
        // The pair's first values are replaced at once by the catalog and stock lists from
        // getCollections, ordered by the purchase sort order setting.
        pair = mProductViewModel.getCollections("from other pages", "", "Purchase Order (Without Rate)",
                null, null, configurationData.getProductBySortOrderForPurchase());
        productList = pair.first;
        stockList = pair.second;
        for (int counter = 0; counter < productList.size(); counter++) {
            String name = productList.get(counter).getShortName();
            String code = productList.get(counter).getProductCode();
            JSONArray productsArray = objShoppingCart.getPurchaseCartItem();
            if (productsArray.length() > 0) {
                for (int count = 0; count < productsArray.length(); count++) {
                    try {
                        JSONObject cartObj = productsArray.getJSONObject(count);
                        String productName = cartObj.getString("product_ShortName");
                        String productCode = cartObj.getString("product_code");
                        // A catalog product matches a cart entry when both the short name and the
                        // code agree, ignoring case.
                        if (name.equalsIgnoreCase(productName) && productCode.equalsIgnoreCase(code)) {
                            Float productQty = Float.valueOf(cartObj.getString("product_qty"));
                            Product setGetProduct = new Product();
                            // The catalog object itself is changed and added, so quantity and cost
                            // price are written onto the productList entry. A product that matches
                            // two cart entries is added twice.
                            setGetProduct = productList.get(counter);
                            setGetProduct.setQty(productQty);
                            // An empty or "0" rate leaves the catalog cost price untouched.
                            Float productRate = Float.valueOf(0);
                            if (cartObj.getString("product_rate") != null && !cartObj.getString("product_rate").equals("") && !cartObj.getString("product_rate").equals("0")) {
                                productRate = Float.valueOf(cartObj.getString("product_rate"));
                                setGetProduct.setCostPrice(productRate);
                            }
                            cartList.add(setGetProduct);
                        }
                    } catch (Exception je) {
                        Log.d("JSONException", "" + je);
                    }

                }
            }
        }

    }

    /**
     * Binds every view used later, so it must run before any step that touches them. The four menu
     * animations are loaded against MainActivity.instance.
     */
    private void initVariable() {

        vendorSpinner = (VendorSearchableSpinner) rootView.findViewById(R.id.vendor_spinner);
        brokerSpinner = (Spinner) rootView.findViewById(R.id.broker_spinner);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.card_recycler_view);
        mainLayout = (CoordinatorLayout) rootView.findViewById(R.id.cl_main_cart_view);
        rlAdditional = (RelativeLayout) rootView.findViewById(R.id.rl_additional_layout);
        llBtnLayout = (LinearLayout) rootView.findViewById(R.id.btnLayout);
        llAdditionalEdittexts = (LinearLayout) rootView.findViewById(R.id.ll_additional_edittexts);
        btnSubmit = (Button) rootView.findViewById(R.id.submit);
        btnList = (Button) rootView.findViewById(R.id.list);
        btnPreview = (Button) rootView.findViewById(R.id.preview);
        btnAdditional = (Button) rootView.findViewById(R.id.btn_additional);
        tvQty = (TextView) rootView.findViewById(R.id.tv_qty);
        tvAmount = (TextView) rootView.findViewById(R.id.tv_amount);
        tvQtyValue = (TextView) rootView.findViewById(R.id.tv_qty_value);
        tvAmountValue = (TextView) rootView.findViewById(R.id.tv_amount_value);
        tvDeliveryDate = (TextView) rootView.findViewById(R.id.delivery_date);
        tvOrderDate = (TextView) rootView.findViewById(R.id.order_date);
        etComment = (EditText) rootView.findViewById(R.id.comment);
        ODcalender = (ImageButton) rootView.findViewById(R.id.OD_cart);
        DDcalender = (ImageButton) rootView.findViewById(R.id.DD_cart);
        ibDeleteDeliveryDate = (ImageButton) rootView.findViewById(R.id.ib_delete_delivery_date);
        PaymentMethodSpinner = (Spinner) rootView.findViewById(R.id.payment_method_spinner);
        objNestedScrollView = (NestedScrollView) rootView.findViewById(R.id.scrollView_cart);
        fabMain = (FloatingActionButton) rootView.findViewById(R.id.fab_1);
        fabSave = (FloatingActionButton) rootView.findViewById(R.id.std_order_submit);
        fabPreview = (FloatingActionButton) rootView.findViewById(R.id.std_order_preview);
        llFabSave = (LinearLayout) rootView.findViewById(R.id.ll_fab_save);
        llFabPreview = (LinearLayout) rootView.findViewById(R.id.ll_fab_preview);
        tvFabSave = rootView.findViewById(R.id.tv_fab_save);
        shadowView = rootView.findViewById(R.id.shadowView);
        fabOpen = AnimationUtils.loadAnimation(MainActivity.instance, R.anim.fab_open_anim);
        fabClose = AnimationUtils.loadAnimation(MainActivity.instance, R.anim.fab_close_anim);
        rotateForward = AnimationUtils.loadAnimation(MainActivity.instance, R.anim.rotate_forward_anim);
        rotateBackward = AnimationUtils.loadAnimation(MainActivity.instance, R.anim.rotate_backward_anim);
        rlTouchLayout = (RelativeLayout) rootView.findViewById(R.id.rl_touch_layout);
        rlProductListView = (RelativeLayout) rootView.findViewById(R.id.rl_product_list_view);
        rlcartQtyAmountView = (RelativeLayout) rootView.findViewById(R.id.cart_qty_amount_layout);
        llCartDdView = (LinearLayout) rootView.findViewById(R.id.ll_cart_dd_view);
        llNestedTouchView = (LinearLayout) rootView.findViewById(R.id.ll_nested_touch_view);
        llCartCustView = (LinearLayout) rootView.findViewById(R.id.ll_cart_cust_view);
        llFabSaveMore = (LinearLayout) rootView.findViewById(R.id.ll_fab_save_more);
        fabSaveMore = (FloatingActionButton) rootView.findViewById(R.id.cart_submit);
        tvFabSaveMore = (TextView) rootView.findViewById(R.id.tv_fab_save_more);
        llAmountLayout = (LinearLayout) rootView.findViewById(R.id.purchase_amount_layout);
    }

    /**
     * Routes every button and every blank touch area to onClick, which toggles the main button for
     * the touch areas. The vendor spinner reports to this fragment's onItemSelected.
     */
    private void setClickListner() {
        btnSubmit.setOnClickListener(this);
        btnList.setOnClickListener(this);
        btnPreview.setOnClickListener(this);
        btnAdditional.setOnClickListener(this);
        ODcalender.setOnClickListener(this);
        DDcalender.setOnClickListener(this);
        ibDeleteDeliveryDate.setOnClickListener(this);
        fabMain.setOnClickListener(this);
        llFabSave.setOnClickListener(this);
        llFabPreview.setOnClickListener(this);
        rlTouchLayout.setOnClickListener(this);
        rlProductListView.setOnClickListener(this);
        rlcartQtyAmountView.setOnClickListener(this);
        llCartDdView.setOnClickListener(this);
        llNestedTouchView.setOnClickListener(this);
        llCartCustView.setOnClickListener(this);
        vendorSpinner.setOnItemSelectedListener(this);
        llFabSaveMore.setOnClickListener(this);
    }

    /**
     * Creates the helpers and view models that later steps read; cartList must exist before
     * setList adds to it. It uses objExtraViewModel, so initializeVariable has to run first. On a
     * fresh fragment currencySymbol is null, so the active currency's symbol is loaded here.
     */
    private void initObjects() {
        cartList = new ArrayList<>();
        objShoppingCart = new ShoppingCart(getActivity());
        objDatabaseHandler = new DatabaseHandler(getActivity());
        configurationData = new SetGetConfig();
        objFragmentHelper = new FragmentHelper(getActivity());
        setGetVendor = new Vendor();
        objVendorViewModel = new VendorViewModel(getActivity());
        order = new Order();
        objPurchaseViewModel = new PurchaseViewModel(getActivity());
        objConversionHelper = new ConversionHelper(getActivity());
        objProductViewModel = new ProductViewModel(getActivity());
        objSupportLanguage = new SupportLanguage(getActivity());
        mProductViewModel = new ProductViewModel(getActivity());
        if(currencySymbol==null || currencySymbol.equals(""))
            currencySymbol = objExtraViewModel.getActiveCurrency().getCurrencySymbol();
    }

    /**
     * Reloads the configuration through a new SettingViewModel, replacing the copy read in
     * checkIsOrderExist.
     */
    private void setData() {
        SettingViewModel objSettingViewModel = new SettingViewModel(getActivity());
        configurationData = objSettingViewModel.get();
    }

    /**
     * First setup step: creates the view models and empty lists that initObjects,
     * checkIsOrderExist and setList depend on.
     */
    private void initializeVariable() {
        objExtraViewModel = new ExtraViewModel(getActivity());
        productList = new ArrayList<>();
        stockList = new ArrayList<>();
        objSettingViewModel = new SettingViewModel(getActivity());
    }

    /**
     * Dispatches clicks by view id. Buttons start actions, and blank areas only toggle the main
     * floating button.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The pickers declare ParseException, so each call is wrapped and a failure is only
            // logged.
            case R.id.OD_cart:
                try {
                    showOrderDate();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.DD_cart:
                try {
                    showDeliveryDate();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            // Toggles the extra fields section based on its current visibility.
            case R.id.btn_additional: //expandable subview
                if (llAdditionalEdittexts.getVisibility() == View.VISIBLE) {
                    collapsibleView(btnAdditional, llAdditionalEdittexts);
                } else {
                    expandableView(btnAdditional, llAdditionalEdittexts);
                }
                break;
            // Copies the cart into the temp cart, then leaves the form for the product list.
            case R.id.list:
                setShoppingCart();
                onListClick();
                break;
            case R.id.fab_1:
                setMainFab();
                break;
            // Only warns when setGetVendor has no name or holds the vendor hint; saving is done
            // from the floating menu.
            case R.id.submit:
                if (setGetVendor.getName() == null || setGetVendor.getName().equals(getActivity().getString(R.string.hint_vendor_spinner))) {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.please_select_vendor_name), Toast.LENGTH_LONG).show();
                }
                break;
            // Checks the vendor actually selected in the spinner before starting the save flow
            // with the key "save".
            case R.id.ll_fab_save:
                VendorSearchableSpinner vendorSpinner1 = this.vendorSpinner;
                Vendor vendor1 = (Vendor) vendorSpinner1.getItemAtPosition(vendorSpinner1.getSelectedItemPosition());
                if (vendor1.getName() == null || vendor1.getName().equals(getActivity().getString(R.string.please_select_vendor))) {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.please_select_vendor), Toast.LENGTH_LONG).show();
                } else {

                    shareData("save");
                }
                break;

            // Sets the flag to open first, so setMainFab takes its closing branch and folds the
            // menu behind the dialog.
            case R.id.ll_fab_preview:
                previewData();
                isMainFabOn = true;
                setMainFab();
                break;
            // These touch areas only toggle the main button through fabHideShowOnTouch.
            case R.id.ll_cart_cust_view:
                fabHideShowOnTouch();
                break;
            case R.id.ll_nested_touch_view:
                fabHideShowOnTouch();
                break;
            case R.id.ll_cart_dd_view:
                fabHideShowOnTouch();
                break;
            case R.id.cart_qty_amount_layout:
                fabHideShowOnTouch();
                break;
            case R.id.rl_product_list_view:
                fabHideShowOnTouch();
                break;
            case R.id.rl_touch_layout:
                fabHideShowOnTouch();
                break;
            case R.id.cl_main_cart_view:
                fabHideShowOnTouch();
                break;
            case R.id.preview:
                previewData();
                break;
            // The "share_text" key makes createOrder send the order text to other apps after
            // saving.
            case R.id.ll_fab_save_more:
                saveShareDataAsText("share_text");
                break;
            // Clears the delivery date in the field, the view and storage, so the header stores an
            // empty delivery date and the texts leave the delivery line out.
            case R.id.ib_delete_delivery_date:
                deliveryDate = "";
                tvDeliveryDate.setText(deliveryDate);
                objShoppingCart.removeOrderDetails("pur_order_form_delivery_date");
                break;
        }
    }

    /**
     * Closes the menu rows, then pops the back stack through the entry named "Sales Cart purchase
     * Order Form", inclusively, which removes this form. Nothing is popped when the fragment has
     * no activity.
     */
    private void onListClick() {
        fabNotVisible();
        FragmentManager fm = null;
        if (getActivity() != null) {
            fm = getActivity().getSupportFragmentManager();
            fm.popBackStack("Sales Cart purchase Order Form", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }

    }

    /**
     * Thin wrapper that starts the save flow with the save and share key.
     */
    private void saveShareDataAsText(String key) {
        shareData(key);
    }


    /**
     * Toggles the main button: a visible button is hidden, and a hidden one is shown only when
     * saving is possible.
     */
    private void fabHideShowOnTouch(){
        if(fabMain.getVisibility()== View.VISIBLE)
            fabMain.hide();
        else{
            // With the view model limited to 1, a size of 0 is taken to mean no vendor exists. The
            // button stays hidden then, and also when cartList is empty.
            objVendorViewModel.setLimit(1);
            int count = objVendorViewModel.getSize();
            if(count ==0 || cartList.size()==0){
                fabMain.hide();
            }
            else{
                fabMain.show();
            }

        }

    }
    /**
     * A tap on the dim shadow behind the open menu closes it.
     */
    private void callTouchEvent() {
        shadowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isMainFabOn = true;
                setMainFab();
            }
        });
    }

    // Toggles the floating action button menu
    private void setMainFab() {

        // An open menu rotates the main button back, hides the three rows and the shadow, and
        // plays the close animation; a closed menu gets the reverse. The flag is flipped last, so
        // it always names the state just shown.
        if (isMainFabOn == true) {
            fabMain.startAnimation(rotateBackward);
            llFabSave.setVisibility(View.GONE); // Save Order
            llFabSaveMore.setVisibility(View.GONE); // Save and share Order
            llFabPreview.setVisibility(View.GONE); // Preview Order
            shadowView.setVisibility(View.GONE);
            fabSave.startAnimation(fabClose);
            fabSaveMore.startAnimation(fabClose);
            fabPreview.startAnimation(fabClose);
            isMainFabOn = false;
        } else {
            fabMain.startAnimation(rotateForward);
            llFabSave.setVisibility(View.VISIBLE); // Save Order
            llFabSaveMore.setVisibility(View.VISIBLE); // Save and share Order
            llFabPreview.setVisibility(View.VISIBLE); // Preview Order
            shadowView.setVisibility(View.VISIBLE);
            fabSave.startAnimation(fabOpen);
            fabSaveMore.startAnimation(fabOpen);
            fabPreview.startAnimation(fabOpen);
            isMainFabOn = true;
        }
    }

    /**
     * Hides the three menu rows and the shadow without animation and marks the menu closed; the
     * main button itself is not changed.
     */
    public void fabNotVisible() {
        llFabSave.setVisibility(View.GONE);
        llFabSaveMore.setVisibility(View.GONE); // Save and share Order
        llFabPreview.setVisibility(View.GONE); // Preview Order
        shadowView.setVisibility(View.GONE);
        isMainFabOn = false;
    }

    /**
     * Moves the temp cart back into the purchase cart, the reverse of setShoppingCart. The
     * purchase cart is cleared, each temp entry is added back as a one-element JSON array string
     * under "purchase_cart_item", and the temp cart is then cleared.
     */
    public void getShoppingCartDetails() {
        JSONArray objJsonArray;

        try {
            objShoppingCart.clearPurchaseCart();
            objJsonArray = objShoppingCart.getTempCartItems();
            if (objJsonArray.length() > 0) {
                for (int count = 0; count < objJsonArray.length(); count++) {
                    try {
                        JSONArray cart_items = new JSONArray();
                        // Each entry is copied in its own try, so one unreadable entry is skipped
                        // and the rest still move.
                        JSONObject objCart = objJsonArray.getJSONObject(count);

                        cart_items.put(objCart);
                        String cartItem = cart_items.toString();
                        objShoppingCart.addCartItem(cartItem, "purchase_cart_item");
                    } catch (Exception je) {
                        je.printStackTrace();
                    }
                }
            }
            objShoppingCart.clearTempShoppingCart();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the temp cart with a copy of the purchase cart, one entry at a time, each wrapped
     * in a one-element JSON array string. Clearing first stops entries from an earlier copy from
     * being added twice.
     */
    public void setShoppingCart() {
        JSONArray objJsONArray;
        try {
            objShoppingCart.clearTempShoppingCart();
                objJsONArray = objShoppingCart.getPurchaseCartItem();

            if (objJsONArray.length() > 0) {
                for (int count = 0; count < objJsONArray.length(); count++) {
                    try {
                        JSONArray cart_items = new JSONArray();
                        JSONObject objCart = objJsONArray.getJSONObject(count);
                        cart_items.put(objCart);
                        String cartItem = cart_items.toString();
                        objShoppingCart.addCartItemTemp(cartItem);
                    } catch (Exception je) {
                        je.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the section and swaps the button's right-hand arrow to point up.
     */
    private void expandableView(Button btnLayout, LinearLayout llContentLayout) {
        llContentLayout.setVisibility(View.VISIBLE);
        btnLayout.setTextColor(getResources().getColor(R.color.c_black));
        btnLayout.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.uparrow_20x11, 0);
    }


    /**
     * Hides the section and swaps the arrow back to point down; the text colour is set the same
     * way in both states.
     */
    private void collapsibleView(Button btnLayout, LinearLayout llContentLayout) {
        llContentLayout.setVisibility(View.GONE);
        btnLayout.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.downarrow_20x11, 0);
        btnLayout.setTextColor(getResources().getColor(R.color.c_black));
    }


    /**
     * Entry point of the save flow for both keys. It checks the cart and vendor, then asks for
     * confirmation.
     */
    private void shareData(String key) {
        String confirmMsg = getActivity().getString(R.string.Confirmation_msg);
        // An update of an existing order is confirmed with the update message instead of the new
        // order message.
        if (isUpdate.equals("update")) {
            if (isNewOrder == false) {
                confirmMsg = getActivity().getString(R.string.Confirmation_order_update);
            }
        }
        // Needs at least one cart item and a real vendor. Otherwise a toast explains what is
        // missing and nothing is saved.
        if (objShoppingCart.getPurchaseCartCount() > 0) {
            VendorSearchableSpinner vendorSpinner = this.vendorSpinner;
            Vendor vendor = (Vendor) vendorSpinner.getItemAtPosition(vendorSpinner.getSelectedItemPosition());
            if (vendor.getName() == null
                    || vendor.getName().equals(getActivity().getString(R.string.please_select_vendor))) {
                Toast.makeText(getActivity(), getActivity().getString(R.string.please_select_vendor), Toast.LENGTH_LONG).show();
            } else {

                // The dialog cannot be cancelled by back presses or outside taps, so the user must
                // answer. Only "yes" continues to sharingProduct with the same key.
                AlertDialog myQuittingDialogBox = new AlertDialog.Builder(getActivity())
                        //set message and title
                        .setTitle(getActivity().getString(R.string.Confirmation))
                        .setMessage(confirmMsg)

                        .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() { //Order
                            public void onClick(DialogInterface dialog, int whichButton) {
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
                myQuittingDialogBox.setCancelable(false);
                myQuittingDialogBox.setCanceledOnTouchOutside(false);
                myQuittingDialogBox.show();
            }
        } else {
            Toast.makeText(getActivity(), getActivity().getString(R.string.please_add_product), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds a plain text summary using the general visibility flags: firm block, order id, dates
     * and vendor, address, broker, product lines, totals and comment. It wraps the text in a send
     * intent and hands it to addOrderTodb. createOrder saves the order, and the text actually
     * shared on save and share is built again by shareMessage after the save.
     */
    private void sharingProduct(final String key) {
        VendorSearchableSpinner vendorSpinner = this.vendorSpinner;
        Vendor vendor = (Vendor) vendorSpinner.getItemAtPosition(vendorSpinner.getSelectedItemPosition());
        String shareText = "";
        String firmName = objExtraViewModel.getFirmDetail().getFirmName();
        Order objOrder = objDatabaseHandler.getLastInsertedRowInPurchaseOrder();
        // The firm block is added only when it is enabled in settings and a firm name exists.
        if (configurationData.getFirmNameVisible()) {
            if (!firmName.equals("")) {
                shareText = getFirmData(shareText);
            }
        }
        // Both branches print the same id, "#" + series + orderId, or just a line break when ids
        // are hidden.
        if (objOrder.getId() != null) {
            Integer orderNo = objOrder.getId() + 1;
            if (configurationData.getIsOrderIdVisible()) {
                shareText += "#"+purchaseOrderIdSeries + orderId + "\n";
            } else {
                shareText += "\n";
            }
        } else {
            if (configurationData.getIsOrderIdVisible()) {
                shareText += "#"+purchaseOrderIdSeries + orderId + "\n";
            } else {
                shareText += "\n";
            }
        }
        // The delivery line is included only when a delivery date is set.
        if (!deliveryDate.equals("")) {
            shareText += getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n" +
                    getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate + " \n" + getActivity().getString(R.string.vendor_lable) + " " + vendor.getName();
        } else {
            shareText += getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n" + getActivity().getString(R.string.vendor_lable) + " " + vendor.getName();
        }

        // The address line is added only when getAddress returns something for this vendor.
        if (!(getAddress(vendor)).equals("")) {
            shareText += "\n" + getActivity().getString(R.string.address_label) + getAddress(vendor);
        }
        // Adds the broker line unless the selected item is the broker prompt.
        if (brokerSpinner.getItemAtPosition(brokerSpinner.getSelectedItemPosition()) == null || !brokerSpinner.getItemAtPosition(brokerSpinner.getSelectedItemPosition()).equals(getActivity().getString(R.string.please_select_broker_name))) {
            shareText += "\n" + getActivity().getString(R.string.broker_lable) + brokerSpinner.getItemAtPosition(brokerSpinner.getSelectedItemPosition()).toString();
        }

        shareText += "\n\n" + getActivity().getString(R.string.product_selected_header);
        JSONArray productsArray = objShoppingCart.getPurchaseCartItem();
        if (productsArray.length() > 0) {
            shareText += "\n" + getActivity().getString(R.string.order_products);
            // Traversing through all the items in the container
            for (int counter = 0; counter < productsArray.length(); counter++) {
                try {
                    JSONObject cartObj = productsArray.getJSONObject(counter);
                    String productQty = cartObj.getString("product_qty");
                    String productName = cartObj.getString("product_ShortName");
                    String productUnit = "";
                    if (configurationData.getUOMVisible()) {
                        productUnit = cartObj.getString("unit_of_measurement");
                    }
                    if (cartObj.getString("product_rate").equals("")) {
                        shareText += "\n" + productName + "-" + productQty + productUnit;
                    } else {
                        String productPrice = cartObj.getString("product_rate");
                        String productAmount = cartObj.getString("product_amount");
                        // DecimalFormat "0.00" always prints two decimals, so 12.5 becomes 12.50
                        // and 7 becomes 7.00.
                        Double price = Double.parseDouble(productPrice); //for proving 0.2f in product_rate
                        DecimalFormat df = new DecimalFormat("0.00");
                        final String finalPrice = df.format(price);
                        if (configurationData.getRowAmountVisible()) {
                            shareText += "\n" + productName + "-" + productQty + productUnit + "@" + finalPrice + "=" + currencySymbol + " " + productAmount + "\n";
                        } else {
                            shareText += "\n" + productName + "-" + productQty + productUnit + "@" + finalPrice + "\n";
                        }
                    }
                } catch (Exception je) {
                    Log.d("JSONException", "" + je);
                }
            }
        }

        // Each total follows its own flag. The amount, weight and volume lines are left out when
        // the stored total is empty or "0"; the quantity line only when it is empty.
        if (configurationData.getTotalAmountVisible()) {
            String totalAmount = objShoppingCart.getPurchaseTotalAmount();
            if (totalAmount != null && !totalAmount.equals("") && !totalAmount.equals("0")) {
                shareText += "\n" + getActivity().getString(R.string.total_amount);
                shareText += currencySymbol + " " + objFragmentHelper.getConvertedPrice(totalAmount);
            }
        }
        if (configurationData.getTotalQtyVisible()) {
            String totalQty = objShoppingCart.getPurchaseTotalQty();
            if (totalQty != null && !totalQty.equals("")) {
                shareText += "\n" + getActivity().getString(R.string.total_qty);
                shareText += " " + totalQty;
            }
        }

        if (configurationData.getTotalWeightVisible())
        {
            String totalWeight = objShoppingCart.getPurchaseTotalWeight();
            if (totalWeight != null && !totalWeight.equals("") && !totalWeight.equals("0")) {
                shareText += "\n" + getActivity().getString(R.string.total_weight) + totalWeight + "Kg";
            }
        } else {
            Log.d("TotalWeight", "" + configurationData.getTotalWeightVisible());
        }
        if (configurationData.getVolumeVisible()) {
            String totalVolume = objShoppingCart.getPurchaseTotalVolume();
            if (totalVolume != null && !totalVolume.equals("") && !totalVolume.equals("0")) {
                shareText += "\n" + getActivity().getString(R.string.total_volume) + totalVolume + "Ltr";
            }
        }
        if (!etComment.equals("") || !etComment.getText().toString().trim().equals("")) {
            shareText += "\n" + getActivity().getString(R.string.comment);
            shareText += " " + etComment.getText().toString().trim();
        }

        // Standard ACTION_SEND intent with text/plain content carrying the summary.
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        addOrderTodb(sharingIntent, key);//Order
    }

    /**
     * Builds a single-line vendor address for the texts.
     */
    private String getAddress(Vendor vendor) {
        String address = "";
        // getting address
        if (vendor.getAddress() != null) {
            if (vendor.getAddress() != null) {
                // The full address is built only for vendors that have an address object and a
                // non-empty code. With an address object but no code, the result is empty.
                if (vendor.getCode() != null && !vendor.getCode().equals("")) {
                    // Parts are joined with commas, skipping empty ones, and for the street and
                    // the city also the text "null". Street "A", city "C", an empty zip and state
                    // "S" give "A,C,S".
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
        } else {
            // A vendor without an address object contributes only its city.
            if (vendor.getCity() != null && !vendor.getCity().equals("null") && !vendor.getCity().trim().equals("")) {
                if (address.trim().equals("")) {
                    address = vendor.getCity().trim();
                } else {
                    address = address + "," + vendor.getCity().trim();
                }
            }
        }
        return address;
    }


    /**
     * Passes the intent and key straight on to createOrder.
     */
    private void addOrderTodb(Intent openInChooser, String key) {
        createOrder(openInChooser, key);//Order

    }

    /**
     * Saves the order: the header first, then the items and, if the settings ask for it, the stock
     * changes. After that it shares, resets and advances the number.
     */
    private void createOrder(Intent openInChooser, String key) {//Order
        // Order entity object to store order in database
        Order order = getNewSetGetOrder(true);//Order
        VendorSearchableSpinner vendorSpinner = this.vendorSpinner;
        Vendor vendor = (Vendor) vendorSpinner.getItemAtPosition(vendorSpinner.getSelectedItemPosition());

        // check order added or not
        if (objDatabaseHandler.addPurchaseOrder(order) != -1) {
            // The items carry the same series and number as the header.
            ArrayList<OrderItem> orderItemList = getOrderItemList(purchaseOrderIdSeries, orderId, false);//Order
            String errorMessage;
            // for stock enabled
            if (configurationData.getManageInventory() && configurationData.getAddStockOnPurchaseOrder()) {
                ArrayList<Stock> updatedStockList = getUpdatedStockList(false);//Order
                ArrayList<StockMovement> stockMovementList = getStockMovementList(false);//Order
                errorMessage = objPurchaseViewModel.createPurchaseOrder(orderItemList, updatedStockList, stockMovementList, vendor,purchaseOrderIdSeries,orderId);//Order
                // for stock disabled
            } else {
                errorMessage = objPurchaseViewModel.createPurchaseOrder(orderItemList, null, null, vendor,purchaseOrderIdSeries,orderId);//Order
            }
            // createPurchaseOrder reports success with an empty message.
            if (errorMessage.equals("")) {
                // Sharing comes before resetFormData because shareMessage reads the cart, the
                // comment and the spinner selections that the reset clears.
                if (key.equals("share_text")) { //save&share
                    shareMessage();
                }
                resetFormData();//Order
                // Advances the stored number after the save so the next form gets the next id.
                addOrderSeries(order);//Order
                Toast.makeText(getActivity(), getActivity().getString(R.string.order_saved), Toast.LENGTH_LONG).show();

                // A plain save returns to the previous screen; save and share opens the purchase
                // order list instead.
                if (key.equals("save")) {//Order
                    vendorSpinner.setSelection(0);
                    brokerSpinner.setSelection(0);
                    FragmentManager fm = getActivity().getSupportFragmentManager();
                    fm.popBackStack();
                } else {
                    objFragmentHelper.navigateView("Purchase Order List", null);
                }

            } else {
                Toast.makeText(getActivity(), getActivity().getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(getActivity(), getActivity().getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds and sends the text for save and share after the order is stored, with the purchase id
     * label.
     */
    private void shareMessage() {
        String shareText = "";
        try {
            VendorSearchableSpinner vendorSpinner = this.vendorSpinner;
            Vendor vendor = (Vendor) vendorSpinner.getItemAtPosition(vendorSpinner.getSelectedItemPosition());
            Log.d("date", "" + orderDate);
            String firmName = objExtraViewModel.getFirmDetail().getFirmName();

            Order objOrder = objDatabaseHandler.getLastInsertedRowInPurchaseOrder();
            // Unlike sharingProduct, this uses the purchase-specific flags for units, row amounts
            // and totals, and prints the purchase_id label before the number. It adds no broker
            // line.
            if (configurationData.getFirmNameVisible()) {
                if (!firmName.equals("")) {
                    shareText = getFirmData(shareText);
                }
            }
            // Called from createOrder after the header insert, so a purchase row exists; the
            // order's own number is printed.
            if (objOrder.getId() != null) {
                Integer orderNo = orderId;
                if (configurationData.getIsOrderIdVisible()) {
                    shareText += getActivity().getString(R.string.purchase_id) + "#"+purchaseOrderIdSeries + orderNo + "\n";
                } else {
                    shareText += "\n";
                }

            } else {
                // With no purchase row found, the id prints as "#1".
                if (configurationData.getIsOrderIdVisible()) {
                    shareText += getActivity().getString(R.string.purchase_id) + "#1" + "\n";
                } else {
                    shareText += "\n";
                }
            }
            if (!deliveryDate.equals("")) {
                shareText += getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n" +
                        getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate + " \n" + getActivity().getString(R.string.vendor_lable) + " " + vendor.getName();
            } else {
                shareText += getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getCustomDateWithNoTime(orderDate) + "\n" + getActivity().getString(R.string.vendor_lable) + vendor.getName();
            }
            // getting address
            if (!(getAddress(vendor)).equals("")) {
                shareText += "\n" + getActivity().getString(R.string.address_label) + getAddress(vendor);
            }

            shareText += "\n" + getActivity().getString(R.string.product_selected_header);

            JSONArray productsArray = objShoppingCart.getPurchaseCartItem();


            // Traversing through all the items in the container
            for (int counter = 0; counter < productsArray.length(); counter++) {
                try {
                    JSONObject cartObj = productsArray.getJSONObject(counter);
                    String productQty = cartObj.getString("product_qty");
                    String productName = cartObj.getString("product_ShortName");
                    String productUnit = "";
                    if (configurationData.getPurchaseUOMVisible()) {
                        productUnit = cartObj.getString("unit_of_measurement");
                    }

                    if (cartObj.getString("product_rate").equals("")) {
                        shareText += "\n" + productName + "-" + productQty + productUnit;
                    } else {
                        String productPrice = cartObj.getString("product_rate");
                        String productAmount = cartObj.getString("product_amount");
                        Double price = Double.parseDouble(productPrice); //for proving 0.2f in product_rate
                        DecimalFormat df = new DecimalFormat("0.00");
                        final String finalPrice = df.format(price);

                        if (configurationData.getPurchaseRowAmount())
                        {
                            shareText += "\n" + productName + "-" + productQty + productUnit + "@" + finalPrice + "=" + currencySymbol + " " + productAmount;
                        } else {
                            shareText += "\n" + productName + "-" + productQty + productUnit + "@" + finalPrice;
                        }
                    }
                } catch (Exception je) {
                    je.printStackTrace();
                }
            }

            // Totals and the comment are added only when the cart has items.
            if (productsArray.length() > 0) {
                if (configurationData.getPurchaseTotalQtyVisible()) {
                    String totalQty = objShoppingCart.getPurchaseTotalQty();
                    if (totalQty != null && !totalQty.equals("")) {
                        shareText += "\n" + getActivity().getString(R.string.total_qty);
                        shareText += " " + totalQty;
                    }
                }
                if (configurationData.getPurchaseTotalAmount())
                {
                    String totalAmount = objShoppingCart.getPurchaseTotalAmount();
                    if (totalAmount != null && !totalAmount.equals("") && !totalAmount.equals("0")) {
                        shareText += "\n" + getActivity().getString(R.string.total_amount);
                        shareText += currencySymbol + " " + objFragmentHelper.getConvertedPrice(totalAmount);
                    }
                }

                if (configurationData.getPurchaseTotalWeight())
                {
                    String totalWeight = objShoppingCart.getPurchaseTotalWeight();
                    if (totalWeight != null && !totalWeight.equals("") && !totalWeight.equals("0")) {
                        shareText += "\n" + getActivity().getString(R.string.total_weight) + totalWeight + "Kg";
                    }
                } else {
                    Log.d("TotalWeight", "" + configurationData.getPurchaseTotalWeight());

                }
                if (configurationData.getPurchaseVolumeVisible()) {
                    String totalVolume = objShoppingCart.getPurchaseTotalVolume();
                    if (totalVolume != null && !totalVolume.equals("") && !totalVolume.equals("0")) {
                        shareText += "\n" + getActivity().getString(R.string.total_volume) + " " + totalVolume + "Ltr";
                    }
                }
                // The comment line is added when the comment text is not empty, and the printed
                // text is trimmed.
                if (!etComment.getText().toString().equals("")) {
                    String comments = etComment.getText().toString().trim(); //comments
                    shareText += "\n" + getActivity().getString(R.string.comment);
                    shareText += " " + comments; //comments
                }
            }
            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareText);
            // Starts the send intent directly on MainActivity.instance with request code 0,
            // without a chooser wrapper. Any failure while building or sending is logged, and the
            // order stays saved.
            MainActivity.instance.startActivityForResult(sharingIntent, 0);
        } catch (Exception je) {
            je.printStackTrace();
        }
    }

    /**
     * Delegates to updateOrderSeries.
     */
    private void addOrderSeries(Order order) {
        updateOrderSeries(order);
    }

    // Stores the next purchase order number in the configuration
    private void updateOrderSeries(Order order) {
        // A header number of 0 leaves the setting unchanged. Otherwise the next number is written:
        // saving 42 stores "43", which checkIsOrderExist reads on the next form. The row is
        // inserted when the purchase_order_number key is absent and updated when it is present.
        if (order.getOrderId() != 0) {
            int values = order.getOrderId() + 1;
            ArrayList<SetGetConfig> configData;
            configData = new ArrayList<>();
            SetGetConfig setGetConfig = new SetGetConfig();
            setGetConfig.setConfigName("purchase_order_number");
            setGetConfig.setConfigValue(String.valueOf(values));
            configData.add(setGetConfig);
            SettingModel objSettingViewModel = new SettingModel(getActivity());
            if (!objSettingViewModel.checkifExist("purchase_order_number")) {
                objSettingViewModel.setValue(configData);
                objSettingViewModel.add();
                Log.d("FS", "aa_so_seriefhghghs_add: " + objSettingViewModel.get().getPurchaseOrderNumber());
            } else {
                objSettingViewModel.setKey("purchase_order_number");
                objSettingViewModel.setValue(String.valueOf(values));
                objSettingViewModel.update();
                Log.d("FS", "aa_so_serkjhies_update: " + objSettingViewModel.get().getPurchaseOrderNumber());
            }
        }
    }

    /**
     * Builds one stock movement per cart entry whose code and name match a stock row. createOrder
     * calls it with false, the create path.
     */
    private ArrayList<StockMovement> getStockMovementList(Boolean isUpdateOrder) {
        //This method is used to get the stock movements on the basis of the order information
        ArrayList<StockMovement> stockMovementList = new ArrayList<>();
        ArrayList<OrderItem> orderItemList = new ArrayList<>();
        try {
            JSONArray cartArray = objShoppingCart.getPurchaseCartItem();
            String qty;
            StockMovement stockMovement;

            for (int counter = 0; counter < cartArray.length(); counter++) {
                stockMovement = new StockMovement();
                JSONObject cartObj = cartArray.getJSONObject(counter);
                String productCode = cartObj.getString("product_code");
                String productName = cartObj.getString("product_ShortName");
                qty = cartObj.getString("product_qty");
                // Thousands separators are removed before parsing, so "1,200" becomes 1200.0.
                if (qty.contains(",")) {
                    qty = qty.replace(",", "");
                }
                Double newQuantity = Double.parseDouble(qty);

                // In update mode the saved items are reloaded for each cart entry.
                if (isUpdateOrder) {

                    orderItemList = objDatabaseHandler.getPurchaseOrderItemByID(purchaseOrderIdSeries, orderId);
                }

                Stock stock;
                for (int i = 0; i < stockList.size(); i++) {
                    stock = stockList.get(i);
                    String code = stock.getCode();
                    String name = stock.getName();

                    // A stock row matches only when its code and name both equal the cart entry
                    // exactly.
                    if (code.equals(productCode)) {
                        if (name.equals(productName)) {

                            if (isUpdateOrder) {
                                // For an order that already added stock, only the change is
                                // recorded. New 8 against old 5 with stock 20 gives movement
                                // "+3.0" and quantity "23.0". New 3 against old 5 gives "-2.0" and
                                // "18.0" as Stock out. Equal quantities record nothing.
                                if (orderStockStatus.equals("stock_added"))

                                {
                                    for (int counterValue = 0; counterValue < orderItemList.size(); counterValue++) {
                                        OrderItem orderItem = orderItemList.get(counterValue);
                                        Double oldQuantity = orderItem.getOrderQty();
                                        if (stock.getCode().equals(orderItemList.get(counterValue).getProductCode()) && stock.getName().equals(orderItemList.get(counterValue).getOrderItem())) {
                                            if (newQuantity > oldQuantity) {
                                                Double value = newQuantity - oldQuantity;
                                                double stockValue = stock.getStockValue();
                                                stockMovement.setStockId(purchaseOrderIdSeries+orderId);
                                                stockMovement.setCode(stock.getCode());
                                                stockMovement.setName(stock.getName());
                                                stockMovement.setDate(objFragmentHelper.getCurrentDateForDb());
                                                stockMovement.setMessage("Product Purchased");
                                                Double leftQty = stockValue + value;
                                                stockMovement.setQty(String.valueOf(leftQty));
                                                stockMovement.setMovement("+" + value);
                                                stockMovement.setTransactionType("Stock In");
                                                stockMovementList.add(stockMovement);
                                            } else if (newQuantity.equals(oldQuantity)) {

                                            } else {

                                                Double value = oldQuantity - newQuantity;
                                                double stockValue = stock.getStockValue();
                                                stockMovement.setCode(stock.getCode());
                                                stockMovement.setName(stock.getName());
                                                stockMovement.setDate(objFragmentHelper.getCurrentDateForDb());
                                                stockMovement.setMessage("Product Purchased");
                                                Double leftQty = stockValue - value;
                                                stockMovement.setQty(String.valueOf(leftQty));
                                                stockMovement.setMovement("-" + value);
                                                stockMovement.setTransactionType("Stock out");
                                                stockMovementList.add(stockMovement);
                                            }
                                            break;

                                        } else {

                                            // A stock row not found in the saved items is treated
                                            // as new to the order and records the full quantity as
                                            // Stock In.
                                            Boolean isExist = checkIfCodeExist(orderItemList, stock.getCode(), stock.getName());
                                            if (!isExist) {
                                                double stockValue = stock.getStockValue();
                                                Double leftQty = stockValue + newQuantity;
                                                stockMovement.setStockId(purchaseOrderIdSeries+orderId);
                                                stockMovement.setCode(stock.getCode());
                                                stockMovement.setName(stock.getName());
                                                stockMovement.setDate(objFragmentHelper.getCurrentDateForDb());
                                                stockMovement.setMessage("Product Ordered");
                                                stockMovement.setQty(String.valueOf(leftQty));
                                                stockMovement.setMovement("+" + newQuantity);
                                                stockMovement.setTransactionType("Stock In");
                                                stockMovementList.add(stockMovement);
                                                break;
                                            }
                                        }
                                    }
                                } else {
                                    // When the saved order had not added stock, the full new
                                    // quantity is added.
                                    double stockValue = stock.getStockValue();
                                    stockMovement.setStockId(purchaseOrderIdSeries+orderId);
                                    stockMovement.setCode(stock.getCode());
                                    stockMovement.setName(stock.getName());
                                    stockMovement.setDate(objFragmentHelper.getCurrentDateForDb());
                                    stockMovement.setMessage("Product Purchased");
                                    Double leftQty = stockValue + newQuantity;
                                    stockMovement.setQty(String.valueOf(leftQty));
                                    stockMovement.setMovement("+" + newQuantity);
                                    stockMovement.setTransactionType("Stock In");
                                    stockMovementList.add(stockMovement);
                                }
                            } else {
                                //order create
                                double stockValue = stock.getStockValue();
                                // On create the movement is the full quantity: stock 10 and
                                // quantity 5 give movement "+5.0" and quantity "15.0", tagged with
                                // series + number as the stock id.
                                stockMovement.setStockId(purchaseOrderIdSeries+orderId);
                                stockMovement.setCode(stock.getCode());
                                stockMovement.setName(stock.getName());
                                stockMovement.setDate(objFragmentHelper.getCurrentDateForDb());
                                stockMovement.setMessage("Product Purchased");
                                Double leftQty = stockValue + newQuantity;
                                stockMovement.setQty(String.valueOf(leftQty));
                                stockMovement.setMovement("+" + newQuantity);
                                stockMovement.setTransactionType("Stock In");
                                stockMovementList.add(stockMovement);
                            }
                        }
                    }
                }
            }
        } catch (Exception je) {
            // The try wraps the whole loop, so a parse error ends the scan and the movements built
            // so far are returned.
            je.printStackTrace();
        }

        return stockMovementList;
    }


    /**
     * Builds the new stock value for each cart entry's matching stock row, in cart order. On
     * create the value rises by the purchased quantity, 10 + 5 = 15, and the low stock level is
     * copied over.
     */
    private ArrayList<Stock> getUpdatedStockList(boolean isUpdateOrder) {
        //This method is used to get stock list updated on the basis of next order information
        ArrayList<Stock> updatedStockList = new ArrayList<>();
        ArrayList<OrderItem> orderItemList = new ArrayList<>();
        try {
            if (isUpdateOrder) {
                orderItemList = objDatabaseHandler.getOrderItemByID(purchaseOrderIdSeries, orderId);
            }

            String qty;
            JSONArray cartArray = objShoppingCart.getPurchaseCartItem();

            for (int counter = 0; counter < cartArray.length(); counter++) {

                Stock objUpdatedSetGetStock = new Stock();
                JSONObject cartObj = cartArray.getJSONObject(counter);
                String productCode = cartObj.getString("product_code");
                String productName = cartObj.getString("product_ShortName");
                qty = cartObj.getString("product_qty");

                if (qty.contains(",")) {
                    qty = qty.replace(",", "");
                }
                Double newQuantity = Double.parseDouble(qty);

                Stock setGetStock;
                for (int count = 0; count < stockList.size(); count++) {
                    setGetStock = stockList.get(count);

                    if (setGetStock.getCode().equals(productCode)) {
                        if (setGetStock.getName().equals(productName)) {
                            double stockValue = setGetStock.getStockValue();

                            if (isUpdateOrder) {
                                // The update path compares quantities only when the order status
                                // is "stock_deduct". It then lowers stock by an increase and
                                // raises it by a decrease: old 5, new 8 and stock 20 give 17.
                                if (orderStockStatus.equals("stock_deduct"))

                                {
                                    for (int counterValue = 0; counterValue < orderItemList.size(); counterValue++) {
                                        OrderItem setGetOrderItem = orderItemList.get(counterValue);
                                        Double oldQuantity = setGetOrderItem.getOrderQty();
                                        if (setGetStock.getCode().equals(setGetOrderItem.getProductCode()) && setGetStock.getName().equals(setGetOrderItem.getOrderItem())) {
                                            if (newQuantity.equals(oldQuantity)) {
                                                Log.d("newQuantity", "" + newQuantity);
                                                Log.d("oldQuantity", "" + oldQuantity);
                                                break;
                                            } else if (newQuantity > oldQuantity) {
                                                Double value = newQuantity - oldQuantity;
                                                objUpdatedSetGetStock.setCode(setGetStock.getCode());
                                                objUpdatedSetGetStock.setName(setGetStock.getName());
                                                objUpdatedSetGetStock.setStockValue(stockValue - value);
                                                updatedStockList.add(objUpdatedSetGetStock);
                                                break;
                                            } else if (oldQuantity > newQuantity) {
                                                Double value = oldQuantity - newQuantity;
                                                objUpdatedSetGetStock.setCode(setGetStock.getCode());
                                                objUpdatedSetGetStock.setName(setGetStock.getName());
                                                objUpdatedSetGetStock.setStockValue(stockValue + value);
                                                updatedStockList.add(objUpdatedSetGetStock);
                                                break;
                                            }

                                        } else {

                                            // A stock row missing from the saved items has the
                                            // full new quantity subtracted.
                                            Boolean isExist = checkIfCodeExist(orderItemList, setGetStock.getCode(), setGetStock.getName());
                                            if (!isExist) {
                                                objUpdatedSetGetStock.setCode(setGetStock.getCode());
                                                objUpdatedSetGetStock.setName(setGetStock.getName());
                                                objUpdatedSetGetStock.setStockValue(stockValue - newQuantity);
                                                updatedStockList.add(objUpdatedSetGetStock);
                                            }
                                        }
                                    }
                                } else {
                                    // For other statuses the whole new quantity is subtracted.
                                    objUpdatedSetGetStock.setCode(setGetStock.getCode());
                                    objUpdatedSetGetStock.setName(setGetStock.getName());
                                    objUpdatedSetGetStock.setStockValue(stockValue - newQuantity);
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
            }

        } catch (Exception je) {
            // As in getStockMovementList, a parse error ends the loop and the partial list is
            // returned.
            je.printStackTrace();
        }
        Log.d("UpdatedStockList", "" + updatedStockList.size());
        return updatedStockList;
    }

    /**
     * Turns each cart entry into an OrderItem tagged with the given series and number.
     */
    private ArrayList<OrderItem> getOrderItemList(String purchaseOrderIdSeries, Integer orderId, Boolean isUpdateOrder) {
        // Builds the order item list from the purchase cart
        ArrayList<OrderItem> orderItemList = new ArrayList<>();
        Log.d("getOrderItemList", "" + orderItemList);

        JSONArray cartArray = objShoppingCart.getPurchaseCartItem();
        // A null or empty cart gives an empty list.
        if (cartArray != null && cartArray.length() > 0) {
            try {
                Double rate = Double.valueOf(0);
                for (int count = 0; count < cartArray.length(); count++) {
                    OrderItem setGetOrderItem = new OrderItem();
                    JSONObject cartObj = cartArray.getJSONObject(count);
                    String shortName = cartObj.getString("product_ShortName");
                    String productCode = cartObj.getString("product_code");
                    String productAmount = cartObj.getString("product_amount");
                    Double qty = Double.parseDouble(cartObj.getString("product_qty"));
                     Double weight = Double.parseDouble(cartObj.getString("total_weight"));
                    // An empty rate is stored as 0. Weight, volume and quantity must parse as
                    // numbers, and a failure ends the loop with the items built so far.
                    if (cartObj.getString("product_rate").equals("")) {
                        rate = Double.valueOf(0);
                    } else {
                        rate = Double.parseDouble(cartObj.getString("product_rate"));
                        Log.d("rate", "" + rate);
                    }
                        Double totalVolume = Double.parseDouble(cartObj.getString("total_volume"));
                       setGetOrderItem.setOrderVolume(totalVolume);
                      setGetOrderItem.setUnitOfMeasurement(cartObj.getString("unit_of_measurement"));

                    setGetOrderItem.setOrderAmount(productAmount);
                    setGetOrderItem.setOrderItem(shortName);
                    setGetOrderItem.setOrderQty(qty);
                    setGetOrderItem.setOrderWeight(weight);

                    setGetOrderItem.setProductCode(productCode);
                    setGetOrderItem.setRate(rate);

                    // Each item gets the header's series and number, and is marked only_primary.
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
     * Fills the item's signed stock-deduct text from the first stock row matching its name and
     * code. For a new order it is "+0" when stock is deducted on order creation, else "-" +
     * quantity. For an update it follows the change against the saved quantity: old 4, new 6 gives
     * "-2.0"; old 6, new 4 gives "+2.0".
     */
    private OrderItem setOrderStockDeductQty(Boolean isUpdateOrder, ArrayList<OrderItem> orderItemList, OrderItem setGetOrderItem, String shortName, String productCode, Double qty) {
        for (int counter = 0; counter < stockList.size(); counter++) {
            String code = stockList.get(counter).getCode();
            String name = stockList.get(counter).getName();
            double stockValue = stockList.get(counter).getStockValue();

            if (code.equals(productCode)) {
                if (name.equals(shortName)) {

                    if (isUpdateOrder) {
                        for (int counterValue = 0; counterValue < orderItemList.size(); counterValue++) {
                            OrderItem oldSetGetOrderItem = orderItemList.get(counterValue);
                            Double oldQuantity = Double.valueOf(oldSetGetOrderItem.getOrderQty());

                            if (code.equals(oldSetGetOrderItem.getProductCode()) && name.equals(oldSetGetOrderItem.getOrderItem())) {
                                // Saved orders marked stock_not_deduct fall back to the new-order
                                // rule.
                                if (orderStockStatus.equals("stock_not_deduct"))
                                {
                                    if (configurationData.getStockDeductOnOrderCreate()) {
                                        setGetOrderItem.setOrderStockDeductQty("+" + 0);
                                    } else {
                                        setGetOrderItem.setOrderStockDeductQty("-" + qty);
                                    }

                                } else {
                                    if (qty.equals(oldQuantity))
                                    {
                                        if (configurationData.getStockDeductOnOrderCreate()) {
                                            setGetOrderItem.setOrderStockDeductQty("-" + 0);
                                        } else {
                                            setGetOrderItem.setOrderStockDeductQty("-" + qty);
                                        }
                                        break;
                                    } else if (qty > oldQuantity) {
                                        Double value = qty - oldQuantity;
                                        Double leftQty = stockValue - value;
                                        setGetOrderItem.setOrderStockDeductQty("-" + value);
                                        break;
                                    } else if (oldQuantity > qty) {
                                        Double value = oldQuantity - qty;
                                        Double leftQty = stockValue + value;
                                        setGetOrderItem.setOrderStockDeductQty("+" + value);
                                        break;
                                    }
                                }

                            } else {

                                Boolean isExist = checkIfCodeExist(orderItemList, code, name);
                                if (!isExist) {

                                    if (configurationData.getStockDeductOnOrderCreate()) {
                                        setGetOrderItem.setOrderStockDeductQty("+" + 0);
                                    } else {
                                        setGetOrderItem.setOrderStockDeductQty("-" + qty);
                                    }

                                }
                            }
                        }

                    } else {
                        if (configurationData.getStockDeductOnOrderCreate()) {
                            setGetOrderItem.setOrderStockDeductQty("+" + 0);
                        } else {
                            setGetOrderItem.setOrderStockDeductQty("-" + qty);
                        }
                    }
                    // Stops after the first stock row that matches both code and name.
                    break;
                }
            }
        }
        return setGetOrderItem;
    }

    /**
     * Builds the purchase order header from the form, the selected vendor, the broker spinner and
     * the cart totals.
     */
    private Order getNewSetGetOrder(Boolean isOrderCreate) {
        VendorSearchableSpinner vendorSpinner = this.vendorSpinner;
        Vendor vendor = (Vendor) vendorSpinner.getItemAtPosition(vendorSpinner.getSelectedItemPosition());
        Order order = new Order();
        String amount = objShoppingCart.getPurchaseTotalAmount();
        Log.d("amount", "" + amount);

        if (!amount.equals("") || !amount.equals("0")) {
            order.setTotalAmount(amount);
        }
        // The trimmed comment becomes the order note.
        order.setNote(etComment.getText().toString().trim());
        if (isOrderCreate) {
            // Dates are converted for storage with getDateForOrder; an empty delivery date is
            // stored as an empty string.
            order.setOrderDate(objFragmentHelper.getDateForOrder(orderDate.trim()));
            if (deliveryDate.equals("")) {
                order.setDeliveryDate("");
            } else {
                order.setDeliveryDate(objFragmentHelper.getDateForOrder(deliveryDate));
            }
        } else {
            order.setOrderDate(objFragmentHelper.getDateForOrder(orderDate.trim()));
            if (deliveryDate.equals("")) {
                order.setDeliveryDate("");
            } else {
                order.setDeliveryDate(objFragmentHelper.getDateForOrder(deliveryDate));
            }
        }
        // Contact and city come from the selected vendor. The totals come from the cart store
        // rather than from cartList.
        order.setVendorContactNumber(vendor.getContactNo());
        order.setVendorCity(vendor.getCity());
        // The header's currency symbol is read again from the active currency rather than taken
        // from currencySymbol.
        order.setCurrencySymbol(objExtraViewModel.getActiveCurrency().getCurrencySymbol());
        order.setTotalWeight(objShoppingCart.getPurchaseTotalWeight());
        order.setTotalVolume(objShoppingCart.getPurchaseTotalVolume());
        order.setTotalQty(objShoppingCart.getPurchaseTotalQty());
        order.setFormTemplate(selectTemplate);
        order.setPurchaseOrderIdSeries(purchaseOrderIdSeries);
        order.setOrderId(orderId);
        order.setRedirectPageKey("");
        // The stock status depends only on the add-stock-on-purchase setting: "stock_added" when
        // it is on, "stock_not_added" when it is off.
        if (isOrderCreate && configurationData.getAddStockOnPurchaseOrder()) {

            order.setOrderStockDeduct("stock_added");
        } else {
            if (configurationData.getAddStockOnPurchaseOrder()) {
                order.setOrderStockDeduct("stock_added");
            } else {
                order.setOrderStockDeduct("stock_not_added");
            }
        }

        // A new order gets an empty update date; an update is stamped with the current date.
        if (isOrderCreate) {
            order.setUpdateOrderDate("");

        } else {
            order.setUpdateOrderDate(objFragmentHelper.getCurrentDateForDb());
        }
        order.setOrderPartyName(vendor.getName());
        order.setCustomerId(vendor.getId());
        // The prompt row is stored as an empty broker name; any other selection is stored as
        // shown.
        if (brokerSpinner.getItemAtPosition(brokerSpinner.getSelectedItemPosition()) != null && brokerSpinner.getItemAtPosition(brokerSpinner.getSelectedItemPosition()).toString().equals(getActivity().getString(R.string.please_select_broker_name))) {
            order.setOrderBrokerName("");
        } else {
            order.setOrderBrokerName(brokerSpinner.getItemAtPosition(brokerSpinner.getSelectedItemPosition()).toString());
        }
        // brokerId keeps whatever the broker listener last set, and is null when no broker has
        // matched since the fragment was created.
        order.setBrokerId(brokerId);
        return order;
    }

    /**
     * Returns false when some cart quantity needs more stock than is on hand, comparing against
     * saved items where they exist.
     */
    private Boolean checkStockData(Boolean isOrderUpdate) {
        //This method will check quantity from stock with new quantity entered by user
        ArrayList<OrderItem> orderItemList = new ArrayList<>();
        Boolean isExist = true;
        try {
            // When isOrderUpdate is false, the saved items for this series and number are loaded
            // for comparison.
            if (!isOrderUpdate) {
                orderItemList = objDatabaseHandler.getOrderItemByID(purchaseOrderIdSeries, orderId);
            }

            JSONArray cartArray = objShoppingCart.getPurchaseCartItem();

            for (int counter = 0; counter < cartArray.length(); counter++) {

                JSONObject cartObj = cartArray.getJSONObject(counter);
                String productCode = cartObj.getString("product_code");

                String productName = cartObj.getString("product_ShortName");
                String qty = cartObj.getString("product_qty");
                if (qty.contains(",")) {
                    qty = qty.replace(",", "");
                }
                Double quantity = Double.parseDouble(qty);

                Stock setGetStock;
                for (int count = 0; count < stockList.size(); count++) {
                    setGetStock = stockList.get(count);

                    if (setGetStock.getCode().equals(productCode)) {
                        if (setGetStock.getName().equals(productName)) {
                            double stockValue = setGetStock.getStockValue();
                            String newQty;
                            if (isOrderUpdate) {
                                // With isOrderUpdate true the rule is simple: any quantity above
                                // the stock on hand fails.
                                if (quantity > stockValue) {
                                    isExist = false;
                                    break;
                                }

                            } else {
                                Log.d("isOrderUpdate", "" + isOrderUpdate);
                                Double leftQty = 0.0;
                                for (int counterValue = 0; counterValue < orderItemList.size(); counterValue++) {
                                    String code = orderItemList.get(counterValue).getProductCode();
                                    String name = orderItemList.get(counterValue).getOrderItem();

                                    if (code.equals(productCode) && name.equals(productName)) {
                                        Double qtyValue = orderItemList.get(counterValue).getOrderQty();
                                        String stockDeductQty = orderItemList.get(counterValue).getOrderStockDeductQty();
                                        Log.d("Oldquantity", "" + qtyValue);
                                        Log.d("Newquantity", "" + quantity);
                                        // For a saved item, the needed stock is the signed
                                        // difference against its quantity: old 4 and new 6 give
                                        // "-2.0", so 2 is compared with stock, and a "+" result
                                        // never fails. Equal quantities keep the saved deduct
                                        // amount when the status is stock_not_deduct, and give
                                        // "-0" otherwise.
                                        if (quantity.equals(qtyValue)) {
                                            String qty2 = stockDeductQty.substring(1, stockDeductQty.length());
                                            Double qty3 = Double.valueOf(qty2);
                                            if (orderStockStatus.equals("stock_not_deduct")) {
                                                if (qty3.equals(quantity)) {

                                                    newQty = "-" + quantity;
                                                } else {

                                                    newQty = stockDeductQty;
                                                }

                                            } else {
                                                newQty = "-0";
                                            }

                                        } else if (!quantity.equals(qtyValue) && quantity > qtyValue) {
                                            Double value = quantity - qtyValue;
                                            newQty = "-" + value;
                                        } else if (!quantity.equals(qtyValue) && qtyValue > quantity) {
                                            Double value = qtyValue - quantity;
                                            newQty = "+" + value;
                                        } else {
                                            newQty = stockDeductQty;
                                        }
                                        Log.d("stockDeductQty", "" + newQty);
                                        Double deductAmount = 0.0;

                                        if (!newQty.equals("") && newQty.contains("+")) {
                                            newQty = newQty.substring(1, newQty.length());
                                            deductAmount = Double.valueOf(newQty);
                                            Log.d("deductAmount", "" + deductAmount);
                                        } else if (!newQty.equals("") && newQty.contains("-")) {
                                            newQty = newQty.substring(1, newQty.length());
                                            deductAmount = Double.valueOf(newQty);
                                            Log.d("deductAmount", "" + deductAmount);

                                            if (deductAmount > stockValue) {
                                                isExist = false;
                                                break;
                                            }
                                        }
                                    } else {
                                        // A cart entry absent from the saved items must fit in
                                        // stock with its full quantity.
                                        Boolean isAvailable = checkIfCodeExist(orderItemList, productCode, productName);
                                        if (!isAvailable) {
                                            if (quantity > stockValue) {
                                                isExist = false;
                                                break;
                                            }
                                        }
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
        // Once set to false the result stays false; the breaks leave only the inner loops.
        return isExist;
    }


    /**
     * Linear search over all items with no early exit. It returns true when any item has both the
     * code and the name, and false for an empty list.
     */
    private Boolean checkIfCodeExist(ArrayList<OrderItem> orderItemList, String productCode, String productName) {
        Boolean isExist = false;
        for (int value = 0; value < orderItemList.size(); value++) {
            OrderItem setGetOrderItem = orderItemList.get(value);
            if (setGetOrderItem.getProductCode().equals(productCode) && setGetOrderItem.getOrderItem().equals(productName)) {
                isExist = true;
            }
        }
        return isExist;
    }

    /**
     * Shows a modal preview: header text from getData, product rows from the cart, and the totals
     * and comment rows switched by the settings.
     */
    private void previewData() {
        String shareText = getData();
        ArrayList<SetGetOrderProduct> productList = getSelectedProductList();
        FragmentActivity activity = getActivity();

        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_preview_layout);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView tvShareData = (TextView) dialog.findViewById(R.id.preview_text_data);
        LinearLayout linearLayoutContainer = (LinearLayout) dialog.findViewById(R.id.product_listview);
        TextView tvProductHeader = (TextView) dialog.findViewById(R.id.product_header);
        TextView tvTotalAmount = (TextView) dialog.findViewById(R.id.total_amount_value);
        TextView tvTotalQty = (TextView) dialog.findViewById(R.id.total_qty_value);
        TextView tvTotalWeight = (TextView) dialog.findViewById(R.id.total_weight_value);
        TextView tvOrderComment = (TextView) dialog.findViewById(R.id.order_comment_value);
        TextView tvOrderCommentLabal = (TextView) dialog.findViewById(R.id.text3);
        TextView tvAmountLabal = (TextView) dialog.findViewById(R.id.text);
        TextView tvQtyLabal = (TextView) dialog.findViewById(R.id.text1);
        TextView tvWeightLabal = (TextView) dialog.findViewById(R.id.text2);


        // The discount, shipping, tax and grand total rows are hidden for this form.
        LinearLayout llLayout = dialog.findViewById(R.id.discount_layout);
        llLayout.setVisibility(View.GONE);

        LinearLayout llShippingLayout = dialog.findViewById(R.id.shipping_layout);
        llShippingLayout.setVisibility(View.GONE);

        LinearLayout llTaxLayout = dialog.findViewById(R.id.tax_layout);
        llTaxLayout.setVisibility(View.GONE);

        LinearLayout llGrandTotal = dialog.findViewById(R.id.tax_grandTotal_amount);
        llGrandTotal.setVisibility(View.GONE);

        View dividerLine = dialog.findViewById(R.id.horz_line3);
        View dividerFirstLine = dialog.findViewById(R.id.line1_divider);
        TextView tvTotalVolume = (TextView) dialog.findViewById(R.id.total_volume_value);
        TextView tvVolumeLabel = (TextView) dialog.findViewById(R.id.text4);

        LinearLayout rlVolumeLayout = (LinearLayout) dialog.findViewById(R.id.total_volume);
        LinearLayout rlAmountLayout = (LinearLayout) dialog.findViewById(R.id.amount_layout);
        LinearLayout rlQtyLayout = (LinearLayout) dialog.findViewById(R.id.Qty_layout);
        LinearLayout rlWeightLayout = (LinearLayout) dialog.findViewById(R.id.total_weight);

        RelativeLayout rlCommentLayout = (RelativeLayout) dialog.findViewById(R.id.order_Comment_layout);
        Button dialogButton = (Button) dialog.findViewById(R.id.btn_close);
        ImageView ivClose = (ImageView) dialog.findViewById(R.id.btnClose_std);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                fabNotVisible();
            }
        });

        // Carts with rates list their rows through ProductDialogAdapter with the currency symbol.
        // Others use PurchaseSelectedProduct and add the products header to the text. In both
        // cases the rows are inflated with getView and added one by one to the dialog's container.
        Boolean isRateExist = checkPurchaseOrderForm();
        if (isRateExist) {
            if (productList.size() == 0) {
                tvProductHeader.setVisibility(View.GONE);
                dividerFirstLine.setVisibility(View.GONE);
                linearLayoutContainer.setVisibility(View.GONE);
            } else {
                tvProductHeader.setVisibility(View.VISIBLE);
                linearLayoutContainer.setVisibility(View.VISIBLE);
                dividerFirstLine.setVisibility(View.VISIBLE);
                ProductDialogAdapter productDialogAdapter = new ProductDialogAdapter(getActivity(), R.layout.dialog_adapter_product, productList,false,currencySymbol);

                for (int count = 0; count < productDialogAdapter.getCount(); count++) {
                    // add a row.
                    linearLayoutContainer.addView(productDialogAdapter.getView(count, null, linearLayoutContainer));
                }
            }
        } else {
            if (productList.size() == 0) {
                dividerFirstLine.setVisibility(View.GONE);
                linearLayoutContainer.setVisibility(View.GONE);
            } else {
                linearLayoutContainer.setVisibility(View.VISIBLE);
                dividerFirstLine.setVisibility(View.VISIBLE);
                shareText += "\n\n" + getActivity().getString(R.string.product_selected_header);
                PurchaseSelectedProduct purchaseSelectedProduct = new PurchaseSelectedProduct(getActivity(), R.layout.dialog_adapter_product, productList,selectTemplate);
                for (int count = 0; count < purchaseSelectedProduct.getCount(); count++) {
                    linearLayoutContainer.addView(purchaseSelectedProduct.getView(count, null, linearLayoutContainer));
                }
            }
        }

        // Each totals setter also sets the shared first divider and ends with the same rule. Its
        // final state therefore shows when any of the quantity, weight, volume or amount flags is
        // on, whatever the product list step set.
        tvShareData.setText(shareText);
        setOrderComment(tvOrderComment, tvOrderCommentLabal, rlCommentLayout, dividerLine);
        setTotalQty(tvTotalQty, tvQtyLabal, rlQtyLayout, dividerFirstLine);
        setTotalWeight(tvTotalWeight, tvWeightLabal, rlWeightLayout, dividerFirstLine);
        setTotalAmountinPreview(tvTotalAmount, tvAmountLabal, rlAmountLayout, dividerFirstLine);
        setTotalVolume(tvTotalVolume, tvVolumeLabel, rlVolumeLayout, dividerFirstLine);

        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                fabNotVisible();
            }
        });
        // The dialog closes only through its two close controls, and each of them also hides the
        // menu rows.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Shows the volume in Ltr when enabled and the total is neither empty nor "0". When enabled
     * with an empty total, the row is left as the layout defines it.
     */
    private void setTotalVolume(TextView tvtotalVolume, TextView tvTotalVolumeLabel, LinearLayout rlVolumeLayout, View dividerLine) {
        if (configurationData.getVolumeVisible()) {
            String totalVolume = objShoppingCart.getPurchaseTotalVolume();
            if (totalVolume != null && !totalVolume.equals("") && !totalVolume.equals("0")) {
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

        if (!configurationData.getTotalQtyVisible() && !configurationData.getVolumeVisible() && !configurationData.getTotalWeightVisible() && !configurationData.getTotalAmountVisible()) {
            dividerLine.setVisibility(View.GONE);
        } else {
            dividerLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the currency symbol and the converted total. It hides the row when the flag is off or
     * when the total is empty or "0".
     */
    private void setTotalAmountinPreview(TextView tvTotalAmount, TextView tvAmountLabal, LinearLayout rlAmountLayout, View dividerLine) {
        if (configurationData.getTotalAmountVisible()) {
            String totalAmount = objShoppingCart.getPurchaseTotalAmount();
            if (totalAmount != null && !totalAmount.equals("") && !totalAmount.equals("0")) {
                tvTotalAmount.setVisibility(View.VISIBLE);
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

        if (!configurationData.getTotalQtyVisible() && !configurationData.getTotalWeightVisible() && !configurationData.getVolumeVisible() && !configurationData.getTotalAmountVisible()) {
            dividerLine.setVisibility(View.GONE);
        } else {
            dividerLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the weight in Kg under the same rules as the volume row.
     */
    private void setTotalWeight(TextView tvtotalWeight, TextView tvTotalWeightLabel, LinearLayout rlWeightLayout, View dividerLine) {
        if (configurationData.getTotalWeightVisible()) {
            String totalWeight = objShoppingCart.getPurchaseTotalWeight();
            if (totalWeight != null && !totalWeight.equals("") && !totalWeight.equals("0")) {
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

        if (!configurationData.getTotalQtyVisible() && !configurationData.getTotalWeightVisible() && !configurationData.getVolumeVisible() && !configurationData.getTotalAmountVisible()) {
            dividerLine.setVisibility(View.GONE);
        } else {
            dividerLine.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Commas are removed for display, so "1,250" shows as "1250"; an empty total leaves the row as
     * the layout defines it.
     */
    private void setTotalQty(TextView tvTotalQty, TextView tvTotalQtyLabal, LinearLayout rlQtyLayout, View dividerLine) {
        if (configurationData.getTotalQtyVisible()) {
            String totalQty = objShoppingCart.getPurchaseTotalQty();
            if (totalQty != null && !totalQty.equals("")) {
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

        if (!configurationData.getTotalQtyVisible() && !configurationData.getTotalWeightVisible() && !configurationData.getVolumeVisible() && !configurationData.getTotalAmountVisible()) {
            dividerLine.setVisibility(View.GONE);
        } else {
            dividerLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the trimmed comment text and its row, using the lower divider rather than the totals
     * divider.
     */
    private void setOrderComment(TextView orderComment, TextView tvOrderComment, RelativeLayout rlCommentLayout, View dividerLine) {
        if (etComment.equals("") && etComment.getText().toString().trim().equals("")) {
            orderComment.setVisibility(View.GONE);
            dividerLine.setVisibility(View.GONE);
            rlCommentLayout.setVisibility(View.GONE);
            tvOrderComment.setVisibility(View.GONE);
        } else {
            dividerLine.setVisibility(View.VISIBLE);
            rlCommentLayout.setVisibility(View.VISIBLE);
            orderComment.setVisibility(View.VISIBLE);
            orderComment.setText(etComment.getText().toString().trim());
            tvOrderComment.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Turns cart entries into preview rows, each read in its own try so a bad one is logged and
     * skipped. Without a rate, both rate and amount are "0"; otherwise both are formatted to two
     * decimals, so amount "37.5" shows as "37.50".
     */
    private ArrayList<SetGetOrderProduct> getSelectedProductList() {
        ArrayList<SetGetOrderProduct> productList = new ArrayList<SetGetOrderProduct>();
        JSONArray productsArray = objShoppingCart.getPurchaseCartItem();
        if (productsArray.length() > 0) {
            // Traversing through all the items in the container
            for (int counter = 0; counter < productsArray.length(); counter++) {
                try {
                    JSONObject cartObj = productsArray.getJSONObject(counter);
                    SetGetOrderProduct setGetOrderProduct = new SetGetOrderProduct();
                    String productName = cartObj.getString("product_ShortName");
                    String productQty = cartObj.getString("product_qty");
                    setGetOrderProduct.setShortName(productName);
                    setGetOrderProduct.setQty(productQty);

                    if (cartObj.getString("product_rate").equals("")) {
                        setGetOrderProduct.setRate("0");
                        setGetOrderProduct.setAmount("0");
                    } else {
                        String productPrice = cartObj.getString("product_rate");
                        Double price = Double.parseDouble(productPrice); //for proving 0.2f in product_rate
                        DecimalFormat df = new DecimalFormat("0.00");
                        final String finalPrice = df.format(price);
                        setGetOrderProduct.setRate(finalPrice);

                        String productAmount = cartObj.getString("product_amount");
                        Double priceAmount = Double.parseDouble(productAmount);
                        DecimalFormat dfAmount = new DecimalFormat("0.00");
                        final String finalPriceAmount = dfAmount.format(priceAmount);
                        setGetOrderProduct.setAmount(finalPriceAmount);
                    }
                    String unitOfMeasurement = cartObj.getString("unit_of_measurement");
                    setGetOrderProduct.setUnitOfMeasurement(unitOfMeasurement);
                    productList.add(setGetOrderProduct);

                } catch (Exception je) {
                    Log.d("JSONException", "" + je);
                }
            }
        }
        return productList;
    }

    /**
     * Builds the preview header text. The layout depends on whether a vendor is chosen, whether
     * the last purchase row has an orderId, and the firm and id visibility flags.
     */
    private String getData() {
        String shareText = "";
        Order objOrder = objDatabaseHandler.getLastInsertedRowInPurchaseOrder();
        String firmName = objExtraViewModel.getFirmDetail().getFirmName();
        Log.d("aa_orderId_series", "aa_orderId_No" + purchaseOrderIdSeries+ orderId);
        VendorSearchableSpinner vendorSpinner = this.vendorSpinner;
        // A selection that is not a Vendor is treated as a blank vendor, which takes the no-vendor
        // path below.
        if (vendorSpinner.getItemAtPosition(vendorSpinner.getSelectedItemPosition()) instanceof Vendor) {
            vendor = (Vendor) vendorSpinner.getItemAtPosition(vendorSpinner.getSelectedItemPosition());
        } else {
            vendor = new Vendor();
        }
        if (vendor.getName() != null && !vendor.getName().equals(getActivity().getString(R.string.please_select_vendor))) {
            Log.d("orderId", "" + objOrder.getId());
            // When isUpdate is not "update", or isNewOrder is true, orderId is reset to the last
            // saved row's orderId + 1. A preview after saved order 41 therefore makes this form,
            // and its later save, use 42 whatever the stored next number says.
            if (objOrder.getOrderId() != null) {
                if (!isUpdate.equals("update") || isNewOrder == true) {
                    orderId = objOrder.getOrderId() + 1;
                }
                // The variants differ only in the firm block, the id line and leading line breaks;
                // the order date is printed as shown in the form.
                if (configurationData.getFirmNameVisible()) {
                    if (!firmName.equals("")) {
                        if (configurationData.getIsOrderIdVisible()) {
                            shareText = getFirmData(shareText) + "\n";
                            shareText += "\n"+getActivity().getString(R.string.purchase_id) + "#"+purchaseOrderIdSeries + orderId + "\n"+ getActivity().getString(R.string.order_date_export_collon) + " " + orderDate + "\n";
                        } else {
                            shareText = getFirmData(shareText) + "\n";
                            shareText += "\n"+getActivity().getString(R.string.order_date_export_collon) + " " + orderDate + "\n";
                        }
                    } else if (configurationData.getIsOrderIdVisible()) {
                        shareText += "\n"+getActivity().getString(R.string.purchase_id) + "#"+purchaseOrderIdSeries + orderId + "\n"+ getActivity().getString(R.string.order_date_export_collon) + " " + orderDate + "\n";
                    } else {
                        shareText += "\n"+getActivity().getString(R.string.order_date_export_collon) + " " + orderDate + "\n";
                    }
                } else if (configurationData.getIsOrderIdVisible()) {
                    shareText += getActivity().getString(R.string.purchase_id) + "#"+purchaseOrderIdSeries + orderId + "\n"+ getActivity().getString(R.string.order_date_export_collon) + " " + orderDate + "\n";
                } else {
                    shareText += "\n"+getActivity().getString(R.string.order_date_export_collon) + " " + orderDate + "\n";
                }
                if (!deliveryDate.equals("")) {
                    shareText += getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate + "\n";
                }
                // In this branch the header ends with the vendor name and has no address or broker
                // line.
                shareText += getActivity().getString(R.string.vendor_lable) + vendor.getName();
            } else {
                if (configurationData.getFirmNameVisible()) {
                    if (!firmName.equals("")) {
                        if (configurationData.getIsOrderIdVisible()) {
                            shareText = getFirmData(shareText) + "\n";
                            shareText += "\n"+getActivity().getString(R.string.purchase_id) + "#"+purchaseOrderIdSeries + orderId + "\n"+ getActivity().getString(R.string.order_date_export_collon) + " " + orderDate + "\n";
                        } else {
                            shareText = getFirmData(shareText) + "\n";
                            shareText += "\n"+getActivity().getString(R.string.order_date_export_collon) + " " + orderDate + "\n";
                        }
                    } else if (configurationData.getIsOrderIdVisible()) {
                        shareText += "\n"+getActivity().getString(R.string.purchase_id) + "#"+purchaseOrderIdSeries + orderId + "\n"+ getActivity().getString(R.string.order_date_export_collon) + " " + orderDate + "\n";
                    } else {
                        shareText += getActivity().getString(R.string.order_date_export_collon) + " " + orderDate + "\n";
                    }
                } else if (configurationData.getIsOrderIdVisible()) {
                    shareText += getActivity().getString(R.string.purchase_id) + "#"+purchaseOrderIdSeries + orderId + "\n"+ getActivity().getString(R.string.order_date_export_collon) + " " + orderDate + "\n";
                } else {
                    shareText += getActivity().getString(R.string.order_date_export_collon) + " " + orderDate + "\n";
                }
                if (!deliveryDate.equals("")) {
                    shareText += getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate + "\n";
                }
                // When the last row has no orderId, the vendor line is followed by the address and
                // the broker.
                shareText += getActivity().getString(R.string.vendor_lable) + vendor.getName();
                // getting address
                if (!(getAddress(vendor)).equals("")) {
                    shareText += "\n" + getActivity().getString(R.string.address_label) + getAddress(vendor);
                }
                if (brokerSpinner.getItemAtPosition(brokerSpinner.getSelectedItemPosition()) == null || !brokerSpinner.getItemAtPosition(brokerSpinner.getSelectedItemPosition()).equals(getActivity().getString(R.string.please_select_broker_name))) {
                    shareText += "\n" + getActivity().getString(R.string.broker_lable) + brokerSpinner.getItemAtPosition(brokerSpinner.getSelectedItemPosition()).toString();
                }
            }
        } else {
            // With no vendor chosen the header has no vendor line, but the delivery date and the
            // broker are still added.
            if (objOrder.getOrderId() != null) {
                if (!isUpdate.equals("update") || isNewOrder == true) {
                    orderId = objOrder.getOrderId() + 1;
                }
                if (configurationData.getFirmNameVisible()) {
                    if (!firmName.equals("")) {
                        if (configurationData.getIsOrderIdVisible()) {
                            shareText = getFirmData(shareText);
                            shareText += "\n"+getActivity().getString(R.string.purchase_id) + "#"+purchaseOrderIdSeries + orderId + "\n"+ getActivity().getString(R.string.order_date_export_collon) + " " + orderDate + "\n";
                        } else {
                            shareText = getFirmData(shareText);
                            shareText += getActivity().getString(R.string.order_date_export_collon) + " " + orderDate;
                        }
                    } else {
                        if (configurationData.getIsOrderIdVisible()) {
                            shareText += "\n"+getActivity().getString(R.string.purchase_id) + "#"+purchaseOrderIdSeries + orderId + "\n"+ getActivity().getString(R.string.order_date_export_collon) + " " + orderDate + "\n";
                        } else {
                            shareText += "\n"+getActivity().getString(R.string.order_date_export_collon) + " " + orderDate + "\n";
                        }
                    }
                } else {
                    if (configurationData.getIsOrderIdVisible()) {
                        shareText += getActivity().getString(R.string.purchase_id) + "#"+purchaseOrderIdSeries + orderId + "\n"+ getActivity().getString(R.string.order_date_export_collon) + " " + orderDate + "\n";
                    } else {
                        shareText += getActivity().getString(R.string.order_date_export_collon) + " " + orderDate + "\n";
                    }
                }
            } else if (configurationData.getFirmNameVisible()) {
                if (!firmName.equals("")) {
                    if (configurationData.getIsOrderIdVisible()) {
                        shareText = getFirmData(shareText) + "\n";
                        shareText += "\n"+getActivity().getString(R.string.purchase_id) + "#"+purchaseOrderIdSeries + orderId + "\n"+ getActivity().getString(R.string.order_date_export_collon) + " " + orderDate + "\n";
                    } else {
                        shareText = getFirmData(shareText);
                        shareText += "\n"+getActivity().getString(R.string.order_date_export_collon) + " " + orderDate + "\n";
                    }
                } else {
                    if (configurationData.getIsOrderIdVisible()) {
                        shareText += "\n"+getActivity().getString(R.string.purchase_id) + "#"+purchaseOrderIdSeries + orderId + "\n"+ getActivity().getString(R.string.order_date_export_collon) + " " + orderDate + "\n";
                    } else {
                        shareText += "\n"+getActivity().getString(R.string.order_date_export_collon) + " " + orderDate + "\n";
                    }
                }
            } else {
                if (configurationData.getIsOrderIdVisible()) {
                    shareText += getActivity().getString(R.string.purchase_id) + "#"+purchaseOrderIdSeries + orderId + "\n"+ getActivity().getString(R.string.order_date_export_collon) + " " + orderDate + "\n";
                } else {
                    shareText += "\n"+getActivity().getString(R.string.order_date_export_collon) + " " + orderDate + "\n";
                }
            }
            if (!deliveryDate.equals("")) {
                shareText += getActivity().getString(R.string.delivery_date_collon) + " " + deliveryDate + "\n";
            }
            if (brokerSpinner.getItemAtPosition(brokerSpinner.getSelectedItemPosition()) == null || !brokerSpinner.getItemAtPosition(brokerSpinner.getSelectedItemPosition()).equals(getActivity().getString(R.string.please_select_broker_name))) {
                shareText += "\n" + getActivity().getString(R.string.broker_lable) + brokerSpinner.getItemAtPosition(brokerSpinner.getSelectedItemPosition()).toString();
            }
        }
        return shareText;
    }

    /**
     * Appends the firm block from a fresh ExtraViewModel when the firm name setting is on: name,
     * tax type with number, contact, email, then the address parts joined by ", ", with the
     * country ending the line. Address "A", city "C" and country "N" give the address label
     * followed by "A, C, N". Empty or null parts are skipped.
     */
    private String getFirmData(String shareText) {
        if (configurationData.getFirmNameVisible()) {

            ExtraViewModel objExtraViewModel = new ExtraViewModel(getActivity());
            if (objExtraViewModel.getFirmDetail().getFirmName() != null && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {
                String firmNameDetail = objExtraViewModel.getFirmDetail().getFirmName();
                shareText += getActivity().getString(R.string.firm_name_share_text) + " " + firmNameDetail + "\n";
            }
            if (objExtraViewModel.getFirmDetail().getGstNo() != null && !objExtraViewModel.getFirmDetail().getGstNo().equals("")) {
                String gst = objExtraViewModel.getFirmDetail().getGstNo();
                shareText += objExtraViewModel.getFirmDetail().getTaxType() + " " + gst + "\n";
            }
            if (objExtraViewModel.getFirmDetail().getFirmContactNo() != null && !objExtraViewModel.getFirmDetail().getFirmContactNo().equals("")) {
                String contact = objExtraViewModel.getFirmDetail().getFirmContactNo();
                shareText += getActivity().getString(R.string.contact_no) + " " + contact + "\n";
            }
            if (objExtraViewModel.getFirmDetail().getFirmEmail() != null && !objExtraViewModel.getFirmDetail().getFirmEmail().equals("")) {
                String email = objExtraViewModel.getFirmDetail().getFirmEmail();
                shareText += getActivity().getString(R.string.firm_email) + " " + email + "\n";
            }
            if (objExtraViewModel.getFirmDetail().getFirmAddress() != null && !objExtraViewModel.getFirmDetail().getFirmAddress().equals("")) {
                String address = objExtraViewModel.getFirmDetail().getFirmAddress();
                shareText += getActivity().getString(R.string.firm_address) + " " + address + ", ";
            }
            if (objExtraViewModel.getFirmDetail().getFirmCity() != null && !objExtraViewModel.getFirmDetail().getFirmCity().equals("")) {
                String city = objExtraViewModel.getFirmDetail().getFirmCity();
                shareText += city + ", ";
            }
            if (objExtraViewModel.getFirmDetail().getFirmZipCode() != null && !objExtraViewModel.getFirmDetail().getFirmZipCode().equals("")) {
                String zip = objExtraViewModel.getFirmDetail().getFirmZipCode();
                shareText += zip + ", ";
            }
            if (objExtraViewModel.getFirmDetail().getFirmState() != null && !objExtraViewModel.getFirmDetail().getFirmState().equals("")) {
                String state = objExtraViewModel.getFirmDetail().getFirmState();
                shareText += state + ", ";
            }
            if (objExtraViewModel.getFirmDetail().getFirmCountry() != null && !objExtraViewModel.getFirmDetail().getFirmCountry().equals("")) {
                String country = objExtraViewModel.getFirmDetail().getFirmCountry();
                shareText += country + "\n";
            }

        }
        return shareText;
    }

    /**
     * Static so it can be called without a fragment instance. It reads the cart fresh through
     * MainActivity.instance and writes into the static views of the last created form. When the
     * cart has items, the bar shows the currency symbol, the converted amount and the comma-free
     * quantity; for an empty cart it is hidden. Errors are only logged.
     */
    public static void setTotalAmount() {
        try {
            ShoppingCart shoppingCart = new ShoppingCart(MainActivity.instance);
            FragmentHelper fragmentHelper = new FragmentHelper(MainActivity.instance);
            JSONArray cartItemArray = shoppingCart.getPurchaseCartItem();
            DatabaseHandler objDatabaseHandler = new DatabaseHandler(MainActivity.instance);
            SetGetCurrency activeCurrency = objDatabaseHandler.getActiveCurrency();
            if (cartItemArray.length() > 0) {
                String amount = shoppingCart.getPurchaseTotalAmount();
                Log.d("aa_AmountValue", "" + amount);
                if (amount.equals("") && amount.equals("0")) {
                    llAmountLayout.setVisibility(View.GONE);
                } else {
                    tvAmountValue.setText(activeCurrency.getCurrencySymbol() + " " + fragmentHelper.getConvertedPrice(amount));
                    String qtyValue = shoppingCart.getPurchaseTotalQty();
                    if (qtyValue.contains(",")) {
                        qtyValue = qtyValue.replace(",", "");
                    }
                    tvQtyValue.setText(qtyValue.trim());
                    llAmountLayout.setVisibility(View.VISIBLE);
                }
            } else {
                llAmountLayout.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles vendor spinner selections. The add-new row goes to onAddNewVendor, a real vendor's
     * name is stored under pur_order_form_vendor_name, and the prompt changes nothing. Items that
     * are not Vendor objects are ignored.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (this.vendorSpinner != null
                && this.vendorSpinner.getItemAtPosition(this.vendorSpinner.getSelectedItemPosition()) instanceof Vendor) {
            Vendor vendor = (Vendor) this.vendorSpinner.getItemAtPosition(vendorSpinner.getSelectedItemPosition());
            if (vendor.getName().equals(getActivity().getString(R.string.add_new_vendor))) {
                //Navigate to ADD new Vendor screen
                onAddNewVendor();
            } else if (!vendor.getName().equals(getActivity().getString(R.string.please_select_vendor))) {
                objShoppingCart.addOrderDetails(vendor.getName(), "pur_order_form_vendor_name");
            }
        }
    }

    /**
     * Uses the same return protocol as the broker spinner, through the static
     * FragmentNewVender.sVendorName. A new name is selected, "back" returns the spinner to the
     * prompt, and anything else saves the cart and opens the add vendor screen tagged
     * fromPurRateOrderForm. The static is cleared in each case so the next visit starts fresh.
     */
    private void onAddNewVendor() {
        try {

            if (FragmentNewVender.sVendorName != null && !FragmentNewVender.sVendorName.equals("") && !FragmentNewVender.sVendorName.equals("back")) {
                //Add vendor name into the spinner and display
                Vendor mVendor = new Vendor();
                mVendor.setName(FragmentNewVender.sVendorName);
                vendorSpinner.getCustomerSearchableSpinner(mVendor);
                FragmentNewVender.sVendorName = "";
            } else {
                if (FragmentNewVender.sVendorName.equals("back")) {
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
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    // Closes the Bluetooth streams and socket
    @Override
    public void onDestroy() {
        // The same close sequence runs in the try and again in finally, and each close error is
        // logged without stopping the rest. The Bluetooth socket is shared through a static on
        // FragmentStandardOrder and is set to null after closing.
        super.onDestroy();
        try {
            if (mmOutputStream != null)
                try {
                    mmOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            if (mmInputStream != null)
                try {
                    mmInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            if (FragmentStandardOrder.mmSocket != null) {
                try {
                    FragmentStandardOrder.mmSocket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                mmDevice = null;
                FragmentStandardOrder.mmSocket = null;
            }

        } finally {
            if (mmOutputStream != null)
                try {
                    mmOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            if (mmInputStream != null)
                try {
                    mmInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            if (FragmentStandardOrder.mmSocket != null) {
                try {
                    FragmentStandardOrder.mmSocket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                mmDevice = null;
                FragmentStandardOrder.mmSocket = null;
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The screen is reported under the name "Sales Cart Order Form".
        Log.d("FC", "aa_onResume ");
        // trackScreenView  : Google Analytics
        Analytics.getInstance().trackScreenView("Sales Cart Order Form");
    }

    /**
     * Created as a field initializer, so it exists before loadAdapter passes it to the adapters. A
     * tap on a row's product name area toggles the main button like the other touch areas; other
     * views are ignored.
     */
    RecyclerViewClickListener recyclerViewClickListener = new RecyclerViewClickListener() {
        @Override
        public void onClick(View view, int position) {
            switch (view.getId()) {
                case R.id.ll_product_name_view:
                    fabHideShowOnTouch();
                    break;

            }
        }
    };
}
