package com.elveren.sales_assistant.Core.Import_Export.View.Fragment;

import android.app.ProgressDialog;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.ProductCommission;
import com.elveren.sales_assistant.Core.Catalog.Product.LanguageProduct.Model.Entity.ProductLanguage;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.Customer.ViewModel.CustomerViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Import_Export.Model.Entity.SetGetFailedEntries;
import com.elveren.sales_assistant.Core.Import_Export.View.Adapter.FailedImportEntriesAdapter;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.R;
import java.util.ArrayList;

import rx.subscriptions.CompositeSubscription;

public class FragmentFailedEntries extends Fragment {

    ProductViewModel objProductViewModel;
    /**
     * Static, so every instance of this fragment shares one dialog. The handlers only call hide(),
     * which leaves the dialog undismissed.
     */
    public static ProgressDialog progressDialog;
    LinearLayout llErrorLayout;
    TextView tvHeading;
    private ArrayList<SetGetFailedEntries> failedEntriesList;
    LinearLayout llduplicateDataView;
    private CompositeSubscription compositeSubscription;
    DatabaseHandler objDatabaseHandler;
    /**
     * Holds the import mode. Every response handler calls equals on it, so it must be set before
     * any of them runs. The value "customerProduct" switches those handlers to the sample-loading
     * chain instead of showing results.
     */
    String isProduct;
    /**
     *  function to Add Product after  confirmation, it wil check if Database have any record exist or not
     *  if not then it wil replace old data else it wil insert it to Database
     *
     * @param productArrayList : product data after filteration
     */
    private void initDataViewModel(ArrayList<Product> productArrayList, Boolean isEmpty, ArrayList<SetGetFailedEntries> failedList,ArrayList<String[]> nonFilteredProductList) {
        // The view model and its CompositeSubscription are built once per fragment and then
        // reused. Each later call overwrites the lists set by the previous one.
        if (objProductViewModel == null) {
            compositeSubscription=new CompositeSubscription();
            objProductViewModel = new ProductViewModel(compositeSubscription,getActivity());//Initialize the viewmodel
        }
        // All setters run before the add or insert call. That call takes no arguments, so it can
        // only work from what is set here.
        objProductViewModel.setProductList(productArrayList);
        objProductViewModel.setView(this);
        objProductViewModel.setNonFilteredProductList(nonFilteredProductList);
        objProductViewModel.setFailedEntriesList(failedList);
        if (isEmpty)
            objProductViewModel.addProductToDb();
        else
            objProductViewModel.insertSingalProductDb();

    }
    /**
     * Same pattern as initDataViewModel, for secondary-language rows. isEmpty true takes
     * addLanguageProductToDb, false takes insertSingleProductLanguageInDb.
     */
    private void initSecondaryLanguageProductDataViewModel(ArrayList<ProductLanguage> productLanguageArrayList, Boolean isEmpty, ArrayList<SetGetFailedEntries> failedEntries,ArrayList<String[]> nonFilteredProductList) {
        if (objProductViewModel == null) {
            compositeSubscription=new CompositeSubscription();
            objProductViewModel = new ProductViewModel(compositeSubscription,getActivity());//Initialize the viewmodel
        }
            objProductViewModel.setFailedEntriesList(failedEntries);
            objProductViewModel.setNonFilteredProductList(nonFilteredProductList);
            objProductViewModel.setLanguageProductList(productLanguageArrayList);
            objProductViewModel.setView(this);
            if (isEmpty)
                objProductViewModel.addLanguageProductToDb();
            else
                objProductViewModel.insertSingleProductLanguageInDb();

    }

