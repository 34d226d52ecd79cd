/*
 * Turns rows from Android SQLite cursors into catalog model objects: products, master and
 * additional attributes, customer group prices and tax classes. Each mapper reads columns by
 * position, so each method is tied to the column order of the query that feeds it, and those
 * orders differ between methods. The list mappers loop with do-while and advance the cursor
 * themselves, so the caller must first place the cursor on a row; mapAllProducts handles one row
 * per call and leaves moving to the caller. mapProductsCategoryWise routes each row by a view
 * string, fills products through getProduct, marks category headings and can query the wishlist
 * table through the given database.
 */
package com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Mapper;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import androidx.core.util.Pair;

import com.elveren.sales_assistant.Core.Catalog.Product.Attributes.Model.Entity.ProductAdditionalAttribute;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.CustomerGroupPrice;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity.Stock;
import com.elveren.sales_assistant.Core.Catalog.Product.LanguageProduct.View.Fragment.FragmentLanguageProduct;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetMasterAttribute;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.TaxClass;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;

import java.util.ArrayList;

public class Mapper {

    /**
     * Builds one Product per row from columns 0–17 (stock at 7, alias at 8, code at 9). The
     * do-while reads the current row before calling moveToNext, so the cursor must already sit on
     * the first row; on an empty cursor the first read throws. The loop ends after the last row,
     * when moveToNext returns false.
     */
    public ArrayList<Product> mapProductList(Cursor cursor) {
        ArrayList<Product> productArrayList = new ArrayList<>();
        do {
            Product product = new Product();
            product.setId(cursor.getInt(0));
            product.setCatgoryName(cursor.getString(1));
            product.setSortOrder(cursor.getInt(2));
            product.setStatus(cursor.getInt(3));
            product.setWeight(cursor.getFloat(4));
            product.setShortName(cursor.getString(5));
            product.setProductRate(cursor.getFloat(6));
            product.setStockValue(cursor.getDouble(7));
            product.setProductAlise(cursor.getString(8));
            product.setCode(cursor.getString(9));
            product.setVolume(cursor.getFloat(10));
            product.setUnitOfMeasurement(cursor.getString(11));
            product.setOtherUom(cursor.getString(12));
            product.setCostPrice(cursor.getFloat(13));
            product.setSpecialPrice(cursor.getFloat(14));
            product.setProductType(cursor.getString(15));
            product.setTaxClass(cursor.getString(16));
            product.setTaxStatus(cursor.getString(17));
            productArrayList.add(product);
        } while (cursor.moveToNext());
        return productArrayList;
    }

    /**
     * Same layout as mapProductList plus tax class id (18) and favourite flag (19), but every row
     * overwrites the same Product, so with several rows the result holds the last row's values.
     * The cursor must already be on a row.
     */
    public Product mapProduct(Cursor cursor) {
        Product product = new Product();
        do {
            product.setId(cursor.getInt(0));
            product.setCatgoryName(cursor.getString(1));
            product.setSortOrder(cursor.getInt(2));
            product.setStatus(cursor.getInt(3));
            product.setWeight(cursor.getFloat(4));
            product.setShortName(cursor.getString(5));
            product.setProductRate(cursor.getFloat(6));
            product.setStockValue(cursor.getDouble(7));
            product.setProductAlise(cursor.getString(8));
            product.setCode(cursor.getString(9));
            product.setVolume(cursor.getFloat(10));
            product.setUnitOfMeasurement(cursor.getString(11));
            product.setOtherUom(cursor.getString(12));
            product.setCostPrice(cursor.getFloat(13));
            product.setSpecialPrice(cursor.getFloat(14));
            product.setProductType(cursor.getString(15));
            product.setTaxClass(cursor.getString(16));
            product.setTaxStatus(cursor.getString(17));
            product.setTaxClassId(cursor.getInt(18));
            product.setIsFavoriteProduct(cursor.getString(19));
        } while (cursor.moveToNext());
        return product;
    }

    /**
     * Maps only the current row, columns 0–4, and does not move the cursor.
     */
    public SetGetMasterAttribute mapMasterAttributes(Cursor cursor) {
        SetGetMasterAttribute customerMakterattribute = new SetGetMasterAttribute();
        SetGetMasterAttribute setGetMasterattribute = new SetGetMasterAttribute();
        setGetMasterattribute.setId(cursor.getInt(0));
        setGetMasterattribute.setKey(cursor.getString(1));
        setGetMasterattribute.setSortOrder(cursor.getInt(2));
        setGetMasterattribute.setKeyGroup(cursor.getString(3));
        setGetMasterattribute.setDefineBy(cursor.getString(4));
        return setGetMasterattribute;
    }

