/*
 * Shows the products that carry a product code with their manually set commission values, and lets
 * the user search, select and delete those commission rows. On view creation it binds views, loads
 * products from the database, attaches to each one its first matching commission row, and hands
 * the list to the adapter. The options menu opens a help page, an add screen, or a search box
 * placed in the action bar whose text drives the adapter's filter. The select-all checkbox and the
 * delete button work on the adapter's filtered list and selected ids, and a confirmed delete
 * removes rows from the database and navigates to this screen again to reload it.
 */
package com.elveren.sales_assistant.Core.Commission.View.Fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.ProductCommission;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.Commission.View.Adapter.CommissionManualAdapter;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.ConversionHelper;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

/**
 * Also serves as the change listener for the select-all checkbox, which is registered in
 * initVariable.
 */
public class FragmentCommissionManual extends Fragment implements CompoundButton.OnCheckedChangeListener {

    /**
     * Kept from onCreateOptionsMenu so search mode can hide the add, search and help items and the
     * cancel button can show them again.
     */
    private Menu menu;
    private DatabaseHandler databaseHandler;
    private RelativeLayout rlMainLayout;
    private RecyclerView rvCommissionView;
    private TextView tvNoCommission;
    private View rootView;
    private CommissionManualAdapter commissionManualAdapter;
    private FragmentHelper objFragmentHelper;
    ArrayList<ProductCommission> commissionArrayList;
    /**
     * Static so the delete bar and select-all checkbox can be reached without a fragment
     * reference; initVariable reassigns them on each onCreateView.
     */
    public static LinearLayout llDeleteAllCommissionList;
    public static CheckBox cbSelectAllCommissionList;
    ImageView deleteImageCommissionList;
    /**
     * Set to false before opening the add screen, marking the next product edit as a new entry.
     */
    public static Boolean isUpdateProduct;
    ArrayList<Product> productList;
    private ConversionHelper objConversionHelper;
    Product product;
    ArrayList<Product> list;


