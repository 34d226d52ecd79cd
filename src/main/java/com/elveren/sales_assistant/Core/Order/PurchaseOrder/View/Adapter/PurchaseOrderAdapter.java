/*
 * Shows purchase orders as RecyclerView rows and handles each row's actions: opening details,
 * calling the vendor, copying the order into a new one, deleting it, and ticking it for bulk
 * deletion. nonfilterList keeps every order passed in, while filterList is what the rows show;
 * filter rebuilds filterList on a background thread. The four Boolean flags given to the
 * constructor decide whether the contact, address, delivery date and update date lines appear.
 * Checkbox state is held both in each Order's isSelected flag and in selectedIds, a list of series
 * and order-id pairs that onCheckedChanged keeps in step. Long-pressing a row turns on selection
 * mode through the static header views of FragmentPurchaseOrderList, and every screen change goes
 * through FragmentHelper.navigateView with a Bundle of order fields.
 */
package com.elveren.sales_assistant.Core.Order.PurchaseOrder.View.Adapter;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.InApp.ViewModel.InAppViewModel;
import com.elveren.sales_assistant.Core.Order.PurchaseOrder.View.Fragment.FragmentPurchaseOrderList;
import com.elveren.sales_assistant.Core.Order.PurchaseOrder.View.Fragment.FragmentPurchaseOrderListConfig;
import com.elveren.sales_assistant.Core.Order.PurchaseOrder.ViewModel.PurchaseViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderItem;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.SetGetOrderAddress;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.Core.Util.Helper;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

/**
 * The adapter is itself the click and checked-change listener for every row. Each bound view
 * carries its PurchaseOrderHolder as a tag, so one handler serves all rows and reads the row
 * position from that tag.
 */
