/*
 * Lists draft sales orders with a search filter, and lets the user open a draft for editing or
 * delete it. The adapter keeps two lists: filterList, which is displayed, and nonFilterList, a
 * copy of the orders that filter() searches. Both image buttons in a row use the adapter as click
 * listener and carry their DraftHolder as tag. onClick reads the row position from that tag and
 * branches on the view id. Opening builds a Bundle from the order and navigates through
 * FragmentHelper. Deleting asks for confirmation, removes the order through OrderViewModel and
 * returns to the draft list screen.
 */
package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

public class AdapterDraftSales extends RecyclerView.Adapter<AdapterDraftSales.DraftHolder> implements View.OnClickListener {
    Integer orderId;
    private Context context;
    /**
     * The list on screen; filter() and deletes change it in place.
     */
    private ArrayList<Order> filterList;
    /**
     * Copy taken at construction; filter() searches only this, never the displayed list, so an
     * empty search brings back every row still in it.
     */
    private ArrayList<Order> nonFilterList;
    private Order order;
    private FragmentHelper objFragmentHelper;
    private ShoppingCart objShoppingCart;
    private DatabaseHandler objDatabaseHandler;


    public AdapterDraftSales(Context context, ArrayList<Order> orderArrayList) {
        this.context = context;
        initializeOrderList(orderArrayList);
        // This replaces the copy just made by initializeOrderList, so filterList is the caller's
        // own list while nonFilterList stays a separate copy.
        this.filterList = orderArrayList;
        objFragmentHelper = new FragmentHelper(context);
        objShoppingCart = new ShoppingCart(context);
    }

