/*
 * Renders saved quotes as cards, one per Order in the list passed in, showing party name, date,
 * quote number, total and contact number. The adapter itself is the click listener for both the
 * call button and the card body. Each bind stores the QuoteHolder as the view's tag, and onClick
 * reads it back to find the row. A call tap dials the quote's contact number after checking the
 * CALL_PHONE permission. A card tap opens the quote detail screen through FragmentHelper, with the
 * quote id in a Bundle, and both actions record an Analytics event.
 */
package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

/**
 * QuoteAdapter use to create quote list in cardview
 */

public class QuoteAdapter extends RecyclerView.Adapter<QuoteAdapter.QuoteHolder> implements View.OnClickListener {
    private Context context;
    private ArrayList<Order> quoteList;
    private FragmentHelper objFragmentHelper;

    public QuoteAdapter(Context context, ArrayList<Order> quoteList) {
        this.context = context;
        this.quoteList = quoteList;
        objFragmentHelper = new FragmentHelper(context);
    }

    @Override
    public QuoteHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_quote_list, parent, false);
        return new QuoteHolder(view);
    }

    @Override
    public void onBindViewHolder(QuoteHolder holder, int position) {
        // The tag must be in place before a click can arrive, because onClick casts it straight to
        // QuoteHolder; re-binding refreshes it on recycled views.
        holder.btnCall.setTag(holder);
        holder.btnCall.setOnClickListener(this);

        holder.tvPartyName.setText(quoteList.get(position).getOrderPartyName());

        String orderDate = objFragmentHelper.getDateWithNoTime(quoteList.get(position).getOrderDate());
        // If FragmentHelper returns null or an empty string for the stored date, the raw date text
        // is shown instead.
        if (orderDate != null && !orderDate.equals("")) {
            holder.tvDate.setText(orderDate);
        } else {
            holder.tvDate.setText(quoteList.get(position).getOrderDate());
        }


        String orderNum = "#" + quoteList.get(position).getQuoteId();
        holder.tvOrderId.setText(orderNum);
        // The total row is hidden when the amount text is exactly "0" or empty; any other text,
        // including "0.00", is shown as the symbol, a space and the converted price, e.g. "$ "
        // followed by the converted value.
        if (!quoteList.get(position).getTotalAmount().equals("0") && !quoteList.get(position).getTotalAmount().equals("")) {
            holder.tvTotalAmountLable.setVisibility(View.VISIBLE);
            holder.llOrderAmount.setVisibility(View.VISIBLE);
            String currencySymbol = quoteList.get(position).getCurrencySymbol();

            String totalAmt = currencySymbol + " " + objFragmentHelper.getConvertedPrice(quoteList.get(position).getTotalAmount());
            holder.tvTotalAmt.setText(totalAmt);

        } else {
            holder.tvTotalAmountLable.setVisibility(View.GONE);
            holder.llOrderAmount.setVisibility(View.GONE);
        }


        String mobileNumber = quoteList.get(position).getContactNo();
        // The phone row shows only when a non-empty number exists; both branches set visibility so
        // a recycled card does not keep the previous quote's state.
        if (mobileNumber != null && !mobileNumber.equals("")) {
            holder.llCustPhNo.setVisibility(View.VISIBLE);
            holder.llCustPhNo.setVisibility(View.VISIBLE);
            holder.tvCustPhNo.setText(mobileNumber);
        } else {
            holder.llCustPhNo.setVisibility(View.GONE);
            holder.llCustPhNo.setVisibility(View.GONE);
        }

        holder.rlOrderDetailView.setTag(holder);
        holder.rlOrderDetailView.setOnClickListener(this);

    }

    @Override
    public int getItemCount() {
        return quoteList.size();
    }

    /**
     * Holds the card's views, which are looked up once per inflated card.
     */
    public class QuoteHolder extends RecyclerView.ViewHolder {
        TextView tvPartyName, tvDate, tvTotalAmt, tvTotalAmountLable, tvOrderId, tvCustPhNo, tvOrderLable;
        LinearLayout llOrderAmount, llCustPhNo;
        ImageButton btnCall;
        RelativeLayout rlOrderDetailView, rlOrderLayout;

        public QuoteHolder(View view) {
            super(view);
            tvOrderId = view.findViewById(R.id.quote_id);
            btnCall = view.findViewById(R.id.btn_Call);
            llCustPhNo = view.findViewById(R.id.ll_cust_ph_no);
            tvPartyName = view.findViewById(R.id.customer_name);
            tvCustPhNo = view.findViewById(R.id.contact_no);
            tvDate = view.findViewById(R.id.date);
            tvTotalAmountLable = view.findViewById(R.id.total_amt_lable);
            rlOrderDetailView = view.findViewById(R.id.rl_order_detail_view);
            llOrderAmount = view.findViewById(R.id.ll_order_amount_layout);
            tvTotalAmt = view.findViewById(R.id.quote_tot_amt);
            rlOrderLayout = view.findViewById(R.id.rl_order_layout);
        }
    }

    @Override
    public void onClick(View view) {
        // The view id picks the action, and the holder tag gives the row, so the position reflects
        // the current adapter order rather than the position captured at bind time.
        int id = view.getId();
        QuoteHolder quoteHolder = (QuoteHolder) view.getTag();
        int position = quoteHolder.getAdapterPosition();
        switch (id) {
            case R.id.btn_Call:
                Analytics.getInstance().trackEvent("Quote", "Call", "quote_list", 1L);
                String contact = String.valueOf(quoteList.get(position).getContactNo());
                // An empty number does nothing, and "0" is treated as no number and shows a toast.
                if (contact.length() > 0) {
                    if (contact.equals("0")) {
                        Toast.makeText(context, context.getString(R.string.contact_no_not_available), Toast.LENGTH_LONG).show();
                    } else {
                        try {
                            Intent i = new Intent(Intent.ACTION_CALL);
                            i.setData(Uri.parse("tel:" + contact));
                            // Without the CALL_PHONE grant, only a toast is shown and the method
                            // returns, so ACTION_CALL is not started on this path; any exception
                            // from building or starting the intent is caught and reported as a
                            // failed call.
                            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                Toast.makeText(context, MainActivity.instance.getString(R.string.permission_call), Toast.LENGTH_LONG).show();
                                return;
                            }
                            context.startActivity(i);
                        } catch (Exception e) {
                            Toast.makeText(context, context.getString(R.string.failed_calling_toast), Toast.LENGTH_LONG).show();
                        }
                    }
                }
                break;
            case R.id.rl_order_detail_view:
                Bundle objBundle = new Bundle();
                // The detail screen receives the quote id under the key "quote_id", and the
                // analytics event is sent after navigation is requested.
                objBundle.putInt("quote_id", quoteList.get(position).getQuoteId());
                objFragmentHelper.navigateView("quote_detail", objBundle);
                Analytics.getInstance().trackEvent("Quote", "Show Details", "quote_list", 1L);
                break;
        }
    }
}
