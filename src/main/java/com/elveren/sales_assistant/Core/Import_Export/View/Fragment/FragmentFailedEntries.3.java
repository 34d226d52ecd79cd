package com.elveren.sales_assistant.Core.Import_Export.View.Fragment;

import android.app.ProgressDialog;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Import_Export.Model.Entity.SetGetFailedEntries;
import com.elveren.sales_assistant.Core.Import_Export.View.Adapter.FailedImportEntriesAdapter;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderAttribute;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderAttributeDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderItem;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderTotal;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderTotalDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderTotalItemDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.SetGetOrderAddress;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Setting.Model.SettingModel;
import com.elveren.sales_assistant.R;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Screen that checks imported order rows, keeps the per-row failures in failedEntriesList and
 * shows them in llduplicateDataView. The working order objects and lists are fields: they are
 * reset on the header row and keep their state from one row to the next.
 */
public class FragmentFailedEntries extends Fragment {
    private ArrayList<SetGetFailedEntries> failedEntriesList;
    private OrderViewModel objOrderViewModel;
    String idNext,idPrev;
    LinearLayout llduplicateDataView,llErrorLayout;
    public static ProgressDialog progressDialog;
    Order order;
    OrderTotal objOrderTotal;
    ArrayList<OrderTotal> orderTotalList;
    OrderTotalDetail ordertotaldetail,orderTotalTaxDetail;
    ArrayList<OrderTotalDetail> orderTotalDetailList;
    ArrayList<OrderTotalItemDetail> orderTotalItemDetailList;
    ArrayList<OrderItem> orderItemArrayList;
    OrderAttribute objOrderAttribute;
    OrderAttributeDetail objOrderAttributeDetail;
    ArrayList<OrderAttribute> orderAttributeList;
    ArrayList<OrderAttributeDetail> orderAttributeDetailList;
    ArrayList<SetGetOrderAddress> orderAddressArrayList;
    SetGetOrderAddress setGetOrderAddress;
    Integer orderNo, orderId;
    Boolean isOrderNoExist = true;
    String orderSeries = "";
    int listCount;

