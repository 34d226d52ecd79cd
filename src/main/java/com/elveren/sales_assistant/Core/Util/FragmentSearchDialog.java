/*
 * Shows a full-width dialog that lists customers from CustomerViewModel, filters them as the user
 * types in a SearchView, and hands a tapped customer to a SearchableItem listener before closing.
 * The caller sets mSpinnerName through setmSpinnerName before the dialog is created. setData reads
 * it to decide whether to put an "add new customer" row first, and it is saved in the instance
 * state so a recreated dialog keeps it. Whether that row is inserted also depends on which
 * fragments MainActivity currently holds. Query changes go to the adapter's filter and then to an
 * optional OnSearchTextChanged listener.
 */
package com.elveren.sales_assistant.Core.Util;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.SearchManager;
import android.content.Context;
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

import com.elveren.sales_assistant.Core.Account.View.Fragment.FragmentPaymentFollowup;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.Customer.View.Adapter.CustomerNameDialogAdapter;
import com.elveren.sales_assistant.Core.Customer.ViewModel.CustomerViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment.FragmentCreateMessage;
import com.elveren.sales_assistant.R;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Listener and spinner name arrive through setters rather than constructor arguments. Of these,
 * only mSpinnerName survives recreation, through onSaveInstanceState.
 */
@SuppressLint("ValidFragment")
public class FragmentSearchDialog extends DialogFragment implements SearchView.OnQueryTextListener, SearchView.OnCloseListener {
	private String _strTitle;
	private String mSpinnerName;
	private ArrayList<String> partyNameList;
	private DatabaseHandler objDatabaseHandler;
	private ImageView btnClose;
	public ListView llPartyName;
	private SearchView searchView;
	private OnSearchTextChanged mOnSearchTextChanged;
	private CustomerViewModel objCustomerViewModel;
	private CustomerNameDialogAdapter listAdapter;

