package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity.Stock;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.Customer.View.Fragment.CustomerSearchableSpinner;
import com.elveren.sales_assistant.Core.Extra.DataModel.FromDB.SupportLanguage;
import com.elveren.sales_assistant.Core.Extra.Model.Entity.SetGetLangauge;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.SetGetOrderAddress;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Setting.ViewModel.SettingViewModel;
import com.elveren.sales_assistant.Core.Util.ConversionHelper;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;
import java.util.ArrayList;

/**
 * Screen for creating or modifying a standard sales order, including drafts and orders opened from
 * a quote. The static fields are shared by every instance and keep their values after the fragment
 * is gone.
 */
public class FragmentStandardOrder extends Fragment implements View.OnClickListener, SearchView.OnQueryTextListener, SearchView.OnCloseListener, AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener {
    public static String orderDate;
    public static ArrayList<String> wishListName;
    public static ArrayList<String> wishlistNameArray;
    /**
     * Static, so it keeps a delivery date from an earlier order until something overwrites it.
     */
    public static String deliveryDate = "";
    public static Boolean isDraft = false;
    public ArrayList<Integer> idList;
    public ArrayList<String> seriesList;
    ShoppingCart objShoppingCart;
    Button btnSubmit;
    RecyclerView recyclerView;
    TextView tvOrderNo, tvOrderNoValue, tvCreateQuote;
    TextView tvDateValue;
    EditText etOrderOfComment;
    public CustomerSearchableSpinner nameSpinner;
    private int quoteId;
    private TextView tvFabSave;
    private TextView tvFabSaveOnly;
    private TextView tvFabPrintSave;
    private FloatingActionButton fabCart;
    private FloatingActionButton fabprintSave;
    private FloatingActionButton fabSaveOnly;
    private FloatingActionButton fabSave;
    private FloatingActionButton fabDraft;
    private FloatingActionButton fabPreview;
    private FloatingActionButton fabComment;
    private LinearLayout llFabCart;
    private LinearLayout llFabPrintSave;
    LinearLayout llFabQuoteOrder;

    private LinearLayout llFabSave;
    private LinearLayout llFabDraft;
    private LinearLayout llFabSaveOrder;
    private LinearLayout llFabPreview;
    private LinearLayout llFabComment;
    public View shadowView;
    private String orderIdSeries;
    private Integer orderIdNo;
    private Integer draftOrderIdNo;
    private Integer customerId;
    private String partyName, orderStockStatus, comment;
    private String isUpdate = "";
    private String currencySymbol;
    private Bundle bundle;
    private FragmentHelper objFragmentHelper;
    private SettingViewModel objSettingViewModel;
    private ConversionHelper objConversionHelper;
    private OrderViewModel objOrderViewModel;
    private ProductViewModel objProductViewModel;
    private ExtraViewModel objExtraViewModel;
    private DatabaseHandler objDatabaseHandler;
    private SupportLanguage objSupportLanguage;
    private SetGetLangauge selectedLanguageDetails;
    private String string;
    private SetGetPartyName setGetPartyName;
    private String billingAddresForUpdateOrder;
    private String shippingAddresForUpdateOrder;
    private Order order;
    private int mYear, mMonth, mDay;
    private SetGetConfig configurationData = null;
    private Boolean isNewOrder = true;
    private String commType;
    private Boolean isDraftOrder;
    private ArrayList<Stock> stockList;


    /**
     * Set the current date for order creation
     */
    private void setCurrentDate() {
        // Needs configurationData to be loaded by initializeVariable first, because the format
        // check below reads it.
        setDateInCalendar();

        String dateValue;
        // Any format other than datetime_1 builds month/day/year; datetime_1 builds
        // day/month/year. Calendar months are zero-based, hence the +1.
        if (!configurationData.getDateFromat().equals(getActivity().getString(R.string.datetime_1))) {
            // No parentheses are needed here because mMonth + 1 is added as ints before the first
            // string join. With mMonth 0 and mDay 5 this gives "1/5/" followed by the year.
            dateValue = mMonth + 1 + "/" + mDay + "/" + mYear;
        } else {
            // The parentheses are required because this addition comes after a string. Without
            // them, mMonth 0 and mDay 5 would give "5/01/" instead of "5/1/".
            dateValue = mDay + "/" + (mMonth + 1) + "/" + mYear;
        }

        tvDateValue.setText(objFragmentHelper.getCustomDateWithNoTime(dateValue));
        // The shared orderDate holds the formatted text that is shown, not the raw d/m/y string.
        orderDate = tvDateValue.getText().toString();

    }

