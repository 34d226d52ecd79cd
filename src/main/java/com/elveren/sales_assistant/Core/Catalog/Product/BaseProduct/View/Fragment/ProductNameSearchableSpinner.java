/*
 * A Spinner that, instead of its own dropdown, opens a shared FragmentProductSearchDialog when
 * touched and lists products for the language product form. init() runs from the attribute
 * constructor. It loads the products from DatabaseHandler once into list and builds
 * nonDefinedProductList: a hint entry at index 0, then every product in update mode, or otherwise
 * only products with no defined value for FragmentAddLanguageProduct's current language. onTouch
 * rebuilds that filtered list and opens the dialog, and the dialog's click callback selects the
 * matching row and shows its code through FragmentAddLanguageProduct's static views.
 * getProductSearchableSpinner preselects a product by short name.
 */
package com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.View.Fragment;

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
import android.widget.Toast;

import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.Catalog.Product.LanguageProduct.View.Adapter.LanguageProductListAdapter;
import com.elveren.sales_assistant.Core.Catalog.Product.LanguageProduct.View.Fragment.FragmentAddLanguageProduct;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

/**
 * Product name spinner that opens a searchable dialog.
 * Used in the language product definition.
 */
public class ProductNameSearchableSpinner extends Spinner implements View.OnTouchListener, FragmentProductSearchDialog.SearchableItem {
    /**
     * Static, so every instance shares one dialog; each init() call replaces it and registers the
     * newest spinner as its click listener. setTitle and setOnSearchTextChangedListener
     * dereference it, so init() must have run first.
     */
    public static FragmentProductSearchDialog searchableListDialog;
    public ArrayList listItem;
    public String _strHintText;
    public Context _context;
    public ArrayAdapter arrayAdapter;
    public LanguageProductListAdapter languageProductListAdapter;
    /**
     * Hint entry at index 0, then the selectable products; rebuilt by init() and onTouch and read
     * again when the dialog reports a click.
     */
    private ArrayList<Product> nonDefinedProductList;
    /**
     * Product rows fetched once in init(); onTouch reuses them instead of querying the product
     * table again.
     */
    ArrayList<Product> list;
    DatabaseHandler objDatabaseHandler;

