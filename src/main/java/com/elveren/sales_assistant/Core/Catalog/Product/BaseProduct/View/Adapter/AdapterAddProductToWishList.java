/*
 * Lists wish lists by name and reports a tap on a name to the supplied RecyclerViewClickListener,
 * along with that row's adapter position. The constructor keeps the caller's list as the displayed
 * data. It also makes two separate copies of it, filteredList and nonfilteredList, taken at
 * construction time, so later changes to the caller's list do not reach those copies. Click wiring
 * lives in the holder: each holder registers itself on its name view once, when it is created, so
 * binding only sets the text and the tag.
 */
package com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.View.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.WishList;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment.RecyclerViewClickListener;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

public class AdapterAddProductToWishList extends RecyclerView.Adapter<AdapterAddProductToWishList.WishlistHolder> {
    public ArrayList<Product> productList;
    /**
     * wishListArrayList is the caller's own list, not a copy. It alone drives getItemCount and
     * binding, so a caller edit followed by a notify call changes what is shown.
     */
    public ArrayList<WishList> wishListArrayList,nonfilteredList,filteredList;
    private Context context;
    private Dialog dialog;
    private ProductViewModel objProductViewModel;
    private FragmentHelper objFragmentHelper;
    private RecyclerViewClickListener rvClickListener;

    public AdapterAddProductToWishList(Context context ,ArrayList<WishList> wishListArrayList,Dialog dialog,RecyclerViewClickListener recyclerViewClickListener) {
        this.context = context;
        this.dialog = dialog;
        this.wishListArrayList = wishListArrayList;
        // Runs before nonfilteredList is filled, so both copies hold the same elements in the same
        // order.
        initializeProductList(wishListArrayList);

        nonfilteredList = new ArrayList<WishList>();
        nonfilteredList.addAll(wishListArrayList);

        objProductViewModel = new ProductViewModel(context);
        objFragmentHelper = new FragmentHelper(context);
        this.rvClickListener = recyclerViewClickListener;
    }

    /**
     * If array is null, filteredList has already been assigned and stays an empty list; the
     * exception from addAll is printed and swallowed here.
     */
    private void initializeProductList(ArrayList<WishList> array){
        try{
            filteredList = new ArrayList<WishList>();
            filteredList.addAll(array);
        }
        catch (Exception je){
            je.printStackTrace();
        }
    }

    @Override
    public WishlistHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_add_product_to_wishlist, parent, false);
        return new WishlistHolder(view, rvClickListener);
    }

    @Override
    public void onBindViewHolder(final WishlistHolder holder, final int position) {
        // Storing the holder as the tag lets code that receives only the view get back to its row.
        holder.tvWihslistName.setTag(holder);
        holder.tvWihslistName.setClickable(true);
        holder.tvWihslistName.setText(wishListArrayList.get(position).getWishlistName());
    }

    @Override
    public int getItemCount() {
        return wishListArrayList.size();
    }

    public class WishlistHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvWihslistName;
        LinearLayout llHeader;
        RecyclerViewClickListener rvClickListener;


        /**
         * The listener is held per holder, so every row created by this adapter reports to the
         * same listener given to the constructor.
         */
        public WishlistHolder(View view,RecyclerViewClickListener listener) {
            super(view);
            tvWihslistName = (TextView) view.findViewById(R.id.tv_wihslist_Name);
            llHeader = (LinearLayout) view.findViewById(R.id.header_layout_);
            rvClickListener=listener;
            this.tvWihslistName.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is being
            // removed or layout is pending, and that value is passed on unchanged.
            rvClickListener.onClick(v, getAdapterPosition());
        }
    }
}