    /**
     * Commission import entry. A non-empty list goes to the view model, using the empty-table path
     * when the commission table has no rows yet. An empty list ends the import here, either
     * listing failures or closing the screen.
     */
    private void addCommissionproductTodb(ArrayList<ProductCommission> commproductList, ArrayList<SetGetFailedEntries> failedEntries, ArrayList<String[]> nonFilteredProductList) {
        if (commproductList.size() > 0) {
            if (objDatabaseHandler == null)
                objDatabaseHandler = new DatabaseHandler(MainActivity.instance);
            if (objDatabaseHandler.getallCommissionCount() == 0) {
                // The heading is hidden only when importing into an empty table.
                tvHeading.setVisibility(View.GONE);
                initCommissionDataViewModel(commproductList, true, failedEntries,nonFilteredProductList);
            } else {
               initCommissionDataViewModel(commproductList, false, failedEntries,nonFilteredProductList);
            }
        } else {
            // The count comes from the failedEntries argument, but the adapter below is built from
            // the failedEntriesList field.
            if (failedEntries.size() > 0) {
                Toast.makeText(MainActivity.instance,MainActivity.instance.getString(R.string.all_failed_entries),Toast.LENGTH_LONG).show();
                llErrorLayout.setVisibility(View.VISIBLE);
                FailedImportEntriesAdapter failedImportEntriesAdapter=new FailedImportEntriesAdapter(MainActivity.instance,R.layout.failed_entries_list,failedEntriesList);

                // Rows are inflated straight into llduplicateDataView rather than a list view.
                // Nothing clears it first, so a repeated call appends a second copy of every row.
                for(int counter=0;counter<failedImportEntriesAdapter.getCount();counter++){
                    llduplicateDataView.addView(failedImportEntriesAdapter.getView(counter,null,llduplicateDataView));
                }
            }
            else {
                llErrorLayout.setVisibility(View.GONE);
                Toast.makeText(MainActivity.instance, getActivity().getString(R.string.file_empty), Toast.LENGTH_SHORT).show();
                // Nothing was read and nothing failed, so the fragment is popped.
                getActivity().getSupportFragmentManager().popBackStack();
            }
        }
    }


