/*
 * Holds one set of application settings as plain mutable state: spreadsheet ids, document
 * numbering series, stock-handling switches and many on/off visibility and print flags. Each value
 * lives in its own field and is read or written through a getter/setter pair, with no checks
 * between fields and no required call order. The id-style string getters and setters turn null
 * into an empty string at both ends, so those values never reach a caller as null. Every other
 * string and every Boolean is stored and returned exactly as given, null included. Callers must
 * therefore check Boolean flags for null before unboxing them.
 */
package com.elveren.sales_assistant.Core.Setting.Model.Entity;

/**
 * Only the implicit no-argument constructor exists, so a new instance has every field null until a
 * setter runs. Nothing here is synchronized, and one instance shared across threads has no
 * ordering guarantee between a write and a later read.
 */
public class SetGetConfig {
    /**
     * configName and configValue form a free-standing name/value pair; writing them changes none
     * of the typed fields below, and none of those fields feed back into them.
     */
    private String configName;
    private String configValue;
    private String firmName;
    /**
     * passCode is one of the null-normalized strings: both setPassCode and getPassCode turn null
     * into an empty string.
     */
    private String passCode;
    /**
     * The spreadsheet-id fields from here down are all guarded by null-to-empty logic in their
     * accessors, so getters return a String that is safe to call isEmpty() or length() on.
     */
    private String productImportSpreadSheetId;
    private String tierPriceSpreadSheetId;
    /**
     * Package-private, so same-package code can assign inventorySpreadSheetId directly and skip
     * the setter's null mapping; getInventorySpreadSheetId still maps a null field to an empty
     * string on read.
     */
    String inventorySpreadSheetId;
    private String productAttributesSpreadSheetId;
    private String salesOrderSpreadSheetId;
    /**
     * stockDeductOnOrderCreate and addStockOnPurchaseOrder are package-private wrapper Booleans
     * with plain accessors, so either can hold null and be read or written directly from the same
     * package.
     */
    Boolean stockDeductOnOrderCreate;
    Boolean addStockOnPurchaseOrder;
    /**
     * productMultiplier is kept as a String with no parsing or range check; converting it to a
     * number is left to whoever reads it.
     */
    private String productMultiplier;
    /**
     * lastBackUpDate is an unparsed String; its accessors do no date validation and may return
     * null.
     */
    private String lastBackUpDate;
    private String orderProductSpreadSheetId;
    private String orderSpreadsheetId;
    /**
     * Public field, so any class can assign it directly and bypass the setter's null mapping;
     * getSecondaryLanguageProductSpreadSheetId still returns an empty string when it holds null.
     */
    public String secondLanguageSpreadSheetId;
    private String customerSpreadsheetId;
    private String vendorSpreadsheetId;
    private String productSpreadsheetId;
    /**
     * Read and written only through setLoginEnable and getLoginEnable; a fresh instance returns
     * null, not false.
     */
    private Boolean isLogin_enable;
    /**
     * Public like secondLanguageSpreadSheetId; its setter is named
     * setCustomerAdditionalAttributesId while its getter keeps the field's spelling.
     */
    public String customerAtributesSpreadSheetId;
    /**
     * isDefaultRate is written by both setDefaultRate and setCostPrice and read by both
     * getDefaultRate and getCostPrice, so the two pairs act as one setting.
     */
    private Boolean isDefaultRate;
    /**
     * Paired as setPinCodeEnable and getPinEnable, whose names do not match each other.
     */
    private Boolean isPin_enable;
    private Boolean isAdvanceSearchOn;
    private Boolean isCategoryVisible;
    private Boolean isTotalQtyVisible;
    private Boolean isRowAmountVisible;
    private Boolean isTotalWeightVisible;
    private Boolean isTotalAmountVisible;
    private Boolean isUOMVisible;
    private Boolean isVolumeVisible;
    private Boolean isOrderIdVisible;
    private Boolean isMultiplierVisible;
    /**
     * dateFromat is stored raw; no pattern is checked, and a null value is returned as null.
     */
    private String dateFromat;
    private Boolean isPurchaseTotalQtyVisible;
    private Boolean isPurchaseUOMVisible;
    private Boolean isPurchaseVolumeVisible;
    /**
     * manageInventory and allowPreOrder are package-private and independent: setting one never
     * changes the other, and no code here ties them together.
     */
    Boolean manageInventory;
    Boolean allowPreOrder;
    private Boolean isSalesOrderIdVisible;
    private Boolean purchaseRowAmount;
    private Boolean purchaseTotalAmount;
    private Boolean purchaseTotalWeight;

    /**
     * Order series and numbers are Strings stored as given, without null mapping and without any
     * increment logic in this class, so getSalesOrderNumber on a fresh instance returns null.
     */
    private String salesOrderSeries;
    private String salesOrderNumber;
    private String purchaseOrderSeries;
    private String purchaseOrderNumber;



    /**
     * isFirmName is a visibility flag reached through setFirmNameVisible/getFirmNameVisible and is
     * unrelated to the firmName string field.
     */
    Boolean isFirmName;
    Boolean isAutoPopulateProductCode;

    private Boolean isFirmSignature;
    Boolean isUOMSortOrder;

    private Boolean isProductCode;

    private Boolean isProductBarcode;
    Boolean isAutoPopulateCustomerCode;
    private Boolean isSortOrder;
    private Boolean isSortOrderForPurchase;

    private Boolean isProductDescription;
    private Boolean isProductTaxVisible;
    private Boolean printConfiguration;
    private Boolean isPrintConfigSizeVisible;
    private Boolean isPrintFirmNameVisible;

    /**
     * This field is read and written only through getIs2InchPrintConfigVisible and
     * setIs2InchPrintConfigVisible.
     */
    private Boolean is3mmPrintConfigVisible;


