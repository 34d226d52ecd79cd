/*
 * Turns an order CSV stream into rows of cells by handing it to the product file reader, so order
 * and product files are parsed the same way.
 */
package com.elveren.sales_assistant.Core.Order.SalesOrder.DataModel;

import com.elveren.sales_assistant.Core.Catalog.Product.DataModel.FromDB.GetProductFromFile;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Reads an order CSV file from the phone. The rows are checked and saved by the import screen.
 */
public class GetOrderFromFile {

    /**
     * Same CSV reading as the product files: every line, header included, as its cells.
     */
    public ArrayList<String[]> getOrder(InputStream inputStream) throws IOException {
        return new GetProductFromFile().getProduct(inputStream);
    }
}
