package com.elveren.sales_assistant.Core.Catalog.Product.DataModel;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.core.util.Pair;

import com.android.volley.VolleyError;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.services.drive.model.Revision;
import com.google.api.services.drive.model.RevisionList;
import com.google.api.services.sheets.v4.model.Spreadsheet;
import com.elveren.sales_assistant.R;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.CustomerGroupPrice;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.ProductCommission;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.ProductWocommerce;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.WishList;
import com.elveren.sales_assistant.Core.Catalog.Product.DataModel.FromAPI.GetProductSpreadSheetFromCloud;
import com.elveren.sales_assistant.Core.Catalog.Product.DataModel.FromDB.CollectionDBHandler;
import com.elveren.sales_assistant.Core.Catalog.Product.DataModel.FromDB.DbHandler;
import com.elveren.sales_assistant.Core.Catalog.Product.DataModel.FromDB.GetProductFromFile;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity.Stock;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity.StockMovement;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity.StockTransaction;
import com.elveren.sales_assistant.Core.Catalog.Product.LanguageProduct.Model.Entity.ProductLanguage;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.FilterKeyValue;
import com.elveren.sales_assistant.Core.Import_Export.Model.Entity.SetGetFailedEntries;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.TaxClass;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/*class is Data Model for Product class. used getting data from csv or cloud*/
public class GetData {
    /**
     * GetData is the data model behind the product view model. It covers the local database, CSV
     * import, spreadsheet sync and the WooCommerce API. Synchronous methods return their result
     * directly. Async jobs take no arguments: they read inputs that setters stored earlier and
     * report to a subscriber stored earlier. Every database method checks
     * R.bool.isDataBringFromWeb first. When the flag is true it leaves the local database alone
     * and returns a fixed default: 0, "", an empty list, a new object, false or null, depending on
     * the method.
     */
    private InputStream inputStream;
    private DbHandler objDbHandler;
    private Context context;
    private ArrayList<Product> productArrayList;
    private ArrayList<WishList> wishList;
    private ArrayList<ProductLanguage> productLanguageArrayList;
    private ArrayList<ProductCommission> commissionArrayList;
    private ArrayList<Stock> stockProductList;
    private ArrayList<SetGetFailedEntries> failedEntriesList;
    private CompositeSubscription compositeSubscription;
    private ProductViewModel.GetTierPriceCloudSubscriber tierPriceCloudSubscriber;
    private ProductViewModel.GetWoocommerceApiDataCloudSubscriberForProducts getWoocommerceApiDataCloudSubscriberForProducts;
    private ProductLanguage objProductLanguage;
    private ProductViewModel.GetCommissionProductDataCloudSubscriber commissionDataCloudSubscriber;
    private ProductViewModel.GetProductDataCloudSubscriber productDataCloudSubscriber;
    private ProductViewModel.GetLangaugeProductDataCloudSubscriber languageDataCloudSubcriber;
    private ProductViewModel.GetInventoryProductCloudSubscriber inventoryProductCloudSubscriber;
    private ProductViewModel.addProductCommissionDataToDbSubscriber addProductCommissionDataToDbSubscriber;
    private ProductViewModel.insertCommissionToDbSubscriber insertCommissionToDbSubscriber;
    private ProductViewModel.addProductDataToDbSubscriber addProductDataToDbSubscriber;
    private ProductViewModel.insertProductToDbSubscriber insertProductToDbSubscriber;
    private ProductViewModel.updateProductToDbSubscriber updateProductToDbSubscriber;
    private ProductViewModel.insertTierPriceDbSubscriber insertTierToDbSubscriber;
    private ProductViewModel.addLanguageProductDataToDbSubsciber addLanguageProductDataToDbSubsciber;
    private ProductViewModel.insertLanguageProductToDbSubscriber insertLanguageProductToDbSubscriber;
    private ProductViewModel.CreateCommissionSpreadSheetCloudSubscriber createCommissionSpredSheetSubcriber;
    private ProductViewModel.CreateLanguageSpreadSheetCloudSubscriber createLangaugeSpredSheetSubcriber;
    private ProductViewModel.CreateInventorySpreadSheetCloudSubscriber createInventorySpreadSheetCloudSubscriber;
    private ProductViewModel.addStockToDbSubcriber stockDbSubcriber;
    private ProductViewModel.GetInventorySpreadSheetCloudSubscriber getInventorySpreadSheetCloudSubscriber;
    private ProductViewModel.PublishSpreadSheetCloudSubcriber publishSheetSubcriber;
    private ProductViewModel.WriteDataProductSheetSubcriber writeToSheetSubcriber;
    private ProductViewModel.GetProductSheetDataCloudSubscriber getSheetProductSubcriber;
    private ProductViewModel.GetRevisionIdCloudSubcriber revisionIdSubcriber;
    private ProductViewModel.CreateSpreadSheetDataCloudSubscriber createSheetSubcriber;
    private ProductViewModel.WriteCommissionProductSheetSubsriber writeCommissionProductSheetSubsriber;
    private ProductViewModel.WriteInventoryProductSheetSubsriber writeInventoryProductSheetSubsriber;
    private ProductViewModel.addTierPriceToDbSubcriber tierDbSubscriber;
    private ProductViewModel.WriteLanguageProductSheetSubsriber writeLanguageProductSheetSubsriber;
    private ProductViewModel.CreateTierPriceSpreadSheetCloudSubscriber createTierPriceSpreadSheetCloudSubscriber;
    private ProductViewModel.WriteTierPriceSheetSubsriber writeTierPriceSheetSubsriber;
    private ProductViewModel.UploadDataIntoWoocommerceCloudSubscriberForProducts mUploadDataIntoWoocommerceCloudSubscriberForProducts;
    private ProductViewModel.insertStockToDbSubscriber insertStockToDbSubscriber;
    private String sheetId;
    private String key;
    private String action;
    private String series;
    private String prefix;
    private int lastCount;
    private String writeValue;
    private String writeRange;
    private String revisionId;
    private JSONArray data;
    private String filter;
    private String transactionType;
    private int page;
    private int limit;
    private String categoryName;
    private Integer pageWiseCount;
    private String pageName;
    private String mRequest;
    private Product mProduct;
    private CollectionDBHandler objCollectionDBHandler;
    private ArrayList<CustomerGroupPrice> groupPriceList;
    private ArrayList<String[]> nonFilteredProductList;

    /**
     * Constructor for callers that own the CompositeSubscription and unsubscribe it themselves. It
     * pre-creates empty lists, so an async job started without its setter runs on empty input
     * instead of null. It does not create objDbHandler, so on an instance built this way only
     * objCollectionDBHandler methods, setters and async jobs can be used.
     */
    public GetData(CompositeSubscription compositeSubscription, Context context) {
        this.compositeSubscription = compositeSubscription;
        this.context = context;
        wishList=new ArrayList<WishList>();
        productArrayList = new ArrayList<Product>();
        nonFilteredProductList = new ArrayList<String[]>();
        productLanguageArrayList = new ArrayList<ProductLanguage>();
        stockProductList = new ArrayList<Stock>();
        commissionArrayList = new ArrayList<ProductCommission>();
        objProductLanguage = new ProductLanguage();
        objCollectionDBHandler = new CollectionDBHandler(context);
    }

    /**
     * Constructor for direct database access. It creates objDbHandler and a private
     * CompositeSubscription, and no caller can reach that subscription to cancel jobs started
     * here. The lists are left null and groupPriceList is never defaulted, so each async job needs
     * its matching setter called before its trigger.
     */
    public GetData(Context context) {
        this.context = context;
        objDbHandler = new DbHandler(context);
        objCollectionDBHandler = new CollectionDBHandler(context);
        compositeSubscription = new CompositeSubscription();
    }

    /**
     * @param limit Product limit.
     */
    public void setLimit(Integer limit) {
        // The parameter is boxed but the field is an int, so passing null throws on unboxing. Only
        // getCount and getLanguageProductSize read this value.
        this.limit = limit;
    }

