/*
 * Shows sales orders in a RecyclerView with a name filter, optional fields per row and actions per
 * row: copying an order into an order form, calling the customer's numbers, opening the detail
 * screen, deleting, and selecting rows with checkboxes. The orders are held in two lists:
 * nonFilterList keeps every order passed to the constructor, and filterList holds the rows on
 * screen. filter rebuilds filterList from nonFilterList, and every bind, click and dialog reads
 * filterList by adapter position. Flags given to the constructor decide which optional fields each
 * row shows. Copying needs an active, auto-renewing subscription, and if the cart holds items it
 * asks to clear the carts first. A long press turns on selection mode, and checkbox changes keep
 * selectedIds in step with each order's selected flag.
 */
package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.Customer.DataModel.FromDB.CustomerDbHandler;
import com.elveren.sales_assistant.Core.Customer.Model.CustomerModel;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.Customer.ViewModel.CustomerViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.InApp.ViewModel.InAppViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderItem;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderTotalDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.SetGetOrderAddress;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment.FragmentSalesOrderList;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment.FragmentSalesOrderListConfig;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.Core.Util.Helper;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

/**
 * One adapter instance is the click and checked-change listener for every row. Each handler finds
 * its row through the OrderHolder stored in the view's tag, and from it the position in
 * filterList.
 */
