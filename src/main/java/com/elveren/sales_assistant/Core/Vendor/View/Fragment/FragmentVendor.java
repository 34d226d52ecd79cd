/*
 * Shows the vendor list in a RecyclerView and lets the user search it, sort it, open a filter
 * screen, select vendors and delete them. onCreateView runs a fixed sequence: views and listeners
 * are wired, the list is loaded or a stored sort result is reused, an optional city from the
 * arguments narrows it, and any applied filter replaces it. The sort choice, the filter flags and
 * the last sorted list live in static fields, so they carry over when the fragment is rebuilt
 * after another screen. Filters chosen on the filter screen are kept in
 * FragmentVendorFilter.sSelectedFilter and round-trip through the ShoppingCart as JSON text. Both
 * add actions clear all of this state before navigating.
 */
package com.elveren.sales_assistant.Core.Vendor.View.Fragment;

import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.FilterKeyValue;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.Core.Vendor.Model.Entity.Vendor;
import com.elveren.sales_assistant.Core.Vendor.Model.Entity.VendorAddress;
import com.elveren.sales_assistant.Core.Vendor.View.Adapter.VendorAdapter;
import com.elveren.sales_assistant.Core.Vendor.ViewModel.VendorViewModel;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own listener for the buttons, the select-all checkbox and the SearchView, so each
 * widget's events arrive at one of the callback methods below.
 */
public class FragmentVendor extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, SearchView.OnQueryTextListener, SearchView.OnCloseListener {

    private TextView tvNoVendor;

    private FragmentHelper objFragmentHelper;
    private RecyclerView recyclerView;
    private VendorViewModel objVendorViewModel;
    /**
     * Kept from onCreateOptionsMenu so resetList can show or hide the overflow item; it stays null
     * until the menu has been created.
     */
    private Menu menu;
    /**
     * Static, so it can be reached without a reference to this fragment; initView repoints it,
     * llDeleteAllVendor and tvVendorNameNotFound at the newest views on each onCreateView.
     */
    public static CheckBox cbSelectAll;
    private TextView tvVemdorNameNotAvailable;
    public static LinearLayout llDeleteAllVendor;
    private VendorAdapter adapter;
    private Button btnAdd;
    private ImageView deleteImagVendor;
    public static TextView tvVendorNameNotFound;

    private View rootView;
    /**
     * Rows currently handed to the adapter; setAdapter builds the adapter from this list and the
     * sort handlers reorder it in place.
     */
    private ArrayList<Vendor> filterList;
    /**
     * Copy of the loaded list that filter reads from, so narrowing by city can be undone by
     * passing an empty string.
     */
    private ArrayList<Vendor> nonfilterList;
    /**
     * Cities from the view model; getBundleData only filters when the requested city is in this
     * list.
     */
    private ArrayList<String> city;
    private SearchView searchView;

