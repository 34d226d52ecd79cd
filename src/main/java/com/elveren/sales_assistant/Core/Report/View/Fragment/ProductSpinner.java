/*
 * Shows a product list in a spinner whose touch opens a searchable product dialog in place of the
 * normal dropdown, and moves the spinner's selection when that dialog reports a click. init()
 * loads every product from the database, puts a search placeholder at row 0 and, when none of the
 * stock or history fragments is present, an all-products row at row 1, then sets an adapter over
 * that list. onTouch() shows the shared static dialog with this spinner as its listener, and
 * onSearchableItemClicked() then selects the matching row. setSelectedPosition() and
 * setSelectedPositionByCode() pick a row by short name or product code, building the list first
 * when it is still null. Several steps reach through MainActivity.instance, so that activity must
 * exist whenever they run.
 */
package com.elveren.sales_assistant.Core.Report.View.Fragment;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.widget.AppCompatSpinner;

import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.View.Fragment.FragmentStockIn;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.View.Fragment.FragmentStockMovement;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.View.Fragment.FragmentStockOut;
import com.elveren.sales_assistant.Core.Catalog.Product.LanguageProduct.View.Adapter.LanguageProductListAdapter;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment.FragmentProductHistory;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

/**
 * Spinner that opens a searchable product dialog on touch.
 */
