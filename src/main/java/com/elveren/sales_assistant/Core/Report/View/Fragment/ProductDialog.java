/*
 * Builds a full-width product picker: a title, a search box and a list copied from the
 * ProductSpinner that registered as its SearchableItem, without that spinner's first row. Each
 * keystroke filters the adapter and is then passed on to the OnSearchTextChanged listener, if one
 * is set. Tapping a row hides the keyboard, hands the product and its unfiltered index back to the
 * spinner, and dismisses the dialog. The title and the listener are read only in onCreateDialog,
 * so setTitle and setOnSearchableItemClickListener must be called before the dialog is shown.
 */
package com.elveren.sales_assistant.Core.Report.View.Fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Filter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;

import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.Catalog.Product.LanguageProduct.View.Adapter.LanguageProductListAdapter;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.R;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Product picker dialog with a search box for ProductSpinner. It lists the spinner's rows after
 * its search placeholder, so dialog position p is spinner row p + 1, and reports the chosen row
 * through SearchableItem.
 */
public class ProductDialog extends DialogFragment implements SearchView.OnQueryTextListener {

    /**
     * Receives the chosen product, its position and the dialog's own list view.
     */
    public interface SearchableItem<T> extends Serializable {
        void onSearchableItemClicked(T item, int position, ListView listview);
    }

    /**
     * Called on every text change after the filter has started, including a change to empty text.
     */
    public interface OnSearchTextChanged {
        void onSearchTextChanged(String strText);
    }

    /**
     * Null means the dialog shows the default products title.
     */
    private String _strTitle;
    /**
     * Raw type, and cast to ProductSpinner in onCreateDialog, so an item of any other class fails
     * the cast there.
     */
    private SearchableItem searchableItem;
    private OnSearchTextChanged mOnSearchTextChanged;
    private ListView llProductName;
    private SearchView searchView;
    private LanguageProductListAdapter listAdapter;

    /**
     * Makes no arguments bundle: all settings come through the setters, and fields set this way
     * are not saved with the fragment's state.
     */
    public static ProductDialog newInstance() {
        return new ProductDialog();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The Dialog built in onCreateDialog would otherwise keep the default dialog width; here
        // it is widened to the screen width and sized to its content in height.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.party_name_layout, null);
        ((TextView) rootView.findViewById(R.id.preview_data)).setText(_strTitle != null ? _strTitle : getActivity().getString(R.string.products));
        searchView = rootView.findViewById(R.id.party_name_text);
        searchView.setQueryHint(getActivity().getString(R.string.search_product));
        // Shows the field already expanded; clearFocus on the next step and the hidden soft input
        // mode below keep the keyboard closed when the dialog opens.
        searchView.setIconifiedByDefault(false);
        searchView.setOnQueryTextListener(this);
        searchView.clearFocus();

        // The dialog is opened only by the ProductSpinner it reports to, whose list starts with the
        // search placeholder. A dialog recreated by the system has no spinner, and lists nothing.
        ArrayList<Product> products = new ArrayList<>();
        if (searchableItem != null) {
            ArrayList<Product> spinnerList = ((ProductSpinner) searchableItem).list;
            // The spinner list must hold at least the placeholder row; e.g. [placeholder, A, B]
            // gives [A, B], and a list holding only the placeholder gives an empty dialog. The
            // rows are copied into a new list, so the spinner's own list is not the one the
            // adapter filters.
            products.addAll(spinnerList.subList(1, spinnerList.size()));
        }
        listAdapter = new LanguageProductListAdapter(getActivity(), R.layout.adapter_product_name, products);
        llProductName = rootView.findViewById(R.id.party_list);
        llProductName.setAdapter(listAdapter);
        llProductName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // The search box may have opened the keyboard, so it is closed with the tapped
                // row's window token before the dialog goes away.
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                // The position sent is the product's index in the unfiltered list.
                searchableItem.onSearchableItemClicked(listAdapter.productList.get(position), listAdapter.filterProductNames.indexOf(listAdapter.productList.get(position)), llProductName);
                // Dismissed only after the spinner has been told, so the callback still gets a
                // live list view.
                getDialog().dismiss();
            }
        });
        rootView.findViewById(R.id.btnClose_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });

        // requestWindowFeature has to come before setContentView; the platform title is removed
        // because the layout carries its own title text.
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(rootView);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        return dialog;
    }

    public void setOnSearchableItemClickListener(SearchableItem searchableItem) {
        this.searchableItem = searchableItem;
    }

    public void setOnSearchTextChangedListener(OnSearchTextChanged onSearchTextChanged) {
        mOnSearchTextChanged = onSearchTextChanged;
    }

    public void setTitle(String strTitle) {
        _strTitle = strTitle;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Filtering already follows each keystroke, so submitting only drops focus to close the
        // keyboard; returning true keeps SearchView from taking any default action.
        searchView.clearFocus();
        return true;
    }

    @Override
    public boolean onQueryTextChange(final String newText) {
        // Empty text filters with null, which brings back every product.
        listAdapter.getFilter().filter(TextUtils.isEmpty(newText) ? null : newText, new Filter.FilterListener() {
            @Override
            public void onFilterComplete(int count) {
                // The filter reports back asynchronously, so the fragment may be detached by then;
                // the toast is shown only for a non-empty query with no matches while it is still
                // attached.
                if (!TextUtils.isEmpty(newText) && count == 0 && getActivity() != null) {
                    Toast.makeText(MainActivity.instance, getActivity().getString(R.string.no_result_found), Toast.LENGTH_LONG).show();
                }
            }
        });
        if (mOnSearchTextChanged != null) {
            mOnSearchTextChanged.onSearchTextChanged(newText);
        }
        // True marks the change as handled by this listener.
        return true;
    }
}
