/*
 * Mediates between callers and the GetAdditionalData helper for product attributes and the master
 * attribute list that groups attribute keys. Most public methods forward straight to that helper.
 * The import path is the exception: verifyProductAdditionalAttributes turns four-column rows into
 * attribute objects and records problems, then addProductAdditionalAttributes inserts, updates or
 * deletes each one and keeps the master list in step. A single failure list is threaded through
 * these calls and returned each time. The stored key and limit only reach the helper when a method
 * copies them in, so setKey or setLimit must come before the call that needs them.
 */
package com.elveren.sales_assistant.Core.Catalog.Product.Attributes.Model;

import android.content.Context;
import android.util.Log;

import androidx.core.util.Pair;

import com.elveren.sales_assistant.Core.Catalog.Product.Attributes.DataModel.GetAdditionalData;
import com.elveren.sales_assistant.Core.Catalog.Product.Attributes.Model.Entity.ProductAdditionalAttribute;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.ProductModel;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetMasterAttribute;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Import_Export.Model.Entity.SetGetFailedEntries;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

public class AttributeModel {
    /**
     * Performs every database read and write here; its key and limit are mutable, so a call can
     * see a value left by an earlier call, including the literal keys set during import.
     */
    private GetAdditionalData objGetAdditionalData;
    private ProductModel objProductModel;
    /**
     * Copied into the helper only by updateCode and getProductId; other forwarding methods use
     * whatever key the helper currently holds.
     */
    private String key;
    private Context context;
    /**
     * Copied into the helper only by getProductAttributeCount; stays null until setLimit is
     * called.
     */
    private Integer limit;

    /**
     * Both helpers are built from the same context, which verifyProductAdditionalAttributes also
     * uses to look up message strings.
     */
    public AttributeModel(Context context) {
        this.context = context;
        objGetAdditionalData = new GetAdditionalData(context);
        objProductModel = new ProductModel(context);
    }


    /**
     * Pushes the stored key first, so a key set by an earlier import step cannot leak into this
     * update; a null key passes through if setKey was never called.
     */
    public long updateCode(String updatedProductCode, String productCode) {
        objGetAdditionalData.setKey(key);
        return objGetAdditionalData.updateCode(updatedProductCode, productCode);
    }

    public void setKey(String key) {
        this.key = key;
    }


    /**
     * Like updateCode, reapplies the stored key before looking up the row ids for the code.
     */
    public ArrayList<Integer> getProductId(String code) {
        objGetAdditionalData.setKey(key);
        return objGetAdditionalData.getProductId(code);
    }


    public ProductAdditionalAttribute getProductAttributes(int id) {
        return objGetAdditionalData.getProductAttributes(id);
    }

    /**
     * Copies only key, group, define-by and sort order; no id is set, so the result suits an
     * insert or an update whose target id is passed separately.
     */
    private SetGetMasterAttribute setMasterAttribute(ProductAdditionalAttribute productAdditionalAttribute) {
        SetGetMasterAttribute setGetMasterAttribute = new SetGetMasterAttribute();
        setGetMasterAttribute.setKey(productAdditionalAttribute.getKey());
        setGetMasterAttribute.setKeyGroup(productAdditionalAttribute.getKeyGroup());
        setGetMasterAttribute.setDefineBy(productAdditionalAttribute.getDefineBy());
        setGetMasterAttribute.setSortOrder(productAdditionalAttribute.getSortOrder());
        return setGetMasterAttribute;
    }


