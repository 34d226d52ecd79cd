package com.elveren.sales_assistant.Core.Import_Export.View.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.ProductCommission;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Import_Export.Model.Entity.SetGetFailedEntries;
import com.elveren.sales_assistant.Core.Import_Export.View.Adapter.FailedImportEntriesAdapter;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.R;
import java.math.BigDecimal;
import java.util.ArrayList;

import rx.subscriptions.CompositeSubscription;

public class FragmentFailedEntries extends Fragment {
    private CompositeSubscription compositeSubscription;
    ProductViewModel objProductViewModel;
    DatabaseHandler objDatabaseHandler;
    private ArrayList<SetGetFailedEntries> failedEntriesList;
    LinearLayout llErrorLayout;
    TextView tvHeading;
    LinearLayout llduplicateDataView;

    /**
     * Checks each sheet row, which must have exactly 18 columns. Failures go to failedEntriesList
     * and valid rows become Product objects, which are then handed to addProductDataTodb in a
     * single call. An empty sheet shows a toast and leaves this screen.
     */
    public void verifyProductFile(ArrayList<String[]> productListData, String key) {
        String finalString;
        int i;
        ArrayList<Product> productArrayList = new ArrayList<>();
        try {

            Log.d("productArrayList", "" + productArrayList);
            if (productListData.size() > 0) {
                for (i = 0; i < productListData.size(); i++) {

                    String[] data = productListData.get(i);

                    Log.d("Datalength", "" + data.length);
                    // Rows with any other column count are not checked field by field. They record
                    // one "Required Column" failure.
                    if (data.length == 18) {
                        if (data[1].equals("")) {

                            finalString = getActivity().getString(R.string.short_name) + " " + getActivity().getString(R.string.in_row) + "  " +
                                    (i + 1);

                            SetGetFailedEntries setGetFailedEntries = new SetGetFailedEntries();
                            setGetFailedEntries.setProductName("Product Name");
                            setGetFailedEntries.setErrorMessage(finalString);
                            failedEntriesList.add(setGetFailedEntries);
                        }
                        if (data[2].equals("")) {
                            data[2] = String.valueOf(0.00f);
                        }

                        if (data[3].equals("")) {
                            data[3] = String.valueOf(1);
                        }
                        if (data[4].equals("")) {
                            data[4] = String.valueOf(1);
                        }
                        if (data[5].equals("")) {
                            data[5] = String.valueOf(0.00f);
                        }
                        if (data[11].equals("")) {
                            data[11] = String.valueOf(0.00f);
                        }

                // These defaults fill the volume, unit, cost price and special price cells before
                // the required-column check. The unit defaults to "Kg".
                if (data[8].equals("")) {
                    data[8] = String.valueOf(0.00f);
                }
                if (data[9].equals("")) {
                    data[9] = "Kg";
                }
                if (data[11].equals("")) {
                    data[11] = String.valueOf(0.00f);
                }
                if (data[12].equals("")) {
                    data[12] = String.valueOf(0.00f);
                }
                        /** Store a default value if product type is empty*/
                        if (data[13].equals("")) {
                            data[13] = "simple";
                        }
                        // The defaults above have already filled columns 2, 3, 4, 5 and 11, so
                        // only an empty short name reaches this branch. Such a row therefore
                        // records two failures, the one above and this one.
                        if ((data[1].equals("")) || (data[2].equals("")) || (data[3].equals("")) || (data[4].equals("")) ||
                                (data[5].equals("")) || (data[11].equals(""))) {
                            finalString = getActivity().getString(R.string.on_row_valid) + " " + getActivity().getString(R.string.in_row) + "  " +
                                    (i + 1);

                            SetGetFailedEntries setGetFailedEntries = new SetGetFailedEntries();
                            setGetFailedEntries.setProductName("Required Column");
                            setGetFailedEntries.setErrorMessage(finalString);
                            failedEntriesList.add(setGetFailedEntries);

                        } else {
                            /** Skip the header row*/
                            if (key.equals("fromDrive")) {
                                // Row 0 is the header and is never turned into a product. Both key
                                // values take the same path here.
                                if (i != 0) {
                                    updateAllSheetData(productArrayList, i, data, key);
                                }
                            } else {
                                if (i != 0) {
                                    updateAllSheetData(productArrayList, i, data, key);
                                }
                            }
                        }
                    } else {
                        finalString = getActivity().getString(R.string.on_row_valid) + " " + getActivity().getString(R.string.in_row) + (" ") +
                                (i + 1);

                        SetGetFailedEntries setGetFailedEntries = new SetGetFailedEntries();
                        setGetFailedEntries.setProductName("Required Column");
                        setGetFailedEntries.setErrorMessage(finalString);
                        failedEntriesList.add(setGetFailedEntries);
                    }


                }

                addProductDataTodb(productArrayList, failedEntriesList, productListData);
            } else {
                Toast.makeText(MainActivity.instance, getActivity().getString(R.string.file_empty), Toast.LENGTH_SHORT).show();
                getActivity().getSupportFragmentManager().popBackStack();
            }
        } catch (Exception je) {
            Log.d("ErrorMesage", "" + je.getMessage());

            je.printStackTrace();
        }
    }

