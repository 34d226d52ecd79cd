/*
 * Shows product categories in a RecyclerView, either as grid cells or as list rows, with the
 * layout picked by the row value passed to the constructor. Each bound item gets the category
 * image or a fallback drawable, plus a label made of the category name and the number of products
 * ProductViewModel returns for it. In grid mode a tap on the image opens the category product
 * list, and in list mode a tap on the row container does; either way the category name travels in
 * a bundle. mList holds what is displayed, while mFilterList keeps the full set that filter
 * rebuilds mList from.
 */
package com.elveren.sales_assistant.Core.Catalog.Category.View.Adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.DashBoard.Model.Entity.SetGetCategories;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.Core.Util.Helper;
import com.elveren.sales_assistant.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AdapterCatelogGridList extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * View type codes returned by getItemViewType; onCreateViewHolder treats any value other than
     * TYPE_GRID as a list row.
     */
    private static final int TYPE_GRID = 1, TYPE_LIST = 2;
    /**
     * Unfiltered copy of the categories taken at construction; filter reads from it and never
     * changes it.
     */
    private ArrayList<SetGetCategories> mFilterList;
    private Context mContext;
    /**
     * Layout selector: 1 means list rows, and any other value means grid cells.
     */
    private int row;
    /**
     * Categories currently shown; bind, item count and click handling all index into this list,
     * and filter replaces its contents.
     */
    private ArrayList<SetGetCategories> mList;
    private ProductViewModel objProductViewModel;
    private FragmentHelper objFragmentHelper;
    private Helper mHelper;

    /**
     * Copies categoryList into two new lists, so later changes to the caller's list do not reach
     * mList or mFilterList; a null categoryList makes addAll throw.
     */
    public AdapterCatelogGridList(Context context, ArrayList<SetGetCategories> categoryList, int row) {
        mContext = context;
        initList(categoryList);
        mFilterList = new ArrayList<>();
        mFilterList.addAll(categoryList);
        mHelper = new Helper();
        this.row = row;
        objProductViewModel = new ProductViewModel(context);
        objFragmentHelper = new FragmentHelper(context);
    }

    private void initList(ArrayList<SetGetCategories> categoryList) {
        mList = new ArrayList<>();
        mList.addAll(categoryList);
    }

    /**
     * Inflates with attachToRoot false because the RecyclerView attaches item views itself.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v;
        if (viewType == TYPE_GRID) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_all_grid_category, parent, false);
            return new ViewHolderGrid(v);
        } else {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_all_list_category, parent, false);
            return new ViewHolderList(v);
        }
    }

    /**
     * Every position returns the same type, so all items are either rows or cells; row 1 gives
     * list rows, and row 2 or 0 gives a grid.
     */
    @Override
    public int getItemViewType(int position) {
        if (row == 1) {
            return TYPE_LIST;
        } else
            return TYPE_GRID;
    }

    /**
     * Both branches run the same steps against their own holder: image, click wiring, then label.
     * The holder is stored as the clicked view's tag so onClick can recover its position.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolderList) {
            ViewHolderList viewHolderList = (ViewHolderList) holder;
            // A non-empty image path goes through setProductImage; a null or empty one falls back
            // to the no-image drawable.
            if (mList.get(position).getCategoryImage() != null && !mList.get(position).getCategoryImage().equals("")) {
                setProductImage(mList.get(position).getCategoryImage(), viewHolderList.ivCategoryImage);
            } else {
                Picasso.get().load(R.drawable.no_image_available).fit().into(viewHolderList.ivCategoryImage);
            }
            viewHolderList.llCategoryNameList.setTag(holder);
            viewHolderList.llCategoryNameList.setOnClickListener(this);
            if (mList.get(position).getCategoryName() != null && !mList.get(position).getCategoryName().equals("")) {
                // The all-products entry is matched against the string resource, gets its own logo
                // over the image loaded above, and is counted by querying with an empty category
                // name instead of its own.
                if (mList.get(position).getCategoryName().equals(MainActivity.instance.getString(R.string.all_products))) {
                    Picasso.get().load(R.drawable.all_product_logo).fit().into(viewHolderList.ivCategoryImage);
                    ArrayList<Product> productList = objProductViewModel.getAllProductAttributeArrayList("", "", null);
                    // Label example: a category "Tea" whose query returns 12 products shows "Tea
                    // (12)".
                    String tvCategoryWithSize = mList.get(position).getCategoryName() + " (" + productList.size() + ")";
                    viewHolderList.tvCategoryLabel.setText(tvCategoryWithSize);
                } else {
                    ArrayList<Product> productList = objProductViewModel.getAllProductAttributeArrayList(mList.get(position).getCategoryName(), "", null);
                    String tvCategoryWithSize = mList.get(position).getCategoryName() + " (" + productList.size() + ")";
                    viewHolderList.tvCategoryLabel.setText(tvCategoryWithSize);
                }
            } else {
                // The label is cleared explicitly because holders are recycled and would otherwise
                // keep the previous item's text.
                viewHolderList.tvCategoryLabel.setText("");
            }
        } else {
            // Mirrors the list branch, but the click target is the image, since the grid holder
            // has no row container.
            ViewHolderGrid viewHolderGrid = (ViewHolderGrid) holder;
            if (mList.get(position).getCategoryImage() != null && !mList.get(position).getCategoryImage().equals("")) {
                setProductImage(mList.get(position).getCategoryImage(), viewHolderGrid.ivCategoryImage);
            } else {
                Picasso.get().load(R.drawable.no_image_available).fit().into(viewHolderGrid.ivCategoryImage);
            }
            viewHolderGrid.ivCategoryImage.setTag(holder);
            viewHolderGrid.ivCategoryImage.setOnClickListener(this);
            if (mList.get(position).getCategoryName() != null && !mList.get(position).getCategoryName().equals("")) {
                if (mList.get(position).getCategoryName().equals(MainActivity.instance.getString(R.string.all_products))) {
                    Picasso.get().load(R.drawable.all_product_logo).fit().into(viewHolderGrid.ivCategoryImage);
                    ArrayList<Product> productList = objProductViewModel.getAllProductAttributeArrayList("", "", null);
                    String tvCategoryWithSize = mList.get(position).getCategoryName() + " (" + productList.size() + ")";
                    viewHolderGrid.tvCategoryLabel.setText(tvCategoryWithSize);
                } else {
                    ArrayList<Product> productList = objProductViewModel.getAllProductAttributeArrayList(mList.get(position).getCategoryName(), "", null);
                    String tvCategoryWithSize = mList.get(position).getCategoryName() + " (" + productList.size() + ")";
                    viewHolderGrid.tvCategoryLabel.setText(tvCategoryWithSize);
                }
            } else {
                viewHolderGrid.tvCategoryLabel.setText("");
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * One listener serves every item: the view id picks the branch, and the tag supplies the
     * holder, whose position at tap time indexes mList.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.categoryImage:
                if (v.getTag() instanceof ViewHolderGrid) {
                    ViewHolderGrid viewHolderGrid = (ViewHolderGrid) v.getTag();
                    int position = viewHolderGrid.getPosition();
                    Bundle bundle = new Bundle();
                    // The category name goes under the key "name" to the same destination in both
                    // branches.
                    bundle.putString("name", mList.get(position).getCategoryName());
                    objFragmentHelper.navigateView("fragment_category_product_list", bundle);
                }
                break;
            case R.id.ll_category_name_list:
                if (v.getTag() instanceof ViewHolderList) {
                    ViewHolderList viewHolderList = (ViewHolderList) v.getTag();
                    int position = viewHolderList.getPosition();
                    Bundle bundle = new Bundle();
                    bundle.putString("name", mList.get(position).getCategoryName());
                    objFragmentHelper.navigateView("fragment_category_product_list", bundle);
                }
                break;
        }
    }

    /**
     * Any path containing "http" anywhere is loaded by Picasso, which shows the placeholder while
     * the download runs; every other path is handed to Helper.setImageUsingGlide.
     */
    private void setProductImage(String path, ImageView ivImageView) {
        if (path.contains("http")) {
            Picasso.get().load(path).placeholder(R.drawable.no_image_not_available_sorry).into(ivImageView);
        } else {
            mHelper.setImageUsingGlide(path, ivImageView, mContext);
        }
    }

    /**
     * Builds the matching rows from mFilterList on a new thread, then swaps them into mList on the
     * main thread. Empty or null text restores every category.
     * Otherwise the match is a case-insensitive substring of the trimmed name, so "TEA" matches
     * "Green tea ". Entries whose name is null, empty or the literal "null" are always kept.
     */
    public void filter(String text) {
        // Each call starts its own thread, which captures text from the parameter.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Built only on the worker thread and read by the UI runnable afterwards, so the
                // worker itself never touches mList.
                final ArrayList<SetGetCategories> filtered = new ArrayList<>();
                if (TextUtils.isEmpty(text)) {
                    filtered.addAll(mFilterList);

                } else {
                    for (SetGetCategories setGetCategories : mFilterList) {
                        if (setGetCategories.getCategoryName() != null && !setGetCategories.getCategoryName().equals("null") && !setGetCategories.getCategoryName().equals("")) {
                            // Only the name is trimmed, while the text is just lowercased, so "tea
                            // " with a trailing space does not match "Green tea".
                            if (setGetCategories.getCategoryName().trim().toLowerCase().contains(text.toLowerCase())) {
                                filtered.add(setGetCategories);
                            }
                        } else {
                            filtered.add(setGetCategories);
                        }
                    }
                }
                // mList must change and RecyclerView must be notified on the main thread, so both
                // are posted through MainActivity.instance after the background rebuild.
                MainActivity.instance.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mList.clear();
                        mList.addAll(filtered);
                        notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }

    /**
     * Holder for list mode; its LinearLayout row container receives the click.
     */
    public class ViewHolderList extends RecyclerView.ViewHolder {
        TextView tvCategoryLabel;
        ImageView ivCategoryImage;
        LinearLayout llCategoryNameList;

        public ViewHolderList(@NonNull View itemView) {
            super(itemView);
            tvCategoryLabel = itemView.findViewById(R.id.tv_image);
            ivCategoryImage = itemView.findViewById(R.id.categoryImage);
            llCategoryNameList = itemView.findViewById(R.id.ll_category_name_list);
        }
    }

    /**
     * Holder for grid mode; it uses the same view ids as the list holder, and its categoryImage
     * view is the click target that onClick's first case expects.
     */
    public class ViewHolderGrid extends RecyclerView.ViewHolder {
        TextView tvCategoryLabel;
        ImageView ivCategoryImage;

        public ViewHolderGrid(@NonNull View itemView) {
            super(itemView);
            tvCategoryLabel = itemView.findViewById(R.id.tv_image);
            ivCategoryImage = itemView.findViewById(R.id.categoryImage);
        }
    }
}