    /**
     * Returns the action taken and the row id written. If the key already belongs to another
     * master row, nothing is written and the result is ("exist", 0); for example, editing row 5 to
     * key "color" while row 3 holds "color" is refused. Keeping the same key on the same row, or
     * choosing a key not yet present, updates row id.
     */
    public Pair<String, Long> updateMasterAttribute(SetGetMasterAttribute setGetMasterAttributes, int id) {
        long rowId = 0;
        String actionType = "";
        if (objGetAdditionalData.checkIfKeyExist(setGetMasterAttributes.getKey())) {
            int idOfMasterAttribute = objGetAdditionalData.getIdOfMasterAttribute(setGetMasterAttributes.getKey());
            SetGetMasterAttribute existMasterAttribute = objGetAdditionalData.getMasterAttribute(idOfMasterAttribute);
            // Only a match on the same id counts as unchanged; any other owner of the key blocks
            // the rename.
            if (id == idOfMasterAttribute) {
                actionType = "updateAttribute";
                rowId = objGetAdditionalData.updateMasterAttribute(setGetMasterAttributes, id);
            } else {
                actionType = "exist";
            }
        } else {
            actionType = "updateAttribute";
            rowId = objGetAdditionalData.updateMasterAttribute(setGetMasterAttributes, id);
        }
        return new Pair<>(actionType, rowId);
    }

    /**
     * Three outcomes: a system-defined key yields ("exist", 0) and is left alone, a user-defined
     * key is overwritten in place with ("updateAttribute", rowId), and a new key is inserted with
     * ("notexist", rowId).
     */
    public Pair<String, Long> addMasterAttribute(SetGetMasterAttribute setGetMasterAttributes) {
        long rowId = 0;
        String actionType = "";
        if (objGetAdditionalData.checkIfKeyExist(setGetMasterAttributes.getKey())) {
            int idOfMasterAttribute = objGetAdditionalData.getIdOfMasterAttribute(setGetMasterAttributes.getKey());
            SetGetMasterAttribute existMasterAttribute = objGetAdditionalData.getMasterAttribute(idOfMasterAttribute);
            // The define-by value is compared trimmed and lower-cased, so " System" also counts as
            // system-defined.
            if (existMasterAttribute.getDefineBy().toLowerCase().trim().equals("system")) {
                actionType = "exist";
            } else {
                actionType = "updateAttribute";
                rowId = objGetAdditionalData.updateMasterAttribute(setGetMasterAttributes, idOfMasterAttribute);
            }
        } else {
            actionType = "notexist";
            rowId = objGetAdditionalData.addMasterAttribute(setGetMasterAttributes);
        }
        return new Pair<>(actionType, rowId);
    }


    public int deleteAdditionalAttributesEntry(int id) {
        return objGetAdditionalData.deleteAdditionalAttributesEntry(id);
    }

    public int deleteAttributeValue(String checkPath, String checkCode) {
        return objGetAdditionalData.deleteAttributeValue(checkPath, checkCode);
    }

    public ArrayList<String> getAttributesKeyName(String checkCode) {
        return objGetAdditionalData.getAttributesKeyName(checkCode);
    }

    public Product getDetails(int id) {
        return objGetAdditionalData.getDetails(id);
    }

    public ArrayList<SetGetMasterAttribute> getMasterAttributes() {
        return objGetAdditionalData.getMasterAttributes();
    }

    public ArrayList<ProductAdditionalAttribute> getProductAttributesByKey(String key) {
        return objGetAdditionalData.getProductAttributesByKey(key);
    }

    public long updateAdditionalAttributes(ProductAdditionalAttribute productAdditionalAttribute, int id) {
        return objGetAdditionalData.updateAdditionalAttributes(productAdditionalAttribute, id);
    }

    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    public SetGetMasterAttribute getMasterAttribute(int id) {
        return objGetAdditionalData.getMasterAttribute(id);
    }

    public int deleteMasterAttributeEntry(int id) {
        return objGetAdditionalData.deleteMasterAttributeEntry(id);
    }

    public ArrayList<String> getAllGroups() {
        return objGetAdditionalData.getAllGroups();
    }

    /**
     * Pushes the stored limit before counting; a null limit is passed on as is.
     */
    public int getProductAttributeCount() {
        objGetAdditionalData.setLimit(limit);
        return objGetAdditionalData.getProductAttributeCount();
    }

