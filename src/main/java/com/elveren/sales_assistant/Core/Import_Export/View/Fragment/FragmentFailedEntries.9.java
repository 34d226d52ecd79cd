package com.elveren.sales_assistant.Core.Import_Export.View.Fragment;
import android.util.Log;
import androidx.fragment.app.Fragment;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.CustomerGroupPrice;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity.Stock;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetAddress;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.Customer.ViewModel.CustomerViewModel;
import com.elveren.sales_assistant.Core.Import_Export.Model.Entity.SetGetFailedEntries;
import com.elveren.sales_assistant.R;
import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parses imported customers and checks imported tier-price and inventory rows, collecting each
 * rejected row as a failed entry with a localized message.
 */
public class FragmentFailedEntries extends Fragment {

    CustomerViewModel objCustomerViewModel;

    Boolean isExist;

    ProductViewModel objProductViewModel;

    private ArrayList<SetGetFailedEntries> failedEntriesList;


    /**
     * Builds one customer per customer element, each with its own address list, and returns them
     * in document order; an empty document gives an empty list.
     */
    public ArrayList<SetGetPartyName> parseCustomerXML(XmlPullParser myParser)
            throws XmlPullParserException, IOException {

        ArrayList<SetGetPartyName> objcustomerList = new ArrayList<>();
        ArrayList<SetGetAddress> setGetAddresses;
        // These flags are set only by their own tags and are not cleared at a customer start tag,
        // so a customer that omits them keeps the previous customer's values.
        String isBillingAddress = "", isShippingAddress = "";

        int event = myParser.getEventType();
        SetGetPartyName setGetPartyName = null;
        SetGetAddress setGetAddress = null;
        setGetAddresses = new ArrayList<>();

        while (event != XmlPullParser.END_DOCUMENT) {
            String name = null;
            switch (event) {
                case XmlPullParser.START_DOCUMENT:
                    objcustomerList = new ArrayList<>();
                    break;

                case XmlPullParser.START_TAG:
                    name = myParser.getName();
                    if (name.equals("customer")) {
                        setGetAddresses = new ArrayList<>();
                        setGetPartyName = new SetGetPartyName();
                        setGetAddress = new SetGetAddress();
                    } else if (setGetPartyName != null) {
                        switch (name) {

                            case "city":
                                // nextText() reads the element's text and leaves the parser on its
                                // end tag, so the next() at the bottom of the loop moves past it.
                                setGetPartyName.setCity(myParser.nextText());
                                break;
                            case "customer_code":
                                setGetPartyName.setCustomerCode(myParser.nextText());
                                setGetAddress.setCode(setGetPartyName.getCustomerCode());
                                break;
                            case "customer_name":
                                setGetPartyName.setPartyName(myParser.nextText());
                                break;
                            case "contact_name":
                                setGetPartyName.setContactName(myParser.nextText());
                                break;
                            case "customer_address":
                                setGetPartyName.setCustAddress(myParser.nextText());
                                break;
                            case "locality":
                                setGetPartyName.setLocalityName(myParser.nextText());
                                break;
                            case "customer_state":
                                setGetPartyName.setCustState(myParser.nextText());
                                break;
                            case "contact_no":
                                setGetPartyName.setContactNo(myParser.nextText());
                                break;
                            case "alt_phone_number":
                                setGetPartyName.setAltContactNo(myParser.nextText());
                                break;
                            case "email":
                                setGetPartyName.setEmailId(myParser.nextText());
                                break;
                            case "zipcode":
                                setGetPartyName.setZipCode(myParser.nextText());
                                break;
                            case "comment":
                                setGetPartyName.setDescription(myParser.nextText());
                                break;
                            case "address":
                                setGetAddress.setAddress(myParser.nextText());
                                break;
                            case "address_city":
                                setGetAddress.setCity(myParser.nextText());
                                break;
                            case "address_state":
                                setGetAddress.setState(myParser.nextText());
                                break;
                            case "address_zipcode":
                                setGetAddress.setZipCode(myParser.nextText());
                                break;
                            case "address_country":
                                setGetAddress.setCountry(myParser.nextText());
                                break;
                            case "group_name_id":
                                // Integer.valueOf throws NumberFormatException on empty or
                                // non-numeric text, and it is not caught here, so it leaves this
                                // method.
                                setGetPartyName.setGroupNameId(Integer.valueOf(myParser.nextText()));
                                break;
                            case "job_title":
                                setGetPartyName.setJobTitle(myParser.nextText());
                                break;
                            case "is_billing_address":
                                isBillingAddress = myParser.nextText();
                                break;
                            case "is_shipping_address":
                                isShippingAddress = myParser.nextText();
                                break;
                            case "customer_group":
                                setGetPartyName.setCustomerGroupName(myParser.nextText());
                                break;

                        }
                    }
                    break;

                case XmlPullParser.END_TAG:
                    name = myParser.getName();
                    // A customer whose five address fields are all empty is added with an empty
                    // address list; otherwise the address is attached only if a flag is "1", and
                    // with neither flag the customer is still added but without the address.
                    if (name.equalsIgnoreCase("customer") && setGetPartyName != null) {
                        if (setGetAddress.getAddress().equals("") && setGetAddress.getCity().equals("") &&
                                setGetAddress.getState().equals("") && setGetAddress.getZipCode().equals("") &&
                                setGetAddress.getCountry().equals("")) {
                            setGetPartyName.setAddresses(setGetAddresses);
                            objcustomerList.add(setGetPartyName);
                        } else {
                            // When both flags are "1", one address of type billingShippingSame is
                            // added instead of two separate billing and shipping entries.
                            if (isBillingAddress.equals("1") && isShippingAddress.equals("1")) {
                                setGetAddress.setType("billingShippingSame");
                                setGetAddresses.add(setGetAddress);
                            } else {
                                if (isBillingAddress.equals("1")) {
                                    setGetAddress.setType("billing");
                                    setGetAddresses.add(setGetAddress);
                                }

                                if (isShippingAddress.equals("1")) {
                                    setGetAddress.setType("shipping");
                                    setGetAddresses.add(setGetAddress);
                                }
                            }
                            setGetPartyName.setAddresses(setGetAddresses);
                            objcustomerList.add(setGetPartyName);
                        }
                    }
                    break;
            }
            event = myParser.next();
        }
        return objcustomerList;
    }

