package com.elveren.sales_assistant.Core.BeatPlan.View.Fragment;

import android.app.Activity;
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;

import com.elveren.sales_assistant.Core.BeatPlan.Model.Entity.SetGetBeatEntity;
import com.elveren.sales_assistant.Core.BeatPlan.View.Adapter.AdapterSpinnerZoneList;
import com.elveren.sales_assistant.Core.BeatPlan.ViewModel.BeatViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.R;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Dialog listing zones from the "beat_zone" table with a search box above them. Tapping a row
 * reports the zone to the SearchableItem listener and then dismisses the dialog.
 */
public class DialogZoneList extends DialogFragment implements SearchView.OnQueryTextListener,
        SearchView.OnCloseListener {

    public DialogZoneList() {

    }

    //    NAME:View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    //    PURPOSE:This Method Is Use To Override the Fragment Life Cycle if we want to change it In DialogFragment.
    //    PARAMETER:LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState.
    //    RETURN TYPE:View
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return super.onCreateView(inflater, container, savedInstanceState);
    }


    //    NAME:DialogZoneList newInstance()
    //    PURPOSE:Use for create Instance of Dialog Fragment
    //    PARAMETER:No-one
    //    RETURN TYPE:DialogZoneList
    public static DialogZoneList newInstance() {

        return new DialogZoneList();
    }

    //    NAME:onStart()
    //    PURPOSE:Use for to override the fragment life cycle if we want to change it in DialogFragment.
    //    PARAMETER:No-one
    //    RETURN TYPE:void
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // getDialog() is null when this fragment is not shown as a dialog, so the size is only
            // set then. The dialog takes the full screen width and its height wraps the content.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    private String _strTitle;

    BeatViewModel objBeatViewModel;

    //    NAME:onCreateDialog(Bundle savedInstanceState)
    //    PURPOSE:Use for Initialize the Dialog Fragment.
    //    PARAMETER:Bundle savedInstanceState
    //    RETURN TYPE:Dialog
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater factory = LayoutInflater.from(getActivity());
        final View DialogView = factory.inflate(R.layout.party_name_layout, null);

        objDatabaseHandler = new DatabaseHandler(getActivity());
        // setData runs before the Dialog exists, so it may only touch views inside the inflated
        // layout, never getDialog().
        setData(DialogView);

        Dialog alertDialog = new Dialog(getActivity());
        // requestWindowFeature must come before setContentView, or the window throws.
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(DialogView);
        // Keeps the keyboard closed when the dialog opens, so the list is visible at once.
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        return alertDialog;
    }


    private SearchView searchView;
    private DatabaseHandler objDatabaseHandler;
    private ListView llZoneName;
    private AdapterSpinnerZoneList adapterSpinnerZoneList;

    private ImageView btnClose;

    //    NAME:setData(View DialogView)
    //    PURPOSE:Use to set data in ListView.
    //    PARAMETER:View DialogView
    //    RETURN TYPE:void
    private void setData(final View DialogView) {
        TextView tvPreviewText = (TextView) DialogView.findViewById(R.id.preview_data);

        tvPreviewText.setText(getActivity().getString(R.string.zone_));

        // Get the SearchView and set the searchable configuration.
        SearchManager searchManager = (SearchManager)
                getActivity().getSystemService(Context.SEARCH_SERVICE);

        searchView = (SearchView) DialogView.findViewById(R.id.party_name_text);

        // The plate id is looked up by name at run time. The plate may not be found, so its
        // background is only cleared when it exists.
        int plateId = searchView.getContext().getResources()
                .getIdentifier("android:id/search_plate", null, null);

        View plate = searchView.findViewById(plateId);

        if (plate != null) {
            // removes the background from searchview
            plate.setBackgroundColor(Color.TRANSPARENT);
        }

        searchView.setQueryHint(getActivity().getString(R.string.search_hint_zone));

        //Assumes current activity is the searchable activity
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        searchView.setIconifiedByDefault(false); // Do not iconify the widget; expand it by default

        searchView.setOnQueryTextListener(this);
        searchView.setOnCloseListener(this);
        // Clearing focus and hiding the keyboard together stop the search box from opening the
        // keyboard by itself.
        searchView.clearFocus();


        InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        mgr.hideSoftInputFromWindow(searchView.getWindowToken(), 0);

        objBeatViewModel = new BeatViewModel(getActivity());

        // This list goes straight to the adapter, which filters it as the query changes.
        ArrayList<SetGetBeatEntity> zoneList = objBeatViewModel.getBeatData("beat_zone");

        llZoneName = (ListView) DialogView.findViewById(R.id.party_list);

        btnClose = (ImageView) DialogView.findViewById(R.id.btnClose_iv);

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentBeatCreatNew objFragmentBeatCreatNew = new FragmentBeatCreatNew();
                getDialog().dismiss();
            }
        });

        adapterSpinnerZoneList = new AdapterSpinnerZoneList(getActivity(), R.layout.adapter_product_name, zoneList);
        llZoneName.setAdapter(adapterSpinnerZoneList);

        llZoneName.setTextFilterEnabled(true);

        llZoneName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                mgr.hideSoftInputFromWindow(view.getWindowToken(), 0);
                // position counts rows in the current, possibly filtered, view, so the item is
                // read from the adapter's zoneList. The second argument is that item's index in
                // filterZoneNames, and is -1 if the item is not there. searchableItem must be set
                // before any row is tapped.
                searchableItem.onSearchableItemClicked(adapterSpinnerZoneList.zoneList.get(position),
                        adapterSpinnerZoneList.filterZoneNames.indexOf(adapterSpinnerZoneList.zoneList.get(position)), llZoneName);
                getDialog().dismiss();
            }
        });
    }


    private SearchableItem searchableItem;

    //    NAME:setOnSearchableItemClickListener(SearchableItem searchableItem);
    //    PURPOSE:Use for Interface Method in this class to calling.
    //    PARAMETER:SearchableItem searchableItem
    //    RETURN TYPE:void
    public void setOnSearchableItemClickListener(SearchableItem searchableItem) {
        // Must be called before the dialog is shown; row taps call this listener without a null
        // check.
        this.searchableItem = searchableItem;
    }

    //    NAME: public interface SearchableItem<T> extends Serializable
    //    PURPOSE:Use for Interface Method in this class to calling.
    //    PARAMETER:No -One
    //    RETURN TYPE:SearchableItem<T>
    public interface SearchableItem<T> extends Serializable {
        /**
         * item is the tapped row's entry; llPartyName is this dialog's list view.
         */
        void onSearchableItemClicked(T item, int position, ListView llPartyName);
    }

    private OnSearchTextChanged mOnSearchTextChanged;

    //    NAME: setOnSearchTextChangedListener(Object onSearchTextChanged)
    //    PURPOSE:Use for Interface Method in this class to calling..
    //    PARAMETER:Interface Object.
    //    RETURN TYPE:void
    public void setOnSearchTextChangedListener(OnSearchTextChanged onSearchTextChanged) {
        mOnSearchTextChanged = onSearchTextChanged;
    }

    //    NAME: public interface OnSearchTextChanged
    //    PURPOSE:Use for Interface Method in this class to calling.
    //    PARAMETER:String newText
    //    RETURN TYPE:OnSearchTextChanged
    public interface OnSearchTextChanged {
         void onSearchTextChanged(String newText);
    }

    //    NAME: boolean onClose()
    //    PURPOSE:Use for Interface Method on Close SearchView field and calling.
    //    PARAMETER:No-One
    //    RETURN TYPE:boolean
    @Override
    public boolean onClose() {
        // Returning false lets the SearchView run its default close behaviour.
        return false;
    }

    //    NAME:boolean onQueryTextSubmit(String query)
    //    PURPOSE:Use for Interface Method on search field and calling.
    //    PARAMETER:query Object
    //    RETURN TYPE:boolean
    @Override
    public boolean onQueryTextSubmit(String query) {
        // Filtering already happens on every keystroke in onQueryTextChange, so submit only hides
        // the keyboard. Returning true marks the submit as handled, so the SearchView takes no
        // default action.
        searchView.clearFocus();
        return true;
    }

    //    NAME: public boolean onQueryTextChange(String newText)
    //    PURPOSE:Use for Interface Method on Change text field and calling.
    //    PARAMETER:newText as String
    //    RETURN TYPE:boolean
    @Override
    public boolean onQueryTextChange(String newText) {

        // An empty query clears the filter and shows every zone again.
        if (TextUtils.isEmpty(newText)) {
            ((AdapterSpinnerZoneList) llZoneName.getAdapter()).getFilter().filter(null);

        } else {
            ((AdapterSpinnerZoneList) llZoneName.getAdapter()).getFilter().filter(newText);

            // Filter.filter runs asynchronously, so the count read straight after it is the one
            // from before this query is applied.
            if (llZoneName.getAdapter().getCount() == 0) {
                Toast.makeText(MainActivity.instance, getActivity().getString(R.string.no_result_found), Toast.LENGTH_LONG).show();
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(llZoneName.getWindowToken(), 0);
            }
        }
        // The outside listener hears of every change, including empty text.
        if (mOnSearchTextChanged != null) {
            mOnSearchTextChanged.onSearchTextChanged(newText);
            if (llZoneName.getAdapter().getCount() == 0) {
                Toast.makeText(MainActivity.instance, getActivity().getString(R.string.no_result_found), Toast.LENGTH_LONG).show();
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(llZoneName.getWindowToken(), 0);
            }
        }
        return true;
    }

    //    NAME:setTitle(String strTitle)
    //    PURPOSE:Set title
    //    PARAMETER:String strTitle
    //    RETURN TYPE:void
    public void setTitle(String strTitle) {
        this._strTitle = strTitle;
    }

}
