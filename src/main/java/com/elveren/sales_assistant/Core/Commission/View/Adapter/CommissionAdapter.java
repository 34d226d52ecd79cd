/*
 * Lists commission records in a RecyclerView, one row per order, with a header and divider shown
 * only above the first row. Tapping a row's details icon reads the holder stored as the icon's tag
 * to find the position, then navigates to the order commission details screen with the order
 * series and number in a Bundle. deleteCommOrder shows a confirmation dialog that the user must
 * answer with a button. If the DatabaseHandler delete returns 1, the dialog removes the item from
 * the shared list, notifies the adapter and navigates to the order commission list; otherwise it
 * shows a failure toast.
 */
package com.elveren.sales_assistant.Core.Commission.View.Adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.SetGetCommission;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

public class CommissionAdapter extends RecyclerView.Adapter<CommissionAdapter.ViewHolder> implements View.OnClickListener {

    private Context context;
    private FragmentHelper objFragmentHelper;
    /**
     * Same list object the caller passed in, so removals in the delete dialog also change the
     * caller's list.
     */
    private ArrayList<SetGetCommission> commissionList;
    private DatabaseHandler objDataBaseHandler;


    public CommissionAdapter(Context context, ArrayList<SetGetCommission> commission_list) {
        super();
        this.context = context;
        commissionList = commission_list;
        // Used by the delete dialog. deleteCommOrder replaces it with a new handler before each
        // delete.
        objDataBaseHandler = new DatabaseHandler(context);
        objFragmentHelper = new FragmentHelper(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_commission, parent, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
        // Holders are recycled, so the else branch must hide the header again, or a holder that
        // once showed row 0 would keep its header at another position.
        if (i == 0) {
            holder.rlCommHeader.setVisibility(View.VISIBLE);
            holder.horzLine.setVisibility(View.VISIBLE);

        } else {
            holder.rlCommHeader.setVisibility(View.GONE);
            holder.horzLine.setVisibility(View.GONE);
        }

        // Order id is "#" followed by series and number with no separator, for example series "SO"
        // and number 12 give "#SO12".
        holder.tvOrderId.setText("#" + commissionList.get(i).getCommOrderIdSeries() + commissionList.get(i).getCommOrderIdNo());
        // Both amounts get the record's own currency symbol in front of the text from
        // getConvertedPrice.
        holder.tvcommorderamt.setText(commissionList.get(i).getCurrencySymbol() + objFragmentHelper.getConvertedPrice(commissionList.get(i).getCommOrderAmount()));
        holder.tvcommamt.setText(commissionList.get(i).getCurrencySymbol() + objFragmentHelper.getConvertedPrice(commissionList.get(i).getTotalCommAmount()));
        holder.tvcustomername.setText(commissionList.get(i).getCustomerName());
        holder.tvOrderDate.setText(objFragmentHelper.getDateWithNoTime(commissionList.get(i).getCommOrderDate()));
        // The icon carries its holder as a tag so the shared onClick can find the row's position;
        // the adapter itself is the listener.
        setTag(holder);
        setClickListner(holder);
    }

    private void setTag(ViewHolder holder) {
        holder.iv_btn_CommDetails.setTag(holder);
    }

    private void setClickListner(ViewHolder holder) {
        holder.iv_btn_CommDetails.setOnClickListener(this);

    }

    @Override
    public int getItemCount() {
        return commissionList.size();
    }

    @Override
    public void onClick(final View view) {
        // Dispatch is by view id, and only the details icon is handled. The position is read from
        // the holder at click time, so it matches the row's current place in the list.
        int id = view.getId();
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        int position = viewHolder.getPosition();

        switch (id) {
            case R.id.iv_comm_details:
                Bundle bundle = new Bundle();
                bundle.putString("orderid_series", commissionList.get(position).getCommOrderIdSeries());
                bundle.putInt("orderid_no", commissionList.get(position).getCommOrderIdNo());
                // The string chooses the target screen in FragmentHelper, and the bundle keys
                // carry the order's series and number.
                objFragmentHelper.navigateView("Order Commission Details", bundle);
                break;
        }


    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_btn_CommDetails;
        TextView tvOrderId, tvcommorderamt, tvcommamt, tvcustomername;
        RelativeLayout rlCommHeader;
        TextView tvOrderDate;
        View horzLine;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_btn_CommDetails = itemView.findViewById(R.id.iv_comm_details);
            tvOrderId = itemView.findViewById(R.id.tv_order_id);
            tvcommorderamt = itemView.findViewById(R.id.tv_order_amt);
            tvcustomername = itemView.findViewById(R.id.tv_customer_name);
            tvOrderDate = itemView.findViewById(R.id.comm_order_date);
            tvcommamt = itemView.findViewById(R.id.tv_comm_amnt);
            rlCommHeader = itemView.findViewById(R.id.rl_comm_header);
            horzLine = itemView.findViewById(R.id.horz_line_header);
        }
    }

    /**
     * Expects an adapter position within the list. Series and number are read before the dialog
     * opens, and the dialog's click handler uses those captured values.
     */
    public void deleteCommOrder(int position) {
        objDataBaseHandler = new DatabaseHandler(context);
        String orderId_series = commissionList.get(position).getCommOrderIdSeries();
        Integer orderId_no = commissionList.get(position).getCommOrderIdNo();
        final AlertDialog deleteConfirmationDialogBox = deleteOrderConfirmation(position, orderId_series, orderId_no);
        deleteConfirmationDialogBox.show();
    }

    private AlertDialog deleteOrderConfirmation(final int position, final String orderId_series, final Integer orderId_no) {
        AlertDialog myQuittingDialogBox = new AlertDialog.Builder(context)
                .setMessage(context.getResources().getString(R.string.delete_order))
                .setIcon(context.getResources().getDrawable(R.drawable.delete_1))
                .setPositiveButton(context.getResources().getString(R.string.dialog_delete_header), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Only a return value of exactly 1 counts as success. Any other value
                        // shows a failure toast and leaves the list unchanged.
                        if (objDataBaseHandler.deleteCommItembyId(orderId_series, orderId_no) == 1) {
                            Toast.makeText(context, context.getString(R.string.order_deleted), Toast.LENGTH_LONG).show();
                            // Removing, then notifying the removal, then notifying the rest of the
                            // range makes later rows rebind with their new positions. For example,
                            // if row 0 is removed, the new row 0 is rebound and shows the header.
                            commissionList.remove(position);
                            notifyItemRemoved(position);
                            notifyItemRangeChanged(position, commissionList.size());
                            FragmentHelper objFragmentHelper = new FragmentHelper(context);
                            objFragmentHelper.navigateView("Order Commission List", null);
                        } else {
                            Toast.makeText(context, context.getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
                        }
                        dialog.dismiss();

                    }
                }).setNegativeButton(context.getResources().getString(R.string.dialog_cancel_text), new DialogInterface.OnClickListener() {
                    // Cancel deletes nothing but rebinds the rows from this position onward.
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        notifyItemRangeChanged(position, commissionList.size());
                    }
                }).create();
        // Back presses and outside touches do not close the dialog, so it ends only through Delete
        // or Cancel.
        myQuittingDialogBox.setCancelable(false);
        myQuittingDialogBox.setCanceledOnTouchOutside(false);
        return myQuittingDialogBox;

    }
}
