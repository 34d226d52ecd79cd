package com.elveren.sales_assistant.Core.Order.PurchaseOrder.View.Fragment;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity.Stock;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity.StockMovement;
import com.elveren.sales_assistant.Core.Order.PurchaseOrder.ViewModel.PurchaseViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderItem;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Setting.Model.SettingModel;
import com.elveren.sales_assistant.Core.Setting.ViewModel.SettingViewModel;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.Core.Vendor.View.Fragment.VendorSearchableSpinner;
import com.elveren.sales_assistant.R;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment for a purchase order with rates. Updating writes the order and its items and, depending
 * on settings, the matching stock changes.
 */
public class FragmentPurchaseOrderWithRate extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, AdapterView.OnItemSelectedListener {
    private FragmentHelper objFragmentHelper;

    private EditText etComment;

    private Spinner spCatogery, spBroker;

    private PurchaseViewModel objPurchaseViewModel;

    private SettingViewModel objSettingViewModel;

    private SetGetConfig configurationData = null;

    private ShoppingCart objShoppingCart;

    private DatabaseHandler objDatabaseHandler;
    private ArrayList<Stock> stockList;
    private BluetoothAdapter mBluetoothAdapter;
    public OutputStream mmOutputStream;
    public InputStream mmInputStream;

    private String fileNamePdf;
    private String fileNameExcel;

    private VendorSearchableSpinner vendorSpinner;

    private String purchaseOrderIdSeries;

    /**
     * Holds "stock_added" when the saved order has already increased stock. Updates then apply
     * only quantity differences.
     */
    private String orderStockStatus;

    /**
     * Used together with purchaseOrderIdSeries to look up the saved items and to form the stock
     * movement id.
     */
    private Integer orderId;

    private void addOrderSeries(Order setGetOrder) {
        updateOrderSeries(setGetOrder);
    }

    private void updateOrderSeries(Order setGetOrder) {
        // An order id of 0 leaves the stored series unchanged.
        if (setGetOrder.getOrderId() != 0) {
            // The next number is stored as one past this order's id. For example, order id 41
            // stores "42".
            int values = setGetOrder.getOrderId() + 1;
            ArrayList<SetGetConfig> configData = new ArrayList<>();
            SetGetConfig setGetConfig = new SetGetConfig();
            setGetConfig.setConfigName("purchase_order_number");
            setGetConfig.setConfigValue(String.valueOf(values));
            configData.add(setGetConfig);
            SettingModel objSettingViewModel = new SettingModel(getActivity());
            // The setting row is inserted on first use and updated afterwards, so one row holds
            // the key.
            if (!objSettingViewModel.checkifExist("purchase_order_number")) {
                objSettingViewModel.setValue(configData);
                objSettingViewModel.add();
                Log.d("FS", "getPurchaseOrhghderNumber: " + objSettingViewModel.get().getPurchaseOrderNumber());
            } else {
                objSettingViewModel.setKey("purchase_order_number");
                objSettingViewModel.setValue(String.valueOf(values));
                objSettingViewModel.update();
                Log.d("FS", "getPurchaseOrderNumberjj: " + objSettingViewModel.get().getPurchaseOrderNumber());
            }
        }
    }

