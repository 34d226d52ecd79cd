/*
 * Lists outward stock transactions (delivery memos) in a RecyclerView, one row per
 * StockTransaction, and sends each row's edit, delete and detail icons to a single click handler.
 * onBindViewHolder fills a row and stores the row's holder as the tag of its three icons. onClick
 * reads that tag back to find the list position, then either builds a Bundle and asks
 * FragmentHelper to navigate, or shows a confirm dialog. Confirming deletes the transaction header
 * and then its detail rows through ProductViewModel. Only when both deletes report removed rows is
 * the item dropped from the list passed to the constructor and the adapter notified.
 */
package com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.View.Adpater;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity.StockTransaction;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

public class AdapterDeliveryMemoList extends RecyclerView.Adapter<AdapterDeliveryMemoList.DeliveryMemoHolder> implements View.OnClickListener {

    /**
     * Backing list, changed in place by reloadFragment. The reference from the constructor is kept
     * as is, so a removal here also changes the list object the caller passed in.
     */
    private ArrayList<StockTransaction> stockTransactionList;
    private FragmentHelper objFragmentHelper;

    Context context;
    private ProductViewModel objProductViewModel;

    /**
     * Scratch fields that every bind overwrites. After binding they hold the values of whichever
     * row was bound last, not of the tapped row, so onClick and the delete dialog read from
     * stockTransactionList by position instead.
     */
    private String idValueOrder;
    private String orderSeries;
    private String prefix;
    private String series;
    private String idValue;

    //constructor
    public AdapterDeliveryMemoList(Context context, ArrayList<StockTransaction> stockTransactionList) {
        this.context = context;
        this.stockTransactionList = stockTransactionList;
        initObjects();
    }

    /**
     * Runs from the constructor, so both helpers exist before any bind, click or delete uses them.
     */
    private void initObjects() {
        objFragmentHelper = new FragmentHelper(context);
        objProductViewModel = new ProductViewModel(context);
    }

