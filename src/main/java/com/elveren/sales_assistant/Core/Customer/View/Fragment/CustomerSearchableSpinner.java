/*
 * Provides a spinner that opens a searchable dialog for picking a customer instead of its own
 * dropdown. The two-argument constructor reads the hint attribute and calls init, which loads
 * customers from the view model, puts a hint row first and, when allowed, an add-new-customer row
 * second, then binds them through a CustomerNameDialogAdapter. A touch release rebinds the
 * adapter, keeps the current selection and shows the shared dialog. The dialog calls back into
 * onSearchableItemClicked to set the selection. setSelectedCustomer and
 * getCustomerSearchableSpinner select an entry by customer code or by party name.
 */
package com.elveren.sales_assistant.Core.Customer.View.Fragment;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSpinner;

import com.elveren.sales_assistant.Core.Account.View.Fragment.FragmentPaymentFollowup;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.Customer.View.Adapter.CustomerNameDialogAdapter;
import com.elveren.sales_assistant.Core.Customer.ViewModel.CustomerViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment.FragmentCreateMessage;
import com.elveren.sales_assistant.Core.Util.FragmentSearchDialog;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

public class CustomerSearchableSpinner extends AppCompatSpinner implements View.OnTouchListener, FragmentSearchDialog.SearchableItem {
    /**
     * Static, so every instance shares one dialog; each call to init replaces it, and the setters
     * below forward to whichever dialog was created last.
     */
    public static FragmentSearchDialog searchableListDialog;
    public Context _context;
    public String _strHintText;
    /**
     * Customer rows as shown in the spinner: the hint row at index 0, then possibly the add-new
     * row, then the loaded customers.
     */
    ArrayList<SetGetPartyName> list;
    private CustomerNameDialogAdapter arrayAdapter1;
    private CustomerViewModel objCustomerViewModel;

    public CustomerSearchableSpinner(Context context) {
        super(context);
        this._context = context;
    }