    /**
     * Maps the current row as id, product code, key, value (columns 0–3); here the key comes
     * before the value, the reverse of the attribute columns read in mapAllProducts.
     */
    public ProductAdditionalAttribute mapAdditionalAttributes(Cursor cursor) {
        ProductAdditionalAttribute productAdditionalAttribute = new ProductAdditionalAttribute();
        productAdditionalAttribute.setId(cursor.getInt(0));
        productAdditionalAttribute.setProductCode(cursor.getString(1));
        productAdditionalAttribute.setKey(cursor.getString(2));
        productAdditionalAttribute.setValue(cursor.getString(3));
        return productAdditionalAttribute;
    }

    /**
     * Column 0 is not read; quantity is read as a long and tier price as a double, and every
     * mapped price gets the fixed priority "High" whatever the row holds.
     */
    public CustomerGroupPrice mapCustomerGroupPrice(Cursor cursor) {
        CustomerGroupPrice customerGroupPrice = new CustomerGroupPrice();
        customerGroupPrice.setShortName(cursor.getString(1));
        customerGroupPrice.setProductCode(cursor.getString(2));
        customerGroupPrice.setCustomerGroup(cursor.getString(3));
        customerGroupPrice.setProductQty(cursor.getLong(4));
        customerGroupPrice.setTierPrice(cursor.getDouble(5));
        customerGroupPrice.setGroupNameId(cursor.getInt(6));
        customerGroupPrice.setPriority("High");
        return customerGroupPrice;
    }

    /**
     * Reads id and name from columns 0 and 1 of the current row only, without moving the cursor.
     */
    public TaxClass mapTaxClass(Cursor cursor) {
        TaxClass taxClass = new TaxClass();
        taxClass.setId(cursor.getInt(0));
        taxClass.setName(cursor.getString(1));
        return taxClass;
    }

