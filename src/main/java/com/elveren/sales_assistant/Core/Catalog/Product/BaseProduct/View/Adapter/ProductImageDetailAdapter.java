/*
 * Supplies ViewPager pages that each show one ImageDetail image; tapping a page opens the "Product
 * Image" view. The string used as the image source depends on imageFrom: "Product Detail" uses
 * each item's path, and any other value uses its key. A source containing "http" is loaded with
 * Picasso and a placeholder, and any other source goes to Helper's Glide method.
 */
package com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.View.Adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.ImageDetail;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.Core.Util.Helper;
import com.elveren.sales_assistant.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/*
*
*   Custom Product detail image on image file select from local files
*
*
* */


public class ProductImageDetailAdapter extends PagerAdapter {

    private Context context;
    /**
     * The pages shown; the whole list is passed on when a page is tapped.
     */
    private ArrayList<ImageDetail> destinationPathList;
    private LayoutInflater inflter;
    /**
     * mName and imageFrom are only forwarded in the navigation bundle; imageFrom also selects the
     * image source.
     */
    private String mName, imageFrom;
    private FragmentHelper mFragmentHelper;
    private Helper mHelper;

    public ProductImageDetailAdapter(Context context, ArrayList<ImageDetail> destinationPathList, String mName, String imageFrom) {
        this.context = context;
        this.destinationPathList = destinationPathList;
        this.mName = mName;
        this.imageFrom = imageFrom;
        inflter = (LayoutInflater.from(context));
        mFragmentHelper = new FragmentHelper(context);
        mHelper = new Helper();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated root view, which is cast to LinearLayout here and
        // in destroyItem, so that layout's root must be a LinearLayout.
        return view == ((LinearLayout) object);
    }

    @Override
    public int getCount() {
        return destinationPathList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated unattached; it is added to the container below, as PagerAdapter requires.
        View itemView = inflter.inflate(R.layout.adapter_product_image_detail, container, false);

        ImageView ivImageView = (ImageView) itemView.findViewById(R.id.imageView);

        String keyValue = destinationPathList.get(position).getKey();

        String imgFrom;
        // For example, with imageFrom "Product Detail" an item with path "/storage/p.jpg" shows
        // that path, while "Product Image", "FragmentCategoryDetail" or any other value uses the
        // item's key instead.
        if (imageFrom.equals("Product Detail"))
            imgFrom = destinationPathList.get(position).getPath();
        else if (imageFrom.equals("Product Image"))
            imgFrom = destinationPathList.get(position).getKey();
        else if (imageFrom.equals("FragmentCategoryDetail"))
            imgFrom = destinationPathList.get(position).getKey();
        else
            imgFrom = destinationPathList.get(position).getKey();

        // Both branches make the same call, so keyValue does not change the result.
        if (keyValue.equals("Image")) {

            setProductImage(position, ivImageView, imgFrom);

        }
        else {
            setProductImage(position, ivImageView, imgFrom);
        }

        // The page must be in the container before it is returned, or the ViewPager shows nothing
        // for it.
        container.addView(itemView);

        // set click listner on image view  to navigate
        ivImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Carries everything the "Product Image" view needs to show the same list starting
                // at the tapped page.
                Bundle bundle = new Bundle();
                bundle.putSerializable("productImageList", destinationPathList);
                // The position is captured when the page is created and is not updated if the list
                // changes later.
                bundle.putInt("position", position);
                bundle.putString("mName", mName);
                bundle.putString("imageFrom", imageFrom);
                // navigate fragmnet to respective view
                mFragmentHelper.navigateView("Product Image", bundle);
            }
        });
        return itemView;
    }

    private void setProductImage(int position, ImageView ivImageView, String imgPath) {
        // "http" anywhere in the string selects Picasso, and everything else selects Glide; the
        // position argument is not used in choosing.
        if (imgPath.contains("http")) {
            Picasso.get()
                    .load(imgPath)
                    .placeholder(R.drawable.no_image_not_available_sorry)
                    .into(ivImageView);
        } else
            mHelper.setImageUsingGlide(imgPath, ivImageView, context);

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page that instantiateItem added once the ViewPager no longer needs it.
        container.removeView((LinearLayout) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Keeps PagerAdapter's default, so pages have no titles.
        return super.getPageTitle(position);
    }
}
