package com.elveren.sales_assistant.Core.Import_Export.View.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.api.services.sheets.v4.model.Spreadsheet;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.CustomerGroupPrice;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.ProductCommission;
import com.elveren.sales_assistant.Core.Catalog.Product.DataModel.FromAPI.GetProductSpreadSheetFromCloud;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity.Stock;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Setting.ViewModel.SettingViewModel;
import com.elveren.sales_assistant.Core.Util.CustomAnimation;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.Core.Util.SpreadSheetData;
import com.elveren.sales_assistant.R;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

/**
 * Receives the results of spreadsheet creation and the responses to batched sheet writes. Each
 * handle*Data method stores the new spreadsheet id under its own config name, shows a toast, and
 * starts writing from item 0. Each response handler then asks for the next batch.
 */
public class FragmentImportExport extends Fragment implements View.OnClickListener,
        Serializable, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    private CompositeSubscription compositeSubscription;
    private DatabaseHandler databaseHandler;
    private FragmentHelper objFragmentHelper;
    private OrderViewModel objOrderViewModel;
    private ProductViewModel objProductViewModel;
    private SettingViewModel objSettingViewModel;
    private CompositeSubscription productCompositeSubscription;
    private SetGetConfig configurationData = null;

    /**
     * Stores the id with insertConfigData. The product, customer and vendor handlers instead use
     * updateConfigSetting, which changes an existing setting.
     */
    public void handleCommissionPublishSheetData(Spreadsheet spreadsheet) {
        SetGetConfig config = new SetGetConfig();
        config.setConfigName("commissions_spreadSheet_id");
        config.setConfigValue(spreadsheet.getSpreadsheetId());
        if (databaseHandler != null) {
            databaseHandler.insertConfigData(config);
        } else {
            // This handler is local only. The databaseHandler field stays null until a
            // send*RequestData method assigns it.
            DatabaseHandler db = new com.elveren.sales_assistant.Core.Util.DatabaseHandler(com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity.instance);
            db.insertConfigData(config);
            Log.d("aa_ConfigData", "" + configurationData);
        }
        // Requires GetProductSpreadSheetFromCloud.productSpreadSheetInstances to be set. If it is
        // null, this line throws before the toast and the export start.
        Log.d("aa_CommissionId", "" + GetProductSpreadSheetFromCloud.productSpreadSheetInstances.getSpreadsheetId());
        Toast.makeText(com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity.instance, com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity.instance.getString(R.string.spreadsheet_toast_commission), Toast.LENGTH_LONG).show();
        initViewModelForCommissionWrite();

    }

    public void handleInventorySheetData(Spreadsheet spreadsheet) {
        SetGetConfig config = new SetGetConfig();
        config.setConfigName("inventory_spreadSheet_id");
        config.setConfigValue(spreadsheet.getSpreadsheetId());

        if (databaseHandler != null) {
            databaseHandler.insertConfigData(config);
        } else {
            DatabaseHandler db = new com.elveren.sales_assistant.Core.Util.DatabaseHandler(com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity.instance);
            db.insertConfigData(config);
        }
        Toast.makeText(com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity.instance, com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity.instance.getString(R.string.inventory_spredhsheet_create), Toast.LENGTH_LONG).show();
        initViewModelForInventoryWrite();
    }

    public void handleTierPriceSheetData(Spreadsheet spreadsheet) {
        SetGetConfig config = new SetGetConfig();
        config.setConfigName("tier_price_spreadSheet_id");
        config.setConfigValue(spreadsheet.getSpreadsheetId());

        if (databaseHandler != null) {
            databaseHandler.insertConfigData(config);
        } else {
            DatabaseHandler db = new com.elveren.sales_assistant.Core.Util.DatabaseHandler(com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity.instance);
            db.insertConfigData(config);
        }
        Toast.makeText(com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity.instance, com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity.instance.getString(R.string.tier_spredhsheet_create), Toast.LENGTH_LONG).show();
        initViewModelForTierPriceWrite();
    }

    private void expandableView(Button btnLayout, LinearLayout llContentLayout) {
        // The layout is made visible before slide_down runs, so the animation plays on a shown
        // view.
        llContentLayout.setVisibility(View.VISIBLE);
        CustomAnimation.slide_down(com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity.instance, llContentLayout);
        btnLayout.setBackgroundResource(R.drawable.text_border_yellow);
        btnLayout.setTextColor(getResources().getColor(R.color.c_white));
        btnLayout.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.minus, 0);
    }

    private void collapsibleView(Button btnLayout, LinearLayout llContentLayout) {
        // slide_up is started and the layout is set to GONE right after, in the same call.
        CustomAnimation.slide_up(com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity.instance, llContentLayout);
        llContentLayout.setVisibility(View.GONE);
        btnLayout.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.plus, 0);
        btnLayout.setBackgroundResource(R.drawable.text_border_grey);
        btnLayout.setTextColor(getResources().getColor(R.color.c_white));
    }

    public void handleOrderPublishSheetData(Spreadsheet spreadsheet, ArrayList<String> dateFiltersForExport, String key, String sheetName) {

        SpreadSheetData objSpreadSheetHelper = new SpreadSheetData(com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity.instance);
        // A new subscription, order view model and fragment helper are created on every call,
        // replacing any from an earlier export.
        compositeSubscription = new CompositeSubscription();
        objOrderViewModel = new OrderViewModel(com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity.instance, compositeSubscription);
        objFragmentHelper = new FragmentHelper(com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity.instance);

        if (databaseHandler != null) {
            // "OrderSpreadsheetId" updates the existing orders_spreadSheet_id setting. Any other
            // key is treated as the order product detail export and inserts a new
            // orders_productSheet_id row.
            if (key.equals("OrderSpreadsheetId")) {
                databaseHandler.updateConfigSetting("orders_spreadSheet_id", spreadsheet.getSpreadsheetId());
            } else {
                SetGetConfig config = new SetGetConfig();
                config.setConfigName("orders_productSheet_id");
                config.setConfigValue(spreadsheet.getSpreadsheetId());
                databaseHandler.insertConfigData(config);
            }
        } else {
            DatabaseHandler db = new com.elveren.sales_assistant.Core.Util.DatabaseHandler(com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity.instance);
            if (key.equals("OrderSpreadsheetId")) {
                db.updateConfigSetting("orders_spreadSheet_id", spreadsheet.getSpreadsheetId());
            } else {
                SetGetConfig config = new SetGetConfig();
                config.setConfigName("orders_productSheet_id");
                config.setConfigValue(spreadsheet.getSpreadsheetId());
                db.insertConfigData(config);
                Log.d("aa_ConfigData", "" + configurationData);
            }
        }

        if (key.equals("OrderSpreadsheetId")) {
            Toast.makeText(com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity.instance, com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity.instance.getString(R.string.spreadsheet_toast_order), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity.instance, com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity.instance.getString(R.string.product_detail_msg), Toast.LENGTH_LONG).show();
        }
        initViewModelForWrite(dateFiltersForExport, key);

    }

    private void initViewModelForCommissionWrite() {
        // Every export starts at item 0, which is written to sheet row 2.
        sendCommissionRequestData(0);
    }
    private void initViewModelForInventoryWrite() {
        sendInventoryRequestData(0);
    }
    private void initViewModelForTierPriceWrite() {
        sendTierPriceRequestData(0);
    }

    /**
     * The id is written with updateConfigSetting, so the products_spreadSheet_id setting is
     * expected to exist already.
     */
    public void handleProductPublishSheetData(Spreadsheet spreadsheet) {
        if (databaseHandler != null) {
            databaseHandler.updateConfigSetting("products_spreadSheet_id", spreadsheet.getSpreadsheetId());
        } else {
            DatabaseHandler db = new com.elveren.sales_assistant.Core.Util.DatabaseHandler(com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity.instance);
            Log.d("aa_SpredSheetId",""+spreadsheet.getSpreadsheetId());
            db.updateConfigSetting("products_spreadSheet_id", spreadsheet.getSpreadsheetId());
        }
        // Like the commission handler, this reads the static product spreadsheet instance and
        // needs it to be set.
        Log.d("aa_ProductId", "" + GetProductSpreadSheetFromCloud.productSpreadSheetInstances.getSpreadsheetId());
        Toast.makeText(com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity.instance, com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity.instance.getString(R.string.spreadsheet_toast_product), Toast.LENGTH_LONG).show();
        initViewModelForProductWrite();
    }

    public void handleSecondaryLanguageProductSheetData(Spreadsheet spreadsheet) {
        SetGetConfig config = new SetGetConfig();
        config.setConfigName("second_language_spreadsheet_id");
        config.setConfigValue(spreadsheet.getSpreadsheetId());
        if (databaseHandler != null) {
            databaseHandler.insertConfigData(config);
        } else {
            DatabaseHandler db = new com.elveren.sales_assistant.Core.Util.DatabaseHandler(com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity.instance);
            db.insertConfigData(config);
        }
        // This also needs productSpreadSheetInstances to be set, even though this handler is for
        // the secondary language sheet.
        Log.d("aa_ProductId", "" + GetProductSpreadSheetFromCloud.productSpreadSheetInstances.getSpreadsheetId());
        Toast.makeText(com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity.instance, com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity.instance.getString(R.string.spreadsheet_toast_language_product), Toast.LENGTH_LONG).show();
        initViewModelForSecondaryLanguageProductWrite();
    }

    public void handleCustomerPublishSheetData(Spreadsheet spreadsheet) {
        if (databaseHandler != null) {
            databaseHandler.updateConfigSetting("customers_spreadSheet_id", spreadsheet.getSpreadsheetId());
        } else {
            DatabaseHandler db = new com.elveren.sales_assistant.Core.Util.DatabaseHandler(com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity.instance);
            db.updateConfigSetting("customers_spreadSheet_id", spreadsheet.getSpreadsheetId());
        }
        Toast.makeText(com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity.instance, com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity.instance.getString(R.string.spreadsheet_toast_customer), Toast.LENGTH_LONG).show();
        initViewModelForCustomerWrite();
    }
    public void handleVendorPublishSheetData(Spreadsheet spreadsheet) {
        if (databaseHandler != null) {
            databaseHandler.updateConfigSetting("vendors_spreadSheet_id", spreadsheet.getSpreadsheetId());
        } else {
            DatabaseHandler db = new com.elveren.sales_assistant.Core.Util.DatabaseHandler(com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity.instance);
            db.updateConfigSetting("vendors_spreadSheet_id", spreadsheet.getSpreadsheetId());
        }
        Toast.makeText(com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity.instance, com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity.instance.getString(R.string.spreadsheet_toast_customer), Toast.LENGTH_LONG).show();
        initViewModelForVendorWrite();
    }

    public void handleCustomerAttributePublishSheetData(Spreadsheet spreadsheet) {
        // The attribute sheet id is saved through the settings view model rather than the database
        // handler.
        if (objSettingViewModel != null) {
            ArrayList<SetGetConfig> configsettings = new ArrayList<>();
            SetGetConfig settings = new SetGetConfig();
            settings.setConfigName("customer_additional_attributes_id");
            settings.setConfigValue(spreadsheet.getSpreadsheetId());
            configsettings.add(settings);
            objSettingViewModel.setValue(configsettings);
            objSettingViewModel.add();
        } else {
            // This local variable shadows the field, so the field stays null and later calls
            // create another SettingViewModel.
            SettingViewModel objSettingViewModel = new SettingViewModel(com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity.instance);
            ArrayList<SetGetConfig> configsettings = new ArrayList<>();
            SetGetConfig settings = new SetGetConfig();
            settings.setConfigName("customer_additional_attributes_id");
            settings.setConfigValue(spreadsheet.getSpreadsheetId());
            configsettings.add(settings);
            objSettingViewModel.setValue(configsettings);
            objSettingViewModel.add();

        }
        Toast.makeText(com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity.instance, com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity.instance.getString(R.string.spreadsheet_toast_customer_additional_attribute), Toast.LENGTH_LONG).show();
        initViewModelForCustomerAdditionalAttributeWrite();
    }

    public void handleProductAttributePublishSheetData(Spreadsheet spreadsheet) {
        if (objSettingViewModel != null) {
            ArrayList<SetGetConfig> configsettings = new ArrayList<>();
            SetGetConfig settings = new SetGetConfig();
            settings.setConfigName("product_additional_attributes_id");
            settings.setConfigValue(spreadsheet.getSpreadsheetId());
            configsettings.add(settings);
            objSettingViewModel.setValue(configsettings);
            objSettingViewModel.add();
        } else {
            // This local variable shadows the field, so the field stays null for later calls as
            // well.
            SettingViewModel objSettingViewModel = new SettingViewModel(com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity.instance);
            ArrayList<SetGetConfig> configsettings = new ArrayList<>();
            SetGetConfig settings = new SetGetConfig();
            settings.setConfigName("product_additional_attributes_id");
            settings.setConfigValue(spreadsheet.getSpreadsheetId());
            configsettings.add(settings);
            objSettingViewModel.setValue(configsettings);
            objSettingViewModel.add();
        }
        Toast.makeText(com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity.instance, com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity.instance.getString(R.string.spreadsheet_toast_product_additional_attribute), Toast.LENGTH_LONG).show();
        initViewModelForProductAdditionalAttributeWrite();
    }

    private void initViewModelForCustomerAdditionalAttributeWrite() {
        getCustomerAdditionalAttributesRequestData(0);
    }

    private void initViewModelForProductAdditionalAttributeWrite() {
        getProductAdditionalAttributesRequestData(0);
    }

    private void initViewModelForCustomerWrite() {
        getCustomerRequestData(0);
    }

    private void initViewModelForVendorWrite() {
        getVendorRequestData(0);
    }

    private void initViewModelForProductWrite() {
        sendProductRequestData(0);
    }

    private void initViewModelForSecondaryLanguageProductWrite() {
        sendSecondaryLanguageProductRequestData(0);
    }

    /**
     * The key decides which export continues. Anything other than "OrderSpreadsheetId" goes to the
     * order product detail export.
     */
    private void initViewModelForWrite(ArrayList<String> dateFiltersForExport, String key) {
        if (key.equals("OrderSpreadsheetId")) {
            sendRequestForOrderData(0, dateFiltersForExport);
        } else {
            sendRequestForOrderProductDetail(0, dateFiltersForExport);
        }
    }

    public void handleCommissionSheetResponse(Integer updatedRow, int count) {
        DatabaseHandler databaseHandler = new DatabaseHandler(com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity.instance);

        int commissionProductCount = databaseHandler.getallCommissionCount();
        // count is the last count stored by the previous batch. Only the last batch stores
        // commissionProductCount + 1, so this fires once per export. The commission count is
        // re-read from a new DatabaseHandler on every response.
        if (count == commissionProductCount + 1) {
            Toast.makeText(com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity.instance, com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity.instance.getString(R.string.export_commission_toast), Toast.LENGTH_LONG).show();
            createCommissionSheetSnacker();
        }
        // This is called even after the completion toast. With count equal to size + 1, the size
        // check in sendCommissionRequestData makes that call do nothing.
        sendCommissionRequestData(count);
    }

    private void sendCommissionRequestData(int count) {
        String values = "";
        List<ProductCommission> subCommProductList = new ArrayList<>();
        ArrayList<ProductCommission> commProductList = new ArrayList<>();
        // If the field is null, the handler created here is kept in the field. Later handle*Data
        // calls then take the databaseHandler branch instead of making a temporary one.
        if(databaseHandler!=null){
            commProductList = databaseHandler.getAllCommissionArrayList();
        }else {
            databaseHandler=new DatabaseHandler(com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity.instance);
            commProductList= databaseHandler.getAllCommissionArrayList();
        }
        // count is the index of the first row not yet written. An empty list, or a count of size +
        // 1 after the last batch, writes nothing, so the chain of calls ends here. With an empty
        // list no completion toast is ever shown.
        if (commProductList.size() > count) {
            // Writes the next batch of at most 25 rows
            int start = count;
            int end;
            // Each batch is at most 25 items. Example with 60 items: count 0 gives end 25, count
            // 25 gives end 50, and count 50 falls to the else branch with end 60.
            if (start < commProductList.size() && (count + 25) <= commProductList.size()) {
                end = count + 25;
            } else {
                end = commProductList.size();
            }
            subCommProductList = commProductList.subList(start, end);
            // If building the value string throws, the exception is only printed. values stays "",
            // and the request is still sent with an empty values array for this range.
            try {
                values = getValueStringForCommissionRequest(subCommProductList);
            } catch (Exception e) {
                e.printStackTrace();
            }
            String range;
            // The first batch starts at sheet row 2, so row 1 is never written. Example with count
            // 0 and 25 items: range is Sheet1!A2:H26. Later batches start at the sheet row equal
            // to start and end at row end + 1.
            if (start == 0) {
                range = "Sheet1!A" + "2" + ':' + "H" + (end + 1);
            } else {
                range = "Sheet1!A" + (start) + ':' + "H" + (end + 1);
            }
            Log.d("aa_writeRange", "" + range);
            String requestBody = "{\"range\":\""+range+"\",\"majorDimension\":\"ROWS\",\"values\":[" + values + "]}";

            // When this batch reaches the end of the list, end is raised to size + 1 before being
            // stored as the last count. That extra 1 marks the export as finished.
            // handleCommissionSheetResponse compares against commissionProductCount + 1, so
            // removing the bump means the completion toast never shows. Example with 50
            // commissions: the first batch stores 25, and the second batch has end 50, which is
            // stored as 51.
            if (end <= commProductList.size()) {
                if (end == commProductList.size()) {
                    end = commProductList.size() + 1;
                }
                // Each batch creates a new subscription and view model and replaces the fields, so
                // only the latest batch's instances stay referenced from this fragment.
                productCompositeSubscription = new CompositeSubscription();
                objProductViewModel = new ProductViewModel(productCompositeSubscription, com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity.instance);
                objProductViewModel.setView(this);
                objProductViewModel.setWriteRange(range);
                objProductViewModel.setWriteValue(requestBody);
                objProductViewModel.setLastCount(end);
                objProductViewModel.writeCommissionProductSheet();
            }
        }
    }

    public void handleResponseData(int count, ArrayList<String> dateFiltersForExport, String key, int orderSize) {
        DatabaseHandler databaseHandler = new DatabaseHandler(com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity.instance);
        if (key.equals("OrderSpreadsheetId"))
        {
            int saleOrders = orderSize;
            // orderSize comes from the caller. count reaches orderSize + 1 only after the last
            // batch, so the toast and snackbar appear once. The next request call receives the
            // same count.
            if (count == saleOrders + 1) {
                Toast.makeText(com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity.instance, com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity.instance.getString(R.string.export_order_toast), Toast.LENGTH_LONG).show();
                createOrderSheetSnacker();
            }
            sendRequestForOrderData(count, dateFiltersForExport);
        } else {
            int saleOrders = orderSize;
            if (count == saleOrders + 1) {
                Toast.makeText(com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity.instance, com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity.instance.getString(R.string.export_order_toast), Toast.LENGTH_LONG).show();
                createOrderProductSheetSnacker();
            }
            sendRequestForOrderProductDetail(count, dateFiltersForExport);

        }
    }

    public void sendInventoryRequestData(int count) {
        String values = "";
        List<Stock> subInventoryProductList = new ArrayList<>();
        ArrayList<Stock> inventoryProductList = new ArrayList<>();
        if(databaseHandler!=null){
            inventoryProductList = databaseHandler.getAllInventory();
        }else {
            databaseHandler=new DatabaseHandler(com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity.instance);
            inventoryProductList= databaseHandler.getAllInventory();
        }
        if (inventoryProductList.size() > count) {
            int start = count;
            int end;
            if (start < inventoryProductList.size() && (count + 25) <= inventoryProductList.size()) {
                end = count + 25;
            } else {
                end = inventoryProductList.size();
            }
            subInventoryProductList = inventoryProductList.subList(start, end);
            try {
                values = getValueStringForInventoryRequest(subInventoryProductList);
            } catch (Exception e) {
                e.printStackTrace();
            }
            String range;
            if (start == 0) {
                range = "Sheet1!A" + "2" + ':' + "H" + (end + 1);
            } else {
                range = "Sheet1!A" + (start) + ':' + "H" + (end + 1);
            }
            Log.d("aa_writeRange", "" + range);
            String requestBody = "{\"range\":\""+range+"\",\"majorDimension\":\"ROWS\",\"values\":[" + values + "]}";

            // Same batching, range and size + 1 completion rule as the commission export, applied
            // to the inventory list.
            if (end <= inventoryProductList.size()) {
                if (end == inventoryProductList.size()) {
                    end = inventoryProductList.size() + 1;
                }
                productCompositeSubscription = new CompositeSubscription();
                objProductViewModel = new ProductViewModel(productCompositeSubscription, com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity.instance);
                objProductViewModel.setView(this);
                objProductViewModel.setWriteRange(range);
                objProductViewModel.setWriteValue(requestBody);
                objProductViewModel.setLastCount(end);
                objProductViewModel.writeInventoryProductSheet();
            }
        }
    }
    public void sendTierPriceRequestData(int count) {
        String values = "";
        List<CustomerGroupPrice> subGroupPriceList = new ArrayList<>();
        ArrayList<CustomerGroupPrice> groupPriceList = new ArrayList<>();
        // Tier prices come only from an existing objProductViewModel. If it is null, the list
        // stays empty and nothing is written. Each batch below replaces objProductViewModel, so
        // the next call reads tier prices from the instance created by the previous batch.
        if(objProductViewModel!=null){
            groupPriceList = objProductViewModel.getTierPriceForExport();
        }
        if (groupPriceList.size() > count) {
            int start = count;
            int end;
            if (start < groupPriceList.size() && (count + 25) <= groupPriceList.size()) {
                end = count + 25;
            } else {
                end = groupPriceList.size();
            }
            subGroupPriceList = groupPriceList.subList(start, end);
            try {
                values = getValueStringForTierPriceRequest(subGroupPriceList);
            } catch (Exception e) {
                e.printStackTrace();
            }
            String range;
            if (start == 0) {
                range = "Sheet1!A" + "2" + ':' + "H" + (end + 1);
            } else {
                range = "Sheet1!A" + (start) + ':' + "H" + (end + 1);
            }
            Log.d("aa_writeRange", "" + range);
            String requestBody = "{\"range\":\""+range+"\",\"majorDimension\":\"ROWS\",\"values\":[" + values + "]}";

            // Same batching, range and size + 1 completion rule as the commission export, applied
            // to tier prices.
            if (end <= groupPriceList.size()) {
                if (end == groupPriceList.size()) {
                    end = groupPriceList.size() + 1;
                }
                productCompositeSubscription = new CompositeSubscription();
                objProductViewModel = new ProductViewModel(productCompositeSubscription, com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity.instance);
                objProductViewModel.setView(this);
                objProductViewModel.setWriteRange(range);
                objProductViewModel.setWriteValue(requestBody);
                objProductViewModel.setLastCount(end);
                objProductViewModel.writeTierPriceSheet();
            }
        }
    }

}
