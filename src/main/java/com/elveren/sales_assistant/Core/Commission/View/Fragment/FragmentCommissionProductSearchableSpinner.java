/*
 * A Spinner whose own dropdown is replaced by the search dialog. Lifting a finger rebuilds the
 * product list, installs it as the adapter and opens the dialog. The dialog's row click then comes
 * back through onSearchableItemClicked to select that product. The list starts with a placeholder
 * Product whose short name is the "search product" string, so spinner positions are one higher
 * than positions in the dialog's list. The dialog sits in a static field shared by all instances
 * and is created in init, which only the two-argument constructor calls. Selecting a product also
 * shows or hides the product-code row on FragmentAddManualCommission through its static views.
 */
package com.elveren.sales_assistant.Core.Commission.View.Fragment;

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

import androidx.annotation.Nullable;

import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.Commission.View.Adapter.CommissionProductListAdapter;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

public class FragmentCommissionProductSearchableSpinner extends Spinner implements View.OnTouchListener,
        FragmentCommissionProductSearchDialog.SearchableItem {
    public Context _context;
    public String _strHintText;
    /**
     * Static, so every spinner shares one dialog, and each init call replaces it with a new one.
     */
    public static FragmentCommissionProductSearchDialog searchableListDialog;
     public ArrayList listItem;
    public ArrayAdapter arrayAdapter;
    /**
     * All products that have a product code, loaded in init and reused by each onTouch rebuild.
     */
    ArrayList<Product> list;
    DatabaseHandler objDatabaseHandler;
    /**
     * Placeholder row followed by the products eligible for selection; the spinner's adapter is
     * built from it.
     */
    private ArrayList<Product> nonDefinedProductList;
    public CommissionProductListAdapter commProductListAdapter;

    public FragmentCommissionProductSearchableSpinner(Context context) {
        super(context);
        _context = context;
    }

    public FragmentCommissionProductSearchableSpinner(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        _context = context;
        objDatabaseHandler=new DatabaseHandler(_context);
        nonDefinedProductList=new ArrayList<Product>();
        // The attribute at index 0 of the SearchableSpinner styleable supplies the hint text shown
        // before any product is chosen.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SearchableSpinner);
        final int N = typedArray.getIndexCount();
        for (int i = 0; i < N; ++i) {
            int attr = typedArray.getIndex(i);
            switch (attr) {
                case 0: {
                    _strHintText = typedArray.getString(attr);
                    break;
                }
            }
        }
        // The TypedArray must be recycled after reading; init runs only afterwards so the hint is
        // already known.
        typedArray.recycle();
        init();
    }

    public FragmentCommissionProductSearchableSpinner(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        _context = context;
    }

    public void init() {
        searchableListDialog = FragmentCommissionProductSearchDialog.newInstance();
        Log.d("aa_searchableListDialog",""+searchableListDialog);

        searchableListDialog.setOnSearchableItemClickListener(this);
        setOnTouchListener(this);
        // The hint adapter is shown only until the product adapter below replaces it, which
        // happens whenever products exist.
        if (!TextUtils.isEmpty(_strHintText)) {
            ArrayAdapter arrayAdapter = new ArrayAdapter(_context,
                    android.R.layout.simple_list_item_1, new String[]{_strHintText});
            super.setAdapter(arrayAdapter);
        }

        listItem=new ArrayList();
        list= new ArrayList<>();
        list= objDatabaseHandler.getProductArrayListContainsProductCode();
        nonDefinedProductList=new ArrayList<Product>();

        if (list.size()>0){
            for(int listCount=0;listCount<list.size();listCount++){


                // The placeholder is inserted on the first pass only, so exactly one placeholder
                // row heads the list and it appears only when products exist.
                if(listCount==0){
                    Product product=new Product();
                    product.setShortName( _context.getString(R.string.search_product));
                    nonDefinedProductList.add(0,product);
                }

                if(FragmentCommissionManual.isUpdateProduct){
                    nonDefinedProductList.add(list.get(listCount));
                }
                //to add products as per commission-product-table data
                if(!objDatabaseHandler.checkIfProductCodeExistInProductCommissionTable(list.get(listCount).getProductCode())){
                    nonDefinedProductList.add(list.get(listCount));
                }
            }

            Log.d("aa_size",""+nonDefinedProductList.size());

            commProductListAdapter = new CommissionProductListAdapter(_context, R.layout.adapter_product_name, nonDefinedProductList);
            super.setAdapter(commProductListAdapter);

        }else {
            // With no products that have a code, the hint adapter stays in place and a toast
            // explains why.
            Toast.makeText(MainActivity.instance,MainActivity.instance.getResources().getString(R.string.note_product), Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Only the finger-lift is acted on, but returning true below consumes every touch, so the
        // Spinner's own dropdown never opens.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Clears focus from whatever view holds it in the activity before the dialog opens.
            if (MainActivity.instance.getCurrentFocus() != null) {
                MainActivity.instance.getCurrentFocus().clearFocus();
            }

            listItem=new ArrayList();
            // The list is rebuilt on each tap, so products added to the commission table since the
            // last tap no longer appear, except in update mode.
            if (list.size()>0){
                nonDefinedProductList=new ArrayList<Product>();
                for(int listCount=0;listCount<list.size();listCount++){
                    if(listCount==0){
                        Product objProduct=new Product();
                        objProduct.setShortName( _context.getString(R.string.search_product));
                        nonDefinedProductList.add(0,objProduct);
                    }

                    if(FragmentCommissionManual.isUpdateProduct){
                        nonDefinedProductList.add(list.get(listCount));
                    }else{
                        if(!objDatabaseHandler.checkIfProductCodeExistInProductCommissionTable(list.get(listCount).getProductCode())){
                            nonDefinedProductList.add(list.get(listCount));
                        }
                    }
                }

                //refreshing adapter
                commProductListAdapter = new CommissionProductListAdapter(_context, R.layout.adapter_product_name, nonDefinedProductList);
                super.setAdapter(commProductListAdapter);

                //check if it is possible to show search dialogue
                //if product does not exist to search it should not show
                Boolean isProductContains =false;
                for(int count=0;count<nonDefinedProductList.size();count++){
                    if(!_context.getString(R.string.search_product).equals(nonDefinedProductList.get(count).getShortName())){
                        isProductContains=true;
                        count=nonDefinedProductList.size();
                    }
                }
                if (isProductContains){
                    // A null fragment manager means the dialog is not attached, which stops a
                    // second tap from showing it twice.
                    if (searchableListDialog.getFragmentManager() == null) {
                        // The cast requires the spinner's context to be MainActivity.
                        searchableListDialog.show(((MainActivity) _context)
                                .getFragmentManager(), String.valueOf(_context));
                    }
                }else{
                    Toast.makeText(MainActivity.instance,MainActivity.instance.getResources()
                            .getString(R.string.undefined_product_not_available), Toast.LENGTH_LONG).show();
                }
            }

            else {
                Toast.makeText(MainActivity.instance,MainActivity.instance.getResources().getString(R.string.note_product), Toast.LENGTH_LONG).show();
            }
        }
        return true;
    }

    @Override
    public void onSearchableItemClicked(Object item, int position,ListView listview) {
        // Reinstalls an adapter over the current list, then adds one to skip the placeholder.
        // Example: dialog index 0 selects spinner position 1, the first real product.
        super.setAdapter(commProductListAdapter = new CommissionProductListAdapter(_context, R.layout.adapter_product_name, nonDefinedProductList));
        setSelection(position+1);
        setSelected(true);
        if(FragmentAddManualCommission.rlCodeLayout!=null){
            Product objProduct = (Product) getItemAtPosition(getSelectedItemPosition());
            // For a real product, shows the code row with the trimmed code read from the adapter
            // at the same position; otherwise the row is hidden and its text cleared.
            if(objProduct.getShortName()!=null  &&
                    !objProduct.getProductCode().trim().equals(_context.getString(R.string.search_product))){
                FragmentAddManualCommission.rlCodeLayout.setVisibility(View.VISIBLE);
                FragmentAddManualCommission.tvProductCode.setText(
                        commProductListAdapter.commProductList.get(getSelectedItemPosition()).getProductCode().trim());
            }else{
                FragmentAddManualCommission.rlCodeLayout.setVisibility(View.GONE);
                FragmentAddManualCommission.tvProductCode.setText("");
            }
        }
        }

    public void setTitle(String strTitle) {
        searchableListDialog.setTitle(strTitle);

    }

    public void setOnSearchTextChangedListener(FragmentCommissionProductSearchDialog.OnSearchTextChanged onSearchTextChanged) {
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
     * Selects the row whose short name matches the given product, searching the adapter's list. If
     * no name matches, index 0 (the placeholder) is selected.
     */
    public void getProductSearchableSpinner(Product id) {
        try {
            int selectedIndex = 0;
            if (nonDefinedProductList.size()>0){
                //to add the search hint as first item
                Product product=new Product();
                product.setShortName(_context.getString(R.string.search_product));
                // Inserts the placeholder only when it is not already first, so repeated calls do
                // not stack placeholders.
                if(!product.getShortName().equals(nonDefinedProductList.get(0).getShortName())){
                    nonDefinedProductList.add(0,product);
                }

                commProductListAdapter = new CommissionProductListAdapter(MainActivity.instance, R.layout.adapter_product_name, nonDefinedProductList);
            }

            for(int count=0;count<commProductListAdapter.commProductList.size();count++){
                if (commProductListAdapter.commProductList.get(count).getShortName().equals(id.getShortName())) {
                    selectedIndex = count;
                    break;
                }
                Log.d("aa_comm_spinner_name",""+ id.getShortName());
            }


            // Example: list [placeholder, A, B] with a product named B selects position 2.
            setSelection(selectedIndex);


        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
