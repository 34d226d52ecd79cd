/*
 * Shows a delivery memo's stock transaction detail lines in a RecyclerView, one row per
 * StockTransaction with product name, unit and stock movement. Only the first row shows the header
 * strip and divider, so the list appears under a single column header. The item count follows the
 * size of the list passed to the constructor.
 */
package com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.View.Adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity.StockTransaction;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

public class AdapterDeliveryMemoDetail extends RecyclerView.Adapter<AdapterDeliveryMemoDetail.DeliveryMemoDetailHolder> {

    private Context context;
    private ArrayList<StockTransaction> stockTransactionList;

    /**
     * Keeps the list reference it is given; getItemCount reads its size on every call.
     */
    public AdapterDeliveryMemoDetail(Context context, ArrayList<StockTransaction> stockTransactionList) {
        this.context = context;
        this.stockTransactionList = stockTransactionList;
    }

    @Override
    public AdapterDeliveryMemoDetail.DeliveryMemoDetailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while parent still
        // supplies the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_goods_inward_detail, parent, false);
        return new AdapterDeliveryMemoDetail.DeliveryMemoDetailHolder(view);
    }

    @Override
    public void onBindViewHolder(DeliveryMemoDetailHolder holder, final int position) {
        // Rows are recycled, so GONE must be set explicitly. Without the else branch, a view first
        // bound at position 0 and later reused at, say, position 5 would keep its header visible.
        if (position == 0) {
            holder.llGoodsHeader.setVisibility(View.VISIBLE);
            holder.goodsView.setVisibility(View.VISIBLE);
        } else {
            holder.llGoodsHeader.setVisibility(View.GONE);
            holder.goodsView.setVisibility(View.GONE);
        }
        // Each getter returns "" for a null field, so setText never receives null here.
        holder.goodsNameValue.setText(stockTransactionList.get(position).getTransactionDetailProductName());
        holder.goodsUomValue.setText(stockTransactionList.get(position).getTransactionDetailProductUOM());
        holder.goodsQtyValue.setText(stockTransactionList.get(position).getTransactionDetailStockMovement());
    }

    @Override
    public int getItemCount() {
        return stockTransactionList.size();
    }

    public class DeliveryMemoDetailHolder extends RecyclerView.ViewHolder {

        TextView goodsName, goodsUom, goodsQty, goodsNameValue, goodsUomValue, goodsQtyValue;
        LinearLayout llGoodsHeader;
        View goodsView;

        public DeliveryMemoDetailHolder(View itemView) {
            super(itemView);
            goodsName = itemView.findViewById(R.id.goods_name);
            goodsUom = itemView.findViewById(R.id.goods_unit);
            goodsQty = itemView.findViewById(R.id.goods_qty);

            goodsNameValue = itemView.findViewById(R.id.goods_name_value);
            goodsUomValue = itemView.findViewById(R.id.goods_uom_value);
            goodsQtyValue = itemView.findViewById(R.id.goods_qty_value);

            // Header strip and divider line are toggled together in onBindViewHolder.
            llGoodsHeader = itemView.findViewById(R.id.ll_goods_header);
            goodsView = itemView.findViewById(R.id.horz_line_inward);

        }
    }
}
