package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.Toast;
import androidx.appcompat.widget.SearchView;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.SetGetCommission;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity.Stock;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity.StockMovement;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderItem;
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

/**
 * Standard order form screen. It handles its own clicks, search, spinner selection and checkbox
 * changes. It updates orders and quotes, builds their stock rows and movements, and runs the print
 * or export chosen afterwards.
 */
public class FragmentStandardOrder extends Fragment implements View.OnClickListener,
        SearchView.OnQueryTextListener, SearchView.OnCloseListener, AdapterView.OnItemSelectedListener,
        CompoundButton.OnCheckedChangeListener {

    /**
     * Static, so one value is shared by every instance of this fragment.
     */
    public static String productCode;
    private SetGetPartyName setGetPartyName;
    private FragmentHelper objFragmentHelper;

    private SetGetConfig configurationData = null;
    ShoppingCart objShoppingCart;
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Printing goes ahead only when this stream and mmInputStream are both non-null.
     */
    public OutputStream mmOutputStream = null;
    public InputStream mmInputStream = null;
    private OrderViewModel objOrderViewModel;
    private String fileNamePdf = "";
    private String fileNameExcel = "";

    private String orderIdSeries;
    private Integer orderIdNo;
    private Order order;
    /**
     * Every stock helper loops over this list, so it must be loaded before them. If it is null,
     * the helpers fall into their catch blocks.
     */
    private ArrayList<Stock> stockList;
    /**
     * Compared with "stock_deduct" and "stock_not_deduct". The update paths call equals on it, so
     * it must be set before they run.
     */
    private String orderStockStatus;

    private void updateOrderData(Intent sharingIntent, String from) {
        // The quote check ignores case, while the order actions below must match exactly.
        if (from.equalsIgnoreCase("quote")) {
            Order objOrder = getUpdateSetGetOrder();
            ArrayList<OrderItem> orderItems = getQuoteItemList(true);

            long quoteResult = objOrderViewModel.updateQuote(objOrder, orderItems, setGetPartyName);
            // Only a positive result counts as success. Zero or less leaves the page as it is with
            // no message.
            if (quoteResult > 0L) {
                resetPageOnSaveAndUpdate();
                Analytics.getInstance().trackEvent("Quote", "Update", "Standard Order Form", 1L);
                Toast.makeText(getActivity(), getString(R.string.quote_updated), Toast.LENGTH_SHORT).show();
                getActivity().getSupportFragmentManager().popBackStack();
            }
        } else {


            Order objOrder = getUpdateSetGetOrder();
            ArrayList<OrderItem> orderItems = getOrderItemList(orderIdSeries, orderIdNo,true);
            Pair<ArrayList<SetGetCommission>, String> commission = getUpdateSetGetCommission(orderIdSeries, orderIdNo);
            String msg = "";
            // Stock rows and movements are passed only when inventory is managed and stock is
            // deducted on order creation. Otherwise the update receives null for both.
            if(configurationData.getManageInventory()&&configurationData.getStockDeductOnOrderCreate()){
                ArrayList<Stock> updatedStock = getUpdatedStockList(true);
                ArrayList<StockMovement> movementList=getMovementList(true);
                // Both stock lists read the cart's zero-quantity items, so they are built before
                // clearZeroShoppingCart() is called.
                objShoppingCart.clearZeroShoppingCart();
                msg=objOrderViewModel.updateOrderData(objOrder, orderItems, commission,updatedStock,movementList, null, null,null);
            }else{
                objShoppingCart.clearZeroShoppingCart();
                msg=objOrderViewModel.updateOrderData(objOrder, orderItems, commission,null,null, null, null,null);
            }


            // An empty message means the update succeeded. Any other text shows the failure toast
            // and skips printing, export, reset and navigation.
            if (msg.equals("")) {
                if (from.equals("connect_print")) {
                    // Printing needs an adapter and both streams. If any is missing, only a toast
                    // is shown: the order stays updated and the page still resets.
                    if (mBluetoothAdapter == null) {
                        Toast.makeText(getActivity(), getActivity().getString(R.string.no_bluetooth_ava), Toast.LENGTH_SHORT).show();
                    } else {
                        if (mmOutputStream == null || mmInputStream == null) {
                            Toast.makeText(getActivity(), getActivity().getString(R.string.print_device), Toast.LENGTH_SHORT).show();
                        } else {
                            printBill();
                        }
                    }
                }
                if (from.equals("save_share")) {
                    fileNamePdf = saveSharePdf();
                }
                if (from.equals("share_text")) {
                    shareMessage();
                }
                if (from.equals("open_pdf")) {
                    fileNamePdf = saveOpenPdf();
                }
                if (from.equals("share_excel")) {
                    fileNameExcel = saveShareExcel();
                }
                if (from.equals("saveOpen_excel")) {
                    fileNameExcel = saveOpenExcel();
                    saveOpenExcelSnackBar();
                }
                // Printing and exports run before the page is reset. Every success path resets,
                // tracks and shows the toast whichever action was chosen.
                resetPageOnSaveAndUpdate();
                Analytics.getInstance().trackEvent("Sales Order", "Update", "Standard Order Form", 1L);
                Log.d("FSO", "aa_Track_update ");
                Toast.makeText(getActivity(), getActivity().getString(R.string.order_updated), Toast.LENGTH_SHORT).show();
                // Only "save" pops the back stack. Every other action reloads the standard order
                // form through navigateView.
                if (from.equals("save")) {
                    getActivity().getSupportFragmentManager().popBackStack();
                } else  {
                    objFragmentHelper.navigateView("Standard Order Form", null);
                }

            } else {
                Toast.makeText(getActivity(), getActivity().getString(R.string.failed_msg), Toast.LENGTH_SHORT).show();

            }
        }
    }
    /**
     * Builds at most one StockMovement per cart line in the "stock_deduct" update path, with the
     * same quantity rules as getUpdatedStockList. Cart lines match stock by both code and short
     * name. Any exception, such as a non-numeric quantity or a null stockList, is printed, and the
     * movements built so far are returned.
     */
    private ArrayList<StockMovement> getMovementList(Boolean isUpdate) {
        ArrayList<StockMovement> stockMovementList = new ArrayList<>();
        ArrayList<OrderItem> orderItems = new ArrayList<>();
        try {
            if(isUpdate){
              orderItems= objOrderViewModel.getOrderItems(orderIdSeries, orderIdNo);
            }
            JSONArray cartItems = objShoppingCart.getSalesCartItem();
            for (int counter = 0; counter < cartItems.length(); counter++) {
                StockMovement stockMovement=new StockMovement();
                JSONObject jsonObject = cartItems.getJSONObject(counter);
                String product_code = jsonObject.getString("product_code");
                String product_ShortName = jsonObject.getString("product_ShortName");
                String product_qty = jsonObject.getString("product_qty");
                // Thousands separators are stripped before parsing, so "1,250" becomes 1250.0.
                if (product_qty.contains(",")) {
                    product_qty = product_qty.replace(",", "");
                }
                Double newQuantity = Double.parseDouble(product_qty);
                for (int count = 0; count < stockList.size(); count++) {
                    Stock stock = stockList.get(count);
                    if (stock.getCode().equals(product_code) && stock.getName().equals(product_ShortName)) {
                     if(isUpdate) {
                         // When updating an order stored as "stock_deduct", only the change from
                         // the stored quantity moves stock. With stock 20: stored 5, new 8 gives
                         // movement "-3.0" and qty "17.0". Stored 8, new 5 gives "+3.0" and
                         // "23.0". Equal quantities add nothing.
                         if (orderStockStatus.equals("stock_deduct")) {
                             for (int counterValue = 0; counterValue < orderItems.size(); counterValue++) {
                                 OrderItem orderItem = orderItems.get(counterValue);
                                 Double oldQuantity = orderItem.getOrderQty();
                                 if (stock.getCode().equals(orderItems.get(counterValue).getProductCode()) && stock.getName().equals(orderItems.get(counterValue).getOrderItem())) {
                                     if (newQuantity > oldQuantity) {
                                         Double leftValue = newQuantity - oldQuantity;
                                         Double leftQty=stock.getStockValue()-leftValue;
                                         // The id is the series text followed by the number, so
                                         // series "A" and number 12 give "A12".
                                         stockMovement.setStockId(orderIdSeries + orderIdNo);
                                         stockMovement.setCode(stock.getCode());
                                         stockMovement.setName(stock.getName());
                                         stockMovement.setDate(objFragmentHelper.getCurrentDateForDb());
                                         stockMovement.setMessage("Product Ordered");
                                         stockMovement.setQty(String.valueOf(leftQty));
                                         stockMovement.setMovement("-"+leftValue);
                                         stockMovement.setTransactionType("Stock Out");
                                         stockMovementList.add(stockMovement);
                                         break;
                                     }
                                     else if (newQuantity.equals(oldQuantity)) {
                                         break;
                                     } else {
                                         Double leftValue = oldQuantity - newQuantity;
                                         Double leftQty=stock.getStockValue()+leftValue;
                                         stockMovement.setStockId(orderIdSeries + orderIdNo);
                                         stockMovement.setCode(stock.getCode());
                                         stockMovement.setName(stock.getName());
                                         stockMovement.setDate(objFragmentHelper.getCurrentDateForDb());
                                         stockMovement.setMessage("Product Ordered");
                                         stockMovement.setQty(String.valueOf(leftQty));
                                         stockMovement.setMovement("+"+leftValue);
                                         stockMovement.setTransactionType("Stock In");
                                         stockMovementList.add(stockMovement);
                                         break;
                                     }
                                 }
                                 else{
                                     // A stored line for another product does not settle this one.
                                     // The full new quantity is recorded as stock out only when
                                     // the product is missing from the whole stored order.
                                     Boolean isAvail = checkIfCodeExist(orderItems, stock.getCode(), stock.getName());
                                     if (!isAvail) {
                                         Double leftQty=stock.getStockValue()-newQuantity;
                                         stockMovement.setStockId(orderIdSeries + orderIdNo);
                                         stockMovement.setCode(stock.getCode());
                                         stockMovement.setName(stock.getName());
                                         stockMovement.setDate(objFragmentHelper.getCurrentDateForDb());
                                         stockMovement.setMessage("Product Ordered");
                                         stockMovement.setQty(String.valueOf(leftQty));
                                         stockMovement.setMovement("-"+newQuantity);
                                         stockMovement.setTransactionType("Stock Out");
                                         stockMovementList.add(stockMovement);
                                         break;
                                     }
                                 }
                             }
                         }
                         else{
                             Double leftQty=stock.getStockValue()-newQuantity;
                             stockMovement.setStockId(orderIdSeries + orderIdNo);
                             stockMovement.setCode(stock.getCode());
                             stockMovement.setName(stock.getName());
                             stockMovement.setDate(objFragmentHelper.getCurrentDateForDb());
                             stockMovement.setMessage("Product Ordered");
                             stockMovement.setQty(String.valueOf(leftQty));
                             stockMovement.setMovement("-"+newQuantity);
                             stockMovement.setTransactionType("Stock Out");
                             stockMovementList.add(stockMovement);
                         }
                     }
                     else{
                         Double leftQty=stock.getStockValue()-newQuantity;
                         stockMovement.setStockId(orderIdSeries + orderIdNo);
                         stockMovement.setCode(stock.getCode());
                         stockMovement.setName(stock.getName());
                         stockMovement.setDate(objFragmentHelper.getCurrentDateForDb());
                         stockMovement.setMessage("Product Ordered");
                         stockMovement.setQty(String.valueOf(leftQty));
                         stockMovement.setMovement("-"+newQuantity);
                         stockMovement.setTransactionType("Stock Out");
                         stockMovementList.add(stockMovement);
                     }
                    }
                }
            }
            // Zero-quantity cart items are matched against stored order lines only. Because
            // orderItems stays empty when isUpdate is false, this adds nothing for a new order.
            // Each match records the stored minus new quantity as stock in, so a zeroed line
            // stored at 4 gives "+4.0".
            JSONArray cartItemsZero = objShoppingCart.getCartItemZero();
            if (cartItemsZero.length() > 0) {

                for (int counter = 0; counter < cartItemsZero.length(); counter++) {
                    StockMovement stockMovement=new StockMovement();
                    JSONObject jsonObject = cartItemsZero.getJSONObject(counter);
                    String product_code = jsonObject.getString("product_code");
                    String product_ShortName = jsonObject.getString("product_ShortName");
                    String product_qty = jsonObject.getString("product_qty");
                    if (product_qty.contains(",")) {
                        product_qty = product_qty.replace(",", "");
                    }
                    Double newQuantity = Double.parseDouble(product_qty);
                    for (int count = 0; count < stockList.size(); count++) {
                         Stock stock = stockList.get(count);
                            if (stock.getCode().equals(product_code)&& stock.getName().equals(product_ShortName)) {
                                for (int counterValue = 0; counterValue < orderItems.size(); counterValue++) {
                                    OrderItem orderItem = orderItems.get(counterValue);
                                    Double oldQuantity = orderItem.getOrderQty();
                                    if (stock.getCode().equals(orderItems.get(counterValue).getProductCode()) && stock.getName().equals(orderItems.get(counterValue).getOrderItem())) {
                                        Double leftValue = oldQuantity - newQuantity;
                                        Double leftQty=stock.getStockValue()+newQuantity;
                                        stockMovement.setStockId(orderIdSeries + orderIdNo);
                                        stockMovement.setCode(stock.getCode());
                                        stockMovement.setName(stock.getName());
                                        stockMovement.setDate(objFragmentHelper.getCurrentDateForDb());
                                        stockMovement.setMessage("Product Ordered");
                                        stockMovement.setQty(String.valueOf(leftQty));
                                        stockMovement.setMovement("+"+leftValue);
                                        stockMovement.setTransactionType("Stock In");
                                        stockMovementList.add(stockMovement);
                                    }
                                }
                            }
                    }
                }
            }
        } catch (Exception je) {
            je.printStackTrace();
        }

        Log.d("stockMovementListSizeSS", "" + stockMovementList.size());
        return stockMovementList;
    }
    /**
     * Returns replacement Stock rows holding code, name, new stock value and the unchanged
     * low-stock quantity. Matching and error handling are the same as in getMovementList: on an
     * exception, the rows built so far are returned.
     */
    private ArrayList<Stock> getUpdatedStockList(Boolean isUpdate) {
        ArrayList<Stock> updatedStockList = new ArrayList<>();
        ArrayList<OrderItem> orderItems = new ArrayList<>();
        try {
            if(isUpdate){
              orderItems= objOrderViewModel.getOrderItems(orderIdSeries, orderIdNo);
            }
            JSONArray cartItems = objShoppingCart.getSalesCartItem();

            for (int counter = 0; counter < cartItems.length(); counter++) {
                Stock objUpdatedStock = new Stock();
                JSONObject jsonObject = cartItems.getJSONObject(counter);
                String product_code = jsonObject.getString("product_code");
                String product_ShortName = jsonObject.getString("product_ShortName");
                String product_qty = jsonObject.getString("product_qty");
                if (product_qty.contains(",")) {
                    product_qty = product_qty.replace(",", "");
                }
                Double newQuantity = Double.parseDouble(product_qty);
                for (int count = 0; count < stockList.size(); count++) {
                    Stock stock = stockList.get(count);
                    if (stock.getCode().equals(product_code) && stock.getName().equals(product_ShortName)) {
                        double stockValue = stock.getStockValue();
                        if (isUpdate) {
                            // For an order stored as "stock_deduct" with stock 20: stored 5, new 8
                            // gives 17.0. Stored 8, new 5 gives 23.0. Equal quantities add no row.
                            if (orderStockStatus.equals("stock_deduct")) {
                                for (int counterValue = 0; counterValue < orderItems.size(); counterValue++) {
                                    OrderItem orderItem = orderItems.get(counterValue);
                                    Double oldQuantity = orderItem.getOrderQty();
                                    if (stock.getCode().equals(orderItem.getProductCode()) && stock.getName().equals(orderItem.getOrderItem())) {
                                        if (newQuantity.equals(oldQuantity)) {
                                            Log.d("newQuantity", "" + newQuantity);
                                            Log.d("oldQuantity", "" + oldQuantity);
                                             break;
                                        } else if (newQuantity > oldQuantity) {
                                            Double leftValue = newQuantity - oldQuantity;
                                            objUpdatedStock.setCode(stock.getCode());
                                            objUpdatedStock.setName(stock.getName());
                                            objUpdatedStock.setStockValue(stockValue - leftValue);
                                            objUpdatedStock.setLowStockQty(stock.getLowStockQty());
                                            updatedStockList.add(objUpdatedStock);
                                            break;
                                        } else if (oldQuantity > newQuantity) {
                                            Double leftValue = oldQuantity - newQuantity;
                                            objUpdatedStock.setCode(stock.getCode());
                                            objUpdatedStock.setName(stock.getName());
                                            objUpdatedStock.setStockValue(stockValue + leftValue);
                                            objUpdatedStock.setLowStockQty(stock.getLowStockQty());
                                            updatedStockList.add(objUpdatedStock);
                                            break;
                                        }
                                    }
                                    else {
                                        // Only a product missing from the whole stored order has
                                        // its full new quantity taken from stock.
                                        Boolean isAvail = checkIfCodeExist(orderItems, stock.getCode(), stock.getName());
                                        if (!isAvail) {
                                            objUpdatedStock.setCode(stock.getCode());
                                            objUpdatedStock.setName(stock.getName());
                                            objUpdatedStock.setStockValue(stockValue - newQuantity);
                                            objUpdatedStock.setLowStockQty(stock.getLowStockQty());
                                            updatedStockList.add(objUpdatedStock);
                                        }
                                    }
                                }
                            }
                            else{
                                objUpdatedStock.setCode(stock.getCode());
                                objUpdatedStock.setName(stock.getName());
                                objUpdatedStock.setStockValue(stockValue - newQuantity);
                                objUpdatedStock.setLowStockQty(stock.getLowStockQty());
                                updatedStockList.add(objUpdatedStock);
                            }
                        }
                        else{
                            objUpdatedStock.setCode(stock.getCode());
                            objUpdatedStock.setName(stock.getName());
                            objUpdatedStock.setStockValue(stockValue - newQuantity);
                            objUpdatedStock.setLowStockQty(stock.getLowStockQty());
                            updatedStockList.add(objUpdatedStock);
                        }
                    }
                }
            }
            // Zero-quantity items give their quantity back to stock, but only when updating an
            // order stored as "stock_deduct". The quantity is read with getDouble, so no comma
            // stripping is applied here.
            JSONArray cartItemsZero = objShoppingCart.getCartItemZero();
            if(cartItemsZero.length()>0) {
                for (int count = 0; count < stockList.size(); count++) {
                    for (int counter = 0; counter < cartItemsZero.length(); counter++) {
                        if(isUpdate&&orderStockStatus.equals("stock_deduct")) {
                            Stock stock = new Stock();
                            JSONObject jsonObject = cartItemsZero.getJSONObject(counter);
                            String product_code = jsonObject.getString("product_code");
                            String product_ShortName = jsonObject.getString("product_ShortName");
                            Double product_qty = jsonObject.getDouble("product_qty");
                            if (stockList.get(count).getCode().equals(product_code) && stockList.get(count).getName().equals(product_ShortName)) {
                                double stockValue = stockList.get(count).getStockValue();
                                stock.setCode(stockList.get(count).getCode());
                                stock.setName(stockList.get(count).getName());
                                stock.setStockValue(stockValue + product_qty);
                                stock.setLowStockQty(stockList.get(count).getLowStockQty());
                                updatedStockList.add(stock);
                            }
                        }
                    }
                }
            }
        } catch (Exception je) {
            je.printStackTrace();
        }
        Log.d("UpdatedStockList",""+updatedStockList.size());
        return updatedStockList;
    }

    /**
     * True when any stored line matches both code and item name. The whole list is scanned, and an
     * empty list gives false.
     */
    private Boolean checkIfCodeExist(ArrayList<OrderItem> orderItems, String code,String itemName) {
        Boolean isExist = false;
        for (int counterValue = 0; counterValue < orderItems.size(); counterValue++) {
            OrderItem orderItem = orderItems.get(counterValue);
            if (orderItem.getProductCode().equals(code)&&orderItem.getOrderItem().equals(itemName)) {
                isExist = true;
            }
        }
        return isExist;
    }


    /**
     * Returns false as soon as any cart line needs more than its matching stock value, and true
     * otherwise.
     */
    private Boolean checkStockData(Boolean isUpdate) {
        // Starts true, so an empty cart, or one with no matching stock row, passes. Once set false
        // it is never set back, though each break leaves only the innermost loop.
        Boolean isExist = true;
        ArrayList<OrderItem> orderItems = new ArrayList<>();
        try {
            // The stored order lines are loaded only when isUpdate is false. With isUpdate true,
            // each cart line is checked against its full new quantity and this list stays empty.
            if(!isUpdate){
                orderItems= objOrderViewModel.getOrderItems(orderIdSeries, orderIdNo);
            }
            JSONArray cartItems = objShoppingCart.getSalesCartItem();

            for (int counter = 0; counter < cartItems.length(); counter++) {
                JSONObject jsonObject = cartItems.getJSONObject(counter);
                String product_code = jsonObject.getString("product_code");
                String product_ShortName = jsonObject.getString("product_ShortName");
                String product_qty = jsonObject.getString("product_qty");
                if (product_qty.contains(",")) {
                    product_qty = product_qty.replace(",", "");
                }
                Double newQuantity = Double.parseDouble(product_qty);
                for (int count = 0; count < stockList.size(); count++) {
                    Stock stock = stockList.get(count);
                    if (stock.getCode().equals(product_code) && stock.getName().equals(product_ShortName)) {
                        double stockValue = stock.getStockValue();
                        if (isUpdate) {
                            if (newQuantity > stockValue) {
                                isExist = false;
                                break;
                            }
                        } else {
                            Log.d("isOrderUpdate", "" + isUpdate);
                            Double leftValue = 0.0;
                            for (int counterValue = 0; counterValue < orderItems.size(); counterValue++) {
                                String code = orderItems.get(counterValue).getProductCode();
                                String name = orderItems.get(counterValue).getOrderItem();
                                if (code.equals(product_code) && name.equals(product_ShortName)) {
                                    Double oldQuantity = orderItems.get(counterValue).getOrderQty();
                                    String flow = orderItems.get(counterValue).getOrderStockDeductQty();

                                    Log.d("Oldquantity", "" + oldQuantity);
                                    Log.d("Newquantity", "" + newQuantity);
                                    if (newQuantity.equals(oldQuantity)) {
                                        // The stored deduction carries a one-character sign
                                        // prefix, so substring(1) drops it and "-5.0" parses to
                                        // 5.0. An empty or non-numeric stored value throws here,
                                        // and the catch below returns whatever isExist holds at
                                        // that moment.
                                        String flIdValue = flow.substring(1);
                                        Double dVlue = Double.valueOf(flIdValue);
                                        // With equal quantities, a "stock_not_deduct" order whose
                                        // stored amount equals the new quantity is checked for the
                                        // full quantity, e.g. "-5.0". A mismatched stored amount
                                        // keeps its stored flow. Any other status sets "-0", which
                                        // asks for nothing from stock.
                                        if (orderStockStatus.equals("stock_not_deduct")) {
                                            if (dVlue.equals(newQuantity)) {
                                                flow = "-" + newQuantity;
                                            }
                                        } else {
                                            flow = "-0";
                                        }
                                    } else if (!newQuantity.equals(oldQuantity) && newQuantity > oldQuantity) {
                                        leftValue = newQuantity - oldQuantity;
                                        flow = "-" + leftValue;
                                    } else if (!newQuantity.equals(oldQuantity) && oldQuantity > newQuantity) {
                                        leftValue = oldQuantity - newQuantity;
                                        flow = "+" + leftValue;
                                    }
                                    Log.d("stockDeductQty", "" + flow);
                                    Double deductAmount = 0.0;

                                    // Only a "-" flow is compared with stock. A "+" amount is
                                    // parsed but can never fail the check. Example: stored 5, new
                                    // 8, stock 2 gives "-3.0", and 3.0 > 2.0 marks the cart as
                                    // short.
                                    if (!flow.equals("") && flow.contains("+")) {
                                        String stockDeduct = flow.substring(1);
                                        deductAmount = Double.valueOf(stockDeduct);
                                        Log.d("deductAmount", "" + deductAmount);
                                    } else if (!flow.equals("") && flow.contains("-")) {
                                        String stockDeduct = flow.substring(1);
                                        deductAmount = Double.valueOf(stockDeduct);
                                        Log.d("deductAmount", "" + deductAmount);
                                        if (deductAmount > stockValue) {
                                            isExist = false;
                                            break;
                                        }
                                    }
                                }
                                else{
                                    // A product that is absent from the stored order needs its
                                    // full new quantity in stock.
                                    Boolean isAvail = checkIfCodeExist(orderItems, product_code,product_ShortName);
                                    if (!isAvail) {
                                        if (newQuantity > stockValue) {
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

}