    /**
     * If data exist in bundle
     */
    private void getBundleData() {


        selectedLanguageDetails = new SetGetLangauge();

        if (getArguments() != null) {
            bundle = getArguments();

            // A "flag" argument means the screen was opened with an existing order or quote
            // context. Without it, a fresh order number is generated.
            if (bundle.containsKey("flag")) {

                // When the key is absent, quoteId keeps its current value, which starts at 0 and
                // means no quote.
                if (bundle.containsKey("quote_id"))
                    quoteId = bundle.getInt("quote_id");

                seriesList = bundle.getStringArrayList("seriesList");
                idList = bundle.getIntegerArrayList("idList");
                commType = bundle.getString("comm_type");
                isUpdate = bundle.getString("flag");// find updated or new order
                orderIdSeries = bundle.getString("order_id_series");
                // Bundle.getInt returns 0 for a missing key, so orderIdNo and customerId become 0
                // rather than null.
                orderIdNo = bundle.getInt("order_id_no");
                orderStockStatus = bundle.getString("order_stock_status");
                orderDate = bundle.getString("order_date");
                if (bundle.containsKey("draft_order_id_no")) {
                    draftOrderIdNo = bundle.getInt("draft_order_id_no");
                }

                comment = bundle.getString("note");
                // The text has to be set before the visibility check below, because that check
                // reads it.
                etOrderOfComment.setText(comment);

                // is we come from details screen to modify order then expand the comment edittext view
                if (etOrderOfComment.getVisibility() == View.GONE) {
                    // The comment box is only expanded when it has text and the shadow overlay is
                    // hidden.
                    if (!etOrderOfComment.getText().toString().equals("") && shadowView.getVisibility() == View.GONE) {
                        setEtCommentVisible();
                    }
                }

                currencySymbol = bundle.getString("currency_symbol");
                partyName = bundle.getString("order_party_name");
                customerId = bundle.getInt("customer_id");

                // if true then a new order is created else an existing one is modified
                isNewOrder = bundle.getBoolean("isNewOrder");

                String date = bundle.getString("order_delivery_date");

                isDraft = bundle.getBoolean("isDraft");
                if (isDraft) {
                    isDraftOrder = true;
                }

                if (!isNewOrder) {

                    // A modified draft keeps the customer editable. A modified saved order locks
                    // the customer.
                    if (isDraft) {
                        btnSubmit.setText(getActivity().getString(R.string.save_rate)); // set save button text if isNewOrder false
                        tvFabSaveOnly.setText(getActivity().getString(R.string.save_rate));
                        tvFabPrintSave.setText(getActivity().getString(R.string.print_and_save));

                        nameSpinner.setEnabled(true);
                    } else {
                        btnSubmit.setText(getActivity().getString(R.string.update)); // set update button text if isNewOrder false
                        tvFabSave.setText(getActivity().getString(R.string.update_more));
                        tvFabSaveOnly.setText(getActivity().getString(R.string.Update));
                        tvFabPrintSave.setText(getActivity().getString(R.string.print_and_update));

                        nameSpinner.setEnabled(false);
                    }

                }

                // This local object is separate from the field of the same name, which is left
                // unchanged.
                SetGetPartyName setGetPartyName = new SetGetPartyName();
                setGetPartyName.setPartyName(partyName);
                setGetPartyName.setId(customerId);

                // if modify an existed order then set date and delivery date
                if (isUpdate.equals("update") && !isNewOrder) {
                    orderDate = objFragmentHelper.getDateWithNoTime(orderDate);
                    tvDateValue.setText(orderDate);

                    // An empty or missing delivery date leaves the shared deliveryDate as it was.
                    if (date != null && !date.equals("")) {
                        deliveryDate = objFragmentHelper.getDateWithNoTime(date);
                    }
                } else {
                    setCurrentDate();
                }

                // set selected customer in search spinner
                nameSpinner.getCustomerSearchableSpinner(setGetPartyName);

                // keep the spinner selectable when no customer is selected
                SetGetPartyName objSetGetPartyName = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
                // A null name or the hint text means no customer is selected, so the spinner stays
                // enabled even for a locked update.
                if (objSetGetPartyName.getPartyName() == null || objSetGetPartyName.getPartyName().equals(getActivity().getString(R.string.hint_customer_spinner))) {
                    nameSpinner.setEnabled(true);
                }

                // if order created from quote then set quote series and number here
                if (quoteId != 0) {
                    tvCreateQuote.setText(getActivity().getString(R.string.update_quote));

                    tvOrderNo.setText("#" + quoteId);
                    tvOrderNoValue.setText(getActivity().getString(R.string.quote_id));
                } else {
                    tvCreateQuote.setText(getActivity().getString(R.string.create_quote));

                    // The number is shown as "#" followed by series and number, e.g. series "SO"
                    // and number 12 give "#SO12".
                    tvOrderNo.setText("#" + orderIdSeries + orderIdNo);
                    tvOrderNoValue.setText(getActivity().getString(R.string.purchase_id));
                }


            } else {
                tvOrderNoValue.setText(getActivity().getString(R.string.purchase_id));
                tvCreateQuote.setText(getActivity().getString(R.string.create_quote));

                // new order: set the next order number
                checkIsOrderIdExist();
                setWishlistProducts();

            }
        } else {
            tvOrderNoValue.setText(getActivity().getString(R.string.purchase_id));
            tvCreateQuote.setText(getActivity().getString(R.string.create_quote));

            // new order: set the next order number
            checkIsOrderIdExist();
            setWishlistProducts();
        }

    }

