/*
 * Lists the saved purchase orders in a RecyclerView and lets the user search them from the
 * toolbar, select them with row checkboxes or a select-all box, delete them by left swipe or in
 * bulk, and export the selected ones to a single PDF built with iText. onCreateView builds the
 * helpers and view models and loads the word arrays used for amount-in-words. It then calls
 * initView to find the views and showOrder to load orders from the DatabaseHandler and build a
 * PurchaseOrderAdapter shaped by the saved column setting. The adapter's selectedIds list of
 * (series, order id) pairs is the shared state read by bulk delete, select-all and PDF export.
 * createPdf walks those pairs and stores each loaded order in the order field, which the table
 * helpers read, so they only work once it is set; convert, pass and show build number words in the
 * string field by prepending pieces.
 */
package com.elveren.sales_assistant.Core.Order.PurchaseOrder.View.Fragment;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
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
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.itextpdf.text.BadElementException;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Image;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.CMYKColor;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.Catalog.Product.Attributes.Model.Entity.ProductAdditionalAttribute;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Extra.DataModel.FromDB.SupportLanguage;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Order.PurchaseOrder.View.Adapter.PurchaseOrderAdapter;
import com.elveren.sales_assistant.Core.Order.PurchaseOrder.ViewModel.PurchaseViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderItem;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.SetGetOrderAddress;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;

/*
* Class is use for displaying the list of purchase order.
* **/
public class FragmentPurchaseOrderList extends Fragment implements CompoundButton.OnCheckedChangeListener {
    RecyclerView rvOrderList;
    ImageView deleteImagePurchase, pdfImageOrder;
    TextView tvNoOrder, tvNoProduct, tvNoOrderFound;// no order or product textview.
    View rootView;
    private Menu menu;
    /**
     * Created empty in onCreateView and rebuilt by showOrder when orders exist; the fragment reads
     * and writes its selectedIds, filterList, nonfilterList, isCheckboxVisible and isInSearch
     * fields directly.
     */
    PurchaseOrderAdapter objOrderAdapter;
    /**
     * Passed to the adapter in showOrder after being replaced with the database list; rebuilt as a
     * copy of the reloaded list after a bulk delete.
     */
    ArrayList<Order> filteredList;
    private ShoppingCart mShoppingCart;
    /**
     * Used to load the order list and to delete orders and their items; objDatabaseHandler below
     * is a second instance, used only to read order items for the PDF.
     */
    DatabaseHandler objDatabseHandler;
    private ProductViewModel objProductViewModel;
    ExtraViewModel objExtraViewModel;
    PurchaseViewModel objPurchaseViewModel;
    /*
    * static assigning the object ,which is used in multiple function call
    * */
    public static CheckBox checkboxSelectAllPurchase;
    /**
     * Static like the checkbox above, so the menu handler, the search watcher and the delete
     * dialog reach the instance that the most recent initView assigned; hidden whenever selection
     * mode ends.
     */
    public static LinearLayout rlDeleteAllPurchase;//layout for delete and select all
    /**
     * Filled from the database after a bulk delete and copied into the adapter's filter and
     * non-filter lists and this fragment's two lists.
     */
    ArrayList<Order> orderedList;
    /**
     * Unfiltered copy of the orders loaded in showOrder, refreshed after a bulk delete.
     */
    public ArrayList<Order> nonFilteredList;
    /**
     * Set from createPdf's return value and read later by the snackbar's View action to rebuild
     * the saved file's path.
     */
    String fileName="";
    private SupportLanguage objSupportLanguage;
    /**
     * These four flags start true and are overwritten in showOrder from the saved column list
     * before they are passed to the adapter; with no saved setting they all stay true.
     */
    private boolean isAddressVisible = true;
    private boolean isContactNo = true;
    private boolean isDeliveryDateVisible = true;
    private boolean isUpdateDateVisible = true;
    /**
     * Column keys parsed by setColumnArray; a one-element list holding "Default Value" means no
     * setting has been saved yet.
     */
    private ArrayList<String> columnsArray;
    private DatabaseHandler objDatabaseHandler;
    private String mColumns;
    /**
     * Order being written into the PDF; createPdf sets it for each selected pair, and the table,
     * totals, comment and id/date helpers read it instead of taking it as a parameter.
     */
    private Order order;
    /**
     * Word tables read from string-array resources in onCreateView: ones is indexed by 0 to 9,
     * teens by n minus 10, tens by the tens digit minus 2, and scaleWords by the place group
     * reached in convert.
     */
    private String[] ones;
    /**
     * Output buffer for convert; show prepends to it, and convert resets it to empty on each call.
     */
    private String string;
    private String[] scaleWords;
    private String[] teens;
    private String[] tens;
    ArrayList firmName = new ArrayList();
    private CoordinatorLayout coordinatorLayout;
    private SetGetConfig configurationData = null;
    private SetGetOrderAddress orderAddress;
    ArrayList<ProductAdditionalAttribute> productDescription = new ArrayList<ProductAdditionalAttribute>();
    FragmentHelper objFragmentHelper;

