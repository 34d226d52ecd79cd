/*
 * Shows a searchable pop-up list of localities and reports the one the user taps. onCreateDialog
 * inflates the layout and calls setData, which sets up the search field, loads localities for the
 * zone chosen in FragmentBeatCreatNew or all localities when none is chosen, and binds them to
 * AdapterSpinnerLocalityList. Typed text goes through onQueryTextChange to the adapter's filter,
 * and a tap hands the entry and its position in the unfiltered list to the SearchableItem callback
 * before the dialog closes.
 */
package com.elveren.sales_assistant.Core.BeatPlan.View.Fragment;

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
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;

import com.elveren.sales_assistant.Core.BeatPlan.Model.Entity.SetGetBeatEntity;
import com.elveren.sales_assistant.Core.BeatPlan.View.Adapter.AdapterSpinnerLocalityList;
import com.elveren.sales_assistant.Core.BeatPlan.ViewModel.BeatViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.R;

import java.io.Serializable;
import java.util.ArrayList;

public class DialogLocalityList extends DialogFragment implements androidx.appcompat.widget.SearchView.OnQueryTextListener, androidx.appcompat.widget.SearchView.OnCloseListener {

    /**
     * Receives the tapped locality; it is called without a null check, so
     * setOnSearchableItemClickListener must be called before any item is tapped.
     */
    private SearchableItem searchableItem;
    /**
     * Optional listener told of every query change.
     */
    private OnSearchTextChanged mOnSearchTextChanged;
    private ListView llLocalityName;
    private androidx.appcompat.widget.SearchView searchView;
    private ImageView btnClose;
    private String _strTitle;
    private DatabaseHandler objDatabaseHandler;
    private AdapterSpinnerLocalityList adapterSpinnerLocalityList;
    BeatViewModel objBeatViewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public DialogLocalityList() {
    }

    public static DialogLocalityList newInstance() {

        return new DialogLocalityList();
    }

    @Override
    public void onStart() {

        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {

            // Runs on every start, after the dialog exists, stretching it to full width while its
            // height follows the content.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        View root = LayoutInflater.from(getActivity()).inflate(R.layout.party_name_layout, null);
        objDatabaseHandler = new DatabaseHandler(getActivity());
        setData(root);
        Dialog alertDialog = new Dialog(getActivity());
        alertDialog.requestWindowFeature(1);
        alertDialog.setContentView(root);
        // Keeps the keyboard hidden when the dialog first opens.
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        return alertDialog;
    }

    private void setData(View view) {

        TextView tvPreviewText = view.findViewById(R.id.preview_data);
        tvPreviewText.setText(getActivity().getString(R.string.locality_));
        final SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        searchView = view.findViewById(R.id.party_name_text);

        // Make the search field's background plate transparent
        int searchPlateId = searchView.getContext().getResources().getIdentifier("android:id/search_plate", null, null);
        View searchPlate = searchView.findViewById(searchPlateId);
        if (searchPlate != null) {
            searchPlate.setBackgroundColor(Color.TRANSPARENT);
        }

        searchView.setQueryHint(getActivity().getString(R.string.search_hint_locality));
        // Links the field to the search configuration of the host activity.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        // Keeps the text field expanded instead of collapsed to an icon.
        searchView.setIconifiedByDefault(false);
        searchView.setOnQueryTextListener(this);
        searchView.setOnCloseListener(this);
        // Clearing focus and hiding the keyboard stop the input method from opening over the list
        // as soon as the dialog appears.
        searchView.clearFocus();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);


        objBeatViewModel = new BeatViewModel(getActivity());
        ArrayList<SetGetBeatEntity> locality = new ArrayList<>();

        Log.d("dll","aa_Selectd_Dlog_zoneId "+FragmentBeatCreatNew.zoneId);

        // With a zone chosen on the beat-creation screen, only that zone's localities are read;
        // otherwise the view model is asked for all of them. Both paths read "beat_locality" data.
        if(FragmentBeatCreatNew.zoneId!=null)
        {
            objBeatViewModel.setfilter("zone");
            objBeatViewModel.setfilterValue(FragmentBeatCreatNew.zoneId);
            locality = objBeatViewModel.getBeatData("beat_locality");
        }
        else
        {
            objBeatViewModel.setfilter("all");
            locality = objBeatViewModel.getBeatData("beat_locality");
        }

        llLocalityName = view.findViewById(R.id.party_list);
        btnClose = view.findViewById(R.id.btnClose_iv);

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
                new FragmentBeatCreatNew();
            }
        });

        adapterSpinnerLocalityList = new AdapterSpinnerLocalityList(getActivity(), R.layout.adapter_product_name, locality);
        llLocalityName.setAdapter(adapterSpinnerLocalityList);
        // Turns on the ListView's own text filtering on top of the adapter's filter.
        llLocalityName.setTextFilterEnabled(true);

        llLocalityName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                // The entry comes from the adapter's current, possibly filtered list, while the
                // position is its index in the unfiltered copy holding the same entries: a
                // locality third in the full list but first after a search is reported at position
                // 2.
                searchableItem.onSearchableItemClicked(adapterSpinnerLocalityList.localityList.get(position), adapterSpinnerLocalityList.filterLocalityNames.indexOf(adapterSpinnerLocalityList.localityList.get(position)), llLocalityName);
                getDialog().dismiss();
            }
        });
    }

    public void setOnSearchableItemClickListener(SearchableItem searchableItem) {

        this.searchableItem = searchableItem;
    }

    /**
     * The item type is left to the caller; this dialog passes a SetGetBeatEntity.
     */
    public interface SearchableItem<T> extends Serializable {

        void onSearchableItemClicked(T item, int position, ListView listView);
    }

    public void setOnSearchTextChangedListener(OnSearchTextChanged onSearchTextChanged) {

        mOnSearchTextChanged = onSearchTextChanged;
    }

    public interface OnSearchTextChanged {

        void onSearchTextChanged(String strText);
    }

    @Override
    public boolean onClose() {
        // Returning false lets the SearchView carry out its default close handling.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {

        searchView.clearFocus();
        // Returning true marks the submit as handled, so the SearchView starts no search of its
        // own.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {

        // Empty text filters with null, which the adapter treats as showing every entry.
        if (TextUtils.isEmpty(newText)) {

            ((AdapterSpinnerLocalityList) llLocalityName.getAdapter()).getFilter().filter(null);

        } else {

            ((AdapterSpinnerLocalityList) llLocalityName.getAdapter()).getFilter().filter(newText);
            // Filter does its work asynchronously, so this count is the size of the last published
            // result, not necessarily the one for newText; a count of 0 shows a no-result toast
            // and hides the keyboard.
            int getListAdapterSize = llLocalityName.getAdapter().getCount();
            if (getListAdapterSize == 0) {
                Toast.makeText(MainActivity.instance, getActivity().getString(R.string.no_result_found), Toast.LENGTH_LONG).show();
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(llLocalityName.getWindowToken(), 0);
            }
        }

        // The external listener is told of every change, including empty text, and the same
        // empty-list check runs again after it.
        if (mOnSearchTextChanged != null) {

            mOnSearchTextChanged.onSearchTextChanged(newText);
            int getListAdapterSize = llLocalityName.getAdapter().getCount();
            if (getListAdapterSize == 0) {
                Toast.makeText(MainActivity.instance, getActivity().getString(R.string.no_result_found), Toast.LENGTH_LONG).show();
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(llLocalityName.getWindowToken(), 0);
            }
        }

        return true;
    }

    public void setTitle(String strTitle) {
        _strTitle = strTitle;
    }

}
