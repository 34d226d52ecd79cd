/*
 * A Spinner that opens the shared CustomerSearchDialog when tapped, in place of its own dropdown,
 * and then shows the customer picked there. init(), which only the AttributeSet constructor runs,
 * creates the dialog and registers this spinner as its item listener. It also loads customers from
 * CustomerViewModel into list, with a hint row at 0 and an All customers row at 1. onTouch
 * rebuilds the adapter, restores the previous selection by name and shows the dialog;
 * onSearchableItemClicked maps the dialog's index back onto list. The dialog is static and shared,
 * and showing it casts the context to MainActivity.
 */
package com.elveren.sales_assistant.Core.Report.View.Fragment;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.Customer.View.Adapter.CustomerNameDialogAdapter;
import com.elveren.sales_assistant.Core.Customer.ViewModel.CustomerViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

public class CustomerSpinner extends Spinner implements View.OnTouchListener, CustomerSearchDialog.SearchableItem {

    public Context _context;
    public ArrayAdapter arrayAdapter;
    public String _strHintText;
    /**
     * Static, so every instance shares one dialog. Each init() replaces it, and the item-click
     * listener is set to the spinner that opens it.
     */
    public static CustomerSearchDialog customerSearchDialog;

    public ArrayList listItem;
    /**
     * Rows backing the adapter: the hint at 0, All customers at 1, and customers from 2 on;
     * assigned only in init().
     */
    ArrayList<SetGetPartyName> list;
    private CustomerNameDialogAdapter arrayAdapter1;
    private CustomerViewModel objCustomerViewModel;

    public CustomerSpinner(Context context) {
        super(context);
        _context = context;
    }

    /**
     * The only constructor that creates the view model and calls init(), so it is the one that
     * loads customers.
     */
    public CustomerSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        _context = context;
        objCustomerViewModel = new CustomerViewModel(_context);

        // Reads the SearchableSpinner attributes given in XML; the TypedArray is recycled once
        // they are read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SearchableSpinner);