    // Validates the imported order rows, then creates the orders when no row failed.
    public void verifyOrderFile(ArrayList<String[]> orderListData, String key) {
        // failedEntriesList, objOrderViewModel, progressDialog and both layouts must be set before
        // this runs. failedEntriesList is added to here and never cleared, so entries from an
        // earlier call stay in it. key must be "fromMobile" or "fromDrive". Any other value skips
        // every row and ends in the empty-file path.
        ArrayList<Order> orderArrayList = new ArrayList<>();
        int count;
        try {
            Log.d("orderArrayList", "" + orderArrayList);
            if (orderListData.size() > 0) {
                for (count = 0; count < orderListData.size(); count++) {
                    if (key.equals("fromMobile")) {
                        // Row 0 is the header. It carries no order data and instead resets the
                        // working order objects and lists before any data row is read.
                        if (count != 0) {
                            listCount = orderListData.size() - 1;
                            String[] data = orderListData.get(count);
                            // With only a header and one data row there is no next row to read. In
                            // that case idPrev is taken from column 1 of that row, not column 0,
                            // and idNext is fixed at "1".
                            if (orderListData != null && orderListData.size() == 2) {
                                idPrev = orderListData.get(count)[1];
                                idNext = "1";
                            } else if (count <= listCount - 1) {
                                idPrev = orderListData.get(count)[0];
                                idNext = orderListData.get(count + 1)[0];
                            }
                            Log.d("idPrev", "" + idPrev);
                            Log.d("idNext", "" + idNext);
                            Log.d("Datalength", "" + data.length);
                            // Only rows with exactly 35 columns are checked field by field. Any
                            // other width, shorter or longer, is recorded once as a Required
                            // Column failure for that row.
                            if (data.length == 35) {
                                String finalString;
                                SetGetFailedEntries setGetFailedEntries;
                                if (data[0].equals("")) {
                                    // Row numbers in messages are count + 1, counting the header
                                    // as row 1, so the first data row (count 1) is reported as row
                                    // 2.
                                    finalString = getActivity().getString(R.string.orderId) + " " + getActivity().getString(R.string.in_row) + "  " +
                                            (count + 1);
                                    setGetFailedEntries = new SetGetFailedEntries();
                                    setGetFailedEntries.setProductName("Id");
                                    setGetFailedEntries.setErrorMessage(finalString);
                                    failedEntriesList.add(setGetFailedEntries);
                                }
                                if (data[2].equals("")) {
                                }
                                if (data[1].equals("")) {
                                    finalString = getActivity().getString(R.string.Enter_orderNo) + " " + getActivity().getString(R.string.in_row) + "  " +
                                            (count + 1);
                                    setGetFailedEntries = new SetGetFailedEntries();
                                    setGetFailedEntries.setProductName("Order No");
                                    setGetFailedEntries.setErrorMessage(finalString);
                                    failedEntriesList.add(setGetFailedEntries);
                                }
                                if (data[5].equals("")) {
                                    finalString = getActivity().getString(R.string.customer_name) + " " + getActivity().getString(R.string.in_row) + "  " +
                                            (count + 1);
                                    setGetFailedEntries = new SetGetFailedEntries();
                                    setGetFailedEntries.setProductName("Customer Name");
                                    setGetFailedEntries.setErrorMessage(finalString);
                                    failedEntriesList.add(setGetFailedEntries);
                                }
                                if (data[6].equals("")) {
                                    finalString = getActivity().getString(R.string.empty_customer_code) + " " + getActivity().getString(R.string.in_row) + "  " +
                                            (count + 1);
                                    setGetFailedEntries = new SetGetFailedEntries();
                                    setGetFailedEntries.setProductName("Customer Code");
                                    setGetFailedEntries.setErrorMessage(finalString);
                                    failedEntriesList.add(setGetFailedEntries);
                                }
                                if (data[9].equals("")) {
                                    finalString = getActivity().getString(R.string.empty_product_name) + " " + getActivity().getString(R.string.in_row) + "  " +
                                            (count + 1);
                                    setGetFailedEntries = new SetGetFailedEntries();
                                    setGetFailedEntries.setProductName("Product Name");
                                    setGetFailedEntries.setErrorMessage(finalString);
                                    failedEntriesList.add(setGetFailedEntries);
                                }
                                if (data[10].equals("")) {
                                    finalString = getActivity().getString(R.string.empty_product_qty) + " " + getActivity().getString(R.string.in_row) + "  " +
                                            (count + 1);
                                    setGetFailedEntries = new SetGetFailedEntries();
                                    setGetFailedEntries.setProductName("Product Quantity");
                                    setGetFailedEntries.setErrorMessage(finalString);
                                    failedEntriesList.add(setGetFailedEntries);
                                }
                                if (data[15].equals("")) {
                                    finalString = getActivity().getString(R.string.empty_city) + " " + getActivity().getString(R.string.in_row) + "  " +
                                            (count + 1);
                                    setGetFailedEntries = new SetGetFailedEntries();
                                    setGetFailedEntries.setProductName("City");
                                    setGetFailedEntries.setErrorMessage(finalString);
                                    failedEntriesList.add(setGetFailedEntries);
                                }
                                if (data[12].equals("")) {
                                    finalString = getActivity().getString(R.string.empty_product_unit) + " " + getActivity().getString(R.string.in_row) + "  " +
                                            (count + 1);
                                    setGetFailedEntries = new SetGetFailedEntries();
                                    setGetFailedEntries.setProductName("Unit");
                                    setGetFailedEntries.setErrorMessage(finalString);
                                    failedEntriesList.add(setGetFailedEntries);
                                }
                                if (data[14].equals("")) {
                                    finalString = getActivity().getString(R.string.empty_product_code) + " " + getActivity().getString(R.string.in_row) + "  " +
                                            (count + 1);
                                    setGetFailedEntries = new SetGetFailedEntries();
                                    setGetFailedEntries.setProductName("Product Code");
                                    setGetFailedEntries.setErrorMessage(finalString);
                                    failedEntriesList.add(setGetFailedEntries);
                                }
                                if (data[1].equals("")) {
                                    data[1] = String.valueOf("");
                                }
                                if (data[4].equals("")) {
                                    data[4] = String.valueOf("");
                                }
                                if (data[7].equals("")) {
                                    data[7] = String.valueOf("");
                                }
                                if (data[8].equals("")) {
                                    data[8] = String.valueOf("");
                                }
                                // Empty numeric columns get "0" (column 13) or "0.0" (columns 20,
                                // 22, 23, 25, 27 and 28). Those columns therefore reach
                                // updateAllOrderSheetData as number strings, never as empty text.
                                if (data[13].equals("")) {
                                    data[13] = String.valueOf(0);
                                }
                                if (data[15].equals("")) {
                                    data[15] = String.valueOf("");
                                }
                                if (data[17].equals("")) {
                                    data[17] = String.valueOf("");
                                }
                                if (data[18].equals("")) {
                                    data[18] = String.valueOf("");
                                }
                                if (data[19].equals("")) {
                                    data[19] = String.valueOf("");
                                }
                                if (data[11].equals("")) {
                                    data[11] = String.valueOf("");
                                }
                                if (data[20].equals("")) {
                                    data[20] = String.valueOf(0.0);
                                }
                                if (data[21].equals("")) {
                                    data[21] = "";
                                }
                                if (data[22].equals("")) {
                                    data[22] = String.valueOf(0.0);
                                }
                                if (data[23].equals("")) {
                                    data[23] = String.valueOf(0.0);
                                }
                                if (data[24].equals("")) {
                                    data[24] = String.valueOf("");
                                }
                                if (data[25].equals("")) {
                                    data[25] = String.valueOf(0.0);
                                }
                                if (data[26].equals("")) {
                                    data[26] = String.valueOf("");
                                }
                                if (data[27].equals("")) {
                                    data[27] = String.valueOf(0.0);
                                }
                                if (data[28].equals("")) {
                                    data[28] = String.valueOf(0.0);
                                }
                                // Rows with empty required fields are still handed to
                                // updateAllOrderSheetData. The failure entries recorded above are
                                // what later stop the orders being created.
                                if (key.equals("fromDrive") || key.equals("fromMobile")) {
                                    updateAllOrderSheetData(orderArrayList, count, data);
                                }
                            } else {
                                String finalString = MainActivity.instance.getString(R.string.on_row_valid) + " " + MainActivity.instance.getString(R.string.in_row) + " " + (count + 1);
                                SetGetFailedEntries setGetFailedEntries = new SetGetFailedEntries();
                                setGetFailedEntries.setProductName("Required Column");
                                setGetFailedEntries.setErrorMessage(finalString);
                                failedEntriesList.add(setGetFailedEntries);
                            }
                        } else if (count == 0) {
                            order = new Order();
                            setGetOrderAddress = new SetGetOrderAddress();
                            objOrderAttribute = new OrderAttribute();
                            objOrderTotal = new OrderTotal();
                            objOrderAttributeDetail = new OrderAttributeDetail();
                            ordertotaldetail = new OrderTotalDetail();
                            orderTotalTaxDetail = new OrderTotalDetail();
                            orderItemArrayList = new ArrayList<>();
                            orderAddressArrayList = new ArrayList<>();
                            orderTotalList = new ArrayList<>();
                            orderTotalDetailList = new ArrayList<>();
                            orderTotalItemDetailList = new ArrayList<>();
                            orderAttributeList = new ArrayList<>();
                            orderAttributeDetailList = new ArrayList<>();
                        }
                    } else if (key.equals("fromDrive")) {
                        if (count != 0) {
                            listCount = orderListData.size() - 1;
                            String[] data = orderListData.get(count);
                            // This branch has no two-row special case. With a single data row
                            // listCount is 1, this condition never holds, and idPrev and idNext
                            // keep whatever values they held before this call (null on a fresh
                            // fragment).
                            if (count <= listCount - 1) {
                                idPrev = orderListData.get(count)[0];
                                idNext = orderListData.get(count + 1)[0];
                            }
                            Log.d("idPrev", "" + idPrev);
                            Log.d("idNext", "" + idNext);
                            Log.d("Datalength", "" + data.length);
                            if (data.length == 35) {
                                String finalString;
                                SetGetFailedEntries setGetFailedEntries;
                                if (data[0].equals("")) {
                                    finalString = getActivity().getString(R.string.orderId) + " " + getActivity().getString(R.string.in_row) + "  " +
                                            (count + 1);
                                    setGetFailedEntries = new SetGetFailedEntries();
                                    setGetFailedEntries.setProductName("Id");
                                    setGetFailedEntries.setErrorMessage(finalString);
                                    failedEntriesList.add(setGetFailedEntries);
                                }
                                // In this branch an empty column 1 is reported under "No" with the
                                // order_id_no text. The fromMobile branch uses "Order No" with
                                // Enter_orderNo.
                                if (data[1].equals("")) {
                                    finalString = getActivity().getString(R.string.order_id_no) + " " + getActivity().getString(R.string.in_row) + "  " +
                                            (count + 1);
                                    setGetFailedEntries = new SetGetFailedEntries();
                                    setGetFailedEntries.setProductName("No");
                                    setGetFailedEntries.setErrorMessage(finalString);
                                    failedEntriesList.add(setGetFailedEntries);
                                }
                                if (data[5].equals("")) {
                                    finalString = getActivity().getString(R.string.customer_name) + " " + getActivity().getString(R.string.in_row) + "  " +
                                            (count + 1);
                                    setGetFailedEntries = new SetGetFailedEntries();
                                    setGetFailedEntries.setProductName("Customer Name");
                                    setGetFailedEntries.setErrorMessage(finalString);
                                    failedEntriesList.add(setGetFailedEntries);
                                }
                                if (data[6].equals("")) {
                                    finalString = getActivity().getString(R.string.empty_customer_code) + " " + getActivity().getString(R.string.in_row) + "  " +
                                            (count + 1);
                                    setGetFailedEntries = new SetGetFailedEntries();
                                    setGetFailedEntries.setProductName("Customer Code");
                                    setGetFailedEntries.setErrorMessage(finalString);
                                    failedEntriesList.add(setGetFailedEntries);
                                }
                                if (data[9].equals("")) {
                                    finalString = getActivity().getString(R.string.empty_product_name) + " " + getActivity().getString(R.string.in_row) + "  " +
                                            (count + 1);
                                    setGetFailedEntries = new SetGetFailedEntries();
                                    setGetFailedEntries.setProductName("Product Name");
                                    setGetFailedEntries.setErrorMessage(finalString);
                                    failedEntriesList.add(setGetFailedEntries);
                                }
                                if (data[10].equals("")) {
                                    finalString = getActivity().getString(R.string.empty_product_qty) + " " + getActivity().getString(R.string.in_row) + "  " +
                                            (count + 1);
                                    setGetFailedEntries = new SetGetFailedEntries();
                                    setGetFailedEntries.setProductName("Product Quantity");
                                    setGetFailedEntries.setErrorMessage(finalString);
                                    failedEntriesList.add(setGetFailedEntries);
                                }
                                if (data[15].equals("")) {
                                    finalString = getActivity().getString(R.string.empty_city) + " " + getActivity().getString(R.string.in_row) + "  " +
                                            (count + 1);
                                    setGetFailedEntries = new SetGetFailedEntries();
                                    setGetFailedEntries.setProductName("City");
                                    setGetFailedEntries.setErrorMessage(finalString);
                                    failedEntriesList.add(setGetFailedEntries);
                                }
                                if (data[12].equals("")) {
                                    finalString = getActivity().getString(R.string.empty_product_unit) + " " + getActivity().getString(R.string.in_row) + "  " +
                                            (count + 1);
                                    setGetFailedEntries = new SetGetFailedEntries();
                                    setGetFailedEntries.setProductName("Unit");
                                    setGetFailedEntries.setErrorMessage(finalString);
                                    failedEntriesList.add(setGetFailedEntries);
                                }
                                if (data[14].equals("")) {
                                    finalString = getActivity().getString(R.string.empty_product_code) + " " + getActivity().getString(R.string.in_row) + "  " +
                                            (count + 1);
                                    setGetFailedEntries = new SetGetFailedEntries();
                                    setGetFailedEntries.setProductName("Product Code");
                                    setGetFailedEntries.setErrorMessage(finalString);
                                    failedEntriesList.add(setGetFailedEntries);
                                }
                                if (data[1].equals("")) {
                                    data[1] = String.valueOf("");
                                }
                                if (data[4].equals("")) {
                                    data[4] = String.valueOf("");
                                }
                                if (data[7].equals("")) {
                                    data[7] = String.valueOf("");
                                }
                                if (data[8].equals("")) {
                                    data[8] = String.valueOf("");
                                }
                                if (data[13].equals("")) {
                                    data[13] = String.valueOf(0);
                                }
                                // This branch defaults column 16, where the fromMobile branch
                                // defaults column 15. Column 15 is still reported as a failure
                                // here when empty.
                                if (data[16].equals("")) {
                                    data[16] = String.valueOf("");
                                }
                                if (data[17].equals("")) {
                                    data[17] = String.valueOf("");
                                }
                                if (data[18].equals("")) {
                                    data[18] = String.valueOf("");
                                }
                                if (data[19].equals("")) {
                                    data[19] = String.valueOf("");
                                }
                                if (data[11].equals("")) {
                                    data[11] = String.valueOf("");
                                }
                                if (data[20].equals("")) {
                                    data[20] = String.valueOf(0.0);
                                }
                                if (data[21].equals("")) {
                                    data[21] = "";
                                }
                                if (data[22].equals("")) {
                                    data[22] = String.valueOf(0.0);
                                }
                                if (data[23].equals("")) {
                                    data[23] = String.valueOf(0.0);
                                }
                                if (data[24].equals("")) {
                                    data[24] = String.valueOf("");
                                }
                                if (data[25].equals("")) {
                                    data[25] = String.valueOf(0.0);
                                }
                                if (data[26].equals("")) {
                                    data[26] = String.valueOf("");
                                }
                                if (data[27].equals("")) {
                                    data[27] = String.valueOf(0.0);
                                }
                                if (data[28].equals("")) {
                                    data[28] = String.valueOf(0.0);
                                }
                                if (key.equals("fromDrive") || key.equals("fromMobile")) {
                                    updateAllOrderSheetData(orderArrayList, count, data);
                                }
                            } else {
                                String finalString = MainActivity.instance.getString(R.string.on_row_valid) + " " + MainActivity.instance.getString(R.string.in_row) + " " + (count + 1);
                                SetGetFailedEntries setGetFailedEntries = new SetGetFailedEntries();
                                setGetFailedEntries.setProductName("Required Column");
                                setGetFailedEntries.setErrorMessage(finalString);
                                failedEntriesList.add(setGetFailedEntries);
                            }
                        } else if (count == 0) {
                            order = new Order();
                            setGetOrderAddress = new SetGetOrderAddress();
                            objOrderAttribute = new OrderAttribute();
                            objOrderTotal = new OrderTotal();
                            objOrderAttributeDetail = new OrderAttributeDetail();
                            ordertotaldetail = new OrderTotalDetail();
                            orderTotalTaxDetail = new OrderTotalDetail();
                            orderItemArrayList = new ArrayList<>();
                            orderAddressArrayList = new ArrayList<>();
                            orderTotalList = new ArrayList<>();
                            orderTotalDetailList = new ArrayList<>();
                            orderTotalItemDetailList = new ArrayList<>();
                            orderAttributeList = new ArrayList<>();
                            orderAttributeDetailList = new ArrayList<>();
                        }
                    }
                }
            } else {
                // An empty list shows file_empty and pops this fragment, then still continues
                // below with nothing collected.
                Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.file_empty), Toast.LENGTH_LONG).show();
                MainActivity.instance.getSupportFragmentManager().popBackStack();
            }

        } catch (Exception e) {
            Log.d("ErrorMesage", "" + e.getMessage());
            e.printStackTrace();
        }
        ArrayList<Integer> idNoList = new ArrayList<>();
        // Orders are created only when at least one order was collected and no row produced a
        // failure. A single empty required field anywhere in the file blocks every order in it.
        if (orderArrayList.size() > 0 && failedEntriesList.size() == 0) {

            for (int i = 0; i < orderArrayList.size(); i++) {
                // orderNo and orderSeries are fields and are overwritten for each order, so after
                // the loop they hold the last order's values.
                orderNo = orderArrayList.get(i).getOrderIdNo();
                orderSeries = orderArrayList.get(i).getOrderIdSeries();

                order = orderArrayList.get(i);
                Log.d("order", "" + order);
                Log.d("orderId", "" + orderId);
                // Existence is checked with both the series and the number. A match sends the
                // order to the failure list instead of creating it.
                isOrderNoExist = objOrderViewModel.checkIsOrderExsist(orderSeries, orderNo);

                Boolean isProductTax = false;
                // An order is marked as product-based tax when any of its items carries at least
                // one item tax detail. The flag is stored as the string "1" or "0".
                for (int countV = 0; countV < order.getOrderItemArrayList().size(); countV++) {
                    ArrayList<OrderTotalItemDetail> templist = ((OrderItem) order.getOrderItemArrayList().get(countV)).getOrderTotalItemDetailList();
                    if (templist.size() > 0){
                        isProductTax = true;
                        break;
                    }
                }
                if (isProductTax){
                    order.setProductBasedTax("1");
                } else {
                    order.setProductBasedTax("0");
                }

                if (!isOrderNoExist) {
                    Log.d("AddedOrderIdNo", "" + orderNo);
                    idNoList.add(orderNo);
                    objOrderViewModel.createOrderFromSheet(order, failedEntriesList);
                } else {
                    SetGetFailedEntries setGetFailedEntries = new SetGetFailedEntries();
                    setGetFailedEntries.setProductName("Order No");
                    // The message joins series and number after "#". For example, series "SO" and
                    // number 15 give "#SO15".
                    setGetFailedEntries.setErrorMessage(MainActivity.instance.getString(R.string.order_id_no) + " #" + orderSeries + orderNo + " " + MainActivity.instance
                            .getString(R.string.is_already_exist));
                    failedEntriesList.add(setGetFailedEntries);
                }
            }
            progressDialog.hide();
            // failedEntriesList was empty when this loop began, so its size now counts only
            // entries added during the loop. Equal sizes means every collected order was reported,
            // for example three orders that all already exist. A smaller, non-zero size, such as
            // one duplicate out of three, still shows the created message and also lists the
            // failures.
            if (orderArrayList.size() == failedEntriesList.size()) {
                Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.all_failed_entries), Toast.LENGTH_LONG).show();
                llErrorLayout.setVisibility(View.VISIBLE);
                FailedImportEntriesAdapter failedImportEntriesAdapter = new FailedImportEntriesAdapter(MainActivity.instance, R.layout.failed_entries_list,
                        failedEntriesList);
                for (int counter = 0; counter < failedImportEntriesAdapter.getCount(); counter++) {
                    // Each failure entry is inflated through the adapter's getView with no
                    // recycled view and added straight to the layout, one child per entry. Calling
                    // this again appends further children after the existing ones.
                    llduplicateDataView.addView(failedImportEntriesAdapter.getView(counter, null, llduplicateDataView));
                }
            } else if (failedEntriesList.size() < orderArrayList.size() && failedEntriesList.size() != 0) {
                Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.order_created), Toast.LENGTH_SHORT).show();
                llErrorLayout.setVisibility(View.VISIBLE);
                FailedImportEntriesAdapter failedImportEntriesAdapter = new FailedImportEntriesAdapter(MainActivity.instance, R.layout.failed_entries_list,
                        failedEntriesList);
                for (int counter = 0; counter < failedImportEntriesAdapter.getCount(); counter++) {
                    llduplicateDataView.addView(failedImportEntriesAdapter.getView(counter, null, llduplicateDataView));
                }
            } else if (failedEntriesList.size() == 0) {
                Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.order_created), Toast.LENGTH_SHORT).show();
                MainActivity.instance.getSupportFragmentManager().popBackStack();
            }
            // The next number is taken from all stored orders, not only this import. This step
            // runs even when every imported order was a duplicate. Example: stored numbers 3, 7
            // and 12 give a next sales order number of 13.
            ArrayList<Order> orderList = objOrderViewModel.getAllOrderList();
            if (orderList != null && orderList.size() > 0) {
                // Reversing the ascending comparator sorts from the highest order number to the
                // lowest, so index 0 holds the maximum.
                Collections.sort(orderList, Collections.reverseOrder(new Comparator<Order>() {
                    @Override
                    public int compare(Order self, Order other) {
                        return self.getOrderIdNo().compareTo(other.getOrderIdNo());
                    }
                }));
                Integer maxId = orderList.get(0).getOrderIdNo();
                // Store the number after the highest existing order number as the next sales order number

                ArrayList<SetGetConfig> configData = new ArrayList<>();
                SetGetConfig setGetConfig = new SetGetConfig();
                setGetConfig.setConfigName("sales_order_number");
                setGetConfig.setConfigValue(String.valueOf(maxId + 1));
                configData.add(setGetConfig);
                SettingModel objSettingViewModel = new SettingModel(getActivity());
                // The config row is inserted when absent and updated otherwise, with the same
                // value in both cases.
                if (!objSettingViewModel.checkifExist("sales_order_number")) {
                    objSettingViewModel.setValue(configData);
                    objSettingViewModel.add();
                } else {
                    objSettingViewModel.setKey("sales_order_number");
                    objSettingViewModel.setValue(String.valueOf(maxId + 1));
                    objSettingViewModel.update();
                }

            }
        } else {
            Log.d("failedEntriesList", "" + failedEntriesList);
            // This branch is reached when no order was collected or any row failed. With failures
            // it lists them all; with none it treats the file as empty and leaves the screen.
            if (failedEntriesList.size() > 0) {
                Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.all_failed_entries), Toast.LENGTH_LONG).show();
                llErrorLayout.setVisibility(View.VISIBLE);
                FailedImportEntriesAdapter failedImportEntriesAdapter = new FailedImportEntriesAdapter(MainActivity.instance, R.layout.failed_entries_list,
                        failedEntriesList);
                for (int counter = 0; counter < failedImportEntriesAdapter.getCount(); counter++) {
                    llduplicateDataView.addView(failedImportEntriesAdapter.getView(counter, null, llduplicateDataView));
                }
            } else {
                Log.d("importOrderDataTodb", "");
                llErrorLayout.setVisibility(View.GONE);
                Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.file_empty), Toast.LENGTH_LONG).show();
                MainActivity.instance.getSupportFragmentManager().popBackStack();
            }
        }
    }
}
