/*
 * Shows product categories in a RecyclerView, one row per category with its name, image, edit and
 * delete icons and a checkbox for multi-delete. Rows are read from filteredList, which filter
 * refills from nonfilteredList. The checkbox flags live in categoryList, loaded separately from
 * CategoryViewModel and read by the same adapter position. The adapter is the listener for every
 * row: a name click opens the detail screen, edit opens an edit dialog, and delete opens a dialog
 * that either deletes the category with its products or moves the products to another category. A
 * long click turns on checkbox mode together with the static delete bar and select-all box of
 * FragmentCategoryList, and guest mode hides the editing controls.
 */
package com.elveren.sales_assistant.Core.Catalog.Category.View.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.Core.Catalog.Category.View.Fragment.CategorySpinner;
import com.elveren.sales_assistant.Core.Catalog.Category.View.Fragment.FragmentCategoryEditDialog;
import com.elveren.sales_assistant.Core.Catalog.Category.View.Fragment.FragmentCategoryList;
import com.elveren.sales_assistant.Core.Catalog.Category.ViewModel.CategoryViewModel;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.DashBoard.Model.Entity.SetGetCategories;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Setting.ViewModel.SettingViewModel;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.Core.Util.Helper;
import com.elveren.sales_assistant.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Each listener callback finds its row through the CategoryHolder stored as the clicked view's
 * tag, so setTag must have run for a row before any of its listeners fire.
 */
