package com.elveren.sales_assistant.Core.Import_Export.View.Fragment;

import android.app.ProgressDialog;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import com.elveren.sales_assistant.Core.Broker.ViewModel.BrokerViewModel;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.CustomerGroupPrice;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity.Stock;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Import_Export.Model.Entity.SetGetFailedEntries;
import com.elveren.sales_assistant.Core.Import_Export.View.Adapter.FailedImportEntriesAdapter;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Vendor.ViewModel.VendorViewModel;
import com.elveren.sales_assistant.R;
import java.util.ArrayList;

import rx.subscriptions.CompositeSubscription;

// Shows failed import entries and reports the results of tier price, stock, product attribute and
// customer attribute imports; the helpers push those entries into the view models.
public class FragmentFailedEntries extends Fragment {

    private CompositeSubscription compositeSubscription;
    private VendorViewModel objVendorViewModel;
    ProductViewModel objProductViewModel;
    LinearLayout llduplicateDataView;
    TextView tvHeading;
    /**
     * Compared against "customerProduct" to pick the sample-data path over the import result
     * report.
     */
    String isProduct;
    DatabaseHandler objDatabaseHandler;
    private ArrayList<SetGetFailedEntries> failedEntriesList;
    LinearLayout llErrorLayout;
    /**
     * Static, so one dialog is shared by every instance of this fragment.
     */
    public static ProgressDialog progressDialog;

