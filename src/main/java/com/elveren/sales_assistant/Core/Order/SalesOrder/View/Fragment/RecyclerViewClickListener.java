/*
 * Callback that passes the clicked view and its position in a RecyclerView.
 */
package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;

import android.view.View;

public interface RecyclerViewClickListener {
    void onClick(View view, int position);
}
