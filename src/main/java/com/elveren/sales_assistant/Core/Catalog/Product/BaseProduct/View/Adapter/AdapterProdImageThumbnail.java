/*
 * Shows a horizontal list of product images and uses a click on one to move a pager to the same
 * index. The mAction value picks the item layout and the pager to drive:
 * FragmentProductImage.mZoomedImage for "Product Image", the ViewPager passed in for
 * "FragmentCategoryDetail", and FragmentProductDetail.vpProdImage otherwise. The imageFrom value
 * decides whether each row's path or key becomes the image source. Picasso loads sources
 * containing "http", and Helper loads all other sources.
 */
package com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.View.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.ImageDetail;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.View.Fragment.FragmentProductDetail;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.View.Fragment.FragmentProductImage;
import com.elveren.sales_assistant.Core.Util.Helper;
import com.elveren.sales_assistant.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class AdapterProdImageThumbnail extends RecyclerView.Adapter<AdapterProdImageThumbnail.ViewHolder> implements View.OnClickListener {

    private Context context;
    private ArrayList<ImageDetail> imageThumbnailList;
    private String mAction;
    private ViewPager viewPager;
    private String imageFrom;
    private Helper mHelper;

    public AdapterProdImageThumbnail(Context context, ArrayList<ImageDetail> imageThumbs, String mAction, ViewPager viewPager, String imageFrom) {
        this.context = context;
        this.imageThumbnailList = imageThumbs;
        this.mAction = mAction;
        this.viewPager = viewPager;
        this.imageFrom=imageFrom;
        mHelper=new Helper();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Only the exact string "Product Image" selects the larger detail layout. Both layouts
        // must contain iv_image_thumbs and ll_product_image, because ViewHolder looks both up.
        if (mAction.equals("Product Image")) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_product_detail_image, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_product_image_thumbnail, parent, false);
        }

        return new ViewHolder(view);
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder vHolder, int position) {
        // The holder is stored as the container's tag, so onClick can get the bound holder back
        // from the clicked view.
        setClickListner(vHolder);
        setTag(vHolder);

        String keyValue = imageThumbnailList.get(position).getKey();
        String imgFrom = "";
        // "Product Detail" and "Product Image" use the row's path as the source, and every other
        // imageFrom value uses its key.
        if(imageFrom.equals("Product Detail")){
            imgFrom = imageThumbnailList.get(position).getPath();
        } else if(imageFrom.equals("Product Image")){
            imgFrom = imageThumbnailList.get(position).getPath();
        } else if(imageFrom.equals("FragmentCategoryDetail")){
            imgFrom = imageThumbnailList.get(position).getKey();
        } else{
            imgFrom = imageThumbnailList.get(position).getKey();
        }
        // For a key of "Image", the local file at the path is shown first. If imgFrom is not also
        // "Image", it is then passed to setProductImage. For example, with imageFrom "Product
        // Detail", key "Image" and path "/a.jpg", imgFrom is "/a.jpg", so the same view gets a
        // second load from setProductImage.
        if(keyValue.equals("Image")){

            Uri uri = Uri.fromFile(new File(imageThumbnailList.get(position).getPath()));
            Picasso.get().load(uri)
                    .placeholder(R.drawable.no_image_not_available_sorry)
                    .into(vHolder.ivProductImageThumbs);
            if(!imgFrom.equals(keyValue)){
                setProductImage(position,vHolder.ivProductImageThumbs,imgFrom);
            }
        }
        else {
            setProductImage(position,vHolder.ivProductImageThumbs,imgFrom);
        }
    }

    private void setProductImage(int position,ImageView ivImageView,String imgPath) {
        // A substring test, so any source containing "http" goes to Picasso, wherever that text
        // appears.
        if(imgPath.contains("http")){
            Picasso.get().load(imgPath)
                    .placeholder(R.drawable.no_image_not_available_sorry)
                    .into(ivImageView);
        }else {
            mHelper.setImageUsingGlide(imgPath,ivImageView,context);
        }
    }

    private void setClickListner(ViewHolder holder) {
        holder.mLlProductImage.setOnClickListener(this);
    }

    private void setTag(ViewHolder holder) {
        holder.mLlProductImage.setTag(holder);
    }

    @Override
    public int getItemCount() {
        return imageThumbnailList.size();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        ViewHolder viewHolder = (ViewHolder) v.getTag();
        // The adapter position is used directly as the page index, so the thumbnails and the pager
        // pages must be in the same order.
        int thumbPosition = viewHolder.getPosition();
        switch (id){
            // Only the image container reacts, because setClickListner registers this listener on
            // no other view.
            case R.id.ll_product_image:
                if(mAction.equals("Product Image")){
                    FragmentProductImage.mZoomedImage.setCurrentItem(thumbPosition);
                } else if(mAction.equals("FragmentCategoryDetail")){
                    viewPager.setCurrentItem(thumbPosition);
                } else {
                    FragmentProductDetail.vpProdImage.setCurrentItem(thumbPosition);
                }
                break;
        }
    }

    public class ViewHolder  extends  RecyclerView.ViewHolder{

        /**
         * Filled in the constructor from the inflated layout; onBindViewHolder loads images into
         * it and onClick finds the holder through the container's tag.
         */
        private ImageView ivProductImageThumbs;
        private LinearLayout mLlProductImage;

        public ViewHolder(View view) {
            super(view);
            ivProductImageThumbs = view.findViewById(R.id.iv_image_thumbs);
            mLlProductImage= view.findViewById(R.id.ll_product_image);
        }
    }
}