    /**
     * Key of the last sort, one of atoz, ztoa, contact_no or contact_name, or empty for none;
     * showDialogForSort pre-checks the matching radio button.
     */
    public static String selectedSort = "";
    private LinearLayout mLlSortByLayout;
    private LinearLayout mLlFilterByLayout;
    /**
     * When true, bindData shows sSortedFilterList instead of reloading from the view model.
     */
    public static Boolean sIsSortApply = false;
    /**
     * checkFilterData only re-runs the selected filters while this is true; this class clears it
     * but never sets it.
     */
    public static Boolean sIsFilterApply = false;
    private LinearLayout mLlMainFilterLayout;
    private ShoppingCart mShoppingCart;
    /**
     * When true, checkFilterData first rebuilds sSelectedFilter from the JSON kept by the
     * ShoppingCart.
     */
    public static Boolean sIsfilterStored = false;
    /**
     * Last sort result; each sort handler points it at filterList itself rather than a copy, so it
     * keeps the sorted order for the next bindData.
     */
    public static ArrayList<Vendor> sSortedFilterList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_vendor, container, false);
        // Every later step looks up views through rootView, so it must be assigned before this
        // call.
        onCreate();
        return rootView;
    }

    /**
     * The order matters: views and the view model must exist before bindData, bindData sets city
     * and creates the adapter that getBundleData uses, and checkFilterData runs last so an applied
     * filter replaces whatever the earlier steps showed.
     */
    private void onCreate(){
        initialization();
        setActionBar();
        bindData();
        getBundleData();
        checkFilterData();
    }

    /**
     * initView must come before setClickListener and initializeVariables, which attach listeners
     * to and configure the widgets it looks up.
     */
    private void initialization(){
        initializeObjects();
        initView();
        setClickListener();
        initializeVariables();
    }

    /**
     * Restores stored filters if needed, drops the stored copy from the Cart preferences, asks the
     * view model for matching vendors and rebinds the list to them. With no match it only shows a
     * toast, and the adapter stays bound to the list bindData built.
     */
    private void checkFilterData() {
        try{
            if(sIsFilterApply){
                // Stored filters are read back into FragmentVendorFilter.sSelectedFilter before
                // the stored filter is cleared on the next line.
                if (sIsfilterStored){
                    setFilterStoredData();
                }
                // commit writes synchronously, so the stored filter is gone before anything else
                // reads these preferences.
                getActivity().getSharedPreferences("Cart", Context.MODE_PRIVATE).edit().remove("filter").commit();
                if (FragmentVendorFilter.sSelectedFilter !=null && FragmentVendorFilter.sSelectedFilter.size()>0){
                    // A new list, because after a sort filterList is the same object as
                    // sSortedFilterList, which must keep the stored sort result.
                    filterList = new ArrayList<>();
                    // A null or empty result is treated as no matching vendor.
                    ArrayList<Vendor> partyList = objVendorViewModel.getFilterData(FragmentVendorFilter.sSelectedFilter);
                    if (partyList !=null && partyList.size()>0){
                        filterList = new ArrayList<>();
                        filterList.addAll(partyList);
                        // setAddress fills in each vendor's address in place before the rows are
                        // bound.
                        filterList =setAddress(filterList);
                        setVendorListAdapter();
                    }
                    else {
                        Toast.makeText(getActivity(),getActivity().getString(R.string.vendor_not_available),Toast.LENGTH_LONG).show();
                    }
                }
            }
            else{
                // bindData in onCreate has already shown the plain list.
            }

        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Snapshots filterList into nonfilterList and creates a new adapter only when there is at
     * least one vendor; for an empty or null list no adapter is created, so on a fresh fragment
     * adapter stays null.
     */
    private void setVendorListAdapter() {
        try{
            if (filterList !=null){
                // A separate copy, so later in-place changes to filterList, such as the clear in
                // filter, do not empty the search source.
                nonfilterList = new ArrayList<>();
                nonfilterList.addAll(filterList);
                if (filterList.size() >0){
                    setAdapter();
                    mLlMainFilterLayout.setVisibility(View.VISIBLE);
                    tvNoVendor.setVisibility(View.GONE);
                }else {
                    setVisibilityOfView();
                }
            }else {
                setVisibilityOfView();
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds FragmentVendorFilter.sSelectedFilter from the cart's JSON array, one FilterKeyValue
     * per element, with the keyValue text parsed back into a JSONArray. An element that fails to
     * parse is skipped by the inner catch so the rest still load; an empty array leaves
     * sSelectedFilter untouched.
     */
    private void setFilterStoredData() {
        try{
            if (sIsfilterStored){
                JSONArray cartItemArray = mShoppingCart.getFilterItem();
                if (cartItemArray.length()>0){
                    FragmentVendorFilter.sSelectedFilter = new ArrayList<>();
                    for (int counter = 0 ; counter <cartItemArray.length();counter++){
                        try {
                            JSONObject cartObj = cartItemArray.getJSONObject(counter);
                            String key = cartObj.getString("key");
                            String keyValue = cartObj.getString("keyValue");
                            FilterKeyValue filterKeyValue = new FilterKeyValue(getActivity());
                            filterKeyValue.setKey(key);
                            JSONArray value = new JSONArray(keyValue);
                            filterKeyValue.setValueArray(value);
                            FragmentVendorFilter.sSelectedFilter.add(filterKeyValue);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initializeVariables() {
        // Starts empty so filterList is not null before bindData replaces it.
        filterList = new ArrayList();
        tvVemdorNameNotAvailable = (TextView) rootView.findViewById(R.id.no_vendor_name_available);
        tvVendorNameNotFound = (TextView) rootView.findViewById(R.id.no_vendor_name_found);
        setSearchView();
    }

    /**
     * Configures the SearchView as an always-expanded field whose text changes go to
     * onQueryTextChange, then clears its focus and hides the soft keyboard so typing is not active
     * when the screen opens.
     */
    private void setSearchView() {
        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);

        // Looks up the platform's search_plate view by name to make its background transparent;
        // the null check skips this when no such view is found.
        int searchPlateId = searchView.getContext().getResources().getIdentifier("android:id/search_plate", null, null);
        View searchPlateView = searchView.findViewById(searchPlateId);
        if (searchPlateView != null) {
            searchPlateView.setBackgroundColor(Color.TRANSPARENT);
        }

        // Search configuration comes from the hosting activity's searchable metadata.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        searchView.setQueryHint("Search Vendor Name");
        searchView.setIconifiedByDefault(false);
        searchView.setOnQueryTextListener(this);
        searchView.setOnCloseListener(this);
        searchView.setFocusable(false);
        searchView.clearFocus();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService
                (Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchView.getWindowToken(),0);
    }

    private void initializeObjects() {
        objVendorViewModel = new VendorViewModel(getActivity());
        objFragmentHelper = new FragmentHelper(getActivity());
        objFragmentHelper.replaceHamburgerIcon(getActivity());
        // In this class the ShoppingCart serves only to store and read back the filter JSON.
        mShoppingCart = new ShoppingCart(getActivity());
    }

    /**
     * Goes through the static MainActivity.instance, so that activity must be the host.
     * setHasOptionsMenu(true) is what makes onCreateOptionsMenu and onOptionsItemSelected run for
     * this fragment.
     */
    private void setActionBar() {
        ActionBar actionBar = MainActivity.instance.getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(getString(R.string.vendor_list));
        MainActivity.instance.getSupportActionBar().setTitle(getString(R.string.vendor_list));
        setHasOptionsMenu(true);
    }

    /**
     * Narrows the list to one city when the arguments carry selectedCity; a city not in the view
     * model's list is ignored. It relies on bindData having set city and created the adapter,
     * because filter rebinds through the adapter.
     */
    public void getBundleData() {
        if (getArguments()!=null){
            Bundle bundle= getArguments();
            if(bundle.containsKey("selectedCity")){
                String selectedCity = bundle.getString("selectedCity");
                if(selectedCity!=null){
                    if (city.contains(selectedCity)) {
                        filter(selectedCity);
                    }
                }
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu,inflater);
        menu.findItem(R.id.add_payment).setVisible(true);
        objVendorViewModel.setLimit(1);
        menu.findItem(R.id.help_guide).setVisible(true);
        this.menu=menu;
        // Deferred to the message queue so the lookups run after the action bar has created the
        // item views; each lookup is null-checked in case a view is not there.
        new Handler().post(new Runnable()
        {
            @Override
            public void run()
            {
                View v = MainActivity.instance.findViewById(R.id.add_payment);
                if (v != null) {
                    // Returning false leaves the long press unconsumed by this listener.
                    v.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            return false;
                        }
                    });
                }

                View searchView = MainActivity.instance.findViewById(R.id.overflow_search);
                if (searchView != null) {
                    searchView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            return false;
                        }
                    });
                }

                View view = MainActivity.instance.findViewById(R.id.help_guide);
                if(view != null)
                {
                    view.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            return false;
                        }
                    });
                }
            }
        });

    }

    /**
     * Add clears every stored sort and filter before opening the add screen; help opens the Help
     * Document screen with the flag vendor_list_guide. Every item, handled or not, is reported as
     * consumed by returning true.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id)
        {
            case R.id.add_payment:
                selectedSort="";
                sIsSortApply=false;
                sIsFilterApply =false;
                sIsfilterStored = false;
                // An empty list rather than null, so the checks in onClick and checkFilterData see
                // size zero.
                FragmentVendorFilter.sSelectedFilter = new ArrayList<>();
                objFragmentHelper.navigateView("Add New Vendor", null);
                break;

            case R.id.help_guide:
            {
                Bundle bundle = new Bundle();
                bundle.putString("flag","vendor_list_guide");
                objFragmentHelper.navigateView("Help Document", bundle);
                break;
            }
        }
        return true;
    }

    /**
     * Reloads all vendors, leaves selection mode, and gives the fragment and the adapter their own
     * fresh copies of the list, dropping any search, city or filter narrowing from the screen. It
     * also hides the overflow item when no vendors remain, so it expects menu to have been set by
     * onCreateOptionsMenu.
     */
    private void resetList(){
        try{
            ArrayList<Vendor> list = objVendorViewModel.getCollection();
            adapter.isCheckboxVisible = false;
            llDeleteAllVendor.setVisibility(View.GONE);
            list = setAddress(list);
            nonfilterList = new ArrayList<>();
            nonfilterList.addAll(list);
            filterList = new ArrayList<>();
            filterList.addAll(list);
            adapter.nonFilterList = new ArrayList();
            adapter.filterList = new ArrayList();
            adapter.nonFilterList.addAll(list);
            adapter.filterList.addAll(list);
            city = objVendorViewModel.getCities();
            if(adapter.filterList.size()==0)
            {
                menu.findItem(R.id.overflow).setVisible(false);
                tvNoVendor.setVisibility(View.VISIBLE);
            }
            else
            {
                menu.findItem(R.id.overflow).setVisible(true);
                tvNoVendor.setVisibility(View.GONE);
            }
            adapter.notifyDataSetChanged();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads from the view model unless a sort was applied, in which case the stored sorted list is
     * shown again, so the chosen order survives leaving and re-entering the screen. Addresses are
     * refreshed either way.
     */
    private void bindData() {
        try{
            if (!sIsSortApply){
                filterList = objVendorViewModel.getCollection();
            }else {
                filterList = sSortedFilterList;
            }
            filterList =setAddress(filterList);
            city = objVendorViewModel.getCities();
            setVendorListAdapter();

        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Attaches each vendor's address, fetched by its code; vendors with a null or empty code are
     * left as they are. The list is changed in place and the same list is returned.
     */
    private ArrayList<Vendor> setAddress(ArrayList<Vendor> list) {
        for(int count = 0; count < list.size(); count++)
        {
            if(list.get(count).getCode() != null  && !list.get(count).getCode().equals(""))
            {
                VendorAddress address = new VendorAddress();
                address = objVendorViewModel.getAddress(list.get(count).getCode());
                list.get(count).setAddress(address);
            }
        }
        return list;
    }

    /**
     * Keeps only vendors whose trimmed city equals text ignoring case; an empty text restores the
     * whole snapshot. Only the city is trimmed, so a city stored as " Pune " matches "pune", while
     * a text of "pune " matches nothing. filterList is cleared and refilled in place, then handed
     * to the adapter.
     */
    private void filter(String text)
    {
        filterList.clear();
        if(text.equals(""))
        {
            filterList.addAll(nonfilterList);
        }
        else
        {
            for(Vendor item : nonfilterList)
            {
                if(item.getCity() != null && item.getCity().trim().toLowerCase().equals(text.toLowerCase()))
                {
                    filterList.add(item);
                }
            }
        }
        adapter.initializeVendorList(filterList);
        adapter.notifyDataSetChanged();
    }

    private void setAdapter()
    {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        // setHasFixedSize tells the RecyclerView that changes to its items do not change its own
        // size.
        recyclerView.setHasFixedSize(true);
        adapter= new VendorAdapter(getActivity(), filterList);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Both branches do the same thing: whatever the list size, the empty-state text, the search
     * and filter bar and the add button are all shown.
     */
    private void setVisibilityOfView() {
        try{
            if (filterList.size()>0){
                tvNoVendor.setVisibility(View.VISIBLE);
                mLlMainFilterLayout.setVisibility(View.VISIBLE);
                btnAdd.setVisibility(View.VISIBLE);
            }else {
                tvNoVendor.setVisibility(View.VISIBLE);
                mLlMainFilterLayout.setVisibility(View.VISIBLE);
                btnAdd.setVisibility(View.VISIBLE);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * All clicks go to onClick and the select-all box to onCheckedChanged, both on this fragment.
     */
    private void setClickListener() {
        btnAdd.setOnClickListener(this);
        deleteImagVendor.setOnClickListener(this);
        cbSelectAll.setOnCheckedChangeListener(this);
        mLlSortByLayout.setOnClickListener(this);
        mLlFilterByLayout.setOnClickListener(this);
    }

    private void initView() {
        btnAdd = (Button) rootView.findViewById(R.id.add_new_vendor_name);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.vendor_name_list);
        tvNoVendor = (TextView) rootView.findViewById(R.id.no_vendor_name);
        llDeleteAllVendor = (LinearLayout) rootView.findViewById(R.id.ll_deleteAll_vendor);
        cbSelectAll  = (CheckBox) rootView.findViewById(R.id.checkbox_selectAll_vendor);
        deleteImagVendor = (ImageView) rootView.findViewById(R.id.deleteImage_vendor);
        mLlSortByLayout = (LinearLayout) rootView.findViewById(R.id.ll_sortBy);
        mLlFilterByLayout = (LinearLayout) rootView.findViewById(R.id.ll_filterBy);
        mLlMainFilterLayout = (LinearLayout) rootView.findViewById(R.id.ll_search_layout);
        searchView = (SearchView) rootView.findViewById(R.id.search_vendor);
    }

    /**
     * Asks before deleting; only the positive button calls delete. Back and outside touches cannot
     * cancel the dialog, so one of its two buttons must close it.
     */
    private AlertDialog deleteOrderConfirmation()
    {
        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                .setMessage(getActivity().getResources().getString(R.string.delete_vendor))
                .setIcon(getActivity().getResources().getDrawable(R.drawable.delete_1))
                .setPositiveButton(getActivity().getResources().getString(R.string.dialog_delete_header),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                delete();
                                dialog.dismiss();
                            }

                        }).setNegativeButton(getActivity().getResources().getString(R.string.dialog_cancel_text),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                .create();

        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);

        return alertDialog;
    }

    /**
     * Deletes every selected vendor together with its address when one exists, removes the same
     * ids from the stored sort result, then rebuilds the lists and leaves selection mode.
     */
    private void delete()
    {
        for(int count = 0; count < adapter.selectedIds.size(); count++)
        {
            VendorAddress address;
            Integer addressId = null;
            Vendor vendor = objVendorViewModel.getVendorById(adapter.selectedIds.get(count));
            // addressId stays null when the vendor has no stored address.
            if(objVendorViewModel.getAddress(vendor.getCode()) != null)
            {
                address = objVendorViewModel.getAddress(vendor.getCode());
                addressId = address.getId();
            }
            objVendorViewModel.delete(adapter.selectedIds.get(count), addressId);
        }
        if (sSortedFilterList != null) {
            // Walks backwards so a removal does not shift indices still to be visited; with ids
            // [3, 5, 7] and 5 and 7 selected, index 2 and then index 1 are removed.
            for (int count = sSortedFilterList.size() - 1; count >= 0; count--) {
                if (adapter.selectedIds.contains(sSortedFilterList.get(count).getId())) {
                    sSortedFilterList.remove(count);
                }
            }
        }
        // Reloaded from the view model after the deletes, so deleted vendors no longer appear.
        filterList=  new ArrayList<>();
        filterList.addAll(objVendorViewModel.getCollection());
        nonfilterList = new ArrayList<>();
        nonfilterList.addAll(filterList);
        adapter.isCheckboxVisible = false;
        llDeleteAllVendor.setVisibility(View.GONE);
        adapter.filterList = filterList;
        if(adapter.filterList.size()==0)
        {
            tvNoVendor.setVisibility(View.VISIBLE);
            mLlMainFilterLayout.setVisibility(View.GONE);
        }
        else
        {
            tvNoVendor.setVisibility(View.GONE);
            mLlMainFilterLayout.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
        adapter.notifyDataSetChanged();
        // These later calls override the visibility set above: setVisibilityOfView leaves the
        // search bar and empty-state text showing, and resetList reloads the lists again and sets
        // the empty-state text and overflow item by the final count.
        setVisibilityOfView();
        resetList();
        Toast.makeText(getActivity(), getResources().getString(R.string.vendor_has_deleted), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            // Same reset as the add menu item before opening the add screen.
            case R.id.add_new_vendor_name:
                sIsSortApply = false;
                selectedSort="";
                sIsFilterApply =false;
                sIsfilterStored = false;
                FragmentVendorFilter.sSelectedFilter = new ArrayList<>();
                objFragmentHelper.navigateView("Add New Vendor", null);
                break;
            case R.id.deleteImage_vendor:
                // Deleting needs at least one selected id; otherwise only a toast is shown.
                if(adapter.selectedIds != null && adapter.selectedIds.size() > 0)
                {
                    AlertDialog deleteConfirmationDialogBox =  deleteOrderConfirmation();
                    deleteConfirmationDialogBox.show();
                }
                else
                {
                    Toast.makeText(getActivity(), getString(R.string.delete_toast), Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.ll_filterBy:
                // With an active, non-empty filter, the filter is saved to the cart and passed to
                // the filter screen with the filterApplied marker; in every other case the filter
                // screen opens with no arguments.
                if (FragmentVendorFilter.sSelectedFilter !=null){
                    if (FragmentVendorFilter.sSelectedFilter.size()>0&&sIsFilterApply){
                        saveDataToSharePrefrance();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("selected_filter",FragmentVendorFilter.sSelectedFilter);
                        bundle.putString("isFilter_apply","filterApplied");
                        objFragmentHelper.navigateView("Vendor filter", bundle);
                    }else {
                        objFragmentHelper.navigateView("Vendor filter",null);
                    }
                }else {
                    objFragmentHelper.navigateView("Vendor filter",null);
                }
                break;
            case R.id.ll_sortBy:
                showDialogForSort();
                break;
            default:
                break;
        }
    }

    /**
     * Writes each selected filter as a one-element JSON array of key and keyValue and hands its
     * text to mShoppingCart.addFilters, one call per filter rather than once for the whole
     * selection. setFilterStoredData reads the same two names back.
     */
    private void saveDataToSharePrefrance() {
        try{
            ArrayList<FilterKeyValue> filter = FragmentVendorFilter.sSelectedFilter;
            for (int count=0; count<filter.size();count++) {
                JSONArray filter_item = new JSONArray();
                JSONObject cart = new JSONObject();
                try {
                    cart.put("key", filter.get(count).getKey().toString());
                    cart.put("keyValue", filter.get(count).getValueArray());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                filter_item.put(cart);
                String filterItem = filter_item.toString();
                Log.d("cartItem", ""+filterItem);
                mShoppingCart.addFilters(filterItem);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the sort dialog with the current sort pre-checked and wires each option to re-sort
     * filterList; an empty selectedSort matches no case, so nothing is checked. Only the close
     * icon or an option dismisses it, since back and outside touches are disabled.
     */
    private void showDialogForSort(){
        Analytics.getInstance().trackScreenView("Vendor Sort");
        final Dialog dialog = new Dialog(MainActivity.instance);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_sort_customer);
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final RadioButton tvAtoZ = (RadioButton) dialog.findViewById(R.id.tv_ascending);
        final RadioButton tvZtoA = (RadioButton) dialog.findViewById(R.id.tv_descending);
        final RadioButton tvContactNo = (RadioButton) dialog.findViewById(R.id.tv_sort_contact);
        final RadioButton tvContactName = (RadioButton) dialog.findViewById(R.id.tv_sort_contactName);
        ImageView imgCross = (ImageView) dialog.findViewById(R.id.btn_close);

        switch (selectedSort){
            case "atoz":
                tvAtoZ.setChecked(true);
                break;
            case "ztoa":
                tvZtoA.setChecked(true);
                break;
            case "contact_no":
                tvContactNo.setChecked(true);
                break;
            case "contact_name":
                tvContactName.setChecked(true);
                break;
        }
        sortByDescendingOrder(dialog, tvZtoA);
        sortByAscendingOrder(dialog, tvAtoZ);
        sortByContactName(dialog, tvContactName);
        sortByContactNo(dialog, tvContactNo);

        imgCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Orders by contact number compared as text, from high to low, character by character, so "9"
     * comes before "10" because '9' is greater than '1'.
     */
    private void sortByContactNo(final Dialog dialog, TextView tvContactNo) {
        tvContactNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Collections.sort(filterList, new Comparator<Vendor>() {
                    public int compare(Vendor one, Vendor other) {
                        String a = one.getContactNo().toString();
                        String b = other.getContactNo().toString();
                        return b.compareTo(a);
                    }
                });
                Log.d("CustomerCollectionDb", "selectQuery"+String.valueOf(filterList));
                // sSortedFilterList ends up referring to filterList itself, and together with the
                // flags below this lets bindData show this order when the fragment is rebuilt.
                sSortedFilterList = new ArrayList<>();
                sSortedFilterList = filterList;
                sIsSortApply = true;
                selectedSort="contact_no";
                Analytics.getInstance().trackEvent("Sort","Sort By (contact_no)","Vendor Sort",1);
                adapter.initializeVendorList(filterList);
                adapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });
    }

    /**
     * Orders by vendor company name in reverse alphabetical order, ignoring case by uppercasing
     * both names: "Zeta" sorts before "acme" because "ZETA" is greater than "ACME".
     */
    private void sortByContactName(final Dialog dialog, TextView tvContactName) {
        tvContactName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Collections.sort(filterList, new Comparator<Vendor>() {
                    public int compare(Vendor one, Vendor other) {
                        String second = other.getVendorCompanyName().toUpperCase();
                        String first = one.getVendorCompanyName().toUpperCase();
                        return second.compareTo(first);
                    }
                });
                Log.d("CustomerCollectionDb", "selectQuery"+String.valueOf(filterList));
                sSortedFilterList = new ArrayList<>();
                sSortedFilterList = filterList;
                sIsSortApply = true;
                selectedSort="contact_name";
                Analytics.getInstance().trackEvent("Sort","Sort By (contact_name)","Vendor Sort",1);
                adapter.initializeVendorList(filterList);
                adapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });
    }

    /**
     * Orders by vendor name from A to Z ignoring case: "apple" and "Banana" compare as "APPLE" and
     * "BANANA", so "apple" comes first. Like the other handlers it records the choice in the
     * static sort state and refreshes the adapter with filterList.
     */
    private void sortByAscendingOrder(final Dialog dialog, TextView tvAtoZ) {
        tvAtoZ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Collections.sort(filterList, new Comparator<Vendor>() {
                    public int compare(Vendor one, Vendor other) {
                        String second = other.getName().toUpperCase();
                        String first = one.getName().toUpperCase();
                        return first.compareTo(second);
                    }
                });
                Log.d("CustomerCollectionDb", "selectQuery"+String.valueOf(filterList));
                sSortedFilterList = new ArrayList<>();
                sSortedFilterList = filterList;
                sIsSortApply = true;
                selectedSort="atoz";
                Analytics.getInstance().trackEvent("Sort","Sort By (atoz)","Vendor Sort",1);
                adapter.initializeVendorList(filterList);
                adapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });
    }

    /**
     * Same as the A to Z handler with the comparison reversed, so "Banana" comes before "apple".
     */
    private void sortByDescendingOrder(final Dialog dialog, TextView tvZtoA) {
        tvZtoA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Collections.sort(filterList, new Comparator<Vendor>() {
                    public int compare(Vendor one, Vendor other) {
                        String second = other.getName().toUpperCase();
                        String first = one.getName().toUpperCase();
                        return second.compareTo(first);
                    }
                });
                Log.d("CustomerCollectionDb", "selectQuery"+String.valueOf(filterList));
                sSortedFilterList = new ArrayList<>();
                sSortedFilterList = filterList;
                sIsSortApply = true;
                selectedSort="ztoa";
                Analytics.getInstance().trackEvent("Sort","Sort By (ztoa)","Vendor Sort",1);
                adapter.initializeVendorList(filterList);
                adapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });
    }

    /**
     * Checking marks every row in the adapter's filterList and rebuilds selectedIds from their
     * ids, so ids selected earlier but no longer listed are dropped; a null or empty list changes
     * nothing. Unchecking clears selectedIds and unmarks the same rows.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(isChecked == true)
        {
            if (adapter.filterList !=null && adapter.filterList.size()>0){
                adapter.selectedIds= new ArrayList<>();
                for(int count = 0; count < adapter.filterList.size(); count++)
                {
                    adapter.filterList.get(count).setIsSelected(true);
                    adapter.selectedIds.add(adapter.filterList.get(count).getId());
                }
                adapter.notifyDataSetChanged();
            }
        }
        else
        {
            adapter.selectedIds = new ArrayList<>();
            for(int count = 0; count < adapter.filterList.size(); count++)
            {
                adapter.filterList.get(count).setIsSelected(false);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged on every resume, not only when the fragment is first created.
        Analytics.getInstance().trackScreenView("Vendor List");
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Clearing focus takes keyboard focus off the field; returning false lets the SearchView
        // run its default submit handling.
        searchView.clearFocus();
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Text search uses the adapter's own filter, not the city filter above. No adapter exists
        // until a non-empty list has been bound, hence the null check.
        if (adapter!=null){
            adapter.filter(newText);
        }
        return false;
    }

    @Override
    public boolean onClose() {
        // Returning false keeps SearchView's default close behaviour of clearing the text.
        return false;
    }
}
