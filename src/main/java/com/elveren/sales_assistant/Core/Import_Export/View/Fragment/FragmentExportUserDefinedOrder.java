/*
 * Lets the user pick, by checkbox, which of 35 order columns to export. It then writes the orders
 * of a chosen period either to a CSV file in app storage or, one row per order item, to a
 * spreadsheet through OrderViewModel. The chosen columns live in selectedIds as English names,
 * while the checkbox labels and the CSV header use the localized R.array.export_order_columns; the
 * two are mapped through the same hard-coded English list by position. The selection is saved
 * through ShoppingCart when an export starts and restored by getDefaultData when the view is
 * built. For sheets, initViewModel asks for a spreadsheet, handleOrderPublishSheetData starts at
 * row 2, getValueStringForOrderRequest sends one row, and handleResponseData moves the item and
 * order counters on and asks for the next row until the order counter reaches the order count.
 */
package com.elveren.sales_assistant.Core.Import_Export.View.Fragment;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.google.api.services.sheets.v4.model.Spreadsheet;
import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderAttributeDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderItem;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderTotalDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderTotalItemDetail;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.SetGetOrderAddress;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.Core.Util.GoogleAccountHelper;
import com.elveren.sales_assistant.R;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;

import pub.devrel.easypermissions.AfterPermissionGranted;

import rx.subscriptions.CompositeSubscription;

/**
 * Serves as the checked-change listener of every column checkbox and of Select All, and as the
 * click listener of the export button only. It also exposes handleOrderPublishSheetData and
 * handleResponseData, whose parameters match the spreadsheet and the counters that are stored on
 * OrderViewModel before each sheet write.
 */
