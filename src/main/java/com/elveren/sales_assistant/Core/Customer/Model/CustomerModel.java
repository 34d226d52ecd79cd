/*
 * Checks imported customer and attribute rows, then saves customers, their addresses, per-customer
 * custom attributes and master attribute definitions through a GetCustomerData helper. On import,
 * verifyPartyNameCSV and verifyCustomerAdditionalAttributes turn String[] rows into entity lists
 * plus row-level failure entries. add(list, ...) and addCustomerAdditionalAttributes(list, ...)
 * then store each item and append to the same failure list that is passed in and returned. The
 * helper holds a mutable key that the code sets just before each checkIfExist, getCustomerId or
 * updateCode call, so setKey and its lookup must stay paired. Most of the remaining public methods
 * hand straight through to the helper, some after forwarding this class's own key or limit.
 */
package com.elveren.sales_assistant.Core.Customer.Model;

import android.content.Context;
import android.util.Log;

import androidx.core.util.Pair;

import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.GroupName;
import com.elveren.sales_assistant.Core.Customer.DataModel.GetCustomerData;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.FilterKeyValue;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetAddress;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetCustomerAdditionalAttribute;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetMasterAttribute;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Import_Export.Model.Entity.SetGetFailedEntries;
import com.elveren.sales_assistant.Core.Setting.DataModel.GetSettingData;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.Validator;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

import rx.Subscription;

public class CustomerModel {
    private Validator objValidator;
    /**
     * Shared data-access helper. Its key is changed on every lookup path below, so no method can
     * rely on a key that an earlier call left set. getCustomerAttributeForExport reads through its
     * own local instance instead.
     */
    private GetCustomerData objCustomerData;
    /**
     * Read only by add(SetGetPartyName, ...), which needs the auto-populate customer-code flag
     * from the settings config.
     */
    private GetSettingData objGetSettingData;
    /**
     * Supplies message text for the verify methods; the add paths take their text from
     * MainActivity.instance instead.
     */
    private Context context;
    /**
     * Forwarded to the helper before getCustomerId and updateCode. It stays null until setKey is
     * called, and that null is what gets forwarded.
     */
    private String key;
    /**
     * Forwarded to the helper before getSize and getCustomerAttributeCount. It stays null until
     * setLimit is called.
     */
    private Integer limit;

