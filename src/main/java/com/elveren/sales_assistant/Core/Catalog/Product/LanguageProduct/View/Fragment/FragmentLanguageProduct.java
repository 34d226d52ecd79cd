/*
 * Shows the stored language products in a list for one chosen translation language, and lets the
 * user search, filter, sort, change the language, add a translation or open a help page.
 * onCreateView inflates the layout and sets up the action bar and options menu. loadView then
 * binds the views and creates the view model and helper, and getBundleData decides whether to
 * reset the language to the Hindi default or keep the current selection. Product lists come from
 * ProductViewModel.getCollections and go to LanguageProductAdapter together with the selected
 * language and an unfiltered list. The selected language, sort order and filter are static, so
 * they persist across instances of this fragment; the sort order and filter are also passed to the
 * language selection dialog in a bundle.
 */
package com.elveren.sales_assistant.Core.Catalog.Product.LanguageProduct.View.Fragment;

import android.app.Dialog;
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
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity.Stock;
import com.elveren.sales_assistant.Core.Catalog.Product.LanguageProduct.View.Adapter.LanguageProductAdapter;
import com.elveren.sales_assistant.Core.Catalog.Product.LanguageProduct.View.Adapter.LanguageSelectionAdapter;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Extra.Model.Entity.SetGetLangauge;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;
import java.util.Arrays;

/***
 * Displays the products with their translations in the selected language (Hindi, Spanish etc)
 * and lets the user choose the language, filter and sort order.
 */
public class FragmentLanguageProduct extends Fragment implements View.OnClickListener {

