package com.elveren.sales_assistant.Core.Cart.View.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import androidx.fragment.app.Fragment;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.SetGetCommission;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity.Stock;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity.StockMovement;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderItem;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Setting.Model.SettingModel;
import com.elveren.sales_assistant.Core.Setting.ViewModel.SettingViewModel;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Cart screen logic that turns the sales cart JSON into order items, stock updates, stock movement
 * records and a commission entry, and builds the signature block of the order PDF. Cart lines are
 * matched to stock entries by both product code and short name.
 */
public class FragmentCart extends Fragment implements View.OnClickListener, Serializable, AdapterView.OnItemSelectedListener {
    ShoppingCart objShoppingCart;
    DatabaseHandler objDatabaseHandler;
    FragmentHelper objFragmentHelper;
    private ArrayList<Stock> stockList;

    /**
     * Starts null and must be loaded before getOrderItemList runs; otherwise reading the
     * commission flag throws on the first item, and the order item list comes back empty.
     */
    private SetGetConfig configurationData = null;

    private OrderViewModel objOrderViewModel;
    private SettingViewModel objSettingViewModel;
    private ExtraViewModel objExtraViewModel;
    private String orderIdSeries;
    /**
     * Together with orderIdSeries this identifies the order; concatenated they form the stock id,
     * e.g. "SO" and 42 give "SO42".
     */
    private Integer orderIdNo;
    /**
     * Compared with "stock_deduct" when editing an order, so it must be non-null on that path.
     */
    private String orderStockStatus;
    private String orderDate;
    private String customerName;

    /**
     * Appends a right-aligned two-column table, 40% of the page width with columns in a 2:5 ratio,
     * holding the signature label and either the firm signature image or a blank cell.
     */
    private PdfPTable getFirmSignPdf(PdfPTable commentSignTable, ExtraViewModel objExtraViewModel, Font mediumBolFont) throws DocumentException, IOException {
        PdfPTable signTable = new PdfPTable(2);
        signTable.setWidthPercentage(40f);
        signTable.setWidths(new int[]{2, 5});
        signTable.setHorizontalAlignment(Element.ALIGN_RIGHT);
        signTable.addCell(cellSmallFont(getString(R.string.signature), Element.ALIGN_LEFT, 2, 0,
                mediumBolFont));
        // A null or empty signature value gives a blank cell instead of trying to load an image.
        if (!(objExtraViewModel.getFirmDetail().getFirmSignature() != null && (!objExtraViewModel.getFirmDetail().getFirmSignature().equals("")))) {
            signTable.addCell(cellSmallFont("", Element.ALIGN_LEFT, 2, 0,
                    mediumBolFont));
            signTable.getDefaultCell().setBorder(0);
        } else {
            // A missing or unreadable image propagates IOException or DocumentException to the
            // caller.
            Image img = Image.getInstance(objExtraViewModel.getFirmDetail().getFirmSignature());
            // The cell below is built with fit enabled, so iText rescales the image to the cell
            // width whatever size is set here.
            Float width = img.getWidth() * img.getDpiX() / 2;
            Float height = img.getHeight() * img.getDpiY() / 2;
            img.scaleAbsolute(width, height);
            signTable.addCell(createImageCell(img, 3, 0, 2, 0));
        }
        // The borderless default must be set before addCell, because adding a nested table copies
        // the default cell settings at that moment.
        commentSignTable.getDefaultCell().setBorder(0);
        commentSignTable.getDefaultCell().setBorder(0);
        commentSignTable.getDefaultCell().setBorder(0);
        commentSignTable.getDefaultCell().setBorder(0);
        commentSignTable.addCell(signTable);
        return commentSignTable;
    }

    private PdfPCell createImageCell(Image img, @SuppressWarnings("SameParameterValue") int paddingTop, @SuppressWarnings("SameParameterValue") int paddingBottom, @SuppressWarnings("SameParameterValue") int paddingLeft, @SuppressWarnings("SameParameterValue") int paddingRight) {
        PdfPCell cell = new PdfPCell(img, true);
        cell.setBorder(0);
        cell.setPaddingBottom(paddingBottom);
        cell.setPaddingLeft(paddingLeft);
        cell.setPaddingTop(paddingTop);
        cell.setPaddingRight(paddingRight);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        return cell;
    }