    /**
     * Each row needs exactly five columns: short name, product code, customer group, quantity and
     * tier price. Row 0 is taken as a header and skipped if it has five columns, but a header of
     * any other width is reported as a failed row. Row numbers in messages are count + 1, so the
     * header is row 1.
     */
    public void verifyTierPrice(ArrayList<String[]> tierPriceList) {

        // Any exception from a row ends the loop and skips addTierDataTodb, and it is only
        // printed, so the caller gets no signal; failedEntriesList and objProductViewModel must be
        // set and the fragment attached before this runs.
        try {

            ArrayList<CustomerGroupPrice> groupPriceList = new ArrayList<>();

            if (tierPriceList.size() > 0) {

                for (int count = 0; count < tierPriceList.size(); count++) {

                    String[] data = tierPriceList.get(count);

                    String finalString;
                    SetGetFailedEntries objSetGetFailedEntries;

                    // A row of the wrong width is recorded as a failure and none of its fields are
                    // read.
                    if (data.length == 5) {

                        if (count != 0) {

                            objCustomerViewModel = new CustomerViewModel(getActivity());
                            CustomerGroupPrice customerGroupPrice;
                            Boolean isValidate = true;
                            Integer groupId = null;


                            //for setting default data
                            String customerGroup = data[2];
                            // Empty group and quantity cells take the defaults General and 1
                            // before validation, so an empty quantity is never reported.
                            if (customerGroup.equals(""))
                                customerGroup = "General";
                            String qty = data[3];
                            if (qty.equals(""))
                                qty = "1";
                            Boolean isExist = objCustomerViewModel.checkIfExistInCustomerGroupTable(customerGroup);
                            if (isExist) {
                                groupId = objCustomerViewModel.getGroupIdByCustomerGroup(customerGroup);
                            } else {
                                long groupid = objCustomerViewModel.addCustomerGroupData(customerGroup);
                                // If adding the group returns 0 or less, groupId stays null and is
                                // stored as null on a valid row.
                                if (groupid > 0)
                                    groupId = objCustomerViewModel.getGroupIdByCustomerGroup(customerGroup);
                            }

                            // The customer group has already been looked up or created above, so a
                            // row rejected here can still leave a new customer group in the table.
                            isValidate = validateGroupData(count, data, isValidate, customerGroup, qty);


                            if (isValidate) {
                                customerGroupPrice = new CustomerGroupPrice();
                                customerGroupPrice.setShortName(data[0].trim());
                                customerGroupPrice.setProductCode(data[1].trim());
                                customerGroupPrice.setCustomerGroup(customerGroup);
                                customerGroupPrice.setGroupNameId(groupId);
                                customerGroupPrice.setProductQty(Long.parseLong(qty));
                                customerGroupPrice.setTierPrice(Double.parseDouble(data[4]));
                                groupPriceList.add(customerGroupPrice);
                            }
                        }
                    } else {
                        finalString = getActivity().getString(R.string.on_row_valid) + " "
                                + getActivity().getString(R.string.in_row) + " " + (count + 1);
                        objSetGetFailedEntries = new SetGetFailedEntries();
                        objSetGetFailedEntries.setProductName("Required Column");
                        objSetGetFailedEntries.setErrorMessage(finalString);
                        failedEntriesList.add(objSetGetFailedEntries);
                    }


                }
                // Called once after all rows, with the valid prices, the collected failures and
                // the raw rows, even when no row passed.
                addTierDataTodb(groupPriceList, failedEntriesList, tierPriceList);
            }
        } catch (Exception je) {
            je.printStackTrace();
        }
    }

