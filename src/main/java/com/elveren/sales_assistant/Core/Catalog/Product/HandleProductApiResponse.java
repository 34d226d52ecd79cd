/*
 * Imports one page of WooCommerce product JSON into the local catalog and, for a full sync, keeps
 * requesting later pages until the running count reaches the remote total.
 * handleProductsWoocommerceData parses the body into productsArray, turns each simple product with
 * an SKU into a Product plus a Stock, and collects rejected or unparsable entries in
 * failedEntriesArrayList. insertNewData then writes products, stock and additional attributes in
 * that order, passing the failed list through the product and stock writes. For the next page,
 * initViewModelForProducts builds a fresh ProductViewModel registered with this handler, carrying
 * the running count forward.
 */
package com.elveren.sales_assistant.Core.Catalog.Product;

import android.util.Log;
import android.widget.Toast;

import com.elveren.sales_assistant.Core.Catalog.Product.Attributes.AttributeViewModel;
import com.elveren.sales_assistant.Core.Catalog.Product.Attributes.Model.Entity.ProductAdditionalAttribute;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.ProductWocommerce;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.ProductModel;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.View.Fragment.FragmentProducts;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity.Stock;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Import_Export.Model.Entity.SetGetFailedEntries;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.subscriptions.CompositeSubscription;

public class HandleProductApiResponse {
    /**
     * Holds the current page's products; getDataFromResponse walks it and getPageWiseCount adds
     * its length to the running total.
     */
    private JSONArray productsArray;
    private ProductViewModel mProductViewModel;
    private CompositeSubscription productCompositeSubscription;
    /**
     * Reset to an empty list on each accepted page, then filled by parsing and by the product and
     * stock writes.
     */
    private ArrayList<SetGetFailedEntries> failedEntriesArrayList;
    /**
     * Kept across products and pages rather than reset per product.
     */
    private String categoryId;

    /**
     * Only fromWhichApi equal to getAllProducts triggers paging and the post-import navigation;
     * page is the number of the page this response holds, and pageWise_productCount the total
     * fetched before it.
     */
    public void handleProductsWoocommerceData(ProductWocommerce mResponse, int page, String selectedCategory, int pageWise_productCount, String fromWhichApi, String value) {
        // Null or empty bodies are ignored with no message; only a non-empty body with status 200
        // or 201 is parsed, and any other status shows the failure toast.
        if (mResponse.getResponse() != null && !mResponse.getResponse().equalsIgnoreCase("")) {
            // The status is compared as text through toString rather than as a number.
            if (mResponse.getStatusCode().toString().equals("201") || mResponse.getStatusCode().toString().equals("200")) {
                convertResponsetoJsonArray(mResponse.getResponse());
                ArrayList<Product> listdata = new ArrayList<>();
                ArrayList<Stock> stockList = new ArrayList<>();
                failedEntriesArrayList = new ArrayList<>();
                // Stored in the static FragmentProducts.currentPage before parsing, even if every
                // entry on the page then fails.
                FragmentProducts.currentPage = page;
                getDataFromResponse(listdata, stockList);
                // An empty array ends the import: nothing is written and no further page is
                // requested.
                if (productsArray.length() > 0) {
                    insertNewData(listdata, stockList,selectedCategory,fromWhichApi);
                    if (fromWhichApi.equals("getAllProducts")) {
                        // Running total of products fetched so far, e.g. 10 after a first page of
                        // 10, then 20 after a second; compared with the remote total to fetch page
                        // + 1, to finish with a toast and navigation, or, when the remote total is
                        // smaller, to do nothing.
                        int sum_page_wise_product_count = getPageWiseCount(pageWise_productCount, productsArray);
                        if (mResponse.getTotalProducts() > sum_page_wise_product_count) {
                            initViewModelForProducts(page + 1, sum_page_wise_product_count, selectedCategory, fromWhichApi);
                        }else if (mResponse.getTotalProducts() == sum_page_wise_product_count) {
                            Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.product_updated), Toast.LENGTH_SHORT).show();
                            FragmentHelper objFragmentHelper = new FragmentHelper(MainActivity.instance);
                            objFragmentHelper.navigateView("Products List", null);
                        }
                    }
                }
            }else {

                Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.failed_msg), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Starts the request for the given page with a new subscription and view model each time; the
     * caller's key is stored as the page name while the request key is always getAllProducts.
     */
    public void initViewModelForProducts(int page, int pageCount, String categoryName, String key) {
        productCompositeSubscription = new CompositeSubscription();
        // Registers this handler with the new view model before any settings are applied.
        mProductViewModel = new ProductViewModel(productCompositeSubscription, MainActivity.instance);
        mProductViewModel.setView(this);
        mProductViewModel.setPage(page);
        mProductViewModel.setKey("getAllProducts");
        mProductViewModel.setFilter("");
        mProductViewModel.setPageWiseCount(pageCount);
        mProductViewModel.setCategoryName(categoryName);
        mProductViewModel.setPageName(key);

        // Called last, after every setter, so the request uses the page, count and category set
        // above.
        mProductViewModel.getProductWoocommerceApiData();
    }

