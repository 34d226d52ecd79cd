/*
 * Displays a RecyclerView list of payments in which some entries are day headers and the rest are
 * payment rows, choosing a layout for each position from the entry's header flag. The adapter is
 * itself the click listener and the checkbox listener for its rows, and it finds the clicked row
 * through the ViewHolder stored as each view's tag. A long press turns on a list-wide selection
 * mode that shows checkboxes and the delete bar in FragmentPaymentList; checked payments are then
 * tracked both in selectedIds and in each Payment's selected flag. Other methods mark a payment
 * received through AccountViewModel, or open the edit screen by passing a Bundle to
 * FragmentHelper.
 */
package com.elveren.sales_assistant.Core.Account.View.Adapter;

import android.Manifest;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.Core.Account.Model.Entity.Payment;
import com.elveren.sales_assistant.Core.Account.View.Fragment.FragmentPaymentList;
import com.elveren.sales_assistant.Core.Account.ViewModel.AccountViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

public class PaymentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {
    /**
     * Ids of the payments checked for deletion. onCheckedChanged keeps this list in step with each
     * Payment's isSelected flag and holds each id at most once.
     */
    public ArrayList<Integer> selectedIds;
    /**
     * Backing list shared with the caller, mixing header entries and payment entries. RecyclerView
     * positions index directly into it.
     */
    public ArrayList<Payment> objPayment;
    /**
     * Selection-mode switch. Once a long press sets it, every row bound afterwards shows its
     * checkbox. This class only ever sets it to true.
     */
    public boolean isCheckboxVisible = false;
    private Context context;
    private FragmentHelper objFragmentHelper;
    private AccountViewModel objAccountViewModel;
    private ExtraViewModel mExtraViewModel;
    /**
     * View type codes, returned by getItemViewType and tested in onCreateViewHolder.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    public PaymentListAdapter(Context context, ArrayList<Payment> objPayment) {
        this.context = context;
        this.objPayment = objPayment;
        objFragmentHelper = new FragmentHelper(context);
        objAccountViewModel = new AccountViewModel(context);
        mExtraViewModel = new ExtraViewModel(context);
        selectedIds = new ArrayList<>();
    }

    /**
     * Display payment received AlertDialog
     *
     * @param position
     */
    public void paymentReceived(final int position) {
        AlertDialog updatePaymentStatusConfirmationDialolgBox = updatePaymentStatusConfirmationDialogBox(position);
        updatePaymentStatusConfirmationDialolgBox.show();
    }

