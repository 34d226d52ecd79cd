package com.elveren.sales_assistant.Core.Extra.View.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Extra.View.Adapter.CurrencyAdapter;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

/**
 * Lists every stored currency. CurrencyAdapter makes a tapped currency the active one and edits or
 * deletes the others; the add item of the menu opens the new currency form.
 */
public class FragmentCurrency extends Fragment {

    private ListView lvCurrency;
    private DatabaseHandler objDatabaseHandler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ActionBar actionBar = MainActivity.instance.getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(getString(R.string.currency_list));
        setHasOptionsMenu(true);

        // Read again each time the view is made, so a return from the add or edit form shows the
        // change.
        objDatabaseHandler = new DatabaseHandler(getActivity());
        lvCurrency = new ListView(getActivity());
        lvCurrency.setAdapter(new CurrencyAdapter(getActivity(), R.layout.currency, objDatabaseHandler.getAllCurrencies()));
        return lvCurrency;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.findItem(R.id.add_payment).setVisible(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.add_payment) {
            new FragmentHelper(getActivity()).navigateView("Add New Currency", null);
        }
        return true;
    }
}
