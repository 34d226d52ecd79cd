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

/**
 * A simple {@link Fragment} subclass.
 */
public class FragmentTaxOrder extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener {
    public static final int PICK_IMAGE = 1;
    /**
     * Static fields are shared by every instance of this fragment and keep their values after it
     * is destroyed.
     */
    public static String updateShippingName = "";
    public static String productCode;
    public static String addNewShippingName = "";
    public static String shortName = "";
    public static String productQty = "";
    public static String productRate = "";
    public static ArrayList<TaxClassRate> appliedTaxList;
    public static ArrayList<OrderAttributeDetail> AttributeDetailList;
    public static ArrayList<OrderAttribute> AttributeList;
    public static LinearLayout llAttributeDetail;
    public static TextView tvNoProduct;
    public static BluetoothSocket mmSocket;
    public static BluetoothDevice mmDevice;
    // image paths attached to the order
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
    public int userState;
    SimpleDateFormat sdf;
    ImageButton ibCalender;
    int count = 0;
    String[] st1;
    String[] st2;
    String[] st3;
    String[] st4;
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
    private String billingDetails = "", shippingDetails = "", emailIntialize = "", addressInitialize = "";
    private String orderDate;
    private String dateString;
    private Boolean isNewOrder = true;
    private SetGetConfig configurationData = null;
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
}
