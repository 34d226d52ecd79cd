package com.elveren.sales_assistant.Core.Import_Export.View.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import com.google.android.gms.common.api.GoogleApiClient;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.CustomerGroupPrice;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.ProductCommission;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity.Stock;
import com.elveren.sales_assistant.Core.Catalog.Product.LanguageProduct.Model.Entity.ProductLanguage;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.Customer.ViewModel.CustomerViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Vendor.ViewModel.VendorViewModel;
import com.elveren.sales_assistant.R;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

/**
 * A simple {@link Fragment} subclass.
 */
public class FragmentImportExport extends Fragment implements View.OnClickListener,
        Serializable, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {


    String barcode;
    String productCode;
    String[] productList;
    String productName;

    /**
     * Called with the offset of the next inventory row to export. A count equal to the stored
     * inventory rows plus one marks the end of the export, so the toast and snackbar appear once.
     * The count is still handed on to sendInventoryRequestData.
     */
    public void handleInventorySheetResponse(Integer updatedCells, final int count) {
        DatabaseHandler databaseHandler = new DatabaseHandler(MainActivity.instance);
        int inventoryCount = databaseHandler.getAllInventoryCount() + 1;
        if (count == inventoryCount) {
            Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.export_inventory_toast), Toast.LENGTH_LONG).show();
            createInventoryProductSheetSnacker();
        }
        sendInventoryRequestData(count);
    }

    /**
     * Tier prices use the same end check: a count equal to the tier price total plus one means the
     * last batch has been written.
     */
    public void handleTierPriceResponse(Integer updatedCells, final int count) {
        ProductViewModel objProductViewModel = new ProductViewModel(MainActivity.instance);
        int TierPricesCount = objProductViewModel.getAllTierPriceCount() + 1;
        if (count == TierPricesCount) {
            Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.export_tier_price_toast), Toast.LENGTH_LONG).show();
            createTierPriceSheetSnacker();
        }
        sendTierPriceRequestData(count);
    }

    /**
     * Writes one batch of products to columns A to R of Sheet1, starting at index paramCount, and
     * gives the view model the next offset. Nothing is sent when paramCount is at or past the end
     * of the list, so an empty product table or a finished export stops here.
     */
    private void sendProductRequestData(int paramCount) {
        String valueString = "";
        ArrayList<Product> productArrayList = new ArrayList<>();
        List<Product> subProductList = new ArrayList<>();
        // Uses the field handler when one is set, and otherwise opens a new one for this call.
        if (this.databaseHandler != null) {
            productArrayList = this.databaseHandler.getAllProductArrayList();
        } else {
            DatabaseHandler databaseHandlerNew = new DatabaseHandler(MainActivity.instance);
            productArrayList = databaseHandlerNew.getAllProductArrayList();
        }
        int count = paramCount;
        int tempLastCount = 0;
        if (productArrayList.size() > count) {
            // rows are written to the sheet in batches of 25
            final int firstCount;
            final int lastCount;
            // A full batch ends 25 past count, and a shorter tail ends at the list size. For 60
            // products the subList bounds are 0–25, 25–50 and 50–60, with the end exclusive.
            if (count < productArrayList.size() && count + 25 <= productArrayList.size()) {
                firstCount = count;
                lastCount = count + 25;
            } else {
                firstCount = count;
                lastCount = productArrayList.size();
            }
            // subList is a view over productArrayList, so the rows passed on are the same Product
            // objects.
            subProductList = productArrayList.subList(firstCount, lastCount);

            // If building the rows throws, valueString stays empty and the batch is still sent
            // with an empty values array.
            try {
                valueString = getValueStringForProductRequest(subProductList);
            } catch (final Exception exception) {
                exception.printStackTrace();
            }

            String writeRange;

            // The first batch starts at row 2 and leaves row 1 untouched. With 25 products the
            // range is Sheet1!A2:R26.
            if (firstCount == 0) {
                writeRange = "Sheet1!A2:R" + (lastCount + 1);
            } else {
                writeRange = "Sheet1!A" + firstCount + ":R" + (lastCount + 1);
            }

            Log.d("aa_writeRange", "" + writeRange);

            // The request body holds the range, row-major order, and the rows built above wrapped
            // in one outer array.
            final String valueString1 = "{\"range\":\""
                    + writeRange + "\",\"majorDimension\":\"ROWS\",\"values\":[" + valueString + "]}";

            if (lastCount <= productArrayList.size()) {
                // After the final batch the stored last count is the list size plus one, the value
                // the response handlers compare against to detect the end. For 60 products the
                // last counts are 25, 50 and 61.
                if (lastCount == productArrayList.size()) {
                    tempLastCount = productArrayList.size() + 1;
                } else {
                    tempLastCount = lastCount;
                }
                // Each batch gets a new subscription and view model. objProductViewModel keeps the
                // latest one, and getValueStringForProductRequest reads it.
                productCompositeSubscription = new CompositeSubscription();
                objProductViewModel = new ProductViewModel
                        (productCompositeSubscription,
                                MainActivity.instance);
                objProductViewModel.setView(FragmentImportExport.this);
                objProductViewModel.setWriteRange(writeRange);
                objProductViewModel.setWriteValue(valueString1);
                objProductViewModel.setLastCount(tempLastCount);
                objProductViewModel.writeProductSheet();
            }
        }
    }

    private CompositeSubscription productCompositeSubscription;
    private ProductViewModel objProductViewModel;

    /**
     * The secondary language export ends when count equals the language product total plus one.
     * The send call after that writes nothing once count is past the end of its list.
     */
    public void handleLanguageProductSheetResponse(Integer updatedCells, final int count) {
        DatabaseHandler databaseHandler = new DatabaseHandler(MainActivity.instance);
        int languageProductCount = databaseHandler.getAllSecondaryLanguageProductSize() + 1;
        if (count == languageProductCount) {
            Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.export_second_product_toast), Toast.LENGTH_LONG).show();
            createSecondaryLanguageSheetSnacker();
        }
        sendSecondaryLanguageProductRequestData(count);
    }

    private DatabaseHandler databaseHandler;

    /**
     * The customer export ends when count equals the export list size plus one.
     */
    public void handleCustomerSheetResponse(Integer updatedCells, final int count) {
        CustomerViewModel objCustomerViewModel = new CustomerViewModel(MainActivity.instance);
        int customerCount = objCustomerViewModel.getCustomersForExport().size() + 1;

        if (count == customerCount) {
            Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.export_customer_toast), Toast.LENGTH_LONG).show();
            createCustomerSheetSnacker();
        }
        getCustomerRequestData(count);
    }

    public void handleVendorSheetResponse(Integer updatedCells, final int count) {
        VendorViewModel objVendorViewModel = new VendorViewModel(MainActivity.instance);
        int customerCount = objVendorViewModel.getVendorsForExport().size() + 1;

        if (count == customerCount) {
            Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.export_vendor_toast), Toast.LENGTH_LONG).show();
            createCustomerSheetSnacker();
        }
        getCustomerRequestData(count);
    }

    public void handleCustomerAdditionalAttributesSheetResponse(final int count) {
        CustomerViewModel objCustomerViewModel = new CustomerViewModel(MainActivity.instance);
        objCustomerViewModel.setLimit(0);
        int customerAdditionalCount = objCustomerViewModel.getCustomerAttributeCount() + 1;
        if (count == customerAdditionalCount) {
            Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.export_customer_attribute_toast), Toast.LENGTH_LONG).show();
            createCustomerAttributesSheetSnacker();
        }
        getCustomerAdditionalAttributesRequestData(count);
    }

    public void handleProductAdditionalAttributesSheetResponse(final int count) {
         ProductViewModel objProductViewModel = new ProductViewModel(MainActivity.instance);
        objProductViewModel.setLimit(0);
        int customerAdditionalCount = objProductViewModel.getProductAttributeCount() + 1;
        if (count == customerAdditionalCount) {
            Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.export_product_attribute_toast), Toast.LENGTH_LONG).show();
            createProductAttributesSheetSnacker();
        }
        getProductAdditionalAttributesRequestData(count);
    }

    /**
     * Batches work as in sendProductRequestData, but these are language rows in columns A to D.
     * There is no catch around building the rows, so an exception there ends the call. paramCount
     * is reused as the next offset handed to the view model.
     */
    private void sendSecondaryLanguageProductRequestData(int paramCount) {
        ArrayList<ProductLanguage> productLanguageArrayList = new ArrayList<>();
        List<ProductLanguage> subProductLanguage = new ArrayList<>();
        if (this.databaseHandler != null) {
            productLanguageArrayList = this.databaseHandler.getAllLanguageProduct();
        } else {
            DatabaseHandler databaseHandlerNew = new DatabaseHandler(MainActivity.instance);
            productLanguageArrayList = databaseHandlerNew.getAllLanguageProduct();
        }
        if (productLanguageArrayList.size() > paramCount) {
            // rows are written to the sheet in batches of 25
            final int firstCount;
            final int lastCount;
            if (paramCount < productLanguageArrayList.size() && paramCount + 25 <= productLanguageArrayList.size()) {
                firstCount = paramCount;
                lastCount = paramCount + 25;
            } else {
                firstCount = paramCount;
                lastCount = productLanguageArrayList.size();
            }
            subProductLanguage = productLanguageArrayList.subList(firstCount, lastCount);

            String valueString = getValueStringForSecondLanguageProductRequest(subProductLanguage);

            String writeRange;

            if (firstCount == 0) {
                writeRange = "Sheet1!A2:D" + (lastCount + 1);
            } else {
                writeRange = "Sheet1!A" + firstCount + ":D" + (lastCount + 1);
            }

            Log.d("aa_writeRange", "" + writeRange);

            final String valueString1 = "{\"range\":\""
                    + writeRange + "\",\"majorDimension\":\"ROWS\",\"values\":[" + valueString + "]}";

            if (lastCount <= productLanguageArrayList.size()) {
                // A final batch stores the size plus one. For example, 30 rows give last counts of
                // 25 and 31.
                if (lastCount == productLanguageArrayList.size()) {
                    paramCount = productLanguageArrayList.size() + 1;
                } else {
                    paramCount = lastCount;
                }
                productCompositeSubscription = new CompositeSubscription();
                objProductViewModel = new ProductViewModel
                        (productCompositeSubscription,
                                MainActivity.instance);
                objProductViewModel.setView(FragmentImportExport.this);
                objProductViewModel.setWriteRange(writeRange);
                objProductViewModel.setWriteValue(valueString1);
                objProductViewModel.setLastCount(paramCount);
                objProductViewModel.writeLanguageProductSheet();
            }
        }
    }


    /**
     * Builds the inventory rows as comma-separated JSON arrays of name, code, stock value and low
     * stock quantity. Only the last row has no trailing comma, so the result drops straight into a
     * values array. An empty list gives an empty string.
     */
    private String getValueStringForInventoryRequest(final List<Stock> subInventoryProductList) {
        String valueString = "";
        Log.d("aa_ValueStringForComm", "");
        for (int counter = 0; counter < subInventoryProductList.size(); counter++) {
            Stock objStock = subInventoryProductList.get(counter);
            if (counter == subInventoryProductList.size() - 1) {
                // Here code and name always pass through removeSpecialCharacters. The other
                // builders do this only when a double quote is present.
                String productCode = objStock.getCode().trim();
                productCode = removeSpecialCharacters(productCode);
                String productName = objStock.getName().trim();
                productName = removeSpecialCharacters(productName);
                valueString = valueString + "[\"" + productName + "\",\"" + productCode + "\",\"" + objStock.getStockValue().toString() + "\",\"" + objStock.getLowStockQty() + "\"]";
                Log.d("aa_ifvalue", "" + valueString);
            } else {
                String productCode = objStock.getCode().trim();
                productCode = removeSpecialCharacters(productCode);
                String productName = objStock.getName().trim();
                productName = removeSpecialCharacters(productName);
                valueString = valueString + "[\"" + productName + "\",\"" + productCode + "\",\"" + objStock.getStockValue().toString() + "\",\"" + objStock.getLowStockQty() + "\"],";
                Log.d("aa_elsevalue", "" + valueString);
            }
        }
        return valueString;
    }


    /**
     * Each row has five columns: name, code, customer group, quantity and tier price. The same
     * trailing-comma rule applies as for inventory rows.
     */
    private String getValueStringForTierPriceRequest(final List<CustomerGroupPrice>
                                                             subTierPriceList) {
        String valueString = "";
        Log.d("aa_ValueStringForComm", "");
        for (int counter = 0; counter < subTierPriceList.size(); counter++) {
            CustomerGroupPrice objCustomerGroupPrice = subTierPriceList.get(counter);
            if (counter == subTierPriceList.size() - 1) {
                String productCode = objCustomerGroupPrice.getProductCode().trim();
                // Cleaning runs only when the value contains a double quote, which would otherwise
                // end the JSON string early.
                if (productCode != null && !productCode.equals("") && productCode.contains("\"")) {
                    productCode = removeSpecialCharacters(productCode);
                }
                String productName = objCustomerGroupPrice.getShortName().trim();
                if (productName != null && !productName.equals("") && productName.contains("\"")) {
                    productName = removeSpecialCharacters(productName);
                }
                valueString = valueString + "[\"" + productName
                        + "\",\"" + productCode + "\",\"" +
                        objCustomerGroupPrice.getCustomerGroup().trim() + "\",\"" +
                        objCustomerGroupPrice.getProductQty() + "\",\"" +
                        objCustomerGroupPrice.getTierPrice() + "\"]";
                Log.d("aa_ifvalue", "" + valueString);
            } else {
                String productCode = objCustomerGroupPrice.getProductCode().trim();
                if (productCode != null && !productCode.equals("") && productCode.contains("\"")) {
                    productCode = removeSpecialCharacters(productCode);
                }
                String productName = objCustomerGroupPrice.getShortName().trim();
                if (productName != null && !productName.equals("") && productName.contains("\"")) {
                    productName = removeSpecialCharacters(productName);
                }
                valueString = valueString + "[\"" + productName +
                        "\",\"" + productCode +
                        "\",\"" + objCustomerGroupPrice.getCustomerGroup().trim() +
                        "\",\"" + objCustomerGroupPrice.getProductQty() + "\",\"" +
                        objCustomerGroupPrice.getTierPrice() + "\"],";
                Log.d("aa_elsevalue", "" + valueString);
            }
        }
        return valueString;
    }


    /**
     * Commission rows put code before name, the reverse of the other sheets. Changing this order
     * moves data between sheet columns.
     */
    private String getValueStringForCommissionRequest(final List<ProductCommission> subCommProductList) {
        String valueString = "";
        Log.d("aa_ValueStringForComm", "");
        for (int counter = 0; counter < subCommProductList.size(); counter++) {
            ProductCommission objProductCommission = subCommProductList.get(counter);
            if (counter == subCommProductList.size() - 1) {
                String productCode = objProductCommission.getProductCode().trim();
                if (productCode != null && !productCode.equals("") && productCode.contains("\"")) {
                    productCode = removeSpecialCharacters(productCode);
                }
                String productName = objProductCommission.getProductName().trim();
                if (productName != null && !productName.equals("") && productName.contains("\"")) {
                    productName = removeSpecialCharacters(productName);
                }
                valueString = valueString + "[\"" + productCode +
                        "\",\"" + productName +
                        "\",\"" + objProductCommission.getCommValue().toString() +
                        "\",\"" + objProductCommission.getCommType() +
                        "\",\"" + objProductCommission.getStatus() + "\"]";
                Log.d("aa_ifvalue", "" + valueString);
            } else {
                String productCode = objProductCommission.getProductCode().trim();
                if (productCode != null && !productCode.equals("") && productCode.contains("\"")) {
                    productCode = removeSpecialCharacters(productCode);
                }
                String productName = objProductCommission.getProductName().trim();
                if (productName != null && !productName.equals("") && productName.contains("\"")) {
                    productName = removeSpecialCharacters(productName);
                }

                valueString = valueString + "[\"" + productCode +
                        "\",\"" + productName +
                        "\",\"" + objProductCommission.getCommValue().toString() +
                        "\",\"" + objProductCommission.getCommType() +
                        "\",\"" + objProductCommission.getStatus()
                        + "\"],";
                Log.d("aa_elsevalue", "" + valueString);
            }
        }
        return valueString;
    }


    /**
     * Each row has four values to match columns A to D: name, code, language and defined value.
     */
    private String getValueStringForSecondLanguageProductRequest
            (final List<ProductLanguage> subProductLanguage) {
        String valueString = "";
        for (int counter = 0; counter < subProductLanguage.size(); counter++) {
            ProductLanguage objProductLanguage = subProductLanguage.get(counter);
            if (counter == subProductLanguage.size() - 1) {
                String productCode = objProductLanguage.getProductCode().trim();
                if (productCode != null && !productCode.equals("") && productCode.contains("\"")) {
                    productCode = removeSpecialCharacters(productCode);
                }
                String productName = objProductLanguage.getProductName().trim();
                if (productName != null && !productName.equals("") && productName.contains("\"")) {
                    productName = removeSpecialCharacters(productName);
                }

                valueString = valueString + "[\"" + productName + "\",\"" + productCode + "\",\"" + objProductLanguage.getLanguage().trim() + "\",\"" + objProductLanguage.getDefinedValue().trim() + "\"]";
            } else {
                String productCode = objProductLanguage.getProductCode().trim();
                if (productCode != null && !productCode.equals("") && productCode.contains("\"")) {
                    productCode = removeSpecialCharacters(productCode);
                }
                String productName = objProductLanguage.getProductName().trim();
                if (productName != null && !productName.equals("") && productName.contains("\"")) {
                    productName = removeSpecialCharacters(productName);
                }
                valueString = valueString + "[\"" + productName + "\",\"" + productCode + "\",\"" + objProductLanguage.getLanguage().trim() + "\",\"" + objProductLanguage.getDefinedValue() + "\"],";
            }
        }
        return valueString;
    }

    /**
     * Each row has 18 values, one for each column from A to R. The barcode and the "Image URL"
     * attribute are read through the objProductViewModel field, so that field must be set before
     * this runs.
     */
    private String getValueStringForProductRequest(final List<Product> subProductList) {
        String valueString = "";
        Log.d("aa_ValueString4Product", "");

        for (int counter = 0; counter < subProductList.size(); counter++) {
            String barCode = objProductViewModel.getBarcodeForCode(subProductList.get(counter).getProductCode());
            String imageUrl = objProductViewModel.getProductAttributeForCode(subProductList.get(counter).getProductCode(), "Image URL");

            Product objProduct = subProductList.get(counter);
            // The looked-up barcode is stored on the Product itself, so the entity in the caller's
            // list is changed.
            objProduct.setProductBarcodeCode(barCode);

            if (counter == subProductList.size() - 1) {
                String productCode = objProduct.getProductCode().trim();
                if (productCode != null && !productCode.equals("") && productCode.contains("\"")) {
                    productCode = removeSpecialCharacters(productCode);
                }

                String productName = objProduct.getShortName().trim();
                if (productName != null && !productName.equals("") && productName.contains("\"")) {
                    productName = removeSpecialCharacters(productName);
                }

                valueString = valueString + "[\"" +
                        objProduct.getCatgoryName().trim() + "\",\"" +
                        productName + "\",\"" + objProduct.getWeight().toString() + "\",\"" +
                        objProduct.getSortOrder().toString() + "\",\"" + objProduct.getStatus() +
                        "\",\"" + objProduct.getProductRate().toString() + "\",\"" +
                        objProduct.getProductAlise().trim() + "\",\"" + productCode +
                        "\",\"" + objProduct.getVolume().toString() + "\",\"" +
                        objProduct.getUnitOfMeasurement() + "\",\"" + objProduct.getOtherUom() +
                        "\",\"" + objProduct.getCostPrice().toString() + "\",\"" +
                        objProduct.getSpecialPrice() + "\",\"" +
                        objProduct.getProductType() + "\",\"" +
                        objProduct.getTaxStatus() + "\",\"" + objProduct.getTaxClass() +
                        "\",\"" + objProduct.getProductBarcodeCode() + "\",\"" +
                        imageUrl + "\"]";
                Log.d("aa_ifvalue", "" + valueString);
            } else {
                String productCode = objProduct.getProductCode().trim();
                if (productCode != null && !productCode.equals("") && productCode.contains("\"")) {
                    productCode = removeSpecialCharacters(productCode);
                }

                String productName = objProduct.getShortName().trim();
                if (productName != null && !productName.equals("") && productName.contains("\"")) {
                    productName = removeSpecialCharacters(productName);
                }

                valueString = valueString + "[\"" +
                        objProduct.getCatgoryName().trim() + "\",\"" +
                        productName + "\",\"" +
                        objProduct.getWeight().toString() + "\",\"" +
                        objProduct.getSortOrder().toString() + "\",\"" +
                        objProduct.getStatus() + "\",\"" +
                        objProduct.getProductRate().toString() + "\",\"" +
                        objProduct.getProductAlise().trim() + "\",\"" + productCode +
                        "\",\"" + objProduct.getVolume().toString() + "\",\"" +
                        objProduct.getUnitOfMeasurement() + "\",\"" + objProduct.getOtherUom() +
                        "\",\"" + objProduct.getCostPrice()
                        + "\",\"" + objProduct.getSpecialPrice() + "\",\"" +
                        objProduct.getProductType() +
                        "\",\"" + objProduct.getTaxStatus() +
                        "\",\"" + objProduct.getTaxClass() +
                        "\",\"" + objProduct.getProductBarcodeCode() + "\",\"" +
                        imageUrl
                        + "\"],";
                Log.d("aa_elsevalue", "" + valueString);
            }


        }
        return valueString;
    }
}