    /**
     * Walks every row from the current one and, depending on isFromWhichView, builds products and,
     * for some views, stock entries, returning both lists as a Pair. The stock list stays empty
     * except for the sales/tax order views and "from other pages". A view string that matches no
     * branch still consumes all rows and returns two empty lists. isFromWhichView must be
     * non-null, and listType too for "from other pages", since equals is called on them; the
     * cursor must already be on a row.
     */
    public Pair<ArrayList<Product>, ArrayList<Stock>> mapProductsCategoryWise(Cursor cursor, Boolean isFromProduct, SetGetConfig setGetConfigurationData, String listType, String isFromWhichView, ArrayList<String> wishLisName, SQLiteDatabase db) {
        ArrayList<Product> productList = new ArrayList<>();
        ArrayList<Stock> stockArrayList = new ArrayList<>();
        do {
            // Sales and tax order views: getProduct layout, then stock quantity (19) and low-stock
            // level (20) from the same row, which also replace the product's stock value. Headings
            // here are flags on the products themselves, not extra list entries.
            if (isFromWhichView.equals("from tax order") || isFromWhichView.equals("from sales order forms")) {
                Product objProduct = getProduct(cursor, wishLisName, db);
                if (isFromWhichView.equals("from sales order forms") || isFromWhichView.equals("from tax order")) {
                    Stock objStock = new Stock();
                    objStock.setCode(cursor.getString(8));
                    objStock.setName(cursor.getString(5));
                    objStock.setStockValue(cursor.getDouble(19));
                    objStock.setLowStockQty(cursor.getDouble(20));
                    objProduct.setStockValue(cursor.getDouble(19));
                    stockArrayList.add(objStock);
                }
                if (isFromWhichView.equals("from sales order forms") || isFromWhichView.equals("from tax order") || isFromWhichView.equals("CommissionList")) {
                    // The columns at 21 and 22 are read only when the configuration enables
                    // commission.
                    if (setGetConfigurationData.getCommissionEnable()) {
                        objProduct.setProductComm(cursor.getFloat(21));
                        objProduct.setCommType(cursor.getString(22));
                        objProduct.setStatus(cursor.getInt(21));
                        objProduct.setId(cursor.getInt(22));
                    }
                }
                // A product is flagged as a heading when the list is empty or its category
                // differs, ignoring case, from the previous product's; e.g. categories A, a, B
                // give flags true, false, true and three list entries.
                if (productList.size() == 0) {
                    objProduct.setCategoryHeader(true);
                    productList.add(objProduct);
                } else {
                    if (productList.get(productList.size() - 1).getCatgoryName().equalsIgnoreCase(objProduct.getCatgoryName())) {
                        objProduct.setCategoryHeader(false);
                        productList.add(objProduct);
                    } else {
                        objProduct.setCategoryHeader(true);
                        productList.add(objProduct);
                    }
                }

            } else if (isFromWhichView.equals("from other pages")) {
                // Other pages: getProduct layout plus stock at 19 and low-stock level at 20. For
                // the "Purchase Order (Without Rate)" list type both lists stay flat; for any
                // other type separate heading entries are inserted into each list.
                Product objProduct = getProduct(cursor, wishLisName, db);
                objProduct.setStockValue(cursor.getDouble(19));
                if (listType.equals("Purchase Order (Without Rate)")) {
                    productList.add(objProduct);
                } else {
                    addCategoryNameInList(productList, objProduct);
                }
                // The stock entry takes its category from column 1, the same column getProduct
                // uses for the product, so stock headings follow the product grouping.
                Stock objStock = new Stock();
                objStock.setCode(cursor.getString(8));
                objStock.setName(cursor.getString(5));
                objStock.setCatgoryName(cursor.getString(1));
                objStock.setStockValue(cursor.getDouble(19));
                objStock.setLowStockQty(cursor.getDouble(20));
                if (listType.equals("Purchase Order (Without Rate)")) {
                    stockArrayList.add(objStock);
                } else {
                    addCategoryNameInStockList(stockArrayList, objProduct, objStock);
                }

            } else if (isFromWhichView.equals("ProductList")) {
                // ProductList view uses the mapProductList layout (stock at 7, alias 8, code 9)
                // plus tax class id 18 and favourite flag 19, skips the wishlist lookup, and gets
                // separate heading entries inserted.
                Product objProduct = new Product();
                objProduct.setId(cursor.getInt(0));
                objProduct.setCatgoryName(cursor.getString(1));
                objProduct.setSortOrder(cursor.getInt(2));
                objProduct.setStatus(cursor.getInt(3));
                objProduct.setWeight(cursor.getFloat(4));
                objProduct.setShortName(cursor.getString(5));
                objProduct.setProductRate(cursor.getFloat(6));
                objProduct.setStockValue(cursor.getDouble(7));
                objProduct.setProductAlise(cursor.getString(8));
                objProduct.setCode(cursor.getString(9));
                objProduct.setVolume(cursor.getFloat(10));
                objProduct.setUnitOfMeasurement(cursor.getString(11));
                objProduct.setOtherUom(cursor.getString(12));
                objProduct.setCostPrice(cursor.getFloat(13));
                objProduct.setSpecialPrice(cursor.getFloat(14));
                objProduct.setProductType(cursor.getString(15));
                objProduct.setTaxClass(cursor.getString(16));
                objProduct.setTaxStatus(cursor.getString(17));
                objProduct.setTaxClassId(cursor.getInt(18));
                objProduct.setIsFavoriteProduct(cursor.getString(19));
                addCategoryNameInList(productList, objProduct);

            } else if (isFromWhichView.equals("CommissionList")) {
                // CommissionList reads commission value, type, status and id from columns 18–21
                // after getProduct, replacing the status and id getProduct took from columns 3 and
                // 0; no headings are added.
                Product objProduct = getProduct(cursor, wishLisName, db);
                objProduct.setProductCommValue(cursor.getFloat(18));
                objProduct.setCommType(cursor.getString(19));
                objProduct.setStatus(cursor.getInt(20));
                objProduct.setId(cursor.getInt(21));
                productList.add(objProduct);
            } else if (isFromWhichView.equals("LanguageProduct")) {
                // LanguageProduct: language-entry id at 19, name from column 5 (the same column as
                // the short name), language at 22 and defined value at 23. The filter below is a
                // static field of FragmentLanguageProduct, so its value at call time decides which
                // rows are kept.
                Product objProduct = getProduct(cursor, wishLisName, db);
                objProduct.setProductLangId(cursor.getInt(19));
                objProduct.setProductName(cursor.getString(5));
                objProduct.setLanguage(cursor.getString(22));
                objProduct.setDefinedValue(cursor.getString(23));
                // With the "undefined" filter, only rows whose column 23 is null, empty or the
                // literal text "null" are kept. Any other filter keeps every row.
                if (FragmentLanguageProduct.selectedFilter.equals("undefined")) {
                    if (cursor.getString(23) == null || cursor.getString(23).equals("null") || cursor.getString(23).equals("")) {
                        productList.add(objProduct);
                    }
                } else {
                    productList.add(objProduct);
                }
            }
        } while (cursor.moveToNext());
        // Pair from androidx.core.util: first holds the product list, second the stock list.
        return new Pair<>(productList, stockArrayList);
    }