    private Boolean isPrintFirmLogoVisible;
    private Boolean isPrintCommentVisible;
    private Boolean isPrintAddiInfoVisible;
    private Boolean isPrintTaxDetailVisible;
    private Boolean isCommissionEnable;

    /**
     * The radio-button, medium-text and large-text flags are three separate fields; setting one to
     * true does not clear the others, so keeping them exclusive is up to the caller.
     */
    private Boolean isCheckedRadioBtn;
    private Boolean isCheckedForMediumText;
    private Boolean isCheckedForLargeText;

    private Boolean guestModeConfiguration;

    /**
     * Cash and bank transaction series and numbers are plain Strings with pass-through accessors,
     * so null is possible on read.
     */
    private String cashTransactionNumber;
    private String cashTransactionSeries;
    private String bankTransactionSeries;
    private String bankTransactionNumber;
    private String commissionSpreadsheetId;
    /**
     * Of the inward/outward values, only inwardSeriesNumber gets null-to-empty mapping;
     * outwardSeriesNumber, outwardPrefix and inwardPrefix return null when unset.
     */
    private String outwardSeriesNumber;
    private String outwardPrefix;
    private String inwardSeriesNumber;
    private String inwardPrefix;

    /**
     * The stock flags have setters ending in Visible but getters named getStockCategoryName and
     * getStockProductCode.
     */
    private Boolean isStockCategoryNameVisible;
    private Boolean isStockProductCodeVisible;
    private Boolean isVendorNameVisible;
    private Boolean isVendorCodeVisible;
    private Boolean isVendorContactNameVisible;
    private Boolean isVendorCityVisible;
    private Boolean isVendorPhoneNoVisible;
    private Boolean isVendorAltPhoneNoVisible;
    private Boolean isVendorEmailVisible;
    private Boolean isVendorAddressVisible;
    private Boolean isVendorStateRegionVisible;
    private Boolean isVendorZipCodeVisible;
    private Boolean isVendorCountryVisible;

    private Boolean isCustomerGroupVisible;
    private Boolean isCustomerNameVisible;
    private Boolean isCustomerCodeVisible;
    private Boolean isCustomerContactNameVisible;
    private Boolean isCustomerCityVisible;
    private Boolean isCustomerLocalityVisible;
    private Boolean isCustomerPhoneNoVisible;
    private Boolean isCustomerAltPhoneNoVisible;
    private Boolean isCustomerJobTitleVisible;
    private Boolean isCustomerEmailVisible;
    private Boolean isCustomerBillingAddressVisible;
    private Boolean isCustomerShippingAddressVisible;
    private Boolean isCustomerAttributeVisible;

    private Boolean isCatalogCodeVisible;
    private Boolean isCatalogPriceVisible;
    private Boolean isCatalogWeightVisible;
    private Boolean isCatalogInventoryVisible;
    private Boolean isCatalogNameVisible;
    private Boolean isFavoriteProduct;

    /**
     * The parameter is named configNames but holds a single value that replaces configName
     * outright.
     */
    public void setConfigName(String configNames) {
        this.configName = configNames;
    }

    public String getConfigName() {
        return configName;
    }

    public void setConfigValue(String configValues) {
        this.configValue = configValues;
    }

    public String getConfigValue() {
        return configValue;
    }

    public void setFirmName(String firmName) {
        this.firmName = firmName;
    }

    public String getFirmName() {
        return firmName;
    }

    /**
     * The flag is stored as passed; a null argument leaves getLoginEnable returning null.
     */
    public void setLoginEnable(Boolean login_enable) {
        this.isLogin_enable = login_enable;

    }

    public Boolean getLoginEnable() {
        return isLogin_enable;
    }

    /**
     * The setter name says PinCode while the getter is getPinEnable; both touch isPin_enable only.
     */
    public void setPinCodeEnable(Boolean pin_enable) {
        this.isPin_enable = pin_enable;
    }

    public Boolean getPinEnable() {
        return isPin_enable;
    }

    /**
     * A null argument is stored as an empty string, so after setPassCode(null) the field itself is
     * no longer null.
     */
    public void setPassCode(String passCode) {
        if (passCode == null) {
            this.passCode = "";
        } else {
            this.passCode = passCode;
        }
    }

    /**
     * This second null check is still needed because the field starts null when setPassCode has
     * never been called on a new instance.
     */
    public String getPassCode() {
        if (passCode == null) {
            return "";
        } else {
            return passCode;
        }
    }

    /**
     * Shares its field with setCostPrice; whichever of the two runs last decides what both getters
     * return.
     */
    public void setDefaultRate(Boolean defaultRate) {
        this.isDefaultRate = defaultRate;
    }

    public Boolean getDefaultRate() {

        return isDefaultRate;
    }

    public void setCategoryVisible(Boolean categoryVisible) {
        this.isCategoryVisible = categoryVisible;
    }

    public Boolean getCategoryVisible() {
        return isCategoryVisible;
    }

    /**
     * Writes isAdvanceSearchOn, which is read back through getAdvanceSearch rather than a matching
     * getAdvanceSearchVisible.
     */
    public void setAdvanceSearchVisible(Boolean advanceSearchOn) {
        this.isAdvanceSearchOn = advanceSearchOn;
    }

    public Boolean getAdvanceSearch() {
        return isAdvanceSearchOn;
    }

    public void setTotalWeightVisible(Boolean totalWeightVisible) {
        this.isTotalWeightVisible = totalWeightVisible;
    }

    public Boolean getTotalWeightVisible() {
        return isTotalWeightVisible;
    }

    public void setTotalAmountVisible(Boolean totalAmountVisible) {
        this.isTotalAmountVisible = totalAmountVisible;
    }