    @Override
    public DraftHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_draft_sales_list, parent, false);
        return new DraftHolder(view);
    }

    private void initializeOrderList(ArrayList<Order> orderArrayList) {
        this.filterList = new ArrayList<Order>();
        filterList.addAll(orderArrayList);
        this.nonFilterList = new ArrayList<Order>();
        nonFilterList.addAll(filterList);

    }

    //Filter for search option
    public void filter(final String text) {
        // The rows are gathered on a new thread from nonFilterList, and the list is replaced and the
        // adapter notified on the UI thread through MainActivity.instance. Empty or null text
        // restores every row.
        new Thread(new Runnable() {
            public void run() {
                final ArrayList<Order> result = new ArrayList<Order>();
                if (TextUtils.isEmpty(text)) {
                    result.addAll(nonFilterList);
                } else {
                    for (Order task : nonFilterList) {
                        // Orders whose party name is null, empty or the literal text "null" never
                        // match a non-empty search.
                        if (task.getOrderPartyName() != null && !task.getOrderPartyName().equals("null") && !task.getOrderPartyName().equals("")) {
                            // Only the name is trimmed and lowercased, while the search text is
                            // lowercased but not trimmed. So "ACME" matches "  Acme Store", but
                            // "acme " with a trailing space does not match "Acme".
                            if (task.getOrderPartyName().trim().toLowerCase().contains(text.toLowerCase())) {
                                result.add(task);
                            }
                        }
                    }
                }
                // MainActivity.instance must refer to the running activity here, since the
                // filtered rows reach the list only through its UI thread.
                MainActivity.instance.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        filterList.clear();
                        filterList.addAll(result);
                        notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }

    @Override
    public void onBindViewHolder(DraftHolder holder, int position) {
        // The id is prefixed with '#', so order 12 shows as "#12".
        holder.tvDraftId.setText(String.valueOf("#" + filterList.get(position).getId()));
        holder.tvDraftOrderDate.setText(objFragmentHelper.getDateWithNoTime(filterList.get(position).getOrderDate()));
        // A null or empty party name hides the name view.
        if (filterList.get(position).getOrderPartyName() != null && !filterList.get(position).getOrderPartyName().equals("")) {
            holder.tvDraftCustomerName.setText(filterList.get(position).getOrderPartyName());
            holder.tvDraftCustomerName.setVisibility(View.VISIBLE);
        } else {
            holder.tvDraftCustomerName.setVisibility(View.GONE);
        }
        Log.d("ab_custName", "" + filterList.get(position).getOrderPartyName());
        // The amount is hidden for null, "" and exactly "0". Because the check compares strings, a
        // value such as "0.00" is still shown. The currency symbol is prepended with no space,
        // directly before the converted price.
        if (filterList.get(position).getTotalAmount() != null && !filterList.get(position).getTotalAmount().equals("") && !filterList.get(position).getTotalAmount().equals("0")) {
            String tvDraftTotalAmt = filterList.get(position).getCurrencySymbol() + objFragmentHelper.getConvertedPrice(filterList.get(position).getTotalAmount());
            holder.tvDraftOrderAmount.setText(tvDraftTotalAmt);
            holder.tvDraftOrderAmount.setVisibility(View.VISIBLE);
        } else {
            holder.tvDraftOrderAmount.setVisibility(View.GONE);
        }
        Log.d("ab_amt", "" + filterList.get(position).getTotalAmount());
        // Listeners and tags are set on every bind because holders are recycled; the tag is the
        // holder itself, which onClick uses to find the row.
        setClickListner(holder);
        setTag(holder);
    }

    private void setTag(final DraftHolder holder) {
        holder.ivDraftDetail.setTag(holder);
        holder.ivDraftDelete.setTag(holder);
    }

    private void setClickListner(DraftHolder holder) {
        holder.ivDraftDetail.setOnClickListener(this);
        holder.ivDraftDelete.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return filterList.size();
    }

    public class DraftHolder extends RecyclerView.ViewHolder {
        TextView tvDraftId;
        TextView tvDraftOrderDate;
        TextView tvDraftCustomerName;
        TextView tvDraftOrderAmount;
        ImageView ivDraftDelete;
        ImageView ivDraftDetail;
        CardView cvDraftSalesOrderList;

        public DraftHolder(View itemView) {
            super(itemView);
            cvDraftSalesOrderList = (CardView) itemView.findViewById(R.id.cv_draft_sales_order_list);
            tvDraftId = (TextView) itemView.findViewById(R.id.tv_draft_id);
            tvDraftOrderDate = (TextView) itemView.findViewById(R.id.tv_draft_order_date);
            tvDraftCustomerName = (TextView) itemView.findViewById(R.id.tv_draft_customer_name);
            tvDraftOrderAmount = (TextView) itemView.findViewById(R.id.tv_draft_order_amount);
            ivDraftDelete = (ImageView) itemView.findViewById(R.id.iv_draft_delete);
            ivDraftDetail = (ImageView) itemView.findViewById(R.id.iv_draft_detail);
        }
    }

    public void onClick(View view) {
        int id = view.getId();
        AlertDialog.Builder alertDialog;
        int position;
        DraftHolder draftHolder = (DraftHolder) view.getTag();
        // The holder's position indexes filterList, the displayed list, not nonFilterList.
        position = draftHolder.getPosition();
        switch (id) {
            case R.id.iv_draft_delete:
                deleteDraftOrder(position);
                break;
            case R.id.iv_draft_detail:
                // If the cart holds any items, the user must first confirm clearing the carts;
                // with an empty cart the draft opens directly.
                if (objShoppingCart.getCartCount() > 0) {
                    alertDialog = showDialogForOrderProducts(position);
                    alertDialog.show();
                } else {
                    setBundleData(position);
                }
                break;

        }

    }


    /**
     * Copies the order's header fields into a Bundle under fixed keys and opens an order form. The
     * flag "update", isNewOrder false and isDraft true mark the Bundle as an update of an existing
     * draft.
     */
    private void setBundleData(int position) {
        Bundle draftOrderInfoBundle = new Bundle();
        draftOrderInfoBundle.putInt("draft_order_id_no", filterList.get(position).getId());
        draftOrderInfoBundle.putString("order_date", filterList.get(position).getOrderDate());
        draftOrderInfoBundle.putString("order_party_name", filterList.get(position).getOrderPartyName());
        draftOrderInfoBundle.putInt("customer_id", filterList.get(position).getCustomerId());
        draftOrderInfoBundle.putString("note", filterList.get(position).getNote());
        draftOrderInfoBundle.putString("total_weight", filterList.get(position).getTotalWeight());
        draftOrderInfoBundle.putString("total_qty", filterList.get(position).getTotalQty());
        draftOrderInfoBundle.putString("total_volume", filterList.get(position).getTotalVolume());
        draftOrderInfoBundle.putString("total_amt", filterList.get(position).getTotalAmount());
        draftOrderInfoBundle.putString("currency_symbol", filterList.get(position).getCurrencySymbol());
        draftOrderInfoBundle.putString("order_delivery_date", filterList.get(position).getDeliveryDate());
        draftOrderInfoBundle.putString("flag", "update");
        draftOrderInfoBundle.putBoolean("isNewOrder", false);
        draftOrderInfoBundle.putBoolean("isDraft", true);
        // Only a template of exactly "sales_order" opens the inventory form; null or any other
        // value falls back to the standard form.
        if (filterList.get(position).getDraftOrderTemplate() != null && filterList.get(position).getDraftOrderTemplate().equals("sales_order")) {
            objFragmentHelper.navigateView("Inventory Order Form", draftOrderInfoBundle);
        } else {
            objFragmentHelper.navigateView("Standard Order Form", draftOrderInfoBundle);
        }
    }

    /**
     * Returns a non-cancelable confirmation builder for the caller to show. On OK it empties the
     * temporary, sales and zero carts before loading the draft. Cancel only closes the dialog and
     * leaves the carts as they are.
     */
    private AlertDialog.Builder showDialogForOrderProducts(int position) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setMessage(context.getResources().getString(R.string.reset_temp_products));
        alertDialog.setPositiveButton(context.getResources().getString(R.string.ok_heading),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        objShoppingCart.clearTempShoppingCart();
                        objShoppingCart.clearSalesCart();
                        objShoppingCart.clearZeroShoppingCart();
                        setBundleData(position);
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
     * The order id is read now and passed, together with the position, to the dialog's button
     * callbacks.
     */
    private void deleteDraftOrder(int position) {
        Integer OrderId = filterList.get(position).getId();
        AlertDialog deleteConfirmationDialogBox = deleteDraftConfirmation(OrderId, position);
        deleteConfirmationDialogBox.show();
    }

    //    Show Delete Alert Message
    private AlertDialog deleteDraftConfirmation(final Integer orderId, final Integer position) {
        AlertDialog deleteConfirmationDialogBox = new AlertDialog.Builder(MainActivity.instance)
                .setMessage(MainActivity.instance.getResources().getString(R.string.delete_order_draft))
                .setIcon(MainActivity.instance.getResources().getDrawable(R.drawable.delete_1))
                .setPositiveButton(MainActivity.instance.getResources().getString(R.string.dialog_delete_header), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        OrderViewModel objOrderViewModel = new OrderViewModel(MainActivity.instance);
                        // delete returns the number of rows removed, and only exactly 1 counts as
                        // success. The draft's items are removed through deleteDraftItem whatever
                        // that count is.
                        long RowEffected = objOrderViewModel.delete(orderId);
                        objOrderViewModel.deleteDraftItem(orderId);
                        if (RowEffected == 1) {
                            Toast.makeText(context, context.getString(R.string.draft_deleted), Toast.LENGTH_LONG).show();
                            // Drops the deleted row from the lists before navigating.
                            reloadFragment(position);
                        } else {
                            Toast.makeText(context, context.getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
                        }
                        dialog.dismiss();
                    }
                }).setNegativeButton(MainActivity.instance.getResources().getString(R.string.dialog_cancel_text), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        // The dialog can be closed only through its two buttons, not by back or an outside touch.
        deleteConfirmationDialogBox.setCancelable(false);
        deleteConfirmationDialogBox.setCanceledOnTouchOutside(false);
        return deleteConfirmationDialogBox;

    }

    /**
     * Removes the row at position from filterList and notifies RecyclerView of the removal.
     * notifyItemRangeChanged then rebinds the rows after it, so the positions onClick reads
     * through the tags are current. The same index is removed from nonFilterList, and the draft
     * list screen is opened again through FragmentHelper.
     */
    private void reloadFragment(int position) {
        filterList.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, filterList.size());
        nonFilterList.remove(position);
        objFragmentHelper.navigateView("Sales Order Draft", null);
    }
}