    public Boolean checkIfExistAttributeValue(String checkPath, String checkCode) {
        return objGetAdditionalData.checkIfExistAttributeValue(checkPath, checkCode);
    }

    public Boolean checkIfExist(String keyName, String checkCode) {
        return objGetAdditionalData.checkIfExist(keyName, checkCode);
    }


    /**
     * Runs each attribute through the single-record overload, feeding the returned failure list
     * into the next call. That overload catches its own exceptions, so this catch only sees
     * failures outside it, such as a null list; the entries gathered so far are then returned.
     */
    public ArrayList<SetGetFailedEntries> addProductAdditionalAttributes(ArrayList<ProductAdditionalAttribute> productAdditionalAttributes, ArrayList<SetGetFailedEntries> failedEntries) {
        try {
            for (int count = 0; count < productAdditionalAttributes.size(); count++) {
                failedEntries = addProductAdditionalAttributes(productAdditionalAttributes.get(count), failedEntries);
            }
        } catch (Exception je) {
            je.printStackTrace();
        }
        return failedEntries;
    }


    /**
     * Appends to the given list and returns that same list, so callers reassigning the result keep
     * one shared list; the list must not be null.
     */
    private ArrayList<SetGetFailedEntries> showFailedEntry(String finalString, String productName, ArrayList<SetGetFailedEntries> failedEntries) {
        SetGetFailedEntries setGetFailedEntries = new SetGetFailedEntries();
        setGetFailedEntries.setProductName(productName);
        setGetFailedEntries.setErrorMessage(finalString);
        failedEntries.add(setGetFailedEntries);
        return failedEntries;
    }


    /**
     * Expects each row to hold product code, key, value and key group in that order. Messages
     * quote count + 1, so the first row is reported as row 1. Row 0 is treated as a header: it is
     * checked like the others but never added to the verified list.
     */
    public Pair<ArrayList<ProductAdditionalAttribute>, ArrayList<SetGetFailedEntries>> verifyProductAdditionalAttributes(ArrayList<String[]> productAdditionalAttributes, ArrayList<SetGetFailedEntries> failedEntries) {
        ArrayList<ProductAdditionalAttribute> verifiedAttributes = new ArrayList<>();
        for (int count = 0; count < productAdditionalAttributes.size(); count++) {
            String[] data = productAdditionalAttributes.get(count);
            ProductAdditionalAttribute productAdditionalAttribute = new ProductAdditionalAttribute();
            Log.d("verifyProductAdditiona", "" + data.length);
            // Any other column count records a single required-column failure for the row.
            if (data.length == 4) {
                // Each empty code, key or group gets its own message, and the combined check below
                // adds one more; a row with an empty code therefore yields two failures.
                if (data[0].equals("")) {
                    String finalString = context.getString(R.string.empty_product_code) + " " + context.getString(R.string.in_row) + " " + (count + 1);
                    failedEntries = showFailedEntry(finalString, "Product Code", failedEntries);
                }
                if (data[1].equals("")) {
                    String finalString = context.getString(R.string.attribute_key_empty) + " " + context.getString(R.string.in_row) + " " + (count + 1);
                    failedEntries = showFailedEntry(finalString, "Attribute Key", failedEntries);
                }

                if (data[3].equals("")) {
                    String finalString = context.getString(R.string.attribute_key_group_empty) + " " + context.getString(R.string.in_row) + " " + (count + 1);
                    failedEntries = showFailedEntry(finalString, "Attribute Key Group", failedEntries);
                }
                // Value has no dedicated message, so an empty value alone gives only the
                // required-column failure.
                if (data[0].equals("") || data[1].equals("") || data[2].equals("") || data[3].equals("")) {
                    String finalString = context.getString(R.string.on_row_valid) + " " + context.getString(R.string.in_row) + "  " + (count + 1);
                    failedEntries = showFailedEntry(finalString, "Required Column", failedEntries);
                } else {
                    // Skips the header row even when it passes every check.
                    if (count != 0) {
                        ProductAdditionalAttribute productAdditionalAttribute1 = new ProductAdditionalAttribute();
                        productAdditionalAttribute1.setProductCode(data[0].trim());
                        productAdditionalAttribute1.setKey(data[1].trim());
                        productAdditionalAttribute1.setValue(data[2].trim());
                        productAdditionalAttribute1.setKeyGroup(data[3].trim());
                        // All imported attributes are marked user-defined, which lets later master
                        // updates overwrite their group and sort order.
                        productAdditionalAttribute1.setDefineBy("user");
                        verifiedAttributes.add(productAdditionalAttribute1);
                    }
                }
            } else {
                String finalString = context.getString(R.string.on_row_valid) + " " + context.getString(R.string.in_row) + " " + (count + 1);
                failedEntries = showFailedEntry(finalString, "Required Column", failedEntries);
            }

        }
        return new Pair<>(verifiedAttributes, failedEntries);
    }

