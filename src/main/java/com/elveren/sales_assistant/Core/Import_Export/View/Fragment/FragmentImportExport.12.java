package com.elveren.sales_assistant.Core.Import_Export.View.Fragment;

import android.util.Log;
import android.view.View;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import com.google.android.gms.common.api.GoogleApiClient;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderAttributeDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderItem;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderTotalDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderTotalItemDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.SetGetOrderAddress;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

/**
 * Exports orders to a spreadsheet in batches of 25. One export writes one row per order; the other
 * writes a multi-row block for each order, with items, totals, attributes and addresses.
 */
public class FragmentImportExport extends Fragment
        implements View.OnClickListener, Serializable,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    private CompositeSubscription compositeSubscription;
    private int orderTotalSize = 0;
    private int orderAttributeSize = 0;

    private FragmentHelper objFragmentHelper;

    private OrderViewModel objOrderViewModel;

    String deliveryDate;
    private String[]  orderList;
    private DatabaseHandler databaseHandler;

    private int itemSize;



    private void sendRequestForOrderProductDetail(int currentCount,ArrayList<String> dateFilters){
        ArrayList<Order> modifiedOrderList = new ArrayList<>();
        OrderViewModel orderViewModel = new OrderViewModel(MainActivity.instance);
        ArrayList<Order> orderList = new ArrayList<>();
        if(dateFilters!=null){
            // The filters are passed in index order 0, 2, 1, so that mapping must stay in step
            // with how the list is filled. The full order list is queried again on every batch.
            orderList = orderViewModel.getOrdersForExport(dateFilters.get(0),dateFilters.get(2),dateFilters.get(1));
        }else{
            orderList = orderViewModel.getOrdersForExport("","","");
        }

        if(orderList.size() > currentCount) {
            int startCount = currentCount;
            int lastCount ;
            // Batches hold 25 orders. With 60 orders, currentCount 25 gives lastCount 50, and
            // currentCount 50 gives lastCount 60 because 75 exceeds the list size.
            if(startCount < orderList.size() && currentCount + 25 <= orderList.size()) {
                lastCount = currentCount + 25;
            }else{
                lastCount = orderList.size();
            }

            // subList is a view of orderList covering orders startCount up to but not including
            // lastCount.
            List<Order> subdemoArray = orderList.subList(startCount,lastCount);
            String valueAmount = getValueStringForOrderProductRequest(subdemoArray);
            String writeRange ;
            // each order block takes 22 fixed rows plus its item, total and attribute rows
            if(startCount == 0){
                // The end row is lastCount * 22 plus itemSize, orderTotalSize and
                // orderAttributeSize. itemSize is a running sum that productValue adds to on every
                // order built so far. The other two hold only the last list size recorded. For
                // example, 25 orders with itemSize 40, orderTotalSize 2 and orderAttributeSize 3
                // gives "Sheet1!A1:H595".
                writeRange = "Sheet1!A1:H"+ (lastCount * 22 + itemSize+orderTotalSize+orderAttributeSize);
            }else{
                int orderCountStartVal = (lastCount * 22 + itemSize+orderTotalSize+orderAttributeSize);
                writeRange = "Sheet1!A"+ startCount+":H"+orderCountStartVal;
            }

            Log.d("writeRange",""+writeRange);


            // This request body has the Sheets ValueRange shape. Cell text is pasted into it as
            // raw JSON, so a double quote inside a value would break the body; that is why names
            // and codes pass through removeSpecialCharacters first.
            String writeValue =  "{" +
                    "\"range\":\""+writeRange+"\"," +
                    "\"majorDimension\":\"ROWS\"," +
                    "\"values\":["+valueAmount+"]" +
                    "}";

            if(lastCount <= orderList.size()){
                // Setting lastCount to size + 1 marks the final batch. The same size + 1
                // convention is what handleProductSheetResponse tests for the product export.
                if(lastCount == orderList.size()){
                    lastCount = orderList.size() + 1;
                }

                // Each batch gets a fresh subscription and view model. The view model holds the
                // range, body, next start count and key for this write, and calls back this
                // fragment through setView.
                compositeSubscription = new CompositeSubscription();
                objOrderViewModel  = new OrderViewModel(MainActivity.instance,compositeSubscription);
                objOrderViewModel.setView(this);
                objOrderViewModel.setWriteRange(writeRange);
                objOrderViewModel.setWriteValue(writeValue);
                objOrderViewModel.setLastCount(lastCount);
                objOrderViewModel.setDateFiltersForExport(dateFilters);
                objOrderViewModel.setKey("OrderProductDetail");
                objOrderViewModel.setOrderSize(orderList.size());
                objOrderViewModel.writeOrderSheet();



            }
        }else if(currentCount == 0 && orderList.size() == 0){
            Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.no_order_available), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Builds the "values" rows for one batch as a comma-joined list of JSON arrays, 7 or 8 cells
     * each, one block per order.
     */
    private String getValueStringForOrderProductRequest(List<Order> orderList){
        OrderViewModel objOrderViewModel = new OrderViewModel(MainActivity.instance);
        String orderStringValue = "";
        for(int s =0;s< orderList.size();s++){
            String shippingAddress = "";
            String billingAddress = "";

            Order order = orderList.get(s);

            String productDetailValue = productValue(order.getOrderIdSeries(), order.getOrderIdNo());

            objFragmentHelper = new FragmentHelper(MainActivity.instance);

            String orderDate = objFragmentHelper.getDateWithNoTime(order.getOrderDate());
            String deliveryDateValue = "";
            // getDeliveryDate() must not be null. An empty value leaves the DeliveryDate cell
            // blank.
            if(!order.getDeliveryDate().equals("")){
                deliveryDateValue = objFragmentHelper.getDateWithNoTime(order.getDeliveryDate());
            }

            Double taxAmount =0.0;
            String taxValue = "";
            String discountAmount = "";
            String discountTypeValue = "";
            String shpmgValue = "";
            String orderAttribute = "";

            // Attributes and totals are read only for orders with a non-zero id number and a
            // series. Otherwise taxAmount stays 0.0 and the related cells stay empty.
            if(order.getOrderIdNo()!=null && order.getOrderIdNo()!= 0 && order.getOrderIdSeries() != null) {
                ArrayList<OrderAttributeDetail> orderAttributesList = objOrderViewModel.getOrderAttributesDetail(order.getOrderIdNo(), order.getOrderIdSeries(), "update");

                if (orderAttributesList.size() > 0) {
                    // This count includes the Image entries that are skipped below.
                    orderAttributeSize = orderAttributesList.size();
                    for (int a = 0; a < orderAttributesList.size(); a++) {


                        String key = orderAttributesList.get(a).getAttributeKey();
                        String attributeKey = key.trim();
                        // Attributes whose trimmed key contains "Image" get no row.
                        if (!attributeKey.contains("Image")) {
                            if (a == 0) {
                                orderAttribute = "[\"" + orderAttributesList.get(a).getAttributeKey() + "\",\"" + orderAttributesList.get(a).getOrderAttributeValue() + "\",\"\",\"\",\"\",\"\",\"\",\"\"]";
                            } else {

                                if (a == orderAttributesList.size() - 1) {
                                    orderAttribute = orderAttribute + ",[\"" + orderAttributesList.get(a).getAttributeKey() + "\",\"" + orderAttributesList.get(a).getOrderAttributeValue() + "\",\"\",\"\",\"\",\"\",\"\",\"\"]";
                                } else {
                                    orderAttribute = orderAttribute + ",[\"" + orderAttributesList.get(a).getAttributeKey() + "\",\"" + orderAttributesList.get(a).getOrderAttributeValue() + "\",\"\",\"\",\"\",\"\",\"\",\"\"]";
                                }

                            }
                        }

                    }
                } else {
                    orderAttribute = orderAttribute + ",[\"\",\"\",\"\",\"\",\"\",\"\",\"\",\"\"]";
                }

                ArrayList<OrderTotalDetail> orderTotalDetails = objOrderViewModel.getAllOrderTotalDetail(order.getOrderIdSeries(), order.getOrderIdNo());


                ArrayList<OrderTotalDetail> orderOtherTotalDetails = new ArrayList<>();
                if (orderTotalDetails.size() > 0) {
                    for (int t = 0; t < orderTotalDetails.size(); t++) {
                        // Totals are sorted by case-sensitive substring of the key. Every TAX
                        // amount is summed, so "5.0" and "2.5" give 7.5. Shipping and discount
                        // keep the last match. Double.valueOf throws NumberFormatException on a
                        // non-numeric amount.
                        if (orderTotalDetails.get(t).getKey().contains("TAX")) {
                            taxAmount = taxAmount + Double.valueOf(orderTotalDetails.get(t).getKeyAmount());
                        } else if (orderTotalDetails.get(t).getKey().contains("SHIPPING AND HANDLING")) {
                            shpmgValue = orderTotalDetails.get(t).getKeyAmount();
                        } else if (orderTotalDetails.get(t).getKey().contains("Discount")) {
                            discountAmount = orderTotalDetails.get(t).getKeyAmount();
                            discountTypeValue = orderTotalDetails.get(t).getType();
                        } else {
                            orderOtherTotalDetails.add(orderTotalDetails.get(t));
                        }
                    }
                }

                for (int total = 0; total < orderOtherTotalDetails.size(); total++) {
                    if (!orderOtherTotalDetails.get(total).getKey().contains("TAX") && !orderOtherTotalDetails.get(total).getKey().contains("SHIPPING AND HANDLING") && !orderOtherTotalDetails.get(total).getKey().contains("Discount")) {
                        if (orderOtherTotalDetails.get(total).getKey() == null || orderOtherTotalDetails.get(total).getKey().equals("") || orderOtherTotalDetails.get(total).getKeyValue() == null || orderOtherTotalDetails.get(total).getKeyValue().equals("")) {

                        } else {

                            // This records the size of the whole other-totals list, including
                            // entries skipped for an empty key or value.
                            orderTotalSize = orderOtherTotalDetails.size();

                            if (total == 0) {
                                taxValue = "[\"" + orderOtherTotalDetails.get(total).getKey() + "\",\"" + orderOtherTotalDetails.get(total).getKeyValue() + "\",\"\",\"\",\"\",\"\",\"\",\"\"]";
                            } else {

                                if (total == orderOtherTotalDetails.size() - 1) {
                                    taxValue = taxValue + ",[\"" + orderOtherTotalDetails.get(total).getKey() + "\",\"" + orderOtherTotalDetails.get(total).getKeyValue() + "\",\"\",\"\",\"\",\"\",\"\",\"\"]";
                                } else {
                                    taxValue = taxValue + ",[\"" + orderOtherTotalDetails.get(total).getKey() + "\",\"" + orderOtherTotalDetails.get(total).getKeyValue() + "\",\"\",\"\",\"\",\"\",\"\",\"\"]";
                                }
                            }
                        }

                    }
                }

            }

            if(order.getOrderAddresses() != null && order.getOrderAddresses().size() > 0) {
                for(int a= 0 ;a < order.getOrderAddresses().size();a++){
                    SetGetOrderAddress objSetGetOrderAddress = new SetGetOrderAddress();
                    objSetGetOrderAddress = order.getOrderAddresses().get(a);

                    // A switch on a null String throws NullPointerException, so getType() must not
                    // be null. Unknown types are ignored, and a later address of the same type
                    // overwrites an earlier one.
                    switch(objSetGetOrderAddress.getType())
                    {
                        case "billingShippingSame":
                            billingAddress = objSetGetOrderAddress.getAddress()+" "+objSetGetOrderAddress.getCity()+" "+objSetGetOrderAddress.getZipCode()+" "+objSetGetOrderAddress.getState()+" "+objSetGetOrderAddress.getCountry();
                            shippingAddress = objSetGetOrderAddress.getAddress()+" "+objSetGetOrderAddress.getCity()+" "+objSetGetOrderAddress.getZipCode()+" "+objSetGetOrderAddress.getState()+" "+objSetGetOrderAddress.getCountry();
                            break;
                        case "billing":
                            billingAddress = objSetGetOrderAddress.getAddress()+" "+objSetGetOrderAddress.getCity()+" "+objSetGetOrderAddress.getZipCode()+" "+objSetGetOrderAddress.getState()+" "+objSetGetOrderAddress.getCountry();
                            break;
                        case "shipping":
                            shippingAddress = objSetGetOrderAddress.getAddress()+" "+objSetGetOrderAddress.getCity()+" "+objSetGetOrderAddress.getZipCode()+" "+objSetGetOrderAddress.getState()+" "+objSetGetOrderAddress.getCountry();
                            break;
                    }
                }
            }

            String orderGrandValue = "";

            // The total amount is used when the grand total is null, empty or exactly "0". A value
            // of "0.0" is still taken as the grand total.
            if(order.getGrandTotalAmount()!=null&& !order.getGrandTotalAmount().equals("0") && !order.getGrandTotalAmount().equals("")){
                orderGrandValue = order.getGrandTotalAmount();
            }else {
                orderGrandValue = order.getTotalAmount();
            }


            // The last order of a batch is emitted without a trailing comma so the string closes
            // cleanly inside "values":[...]. The two branches differ only in that final comma.
            if(s == orderList.size()-1) {

                String partyNameValue = order.getOrderPartyName();
                if(partyNameValue != null && !partyNameValue.equals("") && partyNameValue.contains("\"")){
                    partyNameValue = removeSpecialCharacters(partyNameValue);

                }

                // Per-order block order: header row, data row, blank row, product header, item
                // rows, tax, shipping and discount rows, other totals, TotalAmount, weight and
                // volume rows, attributes, Comment, then billing and shipping addresses and a
                // dotted separator row. The Id cell is "#" followed by the number and the series.
                orderStringValue = orderStringValue + "[\"Id\",\"Date\",\"DeliveryDate\",\"Customer\",\"Phone No.\",\"Customer Email\",\"Status\"]," +
                        "[\"#" + order.getOrderIdNo() + order.getOrderIdSeries() + "\",\"" + orderDate + "\",\"" + deliveryDateValue + "\",\"" + partyNameValue + "\",\"" + order.getContactNo() + "\",\"" + order.getEmailId() + "\",\"" + order.getOrderStatus() + "\"]," +
                        "[\"\",\"\",\"\",\"\",\"\",\"\",\"\"]," +
                        "[\"Sr.No\",\"ProductName\",\"Qty\",\"Price/Unit\",\"Unit\",\"Total Tax\",\"Amount\",\"ProductCode\"]," +
                        productDetailValue +
                        "[\"\",\"\",\"\",\"\",\"\",\"\",\"\"],[\"TaxAmount\",\"" + taxAmount + "\",\"\",\"\",\"\",\"\",\"\",\"\"],[\"Shipping\",\"" + shpmgValue + "\",\"\",\"\",\"\",\"\",\"\",\"\"]," +
                        "[\"Discount\",\"" + discountAmount + "\",\"\",\"\",\"\",\"\",\"\",\"\"],[\"Discount Type\",\"" + discountTypeValue + "\",\"\",\"\",\"\",\"\",\"\",\"\"],"+taxValue+",[\"TotalAmount\",\"" + orderGrandValue + "\",\"\",\"\",\"\",\"\",\"\",\"\"]," +
                        "[\"\",\"\",\"\",\"\",\"\",\"\",\"\"],[\"TotalWeight\",\"TotalVolume\",\"TotalWeight\",\"\",\"\",\"\",\"\"],[\"" + order.getTotalWeight() + "\",\"" + order.getTotalVolume() + "\",\"" + order.getTotalQty() + "\",\"\",\"\",\"\",\"\"],[\"\",\"\",\"\",\"\",\"\",\"\",\"\"]," + orderAttribute + ",[\"\",\"\",\"\",\"\",\"\",\"\",\"\"],[\"Comment\",\"" + order.getNote() + "\",\"\",\"\",\"\",\"\",\"\"],[\"\",\"\",\"\",\"\",\"\",\"\",\"\"]," +
                        "[\"BillingAddress\",\"" + billingAddress + "\",\"\",\"\",\"\",\"\",\"\"],[\"\",\"\",\"\",\"\",\"\",\"\",\"\"]," +
                        "[\"ShippingAddress\",\"" + shippingAddress + "\",\"\",\"\",\"\",\"\",\"\"]," +
                        "[\" .................. \",\" .................. \",\" .................. \",\" .................. \",\" .................. \",\" .................. \",\" .................. \"]";


            }else{

                String partyNameValue = order.getOrderPartyName();
                if(partyNameValue != null && !partyNameValue.equals("") && partyNameValue.contains("\"")){
                    partyNameValue = removeSpecialCharacters(partyNameValue);

                }

                orderStringValue = orderStringValue + "[\"Id\",\"Date\",\"DeliveryDate\",\"Customer\",\"Phone No.\",\"Customer Email\",\"Status\"]," +
                        "[\"#" + order.getOrderIdNo() + order.getOrderIdSeries() + "\",\"" + orderDate + "\",\"" + deliveryDateValue + "\",\"" + partyNameValue + "\",\"" + order.getContactNo() + "\",\"" + order.getEmailId() + "\",\"" + order.getOrderStatus() + "\"]," +
                        "[\"\",\"\",\"\",\"\",\"\",\"\",\"\"]," +
                        "[\"Sr.No\",\"ProductName\",\"Qty\",\"Price/Unit\",\"Unit\",\"Total Tax\",\"Amount\",\"ProductCode\"]," +
                        productDetailValue +
                        "[\"\",\"\",\"\",\"\",\"\",\"\",\"\"],[\"TaxAmount\",\"" + taxAmount + "\",\"\",\"\",\"\",\"\",\"\",\"\"],[\"Shipping\",\"" + shpmgValue + "\",\"\",\"\",\"\",\"\",\"\",\"\"]," +
                        "[\"Discount\",\"" + discountAmount + "\",\"\",\"\",\"\",\"\",\"\",\"\"],[\"Discount Type\",\"" + discountTypeValue + "\",\"\",\"\",\"\",\"\",\"\",\"\"],"+taxValue+",[\"TotalAmount\",\"" + orderGrandValue + "\",\"\",\"\",\"\",\"\",\"\",\"\"]," +
                        "[\"\",\"\",\"\",\"\",\"\",\"\",\"\"],[\"TotalWeight\",\"TotalVolume\",\"TotalWeight\",\"\",\"\",\"\",\"\"],[\"" + order.getTotalWeight() + "\",\"" + order.getTotalVolume() + "\",\"" + order.getTotalQty() + "\",\"\",\"\",\"\",\"\"],[\"\",\"\",\"\",\"\",\"\",\"\",\"\"]," + orderAttribute + ",[\"\",\"\",\"\",\"\",\"\",\"\",\"\"],[\"Comment\",\"" + order.getNote() + "\",\"\",\"\",\"\",\"\",\"\"],[\"\",\"\",\"\",\"\",\"\",\"\",\"\"]," +
                        "[\"BillingAddress\",\"" + billingAddress + "\",\"\",\"\",\"\",\"\",\"\"],[\"\",\"\",\"\",\"\",\"\",\"\",\"\"]," +
                        "[\"ShippingAddress\",\"" + shippingAddress + "\",\"\",\"\",\"\",\"\",\"\"]," +
                        "[\" .................. \",\" .................. \",\" .................. \",\" .................. \",\" .................. \",\" .................. \",\" .................. \"]," ;


            }
        }

        Log.d("ValueAmount",""+orderStringValue);
        return orderStringValue;
    }

    /**
     * Builds one 8-cell row per item, each ending in a comma, so the result sits directly before
     * the blank row that follows it. Sr.No counts from 1. itemSize grows by the item count on
     * every call, across batches.
     */
    private String productValue(String orderIdSeries, int orderId) {
        String productValue = "" ;
        String taxValue = "";

        OrderViewModel objOrderViewModel = new OrderViewModel(MainActivity.instance);
        productValue = "" ;
        databaseHandler = new DatabaseHandler(MainActivity.instance);
        ArrayList<OrderItem> orderItems = new ArrayList<>();
        orderItems = databaseHandler.getOrderItemByIDInDescOrder(orderIdSeries,orderId);
        itemSize += orderItems.size();
        for (int o = 0; o < orderItems.size(); o++) {
            // tax text is collected per item
            taxValue = "";

            String productName = orderItems.get(o).getOrderItem();
            if(productName != null && !productName.equals("") && productName.contains("\"")){
                productName = removeSpecialCharacters(productName);

            }
            String productCode = orderItems.get(o).getProductCode();
            if(productCode != null && !productCode.equals("") && productCode.contains("\"")){
                productCode = removeSpecialCharacters(productCode);

            }

            // The tax detail lookup uses the raw product code, not the quote-stripped one.
            ArrayList<OrderTotalItemDetail>  itemDetailslist = objOrderViewModel.getItemDetailListWithProductCode(orderIdSeries,orderId, orderItems.get(o).getProductCode());
            if(itemDetailslist.size() > 0) {
                for (int v = 0; v < itemDetailslist.size(); v++) {
                    if(itemDetailslist.get(v).getKey() == null || itemDetailslist.get(v).getKey().equals("") || itemDetailslist.get(v).getKeyValue() == null || itemDetailslist.get(v).getKeyValue().equals("")){

                    }else {
                        String modifiedValue = getSubString(itemDetailslist.get(v).getKey());
                        // Each tax entry becomes "name:amount(value%),". For example, key
                        // "GST:CGST" with amount "4.5" and value "9" gives "CGST:4.5(9%),".
                        taxValue = taxValue + modifiedValue + ":" + itemDetailslist.get(v).getKeyAmount() + "(" + itemDetailslist.get(v).getKeyValue() + "%)" + ",";
                    }
                }
            }

            productValue = productValue + "[\"" + String.valueOf(o + 1) + "\",\"" + productName + "\",\"" + orderItems.get(o).getOrderQty() + "\",\"" + orderItems.get(o).getOrderRate() + "\",\"" + orderItems.get(o).getUnitOfMeasurement() + "\",\"" + taxValue + "\",\"" + orderItems.get(o).getOrderAmount() +"\",\"" + productCode + "\"]," ;

        }

        return productValue;
    }

    /**
     * Returns the text after the first colon; "a:b:c" gives "b:c". With no colon, indexOf returns
     * -1 and the whole string comes back.
     */
    private String  getSubString(String value){
        int startIndex = value.indexOf(":");
        int endIndex = value.length();
        String subString = value.substring(startIndex + 1, endIndex);
        return subString;
    }

    /**
     * Writes one row per order across columns A to T, in batches of 25. The first batch starts at
     * row 2, so 25 orders give "Sheet1!A2:T26". Later batches start at row startCount, so a start
     * of 25 gives "Sheet1!A25:T51".
     */
    private void sendRequestForOrderData(int currentCount,ArrayList<String> dateFilters){
        ArrayList<Order> modifiedOrderList = new ArrayList<>();
        OrderViewModel orderViewModel = new OrderViewModel(MainActivity.instance);
        ArrayList<Order> orderList = new ArrayList<>();
        if(dateFilters!=null){
            // The filter arguments are passed in index order 0, 2, 1, the same as in the
            // product-detail export.
            orderList = orderViewModel.getOrdersForExport(dateFilters.get(0),dateFilters.get(2),dateFilters.get(1));
        }else{
            orderList = orderViewModel.getOrdersForExport("","","");
        }

        if(orderList.size() > currentCount) {
            int startCount = currentCount;
            int lastCount ;
            if(startCount < orderList.size() && currentCount + 25 <= orderList.size()) {
                lastCount = currentCount + 25;
            }else{
                lastCount = orderList.size();
            }

            List<Order> subdemoArray = orderList.subList(startCount,lastCount);
            String valueAmount = getValueStringForOrderRequest(subdemoArray);
            String writeRange ;
            if(startCount == 0){
                writeRange = "Sheet1!A2:T"+ (lastCount + 1);
            }else{
                int orderCountStartVal = (lastCount + 1);
                writeRange = "Sheet1!A"+ startCount+":T"+orderCountStartVal;
            }

            Log.d("aa_writeRange",""+writeRange);


            String writeValue =  "{" +
                    "\"range\":\""+writeRange+"\"," +
                    "\"majorDimension\":\"ROWS\"," +
                    "\"values\":["+valueAmount+"]" +
                    "}";

            if(lastCount <= orderList.size()){
                if(lastCount == orderList.size()){
                    lastCount = orderList.size() + 1;
                }

                compositeSubscription = new CompositeSubscription();
                objOrderViewModel  = new OrderViewModel(MainActivity.instance,compositeSubscription);
                objOrderViewModel.setView(this);
                objOrderViewModel.setWriteRange(writeRange);
                objOrderViewModel.setWriteValue(writeValue);
                objOrderViewModel.setLastCount(lastCount);
                objOrderViewModel.setDateFiltersForExport(dateFilters);
                objOrderViewModel.setKey("OrderSpreadsheetId");
                objOrderViewModel.setOrderSize(orderList.size());
                objOrderViewModel.writeOrderSheet();



            }
        }else if(currentCount == 0 && orderList.size() == 0){
            Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.no_order_available), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * When count equals the product count + 1, the final product batch has been written, so the
     * toast and snackbar are shown. sendProductRequestData(count) is still called after that.
     */
    public void handleProductSheetResponse(Integer updatedRow, int count) {

        DatabaseHandler databaseHandler = new DatabaseHandler(MainActivity.instance);
        int productList = databaseHandler.getAllProductsSize();
        if(count == productList + 1){
            Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.export_product_toast), Toast.LENGTH_LONG).show();
            createProductSheetSnacker();

        }
        sendProductRequestData(count);

    }

}