    /**
     * Example: setOrderProductSpreadSheetId(null) stores an empty string, and
     * setOrderProductSpreadSheetId("abc") stores "abc" unchanged; no trimming or format check is
     * done.
     */
    public void setOrderProductSpreadSheetId(String orderProductSpreadSheetId) {
        if (orderProductSpreadSheetId == null) {
            this.orderProductSpreadSheetId = "";
        } else {
            this.orderProductSpreadSheetId = orderProductSpreadSheetId;
        }
    }

    /**
     * On a fresh instance the field is null, so this returns an empty string without changing the
     * field.
     */
    public String getOrderProductSpreadSheetId() {
        if (orderProductSpreadSheetId == null) {
            return "";
        } else {
            return orderProductSpreadSheetId;
        }
    }

    /**
     * Reader for the flag set by setTotalAmountVisible above; it may return null if that setter
     * was never called.
     */
    public Boolean getTotalAmountVisible() {
        return isTotalAmountVisible;
    }

    public void setTotalQtyVisible(Boolean totalQtyVisible) {
        this.isTotalQtyVisible = totalQtyVisible;
    }

    public Boolean getTotalQtyVisible() {
        return isTotalQtyVisible;
    }

    public void setRowAmountVisible(Boolean rowAmountVisible) {
        this.isRowAmountVisible = rowAmountVisible;
    }

    public Boolean getRowAmountVisible() {
        return isRowAmountVisible;
    }

    /**
     * Stores whatever string is passed, including null, with no validation of the pattern.
     */
    public void setDateFromat(String dateFromat) {
        this.dateFromat = dateFromat;
    }

    public String getDateFromat() {
        return dateFromat;
    }

    /**
     * Normalizes null to an empty string at write time, matching the getter below.
     */
    public void setCustomerSpreadsheetId(String customerSpreadsheetId) {
        if (customerSpreadsheetId == null) {
            this.customerSpreadsheetId = "";
        } else {
            this.customerSpreadsheetId = customerSpreadsheetId;
        }
    }

    /**
     * Returns an empty string when nothing was set, so callers cannot tell a missing id from one
     * set to an empty string.
     */
    public String getCustomerSpreadsheetId() {
        if (customerSpreadsheetId == null) {
            return "";
        } else {
            return customerSpreadsheetId;
        }
    }

    /**
     * Same null-to-empty write as the other id setters; a non-null value is stored unchanged.
     */
    public void setVendorSpreadsheetId(String vendorSpreadsheetId) {
        if (vendorSpreadsheetId == null) {
            this.vendorSpreadsheetId = "";
        } else {
            this.vendorSpreadsheetId = vendorSpreadsheetId;
        }
    }

    /**
     * Guards the read as well, since the field is null until the setter runs.
     */
    public String getVendorSpreadsheetId() {
        if (vendorSpreadsheetId == null) {
            return "";
        } else {
            return vendorSpreadsheetId;
        }
    }

    /**
     * Null input becomes an empty string; any other value, blank or not, is kept as is.
     */
    public void setProductSpreadsheetId(String productSpreadsheetId) {
        if (productSpreadsheetId == null) {
            this.productSpreadsheetId = "";
        } else {
            this.productSpreadsheetId = productSpreadsheetId;
        }
    }

    /**
     * Returns the stored id, or an empty string while the field is still null.
     */
    public String getProductSpreadsheetId() {
        if (productSpreadsheetId == null) {
            return "";
        } else {
            return productSpreadsheetId;
        }
    }

    /**
     * Null is stored as an empty string so that later reads and any direct field use see a
     * non-null value.
     */
    public void setOrderSpreadsheetId(String orderSpreadsheetId) {
        if (orderSpreadsheetId == null) {
            this.orderSpreadsheetId = "";
        } else {
            this.orderSpreadsheetId = orderSpreadsheetId;
        }
    }

    /**
     * Mirrors the setter's rule on read.
     */
    public String getOrderSpreadsheetId() {
        if (orderSpreadsheetId == null) {
            return "";
        } else {
            return orderSpreadsheetId;
        }
    }

    /**
     * Writes the public field secondLanguageSpreadSheetId; its method name says
     * SecondaryLanguageProduct while the field does not.
     */
    public void setSecondaryLanguageProductSpreadSheetId(String secondLanguageSpreadSheetId) {
        if (secondLanguageSpreadSheetId == null) {
            this.secondLanguageSpreadSheetId = "";
        } else {
            this.secondLanguageSpreadSheetId = secondLanguageSpreadSheetId;
        }
    }

    /**
     * The null check on read matters here because the public field can be assigned null directly,
     * skipping the setter.
     */
    public String getSecondaryLanguageProductSpreadSheetId() {
        if (secondLanguageSpreadSheetId == null) {
            return "";
        } else {
            return secondLanguageSpreadSheetId;
        }
    }

    public void setUOMVisible(Boolean UOMVisible) {
        this.isUOMVisible = UOMVisible;
    }

    public Boolean getUOMVisible() {
        return isUOMVisible;
    }

    public void setVolumeVisible(Boolean volumeVisible) {
        this.isVolumeVisible = volumeVisible;
    }

    public Boolean getVolumeVisible() {
        return isVolumeVisible;
    }

    public void setPurchaseTotalQtyVisible(Boolean purchaseTotalQtyVisible) {
        this.isPurchaseTotalQtyVisible = purchaseTotalQtyVisible;
    }

    public Boolean getPurchaseTotalQtyVisible() {
        return isPurchaseTotalQtyVisible;
    }

    public void setPurchaseUOMVisible(Boolean purchaseUOMVisible) {
        this.isPurchaseUOMVisible = purchaseUOMVisible;
    }

