package com.elveren.sales_assistant.Core.Order.PurchaseOrder.View.Fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.itextpdf.text.Element;
import com.itextpdf.text.pdf.PdfPTable;
import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.InApp.ViewModel.InAppViewModel;
import com.elveren.sales_assistant.Core.Order.PurchaseOrder.ViewModel.PurchaseViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.SetGetOrderAddress;
import com.elveren.sales_assistant.Core.Util.Helper;
import com.elveren.sales_assistant.R;

public class FragmentPurchaseOrderDetail extends Fragment implements View.OnClickListener {

    static TextView tvFabCopy, tvFabSave;
    PurchaseViewModel objPurchaseViewModel;
    Animation fabOpen, fabClose, rotateForward, rotateBackward;
    FloatingActionButton fabMain, fabEdit, fabCopy, fabShare, fabDelete;
    NestedScrollView nvPurchaseOrderDetail;
    Boolean isMainFabOn;
    private SetGetOrderAddress orderAddress;
    private Order order;
    private View rootView;
    private InAppViewModel objInAppViewModel;
    private LinearLayout llBrokerName, llVendorContact, llTotalVolume, llTotalWeight, llVendorCityLayout, llDeliveryLayout, llCommentLayout, llHeaderLayout;
    private TextView purchaseFirmName, tvOrderId, tvOrderDate, tvOrderComment, tvTotalPrice, tvTotal, tvTotalVolume, tvWeight, tvTotalWeight, purchaseFirmCity, tvDeliveryDate, purchaseBrokerName, tvVendorAddress, purchaseVendorContact;
    private RecyclerView rvOrderItemView;
    private ImageButton btnCall;
    private ShoppingCart objShoppingCart;
    private CardView cvPurchaseComment, cvPurchaseAmount, cvPurchaseOrderProductList;
    private String vendorCity;
    private RelativeLayout rlQtyLayout, rlPurchaseOrderDetailView;
    private LinearLayout llPurchaseOrderDetailView;
    private TextView tvTotalQty, tvOrderNote;
    private LinearLayout llFabshare, llFabEdit, llFabDelete, llFabcopy;
    public RelativeLayout rlTouchLayout;
    private Helper mHelper;
    /**
     * Static, so shared by every instance. The menu and address lookups read these, so both must
     * be set before those run.
     */
    public static String purchaseOrderIdSeries;
    public static Integer orderId;
    private String string;
    private CoordinatorLayout coordinatorLayout;
    private View shadowView;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Runs for every menu item, even ones the switch ignores, and uses the static series and
        // id.
        objPurchaseViewModel.getPurchaseOrderByItemId(purchaseOrderIdSeries, orderId);