    /**
     * Validates one product sheet row, records the failed fields and
     * adds the row as a product to the list when its numeric fields are valid.
     */


    public void updateAllSheetData(ArrayList<Product> productArrayList, int i, String[] data, String key) {

        String rate, defaultUOM, volume, barcode, image, specialPrice, productType;
        String finalString, Weight, costPrice, SortOrder, status;

        // The only caller in this class passes i != 0, so this guard always holds for it. It also
        // admits row 0 when the key is "fromDrive".
        if (i != 0 || key.equals("fromDrive")) {


            Weight = data[2];
            SortOrder = data[3];
            status = data[4];
            rate = data[5];
            defaultUOM = data[9];
            volume = data[8];
            costPrice = data[11];
            specialPrice = data[12];
            productType = data[13];
            barcode = data[16];
            image = data[17];
            // A literal "null" cell text counts as empty, so it gets the same default as a blank
            // cell.
            if (Weight.equals("") || Weight.equals("null")) {
                Weight = String.valueOf(0.00f);
            }
            if (SortOrder.equals("") || SortOrder.equals("null")) {
                SortOrder = String.valueOf(1);
            }
            if (status.equals("") || status.equals("null")) {
                status = String.valueOf(1);
            }
            if (rate.equals("") || rate.equals("null")) {
                rate = String.valueOf(0.00f);
            }
            if (defaultUOM.equals("") || defaultUOM.equals("null")) {
                defaultUOM = "Kg";
            }
            if (costPrice.equals("")||costPrice.equals("null")) {
                costPrice = String.valueOf(0.00f);
            }
            if (!barcode.equals("") && barcode.equals("null")) {
            }
            if (!image.equals("") && image.equals("null")) {
            }
            if (volume.equals("")||volume.equals("null")) {
                volume = String.valueOf(0.00f);
            }
            if (specialPrice.equals("")||specialPrice.equals("null")) {
                specialPrice = String.valueOf(0.00f);
            }
            if (productType.equals("")||productType.equals("null")) {
                productType = "simple";
            }


            // This pattern accepts only unsigned digits with an optional fractional part. "12",
            // "0.5" and "12.50" pass, while "-1", ".5", "1e3" and "1,000" fail. Every numeric
            // field below uses the same pattern.
            if (!Weight.matches("[0-9]+(\\.[0-9]+?)?")) {
                finalString = getActivity().getString(R.string.net_wt_valid) + " " + getActivity().getString(R.string.in_row) + (" ") +
                        (i + 1);

                SetGetFailedEntries setGetFailedEntries = new SetGetFailedEntries();
                setGetFailedEntries.setProductName("Weight");
                setGetFailedEntries.setErrorMessage(finalString);
                failedEntriesList.add(setGetFailedEntries);
            }


            if (!SortOrder.matches("[0-9]+(\\.[0-9]+?)?")) {
                finalString = getActivity().getString(R.string.sort_order_valid) + " " + getActivity().getString(R.string.in_row) + " " +
                        (i + 1);

                SetGetFailedEntries setGetFailedEntries = new SetGetFailedEntries();
                setGetFailedEntries.setProductName("Sort Order");
                setGetFailedEntries.setErrorMessage(finalString);
                failedEntriesList.add(setGetFailedEntries);
            }
            if (!status.matches("[0-9]+(\\.[0-9]+?)?")) {
                finalString = getActivity().getString(R.string.status_valid) + " " + getActivity().getString(R.string.in_row) + " " +
                        (i + 1);

                SetGetFailedEntries setGetFailedEntries = new SetGetFailedEntries();
                setGetFailedEntries.setProductName("Status");
                setGetFailedEntries.setErrorMessage(finalString);
                failedEntriesList.add(setGetFailedEntries);
            }
            Log.d("rate", "" + rate);
            if (!rate.matches("[0-9]+(\\.[0-9]+?)?")) {
                Log.d("ValidateRate", "" + rate);
                finalString = getActivity().getString(R.string.rate_valid) + " " + getActivity().getString(R.string.in_row) + " " +
                        (i + 1);

                SetGetFailedEntries setGetFailedEntries = new SetGetFailedEntries();
                setGetFailedEntries.setProductName("Default Rate");
                setGetFailedEntries.setErrorMessage(finalString);
                failedEntriesList.add(setGetFailedEntries);
            }
            if (!volume.matches("[0-9]+(\\.[0-9]+?)?")) {
                Log.d("ValidateRate", "" + rate);
                finalString = getActivity().getString(R.string.volume_valid) + " " + getActivity().getString(R.string.in_row) + " " +
                        (i + 1);

                SetGetFailedEntries setGetFailedEntries = new SetGetFailedEntries();
                setGetFailedEntries.setProductName("Default Rate");
                setGetFailedEntries.setErrorMessage(finalString);
                failedEntriesList.add(setGetFailedEntries);
            }

            if (!costPrice.matches("[0-9]+(\\.[0-9]+?)?")) {
                finalString = getActivity().getString(R.string.cost_price_valid) + " " + getActivity().getString(R.string.in_row) + (" ") +
                        (i + 1);

                SetGetFailedEntries setGetFailedEntries = new SetGetFailedEntries();
                setGetFailedEntries.setProductName("Cost Price");
                setGetFailedEntries.setErrorMessage(finalString);
                failedEntriesList.add(setGetFailedEntries);
            }

            if (!specialPrice.matches("[0-9]+(\\.[0-9]+?)?")) {
                finalString = getActivity().getString(R.string.special_price_valid) + " " + getActivity().getString(R.string.in_row) + (" ") +
                        (i + 1);

                SetGetFailedEntries setGetFailedEntries = new SetGetFailedEntries();
                setGetFailedEntries.setProductName("Special Price");
                setGetFailedEntries.setErrorMessage(finalString);
                failedEntriesList.add(setGetFailedEntries);
            }

            /** Check if tax status is Taxable then tax class field should be required*/
            if ((String.valueOf(data[14].trim()).equals("Taxable")) && (String.valueOf(data[15].trim()).equals(""))) {
                finalString = getActivity().getString(R.string.tax_class_valid) + " " + getActivity().getString(R.string.in_row) + (" ") +
                        (i + 1);
                SetGetFailedEntries setGetFailedEntries = new SetGetFailedEntries();
                setGetFailedEntries.setProductName("Tax Class");
                setGetFailedEntries.setErrorMessage(finalString);
                failedEntriesList.add(setGetFailedEntries);
            }

            Product product = new Product();
            if ((!String.valueOf(data[0].trim()).equals("")) && (String.valueOf(data[0].trim()) != null)) {
                product.setCatgoryName(String.valueOf(data[0].trim()));
            } else {
                // An empty category falls back to the default category name resource.
                product.setCatgoryName(getContext().getString(R.string.default_category_name));
            }

            if ((!data[14].trim().equals("")) && (data[14].trim() != null)) {
                // Only the exact texts "Taxable" and "Non Taxable" are kept as tax status.
                // Anything else is stored as an empty string.
                if ((data[14].trim().equals("Taxable")) || (String.valueOf(data[14].trim()).equals("Non Taxable"))) {

                    product.setTaxStatus(data[14].trim());
                } else {
                    product.setTaxStatus("");
                }
            } else {
                product.setTaxStatus("");
            }

            if ((!data[15].trim().equals("")) && (data[15].trim() != null)) {
                product.setTaxClass(data[15].trim());
            } else {
                product.setTaxClass("");
                // The tax class id is reset to 0 only when no tax class is given. A named class
                // leaves the id unset here.
                product.setTaxClassId(0);
            }


            if ((!data[16].trim().equals("")) && (data[16].trim() != null) && (!data[16].trim().equals("null"))) {
                String val = data[16];
                // A barcode containing an upper-case E is treated as scientific notation, as
                // spreadsheets export long numbers. It is parsed with BigDecimal and cut to a
                // whole number, so "1.2345E5" becomes "123450".
                if (data[16].contains("E")) {
                    BigDecimal bd = new BigDecimal(data[16]);
                     val = String.valueOf(bd.longValue());

                }else {
                    val =data[16] ;
                }
                // Thousands separators are stripped after the notation step, so "1,234,567" is
                // stored as "1234567".
                if (val.contains(",")){

                    val=val.replaceAll(",","");
                }
                product.setProductBarcodeCode(String.valueOf(val));

                } else {
                product.setProductBarcodeCode("");
            }


            if ((!data[17].trim().equals("")) && (data[17].trim() != null) && (!data[17].trim().equals("null"))) {
                String  val = data[17];

                product.setImage(String.valueOf(val));
            } else {
                product.setImage("");
            }

            // The product is added only when all seven numeric fields match the pattern. A failed
            // tax class check does not block the row, so such a product is still added while its
            // failure is also listed.
            if ((Weight.matches("[0-9]+(\\.[0-9]+?)?")) && (SortOrder.matches("[0-9]+(\\.[0-9]+?)?")) &&
                    (status.matches("[0-9]+(\\.[0-9]+?)?") && (rate.matches("[0-9]+(\\.[0-9]+?)?")&& (volume.matches("[0-9]+(\\.[0-9]+?)?"))
                            && (costPrice.matches("[0-9]+(\\.[0-9]+?)?")) && (specialPrice.matches("[0-9]+(\\.[0-9]+?)?"))))) {


                product.setShortName(String.valueOf(data[1]).trim());
                product.setWeight(Float.parseFloat(Weight));
                product.setSortOrder(Integer.parseInt(SortOrder));
                product.setStatus(Integer.parseInt(status));
                product.setProductRate(Float.parseFloat(rate));
                product.setProductAlise(String.valueOf(data[6].trim()));
                product.setCode(String.valueOf(data[7].trim()));
                product.setVolume(Float.parseFloat(volume));
                product.setUnitOfMeasurement(String.valueOf(defaultUOM.trim()));
                product.setOtherUom(String.valueOf(data[10].trim()));
                product.setCostPrice(Float.parseFloat(costPrice));
                product.setSpecialPrice(Float.parseFloat(specialPrice));
                product.setProductType(productType);
                productArrayList.add(product);
            }
        }

    }