        int size = a.getIndexCount();
        for (int i = 0; i < size; i++) {
            int attr = a.getIndex(i);
            switch (attr) {
                // hint text attribute
                case 0:
                    _strHintText = a.getString(attr);
                    break;

            }
        }
        a.recycle();
        init();
    }

    public CustomerSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        _context = context;
    }

    public void init() {
        try {
                customerSearchDialog = CustomerSearchDialog.newInstance();
                Log.d("searchableListDialog", "" + customerSearchDialog);

            customerSearchDialog.setOnSearchableItemClickListener(this);

            setOnTouchListener(this);

            // This one-row hint adapter is replaced below when customers exist, so it stays on
            // screen only when the list is empty.
            if (!TextUtils.isEmpty(_strHintText)) {
                ArrayAdapter arrayAdapter = new ArrayAdapter(_context, R.layout.adapter_customer_name, new String[]{_strHintText});
                super.setAdapter(arrayAdapter);
            }

            listItem = new ArrayList();
            list = new ArrayList<SetGetPartyName>();
            list = objCustomerViewModel.getCustomers();
            if (list.size() > 0) {
                SetGetPartyName partyHint = new SetGetPartyName();
                SetGetPartyName setGetPartyName1 = new SetGetPartyName();
                partyHint.setPartyName(_context.getString(R.string.hint_customer_spinner));
                setGetPartyName1.setPartyName(_context.getString(R.string.all_customers));
                // After these two inserts, customers start at index 2, one later than in the
                // dialog, whose list puts All customers at 0.
                list.add(0, partyHint);
                list.add(1, setGetPartyName1);
                arrayAdapter1 = new CustomerNameDialogAdapter(_context, R.layout.adapter_customer_name, list);
                super.setAdapter(arrayAdapter1);
            } else {
                Toast.makeText(MainActivity.instance, MainActivity.instance.getResources().getString(R.string.note_party_name), Toast.LENGTH_LONG).show();

            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Acts only when the finger lifts; returning true for every event consumes the touch, so
        // the Spinner's own dropdown never opens.
        if (event.getAction() == MotionEvent.ACTION_UP) {

            // Clears focus from whichever view holds it, such as a text field, before the dialog
            // appears.
            if (MainActivity.instance.getCurrentFocus() != null){
                MainActivity.instance.getCurrentFocus().clearFocus();
            }




            if (list.size() > 0) {
                SetGetPartyName setGetPartyName = new SetGetPartyName();
                // The selection is read before the adapter is replaced, because setting a new
                // adapter resets the spinner's selection; the saved name is then used to restore
                // it.
                if(getItemAtPosition(getSelectedItemPosition()) instanceof SetGetPartyName){
                    setGetPartyName = (SetGetPartyName) getItemAtPosition(getSelectedItemPosition());
                }

                arrayAdapter1 = new CustomerNameDialogAdapter(_context, R.layout.adapter_customer_name, list);
                Log.d("arrayAdapter1", "");
                super.setAdapter(arrayAdapter1);
                Log.d("arrayAdapter1", "setadapter");

                if(setGetPartyName != null){
                    getCustomerSearchableSpinner(setGetPartyName);
                }

                // A fragment manager is present only while the dialog is added, so repeated taps
                // don't show it twice; the listener is set again because the static dialog may
                // last have served another spinner.
                if (customerSearchDialog.getFragmentManager() == null) {
                    customerSearchDialog.setOnSearchableItemClickListener(this);
                    customerSearchDialog.show(((MainActivity)_context).getFragmentManager(), String.valueOf(_context));
                }

            } else {
                Toast.makeText(MainActivity.instance, MainActivity.instance.getResources().getString(R.string.note_party_name), Toast.LENGTH_LONG).show();

            }
        }
        return true;
    }

    @Override
    public void onSearchableItemClicked(Object item, int position, ListView llPartyName) {
        Log.d("","onSearchableItemClicked: ");
        // Rebuilds the adapter on the same list before selecting, as onTouch does. Example: dialog
        // index 0 (All customers) selects spinner row 1; index 1, the first customer, selects row
        // 2.
        arrayAdapter1 = new CustomerNameDialogAdapter(_context, R.layout.adapter_customer_name, list);
            super.setAdapter(arrayAdapter1);
            // The spinner list has an extra hint entry at index 0
            setSelection(position+1);
            this.setSelected(true);

    }

    public void setTitle(String strTitle) {
        // Needs init() to have created the static dialog; the title goes to whichever dialog was
        // created last.
        customerSearchDialog.setTitle(strTitle);
    }

    public void setOnSearchTextChangedListener(CustomerSearchDialog.OnSearchTextChanged onSearchTextChanged) {
        // Set on the shared dialog, so it applies to every spinner that opens that dialog.
        customerSearchDialog.setOnSearchTextChangedListener(onSearchTextChanged);
    }

    @Override
    public int getSelectedItemPosition() {
        return super.getSelectedItemPosition();
    }

    @Override
    public Object getSelectedItem() {
        return super.getSelectedItem();
    }

    @Override
    public Object getItemAtPosition(int position) {
        return super.getItemAtPosition(position);
    }

    /**
     * Linear search by party name through a fresh adapter's filterList, where the first match
     * wins; with no match or an empty list, position stays 0, the hint row. Example: if All
     * customers was selected, it is found at index 1 and selected again. Any exception is printed
     * and skips setSelection, leaving whatever selection setAdapter left.
     */
    public void getCustomerSearchableSpinner(SetGetPartyName customerData){
        int position = 0;
        try{
            if (list.size() > 0) {
                arrayAdapter1 = new CustomerNameDialogAdapter(MainActivity.instance, R.layout.adapter_customer_name, list);
                for(int count = 0; count < arrayAdapter1.filterList.size(); count++){
                    if(arrayAdapter1.filterList.get(count).getPartyName().equals(customerData.getPartyName())){
                        position = count;
                        break;
                    }
                }
            }
            setSelection(position);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
