package com.elveren.sales_assistant.Core.Cart.View.Fragment;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.SetGetCommission;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity.Stock;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity.StockMovement;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.Customer.View.Fragment.CustomerSearchableSpinner;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderItem;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment.FragmentStandardOrder;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentCart extends Fragment implements View.OnClickListener , Serializable,
        AdapterView.OnItemSelectedListener {

    private OrderViewModel objOrderViewModel;
    private SetGetConfig configurationData = null;
    /**
     * Compared with "update" to tell an edit from a new order, together with isNewOrder.
     */
    private String isUpdate = "";
    private Boolean isNewOrder = true;

    public CustomerSearchableSpinner nameSpinner;

    private ArrayList<Stock> stockList;
    private int customerId;
    private String customerCode;
    private String customerName;
    private String currencySymbol;
    /**
     * "Manual" skips commission rows; an empty value means none are stored yet.
     */
    private String commType;
    private String contactNo;
    private String alternateContactNo;
    private String emailId;
    private String city;
    private Integer orderIdNo;
    private String orderIdSeries;

    private String orderDate;

    public static Boolean isCartBackPressed = false;

    private BluetoothAdapter mBluetoothAdapter;
    public OutputStream mmOutputStream = null;
    public InputStream mmInputStream = null;

    private String fileNamePdf = "";
    private String fileNameExcel = "";

    /**
     * Holds "stock_deduct" or "stock_not_deduct", as saved on the order being edited.
     */
    private String orderStockStatus;

    TextView tvDeliveryDate;
    EditText etComment;

    /*Address */
    private String shippingAddresForNewOrder;
    private String billingAddresForNewOrder;
    DatabaseHandler objDatabaseHandler;
    FragmentHelper objFragmentHelper;
    ShoppingCart objShoppingCart;


    /**
     * Records, as a sign-prefixed string, how much stock this line moves: "-" takes stock out, "+"
     * puts it back. On an edit it compares the new quantity with the saved line for the same code
     * and name. For example, saved 5 and now 8 gives "-3.0", and saved 8 and now 5 gives "+3.0".
     * Items not found in stockList are returned unchanged.
     */
    private OrderItem setOrderStockDeductQty(Boolean isUpdateOrder , ArrayList<OrderItem> orderItemList, OrderItem setGetOrderItem,
                                             String shortName, String productCode, Double qty) {
        // forward stock update
        for (int counter = 0; counter < stockList.size(); counter++) {
            String code = stockList.get(counter).getCode();
            String name = stockList.get(counter).getName();
            Double stockValue = stockList.get(counter).getStockValue();

            if (code.equals(productCode) && name.equals(shortName)) {

                if (isUpdateOrder) {
                    Double sumQty = 0.0;

                    for (int counterValue = 0; counterValue < orderItemList.size(); counterValue++) {
                        //Compare item and order code from orders
                        OrderItem oldSetGetOrderItem = orderItemList.get(counterValue);
                        Double oldQuantity = oldSetGetOrderItem.getOrderQty();

                        if (code.equals(oldSetGetOrderItem.getProductCode()) && name.equals(oldSetGetOrderItem.getOrderItem())) {
                            setGetOrderItem.setWooCommerceOrderItemId(orderItemList.get(counterValue).getWooCommerceOrderItemId());

                            // The saved order never deducted stock. Any earlier difference does
                            // not apply, so the full new quantity is recorded, or "+0" when the
                            // current setting deducts on create.
                            if (orderStockStatus.equals("stock_not_deduct")) {
                                if (configurationData.getStockDeductOnOrderCreate()) {
                                    setGetOrderItem.setOrderStockDeductQty("+" + 0);
                                } else {
                                    setGetOrderItem.setOrderStockDeductQty("-" + qty);
                                }
                            } else {
                                // The saved order already deducted stock, so only the change in
                                // quantity is recorded. An unchanged quantity records "-0" when
                                // deducting on create, otherwise the full quantity.
                                if (qty.equals(oldQuantity)) {

                                    if (configurationData.getStockDeductOnOrderCreate()) {
                                        setGetOrderItem.setOrderStockDeductQty("-" + 0);
                                        return setGetOrderItem;
                                    } else {
                                        setGetOrderItem.setOrderStockDeductQty("-" + qty);
                                        return setGetOrderItem;
                                    }

                                } else if (qty > oldQuantity) {
                                    Double currentQty = qty - oldQuantity;
                                    sumQty = stockValue - currentQty;
                                    setGetOrderItem.setOrderStockDeductQty("-" + currentQty);
                                    return setGetOrderItem;
                                } else if (oldQuantity > qty) {
                                    Double currentQty = oldQuantity - qty;
                                    sumQty = stockValue + currentQty;
                                    setGetOrderItem.setOrderStockDeductQty("+" + currentQty);
                                    return setGetOrderItem;
                                }
                            }
                        } else {
                            Boolean isExist = checkIfCodeExist(orderItemList, code, name);
                            if (!isExist) {
                                if (configurationData.getStockDeductOnOrderCreate()) {
                                    setGetOrderItem.setOrderStockDeductQty("+" + 0);
                                } else {
                                    setGetOrderItem.setOrderStockDeductQty("-" + qty);
                                }
                            }
                        }
                    }

                } else {
                    if (configurationData.getStockDeductOnOrderCreate()) {
                        setGetOrderItem.setOrderStockDeductQty("+" + 0);
                    } else {
                        setGetOrderItem.setOrderStockDeductQty("-" + qty);
                    }
                }
                return setGetOrderItem;
            }
        }
        return setGetOrderItem;
    }

    /**
     * Builds a new order header from the cart and form. Tax, shipping, discount and grand total
     * always start at "0".
     */
    private Order getNewSetGetOrder() {
        Order order = new Order();

        order.setContactNo(String.valueOf(contactNo));
        order.setAlternateContactNo(String.valueOf(alternateContactNo));
        order.setNote(etComment.getText().toString());
        order.setEmailId(emailId);
        order.setCity(city);
        order.setOrderDate(objFragmentHelper.getDateForOrder(orderDate));
        order.setCurrencySymbol(currencySymbol);
        order.setTotalWeight(objShoppingCart.getSalesTotalWeight());
        order.setTotalVolume(objShoppingCart.getSalesTotalVolume());
        order.setOrderCreatedBy("manual");
        order.setOrderIdSeries(orderIdSeries);
        order.setOrderIdNo(orderIdNo);
        // An empty delivery date is stored as empty; only a chosen date is converted with
        // getDateForOrder.
        if (FragmentStandardOrder.deliveryDate.equals("")) {
            order.setDeliveryDate("");
        } else {
            order.setDeliveryDate(objFragmentHelper.getDateForOrder(FragmentStandardOrder.deliveryDate));
        }

        order.setRedirectPageKey("");

        // "stock_deduct" is written only when both inventory management and deduct-on-create are
        // on. The edit logic above later compares orderStockStatus with these two values.
        if (configurationData.getStockDeductOnOrderCreate() && configurationData.getManageInventory()) {
            order.setOrderStockDeduct("stock_deduct");
        } else {
            order.setOrderStockDeduct("stock_not_deduct");
        }

        String amount;

        // An empty cart total is stored as "0" rather than an empty string.
        if (objShoppingCart.getSalesTotalAmount().equals("")) {
            amount = "0";
        } else {
            amount = objShoppingCart.getSalesTotalAmount();
        }

        order.setTotalAmount(amount);
        order.setOrderStatus("Open");
        order.setTotalQty(objShoppingCart.getSalesTotalQty());
        order.setOrderPartyName(customerName);
        order.setCustomerId(customerId);
        order.setTaxValue("0");
        order.setTaxAmount("0");
        order.setGrandTotalAmount("0");
        order.setCustomerCode(customerCode);
        order.setShippingAmount("0");
        order.setShippingValue("0");
        order.setDiscountValue("0");
        order.setDiscountAmount("0");

        // With commission disabled the total is always "0", whatever the cart holds.
        if (configurationData.getCommissionEnable()) {

            String totalCommAmount;

            if (objShoppingCart.getTotalCommAmount().equals("")) {
                totalCommAmount = "0";
            } else {
                totalCommAmount = objShoppingCart.getTotalCommAmount();
            }

            order.setTotalCommAmount(String.valueOf(totalCommAmount));
        } else {
            order.setTotalCommAmount("0");
        }

        return order;
    }

    /**
     * Availability is always computed, but it only blocks the save when inventory is managed and
     * pre-orders are off. In that case a toast is shown and nothing is written.
     */
    private void updateOrder(Intent sharingIntent, String key) {
        try {

            Boolean isAvilable = checkStockData(false);

            if (configurationData.getManageInventory()) {

                if (isAvilable) {
                    updateOrderData(sharingIntent, key);
                } else {
                    if (configurationData.getAllowPreOrder()) {
                        updateOrderData(sharingIntent, key);
                    } else {
                        Toast.makeText(getActivity(), getString(R.string.order_valid_toast), Toast.LENGTH_LONG)
                                .show();
                    }
                }

            } else {
                updateOrderData(sharingIntent, key);
            }
        }  catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Saves an edited order with its items and commission data. Stock rows and stock movements are
     * passed only when inventory is managed and stock is deducted on create; otherwise they are
     * null.
     */
    private void updateOrderData(Intent sharingIntent, String key) {
        try {

            Order objOrder = getUpdateSetGetOrder();
            ArrayList<OrderItem> orderItemList = getOrderItemList(orderIdSeries, orderIdNo, true);
            androidx.core.util.Pair<ArrayList<SetGetCommission>, String> commissionData = getUpdateSetGetCommission(orderIdSeries, orderIdNo);

            String errorMessage;

            if (configurationData.getManageInventory() && configurationData.getStockDeductOnOrderCreate()) {
                ArrayList<Stock> updatedStockList = getUpdatedStockList(true);
                ArrayList<StockMovement> stockMovementList = getMovementList(true);

                errorMessage = objOrderViewModel.updateOrderData(objOrder, orderItemList, commissionData, updatedStockList, stockMovementList,null,null,null);
            } else {
                errorMessage = objOrderViewModel.updateOrderData(objOrder, orderItemList, commissionData,null, null,null,null,null);
            }

            // An empty error message means the update succeeded. Any other value leaves the cart
            // and form untouched.
            if (errorMessage.equals("")) {


                // Printing, sharing and file export run before the cart is cleared below, so they
                // still read this order's lines and totals.
                if (key.equals("connect_print")) {

                    if (mBluetoothAdapter == null) {
                        Toast.makeText(getActivity(), getActivity().getString(R.string.no_bluetooth_ava), Toast.LENGTH_SHORT).show();
                    } else {
                        // Printing needs both streams of a connected printer. Otherwise only a
                        // toast is shown.
                        if (mmOutputStream != null && mmInputStream != null) {
                            printBill();
                        } else {
                            Toast.makeText(getActivity(), getActivity().getString(R.string.print_device), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                if (key.equals("save_share")) {
                    fileNamePdf = saveSharePdf();
                }
                if (key.equals("share_text")) {
                    shareMessage();
                }
                if (key.equals("open_pdf")) {
                    fileNamePdf = saveOpenPdf();
                }

                if (key.equals("share_excel")) {
                    fileNameExcel = saveShareExcel();
                }
                if (key.equals("saveOpen_excel")) {
                    fileNameExcel = saveOpenExcel();
                }

                // After a successful save the cart, form fields, shared dates, customer selection
                // and stored preferences are reset, so the next order starts empty.
                objShoppingCart.clearSalesCart();
                objShoppingCart.clearTempShoppingCart();

                tvDeliveryDate.setText("");
                etComment.setText("");

                // These dates are static on FragmentStandardOrder and outlive this fragment, so
                // they are cleared here as well.
                FragmentStandardOrder.deliveryDate = "";
                FragmentStandardOrder.orderDate = "";

                nameSpinner.setSelection(0);
                removeSharedPreferenceData();
                Analytics.getInstance().trackEvent("Sales Order", "Update", "Sales Cart Order Form", 1L);
                Toast.makeText(getActivity(), getActivity().getString(R.string.order_updated), Toast.LENGTH_SHORT).show();


                // "save" returns to the previous screen with isCartBackPressed set before the back
                // stack is popped. Every other key opens the standard order form.
                if (key.equals("save")) {
                    isCartBackPressed = true;
                    getActivity().getSupportFragmentManager().popBackStack();

                } else {
                    objFragmentHelper.navigateView("Standard Order Form", null);
                }

            } else {
                Toast.makeText(getActivity(), getActivity().getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the commission action from commType. "Manual" gives an empty list and empty action. An
     * empty commType means no commission is stored yet, so full rows are added. Any other value
     * updates a single row of totals.
     */
    private androidx.core.util.Pair<ArrayList<SetGetCommission>, String> getUpdateSetGetCommission(String orderIdSeries, Integer orderIdNo) {
        ArrayList<SetGetCommission> commissionList = new ArrayList<>();
        String action = "";
        if (!commType.equals("Manual")) {

            if (commType.equals("")) {
                action = "add";
                commissionList = getCommissionList(orderIdSeries, orderIdNo);
            } else {
                action = "update";
                commissionList = getUpdateCommissionList();

            }
        }
        androidx.core.util.Pair<ArrayList<SetGetCommission>, String> returnPair = new androidx.core.util.Pair<>(commissionList, action);
        return returnPair;
    }

    /**
     * Builds one row holding only the cart's commission total and order amount. An empty total
     * from the cart becomes "0".
     */
    private ArrayList<SetGetCommission> getUpdateCommissionList() {
        String totalCommAmount;

        if (objShoppingCart.getTotalCommAmount().equals("")) {
            totalCommAmount = "0";
        } else {
            totalCommAmount = objShoppingCart.getTotalCommAmount();
        }

        String amount;

        if (objShoppingCart.getSalesTotalAmount().equals("")) {
            amount = "0";
        } else {
            amount = objShoppingCart.getSalesTotalAmount();
        }
        ArrayList<SetGetCommission> commissionArrayList = new ArrayList<>();

        SetGetCommission setGetCommission = new SetGetCommission();

        setGetCommission.setTotalCommAmount(totalCommAmount);
        setGetCommission.setCommOrderAmount(amount);

        commissionArrayList.add(setGetCommission);

        return commissionArrayList;

    }

    /**
     * Returns false when some cart line would need more than its stock value. When isOrderUpdate
     * is false, the saved lines of this order are loaded and only the net change against them is
     * tested. When it is true, the whole cart quantity is tested. If anything throws while reading
     * the cart, the result keeps its value so far, which starts as true.
     */
    private Boolean checkStockData(Boolean isOrderUpdate) {
        Boolean isExist = true;

        try {
            ArrayList<OrderItem> orderItemList = new ArrayList<>();
            if (!isOrderUpdate) {
                orderItemList = objDatabaseHandler.getOrderItemByID(orderIdSeries, orderIdNo);

            }

            JSONArray cartArray = objShoppingCart.getSalesCartItem();

            for (int counter = 0; counter < cartArray.length(); counter++) {
                JSONObject cartObj = cartArray.getJSONObject(counter);

                String productCode = cartObj.getString("product_code");
                String productName = cartObj.getString("product_ShortName");
                String qty = cartObj.getString("product_qty");

                // Quantities may carry grouping commas, so "1,200" is parsed as 1200.0.
                if(qty.contains(","))
                {
                    qty = qty.replace(",","");
                }

                Double quantity = Double.parseDouble(qty);

                for (int count = 0; count < stockList.size(); count++) {
                    Stock setGetStock = stockList.get(count);

                    if (setGetStock.getCode().equals(productCode) && setGetStock.getName().equals(productName)) {

                        double stockValue = setGetStock.getStockValue();

                        if (isOrderUpdate) {
                            if (quantity > stockValue) {
                                isExist = false;
                                break;
                            }
                        } else {

                            Log.d("isOrderUpdate", "" + isOrderUpdate);
                            Double amount = 0.0;
                            for (int counterValue = 0; counterValue < orderItemList.size(); counterValue++) {
                                String code = orderItemList.get(counterValue).getProductCode();
                                String name = orderItemList.get(counterValue).getOrderItem();

                                if (code.equals(productCode)) {
                                    if (name.equals(productName)) {
                                        Double qtyValue = orderItemList.get(counterValue).getOrderQty();
                                        String stockDeductQty = orderItemList.get(counterValue).getOrderStockDeductQty();
                                        Log.d("Oldquantity", "" + qtyValue);
                                        Log.d("Newquantity", "" + quantity);

                                        // Same quantity as saved: "-quantity" is kept only when
                                        // the order never deducted and the saved deduction equals
                                        // the quantity. An order that already deducted needs "-0",
                                        // since nothing more leaves stock.
                                        if (quantity.equals(qtyValue)) {

                                            // Drops the leading sign, so "-3.0" becomes 3.0.
                                            String deductQty = stockDeductQty.substring(1, stockDeductQty.length());

                                            Double deductQtyValue = Double.valueOf(deductQty);
                                            if (orderStockStatus.equals("stock_not_deduct")) {
                                                if (deductQtyValue.equals(quantity)) {
                                                    stockDeductQty = "-" + quantity;
                                                } else {
                                                    stockDeductQty = stockDeductQty;
                                                }
                                            } else {
                                                stockDeductQty = "-" + 0;
                                            }

                                        } else if (!quantity.equals(qtyValue) && quantity > qtyValue) {
                                            Double leftValue = quantity - qtyValue;
                                            stockDeductQty = "-" + leftValue;
                                        } else if (!quantity.equals(qtyValue) && qtyValue > quantity) {
                                            Double leftValue = qtyValue - quantity;
                                            stockDeductQty = "+" + leftValue;
                                        } else {
                                            stockDeductQty = stockDeductQty;
                                        }
                                        Log.d("stockDeductQty", "" + stockDeductQty);


                                        Double deductAmount = 0.0;
                                        // A "+" return needs no stock. Only a "-" amount larger
                                        // than the stock value fails the check.
                                        if (!stockDeductQty.equals("") && stockDeductQty.contains("+")) {
                                            stockDeductQty = stockDeductQty.substring(1, stockDeductQty.length());
                                            deductAmount = Double.valueOf(stockDeductQty);

                                            Log.d("deductAmount", "" + deductAmount);
                                        } else if (!stockDeductQty.equals("") && stockDeductQty.contains("-")) {
                                            stockDeductQty = stockDeductQty.substring(1, stockDeductQty.length());
                                            deductAmount = Double.valueOf(stockDeductQty);

                                            Log.d("deductAmount", "" + deductAmount);

                                            if (deductAmount > stockValue) {

                                                // A failed check is final: break leaves only the
                                                // saved-lines loop, but isExist is never set back to
                                                // true.
                                                isExist = false;
                                                break;
                                            }
                                        }
                                    } else {
                                        // The name differs under the same code. The full quantity
                                        // is tested only when no saved line matches both code and
                                        // name.
                                        Boolean isAvailable = checkIfCodeExist(orderItemList, productCode, productName);
                                        if (!isAvailable) {
                                            if (quantity > stockValue) {
                                                isExist = false;
                                                break;
                                            }
                                        }
                                    }
                                } else {
                                    Boolean isAvailable = checkIfCodeExist(orderItemList, productCode, productName);
                                    if (!isAvailable) {
                                        if (quantity > stockValue) {
                                            isExist = false;
                                            break;
                                        }
                                    }

                                }


                            }

                        }

                    }
                }

            }

        } catch (Exception je) {
            je.printStackTrace();
        }
        return isExist;
    }

    /**
     * Same header as a new order, but it also stamps the update date and sets the sales
     * representative id to 0.
     */
    private Order getUpdateSetGetOrder() {

        Order order = new Order();

        order.setNote(etComment.getText().toString());

        order.setOrderIdNo(orderIdNo);
        order.setOrderIdSeries(orderIdSeries);
        order.setEmailId(emailId);
        order.setCity(city);
        order.setContactNo(String.valueOf(contactNo));
        order.setCustomerCode(customerCode);
        order.setOrderCreatedBy("manual");
        order.setOrderDate(objFragmentHelper.getDateForOrder(orderDate));
        order.setUpdateOrderDate(objFragmentHelper.getCurrentDateForDb());
        order.setSalesRepresentativeId(0);
        order.setCurrencySymbol(currencySymbol);
        order.setTotalWeight(objShoppingCart.getSalesTotalWeight());
        order.setTotalVolume(objShoppingCart.getSalesTotalVolume());
        order.setRedirectPageKey("");
        order.setOrderStatus("Open");
        order.setAlternateContactNo(String.valueOf(alternateContactNo));

        if (FragmentStandardOrder.deliveryDate.equals("")) {
            order.setDeliveryDate("");
        } else {
            order.setDeliveryDate(objFragmentHelper.getDateForOrder(FragmentStandardOrder.deliveryDate));
        }

        if (configurationData.getStockDeductOnOrderCreate() && configurationData.getManageInventory()) {
            order.setOrderStockDeduct("stock_deduct");
        } else {
            order.setOrderStockDeduct("stock_not_deduct");
        }


        String amount;

        if (objShoppingCart.getSalesTotalAmount().equals("")) {
            amount = "0";
        } else {
            amount = objShoppingCart.getSalesTotalAmount();
        }

        order.setTotalAmount(amount);
        order.setTotalQty(objShoppingCart.getSalesTotalQty());
        order.setOrderPartyName(customerName);
        order.setCustomerId(customerId);

        order.setTaxValue("0");
        order.setTaxAmount("0");
        order.setGrandTotalAmount("0");
        order.setShippingAmount("0");
        order.setShippingValue("0");
        order.setDiscountValue("0");
        order.setDiscountAmount("0");


        if (configurationData.getCommissionEnable()) {

            String totalCommAmount;

            if (objShoppingCart.getTotalCommAmount().equals("")) {
                totalCommAmount = "0";
            } else {
                totalCommAmount = objShoppingCart.getTotalCommAmount();
            }

            order.setTotalCommAmount(String.valueOf(totalCommAmount));
        } else {
            order.setTotalCommAmount("0");
        }


        return order;

    }

    /**
     * A line matches only when both product code and item name are equal. An empty list gives
     * false.
     */
    private Boolean checkIfCodeExist(ArrayList<OrderItem> orderItemList, String productCode, String productName) {
        Boolean isExist = false;
        for (int value = 0; value < orderItemList.size(); value++) {
            OrderItem setGetOrderItem = orderItemList.get(value);

            if (setGetOrderItem.getProductCode().equals(productCode) && setGetOrderItem.getOrderItem().equals(productName)) {
                isExist = true;
            }
        }
        return isExist;
    }

    /**
     * A non-draft order being edited shares its stored update addresses. Drafts and new orders
     * share the customer's current addresses.
     */
    private String setAddressForShare(String shareText, SetGetPartyName setGetPartyName) {
        if (isUpdate.equals("update") && !isNewOrder) {
            if (FragmentStandardOrder.isDraft) {
                setAddressForSaveOrder(customerCode);
                shareText = setAddressForNewOrderShare(shareText);
            } else {
                shareText = setAddressForUpdateOrderShare(shareText);
            }
        } else {
            shareText = setAddressForNewOrderShare(shareText);
        }
        return shareText;
    }

    /**
     * Loads the customer's addresses first. A blank or whitespace-only address is left out of the
     * text.
     */
    private String setAddressForNewOrderShare(String shareText) {

        setAddressForSaveOrder(customerCode);
        if (!billingAddresForNewOrder.trim().equals("")) {
            shareText = shareText + "\n" + getActivity().getString(R.string.billing_address_order_detail) + " " + billingAddresForNewOrder;
        }
        if (!shippingAddresForNewOrder.trim().equals("")) {
            shareText = shareText + "\n" + getActivity().getString(R.string.shipping_address_order_detail) + " " + shippingAddresForNewOrder;
        }

        return shareText;
    }

}