    public Boolean getPurchaseUOMVisible() {
        return isPurchaseUOMVisible;
    }

    public void setPurchaseVolumeVisible(Boolean purchaseVolumeVisible) {
        this.isPurchaseVolumeVisible = purchaseVolumeVisible;
    }

    public Boolean getPurchaseVolumeVisible() {
        return isPurchaseVolumeVisible;
    }

    /**
     * The setter drops the Is prefix that its getter, getIsAutoPopulateProductCode, keeps.
     */
    public void setAutoPopulateProductCode(Boolean isAutoPopulateProductCode) {
        this.isAutoPopulateProductCode = isAutoPopulateProductCode;
    }

    /**
     * May return null on a fresh instance; unboxing that in a condition throws
     * NullPointerException.
     */
    public Boolean getIsAutoPopulateProductCode() {
        return isAutoPopulateProductCode;
    }

    /**
     * getUOMSortOrder and setUOMSortOrder use the package-private isUOMSortOrder, which
     * same-package code can also set directly.
     */
    public Boolean getUOMSortOrder() {
        return isUOMSortOrder;
    }

    public void setUOMSortOrder(Boolean UOMSortOrder) {
        this.isUOMSortOrder = UOMSortOrder;
    }

    public Boolean getAutoPopulateCustomerCode() {
        return isAutoPopulateCustomerCode;
    }

    public void setAutoPopulateCustomerCode(Boolean autoPopulateCustomerCode) {
        this.isAutoPopulateCustomerCode = autoPopulateCustomerCode;
    }

    /**
     * Writes isSortOrder, which is separate from the purchase-side flag set by
     * setProductBySortOrderForPurchase.
     */
    public void setProductBySortOrder(Boolean sortByOrder) {
        this.isSortOrder = sortByOrder;
    }

    public Boolean getProductBySortOrder() {
        return isSortOrder;
    }

    public void setProductBySortOrderForPurchase(Boolean sortByOrderForPurchase) {
        this.isSortOrderForPurchase = sortByOrderForPurchase;
    }

    public Boolean getProductBySortOrderForPurchase() {
        return isSortOrderForPurchase;
    }

    /**
     * The commission flag is independent of commissionSpreadsheetId; enabling it does not require
     * or set an id.
     */
    public void setCommissionEnable(Boolean isCommissionEnable) {
        this.isCommissionEnable = isCommissionEnable;
    }

    public Boolean getCommissionEnable() {
        return isCommissionEnable;
    }

    /**
     * Returns an empty string for an unset id, following the same rule as the other spreadsheet-id
     * getters.
     */
    public String getCommissionSpreadsheetId() {
        if (commissionSpreadsheetId == null) {
            return "";
        } else {
            return commissionSpreadsheetId;
        }
    }
    /**
     * A null argument is stored as an empty string.
     */
    public void setCommissionSpreadsheetId(String commissionSpreadsheetId) {
        if (commissionSpreadsheetId == null) {
            this.commissionSpreadsheetId = "";
        } else {
            this.commissionSpreadsheetId = commissionSpreadsheetId;
        }
    }

    /**
     * Setter for customerAtributesSpreadSheetId despite its different name; null becomes an empty
     * string.
     */
    public void setCustomerAdditionalAttributesId(String customerAtributesSpreadSheetId) {
        if (customerAtributesSpreadSheetId == null) {
            this.customerAtributesSpreadSheetId = "";
        } else {
            this.customerAtributesSpreadSheetId = customerAtributesSpreadSheetId;
        }
    }

    /**
     * Re-checks for null because the public field can be written without going through the setter.
     */
    public String getCustomerAtributesSpreadSheetId() {
        if (customerAtributesSpreadSheetId == null) {
            return "";
        } else {
            return customerAtributesSpreadSheetId;
        }
    }

    /**
     * Read side of the tier-price id, returning an empty string when unset.
     */
    public String getTierPriceSpreadSheetId() {
        if (tierPriceSpreadSheetId == null) {
            return "";
        } else {
            return tierPriceSpreadSheetId;
        }
    }

    /**
     * Null argument becomes an empty string; other values are stored unchanged.
     */
    public void setTierPriceSpreadSheetId(String tierPriceSpreadSheetId) {
        if (tierPriceSpreadSheetId == null) {
            this.tierPriceSpreadSheetId = "";
        } else {
            this.tierPriceSpreadSheetId = tierPriceSpreadSheetId;
        }
    }

    /**
     * Direct same-package writes to the field can leave it null, and this getter still hides that
     * by returning an empty string.
     */
    public String getInventorySpreadSheetId() {
        if (inventorySpreadSheetId == null) {
            return "";
        } else {
            return inventorySpreadSheetId;
        }
    }

    public void setInventorySpreadSheetId(String inventorySpreadSheetId) {
        if (inventorySpreadSheetId == null) {
            this.inventorySpreadSheetId = "";
        } else {
            this.inventorySpreadSheetId = inventorySpreadSheetId;
        }
    }

    /**
     * allowPreOrder has no link to manageInventory in this class; each getter returns only its own
     * field.
     */
    public Boolean getAllowPreOrder() {
        return allowPreOrder;
    }

    public void setAllowPreOrder(Boolean allowPreOrder) {
        this.allowPreOrder = allowPreOrder;
    }

    public Boolean getManageInventory() {
        return manageInventory;
    }

    public void setManageInventory(Boolean manageInventory) {
        this.manageInventory = manageInventory;
    }

    /**
     * Returns the raw wrapper value; a caller should use Boolean.TRUE.equals(...) or a null check
     * to treat an unset flag as false.
     */
    public Boolean getStockDeductOnOrderCreate() {
        return stockDeductOnOrderCreate;
    }

