package com.elveren.sales_assistant.Core.Catalog.Product.ViewModel;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.widget.Toast;

import androidx.core.util.Pair;

import com.android.volley.VolleyError;
import com.google.api.client.googleapis.extensions.android.gms.auth.GooglePlayServicesAvailabilityIOException;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.services.drive.model.Revision;
import com.google.api.services.drive.model.RevisionList;
import com.google.api.services.sheets.v4.model.Spreadsheet;
import com.elveren.sales_assistant.Core.Catalog.Product.Attributes.DataModel.GetAdditionalData;
import com.elveren.sales_assistant.Core.Catalog.Product.Attributes.Model.AttributeModel;
import com.elveren.sales_assistant.Core.Catalog.Product.Attributes.Model.Entity.ProductAdditionalAttribute;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.CustomerGroupPrice;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.ProductCommission;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.ProductWocommerce;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.WishList;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.ProductModel;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.View.Fragment.FragmentProductDetail;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.View.Fragment.FragmentProducts;
import com.elveren.sales_assistant.Core.Catalog.Product.DataModel.FromAPI.GetProductSpreadSheetFromCloud;
import com.elveren.sales_assistant.Core.Catalog.Product.DataModel.GetData;
import com.elveren.sales_assistant.Core.Catalog.Product.HandleProductApiResponse;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity.Stock;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity.StockMovement;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity.StockTransaction;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.InventoryModel;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.View.Fragment.FragmentStock;
import com.elveren.sales_assistant.Core.Catalog.Product.LanguageProduct.Model.Entity.ProductLanguage;
import com.elveren.sales_assistant.Core.Catalog.Product.LanguageProduct.Model.LanguageModel;
import com.elveren.sales_assistant.Core.Commission.View.Fragment.FragmentCommission;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.FilterKeyValue;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetMasterAttribute;
import com.elveren.sales_assistant.Core.Customer.View.Fragment.FragmentPartyName;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Import_Export.Model.Entity.SetGetFailedEntries;
import com.elveren.sales_assistant.Core.Import_Export.View.Fragment.FragmentFailedEntries;
import com.elveren.sales_assistant.Core.Import_Export.View.Fragment.FragmentImportExport;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.TaxClass;
import com.elveren.sales_assistant.R;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;

import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

/**
 * ProductViewModel, ViewModel Class For Getting Products.
 */
public class ProductViewModel {

    /**
     * Static, so one value is shared by every ProductViewModel instance; setIsDraft writes it and
     * getCollections pushes it into ProductModel before each query.
     */
    public static Boolean isDraft= false;
    /**
     * Inputs stored by the setters and copied into GetData, GetAdditionalData or a model when a
     * job or query starts; flag is the only one given an initial value, the rest stay null until
     * their setter runs.
     */
    private String mRequest, sheetId,action,writeValue,writeRange,flag="",orderSeries,key,filter,prefix,series,transactionType,revisionId, pageName, categoryName;
    private Context context;
    /**
     * limit is pushed into a model just before the count queries, so it is 0 until setLimit is
     * called; lastCount is copied into each sheet-write job and passed back to
     * FragmentImportExport with the response.
     */
    private int wooProductId, limit,lastCount;
    private ProductLanguage objProductLanguage;
    /**
     * page, pageWiseCount and categoryName travel with a WooCommerce fetch and are read again from
     * these fields when each page arrives; orderId is forwarded to ProductModel.
     */
    private Integer pageWiseCount, page, orderId;
    /**
     * Source for the getAll...FromCSV methods; it is handed to the data layer as is, so it must be
     * set before any of them is called.
     */
    private InputStream inputStream;
    private Product mProduct;
    /**
     * Raw CSV rows kept next to the parsed lists; the insert jobs copy nonFilteredProductList into
     * GetData and the failed-entry handlers pass it back to FragmentFailedEntries with the failure
     * list.
     */
    private ArrayList<String[]> nonFilteredProductList, nonFilteredProductAdditionalAttributes;
    private ArrayList<Stock> stockProductList;
    private ArrayList<CustomerGroupPrice> groupPriceList;
    private FragmentProducts objFragmentProducts;
    private FragmentStock objFragmentStock;
    private FragmentFailedEntries objFragmentFailedEntries;
    /**
     * Set only by the two-argument constructor and passed into every GetData and GetAdditionalData
     * built here.
     */
    private CompositeSubscription compositeSubscription;
    /**
     * failedEntriesList is copied into the database insert jobs; failedEntriesArrayList is a
     * separate list, set by setFailedEntries and handed to FragmentProductDetail after a
     * WooCommerce upload responds.
     */
    private ArrayList<SetGetFailedEntries> failedEntriesList, failedEntriesArrayList;
    private ArrayList<Product> productList;
    private FragmentPartyName objFragmentPartyName;
    private ArrayList<ProductAdditionalAttribute> attributeList;
    private ArrayList<ProductLanguage> languageProductList;
    private ArrayList<ProductCommission> commissionList;
    private ArrayList<String> wishlistName;
    private ArrayList<WishList> wishlistnew;
    private int quoteId;
    private FragmentImportExport objFragmentImportExport;
    /**
     * Receives each WooCommerce product page delivered to
     * GetWoocommerceApiDataCloudSubscriberForProducts; the subscriber reads this field at
     * delivery, so setView can replace it while a fetch is running.
     */
    private HandleProductApiResponse mHandleProductApiResponse;
    private FragmentCommission objFragmentCommission;
    private LanguageModel objLanguageModel;
    private ProductModel objProductModel;
    private InventoryModel objInventoryModel;
    private JSONArray woocommerce;
    private AttributeModel objAttributeModel;
    /**
     * Starts as true; forwarded to ProductModel by setIsNewOrder and again by getCollections.
     */
    private Boolean isNewOrder=true;



    /**
     * Builds all four models from the given context, including the AttributeModel that the
     * attribute methods, updateCode and getDetails call; compositeSubscription,
     * mHandleProductApiResponse and the list fields stay null with this constructor.
     */
    public ProductViewModel(Context con){
        context =con;
        objProductModel = new ProductModel(context);
        objInventoryModel = new InventoryModel(context);
        objLanguageModel = new LanguageModel(context);
        objAttributeModel = new AttributeModel(context);

    }

    /**
     * ProductViewModel is a Constructor of ProductViewModel class it will initialize context and  CompositeSubscription instance by passing context and CompositeSubscription instance
     * @param con context of current screen
     * @param subscription map reactive functionality by passing CompositeSubscription instance
     */
    public ProductViewModel(CompositeSubscription subscription, Context con) {
        // The subscription is stored and handed to every data-layer object this instance creates
        // for a staged job.
        compositeSubscription = subscription;
        context = con;
        // productList, wishlistnew, languageProductList, stockProductList and
        // nonFilteredProductList start empty rather than null, so a job started before its list
        // setter receives an empty list; commissionList, attributeList, groupPriceList and
        // failedEntriesList stay null until set.
        nonFilteredProductList = new ArrayList<String[]>();
        productList = new ArrayList<Product>();
        wishlistnew=new ArrayList<>();
        languageProductList = new ArrayList<ProductLanguage>();
        stockProductList = new ArrayList<Stock>();

        // Creates the inventory, language and product models but no AttributeModel, so methods
        // that call objAttributeModel need the one-argument constructor;
        // getProductAttributeForExport builds its own.
        objInventoryModel = new InventoryModel(context);
        objLanguageModel = new LanguageModel(context);
        objProductModel = new ProductModel(context);

        // Default receiver for WooCommerce product pages; setView(HandleProductApiResponse) can
        // swap in another one.
        mHandleProductApiResponse =new HandleProductApiResponse();

    }

    public long updateCode(String updatedProductCode, String productCode) {
        // The key last stored by setKey is pushed into the attribute model before the update, so
        // setKey must come first; if it was never called the model receives null.
        objAttributeModel.setKey(key);
        return objAttributeModel.updateCode(updatedProductCode, productCode);
    }

    /**
     * Uses the key argument, not the key field, so setKey does not affect this lookup.
     */
    public ArrayList<Product> getStockProduct(String isProductAvailable, String purchaseOrderIdSeries, Integer orderId, String orderIdSeries, Integer orderIdNo, String name, String code, String isUpdate, String prefix, String series, String key) {
        return objInventoryModel.getStockProduct(isProductAvailable, purchaseOrderIdSeries, orderId, orderIdSeries, orderIdNo, name, code, isUpdate, prefix, series, key);
    }

    public Double getStockMovementData(String purchaseOrderIdSeries, Integer orderId, String name, String code) {
        return objInventoryModel.getStockMovementData(purchaseOrderIdSeries, orderId, name, code);
    }

    public ArrayList<SetGetFailedEntries> addProductAdditionalAttributes(ArrayList<ProductAdditionalAttribute> list, ArrayList<SetGetFailedEntries> failedEntries) {
        return objAttributeModel.addProductAdditionalAttributes(list, failedEntries);
    }