public class CategoryListAdapter extends RecyclerView.Adapter<CategoryListAdapter.CategoryHolder> implements View.OnClickListener, View.OnLongClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Names, not ids, of the checked categories; the list is created on the first check and never
     * gets the same name twice.
     */
    public ArrayList<String> selectedIds;
    /**
     * Set to true by onLongClick; nothing in this class sets it back to false.
     */
    public boolean isCheckboxVisible = false;
    /**
     * While true, every bind hides the row checkboxes and the shared delete bar and unchecks
     * select-all.
     */
    public boolean isInSearch = false;

    /**
     * Holds the isSelected flags used for checkbox mode; it is filled from the view model, not
     * from the constructor argument.
     */
    public ArrayList<SetGetCategories> categoryList;

    /**
     * Rows currently shown; getItemCount and every click handler index into this list.
     */
    public ArrayList<SetGetCategories> filteredList;
    /**
     * Full snapshot of the constructor list that filter searches, so clearing a search brings
     * every row back.
     */
    private ArrayList<SetGetCategories> nonfilteredList;
    private Context context;
    private FragmentHelper objFragmentHelper;
    private CategoryViewModel objCategoryViewModel;
    private DatabaseHandler objDataBaseHandler;
    private Helper mHelper;

    public CategoryListAdapter(Context ctx, ArrayList<SetGetCategories> arraylist) {
        this.context = ctx;
        objFragmentHelper = new FragmentHelper(ctx);
        // The view model and database handler are built from the MainActivity.instance static, not
        // from ctx.
        objCategoryViewModel = new CategoryViewModel(MainActivity.instance);
        objDataBaseHandler = new DatabaseHandler(MainActivity.instance);
        mHelper = new Helper();
        initializeCategoryList(arraylist);
    }

    /**
     * Both lists are new ArrayLists, so later adds or removes on the caller's list do not change
     * the rows, although the category objects themselves are shared.
     */
    private void initializeCategoryList(ArrayList<SetGetCategories> arraylist) {
        filteredList = new ArrayList<>();
        filteredList.addAll(arraylist);
        nonfilteredList = new ArrayList<>();
        nonfilteredList.addAll(filteredList);
        categoryList = new ArrayList<>();
        // The empty list created on the line before is replaced here straight away.
        categoryList = objCategoryViewModel.getCategoryList();
    }

    @Override
    public CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mItemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_category_list, parent, false);
        return new CategoryHolder(mItemView);
    }

    @Override
    public void onBindViewHolder(CategoryHolder holder, int position) {

        // The header shows only above the first row, and is hidden there while the delete bar is
        // visible and no search is running; during a search it always shows.
        if (position == 0) {
            if (FragmentCategoryList.llDeleteAllCategory.getVisibility() == View.VISIBLE) {
                if (isInSearch == false) {
                    holder.llHeaderLayout.setVisibility(View.GONE);
                } else {
                    holder.llHeaderLayout.setVisibility(View.VISIBLE);
                }
            } else {
                holder.llHeaderLayout.setVisibility(View.VISIBLE);
            }
            holder.horzLine.setVisibility(View.VISIBLE);
        } else {
            holder.llHeaderLayout.setVisibility(View.GONE);
        }

        // The "Default" category gets no edit or delete icon.
        if ("Default".equals(filteredList.get(position).getCategoryName())) {
            holder.ivEditCategory.setVisibility(View.GONE);
            holder.ivDeleteCategory.setVisibility(View.GONE);
        } else {
            holder.ivEditCategory.setVisibility(View.VISIBLE);
            holder.ivDeleteCategory.setVisibility(View.VISIBLE);
        }

        holder.tvCategoryName.setText(filteredList.get(position).getCategoryName());

        // A null or empty image string gets the bundled no-image drawable instead.
        if (filteredList.get(position).getCategoryImage() != null && !filteredList.get(position).getCategoryImage().equals("")) {
            setProductImage(filteredList.get(position).getCategoryImage(), holder.ivCategoryImage);
        } else {
            Picasso.get().load(R.drawable.no_image_available).fit().into(holder.ivCategoryImage);
        }

        // Tags go on before listeners so callbacks can read the holder, and guest mode runs last
        // because setOnClickListener makes a view clickable again, so setClickable(false) must
        // come after it. It also runs after the "Default" check, so its hiding of the icons wins.
        setTag(holder);
        setClickListner(holder);
        setClickEventForGuest(holder);

        // A null isSelected counts as unchecked. The listener is already attached at this point,
        // so a setChecked that changes the state also runs onCheckedChanged.
        if (isInSearch == false) {
            if (isCheckboxVisible) {
                if (categoryList.get(position).getIsSelected() != null) {
                    if (categoryList.get(position).getIsSelected() == true) {
                        holder.cbDeleteCategory.setChecked(true);
                    } else {
                        holder.cbDeleteCategory.setChecked(false);
                    }
                } else {
                    holder.cbDeleteCategory.setChecked(false);
                }
                // The "Default" row never shows a checkbox and is always left unchecked.
                if (categoryList.get(position).getCategoryName().equals("Default")) {
                    holder.cbDeleteCategory.setVisibility(View.GONE);
                    holder.cbDeleteCategory.setChecked(false);
                } else {
                    holder.cbDeleteCategory.setVisibility(View.VISIBLE);
                }
            } else {
                holder.cbDeleteCategory.setVisibility(View.GONE);
            }
        } else {
            holder.cbDeleteCategory.setVisibility(View.GONE);
            FragmentCategoryList.llDeleteAllCategory.setVisibility(View.GONE);
            FragmentCategoryList.cbSelectAll.setChecked(false);
        }
    }

    /**
     * Any string containing "http" is loaded by Picasso as a URL with a placeholder, while
     * anything else, such as a local file path, is passed to Helper.setImageUsingGlide.
     */
    private void setProductImage(String image, ImageView categoryImage) {
        if (image.contains("http")) {
            Picasso.get().load(image).placeholder(R.drawable.no_image_not_available_sorry).into(categoryImage);
        } else {
            mHelper.setImageUsingGlide(image, categoryImage, context);
        }
    }

    /**
     * The "Guest Mode" setting is read again from a new SettingViewModel on every bind. When it is
     * on, the edit and delete icons and texts are hidden and the row views stop taking clicks.
     */
    private void setClickEventForGuest(CategoryHolder holder) {
        SettingViewModel settingViewModel = new SettingViewModel(MainActivity.instance);
        settingViewModel.setKey("Guest Mode");
        SetGetConfig configurationData = settingViewModel.get();
        if (configurationData.getGuestModeConfiguration()) {
            holder.ivEditCategory.setVisibility(View.GONE);
            holder.ivDeleteCategory.setVisibility(View.GONE);
            holder.cbDeleteCategory.setClickable(false);
            holder.rlCategoryLayout.setClickable(false);
            holder.tvCategoryName.setClickable(false);
            holder.edit.setVisibility(View.GONE);
            holder.deleteTxt.setVisibility(View.GONE);
        } else {
            holder.ivEditCategory.setClickable(true);
            holder.ivDeleteCategory.setClickable(true);
            holder.cbDeleteCategory.setClickable(true);
            holder.rlCategoryLayout.setClickable(true);
            holder.tvCategoryName.setClickable(true);
        }
    }

    /**
     * Every row view reports to this same adapter instance; onClick tells them apart by view id.
     */
    private void setClickListner(CategoryHolder holder) {
        holder.ivEditCategory.setOnClickListener(this);
        holder.ivDeleteCategory.setOnClickListener(this);
        holder.cbDeleteCategory.setOnCheckedChangeListener(this);
        holder.rlCategoryLayout.setOnLongClickListener(this);
        holder.tvCategoryName.setOnClickListener(this);
    }

    /**
     * The holder is stored as the tag on every view that has a listener, which onClick,
     * onLongClick and onCheckedChanged rely on.
     */
    private void setTag(CategoryHolder holder) {
        holder.ivEditCategory.setTag(holder);
        holder.ivDeleteCategory.setTag(holder);
        holder.rlCategoryLayout.setTag(holder);
        holder.cbDeleteCategory.setTag(holder);
        holder.tvCategoryName.setTag(holder);
    }

    @Override
    public int getItemCount() {
        return filteredList.size();
    }

    /**
     * Collects matches from nonfilteredList on a background thread, then refills filteredList and
     * refreshes the list on the UI thread. A null or empty text restores every row. Matching is a case-insensitive
     * substring test: "ru" and "RU" both match "Fruits". Surrounding spaces are trimmed from names
     * but not from the text.
     */
    public void filter(final String text) {
        // The match list is built on a worker thread, but filteredList is only cleared, refilled
        // and announced on the UI thread, so the RecyclerView never sees it half changed.
        Thread th = new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<SetGetCategories> result = new ArrayList<>();
                if (TextUtils.isEmpty(text)) {
                    result.addAll(nonfilteredList);
                } else {
                    for (SetGetCategories item : nonfilteredList) {
                        // Only the name is trimmed, so a query with a trailing space such as
                        // "fruit " will not match "Fruit".
                        if (item.getCategoryName().toLowerCase().trim().toLowerCase().contains(text.toLowerCase())) {
                            result.add(item);
                        }
                    }
                }
                MainActivity.instance.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        filteredList.clear();
                        filteredList.addAll(result);
                        notifyDataSetChanged();
                    }
                });
            }
        });

        th.start();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        CategoryHolder holder = (CategoryHolder) view.getTag();
        // The position is read from the holder at click time, so it points at the row's current
        // place in filteredList.
        final int position = holder.getPosition();

        switch (id) {
            case R.id.categoryName_adapter:
                Bundle arguments = new Bundle();
                // The category name is passed under the key "name" to the detail screen.
                arguments.putString("name",""+filteredList.get(position).getCategoryName());
                Log.d("name",""+filteredList.get(position).getCategoryName());
                objFragmentHelper.navigateView("FragmentCategoryDetail", arguments);
                break;

            case R.id.edit_category_name:
                Bundle bundle = new Bundle();
                // Empty-string concatenation turns a null value into the text "null", so a
                // category without an image sends "null" as its image.
                bundle.putString("categoryName", "" + filteredList.get(position).getCategoryName());
                bundle.putString("image", "" + filteredList.get(position).getCategoryImage());
                FragmentManager supportFragmentManager = MainActivity.instance.getSupportFragmentManager();
                FragmentCategoryEditDialog newFragment = new FragmentCategoryEditDialog();
                newFragment.setArguments(bundle);
                newFragment.show(supportFragmentManager, "category_edit");
                break;

            case R.id.delete_category_name:
                // The dialog cannot be cancelled by back or an outside touch; only the close icon
                // or a completed delete or move dismisses it.
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_category_list_delete);
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                final Button btnCategoryDelete = (Button) dialog.findViewById(R.id.btn_category_delete);
                final Button btnMoveCategory = (Button) dialog.findViewById(R.id.btn_move_category);
                ImageView img_close = (ImageView) dialog.findViewById(R.id.img_close);
                final CategorySpinner categorySpinner = dialog.findViewById(R.id.CategorySpinner);
                img_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                btnCategoryDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The products are read before their category is deleted, so their codes
                        // are still available for clearing the related tables afterwards.
                        String strCategoryName = filteredList.get(position).getCategoryName().trim();
                        ArrayList<Product> ProductList = objCategoryViewModel.getProductsByCategoryName(strCategoryName);
                        objCategoryViewModel.deleteProductByCategory(strCategoryName);
                        objCategoryViewModel.deleteCategory(strCategoryName);
                        deleteFromOtherTable(ProductList);
                        Toast.makeText(context, context.getString(R.string.category_delete_toast), Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                        // Navigating back to the category list rebuilds the screen from the
                        // database after the change.
                        objFragmentHelper.navigateView("category_list", null);
                    }
                });

                btnMoveCategory.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String strCategoryName = filteredList.get(position).getCategoryName().trim();
                        // The move target is whichever name the spinner has selected; choosing the
                        // same category shows a validation toast and leaves the dialog open.
                        String strUpdateCategory = categorySpinner.getItemAtPosition(categorySpinner.getSelectedItemPosition()).toString();
                        if (strCategoryName.equals(strUpdateCategory)) {
                            Toast.makeText(context, context.getString(R.string.category_validation_toast), Toast.LENGTH_SHORT).show();
                        } else {
                            // Both view-model calls take the source name first and the target name
                            // second.
                            objCategoryViewModel.updateCategory(strCategoryName, strUpdateCategory, "");
                            objCategoryViewModel.updateCategoryWithProducts(strCategoryName, strUpdateCategory);
                            Toast.makeText(context, context.getString(R.string.products_moved_toast), Toast.LENGTH_SHORT).show();
                            dialog.dismiss();
                            objFragmentHelper.navigateView("category_list", null);
                        }
                    }
                });

                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();

                break;

            default:
                break;
        }
    }

    /**
     * For each product, four related record sets are removed by product code; an empty list does
     * nothing.
     */
    private void deleteFromOtherTable(ArrayList<Product> ProductList) {
        for (int i = 0; i < ProductList.size(); i++) {
            String productCode = ProductList.get(i).getProductCode();
            String shortName = ProductList.get(i).getShortName();
            deleteProductFromProductLanguage(productCode);
            deleteProductFromProductCommission(productCode);
            deleteProductFromInventory(productCode, shortName);
            deleteBarcodeProduct(productCode);
        }
    }

    private void deleteProductFromProductLanguage(String productCode) {
        // Each cleanup step checks first that the record exists, so a product missing from a table
        // is simply skipped.
        if (objDataBaseHandler.checkIfProductCodeExistInProductLanguageTable(productCode)) {
            objDataBaseHandler.deleteLanguageProductByCode(productCode);
        }
    }

    private void deleteProductFromProductCommission(String productCode) {
        if (objDataBaseHandler.checkIfProductCodeExistInProductCommissionTable(productCode)) {
            objDataBaseHandler.deleteCommissionProductByCode(productCode);
        }
    }

    private void deleteProductFromInventory(String productCode, String shortName) {
        // Inventory rows are found by short name and code together, then deleted by their numeric
        // id.
        if (objDataBaseHandler.checkIsExistInventoryTable(shortName, productCode)) {
            int productId = objDataBaseHandler.getIdOfInventoryTable(shortName, productCode);
            objDataBaseHandler.deleteInventorybyId(productId);
        }
    }

    private void deleteBarcodeProduct(String productCode) {
        // A new ProductViewModel is built for every product deleted.
        ProductViewModel objProductViewModel = new ProductViewModel(context);
        if (objProductViewModel.checkifExist(productCode)) {
            int id = objProductViewModel.getIdByProductCode(productCode);
            objProductViewModel.deleteProduct(id);
        }
    }

    @Override
    public boolean onLongClick(View view) {
        // A list holding only the "Default" category has nothing to delete
        if (categoryList.size() != 1 || !categoryList.get(0).getCategoryName().equals("Default")) {
            // The header is hidden on the pressed row at once, and notifyDataSetChanged then
            // rebinds every row so the checkboxes appear.
            CategoryHolder holder = (CategoryHolder) view.getTag();
            FragmentCategoryList.llDeleteAllCategory.setVisibility(View.VISIBLE);
            FragmentCategoryList.cbSelectAll.setChecked(false);
            holder.llHeaderLayout.setVisibility(View.GONE);
            isCheckboxVisible = true;
            notifyDataSetChanged();
        }
        // Returning false leaves the long press unconsumed.
        return false;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // Keeps selectedIds and the isSelected flag in categoryList in step with the checkbox,
        // using the name from filteredList at the same position.
        CategoryHolder holder = (CategoryHolder) compoundButton.getTag();
        final int position = holder.getPosition();

        if (checked) {
            // A name is only added if it is not already present, so checking "Fruits" twice still
            // leaves one entry.
            if (!(selectedIds != null && selectedIds.contains(filteredList.get(position).getCategoryName()))) {
                if (selectedIds == null) {
                    selectedIds = new ArrayList<>();
                    selectedIds.add(filteredList.get(position).getCategoryName());
                } else {
                    selectedIds.add(filteredList.get(position).getCategoryName());
                }
            }
            categoryList.get(position).setIsSelected(true);
        } else {
            if (selectedIds != null && selectedIds.contains(filteredList.get(position).getCategoryName())) {
                // Unchecking removes just the first matching name, and an absent name or a null
                // list leaves selectedIds unchanged.
                int Delposition = selectedIds.indexOf(filteredList.get(position).getCategoryName());
                selectedIds.remove(Delposition);
            }
            categoryList.get(position).setIsSelected(false);
        }
    }

    /**
     * Caches the views of one adapter_category_list row; the edit and delete texts are only
     * touched by guest mode, which hides them.
     */
    public class CategoryHolder extends RecyclerView.ViewHolder {

        TextView edit;
        TextView deleteTxt;
        TextView tvCategoryName;
        ImageView ivEditCategory, ivCategoryImage, ivDeleteCategory;
        private CheckBox cbDeleteCategory;
        View horzLine;
        RelativeLayout rlCategoryLayout;
        LinearLayout llHeaderLayout;

        public CategoryHolder(View itemView) {
            super(itemView);
            tvCategoryName = (TextView) itemView.findViewById(R.id.categoryName_adapter);
            ivEditCategory = (ImageView) itemView.findViewById(R.id.edit_category_name);
            ivCategoryImage = (ImageView) itemView.findViewById(R.id.category_image);
            ivDeleteCategory = (ImageView) itemView.findViewById(R.id.delete_category_name);
            horzLine = itemView.findViewById(R.id.horz_line_category);
            llHeaderLayout = (LinearLayout) itemView.findViewById(R.id.header_layout_category);
            cbDeleteCategory = (CheckBox) itemView.findViewById(R.id.checkbox_delete_category);
            rlCategoryLayout = (RelativeLayout) itemView.findViewById(R.id.rl_category_layout);
            edit = (TextView) itemView.findViewById(R.id.edit);
            deleteTxt = (TextView) itemView.findViewById(R.id.delete);

        }
    }
}