    public void setStockDeductOnOrderCreate(Boolean stockDeductOnOrderCreate) {
        this.stockDeductOnOrderCreate = stockDeductOnOrderCreate;
    }

    public Boolean getAddStockOnPurchaseOrder() {
        return addStockOnPurchaseOrder;
    }

    public void setAddStockOnPurchaseOrder(Boolean addStockOnPurchaseOrder) {
        this.addStockOnPurchaseOrder = addStockOnPurchaseOrder;
    }
    /**
     * Visibility of the multiplier is stored apart from productMultiplier itself; neither accessor
     * consults the other.
     */
    public Boolean getMultiplierVisible() {
        return isMultiplierVisible;
    }

    public void setMultiplierVisible(Boolean multiplierVisible) {
        this.isMultiplierVisible = multiplierVisible;
    }

    /**
     * Returns the multiplier string as stored, possibly null.
     */
    public String getProductMultiplier() {
        return productMultiplier;
    }

    public void setProductMultiplier(String productMultiplier) {
        this.productMultiplier = productMultiplier;
    }

    /**
     * getIsOrderIdVisible reads isOrderIdVisible, which is a separate field from
     * isSalesOrderIdVisible.
     */
    public Boolean getIsOrderIdVisible() {
        return isOrderIdVisible;
    }

    public void setIsOrderIdVisible(Boolean isOrderIdVisible) {
        this.isOrderIdVisible = isOrderIdVisible;
    }

    /**
     * Its setter, setSalesOrderIdVisible, appears further down the class.
     */
    public Boolean getSalesOrderIdVisible() {
        return isSalesOrderIdVisible;
    }

    /**
     * Example: after setDefaultRate(true) then setCostPrice(false), getDefaultRate returns false,
     * because both setters assign isDefaultRate.
     */
    public void setCostPrice(Boolean costPrice) {
        this.isDefaultRate = costPrice;
    }
    /**
     * Returns isDefaultRate, the same value getDefaultRate returns.
     */
    public Boolean getCostPrice() {
        return isDefaultRate;
    }

    /**
     * The purchase row/total flags use fields without an is prefix but behave like the other
     * Boolean flags, including returning null when unset.
     */
    public void setPurchaseRowAmount(Boolean purchaseRowAmount) {
        this.purchaseRowAmount = purchaseRowAmount;
    }

    public Boolean getPurchaseRowAmount() {
        return purchaseRowAmount;
    }

    public void setPurchaseTotalAmount(Boolean purchaseTotalAmount) {
        this.purchaseTotalAmount = purchaseTotalAmount;
    }

    public Boolean getPurchaseTotalAmount() {
        return purchaseTotalAmount;
    }

    public void setPurchaseTotalWeight(Boolean purchaseTotalWeight) {
        this.purchaseTotalWeight = purchaseTotalWeight;
    }

    public Boolean getPurchaseTotalWeight() {
        return purchaseTotalWeight;
    }
    public void setSalesOrderIdVisible(Boolean salesOrderIdVisible) {
        this.isSalesOrderIdVisible = salesOrderIdVisible;
    }
    /**
     * Pass-through getter; the date string is returned exactly as stored.
     */
    public String getLastBackUpDate() {
        return lastBackUpDate;
    }

    public void setLastBackUpDate(String lastBackUpDate) {
        this.lastBackUpDate = lastBackUpDate;
    }

    /**
     * Returns an empty string if the sales-order id was never set.
     */
    public String getSalesOrderSpreadSheetId() {
        if (salesOrderSpreadSheetId == null) {
            return "";
        } else {
            return salesOrderSpreadSheetId;
        }
    }

    /**
     * Null input is stored as an empty string.
     */
    public void setSalesOrderSpreadSheetId(String salesOrderSpreadSheetId) {
        if (salesOrderSpreadSheetId == null) {
            this.salesOrderSpreadSheetId = "";
        } else {
            this.salesOrderSpreadSheetId = salesOrderSpreadSheetId;
        }
    }

    /**
     * Same null-to-empty read rule as the other id getters.
     */
    public String getProductAttributesSpreadSheetId() {
        if (productAttributesSpreadSheetId == null) {
            return "";
        } else {
            return productAttributesSpreadSheetId;
        }
    }

    public void setProductAttributesSpreadSheetId(String productAttributesSpreadSheetId) {
        if (productAttributesSpreadSheetId == null) {
            this.productAttributesSpreadSheetId = "";
        } else {
            this.productAttributesSpreadSheetId = productAttributesSpreadSheetId;
        }
    }
    /**
     * Unlike getOutwardSeriesNumber, this never returns null: a fresh instance yields an empty
     * string here but null from the outward getter.
     */
    public String getInwardSeriesNumber() {
        if (inwardSeriesNumber == null) {
            return "";
        } else {
            return inwardSeriesNumber;
        }
    }

    /**
     * Null is stored as an empty string, so the field stays non-null once this setter has been
     * called.
     */
    public void setInwardSeriesNumber(String inwardSeriesNumber) {
        if (inwardSeriesNumber == null) {
            this.inwardSeriesNumber = "";
        } else {
            this.inwardSeriesNumber = inwardSeriesNumber;
        }
    }

    /**
     * No null mapping here; an unset prefix comes back as null.
     */
    public String getInwardPrefix() {
        return inwardPrefix;
    }

    public void setInwardPrefix(String inwardPrefix) {
        this.inwardPrefix = inwardPrefix;
    }

    /**
     * Returns null until setOutwardSeriesNumber is called with a non-null value.
     */
    public String getOutwardSeriesNumber() {
        return outwardSeriesNumber;
    }

    public void setOutwardSeriesNumber(String outwardSeriesNumber) {
        this.outwardSeriesNumber = outwardSeriesNumber;
    }