	public FragmentSearchDialog() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Returns the default result. The visible content is the view placed in the Dialog built
		// by onCreateDialog.
		return super.onCreateView(inflater, container,savedInstanceState);
	}

	public static FragmentSearchDialog newInstance() {
		return new FragmentSearchDialog();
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
		// Restores the spinner name only when no setter call supplied it, as after the system
		// recreates the fragment.
		if (mSpinnerName == null && savedInstanceState != null) {
			mSpinnerName = savedInstanceState.getString("mSpinnerName");
		}
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.party_name_layout, null);
		partyNameList=new ArrayList<>();
		// The view model must exist before setData, which loads the customers through it.
		objCustomerViewModel=new CustomerViewModel(getActivity());
		setData(view);
		Dialog mAlertDialog = new Dialog(getActivity());
		mAlertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mAlertDialog.setContentView(view);
		// Keeps the keyboard hidden when the dialog first opens.
		mAlertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		return mAlertDialog;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("mSpinnerName", mSpinnerName);
	}

	private void setData(View rootView) {
		SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
		searchView = (SearchView) rootView.findViewById(R.id.party_name_text);
		// Looks up the framework's search_plate view by name and sets its background to colour 0,
		// which is fully transparent. The null check skips this when the id is not found.
		int searchPlateId = searchView.getContext().getResources().getIdentifier("android:id/search_plate", null,null);
		View searchPlateView = searchView.findViewById(searchPlateId);
		if (searchPlateView != null) {
			searchPlateView.setBackgroundColor(0);
		}
		searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
		searchView.setIconifiedByDefault(false);
		searchView.setOnQueryTextListener(this);
		searchView.setOnCloseListener(this);
		searchView.clearFocus();
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
		// This list object becomes the adapter's data, so a row inserted into it here appears at
		// the top of the dialog.
		ArrayList<SetGetPartyName> list = objCustomerViewModel.getCustomers();
		if (list.size() > 0) {
			SetGetPartyName mSetGetPartyName=new SetGetPartyName();
			// mSpinnerName must be non-null here. For "Order History" the row gets no name, and
			// checkSpinnerAndAddData skips inserting it as well.
			if(!mSpinnerName.equals("Order History")){
				mSetGetPartyName.setPartyName(MainActivity.instance.getString(R.string.add_new_customer));
			}
			FragmentPaymentFollowup mFragmentPaymentFollowup21 = (FragmentPaymentFollowup)MainActivity.instance.
					getSupportFragmentManager().findFragmentByTag("Payment Followup");
			FragmentCreateMessage mFragmentCreateMessage = (FragmentCreateMessage)MainActivity.instance.
					getSupportFragmentManager().findFragmentByTag("Order History");
			// While the Payment Followup or Order History fragment is attached, the list stays as
			// loaded with no extra row. Otherwise the row may be inserted at index 0.
			if((mFragmentPaymentFollowup21!=null && mFragmentPaymentFollowup21.isAdded()) || (mFragmentCreateMessage!=null && mFragmentCreateMessage.isAdded())) {

			}else{
				checkSpinnerAndAddData(list, mSetGetPartyName);
			}

		}else {

			// Same rules for an empty customer list, so the dialog can end up showing only the
			// "add new customer" row.
			SetGetPartyName mSetGetPartyName=new SetGetPartyName();
			if(!mSpinnerName.equals("Order History")){
				mSetGetPartyName.setPartyName(getActivity().getString(R.string.add_new_customer));
			}

			FragmentPaymentFollowup mFragmentPaymentFollowup21 = (FragmentPaymentFollowup)MainActivity.instance.
					getSupportFragmentManager().findFragmentByTag("Payment Followup");
			FragmentCreateMessage mFragmentCreateMessage = (FragmentCreateMessage)MainActivity.instance.
					getSupportFragmentManager().findFragmentByTag("Order History");

			if((mFragmentPaymentFollowup21!=null && mFragmentPaymentFollowup21.isAdded()) || (mFragmentCreateMessage!=null && mFragmentCreateMessage.isAdded())) {

			}else{

				checkSpinnerAndAddData(list, mSetGetPartyName);
			}

		}

		llPartyName = (ListView) rootView.findViewById(R.id.party_list);
		btnClose = (ImageView) rootView.findViewById(R.id.btnClose_iv);

		btnClose.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				getDialog().dismiss();
			}
		});

		// The adapter gets the same list object, so position 0 is the inserted row whenever one
		// was added.
		listAdapter = new CustomerNameDialogAdapter(MainActivity.instance, R.layout.adapter_customer_name, list);
		llPartyName.setTextFilterEnabled(true);
		llPartyName.setAdapter(listAdapter);
		llPartyName.setTextFilterEnabled(true);

		llPartyName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				Log.d("OnItemClickPosition",""+position);
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(llPartyName.getWindowToken(), 0);
				// position refers to the filtered list. The index passed on is looked up in the
				// unfiltered list with indexOf, so equal entries resolve to the first match. A dialog
				// recreated by the system has no searchableItem; there the tap only closes it.
				if (searchableItem != null) {
					searchableItem.onSearchableItemClicked(listAdapter.filterList.get(position),listAdapter.nonFilterList.indexOf(listAdapter.filterList.get(position)),llPartyName);
				}
				getDialog().dismiss();
			}
		});
	}

	/**
	 * Inserts the row at index 0 unless the spinner is "Order History". Example: 3 loaded
	 * customers become 4 rows, with "add new customer" first.
	 */
	private void checkSpinnerAndAddData(ArrayList<SetGetPartyName> list,SetGetPartyName mSetGetPartyName) {
		if(!mSpinnerName.equals("Order History")){
			list.add(0, mSetGetPartyName);
		}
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
		void onSearchableItemClicked(T item, int position,ListView llPartyName);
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
		// Submitting only drops focus. Returning true marks the submit as handled, so the
		// SearchView does not run its own search action.
		searchView.clearFocus();
		return true;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		// Empty text clears the filter and brings back the full list. Other text filters
		// asynchronously, and the callback shows a toast and hides the keyboard when nothing
		// matches.
		if (TextUtils.isEmpty(newText)) {
			((CustomerNameDialogAdapter)llPartyName.getAdapter()).getFilter().filter(null);
		} else {
			((CustomerNameDialogAdapter)llPartyName.getAdapter()).getFilter().filter(newText, new Filter.FilterListener() {
				@Override
				public void onFilterComplete(int count) {
					// getActivity is checked because the filter result can arrive after the dialog
					// has been detached.
					if(count==0 && getActivity()!=null){
						Toast.makeText(MainActivity.instance,getActivity().getString(R.string.no_result_found), Toast.LENGTH_LONG).show();
						InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(llPartyName.getWindowToken(), 0);
					}
				}
			});
		}
		// With a text listener set, it is told of each change, and an empty adapter triggers the
		// same toast and keyboard hiding as the filter callback.
		if (mOnSearchTextChanged != null) {
			mOnSearchTextChanged.onSearchTextChanged(newText);
			if(llPartyName.getAdapter().getCount()==0){
				Toast.makeText(MainActivity.instance,getActivity().getString(R.string.no_result_found), Toast.LENGTH_LONG).show();
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(llPartyName.getWindowToken(), 0);
			}
		}
		return true;
	}

	public void setTitle(String strTitle) {
		_strTitle = strTitle;
	}

	/**
	 * Must be called before the dialog is created, since setData calls equals on this value.
	 */
	public void setmSpinnerName(String value){
		mSpinnerName=value;
	}
}