    /**
     * The view model and its subscription are created once and reused on later calls. Only the
     * lists and the view are replaced each time.
     */
    private void initCommissionDataViewModel(ArrayList<ProductCommission> commissionArrayList, boolean isEmpty, ArrayList<SetGetFailedEntries> failedEntries, ArrayList<String[]> nonFilteredProducts) {

        if (objProductViewModel == null) {
            compositeSubscription = new CompositeSubscription();
            objProductViewModel = new ProductViewModel(compositeSubscription, getActivity());

        }
        objProductViewModel.setCommissionList(commissionArrayList);

        objProductViewModel.setFailedEntriesList(failedEntries);
        objProductViewModel.setNonFilteredProductList(nonFilteredProducts);
        objProductViewModel.setView(this);
        // isEmpty selects the bulk add; otherwise rows are inserted through the single-insert
        // path.
        if (isEmpty) {
            objProductViewModel.addCommissionToDb();

        } else {

            objProductViewModel.insertSingalCommissionProductDb();
        }
    }

    /**
     * This method will check product code, product name and commission value of each commission row*/
    public void verifyCommProductFile(ArrayList<String[]> commissionlistData) {
        int i;
        String finalString;
        ArrayList<ProductCommission> commissionArrayList = new ArrayList<>();

        Log.d("aa_ListCommission_verif", "" + commissionlistData);

        if (commissionlistData.size() > 0) {

            for (i = 0; i < commissionlistData.size(); i++) {

                String[] data = commissionlistData.get(i);

                if (data.length == 5) {
                    // These empty-cell checks also run on row 0, so a header with a blank cell is
                    // reported.
                    if (data[0].equals("")) {
                        finalString = getActivity().getString(R.string.empty_product_code) + getActivity().getString(R.string.in_row) + (" ") +
                                (i + 1);

                        SetGetFailedEntries setGetFailedEntries = new SetGetFailedEntries();
                        setGetFailedEntries.setProductName("Product Code");
                        setGetFailedEntries.setErrorMessage(finalString);
                        failedEntriesList.add(setGetFailedEntries);
                    }


                    if (data[1].equals("")) {
                        finalString = getActivity().getString(R.string.empty_product_name) + getActivity().getString(R.string.in_row) + (" ") +
                                (i + 1);

                        SetGetFailedEntries setGetFailedEntries = new SetGetFailedEntries();
                        setGetFailedEntries.setProductName("Product Name");
                        setGetFailedEntries.setErrorMessage(finalString);
                        failedEntriesList.add(setGetFailedEntries);
                    }

                    if (data[2].equals("")) {
                        finalString = getActivity().getString(R.string.comm_value_empty) + " " + getActivity().getString(R.string.in_row) + "  " +
                                (i + 1);

                        SetGetFailedEntries setGetFailedEntries = new SetGetFailedEntries();
                        setGetFailedEntries.setProductName("Commission Value");
                        setGetFailedEntries.setErrorMessage(finalString);
                        failedEntriesList.add(setGetFailedEntries);
                    }

                    String commValue = data[2];
                    String commType = data[3];
                    String commType1;
                    // A blank or "null" commission type is stored as "not defined".
                    if (!commType.equals("") && (!commType.equals("null"))) {
                        commType1 = data[3];
                    } else {
                        commType1 = "not defined";
                    }

                    // A blank status defaults to 1 (the same text default used for product
                    // status).
                    if (data[4] != null) {
                        if (data[4].equals("")) {
                            data[4] = String.valueOf(1);
                        }

                    }

                    // A non-numeric value in row 0 is the header text and is not reported. An
                    // empty value on later rows is reported twice, here and above.
                    if (!commValue.matches("[0-9]+(\\.[0-9]+?)?")) {
                        if (i == 0) {

                        } else {
                            Log.d("commValue", "" + commValue);
                            finalString = getActivity().getString(R.string.comm_value_empty) + " " + getActivity().getString(R.string.in_row) + " " +
                                    (i + 1);

                            SetGetFailedEntries setGetFailedEntries = new SetGetFailedEntries();
                            setGetFailedEntries.setProductName("Commission Value");
                            setGetFailedEntries.setErrorMessage(finalString);
                            failedEntriesList.add(setGetFailedEntries);
                        }
                    }
                    if (!data[0].equals("") && (!data[1].equals("")) && (!commValue.equals("")) &&
                            (commValue.matches("[0-9]+(\\.[0-9]+?)?")) && (!(i == 0))) {
                        ProductCommission productCommission = new ProductCommission();
                        productCommission.setCode(data[0].trim());
                        productCommission.setProductName(data[1].trim());
                        productCommission.setCommValue(Float.valueOf(commValue));
                        productCommission.setCommType(commType1.trim());
                        productCommission.setStatus(Integer.valueOf(data[4].trim()));
                        commissionArrayList.add(productCommission);
                    }
                } else {
                    finalString = getActivity().getString(R.string.on_row_valid) + " " + getActivity().getString(R.string.in_row) + " " +
                            (i + 1);
                    SetGetFailedEntries setGetFailedEntries = new SetGetFailedEntries();
                    setGetFailedEntries.setProductName("Required Column");
                    setGetFailedEntries.setErrorMessage(finalString);
                    failedEntriesList.add(setGetFailedEntries);
                }
            }
            Log.d("aa_commissionArrayList", "" + commissionArrayList);
            // The raw rows are passed on with the parsed list and the failures, just as for
            // products.
            addCommissionproductTodb(commissionArrayList, failedEntriesList, commissionlistData);

        } else {
            Toast.makeText(MainActivity.instance, getActivity().getString(R.string.file_empty), Toast.LENGTH_SHORT).show();
            getActivity().getSupportFragmentManager().popBackStack();
        }

    }

