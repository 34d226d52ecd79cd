/*
 * Lists products by short name, with a favourite button on each row, and filters the list by name
 * or code. filteredList holds the rows on screen, and nonfilteredList is a snapshot taken at
 * construction that filtering searches. selectedfavList runs in step with filteredList, holding
 * one favourite flag per row built from the shared FragmentWishListNew.wishListArray. A tap on the
 * button flips the row's icon, adds to or removes from wishListArray, and saves the flag through
 * ProductViewModel. filter searches on a worker thread, swaps the rows in on the UI thread through
 * MainActivity.instance, and drops results from older searches.
 */
package com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.View.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.WishList;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.View.Fragment.FragmentWishListNew;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

public class AdapterWishLishNew extends RecyclerView.Adapter<AdapterWishLishNew.WishlistHolder> implements View.OnClickListener {

    private Context context;

    /**
     * The rows being displayed. onBindViewHolder and getItemCount read it, and filter replaces its
     * contents.
     */
    public ArrayList<Product> filteredList;
    /**
     * The search source for filter. It is filled from the constructor's list once and never
     * changed afterwards.
     */
    public ArrayList<Product> nonfilteredList;
    public ArrayList<Product> productList;

    private String flag;

    /**
     * The value "wishlistProduct" (any case) hides the favourite button and shows names only.
     */
    String fromWishList;
    private String wishListName;

    private Product product;
    public ArrayList<Integer> selectedIds;

    private ProductViewModel objProductViewModel;

    /**
     * Index i holds the favourite flag for filteredList row i. It is rebuilt whenever filteredList
     * changes, so bind and click see matching indices.
     */
    private ArrayList<WishList> selectedfavList;

    /**
     * Incremented by each filter call. A finished search applies its results only if its own
     * number is still the latest.
     */
    private int filterRequest;

    public AdapterWishLishNew(Context context, ArrayList<Product> mProductList, String flag, String wishListName, String fromWishList) {
        this.context=context;
        this.productList=mProductList;
        this.flag = flag;
        this.fromWishList = fromWishList;
        this.wishListName = wishListName;

        // Both lists are copies, so later changes to the caller's list do not reach the displayed
        // or searched rows.
        initializeProductList(mProductList);
        this.nonfilteredList =new ArrayList<Product>();

        this.nonfilteredList.addAll(mProductList);

        objProductViewModel = new ProductViewModel(context);

        selectedIds=new ArrayList<Integer>();
        // Must run after initializeProductList, because it walks filteredList to build one flag
        // per row.
        initFav();

    }

    /**
     * Builds selectedfavList with one entry per filteredList row. With flag "update" (any case), a
     * row is favourite when its product code matches a wishListArray code, ignoring case. Rows
     * with a null code and all rows under any other flag get false. For example, if wishListArray
     * holds "P1" and the rows are P1 and P2, the flags are true and false.
     */
    private void initFav(){
        try {
            selectedfavList=new ArrayList<WishList>();
            for(int count = 0 ;count<filteredList.size();count++){
                Boolean isExist =false;
                if(flag.equalsIgnoreCase("update")){
                    if(FragmentWishListNew.wishListArray.size()>0){
                        int counter = 0;
                        while(counter<FragmentWishListNew.wishListArray.size()){
                            // The search stops at the first match, so a code listed twice in
                            // wishListArray still yields one entry for the row.
                            if(filteredList.get(count).getProductCode() != null && filteredList.get(count).getProductCode().equalsIgnoreCase(FragmentWishListNew.wishListArray.get(counter).getWishlistProductCode())){
                                isExist =true;
                                WishList wishList=new WishList();
                                wishList.setWishlistProductCode(filteredList.get(count).getProductCode());
                                wishList.setWishlistProductName(filteredList.get(count).getShortName());
                                wishList.setWishList(true);
                                selectedfavList.add(wishList);
                                break;
                            }
                            counter++;
                        }
                    }
                    if(!isExist){
                        WishList wishList=new WishList();
                        wishList.setWishlistProductCode(filteredList.get(count).getProductCode());
                        wishList.setWishlistProductName(filteredList.get(count).getShortName());
                        wishList.setWishList(false);
                        selectedfavList.add(wishList);
                    }
                }
                else{
                    WishList wishList=new WishList();
                    wishList.setWishlistProductCode(filteredList.get(count).getProductCode());
                    wishList.setWishlistProductName(filteredList.get(count).getShortName());
                    wishList.setWishList(false);
                    selectedfavList.add(wishList);
                }
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

    }

    private void initializeProductList(ArrayList<Product> mProductList) {
        try {
            filteredList = new ArrayList<>();
            filteredList.addAll(mProductList);
            nonfilteredList = new ArrayList<>();
            nonfilteredList.addAll(filteredList);
        } catch (Exception je) {
            je.printStackTrace();
        }
    }

    @NonNull
    @Override
    public WishlistHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_wishlist_new_product , parent, false);
        return new WishlistHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull WishlistHolder holder, int position) {
        // Listener and tag are set on every bind because holders are reused. onClick reads the
        // holder back from the button's tag.
        holder.setIsRecyclable(true);
        holder.ibFavoriteProdList.setTag(holder);
        holder.ibFavoriteProdList.setClickable(true);
        holder.ibFavoriteProdList.setOnClickListener(this);

        if(fromWishList.equalsIgnoreCase("wishlistProduct")){
            holder.ibFavoriteProdList.setVisibility(View.GONE);
            holder.tvWishlistProductName.setText(filteredList.get(position).getShortName());
        }
        else
        {
            //setting favourite icon
            try {
                // If the flag list is empty, the icon is not set here and keeps whatever
                // background it already had. favourites_00 marks a favourite and favourites_0
                // marks a non-favourite.
                if(selectedfavList.size()>0) {
                    if (selectedfavList.get(position).getWishList()) {
                        holder.ibFavoriteProdList.setBackground(context.getResources().getDrawable(R.drawable.favourites_00));
                    } else {
                        holder.ibFavoriteProdList.setBackground(context.getResources().getDrawable(R.drawable.favourites_0));
                    }
                }
            }
            catch (Exception je)
            {
                je.printStackTrace();
            }

            //setting product name
            holder.tvWishlistProductName.setText(filteredList.get(position).getShortName());
        }
    }

