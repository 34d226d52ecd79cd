/*
 * Shows a drop-down of beat zones read once through BeatViewModel, where a touch opens a
 * searchable DialogZoneList instead of the usual spinner list. init loads every zone, puts a hint
 * row in front at index 0 and sets AdapterSpinnerZoneList. Touch releases reuse that list and show
 * the shared static dialog, and its item-click callback selects the matching row. Unlike the
 * locality spinner, the list is never reloaded after construction.
 */
package com.elveren.sales_assistant.Core.BeatPlan.View.Fragment;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.elveren.sales_assistant.Core.BeatPlan.Model.Entity.SetGetBeatEntity;
import com.elveren.sales_assistant.Core.BeatPlan.View.Adapter.AdapterSpinnerZoneList;
import com.elveren.sales_assistant.Core.BeatPlan.ViewModel.BeatViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

public class SpinnerZone extends Spinner implements
		View.OnTouchListener, DialogZoneList.SearchableItem {

	private Context _context;
	private String _strHintText;
	ArrayList<SetGetBeatEntity> beatList;
	 public AdapterSpinnerZoneList adapterSpinnerZoneList;
	private DatabaseHandler objDatabaseHandler;
	BeatViewModel objBeatViewModel;
	private ArrayAdapter arrayAdapter;
	/**
	 * Static and replaced in every init call, so the latest SpinnerZone built receives the
	 * dialog's item clicks.
	 */
	public static DialogZoneList searchableListDialog;
	


	public SpinnerZone(Context context) {
		super(context);
		this._context = context;
		init();
	}

	public SpinnerZone(Context context, AttributeSet attrs) {
		super(context, attrs);
		this._context = context;
		this.objDatabaseHandler = new DatabaseHandler(_context);

		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.SearchableSpinner);

		int indexCount = a.getIndexCount();
		for (int i = 0; i < indexCount; i++) {
			int attr = a.getIndex(i);
			// first styleable attribute holds the hint text
			if (attr == 0) {
				_strHintText = a.getString(attr);
			}
		}
		a.recycle();
		init();
	}

	public SpinnerZone(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this._context = context;
		init();
	}

	/**
	 * Zones are loaded with no filter, and the hint adapter from XML stays only when that list is
	 * empty.
	 */
	public void init() {
		searchableListDialog = DialogZoneList.newInstance();
		searchableListDialog.setOnSearchableItemClickListener(this);
		this.setOnTouchListener(this);
		if (!TextUtils.isEmpty(_strHintText)) {
			ArrayAdapter arrayAdapter = new ArrayAdapter(_context,
					android.R.layout.simple_list_item_1,
					new String[] { _strHintText });
			super.setAdapter(arrayAdapter);
		}
		beatList = new ArrayList<SetGetBeatEntity>();
		objBeatViewModel = new BeatViewModel(_context);
		beatList = objBeatViewModel.getBeatData("beat_zone");
		// The placeholder at index 0 carries only the hint zone name, which moves real zones to
		// index 1 and up.
		if (beatList.size() > 0) {

			SetGetBeatEntity emptyBeatEntity = new SetGetBeatEntity();
			emptyBeatEntity.setZoneName(_context.getString(R.string.search_hint_zone));
			beatList.add(0,emptyBeatEntity);
			adapterSpinnerZoneList = new AdapterSpinnerZoneList(
					_context, R.layout.adapter_product_name, beatList);
			super.setAdapter(adapterSpinnerZoneList);
		}
	}

	/**
	 * Unlike SpinnerLocality, this checks rlBeatCustomer for null before hiding it and does not
	 * fetch the list again.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (MainActivity.instance.getCurrentFocus() != null)
				MainActivity.instance.getCurrentFocus().clearFocus();
			if (FragmentBeatCreatNew.rlBeatCustomer != null)
			FragmentBeatCreatNew.rlBeatCustomer.setVisibility(View.GONE);
			// With no zones loaded the dialog never opens, and the touch is still consumed below.
			if(beatList.size()>0)
			{
				adapterSpinnerZoneList = new AdapterSpinnerZoneList(
						_context, R.layout.adapter_product_name, beatList);
				super.setAdapter(adapterSpinnerZoneList);
				// The dialog has no fragment manager only while it is not attached, so a repeated
				// release does not show it twice.
				if (searchableListDialog.getFragmentManager()==null)
				{
					searchableListDialog.show(MainActivity.instance.getFragmentManager(), _context + "");
				}

			}
			
		}

		// Always true, which stops the Spinner's built-in drop-down from opening.
		return true;
	}

	/**
	 * The dialog position gets one added to step past the hint row, so position 2 selects spinner
	 * row 3.
	 */
	@Override
	public void onSearchableItemClicked( Object objectName,int position, ListView listview) {
		 super.setAdapter(adapterSpinnerZoneList = new AdapterSpinnerZoneList(_context,
				 R.layout.adapter_product_name, beatList));
				setSelection(position+1);
				setSelected(true);
	}

	public void setTitle(String strTitle) {
		searchableListDialog.setTitle(strTitle);
	}

	public void setOnSearchTextChangedListener(
			DialogZoneList.OnSearchTextChanged onSearchTextChanged) {
		searchableListDialog
				.setOnSearchTextChangedListener(onSearchTextChanged);
	}

	public int getSelectedItemPosition() {
		return super.getSelectedItemPosition();
	}

	public Object getSelectedItem() {
		return super.getSelectedItem();
	}

	public Object getItemAtPosition(int position) {
		return super.getItemAtPosition(position);
	}
	
	/**
	 * Returns to row 0 when no entry in filterZoneNames equals zoneName or there is no adapter;
	 * otherwise it selects the first match.
	 */
	public void setSelectedPosition (String zoneName)
	{
		if (beatList != null && beatList.size() > 0)
			adapterSpinnerZoneList = new AdapterSpinnerZoneList(MainActivity.instance,
					R.layout.adapter_product_name, beatList);
		int position = 0;
		if (adapterSpinnerZoneList != null)
		for (int count = 0; count < adapterSpinnerZoneList.filterZoneNames.size(); count++)
		{
			if (adapterSpinnerZoneList.filterZoneNames.get(count).getZoneName().equals(zoneName))
			{
				position = count;
				break;
			}
		}

		setSelection(position);
	}

}