        switch (item.getItemId()) {
            case R.id.menu_overflow_order:
                Log.d("", "menu_purcahse");


                break;

            case R.id.order_dispatch:
                // If checkOrderQuantityExist() is true, the quantity dialog is shown first.
                // Otherwise it goes straight to goods inward.
                Boolean isProductExist = checkOrderQuantityExist();
                if (isProductExist) {
                    showDialogForEditTextQuantity();
                } else {
                    RedirectToGoodsInwardPage(true);
                }
                break;

        }
        // Returning true marks every menu selection as handled here, including unmatched ids.
        return true;
    }

    /**
     * Builds "street , city , zip , state , country" from the stored address, skipping blank parts
     * and treating a city of "null" as absent. Zip, state and country are appended only when
     * getAddress() is non-null. Example: street "12 Main St", city "Pune", zip "", state "MH",
     * country "" gives "12 Main St , Pune , MH". It also replaces the orderAddress field with a
     * fresh lookup.
     */
    private String getAddress() {
        String address = "";
        orderAddress = objPurchaseViewModel.getOrderAddresses(purchaseOrderIdSeries, orderId);
        if (orderAddress.getAddress() != null && !orderAddress.getAddress().trim().equals("")) {
            address = orderAddress.getAddress().trim();
        }
        if (vendorCity != null && !vendorCity.equals("null")) {
            if (address.trim().equals("")) {
                address = vendorCity.trim();
            } else {
                address = address + " , " + vendorCity.trim();
            }
        }

        if (orderAddress.getAddress() != null && !orderAddress.getZipCode().trim().equals("")) {
            if (address.trim().equals("")) {
                address = orderAddress.getZipCode().trim();
            } else {
                address = address + " , " + orderAddress.getZipCode().trim();
            }
        }
        if (orderAddress.getAddress() != null && !orderAddress.getState().trim().equals("")) {
            if (address.trim().equals("")) {
                address = orderAddress.getState().trim();
            } else {
                address = address + " , " + orderAddress.getState().trim();
            }
        }
        if (orderAddress.getAddress() != null && !orderAddress.getCountry().trim().equals("")) {
            if (address.trim().equals("")) {
                address = orderAddress.getCountry().trim();
            } else {
                address = address + " , " + orderAddress.getCountry().trim();
            }
        }
        return address;
    }

    private void getOrderAddress() {
        try {
            Log.d("aa_po_IdSeries", "" + purchaseOrderIdSeries);
            SetGetOrderAddress orderAddress = new SetGetOrderAddress();
            orderAddress = objPurchaseViewModel.getOrderAddresses(purchaseOrderIdSeries, orderId);
            // This local result only decides which branch runs; getAddress() fetches the address
            // again itself. With no stored address the city alone is shown, and with no city
            // either the view is hidden.
            if (orderAddress != null) {
                String address = getAddress();
                tvVendorAddress.setText(address);
            } else {
                if (vendorCity != null && !vendorCity.equals("null")) {
                    tvVendorAddress.setText(vendorCity);
                } else {
                    tvVendorAddress.setVisibility(View.GONE);
                }
            }

        } catch (Exception e) {
            // Any failure is only logged, leaving tvVendorAddress as it was.
            e.printStackTrace();
        }
    }

    /**
     * Always adds exactly three cells, so a three-column table gets one complete row per call. A
     * null or literal "null" value becomes a single-space cell, centred in columns two and three.
     */
    private void addCellContent(PdfPTable table, String column1, String column2, String column3) {
        try {
            if (column1 != null && !column1.equals("null")) {

                table.addCell(createCell4(column1, Element.ALIGN_LEFT, 0f, 0f));
            } else {
                table.addCell(createCell4(" ", Element.ALIGN_LEFT, 0f, 0f));
            }
            if (column2 != null && !column2.equals("null")) {
                table.addCell(createCell4(column2, Element.ALIGN_LEFT, 0f, 0f));
            } else {
                table.addCell(createCell4(" ", Element.ALIGN_CENTER, 0f, 0f));
            }


            if (column3 != null && !column3.equals("null")) {
                table.addCell(createCell4(column3, Element.ALIGN_LEFT, 0f, 0f));
            } else {
                table.addCell(createCell4(" ", Element.ALIGN_CENTER, 0f, 0f));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Background containers share onClick with the buttons; their ids route to
     * fabHideShowOnTouch().
     */
    private void setClickListner() {
        llFabshare.setOnClickListener(this);
        llFabEdit.setOnClickListener(this);
        llFabDelete.setOnClickListener(this);
        llFabcopy.setOnClickListener(this);
        fabMain.setOnClickListener(this);
        nvPurchaseOrderDetail.setOnClickListener(this);
        llPurchaseOrderDetailView.setOnClickListener(this);
        rlPurchaseOrderDetailView.setOnClickListener(this);
        cvPurchaseOrderProductList.setOnClickListener(this);
        coordinatorLayout.setOnClickListener(this);
        btnCall.setOnClickListener(this);

    }

    private void initVariable() {

        coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.cl_Purchase_order_detail_view);
        cvPurchaseAmount = (CardView) rootView.findViewById(R.id.cv_purchase_amount);
        llVendorCityLayout = (LinearLayout) rootView.findViewById(R.id.vendor_city_layout);
        llVendorContact = (LinearLayout) rootView.findViewById(R.id.vendor_contact_layout);
        llDeliveryLayout = (LinearLayout) rootView.findViewById(R.id.ll_purchase_delivery_date);
        llCommentLayout = (LinearLayout) rootView.findViewById(R.id.comment_layout);
        cvPurchaseComment = (CardView) rootView.findViewById(R.id.cv_purchase_comment);
        tvTotalQty = rootView.findViewById(R.id.order_item_qty);

        purchaseFirmName = (TextView) rootView.findViewById(R.id.purchase_vendor_Firm_name);
        purchaseVendorContact = (TextView) rootView.findViewById(R.id.purchase_vendor_contact);
        purchaseFirmCity = (TextView) rootView.findViewById(R.id.purchase_vendor_city);
        purchaseBrokerName = (TextView) rootView.findViewById(R.id.purchase_broker_name);
        tvOrderId = rootView.findViewById(R.id.purchase_order_id_text);
        tvOrderDate = rootView.findViewById(R.id.purchase_order_date_text);
        tvDeliveryDate = rootView.findViewById(R.id.purchase_order_delivery_date);
        rvOrderItemView = rootView.findViewById(R.id.purchase_order_item_view);
        tvOrderComment = rootView.findViewById(R.id.purchase_comment_order);
        tvOrderNote = rootView.findViewById(R.id.purchase_note);
        tvWeight = rootView.findViewById(R.id.weight);
        llHeaderLayout = rootView.findViewById(R.id.ll_total_amount1);
        llBrokerName = rootView.findViewById(R.id.ll_broker_name);
        llTotalVolume = (LinearLayout) rootView.findViewById(R.id.layout_total_volume);
        tvTotalVolume = (TextView) rootView.findViewById(R.id.volume_text);
        tvVendorAddress = rootView.findViewById(R.id.brokerAddress);
        btnCall = (ImageButton) rootView.findViewById(R.id.btn_Call);

        llTotalWeight = (LinearLayout) rootView.findViewById(R.id.layout_total_weight);
        tvTotalWeight = rootView.findViewById(R.id.weight_text);
        tvTotal = (TextView) rootView.findViewById(R.id.total);
        tvTotalPrice = rootView.findViewById(R.id.order_item_rate);
        rlQtyLayout = (RelativeLayout) rootView.findViewById(R.id.qty_layout);

        fabMain = rootView.findViewById(R.id.fab);
        fabEdit = rootView.findViewById(R.id.fab_edit);
        fabShare = rootView.findViewById(R.id.fab_share);
        fabCopy = rootView.findViewById(R.id.fab_copy);
        fabDelete = rootView.findViewById(R.id.fab_delete);
        llFabEdit = rootView.findViewById(R.id.ll_fab_edit);
        llFabshare = rootView.findViewById(R.id.ll_fab_share);
        llFabcopy = rootView.findViewById(R.id.ll_fab_copy);
        llFabDelete = rootView.findViewById(R.id.ll_fab_delete);
        tvFabCopy = rootView.findViewById(R.id.tv_fab_copy);
        tvFabSave = rootView.findViewById(R.id.tv_fab_save);
        shadowView = rootView.findViewById(R.id.shadowView);
        rlTouchLayout = rootView.findViewById(R.id.rl_touch_layout);

//animations initiated
        fabOpen = AnimationUtils.loadAnimation(MainActivity.instance, R.anim.fab_open_anim);
        // All four animations load with MainActivity.instance as context, so that instance must
        // exist before initVariable() runs.
        fabClose = AnimationUtils.loadAnimation(MainActivity.instance, R.anim.fab_close_anim);
        rotateForward = AnimationUtils.loadAnimation(MainActivity.instance, R.anim.rotate_forward_anim);
        rotateBackward = AnimationUtils.loadAnimation(MainActivity.instance, R.anim.rotate_backward_anim);
        nvPurchaseOrderDetail = rootView.findViewById(R.id.nv_purchase_order_detail);
        llPurchaseOrderDetailView = (LinearLayout) rootView.findViewById(R.id.ll_purchase_order_detail_view);
        rlPurchaseOrderDetailView = (RelativeLayout) rootView.findViewById(R.id.rl_purchase_order_detail_view);
        cvPurchaseOrderProductList = (CardView) rootView.findViewById(R.id.cv_purchase_order_product_list);

        // Listeners are attached last because every view they use must already be found above.
        // Calling this earlier would dereference null fields.
        setClickListner();

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.cl_Purchase_order_detail_view:
                fabHideShowOnTouch();
                break;
            case R.id.cv_purchase_order_product_list:
                fabHideShowOnTouch();

                break;
            case R.id.fab:
                setMainFab();
                break;

            case R.id.ll_fab_edit:

                // Same rule as copy: a non-empty cart must be cleared through the dialog before
                // the edit form opens.
                if (objShoppingCart.getCartCount() > 0) {
                    AlertDialog.Builder AlertDialog1 = DialogResetTempProducts();
                    AlertDialog1.show();
                } else {
                    redirectToPurchaseOrderForm(false);
                }
                break;
            case R.id.ll_fab_share:
                showDialogForShare();
                break;
            case R.id.ll_fab_copy:

                objInAppViewModel = new InAppViewModel(MainActivity.instance);

                // Copying needs a subscription whose type is exactly "copyOrderSubscription" and
                // which is auto-renewing. Any other response opens the subscription dialog
                // instead. A new InAppViewModel is built on every tap.
                if (objInAppViewModel.getInAppResponse("copyOrderSubscription").getSubscriptionType() != null &&
                        objInAppViewModel.getInAppResponse("copyOrderSubscription").getSubscriptionType().equals("copyOrderSubscription") &&
                        objInAppViewModel.getInAppResponse("copyOrderSubscription").getAutoRenewing()) {

                    // With items already in the cart, the user must confirm clearing them before
                    // the form opens in copy mode.
                    if (objShoppingCart.getCartCount() > 0) {
                        AlertDialog.Builder AlertDialog1 = DialogResetTempProductForCopyOrder();
                        AlertDialog1.show();
                    } else {
                        redirectToPurchaseOrderForm(true);
                    }

                } else {
                    showSubscriptionDialogForCopyOrder();
                }
                break;
            case R.id.ll_fab_delete:
                deleteOrder();
                break;
            case R.id.btn_Call:

                String contactNo =order.getVendorContactNumber();
                if (contactNo.length() > 0) {
                    // A stored "0" counts as no number, and an empty string does nothing at all.
                    if (contactNo.equals("0")) {
                        Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.contact_no_not_available), Toast.LENGTH_LONG).show();
                    } else {
                        try {
                            Intent intent = new Intent(Intent.ACTION_CALL);
                            intent.setData(Uri.parse("tel:" + contactNo));
                            // Without CALL_PHONE permission the user only gets a toast and onClick
                            // returns. No call is placed and no permission is requested.
                            if (ActivityCompat.checkSelfPermission(MainActivity.instance, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.permission_call), Toast.LENGTH_LONG).show();
                                return;
                            }
                            MainActivity.instance.startActivity(intent);
                        } catch (Exception ex) {
                            Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.failed_calling_toast), Toast.LENGTH_LONG).show();
                        }
                    }
                }

                break;
            case R.id.ll_purchase_order_detail_view:
                fabHideShowOnTouch();
                break;
            case R.id.rl_purchase_order_detail_view:
                fabHideShowOnTouch();
                break;

        }


    }

    /**
     * Not cancelable, so the user must choose. OK clears the temp, sales and zero carts before
     * opening the form with true (copy). The builder is returned and the caller shows it.
     */
    private AlertDialog.Builder DialogResetTempProductForCopyOrder() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());

        alertDialog.setMessage(getActivity().getResources().getString(R.string.reset_temp_products));

        alertDialog.setPositiveButton(getActivity().getResources().getString(R.string.ok_heading), new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int whichButton) {
                objShoppingCart.clearTempShoppingCart();
                objShoppingCart.clearSalesCart();
                objShoppingCart.clearZeroShoppingCart();
                redirectToPurchaseOrderForm(true);
                dialog.dismiss();
            }
        });
        alertDialog.setNegativeButton(getActivity().getResources().getString(R.string.dialog_cancel_text),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        alertDialog.setCancelable(false);
        return alertDialog;
    }

    /**
     * Identical to the copy dialog, except the form opens with false (edit).
     */
    private AlertDialog.Builder DialogResetTempProducts() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());

        alertDialog.setMessage(getActivity().getResources().getString(R.string.reset_temp_products));

        alertDialog.setPositiveButton(getActivity().getResources().getString(R.string.ok_heading), new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int whichButton) {
                objShoppingCart.clearTempShoppingCart();
                objShoppingCart.clearSalesCart();
                objShoppingCart.clearZeroShoppingCart();
                redirectToPurchaseOrderForm(false);
                dialog.dismiss();
            }
        });
        alertDialog.setNegativeButton(getActivity().getResources().getString(R.string.dialog_cancel_text),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        alertDialog.setCancelable(false);
        return alertDialog;
    }

    private void showSubscriptionDialogForCopyOrder() {
        mHelper.goToSubscriptionDialog(getActivity().getString(R.string.copy_order_subscirption), getActivity().getString(R.string.copy_subscription), getActivity());

    }

    /**
     * Each tap on a background container flips the main button between hidden and shown.
     */
    private void fabHideShowOnTouch() {
        if (fabMain.getVisibility() == View.VISIBLE) {
            fabMain.hide();
        } else {
            fabMain.show();
        }
    }

    private void fabHideOnScroll() {
        nvPurchaseOrderDetail.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Scrolling down (scrollY growing) hides the button. Scrolling up or no vertical
                // change shows it.
                if (scrollY > oldScrollY) {
                    fabMain.hide();
                } else {
                    fabMain.show();
                }
            }
        });
    }

    /**
     * Tapping the shadow forces the flag to true, so setMainFab() always takes the collapse
     * branch, whatever the previous state was.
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

    /**
     * Toggles between expanded and collapsed and flips isMainFabOn to match. The flag is a
     * Boolean, so it must be set before the first call, because unboxing null throws.
     */
    private void setMainFab() {

        if (isMainFabOn) {
            fabMain.startAnimation(rotateBackward);
            llFabshare.setVisibility(View.GONE);
            llFabcopy.setVisibility(View.GONE);
            llFabDelete.setVisibility(View.GONE);
            llFabEdit.setVisibility(View.GONE);
            shadowView.setVisibility(View.GONE);
            fabEdit.startAnimation(fabClose);
            fabDelete.startAnimation(fabClose);
            fabCopy.startAnimation(fabClose);
            fabShare.startAnimation(fabClose);
            isMainFabOn = false;
        } else {
            fabMain.startAnimation(rotateForward);
            llFabshare.setVisibility(View.VISIBLE);
            llFabcopy.setVisibility(View.VISIBLE);
            llFabDelete.setVisibility(View.VISIBLE);
            llFabEdit.setVisibility(View.VISIBLE);
            shadowView.setVisibility(View.VISIBLE);
            fabEdit.startAnimation(fabOpen);
            fabDelete.startAnimation(fabOpen);
            fabCopy.startAnimation(fabOpen);
            fabShare.startAnimation(fabOpen);
            isMainFabOn = true;

        }
    }

    /**
     * Collapses the mini buttons and shadow without animation and resets the flag so the next tap
     * expands. fabMain itself is left as it is.
     */
    public void mainFabNotVisible() {
        llFabcopy.setVisibility(View.GONE);
        llFabshare.setVisibility(View.GONE);
        llFabDelete.setVisibility(View.GONE);
        llFabEdit.setVisibility(View.GONE);
        shadowView.setVisibility(View.GONE);
        isMainFabOn = false;
    }

}