    @Override
    public int getItemCount() {
        return filteredList.size();
    }

    @Override
    public void onClick(final View v) {

        final int id = v.getId();

        WishlistHolder  holder = (WishlistHolder) v.getTag();
        // The position picks the row in filteredList and its flag in selectedfavList, so both
        // lists must be in step when the tap arrives.
        final  int position = holder.getPosition();

        switch (id) {
            case R.id.ib_favorite_wishlist:
                // The current state is read from the icon itself, by comparing its drawable's
                // constant state with favourites_00, not from selectedfavList.
                if (holder.ibFavoriteProdList.getBackground().getConstantState().equals(context.getResources().getDrawable(R.drawable.favourites_00).getConstantState())) {
                    holder.ibFavoriteProdList.setBackground(context.getResources().getDrawable(R.drawable.favourites_0));

                    // Removes the first entry whose code matches the row, ignoring case, and flips
                    // the row's flag only when such an entry is found. The database is set to
                    // false either way.
                    if (FragmentWishListNew.wishListArray.size() > 0) {
                        for (int count = 0; count < FragmentWishListNew.wishListArray.size(); count++) {
                            if (FragmentWishListNew.wishListArray.get(count).getWishlistProductCode().equalsIgnoreCase(filteredList.get(position).getProductCode())) {
                                selectedfavList.get(position).setWishList(false);
                                FragmentWishListNew.wishListArray.remove(count);
                                break;
                            }
                        }
                    }
                    objProductViewModel.addIsFavoriteProductToDb(false, filteredList.get(position).getProductCode());
                } else {
                    holder.ibFavoriteProdList.setBackground(context.getResources().getDrawable(R.drawable.favourites_00));

                    //add product to wishlist
                    WishList wishList = new WishList();
                    wishList.setWishlistProductName(filteredList.get(position).getShortName());
                    wishList.setWishlistProductCode(filteredList.get(position).getProductCode());
                    selectedfavList.get(position).setWishList(true);

                    FragmentWishListNew.wishListArray.add(wishList);
                    objProductViewModel.addIsFavoriteProductToDb(true, filteredList.get(position).getProductCode());
                }
                break;
        }
    }