    /**
     * Same flow as addCommissionproductTodb, keyed on the secondary-language product count.
     */
    private void addSecondaryLanguageTodb(ArrayList<ProductLanguage> productList, ArrayList<SetGetFailedEntries> failedEntries, ArrayList<String[]> nonFilteredProductList) {
        if (productList.size() > 0) {
            if (objDatabaseHandler == null)
                objDatabaseHandler = new DatabaseHandler(MainActivity.instance);
            if (objDatabaseHandler.getAllSecondaryLanguageProductCount() == 0) {
                tvHeading.setVisibility(View.GONE);
                initSecondaryLanguageProductDataViewModel(productList, true, failedEntries,nonFilteredProductList);
            } else {
                initSecondaryLanguageProductDataViewModel(productList, false, failedEntries,nonFilteredProductList);
            }
        } else {
            // As in addCommissionproductTodb, the count comes from the argument and the adapter
            // from the field.
            if (failedEntries.size() > 0) {
                Toast.makeText(MainActivity.instance,MainActivity.instance.getString(R.string.all_failed_entries),Toast.LENGTH_LONG).show();
                llErrorLayout.setVisibility(View.VISIBLE);
                FailedImportEntriesAdapter failedImportEntriesAdapter=new FailedImportEntriesAdapter(MainActivity.instance,R.layout.failed_entries_list,failedEntriesList);

                for(int counter=0;counter<failedImportEntriesAdapter.getCount();counter++){
                    llduplicateDataView.addView(failedImportEntriesAdapter.getView(counter,null,llduplicateDataView));
                }
            }
            else {
                llErrorLayout.setVisibility(View.GONE);
                Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.file_empty), Toast.LENGTH_SHORT).show();
                getActivity().getSupportFragmentManager().popBackStack();
            }
        }
    }


    /**
     * Handles the outcome of a secondary-language import. In customerProduct mode it only moves on
     * while the commission table is empty, and it leaves the dialog and back stack alone.
     * Otherwise it reports success, all failed, or partial failure.
     */
    public void handleLanguageProductResponseData(ArrayList<SetGetFailedEntries> failedEntries, ArrayList<String[]> nonFilteredProductList) {

        if(isProduct.equals("customerProduct")){
            // objDatabaseHandler is used without a null check, so an add...Todb method must have
            // created it first.
            if (objDatabaseHandler.getallCommissionCount() == 0) {
                loadSampleData();
                Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.secondary_language_product_data), Toast.LENGTH_LONG).show();
            }
        }else {
            // The success and all-failed checks read the failedEntriesList field; only the partial
            // branch below uses the failedEntries argument.
            if (failedEntriesList.size() == 0) {
                progressDialog.hide();
                Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.secondary_language_product_data), Toast.LENGTH_LONG).show();
                MainActivity.instance.getSupportFragmentManager().popBackStack();
            } else {
                llErrorLayout.setVisibility(View.VISIBLE);
                // One row of nonFilteredProductList is never counted as a failure. With 11 rows,
                // 10 failures means all failed, while 9 takes the partial branch below.
                if (failedEntriesList.size() == nonFilteredProductList.size() - 1) {
                    Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.all_failed_entries), Toast.LENGTH_LONG).show();

                    progressDialog.hide();
                    FailedImportEntriesAdapter failedImportEntriesAdapter = new FailedImportEntriesAdapter(getActivity(), R.layout.failed_entries_list, failedEntriesList);

                    for (int counter = 0; counter < failedImportEntriesAdapter.getCount(); counter++) {
                        llduplicateDataView.addView(failedImportEntriesAdapter.getView(counter, null, llduplicateDataView));
                    }
                } else {
                    if (failedEntries.size() > 0) {
                        FailedImportEntriesAdapter failedImportEntriesAdapter = new FailedImportEntriesAdapter(getActivity(), R.layout.failed_entries_list, failedEntries);
                        for (int counter = 0; counter < failedImportEntriesAdapter.getCount(); counter++) {
                            llduplicateDataView.addView(failedImportEntriesAdapter.getView(counter, null, llduplicateDataView));
                        }
                    } else {
                        if(isProduct.equals("customerProduct")){
                            loadSampleData();
                        }
                        Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.secondary_language_product_data), Toast.LENGTH_LONG).show();
                        llErrorLayout.setVisibility(View.GONE);
                        MainActivity.instance.getSupportFragmentManager().popBackStack();
                    }
                }
            }
        }
    }

    /**
     * Commission counterpart of handleLanguageProductResponseData. In customerProduct mode it
     * moves on only while the inventory table is empty.
     */
    public void handleCommissonResponseData(ArrayList<SetGetFailedEntries> failedEntries, ArrayList<String[]> nonFilteredProductList) {

        if(isProduct.equals("customerProduct")){
            if (objDatabaseHandler.getAllInventoryCount() == 0) {
                loadSampleData();
                Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.commission_product_data), Toast.LENGTH_SHORT).show();
            }
        }else {
            // A null list does not count as success and falls to the error path.
            if (failedEntries != null && failedEntries.size() == 0) {
                Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.commission_product_data), Toast.LENGTH_SHORT).show();
                MainActivity.instance.getSupportFragmentManager().popBackStack();
            } else {
                llErrorLayout.setVisibility(View.VISIBLE);
                Log.d("laodSample_comm", "laodSample_comm");
                // Same all-failed test as for language products: the failed count equals the row
                // count minus one.
                if (failedEntriesList.size() == nonFilteredProductList.size() - 1) {
                    Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.all_failed_entries), Toast.LENGTH_LONG).show();

                    progressDialog.hide();
                    FailedImportEntriesAdapter failedImportEntriesAdapter = new FailedImportEntriesAdapter(getActivity(), R.layout.failed_entries_list, failedEntriesList);

                    for (int counter = 0; counter < failedImportEntriesAdapter.getCount(); counter++) {
                        llduplicateDataView.addView(failedImportEntriesAdapter.getView(counter, null, llduplicateDataView));
                    }
                } else {
                    Log.d("laodSample_comm", "laodSample_comm");
                    if (failedEntries.size() > 0) {
                        FailedImportEntriesAdapter failedImportEntriesAdapter = new FailedImportEntriesAdapter(getActivity(), R.layout.failed_entries_list, failedEntries);

                        for (int counter = 0; counter < failedImportEntriesAdapter.getCount(); counter++) {
                            llduplicateDataView.addView(failedImportEntriesAdapter.getView(counter, null, llduplicateDataView));
                        }
                    } else {
                        Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.commission_product_data), Toast.LENGTH_LONG).show();
                        llErrorLayout.setVisibility(View.GONE);
                        MainActivity.instance.getSupportFragmentManager().popBackStack();
                    }
                }
            }
        }
    }

    /**
     * The failedEntriesList parameter shadows the field, so every check in this method reads the
     * argument.
     */
    public void handleCustomerResponse(ArrayList<SetGetFailedEntries> failedEntriesList, ArrayList<SetGetPartyName> arrayList, ArrayList<String[]> nonFilteredProductList) {
        if(isProduct.equals("customerProduct")){
            CustomerViewModel customerViewModel = new CustomerViewModel(getActivity());//Initialize the viewmodel
            customerViewModel.setLimit(0);
            if (customerViewModel.getCustomerAttributeCount() == 0) {
                loadSampleData();
                Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.customer_data_read), Toast.LENGTH_LONG).show();
            }
        }else {
            if (failedEntriesList.size() == 0) {
                progressDialog.hide();
                // The toast uses MainActivity.instance rather than the fragment, so running it
                // after popBackStack, which is asynchronous, does not depend on the fragment still
                // being attached.
                MainActivity.instance.getSupportFragmentManager().popBackStack();
                Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.customer_data_read), Toast.LENGTH_LONG).show();
            } else {
                llErrorLayout.setVisibility(View.VISIBLE);
                // Minus one again: with 6 rows, 5 failures shows the all-failed state and 4 shows
                // the partial list.
                if (failedEntriesList.size() == nonFilteredProductList.size() - 1) {
                    progressDialog.hide();
                    FailedImportEntriesAdapter failedImportEntriesAdapter = new FailedImportEntriesAdapter(getActivity(), R.layout.failed_entries_list, failedEntriesList);

                    for (int counter = 0; counter < failedImportEntriesAdapter.getCount(); counter++) {
                        llduplicateDataView.addView(failedImportEntriesAdapter.getView(counter, null, llduplicateDataView));
                    }
                    Toast.makeText(MainActivity.instance, getActivity().getString(R.string.all_failed_entries), Toast.LENGTH_LONG).show();
                } else {
                    if (failedEntriesList.size() > 0) {
                        FailedImportEntriesAdapter failedImportEntriesAdapter = new FailedImportEntriesAdapter(getActivity(), R.layout.failed_entries_list, failedEntriesList);

                        for (int counter = 0; counter < failedImportEntriesAdapter.getCount(); counter++) {
                            llduplicateDataView.addView(failedImportEntriesAdapter.getView(counter, null, llduplicateDataView));
                        }
                    } else {
                        llErrorLayout.setVisibility(View.GONE);
                        MainActivity.instance.getSupportFragmentManager().popBackStack();
                    }
                }
            }
        }
    }
    /**
     * Reports a finished product import, and the parameter shadows the field. A partial failure
     * keeps the screen open with the failed rows listed and still shows Product_Added. Only a run
     * with no failures pops the fragment.
     */
    public void showDuplicateProductData(ArrayList<SetGetFailedEntries> failedEntriesList, ArrayList<String[]> nonFilteredProductList) {

        if (failedEntriesList.size() == 0) {
            Toast.makeText(MainActivity.instance,MainActivity.instance.getString(R.string.product_data_read), Toast.LENGTH_LONG).show();
            progressDialog.hide();
            MainActivity.instance.getSupportFragmentManager().popBackStack();
        }
        else {
            llErrorLayout.setVisibility(View.VISIBLE);
            // All rows failed when the failed count equals the row count minus one. With 11 rows,
            // 10 failures reach this branch.
            if (failedEntriesList.size() == nonFilteredProductList.size()-1){
                Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.all_failed_entries), Toast.LENGTH_LONG).show();
                progressDialog.hide();
                FailedImportEntriesAdapter failedImportEntriesAdapter=new FailedImportEntriesAdapter(getActivity(),R.layout.failed_entries_list,failedEntriesList);

                for(int counter=0;counter<failedImportEntriesAdapter.getCount();counter++){
                    llduplicateDataView.addView(failedImportEntriesAdapter.getView(counter,null,llduplicateDataView));
                }
            }else {
                if(failedEntriesList.size()>0){
                    progressDialog.hide();
                    // Already set visible above; this repeat has no further effect.
                    llErrorLayout.setVisibility(View.VISIBLE);
                    FailedImportEntriesAdapter failedImportEntriesAdapter=new FailedImportEntriesAdapter(MainActivity.instance,R.layout.failed_entries_list,failedEntriesList);

                    for(int counter=0;counter<failedImportEntriesAdapter.getCount();counter++){
                        llduplicateDataView.addView(failedImportEntriesAdapter.getView(counter,null,llduplicateDataView));
                    }
                    Toast.makeText(MainActivity.instance,MainActivity.instance.getString(R.string.Product_Added),Toast.LENGTH_LONG).show();
                }
                else {
                    progressDialog.hide();
                    llErrorLayout.setVisibility(View.GONE);
                    Toast.makeText(MainActivity.instance,MainActivity.instance.getString(R.string.Product_Added),Toast.LENGTH_LONG).show();
                    getActivity().getSupportFragmentManager().popBackStack();
                }
            }
        }
    }

    /**
     * Customer counterpart of showDuplicateProductData, with the same three outcomes.
     * nonFilteredCustomers also holds one row more than can fail.
     */
    public void showCustomerDuplicateEntry(ArrayList<SetGetFailedEntries> failedEntriesList, ArrayList<String[]> nonFilteredCustomers) {
        if (failedEntriesList.size() == 0) {
            Toast.makeText(MainActivity.instance,MainActivity.instance.getString(R.string.customer_data_read), Toast.LENGTH_LONG).show();
            progressDialog.hide();
            MainActivity.instance.getSupportFragmentManager().popBackStack();
        }
        else {
            llErrorLayout.setVisibility(View.VISIBLE);
            if (failedEntriesList.size() == nonFilteredCustomers.size()-1){
                progressDialog.hide();
                FailedImportEntriesAdapter failedImportEntriesAdapter=new FailedImportEntriesAdapter(MainActivity.instance,R.layout.failed_entries_list,failedEntriesList);

                for(int counter=0;counter<failedImportEntriesAdapter.getCount();counter++){
                    llduplicateDataView.addView(failedImportEntriesAdapter.getView(counter,null,llduplicateDataView));
                }
                Toast.makeText(MainActivity.instance,MainActivity.instance.getString(R.string.all_failed_entries),Toast.LENGTH_LONG).show();
            }else {
                if(failedEntriesList.size()>0){
                    progressDialog.hide();
                    FailedImportEntriesAdapter failedImportEntriesAdapter=new FailedImportEntriesAdapter(MainActivity.instance,R.layout.failed_entries_list,failedEntriesList);

                    for(int counter=0;counter<failedImportEntriesAdapter.getCount();counter++){
                        llduplicateDataView.addView(failedImportEntriesAdapter.getView(counter,null,llduplicateDataView));
                    }
                    Toast.makeText(MainActivity.instance,MainActivity.instance.getString(R.string.customer_added),Toast.LENGTH_LONG).show();
                }
                else {
                    progressDialog.hide();
                    llErrorLayout.setVisibility(View.GONE);
                    Toast.makeText(MainActivity.instance,MainActivity.instance.getString(R.string.customer_added),Toast.LENGTH_LONG).show();
                    getActivity().getSupportFragmentManager().popBackStack();
                }
            }
        }
    }
    /**
     * Secondary-language counterpart of showCustomerDuplicateEntry. The nonFilteredCustomers
     * parameter carries the language rows here.
     */
    public void showLanguageProductDuplicateEntry(ArrayList<SetGetFailedEntries> failedEntriesList, ArrayList<String[]> nonFilteredCustomers) {
        if (failedEntriesList.size() == 0) {
            Toast.makeText(MainActivity.instance,MainActivity.instance.getString(R.string.secondary_language_product_data), Toast.LENGTH_LONG).show();
            progressDialog.hide();
            MainActivity.instance.getSupportFragmentManager().popBackStack();
        }
        else {
            llErrorLayout.setVisibility(View.VISIBLE);
            // With 8 rows in nonFilteredCustomers, 7 failures take this all-failed branch.
            if (failedEntriesList.size() == nonFilteredCustomers.size()-1){
                progressDialog.hide();
                FailedImportEntriesAdapter failedImportEntriesAdapter=new FailedImportEntriesAdapter(MainActivity.instance,R.layout.failed_entries_list,failedEntriesList);

                for(int counter=0;counter<failedImportEntriesAdapter.getCount();counter++){
                    llduplicateDataView.addView(failedImportEntriesAdapter.getView(counter,null,llduplicateDataView));
                }
                Toast.makeText(MainActivity.instance,MainActivity.instance.getString(R.string.all_failed_entries),Toast.LENGTH_LONG).show();
            }else {
                if(failedEntriesList.size()>0){
                    progressDialog.hide();
                    FailedImportEntriesAdapter failedImportEntriesAdapter=new FailedImportEntriesAdapter(MainActivity.instance,R.layout.failed_entries_list,failedEntriesList);

                    for(int counter=0;counter<failedImportEntriesAdapter.getCount();counter++){
                        llduplicateDataView.addView(failedImportEntriesAdapter.getView(counter,null,llduplicateDataView));
                    }
                    // A partial failure keeps the failed rows on screen and still reports the
                    // import as read. Only the branch below pops the fragment.
                    Toast.makeText(MainActivity.instance,MainActivity.instance.getString(R.string.secondary_language_product_data),Toast.LENGTH_LONG).show();
                }
                else {
                    progressDialog.hide();
                    llErrorLayout.setVisibility(View.GONE);
                    Toast.makeText(MainActivity.instance,MainActivity.instance.getString(R.string.secondary_language_product_data),Toast.LENGTH_LONG).show();
                    getActivity().getSupportFragmentManager().popBackStack();
                }
            }
        }
    }

}
