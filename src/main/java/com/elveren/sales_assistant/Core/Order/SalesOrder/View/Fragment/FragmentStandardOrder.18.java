package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.Customer.View.Fragment.CustomerSearchableSpinner;
import com.elveren.sales_assistant.Core.Customer.View.Fragment.FragmentNewPartyName;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter.ProductAdapter;
import com.elveren.sales_assistant.Core.Setting.ViewModel.SettingViewModel;
import com.elveren.sales_assistant.Core.Util.ConversionHelper;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Standard order form. It filters the product list from the search view, reprices the list when a
 * customer is picked, stores display settings from its switches, and offers the save, print and
 * share choices for the cart.
 */
public class FragmentStandardOrder extends Fragment implements View.OnClickListener, SearchView.OnQueryTextListener,
        SearchView.OnCloseListener, AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener {

    public static String productCode;
    private DatabaseHandler objDatabaseHandler;
    private String string;
    private String specialPrice;
    ShoppingCart objShoppingCart;
    private FragmentHelper objFragmentHelper;
    private ProductViewModel objProductViewModel;
    private ConversionHelper objConversionHelper;
    private Bundle bundle;
    private SetGetPartyName setGetPartyName;
    public CustomerSearchableSpinner nameSpinner;
    private SearchView advSearchView;
    ProductAdapter adapter;
    private ArrayList<Product> updatedList;
    /**
     * Update wording is used only when this equals "update" and isNewOrder is false. Either one
     * alone is not enough.
     */
    private String isUpdate = "";
    private Boolean isNewOrder = true;

    /**
     * These static fields are shared by every instance. In onItemSelected they are shadowed by
     * locals with the same names, and that method does not write them.
     */
    public static String shortName = "";
    public static String productQty = "";
    public static String productRate = "";


    // For Search In Product Listing.
    @Override
    public boolean onQueryTextChange(String newText) {
        Log.d("FSO", "aa_onQueryTextChange: "+newText);
        if (adapter != null) {
            // The second argument tells the adapter whether the advanced search view is showing,
            // so the filter can depend on the search mode.
            adapter.filter(newText, advSearchView.getVisibility() == View.VISIBLE);
        }
        // Returning false leaves the default behaviour to the SearchView.
        return false;
    }

    // For Search In Product Listing.
    @Override
    public boolean onClose() {
        // Returning false lets the SearchView clear and close as usual.
        return false;
    }

    // For FILLING LIST ON SPINNER SELECTION.
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // The item is read from nameSpinner's current selection, not from the position argument.
        // Anything that is not a SetGetPartyName, or a null spinner, is ignored.
        if (nameSpinner != null && nameSpinner.getItemAtPosition
                (nameSpinner.getSelectedItemPosition()) instanceof SetGetPartyName) {

            SetGetPartyName setGetProductCode = (SetGetPartyName)
                    nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());


            // The "add new customer" entry is a menu action, not a customer. It opens the
            // new-customer flow and skips repricing and the order detail below.
            if (setGetProductCode.getPartyName().equals(getActivity().getString(R.string.add_new_customer))) {
                onAddNewCustomer();
            } else {
                float qty;
                // A customer with a group gets tier prices. A customer without a group, or with an
                // empty group, gets the rates already stored in the cart.
                if (setGetProductCode.getCustomerGroupName() != null && !setGetProductCode.getCustomerGroupName().equals("")) {

                    // Each listed product is matched to a cart row by short name and code, both
                    // ignoring case. Only the first matching row is applied because of the break.
                    // Products with no cart row keep their quantity and rate.
                    for (int count = 0; count < updatedList.size(); count++) {

                        String shortName = updatedList.get(count).getShortName();
                        String code = updatedList.get(count).getProductCode();
                        JSONArray objJsONArray = objShoppingCart.getSalesCartItem();
                        for (int cartcount = 0; cartcount < objJsONArray.length(); cartcount++) {
                            try {
                                JSONObject cartObj = objJsONArray.getJSONObject(cartcount);
                                String productName = cartObj.getString("product_ShortName");
                                String productQty = cartObj.getString("product_qty");
                                String productCode = cartObj.getString("product_code");
                                String productRate = cartObj.getString("product_rate");
                                if (shortName.equalsIgnoreCase(productName) && code.equalsIgnoreCase(productCode)) {
                                    // The tier price uses the cart quantity, the product's default
                                    // rate, the group name and id, and the special price.
                                    String tierPrice = objProductViewModel.setTierPrice(setGetProductCode.getCustomerGroupName(), productQty, productCode, String.valueOf(updatedList.get(count).getDefaultRate()), setGetProductCode.getGroupNameId(), updatedList.get(count).getSpecialPrice());
                                    // A missing, empty or "0" quantity leaves the listed quantity
                                    // as it is. A non-numeric quantity throws, and that cart row
                                    // is skipped.
                                    if (productQty != null && !(productQty.equals("") || productQty.equals("0"))) {
                                        qty = Float.parseFloat(productQty);
                                        updatedList.get(count).setQty(qty);
                                    }
                                    // Rate fallback order: the tier price first, then a nonzero
                                    // special price, then the product's current rate. For example,
                                    // with no tier price and a special price of 0, the current
                                    // rate stays.
                                    if (tierPrice != null) {
                                        updatedList.get(count).setProductRate(Float.valueOf(tierPrice));
                                    } else {
                                        Float specialPrice = updatedList.get(count).getSpecialPrice();
                                        Float defaultRate = updatedList.get(count).getProductRate();
                                        if (specialPrice != null && !(specialPrice.equals("") || specialPrice.floatValue() == 0.0)) {
                                            updatedList.get(count).setProductRate(specialPrice);
                                        } else {
                                            updatedList.get(count).setProductRate(defaultRate);
                                        }
                                    }

                                    break;
                                }

                            } catch (Exception je) {
                                // A missing JSON key or a bad number in one cart row is only
                                // logged, and the loop moves on to the next row.
                                je.printStackTrace();
                            }
                        }
                    }

                } else {
                    for (int count = 0; count < updatedList.size(); count++) {

                        String shortName = updatedList.get(count).getShortName();
                        String code = updatedList.get(count).getProductCode();
                        JSONArray objJsONArray = objShoppingCart.getSalesCartItem();
                        for (int cartcount = 0; cartcount < objJsONArray.length(); cartcount++) {
                            try {
                                JSONObject cartObj = objJsONArray.getJSONObject(cartcount);
                                String productName = cartObj.getString("product_ShortName");
                                String productQty = cartObj.getString("product_qty");
                                String productCode = cartObj.getString("product_code");
                                String productRate = String.valueOf(cartObj.getString("product_rate"));
                                updatedList.get(count).getSpecialPrice();
                                Log.d("aa_productRate", "tier" + String.valueOf(productRate));
                                if (shortName.equalsIgnoreCase(productName)
                                        && code.equalsIgnoreCase(productCode)) {
                                    if (productQty != null && !(productQty.equals("") || productQty.equals("0"))) {
                                        qty = Float.parseFloat(productQty);
                                        updatedList.get(count).setQty(qty);
                                    }
                                    // An empty stored rate keeps the product's current rate.
                                    if (productRate != null && !(productRate.equals(""))) {
                                        updatedList.get(count).setProductRate(Float.valueOf(productRate));
                                    }
                                    break;
                                }

                            } catch (Exception je) {
                                je.printStackTrace();
                            }
                        }
                    }
                }

                // The customer name is recorded in both pricing branches, after the list has been
                // repriced.
                objShoppingCart.addOrderDetails(setGetProductCode.getPartyName(), "std_customer_name");
            }
        }
    }

    /**
     * FragmentNewPartyName.sPartyName is a static hand-off from the new-customer screen. A real
     * name selects that customer. "back" resets the spinner to the hint. Anything else opens the
     * new-customer form.
     */
    private void onAddNewCustomer() {
        if (FragmentNewPartyName.sPartyName != null
                && !FragmentNewPartyName.sPartyName.equals("")
                && !FragmentNewPartyName.sPartyName.equals("back")) {

            SetGetPartyName mSetGetPartyName = new SetGetPartyName();
            mSetGetPartyName.setPartyName(FragmentNewPartyName.sPartyName);
            mSetGetPartyName.setId(FragmentNewPartyName.sCustomerId);

            nameSpinner.getCustomerSearchableSpinner(mSetGetPartyName);
            // The hand-off is cleared after it is used. Otherwise the next pick of "add new
            // customer" would reuse the old name instead of opening the form.
            FragmentNewPartyName.sPartyName = "";
        } else if (FragmentNewPartyName.sPartyName.equals("back")) {
            SetGetPartyName mSetGetPartyName = new SetGetPartyName();
            mSetGetPartyName.setPartyName(getActivity().getString(R.string.hint_customer_spinner));
            nameSpinner.getCustomerSearchableSpinner(mSetGetPartyName);
            FragmentNewPartyName.sPartyName = "";
        } else {
            Bundle bundle = new Bundle();
            // Marks this form as the caller of the new-customer screen.
            bundle.putString("fromView", "fromStdOrderForm");
            // setSalesShoppingCart is called before every navigation away from this form, both
            // here and in the switches that reload it.
            objConversionHelper.setSalesShoppingCart();
            FragmentNewPartyName.sPartyName = "";
            objFragmentHelper.navigateView("Add New Customer", bundle);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    // For CONFIGRATION SETTING.
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Display-only switches just store their setting. Advanced search, sort order and category
        // also reload this form, because they change how the product list is built.
        View view = compoundButton;
        boolean isPressed = isChecked;
        switch (view.getId()) {
            // FOR DISPLAY UNIT OF MEASUREMENT.
            case R.id.Switch_Unit_of_measurement:
                if (isPressed) {
                    objDatabaseHandler.updateConfigSetting("is_unit_of_measurement", objFragmentHelper.getConfigValue(true));
                } else {
                    objDatabaseHandler.updateConfigSetting("is_unit_of_measurement", objFragmentHelper.getConfigValue(false));
                }

                break;
            // FOR DISPLAY SALES ORDER ID.
            case R.id.Switch_sales_order_id:
                SettingViewModel settingViewModel = new SettingViewModel(getActivity());
                // The key is used exactly as written. Changing its spelling would write a
                // different setting.
                settingViewModel.setKey("is_sales_orde_id");
                if (isPressed) {
                    settingViewModel.setValue(objFragmentHelper.getConfigValue(true));
                } else {
                    settingViewModel.setValue(objFragmentHelper.getConfigValue(false));
                }
                settingViewModel.update();
                break;
            case R.id.advance_search_switch:
                if (isPressed) {

                    objConversionHelper.setSalesShoppingCart();
                    objDatabaseHandler.updateConfigSetting("Advance_Product_Search", objFragmentHelper.getConfigValue(true));
                    // Passing getArguments() reloads the form with the same inputs it was opened
                    // with.
                    objFragmentHelper.navigateView("Standard Order Form", getArguments());
                } else {
                    objConversionHelper.setSalesShoppingCart();
                    objDatabaseHandler.updateConfigSetting("Advance_Product_Search", objFragmentHelper.getConfigValue(false));
                    objFragmentHelper.navigateView("Standard Order Form", getArguments());
                }
                break;
            case R.id.switch_sort_order:
                if (isPressed) {
                    objConversionHelper.setSalesShoppingCart();
                    objDatabaseHandler.updateConfigSetting("show_product_by_sort_order", objFragmentHelper.getConfigValue(true));
                    objFragmentHelper.navigateView("Standard Order Form", getArguments());
                } else {
                    objConversionHelper.setSalesShoppingCart();
                    objDatabaseHandler.updateConfigSetting("show_product_by_sort_order", objFragmentHelper.getConfigValue(false));
                    objFragmentHelper.navigateView("Standard Order Form", getArguments());
                }
                break;
            // FOR DISPLAY PRODUCT CATEGORY.
            case R.id.Switch_category:
                if (isPressed) {
                    objConversionHelper.setSalesShoppingCart();
                    objDatabaseHandler.updateConfigSetting("is_category_visible", objFragmentHelper.getConfigValue(true));
                    objFragmentHelper.navigateView("Standard Order Form", getArguments());


                } else {

                    objConversionHelper.setSalesShoppingCart();
                    objDatabaseHandler.updateConfigSetting("is_category_visible", objFragmentHelper.getConfigValue(false));
                    objFragmentHelper.navigateView("Standard Order Form", getArguments());

                }
                break;
            // FOR DISPLAY PRODUCT VOLUME.
            case R.id.Switch_total_volume:
                if (isPressed) {
                    objDatabaseHandler.updateConfigSetting("is_volume_visible", objFragmentHelper.getConfigValue(true));
                } else {
                    objDatabaseHandler.updateConfigSetting("is_volume_visible", objFragmentHelper.getConfigValue(false));
                }

                break;
            // FOR DISPLAY TOTAL QUANTITY.
            case R.id.Switch_total_Qty:
                if (isPressed) {
                    objDatabaseHandler.updateConfigSetting("is_total_qty_visible", objFragmentHelper.getConfigValue(true));
                } else {
                    objDatabaseHandler.updateConfigSetting("is_total_qty_visible", objFragmentHelper.getConfigValue(false));
                }
                break;
            // FOR DISPLAY TOTAL WEIGHT.
            case R.id.Switch_total_weight:
                if (isPressed) {
                    objDatabaseHandler.updateConfigSetting("is_total_weight_visible", objFragmentHelper.getConfigValue(true));
                } else {
                    objDatabaseHandler.updateConfigSetting("is_total_weight_visible", objFragmentHelper.getConfigValue(false));
                }

                break;
            // FOR DISPLAY TOTAL AMOUNT.
            case R.id.Switch_total_amount:
                if (isPressed) {
                    objDatabaseHandler.updateConfigSetting("is_total_amount_visible", objFragmentHelper.getConfigValue(true));
                } else {
                    objDatabaseHandler.updateConfigSetting("is_total_amount_visible", objFragmentHelper.getConfigValue(false));
                }
                break;
            // FOR DISPLAY ROW AMOUNT.
            case R.id.Switch_indivisual_amount:
                if (isPressed) {
                    objDatabaseHandler.updateConfigSetting("is_row_amount_visible", objFragmentHelper.getConfigValue(true));
                } else {
                    objDatabaseHandler.updateConfigSetting("is_row_amount_visible", objFragmentHelper.getConfigValue(false));
                }

                break;
        }
    }

    /**
     * Opens the save, print and share dialog. Each choice passes its own mode string on and then
     * dismisses the dialog.
     */
    public void showDialogForPrintAndSave() {

        // A ConnectionTask is started every time the dialog opens, before any option is chosen.
        objFragmentHelper.new ConnectionTask().execute();
        // Uses MainActivity.instance as the context, not getActivity().
        final Dialog exportDialog = new Dialog(MainActivity.instance);
        exportDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exportDialog.setContentView(R.layout.dialog_for_print_save);
        exportDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // PROMPT TO SAVE ORDER
        AppCompatRadioButton tvSaveOrder = exportDialog.findViewById(R.id.save_order);
        // SAVE ORDER OPTION IS HIDDEN
        tvSaveOrder.setVisibility(View.GONE);

        // PROMPT TO PRINT AND SAVE ORDER
        AppCompatRadioButton tvPrintSave = exportDialog.findViewById(R.id.print_save_order);
        // PROMPT TO SAVE AND CONTINUE ORDER
        AppCompatRadioButton tvSaveContinue = exportDialog.findViewById(R.id.save_continue_order);
        // PROMPT TO SAVE DATA AS SHARE TEXT
        AppCompatRadioButton tvSaveShareText = exportDialog.findViewById(R.id.save_share_text);
        // PROMPT TO SAVE DATA AS SHARE PDF
        AppCompatRadioButton tvSaveSharePdf = exportDialog.findViewById(R.id.save_share_pdf);
        // PROMPT TO SAVE DATA AS SHARE EXCEL
        AppCompatRadioButton tvSaveShareExcel = exportDialog.findViewById(R.id.save_share_excel);
        // PROMPT TO SAVE DATA AS OPEN EXCEL
        AppCompatRadioButton tvSaveOpenExcel = exportDialog.findViewById(R.id.save_open_excel);
        // PROMPT TO SAVE DATA AS OPEN PDF
        AppCompatRadioButton tvSaveOpenpdf = exportDialog.findViewById(R.id.save_open_pdf);

        // Option labels change to update wording only when an existing order is being edited.
        if (isUpdate.equals("update") && !isNewOrder) {
            tvSaveOrder.setText(getActivity().getString(R.string.update_));
            tvPrintSave.setText(getActivity().getString(R.string.print_and_update));
            tvSaveContinue.setText(getActivity().getString(R.string.update_continue));
            tvSaveShareText.setText(getActivity().getString(R.string.update_share_text));
            tvSaveSharePdf.setText(getActivity().getString(R.string.update_share_pdf));
            tvSaveShareExcel.setText(getActivity().getString(R.string.update_share_excel));
            tvSaveOpenExcel.setText(getActivity().getString(R.string.update_open_excel));
            tvSaveOpenpdf.setText(getActivity().getString(R.string.update_open_pdf));
        }
        ImageView btnClose = exportDialog.findViewById(R.id.btnClose_print);
        tvSaveOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareData("save");
                exportDialog.dismiss();

            }
        });

        tvPrintSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                connectToPrinterForPrint("connect_print");
                exportDialog.dismiss();

            }
        });
        tvSaveContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveDataContinue("save_continue");
                exportDialog.dismiss();
            }
        });

        tvSaveShareText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveShareDataAsText("share_text");
                exportDialog.dismiss();
            }
        });
        tvSaveSharePdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveSharePdfData("save_share");
                exportDialog.dismiss();
            }
        });
        tvSaveOpenpdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPdf("open_pdf");
                exportDialog.dismiss();
            }
        });
        tvSaveShareExcel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareExcel("share_excel");
                exportDialog.dismiss();
            }
        });
        tvSaveOpenExcel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveOpenExcelData("saveOpen_excel");
                exportDialog.dismiss();
            }
        });
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exportDialog.dismiss();
            }
        });
        // The dialog closes only through an option or the close button. Back and outside touches
        // are ignored.
        exportDialog.setCancelable(false);
        exportDialog.setCanceledOnTouchOutside(false);
        exportDialog.show();
    }

    /**
     * These four wrappers only forward their mode string to shareData. Unlike text sharing and
     * save-and-continue, they add no cart or customer check here.
     */
    private void saveOpenExcelData(String s) {
        shareData(s);
    }

    private void shareExcel(String s) {
        shareData(s);
    }

    private void openPdf(String s) {
        shareData(s);
    }

    private void saveSharePdfData(String s) {
        shareData(s);
    }


    /**
     * Sharing as text needs a non-empty cart and a chosen customer, then asks for confirmation
     * before calling sharingProduct.
     */
    private void saveShareDataAsText(String s) {

        String confirmMsg = getActivity().getString(R.string.Confirmation_msg);
        if (isUpdate.equals("update") && !isNewOrder) {
            confirmMsg = getActivity().getString(R.string.Confirmation_order_update);
        }

        // An empty cart shows a toast and nothing is shared.
        if (objShoppingCart.getCartCount() > 0) {
            // The cast assumes the selected spinner item is a SetGetPartyName. Any other item type
            // throws here.
            SetGetPartyName setGetProductCode = (SetGetPartyName)
                    nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());

            // A null name or the hint entry counts as no customer selected.
            if (setGetProductCode.getPartyName() == null || setGetProductCode.getPartyName().equals(getActivity().getString(R.string.hint_customer_spinner))) {
                Toast.makeText(getActivity(), getActivity().getString(R.string.please_select_customer_toast), Toast.LENGTH_SHORT).show();
            } else {
                AlertDialog myQuittingDialogBox = new AlertDialog.Builder(getActivity())
                        .setTitle(getActivity().getString(R.string.Confirmation))
                        .setMessage(confirmMsg)
                        .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {

                                sharingProduct(s);
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create();

                // The confirmation can only be answered with yes or no. It cannot be dismissed
                // another way.
                myQuittingDialogBox.setCancelable(false);
                myQuittingDialogBox.setCanceledOnTouchOutside(false);
                myQuittingDialogBox.show();
            }

        } else {
            Toast.makeText(getActivity(), getActivity().getString(R.string.please_add_product), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Same checks and confirmation as text sharing. Only the mode string passed to sharingProduct
     * differs.
     */
    private void saveDataContinue(String s) {

        String confirmMsg = getActivity().getString(R.string.Confirmation_msg);
        // The confirmation message switches to update wording under the same condition as the
        // dialog labels.
        if (isUpdate.equals("update") && !isNewOrder) {
            confirmMsg = getActivity().getString(R.string.Confirmation_order_update);
        }

        if (objShoppingCart.getCartCount() > 0) {
            SetGetPartyName setGetProductCode = (SetGetPartyName)
                    nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());

            if (setGetProductCode.getPartyName() == null || setGetProductCode.getPartyName().equals(getActivity().getString(R.string.hint_customer_spinner))) {
                Toast.makeText(getActivity(), getActivity().getString(R.string.please_select_customer_toast), Toast.LENGTH_SHORT).show();
            } else {
                AlertDialog myQuittingDialogBox = new AlertDialog.Builder(getActivity())
                        .setTitle(getActivity().getString(R.string.Confirmation))
                        .setMessage(confirmMsg)
                        .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                sharingProduct(s);
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create();

                myQuittingDialogBox.setCancelable(false);
                myQuittingDialogBox.setCanceledOnTouchOutside(false);
                myQuittingDialogBox.show();
            }

        } else {
            Toast.makeText(getActivity(), getActivity().getString(R.string.please_add_product), Toast.LENGTH_SHORT).show();
        }
    }

}
