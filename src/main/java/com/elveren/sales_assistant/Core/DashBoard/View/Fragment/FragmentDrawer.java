/*
 * Builds the navigation drawer's menu as a tree of SetGetCategories entries, each holding a label
 * from string resources and an id string, and lists the top-level entries in order in mainList.
 * onCreateView creates the container, cart and empty list first, then setDataForGuest reads the
 * stored configuration. From that it picks either a short guest menu or the default menu, whose
 * middle sections follow a comma-separated string from ShoppingCart. callAdapter then turns each
 * top-level entry into a child view of a LinearLayout. setUp attaches an ActionBarDrawerToggle to
 * the DrawerLayout, and that toggle rebuilds the list and its views when the drawer opens, as long
 * as the stored string is non-empty.
 */
package com.elveren.sales_assistant.Core.DashBoard.View.Fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.DashBoard.Model.Entity.SetGetCategories;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.DashBoard.View.Adapter.NavigationAdapter;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Setting.ViewModel.SettingViewModel;
import com.elveren.sales_assistant.Core.UserManagement.Model.Session.UserManagement;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The public static fields belong to the class rather than to an instance, so each call to setUp
 * or setDrawerListener overwrites them for every FragmentDrawer.
 */
public class FragmentDrawer extends Fragment {
    /**
     * Holds null until setUp assigns the layout passed to it.
     */
    public static DrawerLayout mDrawerLayout;
    public LinearLayout linearLayout;
    /**
     * Created in setUp; its syncState call is posted to the drawer layout's message queue.
     */
    public static ActionBarDrawerToggle mDrawerToggle;
    /**
     * Found in the hosting activity by the id passed to setUp.
     */
    public static View containerView;
    // objects declaration
    public static FragmentDrawerListener fragmentDrawerListener;
    /**
     * Created in onCreate from the activity the fragment is attached to at that moment.
     */
    private UserManagement objSession;
    /**
     * setDataForGuest, setLogout and setProducts each reload this through a new SettingViewModel,
     * so whichever read ran last is the value held here.
     */
    private SetGetConfig configurationData = null;
    // variable declaration
    private ArrayList<SetGetCategories> mainList;
    /**
     * Replaced each time the list is rendered, whether in callAdapter or when the drawer opens.
     */
    private NavigationAdapter mNavigationDrawerAdapter;
    /**
     * Supplies the stored column string that decides which sections the default menu shows.
     */
    private ShoppingCart mShoppingCart;

