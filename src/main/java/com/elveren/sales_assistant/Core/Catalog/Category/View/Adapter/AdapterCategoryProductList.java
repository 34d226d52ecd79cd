/*
 * Lists one category's products in a grid or list layout, with multi-select for sharing and a text
 * filter. mList holds the rows on screen, and mFilterList holds a separate full copy that filter()
 * searches on a background thread. A long press on any card switches every row into checkbox mode.
 * Checking a row adds an "imageKey,productCode" entry and a text block from shareText to two
 * public lists, and each change passes the whole list to ProductInterface. Tapping a card opens
 * FragmentCategoryDetail with the category name and the row's position in the displayed list.
 */
package com.elveren.sales_assistant.Core.Catalog.Category.View.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.Core.Catalog.Product.Attributes.Model.Entity.ProductAdditionalAttribute;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Interface.ProductInterface;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.Core.Util.Helper;
import com.elveren.sales_assistant.R;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class AdapterCategoryProductList extends RecyclerView.Adapter<AdapterCategoryProductList.ViewHolder> implements View.OnClickListener {
    /**
     * Holds the displayed rows; filter() replaces its contents, so positions refer to the filtered
     * list, not to mFilterList.
     */
    public ArrayList<Product> mList;
    private Context mContext;
    private Helper mHelper;
    private String mViewType;
    private String mCategoryName;
    private LinearLayout mLlSelectAll;
    private FragmentHelper objFragmentHelper;
    private ExtraViewModel mExtraViewModel;
    /**
     * Filled once from the constructor's list and then only read, so every filter pass searches
     * the full set, not the last result.
     */
    private ArrayList<Product> mFilterList;
    private DatabaseHandler objDatabaseHandler;
    /**
     * Set to true by a long press; no code here sets it back to false, so checkbox mode stays on
     * for this adapter's lifetime.
     */
    public boolean isCheckboxVisible = false;
    private CheckBox checkbox_selectAll_category;
    /**
     * The same list objects, not copies, are handed to ProductInterface on every change, so the
     * receiver sees later additions and removals.
     */
    public ArrayList<String> mTextList = new ArrayList<>();
    public ArrayList<String> mImageValueList = new ArrayList<>();
    private ArrayList<Uri> imageWithTextArray = new ArrayList<>();
    private ProductInterface mProductInterface;
    /**
     * Each filter() call increments this, and a background result is applied only if its number is
     * still the latest. For example, if filter("a") gets 1 and filter("ab") gets 2, a late result
     * for 1 is dropped.
     */
    private int mFilterGeneration = 0;

    public AdapterCategoryProductList(Context context, ArrayList<Product> categoryProductList, String viewType, String categoryName, CheckBox checkbox_selectAll_category,ProductInterface ProductInterface,LinearLayout mLlSelectAll) {
        mContext = context;
        // mList and mFilterList are built as separate copies, so clearing mList in filter() never
        // empties the filter source.
        initList(categoryProductList);
        mFilterList = new ArrayList<Product>();
        mFilterList.addAll(categoryProductList);
        mViewType = viewType;
        mCategoryName = categoryName;
        this.checkbox_selectAll_category = checkbox_selectAll_category;
        this.mLlSelectAll = mLlSelectAll;
        mHelper = new Helper();

        mExtraViewModel = new ExtraViewModel(context);
        objFragmentHelper = new FragmentHelper(context);
        mProductInterface=ProductInterface;
        objDatabaseHandler = new DatabaseHandler(mContext);
    }

    private void initList(ArrayList<Product> categoryProductList) {
        mList = new ArrayList<Product>();
        mList.addAll(categoryProductList);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Only the exact string "gridview" selects the grid layout; any other value uses the list
        // layout.
        if (mViewType.equals("gridview")) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_category_product_grid, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_category_product_list, parent, false);
        }

        return new ViewHolder(view);
    }

    private void setProductImage(String imagePath, ImageView ivImageView) {
        if (imagePath.contains("http")) {
            Picasso.get().load(imagePath).placeholder(R.drawable.no_image_not_available_sorry).into(ivImageView);
        } else {
            mHelper.setImageUsingGlide(imagePath, ivImageView, mContext);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final Product objProduct = mList.get(position);

        // The first product attribute's key serves as the image path, so each product needs at
        // least one attribute or get(0) throws.
        if (mList.get(position).getProductAttributes().get(0) != null && !mList.get(position).getProductAttributes().get(0).equals("")) {
            // Keys without "http" go through setProductImage, which sends them to Glide. Keys
            // containing "http" are loaded by Picasso with fit() and no placeholder.
            if (!mList.get(position).getProductAttributes().get(0).getKey().contains("http")) {
                setProductImage(mList.get(position).getProductAttributes().get(0).getKey(), holder.ivProductImage);
            } else {
                Picasso.get().load(mList.get(position).getProductAttributes().get(0).getKey()).fit().into(holder.ivProductImage);
            }
        } else {
            Picasso.get().load(R.drawable.no_image_available).fit().into(holder.ivProductImage);
        }


        holder.mCvDetail.setTag(holder);
        holder.mCvDetail.setOnClickListener(this);

        if (mList.get(position).getShortName() != null && !mList.get(position).getShortName().equals("")) {
            holder.tvCategoryLabel.setText(mList.get(position).getShortName());
        } else {
            holder.tvCategoryLabel.setText("");
        }

        if (mList.get(position).getProductRate() != null && !mList.get(position).getProductRate().equals("")) {
            // The label is the active currency symbol, a space, then the converted price. For
            // example, a symbol "$" and a converted value "12.50" give "$ 12.50".
            String productPrice = mExtraViewModel.getActiveCurrency().getCurrencySymbol() + " " + objFragmentHelper.getConvertedPrice(String.valueOf(mList.get(position).getProductRate()));
            holder.mTvRate.setText(productPrice);
        } else {
            holder.mTvRate.setText("");
        }

        //This code is used to show checkboxes on each products and perform on checked.
        holder.mCheckbox.setOnCheckedChangeListener(null);
        // The listener is detached just above so that restoring a recycled holder's checked state
        // does not fire the previous row's listener and add or remove share entries for the wrong
        // product.
        holder.mCheckbox.setChecked(objProduct.getIsSelected());

        // The new listener captures this bind's product, and the selected flag lives on the
        // product, so the choice survives view recycling.
        holder.mCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                objProduct.setIsSelected(isChecked);
                performShareOnChecked(isChecked, holder, objProduct);
            }
        });



        // A long press shows the select-all row, unchecks it, enables checkbox mode, and rebinds
        // every row so that all checkboxes appear.
        holder.mCvDetail.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mLlSelectAll.setVisibility(View.VISIBLE);
                checkbox_selectAll_category.setChecked(false);
                isCheckboxVisible = true;
                notifyDataSetChanged();
                return true;
            }
        });

        // This branch only ever shows the checkbox; when the mode is off, the checkbox keeps
        // whatever visibility the layout or an earlier bind gave it.
        if (isCheckboxVisible) {
            mLlSelectAll.setVisibility(View.VISIBLE);
            holder.mCheckbox.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The checkbox is hidden during the update and shown again at the end. An entry joins the
     * first attribute key and the product code with a comma: key "a.jpg" and code "P1" give
     * "a.jpg,P1".
     */
    private void performShareOnChecked(boolean isChecked,ViewHolder holder,Product objProduct)
    {

        holder.mCheckbox.setVisibility(View.GONE);

        String text=shareText(objProduct);

        if (isChecked) {

            mImageValueList.add(objProduct.getProductAttributes().get(0).getKey()+","+objProduct.getProductCode());
            mProductInterface.isChecked(mImageValueList);

            mTextList.add(text);
            mProductInterface.shareText(mTextList);

        } else {

            // On uncheck, remove(Object) drops only the first equal entry. The callback fires only
            // if the list was non-empty before the removal.
            if(mImageValueList!=null && mImageValueList.size()>0) {
                if(mImageValueList.contains(objProduct.getProductAttributes().get(0).getKey()+","+objProduct.getProductCode())) {
                    mImageValueList.remove(objProduct.getProductAttributes().get(0).getKey() + "," + objProduct.getProductCode());
                }
                mProductInterface.isChecked(mImageValueList);

            }

            if(mTextList!=null && mTextList.size()>0) {
                if(mTextList.contains(text))
                mTextList.remove(text);
                mProductInterface.shareText(mTextList);
            }
        }
        holder.mCheckbox.setVisibility(View.VISIBLE);
    }

    private Bitmap getBitmap(ViewHolder holder) {
        // The drawing cache of the row layout is enabled and built, and the returned bitmap is the
        // cache held by that view.
        holder.mLayout.setDrawingCacheEnabled(true);
        holder.mLayout.buildDrawingCache();
        return holder.mLayout.getDrawingCache();

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onClick(View v) {

        // Only clicks on cv_detail lead anywhere; any other view id is ignored.
        int id = v.getId();

        ViewHolder viewHolder = (ViewHolder) v.getTag();
        final int position = viewHolder.getPosition();

        switch (id) {

            case R.id.cv_detail:

                Bundle bundle = new Bundle();
                bundle.putString("name", mCategoryName);
                // The position indexes the displayed, possibly filtered, mList, not the full
                // product list.
                bundle.putInt("position", position);


                objFragmentHelper.navigateView("FragmentCategoryDetail", bundle);

                break;

        }

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvCategoryLabel;
        TextView mTvRate;
        ImageView ivProductImage;
        CardView mCvDetail;
        CheckBox mCheckbox;
        LinearLayout mLayout;

        public ViewHolder(View v) {
            super(v);

            tvCategoryLabel = (TextView) v.findViewById(R.id.tv_image);
            mTvRate = (TextView) v.findViewById(R.id.tv_rate);
            ivProductImage = (ImageView) v.findViewById(R.id.img_product);
            mCvDetail = (CardView) v.findViewById(R.id.cv_detail);
            mCheckbox = (CheckBox) v.findViewById(R.id.checkbox_category);
            mLayout = (LinearLayout) v.findViewById(R.id.layout);

        }
    }

    public void filter(final String text) {
        // The generation is captured before the thread starts, so each run compares its own number
        // with the newest one later.
        final int generation = ++mFilterGeneration;
        new Thread(new Runnable() {   // filters the list by short name on a background thread

            public void run() {

                final ArrayList<Product> filtered = new ArrayList<Product>();

                if (TextUtils.isEmpty(text)) {  // check whether search text is empty
                    filtered.addAll(mFilterList); // if empty then add all items from filter list into main list
                } else {
                    for (Product allProduct : mFilterList) {  // if not empty then iterate filter list and compare the values of each item with search text i.e if item contain search text
                        // Products whose short name is null, the literal "null" or empty are
                        // always kept. Other names are trimmed and lowercased, then tested for
                        // containing the lowercased search text, which is not trimmed. For
                        // example, "Red Shirt" matches "shirt" but not "shirt ".
                        if (allProduct.getShortName() != null && !allProduct.getShortName().equals("null") && !allProduct.getShortName().equals("")) {
                            if (allProduct.getShortName().trim().toLowerCase().contains(text.toLowerCase())) {
                                filtered.add(allProduct);  // if yes then add to the main list

                            }
                        } else {
                            filtered.add(allProduct);  // products without a short name are always kept
                        }
                    }
                }
                // the adapter must be notified on the UI thread
                MainActivity.instance.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // This runs on the UI thread, so mList is only changed there. A stale
                        // generation returns early and leaves the current rows in place.
                        if (generation != mFilterGeneration) {
                            return;
                        }
                        mList.clear();
                        mList.addAll(filtered);
                        notifyDataSetChanged(); //notify Data to UI thread
                    }
                });
            }
        }).start();

    }

    /**
     * Builds newline-terminated "label: value" lines in a fixed order, skipping fields that are
     * null or empty. If every field is skipped, an empty string is returned.
     */
    private String shareText(Product objProduct)
    {
        String text = "";

        if (objProduct.getShortName() != null && !objProduct.getShortName().equals("")) {
            text = text + mContext.getString(R.string.product_name_head) + ": " + objProduct.getShortName() + "\n";
        }

        if (objProduct.getProductCode() != null && !objProduct.getProductCode().equals("")) {
            text = text + mContext.getString(R.string.code) + ": " + objProduct.getProductCode() + "\n";
        }

        if (objProduct.getCatgoryName() != null && !objProduct.getCatgoryName().equals("")) {
            text = text + mContext.getString(R.string.category) + ": " + objProduct.getCatgoryName() + "\n";
        }

        if (objProduct.getProductAlise() != null && !objProduct.getProductAlise().equals("")) {
            text = text + mContext.getString(R.string.alias) + ": " + objProduct.getProductAlise() + "\n";
        }

        // Only a null sort order is omitted; a value of zero is still listed.
        if (objProduct.getSortOrder() != null) {
            text = text + mContext.getString(R.string.sort_order) + ": " + objProduct.getSortOrder() + "\n";
        }

        // A zero weight is omitted. Grouping commas from the default-locale format are removed, so
        // with ',' as the grouping mark, 1234.5 becomes "1,234.5" and then "1234.5".
        if (objProduct.getWeight() != null && objProduct.getWeight() != 0.0) {
            DecimalFormat decim = new DecimalFormat();
            decim.setDecimalSeparatorAlwaysShown(false);
            String productWeightValue = decim.format(objProduct.getWeight());
            if (productWeightValue.contains(",")) {
                productWeightValue = productWeightValue.replace(",", "");
            }
            text = text + mContext.getString(R.string.weight_in_kg) + ": " + productWeightValue + "\n";
        }

        if (objProduct.getUnitOfMeasurement() != null && !objProduct.getUnitOfMeasurement().equals("")) {
            text = text + mContext.getString(R.string.unit_of_measuremnet) + ": " + objProduct.getUnitOfMeasurement() + "\n";
        }

        if (objProduct.getOtherUom() != null && !objProduct.getOtherUom().equals("")) {
            text = text + mContext.getString(R.string.other_uom_hint) + ": " + objProduct.getOtherUom() + "\n";
        }

        // The low-stock value is turned into text and omitted when it reads exactly "0.0".
        // Otherwise it is reparsed and formatted with no trailing separator, so 5.0 shows as "5";
        // grouping is kept here, unlike for weight.
        String minQtyValue=String.valueOf(objDatabaseHandler.getLowStockValue(objProduct.getProductCode(),objProduct.getShortName()));
        if(minQtyValue!=null && !minQtyValue.equals("") && !minQtyValue.equals("0.0"))
        {
            DecimalFormat f = new DecimalFormat();
            f.setDecimalSeparatorAlwaysShown(false);
            text = text + mContext.getString(R.string.min_qty_visibility) + ": " + f.format(Double.valueOf(minQtyValue)) + "\n";
        }

        return text;
    }
}
