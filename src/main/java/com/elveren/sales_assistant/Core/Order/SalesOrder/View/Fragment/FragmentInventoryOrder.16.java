package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;
import androidx.appcompat.widget.SearchView;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.SetGetCommission;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity.Stock;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity.StockMovement;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.Customer.View.Fragment.CustomerSearchableSpinner;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderItem;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.SetGetOrderAddress;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentInventoryOrder extends  Fragment implements SearchView.OnQueryTextListener,SearchView.OnCloseListener,
        View.OnClickListener,AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener {
    public static String productCode;
    private CustomerSearchableSpinner nameSpinner;
    private OrderViewModel objOrderViewModel;
    FragmentHelper objFragmentHelper;
    private String orderDate,orderIdSeries,orderStockStatus ;
    private Integer orderIdNo;
    private  ShoppingCart objShoppingCart;
    private  SetGetConfig configurationData =null;
    private String deliveryDate="";

    private SetGetPartyName setGetPartyName;
    private ArrayList<Stock> stockList;
    private String currencySymbol;
    EditText etOrderOfComment;
    public OutputStream mmOutputStream;
    public InputStream mmInputStream;
    private BluetoothAdapter mBluetoothAdapter;
    private String fileNamePdf, fileNameExcel;
    private String billingAddresForUpdateOrder, shippingAddresForUpdateOrder, commType;
    /**
     * Joins the non-blank address, city, zip code, state and country with commas in that order,
     * e.g. "X", blank, "Y", "Z" gives "X,Y,Z". A blank or null address keeps the field's previous
     * value, and that value must not be null once a later part is appended, since trim() is called
     * on it.
     */
    private void setAddressForModifyOrder(SetGetOrderAddress setGetBillingAddres, SetGetOrderAddress setGetShippingAddres) {
        if (setGetBillingAddres != null) {
            if (setGetBillingAddres.getAddress() != null && !setGetBillingAddres.getAddress().trim().equals(""))
                billingAddresForUpdateOrder = setGetBillingAddres.getAddress();
            if (setGetBillingAddres.getCity() != null && !setGetBillingAddres.getCity().trim().equals(""))
                if (billingAddresForUpdateOrder.trim().equals(""))
                    billingAddresForUpdateOrder = setGetBillingAddres.getCity();
                else
                    billingAddresForUpdateOrder = billingAddresForUpdateOrder + "," + setGetBillingAddres.getCity();
            if (setGetBillingAddres.getZipCode() != null && !setGetBillingAddres.getZipCode().trim().equals(""))
                if (billingAddresForUpdateOrder.trim().equals(""))
                    billingAddresForUpdateOrder = setGetBillingAddres.getZipCode();
                else
                    billingAddresForUpdateOrder = billingAddresForUpdateOrder + "," + setGetBillingAddres.getZipCode();
            if (setGetBillingAddres.getState() != null && !setGetBillingAddres.getState().trim().equals(""))
                if (billingAddresForUpdateOrder.trim().equals(""))
                    billingAddresForUpdateOrder = setGetBillingAddres.getState();
                else
                    billingAddresForUpdateOrder = billingAddresForUpdateOrder + "," + setGetBillingAddres.getState();
            if (setGetBillingAddres.getCountry() != null && !setGetBillingAddres.getCountry().trim().equals(""))
                if (billingAddresForUpdateOrder.trim().equals(""))
                    billingAddresForUpdateOrder = setGetBillingAddres.getCountry();
                else
                    billingAddresForUpdateOrder = billingAddresForUpdateOrder + "," + setGetBillingAddres.getCountry();
        }
        if (setGetShippingAddres != null) {
            if (setGetShippingAddres.getAddress() != null && !setGetShippingAddres.getAddress().trim().equals(""))
                shippingAddresForUpdateOrder = setGetShippingAddres.getAddress();
            if (setGetShippingAddres.getCity() != null && !setGetShippingAddres.getCity().trim().equals(""))
                if (shippingAddresForUpdateOrder.trim().equals(""))
                    shippingAddresForUpdateOrder = setGetShippingAddres.getCity();
                else
                    shippingAddresForUpdateOrder = shippingAddresForUpdateOrder + "," + setGetShippingAddres.getCity();
            if (setGetShippingAddres.getZipCode() != null && !setGetShippingAddres.getZipCode().trim().equals(""))
                if (shippingAddresForUpdateOrder.trim().equals(""))
                    shippingAddresForUpdateOrder = setGetShippingAddres.getZipCode();
                else
                    shippingAddresForUpdateOrder = shippingAddresForUpdateOrder + "," + setGetShippingAddres.getZipCode();
            if (setGetShippingAddres.getState() != null && !setGetShippingAddres.getState().trim().equals(""))
                if (shippingAddresForUpdateOrder.trim().equals(""))
                    shippingAddresForUpdateOrder = setGetShippingAddres.getState();
                else
                    shippingAddresForUpdateOrder = shippingAddresForUpdateOrder + "," + setGetShippingAddres.getState();
            if (setGetShippingAddres.getCountry() != null && !setGetShippingAddres.getCountry().trim().equals(""))
                if (shippingAddresForUpdateOrder.trim().equals(""))
                    shippingAddresForUpdateOrder = setGetShippingAddres.getCountry();
                else
                    shippingAddresForUpdateOrder = shippingAddresForUpdateOrder + "," + setGetShippingAddres.getCountry();
        }

    }

    /**
     * Returns false when some cart line needs more than its stock, matched on both code and name.
     * With true, each full cart quantity is compared to stock. With false, the saved order items
     * are loaded and only the change against them is checked. A break leaves only the innermost
     * loop, so later cart lines are still read. Any exception is logged, and the value reached so
     * far is returned, which is true if nothing failed before it.
     */
    private Boolean checkStockData(Boolean isOrderUpdate) {
        ArrayList<OrderItem> orderList = new ArrayList<>();
        Boolean isExist = true;
        try {
            int counter;
            if (!isOrderUpdate)
                orderList = objOrderViewModel.getOrderItems(orderIdSeries, orderIdNo);
            JSONArray cartArray = objShoppingCart.getSalesCartItem();
            for (counter = 0; counter < cartArray.length(); counter++) {
                JSONObject cObj = cartArray.getJSONObject(counter);
                String productCode = cObj.getString("product_code");
                String productName = cObj.getString("product_ShortName");
                String s_quantity = cObj.getString("product_qty");
                // Thousands separators are removed so that "1,200" parses as 1200.
                if (s_quantity.contains(",")) {
                    s_quantity = s_quantity.replace(",", "");
                }
                Double quantity = Double.parseDouble(s_quantity);
                for (int count = 0; count < stockList.size(); count++) {
                    Stock objStock = stockList.get(count);
                    if (objStock.getCode().equals(productCode) && objStock.getName().equals(productName)) {
                        double stockValue = objStock.getStockValue();
                        if (isOrderUpdate) {
                            if (quantity > stockValue) {
                                isExist = false;
                                break;
                            }
                        } else {
                            Log.d("isOrderUpdate", "" + isOrderUpdate);
                            for (int counterValue = 0; counterValue < orderList.size(); counterValue++) {
                                String code = orderList.get(counterValue).getProductCode();
                                String name = orderList.get(counterValue).getOrderItem();

                                if (code.equals(productCode)) {
                                    if (name.equals(productName)) {
                                        Double qtyValue = orderList.get(counterValue).getOrderQty();
                                        String stockDeductQty = orderList.get(counterValue).getOrderStockDeductQty();
                                        Log.d("Oldquantity", "" + qtyValue);
                                        Log.d("Newquantity", "" + quantity);
                                        // assume schenrio
                                        // in first update --> case one -> 3 and 3 (if  stock ded qty == old qty )then new qty = -3
                                        // second case  3  -- 5 then new qty = -2
                                        // in first update --> case two -> 5 and 3 then new qty = +2
                                        if (quantity.equals(qtyValue)) {
                                            // The stored deduct quantity carries a sign as its
                                            // first character, so the magnitude is read from index
                                            // 1 on; an empty stored value would throw here and end
                                            // the whole check.
                                            String deductQty = stockDeductQty.substring(1, stockDeductQty.length());
                                            Double deductQtyValue = Double.valueOf(deductQty);
                                            // When the quantity is unchanged, an order saved
                                            // without deduction whose stored magnitude equals the
                                            // quantity must now draw the full quantity, e.g. qty 3
                                            // gives "-3.0". An order that was already deducted
                                            // needs nothing more, so it gives "-0".
                                            if (orderStockStatus.equals("stock_not_deduct")) {
                                                if (deductQtyValue.equals(quantity)) {
                                                    stockDeductQty = "-" + quantity;
                                                } else
                                                    stockDeductQty = stockDeductQty;
                                            } else
                                                stockDeductQty = "-" + 0;
                                        } else if (!quantity.equals(qtyValue) && quantity > qtyValue) {
                                            Double leftValue = quantity - qtyValue;
                                            stockDeductQty = "-" + leftValue;


                                        } else if (!quantity.equals(qtyValue) && qtyValue > quantity) {
                                            Double leftValue = qtyValue - quantity;
                                            stockDeductQty = "+" + leftValue;
                                        }
                                        Log.d("stockDeductQty", "" + stockDeductQty);
                                        Double deductAmount = 0.0;
                                        if (!stockDeductQty.equals("") && stockDeductQty.contains("+")) {
                                            String deductQty = stockDeductQty.substring(1, stockDeductQty.length());
                                            deductAmount = Double.valueOf(deductQty);
                                            Log.d("deductAmount", "" + deductAmount);
                                        } else if (!stockDeductQty.equals("") && stockDeductQty.contains("-")) {
                                            String deductQty = stockDeductQty.substring(1, stockDeductQty.length());
                                            deductAmount = Double.valueOf(deductQty);
                                            Log.d("deductAmount", "" + deductAmount);
                                            if (deductAmount > stockValue) {
                                                isExist = false;
                                                break;
                                            }
                                        }
                                        // A matched old line is settled by its difference, so the
                                        // full-quantity check below is skipped for it.
                                        continue;
                                    }
                                }
                                // A product missing from the saved order is new to this update and
                                // must fit the full quantity in stock. With an empty orderList
                                // this loop does not run, and no stock check is made for the line.
                                Boolean isAvailable = checkIfCodeExist(orderList, productCode, productName);
                                if (!isAvailable && quantity > stockValue) {
                                    isExist = false;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isExist;
    }

    /**
     * The stock result only matters when inventory is managed. Pre-order lets the update go
     * through even when stock is short.
     */
    private void updateOrder(final Intent sharingIntent, String key) {
        Boolean isAvailable = checkStockData(false);
        if (configurationData.getManageInventory()) {
            if (isAvailable) {
                updateOrderData(sharingIntent, key);
            } else {
                if (configurationData.getAllowPreOrder()) {
                    updateOrderData(sharingIntent, key);
                } else {
                    Toast.makeText(getActivity(), "your order can not be created as  Stock is low. If you want create order Please On your  setting Config", Toast.LENGTH_LONG).show();
                }
            }
        } else {
            updateOrderData(sharingIntent, key);
        }
    }

    private void updateOrderData(final Intent sharingIntent, String key) {
        Order objOrder = getUpdateSetGetOrder();
        ArrayList<OrderItem> arrObjOrderItem = getOrderItemList(orderIdSeries, orderIdNo, true);
        Boolean isUpdateOrder = true;
        Pair<ArrayList<SetGetCommission>, String> objPair = getUpdateSetGetCommission(orderIdSeries, orderIdNo);
        String success = "";
        // Stock and movement lists are built only when inventory is managed and stock is deducted
        // on order creation. Otherwise, null is passed for them.
        if (configurationData.getManageInventory() && configurationData.getStockDeductOnOrderCreate()) {
            ArrayList<Stock> arrObjProduct = getUpdatedStockList(isUpdateOrder);
            ArrayList<StockMovement> arrObjProductMovements = getMovementList(isUpdateOrder);
            objShoppingCart.clearZeroShoppingCart();
            success = objOrderViewModel.updateOrderData(objOrder, arrObjOrderItem, objPair, arrObjProduct, arrObjProductMovements, null, null, null);
        } else {
            objShoppingCart.clearZeroShoppingCart();
            success = objOrderViewModel.updateOrderData(objOrder, arrObjOrderItem, objPair, null, null, null, null, null);
        }
        // An empty string from the view model means the update was saved. Any other value shows
        // only the failure toast, and the cart is kept.
        if (success.equals("")) {
            if (key.equals("connect_print")) {
                // Printing needs a Bluetooth adapter and both streams open. If not, a toast is
                // shown and the update still completes.
                if (mBluetoothAdapter == null) {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.no_bluetooth_ava), Toast.LENGTH_LONG).show();
                } else {
                    if (mmOutputStream != null && mmInputStream != null) {
                        printBill();
                    } else {
                        Toast.makeText(getActivity(), getActivity().getString(R.string.print_device), Toast.LENGTH_LONG).show();
                    }
                }
            }
            if (key.equals("share_text")) {
                shareMessage();
            }
            if (key.equals("save_share")) {
                fileNamePdf = saveSharePdf();
            }
            if (key.equals("open_pdf")) {
                fileNamePdf = saveOpenPdf();
                saveOpenPdfSnackBar();
            }
            if (key.equals("share_excel")) {
                fileNameExcel = saveShareExcel();
            }
            if (key.equals("saveOpen_excel")) {
                fileNameExcel = saveOpenExcel();
                saveOpenExcelSnackBar();
            }
            objShoppingCart.clearSalesCart();
            objShoppingCart.clearTempShoppingCart();
            Analytics.getInstance().trackEvent("Sales Order", "Update", "Inventory Order Form", 1L);
            Log.d("FIO", "aa_Track_update " );
            Toast.makeText(getActivity(), getActivity().getString(R.string.order_updated), Toast.LENGTH_SHORT).show();
            removeSharedPreferenceData();
            // "save" returns to the previous screen, and every other key opens a fresh order form.
            if (key.equals("save"))
                getActivity().getSupportFragmentManager().popBackStack();
            else {
                removeSharedPreferenceData();
                objFragmentHelper.navigateView("Inventory Order Form", null);
            }

        } else
            Toast.makeText(getActivity(), getActivity().getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
    }

    /**
     * commType must not be null. "Manual" yields an empty list with an empty action. An empty
     * commType means no commission exists yet, so one is added. Any other value updates the
     * existing one.
     */
    public Pair<ArrayList<SetGetCommission>, String> getUpdateSetGetCommission (String orderIdSeries, int orderIdNo) {
        ArrayList<SetGetCommission> arrObjCommission = new ArrayList<>();
        String action = "";
        // check first is it manual commission or other
        if (!commType.equals("Manual")) {
            if (commType.equals("")) {
                action = "add";
                arrObjCommission = getCommissionList(orderIdSeries, orderIdNo);
            } else {
                action = "update";
                arrObjCommission = getUpdateCommissionList();

            }
        }
        Pair<ArrayList<SetGetCommission>, String> objPair = new Pair<>(arrObjCommission, action);
        return objPair;
    }
    /**
     * Holds a single entry with the cart's totals. Blank amounts are stored as "0".
     */
    private ArrayList<SetGetCommission> getUpdateCommissionList() {
        ArrayList<SetGetCommission> arrObjReturn = new ArrayList<>();
        SetGetCommission objCommission = new SetGetCommission();
        String totalCommAmount = !objShoppingCart.getTotalCommAmount().equals("") ? objShoppingCart.getTotalCommAmount() : "0";
        String salesRepresentativeAmount = !objShoppingCart.getSalesTotalAmount().equals("") ? objShoppingCart.getSalesTotalAmount() : "0";
        objCommission.setTotalCommAmount(totalCommAmount);
        objCommission.setCommOrderAmount(salesRepresentativeAmount);
        arrObjReturn.add(objCommission);
        return arrObjReturn;
    }
    private Order getUpdateSetGetOrder() {
        Order objSetGetOrder = new Order();
        objSetGetOrder.setNote(etOrderOfComment.getText().toString().trim());
        objSetGetOrder.setOrderDate(objFragmentHelper.getDateForOrder(orderDate));
        objSetGetOrder.setUpdateOrderDate(objFragmentHelper.getCurrentDateForDb());
        objSetGetOrder.setSalesRepresentativeId(0);
        objSetGetOrder.setCurrencySymbol(currencySymbol);
        objSetGetOrder.setTotalWeight(objShoppingCart.getSalesTotalWeight());
        objSetGetOrder.setTotalVolume(objShoppingCart.getSalesTotalVolume());
        objSetGetOrder.setOrderIdSeries(orderIdSeries);
        objSetGetOrder.setOrderIdNo(orderIdNo);
        objSetGetOrder.setRedirectPageKey("sales_order");
        objSetGetOrder.setOrderCreatedBy("manual");
        objSetGetOrder.setCustomerCode(setGetPartyName.getCustomerCode());
        // The order is marked as deducting stock only when both inventory management and
        // deduct-on-create are on. checkStockData later reads this status back.
        if (configurationData.getStockDeductOnOrderCreate() && configurationData.getManageInventory())
            objSetGetOrder.setOrderStockDeduct("stock_deduct");
        else
            objSetGetOrder.setOrderStockDeduct("stock_not_deduct");
        // A blank delivery date is left unset instead of being parsed.
        if (!deliveryDate.equals("")) {
            objSetGetOrder.setDeliveryDate(objFragmentHelper.getDateForOrder(deliveryDate));
        }
        String amount = !objShoppingCart.getSalesTotalAmount().equals("") ? objShoppingCart.getSalesTotalAmount() : "0";
        CustomerSearchableSpinner spinnerName = nameSpinner;
        // The party name and id come from the spinner's current selection, while the customer code
        // above comes from setGetPartyName. The selected item must be a SetGetPartyName.
        SetGetPartyName objSetGetPartyName = (SetGetPartyName) spinnerName.getItemAtPosition(spinnerName.getSelectedItemPosition());
        objSetGetOrder.setTotalAmount(amount);
        // Every update resets the status to "Open" and the sales representative to 0.
        objSetGetOrder.setOrderStatus("Open");
        objSetGetOrder.setTotalQty(objShoppingCart.getSalesTotalQty());
        objSetGetOrder.setOrderPartyName(objSetGetPartyName.getPartyName());
        objSetGetOrder.setCustomerId(objSetGetPartyName.getId());
        // tax, shipping and discount are set to default values
        objSetGetOrder.setTaxValue("0");
        objSetGetOrder.setTaxAmount("0");
        objSetGetOrder.setGrandTotalAmount("0");
        objSetGetOrder.setShippingAmount("0");
        objSetGetOrder.setShippingValue("0");
        objSetGetOrder.setDiscountValue("0");
        objSetGetOrder.setDiscountAmount("0");
        // With commission disabled, the stored total is "0" whatever the cart holds.
        if (configurationData.getCommissionEnable()) {
            String totalCommAmount = !objShoppingCart.getTotalCommAmount().equals("") ? objShoppingCart.getTotalCommAmount() : "0";
            objSetGetOrder.setTotalCommAmount(String.valueOf(totalCommAmount));
        } else {
            objSetGetOrder.setTotalCommAmount("0");
        }
        return objSetGetOrder;
    }
}
