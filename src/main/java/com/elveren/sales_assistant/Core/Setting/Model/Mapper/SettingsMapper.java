/*
 * Turns rows of a settings cursor into one SetGetConfig object. mapSettings walks the cursor and
 * copies each row's name (column 1) and value (column 2) into a temporary SetGetConfig.
 * getConfigsFromArray then folds that list into a single result, using the name to pick the
 * matching setter. Flag settings go through getStatusOfConfiguration, which treats only the text
 * "1" as true, while other settings are copied as raw strings. Rows are applied in cursor order,
 * so when two rows reach the same setter the later one wins.
 */
package com.elveren.sales_assistant.Core.Setting.Model.Mapper;

import android.content.Context;
import android.database.Cursor;

import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;

import java.util.ArrayList;

public class SettingsMapper {
    public SettingsMapper(Context context){
    }

    /**
     * Returns one SetGetConfig built from every row from the cursor's current position to its end.
     * The cursor must already sit on a valid row, for example after moveToFirst returned true,
     * because the first row is read before moveToNext is called. Rows before the current position
     * are not visited.
     */
    public SetGetConfig mapSettings(Cursor objCursor){

        ArrayList<SetGetConfig> configList = new ArrayList<>();
        Integer i=0;
        // A do-while reads the row the cursor is on before advancing; the loop ends when
        // moveToNext returns false after the last row.
        do{
            i=i+1;
            SetGetConfig config = new SetGetConfig();
            // Column 1 holds the setting name and column 2 its value, and column 0 is not read.
            // Each row becomes a temporary SetGetConfig that carries only this pair.
            config.setConfigName(objCursor.getString(1));
            config.setConfigValue(objCursor.getString(2));
            configList.add(config);
        }while(objCursor.moveToNext());
        SetGetConfig configurationData = new SetGetConfig();
        // The per-row objects are folded into one result; only that result leaves this method.
        configurationData = getConfigsFromArray(configList);

        return configurationData;
    }

