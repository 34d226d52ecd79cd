/*
 * Shows one product form that either adds a new catalog product or edits and deletes an existing
 * one, saving the product, its stock, tier prices, extra attributes, copied images, category link
 * and extra units through the view models and DatabaseHandler. onCreateView looks up the views in
 * initVariable and reads the arguments in getBundleData, which sets isUpdate and, when editing,
 * fills the form through setFormData. It then binds the category, unit, attribute, product type,
 * tax status and tax class controls, in that order, so each spinner can preselect the stored
 * value. Every save button goes through validate, which leads to addProductToDb, addProductData
 * and insertNewData when adding, or to updateDataTodb, updateProduct and updateProductDataToDb
 * when editing. Each chain runs nested format and price checks and stops at the first failure with
 * a toast. After a successful save the fragment opens product detail, shows a wish-list picker for
 * favorites, or pops the back stack.
 */
package com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.View.Fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.elveren.sales_assistant.Core.Catalog.Category.ViewModel.CategoryViewModel;
import com.elveren.sales_assistant.Core.Catalog.Product.Attributes.AttributeViewModel;
import com.elveren.sales_assistant.Core.Catalog.Product.Attributes.Model.Entity.ProductAdditionalAttribute;
import com.elveren.sales_assistant.Core.Catalog.Product.Attributes.View.Adapter.ProductAttributeAdapter;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.CustomerGroupPrice;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.GroupName;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.ImageDetail;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.WishList;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.ProductModel;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.View.Adapter.AdapterAddProductToWishList;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.View.Adapter.AdapterCustomerGroup;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.View.Adapter.GroupSpinnerAdapter;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.View.Adapter.ProductImageAdapter;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.View.Adapter.TaxClassSpinnerAdapter;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity.Stock;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetMasterAttribute;
import com.elveren.sales_assistant.Core.Customer.ViewModel.CustomerViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Import_Export.Model.Entity.SetGetFailedEntries;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.TaxClass;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment.RecyclerViewClickListener;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.CustomAnimation;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.Core.Util.Validator;
import com.elveren.sales_assistant.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class FragmentNewProduct extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, TextWatcher {

    /**
     * Image entries shown in the product image strip. initVariable empties this list, and when
     * editing, setProductImages refills it from stored attributes whose key contains "Image".
     * Because it is public static, one list is shared by every instance of this fragment and any
     * class can reach it.
     */
    public static ArrayList<ImageDetail> imagePath;
    /**
     * Static reference to the horizontal image list of the form that was created last;
     * setProductImages gives it a layout manager and a ProductImageAdapter over imagePath.
     */
    public static RecyclerView rvProductImage;
    /**
     * Product name taken from the edit arguments; together with productCode it is the key used to
     * read stock and low-stock values from DatabaseHandler.
     */
    public static String shortName = null;
    public static String price = "";

    /**
     * Source image files that addAttributetoDb copies into the app's image folder. initVariable
     * replaces it with an empty list, and within this class it is only read after that.
     */
    public static ArrayList<ImageDetail> imagePathList;
    /**
     * Tier prices for the product. setCustomerGroupData loads them by code when editing, the
     * special-price checks compare the special price against each entry, and
     * addDataCustomerGroupPrice writes them back after a save.
     */
    public static ArrayList<CustomerGroupPrice> groupPriceList;

    private ProductImageAdapter objProductImageAdapter;
    private AdapterAddProductToWishList adapterAddProductToWishList;

    /**
     * Favorite flag, set from the arguments and flipped by the heart button. After a successful
     * save it decides whether setFavoriteProduct runs instead of a plain back-stack pop.
     */
    Boolean isFavorite = false;
    /**
     * key, path and code keep the values of the last image attribute that setProductImages read;
     * addAttributetoDb in update mode looks up the existing attribute key names through code.
     */
    private String key;
    private String path;
    private String code;
    EditText etShortName;
    EditText etProductWeight;
    EditText etRate;
    EditText etSortOrder;
    private SwitchCompat scGenerateCode;
    EditText etVolume;
    EditText etBarcode;
    EditText etProductAlise;
    EditText etProductCode;
    EditText etCostPrice;
    ImageButton ibFavorite;
    TextInputLayout txtShortNameLayout, txtProductWeight, txtSortOrder, txtInputRateLayout, txtProductCodeLayout, txtCostPrice, txtProductAlise;
    private TextInputLayout txtProductOtherUOM;
    Button btnAdd, btnUpdate, btnDelete;
    private Button btnCustomerGroupPrice;
    Button btnAttribute;
    /**
     * Barcode text, filled from the arguments or a scan result. Every save re-reads it from
     * etBarcode, so the field text is what gets stored.
     */
    String barcodeCode = "";
    Button mBtnViewDetailSave, mBtnViewDetailUpdate;

    /**
     * Values from the edit arguments or the stored product, which setFormData turns into field
     * text; in edit mode productId is also the numeric suffix of a generated code.
     */
    Float productWeight = null;
    DatabaseHandler objDatabaseHandler;
    Float defaultRate;
    private Float costPrice;
    Integer sortOrder = null;
    Integer productId = null;
    Integer position = null;
    private String productAlise;
    /**
     * Selected product type text, written by the type spinner listener; the "select type"
     * placeholder is saved as an empty type.
     */
    String productType;
    public static Dialog dialog;
    View rootView;
    ArrayAdapter typeAdapter;

    /**
     * unitOfmeasurement follows the unit spinner after being preset from the arguments;
     * otherUnitMeasurement holds the stored extra units, which are shown read-only when editing.
     */
    String unitOfmeasurement, otherUnitMeasurement;
    TextInputLayout txtCategoryName;
    EditText etCategoryName;
    private String productCode;
    Float specialPrice;
    Float productVolume;
    private ProductViewModel objProductViewModel;
    private AttributeViewModel objAttributeViewModel;
    private CategoryViewModel objCategoryViewModel;
    /**
     * Screen the form was opened from; when it is "product_detail", a delete pops two back-stack
     * entries instead of one.
     */
    String fromPageKey;
    /**
     * "update" selects edit mode in validate, the menu, the image setup and code generation; null
     * means add mode. Any other value makes validate save nothing.
     */
    String isUpdate = null, isPresent = null;
    /**
     * Category stored for the product. It preselects the category spinner and is the name used
     * when looking up or deleting the product's category link.
     */
    String categoryName = null;
    /**
     * Value of the "flag_category" argument; when it equals "isCategoryName", showCategoryDropDown
     * puts the add-new row first and switches to the add layout.
     */
    String isCategoryName = null;
    Spinner categorySpinner;

    private String tierUpdate = null;
    private String customerGroup = null;
    private String tierQty = null;
    private String tierPrice = null;
    /**
     * rateDefault, priceSpecial and name are copied from the form each time the tier price dialog
     * is opened and are passed to it as arguments.
     */
    private String priceSpecial = null;
    private String name = null;
    private String rateDefault;

    RecyclerView rvTierPrice;
    private ProductAttributeAdapter objAttributeAdapter;
    private CustomerViewModel objCustomerViewModel;
    private AdapterCustomerGroup adapterCustomerGroup;
    private GroupSpinnerAdapter groupAdapter;
    /**
     * Stored app settings; the unit sort flag decides whether units are listed by their sort order
     * or by name.
     */
    private SetGetConfig configurationData = null;
    private LinearLayout linearLayout, llOtherUOMLayout, mLlSaveLayout;
    private Bundle mBundle;
    /**
     * Master attribute definitions; showAdditionalAttributes builds one row view for each entry.
     */
    private ArrayList<SetGetMasterAttribute> attributeList;
    /**
     * Attributes saved with the product. setAdditionalAttributes points this at the attribute
     * adapter's own list, addAttributetoDb appends image entries to it, and updateProductDataToDb
     * removes deleted images from it before saving.
     */
    public ArrayList<ProductAdditionalAttribute> selectedAttributes = new ArrayList<>();
    /**
     * Stored attribute values for the current code, handed to the attribute adapter so existing
     * values prefill the rows.
     */
    private ArrayList<ProductAdditionalAttribute> productAdditionalAttributes;

    Spinner productTypeSpinner;
    private String toast;
    /**
     * Stock and low-stock quantities as text, read from DatabaseHandler when editing and put into
     * the two stock fields.
     */
    String stockValue = "";
    String lowStockFlag, lowStockQty = "";
    /**
     * Created empty in initVariable. Each save attempt appends one Stock built from the form, and
     * the whole list is passed to addStockToDb.
     */
    private ArrayList<Stock> stockList;
    private Spinner taxStatusSpinner;
    private Spinner taxClassSpinner;
    /**
     * Tax status, class name and class id are preset from the arguments or the stored product and
     * then overwritten by the spinner listeners; validateIsTaxClass and the save steps read them.
     */
    private String taxStatus;
    private String taxClassName;
    private Integer taxClassId;
    private ArrayList<TaxClass> taxClassList;
    private TaxClassSpinnerAdapter taxClassAdapter;
    private Product setgetBarcode;
    /**
     * Wish-list picker shown after a favorite save when wish lists exist; rvClickListener and its
     * close icon dismiss it.
     */
    public Dialog wishListDialog;
    /**
     * Rows given to the wish-list picker; rvClickListener uses the tapped position as an index
     * into this same list.
     */
    private ArrayList<WishList> wishListArrayList;
    FragmentHelper objFragmentHelper;
    Spinner unitSpinner;
    private LinearLayout llAdditionalAttribute;
    private TextView tvOtherUOM;
    /**
     * Group name last chosen in a spinner bound by bindGroupNameSpinner; choosing the second
     * placeholder opens the add-group dialog.
     */
    private String customerGroupName;
    private EditText etProductOtherUOM;
    private EditText etLowStock;
    private EditText etStockQty;
    EditText etSpecialPrice;


    /**
     * Inflates the form and runs its setup steps in a fixed order, because each step depends on
     * state that an earlier one sets.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_new_product, container, false);
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment, and the scanner and help items would not be handled.
        setHasOptionsMenu(true);
        //-----Resize the layout when the keyboard is shown-----//
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        objFragmentHelper = new FragmentHelper(getActivity());
        objDatabaseHandler = new DatabaseHandler(getActivity());
        objProductViewModel = new ProductViewModel(getActivity());
        objAttributeViewModel = new AttributeViewModel(getActivity());
        objFragmentHelper.replaceHamburgerIcon(getActivity());
        configurationData = new SetGetConfig();
        imageDetail = new ImageDetail();
        objCustomerViewModel = new CustomerViewModel(getActivity());
        groupPriceList = new ArrayList<>();
        taxClassList = new ArrayList<>();
        // The stored configuration replaces the blank one created above; showCategoryDropDown
        // reads its unit sort flag.
        configurationData = objFragmentHelper.getConfigDataFromDB();
        objCategoryViewModel = new CategoryViewModel(getActivity());
        // Runs first because every later step reads or writes the views it looks up and the
        // listeners it attaches.
        initVariable();
        setClickListner();
        // Comes before the spinner binders so that productType, taxStatus, taxClassName,
        // unitOfmeasurement and categoryName already hold the stored values those binders
        // preselect.
        getBundleData();
        showCategoryDropDown();
        // Runs after getBundleData, so bindAttribute sees the product code that setFormData put
        // into the form when editing.
        showAdditionalAttributes();

        bindProductTypeData();
        bindTaxStatusSpinner();
        bindTaxClassSpinner(taxClassSpinner);

        return rootView;
    }

    /**
     * Fills the tax class spinner with two placeholder rows followed by the stored classes, and
     * preselects taxClassName. addTaxClass calls it again after inserting a class, which rebuilds
     * both the list and the adapter.
     */
    private void bindTaxClassSpinner(final Spinner taxClassSpinner) {
        taxClassList = new ArrayList<TaxClass>();
        taxClassList = objProductViewModel.getAllTaxClass();
        TaxClass TaxClass = new TaxClass();
        TaxClass.setName(getActivity().getString(R.string.class_spinner_item1));
        // Placeholders take positions 0 and 1: item1 stands for no class and item2 opens the add
        // dialog. Saves turn either placeholder into an empty class with id 0.
        taxClassList.add(0, TaxClass);
        TaxClass TaxClass1 = new TaxClass();
        TaxClass1.setName(getActivity().getString(R.string.class_spinner_item2));
        taxClassList.add(1, TaxClass1);


        taxClassAdapter = new TaxClassSpinnerAdapter(
                MainActivity.instance, R.layout.shipping_list, taxClassList);
        taxClassSpinner.setAdapter(taxClassAdapter);
        taxClassSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The listener records the chosen row's name and id, so whichever row ends up
                // selected, including a placeholder, defines what the save steps read.
                TaxClass data = (TaxClass) taxClassSpinner.getItemAtPosition(taxClassSpinner.getSelectedItemPosition());
                taxClassName = data.getName();
                taxClassId = data.getId();
                Log.d("taxClassName", ":" + taxClassName);
                Log.d("taxClassId", ":" + taxClassId);
                // Choosing the second placeholder opens the add-class dialog; if the dialog is
                // closed, the spinner stays on that placeholder.
                if (taxClassName.equals(getActivity().getString(R.string.class_spinner_item2))) {
                    showTaxClassDialog(taxClassSpinner);
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Restores the stored class by name through getIndex; with no stored name the spinner
        // keeps its first row.
        if (taxClassName != null && !taxClassName.equals("")) {
            taxClassSpinner.setSelection(getIndex(taxClassName));

        }

    }

    /**
     * Offers three fixed tax statuses. item1 is saved as an empty status, item2 requires a real
     * tax class and item3 rejects one, as validateIsTaxClass checks.
     */
    private void bindTaxStatusSpinner() {
        ArrayList<String> taxStatusList = new ArrayList<>();
        taxStatusList.add(getActivity().getString(R.string.status_spinner_item1));
        taxStatusList.add(getActivity().getString(R.string.status_spinner_item2));
        taxStatusList.add(getActivity().getString(R.string.status_spinner_item3));


        // typeAdapter is also assigned in bindProductTypeData. Each spinner keeps the adapter it
        // was given, so reassigning the field does not change the spinner bound earlier.
        typeAdapter = new ArrayAdapter(getActivity(), R.layout.spinner_item, taxStatusList);
        typeAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        taxStatusSpinner.setAdapter(typeAdapter);
        taxStatusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String item = parent.getItemAtPosition(position).toString();
                taxStatus = item;
                Log.d("taxStatus", ":" + taxStatus);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Preselects the stored status by exact text match through the adapter's position lookup.
        if (taxStatus != null && !taxStatus.equals("")) {
            int spinnerPosition = typeAdapter.getPosition(taxStatus);
            taxStatusSpinner.setSelection(spinnerPosition);
        }
    }

    /**
     * Modal dialog for typing a new tax class. It cannot be dismissed by back or an outside touch,
     * so only its close controls or submit end it.
     */
    private void showTaxClassDialog(final Spinner taxClassSpinner) {
        final Dialog dialog = new Dialog(MainActivity.instance);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.add_new_tax_class);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        ImageView btnCancel = dialog.findViewById(R.id.btnClose_tax);
        TextView tvSubmit = (TextView) dialog.findViewById(R.id.submit_tax_class);
        TextView tvClose = (TextView) dialog.findViewById(R.id.close_customer_grp);
        final EditText etTaxClass = (EditText) dialog.findViewById(R.id.et_tax_class);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close icon hides the soft keyboard before dismissing, so it does not stay
                // open over the form.
                InputMethodManager imm = (InputMethodManager) MainActivity.instance.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                dialog.dismiss();

            }
        });


        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submit trims the text and always dismisses, whether or not addTaxClass stores
                // anything.
                String taxClass = etTaxClass.getText().toString().trim();
                addTaxClass(taxClass, taxClassSpinner);
                dialog.dismiss();
            }
        });

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Blank names are ignored. An existing name shows a toast and leaves rowID at 0, so the
     * spinner is not rebuilt. A new row ID above 0 rebuilds the spinner and selects the new class.
     */
    private void addTaxClass(String taxClassName, Spinner taxClassSpinner) {
        if (!taxClassName.equals("")) {
            long rowID = 0;
            Boolean isExist = objProductViewModel.checkIfExistInTaxClassTable(taxClassName);
            if (!isExist) {
                rowID = objProductViewModel.addTaxClassData(taxClassName);
            } else {
                Toast.makeText(getActivity(), getActivity().getString(R.string.tax_class_exists), Toast.LENGTH_LONG).show();
            }
            if (rowID > 0) {
                bindTaxClassSpinner(taxClassSpinner);
                taxClassSpinner.setSelection(getIndex(taxClassName));
            }
        }
    }

    /**
     * Scans the whole list and returns the last row that is either the "no class" placeholder or
     * matches the name ignoring case. For example, with rows [item1, item2, "GST", "VAT"] and name
     * "vat", row 0 sets index 0 and row 3 sets 3, so 3 is returned; an unknown name returns 0.
     */
    public int getIndex(String taxClassName) {
        int index = 0;
        for (int counter = 0; counter < taxClassList.size(); counter++) {
            if (taxClassList.get(counter).getName().equals(getActivity().getString(R.string.class_spinner_item1))) {
                index = counter;
            } else {
                if (taxClassList.get(counter).getName().equalsIgnoreCase(taxClassName)) {
                    index = counter;
                }
            }
        }
        return index;
    }

    /**
     * Fills the product type spinner with a placeholder at 0 and two types. The listener keeps
     * productType in step with the selection, and the save steps compare it with the placeholder
     * text.
     */
    private void bindProductTypeData() {
        ArrayList<String> productTypeList = new ArrayList<>();
        productTypeList.add(getActivity().getString(R.string.select_type));
        productTypeList.add(getActivity().getString(R.string.type_spinner_item1));
        productTypeList.add(getActivity().getString(R.string.type_spinner_item2));


        typeAdapter = new ArrayAdapter(getActivity(), R.layout.spinner_item, productTypeList);
        typeAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        productTypeSpinner.setAdapter(typeAdapter);
        productTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String item = parent.getItemAtPosition(position).toString();
                productType = item;

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // A stored type is restored by exact text; otherwise row 0 is selected, so the listener
        // sets productType to the placeholder text before any save reads it.
        if (productType != null && !productType.equals("")) {
            int spinnerPosition = typeAdapter.getPosition(productType);
            productTypeSpinner.setSelection(spinnerPosition);
        } else {
            productTypeSpinner.setSelection(0);
        }
    }

    /**
     * Sets up the horizontal image list. When editing it rebuilds imagePath from the stored
     * attributes for the current code; when adding it shows whatever imagePath holds, which
     * initVariable has just emptied. Any exception is only logged.
     */
    public void setProductImages() {
        try {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MainActivity.instance, LinearLayoutManager.HORIZONTAL, false);
            linearLayoutManager.setAutoMeasureEnabled(true);
            rvProductImage.setLayoutManager(linearLayoutManager);
            rvProductImage.setHasFixedSize(true);
            if (isUpdate != null && isUpdate.equals("update")) {
                ArrayList<ProductAdditionalAttribute> productAdditionalAttributes = bindAttribute();
                imagePath = new ArrayList<>();

                for (int count = 0; count < productAdditionalAttributes.size(); count++) {
                    // The two branches add identical entries, so every attribute whose key
                    // contains "Image" is kept, including "Image URL"; other attributes are
                    // skipped.
                    if (productAdditionalAttributes.get(count).getKey().contains("Image") && !productAdditionalAttributes.get(count).getKey().equals("Image URL")) {
                        ImageDetail imageDetail = new ImageDetail();
                        // Writing the fields code, path and key, rather than locals, leaves them
                        // holding the last image read; addAttributetoDb later reads code.
                        code = productAdditionalAttributes.get(count).getProductCode();
                        path = productAdditionalAttributes.get(count).getValue();
                        key = productAdditionalAttributes.get(count).getKey();
                        imageDetail.setCode(code);
                        imageDetail.setPath(path);
                        imageDetail.setKey(key);
                        imagePath.add(imageDetail);
                    } else {
                        if (productAdditionalAttributes.get(count).getKey().equals("Image URL")) {
                            ImageDetail imageDetail = new ImageDetail();
                            code = productAdditionalAttributes.get(count).getProductCode();
                            path = productAdditionalAttributes.get(count).getValue();
                            key = productAdditionalAttributes.get(count).getKey();
                            imageDetail.setCode(code);
                            imageDetail.setPath(path);
                            imageDetail.setKey(key);
                            imagePath.add(imageDetail);
                        }
                    }

                }
                // The "update" or "add" mode string tells the adapter which state the form is in.
                objProductImageAdapter = new ProductImageAdapter(MainActivity.instance, imagePath, "update");
                rvProductImage.setAdapter(objProductImageAdapter);
            } else {
                objProductImageAdapter = new ProductImageAdapter(MainActivity.instance, imagePath, "add");
                rvProductImage.setAdapter(objProductImageAdapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //-- this function will initialise value bundle their value according to user comes for addition or for Updation. So, variable will be initialise according to condition.
    private void getBundleData() {
        try {
            // Three argument shapes are handled: "short_name" means edit with values from the
            // arguments, "key_low_stock" means edit with values read from the stored product, and
            // "flag_category" means add with the add-new category row first. Any other bundle, or
            // none, is a plain add.
            ActionBar actionBar = MainActivity.instance.getSupportActionBar();
            actionBar.setDisplayShowCustomEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
            Bundle bundle = this.getArguments();
            if (bundle != null) {
                if (bundle.containsKey("short_name")) {
                    isUpdate = bundle.getString("flag");
                    categoryName = bundle.getString("category_name");
                    isFavorite = bundle.getBoolean("favorite");
                    shortName = bundle.getString("short_name");
                    // Bundle's getFloat and getInt return 0 for missing keys, so absent numbers
                    // arrive as zero, which setFormData treats as empty.
                    productWeight = bundle.getFloat("weight");
                    sortOrder = bundle.getInt("sort_order");
                    defaultRate = bundle.getFloat("default_rate");
                    position = bundle.getInt("position");
                    productId = bundle.getInt("id");
                    productAlise = bundle.getString("alise");
                    productCode = bundle.getString("code");
                    productVolume = bundle.getFloat("volume");
                    barcodeCode = bundle.getString("barcode");
                    unitOfmeasurement = bundle.getString("unitOfMeasurement");
                    otherUnitMeasurement = bundle.getString("other_unitMeasurement");
                    price = bundle.getString("price");
                    costPrice = bundle.getFloat("cost_price");
                    fromPageKey = bundle.getString("from_page");
                    // Stock figures are not passed in the arguments; they are read by code and
                    // name from the stock store.
                    stockValue = String.valueOf(objDatabaseHandler.getStockValue(productCode, shortName));
                    lowStockQty = String.valueOf(objDatabaseHandler.getLowStockValue(productCode, shortName));
                    specialPrice = bundle.getFloat("special_price");
                    productType = bundle.getString("product_type");
                    taxStatus = bundle.getString("tax_status");
                    taxClassName = bundle.getString("tax_class_name");
                    taxClassId = bundle.getInt("tax_class_id");
                    actionBar.setTitle(getString(R.string.edit_product));
                    setFormData();
                    // The icon is also the toggle state: onClick compares the current background
                    // with the filled heart to decide which way to flip.
                    if (isFavorite) {
                        ibFavorite.setBackground(getActivity().getResources().getDrawable(R.drawable.favourites_00));
                    } else {
                        ibFavorite.setBackground(getActivity().getResources().getDrawable(R.drawable.favourites_0));
                    }

                } else {
                    // Opened from the low-stock list, only the name and code are passed, so every
                    // other field comes from the product stored under that pair.
                    if (bundle.containsKey("key_low_stock")) {
                        isUpdate = bundle.getString("flag");
                        lowStockFlag = bundle.getString("key_low_stock");
                        shortName = bundle.getString("product_name");
                        productCode = bundle.getString("product_code");
                        fromPageKey = bundle.getString("from_page");
                        // Every product value is read from the stored product.
                        Product product = objDatabaseHandler.getProductByCodeandName(productCode, shortName);
                        categoryName = product.getCatgoryName();
                        costPrice = product.getCostPrice();
                        productWeight = product.getWeight();
                        sortOrder = product.getSortOrder();
                        defaultRate = product.getProductRate();
                        productId = product.getId();
                        productAlise = product.getProductAlise();
                        productVolume = product.getVolume();
                        barcodeCode = product.getProductBarcodeCode();
                        unitOfmeasurement = product.getUnitOfMeasurement();
                        otherUnitMeasurement = product.getOtherUom();
                        stockValue = String.valueOf(objDatabaseHandler.getStockValue(productCode, shortName));
                        lowStockQty = String.valueOf(objDatabaseHandler.getLowStockValue(productCode, shortName));
                        specialPrice = product.getSpecialPrice();
                        productType = product.getProductType();
                        taxStatus = product.getTaxStatus();
                        taxClassName = product.getTaxClass();
                        taxClassId = product.getTaxClassId();
                        actionBar.setTitle(getString(R.string.edit_product));
                        setFormData();

                    } else {
                        // Only the title and isCategoryName are set here; showCategoryDropDown,
                        // which runs next, switches to the add layout for this case.
                        if (bundle.containsKey("flag_category")) {
                            actionBar.setTitle(getString(R.string.add_product));
                            isCategoryName = bundle.getString("flag_category");
                        } else {
                            //-- this condition is for add Product only.
                            actionBar.setTitle(getString(R.string.add_product));
                            MainActivity.instance.getSupportActionBar().setTitle(getString(R.string.add_product));
                            // Add layout: hides the update and delete row, shows the save row, and
                            // replaces the read-only extra-unit display with a free-text field.
                            linearLayout.setVisibility(View.GONE);
                            mLlSaveLayout.setVisibility(View.VISIBLE);
                            llOtherUOMLayout.setVisibility(View.GONE);
                            txtProductOtherUOM.setVisibility(View.VISIBLE);

                        }
                    }
                }
            } else {
                actionBar.setTitle(getString(R.string.add_product));
                MainActivity.instance.getSupportActionBar().setTitle(getString(R.string.add_product));
                linearLayout.setVisibility(View.GONE);
                mLlSaveLayout.setVisibility(View.VISIBLE);
                llOtherUOMLayout.setVisibility(View.GONE);
                txtProductOtherUOM.setVisibility(View.VISIBLE);

            }
        } catch (Exception e) {
            // The inner try keeps a null exception message, which Log.d rejects, from escaping
            // onCreateView.
            try {
                Log.d("bundleExc", e.getMessage());
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    //-- this method will be called if user comes for updation/edition of product. all the field will be set according to product detail saved in data.
    private void setFormData() {
        // A missing or zero cost price leaves the field blank rather than showing 0.
        if (costPrice != null && costPrice != 0) {
            etCostPrice.setText(objFragmentHelper.getConvertedPrice(String.valueOf(costPrice)));
            Log.d("setFormData", "" + etCostPrice);
        }
        etLowStock.setText(lowStockQty);
        Log.d("etLowStock", "" + lowStockQty);
        etStockQty.setText(stockValue);
        Log.d("etStockQty", "" + stockValue);
        etBarcode.setText(barcodeCode);
        // A null code leaves both the switch and the field untouched. The text "null" or an empty
        // code counts as no code and offers the generate switch instead.
        if (productCode != null) {
            if (productCode.equals("null") || productCode.equals("")) {
                scGenerateCode.setVisibility(View.VISIBLE);
            } else {
                scGenerateCode.setVisibility(View.GONE);
                etProductCode.setText(productCode);
                // The warning marks an existing code, because updateProductDataToDb moves
                // language, commission, inventory, tier price and attribute rows from the old
                // productCode to whatever code is saved.
                etProductCode.setError("Don't change/edit product code,It should be remain unique for each product.");
            }
        }
        etShortName.setText(shortName);
        if (productAlise != null) {
            if (!productAlise.equals("null") && !productAlise.equals("")) {
                etProductAlise.setText(productAlise);
            }
        }
        // Comparing the text form with "0.0" keeps a zero weight blank. The default DecimalFormat
        // groups thousands and keeps up to three decimals, so in a locale that groups with commas
        // 1234.5 becomes "1,234.5", and removing the comma gives "1234.5", which Float.parseFloat
        // can read back on save.
        if (!String.valueOf(productWeight).equals("0.0")) {
            DecimalFormat decimalFormat = new DecimalFormat();
            decimalFormat.setDecimalSeparatorAlwaysShown(false);
            String productWeightValue = decimalFormat.format(productWeight);
            if (productWeightValue.contains(",")) {
                productWeightValue = productWeightValue.replace(",", "");
            }
            etProductWeight.setText(productWeightValue);
        }

        // Same formatting as weight: a zero volume stays blank, and grouping commas are stripped
        // so the field parses on save.
        if (!String.valueOf(productVolume).equals("0.0")) {
            DecimalFormat decimalFormat = new DecimalFormat();
            decimalFormat.setDecimalSeparatorAlwaysShown(false);
            String productVolumeValue = decimalFormat.format(productVolume);
            if (productVolumeValue.contains(",")) {
                productVolumeValue = productVolumeValue.replace(",", "");
            }
            etVolume.setText(productVolumeValue);
        }

        if (defaultRate != null && defaultRate != 0) {
            etRate.setText(objFragmentHelper.getConvertedPrice(String.valueOf(defaultRate)));
        }

        // Stored extra units are shown read-only in their own row. Without any, the free-text
        // field is shown so units can be added; updateDataTodb reads whichever of the two is
        // visible.
        if (otherUnitMeasurement != null && !otherUnitMeasurement.equals("")) {
            llOtherUOMLayout.setVisibility(View.VISIBLE);
            tvOtherUOM.setText(otherUnitMeasurement);
        } else {
            txtProductOtherUOM.setVisibility(View.VISIBLE);
            etProductOtherUOM.setVisibility(View.VISIBLE);
        }
        // A zero or missing special price clears the field, which lets the price checks treat it
        // as "no special price".
        if (specialPrice != null && specialPrice != 0) {
            etSpecialPrice.setText(objFragmentHelper.getConvertedPrice(String.valueOf(specialPrice)));
        } else {
            etSpecialPrice.setText("");
        }
        etSortOrder.setText(String.valueOf(sortOrder));
        // Edit layout: shows the update and delete row and hides the save row.
        linearLayout.setVisibility(View.VISIBLE);
        mLlSaveLayout.setVisibility(View.GONE);
        // Both calls read etProductCode, so they must run after the code field has been filled
        // above.
        setProductImages();
        setCustomerGroupData();
    }

    //loading tier price data for the product code
    private void setCustomerGroupData() {
        // Replaces the empty list made in onCreateView. These tier prices are checked against the
        // special price and written back under the code after an update.
        groupPriceList = objProductViewModel.getTierPriceList(etProductCode.getText().toString().trim());
    }

    //--fetch sorted category list from database, and set spinner.
    private void showCategoryDropDown() {
        // Builds the category list. Example with stored names [A, B]: the select placeholder gives
        // [please, A, B], the default category gives [please, default, A, B], and then the add-new
        // row is inserted at 1 normally, giving [please, addNew, default, A, B], or at 0 with the
        // category flag, giving [addNew, please, default, A, B].
        try {
            ArrayList<String> categoryList = new ArrayList<>();
            categoryList = objDatabaseHandler.getAllCategoryName();
            categoryList.add(0, getActivity().getString(R.string.please_select_category));
            if (!categoryList.contains(getActivity().getString(R.string.default_category_name))) {
                categoryList.add(1, getActivity().getString(R.string.default_category_name));
            }
            Boolean isExist = false;
            if (isCategoryName != null && isCategoryName.equals("isCategoryName")) {
                isExist = true;
            }
            ArrayList<String> unitList = new ArrayList<>();
            String label = "";
            // The label is the column that getAllUnitOfMeasurement sorts by: "sort_order" when the
            // setting asks for unit sort order, otherwise "name".
            if (configurationData.getUOMSortOrder()) {
                label = "sort_order";
            } else {
                label = "name";
            }
            unitList = objDatabaseHandler.getAllUnitOfMeasurement(label);

            if (categoryList.size() > 0) {
                Log.d("isExist", "" + isExist);
                if (!isExist) {
                    categoryList.add(1, getActivity().getString(R.string.add_new_category));
                } else {
                    linearLayout.setVisibility(View.GONE);
                    mLlSaveLayout.setVisibility(View.VISIBLE);
                    MainActivity.instance.getSupportActionBar().setTitle(getString(R.string.add_product));
                    llOtherUOMLayout.setVisibility(View.GONE);
                    txtProductOtherUOM.setVisibility(View.VISIBLE);
                    categoryList.add(0, getActivity().getString(R.string.add_new_category));
                }
                categorySpinner.setVisibility(View.VISIBLE);
                categorySpinner.setEnabled(true);
                txtCategoryName.setVisibility(View.GONE);
                // The hidden name field holds the text "null" until the add-new row is chosen,
                // when the spinner listener clears it.
                etCategoryName.setText("null");
                setSpinner(categoryList);
                // When no units are stored, "Kg" is added with sort order 1, but the unit spinner
                // is left unbound on this pass.
                if (unitList.size() > 0) {
                    setUnitSpinner(unitList);
                } else {
                    objDatabaseHandler.addUnitOfMeasurement("Kg", 1);
                }
            } else {
                // Disabled-spinner state: the typed category name field is shown instead, and the
                // save steps read it because the spinner is not enabled.
                categorySpinner.setEnabled(false);
                etCategoryName.setText("");
                categorySpinner.setVisibility(View.GONE);
                txtCategoryName.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //-- binding catgeory listwith spinner. if user select "add new category" then the corresponding field will be visible else will be gone.
    private void setSpinner(final ArrayList<String> categoryList) {
        try {
            categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Choosing the add-new row clears and shows the category name field; any other
                    // row hides it, and the saves then take the spinner text.
                    String item = parent.getItemAtPosition(position).toString();
                    if (item.equals(getActivity().getString(R.string.add_new_category))) {
                        etCategoryName.setText("");
                        txtCategoryName.setVisibility(View.VISIBLE);
                        etCategoryName.setVisibility(View.VISIBLE);
                    } else {
                        etCategoryName.setVisibility(View.GONE);
                        txtCategoryName.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            ArrayAdapter<String> dataAdapter;
            dataAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, categoryList);
            dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
            categorySpinner.setAdapter(dataAdapter);

            // Restores the stored category: an exact match first, then a scan comparing each
            // lowercased, trimmed entry with categoryName as given. For example, a stored "fruits"
            // finds the entry "Fruits" in the scan, while a stored "Fruits" only matches exactly.
            if (categoryName != null) {
                int position = dataAdapter.getPosition(categoryName);
                if (position == -1) {
                    for (int count = 0; count < categoryList.size(); count++) {
                        if (categoryList.get(count).toLowerCase().trim().equals(categoryName)) {
                            position = count;
                            break;
                        }
                    }
                }
                categorySpinner.setSelection(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //--setting up uom list with spinner according to products.
    private void setUnitSpinner(final ArrayList<String> unitList) {
        try {
            unitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    String item = parent.getItemAtPosition(position).toString();
                    unitOfmeasurement = item;
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            ArrayAdapter<String> dataAdapter;
            dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, unitList);
            dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
            unitSpinner.setAdapter(dataAdapter);

            // Empty, placeholder or unknown units fall back to "Kg". For example, with [g, kg,
            // litre] and a stored "box", getPositionForUnit("Kg") matches "kg" ignoring case and
            // selects row 1.
            if (unitOfmeasurement != null && !unitOfmeasurement.equals("") && !unitOfmeasurement.equals(getActivity().getString(R.string.select_unit))) {
                if (unitList.contains(unitOfmeasurement)) {
                    setVisibility(unitSpinner, true);
                    if (unitOfmeasurement != null) {
                        int position = dataAdapter.getPosition(unitOfmeasurement);
                        unitSpinner.setSelection(position);
                    }
                } else {
                    int position = getPositionForUnit("Kg", unitList);
                    setVisibility(unitSpinner, true);
                    unitSpinner.setSelection(position);
                }
            } else {
                int position = getPositionForUnit("Kg", unitList);
                setVisibility(unitSpinner, true);
                unitSpinner.setSelection(position);
            }
        } catch (Exception je) {
            je.printStackTrace();
        }
    }

    //--fetcing out position for particular uom.
    private int getPositionForUnit(String uom, ArrayList<String> unitList) {
        int position = 0;
        Boolean isExist = false;
        for (int count = 0; count < unitList.size(); count++) {
            if (uom.equalsIgnoreCase(unitList.get(count))) {
                position = count;
                isExist = true;
            }
        }
        if (!isExist && !uom.equalsIgnoreCase("Kg")) {
            position = getCountPosition("Kg", unitList);
        }
        return position;
    }

    /**
     * Same case-insensitive scan without a fallback: the last match wins and 0 is returned when
     * nothing matches.
     */
    public int getCountPosition(String uom, ArrayList<String> unitList) {
        int position = 0;
        for (int count = 0; count < unitList.size(); count++) {
            if (uom.equalsIgnoreCase(unitList.get(count))) {
                position = count;
            }
        }
        return position;
    }

    //--setting up visibility of spinner either true or false
    private void setVisibility(Spinner productUnitSpinner, Boolean isSpinnerVisible) throws NoSuchAlgorithmException {
        if (isSpinnerVisible) {
            productUnitSpinner.setVisibility(View.VISIBLE);
        } else {
            productUnitSpinner.setVisibility(View.GONE);
        }
    }

    /**
     * Only the add button and the heart are attached here; initVariable attaches the remaining
     * buttons.
     */
    private void setClickListner() {
        btnAdd.setOnClickListener(this);
        ibFavorite.setOnClickListener(this);
    }

    /**
     * Empties the static image lists and the stock list for this instance, looks up every view,
     * and attaches the click, switch and text listeners that the rest of the fragment relies on.
     */
    private void initVariable() {
        imagePathList = new ArrayList<>();
        imagePath = new ArrayList<>();
        stockList = new ArrayList<>();
        etBarcode = (EditText) rootView.findViewById(R.id.barcode_Code);
        ibFavorite = (ImageButton) rootView.findViewById(R.id.ib_favorite_new_prod);
        // Starts with the empty heart; getBundleData replaces it with the stored favorite state
        // when editing.
        ibFavorite.setBackground(getResources().getDrawable(R.drawable.favourites_0));
        llOtherUOMLayout = (LinearLayout) rootView.findViewById(R.id.other_uom_layout);
        txtProductOtherUOM = (TextInputLayout) rootView.findViewById(R.id.input_other_uom);
        etProductOtherUOM = (EditText) rootView.findViewById(R.id.product_other_uom);
        tvOtherUOM = (TextView) rootView.findViewById(R.id.other_uom_details);
        etLowStock = (EditText) rootView.findViewById(R.id.lowStockAlter);
        etStockQty = (EditText) rootView.findViewById(R.id.low_stock_qty);
        scGenerateCode = (SwitchCompat) rootView.findViewById(R.id.generate_code);
        etCostPrice = (EditText) rootView.findViewById(R.id.cost_price);
        txtCostPrice = (TextInputLayout) rootView.findViewById(R.id.input_cost_price);
        etProductCode = (EditText) rootView.findViewById(R.id.product_Code);
        txtProductCodeLayout = (TextInputLayout) rootView.findViewById(R.id.input_product_code);
        etProductAlise = (EditText) rootView.findViewById(R.id.product_alise);
        txtProductAlise = (TextInputLayout) rootView.findViewById(R.id.input_product_alise);
        etSortOrder = rootView.findViewById(R.id.sort_order);
        etShortName = rootView.findViewById(R.id.shortName);
        btnAdd = rootView.findViewById(R.id.add_product_name);
        txtShortNameLayout = (TextInputLayout) rootView.findViewById(R.id.input_short_name);
        txtProductWeight = (TextInputLayout) rootView.findViewById(R.id.input_weight_name);
        txtSortOrder = (TextInputLayout) rootView.findViewById(R.id.input_sort_order);
        etProductWeight = (EditText) rootView.findViewById(R.id.weight_product);
        categorySpinner = (Spinner) rootView.findViewById(R.id.categorySpinner);
        txtCategoryName = (TextInputLayout) rootView.findViewById(R.id.input_category_name);
        etCategoryName = (EditText) rootView.findViewById(R.id.categoryName);
        etRate = (EditText) rootView.findViewById(R.id.rate_default);
        linearLayout = (LinearLayout) rootView.findViewById(R.id.update_layout);
        btnUpdate = (Button) rootView.findViewById(R.id.update_product_name);
        btnDelete = (Button) rootView.findViewById(R.id.delete_product_name);
        txtInputRateLayout = (TextInputLayout) rootView.findViewById(R.id.input_default_rate);
        unitSpinner = (Spinner) rootView.findViewById(R.id.spinner_UOM);
        etVolume = (EditText) rootView.findViewById(R.id.volume_product);
        btnAttribute = (Button) rootView.findViewById(R.id.attributes);
        llAdditionalAttribute = (LinearLayout) rootView.findViewById(R.id.additional_attributes);
        rvProductImage = (RecyclerView) rootView.findViewById(R.id.rv_product_image);
        etSpecialPrice = (EditText) rootView.findViewById(R.id.special_price);
        productTypeSpinner = (Spinner) rootView.findViewById(R.id.product_type_spinner);
        btnCustomerGroupPrice = (Button) rootView.findViewById(R.id.btn_customer_grp_price);
        taxStatusSpinner = (Spinner) rootView.findViewById(R.id.tax_status_spinner);
        taxClassSpinner = (Spinner) rootView.findViewById(R.id.tax_class_spinner);
        mBtnViewDetailSave = (Button) rootView.findViewById(R.id.btn_view_detail_save);
        mBtnViewDetailUpdate = (Button) rootView.findViewById(R.id.btn_view_detail_update);
        mLlSaveLayout = (LinearLayout) rootView.findViewById(R.id.save_layout);
        btnCustomerGroupPrice.setOnClickListener(this);
        btnUpdate.setOnClickListener(this);
        btnDelete.setOnClickListener(this);
        mBtnViewDetailSave.setOnClickListener(this);
        mBtnViewDetailUpdate.setOnClickListener(this);
        btnAttribute.setOnClickListener(this);

        // The fragment watches the name field, so while the generate switch is on, every edit of
        // the name rewrites the product code.
        etShortName.addTextChangedListener(this);
        scGenerateCode.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        // Which path (insert or update) is chosen depends on isUpdate inside validate, not on the
        // button pressed. The plain add and update buttons pass "", which pops back after saving;
        // the view-detail buttons pass "viewDetail", which opens product detail.
        switch (v.getId()) {
            case R.id.add_product_name:
                validate("");
                break;

            case R.id.update_product_name:
                validate("");
                break;

            case R.id.delete_product_name:
                AlertDialog deleteConfirmationDialogBox = deleteProductConfirmation(productId);
                deleteConfirmationDialogBox.show();
                break;
            case R.id.ib_favorite_new_prod:
                // Compares the drawable's constant state with the filled heart: filled switches to
                // empty and clears the flag, anything else switches to filled and sets it.
                if (ibFavorite.getBackground().getConstantState().equals(getResources().getDrawable(R.drawable.favourites_00).getConstantState())) {
                    isFavorite = false;
                    ibFavorite.setBackground(getResources().getDrawable(R.drawable.favourites_0));
                } else {
                    isFavorite = true;
                    ibFavorite.setBackground(getResources().getDrawable(R.drawable.favourites_00));
                }
                break;
            case R.id.attributes:
                // Each expand rebuilds the attribute rows, so they reflect the product code
                // currently in the form.
                if (llAdditionalAttribute.getVisibility() == View.VISIBLE) {
                    collapsibleView(btnAttribute, llAdditionalAttribute);
                } else {
                    expandableView(btnAttribute, llAdditionalAttribute);
                    showAdditionalAttributes();
                }
                break;
            case R.id.btn_view_detail_save:
                validate("viewDetail");
                break;
            case R.id.btn_view_detail_update:
                validate("viewDetail");
                break;
            case R.id.btn_customer_grp_price:
                // Tier prices need both a code and a rate; the name, rate, special price and code
                // are passed as strings to the dialog shown over this form.
                if (etProductCode.getText().toString().trim().equals("")) {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.product_code_not_available), Toast.LENGTH_LONG).show();
                } else if (etRate.getText().toString().trim().equals("")) {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.product_rate_not_available), Toast.LENGTH_LONG).show();
                } else {
                    rateDefault = etRate.getText().toString().trim();
                    priceSpecial = etSpecialPrice.getText().toString().trim();
                    name = etShortName.getText().toString().trim();
                    Bundle mBundle = new Bundle();
                    mBundle.putString("flag", "from_fragment");
                    mBundle.putString("name", name);
                    mBundle.putString("rate_default", rateDefault);
                    mBundle.putString("price_special", priceSpecial);
                    mBundle.putString("product_code", etProductCode.getText().toString().trim());
                    FragmentManager fm = getActivity().getSupportFragmentManager();
                    FragmentCustomerGroupPrice fragmentCustomerGroupPrice = new FragmentCustomerGroupPrice();
                    fragmentCustomerGroupPrice.setArguments(mBundle);
                    fragmentCustomerGroupPrice.show(fm, "Customer Grp Price Fragment");
                }
                break;
        }
    }

    //-- adding product to favorite category,if user wants to add it as favorite.
    private void showWishListDialog() {
        // Opened by setFavoriteProduct after a save when wish lists exist. Tapping a row is
        // handled by rvClickListener, which is why the dialog's own add button is hidden.
        wishListDialog = new Dialog(MainActivity.instance);
        wishListDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        wishListDialog.setContentView(R.layout.dialog_add_favorite_to_wishlist);
        wishListDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ImageView ivCross = (ImageView) wishListDialog.findViewById(R.id.iv_cross);
        RecyclerView rvSelectWishlist = (RecyclerView) wishListDialog.findViewById(R.id.rv_select_wishlist);
        Button btnAddWishlistProduct = (Button) wishListDialog.findViewById(R.id.btn_add_wishlist_products);
        btnAddWishlistProduct.setVisibility(View.GONE);
        // Closing resets the heart and leaves the form; the product is already saved at this point
        // but is not added to any wish list.
        ivCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ibFavorite.setBackground(getResources().getDrawable(R.drawable.favourites_0));
                wishListDialog.dismiss();
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
        wishListArrayList = objDatabaseHandler.getAllWishList();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setAutoMeasureEnabled(true);
        rvSelectWishlist.setHasFixedSize(true);
        rvSelectWishlist.setLayoutManager(linearLayoutManager);
        adapterAddProductToWishList = new AdapterAddProductToWishList(getContext(), wishListArrayList, wishListDialog, rvClickListener);
        rvSelectWishlist.setAdapter(adapterAddProductToWishList);
        // Back and outside touches are blocked, so only a row tap or the close icon end the
        // dialog.
        wishListDialog.setCanceledOnTouchOutside(false);
        wishListDialog.setCancelable(false);
        wishListDialog.show();
    }

    //-- binding customer group name data with spinner
    private void bindGroupNameSpinner(final Spinner customerGroupSpinner) {
        new ArrayList<GroupName>();
        ArrayList<GroupName> groupNameList = objCustomerViewModel.getAllCustomerGroup();
        GroupName customerGroup = new GroupName();
        customerGroup.setGroupName(getActivity().getString(R.string.customer_group_item1));
        groupNameList.add(0, customerGroup);
        GroupName customerGroup1 = new GroupName();
        customerGroup1.setGroupName(getActivity().getString(R.string.customer_group_item2));
        groupNameList.add(1, customerGroup1);
        groupAdapter = new GroupSpinnerAdapter(MainActivity.instance, R.layout.shipping_list, groupNameList);
        customerGroupSpinner.setAdapter(groupAdapter);
        customerGroupSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                GroupName data = (GroupName) customerGroupSpinner.getItemAtPosition(customerGroupSpinner.getSelectedItemPosition());
                customerGroupName = data.getGroupName();
                if (customerGroupName.equals(getActivity().getString(R.string.customer_group_item2))) {
                    showCustomerGroupDialog(customerGroupSpinner);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    //-- adding new customer group if user wants to add new.
    private void showCustomerGroupDialog(final Spinner customerGroupSpinner) {
        // Modal dialog for a new customer group; submit trims the text and always dismisses after
        // calling addCustomerGroup.
        final Dialog dialog = new Dialog(MainActivity.instance);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_add_new_customer_group);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView tvSubmit = (TextView) dialog.findViewById(R.id.submit_customer_grp);
        TextView tvClose = (TextView) dialog.findViewById(R.id.close_customer_grp);
        final EditText etCustomerGroup = (EditText) dialog.findViewById(R.id.et_customer_group);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String customerGroup = etCustomerGroup.getText().toString().trim();
                addCustomerGroup(customerGroup, customerGroupSpinner);
                dialog.dismiss();
            }
        });

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }
    //-- adding data to database

    private void addCustomerGroup(String customerGroup, Spinner customerGroupSpinner) {
        // Blank names are ignored and duplicates only show a toast. A new row rebinds the group
        // spinner, which starts again at its first row rather than on the new group.
        if (!customerGroup.equals("")) {
            long rowID = 0;
            Boolean isExist = objCustomerViewModel.checkIfExistInCustomerGroupTable(customerGroup);
            if (!isExist) {
                rowID = objCustomerViewModel.addCustomerGroupData(customerGroup);
            } else {
                Toast.makeText(getActivity(), getActivity().getString(R.string.customer_group_exists), Toast.LENGTH_LONG).show();
            }
            if (rowID > 0) {
                bindGroupNameSpinner(customerGroupSpinner);
            }
        }
    }

    //==Show attributes for products, if any attribute is present in database. it will create attribute view according to attributes.
    private void showAdditionalAttributes() {
        try {
            // Old rows are removed first, because this runs from onCreateView and again on every
            // expand, and would otherwise stack duplicate rows.
            llAdditionalAttribute.removeAllViews();
            productAdditionalAttributes = bindAttribute();
            attributeList = objProductViewModel.getMasterAttributes();

            if (attributeList.size() > 0) {
                // The adapter is kept in a field because setAdditionalAttributes reads its
                // selectedAttributes and onActivityResult forwards image picks to it; its rows are
                // added straight into the container instead of using a list view.
                objAttributeAdapter = new ProductAttributeAdapter(getActivity(), R.layout.adapter_additional_attributes, attributeList, productAdditionalAttributes);
                for (int count = 0; count < objAttributeAdapter.getCount(); count++) {
                    llAdditionalAttribute.addView(objAttributeAdapter.getView(count, null, llAdditionalAttribute));
                }
            } else {
                // With no master attributes, only a toast is shown and the adapter is not
                // replaced; on the first call it stays null, so setAdditionalAttributes then skips
                // attribute handling.
                Toast.makeText(getActivity(), getActivity().getString(R.string.no_attribute_available), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //--binding attributes to set particels according to product code.
    private ArrayList<ProductAdditionalAttribute> bindAttribute() {
        // Returns an empty list when the code field is blank. Otherwise it loads the attribute row
        // ids stored for the code and fetches each row one by one; setProductImages,
        // showAdditionalAttributes and the delete dialog all use it.
        ArrayList<ProductAdditionalAttribute> productAdditionalAttributes = new ArrayList<>();
        if (!etProductCode.getText().toString().trim().equals("")) {
            ArrayList<Integer> ids = objAttributeViewModel.getProductId(etProductCode.getText().toString().trim());
            if (ids != null && ids.size() != 0) {
                for (int count = 0; count < ids.size(); count++) {
                    productAdditionalAttributes.add(objProductViewModel.getProductAttributes(ids.get(count)));
                }
            }
        }
        return productAdditionalAttributes;
    }

    /**
     * Collapse starts the slide-up animation before hiding the container and shows the plus icon;
     * expandableView shows the container before sliding it down and shows the minus icon.
     */
    private void collapsibleView(Button btnLayout, LinearLayout llContentLayout) {
        CustomAnimation.slide_up(MainActivity.instance, llContentLayout);
        llContentLayout.setVisibility(View.GONE);
        btnLayout.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.plus, 0);
        btnLayout.setBackgroundResource(R.drawable.text_border_grey);
        btnLayout.setTextColor(getResources().getColor(R.color.c_white));
    }

    private void expandableView(Button btnLayout, LinearLayout llContentLayout) {
        llContentLayout.setVisibility(View.VISIBLE);
        CustomAnimation.slide_down(MainActivity.instance, llContentLayout);
        btnLayout.setBackgroundResource(R.drawable.text_border_yellow);
        btnLayout.setTextColor(getResources().getColor(R.color.c_white));
        btnLayout.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.minus, 0);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The scanner item is shown in both modes; the help guide is hidden while editing.
        menu.findItem(R.id.scanner).setVisible(true);
        if (isUpdate != null && isUpdate.equals("update")) {
            menu.findItem(R.id.help_guide).setVisible(false);
        } else {
            menu.findItem(R.id.help_guide).setVisible(true);
        }

        // Posted to run after the current pass, so the toolbar's item views exist when they are
        // looked up; the null checks skip items that are still not found.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                View v = MainActivity.instance.findViewById(R.id.scanner);
                if (v != null) {
                    v.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            // return false so the default long-click handling still runs
                            return false;
                        }
                    });
                }

                View view = MainActivity.instance.findViewById(R.id.help_guide);
                if (view != null) {
                    view.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            // return false so the default long-click handling still runs
                            return false;
                        }
                    });
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every id, marking the selection handled even when it is neither help
        // nor scanner.
        int i = item.getItemId();
        switch (i) {
            case R.id.help_guide:
                Bundle bundle = new Bundle();
                bundle.putString("flag", "add_product_guide");
                objFragmentHelper.navigateView("Help Document", bundle);
                break;
            case R.id.scanner:
                scanBarcode();
                break;
        }
        return true;
    }

    //-- barcode scanner instance has been called, its used for scanning
    public void scanBarcode() {
        Analytics.getInstance().trackEvent("Products", "Barcode Scan", "Add New Product", 1L);
        // forSupportFragment routes the scanner result back to this fragment's onActivityResult
        // rather than only to the activity.
        IntentIntegrator.forSupportFragment(this).initiateScan();
    }

    //-- display toast
    private void displayToast() {
        // Shows a pending message once and then clears it; nothing is shown when the fragment is
        // detached or no message is pending.
        if (getActivity() != null && toast != null) {
            Toast.makeText(getActivity(), toast, Toast.LENGTH_LONG).show();
            toast = null;
        }
    }

    //-- after scanning barcode, this instance is getting called to collect barcode details.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // parseActivityResult returns null for requests that are not scanner results, so image
            // picks skip the barcode part.
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (result != null) {
                if (result.getContents() == null) {
                    toast = "Cancelled from fragment";
                } else {
                    toast = " " + result.getContents();
                }
                displayToast();
                // A cancelled scan gives null contents, so the barcode field keeps its previous
                // text while barcodeCode becomes null.
                barcodeCode = result.getContents();
                if (barcodeCode != null && !barcodeCode.equals("")) {
                    etBarcode.setText(barcodeCode);
                }
            }
            // Gallery and camera picks of the image attributes come back here through MainActivity.
            if (requestCode == ProductAttributeAdapter.PICK_IMAGE || requestCode == ProductAttributeAdapter.CAM_REQUEST) {
                objAttributeAdapter.onActivityResult(requestCode, resultCode, data);
            }
        } catch (Exception e) {
            Log.d("onActivityExc", e.getMessage());
            e.printStackTrace();
        }
    }

    //-- validation of fields is done here.
    private void validate(String viewDetail) {
        // The checks run in order (name, empty code, then the Validator's null check on the code)
        // and stop at the first failure, which gets focus. Only then are attributes validated and
        // the save chosen by isUpdate.
        Boolean isAttributeValid = true;
        Validator objValidator = new Validator(getActivity());
        if (objValidator.checkIsEmpty(etShortName.getText().toString().trim(), R.string.empty_short_name,
                txtShortNameLayout)) {
            requestFocus(etShortName);
        } else if (objValidator.checkIsEmpty(etProductCode.getText().toString().trim(), R.string.empty_product_code,
                txtProductCodeLayout)) {
            requestFocus(etProductCode);
        } else if (objValidator.checkIsNull(etProductCode.getText().toString().trim(), R.string.product_code_null,
                txtProductCodeLayout)) {
            requestFocus(etProductCode);
        } else {
            isAttributeValid = setAdditionalAttributes();
            if (isAttributeValid) {
                if (isUpdate == null) {
                    addProductToDb(viewDetail);
                } else {
                    if (isUpdate.equals("update")) {
                        updateDataTodb(viewDetail);
                    }
                }
            } else {
                Toast.makeText(getActivity(), getActivity().getString(R.string.attribute_not_valid), Toast.LENGTH_LONG).show();
            }
        }
    }

    //-- image will be added in attribute to save the media path.
    private void addAttributetoDb(String key) {
        String fileName;
        String keyName = "";
        String destinationPath = createDirectory();
        File saveFile;
        Log.d("DestinationPath", "onActivityResult: " + destinationPath);
        fileName = "";
        saveFile = null;
        InputStream is = null;
        OutputStream os = null;
        for (int count = 0; count < imagePathList.size(); count++) {
            File source = new File(imagePathList.get(count).getPath());
            if (source.exists()) {
                // In add mode keys follow the list index: "Image", "Image1", "Image2" and so on.
                if (key.equals("add")) {
                    fileName = "Image.jpg";
                    if (count == 0) {
                        keyName = "Image";
                    } else {
                        keyName = "Image" + count;
                    }
                    saveFile = new File(destinationPath + "/" + fileName);
                } else {
                    // In update mode, when the product already has attributes, the key is the
                    // first of "Image", "Image1", "Image2"… not already in selectedAttributes. For
                    // example, with "Image" and "Image1" present, the loop tries "Image1" and then
                    // "Image2", which is free.
                    ArrayList<String> list = objAttributeViewModel.getAttributesKeyName(code);
                    if (list.size() != 0) {
                        keyName = "Image";
                        Boolean isExist = existInSelectesAttributes(keyName, selectedAttributes);
                        int nume = 1;
                        while (isExist) {
                            keyName = "Image" + nume;
                            isExist = existInSelectesAttributes(keyName, selectedAttributes);
                            if (!isExist) {
                                break;
                            }
                            nume = nume + 1;
                        }
                    } else {
                        fileName = "Image.jpg";
                        if (count == 0) {
                            keyName = "Image";
                        } else {
                            keyName = "Image" + (count);
                        }
                    }
                    saveFile = new File(destinationPath + "/" + fileName);
                }
            }
            // Picks a free file name by counting up. With Image.jpg and Image(1).jpg present,
            // Image.jpg exists, Image(1).jpg exists and Image(2).jpg is used. When fileName is
            // still empty, the first candidate is the folder itself, which exists, so the loop
            // also moves on to Image(1).jpg.
            int num = 1;
            while (saveFile.exists()) {
                fileName = "Image(" + num + ").jpg";
                saveFile = new File(destinationPath + "/" + fileName);
                num++;
            }
            try {
                is = new FileInputStream(source);
                os = new FileOutputStream(saveFile);
                byte[] buffer = new byte[1024];
                int length;
                String path = "";
                // Copies in 1 KB chunks. path is set inside the loop, so a zero-byte source stores
                // an empty value.
                while ((length = is.read(buffer)) > 0) {
                    os.write(buffer, 0, length);
                    path = saveFile.getPath();
                }
                ProductAdditionalAttribute productAdditionalAttribute = new ProductAdditionalAttribute();
                productAdditionalAttribute.setKey(keyName);
                productAdditionalAttribute.setValue(path);
                productAdditionalAttribute.setProductCode(etProductCode.getText().toString());
                productAdditionalAttribute.setKeyGroup("Image");
                productAdditionalAttribute.setDefineBy("system");
                selectedAttributes.add(productAdditionalAttribute);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Streams are closed in finally, so a failed copy does not leave files open; an
                // IOException only skips that image's attribute.
                try {
                    is.close();
                    if (os != null) {
                        os.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    //-- this method is checking if the attribute is exist in array list
    private boolean existInSelectesAttributes(String keyName, ArrayList<ProductAdditionalAttribute> selectedAttributes) {
        // Exact, case-sensitive key comparison over the whole list; "image" does not match
        // "Image".
        Boolean isExist = false;
        for (int count = 0; count < selectedAttributes.size(); count++) {
            if (selectedAttributes.get(count).getKey().equals(keyName)) {
                isExist = true;
            }
        }
        return isExist;
    }

    //-- creates a ProductImages sub-folder below the app's external "Sales Assist" files directory and returns its path.
    private String createDirectory() {
        File path = getContext().getExternalFilesDir("Sales Assist");
        // getExternalFilesDir gives an app-specific folder on external storage that needs no
        // storage permission.
        File fileDirectory = getContext().getExternalFilesDir("Sales Assist");
        File dir = fileDirectory;
        String fileSubDirectory = "ProductImages";
        File subDir = new File(dir, fileSubDirectory);
        try {
            // mkdir returns false when the folder already exists, and the path is returned either
            // way.
            boolean mContactsDirectory = subDir.mkdir();
            if (mContactsDirectory) {
                Log.d("Created", " " + subDir);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return subDir.getPath();
    }

    //-- this functtion will validate added attributes.(all added attribute will be added into product also)
    private Boolean setAdditionalAttributes() {
        // Returns true when there is no attribute adapter. Otherwise it is false if any value is
        // null or the text "null", which makes validate show a toast and save nothing.
        Boolean isAttributeValid = true;
        if (objAttributeAdapter != null) {
            selectedAttributes = new ArrayList<>();
            // This is the adapter's own list, not a copy, so stamping the current code below also
            // changes the adapter's entries, and image entries appended later land in the same
            // list.
            selectedAttributes = objAttributeAdapter.selectedAttributes;
            for (int count = 0; count < selectedAttributes.size(); count++) {
                selectedAttributes.get(count).setProductCode(etProductCode.getText().toString().trim());
                if (selectedAttributes.get(count).getValue() == null || selectedAttributes.get(count).getValue().equals("null")) {
                    isAttributeValid = false;
                }
            }
        }
        return isAttributeValid;
    }

    /**
     * Collects the edited form into a Stock and a Product and checks weight and volume before
     * updateProduct. Any exception thrown here or in the steps it calls is only logged, and
     * nothing is saved.
     */
    private void updateDataTodb(String viewDetail) {
        try {
            setgetBarcode = new Product();
            Stock stock = new Stock();
            stock.setName(etShortName.getText().toString());
            stock.setCode(etProductCode.getText().toString());
            // Blank stock fields are stored as 0; text Double.valueOf cannot read throws to the
            // catch at the end of this method.
            if (etStockQty.getText().toString().trim().equals("")) {
                stock.setStockValue(0.0);
            } else {
                stock.setStockValue(Double.valueOf(etStockQty.getText().toString()));
            }
            if (etLowStock.getText().toString().trim().equals("")) {
                stock.setLowStockQty(0.0);
            } else {
                stock.setLowStockQty(Double.valueOf(etLowStock.getText().toString()));
            }
            stockList.add(stock);
            Log.d("stockList", "" + stockList);
            Product objProduct = new Product();
            objProduct.setId(productId);
            objProduct.setProductAlise(etProductAlise.getText().toString());
            objProduct.setShortName(etShortName.getText().toString());
            objProduct.setCode(etProductCode.getText().toString().trim());
            objProduct.setStatus(1);
            objProduct.setUnitOfMeasurement(unitOfmeasurement);
            // The type placeholder is saved as an empty type; productType holds whatever the type
            // spinner listener last wrote.
            if (productType.equals(getString(R.string.select_type))) {
                objProduct.setProductType("");
            } else {
                objProduct.setProductType(productType);
            }
            String category = "";
            // With the spinner enabled, the selected row is used unless it is the add-new row,
            // which takes the typed name. With it disabled, the typed name field is the only
            // source.
            if (categorySpinner.isEnabled()) {
                if (!categorySpinner.getItemAtPosition(categorySpinner.getSelectedItemPosition()).toString().equals(getActivity().getString(R.string.add_new_category))) {
                    category = categorySpinner.getItemAtPosition(categorySpinner.getSelectedItemPosition()).toString();
                } else {
                    category = etCategoryName.getText().toString();
                }
            } else {
                category = etCategoryName.getText().toString();
            }
            objProduct.setCatgoryName(category);
            // Extra units come from the free-text field when it is visible, otherwise from the
            // read-only label of stored units.
            if (txtProductOtherUOM.getVisibility() == View.VISIBLE) {
                objProduct.setOtherUom(etProductOtherUOM.getText().toString());
            } else {
                objProduct.setOtherUom(tvOtherUOM.getText().toString());
            }
            setgetBarcode.setCode(etProductCode.getText().toString());
            setgetBarcode.setProductBarcodeCode(etBarcode.getText().toString());
            // The first status option is saved as an empty status; a null or empty status leaves
            // the Product field unset.
            if (taxStatus != null && !taxStatus.equals("")) {
                if (taxStatus.equals(getActivity().getString(R.string.status_spinner_item1))) {
                    objProduct.setTaxStatus("");
                } else {
                    objProduct.setTaxStatus(taxStatus);
                }
            }
            Float productRate = 0.0f;
            Float productVolume = 0.0f;
            Float productWeight;
            String productVol;
            String productWei;
            // Weight and volume are parsed here, before the dot checks below, so text that
            // Float.parseFloat rejects ends in the catch at the end of this method.
            if (etProductWeight.getText().toString().equals("")) {
                productWeight = 0.0f;
            } else {
                productWei = etProductWeight.getText().toString();
                productWeight = Float.parseFloat(productWei);
            }
            if (etVolume.getText().toString().equals("")) {
                productVolume = 0.0f;
            } else {
                productVol = etVolume.getText().toString();
                productVolume = Float.parseFloat(productVol);
            }
            if (etProductWeight.getText().toString().equals(".")) {
                Toast.makeText(getContext(), getActivity().getString(R.string.please_enter_valid_weight), Toast.LENGTH_LONG).show();
            } else if (etVolume.getText().toString().equals(".")) {
                Toast.makeText(getContext(), getActivity().getString(R.string.please_enter_valid_volume), Toast.LENGTH_LONG).show();
            } else {
                int counterWeight = 0;
                int counterVolume = 0;
                counterVolume = objFragmentHelper.getDotCount(etVolume);
                counterWeight = objFragmentHelper.getDotCount(etProductWeight);
                // A dot count other than 0 or 1 is rejected with a toast and nothing is saved.
                if (counterWeight != 1 && counterWeight != 0) {
                    Toast.makeText(getContext(), getActivity().getString(R.string.please_enter_valid_weight), Toast.LENGTH_LONG).show();
                } else if (counterVolume != 1 && counterVolume != 0) {
                    Toast.makeText(getContext(), getActivity().getString(R.string.please_enter_valid_volume), Toast.LENGTH_LONG).show();
                } else {
                    objProduct.setVolume(productVolume);
                    objProduct.setWeight(productWeight);
                    updateProduct(objProduct, viewDetail);
                }
            }
        } catch (Exception je) {
            je.printStackTrace();
        }
    }

    /**
     * Fills the price fields and tax class and then calls updateProductDataToDb. A blank rate
     * saves rate 0 and allows no special price. A filled rate needs valid cost and special prices,
     * a special price below the rate, and a special price above every tier price. Any failing
     * check shows a toast and nothing is saved.
     */
    private void updateProduct(Product objSetGetProduct, String viewDetail) {
        Float cost_price = 0.0f;
        if (etCostPrice.getText().toString().trim().equals("")) {
            objSetGetProduct.setCostPrice(cost_price);
        }
        // A blank sort order becomes 1; non-integer text throws from parseInt to updateDataTodb's
        // catch.
        String sort_order = etSortOrder.getText().toString();
        if (sort_order.equals("")) {
            objSetGetProduct.setSortOrder(1);
        } else {
            objSetGetProduct.setSortOrder(Integer.parseInt(sort_order));
        }
        if (etRate.getText().toString().trim().equals("")) {
            objSetGetProduct.setProductRate(0.0f);
            if (etCostPrice.getText().toString().trim().equals(".")) {
                Toast.makeText(getContext(), getActivity().getString(R.string.please_enter_valid_costprice), Toast.LENGTH_LONG).show();
            } else {
                int counterRate = 0;
                counterRate = objFragmentHelper.getDotCount(etCostPrice);

                if (counterRate != 1 && counterRate != 0) {
                    Toast.makeText(getContext(), getActivity().getString(R.string.please_enter_valid_costprice), Toast.LENGTH_LONG).show();
                } else {
                    if (!etCostPrice.getText().toString().trim().equals("")) {
                        objSetGetProduct.setCostPrice(Float.parseFloat(etCostPrice.getText().toString().trim()));
                        // Without a rate, any special price is refused with the "please enter
                        // price" toast.
                        if (!etSpecialPrice.getText().toString().trim().equals("")) {
                            Toast.makeText(getContext(), getActivity().getString(R.string.please_enter_price), Toast.LENGTH_LONG).show();
                        } else {
                            objSetGetProduct.setSpecialPrice(0.0f);
                            Boolean isExist = validateIsTaxClass();
                            if (isExist) {
                                // Either placeholder is stored as an empty class with id 0, so "no
                                // class" and "add new" never reach the product row as names.
                                if (taxClassName.equals(getActivity().getString(R.string.class_spinner_item1)) || taxClassName.equals(getActivity().getString(R.string.class_spinner_item2))) {
                                    objSetGetProduct.setTaxClass("");
                                    objSetGetProduct.setTaxClassId(0);
                                } else {
                                    objSetGetProduct.setTaxClass(taxClassName);
                                    objSetGetProduct.setTaxClassId(taxClassId);
                                }
                                updateProductDataToDb(objSetGetProduct, true, viewDetail);
                            } else {
                                // validateIsTaxClass failed: the third status allows no class, so
                                // its own toast is shown; otherwise a real class is missing.
                                if (taxStatus.equals(getActivity().getString(R.string.status_spinner_item3))) {
                                    Toast.makeText(getContext(), getActivity().getString(R.string.tax_class_cannot_apply), Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(getContext(), getActivity().getString(R.string.please_select_tax_class), Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    } else {
                        if (!etSpecialPrice.getText().toString().trim().equals("")) {
                            Toast.makeText(getContext(), getActivity().getString(R.string.please_enter_price), Toast.LENGTH_LONG).show();
                        } else {
                            objSetGetProduct.setCostPrice(0.0f);
                            objSetGetProduct.setSpecialPrice(0.0f);
                            Boolean isExist = validateIsTaxClass();
                            if (isExist) {
                                if (taxClassName.equals(getActivity().getString(R.string.class_spinner_item1)) || taxClassName.equals(getActivity().getString(R.string.class_spinner_item2))) {
                                    objSetGetProduct.setTaxClass("");
                                    objSetGetProduct.setTaxClassId(0);
                                } else {
                                    objSetGetProduct.setTaxClass(taxClassName);
                                    objSetGetProduct.setTaxClassId(taxClassId);
                                }
                                updateProductDataToDb(objSetGetProduct, true, viewDetail);
                            } else {
                                if (taxStatus.equals(getActivity().getString(R.string.status_spinner_item3))) {
                                    Toast.makeText(getContext(), getActivity().getString(R.string.tax_class_cannot_apply), Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(getContext(), getActivity().getString(R.string.please_select_tax_class), Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    }
                }
            }
        } else {
            if (etRate.getText().toString().equals(".")) {
                Toast.makeText(getContext(), getActivity().getString(R.string.please_enter_valid_rate), Toast.LENGTH_LONG).show();
            } else {
                int counterRate = 0;
                counterRate = objFragmentHelper.getDotCount(etRate);

                if (counterRate != 1 && counterRate != 0) {
                    Toast.makeText(getContext(), getActivity().getString(R.string.please_enter_valid_rate), Toast.LENGTH_LONG).show();
                } else {
                    if (etCostPrice.getText().toString().trim().equals(".")) {
                        Toast.makeText(getContext(), getActivity().getString(R.string.please_enter_valid_costprice), Toast.LENGTH_LONG).show();
                    } else {
                        int counterCostPrice = objFragmentHelper.getDotCount(etCostPrice);

                        if (counterCostPrice != 1 && counterCostPrice != 0) {
                            Toast.makeText(getContext(), getActivity().getString(R.string.please_enter_valid_costprice), Toast.LENGTH_LONG).show();
                        } else {
                            // Rate and cost are set on the product before the special-price
                            // checks, but nothing is written unless those checks also pass.
                            objSetGetProduct.setProductRate(Float.parseFloat(etRate.getText().toString().trim()));
                            if (!etCostPrice.getText().toString().trim().equals("")) {
                                objSetGetProduct.setCostPrice(Float.parseFloat(etCostPrice.getText().toString().trim()));
                            } else {
                                objSetGetProduct.setCostPrice(cost_price);
                            }
                            if (etSpecialPrice.getText().toString().trim().equals(".")) {
                                Toast.makeText(getContext(), getActivity().getString(R.string.please_enter_valid_special_price), Toast.LENGTH_LONG).show();
                            } else {
                                int counterSpecialPrice = objFragmentHelper.getDotCount(etSpecialPrice);
                                if (counterSpecialPrice != 1 && counterSpecialPrice != 0) {
                                    Toast.makeText(getContext(), getActivity().getString(R.string.please_enter_valid_special_price), Toast.LENGTH_LONG).show();
                                } else {
                                    String specialPrice = etSpecialPrice.getText().toString().trim();
                                    String Defaultprice = etRate.getText().toString().trim();
                                    Boolean isGreaterThanTierPrice = true;
                                    if (!etSpecialPrice.getText().toString().trim().equals("")) {
                                        // The special price must be strictly below the rate, and
                                        // strictly above every tier price. For example, with rate
                                        // 100, special 90 and tiers 85 and 95: 90 is above 85 but
                                        // not above 95, so the tier toast is shown and the save
                                        // stops. A special price of 100 fails the first test.
                                        if (Float.valueOf(specialPrice) < Float.valueOf(Defaultprice)) {
                                            if (groupPriceList.size() > 0) {
                                                for (int countP = 0; countP < groupPriceList.size(); countP++) {
                                                    if (Double.valueOf(specialPrice) > groupPriceList.get(countP).getTierPrice()) {
                                                    } else {
                                                        Toast.makeText(getContext(), getActivity().getString(R.string.special_price_less_than_tier_price), Toast.LENGTH_LONG).show();
                                                        isGreaterThanTierPrice = false;
                                                        break;
                                                    }
                                                }
                                                if (isGreaterThanTierPrice) {
                                                    objSetGetProduct.setSpecialPrice(Float.parseFloat(etSpecialPrice.getText().toString().trim()));
                                                    Boolean isExist = validateIsTaxClass();
                                                    if (isExist) {
                                                        if (taxClassName.equals(getActivity().getString(R.string.class_spinner_item1)) || taxClassName.equals(getActivity().getString(R.string.class_spinner_item2))) {
                                                            objSetGetProduct.setTaxClass("");
                                                            objSetGetProduct.setTaxClassId(0);
                                                        } else {
                                                            objSetGetProduct.setTaxClass(taxClassName);
                                                            objSetGetProduct.setTaxClassId(taxClassId);
                                                        }
                                                        updateProductDataToDb(objSetGetProduct, true, viewDetail);
                                                    } else {
                                                        if (taxStatus.equals(getActivity().getString(R.string.status_spinner_item3))) {
                                                            Toast.makeText(getContext(), getActivity().getString(R.string.tax_class_cannot_apply), Toast.LENGTH_LONG).show();
                                                        } else {
                                                            Toast.makeText(getContext(), getActivity().getString(R.string.please_select_tax_class), Toast.LENGTH_LONG).show();
                                                        }
                                                    }
                                                }
                                            } else {
                                                objSetGetProduct.setSpecialPrice(Float.parseFloat(etSpecialPrice.getText().toString().trim()));
                                                Boolean isExist = validateIsTaxClass();
                                                if (isExist) {
                                                    if (taxClassName.equals(getActivity().getString(R.string.class_spinner_item1)) || taxClassName.equals(getActivity().getString(R.string.class_spinner_item2))) {
                                                        objSetGetProduct.setTaxClass("");
                                                        objSetGetProduct.setTaxClassId(0);
                                                    } else {
                                                        objSetGetProduct.setTaxClass(taxClassName);
                                                        objSetGetProduct.setTaxClassId(taxClassId);
                                                    }
                                                    updateProductDataToDb(objSetGetProduct, true, viewDetail);
                                                } else {
                                                    if (taxStatus.equals(getActivity().getString(R.string.status_spinner_item3))) {
                                                        Toast.makeText(getContext(), getActivity().getString(R.string.tax_class_cannot_apply), Toast.LENGTH_LONG).show();
                                                    } else {
                                                        Toast.makeText(getContext(), getActivity().getString(R.string.please_select_tax_class), Toast.LENGTH_LONG).show();
                                                    }
                                                }
                                            }
                                        } else {
                                            // A special price not below the rate lands here; the
                                            // message uses the string named
                                            // special_price_less_than_costprice.
                                            Toast.makeText(getContext(), getActivity().getString(R.string.special_price_less_than_costprice), Toast.LENGTH_LONG).show();
                                        }
                                    } else {
                                        // An empty special price is stored as 0 and skips the tier
                                        // comparison.
                                        objSetGetProduct.setSpecialPrice(0.0f);
                                        Boolean isExist = validateIsTaxClass();
                                        if (isExist) {
                                            if (taxClassName.equals(getActivity().getString(R.string.class_spinner_item1)) || taxClassName.equals(getActivity().getString(R.string.class_spinner_item2))) {
                                                objSetGetProduct.setTaxClass("");
                                                objSetGetProduct.setTaxClassId(0);
                                            } else {
                                                objSetGetProduct.setTaxClass(taxClassName);
                                                objSetGetProduct.setTaxClassId(taxClassId);
                                            }
                                            updateProductDataToDb(objSetGetProduct, true, viewDetail);
                                        } else {
                                            if (taxStatus.equals(getActivity().getString(R.string.status_spinner_item3))) {
                                                Toast.makeText(getContext(), getActivity().getString(R.string.tax_class_cannot_apply), Toast.LENGTH_LONG).show();
                                            } else {
                                                Toast.makeText(getContext(), getActivity().getString(R.string.please_select_tax_class), Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * Writes the edited product and then every related record. A non-empty failure list from
     * addSingleProduct toasts the first message and writes nothing else. Every caller in this
     * class passes true for isLanguageProductUpdate.
     */
    private void updateProductDataToDb(Product objProduct, Boolean isLanguageProductUpdate, String mViewDetail) {
        try {
            ArrayList<SetGetFailedEntries> failedEntries = new ArrayList<>();
            ProductModel objProductModel = new ProductModel(getActivity());
            String s = etBarcode.getText().toString();
            barcodeCode = s;
            if (s != null && !s.equals("")) {
                objProduct.setProductBarcodeCode(barcodeCode);
            } else {
                objProduct.setProductBarcodeCode("");
            }
            failedEntries = objProductModel.addSingleProduct(objProduct, failedEntries);
            if (failedEntries.size() == 0) {
                // Moves language, commission and inventory rows from the code the form was opened
                // with to the code now in the form.
                if (isLanguageProductUpdate) {
                    updateLanguageProductCode();
                    updateProductCommissionValue();
                    updateProductInInventory();
                }
                // Tier prices are replaced rather than merged: all rows under the old code are
                // deleted and groupPriceList is written again.
                long rowId = objProductViewModel.deleteTierPrice(productCode);
                Log.d("rowId", "deleteTier" + rowId);
                addDataCustomerGroupPrice(groupPriceList);
                ArrayList<SetGetFailedEntries> failedEntries1 = new ArrayList<>();
                objDatabaseHandler.addStockToDb(stockList, failedEntries1, true);
                // The loop walks a copy while removing from the live list, so removals do not
                // shift the entries still to be visited.
                ArrayList<ProductAdditionalAttribute> tempList = new ArrayList<>();
                tempList.addAll(this.selectedAttributes);
                ArrayList<ProductAdditionalAttribute> selectedAttributes = this.selectedAttributes;
                if (selectedAttributes != null && selectedAttributes.size() > 0) {
                    for (int count = 0; count < tempList.size(); count++) {
                        String code = tempList.get(count).getProductCode();
                        String path = tempList.get(count).getValue();
                        String key = tempList.get(count).getKey();
                        // Stored image attributes whose path and code pair no longer exists in the
                        // attribute store are dropped, so a deleted image is not saved again.
                        if (key.contains("Image") && !key.equals("Image URL")) {
                            Boolean isExist = objAttributeViewModel.checkIfExistAttributeValue(path, code);
                            if (!isExist) {
                                selectedAttributes.remove(tempList.get(count));
                            }
                        } else {
                            if (key.equals("Image URL")) {
                                // The image adapter marks a removed URL image through its static
                                // urlImage; the entry is dropped and the marker reset so the next
                                // save does not see it.
                                if (ProductImageAdapter.urlImage.equals("imageUrlDeleted")) {
                                    selectedAttributes.remove(tempList.get(count));
                                    ProductImageAdapter.urlImage = "";
                                }
                            }
                        }
                    }
                }
                // New images are copied and appended only after the pruning above, so they are not
                // checked against the store; updateCode then moves the remaining attribute rows
                // from the old code to the saved code.
                addAttributetoDb("update");
                objProductViewModel.setKey("Product Attributes");
                objProductViewModel.updateCode(objProduct.getProductCode(), productCode);
                failedEntries = objProductViewModel.addProductAdditionalAttributes(this.selectedAttributes, failedEntries);
                if (failedEntries != null && failedEntries.size() > 0) {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
                }
                Boolean isAvailable = false;
                // The category id is looked up under the old code and stored category name; it is
                // the row updated when the chosen category has no unlinked row to reuse.
                int categoryId = objCategoryViewModel.getCategoryId(productCode, categoryName);
                String image;
                if (categorySpinner.getItemAtPosition(categorySpinner.getSelectedItemPosition()).toString().equals(getActivity().getString(R.string.add_new_category))) {
                    if (!etCategoryName.getText().toString().trim().equals("")) {
                        // A category row with an empty code is reused: it gets this product's code
                        // and keeps its image. Otherwise the row found above is updated, unless
                        // the code and category pair already exists.
                        if (objCategoryViewModel.checkIfCodeAndCategoryExist("", etCategoryName.getText().toString().trim())) {
                            Integer id = objCategoryViewModel.getCategoryId("", etCategoryName.getText().toString().trim());
                            image = objCategoryViewModel.getCategoryImage("", etCategoryName.getText().toString().trim());
                            objCategoryViewModel.updateCategoryById(etProductCode.getText().toString().trim(), etCategoryName.getText().toString().trim(), id, image);
                        } else {
                            isAvailable = objCategoryViewModel.checkIfCodeAndCategoryExist(etProductCode.getText().toString().trim(), etCategoryName.getText().toString().trim());
                            if (!isAvailable) {
                                objCategoryViewModel.updateCategoryById(etProductCode.getText().toString().trim(), etCategoryName.getText().toString().trim(), categoryId, "");
                            }
                        }
                    }
                } else {
                    if (objCategoryViewModel.checkIfCodeAndCategoryExist("", categorySpinner.getItemAtPosition(categorySpinner.getSelectedItemPosition()).toString())) {
                        Integer id = objCategoryViewModel.getCategoryId("", categorySpinner.getItemAtPosition(categorySpinner.getSelectedItemPosition()).toString());
                        image = objCategoryViewModel.getCategoryImage("", categorySpinner.getItemAtPosition(categorySpinner.getSelectedItemPosition()).toString());
                        objCategoryViewModel.updateCategoryById(etProductCode.getText().toString().trim(), categorySpinner.getItemAtPosition(categorySpinner.getSelectedItemPosition()).toString(), id, image);
                    } else {
                        isAvailable = objCategoryViewModel.checkIfCodeAndCategoryExist(etProductCode.getText().toString().trim(), categorySpinner.getItemAtPosition(categorySpinner.getSelectedItemPosition()).toString());
                        if (!isAvailable) {
                            objCategoryViewModel.updateCategoryById(etProductCode.getText().toString().trim(), categorySpinner.getItemAtPosition(categorySpinner.getSelectedItemPosition()).toString(), categoryId, "");
                        }
                    }
                }
                String otherUOM = etProductOtherUOM.getText().toString();
                if (otherUOM != null && !otherUOM.equals("")) {
                    int lastSortOrder = objDatabaseHandler.getLastInsertedSortOrder();
                    if (otherUOM.contains(",")) {
                        // Each comma-separated unit not yet stored is added, all with the same
                        // sort order, one above the last stored. With a limit of -1, split keeps
                        // empty pieces, so "Box,Dozen," yields "Box", "Dozen" and "".
                        String[] tokens = otherUOM.split(",", -1);
                        for (int count = 0; count < tokens.length; count++) {
                            String uom = tokens[count];
                            Boolean isUomExist = objDatabaseHandler.checkifUomExist(uom);
                            if (!isUomExist) {
                                objDatabaseHandler.addUnitOfMeasurement(uom, lastSortOrder + 1);
                            }
                        }
                    } else {
                        Boolean isExist = objDatabaseHandler.checkifUomExist(otherUOM);
                        if (!isExist) {
                            objDatabaseHandler.addUnitOfMeasurement(otherUOM, lastSortOrder + 1);
                        }
                    }
                }
                // Any non-empty mode string opens product detail. Otherwise a favorite goes to
                // setFavoriteProduct, and a non-favorite pops back when still attached.
                if (!mViewDetail.equals("")) {
                    moveToProductDetail(objProduct.getShortName(), objProduct.getProductCode());
                } else {
                    if (isFavorite) {
                        setFavoriteProduct();
                    } else if (getActivity() != null) {
                        getActivity().getSupportFragmentManager().popBackStack();
                    }
                }
                Analytics.getInstance().trackEvent("Products", "Update", "Add New Product", 1L);
            } else {
                String errorMsg = failedEntries.get(0).getErrorMessage();
                Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports whether imagePath holds an entry with exactly this code, path and key; the last
     * match in the scan decides nothing more than presence.
     */
    private Boolean checkImagePath(String code, String path, String key) {
        Boolean isExist = false;
        for (int count = 0; count < imagePath.size(); count++) {
            if (imagePath.get(count).getCode().equals(code) && imagePath.get(count).getPath().equals(path) && imagePath.get(count).getKey().equals(key)) {
                isExist = true;
            }
        }
        return isExist;
    }

    /**
     * Runs only when both the form code and the original productCode are non-empty and the
     * original code is in the language table; it then rewrites that row to the new code and name.
     * It returns the database result, or 0 when skipped.
     */
    private long updateLanguageProductCode() {
        long row = 0;
        if (!etProductCode.getText().toString().trim().equals("")
                && !productCode.equals("")) {
            if (objDatabaseHandler.checkIfProductCodeExistInProductLanguageTable(productCode)) {
                row = objDatabaseHandler.updateProductCode(etProductCode.getText().toString().trim(), productCode, etShortName.getText().toString().trim());
            }
        }
        return row;
    }

    /**
     * Same guard and rewrite as the language table, applied to the commission table.
     */
    private long updateProductCommissionValue() {
        long row = 0;
        if (!etProductCode.getText().toString().trim().equals("")
                && !productCode.equals("")) {
            if (objDatabaseHandler.checkIfProductCodeExistInProductCommissionTable(productCode)) {
                row = objDatabaseHandler.updateProductCodeInCommissionTable(etProductCode.getText().toString().trim(), productCode, etShortName.getText().toString().trim());
            }
        }
        return row;
    }

    /**
     * Same guard and rewrite, applied to the inventory table.
     */
    private long updateProductInInventory() {
        long row = 0;
        if (!etProductCode.getText().toString().trim().equals("")
                && !productCode.equals("")) {
            if (objDatabaseHandler.checkIfProductCodeExistInInventoryTable(productCode)) {
                row = objDatabaseHandler.updateProductCodeInInventoryTable(etProductCode.getText().toString().trim(), productCode, etShortName.getText().toString().trim());
            }
        }
        return row;
    }


    /**
     * Builds the new Product and Stock from the form and checks weight and volume before
     * addProductData. Unlike the update path, the lone-dot checks run before parsing here; any
     * exception is only logged.
     */
    private void addProductToDb(String viewDetail) {
        try {
            setgetBarcode = new Product();
            Stock stock = new Stock();

            stock.setName(etShortName.getText().toString());
            stock.setCode(etProductCode.getText().toString());
            if (etStockQty.getText().toString().trim().equals("")) {
                stock.setStockValue(0.0);
            } else {
                stock.setStockValue(Double.valueOf(etStockQty.getText().toString()));
            }
            if (etLowStock.getText().toString().trim().equals("")) {
                stock.setLowStockQty(0.0);
            } else {
                stock.setLowStockQty(Double.valueOf(etLowStock.getText().toString()));
            }
            stockList.add(stock);
            Product objProduct = new Product();
            ArrayList<Product> newProductList = new ArrayList<>();
            objProduct.setShortName(etShortName.getText().toString());
            objProduct.setProductAlise(etProductAlise.getText().toString());
            objProduct.setCode(etProductCode.getText().toString());
            objProduct.setOtherUom(etProductOtherUOM.getText().toString());
            objProduct.setUnitOfMeasurement(unitOfmeasurement);
            objProduct.setStatus(1);
            if (productType.equals(getString(R.string.select_type))) {
                objProduct.setProductType("");
            } else {
                objProduct.setProductType(productType);
            }
            setgetBarcode.setCode(etProductCode.getText().toString());
            setgetBarcode.setProductBarcodeCode(etBarcode.getText().toString());
            String category = "";
            // A placeholder or blank category is replaced below by the default category, so every
            // new product is saved with a category name.
            if (categorySpinner.isEnabled()) {
                if (categorySpinner.getItemAtPosition(categorySpinner.getSelectedItemPosition()).toString().equals(getActivity().getString(R.string.add_new_category))) {
                    category = etCategoryName.getText().toString();
                } else {
                    category = categorySpinner.getItemAtPosition(categorySpinner.getSelectedItemPosition()).toString();
                }
            } else {
                category = categorySpinner.getItemAtPosition(categorySpinner.getSelectedItemPosition()).toString();
            }
            if (category != null && !category.equals("") && !category.equals(getActivity().getString(R.string.please_select_category))) {
                objProduct.setCatgoryName(category);
            } else {
                objProduct.setCatgoryName(getActivity().getString(R.string.default_category_name));
            }
            if (taxStatus != null && !taxStatus.equals("")) {
                if (taxStatus.equals(getActivity().getString(R.string.status_spinner_item1))) {
                    objProduct.setTaxStatus("");
                } else {
                    objProduct.setTaxStatus(taxStatus);
                }
            }
            Float productWeight = 0.0f;
            Float productVolume = 0.0f;
            String productVol = "";
            String productWei = "";
            if (etProductWeight.getText().toString().equals(".")) {
                Toast.makeText(getContext(), getActivity().getString(R.string.please_enter_valid_weight), Toast.LENGTH_LONG).show();
            } else if (etVolume.getText().toString().equals(".")) {
                Toast.makeText(getContext(), getActivity().getString(R.string.please_enter_valid_volume), Toast.LENGTH_LONG).show();
            } else {
                int counterWeight = objFragmentHelper.getDotCount(etProductWeight);
                int counterVolume = objFragmentHelper.getDotCount(etVolume);

                if (counterWeight != 1 && counterWeight != 0) {
                    Toast.makeText(getContext(), getActivity().getString(R.string.please_enter_valid_weight), Toast.LENGTH_LONG).show();
                } else if (counterVolume != 1 && counterVolume != 0) {
                    Toast.makeText(getContext(), getActivity().getString(R.string.please_enter_valid_volume), Toast.LENGTH_SHORT).show();
                } else {
                    if (etProductWeight.getText().toString().equals("")) {
                        productWeight = 0.0f;
                    } else {
                        // The lone dot was already rejected above, so this guard does not change
                        // the result here.
                        if (!etProductWeight.getText().toString().equals(".")) {
                            productWei = etProductWeight.getText().toString();
                            productWeight = Float.parseFloat(productWei);
                        }
                    }
                    if (etVolume.getText().toString().equals("")) {
                        productVolume = 0.0f;
                    } else {
                        productVol = etVolume.getText().toString();
                        productVolume = Float.parseFloat(productVol);
                    }
                    objProduct.setVolume(productVolume);
                    objProduct.setWeight(productWeight);
                    addProductData(objProduct, newProductList, viewDetail);
                }
            }
        } catch (Exception je) {
            je.printStackTrace();
        }
    }

    /**
     * Sets the sort order, barcode, prices and tax class on the new product and hands it to
     * insertNewData. It uses the same checks as updateProduct, except that with a blank rate and a
     * blank cost it skips the cost format checks.
     */
    private void addProductData(Product objProduct, ArrayList<Product> newProductList, String viewDetail) {
        if (etSortOrder.getText().toString().equals("")) {
            objProduct.setSortOrder(1);
        } else {
            objProduct.setSortOrder(Integer.parseInt(etSortOrder.getText().toString()));
        }
        // A blank barcode field leaves the product's barcode unset rather than storing an empty
        // string.
        if (!etBarcode.getText().toString().equals("")) {
            barcodeCode = etBarcode.getText().toString();
            objProduct.setProductBarcodeCode(barcodeCode);
        }
        if (etRate.getText().toString().trim().equals("")) {
            objProduct.setProductRate(0.0f);
            if (etCostPrice.getText().toString().trim().equals(".")) {
                Toast.makeText(getContext(), getActivity().getString(R.string.please_enter_valid_costprice), Toast.LENGTH_LONG).show();
            } else if (!etCostPrice.getText().toString().trim().equals("")) {
                int counterRate = 0;
                counterRate = objFragmentHelper.getDotCount(etCostPrice);

                if (counterRate != 1 && counterRate != 0) {
                    Toast.makeText(getContext(), getActivity().getString(R.string.please_enter_valid_costprice), Toast.LENGTH_LONG).show();
                } else {
                    objProduct.setCostPrice(Float.parseFloat(etCostPrice.getText().toString().trim()));
                    if (!etSpecialPrice.getText().toString().trim().equals("")) {
                        Toast.makeText(getContext(), getActivity().getString(R.string.please_enter_price), Toast.LENGTH_LONG).show();
                    } else {
                        objProduct.setSpecialPrice(0.0f);
                        Boolean isExist = validateIsTaxClass();
                        if (isExist) {
                            if (this.taxClassName.equals(getActivity().getString(R.string.class_spinner_item1)) || this.taxClassName.equals(getActivity().getString(R.string.class_spinner_item2))) {
                                objProduct.setTaxClass("");
                                objProduct.setTaxClassId(0);
                            } else {
                                objProduct.setTaxClass(this.taxClassName);
                                objProduct.setTaxClassId(taxClassId);
                            }
                            // The single product goes into a one-element list because
                            // addProductData in ProductModel takes a list.
                            newProductList.add(objProduct);
                            insertNewData(newProductList, objProduct.getShortName(), viewDetail);
                        } else {
                            if (this.taxStatus.equals(getActivity().getString(R.string.status_spinner_item3))) {
                                Toast.makeText(getContext(), getActivity().getString(R.string.tax_class_cannot_apply), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getContext(), getActivity().getString(R.string.please_select_tax_class), Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }
            } else {
                if (!etSpecialPrice.getText().toString().trim().equals("")) {
                    Toast.makeText(getContext(), getActivity().getString(R.string.please_enter_price), Toast.LENGTH_LONG).show();
                } else {
                    objProduct.setSpecialPrice(0.0f);
                    objProduct.setCostPrice(0.0f);
                    Boolean isExist = validateIsTaxClass();
                    if (isExist) {
                        if (taxClassName.equals(getActivity().getString(R.string.class_spinner_item1)) || taxClassName.equals(getActivity().getString(R.string.class_spinner_item2))) {
                            objProduct.setTaxClass("");
                            objProduct.setTaxClassId(0);
                        } else {
                            objProduct.setTaxClass(taxClassName);
                            objProduct.setTaxClassId(taxClassId);
                        }
                        newProductList.add(objProduct);
                        insertNewData(newProductList, objProduct.getShortName(), viewDetail);
                    } else {
                        if (taxStatus.equals(getActivity().getString(R.string.status_spinner_item3))) {
                            Toast.makeText(getContext(), getActivity().getString(R.string.tax_class_cannot_apply), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(getContext(), getActivity().getString(R.string.please_select_tax_class), Toast.LENGTH_LONG).show();
                        }

                    }
                }
            }
        } else {
            if (etRate.getText().toString().equals(".")) {
                Toast.makeText(getContext(), getActivity().getString(R.string.please_enter_valid_rate), Toast.LENGTH_LONG).show();
            } else {
                int counterRate = 0;
                counterRate = objFragmentHelper.getDotCount(etRate);

                if (counterRate != 1 && counterRate != 0) {
                    Toast.makeText(getContext(), getActivity().getString(R.string.please_enter_valid_rate), Toast.LENGTH_LONG).show();
                } else {
                    if (etCostPrice.getText().toString().trim().equals(".")) {
                        Toast.makeText(getContext(), getActivity().getString(R.string.please_enter_valid_costprice), Toast.LENGTH_LONG).show();
                    } else {
                        int counterCostPrice = objFragmentHelper.getDotCount(etCostPrice);

                        if (counterCostPrice != 1 && counterCostPrice != 0) {
                            Toast.makeText(getContext(), getActivity().getString(R.string.please_enter_valid_costprice), Toast.LENGTH_LONG).show();
                        } else {
                            objProduct.setProductRate(Float.parseFloat(etRate.getText().toString().trim()));
                            if (!etCostPrice.getText().toString().trim().equals("")) {
                                objProduct.setCostPrice(Float.parseFloat(etCostPrice.getText().toString().trim()));
                            } else {
                                objProduct.setCostPrice(0.0f);
                            }
                            if (etSpecialPrice.getText().toString().trim().equals(".")) {
                                Toast.makeText(getContext(), getActivity().getString(R.string.please_enter_valid_special_price), Toast.LENGTH_LONG).show();
                            } else {
                                int counterSpecialPrice = objFragmentHelper.getDotCount(etSpecialPrice);
                                if (counterSpecialPrice != 1 && counterSpecialPrice != 0) {
                                    Toast.makeText(getContext(), getActivity().getString(R.string.please_enter_valid_special_price), Toast.LENGTH_LONG).show();
                                } else {
                                    String specialPrice = etSpecialPrice.getText().toString().trim();
                                    String Defaultprice = etRate.getText().toString().trim();
                                    Boolean isGreaterThanTierPrice = true;
                                    if (!etSpecialPrice.getText().toString().trim().equals("")) {
                                        // The special price must be strictly below the rate and
                                        // strictly above every tier price; with rate 50, special
                                        // 40 and a tier at 40, the tier check fails because 40 is
                                        // not above 40.
                                        if (Float.valueOf(specialPrice) < Float.valueOf(Defaultprice)) {
                                            if (groupPriceList.size() > 0) {
                                                for (int countP = 0; countP < groupPriceList.size(); countP++) {
                                                    if (Double.valueOf(specialPrice) > groupPriceList.get(countP).getTierPrice()) {
                                                    } else {
                                                        Toast.makeText(getContext(), getActivity().getString(R.string.special_price_less_than_tier_price), Toast.LENGTH_LONG).show();
                                                        isGreaterThanTierPrice = false;
                                                        break;
                                                    }
                                                }
                                                if (isGreaterThanTierPrice) {
                                                    objProduct.setSpecialPrice(Float.parseFloat(etSpecialPrice.getText().toString().trim()));
                                                    Boolean isExist = validateIsTaxClass();
                                                    if (isExist) {
                                                        if (taxClassName.equals(getActivity().getString(R.string.class_spinner_item1)) || taxClassName.equals(getActivity().getString(R.string.class_spinner_item2))) {
                                                            objProduct.setTaxClass("");
                                                            objProduct.setTaxClassId(0);
                                                        } else {
                                                            objProduct.setTaxClass(taxClassName);
                                                            objProduct.setTaxClassId(taxClassId);
                                                        }
                                                        newProductList.add(objProduct);
                                                        insertNewData(newProductList, objProduct.getShortName(), viewDetail);
                                                    } else {
                                                        if (taxStatus.equals(getActivity().getString(R.string.status_spinner_item3))) {
                                                            Toast.makeText(getContext(), getActivity().getString(R.string.tax_class_cannot_apply), Toast.LENGTH_LONG).show();
                                                        } else {
                                                            Toast.makeText(getContext(), getActivity().getString(R.string.please_select_tax_class), Toast.LENGTH_LONG).show();
                                                        }
                                                    }

                                                }
                                            } else {
                                                objProduct.setSpecialPrice(Float.parseFloat(etSpecialPrice.getText().toString().trim()));
                                                Boolean isExist = validateIsTaxClass();
                                                if (isExist) {
                                                    if (taxClassName.equals(getActivity().getString(R.string.class_spinner_item1)) || taxClassName.equals(getActivity().getString(R.string.class_spinner_item2))) {
                                                        objProduct.setTaxClass("");
                                                        objProduct.setTaxClassId(0);
                                                    } else {
                                                        objProduct.setTaxClass(taxClassName);
                                                        objProduct.setTaxClassId(taxClassId);
                                                    }
                                                    newProductList.add(objProduct);
                                                    insertNewData(newProductList, objProduct.getShortName(), viewDetail);
                                                } else {
                                                    if (taxStatus.equals(getActivity().getString(R.string.status_spinner_item3))) {
                                                        Toast.makeText(getContext(), getActivity().getString(R.string.tax_class_cannot_apply), Toast.LENGTH_LONG).show();
                                                    } else {
                                                        Toast.makeText(getContext(), getActivity().getString(R.string.please_select_tax_class), Toast.LENGTH_LONG).show();
                                                    }
                                                }
                                            }
                                        } else {
                                            Toast.makeText(getContext(), getActivity().getString(R.string.special_price_less_than_costprice), Toast.LENGTH_LONG).show();
                                        }
                                    } else {
                                        objProduct.setSpecialPrice(0.0f);
                                        Boolean isExist = validateIsTaxClass();
                                        if (isExist) {
                                            if (taxClassName.equals(getActivity().getString(R.string.class_spinner_item1)) || taxClassName.equals(getActivity().getString(R.string.class_spinner_item2))) {
                                                objProduct.setTaxClass("");
                                                objProduct.setTaxClassId(0);
                                            } else {
                                                objProduct.setTaxClass(taxClassName);
                                                objProduct.setTaxClassId(taxClassId);
                                            }
                                            newProductList.add(objProduct);
                                            insertNewData(newProductList, objProduct.getShortName(), viewDetail);
                                        } else {
                                            if (taxStatus.equals(getActivity().getString(R.string.status_spinner_item3))) {
                                                Toast.makeText(getContext(), getActivity().getString(R.string.tax_class_cannot_apply), Toast.LENGTH_LONG).show();
                                            } else {
                                                Toast.makeText(getContext(), getActivity().getString(R.string.please_select_tax_class), Toast.LENGTH_LONG).show();
                                            }
                                        }

                                    }
                                }
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * Returns false in three cases: the second status is chosen with either placeholder class, or
     * the third status is chosen with a real class. A null class name, or any other combination,
     * passes.
     */
    private Boolean validateIsTaxClass() {
        Boolean isExist = true;
        if (taxClassName != null) {
            if (taxStatus.equals(getActivity().getString(R.string.status_spinner_item2)) && taxClassName.equals(getActivity().getString(R.string.class_spinner_item1))) {
                isExist = false;
            } else if (taxStatus.equals(getActivity().getString(R.string.status_spinner_item2)) && taxClassName.equals(getActivity().getString(R.string.class_spinner_item2))) {
                isExist = false;
            } else if (taxStatus.equals(getActivity().getString(R.string.status_spinner_item3))) {
                if (!taxClassName.equals(getActivity().getString(R.string.class_spinner_item1))) {
                    if (!taxClassName.equals(getActivity().getString(R.string.class_spinner_item2))) {
                        isExist = false;
                    }
                }
            }
        }
        return isExist;
    }


    /**
     * Refuses duplicate names and then duplicate codes, each with a toast. Otherwise it links the
     * category, inserts the product, tier prices, stock, images and attributes, and finishes with
     * extra units and navigation.
     */
    private void insertNewData(ArrayList<Product> newProductList, String shortName, String mViewDetail) {
        Boolean isCodeExist;
        Boolean isExist = objDatabaseHandler.checkIfProductExist(shortName);
        if (isExist) {
            Toast.makeText(getActivity(), getActivity().getString(R.string.Product_Name_already_Available), Toast.LENGTH_LONG).show();
        } else {
            isCodeExist = objDatabaseHandler.checkIsProductCodeExist(etProductCode.getText().toString().trim());
            if (isCodeExist) {
                Toast.makeText(getActivity(), getActivity().getString(R.string.product_code_available), Toast.LENGTH_LONG).show();
            } else {
                ArrayList<SetGetFailedEntries> failedEntries = new ArrayList<>();
                String image;
                // The select placeholder skips category linking entirely; the product row still
                // carries the default category name set in addProductToDb.
                if (!categorySpinner.getItemAtPosition(categorySpinner.getSelectedItemPosition()).toString().equals(getActivity().getString(R.string.please_select_category))) {
                    if (categorySpinner.getItemAtPosition(categorySpinner.getSelectedItemPosition()).toString().equals(getActivity().getString(R.string.add_new_category))) {
                        if (!etCategoryName.getText().toString().trim().equals("")) {
                            // A category row with an empty code is reused and given this code;
                            // otherwise a new category row is added for the code, unless that code
                            // and name pair already exists.
                            if (objCategoryViewModel.checkIfCodeAndCategoryExist("", etCategoryName.getText().toString().trim())) {
                                Integer id = objCategoryViewModel.getCategoryId("", etCategoryName.getText().toString().trim());
                                image = objCategoryViewModel.getCategoryImage("", etCategoryName.getText().toString().trim());
                                objCategoryViewModel.updateCategoryById(etProductCode.getText().toString().trim(), etCategoryName.getText().toString().trim(), id, image);
                            } else {
                                isCodeExist = objCategoryViewModel.checkIfCodeAndCategoryExist(etProductCode.getText().toString().trim(), etCategoryName.getText().toString().trim());
                                if (!isCodeExist) {
                                    image = objCategoryViewModel.getCategoryImage("", etCategoryName.getText().toString().trim());
                                    objCategoryViewModel.addCategory(etCategoryName.getText().toString().trim(), etProductCode.getText().toString().trim(), image);
                                }

                            }
                        }
                    } else {
                        if (!categorySpinner.getItemAtPosition(categorySpinner.getSelectedItemPosition()).toString().equals(getActivity().getString(R.string.please_select_category))) {
                            if (objCategoryViewModel.checkIfCodeAndCategoryExist("", categorySpinner.getItemAtPosition(categorySpinner.getSelectedItemPosition()).toString())) {
                                Integer id = objCategoryViewModel.getCategoryId("", categorySpinner.getItemAtPosition(categorySpinner.getSelectedItemPosition()).toString());
                                image = objCategoryViewModel.getCategoryImage("", categorySpinner.getItemAtPosition(categorySpinner.getSelectedItemPosition()).toString());
                                objCategoryViewModel.updateCategoryById(etProductCode.getText().toString().trim(), categorySpinner.getItemAtPosition(categorySpinner.getSelectedItemPosition()).toString(), id, image);
                            } else {
                                isCodeExist = objCategoryViewModel.checkIfCodeAndCategoryExist(etProductCode.getText().toString().trim(), categorySpinner.getItemAtPosition(categorySpinner.getSelectedItemPosition()).toString());
                                if (!isCodeExist) {
                                    image = objCategoryViewModel.getCategoryImage("", categorySpinner.getItemAtPosition(categorySpinner.getSelectedItemPosition()).toString());
                                    objCategoryViewModel.addCategory(categorySpinner.getItemAtPosition(categorySpinner.getSelectedItemPosition()).toString(), etProductCode.getText().toString().trim(), image);
                                }

                            }
                        }
                    }
                }
                ProductModel objProductModel = new ProductModel(getActivity());
                boolean status = true;
                barcodeCode = etBarcode.getText().toString();
                // The stock, tier prices and images below are written without checking the insert
                // result; only the failure list after the attribute step decides the toast.
                failedEntries = objProductModel.addProductData(newProductList, failedEntries, status);
                addDataCustomerGroupPrice(groupPriceList);
                ArrayList<SetGetFailedEntries> failedEntries1 = new ArrayList<>();
                objDatabaseHandler.addStockToDb(stockList, failedEntries1, true);
                // Copies the new images and appends their attributes before the attribute list is
                // saved.
                addAttributetoDb("add");
                if (selectedAttributes != null && selectedAttributes.size() > 0) {
                    failedEntries = objProductViewModel.addProductAdditionalAttributes(selectedAttributes, failedEntries);
                }
                if (failedEntries != null) {
                    if (failedEntries.size() > 0) {
                        Toast.makeText(getActivity(), getActivity().getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
                    } else {
                        if (categorySpinner.getItemAtPosition(categorySpinner.getSelectedItemPosition()).toString().equals(getActivity().getString(R.string.add_new_category))) {
                            Analytics.getInstance().trackEvent("Products", "Add", "category_list", 1L);
                        }
                        Analytics.getInstance().trackEvent("Products", "Add", "Add New Product", 1L);
                        Toast.makeText(getActivity(), getActivity().getString(R.string.product_data_added), Toast.LENGTH_LONG).show();

                        String otherUOM = etProductOtherUOM.getText().toString();
                        // New extra units are stored the same way as after an update: each missing
                        // unit is added with one sort order above the last stored.
                        if (!otherUOM.equals("")) {
                            int lastSortOrder = objDatabaseHandler.getLastInsertedSortOrder();
                            if (otherUOM.contains(",")) {
                                String[] tokens = otherUOM.split(",", -1);
                                for (int count = 0; count < tokens.length; count++) {
                                    String uom = tokens[count];
                                    Boolean isUomExist = objDatabaseHandler.checkifUomExist(uom);
                                    if (!isUomExist) {
                                        objDatabaseHandler.addUnitOfMeasurement(uom, lastSortOrder + 1);
                                    }
                                }
                            } else {
                                Boolean isExists = objDatabaseHandler.checkifUomExist(otherUOM);
                                if (!isExists) {
                                    objDatabaseHandler.addUnitOfMeasurement(otherUOM, lastSortOrder + 1);
                                }
                            }

                        }
                        if (!mViewDetail.equals("")) {
                            moveToProductDetail(shortName, etProductCode.getText().toString().trim());
                        } else {
                            if (isFavorite) {
                                setFavoriteProduct();
                            } else {
                                getActivity().getSupportFragmentManager().popBackStack();
                            }
                        }
                    }
                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
                }
            }

        }
    }

    //-- adding product as favorite
    private void setFavoriteProduct() {
        // When any wish list exists, the picker handles the rest. Otherwise the product goes into
        // a wish list named "Default" and is marked favorite, and the form closes.
        if (isFavorite) {
            ArrayList<WishList> getAllWishListName = objDatabaseHandler.getAllWishList();
            if (getAllWishListName != null && getAllWishListName.size() > 0) {
                showWishListDialog();
            } else {
                WishList wishList = new WishList();
                wishList.setWishlistProductName(etShortName.getText().toString().trim());
                wishList.setWishlistProductCode(etProductCode.getText().toString().trim());
                ArrayList<WishList> wishListArrayList = new ArrayList<>();
                wishListArrayList.add(wishList);
                // The list is handed over with setValue before addWishlist is called, in the same
                // order rvClickListener uses.
                objProductViewModel.setValue(wishListArrayList);
                objProductViewModel.addWishlist("Default");
                ibFavorite.setBackground(getResources().getDrawable(R.drawable.favourites_00));
                Toast.makeText(getActivity(), getActivity().getString(R.string.set_as_default_favorite), Toast.LENGTH_SHORT).show();
                objProductViewModel.addIsFavoriteProductToDb(isFavorite, etProductCode.getText().toString().trim());
                getActivity().getSupportFragmentManager().popBackStack();
            }
        }
    }

    /**
     * Looks up the saved product's id by name and code; when no id or 0 is found, nothing happens
     * and the form stays open.
     */
    private void moveToProductDetail(String product_name, String product_code) {
        try {
            Integer id = objProductViewModel.getProductIdWithCodeAndName(product_name, product_code);
            Bundle mBundle = new Bundle();
            if (id != null) {
                if (id != 0) {
                    mBundle.putInt("id", id);
                    mBundle.putString("bundle_product_name", product_name);
                    mBundle.putString("bundle_product_code", product_code);
                    // Removes back-stack entries down to and including "Add New Product", so the
                    // detail screen does not return to this form.
                    getActivity().getSupportFragmentManager().popBackStack("Add New Product", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    FragmentHelper objFragmentHelper = new FragmentHelper(getActivity());
                    objFragmentHelper.navigateView("Product Detail", mBundle);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies each tier price into a new object for saving. "All Groups" entries get group id 0 and
     * the others keep their group id; an empty list saves nothing, and exceptions are only logged.
     */
    private void addDataCustomerGroupPrice(ArrayList<CustomerGroupPrice> groupPriceList) {
        try {
            ArrayList<CustomerGroupPrice> priceList = new ArrayList<>();
            ArrayList<SetGetFailedEntries> failedEntries = new ArrayList<>();
            for (int count = 0; count < groupPriceList.size(); count++) {
                if (groupPriceList.get(count).getCustomerGroup().equals("All Groups")) {
                    CustomerGroupPrice objCustomerGroupPrice = new CustomerGroupPrice();
                    objCustomerGroupPrice.setShortName(groupPriceList.get(count).getShortName());
                    objCustomerGroupPrice.setCustomerGroup(groupPriceList.get(count).getCustomerGroup());
                    objCustomerGroupPrice.setProductCode(groupPriceList.get(count).getProductCode());
                    objCustomerGroupPrice.setProductQty(groupPriceList.get(count).getProductQty());
                    objCustomerGroupPrice.setTierPrice(groupPriceList.get(count).getTierPrice());
                    objCustomerGroupPrice.setGroupNameId(0);
                    priceList.add(objCustomerGroupPrice);

                } else {
                    CustomerGroupPrice objCustomerGroupPrice = new CustomerGroupPrice();
                    objCustomerGroupPrice.setShortName(groupPriceList.get(count).getShortName());
                    objCustomerGroupPrice.setCustomerGroup(groupPriceList.get(count).getCustomerGroup());
                    objCustomerGroupPrice.setProductCode(groupPriceList.get(count).getProductCode());
                    objCustomerGroupPrice.setProductQty(groupPriceList.get(count).getProductQty());
                    objCustomerGroupPrice.setTierPrice(groupPriceList.get(count).getTierPrice());
                    objCustomerGroupPrice.setGroupNameId(groupPriceList.get(count).getGroupNameId());
                    priceList.add(objCustomerGroupPrice);
                }
            }
            objProductViewModel.addCustomerGroupPrice(priceList, failedEntries);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void requestFocus(View view) {
        // The input mode is changed only when the field actually accepts focus.
        if (view.requestFocus()) {
            getActivity().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
    }

    /**
     * Builds a confirmation dialog that back and outside touches cannot close. Its positive button
     * deletes the product row and then every related record.
     */
    private AlertDialog deleteProductConfirmation(final Integer product_id) {
        AlertDialog alertdialog = new AlertDialog.Builder(getActivity())
                .setMessage(
                        getActivity().getResources().getString(R.string.dialog_delete_text))
                .setIcon(getActivity().getResources().getDrawable(R.drawable.delete_1))
                .setPositiveButton(
                        getActivity().getResources().getString(
                                R.string.dialog_delete_header),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                // Attributes for the code in the form are collected before the
                                // product row is deleted.
                                ArrayList<ProductAdditionalAttribute> productAdditionalAttributes = bindAttribute();
                                // Only exactly one deleted row counts as success; any other result
                                // shows the failure toast and removes no related data.
                                if (objDatabaseHandler.deleteProductbyId(product_id) == 1) {
                                    if (productAdditionalAttributes != null && productAdditionalAttributes.size() > 0) {
                                        objProductViewModel.deleteProductAttributes(productAdditionalAttributes);
                                    }
                                    // Tier prices are deleted under the code the form was opened
                                    // with, while the other cleanups use the code field, so the
                                    // two differ if the code was edited without saving.
                                    deleteTierPriceData(productCode);
                                    deleteProductFromProductLanguage();
                                    deleteProductFromProductCommission();
                                    deleteProductFromInventory();
                                    deleteBarcodeProduct();
                                    deleteProductWithCategory();
                                    Toast.makeText(getActivity(), getActivity().getString(R.string.product_deleted), Toast.LENGTH_LONG).show();
                                    // When opened from product detail, popping twice also closes
                                    // the detail screen of the product that was just deleted.
                                    if (fromPageKey.equals("product_detail")) {
                                        getActivity().getSupportFragmentManager().popBackStack();
                                        getActivity().getSupportFragmentManager().popBackStack();
                                    } else {
                                        getActivity().getSupportFragmentManager().popBackStack();
                                    }
                                } else {
                                    Toast.makeText(getActivity(), getActivity().getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
                                }
                                dialog.dismiss();
                            }
                        })
                .setNegativeButton(
                        getActivity().getResources().getString(
                                R.string.dialog_cancel_text),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create();
        alertdialog.setCancelable(false);
        alertdialog.setCanceledOnTouchOutside(false);
        return alertdialog;
    }

    //--to remove product,initially referened should be removed from other table and category also get removed.
    private void deleteProductWithCategory() {
        // Removes the link between the code in the form and the stored category name; a blank code
        // skips it.
        if (!etProductCode.getText().toString().trim().equals("")) {
            int rowId = objCategoryViewModel.deleteProductWithCategory(etProductCode.getText().toString().trim(), categoryName);
            Log.d("sp1", "delete" + rowId);
        }
    }

    //--for deleting barocde product
    private void deleteBarcodeProduct() {
        // Uses its own ProductViewModel, finds the id stored for the code in the form, and deletes
        // that row when checkifExist reports it.
        try {
            ProductViewModel productViewModel = new ProductViewModel(getActivity());
            if (!etProductCode.getText().toString().trim().equals("")) {

                if (productViewModel.checkifExist(etProductCode.getText().toString().trim())) {
                    int id = productViewModel.getIdByProductCode(etProductCode.getText().toString().trim());
                    productViewModel.deleteProduct(id);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes all tier price rows under the given code and only logs the result.
     */
    private void deleteTierPriceData(String product_code) {
        long rowId = objProductViewModel.deleteTierPrice(product_code);
        Log.d("tierRow", "deleteTierPriceData: " + rowId);

    }

    /**
     * Removes the language row for the code in the form when it exists; exceptions are only
     * logged.
     */
    private void deleteProductFromProductLanguage() {
        try {
            if (!etProductCode.getText().toString().trim().equals("")) {
                if (objDatabaseHandler.checkIfProductCodeExistInProductLanguageTable(etProductCode.getText().toString().trim())) {
                    objDatabaseHandler.deleteLanguageProductByCode(etProductCode.getText().toString().trim());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the commission row for the code in the form when it exists.
     */
    private void deleteProductFromProductCommission() {
        try {
            if (!etProductCode.getText().toString().trim().equals("")) {
                if (objDatabaseHandler.checkIfProductCodeExistInProductCommissionTable(etProductCode.getText().toString().trim())) {
                    objDatabaseHandler.deleteCommissionProductByCode(etProductCode.getText().toString().trim());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inventory rows are matched by both name and code, so a name edited without saving will not
     * match.
     */
    private void deleteProductFromInventory() {
        try {
            if (!etProductCode.getText().toString().trim().equals("")) {
                if (objDatabaseHandler.checkIsExistInventoryTable(etShortName.getText().toString().trim(), etProductCode.getText().toString().trim())) {
                    int id = objDatabaseHandler.getIdOfInventoryTable(etShortName.getText().toString().trim(), etProductCode.getText().toString().trim());
                    objDatabaseHandler.deleteInventorybyId(id);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // With the switch on and a name present, the code becomes a name prefix plus a number:
        // productId when editing, the last product row plus 1 when adding. The prefix is the first
        // three characters of a longer name, or all but the last character otherwise. For example,
        // "Apple" with last row 41 gives "App42", "Tea" gives "Te42" and "A" gives "42". Turning
        // the switch off restores the original code or clears the field.
        switch (buttonView.getId()) {
            case R.id.generate_code:
                if (isChecked) {
                    if (!etShortName.getText().toString().trim().equals("")) {
                        String subStringShortName = etShortName.getText().toString().trim();
                        if (subStringShortName.trim().length() > 3) {
                            subStringShortName = etShortName.getText().toString().trim().substring(0, 3);
                        } else {
                            subStringShortName = etShortName.getText().toString().trim().substring(0, subStringShortName.trim().length() - 1);
                        }
                        if (isUpdate != null && isUpdate.equals("update")) {
                            etProductCode.setText(subStringShortName + productId);
                        } else {
                            etProductCode.setText(subStringShortName + (objDatabaseHandler.getLastInsertedRowInProductTable() + 1));
                        }
                    }
                } else {
                    if (isUpdate != null && isUpdate.equals("update")) {
                        etProductCode.setText(productCode);
                    } else {
                        etProductCode.setText("");
                    }
                }
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Runs before the edit, so getText still holds the old name; onTextChanged and
        // afterTextChanged then redo the same work with the new name, and the last call decides
        // the code.
        if (scGenerateCode.isChecked()) {
            if (!etShortName.getText().toString().trim().equals("")) {
                String subStringShortName = etShortName.getText().toString().trim();
                if (subStringShortName.trim().length() > 3) {
                    subStringShortName = etShortName.getText().toString().trim().substring(0, 3);
                } else {
                    subStringShortName = etShortName.getText().toString().trim().substring(0, subStringShortName.trim().length() - 1);
                }
                if (isUpdate != null && isUpdate.equals("update")) {
                    etProductCode.setText(subStringShortName + productId);
                } else {
                    etProductCode.setText(subStringShortName + (objDatabaseHandler.getLastInsertedRowInProductTable() + 1));
                }
            } else {
                // With the switch on and the name cleared, editing restores the original code and
                // adding clears the field.
                if (isUpdate != null && isUpdate.equals("update")) {
                    etProductCode.setText(productCode);
                } else {
                    etProductCode.setText("");
                }
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Same code generation as beforeTextChanged, now with the edited name.
        if (scGenerateCode.isChecked()) {
            if (!etShortName.getText().toString().trim().equals("")) {
                String subStringShortName = etShortName.getText().toString().trim();
                if (subStringShortName.trim().length() > 3) {
                    subStringShortName = etShortName.getText().toString().trim().substring(0, 3);
                } else {
                    subStringShortName = etShortName.getText().toString().trim().substring(0, subStringShortName.trim().length() - 1);
                }
                if (isUpdate != null && isUpdate.equals("update")) {
                    etProductCode.setText(subStringShortName + productId);
                } else {
                    etProductCode.setText(subStringShortName + (objDatabaseHandler.getLastInsertedRowInProductTable() + 1));
                }
            } else {
                if (isUpdate != null && isUpdate.equals("update")) {
                    etProductCode.setText(productCode);
                } else {
                    etProductCode.setText("");
                }
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Same code generation again; as the last callback of each edit, it leaves the code that
        // matches the final name.
        if (scGenerateCode.isChecked()) {
            if (!etShortName.getText().toString().trim().equals("")) {
                String subStringShortName = etShortName.getText().toString().trim();
                if (subStringShortName.trim().length() > 3) {
                    subStringShortName = etShortName.getText().toString().trim().substring(0, 3);
                } else {
                    subStringShortName = etShortName.getText().toString().trim().substring(0, subStringShortName.trim().length() - 1);
                }
                if (isUpdate != null && isUpdate.equals("update")) {
                    etProductCode.setText(subStringShortName + productId);
                } else {
                    etProductCode.setText(subStringShortName + (objDatabaseHandler.getLastInsertedRowInProductTable() + 1));
                }
            } else {
                if (isUpdate != null && isUpdate.equals("update")) {
                    etProductCode.setText(productCode);
                } else {
                    etProductCode.setText("");
                }
            }
        }
    }

    /**
     * Handles a tap on a wish-list name in the picker: the current product is added to the wish
     * list at the tapped position, marked favorite, and the form closes.
     */
    RecyclerViewClickListener rvClickListener = new RecyclerViewClickListener() {
        @Override
        public void onClick(View view, int position) {
            switch (view.getId()) {
                case R.id.tv_wihslist_Name:
                    //-- favorite product has been added to the wishlist category.
                    ArrayList<WishList> productNameList = new ArrayList<>();
                    WishList product = new WishList();
                    product.setWishlistProductName(etShortName.getText().toString().trim());
                    product.setWishlistProductCode(etProductCode.getText().toString().trim());
                    productNameList.add(product);
                    objProductViewModel.setValue(productNameList);
                    // The position indexes wishListArrayList, which showWishListDialog loaded and
                    // passed to the picker's adapter.
                    objProductViewModel.addWishlist(wishListArrayList.get(position).getWishlistName());
                    objProductViewModel.addIsFavoriteProductToDb(true, etProductCode.getText().toString().trim());
                    wishListDialog.dismiss();
                    getActivity().getSupportFragmentManager().popBackStack();
                    break;
            }
        }
    };

    @Override
    public void onResume() {
        // Reports the screen view on every resume, not only the first display.
        super.onResume();
        Analytics.getInstance().trackScreenView("Add New Product");
    }

    /**
     * Created empty in onCreateView; it is public, so any class holding this fragment can read or
     * replace it.
     */
    public ImageDetail imageDetail;

}
