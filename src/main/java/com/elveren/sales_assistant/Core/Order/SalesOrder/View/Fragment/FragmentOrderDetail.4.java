package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;
import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterViewFlipper;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.Customer.ViewModel.CustomerViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Import_Export.Model.Entity.SetGetFailedEntries;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.R;
import java.util.ArrayList;

/**
 * Detail screen for one sales order. Actions sit in two floating button menus: the main menu
 * (fab_1) and, for orders with status "Dispatch", a smaller menu (fab_2) with only copy, share and
 * delete.
 */
public class FragmentOrderDetail extends Fragment implements View.OnClickListener {

    /**
     * These are static, so each initVariable call replaces them for every instance of this
     * fragment, not just the current one.
     */
    private static TextView tvFabCart, tvFabSave, tvFabUpload;

    private TextView tvOrderStatusValue, tvGrandTotal, tvTotalQty, tvTotalWeight, tvTotalPrice, tvTotalVolume, tvOrderComment, tvOrderNote, tvOrderId,
            tvOrderDate, tvTotal, tvCity, tvCustomerName, tvDeliveryDateHeader, tvDeliveryDateValue,
            tvBillingAddress, tvShippingAddress, tvPhoneNumber, tvBillingAddressDetail, tvShippingAddressDetail,orderTotalDiscountKey, orderTotalDiscountValue, orderTotalShippingKey, orderTotalShippingValue, tvTotalTaxValue;

    private Button btnEdit;
    private Button btnShare;

    private LinearLayout llCity, llGrandTotal, llTotalWeight, llTotalVolume, llOrderComment, llPhoneLayout, llFab2copy, llFab2share, llFab2delete, llSalesOrderDetailView, llTotalTax,llorderTotalDiscount,llorderTotalShipping,
            llFabEdit, llFabshare, llFabupload, llFabcopy, llFabDelete, llOrderTotalDetail, llOrderAttributeDetail;

    private CoordinatorLayout coordinatorLayout;

    private RecyclerView rvOrderItemView,rvOrderTax,rvOrderAttribute,rvOrderTotalDetail;

    private AdapterViewFlipper simpleAdapterViewFlipper;

    private RelativeLayout rlQtyLayout,rlTouchLayout,rlSalesOrderDetailView;

    private View rootView;
    private View shadowView;

    private CardView cvSalesOrderProductList, cvOrderAmount, cvOrderComment,cvOrderBillAdressDetails,cvOrderShipAdressDetails,cvOrderAttribute,cvOrderTotal;

    private FloatingActionButton fabMain, fabDispatch, fabEdit, fabUpload, fabShare, fabCopy, fabDelete, fab2Copy, fab2Share, fab2Delete;
    private Animation fabOpen, fabClose, rotateForward, rotateBackward;

    private NestedScrollView nvSalesOrderDetail;

    private ImageButton btnCall;

    private String contactNo, orderCreatedBy, orderCustomerCode, string;
    private CustomerViewModel objCustomerViewModel;
    private DatabaseHandler objDatabaseHandler;
    private ShoppingCart objShoppingCart;
    private OrderViewModel objOrderViewModel;
    private String orderStatus;

