package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.textfield.TextInputLayout;
import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderAttribute;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderAttributeDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderTotal;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderTotalDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter.OrderAttributeDetailAdapter;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Util.Validator;
import com.elveren.sales_assistant.R;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Collects extra order attributes ("additional_information") and order totals
 * ("additional_charges") through dialogs. Each entry is written into the shopping cart as a
 * one-element JSON array and mirrored into in-memory lists for display. AttributeList,
 * AttributeDetailList and llAttributeDetail are static, so every instance of this fragment shares
 * them.
 */
public class FragmentTaxOrder extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener {
    ShoppingCart objShoppingCart;
    public static LinearLayout llAttributeDetail;

    private ArrayList<OrderTotal> orderTotalList, filteredOrderTotalList;
    private ArrayList<OrderTotalDetail> orderTotalDetailList;
    public static ArrayList<OrderAttribute> AttributeList;
    public static ArrayList<OrderAttributeDetail> AttributeDetailList;
    private Spinner orderTotalSpinner, orderAttributeSpinner;
    private RecyclerView rvAttributeDetail;
    private OrderAttributeDetailAdapter attributeDetailAdapter;
    private SetGetPartyName setGetPartyName;

    public EditText etAttributeKey, etAttributeSortOrder;
    public EditText etAttributeValue, etOrderTotalKey, etOrderTotalValue, etOrderTotalSortOrder;
    public TextInputLayout txtAttributeKey, txtAttributeValue;
    public TextInputLayout txtOrderTotalKey, txtOrderTotalValue, txtOrdertotalSortOrder;
    public TextView tvOrderTotalClose, tvOrderTotalSubmit;
    public ImageView btnOrderTotalCancel;
    public Spinner typeSpinner;

    private OrderViewModel objOrderViewModel;
    private View view;

    int count;
    private Integer orderIdNo;
    private String orderIdSeries;
    RecyclerViewClickListener recyclerViewClickListener;
    private Boolean isFAB1Open;

