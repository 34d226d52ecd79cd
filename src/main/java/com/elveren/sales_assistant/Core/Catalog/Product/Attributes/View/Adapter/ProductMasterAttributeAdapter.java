/*
 * RecyclerView adapter that lists master attribute entries, mixing group header rows with
 * attribute rows. Each row's kind comes from the entry's header flag. Attribute rows show the key
 * and sort order, plus edit and delete icons. Edit opens the attribute form with an "update" flag
 * and the entry's id. Delete asks for confirmation, removes the master entry and every product
 * attribute with the same key through the view model, drops the row, then navigates back to the
 * master attribute screen.
 */
package com.elveren.sales_assistant.Core.Catalog.Product.Attributes.View.Adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.Core.Catalog.Product.Attributes.Model.Entity.ProductAdditionalAttribute;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetMasterAttribute;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

public class ProductMasterAttributeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * Runs the master attribute deletion and the lookup and deletion of product attributes by key
     * when a delete is confirmed.
     */
    private ProductViewModel objProductViewModel;
    private Context context;
    /**
     * Values returned by getItemViewType; onCreateViewHolder inflates the attribute layout only
     * for TYPE_ITEM.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    /**
     * Built in the constructor from the caller's list and indexed by adapter position, so header
     * and attribute rows share one index space.
     */
    private ArrayList<SetGetMasterAttribute> filteredList;
    /**
     * Opens screens by title, as the edit click does with a Bundle.
     */
    private FragmentHelper objFragmentHelper;

    /**
     * Holder for attribute rows, and also the click listener for its own edit and delete icons.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvAttributeName, tvSortOrder;
        ImageView imgBtnEdit, imgBtnDelete;
        LinearLayout linearLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.linearLayout);
            tvAttributeName = (TextView) itemView.findViewById(R.id.attribute_name);
            tvSortOrder = (TextView) itemView.findViewById(R.id.attribute_sort_order);
            imgBtnEdit = (ImageView) itemView.findViewById(R.id.edit_attribute);
            imgBtnDelete = (ImageView) itemView.findViewById(R.id.delete_attribute);
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // The holder comes from the icon's tag, which onBindViewHolder sets before registering
            // this listener.
            ProductMasterAttributeAdapter.ViewHolder holder = (ProductMasterAttributeAdapter.ViewHolder) v.getTag();
            // The position is read at click time, so it indexes filteredList as the list stands
            // after any earlier removals and rebinds.
            int position = holder.getPosition();
            switch (id) {
                case R.id.delete_attribute:
                    // A new dialog is built for each click and captures this row's position.
                    AlertDialog deleteConfirmationDialogBox = deleteAttributeConfirmation(position);
                    deleteConfirmationDialogBox.show();
                    break;
                case R.id.edit_attribute:
                    Bundle bundle = new Bundle();
                    // The form receives the "update" flag and the entry id, not its position.
                    bundle.putString("flag", "update");
                    bundle.putInt("id", filteredList.get(position).getId());
                    objFragmentHelper.navigateView("Add New Product Attribute", bundle);
                    break;
                case R.id.linearLayout:
                    break;
            }
        }
    }

    /**
     * Holder for group header rows; it shows only the group name.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        TextView tvKeyGroupName;
        CardView keyGroupCardView;

        public HeaderViewHolder(View itemView) {
            super(itemView);

            keyGroupCardView = (CardView) itemView.findViewById(R.id.category_section);
            tvKeyGroupName = (TextView) itemView.findViewById(R.id.product_category_name);
        }
    }

    public ProductMasterAttributeAdapter(Context context, ArrayList<SetGetMasterAttribute> getMasterAttribute) {
        this.context = context;
        // Shows its own list built from the one passed in, so later deletions do not touch the
        // caller's list.
        filteredList = new ArrayList<>();
        filteredList.addAll(getMasterAttribute);
        objProductViewModel = new ProductViewModel(context);
        objFragmentHelper = new FragmentHelper(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than TYPE_ITEM falls through to the header layout.
        if (viewType == TYPE_ITEM) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_product_master_attribute, parent, false);
            return new ProductMasterAttributeAdapter.ViewHolder(itemView);
        }
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_category, parent, false);
        return new ProductMasterAttributeAdapter.HeaderViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder's class, not the position, decides how the row is bound.
        if (holder instanceof ProductMasterAttributeAdapter.ViewHolder) {
            ProductMasterAttributeAdapter.ViewHolder objViewHolder = (ProductMasterAttributeAdapter.ViewHolder) holder;
            objViewHolder.linearLayout.setTag(holder);
            objViewHolder.linearLayout.setOnClickListener(this);
            // The key text is set only when the key is neither null nor the literal string "null".
            if (filteredList.get(position).getKey() != null && !filteredList.get(position).getKey().equals("null")) {
                objViewHolder.tvAttributeName.setText(filteredList.get(position).getKey());
            }
            objViewHolder.tvSortOrder.setText(String.valueOf(filteredList.get(position).getSortOrder()));
            // With defineBy "user", both icons are visible; with null or any other value, edit
            // stays visible and delete becomes INVISIBLE, keeping its space in the layout.
            if (filteredList.get(position).getDefineBy() != null && filteredList.get(position).getDefineBy().equals("user")) {
                objViewHolder.imgBtnEdit.setVisibility(View.VISIBLE);
                objViewHolder.imgBtnDelete.setVisibility(View.VISIBLE);
            } else {
                objViewHolder.imgBtnEdit.setVisibility(View.VISIBLE);
                objViewHolder.imgBtnDelete.setVisibility(View.INVISIBLE);
            }
            // Tags must be set before listeners, because ViewHolder.onClick reads the holder back
            // from the clicked view's tag.
            setTag(objViewHolder);
            setClickListner(objViewHolder);
        } else {
            ProductMasterAttributeAdapter.HeaderViewHolder objHeaderViewHolder = (ProductMasterAttributeAdapter.HeaderViewHolder) holder;
            objHeaderViewHolder.keyGroupCardView.setVisibility(View.VISIBLE);
            // Header rows display the entry's key group, not its key.
            objHeaderViewHolder.tvKeyGroupName.setText(filteredList.get(position).getKeyGroup());
        }
    }

    private void setClickListner(ProductMasterAttributeAdapter.ViewHolder holderBills) {
        holderBills.imgBtnEdit.setOnClickListener(holderBills);
        holderBills.imgBtnDelete.setOnClickListener(holderBills);
    }

    private void setTag(ProductMasterAttributeAdapter.ViewHolder holderBills) {
        holderBills.imgBtnEdit.setTag(holderBills);
        holderBills.imgBtnDelete.setTag(holderBills);
    }

    @Override
    public int getItemCount() {
        // The count includes header rows, since they sit in filteredList alongside the attributes.
        return filteredList.size();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * For example, an entry whose getAttributeHeader() is true gets TYPE_HEADER and is bound as a
     * group title.
     */
    @Override
    public int getItemViewType(int position) {
        if (isPositionHeader(position))
            return TYPE_HEADER;
        return TYPE_ITEM;
    }

    private boolean isPositionHeader(int position) {
        if (filteredList.get(position).getAttributeHeader())
            return true;
        return false;
    }

    /**
     * Builds a confirmation dialog that can only be closed with its buttons; the positive button
     * carries out the whole deletion.
     */
    private AlertDialog deleteAttributeConfirmation(final int position) {
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setMessage(context.getResources().getString(R.string.dialog_delete_text))
                .setIcon(context.getResources().getDrawable(R.drawable.delete_1))
                .setPositiveButton(context.getResources().getString(R.string.dialog_delete_header),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // A result of exactly 1 counts as success; any other value shows
                                // the failure toast and leaves the list unchanged.
                                int rowID = objProductViewModel.deleteMasterAttributeEntry(filteredList.get(position).getId());
                                // The key is read before the row is removed, because removal
                                // shifts the entries after this position.
                                String key = filteredList.get(position).getKey();
                                if (rowID == 1) {
                                    // Product attributes stored under the same key are fetched and
                                    // deleted, so no attribute keeps a key whose master entry is
                                    // gone.
                                    ArrayList<ProductAdditionalAttribute> attributes = objProductViewModel.getProductAttributesByKey(key);
                                    objProductViewModel.deleteProductAttributes(attributes);
                                    Toast.makeText(context, context.getString(R.string.attribute_deleted),Toast.LENGTH_LONG).show();
                                    // Removing the row and then rebinding from this position
                                    // onward lets the rows below it report their new positions.
                                    filteredList.remove(position);
                                    notifyItemRemoved(position);
                                    notifyItemRangeChanged(position, filteredList.size());
                                    FragmentHelper objFragmentHelper = new FragmentHelper(context);
                                    // After the list updates, the master attribute screen is
                                    // opened again with no arguments.
                                    objFragmentHelper.navigateView("Product Master Attribute", null);
                                } else {
                                    Toast.makeText(context, context.getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
                                }
                                dialog.dismiss();
                            }
                        })
                .setNegativeButton(context.getResources().getString(R.string.dialog_cancel_text),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Cancel only closes the dialog; nothing is deleted.
                                dialog.dismiss();
                            }
                        })
                .create();
        // With both flags off, neither the back key nor a touch outside closes the dialog, so one
        // of the two buttons must be pressed.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        return alertDialog;
    }
}
