/*
 * Builds a title-less dialog that lists products which have a product code and, unless an update
 * is in progress, no language value yet, and lets the user filter that list by typing.
 * onCreateDialog inflates the view and calls setData, which loads products from the database,
 * builds the adapter and connects the search view to this object's query and close callbacks.
 * Typing filters the adapter and, if a listener is set, forwards the text to an
 * OnSearchTextChanged listener. Tapping a row passes the product to the SearchableItem callback
 * and dismisses the dialog. The close icon also hides a code layout held statically by
 * FragmentAddLanguageProduct.
 */
package com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.View.Fragment;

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
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;

import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.Catalog.Product.LanguageProduct.View.Adapter.LanguageProductListAdapter;
import com.elveren.sales_assistant.Core.Catalog.Product.LanguageProduct.View.Fragment.FragmentAddLanguageProduct;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.R;

import java.io.Serializable;
import java.util.ArrayList;

public class FragmentProductSearchDialog extends DialogFragment implements SearchView.OnQueryTextListener, SearchView.OnCloseListener {
    private String _strTitle;
    /**
     * Receives the tapped product; set through setOnSearchableItemClickListener and called
     * directly by the row click handler, so it must be registered before the user taps a row.
     */
    private SearchableItem searchableItem;
    private ArrayList<String> productList;
    /**
     * Optional listener that gets each query change after local filtering; the null check in
     * onQueryTextChange allows it to stay unset.
     */
    private OnSearchTextChanged mOnSearchTextChanged;
    private ListView llProductName;
    private ArrayAdapter listAdapter;
    private SearchView searchView;
    private DatabaseHandler objDatabaseHandler;
    /**
     * Rows shown in the dialog, filled once in setData; the list adapter is built over this list.
     */
    private ArrayList<Product> nonDefinedProductList;
    private LanguageProductListAdapter languageProductListAdapter;
    private ImageView btnClose;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public static FragmentProductSearchDialog newInstance() {
        return new FragmentProductSearchDialog();
    }
    /**
     * Runs once the dialog exists, so its window can be resized to full screen width and content
     * height; it is skipped when no dialog was created.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setLayout(width, height);

        }
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
       // Inflated with a null parent because the dialog's setContentView attaches the view below.
       final  View rootView =LayoutInflater.from(getActivity()).inflate(R.layout.party_name_layout, null);
        productList  = new ArrayList<>();
        // Must exist before setData, which queries it for products and language values.
        objDatabaseHandler = new DatabaseHandler(getActivity());
        setData(rootView);
        Dialog alertDialog = new Dialog(getActivity());
        // Must come before setContentView, because Android rejects window features requested after
        // content is added.
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(rootView);
        // Keeps the keyboard hidden when the dialog opens, so the product list is seen first.
        alertDialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN );
        return alertDialog;
    }

    /**
     * Configures the search view, selects the products to show, and installs the adapter and the
     * click handlers; it relies on objDatabaseHandler already being set.
     */
    private void setData(View rootView){
        TextView tvPreviewText = rootView.findViewById(R.id.preview_data);
        tvPreviewText.setText(getActivity().getString(R.string.products));
        SearchManager searchManager =(SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        searchView = rootView.findViewById(R.id.party_name_text);
        // The framework's search plate has no public resource constant, so its id is looked up by
        // name; if no view is found, the null check below skips the restyling.
        int searchPlateId = searchView.getContext().getResources()
                .getIdentifier("android:id/search_plate", null, null);

        // Remove the default underline background of the search field
        View searchPlateView = searchView.findViewById(searchPlateId);
        if (searchPlateView != null) {
            searchPlateView.setBackgroundColor(Color.TRANSPARENT);
        }

        searchView.setQueryHint(getActivity().getString(R.string.search_product));
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        // Keeps the query field expanded instead of collapsing it to a search icon.
        searchView.setIconifiedByDefault(false);
        searchView.setOnQueryTextListener(this);
        searchView.setOnCloseListener(this);
        // Dropping focus and hiding the keyboard makes the dialog open on the list rather than on
        // an active input.
        searchView.clearFocus();
        final InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
        ArrayList<Product> list = objDatabaseHandler.getProductArrayListContainsProductCode();
        nonDefinedProductList = new ArrayList<>();
        if(list.size()>0)
        {
            // Selection rule: while FragmentAddLanguageProduct.isUpdateProduct is true, every
            // product is kept; otherwise a product is kept if it has no language-table row, or if
            // its row gives an empty value. Example when not updating: code A with no row, B with
            // an empty value and C with a value yield A and B.
            for(int count = 0;count<list.size();count++)
            {
                 if( FragmentAddLanguageProduct.isUpdateProduct)
                {
                    nonDefinedProductList.add(list.get(count));
                }
                else if(objDatabaseHandler.checkIfProductCodeExistInProductLanguageTable(list.get(count).getProductCode()))
                {
                    // The lookup uses short name, code and the language fields held statically by
                    // FragmentAddLanguageProduct; only an empty-string result keeps the product.
                    if(objDatabaseHandler.getDefinedValueFromLanguageTable(list.get(count).getShortName(),list.get(count).getProductCode(),FragmentAddLanguageProduct.language,FragmentAddLanguageProduct.languageInEnglish).equals(""))
                    {
                        nonDefinedProductList.add(list.get(count));
                    }
                }
                else
                {
                    nonDefinedProductList.add(list.get(count));
                }
            }
        }
        llProductName = rootView.findViewById(R.id.party_list);
        btnClose = rootView.findViewById(R.id.btnClose_iv);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing without a pick also hides the code layout on the add-language screen.
                FragmentAddLanguageProduct.rlCodeLayout.setVisibility(View.GONE);
                getDialog().dismiss();
            }
        });
        languageProductListAdapter = new LanguageProductListAdapter(getActivity(), R.layout.adapter_product_name, nonDefinedProductList);
        llProductName.setAdapter(languageProductListAdapter);
        llProductName.setTextFilterEnabled(true);
        llProductName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                // Passes the product at the tapped position in the adapter's productList, its
                // index in filterProductNames (-1 if absent, per List.indexOf) and the list view.
                searchableItem.onSearchableItemClicked(languageProductListAdapter.productList.get(position), languageProductListAdapter.filterProductNames.indexOf(languageProductListAdapter.productList.get(position)), llProductName);
                getDialog().dismiss();

            }
        });
    }
    public void setOnSearchableItemClickListener(SearchableItem searchableItem) {
        this.searchableItem = searchableItem;
    }
    public void setOnSearchTextChangedListener(OnSearchTextChanged onSearchTextChanged) {
        mOnSearchTextChanged = onSearchTextChanged;
    }
    /**
     * Returning false lets the SearchView apply its default close behaviour.
     */
    @Override
    public boolean onClose() {
        return false;
    }
    @Override
    public boolean onQueryTextSubmit(String query) {
        searchView.clearFocus();
        return true;
    }
    @Override
    public boolean onQueryTextChange(String newText) {
        // Empty text filters with null, and any other text filters by the typed string.
        if(TextUtils.isEmpty(newText))
            {
                ((LanguageProductListAdapter)llProductName.getAdapter()).getFilter().filter(null);
            }
            else{
                ((LanguageProductListAdapter)llProductName.getAdapter()).getFilter().filter(newText);
                // When the adapter reports no rows, a no-result toast is shown on MainActivity's
                // context and the keyboard is hidden so the message can be seen.
                if(llProductName.getAdapter().getCount() == 0)
                {
                    Toast.makeText(MainActivity.instance, getActivity().getString(R.string.no_result_found), Toast.LENGTH_LONG).show();
                    final InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(llProductName.getWindowToken(), 0);
                }
            }
        // The external listener runs after local filtering, and the same empty-result check
        // follows it.
        if (mOnSearchTextChanged != null) {
            mOnSearchTextChanged.onSearchTextChanged(newText);
            if(llProductName.getAdapter().getCount() == 0)
            {
                Toast.makeText(MainActivity.instance, getActivity().getString(R.string.no_result_found), Toast.LENGTH_LONG).show();
                final InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(llProductName.getWindowToken(), 0);
            }
        }
        return true;
    }

    public void setTitle(String strTitle) {
        _strTitle = strTitle;
    }

    /**
     * Serializable callback for a tapped row; it receives the product, its index among the
     * adapter's filtered names and the list view.
     */
    public interface SearchableItem <T> extends Serializable {
        void onSearchableItemClicked(T item, int position,ListView llProductName );
    }

    public interface OnSearchTextChanged {
        void onSearchTextChanged(String strText);
    }
}
