/*
 * Prepares the local database on launch and then sends the user to the login, PIN or main screen.
 * onCreate creates every helper in initObject and reads the stored configuration. It then runs a
 * fixed chain of seeding and backfill steps: currencies, taxes, shipping, units, configuration
 * keys, system attributes, stock and category rows, firm detail, tax rates and per-order total
 * rows. Most steps insert only when their table is empty or a matching row is missing, so running
 * them on every launch does not duplicate data. configurationData is shared state that several
 * steps reload, and the task posted three seconds later reads its latest value to choose the next
 * activity.
 */
package com.elveren.sales_assistant.Core.DashBoard.View.Activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.elveren.sales_assistant.Core.Catalog.Category.ViewModel.CategoryViewModel;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.SetGetUnitOfMeasurement;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.ShippingHandling;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Tax;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity.Stock;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetMasterAttribute;
import com.elveren.sales_assistant.Core.Customer.ViewModel.CustomerViewModel;
import com.elveren.sales_assistant.Core.Extra.DataModel.FromDB.SupportLanguage;
import com.elveren.sales_assistant.Core.Extra.Model.Entity.FirmDetail;
import com.elveren.sales_assistant.Core.Extra.Model.Entity.SetGetCurrency;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Import_Export.Model.Entity.SetGetFailedEntries;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderAttribute;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderTotal;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderTotalDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.TaxClassRate;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Setting.ViewModel.SettingViewModel;
import com.elveren.sales_assistant.Core.UserManagement.Model.Entity.SetGetUser;
import com.elveren.sales_assistant.Core.UserManagement.Model.Session.UserManagement;
import com.elveren.sales_assistant.Core.UserManagement.View.Activity.LoginActivty;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.Core.Util.SpreadSheetData;
import com.elveren.sales_assistant.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Launch activity whose work all happens in onCreate; each routing branch of the delayed task
 * calls finish() after starting the next screen, so this screen is not left on the back stack.
 */
public class SplashScreenActivity extends AppCompatActivity {