    /**
     * The order of steps matters: databaseHandler and objConversionHelper must exist before
     * initViews, because it loads and formats the list right away.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_commission_manual, container, false);
        setHasOptionsMenu(true);
        databaseHandler = new DatabaseHandler(getActivity());
        new FragmentHelper(getActivity()).replaceHamburgerIcon(getActivity());
        objConversionHelper=new ConversionHelper(getActivity());


        productList=new ArrayList<>();
        commissionArrayList=new ArrayList<>();
        product = new Product();
        // Binds the views and listeners first, because initViews needs rvCommissionView to be set.
        initVariable();
        initViews();
        // Runs after the list is built, so objFragmentHelper and the recreated databaseHandler are
        // ready for the menu and click handlers.
        initObject();
        MainActivity.instance.getSupportActionBar().setTitle(getString(R.string.manual_commission));

        return rootView;
    }

    /**
     * The search item is shown only when the database holds at least one product with a product
     * code, so an empty list offers no search.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.findItem(R.id.add_payment).setVisible(true);
        menu.findItem(R.id.help_guide).setVisible(true);
        DatabaseHandler databaseHandler = new DatabaseHandler(getActivity());
        if (databaseHandler.getProductArrayListContainsProductCodeCount() > 0) {
            menu.findItem(R.id.search).setVisible(true);
        }
        this.menu = menu;
        // Posting delays the lookup until after the current pass, when the toolbar's action views
        // may exist; the null checks cover the case where they do not.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                View v = MainActivity.instance.findViewById(R.id.add_payment);
                if (v != null) v.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Returning false leaves the long click unconsumed, so the default
                        // long-press handling still runs.
                        return false;
                    }
                });
                View view = MainActivity.instance.findViewById(R.id.help_guide);
                if (view != null) view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        return false;
                    }
                });
            }
        });
    }

    /**
     * Every branch returns true, so any item that reaches this method, known or not, is treated as
     * handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.help_guide:
                Bundle bundle = new Bundle();
                bundle.putString("flag", "commission_manual_guide");
                objFragmentHelper.navigateView("Help Document",bundle);
                break;
            case R.id.search:
                // Leaving selection mode before searching: unchecking select-all fires
                // onCheckedChanged only if it was checked, and that call clears selectedIds.
                llDeleteAllCommissionList.setVisibility(View.GONE);
                cbSelectAllCommissionList.setChecked(false);
                commissionManualAdapter.isCheckboxVisible = false;
                commissionManualAdapter.isInSearch = true;
                commissionManualAdapter.notifyDataSetChanged();
                showEditTextOnToolbar();
                break;
            // The add screen gets the flag "add" and isUpdateProduct false, so it opens blank
            // rather than for an existing entry.
            case R.id.add_payment:
                isUpdateProduct = false;
                Bundle bundle1 = new Bundle();
                bundle1.putString("flag", "add");

                objFragmentHelper.navigateView("Add Product commission", bundle1);

                break;

            default:
                break;
        }

        return true;
    }

    /**
     * Replaces the title with a custom search layout and hides the three menu items until the
     * cancel button brings them back.
     */
    private void showEditTextOnToolbar() {
        //hide icons on toolbar

        menu.findItem(R.id.add_payment).setVisible(false);
        menu.findItem(R.id.search).setVisible(false);
        menu.findItem(R.id.help_guide).setVisible(false);
        final ActionBar actionBar = MainActivity.instance.getSupportActionBar();
        if (actionBar == null) {
            throw new AssertionError();
        }
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(R.layout.search_layout);
        actionBar.setDisplayShowTitleEnabled(false);
        final EditText etsearchTxt = (EditText) actionBar.getCustomView()
                .findViewById(R.id.edtSearch);
        LinearLayout llToolbarSearchLayout = (LinearLayout) actionBar.getCustomView().findViewById(R.id.searchlayout);

        final ImageView ivCancel = (ImageView) actionBar.getCustomView().findViewById(R.id.cancelbtn);
        ivCancel.setVisibility(View.VISIBLE);


        DisplayMetrics objDisplayMetrics = new DisplayMetrics();
        MainActivity.instance.getWindowManager().getDefaultDisplay().getMetrics(objDisplayMetrics);
        int windowWidth = objDisplayMetrics.widthPixels;
        Log.d("windowWidth", windowWidth + "");
        // Integer maths, so the multiply comes first; dividing 333 by 444 first would give 0. For
        // a width of 1080 pixels: 1080 * 333 / 444 = 810 for the search layout, and 810 - 75 = 735
        // for the text field.
        Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(windowWidth * 333 / 444, Toolbar.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams((windowWidth * 333 / 444) - 75, Toolbar.LayoutParams.WRAP_CONTENT);

        etsearchTxt.setLayoutParams(linearLayoutParams);
        llToolbarSearchLayout.setLayoutParams(layoutParams);

        Log.d("Width", layoutParams.width + "");
        etsearchTxt.requestFocus();

        //For opening keyboard as soon as the edittext is visible
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(1, 1);

        etsearchTxt.setCursorVisible(true);

        // Each edit filters three times: beforeTextChanged with the old text, then onTextChanged
        // and afterTextChanged with the new text. Because the last call uses the new text, the
        // list ends up matching what is typed.
        etsearchTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.d("aa_before", "" + s.toString());

                commissionManualAdapter.isInSearch = true;
                commissionManualAdapter.filter(s.toString().trim());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d("aa_onTextChanged", "" + s.toString());
                commissionManualAdapter.isInSearch = true;
                commissionManualAdapter.filter(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.d("aa_afterTextChanged", "" + s.toString());
                // A query that is empty after trimming also leaves selection mode: select-all is
                // unchecked and the delete bar and row checkboxes are hidden.
                if (s.toString().trim().equals("")) {
                    cbSelectAllCommissionList.setChecked(false);
                    llDeleteAllCommissionList.setVisibility(View.GONE);
                    commissionManualAdapter.isCheckboxVisible = false;

                }
                commissionManualAdapter.isInSearch = true;
                commissionManualAdapter.filter(s.toString().trim());
            }
        });


        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text triggers the watcher, which sets isInSearch back to true. For
                // that reason isInSearch is set to false only after the explicit filter(""), which
                // restores the full list.
                actionBar.setDisplayShowCustomEnabled(false);
                actionBar.setDisplayShowTitleEnabled(true);

