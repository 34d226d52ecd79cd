/*
 * Shows a form for adding, updating or deleting a translated name ("defined value") of a product
 * for one chosen language. Arguments in the fragment bundle (`flag`, `name`, `code`, `defined`,
 * `language`, `id`) decide whether the form opens blank or prefilled. A language spinner, fed from
 * a fixed English list paired with localized resource arrays, drives which record is looked up.
 * Each time the language or product changes, the view model is queried to toggle between the Add
 * button and the Update/Delete pair. Button clicks snapshot the form into a `ProductLanguage`,
 * persist it through `ProductViewModel`, then pop the back stack.
 */
package com.elveren.sales_assistant.Core.Catalog.Product.LanguageProduct.View.Fragment;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.View.Fragment.ProductNameSearchableSpinner;
import com.elveren.sales_assistant.Core.Catalog.Product.LanguageProduct.Model.Entity.ProductLanguage;
import com.elveren.sales_assistant.Core.Catalog.Product.LanguageProduct.View.Adapter.LanguageAdapter;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Extra.Model.Entity.SetGetLangauge;
import com.elveren.sales_assistant.Core.Import_Export.Model.Entity.SetGetFailedEntries;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;
import java.util.Arrays;

public class FragmentAddLanguageProduct extends Fragment implements View.OnClickListener

{