    /**
     * Writes the static field, so the listener is shared by all instances.
     */
    public void setDrawerListener(FragmentDrawerListener listener) {
        FragmentDrawer.fragmentDrawerListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses getActivity, so the fragment must already be attached when onCreate runs.
        objSession = new UserManagement(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        // Order matters: init creates linearLayout, mShoppingCart and the empty mainList,
        // setDataForGuest fills the list, and callAdapter renders it. Running the builders before
        // init would fail on a null list or cart.
        init(view);
        setDataForGuest();                // for useing as guest user
        callAdapter();

        return view;
    }

    // for guest user
    private void setDataForGuest() {
        // Only when login is disabled and guest mode is on does the guest menu get built. For
        // example, loginEnable=false with guestMode=true gives setDrawerForGuest, while
        // loginEnable=true gives getDefaultData whatever the guest flag says.
        try {
            SettingViewModel configurationViewModel = new SettingViewModel(MainActivity.instance);
            configurationData = configurationViewModel.get();
            if (!configurationData.getLoginEnable()) {
                if (configurationData.getGuestModeConfiguration()) {
                    setDrawerForGuest();
                } else {
                    getDefaultData();
                }

            } else {
                getDefaultData();
            }
        } catch (Exception e) {
            Log.d("setDataForGuestexc", e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * The guest menu is Home, a Products entry, Catalog, Settings, a Login entry and Exit. This
     * method is reached only with guest mode on and login off, so setProducts adds the two-item
     * Products submenu and setLogout adds Login.
     */
    private void setDrawerForGuest() {
        try {
            setHome();
            setProducts();
            setCatalog();
            setSettings();
            setLogout();
            setExit();
        } catch (Exception e) {
            Log.d("setDrawerForGuest", e.getMessage());
            e.printStackTrace();
        }
    }

    private void init(View view) {
        // initializeVariables must run before callAdapter needs linearLayout, and initObjects must
        // run before getDefaultData reads the cart.
        initializeVariables(view);
        initObjects();
        initVariables();
    }

    private void initVariables() {
        // Starting from a new list drops any entries left over from an earlier build.
        mainList = new ArrayList<>();
    }

    private void initObjects() {
        // Built from MainActivity.instance rather than getActivity, so that static must already be
        // set when the view is created.
        mShoppingCart = new ShoppingCart(MainActivity.instance);
    }

    /**
     * Adds Home and Module Visibility Config first. It then adds the sections named in the stored
     * column string, or all ten sections when that string is empty, and ends with the fixed tail
     * of Settings, Help, Login or Logout, and Exit.
     */
    private void getDefaultData() {
        try {
            // If this returns null, the equals check below throws after Home and Module Visibility
            // Config were added. The outer catch logs it, and the drawer shows only those two
            // entries.
            String mColumns = mShoppingCart.getDefaultDataTempDrawer();
            setHome();
            setModuleConfig();
            if (!mColumns.equals("")) {
                // Strips the list brackets so the string can be split. For example, "[Sales,
                // Catalog]" becomes "Sales, Catalog", which splits into "Sales" and " Catalog";
                // the trim below turns " Catalog" into "Catalog".
                mColumns = mColumns.replace("[", "").replace("]", "");
                int counter;
                // The outer loop walks the resource array, so sections appear in the array's
                // order, not the stored order. If the array lists Sales before Catalog, a stored
                // "[Catalog, Sales]" still yields Sales then Catalog. Stored names missing from
                // the array are ignored, and a name stored twice is added twice.
                String[] list = getActivity().getResources().getStringArray(R.array.image_sequence_array);

                if (list.length > 0) {
                    for (counter = 0; counter < list.length; counter++) {
                        // The split runs again on every outer pass and gives the same list each
                        // time.
                        ArrayList<String> columnsArray = new ArrayList<>(Arrays.asList(mColumns.split(",")));
                        for (int count = 0; count < columnsArray.size(); count++) {
                            if (list[counter].equals(columnsArray.get(count).trim())) {
                                // Each matched section has its own catch, so one failing builder
                                // does not stop the later ones.
                                try {
                                    setImageArrayList(columnsArray.get(count).trim());
                                } catch (Exception e) {
                                    Log.d("setImageArrayList", e.getMessage());
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }

                try {
                    // The fixed tail is added after the selected sections.
                    setPermanentDataInArraylist();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    // An empty stored string falls back to every section, in createArrayList
                    // order.
                    createArrayList();
                    setPermanentDataInArraylist();
                } catch (Exception e) {
                    Log.d("loadlistExc", e.getMessage());
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            // Concatenating the exception logs its toString, which is not null even when the
            // exception has no message.
            Log.d("getDefaultData", "" + e);
        }
    }

    /**
     * Matching is exact and case-sensitive. A resource array entry that matches none of these
     * labels adds nothing.
     */
    private void setImageArrayList(String value) {
        switch (value) {
            case "Sales":
                setSaleList();
                break;

            case "Purchase":
                setPurchaseList();
                break;

            case "Products":
                setProducts();
                break;

            case "Catalog":
                setCatalog();
                break;

            case "Team Connect":
                setWebConnect();
                break;

            case "Inventory":
                setInventory();
                break;

            case "Customers":
                setCustomers();
                break;

            case "Reports":
                setReports();
                break;

            case "Import/Export":
                setImportExport();
                break;

            case "More":
                setMore();
                break;
        }
    }

    /**
     * setLogout may add nothing, depending on the configuration, so this tail has three or four
     * entries.
     */
    private void setPermanentDataInArraylist() {
        setSettings();
        setHelpSupport();
        setLogout();
        setExit();
    }

    /**
     * The full default order: Sales, Purchase, Products, Catalog, Team Connect, Inventory,
     * Customers, Reports, Import/Export and More.
     */
    private void createArrayList() {
        setSaleList();
        setPurchaseList();
        setProducts();
        setCatalog();
        setWebConnect();
        setInventory();
        setCustomers();
        setReports();
        setImportExport();
        setMore();
    }

    /// catalog
    private void setCatalog() {

        // The id string is stored exactly as written here, spelling included.
        SetGetCategories catalog = setCategory(getActivity().getString(R.string.catalog),
                "FragemntAllCategory");
        mainList.add(catalog);
    }

    private void setWebConnect() {
        SetGetCategories setGetCategories = setCategory(getActivity().getString(R.string.web_connect),
                "Web Connector");
        mainList.add(setGetCategories);
    }

    /**
     * Adds to the list passed in, which setMore makes into the More submenu, not to mainList.
     */
    private void setCleanOut(ArrayList<SetGetCategories> moreCategoriesList) {
        SetGetCategories setGetBeat = setCategory(getActivity().getString(R.string.clean_out),
                "Clean Out");
        moreCategoriesList.add(setGetBeat);
    }

    private void setHome() {
        SetGetCategories setGetCategory = setCategory(getActivity().getString(R.string.dashboard),
                "Home");
        mainList.add(setGetCategory);
    }

    /**
     * A top-level leaf that only the default menu adds, placed right after Home.
     */
    private void setModuleConfig() {
        SetGetCategories setGetCategories = setCategory(getActivity().getString(R.string.drawer_visibility_config),
                "Module Visibility Config");
        mainList.add(setGetCategories);
    }

    /*
     * set data into the adapter
     */
    private void callAdapter() {
        try {
            mNavigationDrawerAdapter = new NavigationAdapter(getActivity(), mainList, "main_category");
            for (int i = 0; i < mNavigationDrawerAdapter.getCount(); i++) {
                linearLayout.addView(mNavigationDrawerAdapter.getView(i, null, linearLayout));
            }
        } catch (Exception e) {
            Log.d("callAdapter", "" + e);
        }
    }

    /*
     * Add Exit in drawer
     */
    private void setExit() {
        // Always the last entry of both the guest menu and the default tail.
        SetGetCategories setGetCategory = setCategory(getActivity().getString(R.string.exit_app),
                "Exit");
        mainList.add(setGetCategory);
    }

    // subcription
    private void setSubcription(ArrayList<SetGetCategories> moreCategoriesList) {
        // A leaf added to the More submenu, not to mainList.
        SetGetCategories setGetBeat = setCategory(getActivity().getString(R.string.subscription),
                "Subscription");
        moreCategoriesList.add(setGetBeat);
    }

    // BEAT
    private void setBeat(ArrayList<SetGetCategories> moreCategoriesList) {
        // Nests three levels: More, then a Beat Plan group with id "extra", then four beat items.
        // The group is added to the caller's list only after its children are attached.
        ArrayList<SetGetCategories> extraCategoriesList = new ArrayList<>();
        SetGetCategories setGetBeat = setCategory(getActivity().getString(R.string.beat_plan_title),
                "extra");
        // set subcategory for beat
        SetGetCategories setGetCategory = setCategory(getActivity().getString(R.string.zone_list),
                "Beat Zone List");
        extraCategoriesList.add(setGetCategory);

        setGetCategory = setCategory(getActivity().getString(R.string.locality_list),
                "Beat Locality List");
        extraCategoriesList.add(setGetCategory);

        setGetCategory = setCategory(getActivity().getString(R.string.beat_list),
                "Beat List");
        extraCategoriesList.add(setGetCategory);

        setGetCategory = setCategory(getActivity().getString(R.string.new_beat),
                "New Beat Plan");
        extraCategoriesList.add(setGetCategory);

        setGetBeat.setSubcategoryArrayList(extraCategoriesList);
        moreCategoriesList.add(setGetBeat);
    }

    /**
     * More gets seventeen children: the ten from the helper calls, in call order, followed by
     * seven plain leaves. Some of those children, such as Beat and FAQ, have submenus of their
     * own.
     */
    private void setMore() {
        ArrayList<SetGetCategories> moreCategoriesList = new ArrayList<>();
        SetGetCategories setGetSales = setCategory(getActivity().getString(R.string.more),
                "more");

        setVendors(moreCategoriesList);
        setBroker(moreCategoriesList);
        setCommission(moreCategoriesList);
        setBeat(moreCategoriesList);
        setUtilities(moreCategoriesList);
        setAccounts(moreCategoriesList);
        setFaq(moreCategoriesList);
        setCleanOut(moreCategoriesList);
        setSubcription(moreCategoriesList);
        setBackupAndRestore(moreCategoriesList);
        SetGetCategories setGetCategory = setCategory(getActivity().getString(R.string.Request_Feature),
                "Request New Feature");
        moreCategoriesList.add(setGetCategory);

        setGetCategory = setCategory(getActivity().getString(R.string.Rate_Us),
                "Rate us");
        moreCategoriesList.add(setGetCategory);

        setGetCategory = setCategory(getActivity().getString(R.string.Share),
                "share");
        moreCategoriesList.add(setGetCategory);

        setGetCategory = setCategory(getActivity().getString(R.string.user_guide),
                "user_guide");
        moreCategoriesList.add(setGetCategory);

        setGetCategory = setCategory(getActivity().getString(R.string.term_condition),
                "Terms Condition");
        moreCategoriesList.add(setGetCategory);

        setGetCategory = setCategory(getActivity().getString(R.string.about_app),
                "About App");
        moreCategoriesList.add(setGetCategory);

        setGetCategory = setCategory(getActivity().getString(R.string.faq_link),
                "FAQ Link");
        moreCategoriesList.add(setGetCategory);

        // Children are attached before the parent is added, so mainList never holds a More entry
        // without its submenu.
        setGetSales.setSubcategoryArrayList(moreCategoriesList);
        mainList.add(setGetSales);
    }

    // faq
    private void setFaq(ArrayList<SetGetCategories> moreCategoriesList) {
        // A two-item FAQ group inside More.
        SetGetCategories setGetCategories = setCategory(getActivity().getString(R.string.faq),
                "faq");
        ArrayList<SetGetCategories> faqSubcategory = new ArrayList<>();

        SetGetCategories setGetCategory = setCategory(getActivity().getString(R.string.add_faq),
                "Add New FAQ");
        faqSubcategory.add(setGetCategory);

        setGetCategory = setCategory(getActivity().getString(R.string.que_ans_list),
                "FAQ List");
        faqSubcategory.add(setGetCategory);

        setGetCategories.setSubcategoryArrayList(faqSubcategory);
        moreCategoriesList.add(setGetCategories);
    }

    /*
     * Add Login or Logout in drawer depending on configuration
     */
    private void setLogout() {
        // Reloads the configuration and applies this table. Guest mode on with login off adds
        // Login. Guest mode off with login on adds logout. The other two combinations add nothing.
        SettingViewModel configurationViewModel = new SettingViewModel(MainActivity.instance);
        configurationData = configurationViewModel.get();
        if (configurationData.getGuestModeConfiguration()) {
            if (!configurationData.getLoginEnable()) {
                SetGetCategories setGetCategories = setCategory(getActivity().getString(R.string.Login),
                        "Login");
                mainList.add(setGetCategories);
            }
        } else {
            if (configurationData.getLoginEnable()) {
                SetGetCategories setGetCategories = setCategory(getActivity().getString(R.string.logout),
                        "logout");
                mainList.add(setGetCategories);
            }
        }
    }

    // Report
    private void setReports() {

        // Reports holds two groups: General, with four report entries, and Graphical, with sales
        // and purchase entries.
        final ArrayList<SetGetCategories> reportCategoryList = new ArrayList<>();
        ArrayList<SetGetCategories> genralFormList = new ArrayList<>();
        ArrayList<SetGetCategories> graphicalFormList = new ArrayList<>();
        SetGetCategories setGetReports = setCategory(getActivity().getString(R.string.Reports),
                "reports");

        SetGetCategories setGetGenralReports = setCategory(getActivity().getString(R.string.general_report),
                "genralreport");

        SetGetCategories genralFormCategory = setCategory(getActivity().getString(R.string.product_wise_report),
                "Product wise Report");
        genralFormList.add(genralFormCategory);

        genralFormCategory = setCategory(getActivity().getString(R.string.customer_wise_report),
                "Customer wise Report");
        genralFormList.add(genralFormCategory);

        genralFormCategory = setCategory(getActivity().getString(R.string.lowStockReport),
                "Low Inventory Report");
        genralFormList.add(genralFormCategory);

        genralFormCategory = setCategory(getActivity().getString(R.string.purchase_order_report),
                "Purchase Order Report");
        genralFormList.add(genralFormCategory);

        setGetGenralReports.setSubcategoryArrayList(genralFormList);
        reportCategoryList.add(setGetGenralReports);

        SetGetCategories setGetGraphicalReports = setCategory(getActivity().getString(R.string.graphical_report_header),
                "graphicalreport");

        SetGetCategories graphicalFormCategory = setCategory(getActivity().getString(R.string.graph_sales),
                "sales");
        graphicalFormList.add(graphicalFormCategory);

        graphicalFormCategory = setCategory(getActivity().getString(R.string.graph_purchase),
                "purchase");
        graphicalFormList.add(graphicalFormCategory);

        setGetGraphicalReports.setSubcategoryArrayList(graphicalFormList);
        reportCategoryList.add(setGetGraphicalReports);

        setGetReports.setSubcategoryArrayList(reportCategoryList);
        // Replaces the "reports" id given to setCategory above, so this top-level entry ends up
        // with the id "Report".
        setGetReports.setId("Report");
        mainList.add(setGetReports);
    }

    // sales
    private void setSaleList() {
        // Sales gets three children: an order-forms group of three forms, the Sales Order List
        // leaf, and a History group of three entries.
        ArrayList<SetGetCategories> salesCategoriesList = new ArrayList<>();
        ArrayList<SetGetCategories> historyList = new ArrayList<>();
        final ArrayList<SetGetCategories> orderFormList = new ArrayList<>();
        SetGetCategories setGetSales = setCategory(getActivity().getString(R.string.Sales),
                "sales");

        SetGetCategories setGetOrderForm = setCategory(getActivity().getString(R.string.product_name),
                "orderForms");
        SetGetCategories orderFormCategory = setCategory(getActivity().getString(R.string.std_order_form),
                "Standard Order Form");
        orderFormList.add(orderFormCategory);

        orderFormCategory = setCategory(getActivity().getString(R.string.tax_order_form),
                "Tax Order Form");
        orderFormList.add(orderFormCategory);

        orderFormCategory = setCategory(getActivity().getString(R.string.sales_order_form),
                "Inventory Order Form");
        orderFormList.add(orderFormCategory);

        setGetOrderForm.setSubcategoryArrayList(orderFormList);
        salesCategoriesList.add(setGetOrderForm);

        SetGetCategories orderCategory = setCategory(getActivity().getString(R.string.order_list),
                "Sales Order List");
        salesCategoriesList.add(orderCategory);

        SetGetCategories setGetHistory = setCategory(getActivity().getString(R.string.history),
                "history");

        SetGetCategories setGetCategory = setCategory(getActivity().getString(R.string.create_message),
                "Order History");
        historyList.add(setGetCategory);

        setGetCategory = setCategory(getActivity().getString(R.string.rate_history),
                "Price History");
        historyList.add(setGetCategory);

        setGetCategory = setCategory(getActivity().getString(R.string.search_rate),
                "Search Rate");
        historyList.add(setGetCategory);

        setGetHistory.setSubcategoryArrayList(historyList);
        salesCategoriesList.add(setGetHistory);

        setGetSales.setSubcategoryArrayList(salesCategoriesList);
        mainList.add(setGetSales);
    }

    // Purchase
    private void setPurchaseList() {
        // Purchase gets an order-forms group with the without-rate and with-rate forms, followed
        // by the Purchase Order List leaf.
        final ArrayList<SetGetCategories> salesCategoriesList = new ArrayList<>();
        final ArrayList<SetGetCategories> historyList = new ArrayList<>();
        final ArrayList<SetGetCategories> orderFormList = new ArrayList<>();
        SetGetCategories setGetSales = setCategory(getActivity().getString(R.string.Purchase),
                "purchase");

        SetGetCategories setGetOrderForm = setCategory(getActivity().getString(R.string.purchase_order_form),
                "purchaseOrderForms");
        SetGetCategories orderFormCategory = setCategory(getActivity().getString(R.string.Purchase_order),
                "Purchase Order (Without Rate)");
        orderFormList.add(orderFormCategory);

        orderFormCategory = setCategory(getActivity().getString(R.string.purchase_with_rate),
                "Purchase Order (With Rate)");
        orderFormList.add(orderFormCategory);

        setGetOrderForm.setSubcategoryArrayList(orderFormList);
        salesCategoriesList.add(setGetOrderForm);

        SetGetCategories orderCategory = setCategory(getActivity().getString(R.string.purchase_order_list),
                "Purchase Order List");
        salesCategoriesList.add(orderCategory);

        setGetSales.setSubcategoryArrayList(salesCategoriesList);
        mainList.add(setGetSales);
    }

    private void setProducts() {
        // With guest mode on, Products has two children, Products List and category_list. With
        // guest mode off it has six. Guest mode can be on in the default menu too:
        // loginEnable=true with guestMode=true reaches getDefaultData and still gives the two-item
        // submenu.
        SettingViewModel configurationViewModel = new SettingViewModel(MainActivity.instance);
        configurationData = configurationViewModel.get();
        if (configurationData.getGuestModeConfiguration()) {
            SetGetCategories setGetProducts = setCategory(getActivity().getString(R.string.Products),
                    "product");
            final ArrayList<SetGetCategories> productsCategoriesList = new ArrayList<>();
            SetGetCategories setGetCategory = setCategory(getActivity().getString(R.string.ProductList),
                    "Products List");
            productsCategoriesList.add(setGetCategory);

            SetGetCategories setGetCategories = setCategory(getActivity().getString(R.string.category),
                    "category_list");
            productsCategoriesList.add(setGetCategories);
            setGetProducts.setSubcategoryArrayList(productsCategoriesList);
            mainList.add(setGetProducts);
        } else {
            SetGetCategories setGetProducts = setCategory(getActivity().getString(R.string.Products),
                    "product");
            final ArrayList<SetGetCategories> productsCategoriesList = new ArrayList<>();
            SetGetCategories setGetCategory = setCategory(getActivity().getString(R.string.add_product),
                    "Add New Product");
            productsCategoriesList.add(setGetCategory);

            setGetCategory = setCategory(getActivity().getString(R.string.ProductList),
                    "Products List");
            productsCategoriesList.add(setGetCategory);

            SetGetCategories setGetCategories = setCategory(getActivity().getString(R.string.category),
                    "category_list");
            productsCategoriesList.add(setGetCategories);

            setGetCategories = setCategory(getActivity().getString(R.string.product_attribute_list),
                    "Product Master Attribute");
            productsCategoriesList.add(setGetCategories);

            setGetCategories = setCategory(getActivity().getString(R.string.add_wish_list_header),
                    "fragment_new_wish_list");
            productsCategoriesList.add(setGetCategories);

            setGetCategories = setCategory(getActivity().getString(R.string.wish_list_header),
                    "fragment_wish_list");
            productsCategoriesList.add(setGetCategories);

            setGetProducts.setSubcategoryArrayList(productsCategoriesList);
            mainList.add(setGetProducts);
        }
    }

    /// inventory
    private void setInventory() {
        // The parent and its first child share the same label but have different ids, "Inventory"
        // and "Inventory Management". After that come seven more stock, goods-inward and
        // delivery-memo entries.
        SetGetCategories setGetCategory = setCategory(getActivity().getString(R.string.Inventory),
                "Inventory");
        ArrayList<SetGetCategories> inventoryCategoryList = new ArrayList<>();

        SetGetCategories setGetCategories = setCategory(getActivity().getString(R.string.Inventory),
                "Inventory Management");
        inventoryCategoryList.add(setGetCategories);

        setGetCategories = setCategory(getActivity().getString(R.string.stock_movement),
                "Inventory Movement");
        inventoryCategoryList.add(setGetCategories);

        setGetCategories = setCategory(getActivity().getString(R.string.stock_in_heading),
                "stock_in");
        inventoryCategoryList.add(setGetCategories);

        setGetCategories = setCategory(getActivity().getString(R.string.stock_out_heading),
                "stock_out");
        inventoryCategoryList.add(setGetCategories);

        setGetCategories = setCategory(getActivity().getString(R.string.goods_inward_heading),
                "goods_inward");
        inventoryCategoryList.add(setGetCategories);

        setGetCategories = setCategory(getActivity().getString(R.string.goods_inward_list),
                "goods_inward_list");
        inventoryCategoryList.add(setGetCategories);

        setGetCategories = setCategory(getActivity().getString(R.string.delivery_memo),
                "delivery_memo");
        inventoryCategoryList.add(setGetCategories);

        setGetCategories = setCategory(getActivity().getString(R.string.delivery_memo_list),
                "delivery_memo_list");
        inventoryCategoryList.add(setGetCategories);

        setGetCategory.setSubcategoryArrayList(inventoryCategoryList);
        mainList.add(setGetCategory);
    }

    /**
     * Three children: add, list and master attribute.
     */
    private void setCustomers() {
        SetGetCategories setGetCategories = setCategory(getActivity().getString(R.string.Customers),
                "customer");
        ArrayList<SetGetCategories> customerCategoryList = new ArrayList<>();

        SetGetCategories setGetCategory = setCategory(getActivity().getString(R.string.add_party),
                "Add New Customer");
        customerCategoryList.add(setGetCategory);

        setGetCategory = setCategory(getActivity().getString(R.string.CustomerList),
                "Customers List");
        customerCategoryList.add(setGetCategory);

        setGetCategory = setCategory(getActivity().getString(R.string.customer_attribute_list),
                "Master Attribute");
        customerCategoryList.add(setGetCategory);

        setGetCategories.setSubcategoryArrayList(customerCategoryList);
        mainList.add(setGetCategories);
    }

    /// vendors
    private void setVendors(ArrayList<SetGetCategories> moreCategoriesList) {
        // A two-item vendor group inside More.
        SetGetCategories setGetCategories = setCategory(getActivity().getString(R.string.Vendors),
                "vendor");
        ArrayList<SetGetCategories> vendorSubcategories = new ArrayList<>();

        SetGetCategories setGetCategory = setCategory(getActivity().getString(R.string.add_vendor_header),
                "Add New Vendor");
        vendorSubcategories.add(setGetCategory);

        setGetCategory = setCategory(getActivity().getString(R.string.vendor_list),
                "Vendor List");
        vendorSubcategories.add(setGetCategory);

        setGetCategories.setSubcategoryArrayList(vendorSubcategories);
        moreCategoriesList.add(setGetCategories);
    }

    /// broker
    private void setBroker(ArrayList<SetGetCategories> moreCategoriesList) {
        // A two-item broker group inside More.
        SetGetCategories setGetCategories = setCategory(getActivity().getString(R.string.broker),
                "broker");
        ArrayList<SetGetCategories> brokerList = new ArrayList<>();

        SetGetCategories setGetCategory = setCategory(getActivity().getString(R.string.add_broker_header),
                "Add New Broker");
        brokerList.add(setGetCategory);

        setGetCategory = setCategory(getActivity().getString(R.string.broker_list),
                "Broker List");
        brokerList.add(setGetCategory);

        setGetCategories.setSubcategoryArrayList(brokerList);
        moreCategoriesList.add(setGetCategories);
    }

    /// commission
    private void setCommission(ArrayList<SetGetCategories> moreCategoriesList) {
        // A two-item commission group inside More.
        SetGetCategories setGetCategories = setCategory(getActivity().getString(R.string.commission_product),
                "commission");
        ArrayList<SetGetCategories> commissionCategoryList = new ArrayList<>();

        SetGetCategories setGetCategory = setCategory(getActivity().getString(R.string.add_commission_list),
                "Product Commission Manual");
        commissionCategoryList.add(setGetCategory);

        setGetCategory = setCategory(getActivity().getString(R.string.commission_list),
                "Order Commission List");
        commissionCategoryList.add(setGetCategory);

        setGetCategories.setSubcategoryArrayList(commissionCategoryList);
        moreCategoriesList.add(setGetCategories);
    }

    /// accounts
    private void setAccounts(ArrayList<SetGetCategories> moreCategoriesList) {
        // Three accounts entries: payment follow-up, cash list and bank book.
        SetGetCategories setGetCategories = setCategory(getActivity().getString(R.string.Accounts),
                "account");
        ArrayList<SetGetCategories> accountCategoryList = new ArrayList<>();

        SetGetCategories setGetCategory = setCategory(getActivity().getString(R.string.payment_list),
                "Payment Followup List");
        accountCategoryList.add(setGetCategory);

        setGetCategory = setCategory(getActivity().getString(R.string.cash_list),
                "Fragment Cash List");
        accountCategoryList.add(setGetCategory);

        setGetCategory = setCategory(getActivity().getString(R.string.bank_book),
                "Fragment Bank Book");
        accountCategoryList.add(setGetCategory);

        setGetCategories.setSubcategoryArrayList(accountCategoryList);
        moreCategoriesList.add(setGetCategories);
    }

    /// utilities
    private void setUtilities(ArrayList<SetGetCategories> moreCategoriesList) {
        // Six utility entries covering languages, units, tax, shipping and currency.
        ArrayList<SetGetCategories> utilitiesList = new ArrayList<>();
        SetGetCategories setGetCategories = setCategory(getActivity().getString(R.string.Utilities),
                "utilities");

        SetGetCategories setGetCategory = setCategory(getActivity().getString(R.string.language),
                "Product Language List");
        utilitiesList.add(setGetCategory);

        setGetCategory = setCategory(getActivity().getString(R.string.select_language),
                "Choose Language");
        utilitiesList.add(setGetCategory);

        setGetCategory = setCategory(getActivity().getString(R.string.manage_uom),
                "Manage UOM");
        utilitiesList.add(setGetCategory);

        setGetCategory = setCategory(getActivity().getString(R.string.manage_tax),
                "tax_tab_fragment");
        utilitiesList.add(setGetCategory);

        setGetCategory = setCategory(getActivity().getString(R.string.manage_shipping),
                "Manage Shipping");
        utilitiesList.add(setGetCategory);

        setGetCategory = setCategory(getActivity().getString(R.string.currency_list),
                "Currency List");
        utilitiesList.add(setGetCategory);

        setGetCategories.setSubcategoryArrayList(utilitiesList);
        moreCategoriesList.add(setGetCategories);
    }

    /// return category
    private SetGetCategories setCategory(String categoryName, String id) {
        SetGetCategories categories = new SetGetCategories();
        categories.setCategoryName(categoryName);
        categories.setId(id);
        return categories;
    }

    /// import export
    private void setImportExport() {
        // A top-level leaf whose id is the same text that setImageArrayList matches on.
        SetGetCategories setGetCategory = setCategory(getActivity().getString(R.string.import_export),
                "Import/Export");
        mainList.add(setGetCategory);
    }

    /*
     * Add Settings in drawer
     */
    private void setSettings() {
        // Added by both the guest menu and the default tail.
        SetGetCategories setGetCategory = setCategory(getActivity().getString(R.string.Settings),
                "Setting");
        mainList.add(setGetCategory);
    }

    /**
     * Only the default tail adds this; the guest menu does not.
     */
    private void setHelpSupport() {
        SetGetCategories setGetCategory = setCategory(getActivity().getString(R.string.support_help_home),
                "help support");
        mainList.add(setGetCategory);
    }

    // Backup And Restore
    private void setBackupAndRestore(ArrayList<SetGetCategories> moreCategoriesList) {

        // A leaf that sits inside More, after Subscription.
        SetGetCategories setGetTemplate = setCategory(getActivity().getString(R.string.backup_and_restore),
                "Backup And Restore");
        moreCategoriesList.add(setGetTemplate);
    }

    private void initializeVariables(View view) {
        // The container that callAdapter and the drawer-open handler add rows to.
        linearLayout = view.findViewById(R.id.main_container);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
    }

    // drawer interface
    public interface FragmentDrawerListener {
        /**
         * Carries the selected row's view and position.
         */
        void onDrawerItemSelected(View view, int position);
    }

    // touch listener interface
    public interface ClickListener {
        /**
         * Callback pair carrying the touched view and its position, one for a tap and one for a
         * long press.
         */
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }

    /**
     * Needs the fragment attached, so getActivity is non-null, and onCreateView already run,
     * because the open handler uses mShoppingCart and linearLayout. Each call replaces the static
     * layout, toggle and container fields.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout, final Toolbar toolbar) {
        try {
            containerView = getActivity().findViewById(fragmentId);
            mDrawerLayout = drawerLayout;
            // The two string resources are the toggle's open and close descriptions; the toolbar
            // is kept so the slide handler can fade it.
            mDrawerToggle = new ActionBarDrawerToggle(MainActivity.instance, mDrawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {

                @Override
                public void onDrawerOpened(View drawerView) {
                    super.onDrawerOpened(drawerView);
                    // invalidateOptionsMenu was added in API 11, so it is called only at or above
                    // that level.
                    if (Build.VERSION.SDK_INT >= 11) {
                        getActivity().invalidateOptionsMenu();
                    }
                    // Rebuilds only when a column string is stored. With an empty string, the list
                    // built in onCreateView stays as it was. A rebuild re-runs setDataForGuest, so
                    // configuration changes made since creation show up on the next open.
                    if (!mShoppingCart.getDefaultDataTempDrawer().equals("")) {
                        // A new list, so entries from the earlier build are not carried over.
                        mainList = new ArrayList<>();
                        setDataForGuest();
                        Log.d("mainList", "fragment" + mainList.size());
                        // Existing rows are removed first; otherwise every open would add another
                        // copy of each entry.
                        linearLayout.removeAllViews();
                        linearLayout.requestLayout();
                        mNavigationDrawerAdapter = new NavigationAdapter(getActivity(), mainList, "main_category");
                        for (int i = 0; i < mNavigationDrawerAdapter.getCount(); i++) {
                            linearLayout.addView(mNavigationDrawerAdapter.getView(i, null, linearLayout));
                        }
                    }
                }

                @Override
                public void onDrawerClosed(View drawerView) {
                    super.onDrawerClosed(drawerView);
                    if (Build.VERSION.SDK_INT >= 11) {
                        getActivity().invalidateOptionsMenu();
                    }
                }

                @Override
                public void onDrawerSlide(View drawerView, float slideOffset) {
                    super.onDrawerSlide(drawerView, slideOffset);
                    // Hides the soft keyboard on every slide event, so it disappears as soon as
                    // the drawer starts moving.
                    hideKeyboard(true, MainActivity.instance);
                    if (Build.VERSION.SDK_INT >= 11) {
                        // Fades the toolbar as the drawer opens: an offset of 0 gives alpha 1.0,
                        // 0.5 gives 0.75 and a fully open 1.0 gives 0.5.
                        toolbar.setAlpha(1 - slideOffset / 2);
                    }
                }
            };
            try {
                // setting drawer layout
                mDrawerLayout.setDrawerListener(mDrawerToggle);

            } catch (Exception e) {
                Log.d("drawereXC", e.getMessage());
                e.printStackTrace();
            }
            // Posting defers syncState until the layout has been processed, so the toggle icon
            // matches the drawer's actual open or closed state.
            mDrawerLayout.post(new Runnable() {
                @Override
                public void run() {
                    mDrawerToggle.syncState();
                }
            });
        } catch (Exception e) {
            Log.d("setUpExc", e.getMessage());
            e.printStackTrace();
        }
    }

    // for Hide Keyboard
    private void hideKeyboard(boolean val, MainActivity mainActivity) {
        // Does nothing when the activity is null, when no view has focus, or when val is false.
        // Otherwise it hides the keyboard using the focused view's window token.
        if (mainActivity != null) {
            try {
                View view = mainActivity.getWindow().getCurrentFocus();
                if (view == null || !val) {
                    return;
                } else {
                    InputMethodManager inputManager = (InputMethodManager) mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            } catch (Exception je) {
                je.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
