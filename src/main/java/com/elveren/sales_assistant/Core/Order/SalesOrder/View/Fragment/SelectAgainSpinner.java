/*
 * Overrides setSelection to call the listener again when the chosen position equals the current
 * one; a different position still notifies through the normal Spinner path.
 */
package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * Spinner whose OnItemSelectedListener also hears a pick of the item already selected, which a
 * plain Spinner keeps to itself. The tax order form's shipping spinner uses it, so picking "add new
 * shipping" again opens its dialog again.
 */
public class SelectAgainSpinner extends AppCompatSpinner {

    /**
     * The two-argument constructor is the one used when the spinner is inflated from an XML
     * layout.
     */
    public SelectAgainSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The dropdown selects through this method.
     */
    @Override
    public void setSelection(int position) {
        // Compared before super.setSelection changes the selection, because afterwards the two
        // positions would always match.
        boolean isSameSelected = position == getSelectedItemPosition();
        super.setSelection(position);
        if (isSameSelected && getOnItemSelectedListener() != null) {
            getOnItemSelectedListener().onItemSelected(this, getSelectedView(), position, getSelectedItemId());
        }
    }
}
