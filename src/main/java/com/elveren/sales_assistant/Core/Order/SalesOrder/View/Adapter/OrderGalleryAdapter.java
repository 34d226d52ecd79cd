/*
 * ViewPager adapter. instantiateItem inflates a page, loads the image at the attribute's path into
 * its TouchImageView through Helper, and adds the page to the container. destroyItem removes the
 * page again, and the page view itself is the key object the pager tracks.
 */
package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderAttributeDetail;
import com.elveren.sales_assistant.Core.Util.Helper;
import com.elveren.sales_assistant.Core.Util.TouchImageView;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

/**
 * Swipeable full-size order images, one zoomable TouchImageView per page. Each image attribute's
 * value is the image file's path.
 */
public class OrderGalleryAdapter extends PagerAdapter {
    private Context context;
    private ArrayList<OrderAttributeDetail> imageList;
    private Helper mHelper;

    public OrderGalleryAdapter(Context context, ArrayList<OrderAttributeDetail> imageList) {
        this.context = context;
        // Kept by reference; after the list changes, notifyDataSetChanged must be called before
        // the pager shows the change.
        this.imageList = imageList;
        mHelper = new Helper();
    }

    @Override
    public int getCount() {
        return imageList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // attachToRoot is false because the adapter adds the page itself, once, below.
        View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_product_gallery, container, false);
        TouchImageView ivImageView = itemView.findViewById(R.id.imageView);
        mHelper.setImageUsingGlide(imageList.get(position).getOrderAttributeValue(), ivImageView, context);
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
