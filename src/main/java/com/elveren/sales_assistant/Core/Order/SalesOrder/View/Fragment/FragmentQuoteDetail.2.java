package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.Customer.ViewModel.CustomerViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Extra.DataModel.FromDB.SupportLanguage;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderTotalDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderTotalItemDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;
import java.util.ArrayList;

/**
 * Detail screen for a single quote. It shows the customer, the items and the totals, and offers a
 * floating-button menu to edit, delete or share the quote and a button to call the customer.
 * initView and initObject must both run before any click arrives, because onClick and the share
 * dialog use the views, animations and view models that they set up.
 */
public class FragmentQuoteDetail extends Fragment implements View.OnClickListener{

    private View rootView;
    private RecyclerView rvOrderItemView;
    private FloatingActionButton fabOption;
    private FloatingActionButton fabEdit;
    private FloatingActionButton fabShare;
    private FloatingActionButton fabDelete;
    private LinearLayout llFabDelete;
    private LinearLayout llFabEdit;
    private LinearLayout llFabShare;
    private TextView tvCustomerName;
    private TextView tvOrderId;
    private TextView tvOrderDate;
    private TextView tvTotalQty;
    private TextView tvTotalPrice;
    private RelativeLayout rlQtyLayout;
    private TextView tvOrderNote;
    private TextView tvTotal;
    private ImageButton btnCall2;
    private TextView tvTotalWeight;
    private TextView tvTotalVolume;
    private LinearLayout llTotalWeight;
    private LinearLayout llTotalVolume;
    private TextView tvQuoteComment;
    private TextView tvBillingAddress;
    private TextView tvShippingAddress;
    private TextView tvPhoneNumber;
    private TextView tvBillingAddressDetail;
    private TextView tvShippingAddressDetail;
    private LinearLayout llPhoneLayout;
    private LinearLayout llOrderComment;
    private ArrayList<OrderTotalDetail> orderTotalDetailList;
    private ArrayList<OrderTotalItemDetail> itemDetailList;
    private CustomerViewModel objCustomerViewModel;
    private OrderViewModel objOrderViewModel;
    private Order order;
    private String contactNo;
    private Animation rotateForward, rotateBackward;
    private Animation fabOpen, fabClose;
    private String orderDate;
    private FragmentHelper objFragmentHelper;
    private SetGetConfig configurationData;
    private CardView cvOrderBillAdressDetails;
    private CardView cvOrderShipAdressDetails;
    private CardView cvOrderComment;
    private DatabaseHandler objDatabaseHandler;
    private ExtraViewModel objExtraViewModel;
    private CardView cvOrderAmount;
    private CardView cvSalesOrderProductList;
    private CoordinatorLayout coordinatorLayout;
    private RelativeLayout rlSalesOrderDetailView;
    private LinearLayout llSalesOrderDetailView;
    private NestedScrollView nvSalesOrderDetail;
    private ProductViewModel objProductViewModel;
    private SupportLanguage objSupportLanguage;
    private View shadowView;
    private TextView tvCity;
    private LinearLayout llCity;
    private String fileNameExcel = "";
    private String fileNamePdf = "";