    public String getOutwardPrefix() {
        return outwardPrefix;
    }

    public void setOutwardPrefix(String outwardPrefix) {
        this.outwardPrefix = outwardPrefix;
    }

    /**
     * Returns an empty string when the import id is unset.
     */
    public String getProductImportSpreadSheetId() {
        if (productImportSpreadSheetId == null) {
            return "";
        } else {
            return productImportSpreadSheetId;
        }
    }

    /**
     * Null input is stored as an empty string.
     */
    public void setProductImportSpreadSheetId(String productImportSpreadSheetId) {
        if (productImportSpreadSheetId == null) {
            this.productImportSpreadSheetId = "";
        } else {
            this.productImportSpreadSheetId = productImportSpreadSheetId;
        }
    }

    /**
     * Stored as given; null is allowed and returned as null.
     */
    public void setSalesOrderSeries(String salesOrderSeries) {
        this.salesOrderSeries = salesOrderSeries;
    }

    public String getSalesOrderSeries() {
        return salesOrderSeries;
    }

    public String getSalesOrderNumber() {
        return salesOrderNumber;
    }

    public void setSalesOrderNumber(String salesOrderNumber) {
        this.salesOrderNumber = salesOrderNumber;
    }

    /**
     * Sets the display flag only and does not touch the firmName string.
     */
    public void setFirmNameVisible(Boolean isFirmName) {
        this.isFirmName = isFirmName;
    }

    public Boolean getFirmNameVisible() {
        return isFirmName;
    }

    /**
     * Purchase series and number mirror the sales pair: plain Strings with no null mapping.
     */
    public void setPurchaseOrderSeries(String purchaseOrderSeries) {
        this.purchaseOrderSeries = purchaseOrderSeries;
    }

    public String getPurchaseOrderSeries() {
        return purchaseOrderSeries;
    }

    public String getPurchaseOrderNumber() {
        return purchaseOrderNumber;
    }

    public void setPurchaseOrderNumber(String purchaseOrderNumber) {
        this.purchaseOrderNumber = purchaseOrderNumber;
    }

    /**
     * Plain flag; null is kept as null.
     */
    public void setFirmSignature(Boolean firmSignature) {
        this.isFirmSignature = firmSignature;
    }

    public Boolean getFirmSignature() {
        return isFirmSignature;
    }

    /**
     * Sets a Boolean flag, not a product code string.
     */
    public void setProductCode(Boolean productCode) {
        this.isProductCode = productCode;
    }

    public Boolean getProductCode() {
        return isProductCode;
    }

    /**
     * Barcode flag, stored as given.
     */
    public void setProductBarcode(Boolean productBarcode) {
        this.isProductBarcode = productBarcode;
    }

    public Boolean getProductBarcode() {
        return isProductBarcode;
    }

    public void setProductDescription(Boolean productDescription) {
        this.isProductDescription = productDescription;
    }

    public Boolean getProductDescription() {
        return isProductDescription;
    }

    public Boolean getProductTaxVisible() {
        return isProductTaxVisible;
    }

    public void setProductTaxVisible(Boolean productTaxVisible) {
        this.isProductTaxVisible = productTaxVisible;
    }

    /**
     * Returns is3mmPrintConfigVisible, the field written by the matching setter below.
     */
    public Boolean getIs2InchPrintConfigVisible() {
        return is3mmPrintConfigVisible;
    }

    public void setIs2InchPrintConfigVisible(Boolean is3mmPrintConfigVisible) {
        this.is3mmPrintConfigVisible = is3mmPrintConfigVisible;
    }
    /**
     * Declared here among the methods rather than with the other fields; like them it starts null.
     */
    private Boolean isCheckPrintConfigFor3Inch;
    public Boolean getCheckPrintConfigFor3Inch() {
        return isCheckPrintConfigFor3Inch;
    }

    /**
     * Stores the flag for the 3-inch print option as passed, null included.
     */
    public void setCheckPrintConfigFor3Inch(Boolean checkForSmall3Inch) {
        this.isCheckPrintConfigFor3Inch = checkForSmall3Inch;
    }

    /**
     * Flag for the print size option; independent of the size-specific flags above.
     */
    public Boolean getPrintConfigSizeVisible() {
        return isPrintConfigSizeVisible;
    }

    public void setPrintConfigSizeVisible(Boolean printConfigSizeVisible) {
        this.isPrintConfigSizeVisible = printConfigSizeVisible;
    }

    public Boolean getPrintFirmNameVisible() {
        return isPrintFirmNameVisible;
    }

    public void setPrintFirmNameVisible(Boolean printFirmNameVisible) {
        this.isPrintFirmNameVisible = printFirmNameVisible;
    }

    public Boolean getPrintFirmLogoVisible() {
        return isPrintFirmLogoVisible;
    }

    public void setPrintFirmLogoVisible(Boolean printFirmLogoVisible) {
        this.isPrintFirmLogoVisible = printFirmLogoVisible;
    }

    public Boolean getPrintCommentVisible() {
        return isPrintCommentVisible;
    }

    public void setPrintCommentVisible(Boolean printCommentVisible) {
        this.isPrintCommentVisible = printCommentVisible;
    }

    public Boolean getPrintAddiInfoVisible() {
        return isPrintAddiInfoVisible;
    }

    public void setPrintAddiInfoVisible(Boolean printAddiInfoVisible) {
        this.isPrintAddiInfoVisible = printAddiInfoVisible;
    }

    public Boolean getPrintTaxDetailVisible() {
        return isPrintTaxDetailVisible;
    }

    public void setPrintTaxDetailVisible(Boolean printTaxDetailVisible) {
        this.isPrintTaxDetailVisible = printTaxDetailVisible;
    }

