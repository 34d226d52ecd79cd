/*
 * For each month of the current year, onCreateView formats the first and last day as "yyyy/MM/dd",
 * asks DatabaseHandler for that range's orders and sums their amounts into totals. BarChartView
 * then draws the twelve totals. The sums are worked out once, on the main thread, when the view is
 * created, so the chart shows the data as it stood at that moment.
 */
package com.elveren.sales_assistant.Core.Report.View.Fragment;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderItem;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Month totals of the current year as bars, one row per month. The "Graph" argument picks the
 * orders: "sales" sums the sales orders, anything else the purchase orders, through the customer
 * and vendor report queries for all customers or vendors.
 */
public class FragmentBarChart extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments() must not be null; a missing "Graph" value falls through to purchases.
        boolean isSales = "sales".equals(getArguments().getString("Graph"));
        ActionBar actionBar = MainActivity.instance.getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(getString(isSales ? R.string.graph_sales : R.string.graph_purchase));

        DatabaseHandler objDatabaseHandler = new DatabaseHandler(getActivity());
        // The report queries compare the stored "yyyy/MM/dd HH:mm:ss" dates with day bounds.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
        Calendar calendar = Calendar.getInstance();
        // The set calls below keep today's time of day; only the date part is formatted.
        int year = calendar.get(Calendar.YEAR);
        double[] totals = new double[12];
        for (int month = 0; month < 12; month++) {
            // Calendar months count from 0, so month 0 is January and month 11 is December.
            calendar.set(year, month, 1);
            String fromDate = dateFormat.format(calendar.getTime());
            // getActualMaximum gives the month's real last day: 31 for January, and 28 or 29 for
            // February depending on the year.
            calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
            String toDate = dateFormat.format(calendar.getTime());
            // Both report queries take the end date before the start date.
            ArrayList<OrderItem> orderList = isSales
                    ? objDatabaseHandler.getCustomerReport(toDate, fromDate, "All Customers")
                    : objDatabaseHandler.getVendorReport(toDate, fromDate, "All Vendor");
            for (OrderItem order : orderList) {
                // As in the customer report, a sales order counts its grand total unless that is
                // missing or "0".
                String amount = order.getTotalAmount();
                if (isSales && order.getGrandTotalAmount() != null && !order.getGrandTotalAmount().equals("0")
                        && !order.getGrandTotalAmount().equals("")) {
                    amount = order.getGrandTotalAmount();
                }
                // Thousands separators are removed before parsing, so "1,250.50" adds 1250.5; a
                // blank or non-numeric amount throws NumberFormatException.
                totals[month] += Double.valueOf(amount.replaceAll(",", ""));
            }
        }
        // month_names needs at least 12 entries, because onDraw indexes it by month.
        return new BarChartView(getActivity(), getResources().getStringArray(R.array.month_names), totals);
    }

    /**
     * Draws one row per month: the month name, a bar scaled to the largest total, and the total.
     */
    private static class BarChartView extends View {
        private String[] months;
        private double[] totals;
        private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private DecimalFormat decimalFormat = new DecimalFormat("0.##");

        BarChartView(Context context, String[] months, double[] totals) {
            super(context);
            this.months = months;
            this.totals = totals;
            // 14 scaled pixels turned into pixels, so the text follows the user's font size
            // setting.
            paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float textSize = paint.getTextSize();
            double max = 0;
            float labelWidth = 0;
            for (int month = 0; month < totals.length; month++) {
                max = Math.max(max, totals[month]);
                labelWidth = Math.max(labelWidth, paint.measureText(months[month]));
            }
            // The label column is the widest month name plus one text size of padding.
            labelWidth += textSize;
            // This is the room left for the longest bar: the width minus the label column, the
            // largest total's text and two text sizes. With width 1000, labels 150, total text 60
            // and text size 40, it is 710.
            float barSpace = getWidth() - labelWidth - paint.measureText(decimalFormat.format(max)) - 2 * textSize;
            // The twelve rows share the height, but no row is taller than three text sizes; with
            // height 1200 and text size 40, a row is min(100, 120) = 100.
            float rowHeight = Math.min(getHeight() / (float) totals.length, 3 * textSize);
            for (int month = 0; month < totals.length; month++) {
                // The baseline sits at the row top plus half of (row height + text size), roughly
                // centring the text; row 0 of height 100 with text size 40 gives 70.
                float textY = month * rowHeight + (rowHeight + textSize) / 2;
                // The largest total fills the whole bar space and a total of half the maximum
                // fills half. When every total is 0, the bars get no length and the division is
                // skipped.
                float barRight = labelWidth + (max > 0 ? (float) (barSpace * totals[month] / max) : 0);
                paint.setColor(getResources().getColor(R.color.c_black));
                canvas.drawText(months[month], textSize / 2, textY, paint);
                canvas.drawText(decimalFormat.format(totals[month]), barRight + textSize / 2, textY, paint);
                paint.setColor(getResources().getColor(R.color.green));
                // Each bar fills the middle half of its row, from a quarter to three quarters of
                // the row height.
                canvas.drawRect(labelWidth, month * rowHeight + rowHeight / 4, barRight, month * rowHeight + rowHeight * 3 / 4, paint);
            }
        }
    }
}