    /**
     * Checks every rule and records one failed entry for each broken rule, so a single row can
     * produce several messages; the result is false if any rule failed.
     */
    private Boolean validateGroupData(int count, String[] data, Boolean isValidate, String customerGroup, String qty) {
        String finalString;
        SetGetFailedEntries objSetGetFailedEntries;

        if (data[0].equals("")) {

            //short_name is empty
            finalString = getActivity().getString(R.string.short_name) + " "
                    + getActivity().getString(R.string.in_row) + "  " + (count + 1);
            objSetGetFailedEntries = new SetGetFailedEntries();
            objSetGetFailedEntries.setProductName("Product Name");
            objSetGetFailedEntries.setErrorMessage(finalString);
            failedEntriesList.add(objSetGetFailedEntries);
            isValidate = false;
        }
        if (data[1].equals("")) {

            //product_code is empty
            finalString = getActivity().getString(R.string.empty_product_code) + " "
                    + getActivity().getString(R.string.in_row) + "  " + (count + 1);
            objSetGetFailedEntries = new SetGetFailedEntries();
            objSetGetFailedEntries.setProductName("Product Code");
            objSetGetFailedEntries.setErrorMessage(finalString);
            failedEntriesList.add(objSetGetFailedEntries);
            isValidate = false;

        }

        new Product();

        String productCode = data[1];
        // A missing product leaves both prices at 0, and 0 means no price is set, so the
        // comparisons below then report the missing rate instead of a bound.
        Float defaultRate = 0.0f, specialPrice = 0.0f;
        Boolean isProductCodeExist = objProductViewModel.checkIsProductCode(productCode);

        if (isProductCodeExist) {

            Product productList = objProductViewModel.getProductByProductCode(productCode);
            if (productList != null) {
                defaultRate = productList.getProductRate();
                specialPrice = productList.getSpecialPrice();
                Log.d("defaultRate", "import :" + defaultRate);
                Log.d("specialPrice", "import :" + specialPrice);
            }


        } else {
            //product_code is not available
            finalString = getActivity().getString(R.string.product_not_availble) + " "
                    + getActivity().getString(R.string.in_row) + " " + (count + 1);
            objSetGetFailedEntries = new SetGetFailedEntries();
            objSetGetFailedEntries.setProductName("Product Code");
            objSetGetFailedEntries.setErrorMessage(finalString);
            failedEntriesList.add(objSetGetFailedEntries);
            isValidate = false;
        }

        if (!data[4].equals("")) {
            if (defaultRate.equals(0.0f)) {
                //price is not available error
                finalString = getActivity().getString(R.string.product_rate_not_available_for_product) + " "
                        + getActivity().getString(R.string.in_row) + " " + (count + 1);
                objSetGetFailedEntries = new SetGetFailedEntries();
                objSetGetFailedEntries.setProductName("Tier Price");
                objSetGetFailedEntries.setErrorMessage(finalString);
                failedEntriesList.add(objSetGetFailedEntries);
                isValidate = false;
            }
            // The tier price may equal the product rate but must not exceed it; for example, with
            // a rate of 100, a tier price of 100 passes and 100.5 fails.
            if (!defaultRate.equals(0.0f)) {
                if (Float.parseFloat(data[4]) > defaultRate) {
                    //tier price greater than product rate error
                    finalString = getActivity().getString(R.string.tier_price_greater) + " "
                            + getActivity().getString(R.string.in_row) + " " + (count + 1);
                    objSetGetFailedEntries = new SetGetFailedEntries();
                    objSetGetFailedEntries.setProductName("Tier Price");
                    objSetGetFailedEntries.setErrorMessage(finalString);
                    failedEntriesList.add(objSetGetFailedEntries);
                    isValidate = false;
                }

            }
            // The special price is a second upper bound only when it is non-zero; with rate 100
            // and special price 80, a tier price of 90 fails here only.
            if (!specialPrice.equals(0.0f)) {
                if (Float.parseFloat(data[4]) > specialPrice) {
                    //tier price greater than special price error
                    finalString = getActivity().getString(R.string.tier_price_greater_special_price) + " "
                            + getActivity().getString(R.string.in_row) + " " + (count + 1);
                    objSetGetFailedEntries = new SetGetFailedEntries();
                    objSetGetFailedEntries.setProductName("Tier Price");
                    objSetGetFailedEntries.setErrorMessage(finalString);
                    failedEntriesList.add(objSetGetFailedEntries);
                    isValidate = false;
                }

            }

        } else {
            //tier_price is empty
            finalString = getActivity().getString(R.string.empty_tier_price) + " "
                    + getActivity().getString(R.string.in_row) + "  " + (count + 1);
            objSetGetFailedEntries = new SetGetFailedEntries();
            objSetGetFailedEntries.setProductName("Tier Price");
            objSetGetFailedEntries.setErrorMessage(finalString);
            failedEntriesList.add(objSetGetFailedEntries);
            isValidate = false;

        }
        //check if combination of qty and customer group is available
        Boolean test = isGroupExist(data[1], customerGroup, qty);
        if (test) {
            //combination error
            finalString = getActivity().getString(R.string.unique_combination) + " " + data[1] + " "
                    + getActivity().getString(R.string.in_row) + " " + (count + 1);
            objSetGetFailedEntries = new SetGetFailedEntries();
            objSetGetFailedEntries.setProductName("Product Qty and Customer Group");
            objSetGetFailedEntries.setErrorMessage(finalString);
            failedEntriesList.add(objSetGetFailedEntries);
            isValidate = false;
        }
        // The pattern accepts digits with an optional dot and more digits, so "12" and "12.50"
        // pass while "-1", ".5", "1e3" and "1,5" fail; only the exact text "0" is rejected as
        // zero, so "00" and "0.0" still pass.
        if (!qty.matches("[0-9]+(\\.[0-9]+?)?") || qty.equals("0")) {

//if qty is a text instead of number error
            if (count != 0) {
                Log.d("qty", "" + qty);
                finalString = getActivity().getString(R.string.product_qty_valid) + " "
                        + getActivity().getString(R.string.in_row) + " " + (count + 1);
                objSetGetFailedEntries = new SetGetFailedEntries();
                objSetGetFailedEntries.setProductName("Product Qty");
                objSetGetFailedEntries.setErrorMessage(finalString);
                failedEntriesList.add(objSetGetFailedEntries);
                isValidate = false;
            }
        }

        if (!data[4].matches("[0-9]+(\\.[0-9]+?)?") || data[4].equals("") || data[4].equals("0")) {

//if tier price is a text instead of number error
            if (count != 0) {
                Log.d("tierPrice", "" + data[4]);
                finalString = getActivity().getString(R.string.valid_tier_price) + " "
                        + getActivity().getString(R.string.in_row) + " " + (count + 1);
                objSetGetFailedEntries = new SetGetFailedEntries();
                objSetGetFailedEntries.setProductName("Tier Price");
                objSetGetFailedEntries.setErrorMessage(finalString);
                failedEntriesList.add(objSetGetFailedEntries);
                isValidate = false;
            }
        }


        return isValidate;
    }