    private int getPageWiseCount(int pageWise_count, JSONArray productsArray) {
        // Zero marks the first page, so the total is just this page's length; otherwise the length
        // is added, e.g. 10 + 10 = 20.
        return pageWise_count == 0 ? productsArray.length() : (pageWise_count + productsArray.length());
    }

    private void insertNewData(ArrayList<Product> listdata, ArrayList<Stock> stockList,String categoryName,String fromWhichApi) {
       // Products are written before stock, and each write takes and returns the failed list so
       // failures from both accumulate; attributes are written last from the same parsed products.
       failedEntriesArrayList = addProductCategoryData(listdata,failedEntriesArrayList);
       failedEntriesArrayList = addStockData(failedEntriesArrayList,stockList);
       addProductAttributeData(listdata);
       // With no failures a success toast is shown; with failures, only a getAllProducts import
       // goes on to getAllAddedProducts.
       if (failedEntriesArrayList == null || failedEntriesArrayList.size() <= 0) {
           Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.product_import), Toast.LENGTH_SHORT).show();
       } else {
           if (fromWhichApi.equals("getAllProducts")) {
                getAllAddedProducts(categoryName);
           }
       }
    }

    /**
     * The stock list lines up index by index with the product list, because getDataFromResponse
     * appends both at the same point for each accepted product.
     */
    private ArrayList<SetGetFailedEntries> addStockData(ArrayList<SetGetFailedEntries> failedEntriesArrayList, ArrayList<Stock> stockList) {
        DatabaseHandler databaseHandler = new DatabaseHandler(MainActivity.instance);
        return databaseHandler.addStockToDb(stockList,failedEntriesArrayList,true);
    }

    private void getAllAddedProducts( String categoryName) {
        if (failedEntriesArrayList == null || failedEntriesArrayList.size() <= 0) {
            FragmentHelper objFragmentHelper = new FragmentHelper(MainActivity.instance);
            objFragmentHelper.navigateView("Products List", null);
        }
    }

    private ArrayList<SetGetFailedEntries> addProductCategoryData(ArrayList<Product> listdata, ArrayList<SetGetFailedEntries> failedEntriesArrayList) {
        ProductModel mProductModel = new ProductModel(MainActivity.instance);
        return mProductModel.addProductData(listdata,failedEntriesArrayList,true);
    }

    private void addProductAttributeData(ArrayList<Product> listdata) {
        // One AttributeViewModel is made per product; when the product's web id already has
        // attribute rows they are deleted first, so a re-import replaces its attributes instead of
        // adding a second set. Both branches then add the new attributes.
        for (int count = 0; count < listdata.size(); count++) {
            AttributeViewModel mAttributeViewModel = new AttributeViewModel(MainActivity.instance);
            if (mAttributeViewModel.checkIfProductWebIdExistInAttributeTable(listdata.get(count).getWoocommerceProductId())) {
                mAttributeViewModel.deleteAddAttributeByWebId(listdata.get(count).getWoocommerceProductId());
                mAttributeViewModel.addAdditionalAttributes(listdata.get(count).getProductAttributes());
            } else {
                mAttributeViewModel.addAdditionalAttributes(listdata.get(count).getProductAttributes());
            }
        }
    }

    /**
     * Fills listdata and stockList in step from productsArray and appends rejections to
     * failedEntriesArrayList, so that list must already exist; handleProductsWoocommerceData
     * creates it before calling this.
     */
    private void getDataFromResponse(ArrayList<Product> listdata, ArrayList<Stock> stockList) {
        // kept across products: an entry without "type" reuses the previous product's type
        String type = "";
        // Each product is parsed in its own try. Any exception drops only that product, which is
        // recorded as a failed entry.
        for (int count = 0; count < productsArray.length(); count++) {
            try {
                Product mProduct = new Product();
                Stock objSetGetStock = new Stock();
                JSONObject jsonObject = productsArray.getJSONObject(count);
                if (jsonObject.has("type")){
                     type = jsonObject.getString("type");
                }
                // Only simple products with a non-empty SKU are imported; every other entry
                // becomes a failed entry explaining which rule it broke.
                if (jsonObject.has("sku") && type.equals("simple") && (jsonObject.getString("sku") != null && !jsonObject.getString("sku").equals(""))) {
                    FragmentHelper mFragmentHelper = new FragmentHelper(MainActivity.instance);
                    String date = mFragmentHelper.getCurrentDate();

                    // Only the first category is used. A missing, empty or unreadable category
                    // gives the name Default, and a category JSON error is caught here without
                    // rejecting the product.
                    JSONArray categoriesArray = new JSONArray();
                    try {
                        if (jsonObject.has("categories")){
                          categoriesArray = jsonObject.getJSONArray("categories");
                        }

                        String category_name = "";
                        if (categoriesArray.length() > 0) {
                            JSONObject obj = categoriesArray.getJSONObject(0);
                            if (obj.has("name")){
                                category_name = obj.getString("name");
                            }
                            if (obj.has("id")){
                                categoryId = obj.getString("id");
                            }
                            // Set whenever at least one category exists; if that category has no
                            // id, the id stored from an earlier product is used.
                            mProduct.setWooCommerceCategoryId(categoryId);
                        }
                        if(category_name!=null && !category_name.equals("")) {
                            mProduct.setCatgoryName(category_name);
                        }
                        else
                        {
                            mProduct.setCatgoryName("Default");

                        }
                    } catch (JSONException e) {
                       e.printStackTrace();
                       mProduct.setCatgoryName("Default");
                    }

                    if (jsonObject.has("sku") && (jsonObject.getString("sku") != null && !jsonObject.getString("sku").equals(""))) {
                        mProduct.setCode(jsonObject.getString("sku"));
                        objSetGetStock.setCode(jsonObject.getString("sku"));
                    }
                    if (jsonObject.has("name")) {
                        mProduct.setShortName(jsonObject.getString("name"));
                        objSetGetStock.setName(jsonObject.getString("name"));
                    }
                    mProduct.setStatus(1);
                    // A missing menu_order and a value of 0 both give sort order 1; any other
                    // value is kept, e.g. 5 stays 5.
                    if (jsonObject.has("menu_order")) {
                        if (jsonObject.getInt("menu_order") == 0) {
                            mProduct.setSortOrder(1);
                        } else {
                            mProduct.setSortOrder(jsonObject.getInt("menu_order"));
                        }
                    } else {
                        mProduct.setSortOrder(1);
                    }
                    if (jsonObject.has("id")) {
                        mProduct.setWoocommerceProductId(jsonObject.getInt("id"));
                    }
                    // Fields the API does not supply get fixed values: today's date as update
                    // date, empty alias and unit, zero volume and association flag 1.
                    mProduct.setProductUpdatedDate(date);
                    mProduct.setProductAlise("");
                    mProduct.setVolume(0f);
                    mProduct.setproductAssociationFlag(1);
                    mProduct.setUnitOfMeasurement("");
                    String priceString = "";
                    // A regular_price that is not a number, including an empty string, throws
                    // here, and the whole product goes to the failed entries.
                    if (jsonObject.has("regular_price")) {
                        priceString = jsonObject.getString("regular_price");
                        mProduct.setProductRate(Float.valueOf(priceString));
                    }
                    // Sale price is optional: an empty string is skipped, but a non-numeric value
                    // throws and rejects the product.
                    if (jsonObject.has("sale_price") && (jsonObject.getString("sale_price") != null && !jsonObject.getString("sale_price").equals(""))) {
                        priceString = jsonObject.getString("sale_price");
                        if (priceString != null && !priceString.equals("")) {
                            Float mPrice = Float.valueOf(priceString);
                            mProduct.setSpecialPrice(mPrice);
                        }
                    }
                    // An empty weight is skipped; a non-numeric weight throws and rejects the
                    // product.
                    if (jsonObject.has("weight")) {
                        String weight = jsonObject.getString("weight");
                        if (weight != null && !weight.equals("")) {
                            Float weightt = Float.parseFloat(weight);
                            mProduct.setWeight(weightt);
                        }
                    }
                    // Both dates are stored as the raw strings from the API, without parsing.
                    if (jsonObject.has("date_created") && jsonObject.getString("date_created") != null) {
                        String webCreateTime = jsonObject.getString("date_created");
                        mProduct.setWebCreateTime(webCreateTime);
                        Log.d("webCreateTime", "" + webCreateTime);
                    }
                    if (jsonObject.has("date_modified") && jsonObject.getString("date_modified") != null) {
                        String webUpdateTime = jsonObject.getString("date_modified");
                        mProduct.setWebUpdateTime(webUpdateTime);
                        Log.d("webUpdateTime", "" + webUpdateTime);
                    }
                    // A JSON null comes back from getString as the text null and becomes 0.0; an
                    // absent key leaves the stock value unset, and non-numeric text rejects the
                    // product.
                    boolean isStockExist = jsonObject.has("stock_quantity");
                    if (isStockExist) {
                        if (jsonObject.getString("stock_quantity") != null && !jsonObject.getString("stock_quantity").equals("null")) {
                            String stock = jsonObject.getString("stock_quantity");
                            objSetGetStock.setStockValue(Double.valueOf(stock));
                        } else {
                            objSetGetStock.setStockValue(0.0);
                        }
                    }
                    boolean isMinStockExist = jsonObject.has("low_stock_amount");
                    if (isMinStockExist) {
                        // Unlike stock_quantity, an empty string is also treated as no value here,
                        // giving 0.0.
                        if (jsonObject.getString("low_stock_amount") != null && (!jsonObject.getString("low_stock_amount").equalsIgnoreCase("") && !jsonObject.getString("low_stock_amount").equals("null"))) {
                            String low_stock = jsonObject.getString("low_stock_amount");
                            objSetGetStock.setLowStockQty(Double.valueOf(low_stock));
                        } else {
                            objSetGetStock.setLowStockQty(0.0);
                        }
                    }
                    // Attributes are gathered in this order: description, short description, then
                    // one entry per image; each one needs a numeric id or the product is rejected.
                    ArrayList<ProductAdditionalAttribute> productAdditionalAttributes = new ArrayList<>();
                    setDescriptionInProductAdditionalAttribute(productAdditionalAttributes, "description", "Description", jsonObject);
                    setDescriptionInProductAdditionalAttribute(productAdditionalAttributes, "short_description", "Short Description", jsonObject);
                    setProductImageInProductAdditionalAttribute(mProduct, productAdditionalAttributes, jsonObject);
                    mProduct.setProductAttributes(productAdditionalAttributes);

                    // meta_data is read as text and reparsed; an entry without a key throws and
                    // rejects the product, and every purchase_price entry sets the cost price, so
                    // the last one wins.
                    if (jsonObject.has("meta_data")) {
                        String meta_data = jsonObject.getString("meta_data");
                        if (meta_data != null && !meta_data.equals("")) {
                            JSONArray meta_dataArray = new JSONArray(meta_data);
                            for (int counter = 0; counter < meta_dataArray.length(); counter++) {
                                if (meta_dataArray.getJSONObject(counter).getString("key").equals("purchase_price")) {
                                    mProduct.setCostPrice(Float.valueOf(meta_dataArray.getJSONObject(counter).getString("value")));
                                }
                            }
                        }
                    }
                    // Stock and product are appended together at the end, so a product that throws
                    // anywhere above adds to neither list and the two stay aligned.
                    stockList.add(objSetGetStock);
                    listdata.add(mProduct);
                } else {
                    addDataToFailedEntries(type,jsonObject);
                }
            } catch (Exception e) {
                Log.d("JSONException", "" + e);
                SetGetFailedEntries objSetGetFailedEntries = new SetGetFailedEntries();
                // optString gives an empty name when the entry has none.
                objSetGetFailedEntries.setProductName(productsArray.optJSONObject(count).optString("name"));
                objSetGetFailedEntries.setErrorMessage(MainActivity.instance.getString(R.string.error));
                failedEntriesArrayList.add(objSetGetFailedEntries);
            }
        }
    }

    /**
     * Adds a Detail attribute under item_name only when getData finds real text, so missing, blank
     * or null descriptions add nothing.
     */
    private void setDescriptionInProductAdditionalAttribute(ArrayList<ProductAdditionalAttribute> productAdditionalAttributes, String description_key, String item_name, JSONObject jsonObject) {
        String description = getData(description_key,jsonObject);
        if (description != null && !description.equals("")) {
            ProductAdditionalAttribute productAdditionalAttribute = new ProductAdditionalAttribute();
            productAdditionalAttribute.setKey(item_name);
            productAdditionalAttribute.setValue(description);
            productAdditionalAttribute.setKeyGroup("Detail");
            addProductAttributeValue(jsonObject, productAdditionalAttributes, productAdditionalAttribute);
        }
    }

    /**
     * images is read back as JSON text and reparsed. Every image adds an Image URL attribute and
     * overwrites the product image, so the product keeps the last image's src; an empty array adds
     * nothing.
     */
    private void setProductImageInProductAdditionalAttribute(Product mProduct, ArrayList<ProductAdditionalAttribute> productAdditionalAttributes, JSONObject jsonObject) throws JSONException {
        String imageString = getData("images",jsonObject);
        if (imageString != null && !imageString.equals("")) {
            JSONArray imagesArray = new JSONArray(imageString);
            for (int i = 0; i < imagesArray.length(); i++) {
                ProductAdditionalAttribute productAdditionalAttribute = new ProductAdditionalAttribute();
                mProduct.setImage(getData("src",imagesArray.getJSONObject(i)));
                productAdditionalAttribute.setKey("Image URL");
                productAdditionalAttribute.setValue(getData("src",imagesArray.getJSONObject(i)));
                productAdditionalAttribute.setKeyGroup("Image URL");
                addProductAttributeValue(jsonObject, productAdditionalAttributes, productAdditionalAttribute);
            }
        }

    }

    /**
     * Fills the fields shared by every attribute from the product JSON. A missing or blank id
     * makes getData return an empty string, and Integer.valueOf then throws NumberFormatException,
     * which rejects the whole product in getDataFromResponse.
     */
    private void addProductAttributeValue(JSONObject jsonObject, ArrayList<ProductAdditionalAttribute> productAdditionalAttributes, ProductAdditionalAttribute productAdditionalAttribute) {
        productAdditionalAttribute.setProductCode(getData("sku",jsonObject));
        productAdditionalAttribute.setWebId(Integer.valueOf(getData("id",jsonObject)));
        productAdditionalAttribute.setDefineBy("user");
        productAdditionalAttributes.add(productAdditionalAttribute);
    }

    /**
     * Normalises a value to text: a missing key, whitespace-only text and the literal null all
     * give an empty string, and a JSONException is printed and also gives an empty string.
     */
    private String getData(String key, JSONObject jsonObject) {
        String stringData = "";
        try {
            if (jsonObject.has(key)) {
                String data = jsonObject.getString(key);
                if (data != null && !data.trim().equals("") && !data.equals("null")) {
                    stringData = data;
                }
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return stringData;
    }


    /**
     * A type other than simple takes precedence over a missing SKU, so a variable product without
     * an SKU is reported only as not simple.
     */
    private void addDataToFailedEntries(String type, JSONObject jsonObject) throws JSONException {
        Log.d("failedList",""+failedEntriesArrayList.size());
        SetGetFailedEntries objSetGetFailedEntries = new SetGetFailedEntries();
        if (jsonObject.has("name")){
            objSetGetFailedEntries.setProductName(jsonObject.getString("name"));
        }
        if (!type.equals("simple")) {
            objSetGetFailedEntries.setErrorMessage(MainActivity.instance.getString(R.string.product_type_simple));
        } else {
            objSetGetFailedEntries.setErrorMessage(MainActivity.instance.getString(R.string.provide_sku));
        }
        failedEntriesArrayList.add(objSetGetFailedEntries);
    }

    /**
     * A null response leaves productsArray untouched; a parse error is only printed, which also
     * leaves the previous array in place.
     */
    private void convertResponsetoJsonArray(String response) {
        if (response != null) {
            try {
                Log.d("ResponseProduct", "" + response);
                productsArray = new JSONArray(response);
                Log.d("productsArray", "" + productsArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


}
