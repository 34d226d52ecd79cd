/*
 * Supplies category cells for an adapter-backed grid view, reusing a recycled cell when one is
 * passed in and inflating one otherwise. Each cell shows the category name with a product count
 * from ProductViewModel. Its image comes from a built-in drawable, a URL loaded by Picasso or
 * Helper's loader. A tap on the image navigates to the category detail screen with the category
 * name in a bundle.
 */
package com.elveren.sales_assistant.Core.Catalog.Category.View.Adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.DashBoard.Model.Entity.SetGetCategories;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.Core.Util.Helper;
import com.elveren.sales_assistant.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AllCategoryAdapter extends ArrayAdapter {
    private final Context context;
    /**
     * Private copy of the constructor list; getView reads only this copy, while the superclass is
     * given objects itself.
     */
    private final ArrayList<SetGetCategories> list;
    private ProductViewModel objProductViewModel;
    private FragmentHelper objFragmentHelper;
    private Helper mHelper;

    public AllCategoryAdapter(Context context, int resource, ArrayList<SetGetCategories> objects) {
        super(context, resource, objects);
        this.context = context;
        this.list = new ArrayList<>();
        list.addAll(objects);
        objProductViewModel = new ProductViewModel(context);
        objFragmentHelper = new FragmentHelper(context);
        mHelper = new Helper();
    }

    @Override
    public View getView(final int position, View gridView, ViewGroup parent) {
        View grid;
        // A null gridView means there is no cell to recycle. Inflating with a null parent means
        // the layout params of the XML root are not applied.
        if (gridView == null) {
            final LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            grid = layoutInflater.inflate(R.layout.adapter_category_product_grid, null);
        } else {
            grid = gridView;
        }

        TextView tvCategoryLabel = (TextView) grid.findViewById(R.id.tv_image);
        ImageView ivCategoryImage = (ImageView) grid.findViewById(R.id.categoryImage);

        // Same labelling rule as the RecyclerView adapter: the all-products entry is counted with
        // an empty category and every other entry with its own name, e.g. "Tea (12)". A null or
        // empty name gets a blank label.
        if(list.get(position).getCategoryName()!=null && !list.get(position).getCategoryName().equals("")){
            if(list.get(position).getCategoryName().equals(MainActivity.instance.getString(R.string.all_products))){
                ArrayList<Product> productList=objProductViewModel.getAllProductAttributeArrayList("","",null);
                tvCategoryLabel.setText(list.get(position).getCategoryName() + " ("+productList.size()+")");
            } else {
                ArrayList<Product> productList=objProductViewModel.getAllProductAttributeArrayList(list.get(position).getCategoryName(),"",null);
                tvCategoryLabel.setText(list.get(position).getCategoryName() + " ("+productList.size()+")");
            }
        } else {
            tvCategoryLabel.setText("");
        }

        // This check compares against the fixed text "All Product" rather than the string resource
        // used for the label, so the allproduct drawable appears only when the name equals that
        // exact text.
        if ("All Product".equals(list.get(position).getCategoryName())) {
            Picasso.get().load(R.drawable.allproduct).fit().into(ivCategoryImage);
        } else {
            if (list.get(position).getCategoryImage() != null && !list.get(position).getCategoryImage().equals("")) {
                setProductImage(list.get(position).getCategoryImage(), ivCategoryImage);
            } else {
                Picasso.get().load(R.drawable.no_image_available).fit().into(ivCategoryImage);
            }
        }

        // A new listener is set on each call, replacing the one left on a recycled cell. It
        // captures this call's position, so a tap opens the category last bound to that cell.
        ivCategoryImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle=new Bundle();
                bundle.putString("name",list.get(position).getCategoryName());
                objFragmentHelper.navigateView("FragmentCategoryDetail",bundle);
            }
        });

        return grid;
    }

    /**
     * Same routing as the RecyclerView adapter: a path containing "http" goes to Picasso with a
     * placeholder, and anything else goes to Helper.setImageUsingGlide.
     */
    private void setProductImage(String path,ImageView ivImageView){
        if(path.contains("http")){
            Picasso.get().load(path).placeholder(R.drawable.no_image_not_available_sorry).into(ivImageView);
        } else {
            mHelper.setImageUsingGlide(path,ivImageView,context);
        }
    }



}