    /**
     * Fills a Product from the layout shared by most views: it has no stock column, so alias is at
     * 7, code at 8, and columns 9–18 run from volume to the favourite flag; the rate at column 6
     * also becomes the default rate. Reads only the current row.
     */
    private Product getProduct(Cursor cursor, ArrayList<String> wishLisName, SQLiteDatabase db) {
        Product objProduct = new Product();
        objProduct.setId(cursor.getInt(0));
        objProduct.setCatgoryName(cursor.getString(1));
        objProduct.setSortOrder(cursor.getInt(2));
        objProduct.setStatus(cursor.getInt(3));
        objProduct.setWeight(cursor.getFloat(4));
        objProduct.setShortName(cursor.getString(5));
        objProduct.setProductRate(cursor.getFloat(6));
        objProduct.setDefaultRate(cursor.getFloat(6));
        objProduct.setProductAlise(cursor.getString(7));
        objProduct.setCode(cursor.getString(8));
        objProduct.setVolume(cursor.getFloat(9));
        objProduct.setUnitOfMeasurement(cursor.getString(10));
        objProduct.setOtherUom(cursor.getString(11));
        objProduct.setCostPrice(cursor.getFloat(12));
        objProduct.setSpecialPrice(cursor.getFloat(13));
        objProduct.setProductType(cursor.getString(14));
        objProduct.setTaxClass(cursor.getString(15));
        objProduct.setTaxStatus(cursor.getString(16));
        objProduct.setTaxClassId(cursor.getInt(17));
        objProduct.setIsFavoriteProduct(cursor.getString(18));

        // Qty becomes 1 as soon as any listed wishlist contains the product's code, and the loop
        // stops there; if none does, the last iteration leaves it at 0. With a null or empty list
        // qty is not set at all. E.g. lists [Home, Office] with the product only in Office: Home
        // sets 0, Office sets 1 and breaks. Each check runs one database query per wishlist per
        // row.
        if (wishLisName != null && wishLisName.size() > 0) {
            for (int i = 0; i < wishLisName.size(); i++) {
                String data = wishLisName.get(i);
                if (checkIfWishlistNameExist(data, objProduct.getProductCode(), db)) {
                    objProduct.setQty(1f);
                    break;
                } else {
                    objProduct.setQty(0f);
                }
            }
        }
        return objProduct;
    }

    /**
     * Returns true when the wishlist table has a row with this wishlist name, matched
     * case-insensitively through COLLATE NOCASE, and exactly this product code. A null name is
     * sent as an empty string and a null code as the text "null". The query cursor is closed in
     * finally whether or not reading it fails.
     */
    private Boolean checkIfWishlistNameExist(String data, String productCode, SQLiteDatabase db) {
        Boolean isExist = null;
        String selectHSNQuery = " SELECT wishlist_name,wishlist_product_code FROM wishlist WHERE wishlist_name= ? COLLATE NOCASE AND wishlist_product_code= ?";
        Cursor cursor = db.rawQuery(selectHSNQuery, new String[]{data == null ? "" : data, String.valueOf(productCode)});
        try {
            if (cursor.moveToFirst()) {
                isExist = true;
            } else
                isExist = false;
        } catch (Exception e) {
            Log.d("NullPointerException", "" + e);
        } finally {
            cursor.close();
        }
        return isExist;
    }


    /**
     * Inserts a separate heading Product, flagged true and carrying only the category name, before
     * the first product and before each product whose category differs, ignoring case, from the
     * last list entry; the products themselves are always flagged false. E.g. categories A, A, B
     * yield [heading A, A, A, heading B, B]. Because only the last entry is compared, rows must
     * arrive grouped by category, or a category gets a second heading.
     */
    private void addCategoryNameInList(ArrayList<Product> productList, Product objProduct) {
        if (productList.size() == 0) {
            Product categoryProduct = new Product();
            categoryProduct.setCategoryHeader(true);
            categoryProduct.setCatgoryName(objProduct.getCatgoryName());
            productList.add(categoryProduct);
            objProduct.setCategoryHeader(false);
            productList.add(objProduct);
        } else {
            if (productList.get(productList.size() - 1).getCatgoryName().equalsIgnoreCase(objProduct.getCatgoryName())) {
                objProduct.setCategoryHeader(false);
            } else {
                Product categoryProduct = new Product();
                categoryProduct.setCategoryHeader(true);
                categoryProduct.setCatgoryName(objProduct.getCatgoryName());
                productList.add(categoryProduct);
                objProduct.setCategoryHeader(false);
            }
            productList.add(objProduct);
        }
    }

