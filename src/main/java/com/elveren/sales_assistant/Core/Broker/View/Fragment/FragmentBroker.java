/*
 * Shows the stored brokers in a RecyclerView and lets the user search, filter by city, sort,
 * select and delete them, or open the add-broker screen. onCreateView builds state in a fixed
 * order: helper and view model, action bar, view lookups and the search box, click listeners, the
 * initial list and adapter, then an optional city from the fragment arguments. The fragment keeps
 * two working lists, nonFilteredList as the loaded snapshot and filteredList as the one filtered
 * and sorted, and hands data to BrokerAdapter, which holds its own lists plus the selected ids.
 * The sort choice, selected city and some widgets sit in static fields, so they persist across
 * instances of this fragment until code here clears them.
 */
package com.elveren.sales_assistant.Core.Broker.View.Fragment;

import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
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

import com.elveren.sales_assistant.Core.Broker.Model.Entity.Broker;
import com.elveren.sales_assistant.Core.Broker.View.Adapter.BrokerAdapter;
import com.elveren.sales_assistant.Core.Broker.View.Adapter.BrokerCityFilterAdapter;
import com.elveren.sales_assistant.Core.Broker.ViewModel.BrokerViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class FragmentBroker extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, SearchView.OnQueryTextListener, SearchView.OnCloseListener {
    /**
     * The select-all checkbox and its row are public static, so they can be reached without a
     * reference to this fragment; each onCreateView rebinds them to the newly inflated layout.
     */
    public static CheckBox cbDeleteAllBroker;
    public static LinearLayout llDeleteAllBroker;
    private View rootView;
    /**
     * Supplies broker data through get() and city names through getAllCity(); both are read again
     * after changes rather than cached once.
     */
    private BrokerViewModel objBrokerViewModel;
    /**
     * nonFilteredList holds the list as last loaded, filteredList is what city filtering and
     * sorting work on, and brokerList only receives the reload after a delete.
     */
    private ArrayList<Broker> brokerList,filteredList,nonFilteredList;
    private LinearLayout llMainFilterLayout;
    private FragmentHelper objFragmentHelper;
    private BrokerAdapter brokerAdapter;
    private RecyclerView rvBrokerView;
    private Button btnAddBroker;
    private TextView tvNoBroker;
    private ImageView ivDeleteBroker;
    public static TextView tvBrokerNotFound;
    private LinearLayout mLlSortByLayout,mLlFilterByLayout;
    private ArrayList<String> brokerCityList;
    /**
     * sIsSortApply and selectedSort record the last sort chosen; selectedSort is "atoz", "ztoa",
     * "contact_no" or empty, and preselects the matching radio button when the sort dialog opens
     * again.
     */
    public static Boolean sIsSortApply=false;
    /**
     * selectedCity holds the city from the arguments or the filter dialog and is passed to the
     * city adapter to mark the current choice; empty means no city filter.
     */
    public static String selectedCity="",selectedSort="";
    /**
     * Divider view whose visibility follows whether brokers are shown.
     */
    private View view;
    private LinearLayout llMainLayout;
    private RecyclerView rvBrokerCity;
    private TextView tvCityNotAvailable;
    private Button btnClearAll;
    private ImageView ivCancelButton;
    /**
     * After any sort this refers to the same ArrayList object as filteredList, not a copy, so
     * later changes to filteredList show through it.
     */
    public static ArrayList<Broker> sSortedFilterList;
    private SearchView searchView;

    /**
     * Kept from onCreateOptionsMenu so resetView can toggle the overflow item; it stays null until
     * the menu has been created.
     */
    private Menu menu;

    /**
     * The order of calls matters: initVariable must bind the views before setClickListner and
     * showBrokerList use them, and getBundleData runs last because filtering needs the lists and
     * adapter that showBrokerList creates. setHasOptionsMenu makes the host call
     * onCreateOptionsMenu for this fragment.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_broker, container, false);
        setHasOptionsMenu(true);
        initObject();
        setPageTitle();
        initVariable();
        setClickListner();
        showBrokerList();
        getBundleData();
        return rootView;
    }

    /**
     * Configures the host activity's action bar through the static MainActivity.instance: a plain
     * title with an up arrow and no custom view.
     */
    private void setPageTitle() {
        ActionBar actionBar = MainActivity.instance.getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(getString(R.string.broker_list));
        MainActivity.instance.getSupportActionBar().setTitle(getString(R.string.broker_list));
    }

    /**
     * Reads "selectedCity" from the arguments and stores it in the static field even if unknown,
     * but filters only when getAllCity() contains it exactly, since List.contains uses equals and
     * so is case-sensitive. Any exception is caught and printed, leaving the list as
     * showBrokerList left it.
     */
    public void getBundleData() {
        try {
            brokerCityList=new ArrayList<>();
            brokerCityList = objBrokerViewModel.getAllCity();
            if (getArguments() != null) {
                Bundle bundle = getArguments();
                if (bundle.containsKey("selectedCity")) {
                    selectedCity = bundle.getString("selectedCity");
                    if (brokerCityList.contains(selectedCity)) {
                        filter(selectedCity);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds filteredList from nonFilteredList, keeping brokers whose city matches text ignoring
     * case and spaces around the stored city. Example: text "Pune" against a stored city " pune "
     * gives "pune" on both sides, so that broker is kept; brokers with a null city are skipped. An
     * empty text clears filteredList but does not update the adapter.
     */
    private void  filter(String text){
        filteredList.clear();
        if(!text.equals("")) {
            for (Broker item : nonFilteredList) {
                if(item.getBrokerCity()!=null){
                    if (item.getBrokerCity().trim().toLowerCase().equals(text.toLowerCase())) {
                        filteredList.add(item);
                    }
                }
            }
            brokerAdapter.initializeBrokerList(filteredList);
            brokerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Makes the add item visible and stores the menu for resetView.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.findItem(R.id.add_payment).setVisible(true);
        this.menu=menu;

        // Posting defers the lookups until after this callback returns; if an item view is not
        // found the null checks skip it. The long-click listeners return false, so a long press is
        // not consumed by them.
        final Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                final View v = MainActivity.instance.findViewById(R.id.add_payment);
                if (v != null) {
                    v.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            return false;
                        }
                    });
                }
                final View searchView = MainActivity.instance.findViewById(R.id.overflow);
                if (searchView != null) {
                    searchView.setOnLongClickListener(new View.OnLongClickListener() {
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
     * The add item clears the sort and city state before navigating, so the static fields carry no
     * old choice. Every item, handled or not, reports true.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.add_payment:
                sIsSortApply=false;
                selectedSort="";
                selectedCity="";
                objFragmentHelper.navigateView("Add New Broker", null);
                break;
        }
        return true;
    }


    /**
     * Reloads brokers, hides the checkboxes and select-all row, and gives the fragment and the
     * adapter separate fresh copies of the same data. resetView dereferences menu, so this must
     * run after onCreateOptionsMenu.
     */
    private void resetList() {
        try {
            ArrayList<Broker> list = objBrokerViewModel.get();
            brokerAdapter.isCheckboxVisible = false;
            llDeleteAllBroker.setVisibility(View.GONE);
            nonFilteredList = new ArrayList<>();
            nonFilteredList.addAll(list);
            filteredList = new ArrayList<>();
            filteredList.addAll(list);
            brokerAdapter.nonFilteredList = new ArrayList<>();
            brokerAdapter.filteredList = new ArrayList<>();
            brokerAdapter.nonFilteredList.addAll(list);
            brokerAdapter.filteredList.addAll(list);
            brokerCityList = objBrokerViewModel.getAllCity();
            resetView();
            brokerAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Chooses between the empty message and the filter bar with divider from the adapter's
     * filteredList size; a size of zero also hides the overflow menu item.
     */
    private void resetView(){
        if (brokerAdapter.filteredList.size() == 0){
            menu.findItem(R.id.overflow).setVisible(false);
            tvNoBroker.setVisibility(View.VISIBLE);
            llMainFilterLayout.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
        }else {
            menu.findItem(R.id.overflow).setVisible(true);
            tvNoBroker.setVisibility(View.GONE);
            llMainFilterLayout.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Initial load and the Clear All action: with at least one broker it copies the data into
     * filteredList and nonFilteredList and builds a new adapter; an empty or null result shows the
     * empty view and leaves the lists and adapter untouched. Exceptions are caught and printed.
     */
    private void showBrokerList() {
        try {
            ArrayList<Broker> list = objBrokerViewModel.get();
            if(list!=null) {
                if (list.size() > 0) {
                    filteredList = new ArrayList<>();
                    nonFilteredList = new ArrayList<>();
                    filteredList.addAll(list);
                    nonFilteredList.addAll(list);
                    llMainFilterLayout.setVisibility(View.VISIBLE);
                    if (filteredList!=null && filteredList.size() > 0){
                        callBrokerAdapter(list);
                    }else{
                        setNoBrokerView();
                    }

                } else {
                    setNoBrokerView();
                }
            }else{
                setNoBrokerView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Creates a new adapter over the given list each call, replacing any earlier adapter with its
     * selection. setHasFixedSize tells the RecyclerView that item changes do not change its own
     * size.
     */
    private void callBrokerAdapter(ArrayList<Broker> list){
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setAutoMeasureEnabled(true);
        rvBrokerView.setLayoutManager(linearLayoutManager);
        rvBrokerView.setHasFixedSize(true);
        brokerAdapter = new BrokerAdapter(getActivity(), list);
        rvBrokerView.setAdapter(brokerAdapter);
    }
    /**
     * Empty state: hides the filter bar and shows the message, the add button and the divider.
     */
    private void setNoBrokerView(){
        llMainFilterLayout.setVisibility(View.GONE);
        tvNoBroker.setVisibility(View.VISIBLE);
        btnAddBroker.setVisibility(View.VISIBLE);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * The add button, sort and filter rows and delete icon go to onClick; the select-all checkbox
     * goes to onCheckedChanged.
     */
    private void setClickListner() {
        btnAddBroker.setOnClickListener(this);
        mLlSortByLayout.setOnClickListener(this);
        mLlFilterByLayout.setOnClickListener(this);
        ivDeleteBroker.setOnClickListener(this);
        cbDeleteAllBroker.setOnCheckedChangeListener(this);
    }

    /**
     * Finds the views in rootView and only then sets up the search box, which needs searchView
     * already bound.
     */
    private void initVariable() {
        view=rootView.findViewById(R.id.line_view);
        rvBrokerView = rootView.findViewById(R.id.broker_name_list);
        btnAddBroker = rootView.findViewById(R.id.add_new_broker_name);
        tvNoBroker = rootView.findViewById(R.id.no_broker_name);
        llDeleteAllBroker = rootView.findViewById(R.id.ll_deleteAll_broker);
        cbDeleteAllBroker = rootView.findViewById(R.id.checkbox_selectAll_broker);
        ivDeleteBroker = rootView.findViewById(R.id.deleteImage_broker);
        tvBrokerNotFound=rootView.findViewById(R.id.no_broker_name_found);
        mLlSortByLayout=rootView.findViewById(R.id.ll_sortBy);
        mLlFilterByLayout=rootView.findViewById(R.id.ll_filterBy);
        llMainFilterLayout=rootView.findViewById(R.id.ll_search_layout);
        searchView=rootView.findViewById(R.id.search_broker);
        setSearchView();
    }

    /**
     * Creates the helper and view model from the host activity; must run before any method that
     * reads objBrokerViewModel or objFragmentHelper.
     */
    private void initObject() {
        objFragmentHelper = new FragmentHelper(getActivity());
        objFragmentHelper.replaceHamburgerIcon(getActivity());
        brokerCityList=new ArrayList<>();
        objBrokerViewModel = new BrokerViewModel(getActivity());
    }

    /**
     * Looks up the platform search plate by its framework name, which may not resolve, hence the
     * null check, and makes it transparent. The box stays expanded, sends text changes to
     * onQueryTextChange, and starts unfocused with the soft keyboard hidden so it does not pop up
     * on entry.
     */
    private void setSearchView() {
        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        int searchPlateId = searchView.getContext().getResources().getIdentifier("android:id/search_plate", null, null);
        View searchPlateView = searchView.findViewById(searchPlateId);
        if (searchPlateView != null) {
            searchPlateView.setBackgroundColor(Color.TRANSPARENT);
        }
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        searchView.setIconifiedByDefault(false);
        searchView.setOnQueryTextListener(this);
        searchView.setOnCloseListener(this);
        searchView.setFocusable(false);
        searchView.clearFocus();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
    }

    /**
     * Opens the city filter with freshly read city names. Clear All rebuilds the list through
     * showBrokerList and empties selectedCity; the cross only dismisses. Back and outside touches
     * cannot close the dialog, only its buttons.
     */
    private void showDialogForCity() {
        Analytics.getInstance().trackScreenView("Broker Filter");
        brokerCityList=objBrokerViewModel.getAllCity();
        final Dialog dialog = new Dialog(MainActivity.instance);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_filter_broker);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        intiView(dialog);
        showBrokerCity(dialog);
        btnClearAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBrokerList();
                selectedCity="";
                dialog.dismiss();
            }
        });
        ivCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * The layout manager is set before the adapter so the city list can lay out as soon as it has
     * data.
     */
    private void showBrokerCity(Dialog dialog){
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        rvBrokerCity.setLayoutManager(layoutManager);
        callBrokerCityAdapter(dialog);
    }
    /**
     * With at least one city, shows the list with an adapter given this dialog and the current
     * selectedCity; with none, shows the "city not available" text instead.
     */
    private void callBrokerCityAdapter(Dialog dialog){
        if (brokerCityList.size()>0){
            tvCityNotAvailable.setVisibility(View.GONE);
            llMainLayout.setVisibility(View.VISIBLE);
            BrokerCityFilterAdapter brokerCityFilterAdapter = new BrokerCityFilterAdapter(getActivity(), R.layout.adapter_broker_city_list, brokerCityList, dialog, selectedCity);
            rvBrokerCity.setAdapter(brokerCityFilterAdapter);
        }else{
            tvCityNotAvailable.setVisibility(View.VISIBLE);
            llMainLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the dialog's views into fields, so they refer to the most recently opened filter
     * dialog.
     */
    private void intiView(Dialog dialog) {
        rvBrokerCity=dialog.findViewById(R.id.brokercity_recycler_view);
        llMainLayout=dialog.findViewById(R.id.llRecyclerView);
        tvCityNotAvailable=dialog.findViewById(R.id.brokercity_not_available);
        btnClearAll=dialog.findViewById(R.id.btn_clear_all);
        ivCancelButton=dialog.findViewById(R.id.btn_close);
        tvCityNotAvailable.setText(getActivity().getString(R.string.city_not_available));

    }

    /**
     * Builds a confirmation that cannot be dismissed by back or outside touch. Confirming deletes
     * the selected brokers, updates the views, reloads the lists and shows a toast.
     */
    private AlertDialog deleteConfirmationDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                .setMessage(getActivity().getResources().getString(R.string.dialog_delete_text))
                .setIcon(R.drawable.delete_1)
                .setPositiveButton(getActivity().getResources().getString(R.string.dialog_delete_header), new DialogInterface.OnClickListener() {

                    // resetList runs after deleteBroker and resetNoBrokerView, so its fresh lists
                    // and resetView decide the final state shown.
                    public void onClick(DialogInterface dialog, int whichButton) {
                        deleteBroker();
                        resetNoBrokerView();
                        brokerAdapter.notifyDataSetChanged();
                        resetList();
                        Toast.makeText(getActivity(), getActivity().getString(R.string.broker_deleted), Toast.LENGTH_LONG).show();
                        dialog.dismiss();
                    }
                }).setNegativeButton(getActivity().getResources().getString(R.string.dialog_cancel_text), new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        return alertDialog;
    }

    /**
     * Deletes by the adapter's selectedIds, leaves selection mode, shows the add button and
     * reloads brokers into brokerList.
     */
    private void deleteBroker() {
        objBrokerViewModel.deleteById(brokerAdapter.selectedIds);
        llDeleteAllBroker.setVisibility(View.GONE);
        btnAddBroker.setVisibility(View.VISIBLE);
        brokerAdapter.isCheckboxVisible = false;
        brokerList = objBrokerViewModel.get();
        brokerAdapter.nonFilteredList = new ArrayList<>();
        nonFilteredList.addAll(brokerList);
        brokerAdapter.filteredList = new ArrayList<>();
        brokerAdapter.filteredList.addAll(brokerList);
    }

    /**
     * Picks the empty layout or the list layout from the size of the adapter's nonFilteredList.
     */
    private void resetNoBrokerView() {
        if (brokerAdapter.nonFilteredList.size() == 0) {
            tvNoBroker.setVisibility(View.VISIBLE);
            view.setVisibility(View.GONE);
            llMainFilterLayout.setVisibility(View.GONE);
        } else{
            tvNoBroker.setVisibility(View.GONE);
            view.setVisibility(View.VISIBLE);
            llMainFilterLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Delete asks for confirmation only when at least one id is selected; otherwise a hint toast
     * is shown.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_new_broker_name:
                sIsSortApply=false;
                selectedSort="";
                selectedCity="";
                objFragmentHelper.navigateView("Add New Broker", null);
                break;
            case R.id.deleteImage_broker:
                if (brokerAdapter.selectedIds != null && brokerAdapter.selectedIds.size() > 0) {
                    AlertDialog deleteConfirmationDialogBox = deleteConfirmationDialog();
                    deleteConfirmationDialogBox.show();
                } else {
                    Toast.makeText(getActivity(), getString(R.string.delete_toast), Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.ll_filterBy:
                showDialogForCity();
                break;
            case R.id.ll_sortBy:
                showDialogForSort();
                break;
        }
    }

    /**
     * filteredList is first pointed at nonFilteredList, so a sort reorders the full loaded list,
     * not a city-filtered subset. The button matching selectedSort is checked before handlers are
     * attached, and handlers use clicks rather than check changes, so preselecting does not
     * trigger a sort. The contact-name option is hidden.
     */
    private void showDialogForSort() {
        Analytics.getInstance().trackScreenView("Broker Sort");
        final Dialog dialog = new Dialog(MainActivity.instance);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_sort_customer);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RadioButton tvAtoZ = dialog.findViewById(R.id.tv_ascending);
        RadioButton tvZtoA = dialog.findViewById(R.id.tv_descending);
        RadioButton tvContactNo = dialog.findViewById(R.id.tv_sort_contact);
        RadioButton tvContactNameGroup = dialog.findViewById(R.id.tv_sort_contactName);
        tvContactNameGroup.setVisibility(View.GONE);
        ImageView imgCross=dialog.findViewById(R.id.btn_close);

        filteredList=nonFilteredList;

        switch (selectedSort) {
            case "atoz":
                tvAtoZ.setChecked(true);
                break;
            case "ztoa":
                tvZtoA.setChecked(true);
                break;
            case "contact_no":
                tvContactNo.setChecked(true);
                break;
            default:break;
        }

        sortList(dialog, tvAtoZ, tvZtoA, tvContactNo);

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
     * Attaches one click handler per radio button; each sorts filteredList, records the choice,
     * updates the adapter and closes the dialog.
     */
    private void sortList(final Dialog dialog , RadioButton tvAtoZ, RadioButton tvZtoA, RadioButton tvContactNo) {
        sortByDescendingOrder(dialog, tvZtoA);
        sortByAscendingOrder(dialog, tvAtoZ);
        sortByContactNo(dialog, tvContactNo);
    }

    /**
     * Sorts contact numbers as strings in descending order, by character rather than numeric
     * value: "98" comes before "123" because '9' is greater than '1'. The try block only guards
     * setting the listener, not the sort that runs on click.
     */
    private void sortByContactNo(final Dialog dialog, TextView tvContactNo) {
        try {
            tvContactNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Collections.sort(filteredList, new Comparator<Broker>() {
                        @Override
                        public int compare(Broker one, Broker other){
                            String firstContactNo = one.getBrokerContactNo();
                            String secondContactNo = other.getBrokerContactNo();
                            return secondContactNo.compareTo(firstContactNo);
                        }
                    });
                    sSortedFilterList=new ArrayList<>();
                    sSortedFilterList=filteredList;
                    sIsSortApply=true;
                    selectedSort = "contact_no";
                    Analytics.getInstance().trackEvent("Sort", "Sort By (contact_no)", "Broker Sort", 1L);
                    brokerAdapter.initializeBrokerList(filteredList);
                    brokerAdapter.notifyDataSetChanged();
                    dialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sorts A to Z ignoring case by comparing upper-case copies: "bob" and "Alice" become "BOB"
     * and "ALICE", so Alice comes first. It then records "atoz" in the static sort state, logs an
     * analytics event and hands the list to the adapter.
     */
    private void sortByAscendingOrder(final Dialog dialog, TextView tvAtoZ) {
        try {
            tvAtoZ.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Collections.sort(filteredList, new Comparator<Broker>() {
                        public int compare(Broker one, Broker other) {
                            String secondName = other.getBrokerName().toUpperCase();
                            String firstName = one.getBrokerName().toUpperCase();
                            return firstName.compareTo(secondName);
                        }
                    });
                    sSortedFilterList=new ArrayList<>();
                    sSortedFilterList=filteredList;
                    sIsSortApply=true;
                    selectedSort = "atoz";
                    Analytics.getInstance().trackEvent("Sort", "Sort By (atoz)", "Broker Sort", 1L);
                    brokerAdapter.initializeBrokerList(filteredList);
                    brokerAdapter.notifyDataSetChanged();
                    dialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the ascending sort with the comparison reversed, so "bob" comes before "Alice".
     */
    private void sortByDescendingOrder(final Dialog dialog, TextView tvZtoA) {
        try {
            tvZtoA.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Collections.sort(filteredList, new Comparator<Broker>() {
                        public int compare(Broker one, Broker other) {
                            String second = other.getBrokerName().toUpperCase();
                            String first = one.getBrokerName().toUpperCase();
                            return second.compareTo(first);
                        }
                    });
                    sSortedFilterList=new ArrayList<>();
                    sSortedFilterList=filteredList;
                    sIsSortApply=true;
                    selectedSort = "ztoa";
                    Analytics.getInstance().trackEvent("Sort", "Sort By (ztoa)", "Broker Sort", 1L);
                    brokerAdapter.initializeBrokerList(filteredList);
                    brokerAdapter.notifyDataSetChanged();
                    dialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checking marks every broker in the adapter's filteredList and rebuilds selectedIds from
     * their ids, doing nothing on an empty or null list; unchecking empties selectedIds and clears
     * every item's mark, relying on filteredList being non-null.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            if (brokerAdapter.filteredList != null && brokerAdapter.filteredList.size() > 0) {
                brokerAdapter.selectedIds = new ArrayList<>();
                for (int count = 0; count < brokerAdapter.filteredList.size(); count++) {
                    brokerAdapter.filteredList.get(count).setIsSelected(true);
                    brokerAdapter.selectedIds.add(brokerAdapter.filteredList.get(count).getBrokerId());
                }
                brokerAdapter.notifyDataSetChanged();
            }
        } else {
            brokerAdapter.selectedIds = new ArrayList<>();
            for (int count = 0; count < brokerAdapter.filteredList.size(); count++) {
                brokerAdapter.filteredList.get(count).setIsSelected(false);
            }
            brokerAdapter.notifyDataSetChanged();

        }
    }

    /**
     * Submitting only drops focus; returning false leaves the default submit handling to
     * SearchView.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        searchView.clearFocus();
        return false;
    }

    /**
     * Each text change is delegated to the adapter's own filter; before an adapter exists the text
     * is ignored.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        if (brokerAdapter != null)
            brokerAdapter.filter(newText);
        return false;
    }

    /**
     * Returning false lets SearchView run its default close behaviour.
     */
    @Override
    public boolean onClose() {
        return false;
    }

    /**
     * Logs a screen view each time the fragment resumes, not only when it is created.
     */
    @Override
    public void onResume(){
        super.onResume();
        Analytics.getInstance().trackScreenView("Broker List");
    }
}