    public ArrayList<ProductAdditionalAttribute> getAdditionalAttributes() {
        return objGetAdditionalData.getAdditionalAttributes();
    }

    /**
     * Builds its own helper from MainActivity.instance rather than this model's context, so the
     * activity instance must exist. Each attribute takes its group from the master row with the
     * same key, compared trimmed and lower-cased; the first match wins. For example, attribute key
     * " Color" picks up the group of master key "color".
     */
    public ArrayList<ProductAdditionalAttribute> getProductAttributeForExport() {
        ArrayList<SetGetMasterAttribute> masterAttributes = new ArrayList<>();
        ArrayList<ProductAdditionalAttribute> attributes = new ArrayList<>();

        GetAdditionalData objAdditionalData = new GetAdditionalData(MainActivity.instance);
        masterAttributes = objAdditionalData.getMasterAttributes();
        attributes = objAdditionalData.getAdditionalAttributes();
        for (int count = 0; count < attributes.size(); count++) {
            Boolean isGroupExist = false;
            for (int counter = 0; counter < masterAttributes.size(); counter++) {
                if (attributes.get(count).getKey().toLowerCase().trim().equals(masterAttributes.get(counter).getKey().toLowerCase().trim())) {
                    attributes.get(count).setKeyGroup(masterAttributes.get(counter).getKeyGroup());
                    isGroupExist = true;
                    break;
                }

            }
            // Attributes whose key has no master row get an empty group rather than keeping their
            // stored one.
            if (!isGroupExist) {
                attributes.get(count).setKeyGroup("");
            }

        }
        return attributes;
    }


