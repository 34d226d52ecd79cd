/*
 * Shows a drop-down of beat localities read through BeatViewModel, where a touch opens a
 * searchable DialogLocalityList instead of the usual spinner list. The list is loaded in init and
 * again on each touch release, filtered by the static FragmentBeatCreatNew.zoneId when it is set
 * and unfiltered otherwise, with a hint row put in front at index 0. Picking an item in the dialog
 * calls back onSearchableItemClicked, which selects the matching spinner row. The dialog is held
 * in a static field, so every instance shares it with the screen-level statics it reads.
 */
package com.elveren.sales_assistant.Core.BeatPlan.View.Fragment;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.elveren.sales_assistant.Core.BeatPlan.Model.Entity.SetGetBeatEntity;
import com.elveren.sales_assistant.Core.BeatPlan.View.Adapter.AdapterSpinnerLocalityList;
import com.elveren.sales_assistant.Core.BeatPlan.ViewModel.BeatViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

public class SpinnerLocality extends Spinner implements
		View.OnTouchListener, DialogLocalityList.SearchableItem {

	private Context _context;
	private String _strHintText;
	ArrayList<SetGetBeatEntity> beatList;
	 public AdapterSpinnerLocalityList adapterSpinnerLocalityList;
	private DatabaseHandler objDatabaseHandler;
	BeatViewModel objBeatViewModel;
	private ArrayAdapter arrayAdapter;
	/**
	 * Static and replaced in every init call, so the dialog and its click listener belong to the
	 * SpinnerLocality built most recently.
	 */
	public static DialogLocalityList searchableListDialog;
	


	public SpinnerLocality(Context context) {
		super(context);
		this._context = context;
		init();
	}

	/**
	 * Only this constructor reads the hint text from XML, so only layout-inflated spinners can
	 * show the hint adapter in init.
	 */
	public SpinnerLocality(Context context, AttributeSet attrs) {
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

	public SpinnerLocality(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this._context = context;
		init();
	}

	/**
	 * The hint adapter set here stays only when no localities come back; a non-empty list replaces
	 * it with AdapterSpinnerLocalityList.
	 */
	public void init() {
		searchableListDialog = DialogLocalityList.newInstance();
		searchableListDialog.setOnSearchableItemClickListener(this);
		this.setOnTouchListener(this);
		if (!TextUtils.isEmpty(_strHintText)) {
			ArrayAdapter arrayAdapter = new ArrayAdapter(_context,
					android.R.layout.simple_list_item_1,
					new String[]{_strHintText});
			super.setAdapter(arrayAdapter);
		}
		beatList = new ArrayList<SetGetBeatEntity>();
		objBeatViewModel = new BeatViewModel(_context);
		Log.d("sl","aa_Selectd_Spnnr_zoneId "+FragmentBeatCreatNew.zoneId);
		// The zone id is read at the moment of loading, so the list follows whatever zone
		// FragmentBeatCreatNew holds when the spinner is built or touched.
		if (FragmentBeatCreatNew.zoneId != null)
		{
			objBeatViewModel.setfilter("zone");
			objBeatViewModel.setfilterValue(String.valueOf(FragmentBeatCreatNew.zoneId));
			beatList = objBeatViewModel.getBeatData("beat_locality");
		}
		else
		{
			objBeatViewModel.setfilter("all");
			beatList = objBeatViewModel.getBeatData("beat_locality");
		}
		// Index 0 gets a placeholder entity carrying only the hint string, so real localities
		// start at index 1; nothing is added to an empty result.
		if (beatList.size() > 0) {

			SetGetBeatEntity emptyBeatEntity = new SetGetBeatEntity();
			emptyBeatEntity.setLocalityName(_context.getString(R.string.search_hint_locality));
			beatList.add(0,emptyBeatEntity);
			adapterSpinnerLocalityList = new AdapterSpinnerLocalityList(
					_context, R.layout.adapter_product_name, beatList);
			super.setAdapter(adapterSpinnerLocalityList);
		}
	}



	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (MainActivity.instance.getCurrentFocus() != null)
				MainActivity.instance.getCurrentFocus().clearFocus();

			FragmentBeatCreatNew.rlBeatCustomer.setVisibility(View.GONE);
			// The locality list is fetched again on every release, so a zone chosen after
			// construction changes the choices offered.
			beatList = new ArrayList<SetGetBeatEntity>();
			objBeatViewModel = new BeatViewModel(_context);
			Log.d("sl","aa_Selectd_Spnnr_zoneId "+FragmentBeatCreatNew.zoneId);
			if (FragmentBeatCreatNew.zoneId != null)
			{
				objBeatViewModel.setfilter("zone");
				objBeatViewModel.setfilterValue(String.valueOf(FragmentBeatCreatNew.zoneId));
				beatList = objBeatViewModel.getBeatData("beat_locality");
			}
			else
			{
				objBeatViewModel.setfilter("all");
				beatList = objBeatViewModel.getBeatData("beat_locality");
			}
			if(beatList.size()>0)
			{
				SetGetBeatEntity emptyBeatEntity = new SetGetBeatEntity();
				emptyBeatEntity.setLocalityName(_context.getString(R.string.search_hint_locality));
				beatList.add(0,emptyBeatEntity);
				adapterSpinnerLocalityList = new AdapterSpinnerLocalityList(
						_context, R.layout.adapter_product_name, beatList);
				super.setAdapter(adapterSpinnerLocalityList);
				// A dialog that is not attached has no fragment manager; this check keeps a second
				// release from showing the dialog while it is already open.
				if (searchableListDialog.getFragmentManager()==null)
				{
					searchableListDialog.show(MainActivity.instance.getFragmentManager(), _context + "");
				}

			}
			
			
			
			
		}

		// Returning true consumes every touch, so the Spinner's own drop-down never opens and the
		// dialog is the only way to choose.
		return true;
	}

	/**
	 * The adapter is rebuilt from beatList, and the dialog position gets one added to step past
	 * the hint row; for example, position 0 selects row 1, the first locality.
	 */
	@Override
	public void onSearchableItemClicked( Object objectName,int position, ListView listview) {
		 super.setAdapter(adapterSpinnerLocalityList = new AdapterSpinnerLocalityList(_context,
				 R.layout.adapter_product_name, beatList));
				setSelection(position+1);
				setSelected(true);
	}

	public void setTitle(String strTitle) {
		searchableListDialog.setTitle(strTitle);
	}

	public void setOnSearchTextChangedListener(
			DialogLocalityList.OnSearchTextChanged onSearchTextChanged) {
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
	 * Looks up localityName in filterLocalityNames of a fresh adapter built from the current
	 * beatList, stopping at the first equal name.
	 */
	public void setSelectedPosition (String localityName)
	{
		if (beatList != null && beatList.size() > 0)
			adapterSpinnerLocalityList = new AdapterSpinnerLocalityList(MainActivity.instance,
					R.layout.adapter_product_name, beatList);
		// When no name matches, or there is no adapter, the selection stays at 0.
		int position = 0;
		for (int count = 0; adapterSpinnerLocalityList != null
				&& count < adapterSpinnerLocalityList.filterLocalityNames.size(); count++)
		{
			if (adapterSpinnerLocalityList.filterLocalityNames.get(count).getLocalityName().equals(localityName))
			{
				position = count;
				break;
			}
		}

		setSelection(position);
	}

}