public class FragmentExportUserDefinedOrder extends Fragment implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    /**
     * Export button; onClick opens the export dialog only when at least one column is selected.
     */
    private Button exportOrder;
    /**
     * Root of the inflated layout; initView looks up every view in it, so it must be assigned
     * before initView runs.
     */
    private android.view.View rootView;
    /**
     * Anchor for both snackbars; the sheet snackbar is skipped while this is null.
     */
    private CoordinatorLayout coordinatorLayout;
    private TextView tvOrderId, tvTotalWeight, tvTotalVolume, tvbillingAddress, tvOrderDate, tvCustomer, tvShippingAddress,
            tvComment, tvDiscount, tvShippingAmt, tvTotalAmt, tvTax, tvTotalQty, tvCustomerEmail, tvPhoneNo;

    /**
     * One checkbox per export column plus cbSelectAll, 36 in all. The text of each column box is
     * what onCheckedChanged translates into an English column name, so every label must equal an
     * entry of R.array.export_order_columns.
     */
    private CheckBox cbTotalAmt, cbPriceUnit, cbProductUnit, cbProductAmount, cbCity, cbBillingAddress, cbDeliveryDate, cbOrderTotal, cbDiscountType, cbTaxClassName,
            cbOrderAttribute, cbProductTaxAmount, cbDiscountKeyValue, cbShippingValue, cbProductCode, cbCustomer, cbCustomerCode, cbTotalQty, cbOrderStatus, cbSelectAll,
            cbOrderId, cbOrderIdNo, cbOrderSeries, cbOrderDate, cbCustomerEmail, cbPhoneNo, cbShippingAddress, cbTotalWeight, cbTotalVolume, cbComment,
            cbTaxAmt, cbGrandTotalAmt, cbProductQty, cbProducts, cbShippingAmt, cbDiscount;
    /**
     * English names of the chosen columns, in the order they were ticked. That order fixes the
     * column order of the CSV header, of every CSV row and of every sheet row. addSelectedId keeps
     * the entries unique and non-empty. Its toString form, for example "[Order Id, Customers]", is
     * what the dialog saves and what getDefaultData parses back.
     */
    public ArrayList<String> selectedIds;
    /**
     * orderFileName holds the name returned by the last exportOrdersToCSV call and is reused by
     * the CSV snackbar's View action. The two dates come from the fragment arguments and stay null
     * when the "flag" key is missing.
     */
    private String orderFileName = "", convertedFromDate, convertedToDate;
    private DatabaseHandler databaseHandler;
    /**
     * Created on first need by initViewModel or handleOrderPublishSheetData, together with
     * compositeSubscription, then reused for every sheet write. getValueStringForOrderRequest
     * calls it without a null check, so one of those two methods must have run first.
     */
    private OrderViewModel objOrderViewModel;
    /**
     * Reassigned in several methods; every instance is built on MainActivity.instance and supplies
     * date, number and price formatting plus the stored configuration.
     */
    private FragmentHelper objFragmentHelper;
    /**
     * Keeps the last column selection as a string through addDefaultDataTemp and returns it
     * through getDefaultDataTemp.
     */
    private ShoppingCart objShoppingCart;
    /**
     * Period selector from the arguments; it is the first filter handed to getOrdersForExport in
     * both export paths.
     */
    private String frequency;
    /**
     * Filled from the database in initObject and again in createOrderSheetSnacker.
     */
    private SetGetConfig configurationData = null;
    /**
     * Wraps MainActivity.mCredential for the Play Services, account and activity-result checks of
     * the drive path.
     */
    private GoogleAccountHelper objGoogleAccountHelper;
    /**
     * Id and name of the spreadsheet being filled, set in handleOrderPublishSheetData and read by
     * the sheet snackbar and its View action.
     */
    private String sheetName = "", spreadSheetIdget = "";
    /**
     * Created together with objOrderViewModel and passed to its constructor.
     */
    private rx.subscriptions.CompositeSubscription compositeSubscription;

    /**
     * Setup order matters: initObject creates objShoppingCart and initVariable creates selectedIds
     * before getDefaultData reads them, initView binds the views before setClickListner registers
     * on them, and getDefaultData runs after the listeners so that restoring ticks goes through
     * onCheckedChanged.
     */
    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container,
                                          Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_export_user_defined_order, container, false);
        setHasOptionsMenu(true);
        // The action bar is taken from the static MainActivity.instance, so that activity must be
        // the host.
        setActionBar();
        initObject();
        initVariable();
        initView();
        // Arguments are read after the view setup; only the export paths use the values, so the
        // order against the other setup calls does not matter.
        getBundleData();
        setClickListner();
        // Runs last so that every checkbox and listener already exists when the saved selection is
        // ticked back on.
        getDefaultData();
        return rootView;
    }

    /**
     * Restores the saved column selection and ticks the matching checkboxes. Example: a saved
     * "[Order Id, Customers]" loses its brackets, splits into "Order Id" and " Customers", and
     * trims to the list [Order Id, Customers]. A saved empty string splits into one empty entry,
     * so the check below leaves selectedIds as the empty list from initVariable.
     */
    private void getDefaultData() {
        String columns = objShoppingCart.getDefaultDataTemp();
        // The brackets and the ", " separators follow ArrayList.toString, the format in which the
        // dialog saves selectedIds.
        String replacedColumns = columns.replace("[", "").replace("]", "");
        Log.d("columns", "getDefaultData: " + columns);
        // Splitting on the comma alone leaves a leading space on every name after the first, which
        // the loop below trims away.
        ArrayList<String> columnsArray = new ArrayList<String>(Arrays.asList(replacedColumns.split(",")));
        Log.d("columnsArray", "getDefaultData: " + columnsArray);
        ArrayList<String> columnsArrayList = new ArrayList<>();
        for (int counter = 0; counter < columnsArray.size(); counter++) {
            String newColumn = columnsArray.get(counter).trim();
            columnsArrayList.add(newColumn);
        }
        // Only a non-empty saved value replaces selectedIds. The list object itself becomes
        // selectedIds, so the Select All handling that may follow clears and refills this same
        // list.
        if (!replacedColumns.equals("")) {
            selectedIds = columnsArrayList;
        }
        // The English list below must stay index-aligned with R.array.export_order_columns;
        // getSelectedValueInEnglish and getSelectedValueInCurrentAppLanguage hold the same 35
        // names in the same order, and a change to one must be made to all three.
        String[] columnList = getResources().getStringArray(R.array.export_order_columns);
        ArrayList<String> columnListInEnglish = new ArrayList<>(Arrays.asList("Order Id", "Order Id No", "Order Series",
                "Order Date", "Delivery Date", "Customers", "Customer Code", "Phone No", "Customer Email",
                "Product Name", "Product Qty", "Price/Unit", "Unit", "Amount", "Product Code", "City", "Billing Address", "Shipping Address", "Total Weight",
                "Total Volume", "Total Qty", "Tax Class", "Product Tax Amount", "Tax Amount", "Shipping Value",
                "Shipping Amount", "Discount Type", "Discount Value", "Discount", "Additional Charges",
                "Total Amount", "Grand Total Amount", "Additional Information", "Comment", "Order Status"));
        // When the restored count equals the number of localized columns, Select All is ticked.
        // Its listener then clears selectedIds, refills it with all 35 names in resource order,
        // which replaces the saved order, and ticks every column box.
        if (columnsArrayList.size() == columnList.length) {
            cbSelectAll.setChecked(true);
        }

        // Each restored name is matched against the English list and then routed to its checkbox.
        // Ticking a box fires onCheckedChanged, but addSelectedId finds the name already present
        // and adds nothing; a box already ticked by Select All does not fire, because its state
        // does not change.
        for (int count = 0; count < selectedIds.size(); count++) {
            for (int columnCount = 0; columnCount < columnListInEnglish.size(); columnCount++) {
                if (selectedIds.get(count).trim().equals(columnListInEnglish.get(columnCount).trim())) {
                    String selectedColumn = columnListInEnglish.get(columnCount).trim();
                    // Some names map to boxes with different field names: "Customers" to
                    // cbCustomer, "Additional Charges" to cbOrderTotal, "Additional Information"
                    // to cbOrderAttribute, "Amount" to cbProductAmount and "Discount Value" to
                    // cbDiscountKeyValue. A name that reaches no case is ignored.
                    switch (selectedColumn) {
                        case "Order Id":
                            cbOrderId.setChecked(true);
                            break;
                        case "Order Id No":
                            cbOrderIdNo.setChecked(true);
                            break;
                        case "Order Series":
                            cbOrderSeries.setChecked(true);
                            break;
                        case "Order Date":
                            cbOrderDate.setChecked(true);
                            break;
                        case "Delivery Date":
                            cbDeliveryDate.setChecked(true);
                            break;
                        case "Customers":
                            cbCustomer.setChecked(true);
                            break;
                        case "Customer Email":
                            cbCustomerEmail.setChecked(true);
                            break;
                        case "Phone No":
                            cbPhoneNo.setChecked(true);
                            break;
                        case "Billing Address":
                            cbBillingAddress.setChecked(true);
                            break;
                        case "Shipping Address":
                            cbShippingAddress.setChecked(true);
                            break;
                        case "Total Weight":
                            cbTotalWeight.setChecked(true);
                            break;
                        case "Total Volume":
                            cbTotalVolume.setChecked(true);
                            break;
                        case "Total Qty":
                            cbTotalQty.setChecked(true);
                            break;
                        case "Tax Class":
                            cbTaxClassName.setChecked(true);
                            break;
                        case "Product Tax Amount":
                            cbProductTaxAmount.setChecked(true);
                            break;
                        case "Tax Amount":
                            cbTaxAmt.setChecked(true);
                            break;
                        case "Shipping Value":
                            cbShippingValue.setChecked(true);
                            break;
                        case "Shipping Amount":
                            cbShippingAmt.setChecked(true);
                            break;
                        case "Discount Type":
                            cbDiscountType.setChecked(true);
                            break;
                        case "Discount Value":
                            cbDiscountKeyValue.setChecked(true);
                            break;
                        case "Discount":
                            cbDiscount.setChecked(true);
                            break;
                        case "Additional Charges":
                            cbOrderTotal.setChecked(true);
                            break;
                        case "Total Amount":
                            cbTotalAmt.setChecked(true);
                            break;
                        case "Grand Total Amount":
                            cbGrandTotalAmt.setChecked(true);
                            break;
                        case "Additional Information":
                            cbOrderAttribute.setChecked(true);
                            break;
                        case "Comment":
                            cbComment.setChecked(true);
                            break;
                        case "Product Name":
                            cbProducts.setChecked(true);
                            break;
                        case "City":
                            cbCity.setChecked(true);
                            break;
                        case "Customer Code":
                            cbCustomerCode.setChecked(true);
                            break;
                        case "Product Qty":
                            cbProductQty.setChecked(true);
                            break;
                        case "Amount":
                            cbProductAmount.setChecked(true);
                            break;
                        case "Price/Unit":
                            cbPriceUnit.setChecked(true);
                            break;
                        case "Unit":
                            cbProductUnit.setChecked(true);
                            break;
                        case "Product Code":
                            cbProductCode.setChecked(true);
                            break;
                        case "Order Status":
                            cbOrderStatus.setChecked(true);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * Reads the period and both dates only when the arguments carry a "flag" key; the flag's own
     * value is never read. getArguments() must return a bundle here, since containsKey is called
     * on it directly.
     */
    private void getBundleData() {

        // Bundle Data
        Bundle bundle = getArguments();
        if (bundle.containsKey("flag")) {
            frequency = bundle.getString("frequency");
            // Both export paths later pass these to getOrdersForExport as frequency, to-date,
            // from-date, in that order.
            convertedToDate = bundle.getString("convertedToDate");
            convertedFromDate = bundle.getString("convertedFromDate");
        }
    }

    /**
     * Starts every view with an empty selection, which onClick treats as "nothing chosen".
     */
    private void initVariable() {
        selectedIds = new ArrayList<>();
    }

    /**
     * Binds every column box and the export controls. cbCustomer uses R.id.cbCustomerName and
     * cbProductUnit uses R.id.cbUnit, the ids that onCheckedChanged switches on.
     */
    private void initView() {
        cbOrderId = rootView.findViewById(R.id.cbOrderId);
        cbOrderIdNo = rootView.findViewById(R.id.cbOrderIdNo);
        cbOrderSeries = rootView.findViewById(R.id.cbOrderSeries);
        cbOrderDate = rootView.findViewById(R.id.cbOrderDate);
        cbDeliveryDate = rootView.findViewById(R.id.cbDeliveryDate);
        cbCustomer = rootView.findViewById(R.id.cbCustomerName);
        cbPhoneNo = rootView.findViewById(R.id.cbPhoneNo);
        cbCustomerEmail = rootView.findViewById(R.id.cbCustomerEmail);
        cbBillingAddress = rootView.findViewById(R.id.cbBillingAddress);
        cbShippingAddress = rootView.findViewById(R.id.cbShippingAddress);
        cbTotalWeight = rootView.findViewById(R.id.cbTotalWeight);
        cbTotalVolume = rootView.findViewById(R.id.cbTotalVolume);
        cbTotalAmt = rootView.findViewById(R.id.cbTotalAmt);
        cbTotalQty = rootView.findViewById(R.id.cbTotalQty);
        cbShippingAmt = rootView.findViewById(R.id.cbShippingAmt);
        cbDiscount = rootView.findViewById(R.id.cbDiscount);
        cbTaxAmt = rootView.findViewById(R.id.cbTaxAmt);
        cbComment = rootView.findViewById(R.id.cbComment);
        cbProducts = rootView.findViewById(R.id.cbProducts);
        cbCity = rootView.findViewById(R.id.cbCity);
        cbCustomerCode = rootView.findViewById(R.id.cbCustomerCode);
        cbProductQty = rootView.findViewById(R.id.cbProductQty);
        cbPriceUnit = rootView.findViewById(R.id.cbPriceUnit);
        cbProductUnit = rootView.findViewById(R.id.cbUnit);
        cbProductAmount = rootView.findViewById(R.id.cbProductAmount);
        cbProductCode = rootView.findViewById(R.id.cbProductCode);
        cbOrderStatus = rootView.findViewById(R.id.cbOrderStatus);
        cbSelectAll = rootView.findViewById(R.id.cbSelectAll);
        cbTaxClassName = rootView.findViewById(R.id.cbTaxClassName);
        cbProductTaxAmount = rootView.findViewById(R.id.cbProductTaxAmount);
        cbOrderTotal = rootView.findViewById(R.id.cbOrderTotal);
        cbOrderAttribute = rootView.findViewById(R.id.cbOrderAttribute);
        cbDiscountType = rootView.findViewById(R.id.cbDiscountType);
        cbDiscountKeyValue = rootView.findViewById(R.id.cbDiscountKeyValue);
        cbShippingValue = rootView.findViewById(R.id.cbShippingValue);
        cbGrandTotalAmt = rootView.findViewById(R.id.cbGrandTotalAmt);
        exportOrder = rootView.findViewById(R.id.export_order);
        coordinatorLayout = rootView.findViewById(R.id.coordinator_layout);
    }

    /**
     * Registers this fragment on all 35 column boxes, on Select All and on the export button; a
     * box left out here would tick on screen without changing selectedIds.
     */
    private void setClickListner() {
        cbOrderId.setOnCheckedChangeListener(this);
        cbOrderIdNo.setOnCheckedChangeListener(this);
        cbOrderSeries.setOnCheckedChangeListener(this);
        cbOrderDate.setOnCheckedChangeListener(this);
        cbDeliveryDate.setOnCheckedChangeListener(this);
        cbCustomer.setOnCheckedChangeListener(this);
        cbPhoneNo.setOnCheckedChangeListener(this);
        cbCustomerEmail.setOnCheckedChangeListener(this);
        cbBillingAddress.setOnCheckedChangeListener(this);
        cbShippingAddress.setOnCheckedChangeListener(this);
        cbTotalWeight.setOnCheckedChangeListener(this);
        cbTotalVolume.setOnCheckedChangeListener(this);
        cbTotalAmt.setOnCheckedChangeListener(this);
        cbTotalQty.setOnCheckedChangeListener(this);
        cbShippingAmt.setOnCheckedChangeListener(this);
        cbShippingValue.setOnCheckedChangeListener(this);
        cbDiscount.setOnCheckedChangeListener(this);
        cbTaxAmt.setOnCheckedChangeListener(this);
        cbComment.setOnCheckedChangeListener(this);
        cbProducts.setOnCheckedChangeListener(this);
        cbCustomerCode.setOnCheckedChangeListener(this);
        cbCity.setOnCheckedChangeListener(this);
        cbProductQty.setOnCheckedChangeListener(this);
        cbProductAmount.setOnCheckedChangeListener(this);
        cbProductUnit.setOnCheckedChangeListener(this);
        cbPriceUnit.setOnCheckedChangeListener(this);
        cbProductCode.setOnCheckedChangeListener(this);
        cbOrderStatus.setOnCheckedChangeListener(this);
        cbSelectAll.setOnCheckedChangeListener(this);
        cbTaxClassName.setOnCheckedChangeListener(this);
        cbProductTaxAmount.setOnCheckedChangeListener(this);
        cbOrderTotal.setOnCheckedChangeListener(this);
        cbOrderAttribute.setOnCheckedChangeListener(this);
        cbDiscountType.setOnCheckedChangeListener(this);
        cbDiscountKeyValue.setOnCheckedChangeListener(this);
        cbGrandTotalAmt.setOnCheckedChangeListener(this);
        exportOrder.setOnClickListener(this);
    }

    /**
     * All helpers are built on the static MainActivity.instance and MainActivity.mCredential, so
     * the hosting activity must have set them before this fragment's view is created.
     */
    private void initObject() {
        databaseHandler = new DatabaseHandler(MainActivity.instance);
        objFragmentHelper = new FragmentHelper(MainActivity.instance);
        objShoppingCart = new ShoppingCart(MainActivity.instance);
        objGoogleAccountHelper = new GoogleAccountHelper(MainActivity.instance, MainActivity.mCredential);
        configurationData = new SetGetConfig();
        // The freshly built default configuration is replaced by the one loaded from the database.
        configurationData = objFragmentHelper.getConfigDataFromDB();
    }

    // Sets Action Bar
    private void setActionBar() {
        // Shows the up arrow and the export title in place of any custom action bar view.
        ActionBar actionBar = MainActivity.instance.getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(getActivity().getString(R.string.export_order));
        MainActivity.instance.getSupportActionBar().setTitle(MainActivity.instance.getString(R.string.export_order));
    }

    /**
     * Translates a localized column label into its English key by position. Example: if value
     * equals the sixth entry of R.array.export_order_columns, the sixth English name, "Customers",
     * is returned. A label found nowhere gives "", which callers treat as no column.
     */
    private String getSelectedValueInEnglish(String value) {
        String selectedValue = "";
        String[] columnList = getResources().getStringArray(R.array.export_order_columns);
        ArrayList<String> columns = new ArrayList<>(Arrays.asList("Order Id", "Order Id No", "Order Series",
                "Order Date", "Delivery Date", "Customers", "Customer Code", "Phone No", "Customer Email",
                "Product Name", "Product Qty", "Price/Unit", "Unit", "Amount", "Product Code", "City", "Billing Address", "Shipping Address", "Total Weight",
                "Total Volume", "Total Qty", "Tax Class", "Product Tax Amount", "Tax Amount", "Shipping Value",
                "Shipping Amount", "Discount Type", "Discount Value", "Discount", "Additional Charges",
                "Total Amount", "Grand Total Amount", "Additional Information", "Comment", "Order Status"));
        for (int count = 0; count < columnList.length; count++) {
            // The first matching position wins, so two identical localized labels would both map
            // to the earlier English name.
            if (value.equals(columnList[count])) {
                selectedValue = columns.get(count);
                break;
            }
        }
        return selectedValue;
    }

    /**
     * Reverse of getSelectedValueInEnglish, used for the CSV header: the position of the English
     * key picks the localized label, so "Order Id" gives the first entry of the array. An unknown
     * key gives "", which would leave an empty header cell.
     */
    private String getSelectedValueInCurrentAppLanguage(String value) {
        String selectedValue = "";
        String[] columnList = getResources().getStringArray(R.array.export_order_columns);
        ArrayList<String> columns = new ArrayList<>(Arrays.asList("Order Id", "Order Id No", "Order Series",
                "Order Date", "Delivery Date", "Customers", "Customer Code", "Phone No", "Customer Email",
                "Product Name", "Product Qty", "Price/Unit", "Unit", "Amount", "Product Code", "City", "Billing Address", "Shipping Address", "Total Weight",
                "Total Volume", "Total Qty", "Tax Class", "Product Tax Amount", "Tax Amount", "Shipping Value",
                "Shipping Amount", "Discount Type", "Discount Value", "Discount", "Additional Charges",
                "Total Amount", "Grand Total Amount", "Additional Information", "Comment", "Order Status"));
        for (int count = 0; count < columns.size(); count++) {
            if (value.equals(columns.get(count))) {
                selectedValue = columnList[count];
                break;
            }
        }
        return selectedValue;
    }

    /**
     * The English key is taken from the checkbox label, not from its id, so every column case does
     * the same thing and the id only decides whether the box is Select All.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        String selectedValue = getSelectedValueInEnglish(buttonView.getText().toString());
        switch (id) {
            case R.id.cbBillingAddress:
                addSelectedId(isChecked, selectedValue);
                break;

            case R.id.cbCity:
                addSelectedId(isChecked, selectedValue);
                break;

            case R.id.cbComment:
                addSelectedId(isChecked, selectedValue);
                break;

            case R.id.cbCustomerCode:
                addSelectedId(isChecked, selectedValue);
                break;

            case R.id.cbCustomerEmail:
                addSelectedId(isChecked, selectedValue);
                break;

            case R.id.cbCustomerName:
                addSelectedId(isChecked, selectedValue);
                break;

            case R.id.cbDeliveryDate:
                addSelectedId(isChecked, selectedValue);
                break;

            case R.id.cbDiscount:
                addSelectedId(isChecked, selectedValue);
                break;

            case R.id.cbDiscountKeyValue:
                addSelectedId(isChecked, selectedValue);
                break;

            case R.id.cbDiscountType:
                addSelectedId(isChecked, selectedValue);
                break;

            case R.id.cbGrandTotalAmt:
                addSelectedId(isChecked, selectedValue);
                break;

            case R.id.cbOrderAttribute:
                addSelectedId(isChecked, selectedValue);
                break;

            case R.id.cbOrderDate:
                addSelectedId(isChecked, selectedValue);
                break;

            case R.id.cbOrderId:
                addSelectedId(isChecked, selectedValue);
                break;

            case R.id.cbOrderIdNo:
                addSelectedId(isChecked, selectedValue);
                break;

            case R.id.cbOrderSeries:
                addSelectedId(isChecked, selectedValue);
                break;

            case R.id.cbOrderStatus:
                addSelectedId(isChecked, selectedValue);
                break;

            case R.id.cbOrderTotal:
                addSelectedId(isChecked, selectedValue);
                break;

            case R.id.cbPhoneNo:
                addSelectedId(isChecked, selectedValue);
                break;

            case R.id.cbPriceUnit:
                addSelectedId(isChecked, selectedValue);
                break;

            case R.id.cbProductAmount:
                addSelectedId(isChecked, selectedValue);
                break;

            case R.id.cbProductCode:
                addSelectedId(isChecked, selectedValue);
                break;

            case R.id.cbProductQty:
                addSelectedId(isChecked, selectedValue);
                break;

            case R.id.cbProductTaxAmount:
                addSelectedId(isChecked, selectedValue);
                break;

            case R.id.cbProducts:
                addSelectedId(isChecked, selectedValue);
                break;

            // Select All rebuilds the list from scratch. When ticked, every localized column is
            // translated and added in resource order, then setCheckBox(true) ticks all boxes,
            // whose listeners find their names present and add nothing. When unticked, the list
            // stays empty and setCheckBox(false) unticks every box, whose removals find nothing
            // left to remove.
            case R.id.cbSelectAll:
                selectedIds.clear();
                if (isChecked) {
                    String[] list = getResources().getStringArray(R.array.export_order_columns);
                    for (int count = 0; count < list.length; count++) {
                        // An empty translation is skipped so no blank column name enters the
                        // selection.
                        selectedValue = getSelectedValueInEnglish(list[count]);
                        if (!selectedValue.equals("")) {
                            selectedIds.add(selectedValue);
                        }
                    }
                    setCheckBox(true);
                } else {
                    setCheckBox(false);
                }
                break;

            case R.id.cbShippingAddress:
                addSelectedId(isChecked, selectedValue);
                break;

            case R.id.cbShippingAmt:
                addSelectedId(isChecked, selectedValue);
                break;

            case R.id.cbShippingValue:
                addSelectedId(isChecked, selectedValue);
                break;

            case R.id.cbTaxAmt:
                addSelectedId(isChecked, selectedValue);
                break;

            case R.id.cbTaxClassName:
                addSelectedId(isChecked, selectedValue);
                break;

            case R.id.cbTotalAmt:
                addSelectedId(isChecked, selectedValue);
                break;

            case R.id.cbTotalQty:
                addSelectedId(isChecked, selectedValue);
                break;

            case R.id.cbTotalVolume:
                addSelectedId(isChecked, selectedValue);
                break;

            case R.id.cbTotalWeight:
                addSelectedId(isChecked, selectedValue);
                break;

            case R.id.cbUnit:
                addSelectedId(isChecked, selectedValue);
                break;
        }
    }

    /**
     * Keeps selectedIds free of duplicates and empty names; a newly ticked column goes to the end.
     * Example: ticking Customers and then Order Id gives [Customers, Order Id], so the exported
     * Customers column comes first. Unticking removes the name wherever it stands, and the other
     * columns keep their relative order.
     */
    private void addSelectedId(boolean isChecked, String selectedValue) {
        if (selectedIds.contains(selectedValue)) {
            if (!isChecked) {
                removeOrderSelection(selectedValue);
            }
        } else {
            if (isChecked) {
                // The empty check covers a label that has no English mapping; such a tick changes
                // nothing.
                if (!selectedValue.equals("") && !selectedIds.contains(selectedValue)) {
                    selectedIds.add(selectedValue);
                }
            } else {
                removeOrderSelection(selectedValue);
            }
        }
    }

    /**
     * Sets every column box except Select All, so Select All does not re-enter its own case. Each
     * box whose state actually changes fires onCheckedChanged.
     */
    private void setCheckBox(Boolean isChecked) {
        cbOrderId.setChecked(isChecked);
        cbOrderIdNo.setChecked(isChecked);
        cbOrderSeries.setChecked(isChecked);
        cbOrderDate.setChecked(isChecked);
        cbDeliveryDate.setChecked(isChecked);
        cbCustomer.setChecked(isChecked);
        cbPhoneNo.setChecked(isChecked);
        cbCustomerEmail.setChecked(isChecked);
        cbBillingAddress.setChecked(isChecked);
        cbShippingAddress.setChecked(isChecked);
        cbTotalWeight.setChecked(isChecked);
        cbTotalVolume.setChecked(isChecked);
        cbTotalAmt.setChecked(isChecked);
        cbTotalQty.setChecked(isChecked);
        cbShippingAmt.setChecked(isChecked);
        cbShippingValue.setChecked(isChecked);
        cbDiscount.setChecked(isChecked);
        cbTaxAmt.setChecked(isChecked);
        cbComment.setChecked(isChecked);
        cbProducts.setChecked(isChecked);
        cbCustomerCode.setChecked(isChecked);
        cbCity.setChecked(isChecked);
        cbProductQty.setChecked(isChecked);
        cbPriceUnit.setChecked(isChecked);
        cbProductUnit.setChecked(isChecked);
        cbProductAmount.setChecked(isChecked);
        cbProductCode.setChecked(isChecked);
        cbOrderStatus.setChecked(isChecked);
        cbTaxClassName.setChecked(isChecked);
        cbProductTaxAmount.setChecked(isChecked);
        cbOrderTotal.setChecked(isChecked);
        cbOrderAttribute.setChecked(isChecked);
        cbDiscountType.setChecked(isChecked);
        cbDiscountKeyValue.setChecked(isChecked);
        cbGrandTotalAmt.setChecked(isChecked);
    }

    /**
     * Removes the entries equal to columnName from selectedIds; because addSelectedId keeps names
     * unique, at most one entry is expected.
     */
    private void removeOrderSelection(String columnName) {
        Log.d("columnName", "removeOrderSelection: " + columnName);
        for (int count = 0; count < selectedIds.size(); count++) {
            if (columnName.equals(selectedIds.get(count))) {
                selectedIds.remove(count);
            }
        }
    }

    /**
     * Only the export button uses this listener; with no column selected it shows a toast instead
     * of the dialog.
     */
    @Override
    public void onClick(View v) {
        if (selectedIds.size() != 0) {
            showDialogForExportOrder();
        } else
            Toast.makeText(getActivity(), getActivity().getString(R.string.select_column), Toast.LENGTH_LONG).show();
    }

    // Custom dialog to export the orders
    public void showDialogForExportOrder() {
        // Starts FragmentHelper's connection task before the dialog is built; the drive option
        // later reads the static FragmentHelper.isConnectedToInternet flag.
        objFragmentHelper.new ConnectionTask().execute();
        final Dialog exportDialog = new Dialog(MainActivity.instance);
        exportDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exportDialog.setContentView(R.layout.dialog_export_order);
        // The dialog spans the screen width and wraps its content height; it has no title bar.
        exportDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final AppCompatRadioButton tvExportDrive = exportDialog.findViewById(R.id.exportOrder_to_drive);
        final AppCompatRadioButton tvExportMobile = exportDialog.findViewById(R.id.exportOrder_to_mobile);
        final Button btnClose = exportDialog.findViewById(R.id.close_exportOrder);
        tvExportDrive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without connectivity nothing is saved or exported and only a toast appears. With
                // connectivity the selection is saved first; an account that is already chosen
                // leads straight to callViewModel, otherwise checkPlayService walks through the
                // account setup. Every branch dismisses the dialog.
                if (FragmentHelper.isConnectedToInternet) {
                    objShoppingCart.addDefaultDataTemp(selectedIds.toString());
                    if (MainActivity.mCredential.getSelectedAccountName() != null) {
                        exportDialog.dismiss();
                        // The analytics event is sent only on the path that goes on to write the
                        // sheet.
                        Analytics.getInstance().trackEvent("Import And Export", "Export To Drive", "export_user_defined_order (User Defined Order)", 1L);
                        callViewModel();
                    } else {
                        exportDialog.dismiss();
                        checkPlayService();
                    }
                    exportDialog.dismiss();
                } else {
                    Toast.makeText(MainActivity.instance, getString(R.string.please_connect_mobile), Toast.LENGTH_LONG).show();
                }
                exportDialog.dismiss();
            }
        });

        // The mobile path needs no connectivity: it saves the selection, writes the CSV
        // synchronously inside the click, and only then builds the snackbar from the file name
        // just returned.
        tvExportMobile.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                objShoppingCart.addDefaultDataTemp(selectedIds.toString());
                orderFileName = exportOrdersToCSV(); // CSV FILE GENERATION
                createOrderSnacker(); // SNACKER FOR ORDER FILE GENERATION
                Analytics.getInstance().trackEvent("Import And Export", "Export To Mobile (User Defined Order)", "export_user_defined_order", 1L);
                exportDialog.dismiss();
            }
        });
        // Closing exports nothing and leaves the current selection unsaved.
        btnClose.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                exportDialog.dismiss();
            }
        });
        // Back presses and outside taps are disabled, so only the three dialog buttons close it.
        exportDialog.setCancelable(false);
        exportDialog.setCanceledOnTouchOutside(false);
        exportDialog.show();
    }

    /**
     * Checks run in order: missing Play Services are requested first, then a missing account opens
     * the picker, and only after both pass is an offline state reported. When all three checks
     * pass, this method does nothing further.
     */
    private void checkPlayService() {
        if (!objGoogleAccountHelper.isGooglePlayServicesAvailable()) {
            objGoogleAccountHelper.acquireGooglePlayServices();
        } else if (MainActivity.mCredential.getSelectedAccountName() == null) {
            chooseAccount();
        } else if (!objGoogleAccountHelper.isDeviceOnline()) {
            Toast.makeText(MainActivity.instance, "" + getActivity().getString(R.string.network_not_available), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * EasyPermissions calls this method again once the permission with request code 1003 is
     * granted. When isChooseAccount(true, "") returns false, the account picker is started with
     * request code 1000, whose result returns through onActivityResult; otherwise export continues
     * through callViewModel.
     */
    @AfterPermissionGranted(1003)
    private void chooseAccount() {
        if (!objGoogleAccountHelper.isChooseAccount(true, ""))
            startActivityForResult(MainActivity.mCredential.newChooseAccountIntent(), 1000);
        else {
            callViewModel();
        }
    }

    /**
     * Rechecks connectivity before starting, because this is also reached from chooseAccount. On
     * success it stores false under "isOrderExportFirstTime" in the "PREFERENCE" shared
     * preferences and then asks for a spreadsheet through initViewModel.
     */
    private void callViewModel() {
        if (databaseHandler == null) {
            databaseHandler = new DatabaseHandler(MainActivity.instance);
        }
        if (FragmentHelper.isConnectedToInternet) {
            MainActivity.instance.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).edit().putBoolean("isOrderExportFirstTime", false).apply();
            initViewModel();
        } else {
            Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.please_connect_mobile), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * First row request: data rows start at sheet row 2 and both counters start at 0. The sizes
     * passed as 0 are not read as limits, because getValueStringForOrderRequest counts the orders
     * and items itself.
     */
    private void initViewModelForWrite(String spreadSheetId, ArrayList<String> dateFiltersForExport, ArrayList<String> selectedValue) {
        int rangeCount = 2;
        sendRequestForOrderData(spreadSheetId, rangeCount, 0, 0, 0, 0, dateFiltersForExport, selectedValue);
    }

    /**
     * Advances to the next order/item pair and asks for the next row. itemSize here is the item
     * count of the order just written, as stored on the view model before the write. Example with
     * 2 orders and 3 items in the first: item 0 moves to item 1 and item 2, then 2 + 1 is not
     * below 3, so the order counter becomes 1 and the item counter 0.
     */
    public void handleResponseData(String spreadSheetID, int rangeCount, int orderSize, int itemSize, int orderCount, int itemCot, ArrayList<String> dateFiltersForExport, ArrayList<String> selectedValue) {
        if (itemCot + 1 < itemSize) {
            itemCot++;
        } else if (orderCount < orderSize) {
            orderCount++;
            itemCot = 0;
        }
        Log.d("orderCountNo", "" + orderCount);
        // Once orderCount equals orderSize, the toast and the snackbar appear; the request that
        // still follows finds no order at that index and writes nothing, which ends the chain.
        if (orderCount == orderSize) {
            Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.export_order_toast), Toast.LENGTH_LONG).show();
            createOrderSheetSnacker();
        }

        sendRequestForOrderData(spreadSheetID, rangeCount, orderSize, itemSize, orderCount, itemCot, dateFiltersForExport, selectedValue);
    }

    /**
     * Continues once the spreadsheet exists: creates the view model if this fragment instance has
     * none, records the id and name for the snackbar, and starts writing at row 2 with the same
     * filters and columns.
     */
    public void handleOrderPublishSheetData(Spreadsheet spreadsheet, ArrayList<String> dateFiltersForExport, ArrayList<String> selectedValue, String spreadsSheetName) {

        if (objOrderViewModel == null) {
            compositeSubscription = new CompositeSubscription();
            objOrderViewModel = new OrderViewModel(MainActivity.instance, compositeSubscription);
            objFragmentHelper = new FragmentHelper(MainActivity.instance);
        }

        spreadSheetIdget = spreadsheet.getSpreadsheetId();
        sheetName = spreadsSheetName;
        Log.d("userDefId", "" + spreadSheetIdget);
        // The toast shows the localized spreadsheet label followed by the sheet name.
        Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.spredsheet_name) + sheetName, Toast.LENGTH_LONG).show();
        initViewModelForWrite(spreadSheetIdget, dateFiltersForExport, selectedValue);
    }

    /**
     * Shows an indefinite snackbar naming the sheet; its View action opens the spreadsheet built
     * from spreadSheetIdget with ACTION_VIEW. When coordinatorLayout is null, nothing is shown.
     */
    private void createOrderSheetSnacker() {
        configurationData = new SetGetConfig();
        objFragmentHelper = new FragmentHelper(MainActivity.instance);
        configurationData = objFragmentHelper.getConfigDataFromDB();
        if (coordinatorLayout != null) {
            Snackbar snackbar = Snackbar.make(coordinatorLayout, sheetName + " is Saved", Snackbar.LENGTH_INDEFINITE).setAction("View", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String FileID = spreadSheetIdget;
                    String url = "https://docs.google.com/spreadsheets/d/" + FileID;
                    Log.d("urlFile", "" + url);
                    Intent i = new Intent();
                    i.setAction(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);
                }
            });
            // The black background is set on the snackbar view before it is shown.
            snackbar.getView().setBackgroundColor(Color.BLACK);
            snackbar.show();
        }
    }

    /**
     * Single entry into the row builder shared by initViewModelForWrite and handleResponseData.
     */
    private void sendRequestForOrderData(String spreadSheetId, int rangeCount, int orderSize, int itemSize, int orderCount, int itemCot, ArrayList<String> dateFiltersForExport, ArrayList<String> selectedValue) {
        getValueStringForOrderRequest(spreadSheetId, rangeCount, orderSize, itemSize, orderCount, itemCot, dateFiltersForExport, selectedValue);
    }

    /**
     * Returns the text after the first colon, so "TAX:VAT" gives "VAT". With no colon, indexOf
     * gives -1 and the whole key is returned.
     */
    private String getSubString(String key) {
        int index = key.indexOf(":");
        return key.substring(index + 1, key.length());
    }

    /**
     * Builds the sheet row for order orderCount and item itCot and hands it to objOrderViewModel
     * for writing. Orders are fetched again for every row. The filter list holds frequency,
     * from-date, to-date and is read as get(0), get(2), get(1), that is frequency, to-date,
     * from-date, the same order the CSV path passes, so it must have at least three entries.
     */
    private void getValueStringForOrderRequest(String spreadSheetId, int rangeCount, int orderSize, int itemSize, int orderCount,
                                               int itemCot, ArrayList<String> dateFiltersForExport, ArrayList<String> selectedIds) {
        OrderViewModel orderViewModel;
        ArrayList<Order> list = new ArrayList<>();
        ArrayList<OrderItem> orderItemList = new ArrayList<>();
        String writeRange;
        String request;

        orderViewModel = new OrderViewModel(MainActivity.instance);
        list = orderViewModel.getOrdersForExport(dateFiltersForExport.get(0), dateFiltersForExport.get(2), dateFiltersForExport.get(1));
        int rowcount = list.size();
        int orderSize1 = list.size();

        // With no orders, or an order counter already past the last order, no request is sent;
        // this is how the row chain stops.
        if (rowcount > 0) {
            if (orderSize1 > orderCount) {
                String value = "", customerValue = "", phoneValue = "", customerEmail = "", customerCodeValue = "",
                        city = "", totalWeightValue = "", totalVolumeValue = "", totalQtyValue = "", taxClassNameValue = "", taxProductValue = "",
                        taxAmtValue = "", shippingValue = "", shippingAddressValue = "", billingAddressValue = "", shippingAmtValue = "",
                        grandTotalAmt = "", discountValue = "", discountKeyValue = "", discountType = "", shippingAmount = "",
                        orderAttributeValue = "";
                Double taxAmount = 0.0;
                DatabaseHandler databaseHandler = new DatabaseHandler(MainActivity.instance);
                // Items of the current order come back in descending order and itemCot indexes
                // into that list, so sheet rows follow the same item order as the CSV.
                orderItemList = databaseHandler.getOrderItemByIDInDescOrder(list.get(orderCount).getOrderIdSeries(), list.get(orderCount).getOrderIdNo());
                String taxClassName = "", orderTaxValue = "", orderTotalValue = "";
                // Collects the current item's taxes as "name:amount(rate%)" joined by commas,
                // skipping entries with an empty key or rate. Example: key "TAX:VAT", amount 18
                // and rate 9 give "VAT:18(9%)". The tax class shown is the one of the last
                // qualifying entry.
                ArrayList<OrderTotalItemDetail> itemList = orderViewModel.getItemDetailListWithProductCode(list.get(orderCount).getOrderIdSeries(), list.get(orderCount).getOrderIdNo(), orderItemList.get(itemCot).getProductCode());
                if (itemList.size() > 0) {
                    for (int countV = 0; countV < itemList.size(); countV++) {
                        if (itemList.get(countV).getKey() != null && !itemList.get(countV).getKey().equals("")) {
                            if (itemList.get(countV).getKeyValue() != null && !itemList.get(countV).getKeyValue().equals("")) {
                                taxClassName = orderViewModel.getClassNameById(Integer.valueOf(itemList.get(countV).getTaxClassId()));
                                String finalTax = getSubString(itemList.get(countV).getKey());
                                if (countV == 0) {
                                    taxProductValue = taxProductValue + finalTax + ":" + itemList.get(countV).getKeyAmount() + "(" + itemList.get(countV).getKeyValue() + "%)";
                                } else {
                                    taxProductValue = taxProductValue + "," + finalTax + ":" + itemList.get(countV).getKeyAmount() + "(" + itemList.get(countV).getKeyValue() + "%)";
                                }
                            }
                        }
                    }
                }

                // Attributes and total lines are read only for orders that have a series and a
                // non-zero number; other orders export these columns as empty cells.
                if (list.get(orderCount).getOrderIdNo() != null && list.get(orderCount).getOrderIdNo() != 0 && list.get(orderCount).getOrderIdSeries() != null) {
                    ArrayList<OrderAttributeDetail> attributeDetails = orderViewModel.getOrderAttributesDetail(list.get(orderCount).getOrderIdNo(),
                            list.get(orderCount).getOrderIdSeries(), "update");

                    if (attributeDetails.size() > 0) {
                        for (int counterS = 0; counterS < attributeDetails.size(); counterS++) {
                            // Attributes whose key contains "Image" are left out.
                            if (!attributeDetails.get(counterS).getAttributeKey().trim().contains("Image")) {
                                if (counterS == 0) {
                                    orderAttributeValue = orderAttributeValue + attributeDetails.get(counterS).getAttributeKey() + ":" + attributeDetails.get(counterS).getOrderAttributeValue();
                                } else {
                                    orderAttributeValue = orderAttributeValue + "," + orderTotalValue + attributeDetails.get(counterS).getAttributeKey() + ":" + attributeDetails.get(counterS).getOrderAttributeValue();
                                }
                            }
                        }
                    }

                    // Sorts the order's total lines by key: "TAX" entries build taxAmtValue,
                    // "SHIPPING AND HANDLING" gives the shipping name after the colon and its
                    // amount, "Discount" gives amount, type and key value, and everything else is
                    // kept in obj1 as additional charges. The tests run in that order, so a key
                    // containing both "TAX" and "Discount" counts as tax. Every key must be
                    // non-null here.
                    ArrayList<OrderTotalDetail> detailArrayList = orderViewModel.getAllOrderTotalDetail(list.get(orderCount).getOrderIdSeries(), list.get(orderCount).getOrderIdNo());
                    ArrayList<OrderTotalDetail> obj1 = new ArrayList<>();
                    if (detailArrayList.size() > 0) {
                        for (int count = 0; count < detailArrayList.size(); count++) {
                            if (detailArrayList.get(count).getKey().contains("TAX")) {
                                String orderTaxName = getSubString(detailArrayList.get(count).getKey());
                                // taxAmount keeps the latest parsed amount and only decides
                                // whether the Tax Amount cell is blank; the cell text comes from
                                // taxAmtValue. The key amount must parse as a double.
                                taxAmount = Double.valueOf(detailArrayList.get(count).getKeyAmount());
                                orderTaxValue = detailArrayList.get(count).getKeyValue();
                                if (taxAmtValue.equals("")) {
                                    // The first tax entry is written without a leading comma;
                                    // later ones append ",name:amount(rate%)".
                                    taxAmtValue = taxAmtValue + orderTaxName + ":" + taxAmount + "(" + orderTaxValue + "%)";
                                } else {
                                    taxAmtValue = taxAmtValue + "," + orderTaxName + ":" + taxAmount + "(" + orderTaxValue + "%)";
                                }
                            } else if (detailArrayList.get(count).getKey().contains("SHIPPING AND HANDLING")) {
                                shippingAmount = detailArrayList.get(count).getKeyAmount();
                                shippingValue = getSubString(detailArrayList.get(count).getKey());
                            } else if (detailArrayList.get(count).getKey().contains("Discount")) {
                                discountValue = detailArrayList.get(count).getKeyAmount();
                                discountType = detailArrayList.get(count).getType();
                                discountKeyValue = detailArrayList.get(count).getKeyValue();
                            } else {
                                obj1.add(detailArrayList.get(count));
                            }
                        }
                    }

                    // Formats additional charges as "key:value" joined by commas, skipping entries
                    // with an empty value; example "Packing:50".
                    for (int count = 0; count < obj1.size(); count++) {
                        if (!obj1.get(count).getKey().contains("TAX") && !obj1.get(count).getKey().contains("SHIPPING AND HANDLING")

                                && !obj1.get(count).getKey().contains("Discount") && obj1.get(count).getKey() != null && !obj1.get(count).getKey().equals("")) {
                            if (obj1.get(count).getKeyValue() != null && !obj1.get(count).getKeyValue().equals("")) {
                                if (count == 0) {
                                    orderTotalValue = orderTotalValue + obj1.get(count).getKey() + ":" + obj1.get(count).getKeyValue();
                                } else {
                                    orderTotalValue = orderTotalValue + "," + obj1.get(count).getKey() + ":" + obj1.get(count).getKeyValue();
                                }
                            }
                        }
                    }
                }

                // A row is produced only when itemCot points at an existing item of this order.
                if (orderItemList.size() > 0 && orderItemList.size() > itemCot) {
                    ArrayList<String> orderData = new ArrayList<>();
                    // Cells are appended in selectedIds order, so sheet columns follow the user's
                    // selection order. Each cell is wrapped in double quotes, and an absent value
                    // becomes an empty quoted cell so the later cells keep their columns.
                    for (int counter = 0; counter < selectedIds.size(); counter++) {

                        if (selectedIds.get(counter).trim().equals("Order Id")) {
                            if (list.get(orderCount).getOrderIdNo() != null && list.get(orderCount).getOrderIdNo() != 0) {
                                // Example: series "SO" and number 12 give "#SO12"; a missing or
                                // zero number gives an empty cell.
                                String orderIdValue = "#" + list.get(orderCount).getOrderIdSeries() + list.get(orderCount).getOrderIdNo();
                                orderData.add("\"" + orderIdValue + "\"");
                            } else {
                                orderData.add("\"\"");
                            }
                        }

                        // The order number is written without the series; the series column below
                        // has its own cell.
                        if (selectedIds.get(counter).trim().equals("Order Id No")) {
                            if (list.get(orderCount).getOrderIdNo() != null && list.get(orderCount).getOrderIdNo() != 0) {
                                String orderIdNo = String.valueOf(list.get(orderCount).getOrderIdNo());
                                orderData.add("\"" + orderIdNo + "\"");
                            } else {
                                orderData.add("\"\"");
                            }
                        }

                        if (selectedIds.get(counter).trim().equals("Order Series")) {
                            if (list.get(orderCount).getOrderIdNo() != null && list.get(orderCount).getOrderIdNo() != 0) {
                                String orderSeries = list.get(orderCount).getOrderIdSeries();
                                orderData.add("\"" + orderSeries + "\"");
                            } else {
                                orderData.add("\"\"");
                            }
                        }

                        // Dates pass through getDateWithNoTime before export.
                        if (selectedIds.get(counter).trim().equals("Order Date")) {
                            if (list.get(orderCount).getOrderDate() != null && !list.get(orderCount).getOrderDate().equals("")) {
                                String orderDateValue = objFragmentHelper.getDateWithNoTime(list.get(orderCount).getOrderDate());
                                orderData.add("\"" + orderDateValue + "\"");
                            } else {
                                orderData.add("\"\"");
                            }
                        }

                        if (selectedIds.get(counter).trim().equals("Delivery Date")) {
                            if (list.get(orderCount).getDeliveryDate() != null && !list.get(orderCount).getDeliveryDate().equals("")) {
                                String deliveryDateValue = objFragmentHelper.getDateWithNoTime(list.get(orderCount).getDeliveryDate());
                                orderData.add("\"" + deliveryDateValue + "\"");
                            } else {
                                orderData.add("\"\"");
                            }
                        }

                        if (selectedIds.get(counter).trim().equals("Customers")) {
                            if (list.get(orderCount).getOrderPartyName() != null && !list.get(orderCount).getOrderPartyName().equals("")) {
                                customerValue = list.get(orderCount).getOrderPartyName();
                                // Quotes inside names are backslash-escaped because the cell ends
                                // up inside the JSON request string built below.
                                if (customerValue != null && !customerValue.equals("")) {
                                    if (customerValue.contains("\"")) {
                                        customerValue = removeSpecialCharacters(customerValue);
                                    }
                                }
                                orderData.add("\"" + customerValue + "\"");
                            } else {
                                orderData.add("\"\"");
                            }
                        }

                        if (selectedIds.get(counter).trim().equals("Customer Code")) {
                            if (list.get(orderCount).getCustomerCode() != null && !list.get(orderCount).getCustomerCode().equals("")) {
                                customerCodeValue = list.get(orderCount).getCustomerCode();
                                if (customerCodeValue != null && !customerCodeValue.equals("")) {
                                    if (customerCodeValue.contains("\"")) {
                                        customerCodeValue = removeSpecialCharacters(customerCodeValue);
                                    }
                                }
                                orderData.add("\"" + customerCodeValue + "\"");
                            } else {
                                orderData.add("\"\"");
                            }
                        }

                        if (selectedIds.get(counter).trim().equals("Phone No")) {
                            if (list.get(orderCount).getContactNo() != null && !list.get(orderCount).getContactNo().equals("")) {
                                // String.valueOf turns the contact number into text before it is
                                // quoted.
                                phoneValue = String.valueOf(list.get(orderCount).getContactNo());
                                orderData.add("\"" + phoneValue + "\"");
                            } else {
                                orderData.add("\"\"");
                            }
                        }

                        // Item-level columns read from orderItemList at itemCot, so each row shows
                        // one product; order-level columns repeat on every row of the same order.
                        if (selectedIds.get(counter).trim().equals("Product Name")) {
                            if (orderItemList.get(itemCot).getOrderItem() != null &&
                                    !orderItemList.get(itemCot).getOrderItem().equals("")) {
                                String productsValue = orderItemList.get(itemCot).getOrderItem();
                                if (productsValue != null && !productsValue.equals("")) {
                                    if (productsValue.contains("\"")) {
                                        productsValue = removeSpecialCharacters(productsValue);
                                    }
                                }
                                orderData.add("\"" + productsValue + "\"");
                            } else {
                                orderData.add("\"\"");
                            }
                        }

                        if (selectedIds.get(counter).trim().equals("Product Qty")) {
                            if (orderItemList.get(itemCot).getOrderQty() != null && !orderItemList.get(itemCot).getOrderQty().equals("")) {
                                String productQtyValue = String.valueOf(orderItemList.get(itemCot).getOrderQty());
                                // removeDecimal, and getConvertedPrice for Amount below, format
                                // the numbers as FragmentHelper defines them.
                                productQtyValue = objFragmentHelper.removeDecimal(productQtyValue);
                                Log.d("productQtyValue", "exportOrdersToCSV: " + productQtyValue);
                                orderData.add("\"" + productQtyValue + "\"");
                            } else {
                                orderData.add("\"\"");
                            }
                        }

                        if (selectedIds.get(counter).trim().equals("Unit")) {
                            if (orderItemList.get(itemCot).getUnitOfMeasurement() != null && !orderItemList.get(itemCot)
                                    .getUnitOfMeasurement().equals("")) {
                                String unitValue = orderItemList.get(itemCot).getUnitOfMeasurement();
                                orderData.add("\"" + unitValue + "\"");
                            } else {
                                orderData.add("\"\"");
                            }
                        }
                        if (selectedIds.get(counter).trim().equals("Price/Unit")) {
                            if (orderItemList.get(itemCot).getOrderRate() != null && !orderItemList.get(itemCot)
                                    .getOrderRate().equals("")) {
                                String pricePerUnitValue = String.valueOf(orderItemList.get(itemCot)
                                        .getOrderRate());
                                pricePerUnitValue = objFragmentHelper.removeDecimal(pricePerUnitValue);
                                orderData.add("\"" + pricePerUnitValue + "\"");
                            } else {
                                orderData.add("\"\"");
                            }
                        }
                        if (selectedIds.get(counter).trim().equals("Amount")) {
                            if (orderItemList.get(itemCot).getOrderAmount() != null && !orderItemList.get(itemCot)
                                    .getOrderAmount().equals("")) {
                                String productAmountValue = String.valueOf(orderItemList.get(itemCot)
                                        .getOrderAmount());
                                productAmountValue = objFragmentHelper.getConvertedPrice(productAmountValue);
                                orderData.add("\"" + productAmountValue + "\"");
                            } else {
                                orderData.add("\"\"");
                            }
                        }
                        if (selectedIds.get(counter).trim().equals("Product Code")) {
                            if (orderItemList.get(itemCot).getProductCode() != null && !orderItemList.get(itemCot)
                                    .getProductCode().equals("")) {
                                String productCodeValue = String.valueOf(orderItemList.get(itemCot)
                                        .getProductCode());
                                if (productCodeValue != null && !productCodeValue.equals("")) {
                                    if (productCodeValue.contains("\"")) {
                                        productCodeValue = removeSpecialCharacters(productCodeValue);
                                    }
                                }
                                orderData.add("\"" + productCodeValue + "\"");
                            } else {
                                orderData.add("\"\"");
                            }
                        }

                        if (selectedIds.get(counter).trim().equals("City")) {
                            if (list.get(orderCount).getCity() != null && !list.get(orderCount).getCity().equals("")) {
                                city = list.get(orderCount).getCity();
                                orderData.add("\"" + city + "\"");
                            } else {
                                orderData.add("\"\"");
                            }
                        }

                        if (selectedIds.get(counter).trim().equals("Customer Email")) {
                            if (list.get(orderCount).getEmailId() != null && !list.get(orderCount).getEmailId().equals("")) {
                                customerEmail = list.get(orderCount).getEmailId();
                                orderData.add("\"" + customerEmail + "\"");
                            } else {
                                orderData.add("\"\"");
                            }
                        }

                        // The address block runs for every selected column but adds a cell only
                        // when the column is Billing Address or Shipping Address. A
                        // "billingShippingSame" address serves both; the parts are joined with ",
                        // " and empty city, zip, state or country parts are skipped, so "12 Main
                        // St", city "Pune", empty zip, state "MH" and country "IN" give "12 Main
                        // St, Pune, MH, IN".
                        if (list.get(orderCount).getOrderAddresses() != null) {
                            if (list.get(orderCount).getOrderAddresses().size() > 0) {
                                Boolean isBillingExist = false, isShippingExist = false;
                                for (int count = 0; count < list.get(orderCount).getOrderAddresses().size(); count++) {
                                    SetGetOrderAddress address = new SetGetOrderAddress();
                                    address = list.get(orderCount).getOrderAddresses().get(count);
                                    // Address types other than the three below match no case and
                                    // add nothing.
                                    switch (address.getType()) {
                                        case "billingShippingSame":
                                            isBillingExist = true;
                                            isShippingExist = true;
                                            if (selectedIds.get(counter).trim().equals("Billing Address")) {
                                                if (!address.getAddress().equals(""))
                                                    billingAddressValue = address.getAddress();
                                                if (!address.getCity().equals(""))
                                                    billingAddressValue = billingAddressValue + ", " + address.getCity();
                                                if (!address.getZipCode().equals(""))
                                                    billingAddressValue = billingAddressValue + ", " + address.getZipCode();
                                                if (!address.getState().equals(""))
                                                    billingAddressValue = billingAddressValue + ", " + address.getState();
                                                if (!address.getCountry().equals(""))
                                                    billingAddressValue = billingAddressValue + ", " + address.getCountry();
                                                orderData.add("\"" + removeSpecialCharacters(billingAddressValue) + "\"");
                                            } else if (selectedIds.get(counter).trim().equals("Shipping Address")) {
                                                if (!address.getAddress().equals(""))
                                                    shippingAddressValue = address.getAddress();
                                                if (!address.getCity().equals(""))
                                                    shippingAddressValue = shippingAddressValue + ", " + address.getCity();
                                                if (!address.getZipCode().equals(""))
                                                    shippingAddressValue = shippingAddressValue + ", " + address.getZipCode();
                                                if (!address.getState().equals(""))
                                                    shippingAddressValue = shippingAddressValue + ", " + address.getState();
                                                if (!address.getCountry().equals(""))
                                                    shippingAddressValue = shippingAddressValue + ", " + address.getCountry();
                                                if (!orderData.contains(billingAddressValue))
                                                    orderData.add("\"" + removeSpecialCharacters(shippingAddressValue) + "\"");
                                            }
                                            break;
                                        case "billing":
                                            isBillingExist = true;
                                            if (selectedIds.get(counter).trim().equals("Billing Address")) {
                                                if (!address.getAddress().equals(""))
                                                    billingAddressValue = address.getAddress();
                                                if (!address.getCity().equals(""))
                                                    billingAddressValue = billingAddressValue + ", " + address.getCity();
                                                if (!address.getZipCode().equals(""))
                                                    billingAddressValue = billingAddressValue + ", " + address.getZipCode();
                                                if (!address.getState().equals(""))
                                                    billingAddressValue = billingAddressValue + ", " + address.getState();
                                                if (!address.getCountry().equals(""))
                                                    billingAddressValue = billingAddressValue + ", " + address.getCountry();
                                                orderData.add("\"" + removeSpecialCharacters(billingAddressValue) + "\"");
                                            }
                                            break;
                                        case "shipping":
                                            isShippingExist = true;
                                            if (selectedIds.get(counter).trim().equals("Shipping Address")) {
                                                if (!address.getAddress().equals(""))
                                                    shippingAddressValue = address.getAddress();
                                                if (!address.getCity().equals(""))
                                                    shippingAddressValue = shippingAddressValue + ", " + address.getCity();
                                                if (!address.getZipCode().equals(""))
                                                    shippingAddressValue = shippingAddressValue + ", " + address.getZipCode();
                                                if (!address.getState().equals(""))
                                                    shippingAddressValue = shippingAddressValue + ", " + address.getState();
                                                if (!address.getCountry().equals(""))
                                                    shippingAddressValue = shippingAddressValue + ", " + address.getCountry();
                                                orderData.add("\"" + removeSpecialCharacters(shippingAddressValue) + "\"");
                                            }
                                            break;
                                    }
                                }

                                // When the order has no address of the requested type, an empty
                                // cell keeps the later columns in place.
                                if (!isBillingExist) {
                                    if (selectedIds.get(counter).trim().equals("Billing Address")) {
                                        orderData.add("\"\"");
                                    }
                                }
                                if (!isShippingExist) {
                                    if (selectedIds.get(counter).trim().equals("Shipping Address")) {
                                        orderData.add("\"\"");
                                    }
                                }
                            } else {
                                // An empty address list, or a null one below, gives an empty cell
                                // for each address column.
                                if (selectedIds.get(counter).trim().equals("Billing Address")) {
                                    orderData.add("\"\"");
                                }
                                if (selectedIds.get(counter).trim().equals("Shipping Address")) {
                                    orderData.add("\"\"");
                                }
                            }
                        } else {
                            if (selectedIds.get(counter).trim().equals("Billing Address")) {
                                orderData.add("\"\"");
                            }
                            if (selectedIds.get(counter).trim().equals("Shipping Address")) {
                                orderData.add("\"\"");
                            }
                        }

                        // Weight and volume get "kg" and "ltr" appended, so "2.5" becomes "2.5kg".
                        if (selectedIds.get(counter).trim().equals("Total Weight")) {
                            if (list.get(orderCount).getTotalWeight() != null && !list.get(orderCount).getTotalWeight().equals("")) {
                                totalWeightValue = list.get(orderCount).getTotalWeight() + "kg";
                                orderData.add("\"" + totalWeightValue + "\"");
                            } else {
                                orderData.add("\"\"");
                            }
                        }

                        if (selectedIds.get(counter).trim().equals("Total Volume")) {
                            if (list.get(orderCount).getTotalVolume() != null && !list.get(orderCount).getTotalVolume().equals("")) {
                                totalVolumeValue = list.get(orderCount).getTotalVolume() + "ltr";
                                orderData.add("\"" + totalVolumeValue + "\"");
                            } else {
                                orderData.add("\"\"");
                            }
                        }

                        if (selectedIds.get(counter).trim().equals("Total Qty")) {
                            if (list.get(orderCount).getTotalQty() != null && !list.get(orderCount).getTotalQty().equals("")) {
                                totalQtyValue = list.get(orderCount).getTotalQty();
                                orderData.add("\"" + totalQtyValue + "\"");
                            } else {
                                orderData.add("\"\"");
                            }
                        }
                        // The tax class comes from the current item's tax lines, so it can differ
                        // between rows of the same order.
                        if (selectedIds.get(counter).trim().equals("Tax Class")) {
                            if (taxClassName != null && !taxClassName.equals("")) {
                                taxClassNameValue = taxClassName;
                                orderData.add("\"" + taxClassNameValue + "\"");
                            } else {
                                orderData.add("\"\"");
                            }
                        }
                        if (selectedIds.get(counter).trim().equals("Product Tax Amount")) {
                            if (taxProductValue != null && !taxProductValue.equals("")) {
                                orderData.add("\"" + taxProductValue + "\"");
                            } else {
                                orderData.add("\"\"");
                            }
                        }
                        if (selectedIds.get(counter).trim().equals("Tax Amount")) {
                            // The Tax Amount cell is blank when the last parsed tax amount is 0.0,
                            // even if taxAmtValue holds text.
                            if (!taxAmount.equals(0.0)) {
                                orderData.add("\"" + taxAmtValue + "\"");
                            } else {
                                orderData.add("\"\"");
                            }
                        }
                        if (selectedIds.get(counter).trim().equals("Shipping Value")) {
                            if (shippingValue != null && !shippingValue.equals("")) {
                                orderData.add("\"" + shippingValue + "\"");
                            } else {
                                orderData.add("\"\"");
                            }
                        }
                        if (selectedIds.get(counter).trim().equals("Shipping Amount")) {
                            if (shippingAmount != null && !shippingAmount.equals("")) {
                                shippingAmtValue = shippingAmount;
                                orderData.add("\"" + shippingAmtValue + "\"");
                            } else {
                                orderData.add("\"\"");
                            }
                        }
                        if (selectedIds.get(counter).trim().equals("Discount Type")) {
                            if (discountType != null && !discountType.equals("")) {
                                orderData.add("\"" + discountType + "\"");
                            } else {
                                orderData.add("\"\"");
                            }
                        }
                        if (selectedIds.get(counter).trim().equals("Discount Value")) {
                            if (discountKeyValue != null && !discountKeyValue.equals("")) {
                                orderData.add("\"" + discountKeyValue + "\"");
                            } else {
                                orderData.add("\"\"");
                            }
                        }
                        if (selectedIds.get(counter).trim().equals("Discount")) {
                            if (discountValue != null && !discountValue.equals("")) {
                                orderData.add("\"" + discountValue + "\"");
                            } else {
                                orderData.add("\"\"");
                            }
                        }
                        // Additional charges are the lines that were neither tax, shipping nor
                        // discount.
                        if (selectedIds.get(counter).trim().equals("Additional Charges")) {
                            if (orderTotalValue != null && !orderTotalValue.equals("")) {
                                orderData.add("\"" + orderTotalValue + "\"");
                            } else {
                                orderData.add("\"\"");
                            }
                        }
                        if (selectedIds.get(counter).trim().equals("Total Amount")) {
                            if (list.get(orderCount).getTotalAmount() != null && !list.get(orderCount).getTotalAmount().equals("")) {
                                String totalAmtValue = list.get(orderCount).getTotalAmount();
                                orderData.add("\"" + totalAmtValue + "\"");
                            } else {
                                orderData.add("\"\"");
                            }
                        }
                        if (selectedIds.get(counter).trim().equals("Grand Total Amount")) {
                            if (list.get(orderCount).getGrandTotalAmount() != null && !list.get(orderCount).getGrandTotalAmount().equals("")) {
                                grandTotalAmt = list.get(orderCount).getGrandTotalAmount();
                                orderData.add("\"" + grandTotalAmt + "\"");
                            } else {
                                orderData.add("\"\"");
                            }
                        }

                        if (selectedIds.get(counter).trim().equals("Additional Information")) {
                            if (orderAttributeValue != null && !orderAttributeValue.equals("")) {
                                // Attribute text is escaped because it may hold quotes typed by
                                // the user.
                                orderData.add("\"" + removeSpecialCharacters(orderAttributeValue) + "\"");
                            } else {
                                orderData.add("\"\"");
                            }
                        }

                        if (selectedIds.get(counter).trim().equals("Comment")) {
                            if (list.get(orderCount).getNote() != null && !list.get(orderCount).getNote().equals("")) {
                                String commentValue = list.get(orderCount).getNote();
                                // Line breaks are replaced by spaces so the comment stays in a
                                // single cell, then quotes are escaped for the JSON request.
                                if (commentValue.contains("\n")) {
                                    commentValue = commentValue.replaceAll("\n", " ");
                                }
                                orderData.add("\"" + removeSpecialCharacters(commentValue) + "\"");
                            } else {
                                orderData.add("\"\"");
                            }
                        }

                        if (selectedIds.get(counter).trim().equals("Order Status")) {
                            if (list.get(orderCount).getOrderStatus() != null && !list.get(orderCount).getOrderStatus()
                                    .equals("")) {
                                String orderStatusValue = list.get(orderCount).getOrderStatus();
                                orderData.add("\"" + orderStatusValue + "\"");
                            } else {
                                orderData.add("\"\"");
                            }
                        }
                    }
                    // Joins the cells and picks the sheet column letter of the last one. Example:
                    // three cells "a", "b", "c" give the value ["a","b","c"] and the letter C. The
                    // 35 letters A to AI cover the 35 possible columns.
                    String alpha = "";
                    for (int dataCount = 0; dataCount < orderData.size(); dataCount++) {

                        if (orderData.size() - 1 != dataCount) {
                            value = value + orderData.get(dataCount) + ",";
                        } else {
                            value = "[" + value + orderData.get(dataCount) + "]";
                        }

                        ArrayList<String> columns = new ArrayList<>(Arrays.asList("A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "AA", "AB", "AC", "AD", "AE", "AF", "AG", "AH", "AI"));
                        alpha = columns.get(dataCount);
                        Log.d("Alphabet", "" + alpha);

                    }
                    // Example: three cells at rangeCount 2 give the range "Sheet1!A2:C2", and the
                    // request's values hold that one row inside an outer array, matching
                    // majorDimension ROWS.
                    writeRange = "Sheet1!A" + rangeCount + ":" + alpha + rangeCount;
                    Log.d("aa_writeRange", "" + writeRange);
                    request = "{\"range\":\"" + writeRange + "\",\"majorDimension\":\"ROWS\",\"values\":[" + value + "]}"; // To create the order request with the range and data
                    // rangeCount is raised before setLastCount stores it, so a row request built
                    // from the stored value targets the next sheet row.
                    rangeCount++;

                    // Every value the next step needs is stored on the view model, matching the
                    // parameters of handleResponseData, before writeOrderSheet starts the write.
                    // The key "UserDefinedOrder" is also set by initViewModel.
                    objOrderViewModel.setView(this);
                    objOrderViewModel.setWriteRange(writeRange);
                    objOrderViewModel.setWriteValue(request);
                    objOrderViewModel.setLastCount(rangeCount); //Index Count to access Order
                    objOrderViewModel.setItemCounter(itemCot); //Index Count to access Order Item
                    objOrderViewModel.setOrderCounter(orderCount);
                    objOrderViewModel.setOrderSize(orderSize1);
                    objOrderViewModel.setItemSize(orderItemList.size());
                    objOrderViewModel.setDateFiltersForExport(dateFiltersForExport);
                    objOrderViewModel.setKey("UserDefinedOrder");
                    objOrderViewModel.setSpreadSheetId(spreadSheetId);
                    objOrderViewModel.setSelectedValue(selectedIds);
                    objOrderViewModel.writeOrderSheet(); // To initialize the write data to the order sheet
                    Log.d("sheetIcot", "" + itemCot);
                    Log.d("itemSize", "" + orderItemList.size());
                    Log.d("orderSize", "" + orderSize1);
                    Log.d("orderCount", "" + orderCount);
                    Log.d("rangeCount", "" + rangeCount);
                }
            }

        }
    }

    /**
     * Backslash-escapes double quotes for use inside the JSON request, so He said "hi" becomes He
     * said \"hi\". The Java literal in the replacement is two backslashes and a quote, which the
     * regex replacement syntax reads as one literal backslash before the quote. null and "" are
     * returned as given.
     */
    public String removeSpecialCharacters(String value) {
        String convertedValue;
        if (value != null && !value.equals("")) {
            if (value.contains("\"")) {
                convertedValue = value.replaceAll("\"", "\\\\\"");
                Log.d("aa_convertedVal_ExpUDO", "if= " + convertedValue);
            } else {
                convertedValue = value;
                Log.d("aa_convertedVal_ExpUDO", "else= " + convertedValue);
            }
        } else {
            convertedValue = value;
            Log.d("aa_convertedVal_ExpUDO", "else= " + convertedValue);
        }
        return convertedValue;
    }

    // Continues the drive export once the account helper accepts the returned result
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results of the picker started in chooseAccount, request code 1000, arrive here. On
        // acceptance initViewModel is called directly, without callViewModel's connectivity check
        // and preference write.
        if (objGoogleAccountHelper.activityResult(requestCode, resultCode, data)) {
            initViewModel();
        }
    }

    // Initializing ViewModel and writing order data to user defined spreadsheet
    public void initViewModel() {
        // Creates the view model once per fragment instance and passes the filters as frequency,
        // from-date, to-date, the order getValueStringForOrderRequest relies on. Writing begins
        // only when handleOrderPublishSheetData receives the created spreadsheet.
        if (objOrderViewModel == null) {
            compositeSubscription = new CompositeSubscription();
            objOrderViewModel = new OrderViewModel(MainActivity.instance, compositeSubscription);
            objFragmentHelper = new FragmentHelper(MainActivity.instance);
        }

        objOrderViewModel.setView(this);
        ArrayList<String> dateFilters = new ArrayList<>();
        dateFilters.add(frequency);
        dateFilters.add(convertedFromDate);
        dateFilters.add(convertedToDate);
        objOrderViewModel.setDateFiltersForExport(dateFilters);
        objOrderViewModel.setKey("UserDefinedOrder");
        objOrderViewModel.setSelectedValue(selectedIds);
        objOrderViewModel.createSpreadsheetForOrder();
    }

    // Snacker for showing order csv file location with conditions
    private void createOrderSnacker() {
        ArrayList<Order> list;
        OrderViewModel orderViewModel;
        list = new ArrayList<>();
        orderViewModel = new OrderViewModel(MainActivity.instance);
        // The same query as exportOrdersToCSV, so the snackbar appears only when there were orders
        // to write.
        list =
                orderViewModel.getOrdersForExport(frequency,
                        convertedToDate, convertedFromDate); // Getting the list of all order
        if (list.size() > 0) {
            Snackbar snackbar = Snackbar
                    .make(coordinatorLayout, orderFileName + " " + getActivity().getString(R.string.saved), Snackbar.LENGTH_INDEFINITE)
                    .setAction("View", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) { // view the CSV file
                            // Rebuilds the file path from the same directory and orderFileName
                            // that exportOrdersToCSV used.
                            File filepath = getContext().getExternalFilesDir("Sales Assist/OrdersCSV");
                            File fileSubDirectory = filepath;
                            File subDir = new File(String.valueOf(fileSubDirectory));
                            File file = new File(subDir, orderFileName);
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            // The file is shared through FileProvider with a read grant, so the
                            // viewer app can open it without direct storage access.
                            Uri uri = FileProvider.getUriForFile(MainActivity.instance, "com.elveren.sales_assistant", file);
                            intent.putExtra(Intent.EXTRA_STREAM, uri);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            // The CSV type is set only for names containing ".csv".
                            if (orderFileName.contains(".csv")) {
                                intent.setDataAndType(uri, "text/csv");
                            }
                            // A device with no app for the intent gets a toast instead of a crash.
                            try {
                                startActivity(intent);  // Start activity for view CSV file
                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(MainActivity.instance, R.string.no_applicationInstalled, Toast.LENGTH_LONG).show(); // Toast message if the CSV viewer is not Installed in the device
                            }
                        }
                    });
            snackbar.getView().setBackgroundColor(Color.BLACK);
            snackbar.show();
        }

    }

    // To export orders to CSV file
    public String exportOrdersToCSV() {
        // Returns the created file name, or "" when there are no orders or the failure came before
        // a name was chosen.
        OrderViewModel orderViewModel;
        String fileName = "";
        ArrayList<Order> list;
        FileWriter fileWriter = null;
        BufferedWriter bufferedWriter;
        String value2, value, taxProductValue = "", customerValue = "", phoneValue = "", customerEmail = "", customerCodeValue = "", city = "", totalWeightValue = "", totalVolumeValue = "", totalQtyValue = "", taxClassNameValue = "", taxAmtValue = "", shippingValue = "", billingAddressValue = "", shippingAddressValue = "", shippingAmtValue = "", grandTotalAmt = "", shippingAmount = "";
        ArrayList<OrderItem> orderItemList;
        int rowcount;
        String newline = "\n";
        String discountValue = "", discountType = "", discountKeyValue = "", orderAttributeValue = "";
        try {
            orderItemList = new ArrayList<>();
            list = new ArrayList<>();
            orderViewModel = new OrderViewModel(MainActivity.instance);
            list = orderViewModel.getOrdersForExport(frequency, convertedToDate, convertedFromDate); // Getting the list of all order
            rowcount = list.size();  // Getting the size of list
            if (rowcount > 0) // Check if the list is empty or not
            {
                // Files go to the app-specific external directory "Sales Assist/OrdersCSV".
                File filepath = getContext().getExternalFilesDir("Sales Assist/OrdersCSV"); // Getting the path where CSV file will be saved
                File fileSubDirectory = filepath;
                File subDir = new File(String.valueOf(fileSubDirectory));
                String dateTime = new FragmentHelper(MainActivity.instance).getDateForFile();
                fileName = "Orders" + dateTime + ".csv";
                File saveFile = new File(subDir, fileName);
                // Picks a free name: "Orders<date>.csv" first, then "(1)", "(2)" and so on, so an
                // earlier export is not overwritten. Example: if Orders<date>.csv and
                // Orders<date>(1).csv both exist, the file is Orders<date>(2).csv.
                int num = 1;
                while (saveFile.exists()) {
                    fileName = "Orders" + dateTime + "(" + num + ")" + ".csv"; // appending the numbers in the same name CSV file in it.
                    saveFile = new File(subDir, fileName);

                    num++;
                }
                fileWriter = new FileWriter(saveFile);
                // The media scanner is told about the file as soon as it is opened, before any row
                // is written.
                MediaScannerConnection.scanFile(MainActivity.instance, new String[]{saveFile.toString()}, null, null);
                bufferedWriter = new BufferedWriter(fileWriter);

                //To make the fields in the CSV file according to the selected columns
                for (int count = 0; count < selectedIds.size(); count++) {
                    // Header row: each selected English key is turned back into its localized
                    // label, in selection order, with a comma after every label except the last.
                    value2 = getSelectedValueInCurrentAppLanguage(selectedIds.get(count));
                    if (selectedIds.size() - 1 == count) {
                        bufferedWriter.write(value2);
                    } else
                        bufferedWriter.write(value2 + ",");
                }

                // newLine is used to add the new Row in CSV file
                bufferedWriter.newLine();

                // to write the Data for the respective columns
                for (int counter = 0; counter < rowcount; counter++) {

                    // Order-level text is cleared for each order; per-item values are cleared
                    // inside the item loop below.
                    value = "";
                    customerValue = "";
                    phoneValue = "";
                    customerEmail = "";
                    customerCodeValue = "";
                    city = "";
                    totalWeightValue = "";
                    totalVolumeValue = "";
                    totalQtyValue = "";
                    billingAddressValue = "";
                    shippingAddressValue = "";
                    taxAmtValue = "";
                    shippingValue = "";
                    shippingAmtValue = "";

                    //Getting Order Item By ID in descending order
                    orderItemList = new ArrayList<>();
                    // One CSV row per item; an order with no items writes no row. This uses the
                    // databaseHandler field created in initObject.
                    orderItemList = databaseHandler.getOrderItemByIDInDescOrder(list.get(counter).getOrderIdSeries(), list.get(counter).getOrderIdNo());
                    for (int i = 0; i < orderItemList.size(); i++) {
                        ArrayList<String> orderData = new ArrayList<>();
                        // Per-item tax and per-order totals are rebuilt for each item row, so
                        // every row of an order repeats the same order-level totals.
                        Double taxAmount = 0.0;
                        String taxClassName = "";
                        taxProductValue = "";
                        discountType = "";
                        discountKeyValue = "";
                        discountValue = "";
                        shippingAmount = "";
                        orderAttributeValue = "";
                        String orderTaxValue = "", orderTotalValue = "";

                        // Getting the tax details of the product
                        String finalTax = "";
                        // Each qualifying tax entry is written as "name:amount(rate%)" followed by
                        // a comma, for example "VAT:18(9%),".
                        ArrayList<OrderTotalItemDetail> itemList = orderViewModel.getItemDetailListWithProductCode(list.get(counter).getOrderIdSeries(), list.get(counter).getOrderIdNo(), orderItemList.get(i).getProductCode());
                        if (itemList.size() > 0) {
                            for (int count = 0; count < itemList.size(); count++) {
                                if (itemList.get(count).getKey() != null && !itemList.get(count).getKey().equals("")) {
                                    if (itemList.get(count).getKeyValue() != null && !itemList.get(count).getKeyValue().equals("")) {
                                        taxClassName = orderViewModel.getClassNameById(Integer.valueOf(itemList.get(count).getTaxClassId()));
                                        finalTax = getSubString(itemList.get(count).getKey());
                                        taxProductValue = taxProductValue + finalTax + ":" + itemList.get(count).getKeyAmount() + "(" + itemList.get(count).getKeyValue() + "%),";
                                    }
                                }
                            }
                        }

                        // Only orders with a series and a non-zero number get attributes and total
                        // lines.
                        if (list.get(counter).getOrderIdNo() != null && list.get(counter).getOrderIdNo() != 0 && list.get(counter).getOrderIdSeries() != null) {
                            ArrayList<OrderAttributeDetail> attributeDetails = orderViewModel.getOrderAttributesDetail(list.get(counter).getOrderIdNo(),
                                    list.get(counter).getOrderIdSeries(), "update");

                            if (attributeDetails.size() > 0) {
                                for (int counterS = 0; counterS < attributeDetails.size(); counterS++) {
                                    if (!attributeDetails.get(counterS).getAttributeKey().trim().contains("Image")) {
                                        if (counterS == 0) {
                                            orderAttributeValue = orderAttributeValue + attributeDetails.get(counterS).getAttributeKey() + ":" + attributeDetails.get(counterS).getOrderAttributeValue();
                                        } else {
                                            orderAttributeValue = orderAttributeValue + "," + orderTotalValue + attributeDetails.get(counterS).getAttributeKey() + ":" + attributeDetails.get(counterS).getOrderAttributeValue();
                                        }
                                    }
                                }
                            }

                            // Same key sorting as the sheet row, with tax, shipping and discount
                            // lines taken out and the rest kept as additional charges.
                            ArrayList<OrderTotalDetail> detailArrayList = orderViewModel.getAllOrderTotalDetail(list.get(counter).getOrderIdSeries(), list.get(counter).getOrderIdNo());
                            ArrayList<OrderTotalDetail> obj1 = new ArrayList<>();
                            // taxAmount here is a running sum over all tax lines of the order, so
                            // the Tax Amount cell is blank only when they add up to 0.0.
                            taxAmtValue = "";
                            if (detailArrayList.size() > 0) {
                                for (int count = 0; count < detailArrayList.size(); count++) {
                                    if (detailArrayList.get(count).getKey().contains("TAX")) {
                                        String orderTaxName = getSubString(detailArrayList.get(count).getKey());
                                        taxAmount = taxAmount + Double.valueOf(detailArrayList.get(count).getKeyAmount());
                                        orderTaxValue = detailArrayList.get(count).getKeyValue();
                                        if (taxAmtValue.equals("")) {
                                            taxAmtValue = taxAmtValue + orderTaxName + ":" + taxAmount + "(" + orderTaxValue + "%)";
                                        } else {
                                            taxAmtValue = taxAmtValue + "," + orderTaxName + ":" + taxAmount + "(" + orderTaxValue + "%)";
                                        }
                                    } else if (detailArrayList.get(count).getKey().contains("SHIPPING AND HANDLING")) { // To check for the SHIPPING AND HANDLING VALUE in total DETAIL
                                        shippingValue = getSubString(detailArrayList.get(count).getKey());
                                        shippingAmount = detailArrayList.get(count).getKeyAmount();
                                    } else if (detailArrayList.get(count).getKey().contains("Discount")) {  //To check for the Discount VALUE in total DETAIL
                                        discountValue = detailArrayList.get(count).getKeyAmount();
                                        discountType = detailArrayList.get(count).getType();
                                        discountKeyValue = detailArrayList.get(count).getKeyValue();
                                    } else {
                                        obj1.add(detailArrayList.get(count));
                                    }
                                }

                            }

                            // To get the additional charges of order separated by comma
                            for (int count = 0; count < obj1.size(); count++) {
                                if (!obj1.get(count).getKey().contains("TAX") && !obj1.get(count).getKey().contains("SHIPPING AND HANDLING")
                                        && !obj1.get(count).getKey().contains("Discount")
                                        && obj1.get(count).getKey() != null && !obj1.get(count).getKey().equals("")) {
                                    if (obj1.get(count).getKeyValue() != null && !obj1.get(count).getKeyValue().equals("")) {
                                        if (count == 0) {
                                            orderTotalValue = orderTotalValue + obj1.get(count).getKey() + ":" + obj1.get(count).getKeyValue();
                                        } else {
                                            orderTotalValue = orderTotalValue + "," + obj1.get(count).getKey() + ":" + obj1.get(count).getKeyValue();
                                        }
                                    }
                                }
                            }
                        }

                        //To put the data in the data array list which then get used to write the data in the CSV file
                        for (int count = 0; count < selectedIds.size(); count++) {

                            // To add the OrderId
                            if (selectedIds.get(count).trim().equals("Order Id")) {
                                // Unlike the sheet row, this check also requires a series; the
                                // cell reads "#SO12" for series "SO" and number 12.
                                if (list.get(counter).getOrderIdNo() != null && list.get(counter).getOrderIdNo() != 0 && list.get(counter).getOrderIdSeries() != null) {
                                    String orderIdSeriesNo = "#" + list.get(counter).getOrderIdSeries() + list.get(counter).getOrderIdNo();
                                    orderData.add("\"" + orderIdSeriesNo + "\"");
                                } else {
                                    orderData.add("\"\"");
                                }
                            }

                            // To add the OrderId No
                            if (selectedIds.get(count).trim().equals("Order Id No")) {
                                if (list.get(counter).getOrderIdNo() != null && list.get(counter).getOrderIdNo() != 0) {
                                    String orderIdNo = String.valueOf(list.get(counter).getOrderIdNo());
                                    orderData.add("\"" + orderIdNo + "\"");
                                } else {
                                    orderData.add("\"\"");
                                }
                            }

                            // To add the OrderIdSeries
                            if (selectedIds.get(count).trim().equals("Order Series")) {
                                if (list.get(counter).getOrderIdNo() != null && list.get(counter).getOrderIdNo() != 0) {
                                    String orderSeries = list.get(counter).getOrderIdSeries();
                                    orderData.add("\"" + orderSeries + "\"");
                                } else {
                                    orderData.add("\"\"");
                                }
                            }

                            // To add the OrderDate
                            if (selectedIds.get(count).trim().equals("Order Date")) {
                                if (list.get(counter).getOrderDate() != null && !list.get(counter).getOrderDate().equals("")) {
                                    // Dates use the same getDateWithNoTime formatting as the sheet
                                    // export.
                                    String orderDateValue = objFragmentHelper.getDateWithNoTime(list.get(counter).getOrderDate());
                                    orderData.add("\"" + orderDateValue + "\"");
                                } else {
                                    orderData.add("\"\"");
                                }
                            }

                            // To add the OrderDelivery Date
                            if (selectedIds.get(count).trim().equals("Delivery Date")) {
                                if (list.get(counter).getDeliveryDate() != null && !list.get(counter).getDeliveryDate().equals("")) {
                                    String deliveryDateValue = objFragmentHelper.getDateWithNoTime(list.get(counter).getDeliveryDate());
                                    orderData.add("\"" + deliveryDateValue + "\"");
                                } else {
                                    orderData.add("\"\"");
                                }
                            }

                            // To add the Ordered Customer's Name
                            if (selectedIds.get(count).trim().equals("Customers")) {
                                if (list.get(counter).getOrderPartyName() != null && !list.get(counter).getOrderPartyName().equals("")) {
                                    customerValue = list.get(counter).getOrderPartyName();
                                    orderData.add("\"" + customerValue + "\"");
                                } else {
                                    orderData.add("\"\"");
                                }
                            }

                            // To add the Ordered Customer's Code
                            if (selectedIds.get(count).trim().equals("Customer Code")) {
                                if (list.get(counter).getCustomerCode() != null && !list.get(counter).getCustomerCode().equals("")) {
                                    customerCodeValue = list.get(counter).getCustomerCode();
                                    orderData.add("\"" + customerCodeValue + "\"");
                                } else {
                                    orderData.add("\"\"");
                                }
                            }

                            // To add the Ordered Customer's Contact No
                            if (selectedIds.get(count).trim().equals("Phone No")) {
                                if (list.get(counter).getContactNo() != null && !list.get(counter).getContactNo().equals("")) {
                                    phoneValue = String.valueOf(list.get(counter).getContactNo());
                                    orderData.add("\"" + phoneValue + "\"");
                                } else {
                                    orderData.add("\"\"");
                                }
                            }

                            // To add the Ordered Product Name
                            if (selectedIds.get(count).trim().equals("Product Name")) {
                                if (orderItemList.get(i).getOrderItem() != null && !orderItemList.get(i).getOrderItem().equals("")) {
                                    String productsValue = orderItemList.get(i).getOrderItem();
                                    Log.d("aa_ProductValue", productsValue);
                                    orderData.add("\"" + productsValue + "\"");
                                } else {
                                    orderData.add("\"\"");
                                }
                            }

                            // To add the Ordered Product Qty
                            if (selectedIds.get(count).trim().equals("Product Qty")) {
                                if (orderItemList.get(i).getOrderQty() != null && !orderItemList.get(i).getOrderQty().equals("")) {
                                    String productQtyValue = String.valueOf(orderItemList.get(i).getOrderQty());
                                    // Quantities and prices pass through removeDecimal, and
                                    // amounts through getConvertedPrice, the same as on the sheet.
                                    productQtyValue = objFragmentHelper.removeDecimal(productQtyValue);
                                    Log.d("productQtyValue", "exportOrdersToCSV: " + productQtyValue);
                                    orderData.add("\"" + productQtyValue + "\"");
                                } else {
                                    orderData.add("\"\"");
                                }
                            }

                            // To add the Ordered Product Unit
                            if (selectedIds.get(count).trim().equals("Unit")) {
                                if (orderItemList.get(i).getUnitOfMeasurement() != null && !orderItemList.get(i).getUnitOfMeasurement().equals("")) {
                                    String unitValue = orderItemList.get(i).getUnitOfMeasurement();
                                    orderData.add("\"" + unitValue + "\"");
                                } else {
                                    orderData.add("\"\"");
                                }
                            }

                            if (selectedIds.get(count).trim().equals("Price/Unit")) {
                                if (orderItemList.get(i).getOrderRate() != null && !orderItemList.get(i).getOrderRate().equals("")) {
                                    String pricePerUnitValue = String.valueOf(orderItemList.get(i).getOrderRate());
                                    pricePerUnitValue = objFragmentHelper.removeDecimal(pricePerUnitValue);
                                    orderData.add("\"" + pricePerUnitValue + "\"");
                                } else {
                                    orderData.add("\"\"");
                                }
                            }

                            // To add the Ordered Product Amount
                            if (selectedIds.get(count).trim().equals("Amount")) {
                                if (orderItemList.get(i).getOrderAmount() != null && !orderItemList.get(i).getOrderAmount().equals("")) {
                                    String productAmountValue = String.valueOf(orderItemList.get(i).getOrderAmount());
                                    productAmountValue = objFragmentHelper.getConvertedPrice(productAmountValue);
                                    orderData.add("\"" + productAmountValue + "\"");
                                } else {
                                    orderData.add("\"\"");
                                }
                            }
                            if (selectedIds.get(count).trim().equals("Product Code")) {
                                if (orderItemList.get(i).getProductCode() != null && !orderItemList.get(i).getProductCode().equals("")) {
                                    String productCodeValue = String.valueOf(orderItemList.get(i).getProductCode());
                                    orderData.add("\"" + productCodeValue + "\"");
                                } else {
                                    orderData.add("\"\"");
                                }
                            }

                            if (selectedIds.get(count).trim().equals("City")) {
                                if (list.get(counter).getCity() != null && !list.get(counter).getCity().equals("")) {
                                    city = list.get(counter).getCity();
                                    orderData.add("\"" + city + "\"");
                                } else {
                                    orderData.add("\"\"");
                                }
                            }

                            if (selectedIds.get(count).trim().equals("Customer Email")) {
                                if (list.get(counter).getEmailId() != null && !list.get(counter).getEmailId().equals("")) {
                                    customerEmail = list.get(counter).getEmailId();
                                    orderData.add("\"" + customerEmail + "\"");
                                } else {
                                    orderData.add("\"\"");
                                }
                            }

                            // To save the Order Address
                            if (list.get(counter).getOrderAddresses() != null) {
                                // Same address rules as the sheet row: "billingShippingSame"
                                // serves both columns, and a missing type gives an empty cell.
                                if (list.get(counter).getOrderAddresses().size() > 0) {
                                    Boolean isBillingExist = false, isShippingExist = false;
                                    for (int count2 = 0; count2 < list.get(counter).getOrderAddresses().size(); count2++) {
                                        SetGetOrderAddress address = new SetGetOrderAddress();
                                        address = list.get(counter).getOrderAddresses().get(count2);
                                        switch (address.getType()) {
                                            case "billingShippingSame":
                                                isBillingExist = true;
                                                isShippingExist = true;
                                                if (selectedIds.get(count).trim().equals("Billing Address")) {
                                                    if (!address.getAddress().equals("")) {
                                                        billingAddressValue = address.getAddress();
                                                    }
                                                    if (!address.getCity().equals("")) {
                                                        billingAddressValue = billingAddressValue + ", " + address.getCity();
                                                    }
                                                    if (!address.getZipCode().equals("")) {
                                                        billingAddressValue = billingAddressValue + ", " + address.getZipCode();
                                                    }
                                                    if (!address.getState().equals("")) {
                                                        billingAddressValue = billingAddressValue + ", " + address.getState();
                                                    }
                                                    if (!address.getCountry().equals("")) {
                                                        billingAddressValue = billingAddressValue + ", " + address.getCountry();
                                                    }
                                                    orderData.add("\"" + billingAddressValue + "\"");
                                                } else if (selectedIds.get(count).trim().equals("Shipping Address")) {
                                                    if (!address.getAddress().equals("")) {
                                                        shippingAddressValue = address.getAddress();
                                                    }
                                                    if (!address.getCity().equals("")) {
                                                        shippingAddressValue = shippingAddressValue + ", " + address.getCity();
                                                    }
                                                    if (!address.getZipCode().equals("")) {
                                                        shippingAddressValue = shippingAddressValue + ", " + address.getZipCode();
                                                    }
                                                    if (!address.getState().equals("")) {
                                                        shippingAddressValue = shippingAddressValue + ", " + address.getState();
                                                    }
                                                    if (!address.getCountry().equals("")) {
                                                        shippingAddressValue = shippingAddressValue + ", " + address.getCountry();
                                                    }
                                                    if (!orderData.contains(billingAddressValue))
                                                        orderData.add("\"" + shippingAddressValue + "\"");
                                                }
                                                break;
                                            case "billing":
                                                isBillingExist = true;
                                                if (selectedIds.get(count).trim().equals("Billing Address")) {
                                                    if (!address.getAddress().equals("")) {
                                                        billingAddressValue = address.getAddress();
                                                    }
                                                    if (!address.getCity().equals("")) {
                                                        billingAddressValue = billingAddressValue + ", " + address.getCity();
                                                    }
                                                    if (!address.getZipCode().equals("")) {
                                                        billingAddressValue = billingAddressValue + ", " + address.getZipCode();
                                                    }
                                                    if (!address.getState().equals("")) {
                                                        billingAddressValue = billingAddressValue + ", " + address.getState();
                                                    }
                                                    if (!address.getCountry().equals("")) {
                                                        billingAddressValue = billingAddressValue + ", " + address.getCountry();
                                                    }
                                                    orderData.add("\"" + billingAddressValue + "\"");
                                                }
                                                break;
                                            case "shipping":
                                                isShippingExist = true;
                                                if (selectedIds.get(count).trim().equals("Shipping Address")) {
                                                    if (!address.getAddress().equals("")) {
                                                        shippingAddressValue = address.getAddress();
                                                    }
                                                    if (!address.getCity().equals("")) {
                                                        shippingAddressValue = shippingAddressValue + ", " + address.getCity();
                                                    }
                                                    if (!address.getZipCode().equals("")) {
                                                        shippingAddressValue = shippingAddressValue + ", " + address.getZipCode();
                                                    }
                                                    if (!address.getState().equals("")) {
                                                        shippingAddressValue = shippingAddressValue + ", " + address.getState();
                                                    }
                                                    if (!address.getCountry().equals("")) {
                                                        shippingAddressValue = shippingAddressValue + ", " + address.getCountry();
                                                    }
                                                    orderData.add("\"" + shippingAddressValue + "\"");
                                                }
                                                break;
                                        }
                                    }

                                    if (!isBillingExist) {
                                        if (selectedIds.get(count).trim().equals("Billing Address")) {
                                            orderData.add("\"\"");
                                        }
                                    }
                                    if (!isShippingExist) {
                                        if (selectedIds.get(count).trim().equals("Shipping Address")) {
                                            orderData.add("\"\"");
                                        }
                                    }
                                } else {
                                    if (selectedIds.get(count).trim().equals("Billing Address")) {
                                        orderData.add("\"\"");
                                    }
                                    if (selectedIds.get(count).trim().equals("Shipping Address")) {
                                        orderData.add("\"\"");
                                    }
                                }
                            } else {
                                if (selectedIds.get(count).trim().equals("Billing Address")) {
                                    orderData.add("\"\"");
                                }
                                if (selectedIds.get(count).trim().equals("Shipping Address")) {
                                    orderData.add("\"\"");
                                }
                            }

                            if (selectedIds.get(count).trim().equals("Total Weight")) {
                                if (list.get(counter).getTotalWeight() != null && !list.get(counter).getTotalWeight().equals("")) {
                                    // Weight and volume get the same "kg" and "ltr" suffixes as on
                                    // the sheet.
                                    totalWeightValue = list.get(counter).getTotalWeight() + "kg";
                                    orderData.add("\"" + totalWeightValue + "\"");
                                } else {
                                    orderData.add("\"\"");
                                }
                            }

                            if (selectedIds.get(count).trim().equals("Total Volume")) {
                                if (list.get(counter).getTotalVolume() != null && !list.get(counter).getTotalVolume().equals("")) {
                                    totalVolumeValue = list.get(counter).getTotalVolume() + "ltr";
                                    orderData.add("\"" + totalVolumeValue + "\"");
                                } else {
                                    orderData.add("\"\"");
                                }
                            }
                            if (selectedIds.get(count).trim().equals("Total Qty")) {
                                if (list.get(counter).getTotalQty() != null && !list.get(counter).getTotalQty().equals("")) {
                                    totalQtyValue = list.get(counter).getTotalQty();
                                    orderData.add("\"" + totalQtyValue + "\"");
                                } else {
                                    orderData.add("\"\"");
                                }
                            }

                            if (selectedIds.get(count).trim().equals("Tax Class")) {
                                if (taxClassName != null && !taxClassName.equals("")) {
                                    taxClassNameValue = taxClassName;
                                    orderData.add("\"" + taxClassNameValue + "\"");
                                } else {
                                    orderData.add("\"\"");
                                }
                            }
                            if (selectedIds.get(count).trim().equals("Product Tax Amount")) {
                                if (taxProductValue != null && !taxProductValue.equals("")) {
                                    orderData.add("\"" + taxProductValue + "\"");
                                } else {
                                    orderData.add("\"\"");
                                }
                            }
                            if (selectedIds.get(count).trim().equals("Tax Amount")) {
                                // The blank test uses the summed taxAmount computed above.
                                if (!taxAmount.equals(0.0)) {
                                    orderData.add("\"" + taxAmtValue + "\"");
                                } else {
                                    orderData.add("\"\"");
                                }
                            }
                            if (selectedIds.get(count).trim().equals("Shipping Value")) {
                                if (shippingValue != null && !shippingValue.equals("")) {
                                    orderData.add("\"" + shippingValue + "\"");
                                } else {
                                    orderData.add("\"\"");
                                }
                            }
                            if (selectedIds.get(count).trim().equals("Shipping Amount")) {
                                if (shippingAmount != null && !shippingAmount.equals("")) {
                                    shippingAmtValue = shippingAmount;
                                    orderData.add("\"" + shippingAmtValue + "\"");
                                } else {
                                    orderData.add("\"\"");
                                }
                            }

                            if (selectedIds.get(count).trim().equals("Discount Type")) {
                                if (discountType != null && !discountType.equals("")) {
                                    orderData.add("\"" + discountType + "\"");
                                } else {
                                    orderData.add("\"\"");
                                }
                            }
                            if (selectedIds.get(count).trim().equals("Discount Value")) {
                                if (discountKeyValue != null && !discountKeyValue.equals("")) {
                                    orderData.add("\"" + discountKeyValue + "\"");
                                } else {
                                    orderData.add("\"\"");
                                }
                            }
                            if (selectedIds.get(count).trim().equals("Discount")) {
                                if (discountValue != null && !discountValue.equals("")) {
                                    orderData.add("\"" + discountValue + "\"");
                                } else {
                                    orderData.add("\"\"");
                                }
                            }

                            if (selectedIds.get(count).trim().equals("Additional Charges")) {
                                if (orderTotalValue != null && !orderTotalValue.equals("")) {
                                    orderData.add("\"" + orderTotalValue + "\"");
                                } else {
                                    orderData.add("\"\"");
                                }
                            }
                            if (selectedIds.get(count).trim().equals("Total Amount")) {
                                if (list.get(counter).getTotalAmount() != null && !list.get(counter).getTotalAmount().equals("")) {
                                    String totalAmtValue = list.get(counter).getTotalAmount();
                                    orderData.add("\"" + totalAmtValue + "\"");
                                } else {
                                    orderData.add("\"\"");
                                }
                            }
                            if (selectedIds.get(count).trim().equals("Grand Total Amount")) {
                                if (list.get(counter).getGrandTotalAmount() != null && !list.get(counter).getGrandTotalAmount().equals("")) {
                                    grandTotalAmt = list.get(counter).getGrandTotalAmount();
                                    orderData.add("\"" + grandTotalAmt + "\"");
                                } else {
                                    orderData.add("\"\"");
                                }
                            }

                            if (selectedIds.get(count).trim().equals("Additional Information")) {
                                if (orderAttributeValue != null && !orderAttributeValue.equals("")) {
                                    orderData.add("\"" + orderAttributeValue + "\"");
                                } else {
                                    orderData.add("\"\"");
                                }
                            }

                            if (selectedIds.get(count).trim().equals("Comment")) {
                                if (list.get(counter).getNote() != null && !list.get(counter).getNote().equals("")) {
                                    String commentValue = list.get(counter).getNote();
                                    if (commentValue.contains("\n")) {
                                        // Line breaks become spaces so a comment cannot split the
                                        // CSV row across lines.
                                        commentValue = commentValue.replaceAll(newline, " ");
                                    }
                                    orderData.add("\"" + commentValue + "\"");
                                } else {
                                    orderData.add("\"\"");
                                }
                            }

                            if (selectedIds.get(count).trim().equals("Order Status")) {
                                if (list.get(counter).getOrderStatus() != null && !list.get(counter).getOrderStatus().equals("")) {
                                    String orderStatusValue = list.get(counter).getOrderStatus();
                                    orderData.add("\"" + orderStatusValue + "\"");
                                } else {
                                    orderData.add("\"\"");
                                }
                            }
                        }

                        //To add the data in the row
                        value = "";
                        // Joins the quoted cells with commas and ends the row with a line break.
                        for (int dataCount = 0; dataCount < orderData.size(); dataCount++) {
                            if (orderData.size() - 1 != dataCount) {
                                value = value + orderData.get(dataCount) + ",";
                            } else {
                                value = value + orderData.get(dataCount);
                            }
                        }
                        bufferedWriter.write(value);
                        bufferedWriter.newLine();
                    }
                }
                // Buffered rows are flushed before the toast and before the name is returned.
                bufferedWriter.flush();
                Toast.makeText(MainActivity.instance, fileName + " " + MainActivity.instance.getString(R.string.file_created), Toast.LENGTH_LONG).show(); // Toast message if the CSV file has been created

                return fileName;
            } else {
                // With no orders for the filters, no file is created and the empty name is
                // returned.
                Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.no_order_available), Toast.LENGTH_LONG).show(); // Toast message if there is no ordered in the list
            }
        } catch (Exception ex) {
            // Any failure is logged; a FileNotFoundException from opening the file also shows the
            // storage-access toast.
            Log.d("ErrorMessage", "" + ex.getMessage());
            if (ex instanceof FileNotFoundException) {
                Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.need_Acess_storage), Toast.LENGTH_LONG).show();
            }
            ex.printStackTrace();
        }
        return fileName;
    }

    @Override
    public void onResume() {
        // Reports a screen view each time the fragment resumes, including returns from the account
        // picker and the viewer app.
        super.onResume();
        Analytics.getInstance().trackScreenView("export_user_defined_order");
    }
}