    /**
     * Builds the delete confirmation for the order identified by its series and number. Both
     * buttons collapse whichever floating menu belongs to the current status, so the menu never
     * stays open after the dialog closes.
     */
    private AlertDialog deleteOrderConfirmation(String orderIdSeries, Integer orderIdNo) {
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                .setMessage(getActivity().getResources().getString(R.string.delete_order))
                .setIcon(getActivity().getResources().getDrawable(R.drawable.delete_1))
                .setPositiveButton(getActivity().getResources().getString(R.string.dialog_delete_header), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // remove the order together with its items, addresses, totals and attributes
                        int rowID = objDatabaseHandler.deleteOrderbyId(orderIdSeries, orderIdNo);
                        objDatabaseHandler.deleteOrderItembyId(orderIdSeries, orderIdNo);
                        objOrderViewModel.deleteOrderAddress(orderIdSeries, orderIdNo);
                        objOrderViewModel.deleteOrderTotalDetail(String.valueOf(orderIdNo), orderIdSeries);
                        objOrderViewModel.deleteOrderTotalItemDetail(String.valueOf(orderIdNo), orderIdSeries);
                        objOrderViewModel.deleteOrderTotalDetail(String.valueOf(orderIdNo), orderIdSeries);
                        objOrderViewModel.deleteOrderAttributebyId(orderIdNo, orderIdSeries);
                        // Success means exactly one order row was deleted. A count of 0, or of
                        // more than one, shows the failure message and keeps this screen open.
                        if (rowID == 1) {
                            Toast.makeText(getActivity(), getActivity().getString(R.string.order_deleted), Toast.LENGTH_SHORT).show();
                            // The order no longer exists, so leave the detail screen rather than
                            // show stale data.
                            getActivity().getSupportFragmentManager().popBackStack();
                        } else {
                            Toast.makeText(getActivity(), getActivity().getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
                        }
                        dialog.dismiss();
                        // "Dispatch" orders use the fab_2 menu. Every other status, including
                        // null, uses the main menu.
                        if (orderStatus != null && orderStatus.equals("Dispatch")) {
                            dispatchFabNotVisible();
                        } else {
                            mainFabNotVisible();
                        }
                    }
                })
                .setNegativeButton(getActivity().getResources().getString(R.string.dialog_cancel_text), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (orderStatus != null && orderStatus.equals("Dispatch")) {
                            dispatchFabNotVisible();
                        } else {
                            mainFabNotVisible();
                        }
                    }
                })
                .create();
        // With both flags off, the dialog can only close through its buttons, so the menu collapse
        // in each button handler always runs.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);

        return alertDialog;
    }

    /**
     * Every listener routes to onClick. The background containers and the item list are registered
     * too, so a tap outside an open menu reaches fabHideShowOnTouch.
     */
    private void setClickListner() {
        llFab2copy.setOnClickListener(this);
        llFab2delete.setOnClickListener(this);
        llFab2share.setOnClickListener(this);
        llFabshare.setOnClickListener(this);
        llFabupload.setOnClickListener(this);
        llFabEdit.setOnClickListener(this);
        llFabDelete.setOnClickListener(this);
        llFabcopy.setOnClickListener(this);
        fabDispatch.setOnClickListener(this);
        fabMain.setOnClickListener(this);
        nvSalesOrderDetail.setOnClickListener(this);
        llSalesOrderDetailView.setOnClickListener(this);
        rlSalesOrderDetailView.setOnClickListener(this);
        cvSalesOrderProductList.setOnClickListener(this);
        rvOrderItemView.setOnClickListener(this);
        coordinatorLayout.setOnClickListener(this);
        btnCall.setOnClickListener(this);
    }

    /**
     * Needs rootView to be inflated first, since every lookup goes through it. The animations are
     * loaded through MainActivity.instance, so that must already be set.
     */
    private void initVariable() {
        objOrderViewModel = new OrderViewModel(getActivity());

        tvDeliveryDateHeader = rootView.findViewById(R.id.dd_date_lable);
        tvDeliveryDateValue = rootView.findViewById(R.id.dd_date_text);
        coordinatorLayout = rootView.findViewById(R.id.cl_sales_order_detail_view);
        tvCity = rootView.findViewById(R.id.sales_customer_city);
        llCity = rootView.findViewById(R.id.ll_sales_customer_city);
        llOrderComment = rootView.findViewById(R.id.sale_order_comment);
        btnCall = rootView.findViewById(R.id.btn_Call);
        tvOrderStatusValue = rootView.findViewById(R.id.order_Status_value);
        rlQtyLayout = rootView.findViewById(R.id.qty_layout);
        tvCustomerName = rootView.findViewById(R.id.customer_name_text);
        tvOrderId = rootView.findViewById(R.id.order_id_text);
        tvOrderDate = rootView.findViewById(R.id.order_date_text);
        rvOrderItemView = rootView.findViewById(R.id.order_item_view);
        tvTotalQty = rootView.findViewById(R.id.order_item_qty);
        tvTotalPrice = rootView.findViewById(R.id.order_item_rate);
        tvOrderComment = rootView.findViewById(R.id.comment_order);
        tvOrderNote = rootView.findViewById(R.id.note);
        btnEdit = rootView.findViewById(R.id.delete_orders);
        btnShare = rootView.findViewById(R.id.share_orders);
        tvTotal = rootView.findViewById(R.id.total);
        llGrandTotal = rootView.findViewById(R.id.grand_total_layout);
        llTotalWeight = rootView.findViewById(R.id.total_wt);
        tvGrandTotal = rootView.findViewById(R.id.grand_total_text);
        tvTotalWeight = rootView.findViewById(R.id.wt_text);
        llTotalVolume = rootView.findViewById(R.id.total_volume);
        tvTotalVolume = rootView.findViewById(R.id.volume_text);
        tvBillingAddress = rootView.findViewById(R.id.billingAddressText);
        tvShippingAddress = rootView.findViewById(R.id.shippingAddressText);
        tvPhoneNumber = rootView.findViewById(R.id.phone_number_text);
        tvBillingAddressDetail = rootView.findViewById(R.id.billing_address);
        tvShippingAddressDetail = rootView.findViewById(R.id.shipping_address);
        llPhoneLayout = rootView.findViewById(R.id.ll_phoneNumberlayout);
        cvOrderBillAdressDetails = rootView.findViewById(R.id.cv_order_bill_adress_details);
        cvOrderShipAdressDetails = rootView.findViewById(R.id.cv_order_ship_adress_details);
        cvOrderTotal = rootView.findViewById(R.id.cv_order_total);
        llOrderTotalDetail = rootView.findViewById(R.id.ll_order_total_detail);
        llorderTotalDiscount = rootView.findViewById(R.id.ll_order_total_discount);
        llorderTotalShipping = rootView.findViewById(R.id.ll_order_total_shipping);
        rvOrderTax = rootView.findViewById(R.id.ll_order_total_tax);
        orderTotalDiscountKey=rootView.findViewById(R.id.order_total_DiscountKey);
        orderTotalDiscountValue=rootView.findViewById(R.id.order_total_Discountvalue);
        llorderTotalShipping = rootView.findViewById(R.id.ll_order_total_shipping);
        orderTotalShippingKey=rootView.findViewById(R.id.order_total_Shipping_key);
        orderTotalShippingValue=rootView.findViewById(R.id.order_total_Shipping_value);
        rvOrderTax = rootView.findViewById(R.id.ll_order_total_tax);
        rvOrderTotalDetail=rootView.findViewById(R.id.rv_order_total);
        cvOrderAttribute = rootView.findViewById(R.id.cv_order_attribute);
        llOrderAttributeDetail = rootView.findViewById(R.id.ll_order_attribute_detail);
        rvOrderAttribute = rootView.findViewById(R.id.rv_order_attribute);
        simpleAdapterViewFlipper = (AdapterViewFlipper) rootView.findViewById(R.id.simpleAdapterViewFlipper);
        fabMain = rootView.findViewById(R.id.fab_1);
        fabEdit = rootView.findViewById(R.id.fab_edit);
        fabShare = rootView.findViewById(R.id.fab_share);
        fabUpload = rootView.findViewById(R.id.fab_upload);
        fabCopy = rootView.findViewById(R.id.fab_copy);
        fabDelete = rootView.findViewById(R.id.fab_delete);
        llFabEdit = rootView.findViewById(R.id.ll_fab_edit);
        llFabshare = rootView.findViewById(R.id.ll_fab_share);
        llFabupload = rootView.findViewById(R.id.ll_fab_upload);
        llFabcopy = rootView.findViewById(R.id.ll_fab_copy);
        llFabDelete = rootView.findViewById(R.id.ll_fab_delete);
        tvFabCart = rootView.findViewById(R.id.tv_fab_cart);
        tvFabSave = rootView.findViewById(R.id.tv_fab_save);
        tvFabUpload = rootView.findViewById(R.id.tv_fab_upload);
        shadowView = rootView.findViewById(R.id.shadowView);
        rlTouchLayout = rootView.findViewById(R.id.rl_touch_layout);
        fabDispatch = rootView.findViewById(R.id.fab_2);
        fab2Copy = rootView.findViewById(R.id.fab_2_copy);
        fab2Share = rootView.findViewById(R.id.fab_2_share);
        fab2Delete = rootView.findViewById(R.id.fab_2_delete);
        llFab2copy = rootView.findViewById(R.id.ll_fab_2_copy);
        llFab2share = rootView.findViewById(R.id.ll_fab_2_share);
        llFab2delete = rootView.findViewById(R.id.ll_fab_2_delete);
        // The open and close animations pair with the forward and backward rotations of the main
        // button when the menu toggles.
        fabOpen = AnimationUtils.loadAnimation(MainActivity.instance, R.anim.fab_open_anim);
        fabClose = AnimationUtils.loadAnimation(MainActivity.instance, R.anim.fab_close_anim);
        rotateForward = AnimationUtils.loadAnimation(MainActivity.instance, R.anim.rotate_forward_anim);
        rotateBackward = AnimationUtils.loadAnimation(MainActivity.instance, R.anim.rotate_backward_anim);
        cvOrderAmount = rootView.findViewById(R.id.cv_order_amounts);
        cvOrderComment = rootView.findViewById(R.id.cv_order_comment);
        nvSalesOrderDetail = rootView.findViewById(R.id.nv_sales_order_detail);
        llSalesOrderDetailView = rootView.findViewById(R.id.ll_sales_order_detail_view);
        rlSalesOrderDetailView = rootView.findViewById(R.id.rl_sales_order_detail_view);
        cvSalesOrderProductList = rootView.findViewById(R.id.cv_sales_order_product_list);
        llTotalTax = rootView.findViewById(R.id.ll_total_tax);
        tvTotalTaxValue = rootView.findViewById(R.id.tv_total_tax_header);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_Call:

                // Several customers can share a code. Only the first id is used, and a null or
                // empty result ends the tap without any message.
                ArrayList<Integer> cust_id = objCustomerViewModel.getCustomerId(orderCustomerCode);
                if (cust_id != null && cust_id.size() > 0) {
                    contactNo = objCustomerViewModel.getDetails(cust_id.get(0).intValue()).getContactNo();
                    // An empty number does nothing. "0" is treated as no number on record and only
                    // shows a toast.
                    if (contactNo.length() > 0) {
                        if (contactNo.equals("0")) {
                            Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.contact_no_not_available), Toast.LENGTH_LONG).show();
                        } else {
                            try {
                                Intent intent = new Intent(Intent.ACTION_CALL);
                                intent.setData(Uri.parse("tel:" + contactNo));
                                // ACTION_CALL needs the CALL_PHONE runtime permission. Without it
                                // the user only sees a toast; no permission request is made and no
                                // call is started.
                                if (ActivityCompat.checkSelfPermission(MainActivity.instance, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                    Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.permission_call), Toast.LENGTH_LONG).show();
                                    return;
                                }
                                MainActivity.instance.startActivity(intent);

                            } catch (Exception e) {
                                Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.failed_calling_toast), Toast.LENGTH_LONG).show();
                            }
                        }
                    }

                }
                break;

            // The main menu button toggles the full action menu.
            case R.id.fab_1:
                setMainFab();
                break;

            // The dispatch button toggles the reduced menu used for dispatched orders.
            case R.id.fab_2:
                setDispatchFab();
                break;


            // Taps on the page background go to fabHideShowOnTouch, like the other container cases
            // below.
            case R.id.rl_sales_order_detail_view:
                fabHideShowOnTouch();
                break;

            case R.id.ll_fab_edit:

                // A non-empty cart must be cleared before editing, and only with the user's
                // consent. Cancel leaves both the cart and the order unchanged.
                if (objShoppingCart.getCartCount() > 0) {
                    AlertDialog.Builder DialogResetTempProducts = DialogResetTempProducts();
                    DialogResetTempProducts.show();
                } else {
                    editSalesOrder();
                }
                break;

            // The share, delete and copy entries of both menus lead to the same handler.
            case R.id.ll_fab_share:
            case R.id.ll_fab_2_share:
                showDialogForShare();
                break;

            case R.id.ll_fab_delete:
            case R.id.ll_fab_2_delete:
                deleteOrder();
                break;

            case R.id.ll_fab_copy:
            case R.id.ll_fab_2_copy:
                checkSubscriptionAndCopyOrder();
                break;

            case R.id.ll_fab_upload:
                // Each upload starts with a new, empty list for collecting failed entries, so
                // failures from earlier taps are not carried over.
                ArrayList<SetGetFailedEntries> failedEntriesList = new ArrayList<>();
                uploadOrder(failedEntriesList);
                break;

            case R.id.order_item_view:
                fabHideShowOnTouch();
                break;

            case R.id.cl_sales_order_detail_view:
                fabHideShowOnTouch();
                break;

            case R.id.cv_sales_order_product_list:
                fabHideShowOnTouch();
                break;

            case R.id.ll_sales_order_detail_view:
                fabHideShowOnTouch();
                break;
        }

    }

    /**
     * Confirmation shown before editing when the cart already holds products.
     */
    private AlertDialog.Builder DialogResetTempProducts() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setMessage(getActivity().getResources().getString(R.string.reset_temp_products));
        alertDialog.setPositiveButton(getActivity().getResources().getString(R.string.ok_heading), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // All three carts are emptied before editSalesOrder runs, so editing starts from
                // empty carts.
                objShoppingCart.clearTempShoppingCart();
                objShoppingCart.clearSalesCart();
                objShoppingCart.clearZeroShoppingCart();
                editSalesOrder();

                dialog.dismiss();
            }
        });

        alertDialog.setNegativeButton(getActivity().getResources().getString(R.string.dialog_cancel_text),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                })
                .create();
        // The dialog can only be closed with OK or cancel, never by back or an outside tap.
        alertDialog.setCancelable(false);

        return alertDialog;
    }

    /**
     * Opens the order form for an existing order, since isNewOrder is false. "manual" orders and
     * orders with no creator value open directly. "auto" orders open only if
     * checkIsProductavailable returns true. Any other creator value opens nothing. The floating
     * menu is collapsed in every case.
     */
    private void editSalesOrder() {
        if (orderCreatedBy != null) {
            if (orderCreatedBy.equals("manual")) {
                Boolean isNewOrder = false;
                redirectToOrderFormPage(isNewOrder);
            }
            // Auto-created orders are opened for editing only when checkIsProductavailable returns
            // true.
            if (orderCreatedBy.equals("auto")) {
                Boolean isExist = checkIsProductavailable();
                if (isExist) {
                    Boolean isNewOrder = false;
                    redirectToOrderFormPage(isNewOrder);
                }
            }
        } else {
            Boolean isNewOrder = false;
            redirectToOrderFormPage(isNewOrder);
        }
        // Same status rule as the delete dialog: "Dispatch" collapses the fab_2 menu, and anything
        // else collapses the main menu.
        if (orderStatus != null && orderStatus.equals("Dispatch")) {
            dispatchFabNotVisible();
        } else {
            mainFabNotVisible();
        }
    }

   }