    /**
     * Applies each name/value pair, in list order, to a single new SetGetConfig through the setter
     * chosen by the name. Settings with no row keep whatever a new SetGetConfig starts with. A
     * name that appears twice is applied twice, so the later row wins.
     */
    private SetGetConfig getConfigsFromArray(ArrayList<SetGetConfig> configs){
        SetGetConfig configurationData = new SetGetConfig();
        // The list is in cursor order, which is what makes the later-row-wins rule hold.
        for (int i=0;i< configs.size();i++) {
            // Decoded for every row, including rows whose setting is a plain string and never uses
            // it. The value must therefore be non-null here for every row, not just for flag rows.
            Boolean configValue = getStatusOfConfiguration(configs.get(i).getConfigValue());
                // Matching is exact and case-sensitive, including names with spaces or capitals
                // such as "Advance_Product_Search" or "Show UOM by Sort Order". A switch on a
                // String throws NullPointerException when the name is null.
                switch (configs.get(i).getConfigName()) {
                    // String settings such as the firm name, spreadsheet ids, series and numbers
                    // pass through unchanged from the raw value.
                    case "firm_name":
                        configurationData.setFirmName(configs.get(i).getConfigValue());
                        break;
                    case "customers_spreadSheet_id":
                        configurationData.setCustomerSpreadsheetId(configs.get(i).getConfigValue());
                        break;
                    case "vendors_spreadSheet_id":
                        configurationData.setVendorSpreadsheetId(configs.get(i).getConfigValue());
                        break;
                    // The product_additional_attributes_id row below fills
                    // setProductAttributesSpreadSheetId, not a setter named after the key.
                    case "customer_additional_attributes_id":
                        configurationData.setCustomerAdditionalAttributesId(configs.get(i).getConfigValue());
                        break;
                    case "product_additional_attributes_id":
                        configurationData.setProductAttributesSpreadSheetId(configs.get(i).getConfigValue());
                        break;
                    case "products_spreadSheet_id":
                        configurationData.setProductSpreadsheetId(configs.get(i).getConfigValue());
                        break;
                    case "orders_spreadSheet_id":
                        configurationData.setOrderSpreadsheetId(configs.get(i).getConfigValue());
                        break;
                    // orders_productSheet_id fills the order-product spreadsheet id, which is kept
                    // separately from orders_spreadSheet_id above.
                    case "orders_productSheet_id":
                        configurationData.setOrderProductSpreadSheetId(configs.get(i).getConfigValue());
                        break;
                    case "second_language_spreadsheet_id":
                        configurationData.setSecondaryLanguageProductSpreadSheetId(configs.get(i).getConfigValue());
                        break;
                    case "commissions_spreadSheet_id":
                        configurationData.setCommissionSpreadsheetId(configs.get(i).getConfigValue());
                        break;
                    // Flag settings take the decoded configValue, which is true only when the
                    // stored text is exactly "1".
                    case "is_login_enable":
                        configurationData.setLoginEnable(configValue);
                        break;
                    case "is_pin_enable":
                        configurationData.setPinCodeEnable(configValue);
                        break;
                    case "is_commission_module":
                        configurationData.setCommissionEnable(configValue);
                        break;
                    case "is_default_rate":
                        configurationData.setDefaultRate(configValue);
                        break;
                    case "is_category_visible":
                        configurationData.setCategoryVisible(configValue);
                        break;
                    case "Advance_Product_Search":
                        configurationData.setAdvanceSearchVisible(configValue);
                        break;
                    case "is_total_weight_visible":
                        configurationData.setTotalWeightVisible(configValue);
                        break;
                    case "is_total_amount_visible":
                        configurationData.setTotalAmountVisible(configValue);
                        break;
                    case "is_total_qty_visible":
                        configurationData.setTotalQtyVisible(configValue);
                        break;
                    case "is_row_amount_visible":
                        configurationData.setRowAmountVisible(configValue);
                        break;
                    // The date format text is copied as stored; it is not parsed or checked here.
                    case "date_format":
                        configurationData.setDateFromat(configs.get(i).getConfigValue());
                        break;
                    case "auto_populate_product_code":
                        configurationData.setAutoPopulateProductCode(configValue);
                        break;
                    case "is_volume_visible":
                        configurationData.setVolumeVisible(configValue);
                        break;
                    case "is_unit_of_measurement":
                        configurationData.setUOMVisible(configValue);
                        break;
                    case "is_purchase_total_qty_visible":
                        configurationData.setPurchaseTotalQtyVisible(configValue);
                        break;
                    case "inventory_spreadSheet_id":
                        configurationData.setInventorySpreadSheetId(configs.get(i).getConfigValue());
                        break;
                    case "is_purchase_volume_visible":
                        configurationData.setPurchaseVolumeVisible(configValue);
                        break;
                    case "is_purchase_unit_of_measurement":
                        configurationData.setPurchaseUOMVisible(configValue);
                        break;
                    case "Show UOM by Sort Order":
                        configurationData.setUOMSortOrder(configValue);
                        break;
                    case "auto_populate_customer_code":
                        configurationData.setAutoPopulateCustomerCode(configValue);
                        break;
                    case "show_product_by_sort_order":
                        configurationData.setProductBySortOrder(configValue);
                        break;
                    case "show_product_by_sort_order_for_purchase":
                        configurationData.setProductBySortOrderForPurchase(configValue);
                        break;
                    case "allow_pre_order":
                        configurationData.setAllowPreOrder(configValue);
                        break;
                    case "add_stock_purchase_order":
                        configurationData.setAddStockOnPurchaseOrder(configValue);
                        break;
                    case "deduct_stock_order_create":
                        configurationData.setStockDeductOnOrderCreate(configValue);
                        break;
                    case "manage_inventory":
                        configurationData.setManageInventory(configValue);
                        break;
                    case "is_product_multiplier":
                        configurationData.setMultiplierVisible(configValue);
                        break;
                    // Unlike is_product_multiplier above, which is a flag, the multiplier itself
                    // is kept as raw text.
                    case "product_multiplier":
                        configurationData.setProductMultiplier(configs.get(i).getConfigValue());
                        break;
                    case "is_order_id":
                        configurationData.setIsOrderIdVisible(configValue);
                        break;
                    case "is_sales_orde_id":
                        configurationData.setSalesOrderIdVisible(configValue);
                        break;
                    // The backup date stays a string; no date parsing happens in this mapper.
                    case "last_back_up_date":
                        configurationData.setLastBackUpDate(configs.get(i).getConfigValue());
                        break;
                    // sales_order_series and sale_order both feed setSalesOrderSeries, so when
                    // both rows exist the later one in the cursor decides the value. For example,
                    // rows sales_order_series=A then sale_order=B leave the series as B.
                    case "sales_order_series":
                        configurationData.setSalesOrderSeries(configs.get(i).getConfigValue());
                        break;
                    case "sales_order_number":
                        configurationData.setSalesOrderNumber(configs.get(i).getConfigValue());
                        break;
                    case "sale_order":
                        configurationData.setSalesOrderSeries(configs.get(i).getConfigValue());
                        break;
                    case "isPurchaseRowAmount":
                        configurationData.setPurchaseRowAmount(configValue);
                        break;
                    case "isPurchaseTotalAmount":
                        configurationData.setPurchaseTotalAmount(configValue);
                        break;
                    case "isPurchaseTotalWeight":
                        configurationData.setPurchaseTotalWeight(configValue);
                        break;
                    // Some names are sentence-like labels; a row must carry exactly "Please Put
                    // OrderId" to fill the sales order spreadsheet id.
                    case "Please Put OrderId":
                        configurationData.setSalesOrderSpreadSheetId(configs.get(i).getConfigValue());
                        break;
                    // The inward and outward number and series rows map to separate number and
                    // prefix setters, and the numbers stay strings here.
                    case "inward_id_number":
                        configurationData.setInwardSeriesNumber(configs.get(i).getConfigValue());
                        break;
                    case "inward_id_series":
                        configurationData.setInwardPrefix(configs.get(i).getConfigValue());
                        break;
                    case "outward_id_number":
                        configurationData.setOutwardSeriesNumber(configs.get(i).getConfigValue());
                        break;
                    case "outward_id_series":
                        configurationData.setOutwardPrefix(configs.get(i).getConfigValue());
                        break;
                    case "Please Put Product Import Id":
                        configurationData.setProductImportSpreadSheetId(configs.get(i).getConfigValue());
                        break;
                    case "show firm name":
                        configurationData.setFirmNameVisible(configValue);
                        break;
                    case "purchase_order_series":
                        configurationData.setPurchaseOrderSeries(configs.get(i).getConfigValue());
                        break;
                    case "purchase_order_number":
                        configurationData.setPurchaseOrderNumber(configs.get(i).getConfigValue());
                        break;
                    case "Set Pass Code":
                        configurationData.setPassCode(configs.get(i).getConfigValue());
                        break;
                    case "show firm signature":
                        configurationData.setFirmSignature(configValue);
                        break;
                    case "show product code":
                        configurationData.setProductCode(configValue);
                        break;
                    case "show barcode":
                        configurationData.setProductBarcode(configValue);
                        break;
                    case "show product description":
                        configurationData.setProductDescription(configValue);
                        break;
                    case "is_product_tax_visible":
                        configurationData.setProductTaxVisible(configValue);
                        break;
                    // The 2 inch and 3 inch print flags come from separate rows and are not tied
                    // to each other here.
                    case "is config on for 2 inch":
                        configurationData.setIs2InchPrintConfigVisible(configValue);
                        break;
                    case "is config on for size":
                        configurationData.setPrintConfigSizeVisible(configValue);
                        break;
                    case "print firm name":
                        configurationData.setPrintFirmNameVisible(configValue);
                        break;
                    case "print firm logo":
                        configurationData.setPrintFirmLogoVisible(configValue);
                        break;
                    case "print comment":
                        configurationData.setPrintCommentVisible(configValue);
                        break;
                    case "print Additional info":
                        configurationData.setPrintAddiInfoVisible(configValue);
                        break;
                    case "print tax details":
                        configurationData.setPrintTaxDetailVisible(configValue);
                        break;
                    // Small, Medium and Large are three separate rows, each decoded to its own
                    // flag. Nothing here makes them exclusive, so more than one can be true if
                    // more than one row holds "1".
                    case "Small":
                        configurationData.setIsCheckedRadioBtn(configValue);
                        break;
                    case "Medium":
                        configurationData.setCheckedForMediumText(configValue);
                        break;
                    case "Large":
                        configurationData.setCheckedForLargeText(configValue);
                        break;
                    case "is config on for 3 inch":
                        configurationData.setCheckPrintConfigFor3Inch(configValue);
                        break;
                    case "printer configuration":
                        configurationData.setPrintConfiguration(configValue);
                        break;
                    case "Guest Mode":
                        configurationData.setGuestModeConfiguration(configValue);
                        break;
                    // stock_category_name and stock_product_code are flags that set visibility;
                    // they do not carry a name or a code.
                    case "stock_category_name":
                        configurationData.setStockCategoryNameVisible(configValue);
                        break;
                    case "stock_product_code":
                        configurationData.setStockProductCodeVisible(configValue);
                        break;
                    // Cash Transaction Series and Cash Report both set the cash transaction
                    // series, so the later of the two rows wins. The number comes only from Cash
                    // Transaction Number.
                    case "Cash Transaction Number":
                        configurationData.setCashTransactionNumber(configs.get(i).getConfigValue());
                        break;
                    case "Cash Transaction Series":
                        configurationData.setCashTransactionSeries(configs.get(i).getConfigValue());
                        break;
                    case "Cash Report":
                        configurationData.setCashTransactionSeries(configs.get(i).getConfigValue());
                        break;
                    case "Bank Transaction Series":
                        configurationData.setBankTransactionSeries(configs.get(i).getConfigValue());
                        break;
                    case "Bank Transaction Number":
                        configurationData.setBankTransactionNumber(configs.get(i).getConfigValue());
                        break;
                    // Bank Book shares setBankTransactionSeries with Bank Transaction Series, with
                    // the same last-row-wins rule.
                    case "Bank Book":
                        configurationData.setBankTransactionSeries(configs.get(i).getConfigValue());
                        break;
                    // The customer_, vendor_ and catalog_ rows from here on are all flags, each
                    // switching one field's visibility through the decoded value.
                    case "customer_group":
                        configurationData.setCustomerGroupVisible(configValue);
                        break;
                    case "customer_name":
                        configurationData.setCustomerNameVisible(configValue);
                        break;
                    case "customer_code":
                        configurationData.setCustomerCodeVisible(configValue);
                        break;
                    case "customer_contact_name":
                        configurationData.setCustomerContactNameVisible(configValue);
                        break;
                    case "customer_city":
                        configurationData.setCustomerCityVisible(configValue);
                        break;
                    case "customer_locality":
                        configurationData.setCustomerLocalityVisible(configValue);
                        break;
                    case "customer_phone_no":
                        configurationData.setCustomerPhoneNoVisible(configValue);
                        break;
                    case "customer_alt_phone_no":
                        configurationData.setCustomerAltPhoneNoVisible(configValue);
                        break;
                    case "customer_job_title":
                        configurationData.setCustomerJobTitleVisible(configValue);
                        break;
                    case "customer_email":
                        configurationData.setCustomerEmailVisible(configValue);
                        break;
                    case "customer_billing_address":
                        configurationData.setCustomerBillingAddressVisible(configValue);
                        break;
                    case "customer_shipping_address":
                        configurationData.setCustomerShippingAddressVisible(configValue);
                        break;
                    case "customer_attribute":
                        configurationData.setCustomerAttributeVisible(configValue);
                        break;
                    case "vendor_name":
                        configurationData.setVendorNameVisible(configValue);
                        break;
                    case "vendor_code":
                        configurationData.setVendorCodeVisible(configValue);
                        break;
                    case "vendor_contact_name":
                        configurationData.setVendorContactNameVisible(configValue);
                        break;
                    case "vendor_city":
                        configurationData.setVendorCityVisible(configValue);
                        break;
                    case "vendor_phone_no":
                        configurationData.setVendorPhoneNoVisible(configValue);
                        break;
                    case "vendor_alt_phone_no":
                        configurationData.setVendorAltPhoneVisible(configValue);
                        break;
                    case "vendor_email":
                        configurationData.setVendorEmailVisible(configValue);
                        break;
                    case "vendor_address":
                        configurationData.setVendorAddressVisible(configValue);
                        break;
                    case "vendor_state_region":
                        configurationData.setVendorStateRegionVisible(configValue);
                        break;
                    case "vendor_zip_code":
                        configurationData.setVendorZipCodeVisible(configValue);
                        break;
                    case "vendor_country":
                        configurationData.setVendorCountryVisible(configValue);
                        break;
                    case "catalog_code":
                        configurationData.setCatalogCodeVisible(configValue);
                        break;
                    case "catalog_name":
                        configurationData.setCatalogNameVisible(configValue);
                        break;
                    case "catalog_weight":
                        configurationData.setCatalogWeightVisible(configValue);
                        break;
                    case "catalog_price":
                        configurationData.setCatalogPriceVisible(configValue);
                        break;
                    case "catalog_inventory":
                        configurationData.setCatalogInventoryVisible(configValue);
                        break;
                    // Unknown names are skipped silently, so an unrecognised key leaves its field
                    // at the default.
                    default:
                        break;

                }
        }

        // Returned even when no row matched, in which case every field holds its initial value.
        return configurationData;
    }


    /**
     * Converts a stored flag to Boolean. "1" gives true, and anything else, including "0", "true",
     * "" or " 1", gives false.
     */
    private Boolean getStatusOfConfiguration(String value){
        Boolean result = false;
        // Because equals is called on the value rather than on the literal, a null value throws
        // NullPointerException instead of yielding false.
        if(value.equals("1")){
            result =true;
        }
        else{
            result=false;
        }

        return result;

    }


}
