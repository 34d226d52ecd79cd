/*
 * Lists master attributes in a RecyclerView that mixes two kinds of rows. Group header rows show a
 * key group name, and attribute rows show the key, the sort order and edit and delete icons. Each
 * entry's header flag decides its view type, which decides the layout inflated. Clicks on
 * attribute rows reach one onClick that reads the holder from the view tag and switches on the
 * view id. Edit navigates to the attribute form in update mode. Delete opens a confirmation dialog
 * which, on success, removes the attribute and its customer values and then reopens the attribute
 * list.
 */
package com.elveren.sales_assistant.Core.Customer.View.Adapter;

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

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetCustomerAdditionalAttribute;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetMasterAttribute;
import com.elveren.sales_assistant.Core.Customer.ViewModel.CustomerViewModel;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

/**
 * Adapter Class for Master Attribute RecyclerView
 */
public class MasterAttributeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
        View.OnClickListener {

    /**
     * getItemViewType assigns TYPE_HEADER or TYPE_ITEM to each entry from its header flag, so
     * header and item entries share one list and one position space.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private Context context;
    private FragmentHelper objFragmentHelper;
    private CustomerViewModel objCustomerViewModel;
    /**
     * A separate list filled from the constructor argument, so deleting an entry here leaves the
     * caller's list unchanged.
     */
    private ArrayList<SetGetMasterAttribute> filteredList;

    public MasterAttributeAdapter(Context ctx, ArrayList<SetGetMasterAttribute> mJsonlists) {
        this.context = ctx;
        objFragmentHelper = new FragmentHelper(context);
        objCustomerViewModel = new CustomerViewModel(context);
        filteredList = new ArrayList<>();
        filteredList.addAll(mJsonlists);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Any view type other than TYPE_ITEM inflates the header layout.
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_master_attribute, parent, false);
            return new MasterAttributeAdapter.ViewHolder(view);
        }

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_category, parent, false);
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // The row layout and the attribute name also route clicks to onClick, but only the
            // edit and delete ids lead to an action there.
            viewHolder.linearLayout.setTag(holder);
            viewHolder.linearLayout.setOnClickListener(this);

            // The key text is set only when the key is neither null nor the literal string "null".
            if (filteredList.get(pos).getKey() != null && !filteredList.get(pos).getKey().equals("null")) {
                viewHolder.tvAttributeName.setText(filteredList.get(pos).getKey());
            }

            viewHolder.tvSortOrder.setText(String.valueOf(filteredList.get(pos).getSortOrder()));

            // Edit is shown for every attribute. Delete is shown only when defineBy is "user".
            // INVISIBLE keeps the delete icon's space, so the row layout does not shift.
            if (filteredList.get(pos).getDefineBy() != null && filteredList.get(pos).getDefineBy().equals("user")) {
                viewHolder.imageButtonEdit.setVisibility(View.VISIBLE);
                viewHolder.imageButtonDelete.setVisibility(View.VISIBLE);
            } else {
                viewHolder.imageButtonEdit.setVisibility(View.VISIBLE);
                viewHolder.imageButtonDelete.setVisibility(View.INVISIBLE);
            }

            setTag(viewHolder);
            setClickListner(viewHolder);
        } else {
            // Header rows show only the entry's key group name on the card.
            HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
            viewHolder.keyGroupCardView.setVisibility(View.VISIBLE);
            viewHolder.tvKeyGroupName.setText(filteredList.get(pos).getKeyGroup());
        }
    }

    /**
     * Together with setTag, this makes every clickable view of an attribute row carry its holder
     * and report to onClick.
     */
    private void setClickListner(MasterAttributeAdapter.ViewHolder holder) {
        holder.imageButtonDelete.setOnClickListener(this);
        holder.imageButtonEdit.setOnClickListener(this);
        holder.tvAttributeName.setOnClickListener(this);
    }

    private void setTag(MasterAttributeAdapter.ViewHolder holder) {
        holder.imageButtonDelete.setTag(holder);
        holder.imageButtonEdit.setTag(holder);
        holder.tvAttributeName.setTag(holder);
    }

    @Override
    public int getItemCount() {
        return filteredList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isPositionHeader(position)) {
            return TYPE_HEADER;
        }

        return TYPE_ITEM;
    }

    private boolean isPositionHeader(int position) {
        if (filteredList.get(position).getAttributeHeader())
            return true;
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only attribute-row views get this listener and a holder tag, so the cast holds for every
        // view that reaches here.
        ViewHolder viewHolder = (ViewHolder) v.getTag();
        final int finalPosition = viewHolder.getPosition();

        switch (id) {
            case R.id.edit_attribute: {
                Bundle bundle = new Bundle();
                bundle.putString("flag", "update");
                // The id lets the form load the existing attribute. The "update" flag tells it to
                // edit rather than create.
                bundle.putInt("id", filteredList.get(finalPosition).getId());
                objFragmentHelper.navigateView("Add New Attribute", bundle);

                break;
            }
            case R.id.delete_attribute: {
                AlertDialog deleteConfirmationDialogBox = deleteAttributeConfirmation(finalPosition);
                deleteConfirmationDialogBox.show();

                break;
            }
        }
    }

    /**
     * Builds a confirmation dialog tied to one list position. The positive button deletes the
     * attribute and the negative button only closes the dialog.
     */
    private AlertDialog deleteAttributeConfirmation(final int finalPosition) {
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setMessage(context.getResources().getString(R.string.dialog_delete_text))
                .setIcon(context.getResources().getDrawable(R.drawable.delete_1))
                .setPositiveButton(context.getResources().getString(R.string.dialog_delete_header),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Only a return of exactly 1 counts as success. The key is read
                                // here, before the entry leaves the list, because the same
                                // position will point to another entry afterwards.
                                int rowID = objCustomerViewModel.deleteMasterAttributeEntry(filteredList.get(finalPosition).getId());
                                String key = filteredList.get(finalPosition).getKey();

                                if (rowID == 1) {
                                    // Customer values stored under the deleted attribute's key are
                                    // looked up and deleted as well.
                                    ArrayList<SetGetCustomerAdditionalAttribute> customerAttribute = objCustomerViewModel.getCustomerAttributesByKey(key);
                                    objCustomerViewModel.deleteCustomerAttributes(customerAttribute);

                                    Toast.makeText(context, context.getString(R.string.attribute_deleted), Toast.LENGTH_LONG).show();
                                    // After removing the entry, notifyItemRangeChanged from that
                                    // position rebinds the later rows, so their holders report the
                                    // shifted positions on the next click.
                                    filteredList.remove(finalPosition);
                                    notifyItemRemoved(finalPosition);
                                    notifyItemRangeChanged(finalPosition, filteredList.size());
                                    FragmentHelper objFragmentHelper = new FragmentHelper(context);
                                    // Reopens the master attribute screen so it shows the updated
                                    // data.
                                    objFragmentHelper.navigateView("Master Attribute", null);
                                } else {
                                    Toast.makeText(context, context.getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
                                }
                                dialog.dismiss();
                            }
                        }
                )
                .setNegativeButton(context.getResources().getString(R.string.dialog_cancel_text),

                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }
                )
                .create();

        // Back presses and outside touches do not close the dialog, so the user must choose delete
        // or cancel.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);

        return alertDialog;
    }

    /**
     * Caches the views of an attribute row, inflated from adapter_master_attribute.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout linearLayout;
        TextView tvAttributeName;
        TextView tvSortOrder;
        ImageView imageButtonEdit;
        ImageView imageButtonDelete;

        public ViewHolder(View itemView) {
            super(itemView);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.linearLayout);
            tvAttributeName = (TextView) itemView.findViewById(R.id.attribute_name);
            tvSortOrder = (TextView) itemView.findViewById(R.id.attribute_sort_order);
            imageButtonEdit = (ImageView) itemView.findViewById(R.id.edit_attribute);
            imageButtonDelete = (ImageView) itemView.findViewById(R.id.delete_attribute);
        }
    }

    /**
     * Caches the card and text of a group header row, inflated from header_category.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        CardView keyGroupCardView;
        TextView tvKeyGroupName;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            keyGroupCardView = (CardView) itemView.findViewById(R.id.category_section);
            tvKeyGroupName = (TextView) itemView.findViewById(R.id.product_category_name);
        }
    }
}
