/*
 * Shows a full-width dialog that lists vendors from VendorViewModel, filters them as the user
 * types, and hands a tapped vendor to a SearchableItem listener before closing. onCreateDialog
 * creates the view model and helpers, then calls setData. setData loads the vendors, fills in each
 * vendor's address from its code, and may put an "add new vendor" or "all vendors" row first,
 * depending on which purchase fragment MainActivity currently holds. Query changes go to the
 * adapter's filter and then to an optional OnSearchTextChanged listener. No field is saved to the
 * instance state.
 */
package com.elveren.sales_assistant.Core.Util;

import android.annotation.SuppressLint;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;

import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.View.Fragment.FragmentGoodsInward;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Order.PurchaseOrder.View.Fragment.FragmentPurchaseOrderForm;
import com.elveren.sales_assistant.Core.Order.PurchaseOrder.View.Fragment.FragmentPurchaseOrderWithRate;
import com.elveren.sales_assistant.Core.Report.View.Fragment.FragmentPurchaseOrderReport;
import com.elveren.sales_assistant.Core.Vendor.Model.Entity.Vendor;
import com.elveren.sales_assistant.Core.Vendor.View.Adapter.VendorDialogAdapter;
import com.elveren.sales_assistant.Core.Vendor.ViewModel.VendorViewModel;
import com.elveren.sales_assistant.R;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The listener arrives through a setter, so after the system recreates this dialog it has none.
 */
@SuppressLint("ValidFragment")
public class FragmentVendorSearchDialog extends DialogFragment implements SearchView.OnQueryTextListener, SearchView.OnCloseListener {
    private String _strTitle;
    private ArrayList<String> list;
    private FragmentHelper objFragmentHelper;
    private ImageView btnClose;
    public ListView llPartyName;
    private SearchView searchView;
    private OnSearchTextChanged mOnSearchTextChanged;
    private VendorViewModel objVendorViewModel;
    private VendorDialogAdapter listAdapter;
    private ConversionHelper objConversionHelper;

