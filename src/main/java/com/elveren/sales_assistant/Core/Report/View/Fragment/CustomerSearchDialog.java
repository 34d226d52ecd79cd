/*
 * Shows a full-width dialog in which a search box filters a list of customer names, and a tap on a
 * name is reported to a registered SearchableItem. onCreateDialog inflates the layout and calls
 * setData. setData loads the customers from CustomerViewModel, puts an All customers row first
 * when any exist, and wires the search box and the list to a CustomerNameDialogAdapter. Each text
 * change runs the adapter's filter and then calls the OnSearchTextChanged listener, if one is set.
 * Each tap sends the picked entry and its unfiltered index to the item listener and dismisses the
 * dialog. Listeners come only from the setters, since newInstance passes no arguments.
 */
package com.elveren.sales_assistant.Core.Report.View.Fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.SearchManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;

import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.Customer.View.Adapter.CustomerNameDialogAdapter;
import com.elveren.sales_assistant.Core.Customer.ViewModel.CustomerViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.R;

import java.io.Serializable;
import java.util.ArrayList;

public class CustomerSearchDialog extends DialogFragment implements SearchView.OnQueryTextListener, SearchView.OnCloseListener {

    /**
     * Callback for a tapped row; position is the entry's index in the adapter's unfiltered list,
     * and the list view is passed along. Because it extends Serializable, every implementation is
     * a Serializable type.
     */
    public interface SearchableItem<T> extends Serializable {
        void onSearchableItemClicked(T item, int position, ListView listview);
    }

    /**
     * Receives every query text, empty text included, after the adapter's filter has been started.
     */
    public interface OnSearchTextChanged {
        void onSearchTextChanged(String strText);
    }

    private DatabaseHandler objDatabaseHandler;
    private String _strTitle;
    public SearchableItem searchableItem;
    private OnSearchTextChanged mOnSearchTextChanged;
    public ListView llPartyName;
    private ArrayList<String> partyNameList;
    private ImageView btnClose;
    private CustomerViewModel objCustomerViewModel;

    /**
     * Adds nothing to the default; the visible content is the Dialog built in onCreateDialog.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public static CustomerSearchDialog newInstance() {
        return new CustomerSearchDialog();
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();

        if (dialog != null) {
            // Runs in onStart, once the dialog's window exists, to stretch it to full width with
            // its height fitted to the content; the null check covers a fragment shown without a
            // dialog.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Inflated with no parent because this view becomes the dialog's content view below;
        // setData wires its widgets before that happens.
        View rowView = LayoutInflater.from(getActivity()).inflate(R.layout.party_name_layout, null);
        partyNameList = new ArrayList<>();
        // A new view model is made each time the dialog is built, so the customer list is read
        // again on every creation.
        objCustomerViewModel = new CustomerViewModel(getActivity());
        setData(rowView);


        final Dialog alertDialog = new Dialog(getActivity());

        // The no-title feature must be requested before setContentView, or the window refuses it.
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(rowView);
        // Keeps the keyboard closed when the dialog opens, so the list is seen first.
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        return alertDialog;
    }

    private SearchView searchView;

    private void setData(View view) {
        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        searchView = (SearchView) view.findViewById(R.id.party_name_text);


        // Make the search plate background transparent
        int searchPlateId = searchView.getContext().getResources().getIdentifier("android:id/search_plate", null, null);
        View searchPlate = searchView.findViewById(searchPlateId);
        if (searchPlate != null) {
            searchPlate.setBackgroundColor(Color.TRANSPARENT);
        }
        // Binds the search box to the hosting activity's searchable configuration.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        // Keeps the field expanded rather than collapsed to an icon.
        searchView.setIconifiedByDefault(false);
        searchView.setOnQueryTextListener(this);
        searchView.setOnCloseListener(this);
        // Focus is cleared and the keyboard hidden here so that building the dialog does not bring
        // up the keyboard.
        searchView.clearFocus();


        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.searchView.getWindowToken(), 0);


        ArrayList<SetGetPartyName> list = objCustomerViewModel.getCustomers();

        // The All customers row is added only when at least one customer exists, and it then sits
        // at index 0 ahead of the real names; an empty result leaves the list without it.
        if (list != null && list.size() > 0) {

            SetGetPartyName setGetPartyName1 = new SetGetPartyName();
            setGetPartyName1.setPartyName(getActivity().getString(R.string.all_customers));
            list.add(0, setGetPartyName1);
        }

        llPartyName = (ListView) view.findViewById(R.id.party_list);
        btnClose = (ImageView) view.findViewById(R.id.btnClose_iv);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });

        listAdapter = new CustomerNameDialogAdapter(MainActivity.instance, R.layout.adapter_customer_name, list);
        llPartyName.setTextFilterEnabled(true);

        llPartyName.setAdapter(listAdapter);
        llPartyName.setTextFilterEnabled(true);

        llPartyName.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.d("OnItemClickPosition", "" + position);

                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                // Sends the item's index in the unfiltered list, not the visible row. For example,
                // if filtering leaves only the unfiltered entry 5 on screen, a tap on row 0
                // reports 5. If no searchableItem is set, as after recreation, the tap only
                // closes the dialog.
                if (searchableItem != null) {
                    // The reported index counts the All customers row as 0, so the first real
                    // customer reports 1.
                    searchableItem.onSearchableItemClicked(listAdapter.filterList.get(position), listAdapter.nonFilterList.indexOf(listAdapter.filterList.get(position)), llPartyName);
                }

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

    private CustomerNameDialogAdapter listAdapter;

    /**
     * Returning false lets the SearchView carry out its default close handling.
     */
    @Override
    public boolean onClose() {

        return false;
    }


    @Override
    public boolean onQueryTextSubmit(String query) {
        // Clearing focus hides the keyboard; returning true marks the submit as handled, so the
        // SearchView starts no search of its own.
        searchView.clearFocus();
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Empty text passes null to the adapter's filter with no completion listener, so clearing
        // the box never raises this branch's no-result toast.
        if (TextUtils.isEmpty(newText)) {

            ((CustomerNameDialogAdapter) this.llPartyName.getAdapter()).getFilter().filter(null);

        } else {
            ((CustomerNameDialogAdapter) this.llPartyName.getAdapter()).getFilter().filter(newText, new Filter.FilterListener() {
                @Override
                public void onFilterComplete(int count) {
                    // If this text's filter leaves no rows, a toast is shown and the keyboard is hidden.
                    if (count == 0 && getActivity() != null) {
                        Toast.makeText(MainActivity.instance, getActivity().getString(R.string.no_result_found), Toast.LENGTH_LONG).show();
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(llPartyName.getWindowToken(), 0);
                    }
                }
            });

        }

        // Runs for every text, empty included; the count check below reads the adapter's count at
        // this moment and happens only when a text listener is set.
        if (this.mOnSearchTextChanged != null) {
            this.mOnSearchTextChanged.onSearchTextChanged(newText);
            if (this.llPartyName.getAdapter().getCount() == 0) {
                Toast.makeText(MainActivity.instance, getActivity().getString(R.string.no_result_found), Toast.LENGTH_LONG).show();
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(this.llPartyName.getWindowToken(), 0);
            }
        }

        // Returning true tells the SearchView the change was handled.
        return true;

    }

    public void setTitle(String strTitle) {
        _strTitle = strTitle;
    }
}