public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.OrderHolder> implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Used to build dialogs and toasts, to start the call intent and to create the helper and
     * handler objects.
     */
    private Context context;
    /**
     * Every order given to the constructor. filter reads from this list and never changes it.
     */
    public ArrayList<Order> nonFilterList;
    /**
     * The rows now on screen. getItemCount, onBindViewHolder and all click, checkbox and dialog
     * handlers index this list by adapter position.
     */
    public ArrayList<Order> filterList;

    private FragmentHelper objFragmentHelper;
    private DatabaseHandler objDataBaseHandler;
    private CustomerDbHandler objCustomerDbHandler;
    private ShoppingCart objShoppingCart;
    private OrderViewModel objOrderViewModel;
    private CustomerViewModel objCustomerViewModel;
    private CustomerModel objcustomerModel;
    private InAppViewModel objInAppViewModel;
    /**
     * Starts as an empty SetGetConfig and is then replaced by the configuration the constructor
     * reads from the database.
     */
    private SetGetConfig configurationData = null;
    /**
     * Visibility switches set once in the constructor. onBindViewHolder unboxes each one in an if
     * test, so each must be non-null.
     */
    private Boolean isTotalAmount, isContactNo, isDeliveryDate, isStatusVisible, isAlternateContactNo, isAddressVisible, isUpdateDate;

    private SetGetPartyName objSetGetPartyName;
    /**
     * Orders ticked in selection mode, as (order series, order number) pairs. onCheckedChanged
     * adds a pair only when no matching pair exists, so each order is in the list at most once.
     */
    public ArrayList<Pair<String, Integer>> selectedIds;

    /**
     * Selection mode. A long press on a row sets it, and while it is true every bound row shows
     * its checkbox.
     */
    public boolean isCheckboxVisible = false;
    public boolean isInSearch = false;

    /**
     * Copies the incoming list into both internal lists, then creates the helpers and stores the
     * display flags. The configuration is loaded last, so it replaces the empty object made
     * earlier.
     */
    public OrderAdapter(Context context, ArrayList<Order> orderList, Boolean isStatusVisible, Boolean isContactNo, Boolean isAlternateContactNumber, Boolean isAddressVisible, Boolean isTotalAmount, Boolean isDeliveryDate, Boolean isUpdateDate) {
        this.context = context;
        // The lists are filled before any helper is built, so the item count is correct from the
        // start.
        initializeOrderList(orderList);
        objFragmentHelper = new FragmentHelper(context);
        objDataBaseHandler = new DatabaseHandler(context);
        objCustomerDbHandler = new CustomerDbHandler(context);
        objShoppingCart = new ShoppingCart(context);
        configurationData = new SetGetConfig();
        objOrderViewModel = new OrderViewModel(context);
        objCustomerViewModel =new CustomerViewModel(context);
        objcustomerModel = new CustomerModel(context);
        objSetGetPartyName = new SetGetPartyName();
        selectedIds = new ArrayList<Pair<String, Integer>>();

        this.isStatusVisible = isStatusVisible;

        this.isAddressVisible = isAddressVisible;
        this.isContactNo = isContactNo;
        this.isAlternateContactNo = isAlternateContactNumber;
        this.isTotalAmount = isTotalAmount;
        this.isDeliveryDate = isDeliveryDate;
        this.isUpdateDate = isUpdateDate;
        // Replaces the placeholder SetGetConfig created above with the configuration from the
        // database.
        configurationData = objFragmentHelper.getConfigDataFromDB();

    }

    /**
     * Builds two new lists that share the same Order objects. Adding or removing rows in
     * filterList does not change nonFilterList or the caller's list, but a change made to an Order
     * object shows in all of them.
     */
    private void initializeOrderList(ArrayList<Order> orderList) {
        filterList = new ArrayList<Order>();
        filterList.addAll(orderList);
        nonFilterList = new ArrayList<Order>();
        nonFilterList.addAll(filterList);
    }

    /**
     * Matches on a worker thread and hands the result to the UI thread through
     * MainActivity.instance, so that activity must exist when this runs. Example: the text "sha"
     * keeps an order whose trimmed, lower-cased party name is "shah traders". The text itself is
     * lower-cased but not trimmed, so " sha" with a leading space does not match it.
     */
    public void filter(final String text) {
        new Thread(new Runnable() {
            @Override
            public void run() {
        // Build the filtered rows:
        final ArrayList<Order> result = new ArrayList<Order>();

        // If there is no need to filter the list:
        if(TextUtils.isEmpty(text))
        {
            // TextUtils.isEmpty is true for both null and "", so either one restores every order.
            result.addAll(nonFilterList);
        }
        else
        {
            for(Order obj: nonFilterList)
            {
                // A party name that is null, empty or the literal text "null" counts as having no
                // name. Such orders skip the match test.
                if(obj.getOrderPartyName()!=null && !obj.getOrderPartyName().equals("null") && !obj.getOrderPartyName().equals("")) {
                    // Only the stored name is trimmed and lower-cased; the search text is only
                    // lower-cased.
                    if (obj.getOrderPartyName().trim().toLowerCase().contains(text.toLowerCase())) {
                        result.add(obj);
                    }
                } else {
                    // Orders without a party name always stay in the list
                    result.add(obj);
                }
            }
        }

        // filterList is changed only inside this UI-thread runnable, so the RecyclerView sees the
        // new rows and the notify call together.
        MainActivity.instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The list is cleared and refilled in place rather than replaced, so any code
                // holding this public list object sees the new rows.
                filterList.clear();
                filterList.addAll(result);
                // notifyDataSetChanged rebinds every visible row, because the result can differ
                // from the old rows anywhere.
                notifyDataSetChanged();
            }
        });

            }
        }).start();

    }

    @Override
    public OrderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row view itself. The parent
        // is still passed so the layout params from the XML are used.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_sales_order_list, parent, false);
        return new OrderHolder(view);
    }

    @Override
    public void onBindViewHolder(OrderHolder holder, final int position) {

        // Holders are reused for other positions, so each bind sets the tag and listener again.
        // The shared onClick then reads the holder from the tag to find which row was tapped.
        holder.btnCopy.setTag(holder);
        holder.btnCopy.setOnClickListener(this);

        holder.btnCall.setTag(holder);
        holder.btnCall.setOnClickListener(this);

        holder.btnAltCall.setTag(holder);
        holder.btnAltCall.setOnClickListener(this);

        holder.btnDetails.setTag(holder);
        holder.btnDetails.setOnClickListener(this);

        holder.rlOrderDetailView.setTag(holder);
        holder.rlOrderDetailView.setOnClickListener(this);
        // This layout gets its holder tag, but no listener is set on it here.
        holder.rlOrderLayout.setTag(holder);

        holder.checkboxDeleteAllOrder.setTag(holder);
        // The listener is set before the checkbox state is set further down. When a reused row's
        // checked state differs from this order's selected flag, setChecked fires onCheckedChanged
        // for this row.
        holder.checkboxDeleteAllOrder.setOnCheckedChangeListener(this);

        // The party name is shown as stored, including null or an empty string.
        holder.tvPartyName.setText(filterList.get(position).getOrderPartyName());

        // Shows the order date without its time part. When the helper gives back null or "", the
        // raw stored date string is shown instead.
        String orderDate = objFragmentHelper.getDateWithNoTime(filterList.get(position).getOrderDate());
        if (orderDate != null && !orderDate.equals("")) {
            holder.tvDate.setText(orderDate);
        } else {
            holder.tvDate.setText(filterList.get(position).getOrderDate());
        }
        // The order number is turned into text, e.g. 12 becomes "12". When that text is non-empty
        // the id reads "#" plus series plus number, e.g. "#SO12"; otherwise the record id takes
        // the number's place.
        String orderIdNo= String.valueOf(filterList.get(position).getOrderIdNo());
        if(orderIdNo!=null && !orderIdNo.equals("")){
            String orderId = "#" + filterList.get(position).getOrderIdSeries() + filterList.get(position).getOrderIdNo();
            holder.tvOrderId.setText(orderId);
        }else{
            String orderId = "#" + filterList.get(position).getOrderIdSeries() + filterList.get(position).getId();
            holder.tvOrderId.setText(orderId);
        }

        //total amount shown
        if (isTotalAmount) {
            // Both amount views are made visible before the value test, so a reused row hidden for
            // another order shows again.
            holder.tvTotalAmt.setVisibility(View.VISIBLE);
            holder.tvTotalAmountLable.setVisibility(View.VISIBLE);

            // A total of exactly "0" hides the amount row. getTotalAmount must be non-null here,
            // because equals is called on it.
            if (!filterList.get(position).getTotalAmount().equals("0")) {
                holder.tvTotalAmountLable.setVisibility(View.VISIBLE);
                holder.llOrderAmount.setVisibility(View.VISIBLE);
                String currencySymbol = filterList.get(position).getCurrencySymbol();
                // Both strings are built before choosing one. Example: symbol "$", total "100" and
                // grand total "118" show "$ " plus the converted "118", because a grand total
                // other than null or "0" wins over the total.
                String totalAmount = currencySymbol + " " + objFragmentHelper.getConvertedPrice(filterList.get(position).getTotalAmount());
                String grandTotalAmount = currencySymbol + " " + objFragmentHelper.getConvertedPrice(filterList.get(position).getGrandTotalAmount());

                if (filterList.get(position).getGrandTotalAmount() != null && !filterList.get(position).getGrandTotalAmount().equals("0")) {
                    holder.tvTotalAmt.setText(grandTotalAmount);
                } else {
                    holder.tvTotalAmt.setText(totalAmount);
                }
            } else {
                holder.tvTotalAmountLable.setVisibility(View.GONE);
                holder.llOrderAmount.setVisibility(View.GONE);
            }
        } else {
            holder.tvTotalAmt.setVisibility(View.GONE);
            holder.tvTotalAmountLable.setVisibility(View.GONE);
        }

        // Logs the status of each row as it is bound.
        Log.d("stockStatus",""+filterList.get(position).getOrderStatus());
        // An empty or null status is shown as "Open"; any other value is shown as stored.
        if (isStatusVisible) {

            holder.tvOrderStatus.setVisibility(View.VISIBLE);
            holder.tvOrderLable.setVisibility(View.VISIBLE);

            // The non-null check comes before equals, so an empty status is caught here and a null
            // status falls to the next branch.
            if (filterList.get(position).getOrderStatus() != null && filterList.get(position).getOrderStatus().equals("")) {
                holder.tvOrderStatus.setText("Open");

            } else if (filterList.get(position).getOrderStatus() == null) {

                holder.tvOrderStatus.setText("Open");

            } else {
                holder.tvOrderStatus.setText(filterList.get(position).getOrderStatus());
            }

        }else{
            holder.tvOrderStatus.setVisibility(View.GONE);
            holder.tvOrderLable.setVisibility(View.GONE);
        }

        // Customer Contact
        if(isContactNo){
            // Both views are made visible first. The container is then hidden again when this
            // order has no contact number, so an empty row is never shown.
            holder.tvCustPhNo.setVisibility(View.VISIBLE);
            holder.llCustPhNo.setVisibility(View.VISIBLE);

            // A contact that is null or "" hides the container. Any other text, including "0", is
            // shown as it is.
            final String contact = filterList.get(position).getContactNo();
            if(contact != null && !contact.equals("")){
                holder.llCustPhNo.setVisibility(View.VISIBLE);
                holder.tvCustPhNo.setText(contact);
            }else{
                holder.llCustPhNo.setVisibility(View.GONE);
            }
        }else{
            holder.tvCustPhNo.setVisibility(View.GONE);
            holder.llCustPhNo.setVisibility(View.GONE);
        }

        // Customer Alternate Contact
        if(isAlternateContactNo) {
            // Same rules as the main contact number: the container is hidden when the alternate
            // number is null or "".
            holder.tvAlternateContactNo.setVisibility(View.VISIBLE);
            holder.llCustAltPhNo.setVisibility(View.VISIBLE);
            final String altcontact = filterList.get(position).getAlternateContactNo();
            if(altcontact != null && !altcontact.equals("")){
                holder.llCustAltPhNo.setVisibility(View.VISIBLE);
                holder.tvAlternateContactNo.setText(altcontact);
            }else{
                holder.llCustAltPhNo.setVisibility(View.GONE);
            }
        }else{
            holder.llCustAltPhNo.setVisibility(View.GONE);
            holder.tvAlternateContactNo.setVisibility(View.GONE);
        }

        // Customer Address
       if(isAddressVisible) {
           // Only the first address of the order is shown. A null or empty address list hides the
           // address views.
           ArrayList<SetGetOrderAddress> address = filterList.get(position).getOrderAddresses();

           if (address != null && address.size() > 0) {
               holder.tvOrderAddress.setVisibility(View.VISIBLE);
               holder.llOrderAddress.setVisibility(View.VISIBLE);

               // Each address part is read once and must be non-null, because equalsIgnoreCase is
               // called on it below.
               String orderAddress = address.get(0).getAddress();
               String orderCity = address.get(0).getCity();
               String orderZipCode = address.get(0).getZipCode();
               String orderState = address.get(0).getState();
               String orderCountry = address.get(0).getCountry();
               String AddressTotalString;

               if (orderAddress.equalsIgnoreCase("")) {
                   orderAddress = "";
               } else {
                   orderAddress = address.get(0).getAddress();
               }

               if (orderCity.equalsIgnoreCase("")) {
                   orderCity = "";
               } else {
                   // Every non-empty part after the street line gets a ", " prefix. Example:
                   // street "12 Main St", city "", zip "40001", state "MH" and country "" join to
                   // "12 Main St, 40001, MH".
                   orderCity = ", " + address.get(0).getCity();
               }

               if (orderZipCode.equalsIgnoreCase("")) {
                   orderZipCode = "";
               } else {
                   orderZipCode = ", " + address.get(0).getZipCode();
               }

               if (orderState.equalsIgnoreCase("")) {
                   orderState = "";
               } else {
                   orderState = ", " + address.get(0).getState();
               }

               if (orderCountry.equalsIgnoreCase("")) {
                   orderCountry = "";
               } else {
                   orderCountry = ", " + address.get(0).getCountry();

               }

               // When the street is empty and a later part is not, the text starts with ", ". For
               // example, city "Pune" alone gives ", Pune".
               AddressTotalString = orderAddress + orderCity + orderZipCode + orderState + orderCountry;
               holder.tvOrderAddress.setText(AddressTotalString);

               // When every part is empty, the joined text is "" and the container is hidden even
               // though the address list had an entry.
               if (!AddressTotalString.equalsIgnoreCase("")) {
                   holder.llOrderAddress.setVisibility(View.VISIBLE);

               } else {
                   holder.llOrderAddress.setVisibility(View.GONE);

               }

               // Logs the joined address for each bound row.
               Log.i("OA", "aa_orderCustAddress " + AddressTotalString);
           } else {
               holder.tvOrderAddress.setVisibility(View.GONE);
               holder.llOrderAddress.setVisibility(View.GONE);
           }
       }else{
           holder.tvOrderAddress.setVisibility(View.GONE);
           holder.llOrderAddress.setVisibility(View.GONE);
       }

        // A non-zero association id replaces the order id text with "#" plus that id, e.g. 57
        // gives "#57". Zero sets the series-and-number text again, by the same rules as above. The
        // id must be non-null, because the comparison with 0 unboxes it.
        Integer setIdOrderAsssociationId = filterList.get(position).getOrderAssociationId();
        if(setIdOrderAsssociationId==0) {
            if(orderIdNo!=null && !orderIdNo.equals("")){
                String orderId = "#" + filterList.get(position).getOrderIdSeries() + filterList.get(position).getOrderIdNo();
                holder.tvOrderId.setText(orderId);
            }else{
                String orderId = "#" + filterList.get(position).getOrderIdSeries() + filterList.get(position).getId();
                holder.tvOrderId.setText(orderId);
            }

        }else{
            String orderId = "#" + setIdOrderAsssociationId;
            holder.tvOrderId.setText(orderId);
        }

        // The delivery date is shown only when the flag is on and the stored date is non-empty.
        // The helper's result without the time is preferred, and the raw string is the fallback.
        if(isDeliveryDate){
            holder.tvDeliveryDateValue.setVisibility(View.VISIBLE);
            holder.tvDeliveryDateLable.setVisibility(View.VISIBLE);
            if(filterList.get(position).getDeliveryDate()!= null && !filterList.get(position).getDeliveryDate().equals("")){

                String deliveryDate = objFragmentHelper.getDateWithNoTime(filterList.get(position).getDeliveryDate());
                if (deliveryDate != null && !deliveryDate.equals("")) {
                    holder.tvDeliveryDateValue.setText(deliveryDate);
                    holder.tvDeliveryDateLable.setVisibility(View.VISIBLE);
                } else {
                    holder.tvDeliveryDateValue.setText(filterList.get(position).getDeliveryDate());
                    holder.tvDeliveryDateLable.setVisibility(View.VISIBLE);
                }

            }else{
                holder.tvDeliveryDateValue.setVisibility(View.GONE);
                holder.tvDeliveryDateLable.setVisibility(View.GONE);
            }
        }else{

            holder.tvDeliveryDateValue.setVisibility(View.GONE);
            holder.tvDeliveryDateLable.setVisibility(View.GONE);
        }

        // When the update date is non-empty it is shown as the helper's converted value, with no
        // raw-string fallback; an empty date hides the whole update layout.
        if(isUpdateDate){
            holder.tvOrderUpdateDate.setVisibility(View.VISIBLE);
            holder.tvUpdateLableDate.setVisibility(View.VISIBLE);
            holder.llUpdateLayout.setVisibility(View.VISIBLE);
            if(filterList.get(position).getUpdateOrderDate() != null && !filterList.get(position).getUpdateOrderDate().equals("")){
                String updatedDate = objFragmentHelper.getDateWithNoTime(filterList.get(position).getUpdateOrderDate());
                holder.tvOrderUpdateDate.setText(updatedDate);
                holder.tvOrderUpdateDate.setVisibility(View.VISIBLE);
                holder.tvUpdateLableDate.setVisibility(View.VISIBLE);
                holder.llUpdateLayout.setVisibility(View.VISIBLE);
            }else{
                holder.tvOrderUpdateDate.setVisibility(View.GONE);
                holder.tvUpdateLableDate.setVisibility(View.GONE);
                holder.llUpdateLayout.setVisibility(View.GONE);
            }
        }else{
            holder.tvOrderUpdateDate.setVisibility(View.GONE);
            holder.tvUpdateLableDate.setVisibility(View.GONE);
            holder.llUpdateLayout.setVisibility(View.GONE);
        }

        // Tags the detail view with this holder. The long-press listener below is also created
        // again on each bind.
        holder.rlOrderDetailView.setTag(holder);
        // A long press enters selection mode. It shows the fragment's select-all bar, unchecks its
        // box and rebinds every row so the checkboxes appear. Returning true consumes the long
        // press, so no click follows it.
        holder.rlOrderDetailView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                // These are static views on FragmentSalesOrderList, so that fragment must have set
                // them before any row is long-pressed.
                FragmentSalesOrderList.llDeleteSelectAllOrder.setVisibility(View.VISIBLE);
                FragmentSalesOrderList.checkBoxDeleteAllOrder.setChecked(false);
                isCheckboxVisible = true;
                // Rebinds all rows so that every visible row shows its checkbox, not just the one
                // pressed.
                notifyDataSetChanged();
                return true;
            }
        });

        // In selection mode the checkbox shows the order's selected flag, and a null flag counts
        // as unselected. Outside selection mode the box is hidden but keeps its state.
        if(isCheckboxVisible) {
            if (filterList.get(position).getIsSelected()!=null) {
                if (filterList.get(position).getIsSelected()) {
                    holder.checkboxDeleteAllOrder.setChecked(true);
                } else {
                    holder.checkboxDeleteAllOrder.setChecked(false);
                }
            } else {
                holder.checkboxDeleteAllOrder.setChecked(false);
            }
            holder.checkboxDeleteAllOrder.setVisibility(View.VISIBLE);
        }else{
            holder.checkboxDeleteAllOrder.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        // Counts only the filtered rows, so every position that the handlers receive is an index
        // into filterList.
        return filterList.size();
    }

    @Override
    public void onClick(View view) {
        // The view id picks the action. The holder in the tag gives the row's position at the
        // moment of the tap, which stays correct after rows above it were removed.
        int id = view.getId();
        OrderHolder holder=(OrderHolder)view.getTag();
        int position= holder .getPosition(); //current position

        switch(id){
            case R.id.sales_order_copy:
                // The in-app response is fetched three times. Copying needs the subscription type
                // "copyOrderSubscription" and auto-renew switched on; otherwise the subscription
                // dialog opens.
                objInAppViewModel = new InAppViewModel(MainActivity.instance);
                if (objInAppViewModel.getInAppResponse("copyOrderSubscription").getSubscriptionType() !=null && objInAppViewModel.getInAppResponse("copyOrderSubscription").getSubscriptionType().equals("copyOrderSubscription") && objInAppViewModel.getInAppResponse("copyOrderSubscription").getAutoRenewing()) {

                    // With items already in the cart, the user must first confirm clearing the
                    // carts, and the copy runs from that dialog. With an empty cart the copy
                    // starts at once.
                    if (objShoppingCart.getCartCount() > 0) {
                        DialogResetTempProducts(position).show();
                    }else {
                        copySalesOrder(position);
                    }
                } else {
                    showSubscriptionDialogForCopyOrder();
                }
                break;

            case R.id.btn_Call:

                // String.valueOf turns the stored number into text. An empty result does nothing,
                // and "0" means no number and shows a toast instead of calling.
                String contact = String.valueOf(filterList.get(position).getContactNo());
                if (contact.length() > 0)
                {
                    if (contact.equals("0")) {
                        Toast.makeText(context, context.getString(R.string.contact_no_not_available), Toast.LENGTH_LONG).show();
                    } else {
                        try {
                            Intent callIntent = new Intent(Intent.ACTION_CALL);
                            callIntent.setData(Uri.parse("tel:" + contact));
                            // ACTION_CALL needs the CALL_PHONE permission at runtime. Without it a
                            // toast is shown and the return leaves onClick at once, not just this
                            // case.
                            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                Toast.makeText(context,MainActivity.instance.getString(R.string.permission_call),Toast.LENGTH_LONG).show();
                                return;
                            }
                            // Any exception from starting the call, for example when no app can
                            // place it, is caught and shown as a failure toast.
                            context.startActivity(callIntent);

                        } catch (Exception e) {
                            Toast.makeText(context, context.getString(R.string.failed_calling_toast), Toast.LENGTH_LONG).show();
                        }
                    }
                }
                break;

            case R.id.btn_alt_Call:

                // The same rules as the main number, applied to the alternate contact.
                String altcontact = String.valueOf(filterList.get(position).getAlternateContactNo());
                if (altcontact.length() > 0)
                {
                    if (altcontact.equals("0")) {
                        Toast.makeText(context, context.getString(R.string.contact_no_not_available), Toast.LENGTH_LONG).show();
                    } else {
                        try {
                            Intent callIntent = new Intent(Intent.ACTION_CALL);
                            callIntent.setData(Uri.parse("tel:" + altcontact));
                            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                Toast.makeText(context,MainActivity.instance.getString(R.string.permission_call),Toast.LENGTH_LONG).show();
                                return;
                            }
                            context.startActivity(callIntent);

                        } catch (Exception e) {
                            Toast.makeText(context, context.getString(R.string.failed_calling_toast), Toast.LENGTH_LONG).show();
                        }
                    }
                }
                break;

            // Packs the order fields into a Bundle and opens the detail screen by name, so these
            // key strings must match what that screen reads. The key grand_total_weight carries
            // the order's grand total amount.
            case R.id.rl_order_detail_view:
                Bundle args = new Bundle();
                args.putInt("position", position);
                args.putString("order_id_series", filterList.get(position).getOrderIdSeries());
                args.putInt("order_id_no", filterList.get(position).getOrderIdNo());
                args.putString("order_party_name", filterList.get(position).getOrderPartyName());
                args.putString("order_date", filterList.get(position).getOrderDate());
                args.putString("total_weight", filterList.get(position).getTotalWeight());
                args.putString("note", filterList.get(position).getNote());
                args.putString("currency_symbol", filterList.get(position).getCurrencySymbol());
                args.putString("total_qty", filterList.get(position).getTotalQty());
                args.putString("total_amt", filterList.get(position).getTotalAmount());
                args.putString("currency_symbol", filterList.get(position).getCurrencySymbol());
                args.putString("txt_amt", filterList.get(position).getTaxAmount());
                args.putString("txt_value", filterList.get(position).getTaxValue());
                args.putString("grand_total_weight", filterList.get(position).getGrandTotalAmount());
                args.putString("txt_shipping_amt", filterList.get(position).getShippingAmount());
                args.putString("txt_shipping_value", filterList.get(position).getShippingValue());
                args.putString("txt_discount_amt", filterList.get(position).getDiscountAmount());
                args.putString("txt_discount_value", filterList.get(position).getDiscountValue());
                args.putString("total_volume", filterList.get(position).getTotalVolume());
                args.putInt("customer_id", filterList.get(position).getCustomerId());
                args.putString("order_delivery_date",filterList.get(position).getDeliveryDate());
                args.putString("order_created_by",filterList.get(position).getOrderCreatedBy());
                objFragmentHelper.navigateView("Sales Order Detail", args);
                break;
        }
    }

    /**
     * Returns the builder, not a shown dialog; the caller calls show(). It cannot be dismissed by
     * the back key, so the user must press OK or Cancel.
     */
    private AlertDialog.Builder DialogResetTempProducts(final int position) {
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setMessage(context.getResources().getString(R.string.reset_temp_products));
        alertDialog.setPositiveButton(context.getResources().getString(R.string.ok_heading), new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, int whichButton) {
                // All three carts are cleared before the copy, so the copied order's items do not
                // mix with items already in any cart.
                objShoppingCart.clearTempShoppingCart();
                objShoppingCart.clearSalesCart();
                objShoppingCart.clearZeroShoppingCart();
                copySalesOrder(position);

                dialog.dismiss();
            }
        });

        alertDialog.setNegativeButton(context.getResources().getString(R.string.dialog_cancel_text), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create();

        alertDialog.setCancelable(false);
        return alertDialog;
    }


    /**
     * Decides by the order's creator. "manual" copies at once, "auto" copies only when
     * checkIsProductavailable passes, and a null creator copies. Any other creator value copies
     * nothing.
     */
    private void copySalesOrder(int position) {

        if (filterList.get(position).getOrderCreatedBy() != null) {

            if (filterList.get(position).getOrderCreatedBy().equals("manual")) {
                copyData(position);
            }

            if (filterList.get(position).getOrderCreatedBy().equals("auto")) {
                Boolean isExist = checkIsProductavailable(position);

                if (isExist) {
                    copyData(position);
                }
            }

        } else {
            copyData(position); // orders with no creator recorded
        }
    }

    private void showSubscriptionDialogForCopyOrder() {
        Helper mHelper = new Helper();
        mHelper.goToSubscriptionDialog(context.getString(R.string.copy_order_subscirption), context.getString(R.string.copy_subscription), context);
    }

    /**
     * Returns true only when the party name exists and every item of the order is found as a
     * product. Example: 3 items with 2 found gives the no-product dialog and false. An order with
     * no items gives 0 equal to 0, so it returns true.
     */
    public boolean checkIsProductavailable(int position) {
        int Count=0;
        ArrayList<OrderItem> orderItemList = new ArrayList<OrderItem>();
        if (objDataBaseHandler.checkIfPartyNameExist(filterList.get(position).getOrderPartyName())) {
            // Loads the order's items by series and number, then counts how many of them match a
            // product by item name and product code.
            orderItemList = objDataBaseHandler.getOrderItemByIDInDescOrder(filterList.get(position).getOrderIdSeries(),filterList.get(position).getOrderIdNo());
            for(int count=0;count<orderItemList.size();count++){
                String orderItem = orderItemList.get(count).getOrderItem();
                String code = orderItemList.get(count).getProductCode();
                if (objDataBaseHandler.checkIfProductExistForOrder(orderItem,code)) {
                    Count=Count+1;
                }
            }
            if(orderItemList.size()==Count){
                return true;
            }else{
                AlertDialog.Builder alert = new AlertDialog.Builder(context);
                alert.setMessage(R.string.no_product);
                alert.setPositiveButton("OK", null);
                alert.show();
            }
        } else {
            // An unknown party name shows the no-customer dialog and returns false without
            // checking any item.
            AlertDialog.Builder alert = new AlertDialog.Builder(context);
            alert.setMessage(R.string.no_customer);
            alert.setPositiveButton("OK", null);
            alert.show();
        }
        return false;
    }

    /**
     * Fills a Bundle marked with flag "update" and isNewOrder true, adds discount and shipping
     * values from the stored total details, then opens one of three order forms.
     */
    public void copyData(int position) {
        Bundle args = new Bundle();
        args.putInt("position", position);
            args.putString("order_date", filterList.get(position).getOrderDate());
            args.putString("order_party_name", filterList.get(position).getOrderPartyName());
            args.putString("note", filterList.get(position).getNote());
            args.putString("order_id_series", filterList.get(position).getOrderIdSeries());
            args.putInt("order_id_no", filterList.get(position).getOrderIdNo());
            args.putString("total_weight", filterList.get(position).getTotalWeight());
            args.putString("total_amt", filterList.get(position).getTotalAmount());
            args.putString("total_qty", filterList.get(position).getTotalQty());
            args.putString("currency_symbol", filterList.get(position).getCurrencySymbol());
            args.putString("txt_amt", filterList.get(position).getTaxAmount());
            args.putString("txt_value", filterList.get(position).getTaxValue());
            args.putString("grand_total_weight", filterList.get(position).getGrandTotalAmount());
            args.putString("order_stock_status", filterList.get(position).getOrderStockDeduct());
            args.putString("total_volume", filterList.get(position).getTotalVolume());
            args.putInt("customer_id", filterList.get(position).getCustomerId());
            args.putString("order_delivery_date",filterList.get(position).getDeliveryDate());
            // The order's discount type is put first. A "Discount" total detail found below
            // overwrites it with that row's type.
            args.putString("discount_type",filterList.get(position).getDiscountType());
            args.putString("isProductBasedTax",filterList.get(position).getProductBasedTax());
            args.putString("flag", "update");
            args.putBoolean("isNewOrder", true);

            // The loop runs over every total detail, so when several rows match the same key the
            // last one's values stay in the Bundle.
            ArrayList<OrderTotalDetail> totalDetailList = objOrderViewModel.getAllOrderTotalDetail(filterList.get(position).getOrderIdSeries(), filterList.get(position).getOrderIdNo());
            if(totalDetailList.size() >0){
                for (int count = 0; count < totalDetailList.size(); count++) {
                    if (totalDetailList.get(count).getKey().equals("Discount")) {
                        args.putString("txt_discount_amt", totalDetailList.get(count).getKeyAmount());
                        args.putString("txt_discount_value", totalDetailList.get(count).getKeyValue());
                        args.putString("discount_type",totalDetailList.get(count).getType());
                    } else if (totalDetailList.get(count).getKey().contains("SHIPPING AND HANDLING")) {
                        args.putString("txt_shipping_amt", totalDetailList.get(count).getKeyValue());
                        args.putString("txt_shipping_value", totalDetailList.get(count).getKey());
                    }
                }
            }


            // Chooses the target form. A redirect key of "sales_order" goes to the inventory form.
            // Otherwise a grand total other than "0" goes to the tax form, and "0" goes to the
            // standard form, as does a missing total.
            if (filterList.get(position).getRedirectPageKey() != null && filterList.get(position).getRedirectPageKey().equals("sales_order")) {
                // Each branch logs an analytics event named after the form it opens, just before
                // navigating to it.
                Analytics.getInstance().trackEvent("Sales Order", "Copy From List", "Inventory Order Form", 1);
                objFragmentHelper.navigateView("Inventory Order Form", args); // Inv Order form
            } else {
                if (filterList.get(position).getGrandTotalAmount() != null && !filterList.get(position).getGrandTotalAmount().equals("0")) {
                    Analytics.getInstance().trackEvent("Sales Order", "Copy From List", "Tax Order Form", 1);
                    objFragmentHelper.navigateView("Tax Order Form", args);// Copy data to OF with Tax
                } else {
                    Analytics.getInstance().trackEvent("Sales Order", "Copy From List", "Standard Order Form", 1);
                    objFragmentHelper.navigateView("Standard Order Form", args);// Copy data to StandardOF
                }
            }

    }

    /**
     * Creates a new DatabaseHandler in the shared field, which the confirm dialog's delete then
     * uses. The order's series and number are read now and passed to the dialog.
     */
    public void deleteOrder(int position) {

        objDataBaseHandler = new DatabaseHandler(context);
        Integer orderId = filterList.get(position).getOrderIdNo();
        String orderIdSeries = filterList.get(position).getOrderIdSeries();

        final AlertDialog deleteConfirmationDialogBox = deleteOrderConfirmation(position, orderIdSeries, orderId);
        deleteConfirmationDialogBox.show();

    }

    /**
     * On confirm it deletes the order and its items, address, total item details, total details
     * and attributes. Success is judged only by the count from the first delete, which must be 1.
     */
    private AlertDialog deleteOrderConfirmation(final int position, final String orderIdSeries, final Integer orderId) {
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setMessage(context.getResources().getString(R.string.delete_order))
                .setIcon(context.getResources().getDrawable(R.drawable.delete_1))
                .setPositiveButton(context.getResources().getString(R.string.dialog_delete_header), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        // The five dependent deletes run whatever the first delete's count is.
                        int rowID = objDataBaseHandler.deleteOrderbyId(orderIdSeries, orderId);
                        objDataBaseHandler.deleteOrderItembyId(orderIdSeries, orderId);
                        objOrderViewModel.deleteOrderAddress(orderIdSeries,orderId);
                        objOrderViewModel.deleteOrderTotalItemDetail(String.valueOf(orderId),orderIdSeries);
                        objOrderViewModel.deleteOrderTotalDetail(String.valueOf(orderId),orderIdSeries);
                        objOrderViewModel.deleteOrderAttributebyId(orderId, orderIdSeries);
                        if (rowID == 1) {
                            Toast.makeText(context, context.getString(R.string.order_deleted), Toast.LENGTH_LONG).show();
                            // Only filterList is changed here. The row is removed and the list
                            // notified before the screen moves to the sales order list.
                            filterList.remove(position);
                            notifyItemRemoved(position);
                            // Rebinds every row from the removed position on, because their
                            // positions moved down by one. Example: deleting row 2 of 5 leaves 4
                            // rows, and rows 2 and 3 are rebound.
                            notifyItemRangeChanged(position, filterList.size());
                            new FragmentHelper(context).navigateView("Sales Order List", null);
                        } else {
                            Toast.makeText(context, context.getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
                        }
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(context.getResources().getString(R.string.dialog_cancel_text), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        // Cancel also rebinds the rows from this position on, so they return to
                        // their bound state.
                        notifyItemRangeChanged(position, filterList.size());

                    }
                })
                .create();
        // Neither the back key nor a touch outside closes the dialog, so one of its two buttons
        // must be pressed.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);

        return alertDialog;
    }

    /**
     * Keeps selectedIds and the order's selected flag in step with the box. Ticking adds the
     * order's (series, number) pair when it is not present, and unticking removes it when it is.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Runs first, for every checked change; it acts only on a switch with the id
        // switch_attribute.
        showOrderListData(buttonView, isChecked);

        int id = buttonView.getId();
        OrderHolder holder=(OrderHolder)buttonView.getTag();
        int position = holder .getPosition(); //current position
        if(isChecked) {
            if (selectedIds != null) {

                String orderSeries = filterList.get(position).getOrderIdSeries();
                int orderSeriesNo = filterList.get(position).getOrderIdNo();

                // The existence check stops the same order from being added twice, for example
                // when a rebind checks a box that is already recorded.
                if (!getOrderIdSeries(orderSeries,orderSeriesNo)) {
                    Pair<String, Integer> selectedIdSeriesNo = new Pair<String, Integer>(filterList.get(position).getOrderIdSeries(), filterList.get(position).getOrderIdNo());
                    selectedIds.add(selectedIdSeriesNo);
                }
            } else {
                if (selectedIds == null) {
                    Pair<String, Integer> selectedIdSeriesNo = new Pair<String, Integer>(filterList.get(position).getOrderIdSeries(), filterList.get(position).getOrderIdNo());
                    selectedIds.add(selectedIdSeriesNo);
                }
            }
            // The flag is set on the Order object, which both lists share, so it survives
            // filtering and rebinding.
            filterList.get(position).setIsSelected(true);
        } else {
            if (selectedIds != null) {
                String orderSeries = filterList.get(position).getOrderIdSeries();
                int orderSeriesNo = filterList.get(position).getOrderIdNo();
                // The index is looked up only after the pair is known to exist, because
                // getOrderSeriesPosition returns 0 when there is no match.
                if (getOrderIdSeries(orderSeries,orderSeriesNo)) {
                    int index = getOrderSeriesPosition(filterList.get(position).getOrderIdSeries(), filterList.get(position).getOrderIdNo());
                    selectedIds.remove(index);
                }
            }
            filterList.get(position).setIsSelected(false);
        }
    }

    /**
     * Forwards the switch's label text and checked state to FragmentSalesOrderListConfig when the
     * view id is switch_attribute. Any other id is ignored.
     */
    private void showOrderListData(CompoundButton buttonView, boolean isChecked) {
        String mSelectedValue = buttonView.getText().toString();
        switch (buttonView.getId()) {
            case R.id.switch_attribute:
                FragmentSalesOrderListConfig.addSelectedId(isChecked, mSelectedValue);
                break;
            default:
                break;
        }
    }

    /**
     * Scans every pair in selectedIds. The series matches without regard to case and the number is
     * compared as text. Example: ("SO", 12) matches the stored pair ("so", 12). orderIdSeries must
     * be non-null.
     */
    public Boolean getOrderIdSeries(String orderIdSeries, int orderIdNo) {
        Boolean isExist = false;
        for (int count = 0; count < selectedIds.size(); count++) {
            if (orderIdSeries.equalsIgnoreCase(String.valueOf(selectedIds.get(count).first))) {
                if (String.valueOf(orderIdNo).equalsIgnoreCase(String.valueOf(selectedIds.get(count).second))) {
                    isExist = true;
                }
            }
        }
        return isExist;
    }
        /**
         * Uses the same match rules as getOrderIdSeries and returns the index of the last matching
         * pair. It returns 0 both for a match at index 0 and for no match, so callers check
         * existence first.
         */
        public int getOrderSeriesPosition(String orderIdSeries, int orderIdNo){
        int position = 0;
        for (int count = 0; count < selectedIds.size(); count++) {
            if (orderIdSeries.equalsIgnoreCase(String.valueOf(selectedIds.get(count).first))) {
                if (String.valueOf(orderIdNo).equalsIgnoreCase(String.valueOf(selectedIds.get(count).second))) {
                    position=count;
                }
            }
        }
        return position;
        }


    /**
     * Finds each child view once when the row is inflated, so binding does not look views up
     * again.
     */
    public class OrderHolder extends RecyclerView.ViewHolder
    {
        TextView tvOrderId, tvPartyName, tvDate, tvDeliveryDateValue, tvTotalWeight, tvTotalVolume, tvTotalAmt,tvCustPhNo, tvAlternateContactNo,
                tvTotalWeightLable, tvTotalVolumeLable, tvOrderLable, tvTotalAmountLable,tvDeliveryDateLable, tvUpdateLableDate, tvOrderStatus, tvOrderAddress, tvOrderUpdateDate;

        LinearLayout llOrderVolume, llOrderWeight, llOrderAmount, llCustPhNo,llCustAltPhNo, llOrderAddress, llUpdateLayout;
        RelativeLayout rlOrderDetailView, rlOrderLayout;
        ImageButton btnDetails, btnCopy, btnCall, btnAltCall;
        CheckBox checkboxDeleteAllOrder;

        public OrderHolder(View itemView)
        {
            super(itemView);
            // Each field is cast to the type that the adapter_sales_order_list layout is expected
            // to contain for that id.
            tvOrderId = (TextView) itemView.findViewById(R.id.order_id);
            btnCopy = (ImageButton) itemView.findViewById(R.id.sales_order_copy);
            btnCall = (ImageButton) itemView.findViewById(R.id.btn_Call);
            btnAltCall = (ImageButton) itemView.findViewById(R.id.btn_alt_Call);
            llCustPhNo = (LinearLayout) itemView.findViewById(R.id.ll_cust_ph_no);
            llCustAltPhNo = (LinearLayout) itemView.findViewById(R.id.ll_cust_alt_ph_no);
            tvPartyName = (TextView) itemView.findViewById(R.id.party_name_);
            tvCustPhNo =(TextView) itemView.findViewById(R.id.tv_cust_ph_no);
            tvAlternateContactNo=(TextView) itemView.findViewById(R.id.tv_cust_alt_ph_no);
            tvOrderAddress=(TextView) itemView.findViewById(R.id.tv_order_address);
            llOrderAddress=(LinearLayout) itemView.findViewById(R.id.ll_order_address);
            tvDate = (TextView) itemView.findViewById(R.id.date);
            tvUpdateLableDate = (TextView) itemView.findViewById(R.id.order_update_lable);
            tvTotalAmountLable=(TextView) itemView.findViewById(R.id.total_amt_lable);
            tvTotalWeightLable = (TextView) itemView.findViewById(R.id.total_wt_lable);
            btnDetails = (ImageButton) itemView.findViewById(R.id.detail_order);
            rlOrderDetailView = (RelativeLayout) itemView.findViewById(R.id.rl_order_detail_view);
            tvOrderUpdateDate = (TextView) itemView.findViewById(R.id.order_update);
            llOrderAmount=(LinearLayout) itemView.findViewById(R.id.ll_order_amount_layout);
            llUpdateLayout=(LinearLayout) itemView.findViewById(R.id.update_layout);
            tvTotalVolumeLable = (TextView) itemView.findViewById(R.id.total_volume_lable);
            tvOrderStatus=(TextView) itemView.findViewById(R.id.order_status);
            tvOrderLable=(TextView) itemView.findViewById(R.id.status_lable);
            tvTotalAmt = (TextView) itemView.findViewById(R.id.tot_amt);
            tvDeliveryDateValue = (TextView) itemView.findViewById(R.id.delivery_date_value);
            tvDeliveryDateLable = (TextView) itemView.findViewById(R.id.dd_date_lable);
            tvTotalVolume = (TextView) itemView.findViewById(R.id.tot_volume);
            tvTotalWeight = (TextView) itemView.findViewById(R.id.tot_wt);
            llOrderVolume = (LinearLayout) itemView.findViewById(R.id.ll_order_volume_layout);
            llOrderWeight = (LinearLayout) itemView.findViewById(R.id.ll_order_wt_layout);
            checkboxDeleteAllOrder = (CheckBox) itemView.findViewById(R.id.checkbox_deleteAll_order);
            rlOrderLayout = (RelativeLayout) itemView.findViewById(R.id.rl_order_layout);

        }
    }
}