    private void setWishlistProducts() {
        bundle = getArguments();
        if (bundle != null) {
            // "flag_wishlist" must come with "wishlist_Name". Otherwise getStringArrayList returns
            // null and addAll throws a NullPointerException.
            if (bundle.containsKey("flag_wishlist")) {
                wishListName = bundle.getStringArrayList("wishlist_Name");
                // The list is copied into a fresh static list, so later changes to wishListName do
                // not affect wishlistNameArray.
                wishlistNameArray = new ArrayList<>();
                wishlistNameArray.addAll(wishListName);
            }
        }
    }

    /**
     * In quote mode only the preview, comment and quote entries stay visible. Save, print, draft
     * and cart are hidden.
     */
    private void changeForFabView() {
        if (quoteId != 0) {
            fabSave.setSystemUiVisibility(View.GONE);
            fabprintSave.setSystemUiVisibility(View.GONE);
            fabDraft.setSystemUiVisibility(View.GONE);
            fabPreview.setSystemUiVisibility(View.VISIBLE);
            fabComment.setSystemUiVisibility(View.VISIBLE);
            fabCart.setSystemUiVisibility(View.GONE);
            fabSaveOnly.setSystemUiVisibility(View.GONE);

            llFabCart.setVisibility(View.GONE);
            llFabSave.setVisibility(View.GONE);
            llFabPrintSave.setVisibility(View.GONE);
            llFabPreview.setVisibility(View.VISIBLE);
            llFabComment.setVisibility(View.VISIBLE);
            llFabDraft.setVisibility(View.GONE);
            llFabSaveOrder.setVisibility(View.GONE);
            llFabQuoteOrder.setVisibility(View.VISIBLE);
        } else {
            fabSave.setSystemUiVisibility(View.VISIBLE);
            fabprintSave.setSystemUiVisibility(View.VISIBLE);
            fabDraft.setSystemUiVisibility(View.VISIBLE);
            fabPreview.setSystemUiVisibility(View.VISIBLE);
            fabComment.setSystemUiVisibility(View.VISIBLE);
            fabCart.setSystemUiVisibility(View.VISIBLE);
            fabSaveOnly.setSystemUiVisibility(View.VISIBLE);

            llFabCart.setVisibility(View.VISIBLE);
            llFabSave.setVisibility(View.VISIBLE);
            llFabPrintSave.setVisibility(View.VISIBLE);
            llFabPreview.setVisibility(View.VISIBLE);
            llFabComment.setVisibility(View.VISIBLE);
            llFabDraft.setVisibility(View.VISIBLE);
            llFabSaveOrder.setVisibility(View.VISIBLE);

            // The quote entry is hidden while modifying an order. The match ignores case, so
            // "update" and "Update" both hide it.
            if (isUpdate.equalsIgnoreCase("update")) {
                llFabQuoteOrder.setVisibility(View.GONE);
            } else {
                llFabQuoteOrder.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Works out the next order series and number and warns if that number is already taken. Needs
     * configurationData and objOrderViewModel to be set first.
     */
    private void checkIsOrderIdExist() {

        // get last series and next id for order increment.
        if (configurationData.getSalesOrderSeries() != null && !configurationData.getSalesOrderSeries().equals("")) {
            orderIdSeries = configurationData.getSalesOrderSeries().trim();
        } else {
            orderIdSeries = "";
        }

        // A number set in settings is used as-is, not incremented. A setting of "100" gives order
        // 100. A non-numeric value makes Integer.valueOf throw NumberFormatException.
        if (configurationData.getSalesOrderNumber() != null && !configurationData.getSalesOrderNumber().equals("")) {
            orderIdNo = Integer.valueOf(configurationData.getSalesOrderNumber());
        } else {
            // Without a configured number, the next number is the last row's order number plus one
            // (41 gives 42). If that is missing, the row id plus one is used, and if both are
            // missing, 1.
            Order objOrder = objOrderViewModel.getLastRowId();

            if (objOrder.getOrderIdNo() != null && !objOrder.getOrderIdNo().equals("")) {
                orderIdNo = objOrder.getOrderIdNo() + 1;
            } else if (objOrder.getId() != null && !objOrder.getId().equals("")) {
                orderIdNo = objOrder.getId() + 1;
            } else {
                orderIdNo = 1;
            }
        }

        // Order Increment based on series and number provided in settings.
        tvOrderNo.setText("#" + orderIdSeries + orderIdNo);

        Log.d("FSO", "aa_nxt_orderIdSeries " + orderIdSeries);
        Log.d("FSO", "aa_nxt_orderIdNo " + orderIdNo);

        // show dialog when order id no is already exist and order is not for update.
        boolean b = objOrderViewModel.checkIsOrderExsist(orderIdSeries, orderIdNo);
        // The dialog cannot be dismissed by a touch outside or by back. The user must either leave
        // this screen or go to settings, so an order is never started with a duplicate number.
        if (b && !isUpdate.equals("Update")) {

            final Dialog dialog = new Dialog(getContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_order_series);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

            TextView tvText = (TextView) dialog.findViewById(R.id.tv_text);
            String gotoText = getString(R.string.order_id_no) + " \u0023" + orderIdSeries + orderIdNo + " " + getString(R.string.is_already_exist)
                    + "\n" + getString(R.string.goto_setting_change) + " " + getString(R.string.sales_order_number);
            tvText.setText(gotoText);


            ImageButton ibCross = (ImageButton) dialog.findViewById(R.id.ib_cross);
            Button btnGoToSetting = (Button) dialog.findViewById(R.id.btn_goto);
            ibCross.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing the dialog also pops this fragment off the back stack, leaving the
                    // order screen.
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
    }

    private void setAddressForUpdateOrder() {

        // Resets both address strings before rebuilding them, because setAddressForModifyOrder
        // appends to whatever they already hold.
        order = new Order();
        billingAddresForUpdateOrder = "";
        shippingAddresForUpdateOrder = "";
        // Both start as empty objects, so a missing billing or shipping entry gives an empty
        // string rather than null.
        SetGetOrderAddress billingAddress = new SetGetOrderAddress();
        SetGetOrderAddress shippingAddress = new SetGetOrderAddress();

        if (objOrderViewModel.getOrderAddresses(orderIdSeries, orderIdNo) != null) {
            order.setOrderAddress(objOrderViewModel.getOrderAddresses(orderIdSeries, orderIdNo));
        }

        if (order.getOrderAddresses() != null && order.getOrderAddresses().size() > 0) {

            for (int count = 0; count < order.getOrderAddresses().size(); count++) {
                // Every address type must be non-null, because a switch on a null String throws a
                // NullPointerException. Unknown types are ignored. A later entry of the same type
                // replaces an earlier one.
                switch (((SetGetOrderAddress) order.getOrderAddresses().get(count)).getType()) {
                    case "billing":
                        billingAddress = (SetGetOrderAddress) order.getOrderAddresses().get(count);
                        break;
                    case "shipping":
                        shippingAddress = (SetGetOrderAddress) order.getOrderAddresses().get(count);
                        break;
                    // A single "billingShippingSame" entry fills both billing and shipping.
                    case "billingShippingSame":
                        billingAddress = (SetGetOrderAddress) order.getOrderAddresses().get(count);
                        shippingAddress = (SetGetOrderAddress) order.getOrderAddresses().get(count);
                        break;
                }
            }

            setAddressForModifyOrder(billingAddress, shippingAddress);

        }
    }

    /**
     * Joins the non-blank parts in the order address, city, zip, state, country, separated by
     * commas, with no empty slots. For example, a blank address with city "C1" and zip "Z1" gives
     * "C1,Z1". Parts are checked trimmed but appended as stored.
     */
    private void setAddressForModifyOrder(SetGetOrderAddress billingAddress, SetGetOrderAddress shippingAddress) {

        // Callers must reset both strings first, since each part is appended to the current value.
        if (billingAddress != null) {
            if (billingAddress.getAddress() != null && !billingAddress.getAddress().trim().equals(""))
                billingAddresForUpdateOrder = billingAddress.getAddress();

            if (billingAddress.getCity() != null && !billingAddress.getCity().trim().equals("")) {
                if (billingAddresForUpdateOrder.trim().equals("")) {
                    billingAddresForUpdateOrder = billingAddress.getCity();
                } else {
                    billingAddresForUpdateOrder = billingAddresForUpdateOrder + "," + billingAddress.getCity();
                }
            }

            if (billingAddress.getZipCode() != null && !billingAddress.getZipCode().trim().equals("")) {
                if (billingAddresForUpdateOrder.trim().equals("")) {
                    billingAddresForUpdateOrder = billingAddress.getZipCode();
                } else {
                    billingAddresForUpdateOrder = billingAddresForUpdateOrder + "," + billingAddress.getZipCode();
                }
            }

            if (billingAddress.getState() != null && !billingAddress.getState().trim().equals("")) {
                if (billingAddresForUpdateOrder.trim().equals("")) {
                    billingAddresForUpdateOrder = billingAddress.getState();
                } else {
                    billingAddresForUpdateOrder = billingAddresForUpdateOrder + "," + billingAddress.getState();
                }
            }

            if (billingAddress.getCountry() != null && !billingAddress.getCountry().trim().equals("")) {
                if (billingAddresForUpdateOrder.trim().equals("")) {
                    billingAddresForUpdateOrder = billingAddress.getCountry();
                } else {
                    billingAddresForUpdateOrder = billingAddresForUpdateOrder + "," + billingAddress.getCountry();
                }
            }
        }

        if (shippingAddress != null) {
            if (shippingAddress.getAddress() != null && !shippingAddress.getAddress().trim().equals(""))
                shippingAddresForUpdateOrder = shippingAddress.getAddress();

            if (shippingAddress.getCity() != null && !shippingAddress.getCity().trim().equals("")) {
                if (shippingAddresForUpdateOrder.trim().equals("")) {
                    shippingAddresForUpdateOrder = shippingAddress.getCity();
                } else {
                    shippingAddresForUpdateOrder = shippingAddresForUpdateOrder + "," + shippingAddress.getCity();
                }
            }
            if (shippingAddress.getZipCode() != null && !shippingAddress.getZipCode().trim().equals("")) {
                if (shippingAddresForUpdateOrder.trim().equals("")) {
                    shippingAddresForUpdateOrder = shippingAddress.getZipCode();
                } else {
                    shippingAddresForUpdateOrder = shippingAddresForUpdateOrder + "," + shippingAddress.getZipCode();
                }
            }
            if (shippingAddress.getState() != null && !shippingAddress.getState().trim().equals("")) {
                if (shippingAddresForUpdateOrder.trim().equals("")) {
                    shippingAddresForUpdateOrder = shippingAddress.getState();
                } else {
                    shippingAddresForUpdateOrder = shippingAddresForUpdateOrder + "," + shippingAddress.getState();
                }
            }
            if (shippingAddress.getCountry() != null && !shippingAddress.getCountry().trim().equals("")) {
                if (shippingAddresForUpdateOrder.trim().equals("")) {
                    shippingAddresForUpdateOrder = shippingAddress.getCountry();
                } else {
                    shippingAddresForUpdateOrder = shippingAddresForUpdateOrder + "," + shippingAddress.getCountry();
                }
            }
        }
    }

    private void initializeVariable() {
        // Clears the shared draft flag so that a draft state left from an earlier screen does not
        // carry over.
        isDraft = false;
        stockList = new ArrayList<>();

        objShoppingCart = new ShoppingCart(getActivity());
        objFragmentHelper = new FragmentHelper(getActivity());
        objFragmentHelper.replaceHamburgerIcon(getActivity());
        objProductViewModel = new ProductViewModel(getActivity());
        this.objSettingViewModel = new SettingViewModel(getActivity());
        objDatabaseHandler = new DatabaseHandler(getActivity());
        objExtraViewModel = new ExtraViewModel(getActivity());
        objConversionHelper = new ConversionHelper(getActivity());
        configurationData = new SetGetConfig();
        SettingViewModel objSettingViewModel = new SettingViewModel(getActivity());
        configurationData = objSettingViewModel.get();
        // configurationData ends up holding the value from getConfigDataFromDB.
        configurationData = objFragmentHelper.getConfigDataFromDB();
        objSupportLanguage = new SupportLanguage(getActivity());

    }

    private void initViews() {
        // Set the recyclerView's layout manager
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);

        ifDataExist();

        //if cart already have customer data, then fill spinner with that customer's data
        if (!objShoppingCart.getOrderDetails("std_customer_name").equals("")) {
            SetGetPartyName objSetGetPartyName = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
            // Unlike the check a few lines below, this one assumes the selected item has a
            // non-null name.
            if (objSetGetPartyName.getPartyName().equalsIgnoreCase(getActivity().getString(R.string.hint_customer_spinner))) {
                SetGetPartyName setGetPartyName = new SetGetPartyName();
                setGetPartyName.setPartyName(objShoppingCart.getOrderDetails("std_customer_name"));
                nameSpinner.getCustomerSearchableSpinner(setGetPartyName);

                SetGetPartyName objSetGetParty = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
                if (objSetGetParty.getPartyName() == null || objSetGetParty.getPartyName().equals(getActivity().getString(R.string.hint_customer_spinner))) {
                    nameSpinner.setEnabled(true);
                }
            }
        }

        //if cart have comment then fill EditText with that comment
        if (!objShoppingCart.getOrderDetails("std_order_comment").equals("")) {
            // The comment saved in the cart replaces any text already in the comment field.
            etOrderOfComment.setText(objShoppingCart.getOrderDetails("std_order_comment"));
        }

    }

}
