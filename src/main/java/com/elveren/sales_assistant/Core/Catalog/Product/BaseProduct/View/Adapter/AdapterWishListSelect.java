/*
 * Lists wishlists as checkboxes and records which ones are chosen in FragmentStandardOrder's
 * shared name lists. Each row's checked state lives in selectedWishlist, an array parallel to
 * wishListArrayList that init() seeds from FragmentStandardOrder.wishListName. When a
 * RecyclerViewClickListener is supplied, checkbox changes and clicks are handed to it with the row
 * position. Otherwise the adapter records the choice itself, updating selectedWishlist and adding
 * or removing the name in FragmentStandardOrder.wishlistNameArray. Binding, the item count and
 * checkbox events all index wishListArrayList, not the filtered copies.
 */
package com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.View.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.WishList;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment.FragmentStandardOrder;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment.RecyclerViewClickListener;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

//the class is extending the RecyclerView.Adapter
public class AdapterWishListSelect extends RecyclerView.Adapter<AdapterWishListSelect.WishlistHolder>
        implements CompoundButton.OnCheckedChangeListener {

    public ArrayList<Product> productList;
    public ArrayList<WishList> wishListArrayList;
    public ArrayList<WishList> filteredList;
    public ArrayList<WishList> nonfilteredList;
    private Context context;
    private ProductViewModel objProductViewModel;
    private Dialog dialog;
    private FragmentHelper objFragmentHelper;
    private RecyclerViewClickListener rvClickListener;
    /**
     * One entry per wishListArrayList item, sized at construction; setListData unboxes each entry,
     * so no slot may be null, and every branch of init fills all of them.
     */
    private Boolean[] selectedWishlist;

    //getting the context and wishlist list with constructor
    public AdapterWishListSelect(Context context, ArrayList<WishList> wishListArrayList, Dialog dialog, RecyclerViewClickListener rvClickListener) {
        this.context = context;
        this.dialog = dialog;
        this.wishListArrayList = wishListArrayList;
        initializeProductList(wishListArrayList);
        nonfilteredList = new ArrayList<>();
        nonfilteredList.addAll(wishListArrayList);
        objProductViewModel = new ProductViewModel(context);
        objFragmentHelper = new FragmentHelper(context);
        this.rvClickListener = rvClickListener;
        // init must run after wishListArrayList is assigned, because it sizes the array from that
        // list.
        init();
    }

    // Marks the wishlists that are already selected in the standard order
    private void init() {
        selectedWishlist = new Boolean[wishListArrayList.size()];
        if (FragmentStandardOrder.wishListName != null) {
            if (FragmentStandardOrder.wishListName.size() > 0) {
                // Matching ignores case: with rows "Veg", "Fruit", "Dairy" and a preselected list
                // of ["veg"], the array becomes true, false, false. A null or empty preselected
                // list leaves every entry false.
                for (int count = 0; count < wishListArrayList.size(); count++) {
                    Boolean isExist = false;
                    for (int Counter = 0; Counter < FragmentStandardOrder.wishListName.size(); Counter++) {
                        if (wishListArrayList.get(count).getWishlistName().equalsIgnoreCase(FragmentStandardOrder.wishListName.get(Counter))) {
                            isExist = true;
                            selectedWishlist[count] = true;
                        }
                    }
                    if (!isExist) {
                        selectedWishlist[count] = false;
                    }
                }
            } else {
                for (int count = 0; count < wishListArrayList.size(); count++) {
                    selectedWishlist[count] = false;
                }
            }
        } else {
            for (int count = 0; count < wishListArrayList.size(); count++) {
                selectedWishlist[count] = false;
            }
        }

    }

    private void initializeProductList(ArrayList<WishList> wishListArrayList) {
        try {
            filteredList = new ArrayList<>();
            filteredList.addAll(wishListArrayList);
        } catch (Exception je) {
            je.printStackTrace();
        }
    }

    @Override
    public WishlistHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //inflating and returning our view holder
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_wishlist_select, parent, false);
        return new WishlistHolder(view, rvClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterWishListSelect.WishlistHolder holder, final int position) {

        holder.cbSelectWihslist.setTag(holder);
        holder.cbSelectWihslist.setClickable(true);
        // The listener is attached before setListData, so when a recycled checkbox changes state
        // there, onCheckedChanged fires for the new row; in the no-listener path that can add a
        // preselected row's name to wishlistNameArray.
        holder.cbSelectWihslist.setOnCheckedChangeListener(this);
        holder.cbSelectWihslist.setText(wishListArrayList.get(position).getWishlistName());
        setListData(holder, position);

    }

    private void setListData(WishlistHolder holder, int position) {
        if (selectedWishlist[position]) {
            holder.cbSelectWihslist.setChecked(true);
        } else {
            holder.cbSelectWihslist.setChecked(false);
        }
    }

    @Override
    public int getItemCount() {
        return wishListArrayList.size();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        WishlistHolder holder = (WishlistHolder) buttonView.getTag();
        // getAdapterPosition gives the row's current index into wishListArrayList and
        // selectedWishlist.
        final int position = holder.getAdapterPosition();
        int id = buttonView.getId();
        String btnTxt;
        switch (id) {
            case R.id.cb_select_wihslist:
                btnTxt = wishListArrayList.get(position).getWishlistName();
                // With an outside listener, the adapter leaves selectedWishlist and
                // wishlistNameArray unchanged and only reports the view and position.
                if(rvClickListener != null){
                    rvClickListener.onClick(buttonView,position);
                } else {
                    if (isChecked) {
                        // The contains check keeps a name from being added twice; if the name is
                        // already present, selectedWishlist is not set either.
                        if(!FragmentStandardOrder.wishlistNameArray.contains(btnTxt)){
                            selectedWishlist[position] = true;
                            FragmentStandardOrder.wishlistNameArray.add(btnTxt);
                        }
                    } else {
                        selectedWishlist[position] = false;
                        FragmentStandardOrder.wishlistNameArray.remove(btnTxt);
                    }
                }
                break;
        }

    }

    /**
     * The holder also forwards plain clicks to the listener, so with a listener set a single tap
     * reaches it both here and through onCheckedChanged.
     */
    public class WishlistHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        LinearLayout llHeader;
        CheckBox cbSelectWihslist;
        RecyclerViewClickListener rvClickListener;

        public WishlistHolder(View view, RecyclerViewClickListener rvClickListener) {
            super(view);

            llHeader = view.findViewById(R.id.header_layout_);
            cbSelectWihslist = view.findViewById(R.id.cb_select_wihslist);
            this.rvClickListener = rvClickListener;
            cbSelectWihslist.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if(rvClickListener != null){
                rvClickListener.onClick(view, getAdapterPosition());
            }
        }
    }

}