    /**
     * Static, so the product code view and the fields below are reachable from outside any one
     * instance; each new view creation overwrites them.
     */
    public static TextView tvProductCode;
    private TextView tvSecondaryKeyboard;
    public static RelativeLayout rlCodeLayout;
    public static String language, languageInEnglish;
    public static Boolean isUpdateProduct;
    /**
     * True means saving inserts a new record; false means it updates the one whose key is in `id`.
     * Recomputed whenever the product/language pair is checked.
     */
    private Boolean isAddNewProduct = true;
    private TextView tvLanguageNote;
    private String productName, productCode, definedValue;
    /**
     * Value of the bundle's `flag` key; `add` forces insert mode, any other value opens the form
     * prefilled.
     */
    private String action;
    private Button btnAddLanguageProduct, btnUpdateLanguageProduct, btnDeleteLanguageProduct;
    private RelativeLayout rlLanguageNote;
    private Bundle bundle;
    private Spinner spinnerLanguage;
    private EditText etDefinedProduct;
    private View rootView;
    private ProductViewModel objProductViewModel;
    private ArrayAdapter languageAdapter;
    private ArrayList<SetGetLangauge> arrayListLanguage;
    private ArrayList<String> languageList;
    private NestedScrollView nestedScrollView;
    /**
     * Key of the existing language record. Set from the bundle or by `checkIsProductExist`, reset
     * to null when the language changes, and sent with every save and delete.
     */
    private Integer id;
    private ProductLanguage productLanguage;
    private FragmentHelper objFragmentHelper;
    /**
     * Lets the spinner's first selection callback, fired when the adapter is attached, pass
     * without treating it as a user change.
     */
    private Boolean isSpinnerLoadFirstTime = true;
    private ProductNameSearchableSpinner productNameSearchableSpinner;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is kept because `initViews` looks up every widget from it.
        rootView = inflater.inflate(R.layout.fragment_add_language_product, container, false);
        objFragmentHelper = new FragmentHelper(getActivity());
        onCreate();
        return rootView;
    }

    private void onCreate() {
        setActionBar();
        setHasOptionsMenu(true);
        loadView();
        new FragmentHelper(getActivity()).replaceHamburgerIcon(getActivity());
    }

    private void setActionBar() {
        // Goes through `MainActivity.instance` rather than the host activity, so that static
        // instance must be set before this fragment is created.
        ActionBar actionBar = MainActivity.instance.getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);

        actionBar.setTitle(getString(R.string.product_language));
        MainActivity.instance.getSupportActionBar().setTitle(getActivity().getString(R.string.product_language));
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.findItem(R.id.help_guide).setVisible(true);

        final Handler handler = new Handler();

        // Posting defers the lookup until the toolbar has built the menu item's view; an immediate
        // `findViewById` can still return null here.
        handler.post(new Runnable() {
            @Override
            public void run() {
                View view = MainActivity.instance.findViewById(R.id.help_guide);
                if (view != null) {
                    view.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            // Returning false leaves the long press unconsumed, so the default
                            // long-click handling still runs.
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
            case R.id.help_guide:
                Bundle bundle = new Bundle();
                bundle.putString("flag", "add_language_guide");
                objFragmentHelper.navigateView("Help Document", bundle);
                break;
            default:
                break;
        }
        return true;
    }

    private void loadView() {
        // Order matters: views must exist before `getBundleData` binds them, and the language list
        // must be built before the adapter and the preselection loop read it.
        init();
        getBundleData();
        setLanguagesList();
        setSpinnerLanguage();
        // Preselects the spinner entry whose localized name equals the language passed in.
        // Matching is against the localized text, not the English name; with no match the spinner
        // stays on index 0.
        if (isSpinnerLoadFirstTime) {
            for (int i = 0; i < arrayListLanguage.size(); i++) {
                if (arrayListLanguage.get(i).getLanguage().equals(language))
                    spinnerLanguage.setSelection(i);
            }
        }
        // Attached after the preselection, while `isSpinnerLoadFirstTime` is still true, so the
        // initial selection callback does not reset `id` or the buttons.
        handleLanguageSpinnerEvent();
        setTextForKeyboard();
        showLanguageNote();
    }

    private void showLanguageNote() {
        // Decides between the form and an explanatory note. No products at all shows
        // `R.string.note`; products that exist but none having a code shows `language_note`;
        // otherwise the form is shown. The Add button is only revealed in add mode or when no
        // record exists yet. Any exception is printed and the layout is left as it is.
        try {
            objProductViewModel = new ProductViewModel(getActivity());
            objProductViewModel.setLimit(1);
            int count = objProductViewModel.getCount();
            if (count > 0) {
                ArrayList<Product> arrayListProduct = objProductViewModel.getProductsHavingCode();
                if (arrayListProduct.size() == 0)
                    setVisibilityToNote(MainActivity.instance.getString(R.string.language_note));
                else {
                    if (action.equals("add") || isAddNewProduct)
                        btnAddLanguageProduct.setVisibility(View.VISIBLE);
                    nestedScrollView.setVisibility(View.VISIBLE);
                    rlLanguageNote.setVisibility(View.GONE);
                }
            } else
                setVisibilityToNote(MainActivity.instance.getString(R.string.note));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private void setVisibilityToNote(String toastMsg) {
        // Hides both the form and the Add button so nothing can be saved while the note is
        // displayed.
        tvLanguageNote.setText(toastMsg);
        btnAddLanguageProduct.setVisibility(View.GONE);
        nestedScrollView.setVisibility(View.GONE);
        rlLanguageNote.setVisibility(View.VISIBLE);
    }

    private void init() {
        initViews();
    }

    private void setLanguagesList() {
        // Builds one entry per English name, pairing index i with entry i of `language_array` and
        // `locale_array`. Both arrays must follow this order and hold at least 18 entries; for
        // example index 3 couples "English" with the third-position localized and locale strings.
        try {
            arrayListLanguage = new ArrayList<>();
            languageList = new ArrayList<>((Arrays.asList("Arabic", "Bengali", "Chinese", "English", "Dutch", "French", "Greek", "Gujarati", "Hindi", "Indonesian", "Korean", "Marathi", "Portuguese", "Russian", "Spanish", "Tamil", "Turkish", "Urdu")));
            for (int counter = 0; counter < languageList.size(); counter++) {
                SetGetLangauge setGetLangauge = new SetGetLangauge();
                setGetLangauge.setLangaugeInEnglish(languageList.get(counter));
                setGetLangauge.setLanguage(getActivity().getResources().getStringArray(R.array.language_array)[counter]);
                setGetLangauge.setLocale(getActivity().getResources().getStringArray(R.array.locale_array)[counter]);
                arrayListLanguage.add(setGetLangauge);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        tvLanguageNote = (TextView) rootView.findViewById(R.id.note_view);
        nestedScrollView = (NestedScrollView) rootView.findViewById(R.id.nested_scrollview);
        rlLanguageNote = (RelativeLayout) rootView.findViewById(R.id.language_note_layout);
        rlCodeLayout = (RelativeLayout) rootView.findViewById(R.id.code_layout);
        spinnerLanguage = (Spinner) rootView.findViewById(R.id.spinner_language);
        tvProductCode = (TextView) rootView.findViewById(R.id.product_code_value);
        tvSecondaryKeyboard = (TextView) rootView.findViewById(R.id.secondary_keyboard);
        etDefinedProduct = (EditText) rootView.findViewById(R.id.product_defined);
        btnAddLanguageProduct = (Button) rootView.findViewById(R.id.add_language_product);
        btnUpdateLanguageProduct = (Button) rootView.findViewById(R.id.update_language_product);
        btnDeleteLanguageProduct = (Button) rootView.findViewById(R.id.delete_language_product);
        productNameSearchableSpinner = (ProductNameSearchableSpinner) rootView.findViewById(R.id.productSpinner);
        // Listeners are wired here, right after the buttons are found, so all three buttons route
        // to `onClick`.
        setClickListener();
    }

    /**
     * Added this method to handle selection on spinner and set the different language when user select different language
     */
    private void handleLanguageSpinnerEvent() {
        // User selections update the static language fields and the keyboard hint. Outside add
        // mode, the old `id` is dropped and the record is looked up again, so picking a language
        // with no translation switches to Add and picking one that has one switches to
        // Update/Delete.
        spinnerLanguage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (!isSpinnerLoadFirstTime) {
                    SetGetLangauge setGetLangauge = (SetGetLangauge) parent.getItemAtPosition(position);
                    language = setGetLangauge.getLanguage();
                    languageInEnglish = setGetLangauge.getLangaugeInEnglish();
                    setTextForKeyboard();
                    if (action != null && !action.equals("add")) {
                        FragmentAddLanguageProduct.this.id = null;
                        if (checkIsProductExist()) {
                            isAddNewProduct = false;
                            setButtonsVisibility(View.GONE, View.VISIBLE);
                        } else {
                            isAddNewProduct = true;
                            setButtonsVisibility(View.VISIBLE, View.GONE);
                        }
                    }
                }
                // After the first callback every later selection runs the branch above.
                if (isSpinnerLoadFirstTime)
                    isSpinnerLoadFirstTime = false;
                // The product spinner's placeholder entry (short name equal to `search_product`)
                // means nothing is chosen yet, so the code row is hidden until a real product is
                // selected.
                if (productNameSearchableSpinner.languageProductListAdapter.productList.get(productNameSearchableSpinner.getSelectedItemPosition()).getShortName().trim().equals(getActivity().getString(R.string.search_product)))
                    rlCodeLayout.setVisibility(View.GONE);
                else
                    rlCodeLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * Set Adapter to the Spinner
     */
    private void setSpinnerLanguage() {
        // The spinner shows `SetGetLangauge` objects, which the listener casts back from
        // `getItemAtPosition`.
        languageAdapter = new LanguageAdapter(MainActivity.instance, R.layout.shipping_list, arrayListLanguage);
        spinnerLanguage.setAdapter(languageAdapter);
    }

    /**
     * Set Click Listener of Buttons
     */
    private void setClickListener() {
        btnAddLanguageProduct.setOnClickListener(this);
        btnUpdateLanguageProduct.setOnClickListener(this);
        btnDeleteLanguageProduct.setOnClickListener(this);
    }

    /**
     * Set selected language Name on Text View
     */
    private void setTextForKeyboard() {
        // Builds the hint from `use`, the localized language name and `language_keyboard`, e.g.
        // "Use Hindi keyboard" when those strings read that way.
        tvSecondaryKeyboard.setText(getActivity().getString(R.string.use) + " " + language + " " + getActivity().getString(R.string.language_keyboard));
    }

    private void getBundleData() {
        // Only a bundle carrying `flag` is read; without it the fields keep their previous values
        // and no prefill happens. `id` stays unchanged unless the bundle supplies one.
        try {
            if (getArguments() != null) {
                bundle = getArguments();
                if (bundle.containsKey("flag")) {
                    languageInEnglish = bundle.getString("languageInEnglish");
                    language = bundle.getString("language");
                    action = bundle.getString("flag");
                    productName = bundle.getString("name");
                    productCode = bundle.getString("code");
                    definedValue = bundle.getString("defined");
                    if (bundle.containsKey("id"))
                        id = bundle.getInt("id");
                    bindContents();
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private void bindContents() {
        try {
            // Add mode shows only the Add button and leaves the product spinner editable. Edit
            // mode prefills a read-only spinner from the passed name and code, fills the code and
            // translation, then checks the database to choose Add or Update/Delete.
            if (action.equals("add")) {
                isAddNewProduct = true;
                setButtonsVisibility(View.VISIBLE, View.GONE);
            } else {
                // A temporary `Product` carrying just the name and code is handed to the spinner
                // so it can show the passed product.
                Product product = new Product();
                product.setShortName(productName);
                product.setCode(productCode);
                productNameSearchableSpinner.getProductSearchableSpinner(product);
                productNameSearchableSpinner.setEnabled(false);
                tvProductCode.setText(productCode);
                etDefinedProduct.setText(definedValue);
                rlCodeLayout.setVisibility(View.VISIBLE);
                if (checkIsProductExist()) {
                    isAddNewProduct = false;
                    setButtonsVisibility(View.GONE, View.VISIBLE);
                } else {
                    isAddNewProduct = true;
                    setButtonsVisibility(View.VISIBLE, View.GONE);
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Matches on the displayed code, the selected product's trimmed short name and both language
     * fields. On a match it also stores that record's key in `id` as a side effect, which later
     * update and delete calls rely on.
     */
    private Boolean checkIsProductExist() {
        ProductViewModel objProductViewModel = new ProductViewModel(getActivity());
        if (objProductViewModel.isExistLanguageProduct(tvProductCode.getText().toString().trim(), productNameSearchableSpinner.languageProductListAdapter.productList.get(productNameSearchableSpinner.getSelectedItemPosition()).getShortName().trim(), language, languageInEnglish)) {
            id = (objProductViewModel.getIdOfLanguageProduct(tvProductCode.getText().toString().trim(), productNameSearchableSpinner.languageProductListAdapter.productList.get(productNameSearchableSpinner.getSelectedItemPosition()).getShortName().trim(), language, languageInEnglish));
            return true;
        } else
            return false;
    }

    /**
     * `add` applies to the Add button and `others` to both Update and Delete, so the two modes
     * always mirror each other.
     */
    private void setButtonsVisibility(int add, int others) {
        btnAddLanguageProduct.setVisibility(add);
        btnDeleteLanguageProduct.setVisibility(others);
        btnUpdateLanguageProduct.setVisibility(others);
    }

    @Override
    public void onClick(View v) {
        // Snapshots the current form into `productLanguage` before any branch, so add, update and
        // delete all see the same values. Update goes through the same validation and save path as
        // add.
        setLanguageProductSetGet();
        switch (v.getId()) {
            case R.id.add_language_product:
                validateForAdd();
                break;
            case R.id.delete_language_product:
                AlertDialog deleteConfirmationDialogBox = deleteProductConfirmation();
                deleteConfirmationDialogBox.show();
                break;
            case R.id.update_language_product:
                validateForAdd();
                break;
        }
    }

    /**
     * Delete language product on the basis of its id
     */
    private void deleteLanguageProduct() {
        // A positive return count is treated as success; zero or less shows the failure toast and
        // keeps the screen open.
        objProductViewModel = new ProductViewModel(getActivity());
        long delete = objProductViewModel.deleteLanguageProduct(id);
        if (delete > 0)
            backToPreviousPage(getActivity().getString(R.string.product_deleted));
        else
            Toast.makeText(getActivity(), getActivity().getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
    }

    private void validateForAdd() {
        // An empty code label means no real product has been chosen, so saving is refused.
        if (tvProductCode.getText().toString().trim().equals(""))
            Toast.makeText(getActivity(), getActivity().getString(R.string.not_selected_product_name), Toast.LENGTH_LONG).show();
        else
            add();
    }

    private void add() {
        // Insert runs in add mode or when no record matched, otherwise update. For example `flag`
        // "edit" with an existing translation updates record `id`. `failed_entries` starts null
        // and a non-null result from the insert call counts as failure; on the update path it
        // stays null, so the success branch runs.
        objProductViewModel = new ProductViewModel(getActivity());
        ArrayList<SetGetFailedEntries> failed_entries = null;
        if (action.equals("add") || isAddNewProduct)
            failed_entries = objProductViewModel.addLanguageProduct(productLanguage, failed_entries);
        else
            objProductViewModel.updateLanguageProduct(productLanguage);
        if (failed_entries == null) {
            if (action.equals("add") || isAddNewProduct) {
                Analytics.getInstance().trackEvent("Product Language", "Add", "Add Product Language", 1L);
                Toast.makeText(getActivity(), getActivity().getString(R.string.add_language_product), Toast.LENGTH_LONG).show();
            } else {
                Analytics.getInstance().trackEvent("Product Language", "Update", "Add Product Language", 1L);
                Toast.makeText(getActivity(), getActivity().getString(R.string.update_language_product), Toast.LENGTH_LONG).show();
            }
            // Guards against the fragment having been detached before the back stack is popped.
            if (getActivity() != null)
                getActivity().getSupportFragmentManager().popBackStack();
        } else
            Toast.makeText(getActivity(), getActivity().getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
    }

    private void backToPreviousPage(String toastmsg) {
        // Shows the message before popping, while the activity is still attached, so it can be
        // displayed.
        Toast.makeText(getActivity(), toastmsg, Toast.LENGTH_LONG).show();
        if (getActivity() != null)
            getActivity().getSupportFragmentManager().popBackStack();
    }

    private void setLanguageProductSetGet() {
        // A fresh object on every click, keyed by `id`, which is null when inserting a new
        // translation.
        productLanguage = new ProductLanguage();
        productLanguage.setId(id);
        productLanguage.setProductName(productNameSearchableSpinner.languageProductListAdapter.productList.get(productNameSearchableSpinner.getSelectedItemPosition()).getShortName().trim());
        productLanguage.setProductCode(tvProductCode.getText().toString().trim());
        productLanguage.setLanguage(language);
        productLanguage.setDefinedValue(etDefinedProduct.getText().toString().trim());
    }

    private AlertDialog deleteProductConfirmation() {
        // Confirm deletes and dismisses; Cancel only dismisses.
        AlertDialog alertDialog = new AlertDialog.Builder(
                getActivity())
                .setMessage(getActivity().getResources().getString(R.string.dialog_delete_text))
                .setIcon(getActivity().getResources().getDrawable(R.drawable.delete_1))
                .setPositiveButton(getActivity().getResources().getString(R.string.dialog_delete_header),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                deleteLanguageProduct();
                                dialog.dismiss();
                            }
                        })

                .setNegativeButton(getActivity().getResources().getString(R.string.dialog_cancel_text),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create();
        // Both flags prevent dismissing by back press or outside touch, so one of the two buttons
        // must be chosen.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        return alertDialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a screen view every time the fragment resumes, including when returning from the
        // help screen.
        Analytics.getInstance().trackScreenView("Add Product Language");
    }
}
