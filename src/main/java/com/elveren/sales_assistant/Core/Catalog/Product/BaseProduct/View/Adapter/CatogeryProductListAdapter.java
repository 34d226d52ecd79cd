/*
 * Shows a list of category names for a dialog supplied by the caller. Tapping a name dismisses
 * that dialog and navigates to the "Products List" screen, passing the tapped name under the key
 * productCatogery. Each row's holder is stored as the tag of its text view, so the single shared
 * click handler can find the position.
 */
package com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.View.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

//the class is extending the RecyclerView.Adapter
public class CatogeryProductListAdapter extends RecyclerView.Adapter<CatogeryProductListAdapter.ViewHolder> implements View.OnClickListener {

    private ArrayList<String> productList;
    private final Context context;
    private FragmentHelper objFragmentHelper;
    private final Dialog dialog;

    //getting the context and product list with constructor
    public CatogeryProductListAdapter(Context context, int resource, ArrayList<String> productList, Dialog dialog) {
        this.context = context;
        this.dialog = dialog;
        this.productList = new ArrayList<>();
        // The adapter keeps the caller's list itself rather than a copy, so later changes to that
        // list show up only after a notify call.
        this.productList = productList;
        objFragmentHelper = new FragmentHelper(context);

    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //inflating and returning our view holder
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_catogery_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        holder.tvCatogeryItem.setText(productList.get(position));
        holder.tvCatogeryItem.setOnClickListener(this);
        holder.tvCatogeryItem.setTag(holder);

    }

    @Override
    public int getItemCount() {
        return productList.size();
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before navigating, whichever row was tapped.
        dialog.dismiss();
        int id = v.getId();
        ViewHolder catogeryHolder = (ViewHolder) v.getTag();
        // The position is read at click time and indexes productList.
        final int position = catogeryHolder.getPosition();
        Bundle bundle;    

        bundle = new Bundle();
        bundle.putString("productCatogery", productList.get(position));
        objFragmentHelper.navigateView("Products List", bundle);

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvCatogeryItem;

        public ViewHolder(View view) {
            super(view);
            tvCatogeryItem = view.findViewById(R.id.catogery_item);
        }
    }

}
