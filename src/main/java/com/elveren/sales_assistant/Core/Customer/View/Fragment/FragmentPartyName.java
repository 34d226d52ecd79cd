/*
 * Shows the customer list in a RecyclerView and lets the user search it, narrow it by city, sort
 * it, filter it, select and delete entries, add a customer, and export or import customers.
 * onCreateView wires the views, then loads customers through CustomerViewModel and DatabaseHandler
 * into two lists: nonfilteredList as the source and filteredList as what the adapter is given. A
 * city argument and any pending filter are then applied, in that order. The sort choice, the
 * filter flags and the sorted list live in static fields, so they outlive this instance and are
 * read again by the next onCreateView. Navigation, the connection check and the account flow go
 * through the helper classes, and FragmentCustomerFilter.mSelectedFilter is shared with the filter
 * screen.
 */
package com.elveren.sales_assistant.Core.Customer.View.Fragment;

import android.app.Dialog;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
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
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.SearchView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.FilterKeyValue;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetCustomerAdditionalAttribute;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.Customer.View.Adapter.PartyNameAdapter;
import com.elveren.sales_assistant.Core.Customer.ViewModel.CustomerViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Import_Export.View.Fragment.FragmentImportExport;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.Core.Util.GoogleAccountHelper;
import com.elveren.sales_assistant.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;

import rx.subscriptions.CompositeSubscription;

/**
 * Acts as its own click, checkbox, query-text and search-close listener. setClickListner,
 * initVariable and setSearchView register it, and onClick switches on the view id to pick the
 * action.
 */
public class FragmentPartyName extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, SearchView.OnQueryTextListener, SearchView.OnCloseListener {

    /**
     * Being static, these hold the views of the most recently created instance, because
     * initVariable reassigns them on each onCreateView.
     */
    public static LinearLayout ll_partyname_layout;
    public static CheckBox cbDeleteAllPartyName;
    /**
     * Set to 1 just before a web import starts from the options menu.
     */
    public static int currentPage;
    /**
     * Key of the active sort: "atoz", "ztoa", "contact_name" or "contact_no", or empty when no
     * sort is set. showDialogForSort pre-checks the matching option from it, and both adding a
     * customer and resetList clear it.
     */
    public static String selectedSort = "";
    /**
     * After a sort this is the very same object as filteredList, not a copy. When sIsSortApply is
     * set, showPartyList hands it straight to a new adapter, so the sorted order survives
     * recreating the fragment.
     */
    public static ArrayList<SetGetPartyName> mSortedFilterList;
    /**
     * sIsFilterApply makes checkFilterData rebuild the list from the selected filter, sIsSortApply
     * makes showPartyList reuse mSortedFilterList, and sIsfilterStored makes setFilterStoredData
     * reload the filter from the cart. Adding a new customer resets all three.
     */
    public static Boolean sIsFilterApply = false, sIsSortApply = false, sIsfilterStored = false;
    private ImageView deleteImagePartyName;
    /**
     * What the fragment passes to the adapter and what the sort handlers reorder in place.
     */
    public ArrayList<SetGetPartyName> filteredList;
    /**
     * Full loaded list that the city filter reads from. It starts as a copy of the same list as
     * filteredList.
     */
    public ArrayList<SetGetPartyName> nonfilteredList;
    DatabaseHandler objDatabaseHandler;
    Button btnAddPartyName, btnImport, btnExport;
    RecyclerView rvPartyNameView;
    TextView tvNoProduct, tvPartyNameNotAvailable;
    private ShoppingCart mShoppingCart;
    private LinearLayout mLlSortByLayout, mLlFilterByLayout, mLlMainFilterLayout;
    private Menu menu;
    private FragmentHelper objFragmentHelper;
    private GoogleAccountHelper objGoogleAccountHelper;
    /**
     * Used only by initViewCustomerModel, and only when no view model exists yet.
     */
    private CompositeSubscription customerCompositeSubscription;
    private CoordinatorLayout cl_parent_view;
    /**
     * Built from the activity alone in initObject, then replaced by a subscription-backed instance
     * when initViewModelForCustomers starts a web import.
     */
    private CustomerViewModel mCustomerViewModel;
    /**
     * Created anew on each initViewModelForCustomers call, together with the view model that uses
     * it.
     */
    private CompositeSubscription mCustomerCompositeSubscription;
    /**
     * File name returned by exportCustomerToCSVForWeb. The snackbar's View action resolves this
     * name inside the CustomerCSV folder, so it must be set before createCustomerCsvSnacker runs.
     */
    private String customerFileName = "";
    private PartyNameAdapter partyNameAdapter;
    private SearchView searchView;
    /**
     * Cities read from the database by the unsorted branch of showPartyList and by resetList.
     * getBundleData filters only by a city found here.
     */
    private ArrayList<String> cityList;
    View rootView;

    public FragmentPartyName() {
        // Required empty public constructor
    }

    /**
     * Setup order matters. initObject creates the view model and the helpers that showPartyList
     * needs, and initVariable finds the views that setClickListner and setCustomerAdapterList
     * touch. showPartyList must fill both lists, cityList and the adapter before getBundleData
     * filters them and checkFilterData may replace them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_party_list, container, false);
        objDatabaseHandler = new DatabaseHandler(getActivity());
        new FragmentHelper(getActivity()).replaceHamburgerIcon(getActivity());
        setActionBar();

        initObject();
        initVariable();
        setClickListner();
        showPartyList();
        getBundleData();
        checkFilterData();
        // Required for onCreateOptionsMenu to be called, so this fragment can show and retitle its
        // own menu items.
        setHasOptionsMenu(true);
        return rootView;
    }

    /**
     * Works on the action bar of the shared MainActivity instance: custom view off, up arrow on,
     * and the party-name title shown.
     */
    private void setActionBar() {
        ActionBar actionBar = MainActivity.instance.getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(getString(R.string.party_name));
    }

