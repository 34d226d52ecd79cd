/*
 * Wraps the product data layer with the catalog rules of a sales app: importing products with
 * product-code and barcode checks, picking a tier price for a quantity, and building product lists
 * for order screens. Most public methods forward straight to a GetData object, and a few add logic
 * on top. An import runs through addProductData or addSingleProduct. Each product gets its tax
 * class and units set up, is matched to a stored product by short name, then goes to add for its
 * barcode and to addImageUrlToDb for an image link, and each rejection is added to a
 * failed-entries list that the caller supplies. For pricing, setTierPrice copies each "All Groups"
 * tier once per customer group and passes the list to sortTierPrice and its helpers.
 * getCollections reads order context that setters store beforehand, and the draft flag is static,
 * so every instance shares it.
 */
package com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model;

import android.content.Context;
import android.util.Log;

import androidx.core.util.Pair;

import com.elveren.sales_assistant.Core.Catalog.Product.Attributes.AttributeViewModel;
import com.elveren.sales_assistant.Core.Catalog.Product.Attributes.DataModel.GetAdditionalData;
import com.elveren.sales_assistant.Core.Catalog.Product.Attributes.Model.Entity.ProductAdditionalAttribute;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.CustomerGroupPrice;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.GroupName;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.WishList;
import com.elveren.sales_assistant.Core.Catalog.Product.DataModel.GetData;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity.Stock;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.FilterKeyValue;
import com.elveren.sales_assistant.Core.Customer.ViewModel.CustomerViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Import_Export.Model.Entity.SetGetFailedEntries;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.TaxClass;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Setting.ViewModel.SettingViewModel;
import com.elveren.sales_assistant.Core.Util.ConversionHelper;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Holds order and list context in mutable fields, so an instance is set up through its setters and
 * then queried; getCount and getCollections use whatever values were set last.
 */
public class ProductModel {

    // Declaration
    private int quoteId;
    /**
     * Only the value "update" changes what getCollections does; with the default empty string the
     * sales-order screen gets the fetched list as is, while the tax-order screen still rebuilds
     * it.
     */
    private String flag = "";
    /**
     * Used with orderSeries by getCollections on every order path except the sales-order path
     * taken when quoteId is non-zero.
     */
    private Integer orderId;
    private String orderSeries;
    /**
     * Passed to the conversion helper by getCollections; it stays true until setIsNewOrder changes
     * it.
     */
    private Boolean isNewOrder = true;
    /**
     * Static, so setIsDraft on any instance changes the flag seen by every ProductModel;
     * getCollections passes it on except on the tax-order copy path, which passes false.
     */
    public static Boolean isDraft = false;
    private Context context;
    /**
     * Written by setKey, and also by addImageUrlToDb, which sets it to "Image URL".
     */
    private String key;
    /**
     * Row limit copied into the data layer by getCount just before counting; it is 0 until
     * setLimit is called.
     */
    private int limit;
    /**
     * Data-access object that most methods delegate to; the wishlist methods build their own
     * GetData, so state set on this one, such as the limit, does not reach them.
     */
    private GetData objGetData;
    private GetAdditionalData getAdditionalData;
    private CustomerViewModel objCustomerViewModel;
    /**
     * Handed to a fresh GetData by addWishlist and updateWishlist; set it through setValue before
     * calling either.
     */
    private ArrayList<WishList> wishList;
    private ArrayList<Product> productList;
    /**
     * Wishlist names passed to getCategorywiseProducts by getCollections; null until
     * setIsWishListName is called.
     */
    private ArrayList<String> wishListName;

    // Constructor Calling
    public ProductModel(Context context) {
        // The context is kept for resource lookups and for the GetData, SettingViewModel and
        // ConversionHelper objects created later, while the three helpers built here last as long
        // as this model.
        this.context = context;
        objGetData = new GetData(context);
        getAdditionalData = new GetAdditionalData(context);
        objCustomerViewModel = new CustomerViewModel(context);
    }

    /**
     * Stores a barcode row for a product. The pair's first value is the data layer's add result,
     * or 0 when nothing is written, and its second is empty or the barcode validation text;
     * whenever that text is used, a failed entry with the product's short name is appended as
     * well. isUpdate selects the path for a barcode already known to be stored, which is how the
     * import methods call it. MainActivity.instance must be set, since it supplies the message
     * text.
     */
    @SuppressWarnings({"IfCanBeSwitch", "BooleanMethodIsAlwaysInverted"})
    public Pair<Long, String> add(Product objSetGetProduct, Boolean isUpdate, ArrayList<SetGetFailedEntries> failedEntries) {
        Pair<Long, String> returnType = null;
        if (isUpdate) {
            // Update path with a barcode already stored: find the product code and name that own
            // it, so a re-import of the same pairing can be told apart from a clash.
            if (objGetData.checkifBarcodeExist(objSetGetProduct.getProductBarcodeCode())) {
                String code = getCodeOfBarcode(objSetGetProduct.getProductBarcodeCode());
                String name = getNameOfBarcode(objSetGetProduct.getProductBarcodeCode());
                long value = 0;
                if (code.equals(objSetGetProduct.getProductCode())) {
                    if (name.equals(objSetGetProduct.getProductName())) {
                        // Same code and same name as the stored barcode: nothing is written and
                        // the pair is 0 with an empty message, so re-importing an unchanged
                        // product adds no failed entry.
                        returnType = new Pair<>(value, "");
                    }
                } else {
                    // The barcode is stored under a different product code, so it is refused with
                    // the validation message instead of being given to a second product.
                    if (objGetData.checkifBarcodeExist(objSetGetProduct.getProductBarcodeCode())) {
                        long returnValues = 0;
                        returnType = new Pair<>(returnValues, MainActivity.instance.getString(R.string.barcode_validation));
                        String finalString = MainActivity.instance.getString(R.string.barcode_validation) + " " + objSetGetProduct.getShortName();
                        SetGetFailedEntries setGetFailedEntries = new SetGetFailedEntries();
                        setGetFailedEntries.setProductName(objSetGetProduct.getShortName());
                        setGetFailedEntries.setErrorMessage(finalString);
                        failedEntries.add(setGetFailedEntries);
                    } else {
                        value = objGetData.add(objSetGetProduct);
                        returnType = new Pair<>(value, "");
                    }
                }
            } else {
                // The barcode is not stored yet; the product code the data layer links to it
                // decides whether the row is written together with a validation entry or on its
                // own.
                String code = objGetData.getCodeOfBarcodeProduct(objSetGetProduct.getProductBarcodeCode());
                if (code.equals(objSetGetProduct.getProductCode())) {
                    long value = objGetData.add(objSetGetProduct);
                    returnType = new Pair<>(value, MainActivity.instance.getString(R.string.barcode_validation));
                    String finalString = MainActivity.instance.getString(R.string.barcode_validation) + " " + objSetGetProduct.getShortName();
                    SetGetFailedEntries setGetFailedEntries = new SetGetFailedEntries();
                    setGetFailedEntries.setProductName(objSetGetProduct.getShortName());
                    setGetFailedEntries.setErrorMessage(finalString);
                    failedEntries.add(setGetFailedEntries);
                } else {
                    long value = objGetData.add(objSetGetProduct);
                    returnType = new Pair<>(value, "");
                }
            }
        } else {
            // New-barcode path: a barcode that is already stored is not stored again, and the
            // result is 0 with the validation message and a failed entry.
            if (objGetData.checkifBarcodeExist(objSetGetProduct.getProductBarcodeCode())) {
                long value = 0;
                returnType = new Pair<>(value, MainActivity.instance.getString(R.string.barcode_validation));
                String finalString = MainActivity.instance.getString(R.string.barcode_validation) + " " + objSetGetProduct.getShortName();
                SetGetFailedEntries setGetFailedEntries = new SetGetFailedEntries();
                setGetFailedEntries.setProductName(objSetGetProduct.getShortName());
                setGetFailedEntries.setErrorMessage(finalString);
                failedEntries.add(setGetFailedEntries);
            } else {

                // The barcode is unused, so it is stored and the data layer's return value comes
                // back with an empty message.
                long value = objGetData.add(objSetGetProduct);
                returnType = new Pair<>(value, "");
            }

        }

        return returnType;
    }

