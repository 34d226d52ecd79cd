/*
 * Shows a vendor picker: a spinner whose touch opens a search dialog in place of the normal
 * dropdown. init() loads vendors from VendorViewModel and attaches their addresses. It puts a
 * prompt row first and, depending on which purchase-order, report or goods-inward fragment is
 * attached to MainActivity, an add-new or all-vendors row second, then binds the list through
 * VendorDialogAdapter. On touch-up the adapter is rebuilt with the current selection kept and the
 * dialog is shown. A pick in the dialog comes back through onSearchableItemClicked, which selects
 * that position plus one in the spinner.
 */
package com.elveren.sales_assistant.Core.Vendor.View.Fragment;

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

import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.View.Fragment.FragmentGoodsInward;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Order.PurchaseOrder.View.Fragment.FragmentPurchaseOrderForm;
import com.elveren.sales_assistant.Core.Order.PurchaseOrder.View.Fragment.FragmentPurchaseOrderWithRate;
import com.elveren.sales_assistant.Core.Report.View.Fragment.FragmentPurchaseOrderReport;
import com.elveren.sales_assistant.Core.Util.FragmentVendorSearchDialog;
import com.elveren.sales_assistant.Core.Vendor.Model.Entity.Vendor;
import com.elveren.sales_assistant.Core.Vendor.View.Adapter.VendorDialogAdapter;
import com.elveren.sales_assistant.Core.Vendor.ViewModel.VendorViewModel;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

/**
 * Spinner that opens a searchable vendor dialog when touched.
 */
