/*
 * Lists inward stock transactions (goods inward entries) in a RecyclerView and handles each row's
 * edit, delete and detail icons through one shared click handler. Binding fills the inward id,
 * date, vendor and an optional purchase order reference, then tags each icon with the row's
 * holder; onClick turns that tag back into a list position. Edit and detail build a Bundle from
 * the row and pass it to FragmentHelper for navigation. Delete goes through a confirm dialog that
 * removes the header and then the detail rows through ProductViewModel before dropping the item
 * from the list.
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

public class AdapterGoodsInwardList extends RecyclerView.Adapter<AdapterGoodsInwardList.InwardHolder> implements View.OnClickListener {

    /**
     * Backing list, changed in place on delete. The caller's list object is the one that shrinks.
     */
    private ArrayList<StockTransaction> stockTransactionList;
    private FragmentHelper objFragmentHelper;
    private ProductViewModel objProductViewModel;

    private Context context;
    /**
     * Per-bind scratch values that every onBindViewHolder overwrites. They reflect only the row
     * bound last, so click handling reads the tapped row from the list instead.
     */
    private String purchaseOrderSeries;
    private String idValue;
    private String series;
    private String PurchaseOrderId;
    private String prefix;
    private String orderIdSeries;
    String idValuePO;
    private int orderId;
    String isProductAvailable;

    //constructor
    public AdapterGoodsInwardList(Context context, ArrayList<StockTransaction> stockTransactionList) {
        this.context = context;
        this.stockTransactionList = stockTransactionList;
        initObjects();
    }

    /**
     * Called from the constructor, so navigation and deletion helpers are ready before the first
     * click.
     */
    private void initObjects() {
        objFragmentHelper = new FragmentHelper(context);
        objProductViewModel = new ProductViewModel(context);
    }

    @Override
    public InwardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_goods_inward_list, parent, false);
        return new InwardHolder(view);
    }

    @Override
    public void onBindViewHolder(InwardHolder holder, int position) {


        // The inward id shown is "#" + prefix + series, for example prefix "IN" and series 7 give
        // "#IN7".
        prefix = stockTransactionList.get(position).getTransactionPrefix();
        series = String.valueOf(stockTransactionList.get(position).getTransactionSeries());
        idValue = "#" + prefix + series;


        //getOrderSeries from purchaseOrderSeries
        purchaseOrderSeries = stockTransactionList.get(position).getStockTransactionPOSeries();
        PurchaseOrderId = String.valueOf(stockTransactionList.get(position).getStockTransactionPurchaseOrderID());
        idValuePO = "#" + purchaseOrderSeries + PurchaseOrderId;

        // The purchase order row appears only for an id text that is non-empty and not "0". Series
        // "PO" with id 3 shows "#PO3", while id 0 hides the block.
        if (PurchaseOrderId != null && !PurchaseOrderId.equals("") && !PurchaseOrderId.equals("0")) {
            holder.llPOIdLayout.setVisibility(View.VISIBLE);
            holder.poId.setText(idValuePO);
        } else {
            // Explicit GONE is needed because a recycled holder may still show the block from an
            // earlier row.
            holder.llPOIdLayout.setVisibility(View.GONE);
        }

        holder.inwardId.setText(idValue);
        holder.dateValue.setText(stockTransactionList.get(position).getStockTransactionDate());
        holder.vendorName.setText(stockTransactionList.get(position).getTransactionToName());

        // Reapplied on each bind, so a reused holder's icons always carry that holder and reach
        // the shared onClick.
        setTag(holder);
        setClickListener(holder);
    }

    private void setClickListener(InwardHolder holder) {
        holder.editInward.setOnClickListener(this);
        holder.deleteInward.setOnClickListener(this);
        holder.detailInward.setOnClickListener(this);
    }

    private void setTag(InwardHolder holder) {
        holder.editInward.setTag(holder);
        holder.deleteInward.setTag(holder);
        holder.detailInward.setTag(holder);
    }

    @Override
    public int getItemCount() {
        return stockTransactionList.size();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Each icon's tag is the InwardHolder set in setTag, and its position selects the row in
        // stockTransactionList.
        InwardHolder inwardHolder = (InwardHolder) view.getTag();
        int position = inwardHolder.getPosition();

        switch (id) {
            case R.id.edit_inward:
                Bundle bundle = new Bundle();
                // Edit carries more of the row than the delivery memo edit does: date, document
                // number, document type and comment travel along with the name, prefix and series.
                bundle.putString("flag", "Update");
                bundle.putString("name", stockTransactionList.get(position).getTransactionToName());
                bundle.putString("date", stockTransactionList.get(position).getStockTransactionDate());
                bundle.putString("prefix", stockTransactionList.get(position).getTransactionPrefix());
                bundle.putString("series", String.valueOf(stockTransactionList.get(position).getTransactionSeries()));
                bundle.putString("documentNo", stockTransactionList.get(position).getDocumentNo());
                bundle.putString("documentType", stockTransactionList.get(position).getDocumentType());
                bundle.putString("comment", stockTransactionList.get(position).getStockTransactionComment());

                // purchase order of the clicked row, not of the last bound one
                String itemPurchaseOrderId = String.valueOf(stockTransactionList.get(position).getStockTransactionPurchaseOrderID());
                // This flag depends on the transaction series being non-zero, not on the purchase
                // order id. Series 5 with PO series "PO" and id 7 builds "#PO7" and sets
                // "productData", while series 0 always leaves the flag empty.
                if (itemPurchaseOrderId != null && stockTransactionList.get(position).getTransactionSeries() != 0) {
                    String newValue = "#" + stockTransactionList.get(position).getStockTransactionPOSeries() + itemPurchaseOrderId;
                    if (newValue != null && !newValue.equals("") && !newValue.equals("#0")) {
                        bundle.putString("isProductAvailable", "productData");

                    } else {
                        bundle.putString("isProductAvailable", "");
                    }
                } else {
                    bundle.putString("isProductAvailable", "");
                }

                // The purchase order id is unboxed for putInt, so it must be non-null here.
                bundle.putInt("order_id", stockTransactionList.get(position).getStockTransactionPurchaseOrderID());
                // These key names ("order_id", "purchase_order_id_series", "vendor_name") differ
                // from the delivery memo adapter's keys for the same fields.
                bundle.putString("purchase_order_id_series", stockTransactionList.get(position).getStockTransactionPOSeries());
                bundle.putString("vendor_name", stockTransactionList.get(position).getTransactionToName());

                objFragmentHelper.navigateView("goods_inward", bundle);
                break;
            case R.id.delete_inward:
                // Showing the dialog deletes nothing. Only its Delete button triggers the database
                // calls.
                AlertDialog deleteConfirmationDialogBox = deleteInwardConfirmation(position);
                deleteConfirmationDialogBox.show();
                break;
            //for View
            case R.id.iv_inward_detail:
                Bundle detailData = new Bundle();
                detailData.putString("flag", "Update");
                detailData.putString("prefix", stockTransactionList.get(position).getTransactionPrefix());
                detailData.putString("series", String.valueOf(stockTransactionList.get(position).getTransactionSeries()));
                // The detail path sets "productData" for every row, unlike edit, which checks the
                // series and purchase order first.
                detailData.putString("isProductAvailable", "productData");
                detailData.putInt("order_id", stockTransactionList.get(position).getStockTransactionPurchaseOrderID());
                detailData.putString("purchase_order_id_series", stockTransactionList.get(position).getStockTransactionPOSeries());
                detailData.putString("vendor_name", stockTransactionList.get(position).getTransactionToName());

                objFragmentHelper.navigateView("goods_inward_detail", detailData);
                break;
        }

    }

    /**
     * The position is fixed when the dialog is built and used again on confirm, so the list must
     * not change while the dialog is open.
     */
    private AlertDialog deleteInwardConfirmation(final int position) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).setMessage(context.getResources().getString(R.string.dialog_delete_text)).setIcon(R.drawable.delete_1).setPositiveButton(context.getResources().getString(R.string.dialog_delete_header),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        String inwardPrefix = stockTransactionList.get(position).getTransactionPrefix();
                        String inwardSeries = String.valueOf(stockTransactionList.get(position).getTransactionSeries());

                        long rowId = 0;

                        // The header is deleted first with type "Inward", and the details only if
                        // that returned a positive count. The final rowId comes from the detail
                        // delete, so a header removed without any detail rows still shows the
                        // failure toast and keeps the row.
                        rowId = objProductViewModel.deleteStockTransaction(inwardPrefix, inwardSeries, "Inward");

                        if (rowId > 0) {
                            rowId = objProductViewModel.deleteStockTransactionDetail(inwardPrefix, inwardSeries, "Inward");
                        }

                        if (rowId > 0) {
                            Toast.makeText(context, context.getString(R.string.inward_deleted), Toast.LENGTH_LONG).show();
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

        // Cancelling by back press or outside touch is disabled, leaving Delete and Cancel as the
        // only ways out.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);

        return alertDialog;
    }

    /**
     * Drops the row, notifies its removal and rebinds the rows from position onward so their tags
     * and positions line up with the shorter list. An emptied list navigates to
     * "goods_inward_list" with a null bundle.
     */
    private void reloadFragment(int position) {
        stockTransactionList.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, stockTransactionList.size());

        if (stockTransactionList.size() == 0) {
            objFragmentHelper.navigateView("goods_inward_list", null);
        }
    }

    /**
     * Caches one row's views. The three icons are both click targets and carriers of this holder
     * as their tag.
     */
    public class InwardHolder extends RecyclerView.ViewHolder {
        TextView dateValue, vendorName;

        ImageView editInward;
        ImageView deleteInward;
        TextView inwardId;
        TextView poId;
        ImageView detailInward;
        LinearLayout llPOIdLayout;

        public InwardHolder(View itemView) {
            super(itemView);

            dateValue = itemView.findViewById(R.id.inward_date);
            vendorName = itemView.findViewById(R.id.vendor_name);

            editInward = itemView.findViewById(R.id.edit_inward);
            deleteInward = itemView.findViewById(R.id.delete_inward);

            inwardId = itemView.findViewById(R.id.inward_id);
            poId = itemView.findViewById(R.id.po_id);

            detailInward = itemView.findViewById(R.id.iv_inward_detail);
            llPOIdLayout = itemView.findViewById(R.id.ll_purchaseId_layout);
        }
    }
}
