/*
 * Shows a product catalog in a RecyclerView where rows flagged as category headers show a category
 * title and the other rows show name, weight or volume, sort order and price. Every position
 * indexes filteredList, while nonfilteredList keeps the constructor's full list so filter() can
 * rebuild filteredList on a background thread and swap it in on the UI thread. Tapping a row opens
 * the detail screen, and a long press switches all rows into checkbox mode and updates the
 * fragment's static select-all controls. Checkbox changes record product ids in selectedIds and
 * set each product's selected flag, and removeItem opens a confirmation dialog whose positive
 * button deletes the product and its related records before removing the row.
 */
package com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.View.Adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.Core.Catalog.Product.Attributes.Model.Entity.ProductAdditionalAttribute;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.View.Fragment.FragmentProducts;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Setting.ViewModel.SettingViewModel;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

import rx.Subscription;

/**
 * The adapter is the shared click and checked-change listener for every row, so its handlers
 * recover the row from the ViewHolder stored in the clicked view's tag.
 */
public class ProductListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * getItemViewType returns one of these two values, and onCreateViewHolder inflates the header
     * layout for any value other than TYPE_ITEM.
     */
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_HEADER = 0;
    private Context context;
    /**
     * The list that is actually displayed; every adapter position, including positions captured by
     * the dialog and the click handlers, indexes into it.
     */
    public ArrayList<Product> filteredList;
    /**
     * A copy of the list given to the constructor that filter() searches. Deletions made through
     * the dialog remove entries only from filteredList.
     */
    public ArrayList<Product> nonfilteredList;
    private DatabaseHandler objDataBaseHandler;
    private FragmentHelper objFragmentHelper;
    private ProductViewModel objProductViewModel;
    /**
     * While true, every bind hides the row checkbox and resets the fragment's delete/select-all
     * bar.
     */
    public boolean isInSearch = false;
    /**
     * Set by a long press on any row; checkboxes are shown only when this is true and isInSearch
     * is false.
     */
    public boolean isCheckboxVisible = false;
    /**
     * Ids of products ticked in selection mode, kept in sync by onCheckedChanged, which adds an id
     * only when it is not already present.
     */
    public ArrayList<Integer> selectedIds;
    private ExtraViewModel objExtraViewModel;
    private Subscription productCompositeSubscription;
    boolean isFavorite = false;


    /* Constructor */
    public ProductListAdapter(Context context, ArrayList<Product> productList) {
        this.context = context;
        initializeProductList(productList);
        // This copy is made outside a try block, so a null productList throws here even though
        // initializeProductList catches the same failure.
        nonfilteredList = new ArrayList();
        nonfilteredList.addAll(productList);
        objDataBaseHandler = new DatabaseHandler(context);
        objExtraViewModel = new ExtraViewModel(context);
        objFragmentHelper = new FragmentHelper(context);
        objProductViewModel = new ProductViewModel(context);
        selectedIds = new ArrayList<>();
    }

    /**
     * This method initialize the ArrayList Of products and cretaed a duplicate list of products
     */
    public void initializeProductList(ArrayList<Product> list) {
        try {
            // A new list is assigned rather than the old one being cleared. A null argument makes
            // addAll throw, and the catch then leaves filteredList empty.
            filteredList = new ArrayList<>();
            filteredList.addAll(list);
        } catch (Exception je) {
           je.printStackTrace();
        }
    }


    /**
     * This method creates the view holder for a product row or a category header
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header rows use the header_category layout; all other rows use the product row layout.
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_product_list, parent, false);
            return new ViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_category, parent, false);
            return new HeaderViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder class mirrors the view type that getItemViewType chose for this position, so
        // it tells header rows from product rows.
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // Storing the holder in each view's tag lets the shared listeners in onClick and
            // onCheckedChanged look up the row's current position.
            viewHolder.llProductListMain.setTag(holder);
            viewHolder.checkboxDelete.setTag(holder);
            viewHolder.ibFavoriteProdList.setTag(holder);

            SettingViewModel viewModel = new SettingViewModel(MainActivity.instance);
            viewModel.setKey("Guest Mode");
            viewModel.get();
            viewHolder.llProductListMain.setClickable(true);

            viewHolder.llProductListMain.setOnClickListener(this);
            viewHolder.ibFavoriteProdList.setClickable(true);
            viewHolder.ibFavoriteProdList.setOnClickListener(this);

            viewHolder.tvShortName.setText(filteredList.get(position).getShortName());

            // Entering selection mode shows the fragment's delete bar, unticks select-all, hides
            // the fragment's view and rebinds every row so that the checkboxes appear. Returning
            // false leaves the long press unconsumed.
            viewHolder.llProductListMain.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    FragmentProducts.llDeleteSelectAll.setVisibility(View.VISIBLE);
                    FragmentProducts. checkBoxSelectAll.setChecked(false);
                    FragmentProducts.view.setVisibility(View.GONE);
                    isCheckboxVisible = true;
                    notifyDataSetChanged();
                    return false;
                }
            });

            // The checkbox state is restored from the product's isSelected flag on every bind,
            // with null treated as unchecked, so a recycled row never keeps the tick of the
            // product it showed before.
            if (!isInSearch) {
                if (isCheckboxVisible) {
                    if (filteredList.get(position).getIsSelected() != null) {
                        if (filteredList.get(position).getIsSelected()) {
                            viewHolder.checkboxDelete.setChecked(true);
                        } else {
                            viewHolder.checkboxDelete.setChecked(false);
                        }
                    } else {
                        viewHolder.checkboxDelete.setChecked(false);
                    }
                    viewHolder.checkboxDelete.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.checkboxDelete.setVisibility(View.GONE);
                }
            } else {
                viewHolder.checkboxDelete.setVisibility(View.GONE);
                FragmentProducts.llDeleteSelectAll.setVisibility(View.GONE);
                FragmentProducts. checkBoxSelectAll.setChecked(false);
                FragmentProducts.view.setVisibility(View.VISIBLE);
            }

             // Every checkbox shares the adapter as its listener, and onCheckedChanged finds the
             // matching product through the holder tag set above.
             viewHolder.checkboxDelete.setOnCheckedChangeListener(this);

            // Weight and volume are tested through their string form against "0.0". For example,
            // weight 2.0 shows "2.0Kg" whatever the volume is, weight 0.0 with volume 1.5 shows
            // "1.5Ltr", and if both are 0.0 the text becomes INVISIBLE, so it still takes up
            // layout space.
            if (String.valueOf(filteredList.get(position).getWeight()).equals("0.0")) {
                if (String.valueOf(filteredList.get(position).getVolume()).equals("0.0"))
                    viewHolder.tvWeight.setVisibility(View.INVISIBLE);
                else {
                    viewHolder.tvWeight.setVisibility(View.VISIBLE);
                    String tvVolumeUnit = filteredList.get(position).getVolume() + "Ltr";
                    viewHolder.tvWeight.setText(tvVolumeUnit);

                }
            } else {
                viewHolder.tvWeight.setVisibility(View.VISIBLE);
                String tvWEightUnit = filteredList.get(position).getWeight() + "Kg";
                viewHolder.tvWeight.setText(tvWEightUnit);
            }

            viewHolder.tvSortOrder.setText(String.valueOf(filteredList.get(position).getSortOrder()));

            // A non-null, non-zero special price takes precedence: with rate 100 and special 80,
            // the row shows 100 struck through and 80 in green. Otherwise a non-zero rate is shown
            // alone, and setting LINEAR_TEXT_FLAG replaces all paint flags, which removes a strike
            // left by a recycled row. If there is neither price, both views are hidden.
            if (filteredList.get(position).getSpecialPrice() != null && filteredList.get(position).getSpecialPrice() != 0) {
                viewHolder.tvProductRate.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                viewHolder.tvProductRate.setVisibility(View.VISIBLE);
                viewHolder.tvSpecialPrice.setVisibility(View.VISIBLE);
                viewHolder.tvProductRate.setText(objFragmentHelper.getConvertedPrice(String.valueOf(filteredList.get(position).getProductRate())));
                viewHolder.tvSpecialPrice.setText(objFragmentHelper.getConvertedPrice(String.valueOf(filteredList.get(position).getSpecialPrice())));
                viewHolder.tvSpecialPrice.setTextColor(Color.parseColor("#008000"));

            } else if (filteredList.get(position).getProductRate() != null && filteredList.get(position).getProductRate() != 0) {
                viewHolder.tvProductRate.setPaintFlags(Paint.LINEAR_TEXT_FLAG);
                viewHolder.tvSpecialPrice.setVisibility(View.GONE);
                viewHolder.tvProductRate.setVisibility(View.VISIBLE);
                viewHolder.tvProductRate.setText(objFragmentHelper.getConvertedPrice(String.valueOf(filteredList.get(position).getProductRate())));
            } else {
                viewHolder.tvSpecialPrice.setVisibility(View.GONE);
                viewHolder.tvProductRate.setVisibility(View.INVISIBLE);
            }
        } else {
            // A header row shows only the category name of the product stored at its position.
            HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
            viewHolder.categoryCardView.setVisibility(View.VISIBLE);
            viewHolder.tvProductCategoryName.setText(filteredList.get(position).getCatgoryName());
        }

    }

    /**
     * This method will return the view type of current position
     * <p>
     * if current position is a category header it will return 0 else
     * return 1
     */
    @Override
    public int getItemViewType(int position) {
        if (isPositionHeader(position))
            return TYPE_HEADER;
        return TYPE_ITEM;
    }

    /*
    *
    * This method will check current view position is header or not*/
    private boolean isPositionHeader(int position) {
        // Only a Boolean true categoryHeader marks a header; null or false makes the row a product
        // row.
        return (filteredList.get(position).getCategoryHeader() != null && filteredList.get(position).getCategoryHeader());
    }


    /* Return the size of your dataset */
    @Override
    public int getItemCount() {
        return filteredList.size();
    }


    /**
     * Copies the product's fields at this position into a Bundle and navigates to the "Add New
     * Product" screen with from_page set to "edit_product". Rate and special price go through
     * floatOrZero because they can be null.
     */
    public void editProduct(int position) {
        Bundle bundle = new Bundle();
        bundle.putString("flag", "update");
        bundle.putInt("position", position);
        bundle.putInt("id", filteredList.get(position).getId());
        bundle.putBoolean("favorite", filteredList.get(position).getIsFavoriteProduct());
        bundle.putString("short_name", filteredList.get(position).getShortName());
        bundle.putString("category_name", filteredList.get(position).getCatgoryName());
        bundle.putFloat("weight", filteredList.get(position).getWeight());
        bundle.putInt("sort_order", filteredList.get(position).getSortOrder());
        bundle.putFloat("default_rate", floatOrZero(filteredList.get(position).getProductRate()));
        bundle.putString("alise", filteredList.get(position).getProductAlise());
        bundle.putString("code", filteredList.get(position).getProductCode());
        bundle.putFloat("volume", filteredList.get(position).getVolume());
        bundle.putString("unitOfMeasurement", filteredList.get(position).getUnitOfMeasurement());
        bundle.putString("other_unitMeasurement", filteredList.get(position).getOtherUom());
        bundle.putFloat("special_price", floatOrZero(filteredList.get(position).getSpecialPrice()));
        bundle.putString("product_type", filteredList.get(position).getProductType());
        bundle.putFloat("cost_price", filteredList.get(position).getCostPrice());
        bundle.putString("tax_status", filteredList.get(position).getTaxStatus());
        bundle.putString("tax_class_name", filteredList.get(position).getTaxClass());
        bundle.putInt("tax_class_id", filteredList.get(position).getTaxClassId());

        ProductViewModel productViewModel = new ProductViewModel(MainActivity.instance);
        // The barcode is not stored on Product; it is looked up by product code through a
        // ProductViewModel bound to MainActivity.instance.
        String barcode = productViewModel.getBarcodeForCode(filteredList.get(position).getProductCode());
        Log.d("Barcode",""+barcode);
        bundle.putString("barcode",barcode);

        bundle.putString("from_page", "edit_product");
        bundle.putBoolean("favorite", filteredList.get(position).getIsFavoriteProduct());
        new FragmentHelper(context).navigateView("Add New Product", bundle);
    }

    /**
     * Converts a nullable Float to a primitive so that putFloat never unboxes null; for example,
     * null gives 0.0 and 12.5 gives 12.5.
     */
    private static float floatOrZero(Float value) {
        return value != null ? value : 0f;
    }

    /* Below method handle delete operation*/
    private AlertDialog deleteProductConfirmation(int position, Integer productId) {
            AlertDialog alertDialog = new AlertDialog.Builder(context)
                    .setMessage(context.getResources().getString(R.string.dialog_delete_text))
                    .setIcon(context.getResources().getDrawable(R.drawable.delete_1))
                    .setPositiveButton(context.getResources().getString(R.string.dialog_delete_header), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // Attributes are read before the product row is deleted, while the
                            // entry at this position is still in the list.
                            ArrayList<ProductAdditionalAttribute> productAttribute = filteredList.get(position).getProductAttributes();
                            if (objDataBaseHandler.deleteProductbyId(productId) == 1) {

                                if(productAttribute != null && productAttribute.size() > 0) {
                                    objProductViewModel.deleteProductAttributes(productAttribute);
                                }
                                // These cleanup helpers all read filteredList.get(position), so
                                // they must run before filteredList.remove(position) below, or
                                // they would act on the next product.
                                deleteProductFromProductLanguage(position);
                                deleteProductFromProductCommission(position);
                                deleteProductFromInventory(position);
                                deleteBarcodeProduct(position);
                                Toast.makeText(context, context.getString(R.string.product_deleted), Toast.LENGTH_LONG).show();
                                filteredList.remove(position);
                                notifyItemRemoved(position);
                                // Rebinding the rows after the removed one updates their holders,
                                // whose positions have each dropped by one.
                                notifyItemRangeChanged(position, filteredList.size());

                                new FragmentHelper(context).navigateView("Products List", null);

                            } else {
                                Toast.makeText(context, context.getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
                            }
                            dialog.dismiss();
                        }
                    })

                    .setNegativeButton(context.getResources().getString(R.string.dialog_cancel_text), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Cancelling rebinds the rows from this position onward, which
                            // restores their current state.
                            notifyItemRangeChanged(position, filteredList.size());
                        }
                    }).create();
            // Back presses and outside taps cannot close the dialog, so it closes only through one
            // of its two buttons.
            alertDialog.setCancelable(false);
            alertDialog.setCanceledOnTouchOutside(false);
            return alertDialog;
    }



    /**
     * This below method check if product is exist in product language table(if product exist its
     * call delete method)
     */
    private void deleteProductFromProductLanguage(int position) {
        // Products with a null or empty code are skipped. The trimmed code is checked for presence
        // before the delete is called.
        if (filteredList.get(position).getProductCode() != null && !filteredList.get(position).getProductCode().equals("")) {
            if (objDataBaseHandler.checkIfProductCodeExistInProductLanguageTable(filteredList.get(position).getProductCode().trim())) {
                objDataBaseHandler.deleteLanguageProductByCode(filteredList.get(position).getProductCode().trim());
            }
        }
    }

    /**
     * This below method check if product exist in commission table(if product exist its
     * call delete method)
     */
    private void deleteProductFromProductCommission(int position) {
        if (filteredList.get(position).getProductCode() != null && !filteredList.get(position).getProductCode().equals("")) {
            if (objDataBaseHandler.checkIfProductCodeExistInProductCommissionTable(filteredList.get(position).getProductCode().trim())) {
                objDataBaseHandler.deleteCommissionProductByCode(filteredList.get(position).getProductCode().trim());
            }
        }
    }

    /**
     * This below method check if product exist in inventory table(if product exist its
     * call delete method)
     */
    private void deleteProductFromInventory(int position) {
        if (filteredList.get(position).getProductCode() != null && !(filteredList.get(position).getProductCode().trim().equals(""))) {
            // The inventory entry is matched on both the trimmed short name and the trimmed code,
            // so the short name must be non-null here. Its row id is then fetched and used for the
            // delete.
            if (objDataBaseHandler.checkIsExistInventoryTable(filteredList.get(position).getShortName().trim(), filteredList.get(position).getProductCode().trim())) {
                int id = objDataBaseHandler.getIdOfInventoryTable(filteredList.get(position).getShortName().trim(), filteredList.get(position).getProductCode().trim());
                objDataBaseHandler.deleteInventorybyId(id);
            }
        }
    }

    /**
     * This below method check if product exist in Barcode table(if product exist its
     * call delete method)
     */
    private void deleteBarcodeProduct(int position) {
        ProductViewModel productViewModel = new ProductViewModel(context);
        // The barcode record is found by trimmed product code, and its id is resolved before
        // deleting by that id.
        if (filteredList.get(position).getProductCode() != null && !(filteredList.get(position).getProductCode().trim().equals(""))) {
            if (productViewModel.checkifExist(filteredList.get(position).getProductCode().trim())) {
                int id = productViewModel.getIdByProductCode(filteredList.get(position).getProductCode().trim());
                productViewModel.deleteProduct(id);
            }
        }
    }

    /**
     * This below method will call when delete single product from product list
     */

    public void removeItem(int position) {
        // The database and view-model helpers are recreated with the current context before the
        // dialog is built. No data is deleted until the dialog's positive button is pressed.
        objDataBaseHandler = new DatabaseHandler(context);
        objExtraViewModel = new ExtraViewModel(context);
        objProductViewModel = new ProductViewModel(context);
        Integer productId = filteredList.get(position).getId();
        AlertDialog deleteConfirmationDialogBox = deleteProductConfirmation(position, productId);
        deleteConfirmationDialogBox.show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The tag holds the row's ViewHolder, set in onBindViewHolder, which gives the position of
        // the tapped row.
        ViewHolder nameHolder = (ViewHolder) v.getTag();
        int position = nameHolder.getPosition();

        switch (id) {
            // Taps on the favorite button also reach this method but fall into the default branch,
            // which does nothing.
            case R.id.ll_product_list_main:
                productDetail(position);
                break;
            default:

        }
    }

    /**
     * This below method will redirect to Prodcut detail page
     */
    private void productDetail(int position) {
        // Passes a subset of the fields that editProduct sends (no tax, cost price or favorite
        // values) and navigates to "Product Detail".
        Bundle bundle = new Bundle();
        bundle.putString("flag", "update");
        bundle.putInt("position", position);
        bundle.putInt("id", filteredList.get(position).getId());
        bundle.putString("short_name", filteredList.get(position).getShortName());
        bundle.putString("category_name", filteredList.get(position).getCatgoryName());
        bundle.putFloat("weight", filteredList.get(position).getWeight());
        bundle.putInt("sort_order", filteredList.get(position).getSortOrder());
        bundle.putFloat("default_rate", floatOrZero(filteredList.get(position).getProductRate()));
        bundle.putString("alise", filteredList.get(position).getProductAlise());
        bundle.putString("code", filteredList.get(position).getProductCode());
        bundle.putFloat("volume", filteredList.get(position).getVolume());
        bundle.putString("unitOfMeasurement", filteredList.get(position).getUnitOfMeasurement());
        bundle.putString("other_unitMeasurement", filteredList.get(position).getOtherUom());
        bundle.putFloat("special_price", floatOrZero(filteredList.get(position).getSpecialPrice()));
        bundle.putString("product_type", filteredList.get(position).getProductType());

        ProductViewModel productViewModel = new ProductViewModel(MainActivity.instance);
        String barcode = productViewModel.getBarcodeForCode(filteredList.get(position).getProductCode());
        Log.d("Barcode",""+barcode);
        bundle.putString("barcode",barcode);

        new FragmentHelper(context).navigateView("Product Detail", bundle);
    }

    /* This below method will apply filter on Product */
    public void filter(String text) {
        try {

            new Thread(new Runnable() {
                @Override
                public void run() {

                    ArrayList<Product> result = new ArrayList<>();
                    if (TextUtils.isEmpty(text)) {
                        result.addAll(nonfilteredList);
                    } else {
                        for (Product item : nonfilteredList) {
                            if (item.getShortName() != null && !item.getShortName().equals("null") && !item.getShortName().equals("")) {
                                if (item.getProductCode() != null && !item.getProductCode().equals("null") && !item.getProductCode().equals("")){
                                    if (item.getShortName().trim().toLowerCase().contains(text.toLowerCase())
                                            || item.getProductCode().trim().toLowerCase().contains(text.toLowerCase())) {
                                        result.add(item);}
                                    else if (item.getProductRate() != null && item.getProductRate().toString().contains(text.toLowerCase())) {
                                        result.add(item);
                                    } else if (item.getCatgoryName().trim().toLowerCase().contains(text.toLowerCase())) {
                                        result.add(item);
                                    } else if (item.getSpecialPrice() != null && item.getSpecialPrice().toString().contains(text.toLowerCase())) {
                                        result.add(item);
                                    }
                                }else {
                                    if (item.getShortName().trim().toLowerCase().contains(text.toLowerCase())) {
                                        result.add(item);
                                    }
                                }
                            }

                        }
                    }
                    // The result is applied on the UI thread, so the displayed list and the
                    // RecyclerView notification change together. The fragment's "not available"
                    // text is shown exactly when the result is empty.
                    MainActivity.instance.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            filteredList.clear();
                            filteredList.addAll(result);
                            notifyDataSetChanged();
                            if (filteredList.size() == 0)
                                FragmentProducts.tvProductNotAvailable.setVisibility(View.VISIBLE);
                            else
                                FragmentProducts.tvProductNotAvailable.setVisibility(View.GONE);
                        }
                    });
                }
            }).start();
        } catch (Exception je) {
            je.printStackTrace();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton checkboxDelete, boolean isChecked) {
        try {
            int id = checkboxDelete.getId();
            ViewHolder productHolder = (ViewHolder) checkboxDelete.getTag();
            int position = productHolder.getPosition();
            if (isChecked) {
                if (selectedIds != null && !selectedIds.contains(filteredList.get(position).getId())) {
                    selectedIds.add(filteredList.get(position).getId());
                    filteredList.get(position).setIsSelected(true);
                } else {
                    if (selectedIds == null) {
                        selectedIds = new ArrayList<>();
                        selectedIds.add(filteredList.get(position).getId());
                    }
                    filteredList.get(position).setIsSelected(true);
                }
            } else {
                if (selectedIds != null && selectedIds.contains(filteredList.get(position).getId())) {
                    int index = selectedIds.indexOf(filteredList.get(position).getId());
                    selectedIds.remove(index);
                }
                filteredList.get(position).setIsSelected(false);
            }
        } catch (Exception je) {
            je.printStackTrace();
        }
    }

    /**
     * This class represents ViewHolder for given View If this View has child Views inside, those
     * also will be represented by subsequent ViewHolder objects
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvShortName, tvWeight, tvSortOrder,
                tvProductRate, tvSpecialPrice;
        CheckBox checkboxDelete;
        LinearLayout llProductListMain;
        ImageButton ibFavoriteProdList;

        /* Constructor */
        public ViewHolder(View view) {
            super(view);
            llProductListMain  = view.findViewById(R.id.ll_product_list_main);
            ibFavoriteProdList = view.findViewById(R.id.ib_favorite_prod_list);
            tvShortName = view.findViewById(R.id.screen_name);
            tvWeight = view.findViewById(R.id.net_wt);
            tvSortOrder = view.findViewById(R.id.sort_order);
            tvProductRate = view.findViewById(R.id.default_rate_product_value);
            checkboxDelete = view.findViewById(R.id.checkbox_delete);
            tvSpecialPrice = view.findViewById(R.id.tv_special_price);
            // onBindViewHolder later sets the adapter as this layout's click listener, which
            // replaces the holder registered here.
            llProductListMain.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            v.getId();
        }
    }
    /**
     * This class represents ViewHolder for header View.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView tvProductCategoryName ;
        CardView categoryCardView ;
        public HeaderViewHolder(View view) {
            super(view);
            categoryCardView = view.findViewById(R.id.category_section);
            tvProductCategoryName = view.findViewById(R.id.product_category_name);
        }
    }
}