    public void filter(final String text) {

        // The number is captured before the thread starts, so the UI-thread step can tell whether
        // a newer filter call has happened since.
        final int request = ++filterRequest;
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {

                    final ArrayList<Product> matches = new ArrayList<>();
                    // A null or empty query restores every row from the snapshot.
                    if (TextUtils.isEmpty(text)) {
                        matches.addAll(nonfilteredList);
                    } else {
                        for (Product item : nonfilteredList) {
                            // Products with a null, "null" or empty short name never match a
                            // non-empty query. The code is also searched only when it is usable in
                            // the same way.
                            if (((item.getShortName() != null) && !(item.getShortName().equals("null")) && !(item.getShortName().equals("")))) {
                                if ((item.getProductCode() != null) && !(item.getProductCode().equals("null")) && !(item.getProductCode().equals(""))) {
                                    // Both sides are lowercased and only the product text is
                                    // trimmed. For example, the query "ab" matches the name "
                                    // Cabin " because "cabin" contains "ab", but a query with a
                                    // trailing space does not match it.
                                    if (item.getShortName().trim().toLowerCase().contains(text.toLowerCase())
                                            || item.getProductCode().trim().toLowerCase().contains(text.toLowerCase())) {
                                        matches.add(item);
                                    }
                                } else {
                                    if (item.getShortName().trim().toLowerCase().contains(text.toLowerCase())) {
                                        matches.add(item);
                                    }
                                }
                            }
                        }
                    }
                    // RecyclerView data must change on the main thread, so the results are handed
                    // over through the static MainActivity instance.
                    MainActivity.instance.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // If the user types "a" and then "ab", the first search carries 1 and
                            // the second 2. When the "a" results arrive after 2 has been issued,
                            // they are discarded.
                            if (request != filterRequest)
                                return;
                            filteredList.clear();
                            filteredList.addAll(matches);
                            // Flags are rebuilt before notifyDataSetChanged, so rebinding reads a
                            // flag list that matches the new rows.
                            initFavoriteFilter(text);
                            notifyDataSetChanged();
                            // The shared empty-state label is shown only when no row matched.
                            if (filteredList.size() == 0)
                                FragmentWishListNew.tvNoProduct.setVisibility(View.VISIBLE);
                            else  FragmentWishListNew.tvNoProduct.setVisibility(View.GONE);
                        }
                    });

                }
            }).start();
        } catch (Exception je) {
            je.printStackTrace();
        }
    }

    /**
     * Unlike initFav, flags here always come from wishListArray, whatever the flag value. When
     * filteredList is empty, the previous selectedfavList is kept, but no rows are bound in that
     * case. The argument is only logged.
     */
    private void initFavoriteFilter(String isSearch){

        try {
            Log.d("isSearch","::"+isSearch);
            if(filteredList.size() >0) {
                selectedfavList = new ArrayList<>();
                for (int count = 0; count < filteredList.size(); count++) {
                    Boolean isContains = false;

                    if (FragmentWishListNew.wishListArray.size() > 0) {
                        for (int counter = 0; counter < FragmentWishListNew.wishListArray.size(); counter++) {
                            // Case-insensitive code match. The first matching entry sets the row's
                            // flag to true and ends the inner search.
                            if (FragmentWishListNew.wishListArray.get(counter).getWishlistProductCode()
                                    .equalsIgnoreCase(filteredList.get(count).getProductCode())) {

                                WishList wishList = new WishList();
                                wishList.setWishlistProductName(filteredList.get(count).getShortName());
                                wishList.setWishlistProductCode(filteredList.get(count).getProductCode());
                                wishList.setWishList(true);

                                selectedfavList.add(wishList);
                                isContains = true;
                                break;
                            }
                        }
                    }
                    if (filteredList.size() > 0 && !isContains) {
                        WishList wishList = new WishList();
                        wishList.setWishlistProductName(filteredList.get(count).getShortName());
                        wishList.setWishlistProductCode(filteredList.get(count).getProductCode());
                        wishList.setWishList(false);
                        selectedfavList.add(wishList);
                    }
                }
            }
        }
        catch (Exception je)
        {
            je.printStackTrace();
        }
    }
    /**
     * Caches the row views. onBindViewHolder stores the holder as the button's tag so onClick can
     * get back the row position.
     */
    public class WishlistHolder extends RecyclerView.ViewHolder{

        TextView tvWishlistProductName;
        ImageButton ibFavoriteProdList;
        LinearLayout llProductListMain;

        public WishlistHolder(@NonNull View view) {
            super(view);
            llProductListMain=(LinearLayout)view.findViewById(R.id.ll_wishlist_main);
            tvWishlistProductName = view.findViewById(R.id.tv_wishlist_product_name);
            ibFavoriteProdList = view.findViewById(R.id.ib_favorite_wishlist);
        }
    }
}