    public ProductNameSearchableSpinner(Context context) {
        super(context);
        _context = context;
    }
    /**
     * Only this constructor creates the database handler and the list and calls init(); the other
     * two constructors just store the context.
     */
    public ProductNameSearchableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        _context = context;
        objDatabaseHandler = new DatabaseHandler(_context);
        nonDefinedProductList = new ArrayList<Product>();

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SearchableSpinner);
        int indexCount = typedArray.getIndexCount();
        // Only attribute index 0 of the SearchableSpinner styleable is read, as the hint text; any
        // other index is ignored.
        for (int i = 0; i < indexCount; ++i) {
            int attr = typedArray.getIndex(i);
            switch (attr) {
                case 0:
                    _strHintText = typedArray.getString(attr);
                    break;
            }
        }
        typedArray.recycle();
        init();
    }
    public ProductNameSearchableSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        _context = context;
    }

    public void init() {
        searchableListDialog = FragmentProductSearchDialog.newInstance();
        Log.d("searchableListDialog", searchableListDialog + "");
        searchableListDialog.setOnSearchableItemClickListener(this);
        this.setOnTouchListener(this);

        // With hint text set, a one-row adapter shows it until the product adapter below replaces
        // it; if the product table is empty it stays in place.
        if (!TextUtils.isEmpty(_strHintText)) {
            String[] items = new String[1];
            items[0] = _strHintText;
            // Simple ArrayAdapter for HintText
            ArrayAdapter<String> adapter = new ArrayAdapter<>(_context, android.R.layout.simple_list_item_1, items);
            super.setAdapter(adapter);
        }
        //Getting all Product List from Table
        listItem = new ArrayList<Product>();
        list = new ArrayList<>();
        list = objDatabaseHandler.getProductArrayListContainsProductCode();

        nonDefinedProductList = new ArrayList<>();
        if (list.size() > 0) {
            for (int listCount = 0; listCount < list.size(); listCount++) {
                // The hint row is inserted once, before the first product, so it only appears when
                // at least one product exists.
                if (listCount == 0) {
                    //initial Product name hint for spinner option.
                    Product objProduct = new Product();
                    objProduct.setShortName(_context.getString(R.string.search_product));
                    nonDefinedProductList.add(0, objProduct);
                }
                String strMainProductName = "";
                if (FragmentAddLanguageProduct.isUpdateProduct) {
                    nonDefinedProductList.add(list.get(listCount));
                } else {
                    // Only products not yet defined for the language are added to the Product List
                    if (objDatabaseHandler.checkIfProductCodeExistInProductLanguageTable(list.get(listCount).getProductCode())) {
                        strMainProductName = objDatabaseHandler.getDefinedValueFromLanguageTable(list.get(listCount).getShortName(), list.get(listCount).getProductCode(), FragmentAddLanguageProduct.language, FragmentAddLanguageProduct.languageInEnglish);
                        if (strMainProductName.equals("")) {
                            nonDefinedProductList.add(list.get(listCount));
                        }
                    } else {
                        nonDefinedProductList.add(list.get(listCount));
                    }
                }
            }
            languageProductListAdapter = new LanguageProductListAdapter(_context, R.layout.adapter_product_name, nonDefinedProductList);
            super.setAdapter(languageProductListAdapter);
        } else {
            // Empty product table: a toast is shown through MainActivity.instance and no product
            // adapter is set.
            Toast.makeText(MainActivity.instance, MainActivity.instance.getResources().getString(R.string.note_product), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_UP does work; returning true for every event consumes it, so the Spinner's
        // own dropdown never opens.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (MainActivity.instance.getCurrentFocus() != null) {
                MainActivity.instance.getCurrentFocus().clearFocus();
            }
            listItem = new ArrayList<>();
            //Getting last updated Product List
            if (list.size() > 0) {
                // Same filter as init(), repeated so that products given a language value since
                // init() drop out of the list.
                nonDefinedProductList = new ArrayList<>();
                for (int listCount = 0; listCount < list.size(); listCount++) {
                    if (listCount == 0) {
                        //Default Search Product Hint.
                        Product objProduct = new Product();
                        objProduct.setShortName(_context.getString(R.string.search_product));
                        nonDefinedProductList.add(0, objProduct);
                    }
                    String strMainProductName = "";
                    if (FragmentAddLanguageProduct.isUpdateProduct) {
                        nonDefinedProductList.add(list.get(listCount));
                    } else {
                        //Adding Product to Product List When It has not been defined

                        if (objDatabaseHandler.checkIfProductCodeExistInProductLanguageTable(list.get(listCount).getProductCode())) {
                            strMainProductName = objDatabaseHandler.getDefinedValueFromLanguageTable(list.get(listCount).getShortName(), list.get(listCount).getProductCode(), FragmentAddLanguageProduct.language, FragmentAddLanguageProduct.languageInEnglish);
                            if (strMainProductName.equals("")) {
                                nonDefinedProductList.add(list.get(listCount));
                            }
                        } else {
                            nonDefinedProductList.add(list.get(listCount));
                        }
                    }
                }
                languageProductListAdapter = new LanguageProductListAdapter(_context, R.layout.adapter_product_name, nonDefinedProductList);
                super.setAdapter(languageProductListAdapter);
                Boolean isProductContains = false;
                // Looks for any entry whose name differs from the hint; a list holding only the
                // hint means every product is already defined, which leads to the toast below.
                for (int count = 0; count < nonDefinedProductList.size(); count++) {
                    if (!_context.getString(R.string.search_product).equals(nonDefinedProductList.get(count).getShortName())) {
                        isProductContains = true;
                        break;
                    }
                }
                if (isProductContains) {
                    //When Product List available then only its show spinner dialog.
                    if (searchableListDialog.getFragmentManager() == null)
                        searchableListDialog.show(((MainActivity) _context).getFragmentManager(),
                                String.valueOf(_context));
                    return true;
                }
                Toast.makeText(MainActivity.instance, MainActivity.instance.getResources().getString(R.string.undefined_product_not_available), Toast.LENGTH_LONG).show();
                return true;

            } else {
                Toast.makeText(MainActivity.instance, MainActivity.instance.getResources().getString(R.string.note_product), Toast.LENGTH_LONG).show();
            }
        }
        return true;
    }

    @Override
    public void onSearchableItemClicked(Object item, int position, ListView listview) {
        // The adapter is rebuilt from the current nonDefinedProductList so the spinner rows match
        // the list that onTouch last built.
        languageProductListAdapter = new LanguageProductListAdapter(_context, R.layout.adapter_product_name, nonDefinedProductList);
        super.setAdapter(languageProductListAdapter);
        // Dialog position p maps to spinner index p + 1, one past the hint at index 0, so position
        // 0 selects the first product.
        this.setSelection(position + 1);
        this.setSelected(true);
        // The code views belong to FragmentAddLanguageProduct and are only touched while its
        // layout reference is non-null.
        if (FragmentAddLanguageProduct.rlCodeLayout != null) {
            Product productName = (Product) this.getItemAtPosition(this.getSelectedItemPosition());
            if (productName.getShortName() != null && !productName.getShortName().equals(_context.getString(R.string.search_product))) {
                //On selected if the Product name is not equal to Spinner Product Name hint then its shows Product Code to user.
                FragmentAddLanguageProduct.rlCodeLayout.setVisibility(VISIBLE);
                // The code is looked up again by trimmed short name rather than read from the
                // selected Product.
                Product objProduct = objDatabaseHandler.getProductCodeByProductName(productName.getShortName().trim());
                FragmentAddLanguageProduct.tvProductCode.setText(objProduct.getProductCode());
            } else {
                FragmentAddLanguageProduct.rlCodeLayout.setVisibility(GONE);
                FragmentAddLanguageProduct.tvProductCode.setText("");
            }
        }

    }

    public void setTitle(String strTitle) {
        searchableListDialog.setTitle(strTitle);
    }

    public void setOnSearchTextChangedListener(FragmentProductSearchDialog.OnSearchTextChanged onSearchTextChanged) {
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
     * Preselects the row whose short name equals productName's, falling back to index 0 (the hint)
     * when none matches.
     */
    public void getProductSearchableSpinner(Product productName) {
        try {
            //if product list size is not zero then we create Product Name Hint to the Product list.
            if (nonDefinedProductList.size() > 0) {
                Product objDefault = new Product();
                objDefault.setShortName(_context.getString(R.string.search_product));
                // Adds the hint only if index 0 does not already hold it, so repeated calls do not
                // stack hints.
                if (!objDefault.getShortName().equals(nonDefinedProductList.get(0).getShortName())) {
                    nonDefinedProductList.add(0, objDefault);
                }
                // This adapter is stored in the field but not set on the spinner; the index search
                // below reads its productList.
                languageProductListAdapter = new LanguageProductListAdapter(MainActivity.instance, R.layout.adapter_product_name, nonDefinedProductList);
            }
            //Setting existing selected Product Name to Custom Spinner in Language Definition.
            int selectedPosition = 0;
            for (int count = 0; count < languageProductListAdapter.productList.size(); count++) {
                if (languageProductListAdapter.productList.get(count).getShortName().equals(productName.getShortName())) {
                    selectedPosition = count;
                    break;
                }
            }
            setSelection(selectedPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