    /**
     * All three helpers are built from the same context, so every lookup made through this
     * instance shares it.
     */
    public CustomerModel(Context context) {
        this.context = context;
        objValidator = new Validator(context);
        objCustomerData = new GetCustomerData(context);
        objGetSettingData = new GetSettingData(context);
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Each row must have exactly five columns: customer code, customer name, attribute key, value
     * and key group. Only the value column may be blank. A row with blank required cells gets one
     * entry per blank cell plus a "Required Column" entry. A row of the wrong length gets only the
     * "Required Column" entry. Rows are numbered from 1 in messages. For example, index 2 with
     * empty code and key yields three entries that say row 3. Valid rows become user-defined
     * attributes with every cell trimmed.
     */
    public Pair<ArrayList<SetGetCustomerAdditionalAttribute>, ArrayList<SetGetFailedEntries>> verifyCustomerAdditionalAttributes(ArrayList<String[]> attributeList, ArrayList<SetGetFailedEntries> failedEntries) {
        // Reused for each message's resource text; only the value assigned just before use
        // matters.
        String temp = "";
        ArrayList<SetGetCustomerAdditionalAttribute> list = new ArrayList<>();
        for (int count = 0; count < attributeList.size(); count++) {
            String[] data = attributeList.get(count);
            SetGetCustomerAdditionalAttribute setGetCustomerAdditionalAttribute = new SetGetCustomerAdditionalAttribute();
            // Logs the column count, which decides whether the row takes the five-column path or
            // goes straight to the wrong-length entry.
            Log.d("verifyCustomerAdditiona", "" + data.length);
            // The length must be exactly 5, so a row with a trailing extra cell (6) or a missing
            // value cell (4) is rejected as a whole.
            if (data.length == 5) {
                // Only an exactly empty cell counts as missing. A cell of spaces passes this check
                // and is stored trimmed to empty below.
                if (data[0].equals("")) {
                    temp = context.getString(R.string.empty_customer_code);
                    String finalString = temp + " " + context.getString(R.string.in_row) + " " + (count + 1);
                    failedEntries = showFailedEntry(finalString, "Customer Code", failedEntries);
                }
                if (data[1].equals("")) {
                    temp = context.getString(R.string.customer_name);
                    String finalString = temp + " " + context.getString(R.string.in_row) + " " + (count + 1);
                    failedEntries = showFailedEntry(finalString, "Customer Name", failedEntries);
                }
                if (data[2].equals("")) {
                    temp = context.getString(R.string.attribute_key_empty);
                    String finalString = temp + " " + context.getString(R.string.in_row) + " " + (count + 1);
                    failedEntries = showFailedEntry(finalString, "Attribute Key", failedEntries);
                }
                if (data[4].equals("")) {
                    temp = context.getString(R.string.attribute_key_group_empty);
                    String finalString = temp + " " + context.getString(R.string.in_row) + " " + (count + 1);
                    failedEntries = showFailedEntry(finalString, "Attribute Key Group", failedEntries);
                }
                // Adds the summary entry after the per-column ones, so a failing five-column row
                // produces between two and five entries.
                if (data[0].equals("") || data[1].equals("") || data[2].equals("") || data[4].equals("")) {
                    temp = context.getString(R.string.on_row_valid);
                    String finalString = temp + " " + context.getString(R.string.in_row) + "  " + (count + 1);
                    failedEntries = showFailedEntry(finalString, "Required Column", failedEntries);
                } else {
                    // Index 0 is the header row and is never stored. It still passes through the
                    // checks above, so blank header cells are reported like data rows.
                    if (count != 0) {
                        setGetCustomerAdditionalAttribute = new SetGetCustomerAdditionalAttribute();
                        setGetCustomerAdditionalAttribute.setCustomerCode(data[0].trim());
                        setGetCustomerAdditionalAttribute.setCustomerName(data[1].trim());
                        setGetCustomerAdditionalAttribute.setKey(data[2].trim());
                        setGetCustomerAdditionalAttribute.setValue(data[3].trim());
                        setGetCustomerAdditionalAttribute.setKeyGroup(data[4].trim());
                        // Marking the row "user" matters later. setMasterAttribute copies this
                        // value, and the import only overwrites existing master definitions marked
                        // "user".
                        setGetCustomerAdditionalAttribute.setDefineBy("user");
                        list.add(setGetCustomerAdditionalAttribute);
                    }
                }
            } else {
                // Wrong column count: one summary entry is recorded and no per-column check runs,
                // since indexing a short array would throw.
                temp = context.getString(R.string.on_row_valid);
                String finalString = temp + " " + context.getString(R.string.in_row) + " " + (count + 1);
                failedEntries = showFailedEntry(finalString, "Required Column", failedEntries);
            }
        }
        // The failure list is the caller's own instance with entries appended, because
        // showFailedEntry mutates and returns it.
        return new Pair<>(list, failedEntries);
    }

    /**
     * Each customer row must have exactly 21 columns, with customer name (0) and city (1)
     * required. Valid rows are mapped by validateCustomer. The key parameter shadows the field of
     * the same name and controls header skipping: "fromDrive" treats index 0 as data, while any
     * other value skips it. Failure entries follow the same pattern as the attribute import:
     * per-column messages, then a "Required Column" summary.
     */
    public Pair<ArrayList<SetGetPartyName>, ArrayList<SetGetFailedEntries>> verifyPartyNameCSV(ArrayList<String[]> partyNameList, ArrayList<SetGetFailedEntries> failedEntriesList, String key) {
        String temp = "";
        ArrayList<SetGetPartyName> list = new ArrayList<>();
        // Same list object as the argument, so the caller's list also receives the entries.
        ArrayList<SetGetFailedEntries> failedEntries = failedEntriesList;
        for (int count = 0; count < partyNameList.size(); count++) {
            String[] data = partyNameList.get(count);
            SetGetPartyName setGetPartyName = new SetGetPartyName();
            // Exactly 21 cells are needed because validateCustomer and setData index up to column
            // 20 unconditionally.
            if (data.length == 21) {
                if (data[0].equals("")) {
                    temp = context.getString(R.string.customer_name);
                    String finalString = temp + " " + context.getString(R.string.in_row) + " " + (count + 1);
                    failedEntries = showFailedEntry(finalString, "Customer Name", failedEntries);
                }
                if (data[1].equals("")) {
                    temp = context.getString(R.string.empty_city);
                    String finalString = temp + " " + context.getString(R.string.in_row) + "  " + (count + 1);
                    failedEntries = showFailedEntry(finalString, "City", failedEntries);
                }
                // Summary entry after the per-column ones; such a row is not passed on to
                // getCustomerList.
                if (data[0].equals("") || data[1].equals("")) {
                    temp = context.getString(R.string.on_row_valid);
                    String finalString = temp + " " + context.getString(R.string.in_row) + "  " + (count + 1);
                    failedEntries = showFailedEntry(finalString, "Required Column", failedEntries);
                } else {
                    // The list is threaded through and returned so that each valid row is appended
                    // in input order.
                    list = getCustomerList(key, list, count, data, setGetPartyName);
                }
            } else {
                temp = context.getString(R.string.on_row_valid);
                String finalString = temp + " " + context.getString(R.string.in_row) + " " + (count + 1);
                failedEntries = showFailedEntry(finalString, "Required Column", failedEntries);
            }
        }
        return new Pair<>(list, failedEntries);
    }

    /**
     * Decides whether a row is stored. With key "fromDrive", every row is stored, index 0
     * included. With any other key, index 0 is treated as a header and skipped. For example, count
     * 0 with key "fromDrive" is added, while count 0 with another key leaves the list unchanged. A
     * null key throws here, because key.equals is called on it.
     */
    private ArrayList<SetGetPartyName> getCustomerList(String key, ArrayList<SetGetPartyName> list, int count, String[] data, SetGetPartyName setGetPartyName) {
        if (key.equals("fromDrive")) {
            list = validateCustomer(list, data, setGetPartyName);
        } else {
            if (count != 0) {
                list = validateCustomer(list, data, setGetPartyName);
            }
        }
        return list;
    }

    /**
     * Builds one customer from a validated 21-column row and appends it to the list. Phone columns
     * keep digits only, so "(020) 555-0101" becomes "0205550101", and an empty result becomes "0".
     * A blank group becomes "General". At most one address is built, from columns 10–14, typed by
     * the billing (15) and shipping (16) flags.
     */
    private ArrayList<SetGetPartyName> validateCustomer(ArrayList<SetGetPartyName> list, String[] data, SetGetPartyName setGetPartyName) {
        String contactNo = data[2];
        // \D matches any non-digit, so spaces, signs, brackets and dashes are all removed.
        contactNo = contactNo.replaceAll("[\\D]", "");
        if (contactNo.equals("")) {
            // Stores "0" rather than an empty string when no digits remain.
            contactNo = String.valueOf(0);
        }
        String altContactNo = data[6];
        altContactNo = altContactNo.replaceAll("[\\D]", "");
        if (altContactNo.equals("")) {
            altContactNo = String.valueOf(0);
        }
        String locality = data[17];
        if (locality.equals("")) {
            locality = "";
        }
        String customerGroupName = data[18];
        if (customerGroupName.equals("")) {
            // add(list, ...) later creates this group in the group table if it is missing, so the
            // default always ends up registered.
            customerGroupName = "General";
        }
        // Party fields are set before the address branch, so a customer is stored with its details
        // even when no address columns are filled.
        setData(data, setGetPartyName, contactNo, altContactNo, locality, customerGroupName);
        ArrayList<SetGetAddress> addresses = new ArrayList<>();
        SetGetAddress setGetAddress = new SetGetAddress();
        // When all five address cells are empty, the customer gets an empty list rather than null.
        // The later add and modifyAddress paths skip address writes for it.
        if (data[10].equals("") && data[11].equals("") && data[12].equals("") && data[13].equals("") && data[14].equals("")) {
            setGetPartyName.setAddresses(addresses);
            list.add(setGetPartyName);
        } else {
            setGetAddress = new SetGetAddress();
            // The address code is taken raw from the customer-code column. If add later
            // auto-generates a code, setAddressCode overwrites it.
            setGetAddress.setCode(data[3]);
            setGetAddress.setAddress(data[10]);
            setGetAddress.setCity(data[11]);
            setGetAddress.setState(data[12]);
            setGetAddress.setZipCode(data[13]);
            setGetAddress.setCountry(data[14]);
            // Flags count as set only for "1" or "1.0", the forms a spreadsheet may export for the
            // number one. Both flags set yields a single "billingShippingSame" address.
            if ((data[15].equals("1") || data[15].equals("1.0")) && (data[16].equals("1") || data[16].equals("1.0"))) {
                setGetAddress.setType("billingShippingSame");
                addresses.add(setGetAddress);
            } else {
                // Only one of these two branches can run, since both flags set is handled above.
                // If neither flag is set, the built address is discarded and the customer gets an
                // empty list.
                if (data[15].equals("1") || data[15].equals("1.0")) {
                    setGetAddress.setType("billing");
                    addresses.add(setGetAddress);
                }
                if (data[16].equals("1") || data[16].equals("1.0")) {
                    setGetAddress.setType("shipping");
                    addresses.add(setGetAddress);
                }
            }
            setGetPartyName.setAddresses(addresses);
            list.add(setGetPartyName);
        }
        return list;
    }

    /**
     * Copies the remaining columns onto the customer. Only the two phone numbers are trimmed here;
     * the other cells are stored exactly as read. Columns 10–16 feed the address instead, and
     * columns 17–18 arrive already processed as locality and group.
     */
    private void setData(String[] data, SetGetPartyName setGetPartyName, String contactNo, String altContactNo, String locality, String customerGroupName) {
        setGetPartyName.setPartyName(data[0]);
        setGetPartyName.setCity(data[1]);
        setGetPartyName.setContactNo(contactNo.trim());
        setGetPartyName.setCustomerCode(data[3]);
        setGetPartyName.setContactName(data[4]);
        setGetPartyName.setEmailId(data[5]);
        setGetPartyName.setAltContactNo(altContactNo.trim());
        setGetPartyName.setJobTitle(data[7]);
        setGetPartyName.setZipCode(data[8]);
        setGetPartyName.setDescription(data[9]);
        setGetPartyName.setLocalityName(locality);
        setGetPartyName.setCustomerGroupName(customerGroupName);
        setGetPartyName.setCustAddress(data[19]);
        setGetPartyName.setCustState(data[20]);
    }

    /**
     * Stores one user attribute against an existing customer. The customer code must exist, and
     * the stored party name must match the given name case-insensitively after trimming. If the
     * customer already has the same key, a blank value deletes it and any other value updates it;
     * otherwise the attribute is inserted. After a successful insert or update, the master
     * attribute table is synced. Any exception is printed and swallowed, returning the entries
     * collected so far.
     */
    public ArrayList<SetGetFailedEntries> addCustomerAdditionalAttributes(SetGetCustomerAdditionalAttribute setGetCustomerAdditionalAttribute, ArrayList<SetGetFailedEntries> failedEntries) {
        String temp = "";
        try {
            // GetCustomerData signals a failed insert or update with -1, which is what the checks
            // below test.
            long rowId = 0;
            ArrayList<Integer> rowID = new ArrayList<>();
            // Existence is checked by customer code before anything else; a code that is not found
            // produces the "customer not available" entry at the end.
            objCustomerData.setKey("customer_code");
            Boolean isExist = objCustomerData.checkIfExist(setGetCustomerAdditionalAttribute.getCustomerCode());
            if (isExist) {
                // Key "party" makes getCustomerId return customer row ids; only the first is used.
                // An empty result throws and ends in the catch below.
                objCustomerData.setKey("party");
                rowID = objCustomerData.getCustomerId(setGetCustomerAdditionalAttribute.getCustomerCode());
                SetGetPartyName setGetPartyName = objCustomerData.getDetails(rowID.get(0));
                // For example, a stored " Shop One" matches an incoming "shop one", because both
                // sides are trimmed and lower-cased.
                if (setGetPartyName.getPartyName().toLowerCase().trim().equals(setGetCustomerAdditionalAttribute.getCustomerName().trim().toLowerCase())) {
                    objCustomerData.setKey("customer_code");
                    // Decides between matching against existing attribute rows and inserting
                    // straight away.
                    Boolean exist = objCustomerData.checkIfExistInAdditionalAttributes(setGetCustomerAdditionalAttribute.getCustomerCode());
                    if (exist) {
                        // With key "customer_attributes", getCustomerId returns this customer's
                        // attribute row ids, which are then loaded one by one.
                        objCustomerData.setKey("customer_attributes");
                        ArrayList<Integer> list1 = objCustomerData.getCustomerId(setGetCustomerAdditionalAttribute.getCustomerCode());
                        ArrayList<SetGetCustomerAdditionalAttribute> list = new ArrayList<>();
                        for (int count = 0; count < list1.size(); count++) {
                            SetGetCustomerAdditionalAttribute customerAttribute = objCustomerData.getCustomerAttributes(list1.get(count));
                            list.add(customerAttribute);
                        }
                        Boolean flag = false;
                        for (int count = 0; count < list.size(); count++) {
                            // A stored row counts as the same customer only if both code and name
                            // match, compared case-insensitively after trimming.
                            if (list.get(count).getCustomerCode().toLowerCase().trim().equals(setGetCustomerAdditionalAttribute.getCustomerCode().toLowerCase().trim()) && list.get(count).getCustomerName().toLowerCase().trim().equals(setGetCustomerAdditionalAttribute.getCustomerName().toLowerCase().trim())) {
                                if (list.get(count).getKey().toLowerCase().trim().equals(setGetCustomerAdditionalAttribute.getKey().toLowerCase().trim())) {
                                    // A blank incoming value deletes the stored attribute instead
                                    // of saving an empty one; the master definition is left as it
                                    // is.
                                    if (setGetCustomerAdditionalAttribute.getValue().trim().equals("")) {
                                        objCustomerData.deleteAdditionalAttributesEntry(list.get(count).getId());
                                    } else {
                                        rowId = objCustomerData.updateAdditionalAttributes(setGetCustomerAdditionalAttribute, list.get(count).getId());
                                        if (rowId != -1) {
                                            Boolean keyExist = objCustomerData.checkIfKeyExist(setGetCustomerAdditionalAttribute.getKey());
                                            SetGetMasterAttribute setGetMasterAttribute;
                                            // The master definition is synced only after a
                                            // successful update. Existing keys are overwritten
                                            // only when marked "user", so other definitions such
                                            // as "system" ones stay as they are.
                                            if (keyExist) {
                                                int idOfMasterAttribute = objCustomerData.getIdOfMasterAttribute(setGetCustomerAdditionalAttribute.getKey());
                                                SetGetMasterAttribute existMasterAttribute = objCustomerData.getMasterAttribute(idOfMasterAttribute);
                                                if (existMasterAttribute.getDefineBy().toLowerCase().trim().equals("user")) {
                                                    setGetMasterAttribute = setMasterAttribute(setGetCustomerAdditionalAttribute);
                                                    rowId = objCustomerData.updateMasterAttribute(setGetMasterAttribute, idOfMasterAttribute);
                                                }
                                            } else {
                                                // The key is new, so a master definition is created
                                                // from this attribute with sortOrder 1.
                                                setGetMasterAttribute = setMasterAttribute(setGetCustomerAdditionalAttribute);
                                                rowId = objCustomerData.addMasterAttribute(setGetMasterAttribute);
                                            }
                                        }
                                    }
                                    // A key match, whether it deleted or updated, ends the scan
                                    // and stops the insert below from running.
                                    flag = true;
                                    break;
                                }
                            } else {
                                // Runs for every stored row whose code or name differs from the
                                // incoming one, adding one entry per such row; the scan then
                                // continues.
                                temp = MainActivity.instance.getString(R.string.cust_product_code);
                                failedEntries = showFailedEntry(temp, setGetCustomerAdditionalAttribute.getCustomerName(), failedEntries);
                            }
                        }
                        // No stored row had this key, so the attribute is added as a new row,
                        // followed by the same master sync.
                        if (!flag) {
                            rowId = objCustomerData.addAdditionalAttributes(setGetCustomerAdditionalAttribute);
                            if (rowId != -1) {
                                Boolean keyExist = objCustomerData.checkIfKeyExist(setGetCustomerAdditionalAttribute.getKey());
                                SetGetMasterAttribute setGetMasterAttribute;
                                if (keyExist) {
                                    int idOfMasterAttribute = objCustomerData.getIdOfMasterAttribute(setGetCustomerAdditionalAttribute.getKey());
                                    SetGetMasterAttribute existMasterAttribute = objCustomerData.getMasterAttribute(idOfMasterAttribute);
                                    if (existMasterAttribute.getDefineBy().toLowerCase().trim().equals("user")) {
                                        setGetMasterAttribute = setMasterAttribute(setGetCustomerAdditionalAttribute);
                                        rowId = objCustomerData.updateMasterAttribute(setGetMasterAttribute, idOfMasterAttribute);
                                    }
                                } else {
                                    setGetMasterAttribute = setMasterAttribute(setGetCustomerAdditionalAttribute);
                                    rowId = objCustomerData.addMasterAttribute(setGetMasterAttribute);
                                }
                            } else {
                                // The insert returned -1, so the customer's name is reported with
                                // the not-added message.
                                String finalString = setGetCustomerAdditionalAttribute.getCustomerName() + " " + MainActivity.instance.getString(R.string.customer_not_added);
                                failedEntries = showFailedEntry(finalString, setGetCustomerAdditionalAttribute.getCustomerName(), failedEntries);
                            }
                        }
                    } else {
                        // The customer has no attributes yet, so no matching is needed: insert,
                        // then sync the master definition as above.
                        rowId = objCustomerData.addAdditionalAttributes(setGetCustomerAdditionalAttribute);
                        if (rowId != -1) {
                            Boolean keyExist = objCustomerData.checkIfKeyExist(setGetCustomerAdditionalAttribute.getKey());
                            SetGetMasterAttribute setGetMasterAttribute;
                            if (keyExist) {
                                int idOfMasterAttribute = objCustomerData.getIdOfMasterAttribute(setGetCustomerAdditionalAttribute.getKey());
                                SetGetMasterAttribute existMasterAttribute = objCustomerData.getMasterAttribute(idOfMasterAttribute);
                                if (existMasterAttribute.getDefineBy().toLowerCase().trim().equals("user")) {
                                    setGetMasterAttribute = setMasterAttribute(setGetCustomerAdditionalAttribute);
                                    rowId = objCustomerData.updateMasterAttribute(setGetMasterAttribute, idOfMasterAttribute);
                                }
                            } else {
                                setGetMasterAttribute = setMasterAttribute(setGetCustomerAdditionalAttribute);
                                rowId = objCustomerData.addMasterAttribute(setGetMasterAttribute);
                            }
                        } else {
                            String finalString = setGetCustomerAdditionalAttribute.getCustomerName() + " " + MainActivity.instance.getString(R.string.customer_not_added);
                            failedEntries = showFailedEntry(finalString, setGetCustomerAdditionalAttribute.getCustomerName(), failedEntries);
                        }
                    }
                } else {
                    // The code exists but the stored party name differs from the row's name.
                    temp = MainActivity.instance.getString(R.string.cust_product_code);
                    failedEntries = showFailedEntry(temp, setGetCustomerAdditionalAttribute.getCustomerName(), failedEntries);
                }
            } else {
                // No customer has this code, so nothing is written.
                temp = MainActivity.instance.getString(R.string.customer_not_availble);
                failedEntries = showFailedEntry(temp, setGetCustomerAdditionalAttribute.getCustomerName(), failedEntries);
            }
        } catch (Exception je) {
            je.printStackTrace();
        }
        return failedEntries;
    }

    /**
     * Builds a master definition from an attribute's key, key group and defineBy. sortOrder is
     * fixed at 1, so every definition created or overwritten through the import gets 1.
     */
    private SetGetMasterAttribute setMasterAttribute(SetGetCustomerAdditionalAttribute setGetCustomerAdditionalAttribute) {
        SetGetMasterAttribute setGetMasterAttribute = new SetGetMasterAttribute();
        setGetMasterAttribute.setKey(setGetCustomerAdditionalAttribute.getKey());
        setGetMasterAttribute.setKeyGroup(setGetCustomerAdditionalAttribute.getKeyGroup());
        setGetMasterAttribute.setDefineBy(setGetCustomerAdditionalAttribute.getDefineBy());
        setGetMasterAttribute.setSortOrder(1);
        return setGetMasterAttribute;
    }

    /**
     * Calls the single-attribute version for each item in order, passing the same failure list
     * along. Items before a failure stay stored. The inner method catches its own exceptions, so
     * this catch only sees errors from the loop itself.
     */
    public ArrayList<SetGetFailedEntries> addCustomerAdditionalAttributes(ArrayList<SetGetCustomerAdditionalAttribute> list, ArrayList<SetGetFailedEntries> failedEntries) {
        try {
            for (int count = 0; count < list.size(); count++) {
                failedEntries = addCustomerAdditionalAttributes(list.get(count), failedEntries);
            }
        } catch (Exception je) {
            je.printStackTrace();
        }
        return failedEntries;
    }

    public void add(Subscription subscribe) {
    }

    /**
     * Adds or updates one customer, matching first by name and then by code. If the name exists,
     * the stored record is updated when the incoming code is new, identical or unused. If the name
     * is unknown, a given code either updates the record that has that code or inserts a new one.
     * When no code is given, imports (not manual additions) can auto-generate one if the setting
     * allows. Otherwise a failure entry is added. Exceptions are printed and swallowed.
     */
    public ArrayList<SetGetFailedEntries> add(SetGetPartyName setGetPartyName, ArrayList<SetGetFailedEntries> failedEntries, Boolean isAddedManually) {
        // Settings are read once per call, before the try, even on paths that never check the
        // auto-populate flag.
        SetGetConfig configurationData = objGetSettingData.getSettingsConfig();
        try {
            long rowID;
            // Name lookup comes first; the code lookups below each reset the key to
            // "customer_code".
            objCustomerData.setKey("customer_name");
            Boolean isExist = objCustomerData.checkIfExist(setGetPartyName.getPartyName());
            if (isExist) {
                // If this returns null, the whole branch is skipped and the call returns without
                // writing or reporting anything.
                SetGetPartyName objSetGetPartyName = objCustomerData.getCustomerCodeByCustomerName(setGetPartyName.getPartyName());
                String temp;
                Boolean existCode;
                if (objSetGetPartyName != null) {
                    // A stored code of null, "" or the literal text "null" counts as no code.
                    if (objSetGetPartyName.getCustomerCode() == null || objSetGetPartyName.getCustomerCode().equals("") || objSetGetPartyName.getCustomerCode().equals("null")) {
                        if (setGetPartyName.getCustomerCode() != null && !setGetPartyName.getCustomerCode().equals("") && !setGetPartyName.getCustomerCode().equals("null")) {
                            objCustomerData.setKey("customer_code");
                            existCode = objCustomerData.checkIfExist(setGetPartyName.getCustomerCode());
                            // The incoming code may be given to this customer only if no other
                            // customer already uses it.
                            if (!existCode) {
                                objCustomerData.update(setGetPartyName, objSetGetPartyName.getId());
                                modifyAddress(setGetPartyName, isAddedManually);
                            } else {
                                temp = MainActivity.instance.getString(R.string.customer_code_unique);
                                String finalString = temp + " " + setGetPartyName.getPartyName();
                                failedEntries = showFailedEntry(finalString, setGetPartyName.getPartyName(), failedEntries);
                            }
                        } else {
                            // Manual additions never receive a generated code; they get the "code
                            // required" entry instead.
                            if (!isAddedManually) {
                                if (configurationData.getAutoPopulateCustomerCode()) {
                                    String subStringShortName = setGetPartyName.getPartyName();
                                    // Names longer than 3 characters after trimming use their
                                    // first 3 characters. For example, "Greenfield" with stored id
                                    // 42 becomes "Gre42". Shorter names drop their last trimmed
                                    // character: "Abc" becomes "Ab42".
                                    if (subStringShortName.toString().trim().length() > 3) {
                                        subStringShortName = setGetPartyName.getPartyName().substring(0, 3);
                                    } else {
                                        subStringShortName = setGetPartyName.getPartyName().substring(0, subStringShortName.trim().length() - 1);
                                    }
                                    // The suffix is the existing record's id, which ties the
                                    // generated code to that row.
                                    subStringShortName = subStringShortName + "" + objSetGetPartyName.getId();
                                    setGetPartyName.setCustomerCode(subStringShortName);
                                    // Must run before update and modifyAddress, so that the
                                    // addresses carry the generated code rather than the blank CSV
                                    // value.
                                    setAddressCode(setGetPartyName);
                                    objCustomerData.update(setGetPartyName, objSetGetPartyName.getId());
                                    modifyAddress(setGetPartyName, isAddedManually);
                                } else {
                                    temp = MainActivity.instance.getString(R.string.customer_code_insert);
                                    String finalString = temp + " " + setGetPartyName.getPartyName();
                                    failedEntries = showFailedEntry(finalString, setGetPartyName.getPartyName(), failedEntries);
                                }
                            } else {
                                temp = MainActivity.instance.getString(R.string.customer_code_insert);
                                String finalString = temp + " " + setGetPartyName.getPartyName();
                                failedEntries = showFailedEntry(finalString, setGetPartyName.getPartyName(), failedEntries);
                            }
                        }
                    } else {
                        // An incoming null code throws on this call and is swallowed by the catch,
                        // so no entry is recorded.
                        if (setGetPartyName.getCustomerCode().equals("")) {
                            temp = MainActivity.instance.getString(R.string.customer_code_not_empty);
                            String finalString = temp + " " + setGetPartyName.getPartyName();
                            failedEntries = showFailedEntry(finalString, setGetPartyName.getPartyName(), failedEntries);
                        } else if (objSetGetPartyName.getCustomerCode().equals(setGetPartyName.getCustomerCode())) {
                            objCustomerData.update(setGetPartyName, objSetGetPartyName.getId());
                            modifyAddress(setGetPartyName, isAddedManually);
                        } else {
                            objCustomerData.setKey("customer_code");
                            // Switching to a different code is allowed only if no other customer
                            // uses it.
                            existCode = objCustomerData.checkIfExist(setGetPartyName.getCustomerCode());
                            if (!existCode) {
                                objCustomerData.update(setGetPartyName, objSetGetPartyName.getId());
                                if (setGetPartyName.getCustomerCode() != null && !setGetPartyName.getCustomerCode().equals("")) {
                                    // Addresses are looked up under the old code, because that is
                                    // where they are still stored.
                                    Boolean isPresent = objCustomerData.isAddressPresent(objSetGetPartyName.getCustomerCode());
                                    if (isPresent) {
                                        // move stored addresses to the new customer code before updating them
                                        objCustomerData.setKey("customer_address");
                                        // Arguments are the new code, then the old code, matching
                                        // this class's updateCode(updatedCustomerCode,
                                        // customerCode) order.
                                        objCustomerData.updateCode(setGetPartyName.getCustomerCode(), objSetGetPartyName.getCustomerCode());
                                        modifyAddress(setGetPartyName, isAddedManually);
                                    } else if (setGetPartyName.getAddresses() != null && setGetPartyName.getAddresses().size() > 0) {
                                        objCustomerData.addAddress(setGetPartyName.getAddresses());
                                    }
                                }
                            } else {
                                temp = MainActivity.instance.getString(R.string.customer_code_unique);
                                String finalString = temp + " " + setGetPartyName.getPartyName();
                                failedEntries = showFailedEntry(finalString, setGetPartyName.getPartyName(), failedEntries);
                            }
                        }
                    }
                }
            } else {
                // The name is unknown. An incoming null code throws here and ends in the catch.
                if (!setGetPartyName.getCustomerCode().equals("") && !setGetPartyName.getCustomerCode().equals("null")) {
                    objCustomerData.setKey("customer_code");
                    Boolean existCode = objCustomerData.checkIfExist(setGetPartyName.getCustomerCode());
                    if (existCode) {
                        // With key "party", the first customer id for this code is fetched. That
                        // record is overwritten with the incoming data, including its name.
                        objCustomerData.setKey("party");
                        ArrayList<Integer> id = objCustomerData.getCustomerId(setGetPartyName.getCustomerCode());
                        objCustomerData.update(setGetPartyName, id.get(0));
                        modifyAddress(setGetPartyName, isAddedManually);
                    } else {
                        // A row id above zero means the insert succeeded; only then are addresses
                        // stored.
                        rowID = objCustomerData.add(setGetPartyName);
                        if (rowID > 0) {
                            if (setGetPartyName.getCustomerCode() != null && !setGetPartyName.getCustomerCode().equals("")) {
                                if (setGetPartyName.getAddresses() != null && setGetPartyName.getAddresses().size() > 0) {
                                    objCustomerData.addAddress(setGetPartyName.getAddresses());
                                }
                            }
                        } else {
                            String finalString = setGetPartyName.getPartyName() + " " + MainActivity.instance.getString(R.string.customer_not_added);
                            failedEntries = showFailedEntry(finalString, setGetPartyName.getPartyName(), failedEntries);
                        }
                    }
                } else {
                    // The name is unknown and no code was given: a code is generated only for
                    // imports with auto-populate enabled.
                    if (!isAddedManually) {
                        if (configurationData.getAutoPopulateCustomerCode()) {
                            String subStringShortName = setGetPartyName.getPartyName();
                            if (subStringShortName.toString().trim().length() > 3) {
                                subStringShortName = setGetPartyName.getPartyName().substring(0, 3);
                            } else {
                                subStringShortName = setGetPartyName.getPartyName().substring(0, subStringShortName.trim().length() - 1);
                            }
                            // The suffix is one above the current last customer row id. For
                            // example, "Greenfield" with last id 41 becomes "Gre42".
                            subStringShortName = subStringShortName + "" + (objCustomerData.getLastCustomerRowId() + 1);
                            setGetPartyName.setCustomerCode(subStringShortName);
                            // Addresses must carry the generated code before the insert, because
                            // addAddress stores them as they are.
                            setAddressCode(setGetPartyName);
                            rowID = objCustomerData.add(setGetPartyName);
                            if (rowID > 0) {
                                if (setGetPartyName.getCustomerCode() != null && !setGetPartyName.getCustomerCode().equals("")) {
                                    if (setGetPartyName.getAddresses() != null && setGetPartyName.getAddresses().size() > 0) {
                                        objCustomerData.addAddress(setGetPartyName.getAddresses());
                                    }
                                }
                            } else {
                                String finalString = setGetPartyName.getPartyName() + " " + MainActivity.instance.getString(R.string.customer_not_added);
                                failedEntries = showFailedEntry(finalString, setGetPartyName.getPartyName(), failedEntries);
                            }
                        } else {
                            String temp = MainActivity.instance.getString(R.string.customer_code_insert);
                            String finalString = temp + " " + setGetPartyName.getPartyName();
                            failedEntries = showFailedEntry(finalString, setGetPartyName.getPartyName(), failedEntries);
                        }
                    } else {
                        String temp = MainActivity.instance.getString(R.string.customer_code_insert);
                        String finalString = temp + " " + setGetPartyName.getPartyName();
                        failedEntries = showFailedEntry(finalString, setGetPartyName.getPartyName(), failedEntries);
                    }
                }
            }
        } catch (Exception je) {
            je.printStackTrace();
        }
        return failedEntries;
    }

    /**
     * Overwrites every address's code with the customer's current code. A null address list is
     * left alone.
     */
    private void setAddressCode(SetGetPartyName setGetPartyName) {
        if (setGetPartyName.getAddresses() != null) {
            for (SetGetAddress setGetAddress : setGetPartyName.getAddresses()) {
                setGetAddress.setCode(setGetPartyName.getCustomerCode());
            }
        }
    }

    /**
     * Merges incoming addresses with those stored under the customer's code. Nothing happens when
     * there are no incoming addresses. When nothing is stored, all incoming addresses are
     * inserted. A manual edit replaces all stored addresses. An import matches each incoming
     * address by type: billingShippingSame replaces everything, a matching type replaces that
     * stored row, and an unmatched type is added. For example, stored billing plus incoming
     * shipping keeps the billing row and adds the shipping one.
     */
    private void modifyAddress(SetGetPartyName setGetPartyName, Boolean isAddedManually) {
        if (setGetPartyName.getAddresses() != null && setGetPartyName.getAddresses().size() > 0) {
            Boolean isAddressPresent = objCustomerData.isAddressPresent(setGetPartyName.getCustomerCode());
            if (isAddressPresent) {
                // Ids of every stored address row for this code; used when all of them are
                // deleted.
                ArrayList<Integer> ids = objCustomerData.getId(setGetPartyName.getCustomerCode());
                if (isAddedManually) {
                    // Manual path: delete every stored row first, then insert the full incoming
                    // list, so the result is exactly what the user entered.
                    deleteAddress(ids);
                    if (setGetPartyName.getCustomerCode() != null && !setGetPartyName.getCustomerCode().equals("")) {
                        if (setGetPartyName.getAddresses() != null && setGetPartyName.getAddresses().size() > 0) {
                            objCustomerData.addAddress(setGetPartyName.getAddresses());
                        }
                    }
                } else {
                    // Stored addresses are loaded once, before the loop, so deletes inside the
                    // loop are not reflected in this list.
                    ArrayList<SetGetAddress> address = objCustomerData.getAddress(setGetPartyName.getCustomerCode());
                    for (int count = 0; count < setGetPartyName.getAddresses().size(); count++) {
                        boolean flag = false;
                        for (int counter = 0; counter < address.size(); counter++) {
                            // A combined address supersedes any stored billing or shipping rows,
                            // so all of them are cleared and the incoming list is inserted.
                            if (setGetPartyName.getAddresses().get(count).getType().equals("billingShippingSame")) {
                                deleteAddress(ids);
                                if (setGetPartyName.getCustomerCode() != null && !setGetPartyName.getCustomerCode().equals("")) {
                                    if (setGetPartyName.getAddresses() != null && setGetPartyName.getAddresses().size() > 0) {
                                        objCustomerData.addAddress(setGetPartyName.getAddresses());
                                    }
                                }
                                // Returns immediately because the whole incoming list has just
                                // been inserted; any remaining incoming addresses are not visited.
                                return;
                            }
                            // Same type as a stored row: that row is deleted and the incoming list
                            // is inserted. validateCustomer builds at most one address per
                            // customer, so on import this inserts a single row.
                            if (setGetPartyName.getAddresses().get(count).getType().equals(address.get(counter).getType())) {
                                objCustomerData.deleteAddress(address.get(counter).getId());
                                if (setGetPartyName.getCustomerCode() != null && !setGetPartyName.getCustomerCode().equals("")) {
                                    if (setGetPartyName.getAddresses() != null && setGetPartyName.getAddresses().size() > 0) {
                                        objCustomerData.addAddress(setGetPartyName.getAddresses());
                                    }
                                }
                                flag = true;
                                // Only the first stored row of a matching type is replaced.
                                break;
                            }
                        }
                        // No stored row has this type, so only this incoming address is inserted,
                        // leaving the other stored rows in place.
                        if (!flag) {
                            if (setGetPartyName.getCustomerCode() != null && !setGetPartyName.getCustomerCode().equals("")) {
                                if (setGetPartyName.getAddresses() != null && setGetPartyName.getAddresses().size() > 0) {
                                    objCustomerData.addAddress(setGetPartyName.getAddresses().get(count));
                                }
                            }
                        }
                    }
                }
            } else {
                if (setGetPartyName.getCustomerCode() != null && !setGetPartyName.getCustomerCode().equals("")) {
                    if (setGetPartyName.getAddresses() != null && setGetPartyName.getAddresses().size() > 0) {
                        objCustomerData.addAddress(setGetPartyName.getAddresses());
                    }
                }
            }
        }
    }

    /**
     * Stores each customer in list order and passes the same failure list along. Before each
     * customer, its trimmed group name is added to the group table if missing. An exception
     * outside the per-customer add, such as a null group name, reaches this catch and stops the
     * loop for all remaining customers.
     */
    public ArrayList<SetGetFailedEntries> add(ArrayList<SetGetPartyName> list, ArrayList<SetGetFailedEntries> failedEntries, Boolean isAddedManually) {
        try {
            for (int count = 0; count < list.size(); count++) {
                long value = 0;
                String customerGroup = list.get(count).getCustomerGroupName().trim();
                if (!customerGroup.equals(null)) {
                    Log.d("customerGroup", "add : " + customerGroup);
                    // Registers the group before the customer is stored; this covers the "General"
                    // default set by validateCustomer.
                    Boolean isExist = checkIfExistInCustomerGroupTable(customerGroup);
                    if (!isExist) {
                        value = addCustomerGroupData(customerGroup);
                    }
                    // Logs 0 when the group already existed, since value is only assigned on
                    // insert.
                    Log.d("addCustomerGroupData", ":" + value);
                }
                failedEntries = add(list.get(count), failedEntries, isAddedManually);
            }
        } catch (Exception je) {
            je.printStackTrace();
        }
        return failedEntries;
    }

    /**
     * Loads a customer by row id through the shared helper.
     */
    public SetGetPartyName getDetails(int id) {
        return objCustomerData.getDetails(id);
    }

    /**
     * Stored addresses for a customer code; getCustomersForExport calls this for each customer.
     */
    public ArrayList<SetGetAddress> getAddress(String code) {
        return objCustomerData.getAddress(code);
    }

    public int getLastCustomerRowId() {
        return objCustomerData.getLastCustomerRowId();
    }

    public ArrayList<Integer> getId(String code) {
        return objCustomerData.getId(code);
    }

    /**
     * Deletes each id in turn and returns only the result of the last delete. An empty list
     * returns 0 without touching storage.
     */
    public int deleteAddress(ArrayList<Integer> ids) {
        int rowId = 0;
        for (int count = 0; count < ids.size(); count++) {
            rowId = objCustomerData.deleteAddress(ids.get(count));
        }
        return rowId;
    }

    public ArrayList<SetGetMasterAttribute> getMasterAttributes() {
        return objCustomerData.getMasterAttributes();
    }

    /**
     * Returns an action tag and a row id. "exist" means the key is already defined by "system":
     * nothing is written and the row id is 0. "updateAttribute" means an existing definition of
     * any other origin was overwritten. "notexist" means a new definition was inserted. Unlike the
     * import path, which only overwrites "user" definitions, this overwrites anything not marked
     * "system".
     */
    public Pair<String, Long> addMasterAttribute(SetGetMasterAttribute setGetMasterAttributes) {
        long rowId = 0;
        String actionType = "";
        Boolean keyExist = objCustomerData.checkIfKeyExist(setGetMasterAttributes.getKey());
        if (keyExist) {
            int idOfMasterAttribute = objCustomerData.getIdOfMasterAttribute(setGetMasterAttributes.getKey());
            SetGetMasterAttribute existMasterAttribute = objCustomerData.getMasterAttribute(idOfMasterAttribute);
            // The defineBy comparison is trimmed and case-insensitive, so " System " also counts
            // as system.
            if (existMasterAttribute.getDefineBy().toLowerCase().trim().equals("system")) {
                actionType = "exist";
            } else {
                actionType = "updateAttribute";
                rowId = objCustomerData.updateMasterAttribute(setGetMasterAttributes, idOfMasterAttribute);
            }
        } else {
            actionType = "notexist";
            rowId = objCustomerData.addMasterAttribute(setGetMasterAttributes);
        }
        return new Pair<>(actionType, rowId);
    }

    /**
     * Edits master definition id. If the key already belongs to a different definition, the result
     * is ("exist", 0) and nothing is written. If the key belongs to this same id, or to no
     * definition at all (a rename), the row is updated. For example, editing row 5 to a key held
     * by row 8 is refused, while keeping row 5's own key updates it.
     */
    public Pair<String, Long> updateMasterAttribute(SetGetMasterAttribute setGetMasterAttributes, int id) {
        long rowId = 0;
        String actionType = "";
        Boolean keyExist = objCustomerData.checkIfKeyExist(setGetMasterAttributes.getKey());
        if (keyExist) {
            int idOfMasterAttribute = objCustomerData.getIdOfMasterAttribute(setGetMasterAttributes.getKey());
            SetGetMasterAttribute existMasterAttribute = objCustomerData.getMasterAttribute(idOfMasterAttribute);
            if (id == idOfMasterAttribute) {
                actionType = "updateAttribute";
                rowId = objCustomerData.updateMasterAttribute(setGetMasterAttributes, id);
            } else {
                actionType = "exist";
            }
        } else {
            actionType = "updateAttribute";
            rowId = objCustomerData.updateMasterAttribute(setGetMasterAttributes, id);
        }
        return new Pair<>(actionType, rowId);
    }

    public int deleteMasterAttributeEntry(int id) {
        return objCustomerData.deleteMasterAttributeEntry(id);
    }

    /**
     * All stored customer attribute rows, with no filtering.
     */
    public ArrayList<SetGetCustomerAdditionalAttribute> getAdditionalAttributes() {
        return objCustomerData.getAdditionalAttributes();
    }

    public long addAdditionalAttributes(SetGetCustomerAdditionalAttribute setGetCustomerAdditionalAttribute) {
        return objCustomerData.addAdditionalAttributes(setGetCustomerAdditionalAttribute);
    }

    public long updateAdditionalAttributes(SetGetCustomerAdditionalAttribute setGetCustomerAdditionalAttribute, int id) {
        return objCustomerData.updateAdditionalAttributes(setGetCustomerAdditionalAttribute, id);
    }

    public int deleteAdditionalAttributesEntry(int id) {
        return objCustomerData.deleteAdditionalAttributesEntry(id);
    }

    public ArrayList<SetGetPartyName> getCustomers() {
        return objCustomerData.getCustomers();
    }

    public ArrayList<SetGetPartyName> getBeatCustomers(String localityName) {
        return objCustomerData.getBeatCustomers(localityName);
    }

    public ArrayList<String> getAllGroups() {
        return objCustomerData.getAllGroups();
    }

    public SetGetMasterAttribute getMasterAttribute(int id) {
        return objCustomerData.getMasterAttribute(id);
    }

    public SetGetCustomerAdditionalAttribute getCustomerAttributes(int id) {
        return objCustomerData.getCustomerAttributes(id);
    }

    public int getIdOfMasterAttribute(String key) {
        return objCustomerData.getIdOfMasterAttribute(key);
    }

    /**
     * Returns all attribute rows with keyGroup filled in from the master definition of the same
     * key, compared trimmed and case-insensitively. Attributes without a matching definition get
     * an empty group. Reads go through a new GetCustomerData built from MainActivity.instance, not
     * the field.
     */
    public ArrayList<SetGetCustomerAdditionalAttribute> getCustomerAttributeForExport() {
        ArrayList<SetGetCustomerAdditionalAttribute> additionalAttributeArrayList = new ArrayList<>();
        ArrayList<SetGetMasterAttribute> masterAttributes = new ArrayList<>();
        GetCustomerData objCustomerData = new GetCustomerData(MainActivity.instance);
        masterAttributes = objCustomerData.getMasterAttributes();
        additionalAttributeArrayList = objCustomerData.getAdditionalAttributes();
        for (int count = 0; count < additionalAttributeArrayList.size(); count++) {
            Boolean isGroupExist = false;
            for (int counter = 0; counter < masterAttributes.size(); counter++) {
                // The first matching master key wins, and the loop stops there.
                if (additionalAttributeArrayList.get(count).getKey().toLowerCase().trim().equals(masterAttributes.get(counter).getKey().toLowerCase().trim())) {
                    additionalAttributeArrayList.get(count).setKeyGroup(masterAttributes.get(counter).getKeyGroup());
                    isGroupExist = true;
                    break;
                }
            }
            if (!isGroupExist) {
                additionalAttributeArrayList.get(count).setKeyGroup("");
            }
        }
        return additionalAttributeArrayList;
    }

    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    /**
     * Forwards this model's limit before counting.
     */
    public int getCustomerAttributeCount() {
        objCustomerData.setLimit(limit);
        return objCustomerData.getCustomerAttributeCount();
    }

    /**
     * Builds export rows with one entry per stored billing or shipping address, each holding only
     * that address. A "billingShippingSame" address yields the stored customer object itself,
     * carrying the full address list. Customers with an empty address list are exported once
     * without addresses; those whose getAddress result is null are left out. For example, billing
     * plus shipping rows give two entries, while a single combined row gives one.
     */
    public ArrayList<SetGetPartyName> getCustomersForExport() {
        ArrayList<SetGetPartyName> customerList = new ArrayList<>();
        // Customers are read through a second CustomerModel built on MainActivity.instance;
        // addresses are read through this instance's helper.
        CustomerModel objCustomerModel = new CustomerModel(MainActivity.instance);
        ArrayList<SetGetPartyName> nonFilteredList = new ArrayList<>();
        nonFilteredList.addAll(objCustomerModel.getCustomers());
        for (int count = 0; count < nonFilteredList.size(); count++) {
            // getAddress is called again for each check and each billing or shipping entry, so
            // every case re-reads from storage.
            if (getAddress(nonFilteredList.get(count).getCustomerCode()) != null) {
                ArrayList<SetGetAddress> addresses = getAddress(nonFilteredList.get(count).getCustomerCode());
                if (addresses.size() > 0) {
                    for (int counter = 0; counter < addresses.size(); counter++) {
                        switch (addresses.get(counter).getType()) {
                            case "billing":
                                ArrayList<SetGetAddress> billingAddress = new ArrayList<>();
                                // Takes the element at index counter from a fresh query, the same
                                // position as the address being examined.
                                billingAddress.add(getAddress(nonFilteredList.get(count).getCustomerCode()).get(counter));
                                SetGetPartyName setGetCustomerBilling = new SetGetPartyName();
                                // Text fields are copied trimmed, while phone numbers, locality
                                // and group are copied as stored. A null text field would throw
                                // here.
                                setGetCustomerBilling.setCustomerCode(nonFilteredList.get(count).getCustomerCode().trim());
                                setGetCustomerBilling.setPartyName(nonFilteredList.get(count).getPartyName().trim());
                                setGetCustomerBilling.setCity(nonFilteredList.get(count).getCity().trim());
                                setGetCustomerBilling.setContactNo(nonFilteredList.get(count).getContactNo());
                                setGetCustomerBilling.setAltContactNo(nonFilteredList.get(count).getAltContactNo());
                                setGetCustomerBilling.setContactName(nonFilteredList.get(count).getContactName().trim());
                                setGetCustomerBilling.setDescription(nonFilteredList.get(count).getDescription().trim());
                                setGetCustomerBilling.setEmailId(nonFilteredList.get(count).getEmailId().trim());
                                setGetCustomerBilling.setId(nonFilteredList.get(count).getId());
                                setGetCustomerBilling.setJobTitle(nonFilteredList.get(count).getJobTitle().trim());
                                setGetCustomerBilling.setZipCode(nonFilteredList.get(count).getZipCode().trim());
                                setGetCustomerBilling.setAddresses(billingAddress);
                                setGetCustomerBilling.setLocalityName(nonFilteredList.get(count).getLocalityName());
                                setGetCustomerBilling.setCustomerGroupName(nonFilteredList.get(count).getCustomerGroupName());
                                setGetCustomerBilling.setCustAddress(nonFilteredList.get(count).getCustAddress().trim());
                                setGetCustomerBilling.setCustState(nonFilteredList.get(count).getCustState().trim());
                                customerList.add(setGetCustomerBilling);
                                break;
                            case "shipping":
                                ArrayList<SetGetAddress> shippingAddress = new ArrayList<>();
                                shippingAddress.add(getAddress(nonFilteredList.get(count).getCustomerCode()).get(counter));
                                SetGetPartyName setGetCustomerShipping = new SetGetPartyName();
                                setGetCustomerShipping.setCustomerCode(nonFilteredList.get(count).getCustomerCode().trim());
                                setGetCustomerShipping.setPartyName(nonFilteredList.get(count).getPartyName().trim());
                                setGetCustomerShipping.setCity(nonFilteredList.get(count).getCity().trim());
                                setGetCustomerShipping.setContactNo(nonFilteredList.get(count).getContactNo());
                                setGetCustomerShipping.setAltContactNo(nonFilteredList.get(count).getAltContactNo());
                                setGetCustomerShipping.setContactName(nonFilteredList.get(count).getContactName().trim());
                                setGetCustomerShipping.setDescription(nonFilteredList.get(count).getDescription().trim());
                                setGetCustomerShipping.setEmailId(nonFilteredList.get(count).getEmailId().trim());
                                setGetCustomerShipping.setId(nonFilteredList.get(count).getId());
                                setGetCustomerShipping.setJobTitle(nonFilteredList.get(count).getJobTitle().trim());
                                setGetCustomerShipping.setZipCode(nonFilteredList.get(count).getZipCode().trim());
                                setGetCustomerShipping.setAddresses(shippingAddress);
                                setGetCustomerShipping.setLocalityName(nonFilteredList.get(count).getLocalityName());
                                setGetCustomerShipping.setCustomerGroupName(nonFilteredList.get(count).getCustomerGroupName());
                                setGetCustomerShipping.setCustAddress(nonFilteredList.get(count).getCustAddress().trim());
                                setGetCustomerShipping.setCustState(nonFilteredList.get(count).getCustState().trim());
                                customerList.add(setGetCustomerShipping);
                                break;
                            case "billingShippingSame":
                                ArrayList<SetGetAddress> address = new ArrayList<>();
                                address = addresses;
                                SetGetPartyName setGetPartyName = new SetGetPartyName();
                                // Adds the fetched customer object itself, not a copy, after
                                // replacing its address list with every address found for the
                                // code.
                                setGetPartyName = nonFilteredList.get(count);
                                setGetPartyName.setAddresses(address);
                                customerList.add(setGetPartyName);
                                break;
                            default:
                                break;
                        }
                    }
                } else {
                    customerList.add(nonFilteredList.get(count));
                }
            }
        }
        return customerList;
    }

    /**
     * Forwards this model's key field first, so setKey decides which ids come back.
     */
    public ArrayList<Integer> getCustomerId(String code) {
        objCustomerData.setKey(key);
        return objCustomerData.getCustomerId(code);
    }

    public ArrayList<SetGetCustomerAdditionalAttribute> getCustomerAttributesByKey(String key) {
        return objCustomerData.getCustomerAttributesByKey(key);
    }

    /**
     * Writes every item to the same row id and returns the result of the last write; an empty list
     * returns 0.
     */
    public long updateAdditionalAttributes(ArrayList<SetGetCustomerAdditionalAttribute> list, int id) {
        long rowId = 0;
        for (int count = 0; count < list.size(); count++) {
            rowId = objCustomerData.updateAdditionalAttributes(list.get(count), id);
        }
        return rowId;
    }

    /**
     * Appends one failure entry and returns the same list. productName holds a customer name or a
     * column label, depending on the caller.
     */
    private ArrayList<SetGetFailedEntries> showFailedEntry(String finalString, String productName, ArrayList<SetGetFailedEntries> failedEntries) {
        SetGetFailedEntries setGetFailedEntries = new SetGetFailedEntries();
        setGetFailedEntries.setProductName(productName);
        setGetFailedEntries.setErrorMessage(finalString);
        failedEntries.add(setGetFailedEntries);
        return failedEntries;
    }

    /**
     * Forwards the key field first. Arguments are the new code, then the old code.
     */
    public long updateCode(String updatedCustomerCode, String customerCode) {
        objCustomerData.setKey(key);
        return objCustomerData.updateCode(updatedCustomerCode, customerCode);
    }

    /**
     * Forwards this model's limit before asking the helper for its size.
     */
    public int getSize() {
        objCustomerData.setLimit(limit);
        return objCustomerData.getSize();
    }

    public Integer getGroupIdByCustomerGroup(String cutomerGroupName) {
        return objCustomerData.getGroupIdByCustomerGroup(cutomerGroupName);
    }

    /**
     * add(list, ...) calls this before each customer to decide whether the group row has to be
     * created.
     */
    public Boolean checkIfExistInCustomerGroupTable(String cutomerGroupName) {
        return objCustomerData.checkIfExistInCustomerGroupTable(cutomerGroupName);
    }

    /**
     * Returns the helper's result; add(list, ...) only logs it.
     */
    public long addCustomerGroupData(String cutomerGroup) {
        return objCustomerData.addCustomerGroupData(cutomerGroup);
    }

    public ArrayList<GroupName> getAllCustomerGroup() {
        return objCustomerData.getAllCustomerGroup();
    }

    public int getCustomerIdByCode(String code) {
        return objCustomerData.getCustomerIdByCode(code);
    }

    /**
     * Raw ArrayList: the element type is whatever the helper returns for the chosen filters.
     */
    public ArrayList getFilterData(ArrayList<FilterKeyValue> selectedFilter) {
        return objCustomerData.getFilterData(selectedFilter);
    }

    public ArrayList<String> getCustomerGroup() {
        return objCustomerData.getCustomerGroup();
    }

    public ArrayList<String> getAllLocality() {
        return objCustomerData.getAllLocality();
    }

    public ArrayList<String> getAllZipCode() {
        return objCustomerData.getAllZipCode();

    }

    public ArrayList<String> getAllCountry() {
        return objCustomerData.getAllCountry();
    }

    public ArrayList<String> getAllState() {
        return objCustomerData.getAllState();
    }
}
