package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Import_Export.Model.Entity.SetGetFailedEntries;
import com.elveren.sales_assistant.Core.InApp.ViewModel.InAppViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderItem;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter.OrderAdapter;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter.OrderUploadFailedEntriesAdapter;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public class FragmentSalesOrderList extends Fragment implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    String fileName ="";
    /**
     * These static fields point at the views of the most recently created instance of this
     * fragment.
     */
    public static ProgressDialog progressDialog;
    private OrderAdapter objOrderAdapter;
    private View rootView;
    private OrderViewModel objOrderViewModel;
    private RecyclerView rvOrderList;
    private CoordinatorLayout coordinatorLayout;
    public static CheckBox checkBoxDeleteAllOrder;
    private TextView tvNoOrderFound;
    private TextView tvNoOrder;
    public static LinearLayout llDeleteSelectAllOrder;
    private ImageView deleteImageOrder;
    private ImageView pdfImageOrder;
    private ImageView printImageOrder;
    private String string;
    private ArrayList<Order> filteredList;
    private ArrayList<Order> nonFilteredList;
    private Button mbtnSubmit;
    private String firstName;
    private String emailId;
    private String phoneNo;
    private String customerCode;
    private String deliveryDate;
    private String note;
    private FragmentHelper objFragmentHelper;
    private ImageView uploadOrder;
    private InAppViewModel objInAppViewModel;

    private ShoppingCart mShoppingCart;
    private String mColumns;
    private ArrayList<String> columnsArray;
    private boolean isStatusVisible = true;
    private boolean isAddressVisible = true;
    private boolean isContactNo = true;
    private boolean isTotalAmountVisible = true;
    private boolean isDeliveryDateVisible = true;
    private boolean isUpdateDateVisible = true;
    private boolean isAlternateContactNo = true;


    /**
     * Reloads the orders from the view model. nonFilteredList holds the same orders as
     * filteredList at load time. With no orders, the adapter is not created and the submit button
     * is hidden.
     */
    private void showOrder() {
        filteredList = new ArrayList<>();
        nonFilteredList = new ArrayList<>();
        filteredList.addAll(objOrderViewModel.getcustomerAddresswithOrder());
        nonFilteredList.addAll(filteredList);

        if (filteredList.size() > 0) {
            // The coach mark is only ever offered when at least one order is listed.
            showCoachMark();
            tvNoOrder.setVisibility(View.GONE);

            //MARK: - General configuration of order list view adapter
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            rvOrderList.setLayoutManager(linearLayoutManager);
            rvOrderList.setHasFixedSize(true);

            // Must run before the getDefaultOrderListData calls below, because they read
            // columnsArray.
            setColumnArray();
            isStatusVisible = getDefaultOrderListData(getString(R.string.so_status_visiblity));
            isContactNo = getDefaultOrderListData(getString(R.string.so_contact_no_visibility));
            isAlternateContactNo = getDefaultOrderListData(getString(R.string.so_contact_no_visibility));
            isAddressVisible = getDefaultOrderListData(getString(R.string.so_address_visibility));
            isUpdateDateVisible = getDefaultOrderListData(getString(R.string.so_last_update_visibility));
            isTotalAmountVisible = getDefaultOrderListData(getString(R.string.so_total_amount_visibility));
            isDeliveryDateVisible = getDefaultOrderListData(getString(R.string.so_dd_visibility));

            objOrderAdapter = new OrderAdapter(getActivity(), filteredList,isStatusVisible,isContactNo,isAlternateContactNo,isAddressVisible,isTotalAmountVisible,isDeliveryDateVisible,isUpdateDateVisible);
            rvOrderList.setAdapter(objOrderAdapter);
            initSwipe(rvOrderList, objOrderAdapter);
            mbtnSubmit.setVisibility(View.VISIBLE);
        } else {
            tvNoOrder.setVisibility(View.VISIBLE);
            mbtnSubmit.setVisibility(View.GONE);

        }

    }

    /**
     * Returns true when listKey matches a stored column name, ignoring case and surrounding
     * spaces. It also returns true for every key when the list holds only the "Default Value"
     * marker. A null or empty list makes every key false.
     */
    private Boolean getDefaultOrderListData(String listKey) {
        Boolean checkIsExist = false;

        if (columnsArray != null && columnsArray.size() > 0) {
            for (int count = 0; count < columnsArray.size(); count++) {
                if (columnsArray.get(count).trim().equalsIgnoreCase(listKey)) {
                    checkIsExist = true;
                    break;
                }
            }

            // The marker is added only by setColumnArray when nothing was stored, so in that case
            // all columns are shown.
            if (columnsArray.size() == 1 && columnsArray.contains("Default Value")) {
                checkIsExist = true;
            }

            return checkIsExist;
        } else {
            return checkIsExist;
        }
    }

    /**
     * Turns the stored column string into columnsArray. For example, "[Status, Address]" loses its
     * brackets, giving "Status, Address", which splits on commas into "Status" and " Address". The
     * leading space is handled by the trim in getDefaultOrderListData. "[]" gives an empty list,
     * which hides every optional column, while a null or empty string gives the "Default Value"
     * marker, which shows them all.
     */
    public void setColumnArray() {
        mColumns = mShoppingCart.getDefaultDataTempForSalesOrderList();

        if (mColumns != null && !mColumns.equals("")) {
            String mReplace1 = mColumns.replace("[", "");
            String mReplace = mReplace1.replace("]", "");

            if(!mReplace.equals("")){
                columnsArray = new ArrayList<>(Arrays.asList(mReplace.split(",")));

            }else{
                columnsArray = new ArrayList<>();

            }
        } else {
            columnsArray = new ArrayList<>();
            columnsArray.add("Default Value");
        }
    }

    private void showCoachMark() {
        // The flag is written as soon as the overlay is shown, so the coach mark appears only once
        // for this preferences file, even if the user never taps it.
        boolean isFirstRun = getActivity().getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE)
                .getBoolean("isSalesOrderFirstRun", true);
        if (isFirstRun) {
            final Dialog dialog = new Dialog(getActivity(), 0);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            // Android requires requestWindowFeature to be called before setContentView.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.overlay_layout);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            LinearLayout layout = (LinearLayout) dialog.findViewById(R.id.linear);
            layout.setBackgroundDrawable(getActivity().getResources().getDrawable(R.mipmap.coachmark_order));
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    dialog.dismiss();
                }
            });
            dialog.show();
            getActivity().getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).edit().putBoolean("isSalesOrderFirstRun", false).apply();
        }
    }


    private void initView() {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getActivity().getString(R.string.please_wait));
        objOrderViewModel = new OrderViewModel(getActivity());
        coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.coodinatorLayout);
        rvOrderList = (RecyclerView) rootView.findViewById(R.id.order_list);
        tvNoOrderFound = (TextView) rootView.findViewById(R.id.no_order_found);
        tvNoOrder = (TextView) rootView.findViewById(R.id.no_order);
        llDeleteSelectAllOrder = (LinearLayout) rootView.findViewById(R.id.ll_delete_selectAll_order);
        checkBoxDeleteAllOrder = (CheckBox) rootView.findViewById(R.id.checkbox_selectAll_order);
        deleteImageOrder = (ImageView) rootView.findViewById(R.id.deleteImage_order);
        pdfImageOrder = (ImageView) rootView.findViewById(R.id.pdf_order);
        printImageOrder = (ImageView) rootView.findViewById(R.id.printImage_order);
        uploadOrder = (ImageView) rootView.findViewById(R.id.upload_order);
        mbtnSubmit = (Button) rootView.findViewById(R.id.submit_so_po);
        mbtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // objOrderAdapter stays null when showOrder found no orders, which leads to the
                // "no order available" toast.
                if (objOrderAdapter != null && objOrderAdapter.selectedIds != null) {
                    if (objOrderAdapter.selectedIds != null && objOrderAdapter.selectedIds.size() > 0) {
                        boolean isNewOrder = true;
                        Boolean createPo = true;

                        //MARK:- Get Series and order id of selected order object
                        ArrayList<Integer> idList = getIdList();
                        ArrayList<String> seriesList = getSeriesList();
                        ArrayList<Pair<String, Integer>> select = objOrderAdapter.selectedIds;
                        Bundle bundle = new Bundle();
                        bundle.putString("key", "purchase form");
                        bundle.putString("flag", "update");
                        bundle.putBoolean("isNewOrder", isNewOrder);
                        bundle.putIntegerArrayList("idList", idList);
                        bundle.putStringArrayList("seriesList", seriesList);
                        bundle.putBoolean("createPo", createPo);
                        Log.d("selectedIds", "" + select);
                        Analytics.getInstance().trackEvent("Sales Order", "Create SO To PO", "Sales Order Detail", 1L);
                        objFragmentHelper.navigateView("Sub Order Form", bundle);

                    } else {
                        // With nothing selected, the selection checkboxes are shown and select-all
                        // is cleared so the user can pick orders.
                        Toast.makeText(getActivity(), getString(R.string.delete_toast), Toast.LENGTH_LONG).show();
                        llDeleteSelectAllOrder.setVisibility(View.VISIBLE);
                        checkBoxDeleteAllOrder.setChecked(false);
                        objOrderAdapter.isCheckboxVisible = true;
                        objOrderAdapter.notifyDataSetChanged();
                    }

                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.no_order_available), Toast.LENGTH_LONG).show();
                }
            }
        });
        //select all checkbox
        checkBoxDeleteAllOrder.setOnCheckedChangeListener(this);

        //MARK:- Flow of pdf file export for the selected order
        pdfImageOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (objOrderAdapter.selectedIds != null && objOrderAdapter.selectedIds.size() > 0) {
                    try {
                        // If createPdf throws, the exception is only printed, and pdfSnackbar
                        // still runs with whatever fileName already holds.
                        fileName = createPdf();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    pdfSnackbar();
                } else {
                    Toast.makeText(getActivity(), getString(R.string.delete_toast), Toast.LENGTH_LONG).show();
                }

            }
        });

        //MARK:- Flow of deleting the selected orders
        deleteImageOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (objOrderAdapter.selectedIds != null && objOrderAdapter.selectedIds.size() > 0) {
                    AlertDialog deleteConfirmationDialogBox = deleteOrderConfirmation();
                    deleteConfirmationDialogBox.show();
                } else {
                    Toast.makeText(getActivity(), getString(R.string.delete_toast), Toast.LENGTH_LONG).show();
                }

            }
        });

        printImageOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                objInAppViewModel = new InAppViewModel(MainActivity.instance);
                // Printing is allowed only when the "printSubscription" response has a
                // subscription type and is auto-renewing. Otherwise the subscription dialog is
                // shown, even if orders are selected.
                if (objInAppViewModel.getInAppResponse("printSubscription").getSubscriptionType() != null && objInAppViewModel.getInAppResponse("printSubscription").getAutoRenewing()) {
                    if (objOrderAdapter.selectedIds != null && objOrderAdapter.selectedIds.size() > 0) {

                        connectToPrinterForPrint("connect_print");

                    } else {
                        Toast.makeText(getActivity(), getString(R.string.delete_toast), Toast.LENGTH_LONG).show();
                    }
                } else {
                    showDialogForPrintSubscription();
                }
            }
        });

        //MARK:- Upload Order
        uploadOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The upload chain always starts at index 0 with an empty failure list.
                int CounterValue = 0;
                ArrayList<SetGetFailedEntries> failedEntriesList = new ArrayList<>();
                Analytics.getInstance().trackEvent("WebConnect", "Upload to Web", "Sales Order List", 1L);
                uploadOrder(CounterValue, objOrderAdapter.selectedIds, failedEntriesList);

            }
        });


    }

    /**
     * Uploads the selected orders one at a time, with counterValue as the index into
     * selectedOrderList. Once the index reaches the list size, the chain ends: the progress dialog
     * is closed and either the collected failures or a success message is shown. A null or empty
     * selection only shows a toast.
     */
    private void uploadOrder(int counterValue, ArrayList<Pair<String, Integer>> selectedOrderList, ArrayList<SetGetFailedEntries> failedEntriesList) {
        // These fields are reset on every call so values from the previous order in the chain are
        // not carried into this one. A missing customer code is sent as "0".
        firstName = "";
        emailId = "";
        phoneNo = "";
        customerCode = "0";
        deliveryDate = "";
        String isFrom = "";


        if (selectedOrderList != null && selectedOrderList.size() > 0) {

            if (counterValue < selectedOrderList.size()) {

                String series = selectedOrderList.get(counterValue).first;
                int id = selectedOrderList.get(counterValue).second;
                objOrderViewModel = new OrderViewModel(MainActivity.instance);
                Order setGetOrders = objOrderViewModel.getOrder(series, id);
                // The id and series used from here on are read back from the stored order, not
                // taken from the selection pair.
                int orderId = setGetOrders.getOrderIdNo();
                String orderSeries = setGetOrders.getOrderIdSeries();

                ArrayList<OrderItem> orderItemList = objOrderViewModel.getOrderItemByID(orderId, orderSeries);
                Boolean isTaxOrder = objOrderViewModel.checkIfIdSeriesExist(series, id);

                // Orders for which checkIfIdSeriesExist returns true are treated as tax orders.
                // They are never uploaded; they are recorded as a failure and the chain moves
                // straight to the next index.
                if (!isTaxOrder) {

                    //Set Customer
                    if (setGetOrders.getOrderPartyName() != null && !setGetOrders.getOrderPartyName().equals("")) {
                        firstName = setGetOrders.getOrderPartyName();
                    }

                    //Set Email Id
                    if (setGetOrders.getEmailId() != null && !setGetOrders.getEmailId().equals("")) {
                        emailId = setGetOrders.getEmailId();
                    }

                    //Set Contact
                    if (!setGetOrders.getContactNo().equals("0")) {
                        phoneNo = String.valueOf(setGetOrders.getContactNo());
                    }

                    //Set customer Code
                    if (setGetOrders.getCustomerCode() != null && !setGetOrders.getCustomerCode().equals("")) {
                        customerCode = String.valueOf(setGetOrders.getCustomerCode());
                    }

                    //Check order is from StandardOrder or Taxable
                    if (setGetOrders.getTaxAmount() != null && setGetOrders.getTaxAmount().equals("null")) {
                        isFrom = "StandardOrder";
                    }

                    //Set Delivery Date
                    if (setGetOrders.getDeliveryDate() != null && !setGetOrders.getDeliveryDate().equals("")) {
                        deliveryDate = setGetOrders.getDeliveryDate();
                        objFragmentHelper = new FragmentHelper(MainActivity.instance);
                        deliveryDate = objFragmentHelper.getDateWithNoTime(deliveryDate);
                    }

                    //Set Note
                    if (setGetOrders.getNote() != null && !setGetOrders.getNote().equalsIgnoreCase("")) {
                        note = setGetOrders.getNote();
                    }

                    int orderAssociationId = setGetOrders.getOrderAssociationId();
                    // An association id of 0 means the order has no counterpart yet, so it is sent
                    // as "new". Otherwise it is sent as "update" with that id.
                    if (orderAssociationId == 0) {
                        //Create new order webConnect
                        uploadOrderApi(orderId, orderSeries, orderItemList, isFrom, counterValue, selectedOrderList, "new", null, failedEntriesList);

                    } else {
                        //Update order webConnect
                        uploadOrderApi(orderId, orderSeries, orderItemList, isFrom, counterValue, selectedOrderList, "update", orderAssociationId, failedEntriesList);
                    }

                } else {
                    int counterValue1 = counterValue + 1;
                    SetGetFailedEntries setGetFailedEntries = new SetGetFailedEntries();
                    setGetFailedEntries.setProductName("");
                    // The order is identified by series and number joined, e.g. series "SO" and id
                    // 12 give "Tax Order(#SO12) can not uploaded.".
                    setGetFailedEntries.setErrorMessage("Tax Order(#" + orderSeries + orderId + ") can not uploaded.");
                    failedEntriesList.add(setGetFailedEntries);
                    uploadOrder(counterValue1, selectedOrderList, failedEntriesList);
                }
            } else {
                // progressDialog is static and created in initView. It is dismissed only if it is
                // currently showing.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (failedEntriesList != null && failedEntriesList.size() > 0) {
                    //Show failed entries dialog
                    final Dialog dialog = new Dialog(MainActivity.instance);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_order_upload_failed_entries);
                    LinearLayout llFailedList = (LinearLayout) dialog
                            .findViewById(R.id.failed_entry_list);
                    ImageView ivCross = (ImageView) dialog.findViewById(R.id.btn_cross);
                    dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                    OrderUploadFailedEntriesAdapter failedImportEntriesAdapter = new OrderUploadFailedEntriesAdapter(MainActivity.instance, R.layout.order_upload_failed_entiries, failedEntriesList);


                    // The rows are inflated one by one into a plain LinearLayout. Each call passes
                    // a null convertView, so every row is a new view.
                    for (int counter = 0; counter < failedImportEntriesAdapter.getCount(); counter++) {
                        llFailedList.addView(failedImportEntriesAdapter.getView(counter, null, llFailedList));
                    }

                    ivCross.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    // The dialog cannot be cancelled by back or by an outside touch. The cross
                    // icon is the only way to close it.
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                } else {
                    Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.order_uploaded), Toast.LENGTH_SHORT).show();
                    // After a fully successful upload, navigating to the list again rebuilds it
                    // with the stored orders.
                    new FragmentHelper(MainActivity.instance).navigateView("Sales Order List", null);

                }
            }

        } else {
            Toast.makeText(getActivity(), R.string.delete_toast, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns false as soon as any item has a rate of 0. An empty list returns true.
     */
    private Boolean checkAllProductPricePresent(ArrayList<OrderItem> orderItemList) {
        Boolean isExist = true;
        for (int count = 0; count < orderItemList.size(); count++) {
            if (orderItemList.get(count).getOrderRate() == 0) {
                isExist = false;
                break;
            }
        }
        return isExist;
    }

}