    public Boolean getIsCheckedRadioBtn() {
        return isCheckedRadioBtn;
    }

    public void setIsCheckedRadioBtn(Boolean isCheckedRadioBtn) {
        this.isCheckedRadioBtn = isCheckedRadioBtn;
    }

    public Boolean getCheckedForMediumText() {
        return isCheckedForMediumText;
    }

    public void setCheckedForMediumText(Boolean checkedForMediumText) {
        this.isCheckedForMediumText = checkedForMediumText;
    }

    public Boolean getCheckedForLargeText() {
        return isCheckedForLargeText;
    }

    public void setCheckedForLargeText(Boolean checkedForLargeText) {
        this.isCheckedForLargeText = checkedForLargeText;
    }


    /**
     * printConfiguration is its own flag; setting it to false does not change any of the
     * individual print flags.
     */
    public Boolean getPrintConfiguration() {
        return printConfiguration;
    }

    public void setPrintConfiguration(Boolean printConfiguration) {
        this.printConfiguration = printConfiguration;
    }
    /**
     * Guest-mode flag stored as given, with no effect on the login or PIN flags.
     */
    public void setGuestModeConfiguration(Boolean guestModeConfiguration) {
        this.guestModeConfiguration = guestModeConfiguration;
    }
    public Boolean getGuestModeConfiguration() {
        return guestModeConfiguration;
    }


    /**
     * Stores the cash transaction number as a String; no numeric checks are made.
     */
    public void setCashTransactionNumber(String cashTransactionNumber) {
        this.cashTransactionNumber = cashTransactionNumber;
    }
    public String getCashTransactionNumber() {
        return cashTransactionNumber;
    }

    public void setCashTransactionSeries(String cashTransactionSeries) {
        this.cashTransactionSeries = cashTransactionSeries;
    }
    public String getCashTransactionSeries() {
        return cashTransactionSeries;
    }
    /**
     * Bank series and number are held separately from the cash pair and from each other.
     */
    public void setBankTransactionSeries(String bankTransactionSeries) {
        this.bankTransactionSeries = bankTransactionSeries;
    }
    public String getBankTransactionSeries() {
        return bankTransactionSeries;
    }

    public void setBankTransactionNumber(String bankTransactionNumber) {
        this.bankTransactionNumber = bankTransactionNumber;
    }

    public String getBankTransactionNumber() {
        return bankTransactionNumber;
    }

    /**
     * Paired with getStockCategoryName, whose name omits the Visible suffix.
     */
    public void setStockCategoryNameVisible(Boolean StockCategoryNameVisible) {
        this.isStockCategoryNameVisible = StockCategoryNameVisible;
    }

    public Boolean getStockCategoryName() {
        return isStockCategoryNameVisible;
    }

    /**
     * Reads isStockProductCodeVisible, which is set by setStockProductCodeVisible below.
     */
    public Boolean getStockProductCode() {
        return isStockProductCodeVisible;
    }

    public void setStockProductCodeVisible(Boolean StockProductCodeVisible) {
        this.isStockProductCodeVisible = StockProductCodeVisible;
    }


    /**
     * Each vendor column flag is an independent wrapper Boolean; unset ones read as null.
     */
    public Boolean getVendorNameVisible() {
        return isVendorNameVisible;
    }

    public void setVendorNameVisible(Boolean vendorNameVisible) {
        this.isVendorNameVisible = vendorNameVisible;
    }

    public Boolean getVendorCodeVisible() {
        return isVendorCodeVisible;
    }

    public void setVendorCodeVisible(Boolean vendorCodeVisible) {
        this.isVendorCodeVisible = vendorCodeVisible;
    }

    public Boolean getVendorContactNameVisible() {
        return isVendorContactNameVisible;
    }

    public void setVendorContactNameVisible(Boolean vendorContactNameVisible) {
        this.isVendorContactNameVisible = vendorContactNameVisible;
    }

    public Boolean getVendorCityVisible() {
        return isVendorCityVisible;
    }

    public void setVendorCityVisible(Boolean vendorCityVisible) {
        this.isVendorCityVisible = vendorCityVisible;
    }

    public Boolean getVendorPhoneNoVisible() {
        return isVendorPhoneNoVisible;
    }

    public void setVendorPhoneNoVisible(Boolean vendorPhoneNoVisible) {
        this.isVendorPhoneNoVisible = vendorPhoneNoVisible;
    }

    public Boolean getVendorAltPhoneNoVisible() {
        return isVendorAltPhoneNoVisible;
    }

    /**
     * Setter for isVendorAltPhoneNoVisible, named without No, unlike its getter
     * getVendorAltPhoneNoVisible.
     */
    public void setVendorAltPhoneVisible(Boolean vendorAltPhoneVisible) {
        this.isVendorAltPhoneNoVisible = vendorAltPhoneVisible;
    }

    public Boolean getVendorEmailVisible() {
        return isVendorEmailVisible;
    }

    public void setVendorEmailVisible(Boolean vendorEmailVisible) {
        this.isVendorEmailVisible = vendorEmailVisible;
    }

    public Boolean getVendorAddressVisible() {
        return isVendorAddressVisible;
    }

    public void setVendorAddressVisible(Boolean vendorAddressVisible) {
        this.isVendorAddressVisible = vendorAddressVisible;
    }

    public Boolean getVendorStateRegionVisible() {
        return isVendorStateRegionVisible;
    }

    public void setVendorStateRegionVisible(Boolean vendorStateRegionVisible) {
        this.isVendorStateRegionVisible = vendorStateRegionVisible;
    }

    public Boolean getVendorZipCodeVisible() {
        return isVendorZipCodeVisible;
    }

