/*
 * Replaces the spinner's own dropdown with a searchable dialog. The constructor loads the category
 * names once and binds them to the spinner, and every touch-up builds a new dialog listing the
 * same names. Typing in the dialog's search box filters only the dialog's list. Tapping a row maps
 * the tapped name back to its index in the full list and selects it on the spinner before the
 * dialog closes.
 */
package com.elveren.sales_assistant.Core.Catalog.Category.View.Fragment;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SearchView;

import com.elveren.sales_assistant.Core.Catalog.Category.ViewModel.CategoryViewModel;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

/**
 * Spinner of the category names. A touch opens a dialog where the names can be searched, and the
 * name picked there becomes the spinner's selection.
 */
public class CategorySpinner extends AppCompatSpinner implements View.OnTouchListener {
    /**
     * Loaded once in the constructor and handed both to the spinner's adapter and to each dialog's
     * adapter, so categories added later are not listed until a new spinner is built.
     */
    private ArrayList<String> categoryList;

    public CategorySpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        categoryList = new CategoryViewModel(context).getCategories();
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, R.layout.spinner_item, categoryList);
        dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        setAdapter(dataAdapter);
        setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Consumes every touch, so the dialog replaces the spinner's own dropdown.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // A fresh dialog on every touch-up means the search box and the filter always start
            // empty.
            final Dialog dialog = new Dialog(getContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.party_name_layout);
            ((TextView) dialog.findViewById(R.id.preview_data)).setText(getContext().getString(R.string.category));
            // Filtering replaces this adapter's rows only; the spinner keeps the full list.
            final ArrayAdapter<String> listAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, categoryList);
            ListView lvCategory = dialog.findViewById(R.id.party_list);
            lvCategory.setAdapter(listAdapter);
            lvCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                    // The position counts only the filtered rows, so the name is looked up in the
                    // full list; e.g. with "veg" typed, a row at position 0 may sit at index 4 in
                    // categoryList, and with duplicate names indexOf picks the first.
                    setSelection(categoryList.indexOf(listAdapter.getItem(position)));
                    dialog.dismiss();
                }
            });
            final SearchView searchView = dialog.findViewById(R.id.party_name_text);
            searchView.setIconifiedByDefault(false);
            searchView.setQueryHint(getContext().getString(R.string.search_category));
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Submitting only hides the keyboard, because the list was already filtered as
                    // each character was typed.
                    searchView.clearFocus();
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    listAdapter.getFilter().filter(newText);
                    return true;
                }
            });
            dialog.findViewById(R.id.btnClose_iv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
            // Set after show so the dialog spans the screen width and is only as tall as its
            // content.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return true;
    }
}
