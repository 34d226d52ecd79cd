package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.textfield.TextInputLayout;
import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderAttribute;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderAttributeDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderTotal;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter.OrderAttributeSpinnerAdapter;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter.OrderTotalDetailAdapter;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Util.Constants;
import com.elveren.sales_assistant.R;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Form for building a tax order: lists its order totals and lets the user pick, add or edit
 * free-form order attributes. Attribute state lives in the static lists below, so it outlives this
 * fragment instance.
 */
public class FragmentTaxOrder extends Fragment implements View.OnClickListener,
        AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener{
    ShoppingCart objShoppingCart;
    private String orderIdSeries;
    private Integer orderIdNo;

    private String oldOrderIdSeries;
    private Integer oldOrderIdNo;
    private ArrayList<OrderTotal> orderTotalList;
    private RecyclerView rvOrderTotalDetail ;
    private LinearLayout llOrderTotalDetail;
    private OrderTotalDetailAdapter totalDetailAdapter;
    private OrderViewModel objOrderViewModel;
    private Boolean isOrderTotalFirst;
    private Boolean isAttributeFirst;
    private ArrayList<OrderAttributeDetail> orderAttributeDetailList;
    private ArrayList<OrderTotal> filteredOrderTotalList;
    private String isUpdate="";
    private ArrayList<OrderAttribute> orderAttributeList;
    private OrderAttributeSpinnerAdapter orderAttributeAdapter ;
    public TextView tvAttributeClose ,tvAttributeSubmit;
    public ImageView btnAttributeCancel;
    public EditText etAttributeKey, etAttributeSortOrder, etAttributeValue;
    private String orderDate;
    private TextView tvOD;
    int mYear, mMonth, mDay ;
    private String dateString;
    SimpleDateFormat sdf;


    private Boolean isNewOrder = true;
    private Boolean isFAB1Open;
    public TextInputLayout txtAttributeKey, txtAttributeValue, txtAttributeSortOrder;
    private Spinner orderAttributeSpinner;
    /**
     * Shared by every instance of this fragment. It is filled from the view model and the cart,
     * and edited in place by the attribute dialog.
     */
    public static ArrayList<OrderAttributeDetail> AttributeDetailList;
    /**
     * Shared as well. It is filled from the database only while empty (see
     * addDataInAttributeList), so reopening the form does not duplicate entries.
     */
    public static ArrayList<OrderAttribute> AttributeList;
    int count;
    RecyclerViewClickListener recyclerViewClickListener ;
    /**
     * Needs MainActivity.instance to be set and to have a support action bar, or this throws.
     */
    private void setActionBar() {
        ActionBar actionBar = MainActivity.instance.getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        setHasOptionsMenu(true);
        actionBar.setTitle(getString(R.string.tax_order_form));
        MainActivity.instance.getSupportActionBar().setTitle(getActivity().getString(R.string.tax_order_form));
    }

    /**
     * Order matters: views must be bound before setCurrentDate writes to tvOD, and objects must
     * exist before loadView uses them.
     */
    private void initViews() { /*initialize all variable here*/
        initVariables();
        setListener();
        initObjects();
        setCurrentDate();
        loadView();

    }
    /**
     * mYear, mMonth and mDay hold today's date. Setting the hour to 11 does not change them. The
     * displayed string is also the initial orderDate.
     */
    private void setCurrentDate() {
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        c.set(Calendar.HOUR_OF_DAY, 11);
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        Date dt = new Date();
        sdf = new SimpleDateFormat(Constants.SHOW_DATE_FORMAT_RATE_PAYMENT);
        dateString = sdf.format(dt);
        orderDate=dateString;
        tvOD.setText(dateString);
    }

    /**
     * Keeps the order_attribute_item1 entry at index 0 of AttributeList, so spinner position 0
     * means no attribute chosen. The adapter is rebuilt only when called from the dialog; other
     * callers just refresh the lists.
     */
    private void bindOrderAttributeSpinner(Spinner orderAttributeSpinner, String key, String fromView) {
        OrderAttribute orderAttribute = new OrderAttribute();
        loadDataForAttribute(key);
        boolean isExist= false;
        for (int count = 0;count < AttributeList.size();count++){
            if (AttributeList.get(count).getOrderAttributeKey().equals(getActivity().getString(R.string.order_attribute_item1))){
                isExist= true;
            }
        }
        if (!isExist){
            orderAttribute.setOrderAttributeKey(getActivity().getString(R.string.order_attribute_item1));
            AttributeList.add(0, orderAttribute);
        }
        if (fromView.equals("fromDialog")){
            orderAttributeSpinner.setAdapter(orderAttributeAdapter = new OrderAttributeSpinnerAdapter(MainActivity.instance, R.layout.shipping_list, AttributeList));
        }
    }
    /**
     * Only the "load" key reads from the database and the cart. Other keys leave the lists as they
     * are.
     */
    private void loadDataForAttribute(String key) {
        if (key.equals("load")) {
            orderAttributeList = objOrderViewModel.getOrderAttributes();
            addDataInAttributeList();
            JSONArray additionalInformationArray = objShoppingCart.getTaxOrder("additional_information");
            // Existing attribute details are merged when the cart already holds
            // additional_information or the form is in update mode.
            if (additionalInformationArray.length() > 0 || isUpdate.equals("update")) {
                handleAttributeDataForUpdate();
            }
        }
    }

    /**
     * A new order copies details from the old order id and series. An existing order loads its own
     * details, skipping keys that contain "Image", and only when the shared list is still empty.
     */
    private void handleAttributeDataForUpdate() {
        if (isNewOrder) {
            orderAttributeDetailList = objOrderViewModel.getOrderAttributesDetail(oldOrderIdNo, oldOrderIdSeries, "copy");
            AttributeDetailList.addAll(orderAttributeDetailList);
            setAttributeListAdapter();
        } else {
            orderAttributeDetailList = objOrderViewModel.getOrderAttributesDetail(orderIdNo, orderIdSeries, "update");
            if (AttributeDetailList.size() == 0) {
                for (int count = 0; count < orderAttributeDetailList.size(); count++) {
                    if (!orderAttributeDetailList.get(count).getAttributeKey().contains("Image")) {
                        AttributeDetailList.add(orderAttributeDetailList.get(count));
                    }
                }
            }
            setAttributeListAdapter();
        }
        // isAttributeFirst must be non-null here. It lets cart entries be appended only once per
        // fragment, not on every reload.
        if (!isAttributeFirst) {
            isAttributeFirst = true;
            if (objShoppingCart.getTaxOrder("additional_information")!=null && !objShoppingCart.getTaxOrder("additional_information").equals("")){
                JSONArray additionalCharges =  objShoppingCart.getTaxOrder("additional_information");
                if (additionalCharges.length() > 0) {
                    for (int counter = 0; counter < additionalCharges.length(); counter++) {
                        try {
                            JSONObject cartObj = additionalCharges.getJSONObject(counter);
                            OrderAttributeDetail orderAttributeDetail = new OrderAttributeDetail();
                            orderAttributeDetail.setAttributeKey(cartObj.getString("additional_information_key"));
                            orderAttributeDetail.setOrderAttributeValue(cartObj.getString("additional_information_value"));
                            // Sort order is written to the cart as a string. getInt still reads it
                            // when the string is numeric. Entries that cannot be read are skipped,
                            // and only the list size is logged.
                            orderAttributeDetail.setAttributeSortOrder(cartObj.getInt("additional_information_sort_order"));
                            AttributeDetailList.add(orderAttributeDetail);
                        } catch (Exception e) {
                            Log.d("filteredOrderTotalList",""+ AttributeDetailList.size());
                        }
                    }
                }
            }
            setAttributeListAdapter();
        }
    }
    private void addDataInAttributeList() {
        // Copies database attributes only into an empty shared list. count remembers the size at
        // that point.
        if (orderAttributeList.size() > 0 && AttributeList.size() ==0) {
            AttributeList.addAll(orderAttributeList);
            count = AttributeList.size();
        }
    }

    /**
     * Picking the index-0 entry opens nothing. Any other attribute opens the dialog in edit mode.
     */
    private void loadAttribute(OrderAttribute selectedAttributeValue, Dialog oldDialog) {
        if (!selectedAttributeValue.getOrderAttributeKey().equals(getActivity().getString(R.string.order_attribute_item1))) {
            showOrderAttributeDialog(selectedAttributeValue.getOrderAttributeKey(), "isOldAttribute", oldDialog);
        }
    }

    private void showOrderAttributeDialog(String selectedAttribute, String isAttributeType, Dialog  oldDialog) {
        final Dialog dialog = new Dialog(MainActivity.instance);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.add_new_attribute);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        initAttrbuteVariables(dialog);
        // For "isNewAttribute" the fields stay empty. Otherwise key, value and sort order are
        // pre-filled from the first matching attribute.
        if (!isAttributeType.equals("isNewAttribute")) {
            etAttributeKey.setText(selectedAttribute);
            if (AttributeList.size() > 0) {
                for (int count=0; count< AttributeList.size(); count++){
                    if (selectedAttribute.equals( AttributeList.get(count).getOrderAttributeKey())){
                        etAttributeValue.setText(getValue(selectedAttribute));
                        etAttributeKey.setText( AttributeList.get(count).getOrderAttributeKey());
                        if (count < AttributeList.size()){
                            etAttributeSortOrder.setText(String.valueOf( AttributeList.get(count).getOrderAttributeSortOrder()));
                        }
                        break;
                    }
                }
            }
        }
        setAttributeClick(dialog, selectedAttribute, isAttributeType, oldDialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Matching ignores case. If several details share a key, the last one wins. Returns "" when
     * none match.
     */
    private String getValue(String selectedAttribute) {
        String value="";
        if (AttributeDetailList.size() > 0){
            for (int count=0; count< AttributeDetailList.size(); count++){
                if (selectedAttribute.equalsIgnoreCase( AttributeDetailList.get(count).getAttributeKey())){
                    value=  AttributeDetailList.get(count).getOrderAttributeValue();
                }
            }
        }
        return value;
    }

    /**
     * Cancel and close both reset the spinner to the index-0 entry. Submit also dismisses the
     * dialog this one was opened from and marks FAB1 as open.
     */
    private void setAttributeClick(final Dialog dialog, final String selectedAttribute, String isAttributeType, Dialog oldDialog) {
        btnAttributeCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderAttributeSpinner.setSelection(0);
                hideKeyboard(dialog);
            }
        });
        tvAttributeClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderAttributeSpinner.setSelection(0);
                hideKeyboard(dialog);
            }
        });
        tvAttributeSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addNewOrderAttribute(dialog, selectedAttribute, isAttributeType);
                oldDialog.dismiss();
                isFAB1Open=true;
                animateFab1();
            }
        });
    }


    private void initAttrbuteVariables(Dialog dialog) {
        tvAttributeSubmit = (TextView) dialog.findViewById(R.id.submit_tax);
        tvAttributeClose = (TextView) dialog.findViewById(R.id.close_tax);
        btnAttributeCancel = (ImageView) dialog.findViewById(R.id.btnClose_tax);
        etAttributeKey = (EditText) dialog.findViewById(R.id.et_attribute_key);
        etAttributeValue = (EditText) dialog.findViewById(R.id.et_attribute_value);
        etAttributeSortOrder = (EditText) dialog.findViewById(R.id.et_attribute_sort_order);
        txtAttributeKey = (TextInputLayout) dialog.findViewById(R.id.input_attribute_key);
        txtAttributeValue = (TextInputLayout) dialog.findViewById(R.id.input_attribute_value);
        txtAttributeSortOrder = (TextInputLayout) dialog.findViewById(R.id.input_attribute_sort_order);
    }

    private void addNewOrderAttribute(Dialog dialog, String selectedAttribute, String isAttributeType) {
        Boolean isValidate = validateAttribute();
        if (isValidate) {
            if (isAttributeType.equals("isNewAttribute")) {
                addNewAttribute(dialog, selectedAttribute);
            } else {
                updateOldAttribute(dialog, selectedAttribute);
            }
        }
    }

    /**
     * Keys containing "Image" are refused. When isExistInAttribute is false, the selected entry is
     * removed from both lists before setAttributes stores the new one.
     */
    private void updateOldAttribute(Dialog dialog, String selectedAttribute) {
        Boolean isExistInAttributeList = isExistInAttribute();
        if (!etAttributeKey.getText().toString().trim().contains("Image")) {
            if (!isExistInAttributeList) {
                removeAttributeFromList(selectedAttribute);
                setAttributeSortOrder();
                setAttributes();
                bindAttributeData();
                Toast.makeText(getActivity(), getActivity().getString(R.string.order_attribute_added), Toast.LENGTH_LONG).show();
                dialog.dismiss();
            } else {
                updateAttributeInDb(dialog,selectedAttribute);
            }
        }else {
            Toast.makeText(MainActivity.instance, getActivity().getString(R.string.order_attribute_image), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * A new attribute is added only when isExistInAttribute is false. Otherwise the "already"
     * message is shown.
     */
    private void addNewAttribute(Dialog dialog, String selectedAttribute) {
        Boolean isExistInAttributeList = isExistInAttribute();
        if (!isExistInAttributeList) {
            addAttribute(dialog);
        } else {
            Toast.makeText(MainActivity.instance, getActivity().getString(R.string.order_attribute_already), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Three outcomes. An existing detail with the same key is updated in place. An unchanged key
     * with no detail yet gets a new detail. A key changed to another attribute's key is refused as
     * a duplicate.
     */
    private void updateAttributeInDb(Dialog dialog, String selectedAttribute) {
        setAttributeSortOrder();
        Boolean isAvailableInList = updateAttributeDetailList(selectedAttribute);
        if (isAvailableInList){
            Toast.makeText(getActivity(), getActivity().getString(R.string.order_attribute_added), Toast.LENGTH_LONG).show();
            dialog.dismiss();
        }else if (etAttributeKey.getText().toString().trim().equalsIgnoreCase(selectedAttribute)){
            setAttributeSortOrder();
        addExistingAttributeToList(dialog);
        }else{
            Toast.makeText(MainActivity.instance, getActivity().getString(R.string.order_attribute_already), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Writes a one-element JSON array for the matched attribute to the cart, then adds the
     * matching detail. The sort order field must hold an integer, or Integer.valueOf throws. Stops
     * after the first match.
     */
    private void addExistingAttributeToList(Dialog dialog) {
        for (int countV=0; countV< AttributeList.size(); countV++){
            if (etAttributeKey.getText().toString().trim().equalsIgnoreCase( AttributeList.get(countV).getOrderAttributeKey())){
                JSONArray cart_item = new JSONArray();
                JSONObject cart = new JSONObject();
                try {
                    cart.put("additional_information_key", etAttributeKey.getText().toString().trim());
                    cart.put("additional_information_value", etAttributeValue.getText().toString().trim());
                    cart.put("additional_information_sort_order", etAttributeSortOrder.getText().toString().trim());
                    cart_item.put(cart);
                    String cartItem = cart_item.toString();
                    objShoppingCart.addTaxOrder(cartItem, "additional_information");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                OrderAttributeDetail objOrderAttributeDetail = new OrderAttributeDetail();
                objOrderAttributeDetail.setOrderAttributeValue(etAttributeValue.getText().toString().trim());
                objOrderAttributeDetail.setAttributeKey(etAttributeKey.getText().toString().trim());
                objOrderAttributeDetail.setAttributeSortOrder(Integer.valueOf((etAttributeSortOrder.getText().toString())));
                objOrderAttributeDetail.setOrderNo(orderIdNo);
                objOrderAttributeDetail.setOrderSeries(orderIdSeries);
              AttributeDetailList.add(objOrderAttributeDetail);
                bindAttributeData();
                Toast.makeText(getActivity(), getActivity().getString(R.string.order_attribute_added), Toast.LENGTH_LONG).show();
                dialog.dismiss();
                break;
            }
        }
    }

    /**
     * Updates only when the typed key equals, ignoring case, both an existing detail key and the
     * originally selected key. A rename therefore never overwrites another attribute's detail.
     */
    private Boolean updateAttributeDetailList(String selectedAttribute) {
        boolean isAvailable = false;
        for (int countV=0; countV< AttributeDetailList.size(); countV++){
            if (etAttributeKey.getText().toString().trim().equalsIgnoreCase( AttributeDetailList.get(countV).getAttributeKey())){
                if (etAttributeKey.getText().toString().trim().equalsIgnoreCase(selectedAttribute)) {
                    AttributeDetailList.get(countV).setAttributeKey(etAttributeKey.getText().toString().trim());
                    AttributeDetailList.get(countV).setOrderAttributeValue(etAttributeValue.getText().toString().trim());
                    AttributeDetailList.get(countV).setAttributeSortOrder(Integer.valueOf((etAttributeSortOrder.getText().toString())));
                    AttributeDetailList.get(countV).setOrderNo(orderIdNo);
                    AttributeDetailList.get(countV).setOrderSeries(orderIdSeries);
                    bindAttributeData();
                    isAvailable=true;
                    break;
                }
            }
        }
        return isAvailable;
    }

    private void bindAttributeData() {
        setAttributeListAdapter();
        bindOrderAttributeSpinner(orderAttributeSpinner, "isOld", "fromDialog");
    }

    /**
     * A blank sort order becomes the last attribute row id plus one, or "1" when no row exists.
     * For example, last id 7 gives "8". A value the user typed is kept.
     */
    private void setAttributeSortOrder() {
        if (etAttributeSortOrder.getText().toString().equals("")) {
            OrderAttribute orderAttribute = objOrderViewModel.getOrderAttributeLastRowId();
            if (orderAttribute.getOrderAttributeId() == null) {
                etAttributeSortOrder.setText("1");
            } else {
                etAttributeSortOrder.setText(String.valueOf(orderAttribute.getOrderAttributeId() + 1));
            }
        }
    }

    /**
     * Matching is exact and case-sensitive, and only the first hit is removed from each list. The
     * break matters because remove shifts later indices.
     */
    private void removeAttributeFromList(String selectedAttribute) {
        if (AttributeDetailList.size() > 0) {
            for (int count = 0; count < AttributeDetailList.size(); count++) {
                if (selectedAttribute.equals(AttributeDetailList.get(count).getAttributeKey())) {
                    AttributeDetailList.remove(count);
                    break;
                }
            }
        }
        if (AttributeList.size() > 0) {
            for (int counter = 0; counter <  AttributeList.size(); counter++) {
                if (selectedAttribute.equals( AttributeList.get(counter).getOrderAttributeKey())) {
                    AttributeList.remove(counter);
                    break;
                }
            }
        }
    }

    /**
     * If neither order_total_item1 nor order_total_item2 is present, both are inserted at
     * positions 0 and 1 in that order. isOrderTotalFirst must be non-null. It lets cart
     * additional_charges be merged into the list only once.
     */
    private void checkIfExistInOrderTotalList() {
        boolean isExist = false;
        for (int count = 0; count < orderTotalList.size(); count++) {
            if (orderTotalList.get(count).getKey().equals(getActivity().getString(R.string.order_total_item1)) || orderTotalList.get(count).getKey().equals(getActivity().getString(R.string.order_total_item2))) {
                isExist = true;
            }
            if (!isOrderTotalFirst) {
                isOrderTotalFirst = true;
                if (objShoppingCart.getTaxOrder("additional_charges")!=null && !objShoppingCart.getTaxOrder("additional_charges").equals("")){
                    JSONArray additionalCharges =  objShoppingCart.getTaxOrder("additional_charges");
                    if (additionalCharges.length() > 0) {
                        for (int counter = 0; counter < additionalCharges.length(); counter++) {
                            try {
                                JSONObject cartObj = additionalCharges.getJSONObject(counter);
                                OrderTotal orderTotal = new OrderTotal();
                                // getSortOrder is compared as a string with the cart's sort order
                                // string. Entries that cannot be read are skipped, and the
                                // filtered list size is logged.
                                if (!orderTotalList.get(count).getKey().equals(cartObj.getString("additional_charge_type")) &&
                                        !orderTotalList.get(count).getSortOrder().equals(cartObj.getString("additional_charge_sort_order"))) {
                                    orderTotal.setKey(cartObj.getString("additional_charge_type"));
                                    orderTotal.setKeyValue(cartObj.getString("additional_charge_value"));
                                    orderTotal.setSortOrder(cartObj.getString("additional_charge_sort_order"));
                                    orderTotalList.add(orderTotal);
                                }
                            } catch (Exception e) {
                                Log.d("filteredOrderTotalList", "" + filteredOrderTotalList.size());
                            }
                        }
                    }
                }
            }
        }
        if (!isExist) {
            OrderTotal orderTotal = new OrderTotal();
            orderTotal.setKey(getActivity().getString(R.string.order_total_item1));
            orderTotalList.add(0, orderTotal);
            OrderTotal orderTotal1 = new OrderTotal();
            orderTotal1.setKey(getActivity().getString(R.string.order_total_item2));
            orderTotalList.add(1, orderTotal1);
        }
    }

    /**
     * Loads totals from the database only on "load" and only into an empty list, so a repeat call
     * does not add them twice.
     */
    private void addOrderTotalDataFromDb(String key) {
        if (key.equals("load") && orderTotalList.size() == 0) {
            ArrayList<OrderTotal> list = objOrderViewModel.getOrderTotalList();
            orderTotalList.addAll(list);
        }
    }

    /**
     * Builds a new layout manager and adapter on every call, bound to filteredOrderTotalList and
     * the shared click listener.
     */
    private void setOrderTotalDetailAdapter() {
        if (filteredOrderTotalList.size() < 0) {
            llOrderTotalDetail.setVisibility(View.GONE);
            rvOrderTotalDetail.setVisibility(View.GONE);
        } else {
            llOrderTotalDetail.setVisibility(View.VISIBLE);
            rvOrderTotalDetail.setVisibility(View.VISIBLE);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setAutoMeasureEnabled(true);
            rvOrderTotalDetail.setLayoutManager(linearLayoutManager);
            rvOrderTotalDetail.setHasFixedSize(true);
            totalDetailAdapter = new OrderTotalDetailAdapter(getActivity(), filteredOrderTotalList,recyclerViewClickListener);
            rvOrderTotalDetail.setAdapter(totalDetailAdapter);

        }
    }

}
