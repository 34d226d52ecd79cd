/*
 * Shows every wish list stored in the database in a RecyclerView and lets the user filter them by
 * name from a search field placed in the action bar. onCreateView inflates the layout and enables
 * the options menu. It then creates the helpers, binds the views and loads the list, and finally
 * sets the action bar title. The menu's add item opens the new-wish-list screen. The search item
 * is hidden when no wish lists were loaded; otherwise it swaps the title for a search layout whose
 * text filters the adapter. The cancel icon restores the title and menu items and may reload the
 * list, and two empty-state TextViews are held in public static fields.
 */
package com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.View.Fragment;

import android.content.Context;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.WishList;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.View.Adapter.AdapterWishList;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

public class FragmentWishList extends Fragment implements View.OnClickListener
{

    /**
     * Static, so it points at the view of the most recently created instance; it is shown when the
     * database returns no wish lists.
     */
    public static TextView noWishlistAvailable;
    private FragmentHelper objFragmentHelper;
    View rootView;
    private LinearLayout llWishlistMainView;
    private RecyclerView rvWishlistNamelist;
    private DatabaseHandler objDatabaseHandler;
    ArrayList<WishList> wishListArray;
    AdapterWishList adapterWishList;
    public static TextView noWishlistFound ;
    /**
     * Saved in onCreateOptionsMenu; showEditTextOnToolbar and the cancel handler use it to hide
     * and show items, so search only works once the menu exists.
     */
    private Menu menu;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceStatBundle)
    {
        rootView = inflater.inflate(R.layout.fragment_wishlist, container, false);
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are not invoked for
        // this fragment.
        setHasOptionsMenu(true);
        // Calls the private no-argument overload, not this method again; it runs before
        // setActionBar and after rootView is set, which initVariable needs.
        onCreateView();
        setActionBar();
        return rootView;
    }

    private void setActionBar()
    {

        // Uses the static MainActivity.instance, so the fragment must be hosted while that
        // activity is alive.
        ActionBar actionBar = MainActivity.instance.getSupportActionBar();
        // Clears any custom view left over from a search session so the title shows again.
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(getString(R.string.wish_list_header));
        MainActivity.instance.getSupportActionBar().setTitle(getString(R.string.wish_list_header));
    }

    private void onCreateView()
    {
        initObject();
        initVariable();
        showWishlist();
    }

    private void initObject()
    {
        objFragmentHelper = new FragmentHelper(getActivity());
        objFragmentHelper.replaceHamburgerIcon(getActivity());
        objDatabaseHandler = new DatabaseHandler(getActivity());
        // Starts empty; showWishlist replaces it with the database result.
        wishListArray = new ArrayList<>();
    }

    private void initVariable()
    {
        llWishlistMainView = (LinearLayout) rootView.findViewById(R.id.ll_wishlist_main_view);
        rvWishlistNamelist = (RecyclerView) rootView.findViewById(R.id.rv_wishlist_namelist);
        noWishlistAvailable = (TextView) rootView.findViewById(R.id.no_wishlist_available);
        noWishlistFound = (TextView) rootView.findViewById(R.id.no_wishlist_found);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);
        menu.findItem(R.id.add_payment).setVisible(true);
        menu.findItem(R.id.search).setVisible(true);
        // Reads the list loaded by showWishlist, so search is offered only when at least one wish
        // list exists.
        if (wishListArray.size() <= 0)
            menu.findItem(R.id.search).setVisible(false);

        this.menu = menu;
        // Posted to run after the current menu setup finishes; views that are not found are
        // skipped.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                View addSearchView = MainActivity.instance.findViewById(R.id.search);
                if (addSearchView != null) {
                    // These long-click handlers return false, so a long press is not consumed
                    // here.
                    addSearchView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            return false;
                        }
                    });
                }
                View addView = MainActivity.instance.findViewById(R.id.add_payment);
                if (addView != null) {
                    addView.setOnLongClickListener(new View.OnLongClickListener() {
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
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The add item navigates by the name "fragment_new_wish_list" with no arguments, and
        // search logs an analytics event before opening the toolbar field; every id, including
        // unknown ones, is reported as handled.
        int id = item.getItemId();
        switch (id)
        {
            case R.id.add_payment:
                objFragmentHelper.navigateView("fragment_new_wish_list", null);
                break;
            case R.id.search:
                Analytics.getInstance().trackEvent("WishList", "Search", "fragment_wish_list", 1L);
                showEditTextOnToolbar();
                break;
            default:
        }
        return true;
    }

    private void showEditTextOnToolbar()
    {
        // Both items are hidden while searching; the cancel handler shows them again.
        menu.findItem(R.id.search).setVisible(false);
        menu.findItem(R.id.add_payment).setVisible(false);
        final ActionBar actionBar = MainActivity.instance.getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(true);
        // Inflating by resource id gives a fresh custom view for each search session, so the
        // listeners below attach to new widgets and do not pile up.
        actionBar.setCustomView(R.layout.search_layout);
        actionBar.setDisplayShowTitleEnabled(false);
        final EditText editSearchText = (EditText) actionBar.getCustomView().findViewById(R.id.edtSearch);
        final LinearLayout linearSearchText = (LinearLayout) actionBar.getCustomView().findViewById(R.id.searchlayout);
        final ImageView imageCancel = (ImageView) actionBar.getCustomView().findViewById(R.id.cancelbtn);
        imageCancel.setVisibility(View.VISIBLE);
        DisplayMetrics objDisplayMetrics = new DisplayMetrics();
        MainActivity.instance.getWindowManager().getDefaultDisplay().getMetrics(objDisplayMetrics);
        int windowWidth = objDisplayMetrics.widthPixels;
        Log.d("FWL", "windowWidth: " + windowWidth);
        // Multiplying before dividing avoids early integer truncation; the search layout gets
        // 333/444 of the screen width and the field 75 px less. Example: a 1080 px screen gives
        // 1080*333/444 = 810 for the layout and 735 for the field.
        Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(windowWidth * 333 / 444, Toolbar.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(windowWidth * 333 / 444 - 75, LinearLayout.LayoutParams.WRAP_CONTENT);
        editSearchText.setLayoutParams(linearLayoutParams);
        linearSearchText.setLayoutParams(layoutParams);
        Log.d("FWL", "Width: " + layoutParams.width);
        editSearchText.requestFocus();
        editSearchText.setHint(getActivity().getString(R.string.search_wishlist_name));
        final InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY);
        editSearchText.setCursorVisible(true);

        // All three callbacks filter with the trimmed text, so one keystroke filters three times,
        // first with the text before the change; afterTextChanged runs last and leaves the filter
        // on the current text.
        editSearchText.addTextChangedListener(new TextWatcher()
        {

            @Override
            public void afterTextChanged(Editable s)
            {   Log.d("afterTextChanged", "txt_changed: "+s.toString());
                adapterWishList.filter(s.toString().trim());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                Log.d("beforeTextChanged", "txt_changed: "+s.toString());
                adapterWishList.filter(s.toString().trim());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                Log.d("onTextChanged", "txt_changed: "+s.toString());
                adapterWishList.filter(s.toString().trim());

            }
        });
        // Restores the title and menu items; clearing the text fires the watcher, which filters
        // with an empty string before the field is hidden.
        imageCancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                actionBar.setDisplayShowCustomEnabled(false);
                actionBar.setDisplayShowTitleEnabled(true);
                imageCancel.setVisibility(View.GONE);
                menu.findItem(R.id.add_payment).setVisible(true);
                menu.findItem(R.id.search).setVisible(true);
                editSearchText.setText("");
                editSearchText.setVisibility(View.GONE);
                // Resets the filter and rebuilds the adapter from the database only when
                // filteredList is non-null and non-empty.
                if(adapterWishList.filteredList!=null && adapterWishList.filteredList.size() > 0) {
                    adapterWishList.filter("");
                    showWishlist();
                }
            }
        });
        editSearchText.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // The search key only hides the keyboard; returning false leaves the editor's
                // default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    final InputMethodManager imm = (InputMethodManager) MainActivity.instance.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                return false;
            }
        });
    }
    private void showWishlist()
    {
        // This empty list is replaced immediately by the database result.
        wishListArray = new ArrayList<>();
        wishListArray = objDatabaseHandler.getAllWishList();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setAutoMeasureEnabled(true);
        rvWishlistNamelist.setHasFixedSize(true);
        rvWishlistNamelist.setLayoutManager(linearLayoutManager);
        // A new adapter is created on each load, so the search watcher then filters this new
        // adapter.
        adapterWishList = new AdapterWishList(getActivity(), wishListArray);
        rvWishlistNamelist.setAdapter(adapterWishList);
        // Shows the list container when at least one row exists, otherwise the empty message.
        if(wishListArray.size() > 0) {
            noWishlistAvailable.setVisibility(View.GONE);
            llWishlistMainView.setVisibility(View.VISIBLE);
        } else {

            llWishlistMainView.setVisibility(View.GONE);
            noWishlistAvailable.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view)
    {

    }

    @Override
    public void onResume() {
        super.onResume();

        // Records a screen view each time the fragment resumes, not only on first creation.
        Analytics.getInstance().trackScreenView("fragment_wish_list");
    }
}