    private void addOrderSeries(Order o) {
        updateOrderSeries(o);
    }

    /**
     * Stores the next sales order number as a config value, e.g. an order numbered 41 stores "42".
     */
    private void updateOrderSeries(Order objOrderManager) {
        try {
            // An order number of 0 stores nothing.
            if (objOrderManager.getOrderIdNo() != 0) {
                int i = objOrderManager.getOrderIdNo() + 1;
                ArrayList<SetGetConfig> configData = new ArrayList<>();
                SetGetConfig setGetConfig = new SetGetConfig();
                setGetConfig.setConfigName("sales_order_number");
                setGetConfig.setConfigValue(String.valueOf(i));
                configData.add(setGetConfig);
                SettingModel objSettingViewModel = new SettingModel(getActivity());
                // Inserts the config row the first time, then updates it on later orders.
                if (!objSettingViewModel.checkifExist("sales_order_number")) {
                    objSettingViewModel.setValue(configData);
                    objSettingViewModel.add();
                    Log.d("FS", "aa_so_series_add: " + objSettingViewModel.get().getSalesOrderNumber());
                } else {
                    objSettingViewModel.setKey("sales_order_number");
                    objSettingViewModel.setValue(String.valueOf(i));
                    objSettingViewModel.update();
                    Log.d("FS", "aa_so_series_update: " + objSettingViewModel.get().getSalesOrderNumber());
                }
            }
        } catch (Exception e) {
            // Errors are only printed, so the stored series is not advanced.
            e.printStackTrace();
        }
    }

