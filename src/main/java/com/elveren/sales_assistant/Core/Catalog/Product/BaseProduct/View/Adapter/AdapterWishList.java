/*
 * Shows the saved wishlists as a list of names and turns a tap on a row into one of three actions.
 * Tapping the name opens a dialog listing that wishlist's products. The edit button navigates to
 * the wishlist editor with the row's name and id. The delete button asks for confirmation, then
 * deletes the wishlist by name and removes the row. filteredList is what the rows show and what
 * every click position indexes, while nonfilteredList keeps the full set that filter() searches.
 * filter() matches on a worker thread and swaps filteredList's contents on the UI thread; the
 * dialogs and that UI-thread hand-off all go through MainActivity.instance, so that activity must
 * be alive when they run.
 */
package com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.View.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.WishList;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.ProductModel;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.View.Fragment.FragmentWishList;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

//the class is extending the RecyclerView.Adapter
public class AdapterWishList extends RecyclerView.Adapter<AdapterWishList.WishlistHolder> implements View.OnClickListener {

    /**
     * The list passed to the constructor, kept as given; the row count, binding and filtering read
     * the copies below instead.
     */
    public ArrayList<WishList> wishListArray;
    /**
     * Holds the most recently opened products dialog so its OK button can dismiss it; each new
     * products dialog replaces the previous reference.
     */
    public Dialog wishListProductsDialog;
    /**
     * Items currently shown; getItemCount, onBindViewHolder and every click position index into
     * this list, so it may only change together with a notify call.
     */
    public ArrayList<WishList> filteredList;
    /**
     * Full set that filter() searches, filled once in the constructor.
     */
    public ArrayList<WishList> nonfilteredList;
    private Context context;
    private DatabaseHandler objDatabaseHandler;
    private Bundle bundle;
    /**
     * A ProductModel used here only to load a wishlist's products for the products dialog;
     * deletion creates a ProductViewModel instead.
     */
    private ProductModel objProductViewModel;
    private FragmentHelper objFragmentHelper;

    //getting the context and wishlist list with constructor
    public AdapterWishList(Context context, ArrayList<WishList> wishListArray) {
        this.context = context;
        this.wishListArray = wishListArray;
        // Both working lists start as separate copies of the input, so clearing or removing from
        // filteredList leaves nonfilteredList and the caller's list untouched.
        initializeProductList(wishListArray);
        nonfilteredList = new ArrayList<>();
        nonfilteredList.addAll(wishListArray);
        objFragmentHelper = new FragmentHelper(context);
        objDatabaseHandler = new DatabaseHandler(context);
        objProductViewModel = new ProductModel(context);
    }

    private void initializeProductList(ArrayList<WishList> wishListArray) {
        try {
            filteredList = new ArrayList<>();
            filteredList.addAll(wishListArray);
            nonfilteredList = new ArrayList<>();
            nonfilteredList.addAll(filteredList);
        } catch (Exception je) {
            je.printStackTrace();
        }
    }