    /**
     * Returns the product code that owns the barcode, or an empty string when the barcode is not
     * stored, so callers such as add can call equals on the result; the existence query runs
     * twice, once only for the debug log.
     */
    public String getCodeOfBarcode(String barcode) {
        String productCode = "";
        Log.d("checkifBarcodeExist", "" + objGetData.checkifBarcodeExist(barcode));
        if (objGetData.checkifBarcodeExist(barcode)) {
            productCode = objGetData.getCodeOfBarcodeProduct(barcode);
        }
        Log.d("productCode", "" + productCode);
        return productCode;
    }

    /**
     * Same lookup as getCodeOfBarcode, but returns the owning product's name, again with an empty
     * string for an unknown barcode.
     */
    public String getNameOfBarcode(String barcode) {
        String productCode = "";
        Log.d("checkifBarcodeExist", "" + objGetData.checkifBarcodeExist(barcode));
        if (objGetData.checkifBarcodeExist(barcode)) {
            productCode = objGetData.getNameOfBarcodeProduct(barcode);
        }
        Log.d("productCode", "" + productCode);
        return productCode;
    }

    public String getBarCodeForCode(String code) {
        return objGetData.getBarcodeForCode(code);
    }

    public int getIdByProductCode(String code) {
        return objGetData.getIdByProductCode(code);
    }

    public boolean checkifExist(String code) {
        return objGetData.checkifExist(code);
    }

    public int deleteProduct(int id) {
        return objGetData.deleteProduct(id);
    }