    /**
     * Returns true if any stored tier price for this product has the same group and quantity; the
     * whole list is scanned with no early exit.
     */
    private Boolean isGroupExist(String productCode, String customerGroup, String qty) {
        Boolean isExist = false;
        ArrayList<CustomerGroupPrice> customerGroupPriceList = objProductViewModel.getTierPriceList(productCode);
        Log.d("priceList", "failed :" + customerGroupPriceList);
        for (int count = 0; count < customerGroupPriceList.size(); count++) {
            // The group name must match exactly, case included, while the quantity is compared as
            // a number, so a stored quantity of 2 matches both "2" and "2.0".
            if (customerGroupPriceList.get(count).getCustomerGroup().equals(customerGroup) &&
                    customerGroupPriceList.get(count).getProductQty() == Double.parseDouble(qty)) {
                isExist = true;
            }
        }

        return isExist;
    }

    /**
     * Each row needs exactly four columns: short name, product code, stock and low stock. Format
     * errors are recorded, but unlike tier prices no flag stops a row from reaching the stock
     * list.
     */
    public void verifyInventoryProduct(ArrayList<String[]> inventoryList, String key) {

        try {

            ArrayList<Stock> stockList = new ArrayList<>();

            if (inventoryList.size() > 0) {

                for (int count = 0; count < inventoryList.size(); count++) {

                    String[] data = inventoryList.get(count);

                    String finalString;
                    SetGetFailedEntries objSetGetFailedEntries;

                    if (data.length == 4) {

                        if (data[0].equals("")) {
                            //short_name is empty
                            finalString = getActivity().getString(R.string.short_name) + " "
                                    + getActivity().getString(R.string.in_row) + "  " + (count + 1);
                            objSetGetFailedEntries = new SetGetFailedEntries();
                            objSetGetFailedEntries.setProductName("Product Name");
                            objSetGetFailedEntries.setErrorMessage(finalString);
                            failedEntriesList.add(objSetGetFailedEntries);

                        }
                        if (data[1].equals("")) {
                            //product_code is empty
                            finalString = getActivity().getString(R.string.empty_product_code) + " "
                                    + getActivity().getString(R.string.in_row) + "  " + (count + 1);
                            objSetGetFailedEntries = new SetGetFailedEntries();
                            objSetGetFailedEntries.setProductName("Product Code");
                            objSetGetFailedEntries.setErrorMessage(finalString);
                            failedEntriesList.add(objSetGetFailedEntries);

                        }

                        // Empty stock cells default to 0, so only non-empty non-numeric text is
                        // reported.
                        String stockValue = data[2];
                        if (stockValue.equals(""))
                            stockValue = "0";
                        String lowStockValue = data[3];
                        if (lowStockValue.equals(""))
                            lowStockValue = "0";

                        // Row 0 is not reported because it is taken as the header row.
                        if (!stockValue.matches("[0-9]+(\\.[0-9]+?)?") && count != 0) {       //if qty is a text instead of number error
                            Log.d("stockValue", "" + stockValue);
                            //stock value is not number
                            finalString = getActivity().getString(R.string.stock_valid) + " "
                                    + getActivity().getString(R.string.in_row) + " " + (count + 1);
                            objSetGetFailedEntries = new SetGetFailedEntries();
                            objSetGetFailedEntries.setProductName("Qty");
                            objSetGetFailedEntries.setErrorMessage(finalString);
                            failedEntriesList.add(objSetGetFailedEntries);
                        }

                        if (!lowStockValue.matches("[0-9]+(\\.[0-9]+?)?") && count != 0) {
                            Log.d("lowStockValue", "" + lowStockValue);
                            //Low stock value  is not number
                            finalString = getActivity().getString(R.string.low_stock_valid) + " "
                                    + getActivity().getString(R.string.in_row) + " " + (count + 1);
                            objSetGetFailedEntries = new SetGetFailedEntries();
                            objSetGetFailedEntries.setProductName("Low Stock Value");
                            objSetGetFailedEntries.setErrorMessage(finalString);
                            failedEntriesList.add(objSetGetFailedEntries);
                        }


                        // On the fromDrive path row 0 is not skipped by index, so it is added if
                        // it passes the same checks as any other row.
                        if (key.equals("fromDrive")) {
                            if (!data[0].equals("") && !data[1].equals("")
                                    && stockValue.matches("[0-9]+(\\.[0-9]+?)?")
                                    && lowStockValue.matches("[0-9]+(\\.[0-9]+?)?")) {
                                Stock objStock = new Stock();
                                objStock.setName(data[0].trim());
                                objStock.setCode(data[1].trim());
                                objStock.setStockValue(Double.parseDouble(stockValue));
                                objStock.setLowStockQty(Double.parseDouble(lowStockValue));
                                stockList.add(objStock);

                            }
                        } else {
                            // Outside the fromDrive path, row 0 is treated as a header and never
                            // added.
                            if (!data[0].equals("") && !data[1].equals("") && stockValue.matches("[0-9]+(\\.[0-9]+?)?") && lowStockValue.matches("[0-9]+(\\.[0-9]+?)?") && count != 0) {
                                Stock objStock = new Stock();
                                objStock.setName(data[0].trim());
                                objStock.setCode(data[1].trim());
                                objStock.setStockValue(Double.parseDouble(stockValue));
                                objStock.setLowStockQty(Double.parseDouble(lowStockValue));
                                stockList.add(objStock);
                            }
                            if (count != 0) {
                                Stock objStock = new Stock();
                                objStock.setName(data[0].trim());
                                objStock.setCode(data[1].trim());
                                objStock.setStockValue(Double.parseDouble(stockValue));
                                objStock.setLowStockQty(Double.parseDouble(lowStockValue));
                                stockList.add(objStock);

                            }
                        }


                    } else {
                        finalString = getActivity().getString(R.string.on_row_valid) + " "
                                + getActivity().getString(R.string.in_row) + " " + (count + 1);
                        objSetGetFailedEntries = new SetGetFailedEntries();
                        objSetGetFailedEntries.setProductName("Required Column");
                        objSetGetFailedEntries.setErrorMessage(finalString);
                        failedEntriesList.add(objSetGetFailedEntries);
                    }
                }
                // Called once after all rows with the built stock list, the collected failures and
                // the raw rows; an exception before this point skips it and is only printed.
                addStockDataTodb(stockList, failedEntriesList, inventoryList);

            }

        } catch (Exception e) {
            e.printStackTrace();

        }

    }
}