    /**
     * Create payment received alert dialog
     *
     * @param position
     * @return
     */
    private AlertDialog updatePaymentStatusConfirmationDialogBox(final int position) {
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setMessage(context.getResources().getString(R.string.dialog_update_payment_status))
                .setIcon(context.getResources().getDrawable(R.drawable.recieved_icon))
                .setPositiveButton(context.getResources().getString(R.string.yes),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // The status is set on the list entry before the update call, and
                                // that same object is what gets passed to update.
                                objPayment.get(position).setPaymentStatus("Received");
                                // The update counts as successful only when it returns exactly 1.
                                // On success the row is animated out, the following rows are
                                // rebound, and FragmentHelper navigates to the payment followup
                                // list.
                                if (objAccountViewModel.update(objPayment.get(position)
                                        .getId(), objPayment.get(position)) == 1) {
                                    Toast.makeText(context, context.getString(R.string.payment_received), Toast.LENGTH_LONG).show();
                                    notifyItemRemoved(position);
                                    // Rebinds every row from this position to the end, so the rows
                                    // that shifted refresh their divider visibility and tags.
                                    notifyItemRangeChanged(position, objPayment.size());
                                    new FragmentHelper(context).navigateView("Payment Followup List", null);
                                } else {
                                    Toast.makeText(context, context.getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
                                }
                                dialog.dismiss();
                            }
                        }).setNegativeButton(context.getResources().getString(R.string.dialog_cancel_text),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Cancel leaves the payment unchanged and only rebinds the rows
                                // from this position onward.
                                notifyItemRangeChanged(position, objPayment.size());
                            }
                        }).create();

        // Both flags stop the back key and outside touches from closing the dialog, so only Yes or
        // Cancel can dismiss it.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        return alertDialog;
    }

    /**
     * Edit payment detail
     *
     * @param position
     */
    public void editPaymentInfo(int position) {
        try {
            // The Bundle carries the "update" flag plus this payment's fields. The currency symbol
            // comes from the active currency, not from the payment's own stored symbol. Any
            // exception, such as an out-of-range position, is printed and no navigation happens.
            Bundle bundle = new Bundle();
            bundle.putString("flag", "update");
            bundle.putInt("payment_id", objPayment.get(position).getId());
            bundle.putString("customer_name", objPayment.get(position).getCustomerName());
            bundle.putString("payment_date", objPayment.get(position).getPaymentDate());
            bundle.putFloat("payment_amt", objPayment.get(position).getPaymentAmount());
            bundle.putString("comment", objPayment.get(position).getCustomerComment());
            bundle.putString("currency_symbol", mExtraViewModel.getActiveCurrency().getCurrencySymbol());
            bundle.putString("payment_status", objPayment.get(position).getPaymentStatus());
            new FragmentHelper(context).navigateView("Payment Followup", bundle);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Payment rows use adapter_payment_list. Any other view type, which here means
        // TYPE_HEADER, gets the header layout.
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_payment_list, parent, false);
            return new ViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_payment_list, parent, false);
            return new HeaderViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Header holders and item holders are told apart by class, and only item rows get click
        // and checkbox listeners.
        if (holder instanceof ViewHolder) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            // Storing the holder as the tag lets the shared onClick method recover the row's
            // position later.
            viewHolder.btnPaymentDetails.setTag(holder);
            viewHolder.btnPaymentDetails.setOnClickListener(this);

            // The call button is shown only when the contact number is neither null nor empty.
            if (objPayment.get(position).getpaymentContactNo() != null &&
                    !objPayment.get(position).getpaymentContactNo().equals("")) {
                viewHolder.btnCallCustomer.setVisibility(View.VISIBLE);
                viewHolder.btnCallCustomer.setTag(holder);
                viewHolder.btnCallCustomer.setOnClickListener(this);
            } else {
                viewHolder.btnCallCustomer.setVisibility(View.GONE);
            }
            viewHolder.tvCustomerName.setText(objPayment.get(position).getCustomerName());
            viewHolder.tvPrice.setText(mExtraViewModel.getActiveCurrency().getCurrencySymbol() + " " +
                    objFragmentHelper.getConvertedPrice(String.valueOf(objPayment.get(position).getPaymentAmount())));

            // Only the final list position hides its divider layout. For example, with 5 entries
            // only position 4 hides it.
            if ((objPayment.size() - 1) == position) {
                viewHolder.viewLayout.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.viewLayout.setVisibility(View.VISIBLE);
            }

            viewHolder.customerNameLayout.setTag(holder);
            viewHolder.customerNameLayout.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    // A long press writes to static views on FragmentPaymentList, so that
                    // fragment's views must already exist. It shows the delete bar, clears
                    // select-all, enables selection mode for the whole list and rebinds every row.
                    // Returning false leaves the event unconsumed.
                    FragmentPaymentList.llDeleteAllPaymentList.setVisibility(View.VISIBLE);
                    FragmentPaymentList.checkboxSelectAllPaymentList.setChecked(false);
                    isCheckboxVisible = true;
                    viewHolder.checkboxDeletePaymentList.setVisibility(View.VISIBLE);
                    notifyDataSetChanged();

                    return false;
                }
            });
            // In selection mode the checkbox mirrors the Payment's isSelected flag, and a null
            // flag counts as unchecked. Outside selection mode the checkbox is hidden.
            if (isCheckboxVisible) {
                if (objPayment.get(position).getIsSelected() != null) {
                    if (objPayment.get(position).getIsSelected()) {
                        viewHolder.checkboxDeletePaymentList.setChecked(true);
                    } else {
                        viewHolder.checkboxDeletePaymentList.setChecked(false);
                    }
                } else {
                    viewHolder.checkboxDeletePaymentList.setChecked(false);
                }

                viewHolder.checkboxDeletePaymentList.setVisibility(View.VISIBLE);

            } else {
                viewHolder.checkboxDeletePaymentList.setVisibility(View.GONE);
            }

            // The holder tag lets onCheckedChanged map the checkbox back to its row position.
            viewHolder.checkboxDeletePaymentList.setTag(holder);
            viewHolder.checkboxDeletePaymentList.setOnCheckedChangeListener(this);

        } else {
            // Header entries provide their day heading and total amount text directly from the
            // Payment object.
            HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
            viewHolder.todayHeading.setText(objPayment.get(position).getDayHeader());
            viewHolder.todayTitle.setText(objPayment.get(position).getTotalAmount());
        }
    }

    @Override
    public int getItemCount() {
        return objPayment.size();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The clicked view's id chooses the action, and the tag holds the ViewHolder of the row it
        // belongs to.
        ViewHolder viewHolder = (ViewHolder) v.getTag();
        int position = viewHolder.getPosition();
        switch (id) {
            case R.id.btnDetails:
                showDialogForPaymentDetails(position);
                break;
            case R.id.btn_Call:
                // A contact value of "0" is treated as no number and shows a message instead of
                // placing a call.
                String contact = String.valueOf(objPayment.get(position).getpaymentContactNo());
                if (contact.length() > 0) {
                    if (contact.equals("0")) {
                        Toast.makeText(context, context.getString(R.string.contact_no_not_available), Toast.LENGTH_LONG).show();
                    } else {
                        try {
                            Intent intent = new Intent("android.intent.action.CALL");
                            intent.setData(Uri.parse("tel:" + contact));
                            // Without the CALL_PHONE permission a message from
                            // MainActivity.instance is shown and no call starts. Any exception
                            // while starting the call shows a failure message.
                            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                Toast.makeText(context, MainActivity.instance.getString(R.string.permission_call), Toast.LENGTH_LONG).show();
                                return;
                            }
                            context.startActivity(intent);
                        } catch (Exception e) {
                            Toast.makeText(context, context.getString(R.string.failed_calling_toast), Toast.LENGTH_LONG).show();
                        }
                    }
                }
        }
    }

    /**
     * Display Dialog for Payment details
     *
     * @param position
     */
    private void showDialogForPaymentDetails(int position) {
        // Builds a full-width dialog with no title from dialog_payment_layout, filled with the
        // payment at this position. Only the close button or the cancel image can dismiss it.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_payment_layout);
        dialog.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.WRAP_CONTENT);

        Button btnClose = (Button) dialog.findViewById(R.id.btn_close_details);
        ImageView btnCancel = (ImageView) dialog.findViewById(R.id.btn_close_pre);
        TextView tvCustomerName = (TextView) dialog.findViewById(R.id.customer_name);
        TextView tvDate = (TextView) dialog.findViewById(R.id.payment_date);
        TextView tvAmount = (TextView) dialog.findViewById(R.id.amount);
        TextView tvComment = (TextView) dialog.findViewById(R.id.comment);
        TextView tvCity = (TextView) dialog.findViewById(R.id.payment_city);
        RelativeLayout rlDate = (RelativeLayout) dialog.findViewById(R.id.date_layout);
        RelativeLayout rlComment = (RelativeLayout) dialog.findViewById(R.id.comment_layout);

        tvCustomerName.setText(objPayment.get(position).getCustomerName());
        tvCity.setText(objPayment.get(position).getCity());
        // If getDateForPayment returns null or empty text, the date row is hidden, and the raw
        // date is still written into the hidden view.
        String date = objFragmentHelper.getDateForPayment(String.valueOf(objPayment.get(position).getPaymentDate()));
        if (date != null && !date.equals("")) {
            tvDate.setText(date);
            rlDate.setVisibility(View.VISIBLE);
        } else {
            rlDate.setVisibility(View.GONE);
            tvDate.setText(String.valueOf(objPayment.get(position).getPaymentDate()));
        }

        tvAmount.setText(mExtraViewModel.getActiveCurrency().getCurrencySymbol() + " " +
                objFragmentHelper.getConvertedPrice(String.valueOf(objPayment.get(position).getPaymentAmount())));

        // An empty comment hides the comment row. getCustomerComment must not return null here, or
        // length() throws.
        if (objPayment.get(position).getCustomerComment().length() != 0) {
            rlComment.setVisibility(View.VISIBLE);
            tvComment.setText(objPayment.get(position).getCustomerComment());
        } else {
            rlComment.setVisibility(View.GONE);
        }

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position is either a header or an item, decided solely by the entry's isHeader
        // flag.
        if (isPositionHeader(position)) return TYPE_HEADER;
        return TYPE_ITEM;
    }

    private boolean isPositionHeader(int position) {
        if (objPayment.get(position).getIsHeader()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton checkboxView, boolean isChecked) {
        int id = checkboxView.getId();
        ViewHolder viewHolder = (ViewHolder) checkboxView.getTag();
        int position = viewHolder.getPosition();

        // Checking a box adds the payment id unless it is already present, creating the list first
        // if it is null. Unchecking looks up the id's index and removes that element. For example,
        // checking ids 7 then 9 gives [7, 9], and unchecking 7 leaves [9].
        if (isChecked) {
            if (selectedIds == null || selectedIds.contains(objPayment.get(position).getId())) {
                if (selectedIds == null) {
                    selectedIds = new ArrayList<Integer>();
                    selectedIds.add(objPayment.get(position).getId());
                }
            } else {
                selectedIds.add(objPayment.get(position).getId());
            }

            // onBindViewHolder reads this flag to restore the checkbox state when a recycled row
            // is bound again.
            objPayment.get(position).setIsSelected(true);

        } else {
            if (selectedIds != null) {
                if (selectedIds.contains(objPayment.get(position).getId())) {
                    int index = selectedIds.indexOf(objPayment.get(position).getId());
                    selectedIds.remove(index);
                }
            }
            objPayment.get(position).setIsSelected(false);

        }
    }

    /**
     * Holds the views of one payment row. The adapter's bind and click code reads these fields
     * directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView ImageView;
        private TextView tvCustomerName;
        private Button btnPaymentDetails;
        private TextView tvPrice;
        private ImageButton btnCallCustomer;
        private LinearLayout viewLayout;
        private CheckBox checkboxDeletePaymentList;
        private LinearLayout customerNameLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            tvCustomerName = (TextView) itemView.findViewById(R.id.customer_name);
            btnPaymentDetails = (Button) itemView.findViewById(R.id.btnDetails);
            tvPrice = (TextView) itemView.findViewById(R.id.price);
            btnCallCustomer = (ImageButton) itemView.findViewById(R.id.btn_Call);
            viewLayout = (LinearLayout) itemView.findViewById(R.id.view_layout);
            checkboxDeletePaymentList = (CheckBox) itemView.findViewById(R.id.checkbox_delete_paymentList);
            customerNameLayout = (LinearLayout) itemView.findViewById(R.id.customer_name_layout);
        }
    }

    /**
     * Holds the views of a day header: the heading text and that day's payment total.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView todayTitle, todayHeading;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            this.todayTitle = (TextView) itemView.findViewById(R.id.today_payment_amt);
            this.todayHeading = (TextView) itemView.findViewById(R.id.today_heading);
        }
    }
}
