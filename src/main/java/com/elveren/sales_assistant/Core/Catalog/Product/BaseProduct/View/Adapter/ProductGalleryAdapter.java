/*
 * Pages through product images in a ViewPager, showing one zoomable TouchImageView per
 * ImageDetail. When imageFrom is "FragmentCategoryDetail" the image source is the detail's key,
 * and otherwise it is the path. Sources containing "http" load through Picasso with a placeholder,
 * and any other source goes to Helper.setImageUsingGlide. instantiateItem inflates each page and
 * adds it to the container, and destroyItem removes it again.
 */
package com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.View.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.ImageDetail;
import com.elveren.sales_assistant.Core.Util.Helper;
import com.elveren.sales_assistant.Core.Util.TouchImageView;
import com.elveren.sales_assistant.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ProductGalleryAdapter extends PagerAdapter {

    private Context context;
    private String imageFrom;
    private Helper mHelper;
    private ArrayList<ImageDetail> imagePathList;
    private LayoutInflater layoutInflater;

    public ProductGalleryAdapter(Context context, ArrayList<ImageDetail> image, String imageFrom) {
        this.context = context;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.imagePathList = image;
        this.imageFrom = imageFrom;
        mHelper = new Helper();
    }

    @Override
    public int getCount() {
        return imagePathList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page layout's root must be a LinearLayout, because both this check and destroyItem
        // cast the page object to that type.
        return view == ((LinearLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View itemView = layoutInflater.inflate(R.layout.adapter_product_gallery, container, false);
        TouchImageView ivImageView = (TouchImageView) itemView.findViewById(R.id.imageView);
        // getKey() must not be null here, because equals is called on it. Both branches load the
        // image through setProductImage in the same way.
        if (imagePathList.get(position).getKey().equals("Image")) {
            setProductImage(position, ivImageView);
        } else {
            setProductImage(position, ivImageView);
        }

        container.addView(itemView);
        // The returned view is the object that the pager later passes to isViewFromObject and
        // destroyItem.
        return itemView;
    }

    private void setProductImage(int position, TouchImageView ivImageView) {
        // imageFrom must not be null. Only the exact value "FragmentCategoryDetail" reads the key,
        // and every other value reads the path.
        if (imageFrom.equals("FragmentCategoryDetail")) {

            // Both http and https addresses contain "http" and go to Picasso. Any other string,
            // such as a local path, goes to the Glide helper.
            if (imagePathList.get(position).getKey().contains("http")) {

                Picasso.get()
                        .load(imagePathList.get(position).getKey())
                        .placeholder(R.drawable.no_image_not_available_sorry)
                        .into(ivImageView);
            } else {
                mHelper.setImageUsingGlide(imagePathList.get(position).getKey(), ivImageView, context);
            }
        } else {
            if (imagePathList.get(position).getPath().contains("http")) {
                Picasso.get()
                        .load(imagePathList.get(position).getPath())
                        .placeholder(R.drawable.no_image_not_available_sorry)
                        .into(ivImageView);
            } else {
                mHelper.setImageUsingGlide(imagePathList.get(position).getPath(), ivImageView, context);
            }
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(((LinearLayout) object));
    }
}