    /**
     * Sort choice written by the sort dialog, either "short_name" or "code", and null until the
     * user picks one; sent to the language selection dialog under the key "selectedSortOrder".
     */
    public static String selectedSortOrder;
    /**
     * Filter choice written by the filter dialog, either "defined" or "undefined", and null until
     * chosen; sent to the language selection dialog under the key "mSelectedFilter".
     */
    public static String selectedFilter;
    /**
     * Currently chosen language. Because it is static, it survives when the arguments carry a
     * "flag" key, and on that path it is not reset to Hindi. Its language text fills
     * tvSelectedLangauge and it is handed to both adapters' setup calls.
     */
    public static SetGetLangauge selectedLanguageDetails;
    /**
     * Shown in place of the list whenever the loaded product list has zero entries.
     */
    public TextView tvNoProducts;
    private LanguageProductAdapter languageProductAdapter;
    private ProductViewModel objProductViewModel;
    /**
     * List backing LanguageProductAdapter; each load or reset replaces it with the view model's
     * result.
     */
    private ArrayList<Product> productLanguageArrayList;
    private View rootView;
    private LinearLayout llRecycleLayout;
    private RecyclerView recyclerView;
    /**
     * English language names, matched by index with the language_array and locale_array resources.
     */
    private ArrayList<String> languageList;
    private TextView tvSelectedLangauge;
    /**
     * One SetGetLangauge per entry of languageList, given to the language selection dialog.
     */
    private ArrayList<SetGetLangauge> arrayListLanguage;
    private ImageButton imgBtnFilterBy;
    private ImageButton imgBtnSortBy;
    private ImageButton imgBtnSelectLangauge;
    /**
     * Product list passed to the adapter alongside the displayed list; rebuilt before every
     * adapter reload.
     */
    private ArrayList<Product> nonFilteredList;
    private FragmentHelper objFragmentHelper;
    private View horzLine;
    /**
     * Options menu kept from onCreateOptionsMenu so the search mode can hide and later restore its
     * items; null until the menu has been created.
     */
    private Menu menu;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated first because initView, reached through loadView, looks up every child view
        // from rootView.
        rootView = inflater.inflate(R.layout.fragment_product_language, container, false);
        setActionBar();
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);
        new FragmentHelper(getActivity()).replaceHamburgerIcon(getActivity());
        loadView();
        return rootView;
    }

    /**
     * Puts the activity's action bar into plain title mode with an up arrow, and turns off any
     * custom view such as the search field.
     */
    private void setActionBar() {
        ActionBar actionBar = MainActivity.instance.getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(getString(R.string.product_language));
        MainActivity.instance.getSupportActionBar().setTitle(getActivity().getString(R.string.product_language));
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The three items must already be in the menu, because nothing is inflated here.
        menu.findItem(R.id.add_payment).setVisible(true);
        menu.findItem(R.id.search).setVisible(true);
        menu.findItem(R.id.help_guide).setVisible(true);
        this.menu = menu;

        //sets long click listeners on the menu buttons once they are laid out
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                View v = MainActivity.instance.findViewById(R.id.add_payment);
                if (v != null) {
                    v.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            // Returning false leaves the long press unconsumed, so the normal
                            // long-click handling still runs.
                            return false;
                        }
                    });

                }
                View view = MainActivity.instance.findViewById(R.id.help_guide);
                if (view != null) {
                    view.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            return false;
                        }
                    });

                }
            }
        });

    }

    /*** Function for shwoing the search edit text at the toolbar top*/
    private void showEditTextOnToolbar() {
        // The items are hidden while the search field takes over the toolbar; the cancel button
        // shows them again.
        menu.findItem(R.id.add_payment).setVisible(false);
        menu.findItem(R.id.search).setVisible(false);
        menu.findItem(R.id.help_guide).setVisible(false);
        final ActionBar actionBar = MainActivity.instance.getSupportActionBar();
        if (actionBar == null) {
            // Stops here when the activity has no action bar, since every step below uses its
            // custom view.
            throw new AssertionError();
        }
        actionBar.setDisplayShowCustomEnabled(true);
        // Replaces the title with search_layout, which must contain edtSearch, searchlayout and
        // cancelbtn, or the lookups below return null.
        actionBar.setCustomView(R.layout.search_layout);
        actionBar.setDisplayShowTitleEnabled(false);
        final EditText etsearchTxt = (EditText) actionBar.getCustomView().findViewById(R.id.edtSearch);
        final LinearLayout llToolbarSearchLayout = (LinearLayout) actionBar.getCustomView().findViewById(R.id.searchlayout);
        final ImageView ivCancel = (ImageView) actionBar.getCustomView().findViewById(R.id.cancelbtn);
        ivCancel.setVisibility(View.VISIBLE);
        DisplayMetrics objDisplayMetrics = new DisplayMetrics();
        MainActivity.instance.getWindowManager().getDefaultDisplay().getMetrics(objDisplayMetrics);
        int windowWidth = objDisplayMetrics.widthPixels;
        Log.d("windowWidth", "" + windowWidth);
        // 333/444 is exactly three quarters. A 1080-pixel-wide screen gives a container of
        // 1080*333/444 = 810 pixels, and the text field on the next line gets 810 - 75 = 735
        // pixels.
        Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams((windowWidth * 333) / 444, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(((windowWidth * 333) / 444) - 75, ViewGroup.LayoutParams.WRAP_CONTENT);
        etsearchTxt.setLayoutParams(linearLayoutParams);
        llToolbarSearchLayout.setLayoutParams(layoutParams);
        Log.d("Width", "" + layoutParams.width);
        // Focusing the field and toggling the soft keyboard lets the user type straight away,
        // without tapping the field.
        etsearchTxt.requestFocus();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY);
        etsearchTxt.setCursorVisible(true);
        // Every callback filters the adapter. beforeTextChanged passes the text as it was before
        // the edit, while the later two pass the new text, so the last filter applied matches what
        // the field now shows.
        etsearchTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.d("before", "" + s.toString());
                languageProductAdapter.filter(s.toString());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d("onTextChanged", "" + s.toString());
                languageProductAdapter.filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.d("afterTextChanged", "" + s.toString());
                languageProductAdapter.filter(s.toString());
            }
        });
        // Leaves search mode: restores the title and menu items, clears and hides the field, and
        // filters with an empty string so the whole list is shown again.
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionBar.setDisplayShowCustomEnabled(false);
                actionBar.setDisplayShowTitleEnabled(true);
                ivCancel.setVisibility(View.GONE);
                menu.findItem(R.id.add_payment).setVisible(true);
                menu.findItem(R.id.search).setVisible(true);
                menu.findItem(R.id.help_guide).setVisible(true);
                etsearchTxt.setText("");
                etsearchTxt.setVisibility(View.GONE);
                languageProductAdapter.filter("");

            }
        });
        // On the keyboard's search action only the keyboard is hidden, since filtering already
        // happened while typing; returning false lets the default editor handling go on.
        etsearchTxt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) MainActivity.instance
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                }

                return false;
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Every listed branch, and any other item, falls through to return true, so the selection
        // is reported as handled.
        switch (item.getItemId()) {
            case R.id.add_payment:
                // The chosen language travels both through static fields on
                // FragmentAddLanguageProduct and in the bundle. Flag "add" and isUpdateProduct
                // false mark a new entry rather than an update.
                Bundle bundle = new Bundle();
                bundle.putString("flag", "add");
                FragmentAddLanguageProduct.isUpdateProduct = false;
                FragmentAddLanguageProduct.language = selectedLanguageDetails.getLanguage();
                FragmentAddLanguageProduct.languageInEnglish = selectedLanguageDetails.getLangaugeInEnglish();
                bundle.putString("language", selectedLanguageDetails.getLanguage());
                bundle.putString("languageInEnglish", selectedLanguageDetails.getLangaugeInEnglish());
                objFragmentHelper.navigateView("Add Product Language", bundle);
                break;

            case R.id.search:
                showEditTextOnToolbar();
                break;

            case R.id.help_guide:
                // Opens the help screen with the flag that selects the language product guide.
                Bundle translationBundle = new Bundle();
                translationBundle.putString("flag", "language_product_guide");
                objFragmentHelper.navigateView("Help Document", translationBundle);
                break;
        }
        return true;
    }

    /*** Checks if the bundle data exists or not and then performs the operations based on this */
    private void getBundleData() {
        try {
            if (getArguments() != null) {
                // With a "flag" argument the static language selection is kept and the list is
                // loaded at once. Without arguments, or with arguments lacking that key, the
                // language is first reset to Hindi.
                if (getArguments().containsKey("flag")) {
                    initializeNonFilteredList();
                    loadWithBundleData();
                } else {
                    setselectedDefaultLanguage();
                    initializeNonFilteredList();
                    // loadFirstTime writes "Hindi" into the label, which setSeletedLanguageText
                    // later overwrites with the name taken from resources; getData then checks the
                    // product count and builds the adapter.
                    loadFirstTime();
                    getData();
                }
            } else {
                setselectedDefaultLanguage();
                initializeNonFilteredList();
                loadFirstTime();
                getData();
            }
            // Runs on every path, so the language dialog has its list and the label shows
            // whichever language ended up selected.
            setLanguagesList();
            setSeletedLanguageText();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setSeletedLanguageText() {
        try {
            // An empty language name hides the label instead of showing a blank one.
            if (!selectedLanguageDetails.getLanguage().equals("")) {
                tvSelectedLangauge.setVisibility(View.VISIBLE);
                tvSelectedLangauge.setText(selectedLanguageDetails.getLanguage());
            } else {
                tvSelectedLangauge.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*** Loads the product list and sets up the recycler view with it */
    private void loadWithBundleData() {
        // Creates a new layout manager and adapter on each call, replacing any adapter already on
        // the recycler view.
        try {
            productLanguageArrayList = new ArrayList<>();
            // The empty list made on the line above is replaced at once by the view model's
            // result.
            productLanguageArrayList = loadUndefinedProducts();
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(linearLayoutManager);
            linearLayoutManager.setAutoMeasureEnabled(true);
            recyclerView.setHasFixedSize(true);
            languageProductAdapter = new LanguageProductAdapter(getActivity(), productLanguageArrayList, selectedLanguageDetails, nonFilteredList);
            recyclerView.setAdapter(languageProductAdapter);
            // Visibility follows the list just loaded: with zero products only tvNoProducts is
            // shown.
            if (productLanguageArrayList.size() > 0) {
                llRecycleLayout.setVisibility(View.VISIBLE);
                tvNoProducts.setVisibility(View.GONE);
            } else {
                llRecycleLayout.setVisibility(View.GONE);
                tvNoProducts.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void loadView() {
        // Views, objects and lists must exist before bindData, because getBundleData uses the view
        // model, the views and nonFilteredList.
        init();
        bindData();
    }

    private void init() {
        initView();
        initObjects();
        initVariables();
    }

    private void bindData() {
        getBundleData();
    }

    private void initView() {
        llRecycleLayout = (LinearLayout) rootView.findViewById(R.id.recycle_layout);
        tvSelectedLangauge = (TextView) rootView.findViewById(R.id.language_selection);
        tvNoProducts = (TextView) rootView.findViewById(R.id.no_products_available);
        recyclerView = rootView.findViewById(R.id.language_product_recycler);
        horzLine = rootView.findViewById(R.id.horz_line);
        imgBtnFilterBy = rootView.findViewById(R.id.filter_by);
        imgBtnSortBy = rootView.findViewById(R.id.sort_by);
        imgBtnSelectLangauge = (ImageButton) rootView.findViewById(R.id.select_language);
        // The fragment itself handles all three buttons in onClick, which chooses the action by
        // view id.
        imgBtnSelectLangauge.setOnClickListener(this);
        imgBtnFilterBy.setOnClickListener(this);
        imgBtnSortBy.setOnClickListener(this);
    }

    private void loadFirstTime() {
        // This text is temporary; getBundleData later replaces it through setSeletedLanguageText.
        tvSelectedLangauge.setText("Hindi");
        setselectedDefaultLanguage();
    }

    /*** initialize the required objects */
    private void initObjects() {
        objProductViewModel = new ProductViewModel(getActivity());
        objFragmentHelper = new FragmentHelper(getActivity());
    }

    /*** initialize the required variables */
    private void initVariables() {
        productLanguageArrayList = new ArrayList<>();
        languageList = new ArrayList<>();
        nonFilteredList = new ArrayList<>();
    }

    /*** Gets the data and initialize the product list array */
    private void getData() {
        try {
            // The limit is set on the view model before the language product count is requested.
            objProductViewModel.setLimit(1);
            // A positive count fills productLanguageArrayList and shows the list; a count of zero
            // shows the empty message.
            if (objProductViewModel.getLanguageProductSize() > 0) {
                initLanguageProductArray();
                llRecycleLayout.setVisibility(View.VISIBLE);
                tvNoProducts.setVisibility(View.GONE);
            } else {
                llRecycleLayout.setVisibility(View.GONE);
                tvNoProducts.setVisibility(View.VISIBLE);
            }
            // Runs whatever the count was, so the list is fetched again and the visibility is set
            // once more from that fetched list.
            loadWithBundleData();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*** initialize the productListArray */
    private void initLanguageProductArray() {
        productLanguageArrayList = new ArrayList<>();
        productLanguageArrayList = loadUndefinedProducts();
    }

    /*** Reloads the language products and refreshes the adapter */
    private void resetLanguageProducts() {
        try {
            // Called after a filter or sort choice. It refetches the list and then updates the
            // existing adapter rather than making a new one, which relies on loadWithBundleData
            // having created languageProductAdapter.
            productLanguageArrayList = new ArrayList<>();
            productLanguageArrayList = loadUndefinedProducts();
            reloadAdapter();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*** Initialization of the non filtered product list */
    private void initializeNonFilteredList() {
        // The pair built from empty lists is overwritten by the getCollections result; only the
        // product list, the first element, is kept and the stock list is dropped.
        nonFilteredList = new ArrayList<>();
        ArrayList<Product> updatedList = new ArrayList<>();
        ArrayList<Stock> stockList = new ArrayList<>();
        Pair<ArrayList<Product>, ArrayList<Stock>> objProductStockPair = new Pair<ArrayList<Product>, ArrayList<Stock>>(updatedList, stockList);
        objProductStockPair = objProductViewModel.getCollections("LanguageProduct", "", null, null, null, false);
        nonFilteredList = objProductStockPair.first;
    }

    /***
     * It loads the product list undefined.
     */
    private ArrayList<Product> loadUndefinedProducts() {
        // Asks the view model for "LanguageProduct" collections with an empty second argument,
        // null options and false, and returns only the product side of the pair.
        ArrayList<Product> productLanguageArrayList = new ArrayList<>();
        ArrayList<Product> updatedList = new ArrayList<>();
        ArrayList<Stock> stockList = new ArrayList<>();
        Pair<ArrayList<Product>, ArrayList<Stock>> objProductStockPair = new Pair<ArrayList<Product>, ArrayList<Stock>>(updatedList, stockList);
        objProductStockPair = objProductViewModel.getCollections("LanguageProduct", "", null, null, null, false);
        productLanguageArrayList = objProductStockPair.first;
        return productLanguageArrayList;
    }

    /*** Reload the adapter according to changes like change of language selection*/
    private void reloadAdapter() {
        try {
            // The unfiltered list is fetched again first, so the adapter receives both current
            // lists and the selected language in one call before it is told to redraw.
            initializeNonFilteredList();
            languageProductAdapter.initLanguageArrayList(productLanguageArrayList, selectedLanguageDetails, nonFilteredList);
            languageProductAdapter.notifyDataSetChanged();
            // Unlike loadWithBundleData, this also shows or hides the horizontal divider together
            // with the list.
            if (productLanguageArrayList.size() > 0) {
                llRecycleLayout.setVisibility(View.VISIBLE);
                horzLine.setVisibility(View.VISIBLE);
                tvNoProducts.setVisibility(View.GONE);
            } else {
                llRecycleLayout.setVisibility(View.GONE);
                horzLine.setVisibility(View.GONE);
                tvNoProducts.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records the screen view under a fixed name each time the fragment resumes.
        Analytics.getInstance().trackScreenView("Product Language List");
    }

    /**
     * One dialog layout serves both modes: dialogType "filter" or "sort" sets the title, the two
     * radio labels and which stored choice is checked. Any other type leaves the labels as laid
     * out and checks nothing.
     */
    public void showDialog(final String dialogType) {
        try {
            objFragmentHelper.new ConnectionTask().execute();
            final Dialog dialog = new Dialog(MainActivity.instance);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_filter);
            final Window window = dialog.getWindow();
            // Full screen width, with the height fitting the content.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);

            final TextView tvTitle = (TextView) dialog.findViewById(R.id.dialg_title);

            final AppCompatRadioButton tvFirstFilterSelected = (AppCompatRadioButton) dialog.findViewById(R.id.first_filter_selected);
            final AppCompatRadioButton tvSecondFilterSelected = (AppCompatRadioButton) dialog.findViewById(R.id.second_filter_selected);
            ImageView imgBtnClose = (ImageView) dialog.findViewById(R.id.btn_close);

            switch (dialogType) {
                case "filter":
                    tvTitle.setText(getActivity().getString(R.string.filter_by));
                    tvFirstFilterSelected.setText(getActivity().getString(R.string.defined));
                    tvSecondFilterSelected.setText(getActivity().getString(R.string.undefined));

                    // If selectedFilter (or selectedSortOrder below) was never chosen, the dialog
                    // opens with neither button checked. An unknown value also leaves both buttons
                    // unchecked.
                    switch (selectedFilter != null ? selectedFilter : "") {
                        case "defined":
                            tvFirstFilterSelected.setChecked(true);
                            break;
                        case "undefined":
                            tvSecondFilterSelected.setChecked(true);
                            break;
                    }
                    break;
                case "sort":
                    tvTitle.setText(getActivity().getString(R.string.sort_by));
                    tvFirstFilterSelected.setText(getActivity().getString(R.string.product_name_head));
                    tvSecondFilterSelected.setText(getActivity().getString(R.string.pro_code));
                    switch (selectedSortOrder != null ? selectedSortOrder : "") {
                        case "short_name":
                            tvFirstFilterSelected.setChecked(true);
                            break;
                        case "code":
                            tvSecondFilterSelected.setChecked(true);
                            break;
                    }
                    break;
            }


            // The first option stores "defined" or "short_name" according to the dialog type,
            // reloads the products and closes the dialog; the second option below does the same
            // with "undefined" or "code".
            tvFirstFilterSelected.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (dialogType) {
                        case "filter":
                            selectedFilter = "defined";
                            break;
                        case "sort":
                            selectedSortOrder = "short_name";
                            break;
                    }
                    resetLanguageProducts();
                    dialog.dismiss();
                }
            });

            tvSecondFilterSelected.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switch (dialogType) {
                        case "filter":
                            selectedFilter = "undefined";
                            break;
                        case "sort":
                            selectedSortOrder = "code";
                            break;
                    }
                    resetLanguageProducts();
                    dialog.dismiss();
                }
            });

            // Closing stores nothing and leaves the list as it was.
            imgBtnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // The back key and outside touches cannot close it, so only the close button or
            // choosing an option dismisses the dialog.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } catch (OutOfMemoryError e) {
            Log.d("showfilterdialogexc", e.getMessage());
            e.printStackTrace();
        } catch (Exception je) {
            Log.d("showoutofmemoryexc", je.getMessage());
            je.printStackTrace();
        }
    }


    /*** Set list of all the available languages in the app to translate the products into */
    private void setLanguagesList() {
        try {
            // Rebuilt on every call, so repeated loads never add duplicate entries.
            arrayListLanguage = new ArrayList<>();
            languageList = new ArrayList<>(Arrays.asList(new String[]{"Arabic", "Bengali", "Chinese", "Dutch",
                    "English", "French", "Greek", "Gujarati", "Hindi", "Indonesian", "Italian", "Korean", "Marathi",
                    "Portuguese", "Russian", "Spanish", "Tamil", "Turkish", "Urdu"}));
            // Each counter pairs the English name with the same index of language_array and
            // locale_array, so both resources must list these 19 languages in this order and hold
            // at least 19 entries.
            if (languageList.size() > 0) {
                for (int counter = 0; counter < languageList.size(); counter++) {
                    SetGetLangauge languageObject = new SetGetLangauge();
                    languageObject.setLangaugeInEnglish(languageList.get(counter));
                    languageObject.setLanguage(getActivity().getResources().getStringArray(R.array.language_array)[counter]);
                    languageObject.setLocale(getActivity().getResources().getStringArray(R.array.locale_array)[counter]);
                    arrayListLanguage.add(languageObject);
                }
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /*** Set the default selected language*/
    private void setselectedDefaultLanguage() {
        // Index 8 is Hindi's position in the English list in setLanguagesList (Arabic is 0), so
        // this default matches that list's Hindi entry.
        selectedLanguageDetails = new SetGetLangauge();
        selectedLanguageDetails.setLangaugeInEnglish("Hindi");
        selectedLanguageDetails.setLanguage(getActivity().getResources().getStringArray(R.array.language_array)[8]);
        selectedLanguageDetails.setLocale(getActivity().getResources().getStringArray(R.array.locale_array)[8]);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Clicks from any other view are ignored.
        switch (id) {
            case R.id.filter_by:
                showDialog("filter");
                break;
            case R.id.select_language:
                showDialogForLanaguages();
                break;
            case R.id.sort_by:
                showDialog("sort");
                break;
        }
    }

    /**
     * Shows arrayListLanguage in a dialog. The current sort order and filter travel in the bundle,
     * and the dialog itself is handed to LanguageSelectionAdapter along with the list.
     */
    public void showDialogForLanaguages() {
        try {
            final Dialog dialog = new Dialog(MainActivity.instance);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_language_selector);
            final Window window = dialog.getWindow();
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);

            RecyclerView rvLangaugeList = (RecyclerView) dialog.findViewById(R.id.language_recycler_view);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setSmoothScrollbarEnabled(true);
            layoutManager.setAutoMeasureEnabled(true);
            rvLangaugeList.setLayoutManager(layoutManager);
            Bundle bundle = new Bundle();
            bundle.putString("selectedSortOrder", selectedSortOrder);
            bundle.putString("mSelectedFilter", selectedFilter);
            LanguageSelectionAdapter languageSelectionAdapter = new LanguageSelectionAdapter(getActivity(), R.layout.adapter_language_list, arrayListLanguage, dialog, bundle);
            rvLangaugeList.setAdapter(languageSelectionAdapter);

            ImageView imgBtnClose = (ImageView) dialog.findViewById(R.id.btn_close);
            imgBtnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // The back key and outside touches are disabled here too, so the close button, or
            // whatever the adapter does with the dialog, ends it.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

        } catch (Exception e) {
            // Failures while building the dialog are only logged, and no dialog is shown.
            Log.d("outMemoryExc", e.getMessage());
            e.printStackTrace();
        }
    }

}