                ivCancel.setVisibility(View.GONE);
                menu.findItem(R.id.add_payment).setVisible(true);
                menu.findItem(R.id.search).setVisible(true);
                menu.findItem(R.id.help_guide).setVisible(true);
                etsearchTxt.setText("");
                etsearchTxt.setVisibility(View.GONE);
                commissionManualAdapter.filter("");
                commissionManualAdapter.isInSearch = false;
            }
        });

        etsearchTxt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key only hides the keyboard. Filtering has already happened in the
                // watcher, and returning false leaves the default editor action in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    InputMethodManager imm = (InputMethodManager) MainActivity.instance.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                return false;
            }
        });
    }

    /**
     * Builds the layout manager before loading data, so the adapter created in
     * showProductCommissionList has a laid-out list to attach to.
     */
    private void initViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        rvCommissionView.setLayoutManager(layoutManager);
        showProductCommissionList();

    }

    private void initVariable() {
        rvCommissionView = (RecyclerView) rootView.findViewById(R.id.rv_commission_list);
        tvNoCommission = (TextView) rootView.findViewById(R.id.noCommission);
        rlMainLayout = (RelativeLayout) rootView.findViewById(R.id.mainRlLayout);
        llDeleteAllCommissionList=rootView.findViewById(R.id.ll_deleteAll_commissionList);
        cbSelectAllCommissionList=rootView.findViewById(R.id.checkbox_selectAll_commissionList);
        deleteImageCommissionList=rootView.findViewById(R.id.deleteImage_commissionList);
        cbSelectAllCommissionList.setOnCheckedChangeListener(this);

        // The confirmation dialog opens only when the adapter has at least one selected id; a null
        // or empty selection shows a toast instead.
        deleteImageCommissionList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(commissionManualAdapter.selectedIds!=null && commissionManualAdapter.selectedIds.size()>0) {
                    AlertDialog deleteConfirmationDialogBox = deleteOrderConfirmation();
                    deleteConfirmationDialogBox.show();
                }
                else{
                    Toast.makeText(getActivity(),getString(R.string.delete_toast),Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Builds a confirm dialog that only its two buttons can close, because back and outside taps
     * are disabled below.
     */
    private AlertDialog deleteOrderConfirmation()
    {
        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                .setMessage(getActivity().getResources().getString(R.string.dialog_delete_text))
                .setIcon(getActivity().getResources().getDrawable(R.drawable.delete_1))
                .setPositiveButton(getActivity().getResources().getString(R.string.dialog_delete_header),
                        new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int whichButton)
                    {
                        // Each selected id is deleted as a commission row. Ids come from
                        // setProductLists, so a product without a commission row contributes id 0.
                        for(int count=0;count<commissionManualAdapter.selectedIds.size();count++)
                        {
                            Log.d("", "onClick: "+ String.valueOf(commissionManualAdapter.selectedIds.get(count)));
                            databaseHandler.deleteCommissionProduct(commissionManualAdapter.selectedIds.get(count));
                        }
                        llDeleteAllCommissionList.setVisibility(View.GONE);
                        commissionManualAdapter.notifyDataSetChanged();
                        commissionManualAdapter.isCheckboxVisible=false;
                        // Navigating to this screen again rebuilds the list from the database, so
                        // the deleted rows disappear from view.
                        objFragmentHelper.navigateView("Product Commission Manual",null);

                        Toast.makeText(getActivity(),getActivity().getString(R.string.product_deleted), Toast.LENGTH_LONG).show();

                        dialog.dismiss();
                    }
                })
                .setNegativeButton(getActivity().getResources().getString(R.string.dialog_cancel_text), new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                    }
                })
                .create();
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        return alertDialog;
    }


    /**
     * Uses MainActivity.instance as the context and replaces the databaseHandler created in
     * onCreateView. Later handlers use this one.
     */
    public void initObject() {
        objFragmentHelper = new FragmentHelper(MainActivity.instance);
        objFragmentHelper.replaceHamburgerIcon(MainActivity.instance);

        databaseHandler = new DatabaseHandler(MainActivity.instance);

    }

    /**
     * The list is formatted by objConversionHelper, which returns a pair whose first element is
     * used, then joined to commission values. The adapter is created only in the non-empty branch;
     * an empty result shows the no-commission message instead.
     */
    private void showProductCommissionList() {
        new ProductViewModel(getActivity());
        new ArrayList<Product>();
        ArrayList<Product> productArrayList = databaseHandler.getProductArrayListContainsProductCode();
        Log.d("ProductlistSize", productList.size() + "");
        if (productArrayList.size() > 0) {
            showLayout();
            ArrayList<Product> productList = objConversionHelper.getFormatedArrayList(productArrayList, false).first;


            rvCommissionView.setHasFixedSize(true);
            // Reassigns the local list, not the field of the same name; the adapter receives the
            // joined list.
            productList = setProductLists(productList);
            commissionManualAdapter = new CommissionManualAdapter(getContext(), productList);
            rvCommissionView.setAdapter(commissionManualAdapter);
        }else{
            hideLayout();
        }
    }


    /**
     * Changes the products in place and returns the same list. When the database holds no
     * commission rows at all, it returns the list unchanged. Products whose code is null or empty
     * are skipped and keep the id they came with.
     */
    private ArrayList<Product> setProductLists(ArrayList<Product> productList) {
        if (databaseHandler.getallCommissionCount() > 0) {
            for (int count = 0; count < productList.size(); count++) {
                Product product = new Product();
                product = productList.get(count);
                if (product.getProductCode() != null && !product.getProductCode().equals("")) {

                    // Commission rows are looked up by short name plus product code. Only the
                    // first match is copied, including its id. That id is the one select-all and
                    // delete later use. A product with no commission row gets id 0, so its
                    // product id never selects a commission row.
                    ArrayList<ProductCommission> commissionArrayList = databaseHandler.getCommissionValueFromTable(product.getShortName(), product.getProductCode());
                    // product refers to the same object as productList.get(count), so this resets
                    // that list entry's id before any match can overwrite it.
                    product.setId(0);
                    if (commissionArrayList.size() > 0) {
                        productList.get(count).setId(commissionArrayList.get(0).getId());
                        productList.get(count).setProductCommValue(commissionArrayList.get(0).getCommValue());
                        productList.get(count).setCommType(commissionArrayList.get(0).getCommType());
                    }
                }
            }
        }
        return productList;
    }


    /**
     * Shows the list and hides the empty message. hideLayout does the reverse, so exactly one of
     * the two is visible.
     */
    private void showLayout() {
        rlMainLayout.setVisibility(View.VISIBLE);
        rvCommissionView.setVisibility(View.VISIBLE);
        tvNoCommission.setVisibility(View.GONE);
    }

    private void hideLayout() {
        rlMainLayout.setVisibility(View.GONE);
        rvCommissionView.setVisibility(View.GONE);
        tvNoCommission.setVisibility(View.VISIBLE);
    }

    /**
     * Works on the adapter's filteredList, so during a search select-all covers only the rows that
     * match. For example, with 5 products of which 2 match, checking it selects those 2 and sets
     * selectedIds to their two commission ids.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        if (isChecked)
        {
            // When the filtered list is null or empty, checking does nothing and selectedIds keeps
            // its earlier contents.
            if (commissionManualAdapter.filteredList != null && commissionManualAdapter.filteredList.size()>0) 
            {
                commissionManualAdapter.selectedIds = new ArrayList<>();
                for (int count=0;count< commissionManualAdapter.filteredList.size();count++)
                {
                    commissionManualAdapter.filteredList.get(count).setIsSelected(true);
                    commissionManualAdapter.selectedIds.add(commissionManualAdapter.filteredList.get(count).getId());
                }
                commissionManualAdapter.notifyDataSetChanged();
            }
        }
        else
        {
            // Unchecking always replaces selectedIds with an empty list and clears the selected
            // flag on every filtered row.
            commissionManualAdapter.selectedIds = new ArrayList<>();
            for (int count=0;count< commissionManualAdapter.filteredList.size();count++)
                commissionManualAdapter.filteredList.get(count).setIsSelected(false);

            commissionManualAdapter.notifyDataSetChanged();

        }

    }
    @Override
    public void onResume() {
        super.onResume();
        // Recorded on every resume, including returns from the add, help or reload screens, not
        // just on first display.
        Analytics.getInstance().trackScreenView("Product Commission Manual");
    }
}
