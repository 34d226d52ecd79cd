/*
 * Shows one grid cell per SetGetCategories entry, each with an image and a label of the form "name
 * (count)". Binding picks the image source from the stored path: Picasso for paths containing
 * "http", Helper's Glide method for other non-empty paths, and a placeholder drawable when the
 * path is null or empty. The count is fetched from ProductViewModel on every bind. Tapping the
 * image opens fragment_category_product_list with the category name under "name". The holder is
 * stored as the image's tag so that the single shared click listener can recover which row was
 * tapped.
 */
package com.elveren.sales_assistant.Core.Catalog.Category.View.Adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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

public class AdapterAllCategory extends RecyclerView.Adapter<AdapterAllCategory.ViewHolder> implements View.OnClickListener {

    private Context mContext;
    /**
     * The caller's list is kept as given, not copied, so later changes to it show up here only
     * after the caller notifies the adapter.
     */
    private ArrayList<SetGetCategories> mList;
    private FragmentHelper objFragmentHelper;
    private ProductViewModel objProductViewModel;
    private Helper mHelper;

    public AdapterAllCategory(Context context, ArrayList<SetGetCategories> mList) {
        mContext = context;
        this.mList = mList;
        mHelper = new Helper();

        objProductViewModel = new ProductViewModel(context);
        objFragmentHelper = new FragmentHelper(context);
    }

    @Override
    public AdapterAllCategory.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_all_grid_category, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AdapterAllCategory.ViewHolder holder, final int position) {

        // A null or empty image path falls back to the no_image_available drawable, fitted to the
        // view.
        if (mList.get(position).getCategoryImage() != null && !mList.get(position).getCategoryImage().equals("")) {
            setProductImage(mList.get(position).getCategoryImage(), holder.ivCategoryImage);
        } else {
            Picasso.get().load(R.drawable.no_image_available).fit().into(holder.ivCategoryImage);
        }

        // The adapter itself is the click listener for every row, so the holder is stored as the
        // tag to tell rows apart in onClick.
        holder.ivCategoryImage.setTag(holder);
        holder.ivCategoryImage.setOnClickListener(this);

        if (mList.get(position).getCategoryName() != null && !mList.get(position).getCategoryName().equals("")) {
            // The entry whose name equals the localized all_products string is counted with an
            // empty category argument. Every other entry passes its own name. Reading the string
            // through MainActivity.instance requires that instance to be set before binding. For
            // example, an entry "Shoes" with three matching products shows "Shoes (3)".
            if(mList.get(position).getCategoryName().equals(MainActivity.instance.getString(R.string.all_products)))
            {
                ArrayList<Product> mProductList = objProductViewModel.getAllProductAttributeArrayList("","",null);
                holder.tvCategoryLabel.setText(mList.get(position).getCategoryName() + " (" + mProductList.size() + ")");

            }
            else
            {
                // A product query runs on each bind, so scrolling repeats the lookup for every
                // cell that becomes visible.
                ArrayList<Product> mProductList = objProductViewModel.getAllProductAttributeArrayList(mList.get(position).getCategoryName(),"",null);
                holder.tvCategoryLabel.setText(mList.get(position).getCategoryName() + " (" + mProductList.size() + ")");
            }
        } else {
            // With a null or empty name the label is blanked and no product query is made.
            holder.tvCategoryLabel.setText("");
        }


    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onClick(View v) {
        v.getId();

        AdapterAllCategory.ViewHolder viewHolder = (AdapterAllCategory.ViewHolder) v.getTag();
        // The row's position is read from the holder when the click happens rather than captured
        // at bind time, so it reflects later moves of that row.
        final int position = viewHolder.getPosition();

        Bundle bundle = new Bundle();
        // The receiving fragment gets only the category name, under the key "name"; the count
        // shown in the label is not passed.
        bundle.putString("name", mList.get(position).getCategoryName());

        objFragmentHelper.navigateView("fragment_category_product_list", bundle);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvCategoryLabel;
        ImageView ivCategoryImage;

        public ViewHolder(View v) {
            super(v);

            tvCategoryLabel = (TextView) v.findViewById(R.id.tv_image);

            ivCategoryImage = (ImageView) v.findViewById(R.id.categoryImage);

        }
    }

    /**
     * Any path containing "http" anywhere is loaded by Picasso with the
     * no_image_not_available_sorry placeholder. All other paths go to Helper.setImageUsingGlide
     * with this adapter's context.
     */
    private void setProductImage(String imagePath, ImageView ivImageView) {
        if (imagePath.contains("http")) {
            Picasso.get().load(imagePath).placeholder(R.drawable.no_image_not_available_sorry).into(ivImageView);
        } else {
            mHelper.setImageUsingGlide(imagePath, ivImageView, mContext);
        }
    }
}