    /**
     * Stock counterpart of addCategoryNameInList: both the heading's category and the comparison
     * use the product's category, and the stock entry itself is always flagged false.
     */
    private void addCategoryNameInStockList(ArrayList<Stock> stockArrayList, Product objProduct, Stock objStock) {
        if (stockArrayList.size() == 0) {
            Stock categoryProduct = new Stock();
            categoryProduct.setCategoryHeader(true);
            categoryProduct.setCatgoryName(objProduct.getCatgoryName());
            stockArrayList.add(categoryProduct);
            objStock.setCategoryHeader(false);
            stockArrayList.add(objStock);
        } else {
            if (stockArrayList.get(stockArrayList.size() - 1).getCatgoryName().equalsIgnoreCase(objProduct.getCatgoryName())) {
                objStock.setCategoryHeader(false);
            } else {
                Stock categoryProduct = new Stock();
                categoryProduct.setCategoryHeader(true);
                categoryProduct.setCatgoryName(objProduct.getCatgoryName());
                stockArrayList.add(categoryProduct);
                objStock.setCategoryHeader(false);
            }
            stockArrayList.add(objStock);
        }
    }

    /**
     * Handles only the current row and never moves the cursor, so the caller loops. Reads columns
     * 0–17 in the mapProductList layout and one attribute from 18–21 (id, product code, value,
     * key). Consecutive rows with equal product codes, compared case-sensitively, collapse into
     * one Product whose attribute list grows; e.g. rows P1/colour, P1/size, P2/colour give two
     * products, P1 with two attributes. Rows must be ordered so each product's rows are adjacent.
     */
    public void mapAllProducts(ArrayList<Product> productList, Cursor cursor) {
        Product objProduct = new Product();
        objProduct.setId(cursor.getInt(0));
        objProduct.setCatgoryName(cursor.getString(1));
        objProduct.setSortOrder(cursor.getInt(2));
        objProduct.setStatus(cursor.getInt(3));
        objProduct.setWeight(cursor.getFloat(4));
        objProduct.setShortName(cursor.getString(5));
        objProduct.setProductRate(cursor.getFloat(6));
        objProduct.setStockValue(cursor.getDouble(7));
        objProduct.setProductAlise(cursor.getString(8));
        objProduct.setCode(cursor.getString(9));
        objProduct.setVolume(cursor.getFloat(10));
        objProduct.setUnitOfMeasurement(cursor.getString(11));
        objProduct.setOtherUom(cursor.getString(12));
        objProduct.setCostPrice(cursor.getFloat(13));
        objProduct.setSpecialPrice(cursor.getFloat(14));
        objProduct.setProductType(cursor.getString(15));
        objProduct.setTaxClass(cursor.getString(16));
        objProduct.setTaxStatus(cursor.getString(17));
        if (productList.size() == 0) {
            ArrayList<ProductAdditionalAttribute> productAttributes = new ArrayList<>();
            ProductAdditionalAttribute attributes = new ProductAdditionalAttribute();
            attributes.setId(cursor.getInt(18));
            attributes.setProductCode(cursor.getString(19));
            attributes.setValue(cursor.getString(20));
            attributes.setKey(cursor.getString(21));
            productAttributes.add(attributes);
            objProduct.setProductAttributes(productAttributes);
            productList.add(objProduct);

        } else if (productList.get(productList.size() - 1).getProductCode().equals(objProduct.getProductCode())) {
            Product product = productList.get(productList.size() - 1);
            ProductAdditionalAttribute attributes = new ProductAdditionalAttribute();
            attributes.setId(cursor.getInt(18));
            attributes.setProductCode(cursor.getString(19));
            attributes.setValue(cursor.getString(20));
            attributes.setKey(cursor.getString(21));
            ArrayList<ProductAdditionalAttribute> attributeArrayList = product.getProductAttributes();
            attributeArrayList.add(attributes);
            product.setProductAttributes(attributeArrayList);
        } else {
            ArrayList<ProductAdditionalAttribute> productAttributes = new ArrayList<>();
            ProductAdditionalAttribute attributes = new ProductAdditionalAttribute();
            attributes.setId(cursor.getInt(18));
            attributes.setProductCode(cursor.getString(19));
            attributes.setValue(cursor.getString(20));
            attributes.setKey(cursor.getString(21));
            productAttributes.add(attributes);
            objProduct.setProductAttributes(productAttributes);
            productList.add(objProduct);
        }
    }
}
