/*
 * Shows the product lines of one stock transaction as a table, with each row giving a product
 * name, unit and stock movement. Only the first row also shows the column header and divider line,
 * so the list reads as one table under a single header.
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

public class AdapterGoodsInwardDetail extends RecyclerView.Adapter<AdapterGoodsInwardDetail.GoodsInwardDetailHolder> {

    private Context context;
    private ArrayList<StockTransaction> stockTransactionList;

    public AdapterGoodsInwardDetail(Context context, ArrayList<StockTransaction> stockTransactionList) {
        this.context = context;
        this.stockTransactionList = stockTransactionList;
    }

    @Override
    public GoodsInwardDetailHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_goods_inward_detail, parent, false);
        return new GoodsInwardDetailHolder(view);
    }

    @Override
    public void onBindViewHolder(GoodsInwardDetailHolder holder, int position) {
        // Both branches set visibility because holders are recycled. Without the else branch, a
        // holder first bound at position 0 would keep the header when reused further down.
        if (position == 0) {
            holder.llGoodsHeader.setVisibility(View.VISIBLE);
            holder.goodsView.setVisibility(View.VISIBLE);
        } else {
            holder.llGoodsHeader.setVisibility(View.GONE);
            holder.goodsView.setVisibility(View.GONE);
        }

        // Every row, the first included, shows its own item's name, unit and movement below any
        // header.
        holder.goodsNameValue.setText(stockTransactionList.get(position).getTransactionDetailProductName());
        holder.goodsUomValue.setText(stockTransactionList.get(position).getTransactionDetailProductUOM());
        holder.goodsQtyValue.setText(stockTransactionList.get(position).getTransactionDetailStockMovement());

    }

    @Override
    public int getItemCount() {
        return stockTransactionList.size();
    }

    /**
     * Caches the header cells, value cells, header layout and divider of one row at creation, so
     * binding does no view lookups.
     */
    public class GoodsInwardDetailHolder extends RecyclerView.ViewHolder {
        TextView goodsName, goodsUom, goodsQty;
        TextView goodsNameValue, goodsUomValue, goodsQtyValue;
        LinearLayout llGoodsHeader;
        View goodsView;

        public GoodsInwardDetailHolder(View itemView) {
            super(itemView);

            goodsName = itemView.findViewById(R.id.goods_name);
            goodsUom = itemView.findViewById(R.id.goods_unit);
            goodsQty = itemView.findViewById(R.id.goods_qty);
            goodsNameValue = itemView.findViewById(R.id.goods_name_value);
            goodsUomValue = itemView.findViewById(R.id.goods_uom_value);
            goodsQtyValue = itemView.findViewById(R.id.goods_qty_value);
            llGoodsHeader = itemView.findViewById(R.id.ll_goods_header);
            goodsView = itemView.findViewById(R.id.horz_line_inward);
        }
    }
}