    /**
     * The key is read in several places: pushed into the models by updateCode and getProductId,
     * copied into GetData by the inventory sheet, upload and WooCommerce jobs, and compared with
     * "update" and "import" in handleProductsWoocommerceApiData.
     */
    public void setKey(String key) {
        this.key = key;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    /**
     * Read both when the WooCommerce fetch starts and again when each page is delivered.
     */
    public void setPageWiseCount(Integer pageWiseCount) {
        this.pageWiseCount = pageWiseCount;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setSheetId(String sheetId) {
        this.sheetId = sheetId;
    }



    /**
     * Kept for handleSingleProductsWoocommerceApiData, which passes it to FragmentProductDetail
     * together with mProduct; setFailedEntriesList fills the other failure field used by the
     * insert jobs.
     */
    public void setFailedEntries(ArrayList<SetGetFailedEntries> failedEntriesArrayList) {
        this.failedEntriesArrayList = failedEntriesArrayList;
    }

    public ArrayList<Integer> getProductId(String productCode) {
        // Pushes the current key into ProductModel first, so the id lookup runs with the key last
        // given to setKey.
        objProductModel.setKey(key);
        return objProductModel.getProductId(productCode);

    }

    public ProductAdditionalAttribute getProductAttributes(int id) {
        return objAttributeModel.getProductAttributes(id);
    }

    public CustomerGroupPrice getTierPrice(int productId) {
        return objProductModel.getTierPrice(productId);
    }

    /**
     * Deletes one additional-attribute row per element, by its id, in list order.
     */
    public int deleteProductAttributes(ArrayList<ProductAdditionalAttribute> objAttributeList) {
        // Only the count from the final delete is kept: for three elements the return is whatever
        // the third call returned, and an empty list returns 0 without touching the database.
        int res = 0;
        for (int i = 0; i < objAttributeList.size(); i++) {
            res = deleteAdditionalAttributesEntry(objAttributeList.get(i).getId());
        }
        return res;
    }

    public void setPage(Integer page) {
        this.page = page;
    }



    public int deleteAdditionalAttributesEntry(int id) {
        return objAttributeModel.deleteAdditionalAttributesEntry(id);
    }

    public ArrayList<SetGetMasterAttribute> getMasterAttributes() {
        return objAttributeModel.getMasterAttributes();

    }

    public ArrayList<String> getAllGroups() {
        return objAttributeModel.getAllGroups();
    }

    public int deleteMasterAttributeEntry(int id) {
        return objAttributeModel.deleteMasterAttributeEntry(id);
    }

    /**
     * Returns the model's Pair of message and row value unchanged; addMasterAttribute below
     * returns the same shape.
     */
    public Pair<String, Long> updateMasterAttribute(SetGetMasterAttribute setGetInfo, int id) {
        return objAttributeModel.updateMasterAttribute(setGetInfo, id);
    }


    public ArrayList<ProductAdditionalAttribute> getProductAttributesByKey(String key) {
        return objAttributeModel.getProductAttributesByKey(key);
    }

    public Pair<String, Long> addMasterAttribute(SetGetMasterAttribute setGet) {
        return objAttributeModel.addMasterAttribute(setGet);
    }

    public long updateAdditionalAttributes(ProductAdditionalAttribute setGet, int attributeId) {
        return objAttributeModel.updateAdditionalAttributes(setGet, attributeId);
    }

    /**
     * The failure list is passed in and the list the model returns is handed back, so callers
     * should use the returned list.
     */
    public ArrayList<SetGetFailedEntries> addStock(ArrayList<Stock> stockProductList, ArrayList<SetGetFailedEntries> failedEntries, String isProductStockUpdate) {
        return objInventoryModel.addStock(stockProductList, failedEntries, isProductStockUpdate);
    }


    public SetGetMasterAttribute getMasterAttribute(int attributeId) {
        return objAttributeModel.getMasterAttribute(attributeId);
    }


    public long addStockTransaction(ArrayList<StockTransaction> SetGetStockTransaction) {
        return objInventoryModel.addStockTransaction(SetGetStockTransaction);
    }

    public long addStockTransactionDetail(ArrayList<StockTransaction> SetGetStockTransactionDetail) {
        return objInventoryModel.addStockTransactionDetail(SetGetStockTransactionDetail);
    }



    /**
     * Stores the prefix and forwards it at once to InventoryModel, so later inventory calls that
     * take no prefix argument use it.
     */
    public void setPrefix(String prefix) {
        this.prefix = prefix;
        objInventoryModel.setPrefix(prefix);
    }



    /**
     * Forwarded at once to InventoryModel, like setPrefix.
     */
    public void setSeries(String series) {
        this.series = series;
        objInventoryModel.setSeries(series);
    }


    /**
     * Forwarded at once to InventoryModel, like setPrefix and setSeries.
     */
    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
        objInventoryModel.setTransactionType(transactionType);
    }




    public ArrayList<StockTransaction> getStockTransactionList(String key) {
        return objInventoryModel.getStockTransactionList(key);
    }


    /**
     * Takes prefix, series and key as arguments, so the values stored by setPrefix and setSeries
     * are not used here.
     */
    public ArrayList<StockTransaction> getTransactionDetailList(String prefix, String series, String key) {
        return objInventoryModel.getTransactionDetailList(prefix, series, key);
    }



    public Boolean checkIsInwardIdExist(String orderPrefix, String orderNo, String key) {
        return objInventoryModel.checkIsInwardIdExist(orderPrefix, orderNo, key);
    }



    public Double getLowStockValue(String productCode, String productName) {
        return objInventoryModel.getLowStockValue(productCode, productName);
    }

    /**
     * The order argument is stored with the unit; getAllUnitOfMeasurement takes an orderBy string
     * for the listing.
     */
    public Long addUnitOfMeasurement(String uom,int order){
        return objInventoryModel.addUnitOfMeasurement(uom,order);
    }

    public ArrayList<String> getAllUnitOfMeasurement(String orderBy){
        return objInventoryModel.getAllUnitOfMeasurement(orderBy);
    }

    public int getStockMovementByDate(String date){
        return  objInventoryModel.getStockMovementByDate(date);
    }

    /**
     * Delegates the insert or update to ProductModel, handing failedList through unchanged and
     * returning the model's Pair of row value and message.
     */
    public Pair<Long, String> add(Product obj, Boolean isUpdate, ArrayList<SetGetFailedEntries> failedList) {
        return objProductModel.add(obj, isUpdate, failedList);
    }

    public ArrayList<Product> getAllProductArrayList() {
        return objProductModel.getAllProductArrayList();

    }

    public ArrayList<Product> getAllProductSortByOrder(){
        return objProductModel.getAllProductSortByOrder();
    }

    public ArrayList<Product> getProductByCategory(String categoryName,Boolean fromOrder) {
        return objProductModel.getProductByCategory(categoryName,true);
    }

    /**
     * Looks up a product code from a barcode; getBarcodeForCode below goes the other way, through
     * the model's getBarCodeForCode.
     */
    public String getCodeOfBarcode(String barCode) {
        return objProductModel.getCodeOfBarcode(barCode);
    }

    public String getBarcodeForCode(String productCode){
        return objProductModel.getBarCodeForCode(productCode);
    }



    public int getIdByProductCode(String productCode) {
        return objProductModel.getIdByProductCode(productCode);
    }

    public boolean checkifExist(String productCode) {
        return objProductModel.checkifExist(productCode);
    }

    public int deleteProduct(int id) {
        return objProductModel.deleteProduct(id);
    }

    /**
     * Registers the fragment that the CSV-verify, duplicate and failed-entry handlers write to;
     * those handlers call it without a null check, so it must be set before starting any CSV read
     * or list insert that reports through FragmentFailedEntries.
     */
    public void setView(FragmentFailedEntries objFragmentFailedEntries) {
        this.objFragmentFailedEntries = objFragmentFailedEntries;
    }

    /**
     * This list is copied into the insert and add jobs and holds the rows they reject; it is
     * separate from failedEntriesArrayList.
     */
    public void setFailedEntriesList(ArrayList<SetGetFailedEntries> failedList) {
        failedEntriesList = failedList;
    }

    /**
     * Target of the sheet-write responses and the spreadsheet create and read handlers; several
     * handlers create a FragmentImportExport when this is null, but the write-response handlers
     * and handleProductAdditionalSpreadSheetData call it directly.
     */
    public void setView(FragmentImportExport objFragmentImportExport) {
        this.objFragmentImportExport = objFragmentImportExport;
    }

    /**
     * Replaces the default handler made by the two-argument constructor.
     */
    public void setView(HandleProductApiResponse mHandleProductApiResponse) {
        this.mHandleProductApiResponse = mHandleProductApiResponse;
    }

    public void setView(FragmentPartyName objFragmentPartyName) {
        this.objFragmentPartyName = objFragmentPartyName;
    }



    public void setStockView(FragmentStock objFragmentStock) {
        this.objFragmentStock = objFragmentStock;
    }

    public void setView(FragmentProducts objFragmentProducts) {
        this.objFragmentProducts = objFragmentProducts;
    }

    /**
     * Must be set before any getAll...FromCSV call, since each passes this stream straight to the
     * data layer.
     */
    public void setInputStream(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    public void setProductList(ArrayList<Product> productList) {
        this.productList = productList;
    }

    /**
     * Raw rows returned to FragmentFailedEntries with each insert result so the fragment can match
     * failures to source rows.
     */
    public void setNonFilteredProductList(ArrayList<String[]> nonFilteredProductList) {
        this.nonFilteredProductList = nonFilteredProductList;
    }


    public void setLanguageProductList(ArrayList<ProductLanguage> languageProductList) {
        this.languageProductList = languageProductList;
    }

    public void setCommissionList(ArrayList<ProductCommission> commissionList) {
        this.commissionList = commissionList;
    }

    public void setLanguageProduct(ProductLanguage objProductLanguage) {
        this.objProductLanguage = objProductLanguage;
    }

    public void setView(FragmentCommission objFragmentCommission) {
        this.objFragmentCommission = objFragmentCommission;
    }

    /**
     * Raw rows for the attribute import; renderProductAdditionalAttributesResponse is the only
     * handler that passes these, the others pass nonFilteredProductList.
     */
    public void setNonFilteredProductAdditionalAttributes(ArrayList<String[]> nonFilteredProductAdditionalAttributes) {
        this.nonFilteredProductAdditionalAttributes = nonFilteredProductAdditionalAttributes;
    }

    /**
     * getInventorySpreadSheetData() is a method using for get spreadsheet data for import inventory
     */
    public void getInventorySpreadSheetData() {
        // Builds a new GetData, so nothing carries over from an earlier job except what the
        // setters stored here; action, key and sheetId must be set first, and the String result
        // reaches handleImportInventorySpreadSheetData through
        // GetInventorySpreadSheetCloudSubscriber.
        GetData getData = new GetData(compositeSubscription, context);
        getData.setCloudSubcriber(new GetInventorySpreadSheetCloudSubscriber());
        getData.setAction(action);
        getData.setKey(key);
        getData.setSheetId(sheetId);
        getData.getInventoryData();
    }

    /**
     * createSpreadSheetForInventoryProduct() is a method using for create Spreadsheet data for Inventory
     */
    public void createSpreadSheetForInventoryProduct() {
        // Same inputs as getInventorySpreadSheetData, but the job creates a sheet and emits a
        // Spreadsheet, which CreateInventorySpreadSheetCloudSubscriber passes to
        // handleInventorySpreadSheetData.
        GetData getData = new GetData(compositeSubscription, context);
        getData.setCloudSubcriber(new CreateInventorySpreadSheetCloudSubscriber());
        getData.setAction(action);
        getData.setKey(key);
        getData.setSheetId(sheetId);
        getData.createSpreadsheetForInventoryProduct();
    }

    /**
     * createSpreadSheetForTierPrice() is a method using for get create Spreadsheet for tier price
     */
    public void createSpreadSheetForTierPrice() {
        // Needs no setter inputs: no action, key or sheetId is copied in; the new sheet reaches
        // handleTierPriceSpreadSheetData.
        GetData getData = new GetData(compositeSubscription, context);
        getData.setCloudSubcriber(new CreateTierPriceSpreadSheetCloudSubscriber());
        getData.createSpreadsheetForTierPrice();
    }

    /**
     * getAllProductFromCSV() is a method using for getting all  product from CSV
     */
    public void getAllProductFromCSV() {
        // Parsed String[] rows go through GetProductDataCloudSubscriber to renderDetails, which
        // asks FragmentFailedEntries to verify them with the source tag "fromMobile".
        GetData getData = new GetData(compositeSubscription, context);
        getData.setCloudSubcriber(new GetProductDataCloudSubscriber());
        getData.setInputStream(inputStream);
        getData.getAllProductFromCSV();
    }

    /**
     * getAllProductAdditionalAttributesFromCSV() is a method using for get All ProductAdditional AttributesFromCSV
     */
    public void getAllProductAdditionalAttributesFromCSV() {
        // Uses GetAdditionalData rather than GetData; the rows reach
        // renderProductAdditionalAttributes for verification.
        GetAdditionalData getAdditionalData = new GetAdditionalData(compositeSubscription, context);
        getAdditionalData.setCloudSubcriber(new GetProductAdditionalAttributesDataCloudSubscriber());
        getAdditionalData.setInputStream(inputStream);
        getAdditionalData.getAllProductAdditionalAttributeFromCSV();
    }

    /**
     * getAllCommissionProductFromCSV () is a method using for getting All Commission Product FromCSV
     */
    public void getAllCommissionProductFromCSV() {
        // Commission rows reach handleDataResponse, which calls verifyCommProductFile on the
        // registered fragment.
        GetData getData = new GetData(compositeSubscription, context);
        getData.setCloudSubcriber(new GetCommissionProductDataCloudSubscriber());
        getData.setInputStream(inputStream);
        getData.getAllCommissionFromCSV();
    }

    /**
     * getAllLangaugeProductFromCSV() is a method using for Get AllLanguage ProductFromCSV
     */
    public void getAllLangaugeProductFromCSV() {
        // Language rows reach handleLanguageProductData, which calls verifyLanguageProductCSV.
        GetData getData = new GetData(compositeSubscription, context);
        getData.setCloudSubcriber(new GetLangaugeProductDataCloudSubscriber());
        getData.setInputStream(inputStream);
        getData.getAllLanguageProductFromCSV();
    }

    public void setProductAdditionalAttributes(ArrayList<ProductAdditionalAttribute> attributeList) {
        this.attributeList = attributeList;
    }


    public int getProductAttributeCount() {
        // Pushes the stored limit into the attribute model before counting; it is 0 if setLimit
        // was never called.
        objAttributeModel.setLimit(limit);
        return objAttributeModel.getProductAttributeCount();
    }

    public void writeProductAdditionalAttributeSheet() {
        // writeRange, writeValue and lastCount must all be set first; on success
        // handleInsertProductAdditionalAttributes reports only lastCount, not the Integer result.
        GetAdditionalData getAdditionalData = new GetAdditionalData(compositeSubscription, context);
        getAdditionalData.setCloudSubscriber(new WriteDataProductAdditionalAttributeSheetSubscriber());
        getAdditionalData.setWriteRange(writeRange);
        getAdditionalData.setWriteValue(writeValue);
        getAdditionalData.setLastCount(lastCount);
        getAdditionalData.writeProductAttributeSheet();
    }

    /**
     * Filters codes by the category argument, not by the categoryName field.
     */
    public ArrayList<String> getProductCode(String categoryName) {
        return objProductModel.getProductCode(categoryName);
    }

    public ArrayList<String> getProductUom() {
        return objProductModel.getProductUom();
    }

    public ArrayList<String> getProductType() {
        return objProductModel.getProductType();
    }

    public void getProducts() {
        objProductModel.getProducts();
    }



    /**
     * Same effect as setProductList: replaces the list that addProductToDb and
     * insertSingalProductDb copy into GetData.
     */
    public void setValue1(ArrayList<Product> valueList) {
        productList = valueList;
    }


    /**
     * Not forwarded here; getCollections pushes these names into ProductModel before each query.
     */
    public void setIsWishListName(ArrayList<String> wishlistName) {
        this.wishlistName = wishlistName;
    }



    public Boolean checkIfWishlistProductCodeExist(String ProductCode) {
        return objProductModel.checkIfWishlistProductCodeExist(ProductCode);
    }

    /**
     * Copied into the WooCommerce upload job together with mProduct and key; set all three before
     * uploadProductDataToWooCommerce.
     */
    public void setRequest(String request) {
        mRequest = request;
    }

    /**
     * mProduct is also read when the upload response arrives, so replacing it before then changes
     * what FragmentProductDetail receives.
     */
    public void setProduct(Product product) {
        mProduct = product;
    }

    /**
     * uploadProductDataToWooCommerce() is a method using for uploading product data to woocommerce
     */
    public void uploadProductDataToWooCommerce() {
        // Exceptions thrown while building or starting the job are printed and swallowed here;
        // failures reported later by the job go to the subscriber's onError.
        try {
            GetData getData = new GetData(compositeSubscription, context);
            // The response is a Pair of String and Integer, delivered to
            // handleSingleProductsWoocommerceApiData.
            getData.setCloudSubscriberForProducts(new UploadDataIntoWoocommerceCloudSubscriberForProducts());
            getData.setRequest(mRequest);
            getData.setProduct(mProduct);
            getData.setKey(key);
            getData.uploadProductToWooCommerce();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void handleInsertProductAdditionalAttributes(Integer result) {
        // Passes only the stored lastCount; the other write handlers pass both result and
        // lastCount.
        objFragmentImportExport.handleProductAdditionalAttributesSheetResponse(lastCount);
    }

    /**
     * Copies attributeList and failedEntriesList into the job; the failure list it returns is
     * shown by showDuplicateData, the same view used for single product inserts.
     */
    public void insertProductAdditionalAttributeData() {
        GetAdditionalData getAdditionalData = new GetAdditionalData(compositeSubscription, context);
        getAdditionalData.setCloudSubcriber(new insertProductAdditionalAttributeDataCloudSubscriber());
        getAdditionalData.setProductAdditionalAttributes(attributeList);
        getAdditionalData.setFailedEntriesList(failedEntriesList);
        getAdditionalData.insertProductAdditionalAttributesFromCSV();
    }

    /**
     * Same inputs as insertProductAdditionalAttributeData; its result goes to
     * renderProductAdditionalAttributesResponse, which pairs it with
     * nonFilteredProductAdditionalAttributes.
     */
    public void addAllProductAdditionalAttributesToDB() {
        GetAdditionalData getAdditionalData = new GetAdditionalData(compositeSubscription, context);
        getAdditionalData.setCloudSubcriber(new addAllProductAdditionalAttributesDataCluoud());
        getAdditionalData.setProductAdditionalAttributes(attributeList);
        getAdditionalData.setFailedEntriesList(failedEntriesList);
        getAdditionalData.addAllProductAdditionalAttributesFromCSV();
    }

    public Pair<ArrayList<ProductAdditionalAttribute>, ArrayList<SetGetFailedEntries>> verifyProductAdditionaAttributesCSV(ArrayList<String[]> productAdditionalAttributes, ArrayList<SetGetFailedEntries> failedEntries) {
        // Returns the model's Pair of parsed attributes and failure entries for the raw rows.
        return objAttributeModel.verifyProductAdditionalAttributes(productAdditionalAttributes, failedEntries);
    }

    public ArrayList<ProductAdditionalAttribute> getAdditionalAttributes() {
        return objAttributeModel.getAdditionalAttributes();
    }

    public ArrayList<ProductAdditionalAttribute> getProductAttributeForExport() {
        // A local AttributeModel built from MainActivity.instance shadows the field, so this works
        // on instances from either constructor and does not use the stored context.
        AttributeModel objAttributeModel = new AttributeModel(MainActivity.instance);
        return objAttributeModel.getProductAttributeForExport();

    }

    public void createSpreadsheetForProductAdditionalAttributes() {
        // Uses MainActivity.instance as the Context instead of the stored context; no setter
        // inputs are copied in.
        GetAdditionalData getAdditionalData = new GetAdditionalData(compositeSubscription, MainActivity.instance);
        getAdditionalData.setCloudSubscriber(new CreateProductAdditionalSpreadSheetDataCloudSubscriber());
        getAdditionalData.createSpreadsheetForProductAdditionalAttributes();
    }

    /**
     * Spreadsheet is a map-backed JSON object, so size() counts the fields that hold values; a
     * null or empty result falls back to the static mLastError of GetProductSpreadSheetFromCloud
     * to pick a toast.
     */
    private void handleProductAdditionalSpreadSheetData(Spreadsheet result) {
        // Has no lazy creation, unlike the other spreadsheet handlers: objFragmentImportExport
        // must have been registered with setView.
        if (result != null && result.size() > 0) {
            objFragmentImportExport.handleProductAttributePublishSheetData(result);
        } else if (GetProductSpreadSheetFromCloud.mLastError instanceof UserRecoverableAuthIOException) {

            // For example, a null result while mLastError is a UserRecoverableAuthIOException
            // shows error_drive; a GooglePlayServicesAvailabilityIOException shows try_after; any
            // other error shows nothing.
            Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.error_drive), Toast.LENGTH_LONG).show();
        } else if (GetProductSpreadSheetFromCloud.mLastError instanceof GooglePlayServicesAvailabilityIOException) {
            Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.try_after), Toast.LENGTH_LONG).show();
        }
    }