    // Create Dialog for Share
    private void showDialogForShare() {
        // Started before the dialog is built, so it is already running while the user picks a
        // share format.
        objFragmentHelper.new ConnectionTask().execute();
        final Dialog exportDialog = new Dialog(MainActivity.instance);
        exportDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exportDialog.setContentView(R.layout.dialog_share_quote);
        exportDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        final AppCompatRadioButton tvShareText = (AppCompatRadioButton) exportDialog.findViewById(R.id.share_as_text);
        final AppCompatRadioButton tvSharePdf = (AppCompatRadioButton) exportDialog.findViewById(R.id.share_as_pdf);
        final AppCompatRadioButton tvShareExcel = (AppCompatRadioButton) exportDialog.findViewById(R.id.share_as_excel);
        Button btnClose = (Button) exportDialog.findViewById(R.id.close_share);

        tvShareText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareMessage();
                exportDialog.dismiss();
                // Whatever orderDate holds, closing the dialog through this option ends in
                // setMainFab.
                if (orderDate != null && orderDate.equals("OrderDate")) {
                    setMainFab();
                } else {
                    setMainFab();
                }
            }
        });

        tvSharePdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The returned file name is kept in a field rather than a local, so it stays on
                // the fragment after this listener returns.
                fileNamePdf = createPdf();
                pdfSnackbar();
                exportDialog.dismiss();
                if (orderDate != null && orderDate.equals("OrderDate")) {
                    setMainFab();
                } else {
                    setMainFab();
                }
            }
        });

        tvShareExcel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fileNameExcel = createExcel();
                excelSnackbar();
                exportDialog.dismiss();
                if (orderDate != null && orderDate.equals("Dispatch")) {
                    setMainFab();
                } else {
                    setMainFab();
                }
            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exportDialog.dismiss();
                if (orderDate != null && orderDate.equals("Dispatch")) {
                    setMainFab();
                } else {
                    setMainFab();
                }
            }
        });
        // The dialog cannot be dismissed by back or by an outside tap. It closes only through the
        // four buttons, and each of them calls setMainFab, so the floating-button state is always
        // updated when the dialog goes away.
        exportDialog.setCancelable(false);
        exportDialog.setCanceledOnTouchOutside(false);
        exportDialog.show();
    }

    // Initialize all the views and load the fab animations
    private void initView() {
        cvOrderAmount = (CardView) rootView.findViewById(R.id.cv_order_amounts);

        // These four animations are loaded once here and reused on every floating-button toggle.
        // initView must therefore run before the first click on fab_quote.
        fabOpen = AnimationUtils.loadAnimation(MainActivity.instance, R.anim.fab_open_anim);
        fabClose = AnimationUtils.loadAnimation(MainActivity.instance, R.anim.fab_close_anim);
        rotateForward = AnimationUtils.loadAnimation(MainActivity.instance, R.anim.rotate_forward_anim);
        rotateBackward = AnimationUtils.loadAnimation(MainActivity.instance, R.anim.rotate_backward_anim);

        btnCall2 = (ImageButton) rootView.findViewById(R.id.btn_Call2);
        fabOption = (FloatingActionButton) rootView.findViewById(R.id.fab_quote);
        fabEdit = (FloatingActionButton) rootView.findViewById(R.id.fab_2_edit);
        fabShare = (FloatingActionButton) rootView.findViewById(R.id.fab_share);
        fabDelete = (FloatingActionButton) rootView.findViewById(R.id.fab_2_delete);
        shadowView = (View) rootView.findViewById(R.id.shadowView);
        llFabDelete = (LinearLayout) rootView.findViewById(R.id.ll_fab_2_delete);
        llFabEdit = (LinearLayout) rootView.findViewById(R.id.ll_fab_2_edit);
        llFabShare = (LinearLayout) rootView.findViewById(R.id.ll_fab_share);
        tvCity = (TextView) rootView.findViewById(R.id.sales_customer_city);
        llCity = (LinearLayout) rootView.findViewById(R.id.ll_sales_customer_city);
        llOrderComment = (LinearLayout) rootView.findViewById(R.id.sale_order_comment);

        // rootView must already be inflated. Every lookup below reads from it, and a missing id
        // leaves its field null.
        rlQtyLayout = (RelativeLayout) rootView.findViewById(R.id.qty_layout);
        tvCustomerName = (TextView) rootView.findViewById(R.id.customer_name_text);

        tvOrderId = (TextView) rootView.findViewById(R.id.order_id_text);
        tvOrderDate = (TextView) rootView.findViewById(R.id.order_date_text);
        rvOrderItemView = (RecyclerView) rootView.findViewById(R.id.order_item_view);

        tvTotalQty = (TextView) rootView.findViewById(R.id.order_item_qty);
        tvTotalPrice = (TextView) rootView.findViewById(R.id.order_item_rate);
        tvOrderNote = (TextView) rootView.findViewById(R.id.note);

        tvTotal = (TextView) rootView.findViewById(R.id.total);
        llTotalWeight = (LinearLayout) rootView.findViewById(R.id.total_wt);
        tvTotalWeight = (TextView) rootView.findViewById(R.id.wt_text);
        llTotalVolume = (LinearLayout) rootView.findViewById(R.id.total_volume);
        tvTotalVolume = (TextView) rootView.findViewById(R.id.volume_text);
        tvQuoteComment = (TextView) rootView.findViewById(R.id.comment_order);

        tvBillingAddress = (TextView) rootView.findViewById(R.id.billingAddressText);
        tvShippingAddress = (TextView) rootView.findViewById(R.id.shippingAddressText);
        tvPhoneNumber = (TextView) rootView.findViewById(R.id.phone_number_text);
        tvBillingAddressDetail = (TextView) rootView.findViewById(R.id.billing_address);
        tvShippingAddressDetail = (TextView) rootView.findViewById(R.id.shipping_address);

        llPhoneLayout = (LinearLayout) rootView.findViewById(R.id.ll_phoneNumberlayout);
        cvOrderBillAdressDetails = (CardView) rootView.findViewById(R.id.cv_order_bill_adress_details);
        cvOrderShipAdressDetails = (CardView) rootView.findViewById(R.id.cv_order_ship_adress_details);
        cvOrderComment = (CardView) rootView.findViewById(R.id.cv_order_comment);
        cvSalesOrderProductList = (CardView) rootView.findViewById(R.id.cv_sales_order_product_list);
        coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.cl_sales_order_detail_view);
        rlSalesOrderDetailView = (RelativeLayout) rootView.findViewById(R.id.rl_sales_order_detail_view);
        llSalesOrderDetailView = (LinearLayout) rootView.findViewById(R.id.ll_sales_order_detail_view);
        nvSalesOrderDetail = (NestedScrollView) rootView.findViewById(R.id.nv_sales_order_detail);
    }

    // Initialize the classes and objects of view model and helper class
    private void initObject() {
        objCustomerViewModel = new CustomerViewModel(getActivity());
        objFragmentHelper = new FragmentHelper(getActivity());
        objOrderViewModel = new OrderViewModel(getActivity());
        configurationData = new SetGetConfig();
        // The value returned from the database replaces the empty SetGetConfig created on the line
        // above.
        configurationData = objFragmentHelper.getConfigDataFromDB();
        objDatabaseHandler = new DatabaseHandler(getActivity());
        objExtraViewModel = new ExtraViewModel(getActivity());
        objProductViewModel = new ProductViewModel(getActivity());
        objSupportLanguage = new SupportLanguage(getActivity());
        // Both lists start empty rather than null, so code can add to them or iterate them before
        // any data is loaded.
        orderTotalDetailList = new ArrayList<>();
        itemDetailList = new ArrayList<>();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so returning to this screen from another one records a new
        // screen view.
        Analytics.getInstance().trackScreenView("quote_detail");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fab_quote:
                setMainFab();
                break;
            case R.id.ll_fab_2_delete:
                Analytics.getInstance().trackEvent("Quote", "Delete", "quote_detail", 1L);
                deleteQuote();
                break;
            case R.id.ll_fab_2_edit:
                Analytics.getInstance().trackEvent("Quote", "Edit", "quote_detail", 1L);
                editQuote();
                break;
            // setMainFab runs here as soon as the dialog opens. It runs again from whichever
            // dialog button closes it.
            case R.id.ll_fab_share:
                showDialogForShare();
                Analytics.getInstance().trackEvent("Quote", "Edit", "quote_detail", 1L);
                setMainFab();
                break;
            // A tap on any of these background areas goes to the same handler as the
            // floating-button menu.
            case R.id.order_item_view:
            case R.id.cl_sales_order_detail_view:
            case R.id.rl_sales_order_detail_view:
            case R.id.ll_sales_order_detail_view:
            case R.id.cv_sales_order_product_list:
                fabHideShowOnTouch();
                break;
            case R.id.btn_Call2:
                // Looks up the customer by the quote's customer code. When several ids match, only
                // the first one is used.
                ArrayList<Integer> id2 = objCustomerViewModel.getCustomerId(order.getCustomerCode());

                // If no customer matches, the click does nothing and no message is shown.
                if (id2 != null && id2.size() > 0) {
                    contactNo = objCustomerViewModel.getDetails(id2.get(0)).getContactNo();
                    // An empty number is ignored silently. A stored "0" is treated as having no
                    // number and produces a toast.
                    if (contactNo.length() > 0) {
                        if (contactNo.equals("0")) {
                            Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.contact_no_not_available), Toast.LENGTH_LONG).show();
                        } else {
                            try {
                                // ACTION_CALL dials the number directly without showing the
                                // dialer. Because of this it requires the CALL_PHONE permission.
                                Intent in = new Intent(Intent.ACTION_CALL);
                                in.setData(Uri.parse("tel:" + contactNo));
                                // Without the permission, the toast is shown and onClick returns
                                // before startActivity. Launching ACTION_CALL without the
                                // permission would throw a SecurityException.
                                if (ActivityCompat.checkSelfPermission(MainActivity.instance, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                    Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.permission_call), Toast.LENGTH_LONG).show();
                                    return;
                                }
                                MainActivity.instance.startActivity(in);
                            } catch (Exception e) {
                                Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.failed_calling_toast), Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }
                break;
        }
    }

}