    /**
     * This runs only while the static sIsFilterApply is set. The stored filter is rebuilt from the
     * cart first and only then is removed from the "Cart" preferences, so the filter is read
     * before it is cleared.
     */
    private void checkFilterData() {
        try {
            if (sIsFilterApply) {
                setFilterStoredData();
                getActivity().getSharedPreferences("Cart", Context.MODE_PRIVATE).edit().remove("filter").commit();

                // Only a non-empty selected filter replaces the list. With no selected filter, the
                // list loaded by showPartyList stays on screen.
                if (FragmentCustomerFilter.mSelectedFilter != null && FragmentCustomerFilter.mSelectedFilter.size() > 0) {
                    // A new list, because after a sort filteredList is the same object as
                    // mSortedFilterList, which must keep the stored sort result.
                    filteredList = new ArrayList<>();
                    // The filter result gets its addresses and attributes filled in before it is
                    // copied into both lists, so the new adapter shows the enriched entries.
                    ArrayList<SetGetPartyName> partyList = mCustomerViewModel.getFilterData(FragmentCustomerFilter.mSelectedFilter);
                    setCustomerAttribute(partyList);
                    if (partyList != null && partyList.size() > 0) {
                        filteredList = new ArrayList<>();
                        nonfilteredList = new ArrayList<>();
                        filteredList.addAll(partyList);
                        nonfilteredList.addAll(partyList);
                        setCustomerAdapterList();
                    } else {
                        // A filter with no match leaves the adapter showing the earlier list.
                        // Clearing sIsFilterApply stops the next onCreateView from trying this
                        // filter again.
                        Toast.makeText(getActivity(), "Cutomer Not Match", Toast.LENGTH_LONG).show();
                        sIsFilterApply = false;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Rebuilds FragmentCustomerFilter.mSelectedFilter from the cart's stored filter array. Each
     * stored object holds a "key" string and a "keyValue" string that parses as a JSON array. It
     * runs only when sIsfilterStored is set, and an empty stored array leaves the current filter
     * untouched.
     */
    private void setFilterStoredData() {
        try {
            if (sIsfilterStored) {
                JSONArray cartItemArray = mShoppingCart.getFilterItem();
                if (cartItemArray.length() > 0) {
                    FragmentCustomerFilter.mSelectedFilter = new ArrayList<>();
                    for (int counter = 0; counter < cartItemArray.length(); counter++) {
                        JSONObject cartObj = null;
                        // The inner catch covers one entry at a time, so a malformed entry is
                        // skipped and the rest still load.
                        try {
                            cartObj = cartItemArray.getJSONObject(counter);
                            String key = cartObj.getString("key");
                            String keyValue = cartObj.getString("keyValue");

                            FilterKeyValue filterKeyValue = new FilterKeyValue(getActivity());
                            filterKeyValue.setKey(key);
                            // keyValue comes back as text and is parsed into an array again. For
                            // example, the text ["a","b"] becomes a two-element value array for
                            // this key.
                            JSONArray value = new JSONArray(keyValue);
                            filterKeyValue.setValueArray(value);
                            FragmentCustomerFilter.mSelectedFilter.add(filterKeyValue);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds filteredList to a new adapter when it has entries. Otherwise it shows the no-customer
     * text and the add button instead. The search bar is made visible in both cases.
     */
    private void setCustomerAdapterList() {
        try {
            if (filteredList != null && filteredList.size() > 0) {
                mLlMainFilterLayout.setVisibility(View.VISIBLE);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                linearLayoutManager.setAutoMeasureEnabled(true);

                rvPartyNameView.setLayoutManager(linearLayoutManager);
                // Tells the RecyclerView that adapter changes do not alter its own size, so it can
                // skip re-measuring itself on them.
                rvPartyNameView.setHasFixedSize(true);

                // A new adapter is made on each call, replacing any earlier one together with its
                // selectedIds and checkbox state.
                partyNameAdapter = new PartyNameAdapter(getActivity(), filteredList);
                rvPartyNameView.setAdapter(partyNameAdapter);
            } else {
                tvNoProduct.setVisibility(View.VISIBLE);
                btnAddPartyName.setVisibility(View.VISIBLE);
                mLlMainFilterLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Enriches each entry in place. For a non-empty customer code it sets the addresses when the
     * view model returns any, then collects one attribute object per id that getCustomerId
     * returns. Entries without a code are left as they are. Any exception, including one from a
     * null list, ends the loop and is only printed, so later entries stay unenriched.
     */
    private void setCustomerAttribute(ArrayList<SetGetPartyName> partyList) {
        try {
            for (int count = 0; count < partyList.size(); count++) {
                if (partyList.get(count).getCustomerCode() != null && !partyList.get(count).getCustomerCode().equals("")) {
                    //Add customer attributes here
                    if (mCustomerViewModel.getAddress(partyList.get(count).getCustomerCode()) != null) {
                        partyList.get(count).setAddresses(mCustomerViewModel.getAddress(partyList.get(count).getCustomerCode()));
                    }
                    // The view model's key is switched to "customer_attributes" right before the
                    // id lookup. It is not switched back afterwards.
                    mCustomerViewModel.setKey("customer_attributes");
                    ArrayList<Integer> ids = mCustomerViewModel.getCustomerId(partyList.get(count).getCustomerCode());
                    if (ids != null && ids.size() > 0) {

                        ArrayList<SetGetCustomerAdditionalAttribute> attributes = new ArrayList<>();
                        // For ids [4, 9], two attribute objects are fetched and stored in that
                        // order.
                        for (int counter = 0; counter < ids.size(); counter++) {
                            attributes.add(mCustomerViewModel.getCustomerAttributes(ids.get(counter)));
                        }
                        partyList.get(count).setCustomerAttributes(attributes);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies a "selectedCity" argument, if present, as a city filter. A null city or one missing
     * from cityList leaves the list as it is.
     */
    private void getBundleData() {
        try {
            if (getArguments() != null) {
                Bundle bundle = this.getArguments();
                if (bundle.containsKey("selectedCity")) {
                    String selectedCity = bundle.getString("selectedCity");
                    if (selectedCity != null) {
                        if (cityList.contains(selectedCity)) {
                            this.filter(selectedCity);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the add, help, import and export items of the shared menu and retitles import and
     * export for customers. The menu is kept because resetList shows or hides its overflow item.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.findItem(R.id.add_payment).setVisible(true);
        menu.findItem(R.id.help_guide).setVisible(true);
        menu.findItem(R.id.import_products).setTitle(getString(R.string.import_customers_to_web)).setVisible(true);
        menu.findItem(R.id.export_to_web).setVisible(true);
        menu.findItem(R.id.export_to_web).setTitle(getString(R.string.export_customers_to_web));
        this.menu = menu;

        // Posted to a Handler so the view lookups run on a later pass of the main loop, after this
        // method returns. Each item view is looked up on MainActivity and null-checked before a
        // listener is attached.
        new Handler().post(new Runnable() {
            @Override
            public void run() {

                View v = MainActivity.instance.findViewById(R.id.add_payment);
                if (v != null)
                    v.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            // Returning false does not consume the long click, so the default
                            // long-press handling still runs. The same holds for each listener
                            // below.
                            return false;
                        }
                    });
                View searchView = MainActivity.instance.findViewById(R.id.overflow);
                if (searchView != null)
                    searchView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            return false;
                        }
                    });
                View view = MainActivity.instance.findViewById(R.id.help_guide);
                if (view != null)
                    view.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            return false;
                        }
                    });
                View importView = MainActivity.instance.findViewById(R.id.import_products);
                if (importView != null)
                    importView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            return false;
                        }
                    });
                View exportProductToWebConnect = MainActivity.instance.findViewById(R.id.export_to_web);
                if (exportProductToWebConnect != null)
                    exportProductToWebConnect.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            return false;
                        }
                    });
            }
        });
    }

    /**
     * Replaces the view model with one built on a new CompositeSubscription and makes this
     * fragment its view. It resets paging to page 1 with a count of 0 under the "customer" key and
     * page name, then starts fetching customers from the web store.
     */
    public void initViewModelForCustomers(final int page) {
        mCustomerCompositeSubscription = new CompositeSubscription();
        mCustomerViewModel = new CustomerViewModel(mCustomerCompositeSubscription, MainActivity.instance);
        mCustomerViewModel.setView(this);
        mCustomerViewModel.setPageNo(1);
        mCustomerViewModel.setKey("customer");
        mCustomerViewModel.setPageName("customer");
        mCustomerViewModel.setPageWiseCount(0);
        mCustomerViewModel.getCustomerWoocommerceApiData();
    }

    /**
     * Rebuilds filteredList in place from nonfilteredList. Because the list is cleared rather than
     * replaced, any other holder of the same object, such as mSortedFilterList after a sort, sees
     * the change too.
     */
    private void filter(String text) {
        //new array list that will hold the filtered data
        filteredList.clear();
        // Empty text restores every entry. Otherwise an entry is kept when its trimmed,
        // lower-cased city equals the lower-cased text, and entries with a null city are dropped.
        // For text "Pune", a city " pune " matches but "Pune East" does not.
        if (text.equals("")) {
            filteredList.addAll(nonfilteredList);
        } else {
            //looping through existing elements
            for (SetGetPartyName item : nonfilteredList) {
                if (item.getCity() != null) {
                    //if the existing element's city matches the search input
                    if (item.getCity().trim().toLowerCase().equals(text.toLowerCase())) {
                        //adding the element to filtered list
                        filteredList.add(item);
                    }
                }
            }
        }
        //calling a method of the adapter class and passing the filtered list
        partyNameAdapter.initializePartyList(filteredList);
        partyNameAdapter.notifyDataSetChanged();
    }


    /**
     * Always returns true, so every selected item is reported as handled here, including ids the
     * switch does not list.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.add_payment:
                // Adding a customer drops any sort and any filter, including the shared
                // mSelectedFilter, so the list comes back unsorted and unfiltered.
                selectedSort = "";
                sIsSortApply = false;
                sIsFilterApply = false;
                sIsfilterStored = false;
                FragmentCustomerFilter.mSelectedFilter = new ArrayList<>();
                objFragmentHelper.navigateView("Add New Customer", null);
                break;
            case R.id.export_to_web:
                // Used only as part of the analytics label.
                String csv_type = "web customers";
                AlertDialog.Builder dialog = showDialogForExportCustomers();
                dialog.show();
                Analytics.getInstance().trackEvent("WebConnect", "Export For Web (" + csv_type + ")", "Customers List", 1L);
                break;
            case R.id.help_guide:
                Bundle bundle = new Bundle();
                bundle.putString("flag", "customer_list_guide");
                objFragmentHelper.navigateView("Help Document", bundle);
                break;
            case R.id.import_products:
                Analytics.getInstance().trackEvent("WebConnect", "Import From Web", "Customers List", 1L);
                // Import needs at least one store, an active store with a non-empty URL, and the
                // connection flag set, read once the connection check has finished. Each failed
                // check shows its own toast.
                if (objDatabaseHandler.getAllStoreData().size() > 0) {

                    if (objDatabaseHandler.getActiveStore().getStoreUrl() != null) {
                        if (!objDatabaseHandler.getActiveStore().getStoreUrl().equals("")) {
                            objFragmentHelper.new ConnectionTask() {
                                @Override
                                protected void onPostExecute(Boolean result) {
                                    super.onPostExecute(result);
                                    if (FragmentHelper.isConnectedToInternet) {
                                        // The page counter and the view model are both reset here,
                                        // so each import starts again from the first page.
                                        currentPage = 1;
                                        initViewModelForCustomers(1);
                                    } else
                                        Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.please_connect_mobile), Toast.LENGTH_SHORT).show();
                                }
                            }.execute();
                        } else
                            Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.select_base_url), Toast.LENGTH_SHORT).show();
                    } else
                        Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.select_base_url), Toast.LENGTH_SHORT).show();

                } else
                    Toast.makeText(getActivity(), R.string.store_config_toast, Toast.LENGTH_SHORT).show();
                break;
        }
        return true;
    }

    /**
     * Returns a builder rather than a dialog, and the caller shows it. OK writes the web CSV
     * through the view model, stores the returned file name and shows a snackbar that can open the
     * file. Cancel only closes the dialog.
     */
    private AlertDialog.Builder showDialogForExportCustomers() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainActivity.instance);
        alertDialog.setMessage(MainActivity.instance.getResources().getString(R.string.export_woo_csv_dialog));
        alertDialog.setPositiveButton(MainActivity.instance.getResources().getString(R.string.ok_heading), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                customerFileName = mCustomerViewModel.exportCustomerToCSVForWeb();
                createCustomerCsvSnacker();
                dialog.dismiss();
            }
        });
        alertDialog.setNegativeButton(MainActivity.instance.getResources().getString(R.string.dialog_cancel_text), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create();
        // Not cancelable, so neither back nor an outside tap dismisses it; only one of the two
        // buttons does.
        alertDialog.setCancelable(false);
        return alertDialog;
    }

    /**
     * Shows an indefinite snackbar naming the saved file, with a View action that opens it in
     * another app. The file is shared through FileProvider under the package-named authority, with
     * a read grant on the intent.
     */
    private void createCustomerCsvSnacker() {
        Snackbar snackbar = Snackbar.make(cl_parent_view, customerFileName + " is Saved", Snackbar.LENGTH_INDEFINITE).setAction("View", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This folder must match where the web export writes its file, or the resolved
                // path points at nothing.
                File fileSubDirectory = getContext().getExternalFilesDir("Sales Assist/CustomerCSV");
                File subDir = new File(String.valueOf(fileSubDirectory));
                File file = new File(subDir, customerFileName);
                Uri uri = FileProvider.getUriForFile(MainActivity.instance, "com.elveren.sales_assistant", file);

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // The text/csv type is set only when the name contains ".csv". Other names go out
                // with only the stream extra.
                if (customerFileName.contains(".csv")) {
                    intent.setDataAndType(uri, "text/csv");
                }
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getActivity(), R.string.no_applicationInstalled, Toast.LENGTH_LONG).show();
                }
            }
        });
        snackbar.getView().setBackgroundColor(Color.BLACK);
        snackbar.show();
    }

    /**
     * Without a stored sort, loads all customers, enriches them, loads cityList and copies the
     * result into both lists.
     */
    private void showPartyList() {
        try {
            if (!sIsSortApply) {
                ArrayList<SetGetPartyName> partyList = mCustomerViewModel.getCustomers();
                setCustomerAttribute(partyList);
                cityList = objDatabaseHandler.getAllCity();
                filteredList = new ArrayList<>();
                nonfilteredList = new ArrayList<>();
                filteredList.addAll(partyList);
                nonfilteredList.addAll(partyList);
                setCustomerAdapterList();
            } else {
                // With a stored sort, the static sorted list is shown as is and becomes
                // filteredList, so a later sort keeps working on that same object. The database is
                // not read in this branch.
                filteredList = new ArrayList<>();
                filteredList = mSortedFilterList;
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                linearLayoutManager.setAutoMeasureEnabled(true);

                rvPartyNameView.setLayoutManager(linearLayoutManager);
                rvPartyNameView.setHasFixedSize(true);

                partyNameAdapter = new PartyNameAdapter(getActivity(), mSortedFilterList);
                rvPartyNameView.setAdapter(partyNameAdapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setClickListner() {
        btnAddPartyName.setOnClickListener(this);
        btnImport.setOnClickListener(this);
        btnExport.setOnClickListener(this);
        mLlSortByLayout.setOnClickListener(this);
        mLlFilterByLayout.setOnClickListener(this);
    }

    /**
     * Creates the view model, the navigation helper, the database handler, the cart and the
     * account helper that the rest of the fragment uses.
     */
    public void initObject() {
        mCustomerViewModel = new CustomerViewModel(getActivity());
        objFragmentHelper = new FragmentHelper(MainActivity.instance);
        objFragmentHelper.replaceHamburgerIcon(MainActivity.instance);
        objDatabaseHandler = new DatabaseHandler(MainActivity.instance);
        mShoppingCart = new ShoppingCart(getActivity());
        objGoogleAccountHelper = new GoogleAccountHelper(MainActivity.instance, MainActivity.mCredential);
    }

    private void initVariable() {
        rvPartyNameView = (RecyclerView) rootView.findViewById(R.id.party_name_list);
        btnAddPartyName = (Button) rootView.findViewById(R.id.add_new_party_name);
        tvNoProduct = (TextView) rootView.findViewById(R.id.no_party_name);
        btnImport = (Button) rootView.findViewById(R.id.import_party_name);
        btnExport = (Button) rootView.findViewById(R.id.export_party);
        // The static layout and checkbox fields are reassigned here on every view creation.
        ll_partyname_layout = (LinearLayout) rootView.findViewById(R.id.ll_partyname_layout);
        cbDeleteAllPartyName = (CheckBox) rootView.findViewById(R.id.checkbox_selectall_partyname);
        deleteImagePartyName = (ImageView) rootView.findViewById(R.id.deleteImage_partyname);
        tvPartyNameNotAvailable = (TextView) rootView.findViewById(R.id.no_party_name_available);
        mLlSortByLayout = (LinearLayout) rootView.findViewById(R.id.ll_sortBy);
        mLlFilterByLayout = (LinearLayout) rootView.findViewById(R.id.ll_filterBy);
        mLlMainFilterLayout = (LinearLayout) rootView.findViewById(R.id.ll_search_layout);
        searchView = (SearchView) rootView.findViewById(R.id.search_customer);
        cl_parent_view = (CoordinatorLayout) rootView.findViewById(R.id.cl_parent_view);
        cbDeleteAllPartyName.setOnCheckedChangeListener(this);
        // Delete asks for confirmation only when the adapter has selected ids. Otherwise it shows
        // the delete_toast message.
        deleteImagePartyName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (partyNameAdapter.selectedIds != null && partyNameAdapter.selectedIds.size() > 0) {
                    final AlertDialog deleteConfirmationDialogBox = deleteOrderConfirmation();
                    deleteConfirmationDialogBox.show();
                } else {
                    Toast.makeText(getActivity(), getString(R.string.delete_toast), Toast.LENGTH_LONG).show();
                }
            }
        });
        setSearchView();
    }

    /**
     * Sets up the inline search field so it opens expanded but unfocused, with the keyboard
     * hidden. Query changes go to onQueryTextChange.
     */
    private void setSearchView() {
        SearchManager searchManager = (SearchManager) MainActivity.instance.getSystemService(Context.SEARCH_SERVICE);
        // Looks up the framework's search plate by resource name. The null check below covers a
        // plate that cannot be found, and when found, its background is cleared.
        int searchPlateId = searchView.getContext().getResources().getIdentifier("android:id/search_plate", null, null);
        View searchPlateView = searchView.findViewById(searchPlateId);
        if (searchPlateView != null) {
            searchPlateView.setBackgroundColor(Color.TRANSPARENT);
        }
        searchView.setSearchableInfo(searchManager.getSearchableInfo(MainActivity.instance.getComponentName()));
        // Keeps the field expanded instead of collapsing it to an icon.
        searchView.setIconifiedByDefault(false);
        searchView.setOnQueryTextListener(this);
        searchView.setOnCloseListener(this);
        searchView.setFocusable(false);

        searchView.clearFocus();

        InputMethodManager imm = (InputMethodManager) MainActivity.instance.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);

    }

    /**
     * Builds a non-cancelable confirmation. Delete walks the adapter's selected ids, sends entries
     * that have a customer code through deleteCustomer so their addresses and attributes go too,
     * and removes the others by id alone. Afterwards resetList reloads from the database and a
     * toast confirms the deletion.
     */
    private AlertDialog deleteOrderConfirmation() {
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                .setMessage(getActivity().getResources().getString(R.string.dialog_delete_text))
                .setIcon(getActivity().getResources().getDrawable(R.drawable.delete_1))
                .setPositiveButton(getActivity().getResources().getString(R.string.dialog_delete_header), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        for (int count = 0; count < partyNameAdapter.selectedIds.size(); count++) {
                            //check customer code
                            SetGetPartyName setGetPartyName = objDatabaseHandler.getCustomerById(partyNameAdapter.selectedIds.get(count));
                            // Only a null code takes the plain delete path. An empty code still
                            // goes through deleteCustomer, which then skips the address lookup.
                            if (setGetPartyName.getCustomerCode() != null) {
                                deleteCustomer(setGetPartyName, partyNameAdapter.selectedIds.get(count));
                            } else {
                                objDatabaseHandler.deletePartyId(partyNameAdapter.selectedIds.get(count));
                            }
                        }

                        // Runs once, after every selected id has been processed, so the list is
                        // reloaded a single time.
                        resetList();
                        Toast.makeText(getActivity(), getActivity().getString(R.string.customer_deleted), Toast.LENGTH_LONG).show();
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
     * Reloads every customer from the database into fresh lists for both the fragment and the
     * adapter, hides the row checkboxes and drops the sort. Unlike showPartyList, it does not add
     * addresses or attributes to the entries.
     */
    private void resetList() {
        try {
            ArrayList<SetGetPartyName> objParty;
            objParty = objDatabaseHandler.getAllPartyName();
            partyNameAdapter.isCheckboxVisible = false;
            ll_partyname_layout.setVisibility(View.VISIBLE);
            nonfilteredList = new ArrayList<>();
            nonfilteredList.addAll(objParty);
            filteredList = new ArrayList<>();
            filteredList.addAll(objParty);
            partyNameAdapter.nonFilteredList = new ArrayList<>();
            partyNameAdapter.filteredList = new ArrayList<>();
            partyNameAdapter.nonFilteredList.addAll(objParty);
            partyNameAdapter.filteredList.addAll(objParty);
            cityList = objDatabaseHandler.getAllCity();
            // Clearing the sort means a recreated fragment reloads from the database instead of
            // reusing mSortedFilterList.
            sIsSortApply = false;
            selectedSort = "";
            // An empty list also hides the overflow item and shows the no-customer text. The
            // filter bar is shown in both branches.
            if (partyNameAdapter.filteredList.size() == 0) {
                menu.findItem(R.id.overflow).setVisible(false);
                tvNoProduct.setVisibility(View.VISIBLE);
                mLlMainFilterLayout.setVisibility(View.VISIBLE);
            } else {
                menu.findItem(R.id.overflow).setVisible(true);
                tvNoProduct.setVisibility(View.GONE);
                mLlMainFilterLayout.setVisibility(View.VISIBLE);
            }
            // The adapter's lists were replaced directly, so this call is what redraws the rows.
            partyNameAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Deletes a customer row and its dependent data. First it gathers address ids by customer code
     * and attribute objects from the "customer_attributes" ids, then deletes the row, then the
     * addresses, then the attributes. The later deletes run only when the row delete returns 1.
     * When addresses exist, the attributes are removed only if the address delete also returns 1:
     * a row result of 1 with an address result of 0 leaves the attributes in place.
     */
    private void deleteCustomer(SetGetPartyName setGetPartyName, Integer deleteID) {
        try {

            // Stays empty for a null or empty code, which routes the method to the branch that
            // skips the address delete.
            ArrayList<Integer> ids = new ArrayList<>();
            if (setGetPartyName.getCustomerCode() != null && !setGetPartyName.getCustomerCode().equals("")) {
                ids = mCustomerViewModel.getId(setGetPartyName.getCustomerCode());
            }

            mCustomerViewModel.setKey("customer_attributes");
            ArrayList<Integer> customerAttributeId = mCustomerViewModel.getCustomerId(setGetPartyName.getCustomerCode());

            ArrayList<SetGetCustomerAdditionalAttribute> attributes = new ArrayList<>();
            if (customerAttributeId != null && customerAttributeId.size() > 0) {
                for (int counter = 0; counter < customerAttributeId.size(); counter++) {
                    attributes.add(mCustomerViewModel.getCustomerAttributes(customerAttributeId.get(counter)));
                }
            }

            long deleteStatus = objDatabaseHandler.deletePartyId(deleteID);
            if (deleteStatus == 1) {
                if (ids != null && ids.size() > 0) {
                    long deleteAddressStatus = mCustomerViewModel.deleteAddress(ids);
                    if (deleteAddressStatus == 1) {
                        if (attributes.size() > 0) {
                            mCustomerViewModel.deleteCustomerAttributes(attributes);
                        }
                    }
                } else {
                    if (attributes.size() > 0) {
                        mCustomerViewModel.deleteCustomerAttributes(attributes);
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Handles the buttons and the sort and filter bars registered in setClickListner.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Same reset as the add item in the options menu, so either entry point opens the add
            // screen with no sort or filter left behind.
            case R.id.add_new_party_name:
                selectedSort = "";
                sIsSortApply = false;
                sIsFilterApply = false;
                sIsfilterStored = false;
                FragmentCustomerFilter.mSelectedFilter = new ArrayList<>();
                new FragmentHelper(getActivity()).navigateView("Add New Customer", null);
                break;
            case R.id.import_party_name:
                objFragmentHelper.navigateView("Import/Export", null);
                break;
            case R.id.export_party:
                showDialog();
                break;
            case R.id.ll_sortBy:
                showDialogForSort();
                break;
            // With an active, non-empty filter, the filter is saved to the cart and also passed in
            // the bundle with the "filterApplied" marker, so the filter screen opens with it. In
            // every other case, including a null filter, the filter screen opens without
            // arguments.
            case R.id.ll_filterBy:
                try {
                    if (FragmentCustomerFilter.mSelectedFilter != null) {
                        if (FragmentCustomerFilter.mSelectedFilter.size() > 0 && sIsFilterApply) {
                            saveDataToSharePrefrance();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("selected_filter", FragmentCustomerFilter.mSelectedFilter);
                            bundle.putString("isFilter_apply", "filterApplied");
                            objFragmentHelper.navigateView("Customer filter", bundle);
                        } else {
                            objFragmentHelper.navigateView("Customer filter", null);
                        }
                    } else {
                        objFragmentHelper.navigateView("Customer filter", null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Writes each filter entry as its own one-element JSON array and passes it to addFilters
     * separately, so a filter with two keys makes two calls. The "keyValue" field holds the value
     * array itself, which is serialized as a JSON array.
     */
    private void saveDataToSharePrefrance() {
        try {
            JSONArray filter_item;
            ArrayList<FilterKeyValue> filter = FragmentCustomerFilter.mSelectedFilter;
            for (int count = 0; count < filter.size(); count++) {
                filter_item = new JSONArray();
                JSONObject cart = new JSONObject();
                try {
                    cart.put("key", filter.get(count).getKey().toString());
                    cart.put("keyValue", filter.get(count).getValueArray());

                } catch (JSONException e) {
                    // A JSONException on one entry is only printed, and that entry is still added
                    // with whatever fields were put before the failure.
                    e.printStackTrace();
                }
                filter_item.put(cart);
                String filterItem = filter_item.toString();
                Log.d("cartItem", "" + filterItem);
                mShoppingCart.addFilters(filterItem);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the sort dialog with the current selectedSort pre-checked. An empty or unknown key
     * checks nothing. The close icon only dismisses the dialog and leaves the order unchanged.
     */
    private void showDialogForSort() {
        Analytics.getInstance().trackScreenView("Customer Sort");
        final Dialog dialog = new Dialog(MainActivity.instance);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_sort_customer);
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RadioButton tvAtoZ = (RadioButton) dialog.findViewById(R.id.tv_ascending);
        RadioButton tvZtoA = (RadioButton) dialog.findViewById(R.id.tv_descending);
        RadioButton tvContactNo = (RadioButton) dialog.findViewById(R.id.tv_sort_contact);
        RadioButton tvContactName = (RadioButton) dialog.findViewById(R.id.tv_sort_contactName);
        ImageView imgCross = (ImageView) dialog.findViewById(R.id.btn_close);
        //mark the previously selected sort type as checked
        switch (selectedSort) {
            case "atoz":
                tvAtoZ.setChecked(true);
                break;
            case "ztoa":
                tvZtoA.setChecked(true);
                break;
            case "contact_name":
                tvContactName.setChecked(true);
                break;
            case "contact_no":
                tvContactNo.setChecked(true);
                break;
        }

        // The options are pre-checked above through setChecked, which does not fire these click
        // handlers, so opening the dialog runs no sort. Each handler sorts, records its key,
        // updates the adapter and closes the dialog.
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
     * Sorts filteredList in place by contact number compared as text, largest first, because b is
     * compared to a. For example, "98" comes before "123", since '9' is greater than '1'.
     */
    private void sortByContactNo(final Dialog dialog, TextView tvContactNo) {
        tvContactNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Collections.sort(filteredList, new Comparator() {
                    public int compare(Object o1, Object o2) {
                        SetGetPartyName one = (SetGetPartyName) o1;
                        SetGetPartyName other = (SetGetPartyName) o2;
                        String a = one.getContactNo().toString();
                        String b = other.getContactNo().toString();
                        return b.compareTo(a);
                    }
                });

                Log.d("CustomerCollectionDb", "selectQuery" + filteredList);

                //set new list
                mSortedFilterList = new ArrayList<>();
                // mSortedFilterList now refers to filteredList itself. Together with sIsSortApply,
                // this makes showPartyList reuse the order when the fragment is recreated.
                mSortedFilterList = filteredList;
                sIsSortApply = true;
                selectedSort = "contact_no";
                Analytics.getInstance().trackEvent("Sort", "Sort By (contact_no)", "Customer Sort", 1L);
                partyNameAdapter.initializePartyList(filteredList);
                partyNameAdapter.notifyDataSetChanged();
                dialog.dismiss();

            }
        });
    }

    /**
     * Sorts filteredList in place by upper-cased contact name in reverse order, because s2 is
     * compared to s1.
     */
    private void sortByContactName(final Dialog dialog, TextView tvContactName) {
        tvContactName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Upper-casing makes the case ignored. For example, "beta" and "Alpha" compare as
                // "BETA" and "ALPHA", so beta comes first.
                Collections.sort(filteredList, new Comparator() {
                    public int compare(Object o1, Object o2) {
                        SetGetPartyName second = (SetGetPartyName) o2;
                        SetGetPartyName first = (SetGetPartyName) o1;

                        String s2 = second.getContactName().toUpperCase();
                        String s1 = first.getContactName().toUpperCase();
                        return s2.compareTo(s1);
                    }
                });

                Log.d("CustomerCollectionDb", "selectQuery" + filteredList);

                //set new list
                mSortedFilterList = new ArrayList<>();
                mSortedFilterList = filteredList;
                sIsSortApply = true;
                selectedSort = "contact_name";
                Analytics.getInstance().trackEvent("Sort", "Sort By (contact_name)", "Customer Sort", 1L);
                partyNameAdapter.initializePartyList(filteredList);
                partyNameAdapter.notifyDataSetChanged();
                dialog.dismiss();

            }
        });

    }

    /**
     * Sorts filteredList in place by upper-cased party name, A before Z.
     */
    private void sortByAscendingOrder(final Dialog dialog, TextView tvAtoZ) {
        tvAtoZ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // For example, "apple" and "Banana" compare as "APPLE" and "BANANA", so apple
                // comes first.
                Collections.sort(filteredList, new Comparator() {
                    public int compare(Object o1, Object o2) {
                        SetGetPartyName second = (SetGetPartyName) o2;
                        SetGetPartyName first = (SetGetPartyName) o1;

                        String s2 = second.getPartyName().toUpperCase();
                        String s1 = first.getPartyName().toUpperCase();
                        return s1.compareTo(s2);
                    }
                });

                Log.d("CustomerCollectionDb", "selectQuery" + filteredList);

                //set new list
                mSortedFilterList = new ArrayList<>();
                mSortedFilterList = filteredList;
                sIsSortApply = true;
                selectedSort = "atoz";
                Analytics.getInstance().trackEvent("Sort", "Sort By (atoz)", "Customer Sort", 1L);
                partyNameAdapter.initializePartyList(filteredList);
                partyNameAdapter.notifyDataSetChanged();
                dialog.dismiss();

            }
        });
    }

    /**
     * Same key as the A-to-Z sort, but with the comparison reversed, so Z comes before A.
     */
    private void sortByDescendingOrder(final Dialog dialog, TextView tvZtoA) {
        tvZtoA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // s2.compareTo(s1) flips the natural order. With "APPLE" and "BANANA", banana
                // comes first.
                Collections.sort(filteredList, new Comparator() {
                    public int compare(Object o1, Object o2) {
                        SetGetPartyName second = (SetGetPartyName) o2;
                        SetGetPartyName first = (SetGetPartyName) o1;

                        String s2 = second.getPartyName().toUpperCase();
                        String s1 = first.getPartyName().toUpperCase();
                        return s2.compareTo(s1);
                    }
                });

                Log.d("CustomerCollectionDb", "selectQuery" + filteredList);

                //set new list
                mSortedFilterList = new ArrayList<>();
                mSortedFilterList = filteredList;
                sIsSortApply = true;
                selectedSort = "ztoa";
                Analytics.getInstance().trackEvent("Sort", "Sort By (ztoa)", "Customer Sort", 1L);
                partyNameAdapter.initializePartyList(filteredList);
                partyNameAdapter.notifyDataSetChanged();
                dialog.dismiss();

            }
        });
    }

    /**
     * Starts a connection check, then opens the export choice dialog. Every path through either
     * listener dismisses the dialog.
     */
    public void showDialog() {
        // The Drive option reads the static flag set by this check only when it is tapped, not at
        // the moment the dialog opens.
        objFragmentHelper.new ConnectionTask().execute();
        final Dialog exportDialog = new Dialog(MainActivity.instance);
        exportDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exportDialog.setContentView(R.layout.dialog_export);
        exportDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        AppCompatRadioButton tvExportDrive = (AppCompatRadioButton) exportDialog.findViewById(R.id.export_to_drive);
        AppCompatRadioButton tvExportMobile = (AppCompatRadioButton) exportDialog.findViewById(R.id.export_to_mobile);
        Button btnClose = (Button) exportDialog.findViewById(R.id.close_export);


        // Drive export needs the connection flag to be set. Without it, the dialog closes and a
        // toast asks for a connection.
        tvExportDrive.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (FragmentHelper.isConnectedToInternet) {
                    checkExportType(exportDialog);
                } else {
                    exportDialog.dismiss();
                    Toast.makeText(getActivity(), getActivity().getString(R.string.please_connect_mobile), Toast.LENGTH_LONG).show();
                }
            }
        });
        // Exporting to the phone needs no connection: the dialog closes and the local CSV is
        // written at once.
        tvExportMobile.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                exportDialog.dismiss();
                mCustomerViewModel.exportCustomerToCSV(getContext());
            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exportDialog.dismiss();
            }
        });