    @Override
    public DeliveryMemoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_delivery_memo_list, parent, false);
        return new DeliveryMemoHolder(view);
    }

    @Override
    public void onBindViewHolder(DeliveryMemoHolder holder, int position) {

        // The displayed id is "#" + prefix + series, for example prefix "DM" and series 14 give
        // "#DM14".
        prefix = stockTransactionList.get(position).getTransactionPrefix();
        series = String.valueOf(stockTransactionList.get(position).getTransactionSeries());
        idValue = "#" + prefix + series;

        //getOrderSeries from purchaseOrderSeries
        orderSeries = stockTransactionList.get(position).getStockTransactionPOSeries();
        String orderIdValue = String.valueOf(stockTransactionList.get(position).getStockTransactionPurchaseOrderID());
        idValueOrder = "#" + orderSeries + orderIdValue;

        // The order block shows only when the purchase order id text is non-empty and not "0". Id
        // 0 hides it, while series "PO" with id 12 shows "#PO12".
        if (orderIdValue != null && !orderIdValue.equals("") && !orderIdValue.equals("0")) {
            holder.llOrderIdLayout.setVisibility(View.VISIBLE);
            holder.orderRefId.setText(idValueOrder);
        } else {
            // GONE is set explicitly because holders are recycled, and a holder last bound to a
            // row with an order would otherwise keep showing it.
            holder.llOrderIdLayout.setVisibility(View.GONE);
        }

        holder.outwardId.setText(idValue);
        holder.dateValue.setText(stockTransactionList.get(position).getStockTransactionDate());
        holder.customerName.setText(stockTransactionList.get(position).getTransactionToName());

        // Tags and listeners are reapplied on every bind. The tag is what lets the one shared
        // onClick map a tapped icon back to its holder and position.
        setTag(holder);
        setClickListener(holder);
    }

    private void setClickListener(DeliveryMemoHolder holder) {
        holder.editDelivery.setOnClickListener(this);
        holder.deleteDelivery.setOnClickListener(this);
        holder.detailDelivery.setOnClickListener(this);
    }

    private void setTag(DeliveryMemoHolder holder) {
        holder.editDelivery.setTag(holder);
        holder.deleteDelivery.setTag(holder);
        holder.detailDelivery.setTag(holder);
    }

    @Override
    public int getItemCount() {
        return stockTransactionList.size();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // setTag stored the holder on each of the three icons, so the cast holds for them. The
        // holder's position then indexes stockTransactionList.
        DeliveryMemoHolder deliveryHolder = (DeliveryMemoHolder) view.getTag();
        int position = deliveryHolder.getPosition();

        switch (id) {
            case R.id.edit_delivery_memo:
                Bundle bundle = new Bundle();
                bundle.putString("flag", "Update");
                bundle.putString("name", stockTransactionList.get(position).getTransactionToName());
                bundle.putString("prefix", stockTransactionList.get(position).getTransactionPrefix());
                bundle.putString("series", String.valueOf(stockTransactionList.get(position).getTransactionSeries()));

                //for checking order data avaialble
                if (stockTransactionList.get(position).getStockTransactionPurchaseOrderID() != null &&
                        !stockTransactionList.get(position).getStockTransactionPurchaseOrderID().equals("0") &&
                        stockTransactionList.get(position).getStockTransactionPOSeries() != null) {
                    // With series "PO" and id 12 this builds "#PO12" and the flag becomes
                    // "productData". An empty series with id 0 gives "#0" and leaves the flag
                    // empty.
                    String newValue = "#" + stockTransactionList.get(position).getStockTransactionPOSeries() + stockTransactionList.get(position).getStockTransactionPurchaseOrderID();
                    if (newValue != null && !newValue.equals("") && !newValue.equals("#0")) {
                        bundle.putString("isProductAvailable", "productData");
                    } else {
                        bundle.putString("isProductAvailable", "");
                    }
                } else {
                    bundle.putString("isProductAvailable", "");
                }


                // putInt takes an int, so the purchase order id is unboxed here and must be
                // non-null.
                bundle.putInt("order_id_no", stockTransactionList.get(position).getStockTransactionPurchaseOrderID());
                bundle.putString("order_id_series", stockTransactionList.get(position).getStockTransactionPOSeries());
                bundle.putString("order_party_name", stockTransactionList.get(position).getTransactionToName());

                // The row's prefix and series placed in this bundle are the same pair the delete
                // path uses to address the transaction.
                objFragmentHelper.navigateView("delivery_memo", bundle);
                break;
            case R.id.delete_delivery_memo:
                // Nothing is deleted at this point. The dialog acts only when its positive button
                // is pressed.
                AlertDialog deleteConfirmationDialogBox = deleteOutwardConfirmation(position);
                deleteConfirmationDialogBox.show();
                break;
            //for View
            case R.id.delivery_memo_detail:
                Bundle detailData = new Bundle();
                detailData.putString("flag", "Update");
                detailData.putString("prefix", stockTransactionList.get(position).getTransactionPrefix());
                detailData.putString("series", String.valueOf(stockTransactionList.get(position).getTransactionSeries()));
                // Unlike the edit path, detail always sets "isProductAvailable" to "productData",
                // whatever the order fields hold.
                detailData.putString("isProductAvailable", "productData");
                detailData.putInt("order_id_no", stockTransactionList.get(position).getStockTransactionPurchaseOrderID());
                detailData.putString("order_id_series", stockTransactionList.get(position).getStockTransactionPOSeries());
                detailData.putString("order_party_name", stockTransactionList.get(position).getTransactionToName());

                objFragmentHelper.navigateView("delivery_memo_detail", detailData);
                break;
        }

    }

    /**
     * The position is captured when the dialog is built and used again on confirm, so the list
     * must not shift between showing the dialog and pressing Delete.
     */
    private AlertDialog deleteOutwardConfirmation(final int position) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).setMessage(context.getResources().getString(R.string.dialog_delete_text)).setIcon(R.drawable.delete_1).setPositiveButton(context.getResources().getString(R.string.dialog_delete_header),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        String outwardPrefix = stockTransactionList.get(position).getTransactionPrefix();
                        String outwardSeries = String.valueOf(stockTransactionList.get(position).getTransactionSeries());

                        long rowId = 0;

                        // The header delete runs first with type "Outward", and the detail delete
                        // runs only if the header delete returned a positive count. The detail
                        // result then decides the outcome: if the header succeeds but the detail
                        // returns 0, the failure toast shows and the row stays in the list.
                        rowId = objProductViewModel.deleteStockTransaction(outwardPrefix, outwardSeries, "Outward");

                        if (rowId > 0) {
                            rowId = objProductViewModel.deleteStockTransactionDetail(outwardPrefix, outwardSeries, "Outward");
                        }

                        if (rowId > 0) {
                            Toast.makeText(context, context.getString(R.string.outward_deleted), Toast.LENGTH_LONG).show();
                            reloadFragment(position);
                        } else {
                            Toast.makeText(context, context.getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
                        }
                        dialog.dismiss();
                    }
                }
        ).setNegativeButton(context.getResources().getString(R.string.dialog_cancel_text),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }
        ).create();

        // Back press and outside touches are ignored, so only the Delete or Cancel button closes
        // the dialog.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);

        return alertDialog;
    }

    /**
     * Removes the row from the backing list, notifies the removal, then marks every row from that
     * position onward as changed so they rebind with their shifted positions. When the last row is
     * gone it navigates to "delivery_memo_list" with a null bundle.
     */
    private void reloadFragment(int position) {
        stockTransactionList.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, stockTransactionList.size());

        if (stockTransactionList.size() == 0) {
            objFragmentHelper.navigateView("delivery_memo_list", null);
        }
    }

    /**
     * Looks up one row's views once, when the holder is created. The three icons also serve as
     * click targets that carry this holder as their tag.
     */
    public class DeliveryMemoHolder extends RecyclerView.ViewHolder {
        TextView dateValue, customerName, outwardId, orderRefId;

        ImageView editDelivery, deleteDelivery, detailDelivery;
        LinearLayout llOrderIdLayout;
        TextView refId;

        public DeliveryMemoHolder(View itemView) {
            super(itemView);

            dateValue = itemView.findViewById(R.id.delivery_memo_date);
            customerName = itemView.findViewById(R.id.customer_name);

            editDelivery = itemView.findViewById(R.id.edit_delivery_memo);
            deleteDelivery = itemView.findViewById(R.id.delete_delivery_memo);
            detailDelivery = itemView.findViewById(R.id.delivery_memo_detail);

            outwardId = itemView.findViewById(R.id.outward_id);

            llOrderIdLayout = itemView.findViewById(R.id.ll_orderId_layout);
            orderRefId = itemView.findViewById(R.id.order_ref_id);
        }
    }
}