    /**
     * Saves edits to an existing order under the current orderId, and then runs the output
     * selected by the key.
     */
    private void updateOrder(final Intent sharingIntent, final String key) {
        final Order objOrder = getSetGetOrder(false);
        objOrder.setId(orderId);
        ArrayList<OrderItem> orderItemList = getOrderItemList(purchaseOrderIdSeries, orderId);
        String errorMessage;
        // Stock and movement lists are passed only when inventory is managed and purchase orders
        // add stock. Otherwise null is passed for both, so the order and its items are written
        // without touching stock.
        if (configurationData.getManageInventory() && configurationData.getAddStockOnPurchaseOrder()) {
            ArrayList<Stock> updatedStockList = getUpdatedStockList(true);
            ArrayList<StockMovement> stockMovementList = getStockMovementList(true);
            errorMessage = objPurchaseViewModel.updatePurchaseOrder(objOrder, orderItemList, updatedStockList, stockMovementList);
            Log.d("errorMessage", "" + errorMessage);
        } else {
            errorMessage = objPurchaseViewModel.updatePurchaseOrder(objOrder, orderItemList, null, null);
            Log.d("errorMessage", "" + errorMessage);
        }
        // An empty error message means the update succeeded. Any other text counts as failure, and
        // the cart and form are then kept.
        if (errorMessage.equals("")) {
            // The key selects which output runs. Each check compares against a different literal,
            // so at most one of these actions happens per call.
            if (key.equals("connect_print")) {
                // Printing needs both a Bluetooth adapter and open output and input streams. If
                // either is missing, a message is shown instead, and the order still counts as
                // updated.
                if (mBluetoothAdapter == null) {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.no_bluetooth_ava), Toast.LENGTH_LONG).show();

                } else if (mmOutputStream == null || mmInputStream == null) {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.print_device), Toast.LENGTH_LONG).show();
                } else {
                    printBill();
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

            // The cart is cleared only after the chosen output has run, because the output reads
            // from the cart.
            objShoppingCart.clearPurchaseCart();
            resetFormData();
            Analytics.getInstance().trackEvent("Purchase Order", "Update", "Purchase Order (Without Rate)", 1l);
            Toast.makeText(getActivity(), getActivity().getString(R.string.order_updated), Toast.LENGTH_LONG).show();
            // Leaving the screen after success stops the same edit from being submitted twice.
            getActivity().getSupportFragmentManager().popBackStack();
        } else {
            Toast.makeText(getActivity(), getActivity().getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
        }
    }

    private void resetFormData() {
        objShoppingCart.clearPurchaseCart();
        spBroker.setSelection(0);
        vendorSpinner.setSelection(0);
        // The category spinner returns to index 1, while broker and vendor return to index 0.
        spCatogery.setSelection(1);
        etComment.setText("");
        // The saved form details are removed so that a new form does not start with this order's
        // vendor, broker, dates or comment.
        objShoppingCart.removeOrderDetails("pur_order_form_vendor_name");
        objShoppingCart.removeOrderDetails("pur_order_form_broker_name");
        objShoppingCart.removeOrderDetails("pur_order_form_order_date");
        objShoppingCart.removeOrderDetails("pur_order_form_comment");
        objShoppingCart.removeOrderDetails("pur_order_form_delivery_date");
    }

    /**
     * Builds stock movement records for the cart lines that match a stock entry. Each movement's
     * stock id is the series followed by the order id, so series "P" and id 7 give "P7". When
     * isUpdateOrder is false, every matched line is booked as a full purchase.
     */
    private ArrayList<StockMovement> getStockMovementList(Boolean isUpdateOrder) {
        ArrayList<StockMovement> stockMovementList = new ArrayList<>();
        ArrayList<OrderItem> orderItemList = new ArrayList<>();
        try {

            JSONArray cartArray = objShoppingCart.getPurchaseCartItem();
            for (int counter = 0; counter < cartArray.length(); counter++) {
                Stock setGetStock;
                StockMovement setGetStockMovement = new StockMovement();
                JSONObject cartObj = cartArray.getJSONObject(counter);
                String productCode = cartObj.getString("product_code");
                String productName = cartObj.getString("product_ShortName");
                String qty = cartObj.getString("product_qty");
                // Thousands separators are stripped before parsing, so "1,250" becomes 1250.0. Any
                // other non-numeric text throws NumberFormatException, which this method does not
                // catch.
                if (qty.contains(",")) {
                    qty = qty.replace(",", "");
                }
                Double newQuantity = Double.parseDouble(qty);
                if (isUpdateOrder) {
                    // The saved items are read again for every cart line. Only the rows whose code
                    // and name both match a stock entry are used below.
                    orderItemList = objDatabaseHandler.getPurchaseOrderItemByID(purchaseOrderIdSeries, orderId);
                }
                for (int count = 0; count < stockList.size(); count++) {
                    setGetStock = stockList.get(count);
                    // A stock entry matches only when both code and name equal the cart line. Cart
                    // lines with no such entry produce no movement.
                    if (setGetStock.getCode().equals(productCode) && setGetStock.getName().equals(productName)) {
                        if (isUpdateOrder) {
                            // When the saved order has already added its stock, only the change
                            // from the saved quantity is recorded. Otherwise the full new quantity
                            // is booked, because this order has not yet put anything into stock.
                            if (orderStockStatus.equals("stock_added")) {
                                for (int counterValue = 0; counterValue < orderItemList.size(); counterValue++) {
                                    OrderItem orderItem = orderItemList.get(counterValue);
                                    Double oldQuantity = orderItem.getOrderQty();
                                    if (setGetStock.getCode().equals(orderItemList.get(counterValue).getProductCode()) && setGetStock.getName().equals(orderItemList.get(counterValue).getOrderItem())) {
                                        // A higher quantity records only the difference as stock
                                        // in. For example, saved 10, new 15 and stock 100 give
                                        // movement "+5.0" and quantity "105.0".
                                        if (newQuantity > oldQuantity) {
                                            Double value = newQuantity - oldQuantity;
                                            setGetStockMovement.setStockId(purchaseOrderIdSeries + orderId);
                                            setGetStockMovement.setCode(setGetStock.getCode());
                                            setGetStockMovement.setName(setGetStock.getName());
                                            setGetStockMovement.setDate(objFragmentHelper.getCurrentDateForDb());
                                            setGetStockMovement.setMessage("Product Purchased");
                                            Double leftQty = setGetStock.getStockValue() + value;
                                            setGetStockMovement.setQty(String.valueOf(leftQty));
                                            setGetStockMovement.setMovement("+" + value);
                                            setGetStockMovement.setTransactionType("Stock In");
                                            stockMovementList.add(setGetStockMovement);
                                        } else if (newQuantity.equals(oldQuantity)) {
                                            break;
                                        } else {
                                            // A lower quantity records the difference as stock
                                            // out. For example, saved 10, new 6 and stock 100 give
                                            // movement "-4.0" and quantity "96.0".
                                            Double value = oldQuantity - newQuantity;
                                            setGetStockMovement.setStockId(purchaseOrderIdSeries + orderId);
                                            setGetStockMovement.setCode(setGetStock.getCode());
                                            setGetStockMovement.setName(setGetStock.getName());
                                            setGetStockMovement.setDate(objFragmentHelper.getCurrentDateForDb());
                                            setGetStockMovement.setMessage("Product Purchased");
                                            Double leftQty = setGetStock.getStockValue() - value;
                                            setGetStockMovement.setQty(String.valueOf(leftQty));
                                            setGetStockMovement.setMovement("-" + value);
                                            setGetStockMovement.setTransactionType("Stock out");
                                            stockMovementList.add(setGetStockMovement);
                                            break;
                                        }
                                    } else {
                                        // A cart line that is not in the saved order at all is new
                                        // to this order, so its whole quantity is added. For
                                        // example, stock 20 and new quantity 5 give "+5.0" and
                                        // "25.0".
                                        Boolean isExist = checkIfCodeExist(orderItemList, setGetStock.getCode(), setGetStock.getName());
                                        if (!isExist) {
                                            Double leftQty = setGetStock.getStockValue() + newQuantity;
                                            setGetStockMovement.setStockId(purchaseOrderIdSeries + orderId);
                                            setGetStockMovement.setCode(setGetStock.getCode());
                                            setGetStockMovement.setName(setGetStock.getName());
                                            setGetStockMovement.setDate(objFragmentHelper.getCurrentDateForDb());
                                            setGetStockMovement.setMessage("Product Ordered");
                                            setGetStockMovement.setQty(String.valueOf(leftQty));
                                            setGetStockMovement.setMovement("+" + newQuantity);
                                            setGetStockMovement.setTransactionType("Stock In");
                                            stockMovementList.add(setGetStockMovement);
                                            break;
                                        }
                                    }
                                }
                            } else {
                                setGetStockMovement.setStockId(purchaseOrderIdSeries + orderId);
                                setGetStockMovement.setCode(setGetStock.getCode());
                                setGetStockMovement.setName(setGetStock.getName());
                                setGetStockMovement.setDate(objFragmentHelper.getCurrentDateForDb());
                                setGetStockMovement.setMessage("Product Purchased");
                                Double leftQty = setGetStock.getStockValue() + newQuantity;
                                setGetStockMovement.setQty(String.valueOf(leftQty));
                                setGetStockMovement.setMovement("+" + newQuantity);
                                setGetStockMovement.setTransactionType("Stock In");
                                stockMovementList.add(setGetStockMovement);
                            }
                        } else {
                            setGetStockMovement.setStockId(purchaseOrderIdSeries + orderId);
                            setGetStockMovement.setCode(setGetStock.getCode());
                            setGetStockMovement.setName(setGetStock.getName());
                            setGetStockMovement.setDate(objFragmentHelper.getCurrentDateForDb());
                            setGetStockMovement.setMessage("Product Purchased");
                            Double leftQty = setGetStock.getStockValue() + newQuantity;
                            setGetStockMovement.setQty(String.valueOf(leftQty));
                            setGetStockMovement.setMovement("+" + newQuantity);
                            setGetStockMovement.setTransactionType("Stock In");
                            stockMovementList.add(setGetStockMovement);
                        }
                    }
                }
            }
        } catch (JSONException je) {
            je.printStackTrace();
        }

        return stockMovementList;
    }

    /**
     * Builds stock rows carrying the new stock value for each cart line that matches a stock
     * entry. When updating, it compares the cart against the order items saved for this series and
     * id.
     */
    private ArrayList<Stock> getUpdatedStockList(Boolean isUpdateOrder) {
        ArrayList<Stock> updatedStockList = new ArrayList<>();
        ArrayList<OrderItem> orderItemList = new ArrayList<>();
        try {
            if (isUpdateOrder) {
                orderItemList = objPurchaseViewModel.getPurchaseOrderByItemId(purchaseOrderIdSeries, orderId);
            }
            JSONArray cartArray = objShoppingCart.getPurchaseCartItem();
            for (int counter = 0; counter < cartArray.length(); counter++) {
                Stock setGetStock;
                Stock objUpdatedSetGetStock = new Stock();
                JSONObject cartObj = cartArray.getJSONObject(counter);
                String productCode = cartObj.getString("product_code");
                String productName = cartObj.getString("product_ShortName");
                String qty = cartObj.getString("product_qty");
                if (qty.contains(",")) {
                    qty = qty.replace(",", "");
                }
                Double newQuantity = Double.parseDouble(qty);
                for (int count = 0; count < stockList.size(); count++) {
                    setGetStock = stockList.get(count);
                    if (setGetStock.getCode().equals(productCode) && setGetStock.getName().equals(productName)) {
                        double stockValue = setGetStock.getStockValue();
                        objUpdatedSetGetStock.setProductCode(setGetStock.getCode());
                        objUpdatedSetGetStock.setProductName(setGetStock.getName());
                        if (isUpdateOrder) {
                            // This mirrors the stock movement rules and stores the resulting
                            // absolute stock value. The movement list only records the change. For
                            // example, saved 10, new 15 and stock 100 give 105.0, while saved 10
                            // and new 6 give 96.0.
                            if (orderStockStatus.equals("stock_added")) {
                                for (int counterValue = 0; counterValue < orderItemList.size(); counterValue++) {
                                    OrderItem setGetOrderItem = orderItemList.get(counterValue);
                                    Double oldQuantity = setGetOrderItem.getOrderQty();
                                    if (setGetStock.getCode().equals(setGetOrderItem.getProductCode()) && setGetStock.getName().equals(setGetOrderItem.getOrderItem())) {
                                        // An equal quantity adds no entry, so that product's stock
                                        // row is left as it is.
                                        if (newQuantity.equals(oldQuantity)) {
                                            Log.d("oldQuantity", "" + oldQuantity);
                                            break;
                                        } else if (newQuantity > oldQuantity) {
                                            Double value = newQuantity - oldQuantity;
                                            objUpdatedSetGetStock.setCode(setGetStock.getCode());
                                            objUpdatedSetGetStock.setName(setGetStock.getName());
                                            objUpdatedSetGetStock.setStockValue(stockValue + value);
                                            objUpdatedSetGetStock.setLowStockQty(setGetStock.getLowStockQty());
                                            updatedStockList.add(objUpdatedSetGetStock);
                                            break;
                                        } else if (oldQuantity > newQuantity) {
                                            Double value = oldQuantity - newQuantity;
                                            objUpdatedSetGetStock.setCode(setGetStock.getCode());
                                            objUpdatedSetGetStock.setName(setGetStock.getName());
                                            objUpdatedSetGetStock.setStockValue(stockValue - value);
                                            objUpdatedSetGetStock.setLowStockQty(setGetStock.getLowStockQty());
                                            updatedStockList.add(objUpdatedSetGetStock);
                                            break;
                                        }
                                    } else {
                                        // A product missing from the saved order gets its whole
                                        // new quantity added to the current stock value.
                                        Boolean isExist = checkIfCodeExist(orderItemList, setGetStock.getCode(), setGetStock.getName());
                                        if (!isExist) {
                                            objUpdatedSetGetStock.setCode(setGetStock.getCode());
                                            objUpdatedSetGetStock.setName(setGetStock.getName());
                                            objUpdatedSetGetStock.setStockValue(stockValue + newQuantity);
                                            objUpdatedSetGetStock.setLowStockQty(setGetStock.getLowStockQty());
                                            updatedStockList.add(objUpdatedSetGetStock);
                                        }
                                    }
                                }
                            } else {
                                objUpdatedSetGetStock.setCode(setGetStock.getCode());
                                objUpdatedSetGetStock.setName(setGetStock.getName());
                                objUpdatedSetGetStock.setStockValue(newQuantity + stockValue);
                                objUpdatedSetGetStock.setLowStockQty(setGetStock.getLowStockQty());
                                updatedStockList.add(objUpdatedSetGetStock);
                            }
                        } else {
                            objUpdatedSetGetStock.setCode(setGetStock.getCode());
                            objUpdatedSetGetStock.setName(setGetStock.getName());
                            objUpdatedSetGetStock.setStockValue(newQuantity + stockValue);
                            objUpdatedSetGetStock.setLowStockQty(setGetStock.getLowStockQty());
                            updatedStockList.add(objUpdatedSetGetStock);
                        }
                    }
                }
            }
        } catch (Exception je) {
            je.printStackTrace();
        }
        return updatedStockList;

    }

    /**
     * Returns true if any saved item matches both code and name. An empty list returns false.
     */
    private Boolean checkIfCodeExist(ArrayList<OrderItem> orderItemList, String productCode, String productName) {
        Boolean isExist = false;
        for (int value = 0; value < orderItemList.size(); value++) {
            OrderItem orderItem = orderItemList.get(value);
            if (orderItem.getProductCode().equals(productCode) && orderItem.getOrderItem().equals(productName)) {
                isExist = true;
            }
        }
        return isExist;
    }

    /**
     * Turns the cart into order items tagged with the given series and order id. A null or empty
     * cart returns an empty list.
     */
    private ArrayList<OrderItem> getOrderItemList(String purchaseOrderIdSeries, Integer orderId) {
        ArrayList<OrderItem> orderItemList = new ArrayList<>();
        Log.d("getOrderItemList", "" + orderItemList);
        JSONArray cartArray = objShoppingCart.getPurchaseCartItem();
        if (cartArray != null && cartArray.length() > 0) {
            try {
                Double weight;
                String productCode;
                String shortName;
                String productAmount;
                Double qty;
                Double rate;
                Double totalVolume;
                Double.valueOf(0.0);
                for (int count = 0; count < cartArray.length(); count++) {
                    OrderItem setGetOrderItem = new OrderItem();
                    JSONObject cartObj = cartArray.getJSONObject(count);
                    shortName = cartObj.getString("product_ShortName");
                    productCode = cartObj.getString("product_code");
                    productAmount = cartObj.getString("product_amount");
                    // Quantity, weight and volume are parsed as they are stored in the cart. A
                    // parse failure ends the loop, and the items built so far are returned.
                    qty = Double.parseDouble(cartObj.getString("product_qty"));
                    weight = Double.parseDouble(cartObj.getString("total_weight"));
                    // An empty rate is stored as 0.0 instead of failing the parse.
                    if (cartObj.getString("product_rate").equals("")) {
                        rate = 0.0;
                    } else {
                        rate = Double.parseDouble(cartObj.getString("product_rate"));
                        Log.d("rate", "" + rate);
                    }
                    totalVolume = Double.parseDouble(cartObj.getString("total_volume"));
                    setGetOrderItem.setOrderVolume(totalVolume);
                    setGetOrderItem.setUnitOfMeasurement(cartObj.getString("unit_of_measurement"));
                    setGetOrderItem.setOrderAmount(productAmount);
                    setGetOrderItem.setOrderItem(shortName);
                    setGetOrderItem.setOrderQty(qty);
                    setGetOrderItem.setOrderWeight(weight);
                    setGetOrderItem.setProductCode(productCode);
                    setGetOrderItem.setRate(rate);
                    setGetOrderItem.setPurchaseOrderIdSeries(purchaseOrderIdSeries);
                    setGetOrderItem.setOrderId(orderId);
                    setGetOrderItem.setProductDefined("only_primary");
                    orderItemList.add(setGetOrderItem);
                }
            } catch (Exception je) {
                Log.d("JSONException", "" + je);
            }
        }
        return orderItemList;
    }

}
