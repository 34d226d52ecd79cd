/*
 * Shows the attributes attached to the order being built as key : value rows, each with a delete
 * icon and a tappable body. Tapping the body passes the view and the adapter position to the
 * RecyclerViewClickListener given at construction. Tapping delete opens a confirm dialog that
 * removes the row here, removes the matching entries from FragmentTaxOrder's static
 * AttributeDetailList and AttributeList, then refreshes the list and hides
 * FragmentTaxOrder.llAttributeDetail once no rows remain. The adapter's list and those static
 * lists are shared state, matched on delete by attribute key.
 */
package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderAttributeDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment.FragmentTaxOrder;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment.RecyclerViewClickListener;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

public class OrderAttributeDetailAdapter extends RecyclerView.Adapter<OrderAttributeDetailAdapter.AttributeHolder> implements View.OnClickListener {
    private Context context;
    /**
     * Public and held by reference, so the caller and this adapter see the same removals.
     */
    public ArrayList<OrderAttributeDetail> attributeDetailList;
    /**
     * Receives taps on a row's body; this adapter handles the delete icon itself.
     */
    private RecyclerViewClickListener attributeListner;

    public OrderAttributeDetailAdapter(Context context, ArrayList<OrderAttributeDetail> attributeDetailList, RecyclerViewClickListener attributeListner) {
        this.attributeListner = attributeListner;
        this.context = context;
        this.attributeDetailList = attributeDetailList;
    }

    @Override
    public AttributeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_order_attribute, parent, false);
        return new AttributeHolder(view, attributeListner);
    }

    @Override
    public void onBindViewHolder(AttributeHolder holder, int position) {
        holder.tvAttributeKey.setText(attributeDetailList.get(position).getAttributeKey());
        holder.tvAttributeValue.setText(attributeDetailList.get(position).getOrderAttributeValue());
        holder.tvAttributeColon.setText(":");
        // The listener and tag are applied again on every bind, so a reused icon's tag always
        // names the holder it now shows.
        setOnClick(holder);
        setTag(holder);
    }

    private void setTag(AttributeHolder holder) {
        holder.deleteAttribute.setTag(holder);
    }

    private void setOnClick(AttributeHolder holder) {
        holder.deleteAttribute.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return attributeDetailList.size();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        AttributeHolder attributeHolder = (AttributeHolder) v.getTag();
        // The position is read at tap time and captured by the dialog, so the index removed is the
        // one shown when delete was tapped.
        final int position = attributeHolder.getPosition();
        switch (id) {
            case R.id.delete_attribute:
                // The key is captured before the dialog opens, because attributeDetailList loses
                // its row by position while the static lists are matched by key.
                final String attributeKey = attributeDetailList.get(position).getAttributeKey();
                AlertDialog deleteConfirmationDialogBox = deleteAttributeConfirmation(attributeKey, position);
                deleteConfirmationDialogBox.show();
                break;
        }
    }
    private AlertDialog deleteAttributeConfirmation(final String attributeKey, final int position) {
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setMessage(context.getResources().getString(R.string.dialog_delete_text))
                .setPositiveButton(context.getResources().getString(R.string.dialog_delete_header), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // The order matters: the local row goes first, then the static copies, and
                        // only then the notify calls, so the refresh sees the shortened list.
                        attributeDetailList.remove(position);
                        removeAttribute(attributeKey);
                        reloadFragment(position);
                        Toast.makeText(context, context.getString(R.string.order_attribute_deleted), Toast.LENGTH_LONG).show();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(context.getResources().getString(R.string.dialog_cancel_text), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        // With cancel and outside touches both turned off, the dialog closes only through its two
        // buttons.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        return alertDialog;
    }

    /**
     * Each static list loses only its first entry whose key equals attributeKey. The break stops
     * the loop right after the removal, and with no match neither list changes.
     */
    private void removeAttribute(String attributeKey) {
        int counter = 0;
        if(FragmentTaxOrder.AttributeDetailList.size()>0) {
            for (counter = 0; counter < FragmentTaxOrder.AttributeDetailList.size(); counter++) {
                if (attributeKey.equals(FragmentTaxOrder.AttributeDetailList.get(counter).getAttributeKey())) {
                    FragmentTaxOrder.AttributeDetailList.remove(counter);
                    break;
                }
            }
        }
        if(FragmentTaxOrder.AttributeList.size()>0) {
            for (counter = 0; counter < FragmentTaxOrder.AttributeList.size(); counter++) {
                if (attributeKey.equals(FragmentTaxOrder.AttributeList.get(counter).getOrderAttributeKey())) {
                    FragmentTaxOrder.AttributeList.remove(counter);
                    break;
                }
            }
        }
    }

    /**
     * Example: deleting position 1 of three rows leaves two. notifyItemRemoved(1) removes that row
     * from view, the range change rebinds rows 0 and 1 so their positions and tags refresh, and
     * llAttributeDetail stays visible. Deleting the only row hides it.
     */
    public void reloadFragment(int position) {
        notifyItemRemoved(position);
        notifyItemRangeChanged(0, attributeDetailList.size());
        if (attributeDetailList.size() == 0) {
            FragmentTaxOrder.llAttributeDetail.setVisibility(View.GONE);
        } else {
            FragmentTaxOrder.llAttributeDetail.setVisibility(View.VISIBLE);
        }
        notifyDataSetChanged();
    }


    /**
     * Each holder wires its body listener once at creation, unlike the delete icon, which is wired
     * on every bind.
     */
    public class AttributeHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvAttributeKey, tvAttributeValue, tvAttributeColon;
        ImageView deleteAttribute;
        LinearLayout llOrderAttributesView;
        RecyclerViewClickListener attributeListner;

        public AttributeHolder(View itemView, RecyclerViewClickListener rvClickListener) {
            super(itemView);
            tvAttributeKey = (TextView) itemView.findViewById(R.id.attribute_key);
            tvAttributeValue = (TextView) itemView.findViewById(R.id.attribute_value);
            tvAttributeColon = (TextView) itemView.findViewById(R.id.colon);
            deleteAttribute = (ImageView) itemView.findViewById(R.id.delete_attribute);
            llOrderAttributesView = (LinearLayout) itemView.findViewById(R.id.ll_order_attributes_view);
            this.attributeListner = rvClickListener;
            llOrderAttributesView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition follows pending adapter changes, and it can be
            // RecyclerView.NO_POSITION while the row is being removed.
            attributeListner.onClick(v, getAdapterPosition());
        }
    }
}