    private void addTierDataTodb(ArrayList<CustomerGroupPrice> tierResponse, ArrayList<SetGetFailedEntries> failedEntriesResponse, ArrayList<String[]> nonFilteredProductList) {
        if (tierResponse.size() > 0) {
            if (objDatabaseHandler == null)
                objDatabaseHandler = new DatabaseHandler(MainActivity.instance);
            // Both branches start the same tier import. An empty inventory only adds hiding the
            // heading.
            if (objDatabaseHandler.getAllInventoryCount() == 0) {
                tvHeading.setVisibility(View.GONE);
                initTierPriceViewModel(tierResponse, true, failedEntriesResponse, nonFilteredProductList);
            } else {
                //Call to Populate Tier Data
                initTierPriceViewModel(tierResponse, true, failedEntriesResponse, nonFilteredProductList);
            }
        } else {
            // Reached when no tier row was usable. If rows were rejected, they are listed;
            // otherwise the file held nothing and the screen is closed.
            if (failedEntriesResponse.size() > 0) {
                Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.all_failed_entries), Toast.LENGTH_LONG).show();
                llErrorLayout.setVisibility(View.VISIBLE);
                FailedImportEntriesAdapter adapter = new FailedImportEntriesAdapter(MainActivity.instance, R.layout.failed_entries_list, failedEntriesResponse);
                // Rows are appended to llduplicateDataView. Nothing here removes earlier children,
                // so calling this again adds a second set of rows.
                for (int counter = 0; counter < adapter.getCount(); counter++) {
                    // Passing null as the recycled view makes the adapter build a fresh row each
                    // time. Each row is added as a child of llduplicateDataView, and a single view
                    // cannot sit under two parents.
                    llduplicateDataView.addView(adapter.getView(counter, null, llduplicateDataView));
                }
            } else {
                llErrorLayout.setVisibility(View.GONE);
                Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.file_empty), Toast.LENGTH_LONG).show();
                getActivity().getSupportFragmentManager().popBackStack();
            }
        }
    }

    private void addStockDataTodb(ArrayList<Stock> stockResponse, ArrayList<SetGetFailedEntries> failedEntriesResponse, ArrayList<String[]> nonFilteredInventoryList) {
        if (stockResponse.size() > 0) {
            if (objDatabaseHandler == null)
                objDatabaseHandler = new DatabaseHandler(MainActivity.instance);
            // Both branches start the same stock import. An empty inventory only adds hiding the
            // heading.
            if (objDatabaseHandler.getAllInventoryCount() == 0) {
                tvHeading.setVisibility(View.GONE);
                initInventoryViewModel(stockResponse, true, failedEntriesResponse, nonFilteredInventoryList);
            } else {
                //Call to Populate Stock Data
                initInventoryViewModel(stockResponse, true, failedEntriesResponse, nonFilteredInventoryList);
            }
        } else {
            // Reached when no stock row was usable. If rows were rejected, they are listed;
            // otherwise the file held nothing and the screen is closed.
            if (failedEntriesResponse.size() > 0) {
                Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.all_failed_entries), Toast.LENGTH_LONG).show();
                llErrorLayout.setVisibility(View.VISIBLE);
                FailedImportEntriesAdapter adapter = new FailedImportEntriesAdapter(MainActivity.instance, R.layout.failed_entries_list, failedEntriesResponse);
                for (int counter = 0; counter < adapter.getCount(); counter++) {
                    llduplicateDataView.addView(adapter.getView(counter, null, llduplicateDataView));
                }
            } else {
                llErrorLayout.setVisibility(View.GONE);
                Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.file_empty), Toast.LENGTH_LONG).show();
                getActivity().getSupportFragmentManager().popBackStack();
            }
        }
    }

    private void initTierPriceViewModel(ArrayList<CustomerGroupPrice> tierPriceList, boolean isUpdate, ArrayList<SetGetFailedEntries> failedEntriesList, ArrayList<String[]> nonFilteredTierList) {
        // The view model and its CompositeSubscription are created only on the first call. Later
        // calls reuse them and just overwrite the lists, so the last setter values win.
        if (objProductViewModel == null) {
            compositeSubscription = new CompositeSubscription();
            objProductViewModel = new ProductViewModel(compositeSubscription, getActivity());
        }
        objProductViewModel.setTierPrice(tierPriceList);
        objProductViewModel.setFailedEntriesList(failedEntriesList);
        objProductViewModel.setNonFilteredProductList(nonFilteredTierList);
        // Registers this fragment on the view model so the matching handle* method can be called
        // back after the import.
        objProductViewModel.setView(this);
        // The only callers in this class pass true, so addTierPriceData runs. Passing false would
        // insert a single tier price instead.
        if (isUpdate) {
            objProductViewModel.addTierPriceData();
        } else {
            objProductViewModel.insertSingleTierPriceDb();
        }
    }

    private void initInventoryViewModel(ArrayList<Stock> inventoryList, boolean isUpdate, ArrayList<SetGetFailedEntries> failedEntriesList, ArrayList<String[]> nonFilteredInventoryList) {
        if (objProductViewModel == null) {
            compositeSubscription = new CompositeSubscription();
            objProductViewModel = new ProductViewModel(compositeSubscription, getActivity());
        }
        objProductViewModel.setInventory(inventoryList);
        objProductViewModel.setFailedEntriesList(failedEntriesList);
        objProductViewModel.setNonFilteredProductList(nonFilteredInventoryList);
        objProductViewModel.setView(this);
        // The only callers in this class pass true, so addInventoryStock runs. Passing false would
        // insert a single stock product.
        if (isUpdate) {
            objProductViewModel.addInventoryStock();
        } else {
            objProductViewModel.insertSingleStockProductDb();
        }
    }

    /* handle Stock Data */
    public void handleStockData(ArrayList<SetGetFailedEntries> failedEntriesResponse, ArrayList<String[]> nonFilteredProductList) {
        // isProduct must be set before any handler runs. A null value throws here, before anything
        // is shown.
        if(isProduct.equals("customerProduct")){
            objVendorViewModel.setLimit(1);
            // Sample data is loaded when vendors are empty, or when vendors exist but brokers are
            // empty. Only when both exist does the screen close without loading.
            if (objVendorViewModel.getSize() == 0) {
                loadSampleData();
                Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.inventory_added), Toast.LENGTH_SHORT).show();
            }else {
                BrokerViewModel objBrokerViewModel = new BrokerViewModel(getContext());
                if (objBrokerViewModel.getCount()==0){
                    loadSampleData();
                    Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.inventory_added), Toast.LENGTH_LONG).show();
                }else {
                    getActivity().getSupportFragmentManager().popBackStack();
                }
            }

        }else {
            if (failedEntriesResponse.size() == 0) {
                Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.inventory_added), Toast.LENGTH_LONG).show();
                // progressDialog is static and shared across instances. The handlers only hide it,
                // so it must have been created before an import reports back.
                progressDialog.hide();
                MainActivity.instance.getSupportFragmentManager().popBackStack();
            } else {
                llErrorLayout.setVisibility(View.VISIBLE);
                // Counts as every entry failing when failures equal the raw row count minus one.
                // For example, 11 raw rows with 10 failures takes this branch, while 11 rows with
                // 3 failures falls to the next one.
                if (failedEntriesResponse.size() == (nonFilteredProductList.size() - 1)) {
                    Log.d("laodSample_int", "laodSample_int");
                    progressDialog.hide();
                    // The rows come from the failedEntriesList field, not from the
                    // failedEntriesResponse argument used in the size checks.
                    FailedImportEntriesAdapter adapter = new FailedImportEntriesAdapter(getActivity(), R.layout.failed_entries_list, failedEntriesList);
                    for (int counter = 0; counter < adapter.getCount(); counter++) {
                        llduplicateDataView.addView(adapter.getView(counter, null, llduplicateDataView));
                    }
                    Toast.makeText(MainActivity.instance, getActivity().getString(R.string.all_failed_entries), Toast.LENGTH_LONG).show();
                } else if (failedEntriesResponse.size() > 0) {
                    Log.d("laodSample_int", "laodSample_int");

                    progressDialog.hide();
                    FailedImportEntriesAdapter adapter = new FailedImportEntriesAdapter(getActivity(), R.layout.failed_entries_list, failedEntriesList);
                    for (int counter = 0; counter < adapter.getCount(); counter++) {
                        llduplicateDataView.addView(adapter.getView(counter, null, llduplicateDataView));
                    }
                    Toast.makeText(MainActivity.instance, getActivity().getString(R.string.inventory_added), Toast.LENGTH_LONG).show();
                } else {
                    progressDialog.hide();
                    llErrorLayout.setVisibility(View.GONE);
                    Toast.makeText(MainActivity.instance, getActivity().getString(R.string.inventory_added), Toast.LENGTH_SHORT).show();
                    getActivity().getSupportFragmentManager().popBackStack();
                }

            }
        }
    }

    /* handle Tier Price Data */
    public void handleTierData(ArrayList<SetGetFailedEntries> failedEntriesResponse, ArrayList<String[]> nonFilteredProductList) {
        if(isProduct.equals("customerProduct")){
            // This local view model is separate from the objProductViewModel field and is built
            // without a subscription. It is used only for the count check.
            ProductViewModel objProductViewModel=new ProductViewModel(getActivity());
            objProductViewModel.setLimit(0);
                // When tier prices already exist, this path shows nothing and leaves both the
                // dialog and the screen as they are.
                if (objProductViewModel.getAllTierPriceCount()==0){
                    Log.d("getAllTierPriceCount", ":"+objProductViewModel.getAllTierPriceCount());

                    loadSampleData();
                    Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.tier_price_data_read), Toast.LENGTH_LONG).show();
                }


        }else if (failedEntriesResponse.size() == 0) {
            Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.tier_added), Toast.LENGTH_LONG).show();
            progressDialog.hide();
            MainActivity.instance.getSupportFragmentManager().popBackStack();
        } else {
            llErrorLayout.setVisibility(View.VISIBLE);
            // Same all-failed rule as for stock: with 6 raw rows and 5 failures, the all-failed
            // toast is shown instead of the added toast.
            if (failedEntriesResponse.size() == (nonFilteredProductList.size() - 1)) {
                Log.d("laodSample_int", "laodSample_int");
                progressDialog.hide();
                FailedImportEntriesAdapter adapter = new FailedImportEntriesAdapter(getActivity(), R.layout.failed_entries_list, failedEntriesList);
                for (int counter = 0; counter < adapter.getCount(); counter++) {
                    llduplicateDataView.addView(adapter.getView(counter, null, llduplicateDataView));
                }
                Toast.makeText(MainActivity.instance, getActivity().getString(R.string.all_failed_entries), Toast.LENGTH_LONG).show();
            } else if (failedEntriesResponse.size() > 0) {
                Log.d("laodSample_int", "laodSample_int");

                progressDialog.hide();
                FailedImportEntriesAdapter adapter = new FailedImportEntriesAdapter(getActivity(), R.layout.failed_entries_list, failedEntriesList);
                for (int counter = 0; counter < adapter.getCount(); counter++) {
                    llduplicateDataView.addView(adapter.getView(counter, null, llduplicateDataView));
                }
                Toast.makeText(MainActivity.instance, getActivity().getString(R.string.tier_added), Toast.LENGTH_LONG).show();
            } else {
                progressDialog.hide();
                llErrorLayout.setVisibility(View.GONE);
                Toast.makeText(MainActivity.instance, getActivity().getString(R.string.tier_added), Toast.LENGTH_LONG).show();
                getActivity().getSupportFragmentManager().popBackStack();
            }

        }
    }

    public void handleProductAdditionalData(ArrayList<SetGetFailedEntries> failedEntriesResponse, ArrayList<String[]> nonFilteredProductAdditionalAttributes) {
        if (isProduct.equals("customerProduct")) {
            // objDatabaseHandler is created lazily only in the tier and stock paths, so it must
            // already exist when this runs.
            if (objDatabaseHandler.getAllSecondaryLanguageProductCount() == 0) {
                loadSampleData();
            }
        }else {
            if (failedEntriesResponse.size() == 0) {
                Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.product_attributes_added), Toast.LENGTH_LONG).show();
                progressDialog.hide();
                MainActivity.instance.getSupportFragmentManager().popBackStack();


            } else {
                llErrorLayout.setVisibility(View.VISIBLE);
                // Same all-failed rule: failures equal to the raw attribute rows minus one show
                // the all-failed toast.
                if (failedEntriesResponse.size() == (nonFilteredProductAdditionalAttributes.size() - 1)) {
                    progressDialog.hide();
                    FailedImportEntriesAdapter adapter = new FailedImportEntriesAdapter(getActivity(), R.layout.failed_entries_list, failedEntriesList);
                    for (int counter = 0; counter < adapter.getCount(); counter++) {
                        llduplicateDataView.addView(adapter.getView(counter, null, llduplicateDataView));
                    }

                    Toast.makeText(MainActivity.instance, getActivity().getString(R.string.all_failed_entries), Toast.LENGTH_LONG).show();
                } else if (failedEntriesResponse.size() > 0) {
                    progressDialog.hide();
                    FailedImportEntriesAdapter adapter = new FailedImportEntriesAdapter(getActivity(), R.layout.failed_entries_list, failedEntriesList);
                    for (int counter = 0; counter < adapter.getCount(); counter++) {
                        llduplicateDataView.addView(adapter.getView(counter, null, llduplicateDataView));
                    }
                    Toast.makeText(MainActivity.instance, getActivity().getString(R.string.product_attributes_added), Toast.LENGTH_LONG).show();

                } else {
                    progressDialog.hide();
                    llErrorLayout.setVisibility(View.GONE);

                    Toast.makeText(MainActivity.instance, getActivity().getString(R.string.product_attributes_added), Toast.LENGTH_LONG).show();
                    getActivity().getSupportFragmentManager().popBackStack();
                }

            }
        }
    }

    public void handleCustomerAdditionalData(ArrayList<SetGetFailedEntries> failedEntriesResponse, ArrayList<String[]> nonFilteredCustomerAdditionalAttributes) {


        if (isProduct.equals("customerProduct")) {
            // This checks the secondary language product count, the same check used for product
            // attributes, and needs objDatabaseHandler to be set already.
            if (objDatabaseHandler.getAllSecondaryLanguageProductCount() == 0) {
                loadSampleData();
            }
        } else if (failedEntriesResponse.size() == 0) {
            Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.customer_attributes_added), Toast.LENGTH_LONG).show();
            progressDialog.hide();

            MainActivity.instance.getSupportFragmentManager().popBackStack();
        } else {
            llErrorLayout.setVisibility(View.VISIBLE);
            // Same all-failed rule: failures equal to the raw customer attribute rows minus one
            // show the all-failed toast.
            if (failedEntriesResponse.size() == (nonFilteredCustomerAdditionalAttributes.size() - 1)) {
                progressDialog.hide();
                FailedImportEntriesAdapter adapter = new FailedImportEntriesAdapter(getActivity(), R.layout.failed_entries_list, failedEntriesList);
                for (int counter = 0; counter < adapter.getCount(); counter++) {
                    llduplicateDataView.addView(adapter.getView(counter, null, llduplicateDataView));
                }
                Toast.makeText(MainActivity.instance, getActivity().getString(R.string.all_failed_entries), Toast.LENGTH_LONG).show();
            } else if (failedEntriesResponse.size() > 0) {
                progressDialog.hide();
                FailedImportEntriesAdapter adapter = new FailedImportEntriesAdapter(getActivity(), R.layout.failed_entries_list, failedEntriesList);
                for (int counter = 0; counter < adapter.getCount(); counter++) {
                    llduplicateDataView.addView(adapter.getView(counter, null, llduplicateDataView));
                }
                Toast.makeText(MainActivity.instance, getActivity().getString(R.string.customer_attributes_added), Toast.LENGTH_SHORT).show();

            } else {
                progressDialog.hide();
                llErrorLayout.setVisibility(View.GONE);
                Toast.makeText(MainActivity.instance, getActivity().getString(R.string.customer_attributes_added), Toast.LENGTH_LONG).show();
                getActivity().getSupportFragmentManager().popBackStack();
            }

        }
    }

}