    @Override
    public WishlistHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //inflating and returning our view holder
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_wishlist, parent, false);
        return new WishlistHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull WishlistHolder holder, final int position) {

        // Each clickable view carries its holder as tag and shares this adapter as listener, so
        // onClick reads the view id to pick the action and the holder to find the row.
        holder.tvWihslistName.setTag(holder);
        holder.tvWihslistName.setClickable(true);
        holder.tvWihslistName.setOnClickListener(this);

        holder.ibEditWihslist.setTag(holder);
        holder.ibEditWihslist.setClickable(true);
        holder.ibEditWihslist.setOnClickListener(this);

        holder.ibDeleteWishlist.setTag(holder);
        holder.ibDeleteWishlist.setClickable(true);
        holder.ibDeleteWishlist.setOnClickListener(this);

        // The text comes from filteredList, so after a filter row N shows the N-th match.
        holder.tvWihslistName.setText(filteredList.get(position).getWishlistName());

    }

    @Override
    public int getItemCount() {
        return filteredList.size();
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        WishlistHolder holder = (WishlistHolder) v.getTag();
        // The position is read at click time rather than captured in onBindViewHolder, so it stays
        // correct after rows above were removed; it indexes filteredList.
        int position = holder.getPosition();

        switch (id) {
            case R.id.tv_wihslist_Name:
                Analytics.getInstance().trackEvent("WishList", "Show List", "fragment_wish_list", 1L);
                showWishListProductsDialog(position);
                break;
            case R.id.ib_edit_wihslist:
                Analytics.getInstance().trackEvent("WishList", "Edit", "fragment_wish_list", 1L);
                editWishList(position);
                break;
            case R.id.ib_delete_wishlist:
                Analytics.getInstance().trackEvent("WishList", "Delete", "fragment_wish_list", 1L);
                // The name is read before the dialog shows, and deletion later matches on this
                // name.
                String wishListName = filteredList.get(position).getWishlistName();
                AlertDialog dialog = dialogDeleteWishlist(position, wishListName);
                dialog.show();
                break;

        }

    }

    /**
     * Looks up the row's views once per inflated row so binding does not repeat findViewById.
     */
    public class WishlistHolder extends RecyclerView.ViewHolder {

        LinearLayout llHeader;
        TextView tvWihslistName;
        ImageButton ibEditWihslist, ibDeleteWishlist;

        public WishlistHolder(View view) {
            super(view);

            llHeader = view.findViewById(R.id.header_layout_);
            tvWihslistName = view.findViewById(R.id.tv_wihslist_Name);
            ibEditWihslist = view.findViewById(R.id.ib_edit_wihslist);
            ibDeleteWishlist = view.findViewById(R.id.ib_delete_wishlist);
        }
    }

    /**
     * Matches nonfilteredList on a worker thread, then rebuilds filteredList and refreshes on the
     * UI thread. Empty or null text restores every item. Otherwise an item matches when its
     * trimmed, lowercased name contains the lowercased text. For example, "ve" matches " Veg".
     * Names that are null, empty or the literal "null" never match.
     */
    public void filter(final String text) {

        try {
            // A new thread is started on every call; it only reads nonfilteredList and writes its
            // own result list.
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {

                    // Build the matches in a list of this thread's own
                    final ArrayList<WishList> result = new ArrayList<>();

                    // If there is no search value, then add all original list items to filter list
                    if (TextUtils.isEmpty(text)) {
                        result.addAll(nonfilteredList);
                    } else {

                        // Iterate in the original List and add it to filter list...
                        for (WishList item : nonfilteredList) {
                            if (item.getWishlistName() != null && !item.getWishlistName().equals("null") && !item.getWishlistName().equals("")) {
                                // Only the stored name is trimmed, not the search text, so " ve"
                                // with a leading space does not match "Veg".
                                if (item.getWishlistName().trim().toLowerCase().contains(text.toLowerCase())) {
                                    // Adding the Filtered item to the List....
                                    result.add(item);
                                }
                            }
                        }

                    }

                    // Update the list and the empty-result view on the UI thread
                    MainActivity.instance.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // filteredList is replaced only here, on the UI thread where
                            // RecyclerView reads it, and notifyDataSetChanged follows at once so
                            // the item count and the bound rows agree.
                            filteredList.clear();
                            filteredList.addAll(result);
                            notifyDataSetChanged();

                            // FragmentWishList.noWishlistFound is a static view, so the wish list
                            // fragment must have set it before a filter finishes.
                            if (filteredList.size() == 0) {
                                FragmentWishList.noWishlistFound.setVisibility(View.VISIBLE);
                            } else {
                                FragmentWishList.noWishlistFound.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            });

            thread.start();
        } catch (Exception je) {
            je.printStackTrace();
        }
    }

    //this method is going to open an custom alert dialog
    private AlertDialog dialogDeleteWishlist(int position, String wishListName) {
        // Built on MainActivity.instance because an AlertDialog is shown in an activity window;
        // the texts still come from the adapter's context.
        AlertDialog dialog = new AlertDialog.Builder(MainActivity.instance)
                .setMessage(context.getResources().getString(R.string.dialog_delete_text))
                .setPositiveButton(context.getResources().getString(R.string.delete_), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // The returned count is only logged; the toast, the row removal and the
                        // navigation run whatever it is.
                        ProductViewModel objProductViewModel = new ProductViewModel(context);
                        final long ab_row = objProductViewModel.deleteWishlist(wishListName);
                        Log.d("awl", "ab_row " + ab_row);
                        Toast.makeText(context, context.getString(R.string.wishlist_deleted), Toast.LENGTH_LONG).show();
                        // The row is removed from the adapter first, then the wish list screen is
                        // navigated to again with the bundle field.
                        reloadFragment(position);
                        objFragmentHelper.navigateView("fragment_wish_list", bundle);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(context.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();

        // Neither back nor a tap outside closes it, so only the two buttons end it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    //refresh fragment after change data set
    private void reloadFragment(int position) {

        // With 4 rows and position 1 removed, the size becomes 3, and the range update starts at 1
        // with a count of 3 so the rows that shifted up rebind with their new positions.
        filteredList.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, filteredList.size());
        // When the last row is removed, the wish list screen is opened with no arguments.
        if (filteredList.size() == 0) {
            objFragmentHelper.navigateView("fragment_wish_list", null);
        }
    }

    private void editWishList(int position) {
        // Name and id come from filteredList at the clicked position, so after a filter this edits
        // the matched item, not the item at that index of the full list.
        String wishListName = filteredList.get(position).getWishlistName();
        Bundle bundle = new Bundle();
        bundle.putString("wishlist_name", wishListName);
        bundle.putInt("wishlist_id", filteredList.get(position).getId());
        bundle.putString("flag", "Update");
        objFragmentHelper.navigateView("fragment_new_wish_list", bundle);

    }

    private void showWishListProductsDialog(final int position) {
        // The dialog is stored in the field before its OK listener is set, so that listener
        // dismisses whichever products dialog the field holds when OK is pressed.
        wishListProductsDialog = new Dialog(MainActivity.instance);
        wishListProductsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        wishListProductsDialog.setContentView(R.layout.dialog_show_wishlist);
        wishListProductsDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Button btnOk = wishListProductsDialog.findViewById(R.id.btn_ok);
        TextView headerName = wishListProductsDialog.findViewById(R.id.header_name);
        RecyclerView rvSelectWishlist = wishListProductsDialog.findViewById(R.id.rv_favorite_wishlist);
        LinearLayout layout = wishListProductsDialog.findViewById(R.id.ll_favorite_wishlist);
        headerName.setText(filteredList.get(position).getWishlistName());
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wishListProductsDialog.dismiss();
            }
        });

        // Products are fetched by wishlist name on the UI thread during the click, then shown by a
        // nested AdapterWishLishNew set to "update" and "wishlistProduct" for the same name.
        ArrayList<Product> productArrayList = objProductViewModel.getSelectedFavProductList(filteredList.get(position).getWishlistName());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        rvSelectWishlist.setLayoutManager(linearLayoutManager);
        AdapterWishLishNew adapterWishLishNew = new AdapterWishLishNew(context, productArrayList, "update", filteredList.get(position).getWishlistName(), "wishlistProduct");
        rvSelectWishlist.setAdapter(adapterWishLishNew);
        // Back closes it, but a tap outside does not.
        wishListProductsDialog.setCanceledOnTouchOutside(false);
        wishListProductsDialog.setCancelable(true);
        wishListProductsDialog.show();
    }


}
