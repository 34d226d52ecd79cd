package com.elveren.sales_assistant.Core.Import_Export.View.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import com.elveren.sales_assistant.Core.Catalog.Product.Attributes.Model.Entity.ProductAdditionalAttribute;
import com.elveren.sales_assistant.Core.Catalog.Product.LanguageProduct.Model.Entity.ProductLanguage;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetCustomerAdditionalAttribute;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.Customer.ViewModel.CustomerViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Import_Export.Model.Entity.SetGetFailedEntries;
import com.elveren.sales_assistant.Core.Import_Export.View.Adapter.FailedImportEntriesAdapter;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.R;
import java.io.InputStream;
import java.util.ArrayList;

import rx.subscriptions.CompositeSubscription;

/**
 * Screen that validates imported CSV rows, saves the valid ones through the view models, and lists
 * the rows that failed. The view models call back into it through setView(this).
 */
public class FragmentFailedEntries extends Fragment {
    private ArrayList<SetGetFailedEntries> failedEntriesList;
    private OrderViewModel objOrderViewModel;
    LinearLayout llduplicateDataView, llErrorLayout;
    ProductViewModel objProductViewModel;
    TextView tvHeading;
    private CompositeSubscription compositeSubscription;
    CustomerViewModel objCustomerViewModel;
    DatabaseHandler objDatabaseHandler;
    private CompositeSubscription customerCompositeSubscription;

    /**
     * Creates the customer view model and its subscription only once; later calls reuse them with
     * a new stream. Any key other than "party" reads the customer additional-attributes CSV.
     */
    public void callCustomerViewModel(InputStream inputStream,String key) {
        if (objCustomerViewModel == null) {
            customerCompositeSubscription = new CompositeSubscription();
            objCustomerViewModel = new CustomerViewModel(customerCompositeSubscription,getActivity());
        }
        objCustomerViewModel.setInputStream(inputStream);
        objCustomerViewModel.setView(this);
        if(key.equals("party"))
            objCustomerViewModel.getAllCustomerFromCSV();
        else
            objCustomerViewModel.getAllCustomerAdditionalAttributesFromCSV();
    }

    /**
     * Always starts a new subscription and view model. Nothing is read unless the key is "order".
     */
    private void initViewOrderImport(InputStream inputStream,String key){
        compositeSubscription = new CompositeSubscription();
        objOrderViewModel = new OrderViewModel(MainActivity.instance, compositeSubscription);
        objOrderViewModel.setInputStream(inputStream);
        objOrderViewModel.setView(this);
        if(key.equals("order"))
            objOrderViewModel.getAllOrdersFromCSV();
    }



