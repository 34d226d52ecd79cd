/*
 * Lists a customer's past orders and turns the ones the user selects into a shareable plain-text
 * summary or an on-screen preview. onCreateView sets up the helpers, then reads the fragment
 * arguments, queries matching orders from the database and shows them in a non-scrolling list.
 * Both buttons go through onClick to shareMessage, which walks the static selectedOrdersList once
 * and builds two things at the same time: a text block and one preview object per order. The
 * fragment's configuration flags decide which lines appear. The combined amount, weight and volume
 * totals are then added, and the result goes either to an ACTION_SEND intent or to a preview
 * dialog.
 */
package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderAttributeDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderItem;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderTotalDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderTotalItemDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.SetGetOrderAddress;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.SetGetOrderProduct;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.SetGetOrderProductPreview;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter.PartyOrderAdapter;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter.PreviewMessageAdapter;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * The class is its own click listener, so the two buttons wired in initView both arrive at onClick
 * and are told apart by view id.
 */
public class FragmentCustomerOrder extends Fragment implements View.OnClickListener {

    /**
     * These helpers are built from the host activity in onCreateView and stay null until then.
     * That is why getBundleData, which queries the database, runs last there.
     */
    FragmentHelper objFragmentHelper;
    ShoppingCart objShoppingCart;
    DatabaseHandler objDatabaseHandler;
    /**
     * This raw list is replaced as a whole by each database query in showData. callAdapter uses
     * only its size to choose between the list view and the empty-state text.
     */
    ArrayList orderList;
    RecyclerView rvOrderView;
    TextView tvNoProduct;
    Button btnCreateMsg,btnPreviewMsg;
    LinearLayout llBtnLayout;

    /**
     * This list is static, so it is shared by every instance and reset to empty on each
     * onCreateView. Nothing in this file adds entries to it, so both buttons show the "please
     * select" toast until other code fills it. shareMessage also writes addresses back into these
     * Order objects.
     */
    public static ArrayList<Order> selectedOrdersList;
    /**
     * shareMessage overwrites this for each order, so after its loop it holds the last selected
     * order's symbol. The combined grand-total line and setGrandAmount read it, so they must run
     * after that loop.
     */
    public static String currencySymbol;


    /**
     * These two fields hold the key of the order currently being processed in shareMessage's main
     * loop. Each view-model and database lookup for that order uses them.
     */
    private Integer orderIdNo;
    private String orderIdSeries;

    /**
     * This list is rebuilt at the start of every shareMessage with one entry per selected order,
     * in selection order. It is the data the preview dialog's adapter shows.
     */
    ArrayList<SetGetOrderProductPreview> orderProductPreviews = new ArrayList<>();

    private OrderViewModel objOrderViewModel;

    /**
     * This holds the stored configuration once onCreateView has run. Its visibility flags gate the
     * unit, row-amount, total, quantity, weight and volume lines in both the text and the dialog.
     */
    private SetGetConfig configurationData=null;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view =  inflater.inflate(R.layout.fragment_party_order, container, false);
        // Views and button listeners are bound first. initView touches only the inflated layout,
        // so it does not depend on the helpers created below.
        initView(view);
        orderProductPreviews = new ArrayList<>();
        objDatabaseHandler = new DatabaseHandler(getActivity());
        objFragmentHelper = new FragmentHelper(getActivity());
        objShoppingCart = new ShoppingCart(getActivity());

        orderList = new ArrayList();
        // The empty config object is replaced straight away by whatever getConfigDataFromDB
        // returns.
        configurationData=new SetGetConfig();
        configurationData =objFragmentHelper.getConfigDataFromDB();
        selectedOrdersList = new ArrayList<>();
        objOrderViewModel = new OrderViewModel(getActivity());


