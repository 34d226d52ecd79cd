/*
 * Lists month names in a RecyclerView and lets the user delete every order dated within a chosen
 * month. Tapping a row's delete icon passes the row position to deleteOrder. deleteOrder fills the
 * shared startMonthDate and endMonthDate fields through getStartMonthDate and getLastMonthDate,
 * counts matching orders, and then shows either a toast or a confirmation dialog. The dialog's
 * delete button reads those same fields, so they must be set before the dialog opens. Dates are
 * formatted as yyyy/MM/dd in the US locale, and all database work goes through the OrderViewModel
 * created in initObjects.
 */
package com.elveren.sales_assistant.Core.Extra.View.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class AdapterCleanOut extends RecyclerView.Adapter<AdapterCleanOut.CleanOutHolder> {
    /**
     * Display labels, one per row. The row index, not the label text, decides which month is
     * cleaned: row i stands for calendar month i+1 of the current year, whatever the label reads.
     */
    private ArrayList<String> monthList;
    private Context context;
    private OrderViewModel mOrderViewModel;
    private FragmentHelper mFragmentHelper;
    /**
     * Inclusive range bounds set by deleteOrder and read later by the dialog's delete handler;
     * they keep the values of the last month tapped.
     */
    private String startMonthDate;
    private String endMonthDate;
    /**
     * Shared by both bound calculations so the start and end strings passed to the order queries
     * use the same yyyy/MM/dd pattern.
     */
    private SimpleDateFormat dateFormatter;

    public class CleanOutHolder extends RecyclerView.ViewHolder {

        private TextView tvMonth;
        private ImageView ivDelete;
        private RelativeLayout rlLayout;
        public LinearLayout llHeaderLayout;
        private View horzLine;


        public CleanOutHolder(View itemView) {
            super(itemView);
            tvMonth = (TextView) itemView.findViewById(R.id.month_name);
            ivDelete = (ImageView) itemView.findViewById(R.id.delete_month_order);
            llHeaderLayout = (LinearLayout) itemView.findViewById(R.id.header_layout_month);
            rlLayout = (RelativeLayout) itemView.findViewById(R.id.rl_month_layout);
            horzLine = itemView.findViewById(R.id.horz_line);
        }
    }

    public AdapterCleanOut(Context context, ArrayList<String> monthList) {
        this.context = context;
        this.monthList = monthList;
        dateFormatter = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
        initObjects();
    }

    /**
     * Builds the view model and fragment helper from the adapter's context; deleteOrder and both
     * dialog handlers depend on them.
     */
    private void initObjects() {
        mOrderViewModel = new OrderViewModel(context);
        mFragmentHelper = new FragmentHelper(context);
    }

    @Override
    public CleanOutHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());

        View view = inflater.inflate(R.layout.adapter_clean_out, viewGroup, false);

        return new CleanOutHolder(view);
    }

    @Override
    public void onBindViewHolder(CleanOutHolder holder, int position) {

        // Only the first row shows the header and divider. The else branch resets them because a
        // recycled holder may last have been bound at position 0.
        if (position == 0) {
            holder.llHeaderLayout.setVisibility(View.VISIBLE);
            holder.horzLine.setVisibility(View.VISIBLE);
        } else {
            holder.llHeaderLayout.setVisibility(View.GONE);
            holder.horzLine.setVisibility(View.GONE);
        }
        holder.tvMonth.setText(monthList.get(position));
        setTag(holder);
        // The listener is reattached on every bind so a click carries the position this holder
        // currently shows.
        setClickListener(holder, position);
    }

    /**
     * Function to setClickListener
     *
     * @param holder
     */
    private void setClickListener(CleanOutHolder holder, final int position) {

        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteOrder(position);
            }
        });
    }

    /**
     * Sets startMonthDate to the first day of the given zero-based month in the current year. For
     * example, month 1 yields a calendar on February 1, getActualMinimum returns 1, and the stored
     * string is YYYY/02/01.
     */
    public void getStartMonthDate(int month) {
        Calendar c = getCalendarForNow(month);
        c.set(Calendar.DAY_OF_MONTH, c.getActualMinimum(Calendar.DAY_OF_MONTH));
        Date monthstartdate = c.getTime();
        startMonthDate = dateFormatter.format(monthstartdate.getTime());
        Log.d("startMonthDate", "" + startMonthDate);
    }

    /**
     * Sets endMonthDate to the last day of the given zero-based month. getActualMaximum accounts
     * for month length and leap years, so month 1 yields day 28 or 29 depending on the current
     * year, and month 11 yields day 31.
     */
    public void getLastMonthDate(int month) {
        Calendar c = getCalendarForNow(month);
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        Date monthenddate = c.getTime();
        endMonthDate = dateFormatter.format(monthenddate.getTime());
        Log.d("endMonthDate", "" + endMonthDate);
    }

    /**
     * Builds a calendar on the first of the requested month in the current year by formatting and
     * reparsing a dd/MM/yyyy string. The zero-based month is shifted by one and zero-padded, so 0
     * becomes 01/01/YYYY and 10 becomes 01/11/YYYY. If parsing fails, the stack trace is printed
     * and the calendar keeps the current moment, so callers get bounds for the present month.
     */
    private static Calendar getCalendarForNow(int month) {
        Calendar calendar = GregorianCalendar.getInstance();
        int year = calendar.get(Calendar.YEAR);

        month = month + 1;
        String monthdate;
        if (month < 10) {
            monthdate = "0" + month;
        } else {
            monthdate = String.valueOf(month);
        }
        String dtStart = "01/" + monthdate + "/" + year;
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");

        try {
            Date date = format.parse(dtStart);
            calendar.setTime(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return calendar;
    }

    /**
     * Stores both bounds for the tapped month and then queries the order count. A count of zero
     * shows the no-orders toast; any other count opens the clean-out dialog, which relies on the
     * bounds just stored.
     */
    private void deleteOrder(int month) {
        getStartMonthDate(month);
        getLastMonthDate(month);

        int ordercount = mOrderViewModel.getOrderCountWithDate(startMonthDate, endMonthDate);
        Log.d("ordercleancount", "" + ordercount);
        if (ordercount == 0) {
            Toast.makeText(context, MainActivity.instance.getString(R.string.no_orders_available), Toast.LENGTH_LONG).show();
        } else {
            showDialogForDeleteOrder();
        }
    }

    /**
     * Function to show dialog for order clean out information
     */
    private void showDialogForDeleteOrder() {
        // The dialog is built on MainActivity.instance rather than the adapter context. Its window
        // is widened to full width after the content view is set.
        final Dialog dialog = new Dialog(MainActivity.instance);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_order_clean_out);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        RelativeLayout layout = (RelativeLayout) dialog.findViewById(R.id.rl_series);
        ImageView tvCancel = (ImageView) dialog.findViewById(R.id.img_close_order);
        TextView tvDelete = (TextView) dialog.findViewById(R.id.btn_Delete);
        TextView tvMainMessage = (TextView) dialog.findViewById(R.id.tv_main_message);

        // The count is queried again so the message reflects the current bounds. A count of 12,
        // for example, reads as the delete message, then " (12) ", then the permanent-deletion
        // text.
        int ordercount = mOrderViewModel.getOrderCountWithDate(startMonthDate, endMonthDate);
        String message = context.getString(R.string.delete_message_co) + " (" + ordercount + ") " + context.getString(R.string.delete_oc_permenantly);
        tvMainMessage.setText(message);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Five related deletions run first with the same bounds. Only the result of
                // deleteOrderWithDate decides the outcome: a non-empty string shows the success
                // toast and reloads the Clean Out view through navigateView, while an empty string
                // shows the failure toast.
                mOrderViewModel.deleteOrderItemWithDate(startMonthDate, endMonthDate);
                mOrderViewModel.deleteOrderAddressWithDate(startMonthDate, endMonthDate);
                mOrderViewModel.deleteOrderTotalItemDetailWithDate(startMonthDate, endMonthDate);
                mOrderViewModel.deleteOrderTotalDetailWithDate(startMonthDate, endMonthDate);
                mOrderViewModel.deleteOrderAttributeWithDate(startMonthDate, endMonthDate);

                if (!mOrderViewModel.deleteOrderWithDate(startMonthDate, endMonthDate).equals("")) {
                    Toast.makeText(context, MainActivity.instance.getString(R.string.orders_deleted_monthly), Toast.LENGTH_LONG).show();
                    mFragmentHelper.navigateView("Clean Out", null);
                } else {
                    Toast.makeText(context, MainActivity.instance.getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
                }
                dialog.dismiss();
            }
        });

        // Neither the back key nor an outside touch dismisses the dialog, so only the close icon
        // or the delete button closes it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    /**
     * Function to conform to delete order
     *
     * @return
     */
    private AlertDialog deleteOrderConfirmation() {

        // Builds an AlertDialog without showing it, so the caller must call show on the result.
        // The positive button runs the same deletion sequence and outcome toasts as the custom
        // dialog, and the negative button only dismisses. Like the custom dialog, it cannot be
        // cancelled by back or an outside touch.
        AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.instance)
                .setMessage(MainActivity.instance.getResources().getString(R.string.delete_order))
                .setIcon(MainActivity.instance.getResources().getDrawable(R.drawable.delete_1))
                .setPositiveButton(MainActivity.instance.getResources().getString(R.string.dialog_delete_header), new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int whichButton) {

                        mOrderViewModel.deleteOrderItemWithDate(startMonthDate, endMonthDate);
                        mOrderViewModel.deleteOrderAddressWithDate(startMonthDate, endMonthDate);
                        mOrderViewModel.deleteOrderTotalItemDetailWithDate(startMonthDate, endMonthDate);
                        mOrderViewModel.deleteOrderTotalDetailWithDate(startMonthDate, endMonthDate);
                        mOrderViewModel.deleteOrderAttributeWithDate(startMonthDate, endMonthDate);

                        if (!mOrderViewModel.deleteOrderWithDate(startMonthDate, endMonthDate).equals("")) {
                            Toast.makeText(context, MainActivity.instance.getString(R.string.orders_deleted_monthly), Toast.LENGTH_LONG).show();
                            mFragmentHelper.navigateView("Clean Out", null);
                        } else {
                            Toast.makeText(context, MainActivity.instance.getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
                        }
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(MainActivity.instance.getResources().getString(R.string.dialog_cancel_text), new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();

        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        return alertDialog;
    }


    /**
     * function to set tag on components
     *
     * @param holder
     */
    private void setTag(CleanOutHolder holder) {
        // Stores the holder as the delete icon's tag so code given only the view can get back to
        // its row.
        holder.ivDelete.setTag(holder);
    }

    @Override
    public int getItemCount() {
        // One row per entry in monthList.
        return monthList.size();
    }

}
