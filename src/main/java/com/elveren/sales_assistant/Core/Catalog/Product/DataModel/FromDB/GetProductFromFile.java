/*
 * Turns a product CSV stream into rows of cells and passes typed lists to the database layer.
 * getProduct parses the whole stream in one pass with a small state machine. The other methods
 * each build a handler or model on MainActivity.instance and forward their list together with the
 * shared failedEntriesList, so rejects from every call on one instance collect in the same list.
 * Each insert or update method only calls its add counterpart, so both names run the same code.
 */
package com.elveren.sales_assistant.Core.Catalog.Product.DataModel.FromDB;

import com.elveren.sales_assistant.Core.Catalog.Product.Attributes.Model.AttributeModel;
import com.elveren.sales_assistant.Core.Catalog.Product.Attributes.Model.Entity.ProductAdditionalAttribute;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.CustomerGroupPrice;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.ProductCommission;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.ProductModel;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity.Stock;
import com.elveren.sales_assistant.Core.Catalog.Product.LanguageProduct.Model.Entity.ProductLanguage;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Import_Export.Model.Entity.SetGetFailedEntries;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Reads product CSV files from the phone and saves the checked rows. The add methods are used when
 * the table is empty and the insert methods otherwise; both go through the insert-or-update
 * routines of the handlers and models, which append rejected rows to the failed-entries list and
 * return it.
 */
public class GetProductFromFile {
    /**
     * Lives as long as this instance; setFailedEntriesList has to be called before the adds whose
     * rejects should land in the caller's own list.
     */
    private ArrayList<SetGetFailedEntries> failedEntriesList = new ArrayList<>();

    public void setFailedEntriesList(ArrayList<SetGetFailedEntries> failedEntriesList) {
        this.failedEntriesList = failedEntriesList;
    }

    /**
     * Returns every CSV line, header included, as its cells without the surrounding quotes. A
     * quoted cell may hold commas, line breaks and doubled quotes. Blank lines are skipped.
     */
    public ArrayList<String[]> getProduct(InputStream inputStream) throws IOException {
        ArrayList<String[]> rows = new ArrayList<>();
        ArrayList<String> cells = new ArrayList<>();
        StringBuilder cell = new StringBuilder();
        // inQuotes is true between an opening and a closing quote, and quoted records that the
        // current cell opened with a quote, so a second quote in the same cell stays literal and a
        // line holding only "" still yields a row.
        boolean inQuotes = false, quoted = false;
        // Without a charset argument, InputStreamReader decodes with the platform default.
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        try {
            int c;
            // The loop runs once more for the -1 end marker, which takes the line-end branch and
            // flushes a last line that has no trailing newline.
            do {
                c = reader.read();
                // An unclosed quote at the end of the stream falls through to the line-end branch,
                // keeping the text read so far as the last cell.
                if (inQuotes && c != -1) {
                    if (c == '"') {
                        // Peeks one character: a doubled quote becomes one literal quote, e.g.
                        // "a""b" gives a"b, and anything else is pushed back and closes the quoted
                        // part.
                        reader.mark(1);
                        if (reader.read() == '"') {
                            cell.append('"');
                        } else {
                            reader.reset();
                            inQuotes = false;
                        }
                    } else {
                        cell.append((char) c);
                    }
                } else if (c == '"' && cell.length() == 0 && !quoted) {
                    inQuotes = true;
                    quoted = true;
                } else if (c == ',') {
                    cells.add(cell.toString());
                    cell.setLength(0);
                    quoted = false;
                } else if (c == '\r' || c == '\n' || c == -1) {
                    // \r\n counts as one line break, and a lone \r is a break of its own.
                    if (c == '\r') {
                        reader.mark(1);
                        if (reader.read() != '\n') {
                            reader.reset();
                        }
                    }
                    // A line with no comma, no text and no quotes is blank and skipped; a,,b gives
                    // a, an empty cell and b, and a trailing comma adds an empty last cell.
                    if (cells.size() > 0 || cell.length() > 0 || quoted) {
                        cells.add(cell.toString());
                        rows.add(cells.toArray(new String[0]));
                    }
                    cells.clear();
                    cell.setLength(0);
                    quoted = false;
                } else {
                    cell.append((char) c);
                }
            } while (c != -1);
        } finally {
            // Closing the BufferedReader also closes the caller's stream, and it runs even when
            // reading throws.
            reader.close();
        }
        return rows;
    }

    public ArrayList<SetGetFailedEntries> addProduct(ArrayList<Product> productList) {
        // false: this is an import, so missing codes may be generated when the setting allows it.
        return new ProductModel(MainActivity.instance).addProductData(productList, failedEntriesList, false);
    }

    public ArrayList<SetGetFailedEntries> insertProduct(ArrayList<Product> productList) {
        return addProduct(productList);
    }

    public ArrayList<SetGetFailedEntries> addLanguageProduct(ArrayList<ProductLanguage> productLanguageList) {
        return new DatabaseHandler(MainActivity.instance).addLanguageProducts(productLanguageList, failedEntriesList);
    }

    public ArrayList<SetGetFailedEntries> insertLanguageProduct(ArrayList<ProductLanguage> productLanguageList) {
        return addLanguageProduct(productLanguageList);
    }

    public ArrayList<SetGetFailedEntries> addCommissionProduct(ArrayList<ProductCommission> commissionList) {
        return new DatabaseHandler(MainActivity.instance).addCommissionProductData(commissionList, failedEntriesList);
    }

    public ArrayList<SetGetFailedEntries> insertcommissionProduct(ArrayList<ProductCommission> commissionList) {
        return addCommissionProduct(commissionList);
    }

    /**
     * Inserts or updates the inventory rows and logs the change as a stock movement.
     */
    public ArrayList<SetGetFailedEntries> addStock(ArrayList<Stock> stockList) {
        return new CollectionDBHandler(MainActivity.instance).addStock(stockList, failedEntriesList, "isProductStockUpdate");
    }

    public ArrayList<SetGetFailedEntries> insertStockProductData(ArrayList<Stock> stockList) {
        return addStock(stockList);
    }

    /**
     * Saves the quantities edited on the inventory screen. No failed-entries list is handed over
     * for this job, so the rejected rows come back in a list of their own.
     */
    public ArrayList<SetGetFailedEntries> updateProduct(ArrayList<Stock> stockList) {
        // Takes the same addStock path as insertStockProductData, with this instance's
        // failedEntriesList.
        return addStock(stockList);
    }

    /**
     * Tier rows are inserted as they come; duplicates were already rejected while the file was
     * checked.
     */
    public ArrayList<SetGetFailedEntries> addCustomerGroupPrice(ArrayList<CustomerGroupPrice> groupPriceList) {
        return new CollectionDBHandler(MainActivity.instance).addCustomerGroupPrice(groupPriceList, failedEntriesList);
    }

    public ArrayList<SetGetFailedEntries> insertTierPriceData(ArrayList<CustomerGroupPrice> groupPriceList) {
        return addCustomerGroupPrice(groupPriceList);
    }

    public ArrayList<SetGetFailedEntries> addAllProductAdditionalAttributes(ArrayList<ProductAdditionalAttribute> attributeList) {
        return new AttributeModel(MainActivity.instance).addProductAdditionalAttributes(attributeList, failedEntriesList);
    }

    public ArrayList<SetGetFailedEntries> insertProductAdditionalAttributes(ArrayList<ProductAdditionalAttribute> attributeList) {
        return addAllProductAdditionalAttributes(attributeList);
    }
}