    /**
     * Imports one attribute. The product must exist by product_code and its stored code must match
     * ignoring case and spaces. If the product already has attribute rows, a row with the same key
     * is updated, or deleted when the new value is blank; otherwise a new row is inserted. After a
     * successful write the master list is synced. Each failure is added to the list, which is
     * returned.
     */
    public ArrayList<SetGetFailedEntries> addProductAdditionalAttributes(ProductAdditionalAttribute productAdditionalAttribute, ArrayList<SetGetFailedEntries> failedEntries) {
        try {
            // The helper's key selects the column the existence check searches, so it is set
            // before each lookup.
            objGetAdditionalData.setKey("product_code");
            if (objGetAdditionalData.checkIfExist(productAdditionalAttribute.getProductCode())) {
                // Only the first matching product id is used; the code check below confirms it
                // really matches.
                ArrayList<Integer> id = objProductModel.getProductId(productAdditionalAttribute.getProductCode());
                Product product = objGetAdditionalData.getDetails(id.get(0));
                if (product.getProductCode().toLowerCase().trim().equals(productAdditionalAttribute.getProductCode().trim().toLowerCase())) {
                    objGetAdditionalData.setKey("product_code");
                    if (objGetAdditionalData.checkIfExistInAdditionalAttributes(productAdditionalAttribute.getProductCode())) {
                        // Switches the helper's key so getProductId searches the attribute table
                        // for this product's rows.
                        objGetAdditionalData.setKey("Product Attributes");
                        ArrayList<Integer> rowID = objGetAdditionalData.getProductId(productAdditionalAttribute.getProductCode());
                        ArrayList<ProductAdditionalAttribute> list = new ArrayList<>();
                        for (int count = 0; count < rowID.size(); count++) {
                            ProductAdditionalAttribute productAttribute = objGetAdditionalData.getProductAttributes(rowID.get(count));
                            list.add(productAttribute);
                        }
                        Boolean flag = false;
                        for (int count = 0; count < list.size(); count++) {
                            if (list.get(count).getProductCode().toLowerCase().trim().equals(productAdditionalAttribute.getProductCode().toLowerCase().trim())) {
                                if (list.get(count).getKey().toLowerCase().trim().equals(productAdditionalAttribute.getKey().toLowerCase().trim())) {
                                    // A blank value is only treated as a delete when a row with
                                    // this key exists; the master row is left untouched in that
                                    // case.
                                    if (productAdditionalAttribute.getValue().trim().equals("")) {
                                        objGetAdditionalData.deleteAdditionalAttributesEntry(list.get(count).getId());
                                    } else {
                                        long rowId = objGetAdditionalData.updateAdditionalAttributes(productAdditionalAttribute, list.get(count).getId());
                                        // The master list is only synced when the write reports a
                                        // row id other than -1.
                                        if (rowId != -1) {
                                            if (objGetAdditionalData.checkIfKeyExist(productAdditionalAttribute.getKey())) {
                                                int idOfMasterAttribute = objGetAdditionalData.getIdOfMasterAttribute(productAdditionalAttribute.getKey());
                                                SetGetMasterAttribute existMasterAttribute = objGetAdditionalData.getMasterAttribute(idOfMasterAttribute);
                                                // Existing master rows are only overwritten when
                                                // user-defined, so a system key keeps its group and
                                                // sort order.
                                                if (existMasterAttribute.getDefineBy().toLowerCase().trim().equals("user")) {
                                                    SetGetMasterAttribute setGetMasterAttribute = setMasterAttribute(productAdditionalAttribute);
                                                    objGetAdditionalData.updateMasterAttribute(setGetMasterAttribute, idOfMasterAttribute);
                                                }
                                            } else {
                                                SetGetMasterAttribute setGetMasterAttribute = setMasterAttribute(productAdditionalAttribute);
                                                objGetAdditionalData.addMasterAttribute(setGetMasterAttribute);
                                            }
                                        }

                                    }
                                    // Marks the key as handled so no duplicate row is inserted
                                    // below; the break stops at the first row with this key.
                                    flag = true;
                                    break;
                                }
                            } else {
                                // Raised for each loaded row whose product code differs from the
                                // input, and the loop continues, so one record can add several of
                                // these entries.
                                String finalString = MainActivity.instance.getString(R.string.cust_product_code);
                                failedEntries = showFailedEntry(finalString, productAdditionalAttribute.getProductCode(), failedEntries);
                            }
                        }
                        // No existing row had this key, so the attribute is inserted, even when
                        // its value is blank.
                        if (!flag) {
                            long rowId = objGetAdditionalData.addAdditionalAttributes(productAdditionalAttribute);
                            if (rowId != -1) {
                                if (objGetAdditionalData.checkIfKeyExist(productAdditionalAttribute.getKey())) {
                                    int idOfMasterAttribute = objGetAdditionalData.getIdOfMasterAttribute(productAdditionalAttribute.getKey());
                                    SetGetMasterAttribute existMasterAttribute = objGetAdditionalData.getMasterAttribute(idOfMasterAttribute);
                                    if (existMasterAttribute.getDefineBy().toLowerCase().trim().equals("user")) {
                                        SetGetMasterAttribute setGetMasterAttribute = setMasterAttribute(productAdditionalAttribute);
                                        objGetAdditionalData.updateMasterAttribute(setGetMasterAttribute, idOfMasterAttribute);
                                    }
                                } else {
                                    SetGetMasterAttribute setGetMasterAttribute = setMasterAttribute(productAdditionalAttribute);
                                    objGetAdditionalData.addMasterAttribute(setGetMasterAttribute);
                                }
                            } else {
                                // An insert returning -1 is reported with the product code
                                // prepended to the message.
                                String finalString = productAdditionalAttribute.getProductCode() + " " + MainActivity.instance.getString(R.string.customer_not_added);
                                failedEntries = showFailedEntry(finalString, productAdditionalAttribute.getProductCode(), failedEntries);
                            }
                        }

                    } else {
                        // The product has no attribute rows yet, so the attribute is inserted
                        // directly and the master list synced the same way.
                        long rowId = objGetAdditionalData.addAdditionalAttributes(productAdditionalAttribute);
                        if (rowId != -1) {
                            if (objGetAdditionalData.checkIfKeyExist(productAdditionalAttribute.getKey())) {
                                int idOfMasterAttribute = objGetAdditionalData.getIdOfMasterAttribute(productAdditionalAttribute.getKey());
                                SetGetMasterAttribute existMasterAttribute = objGetAdditionalData.getMasterAttribute(idOfMasterAttribute);
                                if (existMasterAttribute.getDefineBy().toLowerCase().trim().equals("user")) {
                                    SetGetMasterAttribute setGetMasterAttribute = setMasterAttribute(productAdditionalAttribute);
                                    objGetAdditionalData.updateMasterAttribute(setGetMasterAttribute, idOfMasterAttribute);
                                }
                            } else {
                                SetGetMasterAttribute setGetMasterAttribute = setMasterAttribute(productAdditionalAttribute);
                                objGetAdditionalData.addMasterAttribute(setGetMasterAttribute);
                            }
                        } else {
                            String finalString = productAdditionalAttribute.getProductCode() + " " + MainActivity.instance.getString(R.string.customer_not_added);
                            failedEntries = showFailedEntry(finalString, productAdditionalAttribute.getProductCode(), failedEntries);
                        }
                    }
                } else {
                    // The product id lookup found a row whose code does not match the input.
                    String finalString = MainActivity.instance.getString(R.string.cust_product_code);
                    failedEntries = showFailedEntry(finalString, productAdditionalAttribute.getProductCode(), failedEntries);
                }
            } else {
                // No product with this code exists, so nothing is written for this attribute.
                String finalString = MainActivity.instance.getString(R.string.product_not_availble_attribute);
                failedEntries = showFailedEntry(finalString, productAdditionalAttribute.getProductCode(), failedEntries);
            }
        } catch (Exception je) {
            je.printStackTrace();
        }
        return failedEntries;
    }

    public ArrayList<ProductAdditionalAttribute> getProductAttributesByCode(String code) {
        return objGetAdditionalData.getProductAttributesByCode(code);
    }

    /**
     * Forwards the web id check to the helper.
     */
    public Boolean checkIfProductWebIdExistInAttributeTable(int webId) {
        return objGetAdditionalData.checkIfProductWebIdExistInAttributeTable(webId);
    }

    /**
     * Deletes attribute rows by product web id through the helper and returns its count.
     */
    public long deleteAddAttributeByWebId(int webId) {
        return objGetAdditionalData.deleteAddAttributeByWebId(webId);
    }

    /**
     * Forwards a whole list to the helper's list insert and returns its result unchanged.
     */
    public long addAdditionalAttributes(ArrayList<ProductAdditionalAttribute> productAdditionalAttributes) {
        return objGetAdditionalData.addAdditionalAttributes(productAdditionalAttributes);
    }
}