    /**
     * Builds one stock movement per cart line that matches a stock entry. When editing an order
     * whose stock was already deducted, only the difference from the stored quantity is recorded.
     */
    private ArrayList<StockMovement> getMovementList(boolean isUpdateOrder) {
        Double value;
        Double leftQty;
        ArrayList<StockMovement> stockMovementList = new ArrayList<>();
        ArrayList<OrderItem> orderItemList = new ArrayList<>();
        try {
            if (isUpdateOrder) {
                orderItemList = this.objDatabaseHandler.getOrderItemByID(orderIdSeries, orderIdNo);
            }
            JSONArray cartArray = this.objShoppingCart.getSalesCartItem();
            for (int counter = 0; counter < cartArray.length(); counter++) {
                StockMovement setGetStockMovement = new StockMovement();
                JSONObject cartObj = cartArray.getJSONObject(counter);
                String productCode = cartObj.getString("product_code");
                String productName = cartObj.getString("product_ShortName");
                String qty = cartObj.getString("product_qty");
                // Thousands separators are removed before parsing, e.g. "1,250" becomes 1250.0.
                if (qty.contains(",")) {
                    qty = qty.replace(",", "");
                }
                Double newQuantity = Double.parseDouble(qty);
                for (int count = 0; count < this.stockList.size(); count++) {
                    Stock setGetStock = this.stockList.get(count);
                    if (setGetStock.getCode().equals(productCode)) {
                        if (setGetStock.getName().equals(productName)) {
                            // For a new order, or an edited order whose status is not
                            // "stock_deduct", the full cart quantity is deducted.
                            if (isUpdateOrder) {
                                if (orderStockStatus.equals("stock_deduct")) {
                                    // If the stored order has no items, nothing is recorded for
                                    // this product.
                                    for (int counterValue = 0; counterValue < orderItemList.size(); counterValue++) {
                                        OrderItem setGetOrderItem = orderItemList.get(counterValue);
                                        Double oldQuantity = setGetOrderItem.getOrderQty();
                                        if (setGetStock.getCode().equals(orderItemList.get(counterValue).getProductCode())
                                                && setGetStock.getName().equals(orderItemList.get(counterValue).getOrderItem())) {
                                            // Example: stock 50, stored 5, cart 8 gives movement
                                            // "-3.0" and remaining "47.0".
                                            if (newQuantity > oldQuantity) {
                                                value = newQuantity - oldQuantity;
                                                leftQty = setGetStock.getStockValue() - value;
                                                setGetStockMovement.setCode(setGetStock.getCode());
                                                setGetStockMovement.setStockId(orderIdSeries + orderIdNo);
                                                setGetStockMovement.setName(setGetStock.getName());
                                                setGetStockMovement.setDate(objFragmentHelper.getCurrentDateForDb());
                                                setGetStockMovement.setMessage("Product Ordered");
                                                setGetStockMovement.setQty(String.valueOf(leftQty));
                                                setGetStockMovement.setMovement("-" + (value));
                                                stockMovementList.add(setGetStockMovement);
                                            } else if (!newQuantity.equals(oldQuantity)) {
                                                value = oldQuantity - newQuantity;
                                                leftQty = setGetStock.getStockValue() + value;
                                                setGetStockMovement.setCode(setGetStock.getCode());
                                                setGetStockMovement.setName(setGetStock.getName());
                                                setGetStockMovement.setStockId(orderIdSeries + orderIdNo);
                                                setGetStockMovement.setDate(objFragmentHelper.getCurrentDateForDb());
                                                setGetStockMovement.setMessage("Product Ordered");
                                                setGetStockMovement.setQty(String.valueOf(leftQty));
                                                setGetStockMovement.setMovement("+" + value);
                                                stockMovementList.add(setGetStockMovement);
                                            }
                                            break;
                                        } else {
                                            // A product absent from the stored order is a new line
                                            // and is deducted in full.
                                            Boolean isExist = checkIfCodeExist(orderItemList, setGetStock.getCode(), setGetStock.getName());
                                            if (!isExist) {
                                                leftQty = setGetStock.getStockValue() - newQuantity;
                                                setGetStockMovement.setCode(setGetStock.getCode());
                                                setGetStockMovement.setName(setGetStock.getName());
                                                setGetStockMovement.setStockId(orderIdSeries + orderIdNo);
                                                setGetStockMovement.setDate(objFragmentHelper.getCurrentDateForDb());
                                                setGetStockMovement.setMessage("Product Ordered");
                                                setGetStockMovement.setQty(String.valueOf(leftQty));
                                                setGetStockMovement.setMovement("-" + newQuantity);
                                                stockMovementList.add(setGetStockMovement);
                                                break;
                                            }
                                        }
                                    }
                                } else {
                                    leftQty = setGetStock.getStockValue() - newQuantity;
                                    setGetStockMovement.setCode(setGetStock.getCode());
                                    setGetStockMovement.setStockId(orderIdSeries + orderIdNo);
                                    setGetStockMovement.setName(setGetStock.getName());
                                    setGetStockMovement.setDate(objFragmentHelper.getCurrentDateForDb());
                                    setGetStockMovement.setMessage("Product Ordered");
                                    setGetStockMovement.setQty(String.valueOf(leftQty));
                                    setGetStockMovement.setMovement("-" + newQuantity);
                                    stockMovementList.add(setGetStockMovement);
                                }
                            } else {
                                leftQty = setGetStock.getStockValue() - newQuantity;
                                setGetStockMovement.setCode(setGetStock.getCode());
                                setGetStockMovement.setName(setGetStock.getName());
                                setGetStockMovement.setStockId(orderIdSeries + orderIdNo);
                                setGetStockMovement.setDate(objFragmentHelper.getCurrentDateForDb());
                                setGetStockMovement.setMessage("Product Ordered");
                                setGetStockMovement.setQty(String.valueOf(leftQty));
                                setGetStockMovement.setMovement("-" + newQuantity);
                                stockMovementList.add(setGetStockMovement);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any JSON or number parse failure ends the whole loop; movements built so far are
            // still returned.
            e.printStackTrace();
        }
        Log.d("stockMovementListSizeSS", "" + stockMovementList.size());
        return stockMovementList;
    }

    /**
     * Computes new stock values for the cart lines using the same rules as getMovementList;
     * products whose quantity did not change get no entry.
     */
    private ArrayList<Stock> getUpdatedStockList(boolean isUpdateOrder) {
        Double value;
        ArrayList<Stock> updatedStockList = new ArrayList<>();
        ArrayList<OrderItem> orderItemList = new ArrayList<>();
        try {
            if (isUpdateOrder) {
                orderItemList = this.objDatabaseHandler.getOrderItemByID(orderIdSeries, orderIdNo);
            }
            JSONArray cartArray = this.objShoppingCart.getSalesCartItem();
            for (int counter = 0; counter < cartArray.length(); counter++) {
                Stock objUpdatedSetGetStock = new Stock();
                JSONObject cartObj = cartArray.getJSONObject(counter);
                String productCode = cartObj.getString("product_code");
                String productName = cartObj.getString("product_ShortName");
                String qty = cartObj.getString("product_qty");
                if (qty.contains(",")) {
                    qty = qty.replace(",", "");
                }
                Double newQuantity = Double.parseDouble(qty);
                for (int count = 0; count < this.stockList.size(); count++) {
                    Stock setGetStock = this.stockList.get(count);
                    if (setGetStock.getCode().equals(productCode)) {
                        if (setGetStock.getName().equals(productName)) {
                            double stockValue = setGetStock.getStockValue();
                            if (isUpdateOrder) {
                                if (orderStockStatus.equals("stock_deduct")) {
                                    for (int counterValue = 0; counterValue < orderItemList.size(); counterValue++) {
                                        OrderItem setGetOrderItem = orderItemList.get(counterValue);
                                        Double oldQuantity = setGetOrderItem.getOrderQty();
                                        if (setGetStock.getCode().equals(setGetOrderItem.getProductCode())
                                                && setGetStock.getName().equals(setGetOrderItem.getOrderItem())) {
                                            if (newQuantity.equals(oldQuantity)) {
                                                Log.d("newQuantity", "" + newQuantity);
                                                Log.d("oldQuantity", "" + oldQuantity);
                                                break;
                                            } else if (newQuantity > oldQuantity) {
                                                value = newQuantity - oldQuantity;
                                                objUpdatedSetGetStock.setCode(setGetStock.getCode());
                                                objUpdatedSetGetStock.setName(setGetStock.getName());
                                                // Example: stock 50, stored 5, cart 8 gives a new
                                                // stock value of 47.0.
                                                objUpdatedSetGetStock.setStockValue(stockValue - value);
                                                updatedStockList.add(objUpdatedSetGetStock);
                                                break;
                                            } else if (oldQuantity > newQuantity) {
                                                value = oldQuantity - newQuantity;
                                                objUpdatedSetGetStock.setCode(setGetStock.getCode());
                                                objUpdatedSetGetStock.setName(setGetStock.getName());
                                                // Example: stock 50, stored 8, cart 5 returns 3 to
                                                // stock, giving 53.0.
                                                objUpdatedSetGetStock.setStockValue(stockValue + value);
                                                updatedStockList.add(objUpdatedSetGetStock);
                                                break;
                                            }
                                        } else {
                                            Boolean isExist = checkIfCodeExist(orderItemList, setGetStock.getCode(), setGetStock.getName());
                                            if (!isExist) {
                                                objUpdatedSetGetStock.setCode(setGetStock.getCode());
                                                objUpdatedSetGetStock.setName(setGetStock.getName());
                                                // The product is not in the stored order, so the
                                                // full cart quantity is deducted.
                                                objUpdatedSetGetStock.setStockValue(stockValue - newQuantity);
                                                updatedStockList.add(objUpdatedSetGetStock);
                                            }
                                        }
                                    }
                                } else {
                                    objUpdatedSetGetStock.setCode(setGetStock.getCode());
                                    objUpdatedSetGetStock.setName(setGetStock.getName());
                                    objUpdatedSetGetStock.setStockValue(stockValue - newQuantity);
                                    updatedStockList.add(objUpdatedSetGetStock);
                                }
                            } else {
                                objUpdatedSetGetStock.setCode(setGetStock.getCode());
                                objUpdatedSetGetStock.setName(setGetStock.getName());
                                objUpdatedSetGetStock.setStockValue(stockValue - newQuantity);
                                updatedStockList.add(objUpdatedSetGetStock);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // As in getMovementList, a failure ends the loop and the partial list is returned.
            e.printStackTrace();
        }
        Log.d("UpdatedStockList", "" + updatedStockList.size());
        return updatedStockList;
    }

    /**
     * Builds a single commission entry for the order with calculation type "Auto". Empty total or
     * commission strings are stored as "0".
     */
    private ArrayList<SetGetCommission> getCommissionList(String orderIdSeries, Integer orderIdNo) {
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
        setGetCommission.setCommOrderIdSeries(orderIdSeries);
        setGetCommission.setCommOrderIdNo(orderIdNo);
        setGetCommission.setCommOrderDate(objFragmentHelper.getDateForOrder(orderDate));
        setGetCommission.setCustomerName(customerName);
        setGetCommission.setCommOrderAmount(amount);
        setGetCommission.setCommCalType("Auto");
        setGetCommission.setCurrencySymbol(objExtraViewModel.getActiveCurrency().getCurrencySymbol());
        commissionArrayList.add(setGetCommission);
        return commissionArrayList;
    }

    /**
     * Converts each cart line into an OrderItem for the given order id. A null or empty cart gives
     * an empty list.
     */
    private ArrayList<OrderItem> getOrderItemList(String orderIdSeries, Integer orderIdNo, Boolean isUpdateOrder) {
        ArrayList<OrderItem> updatedOrderItemList = new ArrayList<>();
        ArrayList<OrderItem> orderItemList = new ArrayList<>();
        JSONArray cartArray = objShoppingCart.getSalesCartItem();
        if (isUpdateOrder) {
            orderItemList = objOrderViewModel.getOrderItems(orderIdSeries, orderIdNo);
        }
        if (cartArray != null && cartArray.length() > 0) {
            try {
                Double itemValue = 0.0;
                for (int count = 0; count < cartArray.length(); count++) {
                    OrderItem orderItem = new OrderItem();
                    JSONObject cartObj = cartArray.getJSONObject(count);
                    String shortName = cartObj.getString("product_ShortName");
                    String productCode = cartObj.getString("product_code");
                    String productAmount = cartObj.getString("product_amount");
                    // Here the quantity must be a plain number, since commas are not stripped
                    // before parsing.
                    Double qty = Double.parseDouble(cartObj.getString("product_qty"));
                    Double commAmt = Double.parseDouble(cartObj.getString("product_comm"));
                    Double rate;
                    // Only an empty rate defaults to 0.0; empty weight, volume, quantity or
                    // commission fail to parse.
                    if (cartObj.getString("product_rate").equals("")) {
                        rate = 0.0;
                    } else {
                        rate = Double.parseDouble(cartObj.getString("product_rate"));
                    }
                    Double weight = Double.parseDouble(cartObj.getString("total_weight"));
                    Double volume = Double.parseDouble(cartObj.getString("total_volume"));
                    String unitOfMeasurement = cartObj.getString("unit_of_measurement");
                    // Fields set below replace any values the returned item already had for them.
                    OrderItem orderM = setOrderStockDeductQty(isUpdateOrder, orderItemList, orderItem, shortName, productCode, qty);
                    orderM.setOrderAmount(productAmount);
                    orderM.setOrderIdSeries(orderIdSeries);
                    orderM.setOrderIdNo(orderIdNo);
                    orderM.setOrderItem(shortName);
                    orderM.setOrderRate(rate);
                    orderM.setProductCode(productCode);
                    orderM.setOrderQty(qty);
                    orderM.setOrderWeight(weight);
                    orderM.setOrderVolume(volume);
                    orderM.setUnitOfMeasurement(unitOfMeasurement);
                    // With commission disabled, every item carries 0.0 whatever the cart holds.
                    if (!configurationData.getCommissionEnable()) {
                        orderM.setCommAmount(0.0);
                    } else {
                        orderM.setCommAmount(commAmt);
                    }
                    updatedOrderItemList.add(orderM);
                }
            } catch (Exception e) {
                // A failure on any line stops the loop, and the items built before it are
                // returned.
                Log.d("JSONException", "" + e);
            }
        }
        return updatedOrderItemList;
    }

}
