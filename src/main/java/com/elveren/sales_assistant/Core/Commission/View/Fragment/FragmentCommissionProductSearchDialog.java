/*
 * Shows a full-width, title-less dialog that lists products that have a product code, with a
 * search box that filters the list as the user types. When the dialog is built, setData wires up
 * the search view and loads products through DatabaseHandler. Unless
 * FragmentCommissionManual.isUpdateProduct is set, it drops products whose code is already in the
 * commission table. Tapping a row passes the chosen product to the SearchableItem listener and
 * closes the dialog, so that listener must be registered before the dialog is shown. Typed text
 * goes to the adapter's filter and, when one is set, to an OnSearchTextChanged listener.
 */
package com.elveren.sales_assistant.Core.Commission.View.Fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.SearchManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;

import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.Commission.View.Adapter.CommissionProductListAdapter;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.R;

import java.io.Serializable;
import java.util.ArrayList;

import static android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN;

/**
 * Serves as its own query-text and close listener for the SearchView that setData finds in the
 * inflated layout.
 */
public class FragmentCommissionProductSearchDialog extends DialogFragment implements SearchView.OnQueryTextListener,
        SearchView.OnCloseListener
{
    SearchView searchView;
    ImageView btnClose;
    ListView llProductName;
    private String _strTitle;
    DatabaseHandler objDatabaseHandler;
    /**
     * Created empty in onCreateDialog; the row click reads the adapter's own list of the same
     * name, not this field.
     */
    ArrayList<String> commProductList;
    SearchableItem searchableItem;
    /**
     * Optional; onQueryTextChange skips the callback when this is null.
     */
    OnSearchTextChanged nonSearchTextChanged;
    private CommissionProductListAdapter commissionProductListAdapter;
    /**
     * Products offered for selection; rebuilt on every setData call and handed to the adapter,
     * which filters over it.
     */
    private ArrayList<Product> nonDefinedProductList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Returns the default view; the dialog's content is built in onCreateDialog instead.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public static FragmentCommissionProductSearchDialog newInstance() {
        return new FragmentCommissionProductSearchDialog();
    }

    /**
     * A public no-argument constructor lets the framework recreate the fragment; callers use
     * newInstance.
     */
    public FragmentCommissionProductSearchDialog() {
    }

    @Override
    public void onStart() {
        // Runs after onCreateDialog, once the dialog's window exists, and stretches that window to
        // the screen width while its height follows the content.
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setLayout(width, height);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Inflated with no parent because the view becomes the whole content of a plain Dialog
        // below.
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.party_name_layout, null);
        commProductList=new ArrayList<String>();
        // Must be created before setData, which queries the database for the product list.
        objDatabaseHandler=new DatabaseHandler(getActivity());
        setData(rootView);
        Dialog alertDialog = new Dialog(getActivity());
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(rootView);
        // Keeps the keyboard hidden when the dialog first opens, so the list is visible before the
        // user types.
        alertDialog.getWindow().setSoftInputMode(SOFT_INPUT_STATE_HIDDEN);
        return alertDialog;
    }

    private void setData(View rootView)
    {
        TextView tvPreviewText = (TextView) rootView.findViewById(R.id.preview_data);
        tvPreviewText.setText(getActivity().getString(R.string.products));
        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        searchView = (SearchView) rootView.findViewById(R.id.party_name_text);
        // The search plate is looked up by resource name; if the name does not resolve, no view is
        // found and the background tweak is skipped.
        int searchPlateId = searchView.getContext().getResources()
                .getIdentifier("android:id/search_plate", null, null);
        View searchPlateView = searchView.findViewById(searchPlateId);
        if (searchPlateView != null) {
            searchPlateView.setBackgroundColor(Color.TRANSPARENT);
        }
        searchView.setQueryHint(getActivity().getString(R.string.search_product));
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        // Keeps the search field expanded instead of collapsing it to an icon.
        searchView.setIconifiedByDefault(false);
        searchView.setOnQueryTextListener(this);
        searchView.setOnCloseListener(this);
        searchView.clearFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(searchView.getWindowToken(), 0);

        //to get products that have a product code
        ArrayList<Product> list= objDatabaseHandler.getProductArrayListContainsProductCode();

        //list to add only non selected product for commission
        nonDefinedProductList=new ArrayList<Product>();

        // In update mode every product with a code is listed; otherwise only products not yet in
        // the commission table are. Example: codes A, B and C with B already in the table give a
        // list of A and C.
        if (list.size()>0){
            for(int count=0;count<list.size();count++){
                if(FragmentCommissionManual.isUpdateProduct){
                    nonDefinedProductList.add(list.get(count));
                }else{
                    //check if product is already selected for commission or not
                    if(!objDatabaseHandler.checkIfProductCodeExistInProductCommissionTable(list.get(count).getProductCode()))
                        nonDefinedProductList.add(list.get(count));
                }
            }
        }

        llProductName = (ListView) rootView.findViewById(R.id.party_list);
        btnClose = (ImageView) rootView.findViewById(R.id.btnClose_iv);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the product-code row on the add-commission screen when the dialog is
                // closed without a choice; this relies on that static view having been set.
                FragmentAddManualCommission.rlCodeLayout.setVisibility(View.GONE);
                getDialog().dismiss();
            }
        });

        commissionProductListAdapter = new CommissionProductListAdapter(getActivity(), R.layout.adapter_product_name, nonDefinedProductList);
        llProductName.setAdapter(commissionProductListAdapter);
        llProductName.setTextFilterEnabled(true);
        llProductName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                InputMethodManager inputMethodManager = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                // Sends the product at the tapped row of the adapter's current list, plus that
                // product's index in filterProductNames. The spinner adds one to this index
                // because its own list starts with a placeholder row.
                searchableItem.onSearchableItemClicked(
                        commissionProductListAdapter.commProductList.get(position),
                        commissionProductListAdapter.filterProductNames.indexOf(commissionProductListAdapter.commProductList.get(position)),
                        llProductName);
                // Dismissed only after the listener has run, so the spinner has already updated
                // its selection.
                getDialog().dismiss();
            }
        });
    }

    public void setOnSearchableItemClickListener(SearchableItem searchableItem) {
        this.searchableItem = searchableItem;
    }

    public void setOnSearchTextChangedListener(OnSearchTextChanged onSearchTextChanged) {
        this.nonSearchTextChanged = onSearchTextChanged;
    }

    @Override
    public boolean onClose() {
        // Returning false keeps the SearchView's default close handling.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        searchView.clearFocus();
        // Returning true marks the submit as handled, so the SearchView does not launch a search
        // of its own.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Empty text resets the filter with null so the full product list comes back.
        if (TextUtils.isEmpty(newText)) {
            ((CommissionProductListAdapter) llProductName.getAdapter()).getFilter().filter(null);
        } else {


            ((CommissionProductListAdapter) llProductName.getAdapter()).getFilter().filter(newText);
            // When the adapter reports no rows, a toast on MainActivity.instance reports no result
            // and the keyboard is hidden.
            if (llProductName.getAdapter().getCount() == 0) {
                Toast.makeText(MainActivity.instance, getActivity().getString(R.string.no_result_found), Toast.LENGTH_LONG).show();
                InputMethodManager inputMethodManager = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(llProductName.getWindowToken(), 0);

            }

        }
        // The listener receives every change, including empty text, after the adapter's filter has
        // been started.
        if (nonSearchTextChanged != null) {
            nonSearchTextChanged.onSearchTextChanged(newText);

            if (llProductName.getAdapter().getCount() == 0) {
                Toast.makeText(MainActivity.instance, getActivity().getString(R.string.no_result_found), Toast.LENGTH_LONG).show();
                InputMethodManager inputMethodManager = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(llProductName.getWindowToken(), 0);

            }

        }
        return true;
    }

    public void setTitle(String strTitle) {
        this._strTitle = strTitle;
    }

    /**
     * Receives the tapped product, its index and the list view; the searchable spinner implements
     * it.
     */
    public interface SearchableItem<T> extends Serializable {
        void onSearchableItemClicked(T item, int position,ListView listview);
    }

    /**
     * Receives the raw query text after each change.
     */
    public interface OnSearchTextChanged {
        void onSearchTextChanged(String strText);
    }
}
