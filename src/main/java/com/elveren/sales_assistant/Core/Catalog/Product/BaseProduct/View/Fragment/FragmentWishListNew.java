/*
 * Builds a new wish list from the locally stored products, or edits an existing one. onCreateView
 * inflates the layout, loads every product from the database into a list adapter, and then reads
 * the arguments. When a "wishlist_name" key is present, the screen switches to edit mode: it fills
 * in the name and marks the products already in that list. Submit checks that a name was entered
 * and that the static wishListArray holds at least one entry, then adds or updates the list
 * through ProductViewModel and pops the back stack. The toolbar search icon swaps in a custom text
 * field that filters the adapter as the user types.
 */
package com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.View.Fragment;

import android.content.Context;
import android.content.res.Resources;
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
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.WishList;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.View.Adapter.AdapterWishLishNew;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.Core.Util.Validator;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

/**
 * The SearchView callbacks implemented here only route query changes to the adapter filter. Typed
 * search goes through the custom toolbar field set up in showEditTextOnToolbar.
 */
public class FragmentWishListNew extends Fragment implements View.OnClickListener, SearchView.OnCloseListener, SearchView.OnQueryTextListener {
    private Boolean isFavoriteProduct = false;
    private EditText etWishlistNewName;
    private RecyclerView rvWishlistProducts;
    /**
     * Because this field is static, it holds the view of whichever instance ran initVariable last.
     */
    public static TextView tvNoProduct;
    private ProductViewModel objProductViewModel;
    /**
     * Static, so code outside this fragment can reach it. Here it is replaced by a fresh list in
     * initObject and on clear-all, filled in edit mode by getSelectedFavoriteProducts, and read by
     * validate and the save methods.
     */
    public static ArrayList<WishList> wishListArray;
    private DatabaseHandler objDatabaseHandler;
    private View rootView;
    /**
     * The full product list from the database. It is shown in "new" mode at startup and again
     * after clear-all.
     */
    private ArrayList<Product> productList;
    private Button btnSubmit, btnClearAll;
    private String wishListName;
    private AdapterWishLishNew adapterWishLishNew;
    /**
     * Stays null when creating a list. In edit mode it is set from the "flag" argument. validate
     * updates only when it equals "Update" exactly, so any other non-null value makes submit save
     * nothing.
     */
    private String isUpdate = null;
    private FragmentHelper objFragmentHelper;
    /**
     * The wish list id from the "wishlist_id" argument. Bundle.getInt returns 0 when that key is
     * absent.
     */
    private int id;
    /**
     * Stored in onCreateOptionsMenu. The search handlers use it to hide and show the search item.
     */
    private Menu menu;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_new_wishlist, container, false);
        setHasOptionsMenu(true);
        // Must run before getBundleData, which needs btnSubmit and etWishlistNewName bound and
        // replaces the adapter created here.
        onCreateView();
        setActionBar();
        // Overrides the title set just before. The create_wish_list title remains only when
        // arguments exist without a "wishlist_name" key, or when getBundleData throws before
        // setting a title.
        getBundleData();
        return rootView;
    }

    private void setActionBar(){
        // set toolbar
        ActionBar actionBar = MainActivity.instance.getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(getString(R.string.create_wish_list));
        MainActivity.instance.getSupportActionBar().setTitle(getString(R.string.create_wish_list));
    }
    /**
     * The order matters: bindProductList needs productList from initObject and rvWishlistProducts
     * from initVariable.
     */
    private void onCreateView(){
        initObject();
        initVariable();
        bindProductList();
    }
    private void initVariable() {
        etWishlistNewName = (EditText) rootView.findViewById(R.id.et_wishlist_new_name);
        rvWishlistProducts = (RecyclerView) rootView.findViewById(R.id.rv_wishlist_products);
        tvNoProduct = (TextView)rootView.findViewById(R.id.tv_no_product);
        btnSubmit = (Button) rootView.findViewById(R.id.btn_submit);
        btnClearAll = (Button) rootView.findViewById(R.id.btn_clear_all);
        setonClickListener();
    }

    private void setonClickListener() {
        btnSubmit.setOnClickListener(this);
        btnClearAll.setOnClickListener(this);
    }


    private void initObject() {
        objProductViewModel = new ProductViewModel(getActivity());
        objDatabaseHandler = new DatabaseHandler(getActivity());
        objFragmentHelper = new FragmentHelper(getActivity());
        wishListArray = new ArrayList<>();
        productList = new ArrayList<>();
        initProductList();
    }

    /**
     * Replaces the empty list created in initObject with the database contents.
     */
    private void initProductList() {
        productList = objDatabaseHandler.getAllProductArrayList();
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The search item must exist in the activity's menu; otherwise item is null and setVisible
        // throws.
        MenuItem item = menu.findItem(R.id.search);
        item.setVisible(true);
        this.menu = menu;
        // The post defers the lookup until after the menu views have been created, so findViewById
        // can find the search action view. Returning false from onLongClick leaves the long press
        // unconsumed.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                View item = MainActivity.instance.findViewById(R.id.search);
                if (item != null) {
                    item.setOnLongClickListener(new View.OnLongClickListener() {

                        @Override
                        public boolean onLongClick(View v) {
                            return false;
                        }
                    });
                }
            }
        });
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.search:
                Analytics.getInstance().trackEvent("WishList", "Search", "fragment_new_wish_list", 1);
                showEditTextOnToolbar();
                break;
            default:
                break;
        }
        // Returns true for every item, including those that fall through to default.
        return true;
    }
    /**
     * Hides the search menu item and places search_layout in the action bar as a custom view. It
     * then sizes the field, shows the keyboard, and wires up the filtering, cancel and
     * keyboard-action listeners.
     */
    private void showEditTextOnToolbar() {
        menu.findItem(R.id.search).setVisible(false);
        final ActionBar actionBar = MainActivity.instance.getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(R.layout.search_layout);
        actionBar.setDisplayShowTitleEnabled(false);
        final EditText editSearchText = (EditText) actionBar.getCustomView().findViewById(R.id.edtSearch);
        final LinearLayout linearSearchText = (LinearLayout) actionBar.getCustomView().findViewById(R.id.searchlayout);
        final ImageView imageCancel = (ImageView) actionBar.getCustomView().findViewById(R.id.cancelbtn);
        imageCancel.setVisibility(View.VISIBLE);
        DisplayMetrics objDisplayMetrics = new DisplayMetrics();
        MainActivity.instance.getWindowManager().getDefaultDisplay().getMetrics(objDisplayMetrics);
        int windowWidth = objDisplayMetrics.widthPixels;
        Log.d("windowWidth", windowWidth + "");
        // The multiplication runs before the integer division, so the width is not truncated to 0.
        // Since 333/444 is exactly 3/4, a 1080-pixel screen gives a 810-pixel layout and an 810 -
        // 75 = 735-pixel text field.
        Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(windowWidth * 333 / 444, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(windowWidth * 333 / 444 - 75, ViewGroup.LayoutParams.WRAP_CONTENT);
        editSearchText.setLayoutParams(linearLayoutParams);
        linearSearchText.setLayoutParams(layoutParams);
        Log.d("Width", layoutParams.width + "");
        editSearchText.requestFocus();
        editSearchText.setHint(getActivity().getString(R.string.search_product));
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput shows the keyboard when it is hidden, which lets the user type into the
        // focused field at once.
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY);
        editSearchText.setCursorVisible(true);
        // Each callback passes the trimmed text to the adapter filter. adapterWishLishNew was
        // created by showProductList during onCreateView.
        editSearchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.d("beforeTextChanged", "txt_changed: " + s.toString());
                adapterWishLishNew.filter(s.toString().trim());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d("onTextChanged", "txt_changed: " + s.toString());
                adapterWishLishNew.filter(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.d("afterTextChanged", "txt_changed: " + s.toString());
                adapterWishLishNew.filter(s.toString().trim());
            }
        });
        imageCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Restores the normal title and search icon. Clearing the text also fires the text
                // watcher, which filters with an empty string.
                actionBar.setDisplayShowCustomEnabled(false);
                actionBar.setDisplayShowTitleEnabled(true);
                imageCancel.setVisibility(View.GONE);
                MenuItem item = menu.findItem(R.id.search);
                item.setVisible(true);
                // set the data of adapter to default if filter is applied to it
                editSearchText.setText("");
                editSearchText.setVisibility(View.GONE);
                // The explicit reset runs only when the adapter holds a non-empty filteredList.
                if (adapterWishLishNew.filteredList != null && adapterWishLishNew.filteredList.size() > 0) {
                    adapterWishLishNew.filter("");
                }
            }
        });
        // To hide the keyboard on pressing the search button
        // on keyboard
        editSearchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // Only the keyboard's search action hides the keyboard. Returning false lets the
                // editor continue its default handling of the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) MainActivity.instance.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                return false;
            }
        });

    }
    private void bindProductList() {
        // "new" marks the adapter for creation mode. wishListName is still null at this point.
        showProductList(productList,"new");
    }

    private void getBundleData() {
        try{
            if (getArguments() != null) {
                Bundle bundle = getArguments();
                // The presence of "wishlist_name" selects edit mode. In edit mode the title
                // becomes edit_wishlist and the submit button reads "update"; otherwise no title
                // change is made here.
                if (bundle.containsKey("wishlist_name")) {
                    wishListName = bundle.getString("wishlist_name");
                    // Defaults to 0 when the caller passes a name without an id.
                    id = bundle.getInt("wishlist_id");
                    isUpdate = bundle.getString("flag");
                    setData();
                    btnSubmit.setText(getResources().getString(R.string.update));
                    ActionBar actionBar = MainActivity.instance.getSupportActionBar();
                    actionBar.setDisplayShowCustomEnabled(false);
                    actionBar.setDisplayHomeAsUpEnabled(true);
                    actionBar.setDisplayShowTitleEnabled(true);
                    actionBar.setTitle(getResources().getString(R.string.edit_wishlist));
                    MainActivity.instance.getSupportActionBar().setTitle(getResources().getString(R.string.edit_wishlist));
                }
            }else {
                ActionBar actionBar = MainActivity.instance.getSupportActionBar();
                actionBar.setDisplayShowCustomEnabled(false);
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setDisplayShowTitleEnabled(true);
                actionBar.setTitle(getResources().getString(R.string.add_wish_list_header));
                MainActivity.instance.getSupportActionBar().setTitle(getResources().getString(R.string.add_wish_list_header));
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    private void setData() {
        etWishlistNewName.setText(wishListName);
        // Rebuilds the product list and marks the entries already saved under wishListName.
        getSelectedFavoriteProducts();
    }

    /**
     * Loads a fresh product list into a local variable that shadows the field, then matches
     * product codes case-insensitively against the saved list. For products A1, B2, C3 and a saved
     * list holding "b2", one WishList entry for B2 is added and B2 gets its wish list name. The
     * break means each product adds at most one entry. The field productList keeps the unmarked
     * copy, so clear-all later shows products without these names.
     */
    private void getSelectedFavoriteProducts() {
        ArrayList<Product> productList = objDatabaseHandler.getAllProductArrayList();
        ArrayList<Product> productArrayList = objProductViewModel.getSelectedFavProductList(wishListName);

        for (int count = 0; count < productList.size(); count++) {

            String code = productList.get(count).getProductCode();
            for (int countValue = 0; countValue < productArrayList.size(); countValue++) {
                String productCode = productArrayList.get(countValue).getProductCode();

                // Throws if a stored product code is null.
                if (code.equalsIgnoreCase(productCode)) {
                    WishList wishList = new WishList();
                    wishList.setWishlistProductName(productArrayList.get(countValue).getShortName());
                    wishList.setWishlistProductCode(productArrayList.get(countValue).getProductCode());
                    wishListArray.add(wishList);
                    productList.get(count).setWishListName(productArrayList.get(countValue).getWishListName());
                    break;
                }
            }
        }
        // Replaces the adapter built by bindProductList, using the marked list and the "update"
        // flag.
        showProductList(productList,"update");

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_submit:
                validate();
                break;
            case R.id.btn_clear_all:
                // Replaces the static list rather than clearing it, then rebuilds the adapter from
                // the unmarked field list in "new" mode.
                wishListArray = new ArrayList<>();
                showProductList(productList,"new");
                break;
        }
    }

    private void validate() {
        try {
            new Validator(getActivity());

            // The name is checked first, so an empty name is reported even when no products are
            // selected. The check uses the untrimmed text.
            if (etWishlistNewName.getText().toString().equals("")) {
                requestFocus(etWishlistNewName);
                Toast.makeText(getActivity(), getResources().getString(R.string.enter_list_name), Toast.LENGTH_SHORT).show();
            } else if (wishListArray.size() > 0) {
                // A null isUpdate adds a new list; "Update" updates the existing one.
                if (isUpdate == null)
                    addWishlistToDb();
                else if (isUpdate.equals("Update"))
                    updateWishlistToDb();
            } else {
                Toast.makeText(getActivity(), getString(R.string.add_product_wishlist), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps the new name and the id in a one-element list for the view model, then decides whether
     * to save. A name equal to the old one, ignoring case, is saved without the existence check:
     * renaming "Summer" to "summer" goes straight to updateDataToDB. Any other name is saved only
     * if ifWishlistNameExist returns false.
     */
    private void updateWishlistToDb() {
        try {
            ArrayList<WishList> wishListArrayList = new ArrayList<>();
            WishList wishList = new WishList();
            wishList.setWishlistName(etWishlistNewName.getText().toString().trim());
            WishList wishList1 = new WishList();
            wishList.setWishlistProductCode(wishList1.getWishlistProductCode());
            wishList.setId(id);
            wishListArrayList.add(wishList);
            ProductViewModel objProductViewModel = new ProductViewModel(
                    getActivity());
            objProductViewModel.setValue(wishListArrayList);
            // Checks the untrimmed text, while the save methods store the trimmed name.
            boolean ifNameExist = objProductViewModel.ifWishlistNameExist(etWishlistNewName.getText().toString());
            if (etWishlistNewName.getText().toString().equalsIgnoreCase(wishListName)) {
                updateDataToDB(objProductViewModel);
            } else {
                if (ifNameExist) {
                    Toast.makeText(MainActivity.instance, R.string.wishlist_exist, Toast.LENGTH_SHORT).show();
                } else {
                    updateDataToDB(objProductViewModel);
                }
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Renames the row first, then replaces its items: it loads wishListArray into the view model,
     * deletes the entries under the old name, and adds them under the new name. Success is judged
     * only by the addWishlist result; rowID is only logged.
     */
    private void updateDataToDB(ProductViewModel objProductViewModel) {
        try {
            long rowID = objProductViewModel.updateWishlist(etWishlistNewName
                    .getText().toString().trim());
            Log.d("fwln","aa_rowId "+rowID);
            objProductViewModel.setValue(wishListArray);
            // Deletes by the original name, so this must use wishListName rather than the edited
            // text.
            objProductViewModel.deleteWishlist(wishListName);
            long rowID1 = objProductViewModel.addWishlist(etWishlistNewName.getText().toString().trim());
            Log.d("fwln","aa_rowId1 "+rowID1);

            if (rowID1 != -1) {
                    Analytics.getInstance().trackEvent("WishList","Update","fragment_new_wish_list",1);
                    Toast.makeText(
                            getActivity(),
                            getResources().getString(
                                    R.string.wishlist_updated_success),
                            Toast.LENGTH_SHORT).show();

                // The activity can be null if the fragment was detached while the save ran.
                if(getActivity() != null)
                    getActivity().getSupportFragmentManager().popBackStack();
            } else {
                Toast.makeText(getActivity(),
                        getResources().getString(R.string.failed_msg),
                        Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pushes the selected entries into the view model and inserts them under the trimmed name. A
     * row id above 0 counts as success and shows a toast. The back stack is popped whether or not
     * the insert succeeded.
     */
    private void addWishlistToDb() {
        objProductViewModel.setValue(wishListArray);
        long rowId = objProductViewModel.addWishlist(etWishlistNewName.getText().toString().trim());
        if (rowId > 0) {
            Analytics.getInstance().trackEvent("WishList","Add","fragment_new_wish_list",1);
            Toast.makeText(getActivity(), getResources().getString(R.string.wishlist_added_success), Toast.LENGTH_SHORT).show();
            etWishlistNewName.setText("");
        }
        getActivity().getSupportFragmentManager().popBackStack();

    }

    /**
     * Creates a new layout manager and adapter on every call, so any active filter is dropped. In
     * create mode wishListName is null. Failures are only printed, leaving the previous adapter in
     * place.
     */
    private void showProductList(ArrayList<Product> productList, String flag) {
        try {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            rvWishlistProducts.setLayoutManager(linearLayoutManager);
            adapterWishLishNew = new AdapterWishLishNew(getActivity(), productList,flag,wishListName,"");
            rvWishlistProducts.setAdapter(adapterWishLishNew);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When the view accepts focus, the window's soft input state is set to hidden.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
    }

    /**
     * This method is called upon closing the SearchView.
     */
    @Override
    public boolean onClose() {
        // Returning false lets the SearchView apply its default close behavior.
        return false;
    }

    /**
     * This method is called when the user clicks the submit button,
     * or otherwise completes the query.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to the SearchView's default action.
        return false;
    }

    /**
     * This method is called upon changing or replacing the query string in the
     * SearchView
     * @param newText -New query text.
     * @return Whether the query change was handled by this listener. Return false if the search
     * should take its default action of filtering the results.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        // The query can change before showProductList has created an adapter.
        if(adapterWishLishNew!=null) {
            adapterWishLishNew.filter(newText);
        }
        return false;
    }
    @Override
    public void onResume() {
        super.onResume();
        // Records a screen view on every resume, not only on first creation.
        Analytics.getInstance().trackScreenView("fragment_new_wish_list");
    }
}