    public void setVendorZipCodeVisible(Boolean vendorZipCodeVisible) {
        this.isVendorZipCodeVisible = vendorZipCodeVisible;
    }

    public Boolean getVendorCountryVisible() {
        return isVendorCountryVisible;
    }

    public void setVendorCountryVisible(Boolean vendorCountryVisible) {
        this.isVendorCountryVisible = vendorCountryVisible;
    }

    /**
     * Customer column flags follow the same pattern: one field each, stored and returned
     * unchanged.
     */
    public Boolean getCustomerGroupVisible() {
        return isCustomerGroupVisible;
    }

    public void setCustomerGroupVisible(Boolean customerGroupVisible) {
        this.isCustomerGroupVisible = customerGroupVisible;
    }

    public Boolean getCustomerNameVisible() {
        return isCustomerNameVisible;
    }

    public void setCustomerNameVisible(Boolean customerNameVisible) {
        this.isCustomerNameVisible = customerNameVisible;
    }

    public Boolean getCustomerCodeVisible() {
        return isCustomerCodeVisible;
    }

    public void setCustomerCodeVisible(Boolean customerCodeVisible) {
        this.isCustomerCodeVisible = customerCodeVisible;
    }

    public Boolean getCustomerContactNameVisible() {
        return isCustomerContactNameVisible;
    }

    public void setCustomerContactNameVisible(Boolean customerContactNameVisible) {
        this.isCustomerContactNameVisible = customerContactNameVisible;
    }

    public Boolean getCustomerCityVisible() {
        return isCustomerCityVisible;
    }

    public void setCustomerCityVisible(Boolean customerCityVisible) {
        this.isCustomerCityVisible = customerCityVisible;
    }

    public Boolean getCustomerLocalityVisible() {
        return isCustomerLocalityVisible;
    }

    public void setCustomerLocalityVisible(Boolean customerLocalityVisible) {
        this.isCustomerLocalityVisible = customerLocalityVisible;
    }

    public Boolean getCustomerPhoneNoVisible() {
        return isCustomerPhoneNoVisible;
    }

    public void setCustomerPhoneNoVisible(Boolean customerPhoneNoVisible) {
        this.isCustomerPhoneNoVisible = customerPhoneNoVisible;
    }

    public Boolean getCustomerAltPhoneNoVisible() {
        return isCustomerAltPhoneNoVisible;
    }

    public void setCustomerAltPhoneNoVisible(Boolean customerAltPhoneNoVisible) {
        this.isCustomerAltPhoneNoVisible = customerAltPhoneNoVisible;
    }

    public Boolean getCustomerJobTitleVisible() {
        return isCustomerJobTitleVisible;
    }

    public void setCustomerJobTitleVisible(Boolean customerJobTitleVisible) {
        this.isCustomerJobTitleVisible = customerJobTitleVisible;
    }

    public Boolean getCustomerEmailVisible() {
        return isCustomerEmailVisible;
    }

    public void setCustomerEmailVisible(Boolean customerEmailVisible) {
        this.isCustomerEmailVisible = customerEmailVisible;
    }

    public Boolean getCustomerBillingAddressVisible() {
        return isCustomerBillingAddressVisible;
    }

    public void setCustomerBillingAddressVisible(Boolean customerBillingAddressVisible) {
        this.isCustomerBillingAddressVisible = customerBillingAddressVisible;
    }

    public Boolean getCustomerShippingAddressVisible() {
        return isCustomerShippingAddressVisible;
    }

    public void setCustomerShippingAddressVisible(Boolean customerShippingAddressVisible) {
        this.isCustomerShippingAddressVisible = customerShippingAddressVisible;
    }

    public Boolean getCustomerAttributeVisible() {
        return isCustomerAttributeVisible;
    }

    public void setCustomerAttributeVisible(Boolean customerAttributeVisible) {
        this.isCustomerAttributeVisible = customerAttributeVisible;
    }

    /**
     * Catalog flags are independent; hiding the price, for example, does not affect the code or
     * name flags.
     */
    public Boolean getCatalogCodeVisible() {
        return isCatalogCodeVisible;
    }

    public void setCatalogCodeVisible(Boolean catalogCodeVisible) {
        this.isCatalogCodeVisible = catalogCodeVisible;
    }

    public Boolean getCatalogPriceVisible() {
        return isCatalogPriceVisible;
    }

    public void setCatalogPriceVisible(Boolean catalogPriceVisible) {
        this.isCatalogPriceVisible = catalogPriceVisible;
    }

    /**
     * For catalog weight and inventory the setter comes before the getter; behavior is the same
     * pass-through.
     */
    public void setCatalogWeightVisible(Boolean catalogWeightVisible) {
        this.isCatalogWeightVisible = catalogWeightVisible;
    }

    public Boolean getCatalogWeightVisible() {
        return isCatalogWeightVisible;
    }

    public void setCatalogInventoryVisible(Boolean catalogInventoryVisible) {
        this.isCatalogInventoryVisible = catalogInventoryVisible;
    }

    public Boolean getCatalogInventoryVisible() {
        return isCatalogInventoryVisible;
    }

    public Boolean getCatalogNameVisible() {
        return isCatalogNameVisible;
    }

    public void setCatalogNameVisible(Boolean catalogNameVisible) {
        this.isCatalogNameVisible = catalogNameVisible;
    }

    /**
     * Returns the stored favorite flag, which may be null.
     */
    public Boolean getFavoriteProduct() {
        return isFavoriteProduct;
    }

    /**
     * Assigns the field without this., which works here because the parameter name differs from
     * the field name.
     */
    public void setFavoriteProduct(Boolean favoriteProduct) {
        isFavoriteProduct = favoriteProduct;
    }
}
