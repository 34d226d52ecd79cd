package com.elveren.sales_assistant.Core.Import_Export.View.Fragment;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import com.google.android.gms.common.api.GoogleApiClient;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.Customer.ViewModel.CustomerViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import rx.subscriptions.CompositeSubscription;

/**
 * Dispatches export requests by type, choosing between first-run setup and writing to an
 * existing sheet, along with date defaults and the inventory and tier price view setup.
 */
public class FragmentImportExport extends Fragment implements View.OnClickListener, Serializable, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    private String key;
    private SetGetConfig configurationData = null;
    private DatabaseHandler databaseHandler = null;
    private CompositeSubscription productCompositeSubscription = null;
    private ProductViewModel objProductViewModel = null;
    private FragmentHelper objFragmentHelper = null;
    private String convertedFromDate;
    private String convertedToDate;
    private int mYear;
    private int mMonth;
    private int mDay;
    private String frequency;

    /**
     * Sends an export request to sheet setup or to a write into an existing sheet, based on the
     * type, the stored spreadsheet id, a per-type first-run flag and connectivity. type must not
     * be null. exportType is only read when type is "order", so it must be non-null in that case.
     */
    public void callViewModel(String type, String exportType) {
        // A null databaseHandler field marks the first call on this instance. Setup and the
        // progress dialog run only then. The branches below declare their own local
        // databaseHandler and never assign this field, so they do not affect this check.
        if (databaseHandler == null) {
            databaseHandler = new DatabaseHandler(MainActivity.instance);
            initObject();
            initProgressDialog();
            showProgressDialogCircle(MainActivity.instance.getString(R.string.please_wait));

        }
        // The configuration is re-read on every call, so a spreadsheet id stored after an earlier
        // export is picked up here.
        configurationData = objFragmentHelper.getConfigDataFromDB();
        if (type.equals("order") && exportType.equals("OrderWithProductDrive")) {
            Analytics.getInstance().trackEvent("Import And Export", "Export To Drive (" + exportType + ")", "Import/Export", 1L);

            // Both null and "" mean no order-with-product sheet exists yet. Only a non-empty id
            // leads to the first-run check or a write.
            if ((configurationData.getOrderProductSpreadSheetId() != null) && (!configurationData.getOrderProductSpreadSheetId().equals(""))) {
                // The flag defaults to false, so a key that was never stored counts as "not first
                // run" and leads to a write into the existing sheet. When the flag is true it is
                // cleared first, so only this one call re-runs setup and later calls write.
                Boolean isFirstRun = MainActivity.instance.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE)
                        .getBoolean("isOrderExportFirstTime", false);
                if (isFirstRun) {
                    MainActivity.instance.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).edit()
                            .putBoolean("isOrderExportFirstTime", false).apply();
                    initViewOrderProductModel();
                } else if (configurationData.getOrderProductSpreadSheetId() != null && !configurationData.getOrderProductSpreadSheetId().equals("")) {
                    if (configurationData.getOrderProductSpreadSheetId() != null && !configurationData.getOrderProductSpreadSheetId().equals("")) {
                        key = "OrderProductDetail";
                        // The write call reads these filters by position: index 0 is the
                        // frequency, index 1 the to-date and index 2 the from-date. The to-date
                        // comes before the from-date, so keep this order if the list is built
                        // elsewhere.
                        ArrayList<String> dateFiltersForExport = new ArrayList<>();
                        dateFiltersForExport.add(frequency);
                        dateFiltersForExport.add(convertedToDate);
                        dateFiltersForExport.add(convertedFromDate);
                        initViewModelForWrite(dateFiltersForExport, key);
                    } else {
                        initViewOrderProductModel();
                    }
                } else {
                    initViewOrderProductModel();
                }
            } else {
                // With no sheet yet, a new one has to be created, which needs a connection. When
                // offline the user only sees a message, and neither the flag nor any sheet
                // changes.
                if (FragmentHelper.isConnectedToInternet) {
                    MainActivity.instance.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).edit()
                            .putBoolean("isOrderExportFirstTime", false).apply();
                    initViewOrderProductModel();
                } else {
                    Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.please_connect_mobile), Toast.LENGTH_SHORT).show();
                }
            }
        } else if (type.equals("order") && exportType.equals("order")) {
            Analytics.getInstance().trackEvent("Import And Export", "Export To Drive (" + exportType + ")", "Import/Export", 1L);

            // Unlike the other branches, this id is compared with "" directly, so
            // getOrderSpreadsheetId() must not be null here. A null id cannot reach the "not set"
            // path.
            if ((configurationData.getOrderSpreadsheetId().equals(""))) {
                if (FragmentHelper.isConnectedToInternet) {
                    MainActivity.instance.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).edit()
                            .putBoolean("isOrderExportFirstTime", false).apply();
                    initViewModel();
                } else {
                    Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.please_connect_mobile), Toast.LENGTH_LONG).show();
                }
            } else {
                Boolean isFirstRun = MainActivity.instance.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE)
                        .getBoolean("isOrderExportFirstTime", false);
                if (isFirstRun) {
                    MainActivity.instance.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).edit()
                            .putBoolean("isOrderExportFirstTime", false).apply();
                    initViewModel();
                } else if (configurationData.getOrderSpreadsheetId().equals("")) {
                    initViewModel();
                } else {
                    key = "OrderSpreadsheetId";
                    // Same positional layout as the order-with-product export: frequency, then
                    // to-date, then from-date.
                    ArrayList<String> dateFiltersForExport = new ArrayList<>();
                    dateFiltersForExport.add(frequency);
                    dateFiltersForExport.add(convertedToDate);
                    dateFiltersForExport.add(convertedFromDate);
                    initViewModelForWrite(dateFiltersForExport, key);
                }
            }
        } else if (type.equals("product")) {
            ProductViewModel productViewModel = new ProductViewModel(MainActivity.instance);
            // Only a positive product count continues. With no products the user is told none are
            // available and nothing is exported.
            productViewModel.setLimit(1);
            if (productViewModel.getCount() > 0) {
                if (configurationData.getProductSpreadsheetId().equals("")) {
                    if (FragmentHelper.isConnectedToInternet) {
                        MainActivity.instance.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).edit()
                                .putBoolean("isProductExportFirstTime", false).apply();
                        initViewProductModel();
                    } else {
                        Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.please_connect_mobile), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Boolean isFirstRun = MainActivity.instance.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE)
                            .getBoolean("isProductExportFirstTime", false);
                    Log.d("aa_isFirstRun", "" + isFirstRun);
                    if (isFirstRun) {
                        MainActivity.instance.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).edit()
                                .putBoolean("isProductExportFirstTime", false).apply();
                        initViewProductModel();
                    } else if (configurationData.getProductSpreadsheetId().equals("")) {
                        initViewProductModel();
                    } else {
                        initViewModelForProductWrite();
                    }
                }
            } else {
                // getActivity() is used for the message, so the fragment must be attached when
                // this runs, or the lookup has no activity to use.
                Toast.makeText(MainActivity.instance, getActivity().getString(R.string.product_not_available), Toast.LENGTH_LONG).show();
            }

        } else if (type.equals("language_product")) {
            ProductViewModel productViewModel = new ProductViewModel(MainActivity.instance);
            productViewModel.setLimit(1);
            // This branch and the customer-attribute, product-attribute and commission branches
            // keep no first-run flag. A non-empty id always goes straight to a write, and only a
            // missing id creates a sheet.
            if (productViewModel.getLanguageProductSize() > 0) {
                // Check Spreadsheet Id created or not.
                if (configurationData.getSecondaryLanguageProductSpreadSheetId() != null && !configurationData.getSecondaryLanguageProductSpreadSheetId().equals("")) {
                    if (configurationData.getSecondaryLanguageProductSpreadSheetId() != null && !configurationData.getSecondaryLanguageProductSpreadSheetId().equals("")) {
                        if (configurationData.getSecondaryLanguageProductSpreadSheetId() != null && !configurationData.getSecondaryLanguageProductSpreadSheetId().equals("")) {
                            initViewModelForSecondaryLanguageProductWrite();
                        } else {
                            initViewSecondaryLanguageProductModel();
                        }
                    } else if (FragmentHelper.isConnectedToInternet) {
                        initViewSecondaryLanguageProductModel();
                    } else {
                        Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.please_connect_mobile), Toast.LENGTH_LONG).show();
                    }
                } else if (FragmentHelper.isConnectedToInternet) {
                    initViewSecondaryLanguageProductModel();
                } else {
                    Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.please_connect_mobile), Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(MainActivity.instance, getActivity().getString(R.string.language_product_not_ava), Toast.LENGTH_LONG).show();
            }
        } else if (type.equals("inventory_product")) {
            DatabaseHandler databaseHandler = new DatabaseHandler(MainActivity.instance);
            int count = databaseHandler.getAllInventoryCount();
            if (count > 0) {
                // Check Spreadsheet Id created or not.
                if (configurationData.getInventorySpreadSheetId() != null && !configurationData.getInventorySpreadSheetId().equals("")) {
                    if (configurationData.getInventorySpreadSheetId() != null && !configurationData.getInventorySpreadSheetId().equals("")) {
                        Boolean isFirstRun = MainActivity.instance.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE)
                                .getBoolean("isStockExportFirstTime", false);
                        Log.d("aa_isFirstRun", "" + isFirstRun);
                        // A true flag forces a new inventory sheet even when an id is already
                        // stored. The flag is reset first, so the next export writes into that
                        // sheet.
                        if (isFirstRun) {
                            MainActivity.instance.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).edit()
                                    .putBoolean("isStockExportFirstTime", false).apply();
                            initViewInventoryProductModel();
                        } else if (configurationData.getInventorySpreadSheetId() != null && !configurationData.getInventorySpreadSheetId().equals("")) {
                            initViewModelForInventoryWrite();
                        } else {
                            initViewInventoryProductModel();
                        }
                    } else if (FragmentHelper.isConnectedToInternet) {
                        initViewInventoryProductModel();
                    } else {
                        Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.please_connect_mobile), Toast.LENGTH_LONG).show();
                    }
                } else if (FragmentHelper.isConnectedToInternet) {
                    MainActivity.instance.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).edit()
                            .putBoolean("isStockExportFirstTime", false).apply();
                    initViewInventoryProductModel();
                } else {
                    Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.please_connect_mobile), Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(MainActivity.instance, getActivity().getString(R.string.inventory_product_not_ava), Toast.LENGTH_LONG).show();
            }


        } else if (type.equals("customer_additional_attributes")) {
            CustomerViewModel customerViewModel = new CustomerViewModel(MainActivity.instance);
            customerViewModel.setLimit(1);
            if (customerViewModel.getCustomerAttributeCount() > 0) {
                if (configurationData.getCustomerAtributesSpreadSheetId() != null && !configurationData.getCustomerAtributesSpreadSheetId().equals("")) {
                    if (configurationData.getCustomerAtributesSpreadSheetId() != null && !configurationData.getCustomerAtributesSpreadSheetId().equals("")) {
                        if (configurationData.getCustomerAtributesSpreadSheetId() != null && !configurationData.getCustomerAtributesSpreadSheetId().equals("")) {
                            initViewModelForCustomerAdditionalAttributeWrite();
                        } else {
                            initViewCustomerAdditionalAttributesModel();
                        }
                    } else if (FragmentHelper.isConnectedToInternet) {
                        initViewCustomerAdditionalAttributesModel();
                    } else {
                        Toast.makeText(MainActivity.instance, getActivity().getString(R.string.please_connect_mobile), Toast.LENGTH_LONG).show();
                    }
                } else if (FragmentHelper.isConnectedToInternet) {
                    initViewCustomerAdditionalAttributesModel();
                } else {
                    Toast.makeText(MainActivity.instance, getActivity().getString(R.string.please_connect_mobile), Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(MainActivity.instance, getActivity().getString(R.string.customer_attribute_not_ava), Toast.LENGTH_LONG).show();
            }
        } else if (type.equals("product_additional_attributes")) {
            ProductViewModel productViewModel = new ProductViewModel(MainActivity.instance);
            productViewModel.setLimit(1);
            if (productViewModel.getProductAttributeCount() > 0) {
                if (configurationData.getProductAttributesSpreadSheetId() != null && !configurationData.getProductAttributesSpreadSheetId().equals("")) {
                    if (configurationData.getProductAttributesSpreadSheetId() != null && !configurationData.getProductAttributesSpreadSheetId().equals("")) {
                        if (configurationData.getProductAttributesSpreadSheetId() != null && !configurationData.getProductAttributesSpreadSheetId().equals("")) {
                            initViewModelForProductAdditionalAttributeWrite();
                        } else {
                            initViewProductAdditionalAttributesModel();
                        }
                    } else if (FragmentHelper.isConnectedToInternet) {
                        initViewProductAdditionalAttributesModel();
                    } else {
                        Toast.makeText(MainActivity.instance, getActivity().getString(R.string.please_connect_mobile), Toast.LENGTH_LONG).show();
                    }
                } else if (FragmentHelper.isConnectedToInternet) {
                    initViewProductAdditionalAttributesModel();
                } else {
                    Toast.makeText(MainActivity.instance, getActivity().getString(R.string.please_connect_mobile), Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(MainActivity.instance, getActivity().getString(R.string.product_attribute_not_ava), Toast.LENGTH_LONG).show();
            }
        } else if (type.equals("tier_price")) {
            // This branch uses the objProductViewModel field instead of creating a fresh view
            // model, so the field must already have been assigned by an earlier init on this
            // instance.
            int count = objProductViewModel.getAllTierPriceCount();
            if (count > 0) {
                // Check Spreadsheet Id created or not.
                if (configurationData.getTierPriceSpreadSheetId() != null && !configurationData.getTierPriceSpreadSheetId().equals("")) {
                    if (configurationData.getTierPriceSpreadSheetId() != null && !configurationData.getTierPriceSpreadSheetId().equals("")) {
                        Boolean isFirstRun = MainActivity.instance.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE)
                                .getBoolean("isTierPriceExportFirstTime", false);
                        Log.d("aa_isFirstRun", "" + isFirstRun);
                        // Same one-shot rule as inventory, using isTierPriceExportFirstTime: a
                        // true flag makes this call set up a new sheet, and later calls write.
                        if (isFirstRun) {
                            MainActivity.instance.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).edit()
                                    .putBoolean("isTierPriceExportFirstTime", false).apply();
                            initViewTierPriceModel();
                        } else if (configurationData.getTierPriceSpreadSheetId() != null && !configurationData.getTierPriceSpreadSheetId().equals("")) {
                            initViewModelForTierPriceWrite();
                        } else {
                            initViewTierPriceModel();
                        }
                    } else if (FragmentHelper.isConnectedToInternet) {
                        initViewTierPriceModel();
                    } else {
                        Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.please_connect_mobile), Toast.LENGTH_LONG).show();
                    }
                } else if (FragmentHelper.isConnectedToInternet) {
                    MainActivity.instance.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).edit()
                            .putBoolean("isTierPriceExportFirstTime", false).apply();
                    initViewTierPriceModel();
                } else {
                    Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.please_connect_mobile), Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(MainActivity.instance, getActivity().getString(R.string.tier_price_not_ava), Toast.LENGTH_LONG).show();
            }
        } else if (type.equals("commission_product")) {
            DatabaseHandler databaseHandler = new DatabaseHandler(MainActivity.instance);
            int count = databaseHandler.getallCommissionCount();
            if (count > 0) {
                // Check Spreadsheet Id created or not.
                Log.d("aa_ConfigCommId", "" + configurationData.getCommissionSpreadsheetId());
                if (configurationData.getCommissionSpreadsheetId() != null && !configurationData.getCommissionSpreadsheetId().equals("")) {
                    if (configurationData.getCommissionSpreadsheetId() != null && !configurationData.getCommissionSpreadsheetId().equals("")) {
                        if (configurationData.getCommissionSpreadsheetId() != null && !configurationData.getCommissionSpreadsheetId().equals("")) {
                            initViewModelForCommissionWrite();
                        } else {
                            initViewCommissionModel();
                        }
                    } else if (FragmentHelper.isConnectedToInternet) {
                        initViewCommissionModel();
                    } else {
                        Toast.makeText(MainActivity.instance, getActivity().getString(R.string.please_connect_mobile), Toast.LENGTH_LONG).show();
                    }
                } else if (FragmentHelper.isConnectedToInternet) {
                    initViewCommissionModel();
                } else {
                    Toast.makeText(MainActivity.instance, getActivity().getString(R.string.please_connect_mobile), Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(MainActivity.instance, getActivity().getString(R.string.commission_product_not_ava), Toast.LENGTH_LONG).show();
            }

        } else if (type.equals("vendor")) {
            DatabaseHandler databaseHandler = new DatabaseHandler(MainActivity.instance);
            int count = databaseHandler.getAllVendorCount();
            if (count > 0) {
                // Check Spreadsheet Id created or not.
                if (configurationData.getVendorSpreadsheetId() != null && !configurationData.getVendorSpreadsheetId().equals("")) {
                    if (configurationData.getCommissionSpreadsheetId() != null && !configurationData.getCommissionSpreadsheetId().equals("")) {
                        if (configurationData.getCommissionSpreadsheetId() != null && !configurationData.getCommissionSpreadsheetId().equals("")) {
                            initViewModelForCommissionWrite();
                        } else {
                            initViewVendorModel();
                        }
                    } else if (FragmentHelper.isConnectedToInternet) {
                        initViewVendorModel();
                    } else {
                        Toast.makeText(MainActivity.instance, getActivity().getString(R.string.please_connect_mobile), Toast.LENGTH_LONG).show();
                    }
                } else if (FragmentHelper.isConnectedToInternet) {
                    initViewVendorModel();
                } else {
                    Toast.makeText(MainActivity.instance, getActivity().getString(R.string.please_connect_mobile), Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(MainActivity.instance, getActivity().getString(R.string.commission_product_not_ava), Toast.LENGTH_LONG).show();
            }

        } else {
            // Any type not matched above, including an unknown value, is handled as a customer
            // export. Only a positive customer count continues.
            DatabaseHandler databaseHandler = new DatabaseHandler(MainActivity.instance);
            int count = databaseHandler.getAllCustomerCount();
            if (count > 0) {
                // getCustomerSpreadsheetId() must not be null here, because it is compared with ""
                // without a null check.
                if (configurationData.getCustomerSpreadsheetId().equals("")) {
                    if (FragmentHelper.isConnectedToInternet) {
                        MainActivity.instance.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).edit().putBoolean("isCustomerExportPreviously", false).apply();
                        initViewCustomerModel();

                    } else {
                        Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.please_connect_mobile), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Boolean isFirstRun = MainActivity.instance.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE)
                            .getBoolean("isCustomerExportPreviously", false);
                    // The customer export uses its own key, isCustomerExportPreviously. A true
                    // value is cleared and triggers sheet setup once, the same as the other
                    // first-run flags.
                    if (isFirstRun) {
                        MainActivity.instance.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).edit().putBoolean("isCustomerExportPreviously", false).apply();
                        initViewCustomerModel();
                    } else if (configurationData.getCustomerSpreadsheetId().equals("")) {
                        initViewCustomerModel();
                    } else {
                        initViewModelForCustomerWrite();

                    }
                }
            } else {
                Toast.makeText(getActivity(), getActivity().getString(R.string.customer_not_available), Toast.LENGTH_LONG).show();
            }


        }
    }

    /**
     * Stores today's date in mYear, mMonth and mDay. The hour is fixed at 11 on the calendar, but
     * only year, month and day are kept. mMonth follows Calendar and is 0-based, so 15 March gives
     * mYear 2024-style values with mMonth = 2 and mDay = 15.
     */
    private void setCurrentDate() {
        // Set the date.
        Calendar currentDate = Calendar.getInstance();
        Date date = new Date();
        currentDate.setTime(date);
        currentDate.set(Calendar.HOUR_OF_DAY, 11);
        // Current Year
        mYear = currentDate.get(Calendar.YEAR);
        // Current Month
        mMonth = currentDate.get(Calendar.MONTH);
        // Current Day
        mDay = currentDate.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Each call replaces the subscription holder and the product view model. Later code that reads
     * objProductViewModel sees this new instance. The view is set before the create call, so the
     * create call already has this fragment as its view.
     */
    private void initViewInventoryProductModel() {
        productCompositeSubscription = new CompositeSubscription();
        objProductViewModel = new ProductViewModel(productCompositeSubscription, MainActivity.instance);
        objProductViewModel.setView(this);
        objProductViewModel.createSpreadSheetForInventoryProduct();
    }

    /**
     * The same replacement as the inventory setup. Any earlier objProductViewModel and its
     * subscription holder are no longer referenced by this fragment once this runs.
     */
    private void initViewTierPriceModel() {
        productCompositeSubscription = new CompositeSubscription();
        objProductViewModel = new ProductViewModel(productCompositeSubscription, MainActivity.instance);
        objProductViewModel.setView(this);
        objProductViewModel.createSpreadSheetForTierPrice();
    }
}