    private CategoryViewModel objCategoryViewModel;
    private ProductViewModel objProductViewModel;
    private OrderViewModel objOrderViewModel;
    private CustomerViewModel mCustomerViewModel;
    UserManagement objUserManagement;
    /**
     * Set to the running instance at the start of onCreate so other code can reach this activity
     * statically; nothing in this class clears it.
     */
    public static SplashScreenActivity splashInstances = null;
    SupportLanguage objSupportLanguage;
    private ExtraViewModel objExtraViewModel;
    /**
     * onCreate loads this from the database, and addbackUpConfigData and addDataToConfigTable may
     * replace it. The delayed routing task reads whatever value is current when it runs. The login
     * flag, the PIN flag, the firm name and the auto-populate product code flag are all read from
     * this object.
     */
    private SetGetConfig configurationData = null;
    DatabaseHandler objDatabaseHandler;
    /**
     * Stays null until initObject runs; onCreate and addbackUpConfigData both load configuration
     * through it, so initObject must come before either.
     */
    FragmentHelper objFragmentHelper = null;
    SpreadSheetData objSpreadSheetData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen_layout);
        splashInstances = this;
        // Every view model and helper field is created here, and all later steps dereference them,
        // so this call has to stay ahead of everything else in onCreate.
        initObject();
        configurationData = new SetGetConfig();
        // Replaces the empty object from the previous line with the stored configuration, which
        // the later steps read for the firm name and the auto-populate product code flag.
        configurationData = objFragmentHelper.getConfigDataFromDB();
        // Seeds default data and may reload configurationData, so it runs before any step that
        // reads configuration values.
        ifDataExist();
        // Runs after ifDataExist, so if the auto_populate_product_code key was missing,
        // addDataToConfigTable has already added it and reloaded configurationData.
        addStockDataToInventoryTable();
        try
        {
            // Has its own catch so that a failure while patching currencies does not skip the
            // language, firm, tax and order-total steps below. It runs after ifDataExist, so a
            // currency table seeded on this launch already holds the MMK and PKR rows that
            // addExtraCurrency checks for.
            addExtraCurrency();
        }catch (Exception e){
            e.printStackTrace();
        }
        // setMenu stores en_US when no language is saved, so changeLanguage on the next line
        // always builds its Locale from a stored value.
        setMenu();
        changeLanguage();
        // Copies the configured firm name into the firm detail table and then blanks that setting,
        // so the copy happens once for each non-empty firm name.
        updateFirmToDetailTable();
        // The GST tax class must exist before addTaxDataToTaxRateTable runs, because that method
        // looks up the class id by name for every new rate row.
        addTaxClassToDb();
        addTaxDataToTaxRateTable();
        // Backfills order total detail rows from the tax, shipping and discount fields stored on
        // each existing order.
        addOrderDataInOrderTotal();
        // A Handler built with no arguments posts to the main thread's looper. The routing below
        // therefore runs on the UI thread about 3000 ms later, after all the synchronous database
        // work above has finished.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
               try {
                    // The user list is fetched here because the session branch takes its login
                    // time from the first row.
                    ArrayList<SetGetUser> userList = objDatabaseHandler.getCustomerDetail();
                    Log.d("userList", "" + userList.size());
                   // With login enabled, the user needs a stored session that is younger than 30
                   // days and not flagged as logged out, and then faces the PIN check. With login
                   // disabled, only the PIN check applies. An exception anywhere in this task is
                   // logged by one of the catches and no activity is started.
                   if (configurationData.getLoginEnable())
                   {
                        try
                        {
                            // isSessionCreated is true only when getCustomerDetail returned at
                            // least one row, which is what makes the get(0) call below safe to
                            // index.
                            if (isSessionCreated())
                            {
                                // The stored value is expected to match the yyyy/MM/dd hh:mm:ss
                                // pattern in convertStringDate. If parsing fails, that method
                                // returns null, calculateDateDifference then throws, and the catch
                                // below logs the error without starting any activity.
                                String dateTime = userList.get(0).getLoginDateTime();

                                Log.d("dateTime", "" + dateTime);

                                Date loginDateTime = convertStringDate(dateTime);

                                // Whole days since the stored login. A login 30 days and 5 hours
                                // ago gives 30, which meets the limit below and sends the user
                                // back to login.
                                int days = calculateDateDifference(loginDateTime);

                                Log.d("FlagLogout",""+objUserManagement.isLogout());
                                Log.d("Days",""+days);

                                // A session at least 30 days old or an explicit logout flag forces
                                // a new login; every branch calls finish() so that Back does not
                                // return to the splash screen.
                                if (days >= 30 || objUserManagement.isLogout())
                                {
                                    Intent intent = new Intent(SplashScreenActivity.this, LoginActivty.class);
                                    startActivity(intent);
                                    finish();

                                }
                                else
                                {
                                    // Only a true PIN flag opens the PIN lock screen; a false flag
                                    // takes the inner else branch and a null flag takes the outer
                                    // else branch, and both open the main screen directly.
                                    if (configurationData.getPinEnable() != null && !configurationData.getPinEnable().equals(""))
                                    {
                                        if (configurationData.getPinEnable())
                                        {
                                            Intent intent = new Intent(SplashScreenActivity.this, PinLockActivity.class);
                                            startActivity(intent);
                                            finish();
                                        } else {
                                            Intent intent = new Intent(SplashScreenActivity.this, MainActivity.class);
                                            startActivity(intent);
                                            finish();
                                        }
                                    }
                                    else
                                    {
                                        Intent intent = new Intent(SplashScreenActivity.this, MainActivity.class);
                                        startActivity(intent);
                                        finish();
                                    }

                                }
                            }
                            else
                            {
                                // No stored user row means no session, so login is required
                                // whatever the PIN setting is.
                                Intent intent = new Intent(SplashScreenActivity.this, LoginActivty.class);
                                startActivity(intent);
                                finish();

                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                    else
                    {
                        // Login is disabled here, so the PIN flag is the only gate left; it gets
                        // the same true, false and null handling as in the logged-in branch.
                        try
                        {
                            if (configurationData.getPinEnable() != null && !configurationData.getPinEnable().equals(""))
                           {
                               if (configurationData.getPinEnable()) {
                                   Intent inte = new Intent(SplashScreenActivity.this, PinLockActivity.class);
                                   startActivity(inte);
                                   finish();
                               } else {
                                   Intent intent = new Intent(SplashScreenActivity.this, MainActivity.class);
                                   startActivity(intent);
                                   finish();
                               }
                            }
                            else
                            {
                                Intent intent = new Intent(SplashScreenActivity.this, MainActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
                catch (Exception e)
                {
                    Log.d("splashUserListExc", e.getMessage());
                    e.printStackTrace();
                }

            }
        }, 3000);
    }

    /**
     * Turns each order's stored tax, shipping and discount fields into OrderTotalDetail rows and
     * inserts them as one batch per order. A field that is null, empty or "0" produces no row, and
     * an order that produces no rows is skipped. The batch is written only when
     * checkIfIdSeriesExist reports the order's series and number as absent, so later launches do
     * not add the rows again. Any exception ends the whole pass, and orders not yet reached are
     * left for the next launch.
     */
    private void addOrderDataInOrderTotal() {
        try
        {
            ArrayList<OrderTotalDetail> orderTotalDetailList = new ArrayList<>();
            ArrayList<Order> orderList = new ArrayList<>();
            orderList = objOrderViewModel.getAllOrderList();

            if (orderList.size() > 0)
            {
                for (int count = 0; count < orderList.size(); count++)
                {
                    // A new list is made for each order so that rows built for one order never end
                    // up in the batch of the next.
                    orderTotalDetailList = new ArrayList<OrderTotalDetail>();

                    OrderTotalDetail orderTotalDetail = new OrderTotalDetail();
                    // Tax row: the key is "TAX:" followed by the stored tax value, for example
                    // "TAX:5". The key value is the description found in the tax table for that
                    // value.
                    if (orderList.get(count).getTaxValue() != null && !orderList.get(count).getTaxValue().equals("") && !orderList.get(count).getTaxValue().equals("0"))
                    {
                        String taxValue = objExtraViewModel.getTaxDesFromTaxTable(orderList.get(count).getTaxValue());

                        // The lookup may return null, and null is stored as it is. Otherwise every
                        // percent sign is removed, so "5%" is stored as "5".
                        if (taxValue != null && taxValue.contains("%"))
                        {
                            taxValue = taxValue.replace("%", "");
                        }

                        orderTotalDetail.setKey("TAX:" + orderList.get(count).getTaxValue());
                        orderTotalDetail.setKeyValue(taxValue);
                        // Tax rows are typed Percent and carry the order's stored tax amount;
                        // shipping rows below are typed Fixed. Every row gets sort order "1" plus
                        // the order number and series that tie it to its order.
                        orderTotalDetail.setType("Percent");
                        orderTotalDetail.setSortOrder("1");
                        orderTotalDetail.setKeyAmount(orderList.get(count).getTaxAmount());
                        orderTotalDetail.setOrderIdNo(String.valueOf(orderList.get(count).getOrderIdNo()));
                        orderTotalDetail.setOrderSeries(orderList.get(count).getOrderIdSeries());
                        orderTotalDetailList.add(orderTotalDetail);

                    }

                    OrderTotalDetail totalDetail = new OrderTotalDetail();

                    if (orderList.get(count).getShippingValue() != null && !orderList.get(count).getShippingValue().equals("") && !orderList.get(count).getShippingValue().equals("0"))
                    {
                        // The key embeds the stored shipping value after "SHIPPING AND HANDLING:",
                        // and the shipping amount is used both as the key value and as the key
                        // amount.
                        totalDetail.setKey("SHIPPING AND HANDLING:" + orderList.get(count).getShippingValue());
                        totalDetail.setKeyValue(orderList.get(count).getShippingAmount());
                        totalDetail.setType("Fixed");
                        totalDetail.setSortOrder("1");
                        totalDetail.setKeyAmount(orderList.get(count).getShippingAmount());
                        totalDetail.setOrderIdNo(String.valueOf(orderList.get(count).getOrderIdNo()));
                        totalDetail.setOrderSeries(orderList.get(count).getOrderIdSeries());
                        orderTotalDetailList.add(totalDetail);
                    }

                    OrderTotalDetail objTotalDetail = new OrderTotalDetail();
                    if (orderList.get(count).getDiscountValue() != null && !orderList.get(count).getDiscountValue().equals("") && !orderList.get(count).getDiscountValue().equals("0"))
                    {

                        objTotalDetail.setKey("Discount");
                        // Opening parentheses, closing parentheses and percent signs are removed
                        // in turn, so a stored discount of "(10%)" becomes "10".
                        String discountValue = orderList.get(count).getDiscountValue();
                        if (discountValue.contains("("))
                        {
                            discountValue = discountValue.replace("(", "");
                            Log.d("finalDiscount1", "::" + discountValue);
                        }

                        if (discountValue.contains(")"))
                        {
                            discountValue = discountValue.replace(")", "");
                            Log.d("finalDiscount2", "::" + discountValue);
                        }

                        if (discountValue.contains("%"))
                        {
                            discountValue = discountValue.replace("%", "");
                            Log.d("finalDiscount2", "::" + discountValue);
                        }

                        objTotalDetail.setKeyValue(discountValue);
                        // A null discount type or discount amount is stored as an empty string
                        // instead of null.
                        if (orderList.get(count).getDiscountType() == null)
                        {
                            objTotalDetail.setType("");
                        }
                        else
                        {
                            objTotalDetail.setType(orderList.get(count).getDiscountType());
                        }

                        if (orderList.get(count).getDiscountAmount() == null)
                        {
                            objTotalDetail.setKeyAmount("");
                        }
                        else
                        {
                            objTotalDetail.setKeyAmount(orderList.get(count).getDiscountAmount());
                        }
                        objTotalDetail.setSortOrder("1");
                        objTotalDetail.setOrderIdNo(String.valueOf(orderList.get(count).getOrderIdNo()));
                        objTotalDetail.setOrderSeries(orderList.get(count).getOrderIdSeries());
                        orderTotalDetailList.add(objTotalDetail);

                    }

                    if (orderTotalDetailList.size() > 0)
                    {
                        // Looked up per order by series and number. Only orders with no recorded
                        // totals get the batch, which keeps this backfill from repeating on later
                        // launches.
                        Boolean isExist = objOrderViewModel.checkIfIdSeriesExist(orderList.get(count).getOrderIdSeries(), orderList.get(count).getOrderIdNo());
                        if (!isExist)
                        {
                            long rowId = objOrderViewModel.addOrderTotalDetailToDB(orderTotalDetailList);
                            Log.d("rowId", "splash" + rowId);
                        }
                    }
                }
            }
        }
        catch (Exception je)
        {
            je.printStackTrace();
        }
    }

    /**
     * When the configuration holds a non-empty firm name, inserts a FirmDetail with that name and
     * every other field blank. It then sets the firm_name setting to an empty string, so the next
     * launch takes the else branch and does not add a second firm row.
     */
    private void updateFirmToDetailTable() {

        if (configurationData.getFirmName() != null && !configurationData.getFirmName().equals(""))
        {
            String firmName = configurationData.getFirmName();
            FirmDetail firmDetail = new FirmDetail();
            firmDetail.setFirmName(firmName);
            firmDetail.setGstNo("");
            firmDetail.setFirmAddress("");
            firmDetail.setFirmState("");
            firmDetail.setFirmContactNo("");
            firmDetail.setFirmEmail("");
            firmDetail.setFirmZipCode("");
            firmDetail.setFirmCity("");
            firmDetail.setFirmCountry("");
            firmDetail.setFirmCity("");
            firmDetail.setTaxType("");

            objExtraViewModel.addFirmDetail(firmDetail);

            SettingViewModel settingViewModel = new SettingViewModel(this);
            settingViewModel.setValue("");
            settingViewModel.setKey("firm_name");
            settingViewModel.update();
        }
        else
        {
            Log.d("aa_fd_else","update_fd= ");
        }
    }

    /**
     * Copies each entry of the tax table into the tax rate table under the GST class, skipping
     * taxes whose description and value already have a rate row. The rate is the tax value with
     * any percent sign removed, so "12.5" stays "12.5" and "18%" becomes "18". When the tax table
     * is non-empty, addTaxRate is called with the collected list even if every tax already exists
     * and the list is empty.
     */
    private void addTaxDataToTaxRateTable() {
        try
        {
            ArrayList<Tax> taxList = new ArrayList<>();
            taxList = objExtraViewModel.getTaxes();

            Log.d("taxList","splashscreen"+taxList.size());

            if (taxList.size() > 0)
            {
                ArrayList<TaxClassRate> taxClassRate = new ArrayList<>();

                for (int count = 0; count < taxList.size(); count++)
                {
                    // Both the description and the value are checked, so a tax whose rate was
                    // edited while the description stayed the same counts as new and gets a
                    // further rate row.
                    Boolean isExist = objOrderViewModel.isTaxRateNameExist(taxList.get(count).getDescription(), taxList.get(count).getValue());
                    Log.d("isExist","isTaxRateNameExist"+isExist);

                    if (!isExist)
                    {
                        TaxClassRate objTaxClassRate = new TaxClassRate();
                        objTaxClassRate.setProductCode("");
                        objTaxClassRate.setCity("");
                        objTaxClassRate.setPostCode("");
                        objTaxClassRate.setPriority("");
                        objTaxClassRate.setCountryCode("");
                        objTaxClassRate.setRegionCode("");
                        // The GST class id comes from the row that addTaxClassToDb ensures; it is
                        // looked up again for every new rate but does not change within the loop.
                        int id = objOrderViewModel.getIdByClassName("GST");
                        objTaxClassRate.setTaxClassId(String.valueOf(id));
                        objTaxClassRate.setTaxClassName("GST");
                        objTaxClassRate.setTaxName(taxList.get(count).getDescription());
                        String taxRate = taxList.get(count).getValue();
                        if (taxRate.contains("%")) {
                            taxRate = taxRate.replace("%", "");
                        }
                        objTaxClassRate.setTaxRate(taxRate);

                        taxClassRate.add(objTaxClassRate);
                    }
                }

                long rowId = objOrderViewModel.addTaxRate(taxClassRate);
                Log.d("rowId", "splashscreen" + rowId);
            }
        }catch (Exception je)
        {
            je.printStackTrace();
        }
    }

    /**
     * Ensures a tax class named GST exists. onCreate calls it before addTaxDataToTaxRateTable so
     * that rate rows can reference the class id.
     */
    private void addTaxClassToDb() {

        Boolean gstIsExist = objProductViewModel.checkIfExistInTaxClassTable("GST");

        if (!gstIsExist)
        {
            long rowId = objProductViewModel.addTaxClassData("GST");
            Log.d("rowId", "addGstClassToDb" + rowId);
        }

    }

    /**
     * A session counts as created when getCustomerDetail returns at least one row; the contents of
     * the row are not checked here.
     */
    private Boolean isSessionCreated() {

        ArrayList<SetGetUser> userList = objDatabaseHandler.getCustomerDetail();

        if (userList.size() > 0)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Runs two independent backfills, and each runs only when products exist. The first fills an
     * empty inventory table with one stock row for each product that has a stock value. The second
     * fills an empty category table from each product's category name and code. One catch covers
     * both, so an exception in the first backfill also skips the second.
     */
    private void addStockDataToInventoryTable() {

        try {

            ArrayList<Stock> stockList = new ArrayList<Stock>();
            int count = objDatabaseHandler.getAllProductCount();
            int stockProductCount = objDatabaseHandler.getAllInventoryCount();

            int categoryCount = objDatabaseHandler.getAllCategoryCount();
            Log.d("isExist", "categoryCount" + categoryCount);
            // Runs only while products exist and the inventory table is empty; once any stock row
            // exists, this block is skipped on later launches.
            if (count > 0 && stockProductCount == 0) {
                ArrayList<Product> productList = objDatabaseHandler.getAllProductArrayList();

                if (productList.size() > 0) {

                    for (int counter = 0; counter < productList.size(); counter++) {

                        Product product = productList.get(counter);
                        Stock stock = new Stock();
                        stock.setCode(product.getProductCode());
                        stock.setName(product.getShortName());
                        Log.d("StockValue", "" + product.getStockValue());

                        // Products without a stock value get no stock row; every stock row that is
                        // built starts with a low-stock quantity of zero.
                        if (product.getStockValue() != null)
                        {
                            stock.setStockValue(product.getStockValue());
                            stock.setLowStockQty(00.00);
                            stockList.add(stock);
                        }

                    }
                }

                // If at least one product has a product code, the stock rows are added by code,
                // together with a new, empty failed-entries list.
                ArrayList<Product> productCodeList = objDatabaseHandler.getProductArrayListContainsProductCode();
                if (productCodeList.size() != 0)
                {
                    Log.d("stockList.size()",""+stockList.size());
                    ArrayList<SetGetFailedEntries> failedEntries = new ArrayList<SetGetFailedEntries>();
                    objDatabaseHandler.addStockToDb(stockList, failedEntries, false);
                } else
                    {
                    Log.d("configurationData",""+configurationData);
                    Log.d("configurationDataFlag",""+configurationData.getIsAutoPopulateProductCode());
                    // Without any product codes, stock can be matched by name only when the
                    // auto-populate product code flag is on. Otherwise only a toast is shown and
                    // no stock is written, so this block runs again on the next launch while the
                    // inventory stays empty.
                    if (configurationData != null && configurationData.getIsAutoPopulateProductCode()) {
                        ArrayList<SetGetFailedEntries> failedEntries = new ArrayList<SetGetFailedEntries>();
                        objDatabaseHandler.addStockToDbByName(stockList, failedEntries);

                    }
                    else
                    {
                        Toast.makeText(this,getString(R.string.product_code_model),Toast.LENGTH_LONG).show();
                    }
                }
            }

            // Runs only while the category table is empty; after a category has been written,
            // later launches skip this block.
            if (count > 0 && categoryCount == 0) {

                ArrayList<Product> productCodeList = objDatabaseHandler.getAllProductArrayList();

                if (productCodeList.size() != 0) {
                    for (int counter = 0; counter < productCodeList.size(); counter++) {

                        // trim() throws on a null product code or category name, and the shared
                        // catch then abandons the remaining products.
                        String productCode = productCodeList.get(counter).getProductCode().trim();
                        String categoryName = productCodeList.get(counter).getCatgoryName().trim();
                        Boolean isCategorySet = false;

                        // A category with this name that is stored under an empty code is updated
                        // in place with this product's code, keeping its id and image. Otherwise a
                        // new category row is added for this code and name, unless that exact pair
                        // already exists. Its image is taken from the blank-code entry of the same
                        // name.
                        Boolean isAvailable = objCategoryViewModel.checkIfCodeAndCategoryExist("", categoryName);
                        if (isAvailable) {

                            Integer id = objCategoryViewModel.getCategoryId("", categoryName);
                            String image = objCategoryViewModel.getCategoryImage("", categoryName);
                            objCategoryViewModel.updateCategoryById(productCode, categoryName, id, image);

                        } else
                            {
                            Boolean isAvailable1 = objCategoryViewModel.checkIfCodeAndCategoryExist(productCode, categoryName);

                            if (!isAvailable1)
                            {
                                String image = objCategoryViewModel.getCategoryImage("", categoryName);
                                objCategoryViewModel.addCategory(categoryName, productCode, image);
                            }
                        }
                    }
                }
            }
        }
        catch (Exception je)
        {
            je.printStackTrace();
        }
    }

    /**
     * Seeds five system-defined customer master attributes with sort orders 1 to 5, but only when
     * no customer master attribute exists yet. There is no try block here, so an exception reaches
     * the catch in ifDataExist and the seeders after this one are skipped.
     */
    private void addSystemDefinedAttributes() {

        CustomerViewModel customerViewModel = new CustomerViewModel(this);

        if (customerViewModel.getMasterAttributes().size() == 0) {
            SetGetMasterAttribute setGetMasterAttributes = new SetGetMasterAttribute();
            setGetMasterAttributes.setKey("Email-id");
            setGetMasterAttributes.setSortOrder(1);
            setGetMasterAttributes.setDefineBy("system");
            setGetMasterAttributes.setKeyGroup("General");
            customerViewModel.addMasterAttribute(setGetMasterAttributes);

            setGetMasterAttributes = new SetGetMasterAttribute();
            setGetMasterAttributes.setKey("Bank A/c No");
            setGetMasterAttributes.setSortOrder(2);
            setGetMasterAttributes.setDefineBy("system");
            setGetMasterAttributes.setKeyGroup("Bank");
            customerViewModel.addMasterAttribute(setGetMasterAttributes);

            setGetMasterAttributes = new SetGetMasterAttribute();
            setGetMasterAttributes.setKey("Tax Id");
            setGetMasterAttributes.setSortOrder(3);
            setGetMasterAttributes.setDefineBy("system");
            setGetMasterAttributes.setKeyGroup("TAX");
            customerViewModel.addMasterAttribute(setGetMasterAttributes);

            setGetMasterAttributes = new SetGetMasterAttribute();
            setGetMasterAttributes.setKey("DOB");
            setGetMasterAttributes.setSortOrder(4);
            setGetMasterAttributes.setDefineBy("system");
            setGetMasterAttributes.setKeyGroup("Contact Person");
            customerViewModel.addMasterAttribute(setGetMasterAttributes);

            setGetMasterAttributes = new SetGetMasterAttribute();
            setGetMasterAttributes.setKey("Address");
            setGetMasterAttributes.setSortOrder(5);
            setGetMasterAttributes.setDefineBy("system");
            setGetMasterAttributes.setKeyGroup("Contact Person");
            customerViewModel.addMasterAttribute(setGetMasterAttributes);
        }
    }

    /**
     * Creates every helper with this activity as its context. Later steps read these fields
     * without null checks, so onCreate calls this method first.
     */
    private void initObject()
    {
        objExtraViewModel = new ExtraViewModel(this);
        objUserManagement = new UserManagement(this);
        objSupportLanguage = new SupportLanguage(this);
        objDatabaseHandler = new DatabaseHandler(this);
        objFragmentHelper = new FragmentHelper(this);
        objUserManagement = new UserManagement(this);
        objSpreadSheetData = new SpreadSheetData(this);
        objCategoryViewModel = new CategoryViewModel(this);
        objProductViewModel = new ProductViewModel(this);
        objOrderViewModel = new OrderViewModel(this);
        mCustomerViewModel = new CustomerViewModel(this);
    }

    /**
     * Saves en_US as the selected language when none is stored, so changeLanguage never builds a
     * Locale from a missing value.
     */
    private void setMenu()
    {
        if (objSupportLanguage.getSelectedLanguage() == null || objSupportLanguage.getSelectedLanguage().equals(""))
        {
            objSupportLanguage.addSelectedLanguage("en_US");
        }
    }

    /**
     * Sets the stored language on this app's resource configuration, so resources loaded after
     * this call are resolved with that locale.
     */
    private void changeLanguage()
    {
        String language = objSupportLanguage.getSelectedLanguage();
        Locale myLocale = new Locale(language);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
    }

    /**
     * Seeds default data. The currency step has its own catch, so a failure there does not stop
     * the others. The remaining calls share one catch. Steps with their own try keep going on
     * error, but an exception from setShippingAmount, addbackUpConfigData or
     * addSystemDefinedAttributes skips every step after it in this list.
     */
    private void ifDataExist()
    {
        try
        {
            ArrayList<SetGetCurrency> currencyList = new ArrayList<SetGetCurrency>();
            currencyList = objDatabaseHandler.getAllCurrencies();

            // Currencies are seeded only into an empty table; addExtraCurrency in onCreate later
            // patches individual rows in a table that already has data.
            if (currencyList.size() == 0)
            {

                try
                {
                    addCurrency();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

            }

            addTaxData();
            setShippingAmount();
            // Must run before addDataToConfigTable. The backup is written only when the
            // configuration table is empty, and addDataToConfigTable would make that table
            // non-empty.
            addbackUpConfigData();
            setUnitOfMeasurment();
            addDataToConfigTable();
            addSystemDefinedAttributes();
            addSystemDefinedProductAttributes();
            // The order total seeder checks the size of the order attribute list. On a first
            // launch it can insert only because it runs before addSystemDefinedOrderAttributes
            // fills that list.
            addSystemDefinedOrderTotal();
            addSystemDefinedOrderAttributes();
        }catch (Exception e)
        {
            Log.d("spalscreenExc", e.getMessage());
            e.printStackTrace();
        }


    }

    /**
     * Builds three order attribute keys with sort orders 1 to 3 on every call, but inserts them as
     * one batch only when no order attribute is stored yet.
     */
    private void addSystemDefinedOrderAttributes() {

        try
        {
            OrderViewModel orderViewModel = new OrderViewModel(this);
            ArrayList<OrderAttribute> orderAttributeList = new ArrayList<>();

            OrderAttribute objOrderAttribute = new OrderAttribute();
            objOrderAttribute.setOrderAttributeKey("Payment Type");
            objOrderAttribute.setOrderAttributeSortOrder(1);

            orderAttributeList.add(objOrderAttribute);

            OrderAttribute objOrderAttribute1 = new OrderAttribute();
            objOrderAttribute1.setOrderAttributeKey("Transportation Detail");
            objOrderAttribute1.setOrderAttributeSortOrder(2);

            orderAttributeList.add(objOrderAttribute1);

            OrderAttribute objOrderAttribute2 = new OrderAttribute();
            objOrderAttribute2.setOrderAttributeKey("Warranty Duration");
            objOrderAttribute2.setOrderAttributeSortOrder(3);

            orderAttributeList.add(objOrderAttribute2);

            if (orderViewModel.getOrderAttributes().size() == 0){

                long rowId = orderViewModel.addOrderAttribute(orderAttributeList);

                Log.d("addOrderAttribute","::"+rowId);

            }

        }catch (Exception e)
        {
            Log.d("addSystemDefiExc",e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Builds two Fixed order totals, Transportation and Packaging, with sort orders "1" and "2".
     * Whether they are inserted depends on the order attribute count being zero, not on any
     * existing order totals.
     */
    private void addSystemDefinedOrderTotal() {

        try
        {
            OrderViewModel orderViewModel = new OrderViewModel(this);
            ArrayList<OrderTotal> orderTotalList = new ArrayList<>();

            OrderTotal orderTotal1 = new OrderTotal();
            orderTotal1.setKey("Transportation");
            orderTotal1.setType("Fixed");
            orderTotal1.setSortOrder("1");

            orderTotalList.add(orderTotal1);

            OrderTotal orderTotal2 = new OrderTotal();
            orderTotal2.setKey("Packaging");
            orderTotal2.setType("Fixed");
            orderTotal2.setSortOrder("2");

            orderTotalList.add(orderTotal2);

            Log.d("orderTotalListSize","::"+orderTotalList.size());

            if (orderViewModel.getOrderAttributes().size() == 0){

                long rowId = orderViewModel.addOrderTotalList(orderTotalList);

                Log.d("addOrderTotalList","::"+rowId);

            }

        }catch (Exception e)
        {
            Log.d("ExcOrderTotalSplash",e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Seeds nine system-defined product master attributes when none exist yet: two in the Image
     * group, four in Detail and three in Configurable, numbered 1 to 9 in that order. Its own
     * catch means a failure here does not stop the order seeders that follow.
     */
    private void addSystemDefinedProductAttributes() {

        try
        {
            ProductViewModel productViewModel = new ProductViewModel(this);

            if (productViewModel.getMasterAttributes().size() == 0) {
                SetGetMasterAttribute setGetMasterAttributes = new SetGetMasterAttribute();
                setGetMasterAttributes.setKey("Image");
                setGetMasterAttributes.setSortOrder(1);
                setGetMasterAttributes.setDefineBy("system");
                setGetMasterAttributes.setKeyGroup("Image");
                productViewModel.addMasterAttribute(setGetMasterAttributes);

                setGetMasterAttributes = new SetGetMasterAttribute();
                setGetMasterAttributes.setKey("Image URL");
                setGetMasterAttributes.setSortOrder(2);
                setGetMasterAttributes.setDefineBy("system");
                setGetMasterAttributes.setKeyGroup("Image");
                productViewModel.addMasterAttribute(setGetMasterAttributes);

                SetGetMasterAttribute setGetMasterAttributes1 = new SetGetMasterAttribute();
                setGetMasterAttributes1.setKey("Description");
                setGetMasterAttributes1.setSortOrder(3);
                setGetMasterAttributes1.setDefineBy("system");
                setGetMasterAttributes1.setKeyGroup("Detail");
                productViewModel.addMasterAttribute(setGetMasterAttributes1);

                setGetMasterAttributes1 = new SetGetMasterAttribute();
                setGetMasterAttributes1.setKey("Short Description");
                setGetMasterAttributes1.setSortOrder(4);
                setGetMasterAttributes1.setDefineBy("system");
                setGetMasterAttributes1.setKeyGroup("Detail");
                productViewModel.addMasterAttribute(setGetMasterAttributes1);

                setGetMasterAttributes1 = new SetGetMasterAttribute();
                setGetMasterAttributes1.setKey("Manufacturer");
                setGetMasterAttributes1.setSortOrder(5);
                setGetMasterAttributes1.setDefineBy("system");
                setGetMasterAttributes1.setKeyGroup("Detail");
                productViewModel.addMasterAttribute(setGetMasterAttributes1);

                setGetMasterAttributes1 = new SetGetMasterAttribute();
                setGetMasterAttributes1.setKey("Gender");
                setGetMasterAttributes1.setSortOrder(6);
                setGetMasterAttributes1.setDefineBy("system");
                setGetMasterAttributes1.setKeyGroup("Detail");
                productViewModel.addMasterAttribute(setGetMasterAttributes1);

                setGetMasterAttributes1 = new SetGetMasterAttribute();
                setGetMasterAttributes1.setKey("Size");
                setGetMasterAttributes1.setSortOrder(7);
                setGetMasterAttributes1.setDefineBy("system");
                setGetMasterAttributes1.setKeyGroup("Configurable");
                productViewModel.addMasterAttribute(setGetMasterAttributes1);

                setGetMasterAttributes1 = new SetGetMasterAttribute();
                setGetMasterAttributes1.setKey("Color");
                setGetMasterAttributes1.setSortOrder(8);
                setGetMasterAttributes1.setDefineBy("system");
                setGetMasterAttributes1.setKeyGroup("Configurable");
                productViewModel.addMasterAttribute(setGetMasterAttributes1);

                setGetMasterAttributes1 = new SetGetMasterAttribute();
                setGetMasterAttributes1.setKey("Shelf Location");
                setGetMasterAttributes1.setSortOrder(9);
                setGetMasterAttributes1.setDefineBy("system");
                setGetMasterAttributes1.setKeyGroup("Configurable");
                productViewModel.addMasterAttribute(setGetMasterAttributes1);
            }

        }catch (Exception e)
        {
            Log.d("splashScreenProdAttEXc",e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * When the tax table is empty, inserts four default taxes in one call. Values are stored as
     * plain numbers such as "12.5" while descriptions include a percent sign.
     * addTaxDataToTaxRateTable later copies these into the GST rate table.
     */
    private void addTaxData()
    {
        try
        {
            ArrayList<Tax> taxList = new ArrayList<>();
            taxList = objExtraViewModel.getTaxes();

            if (taxList.size() == 0)
            {
                Tax tax = new Tax();
                tax.setValue("4");
                tax.setDescription("CGST 4%");

                taxList.add(tax);

                Tax tax1 = new Tax();
                tax1.setValue("12.5");
                tax1.setDescription("IGST 12.5%");

                taxList.add(tax1);

                Tax gst = new Tax();
                gst.setValue("5");
                gst.setDescription("SGST 5%");

                taxList.add(gst);

                Tax gst1 = new Tax();
                gst1.setValue("18");
                gst1.setDescription("UGST 18%");

                taxList.add(gst1);

                long row = objExtraViewModel.addTax(taxList);

                Log.d("aa_addTax_list",""+row);
            }
        }catch (Exception e)
        {
            Log.d("addTaxDataExc", e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * Acts only when the configuration table is empty. It builds configuration rows from the
     * values held by UserManagement and SpreadSheetData, inserts them, and reloads
     * configurationData so the steps that follow see them.
     */
    private void addbackUpConfigData() {

        ArrayList<SetGetConfig> configs = objDatabaseHandler.getConfigData();
        if (configs.size() == 0) {
            ArrayList<SetGetConfig> setupData = backupConfigData();
            objDatabaseHandler.insertConfigBackup(setupData);
            configurationData = objFragmentHelper.getConfigDataFromDB();
        }
    }

    /**
     * Adds every known configuration key that is not stored yet, each with its default, then saves
     * the new entries and reloads configurationData. Rows that already exist keep their values,
     * because only absent names are inserted.
     */
    public void addDataToConfigTable()
    {
        try
        {
            ArrayList<SetGetConfig> configs = objDatabaseHandler.getConfigData();
            ArrayList<SetGetConfig> configData = new ArrayList<>();

            // One flag per known key. A flag set to true by the scan below means that key is
            // already stored and must not be added again.
            Boolean isVolumeContain = false;
            Boolean isUnitContain = false;
            Boolean isPurchaseUnitContains = false;
            Boolean isPurchaseVolumeContains = false;
            Boolean isPurchaseTotalQuantityContains = false;
            Boolean isShowUOMBySortOrder = false;
            Boolean isCustomerCodeAutoGenerated = false;
            Boolean isProductSortByOrder = false;
            Boolean isProductSortByOrderForPurchase = false;
            Boolean isAllowPreOrder = false;
            Boolean isAddStockOnPurchaseOrder = false;
            Boolean isManageInventory = false;
            Boolean isStockDeductOrderCreate = false;
            Boolean isCommissionModule = false;
            Boolean isAutoPopulateProductCode = false;
            Boolean isOrderId = false;
            Boolean isSalesOrderId = false;
            Boolean isPurchaseRowAmount = false;
            Boolean isPurchaseTotalAmount = false;
            Boolean isPurchaseTotalWeight = false;
            Boolean isFirmNameVisible = false;
            Boolean isPassCodeEnable = false;
            Boolean isFirmSignatureVisible = false;
            Boolean isProductCodeVisible = false;
            Boolean isProductBarcodeVisible = false;
            Boolean isProductDescriptionVisible = false;
            Boolean isProductTaxVisible = false;
            Boolean is3mmPrintConfigVisible = false;
            Boolean is4mmPrintConfigVisible = false;
            Boolean isPrintFirmNameVisible = false;
            Boolean isPrintFirmLogoVisible = false;
            Boolean isPrintCommentVisible = false;
            Boolean isPrintAdditionalInfoVisible = false;
            Boolean isPrintTaxDetailVisible = false;
            Boolean isPrintSizeVisible = false;
            Boolean isPrintSizeMediumVisible = false;
            Boolean isPrintSizeLargeVisible = false;
            Boolean isPrintFor3InchSmall = false;
            Boolean printerConfiguration = false;
            Boolean isGuestModeConfiguration = false;
            Boolean isCustomerGroup = false;
            Boolean isCustomerName = false;
            Boolean isCustomerCode = false;
            Boolean isCustomerContactName = false;
            Boolean isCustomerCity = false;
            Boolean isCustomerLocality = false;
            Boolean isCustomerPhoneNo = false;
            Boolean isCustomerAltPhoneNo = false;
            Boolean isCustomerJobTitle = false;
            Boolean isCustomerEmail = false;
            Boolean isCustomerBillingAddress = false;
            Boolean isCustomerShippingAddress = false;
            Boolean isCustomerAttribute = false;
            Boolean isVendorName = false;
            Boolean isVendorCode = false;
            Boolean isVendorContactName = false;
            Boolean isVendorCity = false;
            Boolean isVendorPhoneNo = false;
            Boolean isVendorAltPhone = false;
            Boolean isVendorEmail = false;
            Boolean isVendorAddress = false;
            Boolean isVendorStateRegion = false;
            Boolean isVendorZipCode = false;
            Boolean isVendorCountry = false;
            Boolean isStockCategoryname = false;
            Boolean isStockProductCode = false;
            Boolean isCatalogName = false;
            Boolean isCatalogCode = false;
            Boolean isCatalogPrice = false;
            Boolean isCatalogWeight = false;
            Boolean isCatalogInventory = false;


            // A single pass over the stored rows marks each recognised name, and names not in this
            // list are ignored. String.equals is exact and case-sensitive, so "small" would not
            // mark the "Small" key.
            for (int i = 0; i < configs.size(); i++) {
                if (configs.get(i).getConfigName().equals("is_volume_visible")) {
                    isVolumeContain = true;
                }

                if (configs.get(i).getConfigName().equals("is_unit_of_measurement")) {
                    isUnitContain = true;
                }

                if (configs.get(i).getConfigName().equals("is_purchase_total_qty_visible")) {
                    isPurchaseTotalQuantityContains = true;
                }

                if (configs.get(i).getConfigName().equals("is_purchase_unit_of_measurement")) {
                    isPurchaseUnitContains = true;
                }

                if (configs.get(i).getConfigName().equals("is_purchase_volume_visible")) {
                    isPurchaseVolumeContains = true;
                }

                if (configs.get(i).getConfigName().equals("Show UOM by Sort Order")) {
                    isShowUOMBySortOrder = true;
                }

                if (configs.get(i).getConfigName().equals("auto_populate_customer_code")) {
                    isCustomerCodeAutoGenerated = true;
                }

                if (configs.get(i).getConfigName().equals("show_product_by_sort_order")) {
                    isProductSortByOrder = true;
                }

                if (configs.get(i).getConfigName().equals("show_product_by_sort_order_for_purchase")) {
                    isProductSortByOrderForPurchase = true;
                }

                if (configs.get(i).getConfigName().equals("allow_pre_order")) {
                    isAllowPreOrder = true;
                }

                if (configs.get(i).getConfigName().equals("add_stock_purchase_order")) {
                    isAddStockOnPurchaseOrder = true;
                }

                if (configs.get(i).getConfigName().equals("manage_inventory")) {
                    isManageInventory = true;
                }

                if (configs.get(i).getConfigName().equals("deduct_stock_order_create")) {
                    isStockDeductOrderCreate = true;
                }

                if (configs.get(i).getConfigName().equals("is_commission_module")) {
                    isCommissionModule = true;
                }

                if (configs.get(i).getConfigName().equals("auto_populate_product_code")) {
                    isAutoPopulateProductCode = true;
                }

                if (configs.get(i).getConfigName().equals("is_order_id")) {
                    isOrderId = true;
                }

                if (configs.get(i).getConfigName().equals("is_sales_orde_id")) {
                    isSalesOrderId = true;
                }

                if (configs.get(i).getConfigName().equals("isPurchaseRowAmount")) {
                    isPurchaseRowAmount = true;
                }

                if (configs.get(i).getConfigName().equals("isPurchaseTotalAmount")) {
                    isPurchaseTotalAmount = true;
                }

                if (configs.get(i).getConfigName().equals("isPurchaseTotalWeight")) {
                    isPurchaseTotalWeight = true;
                }

                if (configs.get(i).getConfigName().equals("show firm name")) {
                    isFirmNameVisible = true;
                }

                if (configs.get(i).getConfigName().equals("is_pin_enable")) {
                    isPassCodeEnable = true;
                }

                if (configs.get(i).getConfigName().equals("show firm signature")) {
                    isFirmSignatureVisible = true;
                }


                if (configs.get(i).getConfigName().equals("show product code")) {
                    isProductCodeVisible = true;
                }

                if (configs.get(i).getConfigName().equals("show barcode")) {
                    isProductBarcodeVisible = true;
                }

                if (configs.get(i).getConfigName().equals("show product description")) {
                    isProductDescriptionVisible = true;
                }

                if (configs.get(i).getConfigName().equals("is_product_tax_visible")) {
                    isProductTaxVisible = true;
                }

                if (configs.get(i).getConfigName().equals("is config on for 2 inch")) {
                    is3mmPrintConfigVisible = true;
                }

                if (configs.get(i).getConfigName().equals("is config on for size")) {
                    is4mmPrintConfigVisible = true;
                }

                if (configs.get(i).getConfigName().equals("print firm name")) {
                    isPrintFirmNameVisible = true;
                }

                if (configs.get(i).getConfigName().equals("print firm logo")) {
                    isPrintFirmLogoVisible = true;
                }

                if (configs.get(i).getConfigName().equals("print comment")) {
                    isPrintCommentVisible = true;
                }

                if (configs.get(i).getConfigName().equals("print Additional info")) {
                    isPrintAdditionalInfoVisible = true;
                }

                if (configs.get(i).getConfigName().equals("print tax details")) {
                    isPrintTaxDetailVisible = true;
                }

                if (configs.get(i).getConfigName().equals("Small")) {
                    isPrintSizeVisible = true;
                }

                if (configs.get(i).getConfigName().equals("Medium")) {
                    isPrintSizeMediumVisible = true;
                }

                if (configs.get(i).getConfigName().equals("Large")) {
                    isPrintSizeLargeVisible = true;
                }

                if (configs.get(i).getConfigName().equals("is config on for 3 inch")) {
                    isPrintFor3InchSmall = true;
                }

                if (configs.get(i).getConfigName().equals("printer configuration")) {
                    printerConfiguration = true;
                }

                if (configs.get(i).getConfigName().equals("Guest Mode")) {
                    isGuestModeConfiguration = true;
                }

                if (configs.get(i).getConfigName().equals("customer_group")) {
                    isCustomerGroup = true;
                }

                if (configs.get(i).getConfigName().equals("customer_name")) {
                    isCustomerName = true;
                }

                if (configs.get(i).getConfigName().equals("customer_code")) {
                    isCustomerCode = true;
                }

                if (configs.get(i).getConfigName().equals("customer_code")) {
                    isCustomerCode = true;
                }

                if (configs.get(i).getConfigName().equals("customer_contact_name")) {
                    isCustomerContactName = true;
                }

                if (configs.get(i).getConfigName().equals("customer_city")) {
                    isCustomerCity = true;
                }

                if (configs.get(i).getConfigName().equals("customer_locality")) {
                    isCustomerLocality = true;
                }

                if (configs.get(i).getConfigName().equals("customer_phone_no")) {
                    isCustomerPhoneNo = true;
                }

                if (configs.get(i).getConfigName().equals("customer_alt_phone_no")) {
                    isCustomerAltPhoneNo = true;
                }

                if (configs.get(i).getConfigName().equals("customer_job_title")) {
                    isCustomerJobTitle = true;
                }

                if (configs.get(i).getConfigName().equals("customer_email")) {
                    isCustomerEmail = true;
                }

                if (configs.get(i).getConfigName().equals("customer_billing_address")) {
                    isCustomerBillingAddress = true;
                }

                if (configs.get(i).getConfigName().equals("customer_shipping_address")) {
                    isCustomerShippingAddress = true;
                }

                if (configs.get(i).getConfigName().equals("customer_attribute")) {
                    isCustomerAttribute = true;
                }

                if (configs.get(i).getConfigName().equals("vendor_name")) {
                    isVendorName = true;
                }

                if (configs.get(i).getConfigName().equals("vendor_code")) {
                    isVendorCode = true;
                }

                if (configs.get(i).getConfigName().equals("vendor_contact_name")) {
                    isVendorContactName = true;
                }

                if (configs.get(i).getConfigName().equals("vendor_city")) {
                    isVendorCity = true;
                }

                if (configs.get(i).getConfigName().equals("vendor_phone_no")) {
                    isVendorPhoneNo = true;
                }

                if (configs.get(i).getConfigName().equals("vendor_alt_phone_no")) {
                    isVendorAltPhone = true;
                }

                if (configs.get(i).getConfigName().equals("vendor_email")) {
                    isVendorEmail = true;
                }

                if (configs.get(i).getConfigName().equals("vendor_address")) {
                    isVendorAddress = true;
                }

                if (configs.get(i).getConfigName().equals("vendor_state_region")) {
                    isVendorStateRegion = true;
                }

                if (configs.get(i).getConfigName().equals("vendor_zip_code")) {
                    isVendorZipCode = true;
                }

                if (configs.get(i).getConfigName().equals("vendor_country")) {
                    isVendorCountry = true;
                }

                if (configs.get(i).getConfigName().equals("catalog_name")) {
                    isCatalogName = true;
                }

                if (configs.get(i).getConfigName().equals("catalog_code")) {
                    isCatalogCode = true;
                }

                if (configs.get(i).getConfigName().equals("catalog_price")) {
                    isCatalogPrice = true;
                }

                if (configs.get(i).getConfigName().equals("catalog_weight")) {
                    isCatalogWeight = true;
                }

                if (configs.get(i).getConfigName().equals("catalog_inventory")) {
                    isCatalogInventory = true;
                }

                if (configs.get(i).getConfigName().equals("stock_category_name")) {
                    isStockCategoryname = true;
                }

                if (configs.get(i).getConfigName().equals("stock_product_code")) {
                    isStockProductCode = true;
                }
            }

            // Only missing keys are appended, each with a fixed default. If the table already held
            // manage_inventory and nothing else from this list, every other key would be appended,
            // with is_volume_visible set to true and show_product_by_sort_order set to false.
            if (!isVolumeContain) {
                configData.add(createSetConfig("is_volume_visible", true));
            }

            if (!isUnitContain) {
                configData.add(createSetConfig("is_unit_of_measurement", true));
            }

            if (!isPurchaseTotalQuantityContains) {
                configData.add(createSetConfig("is_purchase_total_qty_visible", true));
            }

            if (!isPurchaseUnitContains) {
                configData.add(createSetConfig("is_purchase_unit_of_measurement", true));
            }

            if (!isPurchaseVolumeContains) {
                configData.add(createSetConfig("is_purchase_volume_visible", true));
            }

            // Defaults differ by key. The sort-order, inventory, commission, firm, print, size,
            // printer and Guest Mode keys start as false. The customer, vendor, catalog and stock
            // field keys all start as true.
            if (!isShowUOMBySortOrder) {
                configData.add(createSetConfig("Show UOM by Sort Order", false));
            }

            if (!isCustomerCodeAutoGenerated) {
                configData.add(createSetConfig("auto_populate_customer_code", true));
            }

            if (!isProductSortByOrder) {
                configData.add(createSetConfig("show_product_by_sort_order", false));
            }

            if (!isProductSortByOrderForPurchase) {
                configData.add(createSetConfig("show_product_by_sort_order_for_purchase", false));
            }

            if (!isAllowPreOrder) {
                configData.add(createSetConfig("allow_pre_order", true));
            }

            if (!isAddStockOnPurchaseOrder) {
                configData.add(createSetConfig("add_stock_purchase_order", true));
            }

            if (!isManageInventory) {
                configData.add(createSetConfig("manage_inventory", false));
            }

            if (!isStockDeductOrderCreate) {
                configData.add(createSetConfig("deduct_stock_order_create", false));
            }

            if (!isCommissionModule) {
                configData.add(createSetConfig("is_commission_module", false));
            }

            if (!isAutoPopulateProductCode) {
                configData.add(createSetConfig("auto_populate_product_code", true));
            }

            if (!isOrderId) {
                configData.add(createSetConfig("is_order_id", true));
            }

            if (!isSalesOrderId) {
                configData.add(createSetConfig("is_sales_orde_id", true));
            }

            if (!isPurchaseRowAmount) {
                configData.add(createSetConfig("isPurchaseRowAmount", true));
            }

            if (!isPurchaseTotalAmount) {
                configData.add(createSetConfig("isPurchaseTotalAmount", true));
            }

            if (!isPurchaseTotalWeight) {
                configData.add(createSetConfig("isPurchaseTotalWeight", true));
            }

            if (!isFirmNameVisible) {
                configData.add(createSetConfig("show firm name", false));
            }

            if (!isPassCodeEnable) {
                configData.add(createSetConfig("is_pin_enable", false));
            }

            if (!isFirmSignatureVisible) {
                configData.add(createSetConfig("show firm signature", false));
            }

            if (!isProductCodeVisible) {
                configData.add(createSetConfig("show product code", false));
            }

            if (!isProductBarcodeVisible) {
                configData.add(createSetConfig("show barcode", false));
            }

            if (!isProductDescriptionVisible) {
                configData.add(createSetConfig("show product description", false));
            }

            if (!isProductTaxVisible) {
                configData.add(createSetConfig("is_product_tax_visible", true));
            }

            if (!is3mmPrintConfigVisible) {
                configData.add(createSetConfig("is config on for 2 inch", false));
            }

            if (!is4mmPrintConfigVisible) {
                configData.add(createSetConfig("is config on for size", false));
            }

            if (!isPrintFirmNameVisible) {
                configData.add(createSetConfig("print firm name", false));
            }

            if (!isPrintFirmLogoVisible) {
                configData.add(createSetConfig("print firm logo", false));
            }

            if (!isPrintCommentVisible) {
                configData.add(createSetConfig("print comment", false));
            }

            if (!isPrintAdditionalInfoVisible) {
                configData.add(createSetConfig("print Additional info", false));
            }

            if (!isPrintTaxDetailVisible) {
                configData.add(createSetConfig("print tax details", false));
            }

            if (!isPrintSizeVisible) {
                configData.add(createSetConfig("Small", false));
            }

            if (!isPrintSizeMediumVisible) {
                configData.add(createSetConfig("Medium", false));
            }

            if (!isPrintSizeLargeVisible) {
                configData.add(createSetConfig("Large", false));
            }

            if (!isPrintFor3InchSmall) {
                configData.add(createSetConfig("is config on for 3 inch", false));
            }

            if (!printerConfiguration) {
                configData.add(createSetConfig("printer configuration", false));
            }

            if (!isGuestModeConfiguration) {
                configData.add(createSetConfig("Guest Mode", false));
            }

            if (!isCustomerGroup) {
                configData.add(createSetConfig("customer_group", true));
            }

            if (!isCustomerName) {
                configData.add(createSetConfig("customer_name", true));
            }

            if (!isCustomerCode) {
                configData.add(createSetConfig("customer_code", true));
            }

            if (!isCustomerContactName) {
                configData.add(createSetConfig("customer_contact_name", true));
            }

            if (!isCustomerCity) {
                configData.add(createSetConfig("customer_city", true));
            }

            if (!isCustomerLocality) {
                configData.add(createSetConfig("customer_locality", true));
            }

            if (!isCustomerPhoneNo) {
                configData.add(createSetConfig("customer_phone_no", true));
            }

            if (!isCustomerAltPhoneNo) {
                configData.add(createSetConfig("customer_alt_phone_no", true));
            }

            if (!isCustomerJobTitle) {
                configData.add(createSetConfig("customer_job_title", true));
            }

            if (!isCustomerEmail) {
                configData.add(createSetConfig("customer_email", true));
            }

            if (!isCustomerBillingAddress) {
                configData.add(createSetConfig("customer_billing_address", true));
            }

            if (!isCustomerShippingAddress) {
                configData.add(createSetConfig("customer_shipping_address", true));
            }

            if (!isCustomerAttribute) {
                configData.add(createSetConfig("customer_attribute", true));
            }

            if (!isVendorName) {
                configData.add(createSetConfig("vendor_name", true));
            }

            if (!isVendorCode) {
                configData.add(createSetConfig("vendor_code", true));
            }

            if (!isVendorContactName) {
                configData.add(createSetConfig("vendor_contact_name", true));
            }

            if (!isVendorCity) {
                configData.add(createSetConfig("vendor_city", true));
            }

            if (!isVendorPhoneNo) {
                configData.add(createSetConfig("vendor_phone_no", true));
            }

            if (!isVendorAltPhone) {
                configData.add(createSetConfig("vendor_alt_phone_no", true));
            }

            if (!isVendorEmail) {
                configData.add(createSetConfig("vendor_email", true));
            }

            if (!isVendorAddress) {
                configData.add(createSetConfig("vendor_address", true));
            }

            if (!isVendorStateRegion) {
                configData.add(createSetConfig("vendor_state_region", true));
            }

            if (!isVendorZipCode) {
                configData.add(createSetConfig("vendor_zip_code", true));
            }

            if (!isVendorCountry) {
                configData.add(createSetConfig("vendor_country", true));
            }


            if (!isCatalogName) {
                configData.add(createSetConfig("catalog_name", true));
            }


            if (!isCatalogCode) {
                configData.add(createSetConfig("catalog_code", true));
            }


            if (!isCatalogPrice) {
                configData.add(createSetConfig("catalog_price", true));
            }


            if (!isCatalogWeight) {
                configData.add(createSetConfig("catalog_weight", true));
            }


            if (!isCatalogInventory) {
                configData.add(createSetConfig("catalog_inventory", true));
            }

            if (!isStockCategoryname) {
                configData.add(createSetConfig("stock_category_name", true));
            }

            if (!isStockProductCode) {
                configData.add(createSetConfig("stock_product_code", true));
            }



                // Saves the missing entries and reads the whole configuration back into
                // configurationData. This also runs when nothing is missing, in which case an
                // empty list is passed to add.
                SettingViewModel objSettingViewModel = new SettingViewModel(this);
                objSettingViewModel.setValue(configData);
                objSettingViewModel.add();
                configurationData = objSettingViewModel.get();

        }catch (Exception e)
        {
            Log.d("addDataToConfigExc", e.getMessage());
            e.printStackTrace();
        }



    }

    /**
     * When no shipping option is stored, inserts a single Free Shipping entry with value "0.00";
     * this method uses its own DatabaseHandler rather than the field.
     */
    private void setShippingAmount() {
        ArrayList<ShippingHandling> shippingArray = new ArrayList<>();
        DatabaseHandler objDatabaseHandler = new DatabaseHandler(this);
        shippingArray = objDatabaseHandler.getShippingHandling();

        if (shippingArray.size() == 0) {
            ShippingHandling shippingHandling = new ShippingHandling();
            ShippingHandling shippingHandling2 = new ShippingHandling();
            shippingHandling2.setshippingLabel("Free Shipping");
            shippingHandling2.setShippingValue("0.00");
            shippingArray.add(shippingHandling2);
            long row = objDatabaseHandler.addDefaultShipping(shippingArray);
            Log.d("row", "" + row);
        }
    }

    /**
     * When the unit table is empty, inserts the names from the unit_of_measurment string array
     * with 1-based sort orders in array order, so three names get 1, 2 and 3. A missing array
     * resource is caught and printed.
     */
    private void setUnitOfMeasurment() {
        try {
            String[] unitArray = getResources().getStringArray(R.array.unit_of_measurment);
            ArrayList<SetGetUnitOfMeasurement> unitSetterGetterArray = new ArrayList<>();
            ArrayList<String> unitList = new ArrayList<>();

            DatabaseHandler objDatabaseHandler = new DatabaseHandler(this);
            // The existing units are read ordered by the sort_order column, but only the size of
            // the list is used here.
            unitList = objDatabaseHandler.getAllUnitOfMeasurement("sort_order");

            if (unitList.size() == 0) {
                for (int i = 0; i < unitArray.length; i++) {
                    SetGetUnitOfMeasurement unitOfMeasurement = new SetGetUnitOfMeasurement();
                    unitOfMeasurement.setUnitName(unitArray[i]);
                    unitOfMeasurement.setSortOrder(i + 1);
                    unitSetterGetterArray.add(unitOfMeasurement);
                }
                objDatabaseHandler.insertUnitOfMeasurement(unitSetterGetterArray);

            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (Exception je) {
            je.printStackTrace();
        }
    }

    /**
     * Collects 15 configuration entries: six text values, eight Boolean flags and an empty
     * date_format. Text values come from UserManagement and SpreadSheetData, and
     * createSetConfigStringValue turns any null text into an empty string.
     */
    private ArrayList<SetGetConfig> backupConfigData()
    {
        String firmName = objUserManagement.getFirmName();
        String passCode = objUserManagement.getPinCode();
        String customerSpreadsheetID = objSpreadSheetData.getCustomerSpreadSheetId();
        String vendorSpreadsheetID = objSpreadSheetData.getVendorSpreadSheetId();
        String productSpreadsheetID = objSpreadSheetData.getProductSpreadSheetId();
        String orderSpreadsheetID = objSpreadSheetData.getOrderSpreadSheetId();

        Boolean isLoginEnable = objUserManagement.getLoginConfiguration();
        Boolean isDefaultRate = objUserManagement.getRateConfiguration();
        Boolean isCategoryVisible = objUserManagement.getCategoryConfiguration();
        Boolean isAdvanceSearchVisible = objUserManagement.getAdvanceSearchConfiguration();
        Boolean isTotalWeightVisible = objUserManagement.getTotalWeightConfiguration();
        Boolean isTotalAmountVisible = objUserManagement.getTotalAmountConfiguration();
        Boolean isTotalQuantityVisible = objUserManagement.getTotalQtyConfiguration();
        Boolean isRowAmountVisible = objUserManagement.getAmountConfiguration();

        ArrayList<SetGetConfig> configData = new ArrayList<SetGetConfig>();
        configData.add(createSetConfigStringValue("firm_name", firmName));
        configData.add(createSetConfigStringValue("Set Pass Code", passCode));
        configData.add(createSetConfigStringValue("customers_spreadSheet_id", customerSpreadsheetID));
        configData.add(createSetConfigStringValue("vendors_spreadSheet_id", vendorSpreadsheetID));
        configData.add(createSetConfigStringValue("products_spreadSheet_id", productSpreadsheetID));
        configData.add(createSetConfigStringValue("orders_spreadSheet_id", orderSpreadsheetID));
        configData.add(createSetConfig("is_login_enable", isLoginEnable));
        configData.add(createSetConfig("is_default_rate", isDefaultRate));
        configData.add(createSetConfig("is_category_visible", isCategoryVisible));
        configData.add(createSetConfig("Advance_Product_Search", isAdvanceSearchVisible));
        configData.add(createSetConfig("is_total_weight_visible", isTotalWeightVisible));
        configData.add(createSetConfig("is_total_amount_visible", isTotalAmountVisible));
        configData.add(createSetConfig("is_total_qty_visible", isTotalQuantityVisible));
        configData.add(createSetConfig("is_row_amount_visible", isRowAmountVisible));
        configData.add(createSetConfigStringValue("date_format", ""));
        return configData;
    }

    /**
     * A null value is stored as an empty string, so every text configuration row has a non-null
     * value.
     */
    private SetGetConfig createSetConfigStringValue(String configName, String configValue) {
        SetGetConfig config = new SetGetConfig();
        config.setConfigName(configName);
        if (configValue != null) {
            config.setConfigValue(configValue);
        } else {
            config.setConfigValue("");
        }
        return config;
    }

    /**
     * FragmentHelper.getConfigValue turns the Boolean into the stored value. If that throws, an
     * empty SetGetConfig with no name is returned, and the caller still adds it to its list.
     */
    private SetGetConfig createSetConfig(String configName, Boolean configValue) {
        try {
            FragmentHelper objFragmentHelper = new FragmentHelper(this);
            SetGetConfig config = new SetGetConfig();
            config.setConfigName(configName);
            config.setConfigValue(objFragmentHelper.getConfigValue(configValue));
            return config;
        }catch (Exception e)
        {
            Log.d("CreateSetGetExc", e.getMessage());
            e.printStackTrace();

            return new SetGetConfig();
        }

    }

    /**
     * Inserts the built-in currency list one row at a time, with symbols given as plain text or
     * Unicode escapes. Only the first entry gets status 1 and every other entry gets 0.
     * ifDataExist calls this only when the currency table is empty.
     */
    private void addCurrency()
    {
        objDatabaseHandler.addCurrency(new SetGetCurrency("India Rupee", "\u20B9", 1));
        objDatabaseHandler.addCurrency(new SetGetCurrency("Pound", "\u00A3", 0));
        objDatabaseHandler.addCurrency(new SetGetCurrency("Euro ", "\u20AC", 0));
        objDatabaseHandler.addCurrency(new SetGetCurrency("United State Dollar", "$", 0));
        objDatabaseHandler.addCurrency(new SetGetCurrency("Vietnamese Dong", "\u20AB", 0));
        objDatabaseHandler.addCurrency(new SetGetCurrency("Yuan Reminbi", "\u00A5", 0));
        objDatabaseHandler.addCurrency(new SetGetCurrency("Yen", "\u00A5", 0));
        objDatabaseHandler.addCurrency(new SetGetCurrency("Reais", "R$", 0));
        objDatabaseHandler.addCurrency(new SetGetCurrency("Won", "\u20A9", 0));
        objDatabaseHandler.addCurrency(new SetGetCurrency("Swiss Franc", "Fr", 0));
        objDatabaseHandler.addCurrency(new SetGetCurrency("Kroner", "kr", 0));
        objDatabaseHandler.addCurrency(new SetGetCurrency("Sweden Krona", "kr", 0));
        objDatabaseHandler.addCurrency(new SetGetCurrency("Poland Zlotych", "z\u0142", 0));
        objDatabaseHandler.addCurrency(new SetGetCurrency("Hungary Forint", "Ft", 0));
        objDatabaseHandler.addCurrency(new SetGetCurrency("Norwegian Krone", "NOK", 0));
        objDatabaseHandler.addCurrency(new SetGetCurrency("Belarusian ruble", "BYR", 0));
        objDatabaseHandler.addCurrency(new SetGetCurrency("Algerian Dinar", "DZD", 0));
        objDatabaseHandler.addCurrency(new SetGetCurrency("Australia Dollars", "$", 0));
        objDatabaseHandler.addCurrency(new SetGetCurrency("Azerbaikan New Manats", "MaH", 0));
        objDatabaseHandler.addCurrency(new SetGetCurrency("Bangladeshi taka","BDT",0));
        objDatabaseHandler.addCurrency(new SetGetCurrency("Belarusian ruble","BR",0));
        objDatabaseHandler.addCurrency(new SetGetCurrency("Bolivianos", "$b",0));
        objDatabaseHandler.addCurrency(new SetGetCurrency("Bulgarian lev", "\u043b\u0432",0));
        objDatabaseHandler.addCurrency(new SetGetCurrency("Cambodia Riel", "KHR",0));
        objDatabaseHandler.addCurrency(new SetGetCurrency("Canada Dollars", "$",0));
        objDatabaseHandler.addCurrency(new SetGetCurrency("Colon", "\u20A1",0));
        objDatabaseHandler.addCurrency(new SetGetCurrency("Chile Pesos", "$",0));
        objDatabaseHandler.addCurrency(new SetGetCurrency("Eastern Caribbean Dollar", "$",0));
        objDatabaseHandler.addCurrency(new SetGetCurrency("Czech koruna", "K\u010D",0));
        objDatabaseHandler.addCurrency(new SetGetCurrency("Tugriks", "\u20AE",0));
        objDatabaseHandler.addCurrency(new SetGetCurrency("Lempiras", "L",0));
        objDatabaseHandler.addCurrency(new SetGetCurrency("Moroccan Dirham", "MAD",0));
        objDatabaseHandler.addCurrency(new SetGetCurrency("Mexico Pesis", "$",0));
        objDatabaseHandler.addCurrency(new SetGetCurrency("Nairas", "\u20A6",0));
        objDatabaseHandler.addCurrency(new SetGetCurrency("New Zealand Dollars", "$",0));
        objDatabaseHandler.addCurrency(new SetGetCurrency("Hong Kong Dollars", "$",0));
        objDatabaseHandler.addCurrency(new SetGetCurrency("Kips", "\u20AD",0));
        objDatabaseHandler.addCurrency(new SetGetCurrency("Kenya Shilling", "Ksh",0));
        objDatabaseHandler.addCurrency(new SetGetCurrency("Dominican Republic Pesos", "RD$",0));
        objDatabaseHandler.addCurrency(new SetGetCurrency("Israel New Shekels", "\u20AA",0));
        objDatabaseHandler.addCurrency(new SetGetCurrency("Indonesia Rupiah", "Rp",0));
        objDatabaseHandler.addCurrency(new SetGetCurrency("Iranian Rial", "IRP",0));
        objDatabaseHandler.addCurrency(new SetGetCurrency("Jordanian dinar", "JOD",0));
        objDatabaseHandler.addCurrency(new SetGetCurrency("Kyrgystan Soms", "\u043b\u0432",0));
        objDatabaseHandler.addCurrency(new SetGetCurrency("Latvia Lati", "Ls",0));
        objDatabaseHandler.addCurrency(new SetGetCurrency("Lithuania Litai", "Lt",0));
        objDatabaseHandler.addCurrency(new SetGetCurrency("Macedonia Denars", "\u0434\u0435\u043d",0));
        objDatabaseHandler.addCurrency(new SetGetCurrency("Mozambique Meticais", "MT",0));
        objDatabaseHandler.addCurrency(new SetGetCurrency("Malaysia Ringgits", "RM",0));
        objDatabaseHandler.addCurrency(new SetGetCurrency("Netherlands Antilles Guilders", "\u0192",0));
        objDatabaseHandler.addCurrency(new SetGetCurrency("New Taiwan Dollar", "NT$",0));
        objDatabaseHandler.addCurrency(new SetGetCurrency("Nicaragua Cordobas", "C$",0));
        objDatabaseHandler.addCurrency(new SetGetCurrency("Oman Rials", "\uFDFC",0));
        objDatabaseHandler.addCurrency(new SetGetCurrency("Panama Balboa", "B/.",0));
        objDatabaseHandler.addCurrency(new SetGetCurrency("Philippines Pesos", "Php",0));
        objDatabaseHandler.addCurrency(new SetGetCurrency("Paraguay Gurani", "Gs",0));
        objDatabaseHandler.addCurrency(new SetGetCurrency("Peru Nuevos Soles", "S/.",0));
        objDatabaseHandler.addCurrency(new SetGetCurrency("Qatar riyal", "QAR",0));
        objDatabaseHandler.addCurrency(new SetGetCurrency("Romanian Leu", "lei",0));
        objDatabaseHandler.addCurrency(new SetGetCurrency("Tanzanian Shilling", "TZS",0));
        objDatabaseHandler.addCurrency(new SetGetCurrency("Trinidad and Tobago Dollars", "TT$",0));
        objDatabaseHandler.addCurrency(new SetGetCurrency("Tunisian Dinar", "TND",0));
        objDatabaseHandler.addCurrency(new SetGetCurrency("Ukraine Hryvnia", "\u20B4",0));
        objDatabaseHandler.addCurrency(new SetGetCurrency("Uruguay Pesos", "$U",0));
        objDatabaseHandler.addCurrency(new SetGetCurrency("United Arab Emirates dirham ", "AED",0));
        objDatabaseHandler.addCurrency(new SetGetCurrency("Venezuela Bolivaers Fuertes", "Bs",0));
        objDatabaseHandler.addCurrency(new SetGetCurrency("Kazakhstani tenge","KZT",0));
        objDatabaseHandler.addCurrency(new SetGetCurrency("Serbia Dinar","RSD",0));
        objDatabaseHandler.addCurrency(new SetGetCurrency("Saudi Arabian Riyal","SAR",0));
        objDatabaseHandler.addCurrency(new SetGetCurrency("Slovak Crown ","SK",0));
        objDatabaseHandler.addCurrency(new SetGetCurrency("South African rand","ZAR",0));
        objDatabaseHandler.addCurrency(new SetGetCurrency("Sigapore Dollars","$",0));
        objDatabaseHandler.addCurrency(new SetGetCurrency("Sri Lankan rupee","Rs",0));
        objDatabaseHandler.addCurrency(new SetGetCurrency("Zambian Kwacha","ZK",0));
        objDatabaseHandler.addCurrency(new SetGetCurrency("Myanmar (Burma)","MMK",0));
        objDatabaseHandler.addCurrency(new SetGetCurrency("Pakistan","PKR",0));
        objDatabaseHandler.addCurrency(new SetGetCurrency("Turkish Liras","\u20BA",0));

    }
    /**
     * Patches currency rows on every launch. It adds the MMK and PKR entries when those symbols
     * are missing and rewrites the Turkish Liras row with the same escaped symbol used in
     * addCurrency, keeping its id and status. When the active currency has no symbol, it marks
     * every currency inactive and activates India Rupee by id.
     */
    public void addExtraCurrency()
    {

        // The check is by symbol, so a row with symbol MMK under any name prevents the insert;
        // this keeps repeated launches from adding duplicates.
        if (!objDatabaseHandler.isCurrencySymbolExist("MMK"))
        {
            objDatabaseHandler.addCurrency(new SetGetCurrency("Myanmar (Burma)","MMK",0));
        }
        if (!objDatabaseHandler.isCurrencySymbolExist("PKR"))
        {
            objDatabaseHandler.addCurrency(new SetGetCurrency("Pakistan","PKR",0));
        }
        // The update is built from a new object carrying the looked-up id and status, so only the
        // symbol and name are rewritten and the row's active state is kept.
        if(objDatabaseHandler.isCurrencyNameExist("Turkish Liras"))
        {
            SetGetCurrency activeCurrency = objDatabaseHandler.getIdByCurrencyName("Turkish Liras");
            SetGetCurrency setGetCurrency = new SetGetCurrency();
            setGetCurrency.setCurrencySymbol("\u20BA");
            setGetCurrency.setStatus(activeCurrency.getStatus());
            setGetCurrency.setName("Turkish Liras");
            setGetCurrency.setID(activeCurrency.getID());
            objDatabaseHandler.updateCurrency(setGetCurrency);
        }
        ExtraViewModel extraViewModel = new ExtraViewModel(this);
        String currencySymbol = extraViewModel.getActiveCurrency().getCurrencySymbol();
        // A null or empty symbol on the active currency is treated as having no usable active
        // currency, and selection falls back to the India Rupee row.
        if (currencySymbol == null || currencySymbol.equals(""))
        {
            objDatabaseHandler.inActiveAllCurrency();
            SetGetCurrency activeCurrency = objDatabaseHandler.getIdByCurrencyName("India Rupee");
            objDatabaseHandler.setStatusOfCurrency(activeCurrency.getID());
        }
    }
    /**
     * Parses a stored login time with the pattern yyyy/MM/dd hh:mm:ss, using the default time zone
     * and locale. When the string does not match, it prints the parse error and returns null.
     */
    public Date convertStringDate(String loginDate)
    {
        Date convertedDate = null;
        String dateFormat = "yyyy/MM/dd hh:mm:ss";
        DateFormat df = new SimpleDateFormat(dateFormat);

        try {
            Log.d("loginDate",""+loginDate);
            convertedDate = df.parse(loginDate);
            Log.d("convertedDate",""+convertedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return convertedDate;
    }

    /**
     * Returns the whole days between datetime and now: the millisecond difference is divided by
     * 86,400,000 and truncated toward zero. A difference of 2,629,000,000 ms gives 30.43, which
     * becomes 30. A login time in the future gives zero or a negative count, which stays under the
     * 30-day limit.
     */
    private int calculateDateDifference(Date datetime) {

        int days;
        Date date = new Date();
        days = (int)((date.getTime() - datetime.getTime()) / (1000 * 60 * 60 * 24));

        Log.d("days", "" + days);

        return days;
    }
}