public class PurchaseOrderAdapter extends RecyclerView.Adapter<PurchaseOrderAdapter.PurchaseOrderHolder> implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private Context context;
    /**
     * Rows currently shown. getItemCount and every handler index into this list, so an adapter
     * position always refers to filterList, never to nonfilterList.
     */
    public ArrayList<Order> filterList;
    /**
     * Every order given to the constructor. filter always searches this list, so a broader query
     * after a narrow one brings hidden rows back.
     */
    public ArrayList<Order> nonfilterList;
    private FragmentHelper objFragmentHelper;
    private DatabaseHandler objDataBaseHandler;
    /**
     * Settings read from the database in the constructor. sharingProduct reads its row-amount flag
     * to decide whether the total quantity line is shared.
     */
    private SetGetConfig configurationData = null;
    /**
     * Orders ticked for bulk deletion, each stored as a pair of purchase order series and order
     * id. onCheckedChanged adds and removes pairs, and getPurchaseOrderIdSeries keeps a pair from
     * being added twice.
     */
    public ArrayList<Pair<String, Integer>> selectedIds;
    PurchaseViewModel objPurchaseViewModel;
    /**
     * Set to true by the long-press handler. While it is true and no search is active,
     * onBindViewHolder shows a delete checkbox on every row.
     */
    public boolean isCheckboxVisible = false;
    /**
     * When true, binding hides the row checkboxes and the fragment's select-all header, whatever
     * isCheckboxVisible says.
     */
    public boolean isInSearch = false;
    private ShoppingCart objShoppingCart;
    private InAppViewModel objInAppViewModel;
    /**
     * Per-row display switches for the optional lines. They are unboxed in onBindViewHolder, so
     * each one is expected to be non-null.
     */
    private Boolean isContactNo,isAddressVisible,isDeliveryDate,isUpdateDate;
    /**
     * Counts filter calls. Each call takes the next value, and a background result is applied only
     * if no newer call has started since.
     */
    private volatile int filterGeneration = 0;

    /**
     * Takes copies of the given list and builds the helpers the row actions use: the fragment
     * helper, the database handler, the view model and the shopping cart. The stored configuration
     * is the one returned by getConfigDataFromDB.
     */
    public PurchaseOrderAdapter(Context context, ArrayList<Order> orderList, Boolean isContactNo, Boolean isAddressVisible, Boolean isDeliveryDate, Boolean isUpdateDate) {
        this.context = context;
        initialize(orderList);
        objFragmentHelper = new FragmentHelper(context);
        objDataBaseHandler = new DatabaseHandler(context);
        configurationData = new SetGetConfig();
        selectedIds= new ArrayList<>();
        configurationData= objFragmentHelper.getConfigDataFromDB();
        objPurchaseViewModel = new PurchaseViewModel(context);
        this.isAddressVisible = isAddressVisible;
        this.isContactNo = isContactNo;
        this.isDeliveryDate = isDeliveryDate;
        this.isUpdateDate = isUpdateDate;
        objShoppingCart = new ShoppingCart(context);
    }

    /**
     * Builds two separate ArrayLists holding the same Order objects. Because they are separate,
     * filter can clear and refill filterList without touching nonfilterList.
     */
    private void initialize(ArrayList<Order> tempList) {
        filterList = new ArrayList<>();
        filterList.addAll(tempList);

        nonfilterList= new ArrayList<>();
        nonfilterList.addAll(filterList);
    }
    public void filter(final String text) {
        // Taken on the calling thread before the worker starts, so the order of the generation
        // numbers follows the order of the calls, not the order in which the threads finish.
        final int generation = ++filterGeneration;
        final Thread thread = new Thread(new Runnable() {

            public void run() {
                final ArrayList<Order> result = new ArrayList<>();

                // An empty or null query restores every order.
                if (TextUtils.isEmpty(text)) {
                    result.addAll(nonfilterList);
                } else {
                    for (Order detail : nonfilterList) {
                        // Orders whose party name is null, empty or the literal text "null" are
                        // always kept, because they have nothing to compare against.
                        if (detail.getOrderPartyName() != null && !detail.getOrderPartyName().equals("null") && !detail.getOrderPartyName().equals("")) {
                            // The match is a case-insensitive substring test against the trimmed
                            // name. For example, the query "tra" matches "  Sharma Traders "
                            // because the name becomes "sharma traders", which contains "tra". The
                            // query itself is lowercased but not trimmed.
                            if (detail.getOrderPartyName().trim().toLowerCase().contains(text.toLowerCase())) {
                                result.add(detail);
                            }
                        } else {
                            result.add(detail);
                        }

                    }}

                // The list is changed and notified on the main thread, as RecyclerView requires.
                // The worker only builds the separate result list.
                MainActivity.instance.runOnUiThread(new Runnable() {
                    public void run() {
                        // Drops a stale result. If the user types "a" and then "ab", and the "a"
                        // thread finishes last, its generation is 1 while filterGeneration is 2,
                        // so the older result is ignored.
                        if (generation != filterGeneration) {
                            return;
                        }
                        filterList.clear();
                        filterList.addAll(result);
                        notifyDataSetChanged();}});
            }});

        thread.start();

    }
    /**
     * Caches the views of one adapter_purchase_order_list row, so binding does not look them up
     * again.
     */
    public class PurchaseOrderHolder extends RecyclerView.ViewHolder {

        LinearLayout llVendorPhNo,llOrderAddress, llAmountLayout,llDateLayout;
        RelativeLayout rlOrderDetailView,rlDeleteLayout;
        TextView tvAmount,tvAmountValue, tvOrderId, tvPartyName, tvDate, tvPartyContactNo,tvPartyAddress, tvDeliveryDate, tvOrderUpdateDate, tvOrderUpdateLable;
        ImageButton btnCopy,btnCall;
        CheckBox checkboxDeletePurchase;

        public PurchaseOrderHolder(View itemView) {
            super(itemView);

            llVendorPhNo = (LinearLayout) itemView.findViewById(R.id.ll_vendor_ph_no);
            llOrderAddress = (LinearLayout)itemView.findViewById(R.id.ll_order_address);
            llAmountLayout = (LinearLayout)itemView.findViewById(R.id.amount_layout);
            llDateLayout = (LinearLayout)itemView.findViewById(R.id.date_layout);

            tvAmount = (TextView)itemView.findViewById(R.id.amount);
            tvAmountValue = (TextView)itemView.findViewById(R.id.amount_value);
            tvOrderId = (TextView) itemView.findViewById(R.id.purchase_order_id);
            tvPartyName = (TextView)itemView.findViewById(R.id.purchase_party_name_);
            tvPartyContactNo = (TextView)itemView.findViewById(R.id.purchase_party_contact);
            tvPartyAddress = (TextView)itemView.findViewById(R.id.purchase_party_address);
            tvDate = (TextView)itemView.findViewById(R.id.purchase_date);
            tvDeliveryDate = (TextView)itemView.findViewById(R.id.purchase_delivery_date);
            rlOrderDetailView = (RelativeLayout)itemView.findViewById(R.id.rl_order_detail_view);
            tvOrderUpdateDate = (TextView)itemView.findViewById(R.id.purchase_order_update);
            tvOrderUpdateLable = (TextView) itemView.findViewById(R.id.order_update_lable);
            btnCopy = (ImageButton) itemView.findViewById(R.id.purchase_order_copy);
            btnCall = (ImageButton)itemView.findViewById(R.id.btn_Call);
            checkboxDeletePurchase = (CheckBox)itemView.findViewById(R.id.checkbox_delete_purchase);
            rlDeleteLayout = (RelativeLayout)itemView.findViewById(R.id.rl_delete_layout);
        }
    }

    @Override
    public PurchaseOrderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent so layout params apply, with attachToRoot false because
        // RecyclerView attaches the view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_purchase_order_list, parent, false);
        return new PurchaseOrderHolder(v);
    }

    @Override
    public void onBindViewHolder(PurchaseOrderHolder holder, int position) {
        holder.rlOrderDetailView.setTag(holder);
        holder.rlOrderDetailView.setOnClickListener(this);
        holder.btnCopy.setTag(holder);
        holder.btnCopy.setOnClickListener(this);
        holder.btnCall.setTag(holder);
        holder.btnCall.setOnClickListener(this);
        holder.rlDeleteLayout.setTag(holder);
        holder.checkboxDeletePurchase.setTag(holder);
        // The listener is attached before the checkbox state is set further down. Setting the
        // state during binding therefore also runs onCheckedChanged, which keeps selectedIds in
        // line with each order's isSelected flag.
        holder.checkboxDeletePurchase.setOnCheckedChangeListener(this);

        holder.tvPartyName.setText(filterList.get(position).getOrderPartyName());
        String orderId = String.valueOf(filterList.get(position).getOrderId());
        if (orderId != null && !orderId.equals("")) {
            // The label joins "#", the series and the order id. For example, series "PO" and order
            // id 12 give "#PO12".
            String poSeriesIdNo = "#" + filterList.get(position).getPurchaseOrderIdSeries() + filterList.get(position).getOrderId();
            holder.tvOrderId.setText(poSeriesIdNo);
        } else {
            String poSeriesId = "#" + filterList.get(position).getPurchaseOrderIdSeries() + filterList.get(position).getId();
            holder.tvOrderId.setText(poSeriesId);
        }
        // The amount line is hidden when the total is null, empty, "0" or "0.0". A total such as
        // "0.00" does not match these texts and is still shown.
        if (filterList.get(position).getTotalAmount() != null && !filterList.get(position).getTotalAmount().equals("0") && !filterList.get(position).getTotalAmount().equals("0.0") && !filterList.get(position).getTotalAmount().equals("")) {
            holder.tvAmountValue.setVisibility(View.VISIBLE);
            holder.llAmountLayout.setVisibility(View.VISIBLE);
            // The currency symbol is placed before the amount after FragmentHelper formats it, so
            // a symbol "$" and total "1500" show the symbol followed by the converted text.
            String tvAmountValue = filterList.get(position).getCurrencySymbol() + objFragmentHelper.getConvertedPrice(String.valueOf(filterList.get(position).getTotalAmount()));
            holder.tvAmountValue.setText(tvAmountValue);
        }
        else{
            holder.tvAmountValue.setVisibility(View.GONE);
            holder.llAmountLayout.setVisibility(View.GONE);
        }

        // Falls back to the raw stored order date when the time-stripped form comes back null or
        // empty.
        String date = objFragmentHelper.getDateWithNoTime(filterList.get(position).getOrderDate());
        Log.d("date",""+date);
        if (date != null && !date.equals("")){
            holder.tvDate.setText(date);
        }
        else{
            holder.tvDate.setText(filterList.get(position).getOrderDate());
        }

        // With the flag on, the line still hides per row when that order has no contact number.
        if (isContactNo){
            holder.tvPartyContactNo.setVisibility(View.VISIBLE);
            holder.llVendorPhNo.setVisibility(View.VISIBLE);
            String contactNo = filterList.get(position).getVendorContactNumber();
            if (contactNo != null && !contactNo.equals("")) {
                holder.llVendorPhNo.setVisibility(View.VISIBLE);
                holder.tvPartyContactNo.setText(contactNo);
            }
            else{
                holder.llVendorPhNo.setVisibility(View.GONE);
            }
        }
        else{
            holder.tvPartyContactNo.setVisibility(View.GONE);
            holder.llVendorPhNo.setVisibility(View.GONE);
        }

        // Only the first address of the order is used.
        if (isAddressVisible){
            ArrayList<SetGetOrderAddress> address = filterList.get(position).getOrderAddresses();
            if (address!=null && address.size()>0){
                holder.tvPartyAddress.setVisibility(View.VISIBLE);
                holder.llOrderAddress.setVisibility(View.VISIBLE);
                // Each non-empty part gets ", " appended except the country. For example, address
                // "12 Main St", empty city, zip "400001", empty state and empty country give "12
                // Main St, 400001, ".
                String orderAddress = address.get(0).getAddress()
                        .equalsIgnoreCase("") ? "" : address.get(0).getAddress() + ", ";
                String orderCity = address.get(0).getCity()
                        .equalsIgnoreCase("") ? "" : address.get(0).getCity() + ", ";
                String orderZipCode = address.get(0).getZipCode()
                        .equalsIgnoreCase("") ? "" : address.get(0).getZipCode() + ", ";
                String orderState = address.get(0).getState()
                        .equalsIgnoreCase("") ? "" : address.get(0).getState() + ", ";
                String orderCountry = address.get(0).getCountry()
                        .equalsIgnoreCase("") ? "" : address.get(0).getCountry();

                String billingAddress = orderAddress + orderCity + orderZipCode
                        + orderState + orderCountry;
                holder.tvPartyAddress.setText(billingAddress);

                // If every part is empty the joined text is empty, so the layout is hidden even
                // though the address list had an entry.
                if (!billingAddress.equalsIgnoreCase("")){
                    holder.llOrderAddress.setVisibility(View.VISIBLE);
                }else{
                    holder.llOrderAddress.setVisibility(View.GONE);
                }
                Log.i("OA", "aa_orderVendorAddress " + billingAddress);
            }
            else{
                holder.tvPartyAddress.setVisibility(View.GONE);
                holder.llOrderAddress.setVisibility(View.GONE);
            }
        }
        else{
            holder.tvPartyAddress.setVisibility(View.GONE);
            holder.llOrderAddress.setVisibility(View.GONE);
        }

        if (isDeliveryDate){
            holder.tvDeliveryDate.setVisibility(View.VISIBLE);
            holder.llDateLayout.setVisibility(View.VISIBLE);
            // Delivery dates are compared directly with "", so an order reaching this line is
            // expected to have a non-null delivery date.
            if (!filterList.get(position).getDeliveryDate().equals("")) {
                holder.llDateLayout.setVisibility(View.VISIBLE);
                holder.tvDeliveryDate.setText(objFragmentHelper.getDateWithNoTime(filterList.get(position).getDeliveryDate()));
            }
            else{
                holder.llDateLayout.setVisibility(View.GONE);
            }
        }
        else{
            holder.tvDeliveryDate.setVisibility(View.GONE);
            holder.llDateLayout.setVisibility(View.GONE);
        }

        if (isUpdateDate){
            holder.tvOrderUpdateDate.setVisibility(View.VISIBLE);
            holder.tvOrderUpdateLable.setVisibility(View.VISIBLE);
            // With the flag on, the label and date still both hide for orders that were never
            // updated.
            if (filterList.get(position).getUpdateOrderDate() != null && !filterList.get(position).getUpdateOrderDate().equals("")) {
                holder.tvOrderUpdateLable.setVisibility(View.VISIBLE);
                String updatedOrderDate = objFragmentHelper.getDateWithNoTime(filterList.get(position).getUpdateOrderDate());
                holder.tvOrderUpdateDate.setVisibility(View.VISIBLE);
                holder.tvOrderUpdateDate.setText(updatedOrderDate);
            }
            else{
                holder.tvOrderUpdateLable.setVisibility(View.GONE);
                holder.tvOrderUpdateDate.setVisibility(View.GONE);
            }
        }
        else{
            holder.tvOrderUpdateDate.setVisibility(View.GONE);
            holder.tvOrderUpdateLable.setVisibility(View.GONE);
        }

        // Long press switches the list into multi-select delete mode
        holder.rlDeleteLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(final View v) {
                FragmentPurchaseOrderList.rlDeleteAllPurchase.setVisibility(View.VISIBLE);
                FragmentPurchaseOrderList.checkboxSelectAllPurchase.setChecked(false);
                isCheckboxVisible = true;
                notifyDataSetChanged();
                // Returns false, so the long click is reported as not consumed.
                return false;
            }
        });

        // Selection mode only shows when no search is active. Searching also resets the fragment's
        // select-all checkbox and hides its delete bar.
        if (!isInSearch) {
            if (isCheckboxVisible) {

                // A null isSelected counts as unticked, so orders never touched show an empty box.
                if (filterList.get(position).getIsSelected() != null) {
                    if (filterList.get(position).getIsSelected()) {
                        holder.checkboxDeletePurchase.setChecked(true);
                    } else {
                        holder.checkboxDeletePurchase.setChecked(false);
                    }
                } else {
                    holder.checkboxDeletePurchase.setChecked(false);
                }

                holder.checkboxDeletePurchase.setVisibility(View.VISIBLE);
            } else {
                holder.checkboxDeletePurchase.setVisibility(View.GONE);
            }
        } else {
            holder.checkboxDeletePurchase.setVisibility(View.GONE);
            FragmentPurchaseOrderList.rlDeleteAllPurchase.setVisibility(View.GONE);
            FragmentPurchaseOrderList.checkboxSelectAllPurchase.setChecked(false);
        }

    }

    @Override
    public int getItemCount() {
        return filterList.size();
    }

    @Override
    public void onClick(View v) {
        // The view id picks the action, and the tagged holder gives the row in filterList that was
        // tapped.
        int id = v.getId();
        PurchaseOrderHolder orderHolder = (PurchaseOrderHolder) v.getTag();
        int position = orderHolder.getPosition();
        Bundle bundle;
        switch (id) {
            // Passes the order's header fields to the details screen. The detail view only gets
            // these Bundle values and the position, not the Order object.
            case R.id.rl_order_detail_view:
                bundle = new Bundle();
                bundle.putInt("position", position);
                bundle.putString("firm_name", filterList.get(position).getOrderPartyName());
                bundle.putString("purchase_order_id_series", filterList.get(position).getPurchaseOrderIdSeries());
                bundle.putInt("order_id", filterList.get(position).getOrderId());
                bundle.putString("order_party_name",filterList.get(position).getOrderPartyName());
                bundle.putString("order_date",filterList.get(position).getOrderDate());
                bundle.putString("delivery_date",filterList.get(position).getDeliveryDate());
                Log.d("order_date",""+filterList.get(position).getOrderDate());
                bundle.putString("total_weight",filterList.get(position).getTotalWeight());
                bundle.putString("note",filterList.get(position).getNote());
                bundle.putString("currency_symbol",filterList.get(position).getCurrencySymbol());
                bundle.putString("total_qty",filterList.get(position).getTotalQty());
                bundle.putString("vendor_city",filterList.get(position).getVendorCity());
                bundle.putString("vendor_contact",filterList.get(position).getVendorContactNumber());
                bundle.putString("total_amt",String.valueOf(filterList.get(position).getTotalAmount()));
                objFragmentHelper.navigateView("Purchase Order Details", bundle);

                break;

            case R.id.btn_Call:

                String contact = String.valueOf(filterList.get(position).getVendorContactNumber());
                if (contact.length() > 0) {
                    // A stored contact of "0" means no number, so the user gets a message instead
                    // of a call.
                    if (contact.equals("0")) {
                        Toast.makeText(context, context.getString(R.string.contact_no_not_available),
                                Toast.LENGTH_LONG).show();
                    } else {

                        try {
                            Intent i = new Intent(Intent.ACTION_CALL);
                            i.setData(Uri.parse("tel:" + contact));
                            // ACTION_CALL dials straight away and needs the CALL_PHONE runtime
                            // permission. Without it the user only gets a message, and no
                            // permission request is made here.
                            if (ActivityCompat.checkSelfPermission(context,
                                    Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                Toast.makeText(context,MainActivity.instance.getString(R.string.permission_call),Toast.LENGTH_LONG).show();
                                return;
                            }else {
                                context.startActivity(i);
                            }
                        } catch (Exception e) {
                            Toast.makeText(context, context.getString(R.string.failed_calling_toast), Toast.LENGTH_LONG).show();
                        }
                    }
                }
                break;

            case R.id.purchase_order_copy:
                objInAppViewModel = new InAppViewModel(MainActivity.instance);
                // Copying is allowed only when the stored in-app response for
                // "copyOrderSubscription" has that same subscription type and is auto-renewing.
                // Otherwise the subscription dialog opens.
                if (objInAppViewModel.getInAppResponse("copyOrderSubscription").getSubscriptionType()!=null && objInAppViewModel.getInAppResponse("copyOrderSubscription")
                        .getSubscriptionType().equals("copyOrderSubscription") && objInAppViewModel.getInAppResponse("copyOrderSubscription").getAutoRenewing()) {
                    // A non-empty cart would mix with the copied order, so the user is first asked
                    // to confirm clearing it.
                    if (objShoppingCart.getCartCount() > 0) {
                        AlertDialog.Builder DialogResetTempProducts = DialogResetTempProducts(position);
                        DialogResetTempProducts.show();
                    } else {
                        copyPurchaseOrder(position);
                    }
                } else{
                    showSubscriptionDialogForCopyOrder();
                }
                break;
        }
    }

    /**
     * Returns the builder, not a dialog. The caller's show() builds a fresh dialog from it, so
     * setCancelable(false), set after the create() call here, still applies to the dialog that
     * appears.
     */
    private AlertDialog.Builder DialogResetTempProducts(final int position) {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);

        alertDialog.setMessage(context.getResources().getString(R.string.reset_temp_products));

        alertDialog.setPositiveButton(context.getResources().getString(R.string.ok_heading),

                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {

                        // Clears the temporary, sales and zero carts before copying, so the new
                        // order starts from the copied lines alone.
                        objShoppingCart.clearTempShoppingCart();
                        objShoppingCart.clearSalesCart();
                        objShoppingCart.clearZeroShoppingCart();
                        copyPurchaseOrder(position);
                        dialog.dismiss();

                    }

                });

        alertDialog.setNegativeButton(context.getResources().getString(R.string.dialog_cancel_text),

                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                    }
                }).create();

        alertDialog.setCancelable(false);

        return alertDialog;
    }

    /**
     * Opens an order form filled from the chosen order, with isNewOrder set so the result is saved
     * as a new order.
     */
    private void copyPurchaseOrder(int position) {
        Bundle bundle;
        bundle = new Bundle();
        bundle.putString("order_date",filterList.get(position).getOrderDate());
        bundle.putString("delivery_date",filterList.get(position).getDeliveryDate());
        bundle.putString("vendor_name",filterList.get(position).getOrderPartyName());
        bundle.putString("broker_name",filterList.get(position).getOrderBrokerName());
        bundle.putString("note",filterList.get(position).getNote());
        bundle.putString("purchase_order_id_series",filterList.get(position).getPurchaseOrderIdSeries());
        bundle.putInt("order_id",filterList.get(position).getOrderId());
        bundle.putString("total_weight",filterList.get(position).getTotalWeight());
        bundle.putString("total_qty",filterList.get(position).getTotalQty());
        bundle.putString("currency_symbol",filterList.get(position).getCurrencySymbol());
        bundle.putString("template",filterList.get(position).getFormTemplate());
        bundle.putString("vendor_city", filterList.get(position).getVendorCity());
        bundle.putString("vendor_contact",filterList.get(position).getVendorContactNumber());
        bundle.putString("flag","update");
        bundle.putBoolean("isNewOrder",true);
        // Picks the with-rate form unless the total is null, empty or "0.0". A total of "0" takes
        // the with-rate route here, unlike the amount check in onBindViewHolder.
        if(filterList.get(position).getTotalAmount() != null && !filterList.get(position).getTotalAmount().equals("0.0") && !filterList.get(position).getTotalAmount().equals("")) {

            Analytics.getInstance().trackEvent("Purchase Order", "Copy From List", "Purchase Order (With Rate)", 1);
            objFragmentHelper.navigateView("Purchase Order (With Rate)", bundle);
        }else{
            Analytics.getInstance().trackEvent("Purchase Order", "Copy From List", "Purchase Order (Without Rate)", 1);
            objFragmentHelper.navigateView("Purchase Order (Without Rate)", bundle);
        }
    }

    private void showSubscriptionDialogForCopyOrder() {
        Helper mHelper = new Helper();
       mHelper.goToSubscriptionDialog(context.getString(R.string.copy_order_subscirption),context.getString(R.string.copy_subscription),context);
    }

    /**
     * Reads the series and id from filterList at the given position, then asks for confirmation
     * before anything is deleted.
     */
    public void deleteOrder(int position) {

        objDataBaseHandler = new DatabaseHandler(context);
        Integer orderId = filterList.get(position).getOrderId();
        String purchaseOrderIdSeries = filterList.get(position).getPurchaseOrderIdSeries();
        AlertDialog deleteConfirmationDialogBox = deleteOrderConfirmation(position,purchaseOrderIdSeries,orderId);
        deleteConfirmationDialogBox.show();
    }

    /**
     * The dialog cannot be dismissed by back or an outside tap, so the user must pick Delete or
     * Cancel.
     */
    private AlertDialog deleteOrderConfirmation(final int position, final String purchaseOrderIdSeries, final Integer orderId) {

        AlertDialog deleteOrderConfirmationAlertDialog = new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.Confirmation))
                .setMessage(context.getResources().getString(R.string.delete_order))
                .setPositiveButton(context.getResources().getString(R.string.dialog_delete_header), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                              // Deletes the order header, then its item rows, then its addresses.
                              // Only the header delete's row count decides whether the user sees
                              // success or failure.
                              int rowID = objDataBaseHandler.deletePurchaseOrderbyId(purchaseOrderIdSeries,orderId);
                              objDataBaseHandler.deleteOrderItembyPurchaseOrderId(purchaseOrderIdSeries,orderId);
                              objPurchaseViewModel.deleteOrderAddressbyPurchaseOrderId(purchaseOrderIdSeries,orderId);
                              // A count of exactly 1 means a single order row matched the series
                              // and id. Any other count, including 0, is reported as failed.
                              if (rowID == 1) {
                                  Toast.makeText(context, context.getString(R.string.order_deleted), Toast.LENGTH_LONG).show();
                                  // Removes the row from the shown list and notifies removal and a
                                  // range change, so positions after the removed row are rebound
                                  // with their new indexes. The fragment is then navigated to the
                                  // order list again.
                                  filterList.remove(position);
                                  notifyItemRemoved(position);
                                  notifyItemRangeChanged(position, filterList.size());
                                  objFragmentHelper.navigateView("Purchase Order List", null);
                              } else {
                                  Toast.makeText(context, context.getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
                              }
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(context.getResources().getString(R.string.dialog_cancel_text), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Rebinds the rows from this position on after a cancel, so the row
                        // appears as it did before the delete was requested.
                        notifyItemRangeChanged(position, filterList.size());
                    }
                })
                .create();
        deleteOrderConfirmationAlertDialog.setCancelable(false);
        deleteOrderConfirmationAlertDialog.setCanceledOnTouchOutside(false);
        return deleteOrderConfirmationAlertDialog;
    }


    /**
     * Builds plain share text from the order date and party name, one "name-qty" line per item, an
     * optional total quantity line and an optional comment line.
     */
    private void sharingProduct(int position) {
        ArrayList<OrderItem> orderItemList;
        String shareText = objFragmentHelper.getDateWithNoTime(filterList.get(position).getOrderDate()) + "\n" + filterList.get(position).getOrderPartyName();

        orderItemList = new ArrayList<>();
        // Items are fetched by the order's row id, with an empty string as the first argument.
        orderItemList = objPurchaseViewModel.getPurchaseOrderByItemId("",filterList.get(position).getId());

        for (int counter = 0; counter < orderItemList.size(); counter++) {
            try {
                OrderItem orderItem = orderItemList.get(counter);
                String productQty = String.valueOf(orderItem.getOrderQty());
                String productName = orderItem.getOrderItem();
                // Each item adds one line. For example, an item "Bolts" with quantity 20 adds
                // "Bolts-20". An exception from one item is logged and that item is skipped.
                shareText = shareText + "\n" + productName + "-" + productQty;

            } catch (Exception je) {
                Log.d("JSONException", "" + je);
            }
        }

        // The total quantity line depends on the row-amount setting, and is also skipped when the
        // total is null or empty.
        if (configurationData.getRowAmountVisible()) {
            String totalQty = filterList.get(position).getTotalQty();
            if (totalQty != null && !totalQty.equals("")){
                shareText = shareText + "\n" + context.getString(R.string.total_qty);
                shareText = shareText + " " + totalQty;
            }
        } else {
            Log.d("TotalWeight",""+configurationData.getTotalWeightVisible());
        }

        // The comment line is added only for a non-empty note, and the note is compared directly
        // with "", so it is expected to be non-null.
        if (!filterList.get(position).getNote().equals("") ){
            String comments = filterList.get(position).getNote();
            shareText = shareText + "\n" + context.getString(R.string.comment);
            shareText = shareText + " " + comments;
        }
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        // Starts the share chooser from MainActivity with request code 0.
        MainActivity.instance.startActivityForResult(sharingIntent, 0);

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        showOrderListData(buttonView,isChecked);
        int id = buttonView.getId();

        PurchaseOrderHolder purchaseOrderHolder = (PurchaseOrderHolder) buttonView.getTag();
        int position = purchaseOrderHolder.getPosition();

        Pair<String, Integer> selectedIdSeriesNo;
        if (isChecked){
            // Adds the pair only if it is not already in selectedIds, so binding an already ticked
            // row does not add it twice.
            if (selectedIds!=null && !getPurchaseOrderIdSeries(filterList.get(position).getPurchaseOrderIdSeries(),filterList.get(position).getOrderId())) {
                selectedIdSeriesNo = new Pair<>(filterList.get(position).getPurchaseOrderIdSeries(),filterList.get(position).getOrderId());
                selectedIds.add(selectedIdSeriesNo);
                filterList.get(position).setIsSelected(true);
            }
            else{

                if(selectedIds==null){
                    selectedIdSeriesNo = new Pair<>(filterList.get(position).getPurchaseOrderIdSeries(),filterList.get(position).getOrderId());
                    selectedIds.add(selectedIdSeriesNo);
                }
                filterList.get(position).setIsSelected(true);
            }
        }
        else{
            // Removes the matching pair only after checking it exists, because
            // getPurchaseOrderSeriesPosition returns 0 when nothing matches.
            if(selectedIds!=null && getPurchaseOrderIdSeries(filterList.get(position).getPurchaseOrderIdSeries(),filterList.get(position).getOrderId())){
                int index = getPurchaseOrderSeriesPosition(filterList.get(position).getPurchaseOrderIdSeries(),filterList.get(position).getOrderId());
                selectedIds.remove(index);
            }
            filterList.get(position).setIsSelected(false);
        }
    }

    /**
     * Forwards the switch's text to FragmentPurchaseOrderListConfig only when the view id is
     * switch_attribute. The delete checkbox has a different id, so for it nothing happens here.
     */
    private void showOrderListData(CompoundButton buttonView, boolean isChecked) {
        String mSelectedValue = buttonView.getText().toString();

        switch (buttonView.getId()) {

            case R.id.switch_attribute:
                FragmentPurchaseOrderListConfig.addSelectedId(isChecked, mSelectedValue);
                break;
        }
    }

    /**
     * Returns true if any stored pair matches both the series (case-insensitive) and the order id,
     * compared as text. For example, "po" and 12 match the stored pair ("PO", 12).
     */
    public Boolean getPurchaseOrderIdSeries(String purchaseOrderIdSeries ,int orderId) {
        Boolean isExist = false;
        for (int count = 0; count < selectedIds.size(); count++) {
            if (purchaseOrderIdSeries.equalsIgnoreCase(String.valueOf(selectedIds.get(count).first)) && String.valueOf(orderId).equalsIgnoreCase(String.valueOf(selectedIds.get(count).second))) {
                isExist = true;
            }
        }
        return isExist;
    }
    /**
     * Returns the index of the last matching pair, using the same comparison as
     * getPurchaseOrderIdSeries. When nothing matches it returns 0, so callers must check that the
     * pair exists first.
     */
    public int getPurchaseOrderSeriesPosition(String purchaseOrderIdSeries ,int orderId){
        int position = 0;
        for (int count = 0; count <selectedIds.size(); count++) {
            if (purchaseOrderIdSeries.equalsIgnoreCase(String.valueOf(selectedIds.get(count).first)) && String.valueOf(orderId).equalsIgnoreCase(String.valueOf(selectedIds.get(count).second))) {
                position = count;
            }
        }
        return position;
    }
}