    /*
* Override function of Fragment life cycle, This function is used for initializing view.
* */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; initView later looks up every widget in this root view.
        rootView = inflater.inflate(R.layout.fragment_purchase_order_list, container, false);
        // Change the action bar title
        ActionBar actionBar = MainActivity.instance.getSupportActionBar();
        // Turning the custom view off drops any search field left by showEditTextOnToolbar so the
        // plain title shows again.
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(getString(R.string.purchase_order_list));
        filteredList = new ArrayList<>();
        orderedList = new ArrayList<>();
        // An empty adapter is built up front so that objOrderAdapter is not null when showOrder
        // finds no orders; the select-all, delete and PDF handlers dereference it straight away.
        objOrderAdapter = new PurchaseOrderAdapter(getActivity(), filteredList, isContactNo, isAddressVisible, isDeliveryDateVisible, isUpdateDateVisible);
        // Change title of ActionBar
        MainActivity.instance.getSupportActionBar().setTitle(getString(R.string.purchase_order_list));
        // get data base handler object
        objDatabseHandler = new DatabaseHandler(getActivity());
        new FragmentHelper(getActivity()).replaceHamburgerIcon(getActivity());
        // get shopping cart object that have config and temp setup.
        mShoppingCart = new ShoppingCart(getActivity());
        objFragmentHelper = new FragmentHelper(getActivity());
        objDatabaseHandler = new DatabaseHandler(getActivity());
        objSupportLanguage = new SupportLanguage(getActivity());
        // initialise View Model
        objPurchaseViewModel = new PurchaseViewModel(getActivity());
        objExtraViewModel = new ExtraViewModel(getActivity());
        objProductViewModel = new ProductViewModel(getActivity());
        configurationData = new SetGetConfig();
        // The freshly built SetGetConfig is replaced by the stored configuration; createPdf reads
        // its product code, barcode, description, firm name and signature flags.
        configurationData = objFragmentHelper.getConfigDataFromDB();
        // These four arrays must be loaded before createPdf runs, because showAmountInWords calls
        // convert, which indexes them.
        ones = getActivity().getResources().getStringArray(R.array.STRINGS_ONE);
        scaleWords = getActivity().getResources().getStringArray(R.array.STRINGS_TWO);
        teens = getActivity().getResources().getStringArray(R.array.STRINGS_THREE);
        tens = getActivity().getResources().getStringArray(R.array.STRINGS_FOUR);
        // Needed for onCreateOptionsMenu and onOptionsItemSelected to be called for this fragment.
        setHasOptionsMenu(true);
        // initView runs first because showOrder writes to rvOrderList and tvNoOrder, which
        // initView looks up.
        initView();
        showOrder();
        return rootView;
    }

    /*
        * This function is  called for inserting menu.
        * */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Make add, help and setting menu items visible
        menu.findItem(R.id.add_payment).setVisible(true);
        menu.findItem(R.id.help_guide).setVisible(true);
        menu.findItem(R.id.setting).setVisible(true);
        // A null id on the last inserted purchase order row is taken to mean no purchase order is
        // stored, so the search item stays hidden.
        Order objOrder = objPurchaseViewModel.getLastInsertedRowInPurchaseOrders();
        if (objOrder.getId() != null) {
            // Make search menu item visible
            menu.findItem(R.id.search).setVisible(true);
        }
        // Kept so that the search mode and the delete dialog can later hide or show these items.
        this.menu = menu;
        /*
         * Attach the onLongCLickListener for the menu items.
         * */
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                View v = MainActivity.instance.findViewById(R.id.add_payment);
                if (v != null)
                    v.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            return false;
                        }
                    });
                View searchView = MainActivity.instance.findViewById(R.id.search);
                if (searchView != null)
                    searchView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            return false;
                        }
                    });

                View view = MainActivity.instance.findViewById(R.id.help_guide);
                if (view != null)
                    view.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            return false;
                        }
                    });
            }
        });
    }

    /*
         * This function is  called for the menu click listener.
         * */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Opens the order form screen; the "key" extra tells it to open in its purchase mode.
            case R.id.add_payment:
                Bundle bundle = new Bundle();
                bundle.putString("key", "purchase form");
                objFragmentHelper.navigateView("Sub Order Form", bundle);
                break;
            // The "flag" extra selects which help page the Help Document screen shows.
            case R.id.help_guide:
                Bundle bundle1 = new Bundle();
                bundle1.putString("flag", "purchase_order_list_guide");
                objFragmentHelper.navigateView("Help Document", bundle1);
                break;
            case R.id.search:
                // Unchecking the static select-all box fires onCheckedChanged, which empties
                // selectedIds and clears the selection flag on every order in filterList before
                // search mode starts.
                checkboxSelectAllPurchase.setChecked(false);
                rlDeleteAllPurchase.setVisibility(View.GONE);
                // Selection mode is switched off and the adapter marked as searching before the
                // search field replaces the title.
                objOrderAdapter.isCheckboxVisible = false;
                objOrderAdapter.isInSearch = true;
                objOrderAdapter.notifyDataSetChanged();
                showEditTextOnToolbar();
                break;
            case R.id.setting:
                showDialogForOrderListConfig();
                break;
            default:
                break;
        }
        // Returns true for every id, including unmatched ones, so the activity does no further
        // handling of any item here.
        return true;
    }

    /*
          * Function to show search view on app Bar.
          * */
    private void showEditTextOnToolbar() {
        // All four items are hidden while the search field is shown; the cancel button later makes
        // them visible again.
        menu.findItem(R.id.setting).setVisible(false);
        menu.findItem(R.id.search).setVisible(false);
        menu.findItem(R.id.add_payment).setVisible(false);
        menu.findItem(R.id.help_guide).setVisible(false);
        final ActionBar actionBar = MainActivity.instance.getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(true);
        // Each call inflates the search layout as a new custom view, so the views and listeners
        // below are bound to that new instance.
        actionBar.setCustomView(R.layout.search_layout);
        actionBar.setDisplayShowTitleEnabled(false);
        final EditText editSearchText = (EditText) actionBar.getCustomView().findViewById(R.id.edtSearch);
        LinearLayout linearSearchText = (LinearLayout) actionBar.getCustomView().findViewById(R.id.searchlayout);
        final ImageView imageCancel = (ImageView) actionBar.getCustomView().findViewById(R.id.cancelbtn);
        imageCancel.setVisibility(View.VISIBLE);
        DisplayMetrics objDisplayMetrics = new DisplayMetrics();
        MainActivity.instance.getWindowManager().getDefaultDisplay().getMetrics(objDisplayMetrics);
        int windowWidth = objDisplayMetrics.widthPixels;
        //change width as per your resolutions
        Log.d("windowWidth", "" + windowWidth);
        // Widths use integer arithmetic on the screen width: for 1080 px the search container is
        // 1080 × 333 / 444 = 810 px and the edit text 810 − 75 = 735 px.
        Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(windowWidth * 333 / 444, Toolbar.LayoutParams.WRAP_CONTENT);
        //change width as per your resolutions
        android.widget.LinearLayout.LayoutParams linearLayoutParams = new android.widget.LinearLayout.LayoutParams(windowWidth * 333 / 444 - 75, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
        editSearchText.setLayoutParams(linearLayoutParams);
        linearSearchText.setLayoutParams(layoutParams);
        Log.d("Width", "" + layoutParams.width);
        // Focus plus the implicit soft-input request opens the keyboard on the search field at
        // once.
        editSearchText.requestFocus();
        editSearchText.setHint(getActivity().getString(R.string.search_vendor_name));
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 1);
        editSearchText.setCursorVisible(true);
        // Filtering runs in all three callbacks. beforeTextChanged filters on the old text, and
        // the later two callbacks filter on the new text, so the last call decides what the list
        // shows.
        editSearchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.d("onTextChange", "" + s.toString());
                if (objOrderAdapter != null) {
                    objOrderAdapter.isInSearch = true;
                    objOrderAdapter.filter(s.toString().trim());
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d("onTextChange", "" + s.toString());
                if (objOrderAdapter != null) {
                    objOrderAdapter.isInSearch = true;
                    objOrderAdapter.filter(s.toString().trim());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.d("onTextChange", "" + s.toString());
                if (objOrderAdapter != null) {
                    // An empty query also leaves selection mode: the select-all box is unchecked,
                    // which clears selectedIds, and the delete bar is hidden.
                    if (s.toString().trim().equals("")) {
                        checkboxSelectAllPurchase.setChecked(false);
                        rlDeleteAllPurchase.setVisibility(View.GONE);
                        objOrderAdapter.isCheckboxVisible = false;
                    }
                    objOrderAdapter.isInSearch = true;
                    objOrderAdapter.filter(s.toString().trim());
                    // filterList holds the result of the filter just applied, so its size decides
                    // whether the "no order found" text shows.
                    if (objOrderAdapter.filterList.size() > 0) {
                        tvNoOrderFound.setVisibility(View.GONE);
                    } else {
                        tvNoOrderFound.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // Cancel restores the title and all four menu items and clears the query.
        imageCancel.setOnClickListener(new View.OnClickListener()

        {
            @Override
            public void onClick(View v) {
                actionBar.setDisplayShowCustomEnabled(false);
                actionBar.setDisplayShowTitleEnabled(true);
                imageCancel.setVisibility(View.GONE);
                menu.findItem(R.id.search).setVisible(true);
                menu.findItem(R.id.setting).setVisible(true);
                menu.findItem(R.id.add_payment).setVisible(true);
                menu.findItem(R.id.help_guide).setVisible(true);
                editSearchText.setVisibility(View.GONE);
                // setText("") fires the watcher, which filters with "" and sets isInSearch back to
                // true, so the reset of isInSearch below must come after this call.
                editSearchText.setText("");
                if (objOrderAdapter != null) {
                    objOrderAdapter.filter("");
                    objOrderAdapter.isInSearch = false;
                }
            }
        });
        // The search key only hides the keyboard. Filtering already happened as the text changed,
        // and returning false leaves the action to default handling.
        editSearchText.setOnEditorActionListener(new TextView.OnEditorActionListener()

        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) MainActivity.instance.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    return false;
                }
                return false;
            }
        });
    }

    /*
         * Function to show the dialog for order list setting.
         * */
    private void showDialogForOrderListConfig() {
        // The settings dialog gets an empty argument bundle; the tag string identifies it in the
        // activity's fragment manager.
        Bundle bundle = new Bundle();
        FragmentManager fm = MainActivity.instance.getSupportFragmentManager();
        FragmentPurchaseOrderListConfig mFragmentPurchaseOrderList = new FragmentPurchaseOrderListConfig();
        mFragmentPurchaseOrderList.setArguments(bundle);
        mFragmentPurchaseOrderList.show(fm, "Order PurchaseOrder List Config");

    }

    /*
     * This function is called for showing the list of Purchase order.
     * */
    private void showOrder() {
        try {
            // Both list fields get new objects, so earlier references to them are no longer
            // updated here.
            filteredList = new ArrayList<>();
            nonFilteredList = new ArrayList<>();
            filteredList = objDatabseHandler.getAllPurchaseOrder();
            nonFilteredList.addAll(filteredList);
            // The layout manager, column flags, adapter and swipe handler are set up only when at
            // least one order exists. With no orders, the empty adapter from onCreateView stays
            // unattached and only the "no order" text is shown.
            if (filteredList.size() > 0) {
                // Show coach mark for order order page
                showCoachMark();
                tvNoOrder.setVisibility(View.GONE);// Hide no order text
                // set the recyclerView
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                rvOrderList.setLayoutManager(linearLayoutManager);
                // The adapter's changes do not alter the RecyclerView's size, which lets it skip
                // relayout on item changes.
                rvOrderList.setHasFixedSize(true);
                // Set the selected columns to show
                setColumnArray();
                // Show contact number is true or false
                isContactNo = getDefaultOrderListData(getString(R.string.po_contact_no_visibility));
                // Change the address visibility
                isAddressVisible = getDefaultOrderListData(getString(R.string.po_address_visibility));
                //show the delivery date visibility
                isDeliveryDateVisible = getDefaultOrderListData(getString(R.string.po_dd_visibility));
                // show the last update  date visibility
                isUpdateDateVisible = getDefaultOrderListData(getString(R.string.po_last_update_visibility));
                // Create adapter object for the order list
                objOrderAdapter = new PurchaseOrderAdapter(getActivity(), filteredList, isContactNo, isAddressVisible, isDeliveryDateVisible, isUpdateDateVisible);
                // The four flags set just above come from getDefaultOrderListData, which reads
                // columnsArray, so setColumnArray must run before them.
                rvOrderList.setAdapter(objOrderAdapter);
                // Left-swipe delete is attached only in this branch, so an empty list gets no
                // swipe handler.
                initSwipe(rvOrderList, objOrderAdapter);
            } else {
                tvNoOrder.setVisibility(View.VISIBLE); // show no order text.
            }
        }
        catch (Exception e)
        {
            // Any failure while loading is only logged, leaving the list in whatever state it
            // reached.
            e.printStackTrace();
        }
    }

    /*
        * Checks whether the given column key is selected for the order list.
        * */
    private Boolean getDefaultOrderListData(String listKey) {
        // Returns true when listKey matches a saved column ignoring case and surrounding spaces.
        // For example, the saved "[a, b]" splits into "a" and " b", so the key "b" still matches
        // after trim. The sentinel list from setColumnArray makes every key true, and an empty
        // list makes every key false.
        Boolean checkIsExist = false;
        if (columnsArray != null && columnsArray.size() > 0) {
            for (int count = 0; count < columnsArray.size(); count++) {
                if (columnsArray.get(count).trim().equalsIgnoreCase(listKey)) {
                    checkIsExist = true;
                    break;
                }
            }
            // The one-element "Default Value" list stands for "no setting saved", so every column
            // is shown.
            if (columnsArray.size() == 1 && columnsArray.contains("Default Value")) {
                checkIsExist = true;
            }
            return checkIsExist;
        } else {
            return checkIsExist;
        }
    }

    /*
    *This function is used to set the columns in the columns array.
    * */
    public void setColumnArray() {
        // Reads the saved column list as one string in list-to-string form, for example "[a, b]".
        mColumns = mShoppingCart.getDefaultDataTempForPurchaseOrderList();
        // Null or empty means nothing was saved, and the sentinel is used; a saved "[]" instead
        // gives an empty list, which hides all four optional columns.
        if (mColumns != null && !mColumns.equals("")) {
            String mReplace1 = mColumns.replace("[", "");
            String mReplace2 = mReplace1.replace("]", "");
            if (!mReplace2.equals("")) {
                // Splitting on "," keeps the space after each comma; getDefaultOrderListData trims
                // each entry when comparing.
                columnsArray = new ArrayList<String>(Arrays.asList(mReplace2.split(",")));
            } else {
                columnsArray = new ArrayList<>();
            }
        } else {
            columnsArray = new ArrayList<>();
            columnsArray.add("Default Value");
        }
    }

    /*
       * This is used for showing the coach mark.
       * */
    private void showCoachMark() {
        try {
            // The first-run flag lives in the "PREFERENCE" shared preferences file and defaults to
            // true when absent.
            boolean isFirstRun = getActivity().getSharedPreferences("PREFERENCE", getActivity().MODE_PRIVATE).getBoolean("isPurchaseOrderFirstRun", true);
            if (isFirstRun) {
                // A full-screen, untitled, transparent dialog carries the coach-mark image; a tap
                // anywhere on it dismisses it.
                final Dialog dialog = new Dialog(getActivity(), 0);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.overlay_layout);
                dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                LinearLayout layout = (LinearLayout) dialog.findViewById(R.id.linear);
                layout.setBackgroundDrawable(getActivity().getResources().getDrawable(R.mipmap.coachmark_order));
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();

                    }
                });
                dialog.show();
                // The flag is cleared as soon as the dialog is shown, so the overlay appears only
                // once even if the user leaves without tapping it.
                getActivity().getSharedPreferences("PREFERENCE", getActivity().MODE_PRIVATE).edit().putBoolean("isPurchaseOrderFirstRun", false).apply();
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /*
        * The function is called for initializing the views.
        * */
    private void initView() {
        // Replaces the helper created in onCreateView with a new one bound to the same activity.
        objFragmentHelper = new FragmentHelper(getActivity());
        coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.coodinatorLayout);
        pdfImageOrder = (ImageView) rootView.findViewById(R.id.pdf_order);
        rvOrderList = (RecyclerView) rootView.findViewById(R.id.purchase_order_list);
        tvNoOrder = (TextView) rootView.findViewById(R.id.purchase_no_order);
        tvNoOrderFound = (TextView) rootView.findViewById(R.id.purchase_no_found);
        rlDeleteAllPurchase = (LinearLayout) rootView.findViewById(R.id.rl_deleteAll_purchase);
        checkboxSelectAllPurchase = (CheckBox) rootView.findViewById(R.id.checkbox_selectAll_purchase);
        deleteImagePurchase = (ImageView) rootView.findViewById(R.id.deleteImage_purchase);
        tvNoProduct = (TextView) rootView.findViewById(R.id.no_Product_available);
        // This fragment is the select-all listener, so each check change, including those made in
        // code, runs onCheckedChanged.
        checkboxSelectAllPurchase.setOnCheckedChangeListener(this);
        deleteImagePurchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both toolbar actions need at least one selected pair in the adapter; with none,
                // the same toast is shown for delete and for PDF.
                if (objOrderAdapter.selectedIds != null && objOrderAdapter.selectedIds.size() > 0) {
                    AlertDialog deleteConfirmationDialogBox = deleteOrderConfirmation();
                    deleteConfirmationDialogBox.show();
                } else {
                    Toast.makeText(getActivity(), getString(R.string.delete_toast), Toast.LENGTH_LONG).show();
                }
            }
        });
        pdfImageOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (objOrderAdapter.selectedIds != null && objOrderAdapter.selectedIds.size() > 0) {
                    // createPdf returns the saved file name, which the snackbar shows and later
                    // uses to find the file.
                    fileName=createPdf();
                    pdfSnackbar();
                } else {
                    Toast.makeText(getActivity(), getString(R.string.delete_toast), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void pdfSnackbar() {
        // LENGTH_INDEFINITE keeps the snackbar visible until it is dismissed or another one
        // replaces it.
        Snackbar snackbar = Snackbar.make(coordinatorLayout, fileName + " is Saved", Snackbar.LENGTH_INDEFINITE)
                .setAction("View", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Rebuilds the path from the same app-specific external directory and
                        // fileName that createPdf used.
                        File fileSubDirectory = getContext().getExternalFilesDir("Sales Assist/PurchaseOrderPdf");
                        File subDir = new File(String.valueOf(fileSubDirectory));
                        File file = new File(subDir, fileName);
                        // Another app can only open a file through the FileProvider URI and the
                        // read grant added below; the authority string must match the provider
                        // declared for the app.
                        Uri uri = FileProvider.getUriForFile(MainActivity.instance, "com.elveren.sales_assistant", file);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                        // The PDF MIME type is set only when the name contains ".pdf"; otherwise
                        // the intent carries only the stream extra.
                        if (fileName.contains(".pdf")) {
                            intent.setDataAndType(uri, "application/pdf");
                        }
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        try {
                            startActivity(intent);

                        } catch (ActivityNotFoundException e) {
                            // Shown when no installed app handles the view intent.
                            Toast.makeText(getActivity(), getString(R.string.noApplicationFound) + " Pdf", Toast.LENGTH_LONG).show();
                        }
                    }
                });
        // black background for the snackbar
        snackbar.getView().setBackgroundColor(Color.BLACK);
        snackbar.show();
    }

    /*
      * Function to create purchase order pdf file..
      * */
    private String createPdf() {
        // Stays empty if the failure happens before a name is chosen, and that empty name is what
        // is returned.
        String filename = "";
        try {
            Document document = new Document();
            // Files go to the app's own external files directory, under the "Sales
            // Assist/PurchaseOrderPdf" subfolder.
            File fileSubDirectory = getContext().getExternalFilesDir("Sales Assist/PurchaseOrderPdf");
            File subDir = new File(String.valueOf(fileSubDirectory));
            String dateTime = new FragmentHelper(MainActivity.instance).getDateForFile();
            filename = "PurchaseOrderDetail" + dateTime + ".pdf";
            // The first candidate has no space before the date. Later candidates add one, plus a
            // counter: if "PurchaseOrderDetail<date>.pdf" exists, the next tried is
            // "PurchaseOrderDetail <date>(1).pdf", then "(2)", and so on.
            File saveFile = getFileObj(subDir, filename);
            int num = 1;
            while (saveFile.exists()) {
                filename = "PurchaseOrderDetail " + dateTime + "(" + num + ")" + ".pdf";
                saveFile = new File(subDir, filename);
                num++;

            }
            // FONT depends on the selected language; FONT1 is a fixed bundled font used for the
            // currency and amount-in-words label chunks.
            String FONT = getFontStyle();
            String FONT1 = "assets/PlayfairDisplay-Regular.ttf";
            // IDENTITY_H with embedding set to true lets non-Latin scripts from the language font
            // render in the PDF.
            final Font font13 = FontFactory.getFont(FONT, BaseFont.IDENTITY_H, true, 13, Font.NORMAL, BaseColor.DARK_GRAY);
            final Font font13Bold = FontFactory.getFont(FONT, BaseFont.IDENTITY_H, true, 13, Font.BOLD, BaseColor.DARK_GRAY);
            final Font f13Bold = FontFactory.getFont(FONT1, BaseFont.IDENTITY_H, true, 13, Font.BOLD, BaseColor.DARK_GRAY);
            final Font font14 = FontFactory.getFont(FONT, BaseFont.IDENTITY_H, true, 14, Font.NORMAL, BaseColor.DARK_GRAY);
            final Font f13 = FontFactory.getFont(FONT1, BaseFont.IDENTITY_H, true, 13, Font.NORMAL, BaseColor.DARK_GRAY);
            final Font font14Bold = FontFactory.getFont(FONT, BaseFont.IDENTITY_H, true, 14, Font.BOLD, BaseColor.DARK_GRAY);
            final Font font12 = FontFactory.getFont(FONT, BaseFont.IDENTITY_H, true, 12, Font.NORMAL, BaseColor.DARK_GRAY);
            final Font font10 = FontFactory.getFont(FONT, BaseFont.IDENTITY_H, true, 10, Font.NORMAL, BaseColor.DARK_GRAY);
            Font f = new Font(Font.FontFamily.TIMES_ROMAN, 14, Font.BOLD, BaseColor.BLACK);
            // The writer must be bound to the document before open, and it writes straight into
            // saveFile.
            PdfWriter.getInstance(document, new FileOutputStream(saveFile));
            document.open();
            // One block per selected pair, in selection order; no page break is requested, so
            // orders follow each other in the same flow.
            for (int rowCounter = 0; rowCounter < objOrderAdapter.selectedIds.size(); rowCounter++) {
                // In each pair, first is the id series and second is the numeric order id,
                // matching how onCheckedChanged builds them.
                int id = objOrderAdapter.selectedIds.get(rowCounter).second;
                String series = objOrderAdapter.selectedIds.get(rowCounter).first;
                // The order field must be set before the helpers below run, because they read it
                // rather than taking it as a parameter.
                order = objPurchaseViewModel.getOrder(series, id);
                PdfPTable headingTable = new PdfPTable(1);
                headingTable.setWidthPercentage(100);
                PdfPCell cell1;
                cell1 = createCell5(getString(R.string.Purchase_order), 1, Element.ALIGN_CENTER);
                headingTable.addCell(cell1);
                document.add(headingTable);
                ExtraViewModel objExtraViewModel = new ExtraViewModel(getActivity());
                // Adds the three-column header: firm details, logo and the id/date block, or
                // blanks depending on configuration.
                getMainTable(document, objExtraViewModel, font14Bold, font14, font13Bold, font13, order);
                int orderId = order.getOrderId();
                String orderSeriesId = order.getPurchaseOrderIdSeries();
                PdfPTable tableProduct = new PdfPTable(3);
                // The three-column table built empty on the line above is replaced by the vendor
                // table.
                tableProduct = createVendorDetailTable(orderSeriesId, orderId, font13Bold, font12);
                tableProduct.setSpacingAfter(10);
                document.add(tableProduct);
                PdfPTable tableProducts = new PdfPTable(4);
                String totalAmount = order.getTotalAmount();
                // A missing, "0.0" or empty total selects a table without price columns. The
                // code/barcode flags choose whether a code column appears. That gives 4, 5, 6 or 7
                // columns, and createCellForProducts adds a matching number of cells to each row.
                if (totalAmount == null || order.getTotalAmount().equals("0.0") || order.getTotalAmount().equals("")) {
                    if (configurationData.getProductBarcode() || configurationData.getProductCode()) {
                        tableProducts = proDetailNoAmountTable(orderSeriesId, orderId, font13Bold, font10);
                    } else {
                         tableProducts = proDetailNoCodeAmountTable(orderSeriesId, orderId, font13Bold, font10);
                        }
                } else {
                    if (configurationData.getProductBarcode() || configurationData.getProductCode()) {
                        tableProducts = createProductDetailTable(orderSeriesId, orderId, font13Bold, font10);
                    }
                    else {
                        tableProducts = createProductNoCodeTable(orderSeriesId, orderId, font13Bold, font10);
                    }
                }
                tableProducts.setSpacingAfter(2);
                document.add(tableProducts);
                // Adds the amount-in-words and totals row, then the comment and signature row
                // below it.
                amtWordsTotalAmtPara(document, font13, font13Bold, f13Bold, font14, f13, font14Bold);
                CommentSignTable(document, FONT, objExtraViewModel, font13Bold, font13);
                Paragraph paragraph = new Paragraph(getString(R.string.thank_you), f);
                paragraph.setAlignment(Element.ALIGN_CENTER);
                document.add(paragraph);
                PdfPTable tableFinal = new PdfPTable(1);
                tableFinal.setWidthPercentage(100);
                tableFinal.setSpacingBefore(15f);
                Phrase phrase = new Phrase("");
                // An empty full-width cell with only a gray bottom border draws the divider that
                // closes each order's block.
                cell8(tableFinal, phrase, 0.0f, 1.0f, BaseColor.GRAY);
                tableFinal.setSpacingAfter(25);
                document.add(tableFinal);

            }
            // Closing the document finishes the PDF file; the toast and share chooser run only
            // after it is complete.
            document.close();
            String toastMsg = filename + " " + getString(R.string.pdfGenerated);
            Toast.makeText(getActivity().getApplicationContext(), toastMsg, Toast.LENGTH_LONG).show();
            Log.d("FPO", "aa_document ");
            // The share intent sends the same FileProvider URI as a PDF stream through a chooser.
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            Uri uri = FileProvider.getUriForFile(MainActivity.instance, "com.elveren.sales_assistant", saveFile);
            sharingIntent.setType(getString(R.string.application_pdf));
            sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(sharingIntent, getString(R.string.sharePdfusing_pdf)));
        } catch (DocumentException e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), getActivity().getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return filename;
    }

    /*
    * Function to create the sub table of the quantity and amount in words.
    * */
    private void amtWordsTotalAmtPara(Document document, Font font13, Font font13Bold, Font f13Bold, Font font14, Font f13, Font font14Bold) throws DocumentException {
        Paragraph amtTotalPara;
        PdfPTable mainTable;
        PdfPTable tableAmountTotalAmt;
        // Two borderless columns: the left holds the amount in words, or a blank when the total is
        // missing, "0", "0.0" or empty; the right holds the totals table.
        amtTotalPara = new Paragraph();
        mainTable = new PdfPTable(2);
        mainTable.setWidthPercentage(100);
        if (order.getTotalAmount() == null || order.getTotalAmount().equals("0") || order.getTotalAmount().equals("0.0") || order.getTotalAmount().equals("")) {
            mainTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
            mainTable.addCell("");
        } else {
            Phrase phrase = new Phrase();
            if (order.getTotalAmount() != null) {
                phrase = showAmountInWords(order.getTotalAmount(), phrase, font13Bold, f13Bold, font13);
            }
            mainTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
            mainTable.addCell(phrase);

        }
        tableAmountTotalAmt = new PdfPTable(2);
        // The totals table sits in the right column whether or not an amount is present.
        PdfPTable tableTotalqty = createTotalQtyTable(font13Bold, font13, font14Bold, f13, font14);
        mainTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
        mainTable.addCell(tableTotalqty);
        amtTotalPara.add(mainTable);
        document.add(amtTotalPara);
    }

    /*
        * Function to create the sub table of the signature and comment.
    */
    private void CommentSignTable(Document document, String FONT, ExtraViewModel objExtraViewModel, Font font13Bold, Font font13) throws DocumentException, IOException {
        PdfPTable tableCommentSign;
        Paragraph commentSignPara;
        commentSignPara = new Paragraph();
        commentSignPara.setSpacingAfter(5);
        tableCommentSign = new PdfPTable(2);
        tableCommentSign.setWidthPercentage(100);
        tableCommentSign.setWidths(new int[]{2, 2});
        // With no note and the signature option off, only an empty table is added and no cells.
        if ((order.getNote() == null || order.getNote().trim().equals("")) && !configurationData.getFirmSignature()) {
            tableCommentSign.getDefaultCell().setBorder(Rectangle.NO_BORDER);
            commentSignPara.add(tableCommentSign);
            document.add(commentSignPara);
        } else {
            // Here either a note exists or the signature is on. A note that is empty or the
            // literal "null" gives a blank left cell, so the signature still lands in the right
            // column.
            if (order.getNote() == null || order.getNote().trim().equals("") || order.getNote().trim().equals("null")) {
                tableCommentSign.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                tableCommentSign.addCell("");
            } else {
                Phrase phrase = new Phrase();
                phrase.add(new Chunk(getString(R.string.comment), font13Bold));
                phrase.add(new Chunk(" " + order.getNote().trim(), font13));
                tableCommentSign.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                tableCommentSign.addCell(phrase);
            }
            // The right column holds either the signature block or a blank cell, so the two-column
            // row is always filled.
            if (configurationData.getFirmSignature()) {
                tableCommentSign = getFirmSignPdf(tableCommentSign, objExtraViewModel, font13Bold);
            } else {
                tableCommentSign.addCell("");
            }
            commentSignPara.add(tableCommentSign);
            document.add(commentSignPara);
        }
    }

    /*
    * Function to get the signature image path from the database, pass it to the above function.
    * */
    private PdfPTable getFirmSignPdf(PdfPTable tableCommentSign, ExtraViewModel objExtraViewModel, Font font2) throws DocumentException, IOException {
        // A nested table at 40% width, right-aligned, with columns in the ratio 2:5, holds the
        // signature label and image.
        PdfPTable table = new PdfPTable(2);
        table.setWidthPercentage(40);
        table.setWidths(new int[]{2, 5});
        table.setHorizontalAlignment(Element.ALIGN_RIGHT);
        table.addCell(cellSmallFont(getString(R.string.signature), Element.ALIGN_LEFT, 2, 0, font2, 0));
        // The signature image path comes from the firm details; with no path, a blank cell takes
        // the image's place and the default border is cleared.
        if (objExtraViewModel.getFirmDetail().getFirmSignature() != null && !objExtraViewModel.getFirmDetail().getFirmSignature().equals("")) {
            Image img = Image.getInstance(objExtraViewModel.getFirmDetail().getFirmSignature());
            // Size is pixel size times DPI over two. For example, 100 px at 96 dpi gives 4800, and
            // the fit flag in createImageCell then shrinks the image to the cell.
            float width = (new Float(img.getWidth() * img.getDpiX() / 2));
            float height = new Float(img.getHeight() * img.getDpiY() / 2);
            img.scaleAbsolute(width, height);
            table.addCell(createImageCell(img, 3, 0, 2, 0));
        } else {
            table.addCell(cellSmallFont("", Element.ALIGN_LEFT, 2, 0, font2, 0));
            table.getDefaultCell().setBorder(Rectangle.NO_BORDER);
        }
        // The label is added a second time, right-aligned, after the image cell.
        table.addCell(cellSmallFont(getString(R.string.signature), Element.ALIGN_RIGHT, 2, 0, font2, 0));
        // All four calls clear the same default border, which styles the nested table cell added
        // next.
        tableCommentSign.getDefaultCell().setBorder(Rectangle.NO_BORDER);
        tableCommentSign.getDefaultCell().setBorder(Rectangle.NO_BORDER);
        tableCommentSign.getDefaultCell().setBorder(Rectangle.NO_BORDER);
        tableCommentSign.getDefaultCell().setBorder(Rectangle.NO_BORDER);
        tableCommentSign.addCell(table);
        return tableCommentSign;
    }

    /*
   * Function to creat the main header table.
        * */
    private void getMainTable(Document document, ExtraViewModel objExtraViewModel, Font font14Bold, Font font14, Font font13Bold, Font font13, Order order) throws DocumentException, IOException {
        PdfPTable mainTable;
        Paragraph paragraphTable;
        paragraphTable = new Paragraph();
        // The widths are 3:2:3 when the firm name is shown, giving firm details, logo and id/date.
        // Otherwise they are 2:3:3, with blanks in the first two columns.
        mainTable = new PdfPTable(3);
        mainTable.setWidthPercentage(100);
        mainTable.setSpacingBefore(4);
        mainTable.setSpacingAfter(2);
        if (configurationData.getFirmNameVisible() != null && configurationData.getFirmNameVisible()) {
            mainTable.setWidths(new float[]{3, 2, 3});
        } else {
            mainTable.setWidths(new float[]{2, 3, 3});
        }
        if (configurationData.getFirmNameVisible() != null && configurationData.getFirmNameVisible()) {
            getFirmDetailTable(mainTable, objExtraViewModel, font13Bold);
        } else {
            // This branch runs only with the flag false or unset. getFirmImageNoFirmDetail therefore adds
            // its blank cell, and getFirmDetailTable below adds a table holding one blank cell.
            getFirmImageNoFirmDetail(mainTable, objExtraViewModel);
        }
        // The second column gets the logo when the firm name is shown, otherwise the blank result
        // of getFirmDetailTable.
        if (configurationData.getFirmNameVisible() != null && configurationData.getFirmNameVisible()) {
            getFirmImagePdf(mainTable, objExtraViewModel);
        } else {
            getFirmDetailTable(mainTable, objExtraViewModel, font13Bold);
        }
        // The id/date block always takes the third column.
        getIdDateTable(mainTable, font13Bold, font13, order);
        paragraphTable.add(mainTable);
        document.add(paragraphTable);
    }

    /*
         * Function to creat the sub table of purchase id and date.
         * */
    private void getIdDateTable(PdfPTable mainTable, Font font13Bold, Font font13, Order order) throws DocumentException {
        PdfPTable billTable;
        billTable = new PdfPTable(1);
        billTable.setWidthPercentage(50);
        billTable.setHorizontalAlignment(Element.ALIGN_RIGHT);
        // The id prints as "#" plus the series plus the number, for example series "PO" and id 12
        // give "#PO12"; without a series it is "#12".
        if (order.getPurchaseOrderIdSeries() != null && !order.getPurchaseOrderIdSeries().equals("")) {
            IdDateCell(billTable, getString(R.string.purchase_id), "#" + order.getPurchaseOrderIdSeries() + order.getOrderId(), font13Bold, font13);
        } else {
            IdDateCell(billTable, getString(R.string.purchase_id), "#" + order.getOrderId(), font13Bold, font13);
        }
        // The date row is added in both branches the same way, even when the formatted date is
        // empty.
        String date = objFragmentHelper.getDateWithNoTime(order.getOrderDate());
        if (date != null && !date.equals("")) {
            IdDateCell(billTable, getString(R.string.date), date, font13Bold, font13);
        } else {
            IdDateCell(billTable, getString(R.string.date), date, font13Bold, font13);
        }
        // A delivery date row is added only when one is stored; its presence also changes the left
        // padding IdDateCell uses for every row.
        if (order.getDeliveryDate() != null && !order.getDeliveryDate().equals("")) {
            String deliveryDate = objFragmentHelper.getDateWithNoTime(order.getDeliveryDate());
            IdDateCell(billTable, getString(R.string.delivery_date_collon), deliveryDate, font13Bold, font13);
            Log.d("FOD", "DeliveryDate" + order.getDeliveryDate());
        }

        // The id/date block is added as a borderless cell of the header table.
        mainTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
        mainTable.addCell(billTable);
    }


    /*
      * Function for printing the firm logo.
      * */
    private void getFirmImagePdf(PdfPTable mainTable, ExtraViewModel objExtraViewModel) throws BadElementException, IOException {
        try {
            PdfPTable table = new PdfPTable(1);
            // With a logo path, the logo goes in a 20%-wide centered table; with none, a blank
            // borderless cell keeps the column filled.
            if (objExtraViewModel.getFirmDetail().getFirmLogo() != null && !objExtraViewModel.getFirmDetail().getFirmLogo().equals("")) {
                table.setWidthPercentage(20);
                table.setHorizontalAlignment(Element.ALIGN_CENTER);
                // Image.getInstance loads the logo from the stored path; the DPI-based scaling
                // then works as in getFirmSignPdf.
                Image img = Image.getInstance(objExtraViewModel.getFirmDetail().getFirmLogo());
                float width = (new Float(img.getWidth() * img.getDpiX() / 2));
                float height = new Float(img.getHeight() * img.getDpiY() / 2);
                img.scaleAbsolute(width, height);
                table.addCell(createImageCell(img, 0, 3, 3, 3));
                mainTable.addCell(table);
            } else {
                mainTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                mainTable.addCell("");
            }
        } catch (BadElementException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /*
    * Function for printing the firm image without firm detail.
      * */

    private void getFirmImageNoFirmDetail(PdfPTable mainTable, ExtraViewModel objExtraViewModel) throws BadElementException, IOException {
        PdfPTable table = new PdfPTable(1);
        table.setWidthPercentage(20);
        table.setHorizontalAlignment(Element.ALIGN_LEFT);
        try {
            // The logo branch is taken only when the firm-name flag is true; otherwise a blank
            // borderless cell is added.
            if (configurationData.getFirmNameVisible() != null && configurationData.getFirmNameVisible()) {
                if (objExtraViewModel.getFirmDetail().getFirmLogo() != null && !objExtraViewModel.getFirmDetail().getFirmLogo().equals("")) {
                    Image img = Image.getInstance(objExtraViewModel.getFirmDetail().getFirmLogo());
                    float width = (new Float(img.getWidth() * img.getDpiX() / 2));
                    float height = new Float(img.getHeight() * img.getDpiY() / 2);
                    img.scaleAbsolute(width, height);
                    table.addCell(createImageCell(img, 0, 3, 3, 3));
                    mainTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                    mainTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                    mainTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                    mainTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                    mainTable.addCell(table);
                } else {
                    mainTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                    mainTable.addCell("");
                }
            } else {
                mainTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                mainTable.addCell("");
            }

        } catch (BadElementException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /*
    * Function to create a pdf document image cell/
    * */
    private PdfPCell createImageCell(Image img, int paddingTop, int paddingBottom, int paddingLeft, int paddingRight) {
        // The fit flag scales the image to the cell's width, so the large absolute size set by
        // callers is reduced to the column.
        PdfPCell cell = new PdfPCell(img, true);
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setPaddingBottom(paddingBottom);
        cell.setPaddingLeft(paddingLeft);
        cell.setPaddingTop(paddingTop);
        cell.setPaddingRight(paddingRight);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        return cell;
    }

    /*
    * function to get amount in words with the currency.
    * *
    * */
    private Phrase amountCurrency(Phrase phrase3, Font font13Bold, Font f13Bold, Font font13, String symbol, String amountInWords) {
        Phrase phrase;
        phrase = new Phrase();
        // Builds "<label>(<symbol>) : <words>". The symbol chunk uses the fixed bundled font
        // passed as f13Bold, and the first argument is not used.
        phrase.add(new Chunk(getString(R.string.amount_in_words), font13Bold));
        phrase.add(new Chunk("(" + symbol + ") :", f13Bold));
        phrase.add(new Chunk(" " + amountInWords, font13));
        return phrase;
    }

    /*
    * Function to set the product name.
    * */
    private void productFirstSecLine(PdfPTable tableProduct, String content1, String content2, Font f1, Font f2, int alignment) {
        try {
            PdfPCell cell;
            Phrase phrase3;
            phrase3 = new Phrase();
            // The second line is always appended after a newline, so an empty description or code
            // still leaves a blank second line.
            phrase3.add(new Chunk(content1, f1));
            phrase3.add(new Chunk("\n" + content2, f2));
            cell = createCell3(phrase3, alignment, 0, 0);
            tableProduct.addCell(cell);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
          * Function to set column of the purchase id and purchase date/
          * */
    private void IdDateCell(PdfPTable tableIdDate, String content, String content2, Font f, Font fBold) {
        try {
            PdfPCell cell;
            Phrase phrase3;
            phrase3 = new Phrase();
            phrase3.add(new Chunk(content, f));
            phrase3.add(new Chunk(" " + content2, fBold));
            // The label chunk uses the third argument's font and the value the fourth; callers
            // pass bold then regular. The left padding is 34 with a delivery date and 80 without,
            // and alignment 0 is iText's left alignment.
            if (order.getDeliveryDate() != null && !order.getDeliveryDate().equals("")) {
                cell = createCell3(phrase3, 0, 0, 34);
                tableIdDate.addCell(cell);
            } else {
                cell = createCell3(phrase3, 0, 0, 80);
                tableIdDate.addCell(cell);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
        * Function for return cell with the  set value alignment, padding and font size.
        * */
    private PdfPCell cellSmallFont(String content, int horizontalAlig, int paddingLeft, int paddingRight, Font f, int paddingbottom) {
        // Borderless cell with caller-chosen alignment and padding; callers use it for most plain
        // text in the tables.
        PdfPCell cell1 = new PdfPCell(new Phrase(content, f));
        cell1.setBorder(Rectangle.NO_BORDER);
        cell1.setPaddingLeft(paddingLeft);
        cell1.setPaddingRight(paddingRight);
        cell1.setPaddingBottom(paddingbottom);
        cell1.setHorizontalAlignment(horizontalAlig);
        return cell1;
    }

    /*
        * Function for printing the firm detail.
        * */
    private void getFirmDetailTable(PdfPTable mainTable, ExtraViewModel objExtraViewModel, Font font14Bold) {
        PdfPCell cell1;
        try {
            PdfPTable tableFirm = new PdfPTable(1);
            // A 50%-wide, left-aligned table lists the firm name in bold, then any GST number,
            // contact number, email and the joined address, each in its own row.
            if (configurationData.getFirmNameVisible() != null && configurationData.getFirmNameVisible()) {
                if (objExtraViewModel.getFirmDetail().getFirmName() != null && !objExtraViewModel.getFirmDetail().getFirmName().equals("")) {
                    tableFirm.setWidthPercentage(50);
                    tableFirm.setHorizontalAlignment(Element.ALIGN_LEFT);
                    tableFirm.addCell(cellSmallFont(objExtraViewModel.getFirmDetail().getFirmName().trim(), Element.ALIGN_LEFT, 0, 0, font14Bold, 0));
                    if (objExtraViewModel.getFirmDetail().getGstNo() != null && !objExtraViewModel.getFirmDetail().getGstNo().equals("")) {
                        cell1 = createCell1(objExtraViewModel.getFirmDetail().getGstNo().trim(), Element.ALIGN_LEFT);
                        tableFirm.addCell(cell1);
                    }
                    // Unlike the neighbouring fields, the contact number is compared with ""
                    // without a null check first.
                    if (!objExtraViewModel.getFirmDetail().getFirmContactNo().equals("")) {
                        cell1 = createCell1(String.valueOf(objExtraViewModel.getFirmDetail().getFirmContactNo()), Element.ALIGN_LEFT);
                        tableFirm.addCell(cell1);
                    }
                    if (objExtraViewModel.getFirmDetail().getFirmEmail() != null && !objExtraViewModel.getFirmDetail().getFirmEmail().equals("")) {
                        cell1 = createCell1(objExtraViewModel.getFirmDetail().getFirmEmail().trim(), Element.ALIGN_LEFT);
                        tableFirm.addCell(cell1);
                    }
                    // The address row is always added, even when getFirmAddress returns an empty
                    // string.
                    String address = getFirmAddress(objExtraViewModel);
                    cell1 = createCell1(address, Element.ALIGN_LEFT);
                    tableFirm.addCell(cell1);
                    mainTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                    mainTable.addCell(tableFirm);
                } else {
                    // Without a firm name, or with the flag off, a table holding one blank cell
                    // still fills the column.
                    cell1 = createCell1("", Element.ALIGN_LEFT);
                    tableFirm.addCell(cell1);
                    mainTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                    mainTable.addCell(tableFirm);
                }
            } else {
                cell1 = createCell1("", Element.ALIGN_LEFT);
                tableFirm.addCell(cell1);
                mainTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                mainTable.addCell(tableFirm);
            }
        } catch (Exception e) {
            // A failure is only logged; if it happens before the add, this column gets no cell.
            e.printStackTrace();
        }
    }

    /*
    *Function to add a cell with top and bottom borders to the table.
    * */
    private void cell8(PdfPTable tableFinal, Phrase phrase3, float topBorder, float bottomBorder, BaseColor color) {
        try {
            PdfPCell cell = new PdfPCell(phrase3);
            cell.setBorder(Rectangle.NO_BORDER);
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setPaddingBottom(6);
            // Variable borders let the top and bottom widths differ. createPdf passes top 0 and
            // bottom 1 to draw a single gray line.
            cell.setUseVariableBorders(true);
            cell.setBorderWidthTop(topBorder);
            cell.setBorderWidthBottom(bottomBorder);
            cell.setBorderColor(color);
            tableFinal.addCell(cell);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
        *The below functions are used in the createPdf function to get the cells and table as per demand.
        *
        * */
    private PdfPTable createVendorDetailTable(String orderSeriesId, int orderId, Font font14bold, Font font12) {
        PdfPTable tableVendors;
        SetGetOrderAddress orderAddress = new SetGetOrderAddress();
        // The address record is looked up by series and order id; the city, name and contact
        // number come from the order field instead.
        orderAddress = objPurchaseViewModel.getOrderAddresses(orderSeriesId, orderId);
        tableVendors = new PdfPTable(3);
        PdfPCell cell;
        try {
            tableVendors.setWidthPercentage(100);
            // Three columns in the ratio 3:2:2. The header row holds the label and two blank
            // cells, all with a bottom border, so the rule spans the full width.
            tableVendors.setWidths(new int[]{3, 2, 2});
            cell = createCell3(getString(R.string.vendor_detail), 1, 6, Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3), 0.0f, 1.0f, 0, 5);
            tableVendors.addCell(cell);
            cell = createCell3(" ", 1, 6, Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3), 0.0f, 1.0f, 0, 0);
            tableVendors.addCell(cell);
            cell = createCell3(" ", 1, 6, Element.ALIGN_CENTER, new CMYKColor(0, 13, 87, 3), 0.0f, 1.0f, 0, 0);
            tableVendors.addCell(cell);
            // The vendor name row is padded with two blank cells to complete its three-column row.
            tableVendors.addCell(cellSmallFont(order.getOrderPartyName(), Element.ALIGN_LEFT, 0, 0, font14bold, 0));
            tableVendors.addCell(cellSmallFont("", Element.ALIGN_LEFT, 0, 0, font14bold, 0));
            tableVendors.addCell(cellSmallFont("", Element.ALIGN_LEFT, 0, 0, font14bold, 0));
            String address = "";
            String vendorAddress = orderAddress.getAddress();
            String vendorCity = order.getVendorCity();
            String vendorZip = orderAddress.getZipCode();
            String vendorState = orderAddress.getState();
            String vendorCountry = orderAddress.getCountry();
            // The parts are joined with ", " in the order address, city, zip, state, country, and
            // empty or null parts are skipped. For example, null, "X", "", "Y", null gives "X, Y".
            if (vendorAddress != null && !vendorAddress.equals("")) {
                address = vendorAddress.trim();
            }
            if (vendorCity != null && !vendorCity.equals("")) {
                if (address.trim().equals("")) {
                    address = vendorCity;
                } else {
                    address = address + ", " + vendorCity;
                }
            }
            if (vendorZip != null && !vendorZip.equals("")) {
                if (address.trim().equals("")) {
                    address = vendorZip;
                } else {
                    address = address + ", " + vendorZip;
                }
            }
            if (vendorState != null && !vendorState.equals("")) {
                if (address.trim().equals("")) {
                    address = vendorState;
                } else {
                    address = address + ", " + vendorState;
                }
            }
            if (vendorCountry != null && !vendorCountry.equals("")) {
                if (address.trim().equals("")) {
                    address = vendorCountry;
                } else {
                    address = address + ", " + vendorCountry;
                }
            }
            // addCellContent adds three cells: the joined address, then two blanks from the empty
            // strings.
            addCellContent(tableVendors, address, "", "");
            // String.valueOf turns a null contact number into the text "null" in the cell.
            tableVendors.addCell(cellSmallFont(String.valueOf(order.getVendorContactNumber()), Element.ALIGN_LEFT, 0, 0, font12, 0));
            tableVendors.addCell(cellSmallFont("", Element.ALIGN_LEFT, 0, 0, font12, 0));
            tableVendors.addCell(cellSmallFont("", Element.ALIGN_LEFT, 0, 0, font12, 0));
        } catch (DocumentException e) {
        }
        // A DocumentException from setWidths is swallowed, and the table is returned as built so
        // far.
        return tableVendors;
    }

    private PdfPTable createProductDetailTable(String orderSeriesId, int orderId, Font font14Bold, Font font12) {
        PdfPTable tableProducts;
        PdfPCell cell;
        tableProducts = new PdfPTable(7);
        try {
            tableProducts.setWidthPercentage(100);
            // Seven columns in the ratio 1:5:3:1:2:1:2: index, name, code/barcode, quantity, unit
            // price, unit and amount. createCellForProducts adds seven cells per row when the
            // total is non-zero and a code flag is on.
            tableProducts.setWidths(new int[]{1, 5, 3, 1, 2, 1, 2});
            cell = createCell3("#", 1, 6, Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3), 0.0f, 1.0f, 0, 5);
            tableProducts.addCell(cell);
            cell = createCell3(getString(R.string.product_name_head), 1, 6, Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3), 0.0f, 1.0f, 0, 0);
            tableProducts.addCell(cell);
            cell = createCell3(getString(R.string.code) + "/" + getString(R.string.product_barcode), 1, 6, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0.0f, 1.0f, 0, 0);
            tableProducts.addCell(cell);
            cell = createCell3(getString(R.string.qty_hint), 1, 6, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0.0f, 1.0f, 0, 0);
            tableProducts.addCell(cell);
            cell = createCell3(getString(R.string.unit_price_table_pdf), 1, 6, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0.0f, 1.0f, 0, 0);
            tableProducts.addCell(cell);
            cell = createCell3(getString(R.string.unit), 1, 6, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0.0f, 1.0f, 0, 0);
            tableProducts.addCell(cell);
            cell = createCell3(getString(R.string.amount), 1, 6, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0.0f, 1.0f, 4, 0);
            tableProducts.addCell(cell);
            // Item rows go between the header row and the closing cell.
            createCellForProducts(tableProducts, orderSeriesId, orderId, font14Bold, font12);
            // The white full-width cell with a bottom border closes the table; its colspan must
            // equal the column count.
            cell = createCell3(" ", 7, 0, Element.ALIGN_CENTER, BaseColor.WHITE, 0.0f, 1.0f, 0, 0);
            tableProducts.addCell(cell);
        } catch (DocumentException e) {
        }
        return tableProducts;
    }

    private PdfPTable createProductNoCodeTable(String orderSeriesId, int orderId, Font font14Bold, Font font12) {
        PdfPTable tableProducts;
        PdfPCell cell;
        tableProducts = new PdfPTable(6);
        try {
            tableProducts.setWidthPercentage(100);
            // Six columns in the ratio 1:2:2:2:2:2, the same as the seven-column layout without
            // code/barcode, used when neither code flag is set.
            tableProducts.setWidths(new int[]{1, 2, 2, 2, 2, 2});
            cell = createCell3("#", 1, 6, Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3), 0.0f, 1.0f, 0, 5);
            tableProducts.addCell(cell);
            cell = createCell3(getString(R.string.product_name_head), 1, 6, Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3), 0.0f, 1.0f, 0, 0);
            tableProducts.addCell(cell);
            cell = createCell3(getString(R.string.qty_hint), 1, 6, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0.0f, 1.0f, 0, 0);
            tableProducts.addCell(cell);
            cell = createCell3(getString(R.string.unit_price_table_pdf), 1, 6, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0.0f, 1.0f, 0, 0);
            tableProducts.addCell(cell);
            cell = createCell3(getString(R.string.unit), 1, 6, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0.0f, 1.0f, 0, 0);
            tableProducts.addCell(cell);
            cell = createCell3(getString(R.string.amount), 1, 6, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0.0f, 1.0f, 4, 0);
            tableProducts.addCell(cell);
            createCellForProducts(tableProducts, orderSeriesId, orderId, font14Bold, font12);
            cell = createCell3(" ", 6, 0, Element.ALIGN_CENTER, BaseColor.WHITE, 0.0f, 1.0f, 0, 0);
            tableProducts.addCell(cell);
        } catch (DocumentException e) {
        }
        return tableProducts;
    }

    private void createCellForProducts(PdfPTable tableProducts, String orderIdSeries, int orderId, Font font14Bold, Font font12) {
        new ArrayList<>();
        // Items are read through the second DatabaseHandler by series and order id; an empty list
        // leaves only the header and closing rows.
        ArrayList<OrderItem> orderItemList = objDatabaseHandler.getPurchaseOrderItemByID(orderIdSeries, orderId);
        for (int count = 0; count < orderItemList.size(); count++) {
            String value = "";
            String barcode = "", productCode = "";
            // With descriptions on, the item's attributes are scanned for the key "Short
            // Description"; the last matching entry wins, and a non-empty value appears as
            // "(value)" under the name.
            if (configurationData.getProductDescription()) {
                productDescription = objProductViewModel.getProductAttributesByCode(orderItemList.get(count).getProductCode());
                for (int counter = 0; counter < productDescription.size(); counter++) {
                    if (productDescription.get(counter).getKey().equals("Short Description")) {
                        if (productDescription.get(counter).getValue() != null && !productDescription.get(counter).getValue().equals("")) {
                            value = "(" + productDescription.get(counter).getValue() + ")";
                        } else {
                            value = "";
                        }
                    }
                }
            }
            // The row number is 1-based: the first item shows 1.
            tableProducts.addCell(cellSmallFont(String.valueOf(count + 1), Element.ALIGN_LEFT, 5, 0, font12, 0));
            // A null or "null" item name gets a blank cell, so the row still has its name column.
            if (orderItemList.get(count).getOrderItem() != null && !orderItemList.get(count).getOrderItem().equals("null")) {
                productFirstSecLine(tableProducts, orderItemList.get(count).getOrderItem(), value, font14Bold, font12, Element.ALIGN_LEFT);
            } else {
                tableProducts.addCell(createCell1("  ", Element.ALIGN_CENTER));
            }
            // A code cell is added only when at least one code flag is on, matching the tables
            // that have that column. Both flags print the code over the barcode, code only prints
            // the code over a blank line, and barcode only prints a blank line over the barcode.
            if (configurationData.getProductCode() && configurationData.getProductBarcode()) {
                productCode = orderItemList.get(count).getProductCode();
                barcode = objProductViewModel.getBarcodeForCode(orderItemList.get(count).getProductCode());
                productFirstSecLine(tableProducts, productCode, barcode, font12, font12, Element.ALIGN_RIGHT);
            } else if (configurationData.getProductCode()) {
                productCode = orderItemList.get(count).getProductCode();
                productFirstSecLine(tableProducts, productCode, barcode, font12, font12, Element.ALIGN_RIGHT);
            } else if (configurationData.getProductBarcode()) {
                barcode = objProductViewModel.getBarcodeForCode(orderItemList.get(count).getProductCode());
                productFirstSecLine(tableProducts, productCode, barcode, font12, font12, Element.ALIGN_RIGHT);
            }
            /// order qty
            if (order.getTotalAmount() != null && !order.getTotalAmount().equals("0.0") && !order.getTotalAmount().equals("")) {
                if (orderItemList.get(count).getOrderQty() != null) {
                    if (!orderItemList.get(count).getOrderQty().equals("null")) {
                        // DecimalFormat with the default locale pattern drops a ".0" and groups
                        // digits; for example, 2.0 prints as 2 and 1500.25 as 1,500.25 in an
                        // English locale.
                        DecimalFormat df = new DecimalFormat();
                        df.setDecimalSeparatorAlwaysShown(false);
                        String qty = df.format(orderItemList.get(count).getOrderQty());
                        tableProducts.addCell(cellSmallFont(qty, Element.ALIGN_RIGHT, 0, 0, font12, 0));
                    } else {
                        tableProducts.addCell(cellSmallFont("  ", Element.ALIGN_CENTER, 0, 0, font12, 0));
                    }
                } else {
                    tableProducts.addCell(cellSmallFont("  ", Element.ALIGN_CENTER, 0, 0, font12, 0));
                }
            } else {
                if (orderItemList.get(count).getOrderQty() != null && !orderItemList.get(count).getOrderQty().equals("null")) {
                    DecimalFormat df = new DecimalFormat();
                    df.setDecimalSeparatorAlwaysShown(false);
                    String qty = df.format(orderItemList.get(count).getOrderQty());
                    // The right padding of 20 matches the padding on the quantity header in the
                    // no-amount tables.
                    tableProducts.addCell(cellSmallFont(qty, Element.ALIGN_RIGHT, 0, 20, font12, 0));
                } else {
                    tableProducts.addCell(cellSmallFont("  ", Element.ALIGN_CENTER, 0, 0, font12, 0));
                }
            }
            ///rate
            if (order.getTotalAmount() != null && !order.getTotalAmount().equals("0.0") && !order.getTotalAmount().equals("")) {
                if (orderItemList.get(count).getRate() != null && !orderItemList.get(count).getRate().equals("null")) {
                    Double unitRate = orderItemList.get(count).getRate();
                    String unitPrice = objFragmentHelper.getConvertedPrice(String.valueOf(unitRate));
                    tableProducts.addCell(cellSmallFont(unitPrice, Element.ALIGN_RIGHT, 0, 0, font12, 0));
                } else {
                    tableProducts.addCell(cellSmallFont("  ", Element.ALIGN_CENTER, 0, 0, font12, 0));
                }
            }
            // A unit cell is always added, blank when the unit is null, empty or "null", so every
            // row has its unit column.
            if (orderItemList.get(count).getUnitOfMeasurement() != null && !orderItemList.get(count).getUnitOfMeasurement().equals("") && !orderItemList.get(count).getUnitOfMeasurement().equals("null")) {
                tableProducts.addCell(cellSmallFont(orderItemList.get(count).getUnitOfMeasurement(), Element.ALIGN_RIGHT, 0, 0, font12, 0));
            } else {
                tableProducts.addCell(cellSmallFont(" ", Element.ALIGN_RIGHT, 0, 0, font12, 0));
            }
            // amount
            if (order.getTotalAmount() != null && !order.getTotalAmount().equals("0.0") && !order.getTotalAmount().equals("")) {
                if (orderItemList.get(count).getRate() != null && !orderItemList.get(count).getRate().equals("null")) {
                    String orderAmount = String.valueOf(orderItemList.get(count).getAmount());
                    String amount = objFragmentHelper.getConvertedPrice(orderAmount);
                    tableProducts.addCell(cellSmallFont(amount, Element.ALIGN_RIGHT, 0, 3, font12, 0));
                } else {
                    tableProducts.addCell(cellSmallFont(" ", Element.ALIGN_RIGHT, 0, 3, font12, 0));
                }
            }
        }
    }

    private PdfPTable proDetailNoAmountTable(String orderSeriesId, int orderId, Font font14Bold, Font font12) {
        PdfPTable tableProduct;
        PdfPCell cell;
        tableProduct = new PdfPTable(5);
        try {
            tableProduct.setWidthPercentage(100);
            // Five columns in the ratio 1:5:2:1:1: index, name, code/barcode, quantity and unit,
            // used when the total is zero and a code flag is on.
            tableProduct.setWidths(new int[]{1, 5, 2, 1, 1});
            cell = createCell3("#", 1, 6, Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3), 0.0f, 1.0f, 0, 5);
            tableProduct.addCell(cell);
            cell = createCell3(getString(R.string.product_name_head), 1, 6, Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3), 0.0f, 1.0f, 0, 0);
            tableProduct.addCell(cell);

            cell = createCell3(getString(R.string.code) + "/" + getString(R.string.product_barcode), 1, 6, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0.0f, 1.0f, 0, 0);
            tableProduct.addCell(cell);
            cell = createCell3(getString(R.string.qty_hint), 1, 6, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0.0f, 1.0f, 20, 0);
            tableProduct.addCell(cell);

            cell = createCell3(getString(R.string.unit), 1, 6, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0.0f, 1.0f, 4, 0);
            tableProduct.addCell(cell);
            createCellForProducts(tableProduct, orderSeriesId, orderId, font14Bold, font12);
            cell = createCell3(" ", 5, 0, Element.ALIGN_CENTER, BaseColor.WHITE, 0.0f, 1.0f, 0, 0);
            tableProduct.addCell(cell);

        } catch (DocumentException e) {
        }
        return tableProduct;
    }

    private PdfPTable proDetailNoCodeAmountTable(String orderSeriesId, int orderId, Font font14Bold, Font font12) {
        PdfPTable tableProduct;
        PdfPCell cell;
        tableProduct = new PdfPTable(4);
        try {
            tableProduct.setWidthPercentage(100);
            // Four columns in the ratio 1:2:2:2: index, name, quantity and unit, used when the
            // total is zero and no code flag is on.
            tableProduct.setWidths(new int[]{1, 2, 2, 2});
            cell = createCell3("#", 1, 6, Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3), 0.0f, 1.0f, 0, 5);
            tableProduct.addCell(cell);
            cell = createCell3(getString(R.string.product_name_head), 1, 6, Element.ALIGN_LEFT, new CMYKColor(0, 13, 87, 3), 0.0f, 1.0f, 0, 0);
            tableProduct.addCell(cell);
            cell = createCell3(getString(R.string.qty_hint), 1, 6, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0.0f, 1.0f, 20, 0);
            tableProduct.addCell(cell);
            cell = createCell3(getString(R.string.unit), 1, 6, Element.ALIGN_RIGHT, new CMYKColor(0, 13, 87, 3), 0.0f, 1.0f, 4, 0);
            tableProduct.addCell(cell);
            createCellForProducts(tableProduct, orderSeriesId, orderId, font14Bold, font12);
            cell = createCell3(" ", 4, 0, Element.ALIGN_CENTER, BaseColor.WHITE, 0.0f, 1.0f, 0, 0);
            tableProduct.addCell(cell);
        } catch (DocumentException e) {
        }
        return tableProduct;
    }

    private PdfPTable createTotalQtyTable(Font font13bold, Font font13, Font font14bold, Font f13, Font font14) {
        PdfPCell cell;
        PdfPTable tableTotalQty = new PdfPTable(2);
        try {
            // A 38%-wide, right-aligned table fills the right column of the totals row.
            tableTotalQty.setWidthPercentage(38);
            tableTotalQty.setHorizontalAlignment(Element.ALIGN_RIGHT);
            tableTotalQty.setWidths(new int[]{3, 3});
            tableTotalQty.addCell(cellSmallFont(getString(R.string.total_quantity), Element.ALIGN_LEFT, 0, 0, font13bold, 4));
            tableTotalQty.addCell(cellSmallFont(order.getTotalQty(), Element.ALIGN_RIGHT, 0, 0, font13, 4));
            // The total amount row appears only for a non-null total that is neither "0.0" nor
            // empty.
            if (order.getTotalAmount() != null && !order.getTotalAmount().equals("0.0") && !order.getTotalAmount().equals("")) {
                tableTotalQty.addCell(cellSmallFont(getString(R.string.total_amount), Element.ALIGN_LEFT, 0, 0, font13bold, 4));
                if (order.getTotalAmount() != null) {
                    // The currency label uses the fixed bundled font f13, and the converted total
                    // follows in the language font.
                    Phrase phrase3 = new Phrase(getString(R.string.Rs), f13);
                    String total = objFragmentHelper.getConvertedPrice(order.getTotalAmount());
                    phrase3.add(new Chunk(total, font13));
                    cell = createCell3(phrase3, Element.ALIGN_RIGHT, 4, 0);
                    tableTotalQty.addCell(cell);
                }
            }
            // A white full-width cell with only a top border draws the line under the totals.
            cell = createCell3(" ", 2, 0, Element.ALIGN_CENTER, BaseColor.WHITE, 1.0f, 0, 0, 0);
            tableTotalQty.addCell(cell);
        } catch (DocumentException e) {
        }
        return tableTotalQty;
    }

    private Phrase showAmountInWords(String amountInWords, Phrase phrase, Font font13Bold, Font f13Bold, Font font13) {
        Phrase amount = phrase;
        // The currency symbol printed in brackets comes from the order being rendered.
        String symbol = order.getCurrencySymbol();
        // With a decimal point, the integer and fractional parts are converted separately; for
        // example, "1250.50" becomes convert(1250) + " point " + convert(50).
        if (amountInWords.contains(".")) {
            String[] arr = amountInWords.split("\\.");
            int preDecimal = Integer.parseInt(arr[0]);
            int postDecimal = Integer.parseInt(arr[1]);
            // A zero fraction such as "1250.0" drops the "point" part and prints only the words
            // for 1250.
            if (postDecimal == 0) {
                amountInWords = convert(preDecimal);
                amount = amountCurrency(amount, font13Bold, f13Bold, font13, symbol, amountInWords);
            } else {
                // The fraction is converted as a whole number, so "12.05" gives convert(12) + "
                // point " + convert(5).
                String element1 = convert(Integer.parseInt(arr[0]));
                String element2 = convert(Integer.parseInt(arr[1]));
                amountInWords = element1 + " point " + element2;
                amount = amountCurrency(amount, font13Bold, f13Bold, font13, symbol, amountInWords);
            }
        } else {
            // Commas are removed only in this branch, which handles totals without a decimal
            // point, before the integer parse.
            String amt = amountInWords.replace(",", "");
            int num = Integer.valueOf(amt);
            amountInWords = convert(num);
            amount = amountCurrency(amount, font13Bold, f13Bold, font13, symbol, amountInWords);
        }
        return amount;
    }

    /*
         *Function is use for calculating  the amount in words.
         * **/
    public String convert(int n) {
        // Digits are consumed from the right in groups of 2, 1, 2, 2 and 2, with nine digits in
        // all. Each case prepends its words to the string field, so the largest group ends up
        // first. For 12345: the first case writes words for 45, the second prepends 3 with
        // scaleWords[0], and the third prepends 12 with scaleWords[1].
        int next = 1;
        // Reset on every call. convert(0) skips the loop and returns the empty string.
        string = "";
        while (n != 0) {
            switch (next) {
                case 1:
                    int word = n % 100;
                    pass(word);
                    // The and_ word is prepended before the last two digits only when n exceeds
                    // 100 and those digits are non-zero; for example, 105 gets it but 100 and 200
                    // do not.
                    if (n > 100 && n % 100 != 0) {
                        show(getString(R.string.and_));
                    }
                    n /= 100;
                    break;
                // A zero digit in this place adds nothing, so for 1005 nothing is written for the
                // digit 0.
                case 2:
                    word = n % 10;
                    if (word != 0) {
                        show(" ");
                        show(scaleWords[0]);
                        show(" ");
                        pass(word);
                    }
                    n /= 10;
                    break;
                // Each scale group from here on spans two digits. A zero group is skipped, but n
                // is still divided so the next group lines up.
                case 3:
                    word = n % 100;
                    if (word != 0) {
                        show(" ");
                        show(scaleWords[1]);
                        show(" ");
                        pass(word);
                    }
                    n /= 100;
                    break;
                case 4:
                    word = n % 100;
                    if (word != 0) {
                        show(" ");
                        show(scaleWords[2]);
                        show(" ");
                        pass(word);
                    }
                    n /= 100;
                    break;
                case 5:
                    word = n % 100;
                    if (word != 0) {
                        show(" ");
                        show(scaleWords[3]);
                        show(" ");
                        pass(word);
                    }
                    n /= 100;
            }
            // The case counter moves to the next place group whether or not words were written for
            // the current one.
            next++;
        }
        return string;
    }

    /*
     * Function perform the number calculation for words.
     * */

    public void pass(int n) {
        // Values 0 to 9 index ones directly, 10 to 19 index teens by n minus 10, and 20 to 99
        // split into a tens word and an optional ones word.
        if (n < 10) {
            show(ones[n]);
        }
        if (n > 9 && n < 20) {
            show(teens[n - 10]);
        }
        // Because show prepends, writing the ones word first and the tens word last produces "tens
        // ones"; for 47, tens[2] ends up before ones[7].
        if (n > 19) {
            int word = n % 10;
            if (word == 0) {
                int q = n / 10;
                show(tens[q - 2]);
            } else {
                int q = n / 10;
                show(ones[word]);
                show(" ");
                show(tens[q - 2]);
            }
        }
    }

    /*
     *Function for passing the string word.
     * */

    public void show(String s) {
        // Prepends s to the accumulated string, so the last call's text comes first.
        String st;
        st = string;
        string = s;
        string = string + st;
    }

    /*
           *Function to creat a normal data cell.
           * */
    private PdfPCell createCell3(Phrase phrase3, int alignment, float paddingBottom, int paddingLeft) {
        // Borderless cell holding an already styled phrase; only the bottom and left padding and
        // the alignment are set.
        PdfPCell cell = new PdfPCell(phrase3);
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setPaddingBottom(paddingBottom);
        cell.setPaddingLeft(paddingLeft);
        cell.setHorizontalAlignment(alignment);
        return cell;
    }

    /*
        * Function to get the file object.
        * */
    private File getFileObj(File subDir, String filename) {
        // The permission flags are set on the path even when the file does not exist yet.
        File saveFile = new File(subDir, filename);
        saveFile.setReadable(true);
        saveFile.setExecutable(true);
        saveFile.setWritable(true);
        return saveFile;
    }

    /*
        * Function to creat a set value cell.
        * */
    private PdfPCell createCell(String content) {
        // Heading cell spanning three columns, with top and bottom borders in the header border
        // colour.
        String FONT = getString();
        Font f = FontFactory.getFont(FONT, BaseFont.IDENTITY_H, true, 14, Font.BOLD, BaseColor.BLACK);
        PdfPCell cell = new PdfPCell(new Phrase(content, f));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setPaddingBottom(6);
        cell.setColspan(3);
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setUseVariableBorders(true);
        cell.setBorderWidthTop(1);
        cell.setBorderWidthBottom(1);
        cell.setBorderColor(new CMYKColor(0, 13, 87, 3));
        return cell;
    }

    /**
     * createPdf uses this for the single-column "Purchase order" heading, with top and bottom
     * borders around it.
     */
    private PdfPCell createCell5(String content, int colSpan, int halign) throws IOException, DocumentException {
        String FONT = getString();
        Font font1 = FontFactory.getFont(FONT, BaseFont.IDENTITY_H, true, 14, Font.BOLD, BaseColor.BLACK);
        PdfPCell cell = new PdfPCell(new Phrase(content, font1));
        cell.setColspan(colSpan);
        cell.setHorizontalAlignment(halign);
        cell.setPaddingBottom(6);
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setUseVariableBorders(true);
        cell.setBorderWidthBottom(1);
        cell.setBorderWidthTop(1);
        cell.setBorderColor(new CMYKColor(0, 13, 87, 3));
        return cell;
    }

    private String getString() {
        // A no-argument overload, separate from Fragment.getString(int) used for resources. It
        // picks the asset font path for the selected language: "bn" or "hi" use FreeSans, "ko"
        // uses NotoSansCJK, and anything else uses arial, the same mapping as getFontStyle.
        String selectedLangauge = objSupportLanguage.getSelectedLanguage();
        Log.d("selected", "" + selectedLangauge);
        String FONT;
        if (selectedLangauge.equals("bn") || selectedLangauge.equals("hi")) {
            FONT = "assets/FreeSans.ttf";
        } else if (selectedLangauge.equals("ko")) {
            FONT = "assets/NotoSansCJKsc-Regular.otf";
        } else {
            FONT = "assets/arial.ttf";

        }
        return FONT;
    }

    /*
     * Function to creat a small font cell.
     * */
    private PdfPCell createCell1(String content, int halign) {
        // Borderless 12-point regular cell in the language font, used for firm detail lines and
        // blank placeholders.
        String FONT = getString();
        Font font1 = FontFactory.getFont(FONT, BaseFont.IDENTITY_H, true, 12, Font.NORMAL, BaseColor.DARK_GRAY);
        PdfPCell cell = new PdfPCell(new Phrase(content, font1));
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setHorizontalAlignment(halign);
        return cell;
    }

    /*
        * Function to creat tha values cell with different parameters.
        * */
    private PdfPCell createCell2(String content, int colSpan, int halign) {
        // Uses iText's built-in Times Roman, which is not embedded, unlike the language fonts.
        Font f = new Font(Font.FontFamily.TIMES_ROMAN, 14, Font.NORMAL, BaseColor.DARK_GRAY);
        PdfPCell cell = new PdfPCell(new Phrase(content, f));
        cell.setColspan(colSpan);
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setHorizontalAlignment(halign);
        return cell;
    }

    /*
     * Function to creat a data cell.
     * */
    private PdfPCell createCell3(String content, int colSpan, float paddingBottom, int halign, BaseColor background, float topBorderWidth, float bottomBorderWidth, float paddingRight, float paddingLeft) {
        // Header-style cell: 13-point bold black text in the language font, with the given
        // colspan, padding, background and top and bottom border widths. The border colour is the
        // same in every call.
        String FONT = getString();
        Font font1 = FontFactory.getFont(FONT, BaseFont.IDENTITY_H, true, 13, Font.BOLD, BaseColor.BLACK);
        PdfPCell cell = new PdfPCell(new Phrase(content, font1));
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setColspan(colSpan);
        cell.setHorizontalAlignment(halign);
        cell.setPaddingBottom(paddingBottom);
        cell.setPaddingLeft(paddingLeft);
        cell.setPaddingRight(paddingRight);
        // Variable borders are needed for the separate top and bottom widths to take effect over
        // the NO_BORDER default set above.
        cell.setUseVariableBorders(true);
        cell.setBorderWidthTop(topBorderWidth);
        cell.setBorderWidthBottom(bottomBorderWidth);
        cell.setBorderColor(new CMYKColor(0, 13, 87, 3));
        cell.setBackgroundColor(background);
        return cell;
    }

    /*
         * Function to creat cell by setting various params value.
         * */
    private PdfPCell createCell4(String content, int halign, float paddingBottom, float paddingRight) {
        // Built-in Times Roman cell used for the vendor address row.
        Font font = new Font(Font.FontFamily.TIMES_ROMAN, 14, Font.NORMAL, BaseColor.DARK_GRAY);
        PdfPCell cell = new PdfPCell(new Phrase(content, font));
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setPaddingBottom(paddingBottom);
        cell.setPaddingRight(paddingRight);
        cell.setHorizontalAlignment(halign);
        return cell;
    }

    /*
       * Function for the add the vendor content.
       * */
    private void addCellContent(PdfPTable table, String vendorAddress, String vendorCity, String vendorState) {
        // Each argument gets its own cell, so this always adds exactly three cells, a full vendor
        // table row. Null or the literal "null" gives a single-space placeholder.
        if (vendorAddress != null && !vendorAddress.equals("null")) {
            table.addCell(createCell4(vendorAddress, Element.ALIGN_LEFT, 0, 0));
        } else {
            table.addCell(createCell4(" ", Element.ALIGN_LEFT, 0, 0));
        }
        if (vendorCity != null && !vendorCity.equals("null")) {
            table.addCell(createCell4(vendorCity, Element.ALIGN_LEFT, 0, 0));
        } else {
            table.addCell(createCell4(" ", Element.ALIGN_CENTER, 0, 0));
        }
        if (vendorState != null && !vendorState.equals("null")) {
            table.addCell(createCell4(vendorState, Element.ALIGN_LEFT, 0, 0));
        } else {
            table.addCell(createCell4(" ", Element.ALIGN_CENTER, 0, 0));
        }
    }

    /*
     * Function to get the font file for the selected language.
     * */
    private String getFontStyle() {
        // Same language-to-font mapping as getString(); createPdf uses it for the base fonts of
        // the whole document.
        String selectedLangauge = objSupportLanguage.getSelectedLanguage();
        Log.d("selected", "" + selectedLangauge);
        String FONT;
        if (selectedLangauge.equals("bn") || selectedLangauge.equals("hi")) {
            FONT = "assets/FreeSans.ttf";
        } else if (selectedLangauge.equals("ko")) {
            FONT = "assets/NotoSansCJKsc-Regular.otf";
        } else {
            FONT = "assets/arial.ttf";
        }
        return FONT;
    }

    /*
     * Alert dialog box which show the  delete conformation message.
     * **/
    private AlertDialog deleteOrderConfirmation() {
        // Deletes every selected order and refreshes the list. setCancelable(false) and
        // setCanceledOnTouchOutside(false) below mean only the two buttons close the dialog.
        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                .setMessage(getActivity().getResources().getString(R.string.delete_order))
                .setIcon(getActivity().getResources().getDrawable(R.drawable.delete_1))
                .setPositiveButton(getActivity().getResources().getString(R.string.dialog_delete_header),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // For each selected pair, the order, its items and its address are
                                // deleted, keyed by series and id.
                                for (int count = 0; count < objOrderAdapter.selectedIds.size(); count++) {
                                    objDatabseHandler.deletePurchaseOrderbyId(objOrderAdapter.selectedIds.get(count).first, objOrderAdapter.selectedIds.get(count).second);
                                    objDatabseHandler.deleteOrderItembyPurchaseOrderId(objOrderAdapter.selectedIds.get(count).first, objOrderAdapter.selectedIds.get(count).second);
                                    objPurchaseViewModel.deleteOrderAddressbyPurchaseOrderId(objOrderAdapter.selectedIds.get(count).first, objOrderAdapter.selectedIds.get(count).second);
                                }
                                // The list is reloaded from the database rather than edited in
                                // place, then copied into the adapter's lists and this fragment's
                                // lists.
                                orderedList = objDatabseHandler.getAllPurchaseOrder();
                                objOrderAdapter.isCheckboxVisible = false;
                                rlDeleteAllPurchase.setVisibility(View.GONE);
                                objOrderAdapter.filterList = new ArrayList<Order>();
                                objOrderAdapter.filterList.addAll(orderedList);
                                objOrderAdapter.filterList = new ArrayList<Order>();
                                objOrderAdapter.filterList.addAll(orderedList);
                                objOrderAdapter.nonfilterList = new ArrayList<Order>();
                                objOrderAdapter.nonfilterList.addAll(orderedList);
                                filteredList = new ArrayList<Order>();
                                filteredList.addAll(orderedList);
                                nonFilteredList = new ArrayList<Order>();
                                nonFilteredList.addAll(orderedList);
                                // The action bar leaves search mode, and its title is set to the
                                // order_list string.
                                ActionBar actionBar = MainActivity.instance.getSupportActionBar();
                                actionBar.setDisplayShowCustomEnabled(false);
                                actionBar.setDisplayHomeAsUpEnabled(true);
                                actionBar.setDisplayShowTitleEnabled(true);
                                actionBar.setTitle(getString(R.string.order_list));
                                // Shows the add item and the overflow item again; this assumes the
                                // menu from onCreateOptionsMenu is stored in the menu field.
                                menu.findItem(R.id.add_payment).setVisible(true);
                                menu.findItem(R.id.overflow).setVisible(true);
                                // The "no order" text follows the reloaded count.
                                if (objOrderAdapter.filterList.size() == 0) {
                                    tvNoOrder.setVisibility(View.VISIBLE);
                                } else {
                                    tvNoOrder.setVisibility(View.GONE);
                                }
                                objOrderAdapter.notifyDataSetChanged();
                                Toast.makeText(getActivity(), getActivity().getString(R.string.order_deleted), Toast.LENGTH_LONG).show();
                                dialog.dismiss();
                            }
                        })
                .setNegativeButton(getActivity().getResources().getString(R.string.dialog_cancel_text), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        // Taps outside the dialog and the back key are both ignored.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        return alertDialog;
    }

    /*
     * Intialise purchase order list for the swiping for deletion.
     * **/
    private void initSwipe(RecyclerView rvProductList, final PurchaseOrderAdapter objOrderAdapter) {
        // Only left swipes are enabled, and onMove returns false, so rows cannot be dragged to
        // reorder.
        ItemTouchHelper.SimpleCallback simpleItemTouchCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }


            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // The adapter position of the swiped row is passed to the adapter's deleteOrder,
                // which handles the removal.
                int position = viewHolder.getAdapterPosition();
                if (direction == ItemTouchHelper.LEFT) {
                    objOrderAdapter.deleteOrder(position);
                }
            }

            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                View itemView = viewHolder.itemView;
                // Red background and icon are drawn only for leftward or zero offsets, from the
                // item's right edge back by the swipe distance.
                if (!(dX > 0)) {
                    Drawable background = new ColorDrawable(Color.parseColor("#FF0000"));
                    Drawable xMark = ContextCompat.getDrawable(MainActivity.instance, R.drawable.delete_icon_32);
                    xMark.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                    int xMarkMargin = 12;
                    // The background spans from right + dX to the right edge. With dX of −150 and
                    // a right edge at 1080, it covers 930 to 1080.
                    background.setBounds(itemView.getRight() + (int) dX, itemView.getTop(), itemView.getRight(), itemView.getBottom());
                    background.draw(c);
                    int itemHeight = itemView.getBottom() - itemView.getTop();
                    int intrinsicWidth = xMark.getIntrinsicWidth();
                    // The icon height is taken from its intrinsic width, so it is drawn as a
                    // square. It sits 12 px from the right edge and is centered vertically: for an
                    // item 200 px tall and an icon 64 px wide, its top is 68 px below the item's
                    // top.
                    int intrinsicHeight = xMark.getIntrinsicWidth();
                    int xMarkLeft = itemView.getRight() - xMarkMargin - intrinsicWidth;
                    int xMarkRight = itemView.getRight() - xMarkMargin;
                    int xMarkTop = itemView.getTop() + (itemHeight - intrinsicHeight) / 2;
                    int xMarkBottom = xMarkTop + intrinsicHeight;
                    xMark.setBounds(xMarkLeft, xMarkTop, xMarkRight, xMarkBottom);
                    xMark.draw(c);
                }
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }
        };

        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleItemTouchCallback);
        itemTouchHelper.attachToRecyclerView(rvProductList);
    }

    /*
     * Function use for checking and unchecking the checkbox in list of the order.
     * **/
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking selects every order in the adapter's current filterList, so during a search
        // only the matching orders are selected. selectedIds is replaced with their (series, id)
        // pairs.
        if (isChecked) {
            if (objOrderAdapter.filterList != null && objOrderAdapter.filterList.size() > 0) {
                // A fresh list replaces any earlier individual selections, so nothing is
                // duplicated.
                objOrderAdapter.selectedIds = new ArrayList<Pair<String, Integer>>();
                for (int count = 0; count < objOrderAdapter.filterList.size(); count++) {
                    objOrderAdapter.filterList.get(count).setIsSelected(true);
                    Pair<String, Integer> selectedIdSeriesNo = new Pair<String, Integer>(objOrderAdapter.filterList.get(count).getPurchaseOrderIdSeries(), objOrderAdapter.filterList.get(count).getOrderId());
                    objOrderAdapter.selectedIds.add(selectedIdSeriesNo);
                }
                objOrderAdapter.notifyDataSetChanged();
            }

        } else {
            // Unchecking, including the calls made in code from search and cancel, empties
            // selectedIds and clears the selection flag on each filtered order.
            objOrderAdapter.selectedIds = new ArrayList<Pair<String, Integer>>();
            for (int count = 0; count < objOrderAdapter.filterList.size(); count++) {
                objOrderAdapter.filterList.get(count).setIsSelected(false);
            }
            objOrderAdapter.notifyDataSetChanged();
        }
    }

    /*
    * Function is use for getting the firm addess from the database.
    * **/
    private String getFirmAddress(ExtraViewModel objExtraViewModel) {
        // Each part is trimmed before its null check, so the firm detail fields are expected to be
        // non-null strings.
        String firmAddress = objExtraViewModel.getFirmDetail().getFirmAddress().trim();
        String firmCity = objExtraViewModel.getFirmDetail().getFirmCity().trim();
        String firmZip = objExtraViewModel.getFirmDetail().getFirmZipCode().trim();
        String firmState = objExtraViewModel.getFirmDetail().getFirmState().trim();
        String firmCountry = objExtraViewModel.getFirmDetail().getFirmCountry().trim();
        String address = "";
        // The parts are joined with ", " in the order address, city, zip, state, country, and
        // empty parts are skipped; for example, "", "X", "", "Y", "" gives "X, Y".
        if (firmAddress != null && !firmAddress.equals("")) {
            address = firmAddress;
        }
        if (firmCity != null && !firmCity.equals("")) {
            if (address.trim().equals("")) {
                address = firmCity;
            } else {
                address = address + ", " + firmCity;
            }
        }
        if (firmZip != null && !firmZip.equals("")) {
            if (address.trim().equals("")) {
                address = firmZip;
            } else {
                address = address + ", " + firmZip;
            }
        }
        if (firmState != null && !firmState.equals("")) {
            if (address.trim().equals("")) {
                address = firmState;
            } else {
                address = address + ", " + firmState;
            }
        }
        if (firmCountry != null && !firmCountry.equals("")) {
            if (address.trim().equals("")) {
                address = firmCountry;
            } else {
                address = address + ", " + firmCountry;
            }
        }
        return address;
    }
    /*
    * Tracks the screen view when the fragment resumes.
    * **/
    @Override
    public void onResume() {
        // A screen view is recorded on every resume, not only on first creation.
        super.onResume();
        Analytics.getInstance().trackScreenView("Purchase Order List");
    }
}