    /**
     * Keys containing "Image" anywhere (case-sensitive) are refused with a toast, and the dialog
     * stays open. The cart entry is written with the sort order exactly as typed, so an empty
     * field goes into the JSON empty. The default filled in below reaches only the in-memory
     * lists.
     */
    private void addAttribute(final Dialog dialog) {
        if (!etAttributeKey.getText().toString().trim().contains("Image")) {
            JSONArray cart_item = new JSONArray();
            JSONObject cart = new JSONObject();

            try {
                cart.put("additional_information_key", etAttributeKey.getText().toString().trim());
                cart.put("additional_information_value", etAttributeValue.getText().toString().trim());
                cart.put("additional_information_sort_order", etAttributeSortOrder.getText().toString().trim());
                cart_item.put(cart);
                String objOrder = cart_item.toString();
                objShoppingCart.addTaxOrder(objOrder, "additional_information");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The sort order must be non-empty before setAttributes, because Integer.valueOf("")
            // throws NumberFormatException. When count differs from the list size, the value is
            // one past the last entry's sort order, e.g. last entry 4 gives "5". Otherwise it is
            // the last stored row id plus one, or "1" when there is no row.
            if (etAttributeSortOrder.getText().toString().equals("")) {
                OrderAttribute orderAttribute = objOrderViewModel.getOrderAttributeLastRowId();

                if (count != AttributeList.size())
                    etAttributeSortOrder.setText(String.valueOf((AttributeList.get(AttributeList.size() - 1).getOrderAttributeSortOrder()) + 1));
                else if (orderAttribute.getOrderAttributeId() == null)
                    etAttributeSortOrder.setText("1");
                else
                    etAttributeSortOrder.setText(String.valueOf(orderAttribute.getOrderAttributeId() + 1));
            }

            // setAttributes must run before the adapter is rebuilt, because the adapter is built
            // from AttributeDetailList.
            setAttributes();
            setAttributeListAdapter();
            bindOrderAttributeSpinner(orderAttributeSpinner, "add", "fromDialog");
            Toast.makeText(getActivity(), getActivity().getString(R.string.order_attribute_added), Toast.LENGTH_LONG).show();
            dialog.dismiss();
        } else {
            Toast.makeText(MainActivity.instance, getActivity().getString(R.string.order_attribute_image), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Trimmed, case-insensitive match on the key. The loop variable shadows the field count, so
     * the field is not touched.
     */
    private Boolean isExistInAttribute() {
        Boolean isExist = false;
        for (int count = 0; count < AttributeList.size(); count++) {
            if (etAttributeKey.getText().toString().trim().equalsIgnoreCase(AttributeList.get(count).getOrderAttributeKey())) {
                isExist = true;
                break;
            }
        }
        return isExist;
    }

    /**
     * Stops at the first empty field, key before value. Sort order is not checked because a
     * default is derived later.
     */
    private Boolean validateAttribute() {
        Boolean isValidate = true;
        Validator validator = new Validator(getActivity());
        if (validator.checkIsEmpty(etAttributeKey.getText().toString().trim(), R.string.please_enter_new_attribute, txtAttributeKey)) {
            requestFocus(etAttributeKey);
            isValidate = false;
        } else if (validator.checkIsEmpty(etAttributeValue.getText().toString().trim(), R.string.please_enter_new_attribute_value, txtAttributeValue)) {
            requestFocus(etAttributeValue);
            isValidate = false;
        }
        return isValidate;
    }

    /**
     * Sort order is parsed without trimming, so a non-numeric value throws NumberFormatException.
     * Both static lists get one entry with the same key and sort order, so they grow in step.
     */
    private void setAttributes() {
        OrderAttribute objOrderAttribute = new OrderAttribute();
        objOrderAttribute.setOrderAttributeSortOrder(Integer.valueOf(etAttributeSortOrder.getText().toString()));
        objOrderAttribute.setOrderAttributeKey(etAttributeKey.getText().toString().trim());
        AttributeList.add(objOrderAttribute);

        OrderAttributeDetail objOrderAttributeDetail = new OrderAttributeDetail();
        objOrderAttributeDetail.setOrderAttributeValue(etAttributeValue.getText().toString().trim());
        objOrderAttributeDetail.setAttributeKey(etAttributeKey.getText().toString().trim());
        objOrderAttributeDetail.setAttributeSortOrder(Integer.valueOf(etAttributeSortOrder.getText().toString()));
        objOrderAttributeDetail.setOrderNo(orderIdNo);
        objOrderAttributeDetail.setOrderSeries(orderIdSeries);
        AttributeDetailList.add(objOrderAttributeDetail);
    }

    /**
     * Builds a new layout manager and adapter on every call. The section is hidden when the list
     * is empty. Item taps react only on ll_order_attributes_view.
     */
    private void setAttributeListAdapter() {
        if (AttributeDetailList.size() > 0) {
            llAttributeDetail.setVisibility(View.VISIBLE);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setAutoMeasureEnabled(true);
            rvAttributeDetail.setLayoutManager(linearLayoutManager);
            rvAttributeDetail.setHasFixedSize(true);

            RecyclerViewClickListener recyclerViewClickListener = new RecyclerViewClickListener() {

                @Override
                public void onClick(View view, final int position) {
                    switch (view.getId()) {
                        case R.id.ll_order_attributes_view:
                            fabHideShowOnTouch();
                            break;
                        default:
                            break;
                    }
                }
            };

            attributeDetailAdapter = new OrderAttributeDetailAdapter(getActivity(), AttributeDetailList, recyclerViewClickListener);
            rvAttributeDetail.setAdapter(attributeDetailAdapter);
        } else
            llAttributeDetail.setVisibility(View.GONE);
    }

    /**
     * After the switch, the party name is written into the cart under "std_customer_name" for any
     * spinner that fires here, not only the customer spinner.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Spinner spinner = (Spinner) parent;
        switch (spinner.getId()) {
            case R.id.customer_name_spinner:
                handleNameSpinner();
                break;
            default:
                break;
        }

        objShoppingCart.addOrderDetails(setGetPartyName.getPartyName(), "std_customer_name");
    }

    /**
     * The item at the position must be an OrderAttribute, or the cast throws.
     */
    private void handleOrderAttributeSpinner(AdapterView<?> parent, int position, Dialog oldDialog) {
        parent.getItemAtPosition(position).toString();
        OrderAttribute selectedAttributeValue = (OrderAttribute) parent.getItemAtPosition(position);
        loadAttribute(selectedAttributeValue, oldDialog);
    }

    /**
     * Reads the spinner's current selection rather than a passed position. Does nothing before the
     * spinner is bound.
     */
    private void handlerOrderTotalSpinner(Dialog oldDialog) {
        if (orderTotalSpinner != null) {
            OrderTotal selectedOrderTotal = (OrderTotal) orderTotalSpinner.getItemAtPosition(orderTotalSpinner.getSelectedItemPosition());
            loadOrderTotal(selectedOrderTotal, oldDialog);
        }
    }

    /**
     * The entry whose key equals order_total_item1 opens no dialog. Every other key opens the edit
     * dialog.
     */
    private void loadOrderTotal(OrderTotal selectedOrderTotal, Dialog oldDialog) {
        if (!selectedOrderTotal.getKey().equals(getActivity().getString(R.string.order_total_item1))) {
            showOrderTotalDialog(selectedOrderTotal.getKey(), oldDialog);
        }
    }

    /**
     * order_total_item2 opens an empty dialog for a new total. Other keys are prefilled.
     * initOrderTotalVariable must run first, since the prefill and type spinner use the views it
     * binds. The dialog cannot be cancelled by touch or back, so only its buttons close it.
     */
    private void showOrderTotalDialog(String key, Dialog oldDialog) {
        final Dialog dialog = new Dialog(MainActivity.instance);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.add_new_order_total);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

        initOrderTotalVariable(dialog);

        if (!key.equals(getActivity().getString(R.string.order_total_item2))) {
            setDataForOrderTotal(key);
        }

        setTypeSpinner();
        setOrderTotalClick(dialog, key, oldDialog);

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Cancel and Close both hide the keyboard and then call hideKeyboard(dialog). Only Close also
     * moves the total spinner back to position 0.
     */
    private void setOrderTotalClick(final Dialog dialog, final String key, final Dialog oldDialog) {
        btnOrderTotalCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) MainActivity.instance.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(tvOrderTotalSubmit.getWindowToken(), 0);
                hideKeyboard(dialog);
            }
        });

        tvOrderTotalClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) MainActivity.instance.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(tvOrderTotalSubmit.getWindowToken(), 0);
                hideKeyboard(dialog);
                orderTotalSpinner.setSelection(0);
            }
        });

        tvOrderTotalSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addNewOrderTotal(dialog, key);
                // The previous dialog is dismissed on every Submit tap, even when validation fails
                // and this dialog stays open.
                oldDialog.dismiss();

                InputMethodManager imm = (InputMethodManager) MainActivity.instance.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(tvOrderTotalSubmit.getWindowToken(), 0);

                isFAB1Open = true;
                animateFab1();
            }
        });
    }

    private void initOrderTotalVariable(Dialog dialog) {
        tvOrderTotalSubmit = (TextView) dialog.findViewById(R.id.submit_order_total);
        tvOrderTotalClose = (TextView) dialog.findViewById(R.id.close_order_total);
        btnOrderTotalCancel = (ImageView) dialog.findViewById(R.id.btnClose_tax);
        etOrderTotalKey = (EditText) dialog.findViewById(R.id.et_order_total_key);
        etOrderTotalValue = (EditText) dialog.findViewById(R.id.et_order_total_value);
        etOrderTotalSortOrder = (EditText) dialog.findViewById(R.id.et_sort_order);
        txtOrderTotalKey = (TextInputLayout) dialog.findViewById(R.id.input_order_total_key);
        txtOrderTotalValue = (TextInputLayout) dialog.findViewById(R.id.input_order_total_value);
        txtOrdertotalSortOrder = (TextInputLayout) dialog.findViewById(R.id.input_sort_order);
        typeSpinner = (Spinner) dialog.findViewById(R.id.value_type_spinner);
    }

    /**
     * The type list has one entry, so the selected type is always the fixed_key string.
     */
    private void setTypeSpinner() {
        ArrayList<String> typeList = new ArrayList<>();
        typeList.add(getActivity().getString(R.string.fixed_key));
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, typeList);
        dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        typeSpinner.setAdapter(dataAdapter);
    }

    /**
     * The value comes from the filtered list, matched ignoring case, and the sort order from the
     * full list, matched exactly. When several entries match, the last one wins.
     */
    private void setDataForOrderTotal(String key) {
        etOrderTotalKey.setText(key);
        if (orderTotalList.size() > 0) {
            for (int count = 0; count < orderTotalList.size(); count++) {
                if (orderTotalList.get(count).getKey().equals(key)) {
                    etOrderTotalValue.setText(getValueForTotal(key));
                    etOrderTotalSortOrder.setText(orderTotalList.get(count).getSortOrder());
                }
            }
        }
    }

    /**
     * Returns "" when nothing matches. When several entries match ignoring case, the last one
     * wins.
     */
    private String getValueForTotal(String key) {
        String value = "";
        if (filteredOrderTotalList.size() > 0) {
            for (int count = 0; count < filteredOrderTotalList.size(); count++) {
                if (key.equalsIgnoreCase(filteredOrderTotalList.get(count).getKey()))
                    value = filteredOrderTotalList.get(count).getKeyValue();
            }
        }

        return value;
    }

    /**
     * The cart write happens before the branch below. The cart therefore gets the entry even when
     * the chosen branch refuses it with a toast and keeps the dialog open. Routing on the typed
     * key: in neither list goes to addOrderTotal, only in orderTotalList goes to
     * updateTempOrderTotal, and in filteredOrderTotalList goes to updateOrderTotalInDB.
     */
    private void addNewOrderTotal(final Dialog dialog, String key) {
        Boolean isValidate = validateData();
        if (isValidate) {
            JSONArray cart_item = new JSONArray();
            JSONObject cart = new JSONObject();

            try {
                cart.put("additional_charge_type", etOrderTotalKey.getText().toString().trim());
                cart.put("additional_charge_value", etOrderTotalValue.getText().toString().trim());
                cart.put("additional_charge_sort_order", etOrderTotalSortOrder.getText().toString().trim());
                cart_item.put(cart);
                String objOrder = cart_item.toString();
                objShoppingCart.addTaxOrder(objOrder, "additional_charges");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Boolean isExistInFilterList = isExistInFilterList();
            Boolean isAvailableInOrderTotal = isExistInOrderTotalList();

            if ((!isExistInFilterList && !isAvailableInOrderTotal)) {
                addOrderTotal(dialog, key);
            } else if ((!isExistInFilterList && isAvailableInOrderTotal)) {
                updateTempOrderTotal(dialog, key);
            } else {
                updateOrderTotalInDB(dialog, key);
            }
        }
    }

    /**
     * order_total_item2 creates a new total. Any other key is updated only when the detail table
     * already holds it and the typed key, trimmed, still equals the selected key exactly. A
     * renamed key is refused with a toast.
     */
    private void addOrderTotal(Dialog dialog, String key) {
        if (key.equals(getActivity().getString(R.string.order_total_item2))) {
            setOrderTotal("addInOrderTotal");
            bindOrderTotalData();
            Toast.makeText(getActivity(), getActivity().getString(R.string.order_total_added_successfully), Toast.LENGTH_LONG).show();
            dialog.dismiss();
        } else {
            Boolean isExistInTable;
            isExistInTable = objOrderViewModel.checkIfExistInDetailTable(key);

            if (isExistInTable && key.equals(etOrderTotalKey.getText().toString().trim())) {
                updateDataInFilterList(key);
                updateDataInOrderTotalList(key);
                updateDataInDetailList(key);
                bindOrderTotalData();
                Toast.makeText(getActivity(), getActivity().getString(R.string.order_total_added_successfully), Toast.LENGTH_LONG).show();
                dialog.dismiss();
            } else {
                Toast.makeText(getActivity(), getActivity().getString(R.string.order_total_key_cannot_update), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Accepts only when the trimmed typed key equals the selected key exactly, so renaming is
     * refused. setOrderTotal gets "" here rather than "addInOrderTotal".
     */
    private void updateTempOrderTotal(Dialog dialog, String key) {
        Boolean isExistInTable = true;
        if (key.equals("Transportation") && key.equals("Packaging"))
            isExistInTable = objOrderViewModel.checkIfExistInDetailTable(key);

        if (isExistInTable && key.equals(etOrderTotalKey.getText().toString().trim())) {
            setOrderTotal("");
            bindOrderTotalData();
            Toast.makeText(getActivity(), getActivity().getString(R.string.order_total_added_successfully), Toast.LENGTH_LONG).show();
            dialog.dismiss();
        } else {
            Toast.makeText(getActivity(), getActivity().getString(R.string.order_total_key_cannot_update), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The key already exists in the filtered list, so renaming it to another key is refused with
     * order_total_exists.
     */
    private void updateOrderTotalInDB(Dialog dialog, String key) {
        if (key.equals(etOrderTotalKey.getText().toString().trim())) {
            updateDataInFilterList(key);
            updateDataInOrderTotalList(key);
            bindOrderTotalData();
            Toast.makeText(getActivity(), getActivity().getString(R.string.order_total_added_successfully), Toast.LENGTH_LONG).show();
            dialog.dismiss();
        } else {
            Toast.makeText(getActivity(), getActivity().getString(R.string.order_total_exists), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The detail entry's sort order is always set to "1", whatever the field holds. The key amount
     * is set only when the selected type text equals "Fixed" exactly. A null orderIdNo is stored
     * as the string "null".
     */
    private void updateDataInDetailList(String key) {
        String orderTotalType = (String) typeSpinner.getItemAtPosition(typeSpinner.getSelectedItemPosition());

        for (int countS = 0; countS < orderTotalDetailList.size(); countS++) {
            if (key.equals(orderTotalDetailList.get(countS).getKey())) {
                orderTotalDetailList.get(countS).setKey(etOrderTotalKey.getText().toString());
                orderTotalDetailList.get(countS).setKeyValue(etOrderTotalValue.getText().toString());
                orderTotalDetailList.get(countS).setType(orderTotalType);
                orderTotalDetailList.get(countS).setSortOrder("1");

                if (orderTotalType.equals("Fixed")) {
                    orderTotalDetailList.get(countS).setKeyAmount(etOrderTotalValue.getText().toString());
                }

                orderTotalDetailList.get(countS).setOrderIdNo(String.valueOf(orderIdNo));
                orderTotalDetailList.get(countS).setOrderSeries(orderIdSeries);
            }
        }
    }

    /**
     * Same sort order default as updateDataInFilterList. It only triggers here when that method
     * found no matching key.
     */
    private void updateDataInOrderTotalList(String key) {
        String orderTotalType = (String) typeSpinner.getItemAtPosition(typeSpinner.getSelectedItemPosition());

        for (int countP = 0; countP < orderTotalList.size(); countP++) {
            if (key.equals(orderTotalList.get(countP).getKey())) {
                if (etOrderTotalSortOrder.getText().toString().equals("")) {
                    OrderTotal orderTotal = objOrderViewModel.getOrderTotalLastRowId();
                    if (orderTotal.getId() == 0) {
                        etOrderTotalSortOrder.setText("1");
                    } else {
                        etOrderTotalSortOrder.setText(String.valueOf(orderTotal.getId() + 1));
                    }

                }
                orderTotalList.get(countP).setKey(etOrderTotalKey.getText().toString());
                orderTotalList.get(countP).setKeyValue(etOrderTotalValue.getText().toString());
                orderTotalList.get(countP).setType(orderTotalType);
                orderTotalList.get(countP).setSortOrder(etOrderTotalSortOrder.getText().toString());
            }
        }
    }

    /**
     * An empty sort order field is filled with the last stored row id plus one, e.g. id 7 gives
     * "8", or "1" when the id is 0. The field itself is updated, so updateDataInOrderTotalList,
     * called next, reads the filled value.
     */
    private void updateDataInFilterList(String key) {
        String orderTotalType = (String) typeSpinner.getItemAtPosition(typeSpinner.getSelectedItemPosition());

        for (int countV = 0; countV < filteredOrderTotalList.size(); countV++) {
            if (key.equals(filteredOrderTotalList.get(countV).getKey())) {
                if (etOrderTotalSortOrder.getText().toString().equals("")) {
                    OrderTotal orderTotal = objOrderViewModel.getOrderTotalLastRowId();
                    if (orderTotal.getId() == 0) {
                        etOrderTotalSortOrder.setText("1");
                    } else {
                        etOrderTotalSortOrder.setText(String.valueOf(orderTotal.getId() + 1));
                    }
                }

                filteredOrderTotalList.get(countV).setKey(etOrderTotalKey.getText().toString());
                filteredOrderTotalList.get(countV).setKeyValue(etOrderTotalValue.getText().toString());
                filteredOrderTotalList.get(countV).setType(orderTotalType);
                filteredOrderTotalList.get(countV).setSortOrder(etOrderTotalSortOrder.getText().toString());
            }
        }
    }

    /**
     * Rebuilds the detail list and the spinner, then shows the payment section.
     */
    private void bindOrderTotalData() {
        setOrderTotalDetailAdapter();
        bindOrderTotalSpinner("add", "");
        setPaymentDetailsVisibility(View.VISIBLE);
    }

    /**
     * Trimmed, case-insensitive match of the typed key against orderTotalList.
     */
    private Boolean isExistInOrderTotalList() {
        Boolean isAvailableInOrderTotal = false;
        for (int count = 0; count < orderTotalList.size(); count++) {
            if (etOrderTotalKey.getText().toString().trim().equalsIgnoreCase(orderTotalList.get(count).getKey())) {
                isAvailableInOrderTotal = true;
                break;
            }
        }
        return isAvailableInOrderTotal;
    }

    /**
     * Trimmed, case-insensitive match of the typed key against filteredOrderTotalList.
     */
    private Boolean isExistInFilterList() {
        Boolean isExistInFilterList = false;
        for (int count = 0; count < filteredOrderTotalList.size(); count++) {
            if (etOrderTotalKey.getText().toString().trim().equalsIgnoreCase(filteredOrderTotalList.get(count).getKey())) {
                isExistInFilterList = true;
                break;
            }
        }
        return isExistInFilterList;
    }

    /**
     * Key is checked before value, and only the first empty one is flagged. An empty sort order is
     * allowed because updateDataInFilterList and updateDataInOrderTotalList fill it.
     */
    private Boolean validateData() {
        Boolean isValidate = true;
        Validator validator = new Validator(getActivity());
        if (validator.checkIsEmpty(etOrderTotalKey.getText().toString().trim(), R.string.please_enter_order_total, txtOrderTotalKey)) {
            requestFocus(etOrderTotalKey);
            isValidate = false;
        } else if (validator.checkIsEmpty(etOrderTotalValue.getText().toString().trim(), R.string.please_enter_order_value, txtOrderTotalValue)) {
            requestFocus(etOrderTotalValue);
            isValidate = false;
        }
        return isValidate;
    }
}