    /**
     * @param stockList            saves stock list into the db using stockList.
     * @param failedList           failed entries list.
     * @param isProductStockUpdate whether product stock is updated.
     * @return object of added stock data
     */
    public ArrayList<SetGetFailedEntries> addStock(ArrayList<Stock> stockList,
                                                   ArrayList<SetGetFailedEntries> failedList, String isProductStockUpdate) {
        // Starts empty so web-data mode returns an empty failure list, not null.
        ArrayList<SetGetFailedEntries> objSetGetFailedEntriesArrayList = new ArrayList<SetGetFailedEntries>();
        // When data comes from the web the local database is not touched. The same guard wraps
        // every database method below.
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            objSetGetFailedEntriesArrayList = objCollectionDBHandler.addStock(stockList, failedList,isProductStockUpdate);
        }
        return objSetGetFailedEntriesArrayList;
    }

    /**
     * Returns 0.0 in web-data mode, which callers cannot tell apart from no recorded movement.
     */
    public Double getStockMovementData(String purchaseOrderIdSeries, Integer orderId ,String name ,String code ){
        Double _fromStock = 0.0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            _fromStock = objCollectionDBHandler.getStockMovementData(purchaseOrderIdSeries,orderId,name,code);
        }

        return _fromStock;
    }


    /**
     * This local list shadows the productArrayList field. The field is left unchanged, and the
     * result reaches the caller only through the return value.
     */
    public ArrayList<Product> getStockProduct(String isProductAvailable, String isUpdate, String prefix, String series){
        ArrayList<Product> productArrayList = new ArrayList<Product>();
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            productArrayList = objCollectionDBHandler.getStockProduct(isProductAvailable,isUpdate,prefix,series);
        }

        return productArrayList;
    }

    /**
     * Uses objDbHandler, so it needs the Context-only constructor. Returns 0.0 in web-data mode.
     */
    public Double getLowStockValue(String productCode, String productName){
        Double lowStock = 0.0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            lowStock = objDbHandler.getLowStockValue(productCode,productName);
        }

        return lowStock;
    }

    /**
     * The result is boxed from a long and is 0 in web-data mode.
     */
    public Long  addUnitOfMeasurement(String uom, int sortOrder){
        long returnVal = 0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            returnVal = objDbHandler.addUnitOfMeasurement(uom,sortOrder);
        }

        return returnVal;
    }



    /**
     * Returns an empty list, not null, in web-data mode.
     */
    public ArrayList<String> getAllUnitOfMeasurement(String sortBy){
        ArrayList<String> fieldName = new ArrayList<String>();
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            fieldName = objCollectionDBHandler.getAllUnitOfMeasurement(sortBy);
        }

        return fieldName;
    }

    /**
     * Returns 0 in web-data mode.
     */
    public int getStockMovementByDate(String dateValue){
        int count = 0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            count = objCollectionDBHandler.getStockMovementByDate(dateValue);
        }

        return count;
    }




    /**
     * @param cloudSubscriber Sets the subscriber for getting approval of async task for get product data from Cloud.
     */
    public void setCloudSubcriber(ProductViewModel.GetProductDataCloudSubscriber cloudSubscriber) {
        // Each setCloudSubcriber overload stores the subscriber for one job, chosen by parameter
        // type. The matching trigger subscribes with the field when it is called, so the
        // subscriber must be set before the trigger.
        productDataCloudSubscriber = cloudSubscriber;
    }

    /**
     * @param cloudSubscriber Sets the subscriber for getting approval of async task for create inventory data onto Cloud.
     */
    public void setCloudSubcriber(ProductViewModel.CreateInventorySpreadSheetCloudSubscriber cloudSubscriber) {
        createInventorySpreadSheetCloudSubscriber = cloudSubscriber;
    }

    /**
     * @param cloudSubcriber Sets the subscriber for getting approval of async task for Get Inventory data from Cloud.
     */
    public void setCloudSubcriber(ProductViewModel.GetInventorySpreadSheetCloudSubscriber cloudSubcriber) {
        getInventorySpreadSheetCloudSubscriber = cloudSubcriber;
    }

    /**
     * @param cloudSubscriber Sets the subscriber for getting approval of async task for Create Commission Spread Sheet on Cloud.
     */
    public void setCloudSubcriber(ProductViewModel.CreateCommissionSpreadSheetCloudSubscriber cloudSubscriber) {
        createCommissionSpredSheetSubcriber = cloudSubscriber;
    }

    /**
     * @param cloudSubcriber Sets the subscriber for getting approval of async task for Create Language Product  on Cloud.
     */
    public void setCloudSubcriber(ProductViewModel.CreateLanguageSpreadSheetCloudSubscriber cloudSubcriber) {
        createLangaugeSpredSheetSubcriber = cloudSubcriber;
    }

    /**
     * @param cloudSubcriber Sets the subscriber for getting approval of async task for Get Inventory Product on Cloud.
     */
    public void setCloudSubcriber(ProductViewModel.GetInventoryProductCloudSubscriber cloudSubcriber) {
        inventoryProductCloudSubscriber = cloudSubcriber;
    }

    /**
     * @param cloudSubcriber Sets the subscriber for getting approval of async task for Get Tier Price Record on Cloud.
     */
    public void setCloudSubcriber(ProductViewModel.GetTierPriceCloudSubscriber cloudSubcriber) {
        tierPriceCloudSubscriber = cloudSubcriber;
    }

    /**
     * @param cloudSubscriber Sets the subscriber for adding inventory products on Cloud.
     */
    public void setCloudSubcriber(ProductViewModel.WriteInventoryProductSheetSubsriber cloudSubscriber) {
        writeInventoryProductSheetSubsriber = cloudSubscriber;
    }

    /**
     * @param insertStockToDbSubscriber Sets the subscriber for getting approval of async task for insert stock into data base.
     */
    public void setCloudSubcriber(ProductViewModel.insertStockToDbSubscriber insertStockToDbSubscriber) {
        this.insertStockToDbSubscriber = insertStockToDbSubscriber;
    }

    /**
     * @param arrayList failed entries list.
     */
    public void setFailedEntriesList(ArrayList<SetGetFailedEntries> arrayList) {
        // This failure list is handed to GetProductFromFile by every database import job except
        // the CSV read and the product update. Rejected rows are added to it.
        this.failedEntriesList = arrayList;
    }

    /**
     * @param cloudSubcriber Sets the subscriber for getting approval of async task for add stock  into data base.
     */
    public void setCloudSubscriber(ProductViewModel.addStockToDbSubcriber cloudSubcriber) {
        // Some jobs take their subscriber through setCloudSubscriber rather than
        // setCloudSubcriber. Use the method name whose parameter type matches the job.
        this.stockDbSubcriber = cloudSubcriber;
    }

    /**
     * @param cloudSubscriber Sets the subscriber for update product to data base.
     */
    public void setCloudSubcriber(ProductViewModel.updateProductToDbSubscriber cloudSubscriber) {
        this.updateProductToDbSubscriber = cloudSubscriber;
    }

    /**
     * @param cloudSubscriber Sets the subscriber for add product to data base.
     */
    public void setCloudSubcriber(ProductViewModel.insertProductToDbSubscriber cloudSubscriber) {
        this.insertProductToDbSubscriber = cloudSubscriber;
    }

    /**
     * @param cloudSubscriber Sets the subscriber for add language product to data base.
     */
    public void setCloudSubcriber(ProductViewModel.insertLanguageProductToDbSubscriber cloudSubscriber) {
        this.insertLanguageProductToDbSubscriber = cloudSubscriber;
    }

    /**
     * @param cloudSubscriber Sets the subscriber for getting commission product data from csv.
     */
    public void setCloudSubcriber(ProductViewModel.GetCommissionProductDataCloudSubscriber cloudSubscriber) {
        this.commissionDataCloudSubscriber = cloudSubscriber;
    }

    /**
     * @param cloudSubscriber Sets the subscriber for getting language product data from csv.
     */
    public void setCloudSubcriber(ProductViewModel.GetLangaugeProductDataCloudSubscriber cloudSubscriber) {
        this.languageDataCloudSubcriber = cloudSubscriber;
    }

    /**
     * @param cloudSubscriber Sets the subscriber for add commission product.
     */
    public void setCloudSubcriber(ProductViewModel.addProductCommissionDataToDbSubscriber cloudSubscriber) {
        this.addProductCommissionDataToDbSubscriber = cloudSubscriber;
    }

    /**
     * @param cloudSubscriber Sets the subscriber for insert commission product.
     */
    public void setCloudSubcriber(ProductViewModel.insertCommissionToDbSubscriber cloudSubscriber) {
        this.insertCommissionToDbSubscriber = cloudSubscriber;
    }

    /**
     * @param cloudSubscriber Sets the subscriber for add product to data base.
     */
    public void setCloudSubcriber(ProductViewModel.addProductDataToDbSubscriber cloudSubscriber) {
        this.addProductDataToDbSubscriber = cloudSubscriber;
    }

    /**
     * @param cloudSubscriber Sets the subscriber for add language products to data base.
     */
    public void setCloudSubscriber(ProductViewModel.addLanguageProductDataToDbSubsciber cloudSubscriber) {
        this.addLanguageProductDataToDbSubsciber = cloudSubscriber;
    }

    /**
     * @param mUploadDataIntoWoocommerceCloudSubscriberForProducts Sets the subscriber for add product to Woocommerce.
     */
    public void setCloudSubscriberForProducts(ProductViewModel.UploadDataIntoWoocommerceCloudSubscriberForProducts mUploadDataIntoWoocommerceCloudSubscriberForProducts) {
        this.mUploadDataIntoWoocommerceCloudSubscriberForProducts = mUploadDataIntoWoocommerceCloudSubscriberForProducts;
    }

    /**
     * @param arrayList Sets the commission List from csv.
     */
    public void setCommissionList(ArrayList<ProductCommission> arrayList) {
        // Read by both the bulk commission add and the single commission insert jobs.
        this.commissionArrayList = arrayList;
    }

    /**
     * @param inputStream input stream
     */
    public void setInputStream(InputStream inputStream) {
        // Read at run time by all five CSV reader jobs. Set a stream before each reader trigger.
        this.inputStream = inputStream;
    }

    /**
     * @param objectArrayList gets all the product available in csv file.
     */
    public void setProductList(ArrayList<Product> objectArrayList) {
        // This is the same field setValue1 writes. It is read by the product add and insert jobs
        // and by addIsFavoriteProductToDb.
        this.productArrayList = objectArrayList;
    }

    /**
     * Stored here only and not passed on by any shown method in this class.
     */
    public void setNonFilteredProductList(ArrayList<String[]> arrayList) {
        this.nonFilteredProductList = arrayList;
    }

    /**
     * Stored here; the language jobs read productLanguageArrayList, not this object.
     */
    public void setLanguageProduct(final ProductLanguage product) {
        this.objProductLanguage = product;
    }

    /**
     * @param arrayList Sets the subscriber for adding data into cloud.
     */
    public void setCloudSubscriber(ProductViewModel.WriteCommissionProductSheetSubsriber arrayList) {
        this.writeCommissionProductSheetSubsriber = arrayList;
    }

    /**
     * Read by both the bulk language add and the single language insert jobs.
     */
    public void setLanguageProductList(ArrayList<ProductLanguage> arrayList) {
        this.productLanguageArrayList = arrayList;
    }

    /**
     * @param stockProduct Sets the stock product.
     */
    public void setStockProductList(ArrayList<Stock> stockProduct) {
        // Read by the stock add, stock insert and product update jobs.
        this.stockProductList = stockProduct;
    }

    /**
     * @param groupPriceList Sets the tier price .
     */
    public void setTierPrice(ArrayList<CustomerGroupPrice> groupPriceList) {
        // No constructor defaults this list, so the tier add and insert jobs see null until this
        // is called.
        this.groupPriceList = groupPriceList;
    }

    /**
     * Add stock into data base.
     */
    public void addStockToDb() {
        // Common trigger pattern: the job runs on the io thread and its result is delivered on the
        // main thread. The subscription goes into compositeSubscription, so unsubscribing that
        // composite cancels it. The subscriber must have been set through its setter, because
        // subscribe uses the field as it is at this moment.
        compositeSubscription.add(
                addStock()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(stockDbSubcriber));
    }

    /**
     * Add tier price into data base.
     */
    public void addCustomerGroupPrice() {
        compositeSubscription.add(
                addGroupPrice()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(tierDbSubscriber));
    }

    /**
     * Read Commission data from csv.
     */
    public void getAllCommissionFromCSV() {
        // Same parsing as every other CSV reader. Only the subscriber differs, so
        // commissionDataCloudSubscriber must be set first or the rows have nowhere to go.
        compositeSubscription.add(
                getProduct()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(commissionDataCloudSubscriber));
    }

    /**
     * Read product data from csv.
     */
    public void getAllProductFromCSV() {
        compositeSubscription.add(
                getProduct()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(productDataCloudSubscriber));
    }

    /**
     * Read Languages Product data from csv.
     */
    public void getAllLanguageProductFromCSV() {
        compositeSubscription.add(
                getProduct()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(languageDataCloudSubcriber));
    }

    /**
     * Read Inventory Product data from csv.
     */
    public void getInventoryProductFromCSV() {
        compositeSubscription.add(
                getProduct()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(inventoryProductCloudSubscriber));
    }

    /**
     * Read tier price from csv.
     */
    public void getTierPriceFromCSV() {
        compositeSubscription.add(
                getProduct()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(tierPriceCloudSubscriber));
    }

    /**
     * Add Commission products  into data base.
     */
    public void addCommissionToDb() {
        compositeSubscription.add(
                addProductCommission()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(addProductCommissionDataToDbSubscriber));
    }

    /**
     * Insert Commission products  into data base.
     */
    public void insertSingalCommissionProductToDb() {
        compositeSubscription.add(
                insertCommissionProduct()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(insertCommissionToDbSubscriber));
    }

    /**
     * Insert Tier Price  into data base.
     */
    public void insertSingleTierPriceDb() {
        compositeSubscription.add(
                insertTierData()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(insertTierToDbSubscriber));
    }

    /**
     * Insert single Stock product  into data base.
     */
    public void insertSingalStockProductToDb() {
        compositeSubscription.add(
                insertStockData()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(insertStockToDbSubscriber));
    }

    /**
     * Add Default products  into data base.
     */

    public void addProductToDb() {
        compositeSubscription.add(
                addProduct()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(addProductDataToDbSubscriber));
    }

    /**
     * insert single Product into data base.
     */

    public void insertSingalProductToDb() {
        compositeSubscription.add(
                insertProduct()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(insertProductToDbSubscriber));
    }

    /**
     * Add Second Language products  into data base.
     */
    public void addLanguageProductsToDb() {
        compositeSubscription.add(
                addLanguageProduct()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(addLanguageProductDataToDbSubsciber));
    }


    private Observable<ArrayList<SetGetFailedEntries>> insertStockData() {
        // defer postpones building the work until subscription, so the lists and the
        // failed-entries list are read on the io thread when the job starts, not when the trigger
        // is called. Exceptions are returned as Observable.error, so they reach the subscriber's
        // onError instead of escaping on the worker thread.
        return Observable.defer(new Func0<Observable<ArrayList<SetGetFailedEntries>>>() {
            @Override
            public Observable<ArrayList<SetGetFailedEntries>> call() {
                try {
                    // A new GetProductFromFile per run keeps jobs from sharing its state. The
                    // failed-entries list is handed over before the insert so rows it rejects are
                    // added to the caller's list.
                    GetProductFromFile objGetSpreadSheetDataFromCloud = new GetProductFromFile();
                    objGetSpreadSheetDataFromCloud.setFailedEntriesList(failedEntriesList);
                    return Observable.just(objGetSpreadSheetDataFromCloud.insertStockProductData(stockProductList));
                } catch (Exception ex) {
                    return Observable.error(ex);
                }
            }
        });
    }

    private Observable<ArrayList<SetGetFailedEntries>> insertTierData() {
        return Observable.defer(new Func0<Observable<ArrayList<SetGetFailedEntries>>>() {
            @Override
            public Observable<ArrayList<SetGetFailedEntries>> call() {
                try {
                    GetProductFromFile objGetSpreadSheetDataFromCloud = new GetProductFromFile();
                    objGetSpreadSheetDataFromCloud.setFailedEntriesList(failedEntriesList);
                    return Observable.just(objGetSpreadSheetDataFromCloud.insertTierPriceData(groupPriceList));
                } catch (Exception ex) {
                    return Observable.error(ex);
                }
            }
        });
    }

    private Observable<ArrayList<SetGetFailedEntries>> insertCommissionProduct() {
        return Observable.defer(new Func0<Observable<ArrayList<SetGetFailedEntries>>>() {
            @Override
            public Observable<ArrayList<SetGetFailedEntries>> call() {
                try {
                    GetProductFromFile objGetSpreadSheetDataFromCloud = new GetProductFromFile();
                    objGetSpreadSheetDataFromCloud.setFailedEntriesList(failedEntriesList);
                    return Observable.just(objGetSpreadSheetDataFromCloud.insertcommissionProduct(commissionArrayList));
                } catch (Exception ex) {
                    return Observable.error(ex);
                }
            }
        });
    }

    /**
     * Insert single Second Language products  into data base.
     */
    public void insertSingleLanguageProductToDb() {
        compositeSubscription.add(
                insertLanguageProduct()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(insertLanguageProductToDbSubscriber));
    }

    /**
     * Update product into data base.
     */

    public void updateProductToDb() {
        compositeSubscription.add(
                updateProduct()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(updateProductToDbSubscriber));
    }

    private Observable<ArrayList<String[]>> getProduct() {
        return Observable.defer(new Func0<Observable<ArrayList<String[]>>>() {
            @Override
            public Observable<ArrayList<String[]>> call() {
                try {
                    GetProductFromFile objGetSpreadSheetDataFromCloud = new GetProductFromFile();
                    // All five CSV readers share this one job. It parses whatever stream
                    // setInputStream stored last and passes no failed-entries list. The rows come
                    // back as raw String arrays, and each subscriber decides how to read them.
                    return Observable.just(objGetSpreadSheetDataFromCloud.getProduct(inputStream));
                } catch (Exception ex) {
                    return Observable.error(ex);
                }
            }
        });
    }

    private Observable<ArrayList<SetGetFailedEntries>> addStock() {
        return Observable.defer(new Func0<Observable<ArrayList<SetGetFailedEntries>>>() {
            @Override
            public Observable<ArrayList<SetGetFailedEntries>> call() {
                try {
                    GetProductFromFile objGetSpreadSheetDataFromCloud = new GetProductFromFile();
                    objGetSpreadSheetDataFromCloud.setFailedEntriesList(failedEntriesList);
                    return Observable.just(objGetSpreadSheetDataFromCloud.addStock(stockProductList));
                } catch (Exception ex) {
                    return Observable.error(ex);
                }
            }
        });
    }

    private Observable<ArrayList<SetGetFailedEntries>> addGroupPrice() {
        return Observable.defer(new Func0<Observable<ArrayList<SetGetFailedEntries>>>() {
            @Override
            public Observable<ArrayList<SetGetFailedEntries>> call() {
                try {
                    GetProductFromFile objGetSpreadSheetDataFromCloud = new GetProductFromFile();
                    objGetSpreadSheetDataFromCloud.setFailedEntriesList(failedEntriesList);
                    return Observable.just(objGetSpreadSheetDataFromCloud.addCustomerGroupPrice(groupPriceList));
                } catch (Exception ex) {
                    return Observable.error(ex);
                }
            }
        });
    }

    private Observable<ArrayList<SetGetFailedEntries>> addProductCommission() {
        return Observable.defer(new Func0<Observable<ArrayList<SetGetFailedEntries>>>() {
            @Override
            public Observable<ArrayList<SetGetFailedEntries>> call() {
                try {
                    GetProductFromFile objGetSpreadSheetDataFromCloud = new GetProductFromFile();
                    objGetSpreadSheetDataFromCloud.setFailedEntriesList(failedEntriesList);
                    return Observable.just(objGetSpreadSheetDataFromCloud.addCommissionProduct(commissionArrayList));
                } catch (Exception ex) {
                    return Observable.error(ex);
                }
            }
        });
    }

    private Observable<ArrayList<SetGetFailedEntries>> addProduct() {
        return Observable.defer(new Func0<Observable<ArrayList<SetGetFailedEntries>>>() {
            @Override
            public Observable<ArrayList<SetGetFailedEntries>> call() {
                try {
                    GetProductFromFile objGetSpreadSheetDataFromCloud = new GetProductFromFile();
                    objGetSpreadSheetDataFromCloud.setFailedEntriesList(failedEntriesList);
                    return Observable.just(objGetSpreadSheetDataFromCloud.addProduct(productArrayList));
                } catch (Exception ex) {
                    return Observable.error(ex);
                }
            }
        });
    }

    private Observable<ArrayList<SetGetFailedEntries>> insertProduct() {
        return Observable.defer(new Func0<Observable<ArrayList<SetGetFailedEntries>>>() {
            @Override
            public Observable<ArrayList<SetGetFailedEntries>> call() {
                try {
                    GetProductFromFile objGetSpreadSheetDataFromCloud = new GetProductFromFile();
                    objGetSpreadSheetDataFromCloud.setFailedEntriesList(failedEntriesList);
                    return Observable.just(objGetSpreadSheetDataFromCloud.insertProduct(productArrayList));
                } catch (Exception ex) {
                    return Observable.error(ex);
                }
            }
        });
    }

    private Observable<ArrayList<SetGetFailedEntries>> addLanguageProduct() {
        return Observable.defer(new Func0<Observable<ArrayList<SetGetFailedEntries>>>() {
            @Override
            public Observable<ArrayList<SetGetFailedEntries>> call() {
                try {
                    GetProductFromFile objGetSpreadSheetDataFromCloud = new GetProductFromFile();
                    objGetSpreadSheetDataFromCloud.setFailedEntriesList(failedEntriesList);
                    return Observable.just(objGetSpreadSheetDataFromCloud.addLanguageProduct(productLanguageArrayList));
                } catch (Exception ex) {
                    return Observable.error(ex);
                }
            }
        });
    }

    private Observable<ArrayList<SetGetFailedEntries>> insertLanguageProduct() {
        return Observable.defer(new Func0<Observable<ArrayList<SetGetFailedEntries>>>() {
            @Override
            public Observable<ArrayList<SetGetFailedEntries>> call() {
                try {
                    GetProductFromFile objGetSpreadSheetDataFromCloud = new GetProductFromFile();
                    objGetSpreadSheetDataFromCloud.setFailedEntriesList(failedEntriesList);
                    return Observable.just(objGetSpreadSheetDataFromCloud.insertLanguageProduct(productLanguageArrayList));
                } catch (Exception ex) {
                    return Observable.error(ex);
                }
            }
        });
    }

    private Observable<ArrayList<SetGetFailedEntries>> updateProduct() {
        return Observable.defer(new Func0<Observable<ArrayList<SetGetFailedEntries>>>() {
            @Override
            public Observable<ArrayList<SetGetFailedEntries>> call() {
                try {
                    GetProductFromFile objGetSpreadSheetDataFromCloud = new GetProductFromFile();
                    // This job updates from stockProductList, the list set by setStockProductList,
                    // not from productArrayList. It does not pass the failed-entries list, so it
                    // collects no failures into it.
                    return Observable.just(objGetSpreadSheetDataFromCloud.updateProduct(stockProductList));
                } catch (Exception ex) {
                    return Observable.error(ex);
                }
            }
        });
    }


    /**
     * @param cloudSubcriber Sets the subscriber for getting approval of async task for Publish SpreadSheet on Cloud.
     */
    public void setCloudSubcriber(ProductViewModel.PublishSpreadSheetCloudSubcriber cloudSubcriber) {
        this.publishSheetSubcriber = cloudSubcriber;
    }

    /**
     * @param cloudSubcriber Sets the subscriber for adding data into cloud.
     */
    public void setCloudSubcriber(ProductViewModel.WriteDataProductSheetSubcriber cloudSubcriber) {
        this.writeToSheetSubcriber = cloudSubcriber;
    }

    /**
     * @param cloudSubscriber Sets the subscriber for adding data into cloud.
     */
    public void setCloudSubscriber(ProductViewModel.WriteLanguageProductSheetSubsriber cloudSubscriber) {
        this.writeLanguageProductSheetSubsriber = cloudSubscriber;
    }

    /**
     * Create spread sheet for commission.
     */
    public void createSpreadsheetForCommission() {
        compositeSubscription.add(
                createSpreadsheetCommission()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(createCommissionSpredSheetSubcriber));
    }

    /**
     * @param writeRange Range name to be write on spread sheet.
     */
    public void setWriteRange(String writeRange) {
        // writeRange, writeValue and lastCount are shared by every sheet write job: product,
        // commission, inventory, language and tier price. Set all three before each write trigger,
        // because the previous job's values are otherwise reused.
        this.writeRange = writeRange;
    }

    /**
     * @param writeValue value to be write SpreadSheet.
     */
    public void setWriteValue(String writeValue) {
        this.writeValue = writeValue;
    }

    /**
     * @param lastCount last row number of spread sheet.
     */
    public void setLastCount(int lastCount) {
        // The last row number is handed to each sheet write along with the range and value. A
        // stale value from an earlier write carries over if it is not reset.
        this.lastCount = lastCount;
    }

    /**
     * @param cloudSubcriber Sets the subscriber for getting approval of async task for Create SpreadSheet Data on Cloud.
     */
    public void setCloudSubcriber(ProductViewModel.CreateSpreadSheetDataCloudSubscriber cloudSubcriber) {
        this.createSheetSubcriber = cloudSubcriber;
    }

    /**
     * @param cloudSubcriber Sets the subscriber for getting approval of async task for Get Product Sheet Data from Cloud.
     */
    public void setCloudSubcriber(ProductViewModel.GetProductSheetDataCloudSubscriber cloudSubcriber) {
        this.getSheetProductSubcriber = cloudSubcriber;
    }

    /**
     * @param revisionId revision id .
     */
    public void setRevisionId(String revisionId) {
        // Read only by the publish job, when it runs. The revision list from getSheetRevisionId is
        // what this id is taken from before publishProductSheet is called.
        this.revisionId = revisionId;
    }

    /**
     * @param action action for the spread sheet request.
     */
    public void setAction(String action) {
        // Read at run time by both sheet read jobs, so it must be set before getProductData or
        // getInventoryData starts.
        this.action = action;
    }

    /**
     * @param key cloud files key.
     */
    public void setKey(String key) {
        // Read by the inventory sheet read, the WooCommerce product read and the WooCommerce
        // upload.
        this.key = key;
    }

    /**
     * @param sheetKey sheet key.
     */
    public void setSheetId(String sheetKey) {
        this.sheetId = sheetKey;
    }

    /**
     * @param cloudSubcriber sets GetRevisionIdCloudSubcriber
     */
    public void setCloudSubcriber(ProductViewModel.GetRevisionIdCloudSubcriber cloudSubcriber) {
        this.revisionIdSubcriber = cloudSubcriber;
    }

    /**
     * Create spread sheet for Product.
     */
    public void createSpreadsheetForProduct() {
        compositeSubscription.add(
                createSpreadsheetProduct()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(createSheetSubcriber));
    }

    /**
     * write Commission Product Sheet on  spread sheet.
     */
    public void writeCommissionProductSheet() {
        // Uses the writeValue, writeRange and lastCount currently stored.
        compositeSubscription.add(
                insertCommissionProductDataToCloud()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(writeCommissionProductSheetSubsriber));
    }

    /**
     * Write Inventory Data on spread sheet
     */
    public void writeInventoryProductSheet() {
        // Uses the writeValue, writeRange and lastCount currently stored.
        compositeSubscription.add(
                insertInventoryProductDataToCloud()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(writeInventoryProductSheetSubsriber));
    }

    /**
     * Write Tier pricing Sheet
     */
    public void writeTierPriceSheet() {
        // Uses the writeValue, writeRange and lastCount currently stored.
        compositeSubscription.add(
                insertTierPriceDataToCloud()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(writeTierPriceSheetSubsriber));
    }


    // observable for commission product.
    private Observable<Integer> insertCommissionProductDataToCloud() {
        return Observable.defer(new Func0<Observable<Integer>>() {
            @Override
            public Observable<Integer> call() {
                try {
                    GetProductSpreadSheetFromCloud objGetSpreadSheetDataFromCloud = new GetProductSpreadSheetFromCloud();
                    // Only these checked exception types are turned into an error signal here. The
                    // result is an Integer count from the spreadsheet write.
                    return Observable.just(objGetSpreadSheetDataFromCloud.insertCommissionDataToSpreadSheet(writeValue, writeRange, lastCount));
                } catch (InterruptedException | ExecutionException | JSONException | VolleyError ex) {
                    return Observable.error(ex);
                }
            }
        });
    }

    // observable for inventory product.
    private Observable<Integer> insertInventoryProductDataToCloud() {
        return Observable.defer(new Func0<Observable<Integer>>() {
            @Override
            public Observable<Integer> call() {
                try {
                    GetProductSpreadSheetFromCloud objGetSpreadSheetDataFromCloud = new GetProductSpreadSheetFromCloud();
                    return Observable.just(objGetSpreadSheetDataFromCloud.insertInventoryDataToSpreadSheet(writeValue, writeRange, lastCount));
                } catch (InterruptedException | ExecutionException | JSONException | VolleyError ex) {
                    return Observable.error(ex);
                }
            }
        });
    }

    // observable for Tier Price  record product.
    private Observable<Integer> insertTierPriceDataToCloud() {
        return Observable.defer(new Func0<Observable<Integer>>() {
            @Override
            public Observable<Integer> call() {
                try {
                    GetProductSpreadSheetFromCloud objGetSpreadSheetDataFromCloud = new GetProductSpreadSheetFromCloud();
                    return Observable.just(objGetSpreadSheetDataFromCloud.insertTierPriceToSpreadSheet(writeValue, writeRange, lastCount));
                } catch (InterruptedException | ExecutionException | JSONException | VolleyError ex) {
                    return Observable.error(ex);
                }
            }
        });
    }

    /**
     * Create spread sheet for second language.
     */
    public void createSpreadsheetForSecondLangaugeProduct() {
        compositeSubscription.add(
                createSecondaryLanguageProduct()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(createLangaugeSpredSheetSubcriber));
    }

    /**
     * Create spread sheet for inventory product.
     */
    public void createSpreadsheetForInventoryProduct() {
        compositeSubscription.add(
                createInventoryProduct()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(createInventorySpreadSheetCloudSubscriber));
    }

    /**
     * get data from spread sheet for Inventory.
     */
    public void getInventoryData() {
        // key and sheetId are captured as arguments at trigger time, but action is read from the
        // field only when the job runs. A setAction call made between trigger and start is
        // therefore still used.
        compositeSubscription.add(
                getInventorySpreadSheetDataFromCloud(key, sheetId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(getInventorySpreadSheetCloudSubscriber));
    }

    /**
     * Create spread sheet for tier price pricing .
     */
    public void createSpreadsheetForTierPrice() {
        compositeSubscription.add(
                createTierPrice()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(createTierPriceSpreadSheetCloudSubscriber));
    }

    /**
     * get revision id of the spread sheet.
     */
    public void getSheetRevisionId() {
        // The revision list returned here is where the id for setRevisionId comes from before
        // publishing.
        compositeSubscription.add(
                getSpreadSheetRevisionId()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(revisionIdSubcriber));
    }

    /**
     * get product data from spread sheet
     */
    public void getProductData() {
        compositeSubscription.add(
                getProductSpreadSheetDataFromCloud()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(getSheetProductSubcriber));
    }

    /**
     * Publish the product sheet.
     */
    public void publishProductSheet() {
        // Publishes the revision stored by setRevisionId, read when the job runs.
        compositeSubscription.add(
                publishDriveSpreadSheet()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(publishSheetSubcriber));
    }

    /**
     * write product details on the spread sheet.
     */
    public void writeProductSheet() {
        // Uses the writeValue, writeRange and lastCount currently stored.
        compositeSubscription.add(
                insertProductDataToCloud()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(writeToSheetSubcriber));
    }


    /**
     * write second language product details on spread sheet.
     */
    public void writeSecondLanguageProductSheet() {
        // Uses the writeValue, writeRange and lastCount currently stored.
        compositeSubscription.add(
                insertLanguageProductDataToCloud()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(writeLanguageProductSheetSubsriber));
    }

    // observable for write second language on the cloud.
    private Observable<Integer> insertLanguageProductDataToCloud() {
        return Observable.defer(new Func0<Observable<Integer>>() {
            @Override
            public Observable<Integer> call() {
                try {
                    GetProductSpreadSheetFromCloud objGetSpreadSheetDataFromCloud = new GetProductSpreadSheetFromCloud();
                    return Observable.just(objGetSpreadSheetDataFromCloud.insertSecondaryLanguageProductDataToSpreadSheet(writeValue, writeRange, lastCount));
                } catch (InterruptedException | ExecutionException | JSONException | VolleyError ex) {
                    return Observable.error(ex);
                }
            }
        });
    }

    // observable for write Product on the cloud.
    private Observable<Integer> insertProductDataToCloud() {
        return Observable.defer(new Func0<Observable<Integer>>() {
            @Override
            public Observable<Integer> call() {
                try {
                    GetProductSpreadSheetFromCloud objGetSpreadSheetDataFromCloud = new GetProductSpreadSheetFromCloud();
                    return Observable.just(objGetSpreadSheetDataFromCloud.insertDataToSpreadSheet(writeValue, writeRange, lastCount));
                } catch (InterruptedException | ExecutionException | JSONException | VolleyError ex) {
                    return Observable.error(ex);
                }
            }
        });
    }

    // observable for publish spreadSheet.
    private Observable<Revision> publishDriveSpreadSheet() {
        return Observable.defer(new Func0<Observable<Revision>>() {
            @Override
            public Observable<Revision> call() {
                try {
                    GetProductSpreadSheetFromCloud objGetSpreadSheetDataFromCloud = new GetProductSpreadSheetFromCloud();
                    return Observable.just(objGetSpreadSheetDataFromCloud.publishSpredSheet(revisionId));
                } catch (InterruptedException | ExecutionException | JSONException | VolleyError ex) {
                    return Observable.error(ex);
                }
            }
        });
    }

    // observable for create commission product  Spread Sheet.
    private Observable<Spreadsheet> createSpreadsheetCommission() {
        return Observable.defer(new Func0<Observable<Spreadsheet>>() {
            @Override
            public Observable<Spreadsheet> call() {
                try {
                    GetProductSpreadSheetFromCloud objGetSpreadSheetDataFromCloud = new GetProductSpreadSheetFromCloud();
                    return Observable.just(objGetSpreadSheetDataFromCloud.createCommissionSpreadSheet());
                } catch (InterruptedException | ExecutionException | JSONException | VolleyError | UserRecoverableAuthIOException ex) {
                    return Observable.error(ex);
                }
            }
        });
    }

    /**
     * Reads action when the job runs and returns the sheet content as a String.
     */
    private Observable<String> getProductSpreadSheetDataFromCloud() {
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                try {
                    GetProductSpreadSheetFromCloud objGetSpreadSheetDataFromCloud = new GetProductSpreadSheetFromCloud();
                    return Observable.just(objGetSpreadSheetDataFromCloud.getSpreadSheetDataFromApi(action));
                } catch (InterruptedException | ExecutionException | JSONException | VolleyError ex) {
                    return Observable.error(ex);
                }
            }
        });
    }

    // observable for get Inventory Spread Sheet Data from cloud.
    private Observable<String> getInventorySpreadSheetDataFromCloud(final String key, final String sheetId) {
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                try {
                    GetProductSpreadSheetFromCloud objGetSpreadSheetDataFromCloud = new GetProductSpreadSheetFromCloud();
                    return Observable.just(objGetSpreadSheetDataFromCloud.getInventorySpreadSheetDataFromApi(action, key, sheetId));
                } catch (InterruptedException | ExecutionException | JSONException | VolleyError ex) {
                    return Observable.error(ex);
                }
            }
        });
    }

    // get latest revision id from spread sheet.
    private Observable<RevisionList> getSpreadSheetRevisionId() {
        return Observable.defer(new Func0<Observable<RevisionList>>() {
            @Override
            public Observable<RevisionList> call() {
                try {
                    GetProductSpreadSheetFromCloud objGetSpreadSheetDataFromCloud = new GetProductSpreadSheetFromCloud();
                    return Observable.just(objGetSpreadSheetDataFromCloud.getRevisionId());
                } catch (InterruptedException | ExecutionException | JSONException | VolleyError ex) {
                    return Observable.error(ex);
                }
            }
        });
    }

    // observable for create Product Spread Sheet.
    private Observable<Spreadsheet> createSpreadsheetProduct() {
        return Observable.defer(new Func0<Observable<Spreadsheet>>() {
            @Override
            public Observable<Spreadsheet> call() {
                try {
                    GetProductSpreadSheetFromCloud objGetSpreadSheetDataFromCloud = new GetProductSpreadSheetFromCloud();
                    return Observable.just(objGetSpreadSheetDataFromCloud.createSpreadSheet());
                } catch (InterruptedException | ExecutionException | JSONException | VolleyError | UserRecoverableAuthIOException ex) {
                    return Observable.error(ex);
                }
            }
        });
    }

    // observable for create second Language Product.
    private Observable<Spreadsheet> createSecondaryLanguageProduct() {
        return Observable.defer(new Func0<Observable<Spreadsheet>>() {
            @Override
            public Observable<Spreadsheet> call() {
                try {
                    GetProductSpreadSheetFromCloud objGetSpreadSheetDataFromCloud = new GetProductSpreadSheetFromCloud();
                    return Observable.just(objGetSpreadSheetDataFromCloud.createSecondLanguageProductSpreadSheet());
                } catch (InterruptedException | ExecutionException | JSONException | VolleyError | UserRecoverableAuthIOException ex) {
                    return Observable.error(ex);
                }
            }
        });
    }

    // add Product into data base.
    public long add(Product objProduct) {
        long returnValue = 0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            // Uses objDbHandler. Returns 0 in web-data mode, so a 0 result does not by itself mean
            // the insert failed.
            returnValue = objDbHandler.add(objProduct);
        }
        return returnValue;
    }

    // check if barcode exists into data base.
    public boolean checkifBarcodeExist(String code) {
        // Starts false so web-data mode reports the barcode as absent.
        Boolean returnValue = false;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            returnValue = objDbHandler.checkifBarcodeExist(code);
        }
        return returnValue;
    }

    // get Product code of barcode.
    public String getCodeOfBarcodeProduct(String barcode) {
        // Returns "" in web-data mode, the same as an unknown barcode.
        String code = "";
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            code = objDbHandler.getCodeOfBarcodeProduct(barcode);
        }
        return code;
    }

    // observable for create inventory product Spread Sheet.
    private Observable<Spreadsheet> createInventoryProduct() {
        return Observable.defer(new Func0<Observable<Spreadsheet>>() {
            @Override
            public Observable<Spreadsheet> call() {
                try {
                    GetProductSpreadSheetFromCloud objGetSpreadSheetDataFromCloud = new GetProductSpreadSheetFromCloud();
                    return Observable.just(objGetSpreadSheetDataFromCloud.createInventoryProductSpreadSheet());
                } catch (InterruptedException | ExecutionException | JSONException | VolleyError | UserRecoverableAuthIOException ex) {
                    return Observable.error(ex);
                }
            }
        });
    }

    // observable for create Tier Price pricing Product.
    private Observable<Spreadsheet> createTierPrice() {
        return Observable.defer(new Func0<Observable<Spreadsheet>>() {
            @Override
            public Observable<Spreadsheet> call() {
                try {
                    GetProductSpreadSheetFromCloud objGetSpreadSheetDataFromCloud = new GetProductSpreadSheetFromCloud();
                    return Observable.just(objGetSpreadSheetDataFromCloud.createTierPriceSpreadSheet());
                } catch (InterruptedException | ExecutionException | JSONException | VolleyError | UserRecoverableAuthIOException ex) {
                    return Observable.error(ex);
                }
            }
        });
    }

    /**
     * @param code use for get barcode of product
     * @return return  barcode of product
     */
    public String getBarcodeForCode(String code) {
        // Returns "" in web-data mode.
        String barcode = "";
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            barcode = objDbHandler.getBarcodeForCode(code);
        }
        return barcode;
    }

    /**
     * @param code use for get id of product
     * @return return  product id
     */
    public int getIdByProductCode(String code) {
        // Returns 0 in web-data mode, the same as an unknown code.
        int id = 0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            id = objDbHandler.getIdByProductCode(code);
        }
        return id;
    }

    /**
     * @param code use for check if product code is exist into data base
     * @return return  boolean true or false
     */
    public boolean checkifExist(String code) {
        // Reports false in web-data mode.
        Boolean ifExist = false;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            ifExist = objDbHandler.checkifExist(code);
        }
        return ifExist;
    }

    /**
     * @param id id of product
     * @return return id of the deleted product.
     */
    public int deleteProduct(int id) {
        // Returns 0 in web-data mode.
        int deletedProductId = 0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            deletedProductId = objDbHandler.deleteProduct(id);
        }
        return deletedProductId;
    }

    /**
     * @param code barcode of the product
     * @return name of the product having this barcode
     */
    public String getNameOfBarcodeProduct(String code) {
        // Returns "" in web-data mode.
        String name = "";
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            name = objDbHandler.getNameOfBarcodeProduct(code);
        }
        return name;
    }


    public ArrayList<Product> getCollection(final String sortOrder, final String isFromView, Boolean useCache) {
        ArrayList<Product> list = new ArrayList<Product>();
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            // sortOrder and useCache are passed to the collection handler, which decides whether a
            // cached list is reused.
            list = objCollectionDBHandler.getCollection(sortOrder, useCache);
        }
        return list;
    }

    public ArrayList<StockMovement> getStockMovementProducts (String frequency, String productName, String productCode){
        ArrayList<StockMovement> stockMovementArrayList = new ArrayList<StockMovement>();
        // Returns an empty list in web-data mode.
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            stockMovementArrayList = objCollectionDBHandler.getStockMovementProducts(frequency,productName,productCode);
        }
        return stockMovementArrayList;
    }


    /**
     * Not guarded by the web-data flag. The range is forwarded to the collection handler for its
     * later stock queries, and the argument order is toDate then fromDate.
     */
    public void setDate(String toDate , String fromDate){
        objCollectionDBHandler.setDate(toDate,fromDate);
    }


    // get Product stock value from data base.
    public Double getStockValue(String productCode, String productName) {
        Double stockValue = 0.0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            // Returns 0.0 in web-data mode.
            stockValue = objDbHandler.getStockValue(productCode, productName);
        }
        return stockValue;
    }

    /**
     * @return return product count as per limit
     */
    public int getCount() {
        int productCount = 0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            // DbHandler reads its own limit, so this class's limit is copied in before counting.
            // The value stays 0 unless setLimit was called.
            objDbHandler.setLimit(limit);
            productCount = objDbHandler.getCount();
        }
        return productCount;
    }

    public ArrayList<Product> getProductsHavingCode() {
        // Returns an empty list in web-data mode.
        ArrayList<Product> productWithCodeList = new ArrayList<Product>();
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            productWithCodeList = objCollectionDBHandler.getProductsHavingCode();
        }
        return productWithCodeList;
    }

    /**
     * @param productLanguage object of productLanguage
     * @return result of the update.
     */
    public int updateLanguageProduct(ProductLanguage productLanguage) {
        int id = 0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            id = objDbHandler.updateLanguageProduct(productLanguage);
        }
        return id;
    }

    /**
     * @param id row id of product language product
     * @return Delete  product language product.
     */
    public int deleteLanguageProduct(Integer id) {
        int deleteId = 0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            deleteId = objDbHandler.deleteLanguageProduct(id);
        }
        return deleteId;
    }

    /**
     * @param product       list to be add into DB.
     * @param failedEntries failed entries list.
     * @return add language product into DB.
     */
    public ArrayList<SetGetFailedEntries> addLanguageProduct(ProductLanguage product, ArrayList<SetGetFailedEntries> failedEntries) {
        ArrayList<SetGetFailedEntries> errorList = new ArrayList<SetGetFailedEntries>();
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            errorList = objCollectionDBHandler.addLanguageProduct(product, failedEntries);
        }
        return errorList;
    }

    /**
     * @param productCode         code of the product
     * @param shortName           name of product
     * @param language            language name of product
     * @param languageInEnglishCo english language of product
     * @return bollean is product id there or not
     */
    public Boolean isExistLanguageProduct(String productCode, String shortName, String language, String languageInEnglishCo) {
        Boolean ifExist = false;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            ifExist = objDbHandler.isExistLanguageProduct(productCode, shortName, language, languageInEnglishCo);
        }
        return ifExist;
    }


    /**
     * @param productCode         code of the product
     * @param shortName           name of product
     * @param language            language name of product
     * @param languageInEnglishCo english language of product
     * @return id of product
     */
    public int getIdOfLanguageProduct(String productCode, String shortName, String language, String languageInEnglishCo) {
        int id = 0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            id = objDbHandler.getIdOfLanguageProduct(productCode, shortName, language, languageInEnglishCo);
        }
        return id;
    }

    /**
     * @param productName product name
     * @param productCode productcode
     * @param language language l
     * @param languageInEnglishCo language inEnglish
     * @return return ProductLanguage
     */
    public ProductLanguage getDefinedProduct(String productName, String productCode, String language, String languageInEnglishCo) {
        // Returns a new empty ProductLanguage, not null, in web-data mode.
        ProductLanguage productLanguage = new ProductLanguage();
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            productLanguage = objDbHandler.getDefinedProduct(productName, productCode, language, languageInEnglishCo);
        }
        return productLanguage;
    }

    /**
     * @return product language size
     */
    public int getLanguageProductSize() {
        int productLangSize = 0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            // Same as getCount: the stored limit is copied into DbHandler before it measures the
            // language product table.
            objDbHandler.setLimit(limit);
            productLangSize = objDbHandler.getLanguageProductSize();
        }
        return productLangSize;
    }




    /**
     * @return get whole product list .
     */
    public ArrayList<Product> getAllProductArrayList() {
        ArrayList<Product> productArrayList = new ArrayList<Product>();
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            productArrayList = objCollectionDBHandler.getAllProductArrayList();
        }
        return productArrayList;
    }

    /**
     * @param id row id of Tier price table
     * @return customer group price.
     */
    public CustomerGroupPrice getTierPrice(int id) {
        // Returns a new empty CustomerGroupPrice, not null, in web-data mode.
        CustomerGroupPrice customerGroupPrice = new CustomerGroupPrice();
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            customerGroupPrice = objDbHandler.getTierPrice(id);
        }
        return customerGroupPrice;
    }

    /**
     * @return pridocut list in sorted order.
     */
    public ArrayList<Product> getAllProductSortByOrder() {
        ArrayList<Product> productList = new ArrayList<Product>();
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            productList = objCollectionDBHandler.getAllProductSortByOrder();
        }
        return productList;
    }

    public ArrayList<Product> getProductByCategory(String prefixName, Boolean newColl) {
        ArrayList<Product> productList = new ArrayList<Product>();
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            productList = objCollectionDBHandler.getProductByCategory(prefixName , true);
        }
        return productList;
    }


    /**
     * The caller passes the open database, so the movement rows are written through that handle
     * rather than one DbHandler opens itself. Returns "" when data comes from the web.
     */
    public String addStockMovementData(final ArrayList<StockMovement> stockMovementList, SQLiteDatabase db){
        String stockTransactionStatus = "";
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            stockTransactionStatus = objDbHandler.addStockMovementData(stockMovementList , db);
        }
        return  stockTransactionStatus;
    }

    public ArrayList<Integer> getProductId(String code){
        ArrayList<Integer> id = new ArrayList<Integer>();
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            id = objDbHandler.getProductId(code);
        }
        return  id;
    }


    /**
     * Returns 0 in web-data mode. Otherwise the value is whatever row id the collection handler
     * reports.
     */
    public long addStockTransaction(ArrayList<StockTransaction> stockTransactionArrayList){
        long rowId = 0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            rowId = objCollectionDBHandler.addStockTransaction(stockTransactionArrayList);
        }
        return  rowId;
    }

    public long addStockTransactionDetail(ArrayList<StockTransaction> stockTransactionArrayList){
        long rowId = 0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            rowId = objCollectionDBHandler.addStockTransactionDetail(stockTransactionArrayList);
        }
        return  rowId;
    }

    /**
     * Reports false in web-data mode.
     */
    public Boolean checkIsInwardIdExist(String orderPrefix ,String orderNo,String key){
        Boolean isExist = false;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            isExist = objDbHandler.checkIsInwardIdExist(orderPrefix,orderNo,key);
        }
        return  isExist;

    }

    /**
     * The prefix is both kept here and mirrored into the collection handler, which reads its own
     * copy. Not guarded by the web-data flag.
     */
    public void setPrefix(String prefix){
        this.prefix = prefix;
        objCollectionDBHandler.setPrefix(prefix);
    }

    /**
     * The series is mirrored into the collection handler the same way as the prefix and is not
     * guarded by the web-data flag.
     */
    public void setSeries(String series){
        this.series = series;
        objCollectionDBHandler.setSeries(series);
    }

    /**
     * The transaction type is mirrored into the collection handler and is not guarded by the
     * web-data flag.
     */
    public void setTransactionType(String transactionType){
        this.transactionType = transactionType;
        objCollectionDBHandler.setTransactionType(transactionType);
    }

    public ArrayList<StockTransaction> getStockTransactionList(String key){
        ArrayList<StockTransaction> stockTransactionsList = new ArrayList<StockTransaction>();
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            stockTransactionsList =  objCollectionDBHandler.getStockTransactionList(key);
        }
        return stockTransactionsList;
    }

    public ArrayList<StockTransaction> getTransactionDetailList(String prefix, String series , String key){
        ArrayList<StockTransaction> stockTransactionsDetailList = new ArrayList<StockTransaction>();
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            stockTransactionsDetailList =  objCollectionDBHandler.getTransactionDetailList(prefix, series ,key);
        }
        return stockTransactionsDetailList;
    }


    /**
     * Prefix, series and id together select the transaction to update. Returns 0 in web-data mode.
     */
    public long updateTransactionStock(final StockTransaction stockTransaction , String prefix, String series , String id){
        long rowId = 0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            rowId =  objCollectionDBHandler.updateTransactionStock(stockTransaction,prefix,series,id);
        }
        return rowId;
    }


    public long updateStockTransactionDetail(ArrayList<StockTransaction> stockTransactionList  ,String prefix, String series , String id){
        long rowId = 0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            rowId = objCollectionDBHandler.updateStockTransactionDetail(stockTransactionList,prefix,series,id);
        }
        return rowId;
    }

    /**
     * Returns 0 in web-data mode.
     */
    public long deleteStockTransactionDetail(String prefix, String series , String id){
        long rowId = 0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            rowId = objCollectionDBHandler.deleteStockTransactionDetail(prefix,series,id);
        }
        return rowId;
    }

    /**
     * Returns 0 in web-data mode.
     */
    public long deleteStockTransaction(String prefix, String series , String id){
        long rowId = 0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            rowId = objCollectionDBHandler.deleteStockTransaction(prefix,series,id);
        }
        return rowId;
    }
    /**
     * @param groupPriceList customer gprice list need to be insert data into the DB.
     * @param errorList      error list in tier price table.
     * @return failed entries list.
     */
    public ArrayList<SetGetFailedEntries> addCustomerGroupPrice(ArrayList<CustomerGroupPrice> groupPriceList, ArrayList<SetGetFailedEntries> errorList) {
        // In web-data mode this returns the errorList passed in, unchanged. Other add methods
        // return a new empty list instead, so callers cannot assume a fresh list here.
        ArrayList<SetGetFailedEntries> returnErrorList = errorList;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            returnErrorList = objCollectionDBHandler.addCustomerGroupPrice(groupPriceList, errorList);
        }
        return returnErrorList;
    }

    /**
     * @param productCode product code for get the customer group price.
     * @return result of deleting the tier price.
     */
    public int deleteTierPrice(String productCode) {
        // Uses objDbHandler. Returns 0 in web-data mode.
        int deleteId = 0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            deleteId = objDbHandler.deleteTierPrice(productCode);
        }
        return deleteId;
    }


    /**
     * @param productCode Product code .
     * @return tier price list.
     */
    public ArrayList<CustomerGroupPrice> getTierPriceList(String productCode) {
        ArrayList<CustomerGroupPrice> customerGroupPriceArrayList = new ArrayList<CustomerGroupPrice>();
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            customerGroupPriceArrayList = objCollectionDBHandler.getTierPriceList(productCode);
        }
        return customerGroupPriceArrayList;
    }

    /**
     * @param customerGroupName group name get from the DB.
     * @param productQty        product quantity of the tier price
     * @return if is existing into the DB.
     */
    public Boolean checkIfExistGroupPriceTable(String customerGroupName, String productQty) {
        // Returns null, not false, when data comes from the web. Callers must null-check before
        // unboxing.
        Boolean ifExist = null;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            ifExist = objDbHandler.checkIfExistGroupPriceTable(customerGroupName , productQty);
        }
        return ifExist;
    }

    /**
     * @param productCode product code from the DB.
     * @return if the product code exists.
     */
    public Boolean checkIsProductCode(String productCode) {
        // Returns null, not false, when data comes from the web. Callers must null-check before
        // unboxing.
        Boolean ifExist = null;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            ifExist = objDbHandler.checkIsProductCode(productCode);
        }
        return ifExist;
    }

    /**
     * @param groupName       group name to be removed from the DB.
     * @param selectedQtyItem product quantity of the tier price.
     * @return rowId of the deleted tier price.
     */
    public int deleteTier(String groupName, String selectedQtyItem) {
        int rowId = 0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            rowId = objDbHandler.deleteTier(groupName, selectedQtyItem);
        }
        return rowId;
    }

    /**
     * @param productCode code of the product
     * @param groupName   group name of customer group price.
     * @return ArrayList<CustomerGroupPrice> of group name.
     */
    public ArrayList<CustomerGroupPrice> getTierListByGroup(String productCode, String groupName) {
        ArrayList<CustomerGroupPrice> customerGroupPriceArrayList = new ArrayList<CustomerGroupPrice>();
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            customerGroupPriceArrayList = objCollectionDBHandler.getTierListByGroup(productCode, groupName);
        }
        return customerGroupPriceArrayList;
    }

    /**
     * @return customer group price size.
     */
    public int getAllTierPriceCount() {
        int customerGroupPriceCount = 0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            customerGroupPriceCount = objCollectionDBHandler.getAllTierPriceCount();
        }
        return customerGroupPriceCount;
    }

    /**
     * @param productCode code of the product
     * @return product whole details.
     */
    public Product getProductByProductCode(String productCode) {
        // Returns a new empty Product, not null, in web-data mode.
        Product product = new Product();
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            product = objCollectionDBHandler.getProductByProductCode(productCode);
        }
        return product;
    }

    /**
     * @return customer group price list for export.
     */
    public ArrayList<CustomerGroupPrice> getTierPriceForExport() {
        ArrayList<CustomerGroupPrice> wholeCustomerGroupPrice = new ArrayList<CustomerGroupPrice>();
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            wholeCustomerGroupPrice = objCollectionDBHandler.getTierPriceForExport();
        }
        return wholeCustomerGroupPrice;
    }

    /**
     * @param cloudSubscriber Sets the subscriber for getting approval of async task for add Tier price  into data base.
     */
    public void setCloudSubscriber(ProductViewModel.addTierPriceToDbSubcriber cloudSubscriber) {
        this.tierDbSubscriber = cloudSubscriber;
    }

    /**
     * @param cloudSubcriber Sets the subscriber for getting approval of async task for insert Tier price  into data base.
     */
    public void setCloudSubcriber(ProductViewModel.insertTierPriceDbSubscriber cloudSubcriber) {
        this.insertTierToDbSubscriber = cloudSubcriber;
    }

    /**
     * @param cloudSubcriber Sets the subscriber for adding data into cloud.
     */
    public void setCloudSubcriber(ProductViewModel.WriteTierPriceSheetSubsriber cloudSubcriber) {
        this.writeTierPriceSheetSubsriber = cloudSubcriber;
    }

    /**
     * @param cloudSubcriber Sets the subscriber for getting approval of async task for Create Tier Price Spread Sheet on Cloud.
     */
    public void setCloudSubcriber(ProductViewModel.CreateTierPriceSpreadSheetCloudSubscriber cloudSubcriber) {
        this.createTierPriceSpreadSheetCloudSubscriber = cloudSubcriber;
    }

    /**
     * @return tax class list from db.
     */
    public ArrayList<TaxClass> getAllTaxClass() {
        ArrayList<TaxClass> taxClasseList = new ArrayList<>();
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            taxClasseList = objCollectionDBHandler.getAllTaxClass();
        }
        return taxClasseList;
    }

    /**
     * @param className tax class name.
     * @return check if class exist .
     */
    public Boolean checkIfExistInTaxClassTable(String className) {
        // Reports false in web-data mode.
        Boolean ifExist = false;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            ifExist = objCollectionDBHandler.checkIfExistInTaxClassTable(className);
        }
        return ifExist;
    }

    /**
     * @param className add class into database.
     * @return row Id of add class name
     */
    public long addTaxClassData(String className) {
        // Returns 0 in web-data mode.
        long rowId = 0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            rowId = objCollectionDBHandler.addTaxClassData(className);
        }
        return rowId;
    }

    /**
     * @param classId delete row id from db.
     * @return Row id of deleted class.
     */
    public long deleteTaxClassById(int classId) {
        long rowId = 0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            rowId = objCollectionDBHandler.deleteTaxClassById(classId);
        }
        return rowId;
    }

    /**
     * @param className class name from db.
     * @return return the Id of the tax class.
     */
    public int getIdByTaxClassName(String className) {
        int rowId = 0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            rowId = objCollectionDBHandler.getIdByTaxClassName(className);
        }
        return rowId;
    }

    /**
     * @param className class name from db.
     * @return if class exist into product table.
     */
    public Boolean isClassExistInProductTable(String className) {
        Boolean ifExist = false;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            ifExist = objCollectionDBHandler.isClassExistInProductTable(className);
        }
        return ifExist;
    }

    /**
     * @param oldClassName old class name need to replace with the new class name.
     * @param className    new class name need to be added into DB.
     * @return The row id for updated class name.
     */
    public int updateClassInProductTable(String oldClassName, String className) {
        // Returns 0 in web-data mode, which callers cannot tell apart from no matching rows.
        int rowId = 0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            rowId = objCollectionDBHandler.updateClassInProductTable(oldClassName, className);
        }
        return rowId;
    }

    /**
     * @param oldClassName old class name need to replace with the new class name.
     * @param className    new class name need to be added into DB.
     * @return The row id for updated class name.
     */
    public int updateClassInClassTable(String oldClassName, String className) {
        // Returns 0 in web-data mode.
        int rowId = 0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            rowId = objCollectionDBHandler.updateClassInClassTable(oldClassName, className);
        }
        return rowId;
    }

    /**
     * @return SetGetConfig.
     */
    public SetGetConfig getConfig() {
        // Returns null when data comes from the web, so any caller that reads config fields must
        // check for null first.
        SetGetConfig obj_get = null;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            obj_get = objCollectionDBHandler.getConfig();
        }
        return obj_get;
    }


    /**
     * @param product object of the product whole details.
     */
    public void addTaxClassToDb(Product product) {
        // Does nothing in web-data mode.
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            objDbHandler.addTaxClassToDb(product);
        }
    }

    /**
     * @param product object of the product whole details.
     * @return TaxClass Id.
     */
    public Integer getTaxClassId(Product product) {
        // Returns null, not 0, when data comes from the web, so the id must be null-checked before
        // it is used as an int.
        Integer returnValue = null;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            returnValue = objDbHandler.getTaxClassId(product);
        }
        return returnValue;
    }

    /**
     * @return get last inserted sort order.
     */
    public int getLastInsertedSortOrder() {
        // Returns 0 in web-data mode.
        int sortOrder = 0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            sortOrder = objDbHandler.getLastInsertedSortOrder();
        }
        return sortOrder;
    }

    /**
     * @param uom uom need to get from data base.
     * @return if uom exsit or not.
     */
    public Boolean checkifUomExist(String uom) {
        // Returns null, not false, when data comes from the web. Callers must null-check before
        // unboxing.
        Boolean ifExist = null;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            ifExist = objDbHandler.checkifUomExist(uom);
        }
        return ifExist;
    }

    /**
     * @param shortName short name need to be check is exist into DB.
     * @return Boolean true or false.
     */
    public boolean checkIfProductExistWithDb(String shortName) {
        Boolean returnValue = false;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            returnValue = objDbHandler.checkIfProductExist(shortName);
        }
        return returnValue;
    }

    /**
     * @param shortName get product Code by productName.
     * @return Product object.
     */
    public Product getProductCodeByProductNameWithDb(String shortName) {
        // Returns null when data comes from the web. Callers must check it before reading the
        // product code.
        Product returnValue = null;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            returnValue = objDbHandler.getProductCodeByProductName(shortName);
        }
        return returnValue;
    }

    /**
     * @param _objProduct object of product
     * @param productId   product id need to be update .
     * @return update inserted row into data base.
     */
    public int UpdateProductData(Product _objProduct, int productId) {
        // Returns 0 in web-data mode.
        int affectedRow = 0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            affectedRow = objDbHandler.UpdateProductData(_objProduct, productId);
        }
        return affectedRow;
    }

    /**
     * @param product object of the product whole details.
     */
    public void addCategoryToDb(Product product){
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            objDbHandler.addCategoryToDb(product);
        }
    }

    public boolean checkIsProductCodeExist(String productCode){
        Boolean returnValue = false;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            returnValue = objDbHandler.checkIsProductCodeExist(productCode);
        }
        return returnValue;
    }

    public int getLastInsertedRowInProductTableInDb(){
        int returnValue = 0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            returnValue = objDbHandler.getLastInsertedRowInProductTable();
        }
        return returnValue;
    }

    /**
     * @param productArrayList product object.
     * @param taxClassId       taxclass id.
     */
    public void addProductList(final Product productArrayList, Integer taxClassId){
        // Despite its name, the first argument is a single Product. The productArrayList field is
        // not read or changed.
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            objDbHandler.addProductList(productArrayList,taxClassId);
        }
    }

    /**
     * @param _objProduct product object.
     * @param productCode productCode .
     * @return Rowid insert into DB.
     */
    public int UpdateProductData(Product _objProduct, String productCode) {
        // Overload that selects the row by product code instead of id. Returns 0 in web-data mode.
        int affectedRow = 0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            affectedRow = objDbHandler.UpdateProductData(_objProduct, productCode);
        }
        return affectedRow;
    }

    /**
     * @param shortName   product name need to get id from the DB.
     * @param productCode product code need to get id from the DB.
     * @return id from the DB for specified product.
     */
    public int getProductIdWithCodeAndName(String shortName, String productCode) {
        // Returns 0 in web-data mode.
        int returnId = 0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            returnId = objDbHandler.getProductIdWithCodeAndName(shortName, productCode);
        }
        return returnId;
    }

    /**
     * @param mCategoryName category name from the DB.
     * @return specific category array list.
     */
    public ArrayList<String> getProductCode(String mCategoryName) {
        ArrayList<String> getProductCodeArrayList = new ArrayList<String>();
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            getProductCodeArrayList = objCollectionDBHandler.getProductCode(mCategoryName);
        }
        return getProductCodeArrayList;
    }

    /**
     * @return return all unit of measurement list.
     */
    public ArrayList<String> getProductUom() {
        ArrayList<String> getProductUomArrayList = new ArrayList<String>();
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            getProductUomArrayList = objCollectionDBHandler.getProductUom();
        }
        return getProductUomArrayList;
    }

    /**
     * @return Product type list.
     */
    public ArrayList<String> getProductType() {
        ArrayList<String> getProductTypeArrayList = new ArrayList<String>();
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            getProductTypeArrayList = objCollectionDBHandler.getProductType();
        }
        return getProductTypeArrayList;
    }


    /**
     * @param isFromProduct  whether called for products.
     * @param listType       list type.
     * @param sortBy         sort by value.
     * @param selectedFilter selected filter.
     * @param isFromView     calling view.
     * @param isSortOrder    whether sorted by sort order.
     * @param wishListName   wish list names.
     * @return category wise product and stock lists.
     */
    public Pair<ArrayList<Product>, ArrayList<Stock>> getCategorywiseProducts(boolean isFromProduct, String listType, String sortBy, ArrayList<FilterKeyValue> selectedFilter, String isFromView, boolean isSortOrder, final ArrayList<String> wishListName) {
        // Both sides of the pair start as empty lists, so callers can read products and stock
        // without null checks even in web-data mode.
        Pair<ArrayList<Product>, ArrayList<Stock>> pair = new Pair<>(new ArrayList<Product>(), new ArrayList<Stock>());
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            pair = objCollectionDBHandler.getCategorywiseProducts(isFromProduct, listType, sortBy, selectedFilter, isFromView, isSortOrder, wishListName);
        }
        return pair;
    }

    /**
     * @return total product count.
     */
    public int getAllProductsSize() {
        int getAllProductsSize = 0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            getAllProductsSize = objCollectionDBHandler.getAllProductsSize();
        }
        return getAllProductsSize;
    }

    /**
     * @return get total inventory count.
     */
    public int getAllInventoryCount() {
        int getAllInventoryCount = 0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            getAllInventoryCount = objCollectionDBHandler.getAllInventoryCount();
        }
        return getAllInventoryCount;
    }

    /**
     * @return get secondary language product list count.
     */
    public int getAllSecondaryLanguageProductCount() {
        int getAllSecondaryLanguageProductCount = 0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            getAllSecondaryLanguageProductCount = objCollectionDBHandler.getAllSecondaryLanguageProductCount();
        }
        return getAllSecondaryLanguageProductCount;
    }

    /**
     * @param code product code.
     * @param key  attribute key.
     * @return attribute value for the product code
     */
    public String getProductAttributeForCode(String code, String key) {
        // Returns "" in web-data mode.
        String modelProductCode = "";
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            modelProductCode = objDbHandler.getProductAttributeForCode(code, key);
        }
        return modelProductCode;
    }

    /**
     * @param mCategoryName   category name.
     * @param mSortBy         sort by value.
     * @param mSelectedFilter selected filter.
     * @return prodct list.
     */
    public ArrayList<Product> getAllProductAttributeArrayList(String mCategoryName, String mSortBy, ArrayList<FilterKeyValue> mSelectedFilter) {
        ArrayList<Product> productlist = new ArrayList<Product>();
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            productlist = objCollectionDBHandler.getAllProductAttributeArrayList(mCategoryName, mSortBy, mSelectedFilter);
        }
        return productlist;
    }

    /**
     * Stores the wish list that addWishlist and updateWishlist push into DbHandler before their
     * call.
     */
    public  void setValue(ArrayList<WishList> wishList){
        this.wishList= wishList;
    }


    /**
     * Writes the same field as setProductList, which addIsFavoriteProductToDb pushes into
     * DbHandler.
     */
    public  void setValue1(ArrayList<Product> productArrayList){
        this.productArrayList= productArrayList;
    }

    public long addIsFavoriteProductToDb(boolean isFavorite, String productCode) {
        long returnValue =  0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            // DbHandler takes the list through its own setter, so productArrayList is pushed
            // before every call. Call setValue1 or setProductList first, otherwise the handler
            // works with whatever list it held before.
            objDbHandler.setProductList(productArrayList);
            returnValue = objDbHandler.addIsFavoriteProductToDb(isFavorite ,productCode);
        }
        return returnValue;
    }

    public long addWishlist(String wishName) {
        long returnValue =  0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            // The wish list set through setValue is pushed to DbHandler before the add, because
            // the handler reads it from its own field.
            objDbHandler.setValue(wishList);
            returnValue = objDbHandler.addWishlist(wishName);
        }
        return returnValue;
    }

    public long updateWishlist(String wishName) {
        long returnValue =  0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            // As in addWishlist, the wish list from setValue is pushed first, because the
            // handler's update reads it from its own field.
            objDbHandler.setValue(wishList);
            returnValue = objDbHandler.updateWishlist(wishName);
        }
        return returnValue;
    }

    public long deleteWishlist(String wishlistName) {
        long returnValue =  0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            returnValue = objDbHandler.deleteWishlist(wishlistName);
        }
        return returnValue;
    }

    public long deleteWishlistProduct(String productCode) {
        long returnValue =  0;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            returnValue = objDbHandler.deleteWishlistProduct(productCode);
        }
        return returnValue;
    }

    public boolean ifWishlistNameExist(String wishListName) {
        boolean returnValue = false;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            returnValue = objDbHandler.ifWishlistNameExist(wishListName);
        }
        return returnValue;
    }

    public ArrayList<Product> getSelectedFavProductList(String wishListName) {
        ArrayList<Product> returnValue = new ArrayList<Product>();
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            returnValue = objCollectionDBHandler.getSelectedFavProductList(wishListName);
        }
        return returnValue;
    }

    // observable for getting products from woocommerce.
    private Observable<ProductWocommerce> getWoocommerceProductDataFromCloud(final int page, final String key, final String filter, final String categoryName, final int pageWiseCount, final String pageName) {
        // Unlike the other cloud jobs, the query values arrive as final parameters captured when
        // the trigger runs. Calling setPage, setFilter or setCategoryName after
        // getProductDataFromWoocommerceApi therefore does not change a request already started.
        return Observable.defer(new Func0<Observable<ProductWocommerce>>() {
            @Override
            public Observable<ProductWocommerce> call() {
                try {
                    GetProductSpreadSheetFromCloud objGetProductSpreadSheetFromCloud = new GetProductSpreadSheetFromCloud();
                    return Observable.just(objGetProductSpreadSheetFromCloud.getWoocommerceProductsDataFromApi(page, key,filter,  categoryName, pageWiseCount, pageName));
                } catch (InterruptedException | ExecutionException | JSONException | VolleyError ex) {
                    return Observable.error(ex);
                }
            }
        });
    }

    /**
     * Returns the field itself, not a copy. Changes the caller makes to the list are seen by later
     * add, insert and favourite calls.
     */
    public ArrayList<Product> getProductArrayList() {
        return productArrayList;
    }

    /**
     * @param data for action.
     */
    public void setWoocommerceAction(final JSONArray data) {
        this.data = data;
    }

    /**
     * @param page for page count.
     */
    public void setPage(final Integer page) {
        this.page = page;
    }

    /**
     * @param filter for active filter.
     */
    public void setFilter(final String filter) {
        this.filter = filter;
    }

    /**
     * @param categoryName for category Name.
     */
    public void setCategoryName(final String categoryName) {
        this.categoryName = categoryName;
    }

    /**
     * @param pageWiseCount for page wise count.
     */
    public void setPageWiseCount(final Integer pageWiseCount) {
        this.pageWiseCount = pageWiseCount;
    }

    /**
     * @param pageName to pass the page Name
     */
    public void setPageName(final String pageName) {
        this.pageName = pageName;
    }

    /**
     * Get Product data from woocommerce.
     */
    public void getProductDataFromWoocommerceApi() {
        // page and pageWiseCount are passed as int, so both are unboxed here on the calling
        // thread. setPageWiseCount must have been given a non-null value, otherwise this line
        // throws NullPointerException before anything is subscribed. page is an int field and
        // stays 0 until setPage is called.
        compositeSubscription.add(
                getWoocommerceProductDataFromCloud(page, key, filter, categoryName, pageWiseCount, pageName)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(getWoocommerceApiDataCloudSubscriberForProducts));
    }

    /**
     * @param cloudSubcriber Sets the subscriber for getting approval of async task for getting product from woocommerce api..
     */
    public void setCloudSubcriber(ProductViewModel.GetWoocommerceApiDataCloudSubscriberForProducts cloudSubcriber) {
        this.getWoocommerceApiDataCloudSubscriberForProducts = cloudSubcriber;
    }

    /**
     * @param code code of the specified product
     * @return ifExist true or false
     */
    public Boolean checkIfWishlistProductCodeExist(String code) {
        // Returns null, not false, when data comes from the web. Callers must null-check before
        // unboxing.
        Boolean ifExist = null;
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            ifExist = objDbHandler.checkIfWishlistProductCodeExist(code);
        }
        return ifExist;
    }

    /**
     * @param request request .
     */
    public void setRequest(String request) {
        // Needed before uploadProductToWooCommerce; the request is read when the job runs.
        this.mRequest = request;
    }

    /**
     * Upload product to woocommerce side
     */
    public void uploadProductToWooCommerce() {
        compositeSubscription.add(
                uploadWoocommerceProductDataFromCloud()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(mUploadDataIntoWoocommerceCloudSubscriberForProducts));
    }

    /**
     * The return type is raw, but the deferred value is a Pair of String and Integer. The upload
     * subscriber must be written to accept that pair.
     */
    private Observable uploadWoocommerceProductDataFromCloud() {
        return Observable.defer(new Func0<Observable<Pair<String, Integer>>>() {
            @Override
            public Observable<Pair<String, Integer>> call() {
                try {
                    GetProductSpreadSheetFromCloud objGetOrderSpreadSheetFromCloud = new GetProductSpreadSheetFromCloud();
                    // mRequest, mProduct and key are read when the job runs on the io thread, not
                    // when it is triggered. setRequest, setProduct and setKey must all come before
                    // uploadProductToWooCommerce. mProduct's id is converted with Integer.valueOf
                    // before the call.
                    return Observable.just(objGetOrderSpreadSheetFromCloud.uploadWoocommerceProductDataToApi(mRequest, Integer.valueOf(mProduct.getId()), key));
                } catch (InterruptedException | ExecutionException | JSONException | VolleyError ex) {
                    return Observable.error(ex);
                }
            }
        });
    }

    /**
     * @param product product details of the specified product.
     */
    public void setProduct(Product product) {
        // Needed before uploadProductToWooCommerce, whose job reads this product's id when it
        // runs.
        this.mProduct = product;
    }
}