    private void renderProductAdditionalAttributesResponse(ArrayList<SetGetFailedEntries> failedEntries) {
        // Pairs the failure list with the attribute-specific raw rows rather than
        // nonFilteredProductList.
        objFragmentFailedEntries.handleProductAdditionalData(failedEntries, nonFilteredProductAdditionalAttributes);
    }

    private void renderProductAdditionalAttributes(ArrayList<String[]> productAdditionalAttributesList) {
        // Hands the freshly read rows to the fragment for verification; nothing is written to the
        // database at this step.
        objFragmentFailedEntries.verifyProductAdditionalAttributesCSV(productAdditionalAttributesList);
    }

    private void handleImportInventorySpreadSheetData(String result) {
        // With no registered fragment, a new FragmentImportExport is created and kept in the
        // field, so later handlers reuse that instance.
        if (objFragmentImportExport == null) {
            objFragmentImportExport = new FragmentImportExport();
        }
        // Only null counts as failure here; an empty string is still forwarded, while
        // handleData(String) rejects empty text too.
        if (result != null) {
            objFragmentImportExport.handleImportInventorySheetData(result);

        } else if (GetProductSpreadSheetFromCloud.mLastError instanceof UserRecoverableAuthIOException) {

            Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.error_drive), Toast.LENGTH_LONG).show();
        } else if (GetProductSpreadSheetFromCloud.mLastError instanceof GooglePlayServicesAvailabilityIOException) {
            Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.try_after), Toast.LENGTH_LONG).show();
        }
    }

    private void handleInventorySpreadSheetData(Spreadsheet result) {
        if (objFragmentImportExport == null) {
            objFragmentImportExport = new FragmentImportExport();
        }

        // The result must be non-null and hold at least one field to count as created.
        if (result != null && result.size() > 0) {
            objFragmentImportExport.handleInventorySheetData(result);

        } else if (GetProductSpreadSheetFromCloud.mLastError instanceof UserRecoverableAuthIOException) {

            Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.error_drive), Toast.LENGTH_LONG).show();
        } else if (GetProductSpreadSheetFromCloud.mLastError instanceof GooglePlayServicesAvailabilityIOException) {
            Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.try_after), Toast.LENGTH_LONG).show();
        }
    }

    private void handleTierPriceSpreadSheetData(Spreadsheet result) {
        // Same flow as handleInventorySpreadSheetData, forwarding a created sheet to
        // handleTierPriceSheetData.
        if (objFragmentImportExport == null) {
            objFragmentImportExport = new FragmentImportExport();
        }

        if (result != null && result.size() > 0) {
            objFragmentImportExport.handleTierPriceSheetData(result);

        } else if (GetProductSpreadSheetFromCloud.mLastError instanceof UserRecoverableAuthIOException) {

            Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.error_drive), Toast.LENGTH_LONG).show();
        } else if (GetProductSpreadSheetFromCloud.mLastError instanceof GooglePlayServicesAvailabilityIOException) {
            Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.try_after), Toast.LENGTH_LONG).show();
        }

    }

    private void handleLanguageProductData(ArrayList<String[]> languageProductList) {
        objFragmentFailedEntries.verifyLanguageProductCSV(languageProductList);
    }

    /**
     * Copies commissionList, failedEntriesList and nonFilteredProductList into the job, so all
     * three should be set first; the result reaches handleCommResponseData.
     */
    public void addCommissionToDb() {
        GetData getData = new GetData(compositeSubscription, context);
        getData.setCloudSubcriber(new addProductCommissionDataToDbSubscriber());
        getData.setCommissionList(commissionList);
        getData.setFailedEntriesList(failedEntriesList);
        getData.setNonFilteredProductList(nonFilteredProductList);
        getData.addCommissionToDb();
    }

    /**
     * Bulk product insert; its result goes to handleResponseData(ArrayList), while the
     * single-insert path below reports through showDuplicateData.
     */
    public void addProductToDb() {
        GetData getData = new GetData(compositeSubscription, context);
        getData.setCloudSubcriber(new addProductDataToDbSubscriber());
        getData.setProductList(productList);
        getData.setFailedEntriesList(failedEntriesList);
        getData.setNonFilteredProductList(nonFilteredProductList);
        getData.addProductToDb();
    }

    /**
     * insertSingalProductDb() is a method using for inserting single product to database
     */
    public void insertSingalProductDb() {
        // Same inputs as addProductToDb but a different GetData entry point and subscriber.
        GetData getData = new GetData(compositeSubscription, context);
        getData.setCloudSubcriber(new insertProductToDbSubscriber());
        getData.setProductList(productList);
        getData.setFailedEntriesList(failedEntriesList);
        getData.setNonFilteredProductList(nonFilteredProductList);
        getData.insertSingalProductToDb();
    }

    /**
     * addLanguageProductToDb() is a method using for adding language product to database
     */
    public void addLanguageProductToDb() {
        // Bulk language insert, reported through handleLanguageResponseData; the single-insert
        // counterpart is insertSingleProductLanguageInDb.
        GetData getData = new GetData(compositeSubscription, context);
        getData.setCloudSubscriber(new addLanguageProductDataToDbSubsciber());
        getData.setLanguageProductList(languageProductList);
        getData.setFailedEntriesList(failedEntriesList);
        getData.setNonFilteredProductList(nonFilteredProductList);
        getData.addLanguageProductsToDb();
    }

    /**
     * insertSingalCommissionProductDb() is a method using for inserting single commision product to database
     */
    public void insertSingalCommissionProductDb() {
        // Its subscriber reports through handleCommResponseData, the same handler as
        // addCommissionToDb.
        GetData getData = new GetData(compositeSubscription, context);
        getData.setCloudSubcriber(new insertCommissionToDbSubscriber());
        getData.setCommissionList(commissionList);
        getData.setFailedEntriesList(failedEntriesList);
        getData.setNonFilteredProductList(nonFilteredProductList);
        getData.insertSingalCommissionProductToDb();

    }

    /**
     * Writes the same field as setStockProductList; whichever is called last wins.
     */
    public void setInventory(ArrayList<Stock> stockList) {
        this.stockProductList = stockList;
    }

    public void setTierPrice(ArrayList<CustomerGroupPrice> groupPriceList) {
        this.groupPriceList = groupPriceList;
    }


    public void insertSingleStockProductDb() {
        // No nonFilteredProductList is copied into this job, although handleStockData later passes
        // that field to the fragment.
        GetData getData = new GetData(compositeSubscription, context);
        getData.setCloudSubcriber(new insertStockToDbSubscriber());
        getData.setStockProductList(stockProductList);
        getData.setFailedEntriesList(failedEntriesList);
        getData.insertSingalStockProductToDb();
    }

    public void insertSingleTierPriceDb() {
        // The list comes from setTierPrice(ArrayList); the String-returning setTierPrice overload
        // below is a separate database call.
        GetData getData = new GetData(compositeSubscription, context);
        getData.setCloudSubcriber(new insertTierPriceDbSubscriber());
        getData.setTierPrice(groupPriceList);
        getData.setFailedEntriesList(failedEntriesList);
        getData.insertSingleTierPriceDb();
    }

    public void getAllTierPriceFromCSV() {
        // Tier rows reach handleTierPriceData, which calls verifyTierPrice on the registered
        // fragment.
        GetData getData = new GetData(compositeSubscription, context);
        getData.setCloudSubcriber(new GetTierPriceCloudSubscriber());
        getData.setInputStream(inputStream);
        getData.getTierPriceFromCSV();
    }

    private void handleTierPriceData(ArrayList<String[]> tierList) {
        objFragmentFailedEntries.verifyTierPrice(tierList);
    }

    public void getAllInventoryProductFromCSV() {
        GetData getData = new GetData(compositeSubscription, context);
        getData.setCloudSubcriber(new GetInventoryProductCloudSubscriber());
        getData.setInputStream(inputStream);
        getData.getInventoryProductFromCSV();
    }

    private void handleInventoryData(ArrayList<String[]> inventoryList) {
        // Passes an empty string as the second argument, where renderDetails passes "fromMobile"
        // to its verifier.
        objFragmentFailedEntries.verifyInventoryProduct(inventoryList, "");
    }

    private void handleTierData(ArrayList<SetGetFailedEntries> failedEntries) {
        // Same fragment call as handleResponseTierData; this one serves the single tier insert,
        // that one the bulk add.
        objFragmentFailedEntries.handleTierData(failedEntries, nonFilteredProductList);
    }

    private void handleStockData(ArrayList<SetGetFailedEntries> failedEntries) {
        // Same fragment call as handleResponseStockData; this one serves the single stock insert.
        objFragmentFailedEntries.handleStockData(failedEntries, nonFilteredProductList);
    }

    public void insertSingleProductLanguageInDb() {
        // Single language insert; duplicates are reported through showLangugeDuplicateData.
        GetData getData = new GetData(compositeSubscription, context);
        getData.setCloudSubcriber(new insertLanguageProductToDbSubscriber());
        getData.setLanguageProductList(languageProductList);
        getData.setFailedEntriesList(failedEntriesList);
        getData.setNonFilteredProductList(nonFilteredProductList);
        getData.insertSingleLanguageProductToDb();
    }

    public void setStockProductList(ArrayList<Stock> stockProductList) {
        this.stockProductList = stockProductList;
    }

    public void updateProductDb() {
        // Copies only stockProductList; the result reaches updateProductToDbSubscriber, which
        // hides FragmentStock's dialog and calls handleData(ArrayList).
        GetData getData = new GetData(compositeSubscription, context);
        getData.setCloudSubcriber(new updateProductToDbSubscriber());
        getData.setStockProductList(stockProductList);
        getData.updateProductToDb();
    }

    public void addInventoryStock() {
        // Bulk stock add with failedEntriesList; the report goes through handleResponseStockData.
        GetData getData = new GetData(compositeSubscription, context);
        getData.setCloudSubscriber(new addStockToDbSubcriber());
        getData.setFailedEntriesList(failedEntriesList);
        getData.setStockProductList(stockProductList);
        getData.addStockToDb();
    }

    public void addTierPriceData() {
        // Bulk tier add from groupPriceList; the report goes through handleResponseTierData.
        GetData getData = new GetData(compositeSubscription, context);
        getData.setCloudSubscriber(new addTierPriceToDbSubcriber());
        getData.setFailedEntriesList(failedEntriesList);
        getData.setTierPrice(groupPriceList);
        getData.addCustomerGroupPrice();
    }

    private void handleResponseTierData(ArrayList<SetGetFailedEntries> failedEntriesList) {
        objFragmentFailedEntries.handleTierData(failedEntriesList, nonFilteredProductList);
    }

    private void handleResponseStockData(ArrayList<SetGetFailedEntries> failedEntries) {
        objFragmentFailedEntries.handleStockData(failedEntries, nonFilteredProductList);
    }

    private void handleDataResponse(ArrayList<String[]> commProductList) {

        objFragmentFailedEntries.verifyCommProductFile(commProductList);
    }

    private void renderDetails(ArrayList<String[]> productList) {
        // "fromMobile" tags these rows as read from a local CSV for the fragment's verifier.
        objFragmentFailedEntries.verifyProductFile(productList, "fromMobile");
    }

    private void handleLanguageResponseData(ArrayList<SetGetFailedEntries> failedEntries) {
        objFragmentFailedEntries.handleLanguageProductResponseData(failedEntries, nonFilteredProductList);
    }

    private void handleCommResponseData(ArrayList<SetGetFailedEntries> failedList) {
        objFragmentFailedEntries.handleCommissonResponseData(failedList, nonFilteredProductList);
    }

    private void handleResponseData(ArrayList<SetGetFailedEntries> failedEntries) {
        // handleResponseData has two overloads; this one takes the failure list from
        // addProductDataToDbSubscriber.
        objFragmentFailedEntries.handleResponseData(failedEntries, nonFilteredProductList);
    }

    private void showLangugeDuplicateData(ArrayList<SetGetFailedEntries> failedEntries) {
        objFragmentFailedEntries.showLanguageProductDuplicateEntry(failedEntries, nonFilteredProductList);
    }

    private void showDuplicateData(ArrayList<SetGetFailedEntries> failedEntries) {
        objFragmentFailedEntries.showDuplicateProductData(failedEntries, nonFilteredProductList);
    }

    public void writeCommissionProductSheet() {
        // writeRange, writeValue and lastCount must be set first; the Integer result and lastCount
        // go to handleCommissionSheetResponse.
        GetData getData = new GetData(compositeSubscription, context);
        getData.setCloudSubscriber(new WriteCommissionProductSheetSubsriber());
        getData.setWriteRange(writeRange);
        getData.setWriteValue(writeValue);
        getData.setLastCount(lastCount);
        getData.writeCommissionProductSheet();
    }

    public void writeInventoryProductSheet() {
        // Same inputs as the other sheet writes; the response goes to handleInventorySheetResponse
        // with lastCount.
        GetData getData = new GetData(compositeSubscription, context);
        getData.setCloudSubcriber(new WriteInventoryProductSheetSubsriber());
        getData.setWriteRange(writeRange);
        getData.setWriteValue(writeValue);
        getData.setLastCount(lastCount);
        getData.writeInventoryProductSheet();
    }

    public void writeTierPriceSheet() {
        // Same inputs again; the response goes to handleTierPriceResponse with lastCount.
        GetData getData = new GetData(compositeSubscription, context);
        getData.setCloudSubcriber(new WriteTierPriceSheetSubsriber());
        getData.setWriteRange(writeRange);
        getData.setWriteValue(writeValue);
        getData.setLastCount(lastCount);
        getData.writeTierPriceSheet();
    }

    private void handleData(ArrayList<SetGetFailedEntries> failedEntriesList) {
        // Creates a new FragmentStock for each result and hands it the failure list.
        FragmentStock objFragmentStock =new FragmentStock();
        objFragmentStock.handleResponseData(failedEntriesList);
    }

    public void setWriteValue(String writeValue) {
        this.writeValue = writeValue;
    }

    /**
     * Copied into each write job and read again from this field when the response arrives, then
     * passed back unchanged.
     */
    public void setLastCount(int lastCount) {
        this.lastCount = lastCount;
    }

    public void setWriteRange(String writeRange) {
        this.writeRange = writeRange;
    }

    public void createSpreadsheetForProduct() {
        // No setter inputs are copied in; the new Spreadsheet is routed to
        // handleProductSpreadSheetData.
        GetData getData = new GetData(compositeSubscription, context);
        getData.setCloudSubcriber(new CreateSpreadSheetDataCloudSubscriber());
        getData.createSpreadsheetForProduct();
    }

    public void createSpreadSheetForLanguageProduct() {
        // The new sheet reaches handleLanguageProduct through
        // CreateLanguageSpreadSheetCloudSubscriber.
        GetData getData = new GetData(compositeSubscription, context);
        getData.setCloudSubcriber(new CreateLanguageSpreadSheetCloudSubscriber());
        getData.createSpreadsheetForSecondLangaugeProduct();
    }

    public void createSpreadsheetForCommission() {
        // The new sheet reaches handleCommissionProduct through
        // CreateCommissionSpreadSheetCloudSubscriber.
        GetData getData = new GetData(compositeSubscription, context);
        getData.setCloudSubcriber(new CreateCommissionSpreadSheetCloudSubscriber());
        getData.createSpreadsheetForCommission();
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void getProductSpreadSheetData() {
        // Only action is copied in; the String result goes to handleData(String), which checks
        // mReadException rather than mLastError on failure.
        GetData getData = new GetData(compositeSubscription, context);
        getData.setCloudSubcriber(new GetProductSheetDataCloudSubscriber());
        getData.setAction(action);
        getData.getProductData();
    }

    public void writeProductSheet() {
        // Writes a batch of the product sheet; the result and lastCount go to
        // handleProductSheetResponse.
        GetData getData = new GetData(compositeSubscription, context);
        getData.setCloudSubcriber(new WriteDataProductSheetSubcriber());
        getData.setWriteRange(writeRange);
        getData.setWriteValue(writeValue);
        getData.setLastCount(lastCount);
        getData.writeProductSheet();
    }

    private void handleTierPriceWriteResponse(Integer result) {
        objFragmentImportExport.handleTierPriceResponse(result, lastCount);
    }

    private void handleInventoryWriteResponse(Integer result) {
        objFragmentImportExport.handleInventorySheetResponse(result, lastCount);
    }

    private void handleInsertCommData(Integer result) {
        objFragmentImportExport.handleCommissionSheetResponse(result, lastCount);
    }

    public void writeLanguageProductSheet() {
        GetData getData = new GetData(compositeSubscription, context);
        getData.setCloudSubscriber(new WriteLanguageProductSheetSubsriber());
        getData.setWriteRange(writeRange);
        getData.setWriteValue(writeValue);
        getData.setLastCount(lastCount);
        getData.writeSecondLanguageProductSheet();
    }

    public void getRevisionId() {
        // The RevisionList is only logged by GetRevisionIdCloudSubcriber; publishSpreadSheet takes
        // its id from setRevisionId instead.
        GetData getData = new GetData(compositeSubscription, context);
        getData.setCloudSubcriber(new GetRevisionIdCloudSubcriber());
        getData.getSheetRevisionId();
    }

    public void setRevisionId(String revisionId) {
        this.revisionId = revisionId;
    }

    public void publishSpreadSheet() {
        // revisionId must be set first; the Revision returned is only logged by
        // PublishSpreadSheetCloudSubcriber.
        GetData getData = new GetData(compositeSubscription, context);
        getData.setCloudSubcriber(new PublishSpreadSheetCloudSubcriber());
        getData.setRevisionId(revisionId);
        getData.publishProductSheet();
    }

    private void handleSecondaryLanguageProductInsertDate(Integer result) {
        objFragmentImportExport.handleLanguageProductSheetResponse(result, lastCount);
    }

    private void handleInsertData(Integer result) {
        objFragmentImportExport.handleProductSheetResponse(result, lastCount);
    }

    private void handleData(String result) {
        // Null and empty text both count as failure; for a non-empty result a new
        // FragmentImportExport is created for this call, separate from the registered field.
        if (result != null && result.length() > 0) {
            FragmentImportExport objFragmentImportExport = new FragmentImportExport();
            objFragmentImportExport.handleJsonResponse(result);
        } else if (GetProductSpreadSheetFromCloud.mReadException instanceof UserRecoverableAuthIOException) {
            Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.error_drive), Toast.LENGTH_LONG).show();

        } else if (GetProductSpreadSheetFromCloud.mReadException instanceof GooglePlayServicesAvailabilityIOException) {
            Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.try_after), Toast.LENGTH_LONG).show();
        }
    }

    private void handleResponseData(RevisionList result) {
    }

    private void handleProductSpreadSheetData(Spreadsheet result) {
        // Lazily creates and keeps a FragmentImportExport so the product sheet result has a
        // receiver.
        if (objFragmentImportExport == null) {
            objFragmentImportExport = new FragmentImportExport();
        }

        if (result != null && result.size() > 0) {
            objFragmentImportExport.handleProductPublishSheetData(result);
        } else if (GetProductSpreadSheetFromCloud.mLastError instanceof UserRecoverableAuthIOException) {

            Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.error_drive), Toast.LENGTH_LONG).show();
        } else if (GetProductSpreadSheetFromCloud.mLastError instanceof GooglePlayServicesAvailabilityIOException) {
            Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.try_after), Toast.LENGTH_LONG).show();
        }
    }

    private void handleCommissionProduct(Spreadsheet result) {

        // Same lazy creation and error routing as handleProductSpreadSheetData, forwarding to
        // handleCommissionPublishSheetData.
        if (objFragmentImportExport == null) {
            objFragmentImportExport = new FragmentImportExport();
        }
        if (result != null && result.size() > 0) {
            objFragmentImportExport.handleCommissionPublishSheetData(result);
        } else if (GetProductSpreadSheetFromCloud.mLastError instanceof UserRecoverableAuthIOException) {

            Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.error_drive), Toast.LENGTH_LONG).show();
        } else if (GetProductSpreadSheetFromCloud.mLastError instanceof GooglePlayServicesAvailabilityIOException) {
            Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.try_after), Toast.LENGTH_LONG).show();
        }
    }

    private void handleLanguageProduct(Spreadsheet result) {
        // Same flow again, forwarding to handleSecondaryLanguageProductSheetData.
        if (objFragmentImportExport == null) {
            objFragmentImportExport = new FragmentImportExport();
        }

        if (result != null && result.size() > 0) {
            objFragmentImportExport.handleSecondaryLanguageProductSheetData(result);
        } else if (GetProductSpreadSheetFromCloud.mLastError instanceof UserRecoverableAuthIOException) {

            Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.error_drive), Toast.LENGTH_LONG).show();
        } else if (GetProductSpreadSheetFromCloud.mLastError instanceof GooglePlayServicesAvailabilityIOException) {
            Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.try_after), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * getProductWoocommerceApiData() is a method using for getting product apiData from woocommerce
     */
    public void getProductWoocommerceApiData() {
        GetData getData = new GetData(compositeSubscription, context);
        // Each delivered page goes to mHandleProductApiResponse with the page, categoryName,
        // pageWiseCount and pageName current at delivery, so changing them during a fetch changes
        // that call.
        getData.setCloudSubcriber(new GetWoocommerceApiDataCloudSubscriberForProducts());
        // Copies the stored woocommerce array, page, key, filter, categoryName, pageWiseCount and
        // pageName into the job, in that order.
        getData.setWoocommerceAction(woocommerce);
        getData.setPage(page);
        getData.setKey(key);
        getData.setFilter(filter);
        getData.setCategoryName(categoryName);
        getData.setPageWiseCount(pageWiseCount);
        getData.setPageName(pageName);
        getData.getProductDataFromWoocommerceApi();
    }

    private void handleResponse(Revision response) {
    }

    public void setFlag(String flag) {
        // Stores and forwards at once; getCollections forwards again before querying, which
        // restores the value if a wishlist method has since replaced objProductModel.
        this.flag = flag;
        objProductModel.setFlag(flag);
    }

    public void setOrderId(Integer orderId) {
        // Forwarded at once and again by getCollections, like setFlag.
        this.orderId = orderId;
        objProductModel.setOrderId(orderId);
    }

    public void setOrderSeries(String orderSeries) {
        // Forwarded at once and again by getCollections.
        this.orderSeries = orderSeries;
        objProductModel.setOrderSeries(orderSeries);
    }

    public void setIsNewOrder(Boolean isNewOrder) {
        // Forwarded at once and again by getCollections.
        this.isNewOrder = isNewOrder;
        objProductModel.setIsNewOrder(isNewOrder);
    }

    public void setIsDraft(Boolean isDraft) {
        // Assigns the static field, so the value is seen by every ProductViewModel, including ones
        // whose getCollections runs later.
        ProductViewModel.isDraft = isDraft;
        objProductModel.setIsDraft(isDraft);
    }

    public ArrayList<StockMovement> getStockMovementProducts(String frequency, String productName, String productCode) {
        return objInventoryModel.getStockMovementProducts(frequency, productName, productCode);
    }

    public void setDate(String toDate, String fromDate) {
        // Argument order is toDate, then fromDate; the range stays in InventoryModel for later
        // stock movement queries.
        objInventoryModel.setDate(toDate, fromDate);
    }

    public Double getStockValue(String productCode, String productName) {
        return objInventoryModel.getStockValue(productCode, productName);

    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getCount() {
        // The count uses the limit from setLimit, pushed just before the query; 0 if never set.
        objProductModel.setLimit(limit);
        return objProductModel.getCount();
    }

    public ArrayList<Product> getProductsHavingCode() {
        return objProductModel.getProductsHavingCode();
    }

    public int updateLanguageProduct(ProductLanguage objProductLanguage) {
        return objLanguageModel.updateLanguageProduct(objProductLanguage);

    }

    public int deleteLanguageProduct(Integer proid) {
        return objLanguageModel.deleteLanguageProduct(proid);
    }

    public ArrayList<SetGetFailedEntries> addLanguageProduct(ProductLanguage productLanguage, ArrayList<SetGetFailedEntries> failedList) {
        return objLanguageModel.addLanguageProduct(productLanguage, failedList);

    }

    public Boolean isExistLanguageProduct(String productCode, String productName, String language, String languageInEnglish) {
        return objLanguageModel.isExistLanguageProduct(productCode, productName, language, languageInEnglish);
    }

    public int getIdOfLanguageProduct(String productCode, String productName, String language, String languageInEnglish) {
        return objLanguageModel.getIdOfLanguageProduct(productCode, productName,language,languageInEnglish);
    }

    public ProductLanguage getDefinedProduct(String shortName, String productCode, String language, String languageInEnglish) {
        return objLanguageModel.getDefinedProduct(shortName, productCode, language,languageInEnglish);
    }


    public int getLanguageProductSize() {
        // Pushes the stored limit into LanguageModel before counting, like getCount.
        objLanguageModel.setLimit(limit);
        return objLanguageModel.getLanguageProductSize();
    }

    public String addStockMovementData(ArrayList<StockMovement> SetGetOrderStockMovement, SQLiteDatabase db) {
        // The caller supplies the database handle, which is passed through unchanged with the
        // movement rows.
        return objInventoryModel.addStockMovementData(SetGetOrderStockMovement, db);
    }

    public Product getDetails(int productId) {
        // Product details come from AttributeModel, so this needs an instance made by the
        // one-argument constructor.
        return objAttributeModel.getDetails(productId);
    }

    public long updateTransactionStock(StockTransaction setGetStockTransaction, String prefix, String series, String key) {
        // Stock transaction rows here are addressed by prefix, series and key together, all passed
        // as arguments.
        return objInventoryModel.updateTransactionStock(setGetStockTransaction, prefix, series, key);
    }

    public long updateStockTransactionDetail(ArrayList<StockTransaction> stockTransactionDetailList, String prefix, String series, String key) {
        return objInventoryModel.updateStockTransactionDetail(stockTransactionDetailList, prefix, series, key);
    }

    public long deleteStockTransactionDetail(String prefix, String series, String key) {
        // Detail rows and the header row are removed by separate calls,
        // deleteStockTransactionDetail and deleteStockTransaction.
        return objInventoryModel.deleteStockTransactionDetail(prefix, series, key);
    }

    public long deleteStockTransaction(String prefix, String series, String key) {
        return objInventoryModel.deleteStockTransaction(prefix, series, key);
    }



    public ArrayList<CustomerGroupPrice> getTierPriceForExport() {
        return objProductModel.getTierPriceForExport();
    }

    public Product getProductByProductCode(String productcode) {
        return objProductModel.getProductByProductCode(productcode);
    }

    public ArrayList<SetGetFailedEntries> addCustomerGroupPrice(ArrayList<CustomerGroupPrice> groupPricePojoClasses, ArrayList<SetGetFailedEntries> failedList) {
        return objProductModel.addCustomerGroupPrice(groupPricePojoClasses, failedList);
    }

    public int deleteTierPrice(String productcode) {
        return objProductModel.deleteTierPrice(productcode);
    }

    public ArrayList<CustomerGroupPrice> getTierPriceList(String productcode) {
        return objProductModel.getTierPriceList(productcode);
    }



    public Boolean checkIfExistGroupPriceTable(String mGroupName, String productQty) {
        return objProductModel.checkIfExistGroupPriceTable(mGroupName, productQty);

    }

    public Boolean checkIsProductCode(String mProductCode) {
        return objProductModel.checkIsProductCode(mProductCode);

    }

    public int deleteTier(String customerGroup, String productQty) {
        // Deletes a tier row by customer group and quantity, with no product code in the key.
        return objProductModel.deleteTier(customerGroup, productQty);
    }

    public ArrayList<CustomerGroupPrice> getTierListByGroup(String mProductCode, String mGroupName) {
        return objProductModel.getTierListByGroup(mProductCode, mGroupName);
    }

    public int getAllTierPriceCount() {
        return objProductModel.getAllTierPriceCount();
    }

    public String setTierPrice(String customerGroup, String qty, String productCode, String defaultRate, Integer groupNameId, Float specialPrice) {
        // Returns the model's String outcome; this overload is unrelated to
        // setTierPrice(ArrayList), which only stores a list for the import jobs.
        return objProductModel.setTierPrice(customerGroup, qty, productCode, defaultRate, groupNameId, specialPrice);
    }

    public ArrayList<TaxClass> getAllTaxClass() {
        return objProductModel.getAllTaxClass();
    }

    public Boolean checkIfExistInTaxClassTable(String ClassName) {
        return objProductModel.checkIfExistInTaxClassTable(ClassName);
    }

    public long addTaxClassData(String TaxclassName) {
        return objProductModel.addTaxClassData(TaxclassName);
    }

    public long deleteTaxClassById(int classId) {
        return objProductModel.deleteTaxClassById(classId);
    }

    public int getIdByTaxClassName(String option) {
        return objProductModel.getIdByTaxClassName(option);

    }

    public Boolean isClassExistInProductTable(String className) {
        return objProductModel.isClassExistInProductTable(className);
    }

    public int updateClassInProductTable(String oldClassName, String newClassName) {
        // Rewrites the class name on product rows; updateClassInClassTable renames it in the class
        // table, and neither calls the other.
        return objProductModel.updateClassInProductTable(oldClassName, newClassName);
    }

    public int updateClassInClassTable(String oldClassName, String newClassName) {
        return objProductModel.updateClassInClassTable(oldClassName, newClassName);
    }

    public ArrayList<ProductAdditionalAttribute> getProductAttributesByCode(String code) {
        return objAttributeModel.getProductAttributesByCode(code);
    }

    public int getProductIdWithCodeAndName(String productName, String productCode) {
        return objProductModel.getProductIdWithCodeAndName(productName, productCode);
    }

    private void handleProductsWoocommerceApiData(ProductWocommerce object) {
        // Uses a new HandleProductApiResponse, not the mHandleProductApiResponse field.
        HandleProductApiResponse handleProductApiResponse=new HandleProductApiResponse();
        Log.d("key",""+key);
        // key must be non-null, since equals is called on it. For "update" the data goes out with
        // page 0, pageWiseCount 0, empty page name and mode "MultipleProduct"; "import" does
        // nothing; any other key, say "list" with page 3, passes page 3 and the stored count and
        // page name with an empty mode.
        if (key.equals("update")) {
            handleProductApiResponse.handleProductsWoocommerceData(object, 0, categoryName, 0, "", "MultipleProduct");
        }else if(key.equals("import"))
        {

        }else {
            handleProductApiResponse.handleProductsWoocommerceData(object, page, categoryName, pageWiseCount, pageName, "");
        }

    }


   public void setQuoteId(int quoteId){
       this.quoteId=quoteId;
   }

    public Pair<ArrayList<Product>, ArrayList<Stock>> getCollections(String isFromView, String isFromDialog, String listType, String sortBy, ArrayList<FilterKeyValue> selectedFilter, boolean isSortOrder) {
        // All per-order state is pushed again right before the query, so the model sees the latest
        // setter values even if a wishlist method has replaced objProductModel with a fresh one.
        objProductModel.setFlag(flag);
        objProductModel.setOrderId(orderId);
        objProductModel.setOrderSeries(orderSeries);
        objProductModel.setIsNewOrder(isNewOrder);
        objProductModel.setIsDraft(isDraft);
        objProductModel.setIsWishListName(wishlistName);
        objProductModel.setQuoteId(quoteId);
        return objProductModel.getCollections(isFromView, isFromDialog, listType, sortBy, selectedFilter,isSortOrder);
    }

    public int getAllProductsSize(){
        return objProductModel.getAllProductsSize();
    }
 public int getAllInventoryCount() {
     return objProductModel.getAllInventoryCount();
    }


    public int getAllSecondaryLanguageProductCount(){
        return objProductModel.getAllSecondaryLanguageProductCount();
    }


    public String getProductAttributeForCode(String code, String key) {
        return objProductModel.getProductAttributeForCode(code, key);
    }

    public ArrayList<Product> getAllProductAttributeArrayList(String categoryName, String sortBy, ArrayList<FilterKeyValue> selectedFilter) {
        return objProductModel.getAllProductAttributeArrayList(categoryName,sortBy,selectedFilter);
    }

    public ArrayList<Product> getSelectedFavProductList(String wishListName) {
        return objProductModel.getSelectedFavProductList(wishListName);
    }

    public void setValue(ArrayList<WishList>list){
        // Stores wishlist entries that addWishlist and updateWishlist hand to their new
        // ProductModel.
        wishlistnew = list;
    }




    public long addIsFavoriteProductToDb(boolean isFavorite, String productCode) {
        return objProductModel.addIsFavoriteProductToDb(isFavorite,productCode);
}

    public long addWishlist(String wishlistName) {
      // Replaces objProductModel with a new instance, dropping state pushed into the old one;
      // getCollections restores the order state, and getProductId and getCount re-push key and
      // limit themselves.
      objProductModel=new ProductModel(context);
        // The new model receives the wishlistnew list from setValue before the add runs.
        objProductModel.setValue(wishlistnew);
        return objProductModel.addWishlist(wishlistName);
}

    public long updateWishlist(String old) {
        // Same replacement as addWishlist, then renames the wishlist identified by the old name.
        objProductModel=new ProductModel(context);
        objProductModel.setValue(wishlistnew);
        return objProductModel.updateWishlist(old);
}

    public long deleteWishlist(String oldWishListName) {
        // Replaces the model again, but no wishlistnew list is passed before deleting.
        objProductModel=new ProductModel(context);
        return objProductModel.deleteWishlist(oldWishListName);
}

    public long deleteWishlistProduct(String productCode) {
        objProductModel=new ProductModel(context);
        return objProductModel.deleteWishlistProduct(productCode);
}

    public boolean ifWishlistNameExist(String oldWishListName) {
        boolean result=false;
        // When the isDataBringFromWeb resource is true the local table is not consulted and false
        // is returned.
        if(!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            // A local ProductModel, so objProductModel is left untouched.
            ProductModel objProductModel = new ProductModel(context);
            result= objProductModel.ifWishlistNameExist(oldWishListName);
        }
        return result;
    }

    private void handleSingleProductsWoocommerceApiData(Pair<String, Integer> result) {
        // A fresh FragmentProductDetail receives the Pair with failedEntriesArrayList and mProduct
        // as they stand when the response arrives.
        FragmentProductDetail objFragmentProductDetail=new FragmentProductDetail();
        objFragmentProductDetail.handleJsonResponse(result, failedEntriesArrayList, mProduct);
    }

   public void setWooProductId(Integer wooProductId) {
        // Unboxes the Integer, so passing null throws NullPointerException.
        this.wooProductId = wooProductId;
    }

    /**
     * UploadDataIntoWoocommerceCloudSubscriberForProducts is a class used for uploading data into woocommerce server subclass which extends Subscriber defined in rxjava
     * for achieving reactive behaviour
     */
    public final class UploadDataIntoWoocommerceCloudSubscriberForProducts extends Subscriber<Pair<String, Integer>> {

        @Override
        public void onCompleted() {
            Log.d("OnComplete", "TestComplete");
        }

        @Override
        public void onError(Throwable e) {

            Log.d("Error", e.getMessage());
            // Expects the failure's cause to be a VolleyError; the wrapper and its cause are both
            // printed.
            VolleyError error=(VolleyError)e.getCause();
            error.printStackTrace();
            e.printStackTrace();
            Log.d("Cause", "" + error.getMessage());
        }

        @Override
        public void onNext(Pair<String, Integer> result) {
            // A successful upload response reaches FragmentProductDetail through
            // handleSingleProductsWoocommerceApiData.
            handleSingleProductsWoocommerceApiData(result);

        }


    }


    /**
     * GetWoocommerceApiDataCloudSubscriberForProducts is a class used for get json data from woocommerce server subclass which extends Subscriber defined in rxjava
     * for achieving reactive behaviour
     */
   public final class GetWoocommerceApiDataCloudSubscriberForProducts extends Subscriber<ProductWocommerce> {

        @Override
        public void onCompleted() {
            Log.d("OnComplete", "TestComplete");
        }

        @Override
        public void onError(Throwable e) {

            Log.d("Error", e.getMessage());
            VolleyError error=(VolleyError)e.getCause();
            error.printStackTrace();
            e.printStackTrace();
            Log.d("Cause", "" + error.getMessage());
        }

        @Override
        public void onNext(ProductWocommerce result) {

            // page, categoryName, pageWiseCount and pageName are read from the outer instance now,
            // at delivery, with an empty mode string; the key-based switch in
            // handleProductsWoocommerceApiData is not applied.
            mHandleProductApiResponse.handleProductsWoocommerceData(result, page,categoryName,pageWiseCount,pageName,"");
        }


    }

    /**
     * GetWoocommerceApiDataCloudSubscriberForSingleProducts is a class used for get json data of a single product from woocommerce server subclass which extends Subscriber defined in rxjava
     * for achieving reactive behaviour
     */
    public final class GetWoocommerceApiDataCloudSubscriberForSingleProducts extends Subscriber<Pair<String, Integer>> {

        @Override
        public void onCompleted() {
            Log.d("OnComplete", "TestComplete");
        }

        @Override
        public void onError(Throwable e) {
            Log.d("Error", e.getMessage());
            VolleyError error=(VolleyError)e.getCause();
            error.printStackTrace();
            e.printStackTrace();
            Log.d("Cause", "" + error.getMessage());

        }

        @Override
        public void onNext(Pair<String, Integer> result) {

            // Routes the Pair exactly like UploadDataIntoWoocommerceCloudSubscriberForProducts.
            handleSingleProductsWoocommerceApiData(result);
        }


    }

    /**
     * PublishSpreadSheetCloudSubcriber is a class used for publishing spreadsheet on cloud subclass which extends Subscriber defined in rxjava
     * for achieving reactive behaviour
     */

    public class PublishSpreadSheetCloudSubcriber extends Subscriber<Revision> {
        @Override
        public void onCompleted() {

            Log.d("OnComplete", "Complete");
        }

        @Override
        public void onError(Throwable e) {
            Log.d("PublishSpreadSheet", e.getMessage());
            Throwable error = e.getCause();
            // The cause is null-checked before printing; its text, or "null", is logged either
            // way.
            if (error != null) error.printStackTrace();
            Log.d("cause", "" + error);

        }

        @Override
        public void onNext(Revision result) {
            // The Revision is only logged; no handler runs.
            Log.d("Response", "" + result);
        }
    }

    /**
     * CreateLanguageSpreadSheetCloudSubscriber is a class used for creating  language spreadsheet on cloud subclass which extends Subscriber defined in rxjava
     * for achieving reactive behaviour
     */
    public final class CreateLanguageSpreadSheetCloudSubscriber extends Subscriber<Spreadsheet> {
        @Override
        public void onCompleted() {
            Log.d("OnComplete", "TestComplete");
        }

        @Override
        public void onError(Throwable e) {
            Log.d("CreateSpreadSheetData", e.getMessage());
            Throwable error = e.getCause();
            if (error != null) error.printStackTrace();
            e.printStackTrace();
            Log.d("SpreadSheetDataCause", "" + error);
        }

        @Override
        public void onNext(Spreadsheet result) {

            Log.d("CreateSpreadSheonNext", "" + result);
            // handleLanguageProduct creates FragmentImportExport if needed before forwarding the
            // sheet.
            handleLanguageProduct(result);
        }
    }

    /**
     * CreateCommissionSpreadSheetCloudSubscriber is a class used for creating  commission spreadsheet on cloud subclass which extends Subscriber defined in rxjava
     * for achieving reactive behaviour
     */
    public final class CreateCommissionSpreadSheetCloudSubscriber extends Subscriber<Spreadsheet> {
        @Override
        public void onCompleted() {
            Log.d("OnComplete", "TestComplete");
        }

        @Override
        public void onError(Throwable e) {
            Log.d("CreateSpreadSheetData", e.getMessage());
            Throwable error = e.getCause();
            if (error != null) error.printStackTrace();
            e.printStackTrace();
            Log.d("SpreadSheetDataCause", "" + error);
        }

        @Override
        public void onNext(Spreadsheet result) {

            Log.d("CreateSpreadSheonNext", "" + result);
            // handleCommissionProduct creates FragmentImportExport if needed before forwarding.
            handleCommissionProduct(result);

        }
    }

    /**
     * CreateSpreadSheetDataCloudSubscriber is a class used for creating  spreadsheet on cloud subclass which extends Subscriber defined in rxjava
     * for achieving reactive behaviour
     */
    public final class CreateSpreadSheetDataCloudSubscriber extends Subscriber<Spreadsheet> {
        @Override
        public void onCompleted() {
            Log.d("OnComplete", "TestComplete");
        }

        @Override
        public void onError(Throwable e) {
            Log.d("CreateSpreadSheetData", e.getMessage());
            Throwable error = e.getCause();
            if (error != null) error.printStackTrace();
            e.printStackTrace();
            Log.d("SpreadSheetDataCause", "" + error);
        }

        @Override
        public void onNext(Spreadsheet result) {

            Log.d("CreateSpreadSheonNext", "" + result);
            // handleProductSpreadSheetData creates FragmentImportExport if needed before
            // forwarding.
            handleProductSpreadSheetData(result);

        }
    }

    /**
     * GetRevisionIdCloudSubcriber is a class used for getting  revision id on cloud subclass which extends Subscriber defined in rxjava
     * for achieving reactive behaviour
     */
    public final class GetRevisionIdCloudSubcriber extends Subscriber<RevisionList> {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {


            // With a null cause nothing is printed or logged for this failure.
            Throwable error = e.getCause();
            if (error != null) error.printStackTrace();

        }

        @Override
        public void onNext(RevisionList result) {

            Log.d("Response", "" + result);

        }
    }

    /**
     * GetProductSheetDataCloudSubscriber is a class used for getting  Product Sheet data on cloud subclass which extends Subscriber defined in rxjava
     * for achieving reactive behaviour
     */
    public final class GetProductSheetDataCloudSubscriber extends Subscriber<String> {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {

            Log.d("GetProductSheetData", e.getMessage());
            Throwable error = e.getCause();
            if (error != null) error.printStackTrace();
            Log.d("cause", "" + error);
        }

        @Override
        public void onNext(String result) {

            Log.d("Response", "" + result);
            // A String result selects the handleData(String) overload, not the ArrayList one.
            handleData(result);

        }
    }

    /**
     * WriteDataProductSheetSubcriber is a class used for writing data to Product Sheet data on cloud subclass which extends Subscriber defined in rxjava
     * for achieving reactive behaviour
     */
    public final class WriteDataProductSheetSubcriber extends Subscriber<Integer> {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {


            Log.d("WriteDataError", e.getMessage());
            Throwable error = e.getCause();
            if (error != null) error.printStackTrace();
            Log.d("WriteDataProductSheet", "" + error);
        }

        @Override
        public void onNext(Integer result) {

            Log.d("Response1", "" + result);
            // Forwards the write count to handleInsertData, which adds lastCount.
            handleInsertData(result);

        }
    }

    /**
     * WriteDataProductAdditionalAttributeSheetSubscriber is a class used for writing data to Product Additional Attribute Sheet on cloud subclass which extends Subscriber defined in rxjava
     * for achieving reactive behaviour
     */
    public final class WriteDataProductAdditionalAttributeSheetSubscriber extends Subscriber<Integer> {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            Log.d("Error", e.getMessage());
            Throwable error = e.getCause();
            if (error != null) error.printStackTrace();
            Log.d("Cause", "" + error);
        }

        @Override
        public void onNext(Integer result) {
            // The Integer is passed on, but handleInsertProductAdditionalAttributes reports only
            // lastCount.
            handleInsertProductAdditionalAttributes(result);

        }
    }

    /**
     * WriteLanguageProductSheetSubsriber is a class used for writing data to Language ProductSheet data on cloud subclass which extends Subscriber defined in rxjava
     * for achieving reactive behaviour
     */
    public final class WriteLanguageProductSheetSubsriber extends Subscriber<Integer> {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            Log.d("WriteLanguageProduct", e.getMessage());
            Throwable error = e.getCause();
            if (error != null) error.printStackTrace();
            Log.d("cause", "" + error);
        }

        @Override
        public void onNext(Integer result) {

            // Language sheet write results reach handleLanguageProductSheetResponse with
            // lastCount.
            handleSecondaryLanguageProductInsertDate(result);
        }
    }

    /**
     * WriteTierPriceSheetSubsriber is a class used for writing data to Tier Price Sheet data on cloud subclass which extends Subscriber defined in rxjava
     * for achieving reactive behaviour
     */
    public final class WriteTierPriceSheetSubsriber extends Subscriber<Integer> {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            Log.d("aa_WriteDataError", e.getMessage());
            Throwable error = e.getCause();
            if (error != null) error.printStackTrace();
            Log.d("aa_WriteDataProdSheet", "" + error);
        }

        @Override
        public void onNext(Integer result) {

            Log.d("aa_Response_write", "" + result);
            // Tier sheet write results reach handleTierPriceResponse with lastCount.
            handleTierPriceWriteResponse(result);
        }
    }

    /**
     * WriteInventoryProductSheetSubsriber is a class used for writing data to Inventory ProductSheet data on cloud subclass which extends Subscriber defined in rxjava
     * for achieving reactive behaviour
     */
    public final class WriteInventoryProductSheetSubsriber extends Subscriber<Integer> {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            Log.d("aa_WriteDataError", e.getMessage());
            Throwable error = e.getCause();
            if (error != null) error.printStackTrace();
            Log.d("aa_WriteDataProdSheet", "" + error);
        }

        @Override
        public void onNext(Integer result) {

            Log.d("aa_Response_write", "" + result);
            // Inventory sheet write results reach handleInventorySheetResponse with lastCount.
            handleInventoryWriteResponse(result);
        }
    }

    /**
     * WriteCommissionProductSheetSubsriber is a class used for writing data to Commission Product Sheet data on cloud subclass which extends Subscriber defined in rxjava
     * for achieving reactive behaviour
     */
    public final class WriteCommissionProductSheetSubsriber extends Subscriber<Integer> {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            Log.d("aa_WriteDataError", e.getMessage());
            Throwable error = e.getCause();
            if (error != null) error.printStackTrace();
            Log.d("aa_WriteDataProdSheet", "" + error);
        }

        @Override
        public void onNext(Integer result) {

            Log.d("aa_Response_write", "" + result);
            // Commission sheet write results reach handleCommissionSheetResponse with lastCount.
            handleInsertCommData(result);
        }
    }

    /**
     * updateProductToDbSubscriber is a class used for updating product data in the database subclass which extends Subscriber defined in rxjava
     * for achieving reactive behaviour
     */
    public final class updateProductToDbSubscriber extends Subscriber<ArrayList<SetGetFailedEntries>> {
        @Override
        public void onCompleted() {
            Log.d("OnComplete", "Complete");
            // FragmentStock.progressDialog is static and is hidden in onNext, onError and
            // onCompleted, so it closes on whichever comes first.
            FragmentStock.progressDialog.hide();
        }

        @Override
        public void onError(Throwable e) {
            Log.d("updateProductToDb", e.getMessage());
            FragmentStock.progressDialog.hide();
        }

        @Override
        public void onNext(ArrayList<SetGetFailedEntries> failedEntries) {
            Log.d("Response", "" + failedEntries);
            FragmentStock.progressDialog.hide();
            // Selects handleData(ArrayList), which passes the failures to a new FragmentStock.
            handleData(failedEntries);
        }
    }

    /**
     * insertProductToDbSubscriber is a class used for inserting product data into the database subclass which extends Subscriber defined in rxjava
     * for achieving reactive behaviour
     */
    public final class insertProductToDbSubscriber extends Subscriber<ArrayList<SetGetFailedEntries>> {
        @Override
        public void onCompleted() {
            Log.d("OnComplete", "Complete");
            // FragmentFailedEntries.progressDialog is static and is hidden in all three callbacks,
            // like the stock dialog above.
            FragmentFailedEntries.progressDialog.hide();

        }

        @Override
        public void onError(Throwable e) {
            Log.d("insertProductToDb", e.getMessage());
            FragmentFailedEntries.progressDialog.hide();
        }

        @Override
        public void onNext(ArrayList<SetGetFailedEntries> failedEntries) {
            Log.d("Response", "" + failedEntries);
            FragmentFailedEntries.progressDialog.hide();
            // Single product insert failures are shown as duplicate product data.
            showDuplicateData(failedEntries);
        }
    }

    /**
     * insertCommissionToDbSubscriber is a class used for inserting commission product data into the database subclass which extends Subscriber defined in rxjava
     * for achieving reactive behaviour
     */
    public final class insertCommissionToDbSubscriber extends Subscriber<ArrayList<SetGetFailedEntries>> {
        @Override
        public void onCompleted() {
            Log.d("aa_OnComplete", "Complete");
            FragmentFailedEntries.progressDialog.hide();
        }

        @Override
        public void onError(Throwable e) {
            Log.d("aa_insertCOMMProdToDb", e.getMessage());
            FragmentFailedEntries.progressDialog.hide();

        }

        @Override
        public void onNext(ArrayList<SetGetFailedEntries> failedEntries) {
            Log.d("aa_insertCommProducts", "" + failedEntries);
            FragmentFailedEntries.progressDialog.hide();
            // Single commission inserts report through the same handler as the bulk commission
            // add.
            handleCommResponseData(failedEntries);
        }
    }

    /**
     * insertLanguageProductToDbSubscriber is a class used for inserting language product data into the database subclass which extends Subscriber defined in rxjava
     * for achieving reactive behaviour
     */
    public final class insertLanguageProductToDbSubscriber extends Subscriber<ArrayList<SetGetFailedEntries>> {
        @Override
        public void onCompleted() {
            FragmentFailedEntries.progressDialog.hide();
            Log.d("Completed", "success");
        }

        @Override
        public void onError(Throwable e) {
            FragmentFailedEntries.progressDialog.hide();
            Log.d("insertLanguageProductTo", "failed");
        }

        @Override
        public void onNext(ArrayList<SetGetFailedEntries> failedEntries) {
            Log.d("insertLanguageProduct", "" + failedEntries);
            FragmentFailedEntries.progressDialog.hide();
            // Single language insert failures are shown as duplicate language entries.
            showLangugeDuplicateData(failedEntries);
        }
    }

    /**
     * addProductCommissionDataToDbSubscriber is a class used for adding commission product data to the database subclass which extends Subscriber defined in rxjava
     * for achieving reactive behaviour
     */
    public final class addProductCommissionDataToDbSubscriber extends Subscriber<ArrayList<SetGetFailedEntries>> {
        @Override
        public void onCompleted() {
            Log.d("aa_OnComplete", "Complete");
            FragmentFailedEntries.progressDialog.hide();
        }

        @Override
        public void onError(Throwable e) {
            Log.d("aa_addProductDataToDb", e.getMessage());
            FragmentFailedEntries.progressDialog.hide();
        }

        @Override
        public void onNext(ArrayList<SetGetFailedEntries> failedEntries) {
            Log.d("aa_Response_comm", "" + failedEntries);
            FragmentFailedEntries.progressDialog.hide();
            // Bulk commission results reach handleCommissonResponseData on the registered
            // fragment.
            handleCommResponseData(failedEntries);
        }
    }

    /**
     * addProductDataToDbSubscriber is a class used for adding product data to the database subclass which extends Subscriber defined in rxjava
     * for achieving reactive behaviour
     */
    public final class addProductDataToDbSubscriber extends Subscriber<ArrayList<SetGetFailedEntries>> {
        @Override
        public void onCompleted() {
            Log.d("OnComplete", "Complete");
            FragmentFailedEntries.progressDialog.hide();
        }

        @Override
        public void onError(Throwable e) {
            Log.d("addProductDataToDb", e.getMessage());
            FragmentFailedEntries.progressDialog.hide();
        }

        @Override
        public void onNext(ArrayList<SetGetFailedEntries> failedEntries) {
            Log.d("Response", "" + failedEntries);
            FragmentFailedEntries.progressDialog.hide();
            // Selects the ArrayList overload of handleResponseData.
            handleResponseData(failedEntries);
        }
    }

    /**
     * addLanguageProductDataToDbSubsciber is a class used for adding language product data to the database subclass which extends Subscriber defined in rxjava
     * for achieving reactive behaviour
     */
    public final class addLanguageProductDataToDbSubsciber extends Subscriber<ArrayList<SetGetFailedEntries>> {
        @Override
        public void onCompleted() {
            Log.d("OnComplete", "Complete");
            FragmentFailedEntries.progressDialog.hide();
        }

        @Override
        public void onError(Throwable e) {
            Log.d("addLanguageProductData", e.getMessage());
            FragmentFailedEntries.progressDialog.hide();
        }

        @Override
        public void onNext(ArrayList<SetGetFailedEntries> failedEntries) {
            Log.d("Response", "" + failedEntries);
            FragmentFailedEntries.progressDialog.hide();
            // Bulk language results reach handleLanguageProductResponseData with
            // nonFilteredProductList.
            handleLanguageResponseData(failedEntries);
        }
    }

    /**
     * GetProductDataCloudSubscriber is a class used for getting product data read from CSV subclass which extends Subscriber defined in rxjava
     * for achieving reactive behaviour
     */
    public final class GetProductDataCloudSubscriber extends Subscriber<ArrayList<String[]>> {
        @Override
        public void onCompleted() {
            Log.d("OnComplete", "Complete");
            FragmentFailedEntries.progressDialog.hide();
        }

        @Override
        public void onError(Throwable e) {
            Log.d("GetProductDataCloud", e.getMessage());
            FragmentFailedEntries.progressDialog.hide();
        }

        @Override
        public void onNext(ArrayList<String[]> productList) {
            Log.d("Response", "" + productList);
            FragmentFailedEntries.progressDialog.hide();
            // The parsed rows are sent to the fragment for verification before any database write.
            renderDetails(productList);
        }
    }

    /**
     * addStockToDbSubcriber is a class used for add stock data on Subscriber defined in the rxjava subclass which extends
     * Subscriber defined in rxjava
     * for achieving reactive behaviour
     */
    public final class addStockToDbSubcriber extends Subscriber<ArrayList<SetGetFailedEntries>> {
        @Override
        public void onCompleted() {
            Log.d("OnComplete", "Complete");
            FragmentFailedEntries.progressDialog.hide();
        }

        @Override
        public void onError(Throwable e) {
            Log.d("updateProductToDb", e.getMessage());
            FragmentFailedEntries.progressDialog.hide();
        }

        @Override
        public void onNext(ArrayList<SetGetFailedEntries> failedEntries) {
            Log.d("Response", "" + failedEntries);
            FragmentFailedEntries.progressDialog.hide();
            // Bulk stock results go through handleResponseStockData.
            handleResponseStockData(failedEntries);
        }
    }

    /**
     * addTierPriceToDbSubcriber is a class used for add tier price data on Subscriber defined in the rxjava subclass which extends
     * Subscriber defined in rxjava
     * for achieving reactive behaviour
     */
    public final class addTierPriceToDbSubcriber extends Subscriber<ArrayList<SetGetFailedEntries>> {
        @Override
        public void onCompleted() {
            Log.d("OnComplete", "Complete");
            FragmentFailedEntries.progressDialog.hide();

        }

        @Override
        public void onError(Throwable e) {
            Log.d("updateProductToDb", e.getMessage());
            FragmentFailedEntries.progressDialog.hide();
        }

        @Override
        public void onNext(ArrayList<SetGetFailedEntries> failedEntries) {
            Log.d("Response", "" + failedEntries);
            FragmentFailedEntries.progressDialog.hide();
            // Bulk tier results go through handleResponseTierData.
            handleResponseTierData(failedEntries);
        }
    }

    /**
     * insertStockToDbSubscriber is a class used for inserting stock data on Subscriber defined in the rxjava subclass which extends
     * Subscriber defined in rxjava
     * for achieving reactive behaviour
     */
    public final class insertStockToDbSubscriber extends Subscriber<ArrayList<SetGetFailedEntries>> {
        @Override
        public void onCompleted() {
            Log.d("aa_OnComplete", "Complete");
            FragmentFailedEntries.progressDialog.hide();

        }

        @Override
        public void onError(Throwable e) {
            Log.d("aa_insertCOMMProdToDb", e.getMessage());
            FragmentFailedEntries.progressDialog.hide();
        }

        @Override
        public void onNext(ArrayList<SetGetFailedEntries> failedEntries) {
            Log.d("failedEntries", "" + failedEntries);
            FragmentFailedEntries.progressDialog.hide();
            // Single stock insert results go through handleStockData.
            handleStockData(failedEntries);
        }
    }

    /**
     * insertTierPriceDbSubscriber is a class used for inserting tier price  data on Subscriber defined in the rxjava subclass which extends
     * Subscriber defined in rxjava
     * for achieving reactive behaviour
     */
    public final class insertTierPriceDbSubscriber extends Subscriber<ArrayList<SetGetFailedEntries>> {
        @Override
        public void onCompleted() {
            Log.d("aa_OnComplete", "Complete");
            FragmentFailedEntries.progressDialog.hide();
        }

        @Override
        public void onError(Throwable e) {
            Log.d("aa_insertCOMMProdToDb", e.getMessage());
            FragmentFailedEntries.progressDialog.hide();

        }

        @Override
        public void onNext(ArrayList<SetGetFailedEntries> failedEntries) {
            Log.d("failedEntries", "" + failedEntries);
            FragmentFailedEntries.progressDialog.hide();
            // Single tier insert results go through handleTierData.
            handleTierData(failedEntries);
        }
    }

    /**
     * GetInventoryProductCloudSubscriber is a class used for getting inventory data on Subscriber defined in the rxjava subclass which extends
     * Subscriber defined in rxjava
     * for achieving reactive behaviour
     */
    public final class GetInventoryProductCloudSubscriber extends Subscriber<ArrayList<String[]>> {
        @Override
        public void onCompleted() {
            Log.d("OnComplete", "Complete");
            FragmentFailedEntries.progressDialog.hide();
        }

        @Override
        public void onError(Throwable e) {
            Log.d("GetProductDataCloud", e.getMessage());
            FragmentFailedEntries.progressDialog.hide();
        }

        @Override
        public void onNext(ArrayList<String[]> inventoryList) {
            Log.d("Response", "" + inventoryList);
            FragmentFailedEntries.progressDialog.hide();
            // Inventory rows are verified with an empty source tag by handleInventoryData.
            handleInventoryData(inventoryList);
        }
    }

    /**
     * GetTierPriceCloudSubscriber is a class used for get tier price data on Subscriber defined in the rxjava subclass which extends
     * Subscriber defined in rxjava
     * for achieving reactive behaviour
     */
    public final class GetTierPriceCloudSubscriber extends Subscriber<ArrayList<String[]>> {
        @Override
        public void onCompleted() {
            Log.d("OnComplete", "Complete");
            FragmentFailedEntries.progressDialog.hide();
        }

        @Override
        public void onError(Throwable e) {
            Log.d("GetTierDataCloud", e.getMessage());
            FragmentFailedEntries.progressDialog.hide();
        }

        @Override
        public void onNext(ArrayList<String[]> tierList) {
            Log.d("Response", "" + tierList);
            FragmentFailedEntries.progressDialog.hide();
            // Tier rows go to verifyTierPrice on the registered fragment.
            handleTierPriceData(tierList);
        }
    }

    /**
     * GetLangaugeProductDataCloudSubscriber is a class used for getting language product data on Subscriber defined in the rxjava subclass which extends
     * Subscriber defined in rxjava
     * for achieving reactive behaviour
     */
    public final class GetLangaugeProductDataCloudSubscriber extends Subscriber<ArrayList<String[]>> {
        @Override
        public void onCompleted() {
            Log.d("OnComplete", "Complete");
            FragmentFailedEntries.progressDialog.hide();
        }

        @Override
        public void onError(Throwable e) {
            Log.d("GetProductDataCloud", e.getMessage());
            FragmentFailedEntries.progressDialog.hide();
        }

        @Override
        public void onNext(ArrayList<String[]> languageProductList) {
            Log.d("Response", "" + languageProductList);
            FragmentFailedEntries.progressDialog.hide();
            // Language rows go to verifyLanguageProductCSV.
            handleLanguageProductData(languageProductList);
        }
    }

    /**
     * GetCommissionProductDataCloudSubscriber is a class used for getting commission product data on Subscriber defined in the rxjava subclass which extends
     * Subscriber defined in rxjava
     * for achieving reactive behaviour
     */
    public final class GetCommissionProductDataCloudSubscriber extends Subscriber<ArrayList<String[]>> {
        @Override
        public void onCompleted() {
            Log.d("OnComplete", "Complete");
            FragmentFailedEntries.progressDialog.hide();
        }

        @Override
        public void onError(Throwable e) {
            Log.d("GetProductDataCloud", e.getMessage());
            FragmentFailedEntries.progressDialog.hide();
        }

        @Override
        public void onNext(ArrayList<String[]> commProductList) {
            Log.d("Response", "" + commProductList);
            FragmentFailedEntries.progressDialog.hide();
            // Commission rows go to verifyCommProductFile.
            handleDataResponse(commProductList);
        }
    }

    /**
     * GetInventorySpreadSheetCloudSubscriber is a class used for getting inventory spreadsheet on cloud subclass which extends Subscriber defined in rxjava
     * for achieving reactive behaviour
     */
    public final class GetInventorySpreadSheetCloudSubscriber extends Subscriber<String> {
        @Override
        public void onCompleted() {
            Log.d("OnComplete", "TestComplete");
        }

        @Override
        public void onError(Throwable e) {
            Log.d("InventorySheetData", e.getMessage());
            Throwable error = e.getCause();
            if (error != null) error.printStackTrace();
            e.printStackTrace();
            Log.d("SpreadSheetDataCause", "" + error);
        }

        @Override
        public void onNext(String result) {
            Log.d("InventoryonNext", "" + result);
            // handleImportInventorySpreadSheetData forwards any non-null String, empty ones
            // included.
            handleImportInventorySpreadSheetData(result);
        }
    }

    /**
     * CreateInventorySpreadSheetCloudSubscriber is a class used for creating inventory spreadsheet on cloud subclass which extends Subscriber defined in rxjava
     * for achieving reactive behaviour
     */
    public final class CreateInventorySpreadSheetCloudSubscriber extends Subscriber<Spreadsheet> {
        @Override
        public void onCompleted() {
            Log.d("OnComplete", "TestComplete");
        }

        @Override
        public void onError(Throwable e) {
            Log.d("CreateSpreadSheetData", e.getMessage());
            Throwable error = e.getCause();
            if (error != null) error.printStackTrace();
            e.printStackTrace();
            Log.d("SpreadSheetDataCause", "" + error);
        }

        @Override
        public void onNext(Spreadsheet result) {

            Log.d("CreateSpreadSheonNext", "" + result);
            // handleInventorySpreadSheetData requires a non-empty Spreadsheet before forwarding.
            handleInventorySpreadSheetData(result);

        }
    }

    /**
     * CreateTierPriceSpreadSheetCloudSubscriber is a class used for creating tier price spreadsheet on cloud subclass which extends Subscriber defined in rxjava
     * for achieving reactive behaviour
     */
    public final class CreateTierPriceSpreadSheetCloudSubscriber extends Subscriber<Spreadsheet> {
        @Override
        public void onCompleted() {
            Log.d("OnComplete", "TestComplete");
        }

        @Override
        public void onError(Throwable e) {
            Log.d("CreateSpreadSheetData", e.getMessage());
            Throwable error = e.getCause();
            if (error != null) error.printStackTrace();
            e.printStackTrace();
            Log.d("SpreadSheetDataCause", "" + error);
        }

        @Override
        public void onNext(Spreadsheet result) {

            Log.d("CreateSpreadSheonNext", "" + result);
            // handleTierPriceSpreadSheetData requires a non-empty Spreadsheet before forwarding.
            handleTierPriceSpreadSheetData(result);
        }
    }

    /**
     * GetProductAdditionalAttributesDataCloudSubscriber is a class used for getting product additional attributes data read from CSV subclass which extends Subscriber defined in rxjava
     * for achieving reactive behaviour
     */
    public final class GetProductAdditionalAttributesDataCloudSubscriber extends Subscriber<ArrayList<String[]>> {
        @Override
        public void onCompleted() {
            Log.d("OnComplete", "Complete");
            FragmentFailedEntries.progressDialog.hide();

        }

        @Override
        public void onError(Throwable e) {
            Log.d("Error", e.getMessage());
            FragmentFailedEntries.progressDialog.hide();
        }

        @Override
        public void onNext(ArrayList<String[]> result) {
            Log.d("Response", "" + result);
            FragmentFailedEntries.progressDialog.hide();
            // The raw attribute rows go to the fragment's attribute verifier.
            renderProductAdditionalAttributes(result);
        }
    }

    /**
     * addAllProductAdditionalAttributesDataCluoud is a class used for adding all product additional attributes to the database subclass which extends Subscriber defined in rxjava
     * for achieving reactive behaviour
     */
    public final class addAllProductAdditionalAttributesDataCluoud extends Subscriber<ArrayList<SetGetFailedEntries>> {
        @Override
        public void onCompleted() {
            Log.d("OnComplete", "Complete");
            FragmentFailedEntries.progressDialog.hide();
        }

        @Override
        public void onError(Throwable e) {
            Log.d("Error", e.getMessage());
            FragmentFailedEntries.progressDialog.hide();
        }

        @Override
        public void onNext(ArrayList<SetGetFailedEntries> result) {
            Log.d("Response", "" + result);
            FragmentFailedEntries.progressDialog.hide();
            // The failure list is shown with nonFilteredProductAdditionalAttributes.
            renderProductAdditionalAttributesResponse(result);
        }
    }

    /**
     * insertProductAdditionalAttributeDataCloudSubscriber is a class used for inserting product additional attributes into the database subclass which extends Subscriber defined in rxjava
     * for achieving reactive behaviour
     */
    public final class insertProductAdditionalAttributeDataCloudSubscriber extends Subscriber<ArrayList<SetGetFailedEntries>> {
        @Override
        public void onCompleted() {
            Log.d("OnComplete", "Complete");
            FragmentFailedEntries.progressDialog.hide();

        }

        @Override
        public void onError(Throwable e) {
            Log.d("Error", e.getMessage());
            FragmentFailedEntries.progressDialog.hide();
        }

        @Override
        public void onNext(ArrayList<SetGetFailedEntries> failedEntries) {
            Log.d("Response", "" + failedEntries);
            FragmentFailedEntries.progressDialog.hide();
            // Single attribute insert failures reuse the duplicate product view.
            showDuplicateData(failedEntries);
        }
    }

    /**
     * CreateProductAdditionalSpreadSheetDataCloudSubscriber is a class used for creating product additional spreadsheet on cloud subclass which extends Subscriber defined in rxjava
     * for achieving reactive behaviour
     */
    public final class CreateProductAdditionalSpreadSheetDataCloudSubscriber extends Subscriber<Spreadsheet> {

        @Override
        public void onCompleted() {
            Log.d("OnComplete", "CreateProductAdditionalSpreadSheetDataCloudSubscriber");
        }

        @Override
        public void onError(Throwable e) {
            Log.d("onError", "CreateProductAdditionalSpreadSheetDataCloudSubscriber" + e.getMessage());
            Throwable error = e.getCause();
            if (error != null) error.printStackTrace();
            e.printStackTrace();
            Log.d("Cause", "" + error);
        }

        @Override
        public void onNext(Spreadsheet result) {
            Log.d("OnNext", "" + result);
            // handleProductAdditionalSpreadSheetData needs objFragmentImportExport already
            // registered, since it creates none.
            handleProductAdditionalSpreadSheetData(result);
        }
    }
}