    /**
     * Only this constructor reads the styled attributes and calls init; the other two only keep
     * the context.
     */
    public CustomerSearchableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        this._context = context;
        objCustomerViewModel = new CustomerViewModel(_context);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SearchableSpinner);
        int n = a.getIndexCount();
        for (int i = 0; i < n; ++i) {
            int attr = a.getIndex(i);
            // index 0 of the SearchableSpinner styleable holds the hint text
            switch (attr) {
                case 0:
                    _strHintText = a.getString(attr);
                    break;

                default:
                    break;
            }
        }
        // The TypedArray is recycled once the hint text has been copied out, before init reads
        // _strHintText.
        a.recycle();
        init();
    }

    public CustomerSearchableSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this._context = context;
    }

    public void init() {
        searchableListDialog = FragmentSearchDialog.newInstance();
        Log.d("searchableListDialog", "" + searchableListDialog);
        searchableListDialog.setOnSearchableItemClickListener(CustomerSearchableSpinner.this);
        searchableListDialog.setmSpinnerName("Standard Order Form");
        setOnTouchListener(this);
        // A one-item String adapter shows the hint text when it is set; both branches below set
        // the customer adapter afterwards.
        if (!TextUtils.isEmpty(_strHintText)) {
            String[] sliding_menu_itemName = {_strHintText};
            ArrayAdapter arrayAdapter = new ArrayAdapter<String>(_context,
                    R.layout.adapter_customer_name,
                    sliding_menu_itemName);
            super.setAdapter(arrayAdapter);
        }
        list = new ArrayList<>();
        list = objCustomerViewModel.getCustomers();
        // Both branches insert the hint at index 0 of the list returned by getCustomers, so
        // customer rows start at index 1, or 2 when the add-new row is present.
        if (list.size() > 0) {
            SetGetPartyName objSetGetPartyName = new SetGetPartyName();
            objSetGetPartyName.setPartyName(_context.getString(R.string.hint_customer_spinner));

            list.add(0,objSetGetPartyName);

            SetGetPartyName mSetGetParty = new SetGetPartyName();
            mSetGetParty.setPartyName(_context.getString(R.string.add_new_customer));

            FragmentPaymentFollowup objFragmentPaymentFollowup =
                    (FragmentPaymentFollowup) MainActivity.instance.getSupportFragmentManager()
                            .findFragmentByTag("Payment Followup");

            FragmentCreateMessage objFragmentCreateMessage =
                    (FragmentCreateMessage) MainActivity.instance.getSupportFragmentManager()
                            .findFragmentByTag("Order History");

            // The add-new row goes in only when neither the fragment tagged "Payment Followup" nor
            // the one tagged "Order History" is added; for example, customers [A, B] become [hint,
            // add new, A, B] outside those screens and [hint, A, B] inside them.
            if ((objFragmentPaymentFollowup == null || !objFragmentPaymentFollowup.isAdded())
                    && (objFragmentCreateMessage == null || !objFragmentCreateMessage.isAdded())) {
                if (!list.contains(mSetGetParty)) {
                    list.add(1, mSetGetParty);
                }
            }

            arrayAdapter1 = new CustomerNameDialogAdapter(_context, R.layout.adapter_customer_name, list);
            super.setAdapter(arrayAdapter1);
        } else {
            SetGetPartyName objSetGetPartyName = new SetGetPartyName();
            objSetGetPartyName.setPartyName(_context.getString(R.string.hint_customer_spinner));

            list.add(0,objSetGetPartyName);

            SetGetPartyName mSetGetParty = new SetGetPartyName();
            mSetGetParty.setPartyName(_context.getString(R.string.add_new_customer));

            // With no customers the add-new row is inserted here unconditionally, so the same
            // object is already in the list when the contains check below runs and it is not added
            // twice.
            list.add(1,mSetGetParty);

            FragmentPaymentFollowup objFragmentPaymentFollowup =
                    (FragmentPaymentFollowup) MainActivity.instance.getSupportFragmentManager()
                            .findFragmentByTag("Payment Followup");

            FragmentCreateMessage objFragmentCreateMessage =
                    (FragmentCreateMessage) MainActivity.instance.getSupportFragmentManager()
                            .findFragmentByTag("Order History");

            if ((objFragmentPaymentFollowup == null || !objFragmentPaymentFollowup.isAdded())
                    && (objFragmentCreateMessage == null || !objFragmentCreateMessage.isAdded())) {
                if (!list.contains(mSetGetParty)) {
                    list.add(1, mSetGetParty);
                }
            }
            arrayAdapter1 = new CustomerNameDialogAdapter(_context, R.layout.adapter_customer_name, list);
            super.setAdapter(arrayAdapter1);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_UP opens the dialog; other actions are still consumed by the true return, so
        // the spinner's own dropdown never opens.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (MainActivity.instance.getCurrentFocus() != null) {
                MainActivity.instance.getCurrentFocus().clearFocus();
            }
            // An empty list shows the note_party_name toast instead of the dialog.
            if (list.size() > 0) {
                Log.d("listswsw", "" + list);
                SetGetPartyName data = new SetGetPartyName();
                // If the current item is not a SetGetPartyName, for example the hint String from
                // the one-item adapter, data stays an empty entry and the name lookup falls back
                // to index 0.
                if (getItemAtPosition(getSelectedItemPosition()) instanceof SetGetPartyName) {
                    data = (SetGetPartyName) getItemAtPosition(getSelectedItemPosition());
                }
                // Rebinding a fresh adapter over the same list resets the selection, so the
                // previous row is captured above and restored by name next.
                arrayAdapter1 = new CustomerNameDialogAdapter(_context, R.layout.adapter_customer_name, list);
                Log.d("arrayAdapter1", "");
                super.setAdapter(arrayAdapter1);
                Log.d("arrayAdapter1", "setadapter");
                if (data != null) {
                    getCustomerSearchableSpinner(data);
                }
                searchableListDialog.setOnSearchableItemClickListener(CustomerSearchableSpinner.this);
                // The dialog is shown only when it has no fragment manager, which stops a second
                // show while it is already attached; the context's string form is used as the tag.
                if (searchableListDialog.getFragmentManager() == null) {
                    searchableListDialog.show(((MainActivity) _context).getFragmentManager(), String.valueOf(_context));
                }
                Log.d("searchableListDia.show", "");
            } else {
                Toast.makeText(MainActivity.instance,
                        MainActivity.instance.getResources().getString(R.string.note_party_name),
                        Toast.LENGTH_LONG).show();
            }
        }
        return true;
    }

    @Override
    public void onSearchableItemClicked(Object item, int position, ListView alertDialog) {
        Log.d("", "onSearchableItemClicked: ");
        arrayAdapter1 = new CustomerNameDialogAdapter(_context, R.layout.adapter_customer_name,
                list);
        super.setAdapter(arrayAdapter1);
        setSelection(position + 1);
        setSelected(true);
    }

    public void setTitle(String strTitle) {
        searchableListDialog.setTitle(strTitle);
    }

    public void setSpinner(String mSpinner) {
        searchableListDialog.setmSpinnerName(mSpinner);
    }

    /**
     * Forwards to the shared static dialog, so the listener applies to the dialog created by the
     * most recent init.
     */
    public void setOnSearchTextChangedListener(FragmentSearchDialog.OnSearchTextChanged onSearchTextChanged) {
        searchableListDialog.setOnSearchTextChangedListener(onSearchTextChanged);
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
     * Selects the first row whose party name equals data's name, scanning a new adapter's
     * filterList built over list; index stays 0, the hint row, when nothing matches or the list is
     * empty, e.g. a name found at row 3 selects 3.
     */
    public void getCustomerSearchableSpinner(SetGetPartyName data) {
        int index = 0;
        try {
            if (list.size() > 0) {
                arrayAdapter1 = new CustomerNameDialogAdapter(MainActivity.instance, R.layout.adapter_customer_name, list);
                for (int i = 0; i < arrayAdapter1.filterList.size(); i++) {
                    if (arrayAdapter1.filterList.get(i).getPartyName().equals(data.getPartyName())) {
                        index = i;
                        break;
                    }
                }
            }
            setSelection(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same lookup as getCustomerSearchableSpinner, but matched on customer code; a null code in
     * data leaves index 0, selecting the hint row.
     */
    public void setSelectedCustomer(SetGetPartyName data) {
        int index = 0;
        try {
            if (list.size() > 0) {
                arrayAdapter1 = new CustomerNameDialogAdapter(MainActivity.instance, R.layout.adapter_customer_name, list);
                for (int i = 0; i < arrayAdapter1.filterList.size(); i++) {
                    // An entry without a customer code never matches.
                    if (data.getCustomerCode() != null && data.getCustomerCode().equals(arrayAdapter1.filterList.get(i).getCustomerCode())) {
                        index = i;
                        break;
                    }
                }
            }
            // Runs even when nothing matched, so an unknown code resets the spinner to row 0.
            setSelection(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
