package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;
import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Toast;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.fragment.app.Fragment;
import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.ShippingHandling;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity.Stock;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderItem;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentTaxOrder extends Fragment implements
        View.OnClickListener,
        AdapterView.OnItemSelectedListener,
        CompoundButton.OnCheckedChangeListener {


    public static String productCode, shortName = "";
    private SelectAgainSpinner spinnerShipping;

    ShoppingCart objShoppingCart;
    private OrderViewModel objOrderViewModel;

    private SetGetPartyName setGetPartyName;

    private FragmentHelper objFragmentHelper;

    private String orderStockStatus;
    private ArrayList<Stock> stockList;


    private String string;
    private String isUpdate = "";
    private Boolean isNewOrder = true;
    private SetGetConfig configurationData = null;

    private Boolean isFab2Open;


    public OutputStream mmOutputStream;
    public InputStream mmInputStream;
    int count;

    /**
     * Builds one OrderItem per cart entry. A null or empty cart gives an empty list, and a parse
     * failure partway returns only the items built before it.
     */
    private ArrayList<OrderItem> getOrderItemList(String orderIdSeries, Integer orderIdNo, Boolean isUpdateOrder) {
        ArrayList<OrderItem> orderItemList = new ArrayList<>();
        ArrayList<OrderItem> oldItemList = new ArrayList<>();
        JSONArray salesCartArray = objShoppingCart.getSalesCartItem();

        // The previous lines of the order are loaded only when updating, so stock changes can be
        // worked out from the difference against them.
        if (isUpdateOrder) {
            oldItemList = objOrderViewModel.getOrderItems(orderIdSeries, orderIdNo);
        }
        if (salesCartArray != null && salesCartArray.length() > 0) {
            // Any missing key or unparsable number in any entry stops the whole loop, not just
            // that entry.
            try {
                Double qty = 0.0;
                for (int i = 0; i < salesCartArray.length(); i++) {
                    OrderItem objOrderItem = new OrderItem();
                    JSONObject jsonObject = salesCartArray.getJSONObject(i);
                    String productShortName = jsonObject.getString("product_ShortName");
                    String productCode = jsonObject.getString("product_code");
                    String productAmount = jsonObject.getString("product_amount");
                    qty = Double.parseDouble(jsonObject.getString("product_qty"));
                    Double comm = Double.parseDouble(jsonObject.getString("product_comm"));
                    Double rate;
                    // An empty rate is stored as 0.0 rather than being parsed, which would throw
                    // and end the loop.
                    if (jsonObject.getString("product_rate").equals("")) {
                        rate = 0.00;
                    } else {
                        rate = Double.parseDouble(jsonObject.getString("product_rate"));
                    }

                    Double weight = Double.parseDouble(jsonObject.getString("total_weight"));
                    Double volume = Double.parseDouble(jsonObject.getString("total_volume"));
                    String unitOfMeasurement = jsonObject.getString("unit_of_measurement");


                    // This runs before the other setters because it may return a different item
                    // than it was given.
                    objOrderItem = setOrderStockDeductQty(isUpdateOrder, oldItemList, objOrderItem, productShortName, productCode, qty);


                    // Note: setCommAmount is the commission amount
                    objOrderItem.setOrderAmount(productAmount);
                    objOrderItem.setOrderIdSeries(orderIdSeries);
                    objOrderItem.setOrderIdNo(orderIdNo);
                    objOrderItem.setOrderItem(productShortName);
                    objOrderItem.setOrderRate(rate);
                    objOrderItem.setProductCode(productCode);
                    objOrderItem.setOrderQty(qty);
                    objOrderItem.setOrderWeight(weight);
                    objOrderItem.setOrderVolume(volume);
                    objOrderItem.setUnitOfMeasurement(unitOfMeasurement);
                    // When commission is disabled, the stored commission is forced to 0.0 whatever
                    // the cart holds.
                    if (!configurationData.getCommissionEnable())
                        objOrderItem.setCommAmount(0.00);
                    else
                        objOrderItem.setCommAmount(comm);
                    orderItemList.add(objOrderItem);
                }


            } catch (Exception e) {
                // The exception is only logged, so the caller gets a possibly shorter list with no
                // error signal.
                Log.d("JSONException", "" + e);
            }
        }

        return orderItemList;
    }

    // Works out the stock change for an item: "-" deducts from stock, "+" returns to stock.
    private OrderItem setOrderStockDeductQty(Boolean isUpdateOrder, ArrayList<OrderItem> oldItemList,
                                             OrderItem objOrderItem, String productShortName, String productCode, Double qty) {
        // A stock entry matches only when both the code and the short name are equal. If no entry
        // matches, the item comes back with no stock change set.
        for (int count = 0; count < stockList.size(); count++) {

            String pCode = stockList.get(count).getCode();
            String pName = stockList.get(count).getName();
            Double stockValue = stockList.get(count).getStockValue();
            if (pCode.equals(productCode) && pName.equals(productShortName)) {
                // New orders always take the default rule. Updates compare the new quantity with
                // the old line's quantity.
                if (isUpdateOrder) {
                    for (int j = 0; j < oldItemList.size(); j++) {
                        OrderItem objOldOrderItem = oldItemList.get(j);
                        Double oldOrderQty = objOldOrderItem.getOrderQty();

                        // The online order item id is carried over from the matching old line, so
                        // an updated line keeps its link.
                        if (pCode.equals(objOldOrderItem.getProductCode()) && pName.equals(objOldOrderItem.getOrderItem())) {
                            objOrderItem.setWooCommerceOrderItemId(objOldOrderItem.getWooCommerceOrderItemId());
                            // If the order's stock was never deducted, the old quantity is ignored
                            // and the default rule applies.
                            if (orderStockStatus.equals("stock_not_deduct")) {
                                if (configurationData.getStockDeductOnOrderCreate())
                                    objOrderItem.setOrderStockDeductQty("+0");
                                else
                                    objOrderItem.setOrderStockDeductQty("-" + qty);
                            } else {
                                // Equal quantities with deduct-on-create give "-0", meaning no
                                // further change. Without deduct-on-create the full quantity is
                                // deducted again.
                                if (qty.equals(oldOrderQty)) {
                                    if (configurationData.getStockDeductOnOrderCreate())
                                        objOrderItem.setOrderStockDeductQty("-0");
                                    else
                                        objOrderItem.setOrderStockDeductQty("-" + qty);
                                    break;
                                } else if (qty > oldOrderQty) {
                                    // Only the increase is deducted. For example, old 5 and new 8
                                    // gives "-3.0", because a Double prints with its decimal.
                                    Double countQty = qty - oldOrderQty;
                                    Double newQty = stockValue - countQty;
                                    objOrderItem.setOrderStockDeductQty("-" + countQty);
                                    break;
                                } else if (oldOrderQty > qty) {
                                    // Only the decrease is returned to stock. For example, old 8
                                    // and new 5 gives "+3.0".
                                    Double countQty = oldOrderQty - qty;
                                    Double newQty = stockValue + countQty;
                                    objOrderItem.setOrderStockDeductQty("+" + countQty);
                                    break;
                                }
                            }
                        } else {
                            // This is a line that was not in the old order, so it gets the same
                            // default as a new order.
                            Boolean isExist = checkIfCodeExist(oldItemList, pCode, pName);
                            if (!isExist) {
                                objOrderItem = setOrderStockDeductQty(objOrderItem, qty);
                            }
                        }
                    }
                } else
                    objOrderItem = setOrderStockDeductQty(objOrderItem, qty);
                // Only the first matching stock entry is used.
                break;
            }
        }
        return objOrderItem;
    }

    /**
     * Default rule: with deduct-on-create the item gets "+0", otherwise it gets "-" plus the full
     * quantity, for example "-2.0".
     */
    private OrderItem setOrderStockDeductQty(OrderItem objOrderItem, Double qty) {
        if (configurationData.getStockDeductOnOrderCreate())
            objOrderItem.setOrderStockDeductQty("+0");
        else
            objOrderItem.setOrderStockDeductQty("-" + qty);
        return objOrderItem;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d("onDestroyView", "onDestroyView");
        // "Add New Shipping" is an action entry, not a real shipping choice. Resetting to position
        // 0 keeps it from staying selected when the view comes back. This assumes the spinner has
        // at least one item and that its items are ShippingHandling.
        ShippingHandling shippingHandlingModel = (ShippingHandling) spinnerShipping.getItemAtPosition(spinnerShipping.getSelectedItemPosition());
        if (shippingHandlingModel.getshippingLabel().equals("Add New Shipping")) {
            spinnerShipping.setSelection(0);

        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d("onStop", "onStop");
        // The same reset as in onDestroyView, done on stop in case the view is not destroyed.
        ShippingHandling shippingHandlingModel = (ShippingHandling) spinnerShipping.getItemAtPosition(spinnerShipping.getSelectedItemPosition());
        if (shippingHandlingModel.getshippingLabel().equals("Add New Shipping")) {
            spinnerShipping.setSelection(0);

        }

    }

    /**
     * Offers the save actions after the order is built. Every option dismisses the dialog after
     * starting its action.
     */
    public void showDialogForPrintAndSave() {
        // The helper's ConnectionTask is started before the dialog appears, so it runs while the
        // user chooses.
        objFragmentHelper.new ConnectionTask().execute();
        final Dialog exportDialog = new Dialog(MainActivity.instance);
        exportDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exportDialog.setContentView(com.elveren.sales_assistant.R.layout.dialog_for_print_save);
        exportDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        AppCompatRadioButton tvSaveOrder = exportDialog.findViewById(R.id.save_order);
        // The save-only option is hidden, so every visible choice does something beyond saving.
        tvSaveOrder.setVisibility(View.GONE);

        AppCompatRadioButton tvPrintSave = exportDialog.findViewById(R.id.print_save_order);
        AppCompatRadioButton tvSaveContinue = exportDialog.findViewById(R.id.save_continue_order);
        AppCompatRadioButton tvSaveShareText = exportDialog.findViewById(R.id.save_share_text);
        AppCompatRadioButton tvSaveSharePdf = exportDialog.findViewById(R.id.save_share_pdf);
        AppCompatRadioButton tvSaveShareExcel = exportDialog.findViewById(R.id.save_share_excel);
        AppCompatRadioButton tvSaveOpenExcel = exportDialog.findViewById(R.id.save_open_excel);
        AppCompatRadioButton tvSaveOpenpdf = exportDialog.findViewById(R.id.save_open_pdf);

        // The update wording is used only when the mode is "update" and this is not a new order.
        // Both conditions are required.
        if (isUpdate.equals("update") && (!isNewOrder)) {
            tvSaveOrder.setText(getActivity().getString(com.elveren.sales_assistant.R.string.update_));
            tvPrintSave.setText(getActivity().getString(com.elveren.sales_assistant.R.string.print_and_update));
            tvSaveContinue.setText(getActivity().getString(com.elveren.sales_assistant.R.string.update_continue));
            tvSaveShareText.setText(getActivity().getString(com.elveren.sales_assistant.R.string.update_share_text));
            tvSaveSharePdf.setText(getActivity().getString(com.elveren.sales_assistant.R.string.update_share_pdf));
            tvSaveShareExcel.setText(getActivity().getString(com.elveren.sales_assistant.R.string.update_share_excel));
            tvSaveOpenExcel.setText(getActivity().getString(com.elveren.sales_assistant.R.string.update_open_excel));
            tvSaveOpenpdf.setText(getActivity().getString(com.elveren.sales_assistant.R.string.update_open_pdf));

        }
        ImageView btnClose = exportDialog.findViewById(com.elveren.sales_assistant.R.id.btnClose_print);

        tvSaveOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitOrder("save");
                exportDialog.dismiss();
            }


        });
        tvPrintSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                connectToPrinterForPrint("connect_print");
                exportDialog.dismiss();
            }
        });

        tvSaveContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogSaveContOrder();
                exportDialog.dismiss();
            }
        });

        tvSaveShareText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogSaveShareText();
                exportDialog.dismiss();
            }
        });
        tvSaveSharePdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogSaveSharePdf();
                exportDialog.dismiss();
            }
        });

        tvSaveOpenpdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogOpenPdf();
                exportDialog.dismiss();
            }
        });

        tvSaveShareExcel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogShareExccel();
                exportDialog.dismiss();
            }
        });
        tvSaveOpenExcel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogOpenExcel();
                exportDialog.dismiss();
            }
        });


        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exportDialog.dismiss();
            }
        });
        // Back presses and outside touches are ignored, so the dialog closes only through an
        // option or the close button.
        exportDialog.setCancelable(false);
        exportDialog.setCanceledOnTouchOutside(false);
        exportDialog.show();

    }

    /**
     * Checks run in a fixed order: the cart has items, then the products validate, then a real
     * customer is chosen rather than the spinner hint. Only the first failure is toasted. Every
     * path ends with isFab2Open set to true and animateFab2 called, whether the action ran or not.
     * The other dialog methods below follow the same pattern.
     */
    private void dialogOpenExcel() {
        if (objShoppingCart.getCartCount() > 0) {
            if (isProductsValidate()) {
                if (setGetPartyName.getPartyName() != null && !(setGetPartyName.getPartyName().equals(getActivity().getString(R.string.hint_customer_spinner)))) {

                    saveOpenExcelData("saveOpen_excel");
                    isFab2Open = true;
                    animateFab2();

                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.please_select_customer_toast), Toast.LENGTH_LONG).show();
                    isFab2Open = true;
                    animateFab2();
                }
            } else {
                Toast.makeText(getActivity(), getActivity().getString(R.string.insert_rate), Toast.LENGTH_LONG).show();
                isFab2Open = true;
                animateFab2();
            }
        } else {
            Toast.makeText(getActivity(), getActivity().getString(R.string.please_add_product), Toast.LENGTH_LONG).show();
            isFab2Open = true;
            animateFab2();
        }
    }

    private void dialogShareExccel() {
        if (objShoppingCart.getCartCount() > 0) {
            if (isProductsValidate()) {
                if (setGetPartyName.getPartyName() != null && !(setGetPartyName.getPartyName().equals(getActivity().getString(R.string.hint_customer_spinner)))) {

                    shareExcel("share_excel");
                    isFab2Open = true;
                    animateFab2();

                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.please_select_customer_toast), Toast.LENGTH_LONG).show();
                    isFab2Open = true;
                    animateFab2();
                }
            } else {
                Toast.makeText(getActivity(), getActivity().getString(R.string.insert_rate), Toast.LENGTH_LONG).show();
                isFab2Open = true;
                animateFab2();
            }
        } else {
            Toast.makeText(getActivity(), getActivity().getString(R.string.please_add_product), Toast.LENGTH_LONG).show();
            isFab2Open = true;
            animateFab2();
        }
    }


    private void dialogOpenPdf() {
        if (objShoppingCart.getCartCount() > 0) {
            if (isProductsValidate()) {
                if (setGetPartyName.getPartyName() != null && !(setGetPartyName.getPartyName().equals(getActivity().getString(R.string.hint_customer_spinner)))) {

                    openPdf("open_pdf");
                    isFab2Open = true;
                    animateFab2();

                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.please_select_customer_toast), Toast.LENGTH_LONG).show();
                    isFab2Open = true;
                    animateFab2();
                }
            } else {
                Toast.makeText(getActivity(), getActivity().getString(R.string.insert_rate), Toast.LENGTH_LONG).show();
                isFab2Open = true;
                animateFab2();
            }
        } else {
            Toast.makeText(getActivity(), getActivity().getString(R.string.please_add_product), Toast.LENGTH_LONG).show();
            isFab2Open = true;
            animateFab2();
        }
    }

    private void dialogSaveSharePdf() {
        if (objShoppingCart.getCartCount() > 0) {
            if (isProductsValidate()) {
                if (setGetPartyName.getPartyName() != null && !(setGetPartyName.getPartyName().equals(getActivity().getString(R.string.hint_customer_spinner)))) {

                    saveSharePdfData("save_share");
                    isFab2Open = true;
                    animateFab2();

                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.please_select_customer_toast), Toast.LENGTH_LONG).show();
                    isFab2Open = true;
                    animateFab2();
                }
            } else {
                Toast.makeText(getActivity(), getActivity().getString(R.string.insert_rate), Toast.LENGTH_LONG).show();
                isFab2Open = true;
                animateFab2();
            }
        } else {
            Toast.makeText(getActivity(), getActivity().getString(R.string.please_add_product), Toast.LENGTH_LONG).show();
            isFab2Open = true;
            animateFab2();
        }
    }

    private void dialogSaveShareText() {
        if (objShoppingCart.getCartCount() > 0) {
            if (isProductsValidate()) {
                if (setGetPartyName.getPartyName() != null && !(setGetPartyName.getPartyName().equals(getActivity().getString(R.string.hint_customer_spinner)))) {

                    saveShareDataAsText("share_text");
                    isFab2Open = true;
                    animateFab2();

                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.please_select_customer_toast), Toast.LENGTH_LONG).show();
                    isFab2Open = true;
                    animateFab2();
                }
            } else {
                Toast.makeText(getActivity(), getActivity().getString(R.string.insert_rate), Toast.LENGTH_LONG).show();
                isFab2Open = true;
                animateFab2();
            }
        } else {
            Toast.makeText(getActivity(), getActivity().getString(R.string.please_add_product), Toast.LENGTH_LONG).show();
            isFab2Open = true;
            animateFab2();
        }
    }

    private void dialogSaveContOrder() {
        if (objShoppingCart.getCartCount() > 0) {
            if (isProductsValidate()) {
                if (setGetPartyName.getPartyName() != null && !(setGetPartyName.getPartyName().equals(getActivity().getString(R.string.hint_customer_spinner)))) {

                    saveDataContinue("save_continue");
                    isFab2Open = true;
                    animateFab2();

                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.please_select_customer_toast), Toast.LENGTH_LONG).show();
                    isFab2Open = true;
                    animateFab2();
                }
            } else {
                Toast.makeText(getActivity(), getActivity().getString(R.string.insert_rate), Toast.LENGTH_LONG).show();
                isFab2Open = true;
                animateFab2();
            }
        } else {
            Toast.makeText(getActivity(), getActivity().getString(R.string.please_add_product), Toast.LENGTH_LONG).show();
            isFab2Open = true;
            animateFab2();
        }
    }

    /**
     * These wrappers pass their mode string unchanged to submitOrder. The string is what tells the
     * actions apart, so it must stay exactly as written.
     */
    private void saveOpenExcelData(String msg) {
        submitOrder(msg);
    }

    private void shareExcel(String msg) {
        submitOrder(msg);
    }

    private void openPdf(String msg) {
        submitOrder(msg);
    }

    private void saveSharePdfData(String msg) {
        submitOrder(msg);
    }

    private void saveShareDataAsText(String msg) {
        submitOrder(msg);
    }

    private void saveDataContinue(String msg) {
        submitOrder(msg);
    }

    // Printing functions

    private void printBill() {

        // Nothing prints unless both printer streams are set.
        if (mmOutputStream != null && mmInputStream != null) {
            // The 2-inch and 3-inch blocks are independent, so both run when both are configured.
            if (configurationData.getIs2InchPrintConfigVisible()) {
                // The size flags are checked separately rather than as alternatives, so each flag
                // that is true causes its own print.
                if (configurationData.getIsCheckedRadioBtn().equals(true)) {
                    printSmallDataFor2Inch();
                }
                if (configurationData.getCheckedForMediumText().equals(true)) {
                    printView();
                }
                if (configurationData.getCheckedForLargeText().equals(true)) {
                    printLargeDataFor2Inch();
                }
            }
            // For 3-inch printing, both the small flag and the medium flag lead to
            // printSmallDataFor3Inch.
            if (configurationData.getCheckPrintConfigFor3Inch()) {
                if (configurationData.getIsCheckedRadioBtn().equals(true)) {
                    printSmallDataFor3Inch();
                }
                if (configurationData.getCheckedForMediumText().equals(true)) {
                    printSmallDataFor3Inch();
                }
                if (configurationData.getCheckedForLargeText().equals(true)) {
                    printLargeDataFor3Inch();
                }


            }
        }


    }


    private void printLargeDataFor3Inch() {

        // The same stream check is repeated here because this method prints on its own as well.
        if (mmOutputStream != null && mmInputStream != null) {
            printViewLargeFor3Inch();
        }
    }
}
