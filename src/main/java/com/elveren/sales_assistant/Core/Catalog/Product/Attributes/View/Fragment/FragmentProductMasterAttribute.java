/*
 * Shows the product master attribute list inside the main activity. On view creation it sets the
 * action bar, finds the views, builds the helpers, then loads attributes from the view model and
 * formats them with the "productAttribute" key through the conversion helper. A non-empty
 * formatted list gets a header, divider and a RecyclerView; an empty one gets only the
 * no-attributes text. The add_payment menu item opens the "Add New Product Attribute" screen
 * through the fragment helper.
 */
package com.elveren.sales_assistant.Core.Catalog.Product.Attributes.View.Fragment;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.Core.Catalog.Product.Attributes.View.Adapter.ProductMasterAttributeAdapter;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetMasterAttribute;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.ConversionHelper;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

public class FragmentProductMasterAttribute extends Fragment
{
	private View rootView;

	private ArrayList<SetGetMasterAttribute> attributeList;

	private ProductViewModel objProductViewModel;
	private FragmentHelper objFragmentHelper;
	private ArrayList<SetGetMasterAttribute> formattedList;
	private ConversionHelper objConversionHelper;
	private ProductMasterAttributeAdapter adapter;

	TextView noAttribute;
	TextView attributeSortOrder;
	TextView attributeLabel;
	private LinearLayout llHeaderLayout;
	private View dividerLine;

	RecyclerView rvAttributes;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		// The view is not attached here (false) because the fragment manager attaches the returned
		// view to the container itself.
		rootView = inflater.inflate(R.layout.fragment_product_master_attribute,
				container, false);

		onCreate();

		return rootView;
	}

	/**
	 * The order matters: initView must run before getData, since showMasterAttributes changes the
	 * found views. initObject must also run before getData, which uses the view model and
	 * conversion helper.
	 */
	private void onCreate()
	{
		setActionBar();
		initView();
		initObject();
		initVariable();

		getData();

	}

	private void initVariable()
	{

		// These empty lists are placeholders; getData replaces both references with the view
		// model's list and the formatted result.
		attributeList = new ArrayList<>();
		formattedList = new ArrayList<>();

	}

	private void getData()
	{

		// The raw list is kept in attributeList, but only formattedList drives what is displayed.
		attributeList = objProductViewModel.getMasterAttributes();

		formattedList = objConversionHelper.formatMasterAttributes(
				attributeList, "productAttribute");

		showMasterAttributes();
	}

	private void showMasterAttributes()
	{

		try
		{
			// With one or more formatted rows, the header, divider and list are shown and the
			// empty message is hidden. With zero rows, the reverse happens.
			if (formattedList.size() > 0)
			{
				dividerLine.setVisibility(View.VISIBLE);
				llHeaderLayout.setVisibility(View.VISIBLE);
				noAttribute.setVisibility(View.GONE);
				rvAttributes.setVisibility(View.VISIBLE);

				// A new layout manager and adapter are created on every call, so calling this
				// again rebinds the list from scratch.
				LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getActivity());
				rvAttributes.setLayoutManager(linearLayoutManager);
				linearLayoutManager.setAutoMeasureEnabled(true);
				rvAttributes.setHasFixedSize(true);

				adapter = new ProductMasterAttributeAdapter(getActivity(),
						formattedList);
				rvAttributes.setAdapter(adapter);

			}
			else
			{
				rvAttributes.setVisibility(View.GONE);
				noAttribute.setVisibility(View.VISIBLE);

				llHeaderLayout.setVisibility(View.GONE);
				dividerLine.setVisibility(View.GONE);
			}
		} catch (Exception e)
		{
			// Any exception is only printed, so the views stay in whatever visibility state they
			// had reached before the failure.
			e.printStackTrace();
		}

	}

	private void initObject()
	{
		objFragmentHelper = new FragmentHelper(getActivity());
		objConversionHelper = new ConversionHelper(getActivity());

		objProductViewModel = new ProductViewModel(getActivity());
	}

	private void initView()
	{

		attributeLabel = (TextView) rootView
				.findViewById(R.id.attributes_lable);
		attributeSortOrder = (TextView) rootView
				.findViewById(R.id.attributes_sort_order);
		noAttribute = (TextView) rootView.findViewById(R.id.no_attributes);
		rvAttributes = (RecyclerView) rootView.findViewById(R.id.attribute);

		llHeaderLayout = (LinearLayout) rootView
				.findViewById(R.id.header_attributes);
		dividerLine = rootView.findViewById(R.id.divider_line);
	}

	/**
	 * Depends on the static MainActivity.instance holding the current activity with a support
	 * action bar. The title is taken from the product_attribute_list string resource.
	 */
	private void setActionBar()
	{
		setHasOptionsMenu(true);
		ActionBar actionBar = MainActivity.instance
				.getSupportActionBar();
		actionBar.setDisplayShowCustomEnabled(false);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowTitleEnabled(true);

		actionBar.setTitle(getString(R.string.product_attribute_list));
		setHasOptionsMenu(true);
		MainActivity.instance.getSupportActionBar().setTitle(
				getString(R.string.product_attribute_list));
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		try
		{
			super.onCreateOptionsMenu(menu, inflater);

			if (menu != null)
			{
				// The add_payment menu item is reused as this screen's add action and is forced
				// visible.
				MenuItem item = menu.findItem(R.id.add_payment);
				item.setVisible(true);

			}

			// Posting to a Handler delays the lookup until after the menu has been laid out, so
			// the item's view can be found in the activity. The long-click listener returns false,
			// so long presses are not consumed.
			final Handler handler = new Handler();
			handler.post(new Runnable()
			{

				@Override
				public void run()
				{

					View v = (MainActivity.instance.findViewById(R.id.add_payment));
					if (v != null)
					{
						v.setOnLongClickListener(new View.OnLongClickListener()
						{

							@Override
							public boolean onLongClick(View v)
							{

								return false;
							}
						});
					}
				}
			});

		} catch (Exception e)
		{
			// Log.d is given e.getMessage(), which may be null for some exceptions.
			Log.d("onMenuException", e.getMessage());
			e.printStackTrace();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();
		switch (id)
		{

		// Only the add item triggers navigation. The method returns true for every item id, so no
		// item is passed on to other handlers.
		case R.id.add_payment:

			objFragmentHelper.navigateView("Add New Product Attribute", null);
			break;

		}
		return true;
	}

	@Override
	public void onResume()
	{
		super.onResume();

		// Track screen view
		Analytics.getInstance().trackScreenView("Product Master Attribute");
	}

}