public class ProductSpinner extends AppCompatSpinner implements
        View.OnTouchListener,
        ProductDialog.SearchableItem {
    /**
     * Shared by every ProductSpinner because it is static. Each init() creates a new dialog, and
     * each touch points its click callback at the touched spinner, so that spinner receives the
     * dialog's clicks.
     */
    public static ProductDialog searchableListDialog;
    /**
     * Rebuilt over the same list on every touch, dialog click and lookup, so it never holds rows
     * that the list does not.
     */
    public LanguageProductListAdapter languageProductListAdapter;
    /**
     * Row 0 is the search placeholder, row 1 is the optional all-products row, and real products
     * follow; it stays null until init() or one of the lookups fills it.
     */
    ArrayList<Product> list;
    //region Initializations
    private Context _context;
    private DatabaseHandler objDatabaseHandler;
    /**
     * Hint from the layout attribute; when it is non-empty, init() shows it as a one-row adapter
     * before the product adapter replaces it.
     */
    private String _strHintText;
    //endregion
    //region Default Constructors

    public ProductSpinner(Context context) {
        super(context);
        this._context = context;
    }

    /**
     * Used when the spinner is inflated from a layout, and the only constructor that creates the
     * database handler, reads the hint and calls init().
     */
    public ProductSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        this._context = context;
        objDatabaseHandler = new DatabaseHandler(_context);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SearchableSpinner);

        // getIndexCount() counts only the attributes actually set in the layout, so an unset hint
        // leaves _strHintText null.
        final int N = a.getIndexCount();
        for (int i = 0; i < N; ++i) {
            int attr = a.getIndex(i);
            //noinspection SwitchStatementWithTooFewBranches
            switch (attr) {
                case 0:
                    _strHintText = a.getString(attr);
                    break;
                default:
                    break;
            }
        }
        // Returns the TypedArray to the framework's pool, so it must come after the last read from
        // it.
        a.recycle();

        // Runs last because it needs both the hint and the database handler assigned above.
        init();
    }

    /**
     * Like the one-argument constructor, this leaves the list, handler and hint unset.
     */
    public ProductSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this._context = context;
    }
    //endregion

    //region Init

    /**
     * Init method to initiate searchable list dialog and other layout components.
     */
    public void init() {
        // Each call replaces the static dialog, so every spinner ends up showing the instance made
        // by whichever spinner ran init() last.
        searchableListDialog = ProductDialog.newInstance();

        searchableListDialog.setOnSearchableItemClickListener(this);

        // Routes all touches to onTouch(), which takes them over from the spinner's own dropdown.
        this.setOnTouchListener(this);

        // set adapter first item is hint
        if (!TextUtils.isEmpty(_strHintText)) {
            // If the database returns no products, this hint adapter is the one that stays on the
            // spinner.
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(_context, android.R.layout.simple_list_item_1, new String[]{_strHintText});
            super.setAdapter(arrayAdapter);
        }

        list = new ArrayList<>();
        list = objDatabaseHandler.getAllProductArrayList();
        // With an empty product table nothing below runs, the list stays empty and later touches
        // open no dialog.
        if (list.size() > 0) {
            Product objProduct = new Product();
            Product objAllProduct = new Product();
            objProduct.setShortName(_context.getString(R.string.search_product));
            objAllProduct.setShortName(_context.getString(R.string.all_products));
            // The placeholder takes index 0, pushing real products to index 1, or to 2 when the
            // all-products row is also added.
            list.add(0, objProduct);

            FragmentStockIn objFragmentStockIn = (FragmentStockIn) MainActivity.instance.getSupportFragmentManager().findFragmentByTag("stock_in");
            FragmentStockOut objFragmentStockOut = (FragmentStockOut) MainActivity.instance.getSupportFragmentManager().findFragmentByTag("stock_out");
            FragmentProductHistory objFragmentProductHistory = (FragmentProductHistory) MainActivity.instance.getSupportFragmentManager().findFragmentByTag("Sales Order Product History");
            FragmentStockMovement objFragmentStockMovement = (FragmentStockMovement) MainActivity.instance.getSupportFragmentManager().findFragmentByTag("Inventory Movement");
            // The all-products row goes in only when none of the four tagged fragments is
            // attached; for example, with the stock-in fragment added the list reads placeholder,
            // product A, product B, and without it placeholder, all products, product A, product
            // B.
            if ((objFragmentStockIn == null || !objFragmentStockIn.isAdded()) && (objFragmentProductHistory == null || !objFragmentProductHistory.isAdded()) && (objFragmentStockMovement == null || !objFragmentStockMovement.isAdded()) && (objFragmentStockOut == null || !objFragmentStockOut.isAdded())) {
                list.add(1, objAllProduct);
            }
            languageProductListAdapter = new LanguageProductListAdapter(
                    _context, R.layout.adapter_product_name,
                    list);

            // Replaces the hint adapter, so row 0 now shows the search placeholder.
            super.setAdapter(languageProductListAdapter);
        }
    }
    //endregion

    //region setOnTouchListener
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Acting only on finger-up means a single tap opens the dialog once, not again for the
        // down and move events.
        if (event.getAction() == MotionEvent.ACTION_UP) {

            if (MainActivity.instance.getCurrentFocus() != null) {
                MainActivity.instance.getCurrentFocus().clearFocus();
            }
            if (list.size() > 0) {
                // A fresh adapter over the shared list is set before the dialog opens, so the
                // spinner's rows match the list the dialog's click will be mapped onto.
                languageProductListAdapter = new LanguageProductListAdapter(
                        _context, R.layout.adapter_product_name,
                        list);
                super.setAdapter(languageProductListAdapter);
                // A dialog fragment has no fragment manager until it is added, so this keeps a
                // second tap from showing the same dialog twice.
                if (searchableListDialog.getFragmentManager() == null) {
                    searchableListDialog.setOnSearchableItemClickListener(this);
                    // The cast requires the spinner's context to be MainActivity, and the dialog
                    // is shown through the platform fragment manager with the context's string
                    // form as its tag.
                    searchableListDialog.show(((MainActivity) _context).getFragmentManager(), String.valueOf(_context));
                }
            }
        }
        // Returning true for every event consumes the touch, so the spinner's built-in dropdown
        // never opens.
        return true;
    }
    //endregion

    //region onSearchableItemClicked

    /**
     * <p>Callback used to return the selected item</p>
     *
     * @param item     is an <code>Object</code>. This is the selected item.
     * @param position is an <code>int</code>. This is the position of the selected item.
     */
    @Override
    public void onSearchableItemClicked(Object item, int position, ListView listview) {
        languageProductListAdapter = new LanguageProductListAdapter(
                _context, R.layout.adapter_product_name,
                list);
        super.setAdapter(languageProductListAdapter);
        // The spinner row is one past the dialog's position, so a click on dialog position 0
        // selects row 1, the row just after the search placeholder at row 0.
        this.setSelection(position + 1);
        this.setSelected(true);
    }
    //endregion

    //region Dialog search Properties

    /**
     * @param strTitle <code>String</code> representing the title of the search dialog
     */
    public void setTitle(String strTitle) {
        // Acts on the static dialog, so it needs init() to have run and affects whichever spinner
        // shows that dialog next.
        searchableListDialog.setTitle(strTitle);
    }

    /**
     * @param onSearchTextChanged assign the interface that notifies the changing to text in the search box
     */
    public void setOnSearchTextChangedListener(ProductDialog.OnSearchTextChanged onSearchTextChanged) {
        // Also set on the shared static dialog, so the listener serves every spinner that shows
        // it.
        searchableListDialog.setOnSearchTextChangedListener(onSearchTextChanged);
    }
    //endregion

    //region getSelectedItemPosition
    @Override
    public int getSelectedItemPosition() {
        return super.getSelectedItemPosition();
    }
    //endregion

    //region getSelectedItem
    @Override
    public Object getSelectedItem() {
        return super.getSelectedItem();
    }
    //endregion

    //region getItemAtPosition
    @Override
    public Object getItemAtPosition(int position) {
        return super.getItemAtPosition(position);
    }
    //endregion

    public void setSelectedPosition(String strProductName) {
        // Selects the first row whose short name equals strProductName exactly; when nothing
        // matches the position stays 0, and any exception is printed and leaves the selection
        // unchanged.
        try {
            if (list != null) {
                if (list.size() > 0) {
                    // The adapter built here is only searched and is not set on the spinner; when
                    // the list is empty the previous adapter, possibly null, is searched instead.
                    languageProductListAdapter = new LanguageProductListAdapter(
                            MainActivity.instance, R.layout.adapter_customer_name,
                            list);
                }
                int position = 0;
                // The null and size checks let an empty or missing adapter fall through to
                // selecting row 0.
                if (languageProductListAdapter != null && languageProductListAdapter.filterProductNames != null && languageProductListAdapter.filterProductNames.size() > 0) {
                    for (int i = 0; i < languageProductListAdapter.filterProductNames.size(); i++) {
                        if (languageProductListAdapter.filterProductNames.get(i).getShortName().equals(strProductName)) {
                            position = i;
                            break;
                        }
                    }
                }
                this.setSelection(position);
            } else {
                // The null-list path builds the same placeholder and all-products rows that init()
                // builds before searching.
                list = objDatabaseHandler.getAllProductArrayList();
                if (list.size() > 0) {
                    Product objProduct = new Product();
                    Product objAllProduct = new Product();
                    objProduct.setShortName(_context.getString(R.string.search_product));
                    objAllProduct.setShortName(_context.getString(R.string.all_products));
                    list.add(0, objProduct);
                    FragmentStockIn objFragmentStockIn = (FragmentStockIn) MainActivity.instance.getSupportFragmentManager().findFragmentByTag("stock_in");
                    FragmentStockOut objFragmentStockOut = (FragmentStockOut) MainActivity.instance.getSupportFragmentManager().findFragmentByTag("stock_out");
                    FragmentStockMovement objFragmentStockMovement = (FragmentStockMovement) MainActivity.instance.getSupportFragmentManager().findFragmentByTag("Inventory Movement");
                    // Unlike init(), this check tests visibility instead of attachment and leaves
                    // out the product-history fragment, so the all-products row can appear in
                    // cases where init() would omit it.
                    if ((objFragmentStockIn == null || !objFragmentStockIn.isVisible()) && (objFragmentStockMovement == null || !objFragmentStockMovement.isVisible()) && (objFragmentStockOut == null || !objFragmentStockOut.isVisible())) {
                        list.add(1, objAllProduct);
                    }
                }

                languageProductListAdapter = new LanguageProductListAdapter(
                        MainActivity.instance, R.layout.adapter_customer_name,
                        list);

                int position = 0;
                if (languageProductListAdapter.filterProductNames != null && languageProductListAdapter.filterProductNames.size() > 0) {
                    for (int i = 0; i < languageProductListAdapter.filterProductNames.size(); i++) {
                        if (languageProductListAdapter.filterProductNames.get(i).getShortName().equals(strProductName)) {
                            position = i;
                            break;
                        }
                    }
                }
                this.setSelection(position);
            }
        } catch (Exception e) {
            // Any failure, such as a null short name in the row data, ends up here with the
            // selection left as it was.
            e.printStackTrace();
        }
    }

    /**
     * Selects by product code instead of short name; rows with a null code are skipped, and when
     * nothing matches row 0 is selected.
     */
    public void setSelectedPositionByCode(String strProductCode) {
        try {
            if (list != null) {
                if (list.size() > 0) {
                    languageProductListAdapter = new LanguageProductListAdapter(
                            MainActivity.instance, R.layout.adapter_customer_name,
                            list);
                }
                int position = 0;
                if (languageProductListAdapter != null && languageProductListAdapter.filterProductNames != null && languageProductListAdapter.filterProductNames.size() > 0) {
                    for (int i = 0; i < languageProductListAdapter.filterProductNames.size(); i++) {
                        // Matching in this branch ignores case, so a code of "ab1" selects a row
                        // whose code is "AB1".
                        if (languageProductListAdapter.filterProductNames.get(i).getProductCode() != null && languageProductListAdapter.filterProductNames.get(i).getProductCode().equalsIgnoreCase(strProductCode)) {
                            position = i;
                            break;
                        }
                    }
                }
                this.setSelection(position);
            } else {
                // Same list construction as the null-list path of setSelectedPosition(), with the
                // same visibility test.
                list = objDatabaseHandler.getAllProductArrayList();
                if (list.size() > 0) {
                    Product objProduct = new Product();
                    Product objAllProduct = new Product();
                    objProduct.setShortName(_context.getString(R.string.search_product));
                    objAllProduct.setShortName(_context.getString(R.string.all_products));
                    list.add(0, objProduct);
                    FragmentStockIn objFragmentStockIn = (FragmentStockIn) MainActivity.instance.getSupportFragmentManager().findFragmentByTag("stock_in");
                    FragmentStockOut objFragmentStockOut = (FragmentStockOut) MainActivity.instance.getSupportFragmentManager().findFragmentByTag("stock_out");
                    FragmentStockMovement objFragmentStockMovement = (FragmentStockMovement) MainActivity.instance.getSupportFragmentManager().findFragmentByTag("Inventory Movement");
                    if ((objFragmentStockIn == null || !objFragmentStockIn.isVisible()) && (objFragmentStockMovement == null || !objFragmentStockMovement.isVisible()) && (objFragmentStockOut == null || !objFragmentStockOut.isVisible())) {
                        list.add(1, objAllProduct);
                    }
                }

                languageProductListAdapter = new LanguageProductListAdapter(
                        MainActivity.instance, R.layout.adapter_customer_name,
                        list);

                int position = 0;
                if (languageProductListAdapter.filterProductNames != null && languageProductListAdapter.filterProductNames.size() > 0) {
                    for (int i = 0; i < languageProductListAdapter.filterProductNames.size(); i++) {
                        // Matching in this branch is case-sensitive, unlike the branch above where
                        // the list already existed.
                        if (languageProductListAdapter.filterProductNames.get(i).getProductCode() != null && languageProductListAdapter.filterProductNames.get(i).getProductCode().equals(strProductCode)) {
                            position = i;
                            break;
                        }
                    }
                }

                this.setSelection(position);
            }
        } catch (Exception je) {
            // The message is logged under the tag "message" before the stack trace is printed.
            Log.d("message", "" + je.getMessage());
            je.printStackTrace();
        }
    }

}