    /**
     * With key "fromDrive" the size test (>= 0) always passes, so even an empty list goes on to
     * verification. Other keys stop on an empty list with the file_empty toast and go back.
     */
    public void verifyPartyNameCSV(ArrayList<String[]> customerList,String key) {
        if(key.equals("fromDrive")) {
            if (customerList.size()>= 0) {
                objCustomerViewModel = new CustomerViewModel(getActivity());
                // The view model gets the shared failedEntriesList, so rows it rejects are added
                // to the same list this screen shows later.
                Pair<ArrayList<SetGetPartyName>, ArrayList<SetGetFailedEntries>> customerPair = objCustomerViewModel.verifyPartyNameCSV(customerList, failedEntriesList,key);
                addPartyNameTodb(customerPair.first, customerPair.second, customerList,key);
            } else {
                Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.file_empty), Toast.LENGTH_SHORT).show();
                getActivity().getSupportFragmentManager().popBackStack();
            }
        }else {
            if (customerList.size()> 0) {
                objCustomerViewModel = new CustomerViewModel(getActivity());
                Pair<ArrayList<SetGetPartyName>, ArrayList<SetGetFailedEntries>> customerPair = objCustomerViewModel.verifyPartyNameCSV(customerList, failedEntriesList,key);
                addPartyNameTodb(customerPair.first, customerPair.second, customerList,key);
            } else {
                Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.file_empty), Toast.LENGTH_SHORT).show();
                getActivity().getSupportFragmentManager().popBackStack();
            }
        }
    }

    /**
     * Same flow as the party-name import: an empty list shows file_empty and pops this fragment;
     * otherwise rows are split into valid and failed and passed on.
     */
    public void verifyCustomerAdditionalAttributesCSV(ArrayList<String[]> partyList) {
        if (partyList.size() > 0) {
            objCustomerViewModel = new CustomerViewModel(getActivity());
            Pair<ArrayList<SetGetCustomerAdditionalAttribute>, ArrayList<SetGetFailedEntries>> customerPair = objCustomerViewModel.verifyCustomerAdditionaAttributesCSV(partyList, failedEntriesList);
            addCustomerAdditionalAttributesToDb(customerPair.first, customerPair.second, partyList);
        } else {
            Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.file_empty), Toast.LENGTH_SHORT).show();
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    public void verifyProductAdditionalAttributesCSV(ArrayList<String[]> productAdditionalAttributesList) {
        if (productAdditionalAttributesList.size() > 0) {
            objProductViewModel = new ProductViewModel(getActivity());
            Pair<ArrayList<ProductAdditionalAttribute>, ArrayList<SetGetFailedEntries>> productPair = objProductViewModel.verifyProductAdditionaAttributesCSV(productAdditionalAttributesList, failedEntriesList);
            addProductAdditionalAttributesToDb(productPair.first, productPair.second, productAdditionalAttributesList);
        } else {
            Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.file_empty), Toast.LENGTH_SHORT).show();
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * Three outcomes: some rows are valid, so they are saved; none are valid but some failed, so
     * the failures are listed; neither, so file_empty is shown and the screen closes.
     */
    private void addProductAdditionalAttributesToDb(ArrayList<ProductAdditionalAttribute> productAdditionalAttributesList,ArrayList<SetGetFailedEntries> failedEntriesList,ArrayList<String[]>nonFilteredProducts) {
        if (productAdditionalAttributesList.size() > 0) {
            try {
                ArrayList<ProductAdditionalAttribute> dbProducAdditionalAttributesList = objProductViewModel.getAdditionalAttributes();
                // An empty attribute table takes the bulk-add path and hides the heading. A null
                // result falls through to the insert path.
                if (dbProducAdditionalAttributesList != null && dbProducAdditionalAttributesList.size() == 0) {
                    tvHeading.setVisibility(View.GONE);
                    initProductAdditionalAttributesModel(productAdditionalAttributesList, true,failedEntriesList,nonFilteredProducts);
                } else
                    initProductAdditionalAttributesModel(productAdditionalAttributesList, false,failedEntriesList,nonFilteredProducts);
            } catch (Exception je) {
                je.printStackTrace();
            }
        } else if(failedEntriesList.size()>0){
            showFailedEnteries();
        }else{
            Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.file_empty), Toast.LENGTH_SHORT).show();
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }


    /**
     * Replaces the product view model with one that holds a subscription. The valid rows, the raw
     * rows and the failed list must all be set before either add call starts.
     */
    private void initProductAdditionalAttributesModel(ArrayList<ProductAdditionalAttribute> partyList, Boolean key,
                                                      ArrayList<SetGetFailedEntries> failedList, ArrayList<String[]> nonFilteredproducts) {
        compositeSubscription = new CompositeSubscription();
        objProductViewModel = new ProductViewModel(compositeSubscription,getActivity());
        objProductViewModel.setView(this);
        objProductViewModel.setProductAdditionalAttributes(partyList);
        objProductViewModel.setNonFilteredProductAdditionalAttributes(nonFilteredproducts);
        objProductViewModel.setFailedEntriesList(failedList);
        if(key)
            objProductViewModel.addAllProductAdditionalAttributesToDB();
        else
            objProductViewModel.insertProductAdditionalAttributeData();
    }


    /**
     * The outer try also covers the UI work in the all-failed and empty branches.
     */
    private void addCustomerAdditionalAttributesToDb(ArrayList<SetGetCustomerAdditionalAttribute> additionalAttributesList,ArrayList<SetGetFailedEntries> failedEntriesList,ArrayList<String[]>nonFiltereadCustomerAdditionalAttributes) {
        try{
            if (additionalAttributesList.size() > 0) {
                try{
                    ArrayList<SetGetCustomerAdditionalAttribute> dbAdditionalAttributesList = objCustomerViewModel.getAdditionalAttributes();
                    if(dbAdditionalAttributesList != null && dbAdditionalAttributesList.size() == 0) {
                        tvHeading.setVisibility(View.GONE);
                        initCustomerAdditionalAttributesModel(additionalAttributesList,true,failedEntriesList,nonFiltereadCustomerAdditionalAttributes);
                    }
                    else
                        initCustomerAdditionalAttributesModel(additionalAttributesList,false,failedEntriesList,nonFiltereadCustomerAdditionalAttributes);

                }catch (Exception je){
                    je.printStackTrace();
                }
            } else if(failedEntriesList.size()>0) {
                Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.all_failed_entries), Toast.LENGTH_LONG).show();
                llErrorLayout.setVisibility(View.VISIBLE);
                // The adapter gets the field this.failedEntriesList, not the failedEntriesList
                // parameter.
                FailedImportEntriesAdapter failedImportEntriesAdapter = new FailedImportEntriesAdapter(MainActivity.instance, R.layout.failed_entries_list, this.failedEntriesList);
                for (int counter = 0; counter < failedImportEntriesAdapter.getCount(); counter++) {
                    // Each row view is built fresh (convertView is null) and appended. Views added
                    // earlier are not cleared, so a second call adds the rows again.
                    llduplicateDataView.addView(failedImportEntriesAdapter.getView(counter, null, llduplicateDataView));
                }
            }else{
                Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.file_empty), Toast.LENGTH_SHORT).show();
                getActivity().getSupportFragmentManager().popBackStack();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }



    /**
     * With key "fromDrive" the size test (>= 0) always passes, so the failed-only and empty
     * branches are never reached on that path. Other keys test the filtered customerList instead
     * of the raw rows.
     */
    private void addPartyNameTodb(ArrayList<SetGetPartyName> customerList,ArrayList<SetGetFailedEntries> failedEntriesList,ArrayList<String[]> nonFilteredCustomers, String key) {
        if(key.equals("fromDrive")) {
            if (nonFilteredCustomers.size()>= 0) {
                try {
                    // Needs objDatabaseHandler to be set before this runs. An empty party table
                    // chooses the bulk-add path in callApi.
                    ArrayList<SetGetPartyName> dbCustomerList = objDatabaseHandler.getAllPartyName();
                    callApi(customerList, failedEntriesList, nonFilteredCustomers, dbCustomerList);

                } catch (Exception je) {
                    je.printStackTrace();
                }
            } else if (failedEntriesList.size()>0) {
                showFailedEnteries();
            }else{
                Toast.makeText(MainActivity.instance, getActivity().getString(R.string.file_empty), Toast.LENGTH_SHORT).show();
                getActivity().getSupportFragmentManager().popBackStack();
            }
        }else {
                if (customerList.size()>0) {
                    try {
                        ArrayList<SetGetPartyName> dbCustomerList = objDatabaseHandler.getAllPartyName();
                        callApi(customerList, failedEntriesList, nonFilteredCustomers, dbCustomerList);

                    } catch (Exception je) {
                        je.printStackTrace();
                    }
                } else if (failedEntriesList.size()>0) {
                    showFailedEnteries();
                } else {
                    Toast.makeText(MainActivity.instance, getActivity().getString(R.string.file_empty), Toast.LENGTH_SHORT).show();
                    getActivity().getSupportFragmentManager().popBackStack();
                }
        }
    }

    /**
     * No network call happens here. It only picks bulk add (empty table, heading hidden) or insert
     * against existing parties.
     */
    private void callApi(ArrayList<SetGetPartyName> customerList, ArrayList<SetGetFailedEntries> failedEntriesList, ArrayList<String[]> nonFilteredCustomers, ArrayList<SetGetPartyName> dbCustomerList) {
        if(dbCustomerList.size() == 0) {
            tvHeading.setVisibility(View.GONE);
            initCustomerModel(customerList, true,failedEntriesList,nonFilteredCustomers);
        }
        else
            initCustomerModel(customerList, false,failedEntriesList,nonFilteredCustomers);
    }

    /**
     * Lists the failedEntriesList field, which the view models filled during verification. Any
     * exception while building the rows is only printed.
     */
    private void showFailedEnteries() {
        try {
            Toast.makeText(MainActivity.instance, getActivity().getString(R.string.all_failed_entries), Toast.LENGTH_LONG).show();
            llErrorLayout.setVisibility(View.VISIBLE);
            FailedImportEntriesAdapter failedImportEntriesAdapter = new FailedImportEntriesAdapter(MainActivity.instance, R.layout.failed_entries_list, failedEntriesList);
            for (int counter = 0; counter < failedImportEntriesAdapter.getCount(); counter++) {
                llduplicateDataView.addView(failedImportEntriesAdapter.getView(counter, null, llduplicateDataView));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same setup order as initCustomerModel. The data must be set on the new view model before the
     * add call runs.
     */
    private void initCustomerAdditionalAttributesModel(ArrayList<SetGetCustomerAdditionalAttribute> partyList, Boolean key,
                                                       ArrayList<SetGetFailedEntries> failedList, ArrayList<String[]> nonFilteredCustomers) {
        try {
            customerCompositeSubscription = new CompositeSubscription();
            objCustomerViewModel = new CustomerViewModel(customerCompositeSubscription, getActivity());
            objCustomerViewModel.setView(this);
            objCustomerViewModel.setCustomerAdditionalAttributes(partyList);
            objCustomerViewModel.setNonFilteredCustomerAdditionalAttributes(nonFilteredCustomers);
            objCustomerViewModel.setFailedEntriesList(failedList);
            if (key)
                objCustomerViewModel.addAllCustomerAdditionalAttributesToDB();
            else
                objCustomerViewModel.insertCustomerAdditionalAttributeData();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    private void initCustomerModel(ArrayList<SetGetPartyName> partyList, Boolean key,
                                   ArrayList<SetGetFailedEntries> failedList, ArrayList<String[]> nonFilteredCustomers) {
        customerCompositeSubscription = new CompositeSubscription();
        objCustomerViewModel = new CustomerViewModel(customerCompositeSubscription,getActivity());
        objCustomerViewModel.setView(this);
        objCustomerViewModel.setCustomerList(partyList);
        objCustomerViewModel.setNonFilteredCustomers(nonFilteredCustomers);
        objCustomerViewModel.setFailedEntriesList(failedList);
        if(key)
            objCustomerViewModel.addAllCustomerToDB();
        else
            objCustomerViewModel.insertCustomerData();
    }

    /**
     * Called when the customer save finishes. If entries are left over, the list stays on screen
     * so the user can read it. If none are left, the error layout is hidden and the fragment
     * closes. The customer_added toast shows in both cases.
     */
    public void showCustomerDuplicateEntry(final ArrayList<SetGetFailedEntries> failedEntiesList){
        if(failedEntiesList.size() > 0) {
            llErrorLayout.setVisibility(View.VISIBLE);
            FailedImportEntriesAdapter failedImportEntriesAdapter = new FailedImportEntriesAdapter(MainActivity.instance, R.layout.failed_entries_list, failedEntiesList);
            for (int counter = 0; counter < failedImportEntriesAdapter.getCount(); counter++) {
                llduplicateDataView.addView(failedImportEntriesAdapter.getView(counter, null, llduplicateDataView));
            }
            Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.customer_added), Toast.LENGTH_LONG).show();
        }else{
            llErrorLayout.setVisibility(View.GONE);
            Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.customer_added), Toast.LENGTH_LONG).show();
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * Goes straight to validation; no dialog is shown here.
     */
    private void showConfirmImportDialog(final ArrayList<String[]> productList) {
        verifyLanguageProduct(productList);
    }


    /**
     * An empty file shows file_empty and pops this fragment instead of validating.
     */
    public void verifyLanguageProductCSV(ArrayList<String[]> productList) {
        if (productList.size() > 0) {
            showConfirmImportDialog(productList);
        } else {
            Toast.makeText(MainActivity.instance, getActivity().getString(R.string.file_empty), Toast.LENGTH_LONG).show();
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }


    /**
     * Each row must have exactly 4 columns: name, code, language and value. The value may be
     * empty. Row numbers in the messages are 1-based, so the third CSV line shows as row 3.
     */
    public void verifyLanguageProduct(ArrayList<String[]> productList) {
        try {
            ArrayList<ProductLanguage> filteredProductList = new ArrayList<>();
            for (int count = 0; count < productList.size(); count++) {
                String[] productNames = productList.get(count);
                // A row can add up to three failed entries, one for each empty required column.
                if (productNames.length == 4) {
                    if (productNames[0].equals(""))  {
                        String finalString = getActivity().getString(R.string.short_name) + " " + getActivity().getString(R.string.in_row) + "  " + (count + 1);
                        SetGetFailedEntries setGetFailedEntries = new SetGetFailedEntries();
                        setGetFailedEntries.setProductName("Product Name");
                        setGetFailedEntries.setErrorMessage(finalString);
                        failedEntriesList.add(setGetFailedEntries);
                    }
                    if (productNames[1].equals(""))  {
                        String finalString = getActivity().getString(R.string.empty_product_code) + " " + getActivity().getString(R.string.in_row) + "  " + (count + 1);
                        SetGetFailedEntries setGetFailedEntries = new SetGetFailedEntries();
                        setGetFailedEntries.setProductName("Product Code");
                        setGetFailedEntries.setErrorMessage(finalString);
                        failedEntriesList.add(setGetFailedEntries);
                    }

                    if (productNames[2].equals("")) {
                        String finalString = getActivity().getString(R.string.language_field_empty) + " " + getActivity().getString(R.string.in_row) + "  " + (count + 1);
                        SetGetFailedEntries setGetFailedEntries = new SetGetFailedEntries();
                        setGetFailedEntries.setProductName("Language");
                        setGetFailedEntries.setErrorMessage(finalString);
                        failedEntriesList.add(setGetFailedEntries);
                    }
                    if(productNames[3].equals("")){
                        productNames[3] = "";
                    }
                    // A row with any required column empty is reported and skipped, never saved.
                    if (productNames[1].equals("") || productNames[2].equals("")|| productNames[0].equals(""))
                        continue;

                    // Row 0 is treated as the header. It is still checked for empty fields and
                    // column count, but it is never added to the list to save.
                    if (count != 0) {
                        ProductLanguage productLanguage = new ProductLanguage();
                        productLanguage.setProductName(productNames[0]);
                        productLanguage.setProductCode(productNames[1]);
                        productLanguage.setLanguage(productNames[2]);
                        productLanguage.setDefinedValue(productNames[3]);
                        Log.d("","data[3]: "+productNames[3]);
                        Log.d("","productLanguage[3]: "+productLanguage.getDefinedValue());
                        filteredProductList.add(productLanguage);
                    }

                } else {
                    // Wrong column count: one "Required Column" entry is recorded for the whole
                    // row, and its fields are not checked.
                    String finalString = getActivity().getString(R.string.on_row_valid) + " " + getActivity().getString(R.string.in_row) + " " + String.valueOf(count + 1);
                    SetGetFailedEntries setGetFailedEntries = new SetGetFailedEntries();
                    setGetFailedEntries.setProductName("Required Column");
                    setGetFailedEntries.setErrorMessage(finalString);
                    failedEntriesList.add(setGetFailedEntries);
                }
            }
            // The raw productList is passed along with the filtered rows and the failed entries.
            addSecondaryLanguageTodb(filteredProductList, failedEntriesList, productList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