    public FragmentVendorSearchDialog() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns the default result. The visible content is the view placed in the Dialog built
        // by onCreateDialog.
        return super.onCreateView(inflater, container,savedInstanceState);
    }

    public static FragmentVendorSearchDialog newInstance() {
        return new FragmentVendorSearchDialog();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null){
            // Applied in onStart, once getDialog has a window: full width, with the height
            // wrapping the list.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.party_name_layout, null);
        list=new ArrayList<>();
        // Created before setData, which loads vendors and their addresses through it.
        objVendorViewModel=new VendorViewModel(getActivity());
        objFragmentHelper = new FragmentHelper(getActivity());
        objConversionHelper=new ConversionHelper(getActivity());
        setData(view);
        Dialog mAlertDialog = new Dialog(getActivity());
        mAlertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mAlertDialog.setContentView(view);
        // Keeps the keyboard hidden when the dialog first opens.
        mAlertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        return mAlertDialog;
    }

    private void setData(View rootView) {
        // The shared party_name_layout is used here, with its header text set to the vendors
        // label.
        TextView tvPreview=(TextView)rootView.findViewById(R.id.preview_data);
        tvPreview.setText(getActivity().getString(R.string.Vendors));
        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        searchView = (SearchView) rootView.findViewById(R.id.party_name_text);
        // Finds the framework search plate by name and makes its background transparent. The null
        // check skips this when the id is not found.
        int searchPlateId = searchView.getContext().getResources().getIdentifier("android:id/search_plate", null, null);
        View searchPlateView = searchView.findViewById(searchPlateId);
        if (searchPlateView != null) {
            searchPlateView.setBackgroundColor(Color.TRANSPARENT);
        }
        searchView.setQueryHint(getActivity().getString(R.string.search_vendor_name));
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        searchView.setIconifiedByDefault(false);
        searchView.setOnQueryTextListener(this);
        searchView.setOnCloseListener(this);
        searchView.clearFocus();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
        // collection is the list the adapter shows. The names copied into list below are not
        // passed to the adapter.
        ArrayList<Vendor> collection = objVendorViewModel.getCollection();
        if (collection.size() > 0) {


            for (int i = 0; i < collection.size(); i++) {
                list.add(collection.get(i).getName());
            }

            for (int i = 0; i < collection.size(); i++) {
                // An address is set only when the code is non-null and non-empty and getAddress
                // returns non-null. getAddress runs twice for each such vendor.
                if (collection.get(i).getCode() != null && !collection.get(i).getCode().equals("") && objVendorViewModel.getAddress(collection.get(i).getCode()) != null) {
                    collection.get(i).setAddress(objVendorViewModel.getAddress(collection.get(i).getCode()));
                }
            }
            list.add(0,getActivity().getString(R.string.please_select_vendor));
        }

        // Two marker rows: "add new vendor" for the purchase order and goods inward screens, "all
        // vendors" for the purchase order report.
        Vendor mSetGetVendorName = new Vendor();
        Vendor mSetGetVendorName2 = new Vendor();
        mSetGetVendorName.setName(getActivity().getString(R.string.add_new_vendor));
        mSetGetVendorName2.setName(getActivity().getString(R.string.all_vendor));

        FragmentPurchaseOrderForm mFragmentPurchaseOrderForm = (FragmentPurchaseOrderForm)MainActivity.instance.
                getSupportFragmentManager().findFragmentByTag("Purchase Order (Without Rate)");

        FragmentPurchaseOrderWithRate mFragmentPurchaseOrderWithRate = (FragmentPurchaseOrderWithRate)MainActivity.instance.
                getSupportFragmentManager().findFragmentByTag("Purchase Order (With Rate)");

        FragmentPurchaseOrderReport mFragmentPurchaseOrderReport = (FragmentPurchaseOrderReport)MainActivity.instance.
                getSupportFragmentManager().findFragmentByTag("Purchase Order Report");

        FragmentGoodsInward mFragmentGoodsInward = (FragmentGoodsInward)MainActivity.instance.
                getSupportFragmentManager().findFragmentByTag("goods_inward");

        // Checked in order, and the first attached fragment wins, so at most one marker row goes
        // in at index 0. This runs even when no vendors were loaded. Example: with Purchase Order
        // (With Rate) attached and 5 vendors, the dialog shows 6 rows with "add new vendor" first.
        if(mFragmentPurchaseOrderForm!=null && mFragmentPurchaseOrderForm.isAdded()) {
            collection.add(0,mSetGetVendorName);
        }else if(mFragmentPurchaseOrderWithRate!=null && mFragmentPurchaseOrderWithRate.isAdded()) {
            collection.add(0,mSetGetVendorName);
        } else if(mFragmentGoodsInward!=null && mFragmentGoodsInward.isAdded()) {
            collection.add(0,mSetGetVendorName);
        }else if(mFragmentPurchaseOrderReport!=null && mFragmentPurchaseOrderReport.isAdded()) {
            collection.add(0,mSetGetVendorName2);
        }

        llPartyName = (ListView) rootView.findViewById(R.id.party_list);
        btnClose = (ImageView) rootView.findViewById(R.id.btnClose_iv);
        btnClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });
        // The adapter receives collection itself, including any marker row at position 0.
        listAdapter = new VendorDialogAdapter(MainActivity.instance, R.layout.adapter_customer_name, collection);
        llPartyName.setTextFilterEnabled(true);
        llPartyName.setAdapter(listAdapter);

        llPartyName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Log.d("OnItemClickPosition", "" + position);
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(llPartyName.getWindowToken(), 0);
                // position refers to the filtered list. The index passed on is looked up in the
                // unfiltered list, so equal vendors resolve to the first match. A dialog recreated by
                // the system has no searchableItem; there the tap only closes it.
                if (searchableItem != null) {
                    searchableItem.onSearchableItemClicked(listAdapter.filterList.get(position), listAdapter.nonFilterList.indexOf(listAdapter.filterList.get(position)), llPartyName);
                }

                getDialog().dismiss();
            }
        });

    }

    /**
     * Raw type, so the listener receives whatever element the adapter's filterList holds at the
     * tapped position.
     */
    public SearchableItem searchableItem;

    /**
     * Implementations must also be Serializable.
     */
    public interface SearchableItem<T> extends Serializable {
        void onSearchableItemClicked(T item, int position, ListView llParty);
    }

    public void setOnSearchableItemClickListener(SearchableItem searchableItem) {
        this.searchableItem = searchableItem;
    }

    public interface OnSearchTextChanged {

        void onSearchTextChanged(String strText);
    }

    public void setOnSearchTextChangedListener(OnSearchTextChanged onSearchTextChangedListener) {
        this.mOnSearchTextChanged = onSearchTextChangedListener;
    }

    @Override
    public boolean onClose() {
        // Returning false lets the SearchView carry out its default close behaviour.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submitting only drops focus. Returning true marks the submit as handled, so no search
        // action is launched.
        searchView.clearFocus();
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Empty text clears the filter and brings back the full vendor list. Other text filters
        // asynchronously, and the callback reports when nothing matches.
        if (TextUtils.isEmpty(newText)) {
            ((VendorDialogAdapter) llPartyName.getAdapter()).getFilter().filter(null);
        } else {
            ((VendorDialogAdapter) llPartyName.getAdapter()).getFilter().filter(newText, new Filter.FilterListener() {
                @Override
                public void onFilterComplete(int count) {
                    // getActivity is checked because the filter result can arrive after the dialog
                    // has been detached.
                    if (count == 0 && getActivity() != null) {
                        Toast.makeText(MainActivity.instance, getActivity().getString(R.string.no_result_found), Toast.LENGTH_LONG).show();
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(llPartyName.getWindowToken(), 0);
                    }
                }
            });
        }
        // With a text listener set, it is told of each change, and an empty adapter shows the same
        // toast and hides the keyboard.
        if (mOnSearchTextChanged != null) {
            mOnSearchTextChanged.onSearchTextChanged(newText);
            if (llPartyName.getAdapter().getCount() == 0) {
                Toast.makeText(MainActivity.instance, getActivity().getString(R.string.no_result_found), Toast.LENGTH_LONG).show();
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(llPartyName.getWindowToken(), 0);
            }
        }
        return true;
    }

    public void setTitle(String strTitle) {
        _strTitle = strTitle;
    }
}