    public ArrayList<Product> getProductsHavingCode() {
        return objGetData.getProductsHavingCode();
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    /**
     * Pushes the limit from setLimit into the data layer before counting, so call setLimit first;
     * without it the limit sent is 0.
     */
    public int getCount() {
        objGetData.setLimit(limit);
        return objGetData.getCount();
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

    public void setOrderSeries(String orderSeries) {
        this.orderSeries = orderSeries;
    }

    public void setIsNewOrder(Boolean isNewOrder) {
        this.isNewOrder = isNewOrder;
    }

    /**
     * Writes the static field, so the new value applies to every instance, not just this one.
     */
    public void setIsDraft(Boolean isDraft) {
        ProductModel.isDraft = isDraft;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    public ArrayList<Integer> getProductId(String code) {
        ArrayList<Integer> rowId = new ArrayList<>();
        // When the isDataBringFromWeb boolean resource is true, no local lookup is made and an
        // empty list is returned.
        if (!context.getResources().getBoolean(R.bool.isDataBringFromWeb)) {
            rowId = objGetData.getProductId(code);
        }
        return rowId;
    }

    public CustomerGroupPrice getTierPrice(int id) {
        return objGetData.getTierPrice(id);
    }

    public ArrayList<Product> getAllProductArrayList() {
        return objGetData.getAllProductArrayList();
    }

    public Product getProductByProductCode(String code) {
        return objGetData.getProductByProductCode(code);
    }

    public ArrayList<CustomerGroupPrice> getTierPriceForExport() {
        return objGetData.getTierPriceForExport();
    }

    public ArrayList<Product> getAllProductSortByOrder() {
        return objGetData.getAllProductSortByOrder();
    }

    public ArrayList<Product> getProductByCategory(String categoryName, Boolean flag) {
        return objGetData.getProductByCategory(categoryName, true);
    }

    /**
     * Picks the rate for a quantity of a product within a customer group. Tiers are fetched for
     * the product and group, each "All Groups" tier is copied once per customer group as a Low
     * priority entry, and sortTierPrice picks from the combined list. qty must be a whole number
     * written as text; productPrice and specialPrice are used only when the quantity lies below
     * the smallest tier. Returns null when no tiers are left.
     */
    public String setTierPrice(String customerGroup, String qty, String productCode, String productPrice, Integer groupNameId, Float specialPrice) {
        String defaultRate = null;
        ArrayList<CustomerGroupPrice> groupPriceList = new ArrayList<>();
        groupPriceList = objGetData.getTierListByGroup(productCode, customerGroup);
        Log.d("groupPriceList", "getTierListByGroup" + groupPriceList);
        for (int count = 0; count < groupPriceList.size(); count++) {
            // Example: an "All Groups" tier of qty 5 at 90 with customer groups A and B becomes
            // two Low entries, A qty 5 at 90 and B qty 5 at 90, appended to the end of the list.
            if (groupPriceList.get(count).getCustomerGroup().equals("All Groups")) {
                long productqty = groupPriceList.get(count).getProductQty();
                Double price = groupPriceList.get(count).getTierPrice();
                String shortName = groupPriceList.get(count).getShortName();
                String Code = groupPriceList.get(count).getProductCode();
                ArrayList<GroupName> customerGroupList = new ArrayList<>();
                // The full customer group list is used, so copies are made for every group and not
                // only for customerGroup; getHighPriorityPrice filters by group later.
                customerGroupList = objCustomerViewModel.getAllCustomerGroup();
                for (int counter = 0; counter < customerGroupList.size(); counter++) {
                    CustomerGroupPrice customerGroupPrice = new CustomerGroupPrice();
                    customerGroupPrice.setGroupNameId(customerGroupList.get(counter).getGroupNameId());
                    customerGroupPrice.setCustomerGroup(customerGroupList.get(counter).getGroupName());
                    customerGroupPrice.setProductQty(productqty);
                    customerGroupPrice.setTierPrice(price);
                    customerGroupPrice.setShortName(shortName);
                    customerGroupPrice.setProductCode(Code);
                    // Low marks these copies as generic, so a High tier that the group has for
                    // itself wins in getHighPriorityPrice.
                    customerGroupPrice.setPriority("Low");
                    // The copies go to the end of the list being scanned, so this loop visits them
                    // too; they carry real group names and stay in place.
                    groupPriceList.add(customerGroupPrice);
                }
                // The source entry is removed and the index stepped back, so the element that
                // shifts into this slot is still checked; without count-- that element would be
                // skipped.
                groupPriceList.remove(count);
                count--;
            }
        }
        defaultRate = sortTierPrice(groupPriceList, qty,productPrice,specialPrice, customerGroup);
        return defaultRate;
    }

    /**
     * Sorts the tiers by quantity and walks them, building a window from minValue to maxValue at
     * each position and returning at the first window that holds qty; a window of 0 to 0 matches
     * nothing. When a tier's priority is Low, a High tier of the same group at or below qty is
     * tried first through getHighPriorityPrice. If no window matches, the last tier's price is
     * returned, and an empty list gives null.
     */
    private String sortTierPrice(ArrayList<CustomerGroupPrice> groupPriceList, String qty,String productPrice, Float specialPrice, String customerGroup) {
        long maxValue;
        long minValue;
        Boolean inRange;
        String defaultRate = null;
        // Ascending by quantity; Collections.sort is stable, so tiers with equal quantities keep
        // the order in which they were fetched and copied.
        Collections.sort(groupPriceList, new Comparator<CustomerGroupPrice>() {
            @Override
            public int compare(CustomerGroupPrice obj1, CustomerGroupPrice obj2) {
                return (obj1.getProductQty() < obj2.getProductQty()) ? -1 : (obj1.getProductQty() > obj2.getProductQty()) ? 1 : 0;
            }

            // Overriding equals only matters when comparators are compared with each other; the
            // sort order comes from compare alone.
            @Override
            public boolean equals(Object obj) {
                return false;
            }
        });
        // An empty list skips the scan and returns null, so the caller gets no rate at all, not
        // even the base price.
        if (groupPriceList.size() > 0) {
            for (int count = 0; count < groupPriceList.size(); count++) {
                // First tier above 1: the first window runs from 1 up to that tier, which covers
                // quantities below the smallest break.
                if (count == 0 && groupPriceList.get(count).getProductQty() != 1) {
                    minValue = 1;
                    maxValue = groupPriceList.get(count).getProductQty();
                } else if (count == 0 && groupPriceList.get(count).getProductQty() == 1) {
                    // A single tier at quantity 1 gets the empty window 0 to 0, so it matches
                    // nothing and the last-tier fallback below picks it.
                    if (groupPriceList.size() == 1 && groupPriceList.get(count).getProductQty() == 1) {
                        minValue = 0;
                        maxValue = 0;
                    } else {
                        // With the first tier at 1, checkQtyOne reports whether the last tier is
                        // also at 1, which after the sort means every tier is at 1; then every
                        // window is empty and the fallback decides.
                        if (checkQtyOne(groupPriceList)) {
                            minValue = 0;
                            maxValue = 0;
                        } else {
                            // Otherwise the window starts at this tier and ends at the next one,
                            // or at this tier itself when it is last. Example: tiers 1, 5 and 10
                            // give windows 1 to 5, 5 to 10 and 10 to 10.
                            minValue = groupPriceList.get(count).getProductQty();
                            if (groupPriceList.size() > (count + 1)) {
                                maxValue = groupPriceList.get(count + 1).getProductQty();
                            } else {
                                maxValue = groupPriceList.get(count).getProductQty();
                            }
                        }
                    }
                } else if (groupPriceList.get(0).getProductQty() == 1) {
                    if (checkQtyOne(groupPriceList)) {
                        minValue = 0;
                        maxValue = 0;
                    } else {
                        minValue = groupPriceList.get(count).getProductQty();
                        if (groupPriceList.size() > (count + 1)) {
                            maxValue = groupPriceList.get(count + 1).getProductQty();
                        } else {
                            maxValue = groupPriceList.get(count).getProductQty();
                        }
                    }
                } else {
                    // First tier above 1, at any later position: the window runs from the previous
                    // tier up to this one, so tiers 5 and 10 give 1 to 5 and then 5 to 10. A Low
                    // tier at quantity 1 gets the empty window instead.
                    if (groupPriceList.get(count).getPriority().equals("Low") && groupPriceList.get(count).getProductQty() == 1) {
                        minValue = 0;
                        maxValue = 0;
                    } else {
                        minValue = groupPriceList.get(count - 1).getProductQty();
                        maxValue = groupPriceList.get(count).getProductQty();
                    }
                }
                // checkInRange includes both ends, so a quantity equal to a break falls in the
                // earlier window that ends there, and that window's branch below sets its price.
                inRange = checkInRange(qty, minValue, maxValue);
                if (inRange) {
                    if (groupPriceList.get(0).getProductQty() != 1 && count == 0) {
                        // The quantity is compared with the window's upper end as text, so the
                        // match depends on the exact digits: "05" passes the range check but does
                        // not equal 5 here.
                        if (String.valueOf(qty).equals(String.valueOf(maxValue))) {
                            if (groupPriceList.get(count).getPriority().equals("Low")) {
                                defaultRate = getHighPriorityPrice(groupPriceList, qty, customerGroup);
                                if (defaultRate != null) {
                                } else {
                                    defaultRate = String.valueOf(groupPriceList.get(count).getTierPrice());
                                }
                            } else {
                                defaultRate = String.valueOf(groupPriceList.get(count).getTierPrice());
                            }
                            return defaultRate;
                        } else {
                            // Quantity strictly below the first tier: a special price that is
                            // non-null and non-zero wins, otherwise the base price text is
                            // returned. Example: one tier, 5 at 90, with special price 0 and base
                            // "100": qty 3 gives "100" and qty 5 gives "90.0", since tier prices
                            // come back as Double text.
                            if (specialPrice!=null && !specialPrice.equals("")  && specialPrice!=0) {
                                defaultRate = String.valueOf(specialPrice);
                            } else {
                                defaultRate = String.valueOf(productPrice);
                            }
                            Log.d("price", "getDefaultRate" + defaultRate);
                            return defaultRate;
                        }
                    } else if (groupPriceList.get(0).getProductQty() != 1 && count != 0) {
                        // The last-tier branch and the middle-tier branch below pick prices the
                        // same way; only their position in the list differs.
                        if (count == (groupPriceList.size() - 1)) {
                            if (String.valueOf(qty).equals(String.valueOf(maxValue))) {
                                if (groupPriceList.get(count).getPriority().equals("Low")) {
                                    defaultRate = getHighPriorityPrice(groupPriceList, qty, customerGroup);
                                    if (defaultRate != null) {
                                    } else {
                                        defaultRate = String.valueOf(groupPriceList.get(count).getTierPrice());
                                    }
                                } else {
                                    defaultRate = String.valueOf(groupPriceList.get(count).getTierPrice());
                                }
                                return defaultRate;
                            } else {
                                // Strictly inside the window, the lower tier's price applies, or a
                                // High tier for the group when this entry is a Low copy and one is
                                // found.
                                if (groupPriceList.get(count).getPriority().equals("Low")) {
                                    defaultRate = getHighPriorityPrice(groupPriceList, qty, customerGroup);
                                    if (defaultRate != null) {
                                    } else {
                                        defaultRate = String.valueOf(groupPriceList.get(count - 1).getTierPrice());
                                    }
                                } else {
                                    defaultRate = String.valueOf(groupPriceList.get(count - 1).getTierPrice());
                                }
                                return defaultRate;
                            }
                        } else {
                            if (String.valueOf(qty).equals(String.valueOf(maxValue))) {
                                if (groupPriceList.get(count).getPriority().equals("Low")) {
                                    defaultRate = getHighPriorityPrice(groupPriceList, qty, customerGroup);
                                    if (defaultRate != null) {
                                    } else {
                                        defaultRate = String.valueOf(groupPriceList.get(count).getTierPrice());
                                    }
                                } else {
                                    defaultRate = String.valueOf(groupPriceList.get(count).getTierPrice());
                                }
                                return defaultRate;
                            } else {
                                if (groupPriceList.get(count).getPriority().equals("Low")) {
                                    defaultRate = getHighPriorityPrice(groupPriceList, qty, customerGroup);
                                    if (defaultRate != null) {
                                    } else {
                                        defaultRate = String.valueOf(groupPriceList.get(count - 1).getTierPrice());
                                    }
                                } else {
                                    defaultRate = String.valueOf(groupPriceList.get(count - 1).getTierPrice());
                                }
                                return defaultRate;
                            }
                        }
                    } else {
                        // First tier at 1: windows run from this tier to the next, so reaching the
                        // upper end gives the next tier's price, or this tier's when it is last.
                        // Example: tiers 1 at 100, 5 at 90 and 10 at 80, with qty 5, give "90.0".
                        if (String.valueOf(qty).equals(String.valueOf(maxValue))) {
                            if (groupPriceList.get(count).getPriority().equals("Low")) {
                                defaultRate = getHighPriorityPrice(groupPriceList, qty, customerGroup);
                                if (defaultRate != null) {
                                } else {
                                    // Without a later tier this is the last one, so its own price
                                    // is used and no index past the end is read.
                                    if (groupPriceList.size() > (count + 1)) {
                                        defaultRate = String.valueOf(groupPriceList.get(count + 1).getTierPrice());
                                    } else {
                                        defaultRate = String.valueOf(groupPriceList.get(count).getTierPrice());
                                    }
                                }
                            } else {
                                if (groupPriceList.size() > (count + 1)) {
                                    defaultRate = String.valueOf(groupPriceList.get(count + 1).getTierPrice());
                                } else {
                                    defaultRate = String.valueOf(groupPriceList.get(count).getTierPrice());
                                }
                            }
                            return defaultRate;
                        } else {
                            // Strictly inside the window, this tier's own price applies, so with
                            // the same tiers qty 3 gives "100.0".
                            if (groupPriceList.get(count).getPriority().equals("Low")) {
                                defaultRate = getHighPriorityPrice(groupPriceList, qty, customerGroup);
                                if (defaultRate != null) {
                                } else {
                                    defaultRate = String.valueOf(groupPriceList.get(count).getTierPrice());
                                }
                            } else {
                                defaultRate = String.valueOf(groupPriceList.get(count).getTierPrice());
                            }
                            return defaultRate;
                        }
                    }
                } else {
                    // No window matched. At the last tier its price, or a High tier found for the
                    // group, becomes the result, so a quantity above every break, such as 12 with
                    // tiers 1, 5 and 10, gets the price for 10.
                    if (count == (groupPriceList.size() - 1)) {
                        if (groupPriceList.get(count).getPriority().equals("Low")) {
                            defaultRate = getHighPriorityPrice(groupPriceList, qty, customerGroup);
                            if (defaultRate != null) {
                            } else {
                                defaultRate = String.valueOf(groupPriceList.get(count).getTierPrice());
                            }
                        } else {
                            defaultRate = String.valueOf(groupPriceList.get(count).getTierPrice());
                        }
                    }
                }
            }
            return defaultRate;
        } else {
            return defaultRate;
        }
    }

    /**
     * Returns true only when the last element has quantity 1, because the flag is reset on every
     * pass; an empty list gives false.
     */
    private Boolean checkQtyOne(ArrayList<CustomerGroupPrice> groupPrice) {
        Boolean isExist = false;
        if (groupPrice.size() > 0) {
            for (int count = 0; count < groupPrice.size(); count++) {
                isExist = false;
                if (groupPrice.get(count).getProductQty() == 1) {
                    isExist = true;
                }
            }
        }
        return isExist;
    }

    /**
     * Searches the group's High tiers at or below qty and returns the price of the last one found,
     * which after the ascending sort is the largest such tier. Example: High tiers at 2 for 95 and
     * at 5 for 85, with qty 6, give "85.0". Returns null when none match; copies made from "All
     * Groups" are Low and never count. qty must parse as a long.
     */
    private String getHighPriorityPrice(ArrayList<CustomerGroupPrice> groupPriceList, String qty, String customerGroup) {
        String price = null;
        for (int loop = 0; loop < groupPriceList.size(); loop++) {
            if (groupPriceList.get(loop).getProductQty() == Long.parseLong(qty) && groupPriceList.get(loop).getCustomerGroup().equals(customerGroup)) {
                if (groupPriceList.get(loop).getPriority().equals("High")) {
                    price = String.valueOf(groupPriceList.get(loop).getTierPrice());
                }
            } else if (groupPriceList.get(loop).getProductQty() < Long.parseLong(qty) && groupPriceList.get(loop).getCustomerGroup().equals(customerGroup) && groupPriceList.get(loop).getPriority().equals("High")) {
                price = String.valueOf(groupPriceList.get(loop).getTierPrice());
            }
        }
        return price;
    }

    /**
     * Range test that includes both ends. qty is parsed with Integer.parseInt, so text that is not
     * a number throws; a bound of 0 marks an empty window and always gives false.
     */
    private Boolean checkInRange(String qty, long valueMin, long valueMax) {
        long productQty = Integer.parseInt(qty);
        Boolean b = false;
        if (valueMin == 0 || valueMax == 0) {
            return b;
        } else {
            if (productQty >= valueMin && productQty <= valueMax) {
                if (String.valueOf(qty).equals(String.valueOf(valueMax))) {
                    b = true;
                } else {
                    b = true;
                }
            }
            return b;
        }
    }

    /**
     * The data layer receives the failed-entries list and its result is returned as given; nothing
     * is checked here first.
     */
    public ArrayList<SetGetFailedEntries> addCustomerGroupPrice(ArrayList<CustomerGroupPrice> groupPriceList, ArrayList<SetGetFailedEntries> failedEntries) {
        return objGetData.addCustomerGroupPrice(groupPriceList, failedEntries);
    }

    public int deleteTierPrice(String productCode) {
        return objGetData.deleteTierPrice(productCode);
    }

    /**
     * Returns the tier rows for a product code exactly as the data layer gives them; no "All
     * Groups" copying or sorting happens here, unlike setTierPrice.
     */
    public ArrayList<CustomerGroupPrice> getTierPriceList(String productCode) {
        return objGetData.getTierPriceList(productCode);
    }

    public Boolean checkIfExistGroupPriceTable(String customerGroup, String productQty) {
        return objGetData.checkIfExistGroupPriceTable(customerGroup, productQty);
    }

    public Boolean checkIsProductCode(String productCode) {
        return objGetData.checkIsProductCode(productCode);
    }

    public int deleteTier(String customerGroup, String productQty) {
        return objGetData.deleteTier(customerGroup, productQty);
    }

    public ArrayList<CustomerGroupPrice> getTierListByGroup(String productCode, String groupName) {
        return objGetData.getTierListByGroup(productCode, groupName);
    }

    public int getAllTierPriceCount() {
        return objGetData.getAllTierPriceCount();
    }

    /**
     * The tax-class methods from here on are plain delegations; addProductData and
     * addSingleProduct register classes through other data-layer calls.
     */
    public ArrayList<TaxClass> getAllTaxClass() {
        return objGetData.getAllTaxClass();
    }

    public Boolean checkIfExistInTaxClassTable(String taxClassName) {
        return objGetData.checkIfExistInTaxClassTable(taxClassName);
    }

    public long addTaxClassData(String taxClassName) {
        return objGetData.addTaxClassData(taxClassName);
    }

    public long deleteTaxClassById(int classId) {
        return objGetData.deleteTaxClassById(classId);
    }

    public int getIdByTaxClassName(String taxClass) {
        return objGetData.getIdByTaxClassName(taxClass);
    }

    public Boolean isClassExistInProductTable(String taxClass) {
        return objGetData.isClassExistInProductTable(taxClass);
    }

    public int updateClassInProductTable(String oldClassName, String newClassName) {
        return objGetData.updateClassInProductTable(oldClassName, newClassName);
    }

    public int updateClassInClassTable(String oldClassName, String newClassName) {
        return objGetData.updateClassInClassTable(oldClassName, newClassName);
    }


    /**
     * Imports each product in order, matching existing ones by short name. One entry is appended
     * to failedEntries per rejected product or barcode. Any exception stops the loop: products
     * already written stay written, and the product that threw and those after it are appended
     * to failedEntries.
     * MainActivity.instance must be set, since it supplies the messages and the attribute model.
     */
    @SuppressWarnings({"IfCanBeSwitch", "BooleanMethodIsAlwaysInverted", "UnnecessaryLocalVariable"})
    public ArrayList<SetGetFailedEntries> addProductData(ArrayList<Product> productList, ArrayList<SetGetFailedEntries> failedEntries, Boolean isAddingManually) {
        // Prefix of the short name, used when a product code is generated.
        String subStringShortName;
        // Declared outside the try so the catch block can carry on from the product that threw.
        int counter = 0;
        try {
            // Configuration is read once for the whole import; below, only its auto-populate
            // product code setting is used.
            SetGetConfig configurationData = objGetData.getConfig();
            for (; counter < productList.size(); counter++) {
                Integer taxClassId = productList.get(counter).getTaxClassId();
                String otherUOM;

                // A named tax class is stored if needed and its id is looked up again, replacing
                // the id carried on the product; with no name, the carried id is used for an
                // insert.
                if (productList.get(counter).getTaxClass() != null) {
                    objGetData.addTaxClassToDb(productList.get(counter));
                    taxClassId = objGetData.getTaxClassId(productList.get(counter));
                }

                otherUOM = productList.get(counter).getOtherUom();
                // Extra units come as one comma-separated field, and each unit not already stored
                // is added.
                if (otherUOM != null && !otherUOM.equals("")) {
                    // Read once, so every unit added from this field gets the same sort order, one
                    // past the last stored; with a last order of 4, all of them get 5.
                    int lastSortOrder = objGetData.getLastInsertedSortOrder();
                    if (otherUOM.contains(",")) {
                        // Limit -1 keeps empty pieces, so "kg,,box" yields "kg", "" and "box", and
                        // the empty piece is checked like the others.
                        String[] tokens = otherUOM.split(",", -1);
                        for (int count = 0; count < tokens.length; count++) {
                            String uom = tokens[count];
                            Boolean isExist = objGetData.checkifUomExist(uom);
                            if (!isExist) {
                                objGetData.addUnitOfMeasurement(uom, lastSortOrder + 1);
                            }
                        }
                    } else {
                        Boolean isExist = objGetData.checkifUomExist(otherUOM);
                        if (!isExist) {
                            objGetData.addUnitOfMeasurement(otherUOM, lastSortOrder + 1);
                        }
                    }
                }

                // The main unit is checked on its own, and the last sort order is read again after
                // any extra units were added.
                if (productList.get(counter).getUnitOfMeasurement() != null && !productList.get(counter).getUnitOfMeasurement().equals("")) {
                    Boolean isAvailable = objGetData.checkifUomExist(productList.get(counter).getUnitOfMeasurement());
                    if (!isAvailable) {
                        int lastSortOrder = objGetData.getLastInsertedSortOrder();
                        objGetData.addUnitOfMeasurement(productList.get(counter).getUnitOfMeasurement(), lastSortOrder + 1);
                    }
                }
                // Stored products are matched by short name first; a product not found by name is
                // matched by code in the else branch further down.
                if (objGetData.checkIfProductExistWithDb(productList.get(counter).getShortName())) {
                    Product product = objGetData.getProductCodeByProductNameWithDb(productList.get(counter).getShortName());
                    if (product != null) {
                        // The stored product already has a code: an empty incoming code is
                        // refused, the same code updates it, and a different code is taken only if
                        // no other product uses it.
                        if (product.getProductCode() != null && !product.getProductCode().equals("")) {
                            // The incoming code must not be null here, since equals is called on
                            // it; a null throws, and the catch marks this product and every later
                            // one as failed.
                            if (productList.get(counter).getProductCode().equals("")) {
                                String finalString = MainActivity.instance.getString(R.string.product_code_not_empty) + " " + productList.get(counter).getShortName();
                                SetGetFailedEntries setGetFailedEntries = new SetGetFailedEntries();
                                setGetFailedEntries.setProductName(productList.get(counter).getShortName());
                                setGetFailedEntries.setErrorMessage(finalString);
                                failedEntries.add(setGetFailedEntries);
                            } else if (product.getProductCode().equals(productList.get(counter).getProductCode())) {
                                // Updates by the stored row id, then records the product's
                                // category.
                                long l = objGetData.UpdateProductData(productList.get(counter), product.getId());
                                objGetData.addCategoryToDb(productList.get(counter));
                            } else {
                                if (!objGetData.checkIsProductCodeExist(productList.get(counter).getProductCode())) {
                                    long l = objGetData.UpdateProductData(productList.get(counter), product.getId());
                                    objGetData.addCategoryToDb(productList.get(counter));
                                } else {
                                    String finalString = MainActivity.instance.getString(R.string.product_code_unique) + " " + productList.get(counter).getShortName();
                                    SetGetFailedEntries setGetFailedEntries = new SetGetFailedEntries();
                                    setGetFailedEntries.setProductName(productList.get(counter).getShortName());
                                    setGetFailedEntries.setErrorMessage(finalString);
                                    failedEntries.add(setGetFailedEntries);
                                }
                            }
                        } else {
                            // The stored product has no code yet: an incoming code other than
                            // empty or the text "null" is taken if no product uses it.
                            if (productList.get(counter).getProductCode() != null && !productList.get(counter).getProductCode().equals("") && !productList.get(counter).getProductCode().equals("null")) {

                                if (!objGetData.checkIsProductCodeExist(productList.get(counter).getProductCode())) {
                                    long l = objGetData.UpdateProductData(productList.get(counter), product.getId());
                                    objGetData.addCategoryToDb(productList.get(counter));
                                } else {
                                    String finalString = MainActivity.instance.getString(R.string.product_code_unique) + " " + productList.get(counter).getShortName();
                                    SetGetFailedEntries setGetFailedEntries = new SetGetFailedEntries();
                                    setGetFailedEntries.setProductName(productList.get(counter).getShortName());
                                    setGetFailedEntries.setErrorMessage(finalString);
                                    failedEntries.add(setGetFailedEntries);
                                }
                            } else {
                                // Without a code, a manual entry is always refused, while an
                                // import may generate one when configuration allows it.
                                if (!isAddingManually) {
                                    if (configurationData.getIsAutoPopulateProductCode()) {
                                        subStringShortName = productList.get(counter).getShortName();
                                        // Prefix rule: the first 3 characters when the trimmed
                                        // name is longer than 3, otherwise one fewer than the
                                        // trimmed length, taken from the start of the untrimmed
                                        // name. "Coffee" gives "Cof" and "Tea" gives "Te"; a blank
                                        // name gives a negative end index, which throws and is
                                        // handled by the catch.
                                        if (subStringShortName.toString().trim().length() > 3) {
                                            subStringShortName = productList.get(counter).getShortName().substring(0, 3);
                                        } else {
                                            subStringShortName = productList.get(counter).getShortName().substring(0, subStringShortName.trim().length() - 1);
                                        }
                                        // The stored row id is appended, so "Tea" with id 12
                                        // becomes "Te12".
                                        productList.get(counter).setCode(subStringShortName + product.getId());
                                        long l = objGetData.UpdateProductData(productList.get(counter), product.getId());
                                        objGetData.addCategoryToDb(productList.get(counter));
                                    } else {
                                        String finalString = MainActivity.instance.getString(R.string.product_code_insert) + " " + productList.get(counter).getShortName();
                                        SetGetFailedEntries setGetFailedEntries = new SetGetFailedEntries();
                                        setGetFailedEntries.setProductName(productList.get(counter).getShortName());
                                        setGetFailedEntries.setErrorMessage(finalString);
                                        failedEntries.add(setGetFailedEntries);
                                    }
                                } else {
                                    String finalString = MainActivity.instance.getString(R.string.product_code_insert) + " " + productList.get(counter).getShortName();
                                    SetGetFailedEntries setGetFailedEntries = new SetGetFailedEntries();
                                    setGetFailedEntries.setProductName(productList.get(counter).getShortName());
                                    setGetFailedEntries.setErrorMessage(finalString);
                                    failedEntries.add(setGetFailedEntries);
                                }
                            }
                        }
                    }
                } else {
                    // Not found by name: a real code either updates the product that already holds
                    // it, through the code-keyed update, or inserts a new product with the
                    // resolved tax class id.
                    if (!productList.get(counter).getProductCode().equals("") && !productList.get(counter).getProductCode().equals("null")) {
                        if (objGetData.checkIsProductCodeExist(productList.get(counter).getProductCode())) {
                            long l = objGetData.UpdateProductData(productList.get(counter), productList.get(counter).getProductCode());
                            objGetData.addCategoryToDb(productList.get(counter));
                        } else {
                            objGetData.addProductList(productList.get(counter), taxClassId);
                            objGetData.addCategoryToDb(productList.get(counter));
                        }
                    } else {
                        if (!isAddingManually) {
                            if (configurationData.getIsAutoPopulateProductCode()) {
                                subStringShortName = productList.get(counter).getShortName();
                                if (subStringShortName.toString().trim().length() > 3) {
                                    subStringShortName = productList.get(counter).getShortName().substring(0, 3);
                                } else {
                                    subStringShortName = productList.get(counter).getShortName().substring(0, subStringShortName.trim().length() - 1);
                                }
                                // New products get the prefix plus one more than the last inserted
                                // row id, so "Coffee" after row 41 becomes "Cof42".
                                productList.get(counter).setCode(subStringShortName + (objGetData.getLastInsertedRowInProductTableInDb() + 1));
                                objGetData.addProductList(productList.get(counter), taxClassId);
                                objGetData.addCategoryToDb(productList.get(counter));
                            } else {
                                String finalString = MainActivity.instance.getString(R.string.product_code_insert) + " " + productList.get(counter).getShortName();
                                SetGetFailedEntries setGetFailedEntries = new SetGetFailedEntries();
                                setGetFailedEntries.setProductName(productList.get(counter).getShortName());
                                setGetFailedEntries.setErrorMessage(finalString);
                                failedEntries.add(setGetFailedEntries);
                            }
                        } else {
                            String finalString = MainActivity.instance.getString(R.string.product_code_insert) + " " + productList.get(counter).getShortName();
                            SetGetFailedEntries setGetFailedEntries = new SetGetFailedEntries();
                            setGetFailedEntries.setProductName(productList.get(counter).getShortName());
                            setGetFailedEntries.setErrorMessage(finalString);
                            failedEntries.add(setGetFailedEntries);
                        }
                    }
                }

                // Add barcode
                if (productList.get(counter).getProductBarcodeCode() != null && !productList.get(counter).getProductBarcodeCode().equals("") && !productList.get(counter).getProductBarcodeCode().equals("null")) {
                    // The barcode step runs whatever happened above, even for a refused product. A
                    // Product holding only code, barcode and short name goes to add, with isUpdate
                    // set by whether the barcode is already stored.
                    Product setgetBarcode = new Product();
                    setgetBarcode.setCode(productList.get(counter).getProductCode());
                    setgetBarcode.setProductBarcodeCode(productList.get(counter).getProductBarcodeCode());
                    setgetBarcode.setShortName(productList.get(counter).getShortName());
                    if (objGetData.checkifBarcodeExist(productList.get(counter).getProductBarcodeCode())) {
                        add(setgetBarcode, true, failedEntries);
                    } else {
                        add(setgetBarcode, false, failedEntries);
                    }
                }

                // Add Image URL
                if (productList.get(counter).getImage() != null && !productList.get(counter).getImage().equals("")) {
                    Product additionalAttribute = new Product();
                    additionalAttribute.setCode(productList.get(counter).getProductCode());
                    additionalAttribute.setImage(productList.get(counter).getImage());

                    String path = productList.get(counter).getImage();
                    String code = productList.get(counter).getProductCode();
                    // Built with MainActivity.instance as its context, not with this model's
                    // context.
                    AttributeViewModel objAttributeViewModel = new AttributeViewModel(MainActivity.instance);
                    // Both branches end in addImageUrlToDb; when the path and code already exist,
                    // the old attribute row is deleted first.
                    Boolean isExist = objAttributeViewModel.checkIfExistAttributeValue(path, code);
                    ProductAdditionalAttribute productAdditionalAttribute = new ProductAdditionalAttribute();
                    productAdditionalAttribute.setKey("Image URL");
                    if (isExist) {
                        objAttributeViewModel.deleteAttributeValue(path, code);
                        addImageUrlToDb(path, code, productAdditionalAttribute);
                    } else {
                        addImageUrlToDb(path, code, productAdditionalAttribute);
                    }
                }
            }

        } catch (Exception je) {
            je.printStackTrace();
            // Each entry added here has only the generic error text as its message, with the
            // product's short name in its name field.
            for (; counter < productList.size(); counter++) {
                SetGetFailedEntries setGetFailedEntries = new SetGetFailedEntries();
                setGetFailedEntries.setProductName(productList.get(counter).getShortName());
                setGetFailedEntries.setErrorMessage(MainActivity.instance.getString(R.string.error));
                failedEntries.add(setGetFailedEntries);
            }
        }
        return failedEntries;
    }


    /**
     * Same import rules as addProductData, for one product, with these differences. There is no
     * manual flag, so a missing code is generated whenever configuration allows it. The tax class
     * must not be null, because equals is called on it. An exception is only printed, so writes
     * made before it stay and no failed entry is added for it. Returns the same entries list it
     * was given.
     */
    @SuppressWarnings({"BooleanMethodIsAlwaysInverted", "IfCanBeSwitch", "unused"})
    public ArrayList<SetGetFailedEntries> addSingleProduct(Product setGetProduct, ArrayList<SetGetFailedEntries> entries) {
        String subStringShortName;
        try {
            SetGetConfig configurationData = objGetData.getConfig();
            Integer taxClassId = setGetProduct.getTaxClassId();
            // Unlike the batch import, an empty tax class string skips the lookup, and null throws
            // into the catch.
            if (!(setGetProduct.getTaxClass()).equals("")) {
                objGetData.addTaxClassToDb(setGetProduct);
                taxClassId = objGetData.getTaxClassId(setGetProduct);
            }

            String otherUOM = setGetProduct.getOtherUom();
            if (otherUOM != null && !otherUOM.equals("")) {
                int lastSortOrder = objGetData.getLastInsertedSortOrder();
                if (otherUOM.contains(",")) {
                    String[] tokens = otherUOM.split(",", -1);
                    for (int count = 0; count < tokens.length; count++) {
                        String uom = tokens[count];
                        Boolean isExist = objGetData.checkifUomExist(uom);
                        if (!isExist) {
                            objGetData.addUnitOfMeasurement(uom, lastSortOrder + 1);
                        }
                    }
                } else {
                    Boolean isExist = objGetData.checkifUomExist(otherUOM);
                    if (!isExist) {
                        objGetData.addUnitOfMeasurement(otherUOM, lastSortOrder + 1);
                    }
                }
            }

            if (setGetProduct.getUnitOfMeasurement() != null && !setGetProduct.getUnitOfMeasurement().equals("")) {
                Boolean isAvailable = objGetData.checkifUomExist(setGetProduct.getUnitOfMeasurement());
                if (!isAvailable) {
                    int lastSortOrder = objGetData.getLastInsertedSortOrder();
                    objGetData.addUnitOfMeasurement(setGetProduct.getUnitOfMeasurement(), lastSortOrder + 1);
                }
            }
            if (objGetData.checkIfProductExistWithDb(setGetProduct.getShortName())) {
                Product objsetGetProduct = objGetData.getProductCodeByProductNameWithDb(setGetProduct.getShortName());
                if (objsetGetProduct != null) {
                    if (objsetGetProduct.getProductCode() != null && !objsetGetProduct.getProductCode().equals("")) {
                        if (setGetProduct.getProductCode().equals("")) {
                            String finalString = MainActivity.instance.getString(R.string.product_code_not_empty) + " " + setGetProduct.getShortName();
                            SetGetFailedEntries setGetFailedEntries = new SetGetFailedEntries();
                            setGetFailedEntries.setProductName(setGetProduct.getShortName());
                            setGetFailedEntries.setErrorMessage(finalString);
                            entries.add(setGetFailedEntries);
                        } else if (objsetGetProduct.getProductCode().equals(setGetProduct.getProductCode())) {
                            long l = objGetData.UpdateProductData(setGetProduct, objsetGetProduct.getId());
                            objGetData.addCategoryToDb(setGetProduct);
                        } else {
                            if (!objGetData.checkIsProductCodeExist(setGetProduct.getProductCode())) {
                                long l = objGetData.UpdateProductData(setGetProduct, objsetGetProduct.getId());
                                objGetData.addCategoryToDb(setGetProduct);
                            } else {
                                String finalString = MainActivity.instance.getString(R.string.product_code_unique) + " " + setGetProduct.getShortName();
                                SetGetFailedEntries setGetFailedEntries = new SetGetFailedEntries();
                                setGetFailedEntries.setProductName(setGetProduct.getShortName());
                                setGetFailedEntries.setErrorMessage(finalString);
                                entries.add(setGetFailedEntries);
                            }
                        }
                    } else {
                        Log.d("", "addSingleProduct: " + setGetProduct.getProductCode());


                        if (setGetProduct.getProductCode() != null && !setGetProduct.getProductCode().equals("") && !setGetProduct.getProductCode().equals("null")) {

                            if (!objGetData.checkIsProductCodeExist(setGetProduct.getProductCode())) {
                                long l = objGetData.UpdateProductData(setGetProduct, objsetGetProduct.getId());
                                objGetData.addCategoryToDb(setGetProduct);
                            } else {
                                String finalString = MainActivity.instance.getString(R.string.product_code_unique) + " " + setGetProduct.getShortName();
                                SetGetFailedEntries setGetFailedEntries = new SetGetFailedEntries();
                                setGetFailedEntries.setProductName(setGetProduct.getShortName());
                                setGetFailedEntries.setErrorMessage(finalString);
                                entries.add(setGetFailedEntries);
                            }
                        } else {
                            // No manual-entry check here, so an empty or "null" code on a stored
                            // product is replaced by the prefix plus its row id whenever
                            // configuration allows.
                            if (configurationData.getIsAutoPopulateProductCode()) {
                                subStringShortName = setGetProduct.getShortName();
                                if (subStringShortName.toString().trim().length() > 3) {
                                    subStringShortName = setGetProduct.getShortName().substring(0, 3);
                                } else {
                                    subStringShortName = setGetProduct.getShortName().substring(0, subStringShortName.trim().length() - 1);
                                }
                                setGetProduct.setCode(subStringShortName + objsetGetProduct.getId());
                                long l = objGetData.UpdateProductData(setGetProduct, objsetGetProduct.getId());
                                objGetData.addCategoryToDb(setGetProduct);
                            } else {
                                String finalString = MainActivity.instance.getString(R.string.product_code_insert) + " " + setGetProduct.getShortName();
                                SetGetFailedEntries setGetFailedEntries = new SetGetFailedEntries();
                                setGetFailedEntries.setProductName(setGetProduct.getShortName());
                                setGetFailedEntries.setErrorMessage(finalString);
                                entries.add(setGetFailedEntries);
                            }
                        }
                    }
                }
            } else {
                if (!setGetProduct.getProductCode().equals("") && !setGetProduct.getProductCode().equals("null")) {
                    if (objGetData.checkIsProductCodeExist(setGetProduct.getProductCode())) {
                        long l = objGetData.UpdateProductData(setGetProduct, setGetProduct.getProductCode());
                        objGetData.addCategoryToDb(setGetProduct);
                    } else {
                        objGetData.addProductList(setGetProduct, taxClassId);
                        objGetData.addCategoryToDb(setGetProduct);
                    }
                } else {
                    if (configurationData.getIsAutoPopulateProductCode()) {
                        subStringShortName = setGetProduct.getShortName();
                        if (subStringShortName.toString().trim().length() > 3) {
                            subStringShortName = setGetProduct.getShortName().substring(0, 3);
                        } else {
                            subStringShortName = setGetProduct.getShortName().substring(0, subStringShortName.trim().length() - 1);
                        }
                        // Prefix plus the next row id; with a blank short name substring throws,
                        // and the product is left unsaved, though its tax class and units were
                        // already stored.
                        setGetProduct.setCode(subStringShortName + (objGetData.getLastInsertedRowInProductTableInDb() + 1));
                        objGetData.addProductList(setGetProduct, taxClassId);
                        objGetData.addCategoryToDb(setGetProduct);
                    } else {
                        String finalString = MainActivity.instance.getString(R.string.product_code_insert) + " " + setGetProduct.getShortName();
                        SetGetFailedEntries setGetFailedEntries = new SetGetFailedEntries();
                        setGetFailedEntries.setProductName(setGetProduct.getShortName());
                        setGetFailedEntries.setErrorMessage(finalString);
                        entries.add(setGetFailedEntries);
                    }
                }
            }
            // Add barcode
            if (setGetProduct.getProductBarcodeCode() != null && !setGetProduct.getProductBarcodeCode().equals("") && !setGetProduct.getProductBarcodeCode().equals("null")) {
                Product setgetBarcode = new Product();
                setgetBarcode.setCode(setGetProduct.getProductCode());
                setgetBarcode.setProductBarcodeCode(setGetProduct.getProductBarcodeCode());
                setgetBarcode.setShortName(setGetProduct.getShortName());
                if (objGetData.checkifBarcodeExist(setGetProduct.getProductBarcodeCode())) {
                    add(setgetBarcode, true, entries);
                } else {
                    add(setgetBarcode, false, entries);
                }
            }
            // Add Image URL
            if (setGetProduct.getImage() != null && !setGetProduct.getImage().equals("")) {
                Product additionalAttribute = new Product();
                additionalAttribute.setCode(setGetProduct.getProductCode());
                additionalAttribute.setImage(setGetProduct.getImage());

                String path = setGetProduct.getImage();
                String code = setGetProduct.getProductCode();
                AttributeViewModel objAttributeViewModel = new AttributeViewModel(MainActivity.instance);
                Boolean isExist = objAttributeViewModel.checkIfExistAttributeValue(path, code);
                ProductAdditionalAttribute productAdditionalAttribute = new ProductAdditionalAttribute();
                productAdditionalAttribute.setKey("Image URL");
                if (isExist) {
                    objAttributeViewModel.deleteAttributeValue(path, code);
                    addImageUrlToDb(path, code, productAdditionalAttribute);
                } else {
                    addImageUrlToDb(path, code, productAdditionalAttribute);
                }
            }
        } catch (Exception je) {
            // Swallowed, so the caller gets no entry for the failure and sees only the entries
            // added before it.
            je.printStackTrace();
        }
        return entries;
    }


    /**
     * Both branches store the same value and code; the Image URL branch also records the key in
     * the shared field. The attribute must already have its key, since equals is called on getKey.
     */
    private void addImageUrlToDb(String path, String code, ProductAdditionalAttribute productAdditionalAttribute) {
        if (productAdditionalAttribute.getKey().equals("Image URL")) {
            key = "Image URL";
            productAdditionalAttribute.setValue(path);
            productAdditionalAttribute.setProductCode(code);
            getAdditionalData.addAdditionalAttributes(productAdditionalAttribute);
        } else {
            productAdditionalAttribute.setValue(path);
            productAdditionalAttribute.setProductCode(code);
            getAdditionalData.addAdditionalAttributes(productAdditionalAttribute);
        }
    }

    public int getProductIdWithCodeAndName(String productName, String productCode) {
        return objGetData.getProductIdWithCodeAndName(productName, productCode);
    }

    public ArrayList<String> getProductCode(String mCategoryName) {
        return objGetData.getProductCode(mCategoryName);
    }

    public ArrayList<String> getProductUom() {
        return objGetData.getProductUom();
    }

    public ArrayList<String> getProductType() {
        return objGetData.getProductType();
    }

    /**
     * Loads products for a category together with their stock, then, for order screens, passes
     * them to ConversionHelper to fill in order or quote details. It depends on flag, quoteId,
     * orderId, orderSeries, isNewOrder, isDraft and wishListName being set beforehand. The
     * configuration's default-rate setting chooses between the helper's copy-order methods and its
     * update-list methods. The stock list is returned unchanged on every path.
     */
    public Pair<ArrayList<Product>, ArrayList<Stock>> getCollections(String isFromView, String isFromDialog, String listType, String sortBy, ArrayList<FilterKeyValue> selectedFilter, boolean isSortOrder) {
        ArrayList<Product> list;
        ConversionHelper objConversionHelper = new ConversionHelper(context);

        ArrayList<Product> salesOrderProductList;
        SetGetConfig configurationData;
        SettingViewModel objSettingViewModel = new SettingViewModel(context);
        configurationData = objSettingViewModel.get();
        // Always false, so the check below always copies the stock list.
        Boolean isFromProduct = false;
        ArrayList<Stock> stockList = new ArrayList<>();
        Pair<ArrayList<Product>, ArrayList<Stock>> pair = objGetData.getCategorywiseProducts(isFromProduct, listType, sortBy, selectedFilter, isFromView, isSortOrder,wishListName);
        list = pair.first;
        if (!isFromProduct) {
            stockList.addAll(pair.second);
        }
        // isFromView is compared with exact literal texts; any other value returns the fetched
        // list as is.
        if (isFromView.equals("from sales order forms")) {
            if (flag.equals("update")) {
                // A non-zero quoteId takes the quote path with the fixed series "quote"; otherwise
                // the stored order series and id are used.
                if (quoteId != 0) {
                    if (configurationData.getDefaultRate()) {
                        salesOrderProductList = objConversionHelper.setSelectedProductDetailsForCopyOrder(pair.first, "quote",quoteId, isNewOrder, isDraft, listType);
                        return new Pair<>(salesOrderProductList, stockList);
                    } else {
                        list = objConversionHelper.getUpdateList(pair.first, "quote",quoteId, isNewOrder, isDraft, listType);
                        return new Pair<>(list, stockList);
                    }
                } else {
                    if (configurationData.getDefaultRate()) {
                        salesOrderProductList = objConversionHelper.setSelectedProductDetailsForCopyOrder(pair.first, orderSeries, orderId, isNewOrder, isDraft, listType);
                        return new Pair<>(salesOrderProductList, stockList);
                    } else {
                        list = objConversionHelper.getUpdateList(pair.first, orderSeries, orderId, isNewOrder, isDraft,listType);
                        return new Pair<>(list, stockList);
                    }
                }
            } else {
                return new Pair<>(list, stockList);
            }
        } else if (isFromView.equals("from tax order")) {
            if (flag.equals("update")) {
                // In update mode, the dialog variant fills the list the same way as a tax order
                // that is not being updated.
                if (isFromDialog.equals("forDialog")) {
                    if (configurationData.getDefaultRate()) {
                        salesOrderProductList = objConversionHelper.setSelectedProductsForSalesProductList(pair.first, "", "");
                        return new Pair<>(salesOrderProductList, stockList);
                    } else {
                        list = objConversionHelper.getUpdateListForTaxProducts(pair.first, orderSeries, orderId, isNewOrder);
                        return new Pair<>(list, stockList);
                    }
                } else {
                    if (configurationData.getDefaultRate()) {
                        // This copy path passes false instead of the shared draft flag.
                        salesOrderProductList = objConversionHelper.setSelectedProductDetailsForCopyOrder(pair.first, orderSeries, orderId, isNewOrder, false, listType);
                        return new Pair<>(salesOrderProductList, stockList);
                    } else {
                        list = objConversionHelper.getUpdateList(pair.first, orderSeries, orderId, isNewOrder, isDraft,listType);
                        return new Pair<>(list, stockList);
                    }
                }
            } else {
                if (configurationData.getDefaultRate()) {
                    salesOrderProductList = objConversionHelper.setSelectedProductsForSalesProductList(pair.first, "", "");
                    return new Pair<>(salesOrderProductList, stockList);
                } else {
                    list = objConversionHelper.getUpdateListForTaxProducts(pair.first, orderSeries, orderId, isNewOrder);
                    return new Pair<>(list, stockList);
                }
            }
        } else {
            return new Pair<>(list, stockList);
        }
    }

    public int getAllProductsSize() {
        return objGetData.getAllProductsSize();
    }

    public int getAllInventoryCount() {
        return objGetData.getAllInventoryCount();
    }

    public int getAllSecondaryLanguageProductCount() {
        return objGetData.getAllSecondaryLanguageProductCount();
    }

    public String getProductAttributeForCode(String code, String key) {
        return objGetData.getProductAttributeForCode(code, key);
    }

    public ArrayList<Product> getAllProductAttributeArrayList(String mCategoryName, String mSortBy, ArrayList<FilterKeyValue> mSelectedFilter) {
        return objGetData.getAllProductAttributeArrayList(mCategoryName, mSortBy, mSelectedFilter);
    }


    /**
     * Runs the sales-order collection query twice, first with an empty key and then with
     * "short_name"; nothing is returned to the caller.
     */
    public void getProducts() {
        objGetData.getCollection("", "from sales order forms", true);
        objGetData.getCollection("short_name", "from sales order forms", true);
    }


    public void setValue(ArrayList<WishList> wishList) {
        this.wishList = wishList;
    }

    public void setValue1(ArrayList<Product> productList) {
        this.productList = productList;
    }


    public long addIsFavoriteProductToDb(boolean isFavorite, String productCode) {
        return objGetData.addIsFavoriteProductToDb(isFavorite, productCode);
    }

    /**
     * Uses a fresh GetData that receives the wishList set through setValue, so call setValue
     * first; updateWishlist below works the same way.
     */
    public long addWishlist(String wishlistName) {
        GetData objGetData = new GetData(context);
        objGetData.setValue(wishList);
        return objGetData.addWishlist(wishlistName);
    }

    public long updateWishlist(String wishlistName) {
        GetData objGetData = new GetData(context);
        objGetData.setValue(wishList);
        return objGetData.updateWishlist(wishlistName);
    }

    /**
     * This method and the next three build their own GetData from the context instead of using the
     * shared instance.
     */
    public long deleteWishlist(String wishlistName) {
        GetData objGetData = new GetData(context);
        return objGetData.deleteWishlist(wishlistName);
    }

    public long deleteWishlistProduct(String productCode) {
        GetData objGetData = new GetData(context);
        return objGetData.deleteWishlistProduct(productCode);
    }

    public boolean ifWishlistNameExist(String wishListName) {
        GetData objGetData = new GetData(context);
        return objGetData.ifWishlistNameExist(wishListName);
    }

    public ArrayList<Product> getSelectedFavProductList(String wishListName) {
        GetData objGetData = new GetData(context);
        return objGetData.getSelectedFavProductList(wishListName);
    }

    /**
     * The names stored here filter the list that getCollections builds.
     */
    public void setIsWishListName(ArrayList<String> wishlistName) {
        this.wishListName = wishlistName;
    }


    /**
     * A non-zero value makes getCollections take the quote path when the sales-order screen is in
     * update mode.
     */
    public void setQuoteId(int quoteId) {
        this.quoteId = quoteId;
    }

    /**
     * Unlike the wishlist methods above, this check uses the shared GetData instance.
     */
    public Boolean checkIfWishlistProductCodeExist(String code) {
        return objGetData.checkIfWishlistProductCodeExist(code);
    }
}