    /**
     * This method will call when product db check
     * @param productArrayList
     */
    private void addProductDataTodb(ArrayList<Product> productArrayList, ArrayList<SetGetFailedEntries> failedList, ArrayList<String[]> nonFilteredProductList) {
        // Failures travel to the view model along with the valid products, so they are shown only
        // after the save path runs. An empty product table selects the first-import path, flagged
        // true, and hides the heading.
        if (productArrayList.size() > 0) {
            try {
                if (objDatabaseHandler.getAllProductCount() == 0) {
                    tvHeading.setVisibility(View.GONE);
                    initDataViewModel(productArrayList, true, failedList, nonFilteredProductList);
                } else {
                    initDataViewModel(productArrayList, false, failedList, nonFilteredProductList);
                }
            } catch (Exception je) {
                je.printStackTrace();
            }
        } else if (failedList.size() > 0) {
            Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.all_failed_entries), Toast.LENGTH_LONG).show();
            llErrorLayout.setVisibility(View.VISIBLE);

            // This reads the field rather than failedList. In this class both callers pass the
            // field itself, so the two are the same list.
            FailedImportEntriesAdapter failedImportEntriesAdapter = new FailedImportEntriesAdapter(MainActivity.instance, R.layout.failed_entries_list, failedEntriesList);
            for (int counter = 0; counter < failedImportEntriesAdapter.getCount(); counter++) {

                llduplicateDataView.addView(failedImportEntriesAdapter.getView(counter, null, llduplicateDataView));
            }
        } else {
            Log.d("addProductDataTodb", "");
            llErrorLayout.setVisibility(View.GONE);
            Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.file_empty), Toast.LENGTH_SHORT).show();
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }


}
