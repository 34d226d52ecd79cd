/*
 * Shows low-stock products and lets the user narrow them with a search text. The adapter keeps two
 * copies of the given list: nonFilterList stays complete and is the source for every search, while
 * filterList is what rows are bound from and what the item count reports. filter matches names on
 * a background thread and swaps the result into filterList on the UI thread, dropping results from
 * searches that a newer call has replaced. Tapping a row's arrow opens the product form in update
 * mode for that product.
 */
package com.elveren.sales_assistant.Core.Report.View.Adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity.Stock;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

/*This is dynamic view for displaying on LowStockFragment*/

public class LowStockAdapter extends RecyclerView.Adapter<LowStockAdapter.ViewHolder> {

    private final Context context;
    /**
     * Rows currently shown; filter results are swapped into this same list object, which is
     * created once in the constructor.
     */
    private ArrayList<Stock> filterList;
    private ArrayList<String> editProductList;
    private FragmentHelper objFragmentHelper;
    private DatabaseHandler objDatabaseHandler;
    /**
     * Full list copied at construction; every search starts from it, so clearing the search text
     * brings back every product.
     */
    private ArrayList<Stock> nonFilterList;
    /**
     * Incremented by each filter call; a finished search applies its result only if no later call
     * has changed this counter. It is volatile so the UI thread sees the newest value.
     */
    private volatile int filterGeneration = 0;

    /*constructor for displaying low stock products*/
    public LowStockAdapter(Context context, ArrayList<Stock> list) {
        this.context = context;
        // Both lists are new copies, so later additions or removals in the caller's list do not
        // reach the adapter.
        this.initlowStockList(list);
        nonFilterList = new ArrayList<>();
        nonFilterList.addAll(list);
        objFragmentHelper = new FragmentHelper(context);
        objDatabaseHandler = new DatabaseHandler(context);
    }

    /*add list value*/
    private void initlowStockList(ArrayList<Stock> list) {
        this.filterList = new ArrayList<>();
        filterList.addAll(list);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View v = layoutInflater.inflate(R.layout.adapter_low_stock, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        /* Fill the row with the product name, its low stock level and current stock */

        holder.tvname.setText(filterList.get(position).getName());
        // Default locale format, so a low stock level of 5.0 shows as 5, and 1234.5 as 1,234.5 in
        // an English locale.
        DecimalFormat formatter = new DecimalFormat();
        String valueConverted = formatter.format(filterList.get(position).getLowStockQty());
        holder.tvlowStock.setText(valueConverted);

        String stockValue = formatter.format(filterList.get(position).getStockValue());
        holder.tvstock.setText(stockValue);
        // The tag holds the holder so the click handler can look up the row's current position.
        holder.ivLowStockAdap.setTag(holder);


    }

    @Override
    public int getItemCount() {
        return filterList.size();
    }

    /*class for adding the components of recyclerview for LowStockAdapter*/

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        RelativeLayout rvlowStock;
        TextView tvname, tvlowStock, tvstock;
        ImageView ivLowStockAdap;

        public ViewHolder(View itemView) {
            super(itemView);
            rvlowStock = (RelativeLayout) itemView.findViewById(R.id.lowStock_list_layout);
            tvname = (TextView) itemView.findViewById(R.id.low_screen_name);
            tvlowStock = (TextView) itemView.findViewById(R.id.default_low_value);
            tvstock = (TextView) itemView.findViewById(R.id.stock_value);
            ivLowStockAdap = (ImageView) itemView.findViewById(R.id.arrow_right_adapter);
            // Each holder listens to its own arrow; the row it acts on comes from the tag set at
            // bind time.
            ivLowStockAdap.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // The position comes from the holder in the tag and indexes filterList, so it matches
            // the filtered rows on screen.
            ViewHolder lowStockPosition = (ViewHolder) v.getTag();
            int position = lowStockPosition.getPosition();
            switch (id) {
                case R.id.arrow_right_adapter:

                    editProduct(position);
                    break;
            }
        }

        /**
         * Opens the product form in update mode with the product's code and name, plus the
         * key_low_stock and from_page markers.
         */
        private void editProduct(Integer position) {
            Bundle bundle = new Bundle();
            bundle.putString("flag", "update");
            bundle.putString("product_code", filterList.get(position).getCode());
            bundle.putString("product_name", filterList.get(position).getName());
            bundle.putString("key_low_stock", "lowStock");
            bundle.putString("from_page", "edit_product");

            objFragmentHelper.navigateView("Add New Product", bundle);
        }
    }

    /*this method for filtering the value while implementing the search option in low stock report*/
    public void filter(final String text) {
        // Matching runs on a new thread into a separate list. filterList is refilled from it and
        // the adapter notified on the UI thread of MainActivity.instance, which must not be null.
        final int generation = ++filterGeneration;
        // The generation is taken before the thread starts: calls for ab and then abc get 1 and 2,
        // so if the ab search finishes last its result is thrown away.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<Stock> result = new ArrayList<>();

                // Null or empty text restores the full list.
                if (TextUtils.isEmpty(text)) {

                    result.addAll(nonFilterList);

                } else {

                    // Products with a null name are skipped.
                    for (Stock info : nonFilterList) {

                        if (info.getName() != null && info.getName() != "") {
                            // The name is trimmed and both sides are lowercased, so searching pen
                            // matches a product named Blue Pen.
                            String monthYear = info.getName().trim().toLowerCase();

                            if (monthYear.contains(text.toLowerCase())) {
                                result.add(info);
                            }
                        }
                    }
                }
                // filterList is changed and the adapter notified only on the UI thread, so the
                // list never changes while RecyclerView is reading it.
                MainActivity.instance.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A newer filter call has already taken a higher generation, so this
                        // result is old.
                        if (generation != filterGeneration) {
                            return;
                        }
                        // The same list object is cleared and refilled rather than replaced.
                        filterList.clear();
                        filterList.addAll(result);
                        notifyDataSetChanged();
                    }
                });
            }
        });
        thread.start();

    }
}