public class VendorSearchableSpinner extends AppCompatSpinner implements View.OnTouchListener,
        FragmentVendorSearchDialog.SearchableItem {


    /**
     * Static, so one dialog is shared by every spinner of this type. Each init() replaces it, and
     * its item clicks go to the spinner that last opened it.
     */
    public static FragmentVendorSearchDialog searchableListDialog;
    /**
     * Used to build adapters and read strings; onTouch casts it to MainActivity to reach its
     * fragment manager, so the spinner must be hosted in that activity.
     */
    public Context _context;
    /**
     * Rows in display order: the prompt row at index 0, possibly an action row at 1, then the
     * stored vendors. Every adapter built in this class wraps this same list, and only init()
     * fills it.
     */
    ArrayList<Vendor> list;
    /**
     * Read from the layout attributes; when non-empty, init() first shows it as a one-row adapter.
     */
    public String _strHintText;
    /**
     * Rebuilt on each touch and on each dialog pick, so any state it holds is not kept between
     * them.
     */
    private VendorDialogAdapter arrayAdapter1;
    private VendorViewModel objVendorViewModel;

    /**
     * Constructor
     *
     * @param context
     */

    public VendorSearchableSpinner(Context context) {
        super(context);
        this._context = context;

    }

    /**
     * Constructor
     *
     * @param context
     * @param attrs
     */

    public VendorSearchableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        this._context = context;
        // Created before init() runs, since init() reads vendors and addresses from it; only this
        // constructor creates it.
        objVendorViewModel = new VendorViewModel(_context);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SearchableSpinner);
        final int indexCount = typedArray.getIndexCount();
        // Only the attribute at styleable index 0 is used, as the hint; any other index falls
        // through the switch unread.
        for (int i = 0; i < indexCount; ++i) {
            int attr = typedArray.getIndex(i);
            switch (attr) {
                case 0:
                    _strHintText = typedArray.getString(attr);
                    break;
            }
        }
        // The TypedArray must be recycled after use and is not read again afterwards.
        typedArray.recycle();
        // Only this constructor calls init(), so the one-argument and three-argument forms leave
        // the list, dialog and adapter unset.
        init();
    }

    /**
     * Constructor
     *
     * @param context
     * @param attrs
     * @param defStyle
     */

    public VendorSearchableSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this._context = context;
    }


    /**
     * Sets up the search dialog and fills the spinner with the vendor list.
     */
    @SuppressWarnings("unchecked")
    public void init() {
        // Replaces the shared static dialog, so the spinner initialised most recently owns it
        // until a touch re-points its listener.
        searchableListDialog = FragmentVendorSearchDialog.newInstance();
        Log.d("searchableListDialog", "" + searchableListDialog);
        searchableListDialog.setOnSearchableItemClickListener(this);

        // onTouch consumes every event, so the spinner's own dropdown never opens.
        setOnTouchListener(this); // Touch opens the dialog

        // If any hint is given then create dummy adapter
        if (!TextUtils.isEmpty(_strHintText)) {
            ArrayAdapter arrayAdapter = new ArrayAdapter(_context, R.layout.adapter_customer_name, new String[]{_strHintText});
            super.setAdapter(arrayAdapter);
        }

        list = new ArrayList<>();
        // The fresh list above is discarded; the size check below relies on the view model
        // returning a non-null list.
        list = objVendorViewModel.getCollection();
        if (list.size() > 0) {
            for (int count = 0; count < list.size(); count++) {
                // Addresses are looked up only for vendors with a non-empty code; each match
                // queries the view model twice, once to test and once to store.
                if (list.get(count).getCode() != null && !list.get(count).getCode().equals("")) {

                    if ((objVendorViewModel.getAddress(list.get(count).getCode())) != null) {
                        list.get(count).setAddress(objVendorViewModel.getAddress(list.get(count).getCode()));
                    }
                }
            }

            Vendor vendor = new Vendor();
            vendor.setName(_context.getString(R.string.please_select_vendor));
            // Inserting at index 0 shifts every stored vendor down by one, which is the offset
            // onSearchableItemClicked adds back.
            list.add(0, vendor);

            Vendor vendorname = new Vendor();
            Vendor vendornames = new Vendor();
            vendorname.setName(_context.getString(R.string.add_new_vendor));
            vendornames.setName(_context.getString(R.string.all_vendor));


            // Fragments are found by tag in MainActivity.instance's support fragment manager, and
            // the first attached one in the if-chain order decides row 1. For example, with only
            // the report fragment attached, row 1 becomes the all-vendors entry and stored vendors
            // start at index 2.
            FragmentPurchaseOrderForm fragmentPurchaseOrderForm = (FragmentPurchaseOrderForm) MainActivity.instance.getSupportFragmentManager().findFragmentByTag("Purchase Order (Without Rate)");
            FragmentPurchaseOrderWithRate fragmentPurchaseOrderWithRate = (FragmentPurchaseOrderWithRate) MainActivity.instance.getSupportFragmentManager().findFragmentByTag("Purchase Order (With Rate)");
            FragmentPurchaseOrderReport fragmentPurchaseOrderReport = (FragmentPurchaseOrderReport) MainActivity.instance.getSupportFragmentManager().findFragmentByTag("Purchase Order Report");
            FragmentGoodsInward fragmentGoodsInward = (FragmentGoodsInward) MainActivity.instance.getSupportFragmentManager().findFragmentByTag("goods_inward");

            if (fragmentPurchaseOrderForm != null && fragmentPurchaseOrderForm.isAdded()) {
                list.add(1, vendorname);
            } else if (fragmentPurchaseOrderWithRate != null && fragmentPurchaseOrderWithRate.isAdded()) {
                list.add(1, vendorname);
            } else if (fragmentPurchaseOrderReport != null && fragmentPurchaseOrderReport.isAdded()) {
                list.add(1, vendornames);
            } else if (fragmentGoodsInward != null && fragmentGoodsInward.isAdded()) {
                list.add(1, vendorname);
            }
            arrayAdapter1 = new VendorDialogAdapter(_context, R.layout.adapter_customer_name, list);
            super.setAdapter(arrayAdapter1);
        } else {
            // With no stored vendors the prompt row is still added, the report fragment is not
            // checked, and an adapter is set only when one of the three order or inward fragments
            // is attached.
            Vendor vendor = new Vendor();
            vendor.setName(_context.getString(R.string.please_select_vendor));
            list.add(0, vendor);

            Vendor vendorname = new Vendor();
            vendorname.setName(_context.getString(R.string.add_new_vendor));

            FragmentPurchaseOrderForm fragmentPurchaseOrderForm = (FragmentPurchaseOrderForm) MainActivity.instance.getSupportFragmentManager().findFragmentByTag("Purchase Order (Without Rate)");
            FragmentPurchaseOrderWithRate fragmentPurchaseOrderWithRate = (FragmentPurchaseOrderWithRate) MainActivity.instance.getSupportFragmentManager().findFragmentByTag("Purchase Order (With Rate)");
            FragmentGoodsInward fragmentGoodsInward = (FragmentGoodsInward) MainActivity.instance.getSupportFragmentManager().findFragmentByTag("goods_inward");

            if (fragmentPurchaseOrderForm != null && fragmentPurchaseOrderForm.isAdded()) {
                list.add(1, vendorname);
                arrayAdapter1 = new VendorDialogAdapter(_context, R.layout.adapter_customer_name, list);
                super.setAdapter(arrayAdapter1);
            } else if (fragmentPurchaseOrderWithRate != null && fragmentPurchaseOrderWithRate.isAdded()) {
                list.add(1, vendorname);
                arrayAdapter1 = new VendorDialogAdapter(_context, R.layout.adapter_customer_name, list);
                super.setAdapter(arrayAdapter1);
            } else if (fragmentGoodsInward != null && fragmentGoodsInward.isAdded()) {
                list.add(1, vendorname);
                arrayAdapter1 = new VendorDialogAdapter(_context, R.layout.adapter_customer_name, list);
                super.setAdapter(arrayAdapter1);
            }
        }
    }

    /**
     * on touch listener
     *
     * @param v
     * @param event
     * @return boolean
     **/
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Only ACTION_UP acts, yet true is returned for every event, which keeps the default
        // spinner behaviour from running.
        if (event.getAction() == MotionEvent.ACTION_UP) {

            // Clearing focus takes it away from any field that currently holds it before the
            // dialog opens.
            if (MainActivity.instance.getCurrentFocus() != null) {
                MainActivity.instance.getCurrentFocus().clearFocus();
            }
            if (list.size() > 0) {
                Log.d("listswsw", "" + list);
                // Saved first because setting a new adapter moves the selection back to the first
                // row; -1 means nothing was selected, hence the check below.
                int selected = getSelectedItemPosition();
                arrayAdapter1 = new VendorDialogAdapter(_context, R.layout.adapter_customer_name, list);
                Log.d("arrayAdapter1", "");
                super.setAdapter(arrayAdapter1);
                if (selected >= 0) {
                    super.setSelection(selected);
                }
                Log.d("arrayAdapter1", "setadapter");
                // The dialog has no fragment manager until it is shown, so it opens only when not
                // already showing, and a second tap does not show it twice. The listener is
                // re-pointed because another spinner may have created or last used the shared
                // dialog.
                if (searchableListDialog.getFragmentManager() == null) {
                    searchableListDialog.setOnSearchableItemClickListener(this);
                    // Uses the activity's framework fragment manager, with the context's string
                    // form as the tag.
                    searchableListDialog.show(((MainActivity) _context).getFragmentManager(), String.valueOf(_context));
                }
                Log.d("searchableListDia.show", "");

            } else {
                Toast.makeText(MainActivity.instance, MainActivity.instance.getResources().getString(R.string.note_vendor_name), Toast.LENGTH_LONG).show();

            }

        }

        return true;
    }

    /**
     * on searchableItemClicked
     *
     * @param item
     * @param position
     **/
    @SuppressWarnings("rawtypes")
    @Override
    public void onSearchableItemClicked(Object item, int position, ListView listview) {

        Log.d("", "onSearchableItemClicked: ");

        // Rebuilds the adapter from the same list before selecting the picked row.
        arrayAdapter1 = new VendorDialogAdapter(_context, R.layout.adapter_customer_name, list);
        super.setAdapter(arrayAdapter1);
        // Adds one to skip the prompt row at index 0; for example, dialog position 2 selects
        // spinner row 3.
        super.setSelection(position + 1);
        setSelected(true);

    }

    /**
     * Acts on the shared static dialog, so the title applies to whichever spinner opens it next.
     */
    public void setTitle(String strTitle) {
        searchableListDialog.setTitle(strTitle);
    }

    /**
     * @param onSearchTextChanged
     */
    public void setOnSearchTextChangedListener(FragmentVendorSearchDialog.OnSearchTextChanged onSearchTextChanged) {
        // Also sets the listener on the shared dialog, not on a per-spinner one.
        searchableListDialog.setOnSearchTextChangedListener(onSearchTextChanged);
    }

    /**
     * These three overrides only delegate to AppCompatSpinner.
     */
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

    //select the value customer in searchable spinner
    public void getCustomerSearchableSpinner(Vendor vendor) {
        // Stays 0, the prompt row, when the list is empty or no name matches.
        int index = 0;
        try {
            if (list.size() > 0) {
                // This adapter is built only to read its filterList; the spinner's own adapter is
                // not replaced here.
                arrayAdapter1 = new VendorDialogAdapter(MainActivity.instance, R.layout.adapter_customer_name, list);
                for (int count = 0; count < arrayAdapter1.filterList.size(); count++) {
                    // The first row whose name matches, ignoring case, wins, and its index is used
                    // directly as the spinner position. A row with a null name throws here; the
                    // catch below absorbs it, and the selection is left unchanged.
                    if (arrayAdapter1.filterList.get(count).getName().equalsIgnoreCase(vendor.getName())) {
                        index = count;
                        break;
                    }
                }
            }
            this.setSelection(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
