package com.elveren.sales_assistant.Core.Import_Export.View.Fragment;

import android.util.Log;
import android.view.View;
import androidx.fragment.app.Fragment;
import com.google.android.gms.common.api.GoogleApiClient;
import com.elveren.sales_assistant.Core.Catalog.Product.Attributes.Model.Entity.ProductAdditionalAttribute;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetCustomerAdditionalAttribute;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.Customer.ViewModel.CustomerViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Vendor.Model.Entity.Vendor;
import com.elveren.sales_assistant.Core.Vendor.ViewModel.VendorViewModel;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

/**
 * Export screen that sends customers, vendors, products, their additional attributes and orders to
 * spreadsheets through the view models, in batches of up to 25 rows. Every view model is given
 * this fragment through setView, so its results come back here.
 */
public class FragmentImportExport extends Fragment implements View.OnClickListener, Serializable, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    String city;
    private String[] customerList;
    private OrderViewModel objOrderViewModel;
    private String frequency;
    private String convertedFromDate;
    private String convertedToDate;
    private DatabaseHandler databaseHandler;
    private CompositeSubscription productCompositeSubscription;
    private CompositeSubscription compositeSubscription;
    private ProductViewModel objProductViewModel;
    private CompositeSubscription vendorCompositeSubcription;
    private VendorViewModel objVendorViewModel;
    private CustomerViewModel objCustomerViewModel;
    private CompositeSubscription customerCompositeSubcription;

    /**
     * Writes customer additional attributes as five-column rows (A to E), starting at sheet row 2
     * so row 1 is never overwritten. The list is re-read on every call, and each call writes one
     * batch ending at initialCount + 25.
     */
    private void getCustomerAdditionalAttributesRequestData(final int initialCount) {
        int uploadFixedRows = 1;
        int startCount = 0;
        ArrayList<SetGetCustomerAdditionalAttribute> listAttributes = new ArrayList<>();
        List<SetGetCustomerAdditionalAttribute> attributesList1 = new ArrayList<>();

        // The view model made in the else branch is local, so the field stays null until a write
        // is started below.
        if (objCustomerViewModel != null) {
            listAttributes = objCustomerViewModel.getCustomerAttributeForExport();
        } else {
            CustomerViewModel objCustomerViewModel = new CustomerViewModel(MainActivity.instance);
            listAttributes = objCustomerViewModel.getCustomerAttributeForExport();
        }
        // When initialCount has reached the list size there is nothing left, and nothing is
        // written.
        if (listAttributes.size() > initialCount) {
            // Worked numbers for 60 attributes: initialCount 0 gives an end of 25, 25 gives 50,
            // and 50 gives 60, because 75 would pass the list size.
            if (startCount < listAttributes.size() && (initialCount + 25) <= listAttributes.size()) {
                startCount = startCount + (initialCount + 25);
            } else {
                startCount = startCount + listAttributes.size();
            }
            int counter1 = 0;

            // The slice always starts at index 0, so each batch rewrites every row from the first
            // up to the new end. The range below starts at row 2 to match.
            attributesList1 = listAttributes.subList(counter1, startCount);

            String stringValue = getValueStringForAttributeRequest(attributesList1);
            String writeRange = "";
            if (counter1 == 0) {
                // uploadFixedRows shifts the end row by one to skip row 1: an end of 25 gives
                // Sheet1!A2:E26, and 60 gives Sheet1!A2:E61.
                writeRange = "Sheet1!A2:E" + (startCount + uploadFixedRows);
            } else {
                writeRange = "Sheet1!A" + counter1 + ":E" + (startCount + uploadFixedRows);
            }
            Log.d("aa_writeRange", "" + writeRange);
            // Request body in the Sheets values layout. Its range must equal the range set on the
            // view model, and the rows must arrive already joined by commas, with no trailing
            // comma.
            String json = "{\"range\":\"" + writeRange + "\",\"majorDimension\":\"ROWS\",\"values\":[" + stringValue + "]}";
            if (startCount <= listAttributes.size()) {
                // Once the last row is written, the count becomes size + 1. If that count comes
                // back as initialCount, the size check above fails and no further batch is
                // written.
                if (startCount == listAttributes.size()) {
                    startCount = listAttributes.size() + 1;
                }
                // A new subscription and view model are made for every batch, so only the latest
                // batch's view model stays in the field.
                customerCompositeSubcription = new CompositeSubscription();
                objCustomerViewModel = new CustomerViewModel(customerCompositeSubcription, MainActivity.instance);
                objCustomerViewModel.setView(this);
                objCustomerViewModel.setWriteRange(writeRange);
                objCustomerViewModel.setWriteValue(json);
                objCustomerViewModel.setLastCount(startCount);
                objCustomerViewModel.writeCustomerAdditionalAttributeSheet();
            }
        }
    }

    /**
     * Same batching as the customer attribute export, but for product attributes, whose rows have
     * four values (code, key, value, group). Worked numbers for 30 attributes: initialCount 0
     * writes Sheet1!A2:E26, and initialCount 25 writes all 30 rows to Sheet1!A2:E31.
     */
    private void getProductAdditionalAttributesRequestData(final int initialCount) {
        int uploadFixedRows = 1;
        int startCount = 0;
        ArrayList<ProductAdditionalAttribute> listAttributes = new ArrayList<>();
        List<ProductAdditionalAttribute> attributesList1 = new ArrayList<>();

        if (objProductViewModel != null) {
            listAttributes = objProductViewModel.getProductAttributeForExport();
        } else {
            ProductViewModel objProductViewModel = new ProductViewModel(MainActivity.instance);
            listAttributes = objProductViewModel.getProductAttributeForExport();
        }
        if (listAttributes.size() > initialCount) {
            if (startCount < listAttributes.size() && (initialCount + 25) <= listAttributes.size()) {
                startCount = startCount + (initialCount + 25);
            } else {
                startCount = startCount + listAttributes.size();
            }
            int counter1 = 0;

            // As with customer attributes, every batch starts from index 0 and rewrites the
            // earlier rows.
            attributesList1 = listAttributes.subList(counter1, startCount);

            String stringValue = getValueStringForProductAttributeRequest(attributesList1);
            String writeRange = "";
            if (counter1 == 0) {
                writeRange = "Sheet1!A2:E" + (startCount + uploadFixedRows);
            } else {
                writeRange = "Sheet1!A" + counter1 + ":E" + (startCount + uploadFixedRows);
            }
            Log.d("aa_writeRange", "" + writeRange);
            String json = "{\"range\":\"" + writeRange + "\",\"majorDimension\":\"ROWS\",\"values\":[" + stringValue + "]}";
            if (startCount <= listAttributes.size()) {
                // Setting the count past the size marks the export as finished for a follow-up
                // call.
                if (startCount == listAttributes.size()) {
                    startCount = listAttributes.size() + 1;
                }
                productCompositeSubscription = new CompositeSubscription();
                objProductViewModel = new ProductViewModel(productCompositeSubscription, MainActivity.instance);
                objProductViewModel.setView(this);
                objProductViewModel.setWriteRange(writeRange);
                objProductViewModel.setWriteValue(json);
                objProductViewModel.setLastCount(startCount);
                objProductViewModel.writeProductAdditionalAttributeSheet();
            }
        }
    }

    /*Escapes double quotes in the string*/
    public String removeSpecialCharacters(String value) {
        // Turns each double quote into a backslash followed by a quote, so a"b becomes a\"b inside
        // the JSON string. Null and empty values come back unchanged.
        String convertedVal = value;
        if (value != null && !value.equals("")) {
            if (value.contains("\"")) {
                // In the replacement string, a doubled backslash stands for one literal backslash,
                // so the quote comes out preceded by exactly one backslash.
                convertedVal = value.replaceAll("\"", "\\\\\"");
                Log.d("aa_convertedVal_ImpExp", "" + convertedVal);
            }
        }
        return convertedVal;
    }

    /**
     * Writes customers as 21-column rows (A to U), taking the slice from initialCount up to at
     * most initialCount + 25.
     */
    private void getCustomerRequestData(final int initialCount) {
        int uploadFixedRows = 1;
        int startCount = 0;
        CustomerViewModel objCustomerViewModel = new CustomerViewModel(MainActivity.instance);
        ArrayList<SetGetPartyName> listParty = new ArrayList<>();
        List<SetGetPartyName> partyList1 = new ArrayList<>();

        if (databaseHandler != null) {
            listParty = objCustomerViewModel.getCustomersForExport();
        } else {
            new DatabaseHandler(MainActivity.instance);
            listParty = objCustomerViewModel.getCustomersForExport();
        }

        if (listParty.size() > initialCount) {
            // Unlike the attribute exports, this slice starts at initialCount, so each batch holds
            // only the new customers.
            int counter1 = initialCount;
            if (counter1 < listParty.size() && (initialCount + 25) <= listParty.size()) {
                startCount = startCount + (initialCount + 25);
            } else {
                startCount = startCount + listParty.size();
            }

            // For the first batch of 60 customers, this takes indices 0 to 24 and writes them to
            // Sheet1!A2:U26.
            partyList1 = listParty.subList(counter1, startCount);

            String stringValue = getValueStringForRequest(partyList1);
            String writeRange = "";
            if (counter1 == 0) {
                writeRange = "Sheet1!A2:U" + (startCount + uploadFixedRows);
            } else {
                writeRange = "Sheet1!A" + counter1 + ":U" + (startCount + uploadFixedRows);
            }
            Log.d("aa_writeRange", "" + writeRange);
            String json = "{\"range\":\"" + writeRange + "\",\"majorDimension\":\"ROWS\",\"values\":[" + stringValue + "]}";
            if (startCount <= listParty.size()) {
                // Setting the count to size + 1 after the final batch stops the next call at the
                // size check.
                if (startCount == listParty.size()) {
                    startCount = listParty.size() + 1;
                }

                customerCompositeSubcription = new CompositeSubscription();
                objCustomerViewModel = new CustomerViewModel(customerCompositeSubcription, MainActivity.instance);
                objCustomerViewModel.setView(this);
                objCustomerViewModel.setWriteRange(writeRange);
                objCustomerViewModel.setWriteValue(json);
                objCustomerViewModel.setLastCount(startCount);
                objCustomerViewModel.writeCustomerSheet();
            }
        }
    }

    /**
     * Uses the same batch bounds and range as the customer export, but no row values are built
     * into the body.
     */
    private void getVendorRequestData(final int initialCount) {
        int uploadFixedRows = 1;
        int startCount = 0;
        VendorViewModel objVendorViewModel = new VendorViewModel(MainActivity.instance);
        ArrayList<Vendor> listVendor = new ArrayList<>();
        List<Vendor> vendorList1 = new ArrayList<>();

        if (databaseHandler != null) {
            listVendor = objVendorViewModel.getVendorsForExport();
        } else {
            new DatabaseHandler(MainActivity.instance);
            listVendor = objVendorViewModel.getVendorsForExport();
        }

        if (listVendor.size() > initialCount) {
            int counter1 = initialCount;
            if (counter1 < listVendor.size() && (initialCount + 25) <= listVendor.size()) {
                startCount = startCount + (initialCount + 25);
            } else {
                startCount = startCount + listVendor.size();
            }

            vendorList1 = listVendor.subList(counter1, startCount);

            String stringValue = "";
            String writeRange = "";
            if (counter1 == 0) {
                writeRange = "Sheet1!A2:U" + (startCount + uploadFixedRows);
            } else {
                writeRange = "Sheet1!A" + counter1 + ":U" + (startCount + uploadFixedRows);
            }
            Log.d("aa_writeRange", "" + writeRange);
            String json = "{\"range\":\"" + writeRange + "\",\"majorDimension\":\"ROWS\",\"values\":[" + stringValue + "]}";
            if (startCount <= listVendor.size()) {
                if (startCount == listVendor.size()) {
                    startCount = listVendor.size() + 1;
                }

                customerCompositeSubcription = new CompositeSubscription();
                objVendorViewModel = new VendorViewModel(vendorCompositeSubcription, MainActivity.instance);
                objVendorViewModel.setView(this);
            }
        }
    }

    /*Builds the sheet rows for the given customers, with the first address when one exists*/
    private String getValueStringForRequest(List<SetGetPartyName> partyList1) {

        // Builds comma-joined JSON row arrays with no trailing comma after the last row. Only the
        // party name is escaped here; the other fields go in as returned.
        String stringValue = "";
        for (int counter1 = 0; counter1 < partyList1.size(); counter1++) {
            SetGetPartyName setGetPartyName = partyList1.get(counter1);
            // Customers with at least one address take the 21-column layout that includes mailing
            // fields from the first address only. The others get blank mailing cells and 0 for
            // both default flags.
            if (setGetPartyName.getAddresses() != null && setGetPartyName.getAddresses().size() > 0) {
                String mailingAddress = "";
                String mailingCity = "";
                String mailingState = "";
                String mailingZipCode = "";
                String mailingCountry = "";
                String defaultBillingAddress = "";
                String defaultShippingAddress = "";

                // Each mailing part starts as an empty string, so a null or blank value gives an
                // empty cell rather than the text null.
                if (setGetPartyName.getAddresses().get(0).getAddress() != null && !setGetPartyName.getAddresses().get(0).getAddress().equals("")) {
                    mailingAddress = setGetPartyName.getAddresses().get(0).getAddress();
                }
                if (setGetPartyName.getAddresses().get(0).getCity() != null && !setGetPartyName.getAddresses().get(0).getCity().equals("")) {
                    mailingCity = setGetPartyName.getAddresses().get(0).getCity();
                }
                if (setGetPartyName.getAddresses().get(0).getState() != null && !setGetPartyName.getAddresses().get(0).getState().equals("")) {
                    mailingState = setGetPartyName.getAddresses().get(0).getState();
                }
                if (setGetPartyName.getAddresses().get(0).getZipCode() != null && !setGetPartyName.getAddresses().get(0).getZipCode().equals("")) {
                    mailingZipCode = setGetPartyName.getAddresses().get(0).getZipCode();
                }
                if (setGetPartyName.getAddresses().get(0).getCountry() != null && !setGetPartyName.getAddresses().get(0).getCountry().equals("")) {
                    mailingCountry = setGetPartyName.getAddresses().get(0).getCountry();
                }
                // The address type sets the two default flags. billingShippingSame gives 1 and 1,
                // billing gives 1 and 0, and shipping gives 0 and 1; any other type leaves both
                // empty.
                if (setGetPartyName.getAddresses().get(0).getType().equals("billingShippingSame")) {
                    defaultBillingAddress = "1";
                    defaultShippingAddress = "1";
                }
                if (setGetPartyName.getAddresses().get(0).getType().equals("billing")) {
                    defaultBillingAddress = "1";
                    defaultShippingAddress = "0";
                }
                if (setGetPartyName.getAddresses().get(0).getType().equals("shipping")) {
                    defaultBillingAddress = "0";
                    defaultShippingAddress = "1";
                }
                // The last row closes with "]" alone, and earlier rows close with "]," so the
                // joined rows form a valid values array.
                if (counter1 == (partyList1.size() - 1)) {
                    String partyName = setGetPartyName.getPartyName();
                    if (partyName != null && !partyName.equals("")) {
                        if (partyName.contains("\"")) {
                            partyName = removeSpecialCharacters(partyName);
                        }
                    }
                    stringValue = getValueStringForcustomerBillingRequest(stringValue, setGetPartyName, mailingAddress, mailingCity, mailingState, mailingZipCode, mailingCountry, defaultBillingAddress, defaultShippingAddress, partyName) + "]";
                } else {
                    String partyName = setGetPartyName.getPartyName();
                    if (partyName != null && !partyName.equals("")) {
                        if (partyName.contains("\"")) {
                            partyName = removeSpecialCharacters(partyName);
                        }
                    }
                    stringValue = getValueStringForcustomerBillingRequest(stringValue, setGetPartyName, mailingAddress, mailingCity, mailingState, mailingZipCode, mailingCountry, defaultBillingAddress, defaultShippingAddress, partyName) + "],";
                }
            } else {
                if (counter1 == (partyList1.size() - 1)) {
                    String partyName = setGetPartyName.getPartyName();
                    if (partyName != null && !partyName.equals("")) {
                        if (partyName.contains("\"")) {
                            partyName = removeSpecialCharacters(partyName);
                        }
                    }
                    stringValue = getValueStringForcustomerRequest(stringValue, setGetPartyName, partyName) + "]";
                } else {
                    String partyName = setGetPartyName.getPartyName();
                    if (partyName != null && !partyName.equals("")) {
                        if (partyName.contains("\"")) {
                            partyName = removeSpecialCharacters(partyName);
                        }
                    }
                    stringValue = getValueStringForcustomerRequest(stringValue, setGetPartyName, partyName) + "],";
                }
            }
        }
        return stringValue;
    }

    private String getValueStringForcustomerRequest(String stringValue, SetGetPartyName setGetPartyName, String partyName) {
        // Column order must match the sheet header: name, city, contact, code, contact name,
        // email, alternate contact, job title, zip and description. Then come five empty mailing
        // cells and two "0" flags, followed by locality, group, address and state, for 21 columns.
        stringValue += "[\"" + partyName + "\",\"" + setGetPartyName.getCity() + "\",\"" + setGetPartyName.getContactNo() + "\",\"" + setGetPartyName.getCustomerCode() + "\",\"" + setGetPartyName.getContactName() + "\",\"" + setGetPartyName.getEmailId() +
                "\",\"" + setGetPartyName.getAltContactNo() + "\",\"" + setGetPartyName.getJobTitle() + "\",\"" + setGetPartyName.getZipCode() + "\",\"" + setGetPartyName.getDescription() + "\",\"\",\"\",\"\",\"\",\"\",\"0\",\"0\",\"" + setGetPartyName.getLocalityName() +
                "\",\"" + setGetPartyName.getCustomerGroupName() + "\",\"" + setGetPartyName.getCustAddress() + "\",\"" + setGetPartyName.getCustState() + "\"";
        return stringValue;
    }

    private String getValueStringForcustomerBillingRequest(String stringValue, SetGetPartyName setGetPartyName, String mailingAddress, String mailingCity, String mailingState, String mailingZipCode, String mailingCountry, String defaultBillingAddress, String defaultShippingAddress, String partyName) {
        // Same 21 columns as the plain customer row, with the first address's mailing parts and
        // default flags in columns K to Q.
        stringValue += "[\"" + partyName + "\",\"" + setGetPartyName.getCity() + "\",\"" + setGetPartyName.getContactNo() + "\",\"" + setGetPartyName.getCustomerCode() + "\",\"" + setGetPartyName.getContactName() + "\",\"" + setGetPartyName.getEmailId() +
                "\",\"" + setGetPartyName.getAltContactNo() + "\",\"" + setGetPartyName.getJobTitle() + "\",\"" + setGetPartyName.getZipCode() + "\",\"" + setGetPartyName.getDescription() + "\",\"" + mailingAddress + "\",\"" + mailingCity
                + "\",\"" + mailingState + "\",\"" + mailingZipCode + "\",\"" + mailingCountry + "\",\"" + defaultBillingAddress + "\",\"" + defaultShippingAddress + "\",\"" + setGetPartyName.getLocalityName() +
                "\",\"" + setGetPartyName.getCustomerGroupName() + "\",\"" + setGetPartyName.getCustAddress() + "\",\"" + setGetPartyName.getCustState() + "\"";
        return stringValue;
    }


    /*Builds the sheet rows for the given customer additional attributes*/
    private String getValueStringForAttributeRequest(List<SetGetCustomerAdditionalAttribute> listAttributes) {

        String stringValue = "";
        // Customer code and name are escaped before use. Key, value and group are inserted as
        // returned, and a null from any getter becomes the text null.
        for (int counter1 = 0; counter1 < listAttributes.size(); counter1++) {
            SetGetCustomerAdditionalAttribute setGetCustomerAdditionalAttribute = new SetGetCustomerAdditionalAttribute();
            setGetCustomerAdditionalAttribute = listAttributes.get(counter1);
            if (counter1 == (listAttributes.size() - 1)) {
                String customerCode = setGetCustomerAdditionalAttribute.getCustomerCode();
                if (customerCode != null && !customerCode.equals("")) {
                    if (customerCode.contains("\"")) {
                        customerCode = removeSpecialCharacters(customerCode);
                    }
                }
                String customerName = setGetCustomerAdditionalAttribute.getCustomerName();
                if (customerName != null && !customerName.equals("")) {
                    if (customerName.contains("\"")) {
                        customerName = removeSpecialCharacters(customerName);
                    }
                }
                stringValue += "[\"" + customerCode + "\",\"" + customerName + "\",\"" + setGetCustomerAdditionalAttribute.getKey() + "\",\"" + setGetCustomerAdditionalAttribute.getValue() + "\",\"" + setGetCustomerAdditionalAttribute.getKeyGroup() + "\"]";
            } else {
                String customerCode = setGetCustomerAdditionalAttribute.getCustomerCode();
                if (customerCode != null && !customerCode.equals("")) {
                    if (customerCode.contains("\"")) {
                        customerCode = removeSpecialCharacters(customerCode);
                    }
                }
                String customerName = setGetCustomerAdditionalAttribute.getCustomerName();
                if (customerName != null && !customerName.equals("")) {
                    if (customerName.contains("\"")) {
                        customerName = removeSpecialCharacters(customerName);
                    }
                }
                stringValue += "[\"" + customerCode + "\",\"" + customerName + "\",\"" + setGetCustomerAdditionalAttribute.getKey() + "\",\"" + setGetCustomerAdditionalAttribute.getValue() + "\",\"" + setGetCustomerAdditionalAttribute.getKeyGroup() + "\"],";
            }
        }

        return stringValue;
    }

    private String getValueStringForProductAttributeRequest(List<ProductAdditionalAttribute> listAttributes) {

        String stringValue = "";
        // Only the product code is escaped. The last row gets no trailing comma, so the result can
        // sit inside the values array.
        for (int counter1 = 0; counter1 < listAttributes.size(); counter1++) {
            ProductAdditionalAttribute productAdditionalAttribute = new ProductAdditionalAttribute();
            productAdditionalAttribute = listAttributes.get(counter1);
            if (counter1 == (listAttributes.size() - 1)) {
                String productCode = productAdditionalAttribute.getProductCode();
                if (productCode != null && !productCode.equals("")) {
                    if (productCode.contains("\"")) {
                        productCode = removeSpecialCharacters(productCode);
                    }
                }
                stringValue += "[\"" + productCode + "\",\"" + productAdditionalAttribute.getKey() + "\",\"" + productAdditionalAttribute.getValue() + "\",\"" + productAdditionalAttribute.getKeyGroup() + "\"]";
            } else {
                String productCode = productAdditionalAttribute.getProductCode();
                if (productCode != null && !productCode.equals("")) {
                    if (productCode.contains("\"")) {
                        productCode = removeSpecialCharacters(productCode);
                    }
                }
                stringValue += "[\"" + productCode + "\",\"" + productAdditionalAttribute.getKey() + "\",\"" + productAdditionalAttribute.getValue() + "\",\"" + productAdditionalAttribute.getKeyGroup() + "\"],";
            }
        }

        return stringValue;
    }

    /*Used to initialize the view model for customer*/
    private void initViewCustomerModel() {

        // Each init method replaces the shared subscription and view-model field for its entity
        // before asking it to create the spreadsheet, so results go to the view model made last.
        customerCompositeSubcription = new CompositeSubscription();
        objCustomerViewModel = new CustomerViewModel(customerCompositeSubcription, MainActivity.instance);
        objCustomerViewModel.setView(this);
        objCustomerViewModel.createSpreadsheetForCustomer();
    }

    /*Used to initialize the view model for vendor*/
    private void initViewVendorModel() {

        vendorCompositeSubcription = new CompositeSubscription();
        objVendorViewModel = new VendorViewModel(vendorCompositeSubcription, MainActivity.instance);
        objVendorViewModel.setView(this);
        objVendorViewModel.createSpreadsheetForVendor();
    }

    /*Used to initialize the view model for product*/
    private void initViewProductModel() {

        productCompositeSubscription = new CompositeSubscription();
        objProductViewModel = new ProductViewModel(productCompositeSubscription, MainActivity.instance);
        objProductViewModel.setView(this);
        objProductViewModel.createSpreadsheetForProduct();
    }

    private void initViewSecondaryLanguageProductModel() {

        productCompositeSubscription = new CompositeSubscription();
        objProductViewModel = new ProductViewModel(productCompositeSubscription, MainActivity.instance);
        objProductViewModel.setView(this);
        objProductViewModel.createSpreadSheetForLanguageProduct();
    }

    private void initViewCustomerAdditionalAttributesModel() {

        customerCompositeSubcription = new CompositeSubscription();
        objCustomerViewModel = new CustomerViewModel(customerCompositeSubcription, MainActivity.instance);
        objCustomerViewModel.setView(this);
        objCustomerViewModel.createSpreadsheetForCustomerAdditionalAttributes();
    }

    private void initViewProductAdditionalAttributesModel() {

        productCompositeSubscription = new CompositeSubscription();
        objProductViewModel = new ProductViewModel(productCompositeSubscription, MainActivity.instance);
        objProductViewModel.setView(this);
        objProductViewModel.createSpreadsheetForProductAdditionalAttributes();
    }

    private void initViewModel() {
        compositeSubscription = new CompositeSubscription();
        objOrderViewModel = new OrderViewModel(MainActivity.instance, compositeSubscription);
        objOrderViewModel.setView(this);
        // The export filters are read by position in the order frequency, from date, to date, so
        // the order of these adds must be kept.
        ArrayList<String> dateFiltersList = new ArrayList<>();
        dateFiltersList.add(frequency);
        dateFiltersList.add(convertedFromDate);
        dateFiltersList.add(convertedToDate);
        objOrderViewModel.setDateFiltersForExport(dateFiltersList);
        // This key picks the order sheet; initViewOrderProductModel makes the same call with
        // OrderProductDetail for order product rows.
        objOrderViewModel.setKey("OrderSpreadsheetId");
        objOrderViewModel.createSpreadsheetForOrder();
    }

    /*Initiates the view model for order product spreadsheet creation*/
    private void initViewOrderProductModel() {
        compositeSubscription = new CompositeSubscription();
        objOrderViewModel = new OrderViewModel(MainActivity.instance, compositeSubscription);
        objOrderViewModel.setView(this);
        ArrayList<String> dateFiltersList = new ArrayList<>();
        dateFiltersList.add(frequency);
        dateFiltersList.add(convertedFromDate);
        dateFiltersList.add(convertedToDate);
        objOrderViewModel.setDateFiltersForExport(dateFiltersList);
        objOrderViewModel.setKey("OrderProductDetail");
        objOrderViewModel.createSpreadsheetForOrder();
    }

}