        exportDialog.setCancelable(false);
        exportDialog.setCanceledOnTouchOutside(false);
        exportDialog.show();
    }

    /**
     * Exports to Drive through a new FragmentImportExport when customers exist and an account is
     * already selected. With no account selected, it goes through checkPlayService instead. With
     * no customers, it only shows a toast.
     */
    private void checkExportType(Dialog exportDialog) {
        FragmentImportExport objFragmentImportExport = new FragmentImportExport();
        // The export type is a static field, so it is set before callViewModel reads it.
        FragmentImportExport.exportType = "customer";
        if (objDatabaseHandler.getAllCustomerCount() > 0) {
            exportDialog.dismiss();
            if (MainActivity.mCredential.getSelectedAccountName() != null) {
                objFragmentImportExport.callViewModel("customer", "");
            } else {
                checkPlayService();
            }
        } else {
            exportDialog.dismiss();
            Toast.makeText(MainActivity.instance, getString(R.string.no_customer_available), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Runs after an account result that the helper accepts. It reuses any existing view model,
     * points it at a new FragmentImportExport and asks it to create the customer spreadsheet.
     */
    private void initViewCustomerModel() {
        // Only a missing view model gets a subscription-backed one here. An existing one is kept
        // as it is.
        if (mCustomerViewModel == null) {
            customerCompositeSubscription = new CompositeSubscription();
            mCustomerViewModel = new CustomerViewModel(customerCompositeSubscription, MainActivity.instance);
        }
        FragmentImportExport fragmentImportExport = new FragmentImportExport();
        mCustomerViewModel.setView(fragmentImportExport);
        mCustomerViewModel.createSpreadsheetForCustomer();

    }

    /**
     * Checks Play services, then a selected account, then the network, in that order. Only the
     * first failing check acts, and when all three pass nothing happens here.
     */
    private void checkPlayService() {
        if (!objGoogleAccountHelper.isGooglePlayServicesAvailable()) {
            objGoogleAccountHelper.acquireGooglePlayServices();
        } else if (MainActivity.mCredential.getSelectedAccountName() == null) {
            chooseAccount();
        } else if (!objGoogleAccountHelper.isDeviceOnline()) {
            Toast.makeText(getActivity(), getActivity().getString(R.string.network_not_available), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * EasyPermissions calls this method again once the permissions for request code 1003 are
     * granted. When isChooseAccount returns false, the account picker is started and its result
     * comes back in onActivityResult. Otherwise the customer export runs directly.
     */
    @AfterPermissionGranted(1003)
    private void chooseAccount() {
        FragmentImportExport objFragmentImportExport = new FragmentImportExport();
        if (!objGoogleAccountHelper.isChooseAccount(true, "")) {
            // The picker result comes back through onActivityResult under request code 1000.
            startActivityForResult(MainActivity.mCredential.newChooseAccountIntent(), 1000);
        } else {
            objFragmentImportExport.callViewModel("customer", "");
        }
    }

    /**
     * Hands every result to the account helper. Only when the helper returns true does the
     * spreadsheet creation start.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (objGoogleAccountHelper.activityResult(requestCode, resultCode, data)) {
            initViewCustomerModel();
        }
    }

    /**
     * Select-all checkbox. Checking it marks every entry in the adapter's filteredList as selected
     * and rebuilds selectedIds from their ids. An empty or null list changes nothing.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            if (partyNameAdapter.filteredList != null && partyNameAdapter.filteredList.size() > 0) {
                partyNameAdapter.selectedIds = new ArrayList<>();

                for (int count = 0; count < partyNameAdapter.filteredList.size(); count++) {
                    partyNameAdapter.filteredList.get(count).setIsSelected(true);
                    partyNameAdapter.selectedIds.add(partyNameAdapter.filteredList.get(count).getId());
                }
                partyNameAdapter.notifyDataSetChanged();
            }
        } else {
            // Unchecking clears the ids first, then unmarks every entry in the adapter's list.
            partyNameAdapter.selectedIds = new ArrayList<>();
            for (int count = 0; count < partyNameAdapter.filteredList.size(); count++) {
                partyNameAdapter.filteredList.get(count).setIsSelected(false);
            }
            partyNameAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Records the screen view each time the fragment resumes, not only when it is first created.
     */
    @Override
    public void onResume() {
        super.onResume();
        Analytics.getInstance().trackScreenView("Customers List");
    }

    /**
     * Returning false leaves closing to the SearchView's default handling.
     */
    @Override
    public boolean onClose() {
        return false;
    }

    /**
     * Dropping focus hides the keyboard. Returning false leaves the submit itself to the
     * SearchView's default handling.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        searchView.clearFocus();
        return false;
    }


    /**
     * Each change of text is passed to the adapter's own filter, which is separate from the city
     * filter that rebuilds the fragment's lists. The null check covers text arriving before
     * showPartyList has created the adapter.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        if (partyNameAdapter != null) {
            partyNameAdapter.filter(newText);
        }
        return false;
    }
}