     // This runs last because showData needs objDatabaseHandler and callAdapter needs the views
     // from initView. Calling it earlier would reach null fields.
     getBundleData();
        return view;
    }

    /**
     * Data is loaded only when the arguments contain "party_name". The other three keys are read
     * without a presence check, and Bundle.getString gives null for any that are absent.
     */
    private void getBundleData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            if(bundle.containsKey("party_name")){
                String name = bundle.getString("party_name");
                String frequency = bundle.getString("frequency");
                String fromDate = bundle.getString("from_date");
                String toDate = bundle.getString("to_date");
                showData(name, frequency, fromDate, toDate);
            }
        }
    }

    /**
     * Four cases choose the query. A custom-date frequency always goes to getOrderByCustomDate
     * with the name, which may be empty, and the date range. Otherwise getOrderByName is called
     * with mode "only_frequency" when the name is empty, or "both_name_date" when it is not. For
     * example, name "" with a frequency such as "weekly" calls getOrderByName("only_frequency",
     * "", "weekly").
     */
    private void showData(String customerName, String frequency,String fromDate,String toDate) {

        if(customerName.equals("")){
            // The frequency is compared with the localized text of R.string.custom_date, so the
            // caller must pass that exact resource string for the current locale.
            if(frequency.equals(getString(R.string.custom_date))){
                orderList = objDatabaseHandler.getOrderByCustomDate(customerName,fromDate,toDate);

            }
            else{
                orderList =objDatabaseHandler.getOrderByName("only_frequency",customerName,frequency);

            }

        }
        else{
            if(frequency.equals(getString(R.string.custom_date))){
                orderList = objDatabaseHandler.getOrderByCustomDate(customerName,fromDate,toDate);

            }
            else{
                orderList =objDatabaseHandler.getOrderByName("both_name_date",customerName,frequency);

            }
        }
        // This runs after every branch, so the list or the empty state is refreshed even when the
        // query returns nothing.
        callAdapter();
    }

    /**
     * An empty result shows the no-order text, removes the list, and makes the button row
     * INVISIBLE rather than GONE, so the row keeps its space but cannot be tapped.
     */
    private void callAdapter() {

        if (orderList.size()>0){
            rvOrderView.setVisibility(View.VISIBLE);
            tvNoProduct.setVisibility(View.GONE);
            llBtnLayout.setVisibility(View.VISIBLE);
            // Turning off vertical scrolling and enabling auto-measure lets the RecyclerView size
            // itself to all its rows instead of scrolling inside a fixed height.
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            rvOrderView.setLayoutManager(layoutManager);
            layoutManager.setAutoMeasureEnabled(true);

            // The adapter gets MainActivity.instance as its context, not this fragment's own
            // activity reference.
            PartyOrderAdapter partyOrderAdapter = new PartyOrderAdapter(MainActivity.instance, orderList);
            rvOrderView.setAdapter(partyOrderAdapter);
        }
        else{
            tvNoProduct.setVisibility(View.VISIBLE);
            rvOrderView.setVisibility(View.GONE);
            llBtnLayout.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * The ids come from fragment_party_order. The buttons must be found before their listeners are
     * set, and both use this fragment as the listener.
     */
    private void initView(View view) {

        rvOrderView = view.findViewById(R.id.orderlistView);
        tvNoProduct =  view.findViewById(R.id.no_party_order);
        llBtnLayout = view.findViewById(R.id.btnLayout);

        btnCreateMsg=view.findViewById(R.id.create);
        btnPreviewMsg=view.findViewById(R.id.preview_msg);
        btnCreateMsg.setOnClickListener(this);
        btnPreviewMsg.setOnClickListener(this);
    }


    /**
     * Each button requires at least one selected order; an empty selection only shows a long
     * toast. "create" shares the text (isPreview false) and "preview_msg" opens the dialog
     * (isPreview true). Each path logs its own analytics action.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.create:
                if(selectedOrdersList.size() > 0) {
                    Analytics.getInstance().trackEvent("History", "Share", "Order History", 1);
                    shareMessage(false);
                }
                else{
                    Toast.makeText(getActivity(), getActivity().getString(R.string.please_select_order), Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.preview_msg:

                if(selectedOrdersList.size() > 0) {
                    Analytics.getInstance().trackEvent("History", "Preview", "Order History", 1);
                    shareMessage(true);
                }
                else{
                    Toast.makeText(getActivity(), getActivity().getString(R.string.please_select_order), Toast.LENGTH_LONG).show();
                }
                break;

            default:
                break;

        }

    }
    /**
     * The full text and the preview objects are always built together. isPreview only decides at
     * the end whether the text goes to shareOrder or the previews go to a dialog, so the text is
     * built even when it is only previewed.
     */
    private void shareMessage(Boolean isPreview) {
        orderProductPreviews =new ArrayList<>();
        String orderPurchase= "";
        // The firm name heads the text only when it is non-empty, followed by its own newline.
        String firmNmae=configurationData.getFirmName();

        if(!firmNmae.equals("")){
            orderPurchase=orderPurchase+firmNmae+"\n";
        }
        int count;
        // This first pass stores each order's addresses on the Order object. The main loop below
        // reads them back with getOrderAddresses, so this pass must come first.
        for(count=0; count<selectedOrdersList.size(); count++) {
            selectedOrdersList.get(count).setOrderAddress(objOrderViewModel.getOrderAddresses(selectedOrdersList.get(count).getOrderIdSeries(),selectedOrdersList.get(count).getOrderIdNo()));
        }
        ArrayList<OrderTotalDetail> orderTotalDetailList;
        ArrayList<OrderTotalDetail> filteredOrderTotalList;
        ArrayList<OrderItem> orderItemList;
        ArrayList<OrderTotalItemDetail> itemDetailList;
        String discountAmount;
        String shippingName,shippingAmount;
        filteredOrderTotalList = new ArrayList<>();
        orderTotalDetailList = new ArrayList<>();



        // The main loop appends one block of text per order and creates one preview object per
        // order.
        for(count=0; count<selectedOrdersList.size(); count++){

            SetGetOrderProductPreview orderProduct=new SetGetOrderProductPreview();
            orderIdSeries=selectedOrdersList.get(count).getOrderIdSeries();
            orderIdNo=selectedOrdersList.get(count).getOrderIdNo();
            // The per-order lists are re-created on each pass, so rows from the previous order
            // never carry over.
            itemDetailList =new ArrayList<>();
            filteredOrderTotalList = new ArrayList<>();
            orderTotalDetailList = objOrderViewModel.getAllOrderTotalDetail(orderIdSeries, orderIdNo);
            // Unlike the two calls around it, this lookup takes the number before the series and
            // passes the mode string "update".
            ArrayList<OrderAttributeDetail> orderAttributesDetail = objOrderViewModel.getOrderAttributesDetail(orderIdNo, orderIdSeries, "update");

            itemDetailList = objOrderViewModel.getAllOrderTotalItemDetail(orderIdSeries, orderIdNo);

            // These are reset for every order, because an order with no shipping or discount row
            // must not show the previous order's values.
            discountAmount="";
            shippingName="";
            shippingAmount="";

        // Total rows are sorted by key, case-sensitively. Keys containing "TAX" are skipped here
        // because the tax section prints them later. "SHIPPING AND HANDLING" sets the shipping
        // name and amount, and "Discount" sets the discount amount. Every other row goes to
        // filteredOrderTotalList. If several rows match shipping or discount, the last one wins.
        if(orderTotalDetailList.size()>0) {

            for(int counter = 0; counter<orderTotalDetailList.size(); counter++) {

                if(!orderTotalDetailList.get(counter).getKey().contains("TAX")) {

                    if (orderTotalDetailList.get(counter).getKey().contains("SHIPPING AND HANDLING")) {

                        shippingName = orderTotalDetailList.get(counter).getKey();
                        // The shipping label is the text after the first ':' of the key. For
                        // example, a key "A:SHIPPING AND HANDLING" gives "SHIPPING AND HANDLING".
                        shippingName = getSubString(shippingName);
                        shippingAmount = orderTotalDetailList.get(counter).getKeyAmount();
                    } else if (orderTotalDetailList.get(counter).getKey().contains("Discount")) {

                        discountAmount = orderTotalDetailList.get(counter).getKeyAmount();

                    } else {

                        filteredOrderTotalList.add(orderTotalDetailList.get(counter));

                    }
                }
            }
        }
                // The series and number are joined with no separator after "#". For example,
                // series "SO" and number 12 give "#SO12".
                orderPurchase=orderPurchase + getActivity().getString(R.string.purchase_id)+"#"+orderIdSeries +  orderIdNo;

                orderProduct.setOrderIdNo(orderIdNo);
                orderProduct.setOrderIdSeries(orderIdSeries);
                orderProduct.setGrandTotalAmount(selectedOrdersList.get(count).getGrandTotalAmount());
                orderProduct.setShippingValue(shippingName);
                orderProduct.setShippingAmount(shippingAmount);
                // The preview's discount label is always the fixed resource string, never the
                // row's own key.
                orderProduct.setDiscountValue(getActivity().getString(R.string.discount_share));
                orderProduct.setDiscount(discountAmount);
                orderProduct.setContactNo(String.valueOf(selectedOrdersList.get(count).getContactNo()));

                // This writes the shared static symbol each time, so the last order's symbol is
                // the one left for the combined totals after the loop.
                currencySymbol=selectedOrdersList.get(count).getCurrencySymbol();
                Log.d("","currencySymbol"+currencySymbol);
                orderProduct.setCurrencySymbol(selectedOrdersList.get(count).getCurrencySymbol());
                String date = selectedOrdersList.get(count).getOrderDate();
                orderProduct.setDate(date);
                // The order-date line is always added. The delivery-date line below is added only
                // when that date is non-null and non-empty.
                orderPurchase = orderPurchase + "\n" + getActivity().getString(R.string.order_date_export_collon) + " " + objFragmentHelper.getDateWithNoTime(date);
                String deliveryDate = selectedOrdersList.get(count).getDeliveryDate();
                orderProduct.setDeliveryDate(deliveryDate);
                if ((deliveryDate != null && !deliveryDate.equals(""))) {
                    orderPurchase = orderPurchase + "\n" + getActivity().getString(R.string.delivery_date_collon)   + " " + objFragmentHelper.getDateWithNoTime(deliveryDate);
                }
                String partyName = selectedOrdersList.get(count).getOrderPartyName();
                orderProduct.setPartyName(partyName);
                orderPurchase=orderPurchase + "\n" + getActivity().getString(R.string.name_header) + partyName;

               ArrayList<SetGetOrderAddress> addressObjectList = selectedOrdersList.get(count).getOrderAddresses();

                // Address lines are added only when the order has at least one stored address.
                // Pair.first holds the billing text and Pair.second the shipping text.
                if(addressObjectList!=null&&addressObjectList.size()>0) {
                    String billingAdd;
                    String shippingAddress;
                   billingAdd=getBillingShippingAddress(addressObjectList).first;
                   shippingAddress=getBillingShippingAddress(addressObjectList).second;

                    // Each address line is added, and the matching preview field set with its
                    // label prefix, only when the composed text is not blank.
                    if(!billingAdd.trim().equals("")) {
                        orderPurchase = orderPurchase + "\n" + getActivity().getString(R.string.billing_address_order_detail) + " " + billingAdd;
                        orderProduct.setBillingAddress(getActivity().getString(R.string.billing_address_order_detail) + " " + billingAdd);
                    }

                    if(!shippingAddress.trim().equals("")) {
                        orderPurchase = orderPurchase + "\n" + getActivity().getString(R.string.shipping_address_order_detail) + " " + shippingAddress;
                        orderProduct.setShippingAddress(getActivity().getString(R.string.shipping_address_order_detail) + " " + shippingAddress);
                    }

                }

                orderItemList = new ArrayList();
                // The items are read fresh from the database by series and number; they are not
                // taken from the Order object.
                orderItemList = objDatabaseHandler.getOrderItemByID(orderIdSeries,orderIdNo);

                // The products heading and the preview's item list are set only when the order has
                // items. With no items, the preview's item list is never assigned.
                if(orderItemList.size()>0){
                    orderPurchase=orderPurchase + "\n" + getString(R.string.order_products)+"\n";
                    Log.d("","orderItemList"+orderItemList);
                    ArrayList<SetGetOrderProduct> orderItemsCollections = new ArrayList<>();
                    for(int j=0; j<orderItemList.size(); j++){
                        SetGetOrderProduct orderItemProduct=new SetGetOrderProduct();
                        String itemName = orderItemList.get(j).getOrderItem();
                        Double qty = orderItemList.get(j).getOrderQty();
                        Double rate = orderItemList.get(j).getOrderRate();
                        String amountString = orderItemList.get(j).getOrderAmount();
                        // A default DecimalFormat uses the locale's grouping and at most three
                        // fraction digits, and turning off the always-shown separator drops a
                        // trailing point. For example, qty 2.0 formats as "2", and 1234.5 formats
                        // as "1,234.5" before the comma is stripped below.
                        DecimalFormat df = new DecimalFormat();
                        df.setDecimalSeparatorAlwaysShown(false);
                        // When no amount is stored, it is computed as qty × rate. For example, 2 ×
                        // 50.0 gives "100".
                        if(amountString==null){
                            Double amount = qty * rate;
                            amountString = df.format(amount);
                        }
                        String qtyStr = df.format(qty);
                        String rateStr =  df.format(rate);
                        // Grouping commas are removed so quantity and rate go out as plain
                        // numbers. For example, "1,234.5" becomes "1234.5".
                        if(qtyStr.contains(",")){
                            qtyStr=qtyStr.replace(",","");
                        }
                        if(rateStr.contains(",")){
                            rateStr=rateStr.replace(",","");
                        }
                            orderItemProduct.setQty(qtyStr);
                        orderItemProduct.setRate(rateStr);
                        orderItemProduct.setShortName(itemName);
                        orderItemProduct.setAmount(amountString);
                        orderItemProduct.setUnitOfMeasurement(orderItemList.get(j).getUnitOfMeasurement());
                        String uomToShare="";

                        // The unit is appended directly after the quantity, with no space, and
                        // only when the configuration allows units.
                        if(configurationData.getUOMVisible()){
                            uomToShare=orderItemList.get(j).getUnitOfMeasurement();
                        }

                        // A rate formatted as "0" gives "name-qtyUOM" only. A non-zero rate with
                        // row amounts visible gives "name-qtyUOM@symRate=symAmount", using the
                        // order's symbol or R.string.Rs when the symbol is empty. A non-zero rate
                        // without row amounts gives "name-qtyUOM@rate". For example, "Tea", qty 2,
                        // unit "kg", rate 50 and symbol "$" gives "Tea-2kg@$" followed by the
                        // converted 50, then "=$" and the converted 100.
                        if(!rateStr.equals("0")){
                            if (configurationData.getRowAmountVisible()) {
                            // This local variable hides the static field, so the item lines use
                            // each order's own symbol.
                            String currencySymbol = selectedOrdersList.get(count).getCurrencySymbol();
                            if (currencySymbol != null && !currencySymbol.equals("")) {
                                orderPurchase = orderPurchase + "\n" + itemName + "-" + qtyStr + uomToShare + "@" + currencySymbol + objFragmentHelper.getConvertedPrice(rateStr) + "=" + currencySymbol + objFragmentHelper.getConvertedPrice(amountString) + "\n";
                            } else {
                                orderPurchase = orderPurchase + "\n" + itemName + "-" + qtyStr + uomToShare + "@" + getActivity().getString(R.string.Rs) + objFragmentHelper.getConvertedPrice(rateStr) + "=" + getActivity().getString(R.string.Rs) + objFragmentHelper.getConvertedPrice(amountString) + "\n";
                            }
                            }
                            else{
                                orderPurchase = orderPurchase + "\n" + itemName + "-" + qtyStr + uomToShare + "@" + rateStr + "\n";
                            }
                        }
                        else{
                            orderPurchase = orderPurchase + "\n" + itemName + "-" + qtyStr + uomToShare + "\n";
                        }

                        orderItemsCollections.add(orderItemProduct);
                    }

                    orderProduct.setOrderItemDetails(orderItemsCollections);
                }
                // A stored total that is non-null and non-empty is used as it is. Otherwise the
                // total is recomputed from the order's items through ShoppingCart.
                String totalAmount = selectedOrdersList.get(count).getTotalAmount();
                if(totalAmount!=null&&!totalAmount.equals("")){
                    orderProduct.setTotalAmount(totalAmount);
                }
                else{
                    orderItemList = objDatabaseHandler.getOrderItemByID(orderIdSeries, orderIdNo);
                    totalAmount = objShoppingCart.getOrderTotalAmount(orderItemList);
                    orderProduct.setTotalAmount(totalAmount);
                }
                // The money section appears only when totals are visible and the total is not "0".
                // With a currency symbol it prints subtotal, discount, shipping, taxes, other
                // totals and the grand amount. Without one, the else branch prints only the other
                // totals and a total in R.string.Rs.
                if(configurationData.getTotalAmountVisible()&&!totalAmount.equals("0")) {
                    Log.d("","getTotalAmountVisible");
                    if (selectedOrdersList.get(count).getCurrencySymbol() != null && !selectedOrdersList.get(count).getCurrencySymbol().equals("")) {
                        Log.d("","firstcondition"+(totalAmount!=null&&!totalAmount.equals("0")));
                        if(totalAmount!=null&&!totalAmount.equals("0")) {
                            orderPurchase = orderPurchase + getActivity().getString(R.string.sub_total_share);
                            orderPurchase = orderPurchase + selectedOrdersList.get(count).getCurrencySymbol() + objFragmentHelper.getConvertedPrice(totalAmount) + "\n";
                        }
                        Log.d("","fourthcondition"+(discountAmount!=null&&!discountAmount.equals("0")));
                        // The discount line appears whenever a Discount row was found, whatever
                        // its amount.
                        if (discountAmount != null && !discountAmount.equals("")) {
                            orderPurchase = orderPurchase + getActivity().getString(R.string.discount_share);
                            orderPurchase = orderPurchase + selectedOrdersList.get(count).getCurrencySymbol() + objFragmentHelper.getConvertedPrice(discountAmount) + "\n";
                        }

                        Log.d("","thirdcondition"+(shippingAmount!=null&&!shippingAmount.equals("0")));
                        if (shippingAmount != null && !shippingAmount.equals("")) {
                            // The shipping line uses the label taken from the key earlier,
                            // followed by ':'.
                            orderPurchase = orderPurchase + shippingName + ":";
                            orderPurchase = orderPurchase + selectedOrdersList.get(count).getCurrencySymbol() + objFragmentHelper.getConvertedPrice(shippingAmount) + "\n";
                        }

                        // When product-based tax is "1", tax rows come from the per-item totals,
                        // followed by one tax-total line if getTotalTaxAmount is non-zero. Any
                        // other value uses the "TAX" rows of the order totals instead. In both
                        // cases the label is the text after the first ':'. For example, a key
                        // "X:TAX 5%" prints as "TAX 5%:" followed by the symbol and the converted
                        // amount.
                        if (selectedOrdersList.get(count).getProductBasedTax().equals("1")) {

                            if (itemDetailList.size() > 0) {
                                for (int counter = 0; counter < itemDetailList.size(); counter++) {
                                    if (itemDetailList.get(counter).getKey().contains("TAX")) {
                                        String keyData = itemDetailList.get(counter).getKey();
                                        int last = itemDetailList.get(counter).getKey().indexOf(":");
                                        String finalKey = keyData.substring(last + 1, keyData.length());
                                        String currencySymbolTax = selectedOrdersList.get(count).getCurrencySymbol();
                                        orderPurchase = orderPurchase + finalKey + ":" + currencySymbolTax + objFragmentHelper.getConvertedPrice(itemDetailList.get(counter).getKeyAmount()) + "\n";
                                    }
                                }
                                // The tax total is fetched only when there are per-item rows, so
                                // an order with no such rows gets no tax-total line.
                                Double totalTax = objOrderViewModel.getTotalTaxAmount(orderIdSeries, orderIdNo);
                                if(totalTax!=0){
                                    String finalTax = getActivity().getString(R.string.tax_total) +" " + "("+selectedOrdersList.get(count).getCurrencySymbol() + " " + objFragmentHelper.getConvertedPrice(String.valueOf(totalTax))+")";
                                    orderPurchase = orderPurchase + finalTax + "\n";
                                }
                            }
                        }

                        else {
                            if (orderTotalDetailList.size() > 0) {
                                for (int counter = 0; counter < orderTotalDetailList.size(); counter++) {
                                    if (orderTotalDetailList.get(counter).getKey().contains("TAX")) {
                                        String keyData = orderTotalDetailList.get(counter).getKey();
                                        int last = orderTotalDetailList.get(counter).getKey().indexOf(":");
                                        String finalKey = keyData.substring(last + 1, keyData.length());
                                        String currencySymbolTax = selectedOrdersList.get(count).getCurrencySymbol();
                                        orderPurchase = orderPurchase + finalKey + ":" + currencySymbolTax + objFragmentHelper.getConvertedPrice(orderTotalDetailList.get(counter).getKeyAmount()) + "\n";
                                    }
                                }

                            }
                        }
                            // The remaining rows print getKeyValue, while shipping and discount
                            // use getKeyAmount. Each row is written as key, ':', symbol, a space,
                            // then the converted value.
                            if(filteredOrderTotalList.size()>0) {
                                for(int counter = 0; counter<filteredOrderTotalList.size(); counter++) {
                                    String key = filteredOrderTotalList.get(counter).getKey();
                                    String value = filteredOrderTotalList.get(counter).getKeyValue();
                                    orderPurchase = orderPurchase + key + ":" + selectedOrdersList.get(count).getCurrencySymbol() + " " + objFragmentHelper.getConvertedPrice(value) + "\n";
                                }
                            }

                            orderPurchase = orderPurchase + getActivity().getString(R.string.grand_amount_share);
                            // The grand amount is printed exactly as stored. Unlike the other
                            // amounts, it does not go through getConvertedPrice.
                            orderPurchase = orderPurchase + selectedOrdersList.get(count).getCurrencySymbol() + selectedOrdersList.get(count).getGrandTotalAmount() + "\n";

                    } else {
                        if(filteredOrderTotalList.size()>0) {
                            for(int counter = 0; counter<filteredOrderTotalList.size(); counter++) {
                                String key = filteredOrderTotalList.get(counter).getKey();
                                String value = filteredOrderTotalList.get(counter).getKeyValue();
                                orderPurchase = orderPurchase + key + ":" + selectedOrdersList.get(count).getCurrencySymbol() + " " + objFragmentHelper.getConvertedPrice(value) + "\n";
                            }
                        }
                        orderPurchase = orderPurchase + getActivity().getString(R.string.total_amount);
                        orderPurchase = orderPurchase + getActivity().getString(R.string.Rs) + objFragmentHelper.getConvertedPrice(totalAmount) + "\n";
                    }
                }


            // The stored quantity, with commas stripped, is preferred. Otherwise it is recomputed
            // from the items. The quantity line depends only on its own flag, not on the money
            // section.
            String totalQty = selectedOrdersList.get(count).getTotalQty();
                if(totalQty!=null&&!totalQty.equals("")){
                    if(totalQty.contains(",")){
                        totalQty=totalQty.replace(",","");
                    }
                    orderProduct.setTotalQty(totalQty);
                }
                else{
                    orderItemList = objDatabaseHandler.getOrderItemByID(orderIdSeries, orderIdNo);
                    totalQty = objShoppingCart.getOrderTotalQty(orderItemList);
                    orderProduct.setTotalQty(totalQty);
                }
                if(configurationData.getTotalQtyVisible()) {
                    orderPurchase = orderPurchase + getActivity().getString(R.string.total_qty);
                    orderPurchase = orderPurchase + " " + totalQty + "\n";
                }

                // The weight must be non-null here, since it is checked for commas without a null
                // test. Its line is skipped when the value is "0", and "Kg" follows the number
                // with no space.
                String totalWeight = selectedOrdersList.get(count).getTotalWeight();
                if(totalWeight.contains(",")){
                    totalWeight=totalWeight.replace(",","");
                }
                orderProduct.setTotalWeight(totalWeight);
                if(configurationData.getTotalWeightVisible()&&!totalWeight.equals("0")) {
                    orderPurchase = orderPurchase + getActivity().getString(R.string.total_weight);
                    orderPurchase = orderPurchase + totalWeight + "Kg\n";
                }

                // Volume is handled the same way as weight: commas are stripped, the line needs
                // its flag and a value other than "0", and it ends with "Ltr" and no space.
                String totalVolume = selectedOrdersList.get(count).getTotalVolume();

                if(totalVolume.contains(",")){
                    totalVolume=totalVolume.replace(",","");
                }

                orderProduct.setTotalVolume(totalVolume);
                if(configurationData.getVolumeVisible()&&!totalVolume.equals("0")) {
                    orderPurchase = orderPurchase + getActivity().getString(R.string.total_volume_no_space) + totalVolume + "Ltr\n";
                }
            // A note that is blank or is the literal text "null" prints nothing but the separating
            // newline. Any other note prints under the comment label and ends with a blank line.
            if(!selectedOrdersList.get(count).getNote().trim().equals("")&&!selectedOrdersList.get(count).getNote().trim().equals("null")) {
                orderPurchase =orderPurchase+ "\n";
                orderPurchase =orderPurchase+ getActivity().getString(R.string.comment);
                orderPurchase =orderPurchase+ " " +  selectedOrdersList.get(count).getNote().trim() + "\n\n";
            }
            else{
                orderPurchase =orderPurchase+ "\n";
            }

            // The preview gets the full total list, tax rows included, as its tax list, and the
            // filtered list as its total list. The note is stored trimmed even when the text left
            // it out.
            orderProduct.setOrderComment(selectedOrdersList.get(count).getNote().trim());
            orderProduct.setOrderTaxDetailList(orderTotalDetailList);
            orderProduct.setOrderTotalDetailList(filteredOrderTotalList);
            orderProduct.setOrderAttributeDetailList(orderAttributesDetail);
            orderProduct.setItemDetailList(itemDetailList);

            orderProductPreviews.add(orderProduct);

            // Attributes are appended as "key:value" lines after the note, so they close each
            // order's block.
            if(orderAttributesDetail.size()>0) {

                for(int counter = 0; counter<orderAttributesDetail.size(); counter++) {

                    String key = orderAttributesDetail.get(counter).getAttributeKey();
                    String value = orderAttributesDetail.get(counter).getOrderAttributeValue();
                    orderPurchase = orderPurchase + key + ":" + value + "\n";
                }
            }
        }
        // The combined lines come after all orders. The grand amount uses the static symbol, which
        // is the last order's, or R.string.Rs, and it is skipped when the sum is "" (after a parse
        // failure) or "0".
        if(configurationData.getTotalAmountVisible()) {
            String totalGrandAmount = getGrandTotalAmount();
            if (!totalGrandAmount.equals("") && !totalGrandAmount.equals("0")) {
                Log.d("currencySymbolUsed",""+currencySymbol);
                if (currencySymbol != null && !currencySymbol.equals("")) {
                    orderPurchase = orderPurchase + getActivity().getString(R.string.total_grand_amount);
                    orderPurchase = orderPurchase + currencySymbol + objFragmentHelper.getConvertedPrice(totalGrandAmount) + "\n";
                } else {
                    orderPurchase = orderPurchase + getActivity().getString(R.string.total_grand_amount);
                    orderPurchase = orderPurchase + getActivity().getString(R.string.Rs) + objFragmentHelper.getConvertedPrice(totalGrandAmount) + "\n";
                }
            }
        }
        // The combined weight and volume lines end without a newline, so when both appear the
        // volume label follows "Kg" directly.
        if(configurationData.getTotalWeightVisible()) {
            String grandTotalWt = getGrandTotalWeight();
            if (!grandTotalWt.equals("") && !grandTotalWt.equals("0")) {
                orderPurchase = orderPurchase + getActivity().getString(R.string.grand_total_weight);
                orderPurchase = orderPurchase + grandTotalWt + "Kg";
            }
        }
        if(configurationData.getVolumeVisible()) {
            String grandTotalVolume = getGrandTotalVolume();
            if (!grandTotalVolume.equals("") && !grandTotalVolume.equals("0")) {
                orderPurchase = orderPurchase + getActivity().getString(R.string.grand_total_volume);
                orderPurchase = orderPurchase + grandTotalVolume + "Ltr";
            }
        }


        // The dialog has no title, fills the width and wraps its height. Both back-press and
        // outside-touch cancelling are off, so only the close image and the close button dismiss
        // it.
        if (isPreview) {
            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_preview_message_layout);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            TextView tvGrandAmountData = dialog.findViewById(R.id.grand_total_);
            TextView tvGrandAmountLable=dialog.findViewById(R.id.labal1);
            TextView tvEqualSign=dialog.findViewById(R.id.equal);
            TextView tvGrandWeightData= dialog.findViewById(R.id.grant_total_weight_value);
            TextView tvGrandWeightLable= dialog.findViewById(R.id.label2);
            TextView tvEqualSign1=dialog.findViewById(R.id.equal1);
            Button dialogButton = dialog.findViewById(R.id.btn_close_preview_message);
            RecyclerView rvOrderList=dialog.findViewById(R.id.preview_message_dialog);
            TextView tvGrandVolumeData=dialog.findViewById(R.id.grant_total_volum_value);
            TextView tvGrandVolumeLable=dialog.findViewById(R.id.label3);
            TextView tvEqualSign2=dialog.findViewById(R.id.equal2);
            ImageView ivClose=dialog.findViewById(R.id.btnClose_order_history);
            LinearLayout llTotalAmount=dialog.findViewById(R.id.orderTotalDetail_preview);
            LinearLayout llOrderAttribute=dialog.findViewById(R.id.orderAttribute_preview);
            View viewDivider=dialog.findViewById(R.id.line_divider);

            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            // Each setter hides or fills its row from the same grand-total helpers the text uses,
            // so the dialog and the shared text agree.
            setGrandAmount(tvGrandAmountData,tvGrandAmountLable,tvEqualSign);
            setGrandWeight(tvGrandWeightData,tvGrandWeightLable,tvEqualSign1);
            setGrandVolume(tvGrandVolumeData,tvGrandVolumeLable,tvEqualSign2);

            // As in the main list, vertical scrolling is off, so the dialog's RecyclerView lays
            // out every preview row at full height.
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            rvOrderList.setLayoutManager(layoutManager);
            PreviewMessageAdapter previewMessageAdapter=new PreviewMessageAdapter(MainActivity.instance,orderProductPreviews);
            rvOrderList.setAdapter(previewMessageAdapter);

            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();


        } else {
            // The share path sends the finished text; the preview objects built alongside it are
            // not used here.
            showAlertDialogForOrder(orderPurchase);

        }

    }

    // Returns the part of the key after the first ':'.
    private String getSubString(String s) {
        // A key with no ':' makes indexOf return -1, so substring(0) returns the whole key
        // unchanged.
        int index = s.indexOf(":");
        return s.substring(index+1,s.length());
    }

    /**
     * Each entry is routed by its type. "billing" and "shipping" fill one side,
     * "billingShippingSame" fills both, and other types are ignored. Later entries overwrite
     * earlier ones, so [billing A, billingShippingSame B] gives (B, B). Sides with no match stay
     * as fresh empty objects, never null. Each type must be non-null, because a switch on a null
     * String throws.
     */
    private Pair<SetGetOrderAddress, SetGetOrderAddress> getAddress(ArrayList<SetGetOrderAddress> addressObjectList) {

        SetGetOrderAddress billingAddress = new SetGetOrderAddress();
        SetGetOrderAddress shippingAddress = new SetGetOrderAddress();

        if(addressObjectList.size()>0){
            for(int count=0; count<addressObjectList.size(); count++){
                switch (addressObjectList.get(count).getType()) {
                    case "billing":
                        billingAddress = addressObjectList.get(count);
                        break;
                    case "shipping":
                        shippingAddress = addressObjectList.get(count);
                        break;
                    case "billingShippingSame":
                        billingAddress = addressObjectList.get(count);
                        shippingAddress = addressObjectList.get(count);
                        break;
                }            }
        }
        return  new Pair<SetGetOrderAddress, SetGetOrderAddress>(billingAddress, shippingAddress);
    }

    /**
     * Each side is built as "address , city , zip , state , country", leaving out null or blank
     * parts and placing " , " only between parts that are present. For example, a blank address
     * with city "Springfield" and zip "12345" gives "Springfield , 12345". A side with no parts
     * gives "".
     */
    private Pair<String, String> getBillingShippingAddress(ArrayList<SetGetOrderAddress> addressObjectList) {
        SetGetOrderAddress billingAddress =new SetGetOrderAddress();
        SetGetOrderAddress shippingAddress =new SetGetOrderAddress();
        String billingAddrStr="";
        String  shippingAddrStr="";
        Pair<SetGetOrderAddress, SetGetOrderAddress> addressPair=getAddress(addressObjectList);
        billingAddress=addressPair.first;
        shippingAddress=addressPair.second;

        if(billingAddress!=null){
            if(billingAddress.getAddress()!=null&&!billingAddress.getAddress().trim().equals("")){
                billingAddrStr=billingAddress.getAddress();
            }
            if(billingAddress.getCity()!=null&&!billingAddress.getCity().trim().equals("")){
                if(billingAddrStr.trim().equals("")) {
                    billingAddrStr=billingAddress.getCity();
                }
                else{
                    billingAddrStr = billingAddrStr+" , "+billingAddress.getCity();
                }
            }
            if(billingAddress.getZipCode()!=null&&!billingAddress.getZipCode().trim().equals("")){
                if(billingAddrStr.trim().equals("")) {
                    billingAddrStr=billingAddress.getZipCode();
                }
                else{
                    billingAddrStr = billingAddrStr+" , "+billingAddress.getZipCode();
                }
            }
            if(billingAddress.getState()!=null&&!billingAddress.getState().trim().equals("")){
                if(billingAddrStr.trim().equals("")) {
                    billingAddrStr=billingAddress.getState();
                }
                else{
                    billingAddrStr = billingAddrStr+" , "+billingAddress.getState();
                }
            }

            if(billingAddress.getCountry()!=null&&!billingAddress.getCountry().trim().equals("")){
                if(billingAddrStr.trim().equals("")) {
                    billingAddrStr=billingAddress.getCountry();
                }
                else{
                    billingAddrStr = billingAddrStr+" , "+billingAddress.getCountry();
                }
            }
        }
        if(shippingAddress!=null){
            if(shippingAddress.getAddress()!=null&&!shippingAddress.getAddress().trim().equals("")){
                shippingAddrStr=shippingAddress.getAddress();
            }
            if(shippingAddress.getCity()!=null&&!shippingAddress.getCity().trim().equals("")){
                if(shippingAddrStr.trim().equals("")) {
                    shippingAddrStr=shippingAddress.getCity();
                }
                else{
                    shippingAddrStr = shippingAddrStr+" , "+shippingAddress.getCity();
                }
            }
            if(shippingAddress.getZipCode()!=null&&!shippingAddress.getZipCode().trim().equals("")){
                if(shippingAddrStr.trim().equals("")) {
                    shippingAddrStr=shippingAddress.getZipCode();
                }
                else{
                    shippingAddrStr = shippingAddrStr+" , "+shippingAddress.getZipCode();
                }
            }
            if(shippingAddress.getState()!=null&&!shippingAddress.getState().trim().equals("")){
                if(shippingAddrStr.trim().equals("")) {
                    shippingAddrStr=shippingAddress.getState();
                }
                else{
                    shippingAddrStr = shippingAddrStr+" , "+shippingAddress.getState();
                }
            }


            if(shippingAddress.getCountry()!=null&&!shippingAddress.getCountry().trim().equals("")){
                if(shippingAddrStr.trim().equals("")) {
                    shippingAddrStr=shippingAddress.getCountry();
                }
                else{
                    shippingAddrStr = shippingAddrStr+" , "+shippingAddress.getCountry();
                }
            }
        }
        return new Pair<String, String>(billingAddrStr,shippingAddrStr);

    }

    /**
     * When the volume flag is on but the sum is "", null or "0", the three views are left as the
     * layout declares them. They are set to GONE only when the flag is off. The displayed text
     * puts a space before "Ltr", unlike the shared text.
     */
    private void setGrandVolume(TextView tvGrandVolumeData, TextView tvGrandVolumeLable, TextView tvEqualSign2) {
        if(configurationData.getVolumeVisible()) {
            String grandTotalWt = getGrandTotalVolume();
            if (grandTotalWt != null && !grandTotalWt.equals("") && !grandTotalWt.equals("0")) {
                tvEqualSign2.setVisibility(View.VISIBLE);
                tvGrandVolumeLable.setVisibility(View.VISIBLE);
                tvGrandVolumeData.setVisibility(View.VISIBLE);
                tvGrandVolumeData.setText(grandTotalWt + " Ltr");
            }
        }
        else{
            tvEqualSign2.setVisibility(View.GONE);
            tvGrandVolumeLable.setVisibility(View.GONE);
            tvGrandVolumeData.setVisibility(View.GONE);
        }
    }
    /**
     * This adds up every selected order's volume after stripping commas, then formats the sum and
     * strips grouping commas again. For example, "1,200.5" and "300" give 1500.5, which formats as
     * "1,500.5" and is returned as "1500.5". An empty selection returns "0". Any parse failure
     * returns "" and discards the partial sum.
     */
    public String getGrandTotalVolume() {
        Double grandTotal = 0.0;
        String str_total = "";
        try {

            for (int count = 0; selectedOrdersList.size() > count; count++) {
                Double totalVolume;
                if(selectedOrdersList.get(count).getTotalVolume().contains(",")){
                    String weight= selectedOrdersList.get(count).getTotalVolume().replace(",", "");
                    totalVolume=Double.parseDouble(weight);
                }
                else{
                    String weight= selectedOrdersList.get(count).getTotalVolume();
                    totalVolume = Double.parseDouble(weight);
                }

                grandTotal = totalVolume + grandTotal;
            }
            DecimalFormat df = new DecimalFormat();
            df.setDecimalSeparatorAlwaysShown(false);
            str_total = df.format(grandTotal);

        } catch (Exception je) {
            je.printStackTrace();
        }
        if(str_total.contains(",")){
            str_total=str_total.replace(",","");
        }
        return str_total;
    }
    /**
     * Weight follows the same rule as volume: the views are filled only for a non-empty, non-"0"
     * sum, set to GONE only when the flag is off, and the number is followed by " Kg".
     */
    private void setGrandWeight(TextView tvGrandWeightData, TextView tvGrandWeightLable, TextView tvEqualSign1) {
        Log.d("setGrandWeight","");
        if(configurationData.getTotalWeightVisible()) {
            String grandTotalWt = getGrandTotalWeight();
            if (grandTotalWt != null && !grandTotalWt.equals("") && !grandTotalWt.equals("0")) {
                tvEqualSign1.setVisibility(View.VISIBLE);
                tvGrandWeightLable.setVisibility(View.VISIBLE);
                tvGrandWeightData.setVisibility(View.VISIBLE);
                tvGrandWeightData.setText(grandTotalWt + " Kg");
            }
        }
        else{
            tvEqualSign1.setVisibility(View.GONE);
            tvGrandWeightLable.setVisibility(View.GONE);
            tvGrandWeightData.setVisibility(View.GONE);
        }

    }


    /**
     * Grouping commas are stripped before getConvertedPrice. The symbol is the static one left by
     * shareMessage, so this must run after that loop, with R.string.Rs used when the symbol is
     * empty. A zero or empty sum leaves the views as the layout declares them.
     */
    private void setGrandAmount(TextView tvGrandAmountData, TextView tvGrandAmountLable, TextView tvEqualSign) {
        if(configurationData.getTotalAmountVisible()) {
            String grandTotalAmount = getGrandTotalAmount();
            Log.d("setGrandAmount",""+grandTotalAmount);
            if (!grandTotalAmount.equals("") && !grandTotalAmount.equals("0")) {

                if(grandTotalAmount.contains(",")){
                    grandTotalAmount=grandTotalAmount.replace(",","");
                }
                tvEqualSign.setVisibility(View.VISIBLE);
                tvGrandAmountData.setVisibility(View.VISIBLE);
                tvGrandAmountLable.setVisibility(View.VISIBLE);

            if (currencySymbol != null && !currencySymbol.equals("")) {
                Log.d("","setGrandAmount: "+ grandTotalAmount);
                Log.d("","objFragmentHelper"+currencySymbol+objFragmentHelper.getConvertedPrice(grandTotalAmount));
                tvGrandAmountData.setText(currencySymbol + objFragmentHelper.getConvertedPrice(grandTotalAmount));

                } else {
                    tvGrandAmountData.setText(getActivity().getString(R.string.Rs) + objFragmentHelper.getConvertedPrice(grandTotalAmount));
                }
            }
        }
        else{
            tvEqualSign.setVisibility(View.GONE);
            tvGrandAmountData.setVisibility(View.GONE);
            tvGrandAmountLable.setVisibility(View.GONE);
        }
    }


    /**
     * Orders with a null total are skipped. A total of "0" is recomputed from the items, with no
     * tax added. Otherwise a stored non-zero grand amount wins. If there is none, the order adds
     * total + tax when tax is non-empty and non-zero, and just the total otherwise. For example,
     * total "100", tax "18" and no grand amount give 118, and total "50" with grand "55" gives 55,
     * so the sum is "173". Any exception returns "".
     */
    private String getGrandTotalAmount() {
        Double grandTotalAmount = 0.0;
        String amountValueStr ="";
        try {
            for (int count = 0; selectedOrdersList.size() > count; count++) {
                String amountValue=selectedOrdersList.get(count).getTotalAmount();
                if(amountValue!=null) {
                    if (!amountValue.equals("0")) {
                        if(amountValue.contains(",")){
                            amountValue=amountValue.replace(",","");
                        }
                        // The total is parsed even when the grand amount will be used instead, so
                        // an unparsable total still ends the whole sum in the catch block.
                        Double totalAmount = Double.parseDouble(amountValue);
                        String tax = selectedOrdersList.get(count).getTaxAmount();
                        String grandAmount = selectedOrdersList.get(count).getGrandTotalAmount();
                        if (tax != null && !tax.equals("") && !tax.equals("0")) {

                            if (grandAmount != null && !grandAmount.equals("") && !grandAmount.equals("0")) {
                                if(grandAmount.contains(",")){
                                    grandAmount=grandAmount.replace(",","");
                                }
                                Log.d("AmountValue",""+Double.parseDouble(grandAmount));
                                grandTotalAmount = grandTotalAmount + Double.parseDouble(grandAmount);
                            } else {
                                grandTotalAmount = grandTotalAmount + (totalAmount + Double.parseDouble(tax));
                            }
                        } else {
                            Log.d("totalAmount",""+totalAmount);
                            if (grandAmount != null && !grandAmount.equals("") && !grandAmount.equals("0")) {
                                if(grandAmount.contains(",")){
                                    grandAmount=grandAmount.replace(",","");
                                }
                                grandTotalAmount = grandTotalAmount + Double.parseDouble(grandAmount);
                            } else {
                                grandTotalAmount = grandTotalAmount + totalAmount;
                            }
                        }
                    }
                    else{
                        // No stored total: recompute it from the order's items
                        ArrayList<OrderItem> orderItemlist= objDatabaseHandler.getOrderItemByID(selectedOrdersList.get(count).getOrderIdSeries(), selectedOrdersList.get(count).getOrderIdNo());
                        String str_totalAmount=objShoppingCart.getOrderTotalAmount(orderItemlist);
                        Double totalAmount= Double.parseDouble(str_totalAmount);
                        grandTotalAmount=totalAmount+grandTotalAmount;
                    }

                }
            }
            DecimalFormat df = new DecimalFormat();
            df.setDecimalSeparatorAlwaysShown(false);
            amountValueStr = df.format(grandTotalAmount);

        } catch (Exception je) {
            je.printStackTrace();

        }

        return amountValueStr;
    }

    /**
     * This passes the text straight to shareOrder; no dialog is shown on this path.
     */
    private void showAlertDialogForOrder(final String orderPurchase) {
        shareOrder(orderPurchase);
    }


    /**
     * This sends a plain-text ACTION_SEND with the summary as EXTRA_TEXT, started for result with
     * request code 1. onActivityResult only logs what comes back.
     */
    public void shareOrder(String orderPurchase) {
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, orderPurchase);
        startActivityForResult(sharingIntent, 1);
    }

    public String getGrandTotalWeight() {
        Double grandTotal = 0.0;
        String str_total = "";
        try {

            for (int count = 0; selectedOrdersList.size() > count; count++) {
                Double totalAmt;
                if(selectedOrdersList.get(count).getTotalWeight().contains(",")){
                    String weight= selectedOrdersList.get(count).getTotalWeight().replace(",", "");
                    totalAmt=Double.parseDouble(weight);
                }
                else{
                    String weight= selectedOrdersList.get(count).getTotalWeight();
                    totalAmt = Double.parseDouble(weight);
                }

                grandTotal = totalAmt + grandTotal;
            }
            DecimalFormat df = new DecimalFormat();
            df.setDecimalSeparatorAlwaysShown(false);
            str_total = df.format(grandTotal);

        } catch (Exception je) {
            je.printStackTrace();
        }
        if(str_total.contains(",")){
            str_total=str_total.replace(",","");
        }
        return str_total;
    }


    /**
     * The result of the share activity, request code 1, is only logged; nothing in the fragment
     * changes afterwards.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.d("data", "" + data);
        Log.d("requestCode", "" + requestCode);

    }



    @Override
    public void onResume() {
        // The screen view is logged on every resume, including each return from the share target.
        super.onResume();
        Analytics.getInstance().trackScreenView("Order History");
    }
}
