/*
 * Shows the dashboard tiles in a RecyclerView and routes a tap on a tile to another screen. Each
 * item's drawable id serves two purposes: Picasso loads it as the tile image, and callFragment
 * uses it as the key that picks the destination. onBindViewHolder sets the label, chooses a pixel
 * size for the image from the screen density, and stores the holder as the card's tag. The single
 * onClick reads that tag back to find the tapped position, then passes it to callFragment.
 * callFragment hands a destination name, plus an optional "key" bundle, to
 * FragmentHelper.navigateView.
 */
package com.elveren.sales_assistant.Core.DashBoard.View.Adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.Core.Catalog.Product.LanguageProduct.View.Fragment.FragmentLanguageProduct;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetStore;
import com.elveren.sales_assistant.Core.DashBoard.Model.Entity.SetGetImage;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.HomeViewHolder>implements View.OnClickListener {
    /**
     * Items whose getImageId drawable is both drawn on the tile and matched against the R.drawable
     * cases in callFragment, so one id fixes both the picture and the destination.
     */
    private ArrayList<SetGetImage> imagesList;
    private FragmentHelper objFragmentHelper;
    private DatabaseHandler objDatabaseHandlar;
    private Context context;



    /**
     * Caches the card, image and label views of one tile so binding does not repeat findViewById;
     * the card is the only view given a click listener.
     */
    public class HomeViewHolder extends RecyclerView.ViewHolder {
         CardView imageLayout;
         ImageView ivMenuImages;
         TextView tvMenuName;

        public HomeViewHolder(View view) {
            super(view);
            imageLayout = (CardView) view.findViewById(R.id.cardView_category);
            ivMenuImages = view.findViewById(R.id.categoryImage);
            tvMenuName = view.findViewById(R.id.category_name_view);

        }
    }

    public HomeAdapter(Context context, ArrayList<SetGetImage> imagesList){
        this.context = context;
        initializeImageList(imagesList);
       this.imagesList = imagesList;
        objFragmentHelper = new FragmentHelper(context);
        objDatabaseHandlar = new DatabaseHandler(context);
    }

    /**
     * Replaces the field with a new list holding the same element objects, so later adds or
     * removals on the argument list do not change this list. It does not call
     * notifyDataSetChanged.
     */
    public void initializeImageList(ArrayList<SetGetImage> imagesList) {
        this.imagesList = new ArrayList<>();
        this.imagesList.addAll(imagesList);
    }




    @Override
    public HomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_home_layout,parent,false);
        return new HomeViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(HomeViewHolder holder, int position) {

        holder.tvMenuName.setText(imagesList.get(position).getMenuName());

/*------------DPI Check-----------------------------------------------------------------------*/

        float density = context.getResources().getDisplayMetrics().density;
        Log.d("density",""+density);
        Log.d("", "onBindViewHolder: " + ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL));
        // The float density is turned into a String before matching, so only exact values such as
        // 3.0f, printed as "3.0", hit a case. A density like 2.625 prints as "2.625" and falls to
        // the default, which uses 120 by 120.
        switch (String.valueOf(density)) {
            case "4.0": //xxxhdpi
                Picasso.get().load(imagesList.get(position).getImageId()).resize(400, 400).into(holder.ivMenuImages);
                break;
            case "3.0": //xxhdpi
                Picasso.get().load(imagesList.get(position).getImageId()).resize(300, 300).into(holder.ivMenuImages);
                break;
            case "2.0": //xhdpi
                // On xhdpi the size follows the screen width, for example a 720-pixel-wide screen
                // gives 720 / 8 = 90, so the image is resized to 90 by 90.
                int size = context.getResources().getDisplayMetrics().widthPixels / 8;

                // Only normal-size layouts use the width-based size; every other screen size uses
                // the integer resource, so larger screens can set their own icon size there.
                if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
                    Picasso.get().load(imagesList.get(position).getImageId()).resize(size, size).into(holder.ivMenuImages);
                }else {
                    int multiScreen = context.getResources().getInteger(R.integer.home_icon_size);
                    Picasso.get().load(imagesList.get(position).getImageId()).resize(multiScreen, multiScreen).into(holder.ivMenuImages);
                }
                break;
            case "1.5": //hdpi
                Picasso.get().load(imagesList.get(position).getImageId()).resize(85, 85).into(holder.ivMenuImages);
                break;
            case "1.0": //mdpi
                Picasso.get().load(imagesList.get(position).getImageId()).resize(55, 55).into(holder.ivMenuImages);
                break;

            default: //others
                Picasso.get().load(imagesList.get(position).getImageId()).resize(120, 120).into(holder.ivMenuImages);
                break;
        }

        // The holder is stored on the card so the shared onClick can get the item position back
        // without one listener per row.
        holder.imageLayout.setTag(holder);
        holder.imageLayout.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return imagesList.size();
    }

    @Override
    public void onClick(View v) {

            int id = v.getId();

            // The position is read from the holder when the tap happens, not captured at bind
            // time.
            HomeViewHolder vh = (HomeViewHolder) v.getTag();
            int position = vh.getPosition();
            switch (id) {

                case R.id.cardView_category:
                    callFragment(position);
                    break;

            }
    }
    /**
     * Maps the tapped item's drawable id to a destination. Several tiles share "Sub Order Form"
     * and differ only in the "key" string in the bundle; the others pass a null bundle. A drawable
     * id that matches no case leaves the screen unchanged.
     */
    private void callFragment(int position) {

        Bundle bundle = new Bundle();
        Integer menuId = imagesList.get(position).getImageId();
        // Switching on the Integer unboxes it, so a null image id would throw a
        // NullPointerException here.
        switch (menuId) {
            case R.drawable.customer_icon:
                bundle.putString("key","customer");
                objFragmentHelper.navigateView("Sub Order Form", bundle);
                break;
            case R.drawable.sales_icon:

                bundle.putString("key","sales");
                objFragmentHelper.navigateView("Sub Order Form",bundle);
                break;
            case R.drawable.reports_icon:
                objFragmentHelper.navigateView("Report", null);
                break;
            case R.drawable.product_icon:
                bundle.putString("key","product");
                objFragmentHelper.navigateView("Sub Order Form",bundle);
                break;
            case R.drawable.inventory_icon:
                bundle.putString("key","inventory");
                objFragmentHelper.navigateView("Sub Order Form",bundle);
                break;
            case R.drawable.purchase_icon:
                bundle.putString("key","purchase");
                objFragmentHelper.navigateView("Sub Order Form",bundle);
                break;
            case R.drawable.setting_icon:

                objFragmentHelper.navigateView("Setting", null);
                break;

            case R.drawable.import_export_icon:
                objFragmentHelper.navigateView("Import/Export", null);
                break;
            case R.drawable.catalog:

                objFragmentHelper.navigateView("FragemntAllCategory", null);
                break;
            case R.drawable.web_connect_icon_white:
                // If the database already holds any store rows, MainActivity shows its store-list
                // dialog; the connector screen opens directly only when there are none.
                ArrayList<SetGetStore> arrayListSatore = objDatabaseHandlar.getAllStoreData();
                if (arrayListSatore.size() > 0) {
                    MainActivity.instance.showDialogForStoreList();
                } else {
                    objFragmentHelper.navigateView("Web Connector", null);
                }
                break;

            case R.drawable.help_icon:

                bundle.putString("key","help");
                objFragmentHelper.navigateView("Sub Order Form",bundle);
                break;

            case R.drawable.more_icon:
                bundle.putString("key","more");
                objFragmentHelper.navigateView("Sub Order Form",bundle);
                break;

            case R.drawable.language:

                // Clears the static filter and sort fields on FragmentLanguageProduct before it
                // opens, so choices from an earlier visit do not carry over.
                FragmentLanguageProduct.selectedFilter = "";
                FragmentLanguageProduct.selectedSortOrder = "";
                objFragmentHelper.navigateView("Product Language List", null);

                break;

        }

    }

}
